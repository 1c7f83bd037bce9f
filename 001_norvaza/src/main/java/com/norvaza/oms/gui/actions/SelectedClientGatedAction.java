/*
 * Extends PrivilegeGatedAction so that an action also needs a targeted client to be enabled.
 */
package com.norvaza.oms.gui.actions;

import com.norvaza.oms.gui.MainWindowActions;

import java.beans.PropertyChangeEvent;

import javax.swing.Icon;

public abstract class SelectedClientGatedAction extends PrivilegeGatedAction {

	public SelectedClientGatedAction(MainWindowActions controller,
			String label, Icon icon) {
		super(controller, label, icon);
	}

	@Override
	protected boolean isPermitted() {
		return(super.isPermitted() &&
				controller.getTargetedClient() != null);
	}

	/**
	 * Replaces the base listener, so the enabled state is re-evaluated on selectedClientInfo
	 * events and no longer on loggedOnUser events.
	 */
	public void propertyChange(PropertyChangeEvent e) {
		String propertyName = e.getPropertyName();
		if (propertyName.equals("selectedClientInfo")) {
			setEnabled(isPermitted());
		}
	}
}
