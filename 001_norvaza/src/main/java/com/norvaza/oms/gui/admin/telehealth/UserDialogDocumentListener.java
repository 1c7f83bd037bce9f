/*
 * Calls UserPlatformDialog.propertyChange(null) on every insertion into or removal from the URL
 * field's text, so the save button follows the text as it is typed; attribute-only changes are
 * ignored.
 */
package com.norvaza.oms.gui.admin.telehealth;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class UserDialogDocumentListener implements DocumentListener
{
    // Dialog
    final UserPlatformDialog dialog;
    
    /**
     * Constructor
     * @param dialog the owning dialog
     */
    UserDialogDocumentListener(UserPlatformDialog dialog)
    {
        this.dialog = dialog;
    }
    
    @Override
    public void insertUpdate(DocumentEvent event)
    {
        dialog.propertyChange(null);
    }

    @Override
    public void removeUpdate(DocumentEvent event)
    {
        dialog.propertyChange(null);
    }

    @Override
    public void changedUpdate(DocumentEvent event)
    {
        // Do nothing
    }
}
