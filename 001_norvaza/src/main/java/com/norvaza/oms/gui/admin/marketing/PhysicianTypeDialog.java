/*
 * Creates or edits a physician type in a modal-capable dialog with a name panel, a default
 * checkbox and a colour picker. The constructor builds the widgets, then either loads the passed
 * type (edit mode) or sets defaults for a new one (create mode), and only at the end starts
 * listening to the name panel so the save button follows the name's validity. The colour button
 * stores a chosen colour with alpha in the color field, and save copies the form into a
 * PhysicianType sent to the controller with this dialog as callback. The controller answers
 * through handleSuccess, which forwards the result and closes, or handleError, which re-enables
 * save.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.client.PhysicianType;
import com.norvaza.oms.gui.admin.common.GenericListItemNamePanel;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.MainWindowActions;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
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
import javax.swing.JColorChooser;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.WindowConstants;

public class PhysicianTypeDialog extends OMSDialog implements ResultCallback, PropertyChangeListener {

    private ResultCallback callback;
    private MainWindowActions controller;
    private PhysicianType physicianType;
    /**
     * Colour written to the type on save: white for a new type, the loaded type's colour (possibly
     * null) when editing, and replaced whenever the user confirms the colour chooser.
     */
    private Color color;
    /**
     * Recreated on every chooseColor call and read back by applyChosenColor to get the alpha
     * value.
     */
    protected JSlider alphaSlider;
    private JButton saveButton;
    private JButton cancelButton;
    private JButton chooseColorButton;
    private GenericListItemNamePanel namePanel;
    private JCheckBox defaultCheckBox;
    private JPanel buttonPanel;

    public PhysicianTypeDialog(Frame parent, boolean modal, MainWindowActions controller, ResultCallback callback,
                               PhysicianType physicianType) {
        super(parent, modal);
        this.callback = callback;
        this.controller = controller;
        this.physicianType = physicianType;
        initComponents();
        // initComponents has to run first, since this line and every line below use the widgets it
        // creates.
        getRootPane().setDefaultButton(saveButton);

        namePanel.setTrackInventoryVisible(false);
        chooseColorButton.setVisible(true);
        defaultCheckBox.setFont(GuiConstants.plainFont);

        // Edit mode enables save at once, while create mode keeps the disabled state set in
        // initComponents until the name panel reports a valid name.
        if (physicianType != null) {
            setTitle(guiLabels.getString("EDIT_PHYSICIAN_TYPE_DIALOG_TITLE"));
            saveButton.setEnabled(true);
            saveButton.setText(guiLabels.getString("UPDATE_BUTTON"));
            loadPhysicianType();
        } else {
            setTitle(guiLabels.getString("CREATE_PHYSICIAN_TYPE_DIALOG_TITLE"));
            saveButton.setText(guiLabels.getString("CREATE_BUTTON"));
            // A new type always starts active, and the active control is locked so it cannot be
            // switched off at creation.
            namePanel.setActive(true);
            namePanel.setActiveEnabled(false);
            color = Color.WHITE;
        }

        // Because the listener is attached only here, any events the panel might fire while being
        // filled above never reach propertyChange.
        namePanel.addPropertyChangeListener(this);
    }

    private void initComponents() {
        namePanel = new GenericListItemNamePanel();
        buttonPanel = new JPanel();
        saveButton = new JButton();
        cancelButton = new JButton();
        chooseColorButton = new JButton();
        defaultCheckBox = new JCheckBox();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new Dimension(550, 150));
        getContentPane().setLayout(new GridBagLayout());

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // The name panel takes row 0 and stretches horizontally; the button row is placed below it
        // in row 1.
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        getContentPane().add(namePanel, gridBagConstraints);

        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 5));

        saveButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_SAVE_ICON"))));
        // Save starts disabled; the constructor in edit mode or propertyChange enables it later.
        saveButton.setEnabled(false);
        saveButton.addActionListener(new PhysicianTypeSaveListener(this));
        buttonPanel.add(saveButton);

        cancelButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_CANCEL_ICON"))));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new PhysicianTypeCancelListener(this));
        buttonPanel.add(cancelButton);

        chooseColorButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_CHOOSE_COLOR_ICON"))));
        chooseColorButton.setText(guiLabels.getString("CHOOSE_COLOR_BUTTON_LABEL"));
        chooseColorButton.addActionListener(new PhysicianTypeColorListener(this));
        buttonPanel.add(chooseColorButton);

        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        // The button row spans two columns and fills both directions, with 10 pixels of space
        // above it.
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = GridBagConstraints.SOUTH;
        gridBagConstraints1.insets = new Insets(10, 0, 0, 0);
        getContentPane().add(buttonPanel, gridBagConstraints1);

        defaultCheckBox.setText(guiLabels.getString("IS_DEFAULT_LABEL"));

        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        // Left at default RELATIVE gridx and gridy, so its cell follows from the components added
        // before it; a negative ipady makes the cell 5 pixels shorter than the checkbox's minimum
        // height.
        gridBagConstraints2.ipady = -5;
        gridBagConstraints2.anchor = GridBagConstraints.SOUTH;
        getContentPane().add(defaultCheckBox, gridBagConstraints2);

        pack();
    }

    void cancel(ActionEvent evt) {
        close((WindowEvent) null);
    }

    /**
     * Save is disabled before anything else so a second click cannot submit again while the
     * controller works; handleError turns it back on.
     */
    final void save(ActionEvent evt) {
        saveButton.setEnabled(false);
        // A type whose item id is 0 is handled like a missing one, so it is built afresh and sent
        // to createPhysicianType instead of being updated.
        if (physicianType == null || physicianType.getItemId() == 0) {
            physicianType = new PhysicianType();
            physicianType.setDescription(namePanel.getName().trim());
            physicianType.setActive(namePanel.isActive());
            physicianType.setDefaultType(defaultCheckBox.isSelected());
            // The chooser is shown only when no colour is set yet, so the chosen colour and its
            // alpha are kept.
            if (color == null) {
                color = JColorChooser.showDialog(this, guiLabels.getString("CHOOSE_PHYSICIAN_COLOR_BUTTON_LABEL"), color);
            }
            // JColorChooser.showDialog returns null when the user cancels, so a cancelled chooser
            // leaves both color and the new type's colour null.
            physicianType.setColor(color);
            controller.createPhysicianType(physicianType, this);
        } else {
            try {
                // Edits go into a clone, so the original object is not changed before the
                // controller reports success.
                physicianType = (PhysicianType) physicianType.cloneListItem();
                physicianType.setDescription(namePanel.getName().trim());
                physicianType.setActive(namePanel.isActive());
                physicianType.setDefaultType(defaultCheckBox.isSelected());
                // If the stored type has no colour the chooser is forced open; otherwise a colour
                // picked earlier through chooseColor (a non-null color field) replaces the stored
                // one.
                if (physicianType.getColor() == null) {
                    color = JColorChooser.showDialog(this, guiLabels.getString("CHOOSE_PHYSICIAN_COLOR_BUTTON_LABEL"), color);
                    physicianType.setColor(color);
                } else if (color != null) {
                    physicianType.setColor(color);
                }
                controller.updatePhysicianType(physicianType, this);
            } catch (CloneNotSupportedException ex) {
            }
        }
    }

    /**
     * Builds a fresh alpha slider seeded from the current colour, a chooser tied to that slider,
     * and its swatches panel; only a confirmed dialog updates color, so cancelling keeps the
     * previous value.
     */
    final void chooseColor(ActionEvent evt) {
        alphaSlider = GUIUtil.createAlphaSlider(color);

        JColorChooser jColorChooser = GUIUtil.createColorChooserWithAlpha(color, alphaSlider);
        GUIUtil.configureSwatchesPanel(jColorChooser, alphaSlider);

        boolean ok = GUIUtil.showColorChooserDialog(this, jColorChooser, guiLabels.getString("CHOOSE_PHYSICIAN_COLOR_BUTTON_LABEL"));
        if (ok) {
            applyChosenColor(jColorChooser);
        }
    }

    /**
     * Must run while alphaSlider is still the slider created in the same chooseColor call, since
     * its value becomes the new colour's alpha.
     */
    private void applyChosenColor(JColorChooser jColorChooser) {
        // Get the alpha value from the alpha slider
        color = GUIUtil.createColorWithAlpha(jColorChooser.getColor(), alphaSlider.getValue());
    }

    /**
     * Re-enables and refocuses the parent window inherited from OMSDialog before hiding and
     * disposing this dialog.
     */
    private void close(WindowEvent evt) {
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }

    /**
     * Copies the stored name, active flag and default flag into the widgets and takes over the
     * type's colour, which may be null.
     */
    private void loadPhysicianType() {
        if (physicianType != null) {
            namePanel.setName(physicianType.getDescription());
            namePanel.setActive(physicianType.isActive());
            defaultCheckBox.setSelected(physicianType.isDefaultType());
            color = physicianType.getColor();
        }
    }

    /**
     * Re-enables save so the user can correct the form and submit again.
     */
    public void handleError() {
        saveButton.setEnabled(true);
    }

    /**
     * Only a non-null result reaches the caller's callback and closes the dialog; a null result
     * leaves it open with save still disabled.
     */
    public void handleSuccess(Object result) {
        if (result != null) {
            callback.handleSuccess(result);
            close((WindowEvent) null);
        }
    }

    /**
     * Any property change from the name panel recomputes save's enabled state from the panel's
     * validity.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        saveButton.setEnabled(namePanel.getValid());
    }
}
