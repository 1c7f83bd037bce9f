/*
 * Copies the merge table's selection into the dialog's selectedClient and refreshes its state. The
 * minimum selection index is a view row that goes through the dialog's sorter to the model row. An
 * index of -1, meaning nothing is selected, gives null.
 */
package com.norvaza.oms.gui.client;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ClientSelectionListener
    implements ListSelectionListener
{
    final ClientMergeDialog dialog;

    ClientSelectionListener(ClientMergeDialog cmd)
    {
        dialog = cmd;
    }

    public void valueChanged(ListSelectionEvent event)
    {
        ListSelectionModel lsm = (ListSelectionModel)event.getSource();

        int index = lsm.getMinSelectionIndex();

        dialog.selectedClient = (index == -1) ? null :
            dialog.clientModel.getClient(dialog.sorter.convertRowIndexToModel(index));

        dialog.updateState();
    }
}
