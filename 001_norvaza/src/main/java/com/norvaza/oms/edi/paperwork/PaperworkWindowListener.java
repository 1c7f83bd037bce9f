/*
 * Treats closing the paperwork dialog's window as a cancel, first resetting the selection to the
 * please-select entry so no transmission code remains.
 */
package com.norvaza.oms.edi.paperwork;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class PaperworkWindowListener extends WindowAdapter {

    final PaperworkTransmissionDialog dialog;

    PaperworkWindowListener(PaperworkTransmissionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent event) {
        dialog.transmissionTypeBox.setSelectedIndex(0);
        dialog.onCancel(null);
    }
}
