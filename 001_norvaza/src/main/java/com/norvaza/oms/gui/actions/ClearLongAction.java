/*
 * Clears the order selection: the cast gives the null a static Long type, so overload resolution
 * picks the selectOrder that takes a Long.
 */
package com.norvaza.oms.gui.actions;

import com.norvaza.oms.gui.MainWindowActions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public class ClearLongAction extends AbstractAction {
	
	protected MainWindowActions controller;

	public ClearLongAction(MainWindowActions controller, String label, Icon icon) {
		super(label, icon);
		this.controller = controller;
	}

	public void actionPerformed(ActionEvent e) {
        controller.selectOrder((Long)null);
    }

}
