// Stand-in for the node base class of the Aspose.Words Word document engine (not served by any
// registry): the type a NodeCollection hands out.
package com.aspose.words;

/**
 * A part of a {@link Document} found by {@link Document#getChildNodes(int, boolean)}.
 */
public abstract class Node {

    /** Document the node belongs to. */
    final Document document;

    Node(Document document) {
        this.document = document;
    }
}
