/*
 * Calls the static onTertiaryClick, passing the stored toolbar explicitly along with the event, as
 * a static handler has no instance.
 */
package com.norvaza.oms.gui.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToolbarTertiaryActionListener implements ActionListener
{
    final MainToolbar toolbar;


    ToolbarTertiaryActionListener(MainToolbar toolbar)
    {
        this.toolbar = toolbar;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        MainToolbar.onTertiaryClick(toolbar, actionevent);
    }
}
