package com.norvaza.oms.reporting.jasper.custom.us.export;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JRSaveContributor;

/**
 * Saves the field values of a filled form (e.g. a claim form) from the report viewer, as a CSV
 * file of field names and values, so they can be sent to a payer's system. A report names it in
 * its "OMSSaveContributorClass" property.
 */
public class OMSSaveContributor extends JRSaveContributor {

    private static final String EXTENSION = ".csv";

    private Map fieldValues;

    /**
     * @param fieldValues the form's field values, by field name
     */
    public void setFieldValues(Map fieldValues) {
        this.fieldValues = fieldValues;
    }

    public boolean accept(File file) {
        return file.isDirectory() || file.getName().toLowerCase().endsWith(EXTENSION);
    }

    public String getDescription() {
        return "Form field values (*" + EXTENSION + ")";
    }

    public void save(JasperPrint jasperPrint, File file) throws JRException {
        File target = file.getName().toLowerCase().endsWith(EXTENSION) ? file
                : new File(file.getParentFile(), file.getName() + EXTENSION);
        Map<String, Object> sorted = new TreeMap<String, Object>();
        if (fieldValues != null) {
            for (Object o : fieldValues.entrySet()) {
                Map.Entry e = (Map.Entry) o;
                sorted.put(String.valueOf(e.getKey()), e.getValue());
            }
        }
        try (PrintWriter out = new PrintWriter(target, StandardCharsets.UTF_8.name())) {
            for (Map.Entry<String, Object> e : sorted.entrySet()) {
                out.println(csv(e.getKey()) + "," + csv(e.getValue() == null ? "" : String.valueOf(e.getValue())));
            }
        } catch (IOException ex) {
            throw new JRException("Unable to save the field values to " + target, ex);
        }
    }

    private static String csv(String value) {
        if (value.indexOf(',') < 0 && value.indexOf('"') < 0 && value.indexOf('\n') < 0) {
            return value;
        }
        return '"' + value.replace("\"", "\"\"") + '"';
    }
}
