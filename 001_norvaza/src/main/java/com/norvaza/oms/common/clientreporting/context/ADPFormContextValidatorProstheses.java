package com.norvaza.oms.common.clientreporting.context;

/**
 * A adpform context validator prostheses, as held by the client and exchanged with the OMS server.
 */
public class ADPFormContextValidatorProstheses extends ADPFormContextValidator {

    private static final long serialVersionUID = 1L;
}
