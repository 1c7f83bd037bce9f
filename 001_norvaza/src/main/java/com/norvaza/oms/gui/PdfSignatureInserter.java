/*
 * Draws a received signature image onto one page of a PDF at fixed bounds each time onImage is
 * called; failures are logged rather than thrown.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.signature.SignatureImageListener;

import java.awt.image.BufferedImage;

import org.faceless.pdf2.PDF;
import org.faceless.pdf2.PDFImage;
import org.faceless.pdf2.PDFPage;

@SuppressWarnings("Convert2Lambda")
final class PdfSignatureInserter implements SignatureImageListener {
   PdfSignatureInserter(final PDF pdf, final int pageIndex, final float[] bounds) {
      this.pdf = pdf;
      this.pageIndex = pageIndex;
      this.bounds = bounds;
   }

   @Override
   public void onImage(final BufferedImage image) {
      try {
         final PDFPage page = pdf.getPage(pageIndex);
         // The four bounds entries are passed in order as the image's placement coordinates; an
         // array shorter than four throws inside the try and is only logged.
         page.drawImage(new PDFImage(image), bounds[0], bounds[1], bounds[2], bounds[3]);
      } catch (Exception e) {
         OMSClient.logErrorWithCause("Unable to insert signature into PDF", e);
      }
   }

   final PDF pdf;
   final int pageIndex;
   final float[] bounds;
}
