package com.norvaza.oms.gui.common.reporting.viewer;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * After each key typed into the watched pane, lets the auto-complete look at the word at the
 * caret again, unless the pane is being rewritten with a snippet.
 */
class TextSnippetKeyListener extends KeyAdapter
{
	final TextSnippetAutoComplete editor;

	TextSnippetKeyListener(TextSnippetAutoComplete editor)
	{
		this.editor = editor;
	}

	@Override
	public void keyReleased(KeyEvent evt)
	{
		if (!this.editor.replacing)
		{
			this.editor.onCaretMoved();
		}
	}
}
