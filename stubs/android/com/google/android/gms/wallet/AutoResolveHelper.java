/*
 * Stand-in for Google Pay (com.google.android.gms:play-services-wallet), which no registry here
 * serves. It never pays: a PaymentsClient answers "not ready to pay" and its payment sheet is
 * always cancelled.
 */
package com.google.android.gms.wallet;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.Task;

public final class AutoResolveHelper {

    public static final int RESULT_ERROR = 1;

    private AutoResolveHelper() {
    }

    /**
     * When the task completes, the activity's onActivityResult gets requestCode with RESULT_CANCELED
     * for a cancelled task, RESULT_OK for a successful one and RESULT_ERROR for a failed one.
     */
    public static <T> void resolveTask(Task<T> task, Activity activity, int requestCode) {
        task.addOnCompleteListener(done -> {
            int resultCode = done.isCanceled() ? Activity.RESULT_CANCELED
                    : done.isSuccessful() ? Activity.RESULT_OK : RESULT_ERROR;
            // Null only where the platform is simulated (Robolectric), which delivers no result.
            PendingIntent result = activity.createPendingResult(requestCode, new Intent(), PendingIntent.FLAG_ONE_SHOT);
            try {
                if (result != null) {
                    result.send(resultCode);
                }
            } catch (PendingIntent.CanceledException e) {
                Log.w("AutoResolveHelper", "result not delivered", e);
            }
        });
    }
}
