/*
 * The settings screen's single callback, setting its switch's checked state.
 */
package settings

import app.base.BaseView

interface SettingsView : BaseView {

    fun setSwitchChecked(checked: Boolean)
}
