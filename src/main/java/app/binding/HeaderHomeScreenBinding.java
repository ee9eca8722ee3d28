/*
 * Binds the home header layout. bind looks up pagerGifts and then the recommended title below a
 * LinearLayoutCompat root, and it builds the binding only when both exist. The first missing id is
 * turned into its resource name and thrown as a NullPointerException. A root of another type fails
 * with ClassCastException at the final cast.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vanniktech.emoji.EmojiTextView;

import ru.teldevia.R;

/**
 * The home list header: the stocks row and the recommended title.
 */
public final class HeaderHomeScreenBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;

  public final RecyclerView pagerGifts;

  public final EmojiTextView textHomeScreenRecommendedTitle;

  private HeaderHomeScreenBinding(LinearLayoutCompat rootView, RecyclerView pagerGifts,
      EmojiTextView textHomeScreenRecommendedTitle) {
    this.rootView = rootView;
    this.pagerGifts = pagerGifts;
    this.textHomeScreenRecommendedTitle = textHomeScreenRecommendedTitle;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static HeaderHomeScreenBinding bind(View rootView) {
    // A missing child view breaks out with its id to the error below.
    int id;
    missingId: {
      id = R.id.pagerGifts;
      // findChildViewById searches only the children of rootView and gives null when no child has
      // the id.
      RecyclerView pagerGifts = ViewBindings.findChildViewById(rootView, id);
      if (pagerGifts == null) {
        break missingId;
      }

      id = R.id.textHomeScreenRecommendedTitle;
      EmojiTextView textHomeScreenRecommendedTitle = ViewBindings.findChildViewById(rootView, id);
      if (textHomeScreenRecommendedTitle == null) {
        break missingId;
      }

      return new HeaderHomeScreenBinding((LinearLayoutCompat) rootView, pagerGifts,
          textHomeScreenRecommendedTitle);
    }
    // id still holds the lookup that failed. For example, when pagerGifts was found but the title
    // was not, the message names textHomeScreenRecommendedTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
