/*
 * Loads the credit's Word template, fills in specialist merge fields when a user can be resolved,
 * renders the credit into document bytes and opens them in a viewer panel added as a new tab. The
 * viewer class is read from a general setting and built by reflection, so any configured class
 * must be a MergedDocumentViewerPanel with a constructor taking exactly the six listed types.
 * compute returns null on success and the caught exception otherwise; prepare acts only on the
 * exception.
 */
package com.norvaza.oms.gui;

import com.aspose.words.Document;
import com.norvaza.oms.common.accounting.AccountingTemplate;
import com.norvaza.oms.common.accounting.ClientCredit;
import com.norvaza.oms.common.accounting.ClientMiscCredit;
import com.norvaza.oms.common.accounting.Credit;
import com.norvaza.oms.common.accounting.CreditReceiver;
import com.norvaza.oms.common.accounting.InsurerCredit;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.documents.merge.MergedDocumentViewerPanel;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;

import org.apache.commons.beanutils.ConstructorUtils;

/**
 * Task to merge the accounting template for a credit transaction and open
 * the result in a document viewer tab.
 * 
 */
class CreditDocumentViewTask extends BackgroundTask {

    final AccountingTemplate template;
    final Client client;
    final Credit credit;
    final CreditReceiver receiver;
    final ResultPanel callback;
    final GUIController controller;

    CreditDocumentViewTask(GUIController controller, AccountingTemplate template, Client client, Credit credit, CreditReceiver receiver, ResultPanel callback) {
        this.controller = controller;
        this.template = template;
        this.client = client;
        this.credit = credit;
        this.receiver = receiver;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            InputStream wordDocument = new ByteArrayInputStream(template.getWordTemplate());
            // The local Document hides the template field from here on; the merge, render and
            // viewer calls all get the parsed document.
            Document template = new Document(wordDocument);
            String mergedDocumentViewerPanelClassName = OMSClient.getGeneralSetting("MERGED_DOCUMENT_VIEWER_PANEL_CLASS", "com.norvaza.oms.gui.documents.merge.MergedDocumentViewerPanel");
            User specialist = null;
            // resolveUser receives null as its second argument; merge fields are filled only when
            // it returns a user.
            if ((specialist = controller.resolveUser(template, specialist)) != null) {
                controller.resolveMergeFields(template, specialist);
            }
            TargetedClientInformation[] mergedDocumentsClientInfos = new TargetedClientInformation[1];
            mergedDocumentsClientInfos[0] = this.client;
            byte[] mergedDoc = null;
            // For an insurer credit the document is rendered for the client loaded by the credit's
            // branch and client ids, with the receiver cast to Insurer; other credits use the
            // task's client and no insurer.
            if (this.credit instanceof InsurerCredit) {
                InsurerCredit iCredit = (InsurerCredit) this.credit;
                Client payerClient = controller.omsService.getClient(new ClientID((int) iCredit.getBranchId(), iCredit.getClientId()));
                mergedDoc = controller.renderCredit(this.credit, payerClient, (Insurer) receiver, template, new HashMap<String, Object>());
            } else {
                mergedDoc = controller.renderCredit(this.credit, this.client, null, template, new HashMap<String, Object>());
            }
            String tabName;
            // Example: a ClientMiscCredit that is not an InsurerCredit, or any credit outside
            // ClientCredit, gets the TRANSACTION_TYPE_2 label; a plain ClientCredit or an
            // InsurerCredit gets the write-off label, each followed by a space and the credit id.
            if ((!(this.credit instanceof ClientCredit) || this.credit instanceof ClientMiscCredit) && !(this.credit instanceof InsurerCredit)) {
                tabName = controller.labels.getString("TRANSACTION_TYPE_2") + " " + this.credit.getCreditId();
            } else {
                tabName = controller.labels.getString("WRITE_OFF_REPORT_LABEL") + " " + this.credit.getCreditId();
            }
            // The title argument joins the label and the credit id with no space, unlike the tab
            // name.
            Object [] constructorParams = new Object[] {mergedDocumentsClientInfos, mergedDoc, this.credit, template, controller.labels.getString("CREDIT_MEMO_NUMBER_LABEL") + this.credit.getCreditId(), controller};
            Class<?> [] paramTypes = new Class[] {TargetedClientInformation[].class, byte[].class, Credit.class, Document.class, String.class, MainWindowActions.class};
            MergedDocumentViewerPanel documentViewerPanel = (MergedDocumentViewerPanel) ConstructorUtils.invokeExactConstructor(
                    Class.forName(mergedDocumentViewerPanelClassName),
                    constructorParams, paramTypes);
            controller.omsClient.getTabbedPane().addTab(tabName, OMSClient.loadIcon("TAB_GENERIC_PRINT_ICON"),
                    documentViewerPanel);
        } catch (Exception e) {
            // Every exception in compute, not only reflection errors, is logged under this
            // message.
            OMSClient.logErrorWithCause("Unable to instantiate MergedDocumentViewerPanel", e);
            return e;
        }
        return null;
    }

    @Override
    public void prepare() {
        controller.setInterfaceEnabled(true);
        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));

        Object result = getResult();
        if (result instanceof Exception) {
            controller.handleException((Exception) result);
            // The callback is optional, and nothing is reported to it on success.
            if (this.callback != null) {
                this.callback.handleError();
            }
        }
    }
}
