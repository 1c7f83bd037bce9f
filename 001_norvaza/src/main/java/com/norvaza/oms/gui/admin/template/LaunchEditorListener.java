/*
 * Opens the external template editor for the dialog's selected translation from the popup menu;
 * the dialog does nothing when no translation is selected.
 */
package com.norvaza.oms.gui.admin.template;

/**
 * Listener
 */
class LaunchEditorListener implements java.awt.event.ActionListener {

    @Override
    public void actionPerformed( java.awt.event.ActionEvent evt) {
        dialog.launchTemplateEditor();
    }
    
    final TemplateTranslationsDialog dialog;

    LaunchEditorListener( TemplateTranslationsDialog dialog ) {
        this.dialog = dialog;
    }
}
