/*
 * Forwards a Close button click to the translations dialog, which re-enables its parent, reports
 * success to its callback and disposes itself.
 */
package com.norvaza.oms.gui.admin.template;

/**
 * listener
 */
class CloseListener implements java.awt.event.ActionListener {

    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        dialog.onCloseButton(evt);
    }
    
    final TemplateTranslationsDialog dialog;

    CloseListener( TemplateTranslationsDialog dialog ) {
        this.dialog = dialog;
    }
}
