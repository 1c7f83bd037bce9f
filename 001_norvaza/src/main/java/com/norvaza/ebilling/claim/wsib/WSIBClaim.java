package com.norvaza.ebilling.claim.wsib;

import java.util.ArrayList;

import java.math.BigDecimal;
import java.util.List;
import java.sql.Timestamp;

import java.io.Serializable;

public class WSIBClaim implements Serializable
{
    private static final long serialVersionUID = 1L;

    private long adjudicatorGroupId;
    private long branchId;
    private long claimId;
    private String location;
    private long orderId;
    private String state;
    private Timestamp submittedTime;
    private BigDecimal totalGroupAmount;
    private List<WSIBClaimLineItem> wSIBClaimLineItemAsReference = new ArrayList<WSIBClaimLineItem>();
    private List wSIBClaimantDetails;

    public long getAdjudicatorGroupId()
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

    public String getState()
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

    public List<WSIBClaimLineItem> getWSIBClaimLineItemAsReference()
    {
        return wSIBClaimLineItemAsReference;
    }

    public List getWSIBClaimantDetails()
    {
        return wSIBClaimantDetails;
    }
}
