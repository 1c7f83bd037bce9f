package com.norvaza.oms.gui.accounting.batch;

import com.norvaza.oms.gui.accounting.batch.quickbooks.AccountingSyncTableModel;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OrderGridTable;

import java.awt.Component;

import javax.swing.table.TableCellRenderer;

/**
 * A table that colors each row's text by its synchronization status. Its model must be an
 * AccountingSyncTableModel.
 */
public class StatusColoredTable extends OrderGridTable {

    /**
     * Prepares the cell renderer, graying out rows whose synchronization status is 3.
     *
     * @param renderer the actual renderer
     * @param rowIndex the row that needs rendering
     * @param vColIndex the column that needs rendering
     * @return a component representing the cell's contents
     */
    public Component prepareRenderer(final TableCellRenderer renderer, final int rowIndex, final int vColIndex) {
        Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
        // the renderer receives a view row; the model is indexed by model rows
        int modelRow = convertRowIndexToModel(rowIndex);
        
        if (((AccountingSyncTableModel) getModel()).getItem(modelRow).getSynchronizationStatus() == 3) {
            c.setForeground(GuiConstants.lightGrayD);
        } else {
            // Renderer components are reused across cells, so the color is set in both branches.
            // Otherwise the gray would carry over to rows with other statuses.
            c.setForeground(GuiConstants.blackB);
        }
        return c;
    }
}
