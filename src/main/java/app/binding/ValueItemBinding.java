/*
 * Binds a single-value row by finding one required text view under a FrameLayout root and holding
 * both in a final wrapper.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vanniktech.emoji.EmojiTextView;

import ru.teldevia.R;

public final class ValueItemBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final EmojiTextView valueText;

  private ValueItemBinding(FrameLayout rootView, EmojiTextView valueText) {
    this.rootView = rootView;
    this.valueText = valueText;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With only one child there is no labelled block: the null check throws directly with the
   * resource name of textViewValue, and a root that is not a FrameLayout fails at the cast.
   */
  public static ValueItemBinding bind(View rootView) {
    int id = R.id.textViewValue;
    EmojiTextView valueText = ViewBindings.findChildViewById(rootView, id);
    if (valueText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ValueItemBinding((FrameLayout) rootView, valueText);
  }
}
