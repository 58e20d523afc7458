/*
 * Wraps an IntTree root as an immutable int-indexed sparse vector. set builds a new root and wraps
 * it in a new vector, and get reads through the vector's own root, so older vectors keep their
 * values.
 */
package kotlin.k0.p.e.p0;

/**
 * Persistent vector backed by IntTree. Immutable.
 */
final class IntTreePMap<V> {
    private static final IntTreePMap<Object> EMPTY = new IntTreePMap<>(IntTree.EMPTY);

    /**
     * Get empty vector
     */
    public static <V> IntTreePMap<V> empty() {
        return (IntTreePMap<V>) EMPTY;
    }

    private final IntTree<V> root;

    private IntTreePMap(IntTree<V> root) {
        this.root = root;
    }

    /**
     * The same vector is returned when the tree did not change, so a set that changes nothing
     * allocates nothing.
     */
    private IntTreePMap<V> withRoot(IntTree<V> root) {
        if (root == this.root) {
            return this;
        }
        return new IntTreePMap<>(root);
    }


    /**
     * Get value at given index
     */
    public V get(int i) {
        // An index that was never set yields null.
        return root.get(i);
    }

    /**
     * Set value at given index
     */
    public IntTreePMap<V> set(int i, V v) {
        // The int index is widened to long, so a relative index such as Integer.MIN_VALUE minus 5
        // still fits.
        return withRoot(root.set(i, v));
    }
}
