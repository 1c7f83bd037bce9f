/*
 * Forwards the user dialog's cancel button click to UserPlatformDialog.cancel, which closes that
 * dialog without sending anything to be saved.
 */
package com.norvaza.oms.gui.admin.telehealth;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UserDialogCancelListener implements ActionListener
{
    // Dialog
    final UserPlatformDialog dialog;
    
    /**
     * Constructor
     * @param dialog the owning dialog
     */
    UserDialogCancelListener(UserPlatformDialog dialog)
    {
        this.dialog = dialog;
    }
    
    @Override
    public void actionPerformed(ActionEvent event)
    {
        dialog.cancel(event);
    }
}
