/*
 * Binds eleven child views of a product card layout rooted in a RelativeLayout: kitchen image and
 * texts, store points text, an arrow image, a ScrollableViewPager, two layout containers and three
 * plain View fields. bind resolves each id in a fixed order and builds the binding only when all
 * eleven are present. The first missing id ends the search with a NullPointerException naming it.
 * None of the fields or parameters carry @NonNull, yet bind never passes null to the constructor.
 */
package ru.teldevia.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.vanniktech.emoji.EmojiTextView;

import ru.teldevia.R;
import ru.teldevia.presentation.views.ScrollableViewPager;

public final class FragmentProductCardBottomBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /**
   * Declared as View, so the lookup accepts whatever view class the layout uses under this id.
   */
  public final View imageCapOpen;

  public final RoundedImageView imageKitchen;

  public final AppCompatImageView imageProductCardArrow;

  public final RelativeLayout layoutImageAndPoints;

  public final ConstraintLayout layoutStore;

  public final ScrollableViewPager pagerProduct;

  public final View storeCenterLine;

  public final EmojiTextView textKitchenType;

  public final EmojiTextView textNameKitchen;

  public final EmojiTextView textStorePoints;

  public final View viewOpen;

  private FragmentProductCardBottomBinding(RelativeLayout rootView, View imageCapOpen,
      RoundedImageView imageKitchen, AppCompatImageView imageProductCardArrow,
      RelativeLayout layoutImageAndPoints, ConstraintLayout layoutStore,
      ScrollableViewPager pagerProduct, View storeCenterLine, EmojiTextView textKitchenType,
      EmojiTextView textNameKitchen, EmojiTextView textStorePoints, View viewOpen) {
    this.rootView = rootView;
    this.imageCapOpen = imageCapOpen;
    this.imageKitchen = imageKitchen;
    this.imageProductCardArrow = imageProductCardArrow;
    this.layoutImageAndPoints = layoutImageAndPoints;
    this.layoutStore = layoutStore;
    this.pagerProduct = pagerProduct;
    this.storeCenterLine = storeCenterLine;
    this.textKitchenType = textKitchenType;
    this.textNameKitchen = textNameKitchen;
    this.textStorePoints = textStorePoints;
    this.viewOpen = viewOpen;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be the layout's top view. A view with no children makes every lookup return
   * null, so the first id, imageCapOpen, is the one reported.
   */
  public static FragmentProductCardBottomBinding bind(View rootView) {
    // Looks up each required view in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.imageCapOpen;
      View imageCapOpen = ViewBindings.findChildViewById(rootView, id);
      if (imageCapOpen == null) {
        break missingId;
      }

      id = R.id.imageKitchen;
      // The variable's type drives the generic return of findChildViewById, so a view of a
      // different class under imageKitchen throws ClassCastException here rather than yielding
      // null.
      RoundedImageView imageKitchen = ViewBindings.findChildViewById(rootView, id);
      if (imageKitchen == null) {
        break missingId;
      }

      id = R.id.imageProductCardArrow;
      AppCompatImageView imageProductCardArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageProductCardArrow == null) {
        break missingId;
      }

      id = R.id.layoutImageAndPoints;
      RelativeLayout layoutImageAndPoints = ViewBindings.findChildViewById(rootView, id);
      if (layoutImageAndPoints == null) {
        break missingId;
      }

      id = R.id.layoutStore;
      ConstraintLayout layoutStore = ViewBindings.findChildViewById(rootView, id);
      if (layoutStore == null) {
        break missingId;
      }

      id = R.id.pagerProduct;
      // pagerProduct must be a ScrollableViewPager or a subclass of it; a plain pager under this
      // id fails the inferred cast.
      ScrollableViewPager pagerProduct = ViewBindings.findChildViewById(rootView, id);
      if (pagerProduct == null) {
        break missingId;
      }

      id = R.id.storeCenterLine;
      View storeCenterLine = ViewBindings.findChildViewById(rootView, id);
      if (storeCenterLine == null) {
        break missingId;
      }

      id = R.id.textKitchenType;
      EmojiTextView textKitchenType = ViewBindings.findChildViewById(rootView, id);
      if (textKitchenType == null) {
        break missingId;
      }

      id = R.id.textNameKitchen;
      EmojiTextView textNameKitchen = ViewBindings.findChildViewById(rootView, id);
      if (textNameKitchen == null) {
        break missingId;
      }

      id = R.id.textStorePoints;
      EmojiTextView textStorePoints = ViewBindings.findChildViewById(rootView, id);
      if (textStorePoints == null) {
        break missingId;
      }

      // viewOpen is checked last, so a layout missing both viewOpen and an earlier view reports
      // only the earlier one.
      id = R.id.viewOpen;
      View viewOpen = ViewBindings.findChildViewById(rootView, id);
      if (viewOpen == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root of another type throws ClassCastException even
      // though all eleven children were found.
      return new FragmentProductCardBottomBinding((RelativeLayout) rootView, imageCapOpen, imageKitchen,
          imageProductCardArrow, layoutImageAndPoints, layoutStore, pagerProduct, storeCenterLine,
          textKitchenType, textNameKitchen, textStorePoints, viewOpen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
