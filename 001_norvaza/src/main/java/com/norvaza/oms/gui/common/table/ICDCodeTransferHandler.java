/*
 * Reorders ICDCode entries by drag and drop, either in a table with an IcdCodeTableModel or in a
 * JList backed by a DefaultListModel, depending on which constructor built the handler. The
 * dragged ICDCode is itself the Transferable. A table drop is handed to the model's moveCode with
 * the drop row, while a list drop removes the code and reinserts it at the drop index. Only MOVE
 * is offered and exportDone is not overridden, so importData does the whole move.
 */
package com.norvaza.oms.gui.common.table;

import com.norvaza.oms.common.us.ICDCode;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.client.audiology.IcdCodeTableModel;
import com.norvaza.oms.gui.common.DataGridTable;

import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.TransferHandler;

public class ICDCodeTransferHandler extends TransferHandler{

    /**
     * Each constructor sets at most one of table and list, and the other stays null.
     */
    private JTable table;
    private JList list;

    public ICDCodeTransferHandler() {

    }

    public ICDCodeTransferHandler(JTable table) {

        this.table = table;
    }

    public ICDCodeTransferHandler(JList list) {

        this.list = list;
    }

    @Override
    public boolean importData(TransferSupport support) {

        boolean success = support.isDrop();

        if(success) {

            if (support.getDropLocation() instanceof JTable.DropLocation) {

                JTable.DropLocation dropLocation = (JTable.DropLocation)support.getDropLocation();

                // Drops past the last row or onto the selected row move nothing, yet still return
                // true.
                if (table.getModel() instanceof IcdCodeTableModel && dropLocation.getRow() < table.getRowCount() && table.getSelectedRow() != dropLocation.getRow()) {

                    try {
                        Transferable transferable = support.getTransferable();
                        ICDCode code = (ICDCode)transferable.getTransferData(ICDCode.icdCodeFlavor);
                        ((IcdCodeTableModel) table.getModel()).moveCode(code,dropLocation.getRow());
                    }
                    catch (UnsupportedFlavorException ufe) {
                        // On the table path, flavor and I/O failures are logged and the drop is
                        // refused.
                        success = false;
                        OMSClient.logErrorWithCause("Unable to transfer ICDCode",ufe);
                    }
                    catch (IOException ioe) {

                        success = false;
                        OMSClient.logErrorWithCause("Unable to transfer ICDCode",ioe);
                    }
                }
            }
            else if (support.getDropLocation() instanceof JList.DropLocation) {

                Transferable transferable = support.getTransferable();

                ICDCode code = null;

                try {
                    code = (ICDCode)transferable.getTransferData(ICDCode.icdCodeFlavor);
                }
                catch (Exception e) {
                    // On the list path, extraction failures refuse the drop without logging.
                    return false;
                }


                if (support.getDropLocation() instanceof JList.DropLocation) {
                    DefaultListModel listModel = (DefaultListModel)list.getModel();

                    int insertIndex = ((JList.DropLocation)support.getDropLocation()).getIndex();

                    // The index is read before removal so the original position decides the shift.
                    // With [A, B, C] and A dropped at index 2, removal leaves [B, C] and A is
                    // inserted at 1, giving [B, A, C].
                    int index = listModel.indexOf(code);

                    listModel.removeElement(code);

                    if (insertIndex > listModel.size()) {

                        listModel.addElement(code);
                    }
                    else if (index < insertIndex) {

                        // removing the code shifted the later positions down by one
                        listModel.add(insertIndex - 1,code);
                    }
                    else {
                        listModel.add(insertIndex,code);
                    }
                }
            }
        }

        return success;
    }

    @Override
    public int getSourceActions(JComponent c) {

        return MOVE;
    }

    @Override
    public Transferable createTransferable(JComponent c) {

        ICDCode code = null;

        if (c instanceof JTable) {

            // The model is read from c but the row from the table field's selection, so c is
            // expected to be that same DataGridTable.
            code = ((IcdCodeTableModel) ((DataGridTable)c).getModel()).getCode(table.getSelectedRow());
        }
        else if (c instanceof JList) {

            code = (ICDCode)((JList)c).getSelectedValue();
        }

        return code;
    }

    @Override
    public boolean canImport(TransferSupport support) {

        boolean supported = false;

        if (support.getDropLocation() instanceof JTable.DropLocation) {
            // Table drops must be real drops onto this handler's table, while list drops need only
            // the flavor.
            supported = support.getComponent() == table && support.isDrop() && support.isDataFlavorSupported(ICDCode.icdCodeFlavor);
        }
        else if (support.getDropLocation() instanceof JList.DropLocation) {
            supported = support.isDataFlavorSupported(ICDCode.icdCodeFlavor);
        }
        return supported;
    }
}
