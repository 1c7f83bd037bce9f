/*
 * Reorders HCPCSModifier entries within a JList backed by a DefaultListModel through drag and
 * drop. The selected modifier is itself the Transferable. On a drop it is removed from the list
 * model and reinserted at the drop index. Only MOVE is offered and exportDone is not overridden,
 * so the removal and reinsertion in importData are the whole move.
 */
package com.norvaza.oms.gui.common.table;

import com.norvaza.oms.common.us.HCPCSModifier;

import java.awt.datatransfer.Transferable;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.TransferHandler;

public class HCPCSModifierTransferHandler extends TransferHandler {

    private JList list;

    public HCPCSModifierTransferHandler(JList list) {

        this.list = list;
    }

    @Override
    public boolean importData(TransferSupport support) {

        boolean success = support.isDrop();

        if(success) {

            if (support.getDropLocation() instanceof JList.DropLocation) {

                Transferable transferable = support.getTransferable();

                HCPCSModifier modifier = null;

                try {
                    // Any failure to extract the modifier refuses the drop.
                    modifier = (HCPCSModifier)transferable.getTransferData(HCPCSModifier.modifierFlavor);
                }
                catch (Exception e) {
                    return false;
                }

                if (support.getDropLocation() instanceof JList.DropLocation) {
                    DefaultListModel listModel = (DefaultListModel)list.getModel();

                    int insertIndex = ((JList.DropLocation)support.getDropLocation()).getIndex();

                    // The position is read before removal because removal shifts later entries.
                    // indexOf and removeElement match by equals and act on the first match.
                    int index = listModel.indexOf(modifier);

                    listModel.removeElement(modifier);

                    // Example with [A, B, C, D] and A dragged. Drop index 4 leaves size 3 after
                    // removal, so A is appended, giving [B, C, D, A]. Drop index 3 reaches the
                    // else-if and inserts at 2, giving [B, C, A, D].
                    if (insertIndex > listModel.size()) {

                        listModel.addElement(modifier);
                    }
                    else if (index < insertIndex) {

                        // removing the modifier shifted the later positions down by one
                        listModel.add(insertIndex - 1,modifier);
                    }
                    else {
                        // An entry dragged upward keeps the drop index. For example, D moved from
                        // 3 to drop index 1 turns [A, B, C] into [A, D, B, C].
                        listModel.add(insertIndex,modifier);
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

        HCPCSModifier modifier = null;

        if (c instanceof JList) {

            modifier = (HCPCSModifier)((JList)c).getSelectedValue();
        }

        // With no selection this returns null, and no transfer starts.
        return modifier;
    }

    @Override
    public boolean canImport(TransferSupport support) {

        boolean supported = false;

        if (support.getDropLocation() instanceof JList.DropLocation) {
            // The target component is not checked, so any JList drop location with this flavor is
            // accepted.
            supported = support.isDataFlavorSupported(HCPCSModifier.modifierFlavor);
        }

        return supported;
    }
}
