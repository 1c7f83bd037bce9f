/*
 * Prefixes each tree search with "*", so with wildcard matching the typed text may match anywhere
 * in a node.
 */
package com.norvaza.oms.gui.common;

import com.jidesoft.swing.TreeSearchable;

import javax.swing.JTree;

/**
 * WildcardTreeSearchable
 */
public class WildcardTreeSearchable extends TreeSearchable
{
    public WildcardTreeSearchable(JTree tree)
    {
        super(tree);
    }

    public boolean compare(String text, String searchingText)
    {
        return super.compare(text, "*" + searchingText);
    }
}
