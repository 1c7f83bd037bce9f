package com.norvaza.oms.common.carecredit;

import java.io.Serializable;

public class FinancingCommon implements Serializable
{
    private static final long serialVersionUID = 1L;
}
