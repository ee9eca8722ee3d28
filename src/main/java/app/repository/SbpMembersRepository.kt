/*
 * Fetches the SBP members response from ApiService with a single call, passing the Single through
 * singleErrorTransformer before returning it.
 */
package app.repository

import app.ext.singleErrorTransformer
import jg.ApiService
import io.reactivex.rxjava3.core.Single
import ru.teldevia.data.remote.responses.SbpMembersResponse

class SbpMembersRepository constructor(private val apiService: ApiService) {

    fun getSbpMembers(): Single<SbpMembersResponse> {
        return apiService.getSbpMembers().compose(singleErrorTransformer())
    }
}
