/*
 * Tool tip that shows its text as read-only HTML in a JEditorPane filling the tip. The pane takes
 * the tip's font and background, and link clicks go to ToolTipHyperlinkListener.
 */
package com.norvaza.oms.gui.common;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JEditorPane;
import javax.swing.JToolTip;

public class HtmlToolTip extends JToolTip {

    private final JEditorPane editor;
    private static final double EXTRA_WIDTH = 2.0;
    private static final double EXTRA_HEIGHT = 2.0;

    public HtmlToolTip(String text) {
        setLayout(new BorderLayout());
        editor = new JEditorPane("text/html", text);
        editor.setBackground(getBackground());
        editor.setEditable(false);
        editor.setSize(300, Integer.MAX_VALUE);
        // Lets the pane's own font and foreground apply wherever the HTML sets none.
        editor.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
        editor.setFont(getFont());
        editor.addHyperlinkListener(new ToolTipHyperlinkListener(this));
        add(editor);
    }

    @Override
    public Dimension getPreferredSize() {
        // Clears the size set earlier before measuring, then pads the pane's preferred size by 2
        // pixels each way: a 120x30 pane gives a 122x32 tip.
        editor.setSize(0, 0);
        Dimension d = new Dimension(editor.getPreferredSize());
        d.setSize(d.getWidth() + EXTRA_WIDTH, d.getHeight() + EXTRA_HEIGHT);
        return d;
    }

    public void setEditorBackground(Color bg) {
        editor.setBackground(bg);
    }

}
