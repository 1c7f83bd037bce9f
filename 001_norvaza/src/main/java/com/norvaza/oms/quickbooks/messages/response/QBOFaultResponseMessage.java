package com.norvaza.oms.quickbooks.messages.response;

import java.util.ArrayList;
import java.util.List;

/**
 * A fault response of QuickBooks Online, with its errors.
 */
public class QBOFaultResponseMessage extends GenericResponseMessage
{
    private static final long serialVersionUID = 1L;

    private List<QBOError> qBOErrors = new ArrayList<QBOError>();

    public List<QBOError> getQBOErrors()
    {
        return qBOErrors;
    }
}
