package com.norvaza.oms.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.exception.controller.IncorrectPasswordException;
import com.norvaza.oms.common.exception.persistence.ConcurrencyException;
import com.norvaza.oms.common.exception.persistence.DuplicateClientException;
import com.norvaza.oms.common.exception.server.NotLoggedOnException;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.controller.OMSControllerImpl;
import com.norvaza.oms.remoting.DosFilteredRemotingClient;
import com.norvaza.oms.service.OMSService;

import java.net.ServerSocket;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.remoting.httpinvoker.HttpInvokerProxyFactoryBean;

/**
 * The session and client-file jobs through the client's own transport (OMSControllerImpl over the
 * XML servlet, the OMSService proxy over the HTTP invoker) against the server stand-in.
 */
public class SessionAndClientJobsTest
{
    private OMSServerStandIn server;
    private OMSControllerImpl controller;
    private OMSService service;

    @Before
    public void startServer() throws Exception
    {
        int port;
        try (ServerSocket socket = new ServerSocket(0))
        {
            port = socket.getLocalPort();
        }
        server = new OMSServerStandIn(port);
        server.start();
        controller = new OMSControllerImpl(new URL("http://localhost:" + port));
        HttpInvokerProxyFactoryBean proxy = new HttpInvokerProxyFactoryBean();
        proxy.setServiceUrl("http://localhost:" + port + "/remoting/OMSService");
        proxy.setServiceInterface(OMSService.class);
        proxy.setHttpInvokerRequestExecutor(new DosFilteredRemotingClient());
        proxy.afterPropertiesSet();
        service = (OMSService) proxy.getObject();
    }

    @After
    public void stopServer()
    {
        server.stop();
    }

    @Test
    public void logInRefusesAWrongPasswordAndLogOffEndsTheSession()
    {
        try
        {
            controller.login("admin", "wrong", "workstation");
            fail("a wrong password logged on");
        } catch (IncorrectPasswordException expected)
        {
        }
        User user = controller.login("admin", "admin", "workstation");
        assertEquals("admin", user.getUsername());
        assertEquals("local", controller.getGlobalSettings().getClinicName());
        controller.logoff("admin");
        try
        {
            controller.getGlobalSettings();
            fail("settings were read after logoff");
        } catch (NotLoggedOnException expected)
        {
        }
    }

    @Test
    public void aNewClientIsFoundAgainAndDuplicatesAndStaleEditsAreRefused()
    {
        User user = controller.login("admin", "admin", "workstation");
        Client client = new Client();
        client.setSurname("Smith");
        client.setGivenName("Anna");
        client.setPhoneNumber("555-0101");
        Client saved = controller.createOrUpdateClient(client, true);
        assertNotEquals(0, saved.getId());
        assertEquals(saved.getId(), controller.findClient("findClientByTelephoneNumber", "5550101").getId());
        try
        {
            controller.createOrUpdateClient(client, true);
            fail("the same client was created twice");
        } catch (DuplicateClientException expected)
        {
        }
        saved.setNote("called back");
        controller.createOrUpdateClient(saved, false);
        try
        {
            controller.createOrUpdateClient(saved, false);
            fail("an edit of an old copy was saved");
        } catch (ConcurrencyException expected)
        {
        }

        Client other = new Client();
        other.setSurname("Jones");
        other.setGivenName("Bob");
        Client created = service.createOrUpdateClient(other, true, user.getUserId(), "workstation", false);
        assertEquals(1, service.findClient("SURNAME", "jon", null).size());
        assertEquals("Jones", service.getClient(created).getSurname());
    }
}
