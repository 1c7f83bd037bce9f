/*
 * Duplicates a stored document as a new patient document for a given client and opens the copy in
 * an edit dialog. compute downloads the original's content and builds the copy in memory, with the
 * title suffixed by the localized copy label. It parks the copy in a field, and prepare reads that
 * field to open the dialog, so prepare depends on compute having run first. Nothing is saved to
 * the service by this task.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.document.GenericDocument;
import com.norvaza.oms.common.document.GenericPatientDocument;
import com.norvaza.oms.common.exception.document.GenericDocumentException;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.documents.DocumentEditDialog;

import java.util.Calendar;

/**
 * Helper class to copy a document and open the copy for editing.
 * 
 */
class DocumentCopyTask extends BackgroundTask {

    final GenericDocument document;
    final long clientId;
    final ResultCallback resultHandler;
    final GUIController controller;
    /**
     * Written in compute and read in prepare; volatile makes the write visible if those two run on
     * different threads.
     */
    private volatile GenericPatientDocument copyDocument;

    DocumentCopyTask(GUIController controller, GenericDocument document, long clientId,
            ResultCallback resultHandler) {
        this.controller = controller;
        this.document = document;
        this.clientId = clientId;
        this.resultHandler = resultHandler;
    }

    @Override
    public Object compute() {
        try {
            Object result = null;
            byte[] fileBytes = controller.omsService.retrieveDocumentContent(document,
                    controller.currentUser.getUsername());
            // For a title "Audiogram" and a copy label "Copy", the copy is titled "Audiogram
            // (Copy)".
            String copyTitle = document.getTitle() + " ("
                    + controller.labels.getString("COPY_LABEL") + ")";
            // The copy takes the current time and the current user's id, keeps the original's
            // metadata, type and category, and is tied to clientId; the other constructor
            // arguments are null. The category id is unboxed, so a null category id throws
            // NullPointerException here.
            GenericPatientDocument copyDocument = new GenericPatientDocument(Calendar
                    .getInstance(), controller
                    .currentUser.getUserId(), null, document
                    .getMetadata(), null, copyTitle, document.getDocumentType(),
                    clientId, document.getDocumentCategoryId().longValue(), null);
            copyDocument.setContent(fileBytes);

            // The edit dialog is opened by prepare.
            this.copyDocument = copyDocument;
        } catch (GenericDocumentException gde) {
            // Only GenericDocumentException is caught and returned as the result; any other
            // exception leaves compute.
            return gde;
        }
        // Success returns null, because the copy reaches prepare through the field rather than the
        // result.
        return null;
    }

    @Override
    public void prepare() {
        controller.setInterfaceEnabled(true);
        Object result = getResult();
        if (result instanceof Exception) {
            controller.handleException((Exception) result);
        } else {
            // Opens the edit dialog on the in-memory copy for clientId and passes resultHandler on
            // to the dialog.
            DocumentEditDialog ppd = new DocumentEditDialog(GUIUtil
                    .getOMSParentFrame(), true, OMSClient.getGuiController(),
                    resultHandler, clientId, copyDocument, true, null);
            ppd.addWindowListenerToBringDialogToFront();
            ppd.setVisible(true);
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
        }
    }
}
