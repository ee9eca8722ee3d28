package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vanniktech.emoji.EmojiTextView;

import ru.teldevia.R;

/**
 * One option row with a name, a count, and increase and reduce buttons. All four are required.
 */
public final class OptionItemBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;

  public final AppCompatButton increaseButton;

  public final AppCompatButton reduceButton;

  public final EmojiTextView countText;

  public final EmojiTextView nameText;

  /**
   * The two buttons share a type, and so do the two texts. Swapping either pair here or in bind
   * compiles but wires each field to the other view.
   */
  private OptionItemBinding(LinearLayoutCompat rootView,
      AppCompatButton increaseButton, AppCompatButton reduceButton,
      EmojiTextView countText, EmojiTextView nameText) {
    this.rootView = rootView;
    this.increaseButton = increaseButton;
    this.reduceButton = reduceButton;
    this.countText = countText;
    this.nameText = nameText;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static OptionItemBinding bind(View rootView) {
    // A missing child view breaks out with its id to the error below.
    int id;
    missingId: {
      id = R.id.buttonOptionIncrease;
      AppCompatButton increaseButton = ViewBindings.findChildViewById(rootView, id);
      if (increaseButton == null) {
        break missingId;
      }

      id = R.id.buttonOptionReduce;
      AppCompatButton reduceButton = ViewBindings.findChildViewById(rootView, id);
      if (reduceButton == null) {
        break missingId;
      }

      id = R.id.textViewOptionCount;
      EmojiTextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.textViewOptionName;
      EmojiTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new OptionItemBinding((LinearLayoutCompat) rootView, increaseButton, reduceButton,
          countText, nameText);
    }
    // Only the first missing id in lookup order is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
