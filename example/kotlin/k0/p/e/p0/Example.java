/*
 * Shows the two persistent structures at work. Three plus calls build a stack that reads a, b, c
 * from the front, and minus(0) drops the front while the original keeps its size of 3. Three sets
 * at scattered indices build a map, and replacing index 3 leaves the old map's value in place.
 */
package kotlin.k0.p.e.p0;

/** Builds a persistent stack and a persistent vector from a few values and prints what the calls give. */
public class Example {
    public static void main(String[] args) {
        ConsPStack<String> empty = ConsPStack.empty();
        ConsPStack<String> stack = empty.plus("c").plus("b").plus("a");
        System.out.println("stack size " + stack.size() + ", get(1) " + stack.get(1));
        StringBuilder order = new StringBuilder();
        for (String element : stack) {
            order.append(element);
        }
        System.out.println("stack in order " + order + ", after minus(0) size "
                + stack.minus(0).size() + " first " + stack.minus(0).get(0) + ", the original keeps "
                + stack.size());

        // The indices need not be near each other or positive; index 4 was never set and reads
        // null.
        IntTreePMap<String> vector = IntTreePMap.<String>empty().set(3, "three").set(-7, "minus seven")
                .set(1000, "thousand");
        IntTreePMap<String> changed = vector.set(3, "THREE");
        System.out.println("vector get(3) " + vector.get(3) + ", get(-7) " + vector.get(-7)
                + ", get(1000) " + vector.get(1000) + ", get(4) " + vector.get(4)
                + "; after set(3, THREE) " + changed.get(3) + ", the original keeps " + vector.get(3));
    }
}
