/*
 * Shows a small form for one client group (its name, an active flag and a note-required flag),
 * either prefilled from an existing group or blank for a new one. The constructor stores its
 * arguments and builds the widgets in initComponents before filling them, so every field exists
 * before it is set. Typing in the name field re-runs updateSaveButtonState, which keeps Save
 * enabled only while the name is non-empty. Save builds a fresh ClientGroup from the form and
 * hands it, with the callback and the existing groups, to the controller. Save and Cancel both end
 * in close, which re-enables the parent window and disposes the dialog.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.marketing.ClientGroup;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.HtmlToolTip;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.LinkLabel;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;

import net.miginfocom.swing.MigLayout;

public class ClientGroupEditingDialog extends OMSDialog {

    protected ClientGroup clientGroup;
    protected ResultCallback callback;
    protected MainWindowActions controller;

    protected LinkLabel noteRequiredInfoLabel;
    protected JButton saveButton;
    protected JButton cancelButton;
    protected JPanel buttonPanel;
    protected JCheckBox activeCheckBox;
    protected JCheckBox noteRequiredCheckBox;
    protected JFormattedTextField groupNameField;
    protected JLabel groupNameLabel;

    /**
     * Passed unchanged to controller.saveClientGroup on save; the dialog itself never reads it.
     */
    private Collection existingGroups;

    public ClientGroupEditingDialog(Frame parent, boolean modal, MainWindowActions controller, ResultCallback callback,
                                    ClientGroup clientGroup, Collection existingGroups, boolean create) {
        super(parent, modal);
        this.controller = controller;
        this.callback = callback;
        this.clientGroup = clientGroup;
        this.existingGroups = existingGroups;

        initComponents();

        // A non-null group prefills the form, and the create flag then only picks the title and
        // button text, so an existing group's values can be shown under the create title.
        if (clientGroup != null) {
            setTitle(create ? guiLabels.getString("CREATE_CLIENT_GROUP_DIALOG_TITLE") :
                    guiLabels.getString("EDIT_CLIENT_GROUP_DIALOG_TITLE"));
            saveButton.setText(create ? guiLabels.getString("CREATE_BUTTON") : guiLabels.getString("UPDATE_BUTTON"));
            groupNameField.setText(clientGroup.getDescription());
            noteRequiredCheckBox.setSelected(clientGroup.isIdRequired());
            activeCheckBox.setSelected(clientGroup.isActive());
        }
        // Creating a new Group
        else {
            setTitle(guiLabels.getString("CREATE_CLIENT_GROUP_DIALOG_TITLE"));
            saveButton.setText(guiLabels.getString("CREATE_BUTTON"));
            // New groups start active; the note-required box keeps its unchecked default from
            // initComponents.
            activeCheckBox.setSelected(true);
        }

        // The listener is added after the prefill, so that setText does not reach it; the explicit
        // call at the end of the constructor covers that case. changedUpdate is left empty because
        // attribute changes never alter the text length.
        groupNameField.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent event) {
                updateSaveButtonState();
            }

            public void removeUpdate(DocumentEvent event) {
                updateSaveButtonState();
            }

            public void changedUpdate(DocumentEvent event) {
            }
        });
        groupNameField.requestFocusInWindow();
        // Enter fires Save, but only while Save is enabled, so an empty name cannot be submitted
        // from the keyboard either.
        getRootPane().setDefaultButton(saveButton);
        updateSaveButtonState();
    }

    private void initComponents() {

        // Five columns hold the label, the growing name field, the two check boxes and the info
        // icon; the second row holds the button panel spanning all five.
        setLayout(new net.miginfocom.swing.MigLayout("fill, insets dialog", "[][fill, grow]unrel[]unrel[][]", "[grow]unrel[]"));

        groupNameLabel = new JLabel();
        groupNameLabel.setFont(GuiConstants.boldFont);
        groupNameLabel.setText(guiLabels.getString("GROUP_NAME_LABEL"));
        add(groupNameLabel);

        groupNameField = new JFormattedTextField();
        ((AbstractDocument) groupNameField.getDocument()).setDocumentFilter(
                new InputValidatingFilter(40, guiLabels.getString("CLIENT_GROUP_NAME_VALID_CHARS"), false));
        groupNameField.setMinimumSize(new Dimension(200, 24));
        add(groupNameField, "growx");

        activeCheckBox = new JCheckBox();
        activeCheckBox.setFont(GuiConstants.plainFont);
        activeCheckBox.setText(guiLabels.getString("LIST_ITEM_ACTIVE_LABEL"));
        activeCheckBox.setSelected(false);
        add(activeCheckBox);

        noteRequiredCheckBox = new JCheckBox();
        noteRequiredCheckBox.setFont(GuiConstants.plainFont);
        noteRequiredCheckBox.setText(guiLabels.getString("GROUP_NOTE_REQUIRED_LABEL"));
        noteRequiredCheckBox.setSelected(false);
        add(noteRequiredCheckBox);

        noteRequiredInfoLabel = new LinkLabel(
                OMSClient.loadIcon("INFORMATION_ICON"),
                new HtmlToolTip(guiLabels.getString("GROUP_NOTE_REQUIRED_TOOL_TIP_LABEL")),
                GuiConstants.handCursor,
                guiLabels.getString("USER_GUIDE_URL_MANAGING_CLIENT_GROUPS"));
        add(noteRequiredInfoLabel,"wrap");

        // Buttons section
        buttonPanel = new JPanel(new net.miginfocom.swing.MigLayout("center, insets 0"));

        saveButton = new JButton();
        saveButton.setIcon(OMSClient.loadIcon("BUTTON_SAVE_ICON"));
        saveButton.setText(guiLabels.getString("OK_BUTTON"));
        // Starts disabled; the constructor's final updateSaveButtonState call enables it when a
        // prefilled name is present.
        saveButton.setEnabled(false);
        saveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                save(evt);
            }
        });

        cancelButton = new JButton();
        cancelButton.setIcon(OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancel(evt);
            }
        });

        buttonPanel.add(saveButton, "split, gapleft push, gapright unrel");
        buttonPanel.add(cancelButton, "gapright push");
        add(buttonPanel, "span 5, grow");

        setMinimumSize(new Dimension(450, 150));
        this.pack();
    }

    public void updateSaveButtonState() {
        // Example: editing a group named VIP enables Save at once; a new group keeps it disabled
        // until one character is typed, and deleting back to empty disables it again.
        saveButton.setEnabled(groupNameField.getText().length() > 0);
    }

    private void save(ActionEvent evt) {
        // Disabled first so further clicks before the dialog closes cannot submit the group a
        // second time.
        saveButton.setEnabled(false);
        ClientGroup updatedClientGroup = new ClientGroup(0L, groupNameField.getText(), 0L);

        if (clientGroup != null) {
            // When editing, the id and member count come from the original group; for a new group
            // they stay as the constructor set them.
            updatedClientGroup.setItemId(clientGroup.getItemId());
            updatedClientGroup.setMemberCount(clientGroup.getMemberCount());
        }
        updatedClientGroup.setIdRequired(noteRequiredCheckBox.isSelected());
        updatedClientGroup.setActive(activeCheckBox.isSelected());

        // The dialog closes right after this call without looking at any outcome; the callback is
        // passed on, not invoked here.
        controller.saveClientGroup(updatedClientGroup, callback, existingGroups);
        this.close((WindowEvent) null);
    }

    final void cancel(ActionEvent evt) {
        // Closes without touching the controller or the callback, so nothing is saved.
        close((WindowEvent) null);
    }

    private void close(WindowEvent evt) {
        // The parent is re-enabled before this dialog hides so focus can return to it.
        parent.setEnabled(true);
        parent.requestFocus();
        this.setVisible(false);
        this.dispose();
    }
}
