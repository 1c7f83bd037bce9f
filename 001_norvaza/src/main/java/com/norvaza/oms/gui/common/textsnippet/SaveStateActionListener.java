/*
 * Forwards each category combo action to updateSaveButton, so picking or unpicking the placeholder
 * rechecks whether Save is allowed.
 */
package com.norvaza.oms.gui.common.textsnippet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveStateActionListener implements ActionListener {
    final TextSnippetDialog dialog;

    SaveStateActionListener(TextSnippetDialog parent) {
        this.dialog = parent;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.updateSaveButton(evt);
    }
}
