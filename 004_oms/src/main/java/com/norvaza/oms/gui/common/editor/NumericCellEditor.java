/*
 * Edits a number cell in a filtered text field and turns the text into a BigDecimal on commit,
 * giving null when it cannot be parsed.
 */
package com.norvaza.oms.gui.common.editor;

import com.norvaza.oms.gui.common.TextInputFilter;
import com.norvaza.oms.gui.common.FilteredTextField;

import java.awt.Component;
import java.math.BigDecimal;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 *
 * Cell Editor for Numeric only
 *
 */

@SuppressWarnings("serial")
public class NumericCellEditor extends DefaultCellEditor {
	protected FilteredTextField textField;

	public NumericCellEditor(final int length, final String validChars) {
        super(new FilteredTextField(new TextInputFilter(length, validChars)));

        textField = (FilteredTextField)editorComponent;
    }

    public Object getCellEditorValue() {
        BigDecimal editedValue = null;

        try {
            // The BigDecimal keeps the typed scale, so "1.50" stays 1.50 rather than 1.5. An empty
            // field gives null.
            editedValue = new BigDecimal(textField.getText());
        } catch (final NumberFormatException nfe) {
            // Not a number.
        }

        return editedValue;
    }

    public Component getTableCellEditorComponent(final JTable table, final Object value, final boolean isSelected, final int row, final int column) {
        try {
			// A null cell value throws here, and the field is cleared by the catch.
			textField.setText(value.toString());

			// Selection is deferred to the event queue so it applies after the table has shown the
			// editor.
			SwingUtilities.invokeLater(
                new Thread() {
                    public void run() {
                        textField.selectAll();
                    }
                }
            );
        } catch (final Exception e) {
            textField.setText("");
        }

        return textField;
    }
}
