/*
 * Listener that, on each action event, sets the given button's label back to the text captured at
 * construction, so the same text is reapplied every time it fires.
 */
package com.norvaza.oms.gui.admin.user;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

class ButtonTextResetAction
    implements ActionListener
{

    ButtonTextResetAction(UserDetailsPanel userdetailspanel, JButton jbutton, String s)
    {
        panel = userdetailspanel;
        button = jbutton;
        text = s;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        button.setText(text);
    }

    final UserDetailsPanel panel;
    final JButton button;
    final String text;
}
