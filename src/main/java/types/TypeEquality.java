/*
 * A one-method contract comparing two KotlinType values, which TypeSystemContext extends.
 */
package types;

public interface TypeEquality {
    boolean equalTypes(KotlinType type1, KotlinType type2);
}
