/*
 * Moves SelectableItem objects by drag and drop within the JList or ObjectListModel table given to
 * the constructor. createTransferable offers the selected item, which must itself be Transferable.
 * importData takes the item back out through a SelectableItem flavor and reorders it in the
 * component's model. The flavor is rebuilt at each use, and since DataFlavor equality compares
 * MIME type and representation class, each new instance matches the others. Only MOVE is offered.
 */
package com.norvaza.oms.gui.common.transfer;

import com.norvaza.oms.gui.common.ObjectListModel;
import com.norvaza.oms.gui.common.OrderGridTable;
import com.norvaza.oms.gui.common.SelectableItem;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.TransferHandler;

public class ComponentTransferHandler extends TransferHandler{

    /**
     * importData changes this component's model, not the model of support.getComponent().
     */
    private JComponent component;

    public ComponentTransferHandler() {

    }

    public ComponentTransferHandler(JComponent component) {

        this.component = component;
    }

    @Override
    public boolean canImport(TransferSupport support) {

        boolean supported = false;

        // Pastes pass this check too, but importData turns them away.
        supported = support.isDataFlavorSupported(new DataFlavor(SelectableItem.class,SelectableItem.class.getSimpleName()));

        return supported;
    }

    @Override
    public Transferable createTransferable(JComponent c) {

        Transferable item = null;

        if (c instanceof JTable) {

            OrderGridTable table = (OrderGridTable)c;

            // The table must be an OrderGridTable whose model is an ObjectListModel.
            item = (Transferable)((ObjectListModel)table.getModel()).getItem(table.getSelectedRow());
        }
        else if (c instanceof JList) {

            item = (Transferable)((JList)c).getSelectedValue();
        }

        return item;
    }

    @Override
    public boolean importData(TransferSupport support) {

        boolean success = true;


        if(!support.isDrop()) {

            return false;
        }

        Transferable transferable = support.getTransferable();

        SelectableItem item = null;

        try {
            DataFlavor flavor = new DataFlavor(SelectableItem.class,SelectableItem.class.getSimpleName());
            item = (SelectableItem)transferable.getTransferData(flavor);
        }
        catch (Exception e) {
            return false;
        }

        // A list drop uses the remove-then-insert reorder. With [A, B, C] and A dropped at index
        // 3, removal leaves size 2, so A is appended, giving [B, C, A].
        if(support.getDropLocation() instanceof JList.DropLocation) {
            DefaultListModel listModel = (DefaultListModel)((JList)component).getModel();

            int insertIndex = ((JList.DropLocation)support.getDropLocation()).getIndex();

            int index = listModel.indexOf(item);

            listModel.removeElement(item);

            if (insertIndex > listModel.size()) {

                listModel.addElement(item);
            }
            else if (index < insertIndex) {

                // removing the item shifted the later positions down by one
                listModel.add(insertIndex - 1,item);
            }
            else {
                listModel.add(insertIndex,item);
            }
        }
        else if (support.getDropLocation() instanceof JTable.DropLocation) {

            if (((JTable)component).getModel() instanceof ObjectListModel) {

                ObjectListModel listModel = (ObjectListModel)((JTable)component).getModel();
                int insertIndex = ((JTable.DropLocation)support.getDropLocation()).getRow();
                // The item's index is read before addItem, and the drop row then picks the setItem
                // position. A row past the item count gives null, a row after the old index gives
                // one less, and otherwise the row itself is used.
                int index = listModel.indexOf(item);
                listModel.addItem(item);

                if (insertIndex > listModel.getItems().size()) {
                    listModel.setItem(null, item);
                } else if (index < insertIndex) {
                    listModel.setItem(insertIndex - 1, item);
                } else {
                    listModel.setItem(insertIndex, item);
                }
            }
        }

        // False comes only from non-drops and failed extraction, and any other drop location
        // reports true.
        return success;
    }

    @Override
    public int getSourceActions(JComponent c) {

        return MOVE;
    }
}
