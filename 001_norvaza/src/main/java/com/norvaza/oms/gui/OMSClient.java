package com.norvaza.oms.gui;

import com.norvaza.oms.chatcontroller.BlueprintChatController;
import com.norvaza.oms.common.chat.ChatConversation;
import com.norvaza.oms.gui.chat.ConversationContainerPanel;
import com.norvaza.oms.gui.preferences.PreferencesDialog;
import com.aspose.words.Document;
import com.aspose.words.DocumentBuilder;
import com.aspose.words.NodeCollection;
import com.aspose.words.NodeType;
import com.aspose.words.Shape;
import com.keyoti.rapidSpell.desktop.RapidSpellAsYouType;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationWidget;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;
import org.apache.pdfbox.pdmodel.interactive.form.PDField;
import org.faceless.pdf2.PDF;
import org.faceless.pdf2.PDFBoxBridge;
import com.norvaza.common.GenericListItem;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.ClientPhysicianInformation;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.clientreporting.ReportTemplate;
import com.norvaza.oms.common.manufacturer.Manufacturer;
import com.norvaza.oms.common.marketing.Interaction;
import com.norvaza.oms.common.marketing.ReferralSource;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.product.HearingAidModelOption;
import com.norvaza.oms.common.product.Saleable;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.gui.cardswipe.AlternateCardSwipeRecord;
import com.norvaza.oms.gui.cardswipe.BankCardSwipeRecord;
import com.norvaza.oms.gui.cardswipe.CardSwipeRecord;
import com.norvaza.oms.gui.cardswipe.SampleCardSwipeRecord;
import com.norvaza.oms.gui.client.ClientNavigatorPanel;
import com.norvaza.oms.gui.client.ReferrerDialog;
import com.norvaza.oms.gui.client.ReferrerDialog_ListenUp;
import com.norvaza.oms.gui.order.OrderCostAllocationPanel;
import com.norvaza.oms.gui.order.ProductServiceTreePanel;
import com.norvaza.oms.gui.order.ProductServiceTreePanel_SeparateALDS;
import com.vdurmont.emoji.EmojiParser;
import com.norvaza.oms.common.document.merge.GenericMailMergeDataSource;
import com.norvaza.oms.common.document.merge.MergeTemplate;
import com.norvaza.oms.common.marketing.MarketingConfig;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.ClinicVendorInformationDTO;
import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.TripVendorInsurer;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.login.LoginDialog;
import com.norvaza.oms.gui.preferences.AppPreferences;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Font;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.Toolkit;
import java.net.InetAddress;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.Vector;
import java.util.prefs.Preferences;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.Timer;
import javax.swing.WindowConstants;

import org.apache.log4j.Logger;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The client's main window and its start.
 *
 * <p>One instance is the main window (the tabs, toolbar and status bar). The static members are
 * the access point the rest of the client uses for the labels, icons, settings, the logged-on
 * user, the controller, the Spring beans and logging.
 */
public class OMSClient extends JFrame
{
    /** The preference node that holds the server list, one subnode a server. */
    public static final String PREFERENCES_NODE = "/com/norvaza/oms/gui/OMSClient";

    /** The Spring context the client loads its beans from. */
    static final String SPRING_CONTEXT = "com/norvaza/oms/gui/OMSClientContext.xml";

    static
    {
        // set before the logger formats a date: the screens were written against the JRE's own
        // locale data (e.g. " AM"/" PM" markers in en_CA, which CLDR gives as "a.m."/"p.m."), so
        // it is used first unless the start names other providers
        if (System.getProperty("java.locale.providers") == null)
        {
            System.setProperty("java.locale.providers", "COMPAT,CLDR");
        }
    }

    private static final Logger log = Logger.getLogger(OMSClient.class);

    /** The main window. */
    public static OMSClient mainFrame;

    /** The controller behind every screen (the Spring bean "guiController"). */
    public static GUIController guiController;

    /** The label bundle. */
    public static ResourceBundle labels;

    /** Set from the local NOAH check at start. */
    public static boolean forceNoah;

    private static ApplicationContext springContext;
    private static GlobalSettings globalSettings;
    private static TimeZone timeZone = TimeZone.getDefault();
    private static final Map<String, ImageIcon> icons = new HashMap<String, ImageIcon>();
    static final List<Object> templates = new ArrayList<Object>();
    private static Vector<String> serverNames = new Vector<String>();
    private static String pendingServer = "";
    private static boolean showOpenBalance = true;
    private static RapidSpellAsYouType spellChecker;

    protected JTabbedPane tabbedPane;
    protected JLabel statusLabel;
    protected JProgressBar progressBar;
    protected Timer blinkTimer;
    protected boolean transferEventsEnabled;
    protected JMenuItem transferEventsItem;
    protected JComponent toolbar;
    protected JMenu mainMenu;
    protected JMenu templatesMenu;

    /** The toolbar button that opens and closes the staff chat window. */
    public static JButton chatButton;

    /** The staff chat window while it is shown, and whether it is open. */
    JDialog chatDialog;
    boolean chatDialogOpen;

    /** The staff chat panel shown in the chat window. */
    ConversationContainerPanel conversationPanel;

    /** The staff chat: conversations sent over the chat queues and kept on this computer. */
    protected final BlueprintChatController chatController = new BlueprintChatController();

    /** Blinks the chat button while a received conversation waits unread. */
    protected Timer chatNotificationTimer;

    /** The small notification of a received message, shown while the chat window is closed. */
    protected javax.swing.JWindow chatNotificationWindow;

    public OMSClient(GUIController controller)
    {
        super(loadLabels().getString("MAIN_WINDOW_TITLE"));
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setIconImage(getApplicationIcon().getImage());
        // the tabs close as ClosableTabbedPane rules (Scheduling never, a ResultPanel when closeable), on one scrolling row
        // the tasks open and close tabs from their worker threads, and JIDE rebuilds the whole tab UI
        // on each tab's closable setting: the changes run on the event thread, where it paints
        com.norvaza.oms.gui.common.ClosableTabbedPane tabs = new com.norvaza.oms.gui.common.ClosableTabbedPane()
        {
            private void onEventThread(Runnable change)
            {
                if (SwingUtilities.isEventDispatchThread())
                {
                    change.run();
                    return;
                }
                try
                {
                    SwingUtilities.invokeAndWait(change);
                } catch (InterruptedException e)
                {
                    Thread.currentThread().interrupt();
                } catch (java.lang.reflect.InvocationTargetException e)
                {
                    throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
                }
            }

            @Override
            public void insertTab(String title, javax.swing.Icon icon, Component component, String tip, int index)
            {
                onEventThread(() -> super.insertTab(title, icon, component, tip, index));
            }

            @Override
            public void removeTabAt(int index)
            {
                onEventThread(() -> super.removeTabAt(index));
            }

            @Override
            public void setSelectedIndex(int index)
            {
                onEventThread(() -> super.setSelectedIndex(index));
            }

            @Override
            public void setTabClosableAt(int index, boolean closable)
            {
                onEventThread(() -> super.setTabClosableAt(index, closable));
            }
        };
        tabs.setShowCloseButton(true);
        tabs.setShowCloseButtonOnTab(true);
        tabbedPane = tabs;
        // only the selected tab is shown: a client file that shows itself once it has loaded (one
        // reloaded in the background, e.g. the ASL's after its invoice) stays hidden behind another tab
        tabbedPane.addContainerListener(new java.awt.event.ContainerAdapter()
        {
            @Override
            public void componentAdded(java.awt.event.ContainerEvent added)
            {
                added.getChild().addComponentListener(new java.awt.event.ComponentAdapter()
                {
                    @Override
                    public void componentShown(java.awt.event.ComponentEvent shown)
                    {
                        Component tab = shown.getComponent();
                        if (tabbedPane.indexOfComponent(tab) >= 0 && tabbedPane.getSelectedComponent() != tab)
                        {
                            tab.setVisible(false);
                        }
                    }
                });
            }
        });
        statusLabel = new JLabel(labels.getString("READY_STATUS_MESSAGE"));
        progressBar = new JProgressBar();
        JPanel statusPanel = new JPanel(new BorderLayout());
        statusPanel.add(statusLabel, BorderLayout.CENTER);
        statusPanel.add(progressBar, BorderLayout.EAST);
        getContentPane().setLayout(new BorderLayout());
        JMenuBar menuBar = new JMenuBar();
        mainMenu = new JMenu(labels.getString("MAIN_MENU_LABEL"));
        templatesMenu = new JMenu(labels.getString("MERGE_TEMPLATES_MENU_LABEL"));
        menuBar.add(mainMenu);
        menuBar.add(templatesMenu);
        setJMenuBar(menuBar);
        getContentPane().add(tabbedPane, BorderLayout.CENTER);
        getContentPane().add(statusPanel, BorderLayout.SOUTH);
        addWindowListener(new OMSClientWindowListener(this));
        chatButton = new JButton(loadIcon("CHAT_BUTTON_ICON"));
        chatButton.setToolTipText(labels.getString("CHAT_PANEL_TITLE"));
        chatButton.addActionListener(new ChatButtonActionListener(this));
        JMenuItem startChatItem = new JMenuItem(labels.getString("NEW_CONVERSATION_LABEL"));
        startChatItem.addActionListener(new StartChatActionListener(this));
        JMenuItem optionsItem = new JMenuItem(labels.getString("OPTIONS_LABEL"));
        optionsItem.addActionListener(new OptionsActionListener(this));
        JMenuItem helpItem = new JMenuItem(labels.getString("HELP_MENU_LABEL"));
        helpItem.addActionListener(new HelpActionListener(this));
        mainMenu.add(startChatItem);
        mainMenu.add(optionsItem);
        mainMenu.add(helpItem);
        // what is done to the client selected in the client browser: its pinned note, a copy
        mainMenu.addSeparator();
        mainMenu.add(new JMenuItem(controller.getClientInfoUpdateAction()));
        mainMenu.add(new JMenuItem(controller.getClearNoteAction()));
        mainMenu.add(new JMenuItem(controller.getCopyClientAction()));
        // the selected client in CounselEar, for a user the clinic linked to a CounselEar user (counselEarUserMap)
        mainMenu.add(new JMenuItem(controller.getCounselEarMenuAction()));
        // the three act on the selected client, so they are offered only while a client is selected
        final javax.swing.Action[] clientActions = { controller.getClientInfoUpdateAction(), controller.getClearNoteAction(), controller.getCopyClientAction() };
        java.beans.PropertyChangeListener clientSelection = e -> {
            if (e == null || MainWindowActions.selectedClientInfoKey.equals(e.getPropertyName())) {
                for (javax.swing.Action action : clientActions) {
                    action.setEnabled(controller.getTargetedClient() != null);
                }
            }
        };
        clientSelection.propertyChange(null);
        controller.addPropertyChangeListener(clientSelection);
        // the selected client's CareCredit financing: its quick screen (or accept/decline, or the
        // application), the client's account, and the financing site
        mainMenu.add(new JMenuItem(controller.getCareCreditQuickScreenAction()));
        mainMenu.add(new JMenuItem(controller.getCareCreditMenuAction()));
        mainMenu.add(new JMenuItem(controller.getCareCreditLaunchAction()));
        // merging a duplicate into the selected client: the duplicate is chosen on the wizard's first page
        JMenuItem mergeClientsItem = new JMenuItem(labels.getString("MERGE_CLIENTS_DIALOG_TITLE"));
        mergeClientsItem.addActionListener(e -> {
            if (controller.getTargetedClient() != null && controller instanceof com.norvaza.oms.gui.us.UsClientActions) {
                // a US clinic's wizard offers both clients' insurance policies on its insurer page
                new com.norvaza.oms.gui.us.client.MergeClientsInsuranceWizard_US(this, true, controller.getTargetedClient(), true,
                        new ArrayList<>(), controller, false, null).setVisible(true);
            } else if (controller.getTargetedClient() != null) {
                new com.norvaza.oms.gui.client.MergeClientsDialog(this, true, controller.getTargetedClient(), true,
                        new ArrayList<>(), controller, false, null).setVisible(true);
            }
        });
        mainMenu.add(mergeClientsItem);
        // the selected client's opening balance, as the insurer's sales history sets an insurer's
        // (the save shows the client's new balance and tells the user)
        JMenuItem openingBalanceItem = new JMenuItem(labels.getString("EDIT_OPENING_BALANCE_MENU_ITEM"));
        openingBalanceItem.addActionListener(e -> {
            if (controller.getTargetedClient() != null) {
                com.norvaza.oms.gui.client.OpeningBalanceDialog dialog = new com.norvaza.oms.gui.client.OpeningBalanceDialog(this, true, controller,
                        new com.norvaza.oms.gui.common.ResultCallback() {
                            public void handleSuccess(Object result) {
                            }

                            public void handleError() {
                            }
                        }, controller.getTargetedClient());
                dialog.addWindowListenerToBringDialogToFront();
                dialog.setVisible(true);
            }
        });
        mainMenu.add(openingBalanceItem);
        // the document workflow queue: the clients' documents found by workflow status
        mainMenu.add(new JMenuItem(new com.norvaza.oms.gui.actions.DelegatingPrivilegeAction(controller, labels.getString("DOCUMENT_SEARCH_TAB_TITLE"), null)));
        // the clinic's document and fax storage: counts, size and fax pages sent
        JMenuItem documentUsageItem = new JMenuItem(labels.getString("DOCUMENT_USAGE_LABEL"), loadIcon("DOCUMENT_USAGE_MENU_ICON"));
        documentUsageItem.addActionListener(e -> new com.norvaza.oms.gui.admin.FaxUsageDialog(this, true, controller).setVisible(true));
        mainMenu.add(documentUsageItem);
        // this and last month's text messages per sending number, offered while interactive SMS is on
        JMenuItem smsUsageItem = new JMenuItem(labels.getString("SMS_USAGE_DIALOG_TITLE"));
        smsUsageItem.addActionListener(e -> new com.norvaza.oms.gui.admin.SmsUsageDialog(this, controller));
        mainMenu.add(smsUsageItem);
        mainMenu.addMenuListener(new javax.swing.event.MenuListener() {
            public void menuSelected(javax.swing.event.MenuEvent e) {
                smsUsageItem.setVisible(getGlobalSettings() != null && getGlobalSettings().isInteractiveSmsEnabled());
            }

            public void menuDeselected(javax.swing.event.MenuEvent e) {
            }

            public void menuCanceled(javax.swing.event.MenuEvent e) {
            }
        });
        // the clinic's outbound faxes, active and archived
        JMenuItem faxListItem = new JMenuItem(controller.getOpenPrescriptionAction());
        faxListItem.setText(labels.getString("FAX_LIST_PANEL_TITLE"));
        mainMenu.add(faxListItem);
        // Noah: the defaults of Noah imports and the users linked to Noah users
        mainMenu.addSeparator();
        mainMenu.add(new JMenuItem(controller.getNoahImportSettingsAction()));
        mainMenu.add(new JMenuItem(controller.getUserListAction()));
        // the selected client exported to Noah, unless the client's location exports none
        mainMenu.add(new JMenuItem(controller.getTripLocationAction()));
        controller.getTripLocationAction().setEnabled(controller.getTargetedClient() != null);
        // stock ordered from the manufacturers, received, and the manufacturers' bills
        mainMenu.addSeparator();
        mainMenu.add(new JMenuItem(controller.getStockOrderAction()));
        mainMenu.add(new JMenuItem(controller.getStockOrderReceiveAction()));
        mainMenu.add(new JMenuItem(controller.getOpenBillingAction()));
        // the location's inventory and its stock orders, each in a tab
        JMenuItem inventoryItem = new JMenuItem(labels.getString("INVENTORY_PANEL_TITLE"));
        inventoryItem.addActionListener(e -> {
            com.norvaza.oms.gui.admin.product.ManageInventoryPanel inventory = new com.norvaza.oms.gui.admin.product.ManageInventoryPanel(controller);
            inventory.setName(labels.getString("INVENTORY_PANEL_TITLE"));
            inventory.registerHierarchyListener();
            controller.showPanel(inventory);
        });
        mainMenu.add(inventoryItem);
        // the month's count of the location's inventory
        JMenuItem inventoryReportItem = new JMenuItem(labels.getString("MONTHLY_INVENTORY_REPORT_PANEL_TITLE"));
        inventoryReportItem.addActionListener(e -> {
            com.norvaza.oms.gui.reporting.MonthlyInventoryReportPanel report = new com.norvaza.oms.gui.reporting.MonthlyInventoryReportPanel(controller);
            report.setName(labels.getString("MONTHLY_INVENTORY_REPORT_PANEL_TITLE"));
            controller.showPanel(report);
        });
        mainMenu.add(inventoryReportItem);
        // what the insurers pay and owe: their payments, their ledgers, their open invoices
        mainMenu.addSeparator();
        JMenuItem enter3pPaymentItem = new JMenuItem(labels.getString("ENTER_3P_PAYMENT_PANEL_TITLE"));
        enter3pPaymentItem.addActionListener(e -> controller.openEnter3pPaymentPanel());
        mainMenu.add(enter3pPaymentItem);
        JMenuItem thirdPartyLedgerItem = new JMenuItem(labels.getString("THIRD_PARTY_LEDGER_PANEL_TITLE"));
        thirdPartyLedgerItem.addActionListener(e -> controller.openThirdPartyLedgerPanel());
        mainMenu.add(thirdPartyLedgerItem);
        JMenuItem thirdPartyReceivablesItem = new JMenuItem(labels.getString("THIRD_PARTY_RECEIVABLES_PANEL_TITLE"));
        thirdPartyReceivablesItem.addActionListener(e -> controller.openThirdPartyReceivablesPanel());
        mainMenu.add(thirdPartyReceivablesItem);
        // the bank deposits of the payments received, those saved, and the accounting system's synchronization
        mainMenu.addSeparator();
        JMenuItem bankDepositsItem = new JMenuItem(labels.getString("ENTER_BANK_DEPOSITS_PANEL_TITLE"));
        bankDepositsItem.addActionListener(e -> controller.openBankDeposits());
        mainMenu.add(bankDepositsItem);
        JMenuItem savedDepositsItem = new JMenuItem(labels.getString("SAVED_BANK_DEPOSITS_PANEL_TITLE"));
        savedDepositsItem.addActionListener(e -> {
            com.norvaza.oms.gui.accounting.SavedBankDepositPanel saved = new com.norvaza.oms.gui.accounting.SavedBankDepositPanel(null, controller);
            saved.setName(labels.getString("SAVED_BANK_DEPOSITS_PANEL_TITLE"));
            controller.showPanel(saved);
        });
        mainMenu.add(savedDepositsItem);
        // a location's sales of a day reconciled (LUC); the dialog asks for the location and the date
        JMenuItem reconciliationItem = new JMenuItem(labels.getString("LUC_DAILY_SALES_RECONCILIATION_DIALOG_TITLE"));
        reconciliationItem.addActionListener(e -> new com.norvaza.oms.gui.luc.ReconciliationDialog(this, true, controller).setVisible(true));
        mainMenu.add(reconciliationItem);
        // a period's appointments moved from one provider to another (the users with the transfer privilege)
        transferEventsItem = new JMenuItem(labels.getString("TRANSFER_EVENTS_DIALOG_TITLE"));
        transferEventsItem.addActionListener(e -> new com.norvaza.oms.eventtransfer.TransferEventsDialog(this, true, controller, TimeZone.getDefault()).setVisible(true));
        transferEventsItem.setEnabled(transferEventsEnabled);
        mainMenu.add(transferEventsItem);
        mainMenu.add(new JMenuItem(controller.getPrivilegeCheckedAction()));
        // the pricing updates: reviewed and applied by the clinic, released by the update master
        mainMenu.add(new JMenuItem(controller.getUpdateMasterAction()));
        menuBar.add(chatButton);
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(new HelpKeyDispatcher(this));
        setSize(Toolkit.getDefaultToolkit().getScreenSize().width * 3 / 4,
                Toolkit.getDefaultToolkit().getScreenSize().height * 3 / 4);
        setLocationRelativeTo(null);
    }

    /**
     * Starts the client: reads the server list, loads the Spring context, opens the main window
     * and the login dialog. A server given as {@code -Doms.server=name=url} (or as the first
     * argument) is stored in the server list first, so the client can be pointed at any machine.
     */
    public static void main(String[] args) throws Exception
    {
        String server = args.length > 0 ? args[0] : System.getProperty("oms.server");
        if (server != null && server.contains("="))
        {
            Preferences node = Preferences.userRoot().node(PREFERENCES_NODE).node(server.substring(0, server.indexOf('=')));
            node.put("url", server.substring(server.indexOf('=') + 1));
            node.flush();
        }
        serverNames = new Vector<String>();
        for (String name : Preferences.userRoot().node(PREFERENCES_NODE).childrenNames())
        {
            serverNames.add(name);
        }
        if (serverNames.isEmpty())
        {
            throw new IllegalStateException("No server in the preference node " + PREFERENCES_NODE);
        }
        pendingServer = server != null && server.contains("=") ? server.substring(0, server.indexOf('=')) : serverNames.get(0);
        // the theme saved in Options (the first server's node): System Theme (false) takes the platform's look
        if (!AppPreferences.getNode(serverNames.get(0)).getBoolean("APPLICATION_THEME_PREFERENCE", true))
        {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        // The messages with links (GUIUtil.showMessageDialogWithHyperlink) take the option pane's
        // message font, which the default look and feel names only as the option pane's font.
        if (UIManager.getFont("OptionPane.messageFont") == null)
        {
            UIManager.put("OptionPane.messageFont", UIManager.getFont("OptionPane.font"));
        }
        System.setProperty("oms.server.url", Preferences.userRoot().node(PREFERENCES_NODE).node(pendingServer).get("url", ""));
        springContext = new ClassPathXmlApplicationContext(SPRING_CONTEXT);
        guiController = (GUIController) springContext.getBean("guiController");

        SwingUtilities.invokeAndWait(new Runnable()
        {
            @Override
            public void run()
            {
                mainFrame = new OMSClient(guiController);
                guiController.setMainWindow(mainFrame);
                // whether Noah runs on this computer, asked once off the event thread before the log-on reads it
                new Thread(new NoahInstallCheckTask(mainFrame)).start();
                // the frame the dialogs are opened over (GUIUtil.getOMSParentFrame)
                GUIUtil.setOMSParentFrame(mainFrame);
                mainFrame.setVisible(true);
                LoginDialog dialog = LoginDialog.open(mainFrame, guiController, serverNames, serverNames, serverNames, false);
                dialog.pack();
                dialog.setLocationRelativeTo(mainFrame);
                dialog.setVisible(true);
            }
        });
    }

    // ---- the main window

    public JTabbedPane getTabbedPane()
    {
        return tabbedPane;
    }

    /** Shows the message in the status bar with the progress bar running until the next message. */
    public void startBlinkTimer(String message)
    {
        statusLabel.setText(message);
        progressBar.setIndeterminate(!message.equals(labels.getString("READY_STATUS_MESSAGE")));
    }

    public void setStatusMessage(String message)
    {
        statusLabel.setText(message);
        progressBar.setIndeterminate(false);
    }

    public void clearStatusMessage()
    {
        statusLabel.setText("");
        progressBar.setIndeterminate(false);
    }

    public void setTransferEventsEnabled(boolean enabled)
    {
        transferEventsEnabled = enabled;
        transferEventsItem.setEnabled(enabled);
    }

    // ---- open client files: one tab each, titled "Surname, Given name"

    /** The open client file with the tab title, or null. */
    public ClientNavigatorPanel findClientNavigatorPanel(String title)
    {
        int index = tabbedPane.indexOfTab(title);
        return index < 0 ? null : navigatorAt(index);
    }

    private ClientNavigatorPanel navigatorAt(int index)
    {
        Component tab = tabbedPane.getComponentAt(index);
        return tab instanceof ClientNavigatorPanel ? (ClientNavigatorPanel) tab : null;
    }

    public int indexOfClient(ClientID clientId)
    {
        for (int i = 0; i < tabbedPane.getTabCount(); i++)
        {
            ClientNavigatorPanel navigator = navigatorAt(i);
            if (navigator != null && navigator.getClientId().equals(clientId))
            {
                return i;
            }
        }
        return -1;
    }

    /** Brings the client's open file to the front, reloading it first if asked. */
    public void selectClient(ClientID clientId, boolean reload)
    {
        if (reload)
        {
            refreshClient(clientId, true);
        } else if (indexOfClient(clientId) >= 0)
        {
            tabbedPane.setSelectedIndex(indexOfClient(clientId));
        }
    }

    /** Reloads the client's open file from the server (a new navigator loads itself). */
    public void refreshClient(ClientID clientId, boolean select)
    {
        int index = indexOfClient(clientId);
        if (index >= 0)
        {
            ClientNavigatorPanel navigator = guiController.createClientNavigator(clientId, null);
            tabbedPane.setComponentAt(index, navigator);
            navigator.setVisible(true);
            if (select)
            {
                tabbedPane.setSelectedIndex(index);
            }
        }
        refreshBrowserEntry(clientId.getId());
    }

    /** Shows the client as given in its open file, and its name on the tab. */
    public void refreshClient(Client client, boolean select)
    {
        int index = indexOfClient(client);
        Client shown = index >= 0 ? navigatorAt(index).getClient() : null;
        if (shown != null && !shown.getClass().isInstance(client))
        {
            // a plainer copy (the ASL an invoice was made for, known by its name): the file loads it again
            refreshClient((ClientID) client, select);
        }
        else if (index >= 0)
        {
            navigatorAt(index).setClient(client);
            // what was saved for the client (an order, a payment) is listed when the file's sales
            // history shows next (a loaded file of a user who may see it holds one)
            if (shown != null && (getCurrentUser().hasPrivilege(1L) || getCurrentUser().hasPrivilege(31L)))
            {
                navigatorAt(index).setSalesHistoryEnabled(true);
            }
            // its summary shows the client as saved (loaded as its Refresh loads it), and the
            // screens acting on the selected client (e.g. Merge Clients) take the saved client
            for (Component card : shown != null ? ((java.awt.Container) navigatorAt(index).getComponent(0)).getComponents() : new Component[0])
            {
                if (card instanceof com.norvaza.oms.gui.client.ClientSummaryPanel)
                {
                    guiController.showLongBooleanPanel(client.getId(), false, (com.norvaza.oms.gui.client.ClientSummaryPanel) card, getCurrentUser());
                }
            }
            if (guiController.getTargetedClient() != null && guiController.getTargetedClient().getId() == client.getId())
            {
                guiController.refreshTargetedClient(client);
            }
            tabbedPane.setTitleAt(index, client.getSurname() + ", " + client.getGivenName());
            if (select)
            {
                tabbedPane.setSelectedIndex(index);
            }
        }
        if (shown == null || shown.getClass().isInstance(client))
        {
            refreshBrowserEntry(client.getId());
        }
    }

    /**
     * The client is loaded again for the client browser, when it lists the client, so it shows the
     * balance left after what was saved (a payment, a credit), as after the client's own save.
     */
    private void refreshBrowserEntry(long clientId)
    {
        if (guiController.browserPanel != null && guiController.getSelectedClients().stream().anyMatch(c -> ((TargetedClientInformation) c).getId() == clientId))
        {
            guiController.reloadClient(Long.valueOf(clientId), false, new com.norvaza.oms.gui.common.ResultCallback()
            {
                @Override
                public void handleSuccess(Object client)
                {
                    guiController.updateClientInformation((TargetedClientInformation) client);
                }

                @Override
                public void handleError()
                {
                }
            });
        }
    }

    /** The toolbar built at login; it replaces the one shown before. */
    public void setToolbar(JComponent toolbar)
    {
        if (this.toolbar != null)
        {
            getContentPane().remove(this.toolbar);
        }
        this.toolbar = toolbar;
        getContentPane().add(toolbar, BorderLayout.WEST);
        getContentPane().validate();
    }

    /** The working area: the tabs of the screens and open client files. */
    public JComponent getContentPanel()
    {
        return tabbedPane;
    }

    /** Adds the item to the main menu at the index unless an item of that text is there. */
    public void addMenuItemIfAbsent(JMenuItem item, int index)
    {
        for (int i = 0; i < mainMenu.getItemCount(); i++)
        {
            if (mainMenu.getItem(i) != null && item.getText().equals(mainMenu.getItem(i).getText()))
            {
                return;
            }
        }
        mainMenu.insert(item, Math.min(index, mainMenu.getItemCount()));
    }

    /** Lists the merge templates held for the session in the templates menu. */
    public void refreshMergeTemplates()
    {
        templatesMenu.removeAll();
        for (MergeTemplate template : getMergeTemplatesByType(0))
        {
            if (template.isActive())
            {
                // a client template is merged for the client selected in the client browser, signed by the user
                JMenuItem item = new JMenuItem(template.getTitle());
                item.addActionListener(e -> {
                    if (guiController.getTargetedClient() != null)
                    {
                        guiController.mergeDocument(new TargetedClientInformation[] { guiController.getTargetedClient() }, null, template,
                                null, getCurrentUser(), null, new java.util.HashMap(), null, false);
                    }
                });
                templatesMenu.add(item);
            }
        }
    }

    /** Shows changed client details in the client's open file: the client as given, else reloaded. */
    public void updateClientInformation(TargetedClientInformation information, boolean select)
    {
        if (information instanceof Client)
        {
            refreshClient((Client) information, select);
        } else
        {
            refreshClient((ClientID) information, select);
        }
    }

    public void bringToFront()
    {
        if (getState() != Frame.NORMAL)
        {
            setState(Frame.NORMAL);
        }
        toFront();
    }

    // ---- staff chat, options and help

    /** The chat panel, made on first use, once the login has loaded the labels the panels read. */
    ConversationContainerPanel getConversationPanel()
    {
        if (conversationPanel == null)
        {
            conversationPanel = new ConversationContainerPanel(chatController);
            conversationPanel.addPropertyChangeListener(event ->
            {
                if (ConversationContainerPanel.MINIMIZE.equals(event.getPropertyName()) && chatDialogOpen)
                {
                    new HideDialogTimerTask(this).run();
                } else if (ConversationContainerPanel.STOP_NOTIFICATION_TIMER.equals(event.getPropertyName()))
                {
                    cancelChatNotification();
                } else if (ConversationContainerPanel.OPEN_PREFERENCES.equals(event.getPropertyName()))
                {
                    showOptionsDialog(null);
                } else if (ConversationContainerPanel.RESET_WINDOW.equals(event.getPropertyName()) && chatDialogOpen)
                {
                    // from the popup list back to the full chat window
                    chatDialog.pack();
                    chatDialog.setLocation(getX() + getWidth() - chatDialog.getWidth(), getY() + getHeight() - chatDialog.getHeight());
                }
            });
        }
        return conversationPanel;
    }

    /** Opens the chat window, or closes it when it is open. */
    void toggleChatWindowstate(ActionEvent e)
    {
        if (chatDialogOpen)
        {
            new HideDialogTimerTask(this).run();
            return;
        }
        cancelChatNotification();
        chatDialog = new JDialog(this, labels.getString("CHAT_PANEL_TITLE"), false);
        chatDialog.getContentPane().add(getConversationPanel());
        // its title-bar X closes it as the chat button does
        chatDialog.addWindowListener(new WindowAdapter()
        {
            @Override
            public void windowClosing(WindowEvent we)
            {
                new HideDialogTimerTask(OMSClient.this).run();
            }
        });
        chatDialog.pack();
        chatDialog.setLocation(getX() + getWidth() - chatDialog.getWidth(), getY() + getHeight() - chatDialog.getHeight());
        chatDialogOpen = true;
        chatDialog.setVisible(true);
    }

    /** Opens the chat window on the list of logged-on users, to start a conversation. */
    void handleStartChatMenuSelect(ActionEvent e)
    {
        if (!chatDialogOpen)
        {
            toggleChatWindowstate(e);
        }
        if (getConversationPanel().isConversationListShown())
        {
            conversationPanel.toggleConversationList();
        }
    }

    /**
     * Shows a conversation received over the chat queue: stored and shown in the chat window when
     * it is open, else listed in the chat popup while the chat button blinks.
     */
    public void receiveConversation(ChatConversation conversation)
    {
        getConversationPanel().refreshConversation(conversation, true);
        if (!chatDialogOpen)
        {
            conversationPanel.showPopupList(conversation, true);
            if (chatNotificationTimer == null)
            {
                // blinks by its border, so that a click while it blinks still opens the chat
                chatNotificationTimer = new Timer(500, ev -> chatButton.setBorderPainted(!chatButton.isBorderPainted()));
                chatNotificationTimer.start();
            }
            showChatNotification(conversation);
        }
    }

    /**
     * As the user's chat preferences say: a notification naming the sender of the conversation's
     * latest message, with its start when the preview is Enabled (Smart: while the main window is
     * the active one), which a click opens; a beep when the sound is on.
     */
    void showChatNotification(ChatConversation conversation)
    {
        if (!getCurrentUser().getConfigurationBoolean("chatNotificationEnabled", true) || conversation.getMessages().isEmpty())
        {
            return;
        }
        com.norvaza.oms.common.chat.ChatConversationMessage message = conversation.getMessages().get(conversation.getMessages().size() - 1);
        String preview = getCurrentUser().getConfiguration("chatPreviewEnabled", com.norvaza.common.GlobalConstants.NOTIFICATION_MODES);
        JPanel panel = new JPanel(new net.miginfocom.swing.MigLayout("wrap 1", "[250:250:350]"));
        panel.setBorder(javax.swing.BorderFactory.createLineBorder(java.awt.Color.GRAY));
        JLabel sender = new JLabel(labels.getString("MESSAGE_FROM_LABEL") + " " + message.getSenderName(getGlobalSettings().getBranchUsers()));
        sender.putClientProperty("html.disable", Boolean.TRUE);
        sender.setFont(sender.getFont().deriveFont(Font.BOLD));
        panel.add(sender);
        if ("Enabled".equals(preview) || (!"Disabled".equals(preview) && isActive()))
        {
            JLabel text = new JLabel(message.getMessage().length() > 60 ? message.getMessage().substring(0, 60) + "..." : message.getMessage());
            text.putClientProperty("html.disable", Boolean.TRUE);
            panel.add(text);
        }
        panel.addMouseListener(new ChatConversationClickListener(this, conversation));
        if (chatNotificationWindow != null)
        {
            chatNotificationWindow.dispose();
        }
        chatNotificationWindow = new javax.swing.JWindow(this);
        chatNotificationWindow.getContentPane().add(panel);
        chatNotificationWindow.pack();
        chatNotificationWindow.setLocation(getX() + getWidth() - chatNotificationWindow.getWidth() - 10, getY() + getHeight() - chatNotificationWindow.getHeight() - 30);
        chatNotificationWindow.setVisible(true);
        if (getCurrentUser().getConfigurationBoolean("chatSoundEnabled", true))
        {
            Toolkit.getDefaultToolkit().beep();
        }
    }

    /** Stops the chat button blinking. */
    void cancelChatNotification()
    {
        if (chatNotificationTimer != null)
        {
            chatNotificationTimer.stop();
            chatNotificationTimer = null;
        }
        if (chatNotificationWindow != null)
        {
            chatNotificationWindow.dispose();
            chatNotificationWindow = null;
        }
        chatButton.setBorderPainted(true);
    }

    /** Opens the user's preferences. */
    void showOptionsDialog(ActionEvent e)
    {
        PreferencesDialog dialog = new PreferencesDialog(this, true);
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
    }

    /** Opens the user guide in the browser (the help menu item and F1). */
    void showHelpDialog(ActionEvent e)
    {
        GUIUtil.openURLInBrowser(labels.getString("USER_GUIDE_URL"));
    }

    void selectDefaultTab(java.awt.event.WindowEvent e)
    {
        if (tabbedPane.getTabCount() > 0)
        {
            tabbedPane.setSelectedIndex(0);
        }
    }

    void showLogoffConfirmationDialog(java.awt.event.WindowEvent e)
    {
        if (JOptionPane.showConfirmDialog(this, labels.getString("LOGOFF_CONFIRMATION_MESSAGE"),
                labels.getString("LOGOFF_CONFIRMATION_TITLE"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
        {
            guiController.logoff();
        }
    }

    // ---- labels, icons and logging

    public static ResourceBundle loadLabels()
    {
        if (labels == null)
        {
            labels = ResourceBundle.getBundle("com/norvaza/oms/gui/GUILabels");
        }
        return labels;
    }

    /**
     * Loads the icon whose resource path the label bundle gives under the key, relative to this
     * package; each icon is read once.
     */
    public static ImageIcon loadIcon(String key)
    {
        synchronized (icons)
        {
            ImageIcon icon = icons.get(key);
            if (icon == null)
            {
                URL url = OMSClient.class.getResource(loadLabels().getString(key));
                icon = url == null ? new ImageIcon() : new ImageIcon(url);
                icons.put(key, icon);
            }
            return icon;
        }
    }

    public static ImageIcon getApplicationIcon()
    {
        return loadIcon("APPLICATION_ICON");
    }

    public static ImageIcon getWarningIcon()
    {
        return loadIcon("DIALOG_WARNING_ICON");
    }

    public static ImageIcon getPromptIcon()
    {
        return loadIcon("INFORMATION_ICON");
    }

    public static void logErrorWithCause(String message, Throwable cause)
    {
        log.error(message, cause);
    }

    public static void logError(String message)
    {
        log.error(message);
    }

    public static void logError(String message, Throwable cause)
    {
        log.error(message, cause);
    }

    public static void logWarn(String message)
    {
        log.warn(message);
    }

    public static void logWarnWithCause(String message, Throwable cause)
    {
        log.warn(message, cause);
    }

    public static void logInfo(String message)
    {
        log.info(message);
    }

    public static void logDebug(String message)
    {
        log.debug(message);
    }

    /** Logs the error and tells the user. */
    public static void reportError(String message, Throwable cause)
    {
        log.error(message, cause);
        GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), message + ": " + cause,
                loadLabels().getString("ERROR_DIALOG_TITLE"), JOptionPane.ERROR_MESSAGE);
    }

    // ---- session: controller, user, settings, beans

    public static GUIController getGuiController()
    {
        return guiController;
    }

    public static User getCurrentUser()
    {
        return guiController == null ? null : guiController.currentUser;
    }

    /** True when a user is logged on and holds the privilege. */
    public static boolean checkPrivilege(int privilegeId)
    {
        User user = getCurrentUser();
        return user != null && user.hasPrivilege((long) privilegeId);
    }

    public static GlobalSettings getGlobalSettings()
    {
        return globalSettings;
    }

    public static void setGlobalSettings(GlobalSettings settings)
    {
        globalSettings = settings;
    }

    public static ApplicationContext getSpringContext()
    {
        return springContext;
    }

    public static Object getBean(String name)
    {
        return springContext.getBean(name);
    }

    public static Object getBeanOrNull(String name)
    {
        return springContext != null && springContext.containsBean(name) ? springContext.getBean(name) : null;
    }

    /**
     * A clinic setting: the value the bean "generalSettings" holds under the key (its values come
     * from the server through redis: placeholders), else the default.
     */
    @SuppressWarnings("unchecked")
    public static String getGeneralSetting(String key, String defaultValue)
    {
        Map<String, String> settings = (Map<String, String>) getBeanOrNull("generalSettings");
        String value = settings == null ? null : settings.get(key);
        return value == null || value.isEmpty() ? defaultValue : value;
    }

    /** A yes/no clinic setting: "true" or "yes" (any case) is set. */
    public static boolean getGeneralSettingFlag(String key, boolean defaultValue)
    {
        String value = getGeneralSetting(key, null);
        return value == null ? defaultValue : value.equalsIgnoreCase("true") || value.equalsIgnoreCase("yes");
    }

    private static int getGeneralSettingInt(String key, int defaultValue)
    {
        return Integer.parseInt(getGeneralSetting(key, Integer.toString(defaultValue)).trim());
    }

    public static Vector<String> getServerNames()
    {
        return serverNames;
    }

    /** The name of the server the user is logging on to, which stands for CLINIC_NAME in settings. */
    public static String getPendingText()
    {
        return pendingServer;
    }

    public static String getHostName()
    {
        try
        {
            return InetAddress.getLocalHost().getHostName();
        } catch (Exception e)
        {
            return "localhost";
        }
    }

    public static URL getCodeBase2()
    {
        try
        {
            return new URL(getServiceUrl());
        } catch (Exception e)
        {
            return null;
        }
    }

    /** The base URL of the server the client logged on to. */
    public static String getServiceUrl()
    {
        return System.getProperty("oms.server.url");
    }

    public static String getSupportTicketUrl()
    {
        return getGeneralSetting("SUPPORT_TICKET_URL", "");
    }

    public static MarketingConfig getMarketingConfig()
    {
        return (MarketingConfig) getBeanOrNull("marketingConfig");
    }

    // ---- time and formats

    public static TimeZone getTimeZone()
    {
        return timeZone;
    }

    public static void setTimeZone(TimeZone zone)
    {
        timeZone = zone;
    }

    /** The clinic country's locale. */
    public static Locale getClientLocale()
    {
        return globalSettings != null && globalSettings.getDefaultCountry() != null
                ? Locale.forLanguageTag(globalSettings.getDefaultCountry().getLocale().replace('_', '-')) : Locale.getDefault();
    }

    public static SimpleDateFormat getDateFormat()
    {
        SimpleDateFormat format = new SimpleDateFormat(getDatePattern());
        format.setTimeZone(timeZone);
        // a date typed into a date field is refused when no such day exists (13/45/2027)
        format.setLenient(false);
        return format;
    }

    public static SimpleDateFormat getDateTimeFormat()
    {
        SimpleDateFormat format = new SimpleDateFormat(getDatePattern() + " HH:mm");
        format.setTimeZone(timeZone);
        return format;
    }

    public static String getDatePattern()
    {
        return loadLabels().getString("DATE_FORMAT");
    }

    public static String getAidOrderDateFormat()
    {
        // as the date library's DateTime.format reads it (MM/DD/YYYY); OMSUtil.parseDateTime reads it too
        return getGeneralSetting("AID_ORDER_DATE_FORMAT", getDatePattern()).toUpperCase();
    }

    // ---- templates held for the session

    /**
     * Stores merge and report templates for the session; with clearFirst the store is emptied
     * first, else a template replaces the one with the same repository id.
     */
    public static void setTemplates(List templateList, boolean clearFirst)
    {
        synchronized (templates)
        {
            if (clearFirst)
            {
                templates.clear();
            }
            for (Object template : templateList)
            {
                templates.remove(template);
                templates.add(template);
            }
        }
    }

    public static void removeMergeTemplate(MergeTemplate template)
    {
        synchronized (templates)
        {
            templates.remove(template);
        }
    }

    public static List getLoadedTemplates()
    {
        synchronized (templates)
        {
            return new ArrayList<Object>(templates);
        }
    }

    public static MergeTemplate getMergeTemplateByRepositoryId(String repositoryId)
    {
        for (Object template : getLoadedTemplates())
        {
            if (template instanceof MergeTemplate && repositoryId != null
                    && repositoryId.equals(((MergeTemplate) template).getRepositoryID()))
            {
                return (MergeTemplate) template;
            }
        }
        return null;
    }

    // ---- templates by kind

    /** The report templates held for the session, then those the client's context defines. */
    public static List<ReportTemplate> getReportTemplates()
    {
        List<ReportTemplate> result = new ArrayList<ReportTemplate>();
        for (Object template : getLoadedTemplates())
        {
            if (template instanceof ReportTemplate)
            {
                result.add((ReportTemplate) template);
            }
        }
        if (springContext != null)
        {
            result.addAll(springContext.getBeansOfType(ReportTemplate.class).values());
        }
        return result;
    }

    /** The merge templates of the type; type 0 gives every merge template. */
    public static List<MergeTemplate> getMergeTemplatesByType(int templateTypeId)
    {
        List<MergeTemplate> result = new ArrayList<MergeTemplate>();
        for (Object template : getLoadedTemplates())
        {
            if (template instanceof MergeTemplate
                    && (templateTypeId == 0 || ((MergeTemplate) template).getTemplateTypeId() == templateTypeId))
            {
                result.add((MergeTemplate) template);
            }
        }
        return result;
    }

    /** The merge template of the type with the title (letter case ignored), active ones only if asked. */
    public static MergeTemplate findMergeTemplate(long templateTypeId, String title, boolean activeOnly)
    {
        for (MergeTemplate template : getMergeTemplatesByType((int) templateTypeId))
        {
            if (template.getTitle() != null && template.getTitle().equalsIgnoreCase(title)
                    && (!activeOnly || template.isActive()))
            {
                return template;
            }
        }
        return null;
    }

    /** The online-form merge templates, active ones only if asked. */
    public static List<MergeTemplate> getFormTemplates(boolean activeOnly)
    {
        List<MergeTemplate> result = new ArrayList<MergeTemplate>();
        for (MergeTemplate template : getMergeTemplatesByType(0))
        {
            if (template.isOnlineFormMergeTemplate() && (!activeOnly || template.isActive()))
            {
                result.add(template);
            }
        }
        return result;
    }

    /** The active online forms that go out as correspondence, for marketing or for clients. */
    public static List<MergeTemplate> getActiveCorrespondenceForms(boolean forMarketingCampaign)
    {
        List<MergeTemplate> result = new ArrayList<MergeTemplate>();
        for (MergeTemplate template : getFormTemplates(true))
        {
            if (template.isForMarketingCampaign() == forMarketingCampaign)
            {
                result.add(template);
            }
        }
        return result;
    }

    /** The manufacturer merge templates of the type that name the manufacturer. */
    public static List<MergeTemplate> getTemplatesForManufacturer(long manufacturerId, int templateTypeId)
    {
        List<MergeTemplate> result = new ArrayList<MergeTemplate>();
        for (MergeTemplate template : getMergeTemplatesByType(templateTypeId))
        {
            if (template.isManufacturerMergeTemplate() && template.getManufacturers() != null
                    && Arrays.asList(template.getManufacturers().split(",")).contains(Long.toString(manufacturerId)))
            {
                result.add(template);
            }
        }
        return result;
    }

    // ---- lookups in the settings

    /** The manufacturers named by id in a comma-separated list. */
    public static List<Manufacturer> getManufacturers(String manufacturerIds)
    {
        List<Manufacturer> result = new ArrayList<Manufacturer>();
        for (String id : manufacturerIds.split(","))
        {
            if (!id.trim().isEmpty() && globalSettings.getManufacturer(Long.parseLong(id.trim())) != null)
            {
                result.add(globalSettings.getManufacturer(Long.parseLong(id.trim())));
            }
        }
        return result;
    }

    /** The hearing aid options of the manufacturer, active ones only if asked. */
    public static List<HearingAidModelOption> getHearingAidOptions(long manufacturerId, boolean activeOnly)
    {
        List<HearingAidModelOption> result = new ArrayList<HearingAidModelOption>();
        for (Object o : globalSettings.getHearingAidOptions())
        {
            HearingAidModelOption option = (HearingAidModelOption) o;
            if (option.getManufacturerId() == manufacturerId && (!activeOnly || option.isActive()))
            {
                result.add(option);
            }
        }
        return result;
    }

    /** The ids of the active physicians in the client's list, in their sort order; null without a list. */
    public static List<Long> getActivePhysicianIds(List<ClientPhysicianInformation> physicians)
    {
        if (physicians == null)
        {
            return null;
        }
        List<ClientPhysicianInformation> active = new ArrayList<ClientPhysicianInformation>();
        for (ClientPhysicianInformation physician : physicians)
        {
            if (physician.isActive())
            {
                active.add(physician);
            }
        }
        active.sort(Comparator.comparingInt(ClientPhysicianInformation::getSortOrder));
        List<Long> ids = new ArrayList<Long>();
        for (ClientPhysicianInformation physician : active)
        {
            ids.add(physician.getPhysicianId());
        }
        return ids;
    }

    /**
     * "Referrer type - referral source" (for type 7, the referring client's name; for 3, the physician's; for 10, the
     * campaign's), or the part that is known.
     */
    public static String describeReferrer(Long referrerTypeId, Long referralSourceId)
    {
        StringBuilder description = new StringBuilder();
        if (referrerTypeId != null && globalSettings.getReferrerType(referrerTypeId) != null)
        {
            description.append(globalSettings.getReferrerType(referrerTypeId));
            int typeId = globalSettings.getReferrerType(referrerTypeId).getTypeId();
            if (typeId == 7L && referralSourceId != null)
            {
                description.append(" - ").append(guiController.omsService.getClientById(referralSourceId, false));
            }
            GenericListItem source = referralSourceId == null ? null : typeId == 3L ? globalSettings.getPhysician(referralSourceId)
                    : typeId == 10L ? globalSettings.getMarketingCampaign(referralSourceId) : null;
            if (source != null)
            {
                description.append(" - ").append(source.getDescription());
            }
        }
        if (referrerTypeId != null && referralSourceId != null)
        {
            for (ReferralSource source : globalSettings.getReferralSourcesByType(referrerTypeId))
            {
                if (source.getItemId() == referralSourceId)
                {
                    description.append(description.length() > 0 ? " - " : "").append(source.getDescription());
                }
            }
        }
        return description.toString();
    }

    /** The insurers for which the billing provider is asked (setting: comma-separated insurer ids). */
    public static List<Long> getPromptBillingProviderInsurers()
    {
        List<Long> ids = new ArrayList<Long>();
        for (String id : getGeneralSetting("PROMPT_BILLING_PROVIDER_INSURERS", "").split(","))
        {
            if (!id.trim().isEmpty())
            {
                ids.add(Long.valueOf(id.trim()));
            }
        }
        return ids;
    }

    /** A serial number as stored: trimmed, with the spaces and dashes typed into it removed. */
    public static String parseSerialNumber(String serialNumber, long manufacturerId)
    {
        return serialNumber == null ? "" : serialNumber.trim().replaceAll("[\\s-]", "");
    }

    /**
     * Asks before a coverage is changed when the clinic wants the warning: coverage set for an
     * insurer applies to every sale of the item to that insurer's clients.
     */
    public static boolean checkInsurerCoverage(Saleable saleable, long insurerId)
    {
        if (!isCoverageWarningShown())
        {
            return true;
        }
        return JOptionPane.showConfirmDialog(GUIUtil.getOMSParentFrame(),
                loadLabels().getString("COVERAGE_CHANGE_WARNING_MESSAGE"), saleable.getName(),
                JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION;
    }

    /** The location a payment is made at: the one given, else the user's own. */
    public static Trip getTripForPayment(Long tripId)
    {
        return tripId != null && globalSettings.getTrip(tripId) != null ? globalSettings.getTrip(tripId) : getUserTrip();
    }

    public static Trip getTripForRefund(Long tripId)
    {
        return getTripForPayment(tripId);
    }

    public static Trip getTripForMiscCredit()
    {
        return getUserTrip();
    }

    /** The order's location, else the client's. */
    public static Trip getTripForReturn(long orderTripId, Long clientTripId)
    {
        return globalSettings.getTrip(orderTripId) != null ? globalSettings.getTrip(orderTripId)
                : clientTripId == null ? null : globalSettings.getTrip(clientTripId);
    }

    private static Trip getUserTrip()
    {
        User user = getCurrentUser();
        return user == null || user.getDefaultSchedulingLocation() == null ? null
                : globalSettings.getTrip(globalSettings.getTripIdByLocationId(user.getDefaultSchedulingLocation()));
    }

    public static String getCareCreditClientId()
    {
        return getGeneralSetting("CARECREDIT_CLIENT_ID", "");
    }

    public static String getCareCreditClientSecret()
    {
        return getGeneralSetting("CARECREDIT_CLIENT_SECRET", "");
    }

    public static String getCareCreditPartnerCode()
    {
        return getGeneralSetting("CARECREDIT_PARTNER_CODE", "");
    }

    public static String getCareCreditLookupUrl()
    {
        return getGeneralSetting("CARECREDIT_LOOKUP_URL", "");
    }

    // ---- regional panels

    /** The clinic's country, from its default country's locale (en_CA gives CA); the settings' country code is its dialing code. */
    private static String clinicCountry()
    {
        String locale = globalSettings == null || globalSettings.getDefaultCountry() == null ? null : globalSettings.getDefaultCountry().getLocale();
        return locale == null ? "" : locale.substring(locale.indexOf('_') + 1);
    }

    /** The client address panel of the clinic's country. */
    public static com.norvaza.oms.gui.client.AddressPanel createAddressPanel()
    {
        String country = clinicCountry();
        if ("JP".equalsIgnoreCase(country))
        {
            return new com.norvaza.oms.gui.client.AddressPanel_JP();
        }
        return "CA".equalsIgnoreCase(country) || "US".equalsIgnoreCase(country)
                ? new com.norvaza.oms.gui.client.AddressPanel() : new com.norvaza.oms.gui.client.AddressPanel_INTL();
    }

    /** The shared address panel of the clinic's country. */
    public static com.norvaza.oms.gui.common.address.AddressPanel createCommonAddressPanel(boolean filtersEnabled)
    {
        String country = clinicCountry();
        boolean postalCodeRequired = getGeneralSettingFlag("POSTAL_CODE_REQUIRED", true);
        if ("JP".equalsIgnoreCase(country))
        {
            return new com.norvaza.oms.gui.common.address.AddressPanel_JP(filtersEnabled, postalCodeRequired);
        }
        if ("IT".equalsIgnoreCase(country))
        {
            return new com.norvaza.oms.gui.common.address.AddressPanel_IT(filtersEnabled, postalCodeRequired);
        }
        return "CA".equalsIgnoreCase(country) || "US".equalsIgnoreCase(country)
                ? new com.norvaza.oms.gui.common.address.AddressPanel(filtersEnabled, postalCodeRequired)
                : new com.norvaza.oms.gui.common.address.AddressPanel_INTL(filtersEnabled, postalCodeRequired);
    }

    public static ReferrerDialog createReferrerDialog(Frame parent, boolean modal, String title, Long referrerTypeId,
            Long referralSourceId, MainWindowActions session, boolean searchEnabled, List<Interaction> interactions)
    {
        return getGeneralSettingFlag("LISTEN_UP_REFERRERS", false)
                ? new ReferrerDialog_ListenUp(parent, modal, title, session, searchEnabled, referrerTypeId, referralSourceId, interactions)
                : new ReferrerDialog(parent, modal, title, session, searchEnabled, referrerTypeId, referralSourceId, interactions);
    }

    public static ProductServiceTreePanel createProductServiceTreePanel(Client client, ClientOrder order)
    {
        // a US order's items are priced for the client's insurers
        if (order instanceof com.norvaza.oms.common.us.order.ClientOrder_US)
        {
            return new com.norvaza.oms.gui.us.order.ProductServiceTreePanel_US(client, order);
        }
        return getGeneralSettingFlag("SEPARATE_ALDS", false) ? new ProductServiceTreePanel_SeparateALDS(client, order)
                : new ProductServiceTreePanel(client, order);
    }

    /**
     * The order screen's cost allocation; the order screen hands on its flag as the panel's items
     * editable (true for a new order from the toolbar, whose insurer rows then take their amounts).
     */
    public static OrderCostAllocationPanel createOrderCostAllocationPanel(MainWindowActions controller, Client client,
            ClientOrder order, boolean itemsEditable, boolean newOrderMode, boolean repairMode, List interactions)
    {
        // a US order allocates its costs to the client's insurance coverages
        if (order instanceof com.norvaza.oms.common.us.order.ClientOrder_US)
        {
            return new com.norvaza.oms.gui.us.order.OrderCostAllocationPanel_US(controller, client, order, itemsEditable, newOrderMode, repairMode, interactions);
        }
        if (order instanceof com.norvaza.oms.common.it.order.ClientOrder_IT)
        {
            return new com.norvaza.oms.gui.it.order.OrderCostAllocationPanel_IT(controller, client, order, itemsEditable, newOrderMode, repairMode, interactions);
        }
        return new OrderCostAllocationPanel(controller, client, order, itemsEditable, newOrderMode, repairMode, interactions);
    }

    /** The spell checker shared by every text area that checks as the user types. */
    public static synchronized RapidSpellAsYouType getSpellChecker()
    {
        if (spellChecker == null)
        {
            spellChecker = new RapidSpellAsYouType();
        }
        return spellChecker;
    }

    /** Splits the text into labels, each emoji on a label of its own, in the font given. */
    public static List<JLabel> createEmojiLabels(String text, Font font)
    {
        List<JLabel> labels = new ArrayList<JLabel>();
        StringBuilder run = new StringBuilder();
        for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1))
        {
            String character = new String(Character.toChars(text.codePointAt(i)));
            if (!EmojiParser.extractEmojis(character).isEmpty())
            {
                if (run.length() > 0)
                {
                    labels.add(label(run.toString(), font));
                    run.setLength(0);
                }
                labels.add(label(character, font));
            } else
            {
                run.append(character);
            }
        }
        if (run.length() > 0)
        {
            labels.add(label(run.toString(), font));
        }
        return labels;
    }

    private static JLabel label(String text, Font font)
    {
        JLabel label = new JLabel(text);
        label.setFont(font);
        return label;
    }

    // ---- clinic settings: each reads its general setting

    public static boolean isHearingClinic()
    {
        return getGeneralSettingFlag("HEARING_CLINIC", true);
    }

    public static boolean isFullVersion()
    {
        return getGeneralSettingFlag("FULL_VERSION", true);
    }

    public static boolean isTelephoneDigitsOnly()
    {
        return getGeneralSettingFlag("TELEPHONE_DIGITS_ONLY", false);
    }

    public static boolean isExtendedAudiogramFormat()
    {
        return getGeneralSettingFlag("EXTENDED_AUDIOGRAM_FORMAT", false);
    }

    public static boolean isBackdateBasedOnLatestSimilar()
    {
        return getGeneralSettingFlag("BACKDATE_BASED_ON_LATEST_SIMILAR", false);
    }

    /** Whether transactions may be dated before the lock date within the grace period. */
    public static boolean getBackdateGracePeriod()
    {
        return getGeneralSettingFlag("BACKDATE_GRACE_PERIOD", false);
    }

    /** The days before the lock date a transaction may still be dated. */
    public static int getBackdateGracePeriodDays()
    {
        return getGeneralSettingInt("BACKDATE_GRACE_PERIOD_DAYS", 0);
    }

    /** Whether transactions of the type may be dated in the future. */
    public static boolean isFutureDateAccountingAllowed(Integer transactionType)
    {
        return getGeneralSettingFlag("FUTURE_DATE_ACCOUNTING_ALLOWED_" + transactionType,
                getGeneralSettingFlag("FUTURE_DATE_ACCOUNTING_ALLOWED", false));
    }

    public static boolean isMiscCreditExpenseEnabled()
    {
        return getGeneralSettingFlag("MISC_CREDIT_EXPENSE_ENABLED", false);
    }

    public static boolean isCoverageWarningShown()
    {
        return getGeneralSettingFlag("COVERAGE_WARNING_SHOWN", true);
    }

    public static int getAutoArchiveCategoryId()
    {
        return getGeneralSettingInt("AUTO_ARCHIVE_CATEGORY_ID", 0);
    }

    public static boolean isLocationToolbarBadges()
    {
        return getGeneralSettingFlag("LOCATION_TOOLBAR_BADGES", false);
    }

    public static boolean isHealthCardRequiredForAccounting()
    {
        return getGeneralSettingFlag("HEALTH_CARD_REQUIRED_FOR_ACCOUNTING", false);
    }

    public static boolean isCreateClientDoNotCommercialDefault()
    {
        return getGeneralSettingFlag("CREATE_CLIENT_DO_NOT_COMMERCIAL_DEFAULT", false);
    }

    public static boolean isCreateClientDoNotMailDefault()
    {
        return getGeneralSettingFlag("CREATE_CLIENT_DO_NOT_MAIL_DEFAULT", false);
    }

    public static boolean isCreateClientDoNotTextDefault()
    {
        return getGeneralSettingFlag("CREATE_CLIENT_DO_NOT_TEXT_DEFAULT", false);
    }

    public static boolean isCreateClientDoNotEmailDefault()
    {
        return getGeneralSettingFlag("CREATE_CLIENT_DO_NOT_EMAIL_DEFAULT", false);
    }

    public static int getMaxAccountingLength()
    {
        return getGeneralSettingInt("MAX_ACCOUNTING_LENGTH", 31);
    }

    public static boolean isPreferredLanguageInMarketing()
    {
        return getGeneralSettingFlag("PREFERRED_LANGUAGE_IN_MARKETING", false);
    }

    public static boolean isPreferredLanguageShown()
    {
        return getGeneralSettingFlag("PREFERRED_LANGUAGE_SHOWN", false);
    }

    public static boolean isNoahJmsAvailable()
    {
        return getGeneralSettingFlag("NOAH_JMS_AVAILABLE", false);
    }

    public static boolean isForceNoah()
    {
        return forceNoah;
    }

    public static boolean isClientReferenceNumberEnabled()
    {
        return getGeneralSettingFlag("CLIENT_REFERENCE_NUMBER_ENABLED", false);
    }

    public static boolean isClientPhotoEnabled()
    {
        return getGeneralSettingFlag("CLIENT_PHOTO_ENABLED", true);
    }

    public static boolean isAidOptionsCatalogue()
    {
        return getGeneralSettingFlag("AID_OPTIONS_CATALOGUE", false);
    }

    public static int getClientRecallsPagingLimit()
    {
        return getGeneralSettingInt("CLIENT_RECALLS_PAGING_LIMIT", 50);
    }

    public static int getClaimsTrackingPagingLimit()
    {
        return getGeneralSettingInt("CLAIMS_TRACKING_PAGING_LIMIT", 50);
    }

    public static int getArTransactionPagingLimit()
    {
        return getGeneralSettingInt("AR_TRANSACTION_PAGING_LIMIT", 100);
    }

    public static int getSalesHistoryMaxResults()
    {
        return getGeneralSettingInt("SALES_HISTORY_MAX_RESULTS", 500);
    }

    public static int getClientPhotoDelay()
    {
        return getGeneralSettingInt("CLIENT_PHOTO_DELAY", 500);
    }

    public static int getRemoteMergeThreshold()
    {
        return getGeneralSettingInt("REMOTE_MERGE_THRESHOLD", 50);
    }

    public static int getInsurerNameMaxLength()
    {
        return getGeneralSettingInt("INSURER_NAME_MAX_LENGTH", 50);
    }

    public static int getInsurerPayerIdMaxLength()
    {
        return getGeneralSettingInt("INSURER_PAYER_ID_MAX_LENGTH", 20);
    }

    public static int getSurnameMaxLength()
    {
        return getGeneralSettingInt("SURNAME_MAX_LENGTH", 50);
    }

    public static int getGivenNameMaxLength()
    {
        return getGeneralSettingInt("GIVEN_NAME_MAX_LENGTH", 50);
    }

    public static int getNameMaxLength()
    {
        return getGeneralSettingInt("NAME_MAX_LENGTH", 50);
    }

    public static String getSignerConnectionTablet()
    {
        return getGeneralSetting("SIGNER_CONNECTION_TABLET", "");
    }

    public static String getSignerConnectionPort()
    {
        return getGeneralSetting("SIGNER_CONNECTION_PORT", "");
    }

    public static String getSmsWhitelistCountryCodes()
    {
        return getGeneralSetting("SMS_WHITELIST_COUNTRY_CODES", "");
    }

    public static String getDefaultSmsProvider()
    {
        return getGeneralSetting("DEFAULT_SMS_PROVIDER", "");
    }

    public static String getDefaultServicePlan()
    {
        return getGeneralSetting("DEFAULT_SERVICE_PLAN", "");
    }

    public static int getDefaultAdvancedSearchMethod()
    {
        return getGeneralSettingInt("DEFAULT_ADVANCED_SEARCH_METHOD", 0);
    }

    public static String getInsurersExcludedFromServicePlan()
    {
        return getGeneralSetting("INSURERS_EXCLUDED_FROM_SERVICE_PLAN", "");
    }

    public static String getInsurersExcludedFromReturnFee()
    {
        return getGeneralSetting("INSURERS_EXCLUDED_FROM_RETURN_FEE", "");
    }

    public static String getAudiogramGrapherClassName()
    {
        return getGeneralSetting("AUDIOGRAM_GRAPHER_CLASS", "com.norvaza.oms.gui.common.AudiogramGrapher");
    }

    public static boolean isAddressZipLookupEnabled()
    {
        return getGeneralSettingFlag("ADDRESS_ZIP_LOOKUP_ENABLED", false);
    }

    public static boolean isAidColorNotesPrompt()
    {
        return getGeneralSettingFlag("AID_COLOR_NOTES_PROMPT", false);
    }

    public static boolean isAldSerialNumberPrompt()
    {
        return getGeneralSettingFlag("ALD_SERIAL_NUMBER_PROMPT", false);
    }

    public static boolean isAllInventoryLocations()
    {
        return getGeneralSettingFlag("ALL_INVENTORY_LOCATIONS", false);
    }

    public static boolean isAllLocationsShown()
    {
        return getGeneralSettingFlag("ALL_LOCATIONS_SHOWN", false);
    }

    public static boolean isAudiologistReferralAsProvider()
    {
        return getGeneralSettingFlag("AUDIOLOGIST_REFERRAL_AS_PROVIDER", false);
    }

    public static boolean isAudiologyForQuickAdds()
    {
        return getGeneralSettingFlag("AUDIOLOGY_FOR_QUICK_ADDS", false);
    }

    public static boolean isAutomaticCostAllocation()
    {
        return getGeneralSettingFlag("AUTOMATIC_COST_ALLOCATION", false);
    }

    public static boolean isBillToChangeable()
    {
        return getGeneralSettingFlag("BILL_TO_CHANGEABLE", false);
    }

    public static boolean isCatalogNumberOnServiceTree()
    {
        return getGeneralSettingFlag("CATALOG_NUMBER_ON_SERVICE_TREE", false);
    }

    public static boolean isChequeNumberAdvancedSearch()
    {
        return getGeneralSettingFlag("CHEQUE_NUMBER_ADVANCED_SEARCH", false);
    }

    public static boolean isClaimsTrackingEnabled()
    {
        return getGeneralSettingFlag("CLAIMS_TRACKING_ENABLED", false);
    }

    public static boolean isClientPractitionerRequired()
    {
        return getGeneralSettingFlag("CLIENT_PRACTITIONER_REQUIRED", false);
    }

    public static boolean isClientSummaryStatsShown()
    {
        return getGeneralSettingFlag("CLIENT_SUMMARY_STATS_SHOWN", false);
    }

    public static boolean isCommercialMessageOptInRequired()
    {
        return getGeneralSettingFlag("COMMERCIAL_MESSAGE_OPT_IN_REQUIRED", false);
    }

    public static boolean isFamilyPhysicianRequired()
    {
        return getGeneralSettingFlag("FAMILY_PHYSICIAN_REQUIRED", false);
    }

    public static boolean isFinancingTermsRequired()
    {
        return getGeneralSettingFlag("FINANCING_TERMS_REQUIRED", false);
    }

    public static boolean isFinancingTermsVisible()
    {
        return getGeneralSettingFlag("FINANCING_TERMS_VISIBLE", false);
    }

    public static boolean isHealthCardOnAidOrderBrowser()
    {
        return getGeneralSettingFlag("HEALTH_CARD_ON_AID_ORDER_BROWSER", false);
    }

    public static boolean isHearingAidColorRequired()
    {
        return getGeneralSettingFlag("HEARING_AID_COLOR_REQUIRED", false);
    }

    public static boolean isImeOffNumericFields()
    {
        return getGeneralSettingFlag("IME_OFF_NUMERIC_FIELDS", false);
    }

    public static boolean isInactivePractitionersEditable()
    {
        return getGeneralSettingFlag("INACTIVE_PRACTITIONERS_EDITABLE", false);
    }

    public static boolean isInteractiveSmsVerification()
    {
        return getGeneralSettingFlag("INTERACTIVE_SMS_VERIFICATION", false);
    }

    public static boolean isInvoicesTotalingZeroAllowed()
    {
        return getGeneralSettingFlag("INVOICES_TOTALING_ZERO_ALLOWED", false);
    }

    public static boolean isJournalNoteEnabled()
    {
        return getGeneralSettingFlag("JOURNAL_NOTE_ENABLED", false);
    }

    public static boolean isLinkJournalToEvent()
    {
        return getGeneralSettingFlag("LINK_JOURNAL_TO_EVENT", false);
    }

    public static boolean isLocationFilterEnabled()
    {
        return getGeneralSettingFlag("LOCATION_FILTER_ENABLED", false);
    }

    public static boolean isManufacturerShownOnAccessories()
    {
        return getGeneralSettingFlag("MANUFACTURER_SHOWN_ON_ACCESSORIES", false);
    }

    public static boolean isMarketingOptIn()
    {
        return getGeneralSettingFlag("MARKETING_OPT_IN", false);
    }

    public static boolean isMessagingToolbarVisible()
    {
        return getGeneralSettingFlag("MESSAGING_TOOLBAR_VISIBLE", false);
    }

    public static boolean isNewAidOrderOptionRequired()
    {
        return getGeneralSettingFlag("NEW_AID_ORDER_OPTION_REQUIRED", false);
    }

    public static boolean isOrderIdOnAidOrderBrowser()
    {
        return getGeneralSettingFlag("ORDER_ID_ON_AID_ORDER_BROWSER", false);
    }

    public static boolean isOrderPractitionerEditable()
    {
        return getGeneralSettingFlag("ORDER_PRACTITIONER_EDITABLE", false);
    }

    public static boolean isOrderPractitionerRequired()
    {
        return getGeneralSettingFlag("ORDER_PRACTITIONER_REQUIRED", false);
    }

    public static boolean isOrderableItemsAllowed()
    {
        return getGeneralSettingFlag("ORDERABLE_ITEMS_ALLOWED", false);
    }

    public static boolean isPinningEnabled()
    {
        return getGeneralSettingFlag("PINNING_ENABLED", true);
    }

    public static boolean isPrescriberAsFitter()
    {
        return getGeneralSettingFlag("PRESCRIBER_AS_FITTER", false);
    }

    public static boolean isReceiveStockEnabled()
    {
        return getGeneralSettingFlag("RECEIVE_STOCK_ENABLED", false);
    }

    public static boolean isReceivingAidsWithoutBill()
    {
        return getGeneralSettingFlag("RECEIVING_AIDS_WITHOUT_BILL", false);
    }

    public static boolean isRefundFullyAppliedPayments()
    {
        return getGeneralSettingFlag("REFUND_FULLY_APPLIED_PAYMENTS", false);
    }

    public static boolean isReturnToManufacturerDisabled()
    {
        return getGeneralSettingFlag("RETURN_TO_MANUFACTURER_DISABLED", false);
    }

    public static boolean isReturnWhenReceivedDisabled()
    {
        return getGeneralSettingFlag("RETURN_WHEN_RECEIVED_DISABLED", false);
    }

    public static boolean isSmartAdvancedSearchEnabled()
    {
        return getGeneralSettingFlag("SMART_ADVANCED_SEARCH_ENABLED", false);
    }

    public static boolean isTransactionDateLookupDisabled()
    {
        return getGeneralSettingFlag("TRANSACTION_DATE_LOOKUP_DISABLED", false);
    }

    public static boolean isUseClientPractitionerForOrder()
    {
        return getGeneralSettingFlag("USE_CLIENT_PRACTITIONER_FOR_ORDER", false);
    }

    public static boolean isWebAppComponentsVisible()
    {
        return getGeneralSettingFlag("WEB_APP_COMPONENTS_VISIBLE", false);
    }

    public static boolean isWithBillActionsEnabled()
    {
        return getGeneralSettingFlag("WITH_BILL_ACTIONS_ENABLED", false);
    }

    public static boolean isZeroBalanceRefundAllowed()
    {
        return getGeneralSettingFlag("ZERO_BALANCE_REFUND_ALLOWED", false);
    }

    public static boolean isZeroTotalInvoiceAllowed()
    {
        return getGeneralSettingFlag("ZERO_TOTAL_INVOICE_ALLOWED", false);
    }

    public static boolean isDefaultBankAccountPleaseSelect()
    {
        return getGeneralSettingFlag("DEFAULT_BANK_ACCOUNT_PLEASE_SELECT", false);
    }

    public static boolean isSignatureOnJournalReport()
    {
        return getGeneralSettingFlag("SIGNATURE_ON_JOURNAL_REPORT", false);
    }

    public static boolean isNavAccountingSystem()
    {
        return getGeneralSettingFlag("NAV_ACCOUNTING_SYSTEM", false);
    }

    public static boolean isLocationLocked()
    {
        return getGeneralSettingFlag("LOCATION_LOCKED", false);
    }

    public static boolean isBankDepositAccountChangeable()
    {
        return getGeneralSettingFlag("BANK_DEPOSIT_ACCOUNT_CHANGEABLE", false);
    }

    public static boolean isUnbilledWarningDisabled()
    {
        return getGeneralSettingFlag("UNBILLED_WARNING_DISABLED", false);
    }

    public static boolean isSideTablesEnabled()
    {
        return getGeneralSettingFlag("SIDE_TABLES_ENABLED", false);
    }

    public static boolean isReferralPrescribersEnabled()
    {
        return getGeneralSettingFlag("REFERRAL_PRESCRIBERS_ENABLED", false);
    }

    public static boolean isPosPaymentsOnDeposits()
    {
        return getGeneralSettingFlag("POS_PAYMENTS_ON_DEPOSITS", false);
    }

    public static boolean isPettyCashAccountChangeable()
    {
        return getGeneralSettingFlag("PETTY_CASH_ACCOUNT_CHANGEABLE", false);
    }

    public static boolean isOrderedAidModelChangeable()
    {
        return getGeneralSettingFlag("ORDERED_AID_MODEL_CHANGEABLE", false);
    }

    public static boolean isInventoryDeliveryWithoutBill()
    {
        return getGeneralSettingFlag("INVENTORY_DELIVERY_WITHOUT_BILL", false);
    }

    /**
     * The commercial-messages flag as the screens show it: where the clinic asks clients to opt in,
     * the box shows consent, so the stored "do not send" flag is shown inverted.
     */
    public static boolean getReceiveStockFlag(Boolean doNotSend)
    {
        boolean flag = doNotSend != null && doNotSend.booleanValue();
        return isCommercialMessageOptInRequired() ? !flag : flag;
    }

    /** The referral source of the referrer type with the id, or null. */
    public static ReferralSource getReferralSource(Long referrerTypeId, Long referralSourceId)
    {
        if (referrerTypeId != null && referralSourceId != null)
        {
            for (ReferralSource source : globalSettings.getReferralSourcesByType(referrerTypeId))
            {
                if (source.getItemId() == referralSourceId)
                {
                    return source;
                }
            }
        }
        return null;
    }

    /** The reader whose card layout the swiped input is in, or null when none reads it. */
    public static CardSwipeRecord findDataReader(String input)
    {
        for (CardSwipeRecord reader : new CardSwipeRecord[] {new BankCardSwipeRecord(), new AlternateCardSwipeRecord(), new SampleCardSwipeRecord()})
        {
            if (reader.hasMinimumLength(input))
            {
                return reader;
            }
        }
        return null;
    }

    /** Whether the Word document holds a signature placeholder (a shape with the alternative text "signature"). */
    public static boolean hasSignatureField(Document document)
    {
        return !signatureShapes(document).isEmpty();
    }

    /**
     * Asks for a signature for each placeholder of the document and puts it in the placeholder's
     * place; true when at least one was signed.
     */
    public static boolean signDocument(Document document)
    {
        boolean signed = false;
        DocumentBuilder builder = new DocumentBuilder(document);
        for (Shape shape : signatureShapes(document))
        {
            new com.norvaza.oms.gui.reporting.signing.SignatureDialog(GUIUtil.getOMSParentFrame(), true,
                    loadLabels().getString("SIGNATURE_DIALOG_TITLE"), new WordSignatureInserter(builder, shape), true).setVisible(true);
            signed |= loadLabels().getString("SIGNED_LABEL").equals(shape.getAlternativeText());
        }
        return signed;
    }

    private static List<Shape> signatureShapes(Document document)
    {
        List<Shape> shapes = new ArrayList<Shape>();
        NodeCollection nodes = document.getChildNodes(NodeType.SHAPE, true);
        for (int i = 0; i < nodes.getCount(); i++)
        {
            Shape shape = (Shape) nodes.get(i);
            if ("signature".equalsIgnoreCase(shape.getAlternativeText()))
            {
                shapes.add(shape);
            }
        }
        return shapes;
    }

    /**
     * Asks for a signature for each signature field of the form (a field whose name holds
     * "signature") and draws it in the field's box on its page.
     */
    public static void signPdfDocument(PDF pdf)
    {
        PDDocument document = PDFBoxBridge.document(pdf);
        PDAcroForm form = document.getDocumentCatalog().getAcroForm();
        if (form == null)
        {
            return;
        }
        for (PDField field : form.getFieldTree())
        {
            if (field.getFullyQualifiedName() != null && field.getFullyQualifiedName().toLowerCase(Locale.ROOT).contains("signature"))
            {
                for (PDAnnotationWidget widget : field.getWidgets())
                {
                    PDRectangle box = widget.getRectangle();
                    int pageIndex = document.getPages().indexOf(widget.getPage());
                    new com.norvaza.oms.gui.reporting.signing.SignatureDialog(GUIUtil.getOMSParentFrame(), true,
                            loadLabels().getString("SIGNATURE_DIALOG_TITLE"),
                            new PdfSignatureInserter(pdf, Math.max(pageIndex, 0),
                                    new float[] {box.getLowerLeftX(), box.getLowerLeftY(), box.getUpperRightX(), box.getUpperRightY()}),
                            true).setVisible(true);
                }
            }
        }
    }

    public static void logMessage(String message)
    {
        log.info(message);
    }

    /** The clinic's time zone. */
    public static TimeZone getClientTimeZone()
    {
        return globalSettings != null && globalSettings.getClinicTimeZone() != null ? globalSettings.getClinicTimeZone() : timeZone;
    }

    /** Relaunching needs the launcher the installer put beside the client (the executable property). */
    public static boolean isRelaunchSupported()
    {
        return System.getProperty("executable") != null;
    }

    /** Starts the client again through its launcher, then ends this one. */
    public static void relaunch(boolean skipUpdateCheck)
    {
        try
        {
            new ProcessBuilder(skipUpdateCheck ? new String[] {System.getProperty("executable"), "SKIP_UPDATE_CHECK"}
                    : new String[] {System.getProperty("executable")}).start();
        } catch (java.io.IOException e)
        {
            reportError("Unable to relaunch", e);
            return;
        }
        shutdown();
    }

    /**
     * The clinic's loaner settings: the general settings whose key starts with "LOANER_" (e.g.
     * LOANER_PERIOD_DAYS, the number of days an aid is loaned for), by key.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, String> getLoanerSettings()
    {
        Map<String, String> loanerSettings = new HashMap<String, String>();
        Map<String, String> settings = (Map<String, String>) getBeanOrNull("generalSettings");
        if (settings != null)
        {
            for (Map.Entry<String, String> setting : settings.entrySet())
            {
                if (setting.getKey() != null && setting.getKey().startsWith("LOANER_"))
                {
                    loanerSettings.put(setting.getKey(), setting.getValue());
                }
            }
        }
        return loanerSettings;
    }

    /**
     * Prepares a Word template for merging: where the clinic's language is written right to left,
     * its fields are updated with right-to-left text supported.
     */
    public static void prepareMergeDocument(Document document)
    {
        if (!ComponentOrientation.getOrientation(getClientLocale()).isLeftToRight())
        {
            document.getFieldOptions().isBidiTextSupportedOnUpdate(true);
        }
    }

    /**
     * Prepares a Word template merged for several clients: each client's copy starts on a page of
     * its own.
     */
    public static void prepareMultiDocumentMerge(Document document)
    {
        document.startOnNewPage();
    }

    /**
     * Asks the user for the value of each merge field of the template that the mail merge data
     * source does not answer (a field the same for every letter), and puts the values in the
     * fields' places; a field whose prompt is cancelled stays, so the template is found invalid.
     */
    public static void fillMergeFields(Document document)
    {
        Map<String, String> values = new HashMap<String, String>();
        for (String name : document.getMergeFieldNames())
        {
            if (!GenericMailMergeDataSource.isKnownFieldName(name))
            {
                String value = JOptionPane.showInputDialog(GUIUtil.getOMSParentFrame(), name,
                        loadLabels().getString("ENTER_REPORT_PARAMETERS_TITLE"), JOptionPane.QUESTION_MESSAGE);
                if (value != null)
                {
                    values.put(name, value);
                }
            }
        }
        document.replaceMergeFields(values);
    }

    public static boolean isRecallsOnlyPrescriber()
    {
        return getGeneralSettingFlag("RECALLS_ONLY_PRESCRIBER", false);
    }

    public static boolean isRecallFollowUpDate()
    {
        return getGeneralSettingFlag("RECALL_FOLLOW_UP_DATE", false);
    }

    public static boolean isPatientTypeRequired()
    {
        return getGeneralSettingFlag("PATIENT_TYPE_REQUIRED", false);
    }

    public static boolean isRecallStatusRequired()
    {
        return getGeneralSettingFlag("RECALL_STATUS_REQUIRED", false);
    }

    public static boolean isRecallAssigneeRequired()
    {
        return getGeneralSettingFlag("RECALL_ASSIGNEE_REQUIRED", false);
    }

    public static boolean isRecallAssignmentPractitionerOnly()
    {
        return getGeneralSettingFlag("RECALL_ASSIGNMENT_PRACTITIONER_ONLY", false);
    }

    public static boolean isIcdCodeEnabled()
    {
        return getGeneralSettingFlag("ICD_CODE_ENABLED", false);
    }

    public static boolean isCreatePatientLocationPleaseSelect()
    {
        return getGeneralSettingFlag("CREATE_PATIENT_LOCATION_PLEASE_SELECT", false);
    }

    public static boolean showsOptionalInventoryColumn()
    {
        return getGeneralSettingFlag("OPTIONAL_INVENTORY_COLUMN_SHOWN", false);
    }

    /** The audiogram test method preselected for a new audiogram, or null (setting unset). */
    public static Integer getDefaultAudiogramTestMethod()
    {
        String value = getGeneralSetting("DEFAULT_AUDIOGRAM_TEST_METHOD", "");
        return value.isEmpty() ? null : Integer.valueOf(value.trim());
    }

    /** The provider preselected for new work: the logged-on user when the clinic asks for it. */
    public static Long getDefaultProviderId()
    {
        User user = getCurrentUser();
        return user != null && getGeneralSettingFlag("DEFAULT_PROVIDER_IS_USER", false) ? Long.valueOf(user.getUserId()) : null;
    }

    /** The journal entry types shown by default (setting: comma-separated type ids); empty shows all. */
    public static List<Integer> getJournalTypesFilter()
    {
        List<Integer> types = new ArrayList<Integer>();
        for (String id : getGeneralSetting("JOURNAL_TYPES_FILTER", "").split(","))
        {
            if (!id.trim().isEmpty())
            {
                types.add(Integer.valueOf(id.trim()));
            }
        }
        return types;
    }

    /** The fee charged for a return, shared among the returned aids, or null when the clinic charges none. */
    public static BigDecimal getTotalReturnFee()
    {
        String value = getGeneralSetting("TOTAL_RETURN_FEE", "");
        return value.isEmpty() ? null : new BigDecimal(value.trim());
    }

    /**
     * The accounts-payable account of the vendor at the location: the one set for one of the
     * insurers given where there is one, else the vendor's own; 0 when the location has none.
     */
    public static long resolveApAccount(long tripId, long vendorId, Collection insurerIds, Integer subAccountId)
    {
        if (insurerIds != null)
        {
            for (TripVendorInsurer insurer : globalSettings.getTripVendorInsurers(tripId, vendorId))
            {
                if (insurerIds.contains(insurer.getInsurerId()) && insurer.getAPAccountID() != null)
                {
                    return insurer.getAPAccountID();
                }
            }
        }
        for (ClinicVendorInformationDTO vendor : globalSettings.getClinicVendorInformationDTO(tripId, vendorId))
        {
            if (vendor.getAPAccountID() != null && (subAccountId == null || subAccountId.equals(vendor.getSubAccountId())))
            {
                return vendor.getAPAccountID();
            }
        }
        return 0;
    }

    /** Opens an accounts-payable account for the vendor at the location on the server; its id. */
    public static long createApAccount(long tripId, long vendorId, String accountNumber, String payableName)
    {
        Integer id = guiController.omsService.createTripVendor(
                new ClinicVendorInformationDTO(accountNumber, payableName, tripId, vendorId, null, null));
        return id == null ? 0 : id.longValue();
    }

    public static boolean isOriginalDateIgnored()
    {
        return getGeneralSettingFlag("ORIGINAL_DATE_IGNORED", false);
    }

    /** Once the notification dialogs now open are done, brings the main window back to the front. */
    public static void launchLater()
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                if (mainFrame != null)
                {
                    mainFrame.bringToFront();
                }
            }
        });
    }

    /** What the PDF form filler reads besides the report data: the clinic's settings. */
    public static Object getFormFillerContext()
    {
        return globalSettings;
    }

    public static boolean isShowOpenBalance()
    {
        return showOpenBalance;
    }

    public static void setShowOpenBalance(boolean show)
    {
        showOpenBalance = show;
    }

    public static boolean isUSVersion()
    {
        return "US".equalsIgnoreCase(clinicCountry());
    }

    public static boolean isWindowsHost()
    {
        return System.getProperty("os.name", "").toLowerCase(Locale.ROOT).startsWith("windows");
    }

    public static void shutdown()
    {
        System.exit(0);
    }
}
