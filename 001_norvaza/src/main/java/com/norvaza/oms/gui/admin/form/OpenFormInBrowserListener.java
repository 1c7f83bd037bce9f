package com.norvaza.oms.gui.admin.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.common.GUIUtil;

/**
 * Opens the list's selected form in the default browser, through its forms request URL.
 */
class OpenFormInBrowserListener implements ActionListener {

	final HTMLFormListPanel panel;

	OpenFormInBrowserListener(HTMLFormListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		GUIUtil.openURLInBrowser(OMSUtil.generateFormsRequestURL(false, null, null,
				panel.selectedForm.getHtmlFormUUID().toString(), 1,
				HTMLFormListPanel.labels.getString("WARRANTY_EXPIRY_DATE_FORMAT").toUpperCase()));
	}
}
