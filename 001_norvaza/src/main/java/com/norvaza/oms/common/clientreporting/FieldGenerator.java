package com.norvaza.oms.common.clientreporting;

import java.util.Map;

/**
 * A field generator, as held by the client and exchanged with the OMS server.
 */
public interface FieldGenerator {

    Object deserializeFieldValuesFromJSON(String arg0);

    Object generateFields(Map arg0);

    void setBasicReportData(Map basicReportData);
}
