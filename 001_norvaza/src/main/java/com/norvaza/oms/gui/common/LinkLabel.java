/*
 * Icon label that shows a supplied custom tool tip beside the icon and, when built with a URL,
 * opens that URL on click through LinkClickListener.
 */
package com.norvaza.oms.gui.common;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JToolTip;

public class LinkLabel extends JLabel {

    private final ImageIcon icon;
    private JToolTip toolTip;
    String url;

    public LinkLabel(ImageIcon icon, JToolTip toolTip, Cursor cursor, String url) {
        super(icon);
        this.icon = icon;
        this.toolTip = toolTip;
        this.url = url;
        // A non-null text, even an empty one, registers the label with the tool tip manager, so
        // createToolTip is asked for a tip.
        setToolTipText("");
        if (cursor != null) {
            setCursor(cursor);
        }
        // Clicks open a URL only when one is given here, because setUrl does not add the listener
        // later.
        if (this.url != null) {
            addMouseListener(new LinkClickListener(this));
        }
    }

    @Override
    public JToolTip createToolTip() {
        return toolTip != null ? toolTip : super.createToolTip();
    }

    @Override
    public Point getToolTipLocation(MouseEvent event) {
        // Places the tip at the icon's right edge, level with the label's top: a 16-pixel icon
        // gives (16, 0).
        return new Point(icon.getIconWidth(), 0);
    }

    public void setToolTip(JToolTip toolTip) {
        this.toolTip = toolTip;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
