package com.norvaza.oms.gui.common.editors;

import com.norvaza.oms.gui.common.FilteredTextField;
import com.norvaza.oms.gui.common.TextInputFilter;

import java.awt.Component;
import java.math.BigDecimal;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

public class DecimalCellEditor extends DefaultCellEditor 
{
    protected FilteredTextField textField;

    public DecimalCellEditor (int maxLength, String allowedCharacterSet)
    {
        super (new FilteredTextField (new TextInputFilter (maxLength, allowedCharacterSet)));
        textField = (FilteredTextField) editorComponent;
    }

    /**
     * The editing is finished so convert the String value to BigDecimal instead
     * of the default String value.
     */
    @Override public Object getCellEditorValue() 
    {
        BigDecimal value = null;
        // Empty or non-numeric text yields null; "1.50" keeps scale 2, so it is not equals() to
        // the BigDecimal for "1.5".
        try { value = new BigDecimal (textField.getText()); } catch (NumberFormatException e) { }
        return value;
    }

    /** @noinspection UnusedDeclaration */
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,int rowIndex, int vColIndex) 
    {
        try
        {
            // A null value throws here, so the catch empties the field and no select-all is
            // queued.
            textField.setText(value.toString());

            // select the whole text once the editor is shown
            SwingUtilities.invokeLater (new DecimalCellSelectAllTask (this));
        }
        catch (Exception e)
        {
            textField.setText("");
        }

        return textField;
    }
}
