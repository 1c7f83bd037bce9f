/*
 * Scans through the Morena 7 API and returns the pages as an in-memory PDF. The user picks a
 * device, duplex is enabled where supported, the device setup dialog runs, and
 * ScanTransfer.scanFiles blocks until the scanner has written image files. Each frame of each file
 * becomes one PDF page, and the temporary files are deleted afterward whether or not the
 * conversion succeeded. Checked exceptions leave undeclared through sneakyThrow, so callers can
 * receive ScanException or ScannerNotFoundException from a method that declares none.
 */
package com.norvaza.oms.gui.documents.scan;

import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;

import eu.gnome.morena.Configuration;
import eu.gnome.morena.Device;
import eu.gnome.morena.Manager;
import eu.gnome.morena.Scanner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.faceless.pdf2.PDF;
import org.faceless.pdf2.PDFImage;

public class Morena7ScanEngine implements ScanEngine {

    @Override
    public ByteArrayOutputStream scanDocument() {
        try {
            Device device = null;

            ByteArrayOutputStream pdfOutputStream = null;

            Configuration.setMode(1);

            Manager manager = Manager.getInstance();

            // If the picker returns null while devices exist, the method falls through and returns
            // null; if no devices exist at all, it raises ScannerNotFoundException.
            device = manager.selectDevice(GUIUtil.getOMSParentFrame());

            if (device != null) {

                if (device instanceof Scanner == false) {
                    throw new ScannerNotFoundException();
                }

                Scanner scanner = (Scanner) device;

                if (scanner.isDuplexSupported()) {
                    OMSClient.logInfo("Duplex scanning supported");
                    scanner.setDuplexEnabled(true);
                } else {
                    OMSClient.logInfo("Duplex scanning not supported");
                }

                // When setupDevice returns false, scanning is skipped and the method returns null.
                if (scanner.setupDevice(GUIUtil.getOMSParentFrame())) {

                    // Use the feeder functional unit for scanning, falling back to 0
                    int functionalUnit = scanner.getFeederFunctionalUnit();
                    // A negative unit such as -1 becomes 0, the same unit that
                    // ScanTransfer.scanFiles(device) uses by default.
                    if (functionalUnit < 0) {
                        functionalUnit = 0;
                    }

                    List<File> scannedImageFiles = null;

                    try {
                        scannedImageFiles = ScanTransfer.scanFiles(scanner, functionalUnit);
                        BufferedImage bufferedImage = null;

                        PDF pdf = new PDF();
                        pdfOutputStream = new ByteArrayOutputStream();

                        for (File scannedImageFile : scannedImageFiles) {
                            ImageInputStream iis = ImageIO.createImageInputStream(scannedImageFile);
                            try {
                                Iterator iterator = ImageIO.getImageReaders(iis);
                                // Takes the first reader that can decode the file; if there is
                                // none, next() throws and the failure surfaces as a ScanException.
                                ImageReader imageReader = (ImageReader) iterator.next();
                                try {
                                    ImageReadParam imageReadParam = null;
                                    imageReader.setInput(iis);
                                    // Passing true makes the reader count every image in the
                                    // stream, so a multi-image file adds all its frames as pages.
                                    int numberOfPages = imageReader.getNumImages(true);

                                    for (int ii = 0; ii < numberOfPages; ii++) {
                                        bufferedImage = imageReader.read(ii);
                                        PDFImage pdfImage = new PDFImage(bufferedImage);
                                        // Each page is sized to the image's pixel dimensions, so a
                                        // 2480 x 3508 image gets a 2480 x 3508-unit page and is
                                        // drawn at the origin without scaling.
                                        org.faceless.pdf2.PDFCanvas pdfCanvas = pdf.newPage(bufferedImage.getWidth(), bufferedImage.getHeight());
                                        pdfCanvas.drawImage(pdfImage, 0f, 0f, bufferedImage.getWidth(), bufferedImage.getHeight());
                                    }
                                } finally {
                                    imageReader.dispose();
                                }
                            } finally {
                                if (iis != null) {
                                    iis.close();
                                }
                            }
                        }

                        // Rendering happens only after every page is added. Closing a
                        // ByteArrayOutputStream leaves its bytes readable for the caller.
                        pdf.render(pdfOutputStream);
                        pdfOutputStream.flush();
                        pdfOutputStream.close();
                        pdf.close();
                    } catch (Exception ex) {
                        throw new ScanException(ex);
                    } finally {
                        // Running in finally removes the scanner's files after both success and
                        // failure; a file that cannot be deleted now is scheduled for removal when
                        // the JVM exits.
                        if (scannedImageFiles != null) {
                            for (File scannedImageFile : scannedImageFiles) {
                                if (!scannedImageFile.delete()) {
                                    scannedImageFile.deleteOnExit();
                                }
                            }
                        }
                    }

                }
            } 
            else if (manager.listDevices().isEmpty()) {
                throw new ScannerNotFoundException();
            }

            return pdfOutputStream;
        } catch (Throwable t) {
            // Rethrows the original Throwable unchanged; scanDocument declares no checked
            // exceptions, so this is how it passes them on.
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original object is thrown. The
        // RuntimeException return type lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
