/*
 * Part of the stand-in for the commercial PDF viewer (org.faceless.pdf2.viewer2) no registry
 * serves: the toolbar the Toolbars feature switches on, holding the controls of the other
 * features; Apache PDFBox searches, prints and writes the document.
 */
package org.faceless.pdf2.viewer2;

import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentInformation;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.text.PDFTextStripper;
import org.faceless.pdf2.PDF;
import org.faceless.pdf2.PDFBoxBridge;
import org.faceless.pdf2.PDFParser;
import org.faceless.pdf2.viewer2.feature.ContinuousPageView;
import org.faceless.pdf2.viewer2.feature.DragScroll;
import org.faceless.pdf2.viewer2.feature.DualPageView;
import org.faceless.pdf2.viewer2.feature.Info;
import org.faceless.pdf2.viewer2.feature.PDFImporter;
import org.faceless.pdf2.viewer2.feature.PageFirst;
import org.faceless.pdf2.viewer2.feature.PageLast;
import org.faceless.pdf2.viewer2.feature.PageNext;
import org.faceless.pdf2.viewer2.feature.PageNumber;
import org.faceless.pdf2.viewer2.feature.PagePrevious;
import org.faceless.pdf2.viewer2.feature.Print;
import org.faceless.pdf2.viewer2.feature.RotateAntiClockwise;
import org.faceless.pdf2.viewer2.feature.RotateClockwise;
import org.faceless.pdf2.viewer2.feature.Save;
import org.faceless.pdf2.viewer2.feature.SearchField;
import org.faceless.pdf2.viewer2.feature.SinglePageView;
import org.faceless.pdf2.viewer2.feature.TextTool;
import org.faceless.pdf2.viewer2.feature.TotalPages;
import org.faceless.pdf2.viewer2.feature.ZoomFit;
import org.faceless.pdf2.viewer2.feature.ZoomFitWidth;
import org.faceless.pdf2.viewer2.feature.ZoomIn;
import org.faceless.pdf2.viewer2.feature.ZoomLevel;
import org.faceless.pdf2.viewer2.feature.ZoomOut;

/**
 * The viewer's toolbars: one control per feature, in the order the features were given; document
 * and page controls on the first bar, zoom, rotation, search and mouse tools on the second.
 */
final class ViewerToolbar extends JPanel
{
    private static final int ZOOM_STEP = 25;
    private static final String[] ZOOM_LEVELS = {"50%", "75%", "100%", "125%", "150%", "200%", "300%", "400%"};

    private final PDFViewer viewer;
    private final DocumentPanel panel;
    private final ButtonGroup views = new ButtonGroup();
    private final ButtonGroup tools = new ButtonGroup();
    private JTextField pageNumber;
    private JLabel totalPages;
    private JComboBox<String> zoomLevel;
    private final JToolBar documentBar = new JToolBar();
    private final JToolBar viewBar = new JToolBar();
    private boolean updating;

    ViewerToolbar(PDFViewer viewer, ThumbnailPane thumbnails)
    {
        super(new GridLayout(0, 1));
        this.viewer = viewer;
        this.panel = viewer.getActiveDocumentPanel();
        documentBar.setFloatable(false);
        viewBar.setFloatable(false);
        if(thumbnails != null)
        {
            JToggleButton pagesButton = new JToggleButton("Pages", thumbnails.isVisible());
            pagesButton.setToolTipText("Show or hide the page thumbnails");
            pagesButton.addActionListener(e -> {
                thumbnails.setVisible(pagesButton.isSelected());
                thumbnails.getParent().revalidate();
            });
            documentBar.add(pagesButton);
        }
        for(ViewerFeature feature : viewer.getFeatures())
        {
            addControl(feature);
        }
        add(documentBar);
        if(viewBar.getComponentCount() > 0)
        {
            add(viewBar);
        }
        panel.addPropertyChangeListener("document", e -> refresh());
        panel.addPropertyChangeListener("pages", e -> refresh());
        panel.addPropertyChangeListener("page", e -> refresh());
        panel.addPropertyChangeListener("zoom", e -> refresh());
        refresh();
    }

    private void addControl(ViewerFeature feature)
    {
        DocumentViewport viewport = panel.getViewport();
        if(feature instanceof PDFImporter)
        {
            documentBar.add(button("Open", "Open a PDF file", this::open));
        }
        else if(feature instanceof Save)
        {
            documentBar.add(button("Save", "Save the document to a file", this::save));
        }
        else if(feature instanceof Print)
        {
            documentBar.add(button("Print", "Print the document", this::print));
        }
        else if(feature instanceof Info)
        {
            documentBar.add(button("Info", "Document properties", this::info));
        }
        else if(feature instanceof PageFirst)
        {
            documentBar.add(button("|<", "First page", () -> panel.setPageIndex(0)));
        }
        else if(feature instanceof PagePrevious)
        {
            documentBar.add(button("<", "Previous page", () -> panel.setPageIndex(panel.getPageIndex() - step())));
        }
        else if(feature instanceof PageNext)
        {
            documentBar.add(button(">", "Next page", () -> panel.setPageIndex(panel.getPageIndex() + step())));
        }
        else if(feature instanceof PageLast)
        {
            documentBar.add(button(">|", "Last page", () -> panel.setPageIndex(panel.getPageCount() - 1)));
        }
        else if(feature instanceof PageNumber)
        {
            pageNumber = new JTextField(3);
            pageNumber.setMaximumSize(pageNumber.getPreferredSize());
            pageNumber.setMinimumSize(pageNumber.getPreferredSize());
            pageNumber.setToolTipText("Current page");
            pageNumber.addActionListener(e -> {
                try
                {
                    panel.setPageIndex(Integer.parseInt(pageNumber.getText().trim()) - 1);
                }
                catch(NumberFormatException ex)
                {
                    refresh();
                }
            });
            documentBar.add(pageNumber);
        }
        else if(feature instanceof TotalPages)
        {
            totalPages = new JLabel();
            documentBar.add(totalPages);
        }
        else if(feature instanceof SinglePageView)
        {
            documentBar.add(toggle(views, "Single", "One page at a time", viewport.getViewMode() == DocumentViewport.VIEW_SINGLE,
                    () -> viewport.setViewMode(DocumentViewport.VIEW_SINGLE)));
        }
        else if(feature instanceof ContinuousPageView)
        {
            documentBar.add(toggle(views, "Continuous", "All pages one below the other", viewport.getViewMode() == DocumentViewport.VIEW_CONTINUOUS,
                    () -> viewport.setViewMode(DocumentViewport.VIEW_CONTINUOUS)));
        }
        else if(feature instanceof DualPageView)
        {
            documentBar.add(toggle(views, "Dual", "Two pages side by side", viewport.getViewMode() == DocumentViewport.VIEW_DUAL,
                    () -> viewport.setViewMode(DocumentViewport.VIEW_DUAL)));
        }
        else if(feature instanceof ZoomFitWidth)
        {
            viewBar.add(button("Fit width", "Fit the page width in the window", () -> viewport.setZoomMode(DocumentViewport.ZOOM_FITWIDTH)));
        }
        else if(feature instanceof ZoomFit)
        {
            viewBar.add(button("Fit page", "Fit the whole page in the window", () -> viewport.setZoomMode(DocumentViewport.ZOOM_FIT)));
        }
        else if(feature instanceof ZoomOut)
        {
            viewBar.add(button("-", "Zoom out", () -> viewport.setZoom(viewport.getZoom() - ZOOM_STEP)));
        }
        else if(feature instanceof ZoomIn)
        {
            viewBar.add(button("+", "Zoom in", () -> viewport.setZoom(viewport.getZoom() + ZOOM_STEP)));
        }
        else if(feature instanceof ZoomLevel)
        {
            zoomLevel = new JComboBox<>(ZOOM_LEVELS);
            zoomLevel.setEditable(true);
            zoomLevel.setMaximumSize(zoomLevel.getPreferredSize());
            zoomLevel.setMinimumSize(zoomLevel.getPreferredSize());
            zoomLevel.setToolTipText("Zoom");
            zoomLevel.addActionListener(e -> {
                if(updating)
                {
                    return;
                }
                try
                {
                    viewport.setZoom(Integer.parseInt(String.valueOf(zoomLevel.getSelectedItem()).replace("%", "").trim()));
                }
                catch(NumberFormatException ex)
                {
                    refresh();
                }
            });
            viewBar.add(zoomLevel);
        }
        else if(feature instanceof RotateAntiClockwise)
        {
            if(feature.isButtonShown(false))
            {
                viewBar.add(button("Rotate left", "Turn the view anticlockwise", () -> viewport.rotate(-1)));
            }
        }
        else if(feature instanceof RotateClockwise)
        {
            if(feature.isButtonShown(false))
            {
                viewBar.add(button("Rotate right", "Turn the view clockwise", () -> viewport.rotate(1)));
            }
        }
        else if(feature instanceof SearchField)
        {
            JTextField search = new JTextField(10);
            search.setMaximumSize(search.getPreferredSize());
            search.setMinimumSize(search.getPreferredSize());
            search.setToolTipText("Search: Enter goes to the next page with the text");
            search.addActionListener(e -> search(search.getText()));
            viewBar.add(search);
        }
        else if(feature instanceof DragScroll)
        {
            viewBar.add(toggle(tools, "Hand", "Drag to move the document", true,
                    () -> viewport.setTool(DocumentViewport.TOOL_DRAG)));
        }
        else if(feature instanceof TextTool)
        {
            viewBar.add(toggle(tools, "Text", "Drag to copy the text of an area", !viewer.hasFeature(DragScroll.class),
                    () -> viewport.setTool(DocumentViewport.TOOL_TEXT)));
        }
    }

    /**
     * Pages moved by the previous and next buttons: two in the two-page view.
     */
    private int step()
    {
        return panel.getViewport().getViewMode() == DocumentViewport.VIEW_DUAL ? 2 : 1;
    }

    private JButton button(String text, String tip, Runnable action)
    {
        JButton button = new JButton(text);
        button.setToolTipText(tip);
        button.setFocusable(false);
        button.addActionListener(e -> action.run());
        return button;
    }

    private AbstractButton toggle(ButtonGroup group, String text, String tip, boolean selected, Runnable action)
    {
        JToggleButton button = new JToggleButton(text, selected);
        button.setToolTipText(tip);
        button.setFocusable(false);
        button.addActionListener(e -> action.run());
        group.add(button);
        return button;
    }

    /**
     * Shows the current page, page count and zoom, and enables the controls that need a document.
     */
    private void refresh()
    {
        updating = true;
        boolean loaded = panel.getPDF() != null;
        if(pageNumber != null)
        {
            pageNumber.setText(loaded ? Integer.toString(panel.getPageIndex() + 1) : "");
        }
        if(totalPages != null)
        {
            totalPages.setText(loaded ? " of " + panel.getPageCount() + " " : "");
        }
        if(zoomLevel != null)
        {
            zoomLevel.setSelectedItem(panel.getViewport().getZoom() + "%");
        }
        updating = false;
    }

    private void open()
    {
        JFileChooser chooser = new JFileChooser();
        chooser.setFileFilter(new FileNameExtensionFilter("PDF", "pdf"));
        if(chooser.showOpenDialog(viewer) == JFileChooser.APPROVE_OPTION)
        {
            File file = chooser.getSelectedFile();
            ((PDFImporter) viewer.getFeature(PDFImporter.class)).getImporter(viewer, null, file.getName(), file).start(viewer, "Loading...");
        }
    }

    private void save()
    {
        PDF pdf = panel.getPDF();
        if(pdf == null)
        {
            return;
        }
        JFileChooser chooser = new JFileChooser();
        chooser.setFileFilter(new FileNameExtensionFilter("PDF", "pdf"));
        if(chooser.showSaveDialog(viewer) == JFileChooser.APPROVE_OPTION)
        {
            File file = chooser.getSelectedFile();
            if(!file.getName().toLowerCase(Locale.ROOT).endsWith(".pdf"))
            {
                file = new File(file.getParentFile(), file.getName() + ".pdf");
            }
            try(OutputStream out = new FileOutputStream(file))
            {
                pdf.render(out);
            }
            catch(IOException e)
            {
                JOptionPane.showMessageDialog(viewer, "Unable to save: " + e.getMessage(), "Save", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    private void print()
    {
        PDF pdf = panel.getPDF();
        if(pdf == null)
        {
            return;
        }
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setPageable(new PDFParser(pdf));
        if(job.printDialog())
        {
            try
            {
                job.print();
            }
            catch(PrinterException e)
            {
                JOptionPane.showMessageDialog(viewer, "Unable to print: " + e.getMessage(), "Print", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    private void info()
    {
        PDF pdf = panel.getPDF();
        if(pdf == null)
        {
            return;
        }
        PDDocument document = PDFBoxBridge.document(pdf);
        PDDocumentInformation info = document.getDocumentInformation();
        StringBuilder text = new StringBuilder();
        text.append("Title: ").append(orDash(info.getTitle())).append('\n');
        text.append("Author: ").append(orDash(info.getAuthor())).append('\n');
        text.append("Subject: ").append(orDash(info.getSubject())).append('\n');
        text.append("Creator: ").append(orDash(info.getCreator())).append('\n');
        text.append("Producer: ").append(orDash(info.getProducer())).append('\n');
        text.append("Pages: ").append(document.getNumberOfPages()).append('\n');
        if(document.getNumberOfPages() > 0)
        {
            PDRectangle box = document.getPage(panel.getPageIndex()).getMediaBox();
            text.append(String.format(Locale.ROOT, "Page size: %.0f x %.0f pt (%.2f x %.2f in)",
                    box.getWidth(), box.getHeight(), box.getWidth() / 72, box.getHeight() / 72));
        }
        JOptionPane.showMessageDialog(viewer, text.toString(), "Document properties", JOptionPane.INFORMATION_MESSAGE);
    }

    private static String orDash(String value)
    {
        return value == null || value.isEmpty() ? "-" : value;
    }

    /**
     * Goes to the next page after the current one (wrapping round) whose text holds the given
     * text, ignoring case; beeps when no page does.
     */
    private void search(String wanted)
    {
        PDF pdf = panel.getPDF();
        if(pdf == null || wanted.trim().isEmpty())
        {
            return;
        }
        String needle = wanted.trim().toLowerCase(Locale.ROOT);
        int count = panel.getPageCount();
        try
        {
            PDFTextStripper stripper = new PDFTextStripper();
            for(int step = 1; step <= count; step++)
            {
                int index = (panel.getPageIndex() + step) % count;
                stripper.setStartPage(index + 1);
                stripper.setEndPage(index + 1);
                if(stripper.getText(PDFBoxBridge.document(pdf)).toLowerCase(Locale.ROOT).contains(needle))
                {
                    panel.setPageIndex(index);
                    return;
                }
            }
        }
        catch(IOException e)
        {
            // An unreadable page counts as not holding the text.
        }
        Toolkit.getDefaultToolkit().beep();
    }
} // END class ViewerToolbar
