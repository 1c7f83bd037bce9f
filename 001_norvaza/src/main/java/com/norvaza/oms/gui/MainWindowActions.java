/*
 * Defines the operations a main-window controller offers to its callers. Show, open and edit entry
 * points take a domain object plus flags, and load, save, apply and delete operations take a
 * ResultCallback or ResultPanel alongside their data. Other members read and write session state
 * such as the targeted client, physician, referral source, trip and cached DTO lists, and getters
 * hand out the window's shared Swing action objects. No member has a body, so threading, call
 * order and what reaches a callback are decided by the implementing class; the signatures fix only
 * what goes in and, for the few non-void members, what comes back. Because DocumentActionHandler
 * is extended, an implementation must also supply its inherited members. Many operations come as
 * overloads, or as identical signatures under different names, so either the static types of the
 * arguments or the method name alone picks what runs.
 */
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
import com.norvaza.oms.common.accounting.ClientARTransaction;
import com.norvaza.oms.common.chat.ChatConversation;
import com.norvaza.oms.common.document.GenericPatientDocument;
import com.norvaza.oms.common.document.GenericPatientOnlineForm;
import com.norvaza.oms.common.document.PatientDocument;
import com.norvaza.oms.common.document.it.DeliveryNoteDocument;
import com.norvaza.oms.common.document.merge.MailMergeRequest;
import com.norvaza.oms.common.document.merge.MailMergeResponse;
import com.norvaza.oms.common.exception.reporting.ReportAccessException;
import com.norvaza.oms.common.il.accounting.ClientPayment_IL;
import com.norvaza.oms.common.it.document.DeliveryNote;
import com.norvaza.oms.common.it.order.ClientOrder_IT;
import com.norvaza.oms.common.marketing.CompositeQuery;
import com.norvaza.oms.common.product.Accessory;
import com.norvaza.oms.common.reporting.ReportResponse;
import com.norvaza.oms.common.us.accounting.ClientPayment_US;
import com.norvaza.oms.common.us.insurer.Insurer_US;
import com.norvaza.oms.common.us.order.ClientOrder_US;
import com.norvaza.oms.common.us.returns.ReturnOrder_US;
import com.norvaza.oms.gui.actions.SelectedClientAction;
import com.norvaza.oms.gui.admin.payment.TransactionProgressDialog;
import com.norvaza.oms.gui.form.ClientDiscrepancyDialog;
import com.norvaza.oms.gui.form.ClientFormReader;
import com.norvaza.oms.gui.returns.ReturnItemsPanel;
import com.norvaza.scheduling.common.notification.EventNotification;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.TimeZone;
import javax.swing.JTextArea;
import javax.swing.JTextPane;

/**
 * Controller of the main window: opens pages, panels and dialogs, holds the session state
 * and hands out the window's actions.
 */
public interface MainWindowActions extends DocumentActionHandler {
    /**
     * Interface fields are implicitly public, static and final, so the written modifiers change
     * nothing. Each key is a compile-time constant String, which code that uses it takes in as a
     * literal at its own compile time, so a changed value only reaches those classes after they
     * are recompiled. Each value equals the field name with the Key suffix dropped, here
     * loggedOnUser.
     */
    public static final String loggedOnUserKey = "loggedOnUser";
    /**
     * Shares its stem with isReauthenticationRequired further down. The value is the exact,
     * case-sensitive string reauthenticationRequired.
     */
    public static final String reauthenticationRequiredKey = "reauthenticationRequired";
    /**
     * Shares its stem with setReauthenticated. The strings reauthenticated and
     * reauthenticationRequired are separate keys, and neither is a prefix of the other.
     */
    public static final String reauthenticatedKey = "reauthenticated";

    /**
     * These selection keys are plain Strings. Nothing in their type links them to the
     * getPhysician, getReferralSource or getReferrerType accessors declared further down, so
     * keeping a key and the state it names in step is left to the implementation.
     */
    public static final String selectedClientInfoKey = "selectedClientInfo";
    public static final String selectedPhysicianInfoKey = "selectedPhysicianInfo";
    public static final String selectedReferralSourceKey = "selectedReferralSource";
    public static final String selectedReferralTypeKey = "selectedReferralType";
    /**
     * The value nextAppointmentMap matches the name of getNextAppointmentMap, which returns a raw
     * Map whose key and value types are unchecked.
     */
    public static final String nextAppointmentMapKey = "nextAppointmentMap";
    /**
     * The value loggedOnLocation matches getLoggedOnLocation, which returns Object, and
     * setLoggedOnLocation, which takes a Trip. A caller wanting a Trip from the getter has to cast
     * it, and that cast fails at run time with ClassCastException if the object is of another
     * type.
     */
    public static final String loggedOnLocationKey = "loggedOnLocation";
    /**
     * The toolbar notification keys for event, recall, action-required recall, tasks, form
     * requests, marketing automation and pricing update are seven distinct strings.
     * actionRequiredRecallToolbarNotification ends with recallToolbarNotification, but
     * String.equals compares whole strings, so the two do not collide.
     */
    public static final String eventToolbarNotificationKey = "eventToolbarNotification";
    public static final String recallToolbarNotificationKey = "recallToolbarNotification";
    public static final String actionRequiredRecallToolbarNotificationKey = "actionRequiredRecallToolbarNotification";
    public static final String tasksToolbarNotificationKey = "tasksToolbarNotification";
    public static final String formRequestsToolbarNotificationKey = "formRequestsToolbarNotification";
    /**
     * The declaration wraps onto a second line only for length; the value is still the single
     * literal marketingAutomationToolbarNotification.
     */
    public static final String marketingAutomationToolbarNotificationKey =
            "marketingAutomationToolbarNotification";
    /**
     * The value pinnedEventNotification shares its stem with isPinned, declared near the end of
     * this type.
     */
    public static final String pinnedEventNotificationKey = "pinnedEventNotification";
    /**
     * Relates by name to getReportUser and handleReportUser, both of which use the ReportUser
     * type.
     */
    public static final String loggedOnUserReportAccessKey = "loggedOnUserReportAccess";
    public static final String pricingUpdateToolbarNotificationKey = "pricingUpdateToolbarNotification";
    /**
     * The key spells Received, while the notification type
     * InteractiveSmsMessageRecievedNotification and the method showSmsRecievedNotification spell
     * Recieved, so a text search for one spelling misses the other.
     */
    public static final String interactiveSmsMessageReceivedNotificationKey =
            "interactiveSmsMessageReceivedNotification";
    /**
     * The two sent-message keys differ only in LoggedInUser versus AnyUser, which gives two
     * separate strings. showSmsSentNotification takes a single notification type for both.
     */
    public static final String interactiveSmsMessageSentByLoggedInUserNotificationKey =
            "interactiveSmsMessageSentByLoggedInUserNotification";
    public static final String interactiveSmsMessageSentByAnyUserNotificationKey =
            "interactiveSmsMessageSentByAnyUserNotification";
    /**
     * Status updates have their own key and their own handler, showSmsStatusNotification.
     */
    public static final String interactiveSmsMessageStatusUpdateNotificationKey =
            "interactiveSmsMessageStatusUpdateNotification";

    /**
     * All six parameters are Strings, so the compiler accepts them in any order. A call that swaps
     * userFirstName and userLastName, or that puts the location names in the user slots, still
     * compiles. userId is a String here, whereas other members pass a user as UserID, Integer,
     * long or int.
     */
    public void updateLoggedOnUser(String userFirstName, String userLastName, String userName,
                                   String userId, String locationFirstName, String locationLastName);

    /**
     * This flag is read here but written nowhere in this type. setReauthenticated below writes a
     * differently named state, and no getter for that state is declared here either.
     */
    public boolean isReauthenticationRequired();

    public void setReauthenticated(boolean reauthenticated);

    public void refreshToolbar();

    public void showMessage(String message);

    /**
     * The refresh methods in this group take no arguments, so they act only on state the
     * implementing object already holds.
     */
    public void refreshNotifications();

    public void refreshClientNavigator();

    public void refreshReports();

    /**
     * clientName and pendingAction are both Strings, so their order is not checked. The same
     * client name, ClientID and pending action layout recurs in searchClient and showClientDialog,
     * where the last slot is an Object, and in finishClientSave, where a Client replaces the
     * ClientID.
     */
    public void openClientFile(String clientName, ClientID clientID, String pendingAction);

    /**
     * Arguments are matched by type, not by name. The third and tenth slots are both ReturnOrder,
     * so they can be swapped unnoticed, and the ninth is a User. creditable, canCredit and
     * cancellable are three booleans at positions 7, 8 and 11.
     */
    public void showReturnOrderDialog(Client client, ClientOrder clientOrder, ReturnOrder returnOrder,
                                      ClientAid clientAid, AidStateTransition transition, String note,
                                      boolean creditable, boolean canCredit, User nextAppointment,
                                      ReturnOrder appointments, boolean cancellable, ResultPanel resultPanel);

    /**
     * insurersAvailableForUtilization is a raw List, so any element type compiles and a caller
     * reading it gets Object. showClientOrderAccounting takes the same kind of list as
     * List<InsurerID>; passing this raw list on to it compiles with only an unchecked warning.
     */
    public void showClientOrderDialog(Client client, ClientOrder clientOrder, boolean createable,
                                      boolean updateable, InsurerID utilizeTo, boolean insurerUtilization,
                                      List insurersAvailableForUtilization,
                                      ResultPanel resultPanel);

    /**
     * The insurer comes as an InsurerID with a separate utilizeInsurer flag, so an ID can be
     * passed while the flag is false. The signature leaves that combination to the implementation.
     */
    public void showClientOrderForInsurer(ClientID clientID, ClientOrder clientOrder, boolean createable,
                                          boolean updateable, InsurerID insurer, boolean utilizeInsurer,
                                          ResultPanel resultPanel);

    /**
     * The order is passed as a ClientOrderID rather than a ClientOrder, unlike
     * showClientOrderDialog, so only the identifier reaches the implementation. createable,
     * updateable and firstClient are three adjacent booleans.
     */
    public void showClientOrderById(ClientID clientID, ClientOrderID clientOrder, boolean createable,
                                    boolean updateable, boolean firstClient, ResultPanel resultPanel);

    /**
     * readOnly and notifyOnly are adjacent booleans. transitionAidWithOptions uses the same order
     * of client, aid, readOnly, notifyOnly and transition, but it takes a ClientAid where this
     * method takes a HearingAidID, and a ResultCallback in place of the ResultPanel.
     */
    public void showAidStateDialog(ClientID clientID, HearingAidID hearingAidID, boolean readOnly,
                                   boolean notifyOnly, AidStateTransition stateTransition,
                                   ResultPanel resultPanel);

    public void showClientAid(ClientID clientID, ClientAid clientAid, boolean makeNew);

    /**
     * Order listeners are registered here with a Client and a ClientOrder, but no matching remove
     * method for them is declared. The property, location, logon and recall-change listeners each
     * have an add and remove pair.
     */
    public void addOrderChangeListener(Client client, ClientOrder clientOrder,
                                       PropertyChangeListener propertyChangeListener);

    /**
     * The parameter named manufacturerID is declared as Manufacturer, while
     * returnNewAidOrderItems, showImportedOrder and showInfoOnlyReturn take the separate
     * ManufacturerID type.
     */
    public void addManufacturerOrderListener(Client client, ClientOrder clientOrder,
                                             Manufacturer manufacturerID, boolean hasPayables,
                                             PropertyChangeListener propertyChangeListener);

    /**
     * returnable is a boxed Boolean, so it has three states: TRUE, FALSE and null. Unboxing it in
     * a condition throws NullPointerException when it is null.
     */
    public void showReturnOrderForRefund(Client client, ReturnOrder returnOrder,
                                         Boolean returnable);

    public void refreshClientAids();

    /**
     * Pair is used raw here and in showClientPairs, so its two element types are unchecked,
     * whereas showMergeTemplateList spells them out as Pair<Long, MergeTemplate>.
     */
    public void showClientAidList(ClientID client, List<ClientAid> customers, Pair pair);

    public void showClientPairs(ClientID clientID, Set<Pair> activatedClients);

    /**
     * Passing a MainWindowActions into a method of MainWindowActions lets the callee act on a
     * controller other than the receiver. A caller may pass the receiver itself or another
     * implementation, and the signature accepts either.
     */
    public void showTargetedClientForms(TargetedClientInformation client, boolean complete,
                                        MainWindowActions mainWindowActions);

    /**
     * idKey is a boxed Long and may be null, unlike the primitive long idKey parameters elsewhere
     * in this type. formsRequest and form are separate references, so the type does not tie the
     * form to that request. requestForms and the five-argument resendFormsRequest follow the same
     * order of client, controller, request, form and id.
     */
    public void showFormsRequestDialog(TargetedClientInformation client, MainWindowActions mainWindowActions,
                                       FormsRequest formsRequest, FormsRequestForm form, Long idKey);

    public void showClientInformation(ClientInformation clientInformation);

    /**
     * object is typed Object, so any value compiles here, including arrays and boxed primitives.
     * Which display follows is decided at run time by the implementation.
     */
    public void showObjectWithActions(Object object, MainWindowActions mainWindowActions);

    public void showActions(MainWindowActions mainWindowActions);

    public void showClient(Client client);

    public void showSearchWindow();

    /**
     * idx is a plain int with no range in the type. Negative values, or values past the last
     * status, reach the implementation unchanged; the same holds for showPage and
     * showPhysicianPage.
     */
    public void showStatus(int idx);

    public void showTitle(String title);

    public void showPage(int idx);

    /**
     * The form-page methods in this group take a ResultCallback as their last or only argument.
     * showTabletsPage and showHtmlFormsPage take nothing else, while showTabletForms and
     * showHtmlForm add the tablet or form to show.
     */
    public void showTabletsPage(ResultCallback resultCallback);

    public void showTabletForms(FormsRequestTablet tablet, ResultCallback resultCallback);

    public void showHtmlFormsPage(ResultCallback resultCallback);

    public void showHtmlForm(HTMLForm htmlForm, ResultCallback resultCallback);

    public void showMarketingCampaign(MarketingCampaign marketingCampaign, boolean showMessage);

    public void updateMarketingCampaign(MarketingCampaign marketingCampaign, boolean updateDetail);

    public void showClientGroup(ClientGroup group);

    /**
     * openRestrictedClientGroup, showClientGroup and updateClientGroup each take only a
     * ClientGroup, so the choice between a restricted and an ordinary view rests on which method
     * is called, not on anything in the argument.
     */
    public void openRestrictedClientGroup(ClientGroup group);

    public void showMarketingCampaignDetails(MarketingCampaign marketingCampaign);

    public void updateClientGroup(ClientGroup group);

    public void removeMarketingCampaign(MarketingCampaign marketingCampaign);

    public void showClientOrderNotes(Client client, ClientOrderID clientOrderID);

    /**
     * Users are passed in several forms across this type. showUser takes the User object, while
     * showUserId and updateUserId take a boxed Integer that may be null. Elsewhere a user id is a
     * long (savePhoto), an int (saveDraft), a UserID (showUserRoleId) or a String
     * (updateLoggedOnUser).
     */
    public void showUser(User user);

    public void showUserId(Integer userID);

    public void updateUserId(Integer userID);

    public void refreshPhysicians();

    public void showPhysicianPage(int idx);

    public void showClientsWithoutRecall();

    public void showRecallPage();

    /**
     * parameterMap is a raw Map, so keys and values are unchecked. The same raw Map parameter
     * appears in showReportTemplateWithMap, displayReport, runReport and several other report
     * methods.
     */
    public void showHearingAidReport(HearingAidID selectedHearingAid, Map parameterMap,
                                     ReportTemplate report, boolean resizeable);

    /**
     * type is a free String, so the kind of payment is not checked at compile time. totalAmount is
     * a BigDecimal, whose equals also compares scale: 10.0 and 10.00 are unequal under equals even
     * though compareTo returns 0. editable and validatable are adjacent booleans.
     */
    public void showPaymentDialog(CreditReceiver creditReceiver, String type,
                                  BigDecimal totalAmount, ClientOrder clientOrder,
                                  Payment payment, boolean editable, boolean validatable,
                                  PropertyChangeListener propertyChangeListener);

    /**
     * idKey is a boxed Long that may be null. The listener is a java.beans PropertyChangeListener
     * rather than a ResultCallback, so anything reported back through it arrives as a
     * PropertyChangeEvent.
     */
    public void showCreditReceiver(CreditReceiver creditReceiver,
                                   PropertyChangeListener propertyChangeListener, Long idKey);

    /**
     * useOrder is typed java.awt.Frame, not a ClientOrder, and canUseOrder is a boolean. A Swing
     * JFrame is accepted because it extends Frame.
     */
    public void showCreditReceiverOrder(CreditReceiver creditReceiver, MainWindowActions mainWindowActions,
                                        ClientOrder clientOrder, Frame useOrder, boolean canUseOrder,
                                        Payment payment);

    public void showClientDetails(Client client);

    /**
     * Takes an Aspose.Words Document and returns a byte array. includeFooter is an InsurerID
     * rather than a boolean, and imageMap maps String keys to untyped values. generateInvoice has
     * the same seven-slot layout but takes a raw Map and an Object in the fifth slot, which
     * accepts an InsurerID as well.
     */
    public byte[] generateOrderDocument(ClientOrder currentClientOrder, Client currentClient,
                                        Document document, boolean includeHeader, InsurerID includeFooter,
                                        boolean includePrintingImage, Map<String, Object> imageMap);

    public void showOrderAccountingTemplate(ClientOrder clientOrder, Client client,
                                            AccountingTemplate accountingTemplate);

    /**
     * Four booleans sit at positions 3, 5, 7 and 8 (updateable, createable, insurerUtilization and
     * clientUtilization), so a swapped pair still compiles. showClientOrderDialog orders the first
     * two the other way, with createable before updateable.
     */
    public void showClientOrderAccounting(ClientOrder clientOrder, Client client, boolean updateable,
                                          ResultPanel resultPanel, boolean createable,
                                          List<InsurerID> insurersAvailableForUtilization, boolean insurerUtilization,
                                          boolean clientUtilization);

    /**
     * distributeTo is a single InsurerID, so one insurer at most is named per call. Because it is
     * a reference, null compiles in that slot.
     */
    public void showReturnOrderAccounting(ReturnOrder returnOrder, Client client, ResultPanel resultPanel,
                                          boolean updateable, InsurerID distributeTo);

    public void showCreditDialog(Credit credit, CreditReceiver creditReceiver, ResultPanel resultPanel);

    public void showClientPaymentDialog(ClientPayment clientPayment, Client client,
                                        ResultPanel resultPanel);

    public void showClientRefundDialog(ClientRefund clientRefund, Client client, ResultPanel resultPanel);

    public void showTargetedClient(TargetedClientInformation client);

    /**
     * title, message and client are all Strings around a ClientID, so title and message can be
     * swapped without a compile error.
     */
    public void showMessageWithTitle(String title, String message, ClientID clientID, String client);

    public void openInvoices();

    /**
     * idKey is a boxed Long, so showClientById(null) compiles, and a primitive long argument is
     * boxed automatically.
     */
    public void showClientById(Long idKey);

    public void openPayments();

    public void openBankDeposits();

    public void openCreditsPage();

    /**
     * claimId is a primitive long, so no absent value can be passed. showClaimDetails takes the
     * same InsurerID and long claimId pair.
     */
    public void showInsurerPaymentPage(InsurerID insurer, long claimId);

    /**
     * Any java.awt.Component is accepted, which includes every Swing JComponent, since JComponent
     * extends Container and therefore Component.
     */
    public void showComponent(Component component);

    public void showClientIdWithObject(ClientID clientID, Object object);

    public void showReportTemplateWithMap(ReportTemplate report, Map map);

    /**
     * Same three-part shape as editPatientForm and openPatientForm: the ReportTemplate, the Client
     * and the PatientForm, in that order.
     */
    public void showClientPatientForm(ReportTemplate reportTemplate, Client selectedClient, PatientForm patientForm);

    /**
     * Takes both a PropertyChangeListener and a ResultCallback, so the implementation has two
     * separate channels it can report through. refundable is the only flag.
     */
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

    /**
     * The boolean named b carries no meaning in the signature. showTripPage takes a trip id as a
     * long, while showTrip takes the Trip object with the same flag and callback after it.
     */
    public void showTripPage(long tripID, boolean b, ResultCallback resultCallback);

    public void showTrip(Trip trip, boolean b, ResultCallback resultCallback);

    /**
     * list is a List<Long>, so its elements are boxed and may be null, and object is untyped.
     */
    public void showTextPage(String text, Object object, ResultCallback resultCallback, List<Long> list);

    public void showClientTarget(ClientID clientID, ResultCallback resultCallback);

    /**
     * Three adjacent booleans (makeNew, firstClient and editable) follow the ClientID, and only
     * their position tells them apart.
     */
    public void showClientNotes(ClientID clientID, boolean makeNew, boolean firstClient,
                                boolean editable, ResultPanel resultPanel);

    /**
     * orderID and jobRef are both longs, so a call that swaps them compiles. showTripLocationLong
     * opens with two longs of the same names.
     */
    public void showLongClientOrder(long orderID, long jobRef, ResultPanel resultPanel);

    public void showClientPanel(Client client, boolean updateable, ResultPanel resultPanel);

    public void showClientCallback(Client client, ResultCallback resultCallback);

    public void showReferralSourceHistory(ClientReferralSourceHistory clientReferralSourceHistory,
                                          ResultCallback resultCallback);

    public void showLongCallback(long idKey, ResultCallback resultCallback);

    /**
     * The long-keyed callback methods, such as showLongCallback, showLongCallbackWithId,
     * showLongCallbackOnly and showLongCallbackAlt, differ only in name and arity. The method name
     * picks the behaviour, and a long id passed to the wrong one still compiles.
     */
    public void showLongCallbackWithId(long idKey, long jobRef, ResultCallback resultCallback);

    public void showClientIdPanel(ClientID clientID, ResultPanel resultPanel);

    public void showResultPanel(ResultPanel resultPanel);

    public void updateClientCallback(ClientID clientID, ResultCallback resultCallback);

    /**
     * idx and size are both ints after the long key. Nothing in the type keeps idx below size, and
     * passing the two in swapped order compiles.
     */
    public void showLongIntCallback(long idKey, int idx, int size, ResultCallback resultCallback);

    /**
     * Returns a User directly rather than through a callback, so the caller can use the result
     * within the same call.
     */
    public User getCurrentUser();

    /**
     * The stock order is passed as an object together with a separate primitive long key and a
     * ResultPanel, so the key cannot be null.
     */
    public void showStockOrderDialog(StockOrder stockOrder, long idKey, ResultPanel resultPanel);

    public void showHearingAidOrderDialog(ClientOrderID clientOrder, HearingAidID hearingAidID,
                                          boolean createable, boolean updateable, ResultPanel resultPanel);

    /**
     * Same ReturnOrderID, Client, boolean and AccountingTemplate layout as displayCreditReturn.
     * showReturnOrder(ReturnOrderID, Client, boolean, Object) takes the fourth argument as Object,
     * which also accepts an AccountingTemplate.
     */
    public void showReturnOrderPanel(ReturnOrderID returnOrder, Client client, boolean returnable,
                                     AccountingTemplate accountingTemplate);

    public void showHearingAidForClient(HearingAidID hearingAidID, Client client, boolean requested);

    public void showGenericListItem(GenericListItem genericListItem, ResultCallback resultCallback);

    public void showIntPage(int idx, ResultCallback resultCallback);

    /**
     * deleteTargetedClient and closeTargetedClient take the same single argument, so the verb in
     * the name is the only difference at the call site.
     */
    public void deleteTargetedClient(TargetedClientInformation targetedClient);

    public void showPhysicianDetails(Physician physician);

    public void closeTargetedClient(TargetedClientInformation targetedClient);

    /**
     * targetedClients is an array, so one call covers several clients. src and id may be null,
     * since they are a String and a boxed Long.
     */
    public void showMergeTemplates(TargetedClientInformation[] targetedClients, Long id, String src,
                                   MergeTemplate template, boolean render);

    /**
     * Each MergeTemplate is paired with a Long, and additionalList is a List<MarketingCampaign>.
     * client is a String rather than a Client object.
     */
    public void showMergeTemplateList(List<Pair<Long, MergeTemplate>> list, String client, boolean showSelection,
                                      List<MarketingCampaign> additionalList);

    /**
     * Both a single GenericDocument and a List<GenericDocument> are accepted, so a caller can pass
     * one document, a list, or both at once.
     */
    public void showFaxDialog(String subject, String message, FaxRecipient recipient,
                              Client client, GenericDocument document,
                              List<GenericDocument> documents, ResultCallback resultCallback);

    public void showDocumentsForClient(List<GenericDocument> documents, ClientID clientID);

    public void showDocumentsForFax(List<GenericDocument> documents, ClientID clientID,
                                    FaxRecipient recipient);

    /**
     * faxContent is a raw byte array and pageCount an int. Neither type restricts content or range.
     */
    public void showFaxTransmission(FaxRecipient recipient, Client client, String subject,
                                    List<GenericDocument> documents, byte[] faxContent, int pageCount,
                                    ResultCallback resultCallback);

    public void showOutboundFax(OutboundFax outboundFax, ResultCallback resultCallback);

    public void showDocumentsForEmail(List<GenericDocument> documents, ClientID clientID);

    public void showDocumentsForEmailRecipient(List<GenericDocument> documents, ClientID clientID,
                                               EmailRecipient recipient);

    /**
     * The first two parameters are Strings, so smtpServerProperty and subject can be swapped
     * without a compile error. The recipient comes in twice, once as an EmailRecipient and once as
     * a GenericEmailRecipient. sendEmail has a similar eight-slot order but takes EmailRecipient
     * in both recipient slots and raw Lists.
     */
    public void showEmailDialog(String smtpServerProperty, String subject,
                                EmailRecipient recipient, GenericEmailRecipient genericEmailRecipient,
                                List<MergeVariable> bundle, List<GenericDocument> fileNodes,
                                Client spn, ResultCallback resultCallback);

    /**
     * emailID and campaignID are adjacent primitive longs, so swapping them compiles; id and
     * emailBody are likewise two adjacent Strings.
     */
    public void showEmailForCampaign(String id, String emailBody, long emailID, long campaignID,
                                     boolean electronicAccessOnly, ResultCallback resultCallback);

    /**
     * The campaign is passed as an object and again through the String campaignID and
     * campaignName. emailId is a boxed Long that may be null, and excludedClients is a typed
     * List<TargetedClientInformation>.
     */
    public void showCampaignRecipients(MarketingCampaign marketingCampaign, String campaignID, String campaignName,
                                       Long emailId, List<TargetedClientInformation> excludedClients,
                                       ResultCallback resultCallback);

    public void showCampaignBody(MarketingCampaign marketingCampaign, String campaignName, String id,
                                 ResultCallback resultCallback);

    public void showCampaign(MarketingCampaign marketingCampaign, String id, ResultCallback resultCallback);

    /**
     * Returns a java.io.ByteArrayOutputStream. Calling toByteArray on it returns a new array with
     * what has been written so far, and reset empties it for reuse.
     */
    public ByteArrayOutputStream getOutputStream();

    public void showOutputStream();

    /**
     * Returns a JPanel to embed, unlike the show methods, which return void. createPdfViewer
     * returns a JPanel from the same four kinds of argument, while createPDFViewer returns an
     * Object.
     */
    public JPanel createPreviewPanel(byte[] bytes, boolean retroactive, boolean club, ResultCallback resultCallback);

    public void showJournalEntryDetails();

    public void showJournalEntrySet(ClientJournalEntrySet clientJournalEntrySet);

    public void showRecallList(List<ClientRecallInformation> recalls);

    public void showMessageForCallback(String message, ResultCallback resultCallback);

    /**
     * title, message and subject are three adjacent Strings, so the compiler does not check their
     * order.
     */
    public void showUserMessage(User user, String title, String message, String subject,
                                ResultCallback resultCallback);

    public void showClientDocument(ClientID clientID);

    public void showClientDocumentCallback(ClientID clientID, ResultCallback resultCallback);

    /**
     * closeCurrentPage, hideCurrentPage and closeAllPages take no arguments, so each acts on
     * whatever the implementation treats as the current or open pages.
     */
    public void closeCurrentPage();

    public void showInsurerCallback(InsurerID insurer, ResultCallback resultCallback);

    public void showInsurerDetails(InsurerID insurer, ResultCallback resultCallback);

    public void showLongInsurerCallback(long idKey, ResultCallback resultCallback);

    public void showInsurerLong(InsurerID insurer, long idKey, ResultCallback resultCallback);

    /**
     * Seven parameters, including two ints (count and idx) and a long named transferTo. count and
     * idx can be swapped without a compile error, and the list carries
     * InsurerDisplayableARTransaction entries.
     */
    public void showInsurerTransactions(InsurerID insurer, long transferTo,
                                        int count, List<InsurerDisplayableARTransaction> transactions,
                                        boolean demarcated, int idx, ResultCallback resultCallback);

    /**
     * showInsurerPayment, showInsurerCredit, showInsurerRefund and showInsurerMiscCredit all take
     * an InsurerID, a long and a ResultCallback. The long is named commissionType, accountType or
     * amountType, but its type is the same, so a value meant for one method is accepted by
     * another.
     */
    public void showInsurerPayment(InsurerID insurer, long commissionType, ResultCallback resultCallback);

    public void showInsurerCredit(InsurerID insurer, long accountType, ResultCallback resultCallback);

    public void showInsurerRefund(InsurerID insurer, long accountType, ResultCallback resultCallback);

    public void showInsurerMiscCredit(InsurerID insurer, long amountType, ResultCallback resultCallback);

    /**
     * Returns a raw Map, so a caller reading a value has to cast it, and the cast is checked only
     * at run time.
     */
    public Map getNotificationMap();

    public EventInformation getClientEvent(ClientID clientID);

    /**
     * getClientInformation is overloaded by arity: this form takes a ClientID and returns
     * ClientInformation, while the no-argument form returns Object. findClient has the same
     * signature as this form.
     */
    public ClientInformation getClientInformation(ClientID clientID);

    public void showTargetedClientCallback(TargetedClientInformation targetedClient,
                                           ResultCallback resultCallback);

    /**
     * Four booleans (confirmationRequired, flagged, thirdVisible and oldClient) surround a String
     * note, with the callback in second place, so only position separates the flags.
     */
    public void showClientEdit(Client source, ResultCallback resultCallback, boolean confirmationRequired,
                               boolean flagged, boolean thirdVisible, String note, boolean oldClient);

    /**
     * Returns a boolean and also takes two ResultPanel arguments plus a boolean named
     * resultPanel2. confirmOrder has the same order, with ResultCallback in both panel slots.
     */
    public boolean confirmClientOrder(ClientOrder utilizeTo, Client client, ResultPanel resultPanel,
                                      ResultPanel transferTo, boolean resultPanel2);

    public void showClientJournalEntry(ClientJournalEntry clientJournalEntry, ResultCallback resultCallback);

    /**
     * idKey and calendarType are both boxed Longs and may be null, and endTime is declared as a
     * boolean.
     */
    public void showClientEventList(Long idKey, Long calendarType, boolean endTime,
                                    ResultCallback resultCallback);

    /**
     * The parameter named branch is an EventInformation, and branches and thirdBranches are two
     * List<Long> arguments that can be swapped without a compile error.
     */
    public void showClientEventDetails(ClientID clientID, EventInformation branch, List<Long> branches,
                                       List<Long> thirdBranches, ClientJournalEntry clientJournalEntry,
                                       ResultCallback resultCallback);

    /**
     * Takes an existing ClientNoteDialog instance along with the note text and a boxed noteId that
     * may be null.
     */
    public void showClientNoteDialog(ClientID clientID, String note,
                                     Long noteId, ClientNoteDialog clientNoteDialog);

    /**
     * Nine parameters. The first six (ClientID, ClientAid, AidStateTransition, String, boolean
     * force and User) follow the same order as transitionAid and showClientAids, so arguments can
     * be passed through positionally between these methods.
     */
    public void showClientAidDetails(ClientID clientID, ClientAid clientAid, AidStateTransition selectedTransition,
                                     String description, boolean force, User deliveredBy,
                                     boolean createStateEnabled, List<ClientAid> customersAids,
                                     ResultPanel resultPanel);

    /**
     * receivedTimestamp is a java.sql.Timestamp, while warrantyExpiryDate and lossAndDamageDate are java.util.Date.
     * Timestamp extends Date, so a Timestamp is accepted where a Date is declared, but not the
     * reverse. mfrInvoiceAmount is a BigDecimal.
     */
    public void showClientAidTransition(ClientID clientID, ClientAid clientAid, AidStateTransition stateTransition,
                                        String description, Timestamp receivedTimestamp,
                                        String serialNumber, Date warrantyExpiryDate, Date lossAndDamageDate,
                                        BigDecimal mfrInvoiceAmount, int batterySize, String color,
                                        String notes, ResultCallback resultCallback);

    /**
     * manufacturerId and tripId are both long, so argument order is not checked.
     */
    public void showAidOrders(String orderId, String accountingId, Client client, long manufacturerId,
                              long tripId, Collection<AidOrder> aidOrders, ResultCallback resultCallback,
                              ResultPanel resultPanel, boolean includeAll);

    /**
     * The parameter named hearingAidModel is a ManufacturerBill, and orders is a
     * Collection<AidOrder>. The call carries both a ResultCallback and a ResultPanel.
     */
    public void showManufacturerBill(long orderID, ManufacturerBill hearingAidModel,
                                     Collection<AidOrder> orders, ResultCallback resultCallback,
                                     ResultPanel resultPanel, boolean complete);

    /**
     * The parameter named client is typed java.util.Date, and payee is a User.
     */
    public void showClientOrderDate(ClientOrderID clientOrderID, Date client,
                                    User payee, ResultPanel resultPanel);

    /**
     * showClientAidCallback and showClientAidCallbackReverse have identical parameter lists, as do
     * showClientOrderPanel and showClientOrderPanelReverse, so only the method name selects the
     * behaviour.
     */
    public void showClientAidCallback(ClientAid clientAid, ResultCallback resultCallback);

    public void showClientAidCallbackReverse(ClientAid clientAid, ResultCallback resultCallback);

    public void showClientOrderPanel(ClientOrder clientOrder, ResultPanel resultPanel);

    public void showClientOrderPanelReverse(ClientOrder clientOrder, ResultPanel resultPanel);

    public void showClientAidPanel(ClientID clientID, ClientAid clientAid, ResultPanel resultPanel);

    /**
     * idKey is a primitive long beside an InsurancePolicy object, and creatable is the only flag.
     */
    public void showInsurancePolicy(Client client, long idKey, InsurancePolicy policy, boolean creatable,
                                    ResultPanel resultPanel);

    /**
     * excluded is a raw Set, so its element type is unchecked, and the parameter named property is
     * a ClientOrder.
     */
    public void showReturnOrderRefund(ReturnOrder returnOrder, boolean confirmationRequired,
                                      Set excluded, ClientOrder property, Client client,
                                      ResultPanel resultPanel);

    /**
     * The parameter named morningRequired is typed Client, and dropoffRequired is the only
     * boolean.
     */
    public void showReturnOrderCredit(ReturnOrder returnOrder, boolean dropoffRequired,
                                      ClientOrder property, Client morningRequired,
                                      ResultPanel resultPanel);

    public void showReturnOrderSet(ReturnOrder returnOrder, boolean confirmationRequired, Set excluded,
                                   ResultPanel resultPanel);

    /**
     * useOrder is a Trip and canUseOrder a boolean, and excluded is again a raw Set.
     */
    public void showTripReturn(Client client, Trip useOrder, ReturnOrder returnOrder,
                               boolean canUseOrder, Set excluded, ResultPanel resultPanel);

    /**
     * Overloaded with a showTripNewReturns that ends in a ResultCallback, so the static type of
     * the last argument picks the method. A null last argument compiles only if one of ResultPanel
     * and ResultCallback is a subtype of the other. The Timestamp parameter here is named
     * excluded.
     */
    public void showTripNewReturns(Client client, Trip trip, List<NewAidReturn> payables, Timestamp excluded,
                                   ResultPanel resultPanel);

    /**
     * showClientOrderClient, showClientOrderForClient, displayOrderDetails and loadPaymentOrder
     * all take a ClientOrder and then a Client, in that order, and return void.
     */
    public void showClientOrderClient(ClientOrder clientOrder, Client client);

    /**
     * saveAlternateContact and updateAlternateContact take the same Client, AlternateContact and
     * flag, but end with a ResultCallback instead of a ResultPanel.
     */
    public void showAlternateContact(Client client, AlternateContact alternateContact, boolean updateExisting, ResultPanel resultPanel);

    public void showClientAccountingTemplate(ClientID clientID, AccountingTemplate accountingTemplate,
                                             ResultPanel resultPanel);

    public void showHearingAidModels(List<HearingAidModel> hearingAidModels, ResultCallback resultCallback);

    /**
     * Three adjacent booleans (makeNew, updateable and couldSelect) follow the list, so only
     * position keeps them apart.
     */
    public void showSaleables(List<Saleable> saleables, boolean makeNew, boolean updateable, boolean couldSelect,
                              ResultCallback resultCallback);

    public void showInsurerHearingAidCoverages(List<InsurerHearingAidModelCoverage> insurerHearingAidCoverages,
                                               boolean returnable, ResultCallback resultCallback);

    /**
     * showSaleableCoverage, updateSaleableCoverage and replaceSaleableCoverage take the same
     * Saleable, InsurerSaleableCoverage and ResultCallback triple, as do addCoverage,
     * updateCoverage and the first deletePricing overload. In this method the Saleable slot is
     * named saleableCoverage and the coverage slot saleableID.
     */
    public void showSaleableCoverage(Saleable saleableCoverage, InsurerSaleableCoverage saleableID,
                                     ResultCallback resultCallback);

    public void updateSaleableCoverage(Saleable saleable, InsurerSaleableCoverage saleableCoverage,
                                       ResultCallback resultCallback);

    public void replaceSaleableCoverage(Saleable returnOrder, InsurerSaleableCoverage insurerSaleableCoverage,
                                        ResultCallback resultCallback);

    public void showHearingAidModel(HearingAidModel hearingAidModel, ResultCallback resultCallback);

    /**
     * genericItems is a raw Collection, so any element type compiles.
     */
    public void showGenericListItemWithItems(GenericListItem newItem, ResultCallback resultCallback,
                                             Collection genericItems);

    public void showGenericListItemEditor(GenericListItem genericListItem,
                                          GenericListItemEditingPanel genericListItemEditingPanel);

    public void showCampaignStrings(String str1, MarketingCampaign marketingCampaign, List<String> bodies,
                                    ResultCallback resultCallback);

    public void showGenericListItemSet(GenericListItem genericListItem, Set excluded,
                                       ResultCallback resultCallback);

    /**
     * The boolean and String come before the callback here but after it in
     * showClientTypeGroupingClients, so code moving between the two must reorder its arguments.
     */
    public void showClientGroupingClients(ClientID clientID, Set<ClientGroupingClient> active, boolean b, String s,
                                          ResultCallback resultCallback);

    public void showClientTypeGroupingClients(ClientID clientID, Set<ClientTypeGroupingClient> active,
                                              ResultCallback resultCallback, boolean b, String s);

    /**
     * active is a Set<Integer>, so its elements are boxed and may be null.
     */
    public void showIntSet(Set<Integer> active, ResultCallback resultCallback, boolean b);

    /**
     * The parameter named requiresTable is a User.
     */
    public void showHearingLossType(HearingLossType hearingLossType, AudiogramShape audiogramShape,
                                    User requiresTable, ResultCallback resultCallback);

    /**
     * getAudiologyStatusText and isAudiologyStatusVisible both return directly for the same
     * ClientAudiologyStatus, one giving a String and the other a boolean.
     */
    public String getAudiologyStatusText(ClientAudiologyStatus clientAudiologyStatus);

    public boolean isAudiologyStatusVisible(ClientAudiologyStatus clientAudiologyStatus);

    /**
     * availableIsEmpty is the last argument and comes after the callback.
     */
    public void showClientAudiologyStatus(Client client, ClientAudiologyStatus clientAudiologyStatus,
                                          ResultCallback resultCallback, boolean availableIsEmpty);

    public void showAudiologyStatus(ClientAudiologyStatus clientAudiologyStatus, boolean makeNew,
                                    ResultCallback resultCallback);

    public void showAudiologyStatusCallback(ClientAudiologyStatus clientAudiologyStatus,
                                            ResultCallback resultCallback);

    /**
     * refundPayment is typed ClientPayment and financingPayment FinancingPayment, and both can be
     * passed in one call.
     */
    public void showFinancingPayment(Client client, ClientOrder clientOrder, ClientPayment refundPayment,
                                     FinancingPayment financingPayment, ResultCallback resultCallback);

    public void showClientPaymentById(long idKey, ResultCallback resultCallback);

    public void showPaymentLongCallback(long idKey, long transferTo, ResultCallback resultCallback);

    /**
     * Same ClientPayment, ClientOrder, BigDecimal and ResultCallback shape as applyClientPayment;
     * here the order slot is named manufacturerID and the amount cal.
     */
    public void showPaymentApplication(ClientPayment clientPayment, ClientOrder manufacturerID,
                                       BigDecimal cal, ResultCallback resultCallback);

    /**
     * The Optional variant differs only by an extra boolean before the callback, and the insurer
     * pair below follows the same pattern.
     */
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
     * Ten parameters: a leading ResultCallback, two boxed Integers that may be null, four
     * primitive longs, two Strings and a final boolean. The four longs (idKey,
     * confirmationRequired, activationStatus and unauthorizedBalance) can be passed in any order
     * without a compile error.
     */
    public void showRecallFilter(ResultCallback resultCallback, Integer expiration,
                                 Integer hasMore, long idKey, long confirmationRequired,
                                 long activationStatus, long unauthorizedBalance,
                                 String overdueAt, String visible, boolean store);

    public void showRecallCallback(ResultCallback resultCallback, long idKey);

    public void showRecallCallbackOnly(ResultCallback resultCallback);

    /**
     * showRecallListFiltered, updateRecallList, saveRecallList and removeRecallList share the
     * List<ClientRecallInformation> and ResultCallback signature, so the verb in the name is what
     * distinguishes them.
     */
    public void showRecallListFiltered(List<ClientRecallInformation> list, ResultCallback resultCallback);

    public void updateRecallList(List<ClientRecallInformation> list, ResultCallback resultCallback);

    public void saveRecallList(List<ClientRecallInformation> list, ResultCallback resultCallback);

    public void removeRecallList(List<ClientRecallInformation> list, ResultCallback resultCallback);

    public void showRecallStatusCallback(ResultCallback resultCallback);

    public void showRecallSecondCallback(ResultCallback resultCallback);

    public void showPricingUpdateItems(List<PricingUpdateItem> pricingUpdateItems, ResultCallback resultCallback);

    /**
     * The parameter named table is a PricingUpdate, and makeNew is the only flag.
     */
    public void showPricingUpdate(PricingUpdate table, boolean makeNew, ResultCallback resultCallback);

    public void showPricingUpdateList(List<PricingUpdate> pricingUpdates, ResultCallback resultCallback);

    /**
     * scaleModifier is an int with no range in the type.
     */
    public void showPricingUpdateListByIndex(List<PricingUpdate> pricingUpdates, int scaleModifier,
                                             ResultCallback resultCallback);

    /**
     * targetedClients is an array, and campaignId is a boxed Long that may be null. parameters maps
     * String keys to untyped values.
     */
    public void showCorrespondence(TargetedClientInformation[] targetedClients, Person recipient, Object template,
                                   CorrespondenceBody correspondenceBody, User signer, Long campaignId,
                                   Map<String, Object> parameters, String mergeKey, boolean clearable);

    /**
     * showInsurerInvoices and showInsurerInvoicesOptional have identical parameter lists. Unlike
     * the Optional payment-application variants, no extra boolean tells them apart.
     */
    public void showInsurerInvoices(InsurerID insurer, List<Invoice> invoices, ResultCallback resultCallback);

    public void showWsibClaims(List<WSIBClaim> wsibClaims, ResultCallback resultCallback);

    /**
     * Takes the claim together with an InsurerID named ior.
     */
    public void showWsibClaim(WSIBClaim wsibClaim, InsurerID ior, ResultCallback resultCallback);
    
    public void showInsurerInvoicesOptional(InsurerID insurer, List<Invoice> invoices, ResultCallback resultCallback);

    public void showBankDeposit(BankDeposit bankDeposit, ResultCallback resultCallback);

    /**
     * list is a raw List, as are the lists used by showList and getList below.
     */
    public void showListCallback(List list, ResultCallback resultCallback);

    /**
     * insurerPaymentID is a primitive long passed alongside the InsurerPayment object itself.
     */
    public void showInsurerPaymentCoverages(long insurerPaymentID, InsurerPayment insurerPayment,
                                            List<InsurerOrderCoverage> insurerOrderCoverages,
                                            ResultCallback resultCallback);

    public void showInsurerCallbackById(InsurerID insurer, ResultCallback resultCallback);

    public void showLongCallbackOnly(long idKey, ResultCallback resultCallback);

    public void showBankDeposits(List<BankDeposit> bankDeposits, ResultCallback resultCallback);

    /**
     * deleteClientPaymentWithApplications takes the same two kinds of argument, a ClientPayment
     * and a ResultCallback, under a different name.
     */
    public void deleteClientPayment(ClientPayment clientPayment, ResultCallback resultCallback);
    
    public void showInsurerPaymentCallback(InsurerPayment insurerPayment, ResultCallback resultCallback);

    /**
     * The parameter is named clientPayment but typed ClientCredit; in showInsurerCreditCallback
     * the same name is typed InsurerCredit.
     */
    public void showClientCreditCallback(ClientCredit clientPayment, ResultCallback resultCallback);

    public void showInsurerCreditCallback(InsurerCredit clientPayment, ResultCallback resultCallback);

    /**
     * clientID is a primitive long beside clientName, so the client arrives as a name and a number
     * rather than as a Client or ClientID.
     */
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

    /**
     * candidates is a raw Set, and it comes after the ResultPanel.
     */
    public void showReturnOrderPanelSet(ReturnOrder returnOrder, ResultPanel resultPanel, Set candidates);

    /**
     * Despite the set prefix, it takes a ResultCallback and returns void.
     */
    public void setLongBoolean(long idKey, boolean confirmationRequired, ResultCallback resultCallback);

    /**
     * Takes two lists, one of ReturnOrderCreditApplication entries and one of Refund entries; the
     * Refund list is named insurerPayment.
     */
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

    /**
     * Same as showReturnOrderCreditList with an InsurerID added in front.
     */
    public void showInsurerReturnCreditList(InsurerID insurer, ReturnOrder returnOrder,
                                            List<ReturnOrderCreditApplication> insurerCreditApplicable,
                                            List<Refund> insurerPayment, ResultCallback resultCallback);

    /**
     * The Client, ReturnOrder, ClientOrder, BigDecimal and ResultCallback layout matches
     * applyReturnCredit, applyCredit and the five-argument applyClientCredit, so the amount always
     * sits fourth in these calls.
     */
    public void showClientReturnRefund(Client client, ReturnOrder returnOrder, ClientOrder property,
                                       BigDecimal cal, ResultCallback resultCallback);

    /**
     * Eight slots in the same order as saveRefund: receiver, Refund, String, ARTransaction,
     * Payment, FinancingRefund, boolean and callback, so one argument list fits both calls.
     */
    public void showCreditRefund(CreditReceiver creditReceiver, Refund refund, String type,
                                 ARTransaction property, Payment payment,
                                 FinancingRefund financingRefund, boolean refundable,
                                 ResultCallback resultCallback);

    public void showClientRefundCallback(ClientRefund clientReturn, ResultCallback resultCallback);

    public void showInsurerRefundCallback(InsurerRefund clientReturn, ResultCallback resultCallback);

    public void showClientArJournalEntry(ClientARJournalEntry clientARJournalEntry,
                                         ResultCallback resultCallback);

    /**
     * showClientIdCallback, showClientIdPage and showClientTarget share the ClientID and
     * ResultCallback signature, so the method name alone selects the behaviour.
     */
    public void showClientIdCallback(ClientID clientID, ResultCallback resultCallback);

    public void showInsurerARTransaction(InsurerID insurer, ARTransaction transactionID,
                                         ResultCallback resultCallback);

    public void showLongARCallback(long idKey, ResultCallback resultCallback);

    public void showInsurerIdCallback(InsurerID insurer, ResultCallback resultCallback);

    /**
     * getTargetedClient, getCurrentClient and getSelectedClient all take no arguments and return a
     * TargetedClientInformation. getTargetedClients returns a Set, so no order is implied by its
     * type.
     */
    public TargetedClientInformation getTargetedClient();

    public Set<TargetedClientInformation> getTargetedClients();

    public void showTargetedClientDetails(TargetedClientInformation targetedClient);

    /**
     * Physician, referral source and referrer type each have a getter and setter pair. The setters
     * take a single object, and null compiles there.
     */
    public Physician getPhysician();

    public ReferralSource getReferralSource();

    public void setPhysician(Physician physician);

    public void setReferralSource(ReferralSource referralSource);

    /**
     * showList and getList use raw Lists, so any element type goes in and elements come out as
     * Object.
     */
    public void showList(List list);

    public List getList();

    /**
     * setTrip and getTrip form one pair, but getActiveTrip, getCurrentLocation,
     * getDefaultLocation, getDefaultTrip, getLoggedOnTrip, getSelectedTrip and others also return
     * Trip, each as a separate method.
     */
    public void setTrip(Trip trip);

    public Trip getTrip();

    public void showPageCallback(ResultCallback resultCallback);

    /**
     * genericListItem and reverse are both GenericListItem, so swapping them compiles.
     */
    public void showGenericListItemPair(GenericListItem genericListItem, GenericListItem reverse,
                                        ResultCallback resultCallback);

    public ReferrerType getReferrerType();

    public void setReferrerType(ReferrerType referrerType);

    /**
     * overrideInsurerAccess is the only flag.
     */
    public void showInsurerBoolean(InsurerID insurer, boolean overrideInsurerAccess,
                                   ResultCallback resultCallback);

    public void showInsurerPaymentCallbackOnly(InsurerPayment insurerPayment, ResultCallback resultCallback);

    public void showInsurerIdPage(InsurerID insurerID, ResultCallback resultCallback);

    public void showClientOrderForClient(ClientOrder clientOrder, Client client);

    public void showRecallInformation(ClientRecallInformation clientRecallInformation,
                                      ResultCallback resultCallback);

    public void showClientIdPage(ClientID clientID, ResultCallback resultCallback);

    /**
     * idKey and transferTo are both primitive longs, so the compiler does not check their order.
     * showLongPairSimple takes two longs and no callback.
     */
    public void showLongPair(long idKey, long transferTo, ResultCallback resultCallback);

    public void showClientALD(ClientID clientID, ClientALD clientALD, ResultCallback resultCallback);

    /**
     * customersAids is a typed List<ClientALD>.
     */
    public void showClientALDList(ClientID clientID, List<ClientALD> customersAids, ResultCallback resultCallback);

    public void showClientALDLong(ClientALD clientALD, long idKey, ResultCallback resultCallback);

    public void showClientALDInt(ClientALD clientALD, int idx, ResultCallback resultCallback);

    /**
     * The trip-pricing trio mirrors the coverage trio above, with SaleableTripPricing in the
     * second slot. addTripPricing and the second deletePricing overload take the same triple.
     */
    public void showSaleableTripPricing(Saleable saleable, SaleableTripPricing saleableTripPricing,
                                        ResultCallback resultCallback);

    public void updateSaleableTripPricing(Saleable saleable, SaleableTripPricing saleableTripPricing,
                                          ResultCallback resultCallback);

    public void replaceSaleableTripPricing(Saleable saleable, SaleableTripPricing saleableTripPricing,
                                           ResultCallback resultCallback);

    /**
     * idKey is a boxed Long that may be null. showCreditWithOrder takes a ClientOrder instead and
     * has no callback.
     */
    public void showCreditWithLong(Credit credit, CreditReceiver creditReceiver, Long idKey,
                                   ResultCallback resultCallback);

    public void showCreditWithOrder(Credit credit, CreditReceiver creditReceiver, ClientOrder property);

    public void showCreditOrderCallback(ClientOrderID clientOrderID, CreditReceiver creditReceiver,
                                        ResultCallback resultCallback);

    /**
     * loadOpenInvoicesToApplyReturn has the same long and ResultCallback signature.
     */
    public void loadOpenInvoicesToApply(long idKey, ResultCallback resultCallback);

    /**
     * unmatchedHearingAids is a List<StockAid> and additionalHearingAids a List<NewAidOrder>, so
     * the two lists cannot be swapped without a compile error.
     */
    public void showManufacturerStockAids(ManufacturerBill hearingAidModel, List<StockAid> unmatchedHearingAids,
                                          List<NewAidOrder> additionalHearingAids, ResultCallback resultCallback);

    /**
     * bill is a ManufacturerBill passed beside the aid and the transition, and makeNew is the only
     * flag.
     */
    public void showClientAidStateBill(ClientID clientID, ClientAid clientAid, AidStateTransition selectedTransition,
                                       ManufacturerBill bill, boolean makeNew,
                                       ResultPanel resultPanel);

    /**
     * The first parameter is an Object named identifierSearchString, so any value compiles there.
     * makeNew and transferGranularity are adjacent booleans.
     */
    public void showBooleanCallback(Object identifierSearchString, boolean makeNew,
                                    boolean transferGranularity, ResultCallback resultCallback);

    /**
     * The parameter named hearingAidLength is typed ClientOrder.
     */
    public void showClientOrderPage(Client client, ClientOrder hearingAidLength, ResultCallback resultCallback);

    public void showClientOrderCallbackOnly(ClientOrder hearingAidLength, ResultCallback resultCallback);

    /**
     * makeNew comes after the callback here, as in showRepairType and updateRepairType, but before
     * it in showRepair.
     */
    public void showManufacturerRepairPricing(ManufacturerRepairPricing manufacturerRepairPricing,
                                              ResultCallback resultCallback, boolean makeNew);

    public void showRepair(Repair repair, boolean makeNew, ResultCallback resultCallback);

    public void showRepairPage(ResultCallback resultCallback);

    public void showRepairType(RepairType repairReason, ResultCallback resultCallback, boolean makeNew);

    public void updateRepairType(RepairType repairReason, ResultCallback resultCallback, boolean makeNew);

    public void showRepairPageAlt(ResultCallback resultCallback);

    public void showRepairReason(RepairReason repairReason, ResultCallback resultCallback);

    public void showRepairReasonPage(ResultCallback resultCallback);

    /**
     * Several admin types follow the same pattern: a show method and an update method with
     * identical item and ResultCallback parameters, plus a page method taking only the callback.
     * Discount reasons, recall types, client type groupings, journal entry types, note types and
     * workflow statuses use it.
     */
    public void showDiscountReason(DiscountReason discountReason, ResultCallback resultCallback);

    public void updateDiscountReason(DiscountReason discountReason, ResultCallback resultCallback);

    public void showDiscountReasonPage(ResultCallback resultCallback);

    public void showRecallType(RecallType recallType, ResultCallback resultCallback);

    public void updateRecallType(RecallType recallType, ResultCallback resultCallback);

    public void showRecallTypePage(ResultCallback resultCallback);

    /**
     * Recall statuses, audiometers and document categories have show and page methods here, with
     * no update method declared beside them.
     */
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

    /**
     * Service plans have show and update methods here, plus createServicePlan further down, but no
     * page method.
     */
    public void showServicePlan(ServicePlan servicePlan, ResultCallback resultCallback);

    public void updateServicePlan(ServicePlan servicePlan, ResultCallback resultCallback);

    public void showInsurerOrderCoverages(List<InsurerOrderCoverage> insurerOrderCoverages,
                                          ResultCallback resultCallback);

    public void showTargetedClientCoverage(TargetedClientInformation targetedClient,
                                           ResultCallback resultCallback);

    public void showInsurer(Insurer insurer, ResultCallback resultCallback);

    /**
     * expirationDate is a date4j DateTime, which holds no time zone, unlike the java.util.Date and
     * Calendar parameters elsewhere in this type.
     */
    public void showInsurerDate(long idKey, InsurerID insurer, DateTime expirationDate,
                                ResultCallback resultCallback);

    /**
     * The insurer comes with a separate long key, and name is the only String.
     */
    public void showInsurerText(long idKey, InsurerID insurer, String name,
                                ResultCallback resultCallback);

    public void showInsurerPage(ResultCallback resultCallback);

    public void showSchedulingEventType(SchedulingEventType schedulingEventType,
                                        ResultCallback resultCallback);

    /**
     * clientEventTypes is a Set, so duplicates collapse according to the elements' equals and
     * hashCode.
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

    /**
     * byName and s are adjacent Strings, so the compiler does not check their order, and makeNew
     * is the only flag.
     */
    public void showAccountingTemplateMerge(AccountingTemplate accountingTemplate,
                                            MergeTemplate mergeTemplate, String byName, String s,
                                            boolean makeNew, ResultCallback resultCallback);

    public void showAccountingTemplate(AccountingTemplate accountingTemplate, ResultCallback resultCallback);

    /**
     * Takes a primitive long and a ResultPanel but no template object.
     */
    public void showAccountingTemplateLong(long idKey, ResultPanel resultPanel);

    /**
     * Returns the scheduling module's main panel directly rather than through a callback.
     */
    public SchedulingMainPanel getSchedulingMainPanel();

    public void showRolePage(ResultCallback resultCallback);

    /**
     * Roles follow the show, update and page pattern, with createRole and saveRole further down.
     */
    public void showRole(Role role, ResultCallback resultCallback);

    public void updateRole(Role role, ResultCallback resultCallback);

    public void showUserPage(ResultCallback resultCallback);

    public void showUserCallback(User user, ResultCallback resultCallback);

    /**
     * createable comes after the callback.
     */
    public void showUserWithFlag(User user, ResultCallback resultCallback, boolean createable);

    /**
     * client is a String, not a Client.
     */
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
     * The parameter named iconImage is an SmsConversation, and the callback comes first.
     */
    public void showSmsConversationMessage(ResultCallback resultCallback,
                                           SmsConversationMessage latestMessage,
                                           SmsConversation iconImage, boolean usesExtensions);

    public void showSmsConversation(ResultCallback resultCallback, SmsConversation currentConversation);

    /**
     * Nine parameters: five flags, of which makeNew is a boxed Boolean that may be null, a
     * ClientJournalEntry named currentConversation, and a boxed Integer named threadName. The four
     * primitive booleans in a row can be swapped without a compile error.
     */
    public void showSmsConversationFlags(ResultCallback resultCallback,
                                         SmsConversation call,
                                         boolean confirmationRequired,
                                         boolean returnable, boolean updateable,
                                         boolean firstConversation,
                                         Boolean makeNew, ClientJournalEntry currentConversation,
                                         Integer threadName);
    
    /**
     * Messages are passed as List<String>, not as SmsConversationMessage objects.
     */
    public void showSmsList(List<String> smsConversationMessages, ResultCallback resultCallback);

    /**
     * Two ints (idx and au) and two Strings (emailID and webbyUrl) follow the callback, and either
     * same-typed pair can be swapped without a compile error.
     */
    public void showSmsIndexed(ResultCallback resultCallback, int idx, String emailID,
                               String webbyUrl, int au);

    /**
     * idKey is a boxed Long and may be null.
     */
    public void showSmsLong(ResultCallback resultCallback, Long idKey);

    public void showSmsCallback(ResultCallback resultCallback);

    /**
     * showSmsPage, showSmsPageAlt and showSmsPageSecond each take only a callback.
     */
    public void showSmsPage(ResultCallback resultCallback);

    public void showSmsPageAlt(ResultCallback resultCallback);

    public void showSmsPageSecond(ResultCallback resultCallback);

    public void showFormsRequest(FormsRequest formsRequest);

    /**
     * associatedArbFiles is a raw List, as is formsRequestForms in showFormsRequestLists, so their
     * element types are unchecked.
     */
    public void showFormsRequestList(FormsRequest formsRequest, List associatedArbFiles);

    /**
     * The state parameter is a nested type of OMSConstants, reached through that import; the next
     * method uses OMSConstants.FormsRequestFormState the same way.
     */
    public void showFormsRequestState(FormsRequest formsRequest, OMSConstants.FormsRequestState manageable,
                                      ResultCallback resultCallback);

    public void showFormsRequestForm(FormsRequestForm formsRequestForm, OMSConstants.FormsRequestFormState manageable,
                                     FormsRequest formsRequest, ResultCallback resultCallback);

    public void showFormsRequestLists(FormsRequest formsRequest, List associatedArbFiles,
                                      List formsRequestForms);

    /**
     * idKey is a boxed Long, while propertyChangeX is a primitive long.
     */
    public void showLongFormId(Long idKey, long propertyChangeX, ResultCallback resultCallback);

    /**
     * Three boxed Longs (idKey, propertyChangeTo and propertyChangeX) may each be null and can be
     * swapped. formId is a Set<Long>, and bytes is a raw byte array.
     */
    public void showTabletDialog(Long idKey, Set<Long> formId, String type, byte[] bytes,
                                Long propertyChangeTo, Long propertyChangeX, ResultCallback resultCallback);

    /**
     * The parameter named client is a raw Map.
     */
    public void showSendingEmail(Map client, SendingEmail sendingEmail, String name,
                                 ResultCallback resultCallback);

    /**
     * Same slot order as sendOnlinePaymentRequest: two longs, two Strings, an email list, an SMS
     * list and a callback. Here the lists are typed, while sendOnlinePaymentRequest takes raw
     * Lists.
     */
    public void showOnlinePaymentRequest(long idKey, long id, String name,
                                         String name2, List<OnlinePaymentRequestEmailNotification> emailNotifications,
                                         List<OnlinePaymentRequestSMSNotification> smsNotifications,
                                         ResultCallback resultCallback);

    public void showOnlinePaymentRequestPage(ResultCallback resultCallback);

    /**
     * showLongBooleanCallback and showLongBooleanCallbackAlt share the same long, long, boolean
     * and ResultCallback signature.
     */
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
     * c14nMap is a raw Map.
     */
    public void showMapCallback(Map c14nMap, ResultCallback resultCallback);

    /**
     * record is a String array, and map a raw Map.
     */
    public void showBooleanStringsCallback(boolean makeNew, String[] record, Map map,
                                           ResultCallback resultCallback);

    public void showSettingsPage(ResultCallback resultCallback);

    public void showAidOrderRefresh();

    public void showAidOrderReset();

    public void showMapWithCallback(Map map, ResultCallback resultCallback);

    /**
     * selectedEmailTemplateUUID is a java.util.UUID. saveTemplate has an overload with the same
     * EmailTemplate, UUID and ResultCallback shape.
     */
    public void showEmailTemplate(EmailTemplate emailTemplate, UUID selectedEmailTemplateUUID,
                                  ResultCallback resultCallback);

    public void showEmailTemplateTranslation(GenericEmailTemplateTranslation translation,
                                             boolean hasGlobalValues, boolean includeLabels,
                                             ResultCallback resultCallback);

    /**
     * The simple variant drops includeLabels and keeps hasGlobalValues.
     */
    public void showEmailTemplateTranslationSimple(GenericEmailTemplateTranslation translation, boolean hasGlobalValues, ResultCallback resultCallback);

    public void showEmailHeaderFooter(EmailHeaderFooterTemplate headerFooterTemplate,
                                      ResultCallback resultCallback);

    /**
     * element and jess are adjacent Strings.
     */
    public void showStringPair(String element, String jess, ResultCallback resultCallback);

    /**
     * Three Strings come before a boxed Long, and the Strings can be reordered without a compile
     * error.
     */
    public void showStringPairWithId(String artist, String name, String element, Long idKey,
                                     ResultCallback resultCallback);

    /**
     * appointmentSlotMap is a Map<Object, Object>.
     */
    public void showStringMap(String artist, String name, Map<Object, Object> appointmentSlotMap,
                              boolean appliesToTative, ResultCallback resultCallback);

    /**
     * Both arguments are RedisItem, so the compiler does not check their order.
     */
    public void showRedisItems(RedisItem redisItem, RedisItem redisItem2, ResultCallback resultCallback);

    public void closeAllPages();

    public void showStockAidDetails(StockAid stockAid, ResultPanel resultPanel);

    public void showStockOrderClient(StockOrder stockOrder, Client client);

    /**
     * showStockOrderFlag and updateStockOrderFlag have the same StockOrder, boolean and
     * ResultPanel signature.
     */
    public void showStockOrderFlag(StockOrder stockOrder, boolean requestable, ResultPanel resultPanel);

    public void updateStockOrderFlag(StockOrder stockOrder, boolean requestable, ResultPanel resultPanel);

    /**
     * object is untyped, and the call carries both a ResultCallback and a ResultPanel.
     */
    public void showObjectFlags(Object object, boolean supportsZeroThree, boolean updateable,
                                ResultCallback resultCallback, ResultPanel resultPanel);

    /**
     * showAidOrderPage, showAidOrderPageAlt and showAidOrderPageSecond take no arguments.
     */
    public void showAidOrderPage();

    public void showAidOrderPageAlt();

    public void showAidOrderPageSecond();

    public void showStockOrderPanel(StockOrder stockOrder, ResultPanel resultPanel);
    
    /**
     * orderQuantity is a primitive long.
     */
    public void showStockOrderCallback(StockOrder stockOrder, long orderQuantity,
                                       ClientID clientID, ResultCallback resultCallback);

    public void showLongStockCallback(long idKey, ResultCallback resultCallback);

    public void showLongStockCallbackAlt(long idKey, ResultCallback resultCallback);

    /**
     * nextAppointments here and orders in the next method are raw Collections.
     */
    public void showStockOrderCollection(StockOrder stockOrder, Collection nextAppointments,
                                         ResultCallback resultCallback, ResultPanel resultPanel);

    public void showStockOrderManufacturer(StockOrder stockOrder, Collection orders,
                                           ManufacturerBill hearingAidModel, ResultCallback resultCallback,
                                           ResultPanel resultPanel);

    /**
     * startDeleteStockOrderTask takes the same StockOrder and ResultCallback as deleteStockOrder,
     * while closeStockOrder takes a StockOrder plus an Object target.
     */
    public void startDeleteStockOrderTask(StockOrder stockOrder, ResultCallback resultCallback);

    public void startCloseStockOrderTask(StockOrder stockOrder, ResultCallback resultCallback);

    /**
     * idKey and purchaseOrderID are two primitive longs. receiveStockAids has the same long, long,
     * Collection, boolean and ResultCallback order but takes a raw Collection.
     */
    public void showLongHearingAidCallback(long idKey, long purchaseOrderID, Collection<HearingAid> orders,
                                           boolean payable, ResultCallback resultCallback);

    public void showManufacturerHearingAids(ManufacturerBill hearingAidModel, Collection<HearingAid> orders,
                                            ResultCallback resultCallback);

    public void showLongCallbackAlt(long idKey, ResultCallback resultCallback);

    /**
     * showLongLongCallback, showLongLongCallbackAlt and showLongLongCallbackThird share the same
     * two longs and ResultCallback.
     */
    public void showLongLongCallback(long idKey, long customerID, ResultCallback resultCallback);

    public void showLongLongCallbackAlt(long idKey, long confirmationRequired, ResultCallback resultCallback);

    public void showLongLongCallbackThird(long idKey, long confirmationRequired,
                                          ResultCallback resultCallback);

    /**
     * Returns a StockAid directly for a primitive long key.
     */
    public StockAid getStockAid(long idKey);

    /**
     * csPrice and outboundFaxStatus are both BigDecimal, so the compiler does not check their
     * order.
     */
    public void showStockAidAccount(StockAid stockAidID, Account account, BigDecimal csPrice,
                                    BigDecimal outboundFaxStatus, ResultCallback resultCallback);

    public void showStockAidCallback(StockAid stockAid, ResultCallback resultCallback);

    /**
     * jsValType is an int, and name a String.
     */
    public void showStockAidList(List<StockAid> stockAids, int jsValType, String name,
                                 ResultCallback resultCallback);

    public void showStockAidListPanel(List<StockAid> stockAids, ResultPanel resultPanel);

    public void showStockAidListId(List<StockAid> stockAids, long idKey, ResultCallback resultCallback);

    /**
     * Two primitive longs and a String named emailID follow the list.
     */
    public void showStockAidListIds(List<StockAid> stockAids, long idKey, long confirmationRequired,
                                    String emailID, ResultCallback resultCallback);

    /**
     * stockAids is a typed Collection<StockAid>.
     */
    public void showStockAidAccountCollection(long idKey, Account account, Collection<StockAid> stockAids,
                                              ResultCallback resultCallback);

    public void showClientAidLong(ClientAid clientAid, long idKey, ResultCallback resultCallback);

    public void removeClientId(ClientID clientID);

    /**
     * shippedQuantity is a boxed Integer that may be null, and the Simple variant drops the
     * ResultPanel.
     */
    public void showClientStockAids(ClientID clientID, List<StockAid> stockAids, Integer shippedQuantity,
                                    ResultPanel resultPanel);

    public void showClientStockAidsSimple(ClientID clientID, List<StockAid> stockAids, Integer shippedQuantity);

    public void showLongPairSimple(long idKey, long eventResourceID);

    public void showEventInformation(EventInformation eventInformation, ResultCallback resultCallback);

    public void showClientOrderCallbackAlt(Client client, ClientOrder clientOrder, ResultCallback resultCallback);

    public void showInsurerClientOrder(Insurer insurerClientOrder, ClientOrder clientOrder,
                                       ResultCallback resultCallback);

    /**
     * Returns a java.util.Date for the given transaction directly.
     */
    public Date getARTransactionDate(ARTransaction aRTransaction);

    public void showClientMiscCredit(ClientMiscCredit clientMiscCredit, Client child);

    /**
     * The list of ClientPaymentOrderApplication entries is named insurerCreditApplicable.
     */
    public void showClientMiscCreditApplications(ClientMiscCredit clientMiscCredit,
                                                 List<ClientPaymentOrderApplication> insurerCreditApplicable,
                                                 ResultCallback resultCallback);

    public void showLongMiscCreditCallback(long idKey, ResultCallback resultCallback);

    public void showClientMiscCreditInvoices(ClientMiscCredit clientMiscCredit,
                                             List<InvoicePaymentApplication> insurerCreditApplicable,
                                             ResultCallback resultCallback);

    public void deleteClientMiscCredit(ClientMiscCredit clientMiscCredit,
                                             ResultCallback resultCallback);

    public void showInsurerMiscCreditPayments(InsurerMiscCredit insurerMiscCredit,
                                              List<InsurerPaymentApplication> insurerCreditApplicable,
                                              ResultCallback resultCallback);

    public void showInsurerMiscCreditCallback(InsurerMiscCredit insurerMiscCredit,
                                              ResultCallback resultCallback);

    /**
     * requiresLayout is the only flag here, while the insurer and payment variants take no flag.
     */
    public void showClientCreditInfo(ClientCredit clientCredit, Client attributes, boolean requiresLayout);

    public void showInsurerCreditInfo(InsurerCredit insurerCredit, Insurer attributes);

    public void showClientPaymentInfo(ClientPayment clientPayment, Client attributes);

    public void showLongFlagCallback(long idKey, boolean flag, ResultCallback resultCallback);

    public void showPhysicianTypePage(ResultCallback resultCallback);

    public void showLongPhysicianCallback(long idKey, ResultCallback resultCallback);

    public void showPhysicianType(PhysicianType physicianType, ResultCallback resultCallback);

    public void updatePhysicianType(PhysicianType physicianType, ResultCallback resultCallback);

    /**
     * showClientCallback, showClientCallbackAlt and showClientCallbackOnly all take a Client and a
     * ResultCallback.
     */
    public void showClientCallbackAlt(Client client, ResultCallback resultCallback);

    /**
     * The last parameter is a User named recall, placed after the callback.
     */
    public void showLongBooleanPanel(long idKey, boolean returnable, ResultCallback resultCallback, User recall);

    public void showAidOrderEntry();

    /**
     * Returns a boolean for a String code.
     */
    public boolean hasDocumentEntry(String code);

    public void showTargetedClientFlag(TargetedClientInformation targetedClient);

    public void updateTargetedClientFlag(TargetedClientInformation targetedClient);

    /**
     * showStatus and suppressError are the same pair of flags that performMailMerge and
     * submitMailMerge take after their request.
     */
    public void showReportRequest(ReportRequest reportRequest, boolean showStatus, boolean suppressError,
                                  ResultCallback resultCallback);

    public ReportUser getReportUser();

    public void showAidIndex();

    public void showObjectNameCallback(Object genericObjectType);

    /**
     * showReportRequestText, exportReport and showReport(ReportRequest, String) share the same
     * ReportRequest and String signature.
     */
    public void showReportRequestText(ReportRequest reportRequest, String text);

    /**
     * recentClientIDs is a Set<Long>.
     */
    public void showLongSetCallback(Set<Long> recentClientIDs, ResultCallback resultCallback);

    /**
     * Returns a boolean and also takes a ResultCallback. card is a Client, flash a ClientOrder and
     * logoImageIcon a Payment.
     */
    public boolean isPaymentPermitted(Client card, ClientOrder flash, Payment logoImageIcon,
                                      ResultCallback resultCallback);

    /**
     * The callback comes first, and the last parameter is a String named createable.
     */
    public void showCardPayment(ResultCallback resultCallback, Client card, ClientOrder makeNew,
                                Payment updatable, CardDetails useCareCredit, String createable);

    public void showTextBooleanPanel(String smtpUserKey, boolean hasTable, ResultCallback resultCallback,
                                     ResultPanel resultPanel);

    /**
     * The accounting sync page methods each take only a callback.
     */
    public void showAccountingSyncPage(ResultCallback resultCallback);

    public void showAccountingSyncLogPage(ResultCallback resultCallback);

    public void showAccountingSyncQueuePage(ResultCallback resultCallback);

    public void showAccountingSyncSettingsPage(ResultCallback resultCallback);

    public void showAccountingSyncErrorPage(ResultCallback resultCallback);

    public void setBooleanCallback(boolean hasTable, ResultCallback resultCallback);

    public void showAccountingSyncStatusPage(ResultCallback resultCallback);

    public String getText();

    /**
     * getSyncIdentifier and getSyncIdentifierByIds both return an
     * AccountingSynchronizationObjectIdentifier, one from a String and one from two longs.
     */
    public AccountingSynchronizationObjectIdentifier getSyncIdentifier(String text);

    public AccountingSynchronizationMessage getSyncMessage(AccountingSynchronizationTransaction record);

    public void showSyncMessage(Integer idx, String subject, boolean requiresTable);

    /**
     * Two primitive longs, a boxed Long that may be null, a String and a flag come before the
     * callback.
     */
    public void showSyncLong(long idKey, long treeNodeId, Long propertyChangeY, String text,
                             boolean requiresTable, ResultCallback resultCallback);

    public void showSyncTransactions(List<AccountingSynchronizationTransaction> records, boolean requiresTable,
                                     boolean validatable, ResultCallback resultCallback);

    /**
     * addPropertyListener and removePropertyListener form a pair for a PropertyChangeListener.
     */
    public void addPropertyListener(PropertyChangeListener propertyChangeListener);

    public void removePropertyListener(PropertyChangeListener propertyChangeListener);

    /**
     * The get...Action methods take no arguments, and each returns a specific action class from
     * com.norvaza.oms.gui.actions.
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

    /**
     * showPrivilegeDialog and showSecondPrivilegeDialog sit among the action getters and take no
     * arguments.
     */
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
     * Returns Object for a String key, so a caller must cast the result, and a wrong cast throws
     * ClassCastException at run time.
     */
    public Object getObjectByKey(String employmentVerificationEditingPanel);

    public String getStringOfObject(Object objectByName);

    /**
     * Accepts any Throwable, including Error subclasses, while handleOutOfMemory takes an
     * OutOfMemoryError specifically.
     */
    public void showThrowable(Throwable throwable);

    public void showAccountingSyncResponse(AccountingSynchronizationResponse response,
                                           ResultCallback resultCallback);

    public AccountingSynchronizationObjectIdentifier getSyncIdentifierByIds(long firstId, long secondId);

    /**
     * Returns the OMSService from com.norvaza.oms.service.
     */
    public OMSService getOMSService();

    /**
     * OMSClient has no import, so it resolves either to a type in com.norvaza.oms.gui or to a
     * member type inherited from DocumentActionHandler.
     */
    public OMSClient getOMSClient();

    /**
     * Takes the OMSClient together with a GUIControllerBaseDecorator in one call, but no getter
     * for the decorator is declared here.
     */
    public void setOMSClient(OMSClient omsClient, GUIControllerBaseDecorator guiControllerBase);

    /**
     * findClientInformation has the same shape: a long in, a TargetedClientInformation out.
     */
    public TargetedClientInformation getTargetedClientById(long idKey);

    /**
     * Event information has one getter and setter pair for the list and another for a single item.
     */
    public List<EventInformation> getEventInformationList();

    public void setEventInformationList(List<EventInformation> eventInformationList);

    public EventInformation getEventInformation();

    public void setEventInformation(EventInformation eventInformation);

    /**
     * Pricing updates have two getters, getPricingUpdateList and getPricingUpdateListAlt, but only
     * one setter.
     */
    public List<PricingUpdate> getPricingUpdateList();

    public List<PricingUpdate> getPricingUpdateListAlt();

    public void setPricingUpdateList(List<PricingUpdate> pricingUpdateList);

    /**
     * Recall DTO lists have two separate getter and setter pairs, plain and Alt.
     */
    public List<ClientRecallInformationDto> getClientRecallInformationDtoList();

    public void setClientRecallInformationDtoList(List<ClientRecallInformationDto> clientRecallInformationDtoList);

    public List<ClientRecallInformationDto> getClientRecallInformationDtoListAlt();

    public void setClientRecallInformationDtoListAlt(List<ClientRecallInformationDto> clientRecallInformationDtoList);

    public List<FormsRequestDto> getFormsRequestDtoList();

    public void setFormsRequestDtoList(List<FormsRequestDto> formsRequestDtoList);

    /**
     * Returns a List<Long> for a primitive long argument.
     */
    public List<Long> getActiveIds(long disabledLong);

    public void showMarketingCampaignWithTarget(MarketingCampaign marketingCampaign);

    public Trip getDefaultTrip();

    /**
     * Three primitive longs (orderID, jobRef and inventoryLocation) and a flag; the longs can be
     * swapped without a compile error.
     */
    public void showTripLocationLong(long orderID, long jobRef, long inventoryLocation,
                                     boolean updateable, ResultCallback resultCallback);

    public void showLongTripCallback(long idKey, ResultCallback resultCallback);

    public void showMonthlyInventoryReport(MonthlyInventoryReport monthlyInventoryReport);

    public void showLongReportCallback(long idKey, ResultCallback resultCallback);

    public void refreshReconciliation();

    public void showSalesReconciliation(DailySalesReconciliation dailySalesReconciliation);

    /**
     * date is a date4j DateTime.
     */
    public void showLongDateCallback(long idKey, DateTime date, ResultCallback resultCallback);

    public void showMonthlyInventoryReportCallback(MonthlyInventoryReport monthlyInventoryReport, ResultCallback resultCallback);

    public void showSalesReconciliationCallback(DailySalesReconciliation dailySalesReconciliation, ResultCallback resultCallback);

    public void showLongReportCallbackAlt(long idKey, ResultCallback resultCallback);

    public void showBankDepositCallback(BankDeposit bankDeposit, ResultCallback resultCallback);

    /**
     * Returns a byte array. getTemplateContent has the identical MergeTemplate and boolean to
     * byte[] signature.
     */
    public byte[] generateMergeTemplate(MergeTemplate mergeTemplates, boolean request);

    /**
     * setIntValue takes a boxed Integer named client, and setStringValue a String named client.
     * showTextComponent accepts any JTextComponent, which covers both JTextPane and JTextArea.
     */
    public void setIntValue(Integer client);

    public void showTextComponent(JTextComponent client);

    public void refreshBackground();

    public void setStringValue(String client);

    public void hideCurrentPage();

    /**
     * retroactive and req are adjacent booleans.
     */
    public void showStringBoolean(String retroactiveAttribute, boolean retroactive, boolean req, ResultCallback resultCallback);

    public boolean hasValidRecallInformation(ClientRecallInformationDto clientRIDto);

    public void showStringOnly(String str);

    public void showClientCallbackOnly(Client client, ResultCallback resultCallback);

    /**
     * Returns the JTabbedPane itself, so a caller can add or remove tabs on it directly.
     */
    public JTabbedPane getTabbedPane();

    /**
     * identifierSearchString and clientVerificationType are adjacent Strings.
     */
    public void showStringFlags(boolean selectable, boolean updateable, String identifierSearchString,
                                String clientVerificationType);

    public void showFormsRequestForms(FormsRequestForm formsRequestForm, FormsRequest session);

    /**
     * pdf is a faceless PDF object, and tabletReadonly and readonly are adjacent booleans.
     */
    public void showFormsRequestFormList(List<FormsRequestForm> formsRequestForms, PDF pdf, Long idKey,
                                         boolean tabletReadonly, boolean readonly, ResultCallback resultCallback);

    public void setBooleanValue(boolean visible);

    /**
     * tenant is a String and imageIcon a Swing ImageIcon; the Order variant adds a ClientOrder and
     * a sortLogo flag. openDocumentViewer takes the same leading GenericDocument and byte array,
     * followed by Object slots.
     */
    public void showGenericDocumentImage(GenericDocument genericDocument, byte[] bytes, String tenant,
                                         ImageIcon imageIcon, Client client, FormsRequest formsRequest);

    public void showGenericDocumentImageOrder(GenericDocument genericDocument, byte[] bytes,
                                              String tenant, ImageIcon imageIcon, Client client,
                                              FormsRequest formsRequest, ClientOrder clientOrder,
                                              boolean sortLogo);

    /**
     * The parameter named returnableHistory is a Client, and list is a List<String>.
     */
    public void showTargetedClientList(TargetedClientInformation targetedClient, Client returnableHistory,
                                       List<String> list);

    /**
     * The map is keyed by Class<?>, so each key is a Class object.
     */
    public void showFormsRequestMap(Map<Class<?>, Object> object, List<FormsRequestForm> formsRequestForms,
                                    ResultCallback resultCallback);

    /**
     * These notification methods each take one notification object and return void.
     */
    public void showFormsRequestNotification(FormsRequestNotification formsRequestNotification);

    public void showSmsRecievedNotification(InteractiveSmsMessageRecievedNotification interactiveSmsMessageRecievedNotification);

    public void showSmsStatusNotification(InteractiveSmsMessageStatusUpdateReceivedNotification interactiveSmsMessageStatusUpdateReceivedNotification);

    public void showSmsSentNotification(InteractiveSmsMessageSentNotification interactiveSmsMessageSentNotification);

    public void showPricingUpdateNotification(PricingUpdateNotification pricingUpdateNotification);

    public void showRecallNotification(RecallNotification notification);

    public void setLongValue(long idKey);

    /**
     * showLongBytesCallback, showLongBytesCallbackAlt and showLongBytesCallbackThird share the
     * same long, byte[] and ResultCallback signature.
     */
    public void showLongBytesCallback(long idKey, byte[] bytes, ResultCallback resultCallback);

    public void showLongSecondCallback(long idKey, ResultCallback resultCallback);

    public void showLongBytesCallbackAlt(long idKey, byte[] metadata, ResultCallback resultCallback);

    public void showTargetedClientFlagBoolean(TargetedClientInformation targetedClientInformation,
                                              boolean updateable);

    /**
     * encodedHeaderWS is a byte array, and updateable is the only flag.
     */
    public void showBytesFlag(byte[] encodedHeaderWS, boolean updateable);

    public void showLongBytesCallbackThird(long idKey, byte[] aas, ResultCallback resultCallback);

    public void showHearingAidIdCallback(HearingAidID idKey, ResultCallback resultCallback);

    public void showPaymentMethodPage(ResultCallback resultCallback);

    public void showPaymentMethod(PaymentMethod paymentMethod, ResultCallback resultCallback);

    /**
     * trips and paymentMethods are typed Lists here, while saveAccounts takes the same pair as raw
     * Lists.
     */
    public void showTripsAndMethods(List<Trip> trips, List<PaymentMethod> paymentMethods,
                                    ResultCallback resultCallback);

    public void showFinancingWebhook(FinancingWebhookNotification financingWebhookNotification);

    /**
     * This method takes three Strings and four boxed Longs (orderId, paymentId, returnOrderId, requestId).
     * The Longs may each be null, and the compiler cannot tell apart arguments of the same type.
     */
    public void showTargetedPaymentRefund(TargetedClientInformation targetedClientInformation, String dialogTitle,
                                          String referenceCode, Payment payment, Refund refund,
                                          String promoCode, boolean notifyOnSuccess, Long orderId,
                                          Long paymentId, Long returnOrderId, Long requestId,
                                          ResultCallback resultCallback);

    /**
     * abaParamId is typed TargetedClientInformation, abaEncodedId is a String and updatable is a
     * boxed Long.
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

    public void showAccountingFile(AccountingTemplate accountingTemplate, File abcFileNode,
                                   ResultCallback resultCallback);

    public void showAccountingFileOnly(AccountingTemplate accountingTemplate, File abcFileNode);

    public void showAccountingTemplateOnly(AccountingTemplate accountingTemplate);

    /**
     * The manufacturer and bundle methods put the callback first, as do createManufacturer and
     * createBundle.
     */
    public void showBundlePage(ResultCallback resultCallback);

    public void showManufacturerPage(ResultCallback resultCallback);

    public void showManufacturer(ResultCallback resultCallback, Manufacturer canceledBy);

    public void updateManufacturer(ResultCallback resultCallback, Manufacturer card);

    public void showBundle(ResultCallback resultCallback, Bundle veterinarian);

    public void updateBundle(ResultCallback resultCallback, Bundle card);

    /**
     * showClinicVendorDetails and updateClinicVendorInformation share the same slot order after
     * the callback: the DTO, two Strings, a long and a boxed Integer.
     */
    public void showClinicVendor(ResultCallback resultCallback, ClinicVendorInformationDTO clinicVendorInformation);

    /**
     * tripId is a primitive long, while subAccountId is a boxed Integer that may be null.
     */
    public void showClinicVendorDetails(ResultCallback resultCallback,
                                        ClinicVendorInformationDTO clinicVendorInformation, String accountNumber,
                                        String billToAccountNumber, long tripId, Integer subAccountId);

    /**
     * The last parameter is an int here but a long in showVendorThreeLongs.
     */
    public void showVendorLongs(ResultCallback resultCallback, long firstId, long secondId, int idx);
    
    /**
     * showTripVendorDetails and updateVendorInsurer both start with the callback and the
     * TripVendorInsurer, after which both take a String, two longs and a boxed Integer in the same
     * order.
     */
    public void showTripVendor(ResultCallback resultCallback, TripVendorInsurer insurer);

    /**
     * startDate and endDate are both long, while coverageLimit is a boxed Integer that may be null.
     */
    public void showTripVendorDetails(ResultCallback resultCallback, TripVendorInsurer insurer,
                                      String name, long startDate, long endDate, Integer coverageLimit);

    public void showVendorThreeLongs(ResultCallback resultCallback, long firstId, long secondId, long use);

    public void showGenericDocumentClient(GenericDocument genericDocument, Client client, boolean valid);

    public void showStringIntegerCallback(String str, Integer idx, ResultCallback resultCallback);

    /**
     * showMarketingCampaignList and its Alt variant share the List<MarketingCampaign> and
     * ResultCallback signature.
     */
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

    /**
     * testRecalls is a boxed Integer and may be null.
     */
    public void showBooleanIntegerCallback(boolean updateable, Integer testRecalls, ResultCallback resultCallback);

    public void showRevenueGroupById(long idKey, ResultCallback resultCallback);

    /**
     * baseTotal is a long, and idx an int.
     */
    public void showLongIntBooleanCallback(long baseTotal, int idx, boolean spreadsheet, ResultCallback resultCallback);

    public void showVideoConferencePage(ResultCallback resultCallback);

    public void showVideoConferencePlatform(VideoConferencePlatform videoConferencePlatform, ResultCallback resultCallback);

    /**
     * names is a List<Long>.
     */
    public void showLogo(Logo logo, List<Long> names, ResultCallback resultCallback);

    public void showLogoPage(ResultCallback resultCallback);

    /**
     * Seven Strings in a row, so any two can be swapped without a compile error.
     */
    public void showSevenStrings(String str1, String str2, String str3, String str4, String str5, String str6, String str7, boolean requiresTable, ResultCallback resultCallback);

    /**
     * The four map parameters are declared as HashMap rather than Map, so a TreeMap or an
     * unmodifiable Map does not compile here, and a Map-typed variable has to be copied into a
     * HashMap first.
     */
    public void showSmsSendingNumber(SmsSendingNumber smsSendingNumber, Long idKey,
                                     HashMap<String, Object> air, HashMap<String, Object> gre,
                                     HashMap<String, Object> polarAir, HashMap<String, Object> service,
                                     ResultCallback resultCallback);

    /**
     * The single map here is likewise declared as HashMap.
     */
    public void showSmsSendingNumberMap(String location, HashMap<String, Object> map, SmsSendingNumber smsSendingNumber, ResultCallback resultCallback);

    /**
     * idKey is a boxed Long, and jobRef a primitive long.
     */
    public void showTripCallback(Trip trip, Long idKey, long jobRef, ResultCallback resultCallback);

    public void showBooleanPageAlt();

    /**
     * Two List<Person> arguments that can be swapped without a compile error.
     */
    public void showPersonsVideoConference(List<Person> c14nlist, List<Person> c14nList, Trip c14nTrip, TargetedClientInformation c14nClient, VideoConferenceSession c14nSession, ResultCallback resultCallback);

    public void showThirdPartyEmailPage(ResultCallback resultCallback);

        /**
         * showThirdPartyEmail and showSendingEmailPage each take one item and a callback.
         */
        public void showThirdPartyEmail(ThirdPartyEmail thirdPartyEmail, ResultCallback resultCallback);
    public void showSendingEmailListPage(ResultCallback resultCallback);

    public void showSendingEmailPage(SendingEmail sendingEmail, ResultCallback resultCallback);

    public void showIntPageAlt(int idx);

    public void showLongPageCallback(long idKey, ResultCallback resultCallback);

    public void showAccountingSyncTransaction(AccountingSynchronizationTransaction transaction, ResultPanel resultPanel);

    /**
     * Returns a boolean directly.
     */
    public boolean isBackdateRequired();

    public void showEventsPage(ResultCallback resultCallback);

    /**
     * idx is an int, eventResourceID a long and transferTo a boxed Long.
     */
    public void showIntInsurer(int idx, long eventResourceID, Long transferTo, Insurer attributes, ResultCallback resultCallback);

    /**
     * The parameter named recentClientIDs is a Set<EventInformation>, and two primitive longs
     * follow it.
     */
    public void showEventInformationSet(Set<EventInformation> recentClientIDs, long idKey, long propertyChangeY, boolean update, ResultCallback resultCallback);

    /**
     * Both Calendars are mutable objects passed by reference, and nextAppointments is a raw
     * Collection. findEventsInPeriod starts with the same two Calendars and a raw Collection.
     */
    public void showCalendarRange(Calendar newStartTime, Calendar affectedRecalls, Collection nextAppointments, boolean retroactive, boolean incremental, long idKey, ResultCallback resultCallback);

    public void showLongEventList(long idKey, List<EventInformation> recentClientIDs, ResultCallback resultCallback);

    /**
     * isPinned and isNotificationEnabled return booleans directly.
     */
    public boolean isPinned();

    public void showHeidiHealthEntry(HeidiHealthClientJournalEntry clientJournalEntry);

    public void showMapCallbackAlt(Map notificationMap, ResultCallback resultCallback);

    public boolean isNotificationEnabled();

    /**
     * idKey is a primitive long.
     */
    public void copyDocument(GenericDocument genericDocument, long idKey, ResultCallback resultCallback);

    // Members the callers use under these names, with no counterpart among the members above.
    // Parameter types are those the call sites pass.

    public void addClientAid(ClientID clientID, ClientAid clientAid, ResultCallback aidPanel);

    /**
     * addClientJournalEntry, addJournalEntry, saveClientJournalEntry and the ClientJournalEntry
     * overload of saveJournalEntry all take a ClientJournalEntry and a ResultCallback.
     */
    public void addClientJournalEntry(ClientJournalEntry entry, ResultCallback resultCallback);

    public void addCoverage(Saleable saleable, InsurerSaleableCoverage tempCoverage, ResultCallback resultCallback);

    public void addDiscountReason(DiscountReason newReason, ResultCallback resultCallback);

    public void addDocument(PatientForm patientForm, ResultCallback resultCallback);

    /**
     * modelList is a raw List.
     */
    public void addHearingAidModels(List modelList, ResultCallback resultCallback);

    public void addJournalEntry(ClientJournalEntry journalEntry, ResultCallback resultCallback);

    /**
     * addListener has three overloads, and the static type of the argument picks one. Unless one
     * parameter type is a subtype of another, addListener(null) is ambiguous and does not compile;
     * a cast such as (PropertyChangeListener) null selects that overload.
     */
    public void addListener(PrivilegeGatedAction privilegeGatedAction);

    public void addListener(SelectedClientAction selectedClientAction);

    public void addListener(PropertyChangeListener propertyChangeListener);

    /**
     * Location, logon and recall-change listeners each have a remove method further down. Logon
     * and recall listeners are ResultCallback objects, while location listeners are
     * PropertyChangeListeners.
     */
    public void addLocationListener(PropertyChangeListener propertyChangeListener);

    public void addLogonListener(ResultCallback resultCallback);

    public void addRecallChangeListener(ResultCallback resultCallback);

    /**
     * addSignatureOverlays, resolveUser and selectSigner each return a User from an Aspose
     * Document and a User. applySigner, insertSignature and resolveMergeFields take the same pair
     * and return void.
     */
    public User addSignatureOverlays(Document file, User signer);

    /**
     * addSpellChecker and attachSpellChecker take a JTextPane, not a general JTextComponent.
     */
    public void addSpellChecker(JTextPane newValue);

    public void addTripPricing(Saleable saleable, SaleableTripPricing pricingToSave, ResultCallback resultCallback);

    /**
     * Seven slots; toPrint is the only boolean, and the callback is named source.
     */
    public void applyAidStateTransition(Client client, ClientOrder order, ClientAid selectedAid, AidStateTransition state, ManufacturerBill newBill, boolean toPrint, ResultCallback source);

    /**
     * applyClientCredit is overloaded by arity. The three-argument form takes a misc credit with a
     * raw List of applications, and the five-argument form a return with a BigDecimal amount.
     */
    public void applyClientCredit(ClientMiscCredit transaction, List applications, ResultCallback resultCallback);

    public void applyClientCredit(Client creditReceiver, ReturnOrder returnOrder, ClientOrder selectedTransaction, BigDecimal appliedAmount, ResultCallback resultCallback);

    public void applyClientMiscCredit(ClientMiscCredit misc, List applications, ResultCallback resultCallback);

    public void applyClientPayment(ClientPayment selectedPayment, ClientOrder order, BigDecimal appliedAmount, ResultCallback resultCallback);

    /**
     * applyCredit is overloaded by arity; the three-argument form takes a boolean and no callback.
     */
    public void applyCredit(ClientCredit credit, Client aslClient, boolean flag);

    public void applyCredit(Client client, ReturnOrder returnOrder, ClientOrder clientOrder, BigDecimal creditAmount, ResultCallback resultCallback);

    /**
     * The three applyCreditToInvoices overloads differ only in the second parameter, which is a
     * ReturnOrder, an InsurerPayment or an InsurerMiscCredit. selectedPayment and financingRefund
     * are Objects, and each overload takes two ResultCallbacks.
     */
    public void applyCreditToInvoices(Insurer insurer, ReturnOrder returnOrder, Object selectedPayment, boolean flag, ResultCallback resultCallback, Object financingRefund, ResultCallback callback);

    public void applyCreditToInvoices(Insurer insurer, InsurerPayment insurerPayment, Object selectedPayment, boolean flag, ResultCallback resultCallback, Object financingRefund, ResultCallback callback);

    public void applyCreditToInvoices(Insurer insurer, InsurerMiscCredit miscCredit, Object selectedPayment, boolean flag, ResultCallback resultCallback, Object financingRefund, ResultCallback callback);

    /**
     * applyInsurerCredit is overloaded on its first parameter, Invoice or InsurerMiscCredit.
     * applyReturnCredits has the same Invoice, List and ResultCallback shape.
     */
    public void applyInsurerCredit(Invoice selectedTransaction, List appliedAmounts, ResultCallback resultCallback);

    public void applyInsurerCredit(InsurerMiscCredit transaction, List applications, ResultCallback resultCallback);

    public void applyInsurerMiscCredit(InsurerMiscCredit selectedTransaction, List applications, ResultCallback resultCallback);

    public void applyInsurerPayment(InsurerPayment transaction, List applications, ResultCallback resultCallback);

    public void applyLoginParameters(boolean locationIdNotEmpty, boolean clientIdNotEmpty, String initialLocationId, String initialClientId);

    public void applyMergeTemplate(TargetedClientInformation[] clients, Object recipient, MergeTemplate mergeTemplate, Object body, User practitioner, Object campaignId, Map contextFields, Object mergeKey, boolean flag);

    public void applyPayment(Client client, ClientPayment payment, ResultCallback listener);

    public void applyPaymentToInvoice(long id, ResultCallback resultCallback);

    public void applyReturnCredit(Client receiver, ReturnOrder selectedTransaction, ClientOrder order, BigDecimal applyAmount, ResultCallback resultCallback);

    public void applyReturnCredits(Invoice invoice, List arrayList, ResultCallback resultCallback);

    public void applySigner(Document file, User signer);

    public void archiveDocuments(List documents, ClientID clientId);

    public void archiveFaxes(List list, boolean flag, ResultCallback panel);

    public void faxDocuments(List documents, ClientID clientID);

    public void assignFormsRequestToTablet(long itemId, Long requestId, ResultCallback callback);

    public void assignRecalls(List result, ResultCallback resultCallback);

    public void assignSmsSendingNumber(Trip trip, Long sendingNumberId, long tripId, ResultCallback owner);

    public void attachSpellChecker(JTextPane newValue);

    public void authenticate(String text);

    public void beginAccountingSync();

    public Map buildMergeParameters(Map paramMap, Object objectValue1, Object objectValue2, Object objectValue3, Object objectValue4, Object objectValue5);

    public String buildTargetingCriteria(CompositeQuery newQuery);

    public void cancelAidOrder(ClientAid aid, boolean flag1, boolean flag2, ResultCallback resultCallback);

    public void cancelLogin();

    public void cancelReauthentication(boolean flag);

    public void cancelRecalls(List recalls, ResultCallback resultCallback);

    public void receiveStockOrderWithBill(StockOrder selectedOrder, boolean flag, ResultCallback target);

    public void changeLocation(Trip selectedItem);

    public void changePassword(User user, Object oldPassword, String newPassword, String confirmPassword, ResultCallback resultCallback);

    public void changeStockAidState(List selectedAids, int number, Object notes, ResultCallback resultPanel);

    public void changeTrip(Trip selectedTrip);

    public void checkEmail();

    public void checkEventsForProvider(long id, List arrayList, ResultCallback resultCallback);

    public void checkPrivilege(int transactionType);

    public void chooseAttachments(long id, boolean flag, ResultCallback resultCallback);

    public void clearBankDeposits(List selectedDeposits, ResultCallback resultCallback);

    public void clearClaims(List claims, ResultCallback resultCallback);

    public void clearClaims(InsurerID insurerId, List claims, ResultCallback resultCallback);

    public void clearPayments(List selectedPayments, ResultCallback resultCallback);

    public void clearTargetedClient(TargetedClientInformation targetedClientInformation);

    public void close(ResultCallback resultCallback);

    public void closeBrowserWindow(ResultCallback resultCallback);

    public void closeClientPanel(Component navigatorPanel2);

    public void closeComponent(Component theComponent);

    public void closeOrderWindow(ResultCallback resultCallback);

    public void closePanel(Component panel);

    public void closeTab(ResultCallback resultCallback);

    public void closeView(Component component);

    public void collectPayment(Client client, Object memo, BigDecimal amountDue, ClientOrder clientOrder, Object payment, boolean showInvoice, boolean showPaymentReceipt, ResultCallback resultCallback);

    public void completePayment(ClientPayment clientPayment, Client client, Object objectValue);

    public void configureTextPane(JTextPane textPane);

    public boolean confirmOrder(ClientOrder order, Client client, ResultCallback rebillPanel, ResultCallback notused, boolean showProgress);

    public void convertClient(Client client, ResultCallback resultCallback);

    public void copyClient(Client client_copy);

    public void createBundle(ResultCallback resultCallback, Bundle bundle);

    public ClientDiscrepancyDialog createClientDiscrepancyDialog(Map result2, Client clientAfterParse, ClientFormReader clientFormReader, ByteArrayOutputStream output, List recentInteractions, List forms, boolean convertedQuickAddClient, ResultCallback callback);

    public void createClientJournalEntryType(ClientJournalEntryType newEntryType, ResultCallback resultCallback);

    public void createClientTypeGrouping(ClientTypeGrouping clientTypeGrouping, ResultCallback resultCallback);

    public void createDocument(GenericPatientDocument savedDocument, ResultCallback documentContext);

    public void createDocumentWorkflowStatus(DocumentWorkflowStatus newStatus, ResultCallback resultCallback);

    public List createLoanedAidOrders(List clientAids, ClientOrder clientOrder);

    public void createManufacturer(ResultCallback resultCallback, Manufacturer mfr);

    public void createNoteType(NoteType newNoteType, ResultCallback resultCallback);

    public Object createPDFViewer(byte[] pdfBytes, boolean editable, boolean preview, ResultCallback callback);

    public JPanel createPdfViewer(byte[] pdfData, boolean editable, boolean preview, ResultCallback owner);

    public void createPhysicianType(PhysicianType physicianType, ResultCallback resultCallback);

    public void createRecallType(RecallType type, ResultCallback resultCallback);

    public void createRepairType(RepairType newRepairType, ResultCallback resultCallback, boolean flag);

    public ReturnItemsPanel createReturnItemsPanel(GUIController guiController, Client client, ReturnOrder result, boolean historical, boolean editable, boolean returnToStock, Object clientOrder);

    public void createRole(Role newRole, ResultCallback resultCallback);

    public void createServicePlan(ServicePlan editedPlan, ResultCallback resultCallback);

    public void createTemplate(MergeTemplate merge, String filePath, byte[] imageContents, ResultCallback menuItem);

    public void deleteAppliedCredit(InsurerID insurerID, ARTransaction payment, ResultCallback callback);

    public void deleteAppliedCredit(Object insurerID, ReturnOrder order, ResultCallback callback);

    public void deleteBankDeposit(BankDeposit deposit, ResultCallback resultCallback);

    public void deleteJournalEntry(long clientJournalEntryID, Object userId, ResultCallback resultCallback);

    public void deleteMarketingCampaigns(List campaignsToDelete, ResultCallback resultCallback);

    public void deletePatientDocuments(List list, com.norvaza.common.GlobalConstants.ClinicDocumentFolder PatientDocuments, boolean flag, ResultCallback thisPanel);

    public void deletePayment(InsurerPayment insurerPayment, ResultCallback resultCallback);

    public void deletePricing(Saleable selectedSaleable, InsurerSaleableCoverage selectedCoverage, ResultCallback resultCallback);

    public void deletePricing(Saleable selectedSaleable, SaleableTripPricing selectedTripPricing, ResultCallback resultCallback);

    public void deletePricingUpdateItems(List items, ResultCallback resultCallback);

    public void applyPricingUpdates(List pricingUpdates, ResultCallback resultCallback);

    public void deleteReturn(ReturnOrder returnOrder, ResultCallback resultCallback);

    public void deleteSkippedMessage(SkippedMessage selectedItem, ResultCallback callback);

    public void deleteUser(String noahInitials, UserID userID, ResultCallback listener);

    public void disconnect();

    public void displayClient(Client client, Object objectValue1, Object objectValue2, boolean flag, Object objectValue3, Object objectValue4, Object objectValue5);

    public void displayCreditReturn(ReturnOrderID result, Client client, boolean direct, AccountingTemplate template);

    public void displayDocument(GenericDocument document, ClientID clientID);

    public void displayMiscCredit(ClientMiscCredit miscCredit, Client client);

    public void displayOrderDetails(ClientOrder clientOrder, Client senderClient);

    public void displayPdfReport(ReportTemplate tmpTemplate, Map paramMap, Object form, ByteArrayInputStream templateStream);

    public void displayReport(ReportTemplate template, Map parameters);

    public void displayWordInvoice(ClientOrder order, Client client, boolean includeDetails, ResultCallback callback, boolean singleCopy, List invoiceLines, boolean sendEmail, boolean saveToFile);

    public void downloadDocument(GenericDocument document, File outFile);

    public void downloadMergeTemplate(MergeTemplate template, File fileToSave);

    public void downloadTemplate(MergeTemplate selectedTemplate, File saveFile);

    public void editCampaign(MarketingCampaign selectedItem, boolean copying);

    public void editClient(TargetedClientInformation targetedClient);

    public void loadOpenInvoicesToApplyReturn(long id, ResultCallback callback);

    public void editCredit(ClientCredit transaction, Client client, boolean flag);

    public void editInvoice(Client client, ClientOrderID clientOrderID);

    public void editMiscCredit(ClientMiscCredit transaction, Client client);

    public void editOrder(ClientOrder transaction, Client client, boolean includeDetails, Object callback, boolean singleCopy, Object invoiceLines, boolean sendEmail, boolean saveToFile);

    public void editPatientForm(ReportTemplate form, Client result, PatientForm document);

    public void printPaymentReceipt(ClientPayment transaction, Client client, Object resultPanel);

    public void recordNsfPayment(Client client, ClientPayment payment, ResultCallback callback);

    public void editPhysician(Physician physician);

    public void printRefundReceipt(ClientRefund transaction, Client client, Object resultPanel);

    public void editRestrictedCampaign(MarketingCampaign selectedItem, boolean copying);

    public void deleteReturnOrder(ReturnOrder order, ResultCallback callback);

    public void editReturnOrder(ReturnOrder transaction, Client client, Object resultCallback, boolean flag, Object accountingTemplate);

    public void editStockOrder(StockOrder result, boolean readOnly, ResultCallback stockOrderCallback);

    public void editTransaction(int transactionType, long id, Object optionalId, Object description, boolean flag, ResultCallback callback);

    public void emailDocuments(List items, Client client);

    public void executeMergeTemplate(TargetedClientInformation[] clients, Object recipient, Object selected, Object body, User supplier, Object campaignId, Map parameters, Object mergeKey, boolean flag);

    public void expandPanel(Component target);

    public void exportClientToNoah(TargetedClientInformation tripInfo);

    public void exportClientToNoah(Client client);

    public void deleteFaxes(List documentIds, com.norvaza.common.GlobalConstants.ClinicDocumentFolder folder, boolean permanent, ResultCallback callback);

    public void exportReport(ReportRequest reportRequest, String text);

    public void exportToNoah(Client client);

    public void faxDocumentsToOther(List documents, Client client);

    public void faxDocumentsToOther(List documents, TargetedClientInformation client);

    public void fetchClientInsurancePolicies(long id1, long id2, ResultCallback resultCallback);

    public void fetchDocumentUsage(ResultCallback resultCallback);

    public void fetchJournalEntries(long eventId, long recurrenceId, boolean deleted, ResultCallback resultCallback);

    public void fetchSmsUsage(ResultCallback resultCallback);

    public void fetchTargetedClients(Trip trip, boolean allowMultipleTagging, ResultCallback resultCallback);

    public ClientInformation findClient(ClientID clientID);

    public TargetedClientInformation findClientInformation(long clientId);

    public void findEventsInPeriod(Calendar calendar, Calendar calendar2, Collection scheduledItems, boolean includeAll, boolean includeDetails, Integer locationId, ResultCallback resultCallback);

    public Object findNextAppointment(ClientID clientID);

    public void finishClientSave(String clientName, Client client, String pendingAction);

    public void fireControllerEvent(String propertyName, Object oldValue, Object newValue);

    public void firePropertyChange(String propertyName, Object oldValue, Object newValue);

    public void generateClientReport(ClientID clientId, Map params, ReportTemplate template);

    public byte[] generateInvoice(ClientOrder clientOrder, Client client, Document wordDocument, boolean flag, Object objectValue, boolean withReceipt, Map hashMap);

    public void generateReport(ReportTemplate template, Map params);

    public void generateReport(ReportTemplate template, Map parameters, Object form, Object templateStream);

    public List<Accessory> getAccessories();

    public Accessory getAccessory(long accessoryId);

    public Date getAccountingDate();

    public Date getAccountingLockDate();

    public Trip getActiveTrip();

    public Object getAppointment(ClientID clientID);

    public Object getAppointmentFor(ClientID clientID);

    public void getAutoCoverageInsurers();

    public Date getBackdateLimitDate(InsurerDisplayableARTransaction selectedTransaction);

    public Date getBackdateLimitDate(ReturnOrder transaction);

    public Date getBackdateReferenceDate(InsurerMiscCredit credit);

    public Object getClient(ClientID clientID);

    public void getClientAids(long itemId, long vendorId, ResultCallback resultCallback);

    public ClientFormReader getClientFormReader();

    public Object getClientInformation();

    public List getClientInformationList();

    public List getClientList();

    public List getClientSelectionSource();

    public List getClientTaskInformationDtoList();

    public Object getClients();

    public TimeZone getClinicTimeZone();

    public Date getClosingDate();

    public Object getCompanyInfo();

    public Date getCompanySettings();

    public Object getConfigurationStore();

    public Object getCurrencyFormatter();

    public Branch getCurrentBranch();

    public TargetedClientInformation getCurrentClient();

    public long getCurrentClinicId();

    public Date getCurrentDate();

    public Trip getCurrentItem();

    public Trip getCurrentLocation();

    public long getDate(long id);

    public Trip getDefaultLocation();

    public Object getDisplayFormat();

    public Map getDisplaySettings();

    public Object getEmailConfig();

    public Object getEmailSender();

    public List getFailedPricingUpdateList();

    public Object getFormsRequestCriteria(long id);

    public List getFormsRequests();

    public void getInsurersExcludedFromServicePlan();

    public Date getLastClosingDate();

    public long getLastLoginTime();

    public Date getLatestSimilarDate(Credit credit);

    public Date getLatestTransactionDate();

    public Date getLatestTransactionDate(ARTransaction transaction);

    public Trip getLocation(long locationId);

    public Object getLoggedOnLocation();

    public Trip getLoggedOnTrip();

    public Object getMainFrame();

    public Object getMergeSettings();

    public Map getNextAppointmentMap();

    public Object getNextAppointments();

    public Date getNonBackDateableEntityDate(ARTransaction transaction);

    public Object getNotificationQuery(long id);

    public String getNotificationQueueName();

    public Date getOriginalTransactionDate(ClientMiscCredit miscCredit);

    public Object getQuickScreenAction();

    public long getRecallCheckTime(long id);

    public Date getReferenceDate();

    public Date getReferenceDate(ClientOrder order);

    public Object getReferralLabels();

    public Object getRendererContext();

    public void getRepairOrders(long itemId, long vendorId, ResultCallback resultCallback);

    public TargetedClientInformation getSelectedClient();

    public List getSelectedClients();

    public Trip getSelectedItem();

    public Trip getSelectedTrip();

    public Trip getServerInfo();

    public Object getSettings();

    public Date getSpringContext();

    public void getStockAids(long itemId, long vendorId, ResultCallback resultCallback);

    public String getSupportBranchName();

    public String getSupportUserName();

    public Object getTableConfig();

    public Object getTableSettings();

    public byte[] getTemplateContent(MergeTemplate mt, boolean flag);

    public Object getTestEmailConfig();

    public TimeZone getTimeZone();

    public Object getTransactionContext();

    public Date getTransactionDateLimit();

    public Date getTransactionDateLimit(Payment payment);

    public List getTripFilterIds(long id);

    public Trip getTripForBe();

    public List getVendorIds(long id);

    public void goToSynchronization();

    public void handleBillingConfirmation(ReturnOrder returnOrder);

    public void handleCampaignNotification(MarketingAutomationCampaignNotification marketingAutomationCampaignNotification);

    public void handleCampaignRemoved(int number);

    public void handleEventNotification(EventNotification eventNotification);

    public void handleInvalidDate(Integer integer);

    public void handleLoggedOnElsewhere(boolean reauthenticateIfLoggedOnElsewhere);

    public void handleMailMergeResponse(MailMergeResponse mailMergeResponse);

    public void handleMarketingCampaign(MarketingCampaign marketingCampaign);

    public void handleNewAidOrder(ClientOrder o, Client client);

    public void handleOrderDeposit(Client client, GUIController guiController, ClientOrder order, Frame oMSParentFrame, boolean flag, Object payment);

    public void handleOutOfMemory(OutOfMemoryError error);

    public void handleRefundSaved(ClientRefund result, Client receiver, Object resultPanel);

    public void handleReportAccessException(ReportAccessException reportAccessException);

    public void handleReportResponse(ReportResponse reportResponse);

    public void handleReportUser(ReportUser reportUser);

    public void handleSuccess(TargetedClientInformation targetedInfo);

    public void initAccountingIntegration();

    public void initToolbars();

    public void initialize();

    public void insertDocumentImages(Document wordDocument);

    public void insertSignature(Document wordDocument, User signer);

    public boolean isEmailAddressUnique();

    public boolean isHealthCardNoValid(String healthCardNo);

    public boolean isHealthCardValid(String healthCardNo);

    public boolean isHealthCardValidForAccounting(String healthCardText);

    public boolean isSelectionHighlightEnabled();

    public boolean isValidHealthCardNo(String healthCardNo);

    public boolean isValidHealthCardNumber(String healthCardNo);

    public boolean isVendorTrackingEnabled();

    public void issueCreditCardRefund(Client receiver, String dialogTitle, String referenceCode, Object payment, Refund refund, String merchantNumber, boolean flag, Object orderId, Long paymentId, Object returnOrderId, long userId, ResultCallback resultCallback);

    public void launchCareCredit(TargetedClientInformation client, String dialogTitle, String referenceCode, Object payment, Object refund, String mid, boolean flag, Object orderId, Object requestId, Object paymentId, Object returnOrderId, Object resultCallback);

    public void launchCounselEar(TargetedClientInformation clientInfo);

    public void launchFinancing(TargetedClientInformation targetedClient, String dialogTitle, String referenceCode, Object payment, Object refund, String memberNumber, boolean flag, Object orderId, Object requestId, Object paymentId, Object returnOrderId, Object resultCallback);

    public void launchFinancingSession(Client receiver, String dialogTitle, String referenceCode, Object payment, Refund refund, String merchantNumber, boolean flag, Object orderId, Long paymentId, Long returnOrderId, long userId, ResultCallback resultCallback);

    public void launchTool();

    public void launchWebClient();

    public void linkClient(Client c, ResultCallback resultCallback, boolean move, boolean notify, boolean refresh, Object message, boolean quickAdd);

    public void linkJournalEntries(TargetedClientInformation targetedClient, EventInformation info, List addedIds, List removedIds, ClientJournalEntry linkedEntry, ResultCallback resultCallback);

    public void linkJournalEntriesToEvent(ClientID clientId, EventInformation currentEvent, List entryIDs, List removeEntryIDs, ClientJournalEntry newEntry, ResultCallback resultCallback);

    public void loadARTransactionHistory(Object insurerId, ClientARTransaction clientARTransaction, ResultCallback resultCallback);

    public void loadAccountingSyncData(ResultCallback resultCallback);

    public void loadAccountingTemplates(ResultCallback resultCallback);

    public void loadAccountingTransactions(boolean flag, ResultCallback resultCallback);

    public void loadAccounts(ResultCallback resultCallback);

    public void loadAllStockOrders(long itemId, ResultCallback resultCallback);

    public void loadBankDeposits(long itemId, ResultCallback resultCallback);

    public void loadCampaignClients(MarketingCampaign campaign, ResultCallback resultCallback);

    public TargetedClientInformation loadClient(Long clientId);

    public void loadClient(ClientID clientID, ResultCallback resultCallback);

    public void loadClient(long id, ResultCallback owner);

    public void loadClient(long id, boolean flag, ResultCallback resultCallback);

    public void loadClientAids(ClientID clientId, ResultCallback resultCallback);

    public void loadClientAlds(ClientID clientId, ResultCallback resultCallback);

    public void loadClientApplications(long id, boolean flag, ResultCallback resultCallback);

    public void loadClientCredits(long id, boolean flag, ResultCallback resultCallback);

    public void loadClientDocuments(long id, boolean selected, ResultCallback resultCallback);

    public void loadClientForReport(ClientID clientId, Map params, ReportTemplate template);

    public void loadClientJournalEntries(TargetedClientInformation targetedClient, boolean flag1, boolean flag2, boolean flag3, ResultCallback resultCallback);

    public void loadClientOrder(ClientAid clientAid, boolean flag1, boolean flag2, ResultCallback resultCallback);

    public void loadClientTransactions(ClientID clientId, ResultCallback owner);

    public void loadClientTransactions(long id, int start, Object arTransactionPagingLimit, ResultCallback resultCallback);

    public void loadClientUnappliedCredits(long id, ResultCallback resultCallback);

    public void loadClients(int number, ResultCallback resultCallback);

    public void loadConfig(String hashKey, String pattern, ResultCallback resultCallback);

    public void loadConfiguration(String hashKey, String pattern, ResultCallback resultCallback);

    public void loadConversations(ResultCallback resultCallback, Long clientId);

    public void loadCredits(int number, long id, Long toId, Insurer insurer, ResultCallback callback);

    public void loadCustomers(ResultCallback resultCallback);

    public void loadDeletedDocuments(List tripIds, int firstRow, int lastRow, ResultCallback resultCallback);

    public void loadDepositPayments(long itemId, ResultCallback resultCallback);

    public void loadEmailHeaderFooterTemplate(long itemId, ResultCallback resultCallback);

    public void loadEmailHeaderFooterTemplates(ResultCallback resultCallback);

    public void loadFormsRequestTablets(ResultCallback resultCallback);

    public void loadFormsRequests(ResultCallback resultCallback);

    public void loadInitial(ResultCallback resultCallback);

    public void loadInsurancePolicies(long id, ResultCallback resultCallback);

    public void loadInsurerApplications(InsurerID receiver, boolean flag, ResultCallback resultCallback);

    public void loadInsurerCredit(Insurer insurer, long id, ResultCallback resultCallback);

    public void loadInsurerCredits(Insurer receiver, ResultCallback resultCallback);

    public void loadInsurerCredits(InsurerID credit, boolean flag, ResultCallback resultCallback);

    public void loadInsurerInvoices(InsurerID selectedItem, long id, ResultCallback resultCallback);

    public void loadInsurerOrders(Insurer selectedInsurer, boolean flag, ResultCallback owner);

    public void loadInsurerPayment(Insurer insurer, long id, ResultCallback callback);

    public void loadInsurerTransaction(Insurer insurer, long id, ResultCallback callback);

    public void loadInsurerTransactions(Insurer selectedInsurer, long itemId, ResultCallback owner);

    public void loadItems(ResultCallback resultCallback);

    public void loadLatestTransactionDate(ReturnOrder returnOrder);

    public void loadListItems(int number, ResultCallback resultCallback);

    public void loadMarketingAutomationConfig(String hashKey, Object pattern, ResultCallback resultCallback);

    public void loadMarketingCampaigns(String name, Integer selectedDays, ResultCallback resultCallback);

    public void loadMarketingCampaigns(boolean flag, Integer selectedDays, ResultCallback resultCallback);

    public void loadMergeTemplates(Long categoryId, String locale, ResultCallback resultCallback);

    public void loadMonthlyInventoryReport(long tripId, long month, long year, boolean isCurrent, ResultCallback resultCallback);

    public void loadOpenInvoices(Insurer insurer, long id, ResultCallback resultCallback);

    public void loadOrder(ClientOrderID clientOrderID, ResultCallback callback);

    public void loadOrderDetails(ClientID clientId, ClientOrderID clientOrderID, boolean newAidOrder, boolean repairOrder, boolean flag, ResultCallback owner);

    public void loadOutboundFaxes(Object transmissionType, long itemId, boolean archived, int appendMode, int pageSize, ResultCallback resultCallback);

    public void loadPaymentApplication(Insurer insurer, long id, ResultCallback callback);

    public void loadPaymentCredits(InsurerPayment payment, ResultCallback resultCallback);

    public void loadPaymentOrder(ClientOrder clientOrder, Client senderClient);

    public void loadPendingInsurerPayments(InsurerID selectedItem, ResultCallback resultCallback);

    public void loadPricingUpdate(ResultCallback resultCallback);

    public void loadPricingUpdates(ResultCallback resultCallback);

    public void loadReferrerTypes(ResultCallback resultCallback);

    public void loadReturnCredits(InsurerID insurerId, boolean flag, ResultCallback resultCallback);

    public void loadReturnOrder(long id, ResultCallback resultCallback);

    public void loadReturnOrder(Long transactionId, ResultCallback resultCallback);

    public void loadSalesHistory(Insurer insurer, PropertyChangeListener listener, Long tripId);

    public void loadSchedulingSettings(ResultCallback resultCallback);

    public void loadServicePlans(ResultCallback resultCallback);

    public void loadSettings(String hashKey, String module, ResultCallback resultCallback);

    public void loadSmsSendingNumbers(ResultCallback resultCallback);

    public void loadSnippetCategories(boolean flag, ResultCallback resultCallback);

    public void loadStockAids(long itemId, ResultCallback resultCallback);

    public void loadStockOrders(long itemId, ResultCallback resultCallback);

    public void loadSubmittedClaims(InsurerID insurerID, ResultCallback resultCallback);

    public void loadTargetedClients(GenericListItem selectedItem, ResultCallback resultCallback);

    public void loadTargetingCriteria(long itemId, ResultCallback resultCallback);

    public void loadTemplate(long itemId, ResultCallback resultCallback);

    public void loadTemplateTranslation(long privilege, long id, boolean flag, ResultCallback resultCallback);

    public void loadTemplates(ResultCallback resultCallback);

    public void loadTextSnippetCategories(boolean flag, ResultCallback resultCallback);

    public void loadTextSnippets(long itemId, ResultCallback resultCallback);

    public void loadTransaction(long id, ResultCallback callback);

    public void loadTransactionHistory(InsurerID insurer, ARTransaction clientOrder, ResultCallback resultCallback);

    public void loadTransactionHistory(Insurer insurer, ReturnOrder returnOrder, ResultCallback resultCallback);

    public void loadTransactionHistory(Insurer insurer, InsurerPayment insurerPayment, ResultCallback resultCallback);

    public void loadTransactionHistory(Insurer insurer, InsurerMiscCredit miscCredit, ResultCallback resultCallback);

    public void loadTransactionHistory(Insurer insurer, InsurerCredit insurerCredit, ResultCallback resultCallback);

    public void loadTransactionHistory(Insurer insurer, InsurerRefund insurerRefund, ResultCallback resultCallback);

    public void loadTransactionHistory(Insurer insurer, Payment transaction, ResultCallback resultCallback);

    public void loadTransactions(Insurer insurer, Object toBeRefunded, Object selectedPayment, boolean flag, PropertyChangeListener listener, Object financingRefund, ResultCallback callback);

    public void loadUnappliedPayments(Insurer insurer, boolean flag, ResultCallback resultCallback);

    public void loadUnpaidInvoices(InsurerID insurerId, ResultCallback resultCallback);

    public void loadVendors(ResultCallback resultCallback);

    public void logDebug(String word);

    public void login(String branchCode, String serverName, String text1, String text2, String gsiReportsDirectory, String audioScanReportsDirectory);

    public void lookupOrder(String text, boolean receiveMode, ResultCallback resultCallback, ResultCallback request);

    public void lookupPostalCode(String text, ResultCallback resultCallback);

    public void mailDocuments(List documents, TargetedClientInformation targetedClientInformation);

    public void mapDesktopAccountingIds(ResultCallback resultCallback);

    public void markCampaignsSentViaEmail(List campaigns, ResultCallback resultCallback);

    public void markLatestAndGetClaim(ClientOrderID orderId, Insurer insurer, ResultCallback callback);

    public void markSelectedCompleted(List transactions, boolean confirm, boolean skip, ResultCallback resultCallback);

    public void mergeClientFromForms(Map values, List forms, ResultCallback resultCallback);

    public void mergeClients(Map params, List forms, ResultCallback resultCallback);

    public void mergeDocument(TargetedClientInformation[] clients, Object recipient, MergeTemplate template, Object body, User currentUser, Object campaignId, Map params, Object mergeKey, boolean flag);

    public void mergeDocuments(TargetedClientInformation[] atargetedclientinformation, Object recipient, MergeTemplate template, Object body, Object signer, Object campaignId, Map hashmap, Object mergeKey, boolean flag);

    public byte[] mergeReturnOrderDocument(ReturnOrder order, Client client, InsurerID insurerId, Document doc, Map hashMap);

    public void deleteClientDocuments(List documentIds, com.norvaza.common.GlobalConstants.ClinicDocumentFolder folder, boolean permanent, ResultCallback callback);

    public void moveStockAids(List stockAids, long id1, long id2, String notes, ResultCallback target);

    public void navigateToLocation(String hashKey, String location, ResultCallback resultCallback);

    public void notifyActiveChanged(ResultCallback resultCallback, Manufacturer selectedItem);

    public void notifyChanged(ResultCallback resultCallback);

    public void notifyChatEnabled(boolean chatEnabled);

    public void notifyClientUpdated(Client client, ResultCallback resultCallback);

    public void notifyListeners(String propertyName, Object oldValue, SmsConversation conversation);

    public void notifyReload(ResultCallback resultCallback);

    public void notifyStockAidsChanged(List selectedAids, int number, Object notes, ResultCallback resultCallback);

    public void openAccount();

    public void openAidDetails(ClientAid clientAid, boolean flag1, boolean flag2, ResultCallback resultCallback);

    public void openAidOrderDialog(ClientOrderID clientOrderID, ClientAid clientAid, boolean flag1, boolean flag2, ResultCallback resultCallback);

    public void openAidOrders();

    public void openBilling();

    public void openCampaign(MarketingCampaign campaign);

    public void openCampaignEditor(MarketingCampaign campaign);

    public void openCareCredit(TargetedClientInformation tci);

    public void openClient(TargetedClientInformation clientInfo);

    public void openClient(ClientID clientID);

    public void openClientById(ClientID clientID);

    public void openClientDetails();

    public void openClientEditor();

    public void openClientInformation(TargetedClientInformation clientInfo);

    public void openClientOrder(ClientOrder clientOrder, ResultCallback theComponent);

    public void openClientOrder(Client client, ClientOrder order, List clientList, MainWindowActions callback);

    public void openClientOrder(Client client, ClientOrder returnClientOrder, Object returnOrder, Object aid, Object transition, Object text, boolean taxable, boolean prepaid, User currentUser, Object replacementOrder, boolean isNew, Object successCallback);

    public void openClientRecords();

    public void openClientRecords(long id, boolean flag, ResultCallback resultCallback);

    public void openConfigLink(String hashKey, String pattern, ResultCallback owner);

    public void openCredit(Credit selectedTransaction, Client client, ClientOrder credOrder);

    public void openDocument(GenericDocument document, ClientID clientID);

    public void openDocumentViewer(GenericDocument document, byte[] documentContent, String title, Object icon, Object client, Object formsRequest, Object order, boolean flag);

    public void openDraftOrder(ClientOrder clientOrder, ResultCallback theComponent);

    public void openFormViewer(FormsRequestForm form, byte[] byteBytes, String title, Object icon, Object client, FormsRequest request);

    public void openFormsRequest(FormsRequest formsRequest);

    public void setFormsRequestTablet(Object tabletId, long formsRequestId, ResultCallback resultCallback);

    public void openFormsRequests(int number);

    public void openFormsRequests(String statusFilter);

    public void openImageDocument(GenericPatientDocument document);

    public void openInsurerAdjustment(Insurer insurer, Long transactionId, ResultCallback callback);

    public void openInsurerCredit(Insurer insurer, Long transactionId, ResultCallback callback);

    public void openInsurerPayment(Insurer selectedInsurer, Object descriptionText, BigDecimal payAmt, ClientOrder clientOrder, Object subtitleText, boolean showPaymentReceipt, boolean showInvoice, ResultCallback owner);

    public void openMarketingCampaign(MarketingCampaign selectedItem, boolean editPending);

    public void openMyRecalls(String stringValue);

    public void openNewClient();

    public void openNewClient(String surname, String givenName, ClientInformation clientID, String homeTelephoneNo);

    public void openNewOrder();

    public void openNewOrderForClient(Client client, ClientOrder pendingClientOrder, ResultCallback ownerPanel);

    public void openNewTargetedClient(String surname, String givenName, ClientInformation clientID, String homeTelephoneNo);

    public void openOrder(Integer integer);

    public void openOrder(ClientOrderID clientOrderID, ResultCallback callback);

    public void openOrder(ClientOrder o, Client client, AccountingTemplate accountingTemplate);

    public void openOrderDialog(ClientOrder clientOrder, Client c, boolean includeDetails, Object callback, boolean singleCopy, List insurers, boolean sendEmail, boolean saveToFile);

    public void openOrderEditor(ClientOrder clientOrder, Client client, boolean includeDetails, Object callback, boolean singleCopy, List filters, boolean sendEmail, boolean saveToFile);

    public void openOrderForInsurer(ClientOrder clientOrder, Insurer selectedInsurer, ResultCallback owner);

    public void openOrderPanel(ClientOrder clientOrder, Client client, boolean flag1, ResultCallback resultCallback, boolean isNewOrder, List arrayList, boolean flag2, boolean flag3);

    public void openPatientForm(ReportTemplate reportTemplate, Client client, PatientForm document);

    public void openPayment(Long transactionId, ResultCallback callback);

    public void openPaymentDialog(Client client, Object descriptionText, BigDecimal balance, ClientOrder order, Object subtitleText, boolean showPaymentReceipt, boolean showInvoice, Object resultCallback);

    public void openPdfDocument(GenericPatientDocument document, Client client);

    public void openPrescription();

    public void openReceivePayment(long id, boolean flag, ResultCallback self);

    public void openReceivePaymentDialog(Client client, Object descriptionText, BigDecimal balance, ClientOrder clientOrder, Object subtitleText, boolean showPaymentReceipt, boolean showInvoice, ResultCallback resultCallback);

    public void openReturnEditor(ReturnOrder returnOrder, Client client, ResultCallback resultCallback, boolean flag, Insurer insurer);

    public void openReturnItemsDialog(Client client, ClientOrder clientOrder, PropertyChangeListener propertyChangeListener);

    public void openReturnOrder(Client client, ReturnOrder returnOrder, Boolean editable);

    public void openReturnOrderDialog(Client client, ReturnOrder returnOrder, boolean flag);

    public void openSmsMessaging(Integer integer);

    public void openStockOrder(StockOrder stockOrder, ResultCallback resultCallback);

    public void openSubView(Integer integer);

    public void openTab(String stringValue, TargetedClientInformation client, ChatConversation conversation);

    public void openTargetedClient(TargetedClientInformation info);

    public void openTransaction(Object insurerId, ClientARTransaction transaction, ResultCallback listener);

    public void openTransaction(int number, Long transactionId, Object toId, Object insurer, ResultCallback callback);

    public void openTransactionDetails(AccountingSynchronizationTransaction selectedTransaction, ResultCallback resultCallback);

    public void openTrip();

    public void openView(int number);

    public void openWriteOff(InsurerCredit insurerCredit, Insurer insurer, ClientOrder clientOrder);

    public void printPurchaseOrder(StockOrder selectedOrder, long manufacturerId, ResultCallback resultCallback);

    public void panelChanged(ResultCallback resultCallback);

    public CompositeQuery parseTargetingCriteria(String targetingCriteria);

    public void performAction(long id, long depositId, Object optionalId, Object description, boolean flag, ResultCallback dispatcher);

    public void performBulkAction(List items, ResultCallback callback);

    public void performMailMerge(MailMergeRequest request, boolean showStatus, boolean suppressError, Object resultCallback);

    public void performRecallAction(String recallId, ResultCallback callback);

    public void performRecallActions(List recalls, ResultCallback callback);

    public void prepareAttachment(GenericPatientDocument nextDocument, Client client, boolean flag);

    public void prepareBackdateCheck(ClientRefund clientRefund);

    public void prepareClientRefund(ClientRefund clientRefund);

    public void prepareMergeDocument(Document file);

    public void printCampaignMergeDocuments(List clientMergeTemplateIds, String mergeKey, boolean allCampaignTemplateIdsMatch, List selectedCampaigns);

    public void printClientAidReport(ClientAid ca, Map params, ReportTemplate template, boolean flag);

    public void printClientLabels(TargetedClientInformation[] mlClients, Long longValue, String stringValue, Object template, boolean commercial);

    public void printClientSummary(ClientID targetedClientInformation, ResultCallback resultCallback);

    public void printDocuments(List documents, TargetedClientInformation targetedClientInformation);

    public void printMergeTemplate(TargetedClientInformation[] clients, Object recipient, MergeTemplate mergeTemplate, Object body, User fitter, Object campaignId, Map templateSpecificParams, Object mergeKey, boolean flag);

    public void printPatientDocument(GenericPatientDocument selectedItem);

    public void deleteClientPaymentWithApplications(ClientPayment selectedTransaction, ResultCallback listener);

    public void printPdf(PDF hcfaPdf, String description, Object document, boolean flag);

    public void printRecalls(List list);

    public void printReport(ReportTemplate template, Map reportData);

    public void printReport(ReportTemplate template, Map documentProperties, Object form, Object templateStream);

    public void deleteReturnOrderWithApplications(ReturnOrder selectedTransaction, ResultCallback listener);

    public void printTargetedClients(TargetedClientInformation[] tcis, long itemId, String stringValue, Object template, boolean commercial);

    public void processAslInvoice(ClientOrder_IT orderIT, Client client, boolean includeDetails, ResultCallback panel, boolean singleCopy, List arrayList, boolean sendEmail, boolean saveToFile);

    public void processCampaigns(List selectedCampaigns, ResultCallback resultCallback);

    public void processClientOrder(Client client, ClientOrder clientOrder, ResultCallback resultCallback);

    public void processDepositGateway(ClientPayment depositPayment, Client creditReceiver, Object objectValue);

    public void processDepositRefund(ClientPayment depositPayment, String memo, List invoiceApplications, long tripId, ResultCallback resultCallback);

    public void processIntegratedPayment(Client creditReceiver, ClientOrder clientOrder, ClientPayment depositPayment, ResultCallback resultCallback);

    public void processMarketingCampaign(MarketingCampaign campaign);

    public void processMiscCredit(ClientMiscCredit newCredit, Client client);

    public void processNewAidOrder(ClientOrderID clientOrder, ResultCallback resultCallback);

    public void processOrder(ClientOrder clientOrder, Client client, boolean validated, ResultCallback resultPanel, boolean autoPreserveOrderNumber, List orderSupplier, boolean printAndSave, boolean flag);

    public void processOrderForInsurer(ClientOrder clientOrder, Insurer insurer, ResultCallback resultCallback);

    public void processRepairOrder(ClientOrder order, Client client);

    public void processRepairOrder(ClientOrder clientOrder, ClientAid clientAid, boolean isNewOrder, boolean showServiceReportFlag, ResultCallback resultCallback);

    public void processReturnOrder(ReturnOrder returnOrder, boolean deliverNow, ClientOrder order, Client client, ResultCallback parentPanel);

    public void processReturnedAids(ReturnOrderID returnOrderID, Client client, boolean notify, Object template);

    public void processSavedOrder(ClientOrder order, Client client, boolean insuranceInvoiceNotNumbered, ResultCallback resultCallback, boolean singleCopy, List arrayList, boolean sendEmail, boolean saveToFile);

    public void processSelectedClients(Set selectedClientIds, ResultCallback callback, boolean multiSelect);

    public void processSkippedMessage(SkippedMessage item, Object resultCallback);

    public void processStockAids(List stockAids, int number, String notes, ResultCallback target);

    public void provisionNumber(SmsSendingNumber selectedNumber, Long tripId, Object configMap, Map tollFreeVerificationData, Map hostedNumberOrderInformation, Map newNumberOrderInformation, ResultCallback resultHandler);

    public void queueFax(FaxRecipient recipient, Client client, String subject, List documents, byte[] editedByte, int recipientId, ResultCallback resultCallback);

    public void reassignRecalls(List recalls, ResultCallback resultCallback);

    public void recallEvent(long eventId, long recurrenceId);

    public void receiveClientAids(String orderId, long accountingId, Client client, long manufacturerId, long tripId, Collection aidOrders, ResultCallback resultCallback1, ResultCallback resultCallback2, boolean modelFromOrder);

    public void receiveClientOrder(Object result, boolean editable, boolean newAid, ResultCallback callback);

    public void receiveClientPayment(Client client, Object descriptionText, BigDecimal amount, ClientOrder clientOrder, Object subtitleText, boolean showPaymentReceipt, boolean showInvoice, ResultCallback resultCallback);

    public void receiveInsurerPayment(Insurer insurer, Object descriptionText, BigDecimal bigDecimal, ClientOrder clientOrder, Object subtitleText, boolean showPaymentReceipt, boolean showInvoice, ResultCallback resultCallback);

    public void issueCredit(Client client, ClientOrder order, ResultCallback listener);

    public void receivePayment(CreditReceiver receiver, Object descriptionText, Object amount, ClientOrder order, Object subtitleText, boolean refreshAfterApply, boolean creditExchanged, Object listener);

    public void receivePayment(Client client, Object descriptionText, BigDecimal balance, ClientOrder clientOrder, Object subtitleText, boolean showInvoice, boolean showPaymentReceipt, ResultCallback resultCallback);

    public void receiveStockAids(long id, long tripId, Collection hearingAids, boolean received, ResultCallback resultCallback);

    public void receiveStockOrder(Object result, boolean editable, boolean flag, ResultCallback callback, ResultCallback stockCallback);

    public void receiveThirdPartyPayment(ClientOrderID clientOrderID, ResultCallback resultCallback);

    public void recordJournalEntry(ClientARJournalEntry entry, ResultCallback callback);

    public void recordPayment(ARTransaction payment);

    public void recordPayment(Client client, Object order, ClientPayment_IL clientPayment2, Object financingPayment, ResultCallback resultCallback);

    public Object referralSettings();

    public void refresh(boolean flag1, boolean flag2);

    public void refreshAccounting();

    public void refreshBrowser(ResultCallback resultCallback);

    public void refreshClient();

    public void refreshClient(Client client, ResultCallback owner);

    public void refreshClientGroup(ClientGroup clientGroup, ResultCallback resultCallback);

    public void refreshClientOrder(ClientOrder selectedTransaction, Client creditReceiver, boolean flag1, Object objectValue, boolean flag2, List arrayList, boolean flag3, boolean flag4);

    public void refreshClients();

    public void refreshComponent(Component component);

    public void refreshCurrentView();

    public void refreshItems(ResultCallback resultCallback);

    public void refreshMarketingCampaign(MarketingCampaign selectedItem, boolean flag);

    public void refreshMarketingNotifications();

    public void refreshMenus();

    public void refreshNextAppointments();

    public void refreshOrder(ClientOrder order, Client receiver, boolean flag1, Object objectValue, boolean flag2, List arrayList, boolean flag3, boolean flag4);

    public void refreshPanel(Component component);

    public void refreshQboAccessToken();

    public void refreshRepairTypes(ResultCallback resultCallback);

    public void refreshRepositoryDocument(String repositoryID, boolean active, boolean force, ResultCallback menuItem);

    public void refreshState(boolean flag);

    public void refundPayment(Client client, ReturnOrder returnOrder, ClientPayment paymentToReverse, boolean newReturn, Object financingRefund, Object objectValue2, ResultCallback resultCallback);

    public void refundReturnOrder(ReturnOrderID returnOrderID, Client client, boolean newReturn, Object financingRefund);

    public void regenerateInvoices(ClientID cli, AccountingTemplate invoiceTemplate, ResultCallback resultCallback);

    public void registerPanel(ResultCallback resultCallback);

    public void registerSmsCallback(boolean flag, ResultCallback resultCallback);

    public void registerTextArea(JTextArea noteArea);

    public void reloadCampaigns(boolean flag, Object limit, ResultCallback resultCallback);

    public void reloadClient();

    public Object reloadClient(Object id, boolean flag, ResultCallback resultCallback);

    public void reloadCompanySettings(int transactionType);

    public void reloadDocument(List documents, TargetedClientInformation client, EmailRecipient emailRecipient);

    public void reloadDocumentCategories(ResultCallback resultCallback);

    public void reloadOrder(ClientOrderID order, ResultCallback resultCallback);

    public void reloadPhysicianTypes(ResultCallback resultCallback);

    public void reloadRecallStatuses(ResultCallback resultCallback);

    public void reloadTrip(Trip selectedItem);

    public void removeClinicAccount(ResultCallback resultCallback, long tripId, long vendorId, Integer subAccountId);

    public void removeComponent(Component component);

    public void removeInsurerAccount(ResultCallback resultCallback, long tripId, long vendorId, long insurerId);

    public void removeLocationListener(PropertyChangeListener propertyChangeListener);

    public void removeLogonListener(ResultCallback resultCallback);

    public void removeMainTab(Component rebillPanel);

    public void removeRecallChangeListener(ResultCallback resultCallback);

    public byte[] renderCredit(Credit credit, Client payerClient, Insurer receiver, Document template, Map hashMap);

    public void renderReport(ReportTemplate template, Map params, PatientForm form, InputStream templateStream);

    public void reopenMonthlyInventoryReport(long mirId, ResultCallback resultCallback);

    public void reopenReconciliation(Long dsrId, ResultCallback resultCallback);

    public void replaceMergeTemplateFile(MergeTemplate templateToUpdate, File selectedFile, ResultCallback panel);

    public void reportInvalidDate(Integer integer);

    public void request(String hashKey, String pattern, ResultCallback handler);

    public void requestAutomationConfig(String hashKey, Object pattern, ResultCallback resultCallback);

    public void requestClientOrder(ClientID clientID, ResultCallback ownerPanel);

    public void requestClientPayments(long id, ResultCallback resultCallback);

    public void requestConfig(String hashKey, String pattern, ResultCallback callback);

    public void requestConfiguration(String hashKey, String pattern, ResultCallback self);

    public void requestData(String hashKey, String pattern, ResultCallback successListener);

    public void requestEmailContent(long templateId, long languageId, boolean fallbackToDefault, ResultCallback resultCallback);

    public void requestForms(TargetedClientInformation targetedClient, MainWindowActions target, Object formsRequest, Object form, Long longValue);

    public void requestInsurancePolicies(long id, ResultCallback resultCallback);

    public void requestLoggedOnUsers(ResultCallback resultCallback);

    public void requestOrder(ClientOrderID clientOrderID, ResultCallback callback);

    public void requestPhysicianTypes(ResultCallback owner);

    public void requestPreferences(String hashKey, Object pattern, ResultCallback resultCallback);

    public void requestReferrerTypes(ResultCallback owner);

    public void requestSettings(ResultCallback resultCallback);

    public void requestSettings(String hashKey, String pattern, ResultCallback resultCallback);

    public void requestSmsToolbarNotifications(ResultCallback resultCallback);

    public void requestTabletSignature(byte[] signatureData, long itemId1, String titleText, Long selectedCategoryId, Long assignedClientId, Long itemId2, ResultCallback callback);

    public void requestTemplatePreview(long formId, long languageId, boolean subjectVisible, ResultCallback resultCallback);

    public void requestTextSnippetCategories(boolean flag, ResultCallback owner);

    public void requestTransactionDateOverride(int number);

    public void requestTranslation(long translationTemplateId, long translationLanguageId, boolean subjectVisible, ResultCallback resultCallback);

    public void resendFormsRequest(FormsRequest currentRequest);

    public void resendFormsRequest(FormsRequest existingRequest, Object templates, Object signers);

    public void resendFormsRequest(Object client, MainWindowActions controller, FormsRequest formsRequest, Object form, Object objectValue3);

    public long resolveAccount(long accountId);

    public long resolveClientId(long clientId);

    public void resolveMergeFields(Document template, User specialist);

    public void resolveMissingReference(Integer integer, String accountingId, boolean isItemNotFound);

    public long resolveTripId(long id);

    public User resolveUser(Document template, User specialist);

    public void retrieveAudiologyHistory(Client client, ResultCallback thisPanel);

    public void retrieveClient(Long longValue, boolean flag, ResultCallback resultCallback);

    public void retrieveClient(long id, boolean flag, ResultCallback resultCallback);

    public void retrieveConfiguration(String hashKey, Object pattern, ResultCallback callback);

    public void retrieveConfigurationValue(String hashKey, String itemKey, String fieldName, Long tripId, ResultCallback resultCallback);

    public void retrieveEventDialogData(long id, ResultCallback resultCallback);

    public void retrieveJournalEntries(ClientID clientId, boolean canEditJournal, boolean formsRequestEnabled, boolean onlinePaymentEnabled, ResultCallback resultCallback);

    public void retrieveJournalEntriesForClient(Client client, boolean canEditJournal, boolean formsRequestEnabled, boolean onlinePaymentEnabled, ResultCallback resultCallback);

    public void retrieveMergeCandidates(TargetedClientInformation primaryClient, ResultCallback resultCallback);

    public void retrieveOrder(ClientOrderID orderId, ResultCallback callback);

    public void retrieveTextSnippetCategories(boolean flag, ResultCallback resultCallback);

    public void returnItemsFromOrder(ReturnOrder returnOrder, boolean flag, Set insurerCreditApplications, ClientOrder clientOrder, Client client, ResultCallback resultCallback);

    public void returnNewAidOrderItems(Client client, ClientOrder clientOrder, ManufacturerID manufacturerId, boolean returnToStock, Object listener);

    public void returnToManufacturer(ReturnOrder returnOrder, boolean flag, Set insurerCreditApplications, ResultCallback resultCallback);

    public void runPrivilegedTask();

    public void runReport(TargetedClientInformation client, Object template);

    public void runReport(ReportTemplate template, Map params);

    public void runReport(ClientAid clientAid, Map hashMap, ReportTemplate template, boolean flag);

    public void runStatement(long startId, long endId, Object optionalId, Object description, boolean flag, ResultCallback callback);

    public void save(FormsRequestTablet selectedTablet, ResultCallback resultCallback);

    public void save(HTMLForm selectedForm, ResultCallback resultCallback);

    public void save(VideoConferencePlatform platform, ResultCallback resultCallback);

    public void save(User user, ResultCallback resultCallback, boolean flag);

    public void saveAccounts(List trips, List paymentMethods, ResultCallback resultCallback);

    public void saveAlternateContact(Client client, AlternateContact draftContact, boolean flag, ResultCallback resultCallback);

    public void saveBankDeposit(BankDeposit deposit, ResultCallback callback);

    public void saveCareCreditSettings(Map settingsMap, ResultCallback resultCallback);

    public void saveClient(Client client, boolean flag);

    public void saveClient(Client client, ResultCallback target, boolean move, boolean notify, boolean refresh, Object message, boolean quickAdd);

    public void saveClientCredit(ClientCredit credit, Client client, Long o_modifier, ResultCallback resultCallback);

    public void saveClientGroup(ClientGroup updatedClientGroup, ResultCallback callback, Collection existingGroups);

    public void saveClientGroupings(ClientID clientID, Set clientGroupingClients, boolean quickAdd, String note, ResultCallback resultCallback);

    public void saveClientInfo(ClientInformation currentClientInfo, String note, Object noteId, Object listener);

    public void saveClientJournalEntry(ClientJournalEntry clientJournalEntry, ResultCallback resultCallback);

    public void saveClientPhoto(Long targetId, byte[] imageBytes, ResultCallback callback2);

    public void saveConfig(String hashKey, Object itemKey, Map configValues, boolean flag, ResultCallback resultCallback);

    public void saveConfiguration(String hashKey, String userId, Map valueMap, boolean flag, ResultCallback resultCallback);

    public void saveDocument(GenericPatientDocument document);

    public void saveDocument(DeliveryNoteDocument is, ResultCallback resultCallback);

    public void saveDocument(GenericPatientDocument document, File outputFile);

    public void saveDocumentAs(GenericDocument doc, File file);

    public void saveDocumentCopy(OutboundFax fax, File selectedFile);

    public void saveDocumentWorkflowStatus(DocumentWorkflowStatus status, ResultCallback resultCallback);

    public void saveDocuments(List documents, ClientID clientId);

    public void emailClientDocuments(List selectedDocuments, Client client);

    public void saveDraft(ResultCallback resultCallback, int branchId, String conversationId, String draftText, int userId);

    public void saveEmailAccount(SendingEmail selectedEmail, ResultCallback callback);

    public void saveHearingAidModels(List list, boolean isEdit, boolean flag, boolean secondConfirm, ResultCallback resultCallback);

    public void saveInsurer(Insurer_US currentInsurer, ResultCallback resultCallback, Object items);

    public void saveInsurerCoverages(List coverageList, boolean editMode, ResultCallback resultCallback);

    public void saveItem(MarketingCampaign newCampaign, ResultCallback listPanel, Object items);

    public void saveItem(GenericListItem selectedItem, ResultCallback resultCallback, Object items);

    public void saveJournalEntries(ClientJournalEntrySet entrySet);

    public void saveJournalEntry(ClientARJournalEntry jentry, ResultCallback callback);

    public void saveJournalEntry(ClientJournalEntry newValue, ResultCallback thisPanel);

    public void saveLinkedNoahUser(String initials, UserID userId, ResultCallback resultCallback);

    public void saveMarketingCampaign(MarketingCampaign campaignCp, ResultCallback listPanel, Object selectedFilter);

    public void saveMergeTemplate(MergeTemplate template, String templateName, byte[] content);

    public void saveMiscCredit(ClientMiscCredit miscCredit, List refundApps, ResultCallback resultCallback);

    public void saveMiscCredit(ClientMiscCredit miscCredit, Client client, Long practitionerId, ResultCallback resultCallback);

    public void saveModelOptions(List modelOptions, boolean isEdit, boolean flag, boolean accountsChanged, ResultCallback resultCallback);

    public void saveModels(List saleables, boolean forceCreate, boolean activeOnly, boolean validateOnly, ResultCallback resultCallback);

    public void saveOrder(ClientOrder order, ResultCallback resultCallback);

    public void saveOrder(ClientOrder order, Client client);

    public boolean saveOrder(ClientOrder clientOrder, Client client2, ResultCallback parentRef, ResultCallback result, boolean isReturnOrder);

    public void saveOrderAndCreateDocuments(ClientOrder order, Client client, boolean includeDetails, Object callback, boolean isNewOrder, List arrayList, boolean sendEmail, boolean saveToFile);

    public void savePatientDocument(PatientDocument patientDocument, ResultCallback savePatientDocumentFinisher);

    public void savePatientDocument(GenericPatientDocument document, ResultCallback thisPanel);

    public void savePayment(ClientPayment_US clientPayment_US, String memo, Object entries, long tripId, ResultCallback resultCallback);

    public void savePhoto(long userId, byte[] sigBytes, ResultCallback callback);

    public void savePhysician(Physician physician, ResultCallback listener, Object physicians);

    public void saveQuickBooksSettings(Map settingsMap, ResultCallback resultCallback);

    public void saveReferralSource(ReferralSource newSource, ReferralSource oldSource, ResultCallback callback);

    public void saveReferrerType(ReferrerType editedReferrerType, ReferrerType referrerType, ResultCallback resultCallback);

    public void saveRefund(CreditReceiver receiver, Refund refund, String refundNote, ARTransaction transaction, Payment payment, FinancingRefund financingRefund, boolean flag, ResultCallback resultCallback);

    public void saveReturnedClientAid(ClientAid aid, ResultCallback resultCallback);

    public void saveRole(Role editedRole, ResultCallback listener);

    public void saveSaleables(List copies, boolean saveAsNew, boolean skipValidation, boolean updateExistingTxns, ResultCallback resultCallback);

    public void saveSchedulingEventTypes(Set allSchedulingTypes, ResultCallback resultCallback);

    public void saveSetting(String hashKey, Object itemKey, Map updates, boolean flag, ResultCallback callbackHandler);

    public void saveSettings(Map settings, ResultCallback listener);

    public void saveSettings(String hashKey, Object itemKey, Map sys, boolean flag, ResultCallback handler);

    public void saveSnippet(TextSnippet newValue, ResultCallback resultCallback);

    public void saveStockAids(List selectedStockAids, ResultCallback sourceView);

    public void saveSynchronizationResponse(AccountingSynchronizationResponse accountingResponse, ResultCallback progressPanel);

    public void saveTemplate(EmailTemplate selectedItem, UUID uUID, ResultCallback resultCallback);

    public void saveTemplate(MergeTemplate template, Long oldTemplateTypeId, ResultCallback menuItem);

    public void saveTemplate(String templateKey, Object itemKey, Map templates, boolean flag, ResultCallback resultCallback);

    public void saveUserPhoto(Long targetId, byte[] imageBytes, ResultCallback callback2);

    public void saveVendorInsurer(ResultCallback resultCallback, TripVendorInsurer vendorInsurer);

    public ByteArrayOutputStream scanToStream();

    public void searchClient(String clientName, ClientID clientID, Object pendingAction);

    public void searchClients(String searchType, Object searchValue, ResultCallback resultCallback, List locationIdList);

    public void searchDocumentsByStatus(long statusId, int replaceMode, int loadedCount, ResultCallback resultCallback);

    public void searchNumbers(String telnyxApiKey, String countryCode, String areaCode, String province, String unused, String phoneWordsContaining, String phoneWordsEndingWith, boolean selected, ResultCallback resultCallback);

    public void searchTrackingDocuments(Map criteria, int number, Object objectValue);

    public void searchTrackingDocuments(long id, int number, Object objectValue);

    public void selectClient(TargetedClientInformation targetedClient);

    public void selectClient(MainWindowActions controller);

    public void selectClientById(ClientID targetedClient);

    public void deleteDocuments(List documentIds, com.norvaza.common.GlobalConstants.ClinicDocumentFolder folder, boolean permanent, ResultCallback callback);

    public void selectLocation(Trip selectedItem);

    public void selectOrder(Long longValue);

    public User selectSigner(Document wordDocument, User signer);

    public void closeStockOrder(StockOrder selectedOrder, Object target);

    public void selectTrip(Trip trip);

    public void selectTrip(int tripId, ResultCallback callback);

    public void sendCampaignEmail(MarketingCampaign campaign, Object companyName, String senderAddress, ResultCallback resultCallback);

    public void sendCampaignsToRecipients(List selectedCampaigns, List targetedClients, ResultCallback resultCallback);

    public void sendClientDocuments(List documents, TargetedClientInformation client);

    public void sendConfigUpdate(String hashKey, Object itemKey, Map args, boolean flag, ResultCallback callback);

    public void sendCreateOrderRequest(ClientOrder_IT order, ClientOrder_IT otherOrder, Client client, Set aids, ResultCallback callback, ResultCallback otherCallback);

    public void sendDocuments(List documents, Client client);

    public void sendDocuments(List documents, ClientID clientID);

    public void sendDocuments(List documents, TargetedClientInformation client, EmailRecipient emailRecipient);

    public void sendDocuments(List documents, TargetedClientInformation client, FaxRecipient faxRecipient);

    public void sendDocuments(List selectedDocuments, ClientID client, FaxRecipient insurer);

    public void sendDocuments(List selectedDocuments, ClientID client, EmailRecipient physician);

    public void sendDocuments(List items, Client client, AlternateContact contact);

    public void sendDocuments(List items, Client client1, Client client2);

    public void sendEmail(String text1, String text2, EmailRecipient receiver, EmailRecipient sender, List mergeVariables, List docList, Client client, ResultCallback resultCallback);

    public void printFax(OutboundFax selectedFax);

    public void sendLocationEvent(String hashKey, String tpKey, ResultCallback resultCallback);

    public void sendMarketingAutomationEmails(MarketingCampaign selectedItem, String companyName, Object body, ResultCallback resultCallback);

    public void sendMarketingCampaignEmails(MarketingCampaign selectedItem, Object body, ResultCallback resultCallback);

    public void sendMarketingEmails(MarketingCampaign campaign, String companyName, Object content, Long templateId, List recipients, ResultCallback resultCallback);

    public void reassignClientRecalls(List items, ResultCallback model);

    public void sendOnlinePaymentRequest(long orderId, long id, String emailBody, String smsBody, List emailNotifications, List smsNotifications, ResultCallback resultCallback);

    public void sendRequest(String stringValue1, String stringValue2, ResultCallback responseHandler);

    public void sendRequest(String hashKey, Object itemKey, Map map, boolean flag, ResultCallback responseHandler);

    public void receiveStockOrderWithoutBill(StockOrder selectedOrder, boolean flag, ResultCallback target);

    public void sendToTablet(Long formsRequestId, Set tripIds, String title, byte[] byteBytes, Long id, Object itemId, ResultCallback resultCallback);

    public void setActiveTextComponent(JTextPane textPane);

    public void setClientPhoto(byte[] photo, boolean flag);

    public void setFormsEnabled(Object formsRequestEnabled);

    public void setInactivityTimeout(int number);

    public void setLatestTransaction(ClientMiscCredit clientMiscCredit);

    public void setLoggedOnLocation(Trip selectedLocation);

    public void setSearchText(Object searchText);

    public void setSelectedClient(TargetedClientInformation client);

    public void setSelectedClients(List clientsList);

    public void setSelectedTrip(Trip trip);

    public void setSmsParentLocation(Trip location, Long unManagedNumberId, Long parentTripId, ResultCallback parentPanel);

    public void setTargetedClient(TargetedClientInformation client);

    public void setTemplateActive(String templateId, boolean isActive, boolean sharedTemplate, ResultCallback resultCallback);

    public void setTemplateStatus(long templateId, long translationId, boolean flag, ResultCallback resultCallback);

    public void setTransactionForDateCheck(ClientMiscCredit credit);

    public void shareClientDocuments(List documents, TargetedClientInformation client);

    public void showAidDeliveryDialog(ClientID clientId, ClientAid aid, boolean force, boolean flag2, AidStateTransition transition, ResultCallback resultCallback);

    public void showAidDetails(ClientAid selectedAid, Client client, boolean flag);

    public void showAidTransitions(Client client, Set aidtransitions);

    public void showAppointment(TargetedClientInformation target);

    public void showBillingConfirmation(ClientID clientId, ClientAid aid, AidStateTransition transition, String note, User user, ResultCallback successCallback);

    public void showCampaignMembers(MarketingCampaign selectedItem, boolean editPending);

    public void showClaim(GUIController controller, WSIBClaim result);

    public void showClaimDetails(InsurerID insurerID, long claimId);

    public void showClient(ClientID clientID);

    public void showClient(long id, ResultCallback owner);

    public void showClient(String surname, String givenName, ClientID clientID, Object homeTelephoneNo);

    public void showClientAids(ClientID clientID, ClientAid aid, AidStateTransition aidTransition, String aidDescription, boolean force, User user, boolean flag2, Object objectValue, ResultCallback parentPanel);

    public void showClientDialog(String clientName, ClientID clientId, Object pendingAction);

    public void showClientHistory(long id, ResultCallback callback);

    public void showClientOrder(Client client, ClientOrder currentOrder, ResultCallback resultPanel);

    public void showClientOrder(Client client, ClientOrder order, List clientInteractions, MainWindowActions callback);

    public void showClientOrder(Client client, ClientOrder order, ClientAid clientAid, AidStateTransition transition, ManufacturerBill bill, boolean isBillRequired, ResultCallback successCallback);

    public void showClientOrder(ClientOrder order, Client receiver, boolean includeDetails, Object callback, boolean singleCopy, List arrayList, boolean sendEmail, boolean saveToFile);

    public void showClientOrder(Client client, ClientOrder order, Object returnOrder, ClientAid aid, AidStateTransition transition, String notes, boolean newAidOrder, boolean repairOrder, User user, Object replacementOrder, boolean flag, ResultCallback callback);

    public void showClientOrderReturn(long id, ResultCallback callback);

    public void showClientPayment(Insurer insurer, long id, ResultCallback callback);

    public void showClientReport(ReportTemplate template, Map reportParams);

    public void showConversionError(Integer integer);

    public void showCreditScreen(Credit credit, CreditReceiver creditReceiver, ClientOrder order, String message, boolean flag, ResultCallback callback);

    public void showDateError(int number);

    public void showDateWarning(Integer integer);

    public void showDeliveryReceipt(Client client, ClientOrder clientOrder, Object returnOrder, Object aid, Object transition, Object text, boolean taxable, boolean prepaid, User currentUser, Object replacementOrder, boolean isNew, Object successCallback);

    public void showDepositDialog(Client client, MainWindowActions orderService, ClientOrder order, Frame oMSParentFrame, boolean flag, ClientPayment selectedPayment);

    public void showEncounter(TargetedClientInformation targetedClient, boolean flag, MainWindowActions target);

    public void showEventDetails(long eventId, long recurrenceId);

    public void showImportedOrder(Object result, Client client, ManufacturerID manufacturerId);

    public void showInfoOnlyClientOrder(Client client, ClientOrder order, List clientInteractions, MainWindowActions callback);

    public void showInfoOnlyReturn(Client client, ClientOrder order, ManufacturerID manufacturerId);

    public void showInsurerOrder(ClientOrderID clientOrderID, Insurer selectedItem, ResultCallback callback);

    public void showInsurerTransaction(InsurerID selectedInsurer, ARTransaction clientOrder, ResultCallback owner);

    public void showInvalidDateMessage(Integer integer);

    public void showInvalidDateMessage(int transactionType);

    public void showInvalidDateWarning(Integer integer);

    public void showInvalidTransactionDateMessage(int transactionType);

    public void showInvoiceForOrder(ClientOrder clientOrder, Client creditReceiver, boolean includeDetails, Object callback, boolean singleCopy, List arrayList, boolean sendEmail, boolean saveToFile);

    public void showLoanDialog(Client client, ClientAid clientAid, boolean flag);

    public void showMarketingAutomation();

    public void showMergedDocument(TargetedClientInformation[] targetedClients, byte[] byteBytes1, byte[] byteBytes2, String title, Object objectValue);

    public void showMessages();

    public void issueMiscCreditRefund(Client client, ClientMiscCredit credit, Object selectedPayment, boolean flag, PropertyChangeListener listener, Object financingRefund, ResultCallback callback);

    public void showModule(int number);

    public void showNewAidOrder(StockOrder stockOrder, Client client);

    public void showOrder(ClientOrderID clientOrderID, ResultCallback callback);

    public void showOrder(Object previousOrder, boolean flag, Object objectValue, ResultCallback parentPanel);

    public void showOrders();

    public void showPanel(Component targetPanel);

    public void showPatientOnlineForm(GenericPatientOnlineForm genericPatientOnlineForm, byte[] byteBytes, String title, Object icon, Client client, Object formsRequest);

    public void showPaymentDetails(InsurerID insurerID, ARTransaction transaction, ResultCallback callback);

    public void showPdf(PDF pdf, String description, Object objectValue, boolean flag);

    public void showPosPaymentsOnDeposits();

    public void showPricingUpdates(int number);

    public void showPricingUpdates(List lobsWithUpdatedPricing);

    public void showRecalls();

    public void showReceiptPreview(ClientOrder clientOrder, Client client, boolean returnSubmitted, ResultCallback resultCallback, boolean flag1, List arrayList, boolean flag2, boolean flag3);

    public void showReceivePaymentDialog(Insurer insurer, Object descriptionText, BigDecimal defaultPayment, ClientOrder clientOrder, Object payment, boolean showPaymentReceipt, boolean showInvoice, ResultCallback resultCallback);

    public void showRefundDetails(Object insurerID, ClientRefund transaction, ResultCallback callback);

    public void showRefundDialog(Client client, ReturnOrder order, Object selectedPayment, boolean flag, PropertyChangeListener changeListener, Object financingRefund, ResultCallback callback);

    public void showRefundDialog(Client client, ClientPayment payment, Object relatedPayment, boolean flag, PropertyChangeListener changeListener, Object financingRefund, ResultCallback callback);

    public void showRepairOrder(ClientID clientId, ClientOrder clientOrder, boolean flag1, boolean flag2, Object objectValue, boolean flag3, ResultCallback resultCallback);

    public void showReport(ReportRequest request, String text);

    public void showReport(ReportTemplate template, Map params);

    public void showReports();

    public void showRestriction(int number);

    public void showReturnOrder(Client client, ReturnOrder order, boolean flag);

    public void showReturnOrder(ReturnOrderID returnOrderID, Client client, boolean flag, Object accountingTemplate);

    public void showReturnOrder(Client client, ReturnOrder_US returnOrder, ClientOrder order, boolean creditReturn, PropertyChangeListener orderPropertyChangeListener);

    public void showReturnOrder(Client client, ReturnOrder_US returnOrder, ClientOrder_US order, boolean flag, Object orderPropertyChangeListener);

    public void showSaleInvoice(ClientOrder clientOrder, Client client, boolean flag1, ResultCallback resultCallback, boolean isNewOrder, List insurerIDs, boolean flag2, boolean flag3);

    public void showScheduling();

    public void showSetup(int number);

    public void showSmsConversations(int number);

    public void showTransaction(int number, long id, Object toId, Object insurer, ResultCallback callback);

    public void showTransactionDateError(Integer integer);

    public void showTransactionDetails(AccountingSynchronizationTransaction transaction, ResultCallback resultCallback);

    public void showTripLocationPage(ResultCallback resultCallback);

    public void showTripNewReturns(Client client, Trip selectedTrip, List returnedAids, Timestamp returnTime, ResultCallback resultCallback);

    public void showUpdates(int viewOpt);

    public void showView(Integer integer);

    public void signOnTablet(Object objectValue, Set tripIds, String documentName, byte[] byteBytes, Long assignedClientId, Long itemId, ResultCallback resultCallback);

    public void skipNoahExport();

    public void startCampaignOperation(long itemId, int campaignType, boolean flag, ResultCallback resultCallback);

    public void startHeidiHealth(HeidiHealthClientJournalEntry newValue);

    public void startHeidiHealthSession(HeidiHealthClientJournalEntry journalEntry);

    public void startPayment(Client client, Object clientOrder, ClientPayment clientPayment, Object financingPayment, ResultCallback resultCallback);

    public void startPayment(Client client, String dialogTitle, String referenceCode, ClientPayment clientPayment, Object refund, String carecreditMerchantNumber, boolean flag, Object orderId, Object paymentId, Object returnOrderId, long userId, ResultCallback resultCallback);

    public void startSale(boolean flag);

    public void startSkippedSync(ResultCallback resultCallback);

    public void storeNewClientPhoto(byte[] result, boolean flag);

    public void submitAcceleratedClaim(ClientOrder order, Client client, ResultCallback callback);

    public void submitClaims(InsurerID insurerId, List claims, ResultCallback resultCallback);

    public void submitClient(Client client, Object order, Object successCallback);

    public void submitData(String hashKey, Object itemKey, Map updates, boolean flag, ResultCallback successListener);

    public void submitInsurerClaim(long orderId, InsurerID selectedInsurer, Object submittedDate, ResultCallback listener);

    public void submitInsurerClaims(ClientOrder order, Client client, boolean includeDetails, Object callback, boolean singleCopy, List insurers, boolean sendEmail, boolean saveToFile);

    public void submitMailMerge(MailMergeRequest request, boolean showStatus, boolean suppressError, Object resultCallback);

    public void submitMiscCredit(InsurerMiscCredit credit, Insurer insurer, Long practitionerId, ResultCallback resultCallback);

    public void submitOrder(ClientOrderID co, ResultCallback callback);

    public void submitOrder(ReturnOrder returnOrder, ResultCallback callback);

    public void submitOrder(ClientOrder pendingClientOrder, Object client, AccountingTemplate accountingTemplate);

    public void submitPayment(Object tripId, InsurerPayment payment2, Object insurerOrderCoverages, ResultCallback resultCallback);

    public void submitPayment(Client creditReceiver, ClientOrder clientOrder, ClientPayment_US payment2, Object financingPayment, ResultCallback resultCallback);

    public void submitPayment(Client creditReceiver, String dialogTitle, String referenceCode, Object payment2, Object refund, String carecreditMerchantNumber, boolean flag, long orderId, Object paymentId, Object returnOrderId, long userId, ResultCallback resultCallback);

    public void deleteStockOrder(StockOrder selectedOrder, ResultCallback target);

    public void subscribeToQueues(GUIController controller, long initialQueueId);

    public void syncAllTransactions(boolean flag, ResultCallback resultCallback);

    public long toDepositQuery(long clientId);

    public String toTargetingCriteria(CompositeQuery query);

    public long toTripId(long tripId);

    public void transferEvents(Set events, long branchId, long id, boolean flag, ResultCallback resultCallback);

    public void transitionAid(ClientID clientID, ClientAid clientAid, AidStateTransition selectedTransition, String description, boolean force, User deliveredBy, boolean flag2, Object objectValue, ResultCallback resultCallback);

    public void transitionAidWithOptions(ClientID clientID, ClientAid clientAid, boolean readOnly, boolean notifyOnly, AidStateTransition selectedTransition, ResultCallback resultCallback);

    public void unreceiveAid(ClientAid clientAid, AidStateTransition selectedTransition, ClientID clientID, UserID userID, ResultCallback ownerPanel);

    public void updateAccountingTemplate(AccountingTemplate clonedTemplate, ResultCallback resultCallback);

    public void updateAldState(ClientALD ald, int newState, ResultCallback resultCallback);

    public void updateAlternateContact(Client client, AlternateContact pendingContact, boolean flag, ResultCallback resultCallback);

    public void updateBlueprintAIIntegration(boolean blueprintAIEnabled);

    public void updateClient(Client client, boolean flag);

    public void updateClient(Client clientCopy, ResultCallback resultCallback, boolean move, boolean notify, boolean showMessage, String message, boolean quickAdd);

    public void updateClientAid(ClientAid aid, ResultCallback resultCallback);

    public void updateClientAidState(ClientID clientId, ClientAid clientAid, AidStateTransition stateTransition, String description, Date modifiedTime, String serialNumber, Date warrantyExpiryDate, Date lossAndDamageDate, BigDecimal mfrInvoiceAmount, int batterySize, Object color, Object notes, ResultCallback resultCallback);

    public void updateClientGroupings(ClientID clientID, Set clientGroupingClients, boolean quickAdd, String note, ResultCallback resultCallback);

    public void updateClientGroups(ClientID clientID, Set clientGroupingClients, boolean quickAdd, String note, ResultCallback resultCallback);

    public void updateClientInfo(ClientInformation targetedClient);

    public void updateClientInformation(TargetedClientInformation resultClient);

    public void updateClientPhoto(Long entityId, byte[] byteBytes, ResultCallback callback);

    public void updateClinicVendorInformation(ResultCallback resultCallback, ClinicVendorInformationDTO vendorInfo, String shippingNumber, String billingNumber, long tripId, Integer payableId);

    public void updateConfiguration(String stringValue, String userId, Map params, boolean flag, ResultCallback resultCallback);

    public void updateCoverage(Saleable saleable, InsurerSaleableCoverage tempCoverage, ResultCallback resultCallback);

    public long updateDeliveryNoteNumber(DeliveryNote deliveryNote, ClientOrder order, ClientID orderClientId);

    public void updateDocument(PatientDocument doc, ResultCallback resultCallback);

    public void updateDocument(GenericPatientDocument savedDocument, ResultCallback documentContext);

    public void updateDocument(GenericDocument document, byte[] byteBytes, int length, boolean flag, boolean convertToFormsRequestForm, boolean hl7Enabled, ResultCallback resultCallback);

    public void updateEntity(String entityType, Object itemKey, Map fields, boolean flag, ResultCallback resultCallback);

    public void updateFormsRequestForm(FormsRequestForm document, byte[] byteBytes, int length, boolean flag1, boolean convertToFormsRequestForm, boolean hl7Enabled, ResultCallback resultCallback);

    public void updateHeidiHealthSettings(Map params, ResultCallback resultCallback);

    public void updateInsurerMiscCredit(InsurerMiscCredit credit, List origApplications, ResultCallback resultCallback);

    public void updateInsurerOpeningBalance(Insurer insurer, ResultCallback resultCallback);

    public void updateInsurerPayment(InsurerPayment insurerPayment, List invoiceApplications, ResultCallback resultCallback);

    public void updateMarketingCampaigns(List selectedCampaigns, ResultCallback resultCallback);

    public void updateOrderCoverages(List coverages, ResultCallback resultCallback);

    public void updatePatientDocument(PatientDocument patientDocument, ResultCallback deleteAttachmentFinisher);

    public void updatePaymentMethod(PaymentMethod selectedItem, ResultCallback resultCallback);

    public void updatePricingUpdateStatus(List deletedList, int updatedStatusId, ResultCallback resultCallback);

    public void updateRecall(String recallId, ResultCallback target);

    public void updateRecalls(List recalls, ResultCallback target);

    public void updateReturnOrder(ReturnOrder transaction, Client receiver, Object objectValue1, boolean gatewayRefund, Object objectValue2);

    public void updateSaleables(List updates, boolean forceCreate, boolean activeOnly, boolean validateOnly, ResultCallback resultCallback);

    public void updateSendingEmail(SendingEmail se, ResultCallback resultCallback);

    public void updateServices(List serviceList, boolean forceCreate, boolean activeOnly, boolean validateOnly, ResultCallback resultCallback);

    public void updateStockAidStatus(List stockAids, int status, String serialNumber, ResultCallback owner);

    public void updateStockAids(List stockAids, ResultCallback resultPanel);

    public void updateStockAids(List selectedAids, long tripId, ResultCallback callback);

    public void updateSubmittedDate(long orderId, Insurer selectedInsurer, Object submittedDate, ResultCallback owner);

    public void updateTemplate(MergeTemplate selectedMergeTemplate, File selectedFile, ResultCallback resultCallback);

    public void updateToolbarNotifications(Object objectValue);

    public void updateTransactionInclusion(int messageTypeId, long transactionId, long appliedToId, String accountingId, boolean confirm, ResultCallback resultCallback);

    public void updateUserPhoto(Long entityId, Object photo, ResultCallback callback);

    public void updateVendorInsurer(ResultCallback resultCallback, TripVendorInsurer vendorInsurer, String accountNumber, long tripId, long insurerId, Integer apAccountId);

    public void validateOrder(ClientOrder order);

    public void viewDocument(GenericDocument selectedFax, ClientID clientID);

    public void viewImageDocument(GenericPatientDocument selectedDocument);

    public void viewPdfDocument(GenericDocument selectedDocument, ClientID clientID);

    public void viewPdfDocument(GenericPatientDocument selectedDocument, Client client);

    public void viewReturnOrder(ReturnOrder returnOrder, Client client, ResultCallback resultCallback, boolean newReturn, Object accountingTemplate);

    public void viewStockOrder(StockOrder result, boolean readOnly, ResultCallback stockOrderCallback);

    public void voidInvoice(ClientOrder clientOrder, ResultCallback resultCallback);

    public void voidJournalEntry(long entryId, ResultCallback callback);

    public void voidOrder(ClientOrder order, ResultCallback callback);

    public Payment waitForPaymentCompletion(TransactionProgressDialog progressDialog, Payment payment, Client client, ClientOrder order, Object responseText);

    public void warnFutureDate(Integer integer);

    public void watchTextComponent(JTextPane bodyPane);

    public void writeOffClientBalance(ClientOrder clientOrder, Client client, ResultCallback resultCallback);

    public void writeOffThirdPartyBalance(ClientOrderID clientOrderID, Insurer insurer2, ResultCallback resultCallback);

    public void uploadMergeTemplateContent(MergeTemplate template, byte[] content, int length, boolean shared, boolean permanent, boolean replace, ResultCallback callback);

    public void generateTemplate(AccountingTemplate template);

    public void attachDocument(GenericDocument document, ClientID clientID);

    public void saveTemplate(MergeTemplate template, boolean shared);
}
