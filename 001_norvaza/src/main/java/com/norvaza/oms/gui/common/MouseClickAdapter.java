/*
 * Forwards every mouse click it receives to toggleRowOnClick on the AbstractSelectionDialog given
 * to the constructor.
 */
package com.norvaza.oms.gui.common;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MouseClickAdapter extends MouseAdapter {
    MouseClickAdapter(AbstractSelectionDialog s) {
        this.s = s;
    }

    public void mouseClicked(MouseEvent ev) {
        s.toggleRowOnClick(ev);
    }

    private AbstractSelectionDialog s;
}
