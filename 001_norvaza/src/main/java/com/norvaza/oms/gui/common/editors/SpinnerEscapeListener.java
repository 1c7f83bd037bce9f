package com.norvaza.oms.gui.common.editors;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class SpinnerEscapeListener extends KeyAdapter {
    final SpinnerCellEditor editor;

    /**
     * Handle ESCAPE key to cancel edit
     */
    SpinnerEscapeListener(SpinnerCellEditor e) {
        editor = e;
    }

    public void keyPressed(KeyEvent e) {
        // Cancelling skips getCellEditorValue, so the typed number is dropped.
        if  (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            editor.cancelCellEditing();
        }
    }
}
