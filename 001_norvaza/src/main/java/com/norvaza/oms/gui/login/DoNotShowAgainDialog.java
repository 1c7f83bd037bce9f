/*
 * Builds a panel, not a window, that shows a message above a check box. Each click on the box
 * saves its state for the user under the given configuration key, through DoNotShowAgainListener.
 */
package com.norvaza.oms.gui.login;

import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.common.GuiConstants;

import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * Panel showing a message with a checkbox to not show it again
 *
 */
public class DoNotShowAgainDialog extends JPanel
{
	public DoNotShowAgainDialog(String msg, String showAgainConfig, User user, ResourceBundle labels)
	{
		super();
		this.setLayout(new MigLayout());
		this.add(new JLabel(msg), "grow, push, span");

		// Show the checkbox
		final JCheckBox doNotShowAgainCheckBox = new JCheckBox();
		doNotShowAgainCheckBox.setFont(GuiConstants.plainFont);
		// The box starts cleared each time the panel is built; a value is written only when the
		// user clicks it, so nothing is stored if it is never touched.
		doNotShowAgainCheckBox.setSelected(false);
		doNotShowAgainCheckBox.setText(labels.getString("DO_NOT_SHOW_THIS_AGAIN_MESSAGE"));
		doNotShowAgainCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		doNotShowAgainCheckBox.addActionListener(new DoNotShowAgainListener(this, showAgainConfig,
				doNotShowAgainCheckBox, user));
		this.add(doNotShowAgainCheckBox, "grow, push, span");
	}
}
