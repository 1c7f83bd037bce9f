/*
 * A panel with one send button that queues a previewed fax. On a click, sendFax disables the
 * button, renders the viewer's active PDF to bytes and passes them to the service's queueFax
 * together with the recipient, client, subject, recipient id and source documents, naming this
 * panel as the result receiver. handleSuccess shows a confirmation dialog and leaves the button
 * disabled; handleError is the only place that enables it again.
 */
package com.norvaza.oms.gui.documents;

import com.norvaza.common.address.FaxRecipient;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.document.GenericDocument;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.PrivilegeButton;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.reporting.pdf.util.PDFUtil;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.faceless.pdf2.PDF;
import org.faceless.pdf2.viewer2.PDFViewer;

public class FaxPreviewPanel extends ResultPanel {

    protected MainWindowActions documentService;

    protected byte[] documentBytes;
    protected String subject;
    protected FaxRecipient recipient;
    protected int recipientId;
    protected Client client;
    protected PDFViewer viewer;
    /**
     * These documents are passed to queueFax unchanged, alongside the rendered bytes.
     */
    List<GenericDocument> documents;

    public FaxPreviewPanel(byte[] documentBytes, FaxRecipient recipient, Client client, int recipientId, String subject,
                                    List<GenericDocument> documents, PDFViewer viewer, MainWindowActions documentService) {
        this.documentBytes = documentBytes;
        this.subject = subject;
        this.documents = documents;
        this.recipient = recipient;
        this.recipientId = recipientId;
        this.documentService = documentService;
        this.client = client;
        this.viewer = viewer;
        buildUi();
    }

    private void buildUi() {

        buttonPanel = new JPanel();
        sendButton = new PrivilegeButton(OMSClient.getCurrentUser());

        setLayout(new BorderLayout());

        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));

        sendButton.setIcon(OMSClient.loadIcon("BUTTON_FAX_ICON"));
        sendButton.setText(labels.getString("SEND_FAX_BUTTON"));
        sendButton.addActionListener(new FaxPreviewPanelActionListener(this));
        buttonPanel.add(sendButton);

        add(buttonPanel, BorderLayout.SOUTH);
    }

    final void sendFax(ActionEvent evt) {
        // Disabling the button first keeps a second click from queueing the same fax while a send
        // is in progress.
        sendButton.setEnabled(false);
        try {

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The content is read from the viewer's active document panel at click time, so it
            // reflects that panel's current state.
            PDF pdf = viewer.getActiveDocumentPanel().getPDF();
            Integer autoArchiveCategoryID = null;
            // Example: a configured id of 5 passes 0 to the renderer, while a configured id of 0
            // or less leaves the argument null.
            if (OMSClient.getAutoArchiveCategoryId() > 0) {
                autoArchiveCategoryID = 0;
            }
            PDFUtil.renderEditablePDF(pdf, baos, GUIUtil.getOMSParentFrame(), OMSClient.loadIcon("DIALOG_PROMPT_ICON"), labels, false, autoArchiveCategoryID);
            byte[] editedByte = null;
            // If rendering wrote no bytes, editedByte stays null and queueFax receives null for
            // it.
            if (baos.size() > 0) {
                editedByte = baos.toByteArray();
            }
            // This panel is the receiver of the result, which ends in handleSuccess or
            // handleError.
            documentService.queueFax(recipient, client, subject, documents, editedByte, recipientId, this);
        } catch (Exception ex) {
            // On an exception nothing is queued and the send button is enabled again.
            OMSClient.logErrorWithCause("Unable to convert PDF to byte array", ex);
            handleError();
        }
    }

    /**
     * Shows a single-OK information dialog; the send button stays disabled afterwards.
     */
    public void handleSuccess(Object object) {
        String message = labels.getString("FAX_QUEUED_MESSAGE");
        Object[] options =
        {
            labels.getString("OK_BUTTON")
        };
        GUIUtil.showOMSOptionDialog(GUIUtil.getOMSParentFrame(), message,
                                    labels.getString("FAX_CONFIRMATION_DIALOG_TITLE"), JOptionPane.DEFAULT_OPTION,
                                    JOptionPane.INFORMATION_MESSAGE, OMSClient.loadIcon("DIALOG_INFORMATION_ICON"),
                                    options, null);
    }


    public void handleError() {
        sendButton.setEnabled(true);
    }

    private JPanel buttonPanel;
    private PrivilegeButton sendButton;

}
