package com.norvaza.oms.gui.common.reporting.viewer;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class AutoCompleteKeyListener extends KeyAdapter
{
	final TextSnippetAutoComplete editor;

	AutoCompleteKeyListener(TextSnippetAutoComplete editor)
	{
		this.editor = editor;
	}

	@Override
	public void keyPressed(KeyEvent evt)
	{
		// Key code 10 is KeyEvent.VK_ENTER. Consuming the event keeps the pane from inserting a
		// line break after the replacement.
		if ((evt.getKeyCode() == 10) && (this.editor.popup.isVisible()))
		{
			this.editor.replaceWithSnippet();
			evt.consume();
		}
	}
}
