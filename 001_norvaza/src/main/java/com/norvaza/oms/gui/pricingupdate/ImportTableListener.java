package com.norvaza.oms.gui.pricingupdate;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Re-validates the import dialog whenever the imported models table changes.
 **/
class ImportTableListener implements TableModelListener {

	/**
	 * tableChanged passes null, which is fine because propertyChange never reads its argument.
	 */
	final ImportConfirmDialog dialog;

	ImportTableListener(ImportConfirmDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void tableChanged(TableModelEvent e) {
		dialog.propertyChange(null);
	}

}
