/*
 * Forwards each action on the insurer combo to its dialog's updateSaveState, so Save follows the
 * current selection.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InsurerComboListener implements ActionListener {
	final InsurerDialog owner;
	
	InsurerComboListener(final InsurerDialog owner) {
		this.owner = owner;
	}
	
	public void actionPerformed(ActionEvent evt) {
		this.owner.updateSaveState();
	}
}
