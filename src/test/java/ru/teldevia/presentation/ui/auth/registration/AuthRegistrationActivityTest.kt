/*
 * Tests phone sign-up and login through AuthEnterPhoneActivity and AuthRegistrationActivity.
 * codeScreen goes from the profile header through phone entry, checking the input mask, and
 * returns both screens. The tests cover a new user registering with code and name, a known phone
 * logging in with the code alone, local and server-side field errors, and the resend timer and
 * network error. Codes come from the stub server, and results are checked both in the member
 * profile and in the server's users.
 */
package ru.teldevia.presentation.ui.auth.registration

import android.app.Activity
import android.os.Looper
import app.profile.ProfileFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.teldevia.R
import ru.teldevia.presentation.ui.auth.enterPhone.AuthEnterPhoneActivity
import ru.teldevia.presentation.ui.main.MainActivity
import ru.teldevia.testing.ShopApp
import stub.backend.User
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AuthRegistrationActivityTest {
    @get:Rule val shop = ShopApp()

    /**
     * The number typed below as "8900123456" plus one digit, which the server stores in this form.
     */
    private val phone = "79001234567"

    /** From the profile's login header to the code screen for [phone]. */
    private fun codeScreen(main: MainActivity): Pair<AuthEnterPhoneActivity, AuthRegistrationActivity> {
        shop.profile(main).binding.btnHeaderAction.performClick()
        val enter = shop.awaitNext("phone entry") as AuthEnterPhoneActivity
        // Ten digits are incomplete, so the get-code button stays disabled.
        enter.binding.editAuthPhone.setText("8900123456")
        assertFalse(enter.binding.btnAuthGetCode.isEnabled)
        // a complete number whose last digit is deleted again is incomplete
        enter.binding.editAuthPhone.append("8")
        assertTrue(enter.binding.btnAuthGetCode.isEnabled)
        // Removes the last character, which makes the number incomplete again.
        enter.binding.editAuthPhone.text!!.run { delete(length - 1, length) }
        assertFalse(enter.binding.btnAuthGetCode.isEnabled)
        enter.binding.editAuthPhone.append("7")
        // A leading 8 is shown as +7 in the mask, for example "89001234567" becomes "+7 (900)
        // 123-45-67".
        assertEquals("+7 (900) 123-45-67", enter.binding.editAuthPhone.text.toString())
        assertTrue(enter.binding.btnAuthGetCode.isEnabled)
        enter.binding.btnAuthGetCode.performClick()
        // Both screens are returned, so tests can walk back through them to the main screen.
        return enter to shop.awaitNext("code entry") as AuthRegistrationActivity
    }

    @Test
    fun newUserSignsUpWithPhoneCodeAndName() {
        val main = shop.toMain()
        val (enter, reg) = codeScreen(main)
        assertTrue(ShopApp.texts(reg).contains(reg.getString(R.string.registration)))
        // The stub server's record of the code sent to this phone.
        reg.binding.editRegCode.setText(shop.server.smsCode(phone))
        reg.binding.editRegName.setText("Ivan")
        // The button needs the code, the name and the surname, so it is still disabled here.
        assertFalse(reg.binding.btnRegistration.isEnabled)
        reg.binding.editRegSurname.setText("Petrov")
        assertTrue(reg.binding.btnRegistration.isEnabled)
        reg.binding.btnRegistration.performClick()
        shop.waitUntil("signed up") { reg.isFinishing }
        shop.back(reg, enter)
        // Once registration succeeds and the code screen is left, phone entry is finishing too.
        assertTrue(enter.isFinishing)
        shop.back(enter, main)
        val profile = main.supportFragmentManager.fragments.filterIsInstance<ProfileFragment>().single()
        shop.waitUntil("the member's profile") { ShopApp.texts(profile.requireView()).containsAll(listOf("Ivan", "+7 (900) 123-45-67")) }
        val user = shop.server.state.users.values.single { it.phone == phone }
        assertEquals("Ivan Petrov", "${user.name} ${user.surname}")
    }

    @Test
    fun returningUserLogsInWithTheCodeAlone() {
        shop.server.state.users[7000] = User(7000, 1).apply { phone = this@AuthRegistrationActivityTest.phone; name = "Anna" }
        val main = shop.toMain()
        val (enter, reg) = codeScreen(main)
        assertTrue(ShopApp.texts(reg).contains(reg.getString(R.string.login)))
        // A known phone switches the screen to login, so the name fields are not shown.
        assertFalse(reg.binding.layoutRegName.isShown)
        // five digits are the whole code: it goes to the server at once
        reg.binding.editRegCode.setText(shop.server.smsCode(phone))
        shop.waitUntil("logged in") { reg.isFinishing }
        // A successful login finishes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(reg).resultCode)
        shop.back(reg, enter)
        shop.back(enter, main)
        val profile = main.supportFragmentManager.fragments.filterIsInstance<ProfileFragment>().single()
        shop.waitUntil("the member's profile") { ShopApp.texts(profile.requireView()).contains("Anna") }
    }

    @Test
    fun codeAndNameRulesAndServerFieldErrors() {
        val (_, reg) = codeScreen(shop.toMain())
        // Kept so the test can show that a failed attempt creates no user.
        val users = shop.server.state.users.size
        reg.binding.editRegCode.setText("12")
        // The code field pads with underscores to five places, so "12" reads "12___".
        assertEquals("12___", reg.binding.editRegCode.text.toString())
        // Shifts each digit by one modulo 10, so every digit differs from the real code: for
        // example "12345" gives "23456" and "9" gives "0".
        val wrong = shop.server.smsCode(phone)!!.map { '0' + (it - '0' + 1) % 10 }.joinToString("")
        reg.binding.editRegCode.setText(wrong)
        reg.binding.editRegName.setText("R2D2")
        reg.binding.editRegSurname.setText("Petrov")
        reg.binding.btnRegistration.performClick()
        // "R2D2" fails the local name check, and the surname passes.
        assertEquals(reg.getString(R.string.error_validation_registred), reg.binding.layoutRegName.error)
        assertEquals(null, reg.binding.layoutRegSurname.error)
        // A Cyrillic name passes the local check, so the request reaches the server, which rejects
        // the wrong code.
        reg.binding.editRegName.setText("Фёдор")
        reg.binding.btnRegistration.performClick()
        shop.waitUntil("the server's code error") { reg.binding.layoutRegCode.error == "Wrong or expired code" }
        assertEquals(users, shop.server.state.users.size)
    }

    @Test
    fun codeCanBeResentOnlyAfterTwoMinutesAndNetworkErrorsAreShown() {
        shop.server.state.users[7000] = User(7000, 1).apply { phone = this@AuthRegistrationActivityTest.phone }
        val (_, reg) = codeScreen(shop.toMain())
        // After 30 seconds the two-minute countdown reads "01:2x", and resending is still not
        // possible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertTrue(reg.binding.regCodeTimer.text.startsWith("01:2"))
        assertFalse(reg.binding.btnRegCodeAction.hasOnClickListeners())
        // 30 plus 91 seconds passes the two minutes, so the action is clickable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91))
        reg.binding.btnRegCodeAction.performClick()
        shop.waitUntil("code sent again") { ShopApp.texts(reg).contains(reg.getString(R.string.success_repeat_sms_code)) }
        // A successful resend removes the listener again until the next countdown ends.
        assertFalse(reg.binding.btnRegCodeAction.hasOnClickListeners())
        shop.server.stop()
        // Five digits submit at once; with the server stopped the screen shows the no-internet
        // message and stays open.
        reg.binding.editRegCode.setText("12345")
        shop.waitUntil("no internet") { ShopApp.texts(reg).contains(reg.getString(R.string.error_no_internet_message)) }
        assertFalse(reg.isFinishing)
    }
}
