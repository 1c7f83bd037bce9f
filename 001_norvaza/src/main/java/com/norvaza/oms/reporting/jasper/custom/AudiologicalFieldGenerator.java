package com.norvaza.oms.reporting.jasper.custom;

import com.norvaza.oms.common.clientreporting.FieldGenerator;
import com.norvaza.oms.common.clientreporting.FieldGeneratorSupport;
import java.util.Collection;
import java.util.Map;

/**
 * Fills audiology correspondence: the plain values of the audiology data the report is made for
 * and of the parameters. Fields of the provider (names starting with "provider") are kept only when
 * provider fields are generated.
 */
public class AudiologicalFieldGenerator implements FieldGenerator {

    private Map basicReportData;
    private boolean generateProviderFields;

    public void setBasicReportData(Map basicReportData) {
        this.basicReportData = basicReportData;
    }

    public Map generateFields(Map parameters) {
        Map<String, Object> fields = FieldGeneratorSupport.plainValues(basicReportData, parameters);
        if (!generateProviderFields) {
            fields.keySet().removeIf(name -> name.startsWith("provider"));
        }
        return fields;
    }

    public Map deserializeFieldValuesFromJSON(String json) {
        return FieldGeneratorSupport.fieldValuesFromJSON(json);
    }

    public Collection deserializeDataSourceFromJSON(String json) {
        return FieldGeneratorSupport.dataSourceFromJSON(json);
    }

    /**
     * @param generateProviderFields true to fill the fields of the provider too
     */
    public void setGenerateProviderFields(boolean generateProviderFields) {
        this.generateProviderFields = generateProviderFields;
    }
}
