/*
 * Deletes a list of clinic documents in one folder through the OMS service, optionally
 * permanently, and records the current user's id and username against the deletion. compute never
 * throws: it returns the caught exception, or null on success. prepare always restores the ready
 * status and re-enables the interface first. It then either passes the exception to the
 * controller's handler or calls handleSuccess, which receives null. A successful delete in the
 * merge templates folder also updates the client's merge template list.
 */
package com.norvaza.oms.gui;

import com.norvaza.common.GlobalConstants.ClinicDocumentFolder;
import com.norvaza.oms.common.document.merge.MergeTemplate;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.List;

@SuppressWarnings({
        "rawtypes", "unchecked"
})
class DeleteDocumentsTask extends BackgroundTask {

    private final List documentIds;
    private final ClinicDocumentFolder folder;
    private final boolean permanent;
    private final ResultCallback callback;
    final GUIController controller;

    DeleteDocumentsTask(final GUIController controller, final List documentIds, final ClinicDocumentFolder folder, final boolean permanent, final ResultCallback callback) {
        this.controller = controller;
        this.documentIds = documentIds;
        this.folder = folder;
        this.permanent = permanent;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            controller.omsService.deleteDocuments(documentIds, folder, permanent, controller.currentUser.getUserId(), controller.currentUser.getUsername());
        } catch (final Exception e) {
            return e;
        }
        return null;
    }

    @Override
    public void prepare() {
        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
        controller.setInterfaceEnabled(true);
        final Object result = getResult();
        if (result instanceof Exception) {
            controller.handleException((Exception) result);
        }
        else {
            // Only the first id is removed from the local merge template list, and it is cast to a
            // String template name. A delete in this folder is therefore expected to hold one
            // template name.
            if (folder.equals(ClinicDocumentFolder.MergeTemplates)) {
                OMSClient.removeMergeTemplate(new MergeTemplate((String) documentIds.get(0)));
                controller.omsClient.refreshMergeTemplates();
            }
            callback.handleSuccess(result);
        }
    }

}
