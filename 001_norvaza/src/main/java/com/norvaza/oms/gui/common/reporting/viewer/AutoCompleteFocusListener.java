/*
 * Hides the auto-complete hint window whenever the text pane loses focus. Gaining focus does
 * nothing, so the hint is not shown again here.
 */
package com.norvaza.oms.gui.common.reporting.viewer;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class AutoCompleteFocusListener implements FocusListener
{
	final TextSnippetAutoComplete editor;

	AutoCompleteFocusListener(TextSnippetAutoComplete editor)
	{
		this.editor = editor;
	}

	@Override
	public void focusGained(FocusEvent fe)
	{
	}

	@Override
	public void focusLost(FocusEvent fe)
	{
		if (this.editor.popup.isVisible())
		{
			this.editor.popup.setVisible(false);
		}
	}
}
