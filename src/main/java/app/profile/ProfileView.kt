/*
 * Screen contract the presenter drives: loading state, signed-in user, guest city, dialing.
 */
package app.profile

import app.base.BaseView

interface ProfileView : BaseView {
    fun showProgress()
    fun hideProgress()
    fun showUser(name: String, phone: String, bonus: Long, city: Long)
    fun showCity(city: Long)
    fun callPhone(userCityPhone: String)
}
