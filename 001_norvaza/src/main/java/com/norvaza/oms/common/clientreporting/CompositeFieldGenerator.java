package com.norvaza.oms.common.clientreporting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A field generator made of several: the basic data goes to each, and the field values are those
 * of all of them, a later generator winning on equal field names. Saved values are read by the
 * first generator.
 */
public class CompositeFieldGenerator implements FieldGenerator {

    private List<FieldGenerator> fieldGenerators = new ArrayList<FieldGenerator>();

    public List<FieldGenerator> getFieldGenerators() {
        return fieldGenerators;
    }

    public void setFieldGenerators(FieldGenerator[] fieldGenerators) {
        this.fieldGenerators = new ArrayList<FieldGenerator>(Arrays.asList(fieldGenerators));
    }

    public void setBasicReportData(Map basicReportData) {
        for (FieldGenerator generator : fieldGenerators) {
            generator.setBasicReportData(basicReportData);
        }
    }

    @SuppressWarnings("unchecked")
    public Map generateFields(Map parameters) {
        Map fields = new HashMap();
        for (FieldGenerator generator : fieldGenerators) {
            Map generated = generator.generateFields(parameters);
            if (generated != null) {
                fields.putAll(generated);
            }
        }
        return fields;
    }

    public Map deserializeFieldValuesFromJSON(String json) {
        return fieldGenerators.isEmpty() ? FieldGeneratorSupport.fieldValuesFromJSON(json)
                : fieldGenerators.get(0).deserializeFieldValuesFromJSON(json);
    }

    public Collection deserializeDataSourceFromJSON(String json) {
        return fieldGenerators.isEmpty() ? FieldGeneratorSupport.dataSourceFromJSON(json)
                : fieldGenerators.get(0).deserializeDataSourceFromJSON(json);
    }
}
