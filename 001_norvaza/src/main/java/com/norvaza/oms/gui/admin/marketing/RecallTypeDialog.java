/*
 * Creates or edits a recall type, with name, active, default and urgent flags, in a GridBagLayout
 * dialog. The constructor builds the base widgets, adds the two checkboxes into the name panel,
 * then loads the given type or sets create-mode defaults before wiring the name panel's change
 * events to the save button. Save copies the form into a clone of the existing type for
 * updateRecallType, or into a new type for createRecallType, passing this dialog as callback.
 * handleSuccess forwards a non-null result and closes, and handleError re-enables save.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.client.RecallType;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.GenericListItemNamePanel;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.MainWindowActions;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class RecallTypeDialog extends OMSDialog implements ResultCallback, PropertyChangeListener {

    private ResultCallback callback;
    private MainWindowActions controller;
    private RecallType recallType;
    private JCheckBox defaultCheckBox;
    private JCheckBox urgentCheckBox;
    private JButton saveButton;
    private JButton cancelButton;
    private GenericListItemNamePanel namePanel;
    private JPanel buttonPanel;

    public RecallTypeDialog(Frame parent, boolean modal, MainWindowActions controller, ResultCallback callback,
                                                                                            RecallType recallType) {
        super(parent, modal);
        this.callback = callback;
        this.controller = controller;
        this.recallType = recallType;
        initComponents();
        // Must follow initComponents, which creates the namePanel the checkboxes go into, and must
        // precede loadRecallType, which sets both checkboxes.
        initCheckBoxes();
        getRootPane().setDefaultButton(saveButton);
        namePanel.setTrackInventoryVisible(false);
        // Edit mode enables save at once and fills the form; create mode leaves save disabled
        // until the name panel reports a valid name.
        if (recallType != null) {
            setTitle(guiLabels.getString("EDIT_RECALL_TYPE_DIALOG_TITLE"));
            saveButton.setEnabled(true);
            saveButton.setText(guiLabels.getString("UPDATE_BUTTON"));
            loadRecallType();
        } else {
            setTitle(guiLabels.getString("CREATE_RECALL_TYPE_DIALOG_TITLE"));
            saveButton.setText(guiLabels.getString("CREATE_BUTTON"));
            // A new recall type always starts active, and that flag is locked at creation.
            namePanel.setActive(true);
            namePanel.setActiveEnabled(false);
        }
        // Attached last, so any events the panel might fire while being filled above never reach
        // propertyChange.
        namePanel.addPropertyChangeListener(this);
    }

    private void initComponents() {
        // The maximum name length is read from the client settings rather than fixed here.
        namePanel = new GenericListItemNamePanel(OMSClient.getNameMaxLength(), guiLabels, false, "RECALL_TYPE_VALID_CHARS");
        buttonPanel = new JPanel();
        saveButton = new JButton();
        cancelButton = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new Dimension(650, 150));
        getContentPane().setLayout(new GridBagLayout());

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // A weight of 1.0 lets the name panel take all spare horizontal space when the dialog is
        // widened.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        getContentPane().add(namePanel, gridBagConstraints);

        saveButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_SAVE_ICON"))));
        // Save starts disabled; the constructor in edit mode or propertyChange enables it.
        saveButton.setEnabled(false);
        saveButton.addActionListener(new RecallTypeSaveListener(this));
        buttonPanel.add(saveButton);

        cancelButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_CANCEL_ICON"))));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new RecallTypeCancelListener(this));
        buttonPanel.add(cancelButton);

        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        // The button panel keeps JPanel's default FlowLayout, which centres the two buttons, and
        // sits 10 pixels below the name panel.
        gridBagConstraints1.insets = new Insets(10, 0, 0, 0);
        getContentPane().add(buttonPanel, gridBagConstraints1);

        pack();
    }

    void cancel(ActionEvent evt) {
        close((WindowEvent) null);
    }

    /**
     * Disables save first to block repeat submissions; handleError re-enables it if the controller
     * reports a failure.
     */
    final void save(ActionEvent evt) {
        saveButton.setEnabled(false);
        RecallType type = new RecallType();
        // With an existing type the edits go into a clone sent to updateRecallType; otherwise a
        // fresh type goes to createRecallType. Both paths set the same four fields.
        if (recallType != null) {
            try {
                type = (RecallType) recallType.cloneListItem();
                type.setDescription(namePanel.getName().trim());
                type.setActive(namePanel.isActive());
                type.setDefaultType(defaultCheckBox.isSelected());
                type.setUrgent(urgentCheckBox.isSelected());
                controller.updateRecallType(type, this);
            } catch (CloneNotSupportedException ex) {
            }
        } else {
            type.setDescription(namePanel.getName().trim());
            type.setActive(namePanel.isActive());
            type.setDefaultType(defaultCheckBox.isSelected());
            type.setUrgent(urgentCheckBox.isSelected());
            controller.createRecallType(type, this);
        }
    }

    private void close(WindowEvent evt) {
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }

    /**
     * Needs a non-null recallType and both checkboxes, so it runs only in edit mode and after
     * initCheckBoxes.
     */
    private void loadRecallType() {
        namePanel.setName(recallType.getDescription());
        namePanel.setActive(recallType.isActive());
        defaultCheckBox.setSelected(recallType.isDefaultType());
        urgentCheckBox.setSelected(recallType.isUrgent());
    }

    public void handleError() {
        saveButton.setEnabled(true);
    }

    /**
     * A null result leaves the dialog open with save still disabled; only a non-null result is
     * forwarded and closes it.
     */
    public void handleSuccess(Object result) {
        if (result != null) {
            callback.handleSuccess(result);
            close((WindowEvent) null);
        }
    }

    /**
     * Any property change from the name panel recomputes whether save is enabled from the panel's
     * validity.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        saveButton.setEnabled(namePanel.getValid());
    }

    /**
     * Adds the default and urgent checkboxes inside the name panel, in row 1 at columns 2 and 3,
     * instead of to the dialog's own layout.
     */
    private void initCheckBoxes() {
        defaultCheckBox = new JCheckBox();
        defaultCheckBox.setText(guiLabels.getString("IS_DEFAULT_LABEL"));
        defaultCheckBox.setFont(GuiConstants.plainFont);
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 0.1;
        gridBagConstraints1.insets = new Insets(0, 0, 0, 10);
        namePanel.add(defaultCheckBox, gridBagConstraints1);

        urgentCheckBox = new JCheckBox();
        urgentCheckBox.setText(guiLabels.getString("REQUIRED_LABEL"));
        urgentCheckBox.setFont(GuiConstants.plainFont);
        // Both placeholders are replaced with the global recall notification settings as decimal
        // text, so a days-ahead value of 7 shows up in the tooltip as "7".
        urgentCheckBox.setToolTipText(guiLabels.getString("REQUIRED_RECALL_TOOLTIP_LABEL")
                .replace("<recallToolbarNotificationDaysAhead>",
                        Integer.toString(OMSClient.getGlobalSettings().getRecallToolbarNotificationDaysAhead()))
                .replace("<recallToolbarNotificationNextEventInterval>",
                        Integer.toString(OMSClient.getGlobalSettings().getRecallToolbarNotificationNextEventInterval())));
        // The same constraints object is reused with only gridx moved to 3, so the urgent box
        // shares the default box's row, anchor, weight and insets.
        gridBagConstraints1.gridx = 3;
        namePanel.add(urgentCheckBox, gridBagConstraints1);
    }
}
