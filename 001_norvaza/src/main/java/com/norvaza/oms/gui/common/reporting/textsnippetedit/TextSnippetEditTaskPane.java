/*
 * Behaves as its parent TextSnippetTaskPane and passes every constructor argument through
 * unchanged. The one difference is that it makes row-height updating a no-op.
 */
package com.norvaza.oms.gui.common.reporting.textsnippetedit;

import com.norvaza.oms.common.document.medicalreporting.TextSnippetCategory;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.common.reporting.viewer.TextSnippetPanel;
import com.norvaza.oms.gui.common.reporting.viewer.TextSnippetTaskPane;

import java.util.ResourceBundle;

import javax.swing.JTextPane;

public class TextSnippetEditTaskPane extends TextSnippetTaskPane
{

	public TextSnippetEditTaskPane(TextSnippetCategory category, JTextPane textComponent, TextSnippetPanel snippetPanel,
			ResourceBundle resourceBundle, User user)
	{
		super(category, textComponent, snippetPanel, resourceBundle, user);
	}

	/**
	 * Empty on purpose, so that the parent's row-height adjustment never runs for this pane and
	 * rows keep the table's default height.
	 */
	@Override
	protected void updateRowHeights()
	{
	}
}
