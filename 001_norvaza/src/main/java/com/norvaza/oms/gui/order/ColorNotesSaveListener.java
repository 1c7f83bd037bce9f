package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Click event listener for color/notes dialog to save data.
 *
 */
class ColorNotesSaveListener implements ActionListener {
    final ColorNotesDialog dialog;

    ColorNotesSaveListener(ColorNotesDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * onSave is package-private, so this listener must stay in the dialog's package.
     */
    public void actionPerformed(ActionEvent event) {
        dialog.onSave(event);
    }
}
