/*
 * Forwards mouse presses and releases to the owning toolbar notification panel, which does all the
 * handling; other mouse events fall to MouseAdapter's empty defaults.
 */
package com.norvaza.oms.gui.toolbar;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PanelMouseListener extends MouseAdapter
{
	final EventToolbarNotificationPanel panel;
	
	PanelMouseListener(EventToolbarNotificationPanel panel) {
		this.panel = panel;
	}
	
@Override
public void mousePressed(MouseEvent e){
   panel.onNeedsActionMousePressed(e);
}
@Override
public void mouseReleased(MouseEvent e){
   panel.onNeedsActionMouseReleased(e);
}
}
