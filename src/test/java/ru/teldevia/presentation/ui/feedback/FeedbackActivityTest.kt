package ru.teldevia.presentation.ui.feedback

import android.app.Activity
import app.profile.ProfileFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.teldevia.R
import ru.teldevia.presentation.ui.auth.enterPhone.AuthEnterPhoneActivity
import ru.teldevia.presentation.ui.auth.registration.AuthRegistrationActivity
import ru.teldevia.presentation.ui.main.MainActivity
import ru.teldevia.testing.ShopApp
import stub.backend.User

@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {
    @get:Rule val shop = ShopApp()

    private fun back(child: Activity, parent: Activity) = shadowOf(parent).receiveResult(
        shadowOf(parent).nextStartedActivityForResult.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)

    private fun profileOf(main: MainActivity): ProfileFragment {
        main.binding.bottomNavigation.getViewAtPosition(4).performClick()
        shop.waitUntil("the profile tab") { main.supportFragmentManager.fragments.any { it is ProfileFragment } }
        return main.supportFragmentManager.fragments.filterIsInstance<ProfileFragment>().single()
    }

    @Test
    fun memberSendsFeedbackAndTheProfileThanksThem() {
        shop.server.state.users[7000] = User(7000, 1).apply { phone = "79001234567"; name = "Anna"; email = "anna@mail.ru" }
        val main = shop.toMain()
        val profile = profileOf(main)
        profile.binding.btnHeaderAction.performClick()
        val enter = shop.awaitNext() as AuthEnterPhoneActivity
        enter.binding.editAuthPhone.setText("89001234567")
        enter.binding.btnAuthGetCode.performClick()
        val code = shop.awaitNext() as AuthRegistrationActivity
        code.binding.editRegCode.setText(shop.server.smsCode("79001234567"))
        shop.waitUntil("signed in") { code.isFinishing }
        back(code, enter)
        back(enter, main)
        shop.waitUntil("member profile") { ShopApp.texts(profile.requireView()).contains("Anna") }
        profile.binding.btnFeedback.performClick()
        val form = shop.awaitNext() as FeedbackActivity
        shop.waitUntil("the member's details") { form.binding.editEmail.text.toString() == "anna@mail.ru" }
        assertEquals(listOf("Anna", "+7 (900) 123-45-67"), listOf(form.binding.editName.text.toString(), form.binding.editPhone.text.toString()))
        form.binding.editMessage.setText("Fast delivery, thank you")
        form.binding.btnSend.performClick()
        shop.waitUntil("sent") { form.isFinishing }
        assertEquals("Fast delivery, thank you", shop.server.state.feedback.single().get("message").asString)
        back(form, main)
        assertTrue(ShopApp.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains(main.getString(R.string.feedback_success_message)))
    }

    @Test
    fun allFourFieldsAreRequiredAndANetworkErrorIsShown() {
        profileOf(shop.toMain()).binding.btnFeedback.performClick()
        val form = shop.awaitNext() as FeedbackActivity
        form.binding.editMessage.setText("   ")
        form.binding.btnSend.performClick()
        val required = form.getString(R.string.fill_required_field)
        with(form.binding) { assertEquals(listOf(required, required, required, required), listOf(layoutName, layoutPhone, layoutEmail, layoutMessage).map { it.error }) }
        form.binding.editName.setText("Ivan")
        form.binding.editPhone.setText("89001234567")
        form.binding.editEmail.setText("ivan@mail.ru")
        form.binding.editMessage.setText("Hello")
        shop.server.stop()
        form.binding.btnSend.performClick()
        shop.waitUntil("no internet") { ShopApp.texts(form).contains(form.getString(R.string.error_no_internet_message)) }
        assertTrue(!form.isFinishing && shop.server.state.feedback.isEmpty())
    }
}
