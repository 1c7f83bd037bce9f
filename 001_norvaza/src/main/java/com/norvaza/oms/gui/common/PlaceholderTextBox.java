/*
 * The styled-pane version of the placeholder field: a hint fills the empty box, is removed on
 * focus and returns when focus leaves with no text. Unlike PlaceholderTextArea, it overrides
 * setText so that text set by code counts as content, and its own code writes through
 * super.setText to bypass that override.
 */
package com.norvaza.oms.gui.common;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

@SuppressWarnings("serial")
public class PlaceholderTextBox extends StyledTextPane implements FocusListener {
	private boolean showingPlaceholder;
	private final String placeholder;

	public PlaceholderTextBox(final String placeholder) {
		super.addFocusListener(this);
		super.setFont(GuiConstants.plainFont);
		// super.setText skips the override, which would clear the flag; the flag is then set true
		// to mark this text as the hint.
		super.setText(placeholder);
		showingPlaceholder = true;
		this.placeholder = placeholder;
	}

	public String getPlaceholder() {
		return placeholder;
	}

	@Override
	public void focusGained(FocusEvent e) {
		if (getText().isEmpty()) {
			super.setText("");
			super.setForeground(Color.black);
			showingPlaceholder = false;
		}
	}

	@Override
	public void focusLost(FocusEvent e) {
		if (getText().isEmpty()) {
			// Uses super.setText because the override would reset showingPlaceholder to false
			// right after the hint is written.
			super.setText(placeholder);
			super.setForeground(Color.lightGray);
			showingPlaceholder = true;
		}
	}

	@Override
	public void setText(String text) {
		// Text set by a caller, such as a stored draft, is content, not the placeholder.
		super.setText(text);
		showingPlaceholder = false;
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

	public void setShowingPlaceholder(boolean showingPlaceholder) {
		this.showingPlaceholder = showingPlaceholder;
	}
}
