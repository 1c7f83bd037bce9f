/*
 * Re-runs the panel's updateInactivityState after each insertion, removal or attribute change in
 * the inactivity spinner's text document, so Save enabling and the checkbox highlight follow
 * edits.
 */
package com.norvaza.oms.gui.admin.security;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class InactivityDocumentListener implements DocumentListener
{
	final SecuritySettingsPanel panel;
	
	InactivityDocumentListener(SecuritySettingsPanel panel)
	{
		this.panel = panel;
	}
	
	@Override
	public void insertUpdate(DocumentEvent e)
	{
		panel.updateInactivityState();
	}

	@Override
	public void removeUpdate(DocumentEvent e)
	{
		panel.updateInactivityState();
	}

	@Override
	public void changedUpdate(DocumentEvent e)
	{
		panel.updateInactivityState();
	}

}
