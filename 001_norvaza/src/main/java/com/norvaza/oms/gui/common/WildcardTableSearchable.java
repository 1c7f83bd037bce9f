package com.norvaza.oms.gui.common;

import com.jidesoft.swing.TableSearchable;

import javax.swing.JTable;

/**
 * A wildcard searchable table class which extends the TableSearchable class.
 */
@SuppressWarnings({"unchecked"})
public class WildcardTableSearchable extends TableSearchable {
    public WildcardTableSearchable(JTable table) {
        super(table);
    }

    public boolean compare(String text, String pattern) {
        // A leading "*" lets the typed text match anywhere in the cell text, not only at its
        // start.
        pattern = "*" + pattern;
        return super.compare(text, pattern);
    }
}
