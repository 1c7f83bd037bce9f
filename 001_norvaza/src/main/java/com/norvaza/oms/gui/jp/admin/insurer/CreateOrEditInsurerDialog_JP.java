/*
 * Wraps the base insurer create-or-edit dialog with the same arguments, then makes it 25 pixels
 * taller than its preferred size and repacks so the window takes the new height.
 */
package com.norvaza.oms.gui.jp.admin.insurer;

import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.admin.insurer.CreateOrEditInsurerDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.Dimension;
import java.awt.Frame;

public class CreateOrEditInsurerDialog_JP extends CreateOrEditInsurerDialog
{
	public CreateOrEditInsurerDialog_JP(Frame parent, boolean requireAll, MainWindowActions callback,
			ResultCallback resultCallback, Insurer insurer, boolean canLinkClients)
	{
		super(parent, requireAll, callback, resultCallback, insurer, canLinkClients);
		// Width is kept and only height grows; for example, a preferred 400 by 300 becomes 400 by
		// 325.
		this.setPreferredSize(new Dimension(new Double(this.getPreferredSize().getWidth()).intValue(),
				new Double(this.getPreferredSize().getHeight()).intValue() + 25));
		this.pack();
	}
}
