package com.norvaza.oms.gui.common;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * Modal editor for a block of notes. Save is enabled once the text changes; after the dialog
 * closes, isSaved tells whether Save was pressed and getNotes gives the edited text.
 */
public class GenericNotesDialog extends OMSDialog {

    protected GenericNotesPanel notesPanel;
    protected JButton saveButton;
    protected boolean cancelled;
    protected boolean saved;

    public GenericNotesDialog(Frame parent, boolean modal, String title, String notes) {
        super(parent, title, modal);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        notesPanel = new GenericNotesPanel(notes);
        notesPanel.setBorder(BorderFactory.createTitledBorder(guiLabels.getString("NOTES_PANEL_TITLE")));

        saveButton = new JButton(guiLabels.getString("SAVE_BUTTON_LABEL"));
        saveButton.setEnabled(false);
        JButton cancelButton = new JButton(guiLabels.getString("CANCEL_BUTTON_LABEL"));

        notesPanel.addPropertyChangeListener(GenericNotesPanel.NOTES_CHANGE_PROPERTY, new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                saveButton.setEnabled(notesPanel.isNotesChanged());
            }
        });
        saveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                saved = true;
                dispose();
            }
        });
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelled = true;
                dispose();
            }
        });
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                cancelled = true;
            }
        });

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(saveButton);
        buttons.add(cancelButton);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(notesPanel, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(saveButton);
        pack();
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isSaved() {
        return saved;
    }

    public String getNotes() {
        return notesPanel.getNotes();
    }
}
