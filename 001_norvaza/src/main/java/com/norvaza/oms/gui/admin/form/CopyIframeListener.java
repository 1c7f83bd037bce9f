/*
 * Builds an HTML iframe snippet that embeds the form's request URL and copies it to the clipboard
 * when the settings panel's copy-iframe button fires. It then asks the panel to show temporary
 * copied feedback on that button.
 */
package com.norvaza.oms.gui.admin.form;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CopyIframeListener implements ActionListener {
	
	final HTMLFormSettingsPanel panel;
	
	CopyIframeListener(HTMLFormSettingsPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		// Relies on panel.form having been set through setForm. The date format label is
		// upper-cased before it is passed.
		String url = OMSUtil.generateFormsRequestURL(true, null, null, panel.form.getHtmlFormUUID().toString(), 1, HTMLFormSettingsPanel.labels.getString("WARRANTY_EXPIRY_DATE_FORMAT").toUpperCase());
		String iframe = "<iframe src=\"" + url + "\" width=\"100%\" height=\"900\" style=\"border:none;\" scrolling=\"auto\" frameborder=\"0\" allowTransparency=\"true\"></iframe>";
		GUIUtil.copyStringToClipboard(iframe);
		panel.showCopiedFeedback(panel.copyIframeButton, HTMLFormSettingsPanel.labels.getString("COPY_IFRAME_BUTTON_LABEL"));
	}
}
