/*
 * Swing entry panel for a client's home, work and mobile telephone numbers, each with an extension
 * field, a primary-contact toggle button and warning icons, plus a "do not text" checkbox. The
 * constructor builds the layout, attaches the inherited documentListener to all six text fields
 * and calls markEdited, which stores the result of isFormValid through the inherited setValid.
 * Callers load stored numbers with setAllDetails, which routes each TelephoneDetails to
 * setDetails; setDetails fills a row and keeps the loaded object in primaryDetails, workDetails or
 * mobileDetails. The buildXDetails methods turn the current field text back into fresh
 * TelephoneDetails objects, copying the loaded row's validation data only when the row is
 * unchanged. getAllDetails, findDetailsByType and the number and extension getters all read from
 * those freshly built objects, not from the loaded ones.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.TelephoneDetails;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.HtmlToolTip;
import com.norvaza.oms.gui.common.LinkLabel;
import com.norvaza.oms.gui.common.MaskedTextField;
import com.norvaza.oms.gui.common.OMSEntryPanel;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

import net.miginfocom.swing.MigLayout;

public class ClientTelephoneDetailsPanel extends OMSEntryPanel {
    /**
     * Information icon shown next to the "do not text" checkbox; its HTML tooltip carries the
     * explanation and the last constructor argument is null. It can use the static informationIcon
     * because static fields are set before any instance field.
     */
    protected LinkLabel doNotTextInfoLabel = new LinkLabel(
            informationIcon,
            new HtmlToolTip(labels.getString("DO_NOT_TEXT_INFORMATION_LABEL")),
            GuiConstants.handCursor,
            null
    );
    /**
     * Red "invalid number" icons, one per row; setDetails shows them when loaded details report
     * isValidPhone() false, and they start hidden.
     */
    protected LinkLabel invalidPrimaryWarning;
    protected LinkLabel invalidWorkWarning;
    protected LinkLabel invalidMobileWarning;
    /**
     * Warning icons for a number whose validated type differs from the entered type; only
     * setDetails changes their visibility after construction.
     */
    protected LinkLabel incorrectPrimaryWarning;
    protected LinkLabel incorrectWorkWarning;
    protected LinkLabel incorrectMobileWarning;
    /**
     * True from the constructor onward until setNewEntry changes it; isFormValid lets an existing
     * entry (false) be left with all numbers empty and still count as valid.
     */
    protected boolean newEntry;
    /**
     * Passed to OMSUtil to choose the number mask and to validate numbers, so changing it needs
     * setClientId, which also swaps the masks.
     */
    protected Long clientId;
    protected Client client;
    /**
     * Details last loaded into each row by setDetails, null until then; the build methods compare
     * against them to decide whether earlier validation results still apply.
     */
    protected TelephoneDetails primaryDetails = null;
    protected TelephoneDetails workDetails = null;
    protected TelephoneDetails mobileDetails = null;
    /**
     * Loaded once per class; primaryIcon marks the row chosen as primary contact and secondaryIcon
     * marks every other row.
     */
    public static final ImageIcon warningIcon = OMSClient.loadIcon("WARNING_ICON");
    public static final ImageIcon invalidIcon = OMSClient.loadIcon("INVALID_ICON");
    public static final ImageIcon informationIcon = OMSClient.loadIcon("INFORMATION_ICON");
    public static final ImageIcon primaryIcon = OMSClient.loadIcon("CLIENT_PRIMARY_TELEPHONE_ICON");
    public static final ImageIcon secondaryIcon = OMSClient.loadIcon("CLIENT_SECONDARY_TELEPHONE_ICON");
    /**
     * Combo index whose selection hides the home extension in onPrimaryTypeAction.
     */
    protected final int homeTypeIndex = 0;
    protected final int workTypeIndex = 1;
    protected final int mobileTypeIndex = 2;
    /**
     * Row numbers accepted by setDetails. They must stay final with constant initialisers, because
     * the switch in setDetails uses them as case labels.
     */
    protected final int homeSelectionIndex = 0;
    protected final int workSelectionIndex = 1;
    protected final int mobileSelectionIndex = 2;
    private JCheckBox doNotTextCheckBox;
    private JLabel numberLabel;
    private JLabel extensionLabel;
    private JLabel typeLabel;
    private JLabel invalidNumberLabel;
    protected MaskedTextField primaryNumberField;
    protected MaskedTextField primaryExtensionField;
    protected MaskedTextField workNumberField;
    protected MaskedTextField workExtensionField;
    protected MaskedTextField mobileNumberField;
    protected MaskedTextField mobileExtensionField;
    protected JComboBox primaryTypeCombo;
    protected JComboBox workTypeCombo;
    protected JComboBox mobileTypeCombo;
    protected JButton primaryButton;
    protected JButton workButton;
    protected JButton mobileButton;

    /**
     * clientId is assigned before buildLayout because buildLayout reads the number mask for that
     * client; the listeners can only be attached afterwards, since buildLayout creates the fields.
     */
    public ClientTelephoneDetailsPanel(Long clientId) {
        this.validProperty = "clientTelephonePanel";
        this.clientId = clientId;
        buildLayout();

        primaryNumberField.getDocument().addDocumentListener(documentListener);
        workNumberField.getDocument().addDocumentListener(documentListener);
        mobileNumberField.getDocument().addDocumentListener(documentListener);
        primaryExtensionField.getDocument().addDocumentListener(documentListener);
        workExtensionField.getDocument().addDocumentListener(documentListener);
        mobileExtensionField.getDocument().addDocumentListener(documentListener);

        this.clientId = clientId;
        newEntry = true;
        // Sets the initial valid state for an empty new entry.
        markEdited();
    }

    private void buildLayout() {
        // Seven columns: toggle button, type label, number, extension, then two icon columns for
        // the invalid and incorrect-type warnings; the last column is only reached through the
        // header span and the bottom span.
        setLayout(new MigLayout("insets 10 0 10 0", "[shrink][][][][][][]", "[][][][][]"));


        numberLabel = new JLabel();
        numberLabel.setText(labels.getString("TELEPHONE_NUMBER_LABEL"));

        extensionLabel = new JLabel();
        extensionLabel.setText(labels.getString("TELEPHONE_EXTENSION_LABEL"));

        typeLabel = new JLabel();
        typeLabel.setText(labels.getString("TELEPHONE_TYPE_LABEL"));

        invalidNumberLabel = new JLabel();
        invalidNumberLabel.setText(labels.getString("INVALID_TELEPHONE_NUMBER_LABEL"));

        // One mask is shared by all three number fields; setClientId replaces it if the client
        // changes.
        String telephoneNumberFormatMask = OMSUtil.getTelephoneNumberFormatMask(clientId);
        primaryNumberField = new MaskedTextField();
        primaryNumberField.setMask(telephoneNumberFormatMask);
        primaryNumberField.setMinimumSize(GuiConstants.size4x22);
        primaryNumberField.setPreferredSize(GuiConstants.size140x22);
        primaryNumberField.setMaximumSize(GuiConstants.size200x22);
        primaryNumberField.addActionListener(new PrimaryNumberActionListener(this));

        workNumberField = new MaskedTextField();
        workNumberField.setMask(telephoneNumberFormatMask);
        workNumberField.setMinimumSize(GuiConstants.size4x22);
        workNumberField.setPreferredSize(GuiConstants.size140x22);
        workNumberField.setMaximumSize(GuiConstants.size200x22);
        workNumberField.addActionListener(new WorkNumberActionListener(this));

        mobileNumberField = new MaskedTextField();
        mobileNumberField.setMask(telephoneNumberFormatMask);
        mobileNumberField.setMinimumSize(GuiConstants.size4x22);
        mobileNumberField.setPreferredSize(GuiConstants.size140x22);
        mobileNumberField.setMaximumSize(GuiConstants.size200x22);
        mobileNumberField.addActionListener(new MobileNumberActionListener(this));

        // Extensions use a fixed mask from the resource bundle, independent of the client.
        primaryExtensionField = new MaskedTextField();
        primaryExtensionField.setMask(labels.getString("TELEPHONE_EXTENSION_FORMAT_MASK"));
        primaryExtensionField.setMaximumSize(GuiConstants.size150x22);
        primaryExtensionField.setMinimumSize(GuiConstants.size80x22);
        primaryExtensionField.setPreferredSize(GuiConstants.size100x22);
        primaryExtensionField.addActionListener(new PrimaryExtensionActionListener(this));

        incorrectPrimaryWarning = new LinkLabel(
                warningIcon,
                new HtmlToolTip(labels.getString("INCORRECT_TELEPHONE_TYPE_WARNING_LABEL")),
                GuiConstants.handCursor,
                null
        );
        // Every warning icon starts hidden; combined with hidemode 3 in the layout, a hidden
        // invalid icon takes no space in its row.
        incorrectPrimaryWarning.setVisible(false);
        invalidPrimaryWarning = new LinkLabel(
                invalidIcon,
                new HtmlToolTip(labels.getString("INVALID_TELEPHONE_NUMBER_LABEL")),
                GuiConstants.handCursor,
                null
        );
        invalidPrimaryWarning.setVisible(false);
        //Work
        incorrectWorkWarning = new LinkLabel(
                warningIcon,
                new HtmlToolTip(labels.getString("INCORRECT_TELEPHONE_TYPE_WARNING_LABEL")),
                GuiConstants.handCursor,
                null
        );
        incorrectWorkWarning.setVisible(false);
        invalidWorkWarning = new LinkLabel(
                invalidIcon,
                new HtmlToolTip(labels.getString("INVALID_TELEPHONE_NUMBER_LABEL")),
                GuiConstants.handCursor,
                null
        );
        invalidWorkWarning.setVisible(false);
        //Mobile
        incorrectMobileWarning = new LinkLabel(
                warningIcon,
                new HtmlToolTip(labels.getString("INCORRECT_TELEPHONE_TYPE_WARNING_LABEL")),
                GuiConstants.handCursor,
                null
        );
        incorrectMobileWarning.setVisible(false);
        invalidMobileWarning = new LinkLabel(
                invalidIcon,
                new HtmlToolTip(labels.getString("INVALID_TELEPHONE_NUMBER_LABEL")),
                GuiConstants.handCursor,
                null
        );
        invalidMobileWarning.setVisible(false);

        workExtensionField = new MaskedTextField();
        workExtensionField.setMask(labels.getString("TELEPHONE_EXTENSION_FORMAT_MASK"));
        workExtensionField.setMaximumSize(GuiConstants.size150x22);
        workExtensionField.setMinimumSize(GuiConstants.size80x22);
        workExtensionField.setPreferredSize(GuiConstants.size100x22);
        workExtensionField.addActionListener(new WorkExtensionActionListener(this));

        mobileExtensionField = new MaskedTextField();
        mobileExtensionField.setMask(labels.getString("TELEPHONE_EXTENSION_FORMAT_MASK"));
        mobileExtensionField.setMaximumSize(GuiConstants.size150x22);
        mobileExtensionField.setMinimumSize(GuiConstants.size80x22);
        mobileExtensionField.setPreferredSize(GuiConstants.size100x22);
        // Only the mobile extension starts hidden; onMobileTypeAction or
        // setExtensionsVisible(true) can show it, and with hidemode 3 its cell collapses while
        // hidden.
        mobileExtensionField.setVisible(false);
        mobileExtensionField.addActionListener(new MobileExtensionActionListener(this));

        doNotTextCheckBox = new JCheckBox();
        doNotTextCheckBox.setFont(GuiConstants.plainFont);
        doNotTextCheckBox.setText(labels.getString("DO_NOT_TEXT_LABEL"));
        // Enables autoscroll on the checkbox, so a drag inside a scroll pane can scroll it into
        // view.
        doNotTextCheckBox.setAutoscrolls(true);
        doNotTextCheckBox.addActionListener(new DoNotTextActionListener(this));

        // One empty border is shared by all three buttons so that only their icons are drawn.
        Border border = BorderFactory.createEmptyBorder();

        // A plain JButton whose selected flag is used as the primary-contact marker; the click
        // handlers flip that flag and swap the icon so it shows the state.
        primaryButton = new JButton();
        primaryButton.setSelected(false);
        primaryButton.setToolTipText(labels.getString("PRIMARY_TELEPHONE_INFORMATION_LABEL"));
        primaryButton.setBorder(border);
        primaryButton.setIcon(secondaryIcon);
        primaryButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        primaryButton.setMaximumSize(GuiConstants.size30x30);
        primaryButton.setFocusPainted(false);
        primaryButton.addActionListener(new PrimaryButtonActionListener(this));

        workButton = new JButton();
        workButton.setSelected(false);
        workButton.setToolTipText(labels.getString("PRIMARY_TELEPHONE_INFORMATION_LABEL"));
        workButton.setBorder(border);
        workButton.setIcon(secondaryIcon);
        workButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        workButton.setMaximumSize(GuiConstants.size30x30);
        workButton.setFocusPainted(false);
        workButton.addActionListener(new WorkButtonActionListener(this));

        mobileButton = new JButton();
        mobileButton.setSelected(false);
        mobileButton.setToolTipText(labels.getString("PRIMARY_TELEPHONE_INFORMATION_LABEL"));
        mobileButton.setBorder(border);
        mobileButton.setIcon(secondaryIcon);
        mobileButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        mobileButton.setMaximumSize(GuiConstants.size30x30);
        mobileButton.setFocusPainted(false);
        mobileButton.addActionListener(new MobileButtonActionListener(this));

        // Each type combo holds a single item, so index 0 is its only possible selection;
        // selecting it before the listener is attached keeps construction from firing
        // onPrimaryTypeAction.
        primaryTypeCombo = new JComboBox();
        primaryTypeCombo.addItem(labels.getString("TELEPHONE_TYPE_HOME_LABEL"));
        primaryTypeCombo.setSelectedIndex(0);
        primaryTypeCombo.setEditable(false);
        primaryTypeCombo.setFont(GuiConstants.plainFontB);
        primaryTypeCombo.setMinimumSize(GuiConstants.size120x21);
        primaryTypeCombo.setPreferredSize(GuiConstants.size150x21);
        primaryTypeCombo.addActionListener(new PrimaryTypeActionListener(this));

        workTypeCombo = new JComboBox();
        workTypeCombo.addItem(labels.getString("TELEPHONE_TYPE_WORK_LABEL"));
        workTypeCombo.setSelectedIndex(0);
        workTypeCombo.setEditable(false);
        workTypeCombo.setFont(GuiConstants.plainFontB);
        workTypeCombo.setMinimumSize(GuiConstants.size120x21);
        workTypeCombo.setPreferredSize(GuiConstants.size150x21);
        workTypeCombo.addActionListener(new WorkTypeActionListener(this));

        mobileTypeCombo = new JComboBox();
        mobileTypeCombo.addItem(labels.getString("TELEPHONE_TYPE_MOBILE_LABEL"));
        mobileTypeCombo.setSelectedIndex(0);
        mobileTypeCombo.setEditable(false);
        mobileTypeCombo.setFont(GuiConstants.plainFontB);
        mobileTypeCombo.setMinimumSize(GuiConstants.size120x21);
        mobileTypeCombo.setPreferredSize(GuiConstants.size150x21);
        mobileTypeCombo.addActionListener(new MobileTypeActionListener(this));

        setPreferredSize(GuiConstants.size750x160);
        setMinimumSize(GuiConstants.size750x160);

        // Header row: the cell above the buttons is skipped, and the extension heading spans the
        // extension column and the two icon columns.
        add(typeLabel, "skip 1");
        add(numberLabel);
        add(extensionLabel, "span 3, wrap");

        // The combos are not placed in the layout; each row shows its type with a fixed JLabel
        // instead.
        add(primaryButton);
        add(new JLabel(labels.getString("TELEPHONE_TYPE_HOME_LABEL")));
        add(primaryNumberField);
        add(primaryExtensionField);

        // hidemode 3 removes the hidden invalid icon from the layout; hidemode 1 keeps the
        // incorrect icon's cell at zero size, so the next row still starts after it.
        add(invalidPrimaryWarning, "hidemode 3");
        add(incorrectPrimaryWarning, "hidemode 1, wrap");

        add(workButton);
        add(new JLabel(labels.getString("TELEPHONE_TYPE_WORK_LABEL")));
        add(workNumberField);
        add(workExtensionField);

        add(invalidWorkWarning, "hidemode 3");
        add(incorrectWorkWarning, "hidemode 1, wrap");

        add(mobileButton);
        add(new JLabel(labels.getString("TELEPHONE_TYPE_MOBILE_LABEL")));
        add(mobileNumberField);
        add(mobileExtensionField, "hidemode 3");

        // In the mobile row both icons share one cell through split 2, unlike the home and work
        // rows, where each icon has its own column.
        add(invalidMobileWarning, "hidemode 3, split 2");
        add(incorrectMobileWarning, "hidemode 3, split 2, wrap");

        // Nested panel with zero insets keeps the checkbox and its info icon together in the last
        // row, which spans all seven columns.
        JPanel panel = new JPanel();
        panel.setLayout(new MigLayout("insets 0"));
        panel.add(doNotTextCheckBox);
        panel.add(doNotTextInfoLabel);
        add(panel, "span 7");

    }

    /**
     * Each field and checkbox handler only reruns validation through markEdited.
     */
    void primaryNumberField_actionPerformed(ActionEvent ae) {
        markEdited();
    }

    void workNumberField_actionPerformed(ActionEvent ae) {
        markEdited();
    }

    void mobileNumberField_actionPerformed(ActionEvent ae) {
        markEdited();
    }

    void primaryExtensionField_actionPerformed(ActionEvent ae) {
        markEdited();
    }

    final void onDoNotTextAction(ActionEvent ae) {
        markEdited();
    }

    final void onWorkExtensionAction(ActionEvent ae) {
        markEdited();
    }

    /**
     * Makes the three buttons act like a radio group that can also be all off. If work is selected
     * and home is clicked, home turns on, work turns off and all icons are updated. Clicking home
     * again turns it off, leaving no primary number. Validity is not rechecked here.
     */
    final void onPrimaryButtonAction(ActionEvent ae) {

        boolean selected = !primaryButton.isSelected();
        primaryButton.setSelected(!primaryButton.isSelected());
        workButton.setSelected(false);
        mobileButton.setSelected(false);
        primaryButton.setIcon(selected ? primaryIcon : secondaryIcon);
        workButton.setIcon(secondaryIcon);
        mobileButton.setIcon(secondaryIcon);
    }

    /**
     * Same toggle rule as the home button, applied to the work row.
     */
    void workButton_actionPerformed(ActionEvent ae) {
        boolean selected = !workButton.isSelected();
        primaryButton.setSelected(false);
        workButton.setSelected(!workButton.isSelected());
        mobileButton.setSelected(false);
        primaryButton.setIcon(secondaryIcon);
        workButton.setIcon(selected ? primaryIcon : secondaryIcon);
        mobileButton.setIcon(secondaryIcon);
    }

    /**
     * Same toggle rule, written with the precomputed flag instead of reading the button state a
     * second time.
     */
    void mobileButton_actionPerformed(ActionEvent ae) {
        boolean selected = !mobileButton.isSelected();
        primaryButton.setSelected(false);
        workButton.setSelected(false);
        mobileButton.setSelected(selected);
        primaryButton.setIcon(secondaryIcon);
        workButton.setIcon(secondaryIcon);
        mobileButton.setIcon(selected ? primaryIcon : secondaryIcon);
    }

    /**
     * Shows the extension only for a non-home type; with the single-item combo the index is always
     * 0, so this handler hides the home extension.
     */
    final void onPrimaryTypeAction(ActionEvent ae) {
        primaryExtensionField.setVisible(primaryTypeCombo.getSelectedIndex() != homeTypeIndex);
        markEdited();
    }

    /**
     * Compares against literal 0 instead of workTypeIndex, so any event on the one-item combo
     * hides the work extension.
     */
    final void onWorkTypeAction(ActionEvent ae) {
        workExtensionField.setVisible(workTypeCombo.getSelectedIndex() != 0);
        markEdited();
    }

    final void onMobileTypeAction(ActionEvent ae) {
        mobileExtensionField.setVisible(mobileTypeCombo.getSelectedIndex() != 0);
        markEdited();
    }

    final void onMobileExtensionAction(ActionEvent ae) {
        markEdited();
    }

    /**
     * Called from the constructor and from every field handler; setValid is inherited and receives
     * the full-form result.
     */
    @Override
    protected void markEdited() {
        setValid(isFormValid());
    }

    /**
     * Valid when every number is acceptable and no extension is given without a full number,
     * or when an existing entry has been left completely empty.
     */
    private boolean isFormValid() {
        // With && binding tighter than ||, each row of the inner test reads "extension has digits
        // and number fails the check with false". For example, digits in the work extension with a
        // work number that fails that check make the form invalid even when all three numbers
        // passed the first check, which uses true.
        boolean valid = false;
        int index = 0;
        if (OMSUtil.isValidTelephoneNumber(primaryNumberField.getText(), clientId, true) &&
                OMSUtil.isValidTelephoneNumber(workNumberField.getText(), clientId, true) &&
                OMSUtil.isValidTelephoneNumber(mobileNumberField.getText(), clientId, true)) {
            valid = true;
            if (OMSUtil.digitsOnly(primaryExtensionField.getText()) != null && !OMSUtil.isValidTelephoneNumber(primaryNumberField.getText(), clientId, false) ||
                    OMSUtil.digitsOnly(workExtensionField.getText()) != null && !OMSUtil.isValidTelephoneNumber(workNumberField.getText(), clientId, false) ||
                    OMSUtil.digitsOnly(mobileExtensionField.getText()) != null && !OMSUtil.isValidTelephoneNumber(mobileNumberField.getText(), clientId, false)) valid = false;
        } else if (!newEntry && isEmptyEntry())
            valid = true;
        else
            valid = false;

        return valid;
    }

    /**
     * Rebuilds the masks only when the client's mask text differs from the current one. Each
     * field's text is saved, cleared, the mask reset through null and then replaced, and the text
     * is re-entered with every character except digits and dots removed, so "(555) 123-4567" goes
     * back in as "5551234567". Validity is not rechecked here.
     */
    public void setClientId(Long clientId) {
        this.clientId = clientId;
        String newMask = OMSUtil.getTelephoneNumberFormatMask(clientId);
        if (!newMask.equals(primaryNumberField.getMask())) {
            String primary = primaryNumberField.getText();
            String work = workNumberField.getText();
            String mobile = mobileNumberField.getText();
            primaryNumberField.setText("");
            primaryNumberField.setMask(null);
            primaryNumberField.setMask(newMask);
            workNumberField.setText("");
            workNumberField.setMask(null);
            workNumberField.setMask(newMask);
            mobileNumberField.setText("");
            mobileNumberField.setMask(null);
            mobileNumberField.setMask(newMask);
            primaryNumberField.setText(primary.replaceAll("[^\\d.]", ""));
            workNumberField.setText(work.replaceAll("[^\\d.]", ""));
            mobileNumberField.setText(mobile.replaceAll("[^\\d.]", ""));
        }
    }

    /**
     * Return the details as loaded by setDetails, not the values currently typed; use the build
     * methods for the current values.
     */
    public TelephoneDetails getPrimaryDetails() {
        return primaryDetails;
    }

    public TelephoneDetails getWorkDetails() {
        return workDetails;
    }

    public TelephoneDetails getMobileDetails() {
        return mobileDetails;
    }

    /**
     * Returns null when getTelephoneNumber yields null for the trimmed home field text. Otherwise
     * it builds a "home" entry with the home extension's digits and the button's primary flag. If
     * the loaded entry equals the new one, its validity flag, validated type and validated time
     * are copied over; if the number changed, the entry is reset to valid with no validation
     * record, so old warnings do not follow a new number. Without a loaded entry the result is
     * simply marked valid.
     */
    public TelephoneDetails buildPrimaryDetails() {
        TelephoneDetails details = null;
        if (primaryNumberField.getText() != null && OMSUtil.getTelephoneNumber(OMSClient.isTelephoneDigitsOnly(), primaryNumberField.getText().trim()) != null) {
            details = new TelephoneDetails();
            details.setTelephoneNo(OMSUtil.getTelephoneNumber(OMSClient.isTelephoneDigitsOnly(), primaryNumberField.getText().trim()));
            details.setExtension(OMSUtil.digitsOnly(primaryExtensionField.getText().trim()));
            details.setTelephoneType("home");
            details.setIsPrimaryContact(primaryButton.isSelected());
            details.setIsValidPhone(getPrimaryDetails() != null ? getPrimaryDetails().isValidPhone() : true);
            // The comparison runs before validated type and time are set, so the new object still
            // has them unset at this point; whether TelephoneDetails.equals looks at those fields
            // decides if an untouched loaded row counts as unchanged.
            boolean primaryChanged = !sameValue(getPrimaryDetails(), details);
            if (getPrimaryDetails() != null) {
                if (!primaryChanged) {
                    details.setIsValidPhone(getPrimaryDetails().isValidPhone());
                    details.setValidatedTelephoneType(getPrimaryDetails().getValidatedTelephoneType());
                    details.setValidatedTime(getPrimaryDetails().getValidatedTime());
                } else {
                    details.setIsValidPhone(true);
                    details.setValidatedTelephoneType(null);
                    details.setValidatedTime(null);
                }
            } else
                details.setIsValidPhone(true);
        }
        return details;
    }

    /**
     * Same construction and validation carry-over as buildPrimaryDetails, for the work field with
     * type "work".
     */
    public TelephoneDetails buildWorkDetails() {
        TelephoneDetails details = null;
        if (workNumberField.getText() != null && OMSUtil.getTelephoneNumber(OMSClient.isTelephoneDigitsOnly(), workNumberField.getText().trim()) != null) {
            details = new TelephoneDetails();
            details.setTelephoneNo(OMSUtil.getTelephoneNumber(OMSClient.isTelephoneDigitsOnly(), workNumberField.getText().trim()));
            details.setExtension(OMSUtil.digitsOnly(workExtensionField.getText().trim()));
            details.setTelephoneType("work");
            details.setIsPrimaryContact(workButton.isSelected());
            details.setIsValidPhone(getWorkDetails() != null ? getWorkDetails().isValidPhone() : true);
            boolean workChanged = !sameValue(getWorkDetails(), details);
            if (getWorkDetails() != null) {
                if (!workChanged) {
                    details.setIsValidPhone(getWorkDetails().isValidPhone());
                    details.setValidatedTelephoneType(getWorkDetails().getValidatedTelephoneType());
                    details.setValidatedTime(getWorkDetails().getValidatedTime());
                } else {
                    details.setIsValidPhone(true);
                    details.setValidatedTelephoneType(null);
                    details.setValidatedTime(null);
                }
            } else
                details.setIsValidPhone(true);
        }
        return details;
    }

    /**
     * Same construction and validation carry-over as buildPrimaryDetails, for the mobile field
     * with type "mobile".
     */
    public TelephoneDetails buildMobileDetails() {
        TelephoneDetails details = null;
        if (mobileNumberField.getText() != null && OMSUtil.getTelephoneNumber(OMSClient.isTelephoneDigitsOnly(), mobileNumberField.getText().trim()) != null) {
            details = new TelephoneDetails();
            details.setTelephoneNo(OMSUtil.getTelephoneNumber(OMSClient.isTelephoneDigitsOnly(), mobileNumberField.getText().trim()));
            details.setExtension(OMSUtil.digitsOnly(mobileExtensionField.getText().trim()));
            details.setTelephoneType("mobile");
            details.setIsPrimaryContact(mobileButton.isSelected());
            details.setIsValidPhone(getMobileDetails() != null ? getMobileDetails().isValidPhone() : true);
            boolean mobileChanged = !sameValue(getMobileDetails(), details);
            if (getMobileDetails() != null) {
                if (!mobileChanged) {
                    details.setIsValidPhone(getMobileDetails().isValidPhone());
                    details.setValidatedTelephoneType(getMobileDetails().getValidatedTelephoneType());
                    details.setValidatedTime(getMobileDetails().getValidatedTime());
                } else {
                    details.setIsValidPhone(true);
                    details.setValidatedTelephoneType(null);
                    details.setValidatedTime(null);
                }
            } else
                details.setIsValidPhone(true);
        }
        return details;
    }

    /**
     * Null-safe equality: two nulls are equal, one null is unequal, otherwise the objects' own
     * equals decides.
     */
    private boolean sameValue(Object s1, Object s2) {
        return s1 != null && s2 != null ? s1.equals(s2) : s1 == s2;
    }

    /**
     * Builds the telephone details currently entered in the panel.
     *
     * @return list of client telephone details
     */
    public List<TelephoneDetails> getAllDetails() {
        // Each builder runs twice, once for the test and once for the add, so the list holds new
        // objects from the second call. Order is home, work, mobile, rows without a number are
        // skipped, and the list is empty when no number converts.
        List<TelephoneDetails> tdl = new ArrayList<TelephoneDetails>();
        if (buildPrimaryDetails() != null) {
            tdl.add(buildPrimaryDetails());
        }
        if (buildWorkDetails() != null) {
            tdl.add(buildWorkDetails());
        }
        if (buildMobileDetails() != null) {
            tdl.add(buildMobileDetails());
        }
        return tdl;
    }

    /**
     * The list from getAllDetails holds at most one item per type, since each builder sets a fixed
     * type. For several matches the last primary-contact item is returned, or null if none is
     * primary; a single match is returned as is; no match gives null.
     */
    public TelephoneDetails findDetailsByType(String type) {
        List<TelephoneDetails> list = getAllDetails();
        TelephoneDetails result = null;
        List<TelephoneDetails> sublist = new ArrayList<TelephoneDetails>();
        for (TelephoneDetails item : list) {
            if (item.getTelephoneType().equals(type)) {
                sublist.add(item);
            }
        }
        if (sublist.size() > 1) {
            for (TelephoneDetails item : sublist) {
                if (item.isPrimaryContact()) {
                    result = item;
                }
            }
        } else if (sublist.size() == 1) {
            result = sublist.get(0);
        }
        return result;
    }

    /**
     * Home number from a freshly built entry, passed through getTelephoneNumber again; null when
     * no home entry can be built.
     */
    public String getPrimaryNumber() {
        String number = null;
        TelephoneDetails td = findDetailsByType("home");
        if (td != null) {
            number = OMSUtil.getTelephoneNumber(OMSClient.isTelephoneDigitsOnly(), td.getTelephoneNo().trim());
        }
        return number;
    }

    /**
     * Digits of the home extension, or null when there is no home entry or it has no extension.
     */
    public String getPrimaryExtension() {
        String extension = null;
        TelephoneDetails td = findDetailsByType("home");
        if (td != null && td.getExtension() != null) {
            extension = OMSUtil.digitsOnly(td.getExtension().trim());
        }
        return extension;
    }

    public String getWorkNumber() {
        String number = null;
        TelephoneDetails td = findDetailsByType("work");
        if (td != null) {
            number = OMSUtil.getTelephoneNumber(OMSClient.isTelephoneDigitsOnly(), td.getTelephoneNo().trim());
        }
        return number;
    }

    public String getWorkExtension() {
        String extension = null;
        TelephoneDetails td = findDetailsByType("work");
        if (td != null && td.getExtension() != null) {
            extension = OMSUtil.digitsOnly(td.getExtension().trim());
        }
        return extension;
    }

    /**
     * Returns null when no mobile entry can be built; otherwise it converts the mobile field's
     * current text directly rather than the entry's stored number.
     */
    public String getMobileNumber() {
        String number = null;
        TelephoneDetails td = findDetailsByType("mobile");
        if (td != null) {
            number = OMSUtil.getTelephoneNumber(OMSClient.isTelephoneDigitsOnly(), mobileNumberField.getText().trim());
        }
        return number;
    }

    /**
     * A null list is ignored, entries without a number are skipped and unknown types are dropped.
     * Rows whose type is absent keep their current contents, and a later entry of the same type
     * overwrites an earlier one. Validity is not rechecked here.
     */
    public void setAllDetails(List<TelephoneDetails> details) {
        if (details != null) {
            for (TelephoneDetails d : details) {
                if (d.getTelephoneNo() != null) {
                    if (d.getTelephoneType().equals("home")) {
                        setDetails(homeSelectionIndex, d);
                    } else if (d.getTelephoneType().equals("work")) {
                        setDetails(workSelectionIndex, d);
                    } else if (d.getTelephoneType().equals("mobile")) {
                        setDetails(mobileSelectionIndex, d);
                    }
                }
            }
        }
    }

    /**
     * Row numbers other than the three selection indices do nothing. Unlike the click handlers,
     * loading does not clear the other buttons, so several rows can be loaded as primary. Passing
     * null clears the row's fields and primary flag but leaves its warning icons as they were.
     */
    public void setDetails(int i, TelephoneDetails details) {
        switch (i) {
            case homeSelectionIndex:
                primaryDetails = details;
                if (details != null) {
                    if (details.isPrimaryContact()) {
                        primaryButton.setSelected(true);
                        primaryButton.setIcon(primaryIcon);
                    } else {
                        primaryButton.setSelected(false);
                        primaryButton.setIcon(secondaryIcon);
                    }
                    primaryNumberField.setFormattedText(details.getTelephoneNo());
                    primaryExtensionField.setFormattedText(details.getExtension());
                    // Warnings are updated only for details typed "home". For other types, the
                    // icons keep whatever visibility they had. An incorrect type takes precedence
                    // over an invalid number.
                    if (details.getTelephoneType().equals("home")) {
                        if (details.getValidatedTelephoneType() != null && !details.getValidatedTelephoneType().equals(details.getTelephoneType())) {
                            incorrectPrimaryWarning.setVisible(true);
                            invalidPrimaryWarning.setVisible(false);
                        } else if (!details.isValidPhone()) {
                            incorrectPrimaryWarning.setVisible(false);
                            invalidPrimaryWarning.setVisible(true);
                        } else {
                            incorrectPrimaryWarning.setVisible(false);
                            invalidPrimaryWarning.setVisible(false);
                        }
                    }
                } else {
                    primaryButton.setSelected(false);
                    primaryButton.setIcon(secondaryIcon);
                    primaryNumberField.setFormattedText("");
                    primaryExtensionField.setFormattedText("");
                }
                break;
            case workSelectionIndex:
                workDetails = details;
                if (details != null) {

                    if (details.isPrimaryContact()) {
                        workButton.setSelected(true);
                        workButton.setIcon(primaryIcon);
                    } else {
                        workButton.setSelected(false);
                        workButton.setIcon(secondaryIcon);
                    }
                    workNumberField.setFormattedText(details.getTelephoneNo());
                    workExtensionField.setFormattedText(details.getExtension());
                    // A work entry whose validated type is "mobile" shows the incorrect-type icon
                    // and hides the invalid icon, even when isValidPhone() is false.
                    if (details.getTelephoneType().equals("work")) {
                        if (details.getValidatedTelephoneType() != null && !details.getValidatedTelephoneType().equals(details.getTelephoneType())) {
                            incorrectWorkWarning.setVisible(true);
                            invalidWorkWarning.setVisible(false);
                        } else if (!details.isValidPhone()) {
                            incorrectWorkWarning.setVisible(false);
                            invalidWorkWarning.setVisible(true);
                        } else {
                            incorrectWorkWarning.setVisible(false);
                            invalidWorkWarning.setVisible(false);
                        }
                    }
                } else {
                    workButton.setSelected(false);
                    workButton.setIcon(secondaryIcon);
                    workNumberField.setFormattedText("");
                    workExtensionField.setFormattedText("");
                }
                break;
            case mobileSelectionIndex:
                mobileDetails = details;
                if (details != null) {
                    if (details.isPrimaryContact()) {
                        mobileButton.setSelected(true);
                        mobileButton.setIcon(primaryIcon);
                    } else {
                        mobileButton.setSelected(false);
                        mobileButton.setIcon(secondaryIcon);

                    }
                    mobileNumberField.setFormattedText(details.getTelephoneNo());
                    mobileExtensionField.setFormattedText(details.getExtension());
                    // Warning icons change only when the entry's own type is "mobile", as in the
                    // other two rows.
                    if (details.getTelephoneType().equals("mobile")) {
                        if (details.getValidatedTelephoneType() != null && !details.getValidatedTelephoneType().equals(details.getTelephoneType())) {
                            incorrectMobileWarning.setVisible(true);
                            invalidMobileWarning.setVisible(false);
                        } else if (!details.isValidPhone()) {
                            incorrectMobileWarning.setVisible(false);
                            invalidMobileWarning.setVisible(true);
                        } else {
                            incorrectMobileWarning.setVisible(false);
                            invalidMobileWarning.setVisible(false);
                        }
                    }
                } else {
                    mobileButton.setSelected(false);
                    mobileButton.setIcon(secondaryIcon);
                    mobileNumberField.setFormattedText("");
                    mobileExtensionField.setFormattedText("");
                }
                break;

        }
    }

    /**
     * Covers only the number and extension fields; the primary buttons and the checkbox remain
     * usable when disabled.
     */
    public void setFieldsEnabled(boolean b) {

        primaryNumberField.setEnabled(b);
        workNumberField.setEnabled(b);
        mobileNumberField.setEnabled(b);

        primaryExtensionField.setEnabled(b);
        workExtensionField.setEnabled(b);
        mobileExtensionField.setEnabled(b);
    }

    /**
     * Overrides, for all three rows at once, any visibility set by the type handlers or the
     * initially hidden mobile extension.
     */
    public void setExtensionsVisible(boolean visible) {
        primaryExtensionField.setVisible(visible);
        workExtensionField.setVisible(visible);
        mobileExtensionField.setVisible(visible);
    }

    public boolean isNewEntry() {
        return newEntry;
    }

    /**
     * Assigns the inherited valid field directly and picks the background itself rather than going
     * through setValid, so only the colour shows the new state.
     */
    public void setNewEntry(boolean newEntry) {
        this.newEntry = newEntry;
        valid = isFormValid();
        if (valid) {
            setBackground(defaultBackground);
        } else {
            setBackground(highlightBackground);
        }
    }

    /**
     * Extensions are ignored: the entry is empty when digitsOnly returns null for all three
     * trimmed number fields.
     */
    public boolean isEmptyEntry() {
        boolean empty = true;
        if ((OMSUtil.digitsOnly(primaryNumberField.getText().trim()) == null) &&
                (OMSUtil.digitsOnly(workNumberField.getText().trim()) == null) &&
                (OMSUtil.digitsOnly(mobileNumberField.getText().trim()) == null))

            empty = true;
        else
            empty = false;
        return empty;
    }

    /**
     * setSelected on a JCheckBox fires no ActionEvent, so onDoNotTextAction does not run and
     * validity is not rechecked.
     */
    public void setDoNotText(boolean b) {
        doNotTextCheckBox.setSelected(b);
    }


    public boolean isDoNotText() {
        return doNotTextCheckBox.isSelected();
    }


}
