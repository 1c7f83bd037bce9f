package com.norvaza.oms.gui.common.editors;

import com.norvaza.oms.gui.common.FilteredTextField;
import com.norvaza.oms.gui.common.TextInputFilter;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

public class TextCellEditor extends DefaultCellEditor {
    // Instance variables
    protected FilteredTextField textField = (FilteredTextField)editorComponent;
 
    /**
     * 
     * CONSTRUCTOR - create a using text field with cusotm document         
     * @param maxLen
     * @param valChars
     */
    public TextCellEditor(int maxLen,String valChars) {
        super(new FilteredTextField(new TextInputFilter(maxLen,valChars)));
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.DefaultCellEditor#getCellEditorValue()
     */
    public Object getCellEditorValue() {
        // Returns the raw text; an empty field gives an empty string, not null.
        return(textField.getText());
    }

    /* (non-Javadoc)
     * @see javax.swing.DefaultCellEditor#getTableCellEditorComponent(javax.swing.JTable, java.lang.Object, boolean, int, int)
     */
    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int row, int column) {
        try {
            // A null value throws here, and the catch below then shows an empty field.
            textField.setText(value.toString());
            // invokeLater calls run() on the event thread after this returns; the object is never
            // started as a thread.
            SwingUtilities.invokeLater(new SelectAllThread(this));  // Not thread safe to select text now
        } catch (Exception e) {
            textField.setText("");
        }
        return (textField);
    }

}


// End of TextCellEditor.java
