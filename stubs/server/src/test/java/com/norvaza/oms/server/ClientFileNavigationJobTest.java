package com.norvaza.oms.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.order.AidOrder;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.client.ClientJournalPanel;
import com.norvaza.oms.gui.client.SalesHistoryPanel;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.navigation.NavigationPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * CLI-2 in the running client: a saved client's file opens as a tab (GUIController.openClientFile,
 * as the client browser's Open calls it) with one navigation bar, and pressing its Journal button
 * shows the client's journal.
 */
public class ClientFileNavigationJobTest
{
    @Test
    public void aClientFileOpensWithOneBarWhoseButtonsSwitchTheTabs() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = new Client();
        client.setSurname("Nav" + System.nanoTime());
        client.setGivenName("Ida");
        client.setStatus(1);
        client.setDoNotMail(false);
        client.setDoNotSendCommercialMessages(false);
        client.setTelephones(new ArrayList<>(List.of(new com.norvaza.oms.common.client.TelephoneDetails("4165550142", null, "home", true, false))));
        GlobalSettings settings = OMSClient.getGlobalSettings();
        client.setTripId((long) settings.getSchedulingLocation(
                controller.getCurrentUser().getDefaultSchedulingLocation()).getTripId());
        // The create screen asks for a salutation and gives the clinic's default language.
        client.setSalutation((int) ((com.norvaza.oms.common.client.Salutation) settings.getActiveClientSalutations().get(0)).getItemId());
        client.setLanguage(settings.getDefaultLanguage() == null ? 1 : (int) settings.getDefaultLanguage().getItemId());
        ClientSession.Result saved = new ClientSession.Result();
        controller.saveClient(client, saved, true, false, true, null, false);
        Client created = (Client) saved.await();
        String title = created.getSurname() + ", Ida";
        SwingUtilities.invokeAndWait(() -> controller.openClientFile(title,
                new ClientID(created.getBranchId(), created.getId()), null));

        // The bar shows once the file's summary has loaded.
        final List<NavigationPanel> bars = new ArrayList<NavigationPanel>();
        long until = System.currentTimeMillis() + 20000;
        while (bars.isEmpty() && System.currentTimeMillis() < until)
        {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() ->
            {
                JTabbedPane tabs = OMSClient.mainFrame.getTabbedPane();
                collect(tabs.getComponentAt(tabs.indexOfTab(title)), NavigationPanel.class, bars);
                bars.removeIf(bar -> !bar.isShowing());
            });
        }
        assertEquals("navigation bars showing", 1, bars.size());

        final List<ClientJournalPanel> journals = new ArrayList<ClientJournalPanel>();
        SwingUtilities.invokeAndWait(() ->
        {
            Component journal = bars.get(0).buttons[4];
            journal.dispatchEvent(new MouseEvent(journal, MouseEvent.MOUSE_PRESSED,
                    System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1));
            collect(bars.get(0).getParent(), ClientJournalPanel.class, journals);
            journals.removeIf(panel -> !panel.isShowing());
        });
        assertTrue("the journal is not shown", journals.size() == 1);
    }

    /**
     * A sale completed for a client whose file shows its sales history (the order screen's save,
     * ClientOrderSaveTask, refreshes the file) is listed there once the user is back on the file.
     */
    @Test
    public void anOrderSavedForAnOpenFileIsListedInItsSalesHistory() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = ClientAccountingJobsTest.newClient(controller);
        String title = client.getSurname() + ", " + client.getGivenName();
        SwingUtilities.invokeAndWait(() -> controller.openClientFile(title, new ClientID(client.getBranchId(), client.getId()), null));
        JTabbedPane tabs = OMSClient.mainFrame.getTabbedPane();
        final List<NavigationPanel> bars = new ArrayList<NavigationPanel>();
        final List<SalesHistoryPanel> histories = new ArrayList<SalesHistoryPanel>();
        for (long until = System.currentTimeMillis() + 20000; histories.isEmpty() && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            SwingUtilities.invokeAndWait(() ->
            {
                bars.clear();
                collect(tabs.getComponentAt(tabs.indexOfTab(title)), NavigationPanel.class, bars);
                if (!bars.isEmpty() && bars.get(0).isShowing())
                {
                    // the bar's Sales History button
                    Component button = bars.get(0).buttons[8];
                    button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1));
                    collect(bars.get(0).getParent(), SalesHistoryPanel.class, histories);
                }
            });
        }
        assertEquals(1, histories.size());
        Thread.sleep(2000);
        assertEquals(0, histories.get(0).transactionTable.getRowCount());

        // the user goes on to another tab (the order screen), whose save refreshes the file
        SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(0));
        ClientOrder order = new ClientOrder();
        order.setClientId(new ClientID(client.getBranchId(), client.getId()));
        order.setTripId(client.getTripId());
        order.setDeliveryDate(new java.util.Date());
        AidOrder aid = new AidOrder();
        aid.setClientId(order.getClientId());
        aid.setClientPrice(new BigDecimal("600"));
        order.getAidOrders().add(aid);
        ClientSession.Result saved = new ClientSession.Result();
        SwingUtilities.invokeLater(() -> controller.confirmOrder(order, client, new ResultPanel()
        {
            @Override
            public void handleSuccess(Object result)
            {
                saved.handleSuccess(result);
            }
        }, null, false));
        saved.await();
        int rows = 0;
        for (long until = System.currentTimeMillis() + 20000; rows == 0 && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            rows = histories.get(0).transactionTable.getRowCount();
        }
        assertEquals(1, rows);
    }

    /**
     * The main window's tabs close as ClosableTabbedPane rules: the Scheduling tab has no close
     * button; a client file's tab closes with its close button, and the file opened again loads
     * afresh as a new tab.
     */
    @Test
    public void aClosedClientFileOpensAgainFresh() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = ClientAccountingJobsTest.newClient(controller);
        String title = client.getSurname() + ", " + client.getGivenName();
        JTabbedPane tabs = OMSClient.mainFrame.getTabbedPane();
        final Component[] file = new Component[2];
        final javax.swing.JButton[] close = new javax.swing.JButton[2];
        SwingUtilities.invokeAndWait(() -> controller.openClientFile(title, new ClientID(client.getBranchId(), client.getId()), null));
        for (long until = System.currentTimeMillis() + 10000; close[0] == null && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            SwingUtilities.invokeAndWait(() ->
            {
                file[0] = tabs.getComponentAt(tabs.indexOfTab(title));
                close[0] = closeButton(tabs, tabs.indexOfTab(title));
                close[1] = closeButton(tabs, tabs.indexOfTab(controller.labels.getString("SCHEDULING_PANEL_TITLE")));
            });
        }
        assertTrue("the file's tab has no close button", close[0] != null);
        assertTrue("the Scheduling tab closes", close[1] == null);
        ClientSession.click(close[0], new java.awt.Point(close[0].getWidth() / 2, close[0].getHeight() / 2), java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
        SwingUtilities.invokeAndWait(() -> file[1] = tabs.indexOfTab(title) < 0 ? null : tabs.getComponentAt(tabs.indexOfTab(title)));
        assertEquals("the file's tab is still open", null, file[1]);

        SwingUtilities.invokeAndWait(() ->
        {
            controller.openClientFile(title, new ClientID(client.getBranchId(), client.getId()), null);
            file[1] = tabs.getSelectedComponent();
        });
        assertTrue("the file did not open again afresh", file[1] != file[0] && tabs.indexOfComponent(file[1]) == tabs.indexOfTab(title));
    }

    /** Search's Continue on one of two open clients of one name brings its own tab to the front, and opens no third. */
    @Test
    public void anOpenClientsTabIsFoundByItsIdNotItsName() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client first = ClientAccountingJobsTest.newClient(controller);
        Client twin = ClientSession.newClient();
        twin.setSurname(first.getSurname());
        twin.setGivenName(first.getGivenName());
        twin.setBirthdate(new hirondelle.date4j.DateTime("1950-03-12"));
        twin.setStatus(1);
        twin.setTripId(first.getTripId());
        ClientSession.Result saved = new ClientSession.Result();
        controller.saveClient(twin, saved, true, false, true, null, false);
        Client savedTwin = (Client) saved.await();
        ClientID twinId = new ClientID(savedTwin.getBranchId(), savedTwin.getId());
        String title = first.getSurname() + ", " + first.getGivenName();
        JTabbedPane tabs = OMSClient.mainFrame.getTabbedPane();
        final Object[] shown = new Object[2];
        SwingUtilities.invokeAndWait(() ->
        {
            // both files open from the client browser, then the search results' Continue on the twin
            controller.openClientFile(title, new ClientID(first.getBranchId(), first.getId()), null);
            controller.openClientFile(title, twinId, null);
            tabs.setSelectedIndex(0);
            controller.showClientDialog(title, twinId, null);
            shown[0] = java.util.stream.IntStream.range(0, tabs.getTabCount()).filter(t -> title.equals(tabs.getTitleAt(t))).count();
            shown[1] = ((com.norvaza.oms.gui.client.ClientNavigatorPanel) tabs.getSelectedComponent()).getClientId();
        });
        assertEquals(2L, shown[0]);
        assertEquals(twinId, shown[1]);
    }

    /** The close button shown on the tab at the index, or null. */
    private static javax.swing.JButton closeButton(JTabbedPane tabs, int index)
    {
        for (Component c : ClientSession.all(tabs))
        {
            if (c instanceof com.jidesoft.swing.JideTabbedPane.NoFocusButton button && button.isShowing() && button.getWidth() > 0
                    && button.getType() == com.jidesoft.swing.JideTabbedPane.BUTTON_CLOSE && button.getIndex() == index)
            {
                return button;
            }
        }
        return null;
    }

    static <T> void collect(Component component, Class<T> type, List<T> found)
    {
        if (type.isInstance(component))
        {
            found.add(type.cast(component));
        }
        if (component instanceof Container)
        {
            for (Component child : ((Container) component).getComponents())
            {
                collect(child, type, found);
            }
        }
    }
}
