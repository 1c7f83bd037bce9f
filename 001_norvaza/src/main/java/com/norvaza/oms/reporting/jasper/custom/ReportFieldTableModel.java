package com.norvaza.oms.reporting.jasper.custom;

import java.io.Serializable;
import java.util.Map;

/**
 * A report field table model, as held by the client and exchanged with the OMS server.
 */
public class ReportFieldTableModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Creates an empty model (filled in by the server mapping). */
    public ReportFieldTableModel() {
    }

    public ReportFieldTableModel(Map arg0) {
        // MORDER-CTOR
    }
}
