/*
 * Tests IntTreePMap as a sparse int-indexed vector. It checks values at far-apart and negative
 * indices, null for indices never set, and older vectors left unchanged by set. It also checks
 * that the same instance comes back when a set stores the same object, and that every value
 * survives a thousand sets made in three orders that force the tree to rebalance.
 */
package kotlin.k0.p.e.p0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class IntTreePMapTest {
    @Test
    public void setAndGetAtSparseAndNegativeIndices() {
        IntTreePMap<String> empty = IntTreePMap.empty();
        // Integer.MIN_VALUE lies so far below 5 that its index relative to 5 is outside the int
        // range, so it depends on IntTree's long indices.
        IntTreePMap<String> vector = empty.set(5, "five").set(-3, "minus three").set(1_000_000, "million").set(Integer.MIN_VALUE, "min");

        assertEquals("five", vector.get(5));
        assertEquals("minus three", vector.get(-3));
        assertEquals("million", vector.get(1_000_000));
        assertEquals("min", vector.get(Integer.MIN_VALUE));
        assertNull(vector.get(4));
        assertNull(vector.get(0));
        assertNull(empty.get(5));
    }

    @Test
    public void setKeepsOlderVectorsAndReturnsTheSameOneWhenNothingChanges() {
        String five = "five";
        IntTreePMap<String> vector = IntTreePMap.<String>empty().set(5, five).set(7, "seven");
        IntTreePMap<String> changed = vector.set(5, "FIVE");

        // The same String object hits IntTree's reference check, so no new tree or vector is made.
        assertSame(vector, vector.set(5, five));
        assertSame(vector, vector.set(7, vector.get(7)));
        assertEquals("FIVE", changed.get(5));
        assertEquals("five", vector.get(5));
        assertEquals("seven", changed.get(7));
    }

    /** Ascending, descending and shuffled sets make the tree rotate both ways, singly and doubly. */
    @Test
    public void manyIndicesInAnyOrderRebalanceAndKeepEveryValue() {
        List<Integer> ascending = new ArrayList<>();
        for (int index = -500; index < 500; index++) {
            // These are the multiples of 7 from -3500 to 3493, so the checked range of -3600 to
            // 3599 covers all of them and the gaps between them.
            ascending.add(index * 7);
        }
        List<Integer> descending = new ArrayList<>(ascending);
        Collections.reverse(descending);
        List<Integer> shuffled = new ArrayList<>(ascending);
        Collections.shuffle(shuffled, new Random(42));

        for (List<Integer> order : List.of(ascending, descending, shuffled)) {
            Map<Integer, Integer> expected = new HashMap<>();
            // first is set before the loop and kept, to show that the thousand later sets leave it
            // with only its one entry.
            IntTreePMap<Integer> first = IntTreePMap.<Integer>empty().set(order.get(0), 0);
            IntTreePMap<Integer> vector = first;
            for (int index : order) {
                vector = vector.set(index, index + 1);
                expected.put(index, index + 1);
            }
            for (int index = -3600; index < 3600; index++) {
                assertEquals(expected.get(index), vector.get(index));
            }
            assertEquals(Integer.valueOf(0), first.get(order.get(0)));
            assertNull(first.get(order.get(1)));
        }
    }
}
