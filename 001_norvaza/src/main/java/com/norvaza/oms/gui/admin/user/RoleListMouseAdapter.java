/*
 * Routes both mouse-press and mouse-release events on the role list to the panel's onTableClick;
 * clicks, drags and other mouse events fall through to MouseAdapter's no-op defaults.
 */
package com.norvaza.oms.gui.admin.user;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class RoleListMouseAdapter extends MouseAdapter
{

    RoleListMouseAdapter(RoleListPanel rolelistpanel)
    {
        super();
        panel = rolelistpanel;
    }

    @Override
    public void mousePressed(MouseEvent e)
    {
        panel.onTableClick(e);
    }

    @Override
    public void mouseReleased(MouseEvent e)
    {
        panel.onTableClick(e);
    }

    final RoleListPanel panel;
}
