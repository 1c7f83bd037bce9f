package com.norvaza.oms.gui.decorator;

import com.aspose.words.Document;
import com.norvaza.common.GenericListItem;
import com.norvaza.common.GlobalConstants;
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
import com.norvaza.oms.common.document.PatientDocument;
import com.norvaza.oms.common.document.PatientForm;
import com.norvaza.oms.common.document.TransmittedDocument;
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
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.actions.RefreshClientAction;
import com.norvaza.oms.gui.actions.ShowEncounterAction;
import com.norvaza.oms.gui.actions.TripLocationAction;
import com.norvaza.oms.gui.actions.OpenClientFileAction;
import com.norvaza.oms.gui.actions.StockOrderAction;
import com.norvaza.oms.gui.actions.UpdateMasterAction;
import com.norvaza.oms.gui.actions.SelectClientAction;
import com.norvaza.oms.gui.actions.EditSelectionAction;
import com.norvaza.oms.gui.actions.CareCreditLaunchAction;
import com.norvaza.oms.gui.actions.ClientIdentifyAction;
import com.norvaza.oms.gui.actions.CopyClientAction;
import com.norvaza.oms.gui.actions.OpenAccountAction;
import com.norvaza.oms.gui.actions.OpenBillingAction;
import com.norvaza.oms.gui.actions.ShowMessagesAction;
import com.norvaza.oms.gui.actions.CareCreditQuickScreenAction;
import com.norvaza.oms.gui.actions.OpenPrescriptionAction;
import com.norvaza.oms.gui.actions.ClientReportAction;
import com.norvaza.oms.gui.actions.OpenModalDialogAction;
import com.norvaza.oms.gui.actions.SelectClientIdAction;
import com.norvaza.oms.gui.actions.PrivilegedTaskAction;
import com.norvaza.oms.gui.actions.FormsRequestAction;
import com.norvaza.oms.gui.actions.AuxiliaryAction;
import com.norvaza.oms.gui.actions.WorkflowAction;
import com.norvaza.oms.gui.actions.ToolsMenuAction;
import com.norvaza.oms.gui.actions.general.GeneralMenuAction;
import com.norvaza.oms.gui.actions.PrivilegeGatedAction;
import com.norvaza.oms.gui.actions.PrivilegeCheckedAction;
import com.norvaza.oms.gui.actions.ControllerMenuAction;
import com.norvaza.oms.gui.actions.PrivilegeCheckedOpenAction;
import com.norvaza.oms.gui.actions.SimpleControllerAction;
import com.norvaza.oms.gui.actions.ClearNoteAction;
import com.norvaza.oms.gui.actions.CareCreditAction;
import com.norvaza.oms.gui.actions.DelegatingPrivilegeAction;
import com.norvaza.oms.gui.actions.ControllerCallAction;
import com.norvaza.oms.gui.actions.ClientInfoUpdateAction;
import com.norvaza.oms.gui.actions.QuickAddExcludedAction;
import com.norvaza.oms.gui.actions.NoahImportSettingsAction;
import com.norvaza.oms.gui.actions.UserListAction;
import com.norvaza.oms.gui.actions.ClientSelectionAction;
import com.norvaza.oms.gui.actions.ControllerViewAction;
import com.norvaza.oms.gui.actions.ClearLongAction;
import com.norvaza.oms.gui.actions.StockOrderReceiveAction;
import com.norvaza.oms.gui.actions.VideoConferenceAction;
import com.norvaza.oms.gui.actions.ClientSubmitAction;
import com.norvaza.oms.gui.actions.HealthCardCheckedAction;
import com.norvaza.oms.gui.actions.CareCreditMenuAction;
import com.norvaza.oms.gui.actions.CounselEarMenuAction;
import com.norvaza.oms.gui.actions.HeidiHealthMenuAction;
import com.norvaza.oms.gui.actions.PrivilegeGatedMenuAction;
import com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel;
import com.norvaza.oms.gui.client.ClientNoteDialog;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.quickadd.CreateQuickAddDialog;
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
import java.util.ResourceBundle;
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
import com.norvaza.oms.gui.GUIController;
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
 * Base decorator for MainWindowActions. Most members pass the call to decorated and hand back its
 * result as is, so a subclass overrides only the members whose behaviour it changes and inherits
 * forwarding for the rest. setOMSClient, showStringOnly(String) and isNotificationEnabled do more
 * than forward; their own comments say how. Each member carries the name of the MainWindowActions
 * member it implements. A decorator is itself a MainWindowActions, so decorated can be another
 * decorator, and a call then passes through each layer in turn down to the innermost controller.
 */
public class GUIControllerBaseDecorator implements MainWindowActions {
    /**
     * The wrapped controller, set by the constructor or setDecorated. Nothing here rejects null.
     * With a null delegate every forwarding member throws NullPointerException, and so does
     * showStringOnly(String), because it reads the trip through getTrip().
     */
    protected MainWindowActions decorated;
    /**
     * Labels for dialogs built in this class. Only setOMSClient fills it, so it is null until that
     * has run, and showStringOnly(String) hands it to the dialog as it stands.
     */
    protected ResourceBundle resourceBundle;
    /**
     * Only setOMSClient fills it, from the delegate's service, so it is null before that. The
     * reference is read once and kept; later calls do not ask the service again.
     */
    protected GlobalSettings globalSettings;

    /**
     * Stores the delegate without checks. resourceBundle and globalSettings stay null until
     * setOMSClient is called on this instance.
     */
    public GUIControllerBaseDecorator(MainWindowActions decorated){
        this.decorated = decorated;
    }

    public MainWindowActions getDecorated() {
        return decorated;
    }

    /**
     * Takes effect for every later forwarded call at once. resourceBundle and globalSettings are
     * not reloaded here; they keep the values from the last setOMSClient until it runs again.
     */
    public void setDecorated(MainWindowActions decorated) {
        this.decorated = decorated;
    }

    @Override
    public void updateLoggedOnUser(String taskName, String clearNoteAction, String closeClientFileAction, String closeClientWindowAction, String dockClientNoteAction, String undockClientNoteAction) {
        decorated.updateLoggedOnUser(taskName, clearNoteAction, closeClientFileAction, closeClientWindowAction, dockClientNoteAction, undockClientNoteAction);
    }

    @Override
    public boolean isReauthenticationRequired() {
        return decorated.isReauthenticationRequired();
    }

    @Override
    public void setReauthenticated(boolean reauthenticated) {
        decorated.setReauthenticated(reauthenticated);
    }

    @Override
    public void refreshToolbar() {
        decorated.refreshToolbar();
    }

    @Override
    public void showMessage(String message) {
        decorated.showMessage(message);
    }

    @Override
    public void refreshNotifications() {
        decorated.refreshNotifications();
    }

    @Override
    public void refreshClientNavigator() {
        decorated.refreshClientNavigator();
    }

    @Override
    public void refreshReports() {
        decorated.refreshReports();
    }

    @Override
    public void openClientFile(String clientName, ClientID cid, String pendingAction) {
        decorated.openClientFile(clientName, cid, pendingAction);
    }

    @Override
    public void showReturnOrderDialog(Client c, ClientOrder clientOrder, ReturnOrder returnOrder, ClientAid ca, AidStateTransition ab, String note, boolean isOld, boolean isSerial, User u, ReturnOrder returnOrderToSave, boolean overrideReturnReason, ResultPanel collectionResultPanel) {
        decorated.showReturnOrderDialog(c, clientOrder, returnOrder, ca, ab, note, isOld, isSerial, u, returnOrderToSave, overrideReturnReason, collectionResultPanel);
    }

    @Override
    public void showClientOrderDialog(Client c, ClientOrder copiedOrder, boolean applyFeeLaterDate, boolean isWarranty, InsurerID iid, boolean isRepair, List optionInsurerIdList, ResultPanel resultPanel) {
        decorated.showClientOrderDialog(c, copiedOrder, applyFeeLaterDate, isWarranty, iid, isRepair, optionInsurerIdList, resultPanel);
    }

    @Override
    public void showClientOrderForInsurer(ClientID cid, ClientOrder copiedOrder, boolean applyFeeLaterDate, boolean isWarranty, InsurerID iid, boolean noCache, ResultPanel resultPanel) {
        decorated.showClientOrderForInsurer(cid, copiedOrder, applyFeeLaterDate, isWarranty, iid, noCache, resultPanel);
    }

    @Override
    public void showClientOrderById(ClientID cid, ClientOrderID order, boolean applyFeeLaterDate, boolean isWarranty, boolean isRepair, ResultPanel resultPanel) {
        decorated.showClientOrderById(cid, order, applyFeeLaterDate, isWarranty, isRepair, resultPanel);
    }

    @Override
    public void showAidStateDialog(ClientID cid, HearingAidID hid, boolean readOnly, boolean notifyOnly, AidStateTransition ast, ResultPanel resultPanel) {
        decorated.showAidStateDialog(cid, hid, readOnly, notifyOnly, ast, resultPanel);
    }

    @Override
    public void showClientAid(ClientID cid, ClientAid ca, boolean transmit) {
        decorated.showClientAid(cid, ca, transmit);
    }

    @Override
    public void addOrderChangeListener(Client c, ClientOrder co, PropertyChangeListener l) {
        decorated.addOrderChangeListener(c, co, l);
    }

    @Override
    public void addManufacturerOrderListener(Client c, ClientOrder o, Manufacturer mid, boolean email, PropertyChangeListener l) {
        decorated.addManufacturerOrderListener(c, o, mid, email, l);
    }

    @Override
    public void showReturnOrderForRefund(Client c, ReturnOrder o, Boolean b) {
        decorated.showReturnOrderForRefund(c, o, b);
    }

    @Override
    public void refreshClientAids() {
        decorated.refreshClientAids();
    }

    @Override
    public void showClientAidList(ClientID clientID, List<ClientAid> aidList, Pair p) {
        decorated.showClientAidList(clientID, aidList, p);
    }

    @Override
    public void showClientPairs(ClientID clientID, Set<Pair> aidPairs) {
        decorated.showClientPairs(clientID, aidPairs);
    }

    /**
     * The decoratedAction given by the caller is passed on, not this decorator. An inner
     * controller that calls back through it reaches this layer only if the caller passed this
     * layer in.
     */
    @Override
    public void showTargetedClientForms(TargetedClientInformation tci, boolean refreshFull, MainWindowActions decoratedAction) {
        decorated.showTargetedClientForms(tci, refreshFull, decoratedAction);
    }

    /**
     * callerAction is passed through as given; this decorator never puts itself in its place.
     */
    @Override
    public void showFormsRequestDialog(TargetedClientInformation tci, MainWindowActions callerAction, FormsRequest formsRequest, FormsRequestForm form, Long id) {
        decorated.showFormsRequestDialog(tci, callerAction, formsRequest, form, id);
    }

    @Override
    public void showClientInformation(ClientInformation ci) {
        decorated.showClientInformation(ci);
    }

    /**
     * Both arguments go through as given; the action is not replaced by this decorator.
     */
    @Override
    public void showObjectWithActions(Object propertyName, MainWindowActions action) {
        decorated.showObjectWithActions(propertyName, action);
    }

    @Override
    public void showActions(MainWindowActions action) {
        decorated.showActions(action);
    }

    @Override
    public void showClient(Client c) {
        decorated.showClient(c);
    }

    @Override
    public void showSearchWindow() {
        decorated.showSearchWindow();
    }

    @Override
    public void showStatus(int issued) {
        decorated.showStatus(issued);
    }

    @Override
    public void showPage(int maxDays) {
        decorated.showPage(maxDays);
    }

    @Override
    public void showTitle(String clientIdToEdit) {
        decorated.showTitle(clientIdToEdit);
    }

    @Override
    public void showTabletsPage(ResultCallback callback) {
        decorated.showTabletsPage(callback);
    }

    @Override
    public void showTabletForms(FormsRequestTablet formsRequestTablet, ResultCallback callback) {
        decorated.showTabletForms(formsRequestTablet, callback);
    }

    @Override
    public void showHtmlFormsPage(ResultCallback callback) {
        decorated.showHtmlFormsPage(callback);
    }

    @Override
    public void showHtmlForm(HTMLForm form, ResultCallback callback) {
        decorated.showHtmlForm(form, callback);
    }

    @Override
    public void showMarketingCampaign(MarketingCampaign campaign, boolean syncOnly) {
        decorated.showMarketingCampaign(campaign, syncOnly);
    }

    @Override
    public void updateMarketingCampaign(MarketingCampaign campaign, boolean campaignCreation) {
        decorated.updateMarketingCampaign(campaign, campaignCreation);
    }

    @Override
    public void showClientGroup(ClientGroup cg) {
        decorated.showClientGroup(cg);
    }

    @Override
    public void openRestrictedClientGroup(ClientGroup cg) {
        decorated.openRestrictedClientGroup(cg);
    }

    @Override
    public void updateClientGroup(ClientGroup cg) {
        decorated.updateClientGroup(cg);
    }

    @Override
    public void removeMarketingCampaign(MarketingCampaign campaign) {
        decorated.removeMarketingCampaign(campaign);
    }

    @Override
    public void showMarketingCampaignDetails(MarketingCampaign campaign) {
        decorated.showMarketingCampaignDetails(campaign);
    }

    @Override
    public void showClientOrderNotes(Client client, ClientOrderID order) {
        decorated.showClientOrderNotes(client, order);
    }

    @Override
    public void showUser(User user) {
        decorated.showUser(user);
    }

    @Override
    public void showUserId(Integer groupSizeAfterMerge) {
        decorated.showUserId(groupSizeAfterMerge);
    }

    @Override
    public void updateUserId(Integer groupSizeAfterMerge) {
        decorated.updateUserId(groupSizeAfterMerge);
    }

    @Override
    public void refreshPhysicians() {
        decorated.refreshPhysicians();
    }

    @Override
    public void showPhysicianPage(int auditId) {
        decorated.showPhysicianPage(auditId);
    }

    @Override
    public void showClientsWithoutRecall() {
        decorated.showClientsWithoutRecall();
    }

    @Override
    public void showRecallPage() {
        decorated.showRecallPage();
    }

    @Override
    public void showHearingAidReport(HearingAidID hid, Map additionalParameters, ReportTemplate template, boolean inspect) {
        decorated.showHearingAidReport(hid, additionalParameters, template, inspect);
    }

    @Override
    public void showOrderAccountingTemplate(ClientOrder o, Client c, AccountingTemplate accountingTemplate) {
        decorated.showOrderAccountingTemplate(o, c, accountingTemplate);
    }

    @Override
    public void showPaymentDialog(CreditReceiver c, String type, BigDecimal payment, ClientOrder order, Payment p, boolean sync, boolean waitForResult, PropertyChangeListener listener) {
        decorated.showPaymentDialog(c, type, payment, order, p, sync, waitForResult, listener);
    }

    @Override
    public void showCreditReceiver(CreditReceiver creditReceiver, PropertyChangeListener listener, Long id2) {
        decorated.showCreditReceiver(creditReceiver, listener, id2);
    }

    @Override
    public void showCreditReceiverOrder(CreditReceiver receiver, MainWindowActions callerAction, ClientOrder order, Frame f, boolean editMode, Payment p) {
        decorated.showCreditReceiverOrder(receiver, callerAction, order, f, editMode, p);
    }

    @Override
    public void showClientDetails(Client cid) {
        decorated.showClientDetails(cid);
    }

    @Override
    public byte[] generateOrderDocument(ClientOrder order, Client c, Document d, boolean is2nd, InsurerID iid, boolean email, Map<String, Object> pwdMap) {
        return decorated.generateOrderDocument(order, c, d, is2nd, iid, email, pwdMap);
    }

    @Override
    public void showClientOrderAccounting(ClientOrder order, Client c, boolean silent, ResultPanel resultPanel, boolean posteriorEvent, List<InsurerID> rejectedIidList, boolean noCache, boolean isEventAddition) {
        decorated.showClientOrderAccounting(order, c, silent, resultPanel, posteriorEvent, rejectedIidList, noCache, isEventAddition);
    }
    @Override
    public void showReturnOrderAccounting(ReturnOrder order, Client client, ResultPanel resultPanel, boolean posteriorEvent, InsurerID iid) {
        decorated.showReturnOrderAccounting(order, client, resultPanel, posteriorEvent, iid);
    }

    @Override
    public void showCreditDialog(Credit c, CreditReceiver client, ResultPanel resultPanel) {
        decorated.showCreditDialog(c, client, resultPanel);
    }

    @Override
    public void showClientPaymentDialog(ClientPayment payment, Client c, ResultPanel resultPanel) {
        decorated.showClientPaymentDialog(payment, c, resultPanel);
    }

    @Override
    public void showClientRefundDialog(ClientRefund refund, Client client, ResultPanel collectionResultPanel) {
        decorated.showClientRefundDialog(refund, client, collectionResultPanel);
    }

    @Override
    public void showTargetedClient(TargetedClientInformation targetedClientInformation) {
        decorated.showTargetedClient(targetedClientInformation);
    }

    @Override
    public void showMessageWithTitle(String propertyName, String action, ClientID id, String flag) {
        decorated.showMessageWithTitle(propertyName, action, id, flag);
    }

    @Override
    public void openInvoices() {
        decorated.openInvoices();
    }

    @Override
    public void showClientById(Long val) {
        decorated.showClientById(val);
    }

    @Override
    public void openPayments() {
        decorated.openPayments();
    }

    @Override
    public void openBankDeposits() {
        decorated.openBankDeposits();
    }

    @Override
    public void openCreditsPage() {
        decorated.openCreditsPage();
    }

    @Override
    public void showInsurerPaymentPage(InsurerID insurerID, long claimId) {
        decorated.showInsurerPaymentPage(insurerID, claimId);
    }

    @Override
    public void showComponent(Component component) {
        decorated.showComponent(component);
    }

    /**
     * Fallback for a ClientID paired with a second argument that fits no narrower two-argument
     * overload. A ResultPanel, a ResultCallback or a Set each bind to their own member, while
     * anything else, a String included, lands here.
     */
    @Override
    public void showClientIdWithObject(ClientID clientID, Object action) {
        decorated.showClientIdWithObject(clientID, action);
    }

    @Override
    public void showReportTemplateWithMap(ReportTemplate reportTemplate, Map reportParameters) {
        decorated.showReportTemplateWithMap(reportTemplate, reportParameters);
    }

    @Override
    public void showClientPatientForm(ReportTemplate reportTemplate, Client selectedClient, PatientForm editForm) {
        decorated.showClientPatientForm(reportTemplate, selectedClient, editForm);
    }

    @Override
    public void showFinancingRefundDialog(CreditReceiver receiver, ARTransaction arTxn, ClientPayment payment, boolean editMode, PropertyChangeListener propertyChangeListener, FinancingRefund refund, ResultCallback resultCallback) {
        decorated.showFinancingRefundDialog(receiver, arTxn, payment, editMode, propertyChangeListener, refund, resultCallback);
    }

    @Override
    public void showTargetedPayments(TargetedClientInformation targetedClientInformation) {
        decorated.showTargetedPayments(targetedClientInformation);
    }

    @Override
    public void showTargetedPaymentDetails(TargetedClientInformation selectedClient, Payment payment, ResultCallback resultCallback) {
        decorated.showTargetedPaymentDetails(selectedClient, payment,resultCallback);
    }

    @Override
    public void showPaymentPage(int days, ResultCallback resultCallback) {
        decorated.showPaymentPage(days,resultCallback);
    }

    @Override
    public void showBranch(Branch branch, ResultCallback resultCallback) {
        decorated.showBranch(branch,resultCallback);
    }

    @Override
    public void showTripPage(long branchID, boolean sortAlphabetically, ResultCallback resultCallback) {
        decorated.showTripPage(branchID,sortAlphabetically,resultCallback);
    }

    @Override
    public void showTrip(Trip trip, boolean considerFuture, ResultCallback resultCallback) {
        decorated.showTrip(trip,considerFuture,resultCallback);
    }

    @Override
    public void showTextPage(String text, Object additionalInformation, ResultCallback resultCallback, List<Long> datePicker) {
        decorated.showTextPage(text,additionalInformation,resultCallback,datePicker);
    }

    @Override
    public void showClientTarget(ClientID cid, ResultCallback resultCallback) {
        decorated.showClientTarget(cid,resultCallback);
    }

    @Override
    public void showLongClientOrder(long orderId, long itemId, ResultPanel resultPanel) {
        decorated.showLongClientOrder(orderId,itemId,resultPanel);
    }

    @Override
    public void showClientNotes(ClientID clientID, boolean isNewOrderRequest, boolean applyFeeLaterDate, boolean applyLOB, ResultPanel resultPanel) {
        decorated.showClientNotes(clientID,isNewOrderRequest,applyFeeLaterDate,applyLOB,resultPanel);
    }

    @Override
    public void showClientPanel(Client clientID, boolean isNewOrderRequest, ResultPanel resultPanel) {
        decorated.showClientPanel(clientID,isNewOrderRequest,resultPanel);
    }

    @Override
    public void showClientCallback(Client c, ResultCallback resultCallback) {
        decorated.showClientCallback(c,resultCallback);
    }

    @Override
    public void showReferralSourceHistory(ClientReferralSourceHistory clientReferralSourceHistory, ResultCallback resultCallback) {
        decorated.showReferralSourceHistory(clientReferralSourceHistory,resultCallback);
    }

    @Override
    public void showLongCallback(long historyId, ResultCallback resultCallback) {
        decorated.showLongCallback(historyId, resultCallback);
    }

    @Override
    public void showLongCallbackWithId(long taskId, long clientID, ResultCallback resultCallback) {
        decorated.showLongCallbackWithId(taskId,clientID,resultCallback);
    }

    @Override
    public void showClientIdPanel(ClientID clientID, ResultPanel resultPanel) {
        decorated.showClientIdPanel(clientID,resultPanel);
    }

    @Override
    public void showResultPanel(ResultPanel resultPanel) {
        decorated.showResultPanel(resultPanel);
    }

    @Override
    public void updateClientCallback(ClientID clientID, ResultCallback resultCallback) {
        decorated.updateClientCallback(clientID,resultCallback);
    }

    @Override
    public void showLongIntCallback(long shortName, int month, int year, ResultCallback resultCallback) {
        decorated.showLongIntCallback(shortName,month, year, resultCallback);
    }

    @Override
    public User getCurrentUser() {
        return decorated.getCurrentUser();
    }

    @Override
    public void showStockOrderDialog(StockOrder mo, long itemId, ResultPanel resultPanel) {
        decorated.showStockOrderDialog(mo,itemId,resultPanel);
    }

    @Override
    public void showHearingAidOrderDialog(ClientOrderID clientOrder, HearingAidID hearingAidID, boolean applyFeeLaterDate, boolean noCache, ResultPanel resultPanel) {
        decorated.showHearingAidOrderDialog(clientOrder,hearingAidID,applyFeeLaterDate,noCache,resultPanel);
    }

    @Override
    public void showReturnOrderPanel(ReturnOrderID oldReturnOrderID, Client c, boolean updateAlias, AccountingTemplate accountingTemplate) {
        decorated.showReturnOrderPanel(oldReturnOrderID, c, updateAlias, accountingTemplate);
    }

    @Override
    public void showHearingAidForClient(HearingAidID hearingAidID, Client client, boolean waitForResult) {
        decorated.showHearingAidForClient(hearingAidID,client,waitForResult);
    }

    @Override
    public void showGenericListItem(GenericListItem item, ResultCallback resultCallback) {
        decorated.showGenericListItem(item, resultCallback);
    }

    @Override
    public void showIntPage(int auditId, ResultCallback resultCallback) {
        decorated.showIntPage(auditId,resultCallback);
    }

    @Override
    public void deleteTargetedClient(TargetedClientInformation targetedClientInformation) {
        decorated.deleteTargetedClient(targetedClientInformation);
    }

    @Override
    public void showPhysicianDetails(Physician physician) {
        decorated.showPhysicianDetails(physician);
    }

    @Override
    public void closeTargetedClient(TargetedClientInformation targetedClientInformation) {
        decorated.closeTargetedClient(targetedClientInformation);
    }

    @Override
    public void showMergeTemplates(TargetedClientInformation[] clients, Long senderUserId, String senderEmail, MergeTemplate template, boolean mixBody) {
        decorated.showMergeTemplates(clients, senderUserId, senderEmail,template,mixBody);
    }

    @Override
    public void showMergeTemplateList(List<Pair<Long, MergeTemplate>> templateList, String mixType, boolean generatePrintout, List<MarketingCampaign> marketingCampaignList) {
        decorated.showMergeTemplateList(templateList, mixType, generatePrintout, marketingCampaignList);
    }

    @Override
    public void showFaxDialog(String subject, String message, FaxRecipient recipient, Client client, GenericDocument document, List<GenericDocument> additionalDocumentList, ResultCallback resultCallback) {
        decorated.showFaxDialog(subject,message,recipient,client,document,additionalDocumentList,resultCallback);
    }

    @Override
    public void showDocumentsForClient(List<GenericDocument> docList, ClientID clientID) {
        decorated.showDocumentsForClient(docList,clientID);
    }

    @Override
    public void showDocumentsForFax(List<GenericDocument> docList, ClientID clientID, FaxRecipient recipient) {
        decorated.showDocumentsForFax(docList,clientID,recipient);
    }

    @Override
    public void showFaxTransmission(FaxRecipient recipient, Client client, String subject, List<GenericDocument> documentList, byte[] faxContent, int pageCount, ResultCallback resultCallback) {
        decorated.showFaxTransmission(recipient,client,subject,documentList,faxContent,pageCount,resultCallback);
    }

    @Override
    public void showOutboundFax(OutboundFax outboundFax, ResultCallback resultCallback) {
        decorated.showOutboundFax(outboundFax,resultCallback);
    }

    @Override
    public void showDocumentsForEmail(List<GenericDocument> docList, ClientID clientID) {
        decorated.showDocumentsForEmail(docList,clientID);
    }

    @Override
    public void showDocumentsForEmailRecipient(List<GenericDocument> docList, ClientID clientID, EmailRecipient recipient) {
        decorated.showDocumentsForEmailRecipient(docList,clientID,recipient);
    }

    @Override
    public void showEmailDialog(String fileName, String clientName, EmailRecipient emailRecipient, GenericEmailRecipient genericEmailRecipient, List<MergeVariable> mergeVariableList, List<GenericDocument> additionalDocumentList, Client client, ResultCallback resultCallback) {
        decorated.showEmailDialog(fileName,clientName,emailRecipient,genericEmailRecipient,mergeVariableList,additionalDocumentList,client,resultCallback);
    }

    @Override
    public ByteArrayOutputStream getOutputStream() {
        return decorated.getOutputStream();
    }

    @Override
    public void showOutputStream() {
        decorated.showOutputStream();
    }

    @Override
    public JPanel createPreviewPanel(byte[] newDocument, boolean sort, boolean dispose, ResultCallback resultCallback) {
        return decorated.createPreviewPanel(newDocument, sort, dispose, resultCallback);
    }

    @Override
    public void showJournalEntryDetails() {
        decorated.showJournalEntryDetails();
    }

    @Override
    public void showJournalEntrySet(ClientJournalEntrySet set) {
        decorated.showJournalEntrySet(set);
    }

    @Override
    public void showRecallList(List<ClientRecallInformation> clientRecallList) {
        decorated.showRecallList(clientRecallList);
    }

    @Override
    public void showMessageForCallback(String text, ResultCallback resultCallback) {
        decorated.showMessageForCallback(text,resultCallback);
    }

    @Override
    public void showUserMessage(User user, String filePath, String password, String uuid, ResultCallback resultCallback) {
        decorated.showUserMessage(user,filePath,password,uuid,resultCallback);
    }

    @Override
    public void showClientDocument(ClientID cid) {
        decorated.showClientDocument(cid);
    }

    @Override
    public void showClientDocumentCallback(ClientID clientID, ResultCallback resultCallback) {
        decorated.showClientDocumentCallback(clientID,resultCallback);
    }

    @Override
    public void closeCurrentPage() {
        decorated.closeCurrentPage();
    }

    @Override
    public void showInsurerCallback(InsurerID insurerID, ResultCallback resultCallback) {
        decorated.showInsurerCallback(insurerID,resultCallback);
    }

    @Override
    public void showInsurerDetails(InsurerID insurerID, ResultCallback resultCallback) {
        decorated.showInsurerDetails(insurerID,resultCallback);
    }

    @Override
    public void showLongInsurerCallback(long orderId, ResultCallback resultCallback) {
        decorated.showLongInsurerCallback(orderId,resultCallback);
    }

    @Override
    public void showInsurerLong(InsurerID insurerID, long dateId, ResultCallback resultCallback) {
        decorated.showInsurerLong(insurerID,dateId,resultCallback);
    }

    @Override
    public void showInsurerTransactions(InsurerID insurerID, long processedDateId, int aid, List<InsurerDisplayableARTransaction> displayableARTransactionList, boolean insurerPayment, int displayMode, ResultCallback resultCallback) {
        decorated.showInsurerTransactions(insurerID,processedDateId,aid,displayableARTransactionList,insurerPayment,displayMode, resultCallback);
    }

    @Override
    public void showInsurerPayment(InsurerID insurerID, long processDateId, ResultCallback resultCallback) {
        decorated.showInsurerPayment(insurerID,processDateId,resultCallback);
    }

    @Override
    public void showInsurerCredit(InsurerID insurerID, long processedDateId, ResultCallback resultCallback) {
        decorated.showInsurerCredit(insurerID,processedDateId, resultCallback);
    }

    @Override
    public void showInsurerRefund(InsurerID insurerID, long processedDateId, ResultCallback resultCallback) {
        decorated.showInsurerRefund(insurerID,processedDateId, resultCallback);
    }

    @Override
    public void showInsurerMiscCredit(InsurerID insurerID, long processedDateId, ResultCallback resultCallback) {
        decorated.showInsurerMiscCredit(insurerID,processedDateId, resultCallback);
    }

    @Override
    public Map getNotificationMap() {
        return decorated.getNotificationMap();
    }

    @Override
    public EventInformation getClientEvent(ClientID cid) {
        return decorated.getClientEvent(cid);
    }

    @Override
    public ClientInformation getClientInformation(ClientID clientID) {
        return decorated.getClientInformation(clientID);
    }

    @Override
    public void showTargetedClientCallback(TargetedClientInformation targetedClientInformation, ResultCallback resultCallback) {
        decorated.showTargetedClientCallback(targetedClientInformation,resultCallback);
    }

    @Override
    public void showClientEdit(Client c, ResultCallback callback, boolean checkTripDate, boolean inPerson, boolean addDateChangeNote, String addDateChangeAction, boolean fullLoad) {
        decorated.showClientEdit(c,callback,checkTripDate,inPerson,addDateChangeNote,addDateChangeAction,fullLoad);
    }

    @Override
    public boolean confirmClientOrder(ClientOrder order, Client c, ResultPanel replacedResultPanel, ResultPanel newResultPanel, boolean endUserRequest) {
        return decorated.confirmClientOrder(order,c,replacedResultPanel,newResultPanel,endUserRequest);
    }

    @Override
    public void showClientJournalEntry(ClientJournalEntry entry, ResultCallback resultCallback) {
        decorated.showClientJournalEntry(entry,resultCallback);
    }

    @Override
    public void showClientEventList(Long clientId, Long assignmentTripId, boolean displayMode, ResultCallback resultCallback) {
        decorated.showClientEventList(clientId,assignmentTripId,displayMode, resultCallback);
    }

    @Override
    public void showClientEventDetails(ClientID cid, EventInformation eventInformation, List<Long> aids, List<Long> insurerPlanIds, ClientJournalEntry clientJournalEntry, ResultCallback resultCallback) {
        decorated.showClientEventDetails(cid,eventInformation,aids,insurerPlanIds,clientJournalEntry, resultCallback);
    }

    @Override
    public void showClientNoteDialog(ClientID cid, String note, Long noteId, ClientNoteDialog dialog) {
        decorated.showClientNoteDialog(cid,note,noteId,dialog);
    }

    @Override
    public void showClientAidDetails(ClientID clientID, ClientAid clientAid, AidStateTransition ast, String description, boolean force, User deliveredBy, boolean dontCheckWithManufacturer, List<ClientAid> return_ais, ResultPanel resultPanel) {
        decorated.showClientAidDetails(clientID,clientAid,ast,description,force,deliveredBy,dontCheckWithManufacturer,return_ais,resultPanel);
    }

    @Override
    public void showClientAidTransition(ClientID clientID, ClientAid clientAid, AidStateTransition ast, String description, Timestamp receivedTimestamp, String serialNumber, Date warrantyExpiryDate, Date lossAndDamageDate, BigDecimal mfrInvoiceAmount, int batterySize, String color, String notes, ResultCallback resultCallback) {
        decorated.showClientAidTransition(clientID,clientAid,ast,description,receivedTimestamp, serialNumber, warrantyExpiryDate,lossAndDamageDate, mfrInvoiceAmount,batterySize,color,notes,resultCallback);
    }

    @Override
    public void showAidOrders(String orderId, String accountingId, Client client, long manufacturerId, long tripId, Collection<AidOrder> aidOrders, ResultCallback resultCallback, ResultPanel resultPanel, boolean includeAll) {
        decorated.showAidOrders(orderId,accountingId,client,manufacturerId,tripId,aidOrders, resultCallback, resultPanel,includeAll);
    }

    @Override
    public void showManufacturerBill(long remakeStatusTimer, ManufacturerBill bill, Collection<AidOrder> aidOrderCollection, ResultCallback resultCallback, ResultPanel resultPanel, boolean isReship) {
        decorated.showManufacturerBill( remakeStatusTimer, bill, aidOrderCollection, resultCallback, resultPanel, isReship);
    }

    @Override
    public void showClientOrderDate(ClientOrderID orderID, Date invoiceDate, User u, ResultPanel resultPanel) {
        decorated.showClientOrderDate( orderID, invoiceDate, u, resultPanel);
    }

    @Override
    public void showClientAidCallback(ClientAid ca, ResultCallback resultCallback) {
        decorated.showClientAidCallback( ca,resultCallback);
    }

    @Override
    public void showClientAidCallbackReverse(ClientAid ca, ResultCallback resultCallback) {
        decorated.showClientAidCallbackReverse( ca,resultCallback);
    }

    @Override
    public void showClientOrderPanel(ClientOrder clientOrder, ResultPanel resultPanel) {
        decorated.showClientOrderPanel( clientOrder,resultPanel);
    }

    @Override
    public void showClientOrderPanelReverse(ClientOrder copy, ResultPanel resultPanel) {
        decorated.showClientOrderPanelReverse(copy,resultPanel);
    }

    @Override
    public void showClientAidPanel(ClientID clientID, ClientAid clientAid, ResultPanel resultPanel) {
        decorated.showClientAidPanel(clientID,clientAid,resultPanel);
    }

    @Override
    public void showInsurancePolicy(Client c, long processID, InsurancePolicy policy, boolean transactionCreated, ResultPanel resultPanel) {
        decorated.showInsurancePolicy( c,processID,policy,transactionCreated,resultPanel);
    }

    @Override
    public void showReturnOrderRefund(ReturnOrder oldReturnOrder, boolean closeAndSetActiveTab, Set toBeRemovedCoverageList, ClientOrder clientOrder, Client c, ResultPanel resultPanel) {
        decorated.showReturnOrderRefund( oldReturnOrder,closeAndSetActiveTab,toBeRemovedCoverageList,clientOrder,c,resultPanel);
    }

    @Override
    public void showReturnOrderCredit(ReturnOrder copy, boolean b, ClientOrder order, Client c, ResultPanel resultPanel) {
        decorated.showReturnOrderCredit( copy,b,order,c,resultPanel);
    }

    @Override
    public void showReturnOrderSet(ReturnOrder returnOrder, boolean closeAndSetActiveTab, Set toBeRemovedCoverageList, ResultPanel resultPanel) {
        decorated.showReturnOrderSet( returnOrder,closeAndSetActiveTab, toBeRemovedCoverageList,resultPanel);
    }

    @Override
    public void showTripReturn(Client c, Trip trip, ReturnOrder returnOrder, boolean editTemplateOnly, Set toBeRemovedList, ResultPanel resultPanel) {
        decorated.showTripReturn( c,trip,returnOrder,editTemplateOnly,toBeRemovedList,resultPanel);
    }

    @Override
    public void showTripNewReturns(Client c, Trip trip, List<NewAidReturn> copiedReturn, Timestamp returnDate, ResultPanel resultPanel) {
        decorated.showTripNewReturns( c,trip,copiedReturn,returnDate,resultPanel);
    }

    @Override
    public void showClientOrderClient(ClientOrder order, Client c) {
        decorated.showClientOrderClient(order,c);
    }

    @Override
    public void showAlternateContact(Client client, AlternateContact alternateContact, boolean updateExisting, ResultPanel resultPanel) {
        decorated.showAlternateContact( client,alternateContact, updateExisting,resultPanel);
    }

    @Override
    public void showClientAccountingTemplate(ClientID clientID, AccountingTemplate accountingTemplate, ResultPanel resultPanel) {
        decorated.showClientAccountingTemplate( clientID,accountingTemplate,resultPanel);
    }

    @Override
    public void showHearingAidModels(List<HearingAidModel> hearingAidModelList, ResultCallback resultCallback) {
        decorated.showHearingAidModels( hearingAidModelList,resultCallback);
    }

    @Override
    public void showSaleables(List<Saleable> saleableList, boolean enableAging, boolean lastInList, boolean isProcedure, ResultCallback resultCallback) {
        decorated.showSaleables( saleableList,enableAging,lastInList,isProcedure,resultCallback);
    }

    @Override
    public void showInsurerHearingAidCoverages(List<InsurerHearingAidModelCoverage> insurerHearingAidModelCoverageList, boolean globalSave, ResultCallback resultCallback) {
        decorated.showInsurerHearingAidCoverages( insurerHearingAidModelCoverageList,globalSave,resultCallback);
    }

    @Override
    public void showSaleableCoverage(Saleable selectedSaleable, InsurerSaleableCoverage insurerSaleableCoverage, ResultCallback resultCallback) {
        decorated.showSaleableCoverage( selectedSaleable,insurerSaleableCoverage,resultCallback);
    }

    @Override
    public void updateSaleableCoverage(Saleable selectedSaleable, InsurerSaleableCoverage insurerSaleableCoverage, ResultCallback resultCallback) {
        decorated.updateSaleableCoverage( selectedSaleable,insurerSaleableCoverage,resultCallback);
    }

    @Override
    public void replaceSaleableCoverage(Saleable selectedSaleable, InsurerSaleableCoverage insurerSaleableCoverage, ResultCallback resultCallback) {
        decorated.replaceSaleableCoverage( selectedSaleable,insurerSaleableCoverage,resultCallback);
    }

    @Override
    public void showHearingAidModel(HearingAidModel selectedModel, ResultCallback resultCallback) {
        decorated.showHearingAidModel( selectedModel,resultCallback);
    }

    @Override
    public void showGenericListItemWithItems(GenericListItem item, ResultCallback resultCallback, Collection tabs) {
        decorated.showGenericListItemWithItems( item,resultCallback,tabs);
    }

    @Override
    public void showGenericListItemEditor(GenericListItem listItem, GenericListItemEditingPanel genericListItemEditingPanel) {
        decorated.showGenericListItemEditor( listItem,genericListItemEditingPanel);
    }

    @Override
    public void showCampaignStrings(String errorMessage, MarketingCampaign selectedCampaign, List<String> emailAddressList, ResultCallback resultCallback) {
        decorated.showCampaignStrings( errorMessage,selectedCampaign,emailAddressList,resultCallback);
    }

    @Override
    public void showGenericListItemSet(GenericListItem selectedClientGroup, Set removals, ResultCallback resultCallback) {
        decorated.showGenericListItemSet( selectedClientGroup,removals,resultCallback);
    }

    @Override
    public void showClientGroupingClients(ClientID clientID, Set<ClientGroupingClient> removals, boolean groupBySalesTax, String notificationText, ResultCallback resultCallback) {
        decorated.showClientGroupingClients( clientID,removals,groupBySalesTax,notificationText,resultCallback);
    }

    @Override
    public void showClientTypeGroupingClients(ClientID clientID, Set<ClientTypeGroupingClient> removals, ResultCallback resultCallback, boolean b, String groupedItemNumericDisplay) {
        decorated.showClientTypeGroupingClients( clientID,removals,resultCallback, b,groupedItemNumericDisplay);
    }

    @Override
    public void showIntSet(Set<Integer> marketingCampaignStatus, ResultCallback resultCallback, boolean validate) {
        decorated.showIntSet( marketingCampaignStatus,resultCallback,validate);
    }

    @Override
    public void showHearingLossType(HearingLossType selectedHearingLoss, AudiogramShape curve, User powerUser, ResultCallback resultCallback) {
        decorated.showHearingLossType( selectedHearingLoss,curve,powerUser,resultCallback);
    }

    @Override
    public String getAudiologyStatusText(ClientAudiologyStatus clientAudiologyStatus) {
        return decorated.getAudiologyStatusText( clientAudiologyStatus);
    }

    @Override
    public boolean isAudiologyStatusVisible(ClientAudiologyStatus clientAudiologyStatus) {
        return decorated.isAudiologyStatusVisible( clientAudiologyStatus);
    }

    @Override
    public void showClientAudiologyStatus(Client client, ClientAudiologyStatus clientAudiologyStatus, ResultCallback resultCallback, boolean doSaveDemographics) {
        decorated.showClientAudiologyStatus( client,clientAudiologyStatus,resultCallback,doSaveDemographics);
    }

    @Override
    public void showAudiologyStatus(ClientAudiologyStatus clientAudiologyStatus, boolean doSaveDemographics, ResultCallback resultCallback) {
        decorated.showAudiologyStatus( clientAudiologyStatus,doSaveDemographics,resultCallback);
    }

    @Override
    public void showAudiologyStatusCallback(ClientAudiologyStatus clientAudiologyStatus, ResultCallback resultCallback) {
        decorated.showAudiologyStatusCallback( clientAudiologyStatus,resultCallback);
    }

    @Override
    public void showFinancingPayment(Client client, ClientOrder order, ClientPayment payment, FinancingPayment financingPayment, ResultCallback resultCallback) {
        decorated.showFinancingPayment( client,order,payment,financingPayment,resultCallback);
    }

    @Override
    public void showPaymentLongCallback(long clientID, long clientOrderID, ResultCallback resultCallback) {
        decorated.showPaymentLongCallback( clientID,clientOrderID,resultCallback);
    }

    @Override
    public void showClientPaymentById(long clientOrderID, ResultCallback resultCallback) {
        decorated.showClientPaymentById( clientOrderID,resultCallback);
    }

    @Override
    public void showPaymentApplication(ClientPayment payment, ClientOrder order, BigDecimal processedPrice, ResultCallback resultCallback) {
        decorated.showPaymentApplication( payment,order,processedPrice,resultCallback);
    }

    @Override
    public void showPaymentApplications(ClientPayment payment, List<PaymentApplication> finalList, ResultCallback resultCallback) {
        decorated.showPaymentApplications( payment,finalList,resultCallback);
    }

    @Override
    public void showPaymentApplicationsOptional(ClientPayment payment, List<PaymentApplication> finalList, boolean b, ResultCallback resultCallback) {
        decorated.showPaymentApplicationsOptional( payment,finalList,b,resultCallback);
    }

    @Override
    public void showInsurerPaymentApplications(InsurerPayment payment, List<InsurerPaymentApplication> finalList, ResultCallback resultCallback) {
        decorated.showInsurerPaymentApplications( payment,finalList,resultCallback);
    }

    @Override
    public void showInsurerPaymentCoverage(InsurerPayment payment, InsurerOrderCoverage iid, BigDecimal processedPrice, ResultCallback resultCallback) {
        decorated.showInsurerPaymentCoverage( payment,iid,processedPrice,resultCallback);
    }

    @Override
    public void showInsurerPaymentApplicationsOptional(InsurerPayment payment, List<InsurerPaymentApplication> finalList, boolean b, ResultCallback resultCallback) {
        decorated.showInsurerPaymentApplicationsOptional( payment,finalList,b,resultCallback);
    }

    @Override
    public void showBySearchString(String eventName, ResultCallback resultCallback) {
        decorated.showBySearchString( eventName,resultCallback);
    }

    @Override
    public void showRecallListCallback(List<ClientRecallInformation> clientRecallInformationList, ResultCallback resultCallback) {
        decorated.showRecallListCallback(clientRecallInformationList, resultCallback);
    }

    @Override
    public void showRecallFilter(ResultCallback resultCallback, Integer waitForResultCallback, Integer recall, long distributionChannelGroupResurveyDateId, long distributionChannelGroupNotReplyId, long replyNotActionedId, long replyException01ActionId, String resurveyDate, String lastSooYouBackInti, boolean safeMode) {
        decorated.showRecallFilter(resultCallback, waitForResultCallback, recall, distributionChannelGroupResurveyDateId, distributionChannelGroupNotReplyId, replyNotActionedId, replyException01ActionId, resurveyDate, lastSooYouBackInti, safeMode);
    }

    @Override
    public void showRecallCallback(ResultCallback resultCallback, long rid) {
        decorated.showRecallCallback( resultCallback, rid);
    }

    @Override
    public void showRecallCallbackOnly(ResultCallback resultCallback) {
        decorated.showRecallCallbackOnly(resultCallback);
    }

    @Override
    public void showRecallListFiltered(List<ClientRecallInformation> clientRecallInformationList, ResultCallback resultCallback) {
        decorated.showRecallListFiltered(clientRecallInformationList, resultCallback);
    }

    @Override
    public void updateRecallList(List<ClientRecallInformation> clientRecallInformationList, ResultCallback resultCallback) {
        decorated.updateRecallList(clientRecallInformationList, resultCallback);
    }

    @Override
    public void saveRecallList(List<ClientRecallInformation> clientRecallInformationList, ResultCallback resultCallback) {
        decorated.saveRecallList(clientRecallInformationList, resultCallback);
    }

    @Override
    public void removeRecallList(List<ClientRecallInformation> clientRecallInformationList, ResultCallback resultCallback) {
        decorated.removeRecallList(clientRecallInformationList, resultCallback);
    }

    @Override
    public void showRecallStatusCallback(ResultCallback resultCallback) {
        decorated.showRecallStatusCallback(resultCallback);
    }

    @Override
    public void showRecallSecondCallback(ResultCallback resultCallback) {
        decorated.showRecallSecondCallback(resultCallback);
    }

    @Override
    public void showPricingUpdateItems(List<PricingUpdateItem> notApprovedList, ResultCallback resultCallback) {
        decorated.showPricingUpdateItems( notApprovedList,resultCallback);
    }

    @Override
    public void showPricingUpdate(PricingUpdate pu, boolean approve, ResultCallback resultCallback) {
        decorated.showPricingUpdate( pu, approve, resultCallback);
    }

    @Override
    public void showPricingUpdateList(List<PricingUpdate> pricingUpdateList, ResultCallback resultCallback) {
        decorated.showPricingUpdateList( pricingUpdateList, resultCallback);
    }

    @Override
    public void showPricingUpdateListByIndex(List<PricingUpdate> selectedPricingUpdateList, int pricingUpdateListRefreshPolicy, ResultCallback resultCallback) {
        decorated.showPricingUpdateListByIndex(selectedPricingUpdateList, pricingUpdateListRefreshPolicy, resultCallback);
    }

    @Override
    public void showCorrespondence(TargetedClientInformation[] targetedClients, Person recipient, Object template, CorrespondenceBody correspondenceBody, User signer, Long campaignId, Map<String, Object> parameters, String mergeKey, boolean generatePrintout) {
        decorated.showCorrespondence(targetedClients, recipient, template, correspondenceBody, signer, campaignId, parameters, mergeKey, generatePrintout);
    }

    @Override
    public void showInsurerInvoices(InsurerID insurerID, List<Invoice> invoiceList, ResultCallback resultCallback) {
        decorated.showInsurerInvoices( insurerID, invoiceList, resultCallback);
    }

    @Override
    public void showWsibClaims(List<WSIBClaim> claimList, ResultCallback resultCallback) {
        decorated.showWsibClaims( claimList, resultCallback);
    }

    @Override
    public void showWsibClaim(WSIBClaim claim, InsurerID claimInsurer, ResultCallback resultCallback) {
        decorated.showWsibClaim( claim, claimInsurer, resultCallback);
    }

    @Override
    public void showInsurerInvoicesOptional(InsurerID oid, List<Invoice> invoiceList, ResultCallback resultCallback) {
        decorated.showInsurerInvoicesOptional( oid, invoiceList, resultCallback);
    }

    @Override
    public void showBankDeposit(BankDeposit bankDeposit, ResultCallback resultCallback) {
        decorated.showBankDeposit( bankDeposit, resultCallback);
    }

    @Override
    public void showListCallback(List list, ResultCallback resultCallback) {
        decorated.showListCallback( list, resultCallback);
    }

    @Override
    public void showInsurerPaymentCoverages(long insurerPaymentID, InsurerPayment selectedPayment, List<InsurerOrderCoverage> finalList, ResultCallback resultCallback) {
        decorated.showInsurerPaymentCoverages( insurerPaymentID, selectedPayment, finalList, resultCallback);
    }

    @Override
    public void showInsurerCallbackById(InsurerID iid, ResultCallback resultCallback) {
        decorated.showInsurerCallbackById( iid, resultCallback);
    }

    @Override
    public void showLongCallbackOnly(long orderID, ResultCallback resultCallback) {
        decorated.showLongCallbackOnly( orderID, resultCallback);
    }

    @Override
    public void showBankDeposits(List<BankDeposit> reviewList, ResultCallback resultCallback) {
        decorated.showBankDeposits( reviewList, resultCallback);
    }

    @Override
    public void deleteClientPayment(ClientPayment paymentToRemove, ResultCallback resultCallback) {
        decorated.deleteClientPayment( paymentToRemove, resultCallback);
    }

    @Override
    public void showInsurerPaymentCallback(InsurerPayment paymentToRemove, ResultCallback resultCallback) {
        decorated.showInsurerPaymentCallback( paymentToRemove, resultCallback);
    }

    @Override
    public void showClientCreditCallback(ClientCredit creditToRemove, ResultCallback resultCallback) {
        decorated.showClientCreditCallback( creditToRemove, resultCallback);
    }

    @Override
    public void showInsurerCreditCallback(InsurerCredit creditToRemove, ResultCallback resultCallback) {
        decorated.showInsurerCreditCallback( creditToRemove, resultCallback);
    }

    @Override
    public void showClientPaymentInvoices(ClientPayment payment, String type, List<InvoicePaymentApplication> finalList, long l, ResultCallback resultCallback) {
        decorated.showClientPaymentInvoices( payment, type, finalList, l, resultCallback);
    }

    @Override
    public void showInsurerPaymentInvoices(InsurerPayment payment, List<InvoicePaymentApplication> finalList, ResultCallback resultCallback) {
        decorated.showInsurerPaymentInvoices( payment, finalList, resultCallback);
    }

    @Override
    public void showClientOrderIdCallback(ClientOrderID clientOrderID, ResultCallback resultCallback) {
        decorated.showClientOrderIdCallback( clientOrderID, resultCallback);
    }

    @Override
    public void showClientAidCallbackBoolean(ClientAid clientAid, boolean processOnHold, boolean b, ResultCallback resultCallback) {
        decorated.showClientAidCallbackBoolean( clientAid,processOnHold, b, resultCallback);
    }

    @Override
    public void showClientAidUserTransition(ClientAid ca, AidStateTransition ast, ClientID cid, UserID uid, ResultCallback resultCallback) {
        decorated.showClientAidUserTransition( ca,ast, cid, uid, resultCallback);
    }

    @Override
    public void showClientAidIndexedTransition(ClientAid ca, int discardCode, AidStateTransition ast, ClientID cid, UserID uid, ResultCallback resultCallback) {
        decorated.showClientAidIndexedTransition( ca,discardCode, ast, cid, uid, resultCallback);
    }

    @Override
    public void showReturnOrderCallback(ReturnOrder mo, ResultCallback callback) {
        decorated.showReturnOrderCallback( mo, callback);
    }

    @Override
    public void showClientOrderCallback(ClientOrder mo, ResultCallback callback) {
        decorated.showClientOrderCallback( mo, callback);
    }

    @Override
    public void showClientAidCallbackOnly(ClientID cid, ClientAid clientAid, ResultCallback callback) {
        decorated.showClientAidCallbackOnly( cid, clientAid, callback);
    }

    @Override
    public void showReturnOrderPanelSet(ReturnOrder returnOrder, ResultPanel resultPanel, Set coverageList) {
        decorated.showReturnOrderPanelSet(returnOrder, resultPanel, coverageList);
    }

    @Override
    public void setLongBoolean(long orderID, boolean skipSMSNotification, ResultCallback resultCallback) {
        decorated.setLongBoolean(orderID, skipSMSNotification, resultCallback);
    }

    @Override
    public void showReturnOrderCreditList(ReturnOrder returnOrder, List<ReturnOrderCreditApplication> finalList, List<Refund> refundCreditList, ResultCallback resultCallback) {
        decorated.showReturnOrderCreditList(returnOrder, finalList, refundCreditList, resultCallback);
    }

    @Override
    public void showInvoiceCreditApplications(Invoice insurerInvoice, List<InsurerPaymentCreditApplication> finalList, ResultCallback resultCallback) {
        decorated.showInvoiceCreditApplications(insurerInvoice, finalList, resultCallback);
    }

    @Override
    public void showInsurerMiscCreditApplications(InsurerMiscCredit credit, List<InsurerPaymentApplication> variableList, ResultCallback resultCallback) {
        decorated.showInsurerMiscCreditApplications(credit, variableList, resultCallback);
    }

    @Override
    public void showInsurerReturnCredit(InsurerReturnCredit credit, ReturnOrderInsurerCreditApplication inref, ResultCallback resultCallback) {
        decorated.showInsurerReturnCredit(credit, inref, resultCallback);
    }

    @Override
    public void showInsurerReturnCreditList(InsurerID insurerID, ReturnOrder ref, List<ReturnOrderCreditApplication> finalList, List<Refund> cashRefunds, ResultCallback resultCallback) {
        decorated.showInsurerReturnCreditList(insurerID, ref, finalList, cashRefunds, resultCallback);
    }

    @Override
    public void showClientReturnRefund(Client client, ReturnOrder ref, ClientOrder corder, BigDecimal m, ResultCallback resultCallback) {
        decorated.showClientReturnRefund(client, ref, corder, m, resultCallback);
    }

    @Override
    public void showCreditRefund(CreditReceiver entityReceivingMoney, Refund r, String actionInitiatedCashRefund, ARTransaction arTransaction, Payment selectedPayment, FinancingRefund refund, boolean handleFinancingErrorAndContinue, ResultCallback resultCallback) {
        decorated.showCreditRefund(entityReceivingMoney, r, actionInitiatedCashRefund, arTransaction, selectedPayment, refund, handleFinancingErrorAndContinue, resultCallback);
    }

    @Override
    public void showClientRefundCallback(ClientRefund selectedRefund, ResultCallback resultCallback) {
        decorated.showClientRefundCallback(selectedRefund, resultCallback);
    }

    @Override
    public void showInsurerRefundCallback(InsurerRefund insurerRefund, ResultCallback resultCallback) {
        decorated.showInsurerRefundCallback(insurerRefund, resultCallback);
    }

    @Override
    public void showClientArJournalEntry(ClientARJournalEntry entry, ResultCallback resultCallback) {
        decorated.showClientArJournalEntry(entry, resultCallback);
    }

    @Override
    public void showClientIdCallback(ClientID cid, ResultCallback resultCallback) {
        decorated.showClientIdCallback(cid, resultCallback);
    }

    @Override
    public void showInsurerARTransaction(InsurerID iid, ARTransaction t, ResultCallback resultCallback) {
        decorated.showInsurerARTransaction(iid, t, resultCallback);
    }

    @Override
    public void showLongARCallback(long clientID, ResultCallback resultCallback) {
        decorated.showLongARCallback(clientID, resultCallback);
    }

    @Override
    public void showInsurerIdCallback(InsurerID iid, ResultCallback resultCallback) {
        decorated.showInsurerIdCallback(iid, resultCallback);
    }

    @Override
    public TargetedClientInformation getTargetedClient() {
        return decorated.getTargetedClient();
    }

    @Override
    public Set<TargetedClientInformation> getTargetedClients() {
        return decorated.getTargetedClients();
    }

    @Override
    public void showTargetedClientDetails(TargetedClientInformation cid) {
        decorated.showTargetedClientDetails(cid);
    }

    @Override
    public Physician getPhysician() {
        return decorated.getPhysician();
    }

    @Override
    public ReferralSource getReferralSource() {
        return decorated.getReferralSource();
    }

    @Override
    public void setPhysician(Physician physician) {
        decorated.setPhysician(physician);
    }

    @Override
    public void setReferralSource(ReferralSource referralSource) {
        decorated.setReferralSource(referralSource);
    }

    /**
     * This is the only single-argument dispatch that takes a List, so any List reaches it whatever
     * its element type; no element check happens on the way.
     */
    @Override
    public void showList(List pendingItems) {
        decorated.showList(pendingItems);
    }

    @Override
    public List getList() {
        return decorated.getList();
    }

    @Override
    public void setTrip(Trip trip) {
        decorated.setTrip(trip);
    }

    @Override
    public Trip getTrip() {
        return decorated.getTrip();
    }

    @Override
    public void showPageCallback(ResultCallback resultCallback) {
        decorated.showPageCallback(resultCallback);
    }

    @Override
    public void showGenericListItemPair(GenericListItem newFunding, GenericListItem oldFunding, ResultCallback resultCallback) {
        decorated.showGenericListItemPair( newFunding, oldFunding, resultCallback);
    }

    @Override
    public ReferrerType getReferrerType() {
        return decorated.getReferrerType();
    }

    @Override
    public void setReferrerType(ReferrerType referrerType) {
        decorated.setReferrerType(referrerType);
    }

    @Override
    public void showInsurerBoolean(InsurerID insurerID, boolean issuedCredits, ResultCallback resultCallback) {
        decorated.showInsurerBoolean(insurerID, issuedCredits, resultCallback);
    }

    @Override
    public void showInsurerPaymentCallbackOnly(InsurerPayment selectedPayment, ResultCallback resultCallback) {
        decorated.showInsurerPaymentCallbackOnly(selectedPayment, resultCallback);
    }

    @Override
    public void showInsurerIdPage(InsurerID oid, ResultCallback resultCallback) {
        decorated.showInsurerIdPage(oid, resultCallback);
    }

    @Override
    public void showClientOrderForClient(ClientOrder clientOrder, Client client) {
        decorated.showClientOrderForClient(clientOrder, client);
    }

    @Override
    public void showRecallInformation(ClientRecallInformation clientRecallInformation, ResultCallback resultCallback) {
        decorated.showRecallInformation(clientRecallInformation, resultCallback);
    }

    @Override
    public void showClientIdPage(ClientID clientID, ResultCallback resultCallback) {
        decorated.showClientIdPage(clientID, resultCallback);
    }

    @Override
    public void showLongPair(long clientID, long orderID, ResultCallback resultCallback) {
        decorated.showLongPair(clientID, orderID, resultCallback);
    }

    @Override
    public void showClientALD(ClientID cid, ClientALD aid, ResultCallback resultCallback) {
        decorated.showClientALD(cid, aid, resultCallback);
    }

    @Override
    public void showClientALDList(ClientID cid, List<ClientALD> finalALDList, ResultCallback resultCallback) {
        decorated.showClientALDList(cid, finalALDList, resultCallback);
    }

    /**
     * A long or Long item id binds here. An int or Integer binds to the int overload, because int
     * is the narrower match.
     */
    @Override
    public void showClientALDLong(ClientALD aid, long itemId, ResultCallback resultCallback) {
        decorated.showClientALDLong(aid, itemId, resultCallback);
    }

    /**
     * An int binds here, and so does an Integer after unboxing, since int is more specific than
     * long. A long or Long goes to the long overload.
     */
    @Override
    public void showClientALDInt(ClientALD aid, int itemId, ResultCallback resultCallback) {
        decorated.showClientALDInt(aid, itemId, resultCallback);
    }

    @Override
    public void showSaleableTripPricing(Saleable o, SaleableTripPricing pricing, ResultCallback resultCallback) {
        decorated.showSaleableTripPricing(o, pricing, resultCallback);
    }

    @Override
    public void updateSaleableTripPricing(Saleable saleable, SaleableTripPricing pricing, ResultCallback resultCallback) {
        decorated.updateSaleableTripPricing(saleable, pricing, resultCallback);
    }

    @Override
    public void replaceSaleableTripPricing(Saleable saleable, SaleableTripPricing pricing, ResultCallback resultCallback) {
        decorated.replaceSaleableTripPricing(saleable, pricing, resultCallback);
    }

    @Override
    public void showCreditWithLong(Credit credit, CreditReceiver entityReceivingMoney, Long assignClaimToOrderID, ResultCallback resultCallback) {
        decorated.showCreditWithLong(credit, entityReceivingMoney, assignClaimToOrderID, resultCallback);
    }

    @Override
    public void showCreditWithOrder(Credit credit, CreditReceiver entityReceivingMoney, ClientOrder oldWorkOrder) {
        decorated.showCreditWithOrder(credit, entityReceivingMoney, oldWorkOrder);
    }

    @Override
    public void showCreditOrderCallback(ClientOrderID orderID, CreditReceiver entityReceivingMoney, ResultCallback resultCallback) {
        decorated.showCreditOrderCallback(orderID, entityReceivingMoney, resultCallback);
    }

    @Override
    public void loadOpenInvoicesToApply(long targetClientID, ResultCallback resultCallback) {
        decorated.loadOpenInvoicesToApply(targetClientID, resultCallback);
    }

    @Override
    public void showManufacturerStockAids(ManufacturerBill b, List<StockAid> finalList, List<NewAidOrder> aidOrders, ResultCallback resultCallback) {
        decorated.showManufacturerStockAids(b, finalList, aidOrders, resultCallback);
    }

    @Override
    public void showClientAidStateBill(ClientID clientID, ClientAid clientAid, AidStateTransition ast, ManufacturerBill bill, boolean makeNew, ResultPanel resultPanel) {
        decorated.showClientAidStateBill(clientID, clientAid, ast, bill, makeNew, resultPanel);
    }

    @Override
    public void showBooleanCallback(Object remakeStatusTimer, boolean fullClientInitialization, boolean requiresRefresh, ResultCallback resultCallback) {
        decorated.showBooleanCallback(remakeStatusTimer, fullClientInitialization, requiresRefresh, resultCallback);
    }

    @Override
    public void showClientOrderPage(Client client, ClientOrder clientOrder, ResultCallback resultCallback) {
        decorated.showClientOrderPage(client, clientOrder, resultCallback);
    }

    @Override
    public void showClientOrderCallbackOnly(ClientOrder orderToCopy, ResultCallback resultCallback) {
        decorated.showClientOrderCallbackOnly(orderToCopy, resultCallback);
    }

    @Override
    public void showManufacturerRepairPricing(ManufacturerRepairPricing pricingList, ResultCallback resultCallback, boolean legacy) {
        decorated.showManufacturerRepairPricing(pricingList, resultCallback, legacy);
    }

    @Override
    public void showRepair(Repair newRepairType, boolean legacyPricing, ResultCallback callback) {
        decorated.showRepair(newRepairType, legacyPricing, callback);
    }

    @Override
    public void showRepairPage(ResultCallback resultCallback) {
        decorated.showRepairPage(resultCallback);
    }

    @Override
    public void showRepairType(RepairType newReturnContext, ResultCallback resultCallback, boolean set) {
        decorated.showRepairType(newReturnContext, resultCallback, set);
    }

    @Override
    public void updateRepairType(RepairType repairType, ResultCallback resultCallback, boolean removeOrderAfter) {
        decorated.updateRepairType(repairType, resultCallback, removeOrderAfter);
    }

    @Override
    public void showRepairPageAlt(ResultCallback resultCallback) {
        decorated.showRepairPageAlt(resultCallback);
    }

    @Override
    public void showRepairReason(RepairReason newReason, ResultCallback resultCallback) {
        decorated.showRepairReason(newReason, resultCallback);
    }

    @Override
    public void showRepairReasonPage(ResultCallback resultCallback) {
        decorated.showRepairReasonPage(resultCallback);
    }

    @Override
    public void showDiscountReason(DiscountReason newReason, ResultCallback resultCallback) {
        decorated.showDiscountReason(newReason, resultCallback);
    }

    @Override
    public void updateDiscountReason(DiscountReason dr, ResultCallback callback) {
        decorated.updateDiscountReason(dr, callback);
    }

    @Override
    public void showDiscountReasonPage(ResultCallback resultCallback) {
        decorated.showDiscountReasonPage(resultCallback);
    }

    @Override
    public void showRecallType(RecallType recallType, ResultCallback resultCallback) {
        decorated.showRecallType(recallType, resultCallback);
    }

    @Override
    public void updateRecallType(RecallType recallType, ResultCallback resultCallback) {
        decorated.updateRecallType(recallType, resultCallback);
    }

    @Override
    public void showRecallTypePage(ResultCallback resultCallback) {
        decorated.showRecallTypePage(resultCallback);
    }

    @Override
    public void showRecallStatus(RecallStatus recallStatus, ResultCallback resultCallback) {
        decorated.showRecallStatus(recallStatus, resultCallback);
    }

    @Override
    public void showRecallStatusPage(ResultCallback resultCallback) {
        decorated.showRecallStatusPage(resultCallback);
    }

    @Override
    public void showClientTypeGrouping(ClientTypeGrouping newClientTypeGrouping, ResultCallback resultCallback) {
        decorated.showClientTypeGrouping(newClientTypeGrouping, resultCallback);
    }

    @Override
    public void updateClientTypeGrouping(ClientTypeGrouping ctg, ResultCallback resultCallback) {
        decorated.updateClientTypeGrouping(ctg, resultCallback);
    }

    @Override
    public void showClientTypeGroupingPage(ResultCallback resultCallback) {
        decorated.showClientTypeGroupingPage(resultCallback);
    }

    @Override
    public void showClientJournalEntryType(ClientJournalEntryType entryType, ResultCallback resultCallback) {
        decorated.showClientJournalEntryType(entryType, resultCallback);
    }

    @Override
    public void updateClientJournalEntryType(ClientJournalEntryType selectedType, ResultCallback resultCallback) {
        decorated.updateClientJournalEntryType(selectedType, resultCallback);
    }

    @Override
    public void showClientJournalEntryTypePage(ResultCallback resultCallback) {
        decorated.showClientJournalEntryTypePage(resultCallback);
    }

    @Override
    public void showNoteType(NoteType noteType, ResultCallback resultCallback) {
        decorated.showNoteType(noteType, resultCallback);
    }

    @Override
    public void updateNoteType(NoteType noteType, ResultCallback callback) {
        decorated.updateNoteType(noteType, callback);
    }

    @Override
    public void showNoteTypePage(ResultCallback resultCallback) {
        decorated.showNoteTypePage(resultCallback);
    }

    @Override
    public void showAudiometer(Audiometer audiometer, ResultCallback resultCallback) {
        decorated.showAudiometer(audiometer, resultCallback);
    }

    @Override
    public void showAudiometerPage(ResultCallback resultCallback) {
        decorated.showAudiometerPage(resultCallback);
    }

    @Override
    public void showDocumentCategory(DocumentCategory category, ResultCallback resultCallback) {
        decorated.showDocumentCategory(category, resultCallback);
    }

    @Override
    public void showDocumentCategoryPage(ResultCallback resultCallback) {
        decorated.showDocumentCategoryPage(resultCallback);
    }

    @Override
    public void showDocumentWorkflowStatus(DocumentWorkflowStatus selectedType, ResultCallback resultCallback) {
        decorated.showDocumentWorkflowStatus(selectedType, resultCallback);
    }

    @Override
    public void updateDocumentWorkflowStatus(DocumentWorkflowStatus type, ResultCallback resultCallback) {
        decorated.updateDocumentWorkflowStatus(type, resultCallback);
    }

    @Override
    public void showDocumentWorkflowStatusPage(ResultCallback resultCallback) {
        decorated.showDocumentWorkflowStatusPage(resultCallback);
    }

    @Override
    public void showServicePlan(ServicePlan servicePlan, ResultCallback resultCallback) {
        decorated.showServicePlan(servicePlan, resultCallback);
    }

    @Override
    public void updateServicePlan(ServicePlan servicePlan, ResultCallback callback) {
        decorated.updateServicePlan(servicePlan, callback);
    }

    @Override
    public void showInsurerOrderCoverages(List<InsurerOrderCoverage> currentList, ResultCallback resultCallback) {
        decorated.showInsurerOrderCoverages(currentList, resultCallback);
    }

    @Override
    public void showTargetedClientCoverage(TargetedClientInformation tci, ResultCallback resultCallback) {
        decorated.showTargetedClientCoverage(tci, resultCallback);
    }

    @Override
    public void showInsurer(Insurer selectedInsurer, ResultCallback resultCallback) {
        decorated.showInsurer(selectedInsurer, resultCallback);
    }

    @Override
    public void showInsurerDate(long clientOrderID, InsurerID insurerID, DateTime statusDate, ResultCallback resultCallback) {
        decorated.showInsurerDate(clientOrderID, insurerID, statusDate, resultCallback);
    }

    @Override
    public void showInsurerText(long clientOrderID, InsurerID insurerID, String voucherID, ResultCallback resultCallback) {
        decorated.showInsurerText(clientOrderID, insurerID, voucherID, resultCallback);
    }

    @Override
    public void showInsurerPage(ResultCallback resultCallback) {
        decorated.showInsurerPage(resultCallback);
    }

    @Override
    public void showSchedulingLocation(SchedulingLocation selectedLocation, ResultCallback resultCallback) {
        decorated.showSchedulingLocation(selectedLocation, resultCallback);
    }

    @Override
    public void showSchedulingLocationPage(ResultCallback resultCallback) {
        decorated.showSchedulingLocationPage(resultCallback);
    }

    @Override
    public void showSchedulingEventType(SchedulingEventType schedulingEventType, ResultCallback resultCallback) {
        decorated.showSchedulingEventType(schedulingEventType, resultCallback);
    }

    @Override
    public void showSchedulingEventTypes(Set<SchedulingEventType> copiedOrNewItems, ResultCallback resultCallback) {
        decorated.showSchedulingEventTypes(copiedOrNewItems, resultCallback);
    }

    @Override
    public void showSchedulingPage(ResultCallback resultCallback) {
        decorated.showSchedulingPage(resultCallback);
    }

    @Override
    public void showSchedulingResource(SchedulingResource selectedResource, ResultCallback resultCallback) {
        decorated.showSchedulingResource(selectedResource, resultCallback);
    }

    @Override
    public void showSchedulingResourcePage(ResultCallback resultCallback) {
        decorated.showSchedulingResourcePage(resultCallback);
    }

    @Override
    public void showSchedulingResourceType(SchedulingResourceType newType, ResultCallback callback) {
        decorated.showSchedulingResourceType(newType, callback);
    }

    @Override
    public void showSchedulingResourceTypePage(ResultCallback resultCallback) {
        decorated.showSchedulingResourceTypePage(resultCallback);
    }

    @Override
    public void showAccountingTemplateMerge(AccountingTemplate template, MergeTemplate mergeTemplate, String printerConfiguration, String pageSettings, boolean silent, ResultCallback callback) {
        decorated.showAccountingTemplateMerge(template, mergeTemplate, printerConfiguration, pageSettings, silent, callback);
    }

    @Override
    public void showAccountingTemplate(AccountingTemplate newTemplate, ResultCallback callback) {
        decorated.showAccountingTemplate(newTemplate, callback);
    }

    @Override
    public void showAccountingTemplateLong(long orderID, ResultPanel resultPanel) {
        decorated.showAccountingTemplateLong(orderID, resultPanel);
    }

    @Override
    public SchedulingMainPanel getSchedulingMainPanel() {
        return decorated.getSchedulingMainPanel();
    }

    @Override
    public void showRolePage(ResultCallback resultCallback) {
        decorated.showRolePage(resultCallback);
    }

    @Override
    public void showRole(Role role, ResultCallback resultCallback) {
        decorated.showRole(role, resultCallback);
    }

    @Override
    public void updateRole(Role role, ResultCallback resultCallback) {
        decorated.updateRole(role, resultCallback);
    }

    @Override
    public void showUserPage(ResultCallback resultCallback) {
        decorated.showUserPage(resultCallback);
    }

    @Override
    public void showUserCallback(User user, ResultCallback resultCallback) {
        decorated.showUserCallback(user, resultCallback);
    }

    @Override
    public void showUserWithFlag(User user, ResultCallback resultCallback, boolean errorHubTest) {
        decorated.showUserWithFlag(user, resultCallback, errorHubTest);
    }

    @Override
    public void showUserRoleId(String clinicUuid, UserID userID, ResultCallback resultCallback) {
        decorated.showUserRoleId(clinicUuid, userID, resultCallback);
    }

    @Override
    public void showTripLocation(Trip trip, SchedulingLocation schedulingLocation, ResultCallback resultCallback) {
        decorated.showTripLocation(trip, schedulingLocation, resultCallback);
    }

    @Override
    public void showBooleanPage(boolean isTestMode, ResultCallback resultCallback) {
        decorated.showBooleanPage(isTestMode, resultCallback);
    }

    @Override
    public void showLongTextPage(long deviceConfigurationId, ResultCallback resultCallback) {
        decorated.showLongTextPage(deviceConfigurationId, resultCallback);
    }

    @Override
    public void showTextSnippetCategory(TextSnippetCategory textSnippetCategory, ResultCallback resultCallback) {
        decorated.showTextSnippetCategory(textSnippetCategory, resultCallback);
    }

    @Override
    public void showTextSnippet(TextSnippet textSnippet, ResultCallback resultCallback) {
        decorated.showTextSnippet(textSnippet, resultCallback);
    }

    @Override
    public void showTextSnippetPage(ResultCallback resultCallback) {
        decorated.showTextSnippetPage(resultCallback);

    }

    @Override
    public void showSkippedMessage(SkippedMessage newEntry, ResultCallback resultCallback) {
        decorated.showSkippedMessage(newEntry,resultCallback);
    }

    @Override
    public void updateSkippedMessage(SkippedMessage copyEntry, ResultCallback resultCallback) {
        decorated.updateSkippedMessage(copyEntry,resultCallback);
    }

    @Override
    public void showSkippedMessagePage(ResultCallback resultCallback) {
        decorated.showSkippedMessagePage(resultCallback);
    }

    @Override
    public void showSmsConversationMessage(ResultCallback resultCallback, SmsConversationMessage latestMessageInConversation, SmsConversation selectedConversation, boolean highlighted) {
        decorated.showSmsConversationMessage(resultCallback, latestMessageInConversation, selectedConversation, highlighted);
    }

    @Override
    public void showSmsConversation(ResultCallback resultCallback, SmsConversation selectedConversation) {
        decorated.showSmsConversation(resultCallback, selectedConversation);
    }

    @Override
    public void showSmsConversationFlags(ResultCallback resultCallback, SmsConversation selectedConversation, boolean showDoNotSMSSetting, boolean overrideEnableSMS, boolean disableSMS, boolean manuallyOverridden, Boolean optimize, ClientJournalEntry clientJournalEntry, Integer foldersToReplyTo) {
        decorated.showSmsConversationFlags(resultCallback, selectedConversation, showDoNotSMSSetting, overrideEnableSMS, disableSMS, manuallyOverridden, optimize, clientJournalEntry, foldersToReplyTo);
    }

    @Override
    public void showSmsList(List<String> selectedPhoneNumbers, ResultCallback resultCallback) {
        decorated.showSmsList(selectedPhoneNumbers, resultCallback);
    }

    @Override
    public void showSmsIndexed(ResultCallback resultCallback, int selectedConversationId, String dateRangeRestriction, String dateRangeType, int unreadOnly) {
       decorated.showSmsIndexed(resultCallback, selectedConversationId, dateRangeRestriction, dateRangeType, unreadOnly);
    }

    @Override
    public void showSmsLong(ResultCallback resultCallback, Long marketingCampaignId) {
        decorated.showSmsLong(resultCallback, marketingCampaignId);
    }

    @Override
    public void showSmsCallback(ResultCallback resultCallback) {
        decorated.showSmsCallback(resultCallback);
    }

    @Override
    public void showSmsPage(ResultCallback resultCallback) {
        decorated.showSmsPage(resultCallback);
    }

    @Override
    public void showSmsPageAlt(ResultCallback resultCallback) {
        decorated.showSmsPageAlt(resultCallback);
    }

    @Override
    public void showSmsPageSecond(ResultCallback resultCallback) {
        decorated.showSmsPageSecond(resultCallback);
    }

    @Override
    public void showFormsRequest(FormsRequest selectedFormsRequest) {
        decorated.showFormsRequest(selectedFormsRequest);
    }

    @Override
    public void showFormsRequestList(FormsRequest formsRequest, List fileEditRows) {
        decorated.showFormsRequestList(formsRequest, fileEditRows);
    }

    @Override
    public void showFormsRequestState(FormsRequest formsRequest, OMSConstants.FormsRequestState requestState, ResultCallback resultCallback) {
        decorated.showFormsRequestState(formsRequest, requestState, resultCallback);
    }

    @Override
    public void showFormsRequestForm(FormsRequestForm form, OMSConstants.FormsRequestFormState formsRequestFormState, FormsRequest formsRequest, ResultCallback resultCallback) {
        decorated.showFormsRequestForm(form, formsRequestFormState, formsRequest, resultCallback);
    }

    @Override
    public void showFormsRequestLists(FormsRequest formsRequest, List selectedDocuments, List selectedAttachments) {
        decorated.showFormsRequestLists(formsRequest, selectedDocuments, selectedAttachments);
    }

    @Override
    public void showLongFormId(Long currentTask, long campaignID, ResultCallback resultCallback) {
        decorated.showLongFormId(currentTask,campaignID,resultCallback);
    }

    @Override
    public void showTabletDialog(Long campaignId, Set<Long> items, String password, byte[] tempProtectedPdf, Long senderUserId, Long templateBranchId, ResultCallback resultCallback) {
        decorated.showTabletDialog(campaignId, items, password, tempProtectedPdf, senderUserId, templateBranchId, resultCallback);
    }

    @Override
    public void showSendingEmail(Map wrappedBatch, SendingEmail senderEmail, String bodyCampaignTemplate, ResultCallback resultCallback) {
        decorated.showSendingEmail(wrappedBatch, senderEmail, bodyCampaignTemplate, resultCallback);
    }

    @Override
    public void showOnlinePaymentRequest(long senderUserIdLong, long campaignTemplateId, String renderedSubjectTranslation, String bodyCampaignTemplate, List<OnlinePaymentRequestEmailNotification> recipientList, List<OnlinePaymentRequestSMSNotification> recipientList1, ResultCallback resultCallback) {
        decorated.showOnlinePaymentRequest( senderUserIdLong, campaignTemplateId,  renderedSubjectTranslation,  bodyCampaignTemplate,  recipientList,  recipientList1,  resultCallback);
    }

    @Override
    public void showOnlinePaymentRequestPage(ResultCallback resultCallback) {
        decorated.showOnlinePaymentRequestPage(resultCallback);
    }

    @Override
    public void showLongBooleanCallback(long id, long clientWithCharges, boolean isNew, ResultCallback resultCallback) {
        decorated.showLongBooleanCallback(id, clientWithCharges, isNew, resultCallback);
    }

    @Override
    public void showPaymentRequestCallback(long l, ResultCallback resultCallback) {
        decorated.showPaymentRequestCallback(l, resultCallback);
    }

    @Override
    public void showPaymentRequestCallbackAlt(long l, ResultCallback resultCallback) {
        decorated.showPaymentRequestCallbackAlt(l, resultCallback);
    }

    @Override
    public void showPaymentRequestPage(ResultCallback resultCallback) {
        decorated.showPaymentRequestPage(resultCallback);
    }

    @Override
    public void showPaymentRequestPageAlt(ResultCallback resultCallback) {
        decorated.showPaymentRequestPageAlt(resultCallback);
    }

    @Override
    public void showLongBooleanCallbackAlt(long clientID, long clientOrderID, boolean safeMode, ResultCallback resultCallback) {
        decorated.showLongBooleanCallbackAlt(clientID, clientOrderID, safeMode, resultCallback);
    }

    @Override
    public void showMarketingCampaignTemplate(MarketingCampaignTemplate marketingCampaignTemplate, ResultCallback resultCallback) {
        decorated.showMarketingCampaignTemplate(marketingCampaignTemplate, resultCallback);
    }

    @Override
    public void showMarketingCampaignTemplatePage(ResultCallback resultCallback) {
        decorated.showMarketingCampaignTemplatePage(resultCallback);
    }

    @Override
    public void showMapCallback(Map selectedItems, ResultCallback resultCallback) {
        decorated.showMapCallback(selectedItems, resultCallback);
    }

    @Override
    public void showBooleanStringsCallback(boolean isAllBannersSelected, String[] selectedBanners, Map linkMap, ResultCallback resultCallback) {
        decorated.showBooleanStringsCallback(isAllBannersSelected, selectedBanners, linkMap, resultCallback);
    }

    @Override
    public void showSettingsPage(ResultCallback resultCallback) {
        decorated.showSettingsPage(resultCallback);
    }

    @Override
    public void showAidOrderRefresh() {
        decorated.showAidOrderRefresh();
    }

    @Override
    public void showAidOrderReset() {
        decorated.showAidOrderReset();
    }

    @Override
    public void showMapWithCallback(Map item, ResultCallback resultCallback) {
        decorated.showMapWithCallback(item, resultCallback);
    }

    @Override
    public void showEmailTemplate(EmailTemplate c, UUID selectedEmailTemplateUUID, ResultCallback resultCallback) {
        decorated.showEmailTemplate(c, selectedEmailTemplateUUID, resultCallback);
    }

    @Override
    public void showEmailTemplateTranslation(GenericEmailTemplateTranslation translation, boolean skipValidation, boolean overrideStatusUpdate, ResultCallback resultCallback) {
        decorated.showEmailTemplateTranslation(translation, skipValidation, overrideStatusUpdate, resultCallback);
    }

    @Override
    public void showEmailTemplateTranslationSimple(GenericEmailTemplateTranslation newValue, boolean suppressConfirmationMessages, ResultCallback resultCallback) {
        decorated.showEmailTemplateTranslationSimple(newValue, suppressConfirmationMessages, resultCallback);
    }

    @Override
    public void showEmailHeaderFooter(EmailHeaderFooterTemplate item, ResultCallback resultCallback) {
        decorated.showEmailHeaderFooter(item, resultCallback);
    }

    @Override
    public void showStringPair(String system, String remoteCampaignID, ResultCallback resultCallback) {
        decorated.showStringPair(system, remoteCampaignID, resultCallback);
    }

    @Override
    public void showStringPairWithId(String title, String originalFileName, String system, Long trxTag, ResultCallback resultCallback) {
        decorated.showStringPairWithId(title, originalFileName, system, trxTag, resultCallback);
    }

    @Override
    public void showStringMap(String originalFileName, String system, Map<Object, Object> model, boolean saveRemote, ResultCallback resultCallback) {
        decorated.showStringMap(originalFileName, system, model, saveRemote, resultCallback);
    }

    @Override
    public void showRedisItems(RedisItem redisItem, RedisItem value, ResultCallback resultCallback) {
        decorated.showRedisItems(redisItem, value, resultCallback);
    }

    @Override
    public void showStockAidDetails(StockAid stockAid, ResultPanel resultPanel) {
        decorated.showStockAidDetails(stockAid, resultPanel);
    }

    @Override
    public void closeAllPages() {
        decorated.closeAllPages();
    }

    @Override
    public void showStockOrderClient(StockOrder newOrder, Client deploymentClient) {
        decorated.showStockOrderClient(newOrder, deploymentClient);
    }

    @Override
    public void showStockOrderFlag(StockOrder stockOrder, boolean vendorBooked, ResultPanel resultPanel) {
        decorated.showStockOrderFlag(stockOrder, vendorBooked, resultPanel);
    }

    @Override
    public void updateStockOrderFlag(StockOrder stockOrder, boolean vendorBooked, ResultPanel resultPanel) {
        decorated.updateStockOrderFlag(stockOrder, vendorBooked, resultPanel);
    }

    @Override
    public void showObjectFlags(Object orderID, boolean unpaidOrdersAreDue, boolean applyDressingFee, ResultCallback resultCallback, ResultPanel resultPanel) {
        decorated.showObjectFlags(orderID, unpaidOrdersAreDue, applyDressingFee, resultCallback, resultPanel);
    }

    @Override
    public void showAidOrderPage() {
        decorated.showAidOrderPage();
    }

    @Override
    public void showAidOrderPageAlt() {
        decorated.showAidOrderPageAlt();
    }

    @Override
    public void showAidOrderPageSecond() {
        decorated.showAidOrderPageSecond();
    }

    @Override
    public void showStockOrderPanel(StockOrder order, ResultPanel resultPanel) {
        decorated.showStockOrderPanel(order, resultPanel);
    }

    @Override
    public void showStockOrderCallback(StockOrder order, long itemId, ClientID cid, ResultCallback resultCallback) {
        decorated.showStockOrderCallback(order, itemId, cid, resultCallback);
    }

    @Override
    public void showLongStockCallback(long stockId, ResultCallback resultCallback) {
        decorated.showLongStockCallback(stockId, resultCallback);
    }

    @Override
    public void showLongStockCallbackAlt(long stockId, ResultCallback resultCallback) {
        decorated.showLongStockCallbackAlt(stockId, resultCallback);
    }

    @Override
    public void showStockOrderCollection(StockOrder order, Collection usageList, ResultCallback resultCallback, ResultPanel resultPanel) {
        decorated.showStockOrderCollection(order, usageList, resultCallback, resultPanel);
    }

    @Override
    public void showStockOrderManufacturer(StockOrder order, Collection usedHearingAids, ManufacturerBill bill, ResultCallback resultCallback, ResultPanel resultPanel) {
        decorated.showStockOrderManufacturer(order, usedHearingAids, bill, resultCallback,resultPanel);
    }

    @Override
    public void startDeleteStockOrderTask(StockOrder order, ResultCallback resultCallback) {
        decorated.startDeleteStockOrderTask(order, resultCallback);
    }

    @Override
    public void startCloseStockOrderTask(StockOrder stockOrder, ResultCallback resultCallback) {
        decorated.startCloseStockOrderTask(stockOrder, resultCallback);
    }

    @Override
    public void showLongHearingAidCallback(long orderId, long stockAidId, Collection<HearingAid> hearingAidsInOrder, boolean allReceivedFromOEM, ResultCallback resultCallback) {
        decorated.showLongHearingAidCallback(orderId, stockAidId, hearingAidsInOrder, allReceivedFromOEM, resultCallback);
    }

    @Override
    public void showManufacturerHearingAids(ManufacturerBill receivingBill, Collection<HearingAid> hearingAidsReceived, ResultCallback resultCallback) {
        decorated.showManufacturerHearingAids(receivingBill, hearingAidsReceived, resultCallback);
    }

    @Override
    public void showLongCallbackAlt(long stockId, ResultCallback resultCallback) {
        decorated.showLongCallbackAlt(stockId, resultCallback);
    }

    @Override
    public void showLongLongCallback(long requestingClientId, long sequenceValue, ResultCallback resultCallback) {
        decorated.showLongLongCallback(requestingClientId, sequenceValue, resultCallback);
    }

    @Override
    public void showLongLongCallbackAlt(long requestingClientId, long sequenceValue, ResultCallback resultCallback) {
        decorated.showLongLongCallbackAlt(requestingClientId, sequenceValue, resultCallback);
    }

    @Override
    public void showLongLongCallbackThird(long requestingClientId, long sequenceValue, ResultCallback resultCallback) {
        decorated.showLongLongCallbackThird(requestingClientId, sequenceValue, resultCallback);
    }

    @Override
    public StockAid getStockAid(long merchandiseId) {
        return decorated.getStockAid(merchandiseId);
    }

    @Override
    public void showStockAidAccount(StockAid merchandise, Account account, BigDecimal statusDate, BigDecimal closingDate, ResultCallback resultCallback) {
        decorated.showStockAidAccount(merchandise, account, statusDate, closingDate, resultCallback);
    }

    @Override
    public void showStockAidCallback(StockAid merchandise, ResultCallback resultCallback) {
        decorated.showStockAidCallback(merchandise, resultCallback);
    }

    @Override
    public void showStockAidList(List<StockAid> selected, int documentStateInteger, String s, ResultCallback resultCallback) {
        decorated.showStockAidList(selected, documentStateInteger, s, resultCallback);
    }

    @Override
    public void showStockAidListPanel(List<StockAid> docList, ResultPanel resultPanel) {
        decorated.showStockAidListPanel(docList, resultPanel);
    }

    @Override
    public void showStockAidListId(List<StockAid> selectedRows, long vendor, ResultCallback resultCallback) {
        decorated.showStockAidListId(selectedRows, vendor, resultCallback);
    }

    @Override
    public void showStockAidListIds(List<StockAid> selectedRows, long vendorID, long manufacturerID, String rule, ResultCallback resultCallback) {
        decorated.showStockAidListIds(selectedRows, vendorID, manufacturerID, rule, resultCallback);
    }

    @Override
    public void showStockAidAccountCollection(long subledgerId, Account account, Collection<StockAid> transactionId, ResultCallback resultCallback) {
        decorated.showStockAidAccountCollection(subledgerId, account, transactionId, resultCallback);
    }

    @Override
    public void showClientAidLong(ClientAid clientAid, long manufacturerID, ResultCallback resultCallback) {
        decorated.showClientAidLong(clientAid, manufacturerID, resultCallback);
    }

    @Override
    public void removeClientId(ClientID selectedClientId) {
        decorated.removeClientId(selectedClientId);
    }

    @Override
    public void showClientStockAids(ClientID clientID, List<StockAid> referredList, Integer newReferrerId, ResultPanel resultPanel) {
        decorated.showClientStockAids(clientID, referredList, newReferrerId, resultPanel);
    }

    @Override
    public void showClientStockAidsSimple(ClientID clientId, List<StockAid> selected, Integer id) {
        decorated.showClientStockAidsSimple(clientId, selected, id);
    }

    @Override
    public void showLongPairSimple(long orderID, long processDateID) {
        decorated.showLongPairSimple(orderID, processDateID);
    }

    @Override
    public void showEventInformation(EventInformation eventInformation, ResultCallback resultCallback) {
        decorated.showEventInformation(eventInformation, resultCallback);
    }

    @Override
    public void showClientOrderCallbackAlt(Client client, ClientOrder clientOrder, ResultCallback resultCallback) {
        decorated.showClientOrderCallbackAlt(client, clientOrder, resultCallback);
    }

    @Override
    public void showInsurerClientOrder(Insurer newInsurer, ClientOrder clientOrder, ResultCallback resultCallback) {
        decorated.showInsurerClientOrder(newInsurer, clientOrder, resultCallback);
    }

    @Override
    public Date getARTransactionDate(ARTransaction t) {
        return decorated.getARTransactionDate(t);
    }

    @Override
    public void showClientMiscCredit(ClientMiscCredit creditToRemove, Client client) {
        decorated.showClientMiscCredit(creditToRemove, client);
    }

    @Override
    public void showClientMiscCreditApplications(ClientMiscCredit miscCredit, List<ClientPaymentOrderApplication> finalList, ResultCallback resultCallback) {
        decorated.showClientMiscCreditApplications(miscCredit, finalList, resultCallback);
    }

    @Override
    public void showLongMiscCreditCallback(long newContext, ResultCallback resultCallback) {
        decorated.showLongMiscCreditCallback(newContext, resultCallback);
    }

    @Override
    public void showClientMiscCreditInvoices(ClientMiscCredit miscCredit, List<InvoicePaymentApplication> finalList, ResultCallback resultCallback) {
        decorated.showClientMiscCreditInvoices(miscCredit, finalList, resultCallback);
    }

    @Override
    public void deleteClientMiscCredit(ClientMiscCredit miscCredit, ResultCallback resultCallback) {
        decorated.deleteClientMiscCredit(miscCredit, resultCallback);
    }

    @Override
    public void showInsurerMiscCreditPayments(InsurerMiscCredit miscCredit, List<InsurerPaymentApplication> finalList, ResultCallback resultCallback) {
        decorated.showInsurerMiscCreditPayments(miscCredit, finalList, resultCallback);
    }

    @Override
    public void showInsurerMiscCreditCallback(InsurerMiscCredit miscCredit, ResultCallback resultCallback) {
        decorated.showInsurerMiscCreditCallback(miscCredit, resultCallback);
    }

    @Override
    public void showClientCreditInfo(ClientCredit creditToRemove, Client client, boolean processOnHold) {
        decorated.showClientCreditInfo(creditToRemove, client, processOnHold);
    }

    @Override
    public void showInsurerCreditInfo(InsurerCredit credit, Insurer oeid) {
        decorated.showInsurerCreditInfo(credit, oeid);
    }

    @Override
    public void showClientPaymentInfo(ClientPayment clientPayment, Client transport) {
        decorated.showClientPaymentInfo(clientPayment, transport);
    }

    @Override
    public void showLongFlagCallback(long ameRequestQueueItemID, boolean commit, ResultCallback resultCallback) {
        decorated.showLongFlagCallback(ameRequestQueueItemID, commit, resultCallback);
    }

    @Override
    public void showLongPhysicianCallback(long clientID, ResultCallback resultCallback) {
        decorated.showLongPhysicianCallback(clientID, resultCallback);
    }

    @Override
    public void showPhysicianTypePage(ResultCallback resultCallback) {
        decorated.showPhysicianTypePage(resultCallback);
    }

    @Override
    public void showPhysicianType(PhysicianType newPhysicianType, ResultCallback resultCallback) {
        decorated.showPhysicianType(newPhysicianType, resultCallback);
    }

    @Override
    public void updatePhysicianType(PhysicianType physicianType, ResultCallback resultCallback) {
        decorated.updatePhysicianType(physicianType, resultCallback);
    }

    @Override
    public void showClientCallbackAlt(Client client, ResultCallback next) {
        decorated.showClientCallbackAlt(client, next);
    }

    @Override
    public void showLongBooleanPanel(long orderID, boolean isReshipment, ResultCallback callback, User user) {
        decorated.showLongBooleanPanel(orderID, isReshipment, callback, user);
    }

    @Override
    public void showAidOrderEntry() {
        decorated.showAidOrderEntry();
    }

    @Override
    public boolean hasDocumentEntry(String output) {
        return decorated.hasDocumentEntry(output);
    }

    @Override
    public void showTargetedClientFlag(TargetedClientInformation model) {
        decorated.showTargetedClientFlag(model);
    }

    @Override
    public void updateTargetedClientFlag(TargetedClientInformation cid) {
        decorated.updateTargetedClientFlag(cid);
    }

    @Override
    public void showReportRequest(ReportRequest request, boolean showStatus, boolean suppressError, ResultCallback resultCallback) {
        decorated.showReportRequest(request, showStatus, suppressError, resultCallback);
    }

    @Override
    public ReportUser getReportUser() {
        return decorated.getReportUser();
    }

    @Override
    public void showAidIndex() {
        decorated.showAidIndex();
    }

    /**
     * Catch-all for single arguments with no narrower process overload. A value declared as Object
     * always lands here, whatever its runtime class, even if a typed overload exists for that
     * class.
     */
    @Override
    public void showObjectNameCallback(Object updatedProperties) {
        decorated.showObjectNameCallback(updatedProperties);
    }

    @Override
    public void showReportRequestText(ReportRequest request, String targetDate) {
        decorated.showReportRequestText(request, targetDate);
    }

    @Override
    public void showLongSetCallback(Set<Long> clientIds, ResultCallback resultCallback) {
        decorated.showLongSetCallback(clientIds, resultCallback);
    }

    @Override
    public boolean isPaymentPermitted(Client c, ClientOrder clientOrder, Payment p, ResultCallback resultCallback) {
        return decorated.isPaymentPermitted(c, clientOrder, p, resultCallback);
    }

    @Override
    public void showCardPayment(ResultCallback resultCallback, Client c, ClientOrder clientOrder, Payment payment, CardDetails carteDeCredit, String comment) {
        decorated.showCardPayment(resultCallback, c, clientOrder, payment, carteDeCredit, comment);
    }

    @Override
    public void showTextBooleanPanel(String filter, boolean selectAllVisible, ResultCallback resultCallback, ResultPanel resultPanel) {
        decorated.showTextBooleanPanel(filter, selectAllVisible, resultCallback, resultPanel);
    }

    @Override
    public void addPropertyListener(PropertyChangeListener propertyChangeListener) {
        decorated.addPropertyListener(propertyChangeListener);
    }

    @Override
    public void removePropertyListener(PropertyChangeListener propertyChangeListener) {
        decorated.removePropertyListener(propertyChangeListener);
    }

    @Override
    public ClientInfoUpdateAction getClientInfoUpdateAction() {
        return decorated.getClientInfoUpdateAction();
    }

    @Override
    public ClearNoteAction getClearNoteAction() {
        return decorated.getClearNoteAction();
    }

    @Override
    public EditSelectionAction getEditSelectionAction() {
        return decorated.getEditSelectionAction();
    }

    @Override
    public SelectClientAction getSelectClientAction() {
        return decorated.getSelectClientAction();
    }

    @Override
    public SelectClientIdAction getSelectClientIdAction() {
        return decorated.getSelectClientIdAction();
    }

    @Override
    public DelegatingPrivilegeAction getDelegatingPrivilegeAction() {
        return decorated.getDelegatingPrivilegeAction();
    }

    @Override
    public ClientIdentifyAction getClientIdentifyAction() {
        return decorated.getClientIdentifyAction();
    }

    @Override
    public HealthCardCheckedAction getHealthCardCheckedAction() {
        return decorated.getHealthCardCheckedAction();
    }

    @Override
    public ClientSubmitAction getClientSubmitAction() {
        return decorated.getClientSubmitAction();
    }

    @Override
    public CopyClientAction getCopyClientAction() {
        return decorated.getCopyClientAction();
    }

    @Override
    public ControllerMenuAction getControllerMenuAction() {
        return decorated.getControllerMenuAction();
    }

    @Override
    public TripLocationAction getTripLocationAction() {
        return decorated.getTripLocationAction();
    }

    @Override
    public OpenClientFileAction getOpenClientFileAction() {
        return decorated.getOpenClientFileAction();
    }

    @Override
    public VideoConferenceAction getVideoConferenceAction() {
        return decorated.getVideoConferenceAction();
    }

    @Override
    public ClientSelectionAction getClientSelectionAction() {
        return decorated.getClientSelectionAction();
    }

    @Override
    public CounselEarMenuAction getCounselEarMenuAction() {
        return decorated.getCounselEarMenuAction();
    }

    @Override
    public QuickAddExcludedAction getQuickAddExcludedAction() {
        return decorated.getQuickAddExcludedAction();
    }

    @Override
    public ShowEncounterAction getShowEncounterAction() {
        return decorated.getShowEncounterAction();
    }

    @Override
    public FormsRequestAction getFormsRequestAction() {
        return decorated.getFormsRequestAction();
    }

    @Override
    public NoahImportSettingsAction getNoahImportSettingsAction() {
        return decorated.getNoahImportSettingsAction();
    }

    @Override
    public UserListAction getUserListAction() {
        return decorated.getUserListAction();
    }

    @Override
    public ControllerCallAction getControllerCallAction() {
        return decorated.getControllerCallAction();
    }

    @Override
    public ShowMessagesAction getShowMessagesAction() {
        return decorated.getShowMessagesAction();
    }

    @Override
    public UpdateMasterAction getUpdateMasterAction() {
        return decorated.getUpdateMasterAction();
    }

    @Override
    public PrivilegeGatedMenuAction getPrivilegeGatedMenuAction() {
        return decorated.getPrivilegeGatedMenuAction();
    }

    @Override
    public PrivilegedTaskAction getPrivilegedTaskAction() {
        return decorated.getPrivilegedTaskAction();
    }

    @Override
    public ClearLongAction getClearLongAction() {
        return decorated.getClearLongAction();
    }

    @Override
    public ControllerViewAction getControllerViewAction() {
        return decorated.getControllerViewAction();
    }

    @Override
    public WorkflowAction getWorkflowAction() {
        return decorated.getWorkflowAction();
    }

    @Override
    public ToolsMenuAction getToolsMenuAction() {
        return decorated.getToolsMenuAction();
    }

    @Override
    public CareCreditLaunchAction getCareCreditLaunchAction() {
        return decorated.getCareCreditLaunchAction();
    }

    @Override
    public StockOrderReceiveAction getStockOrderReceiveAction() {
        return decorated.getStockOrderReceiveAction();
    }

    @Override
    public SimpleControllerAction getSimpleControllerAction() {
        return decorated.getSimpleControllerAction();
    }

    @Override
    public void showPrivilegeDialog() {
        decorated.showPrivilegeDialog();
    }

    @Override
    public PrivilegeGatedAction getPrivilegeGatedAction() {
        return decorated.getPrivilegeGatedAction();
    }

    @Override
    public void showSecondPrivilegeDialog() {
        decorated.showSecondPrivilegeDialog();
    }

    @Override
    public GeneralMenuAction getGeneralMenuAction() {
        return decorated.getGeneralMenuAction();
    }

    @Override
    public RefreshClientAction getRefreshClientAction() {
        return decorated.getRefreshClientAction();
    }

    @Override
    public StockOrderAction getStockOrderAction() {
        return decorated.getStockOrderAction();
    }

    @Override
    public OpenAccountAction getOpenAccountAction() {
        return decorated.getOpenAccountAction();
    }

    @Override
    public OpenBillingAction getOpenBillingAction() {
        return decorated.getOpenBillingAction();
    }

    @Override
    public PrivilegeCheckedOpenAction getPrivilegeCheckedOpenAction() {
        return decorated.getPrivilegeCheckedOpenAction();
    }

    @Override
    public ClientReportAction getClientReportAction() {
        return decorated.getClientReportAction();
    }

    @Override
    public OpenModalDialogAction getOpenModalDialogAction() {
        return decorated.getOpenModalDialogAction();
    }

    @Override
    public AuxiliaryAction getAuxiliaryAction() {
        return decorated.getAuxiliaryAction();
    }

    @Override
    public OpenPrescriptionAction getOpenPrescriptionAction() {
        return decorated.getOpenPrescriptionAction();
    }

    @Override
    public CareCreditMenuAction getCareCreditMenuAction() {
        return decorated.getCareCreditMenuAction();
    }

    @Override
    public HeidiHealthMenuAction getHeidiHealthMenuAction() {
        return decorated.getHeidiHealthMenuAction();
    }

    @Override
    public Object getObjectByKey(String screenName) {
        return decorated.getObjectByKey(screenName);
    }

    /**
     * Catch-all for single arguments with no narrower dispatch overload. It returns a String,
     * unlike the typed overloads, so a caller that widens its argument to Object also changes what
     * comes back.
     */
    @Override
    public String getStringOfObject(Object replyTo) {
        return decorated.getStringOfObject(replyTo);
    }

    /**
     * Takes any Throwable, errors as well as exceptions.
     */
    @Override
    public void showThrowable(Throwable exception) {
        decorated.showThrowable(exception);
    }

    @Override
    public OMSService getOMSService() {
        return decorated.getOMSService();
    }

    @Override
    public OMSClient getOMSClient() {
        return decorated.getOMSClient();
    }

    /**
     * Forwards first, then loads this layer's labels and settings. omsClient and
     * targetController go to the delegate unchanged and are not kept here.
     */
    @Override
    public void setOMSClient(OMSClient omsClient, GUIControllerBaseDecorator targetController) {
        // Runs before the fields below are filled, so the delegate and every layer under it are
        // set up before this layer reads anything. In a chain, the innermost setOMSClient finishes
        // first. If this throws, neither field is set.
        decorated.setOMSClient(omsClient, targetController);
        getOMSClient();
        // Each decorator layer loads and holds its own bundle.
        resourceBundle = OMSClient.loadLabels();
        // getOMSService() is this class's own member and forwards to the delegate unless a
        // subclass overrides it, so it runs only after the delegate's setOMSClient. If this throws,
        // resourceBundle is already set and globalSettings keeps its previous value.
        globalSettings = getOMSService().getGlobalSettings();
    }

    @Override
    public TargetedClientInformation getTargetedClientById(long orderID) {
        return decorated.getTargetedClientById(orderID);
    }

    @Override
    public List<EventInformation> getEventInformationList() {
        return decorated.getEventInformationList();
    }

    @Override
    public EventInformation getEventInformation() {
        return decorated.getEventInformation();
    }

    @Override
    public void setEventInformation(EventInformation eventUnderEdit) {
        decorated.setEventInformation(eventUnderEdit);
    }

    @Override
    public List<PricingUpdate> getPricingUpdateList() {
        return decorated.getPricingUpdateList();
    }

    @Override
    public List<PricingUpdate> getPricingUpdateListAlt() {
        return decorated.getPricingUpdateListAlt();
    }

    @Override
    public void setPricingUpdateList(List<PricingUpdate> selectedPricingUpdateList) {
        decorated.setPricingUpdateList(selectedPricingUpdateList);
    }

    @Override
    public void setEventInformationList(List<EventInformation> result) {
        decorated.setEventInformationList(result);
    }

    @Override
    public List<ClientRecallInformationDto> getClientRecallInformationDtoList() {
        return decorated.getClientRecallInformationDtoList();
    }

    @Override
    public void setClientRecallInformationDtoList(List<ClientRecallInformationDto> recallList) {
        decorated.setClientRecallInformationDtoList(recallList);
    }

    @Override
    public List<ClientRecallInformationDto> getClientRecallInformationDtoListAlt() {
        return decorated.getClientRecallInformationDtoListAlt();
    }

    @Override
    public void setClientRecallInformationDtoListAlt(List<ClientRecallInformationDto> list) {
        decorated.setClientRecallInformationDtoListAlt(list);
    }

    @Override
    public List<FormsRequestDto> getFormsRequestDtoList() {
        return decorated.getFormsRequestDtoList();
    }

    @Override
    public void setFormsRequestDtoList(List<FormsRequestDto> selectedFormsRequestList) {
        decorated.setFormsRequestDtoList(selectedFormsRequestList);
    }

    @Override
    public List<Long> getActiveIds(long preferredBranch) {
        return decorated.getActiveIds(preferredBranch);
    }

    @Override
    public void showMarketingCampaignWithTarget(MarketingCampaign marketingCampaign) {
        decorated.showMarketingCampaignWithTarget(marketingCampaign);
    }

    @Override
    public Trip getDefaultTrip() {
        return decorated.getDefaultTrip();
    }

    @Override
    public void showTripLocationLong(long manufacturerID, long iid, long reshipOrderID, boolean forceImport, ResultCallback resultCallback) {
        decorated.showTripLocationLong(manufacturerID, iid, reshipOrderID, forceImport, resultCallback);
    }

    @Override
    public void showMonthlyInventoryReportCallback(MonthlyInventoryReport selectedRow, ResultCallback resultCallback) {
        decorated.showMonthlyInventoryReportCallback(selectedRow, resultCallback);
    }

    @Override
    public void showLongTripCallback(long itemId, ResultCallback resultCallback) {
        decorated.showLongTripCallback(itemId, resultCallback);
    }

    @Override
    public void showMonthlyInventoryReport(MonthlyInventoryReport monthlyInventoryReport) {
        decorated.showMonthlyInventoryReport(monthlyInventoryReport);
    }

    @Override
    public void showLongReportCallback(long itemId, ResultCallback resultCallback) {
        decorated.showLongReportCallback(itemId, resultCallback);
    }

    @Override
    public void refreshReconciliation() {
        decorated.refreshReconciliation();
    }

    @Override
    public void showSalesReconciliation(DailySalesReconciliation newReport) {
        decorated.showSalesReconciliation(newReport);
    }

    @Override
    public void showLongDateCallback(long manufacturerID, DateTime dateTime, ResultCallback resultCallback) {
        decorated.showLongDateCallback(manufacturerID, dateTime, resultCallback);
    }

    @Override
    public void showSalesReconciliationCallback(DailySalesReconciliation selectedRow, ResultCallback resultCallback) {
        decorated.showSalesReconciliationCallback(selectedRow, resultCallback);
    }

    @Override
    public void showLongReportCallbackAlt(long itemId, ResultCallback resultCallback) {
        decorated.showLongReportCallbackAlt(itemId, resultCallback);
    }

    @Override
    public void showBankDepositCallback(BankDeposit newItem, ResultCallback resultCallback) {
        decorated.showBankDepositCallback(newItem, resultCallback);
    }

    @Override
    public byte[] generateMergeTemplate(MergeTemplate mergeTemplate, boolean is2ndShot) {
        return decorated.generateMergeTemplate(mergeTemplate, is2ndShot);
    }

    @Override
    public void setIntValue(Integer integer) {
        decorated.setIntValue(integer);
    }

    @Override
    public void showTextComponent(JTextComponent resetComponent) {
        decorated.showTextComponent(resetComponent);
    }

    @Override
    public void refreshBackground() {
        decorated.refreshBackground();
    }

    @Override
    public void setStringValue(String invoiceGenerationMessage) {
        decorated.setStringValue(invoiceGenerationMessage);
    }

    @Override
    public void showStringBoolean(String referringClientID, boolean hasBoughtAid, boolean refreshTaskList, ResultCallback resultCallback) {
        decorated.showStringBoolean(referringClientID, hasBoughtAid, refreshTaskList, resultCallback);
    }

    @Override
    public boolean hasValidRecallInformation(ClientRecallInformationDto recall) {
        return decorated.hasValidRecallInformation(recall);
    }

    /**
     * Handled in this class and not forwarded, so the delegate's showStringOnly(String) is never called from
     * here. Builds and shows a quick-add dialog for the current trip, passing the keyword on to
     * the dialog.
     */
    @Override
    public void showStringOnly(String keyword) {
        // The trip comes from getTrip(), which forwards to the delegate. With no current trip this
        // line throws NullPointerException before any dialog exists. The three OMSClient settings
        // are read on every call, so a change shows on the next open. resourceBundle is still null
        // if setOMSClient has not run.
        CreateQuickAddDialog dialog = new CreateQuickAddDialog(GUIUtil.getOMSParentFrame(), true, null, getTrip().getItemId(), OMSClient.getGeneralSettingFlag("QA_EMAIL_ADDRESS_REQUIRED", false), OMSClient.isCreateClientDoNotMailDefault(), OMSClient.isCreateClientDoNotCommercialDefault(), resourceBundle, keyword);
        // Added before setVisible, so the listener is already attached when the window first
        // opens.
        dialog.addWindowListenerToBringDialogToFront();
        dialog.setVisible(true);
    }

    @Override
    public void showClientCallbackOnly(Client client, ResultCallback resultCallback) {
        decorated.showClientCallbackOnly(client, resultCallback);
    }

    @Override
    public JTabbedPane getTabbedPane() {
        return decorated.getTabbedPane();
    }

    @Override
    public void showStringFlags(boolean isGreenbox, boolean generateAndAppendClinicAddressCover, String clinicHeader, String fileHeaderSuffix) {
        decorated.showStringFlags(isGreenbox, generateAndAppendClinicAddressCover, clinicHeader, fileHeaderSuffix);
    }

    @Override
    public void showGenericDocumentImage(GenericDocument doc, byte[] dataBytes, String dataHtml, ImageIcon imageIcon, Client c, FormsRequest formsRequest) {
        decorated.showGenericDocumentImage(doc, dataBytes, dataHtml, imageIcon, c, formsRequest);
    }

    @Override
    public void showGenericDocumentImageOrder(GenericDocument doc, byte[] dataBytes, String dataHtml, ImageIcon imageIcon, Client c, FormsRequest formsRequest, ClientOrder orderForWO, boolean invoiceGenerationPending) {
        decorated.showGenericDocumentImageOrder(doc, dataBytes, dataHtml, imageIcon, c, formsRequest, orderForWO, invoiceGenerationPending);
    }

    @Override
    public void showTargetedClientList(TargetedClientInformation targetedClientInformation, Client tci, List<String> formFileNames) {
        decorated.showTargetedClientList(targetedClientInformation, tci, formFileNames);
    }

    @Override
    public void showFormsRequestMap(Map<Class<?>, Object> data, List<FormsRequestForm> selectedForms, ResultCallback resultCallback) {
        decorated.showFormsRequestMap(data, selectedForms, resultCallback);
    }

    @Override
    public void showPricingUpdateNotification(PricingUpdateNotification notification) {
        decorated.showPricingUpdateNotification(notification);
    }

    @Override
    public void showFormsRequestNotification(FormsRequestNotification formsRequestNotification) {
        decorated.showFormsRequestNotification(formsRequestNotification);
    }

    @Override
    public void showSmsRecievedNotification(InteractiveSmsMessageRecievedNotification notification) {
        decorated.showSmsRecievedNotification(notification);
    }

    @Override
    public void showSmsStatusNotification(InteractiveSmsMessageStatusUpdateReceivedNotification notification) {
        decorated.showSmsStatusNotification(notification);
    }

    @Override
    public void showSmsSentNotification(InteractiveSmsMessageSentNotification notification) {
        decorated.showSmsSentNotification(notification);
    }

    @Override
    public void showRecallNotification(RecallNotification recallNotification) {
        decorated.showRecallNotification(recallNotification);
    }

    @Override
    public void setLongValue(long dateTimevalue) {
        decorated.setLongValue(dateTimevalue);
    }

    @Override
    public void showLongBytesCallback(long sourceClientId, byte[] bytes, ResultCallback resultCallback) {
        decorated.showLongBytesCallback(sourceClientId, bytes, resultCallback);
    }

    @Override
    public void showLongSecondCallback(long sourceClientId, ResultCallback resultCallback) {
        decorated.showLongSecondCallback(sourceClientId, resultCallback);
    }

    @Override
    public void showLongBytesCallbackAlt(long orderID, byte[] bytes, ResultCallback resultCallback) {
        decorated.showLongBytesCallbackAlt(orderID, bytes, resultCallback);
    }

    @Override
    public void showTargetedClientFlagBoolean(TargetedClientInformation currentClient, boolean refreshFull) {
        decorated.showTargetedClientFlagBoolean(currentClient, refreshFull);
    }

    @Override
    public void showBytesFlag(byte[] docBytes, boolean b) {
        decorated.showBytesFlag(docBytes,b);
    }

    @Override
    public void showLongBytesCallbackThird(long clientID, byte[] c, ResultCallback next) {
        decorated.showLongBytesCallbackThird(clientID,c,next);
    }

    @Override
    public void assignToClient(GenericDocument newUserDefinedDocument, ClientID selectedClientId) {
        decorated.assignToClient(newUserDefinedDocument,selectedClientId);
    }


    @Override
    public void showFormsRequestForms(FormsRequestForm form, FormsRequest formsRequest) {
        decorated.showFormsRequestForms(form, formsRequest);
    }

    @Override
    public void showFormsRequestFormList(List<FormsRequestForm> selectedForms, PDF pdf, Long formTemplateId, boolean t, boolean commentVisible, ResultCallback resultCallback) {
        decorated.showFormsRequestFormList(selectedForms,pdf,formTemplateId, t,commentVisible,resultCallback);
    }

    @Override
    public void setBooleanValue(boolean refreshForms) {
        decorated.setBooleanValue(refreshForms);
    }

    @Override
    public void deleteDocument(GenericDocument newUserDefinedDocument) {
        decorated.deleteDocument(newUserDefinedDocument);
    }

    @Override
    public void moveDocument(PatientDocument selectedDocument, ResultCallback resultCallback) {
        decorated.moveDocument(selectedDocument, resultCallback);
    }

    @Override
    public void updateDocumentFlag(long seed, boolean addWatermark, ResultCallback resultCallback) {
        decorated.updateDocumentFlag(seed, addWatermark, resultCallback);
    }

    @Override
    public void reorderDocuments(List<Long> usersTemplateAndInstanceId, int orderID, int channelId, ResultCallback resultCallback) {
        decorated.reorderDocuments(usersTemplateAndInstanceId, orderID, channelId, resultCallback);
    }

    @Override
    public void copyDocument(GenericDocument doc, long officeParentNodeId, ResultCallback resultCallback) {
        decorated.copyDocument(doc, officeParentNodeId, resultCallback);
    }

    @Override
    public void exportDocument(GenericDocument doc, File fileToViewAfterUpload) {
        decorated.exportDocument(doc, fileToViewAfterUpload);
    }

    @Override
    public void detachDocument(PatientDocument doc, ResultCallback resultCallback) {
        decorated.detachDocument(doc,resultCallback);
    }

    @Override
    public void deleteDocumentsFromFolder(List<String> docIds, GlobalConstants.ClinicDocumentFolder folder, boolean permanent, ResultCallback parent) {
        decorated.deleteDocumentsFromFolder(docIds, folder, permanent, parent);
    }

    @Override
    public void printDocuments(List<String> epcKeys, ResultCallback resultCallback) {
        decorated.printDocuments(epcKeys, resultCallback);
    }

    @Override
    public void restoreDocument(GenericDocument newUserDefinedDocument) {
        decorated.restoreDocument(newUserDefinedDocument);
    }

    @Override
    public void saveAnnotatedPdf(PDF pdf, String sanitizedFileName, GenericDocument doc, boolean encryptionEnabled) {
        decorated.saveAnnotatedPdf(pdf,sanitizedFileName,doc, encryptionEnabled);
    }

    @Override
    public void assignDocumentsToClient(List<String> fileSelections, long officeParentNodeId, ResultCallback resultCallback) {
        decorated.assignDocumentsToClient(fileSelections,officeParentNodeId,resultCallback);
    }

    @Override
    public void setDocumentFlag(PatientDocument title, boolean b, ResultCallback resultCallback) {
        decorated.setDocumentFlag(title, b, resultCallback);
    }

    @Override
    public void moveDocumentPosition(long nodeId, int numberOfFiles, int progressJobId, ResultCallback resultCallback) {
        decorated.moveDocumentPosition(nodeId, numberOfFiles, progressJobId, resultCallback);
    }

    @Override
    public void renameDocument(Long clientOrderId, String textToShow, ResultCallback resultCallback) {
        decorated.renameDocument( clientOrderId,  textToShow, resultCallback) ;
    }

    @Override
    public void applyMergeTemplate(MergeTemplate parentTemplate, String mixingType, byte[] additionalAssets, ResultCallback resultCallback) {
        decorated.applyMergeTemplate( parentTemplate, mixingType,  additionalAssets,  resultCallback);
    }

    @Override
    public void applyMergeTemplateToPatient(MergeTemplate parentTemplate, Long targetClientId, ResultCallback resultCallback) {
        decorated.applyMergeTemplateToPatient( parentTemplate, targetClientId, resultCallback);
    }

    @Override
    public void exportMergeTemplate(MergeTemplate parentTemplate, File doc, ResultCallback resultCallback) {
        decorated.exportMergeTemplate( parentTemplate, doc, resultCallback);
    }

    @Override
    public void storeDocumentContent(GenericDocument newUserDefinedDocument2, byte[] pdfBytes, int filenameFlag, boolean forWorkOrder, boolean showOHIP, boolean passwordProtected, ResultCallback resultCallback) {
        decorated.storeDocumentContent( newUserDefinedDocument2,  pdfBytes,  filenameFlag,  forWorkOrder,  showOHIP,  passwordProtected,  resultCallback);
    }

    @Override
    public void transmitDocument(TransmittedDocument.TransmissionType transmissionType, long idValue, boolean removeCurrentItems, int confirmationGracePeriod, int sortMode, ResultCallback resultCallback) {
        decorated.transmitDocument( transmissionType,  idValue,  removeCurrentItems,  confirmationGracePeriod,  sortMode,  resultCallback);
    }

    @Override
    public void updateDocumentsStatus(List<String> filePaths, boolean sort, ResultCallback resultCallback) {
        decorated.updateDocumentsStatus( filePaths,  sort,  resultCallback);
    }

    @Override
    public void storeDocumentBytes(boolean clearSelection, GenericDocument doc, byte[] jsonProperties, ResultCallback realResultCallback) {
        decorated.storeDocumentBytes( clearSelection,  doc, jsonProperties, realResultCallback);
    }

    @Override
    public void importDocumentFile(File docPath, ResultCallback resultCallback) {
        decorated.importDocumentFile( docPath, resultCallback);
    }

    @Override
    public void showHearingAidIdCallback(HearingAidID hearingAidID1, ResultCallback resultCallback) {
        decorated.showHearingAidIdCallback( hearingAidID1, resultCallback);
    }

    @Override
    public void showPaymentMethodPage(ResultCallback resultCallback) {
        decorated.showPaymentMethodPage( resultCallback);
    }

    @Override
    public void showPaymentMethod(PaymentMethod pm, ResultCallback resultCallback) {
        decorated.showPaymentMethod( pm, resultCallback);
    }

    @Override
    public void showTripsAndMethods(List<Trip> selectedTrips, List<PaymentMethod> newList, ResultCallback resultCallback) {
        decorated.showTripsAndMethods( selectedTrips, newList, resultCallback);
    }

    @Override
    public void showFinancingWebhook(FinancingWebhookNotification financingWebhookNotification) {
        decorated.showFinancingWebhook( financingWebhookNotification);
    }

    @Override
    public void showTargetedPaymentRefund(TargetedClientInformation targetedClientInformation, String dialogTitle, String referenceCode, Payment payment, Refund refund, String promoCode, boolean notifyOnSuccess, Long orderId, Long paymentId, Long returnOrderId, Long requestId, ResultCallback resultCallback) {
        decorated.showTargetedPaymentRefund( targetedClientInformation,  dialogTitle,  referenceCode,  payment,  refund,  promoCode,  notifyOnSuccess,  orderId,  paymentId,  returnOrderId,  requestId,  resultCallback);
    }

    @Override
    public void showTargetedLongCallback(TargetedClientInformation tci, String itemId, Long processedDateId, ResultCallback listener) {
        decorated.showTargetedLongCallback(tci, itemId, processedDateId, listener);
    }

    @Override
    public void showClientPaymentRecord(ClientPayment payment) {
        decorated.showClientPaymentRecord( payment);

    }

    @Override
    public void showFinancingPaymentRecord(FinancingPayment p) {
        decorated.showFinancingPaymentRecord( p);
    }

    @Override
    public void showFinancingRefundRecord(FinancingRefund selectedClientRefund) {
        decorated.showFinancingRefundRecord( selectedClientRefund);
    }

    @Override
    public void setLongCallbackTwo(long id, ResultCallback resultCallback) {
        decorated.setLongCallbackTwo( id, resultCallback);
    }

    @Override
    public void showLongCallbackFour(long id, ResultCallback resultCallback) {
        decorated.showLongCallbackFour( id, resultCallback);
    }

    @Override
    public void showFinancingPage(ResultCallback resultCallback) {
        decorated.showFinancingPage( resultCallback);
    }

    @Override
    public void setBooleanValueAlt(boolean refreshAllModes) {
        decorated.setBooleanValueAlt( refreshAllModes);
    }

    @Override
    public void showBooleanValueAlt(boolean reloadFullFile) {
        decorated.showBooleanValueAlt( reloadFullFile);
    }

    @Override
    public void showAccountingFile(AccountingTemplate accountingTemplate, File selectedFile, ResultCallback resultCallback) {
        decorated.showAccountingFile( accountingTemplate,  selectedFile,  resultCallback);
    }

    @Override
    public void showAccountingFileOnly(AccountingTemplate accountingTemplate, File selectedFile) {
        decorated.showAccountingFileOnly( accountingTemplate,  selectedFile);
    }

    @Override
    public void showAccountingTemplateOnly(AccountingTemplate doc) {
        decorated.showAccountingTemplateOnly( doc);
    }

    @Override
    public void showBundlePage(ResultCallback resultCallback) {
        decorated.showBundlePage(resultCallback);
    }

    @Override
    public void showManufacturerPage(ResultCallback resultCallback) {
        decorated.showManufacturerPage(resultCallback);
    }

    @Override
    public void showAccountingSyncPage(ResultCallback resultCallback) {
        decorated.showAccountingSyncPage(resultCallback);
    }

    @Override
    public void showAccountingSyncLogPage(ResultCallback resultCallback) {
        decorated.showAccountingSyncLogPage(resultCallback);
    }

    @Override
    public void showAccountingSyncQueuePage(ResultCallback resultCallback) {
        decorated.showAccountingSyncQueuePage(resultCallback);
    }

    @Override
    public void setBooleanCallback(boolean returningOnly, ResultCallback resultCallback) {
        decorated.setBooleanCallback(returningOnly, resultCallback);
    }

    @Override
    public void showAccountingSyncSettingsPage(ResultCallback resultCallback) {
        decorated.showAccountingSyncSettingsPage(resultCallback);
    }

    @Override
    public String getText() {
        return decorated.getText();
    }

    @Override
    public AccountingSynchronizationObjectIdentifier getSyncIdentifier(String url) {
        return decorated.getSyncIdentifier(url);
    }

    @Override
    public AccountingSynchronizationMessage getSyncMessage(AccountingSynchronizationTransaction transaction) {
        return decorated.getSyncMessage(transaction);
    }

    @Override
    public AccountingSynchronizationObjectIdentifier getSyncIdentifierByIds(long repeats, long failsafe) {
        return decorated.getSyncIdentifierByIds(repeats, failsafe);
    }

    @Override
    public void showSyncMessage(Integer transactionId, String subledgerName, boolean leaveVisible) {
        decorated.showSyncMessage(transactionId, subledgerName, leaveVisible);
    }

    @Override
    public void showSyncLong(long targetRootId, long includeAbort, Long includeAll, String quickFilter, boolean notifyUpdateStatus, ResultCallback resultCallback) {
        decorated.showSyncLong(targetRootId, includeAbort, includeAll, quickFilter, notifyUpdateStatus, resultCallback);
    }

    @Override
    public void showSyncTransactions(List<AccountingSynchronizationTransaction> messageList, boolean selectAll, boolean leaveVisible, ResultCallback resultCallback) {
        decorated.showSyncTransactions(messageList, selectAll, leaveVisible, resultCallback);
    }

    @Override
    public PrivilegeCheckedAction getPrivilegeCheckedAction() {
        return decorated.getPrivilegeCheckedAction();
    }

    @Override
    public void showAccountingSyncResponse(AccountingSynchronizationResponse summary, ResultCallback resultCallback) {
        decorated.showAccountingSyncResponse(summary, resultCallback);
    }

    @Override
    public void showAccountingSyncErrorPage(ResultCallback resultCallback) {
        decorated.showAccountingSyncErrorPage(resultCallback);
    }

    @Override
    public void showGenericDocumentClient(GenericDocument pdf, Client client, boolean password) {
        decorated.showGenericDocumentClient(pdf,client, password);
    }

    @Override
    public void showStringIntegerCallback(String campaignId, Integer jobId, ResultCallback resultCallback) {
        decorated.showStringIntegerCallback(campaignId,jobId, resultCallback);
    }

    @Override
    public void showMarketingCampaignList(List<MarketingCampaign> items, ResultCallback resultCallback) {
        decorated.showMarketingCampaignList(items,resultCallback);
    }

    @Override
    public void showMarketingCampaignListAlt(List<MarketingCampaign> items, ResultCallback resultCallback) {
        decorated.showMarketingCampaignListAlt(items,resultCallback);
    }

    @Override
    public void showMarketingCampaignTargets(List<MarketingCampaign> items, List<TargetedClientInformation> tcis, ResultCallback resultCallback) {
        decorated.showMarketingCampaignTargets(items,tcis,resultCallback);
    }

    @Override
    public void setMarketingCampaignDtoList(List<MarketingCampaignDto> selectedCampaigns) {
        decorated.setMarketingCampaignDtoList(selectedCampaigns);
    }

    @Override
    public List<MarketingCampaignDto> getMarketingCampaignDtoList() {
        return decorated.getMarketingCampaignDtoList();
    }

    @Override
    public void showMarketingAutomationNotification(MarketingAutomationCampaignNotification marketingAutomationCampaignNotification) {
        decorated.showMarketingAutomationNotification(marketingAutomationCampaignNotification);
    }

    @Override
    public void showRevenueGroupPage(ResultCallback resultCallback) {
        decorated.showRevenueGroupPage(resultCallback);
    }

    @Override
    public void showRevenueGroup(RevenueGroup revenueGroup, ResultCallback resultCallback) {
        decorated.showRevenueGroup(revenueGroup, resultCallback);
    }

    @Override
    public void showEmailForCampaign(String campaignId, String selectedTemplate, long payload, long PROCEEDS_ITEM_ID, boolean INCLUDE_MARKETING_CAMPAIGNS, ResultCallback resultCallback) {
        decorated.showEmailForCampaign(campaignId, selectedTemplate, payload, PROCEEDS_ITEM_ID, INCLUDE_MARKETING_CAMPAIGNS, resultCallback);
    }

    @Override
    public void showCampaignRecipients(MarketingCampaign selectedCampaign, String dialogTitle, String findAndReplaceTitle, Long id, List<TargetedClientInformation> targetUserList, ResultCallback resultCallback) {
        decorated.showCampaignRecipients(selectedCampaign, dialogTitle, findAndReplaceTitle, id, targetUserList, resultCallback);
    }

    @Override
    public void showCampaignBody(MarketingCampaign selectedCampaignForConfiguration, String selectedTemplateType, String selectedTemplateName, ResultCallback resultCallback) {
        decorated.showCampaignBody(selectedCampaignForConfiguration, selectedTemplateType, selectedTemplateName, resultCallback);
    }

    @Override
    public void showCampaign(MarketingCampaign selectedCampaignForConfiguration, String selectedTemplateType, ResultCallback resultCallback) {
        decorated.showCampaign(selectedCampaignForConfiguration, selectedTemplateType, resultCallback);
    }

    @Override
    public void showBooleanIntegerCallback(boolean storevisitedSite, Integer itemId, ResultCallback resultCallback) {
        decorated.showBooleanIntegerCallback(storevisitedSite,itemId,resultCallback);
    }

    @Override
    public void showRevenueGroupById(long itemId, ResultCallback resultCallback) {
        decorated.showRevenueGroupById(itemId,resultCallback);
    }

    @Override
    public void showAccountingSyncStatusPage(ResultCallback resultCallback) {
        decorated.showAccountingSyncStatusPage(resultCallback);
    }

    @Override
    public void showManufacturer(ResultCallback refresh, Manufacturer mfr) {
        decorated.showManufacturer(refresh,mfr);
    }

    @Override
    public void updateManufacturer(ResultCallback waitForAlgorithm, Manufacturer currentManufacturer) {
        decorated.updateManufacturer(waitForAlgorithm,currentManufacturer);
    }

    @Override
    public void showBundle(ResultCallback refresh, Bundle bdl) {
        decorated.showBundle(refresh,bdl);
    }

    @Override
    public void updateBundle(ResultCallback waitForBidding, Bundle bdl) {
        decorated.updateBundle(waitForBidding,bdl);
    }

    @Override
    public void showClinicVendor(ResultCallback refresh, ClinicVendorInformationDTO dto) {
        decorated.showClinicVendor(refresh,dto);
    }

    @Override
    public void showClinicVendorDetails(ResultCallback refresh, ClinicVendorInformationDTO clinicVendorInformation, String accountNumber, String billToAccountNumber, long tripId, Integer subAccountId) {
        decorated.showClinicVendorDetails(refresh,clinicVendorInformation,accountNumber,billToAccountNumber, tripId,subAccountId);
    }

    @Override
    public void showVendorLongs(ResultCallback refresh, long processId, long affectedCVIID, int logEventType) {
        decorated.showVendorLongs(refresh,processId,affectedCVIID,logEventType);
    }

    @Override
    public void showTripVendor(ResultCallback refresh, TripVendorInsurer tvi) {
        decorated.showTripVendor(refresh,tvi);
    }

    @Override
    public void showTripVendorDetails(ResultCallback refresh, TripVendorInsurer insurer, String name, long startDate, long endDate, Integer coverageLimit) {
        decorated.showTripVendorDetails(refresh,insurer, name,startDate,endDate,coverageLimit);
    }

    @Override
    public void showVendorThreeLongs(ResultCallback refresh, long oldRecordID, long trailingElementID, long logEventType) {
        decorated.showVendorThreeLongs(refresh,oldRecordID,trailingElementID,logEventType);
    }

    @Override
    public void showLongIntBooleanCallback(long processId, int logEventType, boolean redPhoneLocked, ResultCallback refresh2) {
        decorated.showLongIntBooleanCallback(processId,logEventType,redPhoneLocked,refresh2);
    }

    @Override
    public void showVideoConferencePage(ResultCallback resultCallback) {
        decorated.showVideoConferencePage(resultCallback);
    }

    @Override
    public void showVideoConferencePlatform(VideoConferencePlatform vcs, ResultCallback resultCallback) {
        decorated.showVideoConferencePlatform(vcs,resultCallback);
    }

    @Override
    public void showBooleanPageAlt() {
        decorated.showBooleanPageAlt();
    }

    @Override
    public void showPersonsVideoConference(List<Person> participants, List<Person> oldParticipants, Trip trip, TargetedClientInformation client1, VideoConferenceSession session, ResultCallback reloadCaller) {
        decorated.showPersonsVideoConference(participants,oldParticipants,trip,client1,session,reloadCaller);
    }

    @Override
    public void showThirdPartyEmailPage(ResultCallback resultCallback) {
        decorated.showThirdPartyEmailPage(resultCallback);
    }

    @Override
    public void showThirdPartyEmail(ThirdPartyEmail email, ResultCallback resultCallback) {
        decorated.showThirdPartyEmail(email,resultCallback);
    }

    @Override
    public void showSendingEmailListPage(ResultCallback resultCallback) {
        decorated.showSendingEmailListPage(resultCallback);
    }

    @Override
    public void showSendingEmailPage(SendingEmail from, ResultCallback next) {
        decorated.showSendingEmailPage(from,next);
    }

    @Override
    public void showIntPageAlt(int itemId) {
        decorated.showIntPageAlt(itemId);
    }

    @Override
    public void hideCurrentPage() {
        decorated.hideCurrentPage();
    }

    @Override
    public void showLongPageCallback(long itemId, ResultCallback resultCallback) {
        decorated.showLongPageCallback(itemId,resultCallback);
    }

    @Override
    public void showAccountingSyncTransaction(AccountingSynchronizationTransaction transaction, ResultPanel resultPanel) {
        decorated.showAccountingSyncTransaction(transaction,resultPanel);
    }

    @Override
    public void showLogoPage(ResultCallback resultCallback) {
        decorated.showLogoPage(resultCallback);
    }

    @Override
    public boolean isBackdateRequired() {
        return decorated.isBackdateRequired();
    }

    @Override
    public void showLogo(Logo newLogo, List<Long> width, ResultCallback resultCallback) {
        decorated.showLogo(newLogo, width, resultCallback);
    }

    @Override
    public void showEventsPage(ResultCallback resultCallback) {
        decorated.showEventsPage(resultCallback);
    }

    /**
     * Always false, and the delegate is never asked, unlike isBackdateRequired and isPinned, which
     * forward. This holds even when decorated is null. A subclass must override this to report
     * enabled.
     */
    @Override
    public boolean isNotificationEnabled() {
        return false;
    }

    @Override
    public void showSevenStrings(String filterValue, String startDate, String endDate, String selectedCampaignId, String progressTitle, String selectedSubscribersIds, String anytimeSent, boolean allTimeView, ResultCallback resultCallback) {
        decorated.showSevenStrings(filterValue, startDate, endDate, selectedCampaignId, progressTitle, selectedSubscribersIds, anytimeSent, allTimeView, resultCallback);
    }

    @Override
    public void showSmsSendingNumber(SmsSendingNumber selectedSendingNumber, Long selectedClientId, HashMap<String, Object> selectedClientProperties, HashMap<String, Object> defaultPhoneNumberProperties, HashMap<String, Object> varcharMessageProperties, HashMap<String, Object> dateTimeMessageProperties, ResultCallback resultCallback) {
        decorated.showSmsSendingNumber(selectedSendingNumber, selectedClientId, selectedClientProperties, defaultPhoneNumberProperties, varcharMessageProperties, dateTimeMessageProperties, resultCallback);
    }

    @Override
    public void showSmsSendingNumberMap(String selectedClientId, HashMap<String, Object> additionalProperties, SmsSendingNumber selectedSendingNumber, ResultCallback resultCallback) {
        decorated.showSmsSendingNumberMap(selectedClientId, additionalProperties, selectedSendingNumber, resultCallback);
    }

    @Override
    public void showTripCallback(Trip selectedTrip, Long selectedClinicId, long selectedMessageTemplateId, ResultCallback resultCallback) {
        decorated.showTripCallback(selectedTrip, selectedClinicId, selectedMessageTemplateId, resultCallback);
    }

    @Override
    public CareCreditQuickScreenAction getCareCreditQuickScreenAction() {
        return decorated.getCareCreditQuickScreenAction();
    }
    @Override
    public CareCreditAction getCareCreditAction() {
        return decorated.getCareCreditAction();
    }

    @Override
    public void refreshTargetedClient(TargetedClientInformation instance) {
        decorated.refreshTargetedClient(instance);
    }

    @Override
    public void showIntInsurer(int newVehicleID, long clientID, Long orderLineTimerForNewItems, Insurer itemId, ResultCallback resultCallback) {
        decorated.showIntInsurer(newVehicleID,clientID, orderLineTimerForNewItems, itemId,resultCallback);
    }

    @Override
    public void showEventInformationSet(Set<EventInformation> newOrder, long processID, long itemId, boolean forceGeneration, ResultCallback resultCallback) {
        decorated.showEventInformationSet(newOrder,processID, itemId,forceGeneration, resultCallback);
    }

    @Override
    public void showCalendarRange(Calendar newUserDefinedDocument, Calendar selectedTime, Collection availableTimes, boolean singleTime, boolean showLegacyPrivilege, long origFiscalYear, ResultCallback dateCallback) {
        decorated.showCalendarRange(newUserDefinedDocument,selectedTime,availableTimes,singleTime, showLegacyPrivilege,origFiscalYear,dateCallback);
    }

    @Override
    public void showLongEventList(long fundingID, List<EventInformation> events, ResultCallback resultCallback) {
        decorated.showLongEventList(fundingID,events,resultCallback);
    }

    @Override
    public boolean isPinned() {
        return decorated.isPinned();
    }

    @Override
    public void showHeidiHealthEntry(HeidiHealthClientJournalEntry clientJournalEntry) {
        decorated.showHeidiHealthEntry(clientJournalEntry);
    }

    @Override
    public void showMapCallbackAlt(Map params, ResultCallback next) {
        decorated.showMapCallbackAlt(params,next);
    }


    @Override
    public void addClientAid(ClientID clientID, ClientAid clientAid, ResultCallback aidPanel) {
        decorated.addClientAid(clientID, clientAid, aidPanel);
    }

    @Override
    public void addClientJournalEntry(ClientJournalEntry entry, ResultCallback resultCallback) {
        decorated.addClientJournalEntry(entry, resultCallback);
    }

    @Override
    public void addCoverage(Saleable saleable, InsurerSaleableCoverage tempCoverage, ResultCallback resultCallback) {
        decorated.addCoverage(saleable, tempCoverage, resultCallback);
    }

    @Override
    public void addDiscountReason(DiscountReason newReason, ResultCallback resultCallback) {
        decorated.addDiscountReason(newReason, resultCallback);
    }

    @Override
    public void addDocument(PatientForm patientForm, ResultCallback resultCallback) {
        decorated.addDocument(patientForm, resultCallback);
    }

    @Override
    public void addHearingAidModels(List modelList, ResultCallback resultCallback) {
        decorated.addHearingAidModels(modelList, resultCallback);
    }

    @Override
    public void addJournalEntry(ClientJournalEntry journalEntry, ResultCallback resultCallback) {
        decorated.addJournalEntry(journalEntry, resultCallback);
    }

    @Override
    public void addListener(PrivilegeGatedAction privilegeGatedAction) {
        decorated.addListener(privilegeGatedAction);
    }

    @Override
    public void addListener(SelectedClientAction selectedClientAction) {
        decorated.addListener(selectedClientAction);
    }

    @Override
    public void addListener(PropertyChangeListener propertyChangeListener) {
        decorated.addListener(propertyChangeListener);
    }

    @Override
    public void addLocationListener(PropertyChangeListener propertyChangeListener) {
        decorated.addLocationListener(propertyChangeListener);
    }

    @Override
    public void addLogonListener(ResultCallback resultCallback) {
        decorated.addLogonListener(resultCallback);
    }

    @Override
    public void addRecallChangeListener(ResultCallback resultCallback) {
        decorated.addRecallChangeListener(resultCallback);
    }

    @Override
    public User addSignatureOverlays(Document file, User signer) {
        return decorated.addSignatureOverlays(file, signer);
    }

    @Override
    public void addSpellChecker(JTextPane newValue) {
        decorated.addSpellChecker(newValue);
    }

    @Override
    public void addTripPricing(Saleable saleable, SaleableTripPricing pricingToSave, ResultCallback resultCallback) {
        decorated.addTripPricing(saleable, pricingToSave, resultCallback);
    }

    @Override
    public void applyAidStateTransition(Client client, ClientOrder order, ClientAid selectedAid, AidStateTransition state, ManufacturerBill newBill, boolean toPrint, ResultCallback source) {
        decorated.applyAidStateTransition(client, order, selectedAid, state, newBill, toPrint, source);
    }

    @Override
    public void applyClientCredit(ClientMiscCredit transaction, List applications, ResultCallback resultCallback) {
        decorated.applyClientCredit(transaction, applications, resultCallback);
    }

    @Override
    public void applyClientCredit(Client creditReceiver, ReturnOrder returnOrder, ClientOrder selectedTransaction, BigDecimal appliedAmount, ResultCallback resultCallback) {
        decorated.applyClientCredit(creditReceiver, returnOrder, selectedTransaction, appliedAmount, resultCallback);
    }

    @Override
    public void applyClientMiscCredit(ClientMiscCredit misc, List applications, ResultCallback resultCallback) {
        decorated.applyClientMiscCredit(misc, applications, resultCallback);
    }

    @Override
    public void applyClientPayment(ClientPayment selectedPayment, ClientOrder order, BigDecimal appliedAmount, ResultCallback resultCallback) {
        decorated.applyClientPayment(selectedPayment, order, appliedAmount, resultCallback);
    }

    @Override
    public void applyCredit(ClientCredit credit, Client aslClient, boolean flag) {
        decorated.applyCredit(credit, aslClient, flag);
    }

    @Override
    public void applyCredit(Client client, ReturnOrder returnOrder, ClientOrder clientOrder, BigDecimal creditAmount, ResultCallback resultCallback) {
        decorated.applyCredit(client, returnOrder, clientOrder, creditAmount, resultCallback);
    }

    @Override
    public void applyCreditToInvoices(Insurer insurer, ReturnOrder returnOrder, Object selectedPayment, boolean flag, ResultCallback resultCallback, Object financingRefund, ResultCallback callback) {
        decorated.applyCreditToInvoices(insurer, returnOrder, selectedPayment, flag, resultCallback, financingRefund, callback);
    }

    @Override
    public void applyCreditToInvoices(Insurer insurer, InsurerPayment insurerPayment, Object selectedPayment, boolean flag, ResultCallback resultCallback, Object financingRefund, ResultCallback callback) {
        decorated.applyCreditToInvoices(insurer, insurerPayment, selectedPayment, flag, resultCallback, financingRefund, callback);
    }

    @Override
    public void applyCreditToInvoices(Insurer insurer, InsurerMiscCredit miscCredit, Object selectedPayment, boolean flag, ResultCallback resultCallback, Object financingRefund, ResultCallback callback) {
        decorated.applyCreditToInvoices(insurer, miscCredit, selectedPayment, flag, resultCallback, financingRefund, callback);
    }

    @Override
    public void applyInsurerCredit(Invoice selectedTransaction, List appliedAmounts, ResultCallback resultCallback) {
        decorated.applyInsurerCredit(selectedTransaction, appliedAmounts, resultCallback);
    }

    @Override
    public void applyInsurerCredit(InsurerMiscCredit transaction, List applications, ResultCallback resultCallback) {
        decorated.applyInsurerCredit(transaction, applications, resultCallback);
    }

    @Override
    public void applyInsurerMiscCredit(InsurerMiscCredit selectedTransaction, List applications, ResultCallback resultCallback) {
        decorated.applyInsurerMiscCredit(selectedTransaction, applications, resultCallback);
    }

    @Override
    public void applyInsurerPayment(InsurerPayment transaction, List applications, ResultCallback resultCallback) {
        decorated.applyInsurerPayment(transaction, applications, resultCallback);
    }

    @Override
    public void applyLoginParameters(boolean locationIdNotEmpty, boolean clientIdNotEmpty, String initialLocationId, String initialClientId) {
        decorated.applyLoginParameters(locationIdNotEmpty, clientIdNotEmpty, initialLocationId, initialClientId);
    }

    @Override
    public void applyMergeTemplate(TargetedClientInformation[] clients, Object recipient, MergeTemplate mergeTemplate, Object body, User practitioner, Object campaignId, Map contextFields, Object mergeKey, boolean flag) {
        decorated.applyMergeTemplate(clients, recipient, mergeTemplate, body, practitioner, campaignId, contextFields, mergeKey, flag);
    }

    @Override
    public void applyPayment(Client client, ClientPayment payment, ResultCallback listener) {
        decorated.applyPayment(client, payment, listener);
    }

    @Override
    public void applyPaymentToInvoice(long id, ResultCallback resultCallback) {
        decorated.applyPaymentToInvoice(id, resultCallback);
    }

    @Override
    public void applyReturnCredit(Client receiver, ReturnOrder selectedTransaction, ClientOrder order, BigDecimal applyAmount, ResultCallback resultCallback) {
        decorated.applyReturnCredit(receiver, selectedTransaction, order, applyAmount, resultCallback);
    }

    @Override
    public void applyReturnCredits(Invoice invoice, List arrayList, ResultCallback resultCallback) {
        decorated.applyReturnCredits(invoice, arrayList, resultCallback);
    }

    @Override
    public void applySigner(Document file, User signer) {
        decorated.applySigner(file, signer);
    }

    @Override
    public void archiveDocuments(List documents, ClientID clientId) {
        decorated.archiveDocuments(documents, clientId);
    }

    @Override
    public void archiveFaxes(List list, boolean flag, ResultCallback panel) {
        decorated.archiveFaxes(list, flag, panel);
    }

    @Override
    public void faxDocuments(List documents, ClientID clientID) {
        decorated.faxDocuments(documents, clientID);
    }

    @Override
    public void assignFormsRequestToTablet(long itemId, Long requestId, ResultCallback callback) {
        decorated.assignFormsRequestToTablet(itemId, requestId, callback);
    }

    @Override
    public void assignRecalls(List result, ResultCallback resultCallback) {
        decorated.assignRecalls(result, resultCallback);
    }

    @Override
    public void assignSmsSendingNumber(Trip trip, Long sendingNumberId, long tripId, ResultCallback owner) {
        decorated.assignSmsSendingNumber(trip, sendingNumberId, tripId, owner);
    }

    @Override
    public void attachSpellChecker(JTextPane newValue) {
        decorated.attachSpellChecker(newValue);
    }

    @Override
    public void authenticate(String text) {
        decorated.authenticate(text);
    }

    @Override
    public void beginAccountingSync() {
        decorated.beginAccountingSync();
    }

    @Override
    public Map buildMergeParameters(Map paramMap, Object objectValue1, Object objectValue2, Object objectValue3, Object objectValue4, Object objectValue5) {
        return decorated.buildMergeParameters(paramMap, objectValue1, objectValue2, objectValue3, objectValue4, objectValue5);
    }

    @Override
    public String buildTargetingCriteria(CompositeQuery newQuery) {
        return decorated.buildTargetingCriteria(newQuery);
    }

    @Override
    public void cancelAidOrder(ClientAid aid, boolean flag1, boolean flag2, ResultCallback resultCallback) {
        decorated.cancelAidOrder(aid, flag1, flag2, resultCallback);
    }

    @Override
    public void cancelLogin() {
        decorated.cancelLogin();
    }

    @Override
    public void cancelReauthentication(boolean flag) {
        decorated.cancelReauthentication(flag);
    }

    @Override
    public void cancelRecalls(List recalls, ResultCallback resultCallback) {
        decorated.cancelRecalls(recalls, resultCallback);
    }

    @Override
    public void receiveStockOrderWithBill(StockOrder selectedOrder, boolean flag, ResultCallback target) {
        decorated.receiveStockOrderWithBill(selectedOrder, flag, target);
    }

    @Override
    public void changeLocation(Trip selectedItem) {
        decorated.changeLocation(selectedItem);
    }

    @Override
    public void changePassword(User user, Object oldPassword, String newPassword, String confirmPassword, ResultCallback resultCallback) {
        decorated.changePassword(user, oldPassword, newPassword, confirmPassword, resultCallback);
    }

    @Override
    public void changeStockAidState(List selectedAids, int number, Object notes, ResultCallback resultPanel) {
        decorated.changeStockAidState(selectedAids, number, notes, resultPanel);
    }

    @Override
    public void changeTrip(Trip selectedTrip) {
        decorated.changeTrip(selectedTrip);
    }

    @Override
    public void checkEmail() {
        decorated.checkEmail();
    }

    @Override
    public void checkEventsForProvider(long id, List arrayList, ResultCallback resultCallback) {
        decorated.checkEventsForProvider(id, arrayList, resultCallback);
    }

    @Override
    public void checkPrivilege(int transactionType) {
        decorated.checkPrivilege(transactionType);
    }

    @Override
    public void chooseAttachments(long id, boolean flag, ResultCallback resultCallback) {
        decorated.chooseAttachments(id, flag, resultCallback);
    }

    @Override
    public void clearBankDeposits(List selectedDeposits, ResultCallback resultCallback) {
        decorated.clearBankDeposits(selectedDeposits, resultCallback);
    }

    @Override
    public void clearClaims(List claims, ResultCallback resultCallback) {
        decorated.clearClaims(claims, resultCallback);
    }

    @Override
    public void clearClaims(InsurerID insurerId, List claims, ResultCallback resultCallback) {
        decorated.clearClaims(insurerId, claims, resultCallback);
    }

    @Override
    public void clearPayments(List selectedPayments, ResultCallback resultCallback) {
        decorated.clearPayments(selectedPayments, resultCallback);
    }

    @Override
    public void clearTargetedClient(TargetedClientInformation targetedClientInformation) {
        decorated.clearTargetedClient(targetedClientInformation);
    }

    @Override
    public void close(ResultCallback resultCallback) {
        decorated.close(resultCallback);
    }

    @Override
    public void closeBrowserWindow(ResultCallback resultCallback) {
        decorated.closeBrowserWindow(resultCallback);
    }

    @Override
    public void closeClientPanel(Component navigatorPanel2) {
        decorated.closeClientPanel(navigatorPanel2);
    }

    @Override
    public void closeComponent(Component theComponent) {
        decorated.closeComponent(theComponent);
    }

    @Override
    public void closeOrderWindow(ResultCallback resultCallback) {
        decorated.closeOrderWindow(resultCallback);
    }

    @Override
    public void closePanel(Component panel) {
        decorated.closePanel(panel);
    }

    @Override
    public void closeTab(ResultCallback resultCallback) {
        decorated.closeTab(resultCallback);
    }

    @Override
    public void closeView(Component component) {
        decorated.closeView(component);
    }

    @Override
    public void collectPayment(Client client, Object memo, BigDecimal amountDue, ClientOrder clientOrder, Object payment, boolean showInvoice, boolean showPaymentReceipt, ResultCallback resultCallback) {
        decorated.collectPayment(client, memo, amountDue, clientOrder, payment, showInvoice, showPaymentReceipt, resultCallback);
    }

    @Override
    public void completePayment(ClientPayment clientPayment, Client client, Object objectValue) {
        decorated.completePayment(clientPayment, client, objectValue);
    }

    @Override
    public void configureTextPane(JTextPane textPane) {
        decorated.configureTextPane(textPane);
    }

    @Override
    public boolean confirmOrder(ClientOrder order, Client client, ResultCallback rebillPanel, ResultCallback notused, boolean showProgress) {
        return decorated.confirmOrder(order, client, rebillPanel, notused, showProgress);
    }

    @Override
    public void convertClient(Client client, ResultCallback resultCallback) {
        decorated.convertClient(client, resultCallback);
    }

    @Override
    public void copyClient(Client client_copy) {
        decorated.copyClient(client_copy);
    }

    @Override
    public void createBundle(ResultCallback resultCallback, Bundle bundle) {
        decorated.createBundle(resultCallback, bundle);
    }

    @Override
    public ClientDiscrepancyDialog createClientDiscrepancyDialog(Map result2, Client clientAfterParse, ClientFormReader clientFormReader, ByteArrayOutputStream output, List recentInteractions, List forms, boolean convertedQuickAddClient, ResultCallback callback) {
        return decorated.createClientDiscrepancyDialog(result2, clientAfterParse, clientFormReader, output, recentInteractions, forms, convertedQuickAddClient, callback);
    }

    @Override
    public void createClientJournalEntryType(ClientJournalEntryType newEntryType, ResultCallback resultCallback) {
        decorated.createClientJournalEntryType(newEntryType, resultCallback);
    }

    @Override
    public void createClientTypeGrouping(ClientTypeGrouping clientTypeGrouping, ResultCallback resultCallback) {
        decorated.createClientTypeGrouping(clientTypeGrouping, resultCallback);
    }

    @Override
    public void createDocument(GenericPatientDocument savedDocument, ResultCallback documentContext) {
        decorated.createDocument(savedDocument, documentContext);
    }

    @Override
    public void createDocumentWorkflowStatus(DocumentWorkflowStatus newStatus, ResultCallback resultCallback) {
        decorated.createDocumentWorkflowStatus(newStatus, resultCallback);
    }

    @Override
    public List createLoanedAidOrders(List clientAids, ClientOrder clientOrder) {
        return decorated.createLoanedAidOrders(clientAids, clientOrder);
    }

    @Override
    public void createManufacturer(ResultCallback resultCallback, Manufacturer mfr) {
        decorated.createManufacturer(resultCallback, mfr);
    }

    @Override
    public void createNoteType(NoteType newNoteType, ResultCallback resultCallback) {
        decorated.createNoteType(newNoteType, resultCallback);
    }

    @Override
    public Object createPDFViewer(byte[] pdfBytes, boolean editable, boolean preview, ResultCallback callback) {
        return decorated.createPDFViewer(pdfBytes, editable, preview, callback);
    }

    @Override
    public JPanel createPdfViewer(byte[] pdfData, boolean editable, boolean preview, ResultCallback owner) {
        return decorated.createPdfViewer(pdfData, editable, preview, owner);
    }

    @Override
    public void createPhysicianType(PhysicianType physicianType, ResultCallback resultCallback) {
        decorated.createPhysicianType(physicianType, resultCallback);
    }

    @Override
    public void createRecallType(RecallType type, ResultCallback resultCallback) {
        decorated.createRecallType(type, resultCallback);
    }

    @Override
    public void createRepairType(RepairType newRepairType, ResultCallback resultCallback, boolean flag) {
        decorated.createRepairType(newRepairType, resultCallback, flag);
    }

    @Override
    public ReturnItemsPanel createReturnItemsPanel(GUIController guiController, Client client, ReturnOrder result, boolean historical, boolean editable, boolean returnToStock, Object clientOrder) {
        return decorated.createReturnItemsPanel(guiController, client, result, historical, editable, returnToStock, clientOrder);
    }

    @Override
    public void createRole(Role newRole, ResultCallback resultCallback) {
        decorated.createRole(newRole, resultCallback);
    }

    @Override
    public void createServicePlan(ServicePlan editedPlan, ResultCallback resultCallback) {
        decorated.createServicePlan(editedPlan, resultCallback);
    }

    @Override
    public void createTemplate(MergeTemplate merge, String filePath, byte[] imageContents, ResultCallback menuItem) {
        decorated.createTemplate(merge, filePath, imageContents, menuItem);
    }

    @Override
    public void deleteAppliedCredit(InsurerID insurerID, ARTransaction payment, ResultCallback callback) {
        decorated.deleteAppliedCredit(insurerID, payment, callback);
    }

    @Override
    public void deleteAppliedCredit(Object insurerID, ReturnOrder order, ResultCallback callback) {
        decorated.deleteAppliedCredit(insurerID, order, callback);
    }

    @Override
    public void deleteBankDeposit(BankDeposit deposit, ResultCallback resultCallback) {
        decorated.deleteBankDeposit(deposit, resultCallback);
    }

    @Override
    public void deleteJournalEntry(long clientJournalEntryID, Object userId, ResultCallback resultCallback) {
        decorated.deleteJournalEntry(clientJournalEntryID, userId, resultCallback);
    }

    @Override
    public void deleteMarketingCampaigns(List campaignsToDelete, ResultCallback resultCallback) {
        decorated.deleteMarketingCampaigns(campaignsToDelete, resultCallback);
    }

    @Override
    public void deletePatientDocuments(List list, com.norvaza.common.GlobalConstants.ClinicDocumentFolder PatientDocuments, boolean flag, ResultCallback thisPanel) {
        decorated.deletePatientDocuments(list, PatientDocuments, flag, thisPanel);
    }

    @Override
    public void deletePayment(InsurerPayment insurerPayment, ResultCallback resultCallback) {
        decorated.deletePayment(insurerPayment, resultCallback);
    }

    @Override
    public void deletePricing(Saleable selectedSaleable, InsurerSaleableCoverage selectedCoverage, ResultCallback resultCallback) {
        decorated.deletePricing(selectedSaleable, selectedCoverage, resultCallback);
    }

    @Override
    public void deletePricing(Saleable selectedSaleable, SaleableTripPricing selectedTripPricing, ResultCallback resultCallback) {
        decorated.deletePricing(selectedSaleable, selectedTripPricing, resultCallback);
    }

    @Override
    public void deletePricingUpdateItems(List items, ResultCallback resultCallback) {
        decorated.deletePricingUpdateItems(items, resultCallback);
    }

    @Override
    public void applyPricingUpdates(List pricingUpdates, ResultCallback resultCallback) {
        decorated.applyPricingUpdates(pricingUpdates, resultCallback);
    }

    @Override
    public void deleteReturn(ReturnOrder returnOrder, ResultCallback resultCallback) {
        decorated.deleteReturn(returnOrder, resultCallback);
    }

    @Override
    public void deleteSkippedMessage(SkippedMessage selectedItem, ResultCallback callback) {
        decorated.deleteSkippedMessage(selectedItem, callback);
    }

    @Override
    public void deleteUser(String noahInitials, UserID userID, ResultCallback listener) {
        decorated.deleteUser(noahInitials, userID, listener);
    }

    @Override
    public void disconnect() {
        decorated.disconnect();
    }

    @Override
    public void displayClient(Client client, Object objectValue1, Object objectValue2, boolean flag, Object objectValue3, Object objectValue4, Object objectValue5) {
        decorated.displayClient(client, objectValue1, objectValue2, flag, objectValue3, objectValue4, objectValue5);
    }

    @Override
    public void displayCreditReturn(ReturnOrderID result, Client client, boolean direct, AccountingTemplate template) {
        decorated.displayCreditReturn(result, client, direct, template);
    }

    @Override
    public void displayDocument(GenericDocument document, ClientID clientID) {
        decorated.displayDocument(document, clientID);
    }

    @Override
    public void displayMiscCredit(ClientMiscCredit miscCredit, Client client) {
        decorated.displayMiscCredit(miscCredit, client);
    }

    @Override
    public void displayOrderDetails(ClientOrder clientOrder, Client senderClient) {
        decorated.displayOrderDetails(clientOrder, senderClient);
    }

    @Override
    public void displayPdfReport(ReportTemplate tmpTemplate, Map paramMap, Object form, ByteArrayInputStream templateStream) {
        decorated.displayPdfReport(tmpTemplate, paramMap, form, templateStream);
    }

    @Override
    public void displayReport(ReportTemplate template, Map parameters) {
        decorated.displayReport(template, parameters);
    }

    @Override
    public void displayWordInvoice(ClientOrder order, Client client, boolean includeDetails, ResultCallback callback, boolean singleCopy, List invoiceLines, boolean sendEmail, boolean saveToFile) {
        decorated.displayWordInvoice(order, client, includeDetails, callback, singleCopy, invoiceLines, sendEmail, saveToFile);
    }

    @Override
    public void downloadDocument(GenericDocument document, File outFile) {
        decorated.downloadDocument(document, outFile);
    }

    @Override
    public void downloadMergeTemplate(MergeTemplate template, File fileToSave) {
        decorated.downloadMergeTemplate(template, fileToSave);
    }

    @Override
    public void downloadTemplate(MergeTemplate selectedTemplate, File saveFile) {
        decorated.downloadTemplate(selectedTemplate, saveFile);
    }

    @Override
    public void editCampaign(MarketingCampaign selectedItem, boolean copying) {
        decorated.editCampaign(selectedItem, copying);
    }

    @Override
    public void editClient(TargetedClientInformation targetedClient) {
        decorated.editClient(targetedClient);
    }

    @Override
    public void loadOpenInvoicesToApplyReturn(long id, ResultCallback callback) {
        decorated.loadOpenInvoicesToApplyReturn(id, callback);
    }

    @Override
    public void editCredit(ClientCredit transaction, Client client, boolean flag) {
        decorated.editCredit(transaction, client, flag);
    }

    @Override
    public void editInvoice(Client client, ClientOrderID clientOrderID) {
        decorated.editInvoice(client, clientOrderID);
    }

    @Override
    public void editMiscCredit(ClientMiscCredit transaction, Client client) {
        decorated.editMiscCredit(transaction, client);
    }

    @Override
    public void editOrder(ClientOrder transaction, Client client, boolean includeDetails, Object callback, boolean singleCopy, Object invoiceLines, boolean sendEmail, boolean saveToFile) {
        decorated.editOrder(transaction, client, includeDetails, callback, singleCopy, invoiceLines, sendEmail, saveToFile);
    }

    @Override
    public void editPatientForm(ReportTemplate form, Client result, PatientForm document) {
        decorated.editPatientForm(form, result, document);
    }

    @Override
    public void printPaymentReceipt(ClientPayment transaction, Client client, Object resultPanel) {
        decorated.printPaymentReceipt(transaction, client, resultPanel);
    }

    @Override
    public void recordNsfPayment(Client client, ClientPayment payment, ResultCallback callback) {
        decorated.recordNsfPayment(client, payment, callback);
    }

    @Override
    public void editPhysician(Physician physician) {
        decorated.editPhysician(physician);
    }

    @Override
    public void printRefundReceipt(ClientRefund transaction, Client client, Object resultPanel) {
        decorated.printRefundReceipt(transaction, client, resultPanel);
    }

    @Override
    public void editRestrictedCampaign(MarketingCampaign selectedItem, boolean copying) {
        decorated.editRestrictedCampaign(selectedItem, copying);
    }

    @Override
    public void deleteReturnOrder(ReturnOrder order, ResultCallback callback) {
        decorated.deleteReturnOrder(order, callback);
    }

    @Override
    public void editReturnOrder(ReturnOrder transaction, Client client, Object resultCallback, boolean flag, Object accountingTemplate) {
        decorated.editReturnOrder(transaction, client, resultCallback, flag, accountingTemplate);
    }

    @Override
    public void editStockOrder(StockOrder result, boolean readOnly, ResultCallback stockOrderCallback) {
        decorated.editStockOrder(result, readOnly, stockOrderCallback);
    }

    @Override
    public void editTransaction(int transactionType, long id, Object optionalId, Object description, boolean flag, ResultCallback callback) {
        decorated.editTransaction(transactionType, id, optionalId, description, flag, callback);
    }

    @Override
    public void emailDocuments(List items, Client client) {
        decorated.emailDocuments(items, client);
    }

    @Override
    public void executeMergeTemplate(TargetedClientInformation[] clients, Object recipient, Object selected, Object body, User supplier, Object campaignId, Map parameters, Object mergeKey, boolean flag) {
        decorated.executeMergeTemplate(clients, recipient, selected, body, supplier, campaignId, parameters, mergeKey, flag);
    }

    @Override
    public void expandPanel(Component target) {
        decorated.expandPanel(target);
    }

    @Override
    public void exportClientToNoah(TargetedClientInformation tripInfo) {
        decorated.exportClientToNoah(tripInfo);
    }

    @Override
    public void exportClientToNoah(Client client) {
        decorated.exportClientToNoah(client);
    }

    @Override
    public void deleteFaxes(List documentIds, com.norvaza.common.GlobalConstants.ClinicDocumentFolder folder, boolean permanent, ResultCallback callback) {
        decorated.deleteFaxes(documentIds, folder, permanent, callback);
    }

    @Override
    public void exportReport(ReportRequest reportRequest, String text) {
        decorated.exportReport(reportRequest, text);
    }

    @Override
    public void exportToNoah(Client client) {
        decorated.exportToNoah(client);
    }

    @Override
    public void faxDocumentsToOther(List documents, Client client) {
        decorated.faxDocumentsToOther(documents, client);
    }

    @Override
    public void faxDocumentsToOther(List documents, TargetedClientInformation client) {
        decorated.faxDocumentsToOther(documents, client);
    }

    @Override
    public void fetchClientInsurancePolicies(long id1, long id2, ResultCallback resultCallback) {
        decorated.fetchClientInsurancePolicies(id1, id2, resultCallback);
    }

    @Override
    public void fetchDocumentUsage(ResultCallback resultCallback) {
        decorated.fetchDocumentUsage(resultCallback);
    }

    @Override
    public void fetchJournalEntries(long eventId, long recurrenceId, boolean deleted, ResultCallback resultCallback) {
        decorated.fetchJournalEntries(eventId, recurrenceId, deleted, resultCallback);
    }

    @Override
    public void fetchSmsUsage(ResultCallback resultCallback) {
        decorated.fetchSmsUsage(resultCallback);
    }

    @Override
    public void fetchTargetedClients(Trip trip, boolean allowMultipleTagging, ResultCallback resultCallback) {
        decorated.fetchTargetedClients(trip, allowMultipleTagging, resultCallback);
    }

    @Override
    public ClientInformation findClient(ClientID clientID) {
        return decorated.findClient(clientID);
    }

    @Override
    public TargetedClientInformation findClientInformation(long clientId) {
        return decorated.findClientInformation(clientId);
    }

    @Override
    public void findEventsInPeriod(Calendar calendar, Calendar calendar2, Collection scheduledItems, boolean includeAll, boolean includeDetails, Integer locationId, ResultCallback resultCallback) {
        decorated.findEventsInPeriod(calendar, calendar2, scheduledItems, includeAll, includeDetails, locationId, resultCallback);
    }

    @Override
    public Object findNextAppointment(ClientID clientID) {
        return decorated.findNextAppointment(clientID);
    }

    @Override
    public void finishClientSave(String clientName, Client client, String pendingAction) {
        decorated.finishClientSave(clientName, client, pendingAction);
    }

    @Override
    public void fireControllerEvent(String propertyName, Object oldValue, Object newValue) {
        decorated.fireControllerEvent(propertyName, oldValue, newValue);
    }

    @Override
    public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        decorated.firePropertyChange(propertyName, oldValue, newValue);
    }

    @Override
    public void generateClientReport(ClientID clientId, Map params, ReportTemplate template) {
        decorated.generateClientReport(clientId, params, template);
    }

    @Override
    public byte[] generateInvoice(ClientOrder clientOrder, Client client, Document wordDocument, boolean flag, Object objectValue, boolean withReceipt, Map hashMap) {
        return decorated.generateInvoice(clientOrder, client, wordDocument, flag, objectValue, withReceipt, hashMap);
    }

    @Override
    public void generateReport(ReportTemplate template, Map params) {
        decorated.generateReport(template, params);
    }

    @Override
    public void generateReport(ReportTemplate template, Map parameters, Object form, Object templateStream) {
        decorated.generateReport(template, parameters, form, templateStream);
    }

    @Override
    public List<Accessory> getAccessories() {
        return decorated.getAccessories();
    }

    @Override
    public Accessory getAccessory(long accessoryId) {
        return decorated.getAccessory(accessoryId);
    }

    @Override
    public Date getAccountingDate() {
        return decorated.getAccountingDate();
    }

    @Override
    public Date getAccountingLockDate() {
        return decorated.getAccountingLockDate();
    }

    @Override
    public Trip getActiveTrip() {
        return decorated.getActiveTrip();
    }

    @Override
    public Object getAppointment(ClientID clientID) {
        return decorated.getAppointment(clientID);
    }

    @Override
    public Object getAppointmentFor(ClientID clientID) {
        return decorated.getAppointmentFor(clientID);
    }

    @Override
    public void getAutoCoverageInsurers() {
        decorated.getAutoCoverageInsurers();
    }

    @Override
    public Date getBackdateLimitDate(InsurerDisplayableARTransaction selectedTransaction) {
        return decorated.getBackdateLimitDate(selectedTransaction);
    }

    @Override
    public Date getBackdateLimitDate(ReturnOrder transaction) {
        return decorated.getBackdateLimitDate(transaction);
    }

    @Override
    public Date getBackdateReferenceDate(InsurerMiscCredit credit) {
        return decorated.getBackdateReferenceDate(credit);
    }

    @Override
    public Object getClient(ClientID clientID) {
        return decorated.getClient(clientID);
    }

    @Override
    public void getClientAids(long itemId, long vendorId, ResultCallback resultCallback) {
        decorated.getClientAids(itemId, vendorId, resultCallback);
    }

    @Override
    public ClientFormReader getClientFormReader() {
        return decorated.getClientFormReader();
    }

    @Override
    public Object getClientInformation() {
        return decorated.getClientInformation();
    }

    @Override
    public List getClientInformationList() {
        return decorated.getClientInformationList();
    }

    @Override
    public List getClientList() {
        return decorated.getClientList();
    }

    @Override
    public List getClientSelectionSource() {
        return decorated.getClientSelectionSource();
    }

    @Override
    public List getClientTaskInformationDtoList() {
        return decorated.getClientTaskInformationDtoList();
    }

    @Override
    public Object getClients() {
        return decorated.getClients();
    }

    @Override
    public TimeZone getClinicTimeZone() {
        return decorated.getClinicTimeZone();
    }

    @Override
    public Date getClosingDate() {
        return decorated.getClosingDate();
    }

    @Override
    public Object getCompanyInfo() {
        return decorated.getCompanyInfo();
    }

    @Override
    public Date getCompanySettings() {
        return decorated.getCompanySettings();
    }

    @Override
    public Object getConfigurationStore() {
        return decorated.getConfigurationStore();
    }

    @Override
    public Object getCurrencyFormatter() {
        return decorated.getCurrencyFormatter();
    }

    @Override
    public Branch getCurrentBranch() {
        return decorated.getCurrentBranch();
    }

    @Override
    public TargetedClientInformation getCurrentClient() {
        return decorated.getCurrentClient();
    }

    @Override
    public long getCurrentClinicId() {
        return decorated.getCurrentClinicId();
    }

    @Override
    public Date getCurrentDate() {
        return decorated.getCurrentDate();
    }

    @Override
    public Trip getCurrentItem() {
        return decorated.getCurrentItem();
    }

    @Override
    public Trip getCurrentLocation() {
        return decorated.getCurrentLocation();
    }

    @Override
    public long getDate(long id) {
        return decorated.getDate(id);
    }

    @Override
    public Trip getDefaultLocation() {
        return decorated.getDefaultLocation();
    }

    @Override
    public Object getDisplayFormat() {
        return decorated.getDisplayFormat();
    }

    @Override
    public Map getDisplaySettings() {
        return decorated.getDisplaySettings();
    }

    @Override
    public Object getEmailConfig() {
        return decorated.getEmailConfig();
    }

    @Override
    public Object getEmailSender() {
        return decorated.getEmailSender();
    }

    @Override
    public List getFailedPricingUpdateList() {
        return decorated.getFailedPricingUpdateList();
    }

    @Override
    public Object getFormsRequestCriteria(long id) {
        return decorated.getFormsRequestCriteria(id);
    }

    @Override
    public List getFormsRequests() {
        return decorated.getFormsRequests();
    }

    @Override
    public void getInsurersExcludedFromServicePlan() {
        decorated.getInsurersExcludedFromServicePlan();
    }

    @Override
    public Date getLastClosingDate() {
        return decorated.getLastClosingDate();
    }

    @Override
    public long getLastLoginTime() {
        return decorated.getLastLoginTime();
    }

    @Override
    public Date getLatestSimilarDate(Credit credit) {
        return decorated.getLatestSimilarDate(credit);
    }

    @Override
    public Date getLatestTransactionDate() {
        return decorated.getLatestTransactionDate();
    }

    @Override
    public Date getLatestTransactionDate(ARTransaction transaction) {
        return decorated.getLatestTransactionDate(transaction);
    }

    @Override
    public Trip getLocation(long locationId) {
        return decorated.getLocation(locationId);
    }

    @Override
    public Object getLoggedOnLocation() {
        return decorated.getLoggedOnLocation();
    }

    @Override
    public Trip getLoggedOnTrip() {
        return decorated.getLoggedOnTrip();
    }

    @Override
    public Object getMainFrame() {
        return decorated.getMainFrame();
    }

    @Override
    public Object getMergeSettings() {
        return decorated.getMergeSettings();
    }

    @Override
    public Map getNextAppointmentMap() {
        return decorated.getNextAppointmentMap();
    }

    @Override
    public Object getNextAppointments() {
        return decorated.getNextAppointments();
    }

    @Override
    public Date getNonBackDateableEntityDate(ARTransaction transaction) {
        return decorated.getNonBackDateableEntityDate(transaction);
    }

    @Override
    public Object getNotificationQuery(long id) {
        return decorated.getNotificationQuery(id);
    }

    @Override
    public String getNotificationQueueName() {
        return decorated.getNotificationQueueName();
    }

    @Override
    public Date getOriginalTransactionDate(ClientMiscCredit miscCredit) {
        return decorated.getOriginalTransactionDate(miscCredit);
    }

    @Override
    public Object getQuickScreenAction() {
        return decorated.getQuickScreenAction();
    }

    @Override
    public long getRecallCheckTime(long id) {
        return decorated.getRecallCheckTime(id);
    }

    @Override
    public Date getReferenceDate() {
        return decorated.getReferenceDate();
    }

    @Override
    public Date getReferenceDate(ClientOrder order) {
        return decorated.getReferenceDate(order);
    }

    @Override
    public Object getReferralLabels() {
        return decorated.getReferralLabels();
    }

    @Override
    public Object getRendererContext() {
        return decorated.getRendererContext();
    }

    @Override
    public void getRepairOrders(long itemId, long vendorId, ResultCallback resultCallback) {
        decorated.getRepairOrders(itemId, vendorId, resultCallback);
    }

    @Override
    public TargetedClientInformation getSelectedClient() {
        return decorated.getSelectedClient();
    }

    @Override
    public List getSelectedClients() {
        return decorated.getSelectedClients();
    }

    @Override
    public Trip getSelectedItem() {
        return decorated.getSelectedItem();
    }

    @Override
    public Trip getSelectedTrip() {
        return decorated.getSelectedTrip();
    }

    @Override
    public Trip getServerInfo() {
        return decorated.getServerInfo();
    }

    @Override
    public Object getSettings() {
        return decorated.getSettings();
    }

    @Override
    public Date getSpringContext() {
        return decorated.getSpringContext();
    }

    @Override
    public void getStockAids(long itemId, long vendorId, ResultCallback resultCallback) {
        decorated.getStockAids(itemId, vendorId, resultCallback);
    }

    @Override
    public String getSupportBranchName() {
        return decorated.getSupportBranchName();
    }

    @Override
    public String getSupportUserName() {
        return decorated.getSupportUserName();
    }

    @Override
    public Object getTableConfig() {
        return decorated.getTableConfig();
    }

    @Override
    public Object getTableSettings() {
        return decorated.getTableSettings();
    }

    @Override
    public byte[] getTemplateContent(MergeTemplate mt, boolean flag) {
        return decorated.getTemplateContent(mt, flag);
    }

    @Override
    public Object getTestEmailConfig() {
        return decorated.getTestEmailConfig();
    }

    @Override
    public TimeZone getTimeZone() {
        return decorated.getTimeZone();
    }

    @Override
    public Object getTransactionContext() {
        return decorated.getTransactionContext();
    }

    @Override
    public Date getTransactionDateLimit() {
        return decorated.getTransactionDateLimit();
    }

    @Override
    public Date getTransactionDateLimit(Payment payment) {
        return decorated.getTransactionDateLimit(payment);
    }

    @Override
    public List getTripFilterIds(long id) {
        return decorated.getTripFilterIds(id);
    }

    @Override
    public Trip getTripForBe() {
        return decorated.getTripForBe();
    }

    @Override
    public List getVendorIds(long id) {
        return decorated.getVendorIds(id);
    }

    @Override
    public void goToSynchronization() {
        decorated.goToSynchronization();
    }

    @Override
    public void handleBillingConfirmation(ReturnOrder returnOrder) {
        decorated.handleBillingConfirmation(returnOrder);
    }

    @Override
    public void handleCampaignNotification(MarketingAutomationCampaignNotification marketingAutomationCampaignNotification) {
        decorated.handleCampaignNotification(marketingAutomationCampaignNotification);
    }

    @Override
    public void handleCampaignRemoved(int number) {
        decorated.handleCampaignRemoved(number);
    }

    @Override
    public void handleEventNotification(EventNotification eventNotification) {
        decorated.handleEventNotification(eventNotification);
    }

    @Override
    public void handleInvalidDate(Integer integer) {
        decorated.handleInvalidDate(integer);
    }

    @Override
    public void handleLoggedOnElsewhere(boolean reauthenticateIfLoggedOnElsewhere) {
        decorated.handleLoggedOnElsewhere(reauthenticateIfLoggedOnElsewhere);
    }

    @Override
    public void handleMailMergeResponse(MailMergeResponse mailMergeResponse) {
        decorated.handleMailMergeResponse(mailMergeResponse);
    }

    @Override
    public void handleMarketingCampaign(MarketingCampaign marketingCampaign) {
        decorated.handleMarketingCampaign(marketingCampaign);
    }

    @Override
    public void handleNewAidOrder(ClientOrder o, Client client) {
        decorated.handleNewAidOrder(o, client);
    }

    @Override
    public void handleOrderDeposit(Client client, GUIController guiController, ClientOrder order, Frame oMSParentFrame, boolean flag, Object payment) {
        decorated.handleOrderDeposit(client, guiController, order, oMSParentFrame, flag, payment);
    }

    @Override
    public void handleOutOfMemory(OutOfMemoryError error) {
        decorated.handleOutOfMemory(error);
    }

    @Override
    public void handleRefundSaved(ClientRefund result, Client receiver, Object resultPanel) {
        decorated.handleRefundSaved(result, receiver, resultPanel);
    }

    @Override
    public void handleReportAccessException(ReportAccessException reportAccessException) {
        decorated.handleReportAccessException(reportAccessException);
    }

    @Override
    public void handleReportResponse(ReportResponse reportResponse) {
        decorated.handleReportResponse(reportResponse);
    }

    @Override
    public void handleReportUser(ReportUser reportUser) {
        decorated.handleReportUser(reportUser);
    }

    @Override
    public void handleSuccess(TargetedClientInformation targetedInfo) {
        decorated.handleSuccess(targetedInfo);
    }

    @Override
    public void initAccountingIntegration() {
        decorated.initAccountingIntegration();
    }

    @Override
    public void initToolbars() {
        decorated.initToolbars();
    }

    @Override
    public void initialize() {
        decorated.initialize();
    }

    @Override
    public void insertDocumentImages(Document wordDocument) {
        decorated.insertDocumentImages(wordDocument);
    }

    @Override
    public void insertSignature(Document wordDocument, User signer) {
        decorated.insertSignature(wordDocument, signer);
    }

    @Override
    public boolean isEmailAddressUnique() {
        return decorated.isEmailAddressUnique();
    }

    @Override
    public boolean isHealthCardNoValid(String healthCardNo) {
        return decorated.isHealthCardNoValid(healthCardNo);
    }

    @Override
    public boolean isHealthCardValid(String healthCardNo) {
        return decorated.isHealthCardValid(healthCardNo);
    }

    @Override
    public boolean isHealthCardValidForAccounting(String healthCardText) {
        return decorated.isHealthCardValidForAccounting(healthCardText);
    }

    @Override
    public boolean isSelectionHighlightEnabled() {
        return decorated.isSelectionHighlightEnabled();
    }

    @Override
    public boolean isValidHealthCardNo(String healthCardNo) {
        return decorated.isValidHealthCardNo(healthCardNo);
    }

    @Override
    public boolean isValidHealthCardNumber(String healthCardNo) {
        return decorated.isValidHealthCardNumber(healthCardNo);
    }

    @Override
    public boolean isVendorTrackingEnabled() {
        return decorated.isVendorTrackingEnabled();
    }

    @Override
    public void issueCreditCardRefund(Client receiver, String dialogTitle, String referenceCode, Object payment, Refund refund, String merchantNumber, boolean flag, Object orderId, Long paymentId, Object returnOrderId, long userId, ResultCallback resultCallback) {
        decorated.issueCreditCardRefund(receiver, dialogTitle, referenceCode, payment, refund, merchantNumber, flag, orderId, paymentId, returnOrderId, userId, resultCallback);
    }

    @Override
    public void launchCareCredit(TargetedClientInformation client, String dialogTitle, String referenceCode, Object payment, Object refund, String mid, boolean flag, Object orderId, Object requestId, Object paymentId, Object returnOrderId, Object resultCallback) {
        decorated.launchCareCredit(client, dialogTitle, referenceCode, payment, refund, mid, flag, orderId, requestId, paymentId, returnOrderId, resultCallback);
    }

    @Override
    public void launchCounselEar(TargetedClientInformation clientInfo) {
        decorated.launchCounselEar(clientInfo);
    }

    @Override
    public void launchFinancing(TargetedClientInformation targetedClient, String dialogTitle, String referenceCode, Object payment, Object refund, String memberNumber, boolean flag, Object orderId, Object requestId, Object paymentId, Object returnOrderId, Object resultCallback) {
        decorated.launchFinancing(targetedClient, dialogTitle, referenceCode, payment, refund, memberNumber, flag, orderId, requestId, paymentId, returnOrderId, resultCallback);
    }

    @Override
    public void launchFinancingSession(Client receiver, String dialogTitle, String referenceCode, Object payment, Refund refund, String merchantNumber, boolean flag, Object orderId, Long paymentId, Long returnOrderId, long userId, ResultCallback resultCallback) {
        decorated.launchFinancingSession(receiver, dialogTitle, referenceCode, payment, refund, merchantNumber, flag, orderId, paymentId, returnOrderId, userId, resultCallback);
    }

    @Override
    public void launchTool() {
        decorated.launchTool();
    }

    @Override
    public void launchWebClient() {
        decorated.launchWebClient();
    }

    @Override
    public void linkClient(Client c, ResultCallback resultCallback, boolean move, boolean notify, boolean refresh, Object message, boolean quickAdd) {
        decorated.linkClient(c, resultCallback, move, notify, refresh, message, quickAdd);
    }

    @Override
    public void linkJournalEntries(TargetedClientInformation targetedClient, EventInformation info, List addedIds, List removedIds, ClientJournalEntry linkedEntry, ResultCallback resultCallback) {
        decorated.linkJournalEntries(targetedClient, info, addedIds, removedIds, linkedEntry, resultCallback);
    }

    @Override
    public void linkJournalEntriesToEvent(ClientID clientId, EventInformation currentEvent, List entryIDs, List removeEntryIDs, ClientJournalEntry newEntry, ResultCallback resultCallback) {
        decorated.linkJournalEntriesToEvent(clientId, currentEvent, entryIDs, removeEntryIDs, newEntry, resultCallback);
    }

    @Override
    public void loadARTransactionHistory(Object insurerId, ClientARTransaction clientARTransaction, ResultCallback resultCallback) {
        decorated.loadARTransactionHistory(insurerId, clientARTransaction, resultCallback);
    }

    @Override
    public void loadAccountingSyncData(ResultCallback resultCallback) {
        decorated.loadAccountingSyncData(resultCallback);
    }

    @Override
    public void loadAccountingTemplates(ResultCallback resultCallback) {
        decorated.loadAccountingTemplates(resultCallback);
    }

    @Override
    public void loadAccountingTransactions(boolean flag, ResultCallback resultCallback) {
        decorated.loadAccountingTransactions(flag, resultCallback);
    }

    @Override
    public void loadAccounts(ResultCallback resultCallback) {
        decorated.loadAccounts(resultCallback);
    }

    @Override
    public void loadAllStockOrders(long itemId, ResultCallback resultCallback) {
        decorated.loadAllStockOrders(itemId, resultCallback);
    }

    @Override
    public void loadBankDeposits(long itemId, ResultCallback resultCallback) {
        decorated.loadBankDeposits(itemId, resultCallback);
    }

    @Override
    public void loadCampaignClients(MarketingCampaign campaign, ResultCallback resultCallback) {
        decorated.loadCampaignClients(campaign, resultCallback);
    }

    @Override
    public TargetedClientInformation loadClient(Long clientId) {
        return decorated.loadClient(clientId);
    }

    @Override
    public void loadClient(ClientID clientID, ResultCallback resultCallback) {
        decorated.loadClient(clientID, resultCallback);
    }

    @Override
    public void loadClient(long id, ResultCallback owner) {
        decorated.loadClient(id, owner);
    }

    @Override
    public void loadClient(long id, boolean flag, ResultCallback resultCallback) {
        decorated.loadClient(id, flag, resultCallback);
    }

    @Override
    public void loadClientAids(ClientID clientId, ResultCallback resultCallback) {
        decorated.loadClientAids(clientId, resultCallback);
    }

    @Override
    public void loadClientAlds(ClientID clientId, ResultCallback resultCallback) {
        decorated.loadClientAlds(clientId, resultCallback);
    }

    @Override
    public void loadClientApplications(long id, boolean flag, ResultCallback resultCallback) {
        decorated.loadClientApplications(id, flag, resultCallback);
    }

    @Override
    public void loadClientCredits(long id, boolean flag, ResultCallback resultCallback) {
        decorated.loadClientCredits(id, flag, resultCallback);
    }

    @Override
    public void loadClientDocuments(long id, boolean selected, ResultCallback resultCallback) {
        decorated.loadClientDocuments(id, selected, resultCallback);
    }

    @Override
    public void loadClientForReport(ClientID clientId, Map params, ReportTemplate template) {
        decorated.loadClientForReport(clientId, params, template);
    }

    @Override
    public void loadClientJournalEntries(TargetedClientInformation targetedClient, boolean flag1, boolean flag2, boolean flag3, ResultCallback resultCallback) {
        decorated.loadClientJournalEntries(targetedClient, flag1, flag2, flag3, resultCallback);
    }

    @Override
    public void loadClientOrder(ClientAid clientAid, boolean flag1, boolean flag2, ResultCallback resultCallback) {
        decorated.loadClientOrder(clientAid, flag1, flag2, resultCallback);
    }

    @Override
    public void loadClientTransactions(ClientID clientId, ResultCallback owner) {
        decorated.loadClientTransactions(clientId, owner);
    }

    @Override
    public void loadClientTransactions(long id, int start, Object arTransactionPagingLimit, ResultCallback resultCallback) {
        decorated.loadClientTransactions(id, start, arTransactionPagingLimit, resultCallback);
    }

    @Override
    public void loadClientUnappliedCredits(long id, ResultCallback resultCallback) {
        decorated.loadClientUnappliedCredits(id, resultCallback);
    }

    @Override
    public void loadClients(int number, ResultCallback resultCallback) {
        decorated.loadClients(number, resultCallback);
    }

    @Override
    public void loadConfig(String hashKey, String pattern, ResultCallback resultCallback) {
        decorated.loadConfig(hashKey, pattern, resultCallback);
    }

    @Override
    public void loadConfiguration(String hashKey, String pattern, ResultCallback resultCallback) {
        decorated.loadConfiguration(hashKey, pattern, resultCallback);
    }

    @Override
    public void loadConversations(ResultCallback resultCallback, Long clientId) {
        decorated.loadConversations(resultCallback, clientId);
    }

    @Override
    public void loadCredits(int number, long id, Long toId, Insurer insurer, ResultCallback callback) {
        decorated.loadCredits(number, id, toId, insurer, callback);
    }

    @Override
    public void loadCustomers(ResultCallback resultCallback) {
        decorated.loadCustomers(resultCallback);
    }

    @Override
    public void loadDeletedDocuments(List tripIds, int firstRow, int lastRow, ResultCallback resultCallback) {
        decorated.loadDeletedDocuments(tripIds, firstRow, lastRow, resultCallback);
    }

    @Override
    public void loadDepositPayments(long itemId, ResultCallback resultCallback) {
        decorated.loadDepositPayments(itemId, resultCallback);
    }

    @Override
    public void loadEmailHeaderFooterTemplate(long itemId, ResultCallback resultCallback) {
        decorated.loadEmailHeaderFooterTemplate(itemId, resultCallback);
    }

    @Override
    public void loadEmailHeaderFooterTemplates(ResultCallback resultCallback) {
        decorated.loadEmailHeaderFooterTemplates(resultCallback);
    }

    @Override
    public void loadFormsRequestTablets(ResultCallback resultCallback) {
        decorated.loadFormsRequestTablets(resultCallback);
    }

    @Override
    public void loadFormsRequests(ResultCallback resultCallback) {
        decorated.loadFormsRequests(resultCallback);
    }

    @Override
    public void loadInitial(ResultCallback resultCallback) {
        decorated.loadInitial(resultCallback);
    }

    @Override
    public void loadInsurancePolicies(long id, ResultCallback resultCallback) {
        decorated.loadInsurancePolicies(id, resultCallback);
    }

    @Override
    public void loadInsurerApplications(InsurerID receiver, boolean flag, ResultCallback resultCallback) {
        decorated.loadInsurerApplications(receiver, flag, resultCallback);
    }

    @Override
    public void loadInsurerCredit(Insurer insurer, long id, ResultCallback resultCallback) {
        decorated.loadInsurerCredit(insurer, id, resultCallback);
    }

    @Override
    public void loadInsurerCredits(Insurer receiver, ResultCallback resultCallback) {
        decorated.loadInsurerCredits(receiver, resultCallback);
    }

    @Override
    public void loadInsurerCredits(InsurerID credit, boolean flag, ResultCallback resultCallback) {
        decorated.loadInsurerCredits(credit, flag, resultCallback);
    }

    @Override
    public void loadInsurerInvoices(InsurerID selectedItem, long id, ResultCallback resultCallback) {
        decorated.loadInsurerInvoices(selectedItem, id, resultCallback);
    }

    @Override
    public void loadInsurerOrders(Insurer selectedInsurer, boolean flag, ResultCallback owner) {
        decorated.loadInsurerOrders(selectedInsurer, flag, owner);
    }

    @Override
    public void loadInsurerPayment(Insurer insurer, long id, ResultCallback callback) {
        decorated.loadInsurerPayment(insurer, id, callback);
    }

    @Override
    public void loadInsurerTransaction(Insurer insurer, long id, ResultCallback callback) {
        decorated.loadInsurerTransaction(insurer, id, callback);
    }

    @Override
    public void loadInsurerTransactions(Insurer selectedInsurer, long itemId, ResultCallback owner) {
        decorated.loadInsurerTransactions(selectedInsurer, itemId, owner);
    }

    @Override
    public void loadItems(ResultCallback resultCallback) {
        decorated.loadItems(resultCallback);
    }

    @Override
    public void loadLatestTransactionDate(ReturnOrder returnOrder) {
        decorated.loadLatestTransactionDate(returnOrder);
    }

    @Override
    public void loadListItems(int number, ResultCallback resultCallback) {
        decorated.loadListItems(number, resultCallback);
    }

    @Override
    public void loadMarketingAutomationConfig(String hashKey, Object pattern, ResultCallback resultCallback) {
        decorated.loadMarketingAutomationConfig(hashKey, pattern, resultCallback);
    }

    @Override
    public void loadMarketingCampaigns(String name, Integer selectedDays, ResultCallback resultCallback) {
        decorated.loadMarketingCampaigns(name, selectedDays, resultCallback);
    }

    @Override
    public void loadMarketingCampaigns(boolean flag, Integer selectedDays, ResultCallback resultCallback) {
        decorated.loadMarketingCampaigns(flag, selectedDays, resultCallback);
    }

    @Override
    public void loadMergeTemplates(Long categoryId, String locale, ResultCallback resultCallback) {
        decorated.loadMergeTemplates(categoryId, locale, resultCallback);
    }

    @Override
    public void loadMonthlyInventoryReport(long tripId, long month, long year, boolean isCurrent, ResultCallback resultCallback) {
        decorated.loadMonthlyInventoryReport(tripId, month, year, isCurrent, resultCallback);
    }

    @Override
    public void loadOpenInvoices(Insurer insurer, long id, ResultCallback resultCallback) {
        decorated.loadOpenInvoices(insurer, id, resultCallback);
    }

    @Override
    public void loadOrder(ClientOrderID clientOrderID, ResultCallback callback) {
        decorated.loadOrder(clientOrderID, callback);
    }

    @Override
    public void loadOrderDetails(ClientID clientId, ClientOrderID clientOrderID, boolean newAidOrder, boolean repairOrder, boolean flag, ResultCallback owner) {
        decorated.loadOrderDetails(clientId, clientOrderID, newAidOrder, repairOrder, flag, owner);
    }

    @Override
    public void loadOutboundFaxes(Object transmissionType, long itemId, boolean archived, int appendMode, int pageSize, ResultCallback resultCallback) {
        decorated.loadOutboundFaxes(transmissionType, itemId, archived, appendMode, pageSize, resultCallback);
    }

    @Override
    public void loadPaymentApplication(Insurer insurer, long id, ResultCallback callback) {
        decorated.loadPaymentApplication(insurer, id, callback);
    }

    @Override
    public void loadPaymentCredits(InsurerPayment payment, ResultCallback resultCallback) {
        decorated.loadPaymentCredits(payment, resultCallback);
    }

    @Override
    public void loadPaymentOrder(ClientOrder clientOrder, Client senderClient) {
        decorated.loadPaymentOrder(clientOrder, senderClient);
    }

    @Override
    public void loadPendingInsurerPayments(InsurerID selectedItem, ResultCallback resultCallback) {
        decorated.loadPendingInsurerPayments(selectedItem, resultCallback);
    }

    @Override
    public void loadPricingUpdate(ResultCallback resultCallback) {
        decorated.loadPricingUpdate(resultCallback);
    }

    @Override
    public void loadPricingUpdates(ResultCallback resultCallback) {
        decorated.loadPricingUpdates(resultCallback);
    }

    @Override
    public void loadReferrerTypes(ResultCallback resultCallback) {
        decorated.loadReferrerTypes(resultCallback);
    }

    @Override
    public void loadReturnCredits(InsurerID insurerId, boolean flag, ResultCallback resultCallback) {
        decorated.loadReturnCredits(insurerId, flag, resultCallback);
    }

    @Override
    public void loadReturnOrder(long id, ResultCallback resultCallback) {
        decorated.loadReturnOrder(id, resultCallback);
    }

    @Override
    public void loadReturnOrder(Long transactionId, ResultCallback resultCallback) {
        decorated.loadReturnOrder(transactionId, resultCallback);
    }

    @Override
    public void loadSalesHistory(Insurer insurer, PropertyChangeListener listener, Long tripId) {
        decorated.loadSalesHistory(insurer, listener, tripId);
    }

    @Override
    public void loadSchedulingSettings(ResultCallback resultCallback) {
        decorated.loadSchedulingSettings(resultCallback);
    }

    @Override
    public void loadServicePlans(ResultCallback resultCallback) {
        decorated.loadServicePlans(resultCallback);
    }

    @Override
    public void loadSettings(String hashKey, String module, ResultCallback resultCallback) {
        decorated.loadSettings(hashKey, module, resultCallback);
    }

    @Override
    public void loadSmsSendingNumbers(ResultCallback resultCallback) {
        decorated.loadSmsSendingNumbers(resultCallback);
    }

    @Override
    public void loadSnippetCategories(boolean flag, ResultCallback resultCallback) {
        decorated.loadSnippetCategories(flag, resultCallback);
    }

    @Override
    public void loadStockAids(long itemId, ResultCallback resultCallback) {
        decorated.loadStockAids(itemId, resultCallback);
    }

    @Override
    public void loadStockOrders(long itemId, ResultCallback resultCallback) {
        decorated.loadStockOrders(itemId, resultCallback);
    }

    @Override
    public void loadSubmittedClaims(InsurerID insurerID, ResultCallback resultCallback) {
        decorated.loadSubmittedClaims(insurerID, resultCallback);
    }

    @Override
    public void loadTargetedClients(GenericListItem selectedItem, ResultCallback resultCallback) {
        decorated.loadTargetedClients(selectedItem, resultCallback);
    }

    @Override
    public void loadTargetingCriteria(long itemId, ResultCallback resultCallback) {
        decorated.loadTargetingCriteria(itemId, resultCallback);
    }

    @Override
    public void loadTemplate(long itemId, ResultCallback resultCallback) {
        decorated.loadTemplate(itemId, resultCallback);
    }

    @Override
    public void loadTemplateTranslation(long privilege, long id, boolean flag, ResultCallback resultCallback) {
        decorated.loadTemplateTranslation(privilege, id, flag, resultCallback);
    }

    @Override
    public void loadTemplates(ResultCallback resultCallback) {
        decorated.loadTemplates(resultCallback);
    }

    @Override
    public void loadTextSnippetCategories(boolean flag, ResultCallback resultCallback) {
        decorated.loadTextSnippetCategories(flag, resultCallback);
    }

    @Override
    public void loadTextSnippets(long itemId, ResultCallback resultCallback) {
        decorated.loadTextSnippets(itemId, resultCallback);
    }

    @Override
    public void loadTransaction(long id, ResultCallback callback) {
        decorated.loadTransaction(id, callback);
    }

    @Override
    public void loadTransactionHistory(InsurerID insurer, ARTransaction clientOrder, ResultCallback resultCallback) {
        decorated.loadTransactionHistory(insurer, clientOrder, resultCallback);
    }

    @Override
    public void loadTransactionHistory(Insurer insurer, ReturnOrder returnOrder, ResultCallback resultCallback) {
        decorated.loadTransactionHistory(insurer, returnOrder, resultCallback);
    }

    @Override
    public void loadTransactionHistory(Insurer insurer, InsurerPayment insurerPayment, ResultCallback resultCallback) {
        decorated.loadTransactionHistory(insurer, insurerPayment, resultCallback);
    }

    @Override
    public void loadTransactionHistory(Insurer insurer, InsurerMiscCredit miscCredit, ResultCallback resultCallback) {
        decorated.loadTransactionHistory(insurer, miscCredit, resultCallback);
    }

    @Override
    public void loadTransactionHistory(Insurer insurer, InsurerCredit insurerCredit, ResultCallback resultCallback) {
        decorated.loadTransactionHistory(insurer, insurerCredit, resultCallback);
    }

    @Override
    public void loadTransactionHistory(Insurer insurer, InsurerRefund insurerRefund, ResultCallback resultCallback) {
        decorated.loadTransactionHistory(insurer, insurerRefund, resultCallback);
    }

    @Override
    public void loadTransactionHistory(Insurer insurer, Payment transaction, ResultCallback resultCallback) {
        decorated.loadTransactionHistory(insurer, transaction, resultCallback);
    }

    @Override
    public void loadTransactions(Insurer insurer, Object toBeRefunded, Object selectedPayment, boolean flag, PropertyChangeListener listener, Object financingRefund, ResultCallback callback) {
        decorated.loadTransactions(insurer, toBeRefunded, selectedPayment, flag, listener, financingRefund, callback);
    }

    @Override
    public void loadUnappliedPayments(Insurer insurer, boolean flag, ResultCallback resultCallback) {
        decorated.loadUnappliedPayments(insurer, flag, resultCallback);
    }

    @Override
    public void loadUnpaidInvoices(InsurerID insurerId, ResultCallback resultCallback) {
        decorated.loadUnpaidInvoices(insurerId, resultCallback);
    }

    @Override
    public void loadVendors(ResultCallback resultCallback) {
        decorated.loadVendors(resultCallback);
    }

    @Override
    public void logDebug(String word) {
        decorated.logDebug(word);
    }

    @Override
    public void login(String branchCode, String serverName, String text1, String text2, String gsiReportsDirectory, String audioScanReportsDirectory) {
        decorated.login(branchCode, serverName, text1, text2, gsiReportsDirectory, audioScanReportsDirectory);
    }

    @Override
    public void lookupOrder(String text, boolean receiveMode, ResultCallback resultCallback, ResultCallback request) {
        decorated.lookupOrder(text, receiveMode, resultCallback, request);
    }

    @Override
    public void lookupPostalCode(String text, ResultCallback resultCallback) {
        decorated.lookupPostalCode(text, resultCallback);
    }

    @Override
    public void mailDocuments(List documents, TargetedClientInformation targetedClientInformation) {
        decorated.mailDocuments(documents, targetedClientInformation);
    }

    @Override
    public void mapDesktopAccountingIds(ResultCallback resultCallback) {
        decorated.mapDesktopAccountingIds(resultCallback);
    }

    @Override
    public void markCampaignsSentViaEmail(List campaigns, ResultCallback resultCallback) {
        decorated.markCampaignsSentViaEmail(campaigns, resultCallback);
    }

    @Override
    public void markLatestAndGetClaim(ClientOrderID orderId, Insurer insurer, ResultCallback callback) {
        decorated.markLatestAndGetClaim(orderId, insurer, callback);
    }

    @Override
    public void markSelectedCompleted(List transactions, boolean confirm, boolean skip, ResultCallback resultCallback) {
        decorated.markSelectedCompleted(transactions, confirm, skip, resultCallback);
    }

    @Override
    public void mergeClientFromForms(Map values, List forms, ResultCallback resultCallback) {
        decorated.mergeClientFromForms(values, forms, resultCallback);
    }

    @Override
    public void mergeClients(Map params, List forms, ResultCallback resultCallback) {
        decorated.mergeClients(params, forms, resultCallback);
    }

    @Override
    public void mergeDocument(TargetedClientInformation[] clients, Object recipient, MergeTemplate template, Object body, User currentUser, Object campaignId, Map params, Object mergeKey, boolean flag) {
        decorated.mergeDocument(clients, recipient, template, body, currentUser, campaignId, params, mergeKey, flag);
    }

    @Override
    public void mergeDocuments(TargetedClientInformation[] atargetedclientinformation, Object recipient, MergeTemplate template, Object body, Object signer, Object campaignId, Map hashmap, Object mergeKey, boolean flag) {
        decorated.mergeDocuments(atargetedclientinformation, recipient, template, body, signer, campaignId, hashmap, mergeKey, flag);
    }

    @Override
    public byte[] mergeReturnOrderDocument(ReturnOrder order, Client client, InsurerID insurerId, Document doc, Map hashMap) {
        return decorated.mergeReturnOrderDocument(order, client, insurerId, doc, hashMap);
    }

    @Override
    public void deleteClientDocuments(List documentIds, com.norvaza.common.GlobalConstants.ClinicDocumentFolder folder, boolean permanent, ResultCallback callback) {
        decorated.deleteClientDocuments(documentIds, folder, permanent, callback);
    }

    @Override
    public void moveStockAids(List stockAids, long id1, long id2, String notes, ResultCallback target) {
        decorated.moveStockAids(stockAids, id1, id2, notes, target);
    }

    @Override
    public void navigateToLocation(String hashKey, String location, ResultCallback resultCallback) {
        decorated.navigateToLocation(hashKey, location, resultCallback);
    }

    @Override
    public void notifyActiveChanged(ResultCallback resultCallback, Manufacturer selectedItem) {
        decorated.notifyActiveChanged(resultCallback, selectedItem);
    }

    @Override
    public void notifyChanged(ResultCallback resultCallback) {
        decorated.notifyChanged(resultCallback);
    }

    @Override
    public void notifyChatEnabled(boolean chatEnabled) {
        decorated.notifyChatEnabled(chatEnabled);
    }

    @Override
    public void notifyClientUpdated(Client client, ResultCallback resultCallback) {
        decorated.notifyClientUpdated(client, resultCallback);
    }

    @Override
    public void notifyListeners(String propertyName, Object oldValue, SmsConversation conversation) {
        decorated.notifyListeners(propertyName, oldValue, conversation);
    }

    @Override
    public void notifyReload(ResultCallback resultCallback) {
        decorated.notifyReload(resultCallback);
    }

    @Override
    public void notifyStockAidsChanged(List selectedAids, int number, Object notes, ResultCallback resultCallback) {
        decorated.notifyStockAidsChanged(selectedAids, number, notes, resultCallback);
    }

    @Override
    public void openAccount() {
        decorated.openAccount();
    }

    @Override
    public void openAidDetails(ClientAid clientAid, boolean flag1, boolean flag2, ResultCallback resultCallback) {
        decorated.openAidDetails(clientAid, flag1, flag2, resultCallback);
    }

    @Override
    public void openAidOrderDialog(ClientOrderID clientOrderID, ClientAid clientAid, boolean flag1, boolean flag2, ResultCallback resultCallback) {
        decorated.openAidOrderDialog(clientOrderID, clientAid, flag1, flag2, resultCallback);
    }

    @Override
    public void openAidOrders() {
        decorated.openAidOrders();
    }

    @Override
    public void openBilling() {
        decorated.openBilling();
    }

    @Override
    public void openCampaign(MarketingCampaign campaign) {
        decorated.openCampaign(campaign);
    }

    @Override
    public void openCampaignEditor(MarketingCampaign campaign) {
        decorated.openCampaignEditor(campaign);
    }

    @Override
    public void openCareCredit(TargetedClientInformation tci) {
        decorated.openCareCredit(tci);
    }

    @Override
    public void openClient(TargetedClientInformation clientInfo) {
        decorated.openClient(clientInfo);
    }

    @Override
    public void openClient(ClientID clientID) {
        decorated.openClient(clientID);
    }

    @Override
    public void openClientById(ClientID clientID) {
        decorated.openClientById(clientID);
    }

    @Override
    public void openClientDetails() {
        decorated.openClientDetails();
    }

    @Override
    public void openClientEditor() {
        decorated.openClientEditor();
    }

    @Override
    public void openClientInformation(TargetedClientInformation clientInfo) {
        decorated.openClientInformation(clientInfo);
    }

    @Override
    public void openClientOrder(ClientOrder clientOrder, ResultCallback theComponent) {
        decorated.openClientOrder(clientOrder, theComponent);
    }

    @Override
    public void openClientOrder(Client client, ClientOrder order, List clientList, MainWindowActions callback) {
        decorated.openClientOrder(client, order, clientList, callback);
    }

    @Override
    public void openClientOrder(Client client, ClientOrder returnClientOrder, Object returnOrder, Object aid, Object transition, Object text, boolean taxable, boolean prepaid, User currentUser, Object replacementOrder, boolean isNew, Object successCallback) {
        decorated.openClientOrder(client, returnClientOrder, returnOrder, aid, transition, text, taxable, prepaid, currentUser, replacementOrder, isNew, successCallback);
    }

    @Override
    public void openClientRecords() {
        decorated.openClientRecords();
    }

    @Override
    public void openClientRecords(long id, boolean flag, ResultCallback resultCallback) {
        decorated.openClientRecords(id, flag, resultCallback);
    }

    @Override
    public void openConfigLink(String hashKey, String pattern, ResultCallback owner) {
        decorated.openConfigLink(hashKey, pattern, owner);
    }

    @Override
    public void openCredit(Credit selectedTransaction, Client client, ClientOrder credOrder) {
        decorated.openCredit(selectedTransaction, client, credOrder);
    }

    @Override
    public void openDocument(GenericDocument document, ClientID clientID) {
        decorated.openDocument(document, clientID);
    }

    @Override
    public void openDocumentViewer(GenericDocument document, byte[] documentContent, String title, Object icon, Object client, Object formsRequest, Object order, boolean flag) {
        decorated.openDocumentViewer(document, documentContent, title, icon, client, formsRequest, order, flag);
    }

    @Override
    public void openDraftOrder(ClientOrder clientOrder, ResultCallback theComponent) {
        decorated.openDraftOrder(clientOrder, theComponent);
    }

    @Override
    public void openFormViewer(FormsRequestForm form, byte[] byteBytes, String title, Object icon, Object client, FormsRequest request) {
        decorated.openFormViewer(form, byteBytes, title, icon, client, request);
    }

    @Override
    public void openFormsRequest(FormsRequest formsRequest) {
        decorated.openFormsRequest(formsRequest);
    }

    @Override
    public void setFormsRequestTablet(Object tabletId, long formsRequestId, ResultCallback resultCallback) {
        decorated.setFormsRequestTablet(tabletId, formsRequestId, resultCallback);
    }

    @Override
    public void openFormsRequests(int number) {
        decorated.openFormsRequests(number);
    }

    @Override
    public void openFormsRequests(String statusFilter) {
        decorated.openFormsRequests(statusFilter);
    }

    @Override
    public void openImageDocument(GenericPatientDocument document) {
        decorated.openImageDocument(document);
    }

    @Override
    public void openInsurerAdjustment(Insurer insurer, Long transactionId, ResultCallback callback) {
        decorated.openInsurerAdjustment(insurer, transactionId, callback);
    }

    @Override
    public void openInsurerCredit(Insurer insurer, Long transactionId, ResultCallback callback) {
        decorated.openInsurerCredit(insurer, transactionId, callback);
    }

    @Override
    public void openInsurerPayment(Insurer selectedInsurer, Object descriptionText, BigDecimal payAmt, ClientOrder clientOrder, Object subtitleText, boolean showPaymentReceipt, boolean showInvoice, ResultCallback owner) {
        decorated.openInsurerPayment(selectedInsurer, descriptionText, payAmt, clientOrder, subtitleText, showPaymentReceipt, showInvoice, owner);
    }

    @Override
    public void openMarketingCampaign(MarketingCampaign selectedItem, boolean editPending) {
        decorated.openMarketingCampaign(selectedItem, editPending);
    }

    @Override
    public void openMyRecalls(String stringValue) {
        decorated.openMyRecalls(stringValue);
    }

    @Override
    public void openNewClient() {
        decorated.openNewClient();
    }

    @Override
    public void openNewClient(String surname, String givenName, ClientInformation clientID, String homeTelephoneNo) {
        decorated.openNewClient(surname, givenName, clientID, homeTelephoneNo);
    }

    @Override
    public void openNewOrder() {
        decorated.openNewOrder();
    }

    @Override
    public void openNewOrderForClient(Client client, ClientOrder pendingClientOrder, ResultCallback ownerPanel) {
        decorated.openNewOrderForClient(client, pendingClientOrder, ownerPanel);
    }

    @Override
    public void openNewTargetedClient(String surname, String givenName, ClientInformation clientID, String homeTelephoneNo) {
        decorated.openNewTargetedClient(surname, givenName, clientID, homeTelephoneNo);
    }

    @Override
    public void openOrder(Integer integer) {
        decorated.openOrder(integer);
    }

    @Override
    public void openOrder(ClientOrderID clientOrderID, ResultCallback callback) {
        decorated.openOrder(clientOrderID, callback);
    }

    @Override
    public void openOrder(ClientOrder o, Client client, AccountingTemplate accountingTemplate) {
        decorated.openOrder(o, client, accountingTemplate);
    }

    @Override
    public void openOrderDialog(ClientOrder clientOrder, Client c, boolean includeDetails, Object callback, boolean singleCopy, List insurers, boolean sendEmail, boolean saveToFile) {
        decorated.openOrderDialog(clientOrder, c, includeDetails, callback, singleCopy, insurers, sendEmail, saveToFile);
    }

    @Override
    public void openOrderEditor(ClientOrder clientOrder, Client client, boolean includeDetails, Object callback, boolean singleCopy, List filters, boolean sendEmail, boolean saveToFile) {
        decorated.openOrderEditor(clientOrder, client, includeDetails, callback, singleCopy, filters, sendEmail, saveToFile);
    }

    @Override
    public void openOrderForInsurer(ClientOrder clientOrder, Insurer selectedInsurer, ResultCallback owner) {
        decorated.openOrderForInsurer(clientOrder, selectedInsurer, owner);
    }

    @Override
    public void openOrderPanel(ClientOrder clientOrder, Client client, boolean flag1, ResultCallback resultCallback, boolean isNewOrder, List arrayList, boolean flag2, boolean flag3) {
        decorated.openOrderPanel(clientOrder, client, flag1, resultCallback, isNewOrder, arrayList, flag2, flag3);
    }

    @Override
    public void openPatientForm(ReportTemplate reportTemplate, Client client, PatientForm document) {
        decorated.openPatientForm(reportTemplate, client, document);
    }

    @Override
    public void openPayment(Long transactionId, ResultCallback callback) {
        decorated.openPayment(transactionId, callback);
    }

    @Override
    public void openPaymentDialog(Client client, Object descriptionText, BigDecimal balance, ClientOrder order, Object subtitleText, boolean showPaymentReceipt, boolean showInvoice, Object resultCallback) {
        decorated.openPaymentDialog(client, descriptionText, balance, order, subtitleText, showPaymentReceipt, showInvoice, resultCallback);
    }

    @Override
    public void openPdfDocument(GenericPatientDocument document, Client client) {
        decorated.openPdfDocument(document, client);
    }

    @Override
    public void openPrescription() {
        decorated.openPrescription();
    }

    @Override
    public void openReceivePayment(long id, boolean flag, ResultCallback self) {
        decorated.openReceivePayment(id, flag, self);
    }

    @Override
    public void openReceivePaymentDialog(Client client, Object descriptionText, BigDecimal balance, ClientOrder clientOrder, Object subtitleText, boolean showPaymentReceipt, boolean showInvoice, ResultCallback resultCallback) {
        decorated.openReceivePaymentDialog(client, descriptionText, balance, clientOrder, subtitleText, showPaymentReceipt, showInvoice, resultCallback);
    }

    @Override
    public void openReturnEditor(ReturnOrder returnOrder, Client client, ResultCallback resultCallback, boolean flag, Insurer insurer) {
        decorated.openReturnEditor(returnOrder, client, resultCallback, flag, insurer);
    }

    @Override
    public void openReturnItemsDialog(Client client, ClientOrder clientOrder, PropertyChangeListener propertyChangeListener) {
        decorated.openReturnItemsDialog(client, clientOrder, propertyChangeListener);
    }

    @Override
    public void openReturnOrder(Client client, ReturnOrder returnOrder, Boolean editable) {
        decorated.openReturnOrder(client, returnOrder, editable);
    }

    @Override
    public void openReturnOrderDialog(Client client, ReturnOrder returnOrder, boolean flag) {
        decorated.openReturnOrderDialog(client, returnOrder, flag);
    }

    @Override
    public void openSmsMessaging(Integer integer) {
        decorated.openSmsMessaging(integer);
    }

    @Override
    public void openStockOrder(StockOrder stockOrder, ResultCallback resultCallback) {
        decorated.openStockOrder(stockOrder, resultCallback);
    }

    @Override
    public void openSubView(Integer integer) {
        decorated.openSubView(integer);
    }

    @Override
    public void openTab(String stringValue, TargetedClientInformation client, ChatConversation conversation) {
        decorated.openTab(stringValue, client, conversation);
    }

    @Override
    public void openTargetedClient(TargetedClientInformation info) {
        decorated.openTargetedClient(info);
    }

    @Override
    public void openTransaction(Object insurerId, ClientARTransaction transaction, ResultCallback listener) {
        decorated.openTransaction(insurerId, transaction, listener);
    }

    @Override
    public void openTransaction(int number, Long transactionId, Object toId, Object insurer, ResultCallback callback) {
        decorated.openTransaction(number, transactionId, toId, insurer, callback);
    }

    @Override
    public void openTransactionDetails(AccountingSynchronizationTransaction selectedTransaction, ResultCallback resultCallback) {
        decorated.openTransactionDetails(selectedTransaction, resultCallback);
    }

    @Override
    public void openTrip() {
        decorated.openTrip();
    }

    @Override
    public void openView(int number) {
        decorated.openView(number);
    }

    @Override
    public void openWriteOff(InsurerCredit insurerCredit, Insurer insurer, ClientOrder clientOrder) {
        decorated.openWriteOff(insurerCredit, insurer, clientOrder);
    }

    @Override
    public void printPurchaseOrder(StockOrder selectedOrder, long manufacturerId, ResultCallback resultCallback) {
        decorated.printPurchaseOrder(selectedOrder, manufacturerId, resultCallback);
    }

    @Override
    public void panelChanged(ResultCallback resultCallback) {
        decorated.panelChanged(resultCallback);
    }

    @Override
    public CompositeQuery parseTargetingCriteria(String targetingCriteria) {
        return decorated.parseTargetingCriteria(targetingCriteria);
    }

    @Override
    public void performAction(long id, long depositId, Object optionalId, Object description, boolean flag, ResultCallback dispatcher) {
        decorated.performAction(id, depositId, optionalId, description, flag, dispatcher);
    }

    @Override
    public void performBulkAction(List items, ResultCallback callback) {
        decorated.performBulkAction(items, callback);
    }

    @Override
    public void performMailMerge(MailMergeRequest request, boolean showStatus, boolean suppressError, Object resultCallback) {
        decorated.performMailMerge(request, showStatus, suppressError, resultCallback);
    }

    @Override
    public void performRecallAction(String recallId, ResultCallback callback) {
        decorated.performRecallAction(recallId, callback);
    }

    @Override
    public void performRecallActions(List recalls, ResultCallback callback) {
        decorated.performRecallActions(recalls, callback);
    }

    @Override
    public void prepareAttachment(GenericPatientDocument nextDocument, Client client, boolean flag) {
        decorated.prepareAttachment(nextDocument, client, flag);
    }

    @Override
    public void prepareBackdateCheck(ClientRefund clientRefund) {
        decorated.prepareBackdateCheck(clientRefund);
    }

    @Override
    public void prepareClientRefund(ClientRefund clientRefund) {
        decorated.prepareClientRefund(clientRefund);
    }

    @Override
    public void prepareMergeDocument(Document file) {
        decorated.prepareMergeDocument(file);
    }

    @Override
    public void printCampaignMergeDocuments(List clientMergeTemplateIds, String mergeKey, boolean allCampaignTemplateIdsMatch, List selectedCampaigns) {
        decorated.printCampaignMergeDocuments(clientMergeTemplateIds, mergeKey, allCampaignTemplateIdsMatch, selectedCampaigns);
    }

    @Override
    public void printClientAidReport(ClientAid ca, Map params, ReportTemplate template, boolean flag) {
        decorated.printClientAidReport(ca, params, template, flag);
    }

    @Override
    public void printClientLabels(TargetedClientInformation[] mlClients, Long longValue, String stringValue, Object template, boolean commercial) {
        decorated.printClientLabels(mlClients, longValue, stringValue, template, commercial);
    }

    @Override
    public void printClientSummary(ClientID targetedClientInformation, ResultCallback resultCallback) {
        decorated.printClientSummary(targetedClientInformation, resultCallback);
    }

    @Override
    public void printDocuments(List documents, TargetedClientInformation targetedClientInformation) {
        decorated.printDocuments(documents, targetedClientInformation);
    }

    @Override
    public void printMergeTemplate(TargetedClientInformation[] clients, Object recipient, MergeTemplate mergeTemplate, Object body, User fitter, Object campaignId, Map templateSpecificParams, Object mergeKey, boolean flag) {
        decorated.printMergeTemplate(clients, recipient, mergeTemplate, body, fitter, campaignId, templateSpecificParams, mergeKey, flag);
    }

    @Override
    public void printPatientDocument(GenericPatientDocument selectedItem) {
        decorated.printPatientDocument(selectedItem);
    }

    @Override
    public void deleteClientPaymentWithApplications(ClientPayment selectedTransaction, ResultCallback listener) {
        decorated.deleteClientPaymentWithApplications(selectedTransaction, listener);
    }

    @Override
    public void printPdf(PDF hcfaPdf, String description, Object document, boolean flag) {
        decorated.printPdf(hcfaPdf, description, document, flag);
    }

    @Override
    public void printRecalls(List list) {
        decorated.printRecalls(list);
    }

    @Override
    public void printReport(ReportTemplate template, Map reportData) {
        decorated.printReport(template, reportData);
    }

    @Override
    public void printReport(ReportTemplate template, Map documentProperties, Object form, Object templateStream) {
        decorated.printReport(template, documentProperties, form, templateStream);
    }

    @Override
    public void deleteReturnOrderWithApplications(ReturnOrder selectedTransaction, ResultCallback listener) {
        decorated.deleteReturnOrderWithApplications(selectedTransaction, listener);
    }

    @Override
    public void printTargetedClients(TargetedClientInformation[] tcis, long itemId, String stringValue, Object template, boolean commercial) {
        decorated.printTargetedClients(tcis, itemId, stringValue, template, commercial);
    }

    @Override
    public void processAslInvoice(ClientOrder_IT orderIT, Client client, boolean includeDetails, ResultCallback panel, boolean singleCopy, List arrayList, boolean sendEmail, boolean saveToFile) {
        decorated.processAslInvoice(orderIT, client, includeDetails, panel, singleCopy, arrayList, sendEmail, saveToFile);
    }

    @Override
    public void processCampaigns(List selectedCampaigns, ResultCallback resultCallback) {
        decorated.processCampaigns(selectedCampaigns, resultCallback);
    }

    @Override
    public void processClientOrder(Client client, ClientOrder clientOrder, ResultCallback resultCallback) {
        decorated.processClientOrder(client, clientOrder, resultCallback);
    }

    @Override
    public void processDepositGateway(ClientPayment depositPayment, Client creditReceiver, Object objectValue) {
        decorated.processDepositGateway(depositPayment, creditReceiver, objectValue);
    }

    @Override
    public void processDepositRefund(ClientPayment depositPayment, String memo, List invoiceApplications, long tripId, ResultCallback resultCallback) {
        decorated.processDepositRefund(depositPayment, memo, invoiceApplications, tripId, resultCallback);
    }

    @Override
    public void processIntegratedPayment(Client creditReceiver, ClientOrder clientOrder, ClientPayment depositPayment, ResultCallback resultCallback) {
        decorated.processIntegratedPayment(creditReceiver, clientOrder, depositPayment, resultCallback);
    }

    @Override
    public void processMarketingCampaign(MarketingCampaign campaign) {
        decorated.processMarketingCampaign(campaign);
    }

    @Override
    public void processMiscCredit(ClientMiscCredit newCredit, Client client) {
        decorated.processMiscCredit(newCredit, client);
    }

    @Override
    public void processNewAidOrder(ClientOrderID clientOrder, ResultCallback resultCallback) {
        decorated.processNewAidOrder(clientOrder, resultCallback);
    }

    @Override
    public void processOrder(ClientOrder clientOrder, Client client, boolean validated, ResultCallback resultPanel, boolean autoPreserveOrderNumber, List orderSupplier, boolean printAndSave, boolean flag) {
        decorated.processOrder(clientOrder, client, validated, resultPanel, autoPreserveOrderNumber, orderSupplier, printAndSave, flag);
    }

    @Override
    public void processOrderForInsurer(ClientOrder clientOrder, Insurer insurer, ResultCallback resultCallback) {
        decorated.processOrderForInsurer(clientOrder, insurer, resultCallback);
    }

    @Override
    public void processRepairOrder(ClientOrder order, Client client) {
        decorated.processRepairOrder(order, client);
    }

    @Override
    public void processRepairOrder(ClientOrder clientOrder, ClientAid clientAid, boolean isNewOrder, boolean showServiceReportFlag, ResultCallback resultCallback) {
        decorated.processRepairOrder(clientOrder, clientAid, isNewOrder, showServiceReportFlag, resultCallback);
    }

    @Override
    public void processReturnOrder(ReturnOrder returnOrder, boolean deliverNow, ClientOrder order, Client client, ResultCallback parentPanel) {
        decorated.processReturnOrder(returnOrder, deliverNow, order, client, parentPanel);
    }

    @Override
    public void processReturnedAids(ReturnOrderID returnOrderID, Client client, boolean notify, Object template) {
        decorated.processReturnedAids(returnOrderID, client, notify, template);
    }

    @Override
    public void processSavedOrder(ClientOrder order, Client client, boolean insuranceInvoiceNotNumbered, ResultCallback resultCallback, boolean singleCopy, List arrayList, boolean sendEmail, boolean saveToFile) {
        decorated.processSavedOrder(order, client, insuranceInvoiceNotNumbered, resultCallback, singleCopy, arrayList, sendEmail, saveToFile);
    }

    @Override
    public void processSelectedClients(Set selectedClientIds, ResultCallback callback, boolean multiSelect) {
        decorated.processSelectedClients(selectedClientIds, callback, multiSelect);
    }

    @Override
    public void processSkippedMessage(SkippedMessage item, Object resultCallback) {
        decorated.processSkippedMessage(item, resultCallback);
    }

    @Override
    public void processStockAids(List stockAids, int number, String notes, ResultCallback target) {
        decorated.processStockAids(stockAids, number, notes, target);
    }

    @Override
    public void provisionNumber(SmsSendingNumber selectedNumber, Long tripId, Object configMap, Map tollFreeVerificationData, Map hostedNumberOrderInformation, Map newNumberOrderInformation, ResultCallback resultHandler) {
        decorated.provisionNumber(selectedNumber, tripId, configMap, tollFreeVerificationData, hostedNumberOrderInformation, newNumberOrderInformation, resultHandler);
    }

    @Override
    public void queueFax(FaxRecipient recipient, Client client, String subject, List documents, byte[] editedByte, int recipientId, ResultCallback resultCallback) {
        decorated.queueFax(recipient, client, subject, documents, editedByte, recipientId, resultCallback);
    }

    @Override
    public void reassignRecalls(List recalls, ResultCallback resultCallback) {
        decorated.reassignRecalls(recalls, resultCallback);
    }

    @Override
    public void recallEvent(long eventId, long recurrenceId) {
        decorated.recallEvent(eventId, recurrenceId);
    }

    @Override
    public void receiveClientAids(String orderId, long accountingId, Client client, long manufacturerId, long tripId, Collection aidOrders, ResultCallback resultCallback1, ResultCallback resultCallback2, boolean modelFromOrder) {
        decorated.receiveClientAids(orderId, accountingId, client, manufacturerId, tripId, aidOrders, resultCallback1, resultCallback2, modelFromOrder);
    }

    @Override
    public void receiveClientOrder(Object result, boolean editable, boolean newAid, ResultCallback callback) {
        decorated.receiveClientOrder(result, editable, newAid, callback);
    }

    @Override
    public void receiveClientPayment(Client client, Object descriptionText, BigDecimal amount, ClientOrder clientOrder, Object subtitleText, boolean showPaymentReceipt, boolean showInvoice, ResultCallback resultCallback) {
        decorated.receiveClientPayment(client, descriptionText, amount, clientOrder, subtitleText, showPaymentReceipt, showInvoice, resultCallback);
    }

    @Override
    public void receiveInsurerPayment(Insurer insurer, Object descriptionText, BigDecimal bigDecimal, ClientOrder clientOrder, Object subtitleText, boolean showPaymentReceipt, boolean showInvoice, ResultCallback resultCallback) {
        decorated.receiveInsurerPayment(insurer, descriptionText, bigDecimal, clientOrder, subtitleText, showPaymentReceipt, showInvoice, resultCallback);
    }

    @Override
    public void issueCredit(Client client, ClientOrder order, ResultCallback listener) {
        decorated.issueCredit(client, order, listener);
    }

    @Override
    public void receivePayment(CreditReceiver receiver, Object descriptionText, Object amount, ClientOrder order, Object subtitleText, boolean refreshAfterApply, boolean creditExchanged, Object listener) {
        decorated.receivePayment(receiver, descriptionText, amount, order, subtitleText, refreshAfterApply, creditExchanged, listener);
    }

    @Override
    public void receivePayment(Client client, Object descriptionText, BigDecimal balance, ClientOrder clientOrder, Object subtitleText, boolean showInvoice, boolean showPaymentReceipt, ResultCallback resultCallback) {
        decorated.receivePayment(client, descriptionText, balance, clientOrder, subtitleText, showInvoice, showPaymentReceipt, resultCallback);
    }

    @Override
    public void receiveStockAids(long id, long tripId, Collection hearingAids, boolean received, ResultCallback resultCallback) {
        decorated.receiveStockAids(id, tripId, hearingAids, received, resultCallback);
    }

    @Override
    public void receiveStockOrder(Object result, boolean editable, boolean flag, ResultCallback callback, ResultCallback stockCallback) {
        decorated.receiveStockOrder(result, editable, flag, callback, stockCallback);
    }

    @Override
    public void receiveThirdPartyPayment(ClientOrderID clientOrderID, ResultCallback resultCallback) {
        decorated.receiveThirdPartyPayment(clientOrderID, resultCallback);
    }

    @Override
    public void recordJournalEntry(ClientARJournalEntry entry, ResultCallback callback) {
        decorated.recordJournalEntry(entry, callback);
    }

    @Override
    public void recordPayment(ARTransaction payment) {
        decorated.recordPayment(payment);
    }

    @Override
    public void recordPayment(Client client, Object order, ClientPayment_IL clientPayment2, Object financingPayment, ResultCallback resultCallback) {
        decorated.recordPayment(client, order, clientPayment2, financingPayment, resultCallback);
    }

    @Override
    public Object referralSettings() {
        return decorated.referralSettings();
    }

    @Override
    public void refresh(boolean flag1, boolean flag2) {
        decorated.refresh(flag1, flag2);
    }

    @Override
    public void refreshAccounting() {
        decorated.refreshAccounting();
    }

    @Override
    public void refreshBrowser(ResultCallback resultCallback) {
        decorated.refreshBrowser(resultCallback);
    }

    @Override
    public void refreshClient() {
        decorated.refreshClient();
    }

    @Override
    public void refreshClient(Client client, ResultCallback owner) {
        decorated.refreshClient(client, owner);
    }

    @Override
    public void refreshClientGroup(ClientGroup clientGroup, ResultCallback resultCallback) {
        decorated.refreshClientGroup(clientGroup, resultCallback);
    }

    @Override
    public void refreshClientOrder(ClientOrder selectedTransaction, Client creditReceiver, boolean flag1, Object objectValue, boolean flag2, List arrayList, boolean flag3, boolean flag4) {
        decorated.refreshClientOrder(selectedTransaction, creditReceiver, flag1, objectValue, flag2, arrayList, flag3, flag4);
    }

    @Override
    public void refreshClients() {
        decorated.refreshClients();
    }

    @Override
    public void refreshComponent(Component component) {
        decorated.refreshComponent(component);
    }

    @Override
    public void refreshCurrentView() {
        decorated.refreshCurrentView();
    }

    @Override
    public void refreshItems(ResultCallback resultCallback) {
        decorated.refreshItems(resultCallback);
    }

    @Override
    public void refreshMarketingCampaign(MarketingCampaign selectedItem, boolean flag) {
        decorated.refreshMarketingCampaign(selectedItem, flag);
    }

    @Override
    public void refreshMarketingNotifications() {
        decorated.refreshMarketingNotifications();
    }

    @Override
    public void refreshMenus() {
        decorated.refreshMenus();
    }

    @Override
    public void refreshNextAppointments() {
        decorated.refreshNextAppointments();
    }

    @Override
    public void refreshOrder(ClientOrder order, Client receiver, boolean flag1, Object objectValue, boolean flag2, List arrayList, boolean flag3, boolean flag4) {
        decorated.refreshOrder(order, receiver, flag1, objectValue, flag2, arrayList, flag3, flag4);
    }

    @Override
    public void refreshPanel(Component component) {
        decorated.refreshPanel(component);
    }

    @Override
    public void refreshQboAccessToken() {
        decorated.refreshQboAccessToken();
    }

    @Override
    public void refreshRepairTypes(ResultCallback resultCallback) {
        decorated.refreshRepairTypes(resultCallback);
    }

    @Override
    public void refreshRepositoryDocument(String repositoryID, boolean active, boolean force, ResultCallback menuItem) {
        decorated.refreshRepositoryDocument(repositoryID, active, force, menuItem);
    }

    @Override
    public void refreshState(boolean flag) {
        decorated.refreshState(flag);
    }

    @Override
    public void refundPayment(Client client, ReturnOrder returnOrder, ClientPayment paymentToReverse, boolean newReturn, Object financingRefund, Object objectValue2, ResultCallback resultCallback) {
        decorated.refundPayment(client, returnOrder, paymentToReverse, newReturn, financingRefund, objectValue2, resultCallback);
    }

    @Override
    public void refundReturnOrder(ReturnOrderID returnOrderID, Client client, boolean newReturn, Object financingRefund) {
        decorated.refundReturnOrder(returnOrderID, client, newReturn, financingRefund);
    }

    @Override
    public void regenerateInvoices(ClientID cli, AccountingTemplate invoiceTemplate, ResultCallback resultCallback) {
        decorated.regenerateInvoices(cli, invoiceTemplate, resultCallback);
    }

    @Override
    public void registerPanel(ResultCallback resultCallback) {
        decorated.registerPanel(resultCallback);
    }

    @Override
    public void registerSmsCallback(boolean flag, ResultCallback resultCallback) {
        decorated.registerSmsCallback(flag, resultCallback);
    }

    @Override
    public void registerTextArea(JTextArea noteArea) {
        decorated.registerTextArea(noteArea);
    }

    @Override
    public void reloadCampaigns(boolean flag, Object limit, ResultCallback resultCallback) {
        decorated.reloadCampaigns(flag, limit, resultCallback);
    }

    @Override
    public void reloadClient() {
        decorated.reloadClient();
    }

    @Override
    public Object reloadClient(Object id, boolean flag, ResultCallback resultCallback) {
        return decorated.reloadClient(id, flag, resultCallback);
    }

    @Override
    public void reloadCompanySettings(int transactionType) {
        decorated.reloadCompanySettings(transactionType);
    }

    @Override
    public void reloadDocument(List documents, TargetedClientInformation client, EmailRecipient emailRecipient) {
        decorated.reloadDocument(documents, client, emailRecipient);
    }

    @Override
    public void reloadDocumentCategories(ResultCallback resultCallback) {
        decorated.reloadDocumentCategories(resultCallback);
    }

    @Override
    public void reloadOrder(ClientOrderID order, ResultCallback resultCallback) {
        decorated.reloadOrder(order, resultCallback);
    }

    @Override
    public void reloadPhysicianTypes(ResultCallback resultCallback) {
        decorated.reloadPhysicianTypes(resultCallback);
    }

    @Override
    public void reloadRecallStatuses(ResultCallback resultCallback) {
        decorated.reloadRecallStatuses(resultCallback);
    }

    @Override
    public void reloadTrip(Trip selectedItem) {
        decorated.reloadTrip(selectedItem);
    }

    @Override
    public void removeClinicAccount(ResultCallback resultCallback, long tripId, long vendorId, Integer subAccountId) {
        decorated.removeClinicAccount(resultCallback, tripId, vendorId, subAccountId);
    }

    @Override
    public void removeComponent(Component component) {
        decorated.removeComponent(component);
    }

    @Override
    public void removeInsurerAccount(ResultCallback resultCallback, long tripId, long vendorId, long insurerId) {
        decorated.removeInsurerAccount(resultCallback, tripId, vendorId, insurerId);
    }

    @Override
    public void removeLocationListener(PropertyChangeListener propertyChangeListener) {
        decorated.removeLocationListener(propertyChangeListener);
    }

    @Override
    public void removeLogonListener(ResultCallback resultCallback) {
        decorated.removeLogonListener(resultCallback);
    }

    @Override
    public void removeMainTab(Component rebillPanel) {
        decorated.removeMainTab(rebillPanel);
    }

    @Override
    public void removeRecallChangeListener(ResultCallback resultCallback) {
        decorated.removeRecallChangeListener(resultCallback);
    }

    @Override
    public byte[] renderCredit(Credit credit, Client payerClient, Insurer receiver, Document template, Map hashMap) {
        return decorated.renderCredit(credit, payerClient, receiver, template, hashMap);
    }

    @Override
    public void renderReport(ReportTemplate template, Map params, PatientForm form, InputStream templateStream) {
        decorated.renderReport(template, params, form, templateStream);
    }

    @Override
    public void reopenMonthlyInventoryReport(long mirId, ResultCallback resultCallback) {
        decorated.reopenMonthlyInventoryReport(mirId, resultCallback);
    }

    @Override
    public void reopenReconciliation(Long dsrId, ResultCallback resultCallback) {
        decorated.reopenReconciliation(dsrId, resultCallback);
    }

    @Override
    public void replaceMergeTemplateFile(MergeTemplate templateToUpdate, File selectedFile, ResultCallback panel) {
        decorated.replaceMergeTemplateFile(templateToUpdate, selectedFile, panel);
    }

    @Override
    public void reportInvalidDate(Integer integer) {
        decorated.reportInvalidDate(integer);
    }

    @Override
    public void request(String hashKey, String pattern, ResultCallback handler) {
        decorated.request(hashKey, pattern, handler);
    }

    @Override
    public void requestAutomationConfig(String hashKey, Object pattern, ResultCallback resultCallback) {
        decorated.requestAutomationConfig(hashKey, pattern, resultCallback);
    }

    @Override
    public void requestClientOrder(ClientID clientID, ResultCallback ownerPanel) {
        decorated.requestClientOrder(clientID, ownerPanel);
    }

    @Override
    public void requestClientPayments(long id, ResultCallback resultCallback) {
        decorated.requestClientPayments(id, resultCallback);
    }

    @Override
    public void requestConfig(String hashKey, String pattern, ResultCallback callback) {
        decorated.requestConfig(hashKey, pattern, callback);
    }

    @Override
    public void requestConfiguration(String hashKey, String pattern, ResultCallback self) {
        decorated.requestConfiguration(hashKey, pattern, self);
    }

    @Override
    public void requestData(String hashKey, String pattern, ResultCallback successListener) {
        decorated.requestData(hashKey, pattern, successListener);
    }

    @Override
    public void requestEmailContent(long templateId, long languageId, boolean fallbackToDefault, ResultCallback resultCallback) {
        decorated.requestEmailContent(templateId, languageId, fallbackToDefault, resultCallback);
    }

    @Override
    public void requestForms(TargetedClientInformation targetedClient, MainWindowActions target, Object formsRequest, Object form, Long longValue) {
        decorated.requestForms(targetedClient, target, formsRequest, form, longValue);
    }

    @Override
    public void requestInsurancePolicies(long id, ResultCallback resultCallback) {
        decorated.requestInsurancePolicies(id, resultCallback);
    }

    @Override
    public void requestLoggedOnUsers(ResultCallback resultCallback) {
        decorated.requestLoggedOnUsers(resultCallback);
    }

    @Override
    public void requestOrder(ClientOrderID clientOrderID, ResultCallback callback) {
        decorated.requestOrder(clientOrderID, callback);
    }

    @Override
    public void requestPhysicianTypes(ResultCallback owner) {
        decorated.requestPhysicianTypes(owner);
    }

    @Override
    public void requestPreferences(String hashKey, Object pattern, ResultCallback resultCallback) {
        decorated.requestPreferences(hashKey, pattern, resultCallback);
    }

    @Override
    public void requestReferrerTypes(ResultCallback owner) {
        decorated.requestReferrerTypes(owner);
    }

    @Override
    public void requestSettings(ResultCallback resultCallback) {
        decorated.requestSettings(resultCallback);
    }

    @Override
    public void requestSettings(String hashKey, String pattern, ResultCallback resultCallback) {
        decorated.requestSettings(hashKey, pattern, resultCallback);
    }

    @Override
    public void requestSmsToolbarNotifications(ResultCallback resultCallback) {
        decorated.requestSmsToolbarNotifications(resultCallback);
    }

    @Override
    public void requestTabletSignature(byte[] signatureData, long itemId1, String titleText, Long selectedCategoryId, Long assignedClientId, Long itemId2, ResultCallback callback) {
        decorated.requestTabletSignature(signatureData, itemId1, titleText, selectedCategoryId, assignedClientId, itemId2, callback);
    }

    @Override
    public void requestTemplatePreview(long formId, long languageId, boolean subjectVisible, ResultCallback resultCallback) {
        decorated.requestTemplatePreview(formId, languageId, subjectVisible, resultCallback);
    }

    @Override
    public void requestTextSnippetCategories(boolean flag, ResultCallback owner) {
        decorated.requestTextSnippetCategories(flag, owner);
    }

    @Override
    public void requestTransactionDateOverride(int number) {
        decorated.requestTransactionDateOverride(number);
    }

    @Override
    public void requestTranslation(long translationTemplateId, long translationLanguageId, boolean subjectVisible, ResultCallback resultCallback) {
        decorated.requestTranslation(translationTemplateId, translationLanguageId, subjectVisible, resultCallback);
    }

    @Override
    public void resendFormsRequest(FormsRequest currentRequest) {
        decorated.resendFormsRequest(currentRequest);
    }

    @Override
    public void resendFormsRequest(FormsRequest existingRequest, Object templates, Object signers) {
        decorated.resendFormsRequest(existingRequest, templates, signers);
    }

    @Override
    public void resendFormsRequest(Object client, MainWindowActions controller, FormsRequest formsRequest, Object form, Object objectValue3) {
        decorated.resendFormsRequest(client, controller, formsRequest, form, objectValue3);
    }

    @Override
    public long resolveAccount(long accountId) {
        return decorated.resolveAccount(accountId);
    }

    @Override
    public long resolveClientId(long clientId) {
        return decorated.resolveClientId(clientId);
    }

    @Override
    public void resolveMergeFields(Document template, User specialist) {
        decorated.resolveMergeFields(template, specialist);
    }

    @Override
    public void resolveMissingReference(Integer integer, String accountingId, boolean isItemNotFound) {
        decorated.resolveMissingReference(integer, accountingId, isItemNotFound);
    }

    @Override
    public long resolveTripId(long id) {
        return decorated.resolveTripId(id);
    }

    @Override
    public User resolveUser(Document template, User specialist) {
        return decorated.resolveUser(template, specialist);
    }

    @Override
    public void retrieveAudiologyHistory(Client client, ResultCallback thisPanel) {
        decorated.retrieveAudiologyHistory(client, thisPanel);
    }

    @Override
    public void retrieveClient(Long longValue, boolean flag, ResultCallback resultCallback) {
        decorated.retrieveClient(longValue, flag, resultCallback);
    }

    @Override
    public void retrieveClient(long id, boolean flag, ResultCallback resultCallback) {
        decorated.retrieveClient(id, flag, resultCallback);
    }

    @Override
    public void retrieveConfiguration(String hashKey, Object pattern, ResultCallback callback) {
        decorated.retrieveConfiguration(hashKey, pattern, callback);
    }

    @Override
    public void retrieveConfigurationValue(String hashKey, String itemKey, String fieldName, Long tripId, ResultCallback resultCallback) {
        decorated.retrieveConfigurationValue(hashKey, itemKey, fieldName, tripId, resultCallback);
    }

    @Override
    public void retrieveEventDialogData(long id, ResultCallback resultCallback) {
        decorated.retrieveEventDialogData(id, resultCallback);
    }

    @Override
    public void retrieveJournalEntries(ClientID clientId, boolean canEditJournal, boolean formsRequestEnabled, boolean onlinePaymentEnabled, ResultCallback resultCallback) {
        decorated.retrieveJournalEntries(clientId, canEditJournal, formsRequestEnabled, onlinePaymentEnabled, resultCallback);
    }

    @Override
    public void retrieveJournalEntriesForClient(Client client, boolean canEditJournal, boolean formsRequestEnabled, boolean onlinePaymentEnabled, ResultCallback resultCallback) {
        decorated.retrieveJournalEntriesForClient(client, canEditJournal, formsRequestEnabled, onlinePaymentEnabled, resultCallback);
    }

    @Override
    public void retrieveMergeCandidates(TargetedClientInformation primaryClient, ResultCallback resultCallback) {
        decorated.retrieveMergeCandidates(primaryClient, resultCallback);
    }

    @Override
    public void retrieveOrder(ClientOrderID orderId, ResultCallback callback) {
        decorated.retrieveOrder(orderId, callback);
    }

    @Override
    public void retrieveTextSnippetCategories(boolean flag, ResultCallback resultCallback) {
        decorated.retrieveTextSnippetCategories(flag, resultCallback);
    }

    @Override
    public void returnItemsFromOrder(ReturnOrder returnOrder, boolean flag, Set insurerCreditApplications, ClientOrder clientOrder, Client client, ResultCallback resultCallback) {
        decorated.returnItemsFromOrder(returnOrder, flag, insurerCreditApplications, clientOrder, client, resultCallback);
    }

    @Override
    public void returnNewAidOrderItems(Client client, ClientOrder clientOrder, ManufacturerID manufacturerId, boolean returnToStock, Object listener) {
        decorated.returnNewAidOrderItems(client, clientOrder, manufacturerId, returnToStock, listener);
    }

    @Override
    public void returnToManufacturer(ReturnOrder returnOrder, boolean flag, Set insurerCreditApplications, ResultCallback resultCallback) {
        decorated.returnToManufacturer(returnOrder, flag, insurerCreditApplications, resultCallback);
    }

    @Override
    public void runPrivilegedTask() {
        decorated.runPrivilegedTask();
    }

    @Override
    public void runReport(TargetedClientInformation client, Object template) {
        decorated.runReport(client, template);
    }

    @Override
    public void runReport(ReportTemplate template, Map params) {
        decorated.runReport(template, params);
    }

    @Override
    public void runReport(ClientAid clientAid, Map hashMap, ReportTemplate template, boolean flag) {
        decorated.runReport(clientAid, hashMap, template, flag);
    }

    @Override
    public void runStatement(long startId, long endId, Object optionalId, Object description, boolean flag, ResultCallback callback) {
        decorated.runStatement(startId, endId, optionalId, description, flag, callback);
    }

    @Override
    public void save(FormsRequestTablet selectedTablet, ResultCallback resultCallback) {
        decorated.save(selectedTablet, resultCallback);
    }

    @Override
    public void save(HTMLForm selectedForm, ResultCallback resultCallback) {
        decorated.save(selectedForm, resultCallback);
    }

    @Override
    public void save(VideoConferencePlatform platform, ResultCallback resultCallback) {
        decorated.save(platform, resultCallback);
    }

    @Override
    public void save(User user, ResultCallback resultCallback, boolean flag) {
        decorated.save(user, resultCallback, flag);
    }

    @Override
    public void saveAccounts(List trips, List paymentMethods, ResultCallback resultCallback) {
        decorated.saveAccounts(trips, paymentMethods, resultCallback);
    }

    @Override
    public void saveAlternateContact(Client client, AlternateContact draftContact, boolean flag, ResultCallback resultCallback) {
        decorated.saveAlternateContact(client, draftContact, flag, resultCallback);
    }

    @Override
    public void saveBankDeposit(BankDeposit deposit, ResultCallback callback) {
        decorated.saveBankDeposit(deposit, callback);
    }

    @Override
    public void saveCareCreditSettings(Map settingsMap, ResultCallback resultCallback) {
        decorated.saveCareCreditSettings(settingsMap, resultCallback);
    }

    @Override
    public void saveClient(Client client, boolean flag) {
        decorated.saveClient(client, flag);
    }

    @Override
    public void saveClient(Client client, ResultCallback target, boolean move, boolean notify, boolean refresh, Object message, boolean quickAdd) {
        decorated.saveClient(client, target, move, notify, refresh, message, quickAdd);
    }

    @Override
    public void saveClientCredit(ClientCredit credit, Client client, Long o_modifier, ResultCallback resultCallback) {
        decorated.saveClientCredit(credit, client, o_modifier, resultCallback);
    }

    @Override
    public void saveClientGroup(ClientGroup updatedClientGroup, ResultCallback callback, Collection existingGroups) {
        decorated.saveClientGroup(updatedClientGroup, callback, existingGroups);
    }

    @Override
    public void saveClientGroupings(ClientID clientID, Set clientGroupingClients, boolean quickAdd, String note, ResultCallback resultCallback) {
        decorated.saveClientGroupings(clientID, clientGroupingClients, quickAdd, note, resultCallback);
    }

    @Override
    public void saveClientInfo(ClientInformation currentClientInfo, String note, Object noteId, Object listener) {
        decorated.saveClientInfo(currentClientInfo, note, noteId, listener);
    }

    @Override
    public void saveClientJournalEntry(ClientJournalEntry clientJournalEntry, ResultCallback resultCallback) {
        decorated.saveClientJournalEntry(clientJournalEntry, resultCallback);
    }

    @Override
    public void saveClientPhoto(Long targetId, byte[] imageBytes, ResultCallback callback2) {
        decorated.saveClientPhoto(targetId, imageBytes, callback2);
    }

    @Override
    public void saveConfig(String hashKey, Object itemKey, Map configValues, boolean flag, ResultCallback resultCallback) {
        decorated.saveConfig(hashKey, itemKey, configValues, flag, resultCallback);
    }

    @Override
    public void saveConfiguration(String hashKey, String userId, Map valueMap, boolean flag, ResultCallback resultCallback) {
        decorated.saveConfiguration(hashKey, userId, valueMap, flag, resultCallback);
    }

    @Override
    public void saveDocument(GenericPatientDocument document) {
        decorated.saveDocument(document);
    }

    @Override
    public void saveDocument(DeliveryNoteDocument is, ResultCallback resultCallback) {
        decorated.saveDocument(is, resultCallback);
    }

    @Override
    public void saveDocument(GenericPatientDocument document, File outputFile) {
        decorated.saveDocument(document, outputFile);
    }

    @Override
    public void saveDocumentAs(GenericDocument doc, File file) {
        decorated.saveDocumentAs(doc, file);
    }

    @Override
    public void saveDocumentCopy(OutboundFax fax, File selectedFile) {
        decorated.saveDocumentCopy(fax, selectedFile);
    }

    @Override
    public void saveDocumentWorkflowStatus(DocumentWorkflowStatus status, ResultCallback resultCallback) {
        decorated.saveDocumentWorkflowStatus(status, resultCallback);
    }

    @Override
    public void saveDocuments(List documents, ClientID clientId) {
        decorated.saveDocuments(documents, clientId);
    }

    @Override
    public void emailClientDocuments(List selectedDocuments, Client client) {
        decorated.emailClientDocuments(selectedDocuments, client);
    }

    @Override
    public void saveDraft(ResultCallback resultCallback, int branchId, String conversationId, String draftText, int userId) {
        decorated.saveDraft(resultCallback, branchId, conversationId, draftText, userId);
    }

    @Override
    public void saveEmailAccount(SendingEmail selectedEmail, ResultCallback callback) {
        decorated.saveEmailAccount(selectedEmail, callback);
    }

    @Override
    public void saveHearingAidModels(List list, boolean isEdit, boolean flag, boolean secondConfirm, ResultCallback resultCallback) {
        decorated.saveHearingAidModels(list, isEdit, flag, secondConfirm, resultCallback);
    }

    @Override
    public void saveInsurer(Insurer_US currentInsurer, ResultCallback resultCallback, Object items) {
        decorated.saveInsurer(currentInsurer, resultCallback, items);
    }

    @Override
    public void saveInsurerCoverages(List coverageList, boolean editMode, ResultCallback resultCallback) {
        decorated.saveInsurerCoverages(coverageList, editMode, resultCallback);
    }

    @Override
    public void saveItem(MarketingCampaign newCampaign, ResultCallback listPanel, Object items) {
        decorated.saveItem(newCampaign, listPanel, items);
    }

    @Override
    public void saveItem(GenericListItem selectedItem, ResultCallback resultCallback, Object items) {
        decorated.saveItem(selectedItem, resultCallback, items);
    }

    @Override
    public void saveJournalEntries(ClientJournalEntrySet entrySet) {
        decorated.saveJournalEntries(entrySet);
    }

    @Override
    public void saveJournalEntry(ClientARJournalEntry jentry, ResultCallback callback) {
        decorated.saveJournalEntry(jentry, callback);
    }

    @Override
    public void saveJournalEntry(ClientJournalEntry newValue, ResultCallback thisPanel) {
        decorated.saveJournalEntry(newValue, thisPanel);
    }

    @Override
    public void saveLinkedNoahUser(String initials, UserID userId, ResultCallback resultCallback) {
        decorated.saveLinkedNoahUser(initials, userId, resultCallback);
    }

    @Override
    public void saveMarketingCampaign(MarketingCampaign campaignCp, ResultCallback listPanel, Object selectedFilter) {
        decorated.saveMarketingCampaign(campaignCp, listPanel, selectedFilter);
    }

    @Override
    public void saveMergeTemplate(MergeTemplate template, String templateName, byte[] content) {
        decorated.saveMergeTemplate(template, templateName, content);
    }

    @Override
    public void saveMiscCredit(ClientMiscCredit miscCredit, List refundApps, ResultCallback resultCallback) {
        decorated.saveMiscCredit(miscCredit, refundApps, resultCallback);
    }

    @Override
    public void saveMiscCredit(ClientMiscCredit miscCredit, Client client, Long practitionerId, ResultCallback resultCallback) {
        decorated.saveMiscCredit(miscCredit, client, practitionerId, resultCallback);
    }

    @Override
    public void saveModelOptions(List modelOptions, boolean isEdit, boolean flag, boolean accountsChanged, ResultCallback resultCallback) {
        decorated.saveModelOptions(modelOptions, isEdit, flag, accountsChanged, resultCallback);
    }

    @Override
    public void saveModels(List saleables, boolean forceCreate, boolean activeOnly, boolean validateOnly, ResultCallback resultCallback) {
        decorated.saveModels(saleables, forceCreate, activeOnly, validateOnly, resultCallback);
    }

    @Override
    public void saveOrder(ClientOrder order, ResultCallback resultCallback) {
        decorated.saveOrder(order, resultCallback);
    }

    @Override
    public void saveOrder(ClientOrder order, Client client) {
        decorated.saveOrder(order, client);
    }

    @Override
    public boolean saveOrder(ClientOrder clientOrder, Client client2, ResultCallback parentRef, ResultCallback result, boolean isReturnOrder) {
        return decorated.saveOrder(clientOrder, client2, parentRef, result, isReturnOrder);
    }

    @Override
    public void saveOrderAndCreateDocuments(ClientOrder order, Client client, boolean includeDetails, Object callback, boolean isNewOrder, List arrayList, boolean sendEmail, boolean saveToFile) {
        decorated.saveOrderAndCreateDocuments(order, client, includeDetails, callback, isNewOrder, arrayList, sendEmail, saveToFile);
    }

    @Override
    public void savePatientDocument(PatientDocument patientDocument, ResultCallback savePatientDocumentFinisher) {
        decorated.savePatientDocument(patientDocument, savePatientDocumentFinisher);
    }

    @Override
    public void savePatientDocument(GenericPatientDocument document, ResultCallback thisPanel) {
        decorated.savePatientDocument(document, thisPanel);
    }

    @Override
    public void savePayment(ClientPayment_US clientPayment_US, String memo, Object entries, long tripId, ResultCallback resultCallback) {
        decorated.savePayment(clientPayment_US, memo, entries, tripId, resultCallback);
    }

    @Override
    public void savePhoto(long userId, byte[] sigBytes, ResultCallback callback) {
        decorated.savePhoto(userId, sigBytes, callback);
    }

    @Override
    public void savePhysician(Physician physician, ResultCallback listener, Object physicians) {
        decorated.savePhysician(physician, listener, physicians);
    }

    @Override
    public void saveQuickBooksSettings(Map settingsMap, ResultCallback resultCallback) {
        decorated.saveQuickBooksSettings(settingsMap, resultCallback);
    }

    @Override
    public void saveReferralSource(ReferralSource newSource, ReferralSource oldSource, ResultCallback callback) {
        decorated.saveReferralSource(newSource, oldSource, callback);
    }

    @Override
    public void saveReferrerType(ReferrerType editedReferrerType, ReferrerType referrerType, ResultCallback resultCallback) {
        decorated.saveReferrerType(editedReferrerType, referrerType, resultCallback);
    }

    @Override
    public void saveRefund(CreditReceiver receiver, Refund refund, String refundNote, ARTransaction transaction, Payment payment, FinancingRefund financingRefund, boolean flag, ResultCallback resultCallback) {
        decorated.saveRefund(receiver, refund, refundNote, transaction, payment, financingRefund, flag, resultCallback);
    }

    @Override
    public void saveReturnedClientAid(ClientAid aid, ResultCallback resultCallback) {
        decorated.saveReturnedClientAid(aid, resultCallback);
    }

    @Override
    public void saveRole(Role editedRole, ResultCallback listener) {
        decorated.saveRole(editedRole, listener);
    }

    @Override
    public void saveSaleables(List copies, boolean saveAsNew, boolean skipValidation, boolean updateExistingTxns, ResultCallback resultCallback) {
        decorated.saveSaleables(copies, saveAsNew, skipValidation, updateExistingTxns, resultCallback);
    }

    @Override
    public void saveSchedulingEventTypes(Set allSchedulingTypes, ResultCallback resultCallback) {
        decorated.saveSchedulingEventTypes(allSchedulingTypes, resultCallback);
    }

    @Override
    public void saveSetting(String hashKey, Object itemKey, Map updates, boolean flag, ResultCallback callbackHandler) {
        decorated.saveSetting(hashKey, itemKey, updates, flag, callbackHandler);
    }

    @Override
    public void saveSettings(Map settings, ResultCallback listener) {
        decorated.saveSettings(settings, listener);
    }

    @Override
    public void saveSettings(String hashKey, Object itemKey, Map sys, boolean flag, ResultCallback handler) {
        decorated.saveSettings(hashKey, itemKey, sys, flag, handler);
    }

    @Override
    public void saveSnippet(TextSnippet newValue, ResultCallback resultCallback) {
        decorated.saveSnippet(newValue, resultCallback);
    }

    @Override
    public void saveStockAids(List selectedStockAids, ResultCallback sourceView) {
        decorated.saveStockAids(selectedStockAids, sourceView);
    }

    @Override
    public void saveSynchronizationResponse(AccountingSynchronizationResponse accountingResponse, ResultCallback progressPanel) {
        decorated.saveSynchronizationResponse(accountingResponse, progressPanel);
    }

    @Override
    public void saveTemplate(EmailTemplate selectedItem, UUID uUID, ResultCallback resultCallback) {
        decorated.saveTemplate(selectedItem, uUID, resultCallback);
    }

    @Override
    public void saveTemplate(MergeTemplate template, Long oldTemplateTypeId, ResultCallback menuItem) {
        decorated.saveTemplate(template, oldTemplateTypeId, menuItem);
    }

    @Override
    public void saveTemplate(String templateKey, Object itemKey, Map templates, boolean flag, ResultCallback resultCallback) {
        decorated.saveTemplate(templateKey, itemKey, templates, flag, resultCallback);
    }

    @Override
    public void saveUserPhoto(Long targetId, byte[] imageBytes, ResultCallback callback2) {
        decorated.saveUserPhoto(targetId, imageBytes, callback2);
    }

    @Override
    public void saveVendorInsurer(ResultCallback resultCallback, TripVendorInsurer vendorInsurer) {
        decorated.saveVendorInsurer(resultCallback, vendorInsurer);
    }

    @Override
    public ByteArrayOutputStream scanToStream() {
        return decorated.scanToStream();
    }

    @Override
    public void searchClient(String clientName, ClientID clientID, Object pendingAction) {
        decorated.searchClient(clientName, clientID, pendingAction);
    }

    @Override
    public void searchClients(String searchType, Object searchValue, ResultCallback resultCallback, List locationIdList) {
        decorated.searchClients(searchType, searchValue, resultCallback, locationIdList);
    }

    @Override
    public void searchDocumentsByStatus(long statusId, int replaceMode, int loadedCount, ResultCallback resultCallback) {
        decorated.searchDocumentsByStatus(statusId, replaceMode, loadedCount, resultCallback);
    }

    @Override
    public void searchNumbers(String telnyxApiKey, String countryCode, String areaCode, String province, String unused, String phoneWordsContaining, String phoneWordsEndingWith, boolean selected, ResultCallback resultCallback) {
        decorated.searchNumbers(telnyxApiKey, countryCode, areaCode, province, unused, phoneWordsContaining, phoneWordsEndingWith, selected, resultCallback);
    }

    @Override
    public void searchTrackingDocuments(Map criteria, int number, Object objectValue) {
        decorated.searchTrackingDocuments(criteria, number, objectValue);
    }

    @Override
    public void searchTrackingDocuments(long id, int number, Object objectValue) {
        decorated.searchTrackingDocuments(id, number, objectValue);
    }

    @Override
    public void selectClient(TargetedClientInformation targetedClient) {
        decorated.selectClient(targetedClient);
    }

    @Override
    public void selectClient(MainWindowActions controller) {
        decorated.selectClient(controller);
    }

    @Override
    public void selectClientById(ClientID targetedClient) {
        decorated.selectClientById(targetedClient);
    }

    @Override
    public void deleteDocuments(List documentIds, com.norvaza.common.GlobalConstants.ClinicDocumentFolder folder, boolean permanent, ResultCallback callback) {
        decorated.deleteDocuments(documentIds, folder, permanent, callback);
    }

    @Override
    public void selectLocation(Trip selectedItem) {
        decorated.selectLocation(selectedItem);
    }

    @Override
    public void selectOrder(Long longValue) {
        decorated.selectOrder(longValue);
    }

    @Override
    public User selectSigner(Document wordDocument, User signer) {
        return decorated.selectSigner(wordDocument, signer);
    }

    @Override
    public void closeStockOrder(StockOrder selectedOrder, Object target) {
        decorated.closeStockOrder(selectedOrder, target);
    }

    @Override
    public void selectTrip(Trip trip) {
        decorated.selectTrip(trip);
    }

    @Override
    public void selectTrip(int tripId, ResultCallback callback) {
        decorated.selectTrip(tripId, callback);
    }

    @Override
    public void sendCampaignEmail(MarketingCampaign campaign, Object companyName, String senderAddress, ResultCallback resultCallback) {
        decorated.sendCampaignEmail(campaign, companyName, senderAddress, resultCallback);
    }

    @Override
    public void sendCampaignsToRecipients(List selectedCampaigns, List targetedClients, ResultCallback resultCallback) {
        decorated.sendCampaignsToRecipients(selectedCampaigns, targetedClients, resultCallback);
    }

    @Override
    public void sendClientDocuments(List documents, TargetedClientInformation client) {
        decorated.sendClientDocuments(documents, client);
    }

    @Override
    public void sendConfigUpdate(String hashKey, Object itemKey, Map args, boolean flag, ResultCallback callback) {
        decorated.sendConfigUpdate(hashKey, itemKey, args, flag, callback);
    }

    @Override
    public void sendCreateOrderRequest(ClientOrder_IT order, ClientOrder_IT otherOrder, Client client, Set aids, ResultCallback callback, ResultCallback otherCallback) {
        decorated.sendCreateOrderRequest(order, otherOrder, client, aids, callback, otherCallback);
    }

    @Override
    public void sendDocuments(List documents, Client client) {
        decorated.sendDocuments(documents, client);
    }

    @Override
    public void sendDocuments(List documents, ClientID clientID) {
        decorated.sendDocuments(documents, clientID);
    }

    @Override
    public void sendDocuments(List documents, TargetedClientInformation client, EmailRecipient emailRecipient) {
        decorated.sendDocuments(documents, client, emailRecipient);
    }

    @Override
    public void sendDocuments(List documents, TargetedClientInformation client, FaxRecipient faxRecipient) {
        decorated.sendDocuments(documents, client, faxRecipient);
    }

    @Override
    public void sendDocuments(List selectedDocuments, ClientID client, FaxRecipient insurer) {
        decorated.sendDocuments(selectedDocuments, client, insurer);
    }

    @Override
    public void sendDocuments(List selectedDocuments, ClientID client, EmailRecipient physician) {
        decorated.sendDocuments(selectedDocuments, client, physician);
    }

    @Override
    public void sendDocuments(List items, Client client, AlternateContact contact) {
        decorated.sendDocuments(items, client, contact);
    }

    @Override
    public void sendDocuments(List items, Client client1, Client client2) {
        decorated.sendDocuments(items, client1, client2);
    }

    @Override
    public void sendEmail(String text1, String text2, EmailRecipient receiver, EmailRecipient sender, List mergeVariables, List docList, Client client, ResultCallback resultCallback) {
        decorated.sendEmail(text1, text2, receiver, sender, mergeVariables, docList, client, resultCallback);
    }

    @Override
    public void printFax(OutboundFax selectedFax) {
        decorated.printFax(selectedFax);
    }

    @Override
    public void sendLocationEvent(String hashKey, String tpKey, ResultCallback resultCallback) {
        decorated.sendLocationEvent(hashKey, tpKey, resultCallback);
    }

    @Override
    public void sendMarketingAutomationEmails(MarketingCampaign selectedItem, String companyName, Object body, ResultCallback resultCallback) {
        decorated.sendMarketingAutomationEmails(selectedItem, companyName, body, resultCallback);
    }

    @Override
    public void sendMarketingCampaignEmails(MarketingCampaign selectedItem, Object body, ResultCallback resultCallback) {
        decorated.sendMarketingCampaignEmails(selectedItem, body, resultCallback);
    }

    @Override
    public void sendMarketingEmails(MarketingCampaign campaign, String companyName, Object content, Long templateId, List recipients, ResultCallback resultCallback) {
        decorated.sendMarketingEmails(campaign, companyName, content, templateId, recipients, resultCallback);
    }

    @Override
    public void reassignClientRecalls(List items, ResultCallback model) {
        decorated.reassignClientRecalls(items, model);
    }

    @Override
    public void sendOnlinePaymentRequest(long orderId, long id, String emailBody, String smsBody, List emailNotifications, List smsNotifications, ResultCallback resultCallback) {
        decorated.sendOnlinePaymentRequest(orderId, id, emailBody, smsBody, emailNotifications, smsNotifications, resultCallback);
    }

    @Override
    public void sendRequest(String stringValue1, String stringValue2, ResultCallback responseHandler) {
        decorated.sendRequest(stringValue1, stringValue2, responseHandler);
    }

    @Override
    public void sendRequest(String hashKey, Object itemKey, Map map, boolean flag, ResultCallback responseHandler) {
        decorated.sendRequest(hashKey, itemKey, map, flag, responseHandler);
    }

    @Override
    public void receiveStockOrderWithoutBill(StockOrder selectedOrder, boolean flag, ResultCallback target) {
        decorated.receiveStockOrderWithoutBill(selectedOrder, flag, target);
    }

    @Override
    public void sendToTablet(Long formsRequestId, Set tripIds, String title, byte[] byteBytes, Long id, Object itemId, ResultCallback resultCallback) {
        decorated.sendToTablet(formsRequestId, tripIds, title, byteBytes, id, itemId, resultCallback);
    }

    @Override
    public void setActiveTextComponent(JTextPane textPane) {
        decorated.setActiveTextComponent(textPane);
    }

    @Override
    public void setClientPhoto(byte[] photo, boolean flag) {
        decorated.setClientPhoto(photo, flag);
    }

    @Override
    public void setFormsEnabled(Object formsRequestEnabled) {
        decorated.setFormsEnabled(formsRequestEnabled);
    }

    @Override
    public void setInactivityTimeout(int number) {
        decorated.setInactivityTimeout(number);
    }

    @Override
    public void setLatestTransaction(ClientMiscCredit clientMiscCredit) {
        decorated.setLatestTransaction(clientMiscCredit);
    }

    @Override
    public void setLoggedOnLocation(Trip selectedLocation) {
        decorated.setLoggedOnLocation(selectedLocation);
    }

    @Override
    public void setSearchText(Object searchText) {
        decorated.setSearchText(searchText);
    }

    @Override
    public void setSelectedClient(TargetedClientInformation client) {
        decorated.setSelectedClient(client);
    }

    @Override
    public void setSelectedClients(List clientsList) {
        decorated.setSelectedClients(clientsList);
    }

    @Override
    public void setSelectedTrip(Trip trip) {
        decorated.setSelectedTrip(trip);
    }

    @Override
    public void setSmsParentLocation(Trip location, Long unManagedNumberId, Long parentTripId, ResultCallback parentPanel) {
        decorated.setSmsParentLocation(location, unManagedNumberId, parentTripId, parentPanel);
    }

    @Override
    public void setTargetedClient(TargetedClientInformation client) {
        decorated.setTargetedClient(client);
    }

    @Override
    public void setTemplateActive(String templateId, boolean isActive, boolean sharedTemplate, ResultCallback resultCallback) {
        decorated.setTemplateActive(templateId, isActive, sharedTemplate, resultCallback);
    }

    @Override
    public void setTemplateStatus(long templateId, long translationId, boolean flag, ResultCallback resultCallback) {
        decorated.setTemplateStatus(templateId, translationId, flag, resultCallback);
    }

    @Override
    public void setTransactionForDateCheck(ClientMiscCredit credit) {
        decorated.setTransactionForDateCheck(credit);
    }

    @Override
    public void shareClientDocuments(List documents, TargetedClientInformation client) {
        decorated.shareClientDocuments(documents, client);
    }

    @Override
    public void showAidDeliveryDialog(ClientID clientId, ClientAid aid, boolean force, boolean flag2, AidStateTransition transition, ResultCallback resultCallback) {
        decorated.showAidDeliveryDialog(clientId, aid, force, flag2, transition, resultCallback);
    }

    @Override
    public void showAidDetails(ClientAid selectedAid, Client client, boolean flag) {
        decorated.showAidDetails(selectedAid, client, flag);
    }

    @Override
    public void showAidTransitions(Client client, Set aidtransitions) {
        decorated.showAidTransitions(client, aidtransitions);
    }

    @Override
    public void showAppointment(TargetedClientInformation target) {
        decorated.showAppointment(target);
    }

    @Override
    public void showBillingConfirmation(ClientID clientId, ClientAid aid, AidStateTransition transition, String note, User user, ResultCallback successCallback) {
        decorated.showBillingConfirmation(clientId, aid, transition, note, user, successCallback);
    }

    @Override
    public void showCampaignMembers(MarketingCampaign selectedItem, boolean editPending) {
        decorated.showCampaignMembers(selectedItem, editPending);
    }

    @Override
    public void showClaim(GUIController controller, WSIBClaim result) {
        decorated.showClaim(controller, result);
    }

    @Override
    public void showClaimDetails(InsurerID insurerID, long claimId) {
        decorated.showClaimDetails(insurerID, claimId);
    }

    @Override
    public void showClient(ClientID clientID) {
        decorated.showClient(clientID);
    }

    @Override
    public void showClient(long id, ResultCallback owner) {
        decorated.showClient(id, owner);
    }

    @Override
    public void showClient(String surname, String givenName, ClientID clientID, Object homeTelephoneNo) {
        decorated.showClient(surname, givenName, clientID, homeTelephoneNo);
    }

    @Override
    public void showClientAids(ClientID clientID, ClientAid aid, AidStateTransition aidTransition, String aidDescription, boolean force, User user, boolean flag2, Object objectValue, ResultCallback parentPanel) {
        decorated.showClientAids(clientID, aid, aidTransition, aidDescription, force, user, flag2, objectValue, parentPanel);
    }

    @Override
    public void showClientDialog(String clientName, ClientID clientId, Object pendingAction) {
        decorated.showClientDialog(clientName, clientId, pendingAction);
    }

    @Override
    public void showClientHistory(long id, ResultCallback callback) {
        decorated.showClientHistory(id, callback);
    }

    @Override
    public void showClientOrder(Client client, ClientOrder currentOrder, ResultCallback resultPanel) {
        decorated.showClientOrder(client, currentOrder, resultPanel);
    }

    @Override
    public void showClientOrder(Client client, ClientOrder order, List clientInteractions, MainWindowActions callback) {
        decorated.showClientOrder(client, order, clientInteractions, callback);
    }

    @Override
    public void showClientOrder(Client client, ClientOrder order, ClientAid clientAid, AidStateTransition transition, ManufacturerBill bill, boolean isBillRequired, ResultCallback successCallback) {
        decorated.showClientOrder(client, order, clientAid, transition, bill, isBillRequired, successCallback);
    }

    @Override
    public void showClientOrder(ClientOrder order, Client receiver, boolean includeDetails, Object callback, boolean singleCopy, List arrayList, boolean sendEmail, boolean saveToFile) {
        decorated.showClientOrder(order, receiver, includeDetails, callback, singleCopy, arrayList, sendEmail, saveToFile);
    }

    @Override
    public void showClientOrder(Client client, ClientOrder order, Object returnOrder, ClientAid aid, AidStateTransition transition, String notes, boolean newAidOrder, boolean repairOrder, User user, Object replacementOrder, boolean flag, ResultCallback callback) {
        decorated.showClientOrder(client, order, returnOrder, aid, transition, notes, newAidOrder, repairOrder, user, replacementOrder, flag, callback);
    }

    @Override
    public void showClientOrderReturn(long id, ResultCallback callback) {
        decorated.showClientOrderReturn(id, callback);
    }

    @Override
    public void showClientPayment(Insurer insurer, long id, ResultCallback callback) {
        decorated.showClientPayment(insurer, id, callback);
    }

    @Override
    public void showClientReport(ReportTemplate template, Map reportParams) {
        decorated.showClientReport(template, reportParams);
    }

    @Override
    public void showConversionError(Integer integer) {
        decorated.showConversionError(integer);
    }

    @Override
    public void showCreditScreen(Credit credit, CreditReceiver creditReceiver, ClientOrder order, String message, boolean flag, ResultCallback callback) {
        decorated.showCreditScreen(credit, creditReceiver, order, message, flag, callback);
    }

    @Override
    public void showDateError(int number) {
        decorated.showDateError(number);
    }

    @Override
    public void showDateWarning(Integer integer) {
        decorated.showDateWarning(integer);
    }

    @Override
    public void showDeliveryReceipt(Client client, ClientOrder clientOrder, Object returnOrder, Object aid, Object transition, Object text, boolean taxable, boolean prepaid, User currentUser, Object replacementOrder, boolean isNew, Object successCallback) {
        decorated.showDeliveryReceipt(client, clientOrder, returnOrder, aid, transition, text, taxable, prepaid, currentUser, replacementOrder, isNew, successCallback);
    }

    @Override
    public void showDepositDialog(Client client, MainWindowActions orderService, ClientOrder order, Frame oMSParentFrame, boolean flag, ClientPayment selectedPayment) {
        decorated.showDepositDialog(client, orderService, order, oMSParentFrame, flag, selectedPayment);
    }

    @Override
    public void showEncounter(TargetedClientInformation targetedClient, boolean flag, MainWindowActions target) {
        decorated.showEncounter(targetedClient, flag, target);
    }

    @Override
    public void showEventDetails(long eventId, long recurrenceId) {
        decorated.showEventDetails(eventId, recurrenceId);
    }

    @Override
    public void showImportedOrder(Object result, Client client, ManufacturerID manufacturerId) {
        decorated.showImportedOrder(result, client, manufacturerId);
    }

    @Override
    public void showInfoOnlyClientOrder(Client client, ClientOrder order, List clientInteractions, MainWindowActions callback) {
        decorated.showInfoOnlyClientOrder(client, order, clientInteractions, callback);
    }

    @Override
    public void showInfoOnlyReturn(Client client, ClientOrder order, ManufacturerID manufacturerId) {
        decorated.showInfoOnlyReturn(client, order, manufacturerId);
    }

    @Override
    public void showInsurerOrder(ClientOrderID clientOrderID, Insurer selectedItem, ResultCallback callback) {
        decorated.showInsurerOrder(clientOrderID, selectedItem, callback);
    }

    @Override
    public void showInsurerTransaction(InsurerID selectedInsurer, ARTransaction clientOrder, ResultCallback owner) {
        decorated.showInsurerTransaction(selectedInsurer, clientOrder, owner);
    }

    @Override
    public void showInvalidDateMessage(Integer integer) {
        decorated.showInvalidDateMessage(integer);
    }

    @Override
    public void showInvalidDateMessage(int transactionType) {
        decorated.showInvalidDateMessage(transactionType);
    }

    @Override
    public void showInvalidDateWarning(Integer integer) {
        decorated.showInvalidDateWarning(integer);
    }

    @Override
    public void showInvalidTransactionDateMessage(int transactionType) {
        decorated.showInvalidTransactionDateMessage(transactionType);
    }

    @Override
    public void showInvoiceForOrder(ClientOrder clientOrder, Client creditReceiver, boolean includeDetails, Object callback, boolean singleCopy, List arrayList, boolean sendEmail, boolean saveToFile) {
        decorated.showInvoiceForOrder(clientOrder, creditReceiver, includeDetails, callback, singleCopy, arrayList, sendEmail, saveToFile);
    }

    @Override
    public void showLoanDialog(Client client, ClientAid clientAid, boolean flag) {
        decorated.showLoanDialog(client, clientAid, flag);
    }

    @Override
    public void showMarketingAutomation() {
        decorated.showMarketingAutomation();
    }

    @Override
    public void showMergedDocument(TargetedClientInformation[] targetedClients, byte[] byteBytes1, byte[] byteBytes2, String title, Object objectValue) {
        decorated.showMergedDocument(targetedClients, byteBytes1, byteBytes2, title, objectValue);
    }

    @Override
    public void showMessages() {
        decorated.showMessages();
    }

    @Override
    public void issueMiscCreditRefund(Client client, ClientMiscCredit credit, Object selectedPayment, boolean flag, PropertyChangeListener listener, Object financingRefund, ResultCallback callback) {
        decorated.issueMiscCreditRefund(client, credit, selectedPayment, flag, listener, financingRefund, callback);
    }

    @Override
    public void showModule(int number) {
        decorated.showModule(number);
    }

    @Override
    public void showNewAidOrder(StockOrder stockOrder, Client client) {
        decorated.showNewAidOrder(stockOrder, client);
    }

    @Override
    public void showOrder(ClientOrderID clientOrderID, ResultCallback callback) {
        decorated.showOrder(clientOrderID, callback);
    }

    @Override
    public void showOrder(Object previousOrder, boolean flag, Object objectValue, ResultCallback parentPanel) {
        decorated.showOrder(previousOrder, flag, objectValue, parentPanel);
    }

    @Override
    public void showOrders() {
        decorated.showOrders();
    }

    @Override
    public void showPanel(Component targetPanel) {
        decorated.showPanel(targetPanel);
    }

    @Override
    public void showPatientOnlineForm(GenericPatientOnlineForm genericPatientOnlineForm, byte[] byteBytes, String title, Object icon, Client client, Object formsRequest) {
        decorated.showPatientOnlineForm(genericPatientOnlineForm, byteBytes, title, icon, client, formsRequest);
    }

    @Override
    public void showPaymentDetails(InsurerID insurerID, ARTransaction transaction, ResultCallback callback) {
        decorated.showPaymentDetails(insurerID, transaction, callback);
    }

    @Override
    public void showPdf(PDF pdf, String description, Object objectValue, boolean flag) {
        decorated.showPdf(pdf, description, objectValue, flag);
    }

    @Override
    public void showPosPaymentsOnDeposits() {
        decorated.showPosPaymentsOnDeposits();
    }

    @Override
    public void showPricingUpdates(int number) {
        decorated.showPricingUpdates(number);
    }

    @Override
    public void showPricingUpdates(List lobsWithUpdatedPricing) {
        decorated.showPricingUpdates(lobsWithUpdatedPricing);
    }

    @Override
    public void showRecalls() {
        decorated.showRecalls();
    }

    @Override
    public void showReceiptPreview(ClientOrder clientOrder, Client client, boolean returnSubmitted, ResultCallback resultCallback, boolean flag1, List arrayList, boolean flag2, boolean flag3) {
        decorated.showReceiptPreview(clientOrder, client, returnSubmitted, resultCallback, flag1, arrayList, flag2, flag3);
    }

    @Override
    public void showReceivePaymentDialog(Insurer insurer, Object descriptionText, BigDecimal defaultPayment, ClientOrder clientOrder, Object payment, boolean showPaymentReceipt, boolean showInvoice, ResultCallback resultCallback) {
        decorated.showReceivePaymentDialog(insurer, descriptionText, defaultPayment, clientOrder, payment, showPaymentReceipt, showInvoice, resultCallback);
    }

    @Override
    public void showRefundDetails(Object insurerID, ClientRefund transaction, ResultCallback callback) {
        decorated.showRefundDetails(insurerID, transaction, callback);
    }

    @Override
    public void showRefundDialog(Client client, ReturnOrder order, Object selectedPayment, boolean flag, PropertyChangeListener changeListener, Object financingRefund, ResultCallback callback) {
        decorated.showRefundDialog(client, order, selectedPayment, flag, changeListener, financingRefund, callback);
    }

    @Override
    public void showRefundDialog(Client client, ClientPayment payment, Object relatedPayment, boolean flag, PropertyChangeListener changeListener, Object financingRefund, ResultCallback callback) {
        decorated.showRefundDialog(client, payment, relatedPayment, flag, changeListener, financingRefund, callback);
    }

    @Override
    public void showRepairOrder(ClientID clientId, ClientOrder clientOrder, boolean flag1, boolean flag2, Object objectValue, boolean flag3, ResultCallback resultCallback) {
        decorated.showRepairOrder(clientId, clientOrder, flag1, flag2, objectValue, flag3, resultCallback);
    }

    @Override
    public void showReport(ReportRequest request, String text) {
        decorated.showReport(request, text);
    }

    @Override
    public void showReport(ReportTemplate template, Map params) {
        decorated.showReport(template, params);
    }

    @Override
    public void showReports() {
        decorated.showReports();
    }

    @Override
    public void showRestriction(int number) {
        decorated.showRestriction(number);
    }

    @Override
    public void showReturnOrder(Client client, ReturnOrder order, boolean flag) {
        decorated.showReturnOrder(client, order, flag);
    }

    @Override
    public void showReturnOrder(ReturnOrderID returnOrderID, Client client, boolean flag, Object accountingTemplate) {
        decorated.showReturnOrder(returnOrderID, client, flag, accountingTemplate);
    }

    @Override
    public void showReturnOrder(Client client, ReturnOrder_US returnOrder, ClientOrder order, boolean creditReturn, PropertyChangeListener orderPropertyChangeListener) {
        decorated.showReturnOrder(client, returnOrder, order, creditReturn, orderPropertyChangeListener);
    }

    @Override
    public void showReturnOrder(Client client, ReturnOrder_US returnOrder, ClientOrder_US order, boolean flag, Object orderPropertyChangeListener) {
        decorated.showReturnOrder(client, returnOrder, order, flag, orderPropertyChangeListener);
    }

    @Override
    public void showSaleInvoice(ClientOrder clientOrder, Client client, boolean flag1, ResultCallback resultCallback, boolean isNewOrder, List insurerIDs, boolean flag2, boolean flag3) {
        decorated.showSaleInvoice(clientOrder, client, flag1, resultCallback, isNewOrder, insurerIDs, flag2, flag3);
    }

    @Override
    public void showScheduling() {
        decorated.showScheduling();
    }

    @Override
    public void showSetup(int number) {
        decorated.showSetup(number);
    }

    @Override
    public void showSmsConversations(int number) {
        decorated.showSmsConversations(number);
    }

    @Override
    public void showTransaction(int number, long id, Object toId, Object insurer, ResultCallback callback) {
        decorated.showTransaction(number, id, toId, insurer, callback);
    }

    @Override
    public void showTransactionDateError(Integer integer) {
        decorated.showTransactionDateError(integer);
    }

    @Override
    public void showTransactionDetails(AccountingSynchronizationTransaction transaction, ResultCallback resultCallback) {
        decorated.showTransactionDetails(transaction, resultCallback);
    }

    @Override
    public void showTripLocationPage(ResultCallback resultCallback) {
        decorated.showTripLocationPage(resultCallback);
    }

    @Override
    public void showTripNewReturns(Client client, Trip selectedTrip, List returnedAids, Timestamp returnTime, ResultCallback resultCallback) {
        decorated.showTripNewReturns(client, selectedTrip, returnedAids, returnTime, resultCallback);
    }

    @Override
    public void showUpdates(int viewOpt) {
        decorated.showUpdates(viewOpt);
    }

    @Override
    public void showView(Integer integer) {
        decorated.showView(integer);
    }

    @Override
    public void signOnTablet(Object objectValue, Set tripIds, String documentName, byte[] byteBytes, Long assignedClientId, Long itemId, ResultCallback resultCallback) {
        decorated.signOnTablet(objectValue, tripIds, documentName, byteBytes, assignedClientId, itemId, resultCallback);
    }

    @Override
    public void skipNoahExport() {
        decorated.skipNoahExport();
    }

    @Override
    public void startCampaignOperation(long itemId, int campaignType, boolean flag, ResultCallback resultCallback) {
        decorated.startCampaignOperation(itemId, campaignType, flag, resultCallback);
    }

    @Override
    public void startHeidiHealth(HeidiHealthClientJournalEntry newValue) {
        decorated.startHeidiHealth(newValue);
    }

    @Override
    public void startHeidiHealthSession(HeidiHealthClientJournalEntry journalEntry) {
        decorated.startHeidiHealthSession(journalEntry);
    }

    @Override
    public void startPayment(Client client, Object clientOrder, ClientPayment clientPayment, Object financingPayment, ResultCallback resultCallback) {
        decorated.startPayment(client, clientOrder, clientPayment, financingPayment, resultCallback);
    }

    @Override
    public void startPayment(Client client, String dialogTitle, String referenceCode, ClientPayment clientPayment, Object refund, String carecreditMerchantNumber, boolean flag, Object orderId, Object paymentId, Object returnOrderId, long userId, ResultCallback resultCallback) {
        decorated.startPayment(client, dialogTitle, referenceCode, clientPayment, refund, carecreditMerchantNumber, flag, orderId, paymentId, returnOrderId, userId, resultCallback);
    }

    @Override
    public void startSale(boolean flag) {
        decorated.startSale(flag);
    }

    @Override
    public void startSkippedSync(ResultCallback resultCallback) {
        decorated.startSkippedSync(resultCallback);
    }

    @Override
    public void storeNewClientPhoto(byte[] result, boolean flag) {
        decorated.storeNewClientPhoto(result, flag);
    }

    @Override
    public void submitAcceleratedClaim(ClientOrder order, Client client, ResultCallback callback) {
        decorated.submitAcceleratedClaim(order, client, callback);
    }

    @Override
    public void submitClaims(InsurerID insurerId, List claims, ResultCallback resultCallback) {
        decorated.submitClaims(insurerId, claims, resultCallback);
    }

    @Override
    public void submitClient(Client client, Object order, Object successCallback) {
        decorated.submitClient(client, order, successCallback);
    }

    @Override
    public void submitData(String hashKey, Object itemKey, Map updates, boolean flag, ResultCallback successListener) {
        decorated.submitData(hashKey, itemKey, updates, flag, successListener);
    }

    @Override
    public void submitInsurerClaim(long orderId, InsurerID selectedInsurer, Object submittedDate, ResultCallback listener) {
        decorated.submitInsurerClaim(orderId, selectedInsurer, submittedDate, listener);
    }

    @Override
    public void submitInsurerClaims(ClientOrder order, Client client, boolean includeDetails, Object callback, boolean singleCopy, List insurers, boolean sendEmail, boolean saveToFile) {
        decorated.submitInsurerClaims(order, client, includeDetails, callback, singleCopy, insurers, sendEmail, saveToFile);
    }

    @Override
    public void submitMailMerge(MailMergeRequest request, boolean showStatus, boolean suppressError, Object resultCallback) {
        decorated.submitMailMerge(request, showStatus, suppressError, resultCallback);
    }

    @Override
    public void submitMiscCredit(InsurerMiscCredit credit, Insurer insurer, Long practitionerId, ResultCallback resultCallback) {
        decorated.submitMiscCredit(credit, insurer, practitionerId, resultCallback);
    }

    @Override
    public void submitOrder(ClientOrderID co, ResultCallback callback) {
        decorated.submitOrder(co, callback);
    }

    @Override
    public void submitOrder(ReturnOrder returnOrder, ResultCallback callback) {
        decorated.submitOrder(returnOrder, callback);
    }

    @Override
    public void submitOrder(ClientOrder pendingClientOrder, Object client, AccountingTemplate accountingTemplate) {
        decorated.submitOrder(pendingClientOrder, client, accountingTemplate);
    }

    @Override
    public void submitPayment(Object tripId, InsurerPayment payment2, Object insurerOrderCoverages, ResultCallback resultCallback) {
        decorated.submitPayment(tripId, payment2, insurerOrderCoverages, resultCallback);
    }

    @Override
    public void submitPayment(Client creditReceiver, ClientOrder clientOrder, ClientPayment_US payment2, Object financingPayment, ResultCallback resultCallback) {
        decorated.submitPayment(creditReceiver, clientOrder, payment2, financingPayment, resultCallback);
    }

    @Override
    public void submitPayment(Client creditReceiver, String dialogTitle, String referenceCode, Object payment2, Object refund, String carecreditMerchantNumber, boolean flag, long orderId, Object paymentId, Object returnOrderId, long userId, ResultCallback resultCallback) {
        decorated.submitPayment(creditReceiver, dialogTitle, referenceCode, payment2, refund, carecreditMerchantNumber, flag, orderId, paymentId, returnOrderId, userId, resultCallback);
    }

    @Override
    public void deleteStockOrder(StockOrder selectedOrder, ResultCallback target) {
        decorated.deleteStockOrder(selectedOrder, target);
    }

    @Override
    public void subscribeToQueues(GUIController controller, long initialQueueId) {
        decorated.subscribeToQueues(controller, initialQueueId);
    }

    @Override
    public void syncAllTransactions(boolean flag, ResultCallback resultCallback) {
        decorated.syncAllTransactions(flag, resultCallback);
    }

    @Override
    public long toDepositQuery(long clientId) {
        return decorated.toDepositQuery(clientId);
    }

    @Override
    public String toTargetingCriteria(CompositeQuery query) {
        return decorated.toTargetingCriteria(query);
    }

    @Override
    public long toTripId(long tripId) {
        return decorated.toTripId(tripId);
    }

    @Override
    public void transferEvents(Set events, long branchId, long id, boolean flag, ResultCallback resultCallback) {
        decorated.transferEvents(events, branchId, id, flag, resultCallback);
    }

    @Override
    public void transitionAid(ClientID clientID, ClientAid clientAid, AidStateTransition selectedTransition, String description, boolean force, User deliveredBy, boolean flag2, Object objectValue, ResultCallback resultCallback) {
        decorated.transitionAid(clientID, clientAid, selectedTransition, description, force, deliveredBy, flag2, objectValue, resultCallback);
    }

    @Override
    public void transitionAidWithOptions(ClientID clientID, ClientAid clientAid, boolean readOnly, boolean notifyOnly, AidStateTransition selectedTransition, ResultCallback resultCallback) {
        decorated.transitionAidWithOptions(clientID, clientAid, readOnly, notifyOnly, selectedTransition, resultCallback);
    }

    @Override
    public void unreceiveAid(ClientAid clientAid, AidStateTransition selectedTransition, ClientID clientID, UserID userID, ResultCallback ownerPanel) {
        decorated.unreceiveAid(clientAid, selectedTransition, clientID, userID, ownerPanel);
    }

    @Override
    public void updateAccountingTemplate(AccountingTemplate clonedTemplate, ResultCallback resultCallback) {
        decorated.updateAccountingTemplate(clonedTemplate, resultCallback);
    }

    @Override
    public void updateAldState(ClientALD ald, int newState, ResultCallback resultCallback) {
        decorated.updateAldState(ald, newState, resultCallback);
    }

    @Override
    public void updateAlternateContact(Client client, AlternateContact pendingContact, boolean flag, ResultCallback resultCallback) {
        decorated.updateAlternateContact(client, pendingContact, flag, resultCallback);
    }

    @Override
    public void updateBlueprintAIIntegration(boolean blueprintAIEnabled) {
        decorated.updateBlueprintAIIntegration(blueprintAIEnabled);
    }

    @Override
    public void updateClient(Client client, boolean flag) {
        decorated.updateClient(client, flag);
    }

    @Override
    public void updateClient(Client clientCopy, ResultCallback resultCallback, boolean move, boolean notify, boolean showMessage, String message, boolean quickAdd) {
        decorated.updateClient(clientCopy, resultCallback, move, notify, showMessage, message, quickAdd);
    }

    @Override
    public void updateClientAid(ClientAid aid, ResultCallback resultCallback) {
        decorated.updateClientAid(aid, resultCallback);
    }

    @Override
    public void updateClientAidState(ClientID clientId, ClientAid clientAid, AidStateTransition stateTransition, String description, Date modifiedTime, String serialNumber, Date warrantyExpiryDate, Date lossAndDamageDate, BigDecimal mfrInvoiceAmount, int batterySize, Object color, Object notes, ResultCallback resultCallback) {
        decorated.updateClientAidState(clientId, clientAid, stateTransition, description, modifiedTime, serialNumber, warrantyExpiryDate, lossAndDamageDate, mfrInvoiceAmount, batterySize, color, notes, resultCallback);
    }

    @Override
    public void updateClientGroupings(ClientID clientID, Set clientGroupingClients, boolean quickAdd, String note, ResultCallback resultCallback) {
        decorated.updateClientGroupings(clientID, clientGroupingClients, quickAdd, note, resultCallback);
    }

    @Override
    public void updateClientGroups(ClientID clientID, Set clientGroupingClients, boolean quickAdd, String note, ResultCallback resultCallback) {
        decorated.updateClientGroups(clientID, clientGroupingClients, quickAdd, note, resultCallback);
    }

    @Override
    public void updateClientInfo(ClientInformation targetedClient) {
        decorated.updateClientInfo(targetedClient);
    }

    @Override
    public void updateClientInformation(TargetedClientInformation resultClient) {
        decorated.updateClientInformation(resultClient);
    }

    @Override
    public void updateClientPhoto(Long entityId, byte[] byteBytes, ResultCallback callback) {
        decorated.updateClientPhoto(entityId, byteBytes, callback);
    }

    @Override
    public void updateClinicVendorInformation(ResultCallback resultCallback, ClinicVendorInformationDTO vendorInfo, String shippingNumber, String billingNumber, long tripId, Integer payableId) {
        decorated.updateClinicVendorInformation(resultCallback, vendorInfo, shippingNumber, billingNumber, tripId, payableId);
    }

    @Override
    public void updateConfiguration(String stringValue, String userId, Map params, boolean flag, ResultCallback resultCallback) {
        decorated.updateConfiguration(stringValue, userId, params, flag, resultCallback);
    }

    @Override
    public void updateCoverage(Saleable saleable, InsurerSaleableCoverage tempCoverage, ResultCallback resultCallback) {
        decorated.updateCoverage(saleable, tempCoverage, resultCallback);
    }

    @Override
    public long updateDeliveryNoteNumber(DeliveryNote deliveryNote, ClientOrder order, ClientID orderClientId) {
        return decorated.updateDeliveryNoteNumber(deliveryNote, order, orderClientId);
    }

    @Override
    public void updateDocument(PatientDocument doc, ResultCallback resultCallback) {
        decorated.updateDocument(doc, resultCallback);
    }

    @Override
    public void updateDocument(GenericPatientDocument savedDocument, ResultCallback documentContext) {
        decorated.updateDocument(savedDocument, documentContext);
    }

    @Override
    public void updateDocument(GenericDocument document, byte[] byteBytes, int length, boolean flag, boolean convertToFormsRequestForm, boolean hl7Enabled, ResultCallback resultCallback) {
        decorated.updateDocument(document, byteBytes, length, flag, convertToFormsRequestForm, hl7Enabled, resultCallback);
    }

    @Override
    public void updateEntity(String entityType, Object itemKey, Map fields, boolean flag, ResultCallback resultCallback) {
        decorated.updateEntity(entityType, itemKey, fields, flag, resultCallback);
    }

    @Override
    public void updateFormsRequestForm(FormsRequestForm document, byte[] byteBytes, int length, boolean flag1, boolean convertToFormsRequestForm, boolean hl7Enabled, ResultCallback resultCallback) {
        decorated.updateFormsRequestForm(document, byteBytes, length, flag1, convertToFormsRequestForm, hl7Enabled, resultCallback);
    }

    @Override
    public void updateHeidiHealthSettings(Map params, ResultCallback resultCallback) {
        decorated.updateHeidiHealthSettings(params, resultCallback);
    }

    @Override
    public void updateInsurerMiscCredit(InsurerMiscCredit credit, List origApplications, ResultCallback resultCallback) {
        decorated.updateInsurerMiscCredit(credit, origApplications, resultCallback);
    }

    @Override
    public void updateInsurerOpeningBalance(Insurer insurer, ResultCallback resultCallback) {
        decorated.updateInsurerOpeningBalance(insurer, resultCallback);
    }

    @Override
    public void updateInsurerPayment(InsurerPayment insurerPayment, List invoiceApplications, ResultCallback resultCallback) {
        decorated.updateInsurerPayment(insurerPayment, invoiceApplications, resultCallback);
    }

    @Override
    public void updateMarketingCampaigns(List selectedCampaigns, ResultCallback resultCallback) {
        decorated.updateMarketingCampaigns(selectedCampaigns, resultCallback);
    }

    @Override
    public void updateOrderCoverages(List coverages, ResultCallback resultCallback) {
        decorated.updateOrderCoverages(coverages, resultCallback);
    }

    @Override
    public void updatePatientDocument(PatientDocument patientDocument, ResultCallback deleteAttachmentFinisher) {
        decorated.updatePatientDocument(patientDocument, deleteAttachmentFinisher);
    }

    @Override
    public void updatePaymentMethod(PaymentMethod selectedItem, ResultCallback resultCallback) {
        decorated.updatePaymentMethod(selectedItem, resultCallback);
    }

    @Override
    public void updatePricingUpdateStatus(List deletedList, int updatedStatusId, ResultCallback resultCallback) {
        decorated.updatePricingUpdateStatus(deletedList, updatedStatusId, resultCallback);
    }

    @Override
    public void updateRecall(String recallId, ResultCallback target) {
        decorated.updateRecall(recallId, target);
    }

    @Override
    public void updateRecalls(List recalls, ResultCallback target) {
        decorated.updateRecalls(recalls, target);
    }

    @Override
    public void updateReturnOrder(ReturnOrder transaction, Client receiver, Object objectValue1, boolean gatewayRefund, Object objectValue2) {
        decorated.updateReturnOrder(transaction, receiver, objectValue1, gatewayRefund, objectValue2);
    }

    @Override
    public void updateSaleables(List updates, boolean forceCreate, boolean activeOnly, boolean validateOnly, ResultCallback resultCallback) {
        decorated.updateSaleables(updates, forceCreate, activeOnly, validateOnly, resultCallback);
    }

    @Override
    public void updateSendingEmail(SendingEmail se, ResultCallback resultCallback) {
        decorated.updateSendingEmail(se, resultCallback);
    }

    @Override
    public void updateServices(List serviceList, boolean forceCreate, boolean activeOnly, boolean validateOnly, ResultCallback resultCallback) {
        decorated.updateServices(serviceList, forceCreate, activeOnly, validateOnly, resultCallback);
    }

    @Override
    public void updateStockAidStatus(List stockAids, int status, String serialNumber, ResultCallback owner) {
        decorated.updateStockAidStatus(stockAids, status, serialNumber, owner);
    }

    @Override
    public void updateStockAids(List stockAids, ResultCallback resultPanel) {
        decorated.updateStockAids(stockAids, resultPanel);
    }

    @Override
    public void updateStockAids(List selectedAids, long tripId, ResultCallback callback) {
        decorated.updateStockAids(selectedAids, tripId, callback);
    }

    @Override
    public void updateSubmittedDate(long orderId, Insurer selectedInsurer, Object submittedDate, ResultCallback owner) {
        decorated.updateSubmittedDate(orderId, selectedInsurer, submittedDate, owner);
    }

    @Override
    public void updateTemplate(MergeTemplate selectedMergeTemplate, File selectedFile, ResultCallback resultCallback) {
        decorated.updateTemplate(selectedMergeTemplate, selectedFile, resultCallback);
    }

    @Override
    public void updateToolbarNotifications(Object objectValue) {
        decorated.updateToolbarNotifications(objectValue);
    }

    @Override
    public void updateTransactionInclusion(int messageTypeId, long transactionId, long appliedToId, String accountingId, boolean confirm, ResultCallback resultCallback) {
        decorated.updateTransactionInclusion(messageTypeId, transactionId, appliedToId, accountingId, confirm, resultCallback);
    }

    @Override
    public void updateUserPhoto(Long entityId, Object photo, ResultCallback callback) {
        decorated.updateUserPhoto(entityId, photo, callback);
    }

    @Override
    public void updateVendorInsurer(ResultCallback resultCallback, TripVendorInsurer vendorInsurer, String accountNumber, long tripId, long insurerId, Integer apAccountId) {
        decorated.updateVendorInsurer(resultCallback, vendorInsurer, accountNumber, tripId, insurerId, apAccountId);
    }

    @Override
    public void validateOrder(ClientOrder order) {
        decorated.validateOrder(order);
    }

    @Override
    public void viewDocument(GenericDocument selectedFax, ClientID clientID) {
        decorated.viewDocument(selectedFax, clientID);
    }

    @Override
    public void viewImageDocument(GenericPatientDocument selectedDocument) {
        decorated.viewImageDocument(selectedDocument);
    }

    @Override
    public void viewPdfDocument(GenericDocument selectedDocument, ClientID clientID) {
        decorated.viewPdfDocument(selectedDocument, clientID);
    }

    @Override
    public void viewPdfDocument(GenericPatientDocument selectedDocument, Client client) {
        decorated.viewPdfDocument(selectedDocument, client);
    }

    @Override
    public void viewReturnOrder(ReturnOrder returnOrder, Client client, ResultCallback resultCallback, boolean newReturn, Object accountingTemplate) {
        decorated.viewReturnOrder(returnOrder, client, resultCallback, newReturn, accountingTemplate);
    }

    @Override
    public void viewStockOrder(StockOrder result, boolean readOnly, ResultCallback stockOrderCallback) {
        decorated.viewStockOrder(result, readOnly, stockOrderCallback);
    }

    @Override
    public void voidInvoice(ClientOrder clientOrder, ResultCallback resultCallback) {
        decorated.voidInvoice(clientOrder, resultCallback);
    }

    @Override
    public void voidJournalEntry(long entryId, ResultCallback callback) {
        decorated.voidJournalEntry(entryId, callback);
    }

    @Override
    public void voidOrder(ClientOrder order, ResultCallback callback) {
        decorated.voidOrder(order, callback);
    }

    @Override
    public Payment waitForPaymentCompletion(TransactionProgressDialog progressDialog, Payment payment, Client client, ClientOrder order, Object responseText) {
        return decorated.waitForPaymentCompletion(progressDialog, payment, client, order, responseText);
    }

    @Override
    public void warnFutureDate(Integer integer) {
        decorated.warnFutureDate(integer);
    }

    @Override
    public void watchTextComponent(JTextPane bodyPane) {
        decorated.watchTextComponent(bodyPane);
    }

    @Override
    public void writeOffClientBalance(ClientOrder clientOrder, Client client, ResultCallback resultCallback) {
        decorated.writeOffClientBalance(clientOrder, client, resultCallback);
    }

    @Override
    public void writeOffThirdPartyBalance(ClientOrderID clientOrderID, Insurer insurer2, ResultCallback resultCallback) {
        decorated.writeOffThirdPartyBalance(clientOrderID, insurer2, resultCallback);
    }

    @Override
    public void uploadMergeTemplateContent(MergeTemplate template, byte[] content, int length, boolean shared, boolean permanent, boolean replace, ResultCallback callback) {
        decorated.uploadMergeTemplateContent(template, content, length, shared, permanent, replace, callback);
    }

    @Override
    public void generateTemplate(AccountingTemplate template) {
        decorated.generateTemplate(template);
    }

    @Override
    public void attachDocument(GenericDocument document, ClientID clientID) {
        decorated.attachDocument(document, clientID);
    }

    @Override
    public void saveTemplate(MergeTemplate template, boolean shared) {
        decorated.saveTemplate(template, shared);
    }
}
