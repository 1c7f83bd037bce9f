package com.norvaza.reporting.pdf.generator.us;

import com.norvaza.oms.common.exception.reporting.RequiredDataMissingException;
import com.norvaza.reporting.pdf.util.PDFUtil;
import java.util.Map;

/**
 * Fills the Office Ally version of the CMS-1500 (02/12) claim form: the value of each form field,
 * read from the filled form's elements through the template's field mapping.
 */
public class OfficeAlly0212FieldGenerator {

    /**
     * @param parameters the claim request data; "fieldMapping" and "elements" must be present
     * @return the value of each mapped field, by field name
     * @throws RequiredDataMissingException when the field mapping or the form elements are missing
     */
    public Map generateFields(Map parameters) throws RequiredDataMissingException {
        Map fieldMapping = (Map) parameters.get("fieldMapping");
        Map elements = (Map) parameters.get("elements");
        if (fieldMapping == null) {
            throw new RequiredDataMissingException("The claim template has no field mapping.");
        }
        if (elements == null) {
            throw new RequiredDataMissingException("The claim form has no fields.");
        }
        return PDFUtil.generateFieldValues(fieldMapping, elements);
    }
}
