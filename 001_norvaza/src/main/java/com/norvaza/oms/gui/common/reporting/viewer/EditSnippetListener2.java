/*
 * Forwards an edit menu action to the owning task pane's panel, passing the triggering event on to
 * its editSnippet method.
 */
package com.norvaza.oms.gui.common.reporting.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditSnippetListener2 implements ActionListener {

	final TextSnippetTaskPane	taskPane;

	EditSnippetListener2(TextSnippetTaskPane taskPane) {
		this.taskPane = taskPane;
	}

	@Override
	public void actionPerformed(final ActionEvent event) {
		taskPane.panel.editSnippet(event);
	}
}
