package com.norvaza.oms.common.clientreporting.context.us;

import com.norvaza.oms.common.clientreporting.context.ReportingContextValidator;
import java.io.Serializable;

/**
 * A hcfacontext validator, as held by the client and exchanged with the OMS server.
 */
public class HCFAContextValidator implements ReportingContextValidator, Serializable {

    private static final long serialVersionUID = 1L;
}
