package kotlin.k0.p.e.p0;

/** Builds a persistent stack and a persistent vector from a few values and prints what the calls give. */
public class Example {
    public static void main(String[] args) {
        a<String> empty = a.d();
        a<String> stack = empty.h("c").h("b").h("a");
        System.out.println("stack size " + stack.size() + ", get(1) " + stack.get(1));
        StringBuilder order = new StringBuilder();
        for (String element : stack) {
            order.append(element);
        }
        System.out.println("stack in order " + order + ", after f(0) size " + stack.f(0).size()
                + " first " + stack.f(0).get(0) + ", the original keeps " + stack.size());

        d_2<String> vector = d_2.<String>a().c(3, "three").c(-7, "minus seven").c(1000, "thousand");
        d_2<String> changed = vector.c(3, "THREE");
        System.out.println("vector b(3) " + vector.b(3) + ", b(-7) " + vector.b(-7) + ", b(1000) "
                + vector.b(1000) + ", b(4) " + vector.b(4) + "; after c(3, THREE) " + changed.b(3)
                + ", the original keeps " + vector.b(3));
    }
}
