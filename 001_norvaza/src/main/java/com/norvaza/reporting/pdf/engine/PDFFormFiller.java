package com.norvaza.reporting.pdf.engine;

import com.norvaza.oms.common.clientreporting.ReportTemplate;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import org.faceless.pdf2.FormElement;
import org.faceless.pdf2.FormText;
import org.faceless.pdf2.PDF;

/**
 * Fills the text fields of a PDF form template with report data and renders the filled form.
 */
public final class PDFFormFiller {

    private PDFFormFiller() {
    }

    /**
     * Each text field takes the value of the same name: from the "fieldValues" map of the report
     * data when it has one, else from the report data itself, a date in the template's date format.
     * Fields without a value stay as they are.
     *
     * @param reportData the data the form is made for
     * @param template the report template of the form
     * @param pdfTemplate the form to fill (changed in place)
     * @param exceedingFormElementLengthValues receives nothing here: the form model keeps no field
     *        lengths to check values against
     * @param context the form filling context of the client
     * @return the filled form, as PDF bytes
     */
    public static byte[] fillPDF(Map reportData, ReportTemplate template, PDF pdfTemplate,
            Map<String, Integer> exceedingFormElementLengthValues, Object context) throws IOException {
        Object fieldValues = reportData.get("fieldValues");
        Map values = fieldValues instanceof Map ? (Map) fieldValues : reportData;
        if (pdfTemplate.getForm() != null) {
            for (Map.Entry<String, FormElement> e : pdfTemplate.getForm().getElements().entrySet()) {
                Object value = values.get(e.getKey());
                if (value instanceof Date && template.getDateFormat() != null) {
                    value = new SimpleDateFormat(template.getDateFormat()).format((Date) value);
                }
                if (value != null && e.getValue() instanceof FormText) {
                    ((FormText) e.getValue()).setValue(String.valueOf(value));
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        pdfTemplate.render(out);
        return out.toByteArray();
    }
}
