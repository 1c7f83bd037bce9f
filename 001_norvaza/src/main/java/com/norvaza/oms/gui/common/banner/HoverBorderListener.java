/*
 * Turns a HoverBorderButton's border on when the mouse enters it and off when the mouse leaves.
 */
package com.norvaza.oms.gui.common.banner;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class HoverBorderListener extends MouseAdapter
{
	final HoverBorderButton button;

	HoverBorderListener( HoverBorderButton button ) 
	{
		this.button = button;
	}

	@Override
	public void mouseEntered(MouseEvent e) 
	{
		button.setBorderPainted(true);
	}

	@Override
	public void mouseExited(MouseEvent e) 
	{
		button.setBorderPainted(false);
	}
}
