package com.norvaza.oms.gui.common.editors;

import com.norvaza.oms.gui.common.FilteredTextField;
import com.norvaza.oms.gui.common.TextInputFilter;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

public class IntegerCellEditor extends DefaultCellEditor 
{
    protected FilteredTextField textField;

    public IntegerCellEditor(int maxLength, String allowedCharacterSet)
    {
        super (new FilteredTextField (new TextInputFilter (maxLength, allowedCharacterSet)));
        textField = (FilteredTextField) editorComponent;
    }

    /**
     * The editing is finished so convert the String value to Integer instead
     * of the default String value.
     */
    @Override public Object getCellEditorValue() 
    {
        // Empty or non-integer text, e.g. "" or "4.2", yields null instead of throwing; "42"
        // yields 42.
        Integer value = null;
        try { value = Integer.valueOf(textField.getText()); } catch (NumberFormatException e) { }
        return value;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,int rowIndex, int vColIndex) 
    {
        try
        {
            // A null value throws here, so the catch empties the field and no select-all is
            // queued.
            textField.setText(value.toString());
        
            // select the whole text once the editor is shown
            SwingUtilities.invokeLater (new IntegerCellSelectAllTask (this));
        }
        catch (Exception e)
        {
            textField.setText("");
        }

        return textField;
    }
}
