package com.norvaza.oms.common.clientreporting.context;

/**
 * Context of the Assistive Devices Program application form for respiratory equipment: the client's ADP context.
 */
public class ADPFormContextValidatorRespiratoryEquipment extends ADPFormContextValidator {

    private static final long serialVersionUID = 1L;
}
