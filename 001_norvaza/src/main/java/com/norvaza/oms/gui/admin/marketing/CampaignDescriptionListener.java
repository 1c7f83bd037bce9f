/*
 * Re-evaluates the campaign dialog's OK button whenever characters are inserted into or removed
 * from the campaign name document.
 */
package com.norvaza.oms.gui.admin.marketing;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Listener class for campaign description field on the dialog.
 * 
 */
class CampaignDescriptionListener implements DocumentListener {

    final CampaignEditDialog dialog;

    CampaignDescriptionListener(CampaignEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void insertUpdate(DocumentEvent evt) {
        dialog.updateOkButtonState();
    }

    @Override
    public void removeUpdate(DocumentEvent evt) {
        dialog.updateOkButtonState();
    }

    /**
     * Attribute changes leave the name text as it was, so they cannot change the OK button state
     * and are ignored.
     */
    @Override
    public void changedUpdate(DocumentEvent evt) {
        // no-op
    }
}
