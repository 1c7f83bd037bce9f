/*
 * Merged document viewer for the it package, built only from a client order. It opens the
 * receive-payment dialog through the controller, with the first client info as the client and the
 * panel's order. clientInfos[0] must be a Client, or the cast throws ClassCastException.
 */
package com.norvaza.oms.gui.documents.it.merge;

import com.aspose.words.Document;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.documents.merge.MergedDocumentViewerPanel;

import java.math.BigDecimal;

public class MergedDocumentViewerPanel_IT extends MergedDocumentViewerPanel {

    public MergedDocumentViewerPanel_IT(TargetedClientInformation[] client_infos, byte[] pdf_bytes,
                                        ClientOrder order, Document doc, String template_name, boolean show_printer_dialog,
                                        boolean show_snippet_panel, MainWindowActions controller) {
        super(client_infos, pdf_bytes, order, doc, template_name, show_printer_dialog,
                show_snippet_panel, controller);
    }

    @Override
    protected void showReceivePaymentDialog(BigDecimal balance) {
        // Only the balance varies between calls; every other argument is fixed for this panel.
        controller.openReceivePaymentDialog((Client) clientInfos[0], null, balance,
                clientOrder, null, false, true, this);
    }
}
