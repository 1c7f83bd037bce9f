package com.norvaza.oms.gui.admin.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.common.GUIUtil;

/**
 * Copies the forms request URL of the list's selected form to the clipboard. The panel offers the
 * item only while a form is selected.
 */
class CopyFormUrlListener implements ActionListener {

	final HTMLFormListPanel panel;

	CopyFormUrlListener(HTMLFormListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		GUIUtil.copyStringToClipboard(OMSUtil.generateFormsRequestURL(false, null, null,
				panel.selectedForm.getHtmlFormUUID().toString(), 1,
				HTMLFormListPanel.labels.getString("WARRANTY_EXPIRY_DATE_FORMAT").toUpperCase()));
	}
}
