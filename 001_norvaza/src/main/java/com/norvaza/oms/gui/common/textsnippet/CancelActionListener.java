/*
 * Forwards a Cancel button click to onCancel, which marks the dialog cancelled and closes it.
 */
package com.norvaza.oms.gui.common.textsnippet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelActionListener implements ActionListener {
    final TextSnippetDialog dialog;

    CancelActionListener(TextSnippetDialog parent) {
        this.dialog = parent;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.onCancel(evt);
    }
}
