/*
 * Table model listener that turns any discrepancy table change into a panel notification.
 */
package com.norvaza.oms.gui.form;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class DiscrepancyTableListener implements TableModelListener {

	final FormsWizardInsurerDiscrepanciesPanel panel;
	
	DiscrepancyTableListener(FormsWizardInsurerDiscrepanciesPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void tableChanged(TableModelEvent e) {
		// The table event is dropped and null passed; the panel ignores its argument and fires an
		// empty property change.
		panel.propertyChange(null);
		
	}

}
