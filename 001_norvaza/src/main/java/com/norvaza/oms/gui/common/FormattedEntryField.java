/*
 * Formatted text field that can move focus on automatically when it fills up and can restrict
 * input to Latin digits. The constructor wires three helpers that share its package-private state:
 * FieldKeyTracker writes lastKeyCode, AutoAdvanceDocumentListener reads it together with maxLength
 * and autoAdvance, and InputSubsetFocusListener reads latinDigitsOnly on focus.
 */
package com.norvaza.oms.gui.common;

import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.JFormattedTextField;

public class FormattedEntryField extends JFormattedTextField {
    /**
     * Static and reassigned by every constructor call, so all fields share the current keyboard
     * focus manager.
     */
    protected static KeyboardFocusManager focusManager;
    
    Integer maxLength;
    /**
     * Starts as Escape rather than Backspace or Delete, so auto-advance isn't blocked before any
     * key is pressed.
     */
    int lastKeyCode = KeyEvent.VK_ESCAPE;
    boolean autoAdvance;
    protected DefaultCellEditor cellEditor = null;
    boolean latinDigitsOnly;

    public FormattedEntryField() {
        super();

        this.autoAdvance = true;

        focusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        addKeyListener(new FieldKeyTracker(this));
        getDocument().addDocumentListener(new AutoAdvanceDocumentListener(this));
        addFocusListener(new InputSubsetFocusListener(this));
    }

    public FormattedEntryField(int maxLength) {
        this();
        this.maxLength = new Integer(maxLength);
    }

    public Integer getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(Integer maxLength) {
        this.maxLength = maxLength;
    }

    public boolean isAutoAdvance() {
        return autoAdvance;
    }

    public void setAutoAdvance(boolean autoAdvance) {
        this.autoAdvance = autoAdvance;
    }

    public void setCellEditor(DefaultCellEditor cellEditor) {
        this.cellEditor = cellEditor;
    }

    public void setLatinDigitsOnly(boolean latinDigitsOnly) {
        this.latinDigitsOnly = latinDigitsOnly;
        // Fields limited to Latin digits don't auto advance.
        autoAdvance = !latinDigitsOnly;
    }
}
