/*
 * Holds three int constants; nothing in this class reads them.
 */
package app.ui.bottomsheet;

public final class ResourceIdsD {
    public static final int firstId = 2131296582;
    public static final int secondId = 2131296602;
    public static final int thirdId = 2131297554;
}
