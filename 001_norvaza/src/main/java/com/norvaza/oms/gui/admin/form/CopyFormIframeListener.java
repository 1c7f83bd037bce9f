package com.norvaza.oms.gui.admin.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.common.GUIUtil;

/**
 * Copies an embeddable iframe for the list's selected form to the clipboard. The panel offers the
 * item only while a form is selected.
 */
class CopyFormIframeListener implements ActionListener {

	final HTMLFormListPanel panel;

	CopyFormIframeListener(HTMLFormListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		String url = OMSUtil.generateFormsRequestURL(true, null, null,
				panel.selectedForm.getHtmlFormUUID().toString(), 1,
				HTMLFormListPanel.labels.getString("WARRANTY_EXPIRY_DATE_FORMAT").toUpperCase());
		GUIUtil.copyStringToClipboard("<iframe src=\"" + url + "\" width=\"100%\" height=\"900\" style=\"border:none;\" scrolling=\"auto\" frameborder=\"0\" allowTransparency=\"true\"></iframe>");
	}
}
