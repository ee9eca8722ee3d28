/*
 * Wraps a view tree whose root is a LinearLayout and keeps typed references to two of its
 * descendants, a title text view and a RecyclerView. The static bind method finds both children by
 * ID and passes them with the cast root to the private constructor, so every instance holds
 * non-null views, and getRoot returns the root given to bind.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vanniktech.emoji.EmojiTextView;

import ru.teldevia.R;

public final class CategoryListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmojiTextView categoryTitle;

  @NonNull
  public final RecyclerView innerCategoryList;

  private CategoryListBinding(@NonNull LinearLayout rootView,
      @NonNull EmojiTextView categoryTitle, @NonNull RecyclerView innerCategoryList) {
    this.rootView = rootView;
    this.categoryTitle = categoryTitle;
    this.innerCategoryList = innerCategoryList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryListBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump straight to the error path while id still holds
    // the ID that failed; if categoryTitle is found but innerCategoryList is not, the message
    // names innerCategoryList.
    missingId: {
      id = R.id.categoryTitle;
      EmojiTextView categoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      id = R.id.innerCategoryList;
      RecyclerView innerCategoryList = ViewBindings.findChildViewById(rootView, id);
      if (innerCategoryList == null) {
        break missingId;
      }

      return new CategoryListBinding((LinearLayout) rootView, categoryTitle, innerCategoryList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
