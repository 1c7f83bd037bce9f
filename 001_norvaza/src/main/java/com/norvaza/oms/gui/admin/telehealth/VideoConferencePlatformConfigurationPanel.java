/*
 * Swing admin panel for telehealth settings, laid out as four stacked rows: an information banner,
 * a sender e-mail selector with its own save button, a platform table beside a read-only detail
 * view with create and edit buttons, and the inherited per-user list regrouped under a
 * provider-specific title. Platform selection fills the detail fields through
 * showSelectedPlatform, and user selection sets selectedUser through updateSelection. The two
 * tables' dialogs and the owner's save calls all receive this panel as their ResultCallback.
 * handleSuccess then sorts each result by its runtime type to decide which model to load or
 * whether to reload everything.
 */
package com.norvaza.oms.gui.admin.telehealth;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.SendingEmail;
import com.norvaza.oms.common.telehealth.VideoConferencePlatform;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel;
import com.norvaza.oms.gui.admin.email.SendingEmailComboBox;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.HtmlToolTip;
import com.norvaza.oms.gui.common.LinkLabel;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;
import com.norvaza.oms.gui.common.notification.EmailSMSMessagePanel;
import com.norvaza.oms.gui.MainWindowActions;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableRowSorter;

import net.miginfocom.swing.MigLayout;

/**
 * Telehealth configuration: video conference platforms, the sender e-mail address
 * and the provider specific video conference URLs.
 */
public class VideoConferencePlatformConfigurationPanel extends GenericListItemEditingPanel implements ResultCallback {

    /**
     * Shared by the inherited create and edit buttons and returned from getSecurityIds, so all
     * three use one privilege list.
     */
    private static final long[] PERMISSION_IDS = {48L};
    public static final ImageIcon INFO_ICON = OMSUtil.loadIcon("INFORMATION_ICON");

    /**
     * Replaces the inherited table's model in loadItems; it holds the users whose
     * provider-specific URL is edited here.
     */
    protected VideoConferenceUserTableModel userModel;
    /**
     * Set by updateSelection and null whenever no user row is selected; onDelete and the
     * double-click edit act on it.
     */
    protected User selectedUser = null;

    /**
     * Set by showSelectedPlatform; null means the detail fields are blank and the edit-platform
     * button is disabled.
     */
    protected VideoConferencePlatform selectedPlatform = null;
    protected JPanel platformsContainer;
    protected HtmlBannerPanel bannerPanel;
    protected JPanel platformsPanel;
    protected JScrollPane platformScrollPane;
    protected JTable platformTable;
    protected VideoConferencePlatformTableModel platformModel;
    /**
     * Needed because sorting makes view rows differ from model rows, so selected rows are
     * converted before items are read from platformModel.
     */
    protected TableRowSorter platformRowSorter;
    protected JCheckBox showInactiveCheckBox;
    /**
     * Rebuilt on each popup trigger by createPlatformPopupMenu, so its edit item reflects the
     * selection count at that moment.
     */
    protected JPopupMenu platformPopupMenu;
    protected JPanel detailsPanel;
    protected JLabel platformNameLabel;
    protected JTextField platformNameField;
    protected LinkLabel platformNameInfoButton;
    protected JLabel urlLabel;
    protected JTextField urlField;
    protected LinkLabel urlInfoButton;
    protected EmailSMSMessagePanel messagePanel;
    protected JButton createPlatformButton;
    protected JButton editPlatformButton;
    protected LinkLabel instructionsInfoButton;

    protected SendingEmailComboBox senderEmailSelector;
    protected JButton saveButton;

    /**
     * The inherited list, buttons and content panel exist once super returns, so the telehealth
     * rows are added to them and the inherited controls are retuned afterwards.
     */
    public VideoConferencePlatformConfigurationPanel(MainWindowActions owner) {
        super(owner);

        initTelehealthComponents();
        tablePanel.setBorder(null);
        contentPanel.setBorder(new TitledBorder(labels.getString("TELEHEALTH_LABEL")));
        createButton.setPrivilegeIds(PERMISSION_IDS);
        // Creating a provider URL additionally needs the current user to be a primary-server user;
        // editing is gated only by the privilege list.
        createButton.setEnabled(owner.getCurrentUser().isPrimaryServerUser());
        editButton.setPrivilegeIds(PERMISSION_IDS);
        // Refresh and the active-only filter are hidden because the user list is reloaded through
        // handleSuccess and reloadItems instead.
        refreshButton.setVisible(false);
        activeOnlyCheckBox.setVisible(false);
        createButton.setText(labels.getString("CREATE_PROVIDER_URL_BUTTON_LABEL"));
        editButton.setText(labels.getString("EDIT_PROVIDER_URL_BUTTON_LABEL"));

        addComponentListener(new PanelShownListener(this));
    }

    /**
     * Order matters here: later steps read fields built earlier, for example refreshPlatforms
     * reads the show-inactive checkbox and updateSaveButton reads the save button.
     */
    private void initTelehealthComponents() {

        // The banner text carries a USER_GUIDE_URL_TELEHEALTH placeholder that is swapped for the
        // resource value of the same key; the three info buttons below do the same.
        bannerPanel = new HtmlBannerPanel(null, labels.getString("TELEHEALTH_BANNER_PANEL")
        .replace("USER_GUIDE_URL_TELEHEALTH", labels.getString("USER_GUIDE_URL_TELEHEALTH")),
                OMSUtil.loadIcon("BANNER_INFORMATION_ICON"), 7, GuiConstants.titledPaddedBorder, GuiConstants.whiteH);

        platformsContainer = new JPanel(new MigLayout("insets panel, fill", "[grow, fill]unrel[grow, fill]", "[grow, fill]unrel[]"));
        platformsContainer.setBorder(new TitledBorder(labels.getString("VIDEO_CONFERENCING_PLATFORMS_LABEL")));

        platformsPanel = new JPanel(new MigLayout("insets panel, fill", "[grow, fill]", "[grow, fill]unrel[]"));
        platformsPanel.setBorder(new TitledBorder(labels.getString("PLATFORMS_LABEL")));

        platformScrollPane = new JScrollPane();
        platformModel = new VideoConferencePlatformTableModel(labels);
        platformTable = new DataGridTable();
        // Single selection keeps selectedPlatform tied to exactly one row.
        platformTable.getSelectionModel().setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
        platformTable.setModel(platformModel);
        platformTable.getSelectionModel().addListSelectionListener(new PanelSelectionListener(this));
        platformTable.addMouseListener(new PanelMouseHandler(this));
        platformTable.setComponentPopupMenu(platformPopupMenu);
        platformRowSorter = new TableRowSorter(platformModel);
        platformTable.setRowSorter(platformRowSorter);
        platformTable.addMouseListener(new PanelClickListener(this));

        platformScrollPane.setViewportView(platformTable);
        platformsPanel.add(platformScrollPane, "wrap");

        showInactiveCheckBox = new JCheckBox();
        showInactiveCheckBox.setText(labels.getString("SHOW_INACTIVE_PLATFORMS_LABEL"));
        showInactiveCheckBox.setFont(GuiConstants.plainFont);
        showInactiveCheckBox.setSelected(false);
        showInactiveCheckBox.addActionListener(new PanelShowInactiveListener(this));
        platformsPanel.add(showInactiveCheckBox);

        // Must run after showInactiveCheckBox is created, since refreshPlatforms reads its state.
        refreshPlatforms();

        platformsContainer.add(platformsPanel);

        detailsPanel = new JPanel(new MigLayout("insets panel, fill", "[]unrel[]unrel[]unrel[]", "[]unrel[]unrel[grow, fill]"));

        platformNameLabel = new JLabel();
        platformNameLabel.setText(labels.getString("PLATFORM_NAME_LABEL"));
        detailsPanel.add(platformNameLabel);

        platformNameField = new JTextField();
        // The detail fields are display only. They are filled from the selected platform in
        // showSelectedPlatform.
        platformNameField.setEnabled(false);
        detailsPanel.add(platformNameField, "growx, height 24! , width  300!");

        platformNameInfoButton = new LinkLabel(INFO_ICON, new HtmlToolTip(labels.getString("BASE_VIDEOCONFERENCE_PLATFORM_INFO_LABEL")
        .replace("USER_GUIDE_URL_TELEHEALTH", labels.getString("USER_GUIDE_URL_TELEHEALTH"))), GuiConstants.handCursor, labels.getString("USER_GUIDE_URL_TELEHEALTH"));
        detailsPanel.add(platformNameInfoButton, "wrap, gapright push");

        urlLabel = new JLabel();
        urlLabel.setText(labels.getString("BASE_VIDEOCONFERENCE_URL_LABEL"));
        detailsPanel.add(urlLabel);

        urlField = new JTextField();
        urlField.setEnabled(false);
        detailsPanel.add(urlField, "growx, height 24! , width  300!");

        urlInfoButton = new LinkLabel(INFO_ICON, new HtmlToolTip(labels.getString("BASE_VIDEOCONFERENCE_URL_INFO_LABEL")
        .replace("USER_GUIDE_URL_TELEHEALTH", labels.getString("USER_GUIDE_URL_TELEHEALTH"))), GuiConstants.handCursor, labels.getString("USER_GUIDE_URL_TELEHEALTH"));
        detailsPanel.add(urlInfoButton, "wrap, gapright push");

        // Starts with an empty list; the e-mail and SMS instruction bodies are filled per platform
        // by showSelectedPlatform.
        messagePanel = new EmailSMSMessagePanel(new ArrayList(), true, false, labels.getString("EMAIL_INSTRUCTIONS_LABEL"), labels.getString("SMS_INSTRUCTIONS_LABEL"));
        detailsPanel.add(messagePanel, "spanx, split, grow");

        instructionsInfoButton = new LinkLabel(INFO_ICON, new HtmlToolTip(labels.getString("BASE_VIDEOCONFERENCE_INSTRUCTIONS_INFO_LABEL")
        .replace("USER_GUIDE_URL_TELEHEALTH", labels.getString("USER_GUIDE_URL_TELEHEALTH"))), GuiConstants.handCursor, labels.getString("USER_GUIDE_URL_TELEHEALTH"));
        detailsPanel.add(instructionsInfoButton);
        platformsContainer.add(detailsPanel, "wrap");

        createPlatformButton = new JButton();
        createPlatformButton.setIcon(OMSClient.loadIcon("BUTTON_CREATE_NEW_ITEM_ICON"));
        createPlatformButton.setText(labels.getString("CREATE_PLATFORM_BUTTON_LABEL"));
        createPlatformButton.addActionListener(new PanelCreatePlatformButtonListener(this));

        editPlatformButton = new JButton();
        editPlatformButton.setIcon(OMSClient.loadIcon("BUTTON_EDIT_DETAILS_ICON"));
        editPlatformButton.setText(labels.getString("EDIT_PLATFORM_BUTTON_LABEL"));
        // Stays disabled until showSelectedPlatform finds a selected row.
        editPlatformButton.setEnabled(false);
        editPlatformButton.addActionListener(new PanelEditPlatformButtonListener(this));
        JPanel buttonsPanel = new JPanel(new MigLayout("insets 0, center"));
        buttonsPanel.add(createPlatformButton, "split, gapleft push, gapright unrel");
        buttonsPanel.add(editPlatformButton, "gapright push, gapbottom 0");
        platformsContainer.add(buttonsPanel, "spanx, center");

        // The inherited list and button panels are taken out of their default place and re-added
        // inside a titled group, so they appear as the fourth row of the content panel.
        remove(listPanel);
        remove(buttonPanel);
        JPanel groupPanel = new JPanel(new MigLayout("insets 0, fill"));
        groupPanel.setBorder(new TitledBorder(labels.getString("PROVIDER_SPECIFIC_LABEL")));
        groupPanel.add(listPanel, "growx, wrap");
        groupPanel.add(buttonPanel, "center");

        // In the content panel the banner row has weighty 0 and keeps its preferred height, while
        // the platforms and provider rows each get weighty 1.5 and split any extra height equally.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0;
        gridBagConstraints.insets = new Insets(0, 10, 10, 10);
        contentPanel.add(bannerPanel, gridBagConstraints);
        // The same constraints object is reused for row 1, so the sender row also has weighty 0.
        gridBagConstraints.gridy = 1;

        JPanel senderEmailPanel = new JPanel(new MigLayout("fill, insets panel", "[]unrel[]unrel[]", "[]"));
        // The resource text is stripped of asterisks and given a trailing colon; for example
        // "Sender address *" becomes "Sender address:".
        JLabel senderEmailLabel = new JLabel(labels.getString("SENDER_EMAIL_ADDRESS_LABEL").replace("*", "").trim() + ":");
        senderEmailSelector = new SendingEmailComboBox(false, false, false, false);
        // selectVideoconference is called again after every reload of the selector, in
        // handleSuccess and in reloadItems.
        senderEmailSelector.selectVideoconference();
        senderEmailSelector.setFont(GuiConstants.plainFont);
        senderEmailSelector.addActionListener(new PanelSenderEmailListener(this));
        saveButton = new JButton(labels.getString("SAVE_BUTTON"), OMSClient.loadIcon("BUTTON_SAVE_ICON_SMALL"));
        saveButton.addActionListener(new PanelSaveActionListener(this));

        // Sets the save button's initial enabled state from the preselected entry; it reads the
        // save button, so it must follow its creation.
        updateSaveButton();
        senderEmailPanel.add(senderEmailLabel, "split 3");
        senderEmailPanel.add(senderEmailSelector, "width  300!, height  24!");
        senderEmailPanel.add(saveButton);

        contentPanel.add(senderEmailPanel, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.5;
        gridBagConstraints.insets = new Insets(0, 10, 10, 10);
        contentPanel.add(platformsContainer, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.5;
        gridBagConstraints.insets = new Insets(0, 10, 10, 10);
        contentPanel.add(groupPanel, gridBagConstraints);
    }

    /**
     * Converts the selected view row through the sorter before reading the model; with no
     * selection it clears the name, URL and both instruction bodies.
     */
    protected void showSelectedPlatform() {
        if (platformTable.getSelectedRow() >= 0) {
            selectedPlatform = (VideoConferencePlatform) platformModel.getItemAt(platformRowSorter.
                    convertRowIndexToModel(platformTable.getSelectedRow()));
            platformNameField.setText(selectedPlatform.getPlatformName());
            urlField.setText(selectedPlatform.getVideoConferenceUrl());
            messagePanel.setBodies(selectedPlatform.getVideoConferenceEmailInstructions(), selectedPlatform.getVideoConferenceSMSInstructions());
        } else {
            selectedPlatform = null;
            platformNameField.setText(null);
            urlField.setText(null);
            messagePanel.setBodies(null, null);
        }
        // Ties the edit-platform button to whether a platform is currently shown.
        editPlatformButton.setEnabled(selectedPlatform != null);
    }

    private void handleTableMouseClick(java.awt.event.MouseEvent evt) {
        onTableClick(evt);
    }

    /**
     * A double-click opens the edit dialog only if a platform is selected and editing is enabled;
     * the event argument is not used by onEditPlatformClicked.
     */
    protected void onTableClick(java.awt.event.MouseEvent evt) {
        if (evt.getClickCount() == 2 && editPlatformButton.isEnabled() && selectedPlatform != null) {
            onEditPlatformClicked(null);
        }
    }

    void onActiveFilterChanged(java.awt.event.ActionEvent evt) {
        refreshPlatforms();
    }

    /**
     * Passes the negation of the checkbox: a clear box gives true and a ticked box gives false;
     * the model then rebuilds its rows.
     */
    protected void refreshPlatforms() {
        platformModel.accept(new Boolean(!showInactiveCheckBox.isSelected()));
    }

    /**
     * Works out the row under the pointer, selects it if at most one row was selected, then
     * rebuilds the menu so the edit item's state matches the new selection.
     */
    protected void showPopupMenu(MouseEvent e) {
        if (e.isPopupTrigger()) {
            int r = platformTable.rowAtPoint(new Point(e.getX(), e.getY()));
            if (platformTable.getSelectedRowCount() <= 1) {
                platformTable.setRowSelectionInterval(r, r);
            }
            createPlatformPopupMenu();
            platformTable.getSelectionModel().setLeadSelectionIndex(r);
            platformPopupMenu.show(e.getComponent(), e.getX(), e.getY());
        }
    }

    /**
     * The single edit item is enabled only when exactly one row is selected.
     */
    protected void createPlatformPopupMenu() {
        platformPopupMenu = new JPopupMenu();
        JMenuItem mi;
        mi = new JMenuItem();
        mi.setText(labels.getString("EDIT_DETAILS_MENU_ITEM"));
        mi.addActionListener(new PanelEditMenuItemListener(this));
        mi.setEnabled(platformTable.getSelectedRowCount() == 1);
        platformPopupMenu.add(mi);
    }

    /**
     * Installs a new user model each time and makes the grid read-only, so changes go through the
     * dialogs.
     */
    @Override
    protected void loadItems() {
        userModel = new VideoConferenceUserTableModel(labels);
        table.setModel(userModel);
        ((DataGridTable) table).setEditable(false);
    }

    /**
     * Edit and delete are enabled together and only while a user row is selected.
     */
    @Override
    protected void updateSelection() {
        if (table.getSelectedRow() >= 0) {
            selectedUser = (User) itemModel.getItemAt(rowSorter.convertRowIndexToModel(table.getSelectedRow()));
        } else {
            selectedUser = null;
        }

        editButton.setEnabled(selectedUser != null);
        deleteButton.setEnabled(selectedUser != null);
    }

    /**
     * A null platform opens the dialog in create mode; this panel receives its result through
     * handleSuccess.
     */
    void onCreatePlatformClicked(ActionEvent evt) {
        VideoConferencePlatformDialog dialog = new VideoConferencePlatformDialog(GUIUtil.getOMSParentFrame(), true, null, this);
        dialog.addWindowListenerToBringDialogToFront();
        dialog.setVisible(true);
    }

    /**
     * Passes the currently shown platform, which is non-null whenever the edit button or the
     * double-click path allows the call.
     */
    final void onEditPlatformClicked(ActionEvent evt) {
        VideoConferencePlatformDialog dialog = new VideoConferencePlatformDialog(GUIUtil.getOMSParentFrame(), true, selectedPlatform, this);
        dialog.addWindowListenerToBringDialogToFront();
        dialog.setVisible(true);
    }

    /**
     * A null user opens the user-platform dialog for a new assignment.
     */
    @Override
    protected void onCreate(ActionEvent evt) {
        UserPlatformDialog dialog = new UserPlatformDialog(GUIUtil.getOMSParentFrame(), true, null, owner, this);
        dialog.addWindowListenerToBringDialogToFront();
        dialog.setVisible(true);
    }

    /**
     * Removes only the assignment: it clears the user's platform id and URL, then hands the same
     * user to the owner with this panel as the callback.
     */
    @Override
    protected void onDelete(ActionEvent evt) {
        selectedUser.setVideoConferencePlatformId(null);
        selectedUser.setVideoConferenceUrl(null);
        owner.showUserWithFlag(selectedUser, this, false);
    }

    @Override
    protected void onEdit(ActionEvent evt) {
        UserPlatformDialog dialog = new UserPlatformDialog(GUIUtil.getOMSParentFrame(), true, selectedUser, owner, this);
        dialog.addWindowListenerToBringDialogToFront();
        dialog.setVisible(true);
    }

    /**
     * Returns the same privilege list as the create and edit buttons.
     */
    @Override
    protected long[] getSecurityIds() {
        return PERMISSION_IDS;
    }

    /**
     * The branch depends on runtime type and is checked in order: a Set reloads the user list, a
     * List reloads the platforms, and a SendingEmail shows a confirmation and reloads the sender
     * selector. Any other result clears both table selections before a full reload.
     */
    public void handleSuccess(Object result) {
        if (result instanceof Set) {
            itemModel.onItemsLoaded((Set) result);
        } else if (result instanceof List) {
            platformModel.onItemsLoaded((List) result);
        } else if (result instanceof SendingEmail) {
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                    labels.getString("SENDING_EMAIL_ADDRESS_UPDATED_MESSAGE"), labels.getString("TELEHEALTH_LABEL"), JOptionPane.INFORMATION_MESSAGE);
            senderEmailSelector.reloadItems();
            senderEmailSelector.selectVideoconference();
        } else {
            table.getSelectionModel().clearSelection();
            platformTable.getSelectionModel().clearSelection();
            reloadItems();
        }
    }

    /**
     * Refreshes the sender selector and its preselection, then has the owner record the change and
     * reload this panel's items.
     */
    @Override
    protected void reloadItems() {
        senderEmailSelector.reloadItems();
        senderEmailSelector.selectVideoconference();
        owner.notifyChanged(this);
        owner.refreshItems(this);
    }

    /**
     * Deletion is always allowed; onDelete only clears the selected user's platform assignment.
     */
    @Override
    protected boolean canDelete() {
        return true;
    }

    /**
     * Mirrors onTableClick for the user table: a double-click edits only when a user is selected
     * and editing is enabled.
     */
    @Override
    protected void handleTableClick(MouseEvent e) {
        if (e.getClickCount() == 2 && editButton.isEnabled() && selectedUser != null) {
            onEdit(null);
        }
    }

    /**
     * Gives the panel its localized telehealth title as its display text.
     */
    public String toString() {
        return labels.getString("TELEHEALTH_LABEL");
    }

    /**
     * Flags the chosen sending e-mail for videoconference use and passes it to the owner; the
     * SendingEmail result then reaches handleSuccess. The save button is disabled when nothing is
     * selected.
     */
    final void saveSenderEmail() {
        senderEmailSelector.getSelectedSendingEmail().setIsVideoconferenceSendingEmail(true);
        owner.showSendingEmailPage(senderEmailSelector.getSelectedSendingEmail(), this);
    }

    final void updateSaveButton() {
        // Saving is only possible when a sender e-mail is selected that is not already the videoconference one.
        SendingEmail videoconferenceEmail = settings.getSendingEmailByType(4);
        // If no videoconference e-mail exists yet (null), any selection enables saving; if the
        // selected entry equals the current one, saving stays disabled.
        saveButton.setEnabled(senderEmailSelector.getSelectedIndex() != -1 &&
                (videoconferenceEmail == null || (!videoconferenceEmail.equals(senderEmailSelector.getSelectedSendingEmail()))));
    }
}
