/*
 * When the recall date calendar fires and holds a selection, closes its popup, copies the selected
 * date string into the recall date field and asks the owning dialog to recheck its OK button;
 * otherwise nothing happens.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handles date selection changes for a recall.
 */
class RecallDatePickerListener implements ActionListener {

	/** The owner. */
	final StockAidDetailsDialog owner;
	
	RecallDatePickerListener(final StockAidDetailsDialog newOwner) {
		owner = newOwner;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void actionPerformed(final ActionEvent e) 
	{
		if(owner.recallDatePicker.getSelectedDate() != null) {
			owner.recallDatePicker.getPopupMenu().setVisible(false);
			owner.recallDateField.setText(owner.recallDatePicker.getSelectedDateString());
			owner.updateOkEnabled();
		}
		
		
	}

}
