/*
 * Loads the hearing aid model picked in the panel's model table into its options table, reading
 * the panel's table, row sorter and both table models directly.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.product.HearingAidModel;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class AddAidSelectionListener
    implements ListSelectionListener
{
    final AddAidPanel panel;

    AddAidSelectionListener(AddAidPanel aap)
    {
        panel = aap;
    }

    public void valueChanged(ListSelectionEvent event)
    {
        HearingAidModel hearingAidModelAt;

        // With zero or several rows selected, the options table keeps showing its previous model.
        if (panel.modelTable.getSelectedRowCount() == 1)
        {
            ListSelectionModel lsm = (ListSelectionModel)event.getSource();

            int selectionIndex = lsm.getMinSelectionIndex();
            // The event gives a view index, and modelRowSorter maps it to the model row, which
            // differs once the table is sorted.
            hearingAidModelAt = panel.modelTableModel.getModelAt(panel.modelRowSorter.convertRowIndexToModel(selectionIndex));
            panel.optionsTableModel.setModel(hearingAidModelAt);
            panel.markEdited();
        }
    }
}
