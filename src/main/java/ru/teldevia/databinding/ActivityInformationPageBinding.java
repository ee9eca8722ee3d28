/*
 * Gathers the four views of the information page (a shadow wrapper, a state flipper, a toolbar and
 * a web view) under a RelativeLayout root into final references. bind looks each one up by id in a
 * fixed order. It either returns a complete binding or throws with the first id it could not find,
 * and getRoot returns the root it was given.
 */
package ru.teldevia.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dd.ShadowLayout;

import ru.teldevia.R;
import ru.teldevia.presentation.views.StateViewFlipper;

@SuppressWarnings("all")
public final class ActivityInformationPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ShadowLayout shadowLayout;

  @NonNull
  public final StateViewFlipper stateFlipper;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webView;

  private ActivityInformationPageBinding(@NonNull RelativeLayout root,
      @NonNull ShadowLayout shadowLayout, @NonNull StateViewFlipper stateFlipper,
      @NonNull Toolbar toolbar, @NonNull WebView webView) {
    this.root = root;
    this.shadowLayout = shadowLayout;
    this.stateFlipper = stateFlipper;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityInformationPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.shadowLayoutToolbarInformationPage;
      ShadowLayout shadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayout == null) {
        break missingId;
      }

      id = R.id.stateViewFlipperInformationPage;
      StateViewFlipper stateFlipper = ViewBindings.findChildViewById(rootView, id);
      if (stateFlipper == null) {
        break missingId;
      }

      id = R.id.toolbarInformationPage;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webViewInformationPage;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a root of another type fails with
      // ClassCastException rather than the missing-view exception.
      return new ActivityInformationPageBinding((RelativeLayout) rootView, shadowLayout, stateFlipper,
          toolbar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
