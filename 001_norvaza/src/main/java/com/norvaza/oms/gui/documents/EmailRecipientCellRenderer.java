/*
 * Renders EmailRecipient list entries as an HTML label showing the name followed by the address in
 * grey angle brackets. The icon is chosen by the recipient's type, and physicians also get their
 * salutation placed before the name.
 */
package com.norvaza.oms.gui.documents;

import com.norvaza.common.address.EmailRecipient;
import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.Physician;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.OMSClient;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JList;

public class EmailRecipientCellRenderer extends DefaultListCellRenderer {
	protected static ImageIcon blueprintIcon = OMSClient.loadIcon("BLUEPRINT_SMALL_ICON");
	protected static ImageIcon patientEmailIcon = OMSClient.loadIcon("PATIENT_EMAIL_RECIPIENT_LIST_ICON");
	protected static ImageIcon physicianIcon = OMSClient.loadIcon("PHYSICIAN_ICON");
	protected static ImageIcon emailMenuIcon = OMSClient.loadIcon("EMAIL_MENU_ICON");
	/**
	 * Shared by all instances and refreshed from the client's global settings on every render
	 * call.
	 */
	private static GlobalSettings settings;

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// The superclass call applies selection colors, and the text and icon are then replaced on
		// the same component that is returned.
		Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		settings = OMSClient.getGlobalSettings();
		EmailRecipient er = (EmailRecipient) value;
		// The &lt; and &gt; entities keep the brackets around the address from being read as an
		// HTML tag.
		setText("<html>" + er.toString() + " <font color=#6C6C6C>&lt;" + er.getEmailAddress() + "&gt;</font></html>");

		// The checks run in order and the first match wins, so a recipient that is both a User and
		// another type gets the blueprint icon.
		if (er instanceof User) {
			setIcon(blueprintIcon);
		} else if (er instanceof Physician) {
			// An empty salutation adds no leading space. A salutation such as "Dr" gives "Dr "
			// followed by the name.
			String salutation = settings.getSalutation(((Physician) er).getSalutation()).getDescription();
			setText("<html>" + (salutation.equals("") ? "" : salutation + " ") + er.toString() + " <font color=#6C6C6C>&lt;" + er.getEmailAddress()
					+ "&gt;</font></html>");
			setIcon(physicianIcon);
		} else if (er instanceof Client) {
			setIcon(patientEmailIcon);
		} else {
			setIcon(emailMenuIcon);
		}

		return c;
	}
}
