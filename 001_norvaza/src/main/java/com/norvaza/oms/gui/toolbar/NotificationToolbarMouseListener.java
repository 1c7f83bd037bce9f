/*
 * Routes mouse clicks to the panel's onMouseClick, so each subclass, such as the forms-request
 * panel, decides what a click opens.
 */
package com.norvaza.oms.gui.toolbar;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class NotificationToolbarMouseListener extends MouseAdapter {
	
	final NotificationToolbarButtonPanel panel;
	
	NotificationToolbarMouseListener(NotificationToolbarButtonPanel notificationToolbarButtonPanel) {
		panel = notificationToolbarButtonPanel;
	}
	
	@Override
	public void mouseClicked(MouseEvent me) {
		panel.onMouseClick(me);
	}
	
}
