package kotlin.k0.p.e.p0;

/**
 * Persistent vector backed by c_2. Immutable.
 */
final class d_2<V> {
    private static final d_2<Object> a = new d_2<>(c_2.a);

    /**
     * Get empty vector
     */
    public static <V> d_2<V> a() {
        return (d_2<V>) a;
    }

    private final c_2<V> b;

    private d_2(c_2<V> root) {
        this.b = root;
    }

    /**
     * The same vector is returned when the tree did not change, so a set that changes nothing
     * allocates nothing.
     */
    private d_2<V> d(c_2<V> root) {
        if (root == this.b) {
            return this;
        }
        return new d_2<>(root);
    }


    /**
     * Get value at given index
     */
    public V b(int i) {
        // An index that was never set yields null.
        return b.a(i);
    }

    /**
     * Set value at given index
     */
    public d_2<V> c(int i, V v) {
        return d(b.b(i, v));
    }
}
