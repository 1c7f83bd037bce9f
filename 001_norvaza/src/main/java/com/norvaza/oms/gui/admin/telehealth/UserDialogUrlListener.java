/*
 * Calls UserPlatformDialog.propertyChange(null) when Enter is pressed in the URL field; the
 * document listener handles validation on each keystroke.
 */
package com.norvaza.oms.gui.admin.telehealth;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UserDialogUrlListener implements ActionListener
{
    // Dialog
    final UserPlatformDialog dialog;
    
    /**
     * Constructor
     * @param dialog the owning dialog
     */
    UserDialogUrlListener(UserPlatformDialog dialog)
    {
        this.dialog = dialog;
    }
    
    @Override
    public void actionPerformed(ActionEvent event)
    {
        dialog.propertyChange(null);
    }
}
