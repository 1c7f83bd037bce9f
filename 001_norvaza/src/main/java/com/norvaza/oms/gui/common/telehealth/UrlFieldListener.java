package com.norvaza.oms.gui.common.telehealth;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs when Enter is pressed in the URL field and re-checks Save.
 */
class UrlFieldListener implements ActionListener
{
    final EditVideoConferenceDialog dialog;


    UrlFieldListener(EditVideoConferenceDialog dialog)
    {
        this.dialog = dialog;
    }

    /**
     * This method is invoked when an action occurs.
     *
     * @param evt the event to be processed
     */
    @Override
    public void actionPerformed(ActionEvent evt)
    {
        dialog.propertyChange(null);
    }
}
