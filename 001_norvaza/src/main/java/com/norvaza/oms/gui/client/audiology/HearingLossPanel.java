package com.norvaza.oms.gui.client.audiology;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import net.miginfocom.swing.MigLayout;

import com.norvaza.common.GenericListItem;
import com.norvaza.oms.common.client.AudiogramShape;
import com.norvaza.oms.common.client.ClientAudiologyStatus;
import com.norvaza.oms.common.client.HearingLossType;
import com.norvaza.oms.gui.common.ResultPanel;

/**
 * Hearing loss of an audiology entry, per ear: severity, type and audiogram shape, chosen from the
 * lists in the settings. A button copies the right ear's choices to the left ear. The panel is
 * valid once all six are chosen, and tells its listeners through INPUT_VALID_PROPERTY whenever
 * that changes. Read-only, it only shows the choices.
 */
public class HearingLossPanel extends ResultPanel {

    /** Property fired with the old and new validity of the panel's input. */
    public static final String INPUT_VALID_PROPERTY = "INPUT_VALID_PROPERTY";

    private final JComboBox rightSeverityCombo = new JComboBox();
    private final JComboBox leftSeverityCombo = new JComboBox();
    private final JComboBox rightTypeCombo = new JComboBox();
    private final JComboBox leftTypeCombo = new JComboBox();
    private final JComboBox rightShapeCombo = new JComboBox();
    private final JComboBox leftShapeCombo = new JComboBox();
    private final JButton copyButton = new JButton();
    /**
     * Starts false, matching the blank selection of every new combo; the constructor does not
     * compute it.
     */
    private boolean inputValid = false;

    public HearingLossPanel(boolean readOnly) {
        // Three columns: right-aligned labels, then the right ear and the left ear, both growing
        // to share the width.
        super(new MigLayout("insets 5", "[right][fill,grow][fill,grow]", "[][][][]"));
        setBorder(BorderFactory.createEtchedBorder());

        // Each combo gets its own model, filled by a separate settings call.
        fill(rightSeverityCombo, settings.getHearingLossSeverities());
        fill(leftSeverityCombo, settings.getHearingLossSeverities());
        fill(rightTypeCombo, settings.getHearingLossTypes());
        fill(leftTypeCombo, settings.getHearingLossTypes());
        fill(rightShapeCombo, settings.getAudiogramShapes());
        fill(leftShapeCombo, settings.getAudiogramShapes());

        rightSeverityCombo.addActionListener(new HearingLossRightSeverityListener(this));
        rightShapeCombo.addActionListener(new HearingLossRightShapeListener(this));
        rightTypeCombo.addActionListener(new HearingLossRightTypeListener(this));
        leftSeverityCombo.addActionListener(new HearingLossLeftSeverityListener(this));
        leftShapeCombo.addActionListener(new HearingLossLeftShapeListener(this));
        leftTypeCombo.addActionListener(new HearingLossLeftTypeListener(this));
        copyButton.setText(labels.getString("COPY_LABEL") + " " + labels.getString("RIGHT_LABEL")
                + " > " + labels.getString("LEFT_LABEL"));
        copyButton.addActionListener(new HearingLossCopyListener(this));

        // An empty label fills the label column of the header row, so the ear titles sit over
        // their combos.
        add(new JLabel(""));
        add(new JLabel(labels.getString("RIGHT_LABEL")));
        add(new JLabel(labels.getString("LEFT_LABEL")), "wrap");
        add(new JLabel(labels.getString("HEARING_LOSS_SEVERITY_LABEL")));
        add(rightSeverityCombo);
        add(leftSeverityCombo, "wrap");
        add(new JLabel(labels.getString("HEARING_LOSS_TYPE_LABEL")));
        add(rightTypeCombo);
        add(leftTypeCombo, "wrap");
        add(new JLabel(labels.getString("AUDIOGRAM_SHAPE_LABEL")));
        add(rightShapeCombo);
        add(leftShapeCombo, "wrap");
        // skip 1 leaves the label column empty, and span 2 lets the button run under both ear
        // columns.
        add(copyButton, "skip 1, span 2, left");

        // Read-only disables the combos but still shows their selections; setStatus can still
        // change them in code.
        for (JComboBox combo : new JComboBox[]{rightSeverityCombo, leftSeverityCombo, rightTypeCombo,
                leftTypeCombo, rightShapeCombo, leftShapeCombo}) {
            combo.setEnabled(!readOnly);
        }
        copyButton.setVisible(!readOnly);
    }

    /** A combo of the given items, with an empty first entry for "not chosen". */
    private static void fill(JComboBox combo, List items) {
        // Index 0 always holds the null entry, which select skips and validateInput treats as not
        // chosen.
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        model.addElement(null);
        // A null list leaves only the blank entry, so that combo can never be chosen and the panel
        // never becomes valid.
        if (items != null) {
            for (Object item : items) {
                model.addElement(item);
            }
        }
        combo.setModel(model);
    }

    /** Selects the item of the combo with this id; an unknown id leaves nothing chosen. */
    private static void select(JComboBox combo, long itemId) {
        // Cleared first so that an id missing from the list leaves the blank entry; for example, a
        // stored severity id 7 that is absent from the settings makes the panel invalid.
        combo.setSelectedIndex(0);
        // Starts at 1 to skip the null entry; every other entry must be a GenericListItem, or the
        // cast fails.
        for (int i = 1; i < combo.getItemCount(); i++) {
            if (((GenericListItem) combo.getItemAt(i)).getItemId() == itemId) {
                combo.setSelectedIndex(i);
                break;
            }
        }
    }

    /** Shows the hearing loss stored in the status. */
    public void setStatus(ClientAudiologyStatus status) {
        select(rightSeverityCombo, status.getHearingLossSeverityRight());
        select(leftSeverityCombo, status.getHearingLossSeverityLeft());
        select(rightTypeCombo, status.getHearingLossTypeRight());
        select(leftTypeCombo, status.getHearingLossTypeLeft());
        select(rightShapeCombo, status.getAudiogramShapeRight());
        select(leftShapeCombo, status.getAudiogramShapeLeft());
        // Recomputed once at the end over all six combos, whatever events the selections above
        // fired.
        validateInput();
    }

    /**
     * Recomputes whether all six choices are made and tells the listeners when that changes.
     */
    public void validateInput() {
        boolean old = inputValid;
        inputValid = rightSeverityCombo.getSelectedItem() != null && leftSeverityCombo.getSelectedItem() != null
                && rightTypeCombo.getSelectedItem() != null && leftTypeCombo.getSelectedItem() != null
                && rightShapeCombo.getSelectedItem() != null && leftShapeCombo.getSelectedItem() != null;
        // The boolean form of firePropertyChange sends nothing when old and new are equal, so
        // listeners hear only real changes, such as false to true once the sixth combo is chosen.
        firePropertyChange(INPUT_VALID_PROPERTY, old, inputValid);
    }

    /**
     * The value from the last validateInput, not a fresh check of the combos.
     */
    public boolean isInputValid() {
        return inputValid;
    }

    /**
     * Null while the blank entry is selected; the same holds for the other five getters.
     */
    public GenericListItem getSeverityLeft() {
        return (GenericListItem) leftSeverityCombo.getSelectedItem();
    }

    public GenericListItem getSeverityRight() {
        return (GenericListItem) rightSeverityCombo.getSelectedItem();
    }

    public HearingLossType getTypeLeft() {
        return (HearingLossType) leftTypeCombo.getSelectedItem();
    }

    public HearingLossType getTypeRight() {
        return (HearingLossType) rightTypeCombo.getSelectedItem();
    }

    public AudiogramShape getShapeLeft() {
        return (AudiogramShape) leftShapeCombo.getSelectedItem();
    }

    public AudiogramShape getShapeRight() {
        return (AudiogramShape) rightShapeCombo.getSelectedItem();
    }

    /**
     * Each of the six combo handlers only revalidates; the chosen values are read later through
     * the getters.
     */
    final void onRightSeverityChanged(ActionEvent evt) {
        validateInput();
    }

    final void onLeftSeverityChanged(ActionEvent evt) {
        validateInput();
    }

    final void onRightTypeChanged(ActionEvent evt) {
        validateInput();
    }

    final void onLeftTypeChanged(ActionEvent evt) {
        validateInput();
    }

    final void onRightShapeChanged(ActionEvent evt) {
        validateInput();
    }

    final void onLeftShapeChanged(ActionEvent evt) {
        validateInput();
    }

    /** Gives the left ear the right ear's severity, type and shape. */
    final void copyRightToLeft(ActionEvent evt) {
        leftSeverityCombo.setSelectedItem(rightSeverityCombo.getSelectedItem());
        leftTypeCombo.setSelectedItem(rightTypeCombo.getSelectedItem());
        leftShapeCombo.setSelectedItem(rightShapeCombo.getSelectedItem());
        // Checked once more after all three copies, since the copy can turn validity either way.
        validateInput();
    }
}
