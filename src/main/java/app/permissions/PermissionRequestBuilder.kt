package app.permissions

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.atomic.AtomicInteger

/** Asks for runtime permissions on behalf of a fragment, through the AndroidX Activity Result API. */
class PermissionRequestBuilder(private val fragment: Fragment) {

    /**
     * granted: every permission asked for is held. shouldShowRationale: the system would show a
     * rationale for a denied one, so it was not denied for good.
     */
    class Result(val granted: Boolean, val shouldShowRationale: Boolean)

    /** Asks on subscription and answers once; disposing before the answer drops the request. */
    fun request(vararg permissions: String): Single<Result> = Single.create { emitter ->
        val launcher = fragment.requireActivity().activityResultRegistry.register(
            "permissions#" + nextKey.getAndIncrement(),
            ActivityResultContracts.RequestMultiplePermissions(),
        ) { answers ->
            emitter.onSuccess(
                Result(
                    granted = permissions.all { answers[it] == true },
                    shouldShowRationale = permissions.any {
                        answers[it] != true && fragment.shouldShowRequestPermissionRationale(it)
                    },
                )
            )
        }
        emitter.setCancellable(launcher::unregister)
        launcher.launch(arrayOf(*permissions))
    }

    private companion object {
        val nextKey = AtomicInteger()
    }
}
