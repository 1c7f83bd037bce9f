package com.norvaza.oms.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * INS-3 in the running client: CareCredit launched for a client from the client file's header
 * (ClientSummaryHeaderNamePanel: launchCareCredit, quick screen) while the financing partner cannot
 * be reached: the user is told CareCredit could not be launched, and the screen's callback hears of
 * the failure.
 */
public class CareCreditJobTest
{
    @Test
    public void aCareCreditLaunchThePartnerRefusesIsReportedToTheUser() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = new Client();
        client.setSurname("Finance" + System.nanoTime());
        client.setGivenName("Max");
        client.setStatus(1);
        client.setTripId((long) OMSClient.getGlobalSettings().getSchedulingLocation(
                controller.getCurrentUser().getDefaultSchedulingLocation()).getTripId());
        ClientSession.Result saved = new ClientSession.Result();
        controller.saveClient(client, saved, true, false, true, null, false);
        client = (Client) saved.await();

        final CountDownLatch failed = new CountDownLatch(1);
        ResultCallback screen = new ResultCallback()
        {
            @Override
            public void handleSuccess(Object result)
            {
            }

            @Override
            public void handleError()
            {
                failed.countDown();
            }
        };
        List<Window> before = new ArrayList<Window>();
        for (Window window : Window.getWindows())
        {
            if (window.isShowing())
            {
                before.add(window);
            }
        }
        controller.launchCareCredit(client, OMSClient.loadLabels().getString("LAUNCH_CARECREDIT_MENU_ITEM"), "QS", null, null,
                "5348120000000001", false, null, null, null, null, screen);
        String title = null;
        long until = System.currentTimeMillis() + 20000;
        while (title == null && System.currentTimeMillis() < until)
        {
            for (Window window : Window.getWindows())
            {
                final JOptionPane pane = window instanceof JDialog && window.isShowing() && !before.contains(window)
                        ? optionPane((Container) window) : null;
                if (pane != null)
                {
                    title = ((JDialog) window).getTitle();
                    SwingUtilities.invokeAndWait(() -> pane.setValue(JOptionPane.OK_OPTION));
                }
            }
            Thread.sleep(100);
        }
        assertEquals(OMSClient.loadLabels().getString("UNABLE_TO_LAUNCH_CARECREDIT_TITLE"), title);
        assertTrue("the screen was not told", failed.await(20, TimeUnit.SECONDS));
    }

    private static JOptionPane optionPane(Container container)
    {
        for (Component c : container.getComponents())
        {
            JOptionPane pane = c instanceof JOptionPane ? (JOptionPane) c : c instanceof Container ? optionPane((Container) c) : null;
            if (pane != null)
            {
                return pane;
            }
        }
        return null;
    }
}
