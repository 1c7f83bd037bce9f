/*
 * Response holding the customer after a change, as a CustomerRet carrying its list id and its
 * current edit sequence.
 */
package com.norvaza.oms.quickbooks.messages.response;

/**
 * Response to changing a customer.
 */
public class CustomerModRs extends GenericResponseMessage
{
    private static final long serialVersionUID = 1L;

    private CustomerRet customerRet;

    public CustomerRet getCustomerRet()
    {
        return customerRet;
    }
}
