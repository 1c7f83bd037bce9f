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
import com.norvaza.oms.gui.actions.CarouselAction;
import com.norvaza.oms.gui.actions.OpenModalDialogAction;
import com.norvaza.oms.gui.actions.SelectClientIdAction;
import com.norvaza.oms.gui.actions.PrivilegedTaskAction;
import com.norvaza.oms.gui.actions.FormsRequestAction;
import com.norvaza.oms.gui.actions.AuxiliaryCommandAction;
import com.norvaza.oms.gui.actions.WindowCommandAction;
import com.norvaza.oms.gui.actions.ExtendedCommandAction;
import com.norvaza.oms.gui.actions.general.GeneralMenuAction;
import com.norvaza.oms.gui.actions.PrivilegeGatedAction;
import com.norvaza.oms.gui.actions.PrivilegeCheckedAction;
import com.norvaza.oms.gui.actions.ClientEditAction;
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
import com.norvaza.oms.gui.actions.ControllerCommandAction;
import com.norvaza.oms.gui.actions.ClearLongAction;
import com.norvaza.oms.gui.actions.StockOrderSupportAction;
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
    public void dispatch(String taskName, String clearNoteAction, String closeClientFileAction, String closeClientWindowAction, String dockClientNoteAction, String undockClientNoteAction) {
        decorated.dispatch(taskName, clearNoteAction, closeClientFileAction, closeClientWindowAction, dockClientNoteAction, undockClientNoteAction);
    }

    @Override
    public boolean process() {
        return decorated.process();
    }

    @Override
    public void dispatch(boolean showClientStatus) {
        decorated.dispatch(showClientStatus);
    }

    @Override
    public void refresh() {
        decorated.refresh();
    }

    /**
     * A String argument binds here. The same string held in a variable declared as Object binds to
     * dispatch(Object) instead, which returns a value and reaches a different member of the
     * delegate.
     */
    @Override
    public void dispatch(String action) {
        decorated.dispatch(action);
    }

    @Override
    public void reload() {
        decorated.reload();
    }

    @Override
    public void open() {
        decorated.open();
    }

    @Override
    public void inspect() {
        decorated.inspect();
    }

    @Override
    public void dispatch(String ab, ClientID cid, String email) {
        decorated.dispatch(ab, cid, email);
    }

    @Override
    public void dispatch(Client c, ClientOrder copiedAction, ReturnOrder copiedOrder, ClientAid ca, AidStateTransition ab, String action, boolean isOld, boolean isSerial, User u, ReturnOrder returnOrderToSave, boolean overrideReturnReason, ResultPanel collectionResultPanel) {
        decorated.dispatch(c, copiedAction, copiedOrder, ca, ab, action, isOld, isSerial, u, returnOrderToSave, overrideReturnReason, collectionResultPanel);
    }

    @Override
    public void dispatch(Client c, ClientOrder copiedOrder, boolean applyFeeLaterDate, boolean isWarranty, InsurerID iid, boolean isRepair, List optionInsurerIdList, ResultPanel resultPanel) {
        decorated.dispatch(c, copiedOrder, applyFeeLaterDate, isWarranty, iid, isRepair, optionInsurerIdList, resultPanel);
    }

    @Override
    public void dispatch(ClientID cid, ClientOrder copiedOrder, boolean applyFeeLaterDate, boolean isWarranty, InsurerID iid, boolean noCache, ResultPanel resultPanel) {
        decorated.dispatch(cid, copiedOrder, applyFeeLaterDate, isWarranty, iid, noCache, resultPanel);
    }

    @Override
    public void dispatch(ClientID cid, ClientOrderID order, boolean applyFeeLaterDate, boolean isWarranty, boolean isRepair, ResultPanel resultPanel) {
        decorated.dispatch(cid, order, applyFeeLaterDate, isWarranty, isRepair, resultPanel);
    }

    @Override
    public void dispatch(ClientID cid, HearingAidID hid, boolean applyFeeLaterDate, boolean isWarranty, AidStateTransition ast, ResultPanel resultPanel) {
        decorated.dispatch(cid, hid, applyFeeLaterDate, isWarranty, ast, resultPanel);
    }

    @Override
    public void dispatch(ClientID cid, ClientAid ca, boolean transmit) {
        decorated.dispatch(cid, ca, transmit);
    }

    @Override
    public void dispatch(Client c, ClientOrder co, PropertyChangeListener l) {
        decorated.dispatch(c, co, l);
    }

    @Override
    public void dispatch(Client c, ClientOrder o, ManufacturerID mid, boolean email, PropertyChangeListener l) {
        decorated.dispatch(c, o, mid, email, l);
    }

    @Override
    public void dispatch(Client c, ReturnOrder o, Boolean b) {
        decorated.dispatch(c, o, b);
    }

    @Override
    public void reset() {
        decorated.reset();
    }

    @Override
    public void dispatch(ClientID clientID, List<ClientAid> aidList, Pair p) {
        decorated.dispatch(clientID, aidList, p);
    }

    @Override
    public void dispatch(ClientID clientID, Set<Pair> aidPairs) {
        decorated.dispatch(clientID, aidPairs);
    }

    /**
     * The decoratedAction given by the caller is passed on, not this decorator. An inner
     * controller that calls back through it reaches this layer only if the caller passed this
     * layer in.
     */
    @Override
    public void dispatch(TargetedClientInformation tci, boolean refreshFull, MainWindowActions decoratedAction) {
        decorated.dispatch(tci, refreshFull, decoratedAction);
    }

    /**
     * callerAction is passed through as given; this decorator never puts itself in its place.
     */
    @Override
    public void dispatch(TargetedClientInformation tci, MainWindowActions callerAction, FormsRequest formsRequest, FormsRequestForm form, Long id) {
        decorated.dispatch(tci, callerAction, formsRequest, form, id);
    }

    @Override
    public void dispatch(ClientInformation ci) {
        decorated.dispatch(ci);
    }

    /**
     * Both arguments go through as given; the action is not replaced by this decorator.
     */
    @Override
    public void dispatch(Object propertyName, MainWindowActions action) {
        decorated.dispatch(propertyName, action);
    }

    @Override
    public void dispatch(MainWindowActions action) {
        decorated.dispatch(action);
    }

    @Override
    public void dispatch(Client c) {
        decorated.dispatch(c);
    }

    @Override
    public void withdraw() {
        decorated.withdraw();
    }

    /**
     * Width and boxing choose the member. An int binds here, an Integer to dispatch(Integer), a
     * long to dispatch(long), which returns a StockAid, and a Long to dispatch(Long). So
     * dispatch(5) and dispatch(5L) reach different members of the delegate.
     */
    @Override
    public void dispatch(int issued) {
        decorated.dispatch(issued);
    }

    /**
     * An int binds here, an Integer to process(Integer), a long to process(long), which returns a
     * TargetedClientInformation, and any reference with no narrower overload to process(Object).
     * process(30) and process(30L) reach different members of the delegate.
     */
    @Override
    public void process(int maxDays) {
        decorated.process(maxDays);
    }

    @Override
    public void process(String clientIdToEdit) {
        decorated.process(clientIdToEdit);
    }

    @Override
    public void reload(ResultCallback callback) {
        decorated.reload(callback);
    }

    @Override
    public void dispatch(FormsRequestTablet formsRequestTablet, ResultCallback callback) {
        decorated.dispatch(formsRequestTablet, callback);
    }

    @Override
    public void fetch(ResultCallback callback) {
        decorated.fetch(callback);
    }

    @Override
    public void dispatch(HTMLForm form, ResultCallback callback) {
        decorated.dispatch(form, callback);
    }

    @Override
    public void dispatch(MarketingCampaign campaign, boolean syncOnly) {
        decorated.dispatch(campaign, syncOnly);
    }

    @Override
    public void process(MarketingCampaign campaign, boolean campaignCreation) {
        decorated.process(campaign, campaignCreation);
    }

    @Override
    public void dispatch(ClientGroup cg) {
        decorated.dispatch(cg);
    }

    @Override
    public void process(ClientGroup cg) {
        decorated.process(cg);
    }

    @Override
    public void process(MarketingCampaign campaign) {
        decorated.process(campaign);
    }

    @Override
    public void apply(MarketingCampaign campaign) {
        decorated.apply(campaign);
    }

    @Override
    public void dispatch(Client client, ClientOrderID order) {
        decorated.dispatch(client, order);
    }

    @Override
    public void dispatch(User user) {
        decorated.dispatch(user);
    }

    /**
     * Taken only by arguments declared Integer. An int literal goes to dispatch(int), because
     * exact primitive matches are tried before boxing.
     */
    @Override
    public void dispatch(Integer groupSizeAfterMerge) {
        decorated.dispatch(groupSizeAfterMerge);
    }

    /**
     * Taken only by arguments declared Integer; an int goes to process(int) and a long to
     * process(long).
     */
    @Override
    public void process(Integer groupSizeAfterMerge) {
        decorated.process(groupSizeAfterMerge);
    }

    @Override
    public void yearEnd() {
        decorated.yearEnd();
    }

    /**
     * An int binds here, an Integer to apply(Integer), and a long to apply(long), which returns a
     * List. apply(7) and apply(7L) therefore reach unrelated members of the delegate.
     */
    @Override
    public void apply(int auditId) {
        decorated.apply(auditId);
    }

    @Override
    public void zeroOut() {
        decorated.zeroOut();
    }

    @Override
    public void adjust() {
        decorated.adjust();
    }

    @Override
    public void dispatch(HearingAidID hid, Map additionalParameters, ReportTemplate template, boolean inspect) {
        decorated.dispatch(hid, additionalParameters, template, inspect);
    }

    @Override
    public void dispatch(ClientOrder o, Client c, AccountingTemplate accountingTemplate) {
        decorated.dispatch(o, c, accountingTemplate);
    }

    @Override
    public void dispatch(CreditReceiver c, String type, BigDecimal payment, ClientOrder order, Payment p, boolean sync, boolean waitForResult, PropertyChangeListener listener) {
        decorated.dispatch(c, type, payment, order, p, sync, waitForResult, listener);
    }

    @Override
    public void dispatch(CreditReceiver aid1, PropertyChangeListener listener, Long id2) {
        decorated.dispatch(aid1, listener, id2);
    }

    @Override
    public void dispatch(CreditReceiver receiver, MainWindowActions callerAction, ClientOrder order, Frame f, boolean editMode, Payment p) {
        decorated.dispatch(receiver, callerAction, order, f, editMode, p);
    }

    @Override
    public void process(Client cid) {
        decorated.process(cid);
    }

    @Override
    public byte[] dispatch(ClientOrder order, Client c, Document d, boolean is2nd, InsurerID iid, boolean email, Map<String, Object> pwdMap) {
        return decorated.dispatch(order, c, d, is2nd, iid, email, pwdMap);
    }

    @Override
    public void process(ClientOrder order, Client c, boolean silent, ResultPanel resultPanel, boolean posteriorEvent, List<InsurerID> rejectedIidList, boolean noCache, boolean isEventAddition) {
        decorated.process(order, c, silent, resultPanel, posteriorEvent, rejectedIidList, noCache, isEventAddition);
    }
    @Override
    public void dispatch(ReturnOrder order, Client client, ResultPanel resultPanel, boolean posteriorEvent, InsurerID iid) {
        decorated.dispatch(order, client, resultPanel, posteriorEvent, iid);
    }

    @Override
    public void dispatch(Credit c, CreditReceiver client, ResultPanel resultPanel) {
        decorated.dispatch(c, client, resultPanel);
    }

    @Override
    public void dispatch(ClientPayment payment, Client c, ResultPanel resultPanel) {
        decorated.dispatch(payment, c, resultPanel);
    }

    @Override
    public void dispatch(ClientRefund refund, Client client, ResultPanel collectionResultPanel) {
        decorated.dispatch(refund, client, collectionResultPanel);
    }

    @Override
    public void dispatch(TargetedClientInformation targetedClientInformation) {
        decorated.dispatch(targetedClientInformation);
    }

    @Override
    public void dispatch(String propertyName, String action, ClientID id, String flag) {
        decorated.dispatch(propertyName, action, id, flag);
    }

    @Override
    public void unlink() {
        decorated.unlink();
    }

    /**
     * Taken only by arguments declared Long. A primitive long goes to dispatch(long) and comes
     * back with a StockAid.
     */
    @Override
    public void dispatch(Long val) {
        decorated.dispatch(val);
    }

    @Override
    public void verify() {
        decorated.verify();
    }

    @Override
    public void walk() {
        decorated.walk();
    }

    @Override
    public void exchange() {
        decorated.exchange();
    }

    @Override
    public void dispatch(InsurerID insurerID, long referralSourceId) {
        decorated.dispatch(insurerID, referralSourceId);
    }

    /**
     * Any AWT Component binds here except an argument declared as JTextComponent or a subclass of
     * it, which binds to dispatch(JTextComponent). A text field held in a variable declared as
     * Component still comes here.
     */
    @Override
    public void dispatch(Component action) {
        decorated.dispatch(action);
    }

    /**
     * Fallback for a ClientID paired with a second argument that fits no narrower two-argument
     * overload. A ResultPanel, a ResultCallback or a Set each bind to their own member, while
     * anything else, a String included, lands here.
     */
    @Override
    public void dispatch(ClientID clientID, Object action) {
        decorated.dispatch(clientID, action);
    }

    @Override
    public void dispatch(ReportTemplate reportTemplate, Map reportParameters) {
        decorated.dispatch(reportTemplate, reportParameters);
    }

    @Override
    public void dispatch(ReportTemplate text, Client selectedClient, PatientForm editForm) {
        decorated.dispatch(text, selectedClient, editForm);
    }

    @Override
    public void dispatch(CreditReceiver receiver, ARTransaction arTxn, ClientPayment payment, boolean editMode, PropertyChangeListener callerAction, FinancingRefund refund, ResultCallback resultCallback) {
        decorated.dispatch(receiver, arTxn, payment, editMode, callerAction, null, resultCallback);
    }

    @Override
    public void reload(TargetedClientInformation targetedClientInformation) {
        decorated.reload(targetedClientInformation);
    }

    @Override
    public void dispatch(TargetedClientInformation selectedClient, Payment payment, ResultCallback resultCallback) {
        decorated.dispatch(selectedClient, payment,resultCallback);
    }

    /**
     * An int binds here. A long, or a Long after unboxing, binds to dispatch(long,
     * ResultCallback), so the width of the first argument selects the member.
     */
    @Override
    public void dispatch(int days, ResultCallback resultCallback) {
        decorated.dispatch(days,resultCallback);
    }

    @Override
    public void dispatch(Branch branch, ResultCallback resultCallback) {
        decorated.dispatch(branch,resultCallback);
    }

    @Override
    public void dispatch(long branchID, boolean sortAlphabetically, ResultCallback resultCallback) {
        decorated.dispatch(branchID,false,resultCallback);
    }

    @Override
    public void dispatch(Trip trip, boolean considerFuture, ResultCallback resultCallback) {
        decorated.dispatch(trip,considerFuture,resultCallback);
    }

    @Override
    public void dispatch(String text, Object additionalInformation, ResultCallback resultCallback, List<Long> datePicker) {
        decorated.dispatch(text,additionalInformation,resultCallback,datePicker);
    }

    @Override
    public void process(ClientID cid, ResultCallback resultCallback) {
        decorated.process(cid,resultCallback);
    }

    @Override
    public void dispatch(long orderId, long itemId, ResultPanel resultPanel) {
        decorated.dispatch(orderId,itemId,resultPanel);
    }

    @Override
    public void dispatch(ClientID clientID, boolean isNewOrderRequest, boolean applyFeeLaterDate, boolean applyLOB, ResultPanel resultPanel) {
        decorated.dispatch(clientID,isNewOrderRequest,applyFeeLaterDate,applyLOB,resultPanel);
    }

    @Override
    public void dispatch(Client clientID, boolean isNewOrderRequest, ResultPanel resultPanel) {
        decorated.dispatch(clientID,isNewOrderRequest,resultPanel);
    }

    @Override
    public void dispatch(Client c, ResultCallback waitForResult) {
        decorated.dispatch(c,waitForResult);
    }

    @Override
    public void dispatch(ClientReferralSourceHistory clientReferralSourceHistory, ResultCallback resultCallback) {
        decorated.dispatch(clientReferralSourceHistory,resultCallback);
    }

    /**
     * Reached by long and Long first arguments; an int first argument goes to dispatch(int,
     * ResultCallback).
     */
    @Override
    public void dispatch(long historyId, ResultCallback resultCallback) {
        decorated.dispatch(historyId, resultCallback);
    }

    /**
     * Primitive long or int first arguments bind here. A first argument declared Long binds to
     * dispatch(Long, long, ResultCallback), because that matches without unboxing.
     */
    @Override
    public void dispatch(long taskId, long clientID, ResultCallback resultCallback) {
        decorated.dispatch(taskId,clientID,resultCallback);
    }

    @Override
    public void dispatch(ClientID clientID, ResultPanel resultPanel) {
        decorated.dispatch(clientID,resultPanel);
    }

    @Override
    public void dispatch(ResultPanel resultPanel) {
        decorated.dispatch(resultPanel);
    }

    @Override
    public void apply(ClientID clientID, ResultCallback resultCallback) {
        decorated.apply(clientID,resultCallback);
    }

    @Override
    public void dispatch(long shortName, int month, int year, ResultCallback resultCallback) {
        decorated.dispatch(shortName,month, year, resultCallback);
    }

    @Override
    public User getUser() {
        return decorated.getUser();
    }

    @Override
    public void dispatch(StockOrder mo, long itemId, ResultPanel resultPanel) {
        decorated.dispatch(mo,itemId,resultPanel);
    }

    @Override
    public void dispatch(ClientOrderID oldOrderId, HearingAidID aidToRemove, boolean applyFeeLaterDate, boolean noCache, ResultPanel resultPanel) {
        decorated.dispatch(oldOrderId,aidToRemove,applyFeeLaterDate,noCache,resultPanel);
    }

    @Override
    public void dispatch(ReturnOrderID oldReturnOrderID, Client c, boolean updateAlias, AccountingTemplate accountingTemplate) {
        decorated.dispatch(oldReturnOrderID, c, updateAlias, accountingTemplate);
    }

    @Override
    public void dispatch(HearingAidID hearingAidID, Client client, boolean waitForResult) {
        decorated.dispatch(hearingAidID,client,waitForResult);
    }

    @Override
    public void dispatch(GenericListItem item, ResultCallback resultCallback) {
        decorated.dispatch(item, resultCallback);
    }

    /**
     * An int binds here, and a long binds to process(long, ResultCallback). process(12, cb) and
     * process(12L, cb) reach different members of the delegate.
     */
    @Override
    public void process(int auditId, ResultCallback resultCallback) {
        decorated.process(auditId,resultCallback);
    }

    @Override
    public void refresh(TargetedClientInformation targetedClientInformation) {
        decorated.refresh(targetedClientInformation);
    }

    @Override
    public void process(Physician physician) {
        decorated.process(physician);
    }

    @Override
    public void apply(TargetedClientInformation targetedClientInformation) {
        decorated.apply(targetedClientInformation);
    }

    @Override
    public void dispatch(TargetedClientInformation[] clients, Long senderUserId, String senderEmail, MergeTemplate template, boolean mixBody) {
        decorated.dispatch(clients, senderUserId, senderEmail,template,mixBody);
    }

    @Override
    public void dispatch(List<Pair<Long, MergeTemplate>> templateList, String mixType, boolean generatePrintout, List<MarketingCampaign> marketingCampaignList) {
        decorated.dispatch(templateList, mixType, generatePrintout, marketingCampaignList);
    }

    @Override
    public void dispatch(String fileName, String clientName, FaxRecipient recipient, Client client, GenericDocument document, List<GenericDocument> additionalDocumentList, ResultCallback resultCallback) {
        decorated.dispatch(fileName,clientName,recipient,client,document,additionalDocumentList,resultCallback);
    }

    @Override
    public void dispatch(List<GenericDocument> docList, ClientID name) {
        decorated.dispatch(docList,name);
    }

    @Override
    public void dispatch(List<GenericDocument> docList, ClientID name, FaxRecipient recipient) {
        decorated.dispatch(docList,name,recipient);
    }

    @Override
    public void dispatch(FaxRecipient recipient, Client client, String clientName, List<GenericDocument> documentList, byte[] document, int pageCount, ResultCallback resultCallback) {
        decorated.dispatch(recipient,client,clientName,documentList,document,pageCount,resultCallback);
    }

    @Override
    public void dispatch(OutboundFax outboundFax, ResultCallback resultCallback) {
        decorated.dispatch(outboundFax,resultCallback);
    }

    @Override
    public void process(List<GenericDocument> docList, ClientID name) {
        decorated.process(docList,name);
    }

    @Override
    public void dispatch(List<GenericDocument> docList, ClientID name, EmailRecipient recipient) {
        decorated.dispatch(docList,name,recipient);
    }

    @Override
    public void dispatch(String fileName, String clientName, EmailRecipient emailRecipient, GenericEmailRecipient genericEmailRecipient, List<MergeVariable> mergeVariableList, List<GenericDocument> additionalDocumentList, Client client, ResultCallback processWithMiscDialog) {
        decorated.dispatch(fileName,clientName,emailRecipient,genericEmailRecipient,mergeVariableList,additionalDocumentList,client,processWithMiscDialog);
    }

    @Override
    public ByteArrayOutputStream quote() {
        return decorated.quote();
    }

    @Override
    public void reconcile() {
        decorated.reconcile();
    }

    @Override
    public JPanel dispatch(byte[] newDocument, boolean sort, boolean dispose, ResultCallback resultCallback) {
        return decorated.dispatch(newDocument, sort, dispose, resultCallback);
    }

    @Override
    public void abandon() {
        decorated.abandon();
    }

    @Override
    public void dispatch(ClientJournalEntrySet set) {
        decorated.dispatch(set);
    }

    @Override
    public void process(List<ClientRecallInformation> clientRecallList) {
        decorated.process(clientRecallList);
    }

    @Override
    public void dispatch(String text, ResultCallback resultCallback) {
        decorated.dispatch(text,resultCallback);
    }

    @Override
    public void dispatch(User user, String filePath, String password, String uuid, ResultCallback resultCallback) {
        decorated.dispatch(user,filePath,password,uuid,resultCallback);
    }

    @Override
    public void dispatch(ClientID cid) {
        decorated.dispatch(cid);
    }

    @Override
    public void dispatch(ClientID clientID, ResultCallback resultCallback) {
        decorated.dispatch(clientID,resultCallback);
    }

    @Override
    public void fetch() {
        decorated.fetch();
    }

    @Override
    public void dispatch(InsurerID insurerID, ResultCallback resultCallback) {
        decorated.dispatch(insurerID,resultCallback);
    }

    @Override
    public void process(InsurerID insurerID, ResultCallback resultCallback) {
        decorated.process(insurerID,resultCallback);
    }

    /**
     * Reached by long first arguments; an int first argument goes to process(int, ResultCallback).
     */
    @Override
    public void process(long orderId, ResultCallback resultCallback) {
        decorated.process(orderId,resultCallback);
    }

    @Override
    public void dispatch(InsurerID insurerID, long dateId, ResultCallback resultCallback) {
        decorated.dispatch(insurerID,dateId,resultCallback);
    }

    @Override
    public void dispatch(InsurerID insurerID, long processedDateId, int aid, List<InsurerDisplayableARTransaction> displayableARTransactionList, boolean insurerPayment, int displayMode, ResultCallback resultCallback) {
        decorated.dispatch(insurerID,processedDateId,aid,displayableARTransactionList,insurerPayment,displayMode, resultCallback);
    }

    @Override
    public void process(InsurerID insurerID, long processDateId, ResultCallback resultCallback) {
        decorated.process(insurerID,processDateId,resultCallback);
    }

    @Override
    public void reload(InsurerID insurerID, long processedDateId, ResultCallback resultCallback) {
        decorated.reload(insurerID,processedDateId, resultCallback);
    }

    @Override
    public void apply(InsurerID insurerID, long processedDateId, ResultCallback resultCallback) {
        decorated.apply(insurerID,processedDateId, resultCallback);
    }

    @Override
    public void refresh(InsurerID insurerID, long processedDateId, ResultCallback resultCallback) {
        decorated.refresh(insurerID,processedDateId, resultCallback);
    }

    @Override
    public Map getMapping() {
        return decorated.getMapping();
    }

    @Override
    public EventInformation apply(ClientID cid) {
        return decorated.apply(cid);
    }

    @Override
    public ClientInformation process(ClientID clientID) {
        return decorated.process(clientID);
    }

    @Override
    public void dispatch(TargetedClientInformation targetedClientInformation, ResultCallback resultCallback) {
        decorated.dispatch(targetedClientInformation,resultCallback);
    }

    @Override
    public void dispatch(Client c, ResultCallback callback, boolean checkTripDate, boolean inPerson, boolean addDateChangeNote, String addDateChangeAction, boolean fullLoad) {
        decorated.dispatch(c,callback,checkTripDate,inPerson,addDateChangeNote,addDateChangeAction,fullLoad);
    }

    @Override
    public boolean dispatch(ClientOrder order, Client c, ResultPanel replacedResultPanel, ResultPanel newResultPanel, boolean endUserRequest) {
        return decorated.dispatch(order,c,replacedResultPanel,newResultPanel,endUserRequest);
    }

    @Override
    public void dispatch(ClientJournalEntry entry, ResultCallback resultCallback) {
        decorated.dispatch(entry,resultCallback);
    }

    /**
     * Taken when both ids are declared Long. Two primitive longs bind to dispatch(long, long,
     * boolean, ResultCallback). One boxed and one primitive id matches neither more closely and
     * does not compile.
     */
    @Override
    public void dispatch(Long clientId, Long assignmentTripId, boolean displayMode, ResultCallback resultCallback) {
        decorated.dispatch(clientId,assignmentTripId,displayMode, resultCallback);
    }

    @Override
    public void dispatch(ClientID cid, EventInformation eventInformation, List<Long> aids, List<Long> insurerPlanIds, ClientJournalEntry clientJournalEntry, ResultCallback resultCallback) {
        decorated.dispatch(cid,eventInformation,aids,insurerPlanIds,clientJournalEntry, resultCallback);
    }

    @Override
    public void dispatch(ClientID cid, String action, Long bannerId, ClientNoteDialog dialog) {
        decorated.dispatch(cid,action,bannerId,dialog);
    }

    @Override
    public void dispatch(ClientID clientID, ClientAid clientAid, AidStateTransition ast, String note, boolean caa, User serialNumberValidationUser, boolean dontCheckWithManufacturer, List<ClientAid> return_ais, ResultPanel resultPanel) {
        decorated.dispatch(clientID,clientAid,ast,note,caa,serialNumberValidationUser,dontCheckWithManufacturer,return_ais,resultPanel);
    }

    @Override
    public void dispatch(ClientID clientID, ClientAid clientAid, AidStateTransition ast, String custom1, Timestamp overrideTimestamp, String additionalNote, Date shipDate, Date returnDate, BigDecimal returnFee, int returnDays, String login, String password, ResultCallback resultCallback) {
        decorated.dispatch(clientID,clientAid,ast,custom1,overrideTimestamp, additionalNote, shipDate,returnDate, returnFee,returnDays,login,password,resultCallback);
    }

    @Override
    public void dispatch(String shipperAddressId, String note, Client c, long itemId, long processId, Collection<AidOrder> aidOrderCollection, ResultCallback resultCallback, ResultPanel resultPanel, boolean isReship) {
        decorated.dispatch(shipperAddressId,note,c,itemId,processId,aidOrderCollection, resultCallback, resultPanel,isReship);
    }

    @Override
    public void dispatch(long remakeStatusTimer, ManufacturerBill bill, Collection<AidOrder> aidOrderCollection, ResultCallback resultCallback, ResultPanel resultPanel, boolean isReship) {
        decorated.dispatch( remakeStatusTimer, bill, aidOrderCollection, resultCallback, resultPanel, isReship);
    }

    @Override
    public void dispatch(ClientOrderID orderID, Date invoiceDate, User u, ResultPanel resultPanel) {
        decorated.dispatch( orderID, invoiceDate, u, resultPanel);
    }

    @Override
    public void dispatch(ClientAid ca, ResultCallback resultCallback) {
        decorated.dispatch( ca,resultCallback);
    }

    @Override
    public void process(ClientAid ca, ResultCallback resultCallback) {
        decorated.process( ca,resultCallback);
    }

    @Override
    public void dispatch(ClientOrder clientOrder, ResultPanel resultPanel) {
        decorated.dispatch( clientOrder,resultPanel);
    }

    @Override
    public void process(ClientOrder copy, ResultPanel resultPanel) {
        decorated.process(copy,resultPanel);
    }

    @Override
    public void dispatch(ClientID clientID, ClientAid clientAid, ResultPanel resultPanel) {
        decorated.dispatch(clientID,clientAid,resultPanel);
    }

    @Override
    public void dispatch(Client c, long processID, InsurancePolicy policy, boolean transactionCreated, ResultPanel resultPanel) {
        decorated.dispatch( c,processID,policy,transactionCreated,resultPanel);
    }

    @Override
    public void dispatch(ReturnOrder oldReturnOrder, boolean closeAndSetActiveTab, Set toBeRemovedCoverageList, ClientOrder clientOrder, Client c, ResultPanel resultPanel) {
        decorated.dispatch( oldReturnOrder,closeAndSetActiveTab,toBeRemovedCoverageList,clientOrder,c,resultPanel);
    }

    @Override
    public void dispatch(ReturnOrder copy, boolean b, ClientOrder order, Client c, ResultPanel resultPanel) {
        decorated.dispatch( copy,b,order,c,resultPanel);
    }

    @Override
    public void dispatch(ReturnOrder returnOrder, boolean closeAndSetActiveTab, Set toBeRemovedCoverageList, ResultPanel resultPanel) {
        decorated.dispatch( returnOrder,closeAndSetActiveTab, toBeRemovedCoverageList,resultPanel);
    }

    @Override
    public void dispatch(Client c, Trip trip, ReturnOrder returnOrder, boolean editTemplateOnly, Set toBeRemovedList, ResultPanel resultPanel) {
        decorated.dispatch( c,trip,returnOrder,editTemplateOnly,toBeRemovedList,resultPanel);
    }

    @Override
    public void dispatch(Client c, Trip trip, List<NewAidReturn> copiedReturn, Timestamp returnDate, ResultPanel resultPanel) {
        decorated.dispatch( c,trip,copiedReturn,returnDate,resultPanel);
    }

    @Override
    public void apply(ClientOrder order, Client c) {
        decorated.apply(order,c);
    }

    @Override
    public void dispatch(Client client, AlternateContact contactListConsent, boolean globalConsent, ResultPanel resultPanel) {
        decorated.dispatch( client,contactListConsent, globalConsent,resultPanel);
    }

    @Override
    public void dispatch(ClientID clientID, AccountingTemplate accountingTemplate, ResultPanel resultPanel) {
        decorated.dispatch( clientID,accountingTemplate,resultPanel);
    }

    @Override
    public void process(List<HearingAidModel> hearingAidModelList, ResultCallback resultCallback) {
        decorated.process( hearingAidModelList,resultCallback);
    }

    @Override
    public void dispatch(List<Saleable> saleableList, boolean enableAging, boolean lastInList, boolean isProcedure, ResultCallback resultCallback) {
        decorated.dispatch( saleableList,enableAging,lastInList,isProcedure,resultCallback);
    }

    @Override
    public void dispatch(List<InsurerHearingAidModelCoverage> insurerHearingAidModelCoverageList, boolean globalSave, ResultCallback resultCallback) {
        decorated.dispatch( insurerHearingAidModelCoverageList,globalSave,resultCallback);
    }

    @Override
    public void dispatch(Saleable selectedSaleable, InsurerSaleableCoverage insurerSaleableCoverage, ResultCallback resultCallback) {
        decorated.dispatch( selectedSaleable,insurerSaleableCoverage,resultCallback);
    }

    @Override
    public void process(Saleable selectedSaleable, InsurerSaleableCoverage insurerSaleableCoverage, ResultCallback resultCallback) {
        decorated.process( selectedSaleable,insurerSaleableCoverage,resultCallback);
    }

    @Override
    public void apply(Saleable selectedSaleable, InsurerSaleableCoverage insurerSaleableCoverage, ResultCallback resultCallback) {
        decorated.apply( selectedSaleable,insurerSaleableCoverage,resultCallback);
    }

    @Override
    public void dispatch(HearingAidModel selectedModel, ResultCallback resultCallback) {
        decorated.dispatch( selectedModel,resultCallback);
    }

    @Override
    public void dispatch(GenericListItem item, ResultCallback resultCallback, Collection tabs) {
        decorated.dispatch( item,resultCallback,tabs);
    }

    @Override
    public void dispatch(GenericListItem listItem, GenericListItemEditingPanel genericListItemEditingPanel) {
        decorated.dispatch( listItem,genericListItemEditingPanel);
    }

    @Override
    public void dispatch(String errorMessage, MarketingCampaign selectedCampaign, List<String> emailAddressList, ResultCallback resultCallback) {
        decorated.dispatch( errorMessage,selectedCampaign,emailAddressList,resultCallback);
    }

    @Override
    public void dispatch(GenericListItem selectedClientGroup, Set removals, ResultCallback resultCallback) {
        decorated.dispatch( selectedClientGroup,removals,resultCallback);
    }

    @Override
    public void dispatch(ClientID clientID, Set<ClientGroupingClient> removals, boolean groupBySalesTax, String notificationText, ResultCallback resultCallback) {
        decorated.dispatch( clientID,removals,groupBySalesTax,notificationText,resultCallback);
    }

    @Override
    public void dispatch(ClientID clientID, Set<ClientTypeGroupingClient> removals, ResultCallback resultCallback, boolean b, String groupedItemNumericDisplay) {
        decorated.dispatch( clientID,removals,resultCallback, b,groupedItemNumericDisplay);
    }

    @Override
    public void dispatch(Set<Integer> marketingCampaignStatus, ResultCallback resultCallback, boolean validate) {
        decorated.dispatch( marketingCampaignStatus,resultCallback,validate);
    }

    @Override
    public void dispatch(HearingLossType selectedHearingLoss, AudiogramShape curve, User powerUser, ResultCallback resultCallback) {
        decorated.dispatch( selectedHearingLoss,curve,powerUser,resultCallback);
    }

    @Override
    public String dispatch(ClientAudiologyStatus clientAudiologyStatus) {
        return decorated.dispatch( clientAudiologyStatus);
    }

    @Override
    public boolean process(ClientAudiologyStatus clientAudiologyStatus) {
        return decorated.process( clientAudiologyStatus);
    }

    @Override
    public void dispatch(Client client, ClientAudiologyStatus clientAudiologyStatus, ResultCallback resultCallback, boolean doSaveDemographics) {
        decorated.dispatch( client,clientAudiologyStatus,resultCallback,doSaveDemographics);
    }

    @Override
    public void dispatch(ClientAudiologyStatus clientAudiologyStatus, boolean doSaveDemographics, ResultCallback resultCallback) {
        decorated.dispatch( clientAudiologyStatus,doSaveDemographics,resultCallback);
    }

    @Override
    public void dispatch(ClientAudiologyStatus clientAudiologyStatus, ResultCallback resultCallback) {
        decorated.dispatch( clientAudiologyStatus,resultCallback);
    }

    @Override
    public void dispatch(Client client, ClientOrder order, ClientPayment payment, FinancingPayment financingPayment, ResultCallback resultCallback) {
        decorated.dispatch( client,order,payment,financingPayment,resultCallback);
    }

    @Override
    public void process(long clientID, long clientOrderID, ResultCallback resultCallback) {
        decorated.process( clientID,clientOrderID,resultCallback);
    }

    @Override
    public void apply(long clientOrderID, ResultCallback resultCallback) {
        decorated.apply( clientOrderID,resultCallback);
    }

    @Override
    public void dispatch(ClientPayment payment, ClientOrder order, BigDecimal processedPrice, ResultCallback resultCallback) {
        decorated.dispatch( payment,order,processedPrice,resultCallback);
    }

    @Override
    public void dispatch(ClientPayment payment, List<PaymentApplication> finalList, ResultCallback resultCallback) {
        decorated.dispatch( payment,finalList,resultCallback);
    }

    @Override
    public void dispatch(ClientPayment payment, List<PaymentApplication> finalList, boolean b, ResultCallback resultCallback) {
        decorated.dispatch( payment,finalList,b,resultCallback);
    }

    @Override
    public void dispatch(InsurerPayment payment, List<InsurerPaymentApplication> finalList, ResultCallback resultCallback) {
        decorated.dispatch( payment,finalList,resultCallback);
    }

    @Override
    public void dispatch(InsurerPayment payment, InsurerOrderCoverage iid, BigDecimal processedPrice, ResultCallback resultCallback) {
        decorated.dispatch( payment,iid,processedPrice,resultCallback);
    }

    @Override
    public void dispatch(InsurerPayment payment, List<InsurerPaymentApplication> finalList, boolean b, ResultCallback resultCallback) {
        decorated.dispatch( payment,finalList,b,resultCallback);
    }

    @Override
    public void process(String eventName, ResultCallback resultCallback) {
        decorated.process( eventName,resultCallback);
    }

    @Override
    public void reload(List<ClientRecallInformation> clientRecallInformationList, ResultCallback resultCallback) {
        decorated.reload(clientRecallInformationList, resultCallback);
    }

    @Override
    public void dispatch(ResultCallback resultCallback, Integer waitForResultCallback, Integer recall, long distributionChannelGroupResurveyDateId, long distributionChannelGroupNotReplyId, long replyNotActionedId, long replyException01ActionId, String resurveyDate, String lastSooYouBackInti, boolean safeMode) {
        decorated.dispatch(resultCallback, waitForResultCallback, recall, distributionChannelGroupResurveyDateId, distributionChannelGroupNotReplyId, replyNotActionedId, replyException01ActionId, resurveyDate, lastSooYouBackInti, safeMode);
    }

    /**
     * A primitive long or int id binds here, and an id declared Long binds to
     * dispatch(ResultCallback, Long).
     */
    @Override
    public void dispatch(ResultCallback resultCallback, long rid) {
        decorated.dispatch( resultCallback, rid);
    }

    @Override
    public void open(ResultCallback resultCallback) {
        decorated.open(resultCallback);
    }

    @Override
    public void fetch(List<ClientRecallInformation> clientRecallInformationList, ResultCallback resultCallback) {
        decorated.fetch(clientRecallInformationList, resultCallback);
    }

    @Override
    public void open(List<ClientRecallInformation> clientRecallInformationList, ResultCallback resultCallback) {
        decorated.open(clientRecallInformationList, resultCallback);
    }

    @Override
    public void show(List<ClientRecallInformation> clientRecallInformationList, ResultCallback resultCallback) {
        decorated.show(clientRecallInformationList, resultCallback);
    }

    @Override
    public void inspect(List<ClientRecallInformation> clientRecallInformationList, ResultCallback resultCallback) {
        decorated.inspect(clientRecallInformationList, resultCallback);
    }

    @Override
    public void show(ResultCallback resultCallback) {
        decorated.show(resultCallback);
    }

    @Override
    public void inspect(ResultCallback resultCallback) {
        decorated.inspect(resultCallback);
    }

    @Override
    public void submit(List<PricingUpdateItem> notApprovedList, ResultCallback resultCallback) {
        decorated.submit( notApprovedList,resultCallback);
    }

    @Override
    public void dispatch(PricingUpdate pu, boolean approve, ResultCallback resultCallback) {
        decorated.dispatch( pu, approve, resultCallback);
    }

    @Override
    public void sync(List<PricingUpdate> pricingUpdateList, ResultCallback resultCallback) {
        decorated.sync( pricingUpdateList, resultCallback);
    }

    @Override
    public void dispatch(List<PricingUpdate> selectedPricingUpdateList, int pricingUpdateListRefreshPolicy, ResultCallback resultCallback) {
        decorated.dispatch(selectedPricingUpdateList, pricingUpdateListRefreshPolicy, resultCallback);
    }

    @Override
    public void dispatch(TargetedClientInformation[] clients, Person from, Object replyTo, CorrespondenceBody correspondenceBody, User letterDefaults, Long templateBranchId, Map<String, Object> instanceProperties, String templateMixingControl, boolean generatePrintout) {
        decorated.dispatch(clients, from, replyTo, correspondenceBody, letterDefaults, templateBranchId, instanceProperties, templateMixingControl, generatePrintout);
    }

    @Override
    public void dispatch(InsurerID insurerID, List<Invoice> invoiceList, ResultCallback resultCallback) {
        decorated.dispatch( insurerID, invoiceList, resultCallback);
    }

    @Override
    public void refresh(List<WSIBClaim> claimList, ResultCallback resultCallback) {
        decorated.refresh( claimList, resultCallback);
    }

    @Override
    public void dispatch(WSIBClaim claim, InsurerID claimInsurer, ResultCallback resultCallback) {
        decorated.dispatch( claim, claimInsurer, resultCallback);
    }

    @Override
    public void process(InsurerID oid, List<Invoice> invoiceList, ResultCallback resultCallback) {
        decorated.process( oid, invoiceList, resultCallback);
    }

    @Override
    public void dispatch(BankDeposit review, ResultCallback resultCallback) {
        decorated.dispatch( review, resultCallback);
    }

    @Override
    public void apply(List list, ResultCallback resultCallback) {
        decorated.apply( list, resultCallback);
    }

    @Override
    public void dispatch(long itemId, InsurerPayment selectedPayment, List<InsurerOrderCoverage> finalList, ResultCallback resultCallback) {
        decorated.dispatch( itemId, selectedPayment, finalList, resultCallback);
    }

    @Override
    public void apply(InsurerID iid, ResultCallback resultCallback) {
        decorated.apply( iid, resultCallback);
    }

    @Override
    public void refresh(long orderID, ResultCallback resultCallback) {
        decorated.refresh( orderID, resultCallback);
    }

    @Override
    public void archive(List<BankDeposit> reviewList, ResultCallback resultCallback) {
        decorated.archive( reviewList, resultCallback);
    }

    @Override
    public void dispatch(ClientPayment paymentToRemove, ResultCallback resultCallback) {
        decorated.dispatch( paymentToRemove, resultCallback);
    }

    @Override
    public void dispatch(InsurerPayment paymentToRemove, ResultCallback resultCallback) {
        decorated.dispatch( paymentToRemove, resultCallback);
    }

    @Override
    public void dispatch(ClientCredit creditToRemove, ResultCallback resultCallback) {
        decorated.dispatch( creditToRemove, resultCallback);
    }

    @Override
    public void dispatch(InsurerCredit creditToRemove, ResultCallback resultCallback) {
        decorated.dispatch( creditToRemove, resultCallback);
    }

    @Override
    public void dispatch(ClientPayment payment, String type, List<InvoicePaymentApplication> finalList, long l, ResultCallback resultCallback) {
        decorated.dispatch( payment, type, finalList, l, resultCallback);
    }

    @Override
    public void process(InsurerPayment payment, List<InvoicePaymentApplication> finalList, ResultCallback resultCallback) {
        decorated.process( payment, finalList, resultCallback);
    }

    @Override
    public void dispatch(ClientOrderID clientOrderID, ResultCallback resultCallback) {
        decorated.dispatch( clientOrderID, resultCallback);
    }

    @Override
    public void dispatch(ClientAid clientAid, boolean processOnHold, boolean b, ResultCallback resultCallback) {
        decorated.dispatch( clientAid,processOnHold, b, resultCallback);
    }

    @Override
    public void dispatch(ClientAid ca, AidStateTransition ast, ClientID cid, UserID uid, ResultCallback resultCallback) {
        decorated.dispatch( ca,ast, cid, uid, resultCallback);
    }

    @Override
    public void dispatch(ClientAid ca, int discardCode, AidStateTransition ast, ClientID cid, UserID uid, ResultCallback resultCallback) {
        decorated.dispatch( ca,discardCode, ast, cid, uid, resultCallback);
    }

    @Override
    public void dispatch(ReturnOrder mo, ResultCallback callback) {
        decorated.dispatch( mo, callback);
    }

    @Override
    public void dispatch(ClientOrder mo, ResultCallback callback) {
        decorated.dispatch( mo, callback);
    }

    @Override
    public void dispatch(ClientID cid, ClientAid clientAid, ResultCallback callback) {
        decorated.dispatch( cid, clientAid, callback);
    }

    @Override
    public void dispatch(ReturnOrder credit, ResultPanel resultPanel, Set coverageList) {
        decorated.dispatch(credit, resultPanel, coverageList);
    }

    @Override
    public void process(long orderID, boolean skipSMSNotification, ResultCallback resultCallback) {
        decorated.process(orderID, skipSMSNotification, resultCallback);
    }

    @Override
    public void dispatch(ReturnOrder returnOrder, List<ReturnOrderCreditApplication> finalList, List<Refund> refundCreditList, ResultCallback resultCallback) {
        decorated.dispatch(returnOrder, finalList, refundCreditList, resultCallback);
    }

    @Override
    public void dispatch(Invoice insurerInvoice, List<InsurerPaymentCreditApplication> finalList, ResultCallback resultCallback) {
        decorated.dispatch(insurerInvoice, finalList, resultCallback);
    }

    @Override
    public void dispatch(InsurerMiscCredit credit, List<InsurerPaymentApplication> variableList, ResultCallback resultCallback) {
        decorated.dispatch(credit, variableList, resultCallback);
    }

    @Override
    public void dispatch(InsurerReturnCredit credit, ReturnOrderInsurerCreditApplication inref, ResultCallback resultCallback) {
        decorated.dispatch(credit, inref, resultCallback);
    }

    @Override
    public void dispatch(InsurerID insurerID, ReturnOrder ref, List<ReturnOrderCreditApplication> finalList, List<Refund> cashRefunds, ResultCallback resultCallback) {
        decorated.dispatch(insurerID, ref, finalList, cashRefunds, resultCallback);
    }

    @Override
    public void dispatch(Client client, ReturnOrder ref, ClientOrder corder, BigDecimal m, ResultCallback resultCallback) {
        decorated.dispatch(client, ref, corder, m, resultCallback);
    }

    @Override
    public void dispatch(CreditReceiver entityReceivingMoney, Refund r, String actionInitiatedCashRefund, ARTransaction arTransaction, Payment selectedPayment, FinancingRefund refund, boolean handleFinancingErrorAndContinue, ResultCallback resultCallback) {
        decorated.dispatch(entityReceivingMoney, r, actionInitiatedCashRefund, arTransaction, selectedPayment, refund, handleFinancingErrorAndContinue, resultCallback);
    }

    @Override
    public void dispatch(ClientRefund selectedRefund, ResultCallback resultCallback) {
        decorated.dispatch(selectedRefund, resultCallback);
    }

    @Override
    public void dispatch(InsurerRefund insurerRefund, ResultCallback resultCallback) {
        decorated.dispatch(insurerRefund, resultCallback);
    }

    @Override
    public void dispatch(ClientARJournalEntry entry, ResultCallback resultCallback) {
        decorated.dispatch(entry, resultCallback);
    }

    @Override
    public void refresh(ClientID cid, ResultCallback resultCallback) {
        decorated.refresh(cid, resultCallback);
    }

    @Override
    public void dispatch(InsurerID iid, ARTransaction t, ResultCallback resultCallback) {
        decorated.dispatch(iid, t, resultCallback);
    }

    @Override
    public void reload(long clientID, ResultCallback resultCallback) {
        decorated.reload(clientID, resultCallback);
    }

    @Override
    public void refresh(InsurerID iid, ResultCallback resultCallback) {
        decorated.refresh(iid, resultCallback);
    }

    @Override
    public TargetedClientInformation getTargetedClientInformation() {
        return decorated.getTargetedClientInformation();
    }

    @Override
    public void process(TargetedClientInformation cid) {
        decorated.process(cid);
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
    public void dispatch(Physician physician) {
        decorated.dispatch(physician);
    }

    @Override
    public void dispatch(ReferralSource referralSource) {
        decorated.dispatch(referralSource);
    }

    /**
     * This is the only single-argument dispatch that takes a List, so any List reaches it whatever
     * its element type; no element check happens on the way.
     */
    @Override
    public void dispatch(List pendingItems) {
        decorated.dispatch(pendingItems);
    }

    @Override
    public List getPendingItems() {
        return decorated.getPendingItems();
    }

    @Override
    public void dispatch(Trip trip) {
        decorated.dispatch(trip);
    }

    @Override
    public Trip getTrip() {
        return decorated.getTrip();
    }

    @Override
    public void submit(ResultCallback resultCallback) {
        decorated.submit(resultCallback);
    }

    @Override
    public void dispatch(GenericListItem newFunding, GenericListItem oldFunding, ResultCallback resultCallback) {
        decorated.dispatch( newFunding, oldFunding, resultCallback);
    }

    @Override
    public ReferrerType getReferrerType() {
        return decorated.getReferrerType();
    }

    @Override
    public void dispatch(ReferrerType referrerType) {
        decorated.dispatch(referrerType);
    }

    @Override
    public void dispatch(InsurerID insurerID, boolean issuedCredits, ResultCallback resultCallback) {
        decorated.dispatch(insurerID, issuedCredits, resultCallback);
    }

    @Override
    public void process(InsurerPayment selectedPayment, ResultCallback resultCallback) {
        decorated.process(selectedPayment, resultCallback);
    }

    @Override
    public void reload(InsurerID oid, ResultCallback resultCallback) {
        decorated.reload(oid, resultCallback);
    }

    @Override
    public void process(ClientOrder coid, Client client) {
        decorated.process(coid, client);
    }

    @Override
    public void dispatch(ClientRecallInformation clientRecallInformation, ResultCallback resultCallback) {
        decorated.dispatch(clientRecallInformation, resultCallback);
    }

    @Override
    public void reload(ClientID clientID, ResultCallback resultCallback) {
        decorated.reload(clientID, resultCallback);
    }

    @Override
    public void apply(long clientID, long orderID, ResultCallback resultCallback) {
        decorated.apply(clientID, orderID, resultCallback);
    }

    @Override
    public void dispatch(ClientID cid, ClientALD aid, ResultCallback resultCallback) {
        decorated.dispatch(cid, aid, resultCallback);
    }

    @Override
    public void dispatch(ClientID cid, List<ClientALD> finalALDList, ResultCallback resultCallback) {
        decorated.dispatch(cid, finalALDList, resultCallback);
    }

    /**
     * A long or Long item id binds here. An int or Integer binds to the int overload, because int
     * is the narrower match.
     */
    @Override
    public void dispatch(ClientALD aid, long itemId, ResultCallback resultCallback) {
        decorated.dispatch(aid, itemId, resultCallback);
    }

    /**
     * An int binds here, and so does an Integer after unboxing, since int is more specific than
     * long. A long or Long goes to the long overload.
     */
    @Override
    public void dispatch(ClientALD aid, int itemId, ResultCallback resultCallback) {
        decorated.dispatch(aid, itemId, resultCallback);
    }

    @Override
    public void dispatch(Saleable o, SaleableTripPricing pricing, ResultCallback pricingWait) {
        decorated.dispatch(o, pricing, pricingWait);
    }

    @Override
    public void process(Saleable activeOrder, SaleableTripPricing pricing, ResultCallback resultCallback) {
        decorated.process(activeOrder, pricing, resultCallback);
    }

    @Override
    public void apply(Saleable saleable, SaleableTripPricing pricing, ResultCallback resultCallback) {
        decorated.apply(saleable, pricing, resultCallback);
    }

    @Override
    public void dispatch(Credit credit, CreditReceiver entityReceivingMoney, Long assignClaimToOrderID, ResultCallback resultCallback) {
        decorated.dispatch(credit, entityReceivingMoney, assignClaimToOrderID, resultCallback);
    }

    @Override
    public void dispatch(Credit credit, CreditReceiver entityReceivingMoney, ClientOrder oldWorkOrder) {
        decorated.dispatch(credit, entityReceivingMoney, oldWorkOrder);
    }

    @Override
    public void dispatch(ClientOrderID orderID, CreditReceiver entityReceivingMoney, ResultCallback resultCallback) {
        decorated.dispatch(orderID, entityReceivingMoney, resultCallback);
    }

    @Override
    public void merge(long targetClientID, ResultCallback resultCallback) {
        decorated.merge(targetClientID, resultCallback);
    }

    @Override
    public void dispatch(ManufacturerBill b, List<StockAid> finalList, List<NewAidOrder> aidOrders, ResultCallback resultCallback) {
        decorated.dispatch(b, finalList, aidOrders, resultCallback);
    }

    @Override
    public void dispatch(ClientID clientID, ClientAid clientAid, AidStateTransition ast, ManufacturerBill b, boolean processOnHold, ResultPanel resultPanel) {
        decorated.dispatch(clientID, clientAid, ast, b, processOnHold, resultPanel);
    }

    /**
     * Reached when the first argument is not declared String. A String first argument with the
     * same trailing booleans and callback binds to dispatch(String, boolean, boolean,
     * ResultCallback).
     */
    @Override
    public void dispatch(Object remakeStatusTimer, boolean fullClientInitialization, boolean requiresRefresh, ResultCallback resultCallback) {
        decorated.dispatch(remakeStatusTimer, fullClientInitialization, requiresRefresh, resultCallback);
    }

    @Override
    public void dispatch(Client client, ClientOrder clientOrder, ResultCallback resultCallback) {
        decorated.dispatch(client, clientOrder, resultCallback);
    }

    @Override
    public void process(ClientOrder orderToCopy, ResultCallback resultCallback) {
        decorated.process(orderToCopy, resultCallback);
    }

    @Override
    public void dispatch(ManufacturerRepairPricing pricingList, ResultCallback resultCallback, boolean legacy) {
        decorated.dispatch(pricingList, resultCallback, legacy);
    }

    @Override
    public void dispatch(Repair newRepairType, boolean legacyPricing, ResultCallback callback) {
        decorated.dispatch(newRepairType, legacyPricing, callback);
    }

    @Override
    public void notify(ResultCallback resultCallback) {
        decorated.notify(resultCallback);
    }

    @Override
    public void dispatch(RepairType newReturnContext, ResultCallback resultCallback, boolean set) {
        decorated.dispatch(newReturnContext, resultCallback, set);
    }

    @Override
    public void process(RepairType repairType, ResultCallback resultCallback, boolean removeOrderAfter) {
        decorated.process(repairType, resultCallback, removeOrderAfter);
    }

    @Override
    public void publish(ResultCallback resultCallback) {
        decorated.publish(resultCallback);
    }

    @Override
    public void dispatch(RepairReason newReason, ResultCallback resultCallback) {
        decorated.dispatch(newReason, resultCallback);
    }

    @Override
    public void restore(ResultCallback resultCallback) {
        decorated.restore(resultCallback);
    }

    @Override
    public void dispatch(DiscountReason newReason, ResultCallback resultCallback) {
        decorated.dispatch(newReason, resultCallback);
    }

    @Override
    public void process(DiscountReason dr, ResultCallback callback) {
        decorated.process(dr, callback);
    }

    @Override
    public void purge(ResultCallback resultCallback) {
        decorated.purge(resultCallback);
    }

    @Override
    public void dispatch(RecallType newContext, ResultCallback resultCallback) {
        decorated.dispatch(newContext, resultCallback);
    }

    @Override
    public void process(RecallType recallType, ResultCallback resultCallback) {
        decorated.process(recallType, resultCallback);
    }

    @Override
    public void queue(ResultCallback resultCallback) {
        decorated.queue(resultCallback);
    }

    @Override
    public void dispatch(RecallStatus newType, ResultCallback resultCallback) {
        decorated.dispatch(newType, resultCallback);
    }

    @Override
    public void send(ResultCallback resultCallback) {
        decorated.send(resultCallback);
    }

    @Override
    public void dispatch(ClientTypeGrouping newClientTypeGrouping, ResultCallback resultCallback) {
        decorated.dispatch(newClientTypeGrouping, resultCallback);
    }

    @Override
    public void process(ClientTypeGrouping ctg, ResultCallback resultCallback) {
        decorated.process(ctg, resultCallback);
    }

    @Override
    public void transfer(ResultCallback resultCallback) {
        decorated.transfer(resultCallback);
    }

    @Override
    public void dispatch(ClientJournalEntryType entryType, ResultCallback resultCallback) {
        decorated.dispatch(entryType, resultCallback);
    }

    @Override
    public void process(ClientJournalEntryType selectedType, ResultCallback resultCallback) {
        decorated.process(selectedType, resultCallback);
    }

    @Override
    public void upload(ResultCallback resultCallback) {
        decorated.upload(resultCallback);
    }

    @Override
    public void dispatch(NoteType newContext, ResultCallback resultCallback) {
        decorated.dispatch(newContext, resultCallback);
    }

    @Override
    public void process(NoteType source, ResultCallback callback) {
        decorated.process(source, callback);
    }

    @Override
    public void validate(ResultCallback resultCallback) {
        decorated.validate(resultCallback);
    }

    @Override
    public void dispatch(Audiometer audiometer, ResultCallback resultCallback) {
        decorated.dispatch(audiometer, resultCallback);
    }

    @Override
    public void merge(ResultCallback resultCallback) {
        decorated.merge(resultCallback);
    }

    @Override
    public void dispatch(DocumentCategory category, ResultCallback resultCallback) {
        decorated.dispatch(category, resultCallback);
    }

    @Override
    public void archive(ResultCallback resultCallback) {
        decorated.archive(resultCallback);
    }

    @Override
    public void dispatch(DocumentWorkflowStatus selectedType, ResultCallback resultCallback) {
        decorated.dispatch(selectedType, resultCallback);
    }

    @Override
    public void process(DocumentWorkflowStatus type, ResultCallback resultCallback) {
        decorated.process(type, resultCallback);
    }

    @Override
    public void sync(ResultCallback resultCallback) {
        decorated.sync(resultCallback);
    }

    @Override
    public void dispatch(ServicePlan newContext, ResultCallback resultCallback) {
        decorated.dispatch(newContext, resultCallback);
    }

    @Override
    public void process(ServicePlan source, ResultCallback callback) {
        decorated.process(source, callback);
    }

    @Override
    public void merge(List<InsurerOrderCoverage> currentList, ResultCallback resultCallback) {
        decorated.merge(currentList, resultCallback);
    }

    @Override
    public void process(TargetedClientInformation tci, ResultCallback resultCallback) {
        decorated.process(tci, resultCallback);
    }

    @Override
    public void dispatch(Insurer selectedInsurer, ResultCallback resultCallback) {
        decorated.dispatch(selectedInsurer, resultCallback);
    }

    @Override
    public void dispatch(long clientOrderID, InsurerID insurerID, DateTime statusDate, ResultCallback resultCallback) {
        decorated.dispatch(clientOrderID, insurerID, statusDate, resultCallback);
    }

    @Override
    public void dispatch(long clientOrderID, InsurerID insurerID, String voucherID, ResultCallback resultCallback) {
        decorated.dispatch(clientOrderID, insurerID, voucherID, resultCallback);
    }

    @Override
    public void withdraw(ResultCallback resultCallback) {
        decorated.withdraw(resultCallback);
    }

    @Override
    public void dispatch(SchedulingLocation selectedLocation, ResultCallback resultCallback) {
        decorated.dispatch(selectedLocation, resultCallback);
    }

    @Override
    public void export(ResultCallback resultCallback) {
        decorated.export(resultCallback);
    }

    @Override
    public void dispatch(SchedulingEventType newContext, ResultCallback resultCallback) {
        decorated.dispatch(newContext, resultCallback);
    }

    @Override
    public void dispatch(Set<SchedulingEventType> copiedOrNewItems, ResultCallback resultCallback) {
        decorated.dispatch(copiedOrNewItems, resultCallback);
    }

    @Override
    public void yank(ResultCallback resultCallback) {
        decorated.yank(resultCallback);
    }

    @Override
    public void dispatch(SchedulingResource selectedResource, ResultCallback resultCallback) {
        decorated.dispatch(selectedResource, resultCallback);
    }

    @Override
    public void clear(ResultCallback resultCallback) {
        decorated.clear(resultCallback);
    }

    @Override
    public void dispatch(SchedulingResourceType newType, ResultCallback callback) {
        decorated.dispatch(newType, callback);
    }

    @Override
    public void attach(ResultCallback resultCallback) {
        decorated.attach(resultCallback);
    }

    @Override
    public void dispatch(AccountingTemplate template, MergeTemplate mergeTemplate, String printerConfiguration, String pageSettings, boolean silent, ResultCallback callback) {
        decorated.dispatch(template, mergeTemplate, printerConfiguration, pageSettings, silent, callback);
    }

    @Override
    public void dispatch(AccountingTemplate newTemplate, ResultCallback callback) {
        decorated.dispatch(newTemplate, callback);
    }

    @Override
    public void dispatch(long orderID, ResultPanel resultPanel) {
        decorated.dispatch(orderID, resultPanel);
    }

    @Override
    public SchedulingMainPanel getSchedulingMainPanel() {
        return decorated.getSchedulingMainPanel();
    }

    @Override
    public void bill(ResultCallback resultCallback) {
        decorated.bill(resultCallback);
    }

    @Override
    public void dispatch(Role role, ResultCallback resultCallback) {
        decorated.dispatch(role, resultCallback);
    }

    @Override
    public void process(Role role, ResultCallback resultCallback) {
        decorated.process(role, resultCallback);
    }

    @Override
    public void cancel(ResultCallback resultCallback) {
        decorated.cancel(resultCallback);
    }

    @Override
    public void dispatch(User user, ResultCallback resultCallback) {
        decorated.dispatch(user, resultCallback);
    }

    @Override
    public void dispatch(User user, ResultCallback resultCallback, boolean errorHubTest) {
        decorated.dispatch(user, resultCallback, errorHubTest);
    }

    @Override
    public void dispatch(String clinicUuid, UserID userID, ResultCallback resultCallback) {
        decorated.dispatch(clinicUuid, userID, resultCallback);
    }

    @Override
    public void dispatch(Trip trip, SchedulingLocation schedulingLocation, ResultCallback resultCallback) {
        decorated.dispatch(trip, schedulingLocation, resultCallback);
    }

    @Override
    public void dispatch(boolean isTestMode, ResultCallback resultCallback) {
        decorated.dispatch(isTestMode, resultCallback);
    }

    @Override
    public void fetch(long deviceConfigurationId, ResultCallback resultCallback) {
        decorated.fetch(deviceConfigurationId, resultCallback);
    }

    @Override
    public void dispatch(TextSnippetCategory textSnippetCategory, ResultCallback resultCallback) {
        decorated.dispatch(textSnippetCategory, resultCallback);
    }

    @Override
    public void dispatch(TextSnippet textSnippet, ResultCallback resultCallback) {
        decorated.dispatch(textSnippet, resultCallback);
    }

    @Override
    public void disable(ResultCallback resultCallback) {
        decorated.disable(resultCallback);

    }

    @Override
    public void dispatch(SkippedMessage newEntry, ResultCallback resultCallback) {
        decorated.dispatch(newEntry,resultCallback);
    }

    @Override
    public void process(SkippedMessage copyEntry, ResultCallback resultCallback) {
        decorated.process(copyEntry,resultCallback);
    }

    @Override
    public void enable(ResultCallback resultCallback) {
        decorated.enable(resultCallback);
    }

    @Override
    public void dispatch(ResultCallback resultCallback, SmsConversationMessage latestMessageInConversation, SmsConversation selectedConversation, boolean highlighted) {
        decorated.dispatch(resultCallback, latestMessageInConversation, selectedConversation, highlighted);
    }

    @Override
    public void dispatch(ResultCallback resultCallback, SmsConversation selectedConversation) {
        decorated.dispatch(resultCallback, selectedConversation);
    }

    @Override
    public void dispatch(ResultCallback resultCallback, SmsConversation selectedConversation, boolean showDoNotSMSSetting, boolean overrideEnableSMS, boolean disableSMS, boolean manuallyOverridden, Boolean optimize, ClientJournalEntry clientJournalEntry, Integer foldersToReplyTo) {
        decorated.dispatch(resultCallback, selectedConversation, showDoNotSMSSetting, overrideEnableSMS, disableSMS, manuallyOverridden, optimize, clientJournalEntry, foldersToReplyTo);
    }

    @Override
    public void dispatch(List<String> selectedPhoneNumbers, ResultCallback resultCallback) {
        decorated.dispatch(selectedPhoneNumbers, resultCallback);
    }

    @Override
    public void dispatch(ResultCallback resultCallback, int selectedConversationId, String dateRangeRestriction, String dateRangeType, int unreadOnly) {
       decorated.dispatch(resultCallback, selectedConversationId, dateRangeRestriction, dateRangeType, unreadOnly);
    }

    /**
     * Taken only when the id is declared Long. Primitive ids bind to dispatch(ResultCallback,
     * long).
     */
    @Override
    public void dispatch(ResultCallback resultCallback, Long marketingCampaignId) {
        decorated.dispatch(resultCallback, marketingCampaignId);
    }

    @Override
    public void process(ResultCallback resultCallback) {
        decorated.process(resultCallback);
    }

    @Override
    public void apply(ResultCallback resultCallback) {
        decorated.apply(resultCallback);
    }

    @Override
    public void refresh(ResultCallback resultCallback) {
        decorated.refresh(resultCallback);
    }

    @Override
    public void dispatch(ResultCallback resultCallback) {
        decorated.dispatch(resultCallback);
    }

    @Override
    public void dispatch(FormsRequest selectedFormsRequest) {
        decorated.dispatch(selectedFormsRequest);
    }

    @Override
    public void dispatch(FormsRequest formsRequest, List fileEditRows) {
        decorated.dispatch(formsRequest, fileEditRows);
    }

    @Override
    public void dispatch(FormsRequest formsRequest, OMSConstants.FormsRequestState requestState, ResultCallback resultCallback) {
        decorated.dispatch(formsRequest, requestState, resultCallback);
    }

    @Override
    public void dispatch(FormsRequestForm form, OMSConstants.FormsRequestFormState formsRequestFormState, FormsRequest formsRequest, ResultCallback resultCallback) {
        decorated.dispatch(form, formsRequestFormState, formsRequest, resultCallback);
    }

    @Override
    public void dispatch(FormsRequest formsRequest, List selectedDocuments, List selectedAttachments) {
        decorated.dispatch(formsRequest, selectedDocuments, selectedAttachments);
    }

    /**
     * Taken when the first argument is declared Long. A primitive first argument binds to
     * dispatch(long, long, ResultCallback).
     */
    @Override
    public void dispatch(Long currentTask, long campaignID, ResultCallback resultCallback) {
        decorated.dispatch(currentTask,campaignID,resultCallback);
    }

    @Override
    public void dispatch(Long campaignId, Set<Long> items, String password, byte[] tempProtectedPdf, Long senderUserId, Long templateBranchId, ResultCallback resultCallback) {
        decorated.dispatch(campaignId, items, password, tempProtectedPdf, senderUserId, templateBranchId, resultCallback);
    }

    @Override
    public void dispatch(Map wrappedBatch, SendingEmail senderEmail, String bodyCampaignTemplate, ResultCallback resultCallback) {
        decorated.dispatch(wrappedBatch, senderEmail, bodyCampaignTemplate, resultCallback);
    }

    @Override
    public void dispatch(long senderUserIdLong, long campaignTemplateId, String renderedSubjectTranslation, String bodyCampaignTemplate, List<OnlinePaymentRequestEmailNotification> recipientList, List<OnlinePaymentRequestSMSNotification> recipientList1, ResultCallback resultCallback) {
        decorated.dispatch( senderUserIdLong, campaignTemplateId,  renderedSubjectTranslation,  bodyCampaignTemplate,  recipientList,  recipientList1,  resultCallback);
    }

    @Override
    public void hold(ResultCallback resultCallback) {
        decorated.hold(resultCallback);
    }

    /**
     * Two primitive ids bind here. Two ids declared Long bind to dispatch(Long, Long, boolean,
     * ResultCallback).
     */
    @Override
    public void dispatch(long id, long clientWithCharges, boolean isNew, ResultCallback resultCallback) {
        decorated.dispatch(id, clientWithCharges, isNew, resultCallback);
    }

    @Override
    public void open(long l, ResultCallback resultCallback) {
        decorated.open(l, resultCallback);
    }

    @Override
    public void show(long l, ResultCallback resultCallback) {
        decorated.show(l, resultCallback);
    }

    @Override
    public void issue(ResultCallback resultCallback) {
        decorated.issue(resultCallback);
    }

    @Override
    public void join(ResultCallback resultCallback) {
        decorated.join(resultCallback);
    }

    @Override
    public void process(long clientID, long clientOrderID, boolean safeMode, ResultCallback resultCallback) {
        decorated.process(clientID, clientOrderID, safeMode, resultCallback);
    }

    @Override
    public void dispatch(MarketingCampaignTemplate marketingCampaignTemplate, ResultCallback resultCallback) {
        decorated.dispatch(marketingCampaignTemplate, resultCallback);
    }

    @Override
    public void finish(ResultCallback resultCallback) {
        decorated.finish(resultCallback);
    }

    @Override
    public void dispatch(Map selectedItems, ResultCallback task) {
        decorated.dispatch(selectedItems, task);
    }

    @Override
    public void dispatch(boolean isAllBannersSelected, String[] selectedBanners, Map linkMap, ResultCallback task) {
        decorated.dispatch(isAllBannersSelected, selectedBanners, linkMap, task);
    }

    @Override
    public void generate(ResultCallback resultCallback) {
        decorated.generate(resultCallback);
    }

    @Override
    public void approve() {
        decorated.approve();
    }

    @Override
    public void acknowledge() {
        decorated.acknowledge();
    }

    @Override
    public void process(Map item, ResultCallback resultCallback) {
        decorated.process(item, resultCallback);
    }

    @Override
    public void dispatch(EmailTemplate c, UUID confirmationID, ResultCallback resultCallback) {
        decorated.dispatch(c, confirmationID, resultCallback);
    }

    @Override
    public void dispatch(GenericEmailTemplateTranslation translation, boolean skipValidation, boolean overrideStatusUpdate, ResultCallback resultCallback) {
        decorated.dispatch(translation, skipValidation, overrideStatusUpdate, resultCallback);
    }

    @Override
    public void dispatch(GenericEmailTemplateTranslation newValue, boolean suppressConfirmationMessages, ResultCallback resultCallback) {
        decorated.dispatch(newValue, suppressConfirmationMessages, resultCallback);
    }

    @Override
    public void dispatch(EmailHeaderFooterTemplate item, ResultCallback resultCallback) {
        decorated.dispatch(item, resultCallback);
    }

    @Override
    public void dispatch(String system, String remoteCampaignID, ResultCallback resultCallback) {
        decorated.dispatch(system, remoteCampaignID, resultCallback);
    }

    @Override
    public void dispatch(String title, String originalFileName, String system, Long trxTag, ResultCallback resultCallback) {
        decorated.dispatch(title, originalFileName, system, trxTag, resultCallback);
    }

    @Override
    public void dispatch(String originalFileName, String system, Map<Object, Object> model, boolean saveRemote, ResultCallback resultCallback) {
        decorated.dispatch(originalFileName, system, model, saveRemote, resultCallback);
    }

    @Override
    public void dispatch(RedisItem redisItem, RedisItem value, ResultCallback resultCallback) {
        decorated.dispatch(redisItem, value, resultCallback);
    }

    @Override
    public void dispatch(StockAid stockAid, ResultPanel resultPanel) {
        decorated.dispatch(stockAid, resultPanel);
    }

    @Override
    public void allocate() {
        decorated.allocate();
    }

    @Override
    public void dispatch(StockOrder newOrder, Client deploymentClient) {
        decorated.dispatch(newOrder, deploymentClient);
    }

    @Override
    public void dispatch(StockOrder newDueDate, boolean vendorBooked, ResultPanel resultPanel) {
        decorated.dispatch(newDueDate, vendorBooked, resultPanel);
    }

    @Override
    public void process(StockOrder newReference, boolean vendorBooked, ResultPanel resultPanel) {
        decorated.process(newReference, vendorBooked, resultPanel);
    }

    @Override
    public void dispatch(Object orderID, boolean unpaidOrdersAreDue, boolean applyDressingFee, ResultCallback resultCallback, ResultPanel resultPanel) {
        decorated.dispatch(orderID, unpaidOrdersAreDue, applyDressingFee, resultCallback, resultPanel);
    }

    @Override
    public void amend() {
        decorated.amend();
    }

    @Override
    public void annul() {
        decorated.annul();
    }

    @Override
    public void assign() {
        decorated.assign();
    }

    @Override
    public void dispatch(StockOrder order, ResultPanel resultPanel) {
        decorated.dispatch(order, resultPanel);
    }

    @Override
    public void dispatch(StockOrder order, long itemId, ClientID cid, ResultCallback resultCallback) {
        decorated.dispatch(order, itemId, cid, resultCallback);
    }

    @Override
    public void inspect(long stockId, ResultCallback resultCallback) {
        decorated.inspect(stockId, resultCallback);
    }

    @Override
    public void submit(long stockId, ResultCallback resultCallback) {
        decorated.submit(stockId, resultCallback);
    }

    @Override
    public void dispatch(StockOrder order, Collection usageList, ResultCallback resultCallback, ResultPanel resultPanel) {
        decorated.dispatch(order, usageList, resultCallback, resultPanel);
    }

    @Override
    public void dispatch(StockOrder order, Collection usedHearingAids, ManufacturerBill bill, ResultCallback resultCallback, ResultPanel resultPanel) {
        decorated.dispatch(order, usedHearingAids, bill, resultCallback,resultPanel);
    }

    @Override
    public void dispatch(StockOrder order, ResultCallback resultCallback) {
        decorated.dispatch(order, resultCallback);
    }

    @Override
    public void process(StockOrder itemId, ResultCallback resultCallback) {
        decorated.process(itemId, resultCallback);
    }

    @Override
    public void dispatch(long orderId, long stockAidId, Collection<HearingAid> hearingAidsInOrder, boolean allReceivedFromOEM, ResultCallback resultCallback) {
        decorated.dispatch(orderId, stockAidId, hearingAidsInOrder, allReceivedFromOEM, resultCallback);
    }

    @Override
    public void dispatch(ManufacturerBill receivingBill, Collection<HearingAid> hearingAidsReceived, ResultCallback resultCallback) {
        decorated.dispatch(receivingBill, hearingAidsReceived, resultCallback);
    }

    @Override
    public void sync(long stockId, ResultCallback resultCallback) {
        decorated.sync(stockId, resultCallback);
    }

    @Override
    public void refresh(long requestingClientId, long sequenceValue, ResultCallback resultCallback) {
        decorated.refresh(requestingClientId, sequenceValue, resultCallback);
    }

    @Override
    public void reload(long requestingClientId, long sequenceValue, ResultCallback resultCallback) {
        decorated.reload(requestingClientId, sequenceValue, resultCallback);
    }

    @Override
    public void fetch(long requestingClientId, long sequenceValue, ResultCallback resultCallback) {
        decorated.fetch(requestingClientId, sequenceValue, resultCallback);
    }

    /**
     * Reached by long arguments. An int argument binds to dispatch(int), because an exact match
     * beats widening, and that member returns nothing.
     */
    @Override
    public StockAid dispatch(long merchandiseId) {
        return decorated.dispatch(merchandiseId);
    }

    @Override
    public void dispatch(StockAid merchandise, Account value, BigDecimal statusDate, BigDecimal closingDate, ResultCallback resultCallback) {
        decorated.dispatch(merchandise, value, statusDate, closingDate, resultCallback);
    }

    @Override
    public void dispatch(StockAid merchandise, ResultCallback resultCallback) {
        decorated.dispatch(merchandise, resultCallback);
    }

    @Override
    public void dispatch(List<StockAid> selected, int documentStateInteger, String s, ResultCallback resultCallback) {
        decorated.dispatch(selected, documentStateInteger, s, resultCallback);
    }

    @Override
    public void dispatch(List<StockAid> docList, ResultPanel resultPanel) {
        decorated.dispatch(docList, resultPanel);
    }

    @Override
    public void dispatch(List<StockAid> selectedRows, long vendor, ResultCallback resultCallback) {
        decorated.dispatch(selectedRows, vendor, resultCallback);
    }

    @Override
    public void dispatch(List<StockAid> selectedRows, long vendorID, long manufacturerID, String rule, ResultCallback resultCallback) {
        decorated.dispatch(selectedRows, vendorID, manufacturerID, rule, resultCallback);
    }

    @Override
    public void dispatch(long subledgerId, Account documentType, Collection<StockAid> transactionId, ResultCallback resultCallback) {
        decorated.dispatch(subledgerId, documentType, transactionId, resultCallback);
    }

    @Override
    public void dispatch(ClientAid clientAid, long manufacturerID, ResultCallback resultCallback) {
        decorated.dispatch(clientAid, manufacturerID, resultCallback);
    }

    @Override
    public void refresh(ClientID selectedClientId) {
        decorated.refresh(selectedClientId);
    }

    @Override
    public void dispatch(ClientID referrerId, List<StockAid> referredList, Integer newReferrerId, ResultPanel resultPanel) {
        decorated.dispatch(referrerId, referredList, newReferrerId, resultPanel);
    }

    @Override
    public void dispatch(ClientID clientId, List<StockAid> selected, Integer id) {
        decorated.dispatch(clientId, selected, id);
    }

    @Override
    public void dispatch(long orderID, long processDateID) {
        decorated.dispatch(orderID, processDateID);
    }

    @Override
    public void dispatch(EventInformation eventInformation, ResultCallback resultCallback) {
        decorated.dispatch(eventInformation, resultCallback);
    }

    @Override
    public void process(Client client, ClientOrder clientOrder, ResultCallback resultCallback) {
        decorated.process(client, clientOrder, resultCallback);
    }

    @Override
    public void dispatch(Insurer newInsurer, ClientOrder clientOrder, ResultCallback resultCallback) {
        decorated.dispatch(newInsurer, clientOrder, resultCallback);
    }

    @Override
    public Date dispatch(ARTransaction t) {
        return decorated.dispatch(t);
    }

    @Override
    public void dispatch(ClientMiscCredit creditToRemove, Client client) {
        decorated.dispatch(creditToRemove, client);
    }

    @Override
    public void dispatch(ClientMiscCredit miscCredit, List<ClientPaymentOrderApplication> finalList, ResultCallback resultCallback) {
        decorated.dispatch(miscCredit, finalList, resultCallback);
    }

    @Override
    public void archive(long newContext, ResultCallback resultCallback) {
        decorated.archive(newContext, resultCallback);
    }

    @Override
    public void process(ClientMiscCredit miscCredit, List<InvoicePaymentApplication> finalList, ResultCallback resultCallback) {
        decorated.process(miscCredit, finalList, resultCallback);
    }

    @Override
    public void dispatch(ClientMiscCredit miscCredit, ResultCallback resultCallback) {
        decorated.dispatch(miscCredit, resultCallback);
    }

    @Override
    public void process(InsurerMiscCredit miscCredit, List<InsurerPaymentApplication> finalList, ResultCallback resultCallback) {
        decorated.process(miscCredit, finalList, resultCallback);
    }

    @Override
    public void dispatch(InsurerMiscCredit miscCredit, ResultCallback resultCallback) {
        decorated.dispatch(miscCredit, resultCallback);
    }

    @Override
    public void dispatch(ClientCredit creditToRemove, Client client, boolean processOnHold) {
        decorated.dispatch(creditToRemove, client, processOnHold);
    }

    @Override
    public void dispatch(InsurerCredit credit, Insurer oeid) {
        decorated.dispatch(credit, oeid);
    }

    @Override
    public void dispatch(ClientPayment reference, Client transport) {
        decorated.dispatch(reference, transport);
    }

    @Override
    public void apply(long ameRequestQueueItemID, boolean commit, ResultCallback resultCallback) {
        decorated.apply(ameRequestQueueItemID, commit, resultCallback);
    }

    @Override
    public void queue(long clientID, ResultCallback resultCallback) {
        decorated.queue(clientID, resultCallback);
    }

    @Override
    public void quote(ResultCallback resultCallback) {
        decorated.quote(resultCallback);
    }

    @Override
    public void dispatch(PhysicianType newPhysicianType, ResultCallback resultCallback) {
        decorated.dispatch(newPhysicianType, resultCallback);
    }

    @Override
    public void process(PhysicianType physicianType, ResultCallback resultCallback) {
        decorated.process(physicianType, resultCallback);
    }

    @Override
    public void apply(Client client, ResultCallback next) {
        decorated.apply(client, next);
    }

    @Override
    public void dispatch(long orderID, boolean isReshipment, ResultCallback callback, User user) {
        decorated.dispatch(orderID, isReshipment, callback, user);
    }

    @Override
    public void auditHistory() {
        decorated.auditHistory();
    }

    @Override
    public boolean refresh(String output) {
        return decorated.refresh(output);
    }

    @Override
    public void fetch(TargetedClientInformation model) {
        decorated.fetch(model);
    }

    @Override
    public void open(TargetedClientInformation cid) {
        decorated.open(cid);
    }

    @Override
    public void dispatch(ReportRequest request, boolean serviceReport, boolean inspect, ResultCallback resultCallback) {
        decorated.dispatch(request, serviceReport, inspect, resultCallback);
    }

    @Override
    public ReportUser getReportUser() {
        return decorated.getReportUser();
    }

    @Override
    public void accept() {
        decorated.accept();
    }

    /**
     * Catch-all for single arguments with no narrower process overload. A value declared as Object
     * always lands here, whatever its runtime class, even if a typed overload exists for that
     * class.
     */
    @Override
    public void process(Object updatedProperties) {
        decorated.process(updatedProperties);
    }

    @Override
    public void dispatch(ReportRequest request, String targetDate) {
        decorated.dispatch(request, targetDate);
    }

    @Override
    public void process(Set<Long> clientIds, ResultCallback resultCallback) {
        decorated.process(clientIds, resultCallback);
    }

    @Override
    public boolean dispatch(Client c, ClientOrder clientOrder, Payment p, ResultCallback resultCallback) {
        return decorated.dispatch(c, clientOrder, p, resultCallback);
    }

    @Override
    public void dispatch(ResultCallback resultCallback, Client c, ClientOrder clientOrder, Payment payment, CardDetails carteDeCredit, String comment) {
        decorated.dispatch(resultCallback, c, clientOrder, payment, carteDeCredit, comment);
    }

    @Override
    public void dispatch(String filter, boolean selectAllVisible, ResultCallback waitForResult, ResultPanel resultPanel) {
        decorated.dispatch(filter, selectAllVisible, waitForResult, resultPanel);
    }

    @Override
    public void dispatch(PropertyChangeListener resultSelector) {
        decorated.dispatch(resultSelector);
    }

    @Override
    public void process(PropertyChangeListener resultSelector) {
        decorated.process(resultSelector);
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
    public ClientEditAction getClientEditAction() {
        return decorated.getClientEditAction();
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
    public ControllerCommandAction getControllerCommandAction() {
        return decorated.getControllerCommandAction();
    }

    @Override
    public WindowCommandAction getWindowCommandAction() {
        return decorated.getWindowCommandAction();
    }

    @Override
    public ExtendedCommandAction getExtendedCommandAction() {
        return decorated.getExtendedCommandAction();
    }

    @Override
    public CareCreditLaunchAction getCareCreditLaunchAction() {
        return decorated.getCareCreditLaunchAction();
    }

    @Override
    public StockOrderSupportAction getStockOrderSupportAction() {
        return decorated.getStockOrderSupportAction();
    }

    @Override
    public SimpleControllerAction getSimpleControllerAction() {
        return decorated.getSimpleControllerAction();
    }

    @Override
    public void authorize() {
        decorated.authorize();
    }

    @Override
    public PrivilegeGatedAction getPrivilegeGatedAction() {
        return decorated.getPrivilegeGatedAction();
    }

    @Override
    public void audit() {
        decorated.audit();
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
    public CarouselAction getCarouselAction() {
        return decorated.getCarouselAction();
    }

    @Override
    public OpenModalDialogAction getOpenModalDialogAction() {
        return decorated.getOpenModalDialogAction();
    }

    @Override
    public AuxiliaryCommandAction getAuxiliaryCommandAction() {
        return decorated.getAuxiliaryCommandAction();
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
    public Object apply(String screenName) {
        return decorated.apply(screenName);
    }

    /**
     * Catch-all for single arguments with no narrower dispatch overload. It returns a String,
     * unlike the typed overloads, so a caller that widens its argument to Object also changes what
     * comes back.
     */
    @Override
    public String dispatch(Object replyTo) {
        return decorated.dispatch(replyTo);
    }

    /**
     * Any Throwable binds here, errors as well as exceptions. The same value declared as Object
     * goes to dispatch(Object).
     */
    @Override
    public void dispatch(Throwable exception) {
        decorated.dispatch(exception);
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
    public void initialize(OMSClient sourceFrame, GUIControllerBaseDecorator targetController) {
        // Runs before the fields below are filled, so the delegate and every layer under it are
        // set up before this layer reads anything. In a chain, the innermost initialize finishes
        // first. If this throws, neither field is set.
        decorated.initialize(sourceFrame, targetController);
        getOMSClient();
        // Each decorator layer loads and holds its own bundle.
        resourceBundle = OMSClient.loadLabels();
        // getOMSService() is this class's own member and forwards to the delegate unless a
        // subclass overrides it, so it runs only after the delegate's initialize. If this throws,
        // resourceBundle is already set and globalSettings keeps its previous value.
        globalSettings = getOMSService().getGlobalSettings();
    }

    @Override
    public TargetedClientInformation process(long orderID) {
        return decorated.process(orderID);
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
    public void dispatch(EventInformation eventUnderEdit) {
        decorated.dispatch(eventUnderEdit);
    }

    @Override
    public List<PricingUpdate> getPricingUpdateList() {
        return decorated.getPricingUpdateList();
    }

    @Override
    public List<PricingUpdate> getPendingPricingUpdates() {
        return decorated.getPendingPricingUpdates();
    }

    @Override
    public void refresh(List<PricingUpdate> selectedPricingUpdateList) {
        decorated.refresh(selectedPricingUpdateList);
    }

    @Override
    public void apply(List<EventInformation> result) {
        decorated.apply(result);
    }

    @Override
    public List<ClientRecallInformationDto> getClientRecallInformationDtoList() {
        return decorated.getClientRecallInformationDtoList();
    }

    @Override
    public void reload(List<ClientRecallInformationDto> recallList) {
        decorated.reload(recallList);
    }

    @Override
    public List<ClientRecallInformationDto> getRecallDtoList() {
        return decorated.getRecallDtoList();
    }

    @Override
    public void fetch(List<ClientRecallInformationDto> list) {
        decorated.fetch(list);
    }

    @Override
    public List<FormsRequestDto> getFormsRequestDtoList() {
        return decorated.getFormsRequestDtoList();
    }

    @Override
    public void open(List<FormsRequestDto> selectedFormsRequestList) {
        decorated.open(selectedFormsRequestList);
    }

    @Override
    public List<Long> apply(long preferredBranch) {
        return decorated.apply(preferredBranch);
    }

    @Override
    public void dispatch(MarketingCampaign marketingCampaign) {
        decorated.dispatch(marketingCampaign);
    }

    @Override
    public Trip getCurrentTrip() {
        return decorated.getCurrentTrip();
    }

    @Override
    public void dispatch(long manufacturerID, long iid, long reshipOrderID, boolean forceImport, ResultCallback resultCallback) {
        decorated.dispatch(manufacturerID, iid, reshipOrderID, forceImport, resultCallback);
    }

    @Override
    public void dispatch(MonthlyInventoryReport selectedRow, ResultCallback resultCallback) {
        decorated.dispatch(selectedRow, resultCallback);
    }

    @Override
    public void publish(long itemId, ResultCallback resultCallback) {
        decorated.publish(itemId, resultCallback);
    }

    @Override
    public void dispatch(MonthlyInventoryReport reshipOrderID) {
        decorated.dispatch(reshipOrderID);
    }

    @Override
    public void purge(long itemId, ResultCallback resultCallback) {
        decorated.purge(itemId, resultCallback);
    }

    @Override
    public void balanceFunds() {
        decorated.balanceFunds();
    }

    @Override
    public void dispatch(DailySalesReconciliation newReport) {
        decorated.dispatch(newReport);
    }

    @Override
    public void dispatch(long manufacturerID, DateTime dateTime, ResultCallback resultCallback) {
        decorated.dispatch(manufacturerID, dateTime, resultCallback);
    }

    @Override
    public void dispatch(DailySalesReconciliation selectedRow, ResultCallback resultCallback) {
        decorated.dispatch(selectedRow, resultCallback);
    }

    @Override
    public void notify(long itemId, ResultCallback resultCallback) {
        decorated.notify(itemId, resultCallback);
    }

    @Override
    public void process(BankDeposit newItem, ResultCallback resultCallback) {
        decorated.process(newItem, resultCallback);
    }

    @Override
    public byte[] dispatch(MergeTemplate mergeTemplate, boolean is2ndShot) {
        return decorated.dispatch(mergeTemplate, is2ndShot);
    }

    @Override
    public void apply(Integer integer) {
        decorated.apply(integer);
    }

    /**
     * An argument declared as JTextComponent binds here. Other Components, including a text field
     * held in a Component variable, go to dispatch(Component).
     */
    @Override
    public void dispatch(JTextComponent resetComponent) {
        decorated.dispatch(resetComponent);
    }

    @Override
    public void billGroup() {
        decorated.billGroup();
    }

    @Override
    public void reload(String invoiceGenerationMessage) {
        decorated.reload(invoiceGenerationMessage);
    }

    /**
     * A String first argument binds here; any other first argument with the same shape goes to
     * dispatch(Object, boolean, boolean, ResultCallback).
     */
    @Override
    public void dispatch(String referringClientID, boolean hasBoughtAid, boolean refreshTaskList, ResultCallback resultCallback) {
        decorated.dispatch(referringClientID, hasBoughtAid, refreshTaskList, resultCallback);
    }

    @Override
    public boolean dispatch(ClientRecallInformationDto recall) {
        return decorated.dispatch(recall);
    }

    /**
     * Handled in this class and not forwarded, so the delegate's open(String) is never called from
     * here. Builds and shows a quick-add dialog for the current trip, passing the keyword on to
     * the dialog.
     */
    @Override
    public void open(String keyword) {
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
    public void process(Client client, ResultCallback resultCallback) {
        decorated.process(client, resultCallback);
    }

    @Override
    public JTabbedPane getTabbedPane() {
        return decorated.getTabbedPane();
    }

    @Override
    public void dispatch(boolean isGreenbox, boolean generateAndAppendClinicAddressCover, String clinicHeader, String fileHeaderSuffix) {
        decorated.dispatch(isGreenbox, generateAndAppendClinicAddressCover, clinicHeader, fileHeaderSuffix);
    }

    @Override
    public void dispatch(GenericDocument doc, byte[] dataBytes, String dataHtml, ImageIcon imageIcon, Client c, FormsRequest formsRequest) {
        decorated.dispatch(doc, dataBytes, dataHtml, imageIcon, c, formsRequest);
    }

    @Override
    public void dispatch(GenericDocument doc, byte[] dataBytes, String dataHtml, ImageIcon imageIcon, Client c, FormsRequest formsRequest, ClientOrder orderForWO, boolean invoiceGenerationPending) {
        decorated.dispatch(doc, dataBytes, dataHtml, imageIcon, c, formsRequest, orderForWO, invoiceGenerationPending);
    }

    @Override
    public void dispatch(TargetedClientInformation targetedClientInformation, Client tci, List<String> formFileNames) {
        decorated.dispatch(targetedClientInformation, tci, formFileNames);
    }

    @Override
    public void dispatch(Map<Class<?>, Object> data, List<FormsRequestForm> selectedForms, ResultCallback resultCallback) {
        decorated.dispatch(data, selectedForms, resultCallback);
    }

    @Override
    public void dispatch(PricingUpdateNotification notification) {
        decorated.dispatch(notification);
    }

    @Override
    public void dispatch(FormsRequestNotification formsRequestNotification) {
        decorated.dispatch(formsRequestNotification);
    }

    @Override
    public void dispatch(InteractiveSmsMessageRecievedNotification notification) {
        decorated.dispatch(notification);
    }

    @Override
    public void dispatch(InteractiveSmsMessageStatusUpdateReceivedNotification notification) {
        decorated.dispatch(notification);
    }

    @Override
    public void dispatch(InteractiveSmsMessageSentNotification notification) {
        decorated.dispatch(notification);
    }

    @Override
    public void dispatch(RecallNotification recallNotification) {
        decorated.dispatch(recallNotification);
    }

    /**
     * A long binds here and an int binds to refresh(int), so refresh(5L) and refresh(5) reach
     * different members of the delegate.
     */
    @Override
    public void refresh(long dateTimevalue) {
        decorated.refresh(dateTimevalue);
    }

    @Override
    public void dispatch(long sourceClientId, byte[] bytes, ResultCallback resultCallback) {
        decorated.dispatch(sourceClientId, bytes, resultCallback);
    }

    @Override
    public void restore(long sourceClientId, ResultCallback resultCallback) {
        decorated.restore(sourceClientId, resultCallback);
    }

    @Override
    public void process(long orderID, byte[] bytes, ResultCallback resultCallback) {
        decorated.process(orderID, bytes, resultCallback);
    }

    @Override
    public void dispatch(TargetedClientInformation currentClient, boolean refreshFull) {
        decorated.dispatch(currentClient, refreshFull);
    }

    @Override
    public void dispatch(byte[] docBytes, boolean b) {
        decorated.dispatch(docBytes,b);
    }

    @Override
    public void apply(long clientID, byte[] c, ResultCallback next) {
        decorated.apply(clientID,c,next);
    }

    @Override
    public void dispatch(GenericDocument newUserDefinedDocument, ClientID selectedClientId) {
        decorated.dispatch(newUserDefinedDocument,selectedClientId);
    }


    @Override
    public void dispatch(FormsRequestForm form, FormsRequest formsRequest) {
        decorated.dispatch(form, formsRequest);
    }

    @Override
    public void dispatch(List<FormsRequestForm> selectedForms, PDF pdf, Long formTemplateId, boolean t, boolean commentVisible, ResultCallback resultCallback) {
        decorated.dispatch(selectedForms,pdf,formTemplateId, t,commentVisible,resultCallback);
    }

    @Override
    public void refresh(boolean refreshForms) {
        decorated.refresh(refreshForms);
    }

    @Override
    public void dispatch(GenericDocument newUserDefinedDocument) {
        decorated.dispatch(newUserDefinedDocument);
    }

    @Override
    public void dispatch(PatientDocument selectedDocument, ResultCallback resultCallback) {
        decorated.dispatch(selectedDocument, resultCallback);
    }

    @Override
    public void refresh(long seed, boolean addWatermark, ResultCallback resultCallback) {
        decorated.refresh(seed, addWatermark, resultCallback);
    }

    @Override
    public void dispatch(List<Long> usersTemplateAndInstanceId, int orderID, int channelId, ResultCallback resultCallback) {
        decorated.dispatch(usersTemplateAndInstanceId, orderID, channelId, resultCallback);
    }

    @Override
    public void dispatch(GenericDocument doc, long officeParentNodeId, ResultCallback resultCallback) {
        decorated.dispatch(doc, officeParentNodeId, resultCallback);
    }

    @Override
    public void dispatch(GenericDocument doc, File fileToViewAfterUpload) {
        decorated.dispatch(doc, fileToViewAfterUpload);
    }

    @Override
    public void process(PatientDocument doc, ResultCallback resultCallback) {
        decorated.process(doc,resultCallback);
    }

    @Override
    public void dispatch(List<String> fileSelections, GlobalConstants.ClinicDocumentFolder clinicDocumentFolder, boolean isSingleFile, ResultCallback resultCallback) {
        decorated.dispatch(fileSelections, clinicDocumentFolder, isSingleFile, resultCallback);
    }

    @Override
    public void notify(List<String> epcKeys, ResultCallback resultCallback) {
        decorated.notify(epcKeys, resultCallback);
    }

    @Override
    public void process(GenericDocument newUserDefinedDocument) {
        decorated.process(newUserDefinedDocument);
    }

    @Override
    public void dispatch(PDF pdf, String sanitizedFileName, GenericDocument doc, boolean encryptionEnabled) {
        decorated.dispatch(pdf,sanitizedFileName,doc, encryptionEnabled);
    }

    @Override
    public void process(List<String> fileSelections, long officeParentNodeId, ResultCallback resultCallback) {
        decorated.process(fileSelections,officeParentNodeId,resultCallback);
    }

    @Override
    public void dispatch(PatientDocument title, boolean b, ResultCallback resultCallback) {
        decorated.dispatch(title, b, resultCallback);
    }

    @Override
    public void process(long nodeId, int numberOfFiles, int progressJobId, ResultCallback resultCallback) {
        decorated.process(nodeId, numberOfFiles, progressJobId, resultCallback);
    }

    @Override
    public void dispatch(Long clientOrderId, String textToShow, ResultCallback resultCallback) {
        decorated.dispatch( clientOrderId,  textToShow, resultCallback) ;
    }

    @Override
    public void dispatch(MergeTemplate parentTemplate, String mixingType, byte[] additionalAssets, ResultCallback resultCallback) {
        decorated.dispatch( parentTemplate, mixingType,  additionalAssets,  resultCallback);
    }

    @Override
    public void dispatch(MergeTemplate parentTemplate, Long targetClientId, ResultCallback resultCallback) {
        decorated.dispatch( parentTemplate, targetClientId, resultCallback);
    }

    @Override
    public void dispatch(MergeTemplate parentTemplate, File doc, ResultCallback resultCallback) {
        decorated.dispatch( parentTemplate, doc, resultCallback);
    }

    @Override
    public void dispatch(GenericDocument newUserDefinedDocument2, byte[] pdfBytes, int filenameFlag, boolean forWorkOrder, boolean showOHIP, boolean passwordProtected, ResultCallback resultCallback) {
        decorated.dispatch( newUserDefinedDocument2,  pdfBytes,  filenameFlag,  forWorkOrder,  showOHIP,  passwordProtected,  resultCallback);
    }

    @Override
    public void dispatch(TransmittedDocument.TransmissionType transmissionType, long idValue, boolean removeCurrentItems, int confirmationGracePeriod, int sortMode, ResultCallback resultCallback) {
        decorated.dispatch( transmissionType,  idValue,  removeCurrentItems,  confirmationGracePeriod,  sortMode,  resultCallback);
    }

    @Override
    public void process(List<String> filePaths, boolean sort, ResultCallback resultCallback) {
        decorated.process( filePaths,  sort,  resultCallback);
    }

    @Override
    public void dispatch(boolean clearSelection, GenericDocument doc, byte[] jsonProperties, ResultCallback realResultCallback) {
        decorated.dispatch( clearSelection,  doc, jsonProperties, realResultCallback);
    }

    @Override
    public void dispatch(File docPath, ResultCallback resultCallback) {
        decorated.dispatch( docPath, resultCallback);
    }

    @Override
    public void dispatch(HearingAidID hearingAidID1, ResultCallback resultCallback) {
        decorated.dispatch( hearingAidID1, resultCallback);
    }

    @Override
    public void unlink(ResultCallback resultCallback) {
        decorated.unlink( resultCallback);
    }

    @Override
    public void dispatch(PaymentMethod pm, ResultCallback resultCallback) {
        decorated.dispatch( pm, resultCallback);
    }

    @Override
    public void process(List<Trip> selectedTrips, List<PaymentMethod> newList, ResultCallback resultCallback) {
        decorated.process( selectedTrips, newList, resultCallback);
    }

    @Override
    public void dispatch(FinancingWebhookNotification financingWebhookNotification) {
        decorated.dispatch( financingWebhookNotification);
    }

    @Override
    public void dispatch(TargetedClientInformation adm, String ab, String ast, Payment p, Refund r, String copiedAssetAddress, boolean isRetainInOrderAssignment, Long emailTimerForNewItems, Long itemId, Long shipTimerForNewItems, Long processID, ResultCallback processDateID) {
        decorated.dispatch( adm,  ab,  ast,  p,  r,  copiedAssetAddress,  isRetainInOrderAssignment,  emailTimerForNewItems,  itemId,  shipTimerForNewItems,  processID,  processDateID);
    }

    @Override
    public void dispatch(TargetedClientInformation tci, String itemId, Long processedDateId, ResultCallback listener) {
        decorated.dispatch(tci, itemId, processedDateId, listener);
    }

    @Override
    public void dispatch(ClientPayment payment) {
        decorated.dispatch( payment);

    }

    @Override
    public void dispatch(FinancingPayment p) {
        decorated.dispatch( p);
    }

    @Override
    public void dispatch(FinancingRefund selectedClientRefund) {
        decorated.dispatch( selectedClientRefund);
    }

    @Override
    public void send(long id, ResultCallback resultCallback) {
        decorated.send( id, resultCallback);
    }

    @Override
    public void transfer(long id, ResultCallback resultCallback) {
        decorated.transfer( id, resultCallback);
    }

    @Override
    public void tag(ResultCallback resultCallback) {
        decorated.tag( resultCallback);
    }

    @Override
    public void reload(boolean refreshAllModes) {
        decorated.reload( refreshAllModes);
    }

    @Override
    public void fetch(boolean reloadFullFile) {
        decorated.fetch( reloadFullFile);
    }

    @Override
    public void dispatch(AccountingTemplate clientOrder, File selectedFile, ResultCallback silent) {
        decorated.dispatch( clientOrder,  selectedFile,  silent);
    }

    @Override
    public void dispatch(AccountingTemplate clientOrder, File selectedFile) {
        decorated.dispatch( clientOrder,  selectedFile);
    }

    @Override
    public void dispatch(AccountingTemplate doc) {
        decorated.dispatch( doc);
    }

    @Override
    public void keep(ResultCallback resultCallback) {
        decorated.keep(resultCallback);
    }

    @Override
    public void lock(ResultCallback resultCallback) {
        decorated.lock(resultCallback);
    }

    @Override
    public void mail(ResultCallback resultCallback) {
        decorated.mail(resultCallback);
    }

    @Override
    public void note(ResultCallback resultCallback) {
        decorated.note(resultCallback);
    }

    @Override
    public void order(ResultCallback resultCallback) {
        decorated.order(resultCallback);
    }

    @Override
    public void process(boolean returningOnly, ResultCallback resultCallback) {
        decorated.process(returningOnly, resultCallback);
    }

    @Override
    public void post(ResultCallback resultCallback) {
        decorated.post(resultCallback);
    }

    @Override
    public String getStatusText() {
        return decorated.getStatusText();
    }

    @Override
    public AccountingSynchronizationObjectIdentifier fetch(String url) {
        return decorated.fetch(url);
    }

    @Override
    public AccountingSynchronizationMessage dispatch(AccountingSynchronizationTransaction transaction) {
        return decorated.dispatch(transaction);
    }

    @Override
    public AccountingSynchronizationObjectIdentifier process(long repeats, long failsafe) {
        return decorated.process(repeats, failsafe);
    }

    @Override
    public void dispatch(Integer transactionId, String subledgerName, boolean leaveVisible) {
        decorated.dispatch(transactionId, subledgerName, leaveVisible);
    }

    @Override
    public void dispatch(long targetRootId, long includeAbort, Long includeAll, String quickFilter, boolean notifyUpdateStatus, ResultCallback resultCallback) {
        decorated.dispatch(targetRootId, includeAbort, includeAll, quickFilter, notifyUpdateStatus, resultCallback);
    }

    @Override
    public void dispatch(List<AccountingSynchronizationTransaction> messageList, boolean selectAll, boolean leaveVisible, ResultCallback resultCallback) {
        decorated.dispatch(messageList, selectAll, leaveVisible, resultCallback);
    }

    @Override
    public PrivilegeCheckedAction getPrivilegeCheckedAction() {
        return decorated.getPrivilegeCheckedAction();
    }

    @Override
    public void dispatch(AccountingSynchronizationResponse summary, ResultCallback resultCallback) {
        decorated.dispatch(summary, resultCallback);
    }

    @Override
    public void stage(ResultCallback resultCallback) {
        decorated.stage(resultCallback);
    }

    @Override
    public void dispatch(GenericDocument pdf, Client copiedDocumentId, boolean password) {
        decorated.dispatch(pdf,copiedDocumentId, password);
    }

    @Override
    public void dispatch(String campaignId, Integer jobId, ResultCallback resultCallback) {
        decorated.dispatch(campaignId,jobId, resultCallback);
    }

    @Override
    public void publish(List<MarketingCampaign> items, ResultCallback resultCallback) {
        decorated.publish(items,resultCallback);
    }

    @Override
    public void purge(List<MarketingCampaign> items, ResultCallback resultCallback) {
        decorated.purge(items,resultCallback);
    }

    @Override
    public void dispatch(List<MarketingCampaign> items, List<TargetedClientInformation> tcis, ResultCallback resultCallback) {
        decorated.dispatch(items,tcis,resultCallback);
    }

    @Override
    public void show(List<MarketingCampaignDto> selectedCampaigns) {
        decorated.show(selectedCampaigns);
    }

    @Override
    public List<MarketingCampaignDto> getMarketingCampaignDtoList() {
        return decorated.getMarketingCampaignDtoList();
    }

    @Override
    public void dispatch(MarketingAutomationCampaignNotification marketingAutomationCampaignNotification) {
        decorated.dispatch(marketingAutomationCampaignNotification);
    }

    @Override
    public void verify(ResultCallback resultCallback) {
        decorated.verify(resultCallback);
    }

    @Override
    public void dispatch(RevenueGroup revenueCategory, ResultCallback resultCallback) {
        decorated.dispatch(revenueCategory, resultCallback);
    }

    @Override
    public void dispatch(String campaignId, String selectedTemplate, long payload, long PROCEEDS_ITEM_ID, boolean INCLUDE_MARKETING_CAMPAIGNS, ResultCallback resultCallback) {
        decorated.dispatch(campaignId, selectedTemplate, payload, PROCEEDS_ITEM_ID, INCLUDE_MARKETING_CAMPAIGNS, resultCallback);
    }

    @Override
    public void dispatch(MarketingCampaign selectedCampaign, String dialogTitle, String findAndReplaceTitle, Long id, List<TargetedClientInformation> targetUserList, ResultCallback resultCallback) {
        decorated.dispatch(selectedCampaign, dialogTitle, findAndReplaceTitle, id, targetUserList, resultCallback);
    }

    @Override
    public void dispatch(MarketingCampaign selectedCampaignForConfiguration, String selectedTemplateType, String selectedTemplateName, ResultCallback resultCallback) {
        decorated.dispatch(selectedCampaignForConfiguration, selectedTemplateType, selectedTemplateName, resultCallback);
    }

    @Override
    public void dispatch(MarketingCampaign selectedCampaignForConfiguration, String selectedTemplateType, ResultCallback resultCallback) {
        decorated.dispatch(selectedCampaignForConfiguration, selectedTemplateType, resultCallback);
    }

    @Override
    public void dispatch(boolean storevisitedSite, Integer itemId, ResultCallback resultCallback) {
        decorated.dispatch(storevisitedSite,itemId,resultCallback);
    }

    @Override
    public void upload(long itemId, ResultCallback resultCallback) {
        decorated.upload(itemId,resultCallback);
    }

    @Override
    public void reconcile(ResultCallback resultCallback) {
        decorated.reconcile(resultCallback);
    }

    @Override
    public void dispatch(ResultCallback refresh, Manufacturer mfr) {
        decorated.dispatch(refresh,mfr);
    }

    @Override
    public void process(ResultCallback waitForAlgorithm, Manufacturer currentManufacturer) {
        decorated.process(waitForAlgorithm,currentManufacturer);
    }

    @Override
    public void dispatch(ResultCallback refresh, Bundle bdl) {
        decorated.dispatch(refresh,bdl);
    }

    @Override
    public void process(ResultCallback waitForBidding, Bundle bdl) {
        decorated.process(waitForBidding,bdl);
    }

    @Override
    public void dispatch(ResultCallback refresh, ClinicVendorInformationDTO dto) {
        decorated.dispatch(refresh,dto);
    }

    @Override
    public void dispatch(ResultCallback refresh, ClinicVendorInformationDTO cvi2, String oldTitle, String newTitle, long processId, Integer calcFee) {
        decorated.dispatch(refresh,cvi2,oldTitle,newTitle, processId,calcFee);
    }

    /**
     * An int last argument binds here. A long last argument binds to dispatch(ResultCallback,
     * long, long, long), so the width of logEventType selects the member.
     */
    @Override
    public void dispatch(ResultCallback refresh, long processId, long affectedCVIID, int logEventType) {
        decorated.dispatch(refresh,processId,affectedCVIID,logEventType);
    }

    @Override
    public void dispatch(ResultCallback refresh, TripVendorInsurer tvi) {
        decorated.dispatch(refresh,tvi);
    }

    @Override
    public void dispatch(ResultCallback refresh, TripVendorInsurer tvi2, String eventType, long newRecordID, long oldRecordID, Integer logEventType) {
        decorated.dispatch(refresh,tvi2, eventType,newRecordID,oldRecordID,logEventType);
    }

    /**
     * Reached when the last argument is a long. An int last argument binds to
     * dispatch(ResultCallback, long, long, int).
     */
    @Override
    public void dispatch(ResultCallback refresh, long oldRecordID, long trailingElementID, long logEventType) {
        decorated.dispatch(refresh,oldRecordID,trailingElementID,logEventType);
    }

    @Override
    public void dispatch(long processId, int logEventType, boolean redPhoneLocked, ResultCallback refresh2) {
        decorated.dispatch(processId,logEventType,redPhoneLocked,refresh2);
    }

    @Override
    public void walk(ResultCallback resultCallback) {
        decorated.walk(resultCallback);
    }

    @Override
    public void dispatch(VideoConferencePlatform vcs, ResultCallback resultCallback) {
        decorated.dispatch(vcs,resultCallback);
    }

    @Override
    public void blockSession() {
        decorated.blockSession();
    }

    @Override
    public void dispatch(List<Person> participants, List<Person> oldParticipants, Trip trip, TargetedClientInformation client1, VideoConferenceSession session, ResultCallback reloadCaller) {
        decorated.dispatch(participants,oldParticipants,trip,client1,session,reloadCaller);
    }

    @Override
    public void yearEnd(ResultCallback resultCallback) {
        decorated.yearEnd(resultCallback);
    }

    @Override
    public void dispatch(ThirdPartyEmail email, ResultCallback resultCallback) {
        decorated.dispatch(email,resultCallback);
    }

    @Override
    public void zeroOut(ResultCallback resultCallback) {
        decorated.zeroOut(resultCallback);
    }

    @Override
    public void dispatch(SendingEmail from, ResultCallback next) {
        decorated.dispatch(from,next);
    }

    /**
     * An int binds here, and so does an Integer after unboxing. A long binds to refresh(long).
     */
    @Override
    public void refresh(int itemId) {
        decorated.refresh(itemId);
    }

    @Override
    public void show() {
        decorated.show();
    }

    @Override
    public void validate(long itemId, ResultCallback resultCallback) {
        decorated.validate(itemId,resultCallback);
    }

    @Override
    public void dispatch(AccountingSynchronizationTransaction selectedMessages, ResultPanel resultPanel) {
        decorated.dispatch(selectedMessages,resultPanel);
    }

    @Override
    public void adjust(ResultCallback resultCallback) {
        decorated.adjust(resultCallback);
    }

    @Override
    public boolean isBlocked() {
        return decorated.isBlocked();
    }

    @Override
    public void dispatch(Logo newLogo, List<Long> width, ResultCallback resultCallback) {
        decorated.dispatch(newLogo, width, resultCallback);
    }

    @Override
    public void exchange(ResultCallback resultCallback) {
        decorated.exchange(resultCallback);
    }

    /**
     * Always false, and the delegate is never asked, unlike isBlocked and isPending, which
     * forward. This holds even when decorated is null. A subclass must override this to report
     * enabled.
     */
    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void dispatch(String filterValue, String startDate, String endDate, String selectedCampaignId, String progressTitle, String selectedSubscribersIds, String anytimeSent, boolean allTimeView, ResultCallback resultCallback) {
        decorated.dispatch(filterValue, startDate, endDate, selectedCampaignId, progressTitle, selectedSubscribersIds, anytimeSent, allTimeView, resultCallback);
    }

    @Override
    public void dispatch(SmsSendingNumber selectedSendingNumber, Long selectedClientId, HashMap<String, Object> selectedClientProperties, HashMap<String, Object> defaultPhoneNumberProperties, HashMap<String, Object> varcharMessageProperties, HashMap<String, Object> dateTimeMessageProperties, ResultCallback resultCallback) {
        decorated.dispatch(selectedSendingNumber, selectedClientId, selectedClientProperties, defaultPhoneNumberProperties, varcharMessageProperties, dateTimeMessageProperties, resultCallback);
    }

    @Override
    public void dispatch(String selectedClientId, HashMap<String, Object> additionalProperties, SmsSendingNumber selectedSendingNumber, ResultCallback resultCallback) {
        decorated.dispatch(selectedClientId, additionalProperties, selectedSendingNumber, resultCallback);
    }

    @Override
    public void dispatch(Trip selectedTrip, Long selectedClinicId, long selectedMessageTemplateId, ResultCallback resultCallback) {
        decorated.dispatch(selectedTrip, selectedClinicId, selectedMessageTemplateId, resultCallback);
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
    public void show(TargetedClientInformation instance) {
        decorated.show(instance);
    }

    @Override
    public void dispatch(int newVehicleID, long clientID, Long orderLineTimerForNewItems, Insurer itemId, ResultCallback resultCallback) {
        decorated.dispatch(newVehicleID,clientID, orderLineTimerForNewItems, itemId,resultCallback);
    }

    @Override
    public void dispatch(Set<EventInformation> newOrder, long processID, long itemId, boolean forceGeneration, ResultCallback processDateID) {
        decorated.dispatch(newOrder,processID, itemId,forceGeneration, processDateID);
    }

    @Override
    public void dispatch(Calendar newUserDefinedDocument, Calendar selectedTime, Collection availableTimes, boolean singleTime, boolean showLegacyPrivilege, long origFiscalYear, ResultCallback dateCallback) {
        decorated.dispatch(newUserDefinedDocument,selectedTime,availableTimes,singleTime, showLegacyPrivilege,origFiscalYear,dateCallback);
    }

    @Override
    public void dispatch(long fundingID, List<EventInformation> events, ResultCallback resultCallback) {
        decorated.dispatch(fundingID,events,resultCallback);
    }

    @Override
    public boolean isPending() {
        return decorated.isPending();
    }

    @Override
    public void dispatch(HeidiHealthClientJournalEntry clientJournalEntry) {
        decorated.dispatch(clientJournalEntry);
    }

    @Override
    public void apply(Map params, ResultCallback next) {
        decorated.apply(params,next);
    }

}
