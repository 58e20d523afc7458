package kotlin.k0.p.e.p0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class PersistentStackTest {
    private static a<String> stackOf(String... elements) {
        a<String> stack = a.d();
        for (int index = elements.length - 1; index >= 0; index--) {
            stack = stack.h(elements[index]);
        }
        return stack;
    }

    private static List<String> listOf(a<String> stack) {
        List<String> elements = new ArrayList<>();
        stack.forEach(elements::add);
        return elements;
    }

    @Test
    public void prependGetIterateAndRemove() {
        a<String> empty = a.d();
        a<String> stack = empty.h("c").h("b").h("a");

        assertEquals(0, empty.size());
        assertEquals(3, stack.size());
        assertEquals("b", stack.get(1));
        assertEquals(List.of("a", "b", "c"), listOf(stack));

        a<String> removed = stack.f(1);
        assertEquals(List.of("a", "c"), listOf(removed));
        assertEquals(List.of("a", "b", "c"), listOf(stack));
        assertEquals(List.of("b", "c"), listOf(stack.f(0)));
        assertEquals(List.of("a", "b"), listOf(stack.f(2)));
    }

    @Test
    public void outOfRangeIsRefused() {
        a<String> stack = stackOf("a", "b");

        assertThrows(IndexOutOfBoundsException.class, () -> stack.get(2));
        assertThrows(IndexOutOfBoundsException.class, () -> stack.get(-1));
        assertThrows(IndexOutOfBoundsException.class, () -> stack.get(3));
        assertThrows(IndexOutOfBoundsException.class, () -> a.d().get(0));
        assertThrows(IndexOutOfBoundsException.class, () -> stack.f(2));

        Iterator<String> iterator = stack.iterator();
        iterator.next();
        iterator.next();
        assertThrows(NoSuchElementException.class, iterator::next);
    }
}
