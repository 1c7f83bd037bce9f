/*
 * Keeps the reply button enabled only while the reply area has non-whitespace text, checking again
 * after every insertion or removal.
 */
package com.norvaza.scheduling.client.ui.event;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class ReplyTextListener implements DocumentListener {
    final NotificationDialog dialog;

    /**
     * Creates a new instance of ReplyTextListener
     * 
     * @param dialog The parent dialog.
     */
    ReplyTextListener(NotificationDialog dialog) {
        this.dialog = dialog;

    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        // Checks the whole trimmed text, so typing or pasting only spaces keeps the button
        // disabled.
        dialog.replyButton.setEnabled(dialog.replyArea.getText().trim().length() > 0);
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        dialog.replyButton.setEnabled(dialog.replyArea.getText().trim().length() > 0);
    }

    /**
     * Attribute changes leave the text as it is, so the button state does not change.
     */
    @Override
    public void changedUpdate(DocumentEvent e) {
    }

}
