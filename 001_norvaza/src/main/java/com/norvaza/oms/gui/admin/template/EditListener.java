/*
 * Opens the translation dialog for the current selection, or for a new translation when no
 * translation is selected.
 */
package com.norvaza.oms.gui.admin.template;

/**
 * Listener
 */
class EditListener implements java.awt.event.ActionListener {

    @Override
    public void actionPerformed( java.awt.event.ActionEvent evt) {
        dialog.editTranslation();
    }
    
    final TemplateTranslationsDialog dialog;

    EditListener( TemplateTranslationsDialog dialog ) {
        this.dialog = dialog;
    }
}
