/*
 * Binds an option row with a count control: bind finds two buttons and two text views under a
 * LinearLayoutCompat root and keeps them in final public fields alongside the root. Lookup stops
 * at the first absent child and throws a NullPointerException carrying its resource name, so a
 * returned binding always has all four views non-null.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vanniktech.emoji.EmojiTextView;

import ru.teldevia.R;

public final class OptionItemBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;

  public final AppCompatButton buttonOptionIncrease;

  public final AppCompatButton buttonOptionReduce;

  public final EmojiTextView textViewOptionCount;

  /**
   * Filled from the view with id textViewOptionName, not from an id matching this field's name.
   */
  public final EmojiTextView nameText;

  private OptionItemBinding(LinearLayoutCompat rootView,
      AppCompatButton buttonOptionIncrease, AppCompatButton buttonOptionReduce,
      EmojiTextView textViewOptionCount, EmojiTextView nameText) {
    this.rootView = rootView;
    this.buttonOptionIncrease = buttonOptionIncrease;
    this.buttonOptionReduce = buttonOptionReduce;
    this.textViewOptionCount = textViewOptionCount;
    this.nameText = nameText;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Checks run increase, reduce, count, then name; if the count and name views are both absent,
   * only the count view's id is reported. The root must be a LinearLayoutCompat for the cast when
   * the binding is built.
   */
  public static OptionItemBinding bind(View rootView) {
    // A missing child view breaks out with its id to the error below.
    int id;
    missingId: {
      id = R.id.buttonOptionIncrease;
      AppCompatButton buttonOptionIncrease = ViewBindings.findChildViewById(rootView, id);
      if (buttonOptionIncrease == null) {
        break missingId;
      }

      id = R.id.buttonOptionReduce;
      AppCompatButton buttonOptionReduce = ViewBindings.findChildViewById(rootView, id);
      if (buttonOptionReduce == null) {
        break missingId;
      }

      id = R.id.textViewOptionCount;
      EmojiTextView textViewOptionCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewOptionCount == null) {
        break missingId;
      }

      id = R.id.textViewOptionName;
      EmojiTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new OptionItemBinding((LinearLayoutCompat) rootView, buttonOptionIncrease, buttonOptionReduce,
          textViewOptionCount, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
