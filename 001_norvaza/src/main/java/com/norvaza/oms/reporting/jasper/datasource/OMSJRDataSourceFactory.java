package com.norvaza.oms.reporting.jasper.datasource;

import com.norvaza.oms.common.clientreporting.ReportTemplate;
import java.io.Serializable;
import java.util.Map;

/**
 * A omsjrdata source factory, as held by the client and exchanged with the OMS server.
 */
public class OMSJRDataSourceFactory implements Serializable {

    private static final long serialVersionUID = 1L;

    public Object createJRDataSource(ReportTemplate arg0, Map arg1) {
        // MORDER-TODO
        return null;
    }
}
