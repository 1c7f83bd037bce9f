/*
 * Routes each action event it receives to the owning DocumentEditDialog's onCategoryChanged
 * method, passing the event unchanged.
 */
package com.norvaza.oms.gui.documents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CategoryChangeAction implements ActionListener {

    final DocumentEditDialog owner;

    CategoryChangeAction(DocumentEditDialog documentEditDialog) {
        owner = documentEditDialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.onCategoryChanged(event);
    }
}
