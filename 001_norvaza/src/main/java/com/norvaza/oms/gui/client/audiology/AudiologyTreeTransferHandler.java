/*
 * Links history items by drag and drop in the audiology tree. createTransferable captures the
 * selected document or journal note when the drag starts. canImport accepts the drag only while
 * the pointer is over an audiogram node. importData then hands the captured item and that
 * audiogram's entry id to the panel. Both ends read nodes through userObject.
 */
package com.norvaza.oms.gui.client.audiology;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import com.norvaza.oms.common.client.ClientAudiologyStatus;
import com.norvaza.oms.common.client.ClientJournalEntry;
import com.norvaza.oms.common.document.PatientDocument;

/**
 * Drag and drop in the audiology history tree: a document or journal note dragged onto an
 * audiogram is linked to that audiogram through the panel, which saves it and reloads the history.
 * Nothing else can be dragged, and nothing can be dropped anywhere but on an audiogram.
 */
class AudiologyTreeTransferHandler extends TransferHandler {

    /** The dragged history item travels inside this JVM only. */
    static final DataFlavor historyItemFlavor = new DataFlavor(Object.class, "Audiology history item");

    final ClientAudiologyPanel panel;

    AudiologyTreeTransferHandler(ClientAudiologyPanel panel) {
        this.panel = panel;
    }

    @Override
    public int getSourceActions(JComponent c) {
        // Only MOVE is offered, so a drag that asks for a copy is not accepted.
        return MOVE;
    }

    @Override
    protected Transferable createTransferable(JComponent c) {
        Object item = userObject(((JTree) c).getSelectionPath());
        // Returning null keeps the drag from starting, so audiograms and other nodes cannot be
        // picked up.
        if (!(item instanceof PatientDocument) && !(item instanceof ClientJournalEntry)) {
            return null;
        }
        // The item is fixed when the drag starts; changing the selection afterwards does not
        // change what is dropped.
        return new Transferable() {
            @Override
            public DataFlavor[] getTransferDataFlavors() {
                return new DataFlavor[]{historyItemFlavor};
            }

            @Override
            public boolean isDataFlavorSupported(DataFlavor flavor) {
                return historyItemFlavor.equals(flavor);
            }

            @Override
            public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
                if (!isDataFlavorSupported(flavor)) {
                    throw new UnsupportedFlavorException(flavor);
                }
                return item;
            }
        };
    }

    @Override
    public boolean canImport(TransferSupport support) {
        // A paste is not a drop and has no tree drop location, so it is refused before the cast
        // below.
        if (!support.isDrop() || !support.isDataFlavorSupported(historyItemFlavor)) {
            return false;
        }
        JTree.DropLocation location = (JTree.DropLocation) support.getDropLocation();
        // An empty spot gives a null path, for which userObject returns null, so a drop there is
        // rejected just as on a note or document.
        return userObject(location.getPath()) instanceof ClientAudiologyStatus;
    }

    @Override
    public boolean importData(TransferSupport support) {
        // Checked again because importData can be reached without canImport; it also makes the
        // cast to the status below hold.
        if (!canImport(support)) {
            return false;
        }
        try {
            Object item = support.getTransferable().getTransferData(historyItemFlavor);
            ClientAudiologyStatus status = (ClientAudiologyStatus) userObject(((JTree.DropLocation) support.getDropLocation()).getPath());
            panel.linkToAudiologyEntry(item, status.getEntryId());
            return true;
        } catch (UnsupportedFlavorException | java.io.IOException e) {
            return false;
        }
    }

    /**
     * The user object of the path's last node, or null for a missing path or a node that is not a
     * DefaultMutableTreeNode.
     */
    private static Object userObject(TreePath path) {
        return path != null && path.getLastPathComponent() instanceof DefaultMutableTreeNode
                ? ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject() : null;
    }
}
