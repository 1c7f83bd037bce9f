/*
 * Filters table rows against a set of allowed values that is kept by reference. Changes made to
 * that set take effect the next time the sorter filters again.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.util.Set;

import javax.swing.RowFilter;

class ClientGroupRestrictedRowFilter extends RowFilter<Object, Object> {
final Set allowedValues;
final ClientGroupDetailsPanel_LocationRestricted panel;

	ClientGroupRestrictedRowFilter(ClientGroupDetailsPanel_LocationRestricted r, Set s) {
		this.panel = r;
		this.allowedValues = s;
	}

	@Override
	public boolean include(Entry<? extends Object, ? extends Object> entry) {
		// keep only rows whose first column value is allowed
		return this.allowedValues.contains(entry.getStringValue(0));
	}

}
