/*
 * Calls VideoConferencePlatformDialog.propertyChange(null) when Enter is pressed in the URL field;
 * the shared document listener handles validation on each keystroke.
 */
package com.norvaza.oms.gui.admin.telehealth;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class VideoConferenceUrlListener implements ActionListener
{
    // Dialog
    final VideoConferencePlatformDialog dialog;
    
    /**
     * Constructor
     * @param dialog the owning dialog
     */
    VideoConferenceUrlListener(VideoConferencePlatformDialog dialog)
    {
        this.dialog = dialog;
    }
    
    @Override
    public void actionPerformed(ActionEvent event)
    {
        dialog.propertyChange(null);
    }
}
