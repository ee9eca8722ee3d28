/*
 * Binds the registration screen's view tree. bind looks up sixteen required views under a given
 * root by id with ViewBindings.findChildViewById. Only when every lookup returns non-null does it
 * build an instance that holds them as final fields, with the root cast to LinearLayoutCompat and
 * returned by getRoot. Lookups run in a fixed order, and the first one that comes back null ends
 * the search, so the error names only that id even if later views are absent too. The caller must
 * pass a view already inflated from the matching layout, since nothing here inflates.
 */
package ru.teldevia.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.vanniktech.emoji.EmojiTextView;

import ru.teldevia.R;

/**
 * Instances come only from bind, because the constructor is private. Each field is set once and
 * never changes, so a binding stays tied to the view tree it was built from.
 */
public final class ActivityAuthRegistrationBinding implements ViewBinding {
    /**
     * The view handed to bind, narrowed to LinearLayoutCompat; getRoot hands back this same
     * object.
     */
    private final LinearLayoutCompat rootView;

    /**
     * Each public field below is one view found under the root by the id of the same name.
     */
    public final EmojiTextView adultConfirmTitle;

    public final EmojiTextView authRegText;

    public final EmojiTextView authRegTitle;

    public final AppCompatImageView btnRegCodeAction;

    public final AppCompatButton btnRegistration;

    public final AppCompatEditText editRegCode;

    public final AppCompatEditText editRegName;

    public final AppCompatEditText editRegSurname;

    public final LinearLayout layoutAdultConfirm;

    public final TextInputLayout layoutRegCode;

    public final TextInputLayout layoutRegName;

    public final TextInputLayout layoutRegSurname;

    public final EmojiTextView regCodeTimer;

    public final SwitchCompat switchAdultConfirm;

    public final Toolbar toolbar;

    /**
     * Typed as plain View, so any view class that carries this id is accepted.
     */
    public final View viewStubForCursor;

    /**
     * Stores the arguments as given. bind has already checked each one for null, and the
     * constructor adds no check of its own.
     */
    private ActivityAuthRegistrationBinding(LinearLayoutCompat rootView, EmojiTextView adultConfirmTitle,
            EmojiTextView authRegText, EmojiTextView authRegTitle,
            AppCompatImageView btnRegCodeAction, AppCompatButton btnRegistration,
            AppCompatEditText editRegCode, AppCompatEditText editRegName,
            AppCompatEditText editRegSurname, LinearLayout layoutAdultConfirm,
            TextInputLayout layoutRegCode, TextInputLayout layoutRegName,
            TextInputLayout layoutRegSurname, EmojiTextView regCodeTimer,
            SwitchCompat switchAdultConfirm, Toolbar toolbar, View viewStubForCursor) {
        this.rootView = rootView;
        this.adultConfirmTitle = adultConfirmTitle;
        this.authRegText = authRegText;
        this.authRegTitle = authRegTitle;
        this.btnRegCodeAction = btnRegCodeAction;
        this.btnRegistration = btnRegistration;
        this.editRegCode = editRegCode;
        this.editRegName = editRegName;
        this.editRegSurname = editRegSurname;
        this.layoutAdultConfirm = layoutAdultConfirm;
        this.layoutRegCode = layoutRegCode;
        this.layoutRegName = layoutRegName;
        this.layoutRegSurname = layoutRegSurname;
        this.regCodeTimer = regCodeTimer;
        this.switchAdultConfirm = switchAdultConfirm;
        this.toolbar = toolbar;
        this.viewStubForCursor = viewStubForCursor;
    }

    /**
     * Returns the stored root without any lookup.
     */
    @Override
    public LinearLayoutCompat getRoot() {
        return this.rootView;
    }

    /**
     * Looks up each id in turn, with one nested if per view. id is reassigned before every lookup,
     * so when a check fails and control falls out of the nesting to the throw, id still names the
     * missing view. Example: if authRegText is absent, id stays R.id.authRegText, the remaining
     * fourteen lookups are skipped, and the message names that resource.
     */
    public static ActivityAuthRegistrationBinding bind(View rootView) {
        int id = R.id.adultConfirmTitle;
        // findChildViewById is generic, so its result is cast to the declared type on assignment.
        // A view with this id but of another class throws ClassCastException here instead of
        // yielding null.
        EmojiTextView adultConfirmTitle = ViewBindings.findChildViewById(rootView, id);
        if (adultConfirmTitle != null) {
            id = R.id.authRegText;
            EmojiTextView authRegText = ViewBindings.findChildViewById(rootView, id);
            if (authRegText != null) {
                id = R.id.authRegTitle;
                EmojiTextView authRegTitle = ViewBindings.findChildViewById(rootView, id);
                if (authRegTitle != null) {
                    id = R.id.btnRegCodeAction;
                    AppCompatImageView btnRegCodeAction = ViewBindings.findChildViewById(rootView, id);
                    if (btnRegCodeAction != null) {
                        id = R.id.btnRegistration;
                        AppCompatButton btnRegistration = ViewBindings.findChildViewById(rootView, id);
                        if (btnRegistration != null) {
                            id = R.id.editRegCode;
                            AppCompatEditText editRegCode = ViewBindings.findChildViewById(rootView, id);
                            if (editRegCode != null) {
                                id = R.id.editRegName;
                                AppCompatEditText editRegName = ViewBindings.findChildViewById(rootView, id);
                                if (editRegName != null) {
                                    id = R.id.editRegSurname;
                                    AppCompatEditText editRegSurname = ViewBindings.findChildViewById(rootView, id);
                                    if (editRegSurname != null) {
                                        id = R.id.layoutAdultConfirm;
                                        LinearLayout layoutAdultConfirm = ViewBindings.findChildViewById(rootView, id);
                                        if (layoutAdultConfirm != null) {
                                            id = R.id.layoutRegCode;
                                            TextInputLayout layoutRegCode = ViewBindings.findChildViewById(rootView, id);
                                            if (layoutRegCode != null) {
                                                id = R.id.layoutRegName;
                                                TextInputLayout layoutRegName = ViewBindings.findChildViewById(rootView, id);
                                                if (layoutRegName != null) {
                                                    id = R.id.layoutRegSurname;
                                                    TextInputLayout layoutRegSurname = ViewBindings.findChildViewById(rootView, id);
                                                    if (layoutRegSurname != null) {
                                                        id = R.id.regCodeTimer;
                                                        EmojiTextView regCodeTimer = ViewBindings.findChildViewById(rootView, id);
                                                        if (regCodeTimer != null) {
                                                            id = R.id.switchAdultConfirm;
                                                            SwitchCompat switchAdultConfirm = ViewBindings.findChildViewById(rootView, id);
                                                            if (switchAdultConfirm != null) {
                                                                id = R.id.toolbar;
                                                                Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                                                if (toolbar != null) {
                                                                    id = R.id.viewStubForCursor;
                                                                    View viewStubForCursor = ViewBindings.findChildViewById(rootView, id);
                                                                    if (viewStubForCursor != null) {
                                                                        // Reached only when all sixteen lookups succeeded.
                                                                        // The root is cast only at this last step, so a root
                                                                        // that is not a LinearLayoutCompat throws
                                                                        // ClassCastException after every child was found.
                                                                        return new ActivityAuthRegistrationBinding((LinearLayoutCompat) rootView, adultConfirmTitle, authRegText, authRegTitle, btnRegCodeAction, btnRegistration, editRegCode, editRegName, editRegSurname, layoutAdultConfirm, layoutRegCode, layoutRegName, layoutRegSurname, regCodeTimer, switchAdultConfirm, toolbar, viewStubForCursor);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only by falling through a failed check. getResourceName turns the numeric id
        // into its full resource name for the message, and throwing here means a caller never
        // receives a partly bound object.
        throw new NullPointerException("Missing required view with ID: "
            .concat(rootView.getResources().getResourceName(id)));
    }
}
