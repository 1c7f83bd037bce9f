/*
 * Adds the Italian order data to the shared order: health-service (ASL) client, allocation,
 * authorization and test details, payment method, term, bank account, down payment and
 * payment-term list, the satellite, the covered client and the delivery-note number, category and
 * date. All of it sits in private fields behind plain getters and setters, with no checks or
 * derived values, so what a caller sets is exactly what is read back. None of the three
 * constructors fills an Italian field; each leaves them at their Java defaults and only passes its
 * argument on to the base order.
 */
package com.norvaza.oms.common.it.order;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.norvaza.oms.common.it.accounting.ClientOrderPaymentTerm;
import com.norvaza.oms.common.order.ClientOrder;

/**
 * An order (Italy): its payment plan, satellite, delivery note and the order of the health service (ASL).
 */
public class ClientOrder_IT extends ClientOrder
{
    private static final long serialVersionUID = 1L;

    /**
     * Primitive, so it reads 0 until set, unlike the boxed Long ids below, which read null.
     */
    private int aSLAllocation;
    private Long aSLClientId;
    private Date authorizationDate;
    private String authorizationNumber;
    private Long bankAccountId;
    /**
     * Held by reference: the setter stores the caller's list and the getter hands that same list
     * back, so later changes to it show through this order.
     */
    private ArrayList<ClientOrderPaymentTerm> clientOrderPaymentTerms;
    private Long coveredClientId;
    private Long dDTNumber;
    private BigDecimal downPaymentAmount;
    private Long paymentMethodId;
    private Long paymentTermId;
    private Long satelliteId;
    private Date testDate;
    private String testNumber;
    /**
     * False until set, including on an order built from another order.
     */
    private boolean generatedASLInvoice;
    /** Category of the delivery note (DDT) of the order. */
    private long dDTCategoryId;
    /**
     * Kept as a Timestamp, while the authorization and test dates are java.util.Date values.
     */
    private Timestamp dDTDate;

    /**
     * Leaves every Italian field at its default (null, 0 or false) and the base order as its own
     * no-argument constructor makes it.
     */
    public ClientOrder_IT()
    {
    }

    /** A new order of the client (the order panels create it by the CLIENT_ORDER_OBJECT_CLASS label). */
    public ClientOrder_IT(com.norvaza.oms.common.client.ClientID clientId)
    {
        // Only the base order takes the client id; the Italian fields all start empty.
        super(clientId);
    }

    /**
     * An Italian order made from a plain one: it takes all of the order's values.
     */
    public ClientOrder_IT(ClientOrder order)
    {
        // Only the base constructor sees order, so the new object's Italian fields start empty
        // even when order is itself a ClientOrder_IT; copy them with the setters if they must
        // carry over.
        super(order);
    }

    public int getASLAllocation()
    {
        return aSLAllocation;
    }

    public Long getASLClientId()
    {
        return aSLClientId;
    }

    public Date getAuthorizationDate()
    {
        return authorizationDate;
    }

    public String getAuthorizationNumber()
    {
        return authorizationNumber;
    }

    public Long getBankAccountId()
    {
        return bankAccountId;
    }

    public ArrayList<ClientOrderPaymentTerm> getClientOrderPaymentTerms()
    {
        // Returns the stored list, not a copy, or null if none was set.
        return clientOrderPaymentTerms;
    }

    public Long getCoveredClientId()
    {
        return coveredClientId;
    }

    public Long getDDTNumber()
    {
        return dDTNumber;
    }

    public BigDecimal getDownPaymentAmount()
    {
        return downPaymentAmount;
    }

    public Long getPaymentMethodId()
    {
        return paymentMethodId;
    }

    public Long getPaymentTermId()
    {
        return paymentTermId;
    }

    public Long getSatelliteId()
    {
        return satelliteId;
    }

    public Date getTestDate()
    {
        return testDate;
    }

    public String getTestNumber()
    {
        return testNumber;
    }

    public boolean isGeneratedASLInvoice()
    {
        return generatedASLInvoice;
    }

    public void setASLAllocation(int aSLAllocation)
    {
        this.aSLAllocation = aSLAllocation;
    }

    public void setASLClientId(Long aSLClientId)
    {
        this.aSLClientId = aSLClientId;
    }

    public void setAuthorizationDate(Date authorizationDate)
    {
        this.authorizationDate = authorizationDate;
    }

    public void setAuthorizationNumber(String authorizationNumber)
    {
        this.authorizationNumber = authorizationNumber;
    }

    public void setBankAccountId(Long bankAccountId)
    {
        this.bankAccountId = bankAccountId;
    }

    public void setClientOrderPaymentTerms(ArrayList<ClientOrderPaymentTerm> clientOrderPaymentTerms)
    {
        // Stores the reference as given; null is accepted and is then returned by the getter.
        this.clientOrderPaymentTerms = clientOrderPaymentTerms;
    }

    public void setDDTNumber(Long dDTNumber)
    {
        this.dDTNumber = dDTNumber;
    }

    public void setDownPaymentAmount(BigDecimal downPaymentAmount)
    {
        this.downPaymentAmount = downPaymentAmount;
    }

    public void setGeneratedASLInvoice(boolean generatedASLInvoice)
    {
        this.generatedASLInvoice = generatedASLInvoice;
    }

    public void setPaymentMethodId(Long paymentMethodId)
    {
        this.paymentMethodId = paymentMethodId;
    }

    public void setPaymentTermId(Long paymentTermId)
    {
        this.paymentTermId = paymentTermId;
    }

    public void setTestDate(Date testDate)
    {
        this.testDate = testDate;
    }

    public void setTestNumber(String testNumber)
    {
        this.testNumber = testNumber;
    }

    public void setSatelliteId(Long satelliteId)
    {
        this.satelliteId = satelliteId;
    }

    public void setCoveredClientId(Long coveredClientId)
    {
        this.coveredClientId = coveredClientId;
    }

    public void setDDTCategoryId(long dDTCategoryId)
    {
        // A long, so an order whose category was never set reads 0.
        this.dDTCategoryId = dDTCategoryId;
    }

    public void setDDTDate(Timestamp dDTDate)
    {
        this.dDTDate = dDTDate;
    }
}
