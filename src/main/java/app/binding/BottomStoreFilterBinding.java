/*
 * Binds a filter panel with a LinearLayoutCompat root holding accept and reset buttons, an
 * only-bonus switch with its wrapper and label, a RecyclerView list and a shadow view. inflate
 * builds the tree from the layout resource and hands it to bind. bind finds each child by id in a
 * fixed order and stores it in a final field. The first child it cannot find stops the lookup and
 * is named in the thrown exception, so a returned binding has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vanniktech.emoji.EmojiTextView;

import ru.teldevia.R;

public final class BottomStoreFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnAccept;

  @NonNull
  public final AppCompatButton btnResetFilter;

  @NonNull
  public final RelativeLayout relativeLayoutOnlyBonusWrap;

  @NonNull
  public final SwitchCompat switchOnlyBonus;

  @NonNull
  public final RecyclerView tagKitchenList;

  @NonNull
  public final EmojiTextView textFilterSwitchText;

  @NonNull
  public final View viewShadow;

  private BottomStoreFilterBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnAccept, @NonNull AppCompatButton btnResetFilter,
      @NonNull RelativeLayout relativeLayoutOnlyBonusWrap, @NonNull SwitchCompat switchOnlyBonus,
      @NonNull RecyclerView tagKitchenList, @NonNull EmojiTextView textFilterSwitchText,
      @NonNull View viewShadow) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnResetFilter = btnResetFilter;
    this.relativeLayoutOnlyBonusWrap = relativeLayoutOnlyBonusWrap;
    this.switchOnlyBonus = switchOnlyBonus;
    this.tagKitchenList = tagKitchenList;
    this.textFilterSwitchText = textFilterSwitchText;
    this.viewShadow = viewShadow;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomStoreFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomStoreFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for layout params here; when attachToParent is true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.bottom_store_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomStoreFilterBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so the error path after it can report which lookup
    // failed.
    int id;
    missingId: {
      // Lookups run in this order. If btnAccept exists but btnResetFilter does not, the break
      // leaves id at R.id.btnResetFilter and the later views are never searched.
      id = R.id.btnAccept;
      AppCompatButton btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnResetFilter;
      AppCompatButton btnResetFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnResetFilter == null) {
        break missingId;
      }

      id = R.id.relativeLayoutOnlyBonusWrap;
      RelativeLayout relativeLayoutOnlyBonusWrap = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutOnlyBonusWrap == null) {
        break missingId;
      }

      id = R.id.switchOnlyBonus;
      SwitchCompat switchOnlyBonus = ViewBindings.findChildViewById(rootView, id);
      if (switchOnlyBonus == null) {
        break missingId;
      }

      id = R.id.tagKitchenList;
      RecyclerView tagKitchenList = ViewBindings.findChildViewById(rootView, id);
      if (tagKitchenList == null) {
        break missingId;
      }

      id = R.id.textFilterSwitchText;
      EmojiTextView textFilterSwitchText = ViewBindings.findChildViewById(rootView, id);
      if (textFilterSwitchText == null) {
        break missingId;
      }

      id = R.id.viewShadow;
      View viewShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewShadow == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayoutCompat.
      return new BottomStoreFilterBinding((LinearLayoutCompat) rootView, btnAccept, btnResetFilter,
          relativeLayoutOnlyBonusWrap, switchOnlyBonus, tagKitchenList, textFilterSwitchText,
          viewShadow);
    }
    // getResourceName turns the failed id into its full resource name for the message. This local
    // shares the label's spelling, which Java allows because labels and variables live in separate
    // namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
