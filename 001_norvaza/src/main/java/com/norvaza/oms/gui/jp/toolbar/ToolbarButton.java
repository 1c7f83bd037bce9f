/*
 * Subclasses the privileged toolbar button; each of its three constructors passes its arguments
 * straight to the matching parent constructor, and only the four-argument one also sets the bold
 * large font.
 */
package com.norvaza.oms.gui.jp.toolbar;

import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.toolbar.PrivilegedToolbarButton;

public class ToolbarButton extends PrivilegedToolbarButton
{
	public ToolbarButton()
	{
		super();
	}

	public ToolbarButton(long[] requiredPrivileges, MainWindowActions callback, boolean requireAllPrivileges)
	{
		super(requiredPrivileges, callback, requireAllPrivileges);
	}

	public ToolbarButton(MainWindowActions callback, boolean requireAll, boolean requireAllPrivileges,
			boolean disabledIfNoPrivileges)
	{
		super(callback, requireAll, requireAllPrivileges, disabledIfNoPrivileges);

		this.setFont(GuiConstants.boldLargeFont);
	}
}
