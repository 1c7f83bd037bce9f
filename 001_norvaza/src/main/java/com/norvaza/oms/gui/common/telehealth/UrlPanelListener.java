package com.norvaza.oms.gui.common.telehealth;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs when Enter is pressed in the panel's URL field and re-runs the panel's validity check.
 */
class UrlPanelListener implements ActionListener
{
    final VideoConferenceUrlPanel panel;


    UrlPanelListener(VideoConferenceUrlPanel panel)
    {
        this.panel = panel;
    }

    /**
     * This method is invoked when an action occurs.
     *
     * @param evt the event to be processed
     */
    @Override
    public void actionPerformed(ActionEvent evt)
    {
        panel.markEdited();
    }
}
