/*
 * Replaces a placeholder shape in a Word document with a received signature image: onImage inserts
 * the image through the document builder at the shape's own position, size and wrap type, then
 * removes the shape. Failures are logged, not thrown.
 */
package com.norvaza.oms.gui;

import com.aspose.words.DocumentBuilder;
import com.aspose.words.Shape;
import com.norvaza.oms.gui.common.signature.SignatureImageListener;

import java.awt.image.BufferedImage;

@SuppressWarnings("Convert2Lambda")
final class WordSignatureInserter implements SignatureImageListener {
   WordSignatureInserter(final DocumentBuilder builder, final Shape shape) {
      this.builder = builder;
      this.shape = shape;
   }

   @Override
   public void onImage(final BufferedImage image) {
      try {
         // Anchors, offsets, size and wrapping are copied from the placeholder so the signature
         // takes the same spot.
         builder.insertImage(
             image,
             shape.getRelativeHorizontalPosition(),
             shape.getLeft(),
             shape.getRelativeVerticalPosition(),
             shape.getTop(),
             shape.getWidth(),
             shape.getHeight(),
             shape.getWrapType());
         // Remove the placeholder shape and label it as signed
         shape.remove();
         shape.setAlternativeText(OMSClient.labels.getString("SIGNED_LABEL"));
      } catch (Exception e) {
         OMSClient.logErrorWithCause("Unable to insert signature into merged document", e);
      }
   }

   final DocumentBuilder builder;
   final Shape shape;
}
