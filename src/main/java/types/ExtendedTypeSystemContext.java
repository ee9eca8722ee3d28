/*
 * Adds no members; implementing it means implementing TypeSystemContext.
 */
package types;

public interface ExtendedTypeSystemContext extends TypeSystemContext {
}
