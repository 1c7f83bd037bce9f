/*
 * Keeps a table row only when the string value of its column 5 is in the key set given at
 * construction, so an empty set hides every row.
 */
package com.norvaza.oms.gui.accounting;

import java.util.Set;

import javax.swing.RowFilter;

class AccountSetRowFilter extends RowFilter {

    AccountSetRowFilter(Enter3pPaymentPanel panel, Set set) {
        super();
        this.panel = panel;
        keys = set;
    }

    public boolean include(javax.swing.RowFilter.Entry entry) {
        if (keys.contains(entry.getStringValue(5)))
            return true;
        else
            return false;
    }

    final Enter3pPaymentPanel panel;
    final Set keys;
}
