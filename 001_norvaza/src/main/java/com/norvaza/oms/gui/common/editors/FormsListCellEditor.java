package com.norvaza.oms.gui.common.editors;

import com.norvaza.oms.common.form.FormsRequest;
import com.norvaza.oms.gui.common.forms.FormsRequestFormsPanel;

import java.awt.Color;
import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.util.EventObject;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Cell editor component used in Table cell that shows the forms of a forms request
 * or a list of forms.
 * 
 */
public class FormsListCellEditor extends AbstractCellEditor implements TableCellEditor {
    // Instance variables
    private FormsRequestFormsPanel component;
    private Color oddRowColor;
    /**
     * CONSTRUCTOR
     */
    public FormsListCellEditor(ResourceBundle labels,boolean multiline,Color fg,Color oddRow,PropertyChangeListener listener) {
        // One panel is reused for every row this editor is shown in.
        component = new FormsRequestFormsPanel(labels,multiline,null,fg);
        component.addPropertyChangeListener(listener);  // Will transmit event to outer class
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
    @SuppressWarnings("rawtypes")
    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int row, int column) {
        FormsRequest request = null;
        List forms = null;
        // A FormsRequest supplies its generated forms, and a List is shown as is with no request.
        // Any other value, including null, passes null for both.
        if  (value instanceof FormsRequest) {
            request = (FormsRequest)value;
            forms = request.getGeneratedFormsRequestForms(false);
        } else if   (value instanceof List) {
            forms = (List)value;
        }
        component.addForms(request, forms, isSelected, row, true);
        // Selected rows use the table's selection color. Otherwise odd rows use oddRowColor and
        // even rows use the panel's background color.
        component.setBackground(isSelected ? table.getSelectionBackground(): ((row % 2 != 0) ? oddRowColor : component.getBackgroundColor())); 
        return (component);
    }
}
