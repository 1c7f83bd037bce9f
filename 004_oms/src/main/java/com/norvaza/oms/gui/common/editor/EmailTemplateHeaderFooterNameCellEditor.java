package com.norvaza.oms.gui.common.editor;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.gui.common.marketing.EmailTemplateHeaderFooterNamePanel;

import java.awt.Color;
import java.awt.Component;
import java.util.EventObject;
import java.util.ResourceBundle;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Shows the same EmailTemplateHeaderFooterNamePanel as the renderer of this column while a cell is being edited, so its links
 * and buttons respond to clicks. No value is written back: the panel reports its actions itself.
 */
public class EmailTemplateHeaderFooterNameCellEditor extends AbstractCellEditor implements TableCellEditor {
    private EmailTemplateHeaderFooterNamePanel panel;
    private Color stripeColor;

    public EmailTemplateHeaderFooterNameCellEditor(ResourceBundle guiLabels, GlobalSettings gs, Color selectionBackground, Color stripeColor) {
        super();
        panel = new EmailTemplateHeaderFooterNamePanel(guiLabels, gs, null, selectionBackground);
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
        panel.setPanelDetails(value, column);
        // Selected rows use the table's selection colour, odd rows the stripe colour and even rows
        // the panel's own colour, as in the renderer.
        panel.setBackground(isSelected ?
                table.getSelectionBackground() : (row % 2 != 0 ? stripeColor : panel.getBackgroundColor()));
        return panel;
    }
}
