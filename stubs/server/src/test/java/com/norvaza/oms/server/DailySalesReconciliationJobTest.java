package com.norvaza.oms.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.luc.DailySalesReconciliation;
import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.OMSClient;

import hirondelle.date4j.DateTime;

import java.math.BigDecimal;
import java.util.Random;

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
}
