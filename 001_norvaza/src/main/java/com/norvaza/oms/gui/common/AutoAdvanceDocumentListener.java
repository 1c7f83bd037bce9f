/*
 * Moves keyboard focus to the next component after a document change, when the owning field allows
 * auto-advance and its caret has reached the last position before maxLength.
 */
package com.norvaza.oms.gui.common;

import java.awt.event.KeyEvent;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class AutoAdvanceDocumentListener implements DocumentListener {
    final FormattedEntryField field;
    AutoAdvanceDocumentListener(FormattedEntryField field) {
        this.field = field;
    }
    
    /**
     * Skipped after Backspace or Delete so that erasing doesn't jump away; with maxLength 4 it
     * fires when the caret is at index 3, and a null maxLength disables it.
     */
    protected void advanceIfAtLimit() {
        if (field.autoAdvance && field.maxLength != null
                && field.lastKeyCode != KeyEvent.VK_BACK_SPACE
                && field.lastKeyCode != KeyEvent.VK_DELETE
                && field.getCaretPosition() == (field.maxLength - 1)) {
            FormattedEntryField.focusManager.focusNextComponent();
        }
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        advanceIfAtLimit();
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        advanceIfAtLimit();
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        advanceIfAtLimit();
    }

}
