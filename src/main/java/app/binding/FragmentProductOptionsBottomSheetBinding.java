/*
 * Wraps an inflated bottom-sheet layout whose root is a CoordinatorLayout and exposes its seven
 * required child views as final fields. bind looks up each child by id in a fixed order and passes
 * them all to the private constructor, so a built instance never holds a null view. The first id
 * that cannot be found ends the lookup and is named in a NullPointerException.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vanniktech.emoji.EmojiTextView;

import ru.teldevia.R;

/**
 * Holds references only; the views belong to the hierarchy given to bind.
 */
public final class FragmentProductOptionsBottomSheetBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatButton buttonSaveOptions;

  @NonNull
  public final AppCompatImageView imageViewOptionsInfo;

  @NonNull
  public final LinearLayoutCompat linearButton;

  @NonNull
  public final RecyclerView recyclerViewOptions;

  @NonNull
  public final EmojiTextView textViewOptionDescription;

  @NonNull
  public final EmojiTextView textViewOptionName;

  @NonNull
  public final FrameLayout viewLoadingOptionsBottomSheet;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private FragmentProductOptionsBottomSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatButton buttonSaveOptions, @NonNull AppCompatImageView imageViewOptionsInfo,
      @NonNull LinearLayoutCompat linearButton, @NonNull RecyclerView recyclerViewOptions,
      @NonNull EmojiTextView textViewOptionDescription,
      @NonNull EmojiTextView textViewOptionName,
      @NonNull FrameLayout viewLoadingOptionsBottomSheet) {
    this.rootView = rootView;
    this.buttonSaveOptions = buttonSaveOptions;
    this.imageViewOptionsInfo = imageViewOptionsInfo;
    this.linearButton = linearButton;
    this.recyclerViewOptions = recyclerViewOptions;
    this.textViewOptionDescription = textViewOptionDescription;
    this.textViewOptionName = textViewOptionName;
    this.viewLoadingOptionsBottomSheet = viewLoadingOptionsBottomSheet;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductOptionsBottomSheetBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up, so after a break it still names the missing view.
    int id;
    // A break leaves this labelled block, skips the constructor and falls through to the error
    // below.
    missingId: {
      id = R.id.buttonSaveOptions;
      // findChildViewById searches below the root and returns null when no view has the id; its
      // result is cast to the declared type on assignment, so a view with this id but another
      // class throws ClassCastException instead.
      AppCompatButton buttonSaveOptions = ViewBindings.findChildViewById(rootView, id);
      if (buttonSaveOptions == null) {
        break missingId;
      }

      id = R.id.imageViewOptionsInfo;
      AppCompatImageView imageViewOptionsInfo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewOptionsInfo == null) {
        break missingId;
      }

      id = R.id.linearButton;
      LinearLayoutCompat linearButton = ViewBindings.findChildViewById(rootView, id);
      if (linearButton == null) {
        break missingId;
      }

      id = R.id.recyclerViewOptions;
      RecyclerView recyclerViewOptions = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewOptions == null) {
        break missingId;
      }

      id = R.id.textViewOptionDescription;
      EmojiTextView textViewOptionDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewOptionDescription == null) {
        break missingId;
      }

      id = R.id.textViewOptionName;
      EmojiTextView textViewOptionName = ViewBindings.findChildViewById(rootView, id);
      if (textViewOptionName == null) {
        break missingId;
      }

      id = R.id.viewLoadingOptionsBottomSheet;
      FrameLayout viewLoadingOptionsBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (viewLoadingOptionsBottomSheet == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed; a root that is not a
      // CoordinatorLayout throws ClassCastException here.
      return new FragmentProductOptionsBottomSheetBinding((CoordinatorLayout) rootView, buttonSaveOptions,
          imageViewOptionsInfo, linearButton, recyclerViewOptions, textViewOptionDescription,
          textViewOptionName, viewLoadingOptionsBottomSheet);
    }
    // getResourceName turns the numeric id into its full name, of the form package:id/entry, for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
