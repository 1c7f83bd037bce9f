/*
 * Routes an add button's click to TextSnippetPanel.addSnippet, which checks privileges and opens
 * the snippet dialog.
 */
package com.norvaza.oms.gui.common.reporting.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddSnippetListener implements ActionListener
{
	final TextSnippetPanel panel;

	AddSnippetListener(TextSnippetPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent ae)
	{
		this.panel.addSnippet(ae);
	}
}
