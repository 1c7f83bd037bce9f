package com.norvaza.oms.gui.admin.template;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for archive category events.
 * 
 *
 */
class ArchiveCategoryChangeListener implements ActionListener {
    final DocumentTemplateDialog panel;

    ArchiveCategoryChangeListener(DocumentTemplateDialog panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Archive category actions are handled by the dialog.
        this.panel.onArchiveCategoryChanged(e);
    }
}
