/*
 * Fax version of the message-details dialog. It sets a telephone mask on the number field and, for
 * a known recipient, fills in and locks the recipient fields. Typed recipients need a name and a
 * valid telephone number before sending. On send, the dialog closes, then every listed document is
 * merged into one flattened PDF. That PDF is handed to the viewer factory's fax dialog together
 * with the original list, with this dialog as the ResultCallback.
 */
package com.norvaza.oms.gui.documents;

import com.norvaza.common.address.FaxRecipient;
import com.norvaza.common.address.GenericFaxRecipient;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.document.GenericDocument;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.MaskedTextField;
import com.norvaza.reporting.pdf.util.PDFUtil;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

import javax.swing.JOptionPane;

import org.faceless.pdf2.PDF;
import org.faceless.pdf2.PDFReader;

public class FaxDialog extends AbstractMessageDetailsDialog implements ResultCallback {
	public FaxDialog(Frame parent, boolean modal, int dialogMode, FaxRecipient address, List<GenericDocument> documents, Client client) {
		super(parent, modal, dialogMode, address, documents, client);
		pack();
		setLocationRelativeTo(GUIUtil.getOMSParentFrame());
	}

	protected void doSend() {
		// override the default mask
		((MaskedTextField) faxNumberField).setMask(OMSUtil.getTelephoneNumberFormatMask(null));

		if (sourceObject != null) {
			FaxRecipient recipient = (FaxRecipient) sourceObject;
			toField.setText(recipient.getFaxRecipientName());
			((MaskedTextField) faxNumberField).setFormattedText(recipient.getFaxNo());
			toField.setEnabled(false);
			faxNumberField.setEnabled(false);
		}
	}

	protected void updateSendButton() {
		super.updateSendButton();

		// validate!
		if (sendButton.isEnabled()) {
			if (sourceObject == null) {// for generic faxes, we're only gonna permit right phones
				// Validation runs on the digits of the field's text, with a null country and false
				// as the last argument.
				String digits = OMSUtil.digitsOnly(faxNumberField.getText());
				sendButton.setEnabled(OMSUtil.nullIfBlank(toField.getText()) != null && digits != null && OMSUtil.isValidTelephoneNumber(digits, null, false));
			}
		}
	}

	protected void onSend(ActionEvent action) {
		afterSend();
	}

	/**
	 * The dialog closes before the PDF is assembled. If assembly fails, the error is logged, the
	 * user is told and no fax is sent.
	 */
	protected void afterSend() {
		if (documentListPanel.documentService != null) {
			syncPdfContent();
		}
		// close the dialog
		onClose((WindowEvent) null);

		FaxRecipient receiver = null;

		if (sourceObject != null) {
			receiver = (FaxRecipient) sourceObject;
		} else {
			// The receiver is built from the fax digits and the typed name, with null as the third
			// argument.
			receiver = new GenericFaxRecipient(OMSUtil.digitsOnly(faxNumberField.getText()), toField.getText(), null);

		}

		List<GenericDocument> docList = documentListPanel.getDocuments();

		PDF generatedPDF = new PDF();
		try {
			for (GenericDocument doc : docList) {
				ByteArrayInputStream stream = new ByteArrayInputStream(doc.getContent());
				PDF singlePDF = new PDF(new PDFReader(stream));
				if (PDFUtil.containsEditableForm(singlePDF)) {
					// Forms are flattened before their pages are copied, so filled-in values
					// become part of the page content.
					singlePDF.getForm().flatten();
				}
				// Pages are appended in the order of the document list.
				generatedPDF.getPages().addAll(singlePDF.getPages());
			}
			generatedPDF.getForm().flatten();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			generatedPDF.render(out);
			// The merged PDF becomes a document owned by the current user, with its other fields
			// left null.
			GenericDocument gendoc = new GenericDocument(null, viewerFactory.getCurrentUser().getUserId(), null, null, out.toByteArray(), null, null, null);
			viewerFactory.showFaxDialog(subjectField.getText(), messageArea.getText(), receiver, client, gendoc, docList, this);
		} catch (Exception e) {
			OMSClient.logErrorWithCause("Unable to assemble fax", e);
			GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), guiLabels.getString("UNABLE_TO_ATTACH_DOCUMENT_WARNING_MESSAGE"), guiLabels.getString("UNEXPECTED_ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
		}
	}

}
