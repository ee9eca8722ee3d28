package settings

import app.base.BasePresenter
import ru.teldevia.data.local.PreferencesHelper

/** Keeps the calories switch of the settings screen in the preferences. */
class SettingsPresenter(private val preferencesHelper: PreferencesHelper) : BasePresenter<SettingsView>() {

    fun loadSwitchState() {
        view.setSwitchChecked(preferencesHelper.isShowCalories)
    }

    fun onSwitchChanged(checked: Boolean) {
        preferencesHelper.isShowCalories = checked
    }
}
