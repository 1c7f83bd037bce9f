/*
 * Lets the user reorder rows of a ClientInsuranceTableModel table by drag and drop.
 * createTransferable takes the selected row's InsuranceValidationModel, which is itself the
 * Transferable. canImport accepts drops of that flavor only onto this handler's table, and
 * importData asks the model to move the dragged entry to the drop row. Only MOVE is offered and
 * exportDone is not overridden, so the model's moveRow does the whole reorder.
 */
package com.norvaza.oms.gui.common.table;

import com.norvaza.oms.common.client.InsuranceValidationModel;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.client.ClientInsuranceTableModel;
import com.norvaza.oms.gui.common.OrderGridTable;

import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.TransferHandler;

public class ClientInfoTransferHandler extends TransferHandler{

    /**
     * The table whose drops are accepted and whose selection marks the dragged row. The
     * no-argument constructor leaves it null.
     */
    private JTable table;

    public ClientInfoTransferHandler() {

    }

    public ClientInfoTransferHandler(JTable table) {

        this.table = table;
    }

    @Override
    public boolean importData(TransferSupport support) {

        // Pastes and other non-drop imports return false at once.
        boolean success = support.isDrop();

        if(success) {

            if (support.getDropLocation() instanceof JTable.DropLocation) {

                JTable.DropLocation dropLocation = (JTable.DropLocation)support.getDropLocation();

                // Nothing moves when the drop row is at or past the row count or equals the
                // selected row. In those cases the method still returns true.
                if (table.getModel() instanceof ClientInsuranceTableModel && dropLocation.getRow() < table.getRowCount() && table.getSelectedRow() != dropLocation.getRow()) {

                    try {
                        Transferable transferable = support.getTransferable();
                        InsuranceValidationModel model = (InsuranceValidationModel)transferable.getTransferData(InsuranceValidationModel.flavor);
                        ((ClientInsuranceTableModel) table.getModel()).moveRow(model,dropLocation.getRow());
                    }
                    catch (UnsupportedFlavorException ufe) {
                        // A flavor or I/O failure is logged and reported as false, so the drop is
                        // refused.
                        success = false;
                        OMSClient.logErrorWithCause("Unable to transfer ClientInsuranceInformation",ufe);
                    }
                    catch (IOException ioe) {
                        success = false;
                        OMSClient.logErrorWithCause("Unable to transfer ClientInsuranceInformation",ioe);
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

        InsuranceValidationModel model = null;

        if (c instanceof JTable) {

            // The row comes from the table field. c must be an OrderGridTable with an
            // ClientInsuranceTableModel.
            model = ((ClientInsuranceTableModel) ((OrderGridTable)c).getModel()).getRow(table.getSelectedRow());
        }

        return model;
    }

    @Override
    public boolean canImport(TransferSupport support) {

        // Tying the check to the handler's own table means drops onto any other component carrying
        // this flavor are refused.
        return support.getComponent() == table && support.isDrop() && support.isDataFlavorSupported((InsuranceValidationModel.flavor));
    }
}
