/*
 * Shows its border only while the mouse is over the button, through HoverBorderListener.
 */
package com.norvaza.oms.gui.common.banner;

import javax.swing.JButton;

public class HoverBorderButton extends JButton
{

    public HoverBorderButton()
    {    	
    	setBorderPainted(false);
    	setFocusPainted(false);
    	addMouseListener( new HoverBorderListener(this) );
    }

}
