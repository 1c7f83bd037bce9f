package com.norvaza.oms.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.PaymentMethod;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.order.AidOrder;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.order.PaymentDialogBase;
import com.norvaza.oms.gui.order.ReceiveDepositDialog;
import com.norvaza.scheduling.client.activity.SchedulingActivity;
import com.miginfocom.util.dates.ImmutableDateRange;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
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

    /**
     * ACC-14: CareCredit switched on in its set-up with a payment method and a location's merchant
     * number (saveCareCreditSettings, as CareCreditSettingsDialog saves them); with the settings a
     * new login takes (LoginTask: getGlobalSettings), a deposit received with that method on the
     * order screen (showCreditReceiverOrder) launches CareCredit, and the partner's refusal is shown.
     */
    @Test
    public void aDepositByTheCareCreditMethodAfterItsSetUpReachesThePartner() throws Exception
    {
        GUIController controller = ClientSession.controller();
        GlobalSettings loggedIn = OMSClient.getGlobalSettings();
        Client client = ClientAccountingJobsTest.newClient(controller);
        Trip trip = loggedIn.getTrip(client.getTripId());
        String merchantNumber = trip.getMerchantNumber();
        trip.setMerchantNumber("5348120000000001");
        PaymentMethod debit = null;
        for (PaymentMethod m : loggedIn.getPaymentMethods())
        {
            debit = "Debit card".equals(m.getDescription()) ? m : debit;
        }
        final long method = debit.getItemId();
        Map<Object, Object> careCredit = new HashMap<Object, Object>();
        careCredit.put("enabled", "true");
        careCredit.put("paymentMethodId", String.valueOf(method));
        careCredit.put(Trip.class, new ArrayList<Trip>(Collections.singletonList(trip)));
        ClientSession.Result saved = new ClientSession.Result();
        controller.saveCareCreditSettings(careCredit, saved);
        saved.await();
        GlobalSettings newLogin = controller.omsService.getGlobalSettings();
        OMSClient.setGlobalSettings(newLogin);
        OMSUtil.setGlobalSettings(newLogin);
        try
        {
            ClientOrder order = new ClientOrder();
            order.setClientId(new ClientID(client.getBranchId(), client.getId()));
            order.setTripId(client.getTripId());
            AidOrder aid = new AidOrder();
            aid.setClientPrice(new BigDecimal("800"));
            order.getAidOrders().add(aid);
            List<Window> before = showing();
            SwingUtilities.invokeLater(() -> controller.showCreditReceiverOrder(client, controller, order, OMSClient.mainFrame, false, null));
            ReceiveDepositDialog deposit = CardPaymentJobTest.shown(ReceiveDepositDialog.class);
            SwingUtilities.invokeAndWait(() ->
            {
                ((JTextField) CardPaymentJobTest.get(deposit, PaymentDialogBase.class, "amountField")).setText("300");
                ((JComboBox<?>) CardPaymentJobTest.get(deposit, PaymentDialogBase.class, "paymentMethodBox")).setSelectedItem(newLogin.getPaymentMethod(method));
            });
            SwingUtilities.invokeLater(((JButton) CardPaymentJobTest.get(deposit, PaymentDialogBase.class, "saveButton"))::doClick);
            assertEquals(OMSClient.loadLabels().getString("UNABLE_TO_LAUNCH_CARECREDIT_TITLE"), answerMessage(before));
            // refused by the partner, not recorded as a plain deposit (as without a merchant number)
            assertTrue(order.getDeposits().isEmpty());
            SwingUtilities.invokeAndWait(deposit::dispose);
        }
        finally
        {
            OMSClient.setGlobalSettings(loggedIn);
            OMSUtil.setGlobalSettings(loggedIn);
            trip.setMerchantNumber(merchantNumber);
            careCredit.put("enabled", "false");
            ClientSession.Result off = new ClientSession.Result();
            controller.saveCareCreditSettings(careCredit, off);
            off.await();
        }
    }

    /**
     * ADM-18: in a clinic outside the US, Setup's CareCredit Enable, its privacy notice answered Yes and the
     * question whether all locations share one merchant number No, opens the settings listing the clinic's locations.
     */
    @Test
    public void careCreditsSetUpOpensOnTheClinicsLocations() throws Exception
    {
        GUIController controller = ClientSession.controller();
        SwingUtilities.invokeAndWait(() -> controller.showSetup(0));
        Container setup = (Container) OMSClient.mainFrame.getTabbedPane().getSelectedComponent();
        JButton enable = SetupJobsTest.find(SetupJobsTest.find(setup, com.norvaza.oms.gui.carecredit.CareCreditConfigurationPanel.class, null), JButton.class,
                controller.labels.getString("ENABLE_CARECREDIT_INTEGRATION_BUTTON_LABEL"));
        SwingUtilities.invokeLater(enable::doClick);
        press(javax.swing.UIManager.getString("OptionPane.yesButtonText"));
        press(javax.swing.UIManager.getString("OptionPane.noButtonText"));
        com.norvaza.oms.gui.carecredit.CareCreditSettingsDialog settings = CardPaymentJobTest.shown(com.norvaza.oms.gui.carecredit.CareCreditSettingsDialog.class);
        javax.swing.JTable locations = SetupJobsTest.find(settings, javax.swing.JTable.class, null);
        List<String> listed = new ArrayList<String>();
        SwingUtilities.invokeAndWait(() ->
        {
            for (int row = 0; row < locations.getRowCount(); row++)
            {
                listed.add(String.valueOf(locations.getValueAt(row, 0)));
            }
            settings.dispose();
        });
        assertTrue(listed.toString(), listed.contains("Main Street Clinic"));
    }

    /**
     * INS-3 on the calendar, financing and the quick screen on: an appointment of a type the quick screen
     * covers shows its client's result's icon (the scheduling panel's overrides of its careCreditIcon
     * shape), and one with no result neither icon nor slot.
     */
    @Test
    public void theCalendarMarksAnAppointmentByItsQuickScreenResultAlone() throws Exception
    {
        ClientSession.controller();
        com.norvaza.scheduling.client.ui.main.SchedulingMainPanel panel = com.norvaza.scheduling.client.ui.main.SchedulingMainPanel.getInstance();
        GlobalSettings settings = OMSClient.getGlobalSettings();
        Beans.set(settings, "financingEnabled", true);
        Beans.set(settings, "careCreditQuickScreenEnabled", true);
        // the type of SchedulingJobTest.event's appointments, ticked in the quick screen's set-up
        com.norvaza.scheduling.common.SchedulingEventType type = panel.getActiveEventTypes().iterator().next();
        type.setCareCreditQuickScreenEnabled(true);
        try
        {
            com.miginfocom.calendar.activity.view.ActivityView[] views = new com.miginfocom.calendar.activity.view.ActivityView[2];
            for (int i = 0; i < 2; i++)
            {
                com.norvaza.scheduling.common.EventInformation event = SchedulingJobTest.event("Screen " + i, 9 + i, 2);
                com.norvaza.scheduling.common.QuickScreenResult result = new com.norvaza.scheduling.common.QuickScreenResult();
                result.setScreenResult(i == 0 ? 2 : null);
                Beans.set(event, "quickScreenResult", result);
                views[i] = new com.miginfocom.calendar.activity.view.ActivityView(com.norvaza.scheduling.client.activity.ActivityFactory.createActivity(event, panel.getTimezone()), new java.awt.Rectangle[0]);
            }
            com.miginfocom.ashape.shapes.AShape icon = new com.miginfocom.ashape.shapes.ImageAShape("careCreditIcon", null, new com.miginfocom.util.gfx.geometry.AbsRect(2, 2, 12, 12));
            assertEquals(OMSUtil.loadIcon("ADMIN_TREE_CARECREDIT_LEAF_ICON_DEFERRED_16").getDescription(),
                    ((javax.swing.ImageIcon) icon.getAttribute(com.miginfocom.ashape.shapes.AShape.A_ICON, views[0])).getDescription());
            assertEquals(12, ((com.miginfocom.util.gfx.geometry.PlaceRect) icon.getAttribute(com.miginfocom.ashape.shapes.AShape.A_PLACE_RECT, views[0])).getRect(new java.awt.Rectangle(0, 0, 200, 20)).width);
            assertEquals(null, icon.getAttribute(com.miginfocom.ashape.shapes.AShape.A_ICON, views[1]));
            assertTrue("a slot without a result", ((com.miginfocom.util.gfx.geometry.PlaceRect) icon.getAttribute(com.miginfocom.ashape.shapes.AShape.A_PLACE_RECT, views[1])).getRect(new java.awt.Rectangle(0, 0, 200, 20)).width <= 0);
        } finally
        {
            Beans.set(settings, "financingEnabled", false);
            Beans.set(settings, "careCreditQuickScreenEnabled", false);
            type.setCareCreditQuickScreenEnabled(false);
        }
    }

    /** Waits for a question and presses its button with the text. */
    static void press(String text) throws Exception
    {
        JButton[] button = new JButton[1];
        for (long until = System.currentTimeMillis() + 20000; button[0] == null && System.currentTimeMillis() < until; Thread.sleep(100))
        {
            for (Window window : Window.getWindows())
            {
                JOptionPane pane = window instanceof JDialog && window.isShowing() ? optionPane((Container) window) : null;
                button[0] = pane != null ? SetupJobsTest.find(pane, JButton.class, text) : button[0];
            }
        }
        SwingUtilities.invokeAndWait(button[0]::doClick);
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
        return answerMessage(before, JOptionPane.OK_OPTION);
    }

    /** Waits for a new message, answers it with the option given and gives its title. */
    static String answerMessage(List<Window> before, int option) throws Exception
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
                    SwingUtilities.invokeAndWait(() -> pane.setValue(option));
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
