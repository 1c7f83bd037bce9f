package com.norvaza.oms.gui.common;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.basic.BasicComboPopup;

/**
 * Resizes a combo box's drop-down list when it opens, so long entries are not cut off although
 * the combo itself stays narrow (see setPrototypeDisplayValue). The popup is never narrower than
 * the combo.
 * <ul>
 * <li>popup width -1: the combo's own width;</li>
 * <li>popup width 0: wide enough for the widest entry;</li>
 * <li>popup width above 0: that many pixels.</li>
 * </ul>
 */
public class ComboPopupListener implements PopupMenuListener {

    private final boolean scrollBarRequired;
    private final boolean popupAbove;
    private int popupWidth;
    private int maximumWidth = -1;

    /**
     * @param scrollBarRequired leave room for the vertical scroll bar when the list scrolls
     * @param popupAbove        open the list above the combo instead of below it
     */
    public ComboPopupListener(boolean scrollBarRequired, boolean popupAbove) {
        this.scrollBarRequired = scrollBarRequired;
        this.popupAbove = popupAbove;
    }

    /**
     * @param scrollBarRequired leave room for the vertical scroll bar when the list scrolls
     * @param popupWider        widen the list to its widest entry (popup width 0); otherwise it
     *                          keeps the combo's own width (popup width -1)
     * @param maximumWidth      the widest the widened list may grow, in pixels; -1 for no limit
     * @param popupAbove        open the list above the combo instead of below it
     */
    public ComboPopupListener(boolean scrollBarRequired, boolean popupWider, int maximumWidth, boolean popupAbove) {
        this(scrollBarRequired, popupAbove);
        this.popupWidth = popupWider ? 0 : -1;
        this.maximumWidth = maximumWidth;
    }

    public void setPopupWidth(int popupWidth) {
        this.popupWidth = popupWidth;
    }

    public void popupMenuWillBecomeVisible(final PopupMenuEvent e) {
        final JComboBox comboBox = (JComboBox) e.getSource();
        // The popup is laid out by the look and feel after this call, so resize it afterwards.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                resizePopup(comboBox);
            }
        });
    }

    protected void resizePopup(JComboBox comboBox) {
        if (comboBox.getItemCount() == 0 || !comboBox.isShowing()) {
            return;
        }
        Object child = comboBox.getAccessibleContext().getAccessibleChild(0);
        if (!(child instanceof BasicComboPopup)) {
            return;
        }
        BasicComboPopup popup = (BasicComboPopup) child;
        JList list = popup.getList();
        JScrollPane scrollPane = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, list);
        if (scrollPane == null) {
            return;
        }

        Dimension size = scrollPane.getPreferredSize();
        int width = comboBox.getSize().width;
        if (popupWidth > 0) {
            width = Math.max(width, popupWidth);
        } else if (popupWidth == 0) {
            int listWidth = list.getPreferredSize().width;
            if (scrollBarRequired && comboBox.getItemCount() > comboBox.getMaximumRowCount()) {
                JScrollBar bar = scrollPane.getVerticalScrollBar();
                listWidth += bar.getPreferredSize().width;
            }
            if (maximumWidth > 0) {
                listWidth = Math.min(listWidth, maximumWidth);
            }
            width = Math.max(width, listWidth);
        }
        size.width = width;
        scrollPane.setPreferredSize(size);
        scrollPane.setMaximumSize(size);
        popup.revalidate();
        popup.pack();

        if (popupAbove) {
            Component invoker = popup.getInvoker();
            Point location = invoker.getLocationOnScreen();
            int height = popup.getPreferredSize().height;
            popup.setLocation(location.x, location.y - height);
        }
    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
    }

    public void popupMenuCanceled(PopupMenuEvent e) {
    }
}
