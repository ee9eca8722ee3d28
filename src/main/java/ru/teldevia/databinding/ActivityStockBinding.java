/*
 * Binds the stock detail layout: bind looks up six required children under a LinearLayoutCompat
 * root in a fixed order. It returns a binding whose public fields hold them, or throws naming the
 * first child not found. getRoot then hands back the same root that bind received.
 */
package ru.teldevia.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vanniktech.emoji.EmojiTextView;

import ru.teldevia.R;
import ru.teldevia.presentation.views.StateViewFlipper;

/**
 * The stock detail screen: toolbar, image, title and an HTML description.
 */
public final class ActivityStockBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;

  public final WebView descriptionWebView;

  public final AppCompatImageView imageViewStockDetail;

  public final StateViewFlipper stateViewFlipper;

  public final EmojiTextView titleText;

  public final Toolbar toolbar;

  public final EmojiTextView toolbarTitle;

  /**
   * Private, so bind is the only way to build an instance, and each argument has passed its null
   * check by then.
   */
  private ActivityStockBinding(LinearLayoutCompat rootView, WebView descriptionWebView,
      AppCompatImageView imageViewStockDetail, StateViewFlipper stateViewFlipper,
      EmojiTextView titleText, Toolbar toolbar, EmojiTextView toolbarTitle) {
    this.rootView = rootView;
    this.descriptionWebView = descriptionWebView;
    this.imageViewStockDetail = imageViewStockDetail;
    this.stateViewFlipper = stateViewFlipper;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static ActivityStockBinding bind(View rootView) {
    // A missing child view breaks out with its id to the error below.
    int id;
    missingId: {
      // id is written before each lookup, so after a break it still names the missing view; if
      // titleText is absent, the three earlier lookups pass and id ends as R.id.titleText.
      id = R.id.descriptionWebView;
      // The generic result is cast on assignment, so a child of another class throws
      // ClassCastException instead of breaking out.
      WebView descriptionWebView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionWebView == null) {
        break missingId;
      }

      id = R.id.imageViewStockDetail;
      AppCompatImageView imageViewStockDetail = ViewBindings.findChildViewById(rootView, id);
      if (imageViewStockDetail == null) {
        break missingId;
      }

      id = R.id.stateViewFlipper;
      StateViewFlipper stateViewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (stateViewFlipper == null) {
        break missingId;
      }

      id = R.id.titleText;
      EmojiTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      EmojiTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The root cast runs only after all six lookups pass; a root that is not a
      // LinearLayoutCompat throws ClassCastException here.
      return new ActivityStockBinding((LinearLayoutCompat) rootView, descriptionWebView,
          imageViewStockDetail, stateViewFlipper, titleText, toolbar, toolbarTitle);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
