package com.norvaza.oms.common.clientreporting.context;

/**
 * A adpform context validator respiratory equipment, as held by the client and exchanged with the OMS server.
 */
public class ADPFormContextValidatorRespiratoryEquipment extends ADPFormContextValidator {

    private static final long serialVersionUID = 1L;
}
