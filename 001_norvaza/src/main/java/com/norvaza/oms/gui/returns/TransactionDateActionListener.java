/*
 * Checks a date picked in the return date picker against the latest transaction date and
 * OMSClient's backdating settings, then either copies it into the return date field or rolls the
 * picker back. It reads and writes the panel's picker, text field and controller directly, so
 * these must exist before the first event arrives.
 */
package com.norvaza.oms.gui.returns;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.Date;

/**
 * ActionListener for the return date picker. The picked date is
 * validated here; an invalid date is replaced by the previous one.
 */
class TransactionDateActionListener implements ActionListener {
	
	final ReturnItemsPanel panel;
	
	TransactionDateActionListener(final ReturnItemsPanel returnItemsPanel) {
		this.panel = returnItemsPanel;
	}
	
    @Override
    public void actionPerformed(ActionEvent e) {
    	/* A date has been selected. */
        if (panel.returnDatePicker.getSelectedDate() != null) {
            // Hidden first, so the popup closes whether the date is accepted or rejected.
            panel.returnDatePicker.getPopupMenu().setVisible(false);
            
            // Goes to the validity check as null, since nothing in this method assigns it.
            Date lastSimilarDate = null;
            			
    		// When backdating is not based on the latest similar transaction, the latest
    		// transaction date for this return order is reloaded before the check reads it.
    		if (!OMSClient.isBackdateBasedOnLatestSimilar()) {
    			panel.guiController.loadLatestTransactionDate(panel.returnOrder);
    		}
    		
            if (OMSUtil.isTransactionDateValid(
            	panel.returnDatePicker.getSelectedDate(), 
                panel.guiController.getLatestTransactionDate(), 
                OMSClient.getBackdateGracePeriod(),
                OMSClient.getBackdateGracePeriodDays(),
                OMSClient.isFutureDateAccountingAllowed(Integer.valueOf(2)), 
                lastSimilarDate)) {
            	
                panel.returnDateField.setText(panel.returnDatePicker.getSelectedDateString());
                panel.updateButtonState();
                
        	} else {
        		// Rejected: after the message, the field's current text is parsed and reselected,
        		// so picker and field agree again; a parse failure leaves the picker on the
        		// rejected date.
        		panel.guiController.showInvalidDateMessage(Integer.valueOf(2));
        		
        		/* Bring the old date back */
        		try {
					Date date = OMSClient.getDateFormat().parse(
							panel.returnDateField.getText());
					panel.returnDatePicker.setSelectedDate(date);
				} catch (ParseException e1) {
					/* SHOULD NOT HAPPEN */					
				}
        	}
        }
    }
}
