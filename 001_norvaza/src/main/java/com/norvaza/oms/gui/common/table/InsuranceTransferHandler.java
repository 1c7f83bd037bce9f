/*
 * Lets the user reorder a client's insurance rows in a table with a ClientInsuranceTableModel by
 * drag and drop. The selected row's ClientInsuranceInformation is itself the Transferable.
 * canImport accepts drops of that flavor only onto this handler's table, and importData passes the
 * dragged entry and the drop row to moveInsurance. Only MOVE is offered and exportDone is not
 * overridden, so the model's move is the whole operation.
 */
package com.norvaza.oms.gui.common.table;

import com.norvaza.oms.common.us.client.ClientInsuranceInformation;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.us.client.ClientInsuranceTableModel;

import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.TransferHandler;

public class InsuranceTransferHandler extends TransferHandler{

    /**
     * Only the one-argument constructor sets this field. It decides both the accepted drop target
     * and which selection is dragged.
     */
    private JTable table;

    public InsuranceTransferHandler() {

    }

    public InsuranceTransferHandler(JTable table) {

        this.table = table;
    }

    @Override
    public boolean importData(TransferSupport support) {

        boolean success = support.isDrop();

        if(success) {

            if (support.getDropLocation() instanceof JTable.DropLocation) {

                JTable.DropLocation dropLocation = (JTable.DropLocation)support.getDropLocation();

                // Nothing moves when the drop row is at or past the row count or equals the
                // selected row, and the method still returns true then.
                if (table.getModel() instanceof ClientInsuranceTableModel && dropLocation.getRow() < table.getRowCount() && table.getSelectedRow() != dropLocation.getRow()) {

                    try {
                        Transferable transferable = support.getTransferable();
                        ClientInsuranceInformation info = (ClientInsuranceInformation)transferable.getTransferData(ClientInsuranceInformation.clientInsuranceInformationFlavor);
                        ((ClientInsuranceTableModel) table.getModel()).moveInsurance(info,dropLocation.getRow());
                    }
                    catch (UnsupportedFlavorException ufe) {
                        // Extraction failures are logged and the drop is refused.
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

        ClientInsuranceInformation info = null;

        if (c instanceof JTable) {

            // The model comes from c and the row from the table field, so c must be a
            // DataGridTable using the ClientInsuranceTableModel imported here.
            info = ((ClientInsuranceTableModel) ((DataGridTable)c).getModel()).getInsuranceAt(table.getSelectedRow());
        }

        return info;
    }

    @Override
    public boolean canImport(TransferSupport support) {

        return support.getComponent() == table && support.isDrop() && support.isDataFlavorSupported((ClientInsuranceInformation.clientInsuranceInformationFlavor));
    }
}
