/*
 * Declares every operation the desktop client calls on the remote service. It covers clients,
 * orders, aids, stock, accounting, insurers, claims, scheduling, recalls, marketing, messaging,
 * documents and setup lists. Because each call goes through Spring's HTTP invoker, arguments and
 * results cross the wire as Java-serialized copies. A change the service makes to an argument
 * therefore never reaches the caller's object, and a caller must use the returned value. Many
 * methods return Object or raw collections, so the caller casts to whatever the implementation
 * returns, and a mismatch only shows at run time. Only the methods with a throws clause make
 * callers handle checked exceptions.
 */
package com.norvaza.oms.service;

import com.mallardsoft.tuple.Pair;
import com.norvaza.common.GenericListItem;
import com.norvaza.common.GlobalConstants.ClinicDocumentFolder;
import com.norvaza.common.client.ClientReferralSourceHistory;
import com.norvaza.ebilling.Invoice;
import com.norvaza.ebilling.claim.wsib.WSIBClaim;
import com.norvaza.messaging.email.SendEmailMessageRequest;
import com.norvaza.messaging.fax.SendFaxRequest;
import com.norvaza.oms.common.ClinicVendorInformationDTO;
import com.norvaza.oms.common.GenericListItemSet;
import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSConstants.FormsRequestFormState;
import com.norvaza.oms.common.OMSConstants.FormsRequestState;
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
import com.norvaza.oms.common.accounting.ClientRefund;
import com.norvaza.oms.common.accounting.Credit;
import com.norvaza.oms.common.accounting.CreditReceiver;
import com.norvaza.oms.common.accounting.InsurerCredit;
import com.norvaza.oms.common.accounting.InsurerMiscCredit;
import com.norvaza.oms.common.accounting.InsurerPayment;
import com.norvaza.oms.common.accounting.InsurerRefund;
import com.norvaza.oms.common.accounting.ManufacturerBill;
import com.norvaza.oms.common.accounting.Payment;
import com.norvaza.oms.common.accounting.PaymentMethod;
import com.norvaza.oms.common.accounting.Refund;
import com.norvaza.oms.common.accounting.RequestPaymentResponse;
import com.norvaza.oms.common.accounting.RevenueGroup;
import com.norvaza.oms.common.accounting.batch.SkippedMessage;
import com.norvaza.oms.common.address.Logo;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.carecredit.FinancingPayment;
import com.norvaza.oms.common.carecredit.FinancingRefund;
import com.norvaza.oms.common.carecredit.FinancingSession;
import com.norvaza.oms.common.client.AlternateContact;
import com.norvaza.oms.common.client.AudiogramShape;
import com.norvaza.oms.common.client.Audiometer;
import com.norvaza.oms.common.client.Branch;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientALD;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.client.ClientAudiologyStatus;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.ClientJournalEntry;
import com.norvaza.oms.common.client.ClientJournalEntryType;
import com.norvaza.oms.common.client.ClientRecallInformation;
import com.norvaza.oms.common.client.ClientSummaryInformation;
import com.norvaza.oms.common.client.ClientTypeGrouping;
import com.norvaza.oms.common.client.HearingLossType;
import com.norvaza.oms.common.client.HeidiHealthClientJournalEntry;
import com.norvaza.oms.common.client.InsurancePolicy;
import com.norvaza.oms.common.client.NoteType;
import com.norvaza.oms.common.client.PhysicianType;
import com.norvaza.oms.common.client.RecallStatus;
import com.norvaza.oms.common.client.RecallType;
import com.norvaza.oms.common.client.SendingEmail;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.client.TargetedClientInformationSet;
import com.norvaza.oms.common.client.ThirdPartyEmail;
import com.norvaza.oms.common.document.DocumentCategory;
import com.norvaza.oms.common.document.DocumentWorkflowStatus;
import com.norvaza.oms.common.document.GenericDocument;
import com.norvaza.oms.common.document.PatientDocument;
import com.norvaza.oms.common.document.medicalreporting.TextSnippet;
import com.norvaza.oms.common.document.medicalreporting.TextSnippetCategory;
import com.norvaza.oms.common.document.merge.MergeTemplate;
import com.norvaza.oms.common.exception.AidStateChangeException;
import com.norvaza.oms.common.exception.document.GenericDocumentException;
import com.norvaza.oms.common.exception.persistence.BillingConfirmationRequiredException;
import com.norvaza.oms.common.exception.persistence.DeactivateRoleException;
import com.norvaza.oms.common.exception.persistence.DuplicateClientException;
import com.norvaza.oms.common.exception.persistence.FinancingDuplicateMerchantIDException;
import com.norvaza.oms.common.exception.persistence.PersistenceDatabaseException;
import com.norvaza.oms.common.exception.persistence.SmsNumberProvisioningException;
import com.norvaza.oms.common.form.FormsRequest;
import com.norvaza.oms.common.form.FormsRequestForm;
import com.norvaza.oms.common.form.FormsRequestTablet;
import com.norvaza.oms.common.form.HTMLForm;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.insurer.InsurerOrderCoverage;
import com.norvaza.oms.common.insurer.InsurerReturnCredit;
import com.norvaza.oms.common.inventory.MonthlyInventoryReport;
import com.norvaza.oms.common.manufacturer.Manufacturer;
import com.norvaza.oms.common.marketing.EmailHeaderFooterTemplate;
import com.norvaza.oms.common.marketing.EmailTemplate;
import com.norvaza.oms.common.marketing.GenericEmailTemplateTranslation;
import com.norvaza.oms.common.marketing.MarketingCampaign;
import com.norvaza.oms.common.marketing.MarketingCampaignTemplate;
import com.norvaza.oms.common.notification.FormsRequestNotification;
import com.norvaza.oms.common.notification.RecallNotification;
import com.norvaza.oms.common.order.AidStateTransition;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.common.order.DiscountReason;
import com.norvaza.oms.common.order.RepairReason;
import com.norvaza.oms.common.order.RepairType;
import com.norvaza.oms.common.order.StockOrder;
import com.norvaza.oms.common.payment.OnlinePaymentRequest;
import com.norvaza.oms.common.product.Bundle;
import com.norvaza.oms.common.product.HearingAidID;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.ManufacturerRepairPricing;
import com.norvaza.oms.common.product.Repair;
import com.norvaza.oms.common.product.Saleable;
import com.norvaza.oms.common.product.SaleableTripPricing;
import com.norvaza.oms.common.product.StockAid;
import com.norvaza.oms.common.redis.RedisItem;
import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.common.returns.ReturnOrderID;
import com.norvaza.oms.common.returns.ReturnOrderInsurerCreditApplication;
import com.norvaza.oms.common.sms.SmsConversation;
import com.norvaza.oms.common.sms.SmsConversationMessage;
import com.norvaza.oms.common.sms.SmsSendingNumber;
import com.norvaza.oms.common.telehealth.VideoConferencePlatform;
import com.norvaza.oms.common.user.Role;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.pricingupdate.PricingUpdate;
import com.norvaza.oms.service.payment.CardDetails;
import com.norvaza.oms.service.payment.RefundDeclinedException;
import com.norvaza.scheduling.common.EventInformation;
import com.norvaza.scheduling.common.QuickScreenResult;
import com.norvaza.scheduling.common.SchedulingAvailability;
import com.norvaza.scheduling.common.SchedulingEventType;
import com.norvaza.scheduling.common.SchedulingLocation;
import com.norvaza.scheduling.common.SchedulingResource;
import com.norvaza.scheduling.common.SchedulingResourceType;
import com.norvaza.scheduling.common.VideoConferenceSession;
import com.norvaza.scheduling.common.exception.BookingOutsideAvailabilityException;
import com.norvaza.scheduling.common.exception.DoubleBookingAvailabilityException;
import com.norvaza.scheduling.common.exception.DoubleBookingException;
import com.norvaza.scheduling.common.notification.EventNotification;
import com.norvaza.scheduling.common.notification.EventNotificationResponse;

import hirondelle.date4j.DateTime;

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

/**
 * The client's remote service, reached over Spring's HTTP invoker. The GUI controller holds the
 * proxy as {@code omsService}; in a regional client the proxy is of the regional interface
 * (which extends this one) and the regional controller casts it back to that interface.
 */
public interface OMSService
{

    /**
     * Adds a single entry for the client identified by the ClientID wrapper, rather than by a raw
     * long id as many other methods take.
     */
    void addClientALD(ClientID clientId, ClientALD clientALD);

    /**
     * The list's element type is not declared, so the compiler does not check what the elements
     * are.
     */
    void addClientALDs(ClientID clientId, List clientALDs);

    void addDictionaryWord(String word);

    void applyClientMiscCredit(ClientMiscCredit credit, List credits);

    /**
     * This overload applies an explicit amount to a single order. The acting user travels as a
     * plain long argument.
     */
    void applyClientPayment(ClientPayment payment, ClientOrderID orderId, BigDecimal amount, long userId);

    /**
     * This overload takes a raw list of orders and an applyAll flag in place of an amount. Which
     * overload runs is fixed at compile time by the static type of the second argument.
     */
    void applyClientPayment(ClientPayment payment, List orders, boolean applyAll, long userId);

    /**
     * Unlike the client payment overloads, neither insurer payment overload takes a user id.
     */
    void applyInsurerPayment(InsurerPayment payment, InsurerOrderCoverage coverage, BigDecimal amount);

    void applyInsurerPayment(InsurerPayment payment, List coverages, boolean applyAll);

    void applyInsurerReturnCredit(InsurerReturnCredit credit, ReturnOrderInsurerCreditApplication application);

    void applyInsurerReturnToOrder(Invoice invoice, List items);

    /**
     * The result type is Object, so the caller must cast to what the implementation returns.
     */
    Object applyPricingUpdate(List updates);

    void applyReturnCredit(Client client, ReturnOrder returnOrder, ClientOrder latestOrder, BigDecimal amount);

    void assignFormsRequestTablet(Long tabletId, long formsRequestId, long userId);

    void cancelClientAidVendorOrder(long orderId, long userId);

    /**
     * Takes a raw list, as do the other bulk methods here, so the element types are a matter of
     * agreement between caller and service.
     */
    void clearBankDeposits(List deposits);

    void clearPayments(List payments);

    void clearProcessedClaims(List claims);

    void clearSynchronization(Integer entityId, String entityKey, boolean force);

    void clearUnsubmittedClaims(InsurerID insurerId, List claims);

    void closeStockOrder(StockOrder stockOrder, User currentUser);

    void completeOrCancelRecall(List recalls, long userId);

    long createAccountingTemplate(AccountingTemplate template);

    /**
     * The caller must handle both declared exceptions. Anything the service sets on the
     * availability is visible only on the returned copy, not on the argument.
     */
    SchedulingAvailability createAvailability(SchedulingAvailability availability) throws BookingOutsideAvailabilityException, DoubleBookingAvailabilityException;

    Long createBundle(Bundle bundle);

    void createClientARJournalEntry(ClientARJournalEntry journalEntry, User currentUser);

    long createClientTypeGrouping(ClientTypeGrouping clientTypeGrouping);

    long createDiscountReason(DiscountReason discountReason);

    long createDocumentWorkflowStatus(DocumentWorkflowStatus status);

    /**
     * Twelve parameters, several of the same type: three booleans (notifyPersons, sendReminder,
     * flag) and two Maps (the forms object context and the signer context). Swapping same-typed
     * arguments compiles without complaint, so their order must be kept.
     */
    void createEvent(EventInformation eventInformation, boolean notifyPersons, EventNotification eventNotification, long loggedOnUserId, boolean sendReminder, Pair pairValue, int slotIndex, boolean flag, FormsRequest formsRequest, List resourceList, Map formsObjectContext, Map formsSignerObjectContext) throws BookingOutsideAvailabilityException, DoubleBookingException;

    /**
     * Values and signer values are separate raw Maps passed in that order, matching the two
     * context maps of createEvent and modifyEvent.
     */
    void createFormsRequest(FormsRequest request, Map values, Map signerValues);

    GenericListItem createGenericListItem(GenericListItem item);

    Object createImportedHearingAidModels(List importedModels, long branchId);

    long createJournalEntryType(ClientJournalEntryType journalEntryType);

    Object createLocationSpecificPricing(Saleable saleable, SaleableTripPricing pricing);

    long createManualRecallEntry(ClientRecallInformation recallInformation);

    Long createManufacturer(Manufacturer manufacturer);

    void createManufacturerRepairPricing(ManufacturerRepairPricing pricing);

    long createNoteType(NoteType noteType);

    Object createOnlinePaymentRequest(OnlinePaymentRequest request, String requestDetail, String requestSource);

    void createOrUpdateAlternateContact(Client client, AlternateContact contact, boolean updateExisting);

    long createOrUpdateAudiometer(Audiometer audiometer, long userId);

    /**
     * The only way to learn the saved state is the returned Client, since the argument is a
     * serialized copy. A DuplicateClientException is checked and must be handled by the caller.
     */
    Client createOrUpdateClient(Client client, boolean move, long loggedOnUserId, String message, boolean notify) throws DuplicateClientException;

    /**
     * A raw Map goes in and a raw Map comes out, so the keys and value types are not fixed by the
     * signature.
     */
    Map createOrUpdateClientFromForm(Map formValues, List formLists, User currentUser);

    Object createOrUpdateClientJournalEntry(ClientJournalEntry journalEntry);

    long createOrUpdateDocumentCategory(DocumentCategory category);

    long createOrUpdateEmailHeaderFooterTemplate(EmailHeaderFooterTemplate template);

    long createOrUpdateEmailTemplate(EmailTemplate template, UUID uuid);

    long createOrUpdateFormsRequestTablet(FormsRequestTablet tablet, long userId);

    GenericListItem createOrUpdateGenericEmailTemplateTranslation(GenericEmailTemplateTranslation translation, boolean isNew, boolean subjectVisible);

    Object createOrUpdateInsurancePolicy(long clientId, long contextId, InsurancePolicy policy, boolean overwrite);

    void createOrUpdateInsurerProductCoverages(List coverages, boolean overwrite);

    Object createOrUpdateListItem(GenericListItem item, long branchId, long userId);

    Set createOrUpdateLogo(Logo logo, List assignments);

    Object createOrUpdateMonthlyInventoryReport(MonthlyInventoryReport report);

    void createOrUpdateNoahInitials(String initials, UserID userId);

    /**
     * Returns only the order's id. sendToClient and markDraft are adjacent booleans, so swapping
     * them compiles silently.
     */
    ClientOrderID createOrUpdateOrder(ClientOrder order, long userId, boolean sendToClient, boolean markDraft);

    long createOrUpdatePaymentMethod(PaymentMethod paymentMethod);

    /**
     * Three adjacent booleans, forceCreate, activeOnly and validateOnly, whose order must be kept.
     * The result is a raw Map.
     */
    Map createOrUpdateProductsOrServices(List products, long branchId, boolean forceCreate, boolean activeOnly, boolean validateOnly);

    long createOrUpdateRecallStatus(RecallStatus recallStatus);

    long createOrUpdateRepairReason(RepairReason reason);

    long createOrUpdateRevenueGroup(RevenueGroup group);

    long createOrUpdateSchedulingEventType(SchedulingEventType eventType);

    long createOrUpdateSchedulingResource(SchedulingResource resource);

    long createOrUpdateSchedulingResourceType(SchedulingResourceType resourceType);

    long createOrUpdateSendingEmail(SendingEmail sendingEmail);

    long createOrUpdateTextSnippet(TextSnippet snippet);

    long createOrUpdateTextSnippetCategory(TextSnippetCategory category);

    long createOrUpdateThirdPartyEmail(ThirdPartyEmail thirdPartyEmail);

    void createOrUpdateTripAndSchedulingLocation(Trip trip, SchedulingLocation location);

    long createOrUpdateVideoConferencePlatform(VideoConferencePlatform platform);

    long createPhysicianType(PhysicianType physicianType);

    long createRecallType(RecallType recallType);

    Object createRedisItem(RedisItem item);

    long createRepairType(RepairType repairType);

    /**
     * Two long ids lead the parameters, branch then user, and the method returns a boxed Long,
     * which can be null, not a primitive.
     */
    Long createReturnAndUpdateOrder(long branchId, long userId, ReturnOrder returnOrder, boolean returningFlag, ClientOrder clientOrder, Client client);

    /**
     * The caller has to handle BillingConfirmationRequiredException. The items travel as a raw
     * Set.
     */
    Object createReturnOrder(long branchId, long userId, ReturnOrder returnOrder, boolean flag, Set items) throws BillingConfirmationRequiredException;

    Object createReturnOrderToStock(Client client, Trip trip, ReturnOrder returnOrder, boolean flag, Set items) throws BillingConfirmationRequiredException;

    long createRole(Role role);

    long createServicePlan(ServicePlan plan);

    /**
     * The four option maps are declared as HashMap, not Map, so a caller holding another Map
     * implementation must copy it into a HashMap first. Provisioning failures arrive as the
     * checked SmsNumberProvisioningException.
     */
    SmsSendingNumber createSmsSendingNumber(SmsSendingNumber smsSendingNumber, Long tripId, HashMap configMap, HashMap extraMap, HashMap metadataMap, HashMap optionsMap) throws SmsNumberProvisioningException;

    Integer createTripVendor(ClinicVendorInformationDTO dto);

    void createTripVendorInsurer(TripVendorInsurer insurer);

    /**
     * Returns the new user's id as a primitive long, so no null result is possible.
     */
    long createUser(User user);

    /**
     * The scope of the deletion is passed as free text, not as a constant type, so an unrecognised
     * value is not caught when compiling.
     */
    void deleteAvailability(SchedulingAvailability availability, String deleteScope, boolean notifyAttendees) throws BookingOutsideAvailabilityException;

    void deleteBankDeposit(BankDeposit deposit);

    void deleteClientARJournalEntry(long entryId);

    void deleteClientAid(ClientAid clientAid, User currentUser, long tripId);

    void deleteClientAudiologyStatus(ClientAudiologyStatus status);

    void deleteClientCredit(ClientCredit credit, User currentUser);

    void deleteClientJournalEntry(long entryId, long clientId);

    void deleteClientMiscCredit(ClientMiscCredit credit, User currentUser);

    void deleteClientPayment(ClientPayment payment, User currentUser);

    void deleteClientRefund(ClientRefund clientRefund, User currentUser);

    void deleteDocuments(List documentIds, ClinicDocumentFolder folder, boolean permanent, long userId, String username);

    void deleteDraftClientOrder(ClientOrder order, long userId);

    /**
     * Three booleans follow an int option, flag1, flag and sendNotification, so the argument order
     * is the only thing telling them apart.
     */
    void deleteEvent(EventInformation eventInfo, String reason, EventNotification notification, long loggedOnUserId, int notificationOption, boolean flag1, boolean flag, boolean sendNotification) throws BookingOutsideAvailabilityException;

    GenericListItem deleteGenericEmailTemplateTranslation(GenericEmailTemplateTranslation translation, boolean flag);

    void deleteInsurerCredit(InsurerCredit credit, User currentUser);

    void deleteInsurerMiscCredit(InsurerMiscCredit credit, User currentUser);

    void deleteInsurerPayment(InsurerPayment payment, Branch currentBranch);

    void deleteInsurerRefund(InsurerRefund insurerRefund);

    Object deleteLocationSpecificPricing(Saleable saleable, SaleableTripPricing pricing);

    void deleteMarketingCampaigns(List campaigns);

    void deleteReturnOrder(ReturnOrder returnOrder, User currentUser);

    void deleteSkippedMessage(SkippedMessage message);

    /**
     * Aids travel as a raw Collection together with the owner's id and the Account.
     */
    void deleteStockAids(long ownerId, Account account, Collection aids);

    void deleteStockOrder(StockOrder stockOrder);

    /**
     * The sub-account is an int while the trip and vendor ids are longs.
     */
    void deleteTripVendor(long tripId, long vendorId, int subAccountId);

    /**
     * Three long parameters in the order startDate, vendorId, endDate. Passing them in another
     * order compiles unnoticed.
     */
    void deleteTripVendorInsurer(long startDate, long vendorId, long endDate);

    void deleteUnreleasedUpdateItem(List items);

    /**
     * Takes the delivery date as java.util.Date, while other date parameters here use long,
     * String, Calendar or date4j DateTime.
     */
    void deliverClientAids(ClientOrderID orderId, Date deliveryDate, User user, Branch branch);

    void enableInteractiveSms(boolean enabled, String[] recipients, Map settings, long userId);

    long enterBankDeposit(BankDeposit deposit);

    /**
     * linkedId is a boxed Long, so it may be passed as null.
     */
    Object enterCredit(Credit credit, CreditReceiver creditReceiver, User currentUser, Long linkedId);

    Object enterInsurerPayment(long referenceId, InsurerPayment payment, List allocations);

    long enterManufacturerBill(ManufacturerBill bill, List items, List adjustments);

    long enterStockOrder(StockOrder order, User currentUser, ClientID id);

    void executeMarketingQuery(String query, MarketingCampaign campaign, List clients, Object queryContext);

    /**
     * The identifier parameter is typed Object, so any value compiles. The filters are a raw List.
     */
    Set findClient(String name, Object identifier, List filters);

    /**
     * Results are paged by offset and limit, and the trip ids are a raw List.
     */
    Object findDocumentsByWorkflowStatus(long workflowStatusId, List tripIds, int offset, int limit);

    Object generateAccountSynchronizationMessages();

    Object generateCustomerSynchronizationMessages();

    Object generateInitialSynchronizationMessages(boolean flag);

    Object generateItemSynchronizationMessages(boolean hearingClinic, boolean flag);

    Object generateManufacturerSynchronizationMessages();

    List getARTransactionsHistory(InsurerID insurerId, ARTransaction arTransaction);

    /**
     * Like most of the lookup methods here, returns Object, leaving the cast to the caller.
     */
    Object getAccountingTemplates();

    List getAllReferrerTypes();

    Object getAllStockOrdersByLocation(Trip location);

    Object getAppliedInsurerCreditsAndPayments(InsurerPayment insurerPayment);

    Object getBankDeposits(long clientId);

    /**
     * Identifies the client by a ClientID and returns a Client. getClientById below takes a raw
     * long and returns a TargetedClientInformation instead.
     */
    Client getClient(ClientID clientId);

    /**
     * Two overloads: one by ClientID, one by two raw long ids. Which is called depends on the
     * argument types.
     */
    Object getClientALDs(ClientID clientId);

    Object getClientALDs(long firstId, long secondId);

    List getClientAids(long clientId, boolean generalSettingFlag);

    TargetedClientInformation getClientById(long clientId, boolean fullDetails);

    Map getClientEventReferralData(long clientId, boolean includeInteractions);

    TargetedClientInformationSet getClientInformation(Branch branch);

    List getClientInsurancePolicies(long clientId);

    Object getClientInsurancePoliciesMap(long clientId, long insurerId);

    List getClientInteractionsByClientId(long clientId);

    Map getClientMarketingTabData(Client client, boolean includeDetails);

    List getClientOpenInvoices(long clientId);

    /**
     * Declares PersistenceDatabaseException, as does the ClientOrder overload. The hearing-aid and
     * client-aid overloads declare no checked exception. A bare null argument is ambiguous between
     * the ClientOrderID and ClientOrder overloads and does not compile without a cast.
     */
    ClientOrder getClientOrder(ClientOrderID orderId) throws PersistenceDatabaseException;

    ClientOrder getClientOrder(ClientOrder order) throws PersistenceDatabaseException;

    /**
     * Both trailing booleans are positional, includeInactive then flag, and the client-aid
     * overload uses the same order.
     */
    ClientOrder getClientOrder(HearingAidID hearingAidId, boolean includeInactive, boolean flag);

    ClientOrder getClientOrder(ClientAid aid, boolean includeInactive, boolean flag);

    Object getClientRecallByRecallId(String recallId);

    /**
     * Thirteen parameters. startRow and rowCount are boxed Integers and may be null. Six long ids
     * and filters sit among strings and ints, so argument order is the only guard against mixing
     * them up.
     */
    Object getClientRecallList(long clientId, Integer startRow, Integer rowCount, long providerId, long locationId, long recallTypeId, String searchText, String sortField, boolean includeCompleted, int searchInterval, int periodMonths, long recallStatusId, boolean hideBooked);

    Object getClientRecallTypeList();

    Object getClientRecallsByRecallId(List recallIds);

    List getClientReferralSourceHistory(Client client);

    /**
     * Two booleans come before the user: financingEnabled, then forceRefresh.
     */
    ClientSummaryInformation getClientSummaryInformationById(long id, boolean financingEnabled, boolean forceRefresh, User user);

    List getClientTransactionHistory(long clientId, int offset, int limit);

    Object getClientTypeGroupings();

    /**
     * The ids travel as a raw Set; the result is a raw List.
     */
    List getClientsById(Set clientIds);

    Set getClientsByTrip(long tripId);

    /**
     * Its first parameter is an int, unlike the long tripId taken by getClientsByTrip.
     */
    Set getConsolidatedClientsByTrip(int l, boolean includeInactive);

    Object getDiscountReasons();

    Object getDocumentCategories();

    Object getDocumentWorkflowStatuses();

    /**
     * Three single-argument overloads, by HearingAidID, ClientOrderID and ClientAid. A bare null
     * argument matches all three and is rejected as ambiguous when compiling.
     */
    ClientOrder getDraftClientOrder(HearingAidID hearingAidId);

    ClientOrder getDraftClientOrder(ClientOrderID orderId);

    ClientOrder getDraftClientOrder(ClientAid aid);

    GlobalSettings getGlobalSettings();

    Object getInsurerCredit(InsurerID insurerId, long creditId);

    Object getInsurerMiscCredit(InsurerID insurerId, long creditId);

    List getInsurerOpenInvoices(InsurerID insurerId);

    Object getInsurerPayment(InsurerID insurerId, long paymentId);

    Object getInsurerRefund(InsurerID insurerId, long refundId);

    /**
     * Takes an InsurerID, an account id, a start index, raw filters, an includeClosed flag and a
     * maximum count, in that order.
     */
    Object getInsurerTransactionHistory(InsurerID insurerId, long accountId, int startIndex, List filters, boolean includeClosed, int maxResults);

    Object getJournalEntryTypes();

    /**
     * The list is chosen by an int list type, so any int compiles.
     */
    GenericListItemSet getListItems(int listType);

    List getLoanedStockAidsByClient(long clientId);

    Object getLoggedOnUsers();

    ManufacturerRepairPricing getManufacturerRepairPricing(long manufvendorId, long repairTypeId);

    List getMarketingCampaigns(boolean flag);

    Object getNoteTypes();

    Object getOrderByIdOrSerialNo(String orderIdentifier);

    Object getPendingInsurerPayments(InsurerID insurerId);

    Object getPhysicianTypes();

    List getPotentialDuplicatesFull(TargetedClientInformation ci);

    Object getPricingUpdateList();

    Object getRecallTypes();

    RepairType getRepairTypeByDescription(String description);

    Object getRepairTypes();

    ReturnOrder getReturnOrder(ReturnOrderID orderId);

    Object getRoles();

    Object getSingleClientRecallList(long recallId);

    Object getSmsConversationToolbarNotifications();

    Object getStockAidsByLocation(Trip location);

    StockAid getStockAidById(long stockAidId);

    StockOrder getStockOrderById(Long orderId);

    Object getStockOrdersByLocation(Trip location);

    WSIBClaim getSubmittedClaim(InsurerID insurerId, long claimId);

    Object getSubmittedClaims(InsurerID insurerId);

    Object getTripMonthlyInventoryReportByDate(long locationId, long startDate, long endDate, boolean includeClosed);

    Object getUnappliedClientCredits(long clientId, boolean includeAll);

    Object getUnappliedClientMiscCredits(long clientId);

    /**
     * The parameter is named clientNumber here and in the payment-method variant below, though it
     * is a long like the clientId of the neighbouring methods.
     */
    Object getUnappliedClientPayments(long clientNumber);

    Object getUnappliedClientPaymentsByPaymentMethodId(long clientNumber, long paymentMethodId);

    Object getUnappliedInsurerCredits(InsurerID insurerId);

    Object getUnappliedInsurerCreditsPayments(InsurerID insurerId, boolean includePayments);

    Object getUnappliedReturnOrders(long clientId, boolean includeSettled);

    /**
     * Each of the three unbilled-by-manufacturer lookups takes the manufacturer id, then the
     * location id, then a Date. Mixing the first two compiles unnoticed.
     */
    Object getUnbilledCustomOrdersByLocationByManufacturer(long manufacturerId, long locationId, Date trackInventoryReceivedAfterDate);

    Object getUnbilledInvoices(InsurerID insurerId);

    Object getUnbilledRepairOrdersByLocationByManufacturer(long manufacturerId, long locationId, Date trackInventoryReceivedAfterDate);

    Object getUnbilledStockAidsByLocationByManufacturer(long manufacturerId, long locationId, Date trackInventoryReceivedAfterDate);

    Object getUndepositedPayments(long accountId);

    Object getUnpaidInsurerInvoices(InsurerID insurerId, long accountId);

    Object getUnreleasedUpdate();

    Object getUserPhoto(long userId);

    Object getUsers();

    long insertClientAudiologyStatus(ClientAudiologyStatus status);

    void insertFinancingPayment(FinancingPayment payment, long branchId);

    void insertFinancingRefund(FinancingRefund refund, long branchId);

    void insertFinancingSession(FinancingSession financingSession, long branchId);

    void insertInsurerMiscCreditOrderApplication(InsurerMiscCredit credit, List orders);

    void insertOrUpdateSmsConversationMessageDraft(int conversationId, String messageText, String recipient, int draftType);

    void insertQuickScreenRequest(long clientInformationId, String referenceId);

    Object insertSmsConversation(SmsConversation conversation);

    /**
     * Returns nothing, so a caller learns the outcome only from whether
     * BillingConfirmationRequiredException is thrown.
     */
    void isOrderDeliveredAndAidModified(ClientAid aid) throws BillingConfirmationRequiredException;

    /**
     * Refusals come back as the checked RefundDeclinedException. The refund reference, account id
     * and authorization reference are all Strings in a row, so their order matters.
     */
    Object issueRefund(CreditReceiver receiver, Refund refund, String reference, String accountId, User currentUser, String authorizationRef, FinancingRefund financingRefund, boolean flag) throws RefundDeclinedException;

    /**
     * Notes to link and to unlink are passed as two raw Lists, in that order.
     */
    Object linkOrUnlinkJournalNote(ClientID clientId, long eventId, long recurringEventId, List linkList, List unlinkList, ClientJournalEntry journalEntry, long userId, String text);

    Object linkOrUnlinkJournalNoteToEvent(EventInformation eventInformation, ClientID clientId, List linkedNotes, List unlinkedNotes, ClientJournalEntry journalEntry, long userId, String firstLine);

    void mapQBODesktopAccountingIds(long userId, String generalSetting);

    void mergeDuplicateClients(long targetClientId, Client duplicateClient, long userId);

    /**
     * Declares the same two exceptions as createAvailability, and takes the modify scope as free
     * text, as deleteAvailability takes its delete scope.
     */
    void modifyAvailability(SchedulingAvailability availability, String modifyScope, boolean notifyAttendees) throws BookingOutsideAvailabilityException, DoubleBookingAvailabilityException;

    void modifyDeletedEventNotes(long eventId, String notes, long loggedOnUserId);

    /**
     * Fourteen parameters. providerId is a boxed Integer and may be null, and bookingState is a
     * String. The two trailing Maps repeat createEvent's forms contexts in the same order.
     */
    void modifyEvent(EventInformation eventInfo, String modifyReason, boolean sendReminder, EventNotification eventNotification, long loggedOnUserId, int slotIndex, boolean emailEnabled, boolean smsEnabled, Integer providerId, FormsRequest formsRequest, List resourceList, String bookingState, Map formsObjectContext, Map formsSignerObjectContext) throws BookingOutsideAvailabilityException, DoubleBookingException;

    void modifyEventProviderBulk(Set eventIds, long providerId, long locationId, boolean overrideFlag);

    /**
     * Bulk and single payment processing both return a RequestPaymentResponse, so the outcome is
     * read from that object, not from an exception.
     */
    RequestPaymentResponse processBulkClaimPayments(List payments, long userId, CardDetails cardDetails, String note);

    RequestPaymentResponse processPayment(Client client, ClientOrder order, Payment payment, long userId, CardDetails cardDetails, String gatewayReference);

    void reactivateRecalls(List recalls);

    void reassignRecalls(List recalls, long userId);

    void receiveClientAids(Client client, String startDate, String endDate, long startId, long endId, Collection aids, User currentUser, boolean includeAll);

    void receiveClientAidsWithBill(ManufacturerBill bill, Collection aids, Branch currentBranch, boolean flag);

    Object receiveClientPayment(Client client, ClientOrder order, ClientPayment payment, long userId, FinancingPayment financingPayment);

    void receiveStockAids(long stockOrderId, long locationId, Collection aids, User currentUser, boolean markReceived);

    void receiveStockAidsWithBill(ManufacturerBill manufacturerBill, Collection aids, User currentUser);

    void receiveStockOrder(StockOrder stockOrder, Collection aids, User currentUser);

    void receiveStockOrderWithBill(StockOrder stockOrder, Collection aids, ManufacturerBill manufacturerBill, User currentUser);

    Object releasePricingUpdate(PricingUpdate update, boolean flag);

    Object reopenMonthlyInventoryReport(long reportId);

    /**
     * Templates and signers are raw Lists, followed by the values and signer values Maps in the
     * same order createFormsRequest uses.
     */
    void resendFormsRequest(FormsRequest request, List templates, List signers, Map values, Map signerValues, long userId);

    void restoreDeletedEvent(EventInformation e, long userId);

    void resubmitClaim(WSIBClaim claim, InsurerID insurerId);

    /**
     * Takes an int mode and two ids: fromId is a primitive long, while toId is a boxed Long that
     * may be null.
     */
    Map retrieveARTransactionAndHistory(int mode, long fromId, Long toId, Insurer insurer);

    Object retrieveAudiometers();

    Object retrieveAutomatedMarketingCampaigns(String name, Integer filterId);

    /**
     * The range is given as two Calendars, and location ids as a raw Collection.
     */
    Set retrieveAvailabilities(Calendar startDate, Calendar endDate, Collection locationIds);

    Map retrieveCareCreditSettings();

    Object retrieveClientAudiologyHistory(ClientID clientId);

    Object retrieveClientJournalEntries(ClientID clientId, boolean includeArchived1, boolean includeNotes, boolean includeArchived);

    /**
     * Photo content travels as a whole byte array in both directions; updateClientPhoto takes the
     * same form.
     */
    byte[] retrieveClientPhoto(long clientId);

    List retrieveClientsByPhoneNumber(List phoneNumbers);

    Set retrieveClinicDictionary();

    Object retrieveConflictingEventsByUserId(long userId, List excludedEventIds);

    Object retrieveDeletedDocuments(List documents, int offset, int limit);

    /**
     * Declares PersistenceDatabaseException, which the caller must handle.
     */
    PatientDocument retrieveDocumentByRepositoryId(String repositoryId, boolean flag) throws PersistenceDatabaseException;

    /**
     * Declares GenericDocumentException. The list overload below takes a folder and repository ids
     * and declares no checked exception.
     */
    byte[] retrieveDocumentContent(GenericDocument document, String username) throws GenericDocumentException;

    List retrieveDocumentContent(ClinicDocumentFolder folder, List repositoryIds, Long clientId, String username);

    Object retrieveDocumentStorageDetails();

    Object retrieveEmailHeaderFooterTemplateById(long templateId);

    Object retrieveEmailHeaderFooterTemplates();

    Object retrieveEmailTemplateById(long templateId);

    Object retrieveEmailTemplateHTML(long branchId, long templateId, long languageId, boolean fallbackToDefault);

    EventInformation retrieveEvent(long instanceId, long seriesId);

    Collection retrieveEventHistory(long eventId, long entryId);

    Object retrieveEventToolbarNotifications(long clinicId);

    /**
     * User ids are a raw Collection while location ids must be a Set. The two booleans,
     * includeInactive and includeDetails, sit between them.
     */
    Set retrieveEvents(Calendar startDate, Calendar endDate, Collection userIds, boolean includeInactive, boolean includeDetails, Set locationIds);

    FormsRequest retrieveFormsRequest(long branchId, long formsRequestId);

    List retrieveFormsRequestHistory(long branchId, long formsRequestId);

    Set retrieveFormsRequestTablets();

    Object retrieveFormsRequests(Object formsRequestCriteria);

    Object retrieveGenericEmailTemplateTranslation(long branchId, long templateId, long languageId, boolean includeInactive);

    Object retrieveHTMLForms();

    Object retrieveInClinicEvents(Calendar date, int locationId);

    Object retrieveLinkedJournalNotes(Long entityId, Long linkedId, boolean includeInactive);

    Object retrieveLogos();

    Object retrieveManufacturers();

    Object retrieveMarketingCampaignClients(long campaignId, int campaignType, boolean activeOnly);

    Object retrieveMarketingCampaignTargetingCriteriaByCampaignId(long campaignId);

    Object retrieveMarketingCampaignTemplates();

    Object retrieveMarketingCampaigns(boolean activeOnly, Integer limit);

    Object retrieveMarketingEmailTemplates();

    List retrieveMergeTemplates(Long categoryId, String templateName);

    List retrieveMostRecentFormsRequestForms(long branchId, long targetClientId);

    Object retrieveOutboundFaxes(long ownerId, boolean includeSent, int offset, int limit);

    Object retrievePatientDocuments(long patientId, boolean includeArchived);

    Object retrievePaymentMethods();

    Object retrievePhysiciansByType(long physicianTypeId);

    Map retrieveQuickBooksConfigSettings();

    Object retrieveRecallStatuses();

    /**
     * tripId is a boxed Long and may be null. The result is a plain String.
     */
    String retrieveRedisHashValue(String hashKey, String itemKey, String fieldName, Long tripId);

    Object retrieveRedisItemsByHash(String hashKey, String pattern);

    Object retrieveRepairReasons();

    Object retrieveReturnOrderByClientAidId(HearingAidID hearingAidId);

    Object retrieveRevenueGroups();

    Object retrieveSchedulingConfiguration();

    Object retrieveSchedulingEventTypes();

    Object retrieveSchedulingResourceTypes();

    Object retrieveSchedulingResources();

    Object retrieveSendingEmails();

    Object retrieveServicePlans();

    Object retrieveSkippedMessages(String text);

    Object retrieveSmsConversations(Long clientId, int userId);

    Object retrieveSmsSendingNumberUsage();

    Object retrieveSmsSendingNumbers();

    Object retrieveSynchronizationMessages(String text, boolean hearingClinic, boolean flag);

    Object retrieveTextSnippetCategories(boolean activeOnly);

    Object retrieveTextSnippets(long categoryId);

    Object retrieveThirdPartyEmails();

    List retrieveToolbarNotificationAutomatedCampaigns();

    FormsRequestNotification retrieveToolbarNotificationFormsRequests(long lastCheckTime);

    List retrieveToolbarNotificationPricingUpdates();

    RecallNotification retrieveToolbarNotificationRecalls(long userId, long lastCheckTime);

    Object retrieveTransactionSynchronizationList(boolean forceRefresh, boolean flag);

    Object retrieveUnappliedFinancingPayments(long clientId);

    Object retrieveUnappliedFinancingRefunds(long clientId);

    Object retrieveUndeliveredOrders();

    Object retrieveVideoConferencePlatforms();

    void returnLoanersToStock(List stockAids, long tripId, long clientId, User currentUser);

    void returnUndeliveredOrderToStock(Client client, Trip trip, List returns, User currentUser, Timestamp timestamp);

    /**
     * Overloaded with a four-argument version. This one's middle parameter, parseInt, is an int,
     * whereas the other takes a String and a Calendar.
     */
    Set searchEvents(Set locationIds, int parseInt, int searchMode);

    Set searchEvents(Set locationIds, String searchText, Calendar searchDate, int searchMode);

    Set searchPastEvents(Set userCalendars, long clientId, int searchDays);

    Object sendAutomatedCampaignToEmailRecipients(MarketingCampaign campaign, String subject, String body, Object emailConfig);

    /**
     * Returns a MarketingCampaign. templateId is a boxed Long, and the email config is typed
     * Object.
     */
    MarketingCampaign sendCampaignToEmailRecipients(MarketingCampaign campaign, String subject, String content, Long templateId, Object emailConfig, List recipients);

    void sendDocumentByEmail(SendEmailMessageRequest emailRequest, ClientID clientId, SendingEmail emailSender, String message);

    void sendEmailAndSMSNotification(EventInformation eventInformation, int notificationType, boolean flag1, boolean flag);

    void sendEmailNotification(EventInformation eventInformation, int notificationType, boolean flag1, boolean flag);

    void sendNotificationResponse(EventNotificationResponse response);

    Object sendOticonMapAutomatedCampaignToEmailRecipients(MarketingCampaign campaign, String subject, Object emailConfig);

    void sendSMSNotification(EventInformation eventInformation, int notificationType, boolean flag1, boolean flag);

    Object sendSmsMessage(SmsConversationMessage message, SmsConversation conversation, boolean firstToGuest);

    /**
     * Two Strings, then order and trip ids, a flag, and two Object configs. The configs' types are
     * not fixed by the signature.
     */
    void sendTestEmail(String fromAddress, String toAddress, long orderId, long tripId, boolean forAutomatedCampaign, Object testEmailConfig, Object emailConfig);

    void sendVideoConferenceInstructions(List emailAddresses, List phoneNumbers, Trip trip, TargetedClientInformation clientInformation, VideoConferenceSession videoSession);

    /**
     * The signature arrives as a byte array. expiry is a boxed Long and may be null.
     */
    Object signOnTablet(byte[] signature, long tabletId, String tabletName, long clientId, long appointmentId, Long expiry, long userId);

    UUID startHeidiHealthSession(HeidiHealthClientJournalEntry journalEntry);

    void storeAndSendOutboundFax(SendFaxRequest sendFaxRequest);

    void storePatientDocument(PatientDocument document, String username);

    void submitClaims(InsurerID insurerId, List claims);

    void undeletePatientDocuments(List documentIds, long userId);

    /**
     * Declares AidStateChangeException. It has the same parameter shape as unreceiveClientAid: an
     * int, a transition, the client and user id wrappers, then an int editSequence.
     */
    void undeliverClientAid(ClientAid aid, int index, AidStateTransition transition, ClientID clientId, UserID userId, int editSequence) throws AidStateChangeException;

    /**
     * Also declares AidStateChangeException, but takes a ClientID and a User instead of the id
     * wrappers.
     */
    void undoReturnedClientAid(ClientID clientId, ClientAid aid, User currentUser) throws AidStateChangeException;

    void unreceiveClientAid(ClientAid aid, int value, AidStateTransition transition, ClientID clientId, UserID userId, int editSequence) throws AidStateChangeException;

    void updateAccountingTemplate(AccountingTemplate template);

    void updateAutomatedMarketingCampaigns(List campaigns, User currentUser);

    void updateBundle(Bundle bundle);

    void updateCareCreditClientPayment(ClientPayment payment);

    /**
     * The only checked exception this settings update declares is
     * FinancingDuplicateMerchantIDException.
     */
    void updateCareCreditSettings(Map settings, long userId) throws FinancingDuplicateMerchantIDException;

    void updateClientALD(ClientALD clientALD, long newValue);

    void updateClientALDState(ClientALD clientALD, int state);

    void updateClientAudiologyStatus(ClientAudiologyStatus status, long userId);

    /**
     * replaceExisting and note follow the user; the result is typed Object.
     */
    Object updateClientGroups(ClientID clientId, Set groups, User currentUser, boolean replaceExisting, String note);

    void updateClientMiscCredit(ClientMiscCredit credit, List credits);

    void updateClientNote(long clientId, String note, Long noteId);

    void updateClientOpeningBalance(TargetedClientInformation information);

    void updateClientPaymentDetails(ClientPayment payment, String note, List entries, User currentUser, long sequence);

    void updateClientPhoto(long clientId, byte[] photo);

    void updateClientPhysicianInformation(Client client, User currentUser);

    void updateClientRecalls(List recalls, long userId);

    long updateClientReferralSourceHistory(ClientReferralSourceHistory history);

    void updateClientTypeGrouping(ClientTypeGrouping clientTypeGrouping);

    Object updateClientTypeGroups(ClientID clientId, User currentUser, Set typeGroups, String source);

    void updateDiscountReason(DiscountReason discountReason);

    /**
     * version is an int and createNewVersion a boolean; the content is passed as a whole byte
     * array.
     */
    void updateDocumentContent(GenericDocument document, byte[] content, int version, String username, boolean createNewVersion);

    void updateDocumentWorkflowStatus(DocumentWorkflowStatus status);

    void updateDraftClientAidDetails(ClientAid aid);

    void updateDraftNewAidOrderPrescriberIdDeliveredById(ClientOrder order);

    /**
     * userId is a boxed Long and may be null, unlike the primitive user ids used elsewhere.
     */
    void updateEventNeedsReschedulingFlag(EventInformation ei, boolean needsRescheduling, Long userId);

    /**
     * statusReasonId and locationId are boxed and may be null. The status itself is a plain int.
     */
    void updateEventStatus(long eventId, long entryId, String text, int status, Long statusReasonId, Integer locationId, EventNotification eventNotification, boolean notifyAttendees);

    void updateFaxArchivedStatus(List documents, long userId, boolean archived);

    void updateFormsRequestFormStateWithClient(FormsRequestForm form, FormsRequestFormState state, long userId, TargetedClientInformation targetInfo);

    void updateFormsRequestState(long branchId, long formsRequestId, FormsRequestState state, long userId, TargetedClientInformation targetInfo);

    GenericListItem updateGenericListItem(GenericListItem item, GenericListItem updatedItem);

    void updateGroupOrCampaignClients(GenericListItem item, Set clients);

    long updateHTMLForm(HTMLForm form, long userId);

    Object updateHearingAidModelOptions(HearingAidModel model);

    void updateHeidiHealthSettings(Map settings);

    ClientOrder updateImportedClientOrder(ClientOrder order, Map importData);

    void updateInsurerMiscCredit(InsurerMiscCredit credit, List credits);

    void updateInsurerOpeningBalance(Insurer insurer);

    void updateInsurerOrderAuthorizationNo(List orders);

    void updateInsurerOrderNotes(long orderId, InsurerID insurerId, String notes);

    /**
     * Takes a date4j DateTime, not a Date or a long.
     */
    void updateInsurerOrderSubmittedDate(long orderId, InsurerID insurerId, DateTime submittedDate);

    void updateInsurerPaymentDetails(InsurerPayment payment, List entries, Trip currentLocation);

    void updateInsurerReturnOrderApplications(InsurerID insurerId, ReturnOrder returnOrder, List applications, List unappliedApplications);

    void updateJournalEntryType(ClientJournalEntryType journalEntryType);

    void updateLoanedStockAidDetails(StockAid stockAid);

    Object updateLocationSpecificPricing(Saleable saleable, SaleableTripPricing pricing);

    void updateManualEntryStatus(List entries, long userId, boolean approved, boolean posted);

    void updateManufacturer(Manufacturer manufacturer);

    void updateManufacturerRepairPricing(Repair repair, boolean flag);

    void updateMarketingCampaignTemplate(MarketingCampaignTemplate template);

    void updateMarketingCampaignsAsSent(List campaigns, List recipients, User currentUser);

    /**
     * Identifies the template by name, not by id. The active and force flags are adjacent
     * booleans.
     */
    void updateMergeTemplateActiveStatus(String templateName, boolean active, boolean force, long userId);

    /**
     * parentId is a boxed Long and may be null; the result is a String.
     */
    String updateMergeTemplateProperties(MergeTemplate template, Long parentId, long userId);

    void updateNewAidOrderPrescriberIdDeliveredById(ClientOrder order);

    void updateNoahImportSettings(HearingLossType hearingLossType, AudiogramShape audiogramShape, long userId);

    void updateNoteType(NoteType noteType);

    void updateOnlineBookingDetails(long eventId, long clientId, int resourceId, boolean onlineBooking, String meetingUrl, Long providerId, VideoConferenceSession videoSession, List attendees, boolean notify);

    void updateOnlineBookingSettings(Map changedEntities, SendingEmail sendingEmail, String bookingUrl, String dbLocale);

    void updatePatientDocumentLockStatus(PatientDocument document, boolean locked, String username);

    void updatePatientDocumentProperties(PatientDocument document, String username);

    void updatePatientDocumentWorkflowStatus(List documents, long workflowStatusId, String username);

    void updatePhysicianType(PhysicianType physicianType);

    void updatePricingUpdateStatus(List updates, int status);

    void updatePureToneAverageFrequencies(Set frequencies, long userId);

    void updateQuickBooksConfigSettings(Map settings);

    /**
     * Declares PersistenceDatabaseException, the same checked exception as some of the order and
     * document lookups.
     */
    void updateQuickScreenRequest(QuickScreenResult q) throws PersistenceDatabaseException;

    void updateRecallType(RecallType recallType);

    void updateRedisItemsByHash(String hashKey, String itemKey, Map values);

    void updateRepairType(RepairType repairType);

    Object updateReturnOrder(ReturnOrder returnOrder, User currentUser, Set changes);

    void updateReturnOrderApplications(ReturnOrder returnOrder, List applications, List unappliedApplications);

    /**
     * Declares DeactivateRoleException, which the caller has to handle.
     */
    void updateRole(Role role) throws DeactivateRoleException;

    Set updateSchedulingEventTypes(Set eventTypes);

    void updateSchedulingStartEndTimeRange(SchedulingLocation schedulingLocation);

    void updateServicePlan(ServicePlan plan);

    /**
     * Three primitive booleans are followed by a boxed Boolean, clinicFlag, which may be null, and
     * by a boxed Integer journalId.
     */
    Object updateSmsConversation(SmsConversation conversation, boolean answered, boolean draft, boolean resolved, Boolean clinicFlag, ClientJournalEntry journalEntry, Integer journalId);

    /**
     * Price and cost are both BigDecimal and adjacent, so swapping them compiles unnoticed.
     */
    void updateStockAidDetails(StockAid stockAid, Account account, BigDecimal price, BigDecimal cost);

    void updateStockAidsLoanedDetails(List loanedAids, User currentUser, Date afterDate);

    void updateStockAidsLocation(List stockAids, long locationId, User currentUser);

    void updateStockAidsSentToLocation(List stockAids, long tripId, User currentUser, String notes);

    /**
     * The action is an int, and notes is a free String, as in updateStockAidsSentToLocation.
     */
    void updateStockAidsState(List stockAids, int actionType, User currentUser, String notes);

    void updateSyncRequested(long primaryId, long secondaryId, Long optionalId, long userId, String description, boolean requested);

    void updateTripPaymentMethodPaymentServiceSettings(List trips, List paymentMethods);

    void updateTripSmsConfiguration(Trip trip, Long smsSendingNumberId, long parentTripId);

    /**
     * Returns a boxed Integer. subAccountId is also a boxed Integer and may be null.
     */
    Integer updateTripVendor(ClinicVendorInformationDTO dto, String accountNumber, String billToAccountNumber, long tripId, Integer subAccountId);

    /**
     * coverageLimit is a boxed Integer and may be null. The dates are longs, in the order start
     * then end.
     */
    void updateTripVendorInsurer(TripVendorInsurer insurer, String name, long startDate, long endDate, Integer coverageLimit);

    void updateUser(User user, boolean notify);

    /**
     * Both the old and new password are passed as Strings, along with the username.
     */
    void updateUserPassword(String username, String oldPassword, String newPassword);

    void updateUserPhoto(long userId, byte[] photo);

    void updateUserSignature(long userId, byte[] signature);

    /**
     * Documents travel in a concrete HashMap, as the maps of createSmsSendingNumber do.
     */
    void uploadHostedNumberOrderDocuments(String orderId, HashMap documents, SmsSendingNumber smsSendingNumber);

    /**
     * The third argument is typed Object, so the signature does not fix what it carries.
     */
    void voidClientOrder(ClientOrder order, User currentUser, Object value);
}
