/*
 * Calls VideoConferencePlatformDialog.propertyChange(null) on every insertion into or removal from
 * the name or URL field's text, so the save button and URL label follow typing; attribute-only
 * changes are ignored.
 */
package com.norvaza.oms.gui.admin.telehealth;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class VideoConferenceDocumentListener implements DocumentListener
{
    // Dialog
    final VideoConferencePlatformDialog dialog;
    
    /**
     * Constructor
     * @param dialog the owning dialog
     */
    VideoConferenceDocumentListener(VideoConferencePlatformDialog dialog)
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
