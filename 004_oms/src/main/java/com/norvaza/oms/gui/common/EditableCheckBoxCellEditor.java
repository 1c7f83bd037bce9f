package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.client.MergeClient;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;

/**
 * Editor for cells whose value is a MergeClient; the check box shows the client's result object.
 */
public class EditableCheckBoxCellEditor extends AbstractCellEditor
implements TableCellEditor, ItemListener {
  private CheckboxCellRenderer cellRenderer;

  // Returns whether the check box is selected.
  public Object getCellEditorValue() { return cellRenderer.isSelected(); }

  // This method is called when a cell value is edited by the user.
  public Component getTableCellEditorComponent(JTable table, Object value,
      boolean isSelected, int row, int column) {
    // 'value' is the value contained in the cell located at (row, column)
    MergeClient mergeClient = (MergeClient) value;
    // getResultObject must be a non-null Boolean, because it is cast and then unboxed.
    cellRenderer.setSelected((Boolean) mergeClient.getResultObject());
    // Return the configured component
    return cellRenderer;
  }
  
  // Editing stops as soon as the check box state changes.
  public EditableCheckBoxCellEditor() {
    cellRenderer = new CheckboxCellRenderer(SwingConstants.LEFT);
    cellRenderer.addItemListener(this);
  }

  /**
   * Any toggle ends editing at once, so the table reads the new state through getCellEditorValue.
   */
  public void itemStateChanged(ItemEvent e) { fireEditingStopped(); }
}
