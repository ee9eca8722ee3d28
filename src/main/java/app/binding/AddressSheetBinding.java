package app.binding;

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

/**
 * The root is exposed twice, as getRoot() and as the public sheet field. Both always hold the same
 * view.
 */
public final class AddressSheetBinding implements ViewBinding {
  private final BottomSheetLayout rootSheet;

  public final RecyclerView addressList;

  public final LinearLayoutCompat bottomControls;

  public final BottomSheetLayout sheet;

  public final AppCompatImageView clearButton;

  public final AppCompatImageView closeButton;

  public final CardView locationButton;

  public final AppCompatButton loginButton;

  public final AppCompatButton selectAddressButton;

  public final RelativeLayout selectCityLayout;

  public final AppCompatButton skipButton;

  public final EmojiTextView cityLabel;

  public final ConstraintLayout mainWrap;

  public final AppCompatTextView addressEdit;

  public final EmojiTextView addressHeader;

  public final FrameLayout progressFrame;

  public final FrameLayout savedAddressesFrame;

  public final FrameLayout mapFrame;

  public final AppCompatImageView centerMarker;

  public final FrameLayout markerFrame;

  public final EmojiTextView saveAddressText;

  private AddressSheetBinding(BottomSheetLayout rootSheet,
      RecyclerView addressList, LinearLayoutCompat bottomControls,
      BottomSheetLayout sheet, AppCompatImageView clearButton,
      AppCompatImageView closeButton, CardView locationButton,
      AppCompatButton loginButton, AppCompatButton selectAddressButton,
      RelativeLayout selectCityLayout, AppCompatButton skipButton,
      EmojiTextView cityLabel, ConstraintLayout mainWrap,
      AppCompatTextView addressEdit, EmojiTextView addressHeader,
      FrameLayout progressFrame, FrameLayout savedAddressesFrame,
      FrameLayout mapFrame, AppCompatImageView centerMarker,
      FrameLayout markerFrame, EmojiTextView saveAddressText) {
    this.rootSheet = rootSheet;
    this.addressList = addressList;
    this.bottomControls = bottomControls;
    this.sheet = sheet;
    this.clearButton = clearButton;
    this.closeButton = closeButton;
    this.locationButton = locationButton;
    this.loginButton = loginButton;
    this.selectAddressButton = selectAddressButton;
    this.selectCityLayout = selectCityLayout;
    this.skipButton = skipButton;
    this.cityLabel = cityLabel;
    this.mainWrap = mainWrap;
    this.addressEdit = addressEdit;
    this.addressHeader = addressHeader;
    this.progressFrame = progressFrame;
    this.savedAddressesFrame = savedAddressesFrame;
    this.mapFrame = mapFrame;
    this.centerMarker = centerMarker;
    this.markerFrame = markerFrame;
    this.saveAddressText = saveAddressText;
  }

  @Override
  public BottomSheetLayout getRoot() {
    return rootSheet;
  }

  /**
   * rootView must be non-null and hold all twenty child ids. A found view of the wrong class
   * throws ClassCastException at its assignment, not the missing-view error.
   */
  public static AddressSheetBinding bind(View rootView) {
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

      // The cast follows two lookups. If either of those views is missing, the missing id is
      // reported instead of a wrong root type.
      BottomSheetLayout sheet = (BottomSheetLayout) rootView;

      id = R.id.btnClearAddress;
      AppCompatImageView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.btnClose;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // btnLocation must be a CardView or a subclass, not a button widget.
      id = R.id.btnLocation;
      CardView locationButton = ViewBindings.findChildViewById(rootView, id);
      if (locationButton == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      AppCompatButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.btnSelectAddress;
      AppCompatButton selectAddressButton = ViewBindings.findChildViewById(rootView, id);
      if (selectAddressButton == null) {
        break missingId;
      }

      // btnSelectCity is bound as a RelativeLayout, so the layout must use that class or a
      // subclass for it.
      id = R.id.btnSelectCity;
      RelativeLayout selectCityLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectCityLayout == null) {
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
      ConstraintLayout mainWrap = ViewBindings.findChildViewById(rootView, id);
      if (mainWrap == null) {
        break missingId;
      }

      // editAddress must be an AppCompatTextView or a subclass. An edit field of another class
      // fails the assignment.
      id = R.id.editAddress;
      AppCompatTextView addressEdit = ViewBindings.findChildViewById(rootView, id);
      if (addressEdit == null) {
        break missingId;
      }

      id = R.id.editAddressHeader;
      EmojiTextView addressHeader = ViewBindings.findChildViewById(rootView, id);
      if (addressHeader == null) {
        break missingId;
      }

      id = R.id.frameLayoutProgress;
      FrameLayout progressFrame = ViewBindings.findChildViewById(rootView, id);
      if (progressFrame == null) {
        break missingId;
      }

      id = R.id.frameLayoutSavedAddresses;
      FrameLayout savedAddressesFrame = ViewBindings.findChildViewById(rootView, id);
      if (savedAddressesFrame == null) {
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
      FrameLayout markerFrame = ViewBindings.findChildViewById(rootView, id);
      if (markerFrame == null) {
        break missingId;
      }

      id = R.id.textViewSaveAddress;
      EmojiTextView saveAddressText = ViewBindings.findChildViewById(rootView, id);
      if (saveAddressText == null) {
        break missingId;
      }

      // Arguments are positional and many share a type: three image views, three buttons, four
      // frames, three emoji texts. A swap among them compiles but wires fields to the wrong views.
      return new AddressSheetBinding((BottomSheetLayout) rootView, addressList, bottomControls,
          sheet, clearButton, closeButton, locationButton, loginButton, selectAddressButton,
          selectCityLayout, skipButton, cityLabel, mainWrap, addressEdit, addressHeader,
          progressFrame, savedAddressesFrame, mapFrame, centerMarker, markerFrame, saveAddressText);
    }
    // Only the first missing id in lookup order is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
