/*
 * Holds the views of R.layout.item_card_list, whose LinearLayout root contains a button, a
 * progress bar and a RecyclerView. The inflate overloads produce the root and pass it to bind;
 * bind can also wrap a root that was inflated elsewhere. bind resolves each child id in a fixed
 * order, stops at the first one missing, and throws NullPointerException naming that id. Otherwise
 * it returns a binding whose container field is the root itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.teldevia.R;

public final class ItemCardListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton buttonContinue;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerCard;

  private ItemCardListBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton buttonContinue, @NonNull LinearLayout container,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerCard) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.container = container;
    this.progressBar = progressBar;
    this.recyclerCard = recyclerCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created without container layout params and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the inflated LinearLayout itself, which bind
    // requires; with true the inflater would return parent and the root cast in bind would target
    // the wrong view.
    View root = inflater.inflate(R.layout.item_card_list, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The first missing id in the order buttonContinue, progressBar, recyclerCard is the one
      // reported; later ids are not checked once a break happens.
      id = R.id.buttonContinue;
      AppCompatButton buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      // container is not looked up: it is the root cast to LinearLayout, so it can never be
      // missing, and a root of another type throws ClassCastException before progressBar is
      // searched.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerCard;
      RecyclerView recyclerCard = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCard == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as container, so getRoot() and
      // container return the same instance.
      return new ItemCardListBinding((LinearLayout) rootView, buttonContinue, container,
          progressBar, recyclerCard);
    }
    // id holds whichever lookup failed last, e.g. R.id.progressBar when buttonContinue was found
    // but the progress bar was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
