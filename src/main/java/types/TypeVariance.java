/*
 * Three variance kinds. toString() returns the label each constant was built with, for example
 * "in" for IN.
 */
package types;

public enum TypeVariance {
    IN("in"),
    OUT("out"),
    INV("");

    private final String label;

    private TypeVariance(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }

    private static final xb.a_2 variances = xb.b_2.a(values());
}
