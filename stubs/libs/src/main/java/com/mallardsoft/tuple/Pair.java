// Stand-in for the Mallardsoft tuple library (not served by any registry): a pair of values.
package com.mallardsoft.tuple;

/**
 * Two values, equal to another pair with equal values (usable as a map key). Items are read with
 * the static {@code Pair.get1}/{@code Pair.get2} (declared in {@link Tuple}).
 */
public class Pair<A, B> extends Tuple {

    private static final long serialVersionUID = 1L;

    final A first;
    final B second;

    /**
     * @param first first item, may be null
     * @param second second item, may be null
     */
    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    /**
     * @param first first item
     * @param second second item
     * @return a pair of the two
     */
    public static <A, B> Pair<A, B> from(A first, B second) {
        return new Pair<A, B>(first, second);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || other.getClass() != getClass()) {
            return false;
        }
        Pair<?, ?> pair = (Pair<?, ?>) other;
        return equal(first, pair.first) && equal(second, pair.second);
    }

    @Override
    public int hashCode() {
        return 31 * (first == null ? 0 : first.hashCode()) + (second == null ? 0 : second.hashCode());
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }

    static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
