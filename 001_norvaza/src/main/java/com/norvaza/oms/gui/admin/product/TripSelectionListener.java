/*
 * Rechecks the dialog's save button on each trip selection, so save is enabled only once a real
 * trip is picked.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TripSelectionListener implements ActionListener
{
	final AccountNumbersDialog dialog;

	TripSelectionListener( AccountNumbersDialog dialog )
	{
		this.dialog = dialog;
	}

	public void actionPerformed( ActionEvent evt ) {
		dialog.updateSaveState();
	}
}
