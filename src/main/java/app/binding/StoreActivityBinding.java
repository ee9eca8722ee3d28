package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dd.ShadowLayout;
import com.vanniktech.emoji.EmojiTextView;

import ru.teldevia.R;

/**
 * Binding for the store screen: a content container, a cart counter and a floating button
 * container under a FrameLayout root.
 */
public final class StoreActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final EmojiTextView cartCounter;

  @NonNull
  public final ShadowLayout fabContainer;

  private StoreActivityBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayoutCompat container, @NonNull EmojiTextView cartCounter,
      @NonNull ShadowLayout fabContainer) {
    this.rootView = rootView;
    this.container = container;
    this.cartCounter = cartCounter;
    this.fabContainer = fabContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      LinearLayoutCompat container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Field names differ from layout ids here. cartCounter and fabContainer are looked up by
      // longer ids, so renaming a field does not change which view is found. Exception messages
      // show the id names, not the field names.
      id = R.id.emojiTextViewStoreActivityCartCounter;
      EmojiTextView cartCounter = ViewBindings.findChildViewById(rootView, id);
      if (cartCounter == null) {
        break missingId;
      }

      id = R.id.layoutFabContainerGinzaShopActivity;
      ShadowLayout fabContainer = ViewBindings.findChildViewById(rootView, id);
      if (fabContainer == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new StoreActivityBinding((FrameLayout) rootView, container, cartCounter, fabContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
