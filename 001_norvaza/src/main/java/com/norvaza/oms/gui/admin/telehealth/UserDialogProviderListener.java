/*
 * Calls UserPlatformDialog.propertyChange(null) whenever the provider combo box fires an action,
 * so the save button state is recomputed after each provider choice.
 */
package com.norvaza.oms.gui.admin.telehealth;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UserDialogProviderListener implements ActionListener
{
    // Dialog
    final UserPlatformDialog dialog;
    
    /**
     * Constructor
     * @param dialog the owning dialog
     */
    UserDialogProviderListener(UserPlatformDialog dialog)
    {
        this.dialog = dialog;
    }
    
    @Override
    public void actionPerformed(ActionEvent event)
    {
        dialog.propertyChange(null);
    }
}
