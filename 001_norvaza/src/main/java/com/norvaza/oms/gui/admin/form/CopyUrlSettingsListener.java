package com.norvaza.oms.gui.admin.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.common.GUIUtil;

/**
 * Copies the forms request URL of the panel's form to the clipboard, then shows copied feedback on
 * the URL button.
 */
class CopyUrlSettingsListener implements ActionListener {

	final HTMLFormSettingsPanel panel;

	CopyUrlSettingsListener(HTMLFormSettingsPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		GUIUtil.copyStringToClipboard(OMSUtil.generateFormsRequestURL(false, null, null,
				panel.form.getHtmlFormUUID().toString(), 1,
				HTMLFormSettingsPanel.labels.getString("WARRANTY_EXPIRY_DATE_FORMAT").toUpperCase()));
		panel.showCopiedFeedback(panel.copyUrlButton, HTMLFormSettingsPanel.labels.getString("COPY_URL_BUTTON_LABEL"));
	}
}
