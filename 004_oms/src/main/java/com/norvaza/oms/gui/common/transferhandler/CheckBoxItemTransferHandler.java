/*
 * Reorders CheckBoxItem entries by drag and drop inside a JList backed by DefaultListModel, or
 * inside a JTable backed by TransferableAbstractOMSTableModel. A drag exports the selected item
 * itself as the Transferable. A drop reads the item back in the CheckBoxItem flavor, removes it
 * from the target component's model and reinserts it at the drop position.
 */
package com.norvaza.oms.gui.common.transferhandler;

import com.norvaza.oms.gui.common.CheckBoxItem;
import com.norvaza.oms.gui.common.OMSStripedTable;
import com.norvaza.oms.gui.common.TransferableAbstractOMSTableModel;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.TransferHandler;

/**
 * Enables drag and drop behavior for a list or table component. The model must be of type DefaultListModel or
 * a TransferableAbstractOMSTableModel
 */
public class CheckBoxItemTransferHandler extends TransferHandler {

    /**
     * Set only by the one-argument constructor; importData edits this component's model, not the
     * drag source's.
     */
    private JComponent targerComponent; // Component to be updated

    public CheckBoxItemTransferHandler() {
        super();
    }

    /**
     * @param targetComponent  Component to be updated on drag and drop
     */
    public CheckBoxItemTransferHandler(JComponent targetComponent) {
        this.targerComponent = targetComponent;
    }

    @Override
    public boolean canImport(TransferSupport info) {
        // Accepts only data offered in the flavor built from the CheckBoxItem class; importData
        // builds the same flavor to read the data back.
        return info.isDataFlavorSupported(new DataFlavor(CheckBoxItem.class, CheckBoxItem.class.getSimpleName()));
    }

    @Override
    public Transferable createTransferable(JComponent c) {

        Transferable transferable = null;

        if (c instanceof JTable) {
            OMSStripedTable aTable = (OMSStripedTable) c;
            // The selected row's item is itself the Transferable, so the model's items must
            // implement that interface.
            transferable = (Transferable) ((TransferableAbstractOMSTableModel) aTable.getModel()).getSelectedItem(aTable.getSelectedRow());
        } else if (c instanceof JList) {
            JList list = (JList) c;
            transferable = (Transferable) list.getSelectedValue();
        }

        // Null when c is neither a table nor a list, so no drag starts.
        return transferable;
    }

    @Override
    public boolean importData(TransferHandler.TransferSupport info) {

        // Check for drop is present
        if (!info.isDrop()) {
            return false;
        }

        // Get data
        Transferable t = info.getTransferable();
        Object item = null;
        try {
            // Any failure to read the data makes the drop fail, not only an unsupported format.
            item = (CheckBoxItem) t.getTransferData(new DataFlavor(CheckBoxItem.class, CheckBoxItem.class.getSimpleName()));
        } catch (Exception e) { // Format not supported
            return false;
        }

        // Check where the drop happened
        if (info.getDropLocation() instanceof JList.DropLocation) {

            DefaultListModel listModel = (DefaultListModel) ((JList) targerComponent).getModel();
            JList.DropLocation dl = (JList.DropLocation) info.getDropLocation();
            int index = dl.getIndex();
            // Position before removal, used below to tell whether the drop index shifts once the
            // item is taken out.
            int currentIndex = listModel.indexOf(item);

            listModel.removeElement(item);

            // Removal makes the list one shorter, so an index past its end appends; e.g. a drop at
            // 5 in a 5-item list leaves size 4 and appends.
            if (index > listModel.size()) { // If necessary, at
                // last
                listModel.addElement(item);
            } else {
                // Moving down, removal shifts the later entries up one, so the index does too;
                // e.g. an item at 1 dropped at 4 goes to 3, just before the entry that was at 4.
                if (currentIndex < index) {
                    index--;
                    listModel.add(index, item);
                } else {
                    listModel.add(index, item);
                }
            }
        } else if ((info.getDropLocation() instanceof JTable.DropLocation)
            && (((JTable) targerComponent).getModel() instanceof TransferableAbstractOMSTableModel)) {

            TransferableAbstractOMSTableModel tableModel = (TransferableAbstractOMSTableModel) ((JTable) targerComponent).getModel();
            JTable.DropLocation dl = (JTable.DropLocation) info.getDropLocation();
            int row = dl.getRow();
            int currentRow = tableModel.indexOf(item);

            tableModel.removeItem((CheckBoxItem) item);

            if (row > tableModel.getItems().size()) {
                // Past the last row, null is passed as the row, mirroring the list's append case.
                tableModel.addItem(null, item);

            } else {
                if (currentRow < row) {
                    row--;
                    tableModel.addItem(row, item);
                } else {
                    tableModel.addItem(row, item);
                }

            }
        }

        // Also true when the drop location matches neither branch, which changes nothing.
        return true;
    }

    @Override
    public int getSourceActions(javax.swing.JComponent c) {
        // Move only; exportDone is not overridden, so the source is left untouched and all
        // reordering happens in importData.
        return MOVE;
    }
}
