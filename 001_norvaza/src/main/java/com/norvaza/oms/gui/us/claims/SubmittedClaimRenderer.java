/*
 * Paints submitted claim cells by reusing SubmittedClaimPanel read-only: the note button and claim
 * id show, but no tooltips, listeners or history button are added.
 */
package com.norvaza.oms.gui.us.claims;

import com.norvaza.oms.common.us.claim.InsuranceClaim;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class SubmittedClaimRenderer extends SubmittedClaimPanel
    implements TableCellRenderer {

    public SubmittedClaimRenderer (
            Color   unselectedColor, 
            Color   selectedColor,
            boolean showHistory) {

        super (unselectedColor, selectedColor, showHistory);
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
            // With editable false, the showHistory setting has no effect here, since the history
            // button is built only in editable mode.
            populate ((InsuranceClaim) value, isSelected, row, false);
        }

        return this;
    }
}
