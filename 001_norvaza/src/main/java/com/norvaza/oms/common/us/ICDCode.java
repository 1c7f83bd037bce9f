package com.norvaza.oms.common.us;

import com.norvaza.common.GenericListItem;

/**
 * An icdcode, as held by the client and exchanged with the OMS server.
 */
public class ICDCode extends GenericListItem {

    private static final long serialVersionUID = 1L;

    public static final Object icdCodeFlavor = null;

    private String codeDescription;
    private int codeType;

    public String getCodeDescription() {
        return codeDescription;
    }

    public int getCodeType() {
        return codeType;
    }

    public void setCodeDescription(String codeDescription) {
        this.codeDescription = codeDescription;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }
}
