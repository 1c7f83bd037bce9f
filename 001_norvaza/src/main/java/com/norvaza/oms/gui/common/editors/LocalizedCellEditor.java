/*
 * Shows a shared MarketingCampaignPanel, built from a resource bundle, as the editor for each
 * cell, filling it from the cell value and colouring it by selection and row parity; no edited
 * value is returned.
 */
package com.norvaza.oms.gui.common.editors;

import com.norvaza.oms.gui.common.marketingpanels.MarketingCampaignPanel;

import java.awt.Color;
import java.awt.Component;
import java.util.EventObject;
import java.util.ResourceBundle;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class LocalizedCellEditor extends AbstractCellEditor implements TableCellEditor
{
    private MarketingCampaignPanel component;
    private Color alternateColor;

    public LocalizedCellEditor (ResourceBundle rb, Color fontColor, Color alternateColor)
    {
        component = new MarketingCampaignPanel (rb, null, fontColor);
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
    	// Called with every value, null or any type, as no type or null check precedes it here.
    	component.populate (value);

        // Unselected even rows use the panel's getForegroundColor as background; odd rows use
        // alternateColor.
        component.setBackground (isSelected ?
                table.getSelectionBackground () :
                rowIndex % 2 != 0 ? alternateColor : component.getForegroundColor ());

        return component;
    }

}
