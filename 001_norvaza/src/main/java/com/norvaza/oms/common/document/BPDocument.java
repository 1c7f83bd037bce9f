package com.norvaza.oms.common.document;

/**
 * A document filed for a client from outside the clinic, with the patient name, location and
 * manufacturers it concerns as metadata fields.
 */
public class BPDocument extends GenericPatientDocument {

    private static final long serialVersionUID = 1L;

    public static final String METADATA_LOCATION_FIELD_CLASS = "java.lang.Long";
    public static final String METADATA_MANUFACTURERS_FIELD_CLASS = "java.util.List";
    public static final String METADATA_PATIENT_NAME_FIELD_CLASS = "java.lang.String";
}
