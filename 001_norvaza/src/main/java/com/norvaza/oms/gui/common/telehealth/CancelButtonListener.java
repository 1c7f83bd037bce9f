package com.norvaza.oms.gui.common.telehealth;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards Cancel clicks to onCancel, passing the event through.
 */
class CancelButtonListener implements ActionListener
{
    final EditVideoConferenceDialog dialog;


    CancelButtonListener(EditVideoConferenceDialog dialog)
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
        dialog.onCancel(evt);
    }
}
