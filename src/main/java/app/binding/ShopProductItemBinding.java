/*
 * Binds a row whose root LinearLayout contains a LinearLayout called linearFilter and two
 * EmojiTextView fields. The inflate overloads inflate the row layout and pass the result to bind.
 * bind resolves the children in order and throws on the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vanniktech.emoji.EmojiTextView;

import ru.teldevia.R;

@SuppressWarnings("all")
public final class ShopProductItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * rootLayout is the root view itself, the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout linearFilter;

  @NonNull
  public final EmojiTextView textProductDescription;

  @NonNull
  public final EmojiTextView textProductName;

  private ShopProductItemBinding(@NonNull LinearLayout root, @NonNull LinearLayout rootLayout,
      @NonNull LinearLayout linearFilter, @NonNull EmojiTextView textProductDescription,
      @NonNull EmojiTextView textProductName) {
    this.root = root;
    this.rootLayout = rootLayout;
    this.linearFilter = linearFilter;
    this.textProductDescription = textProductDescription;
    this.textProductName = textProductName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ShopProductItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off and attaches through addView afterwards, so bind always
    // receives the row root. A null parent with attachToParent true makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_ginza_shop_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopProductItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any id is set. A root that is not a LinearLayout therefore fails with
      // ClassCastException rather than the missing-view message. The same rootView is later passed
      // to the constructor as both root and rootLayout.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.linearFilter;
      LinearLayout linearFilter = ViewBindings.findChildViewById(rootView, id);
      if (linearFilter == null) {
        break missingId;
      }

      id = R.id.textProductDescription;
      EmojiTextView textProductDescription = ViewBindings.findChildViewById(rootView, id);
      if (textProductDescription == null) {
        break missingId;
      }

      id = R.id.textProductName;
      EmojiTextView textProductName = ViewBindings.findChildViewById(rootView, id);
      if (textProductName == null) {
        break missingId;
      }

      return new ShopProductItemBinding((LinearLayout) rootView, rootLayout, linearFilter,
          textProductDescription, textProductName);
    }
    // Only the first absent child is reported. For example, if textProductDescription is missing,
    // the lookup of textProductName never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
