/*
 * Stand-in for the viewer's page area (the object DocumentPanel.getViewport() gives) of the
 * commercial PDF viewer no registry serves. Written from the client's call sites; Apache PDFBox
 * renders the pages and Swing controls stand over the form fields.
 */
package org.faceless.pdf2.viewer2;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.text.PDFTextStripperByArea;
import org.faceless.pdf2.PDF;
import org.faceless.pdf2.PDFBoxBridge;

/**
 * Draws the pages of the shown document at the current zoom, one page, two side by side or all
 * one below the other, and holds the form field controls over them.
 */
public class DocumentViewport extends JPanel implements Scrollable
{
    /** Zoom mode: the zoom set with setZoom. */
    public static final int ZOOM_NONE = 0;
    /** Zoom mode: the whole page fits in the window. */
    public static final int ZOOM_FIT = 1;
    /** Zoom mode: the page width fills the window. */
    public static final int ZOOM_FITWIDTH = 2;

    static final int VIEW_SINGLE = 0;
    static final int VIEW_CONTINUOUS = 1;
    static final int VIEW_DUAL = 2;
    static final int TOOL_DRAG = 0;
    static final int TOOL_TEXT = 1;

    static final int MIN_ZOOM = 10;
    static final int MAX_ZOOM = 800;
    /** Screen pixels per point at 100 percent: 96 dpi. */
    private static final float PIXELS_PER_POINT = 96f / 72f;
    private static final int GAP = 10;

    private final DocumentPanel panel;
    private final Map<Integer, BufferedImage> images = new HashMap<>();
    private final Map<Integer, Rectangle> pageBounds = new HashMap<>();
    private final Set<COSDictionary> overlaid = new HashSet<>();
    private final List<FormWidgets.Control> controls = new ArrayList<>();
    private PDFRenderer renderer;
    private int zoomMode = ZOOM_NONE;
    private int zoom = 100;
    private float scale = PIXELS_PER_POINT;
    private int viewMode = VIEW_SINGLE;
    private int rotation;
    private int tool = TOOL_DRAG;
    private Rectangle selection;
    private boolean listening;

    DocumentViewport(DocumentPanel panel)
    {
        super(null);
        this.panel = panel;
        setOpaque(false);
        MouseHandler mouse = new MouseHandler();
        addMouseListener(mouse);
        addMouseMotionListener(mouse);
    }

    @Override
    public void addNotify()
    {
        super.addNotify();
        if(!listening && getParent() instanceof JViewport)
        {
            listening = true;
            JViewport port = (JViewport) getParent();
            port.addComponentListener(new ComponentAdapter()
            {
                @Override
                public void componentResized(ComponentEvent e)
                {
                    relayout();
                }
            });
            port.addChangeListener(e -> trackScrolledPage());
        }
    }

    public int getZoomMode()
    {
        return zoomMode;
    }

    /**
     * One of ZOOM_NONE, ZOOM_FITWIDTH and ZOOM_FIT.
     */
    public void setZoomMode(int zoomMode)
    {
        if(zoomMode != ZOOM_NONE && zoomMode != ZOOM_FITWIDTH && zoomMode != ZOOM_FIT)
        {
            throw new IllegalArgumentException("Unknown zoom mode " + zoomMode);
        }
        this.zoomMode = zoomMode;
        relayout();
        panel.firePropertyChange("zoom", -1, zoom);
    }

    /**
     * Sets the zoom in percent (kept between 10 and 800) and leaves the fit modes.
     */
    public void setZoom(int zoom)
    {
        this.zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        zoomMode = ZOOM_NONE;
        relayout();
        panel.firePropertyChange("zoom", -1, this.zoom);
    }

    int getZoom()
    {
        return zoom;
    }

    int getViewMode()
    {
        return viewMode;
    }

    void setViewMode(int viewMode)
    {
        this.viewMode = viewMode;
        relayout();
        showPage(panel.getPageIndex());
    }

    void rotate(int quarterTurns)
    {
        rotation = ((rotation + quarterTurns * 90) % 360 + 360) % 360;
        relayout();
        showPage(panel.getPageIndex());
    }

    void setTool(int tool)
    {
        this.tool = tool;
    }

    /**
     * Starts over with the document of the panel.
     */
    void documentChanged()
    {
        PDF pdf = panel.getPDF();
        if(pdf != null)
        {
            PDFBoxBridge.prepareAppearances(pdf);
            renderer = new PDFRenderer(PDFBoxBridge.document(pdf));
            renderer.setAnnotationsFilter(annotation -> !overlaid.contains(annotation.getCOSObject()));
        }
        else
        {
            renderer = null;
        }
        relayout();
    }

    /**
     * Brings the page into view: scrolls to it, or shows it in the one-page and two-page views.
     */
    void showPage(int index)
    {
        if(viewMode != VIEW_CONTINUOUS && !pageBounds.containsKey(index))
        {
            relayout();
        }
        Rectangle bounds = pageBounds.get(index);
        if(bounds != null && getParent() instanceof JViewport)
        {
            JViewport port = (JViewport) getParent();
            Point at = new Point(Math.max(0, bounds.x - GAP), Math.max(0, bounds.y - GAP));
            Dimension extent = port.getExtentSize();
            at.x = Math.max(0, Math.min(at.x, getPreferredSize().width - extent.width));
            at.y = Math.max(0, Math.min(at.y, getPreferredSize().height - extent.height));
            port.setViewPosition(at);
        }
        repaint();
    }

    /**
     * Lays the shown pages out at the current zoom and rebuilds the field controls over them.
     */
    void relayout()
    {
        images.clear();
        pageBounds.clear();
        overlaid.clear();
        for(FormWidgets.Control control : controls)
        {
            remove(control.getComponent());
        }
        controls.clear();
        PDF pdf = panel.getPDF();
        int count = panel.getPageCount();
        if(pdf == null || count == 0)
        {
            setPreferredSize(new Dimension(0, 0));
            revalidate();
            repaint();
            return;
        }
        PDDocument document = PDFBoxBridge.document(pdf);
        List<Integer> shown = new ArrayList<>();
        int current = Math.min(panel.getPageIndex(), count - 1);
        if(viewMode == VIEW_CONTINUOUS)
        {
            for(int i = 0; i < count; i++)
            {
                shown.add(i);
            }
        }
        else if(viewMode == VIEW_DUAL)
        {
            int first = current - current % 2;
            shown.add(first);
            if(first + 1 < count)
            {
                shown.add(first + 1);
            }
        }
        else
        {
            shown.add(current);
        }
        int perRow = viewMode == VIEW_DUAL ? 2 : 1;
        float rowWidth = 0;
        float pageHeight = 0;
        for(int i = 0; i < shown.size(); i += perRow)
        {
            float width = 0;
            for(int j = i; j < Math.min(i + perRow, shown.size()); j++)
            {
                Dimension2F size = pageSize(document.getPage(shown.get(j)));
                width += size.width;
                pageHeight = Math.max(pageHeight, size.height);
            }
            rowWidth = Math.max(rowWidth, width);
        }
        scale = zoom / 100f * PIXELS_PER_POINT;
        if(zoomMode != ZOOM_NONE && getParent() instanceof JViewport)
        {
            Dimension extent = ((JViewport) getParent()).getExtentSize();
            if(extent.width > 0 && extent.height > 0)
            {
                float byWidth = (extent.width - GAP * (perRow + 1)) / rowWidth;
                float byHeight = (extent.height - 2 * GAP) / pageHeight;
                scale = Math.max(0.05f, zoomMode == ZOOM_FIT ? Math.min(byWidth, byHeight) : byWidth);
                zoom = Math.round(scale / PIXELS_PER_POINT * 100);
            }
        }
        int totalWidth = Math.round(rowWidth * scale) + GAP * (perRow + 1);
        if(getParent() instanceof JViewport)
        {
            // Pages narrower than the window stand in its middle.
            totalWidth = Math.max(totalWidth, ((JViewport) getParent()).getExtentSize().width);
        }
        int y = GAP;
        for(int i = 0; i < shown.size(); i += perRow)
        {
            int x = GAP;
            int rowHeight = 0;
            int rowPixels = 0;
            for(int j = i; j < Math.min(i + perRow, shown.size()); j++)
            {
                rowPixels += Math.round(pageSize(document.getPage(shown.get(j))).width * scale);
            }
            x = Math.max(GAP, (totalWidth - rowPixels - GAP * (perRow - 1)) / 2);
            for(int j = i; j < Math.min(i + perRow, shown.size()); j++)
            {
                Dimension2F size = pageSize(document.getPage(shown.get(j)));
                Rectangle bounds = new Rectangle(x, y, Math.round(size.width * scale), Math.round(size.height * scale));
                pageBounds.put(shown.get(j), bounds);
                x += bounds.width + GAP;
                rowHeight = Math.max(rowHeight, bounds.height);
            }
            y += rowHeight + GAP;
        }
        if(rotation == 0)
        {
            FormWidgets widgets = new FormWidgets(panel.getViewer(), pdf, this::fieldsChanged);
            for(Map.Entry<Integer, Rectangle> entry : pageBounds.entrySet())
            {
                PDPage page = document.getPage(entry.getKey());
                if(page.getRotation() % 360 == 0)
                {
                    for(FormWidgets.Control control : widgets.createControls(page, entry.getValue(), scale))
                    {
                        controls.add(control);
                        if(control.replacesAppearance())
                        {
                            overlaid.add(control.getWidget());
                        }
                        add(control.getComponent());
                    }
                }
            }
        }
        setPreferredSize(new Dimension(totalWidth, y));
        revalidate();
        repaint();
    }

    /**
     * Redraws after field values changed other than through the controls.
     */
    private void fieldsChanged()
    {
        images.clear();
        for(FormWidgets.Control control : controls)
        {
            control.update();
        }
        repaint();
    }

    private Dimension2F pageSize(PDPage page)
    {
        PDRectangle box = page.getCropBox();
        boolean turned = (page.getRotation() + rotation) % 180 != 0;
        return new Dimension2F(turned ? box.getHeight() : box.getWidth(), turned ? box.getWidth() : box.getHeight());
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        PDAcroForm form = controls.isEmpty() ? null : PDFBoxBridge.document(panel.getPDF()).getDocumentCatalog().getAcroForm();
        if(!controls.isEmpty() && (form == null || form.getFields().isEmpty()))
        {
            // The form was flattened into its pages (an archived form): the pages draw its fields now.
            relayout();
        }
        for(FormWidgets.Control control : controls)
        {
            control.update();
        }
        Graphics2D g2 = (Graphics2D) g;
        Rectangle clip = g.getClipBounds();
        for(Map.Entry<Integer, Rectangle> entry : pageBounds.entrySet())
        {
            Rectangle bounds = entry.getValue();
            if(clip != null && !clip.intersects(bounds))
            {
                continue;
            }
            BufferedImage image = pageImage(entry.getKey());
            if(image != null)
            {
                g2.drawImage(image, bounds.x, bounds.y, bounds.width, bounds.height, null);
            }
            else
            {
                g2.setColor(Color.WHITE);
                g2.fill(bounds);
            }
            g2.setColor(Color.DARK_GRAY);
            g2.drawRect(bounds.x - 1, bounds.y - 1, bounds.width + 1, bounds.height + 1);
        }
        if(selection != null)
        {
            g2.setColor(new Color(0, 90, 255, 60));
            g2.fill(selection);
            g2.setColor(new Color(0, 90, 255));
            g2.setStroke(new BasicStroke(1f));
            g2.draw(selection);
        }
    }

    private BufferedImage pageImage(int index)
    {
        BufferedImage image = images.get(index);
        if(image == null && renderer != null)
        {
            try
            {
                image = renderer.renderImage(index, scale);
                if(rotation != 0)
                {
                    image = turn(image, rotation);
                }
                images.put(index, image);
            }
            catch(IOException | RuntimeException e)
            {
                return null;
            }
        }
        return image;
    }

    private static BufferedImage turn(BufferedImage image, int degrees)
    {
        boolean turned = degrees % 180 != 0;
        int width = turned ? image.getHeight() : image.getWidth();
        int height = turned ? image.getWidth() : image.getHeight();
        BufferedImage result = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = result.createGraphics();
        AffineTransform transform = new AffineTransform();
        transform.translate(width / 2.0, height / 2.0);
        transform.rotate(Math.toRadians(degrees));
        transform.translate(-image.getWidth() / 2.0, -image.getHeight() / 2.0);
        g.drawImage(image, transform, null);
        g.dispose();
        return result;
    }

    /**
     * In the continuous view, makes the page at the middle of the window the current page.
     */
    private void trackScrolledPage()
    {
        if(viewMode != VIEW_CONTINUOUS || !(getParent() instanceof JViewport))
        {
            return;
        }
        Rectangle view = ((JViewport) getParent()).getViewRect();
        int middle = view.y + view.height / 2;
        for(Map.Entry<Integer, Rectangle> entry : pageBounds.entrySet())
        {
            Rectangle bounds = entry.getValue();
            if(middle >= bounds.y - GAP && middle <= bounds.y + bounds.height + GAP)
            {
                if(entry.getKey() != panel.getPageIndex())
                {
                    panel.pageScrolledTo(entry.getKey());
                }
                return;
            }
        }
    }

    /**
     * The text inside the area, read from the page the area starts on.
     */
    private String textIn(Rectangle area)
    {
        for(Map.Entry<Integer, Rectangle> entry : pageBounds.entrySet())
        {
            Rectangle bounds = entry.getValue();
            if(bounds.contains(area.getLocation()))
            {
                Rectangle onPage = area.intersection(bounds);
                double x = (onPage.x - bounds.x) / scale;
                double y = (onPage.y - bounds.y) / scale;
                double w = onPage.width / scale;
                double h = onPage.height / scale;
                if(rotation != 0)
                {
                    // Map the area back to the unturned page.
                    Dimension2F size = pageSize(PDFBoxBridge.document(panel.getPDF()).getPage(entry.getKey()));
                    double pw = size.width;
                    double ph = size.height;
                    double[] r = rotation == 90 ? new double[] {y, pw - x - w, h, w}
                            : rotation == 180 ? new double[] {pw - x - w, ph - y - h, w, h}
                            : new double[] {ph - y - h, x, h, w};
                    x = r[0];
                    y = r[1];
                    w = r[2];
                    h = r[3];
                }
                try
                {
                    PDFTextStripperByArea stripper = new PDFTextStripperByArea();
                    stripper.setSortByPosition(true);
                    stripper.addRegion("selection", new Rectangle2D.Double(x, y, w, h));
                    stripper.extractRegions(PDFBoxBridge.document(panel.getPDF()).getPage(entry.getKey()));
                    return stripper.getTextForRegion("selection").trim();
                }
                catch(IOException e)
                {
                    return "";
                }
            }
        }
        return "";
    }

    @Override
    public Dimension getPreferredScrollableViewportSize()
    {
        return getPreferredSize();
    }

    @Override
    public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction)
    {
        return 16;
    }

    @Override
    public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction)
    {
        return orientation == SwingConstants.VERTICAL ? visibleRect.height - 16 : visibleRect.width - 16;
    }

    @Override
    public boolean getScrollableTracksViewportWidth()
    {
        return getParent() instanceof JViewport && getParent().getWidth() > getPreferredSize().width;
    }

    @Override
    public boolean getScrollableTracksViewportHeight()
    {
        return getParent() instanceof JViewport && getParent().getHeight() > getPreferredSize().height;
    }

    /**
     * A width and height in points.
     */
    private static final class Dimension2F
    {
        final float width;
        final float height;

        Dimension2F(float width, float height)
        {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Dragging moves the view (drag tool) or marks an area whose text goes to the clipboard
     * (text tool).
     */
    private final class MouseHandler extends MouseAdapter
    {
        private Point start;

        @Override
        public void mousePressed(MouseEvent e)
        {
            start = e.getPoint();
            if(tool == TOOL_DRAG)
            {
                start = e.getLocationOnScreen();
            }
        }

        @Override
        public void mouseDragged(MouseEvent e)
        {
            if(start == null)
            {
                return;
            }
            if(tool == TOOL_DRAG && getParent() instanceof JViewport)
            {
                JViewport port = (JViewport) getParent();
                Point now = e.getLocationOnScreen();
                Point at = port.getViewPosition();
                at.translate(start.x - now.x, start.y - now.y);
                Dimension extent = port.getExtentSize();
                at.x = Math.max(0, Math.min(at.x, getWidth() - extent.width));
                at.y = Math.max(0, Math.min(at.y, getHeight() - extent.height));
                port.setViewPosition(at);
                start = now;
            }
            else if(tool == TOOL_TEXT)
            {
                selection = new Rectangle(Math.min(start.x, e.getX()), Math.min(start.y, e.getY()),
                        Math.abs(e.getX() - start.x), Math.abs(e.getY() - start.y));
                repaint();
            }
        }

        @Override
        public void mouseReleased(MouseEvent e)
        {
            if(tool == TOOL_TEXT && selection != null && selection.width > 2 && selection.height > 2)
            {
                String text = textIn(selection);
                if(!text.isEmpty())
                {
                    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text), null);
                }
            }
            selection = null;
            start = null;
            repaint();
        }

        @Override
        public void mouseClicked(MouseEvent e)
        {
            for(Map.Entry<Integer, Rectangle> entry : pageBounds.entrySet())
            {
                if(entry.getValue().contains(e.getPoint()) && entry.getKey() != panel.getPageIndex())
                {
                    panel.pageScrolledTo(entry.getKey());
                }
            }
        }
    }
} // END class DocumentViewport
