package com.norvaza.oms.common.clientreporting.correspondence;

import java.io.Serializable;

/**
 * A correspondence body, as held by the client and exchanged with the OMS server.
 */
public class CorrespondenceBody implements Serializable {

    private static final long serialVersionUID = 1L;

    private String bodyText;
    private boolean toThirdParty;

    public String getBodyText() {
        return bodyText;
    }

    public boolean isToThirdParty() {
        return toThirdParty;
    }
}
