/*
 * Swing admin panel for viewing and editing the online payment settings: sender address,
 * notification addresses, terms and privacy URLs, payment and receipt page texts, and read-only
 * previews of the email and SMS templates. The panel is its own ResultCallback, so reloadSettings
 * and toggleOnlinePayment send their server requests with this panel as the callback, and every
 * reply comes back through handleSuccess. A map reply refills the fields, the saved snapshots and
 * the template maps, then updates the banner, the buttons and the enabled state. Edits and list
 * selections reach updateSaveButton and the two template view methods through listener objects
 * that each receive this panel. buildLayout must run before anything else touches the components,
 * because it creates every field that the other methods use.
 */
package com.norvaza.oms.gui.admin.payment;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.SendingEmail;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.LinkLabel;
import com.norvaza.oms.gui.common.HtmlToolTip;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.admin.email.SendingEmailComboBox;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.text.html.HTMLEditorKit;

import net.miginfocom.swing.MigLayout;

/**
 * Holds the snapshot of the last values the server sent, so that updateSaveButton can tell whether
 * the user has unsaved edits.
 */
public class OnlinePaymentConfigurationPanel extends ResultPanel implements ResultCallback {

    /**
     * Both icons are loaded once, when the class initializes, and shared by every instance;
     * infoIcon is the icon on each help link.
     */
    private static final ImageIcon infoIcon = OMSClient.loadIcon("INFORMATION_ICON");
    private static final ImageIcon bannerInfoIcon = OMSClient.loadIcon("BANNER_INFORMATION_ICON");

    /**
     * Used for both server operations in this panel: requestConfig to read the
     * "onlinePaymentConfig:" settings and sendConfigUpdate to change them.
     */
    MainWindowActions serverClient;
    /**
     * Always this panel, as set in the constructor. It is passed to every server call and to the
     * setup wizard, so their results arrive at handleSuccess.
     */
    ResultCallback callback;

    private String initialValue;
    /**
     * Last values received from the server for the five text inputs. They stay null until a reply
     * contains the matching key, and updateSaveButton compares them with the field text through
     * blankIfNull.
     */
    private String savedNotificationEmails;
    private String savedTermsUrl;
    private String savedPrivacyUrl;
    private String savedPaymentPageText;
    private String savedReceiptPageText;

    private JPanel settingsPanel;
    private JButton refreshButton;
    private HtmlBannerPanel banner;
    private JButton toggleButton;
    /**
     * Its valid state is changed only while online payment is enabled; see updateSaveButton.
     */
    private OMSEntryPanel optionsPanel;

    SendingEmailComboBox senderEmailCombo;
    JTextField notificationEmailsField;
    JTextField termsUrlField;
    JTextField privacyUrlField;
    JTextArea paymentPageTextArea;
    JTextArea receiptPageTextArea;
    private JButton saveButton;

    /**
     * Its entries are localized label strings, and updateEmailTemplateView picks a template by
     * comparing the selected text with those same labels.
     */
    JList emailTemplateList;
    private LinkLabel emailTemplateHelp;
    JTextField emailSubjectField;
    JEditorPane emailBodyPane;
    private JButton editEmailButton;
    /**
     * Keys are emailRequestSubject, emailRequestBody, emailReceiptSubject and emailReceiptBody.
     * All four are written on each map reply, and the map stays empty before the first one, so the
     * preview then shows null text.
     */
    private HashMap<String,String> emailTemplates = new HashMap<String,String>();

    JList smsTemplateList;
    private LinkLabel smsTemplateHelp;
    JTextPane smsBodyPane;
    private JButton editSmsButton;
    /**
     * Keys are smsRequest and smsReceipt. They are filled by handleSuccess in the same way as
     * emailTemplates.
     */
    private HashMap<String,String> smsTemplates = new HashMap<String,String>();

    /**
     * Builds the components first, because the list models below are set on lists that buildLayout
     * creates. Selecting index 0 on each list fires the selection listeners registered in
     * buildLayout before any server reply has filled the template maps.
     */
    public OnlinePaymentConfigurationPanel(MainWindowActions serverClient) {
        super(new MigLayout("fillx, insets panel"));

        this.serverClient = serverClient;
        this.callback = this;

        buildLayout();
        // Registers a component listener that is given this panel; what happens when the panel is
        // shown is handled there.
        this.addComponentListener(new OnlinePaymentShownAdapter(this));

        // Add entries to the email template list
        DefaultListModel emailModel = new DefaultListModel();
        // The same two label strings must be used here and in the update view methods, because
        // templates are matched by display text. An entry with any other text would match neither
        // branch.
        emailModel.addElement(labels.getString("TEMPLATE_REQUEST_ONLINE_PAYMENT"));
        emailModel.addElement(labels.getString("TEMPLATE_PAYMENT_RECEIPT"));
        emailTemplateList.setModel(emailModel);
        emailTemplateList.setSelectedIndex(0);

        // Add entries to the SMS template list
        DefaultListModel smsModel = new DefaultListModel();
        // The SMS list has the same two entries, in the same order, as the email list.
        smsModel.addElement(labels.getString("TEMPLATE_REQUEST_ONLINE_PAYMENT"));
        smsModel.addElement(labels.getString("TEMPLATE_PAYMENT_RECEIPT"));
        smsTemplateList.setModel(smsModel);
        smsTemplateList.setSelectedIndex(0);

    }

    /**
     * Creates every component, wires its listener and lays it out. One document listener instance
     * is shared by the notification, terms, privacy and both page-text inputs, while the read-only
     * subject and body views get none.
     */
    private void buildLayout() {

        // Add event listeners
        OnlinePaymentDocumentListener documentListener = new OnlinePaymentDocumentListener(this);

        // Main panel holding the banner, the options and the templates
        settingsPanel = new JPanel(new MigLayout("fillx, insets panel, flowy", "", "[]unrel[]unrel[]unrel[fill,grow]"));
        // The four row constraints hold the banner, the toggle button, the options panel and the
        // template tabs, and only the last row grows.
        settingsPanel.setBorder(new TitledBorder(labels.getString("ONLINE_PAYMENT_PANEL_TITLE")));

        // The subtitle follows the state. When online payment is enabled it shows the enabled
        // label. Otherwise a service type of 0 selects the enable-payment-service label, and any
        // other type selects the generic label. For example, enabled false with type 0 gives
        // ONLINE_PAYMENT_ENABLE_PAYMENT_SERVICE_BANNER_LABEL. The URL placeholder inside the
        // chosen text is then replaced by the user guide URL.
        banner = new HtmlBannerPanel(null, labels.getString("ONLINE_PAYMENT_BANNER_LABEL"), bannerInfoIcon, 7,
                GuiConstants.titledPaddedBorder, GuiConstants.whiteE);
        banner.setSubtitle(labels.getString(settings.isOnlinePaymentEnabled() ? "ONLINE_PAYMENT_ENABLED_BANNER_LABEL" :
                (settings.getPaymentServiceType() == 0 ?
                        "ONLINE_PAYMENT_ENABLE_PAYMENT_SERVICE_BANNER_LABEL" : "ONLINE_PAYMENT_BANNER_LABEL"))
                .replace("USER_GUIDE_URL_ONLINE_PAYMENT_SETTINGS",
                        labels.getString("USER_GUIDE_URL_ONLINE_PAYMENT_SETTINGS")));
        settingsPanel.add(banner, "growx");

        toggleButton = new JButton();
        // Text reflects the current state: "disable" while enabled and "enable" otherwise.
        // handleSuccess repeats this after each map reply.
        toggleButton.setText(labels.getString(settings.isOnlinePaymentEnabled() ?
                "DISABLE_ONLINE_PAYMENT_LABEL" : "ENABLE_ONLINE_PAYMENT_LABEL"));
        // Clickable only when the current user has privilege 101 and the payment service type is
        // not 0. This is the same rule handleSuccess applies later.
        toggleButton.setEnabled(OMSClient.getCurrentUser().hasPrivilege(101L)
                && settings.getPaymentServiceType() != 0);
        toggleButton.addActionListener(new OnlinePaymentToggleListener(this));
        settingsPanel.add(toggleButton, "center");

        // Eight rows: four single-line options, then a label row followed by a 150-pixel row for
        // each page-text scroll pane.
        optionsPanel = new OMSEntryPanel(new MigLayout("fillx, insets panel", "[]rel[]",
                "[]unrel[]unrel[]unrel[]unrel[]rel[150]unrel[]rel[150]"));
        optionsPanel.setBorder(new TitledBorder(labels.getString("OPTIONS_PANEL_TITLE")));

        JLabel senderEmailLabel = new JLabel(labels.getString("SENDER_EMAIL_ADDRESS_LABEL"));
        senderEmailLabel.setFont(GuiConstants.plainFont);
        senderEmailCombo = new SendingEmailComboBox(false, false, false, false);
        // The action listener is added after this preselection, so the initial selection is not
        // reported to it.
        senderEmailCombo.selectOnlinePayment();
        senderEmailCombo.setPreferredSize(new Dimension(200, 24));
        senderEmailCombo.addActionListener(new OnlinePaymentSenderEmailListener(this));

        JLabel notificationEmailsLabel = new JLabel(labels.getString("PAYMENT_NOTIFICATION_EMAIL_ADDRESSES_LABEL"));
        notificationEmailsLabel.setFont(GuiConstants.plainFont);
        notificationEmailsField = new JTextField();
        notificationEmailsField.setPreferredSize(new Dimension(300, 24));
        // Typing in any of these inputs reaches the shared document listener created at the top of
        // this method.
        notificationEmailsField.getDocument().addDocumentListener(documentListener);

        JLabel termsUrlLabel = new JLabel(labels.getString("TERMS_OF_SERVICE_URL_LABEL"));
        termsUrlLabel.setFont(GuiConstants.plainFont);
        termsUrlField = new JTextField();
        termsUrlField.setPreferredSize(new Dimension(200, 24));
        termsUrlField.getDocument().addDocumentListener(documentListener);

        JLabel privacyUrlLabel = new JLabel(labels.getString("PRIVACY_STATEMENT_URL_LABEL"));
        privacyUrlLabel.setFont(GuiConstants.plainFont);
        privacyUrlField = new JTextField();
        privacyUrlField.setPreferredSize(new Dimension(200, 24));
        privacyUrlField.getDocument().addDocumentListener(documentListener);

        JLabel paymentPageTextLabel = new JLabel(labels.getString("PAYMENT_PAGE_TEXT_LABEL"));
        paymentPageTextLabel.setFont(GuiConstants.plainFont);
        paymentPageTextArea = new JTextArea();
        JScrollPane paymentPageScrollPane = new JScrollPane();
        paymentPageScrollPane.setViewportView(paymentPageTextArea);
        paymentPageTextArea.getDocument().addDocumentListener(documentListener);

        JLabel receiptPageTextLabel = new JLabel(labels.getString("RECEIPT_PAGE_TEXT_LABEL"));
        receiptPageTextLabel.setFont(GuiConstants.plainFont);
        receiptPageTextArea = new JTextArea();
        JScrollPane receiptPageScrollPane = new JScrollPane();
        receiptPageScrollPane.setViewportView(receiptPageTextArea);
        receiptPageTextArea.getDocument().addDocumentListener(documentListener);

        // Each help link builds its tooltip by substituting the guide URL placeholder in the
        // localized text, then passes the same URL as the link target.
        LinkLabel senderEmailHelp = new LinkLabel(infoIcon, new HtmlToolTip(labels.getString(
                        "ONLINE_PAYMENT_SETTINGS_SENDING_EMAIL_ADDRESS_TOOL_TIP_LABEL").replace(
                        "USER_GUIDE_URL_ONLINE_PAYMENT_SETTINGS_SENDING_EMAIL_ADDRESS",
                        labels.getString("USER_GUIDE_URL_ONLINE_PAYMENT_SETTINGS_SENDING_EMAIL_ADDRESS"))),
                GuiConstants.handCursor, labels.getString("USER_GUIDE_URL_ONLINE_PAYMENT_SETTINGS_SENDING_EMAIL_ADDRESS"));
        LinkLabel notificationEmailsHelp = new LinkLabel(infoIcon, new HtmlToolTip(labels.getString(
                        "ONLINE_PAYMENT_SETTINGS_PAYMENT_NOTIFICATION_EMAIL_ADDRESSES_TOOL_TIP_LABEL").replace(
                        "USER_GUIDE_URL_ONLINE_PAYMENT_SETTINGS_PAYMENT_NOTIFICATION_EMAIL_ADDRESSES",
                        labels.getString("USER_GUIDE_URL_ONLINE_PAYMENT_SETTINGS_PAYMENT_NOTIFICATION_EMAIL_ADDRESSES"))),
                GuiConstants.handCursor, labels.getString("USER_GUIDE_URL_ONLINE_PAYMENT_SETTINGS_PAYMENT_NOTIFICATION_EMAIL_ADDRESSES"));
        LinkLabel termsUrlHelp = new LinkLabel(infoIcon, new HtmlToolTip(labels.getString(
                        "ONLINE_PAYMENT_SETTINGS_TERMS_OF_SERVICE_URL_TOOL_TIP_LABEL").replace(
                        "USER_GUIDE_URL_ONLINE_PAYMENT_SETTINGS_TERMS_OF_SERVICE_URL",
                        labels.getString("USER_GUIDE_URL_ONLINE_PAYMENT_SETTINGS_TERMS_OF_SERVICE_URL"))),
                GuiConstants.handCursor, labels.getString("USER_GUIDE_URL_ONLINE_PAYMENT_SETTINGS_TERMS_OF_SERVICE_URL"));
        LinkLabel policyUrlHelp = new LinkLabel(infoIcon, new HtmlToolTip(labels.getString(
                        "ONLINE_PAYMENT_SETTINGS_PRIVACY_STATEMENT_URL_TOOL_TIP_LABEL").replace(
                        "USER_GUIDE_URL_ONLINE_PAYMENT_SETTINGS_PRIVACY_STATEMENT_URL",
                        labels.getString("USER_GUIDE_URL_ONLINE_PAYMENT_SETTINGS_PRIVACY_STATEMENT_URL"))),
                GuiConstants.handCursor, labels.getString("USER_GUIDE_URL_ONLINE_PAYMENT_SETTINGS_PRIVACY_STATEMENT_URL"));
        LinkLabel paymentPageTextHelp = new LinkLabel(infoIcon, new HtmlToolTip(labels.getString(
                        "ONLINE_PAYMENT_SETTINGS_PAYMENT_PAGE_TEXT_TOOL_TIP_LABEL").replace(
                        "USER_GUIDE_URL_ONLINE_PAYMENT_SETTINGS_PAYMENT_PAGE_TEXT",
                        labels.getString("USER_GUIDE_URL_ONLINE_PAYMENT_SETTINGS_PAYMENT_PAGE_TEXT"))),
                GuiConstants.handCursor, labels.getString("USER_GUIDE_URL_ONLINE_PAYMENT_SETTINGS_PAYMENT_PAGE_TEXT"));
        LinkLabel receiptPageTextHelp = new LinkLabel(infoIcon, new HtmlToolTip(labels.getString(
                        "ONLINE_PAYMENT_SETTINGS_RECEIPT_PAGE_TEXT_TOOL_TIP_LABEL").replace(
                        "USER_GUIDE_URL_ONLINE_PAYMENT_SETTINGS_RECEIPT_PAGE_TEXT",
                        labels.getString("USER_GUIDE_URL_ONLINE_PAYMENT_SETTINGS_RECEIPT_PAGE_TEXT"))),
                GuiConstants.handCursor, labels.getString("USER_GUIDE_URL_ONLINE_PAYMENT_SETTINGS_RECEIPT_PAGE_TEXT"));
        // Hidden at first; updateSaveButton shows it only when saving is allowed and some value
        // differs from what the server last sent.
        saveButton = new JButton(labels.getString("SAVE_BUTTON"), OMSClient.loadIcon("BUTTON_SAVE_ICON"));
        saveButton.setVisible(false);
        saveButton.addActionListener(new OnlinePaymentSaveListener(this));

        // split 2 places two components in one cell. Label and input share the first column and
        // the help icon sits in the second, except in the first row, where the help icon and the
        // save button share that cell.
        optionsPanel.add(senderEmailLabel, "split 2");
        optionsPanel.add(senderEmailCombo, "growx, height 24!");
        optionsPanel.add(senderEmailHelp, "split 2");
        optionsPanel.add(saveButton, "gapleft unrel");
        optionsPanel.add(notificationEmailsLabel, "newline, split 2");
        optionsPanel.add(notificationEmailsField, "growx, height 24!");
        optionsPanel.add(notificationEmailsHelp);
        optionsPanel.add(termsUrlLabel, "newline, split 2");
        optionsPanel.add(termsUrlField, "growx, height 24!");
        optionsPanel.add(termsUrlHelp);
        optionsPanel.add(privacyUrlLabel, "newline, split 2");
        optionsPanel.add(privacyUrlField, "growx, height 24!");
        optionsPanel.add(policyUrlHelp);
        // Each page-text label spans both columns on its own row, and the scroll pane and its help
        // icon share the next row, with the icon aligned to the top.
        optionsPanel.add(paymentPageTextLabel, "newline, span 2");
        optionsPanel.add(paymentPageScrollPane, "newline, grow, span 2, split 2");
        optionsPanel.add(paymentPageTextHelp, "top");
        optionsPanel.add(receiptPageTextLabel, "newline, span 2");
        optionsPanel.add(receiptPageScrollPane, "newline, grow, span 2, split 2");
        optionsPanel.add(receiptPageTextHelp, "top");

        settingsPanel.add(optionsPanel, "grow");

        // Create the panel containing the email templates
        OMSEntryPanel emailTemplatesPanel = new OMSEntryPanel(new MigLayout("insets panel, fillx", "[250]unrel*2[fill,grow]", "[fill,grow]"));

        emailTemplateList = new JList();
        emailTemplateList.setFont(GuiConstants.plainFont);
        emailTemplateList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        emailTemplateList.addListSelectionListener(new OnlinePaymentSelectionListener(this));
        JScrollPane emailListScrollPane = new JScrollPane();
        emailListScrollPane.setViewportView(emailTemplateList);

        emailTemplatesPanel.add(emailListScrollPane, "grow");

        JPanel emailEditPanel = new JPanel(new MigLayout("insets 0", "[]rel[fill,grow]rel[]"));
        // Drops any colon from the shared subject label and trims it, so it reads as a plain
        // caption beside the field.
        JLabel subjectLabel = new JLabel(labels.getString("MESSAGE_SUBJECT_LABEL").replace(":", "").trim());
        subjectLabel.setFont(GuiConstants.plainFont);
        emailEditPanel.add(subjectLabel, "al right");
        emailSubjectField = new JTextField();
        // The subject and body previews are read-only; changes go through the edit button and its
        // listener.
        emailSubjectField.setEditable(false);
        emailEditPanel.add(emailSubjectField);
        emailTemplateHelp = new LinkLabel(infoIcon, new HtmlToolTip(labels.getString(
                        "ONLINE_PAYMENT_SETTINGS_PAYMENT_REQUEST_EMAIL_TEMPLATE_TOOL_TIP_LABEL").replace(
                        "USER_GUIDE_URL_ONLINE_PAYMENT_SETTINGS_PAYMENT_REQUEST_EMAIL_TEMPLATE",
                        labels.getString("USER_GUIDE_URL_ONLINE_PAYMENT_SETTINGS_PAYMENT_REQUEST_EMAIL_TEMPLATE"))),
                GuiConstants.handCursor, labels.getString("USER_GUIDE_URL_ONLINE_PAYMENT_SETTINGS_PAYMENT_REQUEST_EMAIL_TEMPLATE"));
        emailEditPanel.add(emailTemplateHelp, "wrap");
        JLabel bodyLabel = new JLabel(labels.getString("BODY_TEXT_LABEL"));
        bodyLabel.setFont(GuiConstants.plainFont);
        emailEditPanel.add(bodyLabel, "top, al right");
        emailBodyPane = new JEditorPane();
        emailBodyPane.setEditable(false);
        // The HTML editor kit makes the email body render as HTML rather than plain text.
        emailBodyPane.setEditorKit(new HTMLEditorKit());
        JScrollPane emailBodyScrollPane = new JScrollPane();
        emailBodyScrollPane.setViewportView(emailBodyPane);
        emailEditPanel.add(emailBodyScrollPane, "span 2, grow, pushy, wrap");
        editEmailButton = new JButton(labels.getString("EDIT_BUTTON"), OMSClient.loadIcon("BUTTON_EDIT_DETAILS_ICON"));
        editEmailButton.addActionListener(new EmailTemplateActionListener(this));
        emailEditPanel.add(editEmailButton, "span 3, center");

        emailTemplatesPanel.add(emailEditPanel, "center");

        // Create the panel containing the SMS templates
        OMSEntryPanel smsTemplatesPanel = new OMSEntryPanel(new MigLayout("insets panel, fillx", "[250]unrel*2[fill,grow]", "[fill,grow]"));

        smsTemplateList = new JList();
        smsTemplateList.setFont(GuiConstants.plainFont);
        smsTemplateList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The SMS list reports selection changes through a different listener class from the email
        // list.
        smsTemplateList.addListSelectionListener(new TemplateSelectionListener(this));
        JScrollPane smsListScrollPane = new JScrollPane();
        smsListScrollPane.setViewportView(smsTemplateList);

        smsTemplatesPanel.add(smsListScrollPane, "grow");

        JPanel smsEditPanel = new JPanel(new MigLayout("insets 0", "[]rel[]"));
        smsBodyPane = new JTextPane();
        smsBodyPane.setEditable(false);
        // Clearing these sizes with null lets Swing compute them from the content, and the grow,
        // push constraint fills the rest of the space.
        smsBodyPane.setMaximumSize(null);
        smsBodyPane.setPreferredSize(null);
        JScrollPane smsBodyScrollPane = new JScrollPane();
        smsBodyScrollPane.setViewportView(smsBodyPane);
        smsEditPanel.add(smsBodyScrollPane, "grow, push");
        smsTemplateHelp = new LinkLabel(infoIcon, new HtmlToolTip(labels.getString(
                        "ONLINE_PAYMENT_SETTINGS_PAYMENT_REQUEST_SMS_TEMPLATE_TOOL_TIP_LABEL").replace(
                        "USER_GUIDE_URL_ONLINE_PAYMENT_SETTINGS_PAYMENT_REQUEST_SMS_TEMPLATE",
                        labels.getString("USER_GUIDE_URL_ONLINE_PAYMENT_SETTINGS_PAYMENT_REQUEST_SMS_TEMPLATE"))),
                GuiConstants.handCursor, labels.getString("USER_GUIDE_URL_ONLINE_PAYMENT_SETTINGS_PAYMENT_REQUEST_SMS_TEMPLATE"));
        smsEditPanel.add(smsTemplateHelp, "top, wrap");
        editSmsButton = new JButton(labels.getString("EDIT_BUTTON"), OMSClient.loadIcon("BUTTON_EDIT_DETAILS_ICON"));
        editSmsButton.addActionListener(new SmsTemplateActionListener(this));
        smsEditPanel.add(editSmsButton, "span 2, center");

        smsTemplatesPanel.add(smsEditPanel, "center");

        JTabbedPane tabbedPane = new JTabbedPane(SwingConstants.TOP);
        tabbedPane.addTab(labels.getString("EMAIL_TEMPLATES_PANEL_TITLE"), emailTemplatesPanel);
        tabbedPane.addTab(labels.getString("SMS_TEMPLATES_PANEL_TITLE"), smsTemplatesPanel);

        settingsPanel.add(tabbedPane, "grow");
        this.add(settingsPanel, "grow, pushy, wrap");

        // Add the refresh button
        JPanel refreshPanel = new JPanel(new MigLayout("insets panel, center"));
        refreshButton = new JButton(labels.getString("REFRESH_BUTTON"), OMSClient.loadIcon("BUTTON_REFRESH_ICON"));
        refreshPanel.add(refreshButton);
        refreshButton.addActionListener(new OnlinePaymentRefreshListener(this));
        // Docking south keeps the refresh bar below the settings panel.
        this.add(refreshPanel, "grow, dock south");

    }

    /**
     * The action depends on the current state. When online payment is disabled, the setup wizard
     * opens with this panel as its callback. When it is enabled, a single "enabled"="false" update
     * is sent, and the reply reaches handleSuccess. A reply that is not a Map or a SendingEmail
     * triggers a full reloadSettings.
     */
    final void toggleOnlinePayment(ActionEvent actionEvent) {

        // If the service is not enabled, open the setup wizard. If it is enabled,
        // just send a request to disable it.
        if(!settings.isOnlinePaymentEnabled()) {
            OnlinePaymentSetupWizard wizard = new OnlinePaymentSetupWizard(GUIUtil.getOMSParentFrame(), true,
                    serverClient, this.callback);
            wizard.setVisible(true);
        } else {
            Map<String,String> args = new HashMap<String, String>();
            args.put("enabled", String.valueOf(false));
            serverClient.sendConfigUpdate("onlinePaymentConfig:", null, args, false, callback);
        }

    }

    /**
     * Recomputes whether Save is usable and whether it is shown. Call it after any change to the
     * inputs, the sender selection, the enabled flag or the saved snapshots.
     */
    final void updateSaveButton() {

        boolean emailsValid = true;
        if(!notificationEmailsField.getText().isEmpty()) {
            for(String emailAddress : Arrays.asList(notificationEmailsField.getText().split(","))) {
                if(emailsValid) {
                    emailsValid = OMSUtil.isValidEmailAddress(emailAddress.trim());
                }
            }
        }

        // Save only if a sending email is selected and if there are multiple emails, all are valid.
        SendingEmail onlinePaymentEmail = settings.getSendingEmailByType(6);
        // A sender must be selected (index not -1) and every address must pass the check.
        boolean valid = senderEmailCombo.getSelectedIndex() != -1
                && emailsValid;

        // Enabling also requires online payment to be on and the current user to hold privilege
        // 101.
        saveButton.setEnabled(valid && settings.isOnlinePaymentEnabled()
                && OMSClient.getCurrentUser().hasPrivilege(101L));

        // Visible only when enabled and the sender differs from the configured one or at least
        // one text setting differs from its last saved value. Both sides pass through
        // blankIfNull, so a setting the server never sent is compared through the same
        // normalisation as the field text.
        saveButton.setVisible(saveButton.isEnabled()
                && (onlinePaymentEmail == null || !onlinePaymentEmail.equals(senderEmailCombo.getSelectedSendingEmail())
                    || !OMSUtil.blankIfNull(savedNotificationEmails).equals(OMSUtil.blankIfNull(notificationEmailsField.getText()))
                    || !OMSUtil.blankIfNull(savedTermsUrl).equals(OMSUtil.blankIfNull(termsUrlField.getText()))
                    || !OMSUtil.blankIfNull(savedPrivacyUrl).equals(OMSUtil.blankIfNull(privacyUrlField.getText()))
                    || !OMSUtil.blankIfNull(savedPaymentPageText).equals(OMSUtil.blankIfNull(paymentPageTextArea.getText()))
                    || !OMSUtil.blankIfNull(savedReceiptPageText).equals(OMSUtil.blankIfNull(receiptPageTextArea.getText()))));

        // Only change the valid status if Online Payment is enabled, otherwise
        // leave it alone.
        if(settings.isOnlinePaymentEnabled()) {
            // While disabled, the options panel keeps whatever valid state it already had.
            optionsPanel.setValid(valid);
        }

    }

    /**
     * Reloads the sender choices and reselects the online payment sender, then requests the
     * configuration. The server reply is delivered to this panel's handleSuccess, which refreshes
     * the fields.
     */
    final void reloadSettings() {

        // Reload the sending email settings
        senderEmailCombo.reloadItems();
        senderEmailCombo.selectOnlinePayment();

        // Send a request to get the config
        serverClient.requestConfig("onlinePaymentConfig:", (String)null, callback);

    }

    /**
     * Starts from the request template's tooltip and help URL and switches them only for the
     * receipt entry. With no selection, subject and body stay null and the edit button is
     * disabled. A selection whose text matches neither label shows null text but still enables the
     * edit button.
     */
    final void updateEmailTemplateView() {

        // Show the selected mail template in the view
        String templateName = null;
        String subject = null;
        String body = null;
        HtmlToolTip toolTip = new HtmlToolTip(labels.getString(
                        "ONLINE_PAYMENT_SETTINGS_PAYMENT_REQUEST_EMAIL_TEMPLATE_TOOL_TIP_LABEL").replace(
                        "USER_GUIDE_URL_ONLINE_PAYMENT_SETTINGS_PAYMENT_REQUEST_EMAIL_TEMPLATE",
                        labels.getString("USER_GUIDE_URL_ONLINE_PAYMENT_SETTINGS_PAYMENT_REQUEST_EMAIL_TEMPLATE")));
        String helpUrl = labels.getString("USER_GUIDE_URL_ONLINE_PAYMENT_SETTINGS_PAYMENT_REQUEST_EMAIL_TEMPLATE");
        // getSelectedIndex returns -1 when nothing is selected, which leaves every value at its
        // default.
        if(emailTemplateList.getSelectedIndex() >= 0) {
            templateName = (String)emailTemplateList.getModel().getElementAt(emailTemplateList.getSelectedIndex());
            if(templateName.equals(labels.getString("TEMPLATE_REQUEST_ONLINE_PAYMENT"))) {
                subject = emailTemplates.get("emailRequestSubject");
                body = emailTemplates.get("emailRequestBody");
            } else if(templateName.equals(labels.getString("TEMPLATE_PAYMENT_RECEIPT"))) {
                subject = emailTemplates.get("emailReceiptSubject");
                body = emailTemplates.get("emailReceiptBody");
                toolTip = new HtmlToolTip(labels.getString(
                        "ONLINE_PAYMENT_SETTINGS_PAYMENT_RECEIPT_EMAIL_TEMPLATE_TOOL_TIP_LABEL").replace(
                        "USER_GUIDE_URL_ONLINE_PAYMENT_SETTINGS_PAYMENT_RECEIPT_EMAIL_TEMPLATE",
                        labels.getString("USER_GUIDE_URL_ONLINE_PAYMENT_SETTINGS_PAYMENT_RECEIPT_EMAIL_TEMPLATE")));
                helpUrl = labels.getString("USER_GUIDE_URL_ONLINE_PAYMENT_SETTINGS_PAYMENT_RECEIPT_EMAIL_TEMPLATE");
            }
        }

        // The help link is updated even when nothing is selected, so it points back to the request
        // template's guide page.
        emailTemplateHelp.setToolTip(toolTip);
        emailTemplateHelp.setUrl(helpUrl);
        emailSubjectField.setText(subject);
        emailBodyPane.setText(body);
        // Moving the caret to 0 after replacing the text scrolls the preview back to the top.
        emailBodyPane.setCaretPosition(0);
        // Editing needs online payment enabled and a selected template; the user privilege is not
        // checked here.
        editEmailButton.setEnabled(settings.isOnlinePaymentEnabled()
                && templateName != null);

    }

    /**
     * Mirrors updateEmailTemplateView for the SMS list. It works on a body only, and uses the
     * smsRequest and smsReceipt keys.
     */
    final void updateSmsTemplateView() {

        String templateName = null;
        String body = null;
        HtmlToolTip toolTip = new HtmlToolTip(labels.getString(
                        "ONLINE_PAYMENT_SETTINGS_PAYMENT_REQUEST_SMS_TEMPLATE_TOOL_TIP_LABEL").replace(
                        "USER_GUIDE_URL_ONLINE_PAYMENT_SETTINGS_PAYMENT_REQUEST_SMS_TEMPLATE",
                        labels.getString("USER_GUIDE_URL_ONLINE_PAYMENT_SETTINGS_PAYMENT_REQUEST_SMS_TEMPLATE")));
        String helpUrl = labels.getString("USER_GUIDE_URL_ONLINE_PAYMENT_SETTINGS_PAYMENT_REQUEST_SMS_TEMPLATE");

        // Show the selected SMS template in the view
        if(smsTemplateList.getSelectedIndex() >= 0) {
            templateName = (String)smsTemplateList.getModel().getElementAt(smsTemplateList.getSelectedIndex());
            if(templateName.equals(labels.getString("TEMPLATE_REQUEST_ONLINE_PAYMENT"))) {
                body = smsTemplates.get("smsRequest");
            } else if(templateName.equals(labels.getString("TEMPLATE_PAYMENT_RECEIPT"))) {
                body = smsTemplates.get("smsReceipt");
                toolTip = new HtmlToolTip(labels.getString(
                        "ONLINE_PAYMENT_SETTINGS_PAYMENT_RECEIPT_SMS_TEMPLATE_TOOL_TIP_LABEL").replace(
                        "USER_GUIDE_URL_ONLINE_PAYMENT_SETTINGS_PAYMENT_RECEIPT_SMS_TEMPLATE",
                        labels.getString("USER_GUIDE_URL_ONLINE_PAYMENT_SETTINGS_PAYMENT_RECEIPT_SMS_TEMPLATE")));
                helpUrl = labels.getString("USER_GUIDE_URL_ONLINE_PAYMENT_SETTINGS_PAYMENT_RECEIPT_SMS_TEMPLATE");
            }
        }

        smsTemplateHelp.setToolTip(toolTip);
        smsTemplateHelp.setUrl(helpUrl);
        smsBodyPane.setText(body);
        smsBodyPane.setCaretPosition(0);
        // The edit button follows the same rule as in the email view: enabled flag plus a selected
        // template.
        editSmsButton.setEnabled(settings.isOnlinePaymentEnabled() && templateName != null);

    }

    /**
     * Handles three kinds of reply. A Map carries configuration, a SendingEmail means the sender
     * list changed, and any other result causes a full reload from the server.
     */
    @Override
    public void handleSuccess(Object result) {

        if(result instanceof Map) {

            Map onlinePaymentSettings = (Map)result;

            // Only keys present in the reply change the enabled flag, the text fields and their
            // snapshots; a missing key leaves the previous value in place.
            if(onlinePaymentSettings.containsKey("enabled")) {
                // Boolean.valueOf yields true only for "true", ignoring case. For example, "TRUE"
                // gives true, while "yes" or "1" gives false.
                settings.setOnlinePaymentEnabled(Boolean.valueOf(onlinePaymentSettings.get("enabled").toString()));
            }
            if(onlinePaymentSettings.containsKey("paymentNotificationEmailAddresses")) {
                // Each snapshot is assigned before setText, so whatever the document listener runs
                // during setText already sees the new saved value.
                savedNotificationEmails = onlinePaymentSettings.get("paymentNotificationEmailAddresses").toString();
                notificationEmailsField.setText(savedNotificationEmails);
            }
            if(onlinePaymentSettings.containsKey("termsOfServiceURL")) {
                savedTermsUrl = onlinePaymentSettings.get("termsOfServiceURL").toString();
                termsUrlField.setText(savedTermsUrl);
            }
            if(onlinePaymentSettings.containsKey("privacyStatementURL")) {
                savedPrivacyUrl = onlinePaymentSettings.get("privacyStatementURL").toString();
                privacyUrlField.setText(savedPrivacyUrl);
            }
            if(onlinePaymentSettings.containsKey("paymentPageText")) {
                savedPaymentPageText = onlinePaymentSettings.get("paymentPageText").toString();
                paymentPageTextArea.setText(savedPaymentPageText);
            }
            if(onlinePaymentSettings.containsKey("receiptPageText")) {
                savedReceiptPageText = onlinePaymentSettings.get("receiptPageText").toString();
                receiptPageTextArea.setText(savedReceiptPageText);
            }

            // Templates are always rewritten on a map reply. A key the server did not send falls
            // back to the localized default text.
            smsTemplates.put("smsRequest", onlinePaymentSettings.containsKey("smsRequest")
                    ? onlinePaymentSettings.get("smsRequest").toString()
                    : labels.getString("ONLINE_PAYMENT_SMS_REQUEST"));
            emailTemplates.put("emailRequestSubject", onlinePaymentSettings.containsKey("emailRequestSubject")
                    ? onlinePaymentSettings.get("emailRequestSubject").toString()
                    : labels.getString("ONLINE_PAYMENT_EMAIL_REQUEST_SUBJECT"));
            emailTemplates.put("emailRequestBody", onlinePaymentSettings.containsKey("emailRequestBody")
                    ? onlinePaymentSettings.get("emailRequestBody").toString()
                    : labels.getString("ONLINE_PAYMENT_EMAIL_REQUEST_BODY"));
            smsTemplates.put("smsReceipt", onlinePaymentSettings.containsKey("smsReceipt")
                    ? onlinePaymentSettings.get("smsReceipt").toString()
                    : labels.getString("ONLINE_PAYMENT_SMS_RECEIPT"));
            emailTemplates.put("emailReceiptSubject", onlinePaymentSettings.containsKey("emailReceiptSubject")
                    ? onlinePaymentSettings.get("emailReceiptSubject").toString()
                    : labels.getString("ONLINE_PAYMENT_EMAIL_RECEIPT_SUBJECT"));
            emailTemplates.put("emailReceiptBody", onlinePaymentSettings.containsKey("emailReceiptBody")
                    ? onlinePaymentSettings.get("emailReceiptBody").toString()
                    : labels.getString("ONLINE_PAYMENT_EMAIL_RECEIPT_BODY"));

            // Update the banner and buttons to match the server state
            banner.setSubtitle(labels.getString(settings.isOnlinePaymentEnabled()
                        ? "ONLINE_PAYMENT_ENABLED_BANNER_LABEL" :
                        (settings.getPaymentServiceType() == 0 ?
                        "ONLINE_PAYMENT_ENABLE_PAYMENT_SERVICE_BANNER_LABEL" : "ONLINE_PAYMENT_BANNER_LABEL"))
                    .replace("USER_GUIDE_URL_ONLINE_PAYMENT_SETTINGS",
                        labels.getString("USER_GUIDE_URL_ONLINE_PAYMENT_SETTINGS")));
            // The toggle label and enabled state are recomputed with the same rules buildLayout
            // used, now based on the updated enabled flag.
            toggleButton.setText(labels.getString(settings.isOnlinePaymentEnabled() ?
                        "DISABLE_ONLINE_PAYMENT_LABEL" : "ENABLE_ONLINE_PAYMENT_LABEL"));
            toggleButton.setEnabled(OMSClient.getCurrentUser().hasPrivilege(101L)
                    && settings.getPaymentServiceType() != 0);

            // Enable the inputs based on whether Online Payment is enabled
            senderEmailCombo.setEnabled(settings.isOnlinePaymentEnabled());
            // Every input follows the enabled flag, so a disabled configuration is read-only in
            // this panel.
            notificationEmailsField.setEnabled(settings.isOnlinePaymentEnabled());
            termsUrlField.setEnabled(settings.isOnlinePaymentEnabled());
            privacyUrlField.setEnabled(settings.isOnlinePaymentEnabled());
            paymentPageTextArea.setEnabled(settings.isOnlinePaymentEnabled());
            receiptPageTextArea.setEnabled(settings.isOnlinePaymentEnabled());
            // This value is replaced straight away by updateSaveButton, which adds the validity
            // and privilege checks and decides visibility.
            saveButton.setEnabled(settings.isOnlinePaymentEnabled());
            // Refresh is usable only while online payment is enabled.
            refreshButton.setEnabled(settings.isOnlinePaymentEnabled());
            // Runs after the snapshots and fields are refilled, so freshly loaded values compare
            // equal and Save stays hidden unless the sender differs.
            updateSaveButton();

            // Update the views with the new information
            updateEmailTemplateView();
            // The template previews are redrawn after the maps are refilled, so they show the
            // values just received.
            updateSmsTemplateView();

        } else if(result instanceof SendingEmail) {

            // Reload the sending email settings
            senderEmailCombo.reloadItems();
            // Only the sender combo is refreshed and reselected for this reply; the other fields
            // keep their contents.
            senderEmailCombo.selectOnlinePayment();
            senderEmailCombo.setEnabled(settings.isOnlinePaymentEnabled());

        } else {
            // Reload the configuration from the server
            reloadSettings();
        }

    }

    /**
     * Returns the localized panel title as the panel's text form.
     */
    @Override
    public String toString() {
        return labels.getString("ONLINE_PAYMENT_CONFIGURATION_PANEL_TITLE");
    }

}
