/*
 * Checks the Room address cache behind DatabaseHelper. Two addresses are inserted, one with an
 * embedded City of id 9 and cityId 5, the other with cityId 5 and no city. Each is then queried by
 * city id, converted back to Address and compared. Finally the tables are cleared and the query is
 * repeated.
 */
package ru.teldevia.data.local.db

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.teldevia.data.local.db.entities.AddressEntity
import ru.teldevia.data.model.Address
import ru.teldevia.data.model.City

/** The saved-addresses cache: an address is filed under its city's id, and read back by it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AddressCacheTest {

    @Test
    fun addressesAreFiledUnderTheirCityAndReadBackByIt() {
        val helper = DatabaseHelper(RuntimeEnvironment.getApplication())
        // The City carries id 9, so the first address is filed under 9 even though its cityId says
        // 5.
        val city = City(9, "Saint Petersburg", 59.9, 30.3, "+78120000000", null, true, true, false)
        val dao = helper.db.addressDao()
        dao.insertAddress(
            AddressEntity.fromAddress(Address(shortAddress = "Nevsky 1", address = "Nevsky pr., 1", cityId = 5, city = city)),
            AddressEntity.fromAddress(Address(shortAddress = null, address = "Tverskaya, 7", cityId = 5))
        )

        // blockingGet waits for the single query result, so the assertions run on finished reads.
        val inFive = dao.getAddressesByCityId(5).blockingGet().map { it.toAddress() }
        val inNine = dao.getAddressesByCityId(9).blockingGet().map { it.toAddress() }

        assertEquals(listOf("Tverskaya, 7"), inFive.map { it.address })
        assertEquals(null, inFive.single().city)
        // An address saved without coordinates comes back with a lat of 0.0, not null.
        assertEquals(0.0, inFive.single().lat)
        assertEquals(listOf("Nevsky pr., 1"), inNine.map { it.address })
        assertEquals("Saint Petersburg", inNine.single().city?.title)

        // clearAllTables empties every table, so the same query then returns an empty list.
        helper.clearAllTables()
        assertEquals(0, dao.getAddressesByCityId(9).blockingGet().size)
    }
}
