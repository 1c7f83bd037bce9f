/*
 * Starts duplicating the selected translation: the dialog asks the server for it and opens a
 * language picker once it arrives.
 */
package com.norvaza.oms.gui.admin.template;

/**
 * Listener
 */
class DuplicateListener implements java.awt.event.ActionListener {

    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        dialog.duplicateTranslation();
    }
    
    final TemplateTranslationsDialog dialog;

    DuplicateListener( TemplateTranslationsDialog dialog ) {
        this.dialog = dialog;
    }
}
