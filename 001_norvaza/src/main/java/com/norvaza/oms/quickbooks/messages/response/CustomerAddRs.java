/*
 * Response holding the customer that was added, as a CustomerRet whose list id and edit sequence
 * come from ListRet.
 */
package com.norvaza.oms.quickbooks.messages.response;

/**
 * Response to adding a customer.
 */
public class CustomerAddRs extends GenericResponseMessage
{
    private static final long serialVersionUID = 1L;

    private CustomerRet customerRet;

    public CustomerRet getCustomerRet()
    {
        return customerRet;
    }
}
