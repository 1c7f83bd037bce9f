package com.norvaza.oms.gui.admin.product;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Watches for mouse clicks on the calibration field and passes them on to the dialog.
 */

class CalibrationPopupAdapter extends MouseAdapter {

    final AudiometerEditDialog dialog;

    /**
     * Keeps the dialog that built this adapter, so each click reaches that same dialog instance.
     */
    CalibrationPopupAdapter(AudiometerEditDialog audiometerEditDialog) {
        dialog = audiometerEditDialog;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // Passes the click event on unchanged. The dialog decides what to do with it.
        dialog.showCalibrationPopup(e);
    }
}
