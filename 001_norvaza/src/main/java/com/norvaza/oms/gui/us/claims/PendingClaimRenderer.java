/*
 * Paints pending claim cells by reusing PendingClaimPanel in read-only mode, so the buttons appear
 * but get no tooltips or listeners.
 */
package com.norvaza.oms.gui.us.claims;

import com.norvaza.oms.common.us.claim.InsuranceClaim;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class PendingClaimRenderer extends PendingClaimPanel
implements TableCellRenderer {

    public PendingClaimRenderer (Color unselectedColor, Color selectedColor) {
        super (unselectedColor, selectedColor);
    }

    @Override
    public Component getTableCellRendererComponent (
            JTable  table, 
            Object  value, 
            boolean isSelected, 
            boolean hasFocus, 
            int     row, 
            int     column) {

        if (value != null && value instanceof InsuranceClaim) {
            // False for editable; the editor builds its own panel with working buttons.
            populate ((InsuranceClaim) value, isSelected, row, false);
        }

        return this;
    }
}
