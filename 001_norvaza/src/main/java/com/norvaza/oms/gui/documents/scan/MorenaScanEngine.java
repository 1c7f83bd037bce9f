/*
 * Scans through the TWAIN-based Morena API and returns the pages as an in-memory PDF built with
 * iText. The user picks a TWAIN source, and images are acquired until the source reports no more;
 * each one is redrawn as RGB, encoded as JPEG and placed on its own page. Any failure, including
 * one raised during scanning, is logged and shown in an error dialog, and the method returns null
 * instead of throwing. Morena.close runs in every case.
 */
package com.norvaza.oms.gui.documents.scan;

import SK.gnome.morena.Morena;
import SK.gnome.morena.MorenaException;
import SK.gnome.morena.MorenaImage;
import SK.gnome.twain.TwainManager;
import SK.gnome.twain.TwainSource;

import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.lowagie.text.Document;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;

public class MorenaScanEngine implements ScanEngine {

    @Override
    public ByteArrayOutputStream scanDocument() {
        ByteArrayOutputStream pdfOutputStream = null;
        ArrayList<MorenaImage> morenaImages = new ArrayList<MorenaImage>();
        try {
            OMSClient.logInfo("MorenaScanEngine: Attempting to determine default TWAIN source...");
            // A null source skips scanning, so the method returns null without showing a dialog.
            TwainSource twainDataSource = TwainManager.selectSource(GUIUtil.getOMSParentFrame(), null);
            OMSClient.logInfo("MorenaScanEngine: Selected source is " + twainDataSource);
            if (twainDataSource != null) {
                try {
                    OMSClient.logInfo("MorenaScanEngine: Scanning...");
                    Image jImage;
                    int i = 0;
                    // The do-while acquires at least one image before hasMoreImages is checked.
                    do {
                        MorenaImage morenaImage = new MorenaImage(twainDataSource);
                        i++;
                        OMSClient.logInfo("MorenaScanEngine: Size of acquired image " + i + " is: " + morenaImage.getWidth() + " x " + morenaImage.getHeight() + " x " + morenaImage.getPixelSize());
                        // An image with zero width, height or pixel size is dropped; if every
                        // image is dropped, no PDF is built and the result is null.
                        if (morenaImage.getWidth() > 0 && morenaImage.getHeight() > 0 && morenaImage.getPixelSize() > 0) {
                            morenaImages.add(morenaImage);
                        }
                    } while (twainDataSource.hasMoreImages());

                    if (!morenaImages.isEmpty()) {
                        MorenaImage firstImage = morenaImages.get(0);
                        // Every page takes the first image's size and later images are stretched
                        // to fit it; a 1700 x 2200 first image makes each page 1700 x 2200 points.
                        Rectangle pdfPageSize = new Rectangle(firstImage.getWidth(), firstImage.getHeight());
                        pdfOutputStream = new ByteArrayOutputStream();
                        Document lowagieDocument = new Document(pdfPageSize, 0, 0, 0, 0);
                        PdfWriter.getInstance(lowagieDocument, pdfOutputStream);
                        lowagieDocument.open();
                        for (MorenaImage morenaImage : morenaImages) {
                            jImage = Toolkit.getDefaultToolkit().createImage(morenaImage);
                            // Redrawing onto a TYPE_INT_RGB image produces a BufferedImage that
                            // ImageIO can write as JPEG bytes for iText.
                            BufferedImage awtImage = new BufferedImage(morenaImage.getWidth(), morenaImage.getHeight(), BufferedImage.TYPE_INT_RGB);
                            Graphics2D g2d = awtImage.createGraphics();
                            g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
                            g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
                            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                            g2d.drawImage(jImage, 0, 0, null);
                            g2d.dispose();
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            ImageIO.write(awtImage, "jpg", baos);
                            com.lowagie.text.Image lowagieImage = com.lowagie.text.Image.getInstance(baos.toByteArray());
                            lowagieImage.scaleAbsolute(pdfPageSize.getWidth(), pdfPageSize.getHeight());
                            lowagieDocument.add(lowagieImage);
                            lowagieDocument.newPage(); 
                        }
                        // Closing a ByteArrayOutputStream has no effect, so lowagieDocument.close
                        // still writes the rest of the PDF into it afterward.
                        pdfOutputStream.flush();
                        pdfOutputStream.close();
                        lowagieDocument.close();
                    }
                } catch (Exception ex) {
                    // The outer handler below catches this ScanException, so it never leaves the
                    // method; it ends in the error dialog and a null result.
                    throw new ScanException(ex);
                }
            }
        } catch (Exception ex) {
            OMSClient.logErrorWithCause("Unable to initialize TWAIN source", ex);
            // Discards any partly written stream so that callers see null after a failure.
            pdfOutputStream = null;
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                    OMSClient.loadLabels().getString("TWAIN_SOURCE_ERROR_MESSAGE"),
                    OMSClient.loadLabels().getString("TWAIN_SOURCE_ERROR_MESSAGE_DIALOG_TITLE"),
                    JOptionPane.ERROR_MESSAGE);
        } finally {
            try {
                // Releases the Morena resources after success, failure or a null source alike; an
                // error here is only logged.
                Morena.close();
            } catch (MorenaException ex) {
                OMSClient.logErrorWithCause("MorenaScanEngine: Error cleaning up TWAIN resources", ex);
            }
        }
        return pdfOutputStream;
    }
}
