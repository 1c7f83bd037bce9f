/*
 * Sends clicks on the small count badge to the panel's handleClick, which opens the submitted and
 * completed forms requests.
 */
package com.norvaza.oms.gui.toolbar;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class FormsRequestMouseListener extends MouseAdapter {

	final FormsRequestNotificationToolbarButtonPanel panel;

	FormsRequestMouseListener(FormsRequestNotificationToolbarButtonPanel formsRequestNotificationToolbarButtonPanel) {
		panel = formsRequestNotificationToolbarButtonPanel;
	}

	@Override
	public void mouseClicked(MouseEvent me) {
		panel.handleClick(me);
	}

}
