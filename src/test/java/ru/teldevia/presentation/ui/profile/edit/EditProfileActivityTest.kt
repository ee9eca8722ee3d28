package ru.teldevia.presentation.ui.profile.edit

import android.app.Activity
import android.content.DialogInterface
import android.text.Spanned
import android.text.style.ClickableSpan
import androidx.appcompat.app.AlertDialog
import app.profile.ProfileFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.teldevia.R
import ru.teldevia.data.local.PreferencesHelper
import ru.teldevia.presentation.ui.auth.enterPhone.AuthEnterPhoneActivity
import ru.teldevia.presentation.ui.auth.registration.AuthRegistrationActivity
import ru.teldevia.presentation.ui.main.MainActivity
import ru.teldevia.testing.ShopApp
import stub.backend.ApiError
import stub.backend.User

@RunWith(RobolectricTestRunner::class)
class EditProfileActivityTest {
    @get:Rule val shop = ShopApp()

    private lateinit var main: MainActivity
    private lateinit var profile: ProfileFragment
    private val user get() = shop.server.state.users[7000]

    private fun back(child: Activity, parent: Activity) = shadowOf(parent).receiveResult(
        shadowOf(parent).nextStartedActivityForResult.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)

    /** Enters a phone and the code the server sent to it, from the phone screen the app opened. */
    private fun confirmPhone(phone: String, parent: Activity, enter: AuthEnterPhoneActivity = shop.awaitNext() as AuthEnterPhoneActivity) {
        enter.binding.editAuthPhone.setText("8$phone")
        enter.binding.btnAuthGetCode.performClick()
        val code = shop.awaitNext() as AuthRegistrationActivity
        code.binding.editRegCode.setText(shop.server.smsCode("7$phone"))
        shop.waitUntil("code accepted") { code.isFinishing }
        back(code, enter)
        back(enter, parent)
    }

    /** A member logs in from the profile and opens the edit screen from its header. */
    private fun editScreen(email: String = ""): EditProfileActivity {
        shop.server.state.users[7000] = User(7000, 1).apply { phone = "79001234567"; name = "Anna"; surname = "Petrova"; this.email = email }
        main = shop.toMain()
        main.binding.bottomNavigation.getViewAtPosition(4).performClick()
        shop.waitUntil("the profile tab") { main.supportFragmentManager.fragments.any { it is ProfileFragment } }
        profile = main.supportFragmentManager.fragments.filterIsInstance<ProfileFragment>().single()
        profile.binding.btnHeaderAction.performClick()
        confirmPhone("9001234567", main)
        shop.waitUntil("member header") { ShopApp.texts(profile.requireView()).contains("Anna") }
        profile.binding.btnHeaderAction.performClick()
        val edit = shop.awaitNext() as EditProfileActivity
        shop.waitUntil("the form filled") { edit.binding.editName.text.toString() == "Anna" }
        return edit
    }

    private fun save(edit: EditProfileActivity) = edit.binding.toolbar.menu.performIdentifierAction(R.id.actionSave, 0)

    private fun confirmDialog() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    @Test
    fun memberRenamesThemselfAndTheProfileShowsIt() {
        val edit = editScreen()
        assertEquals("+7 (900) 123-45-67", edit.binding.editPhone.text.toString())
        edit.binding.editName.setText("Maria")
        save(edit)
        shop.waitUntil("saved") { edit.isFinishing }
        assertEquals("Maria", user!!.name)
        back(edit, main)
        shop.waitUntil("new name in the profile") { ShopApp.texts(profile.requireView()).contains("Maria") }
    }

    @Test
    fun fieldRulesAndNetworkError() {
        val edit = editScreen(email = "anna@mail.ru")
        edit.binding.editName.setText("")
        edit.binding.editSurname.setText("R2D2")
        edit.binding.editEmail.setText("")
        save(edit)
        assertEquals(edit.getString(R.string.registration_empty_field_error), edit.binding.layoutName.error)
        assertEquals(edit.getString(R.string.registration_field_error), edit.binding.layoutSurname.error)
        assertEquals(edit.getString(R.string.registration_empty_field_error), edit.binding.layoutEmail.error)
        edit.binding.editName.setText("Anna-Maria")
        edit.binding.editSurname.setText("Petrova")
        edit.binding.editEmail.setText("anna@mail")
        save(edit)
        assertNull(edit.binding.layoutName.error)
        assertEquals(edit.getString(R.string.field_email_incorrect), edit.binding.layoutEmail.error)
        shop.server.stop()
        edit.binding.editEmail.setText("anna@mail.ru")
        save(edit)
        shop.waitUntil("no internet") { ShopApp.texts(edit).contains(edit.getString(R.string.error_no_internet_message)) }
        assertEquals("Anna", user!!.name)
        assertFalse(edit.isFinishing)
    }

    @Test
    fun memberChangesPhoneWithACodeSentToTheNewNumber() {
        shop.server.state.users[7001] = User(7001, 1).apply { phone = "79005555555" }
        val edit = editScreen()
        edit.binding.imageViewEditProfileEditPhoneButton.performClick()
        val enter = shop.awaitNext() as AuthEnterPhoneActivity
        assertTrue(ShopApp.texts(enter).contains(enter.getString(R.string.edit_enter_phone_text)))
        enter.binding.editAuthPhone.setText("89005555555")
        enter.binding.btnAuthGetCode.performClick()
        shop.waitUntil("phone taken") { enter.binding.textInputLayoutAuthPhone.error == "This phone number is already in use" }
        confirmPhone("9007654321", edit, enter)
        assertEquals("79007654321", user!!.phone)
        shop.waitUntil("the new phone") { edit.binding.editPhone.text.toString() == "+7 (900) 765-43-21" }
    }

    @Test
    fun logOutEndsTheSessionAndLeavesAGuest() {
        val edit = editScreen()
        val token = PreferencesHelper(shop.app).token
        edit.binding.btnLogout.performClick()
        confirmDialog()
        shop.waitUntil("logged out") { edit.isFinishing }
        assertTrue(runCatching { shop.server.state.userOf(token) }.exceptionOrNull() is ApiError)
        val prefs = PreferencesHelper(shop.app)
        assertEquals("", prefs.token.orEmpty())
        assertFalse(shop.server.state.userOf(prefs.guestToken).registered)
    }

    @Test
    fun deleteAccountRemovesTheUser() {
        val edit = editScreen()
        val text = edit.binding.textEditProfileRemoveAccount.text as Spanned
        text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(edit.binding.textEditProfileRemoveAccount)
        confirmDialog()
        shop.waitUntil("account removed") { edit.isFinishing }
        assertNull(user)
        assertFalse(shop.server.state.userOf(PreferencesHelper(shop.app).guestToken).registered)
    }
}
