/*
 * Holds one insurance claim for a US client order as a serializable value passed between client
 * and server: the order, the claim lines, the part billed to each insurer, status flags and
 * amounts, almost all reached through plain getters and setters. The one behavior beyond storage
 * is naming unnamed claim lines from the order they belong to. That step needs both the order and
 * the line list set first. Claims sort by their numeric id.
 */
package com.norvaza.oms.common.us.claim;

import com.norvaza.oms.common.order.SaleableSale;
import com.norvaza.oms.common.us.order.ClientOrder_US;
import hirondelle.date4j.DateTime;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.List;

/**
 * An insurance claim for a client order of a US clinic: the lines claimed with their diagnosis
 * codes and modifiers, the insurers billed, the status and its history, and the amounts paid.
 */
public class InsuranceClaim implements Comparable<InsuranceClaim>, Serializable {

    /**
     * A fixed stream id keeps serialized claims readable across client and server builds as long
     * as the fields stay compatible; changing it makes older serialized forms unreadable.
     */
    private static final long serialVersionUID = 1L;

    private Collection claimHistory;
    private long claimId;
    private ClientOrder_US clientOrder;
    private List clientPublicInsurerIDs;
    private List<InsuranceClaimInsurerClaim> insuranceClaimInsurerClaims;
    private List<InsuranceClaimItem> insuranceClaimItems;
    private Collection insuranceClaimStateChanges;
    private String notes;
    private String primaryInsurerAuthNumber;
    /**
     * Boxed, so null marks a claim with no primary insurer; the secondary insurer id below works
     * the same way.
     */
    private Long primaryInsurerId;
    private String repositoryId;
    private String secondaryInsurerAuthNumber;
    private Long secondaryInsurerId;
    private long statusId;
    /**
     * Null until set; nothing in this class derives it from the lines' prices.
     */
    private BigDecimal submittedAmount;
    private DateTime submittedDate;
    private Collection thirdPartyClaimHistory;
    private BigDecimal totalCreditAmount;
    private BigDecimal totalPaymentAmount;
    private Long userId;
    private boolean binaural;
    /**
     * These three flags are stored as given: no method here derives them from statusId or from
     * each other.
     */
    private boolean insuranceClaimClosed;
    private boolean insuranceClaimPending;
    private boolean insuranceClaimSubmitted;
    private long branchId;
    private List<InsuranceClaimStateChange> insuranceClaimStateChange;
    private long orderId;

    public Collection getClaimHistory() {
        return claimHistory;
    }

    public long getClaimId() {
        return claimId;
    }

    public ClientOrder_US getClientOrder() {
        return clientOrder;
    }

    public List getClientPublicInsurerIDs() {
        return clientPublicInsurerIDs;
    }

    public List<InsuranceClaimInsurerClaim> getInsuranceClaimInsurerClaims() {
        return insuranceClaimInsurerClaims;
    }

    public List<InsuranceClaimItem> getInsuranceClaimItems() {
        return insuranceClaimItems;
    }

    public Collection getInsuranceClaimStateChanges() {
        return insuranceClaimStateChanges;
    }

    public String getNotes() {
        return notes;
    }

    public String getPrimaryInsurerAuthNumber() {
        return primaryInsurerAuthNumber;
    }

    public Long getPrimaryInsurerId() {
        return primaryInsurerId;
    }

    public String getRepositoryId() {
        return repositoryId;
    }

    public String getSecondaryInsurerAuthNumber() {
        return secondaryInsurerAuthNumber;
    }

    public Long getSecondaryInsurerId() {
        return secondaryInsurerId;
    }

    public long getStatusId() {
        return statusId;
    }

    public BigDecimal getSubmittedAmount() {
        return submittedAmount;
    }

    public DateTime getSubmittedDate() {
        return submittedDate;
    }

    public Collection getThirdPartyClaimHistory() {
        return thirdPartyClaimHistory;
    }

    public BigDecimal getTotalCreditAmount() {
        return totalCreditAmount;
    }

    public BigDecimal getTotalPaymentAmount() {
        return totalPaymentAmount;
    }

    public Long getUserId() {
        return userId;
    }

    public boolean isBinaural() {
        return binaural;
    }

    public boolean isInsuranceClaimClosed() {
        return insuranceClaimClosed;
    }

    public boolean isInsuranceClaimPending() {
        return insuranceClaimPending;
    }

    public boolean isInsuranceClaimSubmitted() {
        return insuranceClaimSubmitted;
    }

    /**
     * Names each claim line after the order line billed under the same CPT code (the catalog
     * number of the item sold), for lines that have no name yet.
     */
    public void populateInsuranceClaimItemNames() {
        // Without the lines there is nothing to name, and without the order there is nothing to
        // match against, so either being null leaves every line as it was.
        if (insuranceClaimItems == null || clientOrder == null) {
            return;
        }
        for (InsuranceClaimItem item : insuranceClaimItems) {
            // A line that already has a description keeps it. A line with no CPT code is skipped
            // because it cannot match, and because the comparison below calls a method on the
            // code.
            if (item.getItemDescription() != null || item.getCptCode() == null) {
                continue;
            }
            // Every order item is scanned for each unnamed line, so the work grows with the number
            // of lines times the number of order items.
            for (SaleableSale sale : clientOrder.allOrderItems()) {
                // Items with no saleable are passed over before getCatalogNo is reached; the match
                // ignores case, so a CPT code "ab12" names the line from an item whose catalog
                // number is "AB12".
                if (sale.getSaleable() != null && item.getCptCode().equalsIgnoreCase(sale.getSaleable().getCatalogNo())) {
                    item.setItemDescription(sale.getDescription());
                    // The first matching order item wins; a later item with the same catalog
                    // number never overrides its description.
                    break;
                }
            }
        }
    }

    public void setBinaural(boolean binaural) {
        this.binaural = binaural;
    }

    public void setBranchId(long branchId) {
        this.branchId = branchId;
    }

    public void setClaimId(long claimId) {
        this.claimId = claimId;
    }

    public void setClientOrder(ClientOrder_US clientOrder) {
        this.clientOrder = clientOrder;
    }

    public void setInsuranceClaimInsurerClaims(List<InsuranceClaimInsurerClaim> insuranceClaimInsurerClaims) {
        this.insuranceClaimInsurerClaims = insuranceClaimInsurerClaims;
    }

    public void setInsuranceClaimItems(List<InsuranceClaimItem> insuranceClaimItems) {
        this.insuranceClaimItems = insuranceClaimItems;
    }

    public void setInsuranceClaimStateChange(List<InsuranceClaimStateChange> insuranceClaimStateChange) {
        this.insuranceClaimStateChange = insuranceClaimStateChange;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setPrimaryInsurerAuthNumber(String primaryInsurerAuthNumber) {
        this.primaryInsurerAuthNumber = primaryInsurerAuthNumber;
    }

    public void setPrimaryInsurerId(Long primaryInsurerId) {
        this.primaryInsurerId = primaryInsurerId;
    }

    public void setRepositoryId(String repositoryId) {
        this.repositoryId = repositoryId;
    }

    public void setSecondaryInsurerAuthNumber(String secondaryInsurerAuthNumber) {
        this.secondaryInsurerAuthNumber = secondaryInsurerAuthNumber;
    }

    public void setSecondaryInsurerId(Long secondaryInsurerId) {
        this.secondaryInsurerId = secondaryInsurerId;
    }

    public void setStatusId(long statusId) {
        this.statusId = statusId;
    }

    public void setSubmittedAmount(BigDecimal submittedAmount) {
        this.submittedAmount = submittedAmount;
    }

    public void setSubmittedDate(DateTime submittedDate) {
        this.submittedDate = submittedDate;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /** Orders by claim id. */
    public int compareTo(InsuranceClaim other) {
        // Long.compare gives -1, 0 or 1 without the overflow that subtracting two long ids could
        // cause; claim 5 against claim 9 gives -1, so lists sort by ascending id.
        return Long.compare(getClaimId(), other.getClaimId());
    }
}
