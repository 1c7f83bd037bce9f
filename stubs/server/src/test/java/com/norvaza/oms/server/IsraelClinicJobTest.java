package com.norvaza.oms.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import com.norvaza.oms.common.accounting.AccountingTemplate;
import com.norvaza.oms.common.accounting.PaymentMethod;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.il.accounting.ClientPayment_IL;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.FilteredTextField;
import com.norvaza.oms.gui.documents.israel.merge.MergedDocumentViewerPanel_IL;
import com.norvaza.oms.gui.il.GUIController_IL;
import com.norvaza.oms.gui.il.order.BranchPaymentDialog;
import com.norvaza.oms.gui.il.order.InstalmentDialog;
import com.norvaza.oms.gui.il.order.ReceiveClientAidPanel_IL;
import com.norvaza.oms.gui.il.order.ReceiveDepositDialog_IL;
import com.norvaza.oms.gui.il.order.ReceivePaymentDialog_IL;
import com.norvaza.oms.gui.login.LoginDialog;
import com.norvaza.scheduling.client.ui.il.main.SchedulingMainPanel_IL;
import com.norvaza.stub.aws.AwsStandIn;
import com.norvaza.stub.aws.ClinicMessaging;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.math.BigDecimal;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.commons.lang3.reflect.FieldUtils;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * An Israeli clinic's start (GUIController_IL, the en_IL labels, the stand-in's IL region): its
 * calendar (SCH-1) shows the location's address, and a client's payment (ACC-2) opens the Israeli
 * payment dialog, whose methods offer the card (CC) that asks for instalments; a cheque paid
 * there with its bank branch lists among the client's transactions with that branch; a deposit
 * (ACC-3) by card keeps the instalments asked for; an ordered aid (INV-3) is received on the
 * Israeli panel; a return's credit memo (RET-2) opens in the Israeli document viewer.
 */
public class IsraelClinicJobTest
{
    private static final String[] PROPERTIES = {"oms.gui.controller", "user.country", "oms.clinic.region", "oms.sqs.port"};

    private static AwsStandIn aws;

    private final String[] saved = new String[PROPERTIES.length];
    private Locale locale;

    @Before
    public void startIsraeliClinic() throws Exception
    {
        locale = Locale.getDefault();
        for (int i = 0; i < PROPERTIES.length; i++)
        {
            saved[i] = System.getProperty(PROPERTIES[i]);
        }
        assumeFalse(GraphicsEnvironment.isHeadless());
        System.setProperty("oms.gui.controller", GUIController_IL.class.getName());
        System.setProperty("user.country", "IL");
        System.setProperty("oms.clinic.region", "IL");
        Locale.setDefault(new Locale("en", "IL"));
        OMSClient.labels = null;
        if (aws == null)
        {
            aws = AwsStandIn.start(0);
        }
        System.setProperty("oms.sqs.port", String.valueOf(aws.getEndpoint().getPort()));
        int port;
        try (ServerSocket socket = new ServerSocket(0))
        {
            port = socket.getLocalPort();
        }
        OMSServerStandIn server = new OMSServerStandIn(port);
        server.getStore().setMessaging(new ClinicMessaging(aws.getEndpoint(), "us-east-1"));
        Thread reportService = new Thread(server.getStore()::answerReportRequests, "il-report-requests");
        reportService.setDaemon(true);
        reportService.start();
        // the clinic's Word credit memo template, its default for the returns' credit memos
        AccountingTemplate memo = new AccountingTemplate();
        memo.setDescription("Word credit memo");
        memo.setActive(true);
        memo.setTemplateType(4);
        XWPFDocument word = new XWPFDocument();
        word.createStyles();
        word.getDocument().getBody().addNewSectPr().addNewPgSz().setW(java.math.BigInteger.valueOf(12240));
        word.getDocument().getBody().getSectPr().getPgSz().setH(java.math.BigInteger.valueOf(15840));
        word.createParagraph().createRun().setText("Credit memo for \u00abSurname\u00bb");
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        word.write(bytes);
        memo.setWordTemplate(bytes.toByteArray());
        server.getStore().entities.save(memo);
        server.start();
        Preferences.userRoot().node(OMSClient.PREFERENCES_NODE).removeNode();
        ClientSession.resetSingletons();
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
        long until = System.currentTimeMillis() + 30000;
        while ((LoginDialog.getInstance() == null || !LoginDialog.getInstance().isShowing()) && System.currentTimeMillis() < until)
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
        until = System.currentTimeMillis() + 30000;
        while ((!OMSClient.mainFrame.getTitle().contains("[admin]") || OMSClient.getGuiController().getSchedulingMainPanel() == null)
                && System.currentTimeMillis() < until)
        {
            Thread.sleep(100);
        }
    }

    @After
    public void restoreStandardClinic() throws Exception
    {
        // The Israeli server stays up: its client's scheduling panel still follows the calendar
        // date all panels share, and would fail against a stopped server.
        for (int i = 0; i < PROPERTIES.length; i++)
        {
            if (saved[i] == null)
            {
                System.clearProperty(PROPERTIES[i]);
            } else
            {
                System.setProperty(PROPERTIES[i], saved[i]);
            }
        }
        Locale.setDefault(locale);
        OMSClient.labels = null;
        ClientSession.resetSingletons();
    }

    /** RET-2: a return's credit memo opens merged for the client in the Israeli document viewer. */
    @Test
    public void anIsraeliReturnsCreditMemoOpensInTheIsraeliViewer() throws Exception
    {
        GUIController controller = OMSClient.getGuiController();
        Client file = ClientAccountingJobsTest.newClient(controller);
        ReturnOrder returnOrder = new ReturnOrder();
        returnOrder.setOrderId(4711);
        SwingUtilities.invokeLater(() -> controller.openReturnEditor(returnOrder, file, null, false, null));

        Component memo = ReturnJobsTest.awaitTab(controller.labels.getString("TRANSACTION_TYPE_26") + " 4711");
        assertTrue("no Israeli credit memo shown", memo instanceof MergedDocumentViewerPanel_IL);
        byte[] pdf = (byte[]) FieldUtils.readField(memo, "pdfBytes", true);
        try (org.apache.pdfbox.pdmodel.PDDocument shown = org.apache.pdfbox.Loader.loadPDF(pdf))
        {
            assertTrue(new org.apache.pdfbox.text.PDFTextStripper().getText(shown).contains("Credit memo for " + file.getSurname()));
        }
    }

    @Test
    public void anIsraeliClinicShowsItsLocationOnTheCalendarAndTakesAPaymentOnItsOwnDialog() throws Exception
    {
        GUIController controller = OMSClient.getGuiController();
        assertTrue(controller.getClass().getName(), controller instanceof GUIController_IL);
        assertTrue(controller.getSchedulingMainPanel() instanceof SchedulingMainPanel_IL);
        boolean shown = false;
        for (Component c : all(controller.getSchedulingMainPanel()))
        {
            shown |= c instanceof JLabel && String.valueOf(((JLabel) c).getText()).startsWith("12 Main Street, Springfield");
        }
        assertTrue("the location's address is not shown", shown);

        Client file = ClientAccountingJobsTest.newClient(controller);
        SwingUtilities.invokeLater(() -> controller.receiveClientPayment(file, null, new BigDecimal("100"), null, null, false, false, null));
        ReceivePaymentDialog_IL dialog = null;
        for (long until = System.currentTimeMillis() + 20000; dialog == null && System.currentTimeMillis() < until; Thread.sleep(100))
        {
            for (Window w : Window.getWindows())
            {
                if (w instanceof ReceivePaymentDialog_IL && w.isShowing())
                {
                    dialog = (ReceivePaymentDialog_IL) w;
                }
            }
        }
        assertNotNull("no Israeli payment dialog", dialog);
        final ReceivePaymentDialog_IL shownDialog = dialog;
        final List<String> methods = new ArrayList<String>();
        final JComboBox[] methodBox = new JComboBox[1];
        SwingUtilities.invokeAndWait(() ->
        {
            for (Component c : all(shownDialog))
            {
                if (c instanceof JComboBox)
                {
                    JComboBox box = (JComboBox) c;
                    for (int i = 0; i < box.getItemCount(); i++)
                    {
                        if (box.getItemAt(i) instanceof PaymentMethod)
                        {
                            methods.add(((PaymentMethod) box.getItemAt(i)).getDescription());
                            methodBox[0] = box;
                        }
                    }
                }
            }
        });
        assertTrue(methods.toString(), methods.contains("CC") && methods.contains("Cheque"));

        // a cheque asks for the client's bank, branch and cashing date
        SwingUtilities.invokeLater(() ->
        {
            for (int i = 0; i < methodBox[0].getItemCount(); i++)
            {
                if (methodBox[0].getItemAt(i) instanceof PaymentMethod && "Cheque".equals(((PaymentMethod) methodBox[0].getItemAt(i)).getDescription()))
                {
                    methodBox[0].setSelectedIndex(i);
                }
            }
        });
        BranchPaymentDialog branch = null;
        for (long until = System.currentTimeMillis() + 20000; branch == null && System.currentTimeMillis() < until; Thread.sleep(100))
        {
            for (Window w : Window.getWindows())
            {
                if (w instanceof BranchPaymentDialog && w.isShowing())
                {
                    branch = (BranchPaymentDialog) w;
                }
            }
        }
        assertNotNull("no bank branch dialog", branch);
        final BranchPaymentDialog branchDialog = branch;
        SwingUtilities.invokeAndWait(() ->
        {
            for (Component c : all(branchDialog))
            {
                if (c instanceof JComboBox)
                {
                    ((JComboBox) c).setSelectedIndex(1);
                } else if (c instanceof FilteredTextField)
                {
                    ((JTextField) c).setText("123");
                }
            }
            branchDialog.getRootPane().getDefaultButton().doClick();
        });
        assertTrue("the bank branch dialog stays open", !branchDialog.isShowing());
        SwingUtilities.invokeAndWait(() ->
        {
            try
            {
                ((JTextField) FieldUtils.readField(shownDialog, "chequeField", true)).setText("5501");
                ((JTextField) FieldUtils.readField(shownDialog, "amountField", true)).setText("100");
                ((AbstractButton) FieldUtils.readField(shownDialog, "saveButton", true)).doClick();
            } catch (IllegalAccessException e)
            {
                throw new IllegalStateException(e);
            }
        });
        List<?> transactions = new ArrayList<Object>();
        for (long until = System.currentTimeMillis() + 20000; transactions.isEmpty() && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            ClientSession.Result history = new ClientSession.Result();
            controller.loadClientTransactions(file.getId(), 0, OMSClient.getArTransactionPagingLimit(), history);
            transactions = (List<?>) history.await();
        }
        ClientPayment_IL paid = (ClientPayment_IL) transactions.get(0);
        assertEquals(1, paid.getPaymentMethodId());
        assertEquals(Integer.valueOf(123), paid.getOtherAccountBranch());
        assertNotNull(paid.getCashingStartingDate());
    }

    @Test
    public void anIsraeliDepositByCardKeepsItsInstalments() throws Exception
    {
        GUIController controller = OMSClient.getGuiController();
        Client file = ClientAccountingJobsTest.newClient(controller);
        SwingUtilities.invokeLater(() -> controller.showCreditReceiver(file, null, null));
        final ReceiveDepositDialog_IL deposit = (ReceiveDepositDialog_IL) showing(ReceiveDepositDialog_IL.class);
        SwingUtilities.invokeLater(() ->
        {
            try
            {
                JComboBox box = (JComboBox) FieldUtils.readField(deposit, "paymentMethodBox", true);
                for (int i = 0; i < box.getItemCount(); i++)
                {
                    if (box.getItemAt(i) instanceof PaymentMethod && "CC".equals(((PaymentMethod) box.getItemAt(i)).getDescription()))
                    {
                        box.setSelectedIndex(i);
                    }
                }
            } catch (IllegalAccessException e)
            {
                throw new IllegalStateException(e);
            }
        });
        final InstalmentDialog instalments = (InstalmentDialog) showing(InstalmentDialog.class);
        SwingUtilities.invokeAndWait(() ->
        {
            try
            {
                ((JTextField) FieldUtils.readField(instalments, "instalmentsField", true)).setText("3");
                instalments.getRootPane().getDefaultButton().doClick();
                ((JTextField) FieldUtils.readField(deposit, "memoField", true)).setText("4321");
                ((JTextField) FieldUtils.readField(deposit, "amountField", true)).setText("50");
                ((AbstractButton) FieldUtils.readField(deposit, "saveButton", true)).doClick();
            } catch (IllegalAccessException e)
            {
                throw new IllegalStateException(e);
            }
        });
        List<?> transactions = new ArrayList<Object>();
        for (long until = System.currentTimeMillis() + 20000; transactions.isEmpty() && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            ClientSession.Result history = new ClientSession.Result();
            controller.loadClientTransactions(file.getId(), 0, OMSClient.getArTransactionPagingLimit(), history);
            transactions = (List<?>) history.await();
        }
        ClientPayment_IL paid = (ClientPayment_IL) transactions.get(0);
        assertEquals(Integer.valueOf(3), paid.getInstalments());
        assertEquals("4321", paid.getMemo());
    }

    @Test
    public void anIsraeliClinicReceivesAnOrderedAidOnItsOwnPanel() throws Exception
    {
        GUIController controller = OMSClient.getGuiController();
        Client client = AidJobsTest.fileClient(controller);
        ClientOrder order = controller.omsService.getClientOrder(AidJobsTest.order(controller, client));
        ClientSession.Result looked = new ClientSession.Result();
        // as the orders browser's lookup hands on the order to receive
        controller.receiveClientOrder(order, false, true, looked);
        looked.await();
        boolean open = false;
        for (long until = System.currentTimeMillis() + 20000; !open && System.currentTimeMillis() < until; Thread.sleep(100))
        {
            for (Component c : all(OMSClient.mainFrame))
            {
                open |= c instanceof ReceiveClientAidPanel_IL;
            }
        }
        assertTrue("no Israeli Receive Item tab", open);
    }

    /**
     * JRN-1: the client file's Journal tab, New Journal Entry: the clinic's text snippets are offered
     * in the Israeli snippet pane (TextSnippetTaskPane_IL, fixed-height rows).
     */
    @Test
    public void anIsraeliJournalEntryOffersItsSnippetsInTheIsraeliPane() throws Exception
    {
        GUIController controller = OMSClient.getGuiController();
        Client file = ClientAccountingJobsTest.newClient(controller);
        SwingUtilities.invokeAndWait(() -> controller.openClientFile(file.getSurname(), new com.norvaza.oms.common.client.ClientID(file.getBranchId(), file.getId()), null));
        String journal = controller.labels.getString("CLIENT_NAVIGATOR_PANEL_TITLE_4");
        String entry = controller.labels.getString("NEW_JOURNAL_ENTRY_BUTTON");
        for (String label : List.of(journal, entry))
        {
            AbstractButton button = null;
            for (long until = System.currentTimeMillis() + 20000; button == null && System.currentTimeMillis() < until; Thread.sleep(200))
            {
                for (Component c : all(OMSClient.mainFrame))
                {
                    button = c instanceof AbstractButton && c.isShowing() && label.equals(((AbstractButton) c).getText()) ? (AbstractButton) c : button;
                }
            }
            final AbstractButton pressed = button;
            SwingUtilities.invokeLater(() -> pressed.dispatchEvent(new java.awt.event.MouseEvent(pressed, java.awt.event.MouseEvent.MOUSE_PRESSED,
                    System.currentTimeMillis(), 0, 5, 5, 1, false, java.awt.event.MouseEvent.BUTTON1)));
            SwingUtilities.invokeLater(pressed::doClick);
        }
        Window dialog = showing(com.norvaza.oms.gui.common.journal.JournalEntryDialog.class);
        boolean offered = false;
        for (long until = System.currentTimeMillis() + 20000; !offered && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            offered = all(dialog).stream().anyMatch(c -> c instanceof com.norvaza.oms.gui.common.reporting.il.viewer.TextSnippetTaskPane_IL);
        }
        SwingUtilities.invokeAndWait(dialog::dispose);
        assertTrue("no Israeli snippet pane", offered);
    }

    private static Window showing(Class<?> type) throws InterruptedException
    {
        for (long until = System.currentTimeMillis() + 20000; System.currentTimeMillis() < until; Thread.sleep(100))
        {
            for (Window w : Window.getWindows())
            {
                if (type.isInstance(w) && w.isShowing())
                {
                    return w;
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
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
