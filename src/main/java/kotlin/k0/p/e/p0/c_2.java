package kotlin.k0.p.e.p0;

/**
 * Weight-balanced tree keyed by offsets relative to the parent node.
 */
final class c_2<V> {
    static final c_2<Object> a = new c_2<>();
    /**
     * Offset from parent index
     */
    private final long b;
    /**
     * Node value; null for the empty node
     */
    private final V c;
    /**
     * Left subtree
     */
    private final c_2<V> d;
    /**
     * Right subtree
     */
    private final c_2<V> e;
    /**
     * Tree size. 0 for empty, otherwise sum of children's counts + 1
     */
    private final int f;

    private c_2() {
        this.b = 0;
        this.c = null;
        this.d = null;
        this.e = null;
        this.f = 0;
    }

    /**
     * Rebuilds a node, rotating when one side holds at least five times as many nodes as the
     * other. Offsets are relative to the parent, so every moved subtree is rebased onto its new
     * parent.
     */
    private static <V> c_2<V> c(long i, V v, c_2<V> l, c_2<V> r) {
        int sl = l.f;
        int sr = r.f;
        if (sl + sr > 1) {
            if (sl >= 5 * sr) {
                c_2<V> ll = l.d;
                c_2<V> lr = l.e;
                if (lr.f < 2 * ll.f) {
                    // Single rotation. With i 10 and l.b -4, l becomes the root at 6, the old root
                    // sits at 4 below it, and lr gains l.b.
                    return new c_2<>(i + l.b, l.c, ll, new c_2<>(-l.b, v, lr.e(lr.b + l.b), r));
                } else {
                    c_2<V> lrl = lr.d;
                    c_2<V> lrr = lr.e;
                    return new c_2<>(i + l.b + lr.b, lr.c, new c_2<>(-lr.b, l.c, ll, lrl.e(lrl.b + lr.b)), new c_2<>(-l.b - lr.b, v, lrr.e(lrr.b + l.b + lr.b), r));
                }
            } else if (sr >= 5 * sl) {
                c_2<V> rl = r.d;
                c_2<V> rr = r.e;
                if (rl.f < 2 * rr.f) {
                    return new c_2<>(i + r.b, r.c, new c_2<>(-r.b, v, l, rl.e(rl.b + r.b)), rr);
                } else {
                    c_2<V> rll = rl.d;
                    c_2<V> rlr = rl.e;
                    return new c_2<>(i + r.b + rl.b, rl.c, new c_2<>(-r.b - rl.b, v, l, rll.e(rll.b + rl.b + r.b)), new c_2<>(-rl.b, r.c, rlr.e(rlr.b + rl.b), rr));
                }
            }
        }
        return new c_2<>(i, v, l, r);
    }

    private c_2(long offset, V value, c_2<V> left, c_2<V> right) {
        this.b = offset;
        this.c = value;
        this.d = left;
        this.e = right;
        this.f = left.f + 1 + right.f;
    }

    private c_2<V> d(c_2<V> l, c_2<V> r) {
        if (l == d & r == e) {
            return this;
        }
        return c(b, c, l, r);
    }

    private c_2<V> e(long newOffset) {
        if (f == 0 || newOffset == b) {
            return this;
        }
        return new c_2<>(newOffset, c, d, e);
    }

    /**
     * Get value at given index
     */
    V a(long i) {
        if (f == 0) {
            return null;
        } else if (i < b) {
            // Child offsets count from this node's index, so the index is made relative before
            // descending.
            return d.a(i - b);
        } else if (i > b) {
            return e.a(i - b);
        }
        return c;
    }

    /**
     * Set value at given index
     */
    c_2<V> b(long i, V v) {
        if (f == 0) {
            // An empty slot becomes a leaf whose offset is the remaining relative index.
            return new c_2<>(i, v, this, this);
        } else if (i < b) {
            return d(d.b(i - b, v), e);
        } else if (i > b) {
            return d(d, e.b(i - b, v));
        } else if (v == c) {
            return this;
        }
        return new c_2<>(i, v, d, e);
    }
}
