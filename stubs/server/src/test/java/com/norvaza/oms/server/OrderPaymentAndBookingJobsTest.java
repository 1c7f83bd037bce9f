package com.norvaza.oms.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.norvaza.oms.common.accounting.ClientPayment;
import com.norvaza.oms.common.accounting.ClientPaymentOrderApplication;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.order.AidOrder;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.remoting.DosFilteredRemotingClient;
import com.norvaza.oms.service.OMSService;
import com.norvaza.scheduling.common.EventInformation;
import com.norvaza.scheduling.common.exception.DoubleBookingException;

import java.math.BigDecimal;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.remoting.httpinvoker.HttpInvokerProxyFactoryBean;

/**
 * Hearing-aid orders, client payments and booking, through the client's OMSService proxy against the
 * server stand-in: the rules the screens rely on (aid states, balances, double booking).
 */
public class OrderPaymentAndBookingJobsTest
{
    private OMSServerStandIn server;
    private OMSService service;
    private Client client;

    @Before
    public void start() throws Exception
    {
        int port;
        try (ServerSocket socket = new ServerSocket(0))
        {
            port = socket.getLocalPort();
        }
        server = new OMSServerStandIn(port);
        server.start();
        HttpInvokerProxyFactoryBean proxy = new HttpInvokerProxyFactoryBean();
        proxy.setServiceUrl("http://localhost:" + port + "/remoting/OMSService");
        proxy.setServiceInterface(OMSService.class);
        proxy.setHttpInvokerRequestExecutor(new DosFilteredRemotingClient());
        proxy.afterPropertiesSet();
        service = (OMSService) proxy.getObject();
        Client newClient = new Client();
        newClient.setSurname("Smith");
        newClient.setGivenName("Ann");
        client = service.createOrUpdateClient(newClient, true, 1, "", false);
    }

    @After
    public void stop()
    {
        server.stop();
    }

    private ClientOrderID orderAnAid(String price)
    {
        ClientOrder order = new ClientOrder();
        order.setClientId(new ClientID(client.getBranchId(), client.getId()));
        AidOrder aid = new AidOrder();
        aid.setClientPrice(new BigDecimal(price));
        order.getAidOrders().add(aid);
        return service.createOrUpdateOrder(order, 1, false, false);
    }

    @Test
    public void anOrderedAidIsReceivedBeforeItIsDeliveredAndTheOrderIsThenInvoiced()
    {
        ClientOrderID orderId = orderAnAid("1000");
        List<ClientAid> aids = service.getClientAids(client.getId(), false);
        try
        {
            service.deliverClientAids(orderId, new Date(), null, null);
            fail("an aid not yet received was delivered");
        } catch (RuntimeException expected)
        {
        }
        service.receiveClientAids(client, null, null, 0, 0, aids, null, false);
        service.deliverClientAids(orderId, new Date(), null, null);
        ClientOrder delivered = service.getClientOrder(orderId);
        assertNotNull(delivered.getDeliveryDate());
        assertEquals(1, service.getClientOpenInvoices(client.getId()).size());
    }

    @Test
    public void paymentsLowerTheBalanceOfTheInvoiceTheyAreAppliedTo()
    {
        ClientOrderID orderId = orderAnAid("1000");
        service.receiveClientAids(client, null, null, 0, 0, service.getClientAids(client.getId(), false), null, false);
        service.deliverClientAids(orderId, new Date(), null, null);
        ClientPayment first = new ClientPayment();
        first.setPaymentAmount(new BigDecimal("400"));
        first.setPaymentMethodId(1);
        service.receiveClientPayment(client, service.getClientOrder(orderId), first, 1, null);
        assertEquals(0, new BigDecimal("600").compareTo(
                service.getClientOrder(orderId).calculateClientBalance(service.getGlobalSettings())));
        ClientPayment second = new ClientPayment();
        second.setPaymentAmount(new BigDecimal("600"));
        second.setPaymentMethodId(1);
        ClientPayment unapplied = (ClientPayment) service.receiveClientPayment(client, null, second, 1, null);
        service.applyClientPayment(unapplied, Arrays.asList(
                new ClientPaymentOrderApplication(orderId.getOrderId(), null, new BigDecimal("600"), null)), true, 1);
        assertEquals(0, BigDecimal.ZERO.compareTo(
                service.getClientOrder(orderId).calculateClientBalance(service.getGlobalSettings())));
    }

    /** A cancelled appointment leaves its slot free, as the calendar groups it with the inactive ones. */
    @Test
    public void aCancelledAppointmentLeavesItsSlotFree() throws Exception
    {
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, 1);
        int booked = 0;
        try
        {
            for (int status : new int[] {3, 2, 2})
            {
                EventInformation event = new EventInformation();
                event.setStartDate(start);
                event.setEndDate(start);
                event.setCalendarId(1L);
                event.setLocationID(1);
                event.setStatus(status);
                service.createEvent(event, false, null, 1, false, null, 0, false, null, null, null, null);
                booked++;
            }
        } catch (DoubleBookingException refused)
        {
            assertEquals("only the live appointment blocks the slot", 1, refused.getExistingEvents().size());
        }
        assertEquals("the cancelled appointment blocks its slot, or the live one does not", 2, booked);
    }

    @Test
    public void anAppointmentIsFoundInItsWeekAndTheSameSlotCannotBeBookedTwice() throws Exception
    {
        EventInformation event = new EventInformation();
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, 1);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.HOUR, 1);
        event.setStartDate(start);
        event.setEndDate(end);
        event.setCalendarId(1L);
        event.setLocationID(1);
        event.setEventTypeId(1);
        event.setStatus(2);
        event.setClientId((int) client.getId());
        event.setSurname("Smith");
        service.createEvent(event, false, null, 1, false, null, 0, false, null, null, null, null);
        try
        {
            service.createEvent(event, false, null, 1, false, null, 0, false, null, null, null, null);
            fail("the same calendar slot was booked twice");
        } catch (DoubleBookingException expected)
        {
        }
        Calendar from = Calendar.getInstance();
        Calendar to = (Calendar) from.clone();
        to.add(Calendar.DAY_OF_MONTH, 7);
        assertTrue(service.retrieveEvents(from, to, null, false, true, null).size() == 1);
    }
}
