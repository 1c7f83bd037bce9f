package com.norvaza.oms.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.documents.merge.MergedDocumentViewerPanel;
import com.norvaza.oms.gui.reporting.invoice.OMSInvoiceViewerPanel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * ORD-13 in the running client: the sales history's Print/View/E-mail/Fax item on an invoice
 * (SalesHistoryPrintItemListener: editOrder), and the insurer sales history's (openOrderEditor), show
 * that invoice in the invoice viewer tab, as does a payment or credit applied to it alone (ACC-7).
 */
public class InvoiceViewJobTest
{
    @Test
    public void anInvoicesPrintItemShowsItInTheInvoiceViewer() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = ClientAccountingJobsTest.newClient(controller);
        int open = CompleteSaleJobTest.components(OMSClient.mainFrame, OMSInvoiceViewerPanel.class).size();
        CompleteSaleJobTest.completeSale(controller, client);
        ClientOrder invoice = ClientAccountingJobsTest.listed(controller, client, ClientOrder.class).get(0);
        // the sale's own receipt preview opens first
        long until = System.currentTimeMillis() + 20000;
        while (open == CompleteSaleJobTest.components(OMSClient.mainFrame, OMSInvoiceViewerPanel.class).size() && System.currentTimeMillis() < until)
        {
            Thread.sleep(200);
        }
        shown(() -> controller.editOrder(invoice, client, false, null, false, null, false, false), invoice);
        // the insurer sales history's item, for the insurers filtered on
        shown(() -> controller.openOrderEditor(invoice, client, false, null, false, new ArrayList<Object>(), false, true), invoice);
        // ACC-7: a payment or credit applied to it alone (ApplyToInvoiceDialog: showClientOrder)
        shown(() -> controller.showClientOrder(invoice, client, false, null, false, new ArrayList<Object>(), false, false), invoice);
    }

    /**
     * ORD-13 for a clinic whose invoice template is a Word template (DisplayInvoicesTask:
     * displayWordInvoice): the invoice opens merged for the client in the merged document viewer.
     */
    @Test
    public void anInvoiceWithAWordTemplateOpensMergedForTheClient() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = ClientAccountingJobsTest.newClient(controller);
        long templateId = ReturnJobsTest.wordTemplate(controller, 1, "Invoice for \u00abSurname\u00bb").getItemId();
        CompleteSaleJobTest.completeSale(controller, client);
        ClientOrder invoice = ClientAccountingJobsTest.listed(controller, client, ClientOrder.class).get(0);
        invoice.setClientInvoiceTemplate(OMSClient.getGlobalSettings().getAccountingTemplate(templateId));
        List<MergedDocumentViewerPanel> before = CompleteSaleJobTest.components(OMSClient.mainFrame, MergedDocumentViewerPanel.class);
        SwingUtilities.invokeAndWait(() -> controller.editOrder(invoice, client, false, null, false, null, false, false));

        List<MergedDocumentViewerPanel> viewers = new ArrayList<MergedDocumentViewerPanel>();
        for (long until = System.currentTimeMillis() + 20000; viewers.isEmpty() && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            viewers.addAll(CompleteSaleJobTest.components(OMSClient.mainFrame, MergedDocumentViewerPanel.class));
            viewers.removeAll(before);
        }
        assertEquals("no merged invoice shown", 1, viewers.size());
        assertTrue(ReturnJobsTest.shownText(viewers.get(0)).contains("Invoice for " + client.getSurname()));
        SwingUtilities.invokeAndWait(() -> OMSClient.mainFrame.getTabbedPane().remove(viewers.get(0)));
    }

    private static void shown(Runnable item, ClientOrder invoice) throws Exception
    {
        List<OMSInvoiceViewerPanel> before = CompleteSaleJobTest.components(OMSClient.mainFrame, OMSInvoiceViewerPanel.class);
        SwingUtilities.invokeAndWait(item);
        List<OMSInvoiceViewerPanel> viewers = new ArrayList<OMSInvoiceViewerPanel>();
        for (long until = System.currentTimeMillis() + 20000; viewers.isEmpty() && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            viewers.addAll(CompleteSaleJobTest.components(OMSClient.mainFrame, OMSInvoiceViewerPanel.class));
            viewers.removeAll(before);
        }
        assertEquals("no invoice viewer tab opened", 1, viewers.size());
        java.lang.reflect.Field field = OMSInvoiceViewerPanel.class.getDeclaredField("order");
        field.setAccessible(true);
        assertEquals(invoice.getInvoiceNumber(), ((ClientOrder) field.get(viewers.get(0))).getInvoiceNumber());
        SwingUtilities.invokeAndWait(() -> OMSClient.mainFrame.getTabbedPane().remove(viewers.get(0)));
    }
}
