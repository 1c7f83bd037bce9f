/*
 * Writes new content for a document, optionally as a new version, and on success refreshes the
 * local cached file for merge templates before passing the document to the callback. compute shows
 * a confirmation message after the update when showConfirmation is set, and returns the document
 * itself. prepare restores the ready status and interface first. A failure goes to the
 * controller's exception handler and the callback is not called.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.document.GenericDocument;
import com.norvaza.oms.common.document.merge.MergeTemplate;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;

import java.io.File;

import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;

/**
 * Swing background task that updates document content
 */
class UpdateDocumentContentTask extends BackgroundTask {
    final GUIController controller;
    final GenericDocument document;
    final byte[] content;
    final int version;
    final boolean createNewVersion;
    final boolean showConfirmation;
    final ResultCallback callback;

    UpdateDocumentContentTask(GUIController controller, GenericDocument document, byte[] content, int version, boolean createNewVersion, boolean showConfirmation, ResultCallback callback) {
        this.controller = controller;
        this.document = document;
        this.content = content;
        this.version = version;
        this.createNewVersion = createNewVersion;
        this.showConfirmation = showConfirmation;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            controller.omsService.updateDocumentContent(document, content, version, controller.currentUser.getUsername(), createNewVersion);

            // The message appears only after updateDocumentContent returns without throwing.
            if (showConfirmation) {
                GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                        controller.labels.getString("DOCUMENT_CONTENT_UPDATED_MESSAGE"),
                        controller.labels.getString("UPDATE_DOCUMENT_DIALOG_TITLE"),
                        JOptionPane.INFORMATION_MESSAGE);
            }
            return document;
        } catch (Exception ex) {
            return ex;
        }
    }

    @Override
    public void prepare() {
        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
        controller.setInterfaceEnabled(true);
        Object result = getResult();

        if (result instanceof Exception) {
            controller.handleException((Exception) result);
        } else {
            if (document instanceof MergeTemplate) {
                String repositoryId = document.getRepositoryID();
                // The cache path is TEMP_DIRECTORY followed directly by the repository ID, with no
                // separator added here.
                String cachePath = OMSConstants.TEMP_DIRECTORY + repositoryId;
                File cachedTemplate = new File(cachePath);

                try {
                    // Only an existing cached file is overwritten; no cache file is created when
                    // none exists.
                    if (cachedTemplate.isFile()) {
                        controller.log.info("Updating cached copy");
                        FileUtils.writeByteArrayToFile(cachedTemplate, content);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            callback.handleSuccess(result);
        }
    }
}
