package com.norvaza.oms.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.luc.DailySalesReconciliation;
import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.luc.DailySalesReconciliationPanel;

import hirondelle.date4j.DateTime;

import java.math.BigDecimal;
import java.util.Random;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * FIN-7 in the running client: Main menu > Daily Sales Reconciliation. The dialog's OK loads the
 * location's day (GUIController.showLongDateCallback, as ReconciliationDialog asks for it); the
 * user enters the closing float, the cash deposit and the Visa total and saves
 * (GUIController.showSalesReconciliationCallback with the reconciliation as
 * DailySalesReconciliationPanel fills it from its fields); opening the same day again shows the
 * saved amounts, and the next day opens with the saved closing float.
 */
public class DailySalesReconciliationJobTest
{
    @Test
    public void aSavedReconciliationShowsItsAmountsWhenTheDayIsOpenedAgain() throws Exception
    {
        GUIController controller = ClientSession.controller();
        GlobalSettings settings = OMSClient.getGlobalSettings();
        Trip trip = null;
        for (int locationId : controller.getCurrentUser().getMonitoredSchedulingLocationIds())
        {
            Trip t = settings.getTrip(settings.getSchedulingLocation(locationId).getTripId());
            if (t.getItemId() == t.getBillingTripId() && (trip == null || t.compareTo(trip) < 0))
            {
                trip = t;
            }
        }
        assertNotNull(trip);
        DateTime day = DateTime.forInstant(System.currentTimeMillis(), OMSClient.getDateFormat().getTimeZone())
                .minusDays(2 + new Random().nextInt(3000));

        ClientSession.Result opened = new ClientSession.Result();
        controller.showLongDateCallback(trip.getItemId(), day, opened);
        DailySalesReconciliation dsr = (DailySalesReconciliation) opened.await();
        assertEquals(0L, dsr.getDsrId().longValue());

        dsr.setCashFloatClosing(new BigDecimal("150.00"));
        dsr.setBankDepositTotalCash(new BigDecimal("320.50"));
        dsr.setPOSVisa(new BigDecimal("89.99"));
        dsr.setUserId(controller.getCurrentUser().getUserId());
        dsr.setExplanation("");
        ClientSession.Result saved = new ClientSession.Result();
        controller.showSalesReconciliationCallback(dsr, saved);
        long id = (Long) saved.await();
        assertTrue(id > 0);

        ClientSession.Result reopened = new ClientSession.Result();
        controller.showLongDateCallback(trip.getItemId(), day, reopened);
        DailySalesReconciliation shown = (DailySalesReconciliation) reopened.await();
        assertEquals(id, shown.getDsrId().longValue());
        assertEquals(0, new BigDecimal("150.00").compareTo(shown.getCashFloatClosing()));
        assertEquals(0, new BigDecimal("320.50").compareTo(shown.getBankDepositTotalCash()));
        assertEquals(0, new BigDecimal("89.99").compareTo(shown.getPOSVisa()));

        ClientSession.Result nextDay = new ClientSession.Result();
        controller.showLongDateCallback(trip.getItemId(), day.plusDays(1), nextDay);
        DailySalesReconciliation next = (DailySalesReconciliation) nextDay.await();
        assertEquals(0, new BigDecimal("150.00").compareTo(next.getCashFloatOpening()));
    }

    /**
     * A day with a sale: the screen's sales summary holds the day's invoiced sales, and with the
     * day's payments entered as deposited the difference is zero, so Complete enables once the
     * closing float is typed (with the day before completed); a cash amount typed short leaves a
     * negative difference and Complete disabled.
     */
    @Test
    public void aDayWithSalesReconcilesToZeroOnceItsPaymentsAreEntered() throws Exception
    {
        GUIController controller = ClientSession.controller();
        GlobalSettings settings = OMSClient.getGlobalSettings();
        com.norvaza.oms.common.client.Client client = ClientAccountingJobsTest.newClient(controller);
        com.norvaza.oms.common.order.ClientOrder order = new com.norvaza.oms.common.order.ClientOrder();
        order.setClientId(new com.norvaza.oms.common.client.ClientID(client.getBranchId(), client.getId()));
        order.setTripId(client.getTripId());
        order.setDeliveryDate(new java.util.Date());
        com.norvaza.oms.common.order.AidOrder aid = new com.norvaza.oms.common.order.AidOrder();
        aid.setClientPrice(new BigDecimal("800"));
        order.getAidOrders().add(aid);
        controller.omsService.createOrUpdateOrder(order, controller.getCurrentUser().getUserId(), false, false);
        ClientAccountingJobsTest.receive(controller, client, "300");

        ClientSession.Result opened = new ClientSession.Result();
        controller.showLongDateCallback(client.getTripId(), DateTime.now(OMSClient.getDateFormat().getTimeZone()), opened);
        DailySalesReconciliation dsr = (DailySalesReconciliation) opened.await();
        assertTrue(dsr.getSalesPerSalesSummary(settings).compareTo(new BigDecimal("800")) >= 0);
        assertTrue(dsr.getBalanceDecrease(settings).compareTo(new BigDecimal("300")) >= 0);
        // the day's payments are its sales less the change of receivables
        BigDecimal paid = dsr.getSalesPerSalesSummary(settings).subtract(dsr.getTotalAR(settings));
        boolean dayBeforeCompleted = dsr.isPreviousDSRCompleted();

        final DailySalesReconciliationPanel[] panel = new DailySalesReconciliationPanel[1];
        final boolean[] enabled = new boolean[2];
        final String[] difference = new String[2];
        SwingUtilities.invokeAndWait(() -> {
            panel[0] = new DailySalesReconciliationPanel(dsr, controller);
            field(panel[0], "cashFloatClosingField").setText("100.00");
            field(panel[0], "bankDepositCashField").setText(paid.subtract(BigDecimal.TEN).toPlainString());
            difference[0] = field(panel[0], "differenceField").getText();
            enabled[0] = ((JButton) get(panel[0], "completeButton")).isEnabled();
            field(panel[0], "bankDepositCashField").setText(paid.toPlainString());
            difference[1] = field(panel[0], "differenceField").getText();
            enabled[1] = ((JButton) get(panel[0], "completeButton")).isEnabled();
        });
        assertEquals(0, new BigDecimal("-10").compareTo(new BigDecimal(difference[0])));
        assertFalse(enabled[0]);
        assertEquals(0, BigDecimal.ZERO.compareTo(new BigDecimal(difference[1])));
        assertEquals(dayBeforeCompleted, enabled[1]);
    }

    /**
     * A day with an insurer's cheque (Enter Third Party Payment: showInsurerPaymentCoverages): with
     * the day's client payments entered as cash and the cheque under the deposit's cheques, the
     * difference is zero.
     */
    @Test
    public void aDayWithAnInsurersChequeReconcilesOnceTheChequeIsEntered() throws Exception
    {
        GUIController controller = ClientSession.controller();
        GlobalSettings settings = OMSClient.getGlobalSettings();
        long tripId = ClientAccountingJobsTest.newClient(controller).getTripId();
        DateTime today = DateTime.now(OMSClient.getDateFormat().getTimeZone());
        ClientSession.Result before = new ClientSession.Result();
        controller.showLongDateCallback(tripId, today, before);
        DailySalesReconciliation day = (DailySalesReconciliation) before.await();
        BigDecimal clientsPaid = day.getSalesPerSalesSummary(settings).subtract(day.getTotalAR(settings));

        com.norvaza.oms.common.accounting.PaymentMethod method = settings.getPaymentMethods().get(0);
        com.norvaza.oms.common.accounting.InsurerPayment payment = new com.norvaza.oms.common.accounting.InsurerPayment(
                InsurerAccountingJobsTest.insurer(), "Cheque " + System.nanoTime(), new java.util.Date(), new BigDecimal("75.00"),
                method.getItemId(), Long.valueOf(tripId), new java.util.ArrayList<com.norvaza.oms.common.accounting.InsurerPaymentApplication>());
        payment.setDepositAccountId(method.getDepositAccountId());
        payment.setPaymentId(null);
        ClientSession.Result saved = new ClientSession.Result();
        controller.showInsurerPaymentCoverages(tripId, payment, new java.util.ArrayList<com.norvaza.oms.common.insurer.InsurerOrderCoverage>(), saved);
        saved.await();

        ClientSession.Result opened = new ClientSession.Result();
        controller.showLongDateCallback(tripId, today, opened);
        DailySalesReconciliation dsr = (DailySalesReconciliation) opened.await();
        final String[] difference = new String[1];
        SwingUtilities.invokeAndWait(() -> {
            DailySalesReconciliationPanel panel = new DailySalesReconciliationPanel(dsr, controller);
            field(panel, "cashFloatClosingField").setText("100.00");
            field(panel, "bankDepositCashField").setText(clientsPaid.toPlainString());
            field(panel, "bankDepositChequesField").setText("75.00");
            difference[0] = field(panel, "differenceField").getText();
        });
        assertEquals(0, BigDecimal.ZERO.compareTo(new BigDecimal(difference[0])));
    }

    /**
     * The day at the location: an invoice of 99.75 an insurer covers 60 of, a 500 deposit on
     * an order not invoiced, an invoice of 2,400 with a 300 deposit, payments of 39.75, 100 and 500,
     * and 80 more refunded by cheque. Each Accounts Receivable line rises by the day's figure as its
     * label reads, Total A/R by what the lines add up to, and the difference (no payment entered) by
     * the 1,519.75 paid in, so the day's payments entered meet the sales summary.
     */
    @Test
    public void eachReceivablesLineShowsTheDaysFigureAsItsLabelReads() throws Exception
    {
        GUIController controller = ClientSession.controller();
        com.norvaza.oms.common.client.Client client = ClientAccountingJobsTest.newClient(controller);
        DateTime today = DateTime.now(OMSClient.getDateFormat().getTimeZone());
        BigDecimal[] before = lines(controller, client.getTripId(), today);
        sale(controller, client, "99.75", new java.util.Date(), "60", null);
        sale(controller, client, "2400", null, null, "500");
        sale(controller, client, "2400", new java.util.Date(), null, "300");
        for (String amount : new String[] { "39.75", "100", "500" })
        {
            ClientAccountingJobsTest.receive(controller, client, amount);
        }
        com.norvaza.oms.common.accounting.ClientPayment onAccount = ClientAccountingJobsTest.receive(controller, client, "80");
        com.norvaza.oms.common.accounting.ClientRefund refund = new com.norvaza.oms.common.accounting.ClientRefund();
        refund.setPaymentId(onAccount.getPaymentId());
        refund.setRefundTime(new java.sql.Timestamp(System.currentTimeMillis()));
        refund.setRefundAmount(new BigDecimal("80"));
        refund.setPaymentMethodId(1);
        refund.setTripId(client.getTripId());
        ClientSession.Result refunded = new ClientSession.Result();
        controller.showCreditRefund(client, refund, "Refund", onAccount, null, null, false, refunded);
        refunded.await();

        BigDecimal[] after = lines(controller, client.getTripId(), today);
        String[] expected = { "60", "300", "2139.75", "0", "800", "639.75", "80", "980", "-1519.75" };
        for (int i = 0; i < expected.length; i++)
        {
            assertEquals(LINES[i], 0, new BigDecimal(expected[i]).compareTo(after[i].subtract(before[i])));
        }
    }

    private static final String[] LINES = { "insurerReceivablesField", "depositsAppliedField", "balanceIncreaseField", "nsfChequesField",
            "todaysDepositsField", "balanceDecreaseField", "chequeRefundsField", "totalArField", "differenceField" };

    /** The day's reconciliation at the location as its panel shows the receivables lines, the total and the difference. */
    private static BigDecimal[] lines(GUIController controller, long tripId, DateTime day) throws Exception
    {
        ClientSession.Result opened = new ClientSession.Result();
        controller.showLongDateCallback(tripId, day, opened);
        DailySalesReconciliation dsr = (DailySalesReconciliation) opened.await();
        BigDecimal[] shown = new BigDecimal[LINES.length];
        SwingUtilities.invokeAndWait(() -> {
            DailySalesReconciliationPanel panel = new DailySalesReconciliationPanel(dsr, controller);
            for (int i = 0; i < LINES.length; i++)
            {
                shown[i] = new BigDecimal(field(panel, LINES[i]).getText());
            }
        });
        return shown;
    }

    /** An order of one aid at the price, an invoice once delivered (when a date is given), with the insurer's coverage and a deposit taken on it. */
    private static void sale(GUIController controller, com.norvaza.oms.common.client.Client client, String price, java.util.Date delivered,
            String covered, String deposit)
    {
        com.norvaza.oms.common.order.ClientOrder order = new com.norvaza.oms.common.order.ClientOrder();
        order.setClientId(new com.norvaza.oms.common.client.ClientID(client.getBranchId(), client.getId()));
        order.setTripId(client.getTripId());
        order.setDeliveryDate(delivered);
        com.norvaza.oms.common.order.AidOrder aid = new com.norvaza.oms.common.order.AidOrder();
        aid.setClientPrice(new BigDecimal(price));
        order.getAidOrders().add(aid);
        if (covered != null)
        {
            order.getInsurerCoverage().add(new com.norvaza.oms.common.insurer.InsurerOrderCoverage(null, InsurerAccountingJobsTest.insurer(), null,
                    new BigDecimal(covered), null));
        }
        if (deposit != null)
        {
            com.norvaza.oms.common.accounting.ClientPayment taken = ClientAccountingJobsTest.payment(client, deposit);
            taken.setDeposit(true);
            order.addDeposit(taken);
        }
        controller.omsService.createOrUpdateOrder(order, controller.getCurrentUser().getUserId(), false, false);
    }

    /**
     * FIN-7: a day saved and not completed, opened again after more of its activity (an invoice of
     * 200 an insurer covers 120 of, the insurer's 25 write-off credit), shows the day as it now
     * stands: the coverage line the insurer's part less the credit, the increase the client's part,
     * and the difference as before (the credit lowers the day's sales too).
     */
    @Test
    public void aSavedDayOpenedAgainShowsTheDaysLaterActivity() throws Exception
    {
        GUIController controller = ClientSession.controller();
        com.norvaza.oms.common.client.Client client = ClientAccountingJobsTest.newClient(controller);
        DateTime day = DateTime.forDateOnly(2000, 1, 1).plusDays(new Random().nextInt(3000));
        ClientSession.Result opened = new ClientSession.Result();
        controller.showLongDateCallback(client.getTripId(), day, opened);
        DailySalesReconciliation dsr = (DailySalesReconciliation) opened.await();
        BigDecimal[] before = lines(controller, client.getTripId(), day);
        dsr.setCashFloatClosing(new BigDecimal("100.00"));
        dsr.setUserId(controller.getCurrentUser().getUserId());
        dsr.setExplanation("");
        ClientSession.Result saved = new ClientSession.Result();
        controller.showSalesReconciliationCallback(dsr, saved);
        saved.await();

        java.sql.Timestamp noon = new java.sql.Timestamp(day.getMilliseconds(java.util.TimeZone.getDefault()) + 12 * 3600 * 1000L);
        sale(controller, client, "200", noon, "120", null);
        com.norvaza.oms.common.accounting.InsurerMiscCredit credit = new com.norvaza.oms.common.accounting.InsurerMiscCredit();
        credit.setInsurerID(InsurerAccountingJobsTest.insurer());
        credit.setCreditAmount(new BigDecimal("25"));
        credit.setCreditTime(noon);
        credit.setTripId(client.getTripId());
        ClientSession.Result credited = new ClientSession.Result();
        controller.submitMiscCredit(credit, InsurerAccountingJobsTest.insurer(), null, credited);
        credited.await();

        BigDecimal[] after = lines(controller, client.getTripId(), day);
        assertEquals(0, new BigDecimal("95").compareTo(after[0].subtract(before[0])));
        assertEquals(0, new BigDecimal("80").compareTo(after[2].subtract(before[2])));
        assertEquals("the figures no longer agree", 0, after[8].compareTo(before[8]));
    }

    /** A cheque marked NSF today (Mark As NSF) shows among the day's NSF cheques. */
    @Test
    public void aChequeMarkedNsfShowsInTheDaysNsfCheques() throws Exception
    {
        GUIController controller = ClientSession.controller();
        com.norvaza.oms.common.client.Client client = ClientAccountingJobsTest.newClient(controller);
        DateTime today = DateTime.now(OMSClient.getDateFormat().getTimeZone());
        ClientSession.Result before = new ClientSession.Result();
        controller.showLongDateCallback(client.getTripId(), today, before);
        BigDecimal returned = ((DailySalesReconciliation) before.await()).getNSFCheques();
        com.norvaza.oms.common.accounting.ClientPayment cheque = ClientAccountingJobsTest.receive(controller, client, "65.40");
        ClientAccountingJobsTest.markNsf(controller, client, cheque);

        ClientSession.Result opened = new ClientSession.Result();
        controller.showLongDateCallback(client.getTripId(), today, opened);
        DailySalesReconciliation dsr = (DailySalesReconciliation) opened.await();
        final String[] shown = new String[1];
        SwingUtilities.invokeAndWait(() -> shown[0] = field(new DailySalesReconciliationPanel(dsr, controller), "nsfChequesField").getText());
        assertEquals(0, returned.add(new BigDecimal("65.40")).compareTo(new BigDecimal(shown[0].replace(",", ""))));
    }

    /** A completed day shows when it was completed in the clinic's date format (month first in the US). */
    @Test
    public void aCompletedDayShowsItsCompletionDateInTheClinicsFormat() throws Exception
    {
        GUIController controller = ClientSession.controller();
        long tripId = ClientAccountingJobsTest.newClient(controller).getTripId();
        ClientSession.Result opened = new ClientSession.Result();
        controller.showLongDateCallback(tripId, DateTime.forDateOnly(1990, 1, 1).plusDays(new Random().nextInt(3000)), opened);
        DailySalesReconciliation dsr = (DailySalesReconciliation) opened.await();
        dsr.setUserId(controller.getCurrentUser().getUserId());
        dsr.setExplanation("");
        // completed on the 18th, as Complete stamps it
        java.text.SimpleDateFormat at = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
        at.setTimeZone(OMSClient.getGlobalSettings().getClinicTimeZone());
        dsr.setCompletedTime(new java.sql.Timestamp(at.parse("2026-12-18 10:30").getTime()));
        ClientSession.Result saved = new ClientSession.Result();
        controller.showSalesReconciliationCallback(dsr, saved);
        saved.await();
        ClientSession.Result reopened = new ClientSession.Result();
        controller.showLongDateCallback(tripId, dsr.getReconciliationDate(), reopened);
        DailySalesReconciliation completed = (DailySalesReconciliation) reopened.await();
        String[] shown = new String[1];
        SwingUtilities.invokeAndWait(() -> shown[0] = ((javax.swing.JLabel) get(new DailySalesReconciliationPanel(completed, controller), "completedOnLabel")).getText());
        assertTrue(shown[0], shown[0].startsWith("12/18/2026"));
    }

    private static JTextField field(Object owner, String name)
    {
        return (JTextField) get(owner, name);
    }

    private static Object get(Object owner, String name)
    {
        try
        {
            java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
