package com.norvaza.oms.common.us.order;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.accounting.ClientCredit;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.us.claim.InsuranceClaim;
import java.math.BigDecimal;
import java.util.List;

/**
 * A client order us, as held by the client and exchanged with the OMS server.
 */
public class ClientOrder_US extends ClientOrder {

    private static final long serialVersionUID = 1L;

    private List<ClientCredit> clientCredits;
    private List<InsuranceClaim> insuranceClaims;
    private BigDecimal orderTotal;
    private long taxId;
    private boolean toBeSubmittedToInsurance;
    private ClientID clientId;
    private String clientName;
    private long invoiceNumber;

    public BigDecimal calculateInsuranceClaimAmountDue(GlobalSettings arg0) {
        // MORDER-TODO
        return null;
    }

    public List<ClientCredit> getClientCredits() {
        return clientCredits;
    }

    public List<InsuranceClaim> getInsuranceClaims() {
        return insuranceClaims;
    }

    public BigDecimal getOrderTotal() {
        return orderTotal;
    }

    public long getTaxId() {
        return taxId;
    }

    public boolean isBinauralOrderForClaims(GlobalSettings arg0) {
        // MORDER-TODO
        return false;
    }

    public boolean isToBeSubmittedToInsurance() {
        return toBeSubmittedToInsurance;
    }

    public void setClientId(ClientID clientId) {
        this.clientId = clientId;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setInsuranceClaims(List<InsuranceClaim> insuranceClaims) {
        this.insuranceClaims = insuranceClaims;
    }

    public void setInvoiceNumber(long invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public void setTaxId(long taxId) {
        this.taxId = taxId;
    }

    public void setToBeSubmittedToInsurance(boolean toBeSubmittedToInsurance) {
        this.toBeSubmittedToInsurance = toBeSubmittedToInsurance;
    }
}
