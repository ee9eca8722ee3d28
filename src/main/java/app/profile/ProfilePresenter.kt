/*
 * Loads the account through AccountApi and tells ProfileView whether to show a signed-in user or a
 * guest city, falling back to the stored city on failure.
 */
package app.profile

import app.base.BasePresenter
import app.network.api.AccountApi
import javax.inject.Inject
import ru.teldevia.data.enums.UserGroup
import ru.teldevia.data.local.PreferencesHelper

class ProfilePresenter @Inject constructor(
    private val userRepository: AccountApi,
    private val preferencesHelper: PreferencesHelper
) : BasePresenter<ProfileView>() {
    override fun onDetach() {
    }

    /**
     * isLoading controls only the spinner; hideProgress runs on every outcome, and null fields
     * become empty text or 0.
     */
    fun loadProfile(isLoading: Boolean) {
        if (isLoading) view.showProgress()
        subscribeSingle(
            userRepository.getUser(),
            {
                if (it.group == UserGroup.USER.group)
                    view.showUser(
                        it.name ?: "",
                        it.phone ?: "",
                        it.bonuses ?: 0,
                        it.city?.id ?: 0
                    )
                else {
                    view.showCity(it.city?.id ?: 0)
                }
                view.hideProgress()
            },
            {
                view.showCity(preferencesHelper.userCityId)
                view.hideProgress()
            }
        )
    }

    fun onAuthSuccess() {
        // The auth data result itself is unused; either outcome reloads the profile without the
        // spinner.
        subscribeSingle(
            userRepository.getUserAuthData(),
            { loadProfile(false) },
            { loadProfile(false) }
        )
    }

    fun callCity() {
        view.callPhone(preferencesHelper.userCityPhone)
    }
}
