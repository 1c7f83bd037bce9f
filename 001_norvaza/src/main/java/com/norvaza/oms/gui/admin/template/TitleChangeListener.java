package com.norvaza.oms.gui.admin.template;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for template title events.
 * 
 *
 */
class TitleChangeListener implements ActionListener {
    final DocumentTemplateDialog panel;

    TitleChangeListener(DocumentTemplateDialog panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Title actions are handled by the dialog.
        this.panel.onTitleChanged(e);
    }
}
