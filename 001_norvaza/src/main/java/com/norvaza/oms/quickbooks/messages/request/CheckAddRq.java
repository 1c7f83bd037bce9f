/*
 * Wraps a CheckAdd payload in the shared request envelope (id, message, transaction type) of
 * GenericRequestMessage.
 */
package com.norvaza.oms.quickbooks.messages.request;

/**
 * Request to add a cheque.
 */
public class CheckAddRq extends GenericRequestMessage
{
    private static final long serialVersionUID = 1L;

    private CheckAdd checkAdd;

    public CheckAdd getCheckAdd()
    {
        return checkAdd;
    }
}
