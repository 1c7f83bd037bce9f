/*
 * When fired, puts the text it was built with onto the button it was built with; both are fixed at
 * construction.
 */
package com.norvaza.oms.gui.admin.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

class SetButtonTextListener implements ActionListener
{
	final JButton button;
	final String text;
	final FormsRequestTabletSettingsPanel panel;


	SetButtonTextListener(FormsRequestTabletSettingsPanel panel, JButton button, String text)
	{
		this.panel = panel;
		this.button = button;
		this.text = text;
	}


	@Override
	public void actionPerformed(ActionEvent evt)
	{
		button.setText(text);
	}
}
