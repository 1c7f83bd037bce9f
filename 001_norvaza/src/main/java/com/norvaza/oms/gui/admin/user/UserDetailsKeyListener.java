/*
 * Treats any key press in a UserDetailsPanel field as an edit: it hides the panel's copyIcalButton
 * and calls markEdited. Typed and released events are ignored, so every key press counts,
 * including navigation and modifier keys.
 */
package com.norvaza.oms.gui.admin.user;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class UserDetailsKeyListener
    implements KeyListener
{

    UserDetailsKeyListener(UserDetailsPanel userdetailspanel)
    {
        panel = userdetailspanel;
    }

    @Override
    public void keyPressed(KeyEvent keyevent)
    {
        panel.copyIcalButton.setVisible(false);
        panel.markEdited();
    }

    @Override
    public void keyTyped(KeyEvent keyevent)
    {
    }

    @Override
    public void keyReleased(KeyEvent keyevent)
    {
    }

    final UserDetailsPanel panel;
}
