package com.norvaza.oms.gui;

import com.aspose.words.Document;
import com.norvaza.common.GenericListItem;
import com.norvaza.common.address.EmailRecipient;
import com.norvaza.common.address.FaxRecipient;
import com.norvaza.common.client.ClientReferralSourceHistory;
import com.norvaza.ebilling.Invoice;
import com.norvaza.ebilling.claim.wsib.WSIBClaim;
import com.norvaza.messaging.email.GenericEmailRecipient;
import com.norvaza.messaging.email.MergeVariable;
import com.norvaza.messaging.email.OnlinePaymentRequestEmailNotification;
import com.norvaza.messaging.sms.OnlinePaymentRequestSMSNotification;
import com.norvaza.oms.common.ClinicVendorInformationDTO;
import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.Person;
import com.norvaza.oms.common.ServicePlan;
import com.norvaza.oms.common.TripVendorInsurer;
import com.norvaza.oms.common.accounting.ARTransaction;
import com.norvaza.oms.common.accounting.Account;
import com.norvaza.oms.common.accounting.AccountingTemplate;
import com.norvaza.oms.common.accounting.BankDeposit;
import com.norvaza.oms.common.accounting.ClientARJournalEntry;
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
import com.norvaza.oms.common.client.AlternateContact;
import com.norvaza.oms.common.client.AudiogramShape;
import com.norvaza.oms.common.client.Audiometer;
import com.norvaza.oms.common.client.Branch;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientALD;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.client.ClientAudiologyStatus;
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
import com.norvaza.oms.common.client.ThirdPartyEmail;
import com.norvaza.oms.common.clientreporting.ReportTemplate;
import com.norvaza.oms.common.clientreporting.correspondence.CorrespondenceBody;
import com.norvaza.oms.common.document.DocumentCategory;
import com.norvaza.oms.common.document.DocumentWorkflowStatus;
import com.norvaza.oms.common.document.GenericDocument;
import com.norvaza.oms.common.document.PatientForm;
import com.norvaza.oms.common.document.fax.OutboundFax;
import com.norvaza.oms.common.document.medicalreporting.TextSnippet;
import com.norvaza.oms.common.document.medicalreporting.TextSnippetCategory;
import com.norvaza.oms.common.document.merge.MergeTemplate;
import com.norvaza.oms.common.form.FormsRequest;
import com.norvaza.oms.common.form.FormsRequestDto;
import com.norvaza.oms.common.form.FormsRequestForm;
import com.norvaza.oms.common.form.FormsRequestTablet;
import com.norvaza.oms.common.form.HTMLForm;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerHearingAidModelCoverage;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.insurer.InsurerOrderCoverage;
import com.norvaza.oms.common.insurer.InsurerReturnCredit;
import com.norvaza.oms.common.insurer.InsurerSaleableCoverage;
import com.norvaza.oms.common.inventory.MonthlyInventoryReport;
import com.norvaza.oms.common.luc.DailySalesReconciliation;
import com.norvaza.oms.common.manufacturer.Manufacturer;
import com.norvaza.oms.common.manufacturer.ManufacturerID;
import com.norvaza.oms.common.marketing.ClientGroup;
import com.norvaza.oms.common.marketing.ClientGroupingClient;
import com.norvaza.oms.common.marketing.EmailHeaderFooterTemplate;
import com.norvaza.oms.common.marketing.EmailTemplate;
import com.norvaza.oms.common.marketing.GenericEmailTemplateTranslation;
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
import com.norvaza.oms.common.user.Role;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;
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
import com.norvaza.oms.gui.client.ClientNoteDialog;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.decorator.GUIControllerBaseDecorator;
import com.norvaza.oms.gui.documents.DocumentActionHandler;
import com.norvaza.oms.pricingupdate.PricingUpdate;
import com.norvaza.oms.pricingupdate.PricingUpdateItem;
import com.norvaza.oms.pricingupdate.notification.PricingUpdateNotification;
import com.norvaza.oms.service.OMSService;
import com.norvaza.oms.service.payment.CardDetails;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;
import com.norvaza.scheduling.common.EventInformation;
import com.norvaza.scheduling.common.SchedulingEventType;
import com.norvaza.scheduling.common.SchedulingLocation;
import com.norvaza.scheduling.common.SchedulingResource;
import com.norvaza.scheduling.common.SchedulingResourceType;
import com.norvaza.scheduling.common.VideoConferenceSession;
import com.mallardsoft.tuple.Pair;

import hirondelle.date4j.DateTime;

import java.awt.Component;
import java.awt.Frame;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.text.JTextComponent;

import org.faceless.pdf2.PDF;

/**
 * Controller of the main window: opens pages, panels and dialogs, holds the session state
 * and hands out the window's actions.
 */
public interface MainWindowActions extends DocumentActionHandler {
    /**
     * Fields in an interface are implicitly public, static and final, so each key below is a
     * compile-time constant that the compiler copies into every class that reads it. Changing a
     * value therefore takes effect only in classes recompiled afterwards. Each value is its field
     * name without the trailing "Key"; for example, loggedOnUserKey holds "loggedOnUser".
     */
    public static final String loggedOnUserKey = "loggedOnUser";
    public static final String reauthenticationRequiredKey = "reauthenticationRequired";
    public static final String reauthenticatedKey = "reauthenticated";

    /**
     * All key values in this interface are distinct strings. A new key must not reuse an existing
     * value, or two constants would name the same entry in any map or property they are used with.
     */
    public static final String selectedClientInfoKey = "selectedClientInfo";
    public static final String selectedPhysicianInfoKey = "selectedPhysicianInfo";
    public static final String selectedReferralSourceKey = "selectedReferralSource";
    public static final String selectedReferralTypeKey = "selectedReferralType";
    public static final String nextAppointmentMapKey = "nextAppointmentMap";
    public static final String loggedOnLocationKey = "loggedOnLocation";
    public static final String eventToolbarNotificationKey = "eventToolbarNotification";
    public static final String recallToolbarNotificationKey = "recallToolbarNotification";
    public static final String actionRequiredRecallToolbarNotificationKey = "actionRequiredRecallToolbarNotification";
    public static final String tasksToolbarNotificationKey = "tasksToolbarNotification";
    public static final String formRequestsToolbarNotificationKey = "formRequestsToolbarNotification";
    public static final String marketingAutomationToolbarNotificationKey =
            "marketingAutomationToolbarNotification";
    public static final String pinnedEventNotificationKey = "pinnedEventNotification";
    public static final String loggedOnUserReportAccessKey = "loggedOnUserReportAccess";
    public static final String pricingUpdateToolbarNotificationKey = "pricingUpdateToolbarNotification";
    public static final String interactiveSmsMessageReceivedNotificationKey =
            "interactiveSmsMessageReceivedNotification";
    /**
     * The values of this key and the next differ only in "LoggedInUser" versus "AnyUser", so take
     * care to keep them distinct when renaming or adding keys.
     */
    public static final String interactiveSmsMessageSentByLoggedInUserNotificationKey =
            "interactiveSmsMessageSentByLoggedInUserNotification";
    public static final String interactiveSmsMessageSentByAnyUserNotificationKey =
            "interactiveSmsMessageSentByAnyUserNotification";
    public static final String interactiveSmsMessageStatusUpdateNotificationKey =
            "interactiveSmsMessageStatusUpdateNotification";

    /**
     * No method in this interface has a default body. Adding a method here forces every
     * implementing class to add it too, and implementers also owe every method inherited from
     * DocumentActionHandler. This method takes six Strings in a fixed order. Nothing in the types
     * separates the user's names from the location's names, so swapped arguments still compile.
     */
    public void updateLoggedOnUser(String userFirstName, String userLastName, String userName,
                                   String userId, String locationFirstName, String locationLastName);

    public boolean isReauthenticationRequired();

    public void setReauthenticated(boolean reauthenticated);

    public void refreshToolbar();

    public void showMessage(String message);

    public void refreshNotifications();

    public void refreshClientNavigator();

    public void refreshReports();

    /**
     * The two Strings sit on either side of the ClientID and share a type, so the compiler does
     * not catch them being passed in the wrong order.
     */
    public void openClientFile(String firstName, ClientID clientID, String clientFirstName);

    /**
     * This method takes twelve parameters, including two ReturnOrder values (returnOrder,
     * appointments) and four booleans. Arguments of the same type can be swapped without a compile
     * error, so keep the declared order when calling.
     */
    public void showReturnOrderDialog(Client client, ClientOrder clientOrder, ReturnOrder returnOrder,
                                      ClientAid clientAid, AidStateTransition transition, String note,
                                      boolean creditable, boolean canCredit, User nextAppointment,
                                      ReturnOrder appointments, boolean cancellable, ResultPanel resultPanel);

    /**
     * insurersAvailableForUtilization is a raw List, so its element type is not checked at compile
     * time. The same-named parameter of showClientOrderAccounting is a List<InsurerID>.
     */
    public void showClientOrderDialog(Client client, ClientOrder clientOrder, boolean createable,
                                      boolean updateable, InsurerID utilizeTo, boolean insurerUtilization,
                                      List insurersAvailableForUtilization,
                                      ResultPanel resultPanel);

    public void showClientOrderForInsurer(ClientID clientID, ClientOrder clientOrder, boolean createable,
                                          boolean updateable, InsurerID insurer, boolean utilizeInsurer,
                                          ResultPanel resultPanel);

    public void showClientOrderById(ClientID clientID, ClientOrderID clientOrder, boolean createable,
                                    boolean updateable, boolean firstClient, ResultPanel resultPanel);

    public void showAidStateDialog(ClientID clientID, HearingAidID hearingAidID, boolean createable,
                                   boolean updateable, AidStateTransition stateTransition,
                                   ResultPanel resultPanel);

    public void showClientAid(ClientID clientID, ClientAid clientAid, boolean makeNew);

    public void addOrderChangeListener(Client client, ClientOrder clientOrder,
                                       PropertyChangeListener propertyChangeListener);

    public void addManufacturerOrderListener(Client client, ClientOrder clientOrder,
                                             ManufacturerID manufacturerID, boolean hasPayables,
                                             PropertyChangeListener propertyChangeListener);

    /**
     * returnable is a boxed Boolean and can be null. Any unboxing of a null value throws
     * NullPointerException.
     */
    public void showReturnOrderForRefund(Client client, ReturnOrder returnOrder,
                                         Boolean returnable);

    public void refreshClientAids();

    /**
     * The Pair parameter is raw, so the types of its two members are not checked at compile time.
     */
    public void showClientAidList(ClientID client, List<ClientAid> customers, Pair pair);

    /**
     * A Set holds no two elements that are equal under equals, so Pair values that compare equal
     * reach the implementation only once.
     */
    public void showClientPairs(ClientID clientID, Set<Pair> activatedClients);

    public void showTargetedClientForms(TargetedClientInformation client, boolean complete,
                                        MainWindowActions mainWindowActions);

    public void showFormsRequestDialog(TargetedClientInformation client, MainWindowActions mainWindowActions,
                                       FormsRequest formsRequest, FormsRequestForm form, Long idKey);

    public void showClientInformation(ClientInformation clientInformation);

    public void showObjectWithActions(Object object, MainWindowActions mainWindowActions);

    public void showActions(MainWindowActions mainWindowActions);

    public void showClient(Client client);

    public void showSearchWindow();

    public void showStatus(int idx);

    public void showTitle(String title);

    public void showPage(int idx);

    public void showTabletsPage(ResultCallback resultCallback);

    public void showTabletForms(FormsRequestTablet tablet, ResultCallback resultCallback);

    public void showHtmlFormsPage(ResultCallback resultCallback);

    public void showHtmlForm(HTMLForm htmlForm, ResultCallback resultCallback);

    public void showMarketingCampaign(MarketingCampaign marketingCampaign, boolean showMessage);

    public void updateMarketingCampaign(MarketingCampaign marketingCampaign, boolean updateDetail);

    public void showClientGroup(ClientGroup group);

    public void showMarketingCampaignDetails(MarketingCampaign marketingCampaign);

    public void updateClientGroup(ClientGroup group);

    public void removeMarketingCampaign(MarketingCampaign marketingCampaign);

    public void showClientOrderNotes(Client client, ClientOrderID clientOrderID);

    public void showUser(User user);

    public void showUserId(Integer userID);

    public void updateUserId(Integer userID);

    public void refreshPhysicians();

    public void showPhysicianPage(int idx);

    public void showClientsWithoutRecall();

    public void showRecallPage();

    /**
     * parameterMap is a raw Map, so neither its key nor its value types are checked at compile
     * time.
     */
    public void showHearingAidReport(HearingAidID selectedHearingAid, Map parameterMap,
                                     ReportTemplate report, boolean resizeable);

    public void showPaymentDialog(CreditReceiver creditReceiver, String type,
                                  BigDecimal totalAmount, ClientOrder clientOrder,
                                  Payment payment, boolean editable, boolean validatable,
                                  PropertyChangeListener propertyChangeListener);

    /**
     * idKey is a boxed Long and may be null. Unboxing a null value throws NullPointerException.
     */
    public void showCreditReceiver(CreditReceiver creditReceiver,
                                   PropertyChangeListener propertyChangeListener, Long idKey);

    public void showCreditReceiverOrder(CreditReceiver creditReceiver, MainWindowActions mainWindowActions,
                                        ClientOrder clientOrder, Frame useOrder, boolean canUseOrder,
                                        Payment payment);

    public void showClientDetails(Client client);

    /**
     * The result is a plain byte array with no format in its type. Callers depend on whatever
     * encoding the implementation writes. imageMap is keyed by String with untyped values, so
     * readers have to cast each value.
     */
    public byte[] generateOrderDocument(ClientOrder currentClientOrder, Client currentClient,
                                        Document document, boolean includeHeader, InsurerID includeFooter,
                                        boolean includePrintingImage, Map<String, Object> imageMap);

    public void showOrderAccountingTemplate(ClientOrder clientOrder, Client client,
                                            AccountingTemplate accountingTemplate);

    /**
     * Unlike showClientOrderDialog, this method types insurersAvailableForUtilization as
     * List<InsurerID>, so the compiler checks the element type here.
     */
    public void showClientOrderAccounting(ClientOrder clientOrder, Client client, boolean updateable,
                                          ResultPanel resultPanel, boolean createable,
                                          List<InsurerID> insurersAvailableForUtilization, boolean insurerUtilization,
                                          boolean clientUtilization);

    public void showReturnOrderAccounting(ReturnOrder returnOrder, Client client, ResultPanel resultPanel,
                                          boolean updateable, InsurerID distributeTo);

    public void showCreditDialog(Credit credit, CreditReceiver creditReceiver, ResultPanel resultPanel);

    public void showClientPaymentDialog(ClientPayment clientPayment, Client client,
                                        ResultPanel resultPanel);

    public void showClientRefundDialog(ClientRefund clientRefund, Client client, ResultPanel resultPanel);

    public void showTargetedClient(TargetedClientInformation client);

    public void showMessageWithTitle(String title, String message, ClientID clientID, String client);

    public void openInvoices();

    /**
     * This method takes a boxed Long that may be null, while showLongCallback and similar methods
     * take a primitive long. Passing a null Long to one of those throws NullPointerException on
     * unboxing.
     */
    public void showClientById(Long idKey);

    public void openPayments();

    public void openBankDeposits();

    public void openCreditsPage();

    public void showInsurerPaymentPage(InsurerID insurer, long amount);

    public void showComponent(Component component);

    public void showClientIdWithObject(ClientID clientID, Object object);

    public void showReportTemplateWithMap(ReportTemplate report, Map map);

    public void showClientPatientForm(ReportTemplate reportTemplate, Client selectedClient, PatientForm patientForm);

    public void showFinancingRefundDialog(CreditReceiver creditReceiver, ARTransaction aRTransaction,
                                          ClientPayment clientPayment, boolean refundable,
                                          PropertyChangeListener propertyChangeListener,
                                          FinancingRefund financingRefund,
                                          ResultCallback resultCallback);

    public void showTargetedPayments(TargetedClientInformation client);

    public void showTargetedPaymentDetails(TargetedClientInformation client, Payment selectedPayment,
                                           ResultCallback resultCallback);

    public void showPaymentPage(int idx, ResultCallback resultCallback);

    public void showBranch(Branch branch, ResultCallback resultCallback);

    public void showTripPage(long tripID, boolean b, ResultCallback resultCallback);

    public void showTrip(Trip trip, boolean b, ResultCallback resultCallback);

    public void showTextPage(String text, Object object, ResultCallback resultCallback, List<Long> list);

    public void showClientTarget(ClientID clientID, ResultCallback resultCallback);

    public void showClientNotes(ClientID clientID, boolean makeNew, boolean firstClient,
                                boolean editable, ResultPanel resultPanel);

    /**
     * orderID and jobRef are both long, so swapping them compiles without warning.
     */
    public void showLongClientOrder(long orderID, long jobRef, ResultPanel resultPanel);

    public void showClientPanel(Client client, boolean updateable, ResultPanel resultPanel);

    public void showClientCallback(Client client, ResultCallback resultCallback);

    public void showReferralSourceHistory(ClientReferralSourceHistory clientReferralSourceHistory,
                                          ResultCallback resultCallback);

    public void showLongCallback(long idKey, ResultCallback resultCallback);

    /**
     * idKey and jobRef share the long type, so argument order is not checked.
     */
    public void showLongCallbackWithId(long idKey, long jobRef, ResultCallback resultCallback);

    public void showClientIdPanel(ClientID clientID, ResultPanel resultPanel);

    public void showResultPanel(ResultPanel resultPanel);

    public void updateClientCallback(ClientID clientID, ResultCallback resultCallback);

    /**
     * The two ints, idx and size, share a type, so swapping them is not caught at compile time.
     */
    public void showLongIntCallback(long idKey, int idx, int size, ResultCallback resultCallback);

    public User getCurrentUser();

    public void showStockOrderDialog(StockOrder stockOrder, long idKey, ResultPanel resultPanel);

    public void showHearingAidOrderDialog(ClientOrderID clientOrder, HearingAidID hearingAidID,
                                          boolean createable, boolean updateable, ResultPanel resultPanel);

    public void showReturnOrderPanel(ReturnOrderID returnOrder, Client client, boolean returnable,
                                     AccountingTemplate accountingTemplate);

    public void showHearingAidForClient(HearingAidID hearingAidID, Client client, boolean requested);

    public void showGenericListItem(GenericListItem genericListItem, ResultCallback resultCallback);

    public void showIntPage(int idx, ResultCallback resultCallback);

    public void deleteTargetedClient(TargetedClientInformation targetedClient);

    public void showPhysicianDetails(Physician physician);

    public void closeTargetedClient(TargetedClientInformation targetedClient);

    /**
     * targetedClients is an array, and id is a boxed Long that can be null.
     */
    public void showMergeTemplates(TargetedClientInformation[] targetedClients, Long id, String src,
                                   MergeTemplate template, boolean render);

    /**
     * Each list element pairs a Long with a MergeTemplate, and the Long inside a Pair may be null.
     * additionalList is a separate List<MarketingCampaign>.
     */
    public void showMergeTemplateList(List<Pair<Long, MergeTemplate>> list, String client, boolean showSelection,
                                      List<MarketingCampaign> additionalList);

    public void showFaxDialog(String subject, String identifier, FaxRecipient recipient,
                              Client outboundFax, GenericDocument branch,
                              List<GenericDocument> branchList, ResultCallback resultCallback);

    public void showDocumentsForClient(List<GenericDocument> documents, ClientID clientID);

    public void showDocumentsForFax(List<GenericDocument> documents, ClientID clientID,
                                    FaxRecipient recipient);

    /**
     * status is a raw byte array and branchIndex an int. Neither type restricts content or range.
     */
    public void showFaxTransmission(FaxRecipient recipient, Client client, String fileName,
                                    List<GenericDocument> documents, byte[] status, int branchIndex,
                                    ResultCallback resultCallback);

    public void showOutboundFax(OutboundFax outboundFax, ResultCallback resultCallback);

    public void showDocumentsForEmail(List<GenericDocument> documents, ClientID clientID);

    public void showDocumentsForEmailRecipient(List<GenericDocument> documents, ClientID clientID,
                                               EmailRecipient recipient);

    public void showEmailDialog(String smtpServerProperty, String subject,
                                EmailRecipient recipient, GenericEmailRecipient genericEmailRecipient,
                                List<MergeVariable> bundle, List<GenericDocument> fileNodes,
                                Client spn, ResultCallback resultCallback);

    /**
     * emailID and campaignID are both long, so the compiler does not catch them being passed in
     * the wrong order.
     */
    public void showEmailForCampaign(String id, String emailBody, long emailID, long campaignID,
                                     boolean electronicAccessOnly, ResultCallback resultCallback);

    /**
     * emailId is a boxed Long and may be null. campaignID and campaignName are both Strings.
     */
    public void showCampaignRecipients(MarketingCampaign marketingCampaign, String campaignID, String campaignName,
                                       Long emailId, List<TargetedClientInformation> excludedClients,
                                       ResultCallback resultCallback);

    public void showCampaignBody(MarketingCampaign marketingCampaign, String campaignName, String id,
                                 ResultCallback resultCallback);

    public void showCampaign(MarketingCampaign marketingCampaign, String id, ResultCallback resultCallback);

    /**
     * A ByteArrayOutputStream keeps everything written to it in memory, and its close() has no
     * effect. Its contents stay readable after it is closed.
     */
    public ByteArrayOutputStream getOutputStream();

    public void showOutputStream();

    /**
     * The result is a Swing component. Swing components are meant to be created and touched only
     * on the event dispatch thread.
     */
    public JPanel createPreviewPanel(byte[] bytes, boolean retroactive, boolean club, ResultCallback resultCallback);

    public void showJournalEntryDetails();

    public void showJournalEntrySet(ClientJournalEntrySet clientJournalEntrySet);

    public void showRecallList(List<ClientRecallInformation> recalls);

    public void showMessageForCallback(String message, ResultCallback resultCallback);

    public void showUserMessage(User user, String title, String message, String subject,
                                ResultCallback resultCallback);

    public void showClientDocument(ClientID clientID);

    public void showClientDocumentCallback(ClientID clientID, ResultCallback resultCallback);

    public void closeCurrentPage();

    public void showInsurerCallback(InsurerID insurer, ResultCallback resultCallback);

    public void showInsurerDetails(InsurerID insurer, ResultCallback resultCallback);

    public void showLongInsurerCallback(long idKey, ResultCallback resultCallback);

    public void showInsurerLong(InsurerID insurer, long idKey, ResultCallback resultCallback);

    /**
     * transferTo is a long, and count and idx are both ints. The two ints can be swapped without a
     * compile error.
     */
    public void showInsurerTransactions(InsurerID insurer, long transferTo,
                                        int count, List<InsurerDisplayableARTransaction> transactions,
                                        boolean demarcated, int idx, ResultCallback resultCallback);

    public void showInsurerPayment(InsurerID insurer, long commissionType, ResultCallback resultCallback);

    public void showInsurerCredit(InsurerID insurer, long accountType, ResultCallback resultCallback);

    public void showInsurerRefund(InsurerID insurer, long accountType, ResultCallback resultCallback);

    public void showInsurerMiscCredit(InsurerID insurer, long amountType, ResultCallback resultCallback);

    /**
     * The map is raw, so neither key nor value types are checked at compile time. Readers must
     * cast what they get back.
     */
    public Map getNotificationMap();

    public EventInformation getClientEvent(ClientID clientID);

    public ClientInformation getClientInformation(ClientID clientID);

    public void showTargetedClientCallback(TargetedClientInformation targetedClient,
                                           ResultCallback resultCallback);

    /**
     * Four booleans follow the callback in a row, then a String and another boolean. Swapped
     * booleans still compile.
     */
    public void showClientEdit(Client source, ResultCallback resultCallback, boolean confirmationRequired,
                               boolean flagged, boolean thirdVisible, String note, boolean oldClient);

    /**
     * The method takes two ResultPanel parameters followed by a boolean named resultPanel2. Only
     * argument order tells the two panels apart.
     */
    public boolean confirmClientOrder(ClientOrder utilizeTo, Client client, ResultPanel resultPanel,
                                      ResultPanel transferTo, boolean resultPanel2);

    public void showClientJournalEntry(ClientJournalEntry clientJournalEntry, ResultCallback resultCallback);

    /**
     * idKey and calendarType are boxed Longs and either may be null.
     */
    public void showClientEventList(Long idKey, Long calendarType, boolean endTime,
                                    ResultCallback resultCallback);

    public void showClientEventDetails(ClientID clientID, EventInformation branch, List<Long> branches,
                                       List<Long> thirdBranches, ClientJournalEntry clientJournalEntry,
                                       ResultCallback resultCallback);

    /**
     * The third parameter is a boxed Long and may be null.
     */
    public void showClientNoteDialog(ClientID clientID, String note,
                                     Long updateable, ClientNoteDialog clientNoteDialog);

    public void showClientAidDetails(ClientID clientID, ClientAid clientAid, AidStateTransition clientAid2,
                                     String customerAidID, boolean accountType, User getsAid,
                                     boolean createStateEnabled, List<ClientAid> customersAids,
                                     ResultPanel resultPanel);

    /**
     * orderDate is a java.sql.Timestamp, while deliveryDate and returnDate are java.util.Date.
     * Timestamp extends Date, so a Timestamp is accepted where a Date is declared, but not the
     * reverse. orderID is a BigDecimal.
     */
    public void showClientAidTransition(ClientID clientID, ClientAid clientAid, AidStateTransition clientKey,
                                        String hearingAidModel, Timestamp orderDate,
                                        String returnDisposition, Date deliveryDate, Date returnDate,
                                        BigDecimal orderID, int amount, String customerName,
                                        String timestamp, ResultCallback resultCallback);

    /**
     * baseTotal and transformAmount are both long, so argument order is not checked.
     */
    public void showAidOrders(String orderName, String name, Client client, long baseTotal,
                              long transformAmount, Collection<AidOrder> orders, ResultCallback resultCallback,
                              ResultPanel resultPanel, boolean complete);

    public void showManufacturerBill(long orderID, ManufacturerBill hearingAidModel,
                                     Collection<AidOrder> orders, ResultCallback resultCallback,
                                     ResultPanel resultPanel, boolean complete);

    public void showClientOrderDate(ClientOrderID clientOrderID, Date client,
                                    User payee, ResultPanel resultPanel);

    public void showClientAidCallback(ClientAid clientAid, ResultCallback resultCallback);

    public void showClientAidCallbackReverse(ClientAid clientAid, ResultCallback resultCallback);

    public void showClientOrderPanel(ClientOrder clientOrder, ResultPanel resultPanel);

    public void showClientOrderPanelReverse(ClientOrder clientOrder, ResultPanel resultPanel);

    public void showClientAidPanel(ClientID clientID, ClientAid clientAid, ResultPanel resultPanel);

    public void showInsurancePolicy(Client client, long idKey, InsurancePolicy policy, boolean creatable,
                                    ResultPanel resultPanel);

    /**
     * excluded is a raw Set, so its element type is not checked at compile time.
     */
    public void showReturnOrderRefund(ReturnOrder returnOrder, boolean confirmationRequired,
                                      Set excluded, ClientOrder property, Client client,
                                      ResultPanel resultPanel);

    public void showReturnOrderCredit(ReturnOrder returnOrder, boolean dropoffRequired,
                                      ClientOrder property, Client morningRequired,
                                      ResultPanel resultPanel);

    /**
     * excluded is a raw Set with unchecked element type.
     */
    public void showReturnOrderSet(ReturnOrder returnOrder, boolean confirmationRequired, Set excluded,
                                   ResultPanel resultPanel);

    /**
     * excluded is a raw Set with unchecked element type.
     */
    public void showTripReturn(Client client, Trip useOrder, ReturnOrder returnOrder,
                               boolean canUseOrder, Set excluded, ResultPanel resultPanel);

    /**
     * excluded is a java.sql.Timestamp here, not a collection.
     */
    public void showTripNewReturns(Client client, Trip trip, List<NewAidReturn> payables, Timestamp excluded,
                                   ResultPanel resultPanel);

    public void showClientOrderClient(ClientOrder clientOrder, Client client);

    public void showAlternateContact(Client client, AlternateContact alternateContact, boolean hasSpouse, ResultPanel resultPanel);

    public void showClientAccountingTemplate(ClientID clientID, AccountingTemplate accountingTemplate,
                                             ResultPanel resultPanel);

    public void showHearingAidModels(List<HearingAidModel> hearingAidModels, ResultCallback resultCallback);

    public void showSaleables(List<Saleable> saleables, boolean makeNew, boolean updateable, boolean couldSelect,
                              ResultCallback resultCallback);

    public void showInsurerHearingAidCoverages(List<InsurerHearingAidModelCoverage> insurerHearingAidCoverages,
                                               boolean returnable, ResultCallback resultCallback);

    public void showSaleableCoverage(Saleable saleableCoverage, InsurerSaleableCoverage saleableID,
                                     ResultCallback resultCallback);

    public void updateSaleableCoverage(Saleable saleable, InsurerSaleableCoverage saleableCoverage,
                                       ResultCallback resultCallback);

    public void replaceSaleableCoverage(Saleable returnOrder, InsurerSaleableCoverage insurerSaleableCoverage,
                                        ResultCallback resultCallback);

    public void showHearingAidModel(HearingAidModel hearingAidModel, ResultCallback resultCallback);

    /**
     * genericItems is a raw Collection with unchecked element type.
     */
    public void showGenericListItemWithItems(GenericListItem newItem, ResultCallback resultCallback,
                                             Collection genericItems);

    public void showGenericListItemEditor(GenericListItem genericListItem,
                                          GenericListItemEditingPanel genericListItemEditingPanel);

    public void showCampaignStrings(String str1, MarketingCampaign marketingCampaign, List<String> bodies,
                                    ResultCallback resultCallback);

    /**
     * excluded is a raw Set with unchecked element type.
     */
    public void showGenericListItemSet(GenericListItem genericListItem, Set excluded,
                                       ResultCallback resultCallback);

    /**
     * This method takes ClientID, Set, boolean, String and then the callback.
     * showClientTypeGroupingClients takes the same kinds of arguments but puts the callback before
     * the boolean and String.
     */
    public void showClientGroupingClients(ClientID clientID, Set<ClientGroupingClient> active, boolean b, String s,
                                          ResultCallback resultCallback);

    /**
     * The callback comes third here, ahead of the boolean and String. This is the reverse of
     * showClientGroupingClients.
     */
    public void showClientTypeGroupingClients(ClientID clientID, Set<ClientTypeGroupingClient> active,
                                              ResultCallback resultCallback, boolean b, String s);

    /**
     * The Set holds boxed Integers, and duplicates collapse by equals.
     */
    public void showIntSet(Set<Integer> active, ResultCallback resultCallback, boolean b);

    public void showHearingLossType(HearingLossType hearingLossType, AudiogramShape audiogramShape,
                                    User requiresTable, ResultCallback resultCallback);

    public String getAudiologyStatusText(ClientAudiologyStatus clientAudiologyStatus);

    public boolean isAudiologyStatusVisible(ClientAudiologyStatus clientAudiologyStatus);

    public void showClientAudiologyStatus(Client client, ClientAudiologyStatus clientAudiologyStatus,
                                          ResultCallback resultCallback, boolean availableIsEmpty);

    public void showAudiologyStatus(ClientAudiologyStatus clientAudiologyStatus, boolean makeNew,
                                    ResultCallback resultCallback);

    public void showAudiologyStatusCallback(ClientAudiologyStatus clientAudiologyStatus,
                                            ResultCallback resultCallback);

    public void showFinancingPayment(Client client, ClientOrder clientOrder, ClientPayment refundPayment,
                                     FinancingPayment financingPayment, ResultCallback resultCallback);

    public void showClientPaymentById(long idKey, ResultCallback resultCallback);

    public void showPaymentLongCallback(long idKey, long transferTo, ResultCallback resultCallback);

    public void showPaymentApplication(ClientPayment clientPayment, ClientOrder manufacturerID,
                                       BigDecimal cal, ResultCallback resultCallback);

    public void showPaymentApplications(ClientPayment clientPayment, List<PaymentApplication> insurerPayment,
                                        ResultCallback resultCallback);

    public void showPaymentApplicationsOptional(ClientPayment clientPayment, List<PaymentApplication> insurerPayment,
                                                boolean hasMore, ResultCallback resultCallback);

    public void showInsurerPaymentApplications(InsurerPayment insurerPayment, List<InsurerPaymentApplication> excluded,
                                               ResultCallback resultCallback);

    public void showInsurerPaymentApplicationsOptional(InsurerPayment insurerPayment,
                                                       List<InsurerPaymentApplication> excluded,
                                                       boolean exist, ResultCallback resultCallback);

    public void showInsurerPaymentCoverage(InsurerPayment insurerPayment, InsurerOrderCoverage asSoonAs,
                                           BigDecimal cal, ResultCallback resultCallback);

    public void showBySearchString(String identifierSearchString, ResultCallback resultCallback);

    public void showRecallListCallback(List<ClientRecallInformation> list, ResultCallback resultCallback);

    /**
     * expiration and hasMore are boxed Integers and may be null. They are followed by four longs
     * and two Strings of matching types, none of which the compiler can tell apart.
     */
    public void showRecallFilter(ResultCallback resultCallback, Integer expiration,
                                 Integer hasMore, long idKey, long confirmationRequired,
                                 long activationStatus, long unauthorizedBalance,
                                 String overdueAt, String visible, boolean store);

    public void showRecallCallback(ResultCallback resultCallback, long idKey);

    public void showRecallCallbackOnly(ResultCallback resultCallback);

    public void showRecallListFiltered(List<ClientRecallInformation> list, ResultCallback resultCallback);

    public void updateRecallList(List<ClientRecallInformation> list, ResultCallback resultCallback);

    public void saveRecallList(List<ClientRecallInformation> list, ResultCallback resultCallback);

    public void removeRecallList(List<ClientRecallInformation> list, ResultCallback resultCallback);

    public void showRecallStatusCallback(ResultCallback resultCallback);

    public void showRecallSecondCallback(ResultCallback resultCallback);

    public void showPricingUpdateItems(List<PricingUpdateItem> pricingUpdateItems, ResultCallback resultCallback);

    public void showPricingUpdate(PricingUpdate table, boolean makeNew, ResultCallback resultCallback);

    public void showPricingUpdateList(List<PricingUpdate> pricingUpdates, ResultCallback resultCallback);

    public void showPricingUpdateListByIndex(List<PricingUpdate> pricingUpdates, int scaleModifier,
                                             ResultCallback resultCallback);

    /**
     * targetedClients is an array, and mixin is a boxed Long that may be null. sentences maps
     * String keys to untyped values.
     */
    public void showCorrespondence(TargetedClientInformation[] targetedClients, Person person, Object object,
                                   CorrespondenceBody correspondenceBody, User user, Long mixin,
                                   Map<String, Object> sentences, String replyTypeKey, boolean clearable);

    public void showInsurerInvoices(InsurerID insurer, List<Invoice> invoices, ResultCallback resultCallback);

    public void showWsibClaims(List<WSIBClaim> wsibClaims, ResultCallback resultCallback);

    public void showWsibClaim(WSIBClaim wsibClaim, InsurerID ior, ResultCallback resultCallback);
    
    public void showInsurerInvoicesOptional(InsurerID insurer, List<Invoice> invoices, ResultCallback resultCallback);

    public void showBankDeposit(BankDeposit bankDeposit, ResultCallback resultCallback);

    /**
     * The list is raw, so its element type is not checked at compile time.
     */
    public void showListCallback(List list, ResultCallback resultCallback);

    public void showInsurerPaymentCoverages(long insurerPaymentID, InsurerPayment insurerPayment,
                                            List<InsurerOrderCoverage> insurerOrderCoverages,
                                            ResultCallback resultCallback);

    public void showInsurerCallbackById(InsurerID insurer, ResultCallback resultCallback);

    public void showLongCallbackOnly(long idKey, ResultCallback resultCallback);

    public void showBankDeposits(List<BankDeposit> bankDeposits, ResultCallback resultCallback);

    public void showClientPaymentCallback(ClientPayment clientPayment, ResultCallback resultCallback);
    
    public void showInsurerPaymentCallback(InsurerPayment insurerPayment, ResultCallback resultCallback);

    public void showClientCreditCallback(ClientCredit clientPayment, ResultCallback resultCallback);

    public void showInsurerCreditCallback(InsurerCredit clientPayment, ResultCallback resultCallback);

    public void showClientPaymentInvoices(ClientPayment clientPayment, String clientName,
                                          List<InvoicePaymentApplication> insurerPayment, long clientID,
                                          ResultCallback resultCallback);

    public void showInsurerPaymentInvoices(InsurerPayment insurerPayments,
                                           List<InvoicePaymentApplication> insurerPayment,
                                           ResultCallback resultCallback);

    public void showClientOrderIdCallback(ClientOrderID clientOrderID, ResultCallback resultCallback);

    public void showClientAidCallbackBoolean(ClientAid clientAid, boolean makeNew,
                                             boolean payable, ResultCallback resultCallback);

    public void showClientAidUserTransition(ClientAid clientAid, AidStateTransition clientKey,
                                            ClientID clientID, UserID userID, ResultCallback resultCallback);

    public void showClientAidIndexedTransition(ClientAid clientAid, int idx, AidStateTransition clientKey,
                                               ClientID clientID, UserID userID, ResultCallback resultCallback);

    public void showReturnOrderCallback(ReturnOrder returnOrder, ResultCallback resultCallback);

    public void showClientAidCallbackOnly(ClientID client, ClientAid clientAid, ResultCallback resultCallback);

    public void showClientOrderCallback(ClientOrder clientOrder, ResultCallback resultCallback);

    public void showReturnOrderPanelSet(ReturnOrder returnOrder, ResultPanel resultPanel, Set candidates);

    public void setLongBoolean(long idKey, boolean confirmationRequired, ResultCallback resultCallback);

    public void showReturnOrderCreditList(ReturnOrder returnOrder,
                                          List<ReturnOrderCreditApplication> insurerCreditApplicable,
                                          List<Refund> insurerPayment, ResultCallback resultCallback);

    public void showInvoiceCreditApplications(Invoice invoice,
                                              List<InsurerPaymentCreditApplication> insurerCreditApplicable,
                                              ResultCallback resultCallback);

    public void showInsurerMiscCreditApplications(InsurerMiscCredit insurerMiscCredit,
                                                  List<InsurerPaymentApplication> insurerPayment,
                                                  ResultCallback resultCallback);

    public void showInsurerReturnCredit(InsurerReturnCredit insurerReturnCredit,
                                        ReturnOrderInsurerCreditApplication creditApplicationID,
                                        ResultCallback resultCallback);

    public void showInsurerReturnCreditList(InsurerID insurer, ReturnOrder returnOrder,
                                            List<ReturnOrderCreditApplication> insurerCreditApplicable,
                                            List<Refund> insurerPayment, ResultCallback resultCallback);

    public void showClientReturnRefund(Client client, ReturnOrder returnOrder, ClientOrder property,
                                       BigDecimal cal, ResultCallback resultCallback);

    /**
     * This method takes three accounting objects of different types and a String type. refundable
     * is a primitive boolean and cannot be null.
     */
    public void showCreditRefund(CreditReceiver creditReceiver, Refund refund, String type,
                                 ARTransaction property, Payment payment,
                                 FinancingRefund financingRefund, boolean refundable,
                                 ResultCallback resultCallback);

    public void showClientRefundCallback(ClientRefund clientReturn, ResultCallback resultCallback);

    public void showInsurerRefundCallback(InsurerRefund clientReturn, ResultCallback resultCallback);

    public void showClientArJournalEntry(ClientARJournalEntry clientARJournalEntry,
                                         ResultCallback resultCallback);

    public void showClientIdCallback(ClientID clientID, ResultCallback resultCallback);

    public void showInsurerARTransaction(InsurerID insurer, ARTransaction transactionID,
                                         ResultCallback resultCallback);

    public void showLongARCallback(long idKey, ResultCallback resultCallback);

    public void showInsurerIdCallback(InsurerID insurer, ResultCallback resultCallback);

    public TargetedClientInformation getTargetedClient();

    public void showTargetedClientDetails(TargetedClientInformation targetedClient);

    public Physician getPhysician();

    public ReferralSource getReferralSource();

    public void setPhysician(Physician physician);

    public void setReferralSource(ReferralSource referralSource);

    /**
     * The list is raw, so its element type is not checked at compile time.
     */
    public void showList(List list);

    /**
     * The returned list is raw, so callers must cast its elements.
     */
    public List getList();

    public void setTrip(Trip trip);

    public Trip getTrip();

    public void showPageCallback(ResultCallback resultCallback);

    public void showGenericListItemPair(GenericListItem genericListItem, GenericListItem reverse,
                                        ResultCallback resultCallback);

    public ReferrerType getReferrerType();

    public void setReferrerType(ReferrerType referrerType);

    public void showInsurerBoolean(InsurerID insurer, boolean overrideInsurerAccess,
                                   ResultCallback resultCallback);

    public void showInsurerPaymentCallbackOnly(InsurerPayment insurerPayment, ResultCallback resultCallback);

    public void showInsurerIdPage(InsurerID insurerID, ResultCallback resultCallback);

    public void showClientOrderForClient(ClientOrder clientOrder, Client client);

    public void showRecallInformation(ClientRecallInformation clientRecallInformation,
                                      ResultCallback resultCallback);

    public void showClientIdPage(ClientID clientID, ResultCallback resultCallback);

    public void showLongPair(long idKey, long transferTo, ResultCallback resultCallback);

    public void showClientALD(ClientID clientID, ClientALD clientALD, ResultCallback resultCallback);

    public void showClientALDList(ClientID clientID, List<ClientALD> customersAids, ResultCallback resultCallback);

    public void showClientALDLong(ClientALD clientALD, long idKey, ResultCallback resultCallback);

    public void showClientALDInt(ClientALD clientALD, int idx, ResultCallback resultCallback);

    public void showSaleableTripPricing(Saleable saleable, SaleableTripPricing saleableTripPricing,
                                        ResultCallback resultCallback);

    public void updateSaleableTripPricing(Saleable saleable, SaleableTripPricing saleableTripPricing,
                                          ResultCallback resultCallback);

    public void replaceSaleableTripPricing(Saleable saleable, SaleableTripPricing saleableTripPricing,
                                           ResultCallback resultCallback);

    public void showCreditWithLong(Credit credit, CreditReceiver creditReceiver, Long idKey,
                                   ResultCallback resultCallback);

    public void showCreditWithOrder(Credit credit, CreditReceiver creditReceiver, ClientOrder property);

    public void showCreditOrderCallback(ClientOrderID clientOrderID, CreditReceiver creditReceiver,
                                        ResultCallback resultCallback);

    public void showLongMiscCallback(long idKey, ResultCallback resultCallback);

    public void showManufacturerStockAids(ManufacturerBill hearingAidModel, List<StockAid> unmatchedHearingAids,
                                          List<NewAidOrder> additionalHearingAids, ResultCallback resultCallback);

    public void showClientAidStateBill(ClientID clientID, ClientAid clientAid, AidStateTransition clientAid2,
                                       ManufacturerBill hearingAidModel, boolean makeNew,
                                       ResultPanel resultPanel);

    /**
     * identifierSearchString is declared as Object, so any reference type, including null,
     * compiles here.
     */
    public void showBooleanCallback(Object identifierSearchString, boolean makeNew,
                                    boolean transferGranularity, ResultCallback resultCallback);

    public void showClientOrderPage(Client client, ClientOrder hearingAidLength, ResultCallback resultCallback);

    public void showClientOrderCallbackOnly(ClientOrder hearingAidLength, ResultCallback resultCallback);

    public void showManufacturerRepairPricing(ManufacturerRepairPricing manufacturerRepairPricing,
                                              ResultCallback resultCallback, boolean makeNew);

    public void showRepair(Repair repair, boolean makeNew, ResultCallback resultCallback);

    public void showRepairPage(ResultCallback resultCallback);

    public void showRepairType(RepairType repairReason, ResultCallback resultCallback, boolean makeNew);

    public void updateRepairType(RepairType repairReason, ResultCallback resultCallback, boolean makeNew);

    public void showRepairPageAlt(ResultCallback resultCallback);

    public void showRepairReason(RepairReason repairReason, ResultCallback resultCallback);

    public void showRepairReasonPage(ResultCallback resultCallback);

    public void showDiscountReason(DiscountReason discountReason, ResultCallback resultCallback);

    public void updateDiscountReason(DiscountReason discountReason, ResultCallback resultCallback);

    public void showDiscountReasonPage(ResultCallback resultCallback);

    public void showRecallType(RecallType recallType, ResultCallback resultCallback);

    public void updateRecallType(RecallType recallType, ResultCallback resultCallback);

    public void showRecallTypePage(ResultCallback resultCallback);

    public void showRecallStatus(RecallStatus recallStatus, ResultCallback resultCallback);

    public void showRecallStatusPage(ResultCallback resultCallback);

    public void showClientTypeGrouping(ClientTypeGrouping clientTypeGrouping, ResultCallback resultCallback);

    public void updateClientTypeGrouping(ClientTypeGrouping clientTypeGrouping, ResultCallback resultCallback);

    public void showClientTypeGroupingPage(ResultCallback resultCallback);

    public void showClientJournalEntryType(ClientJournalEntryType clientJournalEntryType,
                                           ResultCallback resultCallback);

    public void updateClientJournalEntryType(ClientJournalEntryType clientJournalEntryType,
                                             ResultCallback resultCallback);

    public void showClientJournalEntryTypePage(ResultCallback resultCallback);

    public void showNoteType(NoteType noteType, ResultCallback resultCallback);

    public void updateNoteType(NoteType noteType, ResultCallback resultCallback);

    public void showNoteTypePage(ResultCallback resultCallback);

    public void showAudiometer(Audiometer audiometer, ResultCallback resultCallback);

    public void showAudiometerPage(ResultCallback resultCallback);

    public void showDocumentCategory(DocumentCategory documentCategory, ResultCallback resultCallback);

    public void showDocumentCategoryPage(ResultCallback resultCallback);

    public void showDocumentWorkflowStatus(DocumentWorkflowStatus documentWorkflowStatus,
                                           ResultCallback resultCallback);

    public void updateDocumentWorkflowStatus(DocumentWorkflowStatus documentWorkflowStatus,
                                             ResultCallback resultCallback);

    public void showDocumentWorkflowStatusPage(ResultCallback resultCallback);

    public void showServicePlan(ServicePlan servicePlan, ResultCallback resultCallback);

    public void updateServicePlan(ServicePlan servicePlan, ResultCallback resultCallback);

    public void showInsurerOrderCoverages(List<InsurerOrderCoverage> insurerOrderCoverages,
                                          ResultCallback resultCallback);

    public void showTargetedClientCoverage(TargetedClientInformation targetedClient,
                                           ResultCallback resultCallback);

    public void showInsurer(Insurer insurer, ResultCallback resultCallback);

    public void showInsurerDate(long idKey, InsurerID insurer, DateTime expirationDate,
                                ResultCallback resultCallback);

    public void showInsurerText(long idKey, InsurerID insurer, String name,
                                ResultCallback resultCallback);

    public void showInsurerPage(ResultCallback resultCallback);

    public void showSchedulingEventType(SchedulingEventType schedulingEventType,
                                        ResultCallback resultCallback);

    /**
     * The Set holds each SchedulingEventType once under equals.
     */
    public void showSchedulingEventTypes(Set<SchedulingEventType> clientEventTypes, ResultCallback resultCallback);

    public void showSchedulingPage(ResultCallback resultCallback);

    public void showSchedulingLocation(SchedulingLocation schedulingLocation, ResultCallback resultCallback);

    public void showSchedulingLocationPage(ResultCallback resultCallback);

    public void showSchedulingResource(SchedulingResource schedulingResource, ResultCallback resultCallback);

    public void showSchedulingResourcePage(ResultCallback resultCallback);

    public void showSchedulingResourceType(SchedulingResourceType schedulingResourceType,
                                           ResultCallback resultCallback);

    public void showSchedulingResourceTypePage(ResultCallback resultCallback);

    public void showAccountingTemplateMerge(AccountingTemplate accountingTemplate,
                                            MergeTemplate mergeTemplate, String byName, String s,
                                            boolean makeNew, ResultCallback resultCallback);

    public void showAccountingTemplate(AccountingTemplate accountingTemplate, ResultCallback resultCallback);

    public void showAccountingTemplateLong(long idKey, ResultPanel resultPanel);

    public SchedulingMainPanel getSchedulingMainPanel();

    public void showRolePage(ResultCallback resultCallback);

    public void showRole(Role role, ResultCallback resultCallback);

    public void updateRole(Role role, ResultCallback resultCallback);

    public void showUserPage(ResultCallback resultCallback);

    public void showUserCallback(User user, ResultCallback resultCallback);

    public void showUserWithFlag(User user, ResultCallback resultCallback, boolean createable);

    public void showUserRoleId(String client, UserID userID, ResultCallback resultCallback);

    public void showTripLocation(Trip trip, SchedulingLocation schedulingLocation, ResultCallback resultCallback);

    public void showBooleanPage(boolean renewable, ResultCallback resultCallback);

    public void showLongTextPage(long idKey, ResultCallback resultCallback);

    public void showTextSnippetCategory(TextSnippetCategory snippetCategory,
                                        ResultCallback resultCallback);

    public void showTextSnippet(TextSnippet textSnippet, ResultCallback resultCallback);

    public void showTextSnippetPage(ResultCallback resultCallback);

    public void showSkippedMessage(SkippedMessage skippedMessage, ResultCallback resultCallback);

    public void updateSkippedMessage(SkippedMessage skippedMessage, ResultCallback resultCallback);

    public void showSkippedMessagePage(ResultCallback resultCallback);

    /**
     * SMS methods in this group take the callback as their first parameter. Most other methods in
     * this interface take it last.
     */
    public void showSmsConversationMessage(ResultCallback resultCallback,
                                           SmsConversationMessage latestMessage,
                                           SmsConversation iconImage, boolean usesExtensions);

    public void showSmsConversation(ResultCallback resultCallback, SmsConversation currentConversation);

    /**
     * makeNew is a boxed Boolean and threadName a boxed Integer, and either may be null. The four
     * booleans before them share a type, so their order is not checked.
     */
    public void showSmsConversationFlags(ResultCallback resultCallback,
                                         SmsConversation call,
                                         boolean confirmationRequired,
                                         boolean returnable, boolean updateable,
                                         boolean firstConversation,
                                         Boolean makeNew, ClientJournalEntry currentConversation,
                                         Integer threadName);
    
    public void showSmsList(List<String> smsConversationMessages, ResultCallback resultCallback);

    /**
     * emailID and webbyUrl are both Strings, and idx and au are both ints. Swapping either pair
     * compiles.
     */
    public void showSmsIndexed(ResultCallback resultCallback, int idx, String emailID,
                               String webbyUrl, int au);

    public void showSmsLong(ResultCallback resultCallback, Long idKey);

    public void showSmsCallback(ResultCallback resultCallback);

    public void showSmsPage(ResultCallback resultCallback);

    public void showSmsPageAlt(ResultCallback resultCallback);

    public void showSmsPageSecond(ResultCallback resultCallback);

    public void showFormsRequest(FormsRequest formsRequest);

    /**
     * associatedArbFiles is a raw List with unchecked element type.
     */
    public void showFormsRequestList(FormsRequest formsRequest, List associatedArbFiles);

    public void showFormsRequestState(FormsRequest formsRequest, OMSConstants.FormsRequestState manageable,
                                      ResultCallback resultCallback);

    public void showFormsRequestForm(FormsRequestForm formsRequestForm, OMSConstants.FormsRequestFormState manageable,
                                     FormsRequest formsRequest, ResultCallback resultCallback);

    /**
     * Both lists are raw, so their element types are not checked at compile time.
     */
    public void showFormsRequestLists(FormsRequest formsRequest, List associatedArbFiles,
                                      List formsRequestForms);

    /**
     * idKey is a boxed Long and may be null, while propertyChangeX is a primitive long.
     */
    public void showLongFormId(Long idKey, long propertyChangeX, ResultCallback resultCallback);

    /**
     * idKey, propertyChangeTo and propertyChangeX are boxed Longs and may be null. The Set
     * collapses duplicate ids, and bytes is a raw byte array.
     */
    public void showLongFormSet(Long idKey, Set<Long> formId, String type, byte[] bytes,
                                Long propertyChangeTo, Long propertyChangeX, ResultCallback resultCallback);

    /**
     * client is a raw Map, so its key and value types are unchecked.
     */
    public void showSendingEmail(Map client, SendingEmail sendingEmail, String name,
                                 ResultCallback resultCallback);

    /**
     * idKey and id are both long, and name and name2 are both Strings. Swapping either pair
     * compiles.
     */
    public void showOnlinePaymentRequest(long idKey, long id, String name,
                                         String name2, List<OnlinePaymentRequestEmailNotification> emailNotifications,
                                         List<OnlinePaymentRequestSMSNotification> smsNotifications,
                                         ResultCallback resultCallback);

    public void showOnlinePaymentRequestPage(ResultCallback resultCallback);

    public void showLongBooleanCallback(long idKey, long propertyChangeTo,
                                        boolean returnable, ResultCallback resultCallback);

    public void showPaymentRequestCallback(long idKey, ResultCallback resultCallback);

    public void showPaymentRequestCallbackAlt(long idKey, ResultCallback resultCallback);

    public void showPaymentRequestPage(ResultCallback resultCallback);

    public void showPaymentRequestPageAlt(ResultCallback resultCallback);

    public void showLongBooleanCallbackAlt(long idKey, long propertyChangeTo,
                                           boolean returnable, ResultCallback resultCallback);

    public void showMarketingCampaignTemplate(MarketingCampaignTemplate marketingCampaignTemplate,
                                              ResultCallback resultCallback);

    public void showMarketingCampaignTemplatePage(ResultCallback resultCallback);

    /**
     * The map is raw, so its key and value types are unchecked.
     */
    public void showMapCallback(Map c14nMap, ResultCallback resultCallback);

    /**
     * record is a String array. map is raw.
     */
    public void showBooleanStringsCallback(boolean makeNew, String[] record, Map map,
                                           ResultCallback resultCallback);

    public void showSettingsPage(ResultCallback resultCallback);

    public void showAidOrderRefresh();

    public void showAidOrderReset();

    public void showMapWithCallback(Map map, ResultCallback resultCallback);

    public void showEmailTemplate(EmailTemplate emailTemplate, UUID selectedEmailTemplateUUID,
                                  ResultCallback resultCallback);

    public void showEmailTemplateTranslation(GenericEmailTemplateTranslation translation,
                                             boolean hasGlobalValues, boolean includeLabels,
                                             ResultCallback resultCallback);

    public void showEmailTemplateTranslationSimple(GenericEmailTemplateTranslation translation, boolean hasGlobalValues, ResultCallback resultCallback);

    public void showEmailHeaderFooter(EmailHeaderFooterTemplate headerFooterTemplate,
                                      ResultCallback resultCallback);

    public void showStringPair(String element, String jess, ResultCallback resultCallback);

    public void showStringPairWithId(String artist, String name, String element, Long idKey,
                                     ResultCallback resultCallback);

    /**
     * The map is keyed and valued by Object, so both sides must be cast when read.
     */
    public void showStringMap(String artist, String name, Map<Object, Object> appointmentSlotMap,
                              boolean appliesToTative, ResultCallback resultCallback);

    public void showRedisItems(RedisItem redisItem, RedisItem redisItem2, ResultCallback resultCallback);

    public void closeAllPages();

    public void showStockAidDetails(StockAid stockAid, ResultPanel resultPanel);

    public void showStockOrderClient(StockOrder stockOrder, Client client);

    public void showStockOrderFlag(StockOrder stockOrder, boolean requestable, ResultPanel resultPanel);

    public void updateStockOrderFlag(StockOrder stockOrder, boolean requestable, ResultPanel resultPanel);

    /**
     * object is declared as Object and accepts any reference, including null.
     */
    public void showObjectFlags(Object object, boolean supportsZeroThree, boolean updateable,
                                ResultCallback resultCallback, ResultPanel resultPanel);

    public void showAidOrderPage();

    public void showAidOrderPageAlt();

    public void showAidOrderPageSecond();

    public void showStockOrderPanel(StockOrder stockOrder, ResultPanel resultPanel);
    
    public void showStockOrderCallback(StockOrder stockOrder, long orderQuantity,
                                       ClientID clientID, ResultCallback resultCallback);

    public void showLongStockCallback(long idKey, ResultCallback resultCallback);

    public void showLongStockCallbackAlt(long idKey, ResultCallback resultCallback);

    /**
     * nextAppointments is a raw Collection with unchecked element type.
     */
    public void showStockOrderCollection(StockOrder stockOrder, Collection nextAppointments,
                                         ResultCallback resultCallback, ResultPanel resultPanel);

    /**
     * orders is a raw Collection with unchecked element type.
     */
    public void showStockOrderManufacturer(StockOrder stockOrder, Collection orders,
                                           ManufacturerBill hearingAidModel, ResultCallback resultCallback,
                                           ResultPanel resultPanel);

    public void showStockOrderCallbackOnly(StockOrder stockOrder, ResultCallback resultCallback);

    public void showStockOrderCallbackReverse(StockOrder stockOrder, ResultCallback resultCallback);

    public void showLongHearingAidCallback(long idKey, long purchaseOrderID, Collection<HearingAid> orders,
                                           boolean payable, ResultCallback resultCallback);

    public void showManufacturerHearingAids(ManufacturerBill hearingAidModel, Collection<HearingAid> orders,
                                            ResultCallback resultCallback);

    public void showLongCallbackAlt(long idKey, ResultCallback resultCallback);

    public void showLongLongCallback(long idKey, long customerID, ResultCallback resultCallback);

    public void showLongLongCallbackAlt(long idKey, long confirmationRequired, ResultCallback resultCallback);

    public void showLongLongCallbackThird(long idKey, long confirmationRequired,
                                          ResultCallback resultCallback);

    public StockAid getStockAid(long idKey);

    /**
     * csPrice and outboundFaxStatus are both BigDecimal, so the compiler does not catch them being
     * swapped.
     */
    public void showStockAidAccount(StockAid stockAidID, Account account, BigDecimal csPrice,
                                    BigDecimal outboundFaxStatus, ResultCallback resultCallback);

    public void showStockAidCallback(StockAid stockAid, ResultCallback resultCallback);

    public void showStockAidList(List<StockAid> stockAids, int jsValType, String name,
                                 ResultCallback resultCallback);

    public void showStockAidListPanel(List<StockAid> stockAids, ResultPanel resultPanel);

    public void showStockAidListId(List<StockAid> stockAids, long idKey, ResultCallback resultCallback);

    /**
     * idKey and confirmationRequired are both long, so argument order is not checked.
     */
    public void showStockAidListIds(List<StockAid> stockAids, long idKey, long confirmationRequired,
                                    String emailID, ResultCallback resultCallback);

    public void showStockAidAccountCollection(long idKey, Account account, Collection<StockAid> stockAids,
                                              ResultCallback resultCallback);

    public void showClientAidLong(ClientAid clientAid, long idKey, ResultCallback resultCallback);

    public void removeClientId(ClientID clientID);

    /**
     * shippedQuantity is a boxed Integer and may be null.
     */
    public void showClientStockAids(ClientID clientID, List<StockAid> stockAids, Integer shippedQuantity,
                                    ResultPanel resultPanel);

    /**
     * shippedQuantity is a boxed Integer and may be null.
     */
    public void showClientStockAidsSimple(ClientID clientID, List<StockAid> stockAids, Integer shippedQuantity);

    public void showLongPairSimple(long idKey, long eventResourceID);

    public void showEventInformation(EventInformation eventInformation, ResultCallback resultCallback);

    public void showClientOrderCallbackAlt(Client client, ClientOrder clientOrder, ResultCallback resultCallback);

    public void showInsurerClientOrder(Insurer insurerClientOrder, ClientOrder clientOrder,
                                       ResultCallback resultCallback);

    public Date getARTransactionDate(ARTransaction aRTransaction);

    public void showClientMiscCredit(ClientMiscCredit clientMiscCredit, Client child);

    public void showClientMiscCreditApplications(ClientMiscCredit clientMiscCredit,
                                                 List<ClientPaymentOrderApplication> insurerCreditApplicable,
                                                 ResultCallback resultCallback);

    public void showLongMiscCreditCallback(long idKey, ResultCallback resultCallback);

    public void showClientMiscCreditInvoices(ClientMiscCredit clientMiscCredit,
                                             List<InvoicePaymentApplication> insurerCreditApplicable,
                                             ResultCallback resultCallback);

    public void showClientMiscCreditCallback(ClientMiscCredit clientMiscCredit,
                                             ResultCallback resultCallback);

    public void showInsurerMiscCreditPayments(InsurerMiscCredit insurerMiscCredit,
                                              List<InsurerPaymentApplication> insurerCreditApplicable,
                                              ResultCallback resultCallback);

    public void showInsurerMiscCreditCallback(InsurerMiscCredit insurerMiscCredit,
                                              ResultCallback resultCallback);

    public void showClientCreditInfo(ClientCredit clientCredit, Client attributes, boolean requiresLayout);

    public void showInsurerCreditInfo(InsurerCredit insurerCredit, Insurer attributes);

    public void showClientPaymentInfo(ClientPayment clientPayment, Client attributes);

    public void showLongFlagCallback(long idKey, boolean flag, ResultCallback resultCallback);

    public void showPhysicianTypePage(ResultCallback resultCallback);

    public void showLongPhysicianCallback(long idKey, ResultCallback resultCallback);

    public void showPhysicianType(PhysicianType physicianType, ResultCallback resultCallback);

    public void updatePhysicianType(PhysicianType physicianType, ResultCallback resultCallback);

    public void showClientCallbackAlt(Client client, ResultCallback resultCallback);

    public void showLongBooleanPanel(long idKey, boolean returnable, ResultCallback resultCallback, User recall);

    public void showAidOrderEntry();

    public boolean hasDocumentEntry(String code);

    public void showTargetedClientFlag(TargetedClientInformation targetedClient);

    public void updateTargetedClientFlag(TargetedClientInformation targetedClient);

    public void showReportRequest(ReportRequest reportRequest, boolean createable, boolean updateable,
                                  ResultCallback resultCallback);

    public ReportUser getReportUser();

    public void showAidIndex();

    public void showObjectNameCallback(Object genericObjectType);

    public void showReportRequestText(ReportRequest reportRequest, String text);

    /**
     * Each id appears once in the Set under equals.
     */
    public void showLongSetCallback(Set<Long> recentClientIDs, ResultCallback resultCallback);

    public boolean isPaymentPermitted(Client card, ClientOrder flash, Payment logoImageIcon,
                                      ResultCallback resultCallback);

    /**
     * The callback comes first here. createable is a String, not a boolean.
     */
    public void showCardPayment(ResultCallback resultCallback, Client card, ClientOrder makeNew,
                                Payment updatable, CardDetails useCareCredit, String createable);

    public void showTextBooleanPanel(String smtpUserKey, boolean hasTable, ResultCallback resultCallback,
                                     ResultPanel resultPanel);

    public void showAccountingSyncPage(ResultCallback resultCallback);

    public void showAccountingSyncLogPage(ResultCallback resultCallback);

    public void showAccountingSyncQueuePage(ResultCallback resultCallback);

    public void showAccountingSyncSettingsPage(ResultCallback resultCallback);

    public void showAccountingSyncErrorPage(ResultCallback resultCallback);

    public void setBooleanCallback(boolean hasTable, ResultCallback resultCallback);

    public void showAccountingSyncStatusPage(ResultCallback resultCallback);

    public String getText();

    public AccountingSynchronizationObjectIdentifier getSyncIdentifier(String text);

    public AccountingSynchronizationMessage getSyncMessage(AccountingSynchronizationTransaction record);

    /**
     * idx is a boxed Integer and may be null.
     */
    public void showSyncMessage(Integer idx, String subject, boolean requiresTable);

    /**
     * propertyChangeY is a boxed Long and may be null. idKey and treeNodeId are primitive longs of
     * the same type.
     */
    public void showSyncLong(long idKey, long treeNodeId, Long propertyChangeY, String text,
                             boolean requiresTable, ResultCallback resultCallback);

    public void showSyncTransactions(List<AccountingSynchronizationTransaction> records, boolean requiresTable,
                                     boolean validatable, ResultCallback resultCallback);

    public void addPropertyListener(PropertyChangeListener propertyChangeListener);

    public void removePropertyListener(PropertyChangeListener propertyChangeListener);

    /**
     * Each action getter declares its own concrete return type. Swapping an action class therefore
     * changes this interface and every class that implements it.
     */
    public ClientInfoUpdateAction getClientInfoUpdateAction();

    public ClearNoteAction getClearNoteAction();

    public EditSelectionAction getEditSelectionAction();

    public SelectClientAction getSelectClientAction();

    public SelectClientIdAction getSelectClientIdAction();

    public ClientIdentifyAction getClientIdentifyAction();

    public HealthCardCheckedAction getHealthCardCheckedAction();

    public ClientSubmitAction getClientSubmitAction();

    public CopyClientAction getCopyClientAction();

    public CounselEarMenuAction getCounselEarMenuAction();

    public QuickAddExcludedAction getQuickAddExcludedAction();

    public ShowEncounterAction getShowEncounterAction();

    public FormsRequestAction getFormsRequestAction();

    public TripLocationAction getTripLocationAction();

    public OpenClientFileAction getOpenClientFileAction();

    public VideoConferenceAction getVideoConferenceAction();

    public ClientSelectionAction getClientSelectionAction();

    public NoahImportSettingsAction getNoahImportSettingsAction();

    public UserListAction getUserListAction();

    public CareCreditMenuAction getCareCreditMenuAction();

    public CareCreditQuickScreenAction getCareCreditQuickScreenAction();

    public CareCreditAction getCareCreditAction();

    public CareCreditLaunchAction getCareCreditLaunchAction();

    public void refreshTargetedClient(TargetedClientInformation targetedClient);

    public HeidiHealthMenuAction getHeidiHealthMenuAction();

    public ControllerCallAction getControllerCallAction();

    public ShowMessagesAction getShowMessagesAction();

    public UpdateMasterAction getUpdateMasterAction();

    public PrivilegeGatedMenuAction getPrivilegeGatedMenuAction();

    public PrivilegedTaskAction getPrivilegedTaskAction();

    public DelegatingPrivilegeAction getDelegatingPrivilegeAction();

    public ClearLongAction getClearLongAction();

    public ControllerViewAction getControllerViewAction();

    public WorkflowAction getWorkflowAction();

    public PrivilegeCheckedAction getPrivilegeCheckedAction();

    public ToolsMenuAction getToolsMenuAction();

    public StockOrderReceiveAction getStockOrderReceiveAction();

    public SimpleControllerAction getSimpleControllerAction();

    public ControllerMenuAction getControllerMenuAction();

    public void showPrivilegeDialog();

    public GeneralMenuAction getGeneralMenuAction();

    public PrivilegeGatedAction getPrivilegeGatedAction();

    public void showSecondPrivilegeDialog();

    public RefreshClientAction getRefreshClientAction();

    public StockOrderAction getStockOrderAction();

    public OpenAccountAction getOpenAccountAction();

    public OpenBillingAction getOpenBillingAction();

    public PrivilegeCheckedOpenAction getPrivilegeCheckedOpenAction();

    public ClientReportAction getClientReportAction();

    public OpenModalDialogAction getOpenModalDialogAction();

    public AuxiliaryAction getAuxiliaryAction();

    public OpenPrescriptionAction getOpenPrescriptionAction();

    /**
     * The result is declared as Object, so callers must cast it. A wrong cast fails only at run
     * time, with ClassCastException.
     */
    public Object getObjectByKey(String employmentVerificationEditingPanel);

    public String getStringOfObject(Object objectByName);

    /**
     * Throwable covers Errors as well as Exceptions, so both are accepted here.
     */
    public void showThrowable(Throwable throwable);

    public void showAccountingSyncResponse(AccountingSynchronizationResponse response,
                                           ResultCallback resultCallback);

    public AccountingSynchronizationObjectIdentifier getSyncIdentifierByIds(long firstId, long secondId);

    public OMSService getOMSService();

    /**
     * OMSClient has no import, so it resolves either to a type in com.norvaza.oms.gui or to a
     * member type inherited from DocumentActionHandler.
     */
    public OMSClient getOMSClient();

    /**
     * The client and its decorator are passed together in one call.
     */
    public void setOMSClient(OMSClient omsClient, GUIControllerBaseDecorator guiControllerBase);

    public TargetedClientInformation getTargetedClientById(long idKey);

    public List<EventInformation> getEventInformationList();

    public void setEventInformationList(List<EventInformation> eventInformationList);

    public EventInformation getEventInformation();

    public void setEventInformation(EventInformation eventInformation);

    public List<PricingUpdate> getPricingUpdateList();

    public List<PricingUpdate> getPricingUpdateListAlt();

    public void setPricingUpdateList(List<PricingUpdate> pricingUpdateList);

    public List<ClientRecallInformationDto> getClientRecallInformationDtoList();

    public void setClientRecallInformationDtoList(List<ClientRecallInformationDto> clientRecallInformationDtoList);

    public List<ClientRecallInformationDto> getClientRecallInformationDtoListAlt();

    public void setClientRecallInformationDtoListAlt(List<ClientRecallInformationDto> clientRecallInformationDtoList);

    public List<FormsRequestDto> getFormsRequestDtoList();

    public void setFormsRequestDtoList(List<FormsRequestDto> formsRequestDtoList);

    public List<Long> getActiveIds(long disabledLong);

    public void showMarketingCampaignWithTarget(MarketingCampaign marketingCampaign);

    public Trip getDefaultTrip();

    public void showTripLocationLong(long orderID, long jobRef, long inventoryLocation,
                                     boolean updateable, ResultCallback resultCallback);

    public void showLongTripCallback(long idKey, ResultCallback resultCallback);

    public void showMonthlyInventoryReport(MonthlyInventoryReport monthlyInventoryReport);

    public void showLongReportCallback(long idKey, ResultCallback resultCallback);

    public void refreshReconciliation();

    public void showSalesReconciliation(DailySalesReconciliation dailySalesReconciliation);

    public void showLongDateCallback(long idKey, DateTime date, ResultCallback resultCallback);

    public void showMonthlyInventoryReportCallback(MonthlyInventoryReport monthlyInventoryReport, ResultCallback resultCallback);

    public void showSalesReconciliationCallback(DailySalesReconciliation dailySalesReconciliation, ResultCallback resultCallback);

    public void showLongReportCallbackAlt(long idKey, ResultCallback resultCallback);

    public void showBankDepositCallback(BankDeposit bankDeposit, ResultCallback resultCallback);

    public byte[] generateMergeTemplate(MergeTemplate mergeTemplates, boolean request);

    /**
     * The parameter is a boxed Integer and may be null.
     */
    public void setIntValue(Integer client);

    /**
     * JTextComponent is a Swing type. Swing components are meant to be touched only on the event
     * dispatch thread.
     */
    public void showTextComponent(JTextComponent client);

    public void refreshBackground();

    public void setStringValue(String client);

    public void hideCurrentPage();

    public void showStringBoolean(String retroactiveAttribute, boolean retroactive, boolean req, ResultCallback resultCallback);

    public boolean hasValidRecallInformation(ClientRecallInformationDto clientRIDto);

    public void showStringOnly(String str);

    public void showClientCallbackOnly(Client client, ResultCallback resultCallback);

    /**
     * The returned tabbed pane is a Swing component, subject to the same event-dispatch-thread
     * rule.
     */
    public JTabbedPane getTabbedPane();

    public void showStringFlags(boolean selectable, boolean updateable, String identifierSearchString,
                                String clientVerificationType);

    public void showFormsRequestForms(FormsRequestForm formsRequestForm, FormsRequest session);

    /**
     * idKey is a boxed Long and may be null. The two booleans tabletReadonly and readonly sit side
     * by side, and their order is not checked.
     */
    public void showFormsRequestFormList(List<FormsRequestForm> formsRequestForms, PDF pdf, Long idKey,
                                         boolean tabletReadonly, boolean readonly, ResultCallback resultCallback);

    public void setBooleanValue(boolean visible);

    public void showGenericDocumentImage(GenericDocument genericDocument, byte[] bytes, String tenant,
                                         ImageIcon imageIcon, Client client, FormsRequest formsRequest);

    /**
     * This method takes the same leading parameters as showGenericDocumentImage, then adds a
     * ClientOrder and a boolean.
     */
    public void showGenericDocumentImageOrder(GenericDocument genericDocument, byte[] bytes,
                                              String tenant, ImageIcon imageIcon, Client client,
                                              FormsRequest formsRequest, ClientOrder clientOrder,
                                              boolean sortLogo);

    public void showTargetedClientList(TargetedClientInformation targetedClient, Client returnableHistory,
                                       List<String> list);

    /**
     * The map is keyed by Class objects, but the compiler does not tie each value's type to its
     * key. Every value read back needs a cast.
     */
    public void showFormsRequestMap(Map<Class<?>, Object> object, List<FormsRequestForm> formsRequestForms,
                                    ResultCallback resultCallback);

    public void showFormsRequestNotification(FormsRequestNotification formsRequestNotification);

    public void showSmsRecievedNotification(InteractiveSmsMessageRecievedNotification interactiveSmsMessageRecievedNotification);

    public void showSmsStatusNotification(InteractiveSmsMessageStatusUpdateReceivedNotification interactiveSmsMessageStatusUpdateReceivedNotification);

    public void showSmsSentNotification(InteractiveSmsMessageSentNotification interactiveSmsMessageSentNotification);

    public void showPricingUpdateNotification(PricingUpdateNotification pricingUpdateNotification);

    public void showRecallNotification(RecallNotification notification);

    public void setLongValue(long idKey);

    public void showLongBytesCallback(long idKey, byte[] bytes, ResultCallback resultCallback);

    public void showLongSecondCallback(long idKey, ResultCallback resultCallback);

    public void showLongBytesCallbackAlt(long idKey, byte[] metadata, ResultCallback resultCallback);

    public void showTargetedClientFlagBoolean(TargetedClientInformation targetedClientInformation,
                                              boolean updateable);

    public void showBytesFlag(byte[] encodedHeaderWS, boolean updateable);

    public void showLongBytesCallbackThird(long idKey, byte[] aas, ResultCallback resultCallback);

    public void showHearingAidIdCallback(HearingAidID idKey, ResultCallback resultCallback);

    public void showPaymentMethodPage(ResultCallback resultCallback);

    public void showPaymentMethod(PaymentMethod paymentMethod, ResultCallback resultCallback);

    public void showTripsAndMethods(List<Trip> trips, List<PaymentMethod> paymentMethods,
                                    ResultCallback resultCallback);

    public void showFinancingWebhook(FinancingWebhookNotification financingWebhookNotification);

    /**
     * This method takes three Strings and four boxed Longs (idKey, remainingCredit, jobRef, cal2).
     * The Longs may each be null, and the compiler cannot tell apart arguments of the same type.
     */
    public void showTargetedPaymentRefund(TargetedClientInformation targetedClientInformation, String usingCarrier,
                                          String vendorPath, Payment carrierPrefs, Refund cal,
                                          String usingBoxlot, boolean returnable, Long idKey,
                                          Long remainingCredit, Long jobRef, Long cal2,
                                          ResultCallback resultCallback);

    /**
     * updatable is a boxed Long and may be null.
     */
    public void showTargetedLongCallback(TargetedClientInformation abaParamId, String abaEncodedId,
                                         Long updatable, ResultCallback resultCallback);

    public void showClientPaymentRecord(ClientPayment clientPayment);

    public void showFinancingPaymentRecord(FinancingPayment financingPayment);

    public void showFinancingRefundRecord(FinancingRefund financingRefund);

    public void setLongCallbackTwo(long idKey, ResultCallback resultCallback);

    public void showLongCallbackFour(long idKey, ResultCallback resultCallback);

    public void showFinancingPage(ResultCallback resultCallback);

    public void setBooleanValueAlt(boolean usesURI);

    public void showBooleanValueAlt(boolean updatable);

    /**
     * A java.io.File is only a path. Holding one does not mean the file exists or can be read.
     */
    public void showAccountingFile(AccountingTemplate accountingTemplate, File abcFileNode,
                                   ResultCallback resultCallback);

    public void showAccountingFileOnly(AccountingTemplate accountingTemplate, File abcFileNode);

    public void showAccountingTemplateOnly(AccountingTemplate accountingTemplate);

    public void showBundlePage(ResultCallback resultCallback);

    public void showManufacturerPage(ResultCallback resultCallback);

    /**
     * Manufacturer, Bundle and vendor methods in this group take the callback first.
     */
    public void showManufacturer(ResultCallback resultCallback, Manufacturer canceledBy);

    public void updateManufacturer(ResultCallback resultCallback, Manufacturer card);

    public void showBundle(ResultCallback resultCallback, Bundle veterinarian);

    public void updateBundle(ResultCallback resultCallback, Bundle card);

    public void showClinicVendor(ResultCallback resultCallback, ClinicVendorInformationDTO childInsolvent);

    /**
     * usingCarrier is a primitive long, while abendedList is a boxed Integer that may be null.
     */
    public void showClinicVendorDetails(ResultCallback resultCallback,
                                        ClinicVendorInformationDTO clinicVendorInformation, String name,
                                        String childInsolvent, long usingCarrier, Integer abendedList);

    /**
     * firstId and secondId are both long, so swapping them compiles.
     */
    public void showVendorLongs(ResultCallback resultCallback, long firstId, long secondId, int idx);
    
    public void showTripVendor(ResultCallback resultCallback, TripVendorInsurer childInsolvent);

    /**
     * cal2 and abendedList are both long, while abendedList2 is a boxed Integer that may be null.
     */
    public void showTripVendorDetails(ResultCallback resultCallback, TripVendorInsurer cal,
                                      String name, long cal2, long abendedList, Integer abendedList2);

    /**
     * All three ids are long, so their order is not checked.
     */
    public void showVendorThreeLongs(ResultCallback resultCallback, long firstId, long secondId, long use);

    public void showGenericDocumentClient(GenericDocument genericDocument, Client client, boolean valid);

    public void showStringIntegerCallback(String str, Integer idx, ResultCallback resultCallback);

    public void showMarketingCampaignList(List<MarketingCampaign> abaXmlDocument, ResultCallback resultCallback);

    public void showMarketingCampaignListAlt(List<MarketingCampaign> abaXmlDocument, ResultCallback resultCallback);

    public void showMarketingCampaignTargets(List<MarketingCampaign> destinationFilters,
                                             List<TargetedClientInformation> recipients,
                                             ResultCallback resultCallback);

    public List<MarketingCampaignDto> getMarketingCampaignDtoList();

    public void setMarketingCampaignDtoList(List<MarketingCampaignDto> list);

    public void showMarketingAutomationNotification(MarketingAutomationCampaignNotification marketingAutomationCampaignNotification);

    public void showRevenueGroupPage(ResultCallback resultCallback);

    public void showRevenueGroup(RevenueGroup revenueGroup, ResultCallback resultCallback);

    public void showBooleanIntegerCallback(boolean updateable, Integer testRecalls, ResultCallback resultCallback);

    public void showRevenueGroupById(long idKey, ResultCallback resultCallback);

    public void showLongIntBooleanCallback(long baseTotal, int idx, boolean spreadsheet, ResultCallback resultCallback);

    public void showVideoConferencePage(ResultCallback resultCallback);

    public void showVideoConferencePlatform(VideoConferencePlatform videoConferencePlatform, ResultCallback resultCallback);

    public void showLogo(Logo logo, List<Long> names, ResultCallback resultCallback);

    public void showLogoPage(ResultCallback resultCallback);

    /**
     * Seven Strings in a row cannot be told apart by the compiler. Argument order is the only
     * thing that separates them.
     */
    public void showSevenStrings(String str1, String str2, String str3, String str4, String str5, String str6, String str7, boolean requiresTable, ResultCallback resultCallback);

    /**
     * The four map parameters are declared as HashMap, not Map. A caller holding some other Map
     * implementation has to convert it first. idKey is a boxed Long and may be null.
     */
    public void showSmsSendingNumber(SmsSendingNumber smsSendingNumber, Long idKey,
                                     HashMap<String, Object> air, HashMap<String, Object> gre,
                                     HashMap<String, Object> polarAir, HashMap<String, Object> service,
                                     ResultCallback resultCallback);

    /**
     * The map parameter is declared as HashMap, so other Map implementations are not accepted.
     */
    public void showSmsSendingNumberMap(String location, HashMap<String, Object> map, SmsSendingNumber smsSendingNumber, ResultCallback resultCallback);

    /**
     * idKey is a boxed Long that may be null, while jobRef is a primitive long.
     */
    public void showTripCallback(Trip trip, Long idKey, long jobRef, ResultCallback resultCallback);

    public void showBooleanPageAlt();

    /**
     * The two Person lists are adjacent and share a type, so swapping them compiles.
     */
    public void showPersonsVideoConference(List<Person> c14nlist, List<Person> c14nList, Trip c14nTrip, TargetedClientInformation c14nClient, VideoConferenceSession c14nSession, ResultCallback resultCallback);

    public void showThirdPartyEmailPage(ResultCallback resultCallback);

        public void showThirdPartyEmail(ThirdPartyEmail thirdPartyEmail, ResultCallback resultCallback);
    public void showSendingEmailListPage(ResultCallback resultCallback);

    public void showSendingEmailPage(SendingEmail sendingEmail, ResultCallback resultCallback);

    public void showIntPageAlt(int idx);

    public void showLongPageCallback(long idKey, ResultCallback resultCallback);

    public void showAccountingSyncTransaction(AccountingSynchronizationTransaction transaction, ResultPanel resultPanel);

    public boolean isBackdateRequired();

    public void showEventsPage(ResultCallback resultCallback);

    /**
     * transferTo is a boxed Long and may be null, while eventResourceID is a primitive long.
     */
    public void showIntInsurer(int idx, long eventResourceID, Long transferTo, Insurer attributes, ResultCallback resultCallback);

    /**
     * The Set holds each EventInformation once under equals. idKey and propertyChangeY are both
     * long.
     */
    public void showEventInformationSet(Set<EventInformation> recentClientIDs, long idKey, long propertyChangeY, boolean update, ResultCallback resultCallback);

    /**
     * Calendar objects are mutable, and both are passed by reference. nextAppointments is a raw
     * Collection.
     */
    public void showCalendarRange(Calendar newStartTime, Calendar affectedRecalls, Collection nextAppointments, boolean retroactive, boolean incremental, long idKey, ResultCallback resultCallback);

    public void showLongEventList(long idKey, List<EventInformation> recentClientIDs, ResultCallback resultCallback);

    public boolean isPinned();

    public void showHeidiHealthEntry(HeidiHealthClientJournalEntry clientJournalEntry);

    public void showMapCallbackAlt(Map notificationMap, ResultCallback resultCallback);

    public boolean isNotificationEnabled();

    public void showGenericDocumentLong(GenericDocument genericDocument, long idKey, ResultCallback resultCallback);
}
