package com.norvaza.oms.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norvaza.oms.common.client.SendingEmail;
import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.EmailAddressPanel;
import com.norvaza.oms.gui.admin.email.SendingEmailComboBoxPanel;
import com.norvaza.oms.gui.admin.payment.OnlinePaymentSetupWizard;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Field;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * ADM-16 in the running client: online payments switched on through OnlinePaymentSetupWizard
 * (enable online payment): a sending e-mail made for it, the notification address, and the clinic's
 * other online payment method named on the last page, whose Finish then enables; the setup's next
 * load (loadConfig "onlinePaymentConfig:") shows online payments on with that address, sent from that e-mail,
 * and the clinic's settings then have them on.
 */
public class OnlinePaymentSetupJobTest
{
    @Test
    public void theOnlinePaymentWizardSwitchesOnlinePaymentsOn() throws Exception
    {
        final GUIController controller = ClientSession.controller();
        ClientSession.Result savedEmail = new ClientSession.Result();
        controller.showSendingEmailPage(new SendingEmail(0, "pay" + System.nanoTime() + "@clinic.example", true, false, false, false, false,
                false, false), savedEmail);
        final SendingEmail email = (SendingEmail) savedEmail.await();

        final ClientSession.Result finished = new ClientSession.Result();
        final OnlinePaymentSetupWizard[] wizard = new OnlinePaymentSetupWizard[1];
        SwingUtilities.invokeAndWait(() -> {
            wizard[0] = new OnlinePaymentSetupWizard(OMSClient.mainFrame, false, controller, finished);
            wizard[0].setVisible(true);
        });
        final JButton next = (JButton) field(wizard[0], "nextButton");
        final boolean[] finishEnabled = new boolean[1];
        SwingUtilities.invokeAndWait(() -> {
            next.doClick();
            ((SendingEmailComboBoxPanel) field(wizard[0], "emailComboPanel")).setSelectedEmail(email);
            next.doClick();
            ((EmailAddressPanel) field(wizard[0], "notificationEmailPanel")).setEmail("owner@clinic.example");
            next.doClick();
            textField((Container) field(wizard[0], "otherPaymentPanel")).setText("Online payment " + System.nanoTime());
            finishEnabled[0] = next.isEnabled();
            next.doClick();
        });
        assertTrue("Finish stays disabled on the named payment method", finishEnabled[0]);
        finished.await();
        assertEquals(email, OMSClient.getGlobalSettings().getSendingEmailByType(6));

        ClientSession.Result config = new ClientSession.Result();
        controller.loadConfig("onlinePaymentConfig:", null, config);
        Map<?, ?> settings = (Map<?, ?>) config.await();
        assertEquals("true", settings.get("enabled"));
        assertEquals("owner@clinic.example", settings.get("paymentNotificationEmailAddresses"));
        // the settings of the next login offer online payment requests (ACC-5)
        assertTrue(controller.omsService.getGlobalSettings().isOnlinePaymentEnabled());
    }

    private static Object field(Object owner, String name)
    {
        try
        {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException(e);
        }
    }

    private static JTextField textField(Container container)
    {
        for (Component c : container.getComponents())
        {
            JTextField field = c instanceof JTextField ? (JTextField) c : c instanceof Container ? textField((Container) c) : null;
            if (field != null)
            {
                return field;
            }
        }
        return null;
    }
}
