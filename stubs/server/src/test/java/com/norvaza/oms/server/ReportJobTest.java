package com.norvaza.oms.server;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.reporting.Report;
import com.norvaza.oms.common.reporting.ReportCategory;
import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.reporting.viewer.ReportingPanel;
import com.norvaza.oms.gui.reporting.viewer.jasper.ReportDisplayPanel;
import com.norvaza.oms.gui.reporting.viewer.jasper.ReportViewer;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JRViewer;

import org.junit.Test;

/**
 * RPT-1 in the running client: the Reports tab (GUIController.showReports) lists the reports the
 * report service allows the user, and "Client list" is run the way ReportsListPanel runs a clicked
 * report (a ReportDisplayPanel tab and its submitReport, which sends the request on the report
 * queue); the report service's answer reaches the waiting tab (GUIController.handleReportResponse)
 * and it shows the filled report, which lists a client just created with the number to call.
 */
public class ReportJobTest
{
    @Test
    public void theClientListReportIsShownInItsTabWithTheClients() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = ClientSession.newClient();
        client.setSurname("Rpt" + System.nanoTime());
        client.setGivenName("Rita");
        client.getTelephones().add(new com.norvaza.oms.common.client.TelephoneDetails("6475550166", null, "mobile", true, true));
        client.setStatus(1);
        client.setTripId((long) OMSClient.getGlobalSettings().getSchedulingLocation(
                controller.getCurrentUser().getDefaultSchedulingLocation()).getTripId());
        ClientSession.Result saved = new ClientSession.Result();
        controller.saveClient(client, saved, true, false, true, null, false);
        client = (Client) saved.await();

        long until = System.currentTimeMillis() + 30000;
        while (controller.getReportUser() == null && System.currentTimeMillis() < until)
        {
            Thread.sleep(100);
        }
        assertNotNull("the report service did not say which reports the user may run", controller.getReportUser());
        Report clientList = null;
        for (Object category : controller.getReportUser().getAllowedCategories())
        {
            for (Object report : ((ReportCategory) category).getReports())
            {
                if ("Client list".equals(((Report) report).getDescription()))
                {
                    clientList = (Report) report;
                }
            }
        }
        assertNotNull("Client list is not among the user's reports", clientList);

        final Report report = clientList;
        final AtomicReference<ReportDisplayPanel> waiting = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() ->
        {
            controller.showReports();
            ReportingPanel reporting = (ReportingPanel) find(OMSClient.mainFrame, ReportingPanel.class);
            JTabbedPane reportTabs = (JTabbedPane) find(reporting, JTabbedPane.class);
            ReportDisplayPanel panel = new ReportDisplayPanel(null);
            reportTabs.add(report.getDescription(), panel);
            reportTabs.setSelectedComponent(panel);
            panel.submitReport(report, controller);
            waiting.set(panel);
        });

        final AtomicReference<ReportViewer> shown = new AtomicReference<>();
        until = System.currentTimeMillis() + 30000;
        while (shown.get() == null && System.currentTimeMillis() < until)
        {
            Thread.sleep(200);
            SwingUtilities.invokeAndWait(() -> shown.set((ReportViewer) find(waiting.get(), ReportViewer.class)));
        }
        assertNotNull("the report was not shown in its tab", shown.get());
        List<String> texts = new ArrayList<>();
        // The viewer keeps the report it shows in a field of its own.
        Field shownPrint = JRViewer.class.getDeclaredField("jasperPrint");
        shownPrint.setAccessible(true);
        JasperPrint print = (JasperPrint) shownPrint.get(shown.get());
        for (JRPrintPage page : print.getPages())
        {
            for (JRPrintElement element : page.getElements())
            {
                if (element instanceof JRPrintText)
                {
                    texts.add(((JRPrintText) element).getFullText());
                }
            }
        }
        assertTrue(texts.toString(), texts.contains(client.getDisplayName()));
        // its Telephone is the number to call, here its mobile (it has no home number)
        assertTrue(texts.toString(), texts.contains("6475550166"));
    }

    private static Component find(Container container, Class<?> type)
    {
        for (Component c : container.getComponents())
        {
            if (type.isInstance(c))
            {
                return c;
            }
            if (c instanceof Container)
            {
                Component inner = find((Container) c, type);
                if (inner != null)
                {
                    return inner;
                }
            }
        }
        return null;
    }
}
