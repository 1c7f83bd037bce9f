package com.norvaza.oms.common.document;

/**
 * A generic patient online form, as held by the client and exchanged with the OMS server.
 */
public class GenericPatientOnlineForm extends GenericPatientForm {

    private static final long serialVersionUID = 1L;
}
