/*
 * Displays, as each cell's editor, one shared ModifiedInfoPanel built from a resource bundle and
 * global settings, refreshed from the cell value and tinted for selection and row parity; the
 * table receives no value back.
 */
package com.norvaza.oms.gui.common.editors;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.gui.common.marketingpanels.ModifiedInfoPanel;

import java.awt.Color;
import java.awt.Component;
import java.util.EventObject;
import java.util.ResourceBundle;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class LocalizedSettingsCellEditor extends AbstractCellEditor implements TableCellEditor
{
    private ModifiedInfoPanel component;
    private Color alternateColor;

    public LocalizedSettingsCellEditor (ResourceBundle rb, GlobalSettings systemSettings, Color fontColor, Color alternateColor)
    {
        component = new ModifiedInfoPanel (rb, systemSettings, null, fontColor);
        this.alternateColor = alternateColor;
    }

    public Object getCellEditorValue ()
    {
        return null;
    }

    public boolean isCellEditable (EventObject evtObj)
    {
        return true;
    }

    /** @noinspection UnusedDeclaration */
    public Component getTableCellEditorComponent (JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex)
    {        	
    	// Receives the raw cell value with no null or type check in this class.
    	component.showModifiedBy (value);

        // Unselected rows: odd ones get alternateColor, even ones the panel's getPrimaryColor,
        // e.g. row 0 primary, row 1 alternate.
        component.setBackground (isSelected ?
                table.getSelectionBackground () :
                rowIndex % 2 != 0 ? alternateColor : component.getPrimaryColor ());

        return component;
    }

}
