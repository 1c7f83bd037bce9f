/*
 * Copies a forms request URL for the dialog's template to the clipboard and shows copy feedback on
 * the URL button.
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
class CopyUrlListener implements ActionListener {
    final DocumentTemplateDialog panel;

    CopyUrlListener(DocumentTemplateDialog panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // generate URL
        String url = OMSUtil.generateFormsRequestURL(false, null, null, panel.template.getRepositoryID(), 1L, panel.guiLabels.getString("WARRANTY_EXPIRY_DATE_FORMAT").toUpperCase());

        // Unlike the iframe variant, the bare URL goes to the clipboard.
        GUIUtil.copyStringToClipboard(url);
        
        // Passes the URL button's own label, so feedback appears on this button rather than the
        // iframe one.
        panel.showCopiedFeedback(panel.copyUrlButton, panel.guiLabels.getString("COPY_URL_BUTTON_LABEL"));
    }
}
