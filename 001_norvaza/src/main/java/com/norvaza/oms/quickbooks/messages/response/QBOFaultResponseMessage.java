package com.norvaza.oms.quickbooks.messages.response;

import java.util.List;

public class QBOFaultResponseMessage extends GenericResponseMessage
{
    private static final long serialVersionUID = 1L;

    private List qBOErrors;

    public List getQBOErrors()
    {
        return qBOErrors;
    }
}
