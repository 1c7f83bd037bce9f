/*
 * Edits an integer cell in a filtered text field and converts the text back to an Integer on
 * commit, returning null when it does not parse.
 */
package com.norvaza.oms.gui.common.editor;

import com.norvaza.oms.gui.common.TextInputFilter;
import com.norvaza.oms.gui.common.FilteredTextField;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * The IntegerCellEditor
 *
 */

@SuppressWarnings("serial")
public class IntegerCellEditor extends DefaultCellEditor {
    protected FilteredTextField textField;

    public IntegerCellEditor(final int length, final String validChars) {
        super(new FilteredTextField(new TextInputFilter(length, validChars)));

        textField = (FilteredTextField) editorComponent;
    }

    public Object getCellEditorValue() {
        Integer editedValue = null;

        try {
            // Examples: "42" gives 42 and "-7" gives -7 if the filter lets a minus sign through,
            // while "", "4.2" or a number beyond the int range give null.
            editedValue = Integer.valueOf(textField.getText());
        } catch (final NumberFormatException nfe) {
            // Not an integer.
        }

        return editedValue;
    }

    public Component getTableCellEditorComponent(final JTable table, final Object value, final boolean isSelected, final int row, final int column) {
        try {
            // A null cell value throws here, and the catch leaves the field empty.
            textField.setText(value.toString());

            // Deferred to the event queue so the shown value is selected after the table has
            // installed the editor.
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
