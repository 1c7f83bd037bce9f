/*
 * Forwards type combo box actions to the document template dialog's type change handler.
 */
package com.norvaza.oms.gui.admin.template;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for type combo box events.
 *
 */
class TypeChangeListener implements ActionListener {
    final DocumentTemplateDialog panel;
    
    TypeChangeListener(DocumentTemplateDialog panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Each combo action reaches the dialog with its event.
        this.panel.onTypeChanged(e);
    }
}
