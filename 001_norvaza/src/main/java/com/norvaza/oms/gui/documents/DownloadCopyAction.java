/*
 * Downloads the document held in DocumentSearchPanel.document, read at click time, which
 * SearchSelectionListener sets from the table selection.
 */
package com.norvaza.oms.gui.documents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DownloadCopyAction implements ActionListener
{

    DownloadCopyAction(DocumentSearchPanel documentsearchpanel)
    {
        panel = documentsearchpanel;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        panel.downloadDocument(panel.document);
    }

    final DocumentSearchPanel panel;
}
