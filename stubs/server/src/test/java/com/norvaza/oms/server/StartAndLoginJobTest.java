package com.norvaza.oms.server;

import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.login.LoginDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;
import org.springframework.beans.factory.BeanDefinitionStoreException;

/**
 * The start: the client's own main() against the server stand-in; a new user types the seeded user
 * and password into the login dialog and reaches the main window (title with the user's name).
 */
public class StartAndLoginJobTest
{
    @Test
    public void aNewUserLogsInFromTheLoginDialogAndReachesTheMainWindow() throws Exception
    {
        assumeFalse(GraphicsEnvironment.isHeadless());
        int port;
        try (ServerSocket socket = new ServerSocket(0))
        {
            port = socket.getLocalPort();
        }
        OMSServerStandIn server = new OMSServerStandIn(port);
        server.start();
        // Noah's local service, where the client's start-up check looks for it (when that port is free)
        com.sun.net.httpserver.HttpServer noah = null;
        try
        {
            noah = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("localhost", 8080), 0);
            noah.createContext("/", exchange -> { exchange.sendResponseHeaders(200, -1); exchange.close(); });
            noah.start();
        } catch (java.net.BindException busy)
        {
        }
        try
        {
            Preferences.userRoot().node(OMSClient.PREFERENCES_NODE).removeNode();
            String serverEntry = "local=http://localhost:" + port;
            // main() shows the login dialog modally and returns when it closes.
            new Thread(() ->
            {
                try
                {
                    OMSClient.main(new String[] {serverEntry});
                } catch (Exception e)
                {
                    throw new IllegalStateException(e);
                }
            }).start();
            long shown = System.currentTimeMillis() + 30000;
            while ((LoginDialog.getInstance() == null || !LoginDialog.getInstance().isShowing()) && System.currentTimeMillis() < shown)
            {
                Thread.sleep(200);
            }
            final LoginDialog dialog = LoginDialog.getInstance();
            SwingUtilities.invokeAndWait(() ->
            {
                List<Component> fields = all(dialog);
                for (Component c : fields)
                {
                    if (c instanceof JTextField)
                    {
                        ((JTextField) c).setText("admin");
                    }
                }
                for (Component c : fields)
                {
                    if (c instanceof AbstractButton && OMSClient.loadLabels().getString("LOGIN_BUTTON").equals(((AbstractButton) c).getText()))
                    {
                        ((AbstractButton) c).doClick();
                    }
                }
            });
            long until = System.currentTimeMillis() + 30000;
            while (!OMSClient.mainFrame.getTitle().contains("[admin]") && System.currentTimeMillis() < until)
            {
                Thread.sleep(200);
            }
            assertTrue("not logged in", OMSClient.getGuiController().isLoggedIn());
            assertTrue(OMSClient.mainFrame.getTitle(), OMSClient.mainFrame.getTitle().contains("[admin]"));
            assertTrue("Noah not found at start-up", noah == null || com.norvaza.oms.common.OMSUtil.isNoahInstalledOnLocalComputer());
        } finally
        {
            if (noah != null)
            {
                noah.stop(0);
            }
            server.stop();
        }
    }

    @Test
    public void aStartWhoseServerCannotBeReachedStopsInsteadOfRunningWithoutTheClinicsSettings() throws Exception
    {
        assumeFalse(GraphicsEnvironment.isHeadless());
        int port;
        try (ServerSocket socket = new ServerSocket(0))
        {
            port = socket.getLocalPort();
        }
        // the client started on a server list whose server is not up: its settings cannot be read
        String serverEntry = "local=http://localhost:" + port;
        // the server of a client already running in this JVM, given back to it at the end
        String serverUrl = System.getProperty("oms.server.url");
        Preferences local = Preferences.userRoot().node(OMSClient.PREFERENCES_NODE).node("local");
        String localUrl = local.get("url", null);
        final Throwable[] failure = new Throwable[1];
        try
        {
            Thread start = new Thread(() ->
            {
                try
                {
                    OMSClient.main(new String[] {serverEntry});
                } catch (Throwable e)
                {
                    failure[0] = e;
                }
            });
            start.start();
            // main() returns once its login dialog closes
            start.join(30000);
            if (start.isAlive() && LoginDialog.getInstance() != null)
            {
                SwingUtilities.invokeAndWait(() -> LoginDialog.getInstance().setVisible(false));
            }
        } finally
        {
            if (serverUrl != null)
            {
                System.setProperty("oms.server.url", serverUrl);
            }
            if (localUrl != null)
            {
                local.put("url", localUrl);
                local.flush();
            }
        }
        assertTrue("the client started with none of the clinic's settings: " + failure[0], failure[0] instanceof BeanDefinitionStoreException);
        assertTrue(failure[0].getMessage(), failure[0].getMessage().contains("redis:local/"));
    }

    private static List<Component> all(Container container)
    {
        List<Component> result = new ArrayList<Component>();
        for (Component c : container.getComponents())
        {
            result.add(c);
            if (c instanceof Container)
            {
                result.addAll(all((Container) c));
            }
        }
        return result;
    }
}
