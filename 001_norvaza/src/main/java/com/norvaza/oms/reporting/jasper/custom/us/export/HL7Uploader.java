package com.norvaza.oms.reporting.jasper.custom.us.export;

import java.io.ByteArrayInputStream;
import java.io.Serializable;

/**
 * A hl7uploader, as held by the client and exchanged with the OMS server.
 */
public class HL7Uploader implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Creates an empty hl7uploader (filled in by the server mapping). */
    public HL7Uploader() {
    }

    public HL7Uploader(String arg0, int arg1, String arg2, String arg3, String arg4) {
        // MORDER-CTOR
    }

    public Object submitElectronically(String arg0, ByteArrayInputStream arg1) {
        // MORDER-TODO
        return null;
    }
}
