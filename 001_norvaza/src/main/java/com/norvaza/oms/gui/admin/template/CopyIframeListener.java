/*
 * Builds a forms request URL for the dialog's template, wraps it in an HTML iframe snippet, copies
 * that to the clipboard and shows copy feedback on the iframe button.
 */
package com.norvaza.oms.gui.admin.template;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Local class for handling events.
 * 
 *
 */
class CopyIframeListener implements ActionListener {
    final DocumentTemplateDialog panel;

    CopyIframeListener(DocumentTemplateDialog panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // generate URL
        String url = OMSUtil.generateFormsRequestURL(true, null, null, panel.template.getRepositoryID(), 1L, panel.guiLabels.getString("WARRANTY_EXPIRY_DATE_FORMAT").toUpperCase());
        
        // The URL is inserted unescaped between double quotes, with a fixed full width and a
        // height of 900 pixels.
        String iframeContent = "<iframe src=\"" + url + "\" width=\"100%\" height=\"900\" style=\"border:none;\" scrolling=\"auto\" frameborder=\"0\" allowTransparency=\"true\"></iframe>";

        // The clipboard gets the whole iframe tag, not just the URL.
        GUIUtil.copyStringToClipboard(iframeContent);

        // The button's normal label is passed along so the feedback can show against that label.
        panel.showCopiedFeedback(panel.copyIframeButton, panel.guiLabels.getString("COPY_IFRAME_BUTTON_LABEL"));
    }
}
