/*
 * Sender email chooser for marketing automation, built on the combo box panel with a password row
 * added below it. The password row starts hidden and takes no layout space (hidemode 3) until
 * showPasswordPrompt receives type 1, which also swaps the banner subtitle; any other type hides
 * the row again. Password edits go to the inherited documentListener, and createNewEmail returns
 * the typed password as a string.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.gui.admin.email.SendingEmailComboBoxPanel;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;

import javax.swing.JLabel;
import javax.swing.JPasswordField;

public class MarketingAutomationSenderEmailPanel extends SendingEmailComboBoxPanel {

	private JLabel passwordLabel;
	private JPasswordField passwordField;
	
	public MarketingAutomationSenderEmailPanel() {
		super(labels.getString("ONLINE_BOOKING_SETUP_WIZARD_CONFIRM_BOOKING_EMAIL_LABEL"), labels.getString("SENDER_EMAIL_ADDRESS_LABEL").replace("*","").trim());
		selectByType(2);

		initPasswordFields();
	}
	
	private void initPasswordFields() {
		passwordLabel = new JLabel();
		passwordLabel.setText(labels.getString("PASSWORD_LABEL") + ":");
		passwordLabel.setFont(GuiConstants.plainFont);
		add(passwordLabel, "hidemode 3");
		
		passwordField = new JPasswordField();
		add(passwordField, "growx, wrap, hidemode 3");
		
		passwordLabel.setVisible(false);
		passwordField.setVisible(false);
		
		passwordField.getDocument().addDocumentListener(documentListener);
	}
	
	public void showPasswordPrompt(int emailtype) {
		boolean show = emailtype == 1;
		passwordLabel.setVisible(show);
		passwordField.setVisible(show);
		// Relies on the superclass having added its banner as the first component.
		HtmlBannerPanel banner = (HtmlBannerPanel) getComponent(0);
		banner.setSubtitle(labels.getString(show ? "EMARKETING_PASSWORD_PROMPT_LABEL" : "MARKETING_AUTOMATION_SETUP_WIZARD_SENDER_EMAIL_LABEL"));
	}
	
	public String createNewEmail() {
		return new String(passwordField.getPassword());
	}
}
