/*
 * Checks ConsPStack through its public calls: building with plus, reading by index and by
 * iteration, removals that leave the original intact, and the exceptions for indices out of range
 * and for an exhausted iterator.
 */
package kotlin.k0.p.e.p0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class ConsPStackTest {
    /**
     * Pushes from the last element back, because plus prepends, so stackOf("a", "b") iterates a
     * and then b.
     */
    private static ConsPStack<String> stackOf(String... elements) {
        ConsPStack<String> stack = ConsPStack.empty();
        for (int index = elements.length - 1; index >= 0; index--) {
            stack = stack.plus(elements[index]);
        }
        return stack;
    }

    private static List<String> listOf(ConsPStack<String> stack) {
        List<String> elements = new ArrayList<>();
        stack.forEach(elements::add);
        return elements;
    }

    @Test
    public void prependGetIterateAndRemove() {
        ConsPStack<String> empty = ConsPStack.empty();
        ConsPStack<String> stack = empty.plus("c").plus("b").plus("a");

        assertEquals(0, empty.size());
        assertEquals(3, stack.size());
        assertEquals("b", stack.get(1));
        assertEquals(List.of("a", "b", "c"), listOf(stack));

        ConsPStack<String> removed = stack.minus(1);
        assertEquals(List.of("a", "c"), listOf(removed));
        assertEquals(List.of("a", "b", "c"), listOf(stack));
        assertEquals(List.of("b", "c"), listOf(stack.minus(0)));
        // Removing the last element rebuilds a and b over the shared empty list.
        assertEquals(List.of("a", "b"), listOf(stack.minus(2)));
    }

    @Test
    public void outOfRangeIsRefused() {
        ConsPStack<String> stack = stackOf("a", "b");

        // get(2) on two elements reaches the empty node at index size and still throws.
        assertThrows(IndexOutOfBoundsException.class, () -> stack.get(2));
        assertThrows(IndexOutOfBoundsException.class, () -> stack.get(-1));
        assertThrows(IndexOutOfBoundsException.class, () -> stack.get(3));
        assertThrows(IndexOutOfBoundsException.class, () -> ConsPStack.empty().get(0));
        // minus(2) fails inside get, before anything is removed.
        assertThrows(IndexOutOfBoundsException.class, () -> stack.minus(2));

        Iterator<String> iterator = stack.iterator();
        iterator.next();
        iterator.next();
        assertThrows(NoSuchElementException.class, iterator::next);
    }
}
