package com.norvaza.oms.gui.common;

import com.jidesoft.swing.TreeSearchable;

import javax.swing.JTree;

/**
 * A wildcard searchable tree class which extends the TreeSearchable class.
 */
@SuppressWarnings({"unchecked"})
public class WildcardTreeSearchable extends TreeSearchable {
    public WildcardTreeSearchable(JTree tree) {
        super(tree);
    }

    public boolean compare(String text, String pattern) {
        // A leading "*" lets the typed text match anywhere in a node's text, not only at its
        // start.
        pattern = "*" + pattern;
        return super.compare(text, pattern);
    }
}
