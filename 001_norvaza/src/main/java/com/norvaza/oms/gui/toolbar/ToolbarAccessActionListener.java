package com.norvaza.oms.gui.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards actions to the static onAccessClick, passing the toolbar explicitly.
 */
class ToolbarAccessActionListener implements ActionListener
{
    final MainToolbar toolbar;


    ToolbarAccessActionListener(MainToolbar toolbar)
    {
        this.toolbar = toolbar;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        MainToolbar.onAccessClick(toolbar, actionevent);
    }
}
