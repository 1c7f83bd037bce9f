/*
 * Opens the owning button's calendar popup at the mouse position on each click, but only while the
 * button is enabled.
 */
package com.norvaza.oms.gui.common;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CalendarPopupListener extends MouseAdapter {
	final CalendarButton button;
	
	CalendarPopupListener(CalendarButton calendarbutton){
		super();
		button = calendarbutton;
	}
	
    public void mouseClicked(MouseEvent e)
    {
        if (button.isEnabled())
        {
            button.popupMenu.show((Component)e.getSource(), e.getX(), e.getY());
        }
    }
}
