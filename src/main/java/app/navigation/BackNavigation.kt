package app.navigation

import androidx.fragment.app.FragmentActivity

object BackNavigation {

    /** True while the activity's fragment back stack holds an entry, which the default back pops. */
    fun shouldUseDefaultBack(activity: FragmentActivity) = activity.supportFragmentManager.backStackEntryCount > 0
}
