package com.norvaza.oms.common.accounting;

import java.util.Comparator;

/**
 * Orders bank deposits by deposit date; deposits without a date come first.
 */
public class BankDepositDateComparator implements Comparator<BankDeposit>
{
    public int compare(BankDeposit first, BankDeposit second)
    {
        if (first.getDepositDate() == null || second.getDepositDate() == null)
        {
            return first.getDepositDate() == null ? (second.getDepositDate() == null ? 0 : -1) : 1;
        }
        return first.getDepositDate().compareTo(second.getDepositDate());
    }
}
