/*
 * Opens a modal template editor for the email template selected in the panel's template list. The
 * selected display name is compared against four localized labels to choose the pair of setting
 * keys for subject and body, which are saved under the forms request configuration prefix. Each
 * editor is seeded with the panel's current subject and body text and the shared forms request
 * merge field list.
 */
package com.norvaza.oms.gui.admin.form;

import com.norvaza.oms.gui.admin.common.TemplateEditDialog;
import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EmailTemplateActionListener implements ActionListener {

	final FormsRequestConfigurationPanel panel;

	EmailTemplateActionListener(FormsRequestConfigurationPanel panel) {
		this.panel = panel ;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		// template edit button was pressed -- display the dialog for editing the selected template
		if (panel.templateList.getSelectedIndex() >= 0) {
			String templateName = (String) panel.templateList.getModel().getElementAt(panel.templateList.getSelectedIndex());
			TemplateEditDialog templateDialog = null;
			// Matching uses the localized label text, so list entries must come from the same
			// resource keys to be recognised; a name that matches none of the four leaves the
			// dialog null.
			if (templateName.equals(FormsRequestConfigurationPanel.labels.getString("EMAIL_TEMPLATE_FORMS_REQUEST"))) {
				templateDialog = new TemplateEditDialog(GUIUtil.getOMSParentFrame(), true,
					panel.requestSender, panel.responseHandler,
					FormsRequestConfigurationPanel.labels.getString("EMAIL_TEMPLATE_FORMS_REQUEST"), "formsRequestConfig:",
					"emailSubject", panel.subjectField.getText(), "emailBody", panel.bodyPane.getText(),
					FormsRequestConfigurationPanel.settings.getFormsRequestMergeFields(),
					FormsRequestConfigurationPanel.labels.getString("FORMS_REQUEST_EMAIL_BODY"));
			}
			else if (templateName.equals(FormsRequestConfigurationPanel.labels.getString("EMAIL_TEMPLATE_FORMS_REQUEST_ALTERNATE_CONTACT"))) {
				// The alternate contact variant uses the same prefix but stores subject and body
				// under the AlternateContact keys.
				templateDialog = new TemplateEditDialog(GUIUtil.getOMSParentFrame(), true,
					panel.requestSender, panel.responseHandler, FormsRequestConfigurationPanel.labels.getString("EMAIL_TEMPLATE_FORMS_REQUEST_ALTERNATE_CONTACT"),
					"formsRequestConfig:",
					"emailSubjectAlternateContact", panel.subjectField.getText(), "emailBodyAlternateContact", panel.bodyPane.getText(),
					FormsRequestConfigurationPanel.settings.getFormsRequestMergeFields(),
					FormsRequestConfigurationPanel.labels.getString("FORMS_REQUEST_EMAIL_BODY_ALTERNATE_CONTACT"));
			}
			else if (templateName.equals(FormsRequestConfigurationPanel.labels.getString("EMAIL_TEMPLATE_FORMS_REQUEST_RECEIPT"))) {
				// Receipt templates use their own keys, for example emailReceiptSubject instead of
				// emailSubject.
				templateDialog = new TemplateEditDialog(GUIUtil.getOMSParentFrame(), true,
					panel.requestSender, panel.responseHandler,
					FormsRequestConfigurationPanel.labels.getString("EMAIL_TEMPLATE_FORMS_REQUEST_RECEIPT"), "formsRequestConfig:",
					"emailReceiptSubject", panel.subjectField.getText(), "emailReceiptBody", panel.bodyPane.getText(),
					FormsRequestConfigurationPanel.settings.getFormsRequestMergeFields(),
					FormsRequestConfigurationPanel.labels.getString("FORMS_REQUEST_EMAIL_RECEIPT_BODY"));
			}
			else if (templateName.equals(FormsRequestConfigurationPanel.labels.getString("EMAIL_TEMPLATE_FORMS_REQUEST_RECEIPT_ALTERNATE_CONTACT"))) {
				templateDialog = new TemplateEditDialog(GUIUtil.getOMSParentFrame(), true,
					panel.requestSender, panel.responseHandler, FormsRequestConfigurationPanel.labels.getString("EMAIL_TEMPLATE_FORMS_REQUEST_RECEIPT_ALTERNATE_CONTACT"),
					"formsRequestConfig:",
					"emailReceiptSubjectAlternateContact", panel.subjectField.getText(), "emailReceiptBodyAlternateContact", panel.bodyPane.getText(),
					FormsRequestConfigurationPanel.settings.getFormsRequestMergeFields(),
					FormsRequestConfigurationPanel.labels.getString("FORMS_REQUEST_EMAIL_RECEIPT_BODY_ALTERNATE_CONTACT"));
			}

			// Only reached with a dialog when one of the four labels matched; otherwise the click
			// is dropped without feedback.
			if (templateDialog != null) {
				templateDialog.addWindowListenerToBringDialogToFront();
				templateDialog.setVisible(true);
			}
		}
	}
}
