/*
 * Forwards the platform dialog's cancel button click to VideoConferencePlatformDialog.cancel,
 * which closes that dialog without sending anything to be saved.
 */
package com.norvaza.oms.gui.admin.telehealth;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class VideoConferenceCancelListener implements ActionListener
{
    // Dialog
    final VideoConferencePlatformDialog dialog;
    
    /**
     * Constructor
     * @param dialog the owning dialog
     */
    VideoConferenceCancelListener(VideoConferencePlatformDialog dialog)
    {
        this.dialog = dialog;
    }
    
    @Override
    public void actionPerformed(ActionEvent event)
    {
        dialog.cancel(event);
    }
}
