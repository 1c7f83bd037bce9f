/*
 * Routes an edit button's click to TextSnippetPanel.editSnippet, which checks privileges for the
 * selected snippet.
 */
package com.norvaza.oms.gui.common.reporting.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditSnippetListener implements ActionListener
{
	final TextSnippetPanel panel;

	EditSnippetListener(TextSnippetPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent ae)
	{
		this.panel.editSnippet(ae);
	}
}
