/*
 * Forwards a Save button click to saveSnippet, which checks privileges and then saves or reports
 * the missing ones.
 */
package com.norvaza.oms.gui.common.textsnippet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveActionListener implements ActionListener {
    final TextSnippetDialog dialog;

    SaveActionListener(TextSnippetDialog parent) {
        this.dialog = parent;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.saveSnippet(evt);
    }
}
