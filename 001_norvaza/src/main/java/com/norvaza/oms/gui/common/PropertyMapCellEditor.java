package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.OMSUtil;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;

/**
 * Edits a cell holding a map of named properties. The cell shows the properties as
 * "name=value" pairs; clicking it opens a table of the properties whose values can be changed.
 * OK stops editing with the changed map (see getValue); Cancel leaves the cell as it was.
 */
public class PropertyMapCellEditor extends AbstractCellEditor implements TableCellEditor {

    protected Map value;
    protected JButton button = new JButton();

    public PropertyMapCellEditor(Map properties) {
        this.value = properties != null ? new LinkedHashMap(properties) : new LinkedHashMap();
        button.setFont(GuiConstants.plainFont);
        button.setHorizontalAlignment(JButton.LEFT);
        button.setBorderPainted(false);
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                editProperties();
            }
        });
    }

    /**
     * The edited properties.
     */
    public Map getValue() {
        return value;
    }

    public Object getCellEditorValue() {
        return getValue();
    }

    public Component getTableCellEditorComponent(JTable table, Object cellValue, boolean isSelected, int row, int column) {
        button.setText(summary(value));
        return button;
    }

    protected void editProperties() {
        DefaultTableModel model = new DefaultTableModel(new Object[] { "", "" }, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return column == 1;
            }
        };
        for (Iterator it = value.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            model.addRow(new Object[] { entry.getKey(), entry.getValue() });
        }
        JTable table = new JTable(model);
        table.setFont(GuiConstants.plainFont);
        table.setTableHeader(null);
        table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

        int answer = JOptionPane.showConfirmDialog(SwingUtilities.getWindowAncestor(button), new JScrollPane(table),
                OMSUtil.getGuiLabels().getString("EDIT_MENU_ITEM"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        if (table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        }
        if (answer == JOptionPane.OK_OPTION) {
            Map edited = new LinkedHashMap();
            for (int row = 0; row < model.getRowCount(); row++) {
                edited.put(model.getValueAt(row, 0), model.getValueAt(row, 1));
            }
            value = edited;
            fireEditingStopped();
        } else {
            fireEditingCanceled();
        }
    }

    private static String summary(Map properties) {
        StringBuilder text = new StringBuilder();
        for (Iterator it = properties.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            if (text.length() > 0) {
                text.append("; ");
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return text.toString();
    }
}
