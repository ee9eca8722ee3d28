/*
 * Binds a FrameLayout root to nine child views looked up by id, so callers reach them through
 * final fields. bind is the only way to create one, because the constructor is private. It checks
 * each id in turn, casts the root and returns the binding, or throws naming the first absent id.
 * getRoot hands back the same root that was passed to bind.
 */
package ru.teldevia.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.teldevia.R;

/**
 * The store list page: kitchen tags, the store list, its loading and empty states, and the filter,
 * map and search buttons.
 */
public final class FragmentWelveMexBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, while the children are public fields.
   */
  private final FrameLayout rootView;

  public final LottieAnimationView animationView;

  public final FloatingActionButton btnFilter;

  public final AppCompatImageView btnMapView;

  public final AppCompatImageView btnSearch;

  public final FrameLayout frameLayoutEmptyFilter;

  public final ProgressBar progress;

  public final ShimmerFrameLayout shimmerView;

  public final RecyclerView storeList;

  public final RecyclerView tagsRecycler;

  /**
   * Private, so every instance comes from bind and no field is ever null.
   */
  private FragmentWelveMexBinding(FrameLayout rootView, LottieAnimationView animationView,
      FloatingActionButton btnFilter, AppCompatImageView btnMapView, AppCompatImageView btnSearch,
      FrameLayout frameLayoutEmptyFilter, ProgressBar progress, ShimmerFrameLayout shimmerView,
      RecyclerView storeList, RecyclerView tagsRecycler) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.btnFilter = btnFilter;
    this.btnMapView = btnMapView;
    this.btnSearch = btnSearch;
    this.frameLayoutEmptyFilter = frameLayoutEmptyFilter;
    this.progress = progress;
    this.shimmerView = shimmerView;
    this.storeList = storeList;
    this.tagsRecycler = tagsRecycler;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be the inflated layout root and a FrameLayout. The lookups search only beneath
   * it.
   */
  public static FragmentWelveMexBinding bind(View rootView) {
    // A missing child view breaks out with its id to the error below.
    int id;
    missingId: {
      // Lookup order decides the error: if animationView and storeList are both absent, only
      // animationView's id is reported.
      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.btnFilter;
      FloatingActionButton btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btnMapView;
      AppCompatImageView btnMapView = ViewBindings.findChildViewById(rootView, id);
      if (btnMapView == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      AppCompatImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.frameLayoutEmptyFilter;
      FrameLayout frameLayoutEmptyFilter = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutEmptyFilter == null) {
        break missingId;
      }

      // Bound as android.widget.ProgressBar. Any subclass fits, but a view of another class throws
      // ClassCastException here.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.shimmerView;
      ShimmerFrameLayout shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      id = R.id.storeList;
      RecyclerView storeList = ViewBindings.findChildViewById(rootView, id);
      if (storeList == null) {
        break missingId;
      }

      // storeList and tagsRecycler are both RecyclerViews, so swapping their ids or constructor
      // positions still compiles but wires each field to the other list.
      id = R.id.tagsRecycler;
      RecyclerView tagsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (tagsRecycler == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all nine lookups pass, so a missing child is reported
      // before a wrong root type.
      return new FragmentWelveMexBinding((FrameLayout) rootView, animationView, btnFilter,
          btnMapView, btnSearch, frameLayoutEmptyFilter, progress, shimmerView, storeList,
          tagsRecycler);
    }
    // id still holds the value set just before the failed lookup, and getResourceName gives its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
