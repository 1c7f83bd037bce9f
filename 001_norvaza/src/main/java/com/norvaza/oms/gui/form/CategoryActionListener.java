/*
 * Re-runs the archive dialog's validateSelections on every category combo action, so the OK button
 * follows the chosen category.
 */
package com.norvaza.oms.gui.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CategoryActionListener implements ActionListener {

    final ArchiveDocumentDialog owner;


    CategoryActionListener(ArchiveDocumentDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.validateSelections();
    }
}
