/*
 * Edits cells that hold a ClientAid by giving the table one shared HearingAidPanel, filled with
 * the aid's details and coloured for selection and row striping. Property change listeners passed
 * in are attached to that panel, so whatever the panel fires reaches the parent.
 */
package com.norvaza.oms.gui.common.table;

import com.norvaza.oms.common.client.ClientAid;

import java.awt.Color;
import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class AidCellEditor extends AbstractCellEditor implements TableCellEditor {

    protected HearingAidPanel panel;
    protected Color stripeColor;

    /**
     * The third and fourth arguments become the panel's icon and notes flags, and alternateColor
     * is kept for odd rows.
     */
    public AidCellEditor(Color backgroundColor, Color alternateColor, boolean isSupplier, boolean isInsurer, PropertyChangeListener parentListener) {

        panel = new HearingAidPanel(null,backgroundColor,isSupplier,isInsurer);
        panel.addPropertyChangeListener(parentListener);
        stripeColor = alternateColor;
    }

    @Override
    public Object getCellEditorValue() {
        return null;
    }

    @Override
    public boolean isCellEditable(EventObject anEvent) {
        // Any event starts editing, a single click included.
        return true;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {

        if (value != null && value instanceof ClientAid) {
            ClientAid aid = (ClientAid) value;
            panel.layoutAid(aid,isSelected, row,true);
            // Selection wins over striping. Row 3 unselected takes stripeColor, row 4 unselected
            // takes getBackgroundColor(), and any selected row takes the table's selection colour.
            panel.setBackground(isSelected ? table.getSelectionBackground() : row % 2 != 0 ? stripeColor : panel.getBackgroundColor());
        }

        // A value that is not a ClientAid leaves the panel as it was, and the panel is still
        // returned.
        return panel;
    }
}
