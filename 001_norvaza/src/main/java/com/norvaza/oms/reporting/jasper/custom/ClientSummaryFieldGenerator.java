package com.norvaza.oms.reporting.jasper.custom;

import com.norvaza.oms.common.clientreporting.FieldGenerator;
import com.norvaza.oms.common.clientreporting.FieldGeneratorSupport;
import java.util.Collection;
import java.util.Map;

/**
 * Fills client summary templates: the plain values of the client data the report is made for and
 * of the report parameters.
 */
public class ClientSummaryFieldGenerator implements FieldGenerator {

    private Map basicReportData;

    public void setBasicReportData(Map basicReportData) {
        this.basicReportData = basicReportData;
    }

    public Map generateFields(Map parameters) {
        return FieldGeneratorSupport.plainValues(basicReportData, parameters);
    }

    public Map deserializeFieldValuesFromJSON(String json) {
        return FieldGeneratorSupport.fieldValuesFromJSON(json);
    }

    public Collection deserializeDataSourceFromJSON(String json) {
        return FieldGeneratorSupport.dataSourceFromJSON(json);
    }
}
