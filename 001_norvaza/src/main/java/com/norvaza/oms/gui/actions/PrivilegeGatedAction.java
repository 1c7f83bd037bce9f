/*
 * Base for actions whose enabled state follows the logged-on user's privileges. Subclasses fill
 * the privilege set in their constructors, and each loggedOnUser event from the controller runs
 * isPermitted again and sets enabled from its result.
 */
package com.norvaza.oms.gui.actions;

import com.norvaza.oms.gui.MainWindowActions;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashSet;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public abstract class PrivilegeGatedAction
	extends AbstractAction implements PropertyChangeListener {
	
	protected MainWindowActions controller;
	protected HashSet privileges;

	public PrivilegeGatedAction(MainWindowActions controller, String label,
			Icon icon) {
		super(label, icon);
		
		privileges = new HashSet();
		this.controller = controller;
		// Registration happens before the subclass constructor adds its privileges, and enabled
		// keeps AbstractAction's default of true until the first event arrives.
		this.controller.addListener(this);
	}

	protected boolean isPermitted() {
		return(controller.getCurrentUser() != null &&
				controller.getCurrentUser().hasPrivileges(privileges));
	}

	public void propertyChange(PropertyChangeEvent e) {
		String propertyName = e.getPropertyName();
		// With no user logged on, isPermitted returns false and the action is disabled.
		if (propertyName.equals("loggedOnUser")) {
			setEnabled(isPermitted());
		}
	}
}
