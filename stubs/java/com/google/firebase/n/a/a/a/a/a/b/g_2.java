// Stand-in for the immutable list shaded into Firebase, under the short name the code uses. It hands
// on to java.util.List.of.
package com.google.firebase.n.a.a.a.a.a.b;

import java.util.AbstractList;
import java.util.List;

public final class g_2<E> extends AbstractList<E> {
    private final List<E> elements;

    private g_2(List<E> elements) {
        this.elements = elements;
    }

    public static <E> g_2<E> i(E element) {
        return new g_2<>(List.of(element));
    }

    public static <E> g_2<E> k(E e1, E e2, E e3, E e4, E e5) {
        return new g_2<>(List.of(e1, e2, e3, e4, e5));
    }

    @Override
    public E get(int index) {
        return elements.get(index);
    }

    @Override
    public int size() {
        return elements.size();
    }
}
