package com.norvaza.oms.gui.actions;

import com.norvaza.oms.common.client.HeidiHealthClientJournalEntry;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.journal.HeidiHealthSessionDialog;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;

import javax.swing.Icon;

/**
 * Menu action to launch a new Heidi Health session
 *
 */
@SuppressWarnings("serial")
public class HeidiHealthMenuAction extends SelectedClientGatedAction
{
	protected MainWindowActions controller;
	protected HeidiHealthSessionDialog journalDialog;

	/**
	 * Create a new menu action for launching Heidi Health
	 */
	public HeidiHealthMenuAction(MainWindowActions controller, String name, Icon icon)
	{
		super(controller, name, icon);
		this.controller = controller;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent)
	{
		// The dialog opens with no feature name, journal entry or parent entry ID.
		journalDialog = new HeidiHealthSessionDialog(GUIUtil.getOMSParentFrame(), true, controller.getCurrentUser(),
													 controller.getTargetedClient(), /*featureName*/null, /*clientJournalEntry*/null, /*parentEntryId*/null, 
													 /* isQuickNote */false);
		// Registers this action so the dialog's "startHeidiHealth" event reaches propertyChange
		// below.
		journalDialog.addPropertyChangeListener(this);
		journalDialog.setVisible(true);
	}

	/**
	 * Method that listens for change events in the selected client or when a new Heidi Health session should be started
	 * Specific to the HeidiHealthMenuAction dialog, due to the context the window is opened in triggers this code
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
		String property = evt.getPropertyName();
		if (property.equals("selectedClientInfo"))
		{
			// A change of selected client re-runs the permission check.
			setEnabled(isPermitted());
		}
		else if (evt.getPropertyName().equals("startHeidiHealth"))
		{
			// The new value must be a HeidiHealthClientJournalEntry, or the cast throws
			// ClassCastException.
			HeidiHealthClientJournalEntry journalEntry = (HeidiHealthClientJournalEntry)evt.getNewValue();
			controller.startHeidiHealthSession(journalEntry);
		}
	}
	
	/* (non-Javadoc)
	 * @see com.norvaza.oms.gui.actions.SelectedClientGatedAction#isPermitted()
	 */
	@Override
	protected boolean isPermitted()
	{
		// Short-circuit order makes sure getUser() is non-null before isValidHeidiHealthUser is
		// called.
		return (super.isPermitted() && controller.getTargetedClient() != null && 
				controller.getCurrentUser() != null && 
				OMSClient.getGlobalSettings().isHeidiHealthEnabled() && 
				controller.getCurrentUser().isValidHeidiHealthUser());
	}
}
