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
		// Consuming the event keeps the pane from inserting a
		// line break after the replacement.
		if ((evt.getKeyCode() == KeyEvent.VK_ENTER) && (this.editor.popup.isVisible()))
		{
			this.editor.replaceWithSnippet();
			evt.consume();
		}
	}
}
