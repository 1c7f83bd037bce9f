/*
 * On each change in the attachment table selection, saves edits to the previously previewed PDF
 * back into its document. It then records the new selection, enables the remove button to match,
 * and rebuilds the preview panel when preview is on. The rebuild matches the dialog's
 * refreshPreview: images go through a temp file into a ScanViewerPanel, and other documents are
 * loaded with loadDocumentPdf, flattened and shown in a new PDF viewer.
 */
package com.norvaza.oms.gui.documents;

import com.norvaza.oms.common.document.GenericDocument;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.io.FileUtils;
import org.faceless.pdf2.PDF;
import org.faceless.pdf2.viewer2.PDFViewer;

/**
 * Document selection listener
 *
 *
 */
class DocumentSelectionListener implements ListSelectionListener {
    final AbstractMessageDetailsDialog dialog;

    DocumentSelectionListener(AbstractMessageDetailsDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void valueChanged(ListSelectionEvent e) {
        // sync any modifications to the contents of the previous selected document
        if (dialog.previewVisible && dialog.documentListPanel.getSelectedDocument() != null) {
            dialog.syncPdfContent();
        }

        ListSelectionModel lsm = (ListSelectionModel) e.getSource();
        // Only the lowest selected row is used, so with several rows selected the first one is
        // previewed; -1 means the selection is empty.
        int minIndex = lsm.getMinSelectionIndex();
        if (minIndex != -1) {
            GenericDocument doc = dialog.documentListPanel.getAttachmentModel().getDocumentAt(minIndex);
            dialog.documentListPanel.setSelectedDocument(doc);
            dialog.documentListPanel.getRemoveButton().setEnabled(doc != null);
            
            if (dialog.previewVisible && doc != null) {
                try {
                    dialog.previewPanel.removeAll();
                    if (doc.isImageDocument()) {
                        String type = doc.getDocumentType();
                        String strippedType = type.replace("image/", "");
                        // The MIME prefix is stripped to form the suffix, for example "image/jpeg"
                        // becomes "jpeg", and the file remains until the JVM exits.
                        File file = File.createTempFile(doc.getRepositoryID(), strippedType);
                        file.deleteOnExit();
                        FileUtils.writeByteArrayToFile(file, doc.getContent());
                        ScanViewerPanel scanViewer = new ScanViewerPanel(file);
                        dialog.previewPanel.add(scanViewer, "grow");
                    } else {
                        PDF pdf = dialog.loadDocumentPdf(doc);
                        pdf.getForm().flatten();

                        ByteArrayOutputStream previewStream = new ByteArrayOutputStream();
                        pdf.render(previewStream);
                        dialog.previewViewer = (PDFViewer) dialog.viewerFactory.createPdfViewer(previewStream.toByteArray(), false, true, null);

                        dialog.previewPanel.add(dialog.previewViewer, "grow");
                    }

                } catch (Exception e1) {
                    OMSClient.logErrorWithCause("Unexpected error", e1);
                    GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                            dialog.guiLabels.getString("UNABLE_TO_PREVIEW_ATTACHMENT_AS_PDF_MESSAGE"),
                            dialog.guiLabels.getString("UNEXPECTED_ERROR_TITLE"),
                            JOptionPane.ERROR_MESSAGE);
                }
            } else {
                dialog.previewPanel.removeAll();
            }
        } else {
            dialog.previewPanel.removeAll();
            dialog.documentListPanel.getRemoveButton().setEnabled(false);
        }
        // Children were swapped after layout, so the panel must be laid out and painted again to
        // show them.
        dialog.previewPanel.revalidate();
        dialog.previewPanel.repaint();
    }
}
