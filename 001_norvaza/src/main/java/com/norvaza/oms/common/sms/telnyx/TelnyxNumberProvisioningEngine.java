package com.norvaza.oms.common.sms.telnyx;

import java.io.Serializable;

/**
 * A telnyx number provisioning engine, as held by the client and exchanged with the OMS server.
 */
public class TelnyxNumberProvisioningEngine implements Serializable {

    private static final long serialVersionUID = 1L;
}
