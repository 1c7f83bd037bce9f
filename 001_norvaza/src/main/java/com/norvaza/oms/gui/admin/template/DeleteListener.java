/*
 * Passes a Delete menu choice to the dialog, which refuses a default translation and otherwise
 * removes the selected one from the table and the server.
 */
package com.norvaza.oms.gui.admin.template;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener
 */
class DeleteListener implements ActionListener {

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.deleteTranslation();
    }
    
    final TemplateTranslationsDialog dialog;

    DeleteListener(TemplateTranslationsDialog dialog ) {
        this.dialog = dialog;
    }
}
