/*
 * Keeps the panel's selected item in step with the table selection. It shows the item's error text
 * in the details pane only for status 2 (failed) or 3 (excluded).
 */
package com.norvaza.oms.gui.accounting.batch;

import java.awt.Rectangle;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectedRowListener implements ListSelectionListener {
    final GenericAccountingSyncProcessingPanel panel;

        SelectedRowListener(GenericAccountingSyncProcessingPanel p)
        {
 panel = p;
        }

        @Override
        public void valueChanged(ListSelectionEvent e)
        {
            ListSelectionModel lsm = (ListSelectionModel)e.getSource();
            // With a multi-row selection, only the topmost selected row is used. The value is -1
            // when nothing is selected.
            int rowIndex = lsm.getMinSelectionIndex();
            if (rowIndex != -1)
            {
                // View rows differ from model rows once sorting or the errors-only filter applies.
                int modelIndex = panel.rowSorter.convertRowIndexToModel(rowIndex);
                
                panel.selectedItem = panel.tableModel.getItem(modelIndex);
                // Status 2 is a failed synchronization, status 3 an excluded one
                if (panel.selectedItem.getSynchronizationStatus() == 2 ||
                    panel.selectedItem.getSynchronizationStatus() == 3)
                {
                    panel.table.scrollRectToVisible(new Rectangle(panel.table.getCellRect(rowIndex, 0, true)));
                    panel.detailsPane.setText(panel.selectedItem.getErrorMessage());
                    // Caret 0 scrolls the details pane to the start of the error text.
                    panel.detailsPane.setCaretPosition(0);
                    panel.detailsScrollPane.setVisible(true);
                }
                else
                {
                    panel.detailsScrollPane.setVisible(false);
                }
            }
            else
            {
                panel.selectedItem = null;
                panel.detailsScrollPane.setVisible(false);
            }
            // Showing or hiding the details scroll pane changes the layout, so the panel is
            // revalidated before it repaints.
            panel.revalidate();
            panel.repaint();
        }
    }
