/*
 * Holds an Android Context in a private field and exposes nothing else.
 */
package app.store

import android.content.Context

class ContextHolder(private val context: Context)
