/*
 * Binds a FrameLayout root to two Lottie animation views and a StateViewFlipper found beneath it,
 * exposing them as final fields. bind resolves the children in field order and stops at the first
 * absent one.
 */
package ru.teldevia.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import ru.teldevia.R;
import ru.teldevia.presentation.views.StateViewFlipper;

/**
 * The splash screen: two animations over a state flipper.
 */
public final class ActivitySplashBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as FrameLayout.
   */
  private final FrameLayout rootView;

  public final LottieAnimationView lottieAnimationViewSplash1;

  public final LottieAnimationView lottieAnimationViewSplash2;

  public final StateViewFlipper stateViewFlipper;

  /**
   * Private, so bind is the only way to build an instance and every field has passed a null check.
   */
  private ActivitySplashBinding(FrameLayout rootView,
      LottieAnimationView lottieAnimationViewSplash1,
      LottieAnimationView lottieAnimationViewSplash2, StateViewFlipper stateViewFlipper) {
    this.rootView = rootView;
    this.lottieAnimationViewSplash1 = lottieAnimationViewSplash1;
    this.lottieAnimationViewSplash2 = lottieAnimationViewSplash2;
    this.stateViewFlipper = stateViewFlipper;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivitySplashBinding bind(View rootView) {
    // A missing child view breaks out with its id to the error below.
    int id;
    missingId: {
      // If both animations are absent, only this one is named, since it is checked first.
      id = R.id.lottieAnimationViewSplash1;
      LottieAnimationView lottieAnimationViewSplash1 = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationViewSplash1 == null) {
        break missingId;
      }

      id = R.id.lottieAnimationViewSplash2;
      LottieAnimationView lottieAnimationViewSplash2 = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationViewSplash2 == null) {
        break missingId;
      }

      id = R.id.stateViewFlipper;
      // Must sit below rootView, because findChildViewById does not match rootView itself.
      StateViewFlipper stateViewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (stateViewFlipper == null) {
        break missingId;
      }

      // The cast runs after all three lookups, so a root of another type that holds them fails
      // here with ClassCastException.
      return new ActivitySplashBinding((FrameLayout) rootView, lottieAnimationViewSplash1,
          lottieAnimationViewSplash2, stateViewFlipper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
