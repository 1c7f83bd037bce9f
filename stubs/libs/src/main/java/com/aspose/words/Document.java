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
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTDrawing;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A Word (.docx) document: template opened from a stream, its shapes found by alternative text,
 * images put in their place, then saved as .docx or PDF.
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
