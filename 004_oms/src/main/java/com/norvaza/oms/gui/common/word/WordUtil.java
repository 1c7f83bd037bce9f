/*
 * Replaces placeholder shapes in an Aspose Words document with generated chart images and clinic
 * logos, picking each placeholder by its alternative text. Each public method builds a
 * DocumentBuilder over the document, walks every shape at any depth, moves the builder to a
 * matching shape, and inserts an image sized by OMSUtil.scaleImageDimension against that shape's
 * width and height. The placeholder shape is then removed. The three audiogram methods differ only
 * in the alternative texts they match and in the spec number, side value and background icon key
 * they pass to the shared private insertAudiogramImage, which builds the grapher by reflection.
 * Failures are logged, not thrown, except when the logo method cannot create its builder or shape
 * list.
 */
package com.norvaza.oms.gui.common.word;

import com.aspose.words.Document;
import com.aspose.words.DocumentBuilder;
import com.aspose.words.Node;
import com.aspose.words.NodeCollection;
import com.aspose.words.NodeType;
import com.aspose.words.Shape;
import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.Logo;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.ClientAudiologyStatus;
import com.norvaza.oms.gui.common.AudiogramGrapher;
import com.norvaza.oms.gui.common.TympanometryGrapher;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;

import javax.imageio.ImageIO;

import org.apache.commons.beanutils.ConstructorUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Word document utilities
 */

public class WordUtil {
    /**
     * Shared by all methods; every failure path here ends in a log.error call on it.
     */
    private static Log log = LogFactory.getLog(WordUtil.class);


    /**
     * Insert the audiogram Image into the report doc
     * @param doc The Word document containing the audiogram
     * @param cas The client audiology status
     * @param audiogramGrapherClass AudiogramGrapher class
     */
    public static void insertAudiogram(Document doc, ClientAudiologyStatus cas, String audiogramGrapherClass) {
        // This outer catch only sees failures from the builder, the shape lookup or reading
        // alternative text, because insertAudiogramImage catches its own errors; any such failure
        // stops the scan of the remaining shapes.
        try {
            DocumentBuilder db = new DocumentBuilder(doc);
            // The true flag collects shapes nested at any depth, such as inside tables, headers or
            // text boxes, not only direct children of the document.
            NodeCollection formFields = doc.getChildNodes(NodeType.SHAPE, true);

            for (int i = 0; i < formFields.getCount(); i++) {
                Node node = formFields.get(i);
                // The cast cannot fail because the collection was requested with NodeType.SHAPE.
                Shape shape = (Shape) node;
                // Matching ignores case, so "Audiogram" and "AUDIOGRAM" both select this branch;
                // the side value passed is null here, 0 for the Left name, 1 for Right and 2 for
                // Binaural.
                if (shape.getAlternativeText().equalsIgnoreCase("audiogram")) {
                    // When the status is high frequency the spec is 5 with the EHF report icon,
                    // otherwise 11 with the enhanced icon; for example, a high-frequency status
                    // with an "audiogramRight" shape yields spec 5, side 1 and
                    // AUDIOGRAM_EHF_REPORT_ICON.
                    insertAudiogramImage(db, shape, cas,
                            cas.isHighFrequency() ? 5 : 11, null,
                            cas.isHighFrequency() ? "AUDIOGRAM_EHF_REPORT_ICON" : "AUDIOGRAM_ICON_ENHANCED", audiogramGrapherClass);
                } else if (shape.getAlternativeText().equalsIgnoreCase("audiogramLeft")) {
                    insertAudiogramImage(db, shape, cas,
                            cas.isHighFrequency() ? 5 : 11, 0,
                            cas.isHighFrequency() ? "AUDIOGRAM_EHF_REPORT_ICON" : "AUDIOGRAM_ICON_ENHANCED", audiogramGrapherClass);
                } else if (shape.getAlternativeText().equalsIgnoreCase("audiogramRight")) {
                    insertAudiogramImage(db, shape, cas,
                            cas.isHighFrequency() ? 5 : 11, 1,
                            cas.isHighFrequency() ? "AUDIOGRAM_EHF_REPORT_ICON" : "AUDIOGRAM_ICON_ENHANCED", audiogramGrapherClass);
                } else if (shape.getAlternativeText().equalsIgnoreCase("audiogramBinaural")) {
                    insertAudiogramImage(db, shape, cas,
                            cas.isHighFrequency() ? 5 : 11, 2,
                            cas.isHighFrequency() ? "AUDIOGRAM_EHF_REPORT_ICON" : "AUDIOGRAM_ICON_ENHANCED", audiogramGrapherClass);
                }
            }
        } catch (Exception ex) {
            log.error("Unable to create DocumentBuilder for document", ex);
        }
    }


    /**
     * Insert the patient audiogram Image into the report doc
     * @param doc The Word document containing the audiogram
     * @param cas The client audiology status
     * @param audiogramGrapherClass AudiogramGrapher class
     */
    public static void insertPatientAudiogram(Document doc, ClientAudiologyStatus cas, String audiogramGrapherClass) {
        try {
            DocumentBuilder db = new DocumentBuilder(doc);
            NodeCollection formFields = doc.getChildNodes(NodeType.SHAPE, true);

            for (int i = 0; i < formFields.getCount(); i++) {
                Node node = formFields.get(i);
                Shape shape = (Shape) node;
                // Unlike insertAudiogram, the spec is fixed at 10 and the icon at
                // PATIENT_AUDIOGRAM_ICON whatever the high-frequency flag says; only the side
                // value changes with the shape name.
                if (shape.getAlternativeText().equalsIgnoreCase("patientAudiogram")) {
                    insertAudiogramImage(db, shape, cas,
                            10, null, "PATIENT_AUDIOGRAM_ICON", audiogramGrapherClass);
                } else if (shape.getAlternativeText().equalsIgnoreCase("patientAudiogramLeft")) {
                    insertAudiogramImage(db, shape, cas,
                            10, 0, "PATIENT_AUDIOGRAM_ICON", audiogramGrapherClass);
                } else if (shape.getAlternativeText().equalsIgnoreCase("patientAudiogramRight")) {
                    insertAudiogramImage(db, shape, cas,
                            10, 1, "PATIENT_AUDIOGRAM_ICON", audiogramGrapherClass);
                } else if (shape.getAlternativeText().equalsIgnoreCase("patientAudiogramBinaural")) {
                    insertAudiogramImage(db, shape, cas,
                            10, 2, "PATIENT_AUDIOGRAM_ICON", audiogramGrapherClass);
                }
            }
        } catch (Exception ex) {
            log.error("Unable to create DocumentBuilder for document", ex);
        }
    }


    /**
     * Insert the speech sounds audiogram Image into the report doc
     * @param doc The Word document containing the audiogram
     * @param cas The client audiology status
     * @param audiogramGrapherClass AudiogramGrapher class
     */
    public static void insertSpeechSoundsAudiogram(Document doc, ClientAudiologyStatus cas, String audiogramGrapherClass) {
        try {
            DocumentBuilder db = new DocumentBuilder(doc);
            NodeCollection formFields = doc.getChildNodes(NodeType.SHAPE, true);

            for (int i = 0; i < formFields.getCount(); i++) {
                Node node = formFields.get(i);
                Shape shape = (Shape) node;
                // Twelve names are matched, all with spec 12: the plain, Adult and Pediatric
                // families each pick their own icon key, and within each family the suffix gives
                // the side (none gives null, Left 0, Right 1, Binaural 2).
                if (shape.getAlternativeText().equalsIgnoreCase("speechSoundsAudiogram")) {
                    insertAudiogramImage(db, shape, cas,
                            12, null, "SPEECH_SOUNDS_AUDIOGRAM_ICON", audiogramGrapherClass);
                } else if (shape.getAlternativeText().equalsIgnoreCase("speechSoundsAudiogramLeft")) {
                    insertAudiogramImage(db, shape, cas,
                            12, 0, "SPEECH_SOUNDS_AUDIOGRAM_ICON", audiogramGrapherClass);
                } else if (shape.getAlternativeText().equalsIgnoreCase("speechSoundsAudiogramRight")) {
                    insertAudiogramImage(db, shape, cas,
                            12, 1, "SPEECH_SOUNDS_AUDIOGRAM_ICON", audiogramGrapherClass);
                } else if (shape.getAlternativeText().equalsIgnoreCase("speechSoundsAudiogramBinaural")) {
                    insertAudiogramImage(db, shape, cas,
                            12, 2, "SPEECH_SOUNDS_AUDIOGRAM_ICON", audiogramGrapherClass);
                } else if (shape.getAlternativeText().equalsIgnoreCase("speechSoundsAudiogramAdult")) {
                    insertAudiogramImage(db, shape, cas,
                            12, null, "SPEECH_SOUNDS_AUDIOGRAM_ADULT_ICON", audiogramGrapherClass);
                } else if (shape.getAlternativeText().equalsIgnoreCase("speechSoundsAudiogramAdultLeft")) {
                    insertAudiogramImage(db, shape, cas,
                            12, 0, "SPEECH_SOUNDS_AUDIOGRAM_ADULT_ICON", audiogramGrapherClass);
                } else if (shape.getAlternativeText().equalsIgnoreCase("speechSoundsAudiogramAdultRight")) {
                    insertAudiogramImage(db, shape, cas,
                            12, 1, "SPEECH_SOUNDS_AUDIOGRAM_ADULT_ICON", audiogramGrapherClass);
                } else if (shape.getAlternativeText().equalsIgnoreCase("speechSoundsAudiogramAdultBinaural")) {
                    insertAudiogramImage(db, shape, cas,
                            12, 2, "SPEECH_SOUNDS_AUDIOGRAM_ADULT_ICON", audiogramGrapherClass);
                } else if (shape.getAlternativeText().equalsIgnoreCase("speechSoundsAudiogramPediatric")) {
                    insertAudiogramImage(db, shape, cas,
                            12, null, "SPEECH_SOUNDS_AUDIOGRAM_PEDIATRIC_ICON", audiogramGrapherClass);
                } else if (shape.getAlternativeText().equalsIgnoreCase("speechSoundsAudiogramPediatricLeft")) {
                    insertAudiogramImage(db, shape, cas,
                            12, 0, "SPEECH_SOUNDS_AUDIOGRAM_PEDIATRIC_ICON", audiogramGrapherClass);
                } else if (shape.getAlternativeText().equalsIgnoreCase("speechSoundsAudiogramPediatricRight")) {
                    insertAudiogramImage(db, shape, cas,
                            12, 1, "SPEECH_SOUNDS_AUDIOGRAM_PEDIATRIC_ICON", audiogramGrapherClass);
                } else if (shape.getAlternativeText().equalsIgnoreCase("speechSoundsAudiogramPediatricBinaural")) {
                    insertAudiogramImage(db, shape, cas,
                            12, 2, "SPEECH_SOUNDS_AUDIOGRAM_PEDIATRIC_ICON", audiogramGrapherClass);
                }
            }
        } catch (Exception ex) {
            log.error("Unable to create DocumentBuilder for document", ex);
        }
    }


    /**
     * Insert the tympanogram Image into the report doc
     * @param doc The Word document containing the tympanogram
     * @param cas The client audiology status
     * @param alwaysTreatTympAsNonComplemented Passed on to the tympanometry image export
     */
    public static void insertTympanogram(Document doc, ClientAudiologyStatus cas, boolean alwaysTreatTympAsNonComplemented) {
        try {
            DocumentBuilder db = new DocumentBuilder(doc);
            NodeCollection formFields = doc.getChildNodes(NodeType.SHAPE, true);

            for (int i = 0; i < formFields.getCount(); i++) {
                Node node = formFields.get(i);
                Shape shape = (Shape) node;
                // Both tympanometry names share one branch; the side passed to the grapher is
                // worked out again from the name below.
                if (shape.getAlternativeText().equalsIgnoreCase("tympanometryRight")
                        || shape.getAlternativeText().equalsIgnoreCase("tympanometryLeft")) {
                    db.moveTo(shape);
                    // This inner catch keeps one failing tympanogram from stopping the others; on
                    // failure the placeholder shape stays in the document.
                    try {
                        float maxWidth = (float) shape.getWidth();
                        float maxHeight = (float) shape.getHeight();
                        // The side is 0 for "tympanometryLeft" and 1 for every other match, so
                        // "tympanometryRight" gets 1.
                        TympanometryGrapher tg = new TympanometryGrapher(cas,
                                shape.getAlternativeText().equalsIgnoreCase("tympanometryLeft") ? 0 : 1);

                        // A new grapher draws a fresh image for each matching shape, so a document
                        // with both placeholders draws two separate images.
                        BufferedImage tympanogram = tg.exportTympanometryAsImage(alwaysTreatTympAsNonComplemented);
                        // The first element returned is used as the width and the second as the
                        // height, both measured against the placeholder's size.
                        float[] scaledDimension = OMSUtil.scaleImageDimension(tympanogram.getWidth(), tympanogram.getHeight(), maxWidth, maxHeight);
                        db.insertImage(tympanogram, scaledDimension[0], scaledDimension[1]);

                        // The placeholder is removed only after the image is inserted, so it
                        // survives when drawing or insertion throws.
                        shape.remove();
                    } catch (Exception ex) {
                        log.error("Unable to insert tympanogram image", ex);
                    }
                }
            }
        } catch (Exception ex) {
            log.error("Unable to create DocumentBuilder for document", ex);
        }
    }



    /**
     * Inserts a clinic-specific logo into merge template
     * @param doc Merge document
     * @param trip Trip object (required for getting the trip's logo)
     * @param codeBase Code base of application
     * @throws Exception If the DocumentBuilder cannot be created
     */
    public static void insertClinicLogoIntoMergeDocument(Document doc, Trip trip, String codeBase)
            throws Exception {

        // Exceptions from creating the builder or listing the shapes reach the caller, unlike the
        // other public methods, which log them.
        DocumentBuilder db = new DocumentBuilder(doc);
        NodeCollection formFields = doc.getChildNodes(NodeType.SHAPE, true);

        for (int i = 0; i < formFields.getCount(); i++) {
            Node node = formFields.get(i);
            Shape shape = (Shape) node;

            // Any alternative text containing "logo" in any case matches, for example "ClinicLogo"
            // or "footer_LOGO".
            if (shape.getAlternativeText().toLowerCase().matches(".*logo.*")) {
                db.moveTo(shape);
                try {
                    // Records whether an image replaced the placeholder, which decides the index
                    // step below.
                    boolean inserted = false;
                    // If trip is null, this throws inside the inner try, so the error is logged
                    // and the shape is left in place.
                    Logo tripLogo = OMSUtil.getGlobalSettings().getTripLogo(trip.getItemId());
                    if (tripLogo != null && tripLogo.isLogoImageAvailable()) {
                        // The image is inserted from a file path built from the temp directory and
                        // the logo id, so the inserted file depends on this call having written
                        // that file.
                        OMSUtil.createLogoTempFile(tripLogo);
                        // ImageIO.read returns null when no reader recognises the bytes; the
                        // decoded image is used only for its width and height.
                        BufferedImage logoImage = ImageIO.read(new ByteArrayInputStream(tripLogo.getLogoImage()));
                        if (logoImage != null) {
                            // The path is the temp directory, "temp_logo_", the logo id and
                            // ".png"; a logo with id 7 gives TEMP_DIRECTORY + "temp_logo_7.png".
                            File logoFile = new File(OMSConstants.TEMP_DIRECTORY + "temp_logo_" + tripLogo.getItemId() + ".png");
                            float maxWidth = (float) shape.getWidth();
                            float maxHeight = (float) shape.getHeight();
                            float[] scaledDimension = OMSUtil.scaleImageDimension(logoImage.getWidth(), logoImage.getHeight(), maxWidth, maxHeight);
                            db.insertImage(logoFile.getPath(), scaledDimension[0], scaledDimension[1]);
                            inserted = true;
                        }
                    }
                    // The placeholder is removed whether or not a logo went in, so a trip without
                    // a usable logo leaves no empty frame.
                    shape.remove();
                    // The shape collection reflects changes to the document: an inserted image
                    // adds a shape where one was removed and the count holds, but a removal alone
                    // shifts later shapes down one slot, so the index steps back to avoid skipping
                    // the next shape.
                    if (!inserted) {
                        i--;
                    }
                } catch (Exception ex) {
                    log.error("Unable to insert clinic logo into merged document", ex);
                }
            }
        }
    }


    // Private methods

    private static void insertAudiogramImage(DocumentBuilder db, Shape shape, ClientAudiologyStatus cas, int audiogramSpec, Integer side,
            String imageKeyName, String audiogramGrapherClass) {
        try {
            // The argument order and the types below must match a constructor of the named class
            // exactly; invokeExactConstructor does not fall back to a looser match, so a class
            // without a (ClientAudiologyStatus, int, Integer) constructor fails here.
            Object[] constructorArgs = { cas, audiogramSpec, side };
            Class[] paramTypes = { ClientAudiologyStatus.class, int.class, Integer.class };
            // When no class name is given, the base AudiogramGrapher is built; a name that cannot
            // be loaded is caught by the outer handler and the shape is left unchanged.
            AudiogramGrapher ag = (AudiogramGrapher) ConstructorUtils.invokeExactConstructor(
                    Class.forName(audiogramGrapherClass != null ? audiogramGrapherClass : "com.norvaza.oms.gui.common.AudiogramGrapher"),
                    constructorArgs,
                    paramTypes
            );

            // The icon key selects the background drawn behind the chart, and the paint sets a
            // white background colour.
            ag.setBackgroundImage(OMSUtil.loadIcon(imageKeyName).getImage());
            ag.setBackgroundPaint(new Color(255, 255, 255));
            // The chart is exported before getChartImage is read below, which depends on this call
            // having run.
            ag.exportPuretoneAudiometryAsImage();
            // Moving the builder after the chart is built means a failing grapher leaves the
            // builder where it was.
            db.moveTo(shape);
            try {
                float maxWidth = (float) shape.getWidth();
                float maxHeight = (float) shape.getHeight();
                // The chart image is read three times, once each for width and height and once for
                // insertion.
                float[] scaledDimension = OMSUtil.scaleImageDimension(ag.getChartImage().getWidth(), ag.getChartImage().getHeight(), maxWidth, maxHeight);
                db.insertImage(ag.getChartImage(), scaledDimension[0], scaledDimension[1]);
                // Removal comes only after a successful insert, so a failed insert keeps the
                // placeholder for another attempt.
                shape.remove();
            } catch (Exception ex) {
                log.error("Unable to insert audiogram image " + imageKeyName, ex);
            }
        } catch (Exception ex) {
            // This catch also receives reflection and icon-loading failures, logged under this
            // message.
            log.error("Unable to create DocumentBuilder for document", ex);
        }
    }
}
