package com.norvaza.oms.service.us;

import com.norvaza.oms.common.accounting.ClientARJournalEntry;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.us.Clearinghouse;
import com.norvaza.oms.common.us.ICDCode;
import com.norvaza.oms.common.us.accounting.ClientPayment_US;
import com.norvaza.oms.common.us.claim.InsuranceClaim;
import com.norvaza.oms.service.OMSService;

import java.math.BigDecimal;
import java.util.Map;

/**
 * The United States services: claims, clearinghouses, ICD codes and card payments of claims. The
 * US controller casts its {@link OMSService} proxy to this interface.
 */
public interface OMSService_US extends OMSService
{

    void createInsuranceClawback(ClientPayment_US payment, ClientARJournalEntry journalEntry, BigDecimal amount, long userId);

    Long createOrUpdateICDCode(ICDCode icdCode);

    Object retrieveClearinghouses();

    Object retrieveClientPaymentMethod(long paymentMethodId);

    Object retrieveICDCodes();

    Map retrievePrepareClaimDetails(InsuranceClaim claim, ClientID clientId);

    void updateClearinghouse(Clearinghouse clearinghouse);

    void updateInsuranceClaimRepositoryId(long claimId, String repositoryId);
}
