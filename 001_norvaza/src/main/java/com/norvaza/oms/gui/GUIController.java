package com.norvaza.oms.gui;

import com.aspose.words.Document;
import com.mallardsoft.tuple.Pair;
import com.norvaza.common.GenericListItem;
import com.norvaza.common.GlobalConstants;
import com.norvaza.common.address.EmailRecipient;
import com.norvaza.common.address.FaxRecipient;
import com.norvaza.common.aws.AWSService;
import com.norvaza.common.client.ClientReferralSourceHistory;
import com.norvaza.ebilling.Invoice;
import com.norvaza.ebilling.claim.wsib.WSIBClaim;
import com.norvaza.messaging.email.GenericEmailRecipient;
import com.norvaza.messaging.email.MergeVariable;
import com.norvaza.messaging.email.OnlinePaymentRequestEmailNotification;
import com.norvaza.messaging.sms.OnlinePaymentRequestSMSNotification;
import com.norvaza.oms.client.notification.ChatMessageListenerContainer;
import com.norvaza.oms.client.notification.NotificationMessageListenerContainer;
import com.norvaza.oms.common.ClinicVendorInformationDTO;
import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.Person;
import com.norvaza.oms.common.ServicePlan;
import com.norvaza.oms.common.TripVendorInsurer;
import com.norvaza.oms.common.accounting.ARTransaction;
import com.norvaza.oms.common.accounting.Account;
import com.norvaza.oms.common.accounting.AccountingTemplate;
import com.norvaza.oms.common.accounting.BankDeposit;
import com.norvaza.oms.common.accounting.ClientARJournalEntry;
import com.norvaza.oms.common.accounting.ClientARTransaction;
import com.norvaza.oms.common.accounting.ClientCredit;
import com.norvaza.oms.common.accounting.ClientMiscCredit;
import com.norvaza.oms.common.accounting.ClientPayment;
import com.norvaza.oms.common.accounting.ClientPaymentOrderApplication;
import com.norvaza.oms.common.accounting.ClientRefund;
import com.norvaza.oms.common.accounting.Credit;
import com.norvaza.oms.common.accounting.CreditReceiver;
import com.norvaza.oms.common.accounting.InsurerCredit;
import com.norvaza.oms.common.accounting.InsurerDisplayableARTransaction;
import com.norvaza.oms.common.accounting.InsurerMiscCredit;
import com.norvaza.oms.common.accounting.InsurerPayment;
import com.norvaza.oms.common.accounting.InsurerPaymentApplication;
import com.norvaza.oms.common.accounting.InsurerPaymentCreditApplication;
import com.norvaza.oms.common.accounting.InsurerRefund;
import com.norvaza.oms.common.accounting.InvoicePaymentApplication;
import com.norvaza.oms.common.accounting.ManufacturerBill;
import com.norvaza.oms.common.accounting.Payment;
import com.norvaza.oms.common.accounting.PaymentApplication;
import com.norvaza.oms.common.accounting.PaymentMethod;
import com.norvaza.oms.common.accounting.Refund;
import com.norvaza.oms.common.accounting.RevenueGroup;
import com.norvaza.oms.common.accounting.batch.AccountingSynchronizationMessage;
import com.norvaza.oms.common.accounting.batch.AccountingSynchronizationObjectIdentifier;
import com.norvaza.oms.common.accounting.batch.AccountingSynchronizationResponse;
import com.norvaza.oms.common.accounting.batch.AccountingSynchronizationTransaction;
import com.norvaza.oms.common.accounting.batch.SkippedMessage;
import com.norvaza.oms.common.address.Logo;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.carecredit.FinancingPayment;
import com.norvaza.oms.common.carecredit.FinancingRefund;
import com.norvaza.oms.common.chat.ChatConversation;
import com.norvaza.oms.common.client.AlternateContact;
import com.norvaza.oms.common.client.AudiogramShape;
import com.norvaza.oms.common.client.Audiometer;
import com.norvaza.oms.common.client.Branch;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientALD;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.client.ClientAudiologyStatus;
import com.norvaza.oms.common.client.ClientField;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.ClientInformation;
import com.norvaza.oms.common.client.ClientJournalEntry;
import com.norvaza.oms.common.client.ClientJournalEntrySet;
import com.norvaza.oms.common.client.ClientJournalEntryType;
import com.norvaza.oms.common.client.ClientRecallInformation;
import com.norvaza.oms.common.client.ClientRecallInformationDto;
import com.norvaza.oms.common.client.ClientTypeGrouping;
import com.norvaza.oms.common.client.ClientTypeGroupingClient;
import com.norvaza.oms.common.client.HearingLossType;
import com.norvaza.oms.common.client.HeidiHealthClientJournalEntry;
import com.norvaza.oms.common.client.InsurancePolicy;
import com.norvaza.oms.common.client.NoteType;
import com.norvaza.oms.common.client.Physician;
import com.norvaza.oms.common.client.PhysicianType;
import com.norvaza.oms.common.client.RecallStatus;
import com.norvaza.oms.common.client.RecallType;
import com.norvaza.oms.common.client.SendingEmail;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.client.TargetedClientInformationSet;
import com.norvaza.oms.common.client.ThirdPartyEmail;
import com.norvaza.oms.common.clientreporting.FieldGenerator;
import com.norvaza.oms.common.clientreporting.ReportTemplate;
import com.norvaza.oms.common.clientreporting.correspondence.CorrespondenceBody;
import com.norvaza.oms.common.document.DocumentCategory;
import com.norvaza.oms.common.document.DocumentWorkflowStatus;
import com.norvaza.oms.common.document.GenericDocument;
import com.norvaza.oms.common.document.GenericPatientDocument;
import com.norvaza.oms.common.document.GenericPatientOnlineForm;
import com.norvaza.oms.common.document.PatientDocument;
import com.norvaza.oms.common.document.PatientForm;
import com.norvaza.oms.common.document.TransmittedDocument;
import com.norvaza.oms.common.document.fax.OutboundFax;
import com.norvaza.oms.common.document.it.DeliveryNoteDocument;
import com.norvaza.oms.common.document.medicalreporting.TextSnippet;
import com.norvaza.oms.common.document.medicalreporting.TextSnippetCategory;
import com.norvaza.oms.common.document.merge.MailMergeRequest;
import com.norvaza.oms.common.document.merge.MailMergeResponse;
import com.norvaza.oms.common.document.merge.MergeTemplate;
import com.norvaza.oms.common.exception.reporting.ReportAccessException;
import com.norvaza.oms.common.exception.server.LoggedOnElsewhereException;
import com.norvaza.oms.common.exception.server.NotLoggedOnException;
import com.norvaza.oms.common.form.FormsRequest;
import com.norvaza.oms.common.form.FormsRequestDto;
import com.norvaza.oms.common.form.FormsRequestForm;
import com.norvaza.oms.common.form.FormsRequestTablet;
import com.norvaza.oms.common.form.HTMLForm;
import com.norvaza.oms.common.il.accounting.ClientPayment_IL;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerHearingAidModelCoverage;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.insurer.InsurerOrderCoverage;
import com.norvaza.oms.common.insurer.InsurerReturnCredit;
import com.norvaza.oms.common.insurer.InsurerSaleableCoverage;
import com.norvaza.oms.common.inventory.MonthlyInventoryReport;
import com.norvaza.oms.common.it.client.Client_IT;
import com.norvaza.oms.common.it.document.DeliveryNote;
import com.norvaza.oms.common.it.order.ClientOrder_IT;
import com.norvaza.oms.common.it.product.StockAid_IT;
import com.norvaza.oms.common.luc.DailySalesReconciliation;
import com.norvaza.oms.common.manufacturer.Manufacturer;
import com.norvaza.oms.common.manufacturer.ManufacturerID;
import com.norvaza.oms.common.marketing.ClientGroup;
import com.norvaza.oms.common.marketing.ClientGroupingClient;
import com.norvaza.oms.common.marketing.CompositeQuery;
import com.norvaza.oms.common.marketing.EmailHeaderFooterTemplate;
import com.norvaza.oms.common.marketing.EmailTemplate;
import com.norvaza.oms.common.marketing.GenericEmailTemplateTranslation;
import com.norvaza.oms.common.marketing.Interaction;
import com.norvaza.oms.common.marketing.MarketingCampaign;
import com.norvaza.oms.common.marketing.MarketingCampaignDto;
import com.norvaza.oms.common.marketing.MarketingCampaignTemplate;
import com.norvaza.oms.common.marketing.ReferralSource;
import com.norvaza.oms.common.marketing.ReferrerType;
import com.norvaza.oms.common.notification.FinancingWebhookNotification;
import com.norvaza.oms.common.notification.FormsRequestNotification;
import com.norvaza.oms.common.notification.InteractiveSmsMessageRecievedNotification;
import com.norvaza.oms.common.notification.InteractiveSmsMessageSentNotification;
import com.norvaza.oms.common.notification.InteractiveSmsMessageStatusUpdateReceivedNotification;
import com.norvaza.oms.common.notification.MarketingAutomationCampaignNotification;
import com.norvaza.oms.common.notification.RecallNotification;
import com.norvaza.oms.common.order.AidOrder;
import com.norvaza.oms.common.order.AidStateTransition;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.common.order.DiscountReason;
import com.norvaza.oms.common.order.NewAidOrder;
import com.norvaza.oms.common.order.RepairReason;
import com.norvaza.oms.common.order.RepairType;
import com.norvaza.oms.common.order.StockOrder;
import com.norvaza.oms.common.product.Accessory;
import com.norvaza.oms.common.product.Bundle;
import com.norvaza.oms.common.product.HearingAid;
import com.norvaza.oms.common.product.HearingAidID;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.ManufacturerRepairPricing;
import com.norvaza.oms.common.product.Repair;
import com.norvaza.oms.common.product.Saleable;
import com.norvaza.oms.common.product.SaleableTripPricing;
import com.norvaza.oms.common.product.StockAid;
import com.norvaza.oms.common.redis.RedisItem;
import com.norvaza.oms.common.reporting.ReportRequest;
import com.norvaza.oms.common.reporting.ReportResponse;
import com.norvaza.oms.common.reporting.ReportUser;
import com.norvaza.oms.common.returns.NewAidReturn;
import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.common.returns.ReturnOrderCreditApplication;
import com.norvaza.oms.common.returns.ReturnOrderID;
import com.norvaza.oms.common.returns.ReturnOrderInsurerCreditApplication;
import com.norvaza.oms.common.sms.SmsConversation;
import com.norvaza.oms.common.sms.SmsConversationMessage;
import com.norvaza.oms.common.sms.SmsSendingNumber;
import com.norvaza.oms.common.telehealth.VideoConferencePlatform;
import com.norvaza.oms.common.us.Clearinghouse;
import com.norvaza.oms.common.us.HCFAFieldOverride;
import com.norvaza.oms.common.us.HCPCSModifier;
import com.norvaza.oms.common.us.ICDCode;
import com.norvaza.oms.common.us.accounting.ClientPayment_US;
import com.norvaza.oms.common.us.claim.InsuranceClaim;
import com.norvaza.oms.common.us.claim.InsuranceClaimInsurerClaim;
import com.norvaza.oms.common.us.claim.InsuranceClaimStatus;
import com.norvaza.oms.common.us.client.ClientInsuranceInformation;
import com.norvaza.oms.common.us.client.Client_US;
import com.norvaza.oms.common.us.insurer.Insurer_US;
import com.norvaza.oms.common.us.order.ClientOrder_US;
import com.norvaza.oms.common.us.returns.ReturnOrder_US;
import com.norvaza.oms.common.us.user.ProviderTrip;
import com.norvaza.oms.common.user.Role;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.controller.OMSControllerInterface;
import com.norvaza.oms.gui.actions.AuxiliaryAction;
import com.norvaza.oms.gui.actions.CareCreditAction;
import com.norvaza.oms.gui.actions.CareCreditLaunchAction;
import com.norvaza.oms.gui.actions.CareCreditMenuAction;
import com.norvaza.oms.gui.actions.CareCreditQuickScreenAction;
import com.norvaza.oms.gui.actions.ClearLongAction;
import com.norvaza.oms.gui.actions.ClearNoteAction;
import com.norvaza.oms.gui.actions.ClientIdentifyAction;
import com.norvaza.oms.gui.actions.ClientInfoUpdateAction;
import com.norvaza.oms.gui.actions.ClientReportAction;
import com.norvaza.oms.gui.actions.ClientSelectionAction;
import com.norvaza.oms.gui.actions.ClientSubmitAction;
import com.norvaza.oms.gui.actions.ControllerCallAction;
import com.norvaza.oms.gui.actions.ControllerMenuAction;
import com.norvaza.oms.gui.actions.ControllerViewAction;
import com.norvaza.oms.gui.actions.CopyClientAction;
import com.norvaza.oms.gui.actions.CounselEarMenuAction;
import com.norvaza.oms.gui.actions.DelegatingPrivilegeAction;
import com.norvaza.oms.gui.actions.EditSelectionAction;
import com.norvaza.oms.gui.actions.FormsRequestAction;
import com.norvaza.oms.gui.actions.HealthCardCheckedAction;
import com.norvaza.oms.gui.actions.HeidiHealthMenuAction;
import com.norvaza.oms.gui.actions.NoahImportSettingsAction;
import com.norvaza.oms.gui.actions.OpenAccountAction;
import com.norvaza.oms.gui.actions.OpenBillingAction;
import com.norvaza.oms.gui.actions.OpenClientFileAction;
import com.norvaza.oms.gui.actions.OpenModalDialogAction;
import com.norvaza.oms.gui.actions.OpenPrescriptionAction;
import com.norvaza.oms.gui.actions.PrivilegeCheckedAction;
import com.norvaza.oms.gui.actions.PrivilegeCheckedOpenAction;
import com.norvaza.oms.gui.actions.PrivilegeGatedAction;
import com.norvaza.oms.gui.actions.PrivilegeGatedMenuAction;
import com.norvaza.oms.gui.actions.PrivilegedTaskAction;
import com.norvaza.oms.gui.actions.QuickAddExcludedAction;
import com.norvaza.oms.gui.actions.RefreshClientAction;
import com.norvaza.oms.gui.actions.SelectClientAction;
import com.norvaza.oms.gui.actions.SelectClientIdAction;
import com.norvaza.oms.gui.actions.SelectedClientAction;
import com.norvaza.oms.gui.actions.ShowEncounterAction;
import com.norvaza.oms.gui.actions.ShowMessagesAction;
import com.norvaza.oms.gui.actions.SimpleControllerAction;
import com.norvaza.oms.gui.actions.StockOrderAction;
import com.norvaza.oms.gui.actions.StockOrderReceiveAction;
import com.norvaza.oms.gui.actions.ToolsMenuAction;
import com.norvaza.oms.gui.actions.TripLocationAction;
import com.norvaza.oms.gui.actions.UpdateMasterAction;
import com.norvaza.oms.gui.actions.UserListAction;
import com.norvaza.oms.gui.actions.VideoConferenceAction;
import com.norvaza.oms.gui.actions.WorkflowAction;
import com.norvaza.oms.gui.actions.general.GeneralMenuAction;
import com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel;
import com.norvaza.oms.gui.admin.payment.TransactionProgressDialog;
import com.norvaza.oms.gui.browser.CustomerBrowserPanel;
import com.norvaza.oms.gui.client.CareCreditProcessingDialog;
import com.norvaza.oms.gui.client.ClientNoteDialog;
import com.norvaza.oms.gui.client.SelectOrCreateQuickAddDialog;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.MixedItemTableModel;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.decorator.GUIControllerBaseDecorator;
import com.norvaza.oms.gui.documents.DocumentActionHandler;
import com.norvaza.oms.gui.form.ClientDiscrepancyDialog;
import com.norvaza.oms.gui.form.ClientFormReader;
import com.norvaza.oms.gui.login.LoginDialog;
import com.norvaza.oms.gui.login.ReauthenticateDialog;
import com.norvaza.oms.gui.reporting.pdf.PDFReportDisplayEngine;
import com.norvaza.oms.gui.reporting.viewer.jasper.OMSJRDisplayEngine;
import com.norvaza.oms.gui.returns.ReturnItemsPanel;
import com.norvaza.oms.gui.toolbar.CollapsibleSectionPanel;
import com.norvaza.oms.gui.toolbar.MainToolbar;
import com.norvaza.oms.pricingupdate.PricingUpdate;
import com.norvaza.oms.pricingupdate.PricingUpdateItem;
import com.norvaza.oms.pricingupdate.notification.PricingUpdateNotification;
import com.norvaza.oms.reporting.jasper.custom.AudiologicalFieldGenerator;
import com.norvaza.oms.reporting.jasper.engine.ReportDisplayEngine;
import com.norvaza.oms.service.OMSService;
import com.norvaza.oms.service.payment.CardDetails;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;
import com.norvaza.scheduling.common.EventInformation;
import com.norvaza.scheduling.common.SchedulingEventType;
import com.norvaza.scheduling.common.SchedulingLocation;
import com.norvaza.scheduling.common.SchedulingResource;
import com.norvaza.scheduling.common.SchedulingResourceType;
import com.norvaza.scheduling.common.VideoConferenceSession;
import com.norvaza.scheduling.common.notification.EventNotification;
import hirondelle.date4j.DateTime;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Callable;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.JTextComponent;
import org.apache.log4j.Logger;
import org.faceless.pdf2.PDF;
import org.faceless.pdf2.viewer2.DocumentViewport;




/**
 * The controller behind every screen: each action of {@link MainWindowActions} restarts the
 * inactivity timer, shows a status message, disables the controls and starts the task that does
 * the work; the task's prepare turns the controls back on and shows the result.
 *
 * <p>It is the Spring bean "guiController"; its services are the remote proxies the context
 * hands it.
 */
public class GUIController implements MainWindowActions, ActionListener
{
    protected final Logger log = Logger.getLogger(getClass());

    public final ResourceBundle labels = OMSClient.loadLabels();

    /** The main window. */
    public OMSClient omsClient;

    /** The server's services (the OMSService proxy; the regional interfaces are casts of it). */
    public OMSService omsService;

    /** The server's XML servlet interface. */
    public OMSControllerInterface omsController;

    public GlobalSettings globalSettings;

    public User currentUser;

    /** Amounts shown in messages. */
    public static final NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();

    /** Opens the links of message dialogs in the browser. */
    public static final HyperlinkListener hyperlinkListener = new HyperlinkListener()
    {
        @Override
        public void hyperlinkUpdate(HyperlinkEvent e)
        {
            if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
            {
                GUIUtil.openURLInBrowser(e.getDescription());
            }
        }
    };

    /** The icon of the questions the controllers ask. */
    public static final Icon confirmIcon = OMSClient.loadIcon("DIALOG_QUESTION_ICON");

    /** The PDF viewer's zoom modes, in the order of the zoom setting's values. */
    protected static final int[] zoomModes = {DocumentViewport.ZOOM_NONE, DocumentViewport.ZOOM_FIT, DocumentViewport.ZOOM_FITWIDTH};

    /** Whether the dialogs tasks open block the main window. */
    public static final boolean modalDialogs = true;

    /** The icon of the warning dialogs tasks show. */
    public static final Icon dialogIcon = OMSClient.loadIcon("DIALOG_WARNING_ICON");

    /** The two answers of the billing provider question. */
    public static final Object[] billingProviderOptions = {
            OMSClient.loadLabels().getString("YES_BUTTON_LABEL"), OMSClient.loadLabels().getString("NO_BUTTON_LABEL")};

    /** Dates the settings hold as text, e.g. "2024-03-31". */
    public final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /** The scheduling calendar of the main window, once it is open. */
    public SchedulingMainPanel schedulingPanel;

    /** The financing dialog shown while a financing session runs. */
    public CareCreditProcessingDialog careCreditDialog;

    /** Renders the Jasper reports that are not PDF files. */
    public final ReportDisplayEngine reportDisplayEngine = new OMSJRDisplayEngine();

    /** Merge fields of the client, audiology, product and order parts of a template. */
    public FieldGenerator clientFieldGenerator = new com.norvaza.oms.reporting.jasper.custom.ClientSummaryFieldGenerator();
    public final AudiologicalFieldGenerator audiologicalFieldGenerator = new AudiologicalFieldGenerator();
    public FieldGenerator productFieldGenerator = new com.norvaza.oms.reporting.jasper.custom.AidOrderFieldGenerator();
    public FieldGenerator orderFieldGenerator = new com.norvaza.oms.reporting.jasper.custom.AidOrderFieldGenerator();

    /** The queue the report server answers report requests on. */
    public String responseQueueName;

    /** The dialog asking for the password after a time of inactivity. */
    public ReauthenticateDialog reauthenticateDialog;

    /** The window that was active when the session had to be authenticated again. */
    public Window activeWindow;

    /** Whether the user re-entered the password, and when. */
    public boolean authenticated;
    public long authenticationTime;

    /** How long, in seconds, the notification queue keeps a message nobody read. */
    static final int NOTIFICATION_RETENTION_SECONDS = 3600;

    /** The main window's toolbar; it listens to the controller's notification events. */
    public MainToolbar mainToolbar;
    private CollapsibleSectionPanel toolbarSectionPanel;

    /** Whether forms requests are on for the clinic. */
    public boolean formsEnabled;

    /** The client whose file is open. */
    public Client currentClient;

    /** The client whose photo the last photo task stores (storeNewClientPhoto follows it). */
    long photoClientId;

    /** The client selected in the client browser, and the clients selected together. */
    public TargetedClientInformation selectedClient;
    public List selectedClients = new ArrayList<>();

    /** The physician, referral source and referrer type picked last. */
    public Physician physician;
    public ReferralSource referralSource;
    public ReferrerType referrerType;

    /** Whether the session must be confirmed by the password again, and whether it was. */
    public boolean reauthenticationRequired;
    public boolean reauthenticated;

    /** The client browser of the main window. */
    public CustomerBrowserPanel browserPanel;

    /** The location (trip) the user works at since logging on. */
    public Trip currentLocation;

    public boolean loggedIn;

    public String clinicName;

    public long loginStartTime;

    public boolean screenTooSmall;

    public String notificationQueueName;

    /** Fires this controller's action (re-authentication) once the user has been idle for the interval. */
    public final Timer inactivityTimer = new Timer(0, this);

    public NotificationMessageListenerContainer notificationListener;

    public ChatMessageListenerContainer chatListener;

    protected final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    /** Tells listeners of the location the user logged on to. */
    public final PropertyChangeSupport locationNotifier = new PropertyChangeSupport(this);

    public final JMenuItem orderPractitionerEditable = new JMenuItem();
    public final JMenuItem orderPractitionerRequired = new JMenuItem();
    public final JMenuItem newAidOrderOptionRequired = new JMenuItem();
    public final JMenuItem receivingAidsWithoutBill = new JMenuItem();
    public final JMenuItem clientSummaryStatsShown = new JMenuItem();
    public final JMenuItem familyPhysicianRequired = new JMenuItem();
    public final JMenuItem telephoneDigitsOnly = new JMenuItem();
    public final JMenuItem jasperReportingEnabled = new JMenuItem();
    public final JMenuItem servicePlanItem = new JMenuItem();
    public final JMenuItem marketingAutomationItem = new JMenuItem();
    public final JMenuItem createClientDoNotTextDefault = new JMenuItem();
    public final JMenuItem loanAidLocationDisabled = new JMenuItem();
    public final JMenuItem financingOptionItem = new JMenuItem();
    public final JMenuItem healthCardOnAidOrderBrowser = new JMenuItem();

    protected ByteArrayOutputStream outputStream;
    protected Map notificationMap = new HashMap<>();
    protected List list;
    protected SchedulingMainPanel schedulingMainPanel;
    protected ReportUser reportUser;
    /** The file and save contributor chosen for each report requested to be saved, by request key. */
    protected final Map<String, List> reportSaveFiles = new HashMap<String, List>();
    /** The report tab waiting for each report requested to be shown, by request key. */
    protected final Map<String, com.norvaza.oms.gui.reporting.viewer.jasper.ReportDisplayPanel> waitingReportTabs = new HashMap<>();
    protected String text;
    protected ClientInfoUpdateAction clientInfoUpdateAction;
    protected ClearNoteAction clearNoteAction;
    protected EditSelectionAction editSelectionAction;
    protected SelectClientAction selectClientAction;
    protected SelectClientIdAction selectClientIdAction;
    protected ClientIdentifyAction clientIdentifyAction;
    protected HealthCardCheckedAction healthCardCheckedAction;
    protected ClientSubmitAction clientSubmitAction;
    protected CopyClientAction copyClientAction;
    protected CounselEarMenuAction counselEarMenuAction;
    protected QuickAddExcludedAction quickAddExcludedAction;
    protected ShowEncounterAction showEncounterAction;
    protected FormsRequestAction formsRequestAction;
    protected TripLocationAction tripLocationAction;
    protected OpenClientFileAction openClientFileAction;
    protected VideoConferenceAction videoConferenceAction;
    protected ClientSelectionAction clientSelectionAction;
    protected NoahImportSettingsAction noahImportSettingsAction;
    protected UserListAction userListAction;
    protected CareCreditMenuAction careCreditMenuAction;
    protected CareCreditQuickScreenAction careCreditQuickScreenAction;
    protected CareCreditAction careCreditAction;
    protected CareCreditLaunchAction careCreditLaunchAction;
    protected HeidiHealthMenuAction heidiHealthMenuAction;
    protected ControllerCallAction controllerCallAction;
    protected ShowMessagesAction showMessagesAction;
    protected UpdateMasterAction updateMasterAction;
    protected PrivilegeGatedMenuAction privilegeGatedMenuAction;
    protected PrivilegedTaskAction privilegedTaskAction;
    protected DelegatingPrivilegeAction delegatingPrivilegeAction;
    protected ClearLongAction clearLongAction;
    protected ControllerViewAction controllerViewAction;
    protected WorkflowAction workflowAction;
    protected PrivilegeCheckedAction privilegeCheckedAction;
    protected ToolsMenuAction toolsMenuAction;
    protected StockOrderReceiveAction stockOrderReceiveAction;
    protected SimpleControllerAction simpleControllerAction;
    protected ControllerMenuAction controllerMenuAction;
    protected GeneralMenuAction generalMenuAction;
    protected PrivilegeGatedAction privilegeGatedAction;
    protected RefreshClientAction refreshClientAction;
    protected StockOrderAction stockOrderAction;
    protected OpenAccountAction openAccountAction;
    protected OpenBillingAction openBillingAction;
    protected PrivilegeCheckedOpenAction privilegeCheckedOpenAction;
    protected ClientReportAction clientReportAction;
    protected OpenModalDialogAction openModalDialogAction;
    protected AuxiliaryAction auxiliaryAction;
    protected OpenPrescriptionAction openPrescriptionAction;
    protected List<EventInformation> eventInformationList = new ArrayList<>();
    protected EventInformation eventInformation;
    protected List<PricingUpdate> pricingUpdateList = new ArrayList<>();
    protected List<PricingUpdate> pricingUpdateListAlt = new ArrayList<>();
    protected List<ClientRecallInformationDto> clientRecallInformationDtoList = new ArrayList<>();
    protected List<ClientRecallInformationDto> clientRecallInformationDtoListAlt = new ArrayList<>();
    protected List<FormsRequestDto> formsRequestDtoList = new ArrayList<>();
    protected Trip defaultTrip;
    protected Integer intValue;
    protected String stringValue;
    protected boolean booleanValue;
    protected long longValue;
    protected boolean booleanValueAlt;
    protected List<MarketingCampaignDto> marketingCampaignDtoList = new ArrayList<>();
    protected boolean backdateRequired;
    protected boolean pinned;
    protected boolean notificationEnabled;
    protected Date accountingDate;
    protected Date accountingLockDate;
    protected ClientFormReader clientFormReader;
    protected Object clientInformation;
    protected List clientList = new ArrayList<>();
    protected List clientSelectionSource;
    protected List clientTaskInformationDtoList = new ArrayList<>();
    protected long recallCheckTime;
    /** The SMS panel waiting for its conversation list to be fetched again (registerSmsCallback). */
    protected ResultCallback smsCallback;
    protected Object clients;
    protected Date closingDate;
    protected Object companyInfo;
    protected Date companySettings;
    protected Object configurationStore;
    protected Object currencyFormatter;
    protected Branch currentBranch;
    protected Date currentDate;
    protected Object displayFormat;
    protected Map displaySettings;
    protected Object emailConfig;
    protected Object emailSender;
    protected List failedPricingUpdateList = new ArrayList<>();
    protected Date lastClosingDate;
    protected Date latestTransactionDate;
    protected Object mainFrame;
    protected Object mergeSettings;
    protected Map nextAppointmentMap = new HashMap<>();

    /** The context the server evaluates a marketing query in: the logged-on location. */
    public Object queryContext;
    protected Object nextAppointments = nextAppointmentMap;
    protected Date referenceDate;
    protected Object rendererContext;
    protected Object settings;
    protected Date springContext;
    protected Object tableConfig;
    protected Object tableSettings;
    protected Object testEmailConfig;
    protected Object transactionContext;
    protected Date transactionDateLimit;
    protected boolean emailAddressUnique;
    protected List<Long> autoCoverageInsurers = new ArrayList<Long>();
    protected boolean selectionHighlightEnabled;
    protected boolean vendorTrackingEnabled;
    protected JTextPane activeTextComponent;
    protected int inactivityTimeout;
    protected ClientMiscCredit latestTransaction;
    protected Object searchText;
    protected ClientMiscCredit transactionForDateCheck;

    public void setOmsService(OMSService omsService)
    {
        this.omsService = omsService;
        initServices();
    }

    public void setOmsController(OMSControllerInterface omsController)
    {
        this.omsController = omsController;
    }

    /** Sets up the services the regional controllers narrow the OMSService proxy to. */
    protected void initServices()
    {
    }

    public void setMainWindow(OMSClient mainWindow)
    {
        this.omsClient = mainWindow;
    }

    public User getCurrentUser()
    {
        return currentUser;
    }

    public boolean isLoggedIn()
    {
        return loggedIn;
    }

    /**
     * Turns the main window's controls on or off while a task runs; off shows the wait cursor.
     */
    public void setInterfaceEnabled(boolean enabled)
    {
        if (omsClient != null)
        {
            omsClient.getGlassPane().setVisible(!enabled);
            omsClient.setCursor(Cursor.getPredefinedCursor(enabled ? Cursor.DEFAULT_CURSOR : Cursor.WAIT_CURSOR));
        }
    }

    /**
     * Re-enables the controls, logs the exception and shows it to the user: a session that the
     * server no longer knows goes back to the login dialog; any other error shows the message the
     * labels give for its class (key: the class's simple name in upper case with _MESSAGE), or
     * its own message.
     */
    public void handleException(Throwable e)
    {
        setInterfaceEnabled(true);
        log.error(e.getMessage(), e);
        if (e instanceof NotLoggedOnException || e instanceof LoggedOnElsewhereException)
        {
            loggedIn = false;
            LoginDialog.showLoggedOnElsewhere(e instanceof LoggedOnElsewhereException);
            return;
        }
        String key = e.getClass().getSimpleName().replaceAll("([a-z])([A-Z])", "$1_$2").toUpperCase(Locale.ROOT) + "_MESSAGE";
        String message = labels.containsKey(key) ? labels.getString(key) : String.valueOf(e.getMessage());
        GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), message,
                labels.getString("ERROR_DIALOG_TITLE"), JOptionPane.ERROR_MESSAGE);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    public void firePropertyChange(String propertyName, Object oldValue, Object newValue)
    {
        propertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
    }

    /** Stops the session: the server is told and the client exits once it answers. */
    public void logoff()
    {
        // With an accounting system, messages still waiting to be synchronized are named first:
        // Log Off goes on only when confirmed (Go to Synchronization opens the synchronization).
        if (globalSettings != null && globalSettings.hasAccountingSystem())
        {
            Object messages = awaitTask(labels.getString("SYNC_MESSAGES_RETRIEVAL_STATUS_MESSAGE"), new SyncMessagesRetrievalTask(this, null));
            if (messages instanceof Map && hasPendingSyncMessages((Map) messages))
            {
                Object lastSynchronized = ((Map) messages).get("lastSynchronized");
                com.norvaza.oms.gui.common.UnsynchronizedMessagesDialog dialog = new com.norvaza.oms.gui.common.UnsynchronizedMessagesDialog(
                        omsClient, true, this, lastSynchronized == null ? null : lastSynchronized.toString());
                dialog.setLocationRelativeTo(omsClient);
                dialog.setVisible(true);
                if (!dialog.isConfirmed())
                {
                    return;
                }
            }
        }
        inactivityTimer.stop();
        loggedIn = false;
        // Preferences changed this session (marked by the preferences dialog) are kept with the user.
        if (currentUser != null && currentUser.isConfigurationChanged())
        {
            awaitTask(labels.getString("UPDATE_REDIS_ITEMS_BY_HASH_STATUS_MESSAGE"), new UpdateRedisItemsByHash(this, "user:", "-" + currentUser.getUserId(), currentUser.getConfiguration(), false, null));
        }
        startTask(labels.getString("LOGOFF_STATUS_MESSAGE"), new LogoffTask(this), false);
    }

    /** Whether a list of the synchronization messages (all but the skipped ones) still holds one. */
    private static boolean hasPendingSyncMessages(Map messages)
    {
        for (Object key : messages.keySet())
        {
            if (!"Skipped".equals(key) && messages.get(key) instanceof Collection && !((Collection) messages.get(key)).isEmpty())
            {
                return true;
            }
        }
        return false;
    }

    /**
     * The inactivity timer went off: the main window's content is hidden and the user must type
     * the password again (ReauthenticateDialog, then LoginTask2) to go on.
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        inactivityTimer.stop();
        if (!loggedIn || reauthenticationRequired)
        {
            return;
        }
        reauthenticationRequired = true;
        authenticated = false;
        Window active = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
        activeWindow = active != omsClient ? active : null;
        if (activeWindow != null)
        {
            activeWindow.setVisible(false);
        }
        firePropertyChange(reauthenticationRequiredKey, false, true);
        firePropertyChange("reauthenticateAndHideBackground", false, true);
        reauthenticateDialog = new ReauthenticateDialog(omsClient, this);
        reauthenticateDialog.setVisible(true);
    }

    /** Hides the main window's content while the session waits for the password, and shows it again. */
    private final PropertyChangeListener backgroundHider = new PropertyChangeListener()
    {
        @Override
        public void propertyChange(java.beans.PropertyChangeEvent evt)
        {
            boolean hide = Boolean.TRUE.equals(evt.getNewValue());
            if (omsClient != null)
            {
                omsClient.getTabbedPane().setVisible(!hide);
            }
            if (!hide)
            {
                reauthenticationRequired = false;
            }
        }
    };

    public GUIController()
    {
        propertyChangeSupport.addPropertyChangeListener("reauthenticateAndHideBackground", backgroundHider);
        // a location change is heard on the main list too, where the screens and badges listen
        locationNotifier.addPropertyChangeListener(propertyChangeSupport::firePropertyChange);
    }

    /**
     * Starts a task the way every action does: restarts the inactivity timer when an interval is
     * set, logs, shows the status message, turns the controls off
     * when the task's prepare turns them back on, and starts the task.
     */
    protected void startTask(String statusMessage, BackgroundTask task, boolean disableInterface)
    {
        if (globalSettings != null && globalSettings.getInactivityInterval() > 0)
        {
            inactivityTimer.restart();
        }
        log.info("Starting " + task.getClass().getSimpleName());
        if (omsClient != null)
        {
            omsClient.setStatusMessage(statusMessage);
        }
        if (disableInterface)
        {
            setInterfaceEnabled(false);
        }
        task.start2();
    }

    /**
     * Starts a task and waits for its result, for the actions that return what the server
     * answers. An exception the task returns is handled and gives null.
     */
    protected Object awaitTask(String statusMessage, BackgroundTask task)
    {
        startTask(statusMessage, task, false);
        Object result = task.awaitResult();
        if (result instanceof Exception)
        {
            handleException((Exception) result);
            return null;
        }
        return result;
    }

    /**
     * Opens a panel as a tab of the main window and selects it.
     */
    protected void openTab(String title, java.awt.Component panel)
    {
        if (globalSettings != null && globalSettings.getInactivityInterval() > 0)
        {
            inactivityTimer.restart();
        }
        javax.swing.JTabbedPane tabs = omsClient.getTabbedPane();
        tabs.addTab(title, panel);
        tabs.setSelectedComponent(panel);
    }

    /** Selects the tab with the title, as the screens that have one tab do, or opens it with a new panel. */
    protected void openOrSelectTab(String title, java.util.function.Supplier<java.awt.Component> panel)
    {
        int index = omsClient.getTabbedPane().indexOfTab(title);
        if (index == -1)
        {
            openTab(title, panel.get());
        }
        else
        {
            omsClient.getTabbedPane().setSelectedIndex(index);
        }
    }

    /** The open Recalls tabs: all users' recalls [0] and the user's own [1]. */
    private final com.norvaza.oms.gui.client.ClientRecallPanel[] recallPanels = new com.norvaza.oms.gui.client.ClientRecallPanel[2];

    /**
     * Opens the Recalls tab (all users' or the user's own), which then hears the controller's
     * changes until it is closed, or selects it when it is open; a badge's period and location are
     * then applied to it as a new tab takes them, heard first as the toolbar's notification so
     * that the answer is loaded as a list, else its list is loaded again as its Refresh does.
     */
    protected void openRecalls(boolean restrictToUser, Integer initialTab)
    {
        com.norvaza.oms.gui.client.ClientRecallPanel open = recallPanels[restrictToUser ? 1 : 0];
        if (open == null || omsClient.getTabbedPane().indexOfComponent(open) == -1)
        {
            recallPanels[restrictToUser ? 1 : 0] = new com.norvaza.oms.gui.client.ClientRecallPanel(this, restrictToUser, initialTab);
            addPropertyListener(recallPanels[restrictToUser ? 1 : 0]);
            openTab(labels.getString("RECALLS_PANEL_TITLE"), recallPanels[restrictToUser ? 1 : 0]);
            return;
        }
        omsClient.getTabbedPane().setSelectedComponent(open);
        if (initialTab != null)
        {
            boolean allLocations = getCurrentUser().hasPrivilege(12L) ? SchedulingMainPanel.getSelectedLocation() != null
                    && SchedulingMainPanel.getSelectedLocation().getLocationId() == 0 : getSelectedTrip().getItemId() == 0L;
            open.propertyChange(new java.beans.PropertyChangeEvent(this, recallToolbarNotificationKey, null, null));
            open.applyFilters(initialTab.intValue() != 0 && OMSClient.isLocationToolbarBadges() && !allLocations ? getLoggedOnTrip().getItemId() : 0L, initialTab.intValue());
        }
        else
        {
            open.reload();
        }
    }

    /** Makes a client the selected one and tells the listeners. */
    protected void changeSelectedClient(TargetedClientInformation client)
    {
        TargetedClientInformation old = selectedClient;
        selectedClient = client;
        firePropertyChange(selectedClientInfoKey, old, client);
    }

    /** The property listeners standing for the callbacks that asked to hear of a change. */
    private final java.util.Map<ResultCallback, PropertyChangeListener> callbackListeners = new java.util.HashMap<ResultCallback, PropertyChangeListener>();

    /** Calls the callback with the new value each time the property changes. */
    protected void addCallbackListener(String propertyName, final ResultCallback callback)
    {
        PropertyChangeListener listener = new PropertyChangeListener()
        {
            @Override
            public void propertyChange(java.beans.PropertyChangeEvent evt)
            {
                callback.handleSuccess(evt.getNewValue());
            }
        };
        callbackListeners.put(callback, listener);
        propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
    }

    protected void removeCallbackListener(ResultCallback callback)
    {
        PropertyChangeListener listener = callbackListeners.remove(callback);
        if (listener != null)
        {
            for (PropertyChangeListener registered : propertyChangeSupport.getPropertyChangeListeners())
            {
                if (registered instanceof java.beans.PropertyChangeListenerProxy
                        && ((java.beans.PropertyChangeListenerProxy) registered).getListener() == listener)
                {
                    propertyChangeSupport.removePropertyChangeListener(
                            ((java.beans.PropertyChangeListenerProxy) registered).getPropertyName(), listener);
                }
            }
        }
    }

    /** Removes a panel's tab from the main window. */
    protected void closeTab(java.awt.Component panel)
    {
        omsClient.getTabbedPane().remove(panel);
    }

    /**
     * Tells the user a date was refused; the kind of transaction (1 order, 7 bill...) is logged.
     */
    protected void showInvalidDate(Integer transactionType)
    {
        log.info("Invalid date for transaction type " + transactionType);
        GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), labels.getString("INVALID_DATE_MESSAGE"),
                labels.getString("INPUT_FIELD_WARNING_DIALOG_TITLE"), JOptionPane.WARNING_MESSAGE);
    }

    /**
     * A service call on a worker thread: compute makes the call, prepare turns the controls back
     * on and hands the answer (or the error) to the callback.
     */
    static class ServiceCallTask extends BackgroundTask
    {
        final GUIController controller;
        final Callable<?> call;
        final ResultCallback callback;

        ServiceCallTask(GUIController controller, Callable<?> call, ResultCallback callback)
        {
            this.controller = controller;
            this.call = call;
            this.callback = callback;
        }

        @Override
        public Object compute()
        {
            try
            {
                return call.call();
            }
            catch (Exception e)
            {
                return e;
            }
        }

        @Override
        public void prepare()
        {
            controller.setInterfaceEnabled(true);
            Object result = getResult();
            if (result instanceof Exception)
            {
                controller.handleException((Exception) result);
                if (callback != null)
                {
                    callback.handleError();
                }
                return;
            }
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            if (callback != null)
            {
                callback.handleSuccess(result);
            }
        }
    }

    @Override
    public void updateLoggedOnUser(String userFirstName, String userLastName, String userName, String userId, String locationFirstName, String locationLastName)
    {
        // The login dialog passes branch code, server, user name, password and the two
        // device directories in this order; the server name is the clinic logged on to.
        startTask(labels.getString("LOGIN_STATUS_MESSAGE"), new LoginTask(this, userName, userId, userLastName, null, null), true);
    }

    @Override
    public boolean isReauthenticationRequired()
    {
        return reauthenticationRequired;
    }

    @Override
    public void setReauthenticated(boolean reauthenticated)
    {
        boolean old = this.reauthenticated;
        this.reauthenticated = reauthenticated;
        if (reauthenticated)
        {
            reauthenticationRequired = false;
        }
        firePropertyChange(reauthenticatedKey, old, reauthenticated);
    }

    @Override
    public void refreshToolbar()
    {
        // The toolbar listens to the controller's notification events (the *ToolbarNotificationKey
        // properties) and sits at the top of the main window.
        if (mainToolbar != null)
        {
            removePropertyChangeListener(mainToolbar);
        }
        mainToolbar = new MainToolbar(this);
        addPropertyChangeListener(mainToolbar);
        // The section panel enables its collapse and expand labels and restores the user's view
        // state on the "loggedOnUser" change.
        if (toolbarSectionPanel != null)
        {
            removePropertyChangeListener(toolbarSectionPanel);
        }
        toolbarSectionPanel = new CollapsibleSectionPanel(mainToolbar);
        addPropertyChangeListener(toolbarSectionPanel);
        omsClient.setToolbar(toolbarSectionPanel);
    }

    @Override
    public void showMessage(String message)
    {
        throw new UnsupportedOperationException("showMessage");
    }

    @Override
    public void refreshNotifications()
    {
        new Thread(new ToolbarNotificationRefreshTask(this)).start();
    }

    @Override
    public void refreshClientNavigator()
    {
        throw new UnsupportedOperationException("refreshClientNavigator");
    }

    @Override
    public void refreshReports()
    {
        showReports();
    }

    @Override
    public void openClientFile(String clientName, ClientID clientID, String pendingAction)
    {
        // The client's file tab is titled by the caller; an open one for the same client comes to
        // the front, else a navigator opens with the caller's pending action. A client known by its
        // id alone (one a processed form created: the server answers its id) is of the user's branch.
        if (clientID.getBranchId() == 0)
        {
            clientID = new ClientID(currentUser.getBranchId(), clientID.getId());
        }
        if (omsClient.indexOfClient(clientID) >= 0)
        {
            omsClient.selectClient(clientID, false);
            return;
        }
        com.norvaza.oms.gui.client.ClientNavigatorPanel navigator = createClientNavigator(clientID, pendingAction);
        openTab(clientName, navigator);
        navigator.setVisible(true);
    }

    /** A client's file, opened or reloaded; a regional controller builds its region's. */
    public com.norvaza.oms.gui.client.ClientNavigatorPanel createClientNavigator(ClientID clientID, String pendingAction)
    {
        return new com.norvaza.oms.gui.client.ClientNavigatorPanel(this, clientID, pendingAction);
    }

    @Override
    public void showReturnOrderDialog(Client client, ClientOrder clientOrder, ReturnOrder returnOrder, ClientAid clientAid, AidStateTransition transition, String note, boolean creditable, boolean canCredit, User nextAppointment, ReturnOrder appointments, boolean cancellable, ResultPanel resultPanel)
    {
        startTask(labels.getString("BILLING_CONFIRMATION_STATUS_MESSAGE"), new BillingConfirmationTask(this, client, clientOrder, returnOrder, clientAid, note, transition, creditable, canCredit, nextAppointment, appointments, cancellable, resultPanel), true);
    }

    @Override
    public void showClientOrderDialog(Client client, ClientOrder clientOrder, boolean createable, boolean updateable, InsurerID utilizeTo, boolean insurerUtilization, List insurersAvailableForUtilization, ResultPanel resultPanel)
    {
        // The arguments are the panel's (new order mode, repair mode, insurer, view only, list for
        // the cost allocation, caller); the US controller opens its own variant.
        openTab(labels.getString("CREATE_OR_UPDATE_CLIENT_ORDER_TAB_TITLE"), new com.norvaza.oms.gui.order.CreateOrUpdateClientOrderPanel(this, client, clientOrder, createable, updateable, utilizeTo, insurerUtilization, insurersAvailableForUtilization, resultPanel));
    }

    @Override
    public void showClientOrderForInsurer(ClientID clientID, ClientOrder clientOrder, boolean createable, boolean updateable, InsurerID insurer, boolean utilizeInsurer, ResultPanel resultPanel)
    {
        startTask(labels.getString("CLIENT_DETAILS_LOAD_STATUS_MESSAGE"), new ClientDetailsLoadTask(this, clientID, clientOrder, createable, updateable, insurer, utilizeInsurer, resultPanel), true);
    }

    @Override
    public void showClientOrderById(ClientID clientID, ClientOrderID clientOrder, boolean createable, boolean updateable, boolean firstClient, ResultPanel resultPanel)
    {
        startTask(labels.getString("RETRIEVE_CLIENT_ORDER_STATUS_MESSAGE"), new RetrieveClientOrderTask(this, clientOrder, clientID, createable, updateable, firstClient, resultPanel), true);
    }

    @Override
    public void showAidStateDialog(ClientID clientID, HearingAidID hearingAidID, boolean readOnly, boolean notifyOnly, AidStateTransition stateTransition, ResultPanel resultPanel)
    {
        startTask(labels.getString("RETRIEVE_CLIENT_ORDER_TASK3_STATUS_MESSAGE"), new RetrieveClientOrderTask3(this, hearingAidID, readOnly, stateTransition, clientID, notifyOnly, resultPanel), true);
    }

    @Override
    public void showClientAid(ClientID clientID, ClientAid clientAid, boolean makeNew)
    {
        startTask(labels.getString("FETCH_CLIENT_ORDER_AND_CLIENT_STATUS_MESSAGE"), new FetchClientOrderAndClientTask(this, clientAid, clientID, makeNew), true);
    }

    @Override
    public void addOrderChangeListener(Client client, ClientOrder clientOrder, PropertyChangeListener propertyChangeListener)
    {
        startTask(labels.getString("RELOAD_CLIENT_ORDER_STATUS_MESSAGE"), new ReloadClientOrderTask(this, clientOrder, client, propertyChangeListener), true);
    }

    @Override
    public void addManufacturerOrderListener(Client client, ClientOrder clientOrder, Manufacturer manufacturerID, boolean hasPayables, PropertyChangeListener propertyChangeListener)
    {
        // The reloaded order's items open in a return tab; the listener hears of the saved return.
        openReturn(client, clientOrder, manufacturerID, false, propertyChangeListener);
    }

    /**
     * Opens an editable return of the order's lines not returned yet; with a manufacturer, of its
     * aids only.
     */
    private void openReturn(Client client, ClientOrder clientOrder, ManufacturerID manufacturerId, boolean returnToStock, PropertyChangeListener listener)
    {
        ReturnOrder returnOrder = new ReturnOrder(clientOrder);
        returnOrder.setModifierId(getCurrentUser());
        if (manufacturerId != null)
        {
            for (java.util.Iterator i = returnOrder.getReturnedAids().iterator(); i.hasNext();)
            {
                NewAidReturn aid = (NewAidReturn) i.next();
                if (globalSettings.getModel(aid.getModelId().getModelId()).getManufacturerId() != manufacturerId.getId())
                {
                    i.remove();
                }
            }
        }
        ReturnItemsPanel panel = createReturnItemsPanel(this, client, returnOrder, false, true, returnToStock, clientOrder);
        if (listener != null)
        {
            panel.addPropertyChangeListener(listener);
        }
        openTab(labels.getString("EDIT_RETURN_PANEL_TITLE"), panel);
    }

    @Override
    public void showReturnOrderForRefund(Client client, ReturnOrder returnOrder, Boolean returnable)
    {
        startTask(labels.getString("RETURN_ORDER_TAB_STATUS_MESSAGE"), new ReturnOrderTabTask(this, returnOrder, returnable, client), true);
    }

    @Override
    public void refreshClientAids()
    {
        throw new UnsupportedOperationException("refreshClientAids");
    }

    @Override
    public void showClientAidList(ClientID client, List<ClientAid> customers, Pair pair)
    {
        // A new stock order for the client, billed to the client's location.
        Client orderClient = (Client) client;
        Trip location = orderClient.getTripId() != null ? globalSettings.getTrip(orderClient.getTripId()) : currentLocation;
        openTab(labels.getString("ORDER_STOCK_AID_PANEL_TAB_TITLE"), new com.norvaza.oms.gui.order.OrderStockAidPanel(null, this, location, true, orderClient));
    }

    @Override
    public void showClientPairs(ClientID clientID, Set<Pair> activatedClients)
    {
        throw new UnsupportedOperationException("showClientPairs");
    }

    @Override
    public void showTargetedClientForms(TargetedClientInformation client, boolean complete, MainWindowActions mainWindowActions)
    {
        throw new UnsupportedOperationException("showTargetedClientForms");
    }

    @Override
    public void showFormsRequestDialog(TargetedClientInformation client, MainWindowActions mainWindowActions, FormsRequest formsRequest, FormsRequestForm form, Long idKey)
    {
        startTask(labels.getString("LOAD_FORMS_REQUEST_DIALOG_STATUS_MESSAGE"), new LoadFormsRequestDialogTask(this, formsRequest, client, form, idKey, this), true);
    }

    @Override
    public void showClientInformation(ClientInformation clientInformation)
    {
        throw new UnsupportedOperationException("showClientInformation");
    }

    @Override
    public void showObjectWithActions(Object object, MainWindowActions mainWindowActions)
    {
        throw new UnsupportedOperationException("showObjectWithActions");
    }

    @Override
    public void showActions(MainWindowActions mainWindowActions)
    {
        throw new UnsupportedOperationException("showActions");
    }

    @Override
    public void showClient(Client client)
    {
        // The client's file is the open one now: it becomes the selected client and the
        // browser's summary shows it.
        currentClient = client;
        changeSelectedClient(client);
        if (browserPanel != null)
        {
            browserPanel.updateSummary(client);
        }
    }

    @Override
    public void showSearchWindow()
    {
        openTab(labels.getString("DOCUMENT_SEARCH_TAB_TITLE"), new com.norvaza.oms.gui.documents.DocumentSearchPanel(this));
    }

    @Override
    public void showStatus(int idx)
    {
        throw new UnsupportedOperationException("showStatus");
    }

    @Override
    public void showTitle(String title)
    {
        throw new UnsupportedOperationException("showTitle");
    }

    @Override
    public void showPage(int idx)
    {
        throw new UnsupportedOperationException("showPage");
    }

    @Override
    public void showTabletsPage(ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showTabletsPage");
    }

    @Override
    public void showTabletForms(FormsRequestTablet tablet, ResultCallback resultCallback)
    {
        startTask(labels.getString("SAVE_FORMS_REQUEST_TABLET_STATUS_MESSAGE"), new SaveFormsRequestTabletTask(this, tablet, resultCallback), true);
    }

    @Override
    public void showHtmlFormsPage(ResultCallback resultCallback)
    {
        startTask(labels.getString("RETRIEVE_HTML_FORMS_STATUS_MESSAGE"), new RetrieveHtmlFormsTask(this, resultCallback), true);
    }

    @Override
    public void showHtmlForm(HTMLForm htmlForm, ResultCallback resultCallback)
    {
        startTask(labels.getString("UPDATE_HTML_FORM_STATUS_MESSAGE"), new UpdateHtmlFormTask(this, htmlForm, resultCallback), true);
    }

    @Override
    public void showMarketingCampaign(MarketingCampaign marketingCampaign, boolean showMessage)
    {
        openTab(labels.getString("COMBINED_MARKETING_TAB_TITLE"), new com.norvaza.oms.gui.admin.marketing.CombinedMarketingPanel(this, marketingCampaign, showMessage));
    }

    @Override
    public void updateMarketingCampaign(MarketingCampaign marketingCampaign, boolean updateDetail)
    {
        throw new UnsupportedOperationException("updateMarketingCampaign");
    }

    @Override
    public void showClientGroup(ClientGroup group)
    {
        openTab(labels.getString("CLIENT_GROUP_DETAILS_TAB_TITLE"), new com.norvaza.oms.gui.admin.marketing.ClientGroupDetailsPanel(this, group));
    }

    @Override
    public void openRestrictedClientGroup(ClientGroup group)
    {
        openTab(labels.getString("CLIENT_GROUP_DETAILS_TAB_TITLE"), new com.norvaza.oms.gui.admin.marketing.ClientGroupDetailsPanel_LocationRestricted(this, group));
    }

    @Override
    public void showMarketingCampaignDetails(MarketingCampaign marketingCampaign)
    {
        openTab(labels.getString("MARKETING_CAMPAIGN_DETAILS_TAB_TITLE"), new com.norvaza.oms.gui.admin.marketing.MarketingCampaignDetailsPanel(this, marketingCampaign));
    }

    @Override
    public void updateClientGroup(ClientGroup group)
    {
        throw new UnsupportedOperationException("updateClientGroup");
    }

    @Override
    public void removeMarketingCampaign(MarketingCampaign marketingCampaign)
    {
        throw new UnsupportedOperationException("removeMarketingCampaign");
    }

    @Override
    public void showClientOrderNotes(Client client, ClientOrderID clientOrderID)
    {
        startTask(labels.getString("RETRIEVE_CLIENT_ORDER_DETAILS_STATUS_MESSAGE"), new RetrieveClientOrderDetailsTask(this, client, clientOrderID, this), true);
    }

    @Override
    public void showUser(User user)
    {
        throw new UnsupportedOperationException("showUser");
    }

    @Override
    public void showUserId(Integer userID)
    {
        throw new UnsupportedOperationException("showUserId");
    }

    @Override
    public void updateUserId(Integer userID)
    {
        throw new UnsupportedOperationException("updateUserId");
    }

    @Override
    public void refreshPhysicians()
    {
        throw new UnsupportedOperationException("refreshPhysicians");
    }

    @Override
    public void showPhysicianPage(int idx)
    {
        throw new UnsupportedOperationException("showPhysicianPage");
    }

    @Override
    public void showClientsWithoutRecall()
    {
        throw new UnsupportedOperationException("showClientsWithoutRecall");
    }

    @Override
    public void showRecallPage()
    {
        throw new UnsupportedOperationException("showRecallPage");
    }

    @Override
    public void showHearingAidReport(HearingAidID selectedHearingAid, Map parameterMap, ReportTemplate report, boolean resizeable)
    {
        throw new UnsupportedOperationException("showHearingAidReport");
    }

    @Override
    public void showPaymentDialog(CreditReceiver creditReceiver, String type, BigDecimal totalAmount, ClientOrder clientOrder, Payment payment, boolean editable, boolean validatable, PropertyChangeListener propertyChangeListener)
    {
        // The payment dialog for the receiver, with the memo and amount given, on the order;
        // an existing payment is shown as it was saved.
        com.norvaza.oms.gui.order.ReceivePaymentDialog dialog = new com.norvaza.oms.gui.order.ReceivePaymentDialog(creditReceiver, null, null, type, totalAmount, null, this, clientOrder, GUIUtil.getOMSParentFrame(), true, payment);
        dialog.setShowInvoice(editable);
        dialog.setShowPaymentReceipt(validatable);
        if (propertyChangeListener != null)
        {
            dialog.addPropertyChangeListener(propertyChangeListener);
        }
        dialog.setVisible(true);
    }

    @Override
    public void showCreditReceiver(CreditReceiver creditReceiver, PropertyChangeListener propertyChangeListener, Long idKey)
    {
        // A payment received on the account, not on an order; idKey is the location it is taken at.
        com.norvaza.oms.gui.order.ReceiveDepositDialog dialog = new com.norvaza.oms.gui.order.ReceiveDepositDialog(creditReceiver, this, idKey, GUIUtil.getOMSParentFrame(), false);
        if (propertyChangeListener != null)
        {
            dialog.addPropertyChangeListener(propertyChangeListener);
        }
        dialog.setVisible(true);
    }

    @Override
    public void showCreditReceiverOrder(CreditReceiver creditReceiver, MainWindowActions mainWindowActions, ClientOrder clientOrder, Frame useOrder, boolean canUseOrder, Payment payment)
    {
        com.norvaza.oms.gui.order.ReceiveDepositDialog dialog = new com.norvaza.oms.gui.order.ReceiveDepositDialog(creditReceiver, this, clientOrder, useOrder, canUseOrder, payment);
        dialog.setVisible(true);
    }

    @Override
    public void showClientDetails(Client client)
    {
        throw new UnsupportedOperationException("showClientDetails");
    }

    @Override
    public byte[] generateOrderDocument(ClientOrder currentClientOrder, Client currentClient, Document document, boolean includeHeader, InsurerID includeFooter, boolean includePrintingImage, Map<String, Object> imageMap)
    {
        throw new UnsupportedOperationException("generateOrderDocument");
    }

    @Override
    public void showOrderAccountingTemplate(ClientOrder clientOrder, Client client, AccountingTemplate accountingTemplate)
    {
        // A draft aid's accounting template in the client's aids: as the orders browser shows it.
        openOrder(clientOrder, client, accountingTemplate);
    }

    @Override
    public void showClientOrderAccounting(ClientOrder clientOrder, Client client, boolean updateable, ResultPanel resultPanel, boolean createable, List<InsurerID> insurersAvailableForUtilization, boolean insurerUtilization, boolean clientUtilization)
    {
        com.norvaza.oms.gui.order.CreateSalesReceiptDialog dialog = new com.norvaza.oms.gui.order.CreateSalesReceiptDialog(client, clientOrder, this, resultPanel, GUIUtil.getOMSParentFrame(), true);
        dialog.setVisible(true);
    }

    @Override
    public void showReturnOrderAccounting(ReturnOrder returnOrder, Client client, ResultPanel resultPanel, boolean updateable, InsurerID distributeTo)
    {
        startTask(labels.getString("RETURN_ORDER_LOAD_STATUS_MESSAGE"), new ReturnOrderLoadTask(this, returnOrder), true);
    }

    @Override
    public void showCreditDialog(Credit credit, CreditReceiver creditReceiver, ResultPanel resultPanel)
    {
        // A read-only credit panel submits the credit as it stands, with no deliverer.
        startTask(labels.getString("ENTER_CREDIT_STATUS_MESSAGE"), new EnterCreditTask(this, credit, creditReceiver, null, resultPanel), true);
    }

    @Override
    public void showClientPaymentDialog(ClientPayment clientPayment, Client client, ResultPanel resultPanel)
    {
        // A payment charged through the card gateway: the user is told it was saved, with its amount
        // (as a refund is by showClientRefundDialog).
        new Thread(new PaymentSavedDialogTask(this, clientPayment)).start();
    }

    @Override
    public void showClientRefundDialog(ClientRefund clientRefund, Client client, ResultPanel resultPanel)
    {
        new Thread(new ShowRefundSavedMessage(this, clientRefund)).start();
    }

    @Override
    public void showTargetedClient(TargetedClientInformation client)
    {
        // The client's file opens in its own tab, titled "Surname, Given name", or comes to the
        // front when it is open already.
        changeSelectedClient(client);
        openClientFile(client.getSurname() + ", " + client.getGivenName(), new ClientID(client.getBranchId(), client.getId()), null);
    }

    @Override
    public void showMessageWithTitle(String title, String message, ClientID clientID, String client)
    {
        throw new UnsupportedOperationException("showMessageWithTitle");
    }

    @Override
    public void openInvoices()
    {
        throw new UnsupportedOperationException("openInvoices");
    }

    @Override
    public void showClientById(Long idKey)
    {
        throw new UnsupportedOperationException("showClientById");
    }

    @Override
    public void openPayments()
    {
        throw new UnsupportedOperationException("openPayments");
    }

    @Override
    public void openBankDeposits()
    {
        openTab(labels.getString("ENTER_BANK_DEPOSIT_TAB_TITLE"), new com.norvaza.oms.gui.accounting.EnterBankDepositPanel(this));
    }

    @Override
    public void openCreditsPage()
    {
        throw new UnsupportedOperationException("openCreditsPage");
    }

    @Override
    public void showInsurerPaymentPage(InsurerID insurer, long claimId)
    {
        startTask(labels.getString("SUBMITTED_CLAIM_LOAD_STATUS_MESSAGE"), new SubmittedClaimLoadTask(this, insurer, claimId), true);
    }

    @Override
    public void showComponent(Component component)
    {
        closeTab(component);
    }

    @Override
    public void showClientIdWithObject(ClientID clientID, Object object)
    {
        // The sales history's Edit Invoices: the invoice it names is rebilled on its own screen (its
        // items, then the payers' split of its costs), saved as confirmOrder saves it.
        final Client client = (Client) clientID;
        final ClientOrderID orderId = (ClientOrderID) object;
        startTask(labels.getString("RETRIEVE_CLIENT_ORDER_STATUS_MESSAGE"), new ServiceCallTask(this, () -> omsService.getClientOrder(orderId), new ResultPanel()
        {
            @Override
            public void handleSuccess(Object order)
            {
                openTab(labels.getString("EDIT_INVOICES_BUTTON"), order instanceof com.norvaza.oms.common.us.order.ClientOrder_US
                        ? new com.norvaza.oms.gui.us.order.RebillPanel_US(GUIController.this, client, (ClientOrder) order, null)
                        : new com.norvaza.oms.gui.order.RebillPanel(GUIController.this, client, (ClientOrder) order, null));
            }
        }), true);
    }

    @Override
    public void showReportTemplateWithMap(ReportTemplate report, Map map)
    {
        startTask(labels.getString("REPORT_RENDER_STATUS_MESSAGE"), new ReportRenderTask(this, report, map, (PatientForm) null, (InputStream) null), true);
    }

    @Override
    public void showClientPatientForm(ReportTemplate reportTemplate, Client selectedClient, PatientForm patientForm)
    {
        throw new UnsupportedOperationException("showClientPatientForm");
    }

    @Override
    public void showFinancingRefundDialog(CreditReceiver creditReceiver, ARTransaction aRTransaction, ClientPayment clientPayment, boolean refundable, PropertyChangeListener propertyChangeListener, FinancingRefund financingRefund, ResultCallback resultCallback)
    {
        com.norvaza.oms.gui.accounting.IssueRefundDialog dialog = new com.norvaza.oms.gui.accounting.IssueRefundDialog(GUIUtil.getOMSParentFrame(), true, this, creditReceiver, aRTransaction, clientPayment, refundable, financingRefund);
        dialog.setVisible(true);
    }

    @Override
    public void showTargetedPayments(TargetedClientInformation client)
    {
        throw new UnsupportedOperationException("showTargetedPayments");
    }

    @Override
    public void showTargetedPaymentDetails(TargetedClientInformation client, Payment selectedPayment, ResultCallback resultCallback)
    {
        com.norvaza.oms.gui.admin.user.EditDetailsDialog dialog = new com.norvaza.oms.gui.admin.user.EditDetailsDialog(GUIUtil.getOMSParentFrame(), true, this, resultCallback, currentUser);
        dialog.setVisible(true);
    }

    @Override
    public void showPaymentPage(int idx, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showPaymentPage");
    }

    @Override
    public void showBranch(Branch branch, ResultCallback resultCallback)
    {
        startTask(labels.getString("CLIENT_INFORMATION_STATUS_MESSAGE"), new ClientInformationTask(this, branch, resultCallback), true);
    }

    @Override
    public void showTripPage(long tripID, boolean b, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showTripPage");
    }

    @Override
    public void showTrip(Trip trip, boolean b, ResultCallback resultCallback)
    {
        startTask(labels.getString("LOAD_CONSOLIDATED_CLIENTS_BY_TRIP_STATUS_MESSAGE"), new LoadConsolidatedClientsByTrip(this, trip, b, resultCallback), true);
    }

    @Override
    public void showTextPage(String text, Object object, ResultCallback resultCallback, List<Long> list)
    {
        startTask(labels.getString("FIND_CLIENT_STATUS_MESSAGE"), new FindClientTask(this, text, object, list, resultCallback), true);
    }

    @Override
    public void showClientTarget(ClientID clientID, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showClientTarget");
    }

    @Override
    public void showClientNotes(ClientID clientID, boolean makeNew, boolean firstClient, boolean editable, ResultPanel resultPanel)
    {
        startTask(labels.getString("CLIENT_JOURNAL_STATUS_MESSAGE"), new ClientJournalTask(this, clientID, makeNew, firstClient, editable, resultPanel), true);
    }

    @Override
    public void showLongClientOrder(long orderID, long jobRef, ResultPanel resultPanel)
    {
        startTask(labels.getString("DELETE_JOURNAL_ENTRY_STATUS_MESSAGE"), new DeleteJournalEntryTask(this, orderID, jobRef, resultPanel), true);
    }

    @Override
    public void showClientPanel(Client client, boolean updateable, ResultPanel resultPanel)
    {
        startTask(labels.getString("GET_CLIENT_MARKETING_TAB_STATUS_MESSAGE"), new GetClientMarketingTabTask(this, client, updateable, resultPanel), true);
    }

    @Override
    public void showClientCallback(Client client, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showClientCallback");
    }

    @Override
    public void showReferralSourceHistory(ClientReferralSourceHistory clientReferralSourceHistory, ResultCallback resultCallback)
    {
        startTask(labels.getString("UPDATE_REFERRAL_SOURCE_STATUS_MESSAGE"), new UpdateReferralSourceTask(this, clientReferralSourceHistory, resultCallback), true);
    }

    @Override
    public void showLongCallback(long idKey, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showLongCallback");
    }

    @Override
    public void showLongCallbackWithId(long idKey, long jobRef, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showLongCallbackWithId");
    }

    @Override
    public void showClientIdPanel(ClientID clientID, ResultPanel resultPanel)
    {
        startTask(labels.getString("GET_CLIENT_AIDS_STATUS_MESSAGE"), new GetClientAidsTask(this, clientID, resultPanel), true);
    }

    @Override
    public void showResultPanel(ResultPanel resultPanel)
    {
        new Thread(new RefreshRunnable(this)).start();
    }

    @Override
    public void updateClientCallback(ClientID clientID, ResultCallback resultCallback)
    {
        // the opening balance dialog saves the client's opening balance
        startTask(labels.getString("UPDATE_CLIENT_OPENING_BALANCE_STATUS_MESSAGE"), new UpdateClientOpeningBalanceTask(this, (TargetedClientInformation) clientID, resultCallback), true);
    }

    @Override
    public void showLongIntCallback(long idKey, int idx, int size, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showLongIntCallback");
    }

    @Override
    public void showStockOrderDialog(StockOrder stockOrder, long idKey, ResultPanel resultPanel)
    {
        startTask(labels.getString("PRINT_PURCHASE_ORDER_STATUS_MESSAGE"), new PrintPurchaseOrderTask(this, stockOrder, idKey, resultPanel), true);
    }

    @Override
    public void showHearingAidOrderDialog(ClientOrderID clientOrder, HearingAidID hearingAidID, boolean createable, boolean updateable, ResultPanel resultPanel)
    {
        throw new UnsupportedOperationException("showHearingAidOrderDialog");
    }

    @Override
    public void showReturnOrderPanel(ReturnOrderID returnOrder, Client client, boolean returnable, AccountingTemplate accountingTemplate)
    {
        startTask(labels.getString("CREDIT_RETURN_DISPLAY_STATUS_MESSAGE"), new CreditReturnDisplayTask(this, returnOrder, accountingTemplate, client, returnable), true);
    }

    @Override
    public void showHearingAidForClient(HearingAidID hearingAidID, Client client, boolean requested)
    {
        startTask(labels.getString("RETURN_ORDER_LOOKUP_STATUS_MESSAGE"), new ReturnOrderLookupTask(this, hearingAidID, client, requested), true);
    }

    @Override
    public void showGenericListItem(GenericListItem genericListItem, ResultCallback resultCallback)
    {
        startTask(labels.getString("GROUP_CLIENTS_LOAD_STATUS_MESSAGE"), new GroupClientsLoadTask(this, genericListItem, resultCallback), true);
    }

    @Override
    public void showIntPage(int idx, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showIntPage");
    }

    @Override
    public void deleteTargetedClient(TargetedClientInformation targetedClient)
    {
        throw new UnsupportedOperationException("deleteTargetedClient");
    }

    @Override
    public void showPhysicianDetails(Physician physician)
    {
        throw new UnsupportedOperationException("showPhysicianDetails");
    }

    @Override
    public void closeTargetedClient(TargetedClientInformation targetedClient)
    {
        throw new UnsupportedOperationException("closeTargetedClient");
    }

    @Override
    public void showMergeTemplates(TargetedClientInformation[] targetedClients, Long id, String src, MergeTemplate template, boolean render)
    {
        // The clients' letter: the user picks the template (the given one first) and its signer,
        // and the letter is merged for the clients and shown.
        com.norvaza.oms.gui.reporting.correspondence.CorrespondenceDetailsDialog dialog =
                new com.norvaza.oms.gui.reporting.correspondence.CorrespondenceDetailsDialog(GUIUtil.getOMSParentFrame(), true, 0, null);
        if (template != null)
        {
            dialog.selectTemplate(template);
        }
        dialog.addWindowListenerToBringDialogToFront();
        dialog.setVisible(true);
        // the id is a campaign's only when a campaign's print hands it, not a group's ("group")
        boolean campaign = id != null && !"group".equals(src) && globalSettings.getMarketingCampaign(id) != null;
        if (dialog.isContinued())
        {
            mergeDocuments(targetedClients, null, com.norvaza.oms.gui.reporting.correspondence.CorrespondenceDetailsDialog.getSelectedTemplate(), null,
                    com.norvaza.oms.gui.reporting.correspondence.CorrespondenceDetailsDialog.getSelectedSigner(), campaign ? id : null, new HashMap(), src, render);
        }
        else if (com.norvaza.oms.gui.reporting.correspondence.CorrespondenceDetailsDialog.isOldTemplatesSelected())
        {
            // The clinic's old letters: the user picks the correspondence template, its body and
            // signer (those naming a campaign only for a campaign's clients), and the letter is shown.
            com.norvaza.oms.gui.reporting.correspondence.CorrespondenceDetailsDialog2 oldDialog =
                    new com.norvaza.oms.gui.reporting.correspondence.CorrespondenceDetailsDialog2(GUIUtil.getOMSParentFrame(), true, false, campaign);
            oldDialog.addWindowListenerToBringDialogToFront();
            oldDialog.setVisible(true);
            com.norvaza.oms.common.clientreporting.correspondence.CorrespondenceTemplate letter =
                    com.norvaza.oms.gui.reporting.correspondence.CorrespondenceDetailsDialog2.getSelectedTemplate();
            User signer = com.norvaza.oms.gui.reporting.correspondence.CorrespondenceDetailsDialog2.getSelectedSigner();
            if (letter != null && !campaign && letter.getFilename().endsWith("rpt"))
            {
                // A group's letter names no campaign (the dialog offers none that needs one), so the
                // viewer the display task opens for a campaign's members opens here without one.
                openTab(letter.getDescription(), new com.norvaza.oms.gui.reporting.correspondence.OMSCorrespondenceViewerPanel(targetedClients, null, letter,
                        com.norvaza.oms.gui.reporting.correspondence.CorrespondenceDetailsDialog2.getSelectedBody(), signer != null ? signer : currentUser, null, this));
            }
            else if (letter != null)
            {
                showCorrespondence(targetedClients, null, letter, com.norvaza.oms.gui.reporting.correspondence.CorrespondenceDetailsDialog2.getSelectedBody(),
                        signer, campaign ? id : null, new HashMap(), src, render);
            }
        }
    }

    @Override
    public void showMergeTemplateList(List<Pair<Long, MergeTemplate>> list, String client, boolean showSelection, List<MarketingCampaign> additionalList)
    {
        throw new UnsupportedOperationException("showMergeTemplateList");
    }

    @Override
    public void showFaxDialog(String subject, String message, FaxRecipient recipient, Client client, GenericDocument document, List<GenericDocument> documents, ResultCallback resultCallback)
    {
        // The fax dialog assembled the documents into one PDF: it is sent to the recipient with
        // its page count, and the documents it was made of are recorded with it.
        int pageCount;
        try
        {
            pageCount = new PDF(new org.faceless.pdf2.PDFReader(new ByteArrayInputStream(document.getContent()))).getPages().size();
        }
        catch (java.io.IOException e)
        {
            handleException(e);
            resultCallback.handleError();
            return;
        }
        startTask(labels.getString("SEND_FAX_STATUS_MESSAGE"), new SendFaxTask(this, client, recipient, document.getContent(), pageCount, subject, resultCallback, documents), true);
    }

    @Override
    public void showDocumentsForClient(List<GenericDocument> documents, ClientID clientID)
    {
        throw new UnsupportedOperationException("showDocumentsForClient");
    }

    @Override
    public void showDocumentsForFax(List<GenericDocument> documents, ClientID clientID, FaxRecipient recipient)
    {
        Client client = clientID instanceof Client ? (Client) clientID : omsService.getClient(clientID);
        com.norvaza.oms.gui.documents.FaxDialog dialog = new com.norvaza.oms.gui.documents.FaxDialog(GUIUtil.getOMSParentFrame(), true, 3, recipient, withContent(documents), client);
        dialog.addWindowListenerToBringDialogToFront();
        dialog.setVisible(true);
    }

    @Override
    public void showFaxTransmission(FaxRecipient recipient, Client client, String subject, List<GenericDocument> documents, byte[] faxContent, int pageCount, ResultCallback resultCallback)
    {
        startTask(labels.getString("SEND_FAX_STATUS_MESSAGE"), new SendFaxTask(this, client, recipient, faxContent, pageCount, subject, resultCallback, documents), true);
    }

    @Override
    public void showOutboundFax(OutboundFax outboundFax, ResultCallback resultCallback)
    {
        // The fax list's retry: the fax's pages go again, to the name and number the edit dialog
        // holds; the list reloads once it is sent.
        startTask(labels.getString("SEND_FAX_STATUS_MESSAGE"), new ServiceCallTask(this, () -> omsService.retrieveDocumentContent(outboundFax, currentUser.getUsername()), new ResultCallback()
        {
            public void handleSuccess(Object content)
            {
                int pages = 0;
                for (Object count : outboundFax.getNumberOfPages() != null ? outboundFax.getNumberOfPages() : java.util.Collections.emptyList())
                {
                    pages += ((Number) count).intValue();
                }
                startTask(labels.getString("SEND_FAX_STATUS_MESSAGE"), new SendFaxTask(GUIController.this, null,
                        new com.norvaza.common.address.GenericFaxRecipient(outboundFax.getRecipientDestination(), outboundFax.getRecipientName(), null),
                        (byte[]) content, pages, outboundFax.getTitle(), resultCallback, java.util.Collections.singletonList(outboundFax)), true);
            }

            public void handleError()
            {
                resultCallback.handleError();
            }
        }), true);
    }

    @Override
    public void showDocumentsForEmail(List<GenericDocument> documents, ClientID clientID)
    {
        // The user picks who receives the documents, then writes the e-mail.
        Client client = clientID instanceof Client ? (Client) clientID : omsService.getClient(clientID);
        com.norvaza.oms.gui.documents.RecipientSelectionDialog dialog = new com.norvaza.oms.gui.documents.RecipientSelectionDialog(GUIUtil.getOMSParentFrame(), true, documents, client);
        dialog.setVisible(true);
    }

    @Override
    public void showDocumentsForEmailRecipient(List<GenericDocument> documents, ClientID clientID, EmailRecipient recipient)
    {
        Client client = clientID instanceof Client ? (Client) clientID : omsService.getClient(clientID);
        com.norvaza.oms.gui.documents.EmailDialog dialog = new com.norvaza.oms.gui.documents.EmailDialog(GUIUtil.getOMSParentFrame(), true, 1, recipient, withContent(documents), client);
        dialog.addWindowListenerToBringDialogToFront();
        dialog.setVisible(true);
    }

    @Override
    public void showEmailDialog(String smtpServerProperty, String subject, EmailRecipient recipient, GenericEmailRecipient genericEmailRecipient, List<MergeVariable> bundle, List<GenericDocument> fileNodes, Client spn, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showEmailDialog");
    }

    @Override
    public void showEmailForCampaign(String id, String emailBody, long emailID, long campaignID, boolean electronicAccessOnly, ResultCallback resultCallback)
    {
        startTask(labels.getString("SEND_TEST_EMAIL_STATUS_MESSAGE"), new SendTestEmailTask(this, id, emailBody, emailID, campaignID, electronicAccessOnly, resultCallback), true);
    }

    @Override
    public void showCampaignRecipients(MarketingCampaign marketingCampaign, String campaignID, String campaignName, Long emailId, List<TargetedClientInformation> excludedClients, ResultCallback resultCallback)
    {
        startTask(labels.getString("SEND_CAMPAIGN_TO_EMAIL_RECIPIENTS_STATUS_MESSAGE"), new SendCampaignToEmailRecipientsTask(this, marketingCampaign, campaignID, campaignName, emailId, excludedClients, resultCallback), true);
    }

    @Override
    public void showCampaignBody(MarketingCampaign marketingCampaign, String campaignName, String id, ResultCallback resultCallback)
    {
        startTask(labels.getString("SEND_AUTOMATED_CAMPAIGN_TO_EMAIL_RECIPIENTS_STATUS_MESSAGE"), new SendAutomatedCampaignToEmailRecipientsTask(this, marketingCampaign, campaignName, id, resultCallback), true);
    }

    @Override
    public void showCampaign(MarketingCampaign marketingCampaign, String id, ResultCallback resultCallback)
    {
        startTask(labels.getString("SEND_OTICON_MAP_AUTOMATED_CAMPAIGN_TO_EMAIL_RECIPIENTS_STATUS_MESSAGE"), new SendOticonMapAutomatedCampaignToEmailRecipientsTask(this, marketingCampaign, id, resultCallback), true);
    }

    @Override
    public ByteArrayOutputStream getOutputStream()
    {
        return outputStream;
    }

    @Override
    public void showOutputStream()
    {
        throw new UnsupportedOperationException("showOutputStream");
    }

    @Override
    public JPanel createPreviewPanel(byte[] bytes, boolean retroactive, boolean club, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("createPreviewPanel");
    }

    @Override
    public void showJournalEntryDetails()
    {
        openTab(labels.getString("JOURNAL_ENTRY_TYPE_TAB_TITLE"), new com.norvaza.oms.gui.admin.product.JournalEntryTypePanel(this));
    }

    @Override
    public void showJournalEntrySet(ClientJournalEntrySet clientJournalEntrySet)
    {
        startTask(labels.getString("PRINT_CLIENT_JOURNAL_STATUS_MESSAGE"), new PrintClientJournalTask(this, clientJournalEntrySet), true);
    }

    @Override
    public void showRecallList(List<ClientRecallInformation> recalls)
    {
        throw new UnsupportedOperationException("showRecallList");
    }

    @Override
    public void showMessageForCallback(String message, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showMessageForCallback");
    }

    @Override
    public void showUserMessage(User user, String title, String message, String subject, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showUserMessage");
    }

    @Override
    public void showClientDocument(ClientID clientID)
    {
        throw new UnsupportedOperationException("showClientDocument");
    }

    @Override
    public void showClientDocumentCallback(ClientID clientID, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showClientDocumentCallback");
    }

    @Override
    public void closeCurrentPage()
    {
        javax.swing.JTabbedPane tabs = omsClient.getTabbedPane();
        if (tabs.getSelectedIndex() != -1)
        {
            tabs.remove(tabs.getSelectedIndex());
        }
    }

    @Override
    public void showInsurerCallback(InsurerID insurer, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showInsurerCallback");
    }

    @Override
    public void showInsurerDetails(InsurerID insurer, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showInsurerDetails");
    }

    @Override
    public void showLongInsurerCallback(long idKey, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showLongInsurerCallback");
    }

    @Override
    public void showInsurerLong(InsurerID insurer, long idKey, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showInsurerLong");
    }

    @Override
    public void showInsurerTransactions(InsurerID insurer, long transferTo, int count, List<InsurerDisplayableARTransaction> transactions, boolean demarcated, int idx, ResultCallback resultCallback)
    {
        startTask(labels.getString("INSURER_TRANSACTION_HISTORY_STATUS_MESSAGE"), new InsurerTransactionHistoryTask(this, insurer, transferTo, count, transactions, demarcated, idx, resultCallback), true);
    }

    @Override
    public void showInsurerPayment(InsurerID insurer, long commissionType, ResultCallback resultCallback)
    {
        startTask(labels.getString("INSURER_PAYMENT_STATUS_MESSAGE"), new InsurerPaymentTask(this, insurer, commissionType, resultCallback), true);
    }

    @Override
    public void showInsurerCredit(InsurerID insurer, long accountType, ResultCallback resultCallback)
    {
        startTask(labels.getString("INSURER_CREDIT_STATUS_MESSAGE"), new InsurerCreditTask(this, insurer, accountType, resultCallback), true);
    }

    @Override
    public void showInsurerRefund(InsurerID insurer, long accountType, ResultCallback resultCallback)
    {
        startTask(labels.getString("INSURER_REFUND_STATUS_MESSAGE"), new InsurerRefundTask(this, insurer, accountType, resultCallback), true);
    }

    @Override
    public void showInsurerMiscCredit(InsurerID insurer, long amountType, ResultCallback resultCallback)
    {
        startTask(labels.getString("INSURER_MISC_CREDIT_STATUS_MESSAGE"), new InsurerMiscCreditTask(this, insurer, amountType, resultCallback), true);
    }

    @Override
    public Map getNotificationMap()
    {
        return notificationMap;
    }

    @Override
    public EventInformation getClientEvent(ClientID clientID)
    {
        throw new UnsupportedOperationException("getClientEvent");
    }

    @Override
    public ClientInformation getClientInformation(ClientID clientID)
    {
        return omsService.getClientById(clientID.getId(), false);
    }

    @Override
    public void showTargetedClientCallback(TargetedClientInformation targetedClient, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showTargetedClientCallback");
    }

    @Override
    public void showClientEdit(Client source, ResultCallback resultCallback, boolean confirmationRequired, boolean flagged, boolean thirdVisible, String note, boolean oldClient)
    {
        startTask(labels.getString("CLIENT_SAVE_STATUS_MESSAGE"), new ClientSaveTask(this, source, confirmationRequired, note, flagged, resultCallback, thirdVisible, oldClient), true);
    }

    @Override
    public boolean confirmClientOrder(ClientOrder utilizeTo, Client client, ResultPanel resultPanel, ResultPanel transferTo, boolean resultPanel2)
    {
        // The order panel's save: a draft stays a draft unless it is being saved as a full order
        // (the last argument); the caller learns whether the server took it.
        ClientOrderSaveTask task = new ClientOrderSaveTask(this, utilizeTo, false, utilizeTo.isDraft() && !resultPanel2, client, resultPanel, transferTo);
        startTask(labels.getString("CLIENT_ORDER_SAVE_STATUS_MESSAGE"), task, true);
        return !(task.awaitResult() instanceof Exception);
    }

    @Override
    public void showClientJournalEntry(ClientJournalEntry clientJournalEntry, ResultCallback resultCallback)
    {
        startTask(labels.getString("CREATE_OR_UPDATE_CLIENT_JOURNAL_ENTRY_STATUS_MESSAGE"), new CreateOrUpdateClientJournalEntryTask(this, clientJournalEntry, resultCallback), true);
    }

    @Override
    public void showClientEventList(Long idKey, Long calendarType, boolean endTime, ResultCallback resultCallback)
    {
        // The journal's event menu: the entries linked to the event (event id, recurrence id,
        // deleted flag), for its entries dialog.
        startTask(labels.getString("LINKED_JOURNAL_NOTES_STATUS_MESSAGE"), new LinkedJournalNotesTask(this, idKey, calendarType, endTime, resultCallback), true);
    }

    @Override
    public void showClientEventDetails(ClientID clientID, EventInformation branch, List<Long> branches, List<Long> thirdBranches, ClientJournalEntry clientJournalEntry, ResultCallback resultCallback)
    {
        startTask(labels.getString("CLIENT_JOURNAL_LINK_STATUS_MESSAGE"), new ClientJournalLinkTask(this, branch, clientID, branches, thirdBranches, clientJournalEntry, resultCallback), true);
    }

    @Override
    public void showClientNoteDialog(ClientID clientID, String note, Long noteId, ClientNoteDialog clientNoteDialog)
    {
        startTask(labels.getString("UPDATE_CLIENT_NOTE_STATUS_MESSAGE"), new UpdateClientNoteTask(this, clientID, note, noteId, clientNoteDialog), true);
    }

    @Override
    public void showClientAidDetails(ClientID clientID, ClientAid clientAid, AidStateTransition selectedTransition, String description, boolean force, User deliveredBy, boolean createStateEnabled, List<ClientAid> customersAids, ResultPanel resultPanel)
    {
        // Receiving with a bill opens the aid's order against a new manufacturer's bill: an ordered
        // aid's (0) new aid order takes the manufacturer from the aid's model, an aid sent for
        // repair (7, 13) comes back on its repair order, from the repair's manufacturer.
        if (selectedTransition.getDescription().equals(labels.getString("RECEIVE_WITH_BILL_MENU_ITEM")))
        {
            ManufacturerBill bill;
            try
            {
                bill = (ManufacturerBill) Class.forName(labels.getString("MANUFACTURER_BILL_OBJECT_CLASS")).getDeclaredConstructor().newInstance();
            }
            catch (Exception e)
            {
                OMSClient.logErrorWithCause("Unable to instantiate region-specific variant of ManufacturerBill object", e);
                bill = new ManufacturerBill();
            }
            bill.setBranchId(clientID.getBranchId());
            showClientAidStateBill(clientID, clientAid, selectedTransition, bill, selectedTransition.getOldState() == 0, resultPanel);
            return;
        }
        startTask(labels.getString("AID_ORDER_STATE_STATUS_MESSAGE"), new AidOrderStateTask(this, selectedTransition, clientAid, clientID, description, force, deliveredBy, resultPanel), true);
    }

    @Override
    public void showClientAidTransition(ClientID clientID, ClientAid clientAid, AidStateTransition stateTransition, String description, Timestamp receivedTimestamp, String serialNumber, Date warrantyExpiryDate, Date lossAndDamageDate, BigDecimal mfrInvoiceAmount, int batterySize, String color, String notes, ResultCallback resultCallback)
    {
        startTask(labels.getString("RECEIVE_AID_STATUS_MESSAGE"), new ReceiveAidTask(this, stateTransition, clientID, clientAid, description, receivedTimestamp, serialNumber, warrantyExpiryDate, lossAndDamageDate, mfrInvoiceAmount, batterySize, color, notes, resultCallback), true);
    }

    @Override
    public void showAidOrders(String orderId, String accountingId, Client client, long manufacturerId, long tripId, Collection<AidOrder> aidOrders, ResultCallback resultCallback, ResultPanel resultPanel, boolean includeAll)
    {
        startTask(labels.getString("CLIENT_AID_RECEIVE_STATUS_MESSAGE"), new ClientAidReceiveTask(this, client, orderId, accountingId, manufacturerId, tripId, aidOrders, includeAll, resultCallback, resultPanel), true);
    }

    @Override
    public void showManufacturerBill(long orderID, ManufacturerBill hearingAidModel, Collection<AidOrder> orders, ResultCallback resultCallback, ResultPanel resultPanel, boolean complete)
    {
        startTask(labels.getString("RECEIVE_CLIENT_AIDS_WITH_BILL_STATUS_MESSAGE"), new ReceiveClientAidsWithBillTask(this, hearingAidModel, orders, complete, resultCallback, resultPanel), true);
    }

    @Override
    public void showClientOrderDate(ClientOrderID clientOrderID, Date client, User payee, ResultPanel resultPanel)
    {
        startTask(labels.getString("DELIVER_CLIENT_AIDS_STATUS_MESSAGE"), new DeliverClientAidsTask(this, clientOrderID, client, payee, resultPanel), true);
    }

    @Override
    public void showClientAidCallback(ClientAid clientAid, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showClientAidCallback");
    }

    @Override
    public void showClientAidCallbackReverse(ClientAid clientAid, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showClientAidCallbackReverse");
    }

    @Override
    public void showClientOrderPanel(ClientOrder clientOrder, ResultPanel resultPanel)
    {
        startTask(labels.getString("CANCEL_CLIENT_ORDER_STATUS_MESSAGE"), new CancelClientOrderTask(this, clientOrder, resultPanel), true);
    }

    @Override
    public void showClientOrderPanelReverse(ClientOrder clientOrder, ResultPanel resultPanel)
    {
        startTask(labels.getString("DELETE_DRAFT_CLIENT_ORDER_STATUS_MESSAGE"), new DeleteDraftClientOrderTask(this, clientOrder, resultPanel), true);
    }

    @Override
    public void showClientAidPanel(ClientID clientID, ClientAid clientAid, ResultPanel resultPanel)
    {
        startTask(labels.getString("ADD_CLIENT_AID_STATUS_MESSAGE"), new AddClientAidTask(this, clientID, clientAid, resultPanel), true);
    }

    @Override
    public void showInsurancePolicy(Client client, long idKey, InsurancePolicy policy, boolean creatable, ResultPanel resultPanel)
    {
        // The server answers the client's new edit sequence, which the client file's Insurance tab
        // keeps; an order screen (its Add beside the insurer list) reads the policy saved and offers
        // its insurer at once, its client keeping the edit sequence.
        ResultPanel answer = resultPanel instanceof com.norvaza.oms.gui.client.ClientInsurerDetailsPanel ? resultPanel : new ResultPanel()
        {
            @Override
            public void handleSuccess(Object result)
            {
                if (result instanceof Long)
                {
                    client.setEditSequence((Long) result);
                }
                resultPanel.handleSuccess(policy);
            }
        };
        startTask(labels.getString("CREATE_OR_UPDATE_INSURANCE_POLICY_STATUS_MESSAGE"), new CreateOrUpdateInsurancePolicyTask(this, client, idKey, policy, creatable, answer), true);
    }

    @Override
    public void showReturnOrderRefund(ReturnOrder returnOrder, boolean confirmationRequired, Set excluded, ClientOrder property, Client client, ResultPanel resultPanel)
    {
        openTab(labels.getString("ORDERABLE_ITEM_ORDER_DETAILS_PANEL_US_TAB_TITLE"), new com.norvaza.oms.gui.us.order.OrderableItemOrderDetailsPanel_US(this, client, property));
    }

    @Override
    public void showReturnOrderCredit(ReturnOrder returnOrder, boolean dropoffRequired, ClientOrder property, Client morningRequired, ResultPanel resultPanel)
    {
        startTask(labels.getString("CREATE_RETURN_AND_UPDATE_ORDER_STATUS_MESSAGE"), new CreateReturnAndUpdateOrderTask(this, returnOrder, dropoffRequired, property, morningRequired, resultPanel), true);
    }

    @Override
    public void showReturnOrderSet(ReturnOrder returnOrder, boolean confirmationRequired, Set excluded, ResultPanel resultPanel)
    {
        startTask(labels.getString("CREATE_RETURN_ORDER_STATUS_MESSAGE"), new CreateReturnOrderTask(this, returnOrder, confirmationRequired, excluded, resultPanel), true);
    }

    @Override
    public void showTripReturn(Client client, Trip useOrder, ReturnOrder returnOrder, boolean canUseOrder, Set excluded, ResultPanel resultPanel)
    {
        startTask(labels.getString("CREATE_RETURN_ORDER_TO_STOCK_STATUS_MESSAGE"), new CreateReturnOrderToStockTask(this, returnOrder, client, useOrder, canUseOrder, excluded, resultPanel), true);
    }

    @Override
    public void showTripNewReturns(Client client, Trip trip, List<NewAidReturn> payables, Timestamp excluded, ResultPanel resultPanel)
    {
        startTask(labels.getString("RETURN_UNDELIVERED_ORDER_TO_STOCK_STATUS_MESSAGE"), new ReturnUndeliveredOrderToStockTask(this, client, trip, payables, excluded, resultPanel), true);
    }

    @Override
    public void showClientOrderClient(ClientOrder clientOrder, Client client)
    {
        throw new UnsupportedOperationException("showClientOrderClient");
    }

    @Override
    public void showAlternateContact(Client client, AlternateContact alternateContact, boolean updateExisting, ResultPanel resultPanel)
    {
        startTask(labels.getString("UPDATE_ALTERNATE_CONTACT_STATUS_MESSAGE"), new UpdateAlternateContactTask(this, client, alternateContact, updateExisting, resultPanel), true);
    }

    @Override
    public void showClientAccountingTemplate(ClientID clientID, AccountingTemplate accountingTemplate, ResultPanel resultPanel)
    {
        startTask(labels.getString("UPDATE_CLIENT_INVOICE_TEMPLATE_STATUS_MESSAGE"), new UpdateClientInvoiceTemplateTask(this, clientID, accountingTemplate, resultPanel), true);
    }

    @Override
    public void showHearingAidModels(List<HearingAidModel> hearingAidModels, ResultCallback resultCallback)
    {
        startTask(labels.getString("CREATE_IMPORTED_HEARING_AID_MODELS_STATUS_MESSAGE"), new CreateImportedHearingAidModelsTask(this, hearingAidModels, resultCallback), true);
    }

    @Override
    public void showSaleables(List<Saleable> saleables, boolean makeNew, boolean updateable, boolean couldSelect, ResultCallback resultCallback)
    {
        startTask(labels.getString("CREATE_OR_UPDATE_PRODUCTS_STATUS_MESSAGE"), new CreateOrUpdateProductsTask(this, saleables, makeNew, updateable, couldSelect, resultCallback), true);
    }

    @Override
    public void showInsurerHearingAidCoverages(List<InsurerHearingAidModelCoverage> insurerHearingAidCoverages, boolean returnable, ResultCallback resultCallback)
    {
        startTask(labels.getString("UPDATE_INSURER_PRODUCT_COVERAGES_STATUS_MESSAGE"), new UpdateInsurerProductCoveragesTask(this, insurerHearingAidCoverages, returnable, resultCallback), true);
    }

    @Override
    public void showSaleableCoverage(Saleable saleableCoverage, InsurerSaleableCoverage saleableID, ResultCallback resultCallback)
    {
        startTask(labels.getString("DELETE_INSURER_COVERAGE_STATUS_MESSAGE"), new DeleteInsurerCoverageTask(this, saleableCoverage, saleableID, resultCallback), true);
    }

    @Override
    public void updateSaleableCoverage(Saleable saleable, InsurerSaleableCoverage saleableCoverage, ResultCallback resultCallback)
    {
        startTask(labels.getString("UPDATE_INSURER_COVERAGE_TASK2_STATUS_MESSAGE"), new UpdateInsurerCoverageTask2(this, saleable, saleableCoverage, resultCallback), true);
    }

    @Override
    public void replaceSaleableCoverage(Saleable returnOrder, InsurerSaleableCoverage insurerSaleableCoverage, ResultCallback resultCallback)
    {
        com.norvaza.oms.gui.admin.product.InsurerCoverageDialog dialog = new com.norvaza.oms.gui.admin.product.InsurerCoverageDialog(GUIUtil.getOMSParentFrame(), true, this, resultCallback, returnOrder, insurerSaleableCoverage);
        dialog.setVisible(true);
    }

    @Override
    public void showHearingAidModel(HearingAidModel hearingAidModel, ResultCallback resultCallback)
    {
        startTask(labels.getString("UPDATE_HEARING_AID_MODEL_OPTIONS_STATUS_MESSAGE"), new UpdateHearingAidModelOptionsTask(this, hearingAidModel, resultCallback), true);
    }

    @Override
    public void showGenericListItemWithItems(GenericListItem newItem, ResultCallback resultCallback, Collection genericItems)
    {
        startTask(labels.getString("INSURER_SAVE_STATUS_MESSAGE"), new InsurerSaveTask(this, newItem, resultCallback, genericItems), true);
    }

    @Override
    public void showGenericListItemEditor(GenericListItem genericListItem, GenericListItemEditingPanel genericListItemEditingPanel)
    {
        startTask(labels.getString("DELETE_LIST_ITEM_STATUS_MESSAGE"), new DeleteListItemTask(this, genericListItem, genericListItemEditingPanel), true);
    }

    @Override
    public void showCampaignStrings(String str1, MarketingCampaign marketingCampaign, List<String> bodies, ResultCallback resultCallback)
    {
        startTask(labels.getString("CAMPAIGN_QUERY_STATUS_MESSAGE"), new CampaignQueryTask(this, str1, marketingCampaign, bodies, resultCallback), true);
    }

    @Override
    public void showGenericListItemSet(GenericListItem genericListItem, Set excluded, ResultCallback resultCallback)
    {
        startTask(labels.getString("GROUP_CLIENTS_UPDATE_STATUS_MESSAGE"), new GroupClientsUpdateTask(this, genericListItem, excluded, resultCallback), true);
    }

    @Override
    public void showClientGroupingClients(ClientID clientID, Set<ClientGroupingClient> active, boolean b, String s, ResultCallback resultCallback)
    {
        startTask(labels.getString("UPDATE_CLIENT_GROUPS_STATUS_MESSAGE"), new UpdateClientGroupsTask(this, clientID, active, b, s, resultCallback), true);
    }

    @Override
    public void showClientTypeGroupingClients(ClientID clientID, Set<ClientTypeGroupingClient> active, ResultCallback resultCallback, boolean b, String s)
    {
        startTask(labels.getString("UPDATE_CLIENT_TYPE_GROUPS_STATUS_MESSAGE"), new UpdateClientTypeGroupsTask(this, clientID, active, s, resultCallback, b), true);
    }

    @Override
    public void showIntSet(Set<Integer> active, ResultCallback resultCallback, boolean b)
    {
        throw new UnsupportedOperationException("showIntSet");
    }

    @Override
    public void showHearingLossType(HearingLossType hearingLossType, AudiogramShape audiogramShape, User requiresTable, ResultCallback resultCallback)
    {
        startTask(labels.getString("UPDATE_NOAH_IMPORT_SETTINGS_STATUS_MESSAGE"), new UpdateNoahImportSettingsTask(this, hearingLossType, audiogramShape, requiresTable, resultCallback), true);
    }

    @Override
    public String getAudiologyStatusText(ClientAudiologyStatus clientAudiologyStatus)
    {
        throw new UnsupportedOperationException("getAudiologyStatusText");
    }

    @Override
    public boolean isAudiologyStatusVisible(ClientAudiologyStatus clientAudiologyStatus)
    {
        throw new UnsupportedOperationException("isAudiologyStatusVisible");
    }

    @Override
    public void showClientAudiologyStatus(Client client, ClientAudiologyStatus clientAudiologyStatus, ResultCallback resultCallback, boolean availableIsEmpty)
    {
        com.norvaza.oms.gui.client.audiology.ClientAudiologyStatusDialog dialog = new com.norvaza.oms.gui.client.audiology.ClientAudiologyStatusDialog(GUIUtil.getOMSParentFrame(), true, client, clientAudiologyStatus, this, resultCallback, availableIsEmpty);
        dialog.setVisible(true);
    }

    @Override
    public void showAudiologyStatus(ClientAudiologyStatus clientAudiologyStatus, boolean makeNew, ResultCallback resultCallback)
    {
        startTask(labels.getString("SAVE_CLIENT_AUDIOLOGY_STATUS_STATUS_MESSAGE"), new SaveClientAudiologyStatusTask(this, clientAudiologyStatus, resultCallback, makeNew), true);
    }

    @Override
    public void showAudiologyStatusCallback(ClientAudiologyStatus clientAudiologyStatus, ResultCallback resultCallback)
    {
        startTask(labels.getString("DELETE_CLIENT_AUDIOLOGY_STATUS_STATUS_MESSAGE"), new DeleteClientAudiologyStatusTask(this, clientAudiologyStatus, resultCallback), true);
    }

    @Override
    public void showFinancingPayment(Client client, ClientOrder clientOrder, ClientPayment refundPayment, FinancingPayment financingPayment, ResultCallback resultCallback)
    {
        // The payment dialog's ordinary client payment (and the CareCredit one without a
        // merchant): recorded as entered, applied to the order when there is one.
        startTask(labels.getString("RECEIVE_PAYMENT_STATUS_MESSAGE"), new ReceivePaymentTask(this, client, clientOrder, refundPayment, financingPayment, resultCallback), true);
    }

    @Override
    public void showClientPaymentById(long idKey, ResultCallback resultCallback)
    {
        startTask(labels.getString("UNAPPLIED_CLIENT_PAYMENTS_STATUS_MESSAGE"), new UnappliedClientPaymentsTask(this, idKey, resultCallback), true);
    }

    @Override
    public void showPaymentLongCallback(long idKey, long transferTo, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showPaymentLongCallback");
    }

    @Override
    public void showPaymentApplication(ClientPayment clientPayment, ClientOrder manufacturerID, BigDecimal cal, ResultCallback resultCallback)
    {
        startTask(labels.getString("CLIENT_PAYMENT_APPLY_STATUS_MESSAGE"), new ClientPaymentApplyTask(this, clientPayment, manufacturerID, cal, resultCallback), true);
    }

    @Override
    public void showPaymentApplications(ClientPayment clientPayment, List<PaymentApplication> insurerPayment, ResultCallback resultCallback)
    {
        // the new applications are added to those the payment has
        startTask(labels.getString("CLIENT_PAYMENT_LIST_APPLY_STATUS_MESSAGE"), new ClientPaymentListApplyTask(this, clientPayment, insurerPayment, false, resultCallback), true);
    }

    @Override
    public void showPaymentApplicationsOptional(ClientPayment clientPayment, List<PaymentApplication> insurerPayment, boolean hasMore, ResultCallback resultCallback)
    {
        startTask(labels.getString("CLIENT_PAYMENT_LIST_APPLY_STATUS_MESSAGE"), new ClientPaymentListApplyTask(this, clientPayment, insurerPayment, hasMore, resultCallback), true);
    }

    @Override
    public void showInsurerPaymentApplications(InsurerPayment insurerPayment, List<InsurerPaymentApplication> excluded, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showInsurerPaymentApplications");
    }

    @Override
    public void showInsurerPaymentApplicationsOptional(InsurerPayment insurerPayment, List<InsurerPaymentApplication> excluded, boolean exist, ResultCallback resultCallback)
    {
        startTask(labels.getString("INSURER_PAYMENT_LIST_APPLY_STATUS_MESSAGE"), new InsurerPaymentListApplyTask(this, insurerPayment, excluded, exist, resultCallback), true);
    }

    @Override
    public void showInsurerPaymentCoverage(InsurerPayment insurerPayment, InsurerOrderCoverage asSoonAs, BigDecimal cal, ResultCallback resultCallback)
    {
        startTask(labels.getString("INSURER_PAYMENT_APPLY_STATUS_MESSAGE"), new InsurerPaymentApplyTask(this, insurerPayment, asSoonAs, cal, resultCallback), true);
    }

    @Override
    public void showBySearchString(String identifierSearchString, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showBySearchString");
    }

    @Override
    public void showRecallListCallback(List<ClientRecallInformation> list, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showRecallListCallback");
    }

    @Override
    public void showRecallFilter(ResultCallback resultCallback, Integer expiration, Integer hasMore, long idKey, long confirmationRequired, long activationStatus, long unauthorizedBalance, String overdueAt, String visible, boolean store)
    {
        // The recall panel passes (offset, limit, location, assignee, period, status, recall type
        // description, client search text, hide booked); the list covers every client. The period
        // is the combo's index, 0 for all, else RECALL_PERIODS[index - 1] months.
        com.norvaza.oms.common.client.RecallType recallType = overdueAt == null ? null : globalSettings.getRecallTypeByDescription(overdueAt);
        int periodMonths = activationStatus == 0 ? 0 : OMSConstants.RECALL_PERIODS[(int) activationStatus - 1];
        startTask(labels.getString("GET_CLIENT_RECALL_LIST_STATUS_MESSAGE"), new GetClientRecallListTask(this, 0L, expiration, hasMore, confirmationRequired, idKey, recallType == null ? 0L : recallType.getItemId(), visible, null, false, periodMonths, unauthorizedBalance, store, resultCallback), true);
    }

    @Override
    public void showRecallCallback(ResultCallback resultCallback, long idKey)
    {
        throw new UnsupportedOperationException("showRecallCallback");
    }

    @Override
    public void showRecallCallbackOnly(ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showRecallCallbackOnly");
    }

    @Override
    public void showRecallListFiltered(List<ClientRecallInformation> list, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showRecallListFiltered");
    }

    @Override
    public void updateRecallList(List<ClientRecallInformation> list, ResultCallback resultCallback)
    {
        startTask(labels.getString("UPDATE_CLIENT_RECALLS_STATUS_MESSAGE"), new UpdateClientRecallsTask(this, list, resultCallback), true);
    }

    @Override
    public void saveRecallList(List<ClientRecallInformation> list, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("saveRecallList");
    }

    @Override
    public void removeRecallList(List<ClientRecallInformation> list, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("removeRecallList");
    }

    @Override
    public void showRecallStatusCallback(ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showRecallStatusCallback");
    }

    @Override
    public void showRecallSecondCallback(ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showRecallSecondCallback");
    }

    @Override
    public void showPricingUpdateItems(List<PricingUpdateItem> pricingUpdateItems, ResultCallback resultCallback)
    {
        startTask(labels.getString("DELETE_UNRELEASED_UPDATE_ITEMS_STATUS_MESSAGE"), new DeleteUnreleasedUpdateItemsTask(this, pricingUpdateItems, resultCallback), true);
    }

    @Override
    public void showPricingUpdate(PricingUpdate table, boolean makeNew, ResultCallback resultCallback)
    {
        startTask(labels.getString("RELEASE_PRICING_UPDATE_STATUS_MESSAGE"), new ReleasePricingUpdateTask(this, table, makeNew, resultCallback), true);
    }

    @Override
    public void showPricingUpdateList(List<PricingUpdate> pricingUpdates, ResultCallback resultCallback)
    {
        startTask(labels.getString("GET_PRICING_UPDATE_LIST_STATUS_MESSAGE"), new GetPricingUpdateListTask(this, resultCallback), true);
    }

    @Override
    public void showPricingUpdateListByIndex(List<PricingUpdate> pricingUpdates, int scaleModifier, ResultCallback resultCallback)
    {
        startTask(labels.getString("UPDATE_PRICING_UPDATE_STATUS_STATUS_MESSAGE"), new UpdatePricingUpdateStatusTask(this, pricingUpdates, scaleModifier, resultCallback), true);
    }

    @Override
    public void showCorrespondence(TargetedClientInformation[] targetedClients, Person recipient, Object template, CorrespondenceBody correspondenceBody, User signer, Long campaignId, Map<String, Object> parameters, String mergeKey, boolean clearable)
    {
        startTask(labels.getString("CORRESPONDENCE_DISPLAY_STATUS_MESSAGE"), new CorrespondenceDisplayTask(this, signer, template, targetedClients, parameters, recipient, campaignId, mergeKey, correspondenceBody), true);
    }

    @Override
    public void showInsurerInvoices(InsurerID insurer, List<Invoice> invoices, ResultCallback resultCallback)
    {
        startTask(labels.getString("FETCH_INSURER_OPEN_INVOICES_STATUS_MESSAGE"), new FetchInsurerOpenInvoicesTask(this, insurer, resultCallback), true);
    }

    @Override
    public void showWsibClaims(List<WSIBClaim> wsibClaims, ResultCallback resultCallback)
    {
        startTask(labels.getString("CLEAR_PROCESSED_CLAIMS_STATUS_MESSAGE"), new ClearProcessedClaimsTask(this, wsibClaims, resultCallback), true);
    }

    @Override
    public void showWsibClaim(WSIBClaim wsibClaim, InsurerID ior, ResultCallback resultCallback)
    {
        startTask(labels.getString("RESUBMIT_CLAIM_STATUS_MESSAGE"), new ResubmitClaimTask(this, wsibClaim, ior, resultCallback), true);
    }

    @Override
    public void showInsurerInvoicesOptional(InsurerID insurer, List<Invoice> invoices, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showInsurerInvoicesOptional");
    }

    @Override
    public void showBankDeposit(BankDeposit bankDeposit, ResultCallback resultCallback)
    {
        startTask(labels.getString("DELETE_BANK_DEPOSIT_STATUS_MESSAGE"), new DeleteBankDepositTask(this, bankDeposit, resultCallback), true);
    }

    @Override
    public void showListCallback(List list, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showListCallback");
    }

    @Override
    public void showInsurerPaymentCoverages(long insurerPaymentID, InsurerPayment insurerPayment, List<InsurerOrderCoverage> insurerOrderCoverages, ResultCallback resultCallback)
    {
        startTask(labels.getString("ENTER_INSURER_PAYMENT_STATUS_MESSAGE"), new EnterInsurerPaymentTask(this, insurerPayment, insurerPaymentID, insurerOrderCoverages, resultCallback), true);
    }

    @Override
    public void showInsurerCallbackById(InsurerID insurer, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showInsurerCallbackById");
    }

    @Override
    public void showLongCallbackOnly(long idKey, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showLongCallbackOnly");
    }

    @Override
    public void showBankDeposits(List<BankDeposit> bankDeposits, ResultCallback resultCallback)
    {
        startTask(labels.getString("CLEAR_BANK_DEPOSITS_STATUS_MESSAGE"), new ClearBankDepositsTask(this, bankDeposits, resultCallback), true);
    }

    @Override
    public void deleteClientPayment(ClientPayment clientPayment, ResultCallback resultCallback)
    {
        startTask(labels.getString("DELETE_CLIENT_PAYMENT_STATUS_MESSAGE"), new DeleteClientPaymentTask(this, clientPayment, resultCallback), true);
    }

    @Override
    public void showInsurerPaymentCallback(InsurerPayment insurerPayment, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showInsurerPaymentCallback");
    }

    @Override
    public void showClientCreditCallback(ClientCredit clientPayment, ResultCallback resultCallback)
    {
        startTask(labels.getString("DELETE_CLIENT_CREDIT_STATUS_MESSAGE"), new DeleteClientCreditTask(this, clientPayment, resultCallback), true);
    }

    @Override
    public void showInsurerCreditCallback(InsurerCredit clientPayment, ResultCallback resultCallback)
    {
        startTask(labels.getString("DELETE_INSURER_CREDIT_STATUS_MESSAGE"), new DeleteInsurerCreditTask(this, clientPayment, resultCallback), true);
    }

    @Override
    public void showClientPaymentInvoices(ClientPayment clientPayment, String clientName, List<InvoicePaymentApplication> insurerPayment, long clientID, ResultCallback resultCallback)
    {
        startTask(labels.getString("CLIENT_PAYMENT_UPDATE_STATUS_MESSAGE"), new ClientPaymentUpdateTask(this, clientPayment, clientName, insurerPayment, clientID, resultCallback), true);
    }

    @Override
    public void showInsurerPaymentInvoices(InsurerPayment insurerPayments, List<InvoicePaymentApplication> insurerPayment, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showInsurerPaymentInvoices");
    }

    @Override
    public void showClientOrderIdCallback(ClientOrderID clientOrderID, ResultCallback resultCallback)
    {
        startTask(labels.getString("CLIENT_ORDER_LOAD_STATUS_MESSAGE"), new ClientOrderLoadTask(this, clientOrderID, resultCallback), true);
    }

    @Override
    public void showClientAidCallbackBoolean(ClientAid clientAid, boolean makeNew, boolean payable, ResultCallback resultCallback)
    {
        startTask(labels.getString("CLIENT_AID_ORDER_LOAD_STATUS_MESSAGE"), new ClientAidOrderLoadTask(this, clientAid, makeNew, payable, resultCallback), true);
    }

    @Override
    public void showClientAidUserTransition(ClientAid clientAid, AidStateTransition clientKey, ClientID clientID, UserID userID, ResultCallback resultCallback)
    {
        startTask(labels.getString("CLIENT_AID_UNRECEIVE_STATUS_MESSAGE"), new ClientAidUnreceiveTask(this, clientAid, clientKey, clientID, userID, resultCallback), true);
    }

    @Override
    public void showClientAidIndexedTransition(ClientAid clientAid, int idx, AidStateTransition clientKey, ClientID clientID, UserID userID, ResultCallback resultCallback)
    {
        startTask(labels.getString("CLIENT_AID_UNDELIVER_STATUS_MESSAGE"), new ClientAidUndeliverTask(this, clientAid, idx, clientKey, clientID, userID, resultCallback), true);
    }

    @Override
    public void showReturnOrderCallback(ReturnOrder returnOrder, ResultCallback resultCallback)
    {
        startTask(labels.getString("RETURN_ORDER_DELETE_STATUS_MESSAGE"), new ReturnOrderDeleteTask(this, returnOrder, resultCallback), true);
    }

    @Override
    public void showClientAidCallbackOnly(ClientID client, ClientAid clientAid, ResultCallback resultCallback)
    {
        // The aids panel's "delete return": the aid's return is undone.
        startTask(labels.getString("RETURNED_CLIENT_AID_UNDO_STATUS_MESSAGE"), new ReturnedClientAidUndoTask(this, client, clientAid, resultCallback), true);
    }

    @Override
    public void showClientOrderCallback(ClientOrder clientOrder, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showClientOrderCallback");
    }

    @Override
    public void showReturnOrderPanelSet(ReturnOrder returnOrder, ResultPanel resultPanel, Set candidates)
    {
        startTask(labels.getString("UPDATE_RETURN_ORDER_STATUS_MESSAGE"), new UpdateReturnOrderTask(this, returnOrder, candidates, resultPanel), true);
    }

    @Override
    public void setLongBoolean(long idKey, boolean confirmationRequired, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("setLongBoolean");
    }

    @Override
    public void showReturnOrderCreditList(ReturnOrder returnOrder, List<ReturnOrderCreditApplication> insurerCreditApplicable, List<Refund> insurerPayment, ResultCallback resultCallback)
    {
        startTask(labels.getString("UPDATE_RETURN_ORDER_APPLICATIONS_STATUS_MESSAGE"), new UpdateReturnOrderApplicationsTask(this, returnOrder, insurerCreditApplicable, insurerPayment, resultCallback), true);
    }

    @Override
    public void showInvoiceCreditApplications(Invoice invoice, List<InsurerPaymentCreditApplication> insurerCreditApplicable, ResultCallback resultCallback)
    {
        startTask(labels.getString("INSURER_RETURN_TO_ORDER_STATUS_MESSAGE"), new InsurerReturnToOrderTask(this, invoice, insurerCreditApplicable, resultCallback), true);
    }

    @Override
    public void showInsurerMiscCreditApplications(InsurerMiscCredit insurerMiscCredit, List<InsurerPaymentApplication> insurerPayment, ResultCallback resultCallback)
    {
        com.norvaza.oms.gui.accounting.InsurerMiscCreditDialog dialog = new com.norvaza.oms.gui.accounting.InsurerMiscCreditDialog(GUIUtil.getOMSParentFrame(), true, this, insurerMiscCredit);
        dialog.setVisible(true);
    }

    @Override
    public void showInsurerReturnCredit(InsurerReturnCredit insurerReturnCredit, ReturnOrderInsurerCreditApplication creditApplicationID, ResultCallback resultCallback)
    {
        startTask(labels.getString("INSURER_RETURN_CREDIT_APPLY_STATUS_MESSAGE"), new InsurerReturnCreditApplyTask(this, insurerReturnCredit, creditApplicationID, resultCallback), true);
    }

    @Override
    public void showInsurerReturnCreditList(InsurerID insurer, ReturnOrder returnOrder, List<ReturnOrderCreditApplication> insurerCreditApplicable, List<Refund> insurerPayment, ResultCallback resultCallback)
    {
        startTask(labels.getString("UPDATE_INSURER_RETURN_ORDER_APPLICATIONS_STATUS_MESSAGE"), new UpdateInsurerReturnOrderApplicationsTask(this, insurer, returnOrder, insurerCreditApplicable, insurerPayment, resultCallback), true);
    }

    @Override
    public void showClientReturnRefund(Client client, ReturnOrder returnOrder, ClientOrder property, BigDecimal cal, ResultCallback resultCallback)
    {
        startTask(labels.getString("APPLY_RETURN_CREDIT_STATUS_MESSAGE"), new ApplyReturnCreditTask(this, property, client, returnOrder, cal, resultCallback), true);
    }

    @Override
    public void showCreditRefund(CreditReceiver creditReceiver, Refund refund, String type, ARTransaction property, Payment payment, FinancingRefund financingRefund, boolean refundable, ResultCallback resultCallback)
    {
        // The refund the payment refund dialog saved its payment for (or a declined one issued
        // again without the gateway): it is issued as the refund dialog's.
        saveRefund(creditReceiver, refund, type, property, payment, financingRefund, refundable, resultCallback);
    }

    @Override
    public void showClientRefundCallback(ClientRefund clientReturn, ResultCallback resultCallback)
    {
        startTask(labels.getString("DELETE_CLIENT_REFUND_STATUS_MESSAGE"), new DeleteClientRefundTask(this, clientReturn, resultCallback), true);
    }

    @Override
    public void showInsurerRefundCallback(InsurerRefund clientReturn, ResultCallback resultCallback)
    {
        startTask(labels.getString("DELETE_INSURER_REFUND_STATUS_MESSAGE"), new DeleteInsurerRefundTask(this, clientReturn, resultCallback), true);
    }

    @Override
    public void showClientArJournalEntry(ClientARJournalEntry clientARJournalEntry, ResultCallback resultCallback)
    {
        startTask(labels.getString("CREATE_CLIENT_AR_JOURNAL_ENTRY_STATUS_MESSAGE"), new CreateClientARJournalEntryTask(this, clientARJournalEntry, resultCallback), true);
    }

    @Override
    public void showClientIdCallback(ClientID clientID, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showClientIdCallback");
    }

    @Override
    public void showInsurerARTransaction(InsurerID insurer, ARTransaction transactionID, ResultCallback resultCallback)
    {
        startTask(labels.getString("FETCH_AR_TRANSACTIONS_HISTORY_STATUS_MESSAGE"), new FetchARTransactionsHistoryTask(this, insurer, transactionID, resultCallback), true);
    }

    @Override
    public void showLongARCallback(long idKey, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showLongARCallback");
    }

    @Override
    public void showInsurerIdCallback(InsurerID insurer, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showInsurerIdCallback");
    }

    @Override
    public TargetedClientInformation getTargetedClient()
    {
        return selectedClient;
    }

    @Override
    public void showTargetedClientDetails(TargetedClientInformation targetedClient)
    {
        startTask(labels.getString("CLIENT_DETAILS_STATUS_MESSAGE"), new ClientDetailsTask(this, targetedClient), true);
    }

    @Override
    public Physician getPhysician()
    {
        return physician;
    }

    @Override
    public ReferralSource getReferralSource()
    {
        return referralSource;
    }

    @Override
    public void setPhysician(Physician physician)
    {
        Physician old = this.physician;
        this.physician = physician;
        firePropertyChange(selectedPhysicianInfoKey, old, physician);
    }

    @Override
    public void setReferralSource(ReferralSource referralSource)
    {
        ReferralSource old = this.referralSource;
        this.referralSource = referralSource;
        firePropertyChange(selectedReferralSourceKey, old, referralSource);
    }

    @Override
    public void showList(List list)
    {
        throw new UnsupportedOperationException("showList");
    }

    @Override
    public List getList()
    {
        return list;
    }

    @Override
    public void setTrip(Trip trip)
    {
        Trip old = currentLocation;
        currentLocation = trip;
        locationNotifier.firePropertyChange(loggedOnLocationKey, old, currentLocation);
    }

    @Override
    public Trip getTrip()
    {
        return currentLocation;
    }

    @Override
    public void showPageCallback(ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showPageCallback");
    }

    @Override
    public void showGenericListItemPair(GenericListItem genericListItem, GenericListItem reverse, ResultCallback resultCallback)
    {
        startTask(labels.getString("SAVE_GENERIC_LIST_ITEM_STATUS_MESSAGE"), new SaveGenericListItemTask(this, genericListItem, reverse, resultCallback), true);
    }

    @Override
    public ReferrerType getReferrerType()
    {
        return referrerType;
    }

    @Override
    public void setReferrerType(ReferrerType referrerType)
    {
        ReferrerType old = this.referrerType;
        this.referrerType = referrerType;
        firePropertyChange(selectedReferralTypeKey, old, referrerType);
    }

    @Override
    public void showInsurerBoolean(InsurerID insurer, boolean overrideInsurerAccess, ResultCallback resultCallback)
    {
        startTask(labels.getString("FETCH_UNAPPLIED_INSURER_CREDITS_STATUS_MESSAGE"), new FetchUnappliedInsurerCreditsTask(this, insurer, overrideInsurerAccess, resultCallback), true);
    }

    @Override
    public void showInsurerPaymentCallbackOnly(InsurerPayment insurerPayment, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showInsurerPaymentCallbackOnly");
    }

    @Override
    public void showInsurerIdPage(InsurerID insurerID, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showInsurerIdPage");
    }

    @Override
    public void showClientOrderForClient(ClientOrder clientOrder, Client client)
    {
        throw new UnsupportedOperationException("showClientOrderForClient");
    }

    @Override
    public void showRecallInformation(ClientRecallInformation clientRecallInformation, ResultCallback resultCallback)
    {
        // The new recall is handed on as the server filed it, with the number to call it gave it
        // (the screen's copy has only the client's home number).
        startTask(labels.getString("CREATE_MANUAL_RECALL_STATUS_MESSAGE"), new CreateManualRecallTask(this, clientRecallInformation, new ResultCallback()
        {
            @Override
            public void handleSuccess(Object result)
            {
                performRecallAction(((ClientRecallInformation) result).getRecallId(), resultCallback);
            }

            @Override
            public void handleError()
            {
                resultCallback.handleError();
            }
        }), true);
    }

    @Override
    public void showClientIdPage(ClientID clientID, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showClientIdPage");
    }

    @Override
    public void showLongPair(long idKey, long transferTo, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showLongPair");
    }

    @Override
    public void showClientALD(ClientID clientID, ClientALD clientALD, ResultCallback resultCallback)
    {
        startTask(labels.getString("ADD_CLIENT_ALD_STATUS_MESSAGE"), new AddClientALDTask(this, clientID, clientALD, resultCallback), true);
    }

    @Override
    public void showClientALDList(ClientID clientID, List<ClientALD> customersAids, ResultCallback resultCallback)
    {
        startTask(labels.getString("ADD_CLIENT_AL_DS_STATUS_MESSAGE"), new AddClientALDsTask(this, clientID, customersAids, resultCallback), true);
    }

    @Override
    public void showClientALDLong(ClientALD clientALD, long idKey, ResultCallback resultCallback)
    {
        startTask(labels.getString("UPDATE_CLIENT_ALD_STATUS_MESSAGE"), new UpdateClientALDTask(this, clientALD, idKey, resultCallback), true);
    }

    @Override
    public void showClientALDInt(ClientALD clientALD, int idx, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showClientALDInt");
    }

    @Override
    public void showSaleableTripPricing(Saleable saleable, SaleableTripPricing saleableTripPricing, ResultCallback resultCallback)
    {
        startTask(labels.getString("CREATE_LOCATION_PRICING_STATUS_MESSAGE"), new CreateLocationPricingTask(this, saleable, saleableTripPricing, resultCallback), true);
    }

    @Override
    public void updateSaleableTripPricing(Saleable saleable, SaleableTripPricing saleableTripPricing, ResultCallback resultCallback)
    {
        startTask(labels.getString("UPDATE_LOCATION_PRICING_STATUS_MESSAGE"), new UpdateLocationPricingTask(this, saleable, saleableTripPricing, resultCallback), true);
    }

    @Override
    public void replaceSaleableTripPricing(Saleable saleable, SaleableTripPricing saleableTripPricing, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("replaceSaleableTripPricing");
    }

    @Override
    public void showCreditWithLong(Credit credit, CreditReceiver creditReceiver, Long idKey, ResultCallback resultCallback)
    {
        startTask(labels.getString("ENTER_CREDIT_STATUS_MESSAGE"), new EnterCreditTask(this, credit, creditReceiver, idKey, resultCallback), true);
    }

    @Override
    public void showCreditWithOrder(Credit credit, CreditReceiver creditReceiver, ClientOrder property)
    {
        throw new UnsupportedOperationException("showCreditWithOrder");
    }

    @Override
    public void showCreditOrderCallback(ClientOrderID clientOrderID, CreditReceiver creditReceiver, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showCreditOrderCallback");
    }

    @Override
    public void loadOpenInvoicesToApply(long idKey, ResultCallback resultCallback)
    {
        // The client's open invoices, for the misc credit or payment to be applied to.
        loadClientOpenInvoices(Long.valueOf(idKey), resultCallback);
    }

    @Override
    public void showManufacturerStockAids(ManufacturerBill hearingAidModel, List<StockAid> unmatchedHearingAids, List<NewAidOrder> additionalHearingAids, ResultCallback resultCallback)
    {
        startTask(labels.getString("MANUFACTURER_BILL_SAVE_STATUS_MESSAGE"), new ManufacturerBillSaveTask(this, hearingAidModel, unmatchedHearingAids, additionalHearingAids, resultCallback), true);
    }

    @Override
    public void showClientAidStateBill(ClientID clientID, ClientAid clientAid, AidStateTransition selectedTransition, ManufacturerBill bill, boolean makeNew, ResultPanel resultPanel)
    {
        startTask(labels.getString("CLIENT_ORDER_AID_LOAD_STATUS_MESSAGE"), new ClientOrderAidLoadTask(this, clientAid, clientID, selectedTransition, bill, makeNew, resultPanel), true);
    }

    @Override
    public void showBooleanCallback(Object identifierSearchString, boolean makeNew, boolean transferGranularity, ResultCallback resultCallback)
    {
        startTask(labels.getString("CLIENT_ORDER_BILL_LOAD_STATUS_MESSAGE"), new ClientOrderBillLoadTask(this, identifierSearchString, makeNew, resultCallback, transferGranularity), true);
    }

    @Override
    public void showClientOrderPage(Client client, ClientOrder hearingAidLength, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showClientOrderPage");
    }

    @Override
    public void showClientOrderCallbackOnly(ClientOrder hearingAidLength, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showClientOrderCallbackOnly");
    }

    @Override
    public void showManufacturerRepairPricing(ManufacturerRepairPricing manufacturerRepairPricing, ResultCallback resultCallback, boolean makeNew)
    {
        startTask(labels.getString("SAVE_MANUFACTURER_REPAIR_PRICING_STATUS_MESSAGE"), new SaveManufacturerRepairPricingTask(this, manufacturerRepairPricing, makeNew, resultCallback), true);
    }

    @Override
    public void showRepair(Repair repair, boolean makeNew, ResultCallback resultCallback)
    {
        startTask(labels.getString("UPDATE_MANUFACTURER_REPAIR_PRICING_STATUS_MESSAGE"), new UpdateManufacturerRepairPricingTask(this, repair, makeNew, resultCallback), true);
    }

    @Override
    public void showRepairPage(ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showRepairPage");
    }

    @Override
    public void showRepairType(RepairType repairReason, ResultCallback resultCallback, boolean makeNew)
    {
        com.norvaza.oms.gui.admin.product.RepairTypeDialog dialog = new com.norvaza.oms.gui.admin.product.RepairTypeDialog(GUIUtil.getOMSParentFrame(), true, this, resultCallback, repairReason);
        dialog.setVisible(true);
    }

    @Override
    public void updateRepairType(RepairType repairReason, ResultCallback resultCallback, boolean makeNew)
    {
        startTask(labels.getString("UPDATE_REPAIR_TYPE_STATUS_MESSAGE"), new UpdateRepairTypeTask(this, makeNew, repairReason, resultCallback), true);
    }

    @Override
    public void showRepairPageAlt(ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showRepairPageAlt");
    }

    @Override
    public void showRepairReason(RepairReason repairReason, ResultCallback resultCallback)
    {
        startTask(labels.getString("SAVE_REPAIR_REASON_STATUS_MESSAGE"), new SaveRepairReasonTask(this, repairReason, resultCallback), true);
    }

    @Override
    public void showRepairReasonPage(ResultCallback resultCallback)
    {
        startTask(labels.getString("RETRIEVE_REPAIR_REASONS_STATUS_MESSAGE"), new RetrieveRepairReasonsTask(this, resultCallback), true);
    }

    @Override
    public void showDiscountReason(DiscountReason discountReason, ResultCallback resultCallback)
    {
        startTask(labels.getString("CREATE_DISCOUNT_REASON_STATUS_MESSAGE"), new CreateDiscountReasonTask(this, discountReason, resultCallback), true);
    }

    @Override
    public void updateDiscountReason(DiscountReason discountReason, ResultCallback resultCallback)
    {
        startTask(labels.getString("UPDATE_DISCOUNT_REASON_STATUS_MESSAGE"), new UpdateDiscountReasonTask(this, discountReason, resultCallback), true);
    }

    @Override
    public void showDiscountReasonPage(ResultCallback resultCallback)
    {
        startTask(labels.getString("RETRIEVE_DISCOUNT_REASONS_STATUS_MESSAGE"), new RetrieveDiscountReasonsTask(this, resultCallback), true);
    }

    @Override
    public void showRecallType(RecallType recallType, ResultCallback resultCallback)
    {
        com.norvaza.oms.gui.admin.marketing.RecallTypeDialog dialog = new com.norvaza.oms.gui.admin.marketing.RecallTypeDialog(GUIUtil.getOMSParentFrame(), true, this, resultCallback, recallType);
        dialog.setVisible(true);
    }

    @Override
    public void updateRecallType(RecallType recallType, ResultCallback resultCallback)
    {
        startTask(labels.getString("UPDATE_RECALL_TYPE_STATUS_MESSAGE"), new UpdateRecallTypeTask(this, recallType, resultCallback), true);
    }

    @Override
    public void showRecallTypePage(ResultCallback resultCallback)
    {
        startTask(labels.getString("GET_CLIENT_RECALL_TYPES_STATUS_MESSAGE"), new GetClientRecallTypesTask(this, resultCallback), true);
    }

    @Override
    public void showRecallStatus(RecallStatus recallStatus, ResultCallback resultCallback)
    {
        startTask(labels.getString("SAVE_RECALL_STATUS_STATUS_MESSAGE"), new SaveRecallStatusTask(this, recallStatus, resultCallback), true);
    }

    @Override
    public void showRecallStatusPage(ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showRecallStatusPage");
    }

    @Override
    public void showClientTypeGrouping(ClientTypeGrouping clientTypeGrouping, ResultCallback resultCallback)
    {
        startTask(labels.getString("UPDATE_CLIENT_TYPE_GROUPING_STATUS_MESSAGE"), new UpdateClientTypeGroupingTask(this, clientTypeGrouping, resultCallback), true);
    }

    @Override
    public void updateClientTypeGrouping(ClientTypeGrouping clientTypeGrouping, ResultCallback resultCallback)
    {
        startTask(labels.getString("UPDATE_CLIENT_TYPE_GROUPING_STATUS_MESSAGE"), new UpdateClientTypeGroupingTask(this, clientTypeGrouping, resultCallback), true);
    }

    @Override
    public void showClientTypeGroupingPage(ResultCallback resultCallback)
    {
        startTask(labels.getString("RETRIEVE_CLIENT_TYPE_GROUPINGS_STATUS_MESSAGE"), new RetrieveClientTypeGroupingsTask(this, resultCallback), true);
    }

    @Override
    public void showClientJournalEntryType(ClientJournalEntryType clientJournalEntryType, ResultCallback resultCallback)
    {
        com.norvaza.oms.gui.admin.marketing.ClientJournalEntryTypeDialog dialog = new com.norvaza.oms.gui.admin.marketing.ClientJournalEntryTypeDialog(GUIUtil.getOMSParentFrame(), true, this, resultCallback, clientJournalEntryType);
        dialog.setVisible(true);
    }

    @Override
    public void updateClientJournalEntryType(ClientJournalEntryType clientJournalEntryType, ResultCallback resultCallback)
    {
        startTask(labels.getString("UPDATE_JOURNAL_ENTRY_TYPE_STATUS_MESSAGE"), new UpdateJournalEntryTypeTask(this, clientJournalEntryType, resultCallback), true);
    }

    @Override
    public void showClientJournalEntryTypePage(ResultCallback resultCallback)
    {
        startTask(labels.getString("RETRIEVE_JOURNAL_ENTRY_TYPES_STATUS_MESSAGE"), new RetrieveJournalEntryTypesTask(this, resultCallback), true);
    }

    @Override
    public void showNoteType(NoteType noteType, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showNoteType");
    }

    @Override
    public void updateNoteType(NoteType noteType, ResultCallback resultCallback)
    {
        startTask(labels.getString("UPDATE_NOTE_TYPE_STATUS_MESSAGE"), new UpdateNoteTypeTask(this, noteType, resultCallback), true);
    }

    @Override
    public void showNoteTypePage(ResultCallback resultCallback)
    {
        startTask(labels.getString("RETRIEVE_NOTE_TYPES_STATUS_MESSAGE"), new RetrieveNoteTypesTask(this, resultCallback), true);
    }

    @Override
    public void showAudiometer(Audiometer audiometer, ResultCallback resultCallback)
    {
        startTask(labels.getString("SAVE_AUDIOMETER_STATUS_MESSAGE"), new SaveAudiometerTask(this, audiometer, resultCallback), true);
    }

    @Override
    public void showAudiometerPage(ResultCallback resultCallback)
    {
        startTask(labels.getString("RETRIEVE_AUDIOMETERS_STATUS_MESSAGE"), new RetrieveAudiometersTask(this, resultCallback), true);
    }

    @Override
    public void showDocumentCategory(DocumentCategory documentCategory, ResultCallback resultCallback)
    {
        startTask(labels.getString("SAVE_DOCUMENT_CATEGORY_STATUS_MESSAGE"), new SaveDocumentCategoryTask(this, documentCategory, resultCallback), true);
    }

    @Override
    public void showDocumentCategoryPage(ResultCallback resultCallback)
    {
        startTask(labels.getString("RETRIEVE_DOCUMENT_CATEGORIES_STATUS_MESSAGE"), new RetrieveDocumentCategoriesTask(this, resultCallback), true);
    }

    @Override
    public void showDocumentWorkflowStatus(DocumentWorkflowStatus documentWorkflowStatus, ResultCallback resultCallback)
    {
        com.norvaza.oms.gui.admin.marketing.DocumentWorkflowStatusDialog dialog = new com.norvaza.oms.gui.admin.marketing.DocumentWorkflowStatusDialog(GUIUtil.getOMSParentFrame(), true, this, resultCallback, documentWorkflowStatus);
    }

    @Override
    public void updateDocumentWorkflowStatus(DocumentWorkflowStatus documentWorkflowStatus, ResultCallback resultCallback)
    {
        startTask(labels.getString("UPDATE_DOCUMENT_WORKFLOW_STATUS_STATUS_MESSAGE"), new UpdateDocumentWorkflowStatusTask(this, documentWorkflowStatus, resultCallback), true);
    }

    @Override
    public void showDocumentWorkflowStatusPage(ResultCallback resultCallback)
    {
        startTask(labels.getString("RETRIEVE_DOCUMENT_WORKFLOW_STATUSES_STATUS_MESSAGE"), new RetrieveDocumentWorkflowStatusesTask(this, resultCallback), true);
    }

    @Override
    public void showServicePlan(ServicePlan servicePlan, ResultCallback resultCallback)
    {
        com.norvaza.oms.gui.admin.marketing.ServicePlanEditDialog dialog = new com.norvaza.oms.gui.admin.marketing.ServicePlanEditDialog(GUIUtil.getOMSParentFrame(), true, this, resultCallback, servicePlan);
    }

    @Override
    public void updateServicePlan(ServicePlan servicePlan, ResultCallback resultCallback)
    {
        startTask(labels.getString("UPDATE_SERVICE_PLAN_STATUS_MESSAGE"), new UpdateServicePlanTask(this, servicePlan, resultCallback), true);
    }

    @Override
    public void showInsurerOrderCoverages(List<InsurerOrderCoverage> insurerOrderCoverages, ResultCallback resultCallback)
    {
        startTask(labels.getString("UPDATE_INSURER_COVERAGE_STATUS_MESSAGE"), new UpdateInsurerCoverageTask(this, insurerOrderCoverages, resultCallback), true);
    }

    @Override
    public void showTargetedClientCoverage(TargetedClientInformation targetedClient, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showTargetedClientCoverage");
    }

    @Override
    public void showInsurer(Insurer insurer, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showInsurer");
    }

    @Override
    public void showInsurerDate(long idKey, InsurerID insurer, DateTime expirationDate, ResultCallback resultCallback)
    {
        startTask(labels.getString("UPDATE_INSURER_ORDER_SUBMITTED_DATE_STATUS_MESSAGE"), new UpdateInsurerOrderSubmittedDateTask(this, idKey, insurer, expirationDate, resultCallback), true);
    }

    @Override
    public void showInsurerText(long idKey, InsurerID insurer, String name, ResultCallback resultCallback)
    {
        startTask(labels.getString("UPDATE_INSURER_ORDER_NOTES_STATUS_MESSAGE"), new UpdateInsurerOrderNotesTask(this, idKey, insurer, name, resultCallback), true);
    }

    @Override
    public void showInsurerPage(ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showInsurerPage");
    }

    @Override
    public void showSchedulingEventType(SchedulingEventType schedulingEventType, ResultCallback resultCallback)
    {
        startTask(labels.getString("SAVE_SCHEDULING_EVENT_TYPE_STATUS_MESSAGE"), new SaveSchedulingEventTypeTask(this, schedulingEventType, resultCallback), true);
    }

    @Override
    public void showSchedulingEventTypes(Set<SchedulingEventType> clientEventTypes, ResultCallback resultCallback)
    {
        startTask(labels.getString("UPDATE_SCHEDULING_EVENT_TYPES_STATUS_MESSAGE"), new UpdateSchedulingEventTypesTask(this, clientEventTypes, resultCallback), true);
    }

    @Override
    public void showSchedulingPage(ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showSchedulingPage");
    }

    @Override
    public void showSchedulingLocation(SchedulingLocation schedulingLocation, ResultCallback resultCallback)
    {
        startTask(labels.getString("UPDATE_SCHEDULING_LOCATION_STATUS_MESSAGE"), new UpdateSchedulingLocationTask(this, schedulingLocation, resultCallback), true);
    }

    @Override
    public void showSchedulingLocationPage(ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showSchedulingLocationPage");
    }

    @Override
    public void showSchedulingResource(SchedulingResource schedulingResource, ResultCallback resultCallback)
    {
        startTask(labels.getString("SCHEDULING_RESOURCE_SAVE_STATUS_MESSAGE"), new SchedulingResourceSaveTask(this, schedulingResource, resultCallback), true);
    }

    @Override
    public void showSchedulingResourcePage(ResultCallback resultCallback)
    {
        startTask(labels.getString("SCHEDULING_RESOURCES_LOAD_STATUS_MESSAGE"), new SchedulingResourcesLoadTask(this, resultCallback), true);
    }

    @Override
    public void showSchedulingResourceType(SchedulingResourceType schedulingResourceType, ResultCallback resultCallback)
    {
        startTask(labels.getString("SCHEDULING_RESOURCE_TYPE_SAVE_STATUS_MESSAGE"), new SchedulingResourceTypeSaveTask(this, schedulingResourceType, resultCallback), true);
    }

    @Override
    public void showSchedulingResourceTypePage(ResultCallback resultCallback)
    {
        startTask(labels.getString("SCHEDULING_RESOURCE_TYPES_LOAD_STATUS_MESSAGE"), new SchedulingResourceTypesLoadTask(this, resultCallback), true);
    }

    @Override
    public void showAccountingTemplateMerge(AccountingTemplate accountingTemplate, MergeTemplate mergeTemplate, String byName, String s, boolean makeNew, ResultCallback resultCallback)
    {
        // The dialog hands the file's path, then the repository id of a stored file (none for an upload).
        startTask(labels.getString("ACCOUNTING_TEMPLATE_CREATE_STATUS_MESSAGE"), new AccountingTemplateCreateTask(this, accountingTemplate, s, makeNew, byName, mergeTemplate, resultCallback), true);
    }

    @Override
    public void showAccountingTemplate(AccountingTemplate accountingTemplate, ResultCallback resultCallback)
    {
        startTask(labels.getString("ACCOUNTING_TEMPLATE_UPDATE_STATUS_MESSAGE"), new AccountingTemplateUpdateTask(this, accountingTemplate, resultCallback), true);
    }

    @Override
    public void showAccountingTemplateLong(long idKey, ResultPanel resultPanel)
    {
        startTask(labels.getString("LOAD_EMAIL_HEADER_FOOTER_TEMPLATE_STATUS_MESSAGE"), new LoadEmailHeaderFooterTemplate(this, idKey, resultPanel), true);
    }

    @Override
    public SchedulingMainPanel getSchedulingMainPanel()
    {
        return schedulingMainPanel;
    }

    @Override
    public void showRolePage(ResultCallback resultCallback)
    {
        startTask(labels.getString("ROLES_LOAD_STATUS_MESSAGE"), new RolesLoadTask(this, resultCallback), true);
    }

    @Override
    public void showRole(Role role, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showRole");
    }

    @Override
    public void updateRole(Role role, ResultCallback resultCallback)
    {
        startTask(labels.getString("UPDATE_ROLE_STATUS_MESSAGE"), new UpdateRoleTask(this, role, resultCallback), true);
    }

    @Override
    public void showUserPage(ResultCallback resultCallback)
    {
        startTask(labels.getString("RETRIEVE_USERS_STATUS_MESSAGE"), new RetrieveUsersTask(this, resultCallback), true);
    }

    @Override
    public void showUserCallback(User user, ResultCallback resultCallback)
    {
        startTask(labels.getString("CREATE_USER_STATUS_MESSAGE"), new CreateUserTask(this, user, resultCallback), true);
    }

    @Override
    public void showUserWithFlag(User user, ResultCallback resultCallback, boolean createable)
    {
        startTask(labels.getString("UPDATE_USER_STATUS_MESSAGE"), new UpdateUserTask(this, user, createable, resultCallback), true);
    }

    @Override
    public void showUserRoleId(String client, UserID userID, ResultCallback resultCallback)
    {
        com.norvaza.oms.gui.client.NoahUserListDialog dialog = new com.norvaza.oms.gui.client.NoahUserListDialog(GUIUtil.getOMSParentFrame(), true, client, this, resultCallback);
        dialog.setVisible(true);
    }

    @Override
    public void showTripLocation(Trip trip, SchedulingLocation schedulingLocation, ResultCallback resultCallback)
    {
        startTask(labels.getString("UPDATE_TRIP_LOCATION_STATUS_MESSAGE"), new UpdateTripLocationTask(this, trip, schedulingLocation, resultCallback), true);
    }

    @Override
    public void showBooleanPage(boolean renewable, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showBooleanPage");
    }

    @Override
    public void showLongTextPage(long idKey, ResultCallback resultCallback)
    {
        startTask(labels.getString("RETRIEVE_TEXT_SNIPPETS_STATUS_MESSAGE"), new RetrieveTextSnippetsTask(this, idKey, resultCallback), true);
    }

    @Override
    public void showTextSnippetCategory(TextSnippetCategory snippetCategory, ResultCallback resultCallback)
    {
        startTask(labels.getString("SAVE_TEXT_SNIPPET_CATEGORY_STATUS_MESSAGE"), new SaveTextSnippetCategoryTask(this, snippetCategory, resultCallback), true);
    }

    @Override
    public void showTextSnippet(TextSnippet textSnippet, ResultCallback resultCallback)
    {
        startTask(labels.getString("SAVE_TEXT_SNIPPET_STATUS_MESSAGE"), new SaveTextSnippetTask(this, textSnippet, resultCallback), true);
    }

    @Override
    public void showTextSnippetPage(ResultCallback resultCallback)
    {
        openTab(labels.getString("TEXT_SNIPPET_CATEGORY_EDITING_TAB_TITLE"), new com.norvaza.oms.gui.admin.document.medicalreporting.TextSnippetCategoryEditingPanel(this, resultCallback));
    }

    @Override
    public void showSkippedMessage(SkippedMessage skippedMessage, ResultCallback resultCallback)
    {
        startTask(labels.getString("DELETE_SKIPPED_MESSAGE_STATUS_MESSAGE"), new DeleteSkippedMessageTask(this, skippedMessage, resultCallback), true);
    }

    @Override
    public void updateSkippedMessage(SkippedMessage skippedMessage, ResultCallback resultCallback)
    {
        startTask(labels.getString("DELETE_SKIPPED_MESSAGE_STATUS_MESSAGE"), new DeleteSkippedMessageTask(this, skippedMessage, resultCallback), true);
    }

    @Override
    public void showSkippedMessagePage(ResultCallback resultCallback)
    {
        startTask(labels.getString("RETRIEVE_SKIPPED_MESSAGES_STATUS_MESSAGE"), new RetrieveSkippedMessagesTask(this, resultCallback), true);
    }

    @Override
    public void showSmsConversationMessage(ResultCallback resultCallback, SmsConversationMessage latestMessage, SmsConversation iconImage, boolean usesExtensions)
    {
        startTask(labels.getString("SEND_SMS_MESSAGE_STATUS_MESSAGE"), new SendSmsMessageTask(this, latestMessage, iconImage, usesExtensions, resultCallback), true);
    }

    @Override
    public void showSmsConversation(ResultCallback resultCallback, SmsConversation currentConversation)
    {
        startTask(labels.getString("INSERT_SMS_CONVERSATION_STATUS_MESSAGE"), new InsertSmsConversationTask(this, currentConversation, resultCallback), true);
    }

    @Override
    public void showSmsConversationFlags(ResultCallback resultCallback, SmsConversation call, boolean confirmationRequired, boolean returnable, boolean updateable, boolean firstConversation, Boolean makeNew, ClientJournalEntry currentConversation, Integer threadName)
    {
        startTask(labels.getString("UPDATE_SMS_CONVERSATION_STATUS_MESSAGE"), new UpdateSmsConversationTask(this, call, confirmationRequired, returnable, updateable, makeNew, currentConversation, threadName, resultCallback, firstConversation), true);
    }

    @Override
    public void showSmsList(List<String> smsConversationMessages, ResultCallback resultCallback)
    {
        startTask(labels.getString("TARGET_CLIENTS_STATUS_MESSAGE"), new RetrieveClientsByPhoneNumberTask(this, smsConversationMessages, resultCallback), true);
    }

    @Override
    public void showSmsIndexed(ResultCallback resultCallback, int idx, String emailID, String webbyUrl, int au)
    {
        startTask(labels.getString("INSERT_OR_UPDATE_SMS_DRAFT_STATUS_MESSAGE"), new InsertOrUpdateSmsDraftTask(this, idx, emailID, webbyUrl, au, resultCallback), true);
    }

    @Override
    public void showSmsLong(ResultCallback resultCallback, Long idKey)
    {
        throw new UnsupportedOperationException("showSmsLong");
    }

    @Override
    public void showSmsCallback(ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showSmsCallback");
    }

    @Override
    public void showSmsPage(ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showSmsPage");
    }

    @Override
    public void showSmsPageAlt(ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showSmsPageAlt");
    }

    @Override
    public void showSmsPageSecond(ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showSmsPageSecond");
    }

    @Override
    public void showFormsRequest(FormsRequest formsRequest)
    {
        startTask(labels.getString("LOAD_FORMS_REQUEST_HISTORY_STATUS_MESSAGE"), new LoadFormsRequestHistoryTask(this, formsRequest), true);
    }

    @Override
    public void showFormsRequestList(FormsRequest formsRequest, List associatedArbFiles)
    {
        startTask(labels.getString("CREATE_FORMS_REQUEST_STATUS_MESSAGE"), new CreateFormsRequestTask(this, associatedArbFiles, formsRequest), false);
    }

    @Override
    public void showFormsRequestState(FormsRequest formsRequest, OMSConstants.FormsRequestState manageable, ResultCallback resultCallback)
    {
        startTask(labels.getString("UPDATE_FORMS_REQUEST_STATE_STATUS_MESSAGE"), new UpdateFormsRequestStateTask(this, manageable, formsRequestClient(formsRequest), formsRequest, resultCallback), true);
    }

    /** The client a forms request is for (id only), or null when it names none. */
    private TargetedClientInformation formsRequestClient(FormsRequest formsRequest)
    {
        if (formsRequest == null || formsRequest.getClientId() == null)
        {
            return null;
        }
        TargetedClientInformation information = new TargetedClientInformation();
        information.setId(formsRequest.getClientId());
        return information;
    }

    @Override
    public void showFormsRequestForm(FormsRequestForm formsRequestForm, OMSConstants.FormsRequestFormState manageable, FormsRequest formsRequest, ResultCallback resultCallback)
    {
        startTask(labels.getString("UPDATE_FORMS_REQUEST_FORM_STATE_STATUS_MESSAGE"), new UpdateFormsRequestFormStateTask(this, manageable, formsRequestClient(formsRequest), formsRequestForm, resultCallback), true);
    }

    @Override
    public void showFormsRequestLists(FormsRequest formsRequest, List associatedArbFiles, List formsRequestForms)
    {
        startTask(labels.getString("RESEND_FORMS_REQUEST_STATUS_MESSAGE"), new ResendFormsRequestTask(this, formsRequest, associatedArbFiles, formsRequestForms), false);
    }

    @Override
    public void showLongFormId(Long idKey, long propertyChangeX, ResultCallback resultCallback)
    {
        startTask(labels.getString("ASSIGN_FORMS_REQUEST_TABLET_STATUS_MESSAGE"), new AssignFormsRequestTabletTask(this, idKey, propertyChangeX, resultCallback), true);
    }

    @Override
    public void showTabletDialog(Long idKey, Set<Long> formId, String type, byte[] bytes, Long propertyChangeTo, Long propertyChangeX, ResultCallback resultCallback)
    {
        startTask(labels.getString("SHOW_TABLET_DIALOG_STATUS_MESSAGE"), new ShowTabletDialogTask(this, formId, idKey, propertyChangeTo, type, bytes, propertyChangeX, resultCallback), true);
    }

    @Override
    public void showSendingEmail(Map client, SendingEmail sendingEmail, String name, ResultCallback resultCallback)
    {
        startTask(labels.getString("SAVE_ONLINE_BOOKING_SETTINGS_STATUS_MESSAGE"), new SaveOnlineBookingSettingsTask(this, client, sendingEmail, name, resultCallback), true);
    }

    @Override
    public void showOnlinePaymentRequest(long idKey, long id, String name, String name2, List<OnlinePaymentRequestEmailNotification> emailNotifications, List<OnlinePaymentRequestSMSNotification> smsNotifications, ResultCallback resultCallback)
    {
        startTask(labels.getString("ONLINE_PAYMENT_REQUEST_STATUS_MESSAGE"), new OnlinePaymentRequestTask(this, idKey, id, emailNotifications, smsNotifications, name, name2, resultCallback), true);
    }

    @Override
    public void showOnlinePaymentRequestPage(ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showOnlinePaymentRequestPage");
    }

    @Override
    public void showLongBooleanCallback(long idKey, long propertyChangeTo, boolean returnable, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showLongBooleanCallback");
    }

    @Override
    public void showPaymentRequestCallback(long idKey, ResultCallback resultCallback)
    {
        startTask(labels.getString("UNDEPOSITED_PAYMENTS_STATUS_MESSAGE"), new UndepositedPaymentsTask(this, idKey, resultCallback), true);
    }

    @Override
    public void showPaymentRequestCallbackAlt(long idKey, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showPaymentRequestCallbackAlt");
    }

    @Override
    public void showPaymentRequestPage(ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showPaymentRequestPage");
    }

    @Override
    public void showPaymentRequestPageAlt(ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showPaymentRequestPageAlt");
    }

    @Override
    public void showLongBooleanCallbackAlt(long idKey, long propertyChangeTo, boolean returnable, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showLongBooleanCallbackAlt");
    }

    @Override
    public void showMarketingCampaignTemplate(MarketingCampaignTemplate marketingCampaignTemplate, ResultCallback resultCallback)
    {
        startTask(labels.getString("UPDATE_MARKETING_CAMPAIGN_TEMPLATE_STATUS_MESSAGE"), new UpdateMarketingCampaignTemplate(this, marketingCampaignTemplate, resultCallback), true);
    }

    @Override
    public void showMarketingCampaignTemplatePage(ResultCallback resultCallback)
    {
        startTask(labels.getString("LOAD_MARKETING_CAMPAIGN_TEMPLATES_STATUS_MESSAGE"), new LoadMarketingCampaignTemplates(this, resultCallback), true);
    }

    @Override
    public void showMapCallback(Map c14nMap, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showMapCallback");
    }

    @Override
    public void showBooleanStringsCallback(boolean makeNew, String[] record, Map map, ResultCallback resultCallback)
    {
        startTask(labels.getString("INTERACTIVE_SMS_SETTINGS_SAVE_STATUS_MESSAGE"), new InteractiveSmsSettingsSaveTask(this, makeNew, record, map, resultCallback), true);
    }

    @Override
    public void showSettingsPage(ResultCallback resultCallback)
    {
        startTask(labels.getString("QUICK_BOOKS_CONFIG_LOAD_STATUS_MESSAGE"), new QuickBooksConfigLoadTask(this, resultCallback), true);
    }

    @Override
    public void showAidOrderRefresh()
    {
        openTab(labels.getString("AID_ORDER_TAB_TITLE"), new com.norvaza.oms.gui.order.AidOrderPanel(this));
    }

    @Override
    public void showAidOrderReset()
    {
        openTab(labels.getString("AID_ORDER_BROWSER_PANEL_US_TAB_TITLE"), new com.norvaza.oms.gui.us.order.AidOrderBrowserPanel_US(this));
    }

    @Override
    public void showMapWithCallback(Map map, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showMapWithCallback");
    }

    @Override
    public void showEmailTemplate(EmailTemplate emailTemplate, UUID selectedEmailTemplateUUID, ResultCallback resultCallback)
    {
        startTask(labels.getString("SAVE_EMAIL_TEMPLATE_STATUS_MESSAGE"), new SaveEmailTemplate(this, emailTemplate, selectedEmailTemplateUUID, resultCallback), true);
    }

    @Override
    public void showEmailTemplateTranslation(GenericEmailTemplateTranslation translation, boolean isNew, boolean subjectVisible, ResultCallback resultCallback)
    {
        // The translations dialog saves a translation: whether it is new, and whether the template shows a subject.
        startTask(labels.getString("SAVE_GENERIC_EMAIL_TEMPLATE_TRANSLATION_STATUS_MESSAGE"), new SaveGenericEmailTemplateTranslation(this, translation, isNew, subjectVisible, resultCallback), true);
    }

    @Override
    public void showEmailTemplateTranslationSimple(GenericEmailTemplateTranslation translation, boolean hasGlobalValues, ResultCallback resultCallback)
    {
        startTask(labels.getString("DELETE_GENERIC_EMAIL_TEMPLATE_TRANSLATION_STATUS_MESSAGE"), new DeleteGenericEmailTemplateTranslation(this, translation, hasGlobalValues, resultCallback), true);
    }

    @Override
    public void showEmailHeaderFooter(EmailHeaderFooterTemplate headerFooterTemplate, ResultCallback resultCallback)
    {
        startTask(labels.getString("SAVE_EMAIL_HEADER_FOOTER_TEMPLATE_STATUS_MESSAGE"), new SaveEmailHeaderFooterTemplate(this, headerFooterTemplate, resultCallback), true);
    }

    @Override
    public void showStringPair(String element, String jess, ResultCallback resultCallback)
    {
        startTask(labels.getString("CARE_CREDIT_SETTINGS_LOAD_STATUS_MESSAGE"), new CareCreditSettingsLoadTask(this, resultCallback), true);
    }

    @Override
    public void showStringPairWithId(String artist, String name, String element, Long idKey, ResultCallback resultCallback)
    {
        startTask(labels.getString("LOAD_REDIS_HASH_VALUE_STATUS_MESSAGE"), new LoadRedisHashValue(this, artist, name, element, idKey, resultCallback), true);
    }

    @Override
    public void showStringMap(String artist, String name, Map<Object, Object> appointmentSlotMap, boolean appliesToTative, ResultCallback resultCallback)
    {
        startTask(labels.getString("QUICK_BOOKS_CONFIG_SAVE_STATUS_MESSAGE"), new QuickBooksConfigSaveTask(this, appointmentSlotMap, resultCallback), true);
    }

    @Override
    public void showRedisItems(RedisItem redisItem, RedisItem redisItem2, ResultCallback resultCallback)
    {
        startTask(labels.getString("CREATE_REDIS_ITEM_STATUS_MESSAGE"), new CreateRedisItem(this, redisItem, resultCallback), true);
    }

    @Override
    public void closeAllPages()
    {
        omsClient.getTabbedPane().removeAll();
    }

    @Override
    public void showStockAidDetails(StockAid stockAid, ResultPanel resultPanel)
    {
        com.norvaza.oms.gui.order.StockAidDetailsDialog dialog = new com.norvaza.oms.gui.order.StockAidDetailsDialog(GUIUtil.getOMSParentFrame(), true, this, stockAid, resultPanel);
        dialog.setVisible(true);
    }

    @Override
    public void showStockOrderClient(StockOrder stockOrder, Client client)
    {
        // A new stock order (none given) for the user's location, or the given one to look at.
        Trip location = stockOrder != null ? globalSettings.getTrip(stockOrder.getTripId()) : currentLocation;
        openTab(labels.getString("ORDER_STOCK_AID_PANEL_TAB_TITLE"), new com.norvaza.oms.gui.order.OrderStockAidPanel(stockOrder, this, location, stockOrder == null, client));
    }

    @Override
    public void showStockOrderFlag(StockOrder stockOrder, boolean requestable, ResultPanel resultPanel)
    {
        throw new UnsupportedOperationException("showStockOrderFlag");
    }

    @Override
    public void updateStockOrderFlag(StockOrder stockOrder, boolean requestable, ResultPanel resultPanel)
    {
        throw new UnsupportedOperationException("updateStockOrderFlag");
    }

    @Override
    public void showObjectFlags(Object object, boolean supportsZeroThree, boolean updateable, ResultCallback resultCallback, ResultPanel resultPanel)
    {
        startTask(labels.getString("LOAD_STOCK_ORDER_STATUS_MESSAGE"), new LoadStockOrderTask(this, object, resultCallback, supportsZeroThree, updateable, resultPanel), true);
    }

    @Override
    public void showAidOrderPage()
    {
        openTab(labels.getString("AID_ORDER_BROWSER_TAB_TITLE"), new com.norvaza.oms.gui.order.AidOrderBrowserPanel(this));
    }

    @Override
    public void showAidOrderPageAlt()
    {
        openTab(labels.getString("AID_ORDER_BROWSER_PANEL_IT_TAB_TITLE"), new com.norvaza.oms.gui.it.order.AidOrderBrowserPanel_IT(this));
    }

    @Override
    public void showAidOrderPageSecond()
    {
        throw new UnsupportedOperationException("showAidOrderPageSecond");
    }

    @Override
    public void showStockOrderPanel(StockOrder stockOrder, ResultPanel resultPanel)
    {
        // The stock orders of the user's location, to be received.
        openTab(labels.getString("STOCK_ORDERS_PANEL_TITLE"), new com.norvaza.oms.gui.order.StockOrderBrowserPanel(this));
    }

    @Override
    public void showStockOrderCallback(StockOrder stockOrder, long orderQuantity, ClientID clientID, ResultCallback resultCallback)
    {
        startTask(labels.getString("ENTER_STOCK_ORDER_STATUS_MESSAGE"), new EnterStockOrder(this, stockOrder, clientID, resultCallback, orderQuantity), true);
    }

    @Override
    public void showLongStockCallback(long idKey, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showLongStockCallback");
    }

    @Override
    public void showLongStockCallbackAlt(long idKey, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showLongStockCallbackAlt");
    }

    @Override
    public void showStockOrderCollection(StockOrder stockOrder, Collection nextAppointments, ResultCallback resultCallback, ResultPanel resultPanel)
    {
        startTask(labels.getString("RECEIVE_STOCK_ORDER_STATUS_MESSAGE"), new ReceiveStockOrderTask(this, stockOrder, nextAppointments, resultCallback, resultPanel), true);
    }

    @Override
    public void showStockOrderManufacturer(StockOrder stockOrder, Collection orders, ManufacturerBill hearingAidModel, ResultCallback resultCallback, ResultPanel resultPanel)
    {
        startTask(labels.getString("RECEIVE_STOCK_ORDER_WITH_BILL_STATUS_MESSAGE"), new ReceiveStockOrderWithBillTask(this, stockOrder, orders, hearingAidModel, resultCallback, resultPanel), true);
    }

    @Override
    public void startDeleteStockOrderTask(StockOrder stockOrder, ResultCallback resultCallback)
    {
        startTask(labels.getString("DELETE_STOCK_ORDER_STATUS_MESSAGE"), new DeleteStockOrderTask(this, stockOrder, resultCallback), true);
    }

    @Override
    public void startCloseStockOrderTask(StockOrder stockOrder, ResultCallback resultCallback)
    {
        startTask(labels.getString("CLOSE_STOCK_ORDER_STATUS_MESSAGE"), new CloseStockOrderTask(this, stockOrder, resultCallback), true);
    }

    @Override
    public void showLongHearingAidCallback(long idKey, long purchaseOrderID, Collection<HearingAid> orders, boolean payable, ResultCallback resultCallback)
    {
        startTask(labels.getString("RECEIVE_STOCK_AIDS_STATUS_MESSAGE"), new ReceiveStockAidsTask(this, idKey, purchaseOrderID, orders, payable, resultCallback), true);
    }

    @Override
    public void showManufacturerHearingAids(ManufacturerBill hearingAidModel, Collection<HearingAid> orders, ResultCallback resultCallback)
    {
        startTask(labels.getString("RECEIVE_STOCK_AIDS_WITH_BILL_STATUS_MESSAGE"), new ReceiveStockAidsWithBillTask(this, hearingAidModel, orders, resultCallback), true);
    }

    @Override
    public void showLongCallbackAlt(long idKey, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showLongCallbackAlt");
    }

    @Override
    public void showLongLongCallback(long idKey, long customerID, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showLongLongCallback");
    }

    @Override
    public void showLongLongCallbackAlt(long idKey, long confirmationRequired, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showLongLongCallbackAlt");
    }

    @Override
    public void showLongLongCallbackThird(long idKey, long confirmationRequired, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showLongLongCallbackThird");
    }

    @Override
    public StockAid getStockAid(long idKey)
    {
        // The stock aid a client aid was sold or reserved from, as the server holds it now.
        return omsService.getStockAidById(idKey);
    }

    @Override
    public void showStockAidAccount(StockAid stockAidID, Account account, BigDecimal csPrice, BigDecimal outboundFaxStatus, ResultCallback resultCallback)
    {
        startTask(labels.getString("UPDATE_STOCK_AID_DETAILS_STATUS_MESSAGE"), new UpdateStockAidDetailsTask(this, stockAidID, account, csPrice, outboundFaxStatus, resultCallback), true);
    }

    @Override
    public void showStockAidCallback(StockAid stockAid, ResultCallback resultCallback)
    {
        startTask(labels.getString("UPDATE_LOANED_STOCK_AID_DETAILS_STATUS_MESSAGE"), new UpdateLoanedStockAidDetailsTask(this, stockAid, resultCallback), true);
    }

    @Override
    public void showStockAidList(List<StockAid> stockAids, int jsValType, String name, ResultCallback resultCallback)
    {
        startTask(labels.getString("STOCK_AID_STATE_STATUS_MESSAGE"), new StockAidStateTask(this, jsValType, stockAids, name, resultCallback), true);
    }

    @Override
    public void showStockAidListPanel(List<StockAid> stockAids, ResultPanel resultPanel)
    {
        startTask(labels.getString("LOANED_STOCK_AIDS_DETAILS_STATUS_MESSAGE"), new LoanedStockAidsDetailsTask(this, stockAids, resultPanel), true);
    }

    @Override
    public void showStockAidListId(List<StockAid> stockAids, long idKey, ResultCallback resultCallback)
    {
        startTask(labels.getString("STOCK_AID_LOCATION_STATUS_MESSAGE"), new StockAidLocationTask(this, stockAids, idKey, resultCallback), true);
    }

    @Override
    public void showStockAidListIds(List<StockAid> stockAids, long idKey, long confirmationRequired, String emailID, ResultCallback resultCallback)
    {
        startTask(labels.getString("STOCK_AID_SEND_TO_LOCATION_STATUS_MESSAGE"), new StockAidSendToLocationTask(this, stockAids, idKey, emailID, resultCallback), true);
    }

    @Override
    public void showStockAidAccountCollection(long idKey, Account account, Collection<StockAid> stockAids, ResultCallback resultCallback)
    {
        startTask(labels.getString("STOCK_AID_DELETE_STATUS_MESSAGE"), new StockAidDeleteTask(this, idKey, account, stockAids, resultCallback), true);
    }

    @Override
    public void showClientAidLong(ClientAid clientAid, long idKey, ResultCallback resultCallback)
    {
        startTask(labels.getString("CLIENT_AID_DELETE_STATUS_MESSAGE"), new ClientAidDeleteTask(this, clientAid, idKey, resultCallback), true);
    }

    @Override
    public void removeClientId(ClientID clientID)
    {
        throw new UnsupportedOperationException("removeClientId");
    }

    @Override
    public void showClientStockAids(ClientID clientID, List<StockAid> stockAids, Integer shippedQuantity, ResultPanel resultPanel)
    {
        startTask(labels.getString("CLIENT_AID_ASSIGN_STATUS_MESSAGE"), new ClientAidAssignTask(this, clientID, stockAids, shippedQuantity), true);
    }

    @Override
    public void showClientStockAidsSimple(ClientID clientID, List<StockAid> stockAids, Integer shippedQuantity)
    {
        // The inventory's Loaner Agreement for aids loaned to one client.
        printLoanerAgreement(clientID, stockAids, shippedQuantity);
    }

    @Override
    public void showLongPairSimple(long idKey, long eventResourceID)
    {
        throw new UnsupportedOperationException("showLongPairSimple");
    }

    @Override
    public void showEventInformation(EventInformation eventInformation, ResultCallback resultCallback)
    {
        startTask(labels.getString("RESTORE_EVENT_STATUS_MESSAGE"), new RestoreEventTask(this, eventInformation, resultCallback), true);
    }

    @Override
    public void showClientOrderCallbackAlt(Client client, ClientOrder clientOrder, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showClientOrderCallbackAlt");
    }

    @Override
    public void showInsurerClientOrder(Insurer insurerClientOrder, ClientOrder clientOrder, ResultCallback resultCallback)
    {
        // Issue Credit: a misc credit for the insurer, on the order when one is given
        com.norvaza.oms.gui.accounting.CreditIssueDialog dialog = new com.norvaza.oms.gui.accounting.CreditIssueDialog(insurerClientOrder, clientOrder, resultCallback, this, GUIUtil.getOMSParentFrame(), true);
        dialog.setVisible(true);
    }

    @Override
    public Date getARTransactionDate(ARTransaction aRTransaction)
    {
        // The date of the latest other transaction of the same type in its client's ledger; one
        // not saved yet names no client and stands in the selected client's.
        ClientID owner = aRTransaction instanceof ClientOrder ? ((ClientOrder) aRTransaction).getClientId()
                : aRTransaction instanceof ReturnOrder ? ((ReturnOrder) aRTransaction).getClientId() : null;
        Long clientId = owner != null ? Long.valueOf(owner.getId()) : aRTransaction instanceof com.norvaza.oms.common.accounting.AbstractARTransaction
                ? ((com.norvaza.oms.common.accounting.AbstractARTransaction) aRTransaction).getClientId() : null;
        TargetedClientInformation client = getTargetedClient();
        if (clientId == null && client != null)
        {
            clientId = client.getId();
        }
        return clientId == null ? null : getLatestSimilarDate(omsService.getClientTransactionHistory(clientId, 0, 0), aRTransaction, null);
    }

    /** The later of the date given and the latest date of another transaction of the same type in the ledger. */
    private Date getLatestSimilarDate(List<?> ledger, ARTransaction aRTransaction, Date latest)
    {
        for (Object o : ledger)
        {
            ARTransaction t = (ARTransaction) o;
            if (t.getTransactionType() == aRTransaction.getTransactionType()
                    && !java.util.Objects.equals(t.getTransactionId(), aRTransaction.getTransactionId())
                    && t.getTransactionDate() != null && (latest == null || t.getTransactionDate().after(latest)))
            {
                latest = t.getTransactionDate();
            }
        }
        return latest;
    }

    /** The date of the latest other transaction of the same type in the insurer's ledger. */
    private Date getInsurerTransactionDate(InsurerID insurer, ARTransaction transaction)
    {
        Date latest = null;
        for (int type : OMSConstants.AR_TRANSACTION_TYPES)
        {
            latest = getLatestSimilarDate((List<?>) omsService.getInsurerTransactionHistory(insurer, 0, type, null, true, 0), transaction, latest);
        }
        return latest;
    }

    @Override
    public void showClientMiscCredit(ClientMiscCredit clientMiscCredit, Client child)
    {
        com.norvaza.oms.gui.accounting.EditMiscCreditDialog dialog = new com.norvaza.oms.gui.accounting.EditMiscCreditDialog(GUIUtil.getOMSParentFrame(), true, this, child, clientMiscCredit);
        dialog.setVisible(true);
    }

    @Override
    public void showClientMiscCreditApplications(ClientMiscCredit clientMiscCredit, List<ClientPaymentOrderApplication> insurerCreditApplicable, ResultCallback resultCallback)
    {
        startTask(labels.getString("UPDATE_CLIENT_MISC_CREDIT_STATUS_MESSAGE"), new UpdateClientMiscCreditTask(this, clientMiscCredit, insurerCreditApplicable, resultCallback), true);
    }

    @Override
    public void showLongMiscCreditCallback(long idKey, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showLongMiscCreditCallback");
    }

    @Override
    public void showClientMiscCreditInvoices(ClientMiscCredit clientMiscCredit, List<InvoicePaymentApplication> insurerCreditApplicable, ResultCallback resultCallback)
    {
        startTask(labels.getString("UPDATE_CLIENT_MISC_CREDIT_STATUS_MESSAGE"), new UpdateClientMiscCreditTask(this, clientMiscCredit, insurerCreditApplicable, resultCallback), true);
    }

    @Override
    public void deleteClientMiscCredit(ClientMiscCredit clientMiscCredit, ResultCallback resultCallback)
    {
        startTask(labels.getString("DELETE_CLIENT_MISC_CREDIT_STATUS_MESSAGE"), new DeleteClientMiscCreditTask(this, clientMiscCredit, resultCallback), true);
    }

    @Override
    public void showInsurerMiscCreditPayments(InsurerMiscCredit insurerMiscCredit, List<InsurerPaymentApplication> insurerCreditApplicable, ResultCallback resultCallback)
    {
        startTask(labels.getString("INSURER_MISC_CREDIT_SAVE_STATUS_MESSAGE"), new InsurerMiscCreditSaveTask(this, insurerMiscCredit, insurerCreditApplicable, resultCallback), true);
    }

    @Override
    public void showInsurerMiscCreditCallback(InsurerMiscCredit insurerMiscCredit, ResultCallback resultCallback)
    {
        startTask(labels.getString("INSURER_MISC_CREDIT_DELETE_STATUS_MESSAGE"), new InsurerMiscCreditDeleteTask(this, insurerMiscCredit, resultCallback), true);
    }

    @Override
    public void showClientCreditInfo(ClientCredit clientCredit, Client attributes, boolean requiresLayout)
    {
        // A credit just created (not one updated) gets its memo, made from the memo template
        // chosen for it (else the clinic's default Word credit memo), in a tab.
        if (requiresLayout)
        {
            AccountingTemplate template = clientCredit.getCreditMemoTemplateId() != null
                    ? globalSettings.getAccountingTemplate(clientCredit.getCreditMemoTemplateId().longValue())
                    : globalSettings.getDefaultWordCreditMemoTemplate();
            if (template == null || template.getWordTemplate() == null)
            {
                // a memo laid out by a report (no Word credit memo): the report viewer shows it
                startTask(labels.getString("CREATE_CREDITS_STATUS_MESSAGE"), new CreditDisplayTask(this,
                        template != null ? template : globalSettings.getDefaultTemplate(4, null), clientCredit, attributes, null), true);
                return;
            }
            startTask(labels.getString("CREATE_CREDITS_STATUS_MESSAGE"), new CreditDocumentViewTask(this, template, attributes, clientCredit, attributes, null), true);
        }
    }

    @Override
    public void showInsurerCreditInfo(InsurerCredit insurerCredit, Insurer attributes)
    {
        // The insurer credit's memo opens in a tab, made from the memo template chosen for it
        // (else the clinic's default Word credit memo).
        AccountingTemplate template = insurerCredit.getCreditMemoTemplateId() != null
                ? globalSettings.getAccountingTemplate(insurerCredit.getCreditMemoTemplateId().longValue())
                : globalSettings.getDefaultWordCreditMemoTemplate();
        startTask(labels.getString("CREATE_CREDITS_STATUS_MESSAGE"), new CreditDocumentViewTask(this, template, null, insurerCredit, attributes, null), true);
    }

    @Override
    public void showClientPaymentInfo(ClientPayment clientPayment, Client attributes)
    {
        // the receipt of a payment received on the client's account (the payment dialog asks for
        // it): the payment and its amount
        completePayment(clientPayment, attributes, null);
    }

    @Override
    public void showLongFlagCallback(long idKey, boolean flag, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showLongFlagCallback");
    }

    @Override
    public void showPhysicianTypePage(ResultCallback resultCallback)
    {
        startTask(labels.getString("GET_PHYSICIAN_TYPES_STATUS_MESSAGE"), new GetPhysicianTypesTask(this, resultCallback), true);
    }

    @Override
    public void showLongPhysicianCallback(long idKey, ResultCallback resultCallback)
    {
        startTask(labels.getString("RETRIEVE_PHYSICIANS_BY_TYPE_STATUS_MESSAGE"), new RetrievePhysiciansByTypeTask(this, idKey, resultCallback), true);
    }

    @Override
    public void showPhysicianType(PhysicianType physicianType, ResultCallback resultCallback)
    {
        com.norvaza.oms.gui.admin.marketing.PhysicianTypeDialog dialog = new com.norvaza.oms.gui.admin.marketing.PhysicianTypeDialog(GUIUtil.getOMSParentFrame(), true, this, resultCallback, physicianType);
    }

    @Override
    public void updatePhysicianType(PhysicianType physicianType, ResultCallback resultCallback)
    {
        startTask(labels.getString("UPDATE_PHYSICIAN_TYPE_STATUS_MESSAGE"), new UpdatePhysicianTypeTask(this, physicianType, resultCallback), true);
    }

    @Override
    public void showClientCallbackAlt(Client client, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showClientCallbackAlt");
    }

    @Override
    public void showLongBooleanPanel(long idKey, boolean returnable, ResultCallback resultCallback, User recall)
    {
        startTask(labels.getString("LOAD_CLIENT_SUMMARY_STATUS_MESSAGE"), new LoadClientSummaryTask(this, idKey, returnable, recall, resultCallback), true);
    }

    @Override
    public void showAidOrderEntry()
    {
        throw new UnsupportedOperationException("showAidOrderEntry");
    }

    @Override
    public boolean hasDocumentEntry(String code)
    {
        throw new UnsupportedOperationException("hasDocumentEntry");
    }

    @Override
    public void showTargetedClientFlag(TargetedClientInformation targetedClient)
    {
        throw new UnsupportedOperationException("showTargetedClientFlag");
    }

    @Override
    public void updateTargetedClientFlag(TargetedClientInformation targetedClient)
    {
        // The client's alternate contact was saved: the updated client stays the selected one.
        refreshTargetedClient(targetedClient);
    }

    @Override
    public void showReportRequest(ReportRequest reportRequest, boolean showStatus, boolean suppressError, ResultCallback resultCallback)
    {
        startTask(labels.getString("SEND_REPORT_REQUEST_STATUS_MESSAGE"), new SendReportRequestTask(this, reportRequest, showStatus, suppressError, resultCallback), true);
    }

    @Override
    public ReportUser getReportUser()
    {
        return reportUser;
    }

    @Override
    public void showAidIndex()
    {
        throw new UnsupportedOperationException("showAidIndex");
    }

    @Override
    public void showObjectNameCallback(Object genericObjectType)
    {
        throw new UnsupportedOperationException("showObjectNameCallback");
    }

    @Override
    public void showReportRequestText(ReportRequest reportRequest, String text)
    {
        // The report is saved in the given format: the file is chosen first, and the report is
        // saved to it when the report server answers. Without a format it is shown in a tab of
        // its own, titled by its name, that waits for it. The answer carries the request's key.
        reportRequest.setRequestKey(java.util.UUID.randomUUID().toString());
        if (text == null)
        {
            com.norvaza.oms.gui.reporting.viewer.jasper.ReportDisplayPanel panel = new com.norvaza.oms.gui.reporting.viewer.jasper.ReportDisplayPanel((ClientID) null);
            waitingReportTabs.put(reportRequest.getRequestKey(), panel);
            openTab(reportRequest.getReportName(), panel);
            panel.sendReportRequest(reportRequest, this);
            return;
        }
        List saveFile = GUIUtil.setJRSaveToFile(GUIUtil.getOMSParentFrame(), text, labels, labels.getLocale());
        if (saveFile != null)
        {
            reportSaveFiles.put(reportRequest.getRequestKey(), saveFile);
            showReportRequest(reportRequest, true, false, null);
        }
    }

    @Override
    public void showLongSetCallback(Set<Long> recentClientIDs, ResultCallback resultCallback)
    {
        startTask(labels.getString("LOAD_CLIENTS_STATUS_MESSAGE"), new LoadClientsTask(this, recentClientIDs, resultCallback), true);
    }

    @Override
    public boolean isPaymentPermitted(Client card, ClientOrder flash, Payment logoImageIcon, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("isPaymentPermitted");
    }

    @Override
    public void showCardPayment(ResultCallback resultCallback, Client card, ClientOrder makeNew, Payment updatable, CardDetails useCareCredit, String createable)
    {
        startTask(labels.getString("PROCESS_PAYMENT_STATUS_MESSAGE"), new ProcessPaymentTask(this, useCareCredit, updatable, card, makeNew, createable, resultCallback), true);
    }

    @Override
    public void showTextBooleanPanel(String smtpUserKey, boolean hasTable, ResultCallback resultCallback, ResultPanel resultPanel)
    {
        startTask(labels.getString("LOAD_ORDER_STATUS_MESSAGE"), new LoadOrderTask(this, smtpUserKey, hasTable, resultCallback, resultPanel), true);
    }

    @Override
    public void showAccountingSyncPage(ResultCallback resultCallback)
    {
        startTask(labels.getString("ACCOUNT_SYNC_MESSAGES_STATUS_MESSAGE"), new AccountSyncMessagesTask(this, resultCallback), true);
    }

    @Override
    public void showAccountingSyncLogPage(ResultCallback resultCallback)
    {
        startTask(labels.getString("ACCOUNT_SYNC_MESSAGES_STATUS_MESSAGE"), new AccountSyncMessagesTask(this, resultCallback), true);
    }

    @Override
    public void showAccountingSyncQueuePage(ResultCallback resultCallback)
    {
        startTask(labels.getString("ACCOUNT_SYNC_MESSAGES_STATUS_MESSAGE"), new AccountSyncMessagesTask(this, resultCallback), true);
    }

    @Override
    public void showAccountingSyncSettingsPage(ResultCallback resultCallback)
    {
        startTask(labels.getString("ACCOUNT_SYNC_MESSAGES_STATUS_MESSAGE"), new AccountSyncMessagesTask(this, resultCallback), true);
    }

    @Override
    public void showAccountingSyncErrorPage(ResultCallback resultCallback)
    {
        startTask(labels.getString("ACCOUNT_SYNC_MESSAGES_STATUS_MESSAGE"), new AccountSyncMessagesTask(this, resultCallback), true);
    }

    @Override
    public void setBooleanCallback(boolean hasTable, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("setBooleanCallback");
    }

    @Override
    public void showAccountingSyncStatusPage(ResultCallback resultCallback)
    {
        startTask(labels.getString("ACCOUNT_SYNC_MESSAGES_STATUS_MESSAGE"), new AccountSyncMessagesTask(this, resultCallback), true);
    }

    @Override
    public String getText()
    {
        return text;
    }

    @Override
    public AccountingSynchronizationObjectIdentifier getSyncIdentifier(String text)
    {
        throw new UnsupportedOperationException("getSyncIdentifier");
    }

    @Override
    public AccountingSynchronizationMessage getSyncMessage(AccountingSynchronizationTransaction record)
    {
        throw new UnsupportedOperationException("getSyncMessage");
    }

    @Override
    public void showSyncMessage(Integer idx, String subject, boolean requiresTable)
    {
        startTask(labels.getString("CLEAR_SYNCHRONIZATION_STATUS_MESSAGE"), new ClearSynchronizationTask(this, idx, subject, requiresTable), true);
    }

    @Override
    public void showSyncLong(long idKey, long treeNodeId, Long propertyChangeY, String text, boolean requiresTable, ResultCallback resultCallback)
    {
        startTask(labels.getString("UPDATE_SYNC_REQUESTED_STATUS_MESSAGE"), new UpdateSyncRequestedTask(this, idKey, treeNodeId, propertyChangeY, text, requiresTable, resultCallback), true);
    }

    @Override
    public void showSyncTransactions(List<AccountingSynchronizationTransaction> records, boolean requiresTable, boolean validatable, ResultCallback resultCallback)
    {
        startTask(labels.getString("TRANSACTION_SYNC_LIST_STATUS_MESSAGE"), new TransactionSyncListTask(this, requiresTable, resultCallback), true);
    }

    @Override
    public void addPropertyListener(PropertyChangeListener propertyChangeListener)
    {
        propertyChangeSupport.addPropertyChangeListener(propertyChangeListener);
    }

    @Override
    public void removePropertyListener(PropertyChangeListener propertyChangeListener)
    {
        propertyChangeSupport.removePropertyChangeListener(propertyChangeListener);
    }

    @Override
    public ClientInfoUpdateAction getClientInfoUpdateAction()
    {
        if (clientInfoUpdateAction == null)
        {
            clientInfoUpdateAction = new com.norvaza.oms.gui.actions.ClientInfoUpdateAction(this, labels.getString("CLIENT_INFO_UPDATE_ACTION_LABEL"), OMSClient.loadIcon("CLIENT_INFO_UPDATE_ACTION_ICON"));
        }
        return clientInfoUpdateAction;
    }

    @Override
    public ClearNoteAction getClearNoteAction()
    {
        if (clearNoteAction == null)
        {
            clearNoteAction = new com.norvaza.oms.gui.actions.ClearNoteAction(this, labels.getString("CLEAR_NOTE_ACTION_LABEL"), OMSClient.loadIcon("CLEAR_NOTE_ACTION_ICON"));
        }
        return clearNoteAction;
    }

    @Override
    public EditSelectionAction getEditSelectionAction()
    {
        if (editSelectionAction == null)
        {
            editSelectionAction = new com.norvaza.oms.gui.actions.EditSelectionAction(this, labels.getString("EDIT_SELECTION_ACTION_LABEL"), OMSClient.loadIcon("EDIT_SELECTION_ACTION_ICON"));
        }
        return editSelectionAction;
    }

    @Override
    public SelectClientAction getSelectClientAction()
    {
        if (selectClientAction == null)
        {
            selectClientAction = new com.norvaza.oms.gui.actions.SelectClientAction(this, labels.getString("SELECT_CLIENT_ACTION_LABEL"), OMSClient.loadIcon("SELECT_CLIENT_ACTION_ICON"));
        }
        return selectClientAction;
    }

    @Override
    public SelectClientIdAction getSelectClientIdAction()
    {
        if (selectClientIdAction == null)
        {
            selectClientIdAction = new com.norvaza.oms.gui.actions.SelectClientIdAction(this, labels.getString("SELECT_CLIENT_ID_ACTION_LABEL"), OMSClient.loadIcon("SELECT_CLIENT_ID_ACTION_ICON"));
        }
        return selectClientIdAction;
    }

    @Override
    public ClientIdentifyAction getClientIdentifyAction()
    {
        if (clientIdentifyAction == null)
        {
            clientIdentifyAction = new com.norvaza.oms.gui.actions.ClientIdentifyAction(this, labels.getString("CLIENT_IDENTIFY_ACTION_LABEL"), OMSClient.loadIcon("CLIENT_IDENTIFY_ACTION_ICON"));
        }
        return clientIdentifyAction;
    }

    @Override
    public HealthCardCheckedAction getHealthCardCheckedAction()
    {
        if (healthCardCheckedAction == null)
        {
            healthCardCheckedAction = new com.norvaza.oms.gui.actions.HealthCardCheckedAction(this, labels.getString("HEALTH_CARD_CHECKED_ACTION_LABEL"), OMSClient.loadIcon("HEALTH_CARD_CHECKED_ACTION_ICON"));
        }
        return healthCardCheckedAction;
    }

    @Override
    public ClientSubmitAction getClientSubmitAction()
    {
        if (clientSubmitAction == null)
        {
            clientSubmitAction = new com.norvaza.oms.gui.actions.ClientSubmitAction(this, labels.getString("CLIENT_SUBMIT_ACTION_LABEL"), OMSClient.loadIcon("CLIENT_SUBMIT_ACTION_ICON"));
        }
        return clientSubmitAction;
    }

    @Override
    public CopyClientAction getCopyClientAction()
    {
        if (copyClientAction == null)
        {
            copyClientAction = new com.norvaza.oms.gui.actions.CopyClientAction(this, labels.getString("COPY_CLIENT_ACTION_LABEL"), OMSClient.loadIcon("COPY_CLIENT_ACTION_ICON"));
        }
        return copyClientAction;
    }

    @Override
    public CounselEarMenuAction getCounselEarMenuAction()
    {
        if (counselEarMenuAction == null)
        {
            counselEarMenuAction = new com.norvaza.oms.gui.actions.CounselEarMenuAction(this, labels.getString("COUNSEL_EAR_MENU_ACTION_LABEL"), OMSClient.loadIcon("COUNSEL_EAR_MENU_ACTION_ICON"));
        }
        return counselEarMenuAction;
    }

    @Override
    public QuickAddExcludedAction getQuickAddExcludedAction()
    {
        if (quickAddExcludedAction == null)
        {
            quickAddExcludedAction = new com.norvaza.oms.gui.actions.QuickAddExcludedAction(this, labels.getString("QUICK_ADD_EXCLUDED_ACTION_LABEL"), OMSClient.loadIcon("QUICK_ADD_EXCLUDED_ACTION_ICON"));
        }
        return quickAddExcludedAction;
    }

    @Override
    public ShowEncounterAction getShowEncounterAction()
    {
        if (showEncounterAction == null)
        {
            showEncounterAction = new com.norvaza.oms.gui.actions.ShowEncounterAction(this, labels.getString("SHOW_ENCOUNTER_ACTION_LABEL"), OMSClient.loadIcon("SHOW_ENCOUNTER_ACTION_ICON"));
        }
        return showEncounterAction;
    }

    @Override
    public FormsRequestAction getFormsRequestAction()
    {
        if (formsRequestAction == null)
        {
            formsRequestAction = new com.norvaza.oms.gui.actions.FormsRequestAction(this, labels.getString("FORMS_REQUEST_ACTION_LABEL"), OMSClient.loadIcon("FORMS_REQUEST_ACTION_ICON"));
        }
        return formsRequestAction;
    }

    @Override
    public TripLocationAction getTripLocationAction()
    {
        if (tripLocationAction == null)
        {
            tripLocationAction = new com.norvaza.oms.gui.actions.TripLocationAction(this, labels.getString("TRIP_LOCATION_ACTION_LABEL"), OMSClient.loadIcon("TRIP_LOCATION_ACTION_ICON"));
        }
        return tripLocationAction;
    }

    @Override
    public OpenClientFileAction getOpenClientFileAction()
    {
        if (openClientFileAction == null)
        {
            openClientFileAction = new com.norvaza.oms.gui.actions.OpenClientFileAction(this, labels.getString("OPEN_CLIENT_FILE_ACTION_LABEL"), OMSClient.loadIcon("OPEN_CLIENT_FILE_ACTION_ICON"));
        }
        return openClientFileAction;
    }

    @Override
    public VideoConferenceAction getVideoConferenceAction()
    {
        if (videoConferenceAction == null)
        {
            videoConferenceAction = new com.norvaza.oms.gui.actions.VideoConferenceAction(this, labels.getString("VIDEO_CONFERENCE_ACTION_LABEL"), OMSClient.loadIcon("VIDEO_CONFERENCE_ACTION_ICON"));
        }
        return videoConferenceAction;
    }

    @Override
    public ClientSelectionAction getClientSelectionAction()
    {
        if (clientSelectionAction == null)
        {
            clientSelectionAction = new com.norvaza.oms.gui.actions.ClientSelectionAction(this, labels.getString("CLIENT_SELECTION_ACTION_LABEL"), OMSClient.loadIcon("CLIENT_SELECTION_ACTION_ICON"));
        }
        return clientSelectionAction;
    }

    @Override
    public NoahImportSettingsAction getNoahImportSettingsAction()
    {
        if (noahImportSettingsAction == null)
        {
            noahImportSettingsAction = new com.norvaza.oms.gui.actions.NoahImportSettingsAction(this, labels.getString("NOAH_IMPORT_SETTINGS_ACTION_LABEL"), OMSClient.loadIcon("NOAH_IMPORT_SETTINGS_ACTION_ICON"));
        }
        return noahImportSettingsAction;
    }

    @Override
    public UserListAction getUserListAction()
    {
        if (userListAction == null)
        {
            userListAction = new com.norvaza.oms.gui.actions.UserListAction(this, labels.getString("USER_LIST_ACTION_LABEL"), OMSClient.loadIcon("USER_LIST_ACTION_ICON"));
        }
        return userListAction;
    }

    @Override
    public CareCreditMenuAction getCareCreditMenuAction()
    {
        if (careCreditMenuAction == null)
        {
            careCreditMenuAction = new com.norvaza.oms.gui.actions.CareCreditMenuAction(this, labels.getString("CARE_CREDIT_MENU_ACTION_LABEL"), OMSClient.loadIcon("CARE_CREDIT_MENU_ACTION_ICON"));
        }
        return careCreditMenuAction;
    }

    @Override
    public CareCreditQuickScreenAction getCareCreditQuickScreenAction()
    {
        if (careCreditQuickScreenAction == null)
        {
            careCreditQuickScreenAction = new com.norvaza.oms.gui.actions.CareCreditQuickScreenAction(this, labels.getString("CARE_CREDIT_QUICK_SCREEN_ACTION_LABEL"), OMSClient.loadIcon("CARE_CREDIT_QUICK_SCREEN_ACTION_ICON"));
        }
        return careCreditQuickScreenAction;
    }

    @Override
    public CareCreditAction getCareCreditAction()
    {
        if (careCreditAction == null)
        {
            careCreditAction = new com.norvaza.oms.gui.actions.CareCreditAction(this, labels.getString("CARE_CREDIT_ACTION_LABEL"), OMSClient.loadIcon("CARE_CREDIT_ACTION_ICON"));
        }
        return careCreditAction;
    }

    @Override
    public CareCreditLaunchAction getCareCreditLaunchAction()
    {
        if (careCreditLaunchAction == null)
        {
            careCreditLaunchAction = new com.norvaza.oms.gui.actions.CareCreditLaunchAction(this, labels.getString("CARE_CREDIT_LAUNCH_ACTION_LABEL"), OMSClient.loadIcon("CARE_CREDIT_LAUNCH_ACTION_ICON"));
        }
        return careCreditLaunchAction;
    }

    @Override
    public void refreshTargetedClient(TargetedClientInformation targetedClient)
    {
        // The client's details changed (e.g. a new quick-screen result): it stays the selected
        // client and the screens listening for the selected client show it again.
        selectedClient = targetedClient;
        firePropertyChange(selectedClientInfoKey, null, targetedClient);
    }

    @Override
    public HeidiHealthMenuAction getHeidiHealthMenuAction()
    {
        if (heidiHealthMenuAction == null)
        {
            heidiHealthMenuAction = new com.norvaza.oms.gui.actions.HeidiHealthMenuAction(this, labels.getString("HEIDI_HEALTH_MENU_ACTION_LABEL"), OMSClient.loadIcon("HEIDI_HEALTH_MENU_ACTION_ICON"));
        }
        return heidiHealthMenuAction;
    }

    @Override
    public ControllerCallAction getControllerCallAction()
    {
        if (controllerCallAction == null)
        {
            controllerCallAction = new com.norvaza.oms.gui.actions.ControllerCallAction(this, labels.getString("CONTROLLER_CALL_ACTION_LABEL"), OMSClient.loadIcon("CONTROLLER_CALL_ACTION_ICON"));
        }
        return controllerCallAction;
    }

    @Override
    public ShowMessagesAction getShowMessagesAction()
    {
        if (showMessagesAction == null)
        {
            showMessagesAction = new com.norvaza.oms.gui.actions.ShowMessagesAction(this, labels.getString("SHOW_MESSAGES_ACTION_LABEL"), OMSClient.loadIcon("SHOW_MESSAGES_ACTION_ICON"));
        }
        return showMessagesAction;
    }

    @Override
    public UpdateMasterAction getUpdateMasterAction()
    {
        if (updateMasterAction == null)
        {
            updateMasterAction = new com.norvaza.oms.gui.actions.UpdateMasterAction(this, labels.getString("UPDATE_MASTER_ACTION_LABEL"), OMSClient.loadIcon("UPDATE_MASTER_ACTION_ICON"));
        }
        return updateMasterAction;
    }

    @Override
    public PrivilegeGatedMenuAction getPrivilegeGatedMenuAction()
    {
        if (privilegeGatedMenuAction == null)
        {
            privilegeGatedMenuAction = new com.norvaza.oms.gui.actions.PrivilegeGatedMenuAction(this, labels.getString("PRIVILEGE_GATED_MENU_ACTION_LABEL"), OMSClient.loadIcon("PRIVILEGE_GATED_MENU_ACTION_ICON"));
        }
        return privilegeGatedMenuAction;
    }

    @Override
    public PrivilegedTaskAction getPrivilegedTaskAction()
    {
        if (privilegedTaskAction == null)
        {
            privilegedTaskAction = new com.norvaza.oms.gui.actions.PrivilegedTaskAction(this, labels.getString("PRIVILEGED_TASK_ACTION_LABEL"), OMSClient.loadIcon("PRIVILEGED_TASK_ACTION_ICON"));
        }
        return privilegedTaskAction;
    }

    @Override
    public DelegatingPrivilegeAction getDelegatingPrivilegeAction()
    {
        if (delegatingPrivilegeAction == null)
        {
            delegatingPrivilegeAction = new com.norvaza.oms.gui.actions.DelegatingPrivilegeAction(this, labels.getString("DELEGATING_PRIVILEGE_ACTION_LABEL"), OMSClient.loadIcon("DELEGATING_PRIVILEGE_ACTION_ICON"));
        }
        return delegatingPrivilegeAction;
    }

    @Override
    public ClearLongAction getClearLongAction()
    {
        if (clearLongAction == null)
        {
            clearLongAction = new com.norvaza.oms.gui.actions.ClearLongAction(this, labels.getString("CLEAR_LONG_ACTION_LABEL"), OMSClient.loadIcon("CLEAR_LONG_ACTION_ICON"));
        }
        return clearLongAction;
    }

    @Override
    public ControllerViewAction getControllerViewAction()
    {
        if (controllerViewAction == null)
        {
            controllerViewAction = new com.norvaza.oms.gui.actions.ControllerViewAction(this, labels.getString("CONTROLLER_VIEW_ACTION_LABEL"), OMSClient.loadIcon("CONTROLLER_VIEW_ACTION_ICON"));
        }
        return controllerViewAction;
    }

    @Override
    public WorkflowAction getWorkflowAction()
    {
        if (workflowAction == null)
        {
            workflowAction = new com.norvaza.oms.gui.actions.WorkflowAction(this, labels.getString("WORKFLOW_ACTION_LABEL"), OMSClient.loadIcon("WORKFLOW_ACTION_ICON"));
        }
        return workflowAction;
    }

    @Override
    public PrivilegeCheckedAction getPrivilegeCheckedAction()
    {
        if (privilegeCheckedAction == null)
        {
            privilegeCheckedAction = new com.norvaza.oms.gui.actions.PrivilegeCheckedAction(this, labels.getString("PRIVILEGE_CHECKED_ACTION_LABEL"), OMSClient.loadIcon("PRIVILEGE_CHECKED_ACTION_ICON"));
        }
        return privilegeCheckedAction;
    }

    @Override
    public ToolsMenuAction getToolsMenuAction()
    {
        if (toolsMenuAction == null)
        {
            toolsMenuAction = new com.norvaza.oms.gui.actions.ToolsMenuAction(this, labels.getString("TOOLS_MENU_ACTION_LABEL"), OMSClient.loadIcon("TOOLS_MENU_ACTION_ICON"));
        }
        return toolsMenuAction;
    }

    @Override
    public StockOrderReceiveAction getStockOrderReceiveAction()
    {
        if (stockOrderReceiveAction == null)
        {
            stockOrderReceiveAction = new com.norvaza.oms.gui.actions.StockOrderReceiveAction(this, labels.getString("STOCK_ORDER_RECEIVE_ACTION_LABEL"), OMSClient.loadIcon("STOCK_ORDER_RECEIVE_ACTION_ICON"));
        }
        return stockOrderReceiveAction;
    }

    @Override
    public SimpleControllerAction getSimpleControllerAction()
    {
        if (simpleControllerAction == null)
        {
            simpleControllerAction = new com.norvaza.oms.gui.actions.SimpleControllerAction(this, labels.getString("SIMPLE_CONTROLLER_ACTION_LABEL"), OMSClient.loadIcon("SIMPLE_CONTROLLER_ACTION_ICON"));
        }
        return simpleControllerAction;
    }

    @Override
    public ControllerMenuAction getControllerMenuAction()
    {
        if (controllerMenuAction == null)
        {
            controllerMenuAction = new com.norvaza.oms.gui.actions.ControllerMenuAction(this, labels.getString("CONTROLLER_MENU_ACTION_LABEL"), OMSClient.loadIcon("CONTROLLER_MENU_ACTION_ICON"));
        }
        return controllerMenuAction;
    }

    @Override
    public void showPrivilegeDialog()
    {
        throw new UnsupportedOperationException("showPrivilegeDialog");
    }

    @Override
    public GeneralMenuAction getGeneralMenuAction()
    {
        if (generalMenuAction == null)
        {
            generalMenuAction = new com.norvaza.oms.gui.actions.general.GeneralMenuAction(this, labels.getString("GENERAL_MENU_ACTION_LABEL"), OMSClient.loadIcon("GENERAL_MENU_ACTION_ICON"));
        }
        return generalMenuAction;
    }

    @Override
    public PrivilegeGatedAction getPrivilegeGatedAction()
    {
        return privilegeGatedAction;
    }

    @Override
    public void showSecondPrivilegeDialog()
    {
        throw new UnsupportedOperationException("showSecondPrivilegeDialog");
    }

    @Override
    public RefreshClientAction getRefreshClientAction()
    {
        if (refreshClientAction == null)
        {
            refreshClientAction = new com.norvaza.oms.gui.actions.RefreshClientAction(this, labels.getString("REFRESH_CLIENT_ACTION_LABEL"), OMSClient.loadIcon("REFRESH_CLIENT_ACTION_ICON"));
        }
        return refreshClientAction;
    }

    @Override
    public StockOrderAction getStockOrderAction()
    {
        if (stockOrderAction == null)
        {
            stockOrderAction = new com.norvaza.oms.gui.actions.StockOrderAction(this, labels.getString("STOCK_ORDER_ACTION_LABEL"), OMSClient.loadIcon("STOCK_ORDER_ACTION_ICON"));
        }
        return stockOrderAction;
    }

    @Override
    public OpenAccountAction getOpenAccountAction()
    {
        if (openAccountAction == null)
        {
            openAccountAction = new com.norvaza.oms.gui.actions.OpenAccountAction(this, labels.getString("OPEN_ACCOUNT_ACTION_LABEL"), OMSClient.loadIcon("OPEN_ACCOUNT_ACTION_ICON"));
        }
        return openAccountAction;
    }

    @Override
    public OpenBillingAction getOpenBillingAction()
    {
        if (openBillingAction == null)
        {
            openBillingAction = new com.norvaza.oms.gui.actions.OpenBillingAction(this, labels.getString("OPEN_BILLING_ACTION_LABEL"), OMSClient.loadIcon("OPEN_BILLING_ACTION_ICON"));
        }
        return openBillingAction;
    }

    @Override
    public PrivilegeCheckedOpenAction getPrivilegeCheckedOpenAction()
    {
        if (privilegeCheckedOpenAction == null)
        {
            privilegeCheckedOpenAction = new com.norvaza.oms.gui.actions.PrivilegeCheckedOpenAction(this, labels.getString("PRIVILEGE_CHECKED_OPEN_ACTION_LABEL"), OMSClient.loadIcon("PRIVILEGE_CHECKED_OPEN_ACTION_ICON"));
        }
        return privilegeCheckedOpenAction;
    }

    @Override
    public ClientReportAction getClientReportAction()
    {
        return clientReportAction;
    }

    @Override
    public OpenModalDialogAction getOpenModalDialogAction()
    {
        return openModalDialogAction;
    }

    @Override
    public AuxiliaryAction getAuxiliaryAction()
    {
        if (auxiliaryAction == null)
        {
            auxiliaryAction = new com.norvaza.oms.gui.actions.AuxiliaryAction(this, labels.getString("AUXILIARY_ACTION_LABEL"), OMSClient.loadIcon("AUXILIARY_ACTION_ICON"));
        }
        return auxiliaryAction;
    }

    @Override
    public OpenPrescriptionAction getOpenPrescriptionAction()
    {
        if (openPrescriptionAction == null)
        {
            openPrescriptionAction = new com.norvaza.oms.gui.actions.OpenPrescriptionAction(this, labels.getString("OPEN_PRESCRIPTION_ACTION_LABEL"), OMSClient.loadIcon("OPEN_PRESCRIPTION_ACTION_ICON"));
        }
        return openPrescriptionAction;
    }

    @Override
    public Object getObjectByKey(String employmentVerificationEditingPanel)
    {
        throw new UnsupportedOperationException("getObjectByKey");
    }

    @Override
    public String getStringOfObject(Object objectByName)
    {
        throw new UnsupportedOperationException("getStringOfObject");
    }

    @Override
    public void showThrowable(Throwable throwable)
    {
        handleException(throwable);
    }

    @Override
    public void showAccountingSyncResponse(AccountingSynchronizationResponse response, ResultCallback resultCallback)
    {
        startTask(labels.getString("ACCOUNT_SYNC_MESSAGES_STATUS_MESSAGE"), new AccountSyncMessagesTask(this, resultCallback), true);
    }

    @Override
    public AccountingSynchronizationObjectIdentifier getSyncIdentifierByIds(long firstId, long secondId)
    {
        throw new UnsupportedOperationException("getSyncIdentifierByIds");
    }

    @Override
    public OMSService getOMSService()
    {
        return omsService;
    }

    @Override
    public OMSClient getOMSClient()
    {
        return omsClient;
    }

    @Override
    public void setOMSClient(OMSClient omsClient, GUIControllerBaseDecorator guiControllerBase)
    {
        throw new UnsupportedOperationException("setOMSClient");
    }

    @Override
    public TargetedClientInformation getTargetedClientById(long idKey)
    {
        // The clients the controller holds: the selected one and those selected together.
        if (selectedClient != null && selectedClient.getId() == idKey)
        {
            return selectedClient;
        }
        if (selectedClients != null)
        {
            for (Object client : selectedClients)
            {
                if (client instanceof TargetedClientInformation && ((TargetedClientInformation) client).getId() == idKey)
                {
                    return (TargetedClientInformation) client;
                }
            }
        }
        return null;
    }

    @Override
    public List<EventInformation> getEventInformationList()
    {
        return eventInformationList;
    }

    @Override
    public void setEventInformationList(List<EventInformation> eventInformationList)
    {
        this.eventInformationList = eventInformationList;
    }

    @Override
    public EventInformation getEventInformation()
    {
        return eventInformation;
    }

    @Override
    public void setEventInformation(EventInformation eventInformation)
    {
        // The calendar's pinned appointment (null once unpinned), which the toolbar's scheduling
        // badge shows.
        this.eventInformation = eventInformation;
        firePropertyChange(pinnedEventNotificationKey, null, eventInformation);
    }

    @Override
    public List<PricingUpdate> getPricingUpdateList()
    {
        return pricingUpdateList;
    }

    @Override
    public List<PricingUpdate> getPricingUpdateListAlt()
    {
        return pricingUpdateListAlt;
    }

    @Override
    public void setPricingUpdateList(List<PricingUpdate> pricingUpdateList)
    {
        this.pricingUpdateList = pricingUpdateList;
    }

    @Override
    public List<ClientRecallInformationDto> getClientRecallInformationDtoList()
    {
        return clientRecallInformationDtoList;
    }

    @Override
    public void setClientRecallInformationDtoList(List<ClientRecallInformationDto> clientRecallInformationDtoList)
    {
        this.clientRecallInformationDtoList = clientRecallInformationDtoList;
    }

    @Override
    public List<ClientRecallInformationDto> getClientRecallInformationDtoListAlt()
    {
        return clientRecallInformationDtoListAlt;
    }

    @Override
    public void setClientRecallInformationDtoListAlt(List<ClientRecallInformationDto> clientRecallInformationDtoList)
    {
        this.clientRecallInformationDtoListAlt = clientRecallInformationDtoList;
    }

    @Override
    public List<FormsRequestDto> getFormsRequestDtoList()
    {
        return formsRequestDtoList;
    }

    @Override
    public void setFormsRequestDtoList(List<FormsRequestDto> formsRequestDtoList)
    {
        this.formsRequestDtoList = formsRequestDtoList;
    }

    @Override
    public List<Long> getActiveIds(long disabledLong)
    {
        throw new UnsupportedOperationException("getActiveIds");
    }

    @Override
    public void showMarketingCampaignWithTarget(MarketingCampaign marketingCampaign)
    {
        throw new UnsupportedOperationException("showMarketingCampaignWithTarget");
    }

    @Override
    public Trip getDefaultTrip()
    {
        return defaultTrip;
    }

    @Override
    public void showTripLocationLong(long orderID, long jobRef, long inventoryLocation, boolean updateable, ResultCallback resultCallback)
    {
        startTask(labels.getString("GET_TRIP_MONTHLY_INVENTORY_REPORT_STATUS_MESSAGE"), new GetTripMonthlyInventoryReportTask(this, orderID, jobRef, inventoryLocation, updateable, resultCallback), true);
    }

    @Override
    public void showLongTripCallback(long idKey, ResultCallback resultCallback)
    {
        // The location's stock aids, for the inventory.
        loadStockAids(idKey, resultCallback);
    }

    @Override
    public void showMonthlyInventoryReport(MonthlyInventoryReport monthlyInventoryReport)
    {
        // The month's count, one row per item of the report.
        Map params = new HashMap();
        params.put("dataObjects", monthlyInventoryReport.getItems());
        params.put("monthlyInventoryReport", monthlyInventoryReport);
        params.put("globalSettings", globalSettings);
        params.put("REPORT_RESOURCE_BUNDLE", labels);
        ReportTemplate template = new ReportTemplate();
        template.setDescription(labels.getString("MONTHLY_INVENTORY_REPORT_PANEL_TITLE"));
        template.setFilename("com/norvaza/oms/reporting/jasper/reports/monthlyInventoryReport.jasper");
        printReport(template, params);
    }

    @Override
    public void showLongReportCallback(long idKey, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showLongReportCallback");
    }

    @Override
    public void refreshReconciliation()
    {
        throw new UnsupportedOperationException("refreshReconciliation");
    }

    @Override
    public void showSalesReconciliation(DailySalesReconciliation dailySalesReconciliation)
    {
        openTab(labels.getString("DAILY_SALES_RECONCILIATION_TAB_TITLE"), new com.norvaza.oms.gui.luc.DailySalesReconciliationPanel(dailySalesReconciliation, this));
    }

    @Override
    public void showLongDateCallback(long idKey, DateTime date, ResultCallback resultCallback)
    {
        startTask(labels.getString("GET_DAILY_SALES_RECONCILIATION_STATUS_MESSAGE"), new GetDailySalesReconciliationTask(this, idKey, date, resultCallback), true);
    }

    @Override
    public void showMonthlyInventoryReportCallback(MonthlyInventoryReport monthlyInventoryReport, ResultCallback resultCallback)
    {
        startTask(labels.getString("SAVE_MONTHLY_INVENTORY_REPORT_STATUS_MESSAGE"), new SaveMonthlyInventoryReportTask(this, monthlyInventoryReport, resultCallback), true);
    }

    @Override
    public void showSalesReconciliationCallback(DailySalesReconciliation dailySalesReconciliation, ResultCallback resultCallback)
    {
        startTask(labels.getString("SAVE_DAILY_SALES_RECONCILIATION_STATUS_MESSAGE"), new SaveDailySalesReconciliationTask(this, dailySalesReconciliation, resultCallback), true);
    }

    @Override
    public void showLongReportCallbackAlt(long idKey, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showLongReportCallbackAlt");
    }

    @Override
    public void showBankDepositCallback(BankDeposit bankDeposit, ResultCallback resultCallback)
    {
        startTask(labels.getString("DELETE_BANK_DEPOSIT_STATUS_MESSAGE"), new DeleteBankDepositTask(this, bankDeposit, resultCallback), true);
    }

    @Override
    public byte[] generateMergeTemplate(MergeTemplate mergeTemplates, boolean request)
    {
        // The template's file as the document store holds it.
        try
        {
            return omsService.retrieveDocumentContent(mergeTemplates, currentUser.getUsername());
        }
        catch (com.norvaza.oms.common.exception.document.GenericDocumentException e)
        {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    @Override
    public void setIntValue(Integer client)
    {
        this.intValue = client;
    }

    @Override
    public void showTextComponent(JTextComponent client)
    {
        OMSClient.getSpellChecker().setTextComponent(client);
    }

    @Override
    public void refreshBackground()
    {
        throw new UnsupportedOperationException("refreshBackground");
    }

    @Override
    public void setStringValue(String client)
    {
        this.stringValue = client;
    }

    @Override
    public void hideCurrentPage()
    {
        javax.swing.JTabbedPane tabs = omsClient.getTabbedPane();
        if (tabs.getSelectedIndex() != -1)
        {
            tabs.remove(tabs.getSelectedIndex());
        }
    }

    @Override
    public void showStringBoolean(String retroactiveAttribute, boolean retroactive, boolean req, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showStringBoolean");
    }

    @Override
    public boolean hasValidRecallInformation(ClientRecallInformationDto clientRIDto)
    {
        throw new UnsupportedOperationException("hasValidRecallInformation");
    }

    @Override
    public void showStringOnly(String str)
    {
        // The quick-add dialog for the current location (the client browser's New Quick-add).
        com.norvaza.oms.gui.quickadd.CreateQuickAddDialog dialog = new com.norvaza.oms.gui.quickadd.CreateQuickAddDialog(GUIUtil.getOMSParentFrame(), true, null, getTrip().getItemId(), OMSClient.getGeneralSettingFlag("QA_EMAIL_ADDRESS_REQUIRED", false), OMSClient.isCreateClientDoNotMailDefault(), OMSClient.isCreateClientDoNotCommercialDefault(), labels, str);
        dialog.addWindowListenerToBringDialogToFront();
        dialog.setVisible(true);
    }

    @Override
    public void showClientCallbackOnly(Client client, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showClientCallbackOnly");
    }

    @Override
    public JTabbedPane getTabbedPane()
    {
        return omsClient.getTabbedPane();
    }

    @Override
    public void showStringFlags(boolean selectable, boolean updateable, String identifierSearchString, String clientVerificationType)
    {
        throw new UnsupportedOperationException("showStringFlags");
    }

    @Override
    public void showFormsRequestForms(FormsRequestForm formsRequestForm, FormsRequest session)
    {
        startTask(labels.getString("OPEN_FORMS_REQUEST_STATUS_MESSAGE"), new OpenFormsRequestTask(this, formsRequestForm, session), true);
    }

    @Override
    public void showFormsRequestFormList(List<FormsRequestForm> formsRequestForms, PDF pdf, Long idKey, boolean tabletReadonly, boolean readonly, ResultCallback resultCallback)
    {
        // Process Request/Form: the submitted forms are read into a new or the request's client and
        // the differences offered for review (the last flag makes a new client a quick-add). Link To
        // Client (the fourth flag) reads them into the active client picked, as the SMS panel's
        // chooser offers them; a cancelled chooser processes nothing.
        if (tabletReadonly)
        {
            // the chooser's New Quickadd takes the names of the forms' request
            FormsRequestForm first = formsRequestForms.get(0);
            SelectOrCreateQuickAddDialog chooser = new SelectOrCreateQuickAddDialog(GUIUtil.getOMSParentFrame(), this, labels.getString("SELECT_CLIENT_DIALOG_TITLE"),
                    true, true, false, omsService.retrieveFormsRequest(first.getBranchId(), first.getFormsRequestId()), true, false);
            chooser.addWindowListenerToBringDialogToFront();
            MixedItemTableModel model = new MixedItemTableModel();
            model.setItems(((List<TargetedClientInformation>) getClients()).stream().filter(c -> c.getStatus() == 1).toList());
            chooser.setTableModel(model, null);
            chooser.setVisible(true);
            if (SelectOrCreateQuickAddDialog.isActionCancelled() || SelectOrCreateQuickAddDialog.getSelectedItem() == null)
            {
                return;
            }
            if (((TargetedClientInformation) SelectOrCreateQuickAddDialog.getSelectedItem()).getId() == 0)
            {
                // a quick-add made with New Quickadd is created, then the forms are read into it
                linkClient((Client) SelectOrCreateQuickAddDialog.getSelectedItem(), new ResultCallback()
                {
                    @Override
                    public void handleSuccess(Object created)
                    {
                        showFormsRequestFormList(formsRequestForms, pdf, ((Client) created).getId(), false, readonly, resultCallback);
                    }

                    @Override
                    public void handleError()
                    {
                    }
                }, true, false, true, null, false);
                return;
            }
            idKey = ((TargetedClientInformation) SelectOrCreateQuickAddDialog.getSelectedItem()).getId();
        }
        startTask(labels.getString("GET_CLIENT_INFORMATION_STATUS_MESSAGE"), new CreateClientFromFormsTask(this, pdf, formsRequestForms, idKey, readonly, resultCallback), true);
    }

    @Override
    public void setBooleanValue(boolean visible)
    {
        this.booleanValue = visible;
    }

    @Override
    public void showGenericDocumentImage(GenericDocument genericDocument, byte[] bytes, String tenant, ImageIcon imageIcon, Client client, FormsRequest formsRequest)
    {
        // The document's PDF, as its caller made it, in a tab titled with the title.
        showGenericDocumentImageOrder(genericDocument, bytes, tenant, imageIcon, client, formsRequest, null, false);
    }

    @Override
    public void showGenericDocumentImageOrder(GenericDocument genericDocument, byte[] bytes, String tenant, ImageIcon imageIcon, Client client, FormsRequest formsRequest, ClientOrder clientOrder, boolean sortLogo)
    {
        // The PDF opens in a tab of its own, titled with the document's title.
        java.awt.Component viewer = createPdfViewer(bytes, false, false, null);
        javax.swing.JTabbedPane tabs = omsClient.getTabbedPane();
        tabs.addTab(tenant, imageIcon, viewer);
        tabs.setSelectedComponent(viewer);
    }

    @Override
    public void showTargetedClientList(TargetedClientInformation targetedClient, Client returnableHistory, List<String> list)
    {
        startTask(labels.getString("CLIENT_MERGE_STATUS_MESSAGE"), new ClientMergeTask(this, targetedClient, returnableHistory, list), true);
    }

    @Override
    public void showFormsRequestMap(Map<Class<?>, Object> object, List<FormsRequestForm> formsRequestForms, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showFormsRequestMap");
    }

    @Override
    public void showFormsRequestNotification(FormsRequestNotification formsRequestNotification)
    {
        // The forms requests are kept for the toolbar badges, which count them again.
        if (formsRequestNotification.getFormsRequests() != null) {
            setFormsRequestDtoList(formsRequestNotification.getFormsRequests());
        }
        firePropertyChange(formRequestsToolbarNotificationKey, null, formsRequestNotification);
    }

    @Override
    public void showSmsRecievedNotification(InteractiveSmsMessageRecievedNotification interactiveSmsMessageRecievedNotification)
    {
        firePropertyChange(interactiveSmsMessageReceivedNotificationKey, null, interactiveSmsMessageRecievedNotification);
        reloadSmsConversations();
    }

    /**
     * Fetches the conversation list again for the SMS panel registered through registerSmsCallback,
     * once per registration: the panel registers again when the list has arrived.
     */
    private void reloadSmsConversations()
    {
        final ResultCallback callback = smsCallback;
        if (callback != null)
        {
            smsCallback = null;
            SwingUtilities.invokeLater(() -> loadConversations(callback, null));
        }
    }

    @Override
    public void showSmsStatusNotification(InteractiveSmsMessageStatusUpdateReceivedNotification interactiveSmsMessageStatusUpdateReceivedNotification)
    {
        firePropertyChange(interactiveSmsMessageStatusUpdateNotificationKey, null, interactiveSmsMessageStatusUpdateReceivedNotification);
    }

    @Override
    public void showSmsSentNotification(InteractiveSmsMessageSentNotification interactiveSmsMessageSentNotification)
    {
        firePropertyChange(interactiveSmsMessageSentByAnyUserNotificationKey, null, interactiveSmsMessageSentNotification);
        reloadSmsConversations();
    }

    @Override
    public void showPricingUpdateNotification(PricingUpdateNotification pricingUpdateNotification)
    {
        // The pricing updates waiting for the clinic are fetched again and shown on the toolbar.
        new Thread(new PricingUpdateNotifier(this)).start();
    }

    @Override
    public void showRecallNotification(RecallNotification notification)
    {
        // The recalls and tasks due are kept for the toolbar badges, which count them again.
        if (notification.getRecalls() != null) {
            clientRecallInformationDtoList = notification.getRecalls();
        }
        if (notification.getTasks() != null) {
            clientTaskInformationDtoList = notification.getTasks();
        }
        recallCheckTime = System.currentTimeMillis();
        firePropertyChange(recallToolbarNotificationKey, null, notification);
    }

    @Override
    public void setLongValue(long idKey)
    {
        this.longValue = idKey;
    }

    @Override
    public void showLongBytesCallback(long idKey, byte[] bytes, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showLongBytesCallback");
    }

    @Override
    public void showLongSecondCallback(long idKey, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showLongSecondCallback");
    }

    @Override
    public void showLongBytesCallbackAlt(long idKey, byte[] metadata, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showLongBytesCallbackAlt");
    }

    @Override
    public void showTargetedClientFlagBoolean(TargetedClientInformation targetedClientInformation, boolean updateable)
    {
        throw new UnsupportedOperationException("showTargetedClientFlagBoolean");
    }

    @Override
    public void showBytesFlag(byte[] encodedHeaderWS, boolean updateable)
    {
        throw new UnsupportedOperationException("showBytesFlag");
    }

    @Override
    public void showLongBytesCallbackThird(long idKey, byte[] aas, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showLongBytesCallbackThird");
    }

    @Override
    public void showHearingAidIdCallback(HearingAidID idKey, ResultCallback resultCallback)
    {
        startTask(labels.getString("RETRIEVE_RETURN_ORDER_STATUS_MESSAGE"), new RetrieveReturnOrderTask(this, idKey, resultCallback), true);
    }

    @Override
    public void showPaymentMethodPage(ResultCallback resultCallback)
    {
        startTask(labels.getString("PAYMENT_METHODS_RETRIEVE_STATUS_MESSAGE"), new PaymentMethodsRetrieveTask(this, resultCallback), true);
    }

    @Override
    public void showPaymentMethod(PaymentMethod paymentMethod, ResultCallback resultCallback)
    {
        startTask(labels.getString("PAYMENT_METHOD_SAVE_STATUS_MESSAGE"), new PaymentMethodSaveTask(this, paymentMethod, resultCallback), true);
    }

    @Override
    public void showTripsAndMethods(List<Trip> trips, List<PaymentMethod> paymentMethods, ResultCallback resultCallback)
    {
        startTask(labels.getString("TRIP_PAYMENT_METHOD_SETTINGS_UPDATE_STATUS_MESSAGE"), new TripPaymentMethodSettingsUpdateTask(this, trips, paymentMethods, resultCallback), true);
    }

    @Override
    public void showFinancingWebhook(FinancingWebhookNotification financingWebhookNotification)
    {
        throw new UnsupportedOperationException("showFinancingWebhook");
    }

    @Override
    public void showTargetedPaymentRefund(TargetedClientInformation targetedClientInformation, String dialogTitle, String referenceCode, Payment payment, Refund refund, String promoCode, boolean notifyOnSuccess, Long orderId, Long paymentId, Long returnOrderId, Long requestId, ResultCallback resultCallback)
    {
        startTask(labels.getString("CARE_CREDIT_LAUNCH_STATUS_MESSAGE"), new CareCreditLaunchTask(this, targetedClientInformation, referenceCode, payment, refund, promoCode, orderId, requestId, paymentId, returnOrderId, dialogTitle, resultCallback, notifyOnSuccess), true);
    }

    @Override
    public void showTargetedLongCallback(TargetedClientInformation abaParamId, String abaEncodedId, Long updatable, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showTargetedLongCallback");
    }

    @Override
    public void showClientPaymentRecord(ClientPayment clientPayment)
    {
        throw new UnsupportedOperationException("showClientPaymentRecord");
    }

    @Override
    public void showFinancingPaymentRecord(FinancingPayment financingPayment)
    {
        startTask(labels.getString("INSERT_FINANCING_PAYMENT_STATUS_MESSAGE"), new InsertFinancingPaymentTask(this, financingPayment), true);
    }

    @Override
    public void showFinancingRefundRecord(FinancingRefund financingRefund)
    {
        startTask(labels.getString("INSERT_FINANCING_REFUND_STATUS_MESSAGE"), new InsertFinancingRefundTask(this, financingRefund), true);
    }

    @Override
    public void setLongCallbackTwo(long idKey, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("setLongCallbackTwo");
    }

    @Override
    public void showLongCallbackFour(long idKey, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showLongCallbackFour");
    }

    @Override
    public void showFinancingPage(ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showFinancingPage");
    }

    @Override
    public void setBooleanValueAlt(boolean usesURI)
    {
        this.booleanValueAlt = usesURI;
    }

    @Override
    public void showBooleanValueAlt(boolean updatable)
    {
        throw new UnsupportedOperationException("showBooleanValueAlt");
    }

    @Override
    public void showAccountingFile(AccountingTemplate accountingTemplate, File abcFileNode, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showAccountingFile");
    }

    @Override
    public void showAccountingFileOnly(AccountingTemplate accountingTemplate, File abcFileNode)
    {
        startTask(labels.getString("TEMPLATE_DOWNLOAD_STATUS_MESSAGE"), new TemplateDownloadTask(this, accountingTemplate, abcFileNode), true);
    }

    @Override
    public void showAccountingTemplateOnly(AccountingTemplate accountingTemplate)
    {
        throw new UnsupportedOperationException("showAccountingTemplateOnly");
    }

    @Override
    public void showBundlePage(ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showBundlePage");
    }

    @Override
    public void showManufacturerPage(ResultCallback resultCallback)
    {
        startTask(labels.getString("RETRIEVE_MANUFACTURERS_STATUS_MESSAGE"), new RetrieveManufacturersTask(this, resultCallback), true);
    }

    @Override
    public void showManufacturer(ResultCallback resultCallback, Manufacturer canceledBy)
    {
        com.norvaza.oms.gui.admin.product.ManufacturerDialog dialog = new com.norvaza.oms.gui.admin.product.ManufacturerDialog(GUIUtil.getOMSParentFrame(), true, this, resultCallback, canceledBy);
        dialog.setVisible(true);
    }

    @Override
    public void updateManufacturer(ResultCallback resultCallback, Manufacturer card)
    {
        startTask(labels.getString("UPDATE_MANUFACTURER_STATUS_MESSAGE"), new UpdateManufacturerTask(this, card, resultCallback), true);
    }

    @Override
    public void showBundle(ResultCallback resultCallback, Bundle veterinarian)
    {
        com.norvaza.oms.gui.admin.product.BundleDialog dialog = new com.norvaza.oms.gui.admin.product.BundleDialog(GUIUtil.getOMSParentFrame(), true, this, resultCallback, veterinarian);
        dialog.setVisible(true);
    }

    @Override
    public void updateBundle(ResultCallback resultCallback, Bundle card)
    {
        startTask(labels.getString("UPDATE_BUNDLE_STATUS_MESSAGE"), new UpdateBundleTask(this, card, resultCallback), true);
    }

    @Override
    public void showClinicVendor(ResultCallback resultCallback, ClinicVendorInformationDTO clinicVendorInformation)
    {
        startTask(labels.getString("ADD_TRIP_VENDOR_STATUS_MESSAGE"), new AddTripVendorTask(this, clinicVendorInformation, resultCallback), true);
    }

    @Override
    public void showClinicVendorDetails(ResultCallback resultCallback, ClinicVendorInformationDTO clinicVendorInformation, String accountNumber, String billToAccountNumber, long tripId, Integer subAccountId)
    {
        startTask(labels.getString("UPDATE_TRIP_VENDOR_STATUS_MESSAGE"), new UpdateTripVendorTask(this, tripId, clinicVendorInformation, accountNumber, billToAccountNumber, subAccountId, resultCallback), true);
    }

    @Override
    public void showVendorLongs(ResultCallback resultCallback, long firstId, long secondId, int idx)
    {
        startTask(labels.getString("DELETE_TRIP_VENDOR_STATUS_MESSAGE"), new DeleteTripVendorTask(this, firstId, secondId, idx, resultCallback), true);
    }

    @Override
    public void showTripVendor(ResultCallback resultCallback, TripVendorInsurer insurer)
    {
        startTask(labels.getString("CREATE_TRIP_VENDOR_INSURER_STATUS_MESSAGE"), new CreateTripVendorInsurerTask(this, insurer, resultCallback), true);
    }

    @Override
    public void showTripVendorDetails(ResultCallback resultCallback, TripVendorInsurer insurer, String name, long startDate, long endDate, Integer coverageLimit)
    {
        startTask(labels.getString("UPDATE_TRIP_VENDOR_INSURER_STATUS_MESSAGE"), new UpdateTripVendorInsurerTask(this, insurer, name, startDate, endDate, coverageLimit, resultCallback), true);
    }

    @Override
    public void showVendorThreeLongs(ResultCallback resultCallback, long firstId, long secondId, long use)
    {
        startTask(labels.getString("DELETE_TRIP_VENDOR_INSURER_STATUS_MESSAGE"), new DeleteTripVendorInsurerTask(this, firstId, secondId, use, resultCallback), true);
    }

    @Override
    public void showGenericDocumentClient(GenericDocument genericDocument, Client client, boolean valid)
    {
        // The audiology history's preview reads the content as soon as this returns, so it is
        // fetched here (no viewer tab); valid asks for a PDF, which another type is turned into.
        try
        {
            byte[] content = omsService.retrieveDocumentContent(genericDocument, currentUser.getUsername());
            boolean pdf = com.norvaza.oms.common.repository.DocumentTypes.pdfTypes.contains(com.norvaza.oms.common.repository.DocumentTypes.getDocumentType(genericDocument.getDocumentType()));
            genericDocument.setContent(valid && !pdf ? com.norvaza.oms.common.OMSUtil.convertDocumentToPDF(content) : content);
        }
        catch (com.norvaza.oms.common.exception.document.GenericDocumentException e)
        {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    @Override
    public void showStringIntegerCallback(String str, Integer idx, ResultCallback resultCallback)
    {
        startTask(labels.getString("MARKETING_CAMPAIGN_RETRIEVE_STATUS_MESSAGE"), new MarketingCampaignRetrieveTask(this, str, idx, resultCallback), true);
    }

    @Override
    public void showMarketingCampaignList(List<MarketingCampaign> abaXmlDocument, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showMarketingCampaignList");
    }

    @Override
    public void showMarketingCampaignListAlt(List<MarketingCampaign> abaXmlDocument, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showMarketingCampaignListAlt");
    }

    @Override
    public void showMarketingCampaignTargets(List<MarketingCampaign> destinationFilters, List<TargetedClientInformation> recipients, ResultCallback resultCallback)
    {
        startTask(labels.getString("MARKETING_CAMPAIGN_SENT_UPDATE_STATUS_MESSAGE"), new MarketingCampaignSentUpdateTask(this, destinationFilters, recipients, resultCallback), true);
    }

    @Override
    public List<MarketingCampaignDto> getMarketingCampaignDtoList()
    {
        return marketingCampaignDtoList;
    }

    @Override
    public void setMarketingCampaignDtoList(List<MarketingCampaignDto> list)
    {
        this.marketingCampaignDtoList = list;
    }

    @Override
    public void showMarketingAutomationNotification(MarketingAutomationCampaignNotification marketingAutomationCampaignNotification)
    {
        handleCampaignNotification(marketingAutomationCampaignNotification);
    }

    @Override
    public void showRevenueGroupPage(ResultCallback resultCallback)
    {
        startTask(labels.getString("RETRIEVE_REVENUE_GROUPS_STATUS_MESSAGE"), new RetrieveRevenueGroupsTask(this, resultCallback), true);
    }

    @Override
    public void showRevenueGroup(RevenueGroup revenueGroup, ResultCallback resultCallback)
    {
        startTask(labels.getString("SAVE_REVENUE_GROUP_STATUS_MESSAGE"), new SaveRevenueGroupTask(this, revenueGroup, resultCallback), true);
    }

    @Override
    public void showBooleanIntegerCallback(boolean updateable, Integer testRecalls, ResultCallback resultCallback)
    {
        startTask(labels.getString("RETRIEVE_MARKETING_CAMPAIGNS_STATUS_MESSAGE"), new RetrieveMarketingCampaignsTask(this, updateable, testRecalls, resultCallback), true);
    }

    @Override
    public void showRevenueGroupById(long idKey, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showRevenueGroupById");
    }

    @Override
    public void showLongIntBooleanCallback(long baseTotal, int idx, boolean spreadsheet, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showLongIntBooleanCallback");
    }

    @Override
    public void showVideoConferencePage(ResultCallback resultCallback)
    {
        startTask(labels.getString("VIDEO_CONFERENCE_PLATFORMS_STATUS_MESSAGE"), new VideoConferencePlatformsTask(this, resultCallback), true);
    }

    @Override
    public void showVideoConferencePlatform(VideoConferencePlatform videoConferencePlatform, ResultCallback resultCallback)
    {
        startTask(labels.getString("SAVE_VIDEO_CONFERENCE_PLATFORM_STATUS_MESSAGE"), new SaveVideoConferencePlatformTask(this, videoConferencePlatform, resultCallback), true);
    }

    @Override
    public void showLogo(Logo logo, List<Long> names, ResultCallback resultCallback)
    {
        startTask(labels.getString("SAVE_LOGO_STATUS_MESSAGE"), new SaveLogoTask(this, logo, names, resultCallback), true);
    }

    @Override
    public void showLogoPage(ResultCallback resultCallback)
    {
        startTask(labels.getString("LOGOS_STATUS_MESSAGE"), new LogosTask(this, resultCallback), true);
    }

    @Override
    public void showSevenStrings(String str1, String str2, String str3, String str4, String str5, String str6, String str7, boolean requiresTable, ResultCallback resultCallback)
    {
        startTask(labels.getString("PHONE_NUMBER_SEARCH_STATUS_MESSAGE"), new PhoneNumberSearchTask(this, str1, str2, str3, str4, str5, str6, requiresTable, resultCallback), true);
    }

    @Override
    public void showSmsSendingNumber(SmsSendingNumber smsSendingNumber, Long idKey, HashMap<String, Object> air, HashMap<String, Object> gre, HashMap<String, Object> polarAir, HashMap<String, Object> service, ResultCallback resultCallback)
    {
        startTask(labels.getString("SMS_SENDING_NUMBER_CREATION_STATUS_MESSAGE"), new SmsSendingNumberCreationTask(this, smsSendingNumber, idKey, air, gre, polarAir, service, resultCallback), true);
    }

    @Override
    public void showSmsSendingNumberMap(String location, HashMap<String, Object> map, SmsSendingNumber smsSendingNumber, ResultCallback resultCallback)
    {
        startTask(labels.getString("HOSTED_NUMBER_DOCUMENT_UPLOAD_STATUS_MESSAGE"), new HostedNumberDocumentUploadTask(this, location, map, smsSendingNumber, resultCallback), true);
    }

    @Override
    public void showTripCallback(Trip trip, Long idKey, long jobRef, ResultCallback resultCallback)
    {
        startTask(labels.getString("RETRIEVE_SMS_SENDING_NUMBERS_STATUS_MESSAGE"), new RetrieveSmsSendingNumbersTask(this, resultCallback), true);
    }

    @Override
    public void showBooleanPageAlt()
    {
        throw new UnsupportedOperationException("showBooleanPageAlt");
    }

    @Override
    public void showPersonsVideoConference(List<Person> c14nlist, List<Person> c14nList, Trip c14nTrip, TargetedClientInformation c14nClient, VideoConferenceSession c14nSession, ResultCallback resultCallback)
    {
        startTask(labels.getString("VIDEO_CONFERENCE_INSTRUCTIONS_SEND_STATUS_MESSAGE"), new VideoConferenceInstructionsSendTask(this, c14nlist, c14nList, c14nTrip, c14nClient, c14nSession, resultCallback), true);
    }

    @Override
    public void showThirdPartyEmailPage(ResultCallback resultCallback)
    {
        startTask(labels.getString("THIRD_PARTY_EMAILS_LOAD_STATUS_MESSAGE"), new ThirdPartyEmailsLoadTask(this, resultCallback), true);
    }

    @Override
    public void showThirdPartyEmail(ThirdPartyEmail thirdPartyEmail, ResultCallback resultCallback)
    {
        startTask(labels.getString("THIRD_PARTY_EMAIL_SAVE_STATUS_MESSAGE"), new ThirdPartyEmailSaveTask(this, thirdPartyEmail, resultCallback), true);
    }

    @Override
    public void showSendingEmailListPage(ResultCallback resultCallback)
    {
        startTask(labels.getString("SENDING_EMAILS_LOAD_STATUS_MESSAGE"), new SendingEmailsLoadTask(this, resultCallback), true);
    }

    @Override
    public void showSendingEmailPage(SendingEmail sendingEmail, ResultCallback resultCallback)
    {
        startTask(labels.getString("SENDING_EMAIL_SAVE_STATUS_MESSAGE"), new SendingEmailSaveTask(this, sendingEmail, resultCallback), true);
    }

    @Override
    public void showIntPageAlt(int idx)
    {
        throw new UnsupportedOperationException("showIntPageAlt");
    }

    @Override
    public void showLongPageCallback(long idKey, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showLongPageCallback");
    }

    @Override
    public void showAccountingSyncTransaction(AccountingSynchronizationTransaction transaction, ResultPanel resultPanel)
    {
        startTask(labels.getString("RETRIEVE_DOCUMENT_STORAGE_DETAILS_STATUS_MESSAGE"), new RetrieveDocumentStorageDetailsTask(this, resultPanel), true);
    }

    @Override
    public boolean isBackdateRequired()
    {
        return backdateRequired;
    }

    @Override
    public void showEventsPage(ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showEventsPage");
    }

    @Override
    public void showIntInsurer(int idx, long eventResourceID, Long transferTo, Insurer attributes, ResultCallback resultCallback)
    {
        startTask(labels.getString("RETRIEVE_AR_TRANSACTION_HISTORY_STATUS_MESSAGE"), new RetrieveARTransactionHistoryTask(this, idx, eventResourceID, transferTo, attributes, resultCallback), true);
    }

    @Override
    public void showEventInformationSet(Set<EventInformation> recentClientIDs, long idKey, long propertyChangeY, boolean update, ResultCallback resultCallback)
    {
        startTask(labels.getString("EVENT_PROVIDER_MODIFY_STATUS_MESSAGE"), new EventProviderModifyTask(this, recentClientIDs, idKey, propertyChangeY, update, resultCallback), true);
    }

    @Override
    public void showCalendarRange(Calendar newStartTime, Calendar affectedRecalls, Collection nextAppointments, boolean retroactive, boolean incremental, long idKey, ResultCallback resultCallback)
    {
        startTask(labels.getString("APPOINTMENTS_RETRIEVE_STATUS_MESSAGE"), new AppointmentsRetrieveTask(this, idKey, newStartTime, affectedRecalls, nextAppointments, retroactive, incremental, resultCallback), true);
    }

    @Override
    public void showLongEventList(long idKey, List<EventInformation> recentClientIDs, ResultCallback resultCallback)
    {
        startTask(labels.getString("CONFLICTING_EVENTS_RETRIEVE_STATUS_MESSAGE"), new ConflictingEventsRetrieveTask(this, idKey, recentClientIDs, resultCallback), true);
    }

    @Override
    public boolean isPinned()
    {
        return pinned;
    }

    @Override
    public void showHeidiHealthEntry(HeidiHealthClientJournalEntry clientJournalEntry)
    {
        startTask(labels.getString("HEIDI_HEALTH_SESSION_START_STATUS_MESSAGE"), new HeidiHealthSessionStartTask(this, clientJournalEntry), true);
    }

    @Override
    public void showMapCallbackAlt(Map notificationMap, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("showMapCallbackAlt");
    }

    @Override
    public boolean isNotificationEnabled()
    {
        return notificationEnabled;
    }

    @Override
    public void copyDocument(GenericDocument genericDocument, long idKey, ResultCallback resultCallback)
    {
        startTask(labels.getString("DOCUMENT_COPY_STATUS_MESSAGE"), new DocumentCopyTask(this, genericDocument, idKey, resultCallback), true);
    }

    @Override
    public void addClientAid(ClientID clientID, ClientAid clientAid, ResultCallback aidPanel)
    {
        startTask(labels.getString("ADD_CLIENT_AID_STATUS_MESSAGE"), new AddClientAidTask(this, clientID, clientAid, (ResultPanel) aidPanel), true);
    }

    @Override
    public void addClientJournalEntry(ClientJournalEntry entry, ResultCallback resultCallback)
    {
        startTask(labels.getString("CREATE_OR_UPDATE_CLIENT_JOURNAL_ENTRY_STATUS_MESSAGE"), new CreateOrUpdateClientJournalEntryTask(this, entry, resultCallback), true);
    }

    @Override
    public void addCoverage(Saleable saleable, InsurerSaleableCoverage tempCoverage, ResultCallback resultCallback)
    {
        startTask(labels.getString("INSURER_COVERAGE_CREATE_STATUS_MESSAGE"), new InsurerCoverageCreateTask(this, saleable, tempCoverage, resultCallback), true);
    }

    @Override
    public void addDiscountReason(DiscountReason newReason, ResultCallback resultCallback)
    {
        startTask(labels.getString("UPDATE_DISCOUNT_REASON_STATUS_MESSAGE"), new CreateDiscountReasonTask(this, newReason, resultCallback), true);
    }

    @Override
    public void addDocument(PatientForm patientForm, ResultCallback resultCallback)
    {
        // The filled form is archived in the client's documents.
        savePatientDocument(patientForm, resultCallback);
    }

    @Override
    public void addHearingAidModels(List modelList, ResultCallback resultCallback)
    {
        startTask(labels.getString("CREATE_IMPORTED_HEARING_AID_MODELS_STATUS_MESSAGE"), new CreateImportedHearingAidModelsTask(this, modelList, resultCallback), true);
    }

    @Override
    public void addJournalEntry(ClientJournalEntry journalEntry, ResultCallback resultCallback)
    {
        startTask(labels.getString("CREATE_OR_UPDATE_CLIENT_JOURNAL_ENTRY_STATUS_MESSAGE"), new CreateOrUpdateClientJournalEntryTask(this, journalEntry, resultCallback), true);
    }

    @Override
    public void addListener(PrivilegeGatedAction privilegeGatedAction)
    {
        propertyChangeSupport.addPropertyChangeListener(privilegeGatedAction);
    }

    @Override
    public void addListener(SelectedClientAction selectedClientAction)
    {
        propertyChangeSupport.addPropertyChangeListener(selectedClientAction);
    }

    @Override
    public void addListener(PropertyChangeListener propertyChangeListener)
    {
        propertyChangeSupport.addPropertyChangeListener(propertyChangeListener);
    }

    @Override
    public void addLocationListener(PropertyChangeListener propertyChangeListener)
    {
        locationNotifier.addPropertyChangeListener(propertyChangeListener);
    }

    @Override
    public void addLogonListener(ResultCallback resultCallback)
    {
        addCallbackListener(loggedOnUserKey, resultCallback);
    }

    @Override
    public void addRecallChangeListener(ResultCallback resultCallback)
    {
        addCallbackListener(recallToolbarNotificationKey, resultCallback);
    }

    @Override
    public User addSignatureOverlays(Document file, User signer)
    {
        // Without a signer chosen, a template with signer fields asks for one, as correspondence
        // does; any other template is merged unsigned.
        if (signer == null)
        {
            for (String name : file.getMergeFieldNames())
            {
                if (name.toLowerCase(Locale.ROOT).startsWith("signer"))
                {
                    return selectSigner(file, null);
                }
            }
        }
        return signer;
    }

    @Override
    public void addSpellChecker(JTextPane newValue)
    {
        // Spelling is checked as the user types in the text pane that has the focus of editing.
        OMSClient.getSpellChecker().setTextComponent(newValue);
    }

    @Override
    public void addTripPricing(Saleable saleable, SaleableTripPricing pricingToSave, ResultCallback resultCallback)
    {
        startTask(labels.getString("CREATE_LOCATION_PRICING_STATUS_MESSAGE"), new CreateLocationPricingTask(this, saleable, pricingToSave, resultCallback), true);
    }

    @Override
    public void applyAidStateTransition(Client client, ClientOrder order, ClientAid selectedAid, AidStateTransition state, ManufacturerBill newBill, boolean toPrint, ResultCallback source)
    {
        throw new UnsupportedOperationException("applyAidStateTransition");
    }

    @Override
    public void applyClientCredit(ClientMiscCredit transaction, List applications, ResultCallback resultCallback)
    {
        startTask(labels.getString("APPLY_CLIENT_MISC_CREDIT_STATUS_MESSAGE"), new ApplyClientMiscCreditTask(this, transaction, applications, resultCallback), true);
    }

    @Override
    public void applyClientCredit(Client creditReceiver, ReturnOrder returnOrder, ClientOrder selectedTransaction, BigDecimal appliedAmount, ResultCallback resultCallback)
    {
        startTask(labels.getString("APPLY_RETURN_CREDIT_STATUS_MESSAGE"), new ApplyReturnCreditTask(this, selectedTransaction, creditReceiver, returnOrder, appliedAmount, resultCallback), true);
    }

    @Override
    public void applyClientMiscCredit(ClientMiscCredit misc, List applications, ResultCallback resultCallback)
    {
        startTask(labels.getString("APPLY_CLIENT_MISC_CREDIT_STATUS_MESSAGE"), new ApplyClientMiscCreditTask(this, misc, applications, resultCallback), true);
    }

    @Override
    public void applyClientPayment(ClientPayment selectedPayment, ClientOrder order, BigDecimal appliedAmount, ResultCallback resultCallback)
    {
        startTask(labels.getString("CLIENT_PAYMENT_APPLY_STATUS_MESSAGE"), new ClientPaymentApplyTask(this, selectedPayment, order, appliedAmount, resultCallback), true);
    }

    @Override
    public void applyCredit(ClientCredit credit, Client aslClient, boolean flag)
    {
        // A credit just entered for an order (the ASL invoice's credit note): its memo is shown.
        showClientCreditInfo(credit, aslClient, flag);
    }

    @Override
    public void applyCredit(Client client, ReturnOrder returnOrder, ClientOrder clientOrder, BigDecimal creditAmount, ResultCallback resultCallback)
    {
        startTask(labels.getString("APPLY_RETURN_CREDIT_STATUS_MESSAGE"), new ApplyReturnCreditTask(this, clientOrder, client, returnOrder, creditAmount, resultCallback), true);
    }

    @Override
    public void applyCreditToInvoices(Insurer insurer, ReturnOrder returnOrder, Object selectedPayment, boolean flag, ResultCallback resultCallback, Object financingRefund, ResultCallback callback)
    {
        // Issue Refund of what is left of the insurer's transaction; the ledger hears of it and reloads.
        loadTransactions(insurer, returnOrder, selectedPayment, flag, (PropertyChangeListener) resultCallback, financingRefund, callback);
    }

    @Override
    public void applyCreditToInvoices(Insurer insurer, InsurerPayment insurerPayment, Object selectedPayment, boolean flag, ResultCallback resultCallback, Object financingRefund, ResultCallback callback)
    {
        // Issue Refund of what is left of the insurer's transaction; the ledger hears of it and reloads.
        loadTransactions(insurer, insurerPayment, selectedPayment, flag, (PropertyChangeListener) resultCallback, financingRefund, callback);
    }

    @Override
    public void applyCreditToInvoices(Insurer insurer, InsurerMiscCredit miscCredit, Object selectedPayment, boolean flag, ResultCallback resultCallback, Object financingRefund, ResultCallback callback)
    {
        // Issue Refund of what is left of the insurer's transaction; the ledger hears of it and reloads.
        loadTransactions(insurer, miscCredit, selectedPayment, flag, (PropertyChangeListener) resultCallback, financingRefund, callback);
    }

    @Override
    public void applyInsurerCredit(Invoice selectedTransaction, List appliedAmounts, ResultCallback resultCallback)
    {
        startTask(labels.getString("INSURER_RETURN_TO_ORDER_STATUS_MESSAGE"), new InsurerReturnToOrderTask(this, selectedTransaction, appliedAmounts, resultCallback), true);
    }

    @Override
    public void applyInsurerCredit(InsurerMiscCredit transaction, List applications, ResultCallback resultCallback)
    {
        startTask(labels.getString("INSURER_MISC_CREDIT_APPLY_STATUS_MESSAGE"), new InsurerMiscCreditApplyTask(this, transaction, applications, resultCallback), true);
    }

    @Override
    public void applyInsurerMiscCredit(InsurerMiscCredit selectedTransaction, List applications, ResultCallback resultCallback)
    {
        startTask(labels.getString("INSURER_MISC_CREDIT_APPLY_STATUS_MESSAGE"), new InsurerMiscCreditApplyTask(this, selectedTransaction, applications, resultCallback), true);
    }

    @Override
    public void applyInsurerPayment(InsurerPayment transaction, List applications, ResultCallback resultCallback)
    {
        // Only the applications the user chose; the rest of the payment stays unapplied.
        startTask(labels.getString("INSURER_PAYMENT_LIST_APPLY_STATUS_MESSAGE"), new InsurerPaymentListApplyTask(this, transaction, applications, false, resultCallback), true);
    }

    @Override
    public void applyLoginParameters(boolean locationIdNotEmpty, boolean clientIdNotEmpty, String initialLocationId, String initialClientId)
    {
        // The location given at start-up wins over the user's default scheduling location.
        Trip location = null;
        if (locationIdNotEmpty)
        {
            location = globalSettings.getTrip(Long.parseLong(initialLocationId.trim()));
        }
        else if (!currentUser.hasPrivilege(24L) && currentUser.getDefaultSchedulingLocation() != null)
        {
            Integer tripId = globalSettings.getTripIdByLocationId(currentUser.getDefaultSchedulingLocation());
            location = tripId == null ? null : globalSettings.getTrip(tripId.longValue());
        }
        currentLocation = location;
        // the user's own location: the start-up one, else that of the default scheduling location
        Integer defaultTripId = currentUser.getDefaultSchedulingLocation() == null ? null
                : globalSettings.getTripIdByLocationId(currentUser.getDefaultSchedulingLocation());
        defaultTrip = location != null || defaultTripId == null ? location : globalSettings.getTrip(defaultTripId.longValue());
        locationNotifier.firePropertyChange(loggedOnLocationKey, null, location);
        if (clientIdNotEmpty)
        {
            log.info("Start-up client id " + initialClientId + " is left to the client navigator");
        }
    }

    @Override
    public void applyMergeTemplate(TargetedClientInformation[] clients, Object recipient, MergeTemplate mergeTemplate, Object body, User practitioner, Object campaignId, Map contextFields, Object mergeKey, boolean flag)
    {
        // The template is merged for the clients, signed by the practitioner, with the order's
        // fields; recipient, body, campaign and merge key when the caller gives them.
        showCorrespondence(clients, (Person) recipient, mergeTemplate, (CorrespondenceBody) body, practitioner, (Long) campaignId, contextFields, (String) mergeKey, flag);
    }

    @Override
    public void applyPayment(Client client, ClientPayment payment, ResultCallback listener)
    {
        // Marks the payment as NSF (the sales history's "mark as NSF" item).
        com.norvaza.oms.gui.accounting.RecordNsfCheckDialog dialog = new com.norvaza.oms.gui.accounting.RecordNsfCheckDialog(client, this, GUIUtil.getOMSParentFrame(), true, payment, listener);
        dialog.setVisible(true);
    }

    @Override
    public void applyPaymentToInvoice(long id, ResultCallback resultCallback)
    {
        // The client's open invoices are loaded for the payment to be applied to.
        loadClientOpenInvoices(Long.valueOf(id), resultCallback);
    }

    @Override
    public void applyReturnCredit(Client receiver, ReturnOrder selectedTransaction, ClientOrder order, BigDecimal applyAmount, ResultCallback resultCallback)
    {
        startTask(labels.getString("APPLY_RETURN_CREDIT_STATUS_MESSAGE"), new ApplyReturnCreditTask(this, order, receiver, selectedTransaction, applyAmount, resultCallback), true);
    }

    @Override
    public void applyReturnCredits(Invoice invoice, List arrayList, ResultCallback resultCallback)
    {
        startTask(labels.getString("INSURER_RETURN_TO_ORDER_STATUS_MESSAGE"), new InsurerReturnToOrderTask(this, invoice, arrayList, resultCallback), true);
    }

    @Override
    public void applySigner(Document file, User signer)
    {
        // The placeholders left unsigned take the signer's stored signature.
        insertSignature(file, signer);
    }

    @Override
    public void archiveDocuments(List documents, ClientID clientId)
    {
        // A report's Fax Other, once the report is archived: the user picks whom to fax it to.
        sendDocuments(documents, clientId instanceof Client ? (Client) clientId : omsService.getClient(clientId));
    }

    @Override
    public void archiveFaxes(List list, boolean flag, ResultCallback panel)
    {
        startTask(labels.getString("FAX_ARCHIVE_UPDATE_STATUS_MESSAGE"), new FaxArchiveUpdateTask(this, list, flag, panel), true);
    }

    @Override
    public void faxDocuments(List documents, ClientID clientID)
    {
        // The document search's Fax Other: the user picks whom to fax the client's documents to.
        sendDocuments(documents, omsService.getClient(clientID));
    }

    @Override
    public void assignFormsRequestToTablet(long itemId, Long requestId, ResultCallback callback)
    {
        startTask(labels.getString("ASSIGN_FORMS_REQUEST_TABLET_STATUS_MESSAGE"), new AssignFormsRequestTabletTask(this, itemId, requestId, callback), true);
    }

    @Override
    public void assignRecalls(List result, ResultCallback resultCallback)
    {
        // The recalls carry the user they are assigned to now.
        reassignRecalls(result, resultCallback);
    }

    @Override
    public void assignSmsSendingNumber(Trip trip, Long sendingNumberId, long tripId, ResultCallback owner)
    {
        startTask(labels.getString("RETRIEVE_SMS_SENDING_NUMBERS_STATUS_MESSAGE"), new RetrieveSmsSendingNumbersTask(this, owner), true);
    }

    @Override
    public void attachSpellChecker(JTextPane newValue)
    {
        OMSClient.getSpellChecker().setTextComponent(newValue);
    }

    @Override
    public void authenticate(String text)
    {
        // The password typed in the re-authentication dialog is checked by logging on again.
        startTask(labels.getString("AUTHENTICATE_STATUS_MESSAGE"), new LoginTask2(this, text, reauthenticateDialog), false);
    }

    @Override
    public void beginAccountingSync()
    {
        // One synchronization tab: its own Start (or Accounting Sync Login) and Next come back here
        // to bring it to the front, as do the main menu and the unsynchronized messages warning.
        openOrSelectTab(labels.getString("QUICKBOOKS_ACCOUNTING_SYNC_TAB_TITLE"), () -> new com.norvaza.oms.gui.accounting.batch.quickbooks.QuickbooksAccountingSyncPanel(this));
    }

    @Override
    public Map buildMergeParameters(Map paramMap, Object objectValue1, Object objectValue2, Object objectValue3, Object objectValue4, Object objectValue5)
    {
        // The merge's parameters start from the caller's, in a map of their own.
        Map parameters = new HashMap();
        if (paramMap != null)
        {
            parameters.putAll(paramMap);
        }
        return parameters;
    }

    @Override
    public String buildTargetingCriteria(CompositeQuery newQuery)
    {
        return toTargetingCriteria(newQuery);
    }

    @Override
    public void cancelAidOrder(ClientAid aid, boolean flag1, boolean flag2, ResultCallback resultCallback)
    {
        startTask(labels.getString("CLIENT_AID_ORDER_LOAD_STATUS_MESSAGE"), new ClientAidOrderLoadTask(this, aid, flag1, flag2, resultCallback), true);
    }

    @Override
    public void cancelLogin()
    {
        // Closing the login dialog without logging on ends the client.
        OMSClient.shutdown();
    }

    @Override
    public void cancelReauthentication(boolean flag)
    {
        // Giving up the re-authentication ends the session.
        reauthenticationRequired = false;
        logoff();
    }

    @Override
    public void cancelRecalls(List recalls, ResultCallback resultCallback)
    {
        startTask(labels.getString("COMPLETE_OR_CANCEL_RECALLS_STATUS_MESSAGE"), new CompleteOrCancelRecallsTask(this, recalls, resultCallback), true);
    }

    @Override
    public void receiveStockOrderWithBill(StockOrder selectedOrder, boolean flag, ResultCallback target)
    {
        // Receives the stock order's aids together with the manufacturer's bill for them (the
        // browser's "receive stock with bill" item); the bill is the branch's new one.
        com.norvaza.oms.common.accounting.ManufacturerBill bill = new com.norvaza.oms.common.accounting.ManufacturerBill();
        bill.setBranchId((int) currentUser.getBranchId());
        bill.setModifierId(currentUser.getUserId());
        openTab(labels.getString("RECEIVE_STOCK_PANEL_TITLE"), new com.norvaza.oms.gui.order.ReceiveStockOrderPanel(selectedOrder, bill, flag, this, (ResultPanel) target));
    }

    @Override
    public void changeLocation(Trip selectedItem)
    {
        Trip old = currentLocation;
        currentLocation = selectedItem;
        locationNotifier.firePropertyChange(loggedOnLocationKey, old, currentLocation);
    }

    @Override
    public void changePassword(User user, Object oldPassword, String newPassword, String confirmPassword, ResultCallback resultCallback)
    {
        startTask(labels.getString("UPDATE_PASSWORD_STATUS_MESSAGE"), new UpdatePasswordTask(this, user, (String) oldPassword, newPassword, resultCallback), true);
    }

    @Override
    public void changeStockAidState(List selectedAids, int number, Object notes, ResultCallback resultPanel)
    {
        startTask(labels.getString("STOCK_AID_STATE_STATUS_MESSAGE"), new StockAidStateTask(this, number, selectedAids, (String) notes, resultPanel), true);
    }

    @Override
    public void changeTrip(Trip selectedTrip)
    {
        setTrip(selectedTrip);
    }

    @Override
    public void checkEmail()
    {
        throw new UnsupportedOperationException("checkEmail");
    }

    @Override
    public void checkEventsForProvider(long id, List arrayList, ResultCallback resultCallback)
    {
        startTask(labels.getString("CONFLICTING_EVENTS_RETRIEVE_STATUS_MESSAGE"), new ConflictingEventsRetrieveTask(this, id, arrayList, resultCallback), true);
    }

    @Override
    public void checkPrivilege(int transactionType)
    {
        // The transaction's date lies outside the period the user may change: the user is told.
        showInvalidDate(Integer.valueOf(transactionType));
    }

    @Override
    public void chooseAttachments(long id, boolean flag, ResultCallback resultCallback)
    {
        // The client's documents, for the user to pick attachments among.
        loadClientDocuments(id, flag, resultCallback);
    }

    @Override
    public void clearBankDeposits(List selectedDeposits, ResultCallback resultCallback)
    {
        startTask(labels.getString("CLEAR_BANK_DEPOSITS_STATUS_MESSAGE"), new ClearBankDepositsTask(this, selectedDeposits, resultCallback), true);
    }

    @Override
    public void clearClaims(List claims, ResultCallback resultCallback)
    {
        startTask(labels.getString("CLEAR_PROCESSED_CLAIMS_STATUS_MESSAGE"), new ClearProcessedClaimsTask(this, claims, resultCallback), true);
    }

    @Override
    public void clearClaims(InsurerID insurerId, List claims, ResultCallback resultCallback)
    {
        startTask(labels.getString("CLEAR_UNSUBMITTED_CLAIMS_STATUS_MESSAGE"), new ClearUnsubmittedClaimsTask(this, insurerId, claims, resultCallback), true);
    }

    @Override
    public void clearPayments(List selectedPayments, ResultCallback resultCallback)
    {
        startTask(labels.getString("CLIENT_PAYMENTS_CLEAR_STATUS_MESSAGE"), new ClientPaymentsClearTask(this, selectedPayments, resultCallback), true);
    }

    @Override
    public void clearTargetedClient(TargetedClientInformation targetedClientInformation)
    {
        // The quick-add was cancelled: the selected client becomes the one given (none).
        changeSelectedClient(targetedClientInformation);
    }

    @Override
    public void close(ResultCallback resultCallback)
    {
        closeComponent((java.awt.Component) resultCallback);
    }

    @Override
    public void closeBrowserWindow(ResultCallback resultCallback)
    {
        closeComponent((java.awt.Component) resultCallback);
    }

    @Override
    public void closeClientPanel(Component navigatorPanel2)
    {
        closeTab(navigatorPanel2);
    }

    @Override
    public void closeComponent(Component theComponent)
    {
        closeTab(theComponent);
    }

    @Override
    public void closeOrderWindow(ResultCallback resultCallback)
    {
        closeComponent((java.awt.Component) resultCallback);
    }

    @Override
    public void closePanel(Component panel)
    {
        closeTab(panel);
    }

    @Override
    public void closeTab(ResultCallback resultCallback)
    {
        closeComponent((java.awt.Component) resultCallback);
    }

    @Override
    public void closeView(Component component)
    {
        closeTab(component);
    }

    @Override
    public void collectPayment(Client client, Object memo, BigDecimal amountDue, ClientOrder clientOrder, Object payment, boolean showInvoice, boolean showPaymentReceipt, ResultCallback resultCallback)
    {
        // The amount due on the order is collected; on a payment plan in installments, the part of
        // its down payment still unpaid. The caller hears of the payment saved.
        BigDecimal amount = amountDue;
        if (clientOrder instanceof ClientOrder_IT && ((ClientOrder_IT) clientOrder).getDownPaymentAmount() != null
                && ((ClientOrder_IT) clientOrder).getPaymentTermId() != null && globalSettings instanceof com.norvaza.oms.common.it.GlobalSettings_IT
                && !((com.norvaza.oms.common.it.GlobalSettings_IT) globalSettings).getPaymentTerm(((ClientOrder_IT) clientOrder).getPaymentTermId()).isPaymentTermImmediate())
        {
            BigDecimal unpaid = ((ClientOrder_IT) clientOrder).getDownPaymentAmount().subtract(clientOrder.calculateClientPayments()).subtract(clientOrder.calculateDepositPaid());
            if (unpaid.signum() > 0 && unpaid.compareTo(amountDue) < 0)
            {
                amount = unpaid;
            }
        }
        showPaymentDialog(client, (String) memo, amount, clientOrder, (Payment) payment, showInvoice, showPaymentReceipt, new PropertyChangeListener()
        {
            @Override
            public void propertyChange(java.beans.PropertyChangeEvent evt)
            {
                resultCallback.handleSuccess(evt.getNewValue());
            }
        });
    }

    @Override
    public void completePayment(ClientPayment clientPayment, Client client, Object objectValue)
    {
        // The payment was recorded without a card gateway: the user is told it was saved.
        new Thread(new PaymentSavedDialogTask(this, clientPayment)).start();
    }

    @Override
    public void configureTextPane(JTextPane textPane)
    {
        OMSClient.getSpellChecker().setTextComponent(textPane);
    }

    @Override
    public boolean confirmOrder(ClientOrder order, Client client, ResultCallback rebillPanel, ResultCallback notused, boolean showProgress)
    {
        // The order is saved as final (not a draft); the caller learns whether the server took it.
        ClientOrderSaveTask task = new ClientOrderSaveTask(this, order, false, false, client, (ResultPanel) rebillPanel, (ResultPanel) notused);
        startTask(labels.getString("CLIENT_ORDER_SAVE_STATUS_MESSAGE"), task, showProgress);
        return !(task.awaitResult() instanceof Exception);
    }

    @Override
    public void convertClient(Client client, ResultCallback resultCallback)
    {
        // The quick-add becomes a full client: once saved, its file is loaded again so that all
        // the tabs of a client show.
        final ClientID clientId = new ClientID(client.getBranchId(), client.getId());
        client.setQuickAdd(false);
        startTask(labels.getString("CLIENT_SAVE_STATUS_MESSAGE"), new ClientSaveTask(this, client, false, null, false, new ResultCallback()
        {
            @Override
            public void handleSuccess(Object result)
            {
                omsClient.refreshClient(clientId, true);
            }

            @Override
            public void handleError()
            {
                resultCallback.handleError();
            }
        }, true, false), true);
    }

    @Override
    public void copyClient(Client client_copy)
    {
        // A new client form started from the copied name and address fields; the flags the copy
        // does not carry start as for any new client, which is saved as a new record (id 0).
        client_copy.setId(0);
        client_copy.setDoNotMail(OMSClient.isCreateClientDoNotMailDefault());
        client_copy.setDoNotSendCommercialMessages(OMSClient.isCreateClientDoNotCommercialDefault());
        client_copy.setLanguage(OMSClient.getGlobalSettings().getDefaultLanguage() != null ? (int) OMSClient.getGlobalSettings().getDefaultLanguage().getItemId() : 1);
        com.norvaza.oms.gui.client.CreateClientTabbedPanel panel = new com.norvaza.oms.gui.client.CreateClientTabbedPanel(this);
        panel.onClientChanged(client_copy);
        openTab(labels.getString("CREATE_CLIENT_LABEL"), panel);
    }

    @Override
    public void createBundle(ResultCallback resultCallback, Bundle bundle)
    {
        startTask(labels.getString("ADD_BUNDLE_STATUS_MESSAGE"), new AddBundleTask(this, bundle, resultCallback), true);
    }

    @Override
    public ClientDiscrepancyDialog createClientDiscrepancyDialog(Map result2, Client clientAfterParse, ClientFormReader clientFormReader, ByteArrayOutputStream output, List recentInteractions, List forms, boolean convertedQuickAddClient, ResultCallback callback)
    {
        ClientDiscrepancyDialog dialog = createClientFormDialog((Map<Class<?>, Object>) result2, clientAfterParse, clientFormReader, output,
                (List<Interaction>) recentInteractions, (List<FormsRequestForm>) forms, convertedQuickAddClient, callback);
        // laid out and centred before it shows, at the size of its first page: an existing client's
        // review turns to that page only once its policies are loaded, after it is shown, and the
        // pack of that page must then move or resize it no more. So its card panel (the first in its
        // main panel) takes the size every page after the welcome takes, and its Next button, for
        // the pack, the Finish its one page gives it (its title "(0 of 1)", still on the welcome)
        java.awt.Container main = (java.awt.Container) dialog.getContentPane().getComponent(0);
        ((javax.swing.JComponent) main.getComponent(0)).setPreferredSize(
                new java.awt.Dimension(com.norvaza.oms.gui.client.MergeClientsDialog.LARGE_PAGE_WIDTH, com.norvaza.oms.gui.client.MergeClientsDialog.LARGE_PAGE_HEIGHT));
        javax.swing.JButton next = null;
        for (Component button : ((java.awt.Container) main.getComponent(1)).getComponents())
        {
            if (button instanceof javax.swing.JButton && labels.getString("NEXT_BUTTON").equals(((javax.swing.JButton) button).getText()))
            {
                next = (javax.swing.JButton) button;
            }
        }
        boolean onePage = next != null && dialog.getTitle().endsWith(" (0 " + labels.getString("OF_LABEL") + " 1)");
        if (onePage)
        {
            next.setText(labels.getString("FINISH_BUTTON"));
        }
        dialog.pack();
        if (onePage)
        {
            next.setText(labels.getString("NEXT_BUTTON"));
        }
        return dialog;
    }

    @Override
    public void createClientJournalEntryType(ClientJournalEntryType newEntryType, ResultCallback resultCallback)
    {
        startTask(labels.getString("CREATE_JOURNAL_ENTRY_TYPE_STATUS_MESSAGE"), new CreateJournalEntryTypeTask(this, newEntryType, resultCallback), true);
    }

    @Override
    public void createClientTypeGrouping(ClientTypeGrouping clientTypeGrouping, ResultCallback resultCallback)
    {
        startTask(labels.getString("CREATE_CLIENT_TYPE_GROUPING_STATUS_MESSAGE"), new CreateClientTypeGroupingTask(this, clientTypeGrouping, resultCallback), true);
    }

    @Override
    public void createDocument(GenericPatientDocument savedDocument, ResultCallback documentContext)
    {
        // A new document is stored (an existing one would only have its properties updated).
        savePatientDocument((PatientDocument) savedDocument, documentContext);
    }

    @Override
    public void createDocumentWorkflowStatus(DocumentWorkflowStatus newStatus, ResultCallback resultCallback)
    {
        startTask(labels.getString("CREATE_DOCUMENT_WORKFLOW_STATUS_STATUS_MESSAGE"), new CreateDocumentWorkflowStatusTask(this, newStatus, resultCallback), true);
    }

    @Override
    public List createLoanedAidOrders(List clientAids, ClientOrder clientOrder)
    {
        // The client's loaned stock aids become new aid orders of the order being sold (none
        // loaned: no aid orders, and no prescriber or dates are asked for).
        return clientAids.isEmpty() ? new ArrayList() : createAidOrders((List<StockAid>) clientAids, clientOrder);
    }

    @Override
    public void createManufacturer(ResultCallback resultCallback, Manufacturer mfr)
    {
        startTask(labels.getString("ADD_MANUFACTURER_STATUS_MESSAGE"), new AddManufacturerTask(this, mfr, resultCallback), true);
    }

    @Override
    public void createNoteType(NoteType newNoteType, ResultCallback resultCallback)
    {
        startTask(labels.getString("CREATE_NOTE_TYPE_STATUS_MESSAGE"), new CreateNoteTypeTask(this, newNoteType, resultCallback), true);
    }

    @Override
    public Object createPDFViewer(byte[] pdfBytes, boolean editable, boolean preview, ResultCallback callback)
    {
        return createPdfViewer(pdfBytes, editable, preview, callback);
    }

    @Override
    public JPanel createPdfViewer(byte[] pdfData, boolean editable, boolean preview, ResultCallback owner)
    {
        // The clinic's PDF viewer: a toolbar with page, zoom, print and save controls unless the
        // viewer is a preview (preview), form fields that can be filled in when the document is
        // editable (editable), and the zoom mode the user chose last.
        java.util.List<Object> features = new ArrayList<Object>();
        if (!preview)
        {
            features.add(org.faceless.pdf2.viewer2.feature.Toolbars.getInstance());
            features.add(new org.faceless.pdf2.viewer2.feature.PageFirst());
            features.add(new org.faceless.pdf2.viewer2.feature.PagePrevious());
            features.add(new org.faceless.pdf2.viewer2.feature.PageNumber());
            features.add(new org.faceless.pdf2.viewer2.feature.TotalPages());
            features.add(new org.faceless.pdf2.viewer2.feature.PageNext());
            features.add(new org.faceless.pdf2.viewer2.feature.PageLast());
            features.add(new org.faceless.pdf2.viewer2.feature.ZoomIn());
            features.add(new org.faceless.pdf2.viewer2.feature.ZoomOut());
            features.add(new org.faceless.pdf2.viewer2.feature.ZoomFit());
            features.add(new org.faceless.pdf2.viewer2.feature.ZoomFitWidth());
            features.add(new org.faceless.pdf2.viewer2.feature.Print());
            features.add(new org.faceless.pdf2.viewer2.feature.Save());
        }
        if (editable)
        {
            features.add(new org.faceless.pdf2.viewer2.feature.FormTextWidgetFactory());
            features.add(new org.faceless.pdf2.viewer2.feature.FormChoiceWidgetFactory());
            features.add(new org.faceless.pdf2.viewer2.feature.FormRadioButtonWidgetFactory());
            features.add(new org.faceless.pdf2.viewer2.feature.FormButtonWidgetFactory());
        }
        com.norvaza.oms.gui.documents.BlueprintPDFViewer viewer = new com.norvaza.oms.gui.documents.BlueprintPDFViewer(features, this);
        try
        {
            viewer.getActiveDocumentPanel().setPDF(new PDF(new org.faceless.pdf2.PDFReader(new ByteArrayInputStream(pdfData))));
        }
        catch (java.io.IOException e)
        {
            handleException(e);
        }
        Integer zoomMode = currentUser != null ? currentUser.getConfigurationInteger("documentZoomMode", null) : null;
        if (zoomMode != null && zoomMode >= 0 && zoomMode < zoomModes.length)
        {
            viewer.getActiveDocumentPanel().getViewport().setZoomMode(zoomModes[zoomMode]);
        }
        return viewer;
    }

    @Override
    public void createPhysicianType(PhysicianType physicianType, ResultCallback resultCallback)
    {
        startTask(labels.getString("ADD_PHYSICIAN_TYPE_STATUS_MESSAGE"), new AddPhysicianTypeTask(this, physicianType, resultCallback), true);
    }

    @Override
    public void createRecallType(RecallType type, ResultCallback resultCallback)
    {
        startTask(labels.getString("CREATE_RECALL_TYPE_STATUS_MESSAGE"), new CreateRecallTypeTask(this, type, resultCallback), true);
    }

    @Override
    public void createRepairType(RepairType newRepairType, ResultCallback resultCallback, boolean flag)
    {
        startTask(labels.getString("CREATE_REPAIR_TYPE_STATUS_MESSAGE"), new CreateRepairTypeTask(this, flag, newRepairType, resultCallback), true);
    }

    @Override
    public ReturnItemsPanel createReturnItemsPanel(GUIController guiController, Client client, ReturnOrder result, boolean historical, boolean editable, boolean returnToStock, Object clientOrder)
    {
        // historical, editable and return-to-stock, then the client order the return comes from.
        return new ReturnItemsPanel(guiController, client, result, historical, editable, returnToStock, (ClientOrder) clientOrder);
    }

    @Override
    public void createRole(Role newRole, ResultCallback resultCallback)
    {
        startTask(labels.getString("ROLE_SAVE_STATUS_MESSAGE"), new RoleSaveTask(this, newRole, resultCallback), true);
    }

    @Override
    public void createServicePlan(ServicePlan editedPlan, ResultCallback resultCallback)
    {
        startTask(labels.getString("CREATE_SERVICE_PLAN_STATUS_MESSAGE"), new CreateServicePlanTask(this, editedPlan, resultCallback), true);
    }

    @Override
    public void createTemplate(MergeTemplate merge, String filePath, byte[] imageContents, ResultCallback menuItem)
    {
        startTask(labels.getString("SAVE_MERGE_TEMPLATE_STATUS_MESSAGE"), new SaveMergeTemplateTask(this, merge, filePath, imageContents, menuItem), true);
    }

    @Override
    public void deleteAppliedCredit(InsurerID insurerID, ARTransaction payment, ResultCallback callback)
    {
        startTask(labels.getString("FETCH_AR_TRANSACTIONS_HISTORY_STATUS_MESSAGE"), new FetchARTransactionsHistoryTask(this, insurerID, payment, callback), true);
    }

    @Override
    public void deleteAppliedCredit(Object insurerID, ReturnOrder order, ResultCallback callback)
    {
        // The return's history (the invoices its credit is applied to, the insurers' too), shown
        // for the user to confirm deleting the return with its applications.
        deleteAppliedCredit((InsurerID) insurerID, (ARTransaction) order, callback);
    }

    @Override
    public void deleteBankDeposit(BankDeposit deposit, ResultCallback resultCallback)
    {
        startTask(labels.getString("DELETE_BANK_DEPOSIT_STATUS_MESSAGE"), new DeleteBankDepositTask(this, deposit, resultCallback), true);
    }

    @Override
    public void deleteJournalEntry(long clientJournalEntryID, Object userId, ResultCallback resultCallback)
    {
        // a client journal entry (the journal and audiology screens), not an accounting one
        startTask(labels.getString("DELETE_JOURNAL_ENTRY_STATUS_MESSAGE"), new DeleteJournalEntryTask(this, clientJournalEntryID, ((Number) userId).longValue(), (ResultPanel) resultCallback), true);
    }

    @Override
    public void deleteMarketingCampaigns(List campaignsToDelete, ResultCallback resultCallback)
    {
        startTask(labels.getString("MARKETING_CAMPAIGN_DELETE_STATUS_MESSAGE"), new MarketingCampaignDeleteTask(this, campaignsToDelete, resultCallback), true);
    }

    @Override
    public void deletePatientDocuments(List list, com.norvaza.common.GlobalConstants.ClinicDocumentFolder PatientDocuments, boolean flag, ResultCallback thisPanel)
    {
        startTask(labels.getString("DELETE_DOCUMENTS_STATUS_MESSAGE"), new DeleteDocumentsTask(this, list, PatientDocuments, flag, thisPanel), true);
    }

    @Override
    public void deletePayment(InsurerPayment insurerPayment, ResultCallback resultCallback)
    {
        startTask(labels.getString("DELETE_INSURER_PAYMENT_STATUS_MESSAGE"), new DeleteInsurerPaymentTask(this, insurerPayment, resultCallback), true);
    }

    @Override
    public void deletePricing(Saleable selectedSaleable, InsurerSaleableCoverage selectedCoverage, ResultCallback resultCallback)
    {
        startTask(labels.getString("DELETE_INSURER_COVERAGE_STATUS_MESSAGE"), new DeleteInsurerCoverageTask(this, selectedSaleable, selectedCoverage, resultCallback), true);
    }

    @Override
    public void deletePricing(Saleable selectedSaleable, SaleableTripPricing selectedTripPricing, ResultCallback resultCallback)
    {
        startTask(labels.getString("DELETE_LOCATION_PRICING_STATUS_MESSAGE"), new DeleteLocationPricingTask(this, selectedSaleable, selectedTripPricing, resultCallback), true);
    }

    @Override
    public void deletePricingUpdateItems(List items, ResultCallback resultCallback)
    {
        startTask(labels.getString("DELETE_UNRELEASED_UPDATE_ITEMS_STATUS_MESSAGE"), new DeleteUnreleasedUpdateItemsTask(this, items, resultCallback), true);
    }

    @Override
    public void applyPricingUpdates(List pricingUpdates, ResultCallback resultCallback)
    {
        // the pricing updates the clinic confirmed are applied to its models
        startTask(labels.getString("APPLY_PRICING_UPDATE_STATUS_MESSAGE"), new ApplyPricingUpdateTask(this, pricingUpdates, resultCallback), true);
    }

    @Override
    public void deleteReturn(ReturnOrder returnOrder, ResultCallback resultCallback)
    {
        startTask(labels.getString("RETURN_ORDER_DELETE_STATUS_MESSAGE"), new ReturnOrderDeleteTask(this, returnOrder, resultCallback), true);
    }

    @Override
    public void deleteSkippedMessage(SkippedMessage selectedItem, ResultCallback callback)
    {
        startTask(labels.getString("DELETE_SKIPPED_MESSAGE_STATUS_MESSAGE"), new DeleteSkippedMessageTask(this, selectedItem, callback), true);
    }

    @Override
    public void deleteUser(String noahInitials, UserID userID, ResultCallback listener)
    {
        com.norvaza.oms.gui.client.NoahUserListDialog dialog = new com.norvaza.oms.gui.client.NoahUserListDialog(GUIUtil.getOMSParentFrame(), true, noahInitials, this, listener);
        dialog.setVisible(true);
    }

    @Override
    public void disconnect()
    {
        // Another login took the session over: the timer and the server's queues stop.
        inactivityTimer.stop();
        loggedIn = false;
        if (notificationListener != null)
        {
            notificationListener.stop();
        }
        if (chatListener != null)
        {
            chatListener.stop();
        }
    }

    @Override
    public void displayClient(Client client, Object objectValue1, Object objectValue2, boolean flag, Object objectValue3, Object objectValue4, Object objectValue5)
    {
        // The client fetched from the server is the open one: its file shows it.
        currentClient = client;
        showTargetedClient(client);
        omsClient.refreshClient(client, true);
    }

    @Override
    public void displayCreditReturn(ReturnOrderID result, Client client, boolean direct, AccountingTemplate template)
    {
        startTask(labels.getString("CREDIT_RETURN_DISPLAY_STATUS_MESSAGE"), new CreditReturnDisplayTask(this, result, template, client, direct), true);
    }

    @Override
    public void displayDocument(GenericDocument document, ClientID clientID)
    {
        startTask(labels.getString("OPEN_DOCUMENT_STATUS_MESSAGE"), new OpenDocumentTask(this, document, clientID), true);
    }

    @Override
    public void displayMiscCredit(ClientMiscCredit miscCredit, Client client)
    {
        com.norvaza.oms.gui.accounting.EditMiscCreditDialog dialog = new com.norvaza.oms.gui.accounting.EditMiscCreditDialog(GUIUtil.getOMSParentFrame(), true, this, client, miscCredit);
        dialog.setVisible(true);
    }

    @Override
    public void displayOrderDetails(ClientOrder clientOrder, Client senderClient)
    {
        openTab(labels.getString("NEW_AID_ORDER_DETAILS_PANEL_US_TAB_TITLE"), new com.norvaza.oms.gui.us.order.NewAidOrderDetailsPanel_US(this, senderClient, clientOrder));
    }

    @Override
    public void displayPdfReport(ReportTemplate tmpTemplate, Map paramMap, Object form, ByteArrayInputStream templateStream)
    {
        startTask(labels.getString("REPORT_RENDER_STATUS_MESSAGE"), new ReportRenderTask(this, tmpTemplate, paramMap, (PatientForm) form, templateStream), true);
    }

    @Override
    public void displayReport(ReportTemplate template, Map parameters)
    {
        startTask(labels.getString("REPORT_RENDER_STATUS_MESSAGE"), new ReportRenderTask(this, template, parameters, (PatientForm) null, (InputStream) null), true);
    }

    @Override
    public void displayWordInvoice(ClientOrder order, Client client, boolean includeDetails, ResultCallback callback, boolean singleCopy, List invoiceLines, boolean sendEmail, boolean saveToFile)
    {
        // Runs on the DisplayInvoicesTask's worker: the order's Word invoice template, merged for
        // the client, opens in the merged document viewer of the clinic's region.
        try
        {
            Document template = new Document(new ByteArrayInputStream(order.getClientInvoiceTemplate().getWordTemplate()));
            byte[] pdf = generateInvoice(order, client, template, includeDetails, invoiceLines, singleCopy, new HashMap());
            String title = labels.getString("CREATE_INVOICES_PANEL_TITLE");
            JPanel viewer = (JPanel) org.apache.commons.beanutils.ConstructorUtils.invokeExactConstructor(
                    Class.forName(OMSClient.getGeneralSetting("MERGED_DOCUMENT_VIEWER_PANEL_CLASS", "com.norvaza.oms.gui.documents.merge.MergedDocumentViewerPanel")),
                    new Object[] { new TargetedClientInformation[] { client }, pdf, order, template, title, singleCopy, order.isSaleCompleted(), this },
                    new Class[] { TargetedClientInformation[].class, byte[].class, ClientOrder.class, Document.class, String.class, boolean.class, boolean.class, MainWindowActions.class });
            JTabbedPane tabs = omsClient.getTabbedPane();
            tabs.addTab(title, OMSClient.loadIcon("TAB_GENERIC_PRINT_ICON"), viewer);
            tabs.setSelectedComponent(viewer);
        }
        catch (Exception e)
        {
            throw new IllegalStateException("Unable to display the Word invoice", e);
        }
    }

    @Override
    public void downloadDocument(GenericDocument document, File outFile)
    {
        startTask(labels.getString("DOCUMENT_DOWNLOAD_STATUS_MESSAGE"), new DocumentDownloadTask(this, document, outFile), true);
    }

    @Override
    public void downloadMergeTemplate(MergeTemplate template, File fileToSave)
    {
        downloadDocument(template, fileToSave);
    }

    @Override
    public void downloadTemplate(MergeTemplate selectedTemplate, File saveFile)
    {
        downloadDocument(selectedTemplate, saveFile);
    }

    @Override
    public void editCampaign(MarketingCampaign selectedItem, boolean copying)
    {
        // The campaign (or the copy just made of it) opens with its targeting and details tabs.
        showMarketingCampaign(selectedItem, false);
    }

    @Override
    public void editClient(TargetedClientInformation targetedClient)
    {
        // The client's details are edited in the client's file.
        showTargetedClient(targetedClient);
    }

    @Override
    public void loadOpenInvoicesToApplyReturn(long id, ResultCallback callback)
    {
        // The sales history's "apply return to invoice": the client's open invoices, for the
        // return's credit to be applied to.
        loadClientOpenInvoices(Long.valueOf(id), callback);
    }

    @Override
    public void editCredit(ClientCredit transaction, Client client, boolean flag)
    {
        // The credit opens in its panel; flag opens it for update, otherwise it is shown as saved.
        openTab(labels.getString("CREDIT_TAB_TITLE"), new com.norvaza.oms.gui.accounting.CreditPanel(this, transaction, client, null, flag, null));
    }

    @Override
    public void editInvoice(Client client, ClientOrderID clientOrderID)
    {
        showClientOrderById(client, clientOrderID, true, false, true, null);
    }

    @Override
    public void editMiscCredit(ClientMiscCredit transaction, Client client)
    {
        com.norvaza.oms.gui.accounting.EditMiscCreditDialog dialog = new com.norvaza.oms.gui.accounting.EditMiscCreditDialog(GUIUtil.getOMSParentFrame(), true, this, client, transaction);
        dialog.setVisible(true);
    }

    @Override
    public void editOrder(ClientOrder transaction, Client client, boolean includeDetails, Object callback, boolean singleCopy, Object invoiceLines, boolean sendEmail, boolean saveToFile)
    {
        // the sales history's print/view/e-mail/fax item: the order as the caller holds it (e.g.
        // with the claim chosen) shows its invoice
        startTask(labels.getString("DISPLAY_INVOICES_STATUS_MESSAGE"), new DisplayInvoicesTask(this, transaction, client, includeDetails, (ResultPanel) callback, singleCopy, (List) invoiceLines, sendEmail, saveToFile, transaction.getClientInvoiceTemplate()), true);
    }

    @Override
    public void editPatientForm(ReportTemplate form, Client result, PatientForm document)
    {
        // The saved form opens again over its template, filled with the client's data.
        Map params = new HashMap();
        params.put("client", result);
        startTask(labels.getString("REPORT_RENDER_STATUS_MESSAGE"), new ReportRenderTask(this, form, params, document, (InputStream) null), true);
    }

    @Override
    public void printPaymentReceipt(ClientPayment transaction, Client client, Object resultPanel)
    {
        // the sales history's print/view item: the payment's receipt
        printClientDeposit(transaction, client, (ResultPanel) resultPanel);
    }

    @Override
    public void recordNsfPayment(Client client, ClientPayment payment, ResultCallback callback)
    {
        // The payment came back unpaid: the NSF entry is recorded against it.
        com.norvaza.oms.gui.accounting.RecordNsfCheckDialog dialog = new com.norvaza.oms.gui.accounting.RecordNsfCheckDialog(client, this, GUIUtil.getOMSParentFrame(), true, payment, callback);
        dialog.setVisible(true);
    }

    @Override
    public void editPhysician(Physician physician)
    {
        // The physician's details open for editing; once saved, the physician stays the
        // selected one and the screens showing it hear of the change.
        com.norvaza.oms.gui.admin.marketing.PhysicianDialog dialog = new com.norvaza.oms.gui.admin.marketing.PhysicianDialog(GUIUtil.getOMSParentFrame(), true, this, new ResultCallback()
        {
            @Override
            public void handleSuccess(Object result)
            {
                GUIController.this.physician = physician;
                firePropertyChange(selectedPhysicianInfoKey, null, physician);
            }

            @Override
            public void handleError()
            {
                // The save task has shown the error; the selection stays as it was.
                log.info("Physician not saved: " + physician.getItemId());
            }
        }, physician, false);
        dialog.addWindowListenerToBringDialogToFront();
        dialog.setVisible(true);
    }

    @Override
    public void printRefundReceipt(ClientRefund transaction, Client client, Object resultPanel)
    {
        // the sales history's print/view item: the refund's receipt
        printClientRefund(transaction, client, (ResultPanel) resultPanel);
    }

    @Override
    public void editRestrictedCampaign(MarketingCampaign selectedItem, boolean copying)
    {
        // The campaign opens with its targeting and details tabs, for users restricted to their locations.
        openTab(labels.getString("COMBINED_MARKETING_TAB_TITLE"), new com.norvaza.oms.gui.admin.marketing.CombinedMarketingPanel_LocationRestricted(this, selectedItem, false));
    }

    @Override
    public void deleteReturnOrder(ReturnOrder order, ResultCallback callback)
    {
        startTask(labels.getString("RETURN_ORDER_DELETE_STATUS_MESSAGE"), new ReturnOrderDeleteTask(this, order, callback), true);
    }

    @Override
    public void editReturnOrder(ReturnOrder transaction, Client client, Object resultCallback, boolean flag, Object accountingTemplate)
    {
        // the sales history's print/view/e-mail/fax item: the return's credit memo (Edit Return
        // Details opens the return itself)
        viewReturnOrder(transaction, client, (ResultCallback) resultCallback, flag, accountingTemplate);
    }

    @Override
    public void editStockOrder(StockOrder result, boolean readOnly, ResultCallback stockOrderCallback)
    {
        openTab(labels.getString("ORDER_STOCK_AID_PANEL_TAB_TITLE"), new com.norvaza.oms.gui.order.OrderStockAidPanel(result, this, globalSettings.getTrip(result.getTripId()), !readOnly, null));
    }

    @Override
    public void editTransaction(int transactionType, long id, Object optionalId, Object description, boolean flag, ResultCallback callback)
    {
        // An excluded transaction (message type, transaction id) is included in the accounting
        // synchronization again.
        startTask(labels.getString("UPDATE_SYNC_REQUESTED_STATUS_MESSAGE"), new UpdateSyncRequestedTask(this, transactionType, id, (Long) optionalId, (String) description, flag, callback), true);
    }

    @Override
    public void emailDocuments(List items, Client client)
    {
        showDocumentsForEmail(withContent(items), client);
    }

    /** The listed documents carry no content: each is fetched before the documents are sent. */
    private List withContent(List documents)
    {
        for (Object document : documents)
        {
            if (document instanceof GenericPatientDocument && ((GenericPatientDocument) document).getContent() == null)
            {
                prepareAttachment((GenericPatientDocument) document, null, false);
            }
        }
        return documents;
    }

    @Override
    public void executeMergeTemplate(TargetedClientInformation[] clients, Object recipient, Object selected, Object body, User supplier, Object campaignId, Map parameters, Object mergeKey, boolean flag)
    {
        showCorrespondence(clients, (Person) recipient, selected, (CorrespondenceBody) body, supplier, (Long) campaignId, parameters, (String) mergeKey, flag);
    }

    @Override
    public void expandPanel(Component target)
    {
        // The Create Client wizard's Cancel: its tab is closed without saving.
        closeTab(target);
    }

    @Override
    public void exportClientToNoah(TargetedClientInformation tripInfo)
    {
        startTask(labels.getString("EXPORT_PATIENT_TO_NOAH_STATUS_MESSAGE"), new ExportPatientToNoahTask(this, tripInfo), true);
    }

    @Override
    public void exportClientToNoah(Client client)
    {
        startTask(labels.getString("EXPORT_PATIENT_TO_NOAH_STATUS_MESSAGE"), new ExportPatientToNoahTask(this, client), true);
    }

    @Override
    public void deleteFaxes(List documentIds, com.norvaza.common.GlobalConstants.ClinicDocumentFolder folder, boolean permanent, ResultCallback callback)
    {
        startTask(labels.getString("DELETE_DOCUMENTS_STATUS_MESSAGE"), new DeleteDocumentsTask(this, documentIds, folder, permanent, callback), true);
    }

    @Override
    public void exportReport(ReportRequest reportRequest, String text)
    {
        showReportRequestText(reportRequest, text);
    }

    @Override
    public void exportToNoah(Client client)
    {
        startTask(labels.getString("EXPORT_PATIENT_TO_NOAH_STATUS_MESSAGE"), new ExportPatientToNoahTask(this, client), true);
    }

    @Override
    public void faxDocumentsToOther(List documents, Client client)
    {
        // The user picks the fax recipient, then writes the fax.
        com.norvaza.oms.gui.documents.SelectFaxRecipientDialog dialog = new com.norvaza.oms.gui.documents.SelectFaxRecipientDialog(GUIUtil.getOMSParentFrame(), true, withContent(documents), client);
        dialog.setVisible(true);
    }

    @Override
    public void faxDocumentsToOther(List documents, TargetedClientInformation client)
    {
        faxDocumentsToOther(documents, client instanceof Client ? (Client) client : omsService.getClient(client));
    }

    @Override
    public void fetchClientInsurancePolicies(long id1, long id2, ResultCallback resultCallback)
    {
        startTask(labels.getString("GET_CLIENT_INSURANCE_POLICIES_STATUS_MESSAGE"), new GetClientInsurancePoliciesTask(this, id1, id2, resultCallback), true);
    }

    @Override
    public void fetchDocumentUsage(ResultCallback resultCallback)
    {
        // The clinic's document and fax storage: counts, sizes and pages.
        startTask(labels.getString("RETRIEVE_DOCUMENT_STORAGE_DETAILS_STATUS_MESSAGE"), new RetrieveDocumentStorageDetailsTask(this, resultCallback), true);
    }

    @Override
    public void fetchJournalEntries(long eventId, long recurrenceId, boolean deleted, ResultCallback resultCallback)
    {
        startTask(labels.getString("LINKED_JOURNAL_NOTES_STATUS_MESSAGE"), new LinkedJournalNotesTask(this, eventId, recurrenceId, deleted, resultCallback), true);
    }

    @Override
    public void fetchSmsUsage(ResultCallback resultCallback)
    {
        // The messages sent and received per SMS sending number.
        startTask(labels.getString("RETRIEVE_SMS_SENDING_NUMBER_USAGE_STATUS_MESSAGE"), new RetrieveSmsSendingNumberUsageTask(this, resultCallback), true);
    }

    @Override
    public void fetchTargetedClients(Trip trip, boolean allowMultipleTagging, ResultCallback resultCallback)
    {
        startTask(labels.getString("LOAD_CONSOLIDATED_CLIENTS_BY_TRIP_STATUS_MESSAGE"), new LoadConsolidatedClientsByTrip(this, trip, allowMultipleTagging, resultCallback), true);
    }

    @Override
    public ClientInformation findClient(ClientID clientID)
    {
        try
        {
            return (ClientInformation) omsService.getClient(clientID);
        }
        catch (Exception e)
        {
            handleException(e);
            return null;
        }
    }

    @Override
    public TargetedClientInformation findClientInformation(long clientId)
    {
        // Only the clients the controller holds: the open one and those the browser lists.
        if (currentClient != null && currentClient.getId() == clientId)
        {
            return currentClient;
        }
        return getTargetedClientById(clientId);
    }

    @Override
    public void findEventsInPeriod(Calendar calendar, Calendar calendar2, Collection scheduledItems, boolean includeAll, boolean includeDetails, Integer locationId, ResultCallback resultCallback)
    {
        startTask(labels.getString("APPOINTMENTS_RETRIEVE_STATUS_MESSAGE"), new AppointmentsRetrieveTask(this, locationId.longValue(), calendar, calendar2, scheduledItems, includeAll, includeDetails, resultCallback), true);
    }

    @Override
    public Object findNextAppointment(ClientID clientID)
    {
        return getAppointmentFor(clientID);
    }

    @Override
    public void finishClientSave(String clientName, Client client, String pendingAction)
    {
        // The new client's file opens; the Noah export setting (ALWAYS, PROMPT or none) is the
        // action the file runs once it is shown.
        currentClient = client;
        changeSelectedClient(client);
        openClientFile(clientName, new ClientID(client.getBranchId(), client.getId()), pendingAction);
    }

    @Override
    public void fireControllerEvent(String propertyName, Object oldValue, Object newValue)
    {
        firePropertyChange(propertyName, oldValue, newValue);
    }

    @Override
    public void generateClientReport(ClientID clientId, Map params, ReportTemplate template)
    {
        startTask(labels.getString("GET_CLIENT_FOR_REPORT_STATUS_MESSAGE"), new GetClientForReportTask(this, clientId, params, template), true);
    }

    @Override
    public byte[] generateInvoice(ClientOrder clientOrder, Client client, Document wordDocument, boolean flag, Object objectValue, boolean withReceipt, Map hashMap)
    {
        // The Word invoice merged for the order's client, as the viewer shows it.
        return mergeForClient(client, wordDocument, hashMap);
    }

    @Override
    public void generateReport(ReportTemplate template, Map params)
    {
        startTask(labels.getString("REPORT_RENDER_STATUS_MESSAGE"), new ReportRenderTask(this, template, params, (PatientForm) null, (InputStream) null), true);
    }

    @Override
    public void generateReport(ReportTemplate template, Map parameters, Object form, Object templateStream)
    {
        // The report is rendered and opens in a tab; a patient form and a template stream are
        // passed on when the caller has them.
        startTask(labels.getString("REPORT_RENDER_STATUS_MESSAGE"), new ReportRenderTask(this, template, parameters, (PatientForm) form, (InputStream) templateStream), true);
    }

    @Override
    public List<Accessory> getAccessories()
    {
        // the settings hold the accessories as a set
        return new java.util.ArrayList<Accessory>(globalSettings.getAccessories());
    }

    @Override
    public Accessory getAccessory(long accessoryId)
    {
        return globalSettings.getAccessory(accessoryId);
    }

    @Override
    public Date getAccountingDate()
    {
        return accountingDate;
    }

    @Override
    public Date getAccountingLockDate()
    {
        return accountingLockDate;
    }

    @Override
    public Trip getActiveTrip()
    {
        return currentLocation;
    }

    @Override
    public Object getAppointment(ClientID clientID)
    {
        return getAppointmentFor(clientID);
    }

    @Override
    public Object getAppointmentFor(ClientID clientID)
    {
        // The client's next appointment as the scheduling calendar holds it (keyed as the event
        // dialog reads it), or null when none is booked.
        return nextAppointmentMap == null ? null : nextAppointmentMap.get(clientID.getEntityCategory());
    }

    @Override
    public void getAutoCoverageInsurers()
    {
        // The insurers whose coverage new orders take without asking, read once at login from the
        // general settings (a comma-separated list of insurer ids).
        autoCoverageInsurers = new ArrayList<Long>();
        for (String id : OMSClient.getGeneralSetting("AUTO_COVERAGE_INSURERS", "").split(","))
        {
            if (!id.trim().isEmpty())
            {
                autoCoverageInsurers.add(Long.valueOf(id.trim()));
            }
        }
    }

    @Override
    public Date getBackdateLimitDate(InsurerDisplayableARTransaction selectedTransaction)
    {
        // an insurer invoice is dated no earlier than the insurer's latest other invoice
        return getInsurerTransactionDate(selectedTransaction.getInsurerID(), selectedTransaction);
    }

    @Override
    public Date getBackdateLimitDate(ReturnOrder transaction)
    {
        // a return is dated no earlier than the latest other return in its client's ledger
        return getARTransactionDate(transaction);
    }

    @Override
    public Date getBackdateReferenceDate(InsurerMiscCredit credit)
    {
        return getInsurerTransactionDate(credit.getInsurerID(), credit);
    }

    @Override
    public Object getClient(ClientID clientID)
    {
        try
        {
            return (Object) omsService.getClient(clientID);
        }
        catch (Exception e)
        {
            handleException(e);
            return null;
        }
    }

    @Override
    public void getClientAids(long itemId, long vendorId, ResultCallback resultCallback)
    {
        // The location's new aid orders of the manufacturer that no bill holds yet.
        startTask(labels.getString("FETCH_UNBILLED_CUSTOM_ORDERS_STATUS_MESSAGE"), new FetchUnbilledCustomOrdersTask(this, vendorId, itemId, resultCallback), true);
    }

    @Override
    public ClientFormReader getClientFormReader()
    {
        // a fresh reader, the region's, for each processing: it gathers that form's issues
        clientFormReader = createFormDefinition();
        return clientFormReader;
    }

    @Override
    public Object getClientInformation()
    {
        return clientInformation;
    }

    @Override
    public List getClientInformationList()
    {
        // the branch's clients, a fresh list each time (the referrer list sorts it)
        return new ArrayList((List) getClients());
    }

    @Override
    public List getClientList()
    {
        return clientList;
    }

    @Override
    public List getClientSelectionSource()
    {
        return clientSelectionSource;
    }

    @Override
    public List getClientTaskInformationDtoList()
    {
        return clientTaskInformationDtoList;
    }

    @Override
    public Object getClients()
    {
        // The callers read a list of the clients to choose from; until one has been kept, the
        // clients of the current branch are fetched.
        if (clients == null && currentUser != null)
        {
            return new ArrayList<TargetedClientInformation>(omsService.getClientInformation(getCurrentBranch()).getData());
        }
        return clients;
    }

    @Override
    public TimeZone getClinicTimeZone()
    {
        return globalSettings.getClinicTimeZone();
    }

    @Override
    public Date getClosingDate()
    {
        return closingDate;
    }

    @Override
    public Object getCompanyInfo()
    {
        return companyInfo;
    }

    @Override
    public Date getCompanySettings()
    {
        return companySettings;
    }

    @Override
    public Object getConfigurationStore()
    {
        return configurationStore;
    }

    @Override
    public Object getCurrencyFormatter()
    {
        return currencyFormatter;
    }

    @Override
    public Branch getCurrentBranch()
    {
        return currentBranch;
    }

    @Override
    public TargetedClientInformation getCurrentClient()
    {
        return currentClient;
    }

    @Override
    public long getCurrentClinicId()
    {
        return currentLocation != null ? currentLocation.getItemId() : 0L;
    }

    @Override
    public Date getCurrentDate()
    {
        return currentDate;
    }

    @Override
    public Trip getCurrentItem()
    {
        // the location the user works at (the quick-add's e-mail templates are that location's)
        return currentLocation;
    }

    @Override
    public Trip getCurrentLocation()
    {
        return currentLocation;
    }

    @Override
    public long getDate(long id)
    {
        // The location (trip) id a lookup is made for: 0 stands for the user's location.
        return resolveTripId(id);
    }

    @Override
    public Trip getDefaultLocation()
    {
        return defaultTrip;
    }

    @Override
    public Object getDisplayFormat()
    {
        return displayFormat;
    }

    @Override
    public Map getDisplaySettings()
    {
        return displaySettings;
    }

    @Override
    public Object getEmailConfig()
    {
        return emailConfig;
    }

    @Override
    public Object getEmailSender()
    {
        return emailSender;
    }

    @Override
    public List getFailedPricingUpdateList()
    {
        return failedPricingUpdateList;
    }

    @Override
    public Object getFormsRequestCriteria(long id)
    {
        // the requests of the user's branch; of one client when an id is given (0: every client)
        java.util.Map<String, Object> criteria = new java.util.HashMap<String, Object>();
        criteria.put("branchId", Long.valueOf(currentUser.getBranchId()));
        if (id != 0L)
        {
            criteria.put("clientId", Long.valueOf(id));
        }
        return criteria;
    }

    @Override
    public List getFormsRequests()
    {
        return formsRequestDtoList;
    }

    @Override
    public void getInsurersExcludedFromServicePlan()
    {
        // The insurers of type 1 whose hearing aid sales get no service plan, picked from the active
        // ones and kept as the clinic setting INSURERS_EXCLUDED_FROM_SERVICE_PLAN: their ids, comma
        // separated, as the return's billing confirmation reads them.
        List<Insurer> insurers = new ArrayList<Insurer>();
        for (Insurer insurer : OMSClient.getGlobalSettings().getPublicInsurers().values())
        {
            if (insurer.isActive())
            {
                insurers.add(insurer);
            }
        }
        java.util.Collections.sort(insurers);
        javax.swing.JList<Insurer> list = new javax.swing.JList<Insurer>(insurers.toArray(new Insurer[0]));
        List<String> excluded = java.util.Arrays.asList(OMSClient.getInsurersExcludedFromServicePlan().split("\\s*,\\s*"));
        for (int i = 0; i < insurers.size(); i++)
        {
            if (excluded.contains(String.valueOf(insurers.get(i).getItemId())))
            {
                list.addSelectionInterval(i, i);
            }
        }
        if (GUIUtil.showOMSConfirmDialog(omsClient, new javax.swing.JScrollPane(list), labels.getString("INSURERS_EXCLUDED_ACTION_LABEL"),
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION)
        {
            StringBuilder ids = new StringBuilder();
            for (Insurer insurer : list.getSelectedValuesList())
            {
                ids.append(ids.length() == 0 ? "" : ",").append(insurer.getItemId());
            }
            Map<String, String> setting = new HashMap<String, String>();
            setting.put("INSURERS_EXCLUDED_FROM_SERVICE_PLAN", ids.toString());
            ((Map<String, String>) OMSClient.getBean("generalSettings")).putAll(setting);
            saveSettings(OMSClient.getPendingText(), null, setting, true, null);
        }
    }

    @Override
    public Date getLastClosingDate()
    {
        return lastClosingDate;
    }

    @Override
    public long getLastLoginTime()
    {
        // the time (UTC ms) of this client's login request, set by the login
        return loginStartTime;
    }

    @Override
    public Date getLatestSimilarDate(Credit credit)
    {
        return getARTransactionDate(credit);
    }

    @Override
    public Date getLatestTransactionDate()
    {
        return latestTransactionDate;
    }

    @Override
    public Date getLatestTransactionDate(ARTransaction transaction)
    {
        return getARTransactionDate(transaction);
    }

    @Override
    public Trip getLocation(long locationId)
    {
        return globalSettings.getTrip(locationId);
    }

    @Override
    public Object getLoggedOnLocation()
    {
        return currentLocation;
    }

    @Override
    public Trip getLoggedOnTrip()
    {
        return currentLocation;
    }

    @Override
    public Object getMainFrame()
    {
        return mainFrame;
    }

    @Override
    public Object getMergeSettings()
    {
        return mergeSettings;
    }

    @Override
    public Map getNextAppointmentMap()
    {
        return nextAppointmentMap;
    }

    @Override
    public Object getNextAppointments()
    {
        return nextAppointments;
    }

    @Override
    public Date getNonBackDateableEntityDate(ARTransaction transaction)
    {
        // the rows of an insurer's sales history
        return getInsurerTransactionDate(((com.norvaza.oms.common.accounting.InsurerARTransaction) transaction).getInsurerID(), transaction);
    }

    @Override
    public Object getNotificationQuery(long id)
    {
        // the toolbar's forms request poll: the time of the last check (ms)
        return id;
    }

    @Override
    public String getNotificationQueueName()
    {
        return notificationQueueName;
    }

    @Override
    public Date getOriginalTransactionDate(ClientMiscCredit miscCredit)
    {
        return getARTransactionDate(miscCredit);
    }

    @Override
    public Object getQuickScreenAction()
    {
        // the client header's CareCredit icon runs the quick screen action of the menu
        return getCareCreditQuickScreenAction();
    }

    @Override
    public long getRecallCheckTime(long id)
    {
        // The time of the last recall notification; the given time until one has arrived.
        return recallCheckTime > 0 ? recallCheckTime : id;
    }

    @Override
    public Date getReferenceDate()
    {
        return referenceDate;
    }

    @Override
    public Date getReferenceDate(ClientOrder order)
    {
        // An order is dated against the latest other invoice in the client's ledger, as any AR transaction.
        return getARTransactionDate(order);
    }

    @Override
    public Object getReferralLabels()
    {
        // the clients a referring client is named from (Quick Add's referrer)
        return getClients();
    }

    @Override
    public Object getRendererContext()
    {
        return rendererContext;
    }

    @Override
    public void getRepairOrders(long itemId, long vendorId, ResultCallback resultCallback)
    {
        startTask(labels.getString("FETCH_UNBILLED_REPAIR_ORDERS_STATUS_MESSAGE"), new FetchUnbilledRepairOrdersTask(this, vendorId, itemId, resultCallback), true);
    }

    @Override
    public TargetedClientInformation getSelectedClient()
    {
        return selectedClient;
    }

    @Override
    public List getSelectedClients()
    {
        return selectedClients;
    }

    @Override
    public Trip getSelectedItem()
    {
        // The location the user works at; a new Trip (id 0) stands for "no location".
        return currentLocation != null ? currentLocation : new Trip();
    }

    @Override
    public Trip getSelectedTrip()
    {
        return currentLocation;
    }

    @Override
    public Trip getServerInfo()
    {
        return currentLocation;
    }

    @Override
    public Object getSettings()
    {
        return settings;
    }

    @Override
    public Date getSpringContext()
    {
        return springContext;
    }

    @Override
    public void getStockAids(long itemId, long vendorId, ResultCallback resultCallback)
    {
        // The location's stock aids of the manufacturer that no bill holds yet.
        startTask(labels.getString("FETCH_UNBILLED_STOCK_AIDS_STATUS_MESSAGE"), new FetchUnbilledStockAidsTask(this, vendorId, itemId, resultCallback), true);
    }

    @Override
    public String getSupportBranchName()
    {
        return currentBranch != null ? currentBranch.getCompanyName() : null;
    }

    @Override
    public String getSupportUserName()
    {
        return currentUser != null ? currentUser.getFirstname() + " " + currentUser.getLastname() : null;
    }

    @Override
    public Object getTableConfig()
    {
        return tableConfig;
    }

    @Override
    public Object getTableSettings()
    {
        return tableSettings;
    }

    @Override
    public byte[] getTemplateContent(MergeTemplate mt, boolean flag)
    {
        return generateMergeTemplate(mt, flag);
    }

    @Override
    public Object getTestEmailConfig()
    {
        return testEmailConfig;
    }

    @Override
    public TimeZone getTimeZone()
    {
        return globalSettings.getClinicTimeZone();
    }

    @Override
    public Object getTransactionContext()
    {
        return transactionContext;
    }

    @Override
    public Date getTransactionDateLimit()
    {
        return transactionDateLimit;
    }

    @Override
    public Date getTransactionDateLimit(Payment payment)
    {
        // A payment is re-dated no earlier than the latest other payment in the client's ledger.
        return getARTransactionDate(payment);
    }

    @Override
    public List getTripFilterIds(long id)
    {
        // The locations an order filter on a location covers: the location and the locations
        // billed through it. 0 (all locations) stays the single id 0, which the filter reads as
        // no restriction.
        List<Long> tripIds = new ArrayList<Long>();
        tripIds.add(Long.valueOf(id));
        if (id != 0L)
        {
            for (Trip trip : globalSettings.getTrips())
            {
                if (trip.getBillingTripId() == id && trip.getItemId() != id)
                {
                    tripIds.add(Long.valueOf(trip.getItemId()));
                }
            }
        }
        return tripIds;
    }

    @Override
    public Trip getTripForBe()
    {
        return currentLocation;
    }

    @Override
    public List getVendorIds(long id)
    {
        // The locations whose manufacturer accounts are shown: all of the clinic's for 0, else the one.
        List<Long> tripIds = new ArrayList<Long>();
        if (id == 0L)
        {
            for (Trip trip : globalSettings.getTrips())
            {
                tripIds.add(Long.valueOf(trip.getItemId()));
            }
        }
        else
        {
            tripIds.add(Long.valueOf(id));
        }
        return tripIds;
    }

    @Override
    public void goToSynchronization()
    {
        beginAccountingSync();
    }

    @Override
    public void handleBillingConfirmation(ReturnOrder returnOrder)
    {
        // The server wants the return billed: its client and order are loaded and the billing
        // confirmation opens.
        startTask(labels.getString("RETURN_ORDER_LOAD_STATUS_MESSAGE"), new ReturnOrderLoadTask(this, returnOrder), true);
    }

    @Override
    public void handleCampaignNotification(MarketingAutomationCampaignNotification marketingAutomationCampaignNotification)
    {
        // A campaign changed on the server: the toolbar's campaign list is fetched again.
        new Thread(new ToolbarNotificationRefreshTask(this)).start();
    }

    @Override
    public void handleCampaignRemoved(int number)
    {
        // The sent campaign's tab is closed: the marketing screen opens afresh on the card the number names (1: sent campaigns).
        showModule(number);
    }

    @Override
    public void handleEventNotification(EventNotification eventNotification)
    {
        // An appointment changed: the toolbar's appointment notifications of the location are
        // fetched again (on the notification listener's thread) and shown on the event thread.
        final List<EventInformation> events = new ArrayList<EventInformation>(
                (java.util.Collection<EventInformation>) omsService.retrieveEventToolbarNotifications(getCurrentClinicId()));
        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                setEventInformationList(events);
                updateToolbarNotifications(events);
                // an appointment booked, moved or deleted changes its client's next appointment
                refreshNextAppointments();
            }
        });
    }

    @Override
    public void handleInvalidDate(Integer integer)
    {
        showInvalidDate(integer);
    }

    @Override
    public void handleLoggedOnElsewhere(boolean reauthenticateIfLoggedOnElsewhere)
    {
        // The session was taken over by a login elsewhere: the user logs on again, in the
        // re-authentication dialog when the user's setting says so, else in the login dialog
        // after a warning.
        javax.swing.SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                if (reauthenticateIfLoggedOnElsewhere)
                {
                    reauthenticationRequired = true;
                    authenticated = false;
                    firePropertyChange(reauthenticationRequiredKey, false, true);
                    firePropertyChange("reauthenticateAndHideBackground", false, true);
                    reauthenticateDialog = new ReauthenticateDialog(omsClient, GUIController.this);
                    reauthenticateDialog.setVisible(true);
                }
                else
                {
                    LoginDialog.showLoggedOnElsewhere(true);
                }
            }
        });
    }

    @Override
    public void handleMailMergeResponse(MailMergeResponse mailMergeResponse)
    {
        // The merge server answered with the merged document: the viewer waiting for it shows it,
        // else it opens in a tab.
        final byte[] pdf = mailMergeResponse.getPdfByteArray();
        javax.swing.SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                setInterfaceEnabled(true);
                javax.swing.JTabbedPane tabs = omsClient.getTabbedPane();
                for (int i = 0; i < tabs.getTabCount(); i++)
                {
                    if (tabs.getComponentAt(i) instanceof com.norvaza.oms.gui.documents.merge.MergedDocumentViewerPanel
                            && ((com.norvaza.oms.gui.documents.merge.MergedDocumentViewerPanel) tabs.getComponentAt(i)).isWaitingForMergeResult())
                    {
                        ((com.norvaza.oms.gui.documents.merge.MergedDocumentViewerPanel) tabs.getComponentAt(i)).handleMergedResult(mailMergeResponse, null);
                        tabs.setSelectedIndex(i);
                        omsClient.setStatusMessage(labels.getString("READY_STATUS_MESSAGE"));
                        return;
                    }
                }
                openTab(labels.getString("MAIL_MERGE_TAB_TITLE"), createPdfViewer(pdf, false, false, null));
                omsClient.setStatusMessage(labels.getString("READY_STATUS_MESSAGE"));
            }
        });
    }

    @Override
    public void handleMarketingCampaign(MarketingCampaign marketingCampaign)
    {
        // A campaign changed on the server: the toolbar's campaign counts are fetched again.
        new Thread(new ToolbarNotificationRefreshTask(this)).start();
    }

    @Override
    public void handleNewAidOrder(ClientOrder o, Client client)
    {
        // The saved order goes on to the save's callback, which closes the order screen and shows
        // what follows; the placed order is only recorded here.
        log.info("New aid order " + o.getOrderId() + " placed for client " + client.getId());
    }

    @Override
    public void handleOrderDeposit(Client client, GUIController guiController, ClientOrder order, Frame oMSParentFrame, boolean flag, Object payment)
    {
        // No unapplied deposit to pick from: a new deposit is received on the order.
        showCreditReceiverOrder(client, guiController, order, oMSParentFrame, flag, (Payment) payment);
    }

    @Override
    public void handleOutOfMemory(OutOfMemoryError error)
    {
        setInterfaceEnabled(true);
        log.error(error.getMessage(), error);
        GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), labels.getString("OUT_OF_MEMORY_MESSAGE"),
                labels.getString("ERROR_DIALOG_TITLE"), JOptionPane.ERROR_MESSAGE);
    }

    @Override
    public void handleRefundSaved(ClientRefund result, Client receiver, Object resultPanel)
    {
        // the refund of a payment is saved: the user is told so, as for the other refunds
        showClientRefundDialog(result, receiver, (ResultPanel) resultPanel);
    }

    @Override
    public void handleReportAccessException(ReportAccessException reportAccessException)
    {
        // The report server refused the request: the user is told why.
        log.info("Report request refused: " + reportAccessException.getMessage());
        final String key = reportAccessException.isQueryTimedOut() ? "REPORT_QUERY_TIMED_OUT_MESSAGE"
                : reportAccessException.isRequestLimitReached() ? "REPORT_REQUEST_LIMIT_REACHED_MESSAGE" : "REPORT_ACCESS_EXCEPTION_MESSAGE";
        javax.swing.SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                setInterfaceEnabled(true);
                GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), labels.getString(key),
                        labels.getString("ERROR_DIALOG_TITLE"), JOptionPane.ERROR_MESSAGE);
            }
        });
    }

    @Override
    public void handleReportResponse(final ReportResponse reportResponse)
    {
        // The filled report goes to the file or tab its request was given, else to the Reporting
        // tab's report of that name.
        Object result;
        try (java.io.ObjectInputStream in = new java.io.ObjectInputStream(new java.io.ByteArrayInputStream(reportResponse.getReportData())))
        {
            result = in.readObject();
        }
        catch (Exception e)
        {
            log.error("Unable to read the report " + reportResponse.getReportName(), e);
            return;
        }
        final Object report = result;
        javax.swing.SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                List saveFile = reportResponse.getRequestKey() == null ? null : reportSaveFiles.remove(reportResponse.getRequestKey());
                if (saveFile != null)
                {
                    // A report requested to be saved goes to the file chosen for it.
                    try
                    {
                        net.sf.jasperreports.view.JRSaveContributor contributor = (net.sf.jasperreports.view.JRSaveContributor) saveFile.get(1);
                        GUIUtil.setJRPrintExportProperties(contributor, (net.sf.jasperreports.engine.JasperPrint) report, false);
                        contributor.save((net.sf.jasperreports.engine.JasperPrint) report, (File) saveFile.get(0));
                        omsClient.setStatusMessage(labels.getString("READY_STATUS_MESSAGE"));
                    }
                    catch (Exception e)
                    {
                        handleException(e);
                    }
                    return;
                }
                com.norvaza.oms.gui.reporting.viewer.jasper.ReportDisplayPanel waiting = reportResponse.getRequestKey() == null ? null : waitingReportTabs.remove(reportResponse.getRequestKey());
                if (waiting != null)
                {
                    waiting.showReportResult(report);
                    return;
                }
                javax.swing.JTabbedPane tabs = omsClient.getTabbedPane();
                for (int i = 0; i < tabs.getTabCount(); i++)
                {
                    if (tabs.getComponentAt(i) instanceof com.norvaza.oms.gui.reporting.viewer.ReportingPanel)
                    {
                        com.norvaza.oms.gui.reporting.viewer.jasper.ReportDisplayPanel panel = ((com.norvaza.oms.gui.reporting.viewer.ReportingPanel) tabs.getComponentAt(i)).getReportDisplayPanel(reportResponse.getReportName());
                        if (panel != null)
                        {
                            panel.showReportResult(report);
                            return;
                        }
                    }
                }
            }
        });
    }

    @Override
    public void handleReportUser(ReportUser reportUser)
    {
        // The report server tells which report categories the user may run; the toolbar's
        // reports button follows.
        ReportUser old = this.reportUser;
        this.reportUser = reportUser;
        firePropertyChange(loggedOnUserReportAccessKey, old, reportUser);
    }

    @Override
    public void handleSuccess(TargetedClientInformation targetedInfo)
    {
        // A client loaded with no one waiting for it: its file opens.
        showTargetedClient(targetedInfo);
    }

    @Override
    public void initAccountingIntegration()
    {
        // At login, with the clinic's accounting system set up: the synchronization panel, which
        // opens the company file (Desktop) or checks the Online tokens.
        beginAccountingSync();
    }

    @Override
    public void initToolbars()
    {
        // The toolbar listens to the controller's notification events (the *ToolbarNotificationKey
        // properties) and sits at the top of the main window.
        if (mainToolbar != null)
        {
            removePropertyChangeListener(mainToolbar);
        }
        mainToolbar = new MainToolbar(this);
        addPropertyChangeListener(mainToolbar);
        // The section panel enables its collapse and expand labels and restores the user's view
        // state on the "loggedOnUser" change.
        if (toolbarSectionPanel != null)
        {
            removePropertyChangeListener(toolbarSectionPanel);
        }
        toolbarSectionPanel = new CollapsibleSectionPanel(mainToolbar);
        addPropertyChangeListener(toolbarSectionPanel);
        omsClient.setToolbar(toolbarSectionPanel);
        // The client browser is the home tab: finding, opening and creating clients start there.
        browserPanel = CustomerBrowserPanel.getInstance(this, labels);
        if (browserPanel != null && omsClient.getTabbedPane().indexOfComponent(browserPanel) < 0)
        {
            openTab(labels.getString("CLIENTS_BUTTON"), browserPanel);
        }
    }

    @Override
    public void initialize()
    {
        // Once the services are set: the regional controllers narrow the OMSService proxy here.
        initServices();
    }

    @Override
    public void insertDocumentImages(Document wordDocument)
    {
        // The images the template's placeholders ask for that no client decides: the logo of the
        // user's location.
        com.norvaza.oms.gui.common.report.ReportImageInserter.insertClinicLogo(wordDocument, getCurrentLocation(), globalSettings.getCodeBase());
    }

    @Override
    public void insertSignature(Document wordDocument, User signer)
    {
        // The signer's stored signature goes where the template's signature placeholders stand; a
        // signer without one leaves them to be signed.
        if (signer == null || signer.getSignature() == null)
        {
            return;
        }
        try
        {
            java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(signer.getSignature()));
            com.aspose.words.DocumentBuilder builder = new com.aspose.words.DocumentBuilder(wordDocument);
            com.aspose.words.NodeCollection shapes = wordDocument.getChildNodes(com.aspose.words.NodeType.SHAPE, true);
            for (int i = 0; image != null && i < shapes.getCount(); i++)
            {
                com.aspose.words.Shape shape = (com.aspose.words.Shape) shapes.get(i);
                if ("signature".equalsIgnoreCase(shape.getAlternativeText()))
                {
                    new WordSignatureInserter(builder, shape).onImage(image);
                }
            }
        }
        catch (Exception e)
        {
            OMSClient.logErrorWithCause("Unable to insert the signer's signature", e);
        }
    }

    @Override
    public boolean isEmailAddressUnique()
    {
        // Unique when no other user of the clinic has the logged-on user's e-mail address.
        emailAddressUnique = true;
        for (Object user : (java.util.Collection) omsService.getUsers())
        {
            if (((User) user).getUserId() != currentUser.getUserId()
                    && currentUser.getEmailAddress().equalsIgnoreCase(((User) user).getEmailAddress()))
            {
                emailAddressUnique = false;
            }
        }
        return emailAddressUnique;
    }

    @Override
    public boolean isHealthCardNoValid(String healthCardNo)
    {
        // A health card that serves as the accounting key must be filled in.
        return healthCardNo != null && healthCardNo.trim().length() > 0;
    }

    @Override
    public boolean isHealthCardValid(String healthCardNo)
    {
        return isHealthCardNoValid(healthCardNo);
    }

    @Override
    public boolean isHealthCardValidForAccounting(String healthCardText)
    {
        return isHealthCardNoValid(healthCardText);
    }

    @Override
    public boolean isSelectionHighlightEnabled()
    {
        return selectionHighlightEnabled;
    }

    @Override
    public boolean isValidHealthCardNo(String healthCardNo)
    {
        return isHealthCardNoValid(healthCardNo);
    }

    @Override
    public boolean isValidHealthCardNumber(String healthCardNo)
    {
        return isHealthCardNoValid(healthCardNo);
    }

    @Override
    public boolean isVendorTrackingEnabled()
    {
        return vendorTrackingEnabled;
    }

    @Override
    public void issueCreditCardRefund(Client receiver, String dialogTitle, String referenceCode, Object payment, Refund refund, String merchantNumber, boolean flag, Object orderId, Long paymentId, Object returnOrderId, long userId, ResultCallback resultCallback)
    {
        // The refund goes back to the client's financing card: a financing session is opened with
        // the refund (reference code, e.g. "RF") and the payment it comes from.
        startTask(labels.getString("CARE_CREDIT_LAUNCH_STATUS_MESSAGE"), new CareCreditLaunchTask(this, receiver, referenceCode, (Payment) payment, refund, null,
                (Long) orderId, null, paymentId, (Long) returnOrderId, dialogTitle, resultCallback, flag), true);
    }

    @Override
    public void launchCareCredit(TargetedClientInformation client, String dialogTitle, String referenceCode, Object payment, Object refund, String mid, boolean flag, Object orderId, Object requestId, Object paymentId, Object returnOrderId, Object resultCallback)
    {
        // With a client, a financing session is opened for the client (e.g. "QS" quick screen,
        // "AP" apply); without one, the financing site opens for the clinic ("R").
        if (client != null)
        {
            // the menu's and the header's launches hand no screen to tell: the task's report is all
            ResultCallback screen = resultCallback != null ? (ResultCallback) resultCallback : new ResultCallback()
            {
                @Override
                public void handleSuccess(Object result)
                {
                }

                @Override
                public void handleError()
                {
                }
            };
            startTask(labels.getString("CARE_CREDIT_LAUNCH_STATUS_MESSAGE"), new CareCreditLaunchTask(this, client, referenceCode, (Payment) payment, (Refund) refund, null,
                    (Long) orderId, (Long) requestId, (Long) paymentId, (Long) returnOrderId, dialogTitle, screen, flag), true);
        }
        else
        {
            startTask(labels.getString("CARE_CREDIT_LAUNCH_STATUS_MESSAGE"), new CareCreditUrlOpenTask(this, null, referenceCode, (Payment) payment, (Refund) refund, null,
                    (Long) orderId, (Long) paymentId), true);
        }
    }

    /**
     * An appointment's CareCredit item (the scheduling controller's launchCareCredit event): its
     * client is fetched and CareCredit launched for it as from the client's header, by the
     * appointment's quick screen result: none or pre-approved (1) the quick screen ("QS"),
     * deferred (2) the application ("AP"), a card holder (3) the financing site ("R").
     */
    public void launchCareCredit(final com.norvaza.scheduling.client.activity.SchedulingActivity appointment)
    {
        retrieveClient((long) appointment.getClients().get(0), false, new ResultCallback()
        {
            @Override
            public void handleSuccess(Object result)
            {
                TargetedClientInformation client = (TargetedClientInformation) result;
                client.setQuickScreenResult(appointment.getQuickResult());
                Integer screen = appointment.getQuickResult() != null ? appointment.getQuickResult().getScreenResult() : null;
                String mid = com.norvaza.oms.common.OMSUtil.getMerchantNumberByTripId(client.getTripId());
                if (mid == null || mid.isEmpty())
                {
                    GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), new com.norvaza.oms.gui.common.banner.HtmlBannerPanel(null,
                            labels.getString("NO_MERCHANT_NUMBER_WARNING_MESSAGE_QUICKSCREEN").replace("USER_GUIDE_URL_CARECREDIT_SETUP",
                                    labels.getString("USER_GUIDE_URL_CARECREDIT_SETUP")), null, 5, com.norvaza.oms.gui.common.GuiConstants.zeroCompoundBorder, com.norvaza.oms.gui.common.GuiConstants.panelBackground),
                            labels.getString("UNABLE_TO_REQUEST_QUICKSCREEN_TITLE"), JOptionPane.WARNING_MESSAGE);
                }
                else
                {
                    launchCareCredit(Integer.valueOf(3).equals(screen) ? null : client, labels.getString("LAUNCH_CARECREDIT_MENU_ITEM"),
                            screen == null || screen == 1 ? "QS" : screen == 2 ? "AP" : "R", null, null, mid, false, null, null, null, null, null);
                }
            }

            @Override
            public void handleError()
            {
            }
        });
    }

    @Override
    public void launchCounselEar(TargetedClientInformation clientInfo)
    {
        throw new UnsupportedOperationException("launchCounselEar");
    }

    @Override
    public void launchFinancing(TargetedClientInformation targetedClient, String dialogTitle, String referenceCode, Object payment, Object refund, String memberNumber, boolean flag, Object orderId, Object requestId, Object paymentId, Object returnOrderId, Object resultCallback)
    {
        launchCareCredit(targetedClient, dialogTitle, referenceCode, payment, refund, memberNumber, flag, orderId, requestId, paymentId, returnOrderId, resultCallback);
    }

    @Override
    public void launchFinancingSession(Client receiver, String dialogTitle, String referenceCode, Object payment, Refund refund, String merchantNumber, boolean flag, Object orderId, Long paymentId, Long returnOrderId, long userId, ResultCallback resultCallback)
    {
        // Opens the financing provider's page for the refund or payment and records the session;
        // the dialog of the caller is told once the session ends.
        startTask(labels.getString("CARE_CREDIT_LAUNCH_STATUS_MESSAGE"), new CareCreditLaunchTask(this, receiver, referenceCode, (Payment) payment, refund, merchantNumber, (Long) orderId, Long.valueOf(userId), paymentId, returnOrderId, dialogTitle, resultCallback, flag), true);
    }

    @Override
    public void launchTool()
    {
        throw new UnsupportedOperationException("launchTool");
    }

    @Override
    public void launchWebClient()
    {
        throw new UnsupportedOperationException("launchWebClient");
    }

    @Override
    public void linkClient(Client c, ResultCallback resultCallback, boolean move, boolean notify, boolean refresh, Object message, boolean quickAdd)
    {
        // The quick-add just made (ResultQuickAddDialog does not save it) is created; the caller
        // links the client created.
        saveClient(c, resultCallback, move, notify, refresh, message, quickAdd);
    }

    @Override
    public void linkJournalEntries(TargetedClientInformation targetedClient, EventInformation info, List addedIds, List removedIds, ClientJournalEntry linkedEntry, ResultCallback resultCallback)
    {
        startTask(labels.getString("CLIENT_JOURNAL_LINK_STATUS_MESSAGE"), new ClientJournalLinkTask(this, info, targetedClient, addedIds, removedIds, linkedEntry, resultCallback), true);
    }

    @Override
    public void linkJournalEntriesToEvent(ClientID clientId, EventInformation currentEvent, List entryIDs, List removeEntryIDs, ClientJournalEntry newEntry, ResultCallback resultCallback)
    {
        startTask(labels.getString("CLIENT_JOURNAL_LINK_STATUS_MESSAGE"), new ClientJournalLinkTask(this, currentEvent, clientId, entryIDs, removeEntryIDs, newEntry, resultCallback), true);
    }

    @Override
    public void loadARTransactionHistory(Object insurerId, ClientARTransaction clientARTransaction, ResultCallback resultCallback)
    {
        startTask(labels.getString("FETCH_AR_TRANSACTIONS_HISTORY_STATUS_MESSAGE"), new FetchARTransactionsHistoryTask(this, (InsurerID) insurerId, clientARTransaction, resultCallback), true);
    }

    @Override
    public void loadAccountingSyncData(ResultCallback resultCallback)
    {
        // the synchronization panel starts from the accounting system settings and the pending messages (a map)
        startTask(labels.getString("SYNC_MESSAGES_RETRIEVAL_STATUS_MESSAGE"), new SyncMessagesRetrievalTask(this, resultCallback), true);
    }

    @Override
    public void loadAccountingTemplates(ResultCallback resultCallback)
    {
        startTask(labels.getString("ACCOUNTING_TEMPLATES_LOAD_STATUS_MESSAGE"), new AccountingTemplatesLoadTask(this, resultCallback), true);
    }

    @Override
    public void loadAccountingTransactions(boolean flag, ResultCallback resultCallback)
    {
        startTask(labels.getString("TRANSACTION_SYNC_LIST_STATUS_MESSAGE"), new TransactionSyncListTask(this, flag, resultCallback), true);
    }

    @Override
    public void loadAccounts(ResultCallback resultCallback)
    {
        startTask(labels.getString("ACCOUNT_SYNC_MESSAGES_STATUS_MESSAGE"), new AccountSyncMessagesTask(this, resultCallback), true);
    }

    @Override
    public void loadAllStockOrders(long itemId, ResultCallback resultCallback)
    {
        startTask(labels.getString("FETCH_ALL_STOCK_ORDERS_BY_LOCATION_STATUS_MESSAGE"), new FetchAllStockOrdersByLocationTask(this, itemId, resultCallback), true);
    }

    @Override
    public void loadBankDeposits(long itemId, ResultCallback resultCallback)
    {
        startTask(labels.getString("GET_BANK_DEPOSITS_STATUS_MESSAGE"), new GetBankDepositsTask(this, itemId, resultCallback), true);
    }

    @Override
    public void loadCampaignClients(MarketingCampaign campaign, ResultCallback resultCallback)
    {
        startTask(labels.getString("MARKETING_CAMPAIGN_CLIENTS_STATUS_MESSAGE"), new MarketingCampaignClientsTask(this, campaign.getItemId(), campaign.getCampaignType(), false, resultCallback), true);
    }

    @Override
    public TargetedClientInformation loadClient(Long clientId)
    {
        return omsService.getClientById(clientId.longValue(), true);
    }

    @Override
    public void loadClient(ClientID clientID, ResultCallback resultCallback)
    {
        startTask(labels.getString("FETCH_CLIENT_STATUS_MESSAGE"), new FetchClientTask(this, clientID, resultCallback), true);
    }

    @Override
    public void loadClient(long id, ResultCallback owner)
    {
        // The appointments toolbar asks this for the client's interactions, which its new-event
        // dialog lists.
        startTask(labels.getString("CLIENT_INTERACTIONS_LOAD_STATUS_MESSAGE"), new ClientInteractionsLoadTask(this, id, (ResultPanel) owner), true);
    }

    @Override
    public void loadClient(long id, boolean flag, ResultCallback resultCallback)
    {
        startTask(labels.getString("GET_CLIENT_INFORMATION_STATUS_MESSAGE"), new GetClientInformationTask(this, id, flag, resultCallback), true);
    }

    @Override
    public void loadClientAids(ClientID clientId, ResultCallback resultCallback)
    {
        startTask(labels.getString("GET_CLIENT_AIDS_STATUS_MESSAGE"), new GetClientAidsTask(this, clientId, (ResultPanel) resultCallback), true);
    }

    @Override
    public void loadClientAlds(ClientID clientId, ResultCallback resultCallback)
    {
        startTask(labels.getString("FETCH_CLIENT_ALDS_STATUS_MESSAGE"), new FetchClientALDsTask(this, clientId, resultCallback), true);
    }

    @Override
    public void loadClientApplications(long id, boolean flag, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("loadClientApplications");
    }

    @Override
    public void loadClientCredits(long id, boolean flag, ResultCallback resultCallback)
    {
        // The client's return credits: the credit dialogs apply or refund ReturnOrder rows.
        startTask(labels.getString("GET_UNAPPLIED_CREDITS_STATUS_MESSAGE"), new GetUnappliedReturnOrdersTask(this, id, flag, resultCallback), true);
    }

    @Override
    public void loadClientDocuments(long id, boolean selected, ResultCallback resultCallback)
    {
        startTask(labels.getString("RETRIEVE_PATIENT_DOCUMENTS_STATUS_MESSAGE"), new RetrievePatientDocumentsTask(this, id, selected, resultCallback), true);
    }

    @Override
    public void loadClientForReport(ClientID clientId, Map params, ReportTemplate template)
    {
        // The order's client joins the report parameters, then the report is shown.
        startTask(labels.getString("CLIENT_LOAD_STATUS_MESSAGE"), new ServiceCallTask(this, () -> omsService.getClient(clientId), new ResultCallback()
        {
            @Override
            public void handleSuccess(Object result)
            {
                params.put("client", result);
                displayReport(template, params);
            }

            @Override
            public void handleError()
            {
                // The task has shown the error; nothing opens.
            }
        }), true);
    }

    @Override
    public void loadClientJournalEntries(TargetedClientInformation targetedClient, boolean flag1, boolean flag2, boolean flag3, ResultCallback resultCallback)
    {
        startTask(labels.getString("RETRIEVE_CLIENT_JOURNAL_ENTRIES_STATUS_MESSAGE"), new ServiceCallTask(this, () -> omsService.retrieveClientJournalEntries(targetedClient, flag1, flag2, flag3), resultCallback), true);
    }

    @Override
    public void loadClientOrder(ClientAid clientAid, boolean flag1, boolean flag2, ResultCallback resultCallback)
    {
        startTask(labels.getString("CLIENT_AID_ORDER_LOAD_STATUS_MESSAGE"), new ClientAidOrderLoadTask(this, clientAid, flag1, flag2, resultCallback), true);
    }

    @Override
    public void loadClientTransactions(ClientID clientId, ResultCallback owner)
    {
        // The order's client is looked up for its invoice.
        startTask(labels.getString("CLIENT_LOAD_STATUS_MESSAGE"), new ServiceCallTask(this, () -> omsService.getClient(clientId), owner), true);
    }

    @Override
    public void loadClientTransactions(long id, int start, Object arTransactionPagingLimit, ResultCallback resultCallback)
    {
        startTask(labels.getString("LOAD_TRANSACTION_HISTORY_STATUS_MESSAGE"), new LoadTransactionHistoryTask(this, id, start, ((Number) arTransactionPagingLimit).intValue(), resultCallback), true);
    }

    @Override
    public void loadClientUnappliedCredits(long id, ResultCallback resultCallback)
    {
        startTask(labels.getString("LOAD_UNAPPLIED_CREDITS_STATUS_MESSAGE"), new LoadUnappliedCreditsTask(this, id, resultCallback), true);
    }

    @Override
    public void loadClients(int number, ResultCallback resultCallback)
    {
        startTask(labels.getString("FETCH_CLIENTS_BY_TRIP_STATUS_MESSAGE"), new FetchClientsByTripTask(this, number, resultCallback), true);
    }

    @Override
    public void loadConfig(String hashKey, String pattern, ResultCallback resultCallback)
    {
        startTask(labels.getString("LOAD_REDIS_ITEMS_BY_HASH_STATUS_MESSAGE"), new LoadRedisItemsByHash(this, hashKey, pattern, resultCallback), true);
    }

    @Override
    public void loadConfiguration(String hashKey, String pattern, ResultCallback resultCallback)
    {
        startTask(labels.getString("LOAD_REDIS_ITEMS_BY_HASH_STATUS_MESSAGE"), new LoadRedisItemsByHash(this, hashKey, pattern, resultCallback), true);
    }

    @Override
    public void loadConversations(ResultCallback resultCallback, Long clientId)
    {
        startTask(labels.getString("RETRIEVE_SMS_CONVERSATIONS_STATUS_MESSAGE"), new RetrieveSmsConversationsTask(this, clientId, resultCallback), true);
    }

    @Override
    public void loadCredits(int number, long id, Long toId, Insurer insurer, ResultCallback callback)
    {
        startTask(labels.getString("RETRIEVE_AR_TRANSACTION_HISTORY_STATUS_MESSAGE"), new RetrieveARTransactionHistoryTask(this, number, id, toId, insurer, callback), true);
    }

    @Override
    public void loadCustomers(ResultCallback resultCallback)
    {
        startTask(labels.getString("CUSTOMER_SYNC_MESSAGES_STATUS_MESSAGE"), new CustomerSyncMessagesTask(this, resultCallback), true);
    }

    @Override
    public void loadDeletedDocuments(List tripIds, int firstRow, int lastRow, ResultCallback resultCallback)
    {
        startTask(labels.getString("RETRIEVE_DELETED_DOCUMENTS_STATUS_MESSAGE"), new RetrieveDeletedDocumentsTask(this, tripIds, firstRow, lastRow, resultCallback), true);
    }

    @Override
    public void loadDepositPayments(long itemId, ResultCallback resultCallback)
    {
        startTask(labels.getString("UNDEPOSITED_PAYMENTS_STATUS_MESSAGE"), new UndepositedPaymentsTask(this, itemId, resultCallback), true);
    }

    @Override
    public void loadEmailHeaderFooterTemplate(long itemId, ResultCallback resultCallback)
    {
        startTask(labels.getString("LOAD_EMAIL_TEMPLATE_STATUS_MESSAGE"), new LoadEmailTemplate(this, itemId, resultCallback), true);
    }

    @Override
    public void loadEmailHeaderFooterTemplates(ResultCallback resultCallback)
    {
        startTask(labels.getString("LOAD_EMAIL_HEADER_FOOTER_TEMPLATES_STATUS_MESSAGE"), new LoadEmailHeaderFooterTemplates(this, resultCallback), true);
    }

    @Override
    public void loadFormsRequestTablets(ResultCallback resultCallback)
    {
        startTask(labels.getString("RETRIEVE_FORMS_REQUEST_TABLETS_STATUS_MESSAGE"), new RetrieveFormsRequestTabletsTask(this, resultCallback), true);
    }

    @Override
    public void loadFormsRequests(ResultCallback resultCallback)
    {
        startTask(labels.getString("LOAD_FORMS_REQUESTS_STATUS_MESSAGE"), new LoadFormsRequestsTask(this, resultCallback), true);
    }

    @Override
    public void loadInitial(ResultCallback resultCallback)
    {
        startTask(labels.getString("INITIAL_SYNC_MESSAGES_STATUS_MESSAGE"), new InitialSyncMessagesTask(this, resultCallback), true);
    }

    @Override
    public void loadInsurancePolicies(long id, ResultCallback resultCallback)
    {
        startTask(labels.getString("CLIENT_INSURANCE_POLICIES_LOAD_STATUS_MESSAGE"), new ClientInsurancePoliciesLoadTask(this, id, resultCallback), true);
    }

    @Override
    public void loadInsurerApplications(InsurerID receiver, boolean flag, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("loadInsurerApplications");
    }

    @Override
    public void loadInsurerCredit(Insurer insurer, long id, ResultCallback resultCallback)
    {
        startTask(labels.getString("GET_INSURER_CREDIT_STATUS_MESSAGE"), new ServiceCallTask(this, () -> omsService.getInsurerCredit(insurer, id), resultCallback), true);
    }

    @Override
    public void loadInsurerCredits(Insurer receiver, ResultCallback resultCallback)
    {
        startTask(labels.getString("UNAPPLIED_CREDITS_LOAD_STATUS_MESSAGE"), new UnappliedCreditsLoadTask(this, receiver, resultCallback), true);
    }

    @Override
    public void loadInsurerCredits(InsurerID credit, boolean flag, ResultCallback resultCallback)
    {
        startTask(labels.getString("FETCH_UNAPPLIED_INSURER_CREDITS_STATUS_MESSAGE"), new FetchUnappliedInsurerCreditsTask(this, credit, flag, resultCallback), true);
    }

    @Override
    public void loadInsurerInvoices(InsurerID selectedItem, long id, ResultCallback resultCallback)
    {
        startTask(labels.getString("UNPAID_INSURER_INVOICES_STATUS_MESSAGE"), new UnpaidInsurerInvoicesTask(this, selectedItem, id, resultCallback), true);
    }

    @Override
    public void loadInsurerOrders(Insurer selectedInsurer, boolean flag, ResultCallback owner)
    {
        startTask(labels.getString("FETCH_UNAPPLIED_INSURER_CREDITS_STATUS_MESSAGE"), new FetchUnappliedInsurerCreditsTask(this, selectedInsurer, flag, owner), true);
    }

    @Override
    public void loadInsurerPayment(Insurer insurer, long id, ResultCallback callback)
    {
        startTask(labels.getString("GET_INSURER_PAYMENT_STATUS_MESSAGE"), new ServiceCallTask(this, () -> omsService.getInsurerPayment(insurer, id), callback), true);
    }

    @Override
    public void loadInsurerTransaction(Insurer insurer, long id, ResultCallback callback)
    {
        startTask(labels.getString("INSURER_PAYMENT_STATUS_MESSAGE"), new InsurerPaymentTask(this, insurer, id, callback), true);
    }

    @Override
    public void loadInsurerTransactions(Insurer selectedInsurer, long itemId, ResultCallback owner)
    {
        startTask(labels.getString("UNPAID_INSURER_INVOICES_STATUS_MESSAGE"), new UnpaidInsurerInvoicesTask(this, selectedInsurer, itemId, owner), true);
    }

    @Override
    public void loadItems(ResultCallback resultCallback)
    {
        startTask(labels.getString("ITEM_SYNC_MESSAGES_STATUS_MESSAGE"), new ItemSyncMessagesTask(this, resultCallback), true);
    }

    @Override
    public void loadLatestTransactionDate(ReturnOrder returnOrder)
    {
        latestTransactionDate = getARTransactionDate(returnOrder);
    }

    @Override
    public void loadListItems(int number, ResultCallback resultCallback)
    {
        startTask(labels.getString("LIST_ITEMS_LOAD_STATUS_MESSAGE"), new ListItemsLoadTask(this, number, resultCallback), true);
    }

    @Override
    public void loadMarketingAutomationConfig(String hashKey, Object pattern, ResultCallback resultCallback)
    {
        // The configuration is the clinic's Redis hash of that name, as a map.
        startTask(labels.getString("LOAD_REDIS_ITEMS_BY_HASH_STATUS_MESSAGE"), new LoadRedisItemsByHash(this, hashKey, (String) pattern, resultCallback), true);
    }

    @Override
    public void loadMarketingCampaigns(String name, Integer selectedDays, ResultCallback resultCallback)
    {
        startTask(labels.getString("MARKETING_CAMPAIGN_RETRIEVE_STATUS_MESSAGE"), new MarketingCampaignRetrieveTask(this, name, selectedDays, resultCallback), true);
    }

    @Override
    public void loadMarketingCampaigns(boolean flag, Integer selectedDays, ResultCallback resultCallback)
    {
        startTask(labels.getString("RETRIEVE_MARKETING_CAMPAIGNS_STATUS_MESSAGE"), new RetrieveMarketingCampaignsTask(this, flag, selectedDays, resultCallback), true);
    }

    @Override
    public void loadMergeTemplates(Long categoryId, String locale, ResultCallback resultCallback)
    {
        startTask(labels.getString("RETRIEVE_MERGE_TEMPLATES_STATUS_MESSAGE"), new RetrieveMergeTemplatesTask(this, categoryId, locale, resultCallback), true);
    }

    @Override
    public void loadMonthlyInventoryReport(long tripId, long month, long year, boolean isCurrent, ResultCallback resultCallback)
    {
        startTask(labels.getString("GET_TRIP_MONTHLY_INVENTORY_REPORT_STATUS_MESSAGE"), new GetTripMonthlyInventoryReportTask(this, tripId, month, year, isCurrent, resultCallback), true);
    }

    @Override
    public void loadOpenInvoices(Insurer insurer, long id, ResultCallback resultCallback)
    {
        startTask(labels.getString("FETCH_INSURER_OPEN_INVOICES_STATUS_MESSAGE"), new FetchInsurerOpenInvoicesTask(this, insurer, resultCallback), true);
    }

    @Override
    public void loadOrder(ClientOrderID clientOrderID, ResultCallback callback)
    {
        startTask(labels.getString("CLIENT_ORDER_LOAD_STATUS_MESSAGE"), new ClientOrderLoadTask(this, clientOrderID, callback), true);
    }

    @Override
    public void loadOrderDetails(ClientID clientId, ClientOrderID clientOrderID, boolean newAidOrder, boolean repairOrder, boolean flag, ResultCallback owner)
    {
        // The order is fetched and shown in its order view.
        startTask(labels.getString("RETRIEVE_CLIENT_ORDER_STATUS_MESSAGE"), new RetrieveClientOrderTask(this, clientOrderID, clientId, newAidOrder, repairOrder, flag, (ResultPanel) owner), true);
    }

    @Override
    public void loadOutboundFaxes(Object transmissionType, long itemId, boolean archived, int appendMode, int pageSize, ResultCallback resultCallback)
    {
        // One page of the location's faxes, from the given row on (the panel passes 0 to reload,
        // or the number of rows it holds to load more).
        startTask(labels.getString("RETRIEVE_OUTBOUND_FAXES_STATUS_MESSAGE"), new RetrieveOutboundFaxesTask(this, itemId, archived, appendMode, pageSize, resultCallback), true);
    }

    @Override
    public void loadPaymentApplication(Insurer insurer, long id, ResultCallback callback)
    {
        startTask(labels.getString("INSURER_PAYMENT_STATUS_MESSAGE"), new InsurerPaymentTask(this, insurer, id, callback), true);
    }

    @Override
    public void loadPaymentCredits(InsurerPayment payment, ResultCallback resultCallback)
    {
        startTask(labels.getString("FETCH_APPLIED_INSURER_CREDITS_STATUS_MESSAGE"), new FetchAppliedInsurerCreditsTask(this, payment, resultCallback), true);
    }

    @Override
    public void loadPaymentOrder(ClientOrder clientOrder, Client senderClient)
    {
        throw new UnsupportedOperationException("loadPaymentOrder");
    }

    @Override
    public void loadPendingInsurerPayments(InsurerID selectedItem, ResultCallback resultCallback)
    {
        startTask(labels.getString("GET_PENDING_INSURER_PAYMENTS_STATUS_MESSAGE"), new GetPendingInsurerPaymentsTask(this, selectedItem, resultCallback), true);
    }

    @Override
    public void loadPricingUpdate(ResultCallback resultCallback)
    {
        // the update master's pricing update still being prepared
        startTask(labels.getString("GET_PRICING_UPDATE_LIST_STATUS_MESSAGE"), new GetUnreleasedUpdateTask(this, resultCallback), true);
    }

    @Override
    public void loadPricingUpdates(ResultCallback resultCallback)
    {
        startTask(labels.getString("GET_PRICING_UPDATE_LIST_STATUS_MESSAGE"), new ServiceCallTask(this, () -> omsService.getPricingUpdateList(), resultCallback), true);
    }

    @Override
    public void loadReferrerTypes(ResultCallback resultCallback)
    {
        startTask(labels.getString("LOAD_REFERRER_TYPES_STATUS_MESSAGE"), new LoadReferrerTypesTask(this, resultCallback), true);
    }

    @Override
    public void loadReturnCredits(InsurerID insurerId, boolean flag, ResultCallback resultCallback)
    {
        startTask(labels.getString("FETCH_UNAPPLIED_INSURER_CREDITS_STATUS_MESSAGE"), new FetchUnappliedInsurerCreditsTask(this, insurerId, flag, resultCallback), true);
    }

    @Override
    public void loadReturnOrder(long id, ResultCallback resultCallback)
    {
        startTask(labels.getString("GET_RETURN_ORDER_STATUS_MESSAGE"), new GetReturnOrderTask(this, id, resultCallback), true);
    }

    @Override
    public void loadReturnOrder(Long transactionId, ResultCallback resultCallback)
    {
        startTask(labels.getString("GET_RETURN_ORDER_STATUS_MESSAGE"), new GetReturnOrderTask(this, transactionId.longValue(), resultCallback), true);
    }

    @Override
    public void loadSalesHistory(Insurer insurer, PropertyChangeListener listener, Long tripId)
    {
        // A payment from the insurer not tied to an order, received at the given location; the
        // ledger hears of it and reloads.
        com.norvaza.oms.gui.order.ReceiveDepositDialog dialog = new com.norvaza.oms.gui.order.ReceiveDepositDialog(insurer, this, tripId, GUIUtil.getOMSParentFrame(), true);
        dialog.addPropertyChangeListener(listener);
        dialog.setVisible(true);
    }

    @Override
    public void loadSchedulingSettings(ResultCallback resultCallback)
    {
        startTask(labels.getString("RETRIEVE_SCHEDULING_CONFIGURATION_STATUS_MESSAGE"), new RetrieveSchedulingConfigurationTask(this, resultCallback), true);
    }

    @Override
    public void loadServicePlans(ResultCallback resultCallback)
    {
        startTask(labels.getString("RETRIEVE_SERVICE_PLANS_STATUS_MESSAGE"), new RetrieveServicePlansTask(this, resultCallback), true);
    }

    @Override
    public void loadSettings(String hashKey, String module, ResultCallback resultCallback)
    {
        startTask(labels.getString("LOAD_REDIS_ITEMS_BY_HASH_STATUS_MESSAGE"), new LoadRedisItemsByHash(this, hashKey, module, resultCallback), true);
    }

    @Override
    public void loadSmsSendingNumbers(ResultCallback resultCallback)
    {
        startTask(labels.getString("RETRIEVE_SMS_SENDING_NUMBERS_STATUS_MESSAGE"), new RetrieveSmsSendingNumbersTask(this, resultCallback), true);
    }

    @Override
    public void loadSnippetCategories(boolean flag, ResultCallback resultCallback)
    {
        startTask(labels.getString("RETRIEVE_TEXT_SNIPPET_CATEGORIES_STATUS_MESSAGE"), new ServiceCallTask(this, () -> omsService.retrieveTextSnippetCategories(flag), resultCallback), true);
    }

    @Override
    public void loadStockAids(long itemId, ResultCallback resultCallback)
    {
        startTask(labels.getString("FETCH_STOCK_AIDS_BY_LOCATION_STATUS_MESSAGE"), new FetchStockAidsByLocationTask(this, itemId, resultCallback), true);
    }

    @Override
    public void loadStockOrders(long itemId, ResultCallback resultCallback)
    {
        startTask(labels.getString("FETCH_STOCK_ORDERS_BY_LOCATION_STATUS_MESSAGE"), new FetchStockOrdersByLocationTask(this, itemId, resultCallback), true);
    }

    @Override
    public void loadSubmittedClaims(InsurerID insurerID, ResultCallback resultCallback)
    {
        startTask(labels.getString("SUBMITTED_CLAIMS_STATUS_MESSAGE"), new SubmittedClaimsTask(this, insurerID, resultCallback), true);
    }

    @Override
    public void loadTargetedClients(GenericListItem selectedItem, ResultCallback resultCallback)
    {
        MarketingCampaign campaign = (MarketingCampaign) selectedItem;
        startTask(labels.getString("MARKETING_CAMPAIGN_CLIENTS_STATUS_MESSAGE"), new MarketingCampaignClientsTask(this, campaign.getItemId(), campaign.getCampaignType(), false, resultCallback), true);
    }

    @Override
    public void loadTargetingCriteria(long itemId, ResultCallback resultCallback)
    {
        startTask(labels.getString("RETRIEVE_MARKETING_CAMPAIGN_TARGETING_CRITERIA_STATUS_MESSAGE"), new RetrieveMarketingCampaignTargetingCriteriaTask(this, itemId, resultCallback), true);
    }

    @Override
    public void loadTemplate(long itemId, ResultCallback resultCallback)
    {
        startTask(labels.getString("LOAD_EMAIL_TEMPLATE_STATUS_MESSAGE"), new LoadEmailTemplate(this, itemId, resultCallback), true);
    }

    @Override
    public void loadTemplateTranslation(long privilege, long id, boolean flag, ResultCallback resultCallback)
    {
        startTask(labels.getString("LOAD_GENERIC_EMAIL_TEMPLATE_TRANSLATION_STATUS_MESSAGE"), new LoadGenericEmailTemplateTranslation(this, privilege, id, flag, resultCallback), true);
    }

    @Override
    public void loadTemplates(ResultCallback resultCallback)
    {
        startTask(labels.getString("MARKETING_EMAIL_TEMPLATES_LOAD_STATUS_MESSAGE"), new MarketingEmailTemplatesLoadTask(this, resultCallback), true);
    }

    @Override
    public void loadTextSnippetCategories(boolean flag, ResultCallback resultCallback)
    {
        startTask(labels.getString("RETRIEVE_TEXT_SNIPPET_CATEGORIES_STATUS_MESSAGE"), new RetrieveTextSnippetCategoriesTask(this, flag, resultCallback), true);
    }

    @Override
    public void loadTextSnippets(long itemId, ResultCallback resultCallback)
    {
        startTask(labels.getString("RETRIEVE_TEXT_SNIPPETS_STATUS_MESSAGE"), new RetrieveTextSnippetsTask(this, itemId, resultCallback), true);
    }

    @Override
    public void loadTransaction(long id, ResultCallback callback)
    {
        startTask(labels.getString("GET_RETURN_ORDER_STATUS_MESSAGE"), new GetReturnOrderTask(this, id, callback), true);
    }

    @Override
    public void loadTransactionHistory(InsurerID insurer, ARTransaction clientOrder, ResultCallback resultCallback)
    {
        startTask(labels.getString("FETCH_AR_TRANSACTIONS_HISTORY_STATUS_MESSAGE"), new FetchARTransactionsHistoryTask(this, insurer, clientOrder, resultCallback), true);
    }

    @Override
    public void loadTransactionHistory(Insurer insurer, ReturnOrder returnOrder, ResultCallback resultCallback)
    {
        startTask(labels.getString("GET_AR_TRANSACTIONS_HISTORY_STATUS_MESSAGE"), new ServiceCallTask(this, () -> omsService.getARTransactionsHistory(insurer, returnOrder), resultCallback), true);
    }

    @Override
    public void loadTransactionHistory(Insurer insurer, InsurerPayment insurerPayment, ResultCallback resultCallback)
    {
        startTask(labels.getString("GET_AR_TRANSACTIONS_HISTORY_STATUS_MESSAGE"), new ServiceCallTask(this, () -> omsService.getARTransactionsHistory(insurer, insurerPayment), resultCallback), true);
    }

    @Override
    public void loadTransactionHistory(Insurer insurer, InsurerMiscCredit miscCredit, ResultCallback resultCallback)
    {
        startTask(labels.getString("GET_AR_TRANSACTIONS_HISTORY_STATUS_MESSAGE"), new ServiceCallTask(this, () -> omsService.getARTransactionsHistory(insurer, miscCredit), resultCallback), true);
    }

    @Override
    public void loadTransactionHistory(Insurer insurer, InsurerCredit insurerCredit, ResultCallback resultCallback)
    {
        startTask(labels.getString("GET_AR_TRANSACTIONS_HISTORY_STATUS_MESSAGE"), new ServiceCallTask(this, () -> omsService.getARTransactionsHistory(insurer, insurerCredit), resultCallback), true);
    }

    @Override
    public void loadTransactionHistory(Insurer insurer, InsurerRefund insurerRefund, ResultCallback resultCallback)
    {
        startTask(labels.getString("GET_AR_TRANSACTIONS_HISTORY_STATUS_MESSAGE"), new ServiceCallTask(this, () -> omsService.getARTransactionsHistory(insurer, insurerRefund), resultCallback), true);
    }

    @Override
    public void loadTransactionHistory(Insurer insurer, Payment transaction, ResultCallback resultCallback)
    {
        startTask(labels.getString("GET_AR_TRANSACTIONS_HISTORY_STATUS_MESSAGE"), new ServiceCallTask(this, () -> omsService.getARTransactionsHistory(insurer, transaction), resultCallback), true);
    }

    @Override
    public void loadTransactions(Insurer insurer, Object toBeRefunded, Object selectedPayment, boolean flag, PropertyChangeListener listener, Object financingRefund, ResultCallback callback)
    {
        // A refund to the insurer; the ledger hears of it and reloads.
        com.norvaza.oms.gui.accounting.IssueRefundDialog dialog = new com.norvaza.oms.gui.accounting.IssueRefundDialog(GUIUtil.getOMSParentFrame(), true, this, insurer, (ARTransaction) toBeRefunded, (Payment) selectedPayment, flag, (FinancingRefund) financingRefund);
        dialog.addPropertyChangeListener(listener);
        dialog.setVisible(true);
    }

    @Override
    public void loadUnappliedPayments(Insurer insurer, boolean flag, ResultCallback resultCallback)
    {
        startTask(labels.getString("FETCH_UNAPPLIED_INSURER_CREDITS_STATUS_MESSAGE"), new FetchUnappliedInsurerCreditsTask(this, insurer, flag, resultCallback), true);
    }

    @Override
    public void loadUnpaidInvoices(InsurerID insurerId, ResultCallback resultCallback)
    {
        startTask(labels.getString("UNBILLED_INVOICES_STATUS_MESSAGE"), new UnbilledInvoicesTask(this, insurerId, resultCallback), true);
    }

    @Override
    public void loadVendors(ResultCallback resultCallback)
    {
        startTask(labels.getString("MANUFACTURER_SYNC_MESSAGES_STATUS_MESSAGE"), new ManufacturerSyncMessagesTask(this, resultCallback), true);
    }

    @Override
    public void logDebug(String word)
    {
        // the word the user added to the spell checker's dictionary, sent to the clinic's dictionary
        new AddDictionaryWordTask(this, word).start2();
    }

    @Override
    public void login(String branchCode, String serverName, String username, String password, String gsiReportsDirectory, String audioScanReportsDirectory)
    {
        // The server's name is the clinic name the title shows; no location or client is opened at start.
        startTask(labels.getString("LOGIN_STATUS_MESSAGE"), new LoginTask(this, username, password, serverName, null, null), true);
    }

    @Override
    public void lookupOrder(String text, boolean receiveMode, ResultCallback resultCallback, ResultCallback request)
    {
        startTask(labels.getString("LOAD_ORDER_STATUS_MESSAGE"), new LoadOrderTask(this, text, receiveMode, resultCallback, (ResultPanel) request), true);
    }

    @Override
    public void lookupPostalCode(String text, ResultCallback resultCallback)
    {
        startTask(labels.getString("LOOKUP_POSTAL_CODE_STATUS_MESSAGE"), new LookupPostalCodeTask(this, text, resultCallback), true);
    }

    @Override
    public void mailDocuments(List documents, TargetedClientInformation targetedClientInformation)
    {
        // The viewer's Fax Other, once the edited document is archived.
        faxDocumentsToOther(documents, targetedClientInformation);
    }

    @Override
    public void mapDesktopAccountingIds(ResultCallback resultCallback)
    {
        startTask(labels.getString("QBO_MAPPING_STATUS_MESSAGE"), new QboMappingTask(this, resultCallback), true);
    }

    @Override
    public void markCampaignsSentViaEmail(List campaigns, ResultCallback resultCallback)
    {
        // The e-mails went out already; the campaigns are only recorded as sent.
        startTask(labels.getString("MARKETING_CAMPAIGN_SENT_UPDATE_STATUS_MESSAGE"), new MarketingCampaignSentUpdateTask(this, campaigns, new ArrayList(), resultCallback), true);
    }

    @Override
    public void markLatestAndGetClaim(ClientOrderID orderId, Insurer insurer, ResultCallback callback)
    {
        // The sales history's insurer claim: the order's latest claim to the insurer opens in its
        // tab; with none submitted yet, the payer's e-billing (its unbilled invoices, to submit, and
        // its submitted claims) opens.
        startTask(labels.getString("SUBMITTED_CLAIMS_STATUS_MESSAGE"), new ServiceCallTask(this, () -> {
            WSIBClaim latest = null;
            for (Object claim : (List) omsService.getSubmittedClaims(insurer))
            {
                if (((WSIBClaim) claim).getOrderId() == orderId.getOrderId() && (latest == null || ((WSIBClaim) claim).getClaimId() > latest.getClaimId()))
                {
                    latest = (WSIBClaim) claim;
                }
            }
            return latest == null ? insurer : latest;
        }, new ResultPanel()
        {
            @Override
            public void handleSuccess(Object result)
            {
                if (result instanceof WSIBClaim)
                {
                    showClaim(GUIController.this, (WSIBClaim) result);
                }
                else
                {
                    openTab(insurer.getName(), new com.norvaza.oms.gui.ebilling.EBillingPayerPanel(GUIController.this, insurer));
                }
                callback.handleSuccess(result);
            }
        }), true);
    }

    @Override
    public void markSelectedCompleted(List transactions, boolean confirm, boolean skip, ResultCallback resultCallback)
    {
        startTask(labels.getString("UPDATE_MANUAL_ENTRY_STATUS_STATUS_MESSAGE"), new UpdateManualEntryStatusTask(this, transactions, confirm, skip, resultCallback), true);
    }

    @Override
    public void mergeClientFromForms(Map values, List forms, ResultCallback resultCallback)
    {
        // the file of a client the forms updated (brought to the front once saved) shows the client as saved;
        // a client the forms created is listed in the Clients tab, as one saved from its own screen is
        boolean existing = ((Client) values.get(Client.class)).getId() > 0;
        ResultCallback saved = new ResultCallback()
        {
            @Override
            public void handleSuccess(Object clientId)
            {
                if (existing)
                {
                    omsClient.refreshClient(new ClientID(currentUser.getBranchId(), (Long) clientId), true);
                }
                else
                {
                    reloadClient(clientId, false, new ResultPanel()
                    {
                        @Override
                        public void handleSuccess(Object client)
                        {
                            updateClientInformation((TargetedClientInformation) client);
                        }
                    });
                }
                resultCallback.handleSuccess(clientId);
            }

            @Override
            public void handleError()
            {
                resultCallback.handleError();
            }
        };
        startTask(labels.getString("SAVE_CLIENT_STATUS_MESSAGE"), new SaveClientTask(this, values, forms, (Client) values.get(Client.class), saved), true);
    }

    @Override
    public void mergeClients(Map params, List forms, ResultCallback resultCallback)
    {
        startTask(labels.getString("SAVE_CLIENT_STATUS_MESSAGE"), new SaveClientTask(this, params, forms, (Client) params.get(Client.class), resultCallback), true);
    }

    @Override
    public void mergeDocument(TargetedClientInformation[] clients, Object recipient, MergeTemplate template, Object body, User currentUser, Object campaignId, Map params, Object mergeKey, boolean flag)
    {
        // The template is merged for the clients, signed by the given user, and shown.
        startTask(labels.getString("CORRESPONDENCE_DISPLAY_STATUS_MESSAGE"), new CorrespondenceDisplayTask(this, currentUser, template, clients, params, (Person) recipient, (Long) campaignId, (String) mergeKey, (CorrespondenceBody) body), true);
    }

    @Override
    public void mergeDocuments(TargetedClientInformation[] atargetedclientinformation, Object recipient, MergeTemplate template, Object body, Object signer, Object campaignId, Map hashmap, Object mergeKey, boolean flag)
    {
        // The template is merged for the clients and shown.
        startTask(labels.getString("CORRESPONDENCE_DISPLAY_STATUS_MESSAGE"), new CorrespondenceDisplayTask(this, (User) signer, template, atargetedclientinformation, hashmap, (Person) recipient, (Long) campaignId, (String) mergeKey, (CorrespondenceBody) body), true);
    }

    @Override
    public byte[] mergeReturnOrderDocument(ReturnOrder order, Client client, InsurerID insurerId, Document doc, Map hashMap)
    {
        return mergeForClient(client, doc, hashMap);
    }

    @Override
    public void deleteClientDocuments(List documentIds, com.norvaza.common.GlobalConstants.ClinicDocumentFolder folder, boolean permanent, ResultCallback callback)
    {
        startTask(labels.getString("DELETE_DOCUMENTS_STATUS_MESSAGE"), new DeleteDocumentsTask(this, documentIds, folder, permanent, callback), true);
    }

    @Override
    public void moveStockAids(List stockAids, long id1, long id2, String notes, ResultCallback target)
    {
        startTask(labels.getString("STOCK_AID_SEND_TO_LOCATION_STATUS_MESSAGE"), new StockAidSendToLocationTask(this, stockAids, id1, notes, target), true);
    }

    @Override
    public void navigateToLocation(String hashKey, String location, ResultCallback resultCallback)
    {
        startTask(labels.getString("LOAD_REDIS_ITEMS_BY_HASH_STATUS_MESSAGE"), new LoadRedisItemsByHash(this, hashKey, location, resultCallback), true);
    }

    @Override
    public void notifyActiveChanged(ResultCallback resultCallback, Manufacturer selectedItem)
    {
        startTask(labels.getString("UPDATE_MANUFACTURER_STATUS_MESSAGE"), new UpdateManufacturerTask(this, selectedItem, resultCallback), true);
    }

    @Override
    public void notifyChanged(ResultCallback resultCallback)
    {
        // The telehealth set-up lists the users again (with their provider-specific URLs).
        showUserPage(resultCallback);
    }

    @Override
    public void notifyChatEnabled(boolean chatEnabled)
    {
        // The user's chat queue is listened to while chat is on for the clinic, as at logon.
        if (chatEnabled && currentUser.hasPrivilege(88L))
        {
            if (chatListener == null)
            {
                chatListener = new ChatMessageListenerContainer(globalSettings, currentUser);
            }
            else if (!chatListener.isRunning())
            {
                chatListener.setDestinationName(AWSService.getInstance().getUserChatQueueName(globalSettings.getClinicName(), currentUser.getUserId()));
                chatListener.afterPropertiesSet();
                chatListener.start();
            }
        }
        else if (!chatEnabled && chatListener != null && chatListener.isRunning())
        {
            chatListener.stop();
        }
    }

    @Override
    public void notifyClientUpdated(Client client, ResultCallback resultCallback)
    {
        // The physicians the dialog put on the saved client are stored on the server.
        startTask(labels.getString("CLIENT_SAVE_STATUS_MESSAGE"), new UpdateClientPhysicianTask(this, client, resultCallback), true);
    }

    @Override
    public void notifyListeners(String propertyName, Object oldValue, SmsConversation conversation)
    {
        firePropertyChange(propertyName, oldValue, conversation);
    }

    @Override
    public void notifyReload(ResultCallback resultCallback)
    {
        startTask(labels.getString("RETRIEVE_MANUFACTURERS_STATUS_MESSAGE"), new RetrieveManufacturersTask(this, resultCallback), true);
    }

    @Override
    public void notifyStockAidsChanged(List selectedAids, int number, Object notes, ResultCallback resultCallback)
    {
        // The aids move to the given stock state, with the notes if any.
        startTask(labels.getString("STOCK_AID_STATE_STATUS_MESSAGE"), new StockAidStateTask(this, number, selectedAids, (String) notes, resultCallback), true);
    }

    @Override
    public void openAccount()
    {
        throw new UnsupportedOperationException("openAccount");
    }

    @Override
    public void openAidDetails(ClientAid clientAid, boolean flag1, boolean flag2, ResultCallback resultCallback)
    {
        startTask(labels.getString("CLIENT_AID_ORDER_LOAD_STATUS_MESSAGE"), new ClientAidOrderLoadTask(this, clientAid, flag1, flag2, resultCallback), true);
    }

    @Override
    public void openAidOrderDialog(ClientOrderID clientOrderID, ClientAid clientAid, boolean flag1, boolean flag2, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("openAidOrderDialog");
    }

    @Override
    public void openAidOrders()
    {
        openTab(labels.getString("AID_ORDER_BROWSER_TAB_TITLE"), new com.norvaza.oms.gui.order.AidOrderBrowserPanel(this));
    }

    @Override
    public void openBilling()
    {
        // A new manufacturer bill for the location the user works at.
        openTab(labels.getString("ENTER_BILL_PANEL_TITLE"), new com.norvaza.oms.gui.accounting.EnterBillPanel(this, currentLocation, new ManufacturerBill(), false, null));
    }

    @Override
    public void openCampaign(MarketingCampaign campaign)
    {
        openTab(labels.getString("TARGET_CLIENTS_PANEL_TITLE"), new com.norvaza.oms.gui.admin.marketing.TargetClientsPanel(this, campaign));
    }

    @Override
    public void openCampaignEditor(MarketingCampaign campaign)
    {
        openTab(labels.getString("TARGET_CLIENTS_PANEL_TITLE"), new com.norvaza.oms.gui.admin.marketing.TargetClientsPanel_LocationRestricted(this, campaign));
    }

    @Override
    public void openCareCredit(TargetedClientInformation tci)
    {
        throw new UnsupportedOperationException("openCareCredit");
    }

    @Override
    public void openClient(TargetedClientInformation clientInfo)
    {
        // A client's file is one tab titled "Surname, Given name": an open one comes to the front,
        // else a new navigator opens and loads the client.
        openClientFile(clientInfo.getSurname() + ", " + clientInfo.getGivenName(), new ClientID(clientInfo.getBranchId(), clientInfo.getId()), null);
    }

    @Override
    public void openClient(ClientID clientID)
    {
        if (clientID instanceof TargetedClientInformation)
        {
            openClient((TargetedClientInformation) clientID);
            return;
        }
        // Only the id is known: the client is looked up first, for the name of its tab.
        startTask(labels.getString("GET_CLIENT_INFORMATION_STATUS_MESSAGE"), new GetClientInformationTask(this, clientID.getId(), false, new ResultCallback()
        {
            @Override
            public void handleSuccess(Object result)
            {
                openClient((TargetedClientInformation) result);
            }

            @Override
            public void handleError()
            {
                // The task has shown the error; nothing opens.
            }
        }), true);
    }

    @Override
    public void openClientById(ClientID clientID)
    {
        // The recall list's Appointment Details: the client's next appointment opens in the
        // calendar's event dialog; without one, the client's file opens.
        EventInformation next = (EventInformation) getAppointmentFor(clientID);
        if (next == null || SchedulingMainPanel.getInstance() == null)
        {
            openClient(clientID);
            return;
        }
        SchedulingMainPanel.getInstance().getSchedulingController().showCreateOrUpdateEventDialog(GUIUtil.getOMSParentFrame(),
                com.norvaza.scheduling.client.activity.ActivityFactory.createActivity(next, SchedulingMainPanel.getInstance().getTimezone()), false, null, null);
    }

    @Override
    public void openClientDetails()
    {
        // Opens the file of the client selected in the client browser.
        openClient(selectedClient);
    }

    @Override
    public void openClientEditor()
    {
        // Behind privilege 104, the accounting synchronization privilege: the synchronization panel.
        beginAccountingSync();
    }

    @Override
    public void openClientInformation(TargetedClientInformation clientInfo)
    {
        // The recall list's "book appointment" for a client the controller holds.
        showAppointment(clientInfo);
    }

    @Override
    public void openClientOrder(ClientOrder clientOrder, ResultCallback theComponent)
    {
        // The order screen's Cancel Order on a saved order: the order is cancelled.
        showClientOrderPanel(clientOrder, (ResultPanel) theComponent);
    }

    @Override
    public void openClientOrder(Client client, ClientOrder order, List clientList, MainWindowActions callback)
    {
        // The imported order, saved with its matched items, opens on its order screen.
        showClientOrder(client, order, clientList, callback);
    }

    @Override
    public void openClientOrder(Client client, ClientOrder returnClientOrder, Object returnOrder, Object aid, Object transition, Object text, boolean taxable, boolean prepaid, User currentUser, Object replacementOrder, boolean isNew, Object successCallback)
    {
        // The order reopens in its billing confirmation tab.
        startTask(labels.getString("BILLING_CONFIRMATION_STATUS_MESSAGE"), new BillingConfirmationTask(this, client, returnClientOrder, (ReturnOrder) returnOrder, (ClientAid) aid, (String) text, (AidStateTransition) transition, taxable, prepaid, currentUser, (ReturnOrder) replacementOrder, isNew, (ResultPanel) successCallback), true);
    }

    @Override
    public void openClientRecords()
    {
        // The document workflow queue: documents found by workflow status (privilege 37).
        openTab(labels.getString("DOCUMENT_SEARCH_TAB_TITLE"), new com.norvaza.oms.gui.documents.DocumentSearchPanel(this));
    }

    @Override
    public void openClientRecords(long id, boolean flag, ResultCallback resultCallback)
    {
        // The client's unapplied payments come first: the caller offers to apply them before a
        // new payment is received.
        startTask(labels.getString("UNAPPLIED_CLIENT_PAYMENTS_STATUS_MESSAGE"), new UnappliedClientPaymentsTask(this, id, resultCallback), true);
    }

    @Override
    public void openConfigLink(String hashKey, String pattern, ResultCallback owner)
    {
        startTask(labels.getString("LOAD_REDIS_ITEMS_BY_HASH_STATUS_MESSAGE"), new LoadRedisItemsByHash(this, hashKey, pattern, owner), true);
    }

    @Override
    public void openCredit(Credit selectedTransaction, Client client, ClientOrder credOrder)
    {
        // The credit memo opens as a merged document in its own tab; a client's credit as when it
        // was entered (in the report viewer when the clinic has no Word credit memo).
        if (selectedTransaction instanceof ClientCredit)
        {
            showClientCreditInfo((ClientCredit) selectedTransaction, client, true);
            return;
        }
        startTask(labels.getString("CREDIT_DOCUMENT_VIEW_STATUS_MESSAGE"), new CreditDocumentViewTask(this, globalSettings.getDefaultWordCreditMemoTemplate(), client, selectedTransaction, client, null), true);
    }

    @Override
    public void openDocument(GenericDocument document, ClientID clientID)
    {
        startTask(labels.getString("OPEN_DOCUMENT_STATUS_MESSAGE"), new OpenDocumentTask(this, document, clientID), true);
    }

    @Override
    public void openDocumentViewer(GenericDocument document, byte[] documentContent, String title, Object icon, Object client, Object formsRequest, Object order, boolean flag)
    {
        // The document opens in the PDF viewer as a tab of its own, with the icon of its type.
        com.norvaza.oms.gui.reporting.viewer.EditablePDFViewerPanel viewer = new com.norvaza.oms.gui.reporting.viewer.EditablePDFViewerPanel(document, documentContent, this, (Client) client, (FormsRequest) formsRequest, (ClientOrder) order, flag, null, false);
        JTabbedPane tabs = omsClient.getTabbedPane();
        tabs.addTab(title, (Icon) icon, viewer);
        tabs.setSelectedComponent(viewer);
    }

    @Override
    public void openDraftOrder(ClientOrder clientOrder, ResultCallback theComponent)
    {
        // The order screen's Cancel Order on a draft: the draft is deleted.
        showClientOrderPanelReverse(clientOrder, (ResultPanel) theComponent);
    }

    @Override
    public void openFormViewer(FormsRequestForm form, byte[] byteBytes, String title, Object icon, Object client, FormsRequest request)
    {
        // A submitted form opens in the PDF viewer, from where it can be archived to the
        // client's file.
        com.norvaza.oms.gui.reporting.viewer.EditablePDFViewerPanel viewer = new com.norvaza.oms.gui.reporting.viewer.EditablePDFViewerPanel(form, byteBytes, this, (Client) client, request, null, true, null, false);
        JTabbedPane tabs = omsClient.getTabbedPane();
        tabs.addTab(title, (Icon) icon, viewer);
        tabs.setSelectedComponent(viewer);
    }

    @Override
    public void openFormsRequest(FormsRequest formsRequest)
    {
        startTask(labels.getString("LOAD_FORMS_REQUEST_HISTORY_STATUS_MESSAGE"), new LoadFormsRequestHistoryTask(this, formsRequest), true);
    }

    @Override
    public void setFormsRequestTablet(Object tabletId, long formsRequestId, ResultCallback resultCallback)
    {
        // the forms requests list's Remove From Tablet: the request is put on the tablet given (none here)
        startTask(labels.getString("ASSIGN_FORMS_REQUEST_TABLET_STATUS_MESSAGE"), new AssignFormsRequestTabletTask(this, (Long) tabletId, formsRequestId, resultCallback), true);
    }

    @Override
    public void openFormsRequests(int number)
    {
        // the toolbar's forms request button: every state shown
        openFormsRequests((String) null);
    }

    @Override
    public void openFormsRequests(String statusFilter)
    {
        // The one Forms Request tab; a badge's state is selected in it.
        openOrSelectTab(labels.getString("FORMS_REQUEST_TAB_TITLE"), () -> new com.norvaza.oms.gui.form.FormsRequestPanel(this, statusFilter));
        if (statusFilter != null)
        {
            ((com.norvaza.oms.gui.form.FormsRequestPanel) omsClient.getTabbedPane().getSelectedComponent()).setStatusFilter(statusFilter);
        }
    }

    @Override
    public void openImageDocument(GenericPatientDocument document)
    {
        startTask(labels.getString("OPEN_DOCUMENT_STATUS_MESSAGE"), new OpenDocumentTask(this, document, null), true);
    }

    @Override
    public void openInsurerAdjustment(Insurer insurer, Long transactionId, ResultCallback callback)
    {
        startTask(labels.getString("INSURER_MISC_CREDIT_STATUS_MESSAGE"), new InsurerMiscCreditTask(this, insurer, transactionId.longValue(), callback), true);
    }

    @Override
    public void openInsurerCredit(Insurer insurer, Long transactionId, ResultCallback callback)
    {
        startTask(labels.getString("INSURER_CREDIT_STATUS_MESSAGE"), new InsurerCreditTask(this, insurer, transactionId.longValue(), callback), true);
    }

    @Override
    public void openInsurerPayment(Insurer selectedInsurer, Object descriptionText, BigDecimal payAmt, ClientOrder clientOrder, Object subtitleText, boolean showPaymentReceipt, boolean showInvoice, ResultCallback owner)
    {
        receiveInsurerPayment(selectedInsurer, descriptionText, payAmt, clientOrder, subtitleText, showPaymentReceipt, showInvoice, owner);
    }

    @Override
    public void openMarketingCampaign(MarketingCampaign selectedItem, boolean editPending)
    {
        // The campaign's members, limited to the locations the user may see.
        openTab(labels.getString("MARKETING_CAMPAIGN_DETAILS_TAB_TITLE"), new com.norvaza.oms.gui.admin.marketing.MarketingCampaignDetailsPanel_LocationRestricted(this, selectedItem));
    }

    @Override
    public void openMyRecalls(String stringValue)
    {
        // The recalls and tasks assigned to the logged-on user.
        openRecalls(true, null);
    }

    @Override
    public void openNewClient()
    {
        openTab(labels.getString("CREATE_CLIENT_LABEL"), new com.norvaza.oms.gui.client.CreateClientTabbedPanel(this));
    }

    @Override
    public void openNewClient(String surname, String givenName, ClientInformation clientID, String homeTelephoneNo)
    {
        // A recall's "book appointment" for a client the controller does not hold: the calendar's
        // new-event dialog for the client as the recall names him.
        TargetedClientInformation client = new TargetedClientInformation();
        client.setBranchId(clientID.getBranchId());
        client.setId(clientID.getId());
        client.setSurname(surname);
        client.setGivenName(givenName);
        client.setPhoneNumber(homeTelephoneNo);
        showAppointment(client);
    }

    @Override
    public void openNewOrder()
    {
        // A new order for the client selected in the client browser, as the toolbar's new order.
        TargetedClientInformation target = getTargetedClient();
        showClientOrderForInsurer(new ClientID(target.getBranchId(), target.getId()), null, true, false, null, true, null);
    }

    @Override
    public void openNewOrderForClient(Client client, ClientOrder pendingClientOrder, ResultCallback ownerPanel)
    {
        // The order's prescriber and fitter are edited in their own tab.
        openTab(labels.getString("PRESCRIBER_FITTER_DETAILS_TAB_TITLE"), new com.norvaza.oms.gui.order.PrescriberFitterDetailsPanel(this, client, pendingClientOrder, true, ownerPanel));
    }

    @Override
    public void openNewTargetedClient(String surname, String givenName, ClientInformation clientID, String homeTelephoneNo)
    {
        openNewClient(surname, givenName, clientID, homeTelephoneNo);
    }

    @Override
    public void openOrder(Integer integer)
    {
        // The toolbar's recalls button, for users with the recalls privilege (27): the recalls of
        // all users.
        openRecalls(false, integer);
    }

    @Override
    public void openOrder(ClientOrderID clientOrderID, ResultCallback callback)
    {
        startTask(labels.getString("CLIENT_ORDER_LOAD_STATUS_MESSAGE"), new ClientOrderLoadTask(this, clientOrderID, callback), true);
    }

    @Override
    public void openOrder(ClientOrder o, Client client, AccountingTemplate accountingTemplate)
    {
        // A saved draft, or a draft's accounting template picked in the orders browser: the order
        // is shown with that template (else its own) in the invoice viewer, a type 2 as an estimate.
        // Started on a later turn of the event thread, once the caller has set the id the saved
        // draft is reloaded by.
        AccountingTemplate template = accountingTemplate != null ? accountingTemplate : o.getClientInvoiceTemplate();
        o.setClientInvoiceTemplate(template);
        SwingUtilities.invokeLater(() -> startTask(labels.getString("DISPLAY_INVOICES_STATUS_MESSAGE"), new DisplayInvoicesTask(this, o, client, false, null, false, null, false, false, template), true));
    }

    @Override
    public void openOrderDialog(ClientOrder clientOrder, Client c, boolean includeDetails, Object callback, boolean singleCopy, List insurers, boolean sendEmail, boolean saveToFile)
    {
        // The order's invoice is shown for printing with the order's invoice template.
        startTask(labels.getString("DISPLAY_INVOICES_STATUS_MESSAGE"), new DisplayInvoicesTask(this, clientOrder, c, includeDetails, (ResultPanel) callback, singleCopy, insurers, sendEmail, saveToFile, clientOrder.getClientInvoiceTemplate()), true);
    }

    @Override
    public void openOrderEditor(ClientOrder clientOrder, Client client, boolean includeDetails, Object callback, boolean singleCopy, List filters, boolean sendEmail, boolean saveToFile)
    {
        // the print/view/e-mail/fax items of the insurer sales history and the claim lists: the
        // order's invoice, for the insurers filtered on when given
        editOrder(clientOrder, client, includeDetails, callback, singleCopy, filters, sendEmail, saveToFile);
    }

    @Override
    public void openOrderForInsurer(ClientOrder clientOrder, Insurer selectedInsurer, ResultCallback owner)
    {
        processOrderForInsurer(clientOrder, selectedInsurer, owner);
    }

    @Override
    public void openOrderPanel(ClientOrder clientOrder, Client client, boolean flag1, ResultCallback resultCallback, boolean isNewOrder, List arrayList, boolean flag2, boolean flag3)
    {
        openTab(labels.getString("ORDER_ITEMS_TAB_TITLE"), new com.norvaza.oms.gui.order.OrderItemsPanel(this, client, clientOrder, flag1, isNewOrder, flag2, flag3));
    }

    @Override
    public void openPatientForm(ReportTemplate reportTemplate, Client client, PatientForm document)
    {
        // The stored form is rendered again with its report template for the client.
        Map params = new HashMap();
        params.put("client", client);
        startTask(labels.getString("REPORT_RENDER_STATUS_MESSAGE"), new ReportRenderTask(this, reportTemplate, params, document, (InputStream) null), true);
    }

    @Override
    public void openPayment(Long transactionId, ResultCallback callback)
    {
        // In the insurer ledger a type 2 transaction is a return order credited to the insurer.
        startTask(labels.getString("GET_RETURN_ORDER_STATUS_MESSAGE"), new GetReturnOrderTask(this, transactionId.longValue(), callback), true);
    }

    @Override
    public void openPaymentDialog(Client client, Object descriptionText, BigDecimal balance, ClientOrder order, Object subtitleText, boolean showPaymentReceipt, boolean showInvoice, Object resultCallback)
    {
        receiveClientPayment(client, descriptionText, balance, order, subtitleText, showPaymentReceipt, showInvoice, (ResultCallback) resultCallback);
    }

    @Override
    public void openPdfDocument(GenericPatientDocument document, Client client)
    {
        startTask(labels.getString("OPEN_DOCUMENT_STATUS_MESSAGE"), new OpenDocumentTask(this, document, client), true);
    }

    @Override
    public void openPrescription()
    {
        // The clinic's outbound faxes (privilege 56).
        openTab(labels.getString("FAX_LIST_PANEL_TITLE"), new com.norvaza.oms.gui.documents.FaxListPanel(this, TransmittedDocument.TransmissionType.FAX));
    }

    @Override
    public void openReceivePayment(long id, boolean flag, ResultCallback self)
    {
        // The client's unapplied payments come first: the caller offers to apply them before a
        // new payment is received.
        startTask(labels.getString("UNAPPLIED_CLIENT_PAYMENTS_STATUS_MESSAGE"), new UnappliedClientPaymentsTask(this, id, self), true);
    }

    @Override
    public void openReceivePaymentDialog(Client client, Object descriptionText, BigDecimal balance, ClientOrder clientOrder, Object subtitleText, boolean showPaymentReceipt, boolean showInvoice, ResultCallback resultCallback)
    {
        receiveClientPayment(client, descriptionText, balance, clientOrder, subtitleText, showPaymentReceipt, showInvoice, resultCallback);
    }

    @Override
    public void openReturnEditor(ReturnOrder returnOrder, Client client, ResultCallback resultCallback, boolean flag, Insurer insurer)
    {
        // The return's credit memo for the insurer opens as a merged document.
        startTask(labels.getString("RETURN_ORDER_DOCUMENT_STATUS_MESSAGE"), new ReturnOrderDocumentTask(this, globalSettings.getDefaultWordCreditMemoTemplate(), client, insurer, returnOrder, flag, (ResultPanel) resultCallback), true);
    }

    @Override
    public void openReturnItemsDialog(Client client, ClientOrder clientOrder, PropertyChangeListener propertyChangeListener)
    {
        startTask(labels.getString("RELOAD_CLIENT_ORDER_STATUS_MESSAGE"), new ReloadClientOrderTask(this, clientOrder, client, propertyChangeListener), true);
    }

    @Override
    public void openReturnOrder(Client client, ReturnOrder returnOrder, Boolean editable)
    {
        startTask(labels.getString("RETURN_ORDER_TAB_STATUS_MESSAGE"), new ReturnOrderTabTask(this, returnOrder, editable, client), true);
    }

    @Override
    public void openReturnOrderDialog(Client client, ReturnOrder returnOrder, boolean flag)
    {
        // The return opens in its own tab, editable or read-only.
        startTask(labels.getString("RETURN_ORDER_TAB_STATUS_MESSAGE"), new ReturnOrderTabTask(this, returnOrder, Boolean.valueOf(flag), client), true);
    }

    @Override
    public void openSmsMessaging(Integer integer)
    {
        // The conversations of all clients, in the one SMS Messaging tab.
        openOrSelectTab(labels.getString("SMS_MESSAGING_PANEL_TITLE"), () -> new com.norvaza.oms.gui.sms.SmsMessagingPanel(this, null, null));
    }

    @Override
    public void openStockOrder(StockOrder stockOrder, ResultCallback resultCallback)
    {
        // A stock order is placed for the location the user works at.
        openTab(labels.getString("ORDER_STOCK_AID_TAB_TITLE"), new com.norvaza.oms.gui.order.OrderStockAidPanel(stockOrder, this, currentLocation, true, null));
    }

    @Override
    public void openSubView(Integer integer)
    {
        // The tasks badge opens the user's own recalls on the given tab.
        openRecalls(true, integer);
    }

    @Override
    public void openTab(String stringValue, TargetedClientInformation client, ChatConversation conversation)
    {
        omsClient.receiveConversation(conversation);
    }

    @Override
    public void openTargetedClient(TargetedClientInformation info)
    {
        showAppointment(info);
    }

    @Override
    public void openTransaction(Object insurerId, ClientARTransaction transaction, ResultCallback listener)
    {
        startTask(labels.getString("FETCH_AR_TRANSACTIONS_HISTORY_STATUS_MESSAGE"), new FetchARTransactionsHistoryTask(this, (InsurerID) insurerId, transaction, listener), true);
    }

    @Override
    public void openTransaction(int number, Long transactionId, Object toId, Object insurer, ResultCallback callback)
    {
        startTask(labels.getString("RETRIEVE_AR_TRANSACTION_HISTORY_STATUS_MESSAGE"), new RetrieveARTransactionHistoryTask(this, number, transactionId.longValue(), (Long) toId, (Insurer) insurer, callback), true);
    }

    @Override
    public void openTransactionDetails(AccountingSynchronizationTransaction selectedTransaction, ResultCallback resultCallback)
    {
        startTask(labels.getString("RETRIEVE_AR_TRANSACTION_HISTORY_STATUS_MESSAGE"), new RetrieveARTransactionHistoryTask(this, selectedTransaction.getMessageTypeId(), selectedTransaction.getTransactionId(), null, null, resultCallback), true);
    }

    @Override
    public void openTrip()
    {
        throw new UnsupportedOperationException("openTrip");
    }

    @Override
    public void openView(int number)
    {
        showModule(number);
    }

    @Override
    public void openWriteOff(InsurerCredit insurerCredit, Insurer insurer, ClientOrder clientOrder)
    {
        // The write-off report of an insurer credit opens for the client the credit names.
        startTask(labels.getString("CLIENT_LOAD_STATUS_MESSAGE"), new ServiceCallTask(this, () -> omsService.getClient(new ClientID((int) insurerCredit.getBranchId(), insurerCredit.getClientId())), new ResultCallback()
        {
            @Override
            public void handleSuccess(Object result)
            {
                startTask(labels.getString("CREDIT_DOCUMENT_VIEW_STATUS_MESSAGE"), new CreditDocumentViewTask(GUIController.this, globalSettings.getDefaultWordCreditMemoTemplate(), (Client) result, insurerCredit, insurer, null), true);
            }

            @Override
            public void handleError()
            {
                // The task has shown the error; nothing opens.
            }
        }), true);
    }

    @Override
    public void printPurchaseOrder(StockOrder selectedOrder, long manufacturerId, ResultCallback resultCallback)
    {
        // The stock order browser's Print Purchase Order: the order's purchase order for its manufacturer.
        startTask(labels.getString("PRINT_PURCHASE_ORDER_STATUS_MESSAGE"), new PrintPurchaseOrderTask(this, selectedOrder, manufacturerId, (ResultPanel) resultCallback), true);
    }

    @Override
    public void panelChanged(ResultCallback resultCallback)
    {
        startTask(labels.getString("RETRIEVE_DISCOUNT_REASONS_STATUS_MESSAGE"), new RetrieveDiscountReasonsTask(this, resultCallback), true);
    }

    @Override
    public CompositeQuery parseTargetingCriteria(String targetingCriteria)
    {
        // The inverse of toTargetingCriteria: the serialized query, Base64 encoded.
        if (targetingCriteria == null || targetingCriteria.isEmpty()) {
            return null;
        }
        try (java.io.ObjectInputStream in = new java.io.ObjectInputStream(new ByteArrayInputStream(java.util.Base64.getDecoder().decode(targetingCriteria)))) {
            return (CompositeQuery) in.readObject();
        } catch (Exception e) {
            throw new IllegalArgumentException("Unreadable targeting criteria", e);
        }
    }

    @Override
    public void performAction(long id, long depositId, Object optionalId, Object description, boolean flag, ResultCallback dispatcher)
    {
        // The transaction (message type and id) is put in line for the accounting synchronization.
        startTask(labels.getString("UPDATE_SYNC_REQUESTED_STATUS_MESSAGE"), new UpdateSyncRequestedTask(this, id, depositId, (Long) optionalId, (String) description, flag, dispatcher), true);
    }

    @Override
    public void performBulkAction(List items, ResultCallback callback)
    {
        // The selected recalls become active again.
        startTask(labels.getString("REACTIVATE_RECALLS_STATUS_MESSAGE"), new ReactivateRecallsTask(this, items, callback), true);
    }

    @Override
    public void performMailMerge(MailMergeRequest request, boolean showStatus, boolean suppressError, Object resultCallback)
    {
        // The merge runs on the report server: the request goes to its queue.
        startTask(labels.getString("SEND_REPORT_REQUEST_STATUS_MESSAGE"), new SendReportRequestTask(this, request, showStatus, suppressError, (ResultCallback) resultCallback), false);
    }

    @Override
    public void performRecallAction(String recallId, ResultCallback callback)
    {
        startTask(labels.getString("GET_CLIENT_RECALL_STATUS_MESSAGE"), new GetClientRecallTask(this, recallId, callback), true);
    }

    @Override
    public void performRecallActions(List recalls, ResultCallback callback)
    {
        startTask(labels.getString("GET_CLIENT_RECALLS_STATUS_MESSAGE"), new GetClientRecallsTask(this, recalls, callback), true);
    }

    @Override
    public void prepareAttachment(GenericPatientDocument nextDocument, Client client, boolean flag)
    {
        // The picked attachment gets its stored content; a word processor document goes as PDF
        // where the message asks for it.
        try
        {
            byte[] content = omsService.retrieveDocumentContent(nextDocument, currentUser.getUsername());
            if (flag && com.norvaza.oms.common.repository.DocumentTypes.saveAsPDFTypes.contains(com.norvaza.oms.common.repository.DocumentTypes.getDocumentType(nextDocument.getDocumentType())))
            {
                content = com.norvaza.oms.common.OMSUtil.convertDocumentToPDF(content);
                nextDocument.setDocumentType(com.norvaza.oms.common.repository.DocumentTypes.getDocumentTypeString(com.norvaza.oms.common.repository.DocumentType.PDF));
            }
            nextDocument.setContent(content);
        }
        catch (com.norvaza.oms.common.exception.document.GenericDocumentException e)
        {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    @Override
    public void prepareBackdateCheck(ClientRefund clientRefund)
    {
        latestTransactionDate = getARTransactionDate(clientRefund);
    }

    @Override
    public void prepareClientRefund(ClientRefund clientRefund)
    {
        // The payment refund dialog's date check, as the refund dialog's.
        prepareBackdateCheck(clientRefund);
    }

    @Override
    public void prepareMergeDocument(Document file)
    {
        OMSClient.prepareMergeDocument(file);
    }

    @Override
    public void printCampaignMergeDocuments(List clientMergeTemplateIds, String mergeKey, boolean allCampaignTemplateIdsMatch, List selectedCampaigns)
    {
        // The campaigns' letters go to the merge server in one request: each print template with the
        // campaigns that use it (a campaign without one has no letter); the merged letters come back
        // as one document, titled with the template when all the campaigns share it.
        startTask(labels.getString("CORRESPONDENCE_DISPLAY_STATUS_MESSAGE"), new ServiceCallTask(this, () -> {
            Map templateIds = new java.util.LinkedHashMap();
            Map templates = new HashMap();
            String title = labels.getString("MAIL_MERGE_TAB_TITLE");
            for (Pair<Long, MergeTemplate> campaign : (List<Pair<Long, MergeTemplate>>) clientMergeTemplateIds)
            {
                MergeTemplate template = Pair.get2(campaign);
                if (template != null)
                {
                    if (!templates.containsKey(template.getRepositoryID()))
                    {
                        templates.put(template.getRepositoryID(), generateMergeTemplate(template, true));
                        templateIds.put(template.getRepositoryID(), new java.util.LinkedList());
                    }
                    ((List) templateIds.get(template.getRepositoryID())).add(Pair.get1(campaign));
                    title = allCampaignTemplateIdsMatch ? template.getTitle() : title;
                }
            }
            return templates.isEmpty() ? null : new MailMergeRequest("targetedClients", title, templateIds, templates, null, new HashMap(), mergeKey);
        }, new ResultCallback()
        {
            public void handleSuccess(Object request)
            {
                if (request != null)
                {
                    submitMailMerge((MailMergeRequest) request, true, false, null);
                }
            }

            public void handleError()
            {
            }
        }), true);
    }

    @Override
    public void printClientAidReport(ClientAid ca, Map params, ReportTemplate template, boolean flag)
    {
        // The aid's order joins the report parameters (and the client, when missing), then the
        // report is shown.
        startTask(labels.getString("CLIENT_ORDER_LOAD_TASK2_STATUS_MESSAGE"), new ClientOrderLoadTask2(this, new HearingAidID(ca.getId()), flag, params, template), true);
    }

    @Override
    public void printClientLabels(TargetedClientInformation[] mlClients, Long longValue, String stringValue, Object template, boolean commercial)
    {
        // The campaign's mailing: the user picks the letter (an automated campaign's own print
        // template first) and its signer, and the letter is merged for the campaign's clients.
        showMergeTemplates(mlClients, longValue, stringValue, (MergeTemplate) template, commercial);
    }

    @Override
    public void printClientSummary(ClientID targetedClientInformation, ResultCallback resultCallback)
    {
        // The full client comes back to the summary panel, which opens the summary report.
        startTask(labels.getString("CLIENT_LOAD_STATUS_MESSAGE"), new ServiceCallTask(this, () -> omsService.getClient(targetedClientInformation), resultCallback), true);
    }

    @Override
    public void printDocuments(List documents, TargetedClientInformation targetedClientInformation)
    {
        // The merged document viewer's Email Other, once the document is archived: the user picks whom to e-mail it to.
        showDocumentsForEmail(withContent(documents), targetedClientInformation);
    }

    @Override
    public void printMergeTemplate(TargetedClientInformation[] clients, Object recipient, MergeTemplate mergeTemplate, Object body, User fitter, Object campaignId, Map templateSpecificParams, Object mergeKey, boolean flag)
    {
        // The template is merged for the clients, signed by the fitter, and shown for printing.
        startTask(labels.getString("CORRESPONDENCE_DISPLAY_STATUS_MESSAGE"), new CorrespondenceDisplayTask(this, fitter, mergeTemplate, clients, templateSpecificParams, (Person) recipient, (Long) campaignId, (String) mergeKey, (CorrespondenceBody) body), true);
    }

    @Override
    public void printPatientDocument(GenericPatientDocument selectedItem)
    {
        startTask(labels.getString("PRINT_DOCUMENT_STATUS_MESSAGE"), new PrintDocumentTask(this, null, false, selectedItem), true);
    }

    @Override
    public void deleteClientPaymentWithApplications(ClientPayment selectedTransaction, ResultCallback listener)
    {
        startTask(labels.getString("DELETE_CLIENT_PAYMENT_STATUS_MESSAGE"), new DeleteClientPaymentTask(this, selectedTransaction, listener), true);
    }

    @Override
    public void printPdf(PDF hcfaPdf, String description, Object document, boolean flag)
    {
        startTask(labels.getString("PRINT_DOCUMENT_STATUS_MESSAGE"), new PrintDocumentTask(this, hcfaPdf, flag, (GenericDocument) document), true);
    }

    @Override
    public void printRecalls(List list)
    {
        // The recalls selected in the recall list, one row each.
        Map params = new HashMap();
        params.put("dataObjects", list);
        params.put("globalSettings", globalSettings);
        params.put("REPORT_RESOURCE_BUNDLE", labels);
        ReportTemplate template = new ReportTemplate();
        template.setDescription(labels.getString("RECALLS_PANEL_TITLE"));
        template.setFilename("com/norvaza/oms/reporting/jasper/reports/recalls.jasper");
        printReport(template, params);
    }

    @Override
    public void printReport(ReportTemplate template, Map reportData)
    {
        startTask(labels.getString("REPORT_RENDER_STATUS_MESSAGE"), new ReportRenderTask(this, template, reportData, (PatientForm) null, (InputStream) null), true);
    }

    @Override
    public void printReport(ReportTemplate template, Map documentProperties, Object form, Object templateStream)
    {
        startTask(labels.getString("REPORT_RENDER_STATUS_MESSAGE"), new ReportRenderTask(this, template, documentProperties, (PatientForm) form, (InputStream) templateStream), true);
    }

    @Override
    public void deleteReturnOrderWithApplications(ReturnOrder selectedTransaction, ResultCallback listener)
    {
        startTask(labels.getString("RETURN_ORDER_DELETE_STATUS_MESSAGE"), new ReturnOrderDeleteTask(this, selectedTransaction, listener), true);
    }

    @Override
    public void printTargetedClients(TargetedClientInformation[] tcis, long itemId, String stringValue, Object template, boolean commercial)
    {
        // An automated campaign's letters: printed as any campaign's mailing.
        printClientLabels(tcis, itemId, stringValue, template, commercial);
    }

    @Override
    public void processAslInvoice(ClientOrder_IT orderIT, Client client, boolean includeDetails, ResultCallback panel, boolean singleCopy, List arrayList, boolean sendEmail, boolean saveToFile)
    {
        // The ASL order's invoice is shown with the order's invoice template.
        startTask(labels.getString("DISPLAY_INVOICES_STATUS_MESSAGE"), new DisplayInvoicesTask(this, orderIT, client, includeDetails, (ResultPanel) panel, singleCopy, arrayList, sendEmail, saveToFile, orderIT.getClientInvoiceTemplate()), true);
    }

    @Override
    public void processCampaigns(List selectedCampaigns, ResultCallback resultCallback)
    {
        // The campaigns list's Delete: the selected campaigns are deleted.
        deleteMarketingCampaigns(selectedCampaigns, resultCallback);
    }

    @Override
    public void processClientOrder(Client client, ClientOrder clientOrder, ResultCallback resultCallback)
    {
        // The order's prescriber and fitter are edited in their own tab.
        openTab(labels.getString("PRESCRIBER_FITTER_DETAILS_TAB_TITLE"), new com.norvaza.oms.gui.order.PrescriberFitterDetailsPanel(this, client, clientOrder, true, resultCallback));
    }

    @Override
    public void processDepositGateway(ClientPayment depositPayment, Client creditReceiver, Object objectValue)
    {
        // a deposit recorded without the card gateway is completed as any such payment
        completePayment(depositPayment, creditReceiver, objectValue);
    }

    @Override
    public void processDepositRefund(ClientPayment depositPayment, String memo, List invoiceApplications, long tripId, ResultCallback resultCallback)
    {
        startTask(labels.getString("CLIENT_PAYMENT_UPDATE_STATUS_MESSAGE"), new ClientPaymentUpdateTask(this, depositPayment, memo, invoiceApplications, tripId, resultCallback), true);
    }

    @Override
    public void processIntegratedPayment(Client creditReceiver, ClientOrder clientOrder, ClientPayment depositPayment, ResultCallback resultCallback)
    {
        // The deposit is charged through the location's integrated payment gateway.
        com.norvaza.oms.gui.payment.ProcessPaymentDialog dialog = new com.norvaza.oms.gui.payment.ProcessPaymentDialog(GUIUtil.getOMSParentFrame(), true, this, creditReceiver, clientOrder, depositPayment, resultCallback);
        dialog.setVisible(true);
    }

    @Override
    public void processMarketingCampaign(MarketingCampaign campaign)
    {
        // The query has made the campaign's members: its open tab turns to them.
        java.awt.Component tab = omsClient.getTabbedPane().getSelectedComponent();
        if (tab instanceof com.norvaza.oms.gui.admin.marketing.CombinedMarketingPanel)
        {
            ((com.norvaza.oms.gui.admin.marketing.CombinedMarketingPanel) tab).activateTab();
        }
    }

    @Override
    public void processMiscCredit(ClientMiscCredit newCredit, Client client)
    {
        com.norvaza.oms.gui.accounting.EditMiscCreditDialog dialog = new com.norvaza.oms.gui.accounting.EditMiscCreditDialog(GUIUtil.getOMSParentFrame(), true, this, client, newCredit);
        dialog.setVisible(true);
    }

    @Override
    public void processNewAidOrder(ClientOrderID clientOrder, ResultCallback resultCallback)
    {
        startTask(labels.getString("CLIENT_ORDER_LOAD_STATUS_MESSAGE"), new ClientOrderLoadTask(this, clientOrder, resultCallback), true);
    }

    @Override
    public void processOrder(ClientOrder clientOrder, Client client, boolean validated, ResultCallback resultPanel, boolean autoPreserveOrderNumber, List orderSupplier, boolean printAndSave, boolean flag)
    {
        // The processed order's invoice is shown with the order's invoice template.
        startTask(labels.getString("DISPLAY_INVOICES_STATUS_MESSAGE"), new DisplayInvoicesTask(this, clientOrder, client, validated, (ResultPanel) resultPanel, autoPreserveOrderNumber, orderSupplier, printAndSave, flag, clientOrder.getClientInvoiceTemplate()), true);
    }

    @Override
    public void processOrderForInsurer(ClientOrder clientOrder, Insurer insurer, ResultCallback resultCallback)
    {
        // the insurer's open amount on the order is written off with a misc credit against it
        com.norvaza.oms.gui.accounting.CreditIssueDialog dialog = new com.norvaza.oms.gui.accounting.CreditIssueDialog(insurer, clientOrder, resultCallback, this, GUIUtil.getOMSParentFrame(), true);
        dialog.setVisible(true);
    }

    @Override
    public void processRepairOrder(ClientOrder order, Client client)
    {
        throw new UnsupportedOperationException("processRepairOrder");
    }

    @Override
    public void processRepairOrder(ClientOrder clientOrder, ClientAid clientAid, boolean isNewOrder, boolean showServiceReportFlag, ResultCallback resultCallback)
    {
        // A saved repair order's default document: the repair order form (the repairOrder
        // template) filled with the order and the aid sent for repair; it is the client's document,
        // which names him and which the report tab archives or sends for him.
        Map parameters = new HashMap();
        // the screen's copy of a new order is dated by the server as it is stored
        if (clientOrder.getOrderDate() == null && clientOrder.getOrderId() != 0)
        {
            clientOrder.setOrderDate(omsService.getClientOrder(new ClientOrderID(clientOrder.getOrderId())).getOrderDate());
        }
        parameters.put("clientOrder", clientOrder);
        parameters.put("clientAid", clientAid);
        parameters.put("client", omsService.getClient(clientOrder.getClientId()));
        printReport((ReportTemplate) OMSClient.getSpringContext().getBean("repairOrder"), parameters);
    }

    @Override
    public void processReturnOrder(ReturnOrder returnOrder, boolean deliverNow, ClientOrder order, Client client, ResultCallback parentPanel)
    {
        startTask(labels.getString("CREATE_RETURN_AND_UPDATE_ORDER_STATUS_MESSAGE"), new CreateReturnAndUpdateOrderTask(this, returnOrder, deliverNow, order, client, (ResultPanel) parentPanel), true);
    }

    @Override
    public void processReturnedAids(ReturnOrderID returnOrderID, Client client, boolean notify, Object template)
    {
        // Aids going back to the manufacturer: the manufacturer's credit return, from the template
        // given or the one the user picks.
        displayCreditReturn(returnOrderID, client, notify, (AccountingTemplate) template);
    }

    @Override
    public void processSavedOrder(ClientOrder order, Client client, boolean insuranceInvoiceNotNumbered, ResultCallback resultCallback, boolean singleCopy, List arrayList, boolean sendEmail, boolean saveToFile)
    {
        // The saved order's invoice is shown with the order's invoice template.
        startTask(labels.getString("DISPLAY_INVOICES_STATUS_MESSAGE"), new DisplayInvoicesTask(this, order, client, insuranceInvoiceNotNumbered, (ResultPanel) resultCallback, singleCopy, arrayList, sendEmail, saveToFile, order.getClientInvoiceTemplate()), true);
    }

    @Override
    public void processSelectedClients(Set selectedClientIds, ResultCallback callback, boolean multiSelect)
    {
        startTask(labels.getString("LOAD_CLIENTS_STATUS_MESSAGE"), new LoadClientsTask(this, selectedClientIds, callback), true);
    }

    @Override
    public void processSkippedMessage(SkippedMessage item, Object resultCallback)
    {
        // A skipped message that went through is no longer skipped.
        startTask(labels.getString("DELETE_SKIPPED_MESSAGE_STATUS_MESSAGE"), new DeleteSkippedMessageTask(this, item, (ResultCallback) resultCallback), true);
    }

    @Override
    public void processStockAids(List stockAids, int number, String notes, ResultCallback target)
    {
        startTask(labels.getString("STOCK_AID_STATE_STATUS_MESSAGE"), new StockAidStateTask(this, number, stockAids, notes, target), true);
    }

    @Override
    public void provisionNumber(SmsSendingNumber selectedNumber, Long tripId, Object configMap, Map tollFreeVerificationData, Map hostedNumberOrderInformation, Map newNumberOrderInformation, ResultCallback resultHandler)
    {
        startTask(labels.getString("SMS_SENDING_NUMBER_CREATION_STATUS_MESSAGE"), new SmsSendingNumberCreationTask(this, selectedNumber, tripId, (HashMap) configMap, (HashMap) tollFreeVerificationData, (HashMap) hostedNumberOrderInformation, (HashMap) newNumberOrderInformation, resultHandler), true);
    }

    @Override
    public void queueFax(FaxRecipient recipient, Client client, String subject, List documents, byte[] editedByte, int recipientId, ResultCallback resultCallback)
    {
        startTask(labels.getString("SEND_FAX_STATUS_MESSAGE"), new SendFaxTask(this, client, recipient, editedByte, recipientId, subject, resultCallback, documents), true);
    }

    @Override
    public void reassignRecalls(List recalls, ResultCallback resultCallback)
    {
        startTask(labels.getString("REASSIGN_RECALLS_STATUS_MESSAGE"), new ReassignRecallsTask(this, recalls, resultCallback), true);
    }

    @Override
    public void recallEvent(long eventId, long recurrenceId)
    {
        startTask(labels.getString("EVENT_HISTORY_LOAD_STATUS_MESSAGE"), new EventHistoryLoadTask(this, eventId, recurrenceId), true);
    }

    @Override
    public void receiveClientAids(String orderId, long accountingId, Client client, long manufacturerId, long tripId, Collection aidOrders, ResultCallback resultCallback1, ResultCallback resultCallback2, boolean modelFromOrder)
    {
        // The order's aids are received: order id and accounting id, manufacturer and location
        // go to the server with the aid orders.
        startTask(labels.getString("CLIENT_AID_RECEIVE_STATUS_MESSAGE"), new ClientAidReceiveTask(this, client, orderId, String.valueOf(accountingId), manufacturerId, tripId, aidOrders, modelFromOrder, resultCallback1, (ResultPanel) resultCallback2), true);
    }

    @Override
    public void receiveClientOrder(Object result, boolean editable, boolean newAid, ResultCallback callback)
    {
        startTask(labels.getString("CLIENT_ORDER_BILL_LOAD_STATUS_MESSAGE"), new ClientOrderBillLoadTask(this, result, editable, callback, newAid), true);
    }

    @Override
    public void receiveClientPayment(Client client, Object descriptionText, BigDecimal amount, ClientOrder clientOrder, Object subtitleText, boolean showPaymentReceipt, boolean showInvoice, ResultCallback resultCallback)
    {
        // The dialog records the payment on the order; the receipt and the invoice follow as asked.
        com.norvaza.oms.gui.order.ReceivePaymentDialog dialog = new com.norvaza.oms.gui.order.ReceivePaymentDialog(client, (String) descriptionText, null, null, amount, (String) subtitleText, this, clientOrder, GUIUtil.getOMSParentFrame(), true, null);
        dialog.setShowPaymentReceipt(showPaymentReceipt);
        dialog.setShowInvoice(showInvoice);
        if (resultCallback instanceof PropertyChangeListener)
        {
            dialog.addPropertyChangeListener((PropertyChangeListener) resultCallback);
        }
        dialog.setVisible(true);
    }

    @Override
    public void receiveInsurerPayment(Insurer insurer, Object descriptionText, BigDecimal bigDecimal, ClientOrder clientOrder, Object subtitleText, boolean showPaymentReceipt, boolean showInvoice, ResultCallback resultCallback)
    {
        // The insurer's payment is spread over the order's coverages once saved.
        com.norvaza.oms.gui.order.ReceivePaymentDialog dialog = new com.norvaza.oms.gui.order.ReceivePaymentDialog(insurer, (String) descriptionText, null, null, bigDecimal, (String) subtitleText, this, clientOrder, GUIUtil.getOMSParentFrame(), true, null);
        dialog.setShowPaymentReceipt(showPaymentReceipt);
        dialog.setShowInvoice(showInvoice);
        if (resultCallback instanceof PropertyChangeListener)
        {
            dialog.addPropertyChangeListener((PropertyChangeListener) resultCallback);
        }
        dialog.setVisible(true);
    }

    @Override
    public void issueCredit(Client client, ClientOrder order, ResultCallback listener)
    {
        // A credit is issued against the order's open balance.
        com.norvaza.oms.gui.accounting.IssueCreditDialog dialog = new com.norvaza.oms.gui.accounting.IssueCreditDialog(client, order, listener, this, GUIUtil.getOMSParentFrame(), true);
        dialog.setVisible(true);
    }

    @Override
    public void receivePayment(CreditReceiver receiver, Object descriptionText, Object amount, ClientOrder order, Object subtitleText, boolean refreshAfterApply, boolean creditExchanged, Object listener)
    {
        // Called from the apply-payment dialog: the new payment's dialog tells the same listener
        // of the change.
        com.norvaza.oms.gui.order.ReceivePaymentDialog dialog = new com.norvaza.oms.gui.order.ReceivePaymentDialog(receiver, (String) descriptionText, null, null, (BigDecimal) amount, (String) subtitleText, this, order, GUIUtil.getOMSParentFrame(), true, null);
        if (listener != null)
        {
            dialog.addPropertyChangeListener((PropertyChangeListener) listener);
        }
        dialog.setVisible(true);
    }

    @Override
    public void receivePayment(Client client, Object descriptionText, BigDecimal balance, ClientOrder clientOrder, Object subtitleText, boolean showInvoice, boolean showPaymentReceipt, ResultCallback resultCallback)
    {
        // The payment dialog opens with the amount due; the invoice and the receipt follow the
        // payment when asked for, and the caller hears of the recorded payment.
        com.norvaza.oms.gui.order.ReceivePaymentDialog dialog = new com.norvaza.oms.gui.order.ReceivePaymentDialog(client, (String) descriptionText, null, null, balance, (String) subtitleText, this, clientOrder, GUIUtil.getOMSParentFrame(), true, null);
        dialog.setShowInvoice(showInvoice);
        dialog.setShowPaymentReceipt(showPaymentReceipt);
        if (resultCallback instanceof PropertyChangeListener)
        {
            dialog.addPropertyChangeListener((PropertyChangeListener) resultCallback);
        }
        dialog.addWindowListenerToBringDialogToFront();
        dialog.setVisible(true);
    }

    @Override
    public void receiveStockAids(long id, long tripId, Collection hearingAids, boolean received, ResultCallback resultCallback)
    {
        startTask(labels.getString("RECEIVE_STOCK_AIDS_STATUS_MESSAGE"), new ReceiveStockAidsTask(this, id, tripId, hearingAids, received, resultCallback), true);
    }

    @Override
    public void receiveStockOrder(Object result, boolean editable, boolean flag, ResultCallback callback, ResultCallback stockCallback)
    {
        // The stock order is received against a new manufacturer's bill when one is to be
        // entered; the caller hears that the order can be received before the panel opens.
        StockOrder stockOrder = (StockOrder) result;
        ManufacturerBill bill = null;
        if (editable)
        {
            try
            {
                bill = (ManufacturerBill) Class.forName(labels.getString("MANUFACTURER_BILL_OBJECT_CLASS")).getDeclaredConstructor().newInstance();
            }
            catch (Exception e)
            {
                OMSClient.logErrorWithCause("Unable to instantiate region-specific variant of ManufacturerBill object", e);
                bill = new ManufacturerBill();
            }
            bill.setBranchId((int) currentUser.getBranchId());
        }
        callback.handleSuccess(null);
        openTab(labels.getString("RECEIVE_STOCK_PANEL_TITLE"), new com.norvaza.oms.gui.order.ReceiveStockOrderPanel(stockOrder, bill, flag, this, (ResultPanel) stockCallback));
    }

    @Override
    public void receiveThirdPartyPayment(ClientOrderID clientOrderID, ResultCallback resultCallback)
    {
        startTask(labels.getString("CLIENT_ORDER_LOAD_STATUS_MESSAGE"), new ClientOrderLoadTask(this, clientOrderID, resultCallback), true);
    }

    @Override
    public void recordJournalEntry(ClientARJournalEntry entry, ResultCallback callback)
    {
        startTask(labels.getString("CREATE_CLIENT_AR_JOURNAL_ENTRY_STATUS_MESSAGE"), new CreateClientARJournalEntryTask(this, entry, callback), true);
    }

    @Override
    public void recordPayment(ARTransaction payment)
    {
        latestTransactionDate = getARTransactionDate(payment);
    }

    @Override
    public void recordPayment(Client client, Object order, ClientPayment_IL clientPayment2, Object financingPayment, ResultCallback resultCallback)
    {
        startTask(labels.getString("RECEIVE_PAYMENT_STATUS_MESSAGE"), new ReceivePaymentTask(this, client, (ClientOrder) order, clientPayment2, (FinancingPayment) financingPayment, resultCallback), true);
    }

    @Override
    public Object referralSettings()
    {
        // The clinic's settings hold the referrer types and referral sources orders name.
        return globalSettings;
    }

    @Override
    public void refresh(boolean flag1, boolean flag2)
    {
        throw new UnsupportedOperationException("refresh");
    }

    @Override
    public void refreshAccounting()
    {
        // An accounting change made elsewhere: each open accounting synchronization reloads.
        JTabbedPane tabs = omsClient.getTabbedPane();
        for (int i = 0; i < tabs.getTabCount(); i++)
        {
            if (tabs.getComponentAt(i) instanceof com.norvaza.oms.gui.accounting.batch.quickbooks.QuickbooksAccountingSyncPanel)
            {
                loadAccountingSyncData((ResultCallback) tabs.getComponentAt(i));
            }
        }
    }

    @Override
    public void refreshBrowser(ResultCallback resultCallback)
    {
        startTask(labels.getString("UNDELIVERED_ORDERS_LOAD_STATUS_MESSAGE"), new UndeliveredOrdersLoadTask(this, (ResultPanel) resultCallback), true);
    }

    @Override
    public void refreshClient()
    {
        // The selected client's open file is loaded again from the server.
        if (selectedClient != null)
        {
            omsClient.refreshClient((ClientID) selectedClient, true);
        }
    }

    @Override
    public void refreshClient(Client client, ResultCallback owner)
    {
        startTask(labels.getString("FETCH_CLIENT_STATUS_MESSAGE"), new FetchClientTask(this, client, owner), true);
    }

    @Override
    public void refreshClientGroup(ClientGroup clientGroup, ResultCallback resultCallback)
    {
        // The group's members, loaded again.
        showGenericListItem(clientGroup, resultCallback);
    }

    @Override
    public void refreshClientOrder(ClientOrder selectedTransaction, Client creditReceiver, boolean flag1, Object objectValue, boolean flag2, List arrayList, boolean flag3, boolean flag4)
    {
        // The client's file is loaded again so its sales history shows the order as applied.
        omsClient.refreshClient((ClientID) creditReceiver, true);
    }

    @Override
    public void refreshClients()
    {
        // The clients the browser loaded last become the controller's client list.
        clientList = selectedClients != null ? new ArrayList(selectedClients) : null;
    }

    @Override
    public void refreshComponent(Component component)
    {
        if (component instanceof javax.swing.JComponent)
        {
            ((javax.swing.JComponent) component).revalidate();
        }
        component.repaint();
    }

    @Override
    public void refreshCurrentView()
    {
        // The screen shown in the main window is laid out and painted again.
        java.awt.Component view = omsClient.getTabbedPane().getSelectedComponent();
        if (view != null)
        {
            view.revalidate();
            view.repaint();
        }
    }

    @Override
    public void refreshItems(ResultCallback resultCallback)
    {
        startTask(labels.getString("VIDEO_CONFERENCE_PLATFORMS_STATUS_MESSAGE"), new VideoConferencePlatformsTask(this, resultCallback), true);
    }

    @Override
    public void refreshMarketingCampaign(MarketingCampaign selectedItem, boolean flag)
    {
        // The automated campaign opens with its targeting and details tabs, for users restricted to their locations.
        openTab(labels.getString("COMBINED_MARKETING_TAB_TITLE"), new com.norvaza.oms.gui.admin.marketing.CombinedMarketingPanel_LocationRestricted(this, selectedItem, flag));
    }

    @Override
    public void refreshMarketingNotifications()
    {
        // The toolbar badge counts the campaigns the refresh task has just put in the settings.
        setMarketingCampaignDtoList(new ArrayList<MarketingCampaignDto>(globalSettings.getMarketingCampaigns()));
    }

    @Override
    public void refreshMenus()
    {
        // The templates menu is the main window's menu that follows the session's data.
        omsClient.refreshMergeTemplates();
    }

    @Override
    public void refreshNextAppointments()
    {
        // Each client's earliest appointment of the coming year, keyed as the lists and the event
        // dialog read it ("branch_client"); the map is filled in place, as the client and recall
        // lists and the calendar hold it, and its listeners are told.
        Calendar now = Calendar.getInstance();
        Calendar end = (Calendar) now.clone();
        end.add(Calendar.YEAR, 1);
        nextAppointmentMap.clear();
        for (Object item : omsService.retrieveEvents(now, end, null, false, false, null))
        {
            EventInformation event = (EventInformation) item;
            String key = event.getClientId() == null ? null : new ClientID(currentUser.getBranchId(), event.getClientId()).getEntityCategory();
            EventInformation next = key == null ? null : (EventInformation) nextAppointmentMap.get(key);
            if (key != null && event.getStartDate().after(now) && (next == null || event.getStartDate().before(next.getStartDate())))
            {
                nextAppointmentMap.put(key, event);
            }
        }
        if (SchedulingMainPanel.getInstance() != null)
        {
            SchedulingMainPanel.getInstance().setNextAppointmentMap(nextAppointmentMap);
        }
        firePropertyChange(nextAppointmentMapKey, null, nextAppointmentMap);
    }

    @Override
    public void refreshOrder(ClientOrder order, Client receiver, boolean flag1, Object objectValue, boolean flag2, List arrayList, boolean flag3, boolean flag4)
    {
        // The client's file is loaded again so its sales history shows the order as applied.
        omsClient.refreshClient((ClientID) receiver, true);
    }

    @Override
    public void refreshPanel(Component component)
    {
        // The setup list of appointment types loads the event types again; any other panel is
        // laid out and painted again with what it holds.
        if (component instanceof com.norvaza.oms.gui.admin.scheduling.EventTypeListPanel)
        {
            startTask(labels.getString("FETCH_SCHEDULING_EVENT_TYPES_STATUS_MESSAGE"), new FetchSchedulingEventTypesTask(this, (ResultCallback) component), true);
        }
        else
        {
            component.revalidate();
            component.repaint();
        }
    }

    @Override
    public void refreshQboAccessToken()
    {
        // QuickBooks Online's expired access token is renewed with the refresh token, and the new
        // tokens are stored with the clinic's QuickBooks settings.
        try
        {
            com.intuit.oauth2.config.OAuth2Config config = new com.intuit.oauth2.config.OAuth2Config.OAuth2ConfigBuilder(globalSettings.getQBOClientId(), globalSettings.getQBOClientSecret())
                    .callDiscoveryAPI(globalSettings.isQBOSandboxSystem() ? com.intuit.oauth2.config.Environment.SANDBOX : com.intuit.oauth2.config.Environment.PRODUCTION).buildConfig();
            com.intuit.oauth2.data.BearerTokenResponse tokens = new com.intuit.oauth2.client.OAuth2PlatformClient(config).refreshToken(globalSettings.getRefreshToken());
            globalSettings.setAccessToken(tokens.getAccessToken());
            globalSettings.setRefreshToken(tokens.getRefreshToken());
            globalSettings.setAccessTokenExpirationDate(new Date(System.currentTimeMillis() + tokens.getExpiresIn().longValue() * 1000L));
            globalSettings.setRefreshTokenExpirationDate(new Date(System.currentTimeMillis() + tokens.getXRefreshTokenExpiresIn().longValue() * 1000L));
            SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm");
            format.setTimeZone(globalSettings.getClinicTimeZone());
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("realmId", globalSettings.getRealmId());
            params.put("accessToken", globalSettings.getAccessToken());
            params.put("accessTokenExpirationDate", format.format(globalSettings.getAccessTokenExpirationDate()));
            params.put("refreshToken", globalSettings.getRefreshToken());
            params.put("refreshTokenExpirationDate", format.format(globalSettings.getRefreshTokenExpirationDate()));
            params.put("authCode", null);
            omsService.updateQuickBooksConfigSettings(params);
        }
        catch (com.intuit.oauth2.exception.OAuthException e)
        {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    @Override
    public void refreshRepairTypes(ResultCallback resultCallback)
    {
        startTask(labels.getString("RETRIEVE_REPAIR_TYPES_STATUS_MESSAGE"), new RetrieveRepairTypesTask(this, resultCallback), true);
    }

    @Override
    public void refreshRepositoryDocument(String repositoryID, boolean active, boolean force, ResultCallback menuItem)
    {
        // A shared template saved as a local copy: before the copy is made (the dialog waits, and
        // shows a failure), the shared one is set inactive, so that its title is free for the copy.
        omsService.updateMergeTemplateActiveStatus(repositoryID, active, force, currentUser.getUserId());
        OMSClient.getMergeTemplateByRepositoryId(repositoryID).setActive(active);
    }

    @Override
    public void refreshState(boolean flag)
    {
        setInterfaceEnabled(flag);
    }

    @Override
    public void refundPayment(Client client, ReturnOrder returnOrder, ClientPayment paymentToReverse, boolean newReturn, Object financingRefund, Object objectValue2, ResultCallback resultCallback)
    {
        // The return's credit is refunded; with a payment to reverse, the refund goes back
        // through that payment.
        com.norvaza.oms.gui.accounting.IssueRefundDialog dialog = new com.norvaza.oms.gui.accounting.IssueRefundDialog(GUIUtil.getOMSParentFrame(), true, this, client, returnOrder, paymentToReverse, paymentToReverse != null, (FinancingRefund) financingRefund);
        dialog.setVisible(true);
    }

    @Override
    public void refundReturnOrder(ReturnOrderID returnOrderID, Client client, boolean newReturn, Object financingRefund)
    {
        // The return is loaded and its credit refunded to the client.
        startTask(labels.getString("GET_RETURN_ORDER_STATUS_MESSAGE"), new GetReturnOrderTask(this, returnOrderID.getOrderId(), new ResultCallback()
        {
            @Override
            public void handleSuccess(Object result)
            {
                refundPayment(client, (ReturnOrder) result, null, newReturn, financingRefund, null, null);
            }

            @Override
            public void handleError()
            {
                log.info("Return order " + returnOrderID.getOrderId() + " not refunded");
            }
        }), true);
    }

    @Override
    public void regenerateInvoices(ClientID cli, AccountingTemplate invoiceTemplate, ResultCallback resultCallback)
    {
        startTask(labels.getString("UPDATE_CLIENT_INVOICE_TEMPLATE_STATUS_MESSAGE"), new UpdateClientInvoiceTemplateTask(this, cli, invoiceTemplate, (ResultPanel) resultCallback), true);
    }

    @Override
    public void registerPanel(ResultCallback resultCallback)
    {
        // The panel's revenue groups are loaded again.
        startTask(labels.getString("RETRIEVE_REVENUE_GROUPS_STATUS_MESSAGE"), new RetrieveRevenueGroupsTask(this, resultCallback), true);
    }

    @Override
    public void registerSmsCallback(boolean flag, ResultCallback resultCallback)
    {
        // The panel whose conversation list follows the SMS notifications; false withdraws it.
        smsCallback = flag ? resultCallback : null;
    }

    @Override
    public void registerTextArea(JTextArea noteArea)
    {
        // Spelling is checked as the user types when the clinic has the spell checker on.
        if (OMSClient.getGeneralSettingFlag("ENABLE_SPELL_CHECKER", true))
        {
            OMSClient.getSpellChecker().setTextComponent(noteArea);
        }
    }

    @Override
    public void reloadCampaigns(boolean flag, Object limit, ResultCallback resultCallback)
    {
        startTask(labels.getString("RETRIEVE_MARKETING_CAMPAIGNS_STATUS_MESSAGE"), new RetrieveMarketingCampaignsTask(this, flag, (Integer) limit, resultCallback), true);
    }

    @Override
    public void reloadClient()
    {
        // The open client's file is loaded again from the server.
        if (currentClient != null)
        {
            omsClient.refreshClient((ClientID) currentClient, true);
        }
    }

    @Override
    public Object reloadClient(Object id, boolean flag, ResultCallback resultCallback)
    {
        // The client is fetched in the background; the answer goes to the callback, so there is
        // nothing to hand back here yet.
        startTask(labels.getString("GET_CLIENT_INFORMATION_STATUS_MESSAGE"), new GetClientInformationTask(this, ((Number) id).longValue(), flag, resultCallback), false);
        return null;
    }

    @Override
    public void reloadCompanySettings(int transactionType)
    {
        // The date picked lies before the closing date or outside the allowed window.
        showInvalidDate(Integer.valueOf(transactionType));
    }

    @Override
    public void reloadDocument(List documents, TargetedClientInformation client, EmailRecipient emailRecipient)
    {
        // The documents are e-mailed to the client.
        com.norvaza.oms.gui.documents.EmailDialog dialog = new com.norvaza.oms.gui.documents.EmailDialog(GUIUtil.getOMSParentFrame(), true, 1, emailRecipient, documents, client instanceof Client ? (Client) client : new Client(client));
        dialog.setVisible(true);
    }

    @Override
    public void reloadDocumentCategories(ResultCallback resultCallback)
    {
        startTask(labels.getString("RETRIEVE_DOCUMENT_CATEGORIES_STATUS_MESSAGE"), new RetrieveDocumentCategoriesTask(this, resultCallback), true);
    }

    @Override
    public void reloadOrder(ClientOrderID order, ResultCallback resultCallback)
    {
        startTask(labels.getString("CLIENT_ORDER_LOAD_STATUS_MESSAGE"), new ClientOrderLoadTask(this, order, resultCallback), true);
    }

    @Override
    public void reloadPhysicianTypes(ResultCallback resultCallback)
    {
        startTask(labels.getString("GET_PHYSICIAN_TYPES_STATUS_MESSAGE"), new GetPhysicianTypesTask(this, resultCallback), true);
    }

    @Override
    public void reloadRecallStatuses(ResultCallback resultCallback)
    {
        startTask(labels.getString("RETRIEVE_RECALL_STATUSES_STATUS_MESSAGE"), new RetrieveRecallStatusesTask(this, resultCallback), true);
    }

    @Override
    public void reloadTrip(Trip selectedItem)
    {
        setTrip(selectedItem);
    }

    @Override
    public void removeClinicAccount(ResultCallback resultCallback, long tripId, long vendorId, Integer subAccountId)
    {
        startTask(labels.getString("DELETE_TRIP_VENDOR_STATUS_MESSAGE"), new DeleteTripVendorTask(this, tripId, vendorId, subAccountId, resultCallback), true);
    }

    @Override
    public void removeComponent(Component component)
    {
        showComponent(component);
    }

    @Override
    public void removeInsurerAccount(ResultCallback resultCallback, long tripId, long vendorId, long insurerId)
    {
        startTask(labels.getString("DELETE_TRIP_VENDOR_INSURER_STATUS_MESSAGE"), new DeleteTripVendorInsurerTask(this, tripId, vendorId, insurerId, resultCallback), true);
    }

    @Override
    public void removeLocationListener(PropertyChangeListener propertyChangeListener)
    {
        locationNotifier.removePropertyChangeListener(propertyChangeListener);
    }

    @Override
    public void removeLogonListener(ResultCallback resultCallback)
    {
        removeCallbackListener(resultCallback);
    }

    @Override
    public void removeMainTab(Component rebillPanel)
    {
        closeTab(rebillPanel);
    }

    @Override
    public void removeRecallChangeListener(ResultCallback resultCallback)
    {
        // a closed Recalls tab: also the listener openRecalls registered
        removeCallbackListener(resultCallback);
        removePropertyListener((PropertyChangeListener) resultCallback);
    }

    @Override
    public byte[] renderCredit(Credit credit, Client payerClient, Insurer receiver, Document template, Map hashMap)
    {
        return mergeForClient(payerClient, template, hashMap);
    }

    /**
     * Merges the Word template for the one client, with the given merge values, into a PDF.
     */
    private byte[] mergeForClient(Client client, Document template, Map mergeParams)
    {
        try
        {
            ByteArrayOutputStream pdf = new ByteArrayOutputStream();
            com.norvaza.oms.common.OMSUtil.mergeDocumentAndSave(template, new com.norvaza.oms.common.document.merge.GenericMailMergeDataSource("targetedClients",
                    java.util.Collections.singletonList(client), labels, globalSettings, (com.norvaza.oms.common.address.AddressFormatter) OMSClient.getBean("addressFormatter"),
                    getMergeSettings(), mergeParams), pdf, null, OMSConstants.TEMP_DIRECTORY, true);
            return pdf.toByteArray();
        }
        catch (Exception e)
        {
            throw new IllegalStateException("Unable to merge the document", e);
        }
    }

    @Override
    public void renderReport(ReportTemplate template, Map params, PatientForm form, InputStream templateStream)
    {
        // Runs on the ReportRenderTask's worker thread: the engine builds the report's panel,
        // which opens as a tab on the event thread. PDF templates get an engine of their own.
        ReportDisplayEngine engine = template.getFilename().endsWith(".pdf") ? new PDFReportDisplayEngine() : reportDisplayEngine;
        // The report panel takes the clinic's settings (shared by every screen) from its parameters.
        params.putIfAbsent("globalSettings", globalSettings);
        // and the address formatter, which the claim file it submits electronically writes addresses with
        params.putIfAbsent("addressFormatter", OMSClient.getBeanOrNull("addressFormatter"));
        // and the server's code base, where the PDF engine reads the shared PDF report forms from
        if (OMSClient.getCodeBase2() != null)
        {
            params.putIfAbsent("codeBase", OMSClient.getCodeBase2());
        }
        final JPanel reportPanel = form == null && templateStream == null
                ? engine.getReportDisplayPanel(omsClient, template, params)
                : engine.getReportDisplayPanel(omsClient, template, params, form, templateStream);
        final String title = template.getDescription();
        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                javax.swing.JTabbedPane tabs = omsClient.getTabbedPane();
                tabs.addTab(title, reportPanel);
                tabs.setSelectedComponent(reportPanel);
            }
        });
    }

    @Override
    public void reopenMonthlyInventoryReport(long mirId, ResultCallback resultCallback)
    {
        startTask(labels.getString("REOPEN_MONTHLY_INVENTORY_REPORT_STATUS_MESSAGE"), new ReopenMonthlyInventoryReportTask(this, mirId, resultCallback), true);
    }

    @Override
    public void reopenReconciliation(Long dsrId, ResultCallback resultCallback)
    {
        startTask(labels.getString("UNCOMPLETE_DAILY_SALES_RECONCILIATION_STATUS_MESSAGE"), new UncompleteDailySalesReconciliationTask(this, dsrId, resultCallback), true);
    }

    @Override
    public void replaceMergeTemplateFile(MergeTemplate templateToUpdate, File selectedFile, ResultCallback panel)
    {
        // The chosen file becomes the template's new content, as for any merge template.
        updateTemplate(templateToUpdate, selectedFile, panel);
    }

    @Override
    public void reportInvalidDate(Integer integer)
    {
        showInvalidDate(integer);
    }

    @Override
    public void request(String hashKey, String pattern, ResultCallback handler)
    {
        startTask(labels.getString("LOAD_REDIS_ITEMS_BY_HASH_STATUS_MESSAGE"), new LoadRedisItemsByHash(this, hashKey, pattern, handler), true);
    }

    @Override
    public void requestAutomationConfig(String hashKey, Object pattern, ResultCallback resultCallback)
    {
        startTask(labels.getString("LOAD_REDIS_ITEMS_BY_HASH_STATUS_MESSAGE"), new LoadRedisItemsByHash(this, hashKey, (String) pattern, resultCallback), true);
    }

    @Override
    public void requestClientOrder(ClientID clientID, ResultCallback ownerPanel)
    {
        // The orders browser's merge template: the order's client, whom the template is merged for.
        loadClient(clientID, ownerPanel);
    }

    @Override
    public void requestClientPayments(long id, ResultCallback resultCallback)
    {
        startTask(labels.getString("UNAPPLIED_CLIENT_PAYMENTS_STATUS_MESSAGE"), new UnappliedClientPaymentsTask(this, id, resultCallback), true);
    }

    @Override
    public void requestConfig(String hashKey, String pattern, ResultCallback callback)
    {
        startTask(labels.getString("LOAD_REDIS_ITEMS_BY_HASH_STATUS_MESSAGE"), new LoadRedisItemsByHash(this, hashKey, pattern, callback), true);
    }

    @Override
    public void requestConfiguration(String hashKey, String pattern, ResultCallback self)
    {
        startTask(labels.getString("LOAD_REDIS_ITEMS_BY_HASH_STATUS_MESSAGE"), new LoadRedisItemsByHash(this, hashKey, pattern, self), true);
    }

    @Override
    public void requestData(String hashKey, String pattern, ResultCallback successListener)
    {
        startTask(labels.getString("LOAD_REDIS_ITEMS_BY_HASH_STATUS_MESSAGE"), new LoadRedisItemsByHash(this, hashKey, pattern, successListener), true);
    }

    @Override
    public void requestEmailContent(long templateId, long languageId, boolean fallbackToDefault, ResultCallback resultCallback)
    {
        // The template's subject and HTML in the language chosen, for the preview.
        startTask(labels.getString("LOAD_EMAIL_TEMPLATE_HTML_STATUS_MESSAGE"), new LoadEmailTemplateHtml(this, templateId, languageId, fallbackToDefault, resultCallback), true);
    }

    @Override
    public void requestForms(TargetedClientInformation targetedClient, MainWindowActions target, Object formsRequest, Object form, Long longValue)
    {
        showFormsRequestDialog(targetedClient, target, (FormsRequest) formsRequest, (FormsRequestForm) form, longValue);
    }

    @Override
    public void requestInsurancePolicies(long id, ResultCallback resultCallback)
    {
        startTask(labels.getString("CLIENT_INSURANCE_POLICIES_LOAD_STATUS_MESSAGE"), new ClientInsurancePoliciesLoadTask(this, id, resultCallback), true);
    }

    @Override
    public void requestLoggedOnUsers(ResultCallback resultCallback)
    {
        startTask(labels.getString("GET_LOGGED_ON_USERS_STATUS_MESSAGE"), new GetLoggedOnUsersTask(this, resultCallback), true);
    }

    @Override
    public void requestOrder(ClientOrderID clientOrderID, ResultCallback callback)
    {
        startTask(labels.getString("CLIENT_ORDER_LOAD_STATUS_MESSAGE"), new ClientOrderLoadTask(this, clientOrderID, callback), true);
    }

    @Override
    public void requestPhysicianTypes(ResultCallback owner)
    {
        startTask(labels.getString("GET_PHYSICIAN_TYPES_STATUS_MESSAGE"), new GetPhysicianTypesTask(this, owner), true);
    }

    @Override
    public void requestPreferences(String hashKey, Object pattern, ResultCallback resultCallback)
    {
        startTask(labels.getString("LOAD_REDIS_ITEMS_BY_HASH_STATUS_MESSAGE"), new LoadRedisItemsByHash(this, hashKey, (String) pattern, resultCallback), true);
    }

    @Override
    public void requestReferrerTypes(ResultCallback owner)
    {
        startTask(labels.getString("LOAD_REFERRER_TYPES_STATUS_MESSAGE"), new LoadReferrerTypesTask(this, owner), true);
    }

    @Override
    public void requestSettings(ResultCallback resultCallback)
    {
        startTask(labels.getString("CARE_CREDIT_SETTINGS_LOAD_STATUS_MESSAGE"), new CareCreditSettingsLoadTask(this, resultCallback), true);
    }

    @Override
    public void requestSettings(String hashKey, String pattern, ResultCallback resultCallback)
    {
        startTask(labels.getString("LOAD_REDIS_ITEMS_BY_HASH_STATUS_MESSAGE"), new LoadRedisItemsByHash(this, hashKey, pattern, resultCallback), true);
    }

    @Override
    public void requestSmsToolbarNotifications(ResultCallback resultCallback)
    {
        startTask(labels.getString("RETRIEVE_SMS_TOOLBAR_NOTIFICATIONS_STATUS_MESSAGE"), new RetrieveSmsToolbarNotificationsTask(this, resultCallback), true);
    }

    @Override
    public void requestTabletSignature(byte[] signatureData, long itemId1, String titleText, Long selectedCategoryId, Long assignedClientId, Long itemId2, ResultCallback callback)
    {
        startTask(labels.getString("SIGN_ON_TABLET_STATUS_MESSAGE"), new SignOnTabletTask(this, signatureData, itemId1, titleText, selectedCategoryId, assignedClientId, itemId2, callback), true);
    }

    @Override
    public void requestTemplatePreview(long formId, long languageId, boolean subjectVisible, ResultCallback resultCallback)
    {
        startTask(labels.getString("LOAD_EMAIL_TEMPLATE_HTML_STATUS_MESSAGE"), new LoadEmailTemplateHtml(this, formId, languageId, subjectVisible, resultCallback), true);
    }

    @Override
    public void requestTextSnippetCategories(boolean flag, ResultCallback owner)
    {
        startTask(labels.getString("RETRIEVE_TEXT_SNIPPET_CATEGORIES_STATUS_MESSAGE"), new RetrieveTextSnippetCategoriesTask(this, flag, owner), true);
    }

    @Override
    public void requestTransactionDateOverride(int number)
    {
        // The date picked lies outside the allowed backdate or future window.
        showInvalidDate(Integer.valueOf(number));
    }

    @Override
    public void requestTranslation(long translationTemplateId, long translationLanguageId, boolean subjectVisible, ResultCallback resultCallback)
    {
        startTask(labels.getString("LOAD_GENERIC_EMAIL_TEMPLATE_TRANSLATION_STATUS_MESSAGE"), new LoadGenericEmailTemplateTranslation(this, translationTemplateId, translationLanguageId, subjectVisible, resultCallback), true);
    }

    @Override
    public void resendFormsRequest(FormsRequest currentRequest)
    {
        // the forms requests list's Resend: the request opens in the forms request dialog to be sent again
        resendFormsRequest(null, this, currentRequest, null, null);
    }

    @Override
    public void resendFormsRequest(FormsRequest existingRequest, Object templates, Object signers)
    {
        startTask(labels.getString("RESEND_FORMS_REQUEST_STATUS_MESSAGE"), new ResendFormsRequestTask(this, existingRequest, (List) templates, (List) signers), false);
    }

    @Override
    public void resendFormsRequest(Object client, MainWindowActions controller, FormsRequest formsRequest, Object form, Object objectValue3)
    {
        // The request opens in the forms request dialog to be sent again.
        showFormsRequestDialog((TargetedClientInformation) client, controller, formsRequest, (FormsRequestForm) form, (Long) objectValue3);
    }

    @Override
    public long resolveAccount(long accountId)
    {
        // the screens pass the server's own id (a location or deposit account, 0 for all of them)
        return accountId;
    }

    @Override
    public long resolveClientId(long clientId)
    {
        // Client ids are used as the server knows them; 0 stands for every client.
        return clientId;
    }

    @Override
    public void resolveMergeFields(Document template, User specialist)
    {
        // The signer's signature goes into the template.
        insertSignature(template, specialist);
    }

    @Override
    public void resolveMissingReference(Integer integer, String accountingId, boolean isItemNotFound)
    {
        startTask(labels.getString("CLEAR_SYNCHRONIZATION_STATUS_MESSAGE"), new ClearSynchronizationTask(this, integer, accountingId, isItemNotFound), true);
    }

    @Override
    public long resolveTripId(long id)
    {
        // Zero stands for the location the user works at.
        return id != 0L ? id : getCurrentClinicId();
    }

    @Override
    public User resolveUser(Document template, User specialist)
    {
        return selectSigner(template, specialist);
    }

    @Override
    public void retrieveAudiologyHistory(Client client, ResultCallback thisPanel)
    {
        startTask(labels.getString("RETRIEVE_CLIENT_AUDIOLOGY_HISTORY_STATUS_MESSAGE"), new RetrieveClientAudiologyHistoryTask(this, client, thisPanel), true);
    }

    @Override
    public void retrieveClient(Long longValue, boolean flag, ResultCallback resultCallback)
    {
        retrieveClient(longValue.longValue(), flag, resultCallback);
    }

    @Override
    public void retrieveClient(long id, boolean flag, ResultCallback resultCallback)
    {
        startTask(labels.getString("GET_CLIENT_INFORMATION_STATUS_MESSAGE"), new GetClientInformationTask(this, id, flag, resultCallback), true);
    }

    @Override
    public void retrieveConfiguration(String hashKey, Object pattern, ResultCallback callback)
    {
        // The sales history asks for the online payment request texts ("onlinePaymentConfig:").
        startTask(labels.getString("LOAD_REDIS_ITEMS_BY_HASH_STATUS_MESSAGE"), new LoadRedisItemsByHash(this, hashKey, (String) pattern, callback), true);
    }

    @Override
    public void retrieveConfigurationValue(String hashKey, String itemKey, String fieldName, Long tripId, ResultCallback resultCallback)
    {
        startTask(labels.getString("LOAD_REDIS_HASH_VALUE_STATUS_MESSAGE"), new LoadRedisHashValue(this, hashKey, itemKey, fieldName, tripId, resultCallback), true);
    }

    @Override
    public void retrieveEventDialogData(long id, ResultCallback resultCallback)
    {
        // The client's interactions, which the new-event dialog lists.
        startTask(labels.getString("CLIENT_INTERACTIONS_LOAD_STATUS_MESSAGE"), new ClientInteractionsLoadTask(this, id, (ResultPanel) resultCallback), true);
    }

    @Override
    public void retrieveJournalEntries(ClientID clientId, boolean canEditJournal, boolean formsRequestEnabled, boolean onlinePaymentEnabled, ResultCallback resultCallback)
    {
        startTask(labels.getString("RETRIEVE_CLIENT_JOURNAL_ENTRIES_STATUS_MESSAGE"), new ServiceCallTask(this, () -> omsService.retrieveClientJournalEntries(clientId, canEditJournal, formsRequestEnabled, onlinePaymentEnabled), resultCallback), true);
    }

    @Override
    public void retrieveJournalEntriesForClient(Client client, boolean canEditJournal, boolean formsRequestEnabled, boolean onlinePaymentEnabled, ResultCallback resultCallback)
    {
        startTask(labels.getString("RETRIEVE_CLIENT_JOURNAL_ENTRIES_STATUS_MESSAGE"), new ServiceCallTask(this, () -> omsService.retrieveClientJournalEntries(client, canEditJournal, formsRequestEnabled, onlinePaymentEnabled), resultCallback), true);
    }

    @Override
    public void retrieveMergeCandidates(TargetedClientInformation primaryClient, ResultCallback resultCallback)
    {
        startTask(labels.getString("FIND_POTENTIAL_DUPLICATES_STATUS_MESSAGE"), new FindPotentialDuplicatesTask(this, primaryClient, resultCallback), true);
    }

    @Override
    public void retrieveOrder(ClientOrderID orderId, ResultCallback callback)
    {
        startTask(labels.getString("CLIENT_ORDER_LOAD_STATUS_MESSAGE"), new ClientOrderLoadTask(this, orderId, callback), true);
    }

    @Override
    public void retrieveTextSnippetCategories(boolean flag, ResultCallback resultCallback)
    {
        startTask(labels.getString("RETRIEVE_TEXT_SNIPPET_CATEGORIES_STATUS_MESSAGE"), new RetrieveTextSnippetCategoriesTask(this, flag, resultCallback), true);
    }

    @Override
    public void returnItemsFromOrder(ReturnOrder returnOrder, boolean flag, Set insurerCreditApplications, ClientOrder clientOrder, Client client, ResultCallback resultCallback)
    {
        // Items of an undelivered order go back to the manufacturer and the order is updated.
        startTask(labels.getString("CREATE_RETURN_AND_UPDATE_ORDER_STATUS_MESSAGE"), new CreateReturnAndUpdateOrderTask(this, returnOrder, flag, clientOrder, client, (ResultPanel) resultCallback), true);
    }

    @Override
    public void returnNewAidOrderItems(Client client, ClientOrder clientOrder, ManufacturerID manufacturerId, boolean returnToStock, Object listener)
    {
        openReturn(client, clientOrder, manufacturerId, returnToStock, (PropertyChangeListener) listener);
    }

    @Override
    public void returnToManufacturer(ReturnOrder returnOrder, boolean flag, Set insurerCreditApplications, ResultCallback resultCallback)
    {
        startTask(labels.getString("CREATE_RETURN_ORDER_STATUS_MESSAGE"), new CreateReturnOrderTask(this, returnOrder, flag, insurerCreditApplications, (ResultPanel) resultCallback), true);
    }

    @Override
    public void runPrivilegedTask()
    {
        throw new UnsupportedOperationException("runPrivilegedTask");
    }

    @Override
    public void runReport(TargetedClientInformation client, Object template)
    {
        // A report template runs for the client; a merge template is merged with the client.
        if (template instanceof ReportTemplate)
        {
            generateClientReport(client, new HashMap(), (ReportTemplate) template);
        }
        else if (template instanceof MergeTemplate)
        {
            applyMergeTemplate(new TargetedClientInformation[] {client}, null, (MergeTemplate) template, null, null, null, new HashMap(), null, false);
        }
        else
        {
            throw new UnsupportedOperationException("runReport");
        }
    }

    @Override
    public void runReport(ReportTemplate template, Map params)
    {
        startTask(labels.getString("REPORT_RENDER_STATUS_MESSAGE"), new ReportRenderTask(this, template, params, (PatientForm) null, (InputStream) null), true);
    }

    @Override
    public void runReport(ClientAid clientAid, Map hashMap, ReportTemplate template, boolean flag)
    {
        // An aid's report template (orders browser, client's aids): the aid's order joins the report.
        printClientAidReport(clientAid, hashMap, template, flag);
    }

    @Override
    public void runStatement(long startId, long endId, Object optionalId, Object description, boolean flag, ResultCallback callback)
    {
        // The transaction (type and id) is included in the accounting synchronization again.
        startTask(labels.getString("UPDATE_SYNC_REQUESTED_STATUS_MESSAGE"), new UpdateSyncRequestedTask(this, startId, endId, (Long) optionalId, (String) description, flag, callback), true);
    }

    @Override
    public void save(FormsRequestTablet selectedTablet, ResultCallback resultCallback)
    {
        startTask(labels.getString("SAVE_FORMS_REQUEST_TABLET_STATUS_MESSAGE"), new SaveFormsRequestTabletTask(this, selectedTablet, resultCallback), true);
    }

    @Override
    public void save(HTMLForm selectedForm, ResultCallback resultCallback)
    {
        startTask(labels.getString("UPDATE_HTML_FORM_STATUS_MESSAGE"), new UpdateHtmlFormTask(this, selectedForm, resultCallback), true);
    }

    @Override
    public void save(VideoConferencePlatform platform, ResultCallback resultCallback)
    {
        startTask(labels.getString("SAVE_VIDEO_CONFERENCE_PLATFORM_STATUS_MESSAGE"), new SaveVideoConferencePlatformTask(this, platform, resultCallback), true);
    }

    @Override
    public void save(User user, ResultCallback resultCallback, boolean flag)
    {
        startTask(labels.getString("UPDATE_USER_STATUS_MESSAGE"), new UpdateUserTask(this, user, flag, resultCallback), true);
    }

    @Override
    public void saveAccounts(List trips, List paymentMethods, ResultCallback resultCallback)
    {
        startTask(labels.getString("TRIP_PAYMENT_METHOD_SETTINGS_UPDATE_STATUS_MESSAGE"), new TripPaymentMethodSettingsUpdateTask(this, trips, paymentMethods, resultCallback), true);
    }

    @Override
    public void saveAlternateContact(Client client, AlternateContact draftContact, boolean flag, ResultCallback resultCallback)
    {
        startTask(labels.getString("UPDATE_ALTERNATE_CONTACT_STATUS_MESSAGE"), new UpdateAlternateContactTask(this, client, draftContact, flag, (ResultPanel) resultCallback), true);
    }

    @Override
    public void saveBankDeposit(BankDeposit deposit, ResultCallback callback)
    {
        startTask(labels.getString("BANK_DEPOSIT_ENTER_STATUS_MESSAGE"), new BankDepositEnterTask(this, deposit, callback), true);
    }

    @Override
    public void saveCareCreditSettings(Map settingsMap, ResultCallback resultCallback)
    {
        startTask(labels.getString("CARE_CREDIT_SETTINGS_SAVE_STATUS_MESSAGE"), new CareCreditSettingsSaveTask(this, settingsMap, resultCallback), true);
    }

    @Override
    public void saveClient(Client client, boolean flag)
    {
        // The client is saved as changed (e.g. a new photo or insurance card); the open file
        // shows the saved client when asked.
        startTask(labels.getString("CLIENT_SAVE_STATUS_MESSAGE"), new ServiceCallTask(this, () -> omsService.createOrUpdateClient(client, false, currentUser.getUserId(), null, false), new ResultCallback()
        {
            @Override
            public void handleSuccess(Object result)
            {
                if (flag)
                {
                    omsClient.refreshClient((Client) result, true);
                }
            }

            @Override
            public void handleError()
            {
                log.info("Client " + client.getId() + " was not saved");
            }
        }), true);
    }

    @Override
    public void saveClient(Client client, ResultCallback target, boolean move, boolean notify, boolean refresh, Object message, boolean quickAdd)
    {
        startTask(labels.getString("CLIENT_SAVE_STATUS_MESSAGE"), new ClientSaveTask(this, client, move, (String) message, notify, target, quickAdd, refresh), true);
    }

    @Override
    public void saveClientCredit(ClientCredit credit, Client client, Long o_modifier, ResultCallback resultCallback)
    {
        // As the credit panel's: the credit is entered for the client with the order's deliverer.
        showCreditWithLong(credit, client, o_modifier, resultCallback);
    }

    @Override
    public void saveClientGroup(ClientGroup updatedClientGroup, ResultCallback callback, Collection existingGroups)
    {
        startTask(labels.getString("INSURER_SAVE_STATUS_MESSAGE"), new InsurerSaveTask(this, updatedClientGroup, callback, existingGroups), true);
    }

    @Override
    public void saveClientGroupings(ClientID clientID, Set clientGroupingClients, boolean quickAdd, String note, ResultCallback resultCallback)
    {
        startTask(labels.getString("UPDATE_CLIENT_GROUPS_STATUS_MESSAGE"), new UpdateClientGroupsTask(this, clientID, clientGroupingClients, quickAdd, note, resultCallback), true);
    }

    @Override
    public void saveClientInfo(ClientInformation currentClientInfo, String note, Object noteId, Object listener)
    {
        // The client's pinned note is saved as given (an empty note clears it).
        startTask(labels.getString("UPDATE_CLIENT_NOTE_STATUS_MESSAGE"), new UpdateClientNoteTask(this, currentClientInfo, note, (Long) noteId, (ClientNoteDialog) listener), true);
    }

    @Override
    public void saveClientJournalEntry(ClientJournalEntry clientJournalEntry, ResultCallback resultCallback)
    {
        startTask(labels.getString("CREATE_OR_UPDATE_CLIENT_JOURNAL_ENTRY_STATUS_MESSAGE"), new CreateOrUpdateClientJournalEntryTask(this, clientJournalEntry, resultCallback), true);
    }

    @Override
    public void saveClientPhoto(Long targetId, byte[] imageBytes, ResultCallback callback2)
    {
        // The crop panel's save mode 1: the photo of a user (the user panel's photo, entity type 1).
        startTask(labels.getString("UPDATE_USER_PHOTO_STATUS_MESSAGE"), new UpdateUserPhotoTask(this, targetId, imageBytes, callback2), true);
    }

    @Override
    public void saveConfig(String hashKey, Object itemKey, Map configValues, boolean flag, ResultCallback resultCallback)
    {
        startTask(labels.getString("UPDATE_REDIS_ITEMS_BY_HASH_STATUS_MESSAGE"), new UpdateRedisItemsByHash(this, hashKey, (String) itemKey, configValues, flag, resultCallback), true);
    }

    @Override
    public void saveConfiguration(String hashKey, String userId, Map valueMap, boolean flag, ResultCallback resultCallback)
    {
        // Callers save under a settings hash key ("user:" with "-<user id>", "marketingAutomationConfig:").
        startTask(labels.getString("UPDATE_REDIS_ITEMS_BY_HASH_STATUS_MESSAGE"), new UpdateRedisItemsByHash(this, hashKey, userId, valueMap, flag, resultCallback), true);
    }

    @Override
    public void saveDocument(GenericPatientDocument document)
    {
        // The user picks the file; it takes the document type's extension.
        javax.swing.JFileChooser fileChooser = new javax.swing.JFileChooser();
        fileChooser.setMultiSelectionEnabled(false);
        fileChooser.setFileSelectionMode(javax.swing.JFileChooser.FILES_ONLY);
        if (fileChooser.showSaveDialog(GUIUtil.getOMSParentFrame()) == javax.swing.JFileChooser.APPROVE_OPTION)
        {
            saveDocumentAs(document, com.norvaza.oms.common.OMSUtil.updateFileExtension(fileChooser.getSelectedFile(),
                    com.norvaza.oms.common.repository.DocumentTypes.getDocumentType(document.getDocumentType()).name().toLowerCase()));
        }
    }

    @Override
    public void saveDocument(DeliveryNoteDocument is, ResultCallback resultCallback)
    {
        // The delivery note is stored as a new document of the client's, under the repository id
        // the callback then records on the note.
        is.setRepositoryID(java.util.UUID.randomUUID().toString());
        savePatientDocument((PatientDocument) is, resultCallback);
    }

    @Override
    public void saveDocument(GenericPatientDocument document, File outputFile)
    {
        saveDocumentAs(document, outputFile);
    }

    @Override
    public void saveDocumentAs(GenericDocument doc, File file)
    {
        startTask(labels.getString("DOCUMENT_DOWNLOAD_STATUS_MESSAGE"), new DocumentDownloadTask(this, doc, file), true);
    }

    @Override
    public void saveDocumentCopy(OutboundFax fax, File selectedFile)
    {
        saveDocumentAs(fax, selectedFile);
    }

    @Override
    public void saveDocumentWorkflowStatus(DocumentWorkflowStatus status, ResultCallback resultCallback)
    {
        startTask(labels.getString("UPDATE_DOCUMENT_WORKFLOW_STATUS_STATUS_MESSAGE"), new UpdateDocumentWorkflowStatusTask(this, status, resultCallback), true);
    }

    @Override
    public void saveDocuments(List documents, ClientID clientId)
    {
        // A report's Email Other, once the report is archived: the user picks whom to e-mail it to.
        showDocumentsForEmail(withContent(documents), clientId);
    }

    @Override
    public void emailClientDocuments(List selectedDocuments, Client client)
    {
        // the documents tab's Email/Fax button, Email Other (OtherEmailListener): the selected
        // documents are e-mailed, as the row menu's Email Other does
        emailDocuments(selectedDocuments, client);
    }

    @Override
    public void saveDraft(ResultCallback resultCallback, int branchId, String conversationId, String draftText, int userId)
    {
        startTask(labels.getString("INSERT_OR_UPDATE_SMS_DRAFT_STATUS_MESSAGE"), new InsertOrUpdateSmsDraftTask(this, branchId, conversationId, draftText, userId, resultCallback), true);
    }

    @Override
    public void saveEmailAccount(SendingEmail selectedEmail, ResultCallback callback)
    {
        startTask(labels.getString("SENDING_EMAIL_SAVE_STATUS_MESSAGE"), new SendingEmailSaveTask(this, selectedEmail, callback), true);
    }

    @Override
    public void saveHearingAidModels(List list, boolean isEdit, boolean flag, boolean secondConfirm, ResultCallback resultCallback)
    {
        startTask(labels.getString("CREATE_OR_UPDATE_PRODUCTS_STATUS_MESSAGE"), new CreateOrUpdateProductsTask(this, list, isEdit, flag, secondConfirm, resultCallback), true);
    }

    @Override
    public void saveInsurer(Insurer_US currentInsurer, ResultCallback resultCallback, Object items)
    {
        startTask(labels.getString("INSURER_SAVE_STATUS_MESSAGE"), new InsurerSaveTask(this, currentInsurer, resultCallback, (Collection) items), true);
    }

    @Override
    public void saveInsurerCoverages(List coverageList, boolean editMode, ResultCallback resultCallback)
    {
        startTask(labels.getString("UPDATE_INSURER_PRODUCT_COVERAGES_STATUS_MESSAGE"), new UpdateInsurerProductCoveragesTask(this, coverageList, editMode, resultCallback), true);
    }

    @Override
    public void saveItem(MarketingCampaign newCampaign, ResultCallback listPanel, Object items)
    {
        startTask(labels.getString("INSURER_SAVE_STATUS_MESSAGE"), new InsurerSaveTask(this, newCampaign, listPanel, (Collection) items), true);
    }

    @Override
    public void saveItem(GenericListItem selectedItem, ResultCallback resultCallback, Object items)
    {
        startTask(labels.getString("INSURER_SAVE_STATUS_MESSAGE"), new InsurerSaveTask(this, selectedItem, resultCallback, (Collection) items), true);
    }

    @Override
    public void saveJournalEntries(ClientJournalEntrySet entrySet)
    {
        // An appointment's journal entries (the event first, then the advisory entries) are
        // stored in order; nobody waits for the result.
        startTask(labels.getString("CREATE_OR_UPDATE_CLIENT_JOURNAL_ENTRY_STATUS_MESSAGE"), new ServiceCallTask(this, () -> {
            List<Object> saved = new ArrayList<Object>();
            for (ClientJournalEntry entry : entrySet.getData())
            {
                saved.add(omsService.createOrUpdateClientJournalEntry(entry));
            }
            return saved;
        }, null), true);
    }

    @Override
    public void saveJournalEntry(ClientARJournalEntry jentry, ResultCallback callback)
    {
        startTask(labels.getString("CREATE_CLIENT_AR_JOURNAL_ENTRY_STATUS_MESSAGE"), new CreateClientARJournalEntryTask(this, jentry, callback), true);
    }

    @Override
    public void saveJournalEntry(ClientJournalEntry newValue, ResultCallback thisPanel)
    {
        startTask(labels.getString("CREATE_OR_UPDATE_CLIENT_JOURNAL_ENTRY_STATUS_MESSAGE"), new CreateOrUpdateClientJournalEntryTask(this, newValue, thisPanel), true);
    }

    @Override
    public void saveLinkedNoahUser(String initials, UserID userId, ResultCallback resultCallback)
    {
        startTask(labels.getString("UPDATE_NOAH_INITIALS_STATUS_MESSAGE"), new UpdateNoahInitialsTask(this, initials, userId, resultCallback), true);
    }

    @Override
    public void saveMarketingCampaign(MarketingCampaign campaignCp, ResultCallback listPanel, Object selectedFilter)
    {
        // The campaign is saved with the campaigns the list holds.
        startTask(labels.getString("INSURER_SAVE_STATUS_MESSAGE"), new InsurerSaveTask(this, campaignCp, listPanel, (Collection) selectedFilter), true);
    }

    @Override
    public void saveMergeTemplate(MergeTemplate template, String templateName, byte[] content)
    {
        // A new upload comes without its bytes: the name is then the path of the chosen file.
        try
        {
            byte[] file = content != null ? content : java.nio.file.Files.readAllBytes(new File(templateName).toPath());
            template.setRepositoryID(omsService.updateMergeTemplateProperties(template, null, currentUser.getUserId()));
            omsService.updateDocumentContent(template, file, 0, currentUser.getUsername(), false);
        }
        catch (java.io.IOException e)
        {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    @Override
    public void saveMiscCredit(ClientMiscCredit miscCredit, List refundApps, ResultCallback resultCallback)
    {
        startTask(labels.getString("UPDATE_CLIENT_MISC_CREDIT_STATUS_MESSAGE"), new ServiceCallTask(this, () -> { omsService.updateClientMiscCredit(miscCredit, refundApps); return null; }, resultCallback), true);
    }

    @Override
    public void saveMiscCredit(ClientMiscCredit miscCredit, Client client, Long practitionerId, ResultCallback resultCallback)
    {
        // Issue Credit: the new misc credit is entered for the client (it carries its practitioner).
        startTask(labels.getString("ENTER_CREDIT_STATUS_MESSAGE"), new EnterCreditTask(this, miscCredit, client, null, resultCallback), true);
    }

    @Override
    public void saveModelOptions(List modelOptions, boolean isEdit, boolean flag, boolean accountsChanged, ResultCallback resultCallback)
    {
        startTask(labels.getString("CREATE_OR_UPDATE_PRODUCTS_STATUS_MESSAGE"), new CreateOrUpdateProductsTask(this, modelOptions, isEdit, flag, accountsChanged, resultCallback), true);
    }

    @Override
    public void saveModels(List saleables, boolean forceCreate, boolean activeOnly, boolean validateOnly, ResultCallback resultCallback)
    {
        startTask(labels.getString("CREATE_OR_UPDATE_PRODUCTS_STATUS_MESSAGE"), new CreateOrUpdateProductsTask(this, saleables, forceCreate, activeOnly, validateOnly, resultCallback), true);
    }

    @Override
    public void saveOrder(ClientOrder order, ResultCallback resultCallback)
    {
        // The prescriber and fitter of the order's aids are saved.
        startTask(labels.getString("UPDATE_NEW_AID_ORDER_PRESCRIBER_DELIVERED_STATUS_MESSAGE"), new UpdateNewAidOrderPrescriberDeliveredTask(this, order, resultCallback), true);
    }

    @Override
    public void saveOrder(ClientOrder order, Client client)
    {
        // The order's estimates are registered and shown with the template set on the order.
        startTask(labels.getString("CREATE_INVOICES_STATUS_MESSAGE"), new CreateEstimatesTask(this, order, client), true);
    }

    @Override
    public boolean saveOrder(ClientOrder clientOrder, Client client2, ResultCallback parentRef, ResultCallback result, boolean isReturnOrder)
    {
        startTask(labels.getString("CLIENT_ORDER_SAVE_STATUS_MESSAGE"), new ClientOrderSaveTask(this, clientOrder, false, clientOrder.isDraft(), client2, (ResultPanel) parentRef, (ResultPanel) result), true);
        return true;
    }

    @Override
    public void saveOrderAndCreateDocuments(ClientOrder order, Client client, boolean includeDetails, Object callback, boolean isNewOrder, List arrayList, boolean sendEmail, boolean saveToFile)
    {
        // The order's documents are made from its Word template (with the insurers' documents
        // listed) and shown.
        startTask(labels.getString("CREATE_INVOICES_STATUS_MESSAGE"), new DisplayInvoicesTask(this, order, client, includeDetails, (ResultPanel) callback, isNewOrder, arrayList, sendEmail, saveToFile, order.getClientInvoiceTemplate()), true);
    }

    @Override
    public void savePatientDocument(PatientDocument patientDocument, ResultCallback savePatientDocumentFinisher)
    {
        startTask(labels.getString("STORE_PATIENT_DOCUMENT_STATUS_MESSAGE"), new StorePatientDocumentTask(this, patientDocument, savePatientDocumentFinisher), true);
    }

    @Override
    public void savePatientDocument(GenericPatientDocument document, ResultCallback thisPanel)
    {
        startTask(labels.getString("PATIENT_DOCUMENT_UPDATE_STATUS_MESSAGE"), new PatientDocumentUpdateTask(this, document, thisPanel), true);
    }

    @Override
    public void savePayment(ClientPayment_US clientPayment_US, String memo, Object entries, long tripId, ResultCallback resultCallback)
    {
        startTask(labels.getString("CLIENT_PAYMENT_UPDATE_STATUS_MESSAGE"), new ClientPaymentUpdateTask(this, clientPayment_US, memo, (List) entries, tripId, resultCallback), true);
    }

    @Override
    public void savePhoto(long userId, byte[] sigBytes, ResultCallback callback)
    {
        // The user's signature image is saved; no image removes it.
        startTask(labels.getString("UPDATE_USER_SIGNATURE_STATUS_MESSAGE"), new UpdateUserSignatureTask(this, userId, sigBytes, callback), true);
    }

    @Override
    public void savePhysician(Physician physician, ResultCallback listener, Object physicians)
    {
        startTask(labels.getString("INSURER_SAVE_STATUS_MESSAGE"), new InsurerSaveTask(this, physician, listener, (Collection) physicians), true);
    }

    @Override
    public void saveQuickBooksSettings(Map settingsMap, ResultCallback resultCallback)
    {
        startTask(labels.getString("QUICK_BOOKS_CONFIG_SAVE_STATUS_MESSAGE"), new QuickBooksConfigSaveTask(this, settingsMap, resultCallback), true);
    }

    @Override
    public void saveReferralSource(ReferralSource newSource, ReferralSource oldSource, ResultCallback callback)
    {
        // A new source (id 0) is created; a changed one updates the one it was copied from.
        startTask(labels.getString("SAVE_GENERIC_LIST_ITEM_STATUS_MESSAGE"), new SaveGenericListItemTask(this, newSource, oldSource, callback), true);
    }

    @Override
    public void saveReferrerType(ReferrerType editedReferrerType, ReferrerType referrerType, ResultCallback resultCallback)
    {
        // A new type (id 0) is created; a changed one updates the one it was copied from.
        startTask(labels.getString("SAVE_GENERIC_LIST_ITEM_STATUS_MESSAGE"), new SaveGenericListItemTask(this, editedReferrerType, referrerType, resultCallback), true);
    }

    @Override
    public void saveRefund(CreditReceiver receiver, Refund refund, String refundNote, ARTransaction transaction, Payment payment, FinancingRefund financingRefund, boolean flag, ResultCallback resultCallback)
    {
        startTask(labels.getString("ISSUE_REFUND_STATUS_MESSAGE"), new IssueRefundTask(this, flag, transaction, refund, payment, receiver, refundNote, financingRefund, resultCallback), true);
    }

    @Override
    public void saveReturnedClientAid(ClientAid aid, ResultCallback resultCallback)
    {
        startTask(labels.getString("UPDATE_AID_DETAILS_STATUS_MESSAGE"), new UpdateAidDetailsTask(this, aid, resultCallback), true);
    }

    @Override
    public void saveRole(Role editedRole, ResultCallback listener)
    {
        // an existing role (its reports, its active flag) is stored again
        startTask(labels.getString("UPDATE_ROLE_STATUS_MESSAGE"), new UpdateRoleTask(this, editedRole, listener), true);
    }

    @Override
    public void saveSaleables(List copies, boolean saveAsNew, boolean skipValidation, boolean updateExistingTxns, ResultCallback resultCallback)
    {
        startTask(labels.getString("CREATE_OR_UPDATE_PRODUCTS_STATUS_MESSAGE"), new CreateOrUpdateProductsTask(this, copies, saveAsNew, skipValidation, updateExistingTxns, resultCallback), true);
    }

    @Override
    public void saveSchedulingEventTypes(Set allSchedulingTypes, ResultCallback resultCallback)
    {
        startTask(labels.getString("UPDATE_SCHEDULING_EVENT_TYPES_STATUS_MESSAGE"), new UpdateSchedulingEventTypesTask(this, allSchedulingTypes, resultCallback), true);
    }

    @Override
    public void saveSetting(String hashKey, Object itemKey, Map updates, boolean flag, ResultCallback callbackHandler)
    {
        startTask(labels.getString("UPDATE_REDIS_ITEMS_BY_HASH_STATUS_MESSAGE"), new UpdateRedisItemsByHash(this, hashKey, (String) itemKey, updates, flag, callbackHandler), true);
    }

    @Override
    public void saveSettings(Map settings, ResultCallback listener)
    {
        startTask(labels.getString("CARE_CREDIT_SETTINGS_SAVE_STATUS_MESSAGE"), new CareCreditSettingsSaveTask(this, settings, listener), true);
    }

    @Override
    public void saveSettings(String hashKey, Object itemKey, Map sys, boolean flag, ResultCallback handler)
    {
        startTask(labels.getString("UPDATE_REDIS_ITEMS_BY_HASH_STATUS_MESSAGE"), new UpdateRedisItemsByHash(this, hashKey, (String) itemKey, sys, flag, handler), true);
    }

    @Override
    public void saveSnippet(TextSnippet newValue, ResultCallback resultCallback)
    {
        startTask(labels.getString("SAVE_TEXT_SNIPPET_STATUS_MESSAGE"), new SaveTextSnippetTask(this, newValue, resultCallback), true);
    }

    @Override
    public void saveStockAids(List selectedStockAids, ResultCallback sourceView)
    {
        // The stock aids loaned to the client are saved with their recall date.
        startTask(labels.getString("LOANED_STOCK_AIDS_DETAILS_STATUS_MESSAGE"), new LoanedStockAidsDetailsTask(this, selectedStockAids, (ResultPanel) sourceView), true);
    }

    @Override
    public void saveSynchronizationResponse(AccountingSynchronizationResponse accountingResponse, ResultCallback progressPanel)
    {
        startTask(labels.getString("ACCOUNT_SYNC_MESSAGES_STATUS_MESSAGE"), new AccountSyncMessagesTask(this, progressPanel), true);
    }

    @Override
    public void saveTemplate(EmailTemplate selectedItem, UUID uUID, ResultCallback resultCallback)
    {
        startTask(labels.getString("SAVE_EMAIL_TEMPLATE_STATUS_MESSAGE"), new SaveEmailTemplate(this, selectedItem, uUID, resultCallback), true);
    }

    @Override
    public void saveTemplate(MergeTemplate template, Long oldTemplateTypeId, ResultCallback menuItem)
    {
        startTask(labels.getString("MERGE_TEMPLATE_UPDATE_STATUS_MESSAGE"), new MergeTemplateUpdateTask(this, template, oldTemplateTypeId, menuItem), true);
    }

    @Override
    public void saveTemplate(String templateKey, Object itemKey, Map templates, boolean flag, ResultCallback resultCallback)
    {
        // The template's subject and body are settings under the template's hash key.
        startTask(labels.getString("UPDATE_REDIS_ITEMS_BY_HASH_STATUS_MESSAGE"), new UpdateRedisItemsByHash(this, templateKey, (String) itemKey, templates, flag, resultCallback), true);
    }

    @Override
    public void saveUserPhoto(Long targetId, byte[] imageBytes, ResultCallback callback2)
    {
        // The crop panel's save mode 0: the photo of a client (the client file's photo, entity
        // type 0, and a client document set as the client's photo).
        photoClientId = targetId;
        startTask(labels.getString("UPDATE_CLIENT_PHOTO_STATUS_MESSAGE"), new UpdateClientPhotoTask(this, targetId, imageBytes, callback2), true);
    }

    @Override
    public void saveVendorInsurer(ResultCallback resultCallback, TripVendorInsurer vendorInsurer)
    {
        startTask(labels.getString("CREATE_TRIP_VENDOR_INSURER_STATUS_MESSAGE"), new CreateTripVendorInsurerTask(this, vendorInsurer, resultCallback), true);
    }

    @Override
    public ByteArrayOutputStream scanToStream()
    {
        // The scanner's pages come back as one PDF; null when nothing was scanned.
        try
        {
            return new com.norvaza.oms.gui.documents.scan.Morena7ScanEngine().scanDocument();
        } catch (Exception e)
        {
            OMSClient.logErrorWithCause("Unable to scan", e);
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                    labels.getString(e instanceof com.norvaza.oms.gui.documents.scan.ScannerNotFoundException ? "SCANNER_NOT_FOUND_MESSAGE" : "TWAIN_SOURCE_ERROR_MESSAGE"),
                    labels.getString("SCAN_DOCUMENT_DIALOG_TITLE"), JOptionPane.ERROR_MESSAGE);
            return null;
        }
    }

    @Override
    public void searchClient(String clientName, ClientID clientID, Object pendingAction)
    {
        // The text is the client's name as the file's tab shows it.
        openClientFile(clientName, clientID, (String) pendingAction);
    }

    @Override
    public void searchClients(String searchType, Object searchValue, ResultCallback resultCallback, List locationIdList)
    {
        startTask(labels.getString("FIND_CLIENT_STATUS_MESSAGE"), new FindClientTask(this, searchType, searchValue, locationIdList, resultCallback), true);
    }

    @Override
    public void searchDocumentsByStatus(long statusId, int replaceMode, int loadedCount, ResultCallback resultCallback)
    {
        startTask(labels.getString("FIND_DOCUMENTS_BY_WORKFLOW_STATUS_STATUS_MESSAGE"), new FindDocumentsByWorkflowStatusTask(this, statusId, replaceMode, loadedCount, resultCallback), true);
    }

    @Override
    public void searchNumbers(String telnyxApiKey, String countryCode, String areaCode, String province, String unused, String phoneWordsContaining, String phoneWordsEndingWith, boolean selected, ResultCallback resultCallback)
    {
        startTask(labels.getString("PHONE_NUMBER_SEARCH_STATUS_MESSAGE"), new PhoneNumberSearchTask(this, areaCode, countryCode, province, phoneWordsContaining, phoneWordsEndingWith, unused, selected, resultCallback), true);
    }

    @Override
    public void searchTrackingDocuments(Map criteria, int number, Object objectValue)
    {
        throw new UnsupportedOperationException("searchTrackingDocuments");
    }

    @Override
    public void searchTrackingDocuments(long id, int number, Object objectValue)
    {
        throw new UnsupportedOperationException("searchTrackingDocuments");
    }

    @Override
    public void selectClient(TargetedClientInformation targetedClient)
    {
        changeSelectedClient(targetedClient);
    }

    @Override
    public void selectClient(MainWindowActions controller)
    {
        throw new UnsupportedOperationException("selectClient");
    }

    @Override
    public void selectClientById(ClientID targetedClient)
    {
        omsClient.selectClient(targetedClient, false);
    }

    @Override
    public void deleteDocuments(List documentIds, com.norvaza.common.GlobalConstants.ClinicDocumentFolder folder, boolean permanent, ResultCallback callback)
    {
        startTask(labels.getString("DELETE_DOCUMENTS_STATUS_MESSAGE"), new DeleteDocumentsTask(this, documentIds, folder, permanent, callback), true);
    }

    @Override
    public void selectLocation(Trip selectedItem)
    {
        setTrip(selectedItem);
    }

    @Override
    public void selectOrder(Long longValue)
    {
        throw new UnsupportedOperationException("selectOrder");
    }

    @Override
    public User selectSigner(Document wordDocument, User signer)
    {
        // A template with signer fields asks the user for the signer; cancelling gives no signer,
        // so the document is not made. Any other template keeps the signer given, or the user.
        boolean signerFields = false;
        for (String name : wordDocument.getMergeFieldNames())
        {
            if (name.toLowerCase(Locale.ROOT).startsWith("signer"))
            {
                signerFields = true;
            }
        }
        if (!signerFields)
        {
            return signer != null ? signer : currentUser;
        }
        com.norvaza.oms.gui.reporting.correspondence.SignerSelectionDialog dialog = new com.norvaza.oms.gui.reporting.correspondence.SignerSelectionDialog(GUIUtil.getOMSParentFrame(), true);
        dialog.addWindowListenerToBringDialogToFront();
        dialog.setVisible(true);
        return com.norvaza.oms.gui.reporting.correspondence.SignerSelectionDialog.getSelectedSigner();
    }

    @Override
    public void closeStockOrder(StockOrder selectedOrder, Object target)
    {
        // The stock order is closed; the browser reloads its orders afterwards.
        startTask(labels.getString("CLOSE_STOCK_ORDER_STATUS_MESSAGE"), new CloseStockOrderTask(this, selectedOrder, (ResultCallback) target), true);
    }

    @Override
    public void selectTrip(Trip trip)
    {
        setTrip(trip);
    }

    @Override
    public void selectTrip(int tripId, ResultCallback callback)
    {
        // The inventory's location button: once the panel has taken the location, it hears of
        // the choice (no list) and loads that location's stock.
        SwingUtilities.invokeLater(() -> callback.handleSuccess(null));
    }

    @Override
    public void sendCampaignEmail(MarketingCampaign campaign, Object companyName, String senderAddress, ResultCallback resultCallback)
    {
        startTask(labels.getString("SEND_AUTOMATED_CAMPAIGN_TO_EMAIL_RECIPIENTS_STATUS_MESSAGE"), new SendAutomatedCampaignToEmailRecipientsTask(this, campaign, (String) companyName, senderAddress, resultCallback), true);
    }

    @Override
    public void sendCampaignsToRecipients(List selectedCampaigns, List targetedClients, ResultCallback resultCallback)
    {
        startTask(labels.getString("MARKETING_CAMPAIGN_SENT_UPDATE_STATUS_MESSAGE"), new MarketingCampaignSentUpdateTask(this, selectedCampaigns, targetedClients, resultCallback), true);
    }

    @Override
    public void sendClientDocuments(List documents, TargetedClientInformation client)
    {
        // The user picks whom to fax the documents to.
        com.norvaza.oms.gui.documents.SelectFaxRecipientDialog dialog = new com.norvaza.oms.gui.documents.SelectFaxRecipientDialog(GUIUtil.getOMSParentFrame(), true, documents, client instanceof Client ? (Client) client : new Client(client));
        dialog.setVisible(true);
    }

    @Override
    public void sendConfigUpdate(String hashKey, Object itemKey, Map args, boolean flag, ResultCallback callback)
    {
        startTask(labels.getString("UPDATE_REDIS_ITEMS_BY_HASH_STATUS_MESSAGE"), new UpdateRedisItemsByHash(this, hashKey, (String) itemKey, args, flag, callback), true);
    }

    @Override
    public void sendCreateOrderRequest(ClientOrder_IT order, ClientOrder_IT otherOrder, Client client, Set aids, ResultCallback callback, ResultCallback otherCallback)
    {
        throw new UnsupportedOperationException("sendCreateOrderRequest");
    }

    @Override
    public void sendDocuments(List documents, Client client)
    {
        // The user picks whom to fax the documents to.
        com.norvaza.oms.gui.documents.SelectFaxRecipientDialog dialog = new com.norvaza.oms.gui.documents.SelectFaxRecipientDialog(GUIUtil.getOMSParentFrame(), true, withContent(documents), client);
        dialog.setVisible(true);
    }

    @Override
    public void sendDocuments(List documents, ClientID clientID)
    {
        // The documents' client is loaded; then the user picks whom to e-mail them to.
        startTask(labels.getString("FETCH_CLIENT_STATUS_MESSAGE"), new FetchClientTask(this, clientID, new ResultCallback()
        {
            @Override
            public void handleSuccess(Object result)
            {
                com.norvaza.oms.gui.documents.RecipientSelectionDialog dialog = new com.norvaza.oms.gui.documents.RecipientSelectionDialog(GUIUtil.getOMSParentFrame(), true, withContent(documents), (Client) result);
                dialog.setVisible(true);
            }

            @Override
            public void handleError()
            {
                log.info("Documents of client " + clientID.getId() + " not sent");
            }
        }), true);
    }

    @Override
    public void sendDocuments(List documents, TargetedClientInformation client, EmailRecipient emailRecipient)
    {
        // The documents are e-mailed to the recipient chosen in the viewer.
        com.norvaza.oms.gui.documents.EmailDialog dialog = new com.norvaza.oms.gui.documents.EmailDialog(GUIUtil.getOMSParentFrame(), true, 1, emailRecipient, documents, client instanceof Client ? (Client) client : new Client(client));
        dialog.setVisible(true);
    }

    @Override
    public void sendDocuments(List documents, TargetedClientInformation client, FaxRecipient faxRecipient)
    {
        // The documents are faxed to the recipient chosen in the viewer.
        com.norvaza.oms.gui.documents.FaxDialog dialog = new com.norvaza.oms.gui.documents.FaxDialog(GUIUtil.getOMSParentFrame(), true, 3, faxRecipient, documents, client instanceof Client ? (Client) client : new Client(client));
        dialog.setVisible(true);
    }

    @Override
    public void sendDocuments(List selectedDocuments, ClientID client, FaxRecipient insurer)
    {
        com.norvaza.oms.gui.documents.FaxDialog dialog = new com.norvaza.oms.gui.documents.FaxDialog(GUIUtil.getOMSParentFrame(), true, 3, insurer, withContent(selectedDocuments), (Client) client);
        dialog.setVisible(true);
    }

    @Override
    public void sendDocuments(List selectedDocuments, ClientID client, EmailRecipient physician)
    {
        com.norvaza.oms.gui.documents.EmailDialog dialog = new com.norvaza.oms.gui.documents.EmailDialog(GUIUtil.getOMSParentFrame(), true, 1, physician, withContent(selectedDocuments), (Client) client);
        dialog.setVisible(true);
    }

    @Override
    public void sendDocuments(List items, Client client, AlternateContact contact)
    {
        // The documents are e-mailed to the client's alternate contact.
        com.norvaza.oms.gui.documents.EmailDialog dialog = new com.norvaza.oms.gui.documents.EmailDialog(GUIUtil.getOMSParentFrame(), true, 1, contact, withContent(items), client);
        dialog.setVisible(true);
    }

    @Override
    public void sendDocuments(List items, Client client1, Client client2)
    {
        // The documents are e-mailed to the client.
        com.norvaza.oms.gui.documents.EmailDialog dialog = new com.norvaza.oms.gui.documents.EmailDialog(GUIUtil.getOMSParentFrame(), true, 1, client2, withContent(items), client1);
        dialog.setVisible(true);
    }

    @Override
    public void sendEmail(String text1, String text2, EmailRecipient receiver, EmailRecipient sender, List mergeVariables, List docList, Client client, ResultCallback resultCallback)
    {
        // The subject and message go with the documents; the client's journal notes what was sent to whom.
        com.norvaza.messaging.email.SendEmailMessageRequest request = new com.norvaza.messaging.email.SendEmailMessageRequest(text1, text2, receiver, sender, mergeVariables, docList);
        String note = text1 + " (" + receiver.getEmailAddress() + ")";
        startTask(labels.getString("SEND_EMAIL_STATUS_MESSAGE"), new SendEmailTask(this, request, client, note, resultCallback), true);
    }

    @Override
    public void printFax(OutboundFax selectedFax)
    {
        // The fax list's Print: the fax's stored content goes to the printer.
        startTask(labels.getString("PRINT_DOCUMENT_STATUS_MESSAGE"), new PrintDocumentTask(this, null, false, selectedFax), true);
    }

    @Override
    public void sendLocationEvent(String hashKey, String tpKey, ResultCallback resultCallback)
    {
        startTask(labels.getString("LOAD_REDIS_ITEMS_BY_HASH_STATUS_MESSAGE"), new LoadRedisItemsByHash(this, hashKey, tpKey, resultCallback), true);
    }

    @Override
    public void sendMarketingAutomationEmails(MarketingCampaign selectedItem, String companyName, Object body, ResultCallback resultCallback)
    {
        startTask(labels.getString("SEND_AUTOMATED_CAMPAIGN_TO_EMAIL_RECIPIENTS_STATUS_MESSAGE"), new SendAutomatedCampaignToEmailRecipientsTask(this, selectedItem, companyName, (String) body, resultCallback), true);
    }

    @Override
    public void sendMarketingCampaignEmails(MarketingCampaign selectedItem, Object body, ResultCallback resultCallback)
    {
        startTask(labels.getString("SEND_OTICON_MAP_AUTOMATED_CAMPAIGN_TO_EMAIL_RECIPIENTS_STATUS_MESSAGE"), new SendOticonMapAutomatedCampaignToEmailRecipientsTask(this, selectedItem, (String) body, resultCallback), true);
    }

    @Override
    public void sendMarketingEmails(MarketingCampaign campaign, String companyName, Object content, Long templateId, List recipients, ResultCallback resultCallback)
    {
        startTask(labels.getString("SEND_CAMPAIGN_TO_EMAIL_RECIPIENTS_STATUS_MESSAGE"), new SendCampaignToEmailRecipientsTask(this, campaign, companyName, (String) content, templateId, recipients, resultCallback), true);
    }

    @Override
    public void reassignClientRecalls(List items, ResultCallback model)
    {
        // The recalls are assigned to the user.
        startTask(labels.getString("REASSIGN_RECALLS_STATUS_MESSAGE"), new ReassignRecallsTask(this, items, model), true);
    }

    @Override
    public void sendOnlinePaymentRequest(long orderId, long id, String emailBody, String smsBody, List emailNotifications, List smsNotifications, ResultCallback resultCallback)
    {
        startTask(labels.getString("ONLINE_PAYMENT_REQUEST_STATUS_MESSAGE"), new OnlinePaymentRequestTask(this, id, orderId, emailNotifications, smsNotifications, emailBody, smsBody, resultCallback), true);
    }

    @Override
    public void sendRequest(String stringValue1, String stringValue2, ResultCallback responseHandler)
    {
        startTask(labels.getString("LOAD_REDIS_ITEMS_BY_HASH_STATUS_MESSAGE"), new LoadRedisItemsByHash(this, stringValue1, stringValue2, responseHandler), true);
    }

    @Override
    public void sendRequest(String hashKey, Object itemKey, Map map, boolean flag, ResultCallback responseHandler)
    {
        startTask(labels.getString("UPDATE_REDIS_ITEMS_BY_HASH_STATUS_MESSAGE"), new UpdateRedisItemsByHash(this, hashKey, (String) itemKey, map, flag, responseHandler), true);
    }

    @Override
    public void receiveStockOrderWithoutBill(StockOrder selectedOrder, boolean flag, ResultCallback target)
    {
        // The stock order is received without a manufacturer's bill.
        openTab(labels.getString("RECEIVE_STOCK_PANEL_TITLE"), new com.norvaza.oms.gui.order.ReceiveStockOrderPanel(selectedOrder, null, flag, this, (ResultPanel) target));
    }

    @Override
    public void sendToTablet(Long formsRequestId, Set tripIds, String title, byte[] byteBytes, Long id, Object itemId, ResultCallback resultCallback)
    {
        // The user picks one of the locations' tablets, which then shows the document or request.
        startTask(labels.getString("SHOW_TABLET_DIALOG_STATUS_MESSAGE"), new ShowTabletDialogTask(this, tripIds, formsRequestId, id, title, byteBytes, (Long) itemId, resultCallback), true);
    }

    @Override
    public void setActiveTextComponent(JTextPane textPane)
    {
        this.activeTextComponent = textPane;
    }

    @Override
    public void setClientPhoto(byte[] photo, boolean flag)
    {
        // The photo shows in the browser's summary and in the client's open file.
        if (currentClient != null)
        {
            currentClient.setPhoto(photo);
            if (browserPanel != null)
            {
                browserPanel.updateSummary(currentClient);
            }
            omsClient.refreshClient(currentClient, flag);
        }
    }

    @Override
    public void setFormsEnabled(Object formsRequestEnabled)
    {
        formsEnabled = Boolean.TRUE.equals(formsRequestEnabled);
        if (mainToolbar != null)
        {
            mainToolbar.setFormsRequestVisible(formsEnabled);
        }
        if (formsEnabled)
        {
            // Forms request toolbar notifications load on their own thread, as the recalls' do.
            new Thread(new ToolbarNotificationPollTask(this)).start();
        }
    }

    @Override
    public void setInactivityTimeout(int number)
    {
        this.inactivityTimeout = number;
        // the new timeout (milliseconds, 0 for none) applies from now on, as the login sets it up
        inactivityTimer.setInitialDelay(number);
        inactivityTimer.setDelay(number);
        if (number > 0)
        {
            inactivityTimer.restart();
        }
        else
        {
            inactivityTimer.stop();
        }
    }

    @Override
    public void setLatestTransaction(ClientMiscCredit clientMiscCredit)
    {
        this.latestTransaction = clientMiscCredit;
    }

    @Override
    public void setLoggedOnLocation(Trip selectedLocation)
    {
        Trip old = currentLocation;
        currentLocation = selectedLocation;
        locationNotifier.firePropertyChange(loggedOnLocationKey, old, currentLocation);
    }

    @Override
    public void setSearchText(Object searchText)
    {
        this.searchText = searchText;
    }

    @Override
    public void setSelectedClient(TargetedClientInformation client)
    {
        changeSelectedClient(client);
    }

    @Override
    public void setSelectedClients(List clientsList)
    {
        this.selectedClients = clientsList;
        // the clients the browser lists are those the calendar offers (client pickers, referral by a client)
        com.norvaza.oms.gui.common.SchedulingEntityRegistry.setClientInformation(clientsList);
        // and those a client group's members are picked from (Add Clients Manually)
        clientSelectionSource = clientsList;
    }

    @Override
    public void setSelectedTrip(Trip trip)
    {
        Trip old = currentLocation;
        currentLocation = trip;
        locationNotifier.firePropertyChange(loggedOnLocationKey, old, currentLocation);
    }

    @Override
    public void setSmsParentLocation(Trip location, Long unManagedNumberId, Long parentTripId, ResultCallback parentPanel)
    {
        startTask(labels.getString("TRIP_SMS_CONFIG_UPDATE_STATUS_MESSAGE"), new TripSmsConfigUpdateTask(this, location, unManagedNumberId, parentTripId, parentPanel), true);
    }

    @Override
    public void setTargetedClient(TargetedClientInformation client)
    {
        changeSelectedClient(client);
    }

    @Override
    public void setTemplateActive(String templateId, boolean isActive, boolean sharedTemplate, ResultCallback resultCallback)
    {
        setInterfaceEnabled(false);
        new MergeTemplateStatusTask(this, templateId, isActive, sharedTemplate, resultCallback).start2();
    }

    @Override
    public void setTemplateStatus(long templateId, long translationId, boolean flag, ResultCallback resultCallback)
    {
        // The translation's subject and HTML, for the preview.
        startTask(labels.getString("LOAD_EMAIL_TEMPLATE_HTML_STATUS_MESSAGE"), new LoadEmailTemplateHtml(this, templateId, translationId, flag, resultCallback), true);
    }

    @Override
    public void setTransactionForDateCheck(ClientMiscCredit credit)
    {
        this.transactionForDateCheck = credit;
    }

    @Override
    public void shareClientDocuments(List documents, TargetedClientInformation client)
    {
        // The user picks whom to e-mail the documents to.
        com.norvaza.oms.gui.documents.RecipientSelectionDialog dialog = new com.norvaza.oms.gui.documents.RecipientSelectionDialog(GUIUtil.getOMSParentFrame(), true, documents, client instanceof Client ? (Client) client : new Client(client));
        dialog.setVisible(true);
    }

    @Override
    public void showAidDeliveryDialog(ClientID clientId, ClientAid aid, boolean force, boolean flag2, AidStateTransition transition, ResultCallback resultCallback)
    {
        // The aids panel's move from state 9 or 15 to state 7 or 13 goes through the aid state
        // task, as its other moves do.
        startTask(labels.getString("AID_ORDER_STATE_STATUS_MESSAGE"), new AidOrderStateTask(this, transition, aid, clientId, aid.getDescription(), force, null, (ResultPanel) resultCallback), true);
    }

    @Override
    public void showAidDetails(ClientAid selectedAid, Client client, boolean flag)
    {
        com.norvaza.oms.gui.order.AidDetailsDialog dialog = new com.norvaza.oms.gui.order.AidDetailsDialog(GUIUtil.getOMSParentFrame(), true, this, client, selectedAid, null, null, null);
        dialog.addWindowListenerToBringDialogToFront();
        dialog.setVisible(true);
    }

    @Override
    public void showAidTransitions(Client client, Set aidtransitions)
    {
        // The client aids' Send For Repair (or loss and damage replacement): a new repair order,
        // one repair line per selected aid with its transition, opened on the repair details tab.
        // The order is of the clinic's class, as the order screens make it (CLIENT_ORDER_OBJECT_CLASS).
        ClientOrder order;
        try
        {
            order = (ClientOrder) Class.forName(labels.getString("CLIENT_ORDER_OBJECT_CLASS")).getConstructor(ClientID.class)
                    .newInstance(new ClientID(client.getBranchId(), client.getId()));
        }
        catch (Exception e)
        {
            OMSClient.logErrorWithCause("Unable to instantiate region-specific variant of ClientOrder object", e);
            order = new ClientOrder(new ClientID(client.getBranchId(), client.getId()));
        }
        order.setTripId(client.getTripId());
        for (Object element : aidtransitions)
        {
            ClientAid aid = (ClientAid) Pair.get1((Pair) element);
            com.norvaza.oms.common.order.RepairOrder repair = new com.norvaza.oms.common.order.RepairOrder();
            repair.setClientAid(aid);
            repair.setAidStateTransition((AidStateTransition) Pair.get2((Pair) element));
            // the line starts with the clinic's default repair reason
            for (Object reason : globalSettings.getRepairReasons())
            {
                if (((com.norvaza.oms.common.order.RepairReason) reason).isDefaultReason())
                {
                    repair.setRepairReason((int) ((com.norvaza.oms.common.order.RepairReason) reason).getItemId());
                }
            }
            HearingAidModel model = globalSettings.getModel(aid.getModelID().getModelId());
            repair.setManufacturerID(new ManufacturerID(model.getManufacturerId()));
            // the line is described by the aid's model until a repair type is chosen
            com.norvaza.oms.common.product.Repair item = new com.norvaza.oms.common.product.Repair();
            item.setManufacturerId(model.getManufacturerId());
            item.setDescription(model.getDescription());
            repair.setSaleable(item);
            repair.setClientId(order.getClientId());
            order.getAidOrders().add(repair);
        }
        showClientOrderDialog(client, order, false, true, null, false, null, null);
    }

    @Override
    public void showAppointment(TargetedClientInformation target)
    {
        // Books an appointment for the client: the calendar comes to the front and its new-event
        // dialog opens for him (with no client, the calendar asks which one).
        showScheduling();
        if (SchedulingMainPanel.getInstance() != null)
        {
            SchedulingMainPanel.getInstance().getSchedulingController().showCreateOrUpdateEventDialog(
                    GUIUtil.getOMSParentFrame(), null, null, target, true, null, null, null);
        }
    }

    @Override
    public void showBillingConfirmation(ClientID clientId, ClientAid aid, AidStateTransition transition, String note, User user, ResultCallback successCallback)
    {
        startTask(labels.getString("RETRIEVE_CLIENT_ORDER_TASK2_STATUS_MESSAGE"), new RetrieveClientOrderTask2(this, clientId, aid, transition, note, user, (ResultPanel) successCallback), true);
    }

    @Override
    public void showCampaignMembers(MarketingCampaign selectedItem, boolean editPending)
    {
        // The campaign's details tab lists the clients it targets.
        showMarketingCampaignDetails(selectedItem);
    }

    @Override
    public void showClaim(GUIController controller, WSIBClaim result)
    {
        openTab(labels.getString("EBILLING_SUBMITTED_CLAIM_TAB_TITLE"), new com.norvaza.oms.gui.ebilling.EBillingSubmittedClaimPanel(controller, result));
    }

    @Override
    public void showClaimDetails(InsurerID insurerID, long claimId)
    {
        startTask(labels.getString("SUBMITTED_CLAIM_LOAD_STATUS_MESSAGE"), new SubmittedClaimLoadTask(this, insurerID, claimId), true);
    }

    @Override
    public void showClient(ClientID clientID)
    {
        // The orders browser's Appointment Details, as the recall list's.
        openClientById(clientID);
    }

    @Override
    public void showClient(long id, ResultCallback owner)
    {
        // The pinned appointment's Edit Event Details: the owner opens its event dialog with the client's interactions.
        loadClient(id, owner);
    }

    @Override
    public void showClient(String surname, String givenName, ClientID clientID, Object homeTelephoneNo)
    {
        openClientFile(surname + ", " + givenName, clientID, null);
    }

    @Override
    public void showClientAids(ClientID clientID, ClientAid aid, AidStateTransition aidTransition, String aidDescription, boolean force, User user, boolean flag2, Object objectValue, ResultCallback parentPanel)
    {
        startTask(labels.getString("AID_ORDER_STATE_STATUS_MESSAGE"), new AidOrderStateTask(this, aidTransition, aid, clientID, aidDescription, force, user, (ResultPanel) parentPanel), true);
    }

    @Override
    public void showClientDialog(String clientName, ClientID clientId, Object pendingAction)
    {
        openClientFile(clientName, clientId, (String) pendingAction);
    }

    @Override
    public void showClientHistory(long id, ResultCallback callback)
    {
        startTask(labels.getString("UNAPPLIED_CLIENT_PAYMENTS_STATUS_MESSAGE"), new UnappliedClientPaymentsTask(this, id, callback), true);
    }

    @Override
    public void showClientOrder(Client client, ClientOrder currentOrder, ResultCallback resultPanel)
    {
        // The client aids' prescriber/fitter item: the order's prescriber and fitter in their own tab.
        processClientOrder(client, currentOrder, resultPanel);
    }

    @Override
    public void showClientOrder(Client client, ClientOrder order, List clientInteractions, MainWindowActions callback)
    {
        showClientOrderDialog(client, order, false, order.isRepairOrder(), null, false, clientInteractions, null);
    }

    @Override
    public void showClientOrder(Client client, ClientOrder order, ClientAid clientAid, AidStateTransition transition, ManufacturerBill bill, boolean isBillRequired, ResultCallback successCallback)
    {
        // The aid (or, without one, the whole order) is received against the manufacturer's bill;
        // a new aid order takes the manufacturer from the aid model (isBillRequired). A package
        // received from the orders browser names no transition: a new aid order's ordered aids go
        // to received (0 -> 2), a repair order's aids sent for repair to received from repair (7 -> 9).
        AidStateTransition receiving = transition != null ? transition
                : order.isRepairOrder() ? new AidStateTransition(7, 9, labels) : new AidStateTransition(0, 2, labels);
        openTab(labels.getString("RECEIVE_ITEM_PANEL_TITLE"), new com.norvaza.oms.gui.order.ReceiveClientAidPanel(this, client, order, clientAid, receiving, bill, isBillRequired, false, (ResultPanel) successCallback));
    }

    @Override
    public void showClientOrder(ClientOrder order, Client receiver, boolean includeDetails, Object callback, boolean singleCopy, List arrayList, boolean sendEmail, boolean saveToFile)
    {
        // the order as a payment or credit just applied to it (or a return) left it: its invoice shows
        editOrder(order, receiver, includeDetails, callback, singleCopy, arrayList, sendEmail, saveToFile);
    }

    @Override
    public void showClientOrder(Client client, ClientOrder order, Object returnOrder, ClientAid aid, AidStateTransition transition, String notes, boolean newAidOrder, boolean repairOrder, User user, Object replacementOrder, boolean flag, ResultCallback callback)
    {
        startTask(labels.getString("BILLING_CONFIRMATION_STATUS_MESSAGE"), new BillingConfirmationTask(this, client, order, (ReturnOrder) returnOrder, aid, notes, transition, newAidOrder, repairOrder, user, (ReturnOrder) replacementOrder, flag, (ResultPanel) callback), true);
    }

    @Override
    public void showClientOrderReturn(long id, ResultCallback callback)
    {
        startTask(labels.getString("GET_RETURN_ORDER_STATUS_MESSAGE"), new GetReturnOrderTask(this, id, callback), true);
    }

    @Override
    public void showClientPayment(Insurer insurer, long id, ResultCallback callback)
    {
        startTask(labels.getString("INSURER_PAYMENT_STATUS_MESSAGE"), new InsurerPaymentTask(this, insurer, id, callback), true);
    }

    @Override
    public void showClientReport(ReportTemplate template, Map reportParams)
    {
        startTask(labels.getString("REPORT_RENDER_STATUS_MESSAGE"), new ReportRenderTask(this, template, reportParams, (PatientForm) null, (InputStream) null), true);
    }

    @Override
    public void showConversionError(Integer integer)
    {
        // The draft cannot become an order while its order date is refused.
        showInvalidDate(integer);
    }

    @Override
    public void showCreditScreen(Credit credit, CreditReceiver creditReceiver, ClientOrder order, String message, boolean flag, ResultCallback callback)
    {
        openTab(message != null ? message : labels.getString("CREDIT_TAB_TITLE"), new com.norvaza.oms.gui.accounting.CreditPanel(this, credit, creditReceiver, order, flag, callback));
    }

    @Override
    public void showDateError(int number)
    {
        showInvalidDate(Integer.valueOf(number));
    }

    @Override
    public void showDateWarning(Integer integer)
    {
        showInvalidDate(integer);
    }

    @Override
    public void showDeliveryReceipt(Client client, ClientOrder clientOrder, Object returnOrder, Object aid, Object transition, Object text, boolean taxable, boolean prepaid, User currentUser, Object replacementOrder, boolean isNew, Object successCallback)
    {
        // The delivered order goes to billing confirmation, where its invoices are created.
        startTask(labels.getString("BILLING_CONFIRMATION_STATUS_MESSAGE"), new BillingConfirmationTask(this, client, clientOrder, (ReturnOrder) returnOrder, (ClientAid) aid, (String) text, (AidStateTransition) transition, taxable, prepaid, currentUser, (ReturnOrder) replacementOrder, isNew, (ResultPanel) successCallback), true);
    }

    @Override
    public void showDepositDialog(Client client, MainWindowActions orderService, ClientOrder order, Frame oMSParentFrame, boolean flag, ClientPayment selectedPayment)
    {
        showCreditReceiverOrder(client, orderService, order, oMSParentFrame, flag, selectedPayment);
    }

    @Override
    public void showEncounter(TargetedClientInformation targetedClient, boolean flag, MainWindowActions target)
    {
        throw new UnsupportedOperationException("showEncounter");
    }

    @Override
    public void showEventDetails(long eventId, long recurrenceId)
    {
        // The client summary's appointment menu: the appointment's history, as the calendar shows it.
        SchedulingMainPanel.getInstance().getSchedulingController().showEventHistoryDialog(GUIUtil.getOMSParentFrame(), eventId, recurrenceId);
    }

    @Override
    public void showImportedOrder(Object result, Client client, ManufacturerID manufacturerId)
    {
        // An order imported from the manufacturer's portal: the user matches its imported items to
        // the clinic's items, and the order is saved with the matches and opened (cancel leaves it).
        ClientOrder order = (ClientOrder) result;
        com.norvaza.oms.gui.order.MatchImportedItemsDialog dialog = new com.norvaza.oms.gui.order.MatchImportedItemsDialog(GUIUtil.getOMSParentFrame(), true, order);
        dialog.setVisible(true);
        Map matched = com.norvaza.oms.gui.order.MatchImportedItemsDialog.getMatchedItems();
        if (matched != null)
        {
            startTask(labels.getString("UPDATE_ORDER_STATUS_MESSAGE"), new UpdateImportedClientOrder(this, order, matched, client, null, this), true);
        }
    }

    @Override
    public void showInfoOnlyClientOrder(Client client, ClientOrder order, List clientInteractions, MainWindowActions callback)
    {
        // An order kept for information only is shown read-only.
        showClientOrderDialog(client, order, false, order.isRepairOrder(), null, true, clientInteractions, null);
    }

    @Override
    public void showInfoOnlyReturn(Client client, ClientOrder order, ManufacturerID manufacturerId)
    {
        throw new UnsupportedOperationException("showInfoOnlyReturn");
    }

    @Override
    public void showInsurerOrder(ClientOrderID clientOrderID, Insurer selectedItem, ResultCallback callback)
    {
        // Write Off of what the insurer still owes on the invoice's order
        writeOffThirdPartyBalance(clientOrderID, selectedItem, callback);
    }

    @Override
    public void showInsurerTransaction(InsurerID selectedInsurer, ARTransaction clientOrder, ResultCallback owner)
    {
        startTask(labels.getString("FETCH_AR_TRANSACTIONS_HISTORY_STATUS_MESSAGE"), new FetchARTransactionsHistoryTask(this, selectedInsurer, clientOrder, owner), true);
    }

    @Override
    public void showInvalidDateMessage(Integer integer)
    {
        showInvalidDate(integer);
    }

    @Override
    public void showInvalidDateMessage(int transactionType)
    {
        showInvalidDate(Integer.valueOf(transactionType));
    }

    @Override
    public void showInvalidDateWarning(Integer integer)
    {
        showInvalidDate(integer);
    }

    @Override
    public void showInvalidTransactionDateMessage(int transactionType)
    {
        showInvalidDate(Integer.valueOf(transactionType));
    }

    @Override
    public void showInvoiceForOrder(ClientOrder clientOrder, Client creditReceiver, boolean includeDetails, Object callback, boolean singleCopy, List arrayList, boolean sendEmail, boolean saveToFile)
    {
        startTask(labels.getString("CREATE_INVOICES_STATUS_MESSAGE"), new DisplayInvoicesTask(this, clientOrder, creditReceiver, includeDetails, (ResultPanel) callback, singleCopy, arrayList, sendEmail, saveToFile, clientOrder.getClientInvoiceTemplate()), true);
    }

    @Override
    public void showLoanDialog(Client client, ClientAid clientAid, boolean flag)
    {
        // The aids tab's Loan From Stock: the stock items picked are loaned to the client until the
        // recall date asked for, and the client's file then lists them.
        ResultPanel loaned = new ResultPanel()
        {
            @Override
            public void handleSuccess(Object result)
            {
                if (omsClient.getTabbedPane().getSelectedComponent() instanceof com.norvaza.oms.gui.client.ClientNavigatorPanel navigator)
                {
                    navigator.onShown(null);
                }
            }
        };
        com.norvaza.oms.gui.order.SellStockItemsDialog dialog = new com.norvaza.oms.gui.order.SellStockItemsDialog(GUIUtil.getOMSParentFrame(), flag, this, labels, null, null, client, loaned, false, null, null, null);
        dialog.addWindowListenerToBringDialogToFront();
        dialog.setVisible(true);
    }

    @Override
    public void showMarketingAutomation()
    {
        openTab(labels.getString("MARKETING_AUTOMATION_EMAIL_CAMPAIGN_TAB_TITLE"), new com.norvaza.oms.gui.admin.marketing.MarketingAutomationEmailCampaignPanel(this));
    }

    @Override
    public void showMergedDocument(TargetedClientInformation[] targetedClients, byte[] byteBytes1, byte[] byteBytes2, String title, Object objectValue)
    {
        // The merged Word document and its PDF in a tab of their own (none yet while the server
        // merges them); the manufacturers, when given, are the template's.
        SwingUtilities.invokeLater(() -> openTab(title, new com.norvaza.oms.gui.documents.merge.MergedDocumentViewerPanel(targetedClients,
                byteBytes2, byteBytes1, title, this, (String) objectValue)));
    }

    @Override
    public void showMessages()
    {
        throw new UnsupportedOperationException("showMessages");
    }

    @Override
    public void issueMiscCreditRefund(Client client, ClientMiscCredit credit, Object selectedPayment, boolean flag, PropertyChangeListener listener, Object financingRefund, ResultCallback callback)
    {
        // A refund of the client's misc credit (the sales history's Issue Refund); the history
        // hears of it and reloads.
        com.norvaza.oms.gui.accounting.IssueRefundDialog dialog = new com.norvaza.oms.gui.accounting.IssueRefundDialog(GUIUtil.getOMSParentFrame(), true, this, client, credit, (Payment) selectedPayment, flag, (FinancingRefund) financingRefund);
        dialog.addPropertyChangeListener(listener);
        dialog.setVisible(true);
    }

    @Override
    public void showModule(int number)
    {
        // The one marketing screen, on the campaigns and the card the number names (2: automated
        // e-mail; the card is in it only for a primary server user), loaded afresh as a new tab
        // shows it: an open one is replaced in its place.
        javax.swing.JTabbedPane tabs = omsClient.getTabbedPane();
        String title = labels.getString("MARKETING_PANEL_TITLE");
        com.norvaza.oms.gui.admin.marketing.MarketingPanel panel = new com.norvaza.oms.gui.admin.marketing.MarketingPanel(this, Integer.valueOf(number));
        int index = tabs.indexOfTab(title);
        if (index == -1)
        {
            openTab(title, panel);
        }
        else
        {
            tabs.setComponentAt(index, panel);
            tabs.setSelectedIndex(index);
        }
    }

    @Override
    public void showNewAidOrder(StockOrder stockOrder, Client client)
    {
        // A new aid order for the client, as the Order toolbar opens it (CreateNewAidOrderPanel has
        // no order to fill, so it cannot open on its own).
        showClientOrderForInsurer(new ClientID(client.getBranchId(), client.getId()), null, true, false, null, true, null);
    }

    @Override
    public void showOrder(ClientOrderID clientOrderID, ResultCallback callback)
    {
        startTask(labels.getString("CLIENT_ORDER_LOAD_STATUS_MESSAGE"), new ClientOrderLoadTask(this, clientOrderID, callback), true);
    }

    @Override
    public void showOrder(Object previousOrder, boolean flag, Object objectValue, ResultCallback parentPanel)
    {
        // The unchanged previous order is loaded again for the billing panel's receipt preview.
        showOrder((ClientOrderID) previousOrder, parentPanel);
    }

    @Override
    public void showOrders()
    {
        showAidOrderPage();
    }

    @Override
    public void showPanel(Component targetPanel)
    {
        // A panel already open as a tab is brought to the front; any other is opened as a new tab
        // titled with the panel's name.
        javax.swing.JTabbedPane tabs = omsClient.getTabbedPane();
        if (tabs.indexOfComponent(targetPanel) < 0)
        {
            openTab(targetPanel.getName(), targetPanel);
        }
        else
        {
            tabs.setSelectedComponent(targetPanel);
        }
    }

    @Override
    public void showPatientOnlineForm(GenericPatientOnlineForm genericPatientOnlineForm, byte[] byteBytes, String title, Object icon, Client client, Object formsRequest)
    {
        // The merged form opens in the document viewer, from where it can be archived to the client.
        openDocumentViewer(genericPatientOnlineForm, byteBytes, title, icon, client, formsRequest, null, true);
    }

    @Override
    public void showPaymentDetails(InsurerID insurerID, ARTransaction transaction, ResultCallback callback)
    {
        startTask(labels.getString("FETCH_AR_TRANSACTIONS_HISTORY_STATUS_MESSAGE"), new FetchARTransactionsHistoryTask(this, insurerID, transaction, callback), true);
    }

    @Override
    public void showPdf(PDF pdf, String description, Object objectValue, boolean flag)
    {
        // The rendered PDF (a claim form printed without its background) opens in a viewer tab of
        // its own, to be printed from there.
        try
        {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            pdf.render(bytes);
            com.norvaza.oms.gui.documents.merge.MergedDocumentViewerPanel viewer = new com.norvaza.oms.gui.documents.merge.MergedDocumentViewerPanel(
                    new TargetedClientInformation[1], bytes.toByteArray(), null, description, this, null);
            openTab(description, viewer);
        }
        catch (java.io.IOException e)
        {
            handleException(e);
        }
    }

    @Override
    public void showPosPaymentsOnDeposits()
    {
        throw new UnsupportedOperationException("showPosPaymentsOnDeposits");
    }

    @Override
    public void showPricingUpdates(int number)
    {
        // The one Pricing Update tab, showing the status the badge asks for.
        openOrSelectTab(labels.getString("PRICING_UPDATE_TAB_TITLE"), () -> new com.norvaza.oms.gui.pricingupdate.PricingUpdatePanel(this, number));
        ((com.norvaza.oms.gui.pricingupdate.PricingUpdatePanel) omsClient.getTabbedPane().getSelectedComponent()).setStatusIndex(number);
    }

    @Override
    public void showPricingUpdates(List lobsWithUpdatedPricing)
    {
        setPricingUpdateList(lobsWithUpdatedPricing);
    }

    @Override
    public void showRecalls()
    {
        openRecalls(false, null);
    }

    @Override
    public void showReceiptPreview(ClientOrder clientOrder, Client client, boolean returnSubmitted, ResultCallback resultCallback, boolean flag1, List arrayList, boolean flag2, boolean flag3)
    {
        startTask(labels.getString("CREATE_INVOICES_STATUS_MESSAGE"), new DisplayInvoicesTask(this, clientOrder, client, returnSubmitted, (ResultPanel) resultCallback, flag1, arrayList, flag2, flag3, clientOrder.getClientInvoiceTemplate()), true);
    }

    @Override
    public void showReceivePaymentDialog(Insurer insurer, Object descriptionText, BigDecimal defaultPayment, ClientOrder clientOrder, Object payment, boolean showPaymentReceipt, boolean showInvoice, ResultCallback resultCallback)
    {
        com.norvaza.oms.gui.order.ReceivePaymentDialog dialog = new com.norvaza.oms.gui.order.ReceivePaymentDialog(insurer, (String) descriptionText, null, null, defaultPayment, null, this, clientOrder, GUIUtil.getOMSParentFrame(), true, (Payment) payment);
        dialog.setShowPaymentReceipt(showPaymentReceipt);
        dialog.setShowInvoice(showInvoice);
        // The panel that asked hears of the saved payment through the dialog's property change.
        dialog.addPropertyChangeListener((PropertyChangeListener) resultCallback);
        dialog.setVisible(true);
    }

    @Override
    public void showRefundDetails(Object insurerID, ClientRefund transaction, ResultCallback callback)
    {
        showPaymentDetails((InsurerID) insurerID, transaction, callback);
    }

    @Override
    public void showRefundDialog(Client client, ReturnOrder order, Object selectedPayment, boolean flag, PropertyChangeListener changeListener, Object financingRefund, ResultCallback callback)
    {
        // The refund dialog tells the sales history of the saved refund through the listener.
        com.norvaza.oms.gui.accounting.IssueRefundDialog dialog = new com.norvaza.oms.gui.accounting.IssueRefundDialog(GUIUtil.getOMSParentFrame(), true, this, client, order, (Payment) selectedPayment, flag, (FinancingRefund) financingRefund);
        dialog.addPropertyChangeListener(changeListener);
        dialog.setVisible(true);
    }

    @Override
    public void showRefundDialog(Client client, ClientPayment payment, Object relatedPayment, boolean flag, PropertyChangeListener changeListener, Object financingRefund, ResultCallback callback)
    {
        // A payment's refund, taken from the invoices it is applied to as the user chooses; the
        // dialog tells the sales history of the saved refund through the listener.
        com.norvaza.oms.gui.accounting.IssuePaymentRefundDialog dialog = new com.norvaza.oms.gui.accounting.IssuePaymentRefundDialog(GUIUtil.getOMSParentFrame(), true, this, client, payment, (Payment) relatedPayment, flag, (FinancingRefund) financingRefund);
        dialog.addPropertyChangeListener(changeListener);
        dialog.setVisible(true);
    }

    @Override
    public void showRepairOrder(ClientID clientId, ClientOrder clientOrder, boolean flag1, boolean flag2, Object objectValue, boolean flag3, ResultCallback resultCallback)
    {
        // The aids tab's Send Items For Repair: a repair order of each listed aid eligible for a
        // new repair, sent as its Send For Repair item sends it (unsent lines are deleted there).
        com.norvaza.oms.gui.client.ClientAidsDetailsPanel aidsTab = (com.norvaza.oms.gui.client.ClientAidsDetailsPanel) resultCallback;
        Set transitions = new HashSet();
        for (ClientAid aid : aidsTab.getAllAids())
        {
            if (com.norvaza.oms.common.OMSUtil.isEligibleForNewRepair(aid.getState()))
            {
                transitions.add(new Pair(aid, new AidStateTransition(aid.getState(), aid.getState() == 6 ? 7 : 13, labels)));
            }
        }
        showAidTransitions(aidsTab.client, transitions);
    }

    @Override
    public void showReport(ReportRequest request, String text)
    {
        // The report server's report, shown in its own tab (saved in a format when one is given).
        showReportRequestText(request, text);
    }

    @Override
    public void showReport(ReportTemplate template, Map params)
    {
        startTask(labels.getString("REPORT_RENDER_STATUS_MESSAGE"), new ReportRenderTask(this, template, params, (PatientForm) null, (InputStream) null), true);
    }

    @Override
    public void showReports()
    {
        // The one Reporting tab: the reports the user may run, once the report service has told
        // them; until then the panel says they are being retrieved.
        openOrSelectTab(labels.getString("REPORTING_TAB_TITLE"), () ->
        {
            com.norvaza.oms.gui.reporting.viewer.ReportingPanel panel = new com.norvaza.oms.gui.reporting.viewer.ReportingPanel(this);
            if (reportUser != null)
            {
                panel.showReportsList();
            }
            else
            {
                panel.showRetrievingMessage();
            }
            return panel;
        });
    }

    @Override
    public void showRestriction(int number)
    {
        showInvalidDate(Integer.valueOf(number));
    }

    @Override
    public void showReturnOrder(Client client, ReturnOrder order, boolean flag)
    {
        // Shows a saved return in a tab, editable (as a historical return, updated on save) or
        // read-only, as ReturnOrderTabTask does.
        ReturnItemsPanel panel = createReturnItemsPanel(this, client, order, flag, flag, false, null);
        panel.setEditable(flag);
        openTab(labels.getString(flag ? "EDIT_RETURN_PANEL_TITLE" : "RETURN_DETAILS_PANEL_TITLE"), panel);
    }

    @Override
    public void showReturnOrder(ReturnOrderID returnOrderID, Client client, boolean flag, Object accountingTemplate)
    {
        showReturnOrderPanel(returnOrderID, client, flag, (AccountingTemplate) accountingTemplate);
    }

    @Override
    public void showReturnOrder(Client client, ReturnOrder_US returnOrder, ClientOrder order, boolean creditReturn, PropertyChangeListener orderPropertyChangeListener)
    {
        // A new return for the order opens as an editable tab; the listener hears of its changes.
        ReturnItemsPanel panel = createReturnItemsPanel(this, client, returnOrder, false, true, false, order);
        if (orderPropertyChangeListener != null)
        {
            panel.addPropertyChangeListener(orderPropertyChangeListener);
        }
        openTab(labels.getString("EDIT_RETURN_PANEL_TITLE"), panel);
    }

    @Override
    public void showReturnOrder(Client client, ReturnOrder_US returnOrder, ClientOrder_US order, boolean flag, Object orderPropertyChangeListener)
    {
        showReturnOrder(client, returnOrder, (ClientOrder) order, flag, (PropertyChangeListener) orderPropertyChangeListener);
    }

    @Override
    public void showSaleInvoice(ClientOrder clientOrder, Client client, boolean flag1, ResultCallback resultCallback, boolean isNewOrder, List insurerIDs, boolean flag2, boolean flag3)
    {
        startTask(labels.getString("CREATE_INVOICES_STATUS_MESSAGE"), new DisplayInvoicesTask(this, clientOrder, client, flag1, (ResultPanel) resultCallback, isNewOrder, insurerIDs, flag2, flag3, clientOrder.getClientInvoiceTemplate()), true);
    }

    @Override
    public void showScheduling()
    {
        // The calendar sits in its own tab (as after login): it is brought to the front, or added
        // as a tab when the calendar panel exists but is not shown yet.
        javax.swing.JTabbedPane tabs = omsClient.getTabbedPane();
        int index = tabs.indexOfTab(labels.getString("SCHEDULING_PANEL_TITLE"));
        if (index != -1)
        {
            tabs.setSelectedIndex(index);
        }
        else if (SchedulingMainPanel.getInstance() != null)
        {
            openTab(labels.getString("SCHEDULING_PANEL_TITLE"), SchedulingMainPanel.getInstance());
        }
    }

    @Override
    public void showSetup(int number)
    {
        showSetupPanel();
    }

    @Override
    public void showSmsConversations(int number)
    {
        openSmsMessaging(null);
        ((com.norvaza.oms.gui.sms.SmsMessagingPanel) omsClient.getTabbedPane().getSelectedComponent()).selectFilter(number);
    }

    @Override
    public void showTransaction(int number, long id, Object toId, Object insurer, ResultCallback callback)
    {
        // The insurer ledger's print of a bulk claim payment: the payment's method, from which the
        // ledger builds the payment it prints.
        startTask(labels.getString("RETRIEVE_AR_TRANSACTION_HISTORY_STATUS_MESSAGE"), new ServiceCallTask(this,
                () -> Integer.valueOf((int) ((Payment) omsService.retrieveARTransactionAndHistory(number, id, (Long) toId, (Insurer) insurer).get("ARTransaction")).getPaymentMethodId()),
                callback), true);
    }

    @Override
    public void showTransactionDateError(Integer integer)
    {
        showInvalidDate(integer);
    }

    @Override
    public void showTransactionDetails(AccountingSynchronizationTransaction transaction, ResultCallback resultCallback)
    {
        openTransactionDetails(transaction, resultCallback);
    }

    @Override
    public void showTripLocationPage(ResultCallback resultCallback)
    {
        // The location list shows the locations the settings hold (kept up to date by
        // UpdateTripLocationTask).
        resultCallback.handleSuccess(globalSettings.getTrips());
    }

    @Override
    public void showTripNewReturns(Client client, Trip selectedTrip, List returnedAids, Timestamp returnTime, ResultCallback resultCallback)
    {
        showTripNewReturns(client, selectedTrip, (List<NewAidReturn>) returnedAids, returnTime, (ResultPanel) resultCallback);
    }

    @Override
    public void showUpdates(int viewOpt)
    {
        if (viewOpt == 2)
        {
            // the update master releases pricing updates to the clinics
            openTab(labels.getString("RELEASE_PRICING_UPDATE_DIALOG_TITLE"), new com.norvaza.oms.gui.pricingupdate.ReleasePricingUpdatePanel(this));
            return;
        }
        showPricingUpdates(viewOpt);
    }

    @Override
    public void showView(Integer integer)
    {
        // The recalls list opened from the toolbar badge, on the period the number selects.
        openRecalls(false, integer);
    }

    @Override
    public void signOnTablet(Object objectValue, Set tripIds, String documentName, byte[] byteBytes, Long assignedClientId, Long itemId, ResultCallback resultCallback)
    {
        // no forms request: the tablet dialog asks for a tablet and has the client sign the document
        startTask(labels.getString("SHOW_TABLET_DIALOG_STATUS_MESSAGE"), new ShowTabletDialogTask(this, tripIds, null, assignedClientId, documentName, byteBytes, itemId, resultCallback), true);
    }

    @Override
    public void skipNoahExport()
    {
        // The client's location exports no clients of its kind to Noah: nothing is sent.
        log.info("Noah export disabled for the client's location");
        omsClient.setStatusMessage(labels.getString("READY_STATUS_MESSAGE"));
    }

    @Override
    public void startCampaignOperation(long itemId, int campaignType, boolean flag, final ResultCallback resultCallback)
    {
        // The campaign screen sends its mailing or e-mail to the members as a list.
        startTask(labels.getString("MARKETING_CAMPAIGN_CLIENTS_STATUS_MESSAGE"), new MarketingCampaignClientsTask(this, itemId, campaignType, flag, new ResultCallback()
        {
            public void handleSuccess(Object result)
            {
                resultCallback.handleSuccess(result instanceof TargetedClientInformationSet ? new ArrayList<Object>(((TargetedClientInformationSet) result).getData()) : result);
            }

            public void handleError()
            {
                resultCallback.handleError();
            }
        }), true);
    }

    @Override
    public void startHeidiHealth(HeidiHealthClientJournalEntry newValue)
    {
        startTask(labels.getString("HEIDI_HEALTH_SESSION_START_STATUS_MESSAGE"), new HeidiHealthSessionStartTask(this, newValue), true);
    }

    @Override
    public void startHeidiHealthSession(HeidiHealthClientJournalEntry journalEntry)
    {
        startTask(labels.getString("HEIDI_HEALTH_SESSION_START_STATUS_MESSAGE"), new HeidiHealthSessionStartTask(this, journalEntry), true);
    }

    @Override
    public void startPayment(Client client, Object clientOrder, ClientPayment clientPayment, Object financingPayment, ResultCallback resultCallback)
    {
        showFinancingPayment(client, (ClientOrder) clientOrder, clientPayment, (FinancingPayment) financingPayment, resultCallback);
    }

    @Override
    public void startPayment(Client client, String dialogTitle, String referenceCode, ClientPayment clientPayment, Object refund, String carecreditMerchantNumber, boolean flag, Object orderId, Object paymentId, Object returnOrderId, long userId, ResultCallback resultCallback)
    {
        showTargetedPaymentRefund(client, dialogTitle, referenceCode, clientPayment, (Refund) refund, carecreditMerchantNumber, flag, (Long) orderId, (Long) paymentId, (Long) returnOrderId, Long.valueOf(userId), resultCallback);
    }

    @Override
    public void startSale(boolean flag)
    {
        // A sale for the client selected in the client browser: the client is opened with a new
        // order holding the client's loaned aids (ClientDetailsLoadTask2); flag disables the interface.
        TargetedClientInformation target = getTargetedClient();
        startTask(labels.getString("CLIENT_DETAILS_LOAD_STATUS_MESSAGE"), new ClientDetailsLoadTask2(this, new ClientID(target.getBranchId(), target.getId())), flag);
    }

    @Override
    public void startSkippedSync(ResultCallback resultCallback)
    {
        // The server runs the skipped messages again against the mapping file and lists them.
        showSkippedMessagePage(resultCallback);
    }

    @Override
    public void storeNewClientPhoto(byte[] result, boolean flag)
    {
        // The photo task has stored the photo (null: deleted) on its client; the controller's copy
        // of that client takes it, and the browser's summary shows it when that client is selected.
        TargetedClientInformation client = findClientInformation(photoClientId);
        if (client != null)
        {
            client.setPhoto(result);
        }
        if (flag && browserPanel != null && selectedClient != null && selectedClient.getId() == photoClientId)
        {
            selectedClient.setPhoto(result);
            browserPanel.updateSummary(selectedClient);
        }
    }

    @Override
    public void submitAcceleratedClaim(ClientOrder order, Client client, ResultCallback callback)
    {
        // The order's unbilled insurer invoices are claimed at once, each from its insurer.
        startTask(labels.getString("INSURER_CLAIM_SUBMIT_STATUS_MESSAGE"), new ServiceCallTask(this, () -> {
            for (InsurerID insurer : order.getInsurers())
            {
                List<Invoice> claims = new ArrayList<Invoice>();
                for (Object invoice : (List) omsService.getUnbilledInvoices(insurer))
                {
                    if (((Invoice) invoice).getOrderId() == order.getOrderId())
                    {
                        claims.add((Invoice) invoice);
                    }
                }
                if (!claims.isEmpty())
                {
                    omsService.submitClaims(insurer, claims);
                }
            }
            return null;
        }, callback), true);
    }

    @Override
    public void submitClaims(InsurerID insurerId, List claims, ResultCallback resultCallback)
    {
        startTask(labels.getString("INSURER_CLAIM_SUBMIT_STATUS_MESSAGE"), new InsurerClaimSubmitTask(this, insurerId, claims, resultCallback), true);
    }

    @Override
    public void submitClient(Client client, Object order, Object successCallback)
    {
        // Issuing a credit to the selected client (privilege 49).
        com.norvaza.oms.gui.accounting.IssueCreditDialog dialog = new com.norvaza.oms.gui.accounting.IssueCreditDialog(client, (ClientOrder) order, (ResultCallback) successCallback, this, GUIUtil.getOMSParentFrame(), true);
        dialog.setVisible(true);
    }

    @Override
    public void submitData(String hashKey, Object itemKey, Map updates, boolean flag, ResultCallback successListener)
    {
        startTask(labels.getString("UPDATE_REDIS_ITEMS_BY_HASH_STATUS_MESSAGE"), new UpdateRedisItemsByHash(this, hashKey, (String) itemKey, updates, flag, successListener), true);
    }

    @Override
    public void submitInsurerClaim(long orderId, InsurerID selectedInsurer, Object submittedDate, ResultCallback listener)
    {
        // Sets the insurer's submitted date of the order; a null date clears it.
        showInsurerDate(orderId, selectedInsurer, (hirondelle.date4j.DateTime) submittedDate, listener);
    }

    @Override
    public void submitInsurerClaims(ClientOrder order, Client client, boolean includeDetails, Object callback, boolean singleCopy, List insurers, boolean sendEmail, boolean saveToFile)
    {
        startTask(labels.getString("CREATE_INVOICES_STATUS_MESSAGE"), new DisplayInvoicesTask(this, order, client, includeDetails, (ResultPanel) callback, singleCopy, insurers, sendEmail, saveToFile, order.getClientInvoiceTemplate()), true);
    }

    @Override
    public void submitMailMerge(MailMergeRequest request, boolean showStatus, boolean suppressError, Object resultCallback)
    {
        showReportRequest(request, showStatus, suppressError, (ResultCallback) resultCallback);
    }

    @Override
    public void submitMiscCredit(InsurerMiscCredit credit, Insurer insurer, Long practitionerId, ResultCallback resultCallback)
    {
        // Issue Credit for an insurer: the new misc credit is entered for the insurer (it carries its practitioner).
        startTask(labels.getString("ENTER_CREDIT_STATUS_MESSAGE"), new EnterCreditTask(this, credit, insurer, null, resultCallback), true);
    }

    @Override
    public void submitOrder(ClientOrderID co, ResultCallback callback)
    {
        startTask(labels.getString("CLIENT_ORDER_LOAD_STATUS_MESSAGE"), new ClientOrderLoadTask(this, co, callback), true);
    }

    @Override
    public void submitOrder(ReturnOrder returnOrder, ResultCallback callback)
    {
        startTask(labels.getString("RETURN_ORDER_DELETE_STATUS_MESSAGE"), new ReturnOrderDeleteTask(this, returnOrder, callback), true);
    }

    @Override
    public void submitOrder(ClientOrder pendingClientOrder, Object client, AccountingTemplate accountingTemplate)
    {
        // The orders browser gives no client: the order's own is shown on the document.
        openOrder(pendingClientOrder, client != null ? (Client) client : omsService.getClient(pendingClientOrder.getClientId()), accountingTemplate);
    }

    @Override
    public void submitPayment(Object tripId, InsurerPayment payment2, Object insurerOrderCoverages, ResultCallback resultCallback)
    {
        showInsurerPaymentCoverages(((Number) tripId).longValue(), payment2, (List<InsurerOrderCoverage>) insurerOrderCoverages, resultCallback);
    }

    @Override
    public void submitPayment(Client creditReceiver, ClientOrder clientOrder, ClientPayment_US payment2, Object financingPayment, ResultCallback resultCallback)
    {
        showFinancingPayment(creditReceiver, clientOrder, payment2, (FinancingPayment) financingPayment, resultCallback);
    }

    @Override
    public void submitPayment(Client creditReceiver, String dialogTitle, String referenceCode, Object payment2, Object refund, String carecreditMerchantNumber, boolean flag, long orderId, Object paymentId, Object returnOrderId, long userId, ResultCallback resultCallback)
    {
        showTargetedPaymentRefund(creditReceiver, dialogTitle, referenceCode, (Payment) payment2, (Refund) refund, carecreditMerchantNumber, flag, Long.valueOf(orderId), (Long) paymentId, (Long) returnOrderId, Long.valueOf(userId), resultCallback);
    }

    @Override
    public void deleteStockOrder(StockOrder selectedOrder, ResultCallback target)
    {
        startDeleteStockOrderTask(selectedOrder, target);
    }

    @Override
    public void subscribeToQueues(GUIController controller, long initialQueueId)
    {
        // Each user on each computer has a queue of its own, subscribed to the clinic's
        // notification topic; the notification listener reads it.
        AWSService aws = AWSService.getInstance();
        controller.notificationQueueName = aws.getNotificationQueueName(controller.globalSettings.getClinicName(),
                controller.currentUser.getUserId(), OMSClient.getHostName());
        aws.subscribeQueueToTopic(controller.globalSettings.getAwsRegion(),
                aws.getClinicNotificationTopicName(controller.globalSettings.getClinicName()),
                controller.notificationQueueName, NOTIFICATION_RETENTION_SECONDS);
        // Report answers come back as notifications on the same queue.
        controller.responseQueueName = controller.notificationQueueName;
        controller.log.info("Subscribed " + controller.notificationQueueName + " (initial queue " + initialQueueId + ")");
    }

    @Override
    public void syncAllTransactions(boolean flag, ResultCallback resultCallback)
    {
        startTask(labels.getString("TRANSACTION_SYNC_LIST_STATUS_MESSAGE"), new TransactionSyncListTask(this, flag, resultCallback), true);
    }

    @Override
    public long toDepositQuery(long clientId)
    {
        // The server looks deposits up by the location's own id.
        return clientId;
    }

    @Override
    public String toTargetingCriteria(CompositeQuery query)
    {
        // The campaign keeps its query as text: the serialized query, Base64 encoded.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(bytes)) {
            out.writeObject(query);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Unable to write targeting criteria", e);
        }
        return java.util.Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    @Override
    public long toTripId(long tripId)
    {
        // The server looks clients up by the location's own id.
        return tripId;
    }

    @Override
    public void transferEvents(Set events, long branchId, long id, boolean flag, ResultCallback resultCallback)
    {
        startTask(labels.getString("EVENT_PROVIDER_MODIFY_STATUS_MESSAGE"), new EventProviderModifyTask(this, events, id, branchId, flag, resultCallback), true);
    }

    @Override
    public void transitionAid(ClientID clientID, ClientAid clientAid, AidStateTransition selectedTransition, String description, boolean force, User deliveredBy, boolean flag2, Object objectValue, ResultCallback resultCallback)
    {
        showClientAidDetails(clientID, clientAid, selectedTransition, description, force, deliveredBy, flag2, (List<ClientAid>) objectValue, (ResultPanel) resultCallback);
    }

    @Override
    public void transitionAidWithOptions(ClientID clientID, ClientAid clientAid, boolean readOnly, boolean notifyOnly, AidStateTransition selectedTransition, ResultCallback resultCallback)
    {
        // The aid's order is loaded, the transition applied to it and the order opened.
        showAidStateDialog(clientID, new HearingAidID(clientAid.getId()), readOnly, notifyOnly, selectedTransition, (ResultPanel) resultCallback);
    }

    @Override
    public void unreceiveAid(ClientAid clientAid, AidStateTransition selectedTransition, ClientID clientID, UserID userID, ResultCallback ownerPanel)
    {
        startTask(labels.getString("CLIENT_AID_UNRECEIVE_STATUS_MESSAGE"), new ClientAidUnreceiveTask(this, clientAid, selectedTransition, clientID, userID, ownerPanel), true);
    }

    @Override
    public void updateAccountingTemplate(AccountingTemplate clonedTemplate, ResultCallback resultCallback)
    {
        startTask(labels.getString("ACCOUNTING_TEMPLATE_UPDATE_STATUS_MESSAGE"), new AccountingTemplateUpdateTask(this, clonedTemplate, resultCallback), true);
    }

    @Override
    public void updateAldState(ClientALD ald, int newState, ResultCallback resultCallback)
    {
        startTask(labels.getString("UPDATE_CLIENT_ALD_STATE_STATUS_MESSAGE"), new UpdateClientALDStateTask(this, ald, newState, resultCallback), true);
    }

    @Override
    public void updateAlternateContact(Client client, AlternateContact pendingContact, boolean flag, ResultCallback resultCallback)
    {
        showAlternateContact(client, pendingContact, flag, (ResultPanel) resultCallback);
    }

    @Override
    public void updateBlueprintAIIntegration(boolean blueprintAIEnabled)
    {
        // Switched in its set-up: the screens opened from now on offer the AI actions or not.
        globalSettings.setBlueprintAIIntegrationEnabled(blueprintAIEnabled);
    }

    @Override
    public void updateClient(Client client, boolean flag)
    {
        // Another user changed the client: its open file shows the new details.
        javax.swing.SwingUtilities.invokeLater(() -> omsClient.refreshClient(client, flag));
    }

    @Override
    public void updateClient(Client clientCopy, ResultCallback resultCallback, boolean move, boolean notify, boolean showMessage, String message, boolean quickAdd)
    {
        // handed on as saveClient hands them (the school screen's Update calls saveClient alike): a
        // Details save refreshes the client's list entry and open file once saved
        startTask(labels.getString("CLIENT_SAVE_STATUS_MESSAGE"), new ClientSaveTask(this, clientCopy, move, message, notify, resultCallback, quickAdd, showMessage), true);
    }

    @Override
    public void updateClientAid(ClientAid aid, ResultCallback resultCallback)
    {
        startTask(labels.getString("UPDATE_DRAFT_CLIENT_AID_DETAILS_STATUS_MESSAGE"), new UpdateDraftClientAidDetailsTask(this, aid, resultCallback), true);
    }

    @Override
    public void updateClientAidState(ClientID clientId, ClientAid clientAid, AidStateTransition stateTransition, String description, Date modifiedTime, String serialNumber, Date warrantyExpiryDate, Date lossAndDamageDate, BigDecimal mfrInvoiceAmount, int batterySize, Object color, Object notes, ResultCallback resultCallback)
    {
        // The server records the receipt with the aid's last modification as its time.
        Timestamp received = modifiedTime != null ? new Timestamp(modifiedTime.getTime()) : null;
        showClientAidTransition(clientId, clientAid, stateTransition, description, received, serialNumber, warrantyExpiryDate, lossAndDamageDate, mfrInvoiceAmount, batterySize, (String) color, (String) notes, resultCallback);
    }

    @Override
    public void updateClientGroupings(ClientID clientID, Set clientGroupingClients, boolean quickAdd, String note, ResultCallback resultCallback)
    {
        startTask(labels.getString("UPDATE_CLIENT_GROUPS_STATUS_MESSAGE"), new UpdateClientGroupsTask(this, clientID, clientGroupingClients, quickAdd, note, resultCallback), true);
    }

    @Override
    public void updateClientGroups(ClientID clientID, Set clientGroupingClients, boolean quickAdd, String note, ResultCallback resultCallback)
    {
        startTask(labels.getString("UPDATE_CLIENT_GROUPS_STATUS_MESSAGE"), new UpdateClientGroupsTask(this, clientID, clientGroupingClients, quickAdd, note, resultCallback), true);
    }

    @Override
    public void updateClientInfo(ClientInformation targetedClient)
    {
        // The client's pinned note, edited in the note dialog (saved by showClientNoteDialog).
        new ClientNoteDialog(GUIUtil.getOMSParentFrame(), true, targetedClient, this).setVisible(true);
    }

    @Override
    public void updateClientInformation(TargetedClientInformation resultClient)
    {
        // The client browser's list shows the saved client's details.
        if (browserPanel != null)
        {
            browserPanel.updateSelectedClient(resultClient, true);
        }
    }

    @Override
    public void updateClientPhoto(Long entityId, byte[] byteBytes, ResultCallback callback)
    {
        photoClientId = entityId;
        startTask(labels.getString("UPDATE_CLIENT_PHOTO_STATUS_MESSAGE"), new UpdateClientPhotoTask(this, entityId, byteBytes, callback), true);
    }

    @Override
    public void updateClinicVendorInformation(ResultCallback resultCallback, ClinicVendorInformationDTO vendorInfo, String shippingNumber, String billingNumber, long tripId, Integer payableId)
    {
        startTask(labels.getString("UPDATE_TRIP_VENDOR_STATUS_MESSAGE"), new UpdateTripVendorTask(this, tripId, vendorInfo, shippingNumber, billingNumber, payableId, resultCallback), true);
    }

    @Override
    public void updateConfiguration(String stringValue, String userId, Map params, boolean flag, ResultCallback resultCallback)
    {
        startTask(labels.getString("QUICK_BOOKS_CONFIG_SAVE_STATUS_MESSAGE"), new QuickBooksConfigSaveTask(this, params, resultCallback), true);
    }

    @Override
    public void updateCoverage(Saleable saleable, InsurerSaleableCoverage tempCoverage, ResultCallback resultCallback)
    {
        startTask(labels.getString("UPDATE_INSURER_COVERAGE_STATUS_MESSAGE"), new UpdateInsurerCoverageTask2(this, saleable, tempCoverage, resultCallback), true);
    }

    @Override
    public long updateDeliveryNoteNumber(DeliveryNote deliveryNote, ClientOrder order, ClientID orderClientId)
    {
        // The server stores the note and numbers it; the number goes on the printed document.
        return ((com.norvaza.oms.service.it.OMSService_IT) omsService).storeDeliveryNote(deliveryNote, order, orderClientId);
    }

    @Override
    public void updateDocument(PatientDocument doc, ResultCallback resultCallback)
    {
        startTask(labels.getString("PATIENT_DOCUMENT_UPDATE_STATUS_MESSAGE"), new PatientDocumentUpdateTask(this, doc, resultCallback), true);
    }

    @Override
    public void updateDocument(GenericPatientDocument savedDocument, ResultCallback documentContext)
    {
        startTask(labels.getString("PATIENT_DOCUMENT_UPDATE_STATUS_MESSAGE"), new PatientDocumentUpdateTask(this, savedDocument, documentContext), true);
    }

    @Override
    public void updateDocument(GenericDocument document, byte[] byteBytes, int length, boolean flag, boolean convertToFormsRequestForm, boolean hl7Enabled, ResultCallback resultCallback)
    {
        startTask(labels.getString("UPDATE_DOCUMENT_CONTENT_STATUS_MESSAGE"), new UpdateDocumentContentTask(this, document, byteBytes, length, flag, convertToFormsRequestForm, resultCallback), true);
    }

    @Override
    public void updateEntity(String entityType, Object itemKey, Map fields, boolean flag, ResultCallback resultCallback)
    {
        startTask(labels.getString("UPDATE_REDIS_ITEMS_BY_HASH_STATUS_MESSAGE"), new UpdateRedisItemsByHash(this, entityType, (String) itemKey, fields, flag, resultCallback), true);
    }

    @Override
    public void updateFormsRequestForm(FormsRequestForm document, byte[] byteBytes, int length, boolean flag1, boolean convertToFormsRequestForm, boolean hl7Enabled, ResultCallback resultCallback)
    {
        updateDocument((GenericDocument) document, byteBytes, length, flag1, convertToFormsRequestForm, hl7Enabled, resultCallback);
    }

    @Override
    public void updateHeidiHealthSettings(Map params, ResultCallback resultCallback)
    {
        startTask(labels.getString("HEIDI_HEALTH_SETTINGS_UPDATE_STATUS_MESSAGE"), new HeidiHealthSettingsUpdateTask(this, params, resultCallback), true);
    }

    @Override
    public void updateInsurerMiscCredit(InsurerMiscCredit credit, List origApplications, ResultCallback resultCallback)
    {
        startTask(labels.getString("INSURER_MISC_CREDIT_SAVE_STATUS_MESSAGE"), new InsurerMiscCreditSaveTask(this, credit, origApplications, resultCallback), true);
    }

    @Override
    public void updateInsurerOpeningBalance(Insurer insurer, ResultCallback resultCallback)
    {
        startTask(labels.getString("UPDATE_INSURER_OPENING_BALANCE_STATUS_MESSAGE"), new UpdateInsurerOpeningBalanceTask(this, insurer, resultCallback), true);
    }

    @Override
    public void updateInsurerPayment(InsurerPayment insurerPayment, List invoiceApplications, ResultCallback resultCallback)
    {
        startTask(labels.getString("INSURER_PAYMENT_UPDATE_STATUS_MESSAGE"), new InsurerPaymentUpdateTask(this, insurerPayment, invoiceApplications, resultCallback), true);
    }

    @Override
    public void updateMarketingCampaigns(List selectedCampaigns, ResultCallback resultCallback)
    {
        startTask(labels.getString("AUTOMATED_MARKETING_CAMPAIGN_UPDATE_STATUS_MESSAGE"), new AutomatedMarketingCampaignUpdateTask(this, selectedCampaigns, resultCallback), true);
    }

    @Override
    public void updateOrderCoverages(List coverages, ResultCallback resultCallback)
    {
        startTask(labels.getString("UPDATE_INSURER_COVERAGE_STATUS_MESSAGE"), new UpdateInsurerCoverageTask(this, coverages, resultCallback), true);
    }

    @Override
    public void updatePatientDocument(PatientDocument patientDocument, ResultCallback deleteAttachmentFinisher)
    {
        startTask(labels.getString("PATIENT_DOCUMENT_UPDATE_STATUS_MESSAGE"), new PatientDocumentUpdateTask(this, patientDocument, deleteAttachmentFinisher), true);
    }

    @Override
    public void updatePaymentMethod(PaymentMethod selectedItem, ResultCallback resultCallback)
    {
        startTask(labels.getString("PAYMENT_METHOD_SAVE_STATUS_MESSAGE"), new PaymentMethodSaveTask(this, selectedItem, resultCallback), true);
    }

    @Override
    public void updatePricingUpdateStatus(List deletedList, int updatedStatusId, ResultCallback resultCallback)
    {
        startTask(labels.getString("UPDATE_PRICING_UPDATE_STATUS_STATUS_MESSAGE"), new UpdatePricingUpdateStatusTask(this, deletedList, updatedStatusId, resultCallback), true);
    }

    @Override
    public void updateRecall(String recallId, ResultCallback target)
    {
        // The recall is loaded afresh for the panel to edit or cancel it.
        startTask(labels.getString("GET_CLIENT_RECALL_STATUS_MESSAGE"), new GetSingleClientRecallTask(this, Long.parseLong(recallId), target), true);
    }

    @Override
    public void updateRecalls(List recalls, ResultCallback target)
    {
        // The recalls are stored as edited and handed back as a list.
        startTask(labels.getString("UPDATE_CLIENT_RECALLS_STATUS_MESSAGE"), new UpdateClientRecallsTask(this, recalls, target), true);
    }

    @Override
    public void updateReturnOrder(ReturnOrder transaction, Client receiver, Object objectValue1, boolean gatewayRefund, Object objectValue2)
    {
        // The return keeps the refund the refund dialog added to it; that dialog closes itself, so
        // no shown panel waits for the result.
        startTask(labels.getString("UPDATE_RETURN_ORDER_STATUS_MESSAGE"), new UpdateReturnOrderTask(this, transaction, null, new ResultPanel()), true);
    }

    @Override
    public void updateSaleables(List updates, boolean forceCreate, boolean activeOnly, boolean validateOnly, ResultCallback resultCallback)
    {
        startTask(labels.getString("CREATE_OR_UPDATE_PRODUCTS_STATUS_MESSAGE"), new CreateOrUpdateProductsTask(this, updates, forceCreate, activeOnly, validateOnly, resultCallback), true);
    }

    @Override
    public void updateSendingEmail(SendingEmail se, ResultCallback resultCallback)
    {
        startTask(labels.getString("SENDING_EMAIL_SAVE_STATUS_MESSAGE"), new SendingEmailSaveTask(this, se, resultCallback), true);
    }

    @Override
    public void updateServices(List serviceList, boolean forceCreate, boolean activeOnly, boolean validateOnly, ResultCallback resultCallback)
    {
        startTask(labels.getString("CREATE_OR_UPDATE_PRODUCTS_STATUS_MESSAGE"), new CreateOrUpdateProductsTask(this, serviceList, forceCreate, activeOnly, validateOnly, resultCallback), true);
    }

    @Override
    public void updateStockAidStatus(List stockAids, int status, String serialNumber, ResultCallback owner)
    {
        startTask(labels.getString("STOCK_AID_STATE_STATUS_MESSAGE"), new StockAidStateTask(this, status, stockAids, serialNumber, owner), true);
    }

    @Override
    public void updateStockAids(List stockAids, ResultCallback resultPanel)
    {
        // The aids carry the state they move to (all the same), with their client and recall date.
        int state = ((StockAid) stockAids.get(0)).getState();
        startTask(labels.getString("STOCK_AID_STATE_STATUS_MESSAGE"), new StockAidStateTask(this, state, stockAids, null, resultPanel), true);
    }

    @Override
    public void updateStockAids(List selectedAids, long tripId, ResultCallback callback)
    {
        startTask(labels.getString("STOCK_AID_LOCATION_STATUS_MESSAGE"), new StockAidLocationTask(this, selectedAids, tripId, callback), true);
    }

    @Override
    public void updateSubmittedDate(long orderId, Insurer selectedInsurer, Object submittedDate, ResultCallback owner)
    {
        showInsurerDate(orderId, selectedInsurer, (hirondelle.date4j.DateTime) submittedDate, owner);
    }

    @Override
    public void updateTemplate(MergeTemplate selectedMergeTemplate, File selectedFile, ResultCallback resultCallback)
    {
        // The chosen file becomes the template's new content.
        try
        {
            byte[] content = java.nio.file.Files.readAllBytes(selectedFile.toPath());
            startTask(labels.getString("SAVE_MERGE_TEMPLATE_STATUS_MESSAGE"), new SaveMergeTemplateTask(this, selectedMergeTemplate, selectedMergeTemplate.getTitle(), content, resultCallback), true);
        }
        catch (java.io.IOException e)
        {
            handleException(e);
            resultCallback.handleError();
        }
    }

    @Override
    public void updateToolbarNotifications(Object objectValue)
    {
        // The appointments badge reads the list kept here when the event arrives.
        setEventInformationList(new ArrayList<EventInformation>((java.util.Collection<EventInformation>) objectValue));
        firePropertyChange(eventToolbarNotificationKey, null, objectValue);
    }

    @Override
    public void updateTransactionInclusion(int messageTypeId, long transactionId, long appliedToId, String accountingId, boolean confirm, ResultCallback resultCallback)
    {
        showSyncLong(messageTypeId, transactionId, Long.valueOf(appliedToId), accountingId, confirm, resultCallback);
    }

    @Override
    public void updateUserPhoto(Long entityId, Object photo, ResultCallback callback)
    {
        startTask(labels.getString("UPDATE_USER_PHOTO_STATUS_MESSAGE"), new UpdateUserPhotoTask(this, entityId, (byte[]) photo, callback), true);
    }

    @Override
    public void updateVendorInsurer(ResultCallback resultCallback, TripVendorInsurer vendorInsurer, String accountNumber, long tripId, long insurerId, Integer apAccountId)
    {
        startTask(labels.getString("UPDATE_TRIP_VENDOR_INSURER_STATUS_MESSAGE"), new UpdateTripVendorInsurerTask(this, vendorInsurer, accountNumber, tripId, insurerId, apAccountId, resultCallback), true);
    }

    @Override
    public void validateOrder(ClientOrder order)
    {
        // A delivery date picked on billing confirmation: the latest similar transaction date the
        // order is dated against, held as getLatestTransactionDate() gives it.
        latestTransactionDate = getReferenceDate(order);
    }

    @Override
    public void viewDocument(GenericDocument selectedFax, ClientID clientID)
    {
        startTask(labels.getString("OPEN_DOCUMENT_STATUS_MESSAGE"), new OpenDocumentTask(this, selectedFax, clientID), true);
    }

    @Override
    public void viewImageDocument(GenericPatientDocument selectedDocument)
    {
        // The image is fetched, decoded and shown in a dialog of its own.
        startTask(labels.getString("DISPLAY_DOCUMENT_IMAGE_STATUS_MESSAGE"), new DisplayDocumentImage(this, null, selectedDocument, false, new ResultCallback()
        {
            @Override
            public void handleSuccess(Object result)
            {
                javax.swing.JScrollPane imagePane = new javax.swing.JScrollPane(new javax.swing.JLabel(new javax.swing.ImageIcon((java.awt.Image) result)));
                imagePane.setPreferredSize(new java.awt.Dimension(800, 600));
                JOptionPane.showMessageDialog(GUIUtil.getOMSParentFrame(), imagePane, selectedDocument.getTitle(), JOptionPane.PLAIN_MESSAGE);
            }

            @Override
            public void handleError()
            {
                // The task reports a failed fetch itself.
            }
        }), true);
    }

    @Override
    public void viewPdfDocument(GenericDocument selectedDocument, ClientID clientID)
    {
        startTask(labels.getString("OPEN_DOCUMENT_STATUS_MESSAGE"), new OpenDocumentTask(this, selectedDocument, clientID), true);
    }

    @Override
    public void viewPdfDocument(GenericPatientDocument selectedDocument, Client client)
    {
        viewPdfDocument((GenericDocument) selectedDocument, (ClientID) client);
    }

    @Override
    public void viewReturnOrder(ReturnOrder returnOrder, Client client, ResultCallback resultCallback, boolean newReturn, Object accountingTemplate)
    {
        // The return's credit memos, from the template given or the one chosen on the return.
        AccountingTemplate template = accountingTemplate != null ? (AccountingTemplate) accountingTemplate
                : returnOrder.getCreditMemoTemplateId() == null ? null : globalSettings.getAccountingTemplate(returnOrder.getCreditMemoTemplateId());
        startTask(labels.getString("CREATE_CREDITS_STATUS_MESSAGE"), new CreditMemosTask(this, template, returnOrder, client, newReturn, (ResultPanel) resultCallback), true);
    }

    @Override
    public void viewStockOrder(StockOrder result, boolean readOnly, ResultCallback stockOrderCallback)
    {
        final com.norvaza.oms.gui.order.StockOrderDetailsPanel panel = new com.norvaza.oms.gui.order.StockOrderDetailsPanel(result, this, readOnly);
        panel.addCancelActionListener(e -> closeTab((java.awt.Component) panel));
        openTab(labels.getString("NEW_AID_ORDER_DETAILS_PANEL_TITLE"), panel);
    }

    @Override
    public void voidInvoice(ClientOrder clientOrder, ResultCallback resultCallback)
    {
        voidOrder(clientOrder, resultCallback);
    }

    @Override
    public void voidJournalEntry(long entryId, ResultCallback callback)
    {
        // an accounting journal entry of the client's account (a write-off, an NSF cheque)
        startTask(labels.getString("DELETE_CLIENT_AR_JOURNAL_ENTRY_STATUS_MESSAGE"), new ClientArJournalEntryDeleteTask(this, entryId, callback), true);
    }

    @Override
    public void voidOrder(ClientOrder order, ResultCallback callback)
    {
        startTask(labels.getString("CLIENT_ORDER_VOID_STATUS_MESSAGE"), new ClientOrderVoidTask(this, order, callback), true);
    }

    @Override
    public Payment waitForPaymentCompletion(TransactionProgressDialog progressDialog, Payment payment, Client client, ClientOrder order, Object responseText)
    {
        // Runs on the ProcessPaymentTask's worker while the card terminal finishes: the gateway is
        // asked again under the transaction's reference until the payment is no longer in
        // progress, or the user cancels in the progress dialog.
        SwingUtilities.invokeLater(() -> progressDialog.setVisible(true));
        try
        {
            while (payment.getGatewayResponse().checkPaymentInProgress())
            {
                Thread.sleep(2000L);
                if (progressDialog.cancelled)
                {
                    throw new IllegalStateException(labels.getString("TRANSACTION_IN_PROGRESS_DIALOG_TITLE"));
                }
                payment.setGatewayResponse(omsService.processPayment(client, order, payment, currentUser.getUserId(), null, (String) responseText));
            }
            return payment;
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
        finally
        {
            SwingUtilities.invokeLater(() -> progressDialog.closeDialog(null));
        }
    }

    @Override
    public void warnFutureDate(Integer integer)
    {
        showInvalidDate(integer);
    }

    @Override
    public void watchTextComponent(JTextPane bodyPane)
    {
        addSpellChecker(bodyPane);
    }

    @Override
    public void writeOffClientBalance(ClientOrder clientOrder, Client client, ResultCallback resultCallback)
    {
        // the invoice as saved opens on the credit screen with its lines, the amounts written off
        // chosen there and the write-off applied to the invoice once saved
        startTask(labels.getString("CLIENT_ORDER_LOAD_STATUS_MESSAGE"), new FetchClientOrderTask(this, new ClientOrderID(clientOrder.getOrderId()), client, resultCallback), true);
    }

    @Override
    public void writeOffThirdPartyBalance(ClientOrderID clientOrderID, Insurer insurer2, ResultCallback resultCallback)
    {
        startTask(labels.getString("CLIENT_ORDER_LOAD_STATUS_MESSAGE"), new ServiceCallTask(this, () -> omsService.getClientOrder(clientOrderID), new ResultCallback()
        {
            @Override
            public void handleSuccess(Object result)
            {
                processOrderForInsurer((ClientOrder) result, insurer2, resultCallback);
            }

            @Override
            public void handleError()
            {
                // The task has shown the error; nothing opens.
            }
        }), true);
    }

    @Override
    public void assignToClient(GenericDocument doc, ClientID clientId)
    {
        startTask(labels.getString("OPEN_DOCUMENT_STATUS_MESSAGE"), new OpenDocumentTask(this, doc, clientId), true);
    }

    @Override
    public void deleteDocument(GenericDocument doc)
    {
        throw new UnsupportedOperationException("deleteDocument");
    }

    @Override
    public void moveDocument(PatientDocument doc, ResultCallback parent)
    {
        throw new UnsupportedOperationException("moveDocument");
    }

    @Override
    public void updateDocumentFlag(long documentId, boolean flag, ResultCallback parent)
    {
        startTask(labels.getString("RETRIEVE_PATIENT_DOCUMENTS_STATUS_MESSAGE"), new RetrievePatientDocumentsTask(this, documentId, flag, parent), true);
    }

    @Override
    public void reorderDocuments(List<Long> ids, int insertRow, int position, ResultCallback parent)
    {
        startTask(labels.getString("RETRIEVE_DELETED_DOCUMENTS_STATUS_MESSAGE"), new RetrieveDeletedDocumentsTask(this, ids, insertRow, position, parent), true);
    }

    @Override
    public void exportDocument(GenericDocument doc, File file)
    {
        startTask(labels.getString("DOCUMENT_DOWNLOAD_STATUS_MESSAGE"), new DocumentDownloadTask(this, doc, file), true);
    }

    @Override
    public void detachDocument(PatientDocument doc, ResultCallback parent)
    {
        throw new UnsupportedOperationException("detachDocument");
    }

    @Override
    public void deleteDocumentsFromFolder(List<String> docIds, GlobalConstants.ClinicDocumentFolder folder, boolean permanent, ResultCallback parent)
    {
        startTask(labels.getString("DELETE_DOCUMENTS_STATUS_MESSAGE"), new DeleteDocumentsTask(this, docIds, folder, permanent, parent), true);
    }

    @Override
    public void printDocuments(List<String> repositoryID, ResultCallback parent)
    {
        // The deleted documents' Restore calls this too (RestoreDocumentsAction), as does the client Documents tab's
        // Restore (RestoreDocumentsListener), offered on a deleted document where its Print is offered on a live one: those are restored.
        if (parent instanceof com.norvaza.oms.gui.documents.DeletedDocumentsPanel || parent instanceof com.norvaza.oms.gui.documents.ClientDocumentsPanel documents
                && documents.selectedDocument != null && documents.selectedDocument.isDeleted())
        {
            startTask(labels.getString("UNDELETE_DOCUMENTS_STATUS_MESSAGE"), new UndeleteDocumentsTask(this, repositoryID, parent), true);
            return;
        }
        // Each selected document's stored content goes to the printer.
        for (String id : repositoryID)
        {
            startTask(labels.getString("PRINT_DOCUMENT_STATUS_MESSAGE"), new PrintDocumentTask(this, null, false, new GenericDocument(id)), true);
        }
    }

    @Override
    public void restoreDocument(GenericDocument doc)
    {
        throw new UnsupportedOperationException("restoreDocument");
    }

    @Override
    public void saveAnnotatedPdf(PDF edoc, String fileName, GenericDocument document, boolean hasChanged)
    {
        startTask(labels.getString("PRINT_DOCUMENT_STATUS_MESSAGE"), new PrintDocumentTask(this, edoc, hasChanged, document), true);
    }

    @Override
    public void assignDocumentsToClient(List<String> docIds, long branchId, ResultCallback parent)
    {
        // The documents (by repository id) move to the workflow status the second id names.
        startTask(labels.getString("UPDATE_DOCUMENT_WORKFLOW_STATUS_STATUS_MESSAGE"), new WorkflowStatusUpdateTask(this, docIds, branchId, parent), true);
    }

    @Override
    public void setDocumentFlag(PatientDocument doc, boolean flag, ResultCallback parent)
    {
        startTask(labels.getString("LOCK_STATUS_UPDATE_STATUS_MESSAGE"), new LockStatusUpdateTask(this, doc, flag, parent), true);
    }

    @Override
    public void moveDocumentPosition(long clientId, int startRow, int stopRow, ResultCallback parent)
    {
        startTask(labels.getString("FIND_DOCUMENTS_BY_WORKFLOW_STATUS_STATUS_MESSAGE"), new FindDocumentsByWorkflowStatusTask(this, clientId, startRow, stopRow, parent), true);
    }

    @Override
    public void renameDocument(Long docId, String newTitle, ResultCallback parent)
    {
        startTask(labels.getString("RETRIEVE_MERGE_TEMPLATES_STATUS_MESSAGE"), new RetrieveMergeTemplatesTask(this, docId, newTitle, parent), true);
    }

    @Override
    public void applyMergeTemplate(MergeTemplate template, String surroundingText, byte[] document, ResultCallback parent)
    {
        startTask(labels.getString("SAVE_MERGE_TEMPLATE_STATUS_MESSAGE"), new SaveMergeTemplateTask(this, template, surroundingText, document, parent), true);
    }

    @Override
    public void applyMergeTemplateToPatient(MergeTemplate template, Long templateId, ResultCallback parent)
    {
        startTask(labels.getString("MERGE_TEMPLATE_UPDATE_STATUS_MESSAGE"), new MergeTemplateUpdateTask(this, template, templateId, parent), true);
    }

    @Override
    public void exportMergeTemplate(MergeTemplate template, File file, ResultCallback parent)
    {
        throw new UnsupportedOperationException("exportMergeTemplate");
    }

    @Override
    public void storeDocumentContent(GenericDocument document, byte[] bytes, int pdfReadStatus, boolean passwordProtected, boolean isPrintable, boolean flag, ResultCallback parent)
    {
        startTask(labels.getString("UPDATE_DOCUMENT_CONTENT_STATUS_MESSAGE"), new UpdateDocumentContentTask(this, document, bytes, pdfReadStatus, passwordProtected, isPrintable, parent), true);
    }

    @Override
    public void transmitDocument(TransmittedDocument.TransmissionType transmissionType, long clientId, boolean parentType, int startRow, int stopRow, ResultCallback parent)
    {
        startTask(labels.getString("RETRIEVE_OUTBOUND_FAXES_STATUS_MESSAGE"), new RetrieveOutboundFaxesTask(this, clientId, parentType, startRow, stopRow, parent), true);
    }

    @Override
    public void updateDocumentsStatus(List<String> docIds, boolean status, ResultCallback parent)
    {
        throw new UnsupportedOperationException("updateDocumentsStatus");
    }

    @Override
    public void storeDocumentBytes(boolean downloadOnly, GenericDocument doc, byte[] content, ResultCallback parent)
    {
        startTask(labels.getString("DISPLAY_DOCUMENT_IMAGE_STATUS_MESSAGE"), new DisplayDocumentImage(this, content, doc, downloadOnly, parent), true);
    }

    @Override
    public void importDocumentFile(File file, ResultCallback parent)
    {
        // The PDF's first page becomes an image for the callback, behind a message that closes
        // when the loader is done.
        javax.swing.JDialog dialog = new JOptionPane(labels.getString("CONVERTING_TO_IMAGE_MESSAGE"), JOptionPane.INFORMATION_MESSAGE, JOptionPane.DEFAULT_OPTION,
                OMSClient.loadIcon("DIALOG_INFORMATION_ICON"), new Object[0]).createDialog(labels.getString("CONVERTING_TO_IMAGE_DIALOG_TITLE"));
        dialog.setLocationRelativeTo(GUIUtil.getOMSParentFrame());
        dialog.setDefaultCloseOperation(javax.swing.JDialog.DO_NOTHING_ON_CLOSE);
        dialog.setModal(true);
        new PdfFileImageLoader(this, file, dialog, parent).start2();
        dialog.setVisible(true);
    }

    public void openEnter3pPaymentPanel()
    {
        openOrSelectTab(labels.getString("ENTER3P_PAYMENT_TAB_TITLE"), () -> new com.norvaza.oms.gui.accounting.Enter3pPaymentPanel(this));
    }

    /** Opens the setup tab, or selects it when it is open already. */
    public void openAdministrationPanel()
    {
        openOrSelectTab(labels.getString("SETUP_PANEL_TITLE"), () -> new com.norvaza.oms.gui.admin.AdministrationPanel(this));
    }

    public void initiateReturn(Client client, ClientOrder order, ManufacturerID manufacturerId, boolean creditReturn, PropertyChangeListener orderPropertyChangeListener)
    {
        throw new UnsupportedOperationException("initiateReturn");
    }

    public void openThirdPartyLedgerPanel()
    {
        openOrSelectTab(labels.getString("THIRD_PARTY_LEDGER_PANEL_TITLE"), () -> new com.norvaza.oms.gui.accounting.InsurerSalesHistoryPanel(this));
    }

    public void openThirdPartyReceivablesPanel()
    {
        openOrSelectTab(labels.getString("THIRD_PARTY_RECEIVABLES_TAB_TITLE"), () -> new com.norvaza.oms.gui.accounting.ThirdPartyReceivablesPanel(this));
    }

    public void loadProviderTrip(User user, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("loadProviderTrip");
    }

    public void updateProviderTrips(User user, List<ProviderTrip> providerTrips, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("updateProviderTrips");
    }

    public void runReport(ReportTemplate template, Map reportParameterMap, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("runReport");
    }

    public void saveDocument(long docId, GenericDocument document, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("saveDocument");
    }

    public void createClaim(Client client, ClientOrder_US clientOrder, String reportFileName, InsuranceClaim claim, boolean flagAsSubmitted, ResultCallback createClaimCallback)
    {
        throw new UnsupportedOperationException("createClaim");
    }

    public void loadClearinghouses(ResultCallback loadClearinghousesCallback)
    {
        throw new UnsupportedOperationException("loadClearinghouses");
    }

    public void saveClearinghouse(Clearinghouse clearinghouse, ResultCallback saveClearinghouseCallback)
    {
        throw new UnsupportedOperationException("saveClearinghouse");
    }

    public void loadIcdCodes(ResultCallback loadIcdCodesCallback)
    {
        startTask(labels.getString("RETRIEVE_TRACKING_CODES_STATUS_MESSAGE"), new RetrieveTrackingCodesTask(this, loadIcdCodesCallback), true);
    }

    public void saveIcdCode(ICDCode icdCode, ResultCallback saveIcdCodeCallback)
    {
        throw new UnsupportedOperationException("saveIcdCode");
    }

    public void loadHcpcsModifiers(ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("loadHcpcsModifiers");
    }

    public void saveHcpcsModifier(HCPCSModifier modifier, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("saveHcpcsModifier");
    }

    public void loadHcfaFieldOverrides(ResultCallback callback)
    {
        throw new UnsupportedOperationException("loadHcfaFieldOverrides");
    }

    public void saveHcfaFieldOverride(HCFAFieldOverride override, ResultCallback callback)
    {
        throw new UnsupportedOperationException("saveHcfaFieldOverride");
    }

    public void deleteHcfaFieldOverride(long entryId, ResultCallback callback)
    {
        throw new UnsupportedOperationException("deleteHcfaFieldOverride");
    }

    public void loadInsuranceClaimStatuses(ResultCallback loadInsuranceClaimStatusesCallback)
    {
        throw new UnsupportedOperationException("loadInsuranceClaimStatuses");
    }

    public void saveInsuranceClaimStatus(InsuranceClaimStatus insuranceClaimStatus, ResultCallback saveInsuranceClaimStatusCallback)
    {
        throw new UnsupportedOperationException("saveInsuranceClaimStatus");
    }

    public void loadClaimStateChanges(List<InsuranceClaim> insuranceClaims, ResultCallback retrieveInsuranceClaimStateChangesCallback)
    {
        throw new UnsupportedOperationException("loadClaimStateChanges");
    }

    public void loadPendingInsuranceClaims(int branchId, int listSize, long tripId, long insuranceClaimStatusId, long insurerId, ResultCallback retrievePendingInsuranceClaimsCallback)
    {
        throw new UnsupportedOperationException("loadPendingInsuranceClaims");
    }

    public void clearPendingInsuranceClaim(InsuranceClaim pendingClaim, ResultCallback updatePendingInsuranceClaimCallback)
    {
        throw new UnsupportedOperationException("clearPendingInsuranceClaim");
    }

    public void loadSubmittedInsuranceClaims(Long clientId, Integer branchId, Integer listSize, long tripId, long insuranceClaimStatusId, long insurerId, ResultCallback loadSubmittedInsuranceClaimCallback)
    {
        throw new UnsupportedOperationException("loadSubmittedInsuranceClaims");
    }

    public void loadSubmittedInsuranceClaims(Long clientId, Integer branchId, Integer listSize, long tripId, long insuranceClaimStatusId, long insurerId, ResultCallback loadSubmittedInsuranceClaimCallback, boolean recursive)
    {
        throw new UnsupportedOperationException("loadSubmittedInsuranceClaims");
    }

    public void updateInsurerClaimDetails(InsuranceClaimInsurerClaim insuranceClaimInsurerClaim, boolean replace, ResultCallback updateClaimInfoCallback)
    {
        throw new UnsupportedOperationException("updateInsurerClaimDetails");
    }

    public void receiveBulkInsurerClaimPayments(List<ClientPayment_US> insurerPayments, ResultCallback receiveInsurerClaimPaymentCallback, boolean addDifference, boolean printReceipt)
    {
        throw new UnsupportedOperationException("receiveBulkInsurerClaimPayments");
    }

    public void reopenClaim(Long claimId, ResultCallback reopenClaimCallback)
    {
        throw new UnsupportedOperationException("reopenClaim");
    }

    public void loadClientOpenInvoices(Long clientId, ResultCallback loadClientOpenInvoicesCallback)
    {
        startTask(labels.getString("FETCH_CLIENT_OPEN_INVOICES_STATUS_MESSAGE"), new FetchClientOpenInvoicesTask(this, clientId, loadClientOpenInvoicesCallback), true);
    }

    public void updateClaimDetails(InsuranceClaim insuranceClaim, boolean replace, ResultCallback updateClaimInfoCallback)
    {
        throw new UnsupportedOperationException("updateClaimDetails");
    }

    public void printClaimReport(ReportTemplate template, InsuranceClaim insuranceClaim, ClientID clientID, boolean oneShotPrint, boolean reprintClaim, ResultCallback callback)
    {
        throw new UnsupportedOperationException("printClaimReport");
    }

    public void generatePreparedClaimReport(ReportTemplate template, InsuranceClaim insuranceClaim, ClientID clientID, ResultCallback callback)
    {
        throw new UnsupportedOperationException("generatePreparedClaimReport");
    }

    public void applyPayment(ClientPayment_US originalPayment, ClientARJournalEntry insuranceClaimPaymentJournalEntry, BigDecimal paymentAmount, long payerIDKey, ResultCallback callback)
    {
        throw new UnsupportedOperationException("applyPayment");
    }

    public void loadInsuranceClaim(long claimId, ResultCallback callback)
    {
        throw new UnsupportedOperationException("loadInsuranceClaim");
    }

    public boolean validateTemplate(ReportTemplate reportTemplate, Map reportParameterMap, PatientForm patientForm)
    {
        // Only the regional controllers have templates (claim forms) whose data is checked before
        // they are filled; every other template can be filled as it is.
        return true;
    }

    protected ClientFormReader createFormDefinition()
    {
        return new ClientFormReader();
    }

    protected ClientDiscrepancyDialog createClientFormDialog(Map<Class<?>, Object> selectedClientData, Client refreshedClient, ClientFormReader formDefinition, ByteArrayOutputStream clientFormBytes, List<Interaction> interactions, List<FormsRequestForm> formsRequestForms, boolean readOnly, ResultCallback callback)
    {
        // The client found on the server is compared field by field with the client the form
        // gave, with the issues and insurance the form's reading found; the dialog loads the
        // client's policies and opens on its first page to resolve. The regional controllers add
        // their insurance pages.
        return new ClientDiscrepancyDialog(GUIUtil.getOMSParentFrame(), true,
                (TargetedClientInformation) selectedClientData.get(TargetedClientInformation.class), refreshedClient,
                formDefinition.getInsuranceRecords(), clientFormBytes.toByteArray(), false, formDefinition.getImportIssues(),
                interactions, formsRequestForms, this, readOnly, callback);
    }

    public void applyAidStateTransition(Client client, ClientOrder order, ClientAid selectedAid, AidStateTransition state, ManufacturerBill newBill, boolean toPrint, ResultPanel source)
    {
        throw new UnsupportedOperationException("applyAidStateTransition");
    }

    public void printClientDeposit(ClientPayment payment, Client client, ResultPanel source)
    {
        // the deposit's receipt, as the US clinic prints it without a public insurer
        Map reportData = new HashMap();
        List deposits = new ArrayList();
        deposits.add(payment);
        reportData.put("clientDeposit", deposits);
        reportData.put("client", client);
        ReportTemplate template = new ReportTemplate();
        template.setReportType(8);
        template.setDescription(labels.getString("DEPOSIT_LABEL"));
        template.setFilename("com/norvaza/oms/reporting/jasper/reports/clientDeposit.jasper");
        printReport(template, reportData);
    }

    public void printClientRefund(ClientRefund refund, Client client, ResultPanel source)
    {
        // the refund's report, as the US clinic prints it without a public insurer
        Map reportData = new HashMap();
        List refunds = new ArrayList();
        refunds.add(refund);
        reportData.put("clientRefund", refunds);
        reportData.put("client", client);
        ReportTemplate template = new ReportTemplate();
        template.setReportType(21);
        template.setDescription(labels.getString("TRANSACTION_TYPE_10"));
        template.setFilename("com/norvaza/oms/reporting/jasper/reports/clientRefund.jasper");
        printReport(template, reportData);
    }

    public boolean validatePayments(List<ClientPayment_US> payments, ResultCallback resultCallback)
    {
        throw new UnsupportedOperationException("validatePayments");
    }

    public void chargeCardPayments(ResultCallback resultCallback, List<ClientPayment_US> payments, CardDetails cardDetails, String idempotencyKey)
    {
        throw new UnsupportedOperationException("chargeCardPayments");
    }

    protected void createReturnForOrder(Object orderObject, Client client, ManufacturerID manufacturerId)
    {
        throw new UnsupportedOperationException("createReturnForOrder");
    }

    public void saveClientUS(Client_US client, ResultCallback callback)
    {
        throw new UnsupportedOperationException("saveClientUS");
    }

    public void loadClientInsuranceInformation(long clientId, ResultCallback callback)
    {
        startTask(labels.getString("CLIENT_INSURANCE_POLICIES_LOAD_STATUS_MESSAGE"), new ClientInsurancePoliciesLoadTask(this, clientId, callback), true);
    }

    public void deleteClientInsurance(long clientId, ResultCallback callback)
    {
        startTask(labels.getString("DELETE_DUPLICATE_MERGED_CLIENT_STATUS_MESSAGE"), new DeleteDuplicateMergedClientTask(this, clientId, callback), true);
    }

    public void reassignInsurance(long fromClientId, long toClientId, ResultCallback callback)
    {
        throw new UnsupportedOperationException("reassignInsurance");
    }

    public void saveClientInsurance(Client client, ClientInsuranceInformation clientInsuranceInfo, ResultCallback callback)
    {
        throw new UnsupportedOperationException("saveClientInsurance");
    }

    public void saveClientInsurance(Client client, ClientInsuranceInformation clientInsuranceInfo, Long entryId, ResultCallback callback)
    {
        throw new UnsupportedOperationException("saveClientInsurance");
    }

    public void removeClientInsurance(Client client, ClientInsuranceInformation clientInsuranceInfo, ResultCallback callback)
    {
        throw new UnsupportedOperationException("removeClientInsurance");
    }

    public void loadClientUS(Client_US client, ResultCallback callback)
    {
        throw new UnsupportedOperationException("loadClientUS");
    }

    public void uploadDocument(Long clientId, Long entryId, byte[] photo, boolean isFront, ResultCallback callback)
    {
        throw new UnsupportedOperationException("uploadDocument");
    }

    public void uploadAttachment(Long clientId, Long entryId, byte[] photo, boolean isFront, ResultCallback callback)
    {
        throw new UnsupportedOperationException("uploadAttachment");
    }

    public void saveSignatureImage(Long entryId, byte[] photo, boolean isFront)
    {
        throw new UnsupportedOperationException("saveSignatureImage");
    }

    public void showSetupPanel()
    {
        openAdministrationPanel();
    }

    public void openClientOrderPanel(ClientOrder clientOrder, Client client, Set<TargetedClientInformation> targetedClients, ResultCallback owner)
    {
        throw new UnsupportedOperationException("openClientOrderPanel");
    }

    public void createAslInvoice(ClientOrder_IT deliveryRecord, ClientOrder clientOrder, Client client, ClientCredit clientCredit, Client receiverClient, ResultPanel owner)
    {
        throw new UnsupportedOperationException("createAslInvoice");
    }

    public void printDeliveryNote(DeliveryNote deliveryNote, ReportTemplate template, Map parameters, ClientID senderId, ClientOrder currentOrder)
    {
        throw new UnsupportedOperationException("printDeliveryNote");
    }

    public void printDeliveryNoteWithStockAids(DeliveryNote deliveryNote, List<StockAid_IT> stockAids2, ReportTemplate template, Map parameters, ClientID senderId, ClientOrder currentOrder)
    {
        throw new UnsupportedOperationException("printDeliveryNoteWithStockAids");
    }

    public void updateDeliveryNoteRepository(int documentId, long repositoryId, String code)
    {
        throw new UnsupportedOperationException("updateDeliveryNoteRepository");
    }

    public void displayRepairOrder(ClientOrderID clientOrderId, HearingAidID hearingAidId, boolean aslAllocationExists, boolean displayDialog, ResultPanel panel)
    {
        throw new UnsupportedOperationException("displayRepairOrder");
    }

    public void refreshDisplay()
    {
        throw new UnsupportedOperationException("refreshDisplay");
    }

    public void runTask(Object parameterValue, int status, ResultCallback owner)
    {
        throw new UnsupportedOperationException("runTask");
    }

    public Collection buildOrderItems(Collection<AidOrder> aidOrders, List<StockAid> stockAids, Set otherProductsServices)
    {
        throw new UnsupportedOperationException("buildOrderItems");
    }

    public boolean showInvoiceDialog(ResourceBundle labels, Client client, Set<TargetedClientInformation> targetedClients, ClientOrder_IT orderIT, ClientOrder_IT clientOrderASL, boolean countExistingPayableInvoices)
    {
        throw new UnsupportedOperationException("showInvoiceDialog");
    }

    public void printStockAidReport(HearingAidID clientAidId, Map parameters, ReportTemplate template, boolean excludeAmount)
    {
        throw new UnsupportedOperationException("printStockAidReport");
    }

    public Set findOrderDifferences(ClientOrder clientOrder, ClientOrder previousClientOrder)
    {
        throw new UnsupportedOperationException("findOrderDifferences");
    }

    @Override
    public Set<TargetedClientInformation> getTargetedClients()
    {
        // the clients the pickers offer (a recall added from the recall list, a referring client):
        // those the browser lists now, a merged duplicate gone from them
        return new HashSet<>(selectedClients);
    }

    public void printWriteOff(ClientCredit clientCredit, Client client, boolean automaticWriteOff)
    {
        throw new UnsupportedOperationException("printWriteOff");
    }

    protected List<NewAidOrder> createAidOrders(List<StockAid> stockAids, ClientOrder clientOrder)
    {
        // One new aid order per stock aid, prescribed and fitted by the user taking the order.
        List<NewAidOrder> aidOrders = new ArrayList<NewAidOrder>();
        for (StockAid stockAid : stockAids)
        {
            NewAidOrder newAidOrder = new NewAidOrder(null, clientOrder.getClientId(), globalSettings.getModel(stockAid.getModelID().getModelId()),
                    null, stockAid.getColor(), stockAid.getSerialNumber(), clientOrder.getOrderDate(), null, null, stockAid.getNotes(),
                    1, currentUser.getUserId(), Long.valueOf(stockAid.getSide().toString()), clientOrder.getTripId(), stockAid.getId());
            newAidOrder.setClientAidBatterySideId(stockAid.getBatterySizeId());
            newAidOrder.setVendorPrice(stockAid.getMfrInvoiceAmount());
            newAidOrder.setDeliveredById(currentUser.getUserId());
            aidOrders.add(newAidOrder);
        }
        return aidOrders;
    }

    public void printLoanerAgreement(ClientID clientId, List<StockAid> stockAids, Integer days)
    {
        // the loaner agreement report the Italian controller prints, its dates as the clinic writes them
        Map parameters = new HashMap();
        parameters.put("loanerAids", stockAids);
        parameters.put("client", omsService.getClient(clientId));
        parameters.put("documentNumber", days);
        parameters.put("dateFormat", labels.getString("DATE_FORMAT"));
        ReportTemplate template = new ReportTemplate();
        template.setReportType(15);
        template.setDescription(labels.getString("LOANER_AGREEMENT_MENU_ITEM"));
        template.setFilename("com/norvaza/oms/reporting/jasper/reports/loanerAgreement_IT.jasper");
        generateReport(template, parameters, null, null);
    }

    public boolean isValidNumber(String number)
    {
        throw new UnsupportedOperationException("isValidNumber");
    }

    public void updateClientIT(Client_IT clientIT, ResultCallback owner)
    {
        throw new UnsupportedOperationException("updateClientIT");
    }

    /** Stores the template's new content on the server. */
    @Override
    public void uploadMergeTemplateContent(MergeTemplate template, byte[] content, int length, boolean shared, boolean permanent, boolean replace, ResultCallback callback)
    {
        setInterfaceEnabled(false);
        new SaveMergeTemplateTask(this, template, template.getTitle(), content, callback).start2();
    }

    @Override
    public void generateTemplate(AccountingTemplate template)
    {
        // The template's Word document is shown as a PDF.
        startTask(labels.getString("CONVERT_ACCOUNTING_TEMPLATE_TO_PDF_STATUS_MESSAGE"), new ConvertAccountingTemplateToPdf(this, template), true);
    }

    @Override
    public void attachDocument(GenericDocument document, ClientID clientID)
    {
        // The invoice template kept as a merge template opens in the document viewer.
        openDocument(document, clientID);
    }

    @Override
    public void saveTemplate(MergeTemplate template, boolean shared)
    {
        // The template is named by its repository id alone: the one the session holds under it is
        // saved on the server as it stands (its stored file stays); an unknown id saves nothing.
        MergeTemplate held = OMSClient.getMergeTemplateByRepositoryId(template.getRepositoryID());
        if (held != null)
        {
            startTask(labels.getString("MERGE_TEMPLATE_UPDATE_STATUS_MESSAGE"), new ServiceCallTask(this,
                    () -> omsService.updateMergeTemplateProperties(held, null, currentUser.getUserId()), null), true);
        }
    }
}
