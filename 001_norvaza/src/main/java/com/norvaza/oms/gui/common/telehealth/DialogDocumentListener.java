package com.norvaza.oms.gui.common.telehealth;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The DialogDocumentListener class listens for DocumentEvent events emitted by the URL textfield within the
 * EditVideoConferenceDialog.  It simply passes the notification on to the EditVideoConferenceDialog instance.
 */
class DialogDocumentListener implements DocumentListener
{
    final EditVideoConferenceDialog dialog;


    /**
     * Class constructor.
     *
     * @param dialog   The dialog to be notified of document changes.
     */
    DialogDocumentListener(EditVideoConferenceDialog dialog)
    {
        this.dialog = dialog;
    }


    /**
     * Listen for any insert updates.
     *
     * @param evt   The document change notification.
     */
    @Override
    public void insertUpdate(DocumentEvent evt)
    {
        // Each typed or deleted character re-runs the dialog's Save check, passing a null event.
        dialog.propertyChange(null);
    }


    /**
     * Listen for any remove updates.
     *
     * @param evt   The document change notification.
     */
    @Override
    public void removeUpdate(DocumentEvent evt)
    {
        // changedUpdate stays empty: it reports attribute changes, which do not alter the URL
        // text.
        dialog.propertyChange(null);
    }


    /**
     * Listen for any changed updates.
     *
     * @param evt   The document change notification.
     */
    @Override
    public void changedUpdate(DocumentEvent evt)
    {
        // do nothing
    }

}
