package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.marketing.ReferralSource;
import com.norvaza.oms.common.marketing.ReferrerType;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.DecimalDocumentFilter;
import com.norvaza.oms.gui.common.FilteredTextField;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.HtmlToolTip;
import com.norvaza.oms.gui.common.LinkLabel;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import net.miginfocom.swing.MigLayout;

import org.springframework.util.StringUtils;

/**
 * Dialog for creating or editing ReferralSource items.
 */
public class CreateOrEditReferralSourceDialog extends OMSDialog implements
        ResultCallback, PropertyChangeListener {

    // ICONS
    protected final ImageIcon infoIcon;
    protected final int defaultMode = 2;
    /**
     * The ResultCallback instance to handle the dialogs result.
     */
    protected ResultCallback callback;
    protected DocumentListener nameChangeListener;
    /**
     * A reference to the current {@link MainWindowActions MainWindowActions}
     * implementation, which is given by the calling panel.
     */
    protected MainWindowActions context;
    /**
     * The {@link ReferralSource ReferralSource} to be edited.
     */
    protected ReferralSource source;
    /**
     * if true the dialog only hands the new ReferralSource to the callback
     * instead of saving it.
     */
    private boolean returnResultOnly;
    // GUI components
    protected JButton saveButton,  cancelButton;
    protected JCheckBox activeCheckBox,  onlineBookingCheckBox;
    protected JComboBox referrerTypeComboBox;
    protected JLabel nameLabel,  referrerTypeLabel;
    protected JPanel mainPanel, costPanel;
    protected JTextField nameField, costField;

    /**
     * Creates a new instance of
     * {@link CreateOrEditReferralSourceDialog CreateOrEditReferralSourceDialog}
     *
     * @param parent The parent {@link java.awt.Frame Frame}
     * @param modal Modal or unmodal
     * @param context The main window actions used for saving.
     * @param callback For handling of the dialog's result.
     * @param source The ReferralSource to be edited, or null if it's a new
     * source.
     * @param returnResultOnly If true the result is only passed to the callback.
     */
    public CreateOrEditReferralSourceDialog(java.awt.Frame parent, boolean modal,
            MainWindowActions context, ResultCallback callback,
            ReferralSource source, boolean returnResultOnly) {
        super(parent, modal);
        this.callback = callback;
        this.context = context;
        this.source = source;
        this.returnResultOnly = returnResultOnly;
        // init components
        this.infoIcon = OMSClient.loadIcon("INFORMATION_ICON");
        this.initComponents();

        // Add all referrer types except the types 3, 7 and 10
        referrerTypeComboBox.addItem(guiLabels.getString("PLEASE_SELECT_LABEL"));

        // The placeholder holds index 0, and propertyChange treats index 0 as no selection.
        for (ReferrerType type : OMSClient.getGlobalSettings().getReferrerTypes()) {
            if (type.getTypeId() == 3L ||
                    type.getTypeId() == 7L ||
                    type.getTypeId() == 10L) {
                continue;
            }
            referrerTypeComboBox.addItem(type);
        }

        // if the ReferralSource was delivered to the dialog initialize its fields
        if (this.source != null) {
            // Fields are filled before the title logic and before the save button state is first
            // computed at the end of the constructor.
            this.initFieldsFromReferralSource(this.source);
        }
        // ensure that the title of the dialog is set according to the source state
        // if it was set
        if (this.source == null || this.source.getSourceId() == 0 || returnResultOnly) {
            // the active checkbox is disabled for a new source
            this.setTitle(guiLabels.getString("CREATE_REFERRAL_SOURCE_DIALOG_TITLE"));
            this.saveButton.setText(guiLabels.getString("CREATE_BUTTON"));
            // In create mode the active box keeps its initial value: the source's flag, or true
            // when there is no source.
            this.activeCheckBox.setEnabled(false);
            // A prefilled source that already carries a referrer type keeps that type, unless the
            // result only goes back to the caller.
            if (this.source != null && this.source.getReferrerTypeId() != 0 && !returnResultOnly) {
                this.referrerTypeComboBox.setEnabled(false);
            }
        } else {
            this.setTitle(guiLabels.getString("EDIT_REFERRAL_SOURCE_DIALOG_TITLE"));
            this.saveButton.setText(guiLabels.getString("UPDATE_BUTTON"));
        }

        // Re-evaluates the save button on every insert or removal. changedUpdate reports attribute
        // changes only, which never alter the name text.
        nameChangeListener = new DocumentListener() {

            public void insertUpdate(DocumentEvent de) {
                propertyChange(null);
            }

            public void removeUpdate(DocumentEvent de) {
                propertyChange(null);
            }

            public void changedUpdate(DocumentEvent de) {
            }
        };
        nameField.getDocument().addDocumentListener(nameChangeListener);
        // Sets the initial save button state once the fields hold their starting values.
        this.propertyChange(null);
    }

    /**
     * Builds the components and the layout of the dialog.
     */
    private void initComponents() {
        // set the Layout of the Dialog
        this.setLayout(new MigLayout("insets dialog"));

        // create the "main" panel to contain all tab settings
        this.mainPanel = new JPanel(new MigLayout("insets 0, fill",
                "[][][][][]",
                "[]unrel[]unrel[]unrel[]unrel[]"));

        this.saveButton = new JButton();
        this.cancelButton = new JButton();

        this.nameLabel = new JLabel(this.guiLabels.getString("NAME_DESCRIPTION_LABEL"));
        this.nameField = new JTextField();
        this.nameField.setPreferredSize(new Dimension(400, 24));
        this.mainPanel.add(this.nameLabel, "spanx, wrap");
        this.mainPanel.add(this.nameField, "growx, spanx 3, height 24!");

        this.activeCheckBox = new JCheckBox();
        activeCheckBox.setText(guiLabels.getString("ACTIVE_LABEL"));
        activeCheckBox.setFont(GuiConstants.plainFont);
        // For a new source, active defaults to true and online booking to false.
        activeCheckBox.setSelected(source != null ? source.isActive() : true);
        this.mainPanel.add(this.activeCheckBox);

        this.onlineBookingCheckBox = new JCheckBox();
        this.onlineBookingCheckBox.setText(guiLabels.getString("VISIBLE_FOR_CLIENTS_BOOKING_ONLINE_LABEL"));
        this.onlineBookingCheckBox.setFont(GuiConstants.plainFont);
        this.onlineBookingCheckBox.setSelected(source != null ? source.isOnlineBookingEnabled() : false);
        // hidemode 2 gives the box zero size and no gaps once it is hidden.
        this.mainPanel.add(this.onlineBookingCheckBox, "wrap, hidemode 2");
        if (!OMSClient.getGlobalSettings().isOnlineBookingEnabled()) {
            this.onlineBookingCheckBox.setVisible(false);
        }

        referrerTypeLabel = new JLabel(guiLabels.getString("SELECT_REFERRER_TYPE_LABEL"));
        this.referrerTypeComboBox = new JComboBox();
        this.referrerTypeComboBox.setFont(GuiConstants.plainFont);
        this.referrerTypeComboBox.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                referrerTypeComboBoxActionPerformed(evt);
            }
        });

        // create the cost label with tooltip help
        JLabel costLabel = new JLabel(this.guiLabels.getString("COST_COLUMN_LABEL"));
        // The tooltip text contains the token USER_GUIDE_URL_REFERRAL_TYPES_AND_SOURCES. That
        // token is replaced by the localized value of the key of the same name, and the link opens
        // that same value.
        LinkLabel costHelpLink = new LinkLabel(this.infoIcon,
                new HtmlToolTip(this.guiLabels.getString("REFERRAL_SOURCE_COST_TOOL_TIP_LABEL").
                replace("USER_GUIDE_URL_REFERRAL_TYPES_AND_SOURCES",
                this.guiLabels.getString("USER_GUIDE_URL_REFERRAL_TYPES_AND_SOURCES"))),
                GuiConstants.handCursor,
                this.guiLabels.getString("USER_GUIDE_URL_REFERRAL_TYPES_AND_SOURCES"));
        this.costPanel = new JPanel(new MigLayout("insets 0"));
        this.costPanel.add(costLabel, "split 2, alignx left");
        this.costPanel.add(costHelpLink);
        // Allowed input comes from the CURRENCY_NO_NEGATIVE_VALID_CHARS label and the client
        // locale.
        this.costField = new FilteredTextField();
        ((FilteredTextField) this.costField).setFilter(new DecimalDocumentFilter(guiLabels.getString(
                "CURRENCY_NO_NEGATIVE_VALID_CHARS"), OMSClient.getClientLocale(), Integer.valueOf(10), Integer.valueOf(2)));

        // add the fields to the panels
        this.mainPanel.add(this.referrerTypeLabel, "span 3");
        this.mainPanel.add(this.costPanel, "wrap");
        this.mainPanel.add(this.referrerTypeComboBox, "growx, span 3");
        this.mainPanel.add(this.costField, "spanx 2, growx, height 24!, wrap");
        if (!OMSClient.getGlobalSettings().isOnlineBookingEnabled()) {
            this.onlineBookingCheckBox.setVisible(false);
        }
        // now add all elements to the dialog:
        this.add(this.mainPanel, "wrap");

        this.saveButton.setIcon(OMSClient.loadIcon("BUTTON_SAVE_ICON"));

        this.saveButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addOrEditButtonActionPerformed(evt);
            }
        });

        this.cancelButton.setIcon(OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
        this.cancelButton.setText(this.guiLabels.getString("CANCEL_BUTTON"));
        this.cancelButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        // Add the buttons to the dialog
        this.add(this.saveButton, "split, gapleft push, gapright unrel");
        this.add(this.cancelButton, "gapright push");
        // set the size of the dialog and disable resizing..
        this.setMinimumSize(new Dimension(420, 225));
        this.setResizable(false);
        this.pack();
    }

    /**
     * Initializes the fields of the dialog with the attributes of the selected
     * ReferralSource.
     *
     * @param source the ReferralSource to show
     */
    private void initFieldsFromReferralSource(ReferralSource source) {
        this.nameField.setText(source.getSourceName());
        // A type id of 0 means no type. It selects the placeholder, which keeps save disabled.
        if (source.getReferrerTypeId() != 0) {
            this.referrerTypeComboBox.setSelectedItem(OMSClient.getGlobalSettings().
                    getReferrerType(source.getReferrerTypeId()));
        } else {
            this.referrerTypeComboBox.setSelectedIndex(0);
        }
        // A null cost leaves the field empty.
        if (source.getCost() != null) {
            this.costField.setText(OMSUtil.getStringDecimalFormat(source.getCost()));
        }
    }

    final void referrerTypeComboBoxActionPerformed(ActionEvent evt) {
        propertyChange(null);
    }

    final void cancelButtonActionPerformed(ActionEvent evt) {
        this.closeDialog(null);
    }

    protected void addOrEditButtonActionPerformed(ActionEvent evt) {
        // Disabled first so a second click cannot submit twice.
        saveButton.setEnabled(false);
        ReferralSource newSource = new ReferralSource();
        ReferralSource oldSource = null;
        if (source != null) {
            // Snapshot of the ids, referrer type and online booking flag as they were before
            // editing. It is passed to saveReferralSource alongside the new values.
            oldSource = new ReferralSource();
            oldSource.setItemId(source.getItemId());
            oldSource.setReferrerTypeId(source.getReferrerTypeId());
            oldSource.setSourceId(source.getSourceId());
            oldSource.setOnlineBookingEnabled(source.isOnlineBookingEnabled());

            // An unsaved source (id 0) starts from a fresh object with item id 0. A saved one is
            // cloned, so fields not set from the form are kept.
            if (source.getSourceId() == 0) {
                newSource.setItemId(0);
            } else {
                try {
                    newSource = (ReferralSource) source.cloneListItem();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
            newSource.setBranchId(source.getBranchId());
        } else {
            // New sources belong to the current user's branch. The long id is narrowed to int.
            newSource.setBranchId((int) OMSClient.getCurrentUser().getBranchId());
        }
        newSource.setSourceName(nameField.getText());
        // The cast holds because save is enabled only when an index above 0, which is a
        // ReferrerType, is selected.
        newSource.setReferrerTypeId(((ReferrerType) referrerTypeComboBox.getSelectedItem()).getItemId());
        newSource.setActive(activeCheckBox.isSelected());
        newSource.setOnlineBookingEnabled(onlineBookingCheckBox.isSelected());
        newSource.setCost(OMSUtil.getBigDecimal(costField.getText()));
        // In result-only mode nothing is saved. The item id is reset to 0 and the object goes
        // straight to the callback.
        if (this.returnResultOnly) {
            newSource.setItemId(0);
            this.callback.handleSuccess(newSource);
        } else {
            // The caller's callback, not this dialog, receives the save result.
            context.saveReferralSource(newSource, oldSource, callback);
        }
        // Closes right away in both modes, without waiting for the save result.
        this.closeDialog(null);
    }

    protected void closeDialog(java.awt.event.WindowEvent evt) {
        // Re-enables the parent before this dialog is disposed.
        this.parent.setEnabled(true);
        this.parent.requestFocus();
        this.setVisible(false);
        this.dispose();
    }

    /**
     * Method updating the OK (Add or edit) button´s enabled states
     *
     * @param pce
     */
    public void propertyChange(PropertyChangeEvent pce) {
        // Save needs a name containing non-whitespace text and a real referrer type. Index 0 is
        // the placeholder.
        saveButton.setEnabled(StringUtils.hasText(nameField.getText()) && referrerTypeComboBox.getSelectedIndex() > 0);
    }

    public void handleError() {
        saveButton.setEnabled(true);
    }

    public void handleSuccess(Object result) {
        this.callback.handleSuccess(result);
        this.closeDialog(null);
    }
}
