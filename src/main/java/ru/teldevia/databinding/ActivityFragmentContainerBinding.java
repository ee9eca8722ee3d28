/*
 * Wraps an inflated store layout in typed references to its content container, cart counter text
 * and shadowed button container. bind searches the root's descendants for the three ids in order
 * and stops at the first one it cannot find, throwing a NullPointerException that carries that
 * id's resource name. Otherwise it casts the root and calls the private constructor. getRoot
 * returns the same root view that was given to bind.
 */
package ru.teldevia.databinding;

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
public final class ActivityFragmentContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final EmojiTextView emojiTextViewStoreActivityCartCounter;

  /**
   * Typed as ShadowLayout, so a view of another class under this id fails with ClassCastException
   * in bind rather than being reported as missing.
   */
  @NonNull
  public final ShadowLayout layoutFabContainerGinzaShopActivity;

  private ActivityFragmentContainerBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayoutCompat container, @NonNull EmojiTextView emojiTextViewStoreActivityCartCounter,
      @NonNull ShadowLayout layoutFabContainerGinzaShopActivity) {
    this.rootView = rootView;
    this.container = container;
    this.emojiTextViewStoreActivityCartCounter = emojiTextViewStoreActivityCartCounter;
    this.layoutFabContainerGinzaShopActivity = layoutFabContainerGinzaShopActivity;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFragmentContainerBinding bind(@NonNull View rootView) {
    // Set before each lookup and left unchanged by a break. For a layout that lacks only the cart
    // counter, it ends up holding emojiTextViewStoreActivityCartCounter, and the third id is never
    // searched.
    int id;
    missingId: {
      id = R.id.container;
      LinearLayoutCompat container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Exception messages show the id names.
      id = R.id.emojiTextViewStoreActivityCartCounter;
      EmojiTextView emojiTextViewStoreActivityCartCounter = ViewBindings.findChildViewById(rootView, id);
      if (emojiTextViewStoreActivityCartCounter == null) {
        break missingId;
      }

      id = R.id.layoutFabContainerGinzaShopActivity;
      ShadowLayout layoutFabContainerGinzaShopActivity = ViewBindings.findChildViewById(rootView, id);
      if (layoutFabContainerGinzaShopActivity == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ActivityFragmentContainerBinding((FrameLayout) rootView, container, emojiTextViewStoreActivityCartCounter, layoutFabContainerGinzaShopActivity);
    }
    // Reached only through break; getResourceName turns the stored int id back into its
    // package-qualified entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
