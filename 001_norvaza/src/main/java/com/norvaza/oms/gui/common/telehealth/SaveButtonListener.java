package com.norvaza.oms.gui.common.telehealth;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards Save clicks to onSave, passing the event through.
 */
class SaveButtonListener implements ActionListener
{
    final EditVideoConferenceDialog dialog;


    SaveButtonListener(EditVideoConferenceDialog dialog)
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
        dialog.onSave(evt);
    }
}
