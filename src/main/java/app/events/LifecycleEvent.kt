/*
 * Events that mirror fragment lifecycle callbacks, each keeping its callback's arguments in
 * private fields that outside code cannot read. Stages with no payload are singleton objects, so
 * every reference to one is the same instance. The rest are classes: where equals is overridden it
 * compares the payload, and otherwise two events are equal only when they are the same instance.
 * Every toString prints just the simple class name, so logging an event never prints its bundles,
 * views or intents.
 */
package app.events

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

sealed class LifecycleEvent {

    /**
     * Two attach events are equal when they wrap equal fragments, and hashCode uses that same
     * fragment so equal events always share a hash.
     */
    class AttachEvent(private val fragment: Fragment) : LifecycleEvent() {
        override fun toString(): String {
            return javaClass.simpleName
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AttachEvent) return false

            if (fragment != other.fragment) return false

            return true
        }

        override fun hashCode(): Int {
            return fragment.hashCode()
        }
    }

    /**
     * Equality and hash depend only on savedState; a null bundle hashes to 0 through Kotlin's
     * nullable hashCode, so two events with null state are equal and share a hash.
     */
    class CreateEvent(private val savedState: Bundle?) : LifecycleEvent() {
        override fun toString(): String {
            return javaClass.simpleName
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CreateEvent) return false

            if (savedState != other.savedState) return false

            return true
        }

        override fun hashCode(): Int {
            return savedState.hashCode()
        }
    }

    /**
     * Same rules as CreateEvent, but the type check means a RestoreEvent is never equal to a
     * CreateEvent holding the same bundle.
     */
    class RestoreEvent(private val savedState: Bundle?) : LifecycleEvent() {
        override fun toString(): String {
            return javaClass.simpleName
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RestoreEvent) return false

            if (savedState != other.savedState) return false

            return true
        }

        override fun hashCode(): Int {
            return savedState.hashCode()
        }
    }

    class ViewCreateEvent(private val view: View, private val savedState: Bundle?) : LifecycleEvent() {
        override fun toString(): String {
            return javaClass.simpleName
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ViewCreateEvent) return false

            if (view != other.view) return false
            if (savedState != other.savedState) return false

            return true
        }

        /**
         * Combines both fields with the usual 31 multiplier; a view hashing to 7 with no saved
         * state gives 31 * 7 + 0 = 217.
         */
        override fun hashCode(): Int {
            var result = view.hashCode()
            result = 31 * result + (savedState?.hashCode() ?: 0)
            return result
        }
    }

    /**
     * Without an equals override, two result events with the same codes and intent are unequal
     * unless they are the same instance.
     */
    class ActivityResultEvent(
        private val requestCode: Int,
        private val resultCode: Int,
        private val data: Intent?
    ) : LifecycleEvent() {
        override fun toString(): String {
            return javaClass.simpleName
        }
    }

    object StartEvent : LifecycleEvent() {
        override fun toString(): String {
            return javaClass.simpleName
        }
    }

    object ResumeEvent : LifecycleEvent() {
        override fun toString(): String {
            return javaClass.simpleName
        }
    }

    object PauseEvent : LifecycleEvent() {
        override fun toString(): String {
            return javaClass.simpleName
        }
    }

    /**
     * Unlike DetachEvent, equality here is identity, even for two stop events built from the same
     * fragment.
     */
    class StopEvent(private val fragment: Fragment) : LifecycleEvent() {
        override fun toString(): String {
            return javaClass.simpleName
        }
    }

    object DestroyEvent : LifecycleEvent() {
        override fun toString(): String {
            return javaClass.simpleName
        }
    }

    class DestroyViewEvent(private val fragment: Fragment) : LifecycleEvent() {
        override fun toString(): String {
            return javaClass.simpleName
        }
    }

    /**
     * outState is non-null, unlike the create and restore bundles, so hashCode calls it directly.
     */
    class SaveStateEvent(private val outState: Bundle) : LifecycleEvent() {
        override fun toString(): String {
            return javaClass.simpleName
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SaveStateEvent) return false

            if (outState != other.outState) return false

            return true
        }

        override fun hashCode(): Int {
            return outState.hashCode()
        }
    }

    class DetachEvent(private val fragment: Fragment) : LifecycleEvent() {
        override fun toString(): String {
            return javaClass.simpleName
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DetachEvent) return false

            if (fragment != other.fragment) return false

            return true
        }

        override fun hashCode(): Int {
            return fragment.hashCode()
        }
    }

}
