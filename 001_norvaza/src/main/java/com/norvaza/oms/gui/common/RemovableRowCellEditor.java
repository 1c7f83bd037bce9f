/*
 * Serves as both renderer and editor for a cell: a fixed-size delete button on the left, followed
 * by the wrapped renderer's component, or by a read-only text field for String or Trip values when
 * there is no renderer. Clicking the button ends editing and asks the RemovableRowTable to remove
 * the row by its model index. While a cell is being edited, a listener on the table model cancels
 * the edit on the next model change. The editor never yields a value.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.banner.HoverBorderButton;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import net.miginfocom.swing.MigLayout;

/**
 * Cell editor for removable cell rows in a table.
 */

public class RemovableRowCellEditor extends AbstractCellEditor implements TableCellEditor, TableCellRenderer {
    protected static ImageIcon deleteIcon = OMSClient.loadIcon("ORDER_DELETE_ITEM_ICON");

    protected TableCellRenderer renderer;

    /**
     * Removes itself before cancelling, so each editing session reacts to one model change only.
     */
    private final TableModelListener modelListener = new TableModelListener() {
        public void tableChanged(TableModelEvent e) {
            ((TableModel) e.getSource()).removeTableModelListener(this);
            cancelCellEditing();
        }
    };

    public RemovableRowCellEditor(TableCellRenderer cellRenderer) {
        renderer = cellRenderer;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        JPanel panel = new JPanel(new MigLayout("insets 0, filly"));
        Component editComp = null;
        HoverBorderButton button = new HoverBorderButton();
        TableRowSorter sorter = (TableRowSorter) table.getRowSorter();
        // Converts the view row to a model row when the table is sorted; with a sorter, view row 0
        // may be model row 3. It is captured final so the button removes that row when clicked.
        final int rmIndex = (sorter != null) ? sorter.convertRowIndexToModel(row) : row;

        button.setIcon(deleteIcon);
        button.setContentAreaFilled(false);
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Ends the current edit before the model changes.
                fireEditingStopped();
                ((RemovableRowTable)table).removeRowAt(rmIndex);
            }
        });

        panel.add(button, "left, width 20!, height 20!, gapbefore rel, gapafter unrel");
        
        if (renderer != null) {
            editComp = renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            panel.add(editComp, "left, pushx");

            // Copies the wrapped renderer's tooltip to the panel that covers the cell.
            if (editComp instanceof DefaultTableCellRenderer)
                panel.setToolTipText(((DefaultTableCellRenderer) editComp).getToolTipText());
        }
        else if (value instanceof String) {
            JTextField t = new JTextField();
            t.setText((String)value);
            t.setBorder(null);
            t.setOpaque(false);
            t.setEditable(false);
            panel.add(t, "left, pushx");
        } else if (value instanceof Trip) {
            JTextField t = new JTextField();
            t.setText(value.toString());
            t.setBorder(null);
            t.setOpaque(false);
            t.setEditable(false);
            panel.add(t, "left, pushx");
        }

        return panel;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // Removing before adding keeps one registration however often editing starts.
        table.getModel().removeTableModelListener(modelListener);
        table.getModel().addTableModelListener(modelListener);
        return getTableCellRendererComponent(table, value, isSelected, isSelected, row, column);
    }

    public Object getCellEditorValue() {
        // Always null, since the cell's value is never changed through this editor.
        return null;
    }
}
