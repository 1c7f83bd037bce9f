package com.norvaza.oms.server;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.client.ClientListTableModel;
import com.norvaza.oms.gui.client.ClientSearchResultsDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * CLI-3 and CLI-1 in the running client: the create-client screen's save
 * (GUIController.saveClient, as CreateClientPanel calls it for a new client), then the client
 * browser's search by telephone (GUIController.searchClients, as CustomerBrowserPanel's advanced
 * search calls it), whose results dialog lists the new client.
 */
public class ClientFileJobTest
{
    @Test
    public void aNewClientIsSavedAndFoundByTelephoneInTheBrowser() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = ClientSession.newClient();
        client.setSurname("Cli" + System.nanoTime());
        client.setGivenName("Anna");
        client.getTelephones().add(new com.norvaza.oms.common.client.TelephoneDetails("555-0199", null, "home", true, true));
        client.setStatus(1);
        // The address panel puts a new client in the user's current location.
        GlobalSettings settings = OMSClient.getGlobalSettings();
        client.setTripId((long) settings.getSchedulingLocation(
                controller.getCurrentUser().getDefaultSchedulingLocation()).getTripId());
        ClientSession.Result saved = new ClientSession.Result();
        controller.saveClient(client, saved, true, false, true, null, false);
        Client created = (Client) saved.await();
        assertNotEquals(0, created.getId());

        // The search ends in the (modal) results dialog; the test reads its list and cancels it.
        controller.searchClients("findClientByTelephoneNumber", "5550199", new ClientSession.Result(), null);
        ClientSearchResultsDialog results = null;
        long until = System.currentTimeMillis() + 20000;
        while (results == null && System.currentTimeMillis() < until)
        {
            for (Window window : Window.getWindows())
            {
                if (window instanceof ClientSearchResultsDialog && window.isShowing())
                {
                    results = (ClientSearchResultsDialog) window;
                }
            }
            Thread.sleep(100);
        }
        assertNotNull("no search results", results);
        final ClientSearchResultsDialog dialog = results;
        final List<Long> found = new ArrayList<Long>();
        try
        {
            SwingUtilities.invokeAndWait(() ->
            {
                ClientListTableModel model = (ClientListTableModel) table(dialog).getModel();
                for (int row = 0; row < model.getRowCount(); row++)
                {
                    found.add(model.getClient(row).getId());
                }
            });
        } finally
        {
            SwingUtilities.invokeAndWait(() ->
            {
                dialog.setVisible(false);
                dialog.dispose();
            });
        }
        assertTrue("found " + found, found.contains(created.getId()));
    }

    private static JTable table(Container container)
    {
        for (Component c : container.getComponents())
        {
            if (c instanceof JTable)
            {
                return (JTable) c;
            }
            if (c instanceof Container)
            {
                JTable inner = table((Container) c);
                if (inner != null)
                {
                    return inner;
                }
            }
        }
        return null;
    }
}
