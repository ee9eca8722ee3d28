/*
 * Holds three int constants; nothing in this class reads them.
 */
package app.resources.ids;

public final class ResourceIdsA {
    public static final int firstId = 2131296726;
    public static final int secondId = 2131297276;
    public static final int thirdId = 2131297601;
}
