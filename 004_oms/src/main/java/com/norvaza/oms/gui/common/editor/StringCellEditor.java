package com.norvaza.oms.gui.common.editor;

import com.norvaza.oms.gui.common.TextInputFilter;
import com.norvaza.oms.gui.common.FilteredTextField;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Standard table cell editor that first creates a text field.
 *
 */
public class StringCellEditor extends DefaultCellEditor {
    /**
     * Field initializers run after super(), so editorComponent is already the FilteredTextField
     * passed in the constructor.
     */
    protected FilteredTextField textField = (FilteredTextField) editorComponent;

    /**
     * StringCellEditor constructor comment.
     */
    public StringCellEditor(int length, String legalChars) {
        super(new FilteredTextField(new TextInputFilter(length,
                legalChars)));
    }

    /**
     * Returns the text of the text field.
     */
    public Object getCellEditorValue() {
        return textField.getText();
    }

    /**
     * Fills the text field with the value and selects its text.
     */
    public Component getTableCellEditorComponent(JTable table, Object value,
        boolean isSelected, int row, int column) {
        //Component returned is a text field.
        try {
            textField.setText(value.toString());
            // The Thread is only used as a Runnable and is never started. selectAll runs on the
            // event thread after events already queued.
            SwingUtilities.invokeLater(new Thread() {
                    public void run() {
                        textField.selectAll();
                    }
                });
        } catch (Exception e) {
            // A null value makes toString throw, so the field is left empty instead.
            textField.setText("");
        }

        return textField;
    }
}
