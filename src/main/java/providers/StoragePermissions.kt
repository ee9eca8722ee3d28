package providers

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import ru.teldevia.MyApplication

/**
 * Whether the app may write files to its external files directory. The manifest asks for
 * WRITE_EXTERNAL_STORAGE only up to API 18; from API 19 that directory needs no permission.
 */
object StoragePermissions {
    fun isGranted(): Boolean =
        Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2 ||
            ContextCompat.checkSelfPermission(
                MyApplication.instance,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
}
