package com.norvaza.oms.common.accounting.batch;

import java.io.Serializable;

public class AccountingSynchronizationResponse implements Serializable
{
    private static final long serialVersionUID = 1L;
}
