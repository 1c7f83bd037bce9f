package com.norvaza.oms.gui.client;

import java.awt.Graphics;

import javax.swing.JTextArea;

/**
 * The note editor of ClientNoteDialog. The dialog makes it non-opaque and sets its background to
 * the colour of the chosen note type, so the area fills that colour itself before the text is
 * painted.
 */
class NoteTextArea extends JTextArea {

    NoteTextArea(ClientNoteDialog dialog) {
        super();
    }

    @Override
    protected void paintComponent(Graphics g) {
        g.setColor(getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
        super.paintComponent(g);
    }
}
