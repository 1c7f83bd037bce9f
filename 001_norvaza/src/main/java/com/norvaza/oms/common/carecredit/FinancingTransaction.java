package com.norvaza.oms.common.carecredit;

import java.io.Serializable;

public abstract class FinancingTransaction implements Serializable
{
    private static final long serialVersionUID = 1L;
}
