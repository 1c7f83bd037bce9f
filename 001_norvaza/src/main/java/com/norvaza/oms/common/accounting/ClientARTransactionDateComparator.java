package com.norvaza.oms.common.accounting;

import java.io.Serializable;

public class ClientARTransactionDateComparator implements Serializable
{
    private static final long serialVersionUID = 1L;
}
