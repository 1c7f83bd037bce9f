/*
 * A text area that shows a light-grey hint while it is empty and unfocused. The showBackgroundHint
 * flag makes getText report an empty string while the hint is on screen, and the two focus
 * handlers swap the hint out on focus and back in on blur.
 */
package com.norvaza.oms.gui.common;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextArea;

public class BackgroundHintTextArea extends JTextArea implements FocusListener
{
	private boolean showBackgroundHint;
	private String backgroundHint;
	
	/**
	 * Creates the BackgroundHintTextArea
	 *
	 * @param backgroundHint The text to be displayed initially
	 */
	public BackgroundHintTextArea(String backgroundHint)
	{
		super(backgroundHint);
		super.addFocusListener(this);
		super.setFont(UIConstants.DEFAULT_FONT);
		this.backgroundHint = backgroundHint;
		super.setForeground(Color.lightGray);
		showBackgroundHint = true;
	}
	
	@Override
	public void focusGained(FocusEvent e)
	{
		// getText is the override, so this also holds while the hint is shown; the hint is then
		// cleared and typing starts in black.
		if (getText().isEmpty())
		{
			super.setText("");
			super.setForeground(Color.black);
			showBackgroundHint = false;
		}
	}
	
	@Override
	public void focusLost(FocusEvent e)
	{
		if (getText().isEmpty())
		{
			super.setText(backgroundHint);
			super.setForeground(Color.lightGray);
			showBackgroundHint = true;
		}
	}
	
	@Override
	public String getText()
	{
		return (showBackgroundHint) ? "" : super.getText();
	}
}
