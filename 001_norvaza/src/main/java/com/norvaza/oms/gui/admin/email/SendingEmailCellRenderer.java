/*
 * Draws sending-email list entries in the plain font; only the entry whose address equals the
 * localized CREATE_NEW_BUTTON label gets a pencil icon and bold.
 */
package com.norvaza.oms.gui.admin.email;

import com.norvaza.oms.common.client.SendingEmail;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GuiConstants;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class SendingEmailCellRenderer extends DefaultListCellRenderer {

	/**
	 * Show the CREATE_NEW item with a pencil icon and a bold font
	 */
	@Override
	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {
		super.getListCellRendererComponent(list, value, index, isSelected,
				cellHasFocus);
		// The font is reset on every call because one component draws every row.
		setFont(GuiConstants.plainFont);
		SendingEmail email = (SendingEmail) value;
		// A null value skips the check and stays plain.
		if (email != null && OMSClient.loadLabels().getString("CREATE_NEW_BUTTON").equals(email.getEmailAddress())) {
			setIcon(OMSClient.loadIcon("BUTTON_PENCIL_ICON"));
			setFont(GuiConstants.boldFont);
		}
		return this;
	}
}
