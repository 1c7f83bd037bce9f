/*
 * Cell editor for submitted claims that hands out one SubmittedClaimPanel, populated in editable
 * mode. Its note button, and its history button when enabled, then respond to clicks. Clicks reach
 * the listener given at construction as property changes, not as an edited value.
 */
package com.norvaza.oms.gui.us.claims;

import com.norvaza.oms.common.us.claim.InsuranceClaim;

import java.awt.Color;
import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class SubmittedClaimCellEditor extends AbstractCellEditor implements TableCellEditor {

    protected SubmittedClaimPanel   panel;
    protected Color             alternateBackground;

    public SubmittedClaimCellEditor (
            Color                   selectedColor,
            Color                   alternateBackground,
            boolean                 showClaimHistory,
            PropertyChangeListener  changeListener) {

        super ();

        // No unselected color is passed, and showClaimHistory decides whether populate adds the
        // history button.
        this.panel = new SubmittedClaimPanel (null, selectedColor, showClaimHistory);
        this.panel.addPropertyChangeListener (changeListener);
        this.alternateBackground = alternateBackground;
    }

    @Override
    public Object getCellEditorValue () {
        // Always null; actions travel as property changes rather than as an edited value.
        return null;
    }

    @Override
    public boolean isCellEditable (EventObject   event) {
        // Every event starts editing, so the first click lands on the panel's buttons.
        return true;
    }

    @Override
    public Component getTableCellEditorComponent (
            JTable  table, 
            Object  value, 
            boolean isSelected, 
            int     row, 
            int     column) {

        if (value != null && value instanceof InsuranceClaim) {
            InsuranceClaim  claim   = (InsuranceClaim) value;

            this.panel.populate (claim, isSelected, row, true);
            // Selected rows take the table's selection color; unselected odd rows such as 1 and 3
            // use the alternate background, and even rows use the panel's normal color.
            this.panel.setBackground (isSelected 
                    ? table.getSelectionBackground () 
                    : (row % 2 != 0) ? alternateBackground : panel.getNormalColor ());
        }

        return this.panel;
    }
}
