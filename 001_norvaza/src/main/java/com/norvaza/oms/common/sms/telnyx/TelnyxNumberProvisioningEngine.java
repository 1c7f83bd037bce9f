package com.norvaza.oms.common.sms.telnyx;

import java.io.Serializable;

/**
 * A telnyx number provisioning engine, as held by the client and exchanged with the OMS server.
 */
public class TelnyxNumberProvisioningEngine implements Serializable {

    private static final long serialVersionUID = 1L;

    public static Object searchNumbers(String arg0, String arg1, String arg2, String arg3, String arg4, String arg5, String arg6, boolean arg7) {
        // MORDER-TODO
        return null;
    }
}
