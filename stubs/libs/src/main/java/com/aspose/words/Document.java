// Stand-in for the document class of the Aspose.Words Word document engine (not served by any
// registry). It opens, changes and saves .docx documents through Apache POI's XWPF model and saves
// PDF through the XWPF-to-PDF converter of XDocReport (drawn with iText).
package com.aspose.words;

import org.apache.poi.xwpf.converter.pdf.PdfConverter;
import org.apache.poi.xwpf.converter.pdf.PdfOptions;
import org.apache.poi.xwpf.usermodel.IBody;
import org.apache.poi.xwpf.usermodel.IBodyElement;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFHeaderFooter;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableCell;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBody;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTDrawing;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTFldChar;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTP;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTR;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSimpleField;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTbl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTText;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STFldCharType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A Word (.docx) document: template opened from a stream, its shapes found by alternative text,
 * images put in their place, its merge fields read and filled, then saved as .docx or PDF.
 * <p>
 * A merge field is a MERGEFIELD field (simple or complex) or a name typed between chevrons,
 * &laquo;NAME&raquo;; a form field is a FORMTEXT, FORMCHECKBOX or FORMDROPDOWN field.
 */
public class Document {

    /** Save format number the client uses for Word 2007+ (.docx) output. */
    private static final int SAVE_FORMAT_DOCX = 10;

    final XWPFDocument xwpf;
    private final FieldOptions fieldOptions;

    /**
     * Opens a .docx document.
     *
     * @param stream the document's bytes; read to the end, not closed
     * @throws Exception when the stream holds no .docx document or cannot be read
     */
    public Document(InputStream stream) throws Exception {
        this(new XWPFDocument(stream), new FieldOptions());
    }

    private Document(XWPFDocument xwpf, FieldOptions fieldOptions) {
        this.xwpf = xwpf;
        this.fieldOptions = fieldOptions;
    }

    /**
     * @return an independent copy of this document, with its own field options
     */
    public Document deepClone() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            xwpf.write(bytes);
            return new Document(new XWPFDocument(new ByteArrayInputStream(bytes.toByteArray())), fieldOptions.copy());
        } catch (IOException ex) {
            throw new IllegalStateException("Unable to copy the document", ex);
        }
    }

    /**
     * @return the options used when the document's fields are updated
     */
    public FieldOptions getFieldOptions() {
        return fieldOptions;
    }

    /**
     * Finds the nodes of one type.
     *
     * @param nodeType a {@link NodeType} number; only {@link NodeType#SHAPE} is known
     * @param isDeep true for all nodes of the type in the body, headers and footers; false for the
     *            document's direct children only, among which no shape stands
     * @return the nodes in document order: body first, then headers, then footers
     */
    public NodeCollection getChildNodes(int nodeType, boolean isDeep) {
        if (nodeType != NodeType.SHAPE) {
            throw new IllegalArgumentException("Unsupported node type " + nodeType);
        }
        List<Shape> shapes = new ArrayList<Shape>();
        if (isDeep) {
            collectShapes(xwpf, shapes);
            for (XWPFHeaderFooter header : xwpf.getHeaderList()) {
                collectShapes(header, shapes);
            }
            for (XWPFHeaderFooter footer : xwpf.getFooterList()) {
                collectShapes(footer, shapes);
            }
        }
        return new NodeCollection(shapes);
    }

    /**
     * Writes the document.
     *
     * @param stream where the document goes; not closed
     * @param saveFormat 10 for a .docx document
     * @throws Exception when the document cannot be written
     */
    public void save(OutputStream stream, int saveFormat) throws Exception {
        if (saveFormat != SAVE_FORMAT_DOCX) {
            throw new IllegalArgumentException("Unsupported save format " + saveFormat);
        }
        xwpf.write(stream);
    }

    /**
     * Writes the document as PDF.
     *
     * @param stream where the PDF goes; not closed
     * @param options PDF options
     * @throws Exception when the document cannot be converted
     */
    public void save(OutputStream stream, PdfSaveOptions options) throws Exception {
        PdfConverter.getInstance().convert(xwpf, stream, PdfOptions.create());
    }

    private static final Pattern MERGE_FIELD = Pattern.compile("^\\s*MERGEFIELD\\s+\"?([^\"\\s\\\\]+)\"?");
    private static final Pattern FORM_FIELD = Pattern.compile("^\\s*FORM(TEXT|CHECKBOX|DROPDOWN)\\b");
    private static final Pattern CHEVRON_FIELD = Pattern.compile("\u00ab([^\u00ab\u00bb]+)\u00bb");

    /**
     * @return the names of the merge fields in the body, headers and footers, in document order,
     *         each once
     */
    public Set<String> getMergeFieldNames() {
        Set<String> names = new LinkedHashSet<String>();
        for (CTP paragraph : paragraphs()) {
            for (CTSimpleField field : paragraph.getFldSimpleList()) {
                addMergeFieldName(field.getInstr(), names);
            }
            for (String instruction : complexFieldInstructions(paragraph)) {
                addMergeFieldName(instruction, names);
            }
            Matcher chevrons = CHEVRON_FIELD.matcher(text(paragraph));
            while (chevrons.find()) {
                names.add(chevrons.group(1).trim());
            }
        }
        return names;
    }

    /**
     * @return true when the document holds a form field (text, check box or drop-down) the reader
     *         fills in
     */
    public boolean hasFormFields() {
        for (CTP paragraph : paragraphs()) {
            for (CTSimpleField field : paragraph.getFldSimpleList()) {
                if (FORM_FIELD.matcher(field.getInstr()).find()) {
                    return true;
                }
            }
            for (String instruction : complexFieldInstructions(paragraph)) {
                if (FORM_FIELD.matcher(instruction).find()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @return the names (bookmark names) of the form fields, in document order, each once
     */
    public Set<String> getFormFieldNames() {
        Set<String> names = new LinkedHashSet<String>();
        for (CTP paragraph : paragraphs()) {
            for (CTR run : paragraph.getRList()) {
                for (CTFldChar fieldChar : run.getFldCharList()) {
                    if (fieldChar.isSetFfData() && fieldChar.getFfData().sizeOfNameArray() > 0) {
                        names.add(fieldChar.getFfData().getNameArray(0).getVal());
                    }
                }
            }
        }
        return names;
    }

    /**
     * Replaces each merge field whose name is in the map by its value, as plain text in the
     * field's place with the field's formatting; fields whose name is not in the map stay.
     *
     * @param values the text of each field, by field name
     */
    public void replaceMergeFields(Map<String, String> values) {
        for (CTP paragraph : paragraphs()) {
            replaceSimpleFields(paragraph, values);
            replaceComplexFields(paragraph, values);
            replaceChevronFields(paragraph, values);
        }
    }

    /**
     * Makes the body begin on a new page (its first paragraph has a page break before it), so a
     * copy appended to another document starts on a page of its own.
     */
    public void startOnNewPage() {
        if (!xwpf.getParagraphs().isEmpty()) {
            xwpf.getParagraphs().get(0).setPageBreak(true);
        }
    }

    /**
     * Adds the body of the other document at the end of this one. The other document must be a
     * copy of the same template, so the pictures it points to are this one's.
     *
     * @param other the document whose body is added
     */
    public void appendDocument(Document other) {
        CTBody body = xwpf.getDocument().getBody();
        for (IBodyElement element : other.xwpf.getBodyElements()) {
            if (element instanceof XWPFParagraph) {
                body.addNewP().set(((XWPFParagraph) element).getCTP());
            } else if (element instanceof XWPFTable) {
                CTTbl table = body.addNewTbl();
                table.set(((XWPFTable) element).getCTTbl());
            }
        }
    }

    private static void addMergeFieldName(String instruction, Set<String> names) {
        Matcher matcher = MERGE_FIELD.matcher(instruction == null ? "" : instruction);
        if (matcher.find()) {
            names.add(matcher.group(1));
        }
    }

    private static String mergeFieldName(String instruction) {
        Matcher matcher = MERGE_FIELD.matcher(instruction == null ? "" : instruction);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static void replaceSimpleFields(CTP paragraph, Map<String, String> values) {
        for (CTSimpleField field : paragraph.getFldSimpleList()) {
            String name = mergeFieldName(field.getInstr());
            if (name != null && values.containsKey(name)) {
                // The field keeps its first run, which shows the value; the instruction becomes
                // empty so the value is no longer a field result.
                if (field.sizeOfRArray() == 0) {
                    field.addNewR();
                }
                setText(field.getRArray(0), values.get(name));
                while (field.sizeOfRArray() > 1) {
                    field.removeR(1);
                }
                field.setInstr("");
            }
        }
    }

    private static void replaceComplexFields(CTP paragraph, Map<String, String> values) {
        // Runs of a field: begin, instruction runs, separate, result runs, end. Nested fields are
        // left as they are.
        int begin = -1;
        int depth = 0;
        StringBuilder instruction = new StringBuilder();
        for (int i = 0; i < paragraph.sizeOfRArray(); i++) {
            CTR run = paragraph.getRArray(i);
            STFldCharType.Enum type = run.sizeOfFldCharArray() > 0 ? run.getFldCharArray(0).getFldCharType() : null;
            if (type == STFldCharType.BEGIN) {
                if (depth++ == 0) {
                    begin = i;
                    instruction.setLength(0);
                }
            } else if (type == STFldCharType.END && --depth == 0) {
                String name = mergeFieldName(instruction.toString());
                if (name != null && values.containsKey(name)) {
                    CTR first = paragraph.getRArray(begin);
                    first.removeFldChar(0);
                    setText(first, values.get(name));
                    for (int j = i; j > begin; j--) {
                        paragraph.removeR(j);
                    }
                    i = begin;
                }
            } else if (depth == 1) {
                for (CTText text : run.getInstrTextList()) {
                    instruction.append(text.getStringValue());
                }
            }
        }
    }

    private static void replaceChevronFields(CTP paragraph, Map<String, String> values) {
        Matcher matcher = CHEVRON_FIELD.matcher(text(paragraph));
        int shift = 0;
        while (matcher.find()) {
            String name = matcher.group(1).trim();
            if (!values.containsKey(name)) {
                continue;
            }
            String value = values.get(name);
            replaceRange(paragraph, matcher.start() + shift, matcher.end() + shift, value);
            shift += value.length() - (matcher.end() - matcher.start());
        }
    }

    /** Replaces the characters [start, end) of the paragraph's run text, keeping the first run's formatting. */
    private static void replaceRange(CTP paragraph, int start, int end, String value) {
        int position = 0;
        CTR first = null;
        for (CTR run : paragraph.getRList()) {
            String text = text(run);
            int runStart = position;
            int runEnd = position + text.length();
            position = runEnd;
            if (runEnd <= start || runStart >= end || text.isEmpty()) {
                continue;
            }
            String before = start > runStart ? text.substring(0, start - runStart) : "";
            String after = end < runEnd ? text.substring(end - runStart) : "";
            if (first == null) {
                first = run;
                setText(run, before + value + after);
            } else {
                setText(run, after);
            }
        }
    }

    private static String text(CTP paragraph) {
        StringBuilder text = new StringBuilder();
        for (CTR run : paragraph.getRList()) {
            text.append(text(run));
        }
        return text.toString();
    }

    private static String text(CTR run) {
        StringBuilder text = new StringBuilder();
        for (CTText t : run.getTList()) {
            text.append(t.getStringValue());
        }
        return text.toString();
    }

    private static void setText(CTR run, String value) {
        while (run.sizeOfTArray() > 0) {
            run.removeT(0);
        }
        while (run.sizeOfBrArray() > 0) {
            run.removeBr(0);
        }
        // Each line of the value is a text of its own, after a line break.
        String[] lines = (value == null ? "" : value).split("\n", -1);
        for (int i = 0; i < lines.length; i++) {
            if (i > 0) {
                run.addNewBr();
            }
            CTText text = run.addNewT();
            text.setStringValue(lines[i]);
            text.setSpace(org.apache.xmlbeans.impl.xb.xmlschema.SpaceAttribute.Space.PRESERVE);
        }
    }

    private static List<String> complexFieldInstructions(CTP paragraph) {
        List<String> instructions = new ArrayList<String>();
        StringBuilder instruction = null;
        for (CTR run : paragraph.getRList()) {
            for (CTFldChar fieldChar : run.getFldCharList()) {
                if (fieldChar.getFldCharType() == STFldCharType.BEGIN) {
                    instruction = new StringBuilder();
                } else if (instruction != null) {
                    instructions.add(instruction.toString());
                    instruction = null;
                }
            }
            if (instruction != null) {
                for (CTText text : run.getInstrTextList()) {
                    instruction.append(text.getStringValue());
                }
            }
        }
        return instructions;
    }

    /** The paragraphs of the body, the tables (at any depth), the headers and the footers. */
    private List<CTP> paragraphs() {
        List<CTP> paragraphs = new ArrayList<CTP>();
        collectParagraphs(xwpf, paragraphs);
        for (XWPFHeaderFooter header : xwpf.getHeaderList()) {
            collectParagraphs(header, paragraphs);
        }
        for (XWPFHeaderFooter footer : xwpf.getFooterList()) {
            collectParagraphs(footer, paragraphs);
        }
        return paragraphs;
    }

    private static void collectParagraphs(IBody body, List<CTP> paragraphs) {
        for (IBodyElement element : body.getBodyElements()) {
            if (element instanceof XWPFParagraph) {
                paragraphs.add(((XWPFParagraph) element).getCTP());
            } else if (element instanceof XWPFTable) {
                for (XWPFTableRow row : ((XWPFTable) element).getRows()) {
                    for (XWPFTableCell cell : row.getTableCells()) {
                        collectParagraphs(cell, paragraphs);
                    }
                }
            }
        }
    }

    private void collectShapes(IBody body, List<Shape> shapes) {
        for (IBodyElement element : body.getBodyElements()) {
            if (element instanceof XWPFParagraph) {
                XWPFParagraph paragraph = (XWPFParagraph) element;
                for (XWPFRun run : paragraph.getRuns()) {
                    for (CTDrawing drawing : run.getCTR().getDrawingArray()) {
                        if (drawing.sizeOfInlineArray() + drawing.sizeOfAnchorArray() > 0) {
                            shapes.add(new Shape(this, paragraph, run, drawing));
                        }
                    }
                }
            } else if (element instanceof XWPFTable) {
                for (XWPFTableRow row : ((XWPFTable) element).getRows()) {
                    for (XWPFTableCell cell : row.getTableCells()) {
                        collectShapes(cell, shapes);
                    }
                }
            }
        }
    }
}
