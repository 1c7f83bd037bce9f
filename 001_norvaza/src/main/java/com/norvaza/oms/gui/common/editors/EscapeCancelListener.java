/*
 * Pressing Escape in a contact editor's field cancels the edit; the table then drops the typed
 * text and keeps the cell's earlier value.
 */
package com.norvaza.oms.gui.common.editors;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EscapeCancelListener extends KeyAdapter {
    final ContactTextEditor editor;

    /**
     * @param e
     */
    EscapeCancelListener(ContactTextEditor e) {
        editor = e;
    }

    public void keyPressed(KeyEvent e) {
        // Cancel editing if user presses escape key
        if  (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
           editor.cancelCellEditing();     
        }
    }
}
