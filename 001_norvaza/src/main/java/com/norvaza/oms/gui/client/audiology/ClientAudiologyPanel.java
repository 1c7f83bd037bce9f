/*
 * Shows one client's audiology history as a tree of audiology statuses, patient documents and
 * journal entries, with details, previews, actions and report menus for whichever node is
 * selected. Every server call goes through the controller with this panel as callback, after the
 * pendingRequest code is set, and handleSuccess uses that code to decide what the returned object
 * means. Most changes end in requestHistory, whose result rebuilds the tree and restores the
 * selection. Documents and journal entries that carry an audiology status entry ID are nested
 * under that status, and the rest sit at the top level. Journal and session dialogs report back
 * through propertyChange.
 */
package com.norvaza.oms.gui.client.audiology;

import com.norvaza.common.GlobalConstants.ClinicDocumentFolder;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientAudiologyStatus;
import com.norvaza.oms.common.client.ClientJournalEntry;
import com.norvaza.oms.common.client.ClientJournalEntrySet;
import com.norvaza.oms.common.client.ClientTypeGrouping;
import com.norvaza.oms.common.client.ClientTypeGroupingClient;
import com.norvaza.oms.common.client.HeidiHealthClientJournalEntry;
import com.norvaza.oms.common.client.Physician;
import com.norvaza.oms.common.clientreporting.ReportTemplate;
import com.norvaza.oms.common.document.GenericPatientDocument;
import com.norvaza.oms.common.document.PatientDocument;
import com.norvaza.oms.common.document.PatientForm;
import com.norvaza.oms.common.document.medicalreporting.TextSnippet;
import com.norvaza.oms.common.document.merge.MergeTemplate;
import com.norvaza.oms.common.marketing.ClientGroupingClient;
import com.norvaza.oms.common.repository.DocumentTypes;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.client.ClientJournalPanel;
import com.norvaza.oms.gui.client.ClientGroupSelectionDialog;
import com.norvaza.oms.gui.client.JournalTableModel;
import com.norvaza.oms.gui.client.ClientTypeGroupingDialog;
import com.norvaza.oms.gui.client.PhysicianSelectionDialog;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.DropDownButton;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.PrivilegeButton;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;
import com.norvaza.oms.gui.common.comparator.EntryDateComparator;
import com.norvaza.oms.gui.common.journal.HeidiHealthSessionDialog;
import com.norvaza.oms.gui.common.journal.JournalEntryDialog;
import com.norvaza.oms.gui.documents.ScanViewerPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.DropMode;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JToggleButton;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.io.FileUtils;
import org.faceless.pdf2.PDF;
import org.faceless.pdf2.PDFReader;
import org.faceless.pdf2.viewer2.PDFViewer;

/**
 * Swing panel that doubles as the controller callback (handleSuccess) and as listener for property
 * changes fired by the dialogs it opens. Almost all behaviour is reached through small listener
 * classes that call back into its package-private methods.
 */
public class ClientAudiologyPanel extends ResultPanel implements PropertyChangeListener {
    /**
     * Privileges the client-type ellipsis button requires, the same privilege 31 checked directly
     * in buildUi, editClientTypeGroups and handleSuccess.
     */
    private static final long[] CLIENT_TYPES_PRIVILEGES = new long[]{31L};
    /**
     * Request codes stored in pendingRequest before a controller call, so handleSuccess can tell
     * which call the returned object answers.
     */
    static final int REQUEST_NONE = 0;
    private static final int REQUEST_HISTORY_LOAD = 1;
    private static final int REQUEST_CREATE_JOURNAL_ENTRY = 2;
    private static final int REQUEST_CLIENT_TYPES = 3;
    private static final int REQUEST_TEXT_SNIPPET_CATEGORIES = 4;
    private static final int REQUEST_TEXT_SNIPPET_SAVE = 5;
    private static final int REQUEST_DIALOG_RESULT = 6;
    static final int REQUEST_SAVE_STATUS = 7;
    private static final int REQUEST_DELETE_STATUS = 8;
    private static final int REQUEST_DELETE_DOCUMENT = 9;
    private static final int REQUEST_DELETE_JOURNAL_ENTRY = 10;
    private static final int REQUEST_LINK_AUDIOLOGY_ENTRY = 11;

    MainWindowActions controller;
    Client client;
    private SimpleDateFormat journalDateFormat;
    /**
     * Same reference as this, passed to dialogs and controller calls as their callback or parent
     * panel.
     */
    final ClientAudiologyPanel thisPanel = this;
    /**
     * Client type groupings currently assigned to the client, rebuilt and sorted by
     * refreshClientTypeText; filterClientTypeGroupings and the grouping dialog read it.
     */
    private List<ClientTypeGrouping> clientTypeGroupings;
    /**
     * Last journal entry dialog opened; kept so handleSuccess can forward text snippet results to
     * it while it is open.
     */
    private JournalEntryDialog journalEntryDialog = null;
    private HeidiHealthSessionDialog audiologyStatusDialog;
    /**
     * Second copies of the report and merge template menu items, shown in the tree's pop-up menu
     * for audiology statuses.
     */
    private List<JMenuItem> reportMenuItems = new ArrayList<>();
    /**
     * Single slot: each new request overwrites the previous code, so a result is read by whatever
     * code was set most recently when it arrives.
     */
    int pendingRequest = REQUEST_NONE;
    /**
     * User object of the selected tree node, or null; refreshSelectionState sets it, and the edit,
     * delete, print and open actions act on it.
     */
    Object selectedItem = null;
    /**
     * Raw list returned by the history request, mixing ClientAudiologyStatus, PatientDocument and
     * ClientJournalEntry objects; sorted in place on each rebuild.
     */
    private List audiologyHistory;
    /**
     * Snapshot of the user's configuration when the panel was built, compared in saveConfigValue
     * to decide whether the configuration counts as changed.
     */
    private Map<Object, Object> originalConfiguration;

    // Pop-up menu
    private JPopupMenu treePopupMenu;
    private JMenuItem editMenuItem;
    private JMenuItem deleteMenuItem;
    private JMenuItem printMenuItem;
    private JMenuItem unlinkMenuItem;
    private DefaultMutableTreeNode rootNode;
    private DefaultTreeModel historyTreeModel;
    private JScrollPane treeScrollPane;
    JTree historyTree;
    JToggleButton hideDocumentsToggle;
    JToggleButton hideJournalToggle;
    private JPanel detailPanel;
    private JPanel previewPanel;
    private DropDownButton createButton;
    PrivilegeButton editButton;
    PrivilegeButton deleteButton;
    private JButton refreshButton;
    DropDownButton reportsButton;
    private JTextField clientTypesField;
    private PrivilegeButton ellipsisButton;
    protected JButton openInNoahButton;

    /**
     * False until the configuration value requested in the constructor arrives in handleSuccess;
     * passed to the status preview, impedance panels and status editor.
     */
    boolean tympAlwaysNonCompensated;

    /**
     * Creates the component
     *
     * @param theController the application controller
     * @param theClient     the client
     */
    public ClientAudiologyPanel(MainWindowActions theController, Client theClient) {
        // Single filling cell so the outer scroll pane built in buildUi takes the whole panel.
        super(new MigLayout("insets 0", "[fill,grow]", "[fill,grow]"));
        controller = theController;
        client = theClient;
        journalDateFormat = new SimpleDateFormat(labels.getString("CLIENT_JOURNAL_DATE_FORMAT"));
        // Copied before anything can change the configuration, so later saves compare against the
        // values present at open.
        originalConfiguration = new HashMap<>(controller.getCurrentUser().getConfiguration());
        buildUi();
        createMenuItems();
        // Restore configuration
        Boolean hideDocuments = controller.getCurrentUser().getConfigurationBoolean("clientAudiologyHideDocuments");
        Boolean hideJournalEntries = controller.getCurrentUser().getConfigurationBoolean("clientAudiologyHideJournalEntries");
        // The toggles are created unselected in buildUi and only then set from the saved user
        // preferences; a missing preference counts as false.
        hideDocumentsToggle.setSelected(hideDocuments != null ? hideDocuments : false);
        hideJournalToggle.setSelected(hideJournalEntries != null ? hideJournalEntries : false);
        // Set up the document history tree
        rootNode = new DefaultMutableTreeNode(labels.getString("AUDIOLOGY_HISTORY_PANEL_TITLE"));
        // Root node is hidden (setRootVisible(false) in buildUi), so its children show as the top
        // level of the tree.
        historyTreeModel = new DefaultTreeModel(rootNode);
        historyTree.setModel(historyTreeModel);
        historyTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        // A toggle click count of zero stops mouse clicks from expanding or collapsing nodes;
        // rebuildHistoryTree keeps every row expanded instead.
        historyTree.setToggleClickCount(0);
        // Display the patient type info
        refreshClientTypeText();
        // The tympanogram configuration request that follows is sent while pendingRequest is still
        // REQUEST_NONE, so its String result lands in the last branch of handleSuccess.
        addComponentListener(new PanelShownAdapter(this));
        // Get OMS configuration
        controller.retrieveConfigurationValue("noahConfig:", "tympAlwaysNonCompensated", "false", client.getTripId(), this);
    }

    /**
     * Builds the widgets: history tree with hide toggles, a detail area, the action buttons and
     * the client type row, all inside one scroll pane.
     */
    private void buildUi() {
        JPanel mainPanel = new JPanel(new MigLayout("flowy", "[fill,grow]", "[fill,grow]unrel[]"));
        // Document history panel -------------------------------------------------------
        JPanel historyPanel = new JPanel(new MigLayout("fillx", "[180::350]unrel[fill]", "[fill,grow]unrel[]"));
        // History column may shrink to 180 and grow to 350 pixels; the detail panel takes the
        // column beside it.
        historyPanel.setBorder(BorderFactory.createTitledBorder(labels.getString("AUDIOLOGY_HISTORY_PANEL_TITLE")));
        JPanel historyContentPanel = new JPanel(new MigLayout("insets 0, fillx", "", "[][][fill,grow]"));
        // The banner text holds a placeholder token replaced by the localized user-guide link
        // before display.
        HtmlBannerPanel banner = new HtmlBannerPanel(null, labels.getString("CLIENT_AUDIOLOGY_BANNER_PANEL").
                replace("USER_GUIDE_URL_CLIENT_AUDIOLOGY", labels.getString("USER_GUIDE_URL_CLIENT_AUDIOLOGY")),
                OMSClient.loadIcon("BANNER_INFORMATION_ICON"),
                7, GuiConstants.titledPaddedBorder, GuiConstants.whiteH);
        historyContentPanel.add(banner, "growx, wrap");
        hideDocumentsToggle = new JToggleButton();
        hideDocumentsToggle.setSelected(false);
        hideDocumentsToggle.setText(labels.getString("HIDE_DOCUMENTS_BUTTON"));
        hideDocumentsToggle.addActionListener(new HideDocumentsListener(this));
        historyContentPanel.add(hideDocumentsToggle, "center, split 2");
        hideJournalToggle = new JToggleButton();
        hideJournalToggle.setSelected(false);
        hideJournalToggle.setText(labels.getString("HIDE_JOURNAL_ENTRIES_BUTTON"));
        hideJournalToggle.addActionListener(new HideJournalEntriesListener(this));
        historyContentPanel.add(hideJournalToggle, "wrap");
        // Document history
        treeScrollPane = new JScrollPane();
        treeScrollPane.setBorder(BorderFactory.createTitledBorder(labels.getString("AUDIOLOGY_HISTORY_LABEL")));
        treeScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        treeScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        historyTree = new JTree();
        // Cell rendering, drag-and-drop, mouse handling and selection refresh are delegated to
        // separate helper classes that each hold this panel.
        historyTree.setCellRenderer(new AudiologyTreeCellRenderer(controller, settings, labels));
        ToolTipManager.sharedInstance().registerComponent(historyTree);
        historyTree.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        historyTree.setRootVisible(false);
        // Dragging is on and drops land on a node (DropMode.ON), the gesture that relates a
        // document or entry to a status node.
        historyTree.setTransferHandler(new AudiologyTreeTransferHandler(thisPanel));
        historyTree.setDragEnabled(true);
        historyTree.setDropMode(DropMode.ON);
        historyTree.addMouseListener(new AudiologyMouseListener(this));
        historyTree.addTreeSelectionListener(new TreeSelectionRefresher(this));
        treeScrollPane.setViewportView(historyTree);
        historyContentPanel.add(treeScrollPane, "growx");
        // Add the content
        historyPanel.add(historyContentPanel, "grow");
        // Detail Panel
        detailPanel = new JPanel(new MigLayout("insets 0", "[fill,grow]", "[fill,grow]"));
        // Emptied and refilled by refreshSelectionState each time the selection changes.
        historyPanel.add(detailPanel, "center, wrap");
        // Action buttons
        JPanel buttonRow = new JPanel(new MigLayout("insets 0, center"));
        refreshButton = new JButton();
        refreshButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_REFRESH_ICON"))));
        refreshButton.setText(labels.getString("REFRESH_BUTTON"));
        refreshButton.addActionListener(new RefreshHistoryListener(this));
        createButton = new DropDownButton(labels.getString("CREATE_NEW_BUTTON"), OMSClient.loadIcon("BUTTON_CREATE_NEW_ITEM_ICON"));
        // The create button only opens its pop-up; the menu items carry the actions.
        createButton.addActionListener(e -> createButton.showPopup());
        JMenuItem createAudiogramMenuItem = new JMenuItem(labels.getString("AUDIOGRAM_LABEL"));
        // Creating an audiogram requires privilege 31; the journal note item below has no
        // privilege check here.
        createAudiogramMenuItem.setEnabled(controller.getCurrentUser().hasPrivilege(31L));
        createAudiogramMenuItem.addActionListener(new CreateAudiogramListener(this));
        JMenuItem createJournalEntryMenuItem = new JMenuItem(labels.getString("JOURNAL_NOTE_LABEL"));
        createJournalEntryMenuItem.addActionListener(new EntryActionListener(this));
        createButton.getPopupMenu().add(createAudiogramMenuItem);
        createButton.getPopupMenu().add(createJournalEntryMenuItem);
        // The session item is added only when both the site setting and the user's validity check
        // allow it.
        if (settings.isHeidiHealthEnabled() && controller.getCurrentUser().isValidHeidiHealthUser()) {
            JMenuItem createAudiogramWithHeidiMenuItem = new JMenuItem(labels.getString("HEIDI_HEALTH_ENTRY_LABEL"));
            createAudiogramWithHeidiMenuItem.addActionListener(new CreateHeidiEntryListener(this));
            createButton.getPopupMenu().add(createAudiogramWithHeidiMenuItem);
        }
        buttonRow.add(createButton);
        // Edit and delete start disabled and are enabled per node type in refreshSelectionState.
        editButton = new PrivilegeButton(OMSClient.getCurrentUser());
        editButton.setIcon(OMSClient.loadIcon("BUTTON_EDIT_ITEM_ICON"));
        editButton.setText(labels.getString("EDIT_BUTTON"));
        editButton.setEnabled(false);
        editButton.addActionListener(new EditSelectedListener(this));
        buttonRow.add(editButton);
        deleteButton = new PrivilegeButton(OMSClient.getCurrentUser());
        deleteButton.setIcon(OMSClient.loadIcon("BUTTON_DELETE_ICON"));
        deleteButton.setText(labels.getString("DELETE_BUTTON"));
        deleteButton.setEnabled(false);
        deleteButton.addActionListener(new DeleteSelectedListener(this));
        buttonRow.add(deleteButton);
        buttonRow.add(refreshButton);
        // Adds the reports drop-down after the refresh button, if any templates are loaded.
        addReportMenus(buttonRow);
        historyPanel.add(buttonRow, "spanx, center");
        // Client Type Panel ------------------------------------------------------------------------------------------
        JPanel clientTypesPanel = new JPanel(new MigLayout("insets 0, nogrid, fillx", "0[]5[]5[]unrel[]"));
        JLabel clientTypesLabel = new JLabel();
        clientTypesLabel.setText(labels.getString("CLIENT_TYPES_LABEL"));
        clientTypesPanel.add(clientTypesLabel);
        clientTypesField = new JTextField();
        clientTypesField.setEditable(false);
        clientTypesField.addMouseListener(new PanelMouseClickAdapter(this));
        clientTypesPanel.add(clientTypesField, "height 24!, width  300!");
        ellipsisButton = new PrivilegeButton(OMSClient.getCurrentUser());
        ellipsisButton.setText(labels.getString("ELLIPSIS_BUTTON"));
        ellipsisButton.setMargin(new Insets(0, 0, 0, 0));
        ellipsisButton.setFocusable(false);
        ellipsisButton.setMinimumSize(new Dimension(23, 23));
        ellipsisButton.setPreferredSize(new Dimension(20, 20));
        ellipsisButton.setRequestFocusEnabled(false);
        // Gate the ellipsis button on the client type privilege through PrivilegeButton.
        ellipsisButton.setPrivilegeIds(CLIENT_TYPES_PRIVILEGES);
        ellipsisButton.addActionListener(new EditClientTypeGroupsListener(this));
        clientTypesPanel.add(ellipsisButton, "gapright push");
        openInNoahButton = new JButton();
        openInNoahButton.setText(labels.getString("OPEN_CLIENT_IN_NOAH_LABEL"));
        openInNoahButton.setIcon(OMSClient.loadIcon("BUTTON_NOAH_ICON"));
        // Visible only when both OMSClient checks return true; clicking is forwarded to
        // openClientFile through PanelEventForwardListener.
        openInNoahButton.setVisible(OMSClient.isNoahJmsAvailable() && OMSClient.isForceNoah());
        openInNoahButton.addActionListener(new PanelEventForwardListener(this));
        clientTypesPanel.add(openInNoahButton, "right");
        // Build the content panel
        mainPanel.add(historyPanel);
        mainPanel.add(clientTypesPanel);
        // Add scroll pane, and, finally, this panel, ----------------------------------------------------------------
        JScrollPane scrollPane = new JScrollPane();
        scrollPane.setBorder(BorderFactory.createEmptyBorder());
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setViewportView(mainPanel);
        add(scrollPane);
    }

    /**
     * The client ID is cast from long to int for GUIUtil's open call.
     */
    final void openClientFile(ActionEvent evt) {
        GUIUtil.openClientFileInNoah((int) client.getId());
    }

    /**
     * Fills the reports drop-down from OMSClient's loaded templates: report templates of type 14
     * and active merge templates of type 6; other objects are skipped.
     */
    private void addReportMenus(JPanel buttonRow) {
        reportsButton = new DropDownButton(labels.getString("REPORTS_BUTTON"), OMSClient.loadIcon("BUTTON_PRINT_AUDIOLOGICAL_FORMS_ICON"));
        reportsButton.addActionListener(e -> reportsButton.showPopup());
        // Stays disabled until an audiology status is selected; refreshSelectionState enables it.
        reportsButton.setEnabled(false);
        // Set up the menu
        GridBagConstraints menuConstraints = GUIUtil.initMultiColumnConstraints(reportsButton.getPopupMenu());
        // With no loaded templates the button is still created, so refreshSelectionState can use
        // it, but it is never added to the row.
        if (OMSClient.getLoadedTemplates() != null) {
            JMenuItem item;
            for (Object object : OMSClient.getLoadedTemplates()) {
                if (object instanceof ReportTemplate) {
                    ReportTemplate template = (ReportTemplate) object;
                    if (template.getReportType() == 14) {
                        // A template with no validator is always enabled; otherwise its validator
                        // decides for this client, checked once here.
                        boolean contextType = (template.getContextValidator() == null ||
                                template.getContextValidator().isContextValid(client));
                        // Items are laid out in several columns; after each add
                        // updateMultiColumnConstraints advances the grid position.
                        item = new JMenuItem(template.getDescription(),
                                new ImageIcon(getClass().getResource(labels.getString("FORMS_MENU_ICON"))));
                        item.setEnabled(contextType);
                        ReportTemplateListener reportTemplateListener = new ReportTemplateListener(this, template);
                        item.addActionListener(reportTemplateListener);
                        reportsButton.getPopupMenu().add(item, menuConstraints);
                        // Update the layout constraints
                        GUIUtil.updateMultiColumnConstraints(menuConstraints, reportsButton.getPopupMenu());
                        // A Swing component has one parent, so the tree pop-up needs its own copy;
                        // both copies share the same listener and template.
                        item = new JMenuItem(item.getText(), item.getIcon());
                        item.setEnabled(contextType);
                        item.addActionListener(reportTemplateListener);
                        reportMenuItems.add(item);
                    }
                } else if (object instanceof MergeTemplate) {
                    MergeTemplate template = (MergeTemplate) object;
                    // Shared templates get a different icon from the clinic's own ones.
                    if (template.getTemplateTypeId() == 6L && template.isActive()) {
                        String iconKey = template.isSharedTemplate() ? "BLUEPRINT_SMALL_ICON" : "FORMS_MENU_ICON";
                        item = new JMenuItem(template.getTitle(),
                                new ImageIcon(getClass().getResource(labels.getString(iconKey))));
                        MergeTemplateListener mergeTemplateListener = new MergeTemplateListener(this, template);
                        item.addActionListener(mergeTemplateListener);
                        reportsButton.getPopupMenu().add(item, menuConstraints);
                        // Update the layout constraints
                        GUIUtil.updateMultiColumnConstraints(menuConstraints, reportsButton.getPopupMenu());
                        item = new JMenuItem(item.getText(), item.getIcon());
                        item.addActionListener(mergeTemplateListener);
                        reportMenuItems.add(item);
                    }
                }
            }
            // Only reached when templates were loaded, even if none matched, so an empty drop-down
            // can still be shown.
            buttonRow.add(reportsButton);
        }
    }

    /**
     * Reads the tree's current selection, rebuilds the detail panel for it and sets button states,
     * with everything disabled first so the branches only need to enable.
     */
    final void refreshSelectionState() {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) historyTree.getLastSelectedPathComponent();
        detailPanel.removeAll();
        editButton.setEnabled(false);
        deleteButton.setEnabled(false);
        reportsButton.setEnabled(false);
        if (node != null) {
            // Nodes of any other type leave selectedItem set but show no details and keep all
            // buttons disabled.
            selectedItem = node.getUserObject();
            if (selectedItem instanceof ClientAudiologyStatus) {
                showStatusDetails();
                editButton.setEnabled(true);
                // Status edit and reports are open to everyone, delete needs privilege 35;
                // documents are only deletable, with privilege 39.
                deleteButton.setEnabled(controller.getCurrentUser().hasPrivilege(35L));
                reportsButton.setEnabled(true);
            } else if (selectedItem instanceof PatientDocument) {
                showDocumentDetails();
                deleteButton.setEnabled(controller.getCurrentUser().hasPrivilege(39L));
            } else if (selectedItem instanceof ClientJournalEntry) {
                showJournalEntryDetails();
                // Journal entries are editable only inside the journal panel's edit window and by
                // their author or a holder of privilege 87; delete needs privilege 92 regardless
                // of author or age.
                boolean withinEditPeriod = ClientJournalPanel.isWithinEditWindow(((ClientJournalEntry) selectedItem).getEntryTime());
                boolean authorized = ((ClientJournalEntry) selectedItem).getUserID().equals(OMSClient.getCurrentUser()) ||
                        controller.getCurrentUser().hasPrivilege(87L);
                editButton.setEnabled(withinEditPeriod && authorized);
                deleteButton.setEnabled(controller.getCurrentUser().hasPrivilege(92L));
            }
        } else {
            selectedItem = null;
        }
        // updateUI forces the emptied and refilled detail panel to be laid out and redrawn.
        detailPanel.updateUI();
    }

    /**
     * Builds three tabs for the selected status: pure tone, speech, and impedance with right and
     * left sub-tabs.
     */
    private void showStatusDetails() {
        if (selectedItem != null && selectedItem instanceof ClientAudiologyStatus) {
            ClientAudiologyStatus status = (ClientAudiologyStatus) selectedItem;
            JTabbedPane infoPane = new JTabbedPane();

            // Audiogram
            infoPane.addTab(labels.getString("AUDIOGRAM_PURE_TONE_PANEL_TITLE"), new ClientAudiologyStatusPreviewPanel(status, client.getTripId(), tympAlwaysNonCompensated));
            // Speech panel
            JPanel speechInfoPanel = new JPanel(new MigLayout("flowx, fillx"));
            // Speech results are shown read-only in five stacked panels: SRT, two discrimination
            // panels and the comfortable and uncomfortable level panels.
            ClientAudiologyStatusSRTPanel srtPanel = new ClientAudiologyStatusSRTPanel(false);
            srtPanel.populateFields(status);
            ClientAudiologyStatusSpeechDiscriminationPanel discrPanel = new ClientAudiologyStatusSpeechDiscriminationPanel(false, false);
            discrPanel.setStatus(status);
            ClientAudiologyStatusSpeechDiscriminationPanel nvciDiscrPanel = new ClientAudiologyStatusSpeechDiscriminationPanel(true, false);
            nvciDiscrPanel.setStatus(status);
            ClientAudiologyStatusSpeechComfortableLevelPanel comfortAbleLevelPanel = new ClientAudiologyStatusSpeechComfortableLevelPanel(true, false);
            comfortAbleLevelPanel.populateFields(status);
            ClientAudiologyStatusSpeechComfortableLevelPanel uncomfortAbleLevelPanel = new ClientAudiologyStatusSpeechComfortableLevelPanel(false, false);
            uncomfortAbleLevelPanel.populateFields(status);
            speechInfoPanel.add(srtPanel, "growx");
            speechInfoPanel.add(discrPanel, "newline, growx");
            speechInfoPanel.add(nvciDiscrPanel, "newline, growx");
            speechInfoPanel.add(comfortAbleLevelPanel, "newline, growx");
            speechInfoPanel.add(uncomfortAbleLevelPanel, "newline, growx");
            infoPane.addTab(labels.getString("AUDIOGRAM_SPEECH_PANEL_TITLE"), speechInfoPanel);
            // Impedance panel
            JTabbedPane impedancePane = new JTabbedPane();
            JPanel rightImpedancePanel = new JPanel(new MigLayout("flowx, fillx"));
            JPanel leftImpedancePanel = new JPanel(new MigLayout("flowx, fillx"));
            // Ear argument 1 goes under the right tab and 0 under the left tab.
            rightImpedancePanel.add(new ClientAudiologyStatusImpedancePanel(status,
                    1, true, false, tympAlwaysNonCompensated), "growx");
            JScrollPane rightImpedanceScroller = new JScrollPane();
            rightImpedanceScroller.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            rightImpedanceScroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
            rightImpedanceScroller.setViewportView(rightImpedancePanel);
            impedancePane.addTab(labels.getString("RIGHT_LABEL"), rightImpedanceScroller);
            leftImpedancePanel.add(new ClientAudiologyStatusImpedancePanel(status,
                    0, true, false, tympAlwaysNonCompensated), "growx");
            JScrollPane leftImpedanceScroller = new JScrollPane();
            leftImpedanceScroller.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            leftImpedanceScroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
            leftImpedanceScroller.setViewportView(leftImpedancePanel);
            impedancePane.addTab(labels.getString("LEFT_LABEL"), leftImpedanceScroller);
            infoPane.addTab(labels.getString("AUDIOGRAM_IMPEDANCE_PANEL_TITLE"), impedancePane);
            detailPanel.add(infoPane);
        }
    }

    /**
     * Shows title, category and description for the selected document plus a preview area that
     * starts as a button and is filled by openSelectedDocument(false).
     */
    private void showDocumentDetails() {
        if (selectedItem != null && selectedItem instanceof PatientDocument) {
            PatientDocument document = (PatientDocument) selectedItem;
            JPanel documentDetailsPanel = new JPanel(new MigLayout("insets 0, flowy, fillx, aligny top", "[fill,grow]", "[]0[fill,grow]"));
            documentDetailsPanel.setBorder(BorderFactory.createTitledBorder(""));
            JPanel detailsPanel = new JPanel(new MigLayout("insets panel, fillx", "[]30[]", "[]unrel[]unrel[]"));
            detailsPanel.setBackground(Color.WHITE);
            // Title
            JLabel labelTitle = new JLabel(labels.getString("DOC_TITLE_LABEL"));
            labelTitle.setFont(GuiConstants.boldFont);
            detailsPanel.add(labelTitle);
            JLabel valueTitle = new JLabel(document.getTitle());
            valueTitle.setFont(GuiConstants.plainFont);
            detailsPanel.add(valueTitle, "pushx, wrap");
            // Category
            JLabel labelCategory = new JLabel(labels.getString("DOC_CATEGORY_LABEL"));
            labelCategory.setFont(GuiConstants.boldFont);
            detailsPanel.add(labelCategory);
            // Category description comes from settings by category ID; the ID is unboxed, so a
            // document without a category ID throws here.
            JLabel valueCategory = new JLabel(settings.getDocumentCategory(document.getDocumentCategoryId().longValue()).getDescription());
            valueCategory.setFont(GuiConstants.plainFont);
            detailsPanel.add(valueCategory, "pushx, wrap");
            // Description
            JLabel labelDescription = new JLabel(labels.getString("DESCRIPTION_LABEL"));
            labelDescription.setFont(GuiConstants.boldFont);
            detailsPanel.add(labelDescription);
            JLabel valueDescription = new JLabel(document.getDescription());
            valueDescription.setFont(GuiConstants.plainFont);
            detailsPanel.add(valueDescription, "pushx");
            documentDetailsPanel.add(detailsPanel);
            // Preview
            previewPanel = new JPanel(new MigLayout("fill, insets 0"));
            // Patient forms get no preview button; the listener gets the button as well as this
            // panel.
            JButton previewButton = new JButton(labels.getString("PREVIEW_DOCUMENT_BUTTON"));
            previewButton.setVisible(!isPatientForm(document));
            previewButton.addActionListener(new PreviewDocumentListener(this, previewButton));
            previewPanel.add(previewButton, "al center center");
            documentDetailsPanel.add(previewPanel);
            detailPanel.add(documentDetailsPanel);
        }
    }

    /**
     * Shows date, type and author of the selected journal entry, then its description as HTML.
     */
    private void showJournalEntryDetails() {
        if (selectedItem != null && selectedItem instanceof ClientJournalEntry) {
            ClientJournalEntry journalEntry = (ClientJournalEntry) selectedItem;
            JPanel entryPanel = new JPanel(new MigLayout("insets 0, flowy, fillx, aligny top", "[fill,grow]", "[]rel[fill,grow]"));
            entryPanel.setBorder(BorderFactory.createTitledBorder(""));
            JPanel detailsPanel = new JPanel(new MigLayout("insets panel, fillx", "[]30[]", "[]unrel[]unrel[]"));
            detailsPanel.setBackground(Color.WHITE);
            // Date
            JLabel labelDate = new JLabel(labels.getString("JOURNAL_DATE_COLUMN_LABEL") + ":");
            labelDate.setFont(GuiConstants.boldFont);
            detailsPanel.add(labelDate);
            // Formatted with the pattern from the CLIENT_JOURNAL_DATE_FORMAT label, the same
            // format used in the delete prompt.
            JLabel valueDate = new JLabel(journalDateFormat.format(journalEntry.getEntryTime()));
            valueDate.setFont(GuiConstants.plainFont);
            detailsPanel.add(valueDate, "pushx, wrap");
            // Type
            JLabel labelType = new JLabel(labels.getString("JOURNAL_TYPE_COLUMN_LABEL") + ":");
            labelType.setFont(GuiConstants.boldFont);
            detailsPanel.add(labelType);
            // Type description and user name are looked up in settings by the entry's type and
            // user IDs.
            JLabel valueType = new JLabel(settings.getClientJournalEntryType(journalEntry.getEntryType()).getDescription());
            valueType.setFont(GuiConstants.plainFont);
            detailsPanel.add(valueType, "pushx, wrap");
            // User
            JLabel labelUser = new JLabel(labels.getString("JOURNAL_USER_COLUMN_LABEL") + ":");
            labelUser.setFont(GuiConstants.boldFont);
            detailsPanel.add(labelUser);
            JLabel valueUser = new JLabel(settings.getUser(journalEntry.getUserID()).toString());
            valueUser.setFont(GuiConstants.plainFont);
            detailsPanel.add(valueUser, "pushx");
            // Add it all
            entryPanel.add(detailsPanel);
            // Description
            JEditorPane descriptionField = new JEditorPane();
            // Read-only HTML view; the text is built by JournalTableModel so it looks like the
            // journal table.
            descriptionField.setEditable(false);
            descriptionField.setEditorKit(new HTMLEditorKit());
            descriptionField.setText(JournalTableModel.formatDescription(journalEntry, labels));
            // Caret moved to the start so the scroller shows the top of the text, not the end.
            descriptionField.setCaretPosition(0);
            JScrollPane descriptionFieldScroller = new JScrollPane();
            descriptionFieldScroller.setPreferredSize(new Dimension(400, 150));
            descriptionFieldScroller.setViewportView(descriptionField);
            entryPanel.add(descriptionFieldScroller);
            // All done
            detailPanel.add(entryPanel);
        }
    }

    // Pop-up Menu ----------------------------------------------------------------------------------------------------
    private void createMenuItems() {
        // Creates the shared edit, delete, print and unlink items once; showPopupMenu adds them to
        // a fresh pop-up each time.
        editMenuItem = new JMenuItem(labels.getString("EDIT_MENU_ITEM"), OMSClient.loadIcon("EDIT_MENU_ICON"));
        editMenuItem.addActionListener(new EditSelectedListener(this));
        deleteMenuItem = new JMenuItem(labels.getString("DELETE_MENU_ITEM"), OMSClient.loadIcon("DELETE_MENU_ICON"));
        deleteMenuItem.addActionListener(new DeleteSelectedListener(this));
        printMenuItem = new JMenuItem(labels.getString("PRINT_MENU_ITEM"), OMSClient.loadIcon("PRINT_MENU_ICON"));
        printMenuItem.addActionListener(new PrintMenuListener(this));
        unlinkMenuItem = new JMenuItem(labels.getString("UNLINK_FROM_AUDIOGRAM_MENU_ITEM"), OMSClient.loadIcon("UNLINK_FROM_AUDIOGRAM_MENU_ICON"));
        unlinkMenuItem.addActionListener(new UnlinkEntryListener(this));
    }

    /**
     * Builds and shows the tree pop-up for the selected node; the menu depends on its type and on
     * whether it is linked to a status.
     */
    final void showPopupMenu(MouseEvent evt) {
        GenericPatientDocument document;
        boolean readOnly;
        // A new pop-up every call, so the shared items are taken from the previous menu and
        // nothing stale remains.
        treePopupMenu = new JPopupMenu();
        // Only for platform pop-up triggers with a selection; otherwise the new empty menu is
        // never shown.
        if (selectedItem != null && evt.isPopupTrigger()) {
            if (selectedItem instanceof ClientAudiologyStatus) {
                // Status menu: edit, delete, then new journal entry (and a linked session entry
                // when allowed), then the report copies.
                GridBagConstraints constraints = GUIUtil.initMultiColumnConstraints(treePopupMenu);
                treePopupMenu.add(editMenuItem, constraints);
                GUIUtil.updateMultiColumnConstraints(constraints, treePopupMenu);
                treePopupMenu.add(deleteMenuItem, constraints);
                // Update the layout constraints
                GUIUtil.updateMultiColumnConstraints(constraints, treePopupMenu);
                treePopupMenu.add(GUIUtil.getMultiColumnSeparator(constraints), constraints);
                GUIUtil.updateMultiColumnConstraints(constraints, treePopupMenu);
                // Create a new journal entry
                JMenuItem createJournalEntryMenuItem = new JMenuItem(labels.getString("CREATE_NEW_JOURNAL_ENTRY_MENU_ITEM"), OMSClient.loadIcon("BUTTON_ADD_ICON"));
                createJournalEntryMenuItem.addActionListener(new EntryIdActionListener(this));
                treePopupMenu.add(createJournalEntryMenuItem, constraints);
                GUIUtil.updateMultiColumnConstraints(constraints, treePopupMenu);
                if (settings.isHeidiHealthEnabled() && controller.getCurrentUser().isValidHeidiHealthUser()) {
                    JMenuItem createLinkedEntry = new JMenuItem(labels.getString("HEIDI_HEALTH_CREATE_LINKED_JOURNAL_ENTRY_MENU_ITEM"), OMSClient.loadIcon("MENU_OPTION_HEIDI_HEALTH_ICON"));
                    createLinkedEntry.addActionListener(new CreateLinkedHeidiEntryListener(this));
                    treePopupMenu.add(createLinkedEntry, constraints);
                    GUIUtil.updateMultiColumnConstraints(constraints, treePopupMenu);
                }
                treePopupMenu.add(GUIUtil.getMultiColumnSeparator(constraints), constraints);
                GUIUtil.updateMultiColumnConstraints(constraints, treePopupMenu);
                // Render a report
                if (reportMenuItems != null && !reportMenuItems.isEmpty()) {
                    // Uses the copies from addReportMenus, not the items in the reports drop-down.
                    for (JMenuItem reportItem : reportMenuItems) {
                        treePopupMenu.add(reportItem, constraints);
                        GUIUtil.updateMultiColumnConstraints(constraints, treePopupMenu);
                    }
                }
            } else if (selectedItem instanceof PatientDocument) {
                GridBagConstraints constraints = GUIUtil.initMultiColumnConstraints(treePopupMenu);
                document = (GenericPatientDocument) selectedItem;
                // Only unlocked patient forms can be edited; other documents, and locked forms,
                // open read-only and get the View label.
                readOnly = !(document instanceof PatientForm) || ((PatientForm) document).isLocked();
                JMenuItem openRecordMenuItem = new JMenuItem(readOnly ? labels.getString("VIEW_MENU_ITEM") : labels.getString("EDIT_MENU_ITEM"),
                        readOnly ? OMSClient.loadIcon("FORMS_MENU_ICON") : OMSClient.loadIcon("EDIT_MENU_ICON"));
                openRecordMenuItem.addActionListener(new OpenDocumentListener(this));
                treePopupMenu.add(openRecordMenuItem, constraints);
                treePopupMenu.add(printMenuItem, constraints);
                JMenuItem propertiesMenuItem = new JMenuItem(labels.getString("PROPERTIES_MENU_ITEM"), OMSClient.loadIcon("BUTTON_QUICK_FIND_ICON"));
                propertiesMenuItem.addActionListener(new DocumentPropertiesListener(this));
                treePopupMenu.add(propertiesMenuItem, constraints);
                treePopupMenu.add(GUIUtil.getMultiColumnSeparator(constraints), constraints);
                GUIUtil.updateMultiColumnConstraints(constraints, treePopupMenu);
                List<PatientDocument> documents = new ArrayList<>();
                documents.add(document);
                // Save as menu item
                JMenuItem saveAsMenuItem = new JMenuItem(labels.getString("DOWNLOAD_COPY_MENU_ITEM"), OMSClient.loadIcon("DOWNLOAD_COPY_MENU_ICON"));
                saveAsMenuItem.addActionListener(new SaveDocumentListener(this, document));
                treePopupMenu.add(saveAsMenuItem, constraints);
                treePopupMenu.add(deleteMenuItem, constraints);
                // Open works for PDFs, images and forms; print only for PDFs; download for
                // anything but a form.
                openRecordMenuItem.setEnabled((isPdfDocument(document) || isImageDocument(document) || isPatientForm(document)));
                printMenuItem.setEnabled(isPdfDocument(document));
                saveAsMenuItem.setEnabled(!isPatientForm(document));
                // Unlink is offered only when the document has a non-zero status entry ID, that
                // is, when it is nested under a status.
                if (document.getClientAudiologyStatusEntryId() != null && document.getClientAudiologyStatusEntryId() != 0) {
                    treePopupMenu.add(GUIUtil.getMultiColumnSeparator(constraints), constraints);
                    GUIUtil.updateMultiColumnConstraints(constraints, treePopupMenu);
                    treePopupMenu.add(unlinkMenuItem, constraints);
                }
            } else if (selectedItem instanceof ClientJournalEntry) {
                GridBagConstraints constraints = GUIUtil.initMultiColumnConstraints(treePopupMenu);
                treePopupMenu.add(editMenuItem, constraints);
                treePopupMenu.add(deleteMenuItem, constraints);
                treePopupMenu.add(GUIUtil.getMultiColumnSeparator(constraints), constraints);
                GUIUtil.updateMultiColumnConstraints(constraints, treePopupMenu);
                treePopupMenu.add(printMenuItem, constraints);
                // Journal entries get the same unlink condition: a non-null, non-zero status entry
                // ID.
                if (((ClientJournalEntry) selectedItem).getClientAudiologyStatusEntryId() != null && ((ClientJournalEntry) selectedItem).getClientAudiologyStatusEntryId() != 0) {
                    treePopupMenu.add(GUIUtil.getMultiColumnSeparator(constraints), constraints);
                    GUIUtil.updateMultiColumnConstraints(constraints, treePopupMenu);
                    treePopupMenu.add(unlinkMenuItem, constraints);
                }
            }
            // The shared menu items copy the button states set by refreshSelectionState, so the
            // pop-up and buttons always agree.
            editMenuItem.setEnabled(editButton.isEnabled());
            deleteMenuItem.setEnabled(deleteButton.isEnabled());
            treePopupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
        }
    }

    /**
     * Opens the journal entry dialog for a new entry (null entry) or an existing one, linked to
     * the given status entry ID if non-null; it saves through propertyChange.
     */
    final void openJournalEntryDialog(ClientJournalEntry journalEntry, Long audiologyStatusEntryID) {
        journalEntryDialog = new JournalEntryDialog(GUIUtil.getOMSParentFrame(), true, client,
                journalEntry, OMSClient.getCurrentUser(), OMSClient.getClientLocale(), false, true,
                audiologyStatusEntryID, thisPanel);
        journalEntryDialog.addWindowListenerToBringDialogToFront();
        // Saves, spell checking and text snippet requests come back as property changes to this
        // panel.
        journalEntryDialog.addPropertyChangeListener(thisPanel);
        journalEntryDialog.initTextFeatures();
        journalEntryDialog.setVisible(true);
    }

    /**
     * Statuses open in the controller's status editor and journal entries in the journal dialog;
     * documents and other types are ignored.
     */
    final void editSelected() {
        if (selectedItem != null) {
            if (selectedItem instanceof ClientAudiologyStatus) {
                // Edit the status
                pendingRequest = REQUEST_SAVE_STATUS;
                // REQUEST_SAVE_STATUS is set first so the editor's success reaches the save branch
                // of handleSuccess.
                controller.showClientAudiologyStatus(client, (ClientAudiologyStatus) selectedItem, thisPanel, tympAlwaysNonCompensated);
            } else if (selectedItem instanceof ClientJournalEntry) {
                // Update the journal entry
                openJournalEntryDialog((ClientJournalEntry) selectedItem,
                        ((ClientJournalEntry) selectedItem).getClientAudiologyStatusEntryId());
            }
        }
    }

    /**
     * Deletes the selected item by type; only journal entries ask for confirmation here, and each
     * path sets its request code so success reloads the history.
     */
    final void deleteSelected() {
        if (selectedItem != null) {
            if (selectedItem instanceof ClientAudiologyStatus) {
                // Delete the status
                pendingRequest = REQUEST_DELETE_STATUS;
                // The status is handed to the controller with REQUEST_DELETE_STATUS pending;
                // handleSuccess then clears the selection and reloads.
                controller.showAudiologyStatusCallback((ClientAudiologyStatus) selectedItem, thisPanel);
            } else if (selectedItem instanceof PatientDocument) {
                pendingRequest = REQUEST_DELETE_DOCUMENT;
                // Deletion is by repository ID, as a one-element list, in the patient documents
                // folder.
                controller.deletePatientDocuments(Arrays.asList(((PatientDocument) selectedItem).getRepositoryID()),
                        ClinicDocumentFolder.PatientDocuments, false, thisPanel);
            } else if (selectedItem instanceof ClientJournalEntry) {
                ClientJournalEntry journalEntry = (ClientJournalEntry) selectedItem;
                String deleteMessage = labels.getString("DELETE_JOURNAL_ENTRY_WARNING_PROMPT") +
                        journalDateFormat.format(journalEntry.getEntryTime()) + "?";
                // Prompt is the warning label followed by the formatted entry time and a question
                // mark; No or closing the dialog does nothing.
                if (GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), deleteMessage,
                        labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"),
                        JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
                    pendingRequest = REQUEST_DELETE_JOURNAL_ENTRY;
                    controller.deleteJournalEntry(journalEntry.getClientJournalEntryID(), OMSClient.getCurrentUser().getUserId(), this);
                }
            }
        }
    }

    /**
     * Documents print directly; a journal entry is wrapped in a one-entry set and shown through
     * the controller's journal set view.
     */
    final void printSelected() {
        if (selectedItem != null) {
            if (selectedItem instanceof PatientDocument) {
                pendingRequest = REQUEST_NONE;
                controller.printPatientDocument((GenericPatientDocument) selectedItem);
            } else if (selectedItem instanceof ClientJournalEntry) {
                // REQUEST_NONE is set because neither action returns a result this panel acts on.
                List<Object> entries = new LinkedList<>();
                entries.add(selectedItem);
                pendingRequest = REQUEST_NONE;
                controller.showJournalEntrySet(new ClientJournalEntrySet(entries));
            }
        }
    }

    /**
     * Sets the status entry ID on a document or journal entry and saves it; the reload after
     * success nests the item under that status.
     */
    public void linkToAudiologyEntry(Object historyObject, long audiologyEntryID) {
        if (historyObject != null) {
            if (historyObject instanceof PatientDocument) {
                GenericPatientDocument document = (GenericPatientDocument) historyObject;
                // For documents the link lives in a metadata field, added or overwritten.
                document.addOrUpdateMetadataField("audiologyEntryId", audiologyEntryID, GenericPatientDocument.METADATA_AUDIOLOGOY_ENTRY_ID_FIELD_CLASS);
                // Save the document
                pendingRequest = REQUEST_LINK_AUDIOLOGY_ENTRY;
                controller.savePatientDocument(document, thisPanel);
            } else if (historyObject instanceof ClientJournalEntry) {
                ClientJournalEntry journalEntry = (ClientJournalEntry) historyObject;
                // For journal entries the link is a plain property; other object types are
                // ignored.
                journalEntry.setClientAudiologyStatusEntryId(audiologyEntryID);
                // Save the ID
                pendingRequest = REQUEST_LINK_AUDIOLOGY_ENTRY;
                controller.saveJournalEntry(journalEntry, thisPanel);
            }
        }
    }

    /**
     * Opens the selected document in the matching external viewer, or, when externalViewer is
     * false, renders it in the preview panel below the details.
     */
    final void openSelectedDocument(boolean externalViewer) {
        if (selectedItem != null && selectedItem instanceof PatientDocument) {
            GenericPatientDocument document = (GenericPatientDocument) selectedItem;
            if (externalViewer) {
                // Type tests run in order PDF, image, form; a document matching none is not
                // opened.
                if (isPdfDocument(document)) {
                    pendingRequest = REQUEST_NONE;
                    controller.openPdfDocument(document, client);
                } else if (isImageDocument(document)) {
                    pendingRequest = REQUEST_NONE;
                    controller.openImageDocument(document);
                } else if (isPatientForm(document)) {
                    // Finds the report template whose file name equals the form reference; if
                    // several match the last one wins, and with none the controller gets null.
                    ReportTemplate reportTemplate = null;
                    String key;
                    for (ReportTemplate template : OMSClient.getReportTemplates()) {
                        key = template.getFilename();
                        if (key.equals(((PatientForm) document).getFormReference())) {
                            reportTemplate = template;
                        }
                    }
                    pendingRequest = REQUEST_NONE;
                    controller.openPatientForm(reportTemplate, client, (PatientForm) document);
                }
            } else {
                try {
                    // The third argument is true for everything except images.
                    controller.showGenericDocumentClient(document, client, !isImageDocument(document));
                    if (document.getContent() != null) {
                        // Add the document viewer to the preview panel
                        if (isImageDocument(document)) {
                            // Figure out the extension
                            String extension = document.getDocumentType().replace("image/", "");
                            // Extension is the MIME type with "image/" removed, for example
                            // "image/png" gives "png"; the file goes when the JVM exits.
                            File file = File.createTempFile(document.getRepositoryID(), extension);
                            file.deleteOnExit();
                            FileUtils.writeByteArrayToFile(file, document.getContent());
                            ScanViewerPanel scanViewerPanel = new ScanViewerPanel(file);
                            previewPanel.removeAll();
                            previewPanel.add(scanViewerPanel, "grow");
                        } else {
                            // Form fields are flattened and the PDF rendered again to bytes before
                            // the viewer gets them.
                            ByteArrayInputStream inputStream = new ByteArrayInputStream(document.getContent());
                            PDF pdf = new PDF(new PDFReader(inputStream));
                            pdf.getForm().flatten();
                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            pdf.render(bos);
                            PDFViewer pdfViewer = (PDFViewer) controller.createPdfViewer(bos.toByteArray(), false, true, null);
                            previewPanel.removeAll();
                            previewPanel.add(pdfViewer, "grow");
                        }
                    } else {
                        OMSClient.logError("Unable to retrieve document content");
                    }
                } catch (Exception e) {
                    OMSClient.logErrorWithCause("Unable to retrieve document content", e);
                }
            }
        }
    }

    /**
     * Lets the user pick one of the client's active physicians; returns null when the client has
     * none or the dialog is cancelled.
     */
    final Physician selectPhysician() {
        Physician physician = null;
        List<Physician> activePhysicians = new ArrayList<>();
        List clientPhysicianIds = OMSClient.getActivePhysicianIds(client.getClientPhysicianInformation());
        if (clientPhysicianIds != null && !clientPhysicianIds.isEmpty()) {
            for (Object id : clientPhysicianIds) {
                // Each active ID is looked up in settings, so the dialog lists Physician objects.
                activePhysicians.add(settings.getPhysician((Long) id));
            }
        }
        if (!activePhysicians.isEmpty()) {
            PhysicianSelectionDialog dialog = new PhysicianSelectionDialog(GUIUtil.getOMSParentFrame(),
                    true, labels.getString("SELECT_PHYSICIAN_DILAOG_TITLE"), controller, true, false, activePhysicians, thisPanel);
            dialog.addWindowListenerToBringDialogToFront();
            dialog.setVisible(true);
            // Result and cancel flag are read from PhysicianSelectionDialog's static accessors
            // once setVisible returns.
            if (!PhysicianSelectionDialog.isActionCancelled()) {
                physician = (Physician) PhysicianSelectionDialog.getSelectedItem();
            }
        }
        return physician;
    }

    /**
     * Opens the session dialog for the client, tied to the selected status's entry ID when
     * editAudiologyStatus is true.
     */
    final void openAudiologyStatusDialog(ActionEvent evt, boolean editAudiologyStatus) {
        Long associatedEntryId = null;
        if (editAudiologyStatus) {
            // When editAudiologyStatus is true, selectedItem must be a ClientAudiologyStatus or
            // the cast throws.
            associatedEntryId = ((ClientAudiologyStatus) selectedItem).getEntryId();
        }
        // Results come back through propertyChange, which this panel registers for below.
        audiologyStatusDialog = new HeidiHealthSessionDialog(GUIUtil.getOMSParentFrame(), true, OMSClient.getCurrentUser(), client, null, null, associatedEntryId, true);
        audiologyStatusDialog.addWindowListenerToBringDialogToFront();
        audiologyStatusDialog.addPropertyChangeListener(this);
        audiologyStatusDialog.setVisible(true);
    }

    /**
     * Opens the client type dialog with the current groupings and the selectable ones; does
     * nothing without privilege 31.
     */
    final void editClientTypeGroups() {
        // The privilege is checked again here because handleSuccess calls this directly, not only
        // the ellipsis button.
        if (controller.getCurrentUser().hasPrivilege(31L)) {
            pendingRequest = REQUEST_CLIENT_TYPES;
            ClientTypeGroupingDialog dialog = new ClientTypeGroupingDialog(GUIUtil.getOMSParentFrame(), true,
                    labels.getString("SELECT_CLIENT_TYPES_DIALOG_TITLE"), clientTypeGroupings,
                    filterClientTypeGroupings(settings.getClientTypeGroupings(), client), controller, client, thisPanel, true);
            dialog.setVisible(true);
        }
    }

    /**
     * Rebuilds clientTypeGroupings from the client's type groups and shows their descriptions
     * sorted and comma-separated, for example "Adult, Tinnitus"; no groups gives an empty field.
     */
    private void refreshClientTypeText() {
        clientTypeGroupings = new ArrayList<>();
        clientTypesField.setText(null);
        String newText = "";
        if (client.getClientTypeGroups() != null) {
            for (ClientTypeGroupingClient clientTypeGroping : client.getClientTypeGroups()) {
                clientTypeGroupings.add(settings.getClientTypeGrouping(clientTypeGroping.getTypeGroupingId()));
            }
            // Sorted with ClientTypeGrouping's natural order so the text and dialog list are
            // stable.
            Collections.sort(clientTypeGroupings);
            for (Iterator<ClientTypeGrouping> iterator = clientTypeGroupings.iterator(); iterator.hasNext(); ) {
                ClientTypeGrouping grouping = iterator.next();
                newText += grouping.getDescription();
                newText += iterator.hasNext() ? ", " : "";
            }
        }
        clientTypesField.setText(newText);
    }

    /**
     * Keeps every active grouping plus any inactive grouping already assigned, so a retired type
     * on the client still shows in the dialog.
     */
    private List<ClientTypeGrouping> filterClientTypeGroupings(List<ClientTypeGrouping> allGroupingValues, Client client) {
        List<ClientTypeGrouping> filteredGroupings = new ArrayList<>();
        for (ClientTypeGrouping clientTypeGrouping : allGroupingValues) {
            // Relies on clientTypeGroupings already filled by refreshClientTypeText.
            if (clientTypeGrouping.isActive() || clientTypeGroupings.contains(clientTypeGrouping)) {
                filteredGroupings.add(clientTypeGrouping);
            }
        }
        return filteredGroupings;
    }

    /**
     * Any later request code overwrites REQUEST_HISTORY_LOAD before the result arrives, and the
     * result is then read by that other branch.
     */
    final void requestHistory() {
        pendingRequest = REQUEST_HISTORY_LOAD;
        controller.retrieveAudiologyHistory(client, thisPanel);
    }

    /**
     * Maps the stored document type through DocumentTypes and checks the PDF-viewable set; null
     * documents are false.
     */
    private boolean isPdfDocument(PatientDocument document) {
        return document != null ? DocumentTypes.viewAsPDFTypes.contains(DocumentTypes.getDocumentType(document.getDocumentType())) : false;
    }

    private boolean isImageDocument(PatientDocument document) {
        return document != null ? DocumentTypes.viewAsImageTypes.contains(DocumentTypes.getDocumentType(document.getDocumentType())) : false;
    }

    /**
     * Patient forms are recognised by class, not by document type.
     */
    private boolean isPatientForm(PatientDocument document) {
        return document != null && document instanceof PatientForm;
    }

    /**
     * Stores one preference in the user's configuration and flags it as changed if it now differs
     * from the snapshot taken at construction.
     */
    final void saveConfigValue(String key, String value) {
        Map<String, String> configurationValues = new HashMap<>();
        configurationValues.put(key, value);
        // With no configuration yet, the one-entry map becomes the user's configuration.
        if (controller.getCurrentUser().getConfiguration() == null) {
            controller.getCurrentUser().setConfiguration(configurationValues);
        } else {
            controller.getCurrentUser().getConfiguration().putAll(configurationValues);
        }
        // The flag is set but never cleared here, so returning to the original value later still
        // leaves it true.
        if (!controller.getCurrentUser().getConfiguration().equals(originalConfiguration)) {
            controller.getCurrentUser().setConfigurationChanged(true);
        }
    }

    /**
     * Dispatches controller results on pendingRequest. Client type saves, status saves and
     * deletes, document and journal deletes and links each end in a history reload, directly or
     * through the client type dialog; history results rebuild the tree; snippet results go to the
     * open journal dialog; a String with no pending request sets the tympanogram flag.
     */
    @Override
    public void handleSuccess(Object object) {
        if (pendingRequest == REQUEST_CLIENT_TYPES) {
            // The result is the client's new set of type groups.
            client.setClientTypeGroups((Set) object);
            refreshClientTypeText();
            // Refresh the history
            requestHistory();
        } else if (pendingRequest == REQUEST_CREATE_JOURNAL_ENTRY) {
            ClientJournalEntry journalEntry = (ClientJournalEntry) object;
            // The site setting defaults to "YES"; matching ignores case.
            boolean showClientGroupSelectionDlg = OMSClient.getGeneralSetting("SHOW_CLIENT_GROUP_SELECTION_WHEN_CREATING_OR_UPDATING_AN_AUDIOLOGICAL_ASSESSMENT_JOURNAL_ENTRY", "YES").equalsIgnoreCase("YES");
            if (showClientGroupSelectionDlg && journalEntry.getEntryType() == 10) {
                // selectedValues is a separate copy of the client's groupings, so the dialog works
                // on its own list.
                List<ClientGroupingClient> selectedValues = new ArrayList<>(), copy;
                if (client.getClientGroupingClients() != null) {
                    copy = new ArrayList<>();
                    copy.addAll(client.getClientGroupingClients());
                    for (ClientGroupingClient clientGroupingClient : copy) {
                        selectedValues.add(clientGroupingClient);
                    }
                }
                // With REQUEST_NONE pending, a success the group dialog reports to this panel
                // falls into the last branch, which acts only on String results.
                pendingRequest = REQUEST_NONE;
                ClientGroupSelectionDialog dialog = new ClientGroupSelectionDialog(GUIUtil.getOMSParentFrame(), true, labels.getString("SELECT_CLIENT_GROUPS_DIALOG_TITLE"),
                        selectedValues, settings.getClientGroups(), controller, client, thisPanel, true);
                dialog.addWindowListenerToBringDialogToFront();
                dialog.setVisible(true);
            }
            // Reloads whether or not the group dialog was shown.
            requestHistory();
        } else if (pendingRequest == REQUEST_DIALOG_RESULT || pendingRequest == REQUEST_TEXT_SNIPPET_CATEGORIES) {
            // Results are only forwarded while a journal dialog exists; otherwise they are
            // dropped.
            if (journalEntryDialog != null) {
                journalEntryDialog.handleSuccess(object);
            }
        } else if (pendingRequest == REQUEST_TEXT_SNIPPET_SAVE) {
            if (journalEntryDialog != null) {
                journalEntryDialog.handleSuccess(object);
            }
        } else if (pendingRequest == REQUEST_HISTORY_LOAD) {
            // The only branch that resets pendingRequest to REQUEST_NONE after acting.
            audiologyHistory = (List) object;
            rebuildHistoryTree();
            pendingRequest = REQUEST_NONE;
        } else if (pendingRequest == REQUEST_SAVE_STATUS || pendingRequest == REQUEST_DELETE_STATUS) {
            // After a save, not a delete, when patient types are required and the user holds
            // privilege 31, the type dialog opens; its result then reloads the history through the
            // client type branch.
            boolean openClientTypes = OMSClient.isPatientTypeRequired() && pendingRequest != REQUEST_DELETE_STATUS
                    && controller.getCurrentUser().hasPrivilege(31L);
            // Here editClientTypeGroups sets REQUEST_CLIENT_TYPES, which the deleted-selection
            // check below then no longer matches.
            if (openClientTypes) {
                editClientTypeGroups();
            }
            // Clear the deleted selection
            if (pendingRequest == REQUEST_DELETE_STATUS) {
                // Forgets a deleted status so the rebuild does not try to reselect it.
                selectedItem = null;
            }
            // Force the history to refresh
            if (!openClientTypes) {
                // Skipped when the type dialog opened, to avoid a reload the type branch will
                // trigger anyway.
                requestHistory();
            }
        } else if (pendingRequest == REQUEST_DELETE_DOCUMENT || pendingRequest == REQUEST_DELETE_JOURNAL_ENTRY || pendingRequest == REQUEST_LINK_AUDIOLOGY_ENTRY) {
            // Force the history to refresh
            requestHistory();
        } else if (pendingRequest == REQUEST_NONE && object instanceof String) {
            // Configuration value for displaying tympanograms as non-compensated
            tympAlwaysNonCompensated = Boolean.parseBoolean(object.toString());
        }
    }

    /**
     * Repopulates the tree from audiologyHistory sorted by entry date, applies the hide toggles,
     * nests linked items under their statuses, expands every row and reselects the previous item.
     */
    final void rebuildHistoryTree() {
        // Starts from an empty root; a null or empty history leaves the tree empty.
        rootNode.removeAllChildren();
        ClientAudiologyStatus status;
        List<ClientAudiologyStatus> statusList = new LinkedList<>();
        DefaultMutableTreeNode selectedNode = null;
        if (audiologyHistory != null) {
            // Sorts the field in place, so later rebuilds start from the sorted order.
            Collections.sort(audiologyHistory, new EntryDateComparator());
            if (!audiologyHistory.isEmpty()) {
                List<DefaultMutableTreeNode> documentsAndJournalEntriesWithoutEntryIDs = new LinkedList<>();
                for (Object object : audiologyHistory) {
                    // Statuses are always shown at top level and are never hidden by the toggles.
                    boolean showObject = true;
                    boolean topLevel = false;
                    if (object instanceof ClientAudiologyStatus) {
                        status = (ClientAudiologyStatus) object;
                        statusList.add(status);
                        topLevel = true;
                    } else if (object instanceof PatientDocument) {
                        // Skip the document if it is hidden
                        showObject = !hideDocumentsToggle.isSelected();
                        // Documents are top level when the link ID is null or not positive;
                        // journal entries below use null or zero.
                        topLevel = (((PatientDocument) object).getClientAudiologyStatusEntryId() == null ||
                                ((PatientDocument) object).getClientAudiologyStatusEntryId() <= 0);
                    } else if (object instanceof ClientJournalEntry) {
                        // Skip the journal entry if it is hidden
                        showObject = !hideJournalToggle.isSelected();
                        // A journal entry with a negative link is treated as linked but finds no
                        // status node and is left out of the tree.
                        topLevel = (((ClientJournalEntry) object).getClientAudiologyStatusEntryId() == null ||
                                ((ClientJournalEntry) object).getClientAudiologyStatusEntryId() == 0);
                    }
                    if (showObject) {
                        DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(object);
                        if (topLevel) {
                            rootNode.add(newNode);
                        } else {
                            documentsAndJournalEntriesWithoutEntryIDs.add(newNode);
                        }
                        // Look for the selected node
                        if (selectedItem != null && selectedNode == null) {
                            // Only the first match counts; documents match on repository ID,
                            // journal entries on their journal entry ID, anything else on equals.
                            if (selectedItem instanceof PatientDocument && object instanceof PatientDocument) {
                                selectedNode = ((PatientDocument) object).getRepositoryID().
                                        equals(((PatientDocument) selectedItem).getRepositoryID()) ? newNode : null;
                            } else if (selectedItem instanceof ClientJournalEntry && object instanceof ClientJournalEntry) {
                                selectedNode = ((ClientJournalEntry) object).getClientJournalEntryID() ==
                                        ((ClientJournalEntry) selectedItem).getClientJournalEntryID() ? newNode : null;
                            } else {
                                // A hidden item is never matched, so hiding the selected type
                                // falls back to row 0 below.
                                selectedNode = object.equals(selectedItem) ? newNode : null;
                            }
                        }
                    }
                }
                // Attach the linked entries to their audiology status nodes
                if (!documentsAndJournalEntriesWithoutEntryIDs.isEmpty()) {
                    // Attached after the main loop so every status node exists first; an item
                    // whose status is missing from the history is left out of the tree.
                    for (DefaultMutableTreeNode node : documentsAndJournalEntriesWithoutEntryIDs) {
                        Object object = node.getUserObject();
                        Long entryID = null;
                        if (object instanceof PatientDocument) {
                            entryID = ((PatientDocument) object).getClientAudiologyStatusEntryId();
                        } else if (object instanceof ClientJournalEntry) {
                            entryID = ((ClientJournalEntry) object).getClientAudiologyStatusEntryId();
                        }
                        if (entryID != null) {
                            // Linked items are searched from the root, and all status nodes sit at
                            // the top level.
                            DefaultMutableTreeNode parentNode = findStatusNode(entryID);
                            if (parentNode != null) {
                                // Children keep the sorted history order under their parent.
                                parentNode.add(node);
                            }
                        }
                    }
                }
            }
        }
        // Tells the tree the structure changed before rows are expanded and selected.
        historyTreeModel.reload();
        // Make sure all the rows are expanded
        for (int row = 0; row < historyTree.getRowCount(); row++) {
            // getRowCount is read again each time, so rows shown by expanding a parent are also
            // expanded.
            historyTree.expandRow(row);
        }
        // Without a match the first visible row is selected; on an empty tree no row is selected.
        if (selectedNode != null) {
            historyTree.setSelectionPath(new TreePath(selectedNode.getPath()));
        } else {
            historyTree.setSelectionRow(0);
        }
        // The client keeps the statuses in the sorted order, whether or not they are shown.
        client.setAudiologyHistory(statusList);
    }

    /**
     * Depth-first search of the tree for the status node with the given entry ID; returns null if
     * none exists.
     */
    private DefaultMutableTreeNode findStatusNode(long audiologyStatusEntryId) {
        DefaultMutableTreeNode node = null, discoveredNode = null;
        Object object;
        // Stops at the first match, so with duplicate entry IDs linked items all go to the node
        // visited first.
        for (Enumeration enumeration = rootNode.depthFirstEnumeration(); enumeration.hasMoreElements(); ) {
            node = (DefaultMutableTreeNode) enumeration.nextElement();
            object = node.getUserObject();
            // Entry IDs are compared as primitive longs.
            if (object instanceof ClientAudiologyStatus && ((ClientAudiologyStatus) object).getEntryId() == audiologyStatusEntryId) {
                discoveredNode = node;
                break;
            }
        }
        return discoveredNode;
    }

    /**
     * Handles requests fired by the journal and session dialogs, identified only by property name;
     * unknown names are ignored.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Creates and updates share one save and one request code, so updates also go through the
        // client group prompt in handleSuccess.
        if (evt.getPropertyName().equals("createJournalEntry") || evt.getPropertyName().equals("updateJournalEntry")) {
            pendingRequest = REQUEST_CREATE_JOURNAL_ENTRY;
            // The new value must be a ClientJournalEntry for these two names.
            controller.saveJournalEntry((ClientJournalEntry) evt.getNewValue(), thisPanel);
        } else if (evt.getPropertyName().equals("addSpellCheckerToComponent")) {
            controller.addSpellChecker((JTextPane) evt.getNewValue());
        } else if (evt.getPropertyName().equals("retrieveTextSnippetCategories")) {
            // The category list comes back through handleSuccess, which passes it to the journal
            // dialog.
            pendingRequest = REQUEST_TEXT_SNIPPET_CATEGORIES;
            controller.retrieveTextSnippetCategories(true, this);
        } else if (evt.getPropertyName().equals("createOrUpdateTextSnippet")) {
            pendingRequest = REQUEST_TEXT_SNIPPET_SAVE;
            // The snippet is shown through the controller; its result is passed to the journal
            // dialog.
            controller.showTextSnippet((TextSnippet) evt.getNewValue(), thisPanel);
        } else if (evt.getPropertyName().equals("startHeidiHealth")) {
            // Starting a session sets no request code, so whatever code is pending stays in place.
            controller.startHeidiHealthSession((HeidiHealthClientJournalEntry) evt.getNewValue());
        }
    }
}
