/*
 * Cancels an audiogram cell edit when Escape is pressed in the editor's text field, so the table
 * discards the typed text and keeps the cell's earlier value.
 */
package com.norvaza.oms.gui.common.editors;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class AudiogramEscapeListener extends KeyAdapter {
    final AudiogramEditor editor;

    /**
     * @param e
     */
    AudiogramEscapeListener(AudiogramEditor e) {
        editor = e;
    }

    /* 
     * Cancel changes if Escape pressed
     * 
     * @see java.awt.event.KeyAdapter#keyPressed(java.awt.event.KeyEvent)
     */
    public void keyPressed(KeyEvent e) {
        if  (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            editor.cancelCellEditing();
        }
    }
}
