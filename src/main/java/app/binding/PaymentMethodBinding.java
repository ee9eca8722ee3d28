/*
 * Binds a payment method row rooted in a RelativeLayout, exposing its method icon, a selection
 * icon and the title text. bind resolves the three children by ID in order and constructs the
 * binding only when all are present; otherwise it throws a NullPointerException that names the
 * first missing ID.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.vanniktech.emoji.EmojiTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.teldevia.R;

public final class PaymentMethodBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView paymentIcon;

  @NonNull
  public final AppCompatImageView selectedIcon;

  @NonNull
  public final EmojiTextView titleText;

  /**
   * Private; bind is the only caller, so each field holds a view already checked for null.
   */
  private PaymentMethodBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView paymentIcon, @NonNull AppCompatImageView selectedIcon,
      @NonNull EmojiTextView titleText) {
    this.rootView = rootView;
    this.paymentIcon = paymentIcon;
    this.selectedIcon = selectedIcon;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentMethodBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageViewPaymentIcon;
      AppCompatImageView paymentIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (paymentIcon == null) {
        break missingId;
      }

      // Both icons are AppCompatImageView and are told apart only by their IDs, so swapping
      // imageViewPaymentIcon and imageViewSelected in the layout would swap the fields without any
      // error.
      id = R.id.imageViewSelected;
      AppCompatImageView selectedIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (selectedIcon == null) {
        break missingId;
      }

      id = R.id.textViewPaymentTitle;
      EmojiTextView titleText = (EmojiTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new PaymentMethodBinding((RelativeLayout) rootView, paymentIcon, selectedIcon,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
