package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.product.BatterySize;
import com.norvaza.oms.gui.common.editors.ComboBoxCellEditor;

import java.awt.Component;

import javax.swing.JTable;

/**
 * A custom cell editor for the selection of battery sizes. The GUI allows the
 * user to select the friendly name of the size, but this class will only store
 * the size id matching that selection.
 */
public class BatterySizeEditor extends ComboBoxCellEditor {

    /**
     * Constructor.
     * 
     * @param aOptions the different battery sizes which can be then chosen from.
     */
    public BatterySizeEditor(Object[] aOptions) {

        super(aOptions);
    }

    /**
     * The cell holds the size's name, the combo the sizes: opens on the size of that name, so
     * leaving without a pick keeps the row's size.
     *
     * @see javax.swing.table.TableCellEditor#getTableCellEditorComponent(JTable, Object, boolean, int, int)
     */
    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        for (int i = 0; i < comboBox.getItemCount(); i++) {
            if (((BatterySize) comboBox.getItemAt(i)).getName().equals(value)) {
                value = comboBox.getItemAt(i);
            }
        }
        return super.getTableCellEditorComponent(table, value, isSelected, row, column);
    }

    /**
     * Override that allows for the conversion from the item in the field to the id of the battery size.
     *
     * @see javax.swing.CellEditor#getCellEditorValue()
     */
    @Override
    public Object getCellEditorValue() {
        // The selected item must be a non-null BatterySize, otherwise the cast or the getSizeId
        // call fails. Only the id goes back to the table, never the BatterySize object.
        return ((BatterySize)comboBox.getSelectedItem()).getSizeId();
    }
}

// vim:sw=4
