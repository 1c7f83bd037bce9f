/*
 * A text area that shows a grey hint until it gets focus, and shows it again when focus leaves
 * with the area empty. While the hint is displayed, the showingPlaceholder flag makes getText
 * report an empty string. Both focus handlers rely on that to treat the hint as no content.
 */
package com.norvaza.oms.gui.common;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextArea;

@SuppressWarnings("serial")
public class PlaceholderTextArea extends JTextArea implements FocusListener {
	private boolean showingPlaceholder;
	private final String placeholder;

	public PlaceholderTextArea(final String placeholder) {
		super(placeholder);
		super.addFocusListener(this);
		super.setFont(GuiConstants.plainFont);
		this.placeholder = placeholder;
		super.setForeground(Color.lightGray);
		showingPlaceholder = true;
	}

	public String getPlaceholder() {
		return placeholder;
	}

	@Override
	public void focusGained(FocusEvent e) {
		// getText is empty while the hint shows, so gaining focus clears the hint and switches to
		// black text.
		if (getText().isEmpty()) {
			super.setText("");
			super.setForeground(Color.black);
			showingPlaceholder = false;
		}
	}

	@Override
	public void focusLost(FocusEvent e) {
		if (getText().isEmpty()) {
			super.setText(placeholder);
			super.setForeground(Color.lightGray);
			showingPlaceholder = true;
		}
	}

	@Override
	public String getText() {
		return showingPlaceholder ? "" : super.getText();
	}

	// Show textfield ready, but without placeholder text
	public void clearPlaceholder() {
		if (isShowingPlaceholder()) {
			super.setText("");
			super.setForeground(Color.black);
			showingPlaceholder = false;
		}
	}

	public boolean isShowingPlaceholder() {
		return showingPlaceholder;
	}

	/**
	 * Changes only the flag, not the shown text or colour, so the caller must keep the two in
	 * step.
	 */
	public void setShowingPlaceholder(boolean showingPlaceholder) {
		this.showingPlaceholder = showingPlaceholder;
	}
}
