/*
 * Forwards every action event unchanged to the owning RoleListPanel's onDelete, so any control it
 * is attached to triggers that handling.
 */
package com.norvaza.oms.gui.admin.user;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RoleListCommandAction
    implements ActionListener
{

    RoleListCommandAction(RoleListPanel rolelistpanel)
    {
        panel = rolelistpanel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        panel.onDelete(actionevent);
    }

    final RoleListPanel panel;
}
