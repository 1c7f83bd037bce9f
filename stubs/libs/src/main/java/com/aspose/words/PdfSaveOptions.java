// Stand-in for the PDF save options of the Aspose.Words Word document engine (not served by any
// registry). The client builds its default options in OMSUtil.getDefaultPdfSaveOptions() and hands
// them to Document.save(OutputStream, PdfSaveOptions).
package com.aspose.words;

/**
 * Asks {@link Document#save(java.io.OutputStream, PdfSaveOptions)} to write the document as PDF.
 */
public class PdfSaveOptions {
}
