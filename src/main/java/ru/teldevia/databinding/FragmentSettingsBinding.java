/*
 * Binds six child views of a settings layout rooted in a LinearLayout: an app version text, a
 * language row with its current-language text, a calories title and switch, and a toolbar. bind
 * looks each one up in order and throws a NullPointerException naming the first one absent;
 * otherwise it returns a binding holding them all.
 */
package ru.teldevia.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vanniktech.emoji.EmojiTextView;

import ru.teldevia.R;

public final class FragmentSettingsBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Looked up by the id appVersion.
   */
  public final EmojiTextView appVersionText;

  /**
   * A LinearLayout bound under the id btnChangeLanguage, so any click handling is set on that
   * layout.
   */
  public final LinearLayout btnChangeLanguage;

  /**
   * Looked up by the id selectedLanguage.
   */
  public final EmojiTextView selectedLanguageText;

  public final EmojiTextView showCaloriesTitle;

  /**
   * Looked up by the id switchShowCalories; the field name does not follow that id, so a search by
   * id will not lead here.
   */
  public final SwitchCompat caloriesSwitch;

  public final Toolbar toolbar;

  private FragmentSettingsBinding(LinearLayout rootView, EmojiTextView appVersionText,
      LinearLayout btnChangeLanguage, EmojiTextView selectedLanguageText,
      EmojiTextView showCaloriesTitle, SwitchCompat caloriesSwitch,
      Toolbar toolbar) {
    this.rootView = rootView;
    this.appVersionText = appVersionText;
    this.btnChangeLanguage = btnChangeLanguage;
    this.selectedLanguageText = selectedLanguageText;
    this.showCaloriesTitle = showCaloriesTitle;
    this.caloriesSwitch = caloriesSwitch;
    this.toolbar = toolbar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentSettingsBinding bind(View rootView) {
    // A missing child view breaks out with its id to the error below.
    int id;
    missingId: {
      id = R.id.appVersion;
      EmojiTextView appVersionText = ViewBindings.findChildViewById(rootView, id);
      if (appVersionText == null) {
        break missingId;
      }

      id = R.id.btnChangeLanguage;
      LinearLayout btnChangeLanguage = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeLanguage == null) {
        break missingId;
      }

      id = R.id.selectedLanguage;
      EmojiTextView selectedLanguageText = ViewBindings.findChildViewById(rootView, id);
      if (selectedLanguageText == null) {
        break missingId;
      }

      id = R.id.showCaloriesTitle;
      EmojiTextView showCaloriesTitle = ViewBindings.findChildViewById(rootView, id);
      if (showCaloriesTitle == null) {
        break missingId;
      }

      id = R.id.switchShowCalories;
      SwitchCompat caloriesSwitch = ViewBindings.findChildViewById(rootView, id);
      if (caloriesSwitch == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires a LinearLayout at the top of the layout; any other root fails with
      // ClassCastException, but only after all six children were found.
      return new FragmentSettingsBinding((LinearLayout) rootView, appVersionText, btnChangeLanguage,
          selectedLanguageText, showCaloriesTitle, caloriesSwitch, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
