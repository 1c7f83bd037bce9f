/*
 * Swaps a button's icon between two icons on each action event it receives.
 */
package com.norvaza.oms.gui.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * This action listener causes a button to alternate between two icons.
 */
final class IconToggleListener implements ActionListener {

    final JButton button;

    final Icon onIcon;

    final Icon offIcon;

    private boolean alternate;

    IconToggleListener(JButton button, Icon onIcon, Icon offIcon) {
	this.button = button;
	this.onIcon = onIcon;
	this.offIcon = offIcon;
	this.alternate = false;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
	// Since alternate starts false, the first click shows offIcon, the second onIcon, and so on;
	// the initial icon is not set here.
	button.setIcon(alternate ? onIcon : offIcon);
	alternate = !alternate;
    }
}
