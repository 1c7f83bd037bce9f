/*
 * Edits text cells through a length- and character-filtered field, loading it with the value's
 * toString and selecting all of it after the table shows the editor; DefaultCellEditor returns the
 * field's text as the value.
 */
package com.norvaza.oms.gui.common.editors;

import com.norvaza.oms.gui.common.FilteredTextField;
import com.norvaza.oms.gui.common.TextInputFilter;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

public class TextCellEditor2 extends DefaultCellEditor 
{
    protected FilteredTextField textField;

    public TextCellEditor2(int maxLength, String allowedCharacterSet)
    {
        super (new FilteredTextField (new TextInputFilter (maxLength, allowedCharacterSet)));
        textField = (FilteredTextField) editorComponent;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,int rowIndex, int vColIndex) 
    {
        try
        {
            textField.setText(value.toString());
        
            // select the whole text once the editor is shown
            SwingUtilities.invokeLater (new TextCellSelectAllTask (this));
        }
        catch (Exception e)
        {
            // A null value throws at toString; the field is then cleared and no select-all is
            // queued.
            textField.setText("");
        }

        return textField;
    }
}
