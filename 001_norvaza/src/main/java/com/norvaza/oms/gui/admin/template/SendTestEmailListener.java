/*
 * Opens the test email dialog for the selected translation, offering only that translation's
 * language and reporting the result back to the translations dialog.
 */
package com.norvaza.oms.gui.admin.template;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener
 */
class SendTestEmailListener implements ActionListener {

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.sendTestEmail();
    }
    
    final TemplateTranslationsDialog dialog;

    SendTestEmailListener(TemplateTranslationsDialog dialog ) {
        this.dialog = dialog;
    }
}
