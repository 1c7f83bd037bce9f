package com.norvaza.oms.common.accounting;

import com.norvaza.oms.common.insurer.InsurerID;

/**
 * An accounts receivable transaction of an insurer (third party).
 */
public interface InsurerARTransaction extends ARTransaction
{
    InsurerID getInsurerID();
}
