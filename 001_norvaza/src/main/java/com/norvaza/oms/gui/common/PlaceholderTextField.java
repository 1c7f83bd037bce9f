/*
 * A text field with a grey hint that can be switched on or off. Focus and setPlaceholderEnabled
 * change the display through updatePlaceholder, which acts only when the field reports no text and
 * the enabled argument is true. Gaining focus hides the hint, while losing focus or an unfocused
 * setText call shows it. Because getText returns an empty string while the hint is displayed, the
 * hint itself counts as empty.
 */
package com.norvaza.oms.gui.common;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

@SuppressWarnings("serial")
public class PlaceholderTextField extends JTextField implements FocusListener {
	private boolean showingPlaceholder;
	private String placeholder;
	private boolean placeholderEnabled;

	public PlaceholderTextField(String placeholder, boolean enabled) {
		super(enabled ? placeholder : null);
		super.addFocusListener(this);
		super.setFont(GuiConstants.plainFont);
		this.placeholder = placeholder;
		this.placeholderEnabled = enabled;
		// The hint shown at the start is not the field's value.
		this.showingPlaceholder = enabled;
		super.setForeground(enabled ? Color.lightGray : Color.black);
	}

	/** Text set by the program replaces the hint; empty text shows the hint again while the field is unfocused. */
	@Override
	public void setText(String text) {
		// The flag is cleared first so that getText inside updatePlaceholder sees the new text.
		// For example, setText("") on an unfocused, enabled field ends with the hint shown, while
		// setText("abc") keeps that text.
		showingPlaceholder = false;
		super.setText(text);
		super.setForeground(Color.black);
		if (!hasFocus()) {
			updatePlaceholder(true, placeholderEnabled);
		}
	}

	@Override
	public void focusGained(FocusEvent e) {
		updatePlaceholder(false, placeholderEnabled);
	}

	@Override
	public void focusLost(FocusEvent e) {
		updatePlaceholder(true, placeholderEnabled);
	}

	@Override
	public String getText() {
		return showingPlaceholder ? "" : super.getText();
	}

	private void updatePlaceholder(boolean show, boolean enabled) {
		if (getText().length() == 0 && enabled) {
			showingPlaceholder = show;
			// super.setText skips the override, which would reset the flag and call back into this
			// method.
			super.setText(show ? placeholder : "");
			super.setForeground(show ? Color.lightGray : Color.black);
		}
	}

	public void setPlaceholderEnabled(boolean placeholderEnabled) {
		this.placeholderEnabled = placeholderEnabled;
		if (placeholderEnabled) {
			// Shows the hint when the field is empty, even if it has focus.
			updatePlaceholder(true, placeholderEnabled);
		} else if (!placeholderEnabled && showingPlaceholder) {
			// Passes true explicitly because the field was just set to false, which would make
			// updatePlaceholder do nothing; this removes a hint that is on screen.
			updatePlaceholder(false, true);
		}
	}

	public boolean isShowingPlaceholder() {
		return showingPlaceholder;
	}
}
