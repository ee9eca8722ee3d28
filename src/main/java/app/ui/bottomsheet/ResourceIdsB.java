/*
 * Holds one int constant; nothing in this class reads it.
 */
package app.ui.bottomsheet;

public final class ResourceIdsB {
    public static final int id = 2130968708;
}
