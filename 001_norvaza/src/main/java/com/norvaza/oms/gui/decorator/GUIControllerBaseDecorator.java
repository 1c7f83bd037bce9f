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

/**
 * Base decorator for MainWindowActions. Most members pass the call to decorated and hand back its
 * result as is, so a subclass overrides only the members whose behaviour it changes and inherits
 * forwarding for the rest. initialize, open(String) and isEnabled do more than forward; their own
 * comments say how. A decorator is itself a MainWindowActions, so decorated can be another
 * decorator, and a call then passes through each layer in turn down to the innermost controller.
 * Overloads are picked at compile time from the declared argument types. Overriding one overload
 * in a subclass therefore catches only calls that already bind to it: a call whose argument is
 * declared as a wider type, or is a primitive of another width, reaches a different member. With
 * this many single-argument reference overloads, a bare null passed to dispatch does not compile;
 * it needs a cast to choose one.
 */
public class GUIControllerBaseDecorator implements MainWindowActions {
    /**
     * The wrapped controller, set by the constructor or setDecorated. Nothing here rejects null.
     * With a null delegate every forwarding member throws NullPointerException, and so does
     * open(String), because it reads the trip through getTrip().
     */
    protected MainWindowActions decorated;
    /**
     * Labels for dialogs built in this class. Only initialize fills it, so it is null until that
     * has run, and open(String) hands it to the dialog as it stands.
     */
    protected ResourceBundle resourceBundle;
    /**
     * Only initialize fills it, from the delegate's service, so it is null before that. The
     * reference is read once and kept; later calls do not ask the service again.
     */
    protected GlobalSettings globalSettings;

    /**
     * Stores the delegate without checks. resourceBundle and globalSettings stay null until
     * initialize is called on this instance.
     */
    public GUIControllerBaseDecorator(MainWindowActions decorated){
        this.decorated = decorated;
    }

    public MainWindowActions getDecorated() {
        return decorated;
    }

    /**
     * Takes effect for every later forwarded call at once. resourceBundle and globalSettings are
     * not reloaded here; they keep the values from the last initialize until it runs again.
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
    public void setReauthenticated(boolean showClientStatus) {
        decorated.setReauthenticated(showClientStatus);
    }

    @Override
    public void refreshToolbar() {
        decorated.refreshToolbar();
    }

    /**
     * A String argument binds here. The same string held in a variable declared as Object binds to
     * dispatch(Object) instead, which returns a value and reaches a different member of the
     * delegate.
     */
    @Override
    public void showMessage(String action) {
        decorated.showMessage(action);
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
    public void openClientFile(String ab, ClientID cid, String email) {
        decorated.openClientFile(ab, cid, email);
    }

    @Override
    public void showReturnOrderDialog(Client c, ClientOrder copiedAction, ReturnOrder copiedOrder, ClientAid ca, AidStateTransition ab, String action, boolean isOld, boolean isSerial, User u, ReturnOrder returnOrderToSave, boolean overrideReturnReason, ResultPanel collectionResultPanel) {
        decorated.showReturnOrderDialog(c, copiedAction, copiedOrder, ca, ab, action, isOld, isSerial, u, returnOrderToSave, overrideReturnReason, collectionResultPanel);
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
    public void showAidStateDialog(ClientID cid, HearingAidID hid, boolean applyFeeLaterDate, boolean isWarranty, AidStateTransition ast, ResultPanel resultPanel) {
        decorated.showAidStateDialog(cid, hid, applyFeeLaterDate, isWarranty, ast, resultPanel);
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
    public void addManufacturerOrderListener(Client c, ClientOrder o, ManufacturerID mid, boolean email, PropertyChangeListener l) {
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

    /**
     * Width and boxing choose the member. An int binds here, an Integer to dispatch(Integer), a
     * long to dispatch(long), which returns a StockAid, and a Long to dispatch(Long). So
     * dispatch(5) and dispatch(5L) reach different members of the delegate.
     */
    @Override
    public void showStatus(int issued) {
        decorated.showStatus(issued);
    }

    /**
     * An int binds here, an Integer to process(Integer), a long to process(long), which returns a
     * TargetedClientInformation, and any reference with no narrower overload to process(Object).
     * process(30) and process(30L) reach different members of the delegate.
     */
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

    /**
     * Taken only by arguments declared Integer. An int literal goes to dispatch(int), because
     * exact primitive matches are tried before boxing.
     */
    @Override
    public void showUserId(Integer groupSizeAfterMerge) {
        decorated.showUserId(groupSizeAfterMerge);
    }

    /**
     * Taken only by arguments declared Integer; an int goes to process(int) and a long to
     * process(long).
     */
    @Override
    public void updateUserId(Integer groupSizeAfterMerge) {
        decorated.updateUserId(groupSizeAfterMerge);
    }

    @Override
    public void refreshPhysicians() {
        decorated.refreshPhysicians();
    }

    /**
     * An int binds here, an Integer to apply(Integer), and a long to apply(long), which returns a
     * List. apply(7) and apply(7L) therefore reach unrelated members of the delegate.
     */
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
    public void showCreditReceiver(CreditReceiver aid1, PropertyChangeListener listener, Long id2) {
        decorated.showCreditReceiver(aid1, listener, id2);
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

    /**
     * Taken only by arguments declared Long. A primitive long goes to dispatch(long) and comes
     * back with a StockAid.
     */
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
    public void showInsurerPaymentPage(InsurerID insurerID, long referralSourceId) {
        decorated.showInsurerPaymentPage(insurerID, referralSourceId);
    }

    /**
     * Any AWT Component binds here except an argument declared as JTextComponent or a subclass of
     * it, which binds to dispatch(JTextComponent). A text field held in a variable declared as
     * Component still comes here.
     */
    @Override
    public void showComponent(Component action) {
        decorated.showComponent(action);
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
    public void showClientPatientForm(ReportTemplate text, Client selectedClient, PatientForm editForm) {
        decorated.showClientPatientForm(text, selectedClient, editForm);
    }

    @Override
    public void showFinancingRefundDialog(CreditReceiver receiver, ARTransaction arTxn, ClientPayment payment, boolean editMode, PropertyChangeListener callerAction, FinancingRefund refund, ResultCallback resultCallback) {
        decorated.showFinancingRefundDialog(receiver, arTxn, payment, editMode, callerAction, null, resultCallback);
    }

    @Override
    public void showTargetedPayments(TargetedClientInformation targetedClientInformation) {
        decorated.showTargetedPayments(targetedClientInformation);
    }

    @Override
    public void showTargetedPaymentDetails(TargetedClientInformation selectedClient, Payment payment, ResultCallback resultCallback) {
        decorated.showTargetedPaymentDetails(selectedClient, payment,resultCallback);
    }

    /**
     * An int binds here. A long, or a Long after unboxing, binds to dispatch(long,
     * ResultCallback), so the width of the first argument selects the member.
     */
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
        decorated.showTripPage(branchID,false,resultCallback);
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
    public void showClientCallback(Client c, ResultCallback waitForResult) {
        decorated.showClientCallback(c,waitForResult);
    }

    @Override
    public void showReferralSourceHistory(ClientReferralSourceHistory clientReferralSourceHistory, ResultCallback resultCallback) {
        decorated.showReferralSourceHistory(clientReferralSourceHistory,resultCallback);
    }

    /**
     * Reached by long and Long first arguments; an int first argument goes to dispatch(int,
     * ResultCallback).
     */
    @Override
    public void showLongCallback(long historyId, ResultCallback resultCallback) {
        decorated.showLongCallback(historyId, resultCallback);
    }

    /**
     * Primitive long or int first arguments bind here. A first argument declared Long binds to
     * dispatch(Long, long, ResultCallback), because that matches without unboxing.
     */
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
    public void showHearingAidOrderDialog(ClientOrderID oldOrderId, HearingAidID aidToRemove, boolean applyFeeLaterDate, boolean noCache, ResultPanel resultPanel) {
        decorated.showHearingAidOrderDialog(oldOrderId,aidToRemove,applyFeeLaterDate,noCache,resultPanel);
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

    /**
     * An int binds here, and a long binds to process(long, ResultCallback). process(12, cb) and
     * process(12L, cb) reach different members of the delegate.
     */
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
    public void showFaxDialog(String fileName, String clientName, FaxRecipient recipient, Client client, GenericDocument document, List<GenericDocument> additionalDocumentList, ResultCallback resultCallback) {
        decorated.showFaxDialog(fileName,clientName,recipient,client,document,additionalDocumentList,resultCallback);
    }

    @Override
    public void showDocumentsForClient(List<GenericDocument> docList, ClientID name) {
        decorated.showDocumentsForClient(docList,name);
    }

    @Override
    public void showDocumentsForFax(List<GenericDocument> docList, ClientID name, FaxRecipient recipient) {
        decorated.showDocumentsForFax(docList,name,recipient);
    }

    @Override
    public void showFaxTransmission(FaxRecipient recipient, Client client, String clientName, List<GenericDocument> documentList, byte[] document, int pageCount, ResultCallback resultCallback) {
        decorated.showFaxTransmission(recipient,client,clientName,documentList,document,pageCount,resultCallback);
    }

    @Override
    public void showOutboundFax(OutboundFax outboundFax, ResultCallback resultCallback) {
        decorated.showOutboundFax(outboundFax,resultCallback);
    }

    @Override
    public void showDocumentsForEmail(List<GenericDocument> docList, ClientID name) {
        decorated.showDocumentsForEmail(docList,name);
    }

    @Override
    public void showDocumentsForEmailRecipient(List<GenericDocument> docList, ClientID name, EmailRecipient recipient) {
        decorated.showDocumentsForEmailRecipient(docList,name,recipient);
    }

    @Override
    public void showEmailDialog(String fileName, String clientName, EmailRecipient emailRecipient, GenericEmailRecipient genericEmailRecipient, List<MergeVariable> mergeVariableList, List<GenericDocument> additionalDocumentList, Client client, ResultCallback processWithMiscDialog) {
        decorated.showEmailDialog(fileName,clientName,emailRecipient,genericEmailRecipient,mergeVariableList,additionalDocumentList,client,processWithMiscDialog);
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

    /**
     * Reached by long first arguments; an int first argument goes to process(int, ResultCallback).
     */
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

    /**
     * Taken when both ids are declared Long. Two primitive longs bind to dispatch(long, long,
     * boolean, ResultCallback). One boxed and one primitive id matches neither more closely and
     * does not compile.
     */
    @Override
    public void showClientEventList(Long clientId, Long assignmentTripId, boolean displayMode, ResultCallback resultCallback) {
        decorated.showClientEventList(clientId,assignmentTripId,displayMode, resultCallback);
    }

    @Override
    public void showClientEventDetails(ClientID cid, EventInformation eventInformation, List<Long> aids, List<Long> insurerPlanIds, ClientJournalEntry clientJournalEntry, ResultCallback resultCallback) {
        decorated.showClientEventDetails(cid,eventInformation,aids,insurerPlanIds,clientJournalEntry, resultCallback);
    }

    @Override
    public void showClientNoteDialog(ClientID cid, String action, Long bannerId, ClientNoteDialog dialog) {
        decorated.showClientNoteDialog(cid,action,bannerId,dialog);
    }

    @Override
    public void showClientAidDetails(ClientID clientID, ClientAid clientAid, AidStateTransition ast, String note, boolean caa, User serialNumberValidationUser, boolean dontCheckWithManufacturer, List<ClientAid> return_ais, ResultPanel resultPanel) {
        decorated.showClientAidDetails(clientID,clientAid,ast,note,caa,serialNumberValidationUser,dontCheckWithManufacturer,return_ais,resultPanel);
    }

    @Override
    public void showClientAidTransition(ClientID clientID, ClientAid clientAid, AidStateTransition ast, String custom1, Timestamp overrideTimestamp, String additionalNote, Date shipDate, Date returnDate, BigDecimal returnFee, int returnDays, String login, String password, ResultCallback resultCallback) {
        decorated.showClientAidTransition(clientID,clientAid,ast,custom1,overrideTimestamp, additionalNote, shipDate,returnDate, returnFee,returnDays,login,password,resultCallback);
    }

    @Override
    public void showAidOrders(String shipperAddressId, String note, Client c, long itemId, long processId, Collection<AidOrder> aidOrderCollection, ResultCallback resultCallback, ResultPanel resultPanel, boolean isReship) {
        decorated.showAidOrders(shipperAddressId,note,c,itemId,processId,aidOrderCollection, resultCallback, resultPanel,isReship);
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
    public void showAlternateContact(Client client, AlternateContact contactListConsent, boolean globalConsent, ResultPanel resultPanel) {
        decorated.showAlternateContact( client,contactListConsent, globalConsent,resultPanel);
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

    /**
     * A primitive long or int id binds here, and an id declared Long binds to
     * dispatch(ResultCallback, Long).
     */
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
    public void showCorrespondence(TargetedClientInformation[] clients, Person from, Object replyTo, CorrespondenceBody correspondenceBody, User letterDefaults, Long templateBranchId, Map<String, Object> instanceProperties, String templateMixingControl, boolean generatePrintout) {
        decorated.showCorrespondence(clients, from, replyTo, correspondenceBody, letterDefaults, templateBranchId, instanceProperties, templateMixingControl, generatePrintout);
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
    public void showBankDeposit(BankDeposit review, ResultCallback resultCallback) {
        decorated.showBankDeposit( review, resultCallback);
    }

    @Override
    public void showListCallback(List list, ResultCallback resultCallback) {
        decorated.showListCallback( list, resultCallback);
    }

    @Override
    public void showInsurerPaymentCoverages(long itemId, InsurerPayment selectedPayment, List<InsurerOrderCoverage> finalList, ResultCallback resultCallback) {
        decorated.showInsurerPaymentCoverages( itemId, selectedPayment, finalList, resultCallback);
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
    public void showClientPaymentCallback(ClientPayment paymentToRemove, ResultCallback resultCallback) {
        decorated.showClientPaymentCallback( paymentToRemove, resultCallback);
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
    public void showReturnOrderPanelSet(ReturnOrder credit, ResultPanel resultPanel, Set coverageList) {
        decorated.showReturnOrderPanelSet(credit, resultPanel, coverageList);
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
    public void showClientOrderForClient(ClientOrder coid, Client client) {
        decorated.showClientOrderForClient(coid, client);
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
    public void showSaleableTripPricing(Saleable o, SaleableTripPricing pricing, ResultCallback pricingWait) {
        decorated.showSaleableTripPricing(o, pricing, pricingWait);
    }

    @Override
    public void updateSaleableTripPricing(Saleable activeOrder, SaleableTripPricing pricing, ResultCallback resultCallback) {
        decorated.updateSaleableTripPricing(activeOrder, pricing, resultCallback);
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
    public void showLongMiscCallback(long targetClientID, ResultCallback resultCallback) {
        decorated.showLongMiscCallback(targetClientID, resultCallback);
    }

    @Override
    public void showManufacturerStockAids(ManufacturerBill b, List<StockAid> finalList, List<NewAidOrder> aidOrders, ResultCallback resultCallback) {
        decorated.showManufacturerStockAids(b, finalList, aidOrders, resultCallback);
    }

    @Override
    public void showClientAidStateBill(ClientID clientID, ClientAid clientAid, AidStateTransition ast, ManufacturerBill b, boolean processOnHold, ResultPanel resultPanel) {
        decorated.showClientAidStateBill(clientID, clientAid, ast, b, processOnHold, resultPanel);
    }

    /**
     * Reached when the first argument is not declared String. A String first argument with the
     * same trailing booleans and callback binds to dispatch(String, boolean, boolean,
     * ResultCallback).
     */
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
    public void showRecallType(RecallType newContext, ResultCallback resultCallback) {
        decorated.showRecallType(newContext, resultCallback);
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
    public void showRecallStatus(RecallStatus newType, ResultCallback resultCallback) {
        decorated.showRecallStatus(newType, resultCallback);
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
    public void showNoteType(NoteType newContext, ResultCallback resultCallback) {
        decorated.showNoteType(newContext, resultCallback);
    }

    @Override
    public void updateNoteType(NoteType source, ResultCallback callback) {
        decorated.updateNoteType(source, callback);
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
    public void showServicePlan(ServicePlan newContext, ResultCallback resultCallback) {
        decorated.showServicePlan(newContext, resultCallback);
    }

    @Override
    public void updateServicePlan(ServicePlan source, ResultCallback callback) {
        decorated.updateServicePlan(source, callback);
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
    public void showSchedulingEventType(SchedulingEventType newContext, ResultCallback resultCallback) {
        decorated.showSchedulingEventType(newContext, resultCallback);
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

    /**
     * Taken only when the id is declared Long. Primitive ids bind to dispatch(ResultCallback,
     * long).
     */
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

    /**
     * Taken when the first argument is declared Long. A primitive first argument binds to
     * dispatch(long, long, ResultCallback).
     */
    @Override
    public void showLongFormId(Long currentTask, long campaignID, ResultCallback resultCallback) {
        decorated.showLongFormId(currentTask,campaignID,resultCallback);
    }

    @Override
    public void showLongFormSet(Long campaignId, Set<Long> items, String password, byte[] tempProtectedPdf, Long senderUserId, Long templateBranchId, ResultCallback resultCallback) {
        decorated.showLongFormSet(campaignId, items, password, tempProtectedPdf, senderUserId, templateBranchId, resultCallback);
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

    /**
     * Two primitive ids bind here. Two ids declared Long bind to dispatch(Long, Long, boolean,
     * ResultCallback).
     */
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
    public void showMapCallback(Map selectedItems, ResultCallback task) {
        decorated.showMapCallback(selectedItems, task);
    }

    @Override
    public void showBooleanStringsCallback(boolean isAllBannersSelected, String[] selectedBanners, Map linkMap, ResultCallback task) {
        decorated.showBooleanStringsCallback(isAllBannersSelected, selectedBanners, linkMap, task);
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
    public void showEmailTemplate(EmailTemplate c, UUID confirmationID, ResultCallback resultCallback) {
        decorated.showEmailTemplate(c, confirmationID, resultCallback);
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
    public void showStockOrderFlag(StockOrder newDueDate, boolean vendorBooked, ResultPanel resultPanel) {
        decorated.showStockOrderFlag(newDueDate, vendorBooked, resultPanel);
    }

    @Override
    public void updateStockOrderFlag(StockOrder newReference, boolean vendorBooked, ResultPanel resultPanel) {
        decorated.updateStockOrderFlag(newReference, vendorBooked, resultPanel);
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
    public void showStockOrderCallbackOnly(StockOrder order, ResultCallback resultCallback) {
        decorated.showStockOrderCallbackOnly(order, resultCallback);
    }

    @Override
    public void showStockOrderCallbackReverse(StockOrder itemId, ResultCallback resultCallback) {
        decorated.showStockOrderCallbackReverse(itemId, resultCallback);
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

    /**
     * Reached by long arguments. An int argument binds to dispatch(int), because an exact match
     * beats widening, and that member returns nothing.
     */
    @Override
    public StockAid getStockAid(long merchandiseId) {
        return decorated.getStockAid(merchandiseId);
    }

    @Override
    public void showStockAidAccount(StockAid merchandise, Account value, BigDecimal statusDate, BigDecimal closingDate, ResultCallback resultCallback) {
        decorated.showStockAidAccount(merchandise, value, statusDate, closingDate, resultCallback);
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
    public void showStockAidAccountCollection(long subledgerId, Account documentType, Collection<StockAid> transactionId, ResultCallback resultCallback) {
        decorated.showStockAidAccountCollection(subledgerId, documentType, transactionId, resultCallback);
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
    public void showClientStockAids(ClientID referrerId, List<StockAid> referredList, Integer newReferrerId, ResultPanel resultPanel) {
        decorated.showClientStockAids(referrerId, referredList, newReferrerId, resultPanel);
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
    public void showClientMiscCreditCallback(ClientMiscCredit miscCredit, ResultCallback resultCallback) {
        decorated.showClientMiscCreditCallback(miscCredit, resultCallback);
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
    public void showClientPaymentInfo(ClientPayment reference, Client transport) {
        decorated.showClientPaymentInfo(reference, transport);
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
    public void showReportRequest(ReportRequest request, boolean serviceReport, boolean inspect, ResultCallback resultCallback) {
        decorated.showReportRequest(request, serviceReport, inspect, resultCallback);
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
    public void showTextBooleanPanel(String filter, boolean selectAllVisible, ResultCallback waitForResult, ResultPanel resultPanel) {
        decorated.showTextBooleanPanel(filter, selectAllVisible, waitForResult, resultPanel);
    }

    @Override
    public void addPropertyListener(PropertyChangeListener resultSelector) {
        decorated.addPropertyListener(resultSelector);
    }

    @Override
    public void removePropertyListener(PropertyChangeListener resultSelector) {
        decorated.removePropertyListener(resultSelector);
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
     * Any Throwable binds here, errors as well as exceptions. The same value declared as Object
     * goes to dispatch(Object).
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
     * Forwards first, then loads this layer's labels and settings. sourceFrame and
     * targetController go to the delegate unchanged and are not kept here.
     */
    @Override
    public void setOMSClient(OMSClient sourceFrame, GUIControllerBaseDecorator targetController) {
        // Runs before the fields below are filled, so the delegate and every layer under it are
        // set up before this layer reads anything. In a chain, the innermost initialize finishes
        // first. If this throws, neither field is set.
        decorated.setOMSClient(sourceFrame, targetController);
        getOMSClient();
        // Each decorator layer loads and holds its own bundle.
        resourceBundle = OMSClient.loadLabels();
        // getOMSService() is this class's own member and forwards to the delegate unless a
        // subclass overrides it, so it runs only after the delegate's initialize. If this throws,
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
    public void showMonthlyInventoryReport(MonthlyInventoryReport reshipOrderID) {
        decorated.showMonthlyInventoryReport(reshipOrderID);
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

    /**
     * An argument declared as JTextComponent binds here. Other Components, including a text field
     * held in a Component variable, go to dispatch(Component).
     */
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

    /**
     * A String first argument binds here; any other first argument with the same shape goes to
     * dispatch(Object, boolean, boolean, ResultCallback).
     */
    @Override
    public void showStringBoolean(String referringClientID, boolean hasBoughtAid, boolean refreshTaskList, ResultCallback resultCallback) {
        decorated.showStringBoolean(referringClientID, hasBoughtAid, refreshTaskList, resultCallback);
    }

    @Override
    public boolean hasValidRecallInformation(ClientRecallInformationDto recall) {
        return decorated.hasValidRecallInformation(recall);
    }

    /**
     * Handled in this class and not forwarded, so the delegate's open(String) is never called from
     * here. Builds and shows a quick-add dialog for the current trip, passing the keyword on to
     * the dialog.
     */
    @Override
    public void showStringOnly(String keyword) {
        // The trip comes from getTrip(), which forwards to the delegate. With no current trip this
        // line throws NullPointerException before any dialog exists. The three OMSClient settings
        // are read on every call, so a change shows on the next open. resourceBundle is still null
        // if initialize has not run.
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

    /**
     * A long binds here and an int binds to refresh(int), so refresh(5L) and refresh(5) reach
     * different members of the delegate.
     */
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
    public void showGenericDocumentLong(GenericDocument doc, long officeParentNodeId, ResultCallback resultCallback) {
        decorated.showGenericDocumentLong(doc, officeParentNodeId, resultCallback);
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
    public void copyDocumentsToFolder(List<String> fileSelections, GlobalConstants.ClinicDocumentFolder clinicDocumentFolder, boolean isSingleFile, ResultCallback resultCallback) {
        decorated.copyDocumentsToFolder(fileSelections, clinicDocumentFolder, isSingleFile, resultCallback);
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
    public void showTargetedPaymentRefund(TargetedClientInformation adm, String ab, String ast, Payment p, Refund r, String copiedAssetAddress, boolean isRetainInOrderAssignment, Long emailTimerForNewItems, Long itemId, Long shipTimerForNewItems, Long processID, ResultCallback processDateID) {
        decorated.showTargetedPaymentRefund( adm,  ab,  ast,  p,  r,  copiedAssetAddress,  isRetainInOrderAssignment,  emailTimerForNewItems,  itemId,  shipTimerForNewItems,  processID,  processDateID);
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
    public void showAccountingFile(AccountingTemplate clientOrder, File selectedFile, ResultCallback silent) {
        decorated.showAccountingFile( clientOrder,  selectedFile,  silent);
    }

    @Override
    public void showAccountingFileOnly(AccountingTemplate clientOrder, File selectedFile) {
        decorated.showAccountingFileOnly( clientOrder,  selectedFile);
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
    public void showGenericDocumentClient(GenericDocument pdf, Client copiedDocumentId, boolean password) {
        decorated.showGenericDocumentClient(pdf,copiedDocumentId, password);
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
    public void showRevenueGroup(RevenueGroup revenueCategory, ResultCallback resultCallback) {
        decorated.showRevenueGroup(revenueCategory, resultCallback);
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
    public void showClinicVendorDetails(ResultCallback refresh, ClinicVendorInformationDTO cvi2, String oldTitle, String newTitle, long processId, Integer calcFee) {
        decorated.showClinicVendorDetails(refresh,cvi2,oldTitle,newTitle, processId,calcFee);
    }

    /**
     * An int last argument binds here. A long last argument binds to dispatch(ResultCallback,
     * long, long, long), so the width of logEventType selects the member.
     */
    @Override
    public void showVendorLongs(ResultCallback refresh, long processId, long affectedCVIID, int logEventType) {
        decorated.showVendorLongs(refresh,processId,affectedCVIID,logEventType);
    }

    @Override
    public void showTripVendor(ResultCallback refresh, TripVendorInsurer tvi) {
        decorated.showTripVendor(refresh,tvi);
    }

    @Override
    public void showTripVendorDetails(ResultCallback refresh, TripVendorInsurer tvi2, String eventType, long newRecordID, long oldRecordID, Integer logEventType) {
        decorated.showTripVendorDetails(refresh,tvi2, eventType,newRecordID,oldRecordID,logEventType);
    }

    /**
     * Reached when the last argument is a long. An int last argument binds to
     * dispatch(ResultCallback, long, long, int).
     */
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

    /**
     * An int binds here, and so does an Integer after unboxing. A long binds to refresh(long).
     */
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
    public void showAccountingSyncTransaction(AccountingSynchronizationTransaction selectedMessages, ResultPanel resultPanel) {
        decorated.showAccountingSyncTransaction(selectedMessages,resultPanel);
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
     * Always false, and the delegate is never asked, unlike isBlocked and isPending, which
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
    public void showEventInformationSet(Set<EventInformation> newOrder, long processID, long itemId, boolean forceGeneration, ResultCallback processDateID) {
        decorated.showEventInformationSet(newOrder,processID, itemId,forceGeneration, processDateID);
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

}
