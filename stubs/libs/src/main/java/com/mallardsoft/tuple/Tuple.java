// Stand-in for the Mallardsoft tuple library (not served by any registry): the base of Pair and
// Triple, with the static accessors of a pair's items.
package com.mallardsoft.tuple;

import java.io.Serializable;

/**
 * Base of the fixed-size value tuples. Tuples are compared by value and may travel to and from the
 * server.
 */
public abstract class Tuple implements Serializable {

    private static final long serialVersionUID = 1L;

    Tuple() {
    }

    /**
     * @param pair a pair
     * @return its first item
     */
    public static <A, B> A get1(Pair<A, B> pair) {
        return pair.first;
    }

    /**
     * @param pair a pair
     * @return its second item
     */
    public static <A, B> B get2(Pair<A, B> pair) {
        return pair.second;
    }
}
