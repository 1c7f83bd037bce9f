/*
 * Forwards save button actions to the document template dialog's save handler.
 */
package com.norvaza.oms.gui.admin.template;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for save action.
 * 
 *
 */
class SaveActionListener implements ActionListener {
    final DocumentTemplateDialog panel;

    SaveActionListener(DocumentTemplateDialog panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The event goes to the dialog unchanged.
        this.panel.onSave(e);
    }
}
