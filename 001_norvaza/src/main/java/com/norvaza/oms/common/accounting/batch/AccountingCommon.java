package com.norvaza.oms.common.accounting.batch;

import java.io.Serializable;

public class AccountingCommon implements Serializable
{
    private static final long serialVersionUID = 1L;

    // TODO sendQBORequest(String,String,boolean,boolean)  e.g. return AccountingCommon.sendQBORequest(request, resourceSpecificMsgUrl, sendHeaders, sendPlainText);
}
