/*
 * Lets the user reorder physicians in a table by drag and drop. A drag exports the selected
 * physician object itself as the Transferable. canImport accepts only drops onto the same table
 * carrying the physician flavor, and importData then asks the PhysicianTableModel to move that
 * physician to the drop row.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.client.ClientPhysicianInformation;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.us.client.PhysicianTableModel;

import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.TransferHandler;

public class ClientPhysicianTransferHandler extends TransferHandler
{
    private JTable table;

    /**
     * With no table set, canImport never matches a component, so every transfer is refused.
     */
    public ClientPhysicianTransferHandler()
    {
    }

    public ClientPhysicianTransferHandler(JTable table)
    {
        this.table = table;
    }

    @Override
    public boolean importData(TransferSupport support)
    {
        // The result starts from isDrop, so clipboard pastes return false and change nothing.
        boolean importSuccessful = support.isDrop();

        if (importSuccessful && (support.getDropLocation() instanceof JTable.DropLocation))
        {
            JTable.DropLocation location = (JTable.DropLocation) support.getDropLocation();

            // A drop below the last row (row equal to the row count) or onto the dragged row
            // itself moves nothing.
            if ((table.getModel() instanceof PhysicianTableModel) && location.getRow() < table.getRowCount() && table.getSelectedRow() != location.getRow())
            {
                try
                {
                    ((PhysicianTableModel) table.getModel()).moveRow((ClientPhysicianInformation) support.getTransferable().getTransferData(ClientPhysicianInformation.clientPhysicianInformationFlavor), location.getRow());

                } catch (UnsupportedFlavorException ex)
                {
                    // A failed read of the dragged data is logged and reported as an unsuccessful
                    // import.
                    importSuccessful = false;
                    OMSClient.logErrorWithCause("Unable to transfer ClientPhysicianInformation", ex);
                } catch (IOException ioEx)
                {
                    importSuccessful = false;
                    OMSClient.logErrorWithCause("Unable to transfer ClientPhysicianInformation", ioEx);
                }
            }
        }

        return importSuccessful;
    }

    @Override
    public int getSourceActions(JComponent c)
    {
        // Only MOVE is offered, so copy-style drags do not start.
        return MOVE;
    }

    @Override
    public Transferable createTransferable(JComponent component)
    {
        ClientPhysicianInformation physician = null;

        if (component instanceof JTable)
        {
            // The selected view row of this handler's table is passed unchanged as the model
            // index; for a non-table component null is returned and no drag begins.
            physician = ((PhysicianTableModel) ((DataGridTable) component).getModel()).getPhysicianAt(table.getSelectedRow());
        }

        return physician;
    }

    @Override
    public boolean canImport(TransferHandler.TransferSupport support)
    {
        return support.getComponent() == table && support.isDrop() && support.isDataFlavorSupported(ClientPhysicianInformation.clientPhysicianInformationFlavor);
    }
}
