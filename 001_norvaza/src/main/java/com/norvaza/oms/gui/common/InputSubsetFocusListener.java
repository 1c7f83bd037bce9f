/*
 * On focus gain, limits the field's input method to Latin digits when latinDigitsOnly is set;
 * losing focus does nothing.
 */
package com.norvaza.oms.gui.common;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.im.InputSubset;

class InputSubsetFocusListener implements FocusListener {
    final FormattedEntryField field;
    InputSubsetFocusListener(FormattedEntryField field) {
        this.field = field;
    }
    
    @Override
    public void focusGained(FocusEvent evt) {
        if (field.latinDigitsOnly) {
            // A field may have no input context, and then no subset is applied.
            if (field.getInputContext() != null) {
                Character.Subset[] inputSubsets = { InputSubset.LATIN_DIGITS };
                field.getInputContext().setCharacterSubsets(inputSubsets);
            }
        }
    }

    @Override
    public void focusLost(FocusEvent evt) {   }
    
}
