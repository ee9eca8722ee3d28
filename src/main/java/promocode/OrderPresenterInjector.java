/*
 * Fills OrderPresenter's lateinit provider, which applyPromo reads; if it is unset, that read
 * throws.
 */
package promocode;


public final class OrderPresenterInjector {
    public static void injectPresenter(OrderPresenter fragment, OrderCardsProvider provider) {
        fragment.provider = provider;
    }
}
