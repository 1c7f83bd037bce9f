package com.norvaza.oms.gui.common;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A wrapping text area for free-text notes. Every edit fires "notesChangeProperty", so the owner
 * can enable its save button while the text differs from the notes it was given.
 */
public class GenericNotesPanel extends JPanel {

    public static final String NOTES_CHANGE_PROPERTY = "notesChangeProperty";

    protected final String originalNotes;
    protected JTextArea notesArea;

    public GenericNotesPanel(String notes) {
        super(new BorderLayout());
        this.originalNotes = notes == null ? "" : notes;

        notesArea = new JTextArea(this.originalNotes, 6, 40);
        notesArea.setFont(GuiConstants.plainFont);
        notesArea.setLineWrap(true);
        notesArea.setWrapStyleWord(true);
        notesArea.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                notesEdited();
            }

            public void removeUpdate(DocumentEvent e) {
                notesEdited();
            }

            public void changedUpdate(DocumentEvent e) {
                notesEdited();
            }
        });
        add(new JScrollPane(notesArea), BorderLayout.CENTER);
    }

    protected void notesEdited() {
        firePropertyChange(NOTES_CHANGE_PROPERTY, null, notesArea.getText());
    }

    public String getNotes() {
        return notesArea.getText();
    }

    /**
     * True while the text differs from the notes the panel was created with.
     */
    public boolean isNotesChanged() {
        return !originalNotes.equals(notesArea.getText());
    }
}
