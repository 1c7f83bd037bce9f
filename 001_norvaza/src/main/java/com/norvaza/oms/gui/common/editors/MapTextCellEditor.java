/*
 * Edits one entry of a Map-valued cell as plain text: the field is loaded from a fixed key of the
 * map, and the edited String, not a map, is what the table gets back.
 */
package com.norvaza.oms.gui.common.editors;

import java.awt.Component;
import java.util.EventObject;
import java.util.Map;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

public class MapTextCellEditor extends AbstractCellEditor implements TableCellEditor
{
    private JTextField textField;
    
    public MapTextCellEditor ()
    {
        textField = new JTextField ();
    }
    
    public Object getCellEditorValue ()
    {
        return textField.getText();
    }

    public boolean isCellEditable (EventObject evtObj)
    {
        return true;
    }

    /** @noinspection UnusedDeclaration */
    public Component getTableCellEditorComponent (JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex)
    {
        // A non-Map value leaves the field holding the text of the previous edit.
        if (value instanceof java.util.Map)
        {
            Map map = (Map) value;
            // The entry is cast to String, so a stored value of another type throws
            // ClassCastException.
            String stringValue = (String) map.get ("secretKey");
            textField.setText (stringValue);
        }
        return textField;
    }

}
