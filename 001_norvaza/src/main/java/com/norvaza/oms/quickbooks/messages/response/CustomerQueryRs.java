/*
 * Response holding the one customer found by a query, as a CustomerRet; the getter returns null if
 * that field was never set.
 */
package com.norvaza.oms.quickbooks.messages.response;

/**
 * Response to a customer query.
 */
public class CustomerQueryRs extends GenericResponseMessage
{
    private static final long serialVersionUID = 1L;

    private CustomerRet customerRet;

    public CustomerRet getCustomerRet()
    {
        return customerRet;
    }
}
