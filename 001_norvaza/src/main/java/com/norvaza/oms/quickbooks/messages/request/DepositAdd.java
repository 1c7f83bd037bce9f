/*
 * Carries the account reference that a bank deposit goes to, as a ListRef exposed through a getter
 * only.
 */
package com.norvaza.oms.quickbooks.messages.request;

import java.io.Serializable;

/**
 * A bank deposit to add.
 */
public class DepositAdd implements Serializable
{
    private static final long serialVersionUID = 1L;

    private ListRef depositToAccountRef;

    public ListRef getDepositToAccountRef()
    {
        return depositToAccountRef;
    }
}
