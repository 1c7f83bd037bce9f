package com.norvaza.oms.gui.common.editors;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.gui.common.marketingpanels.EmailHeaderFooterPanel;

import java.awt.Color;
import java.awt.Component;
import java.util.EventObject;
import java.util.ResourceBundle;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Cell editor component used in Table cell for recipient list for marketing emails that
 * allows user to enter text for header or footer of email.
 */
public class ThemedCellEditor extends AbstractCellEditor implements TableCellEditor {
    // Instance variables
    private EmailHeaderFooterPanel fieldComponent;
    private Color oddRowColor;
    /**
     * CONSTRUCTOR
     */
    public ThemedCellEditor(ResourceBundle labels,GlobalSettings gs,Color fg,Color oddRow) {
        // One panel is reused for every row this editor is shown in.
        fieldComponent = new EmailHeaderFooterPanel(labels,gs,null,fg);
        oddRowColor = oddRow;
    }

    /* (non-Javadoc)
     * @see javax.swing.CellEditor#getCellEditorValue()
     */
    public Object getCellEditorValue() {
        // If a JTable stops this editor, it passes this null to setValueAt, so the model must
        // accept null for this column.
        return null;
    }

    /**
     * Always editable
     */
    public boolean isCellEditable(EventObject anEvent) {
        return true;
    }
    
    /**
     * Get cell editing component for row selection
     * @param table
     * @param value
     * @param isSelected
     * @param row
     * @param column
     * @return the component used in the cell
     */
    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int row, int column) {
        // Populate panel, then set background
        fieldComponent.addHeaderFooterLabel(value, column);
        // Selected rows use the table's selection color. Otherwise odd rows use oddRowColor and
        // even rows use the panel's foreground color.
        fieldComponent.setBackground(isSelected ? table.getSelectionBackground(): ((row % 2 != 0) ? oddRowColor : fieldComponent.getForegroundColor())); 
        return (fieldComponent);
    }
}
