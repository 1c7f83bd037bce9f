// Stand-in for the document builder of the Aspose.Words Word document engine (not served by any
// registry). It puts pictures into a .docx through Apache POI's XWPF model.
package com.aspose.words;

import org.apache.poi.util.Units;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.xmlbeans.XmlCursor;
import org.openxmlformats.schemas.drawingml.x2006.main.CTNonVisualDrawingProps;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPoint2D;
import org.openxmlformats.schemas.drawingml.x2006.wordprocessingDrawing.CTAnchor;
import org.openxmlformats.schemas.drawingml.x2006.wordprocessingDrawing.CTInline;
import org.openxmlformats.schemas.drawingml.x2006.wordprocessingDrawing.CTPosH;
import org.openxmlformats.schemas.drawingml.x2006.wordprocessingDrawing.CTPosV;
import org.openxmlformats.schemas.drawingml.x2006.wordprocessingDrawing.CTWrapPath;
import org.openxmlformats.schemas.drawingml.x2006.wordprocessingDrawing.STWrapText;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTDrawing;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTR;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.xml.namespace.QName;

/**
 * Inserts pictures into a {@link Document} at a cursor. The cursor starts at the beginning of the
 * document; {@link #moveTo(Shape)} puts it just after a shape, and each picture inserted goes after
 * the previous one.
 */
public class DocumentBuilder {

    private static final String WORDPROCESSINGML_NS = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    private final Document document;
    private XWPFParagraph paragraph;
    /** Run after which the next picture goes; null for the start of the paragraph. */
    private XWPFRun run;

    /**
     * @param document document to insert into; the cursor is put at its start
     */
    public DocumentBuilder(Document document) {
        this.document = document;
        this.paragraph = document.xwpf.getParagraphs().isEmpty()
                ? document.xwpf.createParagraph() : document.xwpf.getParagraphs().get(0);
        this.run = null;
    }

    /**
     * Puts the cursor just after the shape, in the shape's paragraph.
     *
     * @param shape shape of this builder's document
     */
    public void moveTo(Shape shape) {
        this.paragraph = shape.paragraph;
        this.run = shape.run;
    }

    /**
     * Inserts a picture in the text line at the cursor.
     *
     * @param image picture, stored as PNG
     * @param width width in points
     * @param height height in points
     * @throws Exception when the picture cannot be stored
     */
    public void insertImage(BufferedImage image, double width, double height) throws Exception {
        insertPicture(toPng(image), XWPFDocument.PICTURE_TYPE_PNG, "image.png", width, height);
    }

    /**
     * Inserts a picture file in the text line at the cursor.
     *
     * @param fileName path of a PNG, JPEG, GIF or BMP file
     * @param width width in points
     * @param height height in points
     * @throws Exception when the file cannot be read or is no picture
     */
    public void insertImage(String fileName, double width, double height) throws Exception {
        File file = new File(fileName);
        byte[] bytes = Files.readAllBytes(file.toPath());
        insertPicture(bytes, pictureType(bytes), file.getName(), width, height);
    }

    /**
     * Inserts a picture at the cursor, placed as a shape is: the codes come from the shape getters
     * of the same names.
     *
     * @param image picture, stored as PNG
     * @param relativeHorizontalPosition what left is measured from ({@link
     *            Shape#getRelativeHorizontalPosition()})
     * @param left horizontal offset in points
     * @param relativeVerticalPosition what top is measured from ({@link
     *            Shape#getRelativeVerticalPosition()})
     * @param top vertical offset in points
     * @param width width in points
     * @param height height in points
     * @param wrapType how text flows around the picture ({@link Shape#getWrapType()})
     * @throws Exception when the picture cannot be stored
     */
    public void insertImage(BufferedImage image, int relativeHorizontalPosition, double left, int relativeVerticalPosition,
            double top, double width, double height, int wrapType) throws Exception {
        XWPFRun pictureRun = insertPicture(toPng(image), XWPFDocument.PICTURE_TYPE_PNG, "image.png", width, height);
        if (wrapType != Shape.WRAP_INLINE) {
            toFloating(pictureRun, relativeHorizontalPosition, left, relativeVerticalPosition, top, wrapType);
        }
    }

    private XWPFRun insertPicture(byte[] picture, int pictureType, String name, double width, double height) throws Exception {
        XWPFRun pictureRun = newRun();
        pictureRun.addPicture(new ByteArrayInputStream(picture), pictureType, name,
                (int) Math.round(width * Shape.EMU_PER_POINT), (int) Math.round(height * Shape.EMU_PER_POINT));
        // The picture gets no alternative text, so later searches by alternative text pass it by.
        CTNonVisualDrawingProps docPr = pictureRun.getCTR().getDrawingArray(0).getInlineArray(0).getDocPr();
        if (docPr.isSetDescr()) {
            docPr.unsetDescr();
        }
        return pictureRun;
    }

    /** Makes a new run just after the cursor and moves the cursor after it. */
    private XWPFRun newRun() {
        CTR ctr;
        if (run == null) {
            ctr = paragraph.getCTP().insertNewR(0);
        } else {
            XmlCursor cursor = run.getCTR().newCursor();
            cursor.toEndToken();
            cursor.toNextToken();
            cursor.beginElement(new QName(WORDPROCESSINGML_NS, "r"));
            cursor.toParent();
            ctr = (CTR) cursor.getObject();
            cursor.dispose();
        }
        run = new XWPFRun(ctr, paragraph);
        return run;
    }

    /** Turns the inline picture of the run into one anchored at the given place. */
    private static void toFloating(XWPFRun pictureRun, int relativeHorizontalPosition, double left, int relativeVerticalPosition,
            double top, int wrapType) {
        CTDrawing drawing = pictureRun.getCTR().getDrawingArray(0);
        CTInline inline = drawing.getInlineArray(0);
        CTAnchor anchor = drawing.addNewAnchor();
        anchor.setDistT(0);
        anchor.setDistB(0);
        anchor.setDistL(Units.toEMU(9));
        anchor.setDistR(Units.toEMU(9));
        anchor.setSimplePos2(false);
        anchor.setRelativeHeight(inline.getDocPr().getId());
        anchor.setBehindDoc(wrapType == Shape.WRAP_BEHIND);
        anchor.setLocked(false);
        anchor.setLayoutInCell(true);
        anchor.setAllowOverlap(true);
        CTPoint2D simplePos = anchor.addNewSimplePos();
        simplePos.setX(0);
        simplePos.setY(0);
        CTPosH positionH = anchor.addNewPositionH();
        positionH.setRelativeFrom(Shape.horizontalFrom(relativeHorizontalPosition));
        positionH.setPosOffset((int) Math.round(left * Shape.EMU_PER_POINT));
        CTPosV positionV = anchor.addNewPositionV();
        positionV.setRelativeFrom(Shape.verticalFrom(relativeVerticalPosition));
        positionV.setPosOffset((int) Math.round(top * Shape.EMU_PER_POINT));
        anchor.setExtent(inline.getExtent());
        switch (wrapType) {
            case Shape.WRAP_SQUARE:
                anchor.addNewWrapSquare().setWrapText(STWrapText.BOTH_SIDES);
                break;
            case Shape.WRAP_TIGHT:
                outline(anchor.addNewWrapTight().addNewWrapPolygon());
                anchor.getWrapTight().setWrapText(STWrapText.BOTH_SIDES);
                break;
            case Shape.WRAP_THROUGH:
                outline(anchor.addNewWrapThrough().addNewWrapPolygon());
                anchor.getWrapThrough().setWrapText(STWrapText.BOTH_SIDES);
                break;
            case Shape.WRAP_TOP_BOTTOM:
                anchor.addNewWrapTopAndBottom();
                break;
            default:
                anchor.addNewWrapNone();
                break;
        }
        anchor.setDocPr(inline.getDocPr());
        anchor.addNewCNvGraphicFramePr();
        anchor.setGraphic(inline.getGraphic());
        drawing.removeInline(0);
    }

    /** Wrap outline along the picture's box (21600 is the full side). */
    private static void outline(CTWrapPath polygon) {
        polygon.setEdited(false);
        point(polygon.addNewStart(), 0, 0);
        point(polygon.addNewLineTo(), 0, 21600);
        point(polygon.addNewLineTo(), 21600, 21600);
        point(polygon.addNewLineTo(), 21600, 0);
        point(polygon.addNewLineTo(), 0, 0);
    }

    private static void point(CTPoint2D point, long x, long y) {
        point.setX(x);
        point.setY(y);
    }

    private static byte[] toPng(BufferedImage image) throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        if (!ImageIO.write(image, "png", png)) {
            throw new IOException("No PNG writer for the image");
        }
        return png.toByteArray();
    }

    /** Picture type of the file's bytes, from the format ImageIO reads them as. */
    private static int pictureType(byte[] bytes) throws IOException {
        ImageInputStream input = ImageIO.createImageInputStream(new ByteArrayInputStream(bytes));
        try {
            Iterator<ImageReader> readers = ImageIO.getImageReaders(input);
            if (readers.hasNext()) {
                String format = readers.next().getFormatName().toLowerCase();
                if (format.equals("png")) {
                    return XWPFDocument.PICTURE_TYPE_PNG;
                } else if (format.equals("jpeg") || format.equals("jpg")) {
                    return XWPFDocument.PICTURE_TYPE_JPEG;
                } else if (format.equals("gif")) {
                    return XWPFDocument.PICTURE_TYPE_GIF;
                } else if (format.equals("bmp")) {
                    return XWPFDocument.PICTURE_TYPE_BMP;
                }
            }
        } finally {
            input.close();
        }
        throw new IOException("Not a PNG, JPEG, GIF or BMP picture");
    }
}
