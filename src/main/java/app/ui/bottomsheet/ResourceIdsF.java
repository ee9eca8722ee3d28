/*
 * Holds one int constant; nothing in this class reads it.
 */
package app.ui.bottomsheet;

public final class ResourceIdsF {
    public static final int id = 2131952215;
}
