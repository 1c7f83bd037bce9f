/*
 * Merges a return order into an accounting template's Word document and shows the result in a new
 * tab whose viewer panel class comes from a general setting. compute loads the template bytes into
 * an Aspose Words Document, has the controller merge the order, client and insurer into it, builds
 * the configured panel reflectively and adds it as a tab, returning null or the caught exception.
 * prepare re-enables the interface, restores the ready status, may start returned-aid follow-up,
 * then reports any exception.
 */
package com.norvaza.oms.gui;

import com.aspose.words.Document;
import com.norvaza.oms.common.accounting.AccountingTemplate;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.common.returns.ReturnOrderID;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.documents.merge.MergedDocumentViewerPanel;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;

import javax.swing.JTabbedPane;

import org.apache.commons.beanutils.ConstructorUtils;

class ReturnOrderDocumentTask extends BackgroundTask {

  final AccountingTemplate template;
  final Client client;
  final InsurerID insurerId;
  final ReturnOrder order;
  final boolean notify;
  /**
   * May be null, because prepare checks it before calling handleError.
   */
  final ResultPanel errorHandler;
  final GUIController controller;

  ReturnOrderDocumentTask(GUIController controller, AccountingTemplate template, Client client,
                          InsurerID insurerId, ReturnOrder order, boolean notify,
                          ResultPanel errorHandler) {

    this.controller = controller;
    this.template = template;
    this.client = client;
    this.insurerId = insurerId;
    this.order = order;
    this.notify = notify;
    this.errorHandler = errorHandler;

  }

  @Override
  public Object compute() {

    try {
      InputStream is = new ByteArrayInputStream(template.getWordTemplate());
      Document doc = new Document(is);
      //The viewer panel class is configurable; the standard panel is the default.
      String className = OMSClient.getGeneralSetting("MERGED_DOCUMENT_VIEWER_PANEL_CLASS",
          "com.norvaza.oms.gui.documents.merge.MergedDocumentViewerPanel");
      MergedDocumentViewerPanel customPanel = null;
      byte[] labels = null;
      // The viewer constructor takes an array of targeted clients, so the single client is wrapped
      // in an array of one.
      TargetedClientInformation[] tcis = {client};
      // The merge gets the insurer only when one was given and null otherwise, together with a new
      // empty map. It works on doc and returns the bytes that are later passed to the panel.
      if (insurerId != null) {
        labels = controller.mergeReturnOrderDocument(order, client, insurerId, doc, new HashMap());
      } else {
        labels = controller.mergeReturnOrderDocument(order, client, null, doc, new HashMap());
      }
      String title = controller.labels.getString("TRANSACTION_TYPE_26") + " " + order.getOrderId();
      // invokeExactConstructor needs a constructor on the configured class whose parameter types
      // match these six classes exactly and in this order. The controller goes in as the
      // MainWindowActions argument. If the class cannot be loaded or has no such constructor, the
      // error ends up in the catch below.
      customPanel = (MergedDocumentViewerPanel)ConstructorUtils.invokeExactConstructor(Class.forName(className),
          new Object[]{tcis, labels, order, doc,
          controller.labels.getString("RETURN_NUMBER_LABEL") + order.getOrderId(),
          controller}, new Class[]{TargetedClientInformation[].class,
          byte[].class, ReturnOrder.class, Document.class, String.class, MainWindowActions.class});
      JTabbedPane pane = controller.omsClient.getTabbedPane();
      pane.addTab(title,
          OMSClient.loadIcon("TAB_GENERIC_PRINT_ICON"),
          customPanel);

    } catch (Exception ex) {
      OMSClient.logErrorWithCause("Unable to instantiate MergedDocumentViewerPanel", ex);
      return ex;
    }

    // Null marks success; the panel is already in the tabbed pane, so prepare has nothing to
    // deliver.
    return null;

  }

  @Override
  public void prepare() {

    controller.setInterfaceEnabled(true);
    controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));

    //Follow up on returned aids that are not going back to stock:
    if (order.getReturnedAids().size() > 0 && !order.isReturningToStock() && controller.currentUser.hasPrivilege(32L)) {

      // This runs before the result check, so it can happen even when building the document
      // failed; it needs returned aids, an order not returning to stock and privilege 32.
      controller.processReturnedAids(new ReturnOrderID(order.getOrderId()), client, notify, null);

    }

    Object result = getResult();
    if (result instanceof Exception) {

      controller.handleException((Exception)result);
      if (errorHandler != null) {

        errorHandler.handleError();

      }

    }

  }

}
