/*
 * Connects text edits in a document template dialog to its save-button check, so the button state
 * is recomputed after each insertion or removal of text.
 */
package com.norvaza.oms.gui.admin.template;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Document listener updating the dialog's save button state.
 * 
 *
 */
class AutoFilterDocumentListener implements DocumentListener {
    final DocumentTemplateDialog panel;

    AutoFilterDocumentListener(DocumentTemplateDialog panel) {
        this.panel = panel;
    }

    @Override
    public void insertUpdate(DocumentEvent e)  { 
        // Typing and pasting both arrive here, and the dialog recomputes whether saving is
        // allowed.
        this.panel.updateSaveEnabled();
    }

    @Override
    public void removeUpdate(DocumentEvent e)  { 
        // Deletions can make a required field empty again, so the check runs here as well.
        this.panel.updateSaveEnabled();
    }
    
    /**
     * Fires only for attribute changes, which do not alter the text, so nothing is recomputed.
     */
    @Override
    public void changedUpdate(DocumentEvent e) { 
    }

}
