package sbp

import app.base.BasePresenter
import app.ext.NetworkException
import app.repository.SbpMembersRepository

class SbpPresenter(private val sbpMembersRepository: SbpMembersRepository) : BasePresenter<SbpView>() {

    /**
     * Loads the banks of the fast payment system; a response without a list shows none.
     */
    fun loadBanks() {
        view.showProgress()
        subscribeSingle(sbpMembersRepository.getSbpMembers(), { response ->
            view.showBanks(response.dictionary.orEmpty())
            view.showContent()
        }, { error ->
            when (error) {
                is NetworkException -> view.showInternetError()
                else -> view.showUnknownError()
            }
        })
    }
}
