/*
 * Writes SearchActivity's dependencies straight into its fields, one static method per field, with
 * no checks.
 */
package search;

import app.search.ProductResultsAdapter;
import app.search.RecentInquiriesAdapter;
import app.search.SearchPresenter;
import app.search.StoreResultsAdapter;
import app.search.SuggestionsAdapter;
import app.welvemex.PagerTitleAdapter;
import ru.teldevia.presentation.ui.search.SearchActivity;

public final class SearchActivityInjector {
    public static void injectPresenter(SearchActivity activity, SearchPresenter presenter) {
        activity.presenter = presenter;
    }

    public static void injectTitleAdapter(SearchActivity activity, PagerTitleAdapter titleAdapter) {
        activity.titleAdapter = titleAdapter;
    }

    /**
     * Despite the method name, this sets the recentInquiriesAdapter field.
     */
    public static void injectFrequentInquiriesAdapter(SearchActivity activity, RecentInquiriesAdapter recentInquiriesAdapter) {
        activity.recentInquiriesAdapter = recentInquiriesAdapter;
    }

    public static void injectSuggestionAdapter(SearchActivity activity, SuggestionsAdapter suggestionAdapter) {
        activity.suggestionAdapter = suggestionAdapter;
    }

    /**
     * Despite the method name, this sets the frequentInquiriesAdapter field.
     */
    public static void injectSuggestionListAdapter(SearchActivity activity, SuggestionsAdapter frequentInquiriesAdapter) {
        activity.frequentInquiriesAdapter = frequentInquiriesAdapter;
    }

    public static void injectStoreAdapter(SearchActivity activity, StoreResultsAdapter storeAdapter) {
        activity.storeAdapter = storeAdapter;
    }

    /**
     * Sets the productFlowersAdapter field.
     */
    public static void injectProductAdapter(SearchActivity activity, ProductResultsAdapter productFlowersAdapter) {
        activity.productFlowersAdapter = productFlowersAdapter;
    }
}
