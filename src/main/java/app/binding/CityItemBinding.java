/*
 * Binds a city list item whose root is a RelativeLayout, looking up the name text and the
 * selection image by id and throwing if either is missing.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.vanniktech.emoji.EmojiTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.teldevia.R;

public final class CityItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EmojiTextView cityName;

  @NonNull
  public final AppCompatImageView viewSelected;

  private CityItemBinding(@NonNull RelativeLayout rootView, @NonNull EmojiTextView cityName,
      @NonNull AppCompatImageView viewSelected) {
    this.rootView = rootView;
    this.cityName = cityName;
    this.viewSelected = viewSelected;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CityItemBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still names the view that failed, which the code
    // after the block turns into a resource name for the message.
    int id;
    missingId: {
      id = R.id.cityName;
      EmojiTextView cityName = ViewBindings.findChildViewById(rootView, id);
      if (cityName == null) {
        break missingId;
      }

      // Checked only after cityName was found; if both views are missing, the message names
      // cityName, the first in order.
      id = R.id.viewSelected;
      AppCompatImageView viewSelected = ViewBindings.findChildViewById(rootView, id);
      if (viewSelected == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a RelativeLayout.
      return new CityItemBinding((RelativeLayout) rootView, cityName, viewSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
