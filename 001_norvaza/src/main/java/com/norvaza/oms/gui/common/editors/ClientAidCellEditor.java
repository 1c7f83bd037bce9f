/*
 * Edits table cells holding a ClientAid by showing one shared AidPanel, refilled with the clicked
 * row's data and tinted to match selection or row parity. The caller's PropertyChangeListener is
 * wired to that panel once, in the constructor, and the editor itself hands back no value.
 */
package com.norvaza.oms.gui.common.editors;

import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.gui.common.AidPanel;

import java.awt.Color;
import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class ClientAidCellEditor extends AbstractCellEditor implements TableCellEditor
{
    protected AidPanel component;
    protected Color alternateColor;

    public ClientAidCellEditor (Color fontColor, Color alternateColor, boolean showRolloverButtons, boolean showAutoDeliverCheckbox, boolean loggedIn, PropertyChangeListener listener)
    {
        component = new AidPanel (null, fontColor, showRolloverButtons, showAutoDeliverCheckbox, loggedIn);
        component.addPropertyChangeListener (listener);
        this.alternateColor = alternateColor;
    }

    public Object getCellEditorValue ()
    {
        // Always null; the only outward channel set up here is the listener on the panel.
        return null;
    }

    public boolean isCellEditable (EventObject evtObj)
    {
        return true;
    }

    /** @noinspection UnusedDeclaration*/
    public Component getTableCellEditorComponent (JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex)
    {
        // Null and non-ClientAid values skip the refill, so the shared panel is returned still
        // showing the previous cell's row and colour.
        if ((value != null) && (value instanceof ClientAid))
        {
            ClientAid aid = (ClientAid) value;

            component.addAidRow (aid, isSelected, rowIndex, true);

            // Selected rows use the selection colour; otherwise odd rows get alternateColor and
            // even rows the table background, e.g. row 1 alternate, row 2 table background.
            component.setBackground (isSelected ?
                    table.getSelectionBackground () :
                    rowIndex % 2 != 0 ? alternateColor : table.getBackground ());
        }

        return component;
    }
}
