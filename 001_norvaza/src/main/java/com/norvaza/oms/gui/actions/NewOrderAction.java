/*
 * Action with no enabled-state logic that tells the controller to open a new order; it passes no
 * client or selection.
 */
package com.norvaza.oms.gui.actions;

import com.norvaza.oms.gui.MainWindowActions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public class NewOrderAction extends AbstractAction {
	
	protected MainWindowActions controller;
	
	public NewOrderAction(MainWindowActions controller, String label, Icon icon) {
		super(label, icon);
		this.controller = controller;
	}

	public void actionPerformed(ActionEvent ae) {
		controller.openNewOrder();
	}

}
