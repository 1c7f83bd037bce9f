/*
 * Renders table cells with an EmailHeaderFooterPanel, returning the same panel instance for every
 * cell after addHeaderFooterLabel has been given the cell's value and column.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.gui.common.marketingpanels.EmailHeaderFooterPanel;

import java.awt.Color;
import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class SimpleCellRenderer extends EmailHeaderFooterPanel implements TableCellRenderer {

    public SimpleCellRenderer(ResourceBundle bundle, GlobalSettings settings, Color background, Color border) {
        super(bundle, settings, background, border);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Selection and focus are not passed on, only the value and the column.
        addHeaderFooterLabel(value, column);
        return this;
    }
}
