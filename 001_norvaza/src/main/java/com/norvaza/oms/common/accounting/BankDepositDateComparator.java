package com.norvaza.oms.common.accounting;

import java.io.Serializable;

public class BankDepositDateComparator implements Serializable
{
    private static final long serialVersionUID = 1L;
}
