// Stand-in for the node type constants of the Aspose.Words Word document engine (not served by any
// registry). Only the type the client asks documents for is declared.
package com.aspose.words;

/**
 * Node type numbers accepted by {@link Document#getChildNodes(int, boolean)}.
 */
public final class NodeType {

    /** Drawing objects (pictures and other shapes) carrying an alternative text. */
    public static final int SHAPE = 18;

    private NodeType() {
    }
}
