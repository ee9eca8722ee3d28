/*
 * Wraps a card row whose root is a RelativeLayout, exposing its delete icon, number text and
 * selection radio button as typed fields. The static bind method looks up each child by ID in a
 * fixed order. It then either passes all three to the private constructor or throws an exception
 * naming the first ID it could not find, so every instance has all fields set.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.vanniktech.emoji.EmojiTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.teldevia.R;

public final class CardItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView btnDelete;

  @NonNull
  public final EmojiTextView cardNumberText;

  @NonNull
  public final AppCompatRadioButton selectedRadio;

  private CardItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView btnDelete, @NonNull EmojiTextView cardNumberText,
      @NonNull AppCompatRadioButton selectedRadio) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.cardNumberText = cardNumberText;
    this.selectedRadio = selectedRadio;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, and id always
    // holds the ID tried last. If the delete icon and number text are found but the radio button
    // is not, the message names radioSelected.
    missingId: {
      id = R.id.btnDelete;
      AppCompatImageView btnDelete = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.cardNumber;
      EmojiTextView cardNumberText = (EmojiTextView) ViewBindings.findChildViewById(rootView, id);
      if (cardNumberText == null) {
        break missingId;
      }

      id = R.id.radioSelected;
      AppCompatRadioButton selectedRadio = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (selectedRadio == null) {
        break missingId;
      }

      return new CardItemBinding((RelativeLayout) rootView, btnDelete, cardNumberText,
          selectedRadio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
