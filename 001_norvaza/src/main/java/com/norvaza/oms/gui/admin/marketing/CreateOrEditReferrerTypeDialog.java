/*
 * Modal dialog that creates a new referrer type or edits an existing one, using a description
 * field and an active check box. The constructor reads the item id to choose the mode, where 0
 * means a new type. It then fills the fields and attaches a document listener that keeps the save
 * button enabled only while the description has real text. Save disables the button and passes a
 * new or cloned ReferrerType, together with the original, to the MainWindowActions saver, with
 * this dialog as the callback. handleError re-enables save so the user can retry, and
 * handleSuccess notifies the caller's callback and closes the dialog.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.marketing.ReferrerType;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.HtmlToolTip;
import com.norvaza.oms.gui.common.LinkLabel;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.Dimension;
import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.springframework.util.StringUtils;

public class CreateOrEditReferrerTypeDialog extends OMSDialog implements ResultCallback, PropertyChangeListener {
    /**
     * Sends both insert and remove edits of the description to propertyChange, so the save button
     * follows every keystroke.
     */
    protected DocumentListener documentListener;
    protected MainWindowActions saver;
    protected ResultCallback callback;
    /**
     * The type being created or edited; an item id of 0 marks a new one. It must not be null,
     * because initComponents and the constructor read it at once.
     */
    protected ReferrerType referrerType;

    protected JButton saveButton;
    protected JButton cancelButton;
    protected JCheckBox activeCheckBox;
    protected JLabel descriptionLabel;
    protected JLabel infoLabel;
    protected JPanel fieldsPanel;
    protected JTextField descriptionField;
    protected JTextField secondaryField;
    protected LinkLabel standardTypeNotice;

    public CreateOrEditReferrerTypeDialog(Frame parent, boolean modal, MainWindowActions saver, ResultCallback callback, ReferrerType referrerType) {
        super(parent, modal);
        this.callback = callback;
        this.saver = saver;
        this.referrerType = referrerType;

        // Must run before the mode branches below, because they write to saveButton,
        // descriptionField and activeCheckBox, which are created here. initComponents also reads
        // referrerType, so that field has to be assigned first.
        initComponents();

        documentListener = new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent e) {
                propertyChange(null);
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                propertyChange(null);
            }

            // A plain text field's document does not use this for text edits (it reports attribute
            // changes), so nothing is done here.
            @Override
            public void changedUpdate(DocumentEvent e) {
            }
        };


        
        if (referrerType.getItemId() != 0) {

            setTitle(guiLabels.getString("EDIT_REFERRAL_TYPE_DIALOG_TITLE"));
            saveButton.setText(guiLabels.getString("UPDATE_BUTTON"));
            descriptionField.setText(referrerType.getDescription());
            activeCheckBox.setSelected(referrerType.isActive());

        } else {

            setTitle(guiLabels.getString("CREATE_REFERRAL_TYPE_DIALOG_TITLE"));
            saveButton.setText(guiLabels.getString("CREATE_BUTTON"));
            // A new type is always created active: the box is checked and then disabled so it
            // cannot be cleared.
            activeCheckBox.setSelected(true);
            activeCheckBox.setEnabled(false);
        }

        // Checked after either mode branch, so a standard type is read-only even when it is being
        // edited. Its information icon becomes visible.
        if (referrerType.checkIfStandardReferrerType()) {
            descriptionField.setEditable(false);
            standardTypeNotice.setVisible(true);
        }

        descriptionField.getDocument().addDocumentListener(documentListener);
        // The listener was added only after the field was filled, so this call sets the starting
        // state directly. For example, editing a type described as "Web" enables save, and a new
        // type with an empty field leaves it disabled.
        propertyChange(null);
    }

    private void initComponents() {
        setLayout(new net.miginfocom.swing.MigLayout("fill, insets dialog", "[fill, grow]", "[grow]unrel[]"));

        fieldsPanel = new JPanel();
        fieldsPanel.setLayout(new net.miginfocom.swing.MigLayout("insets 0, fill"));

        descriptionLabel = new JLabel();
        descriptionLabel.setText(guiLabels.getString("NAME_DESCRIPTION_LABEL"));
        fieldsPanel.add(descriptionLabel, "wrap");

        descriptionField = new JTextField();
        fieldsPanel.add(descriptionField, "growx, height 24! , width  300!");

        standardTypeNotice = new LinkLabel(OMSClient.loadIcon("INFORMATION_ICON"), new HtmlToolTip(guiLabels.getString("STANDARD_REFERRAL_TYPE_TOOLTIP_LABEL")), GuiConstants.handCursor, null);
        standardTypeNotice.setVisible(false);
        // With hidemode 3, the notice takes no space while it is hidden, so non-standard types get
        // no gap beside the field.
        fieldsPanel.add(standardTypeNotice, "hidemode 3");

        activeCheckBox = new JCheckBox();
        activeCheckBox.setText(guiLabels.getString("ACTIVE_LABEL"));
        activeCheckBox.setFont(GuiConstants.plainFont);
        fieldsPanel.add(activeCheckBox, "wrap");

        add(fieldsPanel, "grow, wrap");

        saveButton = new JButton();
        saveButton.setIcon(OMSClient.loadIcon("BUTTON_SAVE_ICON"));
        // Starts disabled; the constructor's final propertyChange call decides the real state.
        saveButton.setEnabled(false);
        saveButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addOrEditButtonActionPerformed(evt);
            }
        });

        cancelButton = new JButton();
        cancelButton.setIcon(OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        add(saveButton, "split, gapleft push, gapright unrel");
        add(cancelButton, "gapright push");

        // Standard types show the notice icon beside the field, and their minimum width grows from
        // 400 to 420 pixels.
        setMinimumSize(new Dimension((referrerType.checkIfStandardReferrerType() ? 420 : 400), 200));

        setResizable(false);
        pack();
    }

    final void addOrEditButtonActionPerformed(java.awt.event.ActionEvent evt) {
        addOrEditAction();
    }

    protected void addOrEditAction() {

        // Disabled while the save is pending so a second click cannot submit again; handleError
        // turns it back on.
        saveButton.setEnabled(false);

        ReferrerType editedReferrerType = null;

        if (referrerType.getItemId() != 0) {

            try {
                // The user's values go onto a clone instead of the shown object. The original is
                // passed separately so the saver receives both the new and the old state. Referral
                // sources are set on the clone from the original.
                editedReferrerType = (ReferrerType) referrerType.cloneListItem();
                editedReferrerType.setActive(activeCheckBox.isSelected());
                editedReferrerType.setDescription(descriptionField.getText());
                editedReferrerType.setReferralSources(referrerType.getReferralSources());
                saver.saveReferrerType(editedReferrerType, referrerType, this);
            } catch (CloneNotSupportedException e) {
            }
        } else {
            ReferrerType newReferrerType = new ReferrerType();

            newReferrerType.setActive(activeCheckBox.isSelected());
            newReferrerType.setDescription(descriptionField.getText());
            // An id of 0 tells the saver this is a creation. The blank original is still passed as
            // the second argument.
            newReferrerType.setItemId(0l);

            saver.saveReferrerType(newReferrerType, referrerType, this);
        }
    }

    final void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        closeDialog(null);
    }

    private void closeDialog(java.awt.event.WindowEvent evt) {
        // The parent frame is re-enabled and focused before this dialog is hidden and disposed.
        parent.setEnabled(true);
        parent.requestFocus();

        setVisible(false);
        dispose();
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // The event argument is ignored, so null is passed in. hasText is false for null, empty or
        // whitespace-only text, so a description of "   " keeps save disabled.
        saveButton.setEnabled(StringUtils.hasText(descriptionField.getText()));
    }

    @Override
    public void handleError() {
        saveButton.setEnabled(true);
    }

    @Override
    public void handleSuccess(Object result) {
        // The caller is notified first, while the dialog is still open, and only then is the
        // dialog closed.
        callback.handleSuccess(result);
        closeDialog(null);
    }
}
