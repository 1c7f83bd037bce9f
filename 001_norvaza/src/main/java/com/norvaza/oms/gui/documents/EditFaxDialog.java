package com.norvaza.oms.gui.documents;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.document.fax.OutboundFax;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.MaskedTextField;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.Dimension;
import java.awt.Frame;

/**
 * Override of the AbstractMessageDetailsDialog for handling fax messages.
 * Provides a dialog with a text field for replacing a fax's destination number.
 */
public class EditFaxDialog extends AbstractMessageDetailsDialog {

    private OutboundFax fax;
    private ResultCallback saveListener;

    /**
     * Creates a dialog for editing the recipient of the given fax
     */
    public EditFaxDialog(Frame parent, boolean modal, int mode, OutboundFax fax, ResultCallback saveListener) {
        // fax and saveListener are assigned before doSend runs because doSend reads fax. Here
        // doSend only lays out the editing UI and does not send anything.
        super(parent, modal, mode, null, null, null);
        this.fax = fax;
        this.saveListener = saveListener;
        doSend();
    }

    /**
     * Configures the interface for editing a fax's recipient
     */
    @Override
    protected void doSend() {
        ((MaskedTextField) faxNumberField).setMask(OMSUtil.getTelephoneNumberFormatMask(null));
        // With a null fax only the mask is applied; the fields are not filled and the dialog is
        // not repacked.
        if (fax != null) {
            toField.setText(fax.getRecipientName());
            ((MaskedTextField) faxNumberField).setFormattedText(fax.getRecipientDestination());

            faxNumberField.setEnabled(true);
            toField.setEnabled(true);

            // we're not going to worry about subject or body as we're only editing a FAX number
            subjectLabel.setVisible(false);
            subjectField.setVisible(false);

            // hide the fax content/text field so the user cannot modify content
            bodyPanel.setVisible(false);
            bodyPanel.setEnabled(false);

            // A fixed 490x120 size holds just the name and number fields left visible.
            Dimension d = new Dimension(490, 120);
            mainPanel.setMinimumSize(d);
            mainPanel.setPreferredSize(d);
            mainPanel.setMaximumSize(d);

            if (documentListPanel != null) {
                documentListPanel.setVisible(false);
            }

            pack();
        }
    }

    @Override
    protected void updateSendButton() {
        // Formatting is stripped so validation sees bare digits. Send stays disabled while the
        // name is blank or the number is invalid.
        String maybePhoneNumber = OMSUtil.digitsOnly(faxNumberField.getText());
        sendButton.setEnabled(OMSUtil.nullIfBlank(toField.getText()) != null
                && maybePhoneNumber != null && OMSUtil.isValidTelephoneNumber(maybePhoneNumber, null, false));
    }

    @Override
    protected void afterSend() {
        fax.setRecipientName(toField.getText());
        // Stores digits only, the same form that updateSendButton validated.
        fax.setRecipientDestination(OMSUtil.digitsOnly(faxNumberField.getText()));
        OMSClient.getGuiController().showOutboundFax(fax, saveListener);
    }

}
