/*
 * Stores values at long indices in an immutable binary tree in which each node keeps its offset
 * from its parent's index; the root's offset is its absolute index. get and set subtract each
 * node's offset as they descend. set copies only the nodes on its path and rebuilds each of them
 * through withChildren, which reuses an unchanged node and otherwise goes through rebalanced.
 * Every empty child is the shared EMPTY node, which withOffset never changes.
 */
package kotlin.k0.p.e.p0;

/**
 * Weight-balanced tree keyed by offsets relative to the parent node.
 */
final class IntTree<V> {
    /**
     * This is the only node of size 0, because the no-argument constructor is used nowhere else;
     * set hangs every new leaf on it on both sides.
     */
    static final IntTree<Object> EMPTY = new IntTree<>();
    /**
     * Offset from parent index
     */
    private final long offset;
    /**
     * Node value; null for the empty node
     */
    private final V value;
    /**
     * Left subtree
     */
    private final IntTree<V> left;
    /**
     * Right subtree
     */
    private final IntTree<V> right;
    /**
     * Tree size. 0 for empty, otherwise sum of children's counts + 1
     */
    private final int size;

    private IntTree() {
        this.offset = 0;
        this.value = null;
        this.left = null;
        this.right = null;
        this.size = 0;
    }

    /**
     * Rebuilds a node, rotating when one side holds at least five times as many nodes as the
     * other. Offsets are relative to the parent, so every moved subtree is rebased onto its new
     * parent.
     */
    private static <V> IntTree<V> rebalanced(long i, V v, IntTree<V> l, IntTree<V> r) {
        int sl = l.size;
        int sr = r.size;
        if (sl + sr > 1) {
            // A rotation happens only at a size ratio of five or more: sizes 4 and 1 stay as they
            // are, while 5 and 1, or 2 and 0, rotate.
            if (sl >= 5 * sr) {
                IntTree<V> ll = l.left;
                IntTree<V> lr = l.right;
                // The single rotation is chosen when the inner grandchild is smaller than twice
                // the outer one, for example ll 1 and lr 1. With ll 0 and lr 2, the double
                // rotation is used instead.
                if (lr.size < 2 * ll.size) {
                    // Single rotation. With i 10 and l.offset -4, l becomes the root at 6, the old
                    // root sits at 4 below it, and lr gains l.offset.
                    return new IntTree<>(i + l.offset, l.value, ll, new IntTree<>(-l.offset, v, lr.withOffset(lr.offset + l.offset), r));
                } else {
                    // Double rotation. With i 10, l.offset -6 and lr.offset 3, lr becomes the root
                    // at 7, l sits 3 below it at 4, and the old root 3 above it at 10. Because l
                    // has at least two nodes here, lr is never empty in this branch.
                    IntTree<V> lrl = lr.left;
                    IntTree<V> lrr = lr.right;
                    return new IntTree<>(i + l.offset + lr.offset, lr.value, new IntTree<>(-lr.offset, l.value, ll, lrl.withOffset(lrl.offset + lr.offset)), new IntTree<>(-l.offset - lr.offset, v, lrr.withOffset(lrr.offset + l.offset + lr.offset), r));
                }
            } else if (sr >= 5 * sl) {
                IntTree<V> rl = r.left;
                IntTree<V> rr = r.right;
                if (rl.size < 2 * rr.size) {
                    return new IntTree<>(i + r.offset, r.value, new IntTree<>(-r.offset, v, l, rl.withOffset(rl.offset + r.offset)), rr);
                } else {
                    IntTree<V> rll = rl.left;
                    IntTree<V> rlr = rl.right;
                    return new IntTree<>(i + r.offset + rl.offset, rl.value, new IntTree<>(-r.offset - rl.offset, v, l, rll.withOffset(rll.offset + rl.offset + r.offset)), new IntTree<>(-rl.offset, r.value, rlr.withOffset(rlr.offset + rl.offset), rr));
                }
            }
        }
        return new IntTree<>(i, v, l, r);
    }

    private IntTree(long offset, V value, IntTree<V> left, IntTree<V> right) {
        this.offset = offset;
        this.value = value;
        this.left = left;
        this.right = right;
        this.size = left.size + 1 + right.size;
    }

    private IntTree<V> withChildren(IntTree<V> l, IntTree<V> r) {
        if (l == left & r == right) {
            return this;
        }
        return rebalanced(offset, value, l, r);
    }

    private IntTree<V> withOffset(long newOffset) {
        // Empty nodes keep offset 0, so rebasing the shared EMPTY never copies it.
        if (size == 0 || newOffset == offset) {
            return this;
        }
        return new IntTree<>(newOffset, value, left, right);
    }

    /**
     * Get value at given index
     */
    V get(long i) {
        // Worked example: after setting 3 and then -7, the root is at 3 and -7 is stored on its
        // left as a leaf with offset -10. get(-7) takes the left branch and finds -10 there.
        if (size == 0) {
            return null;
        } else if (i < offset) {
            // Child offsets count from this node's index, so the index is made relative before
            // descending.
            return left.get(i - offset);
        } else if (i > offset) {
            return right.get(i - offset);
        }
        return value;
    }

    /**
     * Set value at given index
     */
    IntTree<V> set(long i, V v) {
        if (size == 0) {
            // An empty slot becomes a leaf whose offset is the remaining relative index.
            return new IntTree<>(i, v, this, this);
        } else if (i < offset) {
            return withChildren(left.set(i - offset, v), right);
        } else if (i > offset) {
            return withChildren(left, right.set(i - offset, v));
        } else if (v == value) {
            // The values are compared by reference. The same object returns this node, so the tree
            // and its map stay unchanged; an equal but distinct value still builds a new node.
            return this;
        }
        return new IntTree<>(i, v, left, right);
    }
}
