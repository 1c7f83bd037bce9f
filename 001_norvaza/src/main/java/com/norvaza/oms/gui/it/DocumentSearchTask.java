/*
 * Searches delivery notes in the background and reacts to how many are found. compute passes the
 * caller's criteria and search type to the service and returns the list or the caught exception.
 * prepare restores the status message and the interface, then acts on the count. Zero hits show a
 * no-documents message, a single archived note opens directly, and several notes are listed in
 * SearchResultsDialog. The callback, when given, receives the whole result list, and only after a
 * document was actually opened.
 */
package com.norvaza.oms.gui.it;

import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.document.GenericDocument;
import com.norvaza.oms.common.it.document.DeliveryNote;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.List;

import javax.swing.JOptionPane;

class DocumentSearchTask extends BackgroundTask {
  final Object criteria;
  final int searchType;
  final ResultCallback callback;
  final GUIController_IT controller;

  DocumentSearchTask(GUIController_IT controller, Object criteria, int searchType, ResultCallback callback) {
    this.controller = controller;
    this.criteria = criteria;
    this.searchType = searchType;
    this.callback = callback;
  }

  /**
   * Searches the delivery notes matching the criteria.  This method is called by the threaded environment
   * @return a List of DeliveryNote instances if successful, or an Exception instance if error.
   */
  public Object compute() {
    try {
      return controller.service.searchDeliveryNotes(criteria, searchType);
    } catch (Exception e) {
      return e;
    }
  }

  /**
   * Complete processing after the result from compute is available.
   */
  public void prepare() {
    controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
    controller.setInterfaceEnabled(true);
    Object result = getResult();
    if (result instanceof Exception) {
      controller.handleException((Exception) result);
    } else {
      List deliveryNotes = (List) result;
      // Zero hits: only an information dialog is shown, and the callback is not called.
      if (deliveryNotes.size() == 0) {
        GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), controller.labels.getString("NO_DOCUMENTS_FOUND_MESSAGE")
            , controller.labels.getString("SEARCH_RESULTS_TITLE"), JOptionPane.INFORMATION_MESSAGE);
      } else if (deliveryNotes.size() == 1) {
        // if only 1 note is found, automatically display it
        DeliveryNote deliveryNote = (DeliveryNote) deliveryNotes.get(0);
        // A repository id marks the note as archived; only then is it opened, as a PDF titled with
        // its document number.
        if (deliveryNote.getRepositoryId() != null) {
          GenericDocument document = new GenericDocument();
          document.setTitle(String.valueOf(deliveryNote.getDocumentId()));
          document.setDocumentType("application/pdf");
          document.setRepositoryID(deliveryNote.getRepositoryId());
          controller.openDocument(document, (ClientID) null);
          if (callback != null) {
            callback.handleSuccess(result);
          }
        } else {
          // Not archived: the message shows the document number followed by the not-archived text,
          // and the callback is not called.
          StringBuffer message = new StringBuffer();
          message.append(controller.labels.getString("DOCUMENT_NO_COLUMN_LABEL")).append(": ").append(deliveryNote.getDocumentId()).append("\n\n");
          message.append(controller.labels.getString("DOCUMENT_NOT_ARCHIVED_MESSAGE"));
          GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), message.toString()
              , controller.labels.getString("SEARCH_RESULTS_TITLE"), JOptionPane.INFORMATION_MESSAGE);
        }
      } else {
        SearchResultsDialog dialog = new SearchResultsDialog(GUIUtil.getOMSParentFrame(), true, deliveryNotes);
        dialog.addWindowListenerToBringDialogToFront();
        dialog.setVisible(true);
        // The modal dialog's setVisible blocks until it closes, so the static continued flag read
        // here belongs to this dialog; it is true only if the user opened a note.
        if (SearchResultsDialog.continued) {
          if (callback != null) {
            callback.handleSuccess(result);
          }
        }
      }
    }
  }
}
