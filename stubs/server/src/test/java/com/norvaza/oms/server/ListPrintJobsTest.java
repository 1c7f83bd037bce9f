package com.norvaza.oms.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.norvaza.ebilling.Invoice;
import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientRecallInformation;
import com.norvaza.oms.common.client.RecallStatus;
import com.norvaza.oms.common.client.RecallType;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.inventory.MonthlyInventoryItem;
import com.norvaza.oms.common.inventory.MonthlyInventoryReport;
import com.norvaza.oms.common.luc.DailySalesReconciliation;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.HearingAidModelID;
import com.norvaza.oms.common.product.StockAid;
import com.norvaza.oms.common.reporting.Report;
import com.norvaza.oms.common.reporting.ReportRequest;
import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.reporting.viewer.jasper.ReportDisplayPanel;

import hirondelle.date4j.DateTime;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;

import org.junit.Test;

/**
 * REC-1's, INV-9's and FIN-3's prints in the running client: the recalls selected in the Recalls
 * tab (ClientRecallPanel's print, GUIController.printRecalls), the month's inventory count
 * (MonthlyInventoryReportPanel's print, GUIController.showMonthlyInventoryReport) and a location's
 * third-party receivables (ThirdPartyReceivablesPanel's print: report 5007 from the report server,
 * GUIController.showReportRequestText with no format), and FIN-7's day (DailySalesReconciliationPanel's
 * Details: report 6003, GUIController.showReport) open in a report tab filled with their rows.
 */
public class ListPrintJobsTest
{
    @Test
    public void printedRecallsShowTheirClientDateTypeStatusAndNotes() throws Exception
    {
        GUIController controller = ClientSession.controller();
        GlobalSettings settings = OMSClient.getGlobalSettings();
        Client client = ClientSession.newClient();
        client.setSurname("Rpr" + System.nanoTime());
        client.setGivenName("Cora");
        client.setStatus(1);
        client.setTripId((long) settings.getSchedulingLocation(
                controller.getCurrentUser().getDefaultSchedulingLocation()).getTripId());
        ClientSession.Result saved = new ClientSession.Result();
        controller.saveClient(client, saved, true, false, true, null, false);
        client = (Client) saved.await();

        RecallType type = settings.getRecallTypes().get(1);
        RecallStatus status = settings.getRecallStatuses().get(2);
        DateTime date = OMSUtil.convertMillisToDateTime(System.currentTimeMillis() + 30L * 24 * 3600 * 1000)
                .truncate(DateTime.Unit.DAY);
        ClientRecallInformation recall = new ClientRecallInformation();
        recall.setManual(true);
        recall.setClientID(client);
        recall.setTripId(client.getTripId());
        recall.setRecallTypeId(type.getItemId());
        recall.setRecallType(type.getDescription());
        recall.setNotes("Battery check");
        recall.setRecallDate(date);
        recall.setRecallStatusId(status.getItemId());
        recall.setSurname(client.getSurname());
        recall.setGivenName(client.getGivenName());
        ClientSession.Result created = new ClientSession.Result();
        controller.showRecallInformation(recall, created);
        created.await();
        ClientSession.Result loaded = new ClientSession.Result();
        controller.showRecallFilter(loaded, 0, OMSClient.getClientRecallsPagingLimit(), 0L, 0L, 0L, 0L, null,
                client.getSurname().toUpperCase(), false);
        List<?> recalls = (List<?>) ((Map<?, ?>) loaded.await()).get(ClientRecallInformation.class);
        assertEquals(1, recalls.size());

        List<String> texts = printed(controller, () -> controller.printRecalls(new ArrayList<Object>(recalls)));
        assertTrue(texts.toString(), texts.contains(client.getSurname() + ", Cora"));
        assertTrue(texts.toString(), texts.contains(date.format(controller.labels.getString("AID_ORDER_DATE_FORMAT").toUpperCase())));
        assertTrue(texts.toString(), texts.contains(type.getDescription()));
        assertTrue(texts.toString(), texts.contains(status.getDescription()));
        assertTrue(texts.toString(), texts.contains("Battery check"));
    }

    @Test
    public void thePrintedMonthlyCountListsTheAidInStock() throws Exception
    {
        GUIController controller = ClientSession.controller();
        GlobalSettings settings = OMSClient.getGlobalSettings();
        long tripId = settings.getSchedulingLocation(controller.getCurrentUser().getDefaultSchedulingLocation()).getTripId();
        HearingAidModel model = null;
        for (HearingAidModel m : settings.getHearingAidModels())
        {
            if (model == null && m.isActive() && !m.getStyle().isCustom())
            {
                model = m;
            }
        }
        String serial = "SN" + System.nanoTime();
        StockAid aid = new StockAid();
        aid.setModelID(new HearingAidModelID(model.getModelId()));
        aid.setSerialNumber(serial);
        aid.setBranchId(controller.getCurrentUser().getBranchId());
        aid.setTripId(tripId);
        aid.setState(1);
        aid.setReceivedDate(new Date());
        ClientSession.Result stocked = new ClientSession.Result();
        controller.receiveStockAids(model.getManufacturerId(), tripId, Collections.singletonList(aid), false, stocked);
        stocked.await();
        Calendar now = Calendar.getInstance();
        ClientSession.Result loaded = new ClientSession.Result();
        controller.loadMonthlyInventoryReport(tripId, now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR), true, loaded);
        MonthlyInventoryReport report = (MonthlyInventoryReport) loaded.await();
        // the aid, or an aid StockJobsTest counted when it saved this month's count first
        MonthlyInventoryItem item = null;
        for (Object o : report.getItems())
        {
            item = item == null || serial.equals(((MonthlyInventoryItem) o).getSerialNumber()) ? (MonthlyInventoryItem) o : item;
        }

        List<String> texts = printed(controller, () -> controller.showMonthlyInventoryReport(report));
        assertTrue(texts.toString(), texts.contains((now.get(Calendar.MONTH) + 1) + "/" + now.get(Calendar.YEAR)));
        int row = texts.indexOf(item.getSerialNumber());
        assertTrue(texts.toString(), row > 0);
        assertEquals(settings.getModel(item.getModelId().getModelId()).getName(), texts.get(row - 1));
        // received without a stock order: no order number (the receive hands the manufacturer's id)
        assertEquals("", texts.get(row - 3));
        assertEquals(settings.getTrip(tripId).toString(), texts.get(row - 5));
    }

    @Test
    public void thePrintedThirdPartyReceivablesListTheInsurersOpenInvoice() throws Exception
    {
        GUIController controller = ClientSession.controller();
        GlobalSettings settings = OMSClient.getGlobalSettings();
        Insurer insurer = InsurerAccountingJobsTest.insurer();
        long orderId = InsurerAccountingJobsTest.invoiceInsurer(controller, insurer, "700");
        ClientSession.Result open = new ClientSession.Result();
        controller.loadInsurerInvoices(insurer, 0L, open);
        Invoice invoice = null;
        for (Object o : (List<?>) open.await())
        {
            invoice = ((Invoice) o).getOrderId() == orderId ? (Invoice) o : invoice;
        }
        Trip location = settings.getTrip(invoice.getTripId());

        // ThirdPartyReceivablesPanel's print with its location picked (printInsurerReport)
        Report report = settings.getReport(5007);
        ReportRequest request = new ReportRequest();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        day.setTimeZone(settings.getClinicTimeZone());
        Map<String, Object> params = new HashMap<>();
        params.put("periodEnd", day.format(new Date()));
        params.put("clinics", new ArrayList<>(Collections.singletonList(location.toString())));
        request.setReportName(report.getDescription());
        request.setReportFilename(report.getReportFile());
        request.setParameters(params);
        List<String> texts = printed(controller, () -> controller.showReportRequestText(request, null));
        int row = texts.indexOf(invoice.getClientName());
        assertTrue(texts.toString(), row > 0);
        assertEquals(insurer.getName(), texts.get(row - 2));
        assertEquals(String.valueOf(invoice.getInvoiceNumber()), texts.get(row - 1));
        assertEquals(0, new BigDecimal("700").compareTo(new BigDecimal(texts.get(row + 1))));
    }

    @Test
    public void theReconciliationsDetailsListThePaymentOfTheDay() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = ClientAccountingJobsTest.newClient(controller);
        ClientAccountingJobsTest.receive(controller, client, "45.00");
        // and an insurer's cheque, as Enter Third Party Payment saves it
        com.norvaza.oms.common.accounting.PaymentMethod method = OMSClient.getGlobalSettings().getPaymentMethods().get(0);
        String memo = "Cheque " + System.nanoTime();
        com.norvaza.oms.common.accounting.InsurerPayment cheque = new com.norvaza.oms.common.accounting.InsurerPayment(InsurerAccountingJobsTest.insurer(),
                memo, new Date(), new BigDecimal("60.00"), method.getItemId(), client.getTripId(), new ArrayList<>());
        cheque.setDepositAccountId(method.getDepositAccountId());
        cheque.setPaymentId(null);
        ClientSession.Result saved = new ClientSession.Result();
        controller.showInsurerPaymentCoverages(client.getTripId(), cheque, new ArrayList<>(), saved);
        saved.await();
        ClientSession.Result opened = new ClientSession.Result();
        controller.showLongDateCallback(client.getTripId(), DateTime.now(OMSClient.getDateFormat().getTimeZone()), opened);
        DailySalesReconciliation dsr = (DailySalesReconciliation) opened.await();

        // the reconciliation's tab and its Details button, pressed twice: each report tab gets its report
        List<String> texts = printed(controller, () ->
        {
            controller.showSalesReconciliation(dsr);
            List<AbstractButton> buttons = buttons((Container) controller.getOMSClient().getTabbedPane().getSelectedComponent());
            for (int press = 0; press < 2; press++)
            {
                for (AbstractButton button : buttons)
                {
                    if ("Details".equals(button.getText()))
                    {
                        button.doClick();
                    }
                }
            }
        });
        int row = texts.indexOf(client.getDisplayName());
        assertTrue(texts.toString(), row > 0);
        // in the clinic's money format, as the panel shows amounts
        assertEquals("45.00", texts.get(row + 1));
        row = texts.indexOf(memo);
        assertTrue(texts.toString(), row > 0);
        assertEquals(0, new BigDecimal("60").compareTo(new BigDecimal(texts.get(row + 3))));
    }

    private static List<AbstractButton> buttons(Container container)
    {
        List<AbstractButton> result = new ArrayList<>();
        for (Component c : container.getComponents())
        {
            if (c instanceof AbstractButton)
            {
                result.add((AbstractButton) c);
            }
            if (c instanceof Container)
            {
                result.addAll(buttons((Container) c));
            }
        }
        return result;
    }

    /** The texts of the report the print opens in a new tab of the main window (the last, once each new report tab shows its own). */
    private static List<String> printed(GUIController controller, Runnable print) throws Exception
    {
        JTabbedPane tabs = controller.getOMSClient().getTabbedPane();
        AtomicReference<Integer> before = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> before.set(tabs.getTabCount()));
        SwingUtilities.invokeAndWait(print);
        Field filled = ReportDisplayPanel.class.getDeclaredField("jasperPrint");
        filled.setAccessible(true);
        AtomicReference<JasperPrint> shown = new AtomicReference<>();
        long until = System.currentTimeMillis() + 30000;
        while (shown.get() == null && System.currentTimeMillis() < until)
        {
            Thread.sleep(200);
            SwingUtilities.invokeAndWait(() ->
            {
                shown.set(null);
                for (int i = before.get(); i < tabs.getTabCount(); i++)
                {
                    if (tabs.getComponentAt(i) instanceof ReportDisplayPanel)
                    {
                        try
                        {
                            shown.set((JasperPrint) filled.get(tabs.getComponentAt(i)));
                        } catch (IllegalAccessException e)
                        {
                            throw new IllegalStateException(e);
                        }
                        if (shown.get() == null)
                        {
                            return;
                        }
                    }
                }
            });
        }
        assertNotNull("a new report tab shows no report", shown.get());
        List<String> texts = new ArrayList<>();
        for (JRPrintPage page : shown.get().getPages())
        {
            for (JRPrintElement element : page.getElements())
            {
                if (element instanceof JRPrintText)
                {
                    texts.add(((JRPrintText) element).getFullText());
                }
            }
        }
        return texts;
    }
}
