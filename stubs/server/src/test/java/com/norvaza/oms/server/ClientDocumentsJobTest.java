package com.norvaza.oms.server;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.norvaza.common.GenericListItem;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.client.ClientAidSet;
import com.norvaza.oms.common.client.ClientAudiologyStatus;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.ClientJournalEntry;
import com.norvaza.oms.common.client.ClientJournalEntrySet;
import com.norvaza.oms.common.client.TonePoint;
import com.norvaza.oms.common.clientreporting.ReportTemplate;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.client.ClientNavigatorPanel;
import com.norvaza.oms.gui.client.ClientSummaryPanel;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.reporting.viewer.jasper.ReportViewer;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Field;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintFrame;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JRViewer;

import org.apache.commons.lang3.reflect.FieldUtils;
import org.junit.Test;

/**
 * The client's own Jasper documents in the running client, each opened as its screen opens it and
 * read from the report tab it shows: the journal's Print Entry (GUIController.showJournalEntrySet,
 * clientJournals), CLI-14 the client summary's Print (clientSummary), and the report templates handed
 * at login: the audiology panel's Reports for a selected test (type 14) and an aid's menu (type 10,
 * the aid's order loaded first).
 */
public class ClientDocumentsJobTest
{
    @Test
    public void theJournalPrintShowsTheClientAndTheEntriesPicked() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = AidJobsTest.fileClient(controller);
        ClientJournalEntry note = new ClientJournalEntry();
        note.setEntryTime(new Date());
        note.setClientID(new ClientID(client.getBranchId(), client.getId()));
        note.setEntryType(1);
        note.setUserID(new UserID(controller.getCurrentUser().getBranchId(), controller.getCurrentUser().getUserId()));
        note.setEntryText("Fitting follow-up booked");
        ClientSession.Result written = new ClientSession.Result();
        controller.saveJournalEntry(note, written);
        written.await();
        ClientSession.Result journal = new ClientSession.Result();
        controller.loadClientJournalEntries(client, false, false, false, journal);
        List<Object> entries = new ArrayList<>((List<?>) journal.await());

        String title = controller.labels.getString("CLIENT_JOURNAL_ENTRY_TITLE");
        List<String> texts = shown(title, () -> controller.showJournalEntrySet(new ClientJournalEntrySet(entries)));
        assertTrue(texts.toString(), texts.contains(client.getDisplayName()));
        assertTrue(texts.toString(), texts.contains("Fitting follow-up booked"));
    }

    /** CLI-14: a client with a mobile number only and a blank street and city (as a quick add is saved): the number to call, no lone comma. */
    @Test
    public void theClientSummaryPrintShowsTheClient() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client mobileOnly = ClientSession.newClient();
        mobileOnly.setSurname("Sum" + System.nanoTime());
        mobileOnly.setGivenName("Mo");
        mobileOnly.setStatus(1);
        mobileOnly.setStreet("");
        mobileOnly.setCity("");
        mobileOnly.getTelephones().add(new com.norvaza.oms.common.client.TelephoneDetails("6135550177", null, "mobile", false, true));
        ClientSession.Result created = new ClientSession.Result();
        controller.saveClient(mobileOnly, created, true, false, true, null, false);
        Client client = (Client) created.await();
        ClientSummaryPanel[] summary = new ClientSummaryPanel[1];
        SwingUtilities.invokeAndWait(() -> summary[0] = new ClientSummaryPanel(controller, client.getId(),
                new ClientNavigatorPanel(controller, new ClientID(client.getBranchId(), client.getId()), null)));
        for (long until = System.currentTimeMillis() + 20000; FieldUtils.readField(summary[0], "summaryInformation", true) == null
                && System.currentTimeMillis() < until; Thread.sleep(100))
        {
        }
        JButton print = (JButton) FieldUtils.readField(summary[0], "printButton", true);

        List<String> texts = shown(controller.labels.getString("CLIENT_SUMMARY_PANEL_TITLE"), print::doClick);
        assertTrue(texts.toString(), texts.contains(client.getDisplayName()));
        assertTrue(texts.toString(), texts.contains("Client no. " + client.getId()));
        assertTrue(texts.toString(), texts.contains("Telephone: 6135550177") && !texts.contains(","));
    }

    /** The client summary's Print, then its Email Fax button's Email Other, the summary archived in the dialog it opens: the e-mail's recipient picker opens. */
    @Test
    public void theClientSummarysEmailOtherAsksWhomToEmailItToOnceItIsArchived() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = DocumentJobsTest.newClient(controller, "Seo");
        ClientSummaryPanel[] summary = new ClientSummaryPanel[1];
        SwingUtilities.invokeAndWait(() -> summary[0] = new ClientSummaryPanel(controller, client.getId(),
                new ClientNavigatorPanel(controller, new ClientID(client.getBranchId(), client.getId()), null)));
        for (long until = System.currentTimeMillis() + 20000; FieldUtils.readField(summary[0], "summaryInformation", true) == null
                && System.currentTimeMillis() < until; Thread.sleep(100))
        {
        }
        JTabbedPane tabs = OMSClient.mainFrame.getTabbedPane();
        int before = tabs.getTabCount();
        SwingUtilities.invokeAndWait(((JButton) FieldUtils.readField(summary[0], "printButton", true))::doClick);
        Component[] tab = new Component[1];
        for (long until = System.currentTimeMillis() + 20000; (tab[0] == null || find((Container) tab[0]) == null) && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            SwingUtilities.invokeAndWait(() -> tab[0] = tabs.getTabCount() > before ? tabs.getComponentAt(tabs.getTabCount() - 1) : null);
        }
        assertNotNull("no summary shown", tab[0]);
        try
        {
            com.norvaza.oms.gui.common.DropDownButton emailFax = SetupJobsTest.find((Container) tab[0], com.norvaza.oms.gui.common.DropDownButton.class, null);
            ClientSession.click(emailFax, new java.awt.Point(10, 10), java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
            javax.swing.JMenuItem emailOther = SetupJobsTest.find(emailFax.getPopupMenu(), javax.swing.JMenuItem.class, controller.labels.getString("EMAIL_OTHER_MENU_ITEM"));
            ClientSession.click(emailOther, new java.awt.Point(10, 5), java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
            java.awt.Window archive = CardPaymentJobTest.shown(com.norvaza.oms.gui.documents.DocumentEditDialog.class);
            SwingUtilities.invokeAndWait(() -> SetupJobsTest.find(archive, javax.swing.JComboBox.class, null).setSelectedIndex(1));
            SwingUtilities.invokeLater(SetupJobsTest.find(archive, JButton.class, controller.labels.getString("SAVE_BUTTON"))::doClick);
            assertNotNull(CardPaymentJobTest.shown(com.norvaza.oms.gui.documents.RecipientSelectionDialog.class));
        } finally
        {
            SwingUtilities.invokeAndWait(() ->
            {
                for (java.awt.Window w : java.awt.Window.getWindows())
                {
                    if (w instanceof com.norvaza.oms.gui.documents.DocumentEditDialog || w instanceof com.norvaza.oms.gui.documents.RecipientSelectionDialog
                            || w instanceof javax.swing.JDialog && ((javax.swing.JDialog) w).getContentPane().getComponentCount() > 0
                            && ((javax.swing.JDialog) w).getContentPane().getComponent(0) instanceof javax.swing.JFileChooser)
                    {
                        w.dispose();
                    }
                }
                tabs.remove(tab[0]);
            });
        }
    }

    @Test
    public void theAudiologyReportShowsTheSelectedTestsThresholds() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = AidJobsTest.fileClient(controller);
        ClientAudiologyStatus status = new ClientAudiologyStatus();
        status.setClientID(client);
        status.setEntryTime(new Timestamp(System.currentTimeMillis()));
        long severity = ((GenericListItem) OMSClient.getGlobalSettings().getHearingLossSeverities().get(1)).getItemId();
        status.setHearingLossSeverityLeft(severity);
        status.setHearingLossSeverityRight(severity);
        status.setUserId(controller.getCurrentUser().getUserId());
        TonePoint right = new TonePoint();
        right.setSide(1);
        right.setStimulusFrequency(2000);
        right.setStimulusLevel(45);
        status.setTonePoints(Set.of(right));
        ClientSession.Result saved = new ClientSession.Result();
        List<java.awt.Window> before = CareCreditJobTest.showing();
        controller.showAudiologyStatus(status, true, saved);
        saved.await();
        // the user closes the message saying the history was updated
        CareCreditJobTest.answerMessage(before);
        ClientSession.Result history = new ClientSession.Result();
        controller.retrieveAudiologyHistory(client, history);
        ClientAudiologyStatus selected = null;
        for (Object item : (List<?>) history.await())
        {
            selected = item instanceof ClientAudiologyStatus ? (ClientAudiologyStatus) item : selected;
        }
        assertNotNull("the test is not in the history", selected);

        // the Reports item as ClientAudiologyPanel lists it (type 14) and ReportTemplateListener runs it
        ReportTemplate report = template(14);
        Map<String, Object> params = new HashMap<>();
        params.put("client", client);
        params.put("clientAudiologyStatus", selected);
        List<String> texts = shown(report.getDescription(), () -> controller.runReport(report, params));
        assertTrue(texts.toString(), texts.contains(client.getDisplayName()));
        int at = texts.indexOf("Right");
        assertTrue(texts.toString(), at >= 0 && texts.subList(at, texts.size()).containsAll(List.of("2000", "45")));
    }

    @Test
    public void theHearingAidReportShowsTheAidsOrder() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = AidJobsTest.fileClient(controller);
        long orderId = AidJobsTest.order(controller, client).getOrderId();
        ClientSession.Result loaded = new ClientSession.Result();
        controller.loadClientAids(new ClientID(client.getBranchId(), client.getId()), panel(loaded));
        ClientAid aid = ((ClientAidSet) loaded.await()).getData().get(0);

        // the aid's menu item as ClientAidsDetailsPanel lists it (type 10) and ReportTemplateActionListener runs it
        ReportTemplate report = template(10);
        Map<String, Object> params = new HashMap<>();
        params.put("client", client);
        List<String> texts = shown(report.getDescription(), () -> controller.runReport(aid, params, report, true));
        assertTrue(texts.toString(), texts.contains(client.getDisplayName()));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("Order no. " + orderId)));
        assertTrue(texts.toString(), texts.contains(((ClientOrder) params.get("clientOrder")).getAidOrders().get(0).getDescription()));
        // the side as the order screen sets it (0 left, 1 right)
        assertTrue(texts.toString(), texts.contains(aid.getSide() == 1 ? "Right" : aid.getSide() == 0 ? "Left" : "Binaural"));
    }

    private static ReportTemplate template(int type)
    {
        for (ReportTemplate template : OMSClient.getReportTemplates())
        {
            if (template.getReportType() == type)
            {
                return template;
            }
        }
        throw new AssertionError("no report template of type " + type + " was handed at login");
    }

    /**
     * Runs the action on the event thread and answers the texts of the report the tab of that title
     * (opened by the action) shows; the tab is closed again.
     */
    private static List<String> shown(String title, Runnable action) throws Exception
    {
        JTabbedPane tabs = OMSClient.mainFrame.getTabbedPane();
        int before = tabs.getTabCount();
        SwingUtilities.invokeAndWait(action);
        ReportViewer[] viewer = new ReportViewer[1];
        Component[] tab = new Component[1];
        for (long until = System.currentTimeMillis() + 20000; viewer[0] == null && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            SwingUtilities.invokeAndWait(() ->
            {
                for (int i = before; i < tabs.getTabCount() && viewer[0] == null; i++)
                {
                    tab[0] = tabs.getComponentAt(i);
                    viewer[0] = title.equals(tabs.getTitleAt(i).trim()) ? find((Container) tab[0]) : null;
                }
            });
        }
        assertNotNull("no report shown in a tab " + title, viewer[0]);
        assertNotNull("the report left the screens without the clinic's settings", ResultPanel.settings);
        SwingUtilities.invokeAndWait(() -> tabs.remove(tab[0]));
        // the viewer keeps the report it shows in a field of its own
        Field shownPrint = JRViewer.class.getDeclaredField("jasperPrint");
        shownPrint.setAccessible(true);
        List<String> texts = new ArrayList<>();
        for (Object page : ((JasperPrint) shownPrint.get(viewer[0])).getPages())
        {
            collect(((net.sf.jasperreports.engine.JRPrintPage) page).getElements(), texts);
        }
        return texts;
    }

    private static void collect(List<JRPrintElement> elements, List<String> texts)
    {
        for (JRPrintElement element : elements)
        {
            if (element instanceof JRPrintText)
            {
                texts.add(((JRPrintText) element).getFullText());
            }
            else if (element instanceof JRPrintFrame)
            {
                collect(((JRPrintFrame) element).getElements(), texts);
            }
        }
    }

    private static ReportViewer find(Container container)
    {
        for (Component c : container.getComponents())
        {
            ReportViewer found = c instanceof ReportViewer ? (ReportViewer) c : c instanceof Container ? find((Container) c) : null;
            if (found != null)
            {
                return found;
            }
        }
        return null;
    }

    private static ResultPanel panel(ClientSession.Result result)
    {
        return new ResultPanel()
        {
            @Override
            public void handleSuccess(Object value)
            {
                result.handleSuccess(value);
            }

            @Override
            public void handleError()
            {
                result.handleError();
            }
        };
    }
}
