package com.norvaza.oms.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.scheduling.client.activity.SchedulingActivity;
import com.miginfocom.util.dates.ImmutableDateRange;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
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
        Client client = ClientSession.newClient();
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
        List<Window> before = showing();
        controller.launchCareCredit(client, OMSClient.loadLabels().getString("LAUNCH_CARECREDIT_MENU_ITEM"), "QS", null, null,
                "5348120000000001", false, null, null, null, null, screen);
        assertEquals(OMSClient.loadLabels().getString("UNABLE_TO_LAUNCH_CARECREDIT_TITLE"), answerMessage(before));
        assertTrue("the screen was not told", failed.await(20, TimeUnit.SECONDS));
    }

    /**
     * INS-3 from the calendar: an appointment's CareCredit item (SchedulingMainPanel, launchCareCredit
     * of the scheduling controller) launches the quick screen for the appointment's client, whose
     * location has a merchant number; the partner's refusal is reported to the user.
     */
    @Test
    public void anAppointmentsQuickScreenReachesThePartner() throws Exception
    {
        GUIController controller = ClientSession.controller();
        long tripId = OMSClient.getGlobalSettings().getSchedulingLocation(controller.getCurrentUser().getDefaultSchedulingLocation()).getTripId();
        Trip trip = OMSClient.getGlobalSettings().getTrip(tripId);
        Client client = ClientSession.newClient();
        client.setSurname("Screen" + System.nanoTime());
        client.setGivenName("Ada");
        client.setStatus(1);
        client.setTripId(tripId);
        ClientSession.Result saved = new ClientSession.Result();
        controller.saveClient(client, saved, true, false, true, null, false);
        client = (Client) saved.await();

        SchedulingActivity appointment = new SchedulingActivity(new ImmutableDateRange(System.currentTimeMillis(), TimeZone.getDefault(), Locale.getDefault()), "cc");
        appointment.setColorIndex((int) client.getId());
        String merchantNumber = trip.getMerchantNumber();
        trip.setMerchantNumber("5348120000000001");
        try
        {
            List<Window> before = showing();
            controller.getSchedulingMainPanel().getSchedulingController().launchCareCredit(appointment);
            assertEquals(OMSClient.loadLabels().getString("UNABLE_TO_LAUNCH_CARECREDIT_TITLE"), answerMessage(before));
        }
        finally
        {
            trip.setMerchantNumber(merchantNumber);
        }
    }

    static List<Window> showing()
    {
        List<Window> before = new ArrayList<Window>();
        for (Window window : Window.getWindows())
        {
            if (window.isShowing())
            {
                before.add(window);
            }
        }
        return before;
    }

    /** Waits for a new message, answers it and gives its title. */
    static String answerMessage(List<Window> before) throws Exception
    {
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
        return title;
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
