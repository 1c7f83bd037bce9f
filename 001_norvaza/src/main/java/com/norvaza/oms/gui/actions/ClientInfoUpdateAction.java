/*
 * Action that passes the controller's targeted client to updateClientInfo; the cast only fixes the
 * static type used to choose the method, and a null target is passed on as null.
 */
package com.norvaza.oms.gui.actions;

import com.norvaza.oms.common.client.ClientInformation;
import com.norvaza.oms.gui.MainWindowActions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public class ClientInfoUpdateAction extends AbstractAction {
	
	protected MainWindowActions controller;
	
	public ClientInfoUpdateAction(MainWindowActions controller, String label, Icon icon) {
		super(label, icon);
		this.controller = controller;
	}

	public void actionPerformed(ActionEvent e) {
		controller.updateClientInfo((ClientInformation)controller.getTargetedClient());
	}

}
