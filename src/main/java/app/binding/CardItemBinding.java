package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.vanniktech.emoji.EmojiTextView;

import l1.a_2;
import l1.b_2;
import ru.teldevia.R;

/**
 * Binding for one card row: delete button, number text and selection radio under a RelativeLayout
 * root.
 */
public final class CardItemBinding implements a_2 {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView deleteButton;

  @NonNull
  public final EmojiTextView cardNumberText;

  @NonNull
  public final AppCompatRadioButton selectedRadio;

  private CardItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView deleteButton, @NonNull EmojiTextView cardNumberText,
      @NonNull AppCompatRadioButton selectedRadio) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.cardNumberText = cardNumberText;
    this.selectedRadio = selectedRadio;
  }

  @Override
  @NonNull
  public RelativeLayout b() {
    return rootView;
  }

  /**
   * Checks the three children in order, and the first null one is named in the exception. A root
   * that is not a RelativeLayout throws ClassCastException only after all three were found.
   */
  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnDelete;
      AppCompatImageView deleteButton = (AppCompatImageView) b_2.a(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.cardNumber;
      EmojiTextView cardNumberText = (EmojiTextView) b_2.a(rootView, id);
      if (cardNumberText == null) {
        break missingId;
      }

      // Must be an AppCompatRadioButton or a subclass. Another class passes the null check and
      // then fails the cast.
      id = R.id.radioSelected;
      AppCompatRadioButton selectedRadio = (AppCompatRadioButton) b_2.a(rootView, id);
      if (selectedRadio == null) {
        break missingId;
      }

      return new CardItemBinding((RelativeLayout) rootView, deleteButton, cardNumberText,
          selectedRadio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
