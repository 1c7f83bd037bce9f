/*
 * Fetches a document's content and shows it in a new viewer tab. compute returns the raw bytes or
 * the caught exception. prepare writes the bytes to a temporary file named from the document's
 * repository id and fileSuffix. It then opens a ScanViewerPanel on that file in a tab titled with
 * the document title and showing the document's icon.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.document.GenericDocument;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.renderer.DocumentCellRenderer;
import com.norvaza.oms.gui.documents.ScanViewerPanel;

import java.io.File;

import org.apache.commons.io.FileUtils;

/**
 * Helper class used to retrieve a generic document and open it for viewing.
 * 
 */
class DocumentOpenTask extends BackgroundTask {

    final GenericDocument document;
    /**
     * Passed to createTempFile as the suffix; if it is null, Java uses ".tmp".
     */
    final String fileSuffix;
    final GUIController controller;

    DocumentOpenTask(GUIController controller, GenericDocument document, String fileSuffix) {
        this.controller = controller;
        this.document = document;
        this.fileSuffix = fileSuffix;
    }

    @Override
    public Object compute() {
        try {
            byte[] fileBytes = controller.omsService.retrieveDocumentContent(document, controller
                    .currentUser.getUsername());
            return fileBytes;
        } catch (Exception e) {
            return e;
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

            // Create temp file and write the bytes to it
            File tempFile;
            try {
                // createTempFile needs a prefix of at least three characters, so a shorter
                // repository id throws IllegalArgumentException, which the catch below hands to
                // handleException.
                tempFile = File.createTempFile(document.getRepositoryID(), fileSuffix);
                // The file stays on disk while the viewer uses it and is removed when the JVM
                // exits normally.
                tempFile.deleteOnExit();
                FileUtils.writeByteArrayToFile(tempFile, (byte[]) result);

                ScanViewerPanel scanViewer = new ScanViewerPanel(tempFile);
                controller.omsClient.getTabbedPane().addTab(
                        document.getTitle(),
                        DocumentCellRenderer.getDocumentIcon(document),
                        scanViewer);
            } catch (Exception e) {
                // Errors in this step are both printed and passed to the controller.
                e.printStackTrace();
                controller.handleException(e);
            }
        }
    }
}
