/*
 * Forwards each action event to the panel's copyIcalUrl, keeping the copy logic inside
 * UserDetailsPanel and holding nothing but the panel reference.
 */
package com.norvaza.oms.gui.admin.user;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UserDetailsCopyIcalAction
    implements ActionListener
{

    UserDetailsCopyIcalAction(UserDetailsPanel userdetailspanel)
    {
        panel = userdetailspanel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        panel.copyIcalUrl(actionevent);
    }

    final UserDetailsPanel panel;
}
