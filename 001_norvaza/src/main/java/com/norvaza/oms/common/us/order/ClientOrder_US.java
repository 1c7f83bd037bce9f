package com.norvaza.oms.common.us.order;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.accounting.ClientPayment;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.order.AidOrder;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.NewAidOrder;
import com.norvaza.oms.common.us.accounting.ClientPayment_US;
import com.norvaza.oms.common.us.claim.InsuranceClaim;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A client order of a US clinic: besides the order, the insurance claims made for it, whether it
 * is still to be submitted to insurance, and the tax applied.
 */
public class ClientOrder_US extends ClientOrder {

    private static final long serialVersionUID = 1L;

    private List<InsuranceClaim> insuranceClaims;
    private BigDecimal insuranceClaimAmountDue;
    private BigDecimal orderTotal;
    private long taxId;
    private boolean toBeSubmittedToInsurance;

    public ClientOrder_US() {
    }

    /** A new order of the client (the order panels create it by the CLIENT_ORDER_OBJECT_CLASS label). */
    public ClientOrder_US(com.norvaza.oms.common.client.ClientID clientId) {
        super(clientId);
    }

    /**
     * @return what the insurers still owe on the order, i.e. what is left to claim: listed with its
     *         claim, what the claim's insurers still owe on it as the server worked it out
     */
    public BigDecimal calculateInsuranceClaimAmountDue(GlobalSettings settings) {
        return insuranceClaimAmountDue != null ? insuranceClaimAmountDue : getOpenThirdPartyAmount(null);
    }

    /**
     * @param insurerId the insurer that pays, or null when the client pays
     * @return what the payer still owes: the insurers' part of the claim, else the client's part
     */
    public BigDecimal calculateAmountDue(GlobalSettings settings, Long insurerId) {
        return insurerId != null ? calculateInsuranceClaimAmountDue(settings) : calculateAmountDue(settings);
    }

    /**
     * @return what the client still owes: an insurer's claim payment (or write-off) is recorded on
     *         the client's account among its payments (credits), but it pays the insurer's
     *         coverage, which the client's part already leaves out
     */
    @Override
    public BigDecimal calculateClientBalance(GlobalSettings settings) {
        return super.calculateClientBalance(settings).add(calculateClaimPayments(null)).add(calculateClaimCredits(null));
    }

    /**
     * @param insurer the insurer, or null for every insurer
     * @return the insurer's write-offs applied to the order, its write-offs on the order's claims
     *         included
     */
    @Override
    public BigDecimal calculateInsurerWriteOffCredits(InsurerID insurer) {
        return super.calculateInsurerWriteOffCredits(insurer).add(calculateClaimCredits(insurer));
    }

    /**
     * @return the insurer's (every insurer's when null) write-offs on the order's claims: client
     *         credits of an insurer, which lower the insurer's part, not the client's
     */
    private BigDecimal calculateClaimCredits(InsurerID insurer) {
        BigDecimal total = BigDecimal.ZERO;
        if (getClientCredits() != null) {
            for (com.norvaza.oms.common.accounting.ClientCredit credit : getClientCredits()) {
                Long payer = credit instanceof com.norvaza.oms.common.us.accounting.ClientCredit_US
                        ? ((com.norvaza.oms.common.us.accounting.ClientCredit_US) credit).getPublicInsurerId() : null;
                if (payer != null && (insurer == null || payer.longValue() == insurer.getId())) {
                    total = total.add(com.norvaza.oms.common.OMSUtil.zeroIfNull(credit.getApplicationAmount(getOrderId(), 1)));
                }
            }
        }
        return total;
    }

    /**
     * @return what the order charges the client's account: the client's part, and the part of the
     *         coverage that the insurers' claim payments and write-offs on that account paid
     */
    @Override
    public BigDecimal getClientAmount(GlobalSettings settings) {
        return super.getClientAmount(settings).add(calculateClaimPayments(null)).add(calculateClaimCredits(null));
    }

    /**
     * @param insurer the insurer, or null for every insurer
     * @return the insurer's payments applied to the order, its claim payments included
     */
    @Override
    public BigDecimal calculateInsurerPayments(InsurerID insurer) {
        return super.calculateInsurerPayments(insurer).add(calculateClaimPayments(insurer));
    }

    /**
     * @return what the insurer (every insurer when null) paid on the order's claims: the client
     *         payments of the insurer applied to the order
     */
    private BigDecimal calculateClaimPayments(InsurerID insurer) {
        BigDecimal total = BigDecimal.ZERO;
        if (getClientPayments() != null) {
            for (ClientPayment payment : getClientPayments()) {
                Long payer = payment instanceof ClientPayment_US ? ((ClientPayment_US) payment).getPublicInsurerId() : null;
                if (payer != null && (insurer == null || payer.longValue() == insurer.getId())) {
                    total = total.add(appliedToOrder(payment));
                }
            }
        }
        return total;
    }

    /**
     * @return true when the order fits new aids on both ears, so claims bill a binaural fitting
     */
    public boolean isBinauralOrderForClaims(GlobalSettings settings) {
        Set<Long> sides = new HashSet<Long>();
        if (getAidOrders() != null) {
            for (AidOrder aid : getAidOrders()) {
                if (aid instanceof NewAidOrder && aid.getSide() != 0) {
                    sides.add(Long.valueOf(aid.getSide()));
                }
            }
        }
        return sides.size() >= 2;
    }

    public List<InsuranceClaim> getInsuranceClaims() {
        return insuranceClaims;
    }

    public void setInsuranceClaims(List<InsuranceClaim> insuranceClaims) {
        this.insuranceClaims = insuranceClaims;
    }

    /**
     * @return the order total as the server computed it when the order was listed
     */
    public BigDecimal getOrderTotal() {
        return orderTotal;
    }

    public long getTaxId() {
        return taxId;
    }

    public void setTaxId(long taxId) {
        this.taxId = taxId;
    }

    public boolean isToBeSubmittedToInsurance() {
        return toBeSubmittedToInsurance;
    }

    public void setToBeSubmittedToInsurance(boolean toBeSubmittedToInsurance) {
        this.toBeSubmittedToInsurance = toBeSubmittedToInsurance;
    }
}
