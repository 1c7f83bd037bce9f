package com.norvaza.oms.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.reporting.Report;
import com.norvaza.oms.common.reporting.ReportCategory;
import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.documents.BlueprintPDFViewer;
import com.norvaza.oms.gui.reporting.viewer.ReportingPanel;
import com.norvaza.oms.gui.reporting.viewer.jasper.ReportDisplayPanel;
import com.norvaza.oms.gui.reporting.viewer.jasper.ReportViewer;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JRViewer;

import org.faceless.pdf2.viewer2.DocumentViewport;
import org.junit.Test;

/**
 * RPT-1 in the running client: the Reports tab (GUIController.showReports) lists the reports the
 * report service allows the user, and "Client list" is run the way ReportsListPanel runs a clicked
 * report (a ReportDisplayPanel tab and its submitReport, which sends the request on the report
 * queue); the report service's answer reaches the waiting tab (GUIController.handleReportResponse)
 * and it shows the filled report, which lists a client just created with the number to call; its
 * zoom and the letters' PDF viewer's are one setting.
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

        ReportViewer shown = showClientList(controller);
        List<String> texts = new ArrayList<>();
        // The viewer keeps the report it shows in a field of its own.
        Field shownPrint = JRViewer.class.getDeclaredField("jasperPrint");
        shownPrint.setAccessible(true);
        JasperPrint print = (JasperPrint) shownPrint.get(shown);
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

    /**
     * The report viewer and the letters' PDF viewer share the zoom chosen last ("documentZoomMode",
     * 1 fit page, 2 fit width): a report's Fit Width opens the next letter fitted to its width, and
     * a letter closed at Fit page opens the next report at Fit Page.
     */
    @Test
    public void aReportAndALetterOpenAtTheZoomChosenLastInTheOther() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = DocumentJobsTest.newClient(controller, "Zoom");
        ReportViewer report = showClientList(controller);
        SwingUtilities.invokeAndWait(toggle(report, "btnFitWidth")::doClick);
        SwingUtilities.invokeAndWait(() -> controller.setTargetedClient(client));

        // Merge Templates, Welcome letter, for the selected client
        JTabbedPane tabs = OMSClient.mainFrame.getTabbedPane();
        SwingUtilities.invokeAndWait(() ->
        {
            for (Component menu : OMSClient.mainFrame.getJMenuBar().getComponents())
            {
                if (menu instanceof JMenu && ((JMenu) menu).getText().equals(controller.labels.getString("MERGE_TEMPLATES_MENU_LABEL")))
                {
                    ((JMenuItem) CampaignMailingJobTest.find(((JMenu) menu).getPopupMenu(), JMenuItem.class,
                            i -> "Welcome letter".equals(((JMenuItem) i).getText()))).doClick();
                }
            }
        });
        AtomicReference<Component> tab = new AtomicReference<>();
        AtomicReference<BlueprintPDFViewer> letter = new AtomicReference<>();
        for (long until = System.currentTimeMillis() + 30000; letter.get() == null && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            SwingUtilities.invokeAndWait(() ->
            {
                for (int i = 0; i < tabs.getTabCount(); i++)
                {
                    if ("Welcome letter".equals(tabs.getTitleAt(i).trim()) && tabs.getComponentAt(i) instanceof Container)
                    {
                        tab.set(tabs.getComponentAt(i));
                        letter.set((BlueprintPDFViewer) CampaignMailingJobTest.find((Container) tab.get(), BlueprintPDFViewer.class, c -> true));
                    }
                }
            });
        }
        assertNotNull("the letter is not shown", letter.get());
        assertEquals("the letter does not open fitted to its width", DocumentViewport.ZOOM_FITWIDTH, letter.get().getActiveDocumentPanel().getViewport().getZoomMode());

        // the letter's Fit page, its tab closed, then the report again
        SwingUtilities.invokeAndWait(() ->
        {
            ((JButton) CampaignMailingJobTest.find(letter.get(), JButton.class, b -> "Fit page".equals(((JButton) b).getText()))).doClick();
            tabs.remove(tab.get());
        });
        ReportViewer again = showClientList(controller);
        assertTrue("the report does not open at Fit Page", toggle(again, "btnFitPage").isSelected());
        // Fit Page pressed again leaves the fit: the next viewers open at their own size.
        SwingUtilities.invokeAndWait(toggle(again, "btnFitPage")::doClick);
    }

    /** A zoom toggle of the report viewer's toolbar, which the viewer keeps in a field of its own. */
    private static JToggleButton toggle(ReportViewer viewer, String name) throws Exception
    {
        Field button = JRViewer.class.getDeclaredField(name);
        button.setAccessible(true);
        return (JToggleButton) button.get(viewer);
    }

    /** Reports, Client list, run as ReportsListPanel runs it; the viewer its tab shows. */
    private static ReportViewer showClientList(GUIController controller) throws Exception
    {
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
            // an earlier Client list closed first: the list only brings an open one to the front
            if (reportTabs.indexOfTab(report.getDescription()) != -1)
            {
                reportTabs.removeTabAt(reportTabs.indexOfTab(report.getDescription()));
            }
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
        return shown.get();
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
