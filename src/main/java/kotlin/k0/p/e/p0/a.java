package kotlin.k0.p.e.p0;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Persistent List. Immutable.
 */
final class a<E> implements Iterable<E> {
    /**
     * The one empty list, shared by all element types. Its c and d stay null, so list ends are
     * found by size 0 rather than by null checks.
     */
    private static final a<Object> b = new a<>();

    public static <E> a<E> d() {
        return (a<E>) b;
    }

    final E c;
    final a<E> d;
    private final int e;

    private a() {
        c = null;
        d = null;
        e = 0;
    }

    private a(E head, a<E> tail) {
        c = head;
        d = tail;
        // Each node caches its size, so a list of 3 has nodes sized 3, 2, 1 and 0.
        e = tail.e + 1;
    }

    /**
     * List with given element prepended
     */
    public a<E> h(E element) {
        return new a<>(element, this);
    }

    /**
     * Iterator over the list's nodes
     */
    private static class a_2<E> implements Iterator<E> {
        private a<E> b;

        public a_2(a<E> node) {
            this.b = node;
        }

        @Override
        public boolean hasNext() {
            // Stops at the empty node, whose size is 0.
            return b.e > 0;
        }

        @Override
        public E next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            a<E> node = this.b;
            this.b = node.d;
            return node.c;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Iterator starting at given index
     */
    private Iterator<E> e(int index) {
        return new a_2<>(i(index));
    }

    @Override
    public Iterator<E> iterator() {
        return e(0);
    }

    /**
     * Get node at given index
     */
    private a<E> i(int index) {
        if (index < 0 || index > e) {
            throw new IndexOutOfBoundsException();
        }
        if (index == 0) {
            return this;
        }
        // Walks one node per call, so reaching index n takes n nested calls.
        return d.i(index - 1);
    }

    /**
     * Size of list
     */
    public int size() {
        return e;
    }

    /**
     * Get value at given index
     */
    public E get(int index) {
        if (index < 0 || index > e) {
            throw new IndexOutOfBoundsException();
        }
        try {
            return e(index).next();
        } catch (NoSuchElementException e) {
            throw new IndexOutOfBoundsException("Index: " + index);
        }
    }

    /**
     * List without the first occurrence of given element
     */
    private a<E> g(Object o) {
        if (e == 0) {
            return this;
        }
        if (c.equals(o)) {
            return d;
        }
        a<E> subList = d.g(o);
        // An unchanged tail means o was not found, so this list is returned as is rather than
        // copied.
        if (subList == d) {
            return this;
        }
        return new a<>(c, subList);
    }

    /**
     * List without element at given index
     */
    public a<E> f(int index) {
        return g(get(index));
    }
}
