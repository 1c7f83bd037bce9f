package com.norvaza.oms.server;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.junit.Assume.assumeFalse;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.Salutation;
import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.login.LoginDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The job tests' shared start: the server stand-in and the client's own OMSClient.main(), logged in
 * as admin through the login dialog, once per JVM (again only if another test started its own
 * client since). {@link Result} is the tests' own callback.
 */
final class ClientSession
{
    private static com.norvaza.stub.aws.AwsStandIn aws;
    private static OMSServerStandIn server;
    private static Thread reportService;
    private static GUIController controller;

    private ClientSession()
    {
    }

    /** The logged-in controller of the client this class started. */
    static synchronized GUIController controller() throws Exception
    {
        assumeFalse(GraphicsEnvironment.isHeadless());
        if (controller != null && controller == OMSClient.getGuiController() && controller.isLoggedIn())
        {
            return controller;
        }
        int port;
        try (ServerSocket socket = new ServerSocket(0))
        {
            port = socket.getLocalPort();
        }
        // An earlier client's server stays up (as UsClinicJobTest's does): that client's scheduling
        // panel still follows the calendar date all panels share, and would show an error against a
        // stopped server, whose modal message blocks the next client's windows. Its report service
        // stops: the report queue is the next client's.
        if (server != null)
        {
            reportService.interrupt();
        }
        if (aws == null)
        {
            // The SQS/SNS/S3 stand-in, as OMSServerStandIn.main starts it; the store names it in
            // the clinic setting AWS_ENDPOINT.
            aws = com.norvaza.stub.aws.AwsStandIn.start(0);
            System.setProperty("oms.sqs.port", String.valueOf(aws.getEndpoint().getPort()));
        }
        server = new OMSServerStandIn(port);
        // the SMS provider's number search goes to the server stand-in's TelnyxStandInHandler
        System.setProperty("telnyx.api.url", "http://localhost:" + port + "/telnyx/v2");
        server.getStore().setMessaging(new com.norvaza.stub.aws.ClinicMessaging(aws.getEndpoint(), "us-east-1"));
        // The report service, as OMSServerStandIn.main starts it: answers the clients' report requests.
        reportService = new Thread(server.getStore()::answerReportRequests, "report-requests");
        reportService.setDaemon(true);
        reportService.start();
        server.start();
        Preferences.userRoot().node(OMSClient.PREFERENCES_NODE).removeNode();
        // The login dialog and the client browser are one per JVM, bound to the first client's
        // controller (the browser gives it its location): a new client needs new ones (and a later
        // OMSClient.main() of another test a new login dialog too, see below).
        resetSingletons();
        String serverEntry = "local=http://localhost:" + port;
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
            Thread.sleep(100);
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
            Thread.sleep(100);
        }
        assertTrue("not logged in: " + OMSClient.mainFrame.getTitle(), OMSClient.getGuiController().isLoggedIn());
        // The login ends with the scheduling tab built.
        while (OMSClient.getGuiController().getSchedulingMainPanel() == null && System.currentTimeMillis() < until)
        {
            Thread.sleep(100);
        }
        controller = OMSClient.getGuiController();
        resetLoginDialog();
        return controller;
    }

    /** The client started again, as the user starts it after logging off. */
    static GUIController restarted() throws Exception
    {
        controller = null;
        return controller();
    }

    /** The store of the server stand-in this class started. */
    static Store store()
    {
        return server.getStore();
    }

    /**
     * A new client as the client screens start one: the settings' default language (else 1), the
     * first active title and a (still empty) telephone list, all of which the client's summary
     * header reads.
     */
    static Client newClient()
    {
        GlobalSettings settings = OMSClient.getGlobalSettings();
        Client client = new Client();
        client.setLanguage(settings.getDefaultLanguage() == null ? 1 : (int) settings.getDefaultLanguage().getItemId());
        client.setSalutation((int) ((Salutation) settings.getActiveClientSalutations().get(0)).getItemId());
        client.setTelephones(new ArrayList<>());
        return client;
    }

    private static void resetLoginDialog() throws Exception
    {
        Field instance = LoginDialog.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    static void resetSingletons() throws Exception
    {
        resetLoginDialog();
        Field instance = com.norvaza.oms.gui.browser.CustomerBrowserPanel.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // the templates an earlier client held for its session (the program holds one session's)
        com.norvaza.oms.gui.OMSClient.setTemplates(new ArrayList<Object>(), true);
    }

    static List<Component> all(Container container)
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

    /**
     * The user clicks the point of one component, then drags it with the mouse onto the middle of
     * another (as {@link #click} starts).
     */
    static void drag(Component from, java.awt.Point at, Component to) throws Exception
    {
        drag(from, at, to, new java.awt.Point(to.getWidth() / 2, to.getHeight() / 2));
    }

    /** The user drags the point of one component onto the point of another. */
    static void drag(Component from, java.awt.Point at, Component to, java.awt.Point onto) throws Exception
    {
        java.awt.Robot robot = inFront(from);
        java.awt.Point start = from.getLocationOnScreen();
        start.translate(at.x, at.y);
        java.awt.Point end = to.getLocationOnScreen();
        end.translate(onto.x, onto.y);
        // a click picks what is dragged (a table allowing several rows drags only rows already picked)
        robot.mouseMove(start.x, start.y);
        robot.mousePress(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
        robot.delay(1500);
        robot.mousePress(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
        robot.delay(300);
        for (int step = 1; step <= 20; step++)
        {
            robot.mouseMove(start.x + (end.x - start.x) * step / 20, start.y + (end.y - start.y) * step / 20);
        }
        robot.delay(300);
        robot.mouseRelease(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
        robot.waitForIdle();
        robot.delay(300);
    }

    /**
     * The user clicks the point of a component with each mouse button given (as {@link #inFront}
     * prepares it).
     */
    static void click(Component on, java.awt.Point at, int... buttons) throws Exception
    {
        java.awt.Robot robot = inFront(on);
        java.awt.Point point = on.getLocationOnScreen();
        robot.mouseMove(point.x + at.x, point.y + at.y);
        for (int button : buttons)
        {
            robot.mousePress(button);
            robot.mouseRelease(button);
        }
        robot.waitForIdle();
        robot.delay(500);
    }

    /**
     * The component's window in front, the modal messages that block it closed first, as the user
     * closes them: the release notes shown at log-on, and the messages that earlier tests left
     * open (a saved payment's, deposit's, ...), which block the mouse on every other window of
     * this JVM, a later client's too.
     */
    private static java.awt.Robot inFront(Component on) throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            java.awt.Window window = SwingUtilities.getWindowAncestor(on);
            for (java.awt.Window w : java.awt.Window.getWindows())
            {
                boolean owner = false;
                for (java.awt.Window o = window; o != null; o = o.getOwner())
                {
                    owner |= o == w;
                }
                if (w instanceof java.awt.Dialog && ((java.awt.Dialog) w).isModal() && w.isShowing() && !owner)
                {
                    w.dispatchEvent(new java.awt.event.WindowEvent(w, java.awt.event.WindowEvent.WINDOW_CLOSING));
                }
            }
            window.toFront();
        });
        java.awt.Robot robot = new java.awt.Robot();
        robot.setAutoDelay(50);
        robot.waitForIdle();
        robot.delay(500);
        return robot;
    }

    /** A screen's callback: records handleSuccess / handleError. */
    static final class Result implements ResultCallback
    {
        private final CountDownLatch done = new CountDownLatch(1);
        private volatile Object value;
        private volatile boolean error;

        @Override
        public void handleSuccess(Object result)
        {
            value = result;
            done.countDown();
        }

        @Override
        public void handleError()
        {
            error = true;
            done.countDown();
        }

        /** The success result; fails on handleError or when no answer comes in time. */
        Object await() throws InterruptedException
        {
            if (!done.await(20, TimeUnit.SECONDS))
            {
                fail("no callback");
            }
            if (error)
            {
                fail("handleError");
            }
            return value;
        }
    }
}
