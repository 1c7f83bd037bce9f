package com.norvaza.oms.common.clientreporting.context;

/**
 * A adpform context validator orthotics, as held by the client and exchanged with the OMS server.
 */
public class ADPFormContextValidatorOrthotics extends ADPFormContextValidator {

    private static final long serialVersionUID = 1L;
}
