/*
 * Exposes one workers' compensation board claim as a serializable bean with getters only, and no
 * setters in this class. The line list starts empty and is returned live. The claimant details,
 * submission time and group amount stay null until filled.
 */
package com.norvaza.ebilling.claim.wsib;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * An electronic claim to the workers' compensation board for an order: its lines, claimant details, state and adjudication.
 */
public class WSIBClaim implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String adjudicatorGroupId;
    private long branchId;
    private long claimId;
    private String location;
    private long orderId;
    private long state;
    private Timestamp submittedTime;
    /**
     * Null until filled, unlike the line list, so callers must check it before doing arithmetic.
     */
    private BigDecimal totalGroupAmount;
    private List<WSIBClaimLineItem> wSIBClaimLineItemAsReference = new ArrayList<WSIBClaimLineItem>();
    private WSIBClaimantDetails wSIBClaimantDetails;

    public String getAdjudicatorGroupId()
    {
        return adjudicatorGroupId;
    }

    public long getBranchId()
    {
        return branchId;
    }

    public long getClaimId()
    {
        return claimId;
    }

    public String getLocation()
    {
        return location;
    }

    public long getOrderId()
    {
        return orderId;
    }

    public long getState()
    {
        return state;
    }

    public Timestamp getSubmittedTime()
    {
        return submittedTime;
    }

    public BigDecimal getTotalGroupAmount()
    {
        return totalGroupAmount;
    }

    /**
     * Returns the live list, so changes made by callers change the claim itself.
     */
    public List<WSIBClaimLineItem> getWSIBClaimLineItemAsReference()
    {
        return wSIBClaimLineItemAsReference;
    }

    public WSIBClaimantDetails getWSIBClaimantDetails()
    {
        return wSIBClaimantDetails;
    }
}
