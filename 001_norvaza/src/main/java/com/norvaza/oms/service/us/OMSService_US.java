/*
 * Declares the United States claim, clearinghouse, code-table and claim payment operations on top
 * of OMSService, so one proxy serves both sets of calls once it is cast. Every retrieve method
 * except retrievePrepareClaimDetails returns a bare Object, which the caller must cast. The four
 * createOrUpdate methods return a boxed Long. Most writes that change claims or payments take the
 * acting user's id as a primitive long rather than a User object.
 */
package com.norvaza.oms.service.us;

import com.norvaza.oms.common.accounting.ClientARJournalEntry;
import com.norvaza.oms.common.client.ClientID;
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
import com.norvaza.oms.service.OMSService;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * The United States services: claims, clearinghouses, ICD codes and card payments of claims. The
 * US controller casts its {@link OMSService} proxy to this interface.
 */
public interface OMSService_US extends OMSService
{

    void clearPendingInsuranceClaim(InsuranceClaim pendingClaim, long userId);

    Object createInsuranceClaim(long clientId, ClientOrder_US clientOrder, String reportFileName, InsuranceClaim claim,
        boolean flagAsSubmitted, long userId);

    void createInsuranceClawback(ClientPayment_US payment, ClientARJournalEntry journalEntry, BigDecimal amount, long userId);

    Long createOrUpdateHCFAFieldOverride(HCFAFieldOverride override);

    Long createOrUpdateHCPCSModifier(HCPCSModifier modifier);

    Long createOrUpdateICDCode(ICDCode icdCode);

    Long createOrUpdateInsuranceClaimStatus(InsuranceClaimStatus insuranceClaimStatus);

    void deleteHCFAFieldOverride(long entryId);

    Object receiveInsurerClaimPayments(List<ClientPayment_US> insurerPayments, boolean addDifference, long userId);

    Object reopenInsuranceClaim(long claimId, long userId);

    Object retrieveClearinghouses();

    Object retrieveClientOpenInvoices(long clientId);

    Object retrieveClientPaymentMethod(long paymentMethodId);

    Object retrieveHCFAFieldOverrides();

    Object retrieveHCPCSModifiers();

    Object retrieveICDCodes();

    Object retrieveInsuranceClaimStateChanges(List<InsuranceClaim> insuranceClaims);

    Object retrieveInsuranceClaimStatuses();

    /**
     * All five filters are primitives, so a caller cannot pass null and has to supply a value for
     * each one.
     */
    Object retrievePendingInsuranceClaims(int branchId, int listSize, long tripId, long insuranceClaimStatusId, long insurerId);

    /**
     * Returns a raw Map, the one retrieve method here not typed as Object.
     */
    Map retrievePrepareClaimDetails(InsuranceClaim claim, ClientID clientId);

    Object retrieveProviderTrips(long userId);

    /**
     * Unlike the retrievePendingInsuranceClaims filters, clientId, branchId and listSize are boxed
     * and may be null, while the trip, status and insurer ids stay primitive.
     */
    Object retrieveSubmittedInsuranceClaims(Long clientId, Integer branchId, Integer listSize, long tripId,
        long insuranceClaimStatusId, long insurerId, boolean recursive);

    void updateClearinghouse(Clearinghouse clearinghouse);

    /**
     * The replace flag is passed together with the whole claim object, as it also is for
     * updateInsuranceClaimInsurerClaim.
     */
    void updateInsuranceClaim(InsuranceClaim insuranceClaim, boolean replace, long userId);

    void updateInsuranceClaimInsurerClaim(InsuranceClaimInsurerClaim insurerClaim, boolean replace, long userId);

    void updateInsuranceClaimRepositoryId(long claimId, String repositoryId);

    void updateProviderTrips(long userId, List<ProviderTrip> providerTrips);
}
