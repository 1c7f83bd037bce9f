/*
 * A text field that shows a light-grey hint while it is empty, unfocused and the hint is enabled.
 * getText returns an empty string while showBackgroundHint is set, so callers do not see the hint
 * as input. Focus changes and setEnableBackgroundHint both go through setBackgroundHintVisable,
 * which acts only when that override reports no text.
 */
package com.norvaza.oms.gui.common;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

public class BackgroundHintTextField extends JTextField implements FocusListener
{
	private boolean   showBackgroundHint;
	private String    backgroundHint;
	private boolean enableBackgroundHint;
	
	public BackgroundHintTextField(String backgroundHint, boolean enableBackgroundHint)
	{
		// A null initial text leaves the field empty when the hint is disabled.
		super(enableBackgroundHint ? backgroundHint : null);
		super.addFocusListener(this);
		super.setFont(UIConstants.DEFAULT_FONT);
		this.backgroundHint		= backgroundHint;
		this.enableBackgroundHint	= enableBackgroundHint;
		this.showBackgroundHint		= enableBackgroundHint;
	}

	@Override
	public void focusGained(FocusEvent e)
	{
		setBackgroundHintVisable(false, enableBackgroundHint);
	}

	@Override
	public void focusLost(FocusEvent e)
	{
		setBackgroundHintVisable(true, enableBackgroundHint);
	}
	
	@Override
	public String getText()
	{
		return (showBackgroundHint) ? "" : super.getText();
	}
	
	private void setBackgroundHintVisable(boolean visable, boolean enabled)
	{
		// A field showing the hint counts as empty here, because getText is the override, so the
		// hint can be swapped for an empty black field.
		if ( ( getText().length() == 0 ) && enabled )
		{
			showBackgroundHint		= visable;
			super.setText(visable ? backgroundHint : "");
			super.setForeground(visable ? Color.lightGray : Color.black);
		}
	}
	
	public void setEnableBackgroundHint(boolean enableBackgroundHint)
	{
		this.enableBackgroundHint = enableBackgroundHint;
		
		if (enableBackgroundHint)
		{
			setBackgroundHintVisable(true, enableBackgroundHint);
		}
		else if ( ! enableBackgroundHint && showBackgroundHint )
		{
			// Passes true as enabled so the hint still showing is removed even though it is now
			// disabled.
			setBackgroundHintVisable(false, true);
		}
	}
	
	public boolean isShowBackgroundHint()
	{
		return showBackgroundHint;
	}
}
