/*
 * Routes the platform dialog's save button event to VideoConferencePlatformDialog.savePlatform,
 * which disables the button and submits the platform built from the form.
 */
package com.norvaza.oms.gui.admin.telehealth;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class VideoConferenceSaveListener implements ActionListener
{
    // Dialog
    final VideoConferencePlatformDialog dialog;
    
    /**
     * Constructor
     * @param dialog the owning dialog
     */
    VideoConferenceSaveListener(VideoConferencePlatformDialog dialog)
    {
        this.dialog = dialog;
    }
    
    @Override
    public void actionPerformed(ActionEvent event)
    {
        dialog.savePlatform(event);
    }
}
