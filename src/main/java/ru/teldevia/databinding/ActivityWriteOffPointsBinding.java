/*
 * Binds the write-off layout under a LinearLayout root: bind checks five required children in
 * turn. It either returns a binding holding all of them or throws with the resource name of the
 * first one missing. getRoot returns the root that was passed to bind.
 */
package ru.teldevia.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vanniktech.emoji.EmojiTextView;

import ru.teldevia.R;
import ru.teldevia.presentation.views.StateViewFlipper;

/**
 * Binds the write-off screen: a toolbar, a state flipper over the store list, the total line and
 * the confirm button under a LinearLayout root.
 */
public final class ActivityWriteOffPointsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnWriteOffConfirm;

  @NonNull
  public final RecyclerView recyclerWriteOff;

  @NonNull
  public final StateViewFlipper stateViewFlipper;

  @NonNull
  public final EmojiTextView textWriteOffTotal;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind reaches this constructor, so no field is null once an instance exists.
   */
  private ActivityWriteOffPointsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnWriteOffConfirm, @NonNull RecyclerView recyclerWriteOff,
      @NonNull StateViewFlipper stateViewFlipper, @NonNull EmojiTextView textWriteOffTotal,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnWriteOffConfirm = btnWriteOffConfirm;
    this.recyclerWriteOff = recyclerWriteOff;
    this.stateViewFlipper = stateViewFlipper;
    this.textWriteOffTotal = textWriteOffTotal;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWriteOffPointsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated ahead of each lookup; if recyclerWriteOff is absent, the button lookup has
      // already passed and id holds R.id.recyclerWriteOff when the break lands.
      id = R.id.btnWriteOffConfirm;
      AppCompatButton btnWriteOffConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnWriteOffConfirm == null) {
        break missingId;
      }

      id = R.id.recyclerWriteOff;
      RecyclerView recyclerWriteOff = ViewBindings.findChildViewById(rootView, id);
      if (recyclerWriteOff == null) {
        break missingId;
      }

      // Found as a child, so the flipper must sit below the root; it is not the root here.
      id = R.id.stateViewFlipper;
      StateViewFlipper stateViewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (stateViewFlipper == null) {
        break missingId;
      }

      id = R.id.textWriteOffTotal;
      EmojiTextView textWriteOffTotal = ViewBindings.findChildViewById(rootView, id);
      if (textWriteOffTotal == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The LinearLayout cast comes last, after the five lookups; another root class throws
      // ClassCastException instead of the NullPointerException below.
      return new ActivityWriteOffPointsBinding((LinearLayout) rootView, btnWriteOffConfirm,
          recyclerWriteOff, stateViewFlipper, textWriteOffTotal, toolbar);
    }
    // Reached only through a break; the name comes from id as left by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
