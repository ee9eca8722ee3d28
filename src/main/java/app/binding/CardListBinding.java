package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import l1.a_2;
import l1.b_2;
import ru.teldevia.R;
import ru.teldevia.presentation.views.StateViewFlipper;

/**
 * Binding for the card list screen: four required children under a LinearLayoutCompat root.
 */
public final class CardListBinding implements a_2 {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView addCardButton;

  @NonNull
  public final RecyclerView cardsRecycler;

  @NonNull
  public final StateViewFlipper stateFlipper;

  @NonNull
  public final Toolbar toolbar;

  private CardListBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView addCardButton, @NonNull RecyclerView cardsRecycler,
      @NonNull StateViewFlipper stateFlipper, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.addCardButton = addCardButton;
    this.cardsRecycler = cardsRecycler;
    this.stateFlipper = stateFlipper;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat b() {
    return rootView;
  }

  /**
   * Stops at the first null child; id still holds that child's id for the message. The ids toolbar
   * and stateViewFlipper are also bound by the checkout screens, so the message alone does not
   * tell which layout failed.
   */
  @NonNull
  public static CardListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnAddCard;
      AppCompatImageView addCardButton = (AppCompatImageView) b_2.a(rootView, id);
      if (addCardButton == null) {
        break missingId;
      }

      id = R.id.cardList;
      RecyclerView cardsRecycler = (RecyclerView) b_2.a(rootView, id);
      if (cardsRecycler == null) {
        break missingId;
      }

      id = R.id.stateViewFlipper;
      StateViewFlipper stateFlipper = (StateViewFlipper) b_2.a(rootView, id);
      if (stateFlipper == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) b_2.a(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new CardListBinding((LinearLayoutCompat) rootView, addCardButton, cardsRecycler,
          stateFlipper, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
