/*
 * Keeps an immutable singly linked list in which plus puts a new node in front of an existing one,
 * so every version shares its tail with the older ones. Each node stores its own size, and both
 * the iterator and the index checks use it to find the end at the shared empty node. get and
 * minus(int) start from nodeAt, which walks from the front. minus rebuilds only the nodes before
 * the removed element and reuses the rest.
 */
package kotlin.k0.p.e.p0;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Persistent List. Immutable.
 */
final class ConsPStack<E> implements Iterable<E> {
    /**
     * The one empty list, shared by all element types. Its head and tail stay null, so list ends
     * are found by size 0 rather than by null checks.
     */
    private static final ConsPStack<Object> EMPTY = new ConsPStack<>();

    public static <E> ConsPStack<E> empty() {
        // The unchecked cast holds because the empty list stores no element of any type.
        return (ConsPStack<E>) EMPTY;
    }

    final E head;
    final ConsPStack<E> tail;
    private final int size;

    private ConsPStack() {
        head = null;
        tail = null;
        size = 0;
    }

    private ConsPStack(E head, ConsPStack<E> tail) {
        this.head = head;
        this.tail = tail;
        // Each node caches its size, so a list of 3 has nodes sized 3, 2, 1 and 0.
        size = tail.size + 1;
    }

    /**
     * List with given element prepended
     */
    public ConsPStack<E> plus(E element) {
        return new ConsPStack<>(element, this);
    }

    /**
     * Iterator over the list's nodes
     */
    private static class NodeIterator<E> implements Iterator<E> {
        private ConsPStack<E> node;

        public NodeIterator(ConsPStack<E> node) {
            this.node = node;
        }

        @Override
        public boolean hasNext() {
            // Stops at the empty node, whose size is 0.
            return node.size > 0;
        }

        @Override
        public E next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            ConsPStack<E> node = this.node;
            this.node = node.tail;
            return node.head;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Iterator starting at given index
     */
    private Iterator<E> iterator(int index) {
        return new NodeIterator<>(nodeAt(index));
    }

    @Override
    public Iterator<E> iterator() {
        return iterator(0);
    }

    /**
     * Get node at given index
     */
    private ConsPStack<E> nodeAt(int index) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException();
        }
        if (index == 0) {
            return this;
        }
        // Walks one node per call, so reaching index n takes n nested calls.
        return tail.nodeAt(index - 1);
    }

    /**
     * Size of list
     */
    public int size() {
        return size;
    }

    /**
     * Get value at given index
     */
    public E get(int index) {
        // An index equal to size passes this check. nodeAt then gives the empty node, whose
        // iterator has no next, and the catch turns that into IndexOutOfBoundsException; so get(2)
        // on a two-element list still throws.
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException();
        }
        try {
            return iterator(index).next();
        } catch (NoSuchElementException e) {
            throw new IndexOutOfBoundsException("Index: " + index);
        }
    }

    /**
     * List without the first occurrence of given element
     */
    private ConsPStack<E> minus(Object o) {
        if (size == 0) {
            return this;
        }
        if (head.equals(o)) {
            return tail;
        }
        ConsPStack<E> subList = tail.minus(o);
        // An unchanged tail means o was not found, so this list is returned as is rather than
        // copied.
        if (subList == tail) {
            return this;
        }
        // Only the nodes in front of the removed one are copied: removing b from a, b, c puts a
        // new a node over the shared c node.
        return new ConsPStack<>(head, subList);
    }

    /**
     * List without element at given index
     */
    public ConsPStack<E> minus(int index) {
        // Removal goes by value: the element at index is looked up first, and then its first equal
        // occurrence from the front is dropped.
        return minus(get(index));
    }
}
