/*
 * Passes each mouse click on the payment table to handleTableClick, which opens the editor only on
 * double-clicks.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PaymentTableMouseAdapter extends MouseAdapter{
	final PaymentHistoryDialog dialog;
	PaymentTableMouseAdapter(PaymentHistoryDialog dialog){
		this.dialog = dialog;
	}
	public void mouseClicked(MouseEvent evt) {
		dialog.handleTableClick(evt);
	}
}
