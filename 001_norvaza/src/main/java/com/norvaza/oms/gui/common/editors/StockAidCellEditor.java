package com.norvaza.oms.gui.common.editors;

import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.product.StockAid;
import com.norvaza.oms.gui.common.StockAidPanel;

import java.awt.Color;
import java.awt.Component;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Cell editor that shows a stock aid panel in a table cell
 *
 */
public class StockAidCellEditor extends AbstractCellEditor implements TableCellEditor {
    // Instance variables
    protected StockAidPanel aidPanel;
    protected Color oddRowColor;
    /**
     * CONSTRUCTOR - initialize aid panel
     * @param bgColor - color of main background
     * @param oddRow - color of odd-numbered row background
     */
    public StockAidCellEditor(Color bgColor, Color oddRow, InsurerID insurerId) {
        // One panel is created here and reused for every row the editor is shown in.
        aidPanel = new StockAidPanel(null,bgColor,insurerId);
        oddRowColor = oddRow;
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.CellEditor#getCellEditorValue()
     */
    public Object getCellEditorValue() {
        // If a JTable stops this editor, it passes this null to setValueAt, so the model must
        // accept null for this column.
        return(null);
    }

    /* (non-Javadoc)
     * @see javax.swing.AbstractCellEditor#isCellEditable(java.util.EventObject)
     */
    public boolean isCellEditable(EventObject anEvent) {
        return true;
    }
    
    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int row, int column) {
        if (value != null) {
            // Values that are not StockAid skip this block, so the panel keeps whatever was last
            // added to it.
            if  (value instanceof StockAid) {
                StockAid aid = (StockAid)value;
                aidPanel.addStockAid(aid, isSelected, row, true);
                // Selected rows use the table's selection color. Otherwise odd rows (1, 3, ...)
                // use oddRowColor and even rows use the panel's label color.
                aidPanel.setBackground(isSelected ? table.getSelectionBackground(): ((row % 2 != 0) ? oddRowColor : aidPanel.getLabelColor())); 
            }
        }
        return (aidPanel);
    }
}
