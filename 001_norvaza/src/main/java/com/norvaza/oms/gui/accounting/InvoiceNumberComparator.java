/*
 * Orders Invoice objects by ascending invoice number, comparing the long values directly so no
 * subtraction can overflow; arguments that are not Invoice objects throw ClassCastException.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.ebilling.Invoice;

import java.util.Comparator;

class InvoiceNumberComparator implements Comparator {
	final Enter3pPaymentPanel panel;
	
	InvoiceNumberComparator(Enter3pPaymentPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public int compare(Object o1, Object o2) {
		long inv1 = ((Invoice)o1).getInvoiceNumber();
		long inv2 = ((Invoice)o2).getInvoiceNumber();
		
		if (inv1 < inv2) {
			return -1;
		} else if (inv1 > inv2) {
			return 1;
		} else {
			return 0;
		}
	}
}
