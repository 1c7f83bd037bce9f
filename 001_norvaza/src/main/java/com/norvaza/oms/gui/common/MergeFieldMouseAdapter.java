/*
 * Forwards every mouse click it receives to tableMouseClicked on the MergeFieldPanel given to the
 * constructor.
 */
package com.norvaza.oms.gui.common;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MergeFieldMouseAdapter extends MouseAdapter {
    MergeFieldMouseAdapter(MergeFieldPanel m) {
        this.m = m;
    }

    public void mouseClicked(MouseEvent ev) {
        m.tableMouseClicked(ev);
    }

    private MergeFieldPanel m;
}
