// Stand-in for the node list of the Aspose.Words Word document engine (not served by any
// registry).
package com.aspose.words;

import java.util.ArrayList;
import java.util.List;

/**
 * The nodes found by {@link Document#getChildNodes(int, boolean)}, in document order. The list is
 * taken when the collection is made, so removing a node while walking it skips no other node.
 */
public class NodeCollection {

    private final List<Node> nodes;

    NodeCollection(List<? extends Node> nodes) {
        this.nodes = new ArrayList<Node>(nodes);
    }

    /**
     * @param index position in document order, from 0
     * @return the node at that position
     */
    public Node get(int index) {
        return nodes.get(index);
    }

    /**
     * @return number of nodes in the collection
     */
    public int getCount() {
        return nodes.size();
    }
}
