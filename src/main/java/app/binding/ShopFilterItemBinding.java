/*
 * Binds a row whose root LinearLayout holds a button, a FrameLayout, two LinearLayoutCompat
 * groups, an EmojiTextView and four AppCompatTextView children. Callers can use either inflate
 * overload, which inflates the row layout and ends in bind, or pass an existing view straight to
 * bind. bind checks each required child in a fixed order and either returns a binding with all
 * fields non-null or throws, naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vanniktech.emoji.EmojiTextView;

import ru.teldevia.R;

@SuppressWarnings("all")
public final class ShopFilterItemBinding implements ViewBinding {
  /**
   * root and container refer to the same LinearLayout object, because bind fills both from
   * rootView.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final AppCompatButton buttonConfirm;

  @NonNull
  public final FrameLayout frameSeekBar;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout linearFilter;

  @NonNull
  public final LinearLayoutCompat linearFrom;

  @NonNull
  public final LinearLayoutCompat linearTo;

  @NonNull
  public final EmojiTextView textDrop;

  @NonNull
  public final AppCompatTextView textFrom;

  @NonNull
  public final AppCompatTextView textFromNumber;

  @NonNull
  public final AppCompatTextView textTo;

  @NonNull
  public final AppCompatTextView textToNumber;

  private ShopFilterItemBinding(@NonNull LinearLayout root, @NonNull AppCompatButton buttonConfirm,
      @NonNull FrameLayout frameSeekBar, @NonNull LinearLayout container,
      @NonNull LinearLayout linearFilter, @NonNull LinearLayoutCompat linearFrom,
      @NonNull LinearLayoutCompat linearTo, @NonNull EmojiTextView textDrop,
      @NonNull AppCompatTextView textFrom, @NonNull AppCompatTextView textFromNumber,
      @NonNull AppCompatTextView textTo, @NonNull AppCompatTextView textToNumber) {
    this.root = root;
    this.buttonConfirm = buttonConfirm;
    this.frameSeekBar = frameSeekBar;
    this.container = container;
    this.linearFilter = linearFilter;
    this.linearFrom = linearFrom;
    this.linearTo = linearTo;
    this.textDrop = textDrop;
    this.textFrom = textFrom;
    this.textFromNumber = textFromNumber;
    this.textTo = textTo;
    this.textToNumber = textToNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Passes a null parent, so the root gets no layout params from a parent and is not attached to
   * anything.
   */
  @NonNull
  public static ShopFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with attach set to false and attaching is done by addView
    // below. If the inflater attached the view itself, it would return parent instead of the row
    // root, and bind would run on the wrong view. parent is still passed so the inflater can build
    // layout params for the root.
    View root = inflater.inflate(R.layout.item_ginza_shop_filter, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopFilterItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that a break leaves it holding the id that failed. For
    // example, if textFrom and textTo are both missing, the break happens at textFrom and only
    // that name reaches the message.
    missingId: {
      id = R.id.buttonConfirm;
      AppCompatButton buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.frameSeekBar;
      FrameLayout frameSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (frameSeekBar == null) {
        break missingId;
      }

      // container is not looked up but is rootView cast to LinearLayout. A root of any other type
      // throws ClassCastException here, before the remaining children are checked.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.linearFilter;
      LinearLayout linearFilter = ViewBindings.findChildViewById(rootView, id);
      if (linearFilter == null) {
        break missingId;
      }

      id = R.id.linearFrom;
      LinearLayoutCompat linearFrom = ViewBindings.findChildViewById(rootView, id);
      if (linearFrom == null) {
        break missingId;
      }

      id = R.id.linearTo;
      LinearLayoutCompat linearTo = ViewBindings.findChildViewById(rootView, id);
      if (linearTo == null) {
        break missingId;
      }

      id = R.id.textDrop;
      EmojiTextView textDrop = ViewBindings.findChildViewById(rootView, id);
      if (textDrop == null) {
        break missingId;
      }

      id = R.id.textFrom;
      AppCompatTextView textFrom = ViewBindings.findChildViewById(rootView, id);
      if (textFrom == null) {
        break missingId;
      }

      id = R.id.textFromNumber;
      AppCompatTextView textFromNumber = ViewBindings.findChildViewById(rootView, id);
      if (textFromNumber == null) {
        break missingId;
      }

      id = R.id.textTo;
      AppCompatTextView textTo = ViewBindings.findChildViewById(rootView, id);
      if (textTo == null) {
        break missingId;
      }

      id = R.id.textToNumber;
      AppCompatTextView textToNumber = ViewBindings.findChildViewById(rootView, id);
      if (textToNumber == null) {
        break missingId;
      }

      return new ShopFilterItemBinding((LinearLayout) rootView, buttonConfirm, frameSeekBar,
          container, linearFilter, linearFrom, linearTo, textDrop, textFrom, textFromNumber, textTo,
          textToNumber);
    }
    // This line is reached only through a break, and the resource name of the failing id becomes
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
