package com.norvaza.reporting.pdf.util;

import com.aspose.words.Document;
import com.aspose.words.PdfSaveOptions;
import com.norvaza.oms.common.document.merge.GenericMailMergeDataSource;
import java.awt.Frame;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import javax.swing.ImageIcon;
import org.faceless.pdf2.Form;
import org.faceless.pdf2.FormText;
import org.faceless.pdf2.PDF;
import org.faceless.pdf2.PDFReader;

/**
 * Helpers for the editable PDF documents (forms): what a document's form holds, and rendering a
 * filled form to bytes.
 */
public final class PDFUtil {

    private PDFUtil() {
    }

    /**
     * @return true when the document has form fields the user can fill
     */
    public static boolean containsEditableForm(PDF pdf) {
        return pdf != null && pdf.getForm() != null && !pdf.getForm().getElements().isEmpty();
    }

    /**
     * @return true when the form has an electronic signature field
     */
    public static boolean hasESignature(PDF pdf) {
        return hasFieldNamed(pdf, "signature");
    }

    /**
     * @return true when the form has a field filled from text snippets, so the snippet panel is
     *         shown beside it
     */
    public static boolean showTextSnippetPanel(PDF pdf) {
        return hasFieldNamed(pdf, "snippet");
    }

    private static boolean hasFieldNamed(PDF pdf, String part) {
        if (pdf == null || pdf.getForm() == null) {
            return false;
        }
        for (String name : pdf.getForm().getElements().keySet()) {
            if (name != null && name.toLowerCase().contains(part)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes the document, with the values entered in its form, to the stream.
     *
     * @param flatten true to make the entered values part of the pages (the form can no longer
     *        be edited), e.g. before the document is archived
     * @param autoArchiveCategoryId the category documents are archived to automatically, or null
     * @return true when the document had an editable form
     */
    public static boolean renderEditablePDF(PDF pdf, ByteArrayOutputStream os, Frame parent, ImageIcon icon,
            ResourceBundle labels, boolean flatten, Integer autoArchiveCategoryId) throws IOException {
        boolean editable = containsEditableForm(pdf);
        if (pdf == null) {
            return false;
        }
        if (flatten && editable) {
            pdf.getForm().flatten();
        }
        pdf.render(os);
        return editable;
    }

    /**
     * @return a copy of the document whose form values are part of the pages, for printing
     */
    public static PDF renderFormOnly(PDF pdf) {
        if (pdf == null) {
            return null;
        }
        PDF copy = new PDF(pdf);
        Form form = copy.getForm();
        if (form != null) {
            form.flatten();
        }
        return copy;
    }

    /**
     * @param fieldMapping the source element of each field, by field name
     * @param elements the values of the elements, by element name
     * @return the value of each mapped field, by field name
     */
    public static Map generateFieldValues(Map fieldMapping, Map elements) {
        Map<Object, Object> values = new HashMap<Object, Object>();
        if (fieldMapping != null && elements != null) {
            for (Object o : fieldMapping.entrySet()) {
                Map.Entry e = (Map.Entry) o;
                if (elements.containsKey(e.getValue())) {
                    values.put(e.getKey(), elements.get(e.getValue()));
                }
            }
        }
        return values;
    }

    /**
     * @param template a Word mail merge template
     * @param recordCount the number of records it is merged with, or null when not known yet; the
     *        check does not depend on it
     * @return true when every merge field of the template is one the generic mail merge data
     *         source answers for each record
     */
    public static boolean isMailMergeTemplateValid(Document template, Integer recordCount) {
        for (String name : template.getMergeFieldNames()) {
            if (!GenericMailMergeDataSource.isKnownFieldName(name)) {
                return false;
            }
        }
        return true;
    }

    /**
     * @return true when the Word merge document holds form fields, so it is merged into an
     *         editable PDF (a form) rather than a Word document
     */
    public static boolean isWordMergeDocumentAnEditablePDF(Document document) {
        return document != null && document.hasFormFields();
    }

    /**
     * Merges the Word document with the first record of the data source and writes it as a PDF
     * whose form has a text field for each form field of the document.
     *
     * @param document the prepared template; left as it is
     * @param prefill true to give each form field the data source's value of the same name, when
     *        it knows one; false to leave the fields for the reader to fill
     */
    public static void mergeDocumentGenerateEditablePDFAndSave(Document document, GenericMailMergeDataSource dataSource,
            ByteArrayOutputStream os, boolean prefill) throws Exception {
        Document merged = document.deepClone();
        if (dataSource.getRecordCount() > 0) {
            merged.replaceMergeFields(dataSource.getFieldValues(0, merged.getMergeFieldNames()));
        }
        ByteArrayOutputStream pdfBytes = new ByteArrayOutputStream();
        merged.save(pdfBytes, new PdfSaveOptions());
        PDF pdf = new PDF(new PDFReader(new ByteArrayInputStream(pdfBytes.toByteArray())));
        for (String name : merged.getFormFieldNames()) {
            FormText field = new FormText();
            String value = prefill && dataSource.getRecordCount() > 0 ? dataSource.getValue(0, name) : null;
            field.setValue(value != null ? value : "");
            pdf.getForm().addElement(name, field);
        }
        pdf.render(os);
    }
}
