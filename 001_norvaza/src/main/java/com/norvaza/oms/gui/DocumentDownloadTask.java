/*
 * Downloads a stored document's content and saves it to a chosen file, then confirms with a
 * dialog. compute fetches the bytes as the current user and writes them, returning null on success
 * or the caught exception. prepare re-enables the interface, then either reports the error or
 * shows the download-complete message.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.document.GenericDocument;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.GUIUtil;

import java.io.File;

import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;

class DocumentDownloadTask extends BackgroundTask {

    final GenericDocument document;
    final File targetFile;
    final GUIController controller;

    DocumentDownloadTask(GUIController controller, GenericDocument document, File targetFile) {
        this.controller = controller;
        this.document = document;
        this.targetFile = targetFile;
    }

    @Override
    public Object compute() {
        try {
            Object result = null;
            byte[] fileBytes = controller.omsService.retrieveDocumentContent(document,
                    controller.currentUser.getUsername());
            // FileUtils creates any missing parent directories and replaces an existing file at
            // targetFile.
            FileUtils.writeByteArrayToFile(targetFile, fileBytes);
            return result;
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    public void prepare() {
        // Runs before the branch, so the interface comes back in both outcomes.
        controller.setInterfaceEnabled(true);
        Object result = getResult();
        if (result instanceof Exception) {
            controller.handleException((Exception) result);
        } else {
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            GUIUtil.showOMSMessageDialog(
                    GUIUtil.getOMSParentFrame(), controller
                            .labels.getString("DOWNLOAD_COMPLETE_MESSAGE"), controller
                            .labels.getString("FILE_DOWNLOAD_DIALOG_TITLE"),
                    JOptionPane.INFORMATION_MESSAGE);
        }
    }
}
