package com.norvaza.oms.gui.documents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Referenced classes of package com.norvaza.oms.gui.documents:
//            ClientDocumentsPanel

class ShowDocumentListener implements ActionListener {

    /**
     * Reads the owner's selectedDocument at click time and passes it to
     * ClientDocumentsPanel.showDocumentProperties.
     */
    final ClientDocumentsPanel owner;

    public void actionPerformed(ActionEvent evt) {
        owner.showDocumentProperties(owner.selectedDocument);
    }

    ShowDocumentListener(ClientDocumentsPanel owner) {
        this.owner = owner;
    }
}
