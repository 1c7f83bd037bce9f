/*
 * Requests a preview of the selected translation by its template and language ids; the server's
 * answer comes back through the dialog's handleSuccess as a map holding html and subject.
 */
package com.norvaza.oms.gui.admin.template;

/**
 * Listener
 */
class PreviewListener implements java.awt.event.ActionListener {

    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        dialog.previewTemplate( dialog.selectedTranslation.getTranslationTemplateId(), dialog.selectedTranslation.getTranslationLanguageId());
    }
    
    final TemplateTranslationsDialog dialog;

    PreviewListener( TemplateTranslationsDialog dialog ) {
        this.dialog = dialog;
    }
}
