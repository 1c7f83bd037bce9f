// Stand-in for the shape node of the Aspose.Words Word document engine (not served by any
// registry). A shape here is one DrawingML drawing (inline or anchored picture or shape) of a
// .docx, read and changed through Apache POI's XWPF model.
package com.aspose.words;

import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.xmlbeans.XmlCursor;
import org.openxmlformats.schemas.drawingml.x2006.main.CTNonVisualDrawingProps;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPositiveSize2D;
import org.openxmlformats.schemas.drawingml.x2006.wordprocessingDrawing.CTAnchor;
import org.openxmlformats.schemas.drawingml.x2006.wordprocessingDrawing.CTInline;
import org.openxmlformats.schemas.drawingml.x2006.wordprocessingDrawing.STRelFromH;
import org.openxmlformats.schemas.drawingml.x2006.wordprocessingDrawing.STRelFromV;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTDrawing;

/**
 * A drawing in a Word document, found by its alternative text. Sizes and offsets are in points.
 * Relative positions and wrap types are the codes {@link DocumentBuilder#insertImage(
 * java.awt.image.BufferedImage, int, double, int, double, double, double, int)} takes back, so an
 * image can be placed where a shape stands.
 */
public class Shape extends Node {

    /** English Metric Units in one point. */
    static final double EMU_PER_POINT = 12700.0;

    /** Wrap type of a shape that sits in the text line. */
    static final int WRAP_INLINE = 0;
    /** Wrap type of a floating shape that text flows around on both sides of its box. */
    static final int WRAP_SQUARE = 1;
    /** Wrap type of a floating shape that text flows tightly around. */
    static final int WRAP_TIGHT = 2;
    /** Wrap type of a floating shape that text flows through. */
    static final int WRAP_THROUGH = 3;
    /** Wrap type of a floating shape with text above and below only. */
    static final int WRAP_TOP_BOTTOM = 4;
    /** Wrap type of a floating shape in front of the text. */
    static final int WRAP_NONE = 5;
    /** Wrap type of a floating shape behind the text. */
    static final int WRAP_BEHIND = 6;

    final XWPFParagraph paragraph;
    final XWPFRun run;
    private final CTDrawing drawing;
    private final CTInline inline;
    private final CTAnchor anchor;
    private String alternativeText;
    private boolean removed;

    Shape(Document document, XWPFParagraph paragraph, XWPFRun run, CTDrawing drawing) {
        super(document);
        this.paragraph = paragraph;
        this.run = run;
        this.drawing = drawing;
        this.inline = drawing.sizeOfInlineArray() > 0 ? drawing.getInlineArray(0) : null;
        this.anchor = inline == null && drawing.sizeOfAnchorArray() > 0 ? drawing.getAnchorArray(0) : null;
        CTNonVisualDrawingProps docPr = docPr();
        this.alternativeText = docPr != null && docPr.getDescr() != null ? docPr.getDescr() : "";
    }

    /**
     * @return the alternative text (description) of the shape, empty when it has none
     */
    public String getAlternativeText() {
        return alternativeText;
    }

    /**
     * Sets the alternative text; on a shape still in the document the document's copy changes too.
     *
     * @param text new alternative text
     */
    public void setAlternativeText(String text) {
        this.alternativeText = text == null ? "" : text;
        CTNonVisualDrawingProps docPr = removed ? null : docPr();
        if (docPr != null) {
            docPr.setDescr(alternativeText);
        }
    }

    /**
     * @return width in points
     */
    public double getWidth() {
        CTPositiveSize2D extent = extent();
        return extent == null ? 0 : extent.getCx() / EMU_PER_POINT;
    }

    /**
     * @return height in points
     */
    public double getHeight() {
        CTPositiveSize2D extent = extent();
        return extent == null ? 0 : extent.getCy() / EMU_PER_POINT;
    }

    /**
     * @return horizontal offset in points from what {@link #getRelativeHorizontalPosition()} names;
     *         0 for an inline shape
     */
    public double getLeft() {
        if (anchor != null && anchor.getPositionH() != null && anchor.getPositionH().isSetPosOffset()) {
            return anchor.getPositionH().getPosOffset() / EMU_PER_POINT;
        }
        return 0;
    }

    /**
     * @return vertical offset in points from what {@link #getRelativeVerticalPosition()} names; 0
     *         for an inline shape
     */
    public double getTop() {
        if (anchor != null && anchor.getPositionV() != null && anchor.getPositionV().isSetPosOffset()) {
            return anchor.getPositionV().getPosOffset() / EMU_PER_POINT;
        }
        return 0;
    }

    /**
     * @return what the horizontal offset is measured from (margin, page, column, ...); 0 for an
     *         inline shape
     */
    public int getRelativeHorizontalPosition() {
        if (anchor != null && anchor.getPositionH() != null && anchor.getPositionH().getRelativeFrom() != null) {
            return anchor.getPositionH().getRelativeFrom().intValue();
        }
        return 0;
    }

    /**
     * @return what the vertical offset is measured from (margin, page, paragraph, ...); 0 for an
     *         inline shape
     */
    public int getRelativeVerticalPosition() {
        if (anchor != null && anchor.getPositionV() != null && anchor.getPositionV().getRelativeFrom() != null) {
            return anchor.getPositionV().getRelativeFrom().intValue();
        }
        return 0;
    }

    /**
     * @return how text flows around the shape
     */
    public int getWrapType() {
        if (anchor == null) {
            return WRAP_INLINE;
        }
        if (anchor.isSetWrapSquare()) {
            return WRAP_SQUARE;
        }
        if (anchor.isSetWrapTight()) {
            return WRAP_TIGHT;
        }
        if (anchor.isSetWrapThrough()) {
            return WRAP_THROUGH;
        }
        if (anchor.isSetWrapTopAndBottom()) {
            return WRAP_TOP_BOTTOM;
        }
        return anchor.getBehindDoc() ? WRAP_BEHIND : WRAP_NONE;
    }

    /**
     * Takes the shape out of the document. Its alternative text stays readable and settable.
     */
    public void remove() {
        if (!removed) {
            XmlCursor cursor = drawing.newCursor();
            cursor.removeXml();
            cursor.dispose();
            removed = true;
        }
    }

    /** Relative-from names of STRelFromH, for codes handed back to the builder. */
    static STRelFromH.Enum horizontalFrom(int code) {
        STRelFromH.Enum from = code > 0 ? STRelFromH.Enum.forInt(code) : null;
        return from != null ? from : STRelFromH.COLUMN;
    }

    /** Relative-from names of STRelFromV, for codes handed back to the builder. */
    static STRelFromV.Enum verticalFrom(int code) {
        STRelFromV.Enum from = code > 0 ? STRelFromV.Enum.forInt(code) : null;
        return from != null ? from : STRelFromV.PARAGRAPH;
    }

    private CTNonVisualDrawingProps docPr() {
        if (inline != null) {
            return inline.getDocPr();
        }
        return anchor != null ? anchor.getDocPr() : null;
    }

    private CTPositiveSize2D extent() {
        if (inline != null) {
            return inline.getExtent();
        }
        return anchor != null ? anchor.getExtent() : null;
    }
}
