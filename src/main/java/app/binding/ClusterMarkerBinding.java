/*
 * Holds the views of R.layout.view_cluster_marker: a FrameLayout root and an EmojiTextView with id
 * textViewClusterSize. The inflate overloads inflate that layout and forward the new root to bind.
 * bind looks up the text view under the root and returns the binding when it is present. When it
 * is absent, bind throws NullPointerException carrying the resource name of the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vanniktech.emoji.EmojiTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.teldevia.R;

public final class ClusterMarkerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EmojiTextView textViewClusterSize;

  private ClusterMarkerBinding(@NonNull FrameLayout rootView,
      @NonNull EmojiTextView textViewClusterSize) {
    this.rootView = rootView;
    this.textViewClusterSize = textViewClusterSize;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClusterMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, the only safe combination when no
    // container exists.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClusterMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The new view is not attached during inflation so that root is the layout's own FrameLayout;
    // passing parent still lets the inflater build matching layout params for it.
    View root = inflater.inflate(R.layout.view_cluster_marker, parent, false);
    if (attachToParent) {
      // Attaching manually after inflation keeps the returned view the marker root; this call
      // needs parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClusterMarkerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.textViewClusterSize;
      // findChildViewById is generic, so the assignment inserts a cast: a view with this id that
      // is not an EmojiTextView throws ClassCastException, while no such view returns null and
      // takes the break.
      EmojiTextView textViewClusterSize = ViewBindings.findChildViewById(rootView, id);
      if (textViewClusterSize == null) {
        break missingId;
      }

      // The FrameLayout cast is checked only on success, after the child lookup has passed.
      return new ClusterMarkerBinding((FrameLayout) rootView, textViewClusterSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
