package com.norvaza.oms.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.Salutation;
import com.norvaza.oms.common.client.TelephoneDetails;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerOrderCoverage;
import com.norvaza.oms.common.order.AidOrder;
import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.common.us.HCFAField;
import com.norvaza.oms.common.us.HCFAFieldOverride;
import com.norvaza.oms.common.us.GlobalSettings_US;
import com.norvaza.oms.common.us.claim.InsuranceClaim;
import com.norvaza.oms.common.us.order.ClientOrder_US;
import com.norvaza.oms.common.us.user.ProviderTrip;
import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.us.GUIController_US;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * US billing in a US clinic's running client (started as UsClinicJobTest starts it), through the
 * GUIController_US calls the screens make, each checked by the screen's next load: ADM-42 (the
 * provider tax number dialog of UserListPanel_US: updateProviderTrips, loadProviderTrip), ADM-49
 * (HCFAFieldOverrideEditDialog and HCFAFieldOverridePanel: saveHcfaFieldOverride,
 * loadHcfaFieldOverrides, deleteHcfaFieldOverride) and USB-3 (PendingClaimSubmissionPanel: an
 * insurer-billed order's claim is pending, and "does not require submission",
 * clearPendingInsuranceClaim, takes it off the list); ORD-7 through the US billing confirmation
 * screens (BillingConfirmationPanel_US), as CompleteSaleJobTest does it.
 */
public class UsBillingJobsTest
{
    private final UsClinicJobTest clinic = new UsClinicJobTest();
    private GUIController_US us;

    @Before
    public void startUsClinic() throws Exception
    {
        clinic.startUsClinic();
        us = (GUIController_US) OMSClient.getGuiController();
        assertTrue("not logged in", us.isLoggedIn());
    }

    @After
    public void restoreStandardClinic() throws Exception
    {
        clinic.restoreStandardClinic();
    }

    @Test
    public void aProvidersFederalTaxNumberAtALocationIsFoundAgain() throws Exception
    {
        long tripId = OMSClient.getGlobalSettings().getTrips().iterator().next().getItemId();
        ProviderTrip trip = new ProviderTrip(us.getCurrentUser().getUserId(), tripId, 0);
        trip.setFederalTaxId("12" + System.nanoTime() % 10000000);
        ClientSession.Result saved = new ClientSession.Result();
        us.updateProviderTrips(us.getCurrentUser(), new ArrayList<ProviderTrip>(Collections.singletonList(trip)), saved);
        saved.await();

        ClientSession.Result loaded = new ClientSession.Result();
        us.loadProviderTrip(us.getCurrentUser(), loaded);
        List<?> trips = (List<?>) loaded.await();
        assertEquals(1, trips.size());
        assertEquals(trip.getFederalTaxId(), ((ProviderTrip) trips.get(0)).getFederalTaxId());
        assertEquals(Long.valueOf(tripId), ((ProviderTrip) trips.get(0)).getTripId());
    }

    @Test
    public void anHcfaFieldOverrideIsListedUntilItIsDeleted() throws Exception
    {
        List<HCFAField> fields = ((GlobalSettings_US) OMSClient.getGlobalSettings()).getHCFAFields();
        assertFalse("no HCFA fields to override", fields.isEmpty());
        HCFAFieldOverride override = new HCFAFieldOverride();
        override.setHCFAFieldId(fields.get(0).getItemId());
        override.setBranchId(us.getCurrentUser().getBranchId());
        override.setFieldValue("Value " + System.nanoTime());
        override.setPublicInsurerIds(new HashSet<Long>(Collections.singleton(0L)));
        override.setTripIds(new HashSet<Long>(Collections.singleton(0L)));
        override.setUserIds(new HashSet<Long>(Collections.singleton(0L)));
        ClientSession.Result saved = new ClientSession.Result();
        us.saveHcfaFieldOverride(override, saved);
        long entryId = ((HCFAFieldOverride) saved.await()).getEntryId();

        HCFAFieldOverride listed = listedOverride(entryId);
        assertNotNull("the override is not listed", listed);
        assertEquals(override.getFieldValue(), listed.getFieldValue());

        ClientSession.Result deleted = new ClientSession.Result();
        us.deleteHcfaFieldOverride(entryId, deleted);
        deleted.await();
        assertEquals(null, listedOverride(entryId));
    }

    @Test
    public void aUsSaleIsInvoicedThroughTheUsBillingConfirmation() throws Exception
    {
        CompleteSaleJobTest.completeSale(us, newClient());
    }

    @Test
    public void anInsurerBilledOrdersPendingClaimLeavesTheListWhenItNeedsNoSubmission() throws Exception
    {
        Insurer insurer = null;
        for (Insurer i : OMSClient.getGlobalSettings().getPublicInsurers().values())
        {
            insurer = insurer == null && i.isActive() ? i : insurer;
        }
        Client client = newClient();
        ClientOrder_US order = new ClientOrder_US();
        order.setClientId(new ClientID(client.getBranchId(), client.getId()));
        order.setTripId(client.getTripId());
        AidOrder aid = new AidOrder();
        aid.setClientPrice(new BigDecimal("2400"));
        order.getAidOrders().add(aid);
        order.getInsurerCoverage().add(new InsurerOrderCoverage(null, insurer, null, new BigDecimal("1200"), null));
        ClientOrderID orderId = ((GUIController) us).omsService.createOrUpdateOrder(order, us.getCurrentUser().getUserId(), false, false);

        InsuranceClaim claim = pendingClaim(orderId);
        assertNotNull("the order's claim is not pending", claim);
        ReturnJobsTest.assertAmount("1200", claim.getSubmittedAmount());

        ClientSession.Result cleared = new ClientSession.Result();
        us.clearPendingInsuranceClaim(claim, cleared);
        cleared.await();
        assertEquals(null, pendingClaim(orderId));
    }

    /** A new client of the US clinic, as the create client screens save it. */
    private Client newClient() throws Exception
    {
        GlobalSettings settings = OMSClient.getGlobalSettings();
        Client client = new Client();
        client.setSurname("Claim" + System.nanoTime());
        client.setGivenName("Cora");
        client.setStatus(1);
        client.setTelephones(new ArrayList<TelephoneDetails>());
        client.setLanguage((int) settings.getDefaultLanguage().getItemId());
        client.setSalutation((int) ((Salutation) settings.getActiveClientSalutations().get(0)).getItemId());
        client.setTripId((long) settings.getSchedulingLocation(us.getCurrentUser().getDefaultSchedulingLocation()).getTripId());
        ClientSession.Result created = new ClientSession.Result();
        us.saveClient(client, created, true, false, true, null, false);
        return (Client) created.await();
    }

    private HCFAFieldOverride listedOverride(long entryId) throws Exception
    {
        ClientSession.Result loaded = new ClientSession.Result();
        us.loadHcfaFieldOverrides(loaded);
        for (Object o : (List<?>) loaded.await())
        {
            if (((HCFAFieldOverride) o).getEntryId() == entryId)
            {
                return (HCFAFieldOverride) o;
            }
        }
        return null;
    }

    private InsuranceClaim pendingClaim(ClientOrderID orderId) throws Exception
    {
        ClientSession.Result loaded = new ClientSession.Result();
        us.loadPendingInsuranceClaims(0, OMSClient.getClaimsTrackingPagingLimit(), 0L, 0L, 0L, loaded);
        for (Object o : (List<?>) loaded.await())
        {
            InsuranceClaim claim = (InsuranceClaim) o;
            if (claim.getClientOrder().getOrderId() == orderId.getOrderId())
            {
                return claim;
            }
        }
        return null;
    }
}
