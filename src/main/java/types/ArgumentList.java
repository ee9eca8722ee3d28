/*
 * Holds TypeArgument values in a resizable list that also serves as a TypeList. The Object-typed
 * contains, indexOf, lastIndexOf and remove overrides return false or -1 for non-null objects of
 * other types. Everything else goes to typed methods that call ArrayList's own versions, and
 * size() likewise goes through elementCount().
 */
package types;

import java.util.ArrayList;

public final class ArgumentList extends ArrayList<TypeArgument> implements TypeList {
    public ArgumentList(int initialCapacity) {
        super(initialCapacity);
    }

    public int lastIndexOfItem(TypeArgument item) {
        return super.lastIndexOf(item);
    }

    public boolean removeItem(TypeArgument item) {
        return super.remove(item);
    }

    @Override
    public final boolean contains(Object item) {
        // A null item passes this test, so contains(null) reaches ArrayList and is true when a
        // null element is stored.
        if (item == null ? false : !(item instanceof TypeArgument)) {
            return false;
        }
        return containsItem((TypeArgument) item);
    }

    @Override
    public final int indexOf(Object item) {
        if (item == null ? false : !(item instanceof TypeArgument)) {
            return -1;
        }
        return indexOfItem((TypeArgument) item);
    }

    @Override
    public final int lastIndexOf(Object item) {
        if (item == null ? false : !(item instanceof TypeArgument)) {
            return -1;
        }
        return lastIndexOfItem((TypeArgument) item);
    }

    /**
     * A matching item is removed at its first occurrence only, as with ArrayList.remove(Object).
     * For example, in a list holding a, b, a, remove(a) leaves b, a.
     */
    @Override
    public final boolean remove(Object item) {
        if (item == null ? false : !(item instanceof TypeArgument)) {
            return false;
        }
        return removeItem((TypeArgument) item);
    }

    public boolean containsItem(TypeArgument item) {
        return super.contains(item);
    }

    @Override
    public final int size() {
        // elementCount() calls super.size() directly; calling size() there would loop back here.
        return elementCount();
    }

    public int elementCount() {
        return super.size();
    }

    public int indexOfItem(TypeArgument item) {
        return super.indexOf(item);
    }
}
