package com.norvaza.oms.gui.common.editors;

import com.norvaza.oms.gui.common.GuiConstants;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Abstract class for edting cell using combo box
 *
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
abstract public class ComboBoxCellEditor extends AbstractCellEditor implements TableCellEditor, TableCellRenderer {
    // Instance variables
    protected JComboBox comboBox = new JComboBox();
    private JComboBox rendererComboBox = new JComboBox();

    /**
     * CONSTRUCTOR - Initialize, populate collection with things in array
     */
    public ComboBoxCellEditor(Object[] things) {
        // things must be non-null; the loop below reads it directly.
        comboBox.setFont(GuiConstants.plainFont);
        rendererComboBox.setFont(GuiConstants.plainFont);
        // Every action from the combo goes to the owner, so each selection change stops editing.
        comboBox.addActionListener(new ComboActionListener(this));
        for(Object o:things) {
            comboBox.addItem(o);
            rendererComboBox.addItem(o);
        }

    }

    // Methods
    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected,int row, int column) {
        // Check and preset value, if possible ...
        //
        if (value != null) {
            // A value not among the items is ignored by a non-editable combo. A null value keeps
            // the previous selection.
            comboBox.setSelectedItem(value);
        }
        return (comboBox);
    }
    
    /**
     * This is the case of renderer in a table editor ...
     */
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
    	// Drawing uses a separate combo, so rendering a cell leaves the editor's selection alone.
    	if (value != null) {
    	    rendererComboBox.setSelectedItem(value);
    	}
    	return(rendererComboBox);
    }

    /**
     * @param object
     */
    public void selectItem(Object object) {
        this.comboBox.setSelectedItem(object);
    }

    /**
     * @param index
     */
    public void selectIndex(Integer index) {
        // null selects index 0. An index outside the items, or any index on an empty combo, throws
        // IllegalArgumentException.
        this.comboBox.setSelectedIndex((index != null) ? index.intValue() : 0);
        
    }
}


// End of ComboBoxCellEditor.java
