/*
 * Part of the stand-in for the commercial PDF viewer (org.faceless.pdf2.viewer2) no registry
 * serves: the thumbnail pane the ThumbnailPanel feature switches on; Apache PDFBox renders the
 * thumbnails.
 */
package org.faceless.pdf2.viewer2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageTree;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.faceless.pdf2.PDF;
import org.faceless.pdf2.PDFBoxBridge;
import org.faceless.pdf2.viewer2.feature.ThumbnailDeleteAction;
import org.faceless.pdf2.viewer2.feature.ThumbnailPanel;

/**
 * A list of page thumbnails; choosing one goes to its page. When the feature is editable, the
 * popup menu moves pages (and deletes them, with ThumbnailDeleteAction).
 */
final class ThumbnailPane extends JPanel
{
    private static final float THUMBNAIL_SCALE = 0.15f;

    private final DocumentPanel documentPanel;
    private final DefaultListModel<Integer> pages = new DefaultListModel<>();
    private final JList<Integer> list = new JList<>(pages);
    private final Map<Integer, ImageIcon> icons = new HashMap<>();
    private PDFRenderer renderer;
    private boolean updating;

    ThumbnailPane(PDFViewer viewer, ThumbnailPanel feature)
    {
        super(new BorderLayout());
        this.documentPanel = viewer.getActiveDocumentPanel();
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setBackground(Color.GRAY);
        list.setCellRenderer(new DefaultListCellRenderer()
        {
            @Override
            public Component getListCellRendererComponent(JList<?> source, Object value, int index, boolean selected, boolean focused)
            {
                JLabel label = (JLabel) super.getListCellRendererComponent(source, value, index, selected, focused);
                label.setText(Integer.toString(index + 1));
                label.setIcon(icon(index));
                label.setVerticalTextPosition(SwingConstants.BOTTOM);
                label.setHorizontalTextPosition(SwingConstants.CENTER);
                label.setHorizontalAlignment(SwingConstants.CENTER);
                label.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
                if(!selected)
                {
                    label.setBackground(Color.GRAY);
                }
                return label;
            }
        });
        list.addListSelectionListener(e -> {
            if(!updating && !e.getValueIsAdjusting() && list.getSelectedIndex() >= 0)
            {
                documentPanel.setPageIndex(list.getSelectedIndex());
            }
        });
        if(feature.editable)
        {
            boolean deletable = viewer.hasFeature(ThumbnailDeleteAction.class);
            list.addMouseListener(new MouseAdapter()
            {
                @Override
                public void mousePressed(MouseEvent e)
                {
                    showMenu(e, deletable);
                }

                @Override
                public void mouseReleased(MouseEvent e)
                {
                    showMenu(e, deletable);
                }
            });
        }
        add(new JScrollPane(list), BorderLayout.CENTER);
        documentPanel.addPropertyChangeListener("document", e -> reload());
        documentPanel.addPropertyChangeListener("pages", e -> reload());
        documentPanel.addPropertyChangeListener("page", e -> select());
    }

    private void reload()
    {
        PDF pdf = documentPanel.getPDF();
        icons.clear();
        renderer = pdf == null ? null : new PDFRenderer(PDFBoxBridge.document(pdf));
        updating = true;
        pages.clear();
        for(int i = 0; i < documentPanel.getPageCount(); i++)
        {
            pages.addElement(i);
        }
        updating = false;
        select();
    }

    private void select()
    {
        updating = true;
        if(documentPanel.getPageIndex() < pages.size())
        {
            list.setSelectedIndex(documentPanel.getPageIndex());
            list.ensureIndexIsVisible(documentPanel.getPageIndex());
        }
        updating = false;
    }

    private ImageIcon icon(int index)
    {
        ImageIcon icon = icons.get(index);
        if(icon == null && renderer != null)
        {
            try
            {
                Image image = renderer.renderImage(index, THUMBNAIL_SCALE);
                icon = new ImageIcon(image);
                icons.put(index, icon);
            }
            catch(IOException | RuntimeException e)
            {
                return null;
            }
        }
        return icon;
    }

    private void showMenu(MouseEvent e, boolean deletable)
    {
        int index = list.locationToIndex(e.getPoint());
        if(!e.isPopupTrigger() || index < 0)
        {
            return;
        }
        list.setSelectedIndex(index);
        JPopupMenu menu = new JPopupMenu();
        JMenuItem up = new JMenuItem("Move page up");
        up.setEnabled(index > 0);
        up.addActionListener(a -> movePage(index, index - 1));
        menu.add(up);
        JMenuItem down = new JMenuItem("Move page down");
        down.setEnabled(index < pages.size() - 1);
        down.addActionListener(a -> movePage(index, index + 1));
        menu.add(down);
        if(deletable)
        {
            JMenuItem delete = new JMenuItem("Delete page");
            delete.setEnabled(pages.size() > 1);
            delete.addActionListener(a -> {
                documentPanel.getPDF().getPages().remove(index);
                documentPanel.pagesChanged();
            });
            menu.add(delete);
        }
        menu.show(list, e.getX(), e.getY());
    }

    private void movePage(int from, int to)
    {
        PDDocument document = PDFBoxBridge.document(documentPanel.getPDF());
        PDPageTree tree = document.getPages();
        PDPage page = document.getPage(from);
        PDPage neighbour = document.getPage(to);
        tree.remove(page);
        if(to < from)
        {
            tree.insertBefore(page, neighbour);
        }
        else
        {
            tree.insertAfter(page, neighbour);
        }
        documentPanel.setPageIndex(to);
        documentPanel.pagesChanged();
    }
} // END class ThumbnailPane
