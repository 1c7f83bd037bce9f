/*
 * Renders table cells with an EmailTranslationPanel, refilling the panel from each cell's value
 * and returning the same panel instance every time.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.gui.common.marketingpanels.EmailTranslationPanel;

import java.awt.Color;
import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class BooleanCellRenderer extends EmailTranslationPanel implements TableCellRenderer {

    public BooleanCellRenderer(ResourceBundle bundle, GlobalSettings settings, Color background, Color border,
                               boolean isLoggedIntoClient) {
        super(bundle, settings, background, border, isLoggedIntoClient);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The final argument is fixed at false for table cells; selection is passed on, but focus,
        // row and column are not.
        populateTranslation(value, isSelected, false);
        return this;
    }
}
