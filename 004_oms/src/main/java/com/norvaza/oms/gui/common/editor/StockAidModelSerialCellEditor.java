package com.norvaza.oms.gui.common.editor;

import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.product.StockAid;
import com.norvaza.oms.gui.common.StockAidModelSerialPanel;

import java.awt.Color;
import java.awt.Component;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Shows the same StockAidModelSerialPanel as the renderer of this column while a cell is being edited, so its links
 * and buttons respond to clicks. No value is written back: the panel reports its actions itself.
 */
public class StockAidModelSerialCellEditor extends AbstractCellEditor implements TableCellEditor {
    private StockAidModelSerialPanel panel;
    private Color stripeColor;

    public StockAidModelSerialCellEditor(Color selectionBackground, Color stripeColor, InsurerID insurerID) {
        super();
        panel = new StockAidModelSerialPanel(null, selectionBackground, insurerID);
        this.stripeColor = stripeColor;
    }

    public Object getCellEditorValue() {
        return null;
    }

    @Override
    public boolean isCellEditable(EventObject anEvent) {
        return true;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        if (value instanceof StockAid) {
            panel.setHearingAid((StockAid) value, isSelected, row, true);
        }
        // Selected rows use the table's selection colour, odd rows the stripe colour and even rows
        // the panel's own colour, as in the renderer.
        panel.setBackground(isSelected ?
                table.getSelectionBackground() : (row % 2 != 0 ? stripeColor : panel.getBackgroundColor()));
        return panel;
    }
}
