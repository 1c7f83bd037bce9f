package com.norvaza.oms.gui.common.telehealth;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every combo box action, including programmatic selections, to onPlatformChanged without
 * the event.
 */
class PlatformSelectionListener implements ActionListener
{
    final EditVideoConferenceDialog dialog;


    PlatformSelectionListener(EditVideoConferenceDialog dialog)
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
        dialog.onPlatformChanged(null);
    }
}
