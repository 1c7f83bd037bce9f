// Stand-in for the Mallardsoft tuple library (not served by any registry): three values.
package com.mallardsoft.tuple;

/**
 * Three values, equal to another triple with equal values. Callers hold triples untyped, so the
 * static accessors give the item as whatever type the caller expects.
 */
public class Triple<A, B, C> extends Tuple {

    private static final long serialVersionUID = 1L;

    final A first;
    final B second;
    final C third;

    /**
     * @param first first item, may be null
     * @param second second item, may be null
     * @param third third item, may be null
     */
    public Triple(A first, B second, C third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * @param triple a triple
     * @return its first item
     */
    @SuppressWarnings("unchecked")
    public static <T> T get1(Triple<?, ?, ?> triple) {
        return (T) triple.first;
    }

    /**
     * @param triple a triple
     * @return its second item
     */
    @SuppressWarnings("unchecked")
    public static <T> T get2(Triple<?, ?, ?> triple) {
        return (T) triple.second;
    }

    /**
     * @param triple a triple
     * @return its third item
     */
    @SuppressWarnings("unchecked")
    public static <T> T get3(Triple<?, ?, ?> triple) {
        return (T) triple.third;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || other.getClass() != getClass()) {
            return false;
        }
        Triple<?, ?, ?> triple = (Triple<?, ?, ?>) other;
        return Pair.equal(first, triple.first) && Pair.equal(second, triple.second) && Pair.equal(third, triple.third);
    }

    @Override
    public int hashCode() {
        int hash = first == null ? 0 : first.hashCode();
        hash = 31 * hash + (second == null ? 0 : second.hashCode());
        return 31 * hash + (third == null ? 0 : third.hashCode());
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ", " + third + ")";
    }
}
