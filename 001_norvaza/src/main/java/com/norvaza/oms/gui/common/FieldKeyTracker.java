/*
 * Records the key code of each key press on its field, which AutoAdvanceDocumentListener reads to
 * avoid advancing focus after Backspace or Delete.
 */
package com.norvaza.oms.gui.common;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class FieldKeyTracker extends KeyAdapter {
    final FormattedEntryField field;
    FieldKeyTracker(FormattedEntryField field) {
        this.field = field;
    }
    @Override
    public void keyPressed(KeyEvent evt) {
        field.lastKeyCode = evt.getKeyCode();
    }
}
