/*
 * When the return date calendar fires and holds a selection, closes its popup, copies the selected
 * date string into the return date field and asks the owning dialog to recheck its OK button;
 * otherwise nothing happens.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handles date selection changes for a return.
 */
class ReturnDatePickerListener implements ActionListener {

	/** The owner. */
	final StockAidDetailsDialog owner;
	
	ReturnDatePickerListener(final StockAidDetailsDialog newOwner) {
		owner = newOwner;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void actionPerformed(final ActionEvent e) 
	{
		if(owner.returnDatePicker.getSelectedDate() != null) {
			owner.returnDatePicker.getPopupMenu().setVisible(false);
			owner.returnDateField.setText(owner.returnDatePicker.getSelectedDateString());
			owner.updateOkEnabled();
		}
		
		
	}

}
