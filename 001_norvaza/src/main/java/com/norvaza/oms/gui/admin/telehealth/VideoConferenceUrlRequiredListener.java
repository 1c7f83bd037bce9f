/*
 * Calls VideoConferencePlatformDialog.propertyChange(null) when the URL-required checkbox toggles,
 * so the URL label's asterisk and the save button state are updated.
 */
package com.norvaza.oms.gui.admin.telehealth;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class VideoConferenceUrlRequiredListener implements ActionListener
{
    // Dialog
    final VideoConferencePlatformDialog dialog;
    
    /**
     * Constructor
     * @param dialog the owning dialog
     */
    VideoConferenceUrlRequiredListener(VideoConferencePlatformDialog dialog)
    {
        this.dialog = dialog;
    }
    
    @Override
    public void actionPerformed(ActionEvent event)
    {
        dialog.propertyChange(null);
    }
}
