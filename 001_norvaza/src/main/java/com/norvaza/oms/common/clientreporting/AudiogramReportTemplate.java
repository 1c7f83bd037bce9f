package com.norvaza.oms.common.clientreporting;

/**
 * An audiogram report template, as held by the client and exchanged with the OMS server.
 */
public class AudiogramReportTemplate extends ReportTemplate {

    private static final long serialVersionUID = 1L;
}
