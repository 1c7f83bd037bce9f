package com.norvaza.oms.gui.admin.template;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener delegating to the dialog's action handler.
 * 
 *
 */
class DocumentTemplateCancelListener implements ActionListener {
    final DocumentTemplateDialog panel;
    
    DocumentTemplateCancelListener(DocumentTemplateDialog panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Cancel closes the dialog without saving.
        this.panel.onCancel(e);
    }
}
