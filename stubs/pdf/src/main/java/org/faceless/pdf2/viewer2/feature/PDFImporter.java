/*
 * Stand-in for the viewer feature PDFImporter (org.faceless.pdf2.viewer2.feature.PDFImporter) of
 * the commercial PDF viewer no registry serves. Written from the client's call sites; Apache
 * PDFBox parses the document.
 */
package org.faceless.pdf2.viewer2.feature;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.io.InputStream;
import java.util.concurrent.ExecutionException;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.faceless.pdf2.PDF;
import org.faceless.pdf2.PDFReader;
import org.faceless.pdf2.viewer2.PDFViewer;
import org.faceless.pdf2.viewer2.ViewerFeature;

/**
 * Loads documents into a viewer: the toolbar's Open button, and getImporter for a document the
 * program already holds.
 */
public class PDFImporter extends ViewerFeature
{
    public PDFImporter()
    {
    }

    /**
     * An importer that loads a PDF into the viewer's active document panel. The stream is read
     * at once; the file, when given, is read instead of the stream.
     *
     * @param viewer the viewer to show the document in
     * @param in     the PDF data, or null when a file is given
     * @param name   a name for the document, or null
     * @param file   the PDF file, or null when a stream is given
     */
    public Importer getImporter(PDFViewer viewer, InputStream in, String name, File file)
    {
        try
        {
            byte[] data = file != null ? java.nio.file.Files.readAllBytes(file.toPath()) : in.readAllBytes();
            return new Importer(viewer, data, name);
        }
        catch(java.io.IOException e)
        {
            throw new java.io.UncheckedIOException("Unable to read PDF", e);
        }
    }

    /**
     * One load of a document into a viewer.
     */
    public static class Importer
    {
        private final PDFViewer viewer;
        private final byte[] data;
        private final String name;

        Importer(PDFViewer viewer, byte[] data, String name)
        {
            this.viewer = viewer;
            this.data = data;
            this.name = name;
        }

        /**
         * Parses the document off the event thread, showing the message beside the given
         * component meanwhile, then shows it in the viewer (which tells its listeners "loaded").
         * A document that cannot be read is reported in a message box.
         */
        public void start(Component parent, String message)
        {
            Window owner = parent == null ? null : SwingUtilities.getWindowAncestor(parent);
            JDialog progress = new JDialog(owner, name != null ? name : message, Dialog.ModalityType.MODELESS);
            JLabel label = new JLabel(message);
            label.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
            JProgressBar bar = new JProgressBar();
            bar.setIndeterminate(true);
            progress.add(label, BorderLayout.NORTH);
            progress.add(bar, BorderLayout.CENTER);
            progress.pack();
            progress.setLocationRelativeTo(parent);
            progress.setVisible(true);
            new SwingWorker<PDF, Void>()
            {
                @Override
                protected PDF doInBackground() throws Exception
                {
                    return new PDF(new PDFReader(new java.io.ByteArrayInputStream(data)));
                }

                @Override
                protected void done()
                {
                    progress.dispose();
                    try
                    {
                        viewer.getActiveDocumentPanel().setPDF(get());
                    }
                    catch(InterruptedException | ExecutionException e)
                    {
                        Throwable cause = e.getCause() != null ? e.getCause() : e;
                        JOptionPane.showMessageDialog(parent, "Unable to load PDF: " + cause.getMessage(),
                                name != null ? name : message, JOptionPane.ERROR_MESSAGE);
                    }
                }
            }.execute();
        }
    }
} // END class PDFImporter
