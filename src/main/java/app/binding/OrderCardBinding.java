/*
 * Binds one card choice of the order form: bind finds the textViewCard text below a FrameLayout
 * root and returns a binding that holds both views.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vanniktech.emoji.EmojiTextView;

import ru.teldevia.R;

/**
 * One card choice of the order form.
 */
public final class OrderCardBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final EmojiTextView textViewCard;

  private OrderCardBinding(FrameLayout rootView, EmojiTextView textViewCard) {
    this.rootView = rootView;
    this.textViewCard = textViewCard;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static OrderCardBinding bind(View rootView) {
    // A missing child view breaks out with its id to the error below.
    int id;
    missingId: {
      id = R.id.textViewCard;
      // Null here means no child of rootView has this id. The root view itself is not searched.
      EmojiTextView textViewCard = ViewBindings.findChildViewById(rootView, id);
      if (textViewCard == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after the child lookup
      // has already succeeded.
      return new OrderCardBinding((FrameLayout) rootView, textViewCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
