/*
 * Binds the views of an address-selection screen rooted in a BottomSheetLayout: an address list,
 * map and marker frames, an address text with header, a city selector, buttons and progress
 * frames. bind looks up nineteen children in a fixed order and hands them, with the root, to the
 * constructor. The first id not found stops the search and is reported in a NullPointerException.
 * The root appears twice, as rootSheet from getRoot and as the public sheet field. Several fields
 * are named differently from their layout ids, and only bind records the pairing.
 */
package ru.teldevia.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.vanniktech.emoji.EmojiTextView;

import ru.teldevia.R;

public final class FragmentSelectAddressBinding implements ViewBinding {
  private final BottomSheetLayout rootSheet;

  public final RecyclerView addressList;

  /**
   * Looked up by the id bottomControlView, not bottomControls.
   */
  public final LinearLayoutCompat bottomControls;

  /**
   * This is the same object as rootSheet; bind casts the root once for each.
   */
  public final BottomSheetLayout sheet;

  public final AppCompatImageView btnClearAddress;

  public final AppCompatImageView btnClose;

  /**
   * Looked up by the id btnLocation; the view is a CardView, not a button class.
   */
  public final CardView locationButton;

  public final AppCompatButton btnLogin;

  public final AppCompatButton btnSelectAddress;

  /**
   * A RelativeLayout bound under the id btnSelectCity, so click handling goes on that layout.
   */
  public final RelativeLayout btnSelectCity;

  /**
   * Looked up by the id btnSkip.
   */
  public final AppCompatButton skipButton;

  public final EmojiTextView cityLabel;

  public final ConstraintLayout constraintLayoutMainWrap;

  /**
   * Looked up by the id editAddress and typed AppCompatTextView, so the view under that id must be
   * that class or a subclass of it.
   */
  public final AppCompatTextView addressEdit;

  public final EmojiTextView editAddressHeader;

  public final FrameLayout frameLayoutProgress;

  public final FrameLayout frameLayoutSavedAddresses;

  /**
   * Looked up by the id mapWrap.
   */
  public final FrameLayout mapFrame;

  /**
   * Looked up by the id markerCenter.
   */
  public final AppCompatImageView centerMarker;

  public final FrameLayout markerWrap;

  public final EmojiTextView textViewSaveAddress;

  /**
   * The parameter order must match the argument list in bind exactly. Neighbours often share a
   * type (four FrameLayouts, three AppCompatButtons), so a swap still compiles but stores a view
   * in the wrong field.
   */
  private FragmentSelectAddressBinding(BottomSheetLayout rootSheet,
      RecyclerView addressList, LinearLayoutCompat bottomControls,
      BottomSheetLayout sheet, AppCompatImageView btnClearAddress,
      AppCompatImageView btnClose, CardView locationButton,
      AppCompatButton btnLogin, AppCompatButton btnSelectAddress,
      RelativeLayout btnSelectCity, AppCompatButton skipButton,
      EmojiTextView cityLabel, ConstraintLayout constraintLayoutMainWrap,
      AppCompatTextView addressEdit, EmojiTextView editAddressHeader,
      FrameLayout frameLayoutProgress, FrameLayout frameLayoutSavedAddresses,
      FrameLayout mapFrame, AppCompatImageView centerMarker,
      FrameLayout markerWrap, EmojiTextView textViewSaveAddress) {
    this.rootSheet = rootSheet;
    this.addressList = addressList;
    this.bottomControls = bottomControls;
    this.sheet = sheet;
    this.btnClearAddress = btnClearAddress;
    this.btnClose = btnClose;
    this.locationButton = locationButton;
    this.btnLogin = btnLogin;
    this.btnSelectAddress = btnSelectAddress;
    this.btnSelectCity = btnSelectCity;
    this.skipButton = skipButton;
    this.cityLabel = cityLabel;
    this.constraintLayoutMainWrap = constraintLayoutMainWrap;
    this.addressEdit = addressEdit;
    this.editAddressHeader = editAddressHeader;
    this.frameLayoutProgress = frameLayoutProgress;
    this.frameLayoutSavedAddresses = frameLayoutSavedAddresses;
    this.mapFrame = mapFrame;
    this.centerMarker = centerMarker;
    this.markerWrap = markerWrap;
    this.textViewSaveAddress = textViewSaveAddress;
  }

  @Override
  public BottomSheetLayout getRoot() {
    return rootSheet;
  }

  public static FragmentSelectAddressBinding bind(View rootView) {
    // A missing child view breaks out with its id to the error below.
    int id;
    missingId: {
      id = R.id.addressList;
      RecyclerView addressList = ViewBindings.findChildViewById(rootView, id);
      if (addressList == null) {
        break missingId;
      }

      id = R.id.bottomControlView;
      LinearLayoutCompat bottomControls = ViewBindings.findChildViewById(rootView, id);
      if (bottomControls == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById searches only below it.
      // This cast sits between lookups, so a root of another type throws ClassCastException before
      // the remaining ids are checked.
      BottomSheetLayout sheet = (BottomSheetLayout) rootView;

      id = R.id.btnClearAddress;
      AppCompatImageView btnClearAddress = ViewBindings.findChildViewById(rootView, id);
      if (btnClearAddress == null) {
        break missingId;
      }

      id = R.id.btnClose;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnLocation;
      CardView locationButton = ViewBindings.findChildViewById(rootView, id);
      if (locationButton == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      AppCompatButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnSelectAddress;
      AppCompatButton btnSelectAddress = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectAddress == null) {
        break missingId;
      }

      id = R.id.btnSelectCity;
      RelativeLayout btnSelectCity = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectCity == null) {
        break missingId;
      }

      id = R.id.btnSkip;
      AppCompatButton skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.cityLabel;
      EmojiTextView cityLabel = ViewBindings.findChildViewById(rootView, id);
      if (cityLabel == null) {
        break missingId;
      }

      id = R.id.constraintLayoutMainWrap;
      ConstraintLayout constraintLayoutMainWrap = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutMainWrap == null) {
        break missingId;
      }

      id = R.id.editAddress;
      AppCompatTextView addressEdit = ViewBindings.findChildViewById(rootView, id);
      if (addressEdit == null) {
        break missingId;
      }

      id = R.id.editAddressHeader;
      EmojiTextView editAddressHeader = ViewBindings.findChildViewById(rootView, id);
      if (editAddressHeader == null) {
        break missingId;
      }

      id = R.id.frameLayoutProgress;
      FrameLayout frameLayoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutProgress == null) {
        break missingId;
      }

      id = R.id.frameLayoutSavedAddresses;
      FrameLayout frameLayoutSavedAddresses = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutSavedAddresses == null) {
        break missingId;
      }

      id = R.id.mapWrap;
      FrameLayout mapFrame = ViewBindings.findChildViewById(rootView, id);
      if (mapFrame == null) {
        break missingId;
      }

      id = R.id.markerCenter;
      AppCompatImageView centerMarker = ViewBindings.findChildViewById(rootView, id);
      if (centerMarker == null) {
        break missingId;
      }

      id = R.id.markerWrap;
      FrameLayout markerWrap = ViewBindings.findChildViewById(rootView, id);
      if (markerWrap == null) {
        break missingId;
      }

      id = R.id.textViewSaveAddress;
      EmojiTextView textViewSaveAddress = ViewBindings.findChildViewById(rootView, id);
      if (textViewSaveAddress == null) {
        break missingId;
      }

      return new FragmentSelectAddressBinding((BottomSheetLayout) rootView, addressList, bottomControls,
          sheet, btnClearAddress, btnClose, locationButton, btnLogin, btnSelectAddress,
          btnSelectCity, skipButton, cityLabel, constraintLayoutMainWrap, addressEdit, editAddressHeader,
          frameLayoutProgress, frameLayoutSavedAddresses, mapFrame, centerMarker, markerWrap, textViewSaveAddress);
    }
    // The message carries the resource name of the id held at the break. For example, if every
    // earlier view was present but markerCenter was not, it names markerCenter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
