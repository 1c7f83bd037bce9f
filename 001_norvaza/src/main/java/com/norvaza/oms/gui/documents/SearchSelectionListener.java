/*
 * Keeps DocumentSearchPanel.document in step with the table selection, which actions such as
 * DownloadCopyAction and ToggleLockedAction read.
 */
package com.norvaza.oms.gui.documents;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SearchSelectionListener implements ListSelectionListener
{

    SearchSelectionListener(DocumentSearchPanel documentsearchpanel)
    {
        panel = documentsearchpanel;
    }

    public void valueChanged(ListSelectionEvent listselectionevent)
    {
        ListSelectionModel listSelectionModel = (ListSelectionModel)listselectionevent.getSource();
        // Uses the lowest selected row, so in a multi-row selection only the first becomes the
        // current document; -1 means nothing is selected.
        int selectedRow = listSelectionModel.getMinSelectionIndex();
        if(selectedRow != -1)
        {
            // Converts the view index through the sorter, since sorting or filtering can place
            // model row 5 at view row 0.
            int modelRow = panel.rowSorter.convertRowIndexToModel(selectedRow);
            panel.document = panel.tableModel.getDocument(modelRow);
        } else
        {
            panel.document = null;
        }
    }

    final DocumentSearchPanel panel;
}
