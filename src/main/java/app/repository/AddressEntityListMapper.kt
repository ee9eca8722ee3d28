/*
 * Wraps locally stored address rows in the same response shape the server returns, converting each
 * row with toAddress, so cached and remote address lists share one type.
 */
package app.repository

import ru.teldevia.data.local.db.entities.AddressEntity
import ru.teldevia.data.model.Address
import ru.teldevia.data.remote.responses.ListResponse
import ru.teldevia.data.remote.responses.WebResponse
import io.reactivex.rxjava3.functions.Function

internal object AddressEntityListMapper: Function<List<AddressEntity>, WebResponse<ListResponse<Address>>> {
    override fun apply(it: List<AddressEntity>): WebResponse<ListResponse<Address>> {
        return WebResponse<ListResponse<Address>>(data = ListResponse(it.map { it.toAddress() }))
    }
}
