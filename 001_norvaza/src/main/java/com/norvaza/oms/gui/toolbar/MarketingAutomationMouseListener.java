/*
 * On a mouse click, asks the panel's session to show module 2. Other mouse events keep the empty
 * MouseAdapter behaviour.
 */
package com.norvaza.oms.gui.toolbar;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MarketingAutomationMouseListener extends MouseAdapter {

	final MarketingAutomationNotificationToolbarButtonPanel panel;

	MarketingAutomationMouseListener(MarketingAutomationNotificationToolbarButtonPanel marketingAutomationNotificationToolbarButtonPanel) {
		panel = marketingAutomationNotificationToolbarButtonPanel;
	}

	@Override
	public void mouseClicked(MouseEvent me) {
		panel.session.showModule(2);
	}

}
