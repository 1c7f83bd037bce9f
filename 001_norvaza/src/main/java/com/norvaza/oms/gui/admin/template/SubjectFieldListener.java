/*
 * Keeps the translation dialog's save button in step with the subject field: each text insertion
 * or removal calls the dialog's onPropertyChange, which re-checks that the subject is not blank.
 */
package com.norvaza.oms.gui.admin.template;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class SubjectFieldListener implements DocumentListener
{
    final TranslationDialog dialog;

    /**
     * Constructor.
     *
     * @param dialog OMSDialog on which the listener acts.
     */
    SubjectFieldListener(TranslationDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void insertUpdate(DocumentEvent evt)
    {
        dialog.onPropertyChange(null);
    }

    @Override
    public void removeUpdate(DocumentEvent evt)
    {
    	dialog.onPropertyChange(null);
    }


    /**
     * Attribute changes leave the subject text unchanged, so the save button needs no re-check
     * here.
     */
    @Override
    public void changedUpdate(DocumentEvent evt)
    {
    }	
}
