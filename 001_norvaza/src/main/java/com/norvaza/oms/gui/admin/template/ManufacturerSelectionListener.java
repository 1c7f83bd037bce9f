/*
 * Forwards manufacturer selection action events to the document template dialog's handler.
 */
package com.norvaza.oms.gui.admin.template;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for manufacturer selection events.
 * 
 *
 */
class ManufacturerSelectionListener implements ActionListener {
    final DocumentTemplateDialog panel;
    
    ManufacturerSelectionListener(DocumentTemplateDialog panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Each action event from the source reaches the dialog, with the event itself passed
        // through.
        this.panel.onManufacturerSelected(e);
    }

}
