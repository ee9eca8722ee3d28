/*
 * Gives typed access to the confirm button, count field and unit label of the
 * item_input_bottom_sheet layout under a ConstraintLayout root. Both inflate overloads funnel into
 * bind, which does the lookups, and bind can also be called on its own for a view inflated
 * elsewhere. Instances are created only through bind, and their fields never change after
 * construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vanniktech.emoji.EmojiTextView;

import ru.teldevia.R;

public final class InputBottomSheetBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatButton buttonConfirm;

  public final AppCompatEditText editInputCount;

  public final EmojiTextView textUnit;

  private InputBottomSheetBinding(ConstraintLayout rootView, AppCompatButton buttonConfirm,
      AppCompatEditText editInputCount, EmojiTextView textUnit) {
    this.rootView = rootView;
    this.buttonConfirm = buttonConfirm;
    this.editInputCount = editInputCount;
    this.textUnit = textUnit;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  public static InputBottomSheetBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false makes LayoutInflater return the layout's own root rather
   * than parent, and bind needs that root. The parent still supplies layout params, and the root
   * is attached afterwards by hand. Passing attachToParent true with a null parent throws
   * NullPointerException at addView.
   */
  public static InputBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_input_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Reports only the first missing view, because id is overwritten before each lookup and read
   * only in the error path.
   */
  public static InputBottomSheetBinding bind(View rootView) {
    // Looks up each required view in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.buttonConfirm;
      AppCompatButton buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.editInputCount;
      AppCompatEditText editInputCount = ViewBindings.findChildViewById(rootView, id);
      if (editInputCount == null) {
        break missingId;
      }

      id = R.id.textUnit;
      EmojiTextView textUnit = ViewBindings.findChildViewById(rootView, id);
      if (textUnit == null) {
        break missingId;
      }

      return new InputBottomSheetBinding((ConstraintLayout) rootView, buttonConfirm, editInputCount,
          textUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
