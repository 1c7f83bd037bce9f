package com.norvaza.oms.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.norvaza.oms.common.accounting.ClientPayment;
import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.accounting.Payment;
import com.norvaza.oms.common.accounting.PaymentMethod;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.order.AidOrder;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.order.PaymentDialogBase;
import com.norvaza.oms.gui.order.ReceiveDepositDialog;
import com.norvaza.oms.gui.payment.CardDetailsEntryPanel;
import com.norvaza.oms.gui.payment.ProcessPaymentDialog;
import com.norvaza.oms.service.payment.CardDetails;

import java.math.BigDecimal;
import java.awt.Window;
import java.sql.Timestamp;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * ACC-4 in the running client: a card payment keyed in on CardDetailsEntryPanel goes to the
 * clinic's card gateway as ProcessPaymentDialog sends it (showCardPayment); the stand-in server
 * charges nothing and the payment comes back approved for its amount with an authorization
 * reference, which the dialog then records.
 */
public class CardPaymentJobTest
{
    @Test
    public void aKeyedCardPaymentComesBackApprovedForItsAmount() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = ClientSession.newClient();
        client.setSurname("Card" + System.nanoTime());
        client.setGivenName("Ivy");
        client.setStatus(1);
        client.setTripId((long) OMSClient.getGlobalSettings().getSchedulingLocation(
                controller.getCurrentUser().getDefaultSchedulingLocation()).getTripId());
        ClientSession.Result saved = new ClientSession.Result();
        controller.saveClient(client, saved, true, false, true, null, false);
        client = (Client) saved.await();

        ClientPayment payment = new ClientPayment();
        payment.setPaymentTimestamp(new Timestamp(System.currentTimeMillis()));
        payment.setPaymentMethodId(3);
        payment.setTripId(client.getTripId());
        payment.setPaymentAmount(new BigDecimal("120.00"));
        ClientSession.Result processed = new ClientSession.Result();
        controller.showCardPayment(processed, client, null, payment,
                new CardDetails(null, "Ivy Card", "4111111111111111", "1230", "123"), null);
        Payment approved = (Payment) processed.await();
        assertEquals(0, new BigDecimal("120.00").compareTo(approved.getGatewayResponse().getProcessedAmount()));
        assertNotNull(approved.getGatewayResponse().getUniqueAuthorizationRef());
    }

    /**
     * ACC-4 for a deposit on an order not yet saved: the order screen's Receive Deposit
     * (showCreditReceiverOrder) with the card method of the clinic's payment service opens the
     * gateway's dialog; the card keyed in on Manual Entry is charged, the user is told so, and the
     * deposit lands on the order.
     */
    @Test
    public void aDepositChargedThroughTheGatewayLandsOnTheOrder() throws Exception
    {
        GUIController controller = ClientSession.controller();
        GlobalSettings settings = OMSClient.getGlobalSettings();
        Client client = ClientAccountingJobsTest.newClient(controller);
        ClientOrder order = new ClientOrder();
        order.setClientId(new ClientID(client.getBranchId(), client.getId()));
        order.setTripId(client.getTripId());
        AidOrder aid = new AidOrder();
        aid.setClientPrice(new BigDecimal("800"));
        order.getAidOrders().add(aid);
        PaymentMethod found = null;
        for (PaymentMethod m : settings.getPaymentMethods())
        {
            found = "Credit card".equals(m.getDescription()) ? m : found;
        }
        final PaymentMethod card = found;
        int serviceType = settings.getPaymentServiceType();
        String gatewayName = card.getGatewayPaymentMethodName();
        // the payment service as its set-up wizard leaves it: a gateway, the card method integrated
        settings.setPaymentServiceType(1);
        card.setGatewayPaymentMethodName("CARD");
        try
        {
            List<Window> before = CareCreditJobTest.showing();
            SwingUtilities.invokeLater(() -> controller.showCreditReceiverOrder(client, controller, order, OMSClient.mainFrame, false, null));
            ReceiveDepositDialog deposit = shown(ReceiveDepositDialog.class);
            SwingUtilities.invokeAndWait(() ->
            {
                ((JTextField) get(deposit, PaymentDialogBase.class, "amountField")).setText("300");
                ((JComboBox<?>) get(deposit, PaymentDialogBase.class, "paymentMethodBox")).setSelectedItem(card);
            });
            SwingUtilities.invokeLater(((JButton) get(deposit, PaymentDialogBase.class, "saveButton"))::doClick);
            ProcessPaymentDialog charge = shown(ProcessPaymentDialog.class);
            SwingUtilities.invokeAndWait(() ->
            {
                ((JButton) get(charge, ProcessPaymentDialog.class, "manualEntryButton")).doClick();
                CardDetailsEntryPanel entry = (CardDetailsEntryPanel) get(charge, ProcessPaymentDialog.class, "cardDetailsPanel");
                ((JTextField) get(entry, CardDetailsEntryPanel.class, "cardholderField")).setText("ADA CARD");
                ((JTextField) get(entry, CardDetailsEntryPanel.class, "cardNumberField")).setText("4111 1111 1111 1111");
                ((JTextField) get(entry, CardDetailsEntryPanel.class, "expiryField")).setText("12/30");
                ((JTextField) get(entry, CardDetailsEntryPanel.class, "cvvField")).setText("123");
            });
            SwingUtilities.invokeLater(((JButton) get(charge, ProcessPaymentDialog.class, "okButton"))::doClick);
            assertEquals(OMSClient.loadLabels().getString("PAYMENT_SUCCESS_DIALOG_TITLE"), CareCreditJobTest.answerMessage(before));
            assertEquals(OMSClient.loadLabels().getString("PAYMENT_SAVED_TITLE"), CareCreditJobTest.answerMessage(before));
            long until = System.currentTimeMillis() + 20000;
            while (order.getDeposits().isEmpty() && System.currentTimeMillis() < until)
            {
                Thread.sleep(100);
            }
            assertEquals(1, order.getDeposits().size());
            assertEquals(0, new BigDecimal("300").compareTo(order.getDeposits().get(0).getPaymentAmount()));
        }
        finally
        {
            settings.setPaymentServiceType(serviceType);
            card.setGatewayPaymentMethodName(gatewayName);
        }
    }

    /**
     * ACC-4 after a fresh log-in: the payment service its set-up wizard saved (and the panel's
     * Disable Payment Service, type 0) is in the settings the log-in hands out, which the deposit
     * dialog reads to send a card deposit to the gateway.
     */
    @Test
    public void theSavedPaymentServiceComesWithTheLogInSettings() throws Exception
    {
        GUIController controller = ClientSession.controller();
        for (String type : new String[] {"2", "0"})
        {
            java.util.Map<Object, Object> config = new java.util.HashMap<Object, Object>();
            config.put("type", type);
            ClientSession.Result saved = new ClientSession.Result();
            controller.submitData("paymentServiceConfig:", null, config, false, saved);
            saved.await();
            assertEquals(Integer.parseInt(type), controller.omsService.getGlobalSettings().getPaymentServiceType());
        }
    }

    /** Waits for the dialog of the kind to show. */
    static <T extends Window> T shown(Class<T> kind) throws Exception
    {
        long until = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < until)
        {
            for (Window window : Window.getWindows())
            {
                if (kind.isInstance(window) && window.isShowing())
                {
                    return kind.cast(window);
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no " + kind.getSimpleName() + " shown");
    }

    static Object get(Object owner, Class<?> declaring, String name)
    {
        try
        {
            java.lang.reflect.Field f = declaring.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
