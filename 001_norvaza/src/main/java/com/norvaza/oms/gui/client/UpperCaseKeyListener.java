/*
 * Key listener that turns each typed lowercase letter into upper case by rewriting the event's
 * character in place.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class UpperCaseKeyListener extends KeyAdapter
{

    final AddressPanel panel;

    UpperCaseKeyListener(AddressPanel addresspanel)
    {
        super();
        panel = addresspanel;
    }

    public void keyTyped(KeyEvent keyevent)
    {
        char c = keyevent.getKeyChar();
        // Only lowercase letters change, so 'a' becomes 'A' while digits, punctuation and capitals
        // pass through untouched.
        if (Character.isLowerCase(c))
        {
            keyevent.setKeyChar(Character.toUpperCase(c));
        }
    }
}
