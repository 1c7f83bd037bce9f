/*
 * Modal dialog for editing a client's note and its colored note type. The constructor resolves the
 * stored type or the first default type, adds one button per shown type, loads the text and then
 * attaches a document listener. Each edit or type click calls updateSaveButton, which recolors the
 * area and decides whether saving is allowed. Saving writes text and type id into the
 * ClientInformation and hands it to the controller, while cancel, window closing and onCloseAction
 * all end in close.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.client.ClientInformation;
import com.norvaza.oms.common.client.NoteType;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.OMSDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentListener;

public class ClientNoteDialog extends OMSDialog {

    protected MainWindowActions controller;
    protected ClientInformation clientInformation;
    /**
     * Last result of updateSaveButton: true when the text is empty or a type is chosen.
     */
    private boolean hasNote;
    private DocumentListener noteChangeListener;
    private NoteType noteType;
    private JButton saveButton;
    private JButton cancelButton;
    private JPanel buttonPanel;
    private JPanel editorPanel;
    private JPanel noteTypePanel;
    private JScrollPane scrollPane;
    private JTextArea noteArea;

    public ClientNoteDialog(Frame parent, boolean modal, ClientInformation clientInformation,
            MainWindowActions controller) {
        super(parent, modal);
        this.controller = controller;
        this.clientInformation = clientInformation;
        noteType = null;
        initComponents();
        // The stored type id is looked up in the global settings; addNoteTypeButtons falls back to
        // the default type only if noteType is still null afterwards.
        if (this.clientInformation.getNoteType() != null) {
            noteType = OMSClient.getGlobalSettings().getNoteTypeById(this.clientInformation.getNoteType());
        }
        addNoteTypeButtons();
        scrollPane.getViewport().setBackground(Color.WHITE);
        noteTypePanel.setBorder(new EmptyBorder(0, 0, 0, 4));
        noteArea.setLineWrap(true);
        noteArea.setWrapStyleWord(true);
        // Text is loaded only when a type was resolved, stored or default; with no type the area
        // starts empty.
        if (noteType != null) {
            noteArea.setText(this.clientInformation.getNote());
        }
        noteArea.requestFocusInWindow();

        getRootPane().setDefaultButton(saveButton);
        this.controller.registerTextArea(noteArea);
        // The listener is attached after setText so loading the note does not fire it; the
        // explicit updateSaveButton call below sets the initial state instead.
        noteChangeListener = new ClientNoteDialogDocumentListener(this);
        noteArea.getDocument().addDocumentListener(noteChangeListener);
        updateSaveButton();
    }

    protected void addNoteTypeButtons() {
        NoteType defaultNoteType = null;

        for (NoteType type1 : (List<NoteType>) OMSClient.getGlobalSettings().getNoteTypes()) {
            // An inactive type is skipped unless it is the client's current type, so the current
            // choice always keeps its button.
            if ((!type1.isActive()) && ((noteType == null) || (!type1.equals(noteType)))) {
            } else {
                JButton button = new NoteTypeButton(this);

                button.setOpaque(false);
                button.setPreferredSize(new Dimension(23, 23));
                button.setBackground(type1.getColor());
                button.addActionListener(new ClientNoteDialogNoteTypeListener(this, type1));
                JPanel holder = new JPanel();

                holder.setPreferredSize(new Dimension(23, 23));
                holder.setBackground(Color.WHITE);
                // FlowLayout with no gaps.
                holder.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
                holder.add(button);
                noteTypePanel.add(holder);
            }
            // The first type flagged default is remembered even when it is inactive and got no
            // button.
            if ((defaultNoteType == null) && (type1.isDefaultType())) {
                defaultNoteType = type1;
            }
        }

        if ((noteType == null) && (defaultNoteType != null)) {
            noteType = defaultNoteType;
        }
    }

    /**
     * Non-empty text needs a note type before it can be saved, while empty text can always be
     * saved because save then clears the note: text "abc" with no type disables save, "" enables
     * it. With a type set, the area takes its color and a foreground computed from it by GUIUtil.
     */
    public void updateSaveButton() {
        if (noteArea.getText().length() > 0) {
            hasNote = (noteType != null);
        } else {
            hasNote = true;
        }
        if (noteType != null) {
            noteArea.setBackground(noteType.getColor());
            noteArea.setForeground(GUIUtil.computeForeground(noteType.getColor()));
        }
        saveButton.setEnabled(hasNote);
    }

    private void initComponents() {
        buttonPanel = new JPanel();
        saveButton = new JButton();
        cancelButton = new JButton();
        editorPanel = new JPanel();
        scrollPane = new JScrollPane();
        noteArea = new NoteTextArea(this);
        noteTypePanel = new JPanel();

        setTitle(guiLabels.getString("CLIENT_NOTE_DIALOG_TITLE"));
        setModal(true);
        setResizable(false);
        addWindowListener(new ClientNoteDialogWindowListener(this));
        buttonPanel.setMaximumSize(null);
        saveButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_SAVE_ICON"))));
        saveButton.setText(guiLabels.getString("SAVE_BUTTON"));
        saveButton.addActionListener(new ClientNoteDialogSaveListener(this));
        buttonPanel.add(saveButton);
        cancelButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_CANCEL_ICON"))));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new ActionForwardingListener(this));
        buttonPanel.add(cancelButton);
        // "Last" and "First" are the values of BorderLayout.PAGE_END and PAGE_START: buttons go
        // below the editor, type buttons above it.
        getContentPane().add(buttonPanel, "Last");
        editorPanel.setPreferredSize(new Dimension(600, 400));
        editorPanel.setLayout(new GridBagLayout());
        scrollPane.setBorder(null);
        scrollPane.setMaximumSize(new Dimension(600, 400));
        scrollPane.setMinimumSize(new Dimension(600, 400));
        scrollPane.setPreferredSize(new Dimension(600, 400));
        noteArea.setOpaque(false);
        noteArea.setColumns(20);
        noteArea.setRows(5);
        noteArea.setMaximumSize(null);
        noteArea.setMinimumSize(null);
        // Null sizes let the wrapping text area size itself from its content inside the fixed
        // 600x400 scroll pane, so the pane can scroll.
        noteArea.setPreferredSize(null);
        scrollPane.setViewportView(noteArea);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();

        // The scroll pane stretches in both directions.
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.insets = new Insets(0, 10, 10, 10);
        editorPanel.add(scrollPane, gridBagConstraints);
        getContentPane().add(editorPanel, "Center");
        // The type buttons line up on the right.
        noteTypePanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 4));
        getContentPane().add(noteTypePanel, "First");
        pack();
    }

    void save(ActionEvent evt) {
        // Disabled at once so a second click cannot start another save; enableSave turns it back
        // on.
        saveButton.setEnabled(false);

        String role = noteArea.getText();

        Long dateCreated = null;

        role = role.replaceAll("'", "'");
        // Non-empty text stores the text and the selected type's item id, which needs noteType to
        // be set, as updateSaveButton requires before enabling save; empty text clears both fields
        // to null.
        if (role.length() > 0) {
            dateCreated = noteType.getItemId();
            clientInformation.setNote(role);
            clientInformation.setNoteType(dateCreated);
        } else {
            clientInformation.setNote(null);
            clientInformation.setNoteType(null);
        }
        // clientInformation is already changed in place when the controller gets it, along with
        // the text, the type id (null when cleared) and this dialog.
        controller.showClientNoteDialog(clientInformation, role, dateCreated, this);
    }

    final void onCloseAction(ActionEvent e) {
        close((WindowEvent) null);
    }

    /**
     * A null type leaves the current choice as it is; the refresh still runs.
     */
    final void selectNoteType(ActionEvent e, NoteType noteTypeClicked) {
        if (noteTypeClicked != null) {
            noteType = noteTypeClicked;
        }

        updateSaveButton();
    }

    /**
     * Re-enables and focuses the parent frame before hiding and disposing the dialog.
     */
    void close(WindowEvent e) {
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }

    public void cancel() {
        close((WindowEvent) null);
    }

    public void enableSave() {
        saveButton.setEnabled(true);
    }

}
