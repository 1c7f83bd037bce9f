package com.norvaza.oms.gui.common.editors;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * One spinner edits the cell and a second spinner with the same range draws it, so painting
 * other rows never disturbs a value being edited.
 */
public class SpinnerCellEditor extends AbstractCellEditor implements TableCellEditor, TableCellRenderer {
    // Instance variables
    JSpinner spinner;
    private JSpinner renderSpinner;

    /**
     * CONSTRUCTOR - Initialize spinner editor using min and max parameters
     */
    public SpinnerCellEditor(int min, int max) {
        // Starts at min and steps by 1. For example, (0, 10) allows 0 to 10 and starts at 0.
        // SpinnerNumberModel throws IllegalArgumentException if min is greater than max.
        SpinnerNumberModel model = new SpinnerNumberModel(min,min,max,1);
        spinner = new JSpinner(model);
        renderSpinner = new JSpinner(new SpinnerNumberModel(min,min,max,1));
        //
        // Attach ESC listener to cancel changes to value
        //
        JTextField tField = ((JSpinner.DefaultEditor)spinner.getEditor()).getTextField();
        tField.addKeyListener(new SpinnerEscapeListener(this));
    }

    // Methods
    @Override
    public Object getCellEditorValue() {
        // Returns whatever the model holds, an Integer within min..max.
        return (spinner.getValue());
    }

    /**
     * Preset the spinner from the cell value and return it.
     */
    @Override
    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected,int row, int column) {
        // Check and preset value, if possible ...
        //
        if (value != null) {
            // Any Number is cut to an int, so 2.7 becomes 2. A null value leaves the spinner on
            // its previous value.
            spinner.setValue(new Integer(((Number)value).intValue()));
        }
        return (spinner);
    }
    
    /**
     * In this case, we preset a separate spinner the same way as
     *   getTableCellEditorComponent(), above
     */
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
    	// Same presetting as the cell editor, on the rendering spinner
    	if (value != null) {
    	    renderSpinner.setValue(new Integer(((Number)value).intValue()));
    	}
    	return(renderSpinner);
    }

}


// End of SpinnerCellEditor.java
