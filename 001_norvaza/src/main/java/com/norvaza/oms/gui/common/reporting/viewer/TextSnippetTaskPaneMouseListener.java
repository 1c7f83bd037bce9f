package com.norvaza.oms.gui.common.reporting.viewer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Presses drive selection and insertion; the popup menu is checked on press and on release, where
 * isPopupTrigger is checked.
 */
class TextSnippetTaskPaneMouseListener extends MouseAdapter {

	final TextSnippetTaskPane	taskPane;

	TextSnippetTaskPaneMouseListener(final TextSnippetTaskPane taskPane) {
		super();
		this.taskPane = taskPane;
	}

	@Override
	public void mousePressed(MouseEvent event) {
		taskPane.insertSelectedSnippet(event);
		if (event.isPopupTrigger()) {
			taskPane.handlePopupTrigger(event);
		}
	}

	@Override
	public void mouseReleased(MouseEvent event) {
		taskPane.handlePopupTrigger(event);
	}
}
