/*
 * Listener that only shows the panel's error message, built from the CLAWBACK_NOT_EDITABLE prompt
 * and title labels. It changes no state and loads nothing.
 */
package com.norvaza.oms.gui.us.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClawbackNotEditableAction implements ActionListener
{
	final InsurerSalesHistoryPanel_US panel;
	
	ClawbackNotEditableAction(InsurerSalesHistoryPanel_US panel)
	{
		this.panel = panel;
	}
	
	public void actionPerformed(ActionEvent evt)
    {
    	panel.showErrorMessage(InsurerSalesHistoryPanel_US.labels.getString("CLAWBACK_NOT_EDITABLE_PROMPT"),
    			InsurerSalesHistoryPanel_US.labels.getString("CLAWBACK_NOT_EDITABLE_TITLE"));
    }
}
