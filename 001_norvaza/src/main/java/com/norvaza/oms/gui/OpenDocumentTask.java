/*
 * Downloads a document's content, stores it on the document, converts content that is not PDF into
 * PDF for display and opens the viewer. The document keeps the raw downloaded bytes, while the
 * viewer gets the possibly converted bytes. A failure in compute is returned as the result and
 * reported by the controller in prepare, and no viewer opens then.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.document.GenericDocument;
import com.norvaza.oms.common.repository.DocumentType;
import com.norvaza.oms.common.repository.DocumentTypes;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.renderer.DocumentCellRenderer;

/**
 * Swing background task that retrieves a document and then opens it in a viewer
 */
class OpenDocumentTask extends BackgroundTask {
    final GUIController controller;
    final GenericDocument document;
    final ClientID client;

    OpenDocumentTask(GUIController controller, GenericDocument document, ClientID client) {
        this.controller = controller;
        this.document = document;
        this.client = client;
    }

    @Override
    public Object compute() {
        try {
            return controller.omsService.retrieveDocumentContent(document, controller.currentUser.getUsername());
        } catch (Exception ex) {
            return ex;
        }
    }

    @Override
    public void prepare() {
        controller.setInterfaceEnabled(true);
        Object result = getResult();

        if (result instanceof Exception) {
            controller.handleException((Exception) result);
        } else {
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            byte[] documentContent = (byte[]) result;
            // the viewer's e-mail and fax actions attach the document with its content
            document.setContent(documentContent);

            // Content of any type other than PDF or editable PDF goes through
            // convertDocumentToPDF; the document keeps the original bytes set above.
            if (!document.getDocumentType().equals(DocumentTypes.getDocumentTypeString(DocumentType.PDF)) &&
                !document.getDocumentType().equals(DocumentTypes.getDocumentTypeString(DocumentType.PDF_EDITABLE))) {
                documentContent = OMSUtil.convertDocumentToPDF((byte[]) result);
            }
            // The last viewer argument is true when the document type is in pdfTypes or in
            // wordDocTypes.
            boolean isImage = DocumentTypes.pdfTypes.contains(
                    (DocumentTypes.getDocumentType(document.getDocumentType())));
            boolean isWordDoc = DocumentTypes.wordDocTypes.contains(
                    (DocumentTypes.getDocumentType(document.getDocumentType())));
            // The client is passed on only when the ClientID given is a Client; otherwise the
            // viewer gets null.
            controller.openDocumentViewer(document, documentContent,
                    document.getTitle(),
                    DocumentCellRenderer.getDocumentIcon(document),
                    client instanceof Client ? (Client) client : null,
                    null, null, isImage || isWordDoc);
        }
    }
}
