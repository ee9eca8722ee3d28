/*
 * Three modes that TypeSystemContext.prepareForCheck accepts along with a type.
 */
package types;

public enum CheckMode {
    FOR_SUBTYPING,
    FOR_INCORPORATION,
    FROM_EXPRESSION;

    private static final xb.a_2 modes = xb.b_2.a(values());
}
