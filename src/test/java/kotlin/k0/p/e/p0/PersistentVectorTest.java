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

public class PersistentVectorTest {
    @Test
    public void setAndGetAtSparseAndNegativeIndices() {
        d_2<String> empty = d_2.a();
        d_2<String> vector = empty.c(5, "five").c(-3, "minus three").c(1_000_000, "million").c(Integer.MIN_VALUE, "min");

        assertEquals("five", vector.b(5));
        assertEquals("minus three", vector.b(-3));
        assertEquals("million", vector.b(1_000_000));
        assertEquals("min", vector.b(Integer.MIN_VALUE));
        assertNull(vector.b(4));
        assertNull(vector.b(0));
        assertNull(empty.b(5));
    }

    @Test
    public void setKeepsOlderVectorsAndReturnsTheSameOneWhenNothingChanges() {
        String five = "five";
        d_2<String> vector = d_2.<String>a().c(5, five).c(7, "seven");
        d_2<String> changed = vector.c(5, "FIVE");

        assertSame(vector, vector.c(5, five));
        assertSame(vector, vector.c(7, vector.b(7)));
        assertEquals("FIVE", changed.b(5));
        assertEquals("five", vector.b(5));
        assertEquals("seven", changed.b(7));
    }

    /** Ascending, descending and shuffled sets make the tree rotate both ways, singly and doubly. */
    @Test
    public void manyIndicesInAnyOrderRebalanceAndKeepEveryValue() {
        List<Integer> ascending = new ArrayList<>();
        for (int index = -500; index < 500; index++) {
            ascending.add(index * 7);
        }
        List<Integer> descending = new ArrayList<>(ascending);
        Collections.reverse(descending);
        List<Integer> shuffled = new ArrayList<>(ascending);
        Collections.shuffle(shuffled, new Random(42));

        for (List<Integer> order : List.of(ascending, descending, shuffled)) {
            Map<Integer, Integer> expected = new HashMap<>();
            d_2<Integer> first = d_2.<Integer>a().c(order.get(0), 0);
            d_2<Integer> vector = first;
            for (int index : order) {
                vector = vector.c(index, index + 1);
                expected.put(index, index + 1);
            }
            for (int index = -3600; index < 3600; index++) {
                assertEquals(expected.get(index), vector.b(index));
            }
            assertEquals(Integer.valueOf(0), first.b(order.get(0)));
            assertNull(first.b(order.get(1)));
        }
    }
}
