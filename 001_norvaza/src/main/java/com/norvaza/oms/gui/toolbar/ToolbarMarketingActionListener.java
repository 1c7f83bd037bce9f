package com.norvaza.oms.gui.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards actions to the static onMarketingClick, passing the toolbar explicitly.
 */
class ToolbarMarketingActionListener implements ActionListener
{
    final MainToolbar toolbar;


    ToolbarMarketingActionListener(MainToolbar toolbar)
    {
        this.toolbar = toolbar;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        MainToolbar.onMarketingClick(toolbar, actionevent);
    }
}
