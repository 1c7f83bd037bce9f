package com.norvaza.oms.common.clientreporting.context;

/**
 * Context of the Assistive Devices Program application form for prostheses: the client's ADP context.
 */
public class ADPFormContextValidatorProstheses extends ADPFormContextValidator {

    private static final long serialVersionUID = 1L;
}
