/*
 * Wraps an already inflated card list layout in typed, non-null view references. bind looks up the
 * add button, the list, the state flipper and the toolbar by id, in that order. It then casts the
 * root and passes all five views to the private constructor, and getRoot hands back that same
 * root. A missing child ends bind with a NullPointerException naming its resource id, so a
 * half-filled binding is never returned.
 */
package ru.teldevia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.teldevia.R;
import ru.teldevia.presentation.views.StateViewFlipper;

/**
 * Binding for the card list screen: four required children under a LinearLayoutCompat root.
 */
public final class ActivityCardsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Bound from the layout id btnAddCard rather than from an id matching this field name, so
   * renaming that id means changing the lookup in bind.
   */
  @NonNull
  public final AppCompatImageView addCardButton;

  @NonNull
  public final RecyclerView cardList;

  @NonNull
  public final StateViewFlipper stateViewFlipper;

  @NonNull
  public final Toolbar toolbar;

  private ActivityCardsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView addCardButton, @NonNull RecyclerView cardList,
      @NonNull StateViewFlipper stateViewFlipper, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.addCardButton = addCardButton;
    this.cardList = cardList;
    this.stateViewFlipper = stateViewFlipper;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Stops at the first null child; id still holds that child's id for the message. The ids toolbar
   * and stateViewFlipper are also bound by the checkout screens, so the message alone does not
   * tell which layout failed.
   */
  @NonNull
  public static ActivityCardsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnAddCard;
      // The cast applies to whatever view carries this id, so a child of another class throws
      // ClassCastException here instead of the missing-view error.
      AppCompatImageView addCardButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (addCardButton == null) {
        break missingId;
      }

      id = R.id.cardList;
      RecyclerView cardList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (cardList == null) {
        break missingId;
      }

      id = R.id.stateViewFlipper;
      StateViewFlipper stateViewFlipper = (StateViewFlipper) ViewBindings.findChildViewById(rootView, id);
      if (stateViewFlipper == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayoutCompat only after all four children are found, so a root
      // of another type fails with ClassCastException rather than with a missing-id message.
      return new ActivityCardsBinding((LinearLayoutCompat) rootView, addCardButton, cardList,
          stateViewFlipper, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
