package com.norvaza.oms.gui.documents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Referenced classes of package com.norvaza.oms.gui.documents:
//            ClientDocumentsPanel

class DuplicateFormListener implements ActionListener {

    /**
     * Reads the owner's selectedDocument at click time and passes it to
     * ClientDocumentsPanel.duplicateDocument.
     */
    final ClientDocumentsPanel owner;

    public void actionPerformed(ActionEvent evt) {
        owner.duplicateDocument(owner.selectedDocument);
    }

    DuplicateFormListener(ClientDocumentsPanel owner) {
        this.owner = owner;
    }
}
