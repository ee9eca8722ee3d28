/*
 * Collects the views of a store screen whose root is a BottomSheetLayout into one object with a
 * public field per view, so callers need no repeated id lookups or casts. The static bind walks
 * the given root and finds twenty-nine required child views one after another in a fixed order.
 * Only when every one is present does it call the private constructor; otherwise it throws a
 * NullPointerException naming the first missing id. The root itself fills both getRoot and the
 * bottomSheet field, so every binding returned by bind has all of its fields non-null.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.vanniktech.emoji.EmojiTextView;

import ru.teldevia.R;

public final class StoreBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind stores the same BottomSheetLayout here and in bottomSheet, so the
     * two always refer to one view.
     */
    private final BottomSheetLayout rootView;

    /**
     * First view bind looks for; if it is absent, the exception names appBarLayout and no other
     * lookup runs.
     */
    public final AppBarLayout appBarLayout;

    /**
     * A ConstraintLayout helper view that is found and held like any other, so its id must exist
     * under the root even though it draws no content of its own.
     */
    public final Barrier barrierInfo;

    /**
     * Never looked up by id: bind casts the root itself to BottomSheetLayout and stores it here as
     * well as in rootView.
     */
    public final BottomSheetLayout bottomSheet;

    /**
     * First of four image buttons; as with every public field, a binding returned by bind never
     * holds null here, so callers can attach listeners without null checks.
     */
    public final AppCompatImageView btnCall;

    public final AppCompatImageView btnSearch;

    public final AppCompatImageView btnStoreMenu;

    public final AppCompatImageView btnStoreOnMap;

    public final CardView cardViewStock;

    public final CollapsingToolbarLayout collapsingToolbarLayout;

    public final LinearLayoutCompat collapsingWrap;

    public final CoordinatorLayout coordinatorStore;

    public final EmojiTextView customTitle;

    public final CardView imageRoundWrap;

    public final LinearLayoutCompat imageWrap;

    /**
     * listProgressWrap and progressWrap are separate RelativeLayouts with separate ids, and both
     * must be present for bind to succeed.
     */
    public final RelativeLayout listProgressWrap;

    public final LinearLayoutCompat mainWrap;

    /**
     * A Space view, required like the rest; bind fails if its id is missing even though the view
     * shows nothing.
     */
    public final Space negativeMarginHelper;

    /**
     * productList, recyclerViewStockList and storeTagKitchenList are distinct RecyclerViews, each
     * found by its own id; adapters and layout managers are left to the caller.
     */
    public final RecyclerView productList;

    public final RelativeLayout progressWrap;

    public final RecyclerView recyclerViewStockList;

    public final AppCompatImageView storeBackgroundImage;

    public final EmojiTextView storeBonus;

    public final AppCompatImageView storeImage;

    public final EmojiTextView storePlace;

    public final RecyclerView storeTagKitchenList;

    public final EmojiTextView storeTime;

    public final EmojiTextView storeTitle;

    public final TabLayout tabLayoutMenu;

    public final AppCompatImageView timeIndicator;

    /**
     * Last view bind checks; reaching this lookup means every other view was already found.
     */
    public final Toolbar toolbar;

    /**
     * Only stores references and checks nothing, so the non-null guarantee comes from bind, its
     * only caller shown. Argument order in that call must match this parameter list. Many
     * parameters share a type, such as the EmojiTextViews and AppCompatImageViews, so a swapped
     * pair would still compile and bind views to the wrong fields.
     */
    private StoreBinding(BottomSheetLayout rootView, AppBarLayout appBarLayout,
            Barrier barrierInfo, BottomSheetLayout bottomSheet, AppCompatImageView btnCall,
            AppCompatImageView btnSearch, AppCompatImageView btnStoreMenu,
            AppCompatImageView btnStoreOnMap, CardView cardViewStock,
            CollapsingToolbarLayout collapsingToolbarLayout, LinearLayoutCompat collapsingWrap,
            CoordinatorLayout coordinatorStore, EmojiTextView customTitle,
            CardView imageRoundWrap, LinearLayoutCompat imageWrap,
            RelativeLayout listProgressWrap, LinearLayoutCompat mainWrap,
            Space negativeMarginHelper, RecyclerView productList, RelativeLayout progressWrap,
            RecyclerView recyclerViewStockList, AppCompatImageView storeBackgroundImage,
            EmojiTextView storeBonus, AppCompatImageView storeImage, EmojiTextView storePlace,
            RecyclerView storeTagKitchenList, EmojiTextView storeTime, EmojiTextView storeTitle,
            TabLayout tabLayoutMenu, AppCompatImageView timeIndicator, Toolbar toolbar) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.barrierInfo = barrierInfo;
        this.bottomSheet = bottomSheet;
        this.btnCall = btnCall;
        this.btnSearch = btnSearch;
        this.btnStoreMenu = btnStoreMenu;
        this.btnStoreOnMap = btnStoreOnMap;
        this.cardViewStock = cardViewStock;
        this.collapsingToolbarLayout = collapsingToolbarLayout;
        this.collapsingWrap = collapsingWrap;
        this.coordinatorStore = coordinatorStore;
        this.customTitle = customTitle;
        this.imageRoundWrap = imageRoundWrap;
        this.imageWrap = imageWrap;
        this.listProgressWrap = listProgressWrap;
        this.mainWrap = mainWrap;
        this.negativeMarginHelper = negativeMarginHelper;
        this.productList = productList;
        this.progressWrap = progressWrap;
        this.recyclerViewStockList = recyclerViewStockList;
        this.storeBackgroundImage = storeBackgroundImage;
        this.storeBonus = storeBonus;
        this.storeImage = storeImage;
        this.storePlace = storePlace;
        this.storeTagKitchenList = storeTagKitchenList;
        this.storeTime = storeTime;
        this.storeTitle = storeTitle;
        this.tabLayoutMenu = tabLayoutMenu;
        this.timeIndicator = timeIndicator;
        this.toolbar = toolbar;
    }

    /**
     * Returns the BottomSheetLayout passed to bind, the same object held in bottomSheet.
     */
    @Override
    public BottomSheetLayout getRoot() {
        return this.rootView;
    }

    /**
     * rootView must be a BottomSheetLayout whose subtree holds every id below. Each
     * findChildViewById result is assigned to a typed local. A view found under an id but of
     * another class therefore fails with ClassCastException at that assignment rather than
     * reaching the NullPointerException at the end.
     */
    public static StoreBinding bind(View rootView) {
        // id is overwritten before every lookup, so at the final throw it still holds the id whose
        // lookup returned null. If btnCall, btnSearch and btnStoreMenu are found but btnStoreOnMap
        // is not, id equals R.id.btnStoreOnMap and the message names it.
        int id = R.id.appBarLayout;
        AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
        if (appBarLayout != null) {
            id = R.id.barrierInfo;
            Barrier barrierInfo = ViewBindings.findChildViewById(rootView, id);
            if (barrierInfo != null) {
                // The root is cast only after appBarLayout and barrierInfo have been found. A root
                // missing either of them produces the NullPointerException before any cast is
                // tried. This step needs no lookup, so bottomSheet cannot be null.
                BottomSheetLayout bottomSheet = (BottomSheetLayout) rootView;
                id = R.id.btnCall;
                AppCompatImageView btnCall = ViewBindings.findChildViewById(rootView, id);
                if (btnCall != null) {
                    id = R.id.btnSearch;
                    AppCompatImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
                    if (btnSearch != null) {
                        id = R.id.btnStoreMenu;
                        AppCompatImageView btnStoreMenu = ViewBindings.findChildViewById(rootView, id);
                        if (btnStoreMenu != null) {
                            id = R.id.btnStoreOnMap;
                            AppCompatImageView btnStoreOnMap = ViewBindings.findChildViewById(rootView, id);
                            if (btnStoreOnMap != null) {
                                id = R.id.cardViewStock;
                                // Lookups follow the alphabetical order of the field names. When
                                // several views are missing, the message names only the
                                // alphabetically first: with both cardViewStock and toolbar
                                // absent, it reports cardViewStock.
                                CardView cardViewStock = ViewBindings.findChildViewById(rootView, id);
                                if (cardViewStock != null) {
                                    id = R.id.collapsingToolbarLayout;
                                    CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
                                    if (collapsingToolbarLayout != null) {
                                        id = R.id.collapsingWrap;
                                        LinearLayoutCompat collapsingWrap = ViewBindings.findChildViewById(rootView, id);
                                        if (collapsingWrap != null) {
                                            id = R.id.coordinatorStore;
                                            CoordinatorLayout coordinatorStore = ViewBindings.findChildViewById(rootView, id);
                                            if (coordinatorStore != null) {
                                                id = R.id.customTitle;
                                                EmojiTextView customTitle = ViewBindings.findChildViewById(rootView, id);
                                                if (customTitle != null) {
                                                    id = R.id.imageRoundWrap;
                                                    CardView imageRoundWrap = ViewBindings.findChildViewById(rootView, id);
                                                    if (imageRoundWrap != null) {
                                                        id = R.id.imageWrap;
                                                        LinearLayoutCompat imageWrap = ViewBindings.findChildViewById(rootView, id);
                                                        if (imageWrap != null) {
                                                            id = R.id.listProgressWrap;
                                                            RelativeLayout listProgressWrap = ViewBindings.findChildViewById(rootView, id);
                                                            if (listProgressWrap != null) {
                                                                id = R.id.mainWrap;
                                                                LinearLayoutCompat mainWrap = ViewBindings.findChildViewById(rootView, id);
                                                                if (mainWrap != null) {
                                                                    id = R.id.negativeMarginHelper;
                                                                    Space negativeMarginHelper = ViewBindings.findChildViewById(rootView, id);
                                                                    if (negativeMarginHelper != null) {
                                                                        id = R.id.productList;
                                                                        // First of three RecyclerView lookups. A list with
                                                                        // no items is still a found view; only a missing id
                                                                        // ends bind.
                                                                        RecyclerView productList = ViewBindings.findChildViewById(rootView, id);
                                                                        if (productList != null) {
                                                                            id = R.id.progressWrap;
                                                                            RelativeLayout progressWrap = ViewBindings.findChildViewById(rootView, id);
                                                                            if (progressWrap != null) {
                                                                                id = R.id.recyclerViewStockList;
                                                                                RecyclerView recyclerViewStockList = ViewBindings.findChildViewById(rootView, id);
                                                                                if (recyclerViewStockList != null) {
                                                                                    id = R.id.storeBackgroundImage;
                                                                                    AppCompatImageView storeBackgroundImage = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (storeBackgroundImage != null) {
                                                                                        id = R.id.storeBonus;
                                                                                        EmojiTextView storeBonus = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (storeBonus != null) {
                                                                                            id = R.id.storeImage;
                                                                                            AppCompatImageView storeImage = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (storeImage != null) {
                                                                                                id = R.id.storePlace;
                                                                                                EmojiTextView storePlace = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (storePlace != null) {
                                                                                                    id = R.id.storeTagKitchenList;
                                                                                                    RecyclerView storeTagKitchenList = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (storeTagKitchenList != null) {
                                                                                                        id = R.id.storeTime;
                                                                                                        EmojiTextView storeTime = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (storeTime != null) {
                                                                                                            id = R.id.storeTitle;
                                                                                                            EmojiTextView storeTitle = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (storeTitle != null) {
                                                                                                                id = R.id.tabLayoutMenu;
                                                                                                                TabLayout tabLayoutMenu = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (tabLayoutMenu != null) {
                                                                                                                    id = R.id.timeIndicator;
                                                                                                                    AppCompatImageView timeIndicator = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (timeIndicator != null) {
                                                                                                                        id = R.id.toolbar;
                                                                                                                        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (toolbar != null) {
                                                                                                                            // Reached only after all twenty-nine lookups
                                                                                                                            // succeeded. bottomSheet is passed twice, once as
                                                                                                                            // the root and once for the bottomSheet field, and
                                                                                                                            // the remaining arguments follow the constructor's
                                                                                                                            // parameter order.
                                                                                                                            return new StoreBinding(bottomSheet, appBarLayout, barrierInfo, bottomSheet, btnCall, btnSearch, btnStoreMenu, btnStoreOnMap, cardViewStock, collapsingToolbarLayout, collapsingWrap, coordinatorStore, customTitle, imageRoundWrap, imageWrap, listProgressWrap, mainWrap, negativeMarginHelper, productList, progressWrap, recyclerViewStockList, storeBackgroundImage, storeBonus, storeImage, storePlace, storeTagKitchenList, storeTime, storeTitle, tabLayoutMenu, timeIndicator, toolbar);
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever any lookup in the chain returned null. getResourceName turns the
        // numeric id into its resource name, such as a name ending in id/toolbar when only the
        // toolbar was missing.
        throw new NullPointerException("Missing required view with ID: "
            .concat(rootView.getResources().getResourceName(id)));
    }
}
