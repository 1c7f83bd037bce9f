/*
 * Forwards each mouse click on the table to the owning panel's toggleRow, which flips the selected
 * row.
 */
package com.norvaza.oms.gui.common.forms;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class RowClickAdapter extends MouseAdapter {
    final FormSelectionPanel owner;

    RowClickAdapter(FormSelectionPanel owner) {
        this.owner = owner;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        this.owner.toggleRow(e);
    }
}
