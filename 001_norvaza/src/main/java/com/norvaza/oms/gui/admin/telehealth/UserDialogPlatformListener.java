/*
 * Calls UserPlatformDialog.propertyChange(null) whenever the platform combo box fires an action,
 * so the save button state is recomputed after each platform choice.
 */
package com.norvaza.oms.gui.admin.telehealth;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UserDialogPlatformListener implements ActionListener
{
    // Dialog
    final UserPlatformDialog dialog;
    
    /**
     * Constructor
     * @param dialog the owning dialog
     */
    UserDialogPlatformListener(UserPlatformDialog dialog)
    {
        this.dialog = dialog;
    }
    
    @Override
    public void actionPerformed(ActionEvent event)
    {
        dialog.propertyChange(null);
    }
}
