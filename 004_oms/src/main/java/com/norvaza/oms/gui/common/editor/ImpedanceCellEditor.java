/*
 * Edits a cell as plain text restricted by a TextInputFilter to the given length and characters.
 * Because getCellEditorValue is inherited, the committed value is the field's text as a String.
 */
package com.norvaza.oms.gui.common.editor;

import com.norvaza.oms.gui.common.TextInputFilter;
import com.norvaza.oms.gui.common.FilteredTextField;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 *
 * Cell Editor for text only
 *
 */

@SuppressWarnings("serial")
public class ImpedanceCellEditor extends DefaultCellEditor {
    protected FilteredTextField textField;

    public ImpedanceCellEditor(final int length, final String validChars) {
        super(new FilteredTextField(new TextInputFilter(length, validChars)));

        textField = (FilteredTextField) editorComponent;
    }

    public Component getTableCellEditorComponent(final JTable table, final Object value, final boolean isSelected, final int row, final int column) {
        try {
            // A null value throws here and is caught below, leaving the field empty.
            textField.setText(value.toString());

            // Deferred so that selectAll runs after the table has set up the editor. The Thread
            // object is only run, never started.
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
