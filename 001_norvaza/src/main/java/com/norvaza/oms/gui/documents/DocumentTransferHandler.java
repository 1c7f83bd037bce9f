/*
 * Moves a document within an attachment table by drag and drop. createTransferable exports the
 * selected row's document, canImport accepts only drops onto the handler's own table in
 * GenericDocument's flavor, and importData asks the AttachmentTableModel to move that document to
 * the drop row. Only MOVE is offered as a source action. The one-argument constructor sets the
 * table field; the no-argument constructor leaves it null, so canImport then rejects every drop.
 */
package com.norvaza.oms.gui.documents;

import com.norvaza.oms.common.document.GenericDocument;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.OrderGridTable;

import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.TransferHandler;

public class DocumentTransferHandler extends TransferHandler
{
    private JTable table;
    
    public DocumentTransferHandler()
    {
        super();
    }
    
    public DocumentTransferHandler(JTable table)
    {
        super();
        this.table = table;
    }

    /**
     * @see TransferHandler#importData(TransferHandler.TransferSupport)
     */
    public boolean importData(TransferHandler.TransferSupport support) 
    {
        // Returns false only for a non-drop import or a failed transfer.
        boolean ok = support.isDrop();
        if (ok && support.getDropLocation() instanceof JTable.DropLocation) {
            JTable.DropLocation location = (JTable.DropLocation)support.getDropLocation();
            // Moves only when the target row exists and differs from the selected row, e.g.
            // dragging row 2 onto row 2 does nothing.
            if (table.getModel() instanceof AttachmentTableModel &&
                location.getRow() < table.getRowCount() &&
                table.getSelectedRow() != location.getRow()) {
                // retrieve the transferred object
                try {
                    GenericDocument document = (GenericDocument)support.getTransferable().getTransferData(
                        GenericDocument.genericDocumentDataFlavor
                    );                                                        
                    ((AttachmentTableModel)table.getModel()).moveDocument(document, location.getRow());
                }
                catch (UnsupportedFlavorException e) {
                    ok = false;
                    OMSClient.logErrorWithCause("Unable to transfer GenericDocument", e);
                }
                catch (IOException e) {
                    ok = false;
                    OMSClient.logErrorWithCause("Unable to transfer GenericDocument", e);
                }
                      
            }
        }
        return ok;
    }
    
    public int getSourceActions(JComponent c)
    {
        return TransferHandler.MOVE;
    }

    public Transferable createTransferable(JComponent c) 
    {
        GenericDocument doc = null;
        if (c instanceof JTable) {
            // GenericDocument serves directly as the Transferable; the row comes from the
            // handler's table selection.
            doc = ((AttachmentTableModel)((OrderGridTable)c).getModel()).getDocumentAt(table.getSelectedRow());
        }
        return doc;
    }

    public boolean canImport(TransferHandler.TransferSupport support)
    {
        return support.getComponent() == table &&
                support.isDrop() &&
                support.isDataFlavorSupported(GenericDocument.genericDocumentDataFlavor);
    }
}
