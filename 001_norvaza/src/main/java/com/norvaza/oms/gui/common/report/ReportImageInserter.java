/*
 * Replaces placeholder shapes in an Aspose Words document with generated images, choosing
 * placeholders by their alternative text. Each public method walks every shape in the document
 * with one DocumentBuilder, moves the builder to a matching placeholder, inserts an image sized
 * from the placeholder's width and height through OMSUtil.scaleImageDimension, and removes the
 * placeholder. The three audiogram methods differ only in the alt-text names, frequency-range
 * argument and background icon they pass to insertAudiogram, which builds the grapher by
 * reflection. Tympanograms and clinic logos are rendered inline.
 */
package com.norvaza.oms.gui.common.report;

import com.aspose.words.Document;
import com.aspose.words.DocumentBuilder;
import com.aspose.words.NodeCollection;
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

public class ReportImageInserter {

  private static Log log = LogFactory.getLog(ReportImageInserter.class);

  /**
   * Inserts audiogram images where referenced in the passed document
   * 
   * @param document Document to inject audiogram images into
   */
  public static void insertAudiogramImages(Document document, ClientAudiologyStatus status, String graphClassName) {
    // An exception escaping the loop, including one from the builder constructor, is logged and
    // ends processing of the shapes not yet visited; failures inside insertAudiogram are caught
    // there and do not stop the loop.
    try {
      DocumentBuilder builder = new DocumentBuilder(document);

      // 18 is the Aspose node type of shapes
      NodeCollection shapes = document.getChildNodes(18, true);
      for (int i = 0; i < shapes.getCount(); i++) {
        Shape shape = (Shape) shapes.get(i);
        if (shape.getAlternativeText().equalsIgnoreCase("audiogram")) {
          // Names are matched ignoring case. The freqRange and icon depend only on
          // isHighFrequency: true gives 5 and AUDIOGRAM_EHF_REPORT_ICON, false gives 11 and
          // AUDIOGRAM_ICON_ENHANCED; the unsuffixed name passes a null side.
          insertAudiogram(builder, shape, status, status.isHighFrequency() ? 5 : 11,
              null, status.isHighFrequency() ? "AUDIOGRAM_EHF_REPORT_ICON" : "AUDIOGRAM_ICON_ENHANCED", graphClassName);
        } else if (shape.getAlternativeText().equalsIgnoreCase("audiogramLeft")) {
          // The Left, Right and Binaural suffixes pass side 0, 1 and 2, so a high-frequency status
          // with alt text AUDIOGRAMLEFT calls insertAudiogram with 5, 0 and the EHF icon.
          insertAudiogram(builder, shape, status, status.isHighFrequency() ? 5 : 11, Integer.valueOf(0),
              status.isHighFrequency() ? "AUDIOGRAM_EHF_REPORT_ICON" : "AUDIOGRAM_ICON_ENHANCED", graphClassName);
        } else if (shape.getAlternativeText().equalsIgnoreCase("audiogramRight")) {
          insertAudiogram(builder, shape, status, status.isHighFrequency() ? 5 : 11, Integer.valueOf(1),
              status.isHighFrequency() ? "AUDIOGRAM_EHF_REPORT_ICON" : "AUDIOGRAM_ICON_ENHANCED", graphClassName);
        } else if (shape.getAlternativeText().equalsIgnoreCase("audiogramBinaural")) {
          insertAudiogram(builder, shape, status, status.isHighFrequency() ? 5 : 11, Integer.valueOf(2),
              status.isHighFrequency() ? "AUDIOGRAM_EHF_REPORT_ICON" : "AUDIOGRAM_ICON_ENHANCED", graphClassName);
        }
      }
    } catch (Exception ex) {
      log.error("Unable to create DocumentBuilder for document", ex);
    }
  }

  /**
   * Inserts patient audiogram images into the passed document where referenced
   * 
   * @param document Document to insert audiogram images into
   */
  public static void insertPatientAudiogramImages(Document document, ClientAudiologyStatus status, String graphClassName) {
    try {
      DocumentBuilder builder = new DocumentBuilder(document);

      NodeCollection shapes = document.getChildNodes(18, true);
      for (int i = 0; i < shapes.getCount(); i++) {
        Shape shape = (Shape) shapes.get(i);
        if (shape.getAlternativeText().equalsIgnoreCase("patientAudiogram")) {
          // Patient names always use freqRange 10 and PATIENT_AUDIOGRAM_ICON, with the same null,
          // 0, 1, 2 side mapping as the standard audiogram names.
          insertAudiogram(builder, shape, status, 10, null, "PATIENT_AUDIOGRAM_ICON", graphClassName);
        } else if (shape.getAlternativeText().equalsIgnoreCase("patientAudiogramLeft")) {
          insertAudiogram(builder, shape, status, 10, Integer.valueOf(0),
              "PATIENT_AUDIOGRAM_ICON", graphClassName);
        } else if (shape.getAlternativeText().equalsIgnoreCase("patientAudiogramRight")) {
          insertAudiogram(builder, shape, status, 10, Integer.valueOf(1),
              "PATIENT_AUDIOGRAM_ICON", graphClassName);
        } else if (shape.getAlternativeText().equalsIgnoreCase("patientAudiogramBinaural")) {
          insertAudiogram(builder, shape, status, 10, Integer.valueOf(2),
              "PATIENT_AUDIOGRAM_ICON", graphClassName);
        }
      }
    } catch (java.lang.Exception ex) {
      log.error("Unable to create DocumentBuilder for document", ex);
    }
  }

  /**
   * Inserts speech sounds audiogram images into the passed document where
   * referenced
   * 
   * @param document Document to insert audiogram images into
   */
  public static void insertSpeechSoundsAudiogramImages(Document document, ClientAudiologyStatus status, String graphClassName) {
    try {
      DocumentBuilder builder = new DocumentBuilder(document);

      NodeCollection shapes = document.getChildNodes(18, true);
      for (int i = 0; i < shapes.getCount(); i++) {
        Shape shape = (Shape) shapes.get(i);
        // Three name families share freqRange 12 and differ only in icon: the plain, Adult and
        // Pediatric forms, each with unsuffixed, Left, Right and Binaural names mapping to a null
        // side, 0, 1 and 2.
        if (shape.getAlternativeText().equalsIgnoreCase("speechSoundsAudiogram")) {
          insertAudiogram(builder, shape, status, 12, null,
              "SPEECH_SOUNDS_AUDIOGRAM_ICON", graphClassName);
        } else if (shape.getAlternativeText().equalsIgnoreCase("speechSoundsAudiogramLeft")) {
          insertAudiogram(builder, shape, status, 12,
              Integer.valueOf(0), "SPEECH_SOUNDS_AUDIOGRAM_ICON", graphClassName);
        } else if (shape.getAlternativeText().equalsIgnoreCase("speechSoundsAudiogramRight")) {
          insertAudiogram(builder, shape, status, 12,
              Integer.valueOf(1), "SPEECH_SOUNDS_AUDIOGRAM_ICON", graphClassName);
        } else if (shape.getAlternativeText().equalsIgnoreCase("speechSoundsAudiogramBinaural")) {
          insertAudiogram(builder, shape, status, 12,
              Integer.valueOf(2), "SPEECH_SOUNDS_AUDIOGRAM_ICON", graphClassName);
        } 
        else if (shape.getAlternativeText().equalsIgnoreCase("speechSoundsAudiogramAdult")) {
          insertAudiogram(builder, shape, status, 12, null,
              "SPEECH_SOUNDS_AUDIOGRAM_ADULT_ICON", graphClassName);
        } else if (shape.getAlternativeText().equalsIgnoreCase("speechSoundsAudiogramAdultLeft")) {
          insertAudiogram(builder, shape, status, 12,
              Integer.valueOf(0), "SPEECH_SOUNDS_AUDIOGRAM_ADULT_ICON", graphClassName);
        } else if (shape.getAlternativeText().equalsIgnoreCase("speechSoundsAudiogramAdultRight")) {
          insertAudiogram(builder, shape, status, 12,
              Integer.valueOf(1), "SPEECH_SOUNDS_AUDIOGRAM_ADULT_ICON", graphClassName);
        } else if (shape.getAlternativeText().equalsIgnoreCase("speechSoundsAudiogramAdultBinaural")) {
          insertAudiogram(builder, shape, status, 12,
              Integer.valueOf(2), "SPEECH_SOUNDS_AUDIOGRAM_ADULT_ICON", graphClassName);
        } 
        else if (shape.getAlternativeText().equalsIgnoreCase("speechSoundsAudiogramPediatric")) {
          insertAudiogram(builder, shape, status, 12, null,
              "SPEECH_SOUNDS_AUDIOGRAM_PEDIATRIC_ICON", graphClassName);
        } else if (shape.getAlternativeText().equalsIgnoreCase("speechSoundsAudiogramPediatricLeft")) {
          insertAudiogram(builder, shape, status, 12,
              Integer.valueOf(0), "SPEECH_SOUNDS_AUDIOGRAM_PEDIATRIC_ICON", graphClassName);
        } else if (shape.getAlternativeText().equalsIgnoreCase("speechSoundsAudiogramPediatricRight")) {
          insertAudiogram(builder, shape, status, 12,
              Integer.valueOf(1), "SPEECH_SOUNDS_AUDIOGRAM_PEDIATRIC_ICON", graphClassName);
        } else if (shape.getAlternativeText().equalsIgnoreCase("speechSoundsAudiogramPediatricBinaural")) {
          insertAudiogram(builder, shape, status, 12,
              Integer.valueOf(2), "SPEECH_SOUNDS_AUDIOGRAM_PEDIATRIC_ICON", graphClassName);
        } 
      }
    } catch (java.lang.Exception ex) {
      log.error("Unable to create DocumentBuilder for document", ex);
    }
  }

  /**
   * Inserts images of tympanometry traces where referenced in the passed
   * document
   * 
   * @param document Document to insert tympanometry images into
   * @param bypassDoi Flag passed on to the tympanometry image export
   */
  public static void insertTympanogramImages(Document document, ClientAudiologyStatus status, boolean bypassDoi) {
    try {
      DocumentBuilder builder = new DocumentBuilder(document);

      NodeCollection shapes = document.getChildNodes(18, true);
      for (int i = 0; i < shapes.getCount(); i++) {
        Shape shape = (Shape) shapes.get(i);
        if (shape.getAlternativeText().equalsIgnoreCase("tympanometryRight") || shape.getAlternativeText().equalsIgnoreCase("tympanometryLeft")) {
          // The builder is positioned before the image is built; a failure in the grapher or
          // insertion is logged for this shape only and leaves the placeholder in place.
          builder.moveTo(shape);
          try {
            float w = (float) shape.getWidth();
            float h = (float) shape.getHeight();
            // Only alt text equal to tympanometryLeft, ignoring case, gives side 0;
            // tympanometryRight gives 1.
            TympanometryGrapher grapher =
                new TympanometryGrapher(status, shape.getAlternativeText().equalsIgnoreCase("tympanometryLeft") ? 0
                    : 1);

            // A fresh grapher is built for every placeholder, even when several share a side, and
            // bypassDoi is passed straight to the export.
            BufferedImage img = grapher.exportTympanometryAsImage(bypassDoi);
            int iW = img.getWidth();
            int iH = img.getHeight();

            // The returned pair serves as the inserted image's width and height, derived from the
            // bitmap's pixel size and the placeholder's size.
            float[] tempDims = OMSUtil.scaleImageDimension(iW, iH, w, h);

            builder.insertImage(img, tempDims[0], tempDims[1]);

            shape.remove();
          } catch (java.lang.Exception ex) {
            log.error("Unable to insert tympanogram image", ex);
          }
        }
      }
    } catch (java.lang.Exception ex) {
      log.error("Unable to create DocumentBuilder for document", ex);
    }
  }

  /**
   * Inserts clinic logos where referenced in a document during merging
   * 
   * @param trip Trip containing clinic logos
   */
  
  public static void insertClinicLogo(Document document, Trip trip, String logoControl) {

    // There is no outer try here, so a failure creating the builder or reading a shape's alt text
    // propagates to the caller.
    DocumentBuilder builder = new DocumentBuilder(document);

    NodeCollection shapes = document.getChildNodes(18, true);
    for (int i = 0; i < shapes.getCount(); i++) {
      Shape shape = (Shape) shapes.get(i);
      // Any alt text containing logo in any case matches, for example CompanyLogo or logo_header.
      if (shape.getAlternativeText().toLowerCase().matches(".*logo.*")) {
        builder.moveTo(shape);
        try {
          boolean inserted = false;
          // The same trip logo is looked up again for every matching placeholder.
          Logo logo = OMSUtil.getGlobalSettings().getTripLogo(trip.getItemId());

          if (logo != null && logo.isLogoImageAvailable()) {

            OMSUtil.createLogoTempFile(logo);
            // The image actually inserted comes from the file path built below from the temp
            // directory and the logo id; the decoded bytes only supply width and height.
            // ImageIO.read returns null for an unsupported format, and then nothing is inserted.
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(logo.getLogoImage()));
            if (img != null) {
              File temp = new File(OMSConstants.TEMP_DIRECTORY + "temp_logo_" + logo.getItemId() + ".png");

              float w = (float) shape.getWidth();
              float h = (float) shape.getHeight();

              float[] tempDims = OMSUtil.scaleImageDimension(img.getWidth(), img.getHeight(), w, h);
              builder.insertImage(temp.getPath(), tempDims[0], tempDims[1]);
              inserted = true;

            }
          }
          // The placeholder is removed whether or not a logo was inserted, so a missing or
          // unreadable logo leaves every logo placeholder empty.
          shape.remove();
          if (!inserted) {
            // The shape collection is live, so removing without inserting shifts the next shape
            // into index i; stepping back revisits that index instead of skipping it.
            i--;
          }
        } catch (Exception ex) {
          log.error("Unable to insert clinic logo into merged document", ex);
        }
      }
    }
  }

  /**
   * Builds a grapher for one placeholder, renders it and swaps the chart in for the shape; side is
   * null for unsuffixed names and 0, 1 or 2 otherwise.
   */
  private static void insertAudiogram(DocumentBuilder builder, Shape shape, ClientAudiologyStatus status, int freqRange, Integer side,
      String backGroundIcon, String graphClassName) {

    try {
      
      // invokeExactConstructor needs a constructor whose parameters are exactly
      // ClientAudiologyStatus, int and Integer; freqRange is boxed in the argument array but
      // matched against int.class.
      Class<?>[] classParamTypes = new Class<?>[] {
          ClientAudiologyStatus.class, int.class, Integer.class };
      Object[] classParams = new Object[] {
          status, freqRange, side };
      
      // A null graphClassName falls back to AudiogramGrapher; a named class must be a subtype or
      // the cast throws, which the outer catch logs while the placeholder stays.
      AudiogramGrapher audiogram =
          (AudiogramGrapher) ConstructorUtils.invokeExactConstructor(Class.forName(graphClassName != null ? graphClassName : "com.norvaza.oms.gui.common.AudiogramGrapher"), classParams, classParamTypes);      
      
      audiogram.setBackgroundImage(OMSUtil.loadIcon(backGroundIcon).getImage());
      audiogram.setBackgroundPaint(new Color(255, 255, 255));
      // Background image and paint are set before the export, and the chart image is read only
      // after it.
      audiogram.exportPuretoneAudiometryAsImage();
      builder.moveTo(shape);

      // Failures from here on are logged with the icon name and leave the placeholder in the
      // document.
      try {
        float w = (float) shape.getWidth();
        float h = (float) shape.getHeight();
        int imgW = audiogram.getChartImage().getWidth();
        int imgH = audiogram.getChartImage().getHeight();

        float[] tempDims = OMSUtil.scaleImageDimension(imgW, imgH, w, h);

        builder.insertImage(audiogram.getChartImage(), tempDims[0], tempDims[1]);

        shape.remove();
      } catch (java.lang.Exception ex) {
        log.error("Unable to insert audiogram image " + backGroundIcon, ex);
      }
    } catch (java.lang.Exception ex) {
      log.error("Unable to create DocumentBuilder for document", ex);
    }
  }
}
