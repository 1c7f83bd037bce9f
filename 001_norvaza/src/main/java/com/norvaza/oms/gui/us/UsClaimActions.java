/*
 * Declares the US claim operations on top of MainWindowActions. Each reports through a
 * ResultCallback except openClientReport, which takes none. Every method returns void except
 * validatePayments, which returns a boolean and also takes a callback. Several carry the same
 * values as the constructors of this package's background tasks, though not always in the same
 * order.
 */
package com.norvaza.oms.gui.us;

import com.norvaza.oms.common.accounting.ClientARJournalEntry;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.clientreporting.ReportTemplate;
import com.norvaza.oms.common.reporting.Report;
import com.norvaza.oms.common.document.GenericDocument;
import com.norvaza.oms.common.us.Clearinghouse;
import com.norvaza.oms.common.us.HCFAFieldOverride;
import com.norvaza.oms.common.us.HCPCSModifier;
import com.norvaza.oms.common.us.ICDCode;
import com.norvaza.oms.common.us.accounting.ClientPayment_US;
import com.norvaza.oms.common.us.claim.InsuranceClaim;
import com.norvaza.oms.common.us.claim.InsuranceClaimInsurerClaim;
import com.norvaza.oms.common.us.claim.InsuranceClaimStatus;
import com.norvaza.oms.common.us.order.ClientOrder_US;
import com.norvaza.oms.common.us.user.ProviderTrip;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.service.payment.CardDetails;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * The US claim actions of the main window: insurance claims, their statuses and state changes,
 * HCFA forms and field overrides, ICD codes, HCPCS modifiers, clearinghouses and provider trips.
 * GUIController_US implements it; screens reach it by casting their controller.
 */
public interface UsClaimActions extends MainWindowActions {

    void applyPayment(ClientPayment_US originalPayment, ClientARJournalEntry insuranceClaimPaymentJournalEntry, BigDecimal paymentAmount, long payerIDKey, ResultCallback callback);

    void clearPendingInsuranceClaim(InsuranceClaim pendingClaim, ResultCallback updatePendingInsuranceClaimCallback);

    /**
     * The callback comes first here, while most other methods put it last;
     * receiveBulkInsurerClaimPayments and the recursive loadSubmittedInsuranceClaims overload put
     * boolean flags after it.
     */
    void chargeCardPayments(ResultCallback resultCallback, List<ClientPayment_US> payments, CardDetails cardDetails, String idempotencyKey);

    /**
     * Carries the values ReportLoader's constructor takes, apart from the controller, in a
     * different order: the report file name follows the order, and the callback comes last.
     */
    void createClaim(Client client, ClientOrder_US clientOrder, String reportFileName, InsuranceClaim claim, boolean flagAsSubmitted, ResultCallback createClaimCallback);

    /**
     * The entry id is a primitive long, while the save task writes a Long back onto the override,
     * so passing a null id from an unsaved override would throw NullPointerException on unboxing.
     */
    void deleteHcfaFieldOverride(long entryId, ResultCallback callback);

    void generatePreparedClaimReport(ReportTemplate template, InsuranceClaim insuranceClaim, ClientID clientID, ResultCallback callback);

    void loadClaimsForTransaction(Long transactionId, ResultCallback callback);

    /**
     * Takes the same list type that InsuranceClaimStateChangesLoadTask passes whole to the
     * service.
     */
    void loadClaimStateChanges(List<InsuranceClaim> insuranceClaims, ResultCallback retrieveInsuranceClaimStateChangesCallback);

    void loadClientOpenInvoices(Long clientId, ResultCallback loadClientOpenInvoicesCallback);

    void loadHcfaFieldOverrides(ResultCallback callback);

    /**
     * Having no callback, this method gives the caller no success or failure notice through one.
     */
    void openClientReport(ClientID clientID, Report report);

    void loadHcpcsModifiers(ResultCallback resultCallback);

    void loadIcdCodes(ResultCallback loadIcdCodesCallback);

    void loadInsuranceClaimStatuses(ResultCallback loadInsuranceClaimStatusesCallback);

    /**
     * The filters match PendingInsuranceClaimsLoadTask's constructor in type and order; as
     * primitives, none of them can be null.
     */
    void loadPendingInsuranceClaims(int branchId, int listSize, long tripId, long insuranceClaimStatusId, long insurerId, ResultCallback retrievePendingInsuranceClaimsCallback);

    void loadProviderTrip(User user, ResultCallback resultCallback);

    void loadSubmittedInsuranceClaims(Long clientId, Integer branchId, Integer listSize, long tripId, long insuranceClaimStatusId, long insurerId, ResultCallback loadSubmittedInsuranceClaimCallback);

    /**
     * clientId, branchId and listSize are boxed and may be null, unlike the three long filters;
     * recursive comes after the callback here but before it in the task's constructor.
     */
    void loadSubmittedInsuranceClaims(Long clientId, Integer branchId, Integer listSize, long tripId, long insuranceClaimStatusId, long insurerId, ResultCallback loadSubmittedInsuranceClaimCallback, boolean recursive);

    /**
     * oneShotPrint and reprintClaim are adjacent booleans, so swapped arguments still compile.
     */
    void printClaimReport(ReportTemplate template, InsuranceClaim insuranceClaim, ClientID clientID, boolean oneShotPrint, boolean reprintClaim, ResultCallback callback);

    /**
     * addDifference and printReceipt likewise sit side by side after the callback.
     */
    void receiveBulkInsurerClaimPayments(List<ClientPayment_US> insurerPayments, ResultCallback receiveInsurerClaimPaymentCallback, boolean addDifference, boolean printReceipt);

    /**
     * Because the Map is raw, the report parameters' keys and values are not type-checked at
     * compile time.
     */
    void runReport(ReportTemplate template, Map reportParameterMap, ResultCallback resultCallback);

    void saveClearinghouse(Clearinghouse clearinghouse, ResultCallback saveClearinghouseCallback);

    void saveDocument(long claimId, GenericDocument document, ResultCallback resultCallback);

    void saveHcfaFieldOverride(HCFAFieldOverride override, ResultCallback callback);

    void saveHcpcsModifier(HCPCSModifier modifier, ResultCallback resultCallback);

    void saveIcdCode(ICDCode icdCode, ResultCallback saveIcdCodeCallback);

    void saveInsuranceClaimStatus(InsuranceClaimStatus insuranceClaimStatus, ResultCallback saveInsuranceClaimStatusCallback);

    void updateClaimDetails(InsuranceClaim insuranceClaim, boolean replace, ResultCallback updateClaimInfoCallback);

    void updateInsurerClaimDetails(InsuranceClaimInsurerClaim insuranceClaimInsurerClaim, boolean replace, ResultCallback updateClaimInfoCallback);

    void updateProviderTrips(User user, List<ProviderTrip> providerTrips, ResultCallback resultCallback);

    boolean validatePayments(List<ClientPayment_US> payments, ResultCallback resultCallback);
}
