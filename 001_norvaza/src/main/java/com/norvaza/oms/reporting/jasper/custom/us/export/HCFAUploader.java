package com.norvaza.oms.reporting.jasper.custom.us.export;

import com.norvaza.oms.common.us.Clearinghouse;
import java.io.ByteArrayInputStream;
import java.io.Serializable;

/**
 * A hcfauploader, as held by the client and exchanged with the OMS server.
 */
public class HCFAUploader implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Creates an empty hcfauploader (filled in by the server mapping). */
    public HCFAUploader() {
    }

    public HCFAUploader(Clearinghouse arg0) {
        // MORDER-CTOR
    }

    public boolean submitElectronically(String arg0, ByteArrayInputStream arg1) {
        // MORDER-TODO
        return false;
    }
}
