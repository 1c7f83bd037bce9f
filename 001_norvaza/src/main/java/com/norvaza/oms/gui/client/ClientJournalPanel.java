/*
 * Shows one client's journal as a sortable, filterable table of journal entries, calendar events,
 * forms requests and online payment requests, with an HTML detail pane, a filter side panel and a
 * toolbar. Every server call goes through the controller with this panel as the callback. Before
 * each call the code sets pendingRequestType, and handleSuccess uses that value plus the result's
 * type to decide what comes next, often a reload. Showing the panel loads the entries, and
 * refreshRows removes duplicates, fills the table model and rebuilds the row filters. Dialogs
 * report back through propertyChange, which starts saves and links.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.ClientJournalEntry;
import com.norvaza.oms.common.client.ClientJournalEntryID;
import com.norvaza.oms.common.client.ClientJournalEntrySet;
import com.norvaza.oms.common.client.HeidiHealthClientJournalEntry;
import com.norvaza.oms.common.document.medicalreporting.TextSnippet;
import com.norvaza.oms.common.form.FormsRequest;
import com.norvaza.oms.common.marketing.ClientGroupingClient;
import com.norvaza.oms.common.payment.OnlinePaymentRequest;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ItemDateComparator;
import com.norvaza.oms.gui.common.OrderGridTable;
import com.norvaza.oms.gui.common.PrivilegeButton;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.SearchableHelper;
import com.norvaza.oms.gui.common.banner.RoundedColorPanel;
import com.norvaza.oms.gui.common.comparator.DescriptionComparator;
import com.norvaza.oms.gui.common.journal.HeidiHealthSessionDialog;
import com.norvaza.oms.gui.common.journal.JournalEntriesDialog;
import com.norvaza.oms.gui.common.journal.JournalEntryDialog;
import com.norvaza.oms.gui.common.telehealth.SendVideoConferenceDialog;
import com.norvaza.scheduling.client.activity.ActivityFactory;
import com.norvaza.scheduling.client.activity.SchedulingActivity;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;
import com.norvaza.scheduling.common.EventInformation;
import com.norvaza.scheduling.common.VideoConferenceSession;
import com.norvaza.scheduling.common.exception.CalendarServerException;
import com.norvaza.scheduling.common.notification.EventNotification;
import com.jidesoft.swing.TableSearchable;
import com.miginfocom.calendar.activity.ActivityDepository;

import java.awt.ComponentOrientation;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.Timer;
import javax.swing.table.TableRowSorter;

import net.miginfocom.swing.MigLayout;

import org.joda.time.DateTime;

/**
 * Acts both as the server-result callback and as the property-change listener for the navigator,
 * the filter side panel and the dialogs it opens, so all these sources feed into handleSuccess and
 * propertyChange, which share one set of fields.
 */
@SuppressWarnings({"unused", "rawtypes"})
public class ClientJournalPanel extends ResultPanel implements ResultCallback,
        PropertyChangeListener {

    // Request codes stored in pendingRequestType just before a controller call. handleSuccess
    // reads the code to tell which request a result answers. REQUEST_NONE is the value before any
    // request has been made.
    private static final int REQUEST_NONE = 0;

    // Set before every journal reload; the List that comes back replaces journalItems and rebuilds
    // the rows and the side-panel filter choices.
    private static final int REQUEST_LOAD_ENTRIES = 1;

    // Set by openEventEntryDialog; the List of event-dialog data that comes back is handed to the
    // scheduling event dialog together with selectedActivity.
    private static final int REQUEST_CREATE_EVENT = 2;

    // handleSuccess treats this code like REQUEST_CREATE_EVENT_ENTRY: the List result becomes
    // selectedEntries and the linking dialog opens, in mode 0 for this code.
    private static final int REQUEST_SHOW_ENTRY_DIALOG = 3;

    // After a link request returns a List, handleSuccess switches the code to a load and reloads
    // through retrieveJournalEntriesForClient.
    private static final int REQUEST_CREATE_LINKED_ENTRY = 4;

    // Results for the two text-snippet codes are not used by this panel; handleSuccess forwards
    // them to the open entryDialog, if there is one.
    private static final int REQUEST_TEXT_SNIPPET_CATEGORIES = 5;

    private static final int REQUEST_SAVE_TEXT_SNIPPET = 6;

    // Set when a dialog asks for an entry to be created or updated; a result under this code that
    // is not a List, Set or entry id triggers a reload.
    private static final int REQUEST_REFRESH_AFTER_SAVE = 7;

    // Set once the user confirms a delete; the success result triggers a reload.
    private static final int REQUEST_DELETE_ENTRY = 8;

    // Makes showCreateEntryDialog open the linking dialog in mode 1 instead of mode 0.
    private static final int REQUEST_CREATE_EVENT_ENTRY = 9;

    // Keys into filtersByKey for the entry-type filter and the user filter; refreshRows removes
    // and re-adds both entries on every call.
    private static final int FILTER_PRIMARY = 0;

    private static final int FILTER_SECONDARY = 1;

    // Fallback divider positions in pixels, used when no saved ratio exists or when computing a
    // position from the ratio throws.
    private static final int DEFAULT_HORIZONTAL_DIVIDER_LOCATION = 1400;

    private static final int DEFAULT_VERTICAL_DIVIDER_LOCATION = 600;

    // How long the copied text stays on copyLabel before the one-shot timer in copySummary puts
    // the normal label back.
    public static final int COPY_CONFIRMATION_DELAY_MS = 3000;

    // HTML fragments that updateSummary joins: a styled heading for each linked entry's generated
    // text and a line break before each piece of content.
    private static final String HEADING_OPEN_TAG = "<B><font face=Dialog color=#6A5ACD>";

    private static final String HEADING_CLOSE_TAG = "</B></font>";

    private static final String BODY_OPEN_TAG = "<font face=Dialog color=#000000>";

    private static final String LINE_BREAK_TAG = "<BR>";

    // Closes the font, body and html elements. updateSummary puts the whole body in place of
    // HTML_CLOSE_TAG, so the template's own closing tag is replaced, not doubled.
    private static final String BODY_CLOSE_TAG =
            "</font></body></html>";

    // String.replace matches this case-sensitively, so htmlTemplate must contain exactly this
    // uppercase tag or the summary body is never inserted.
    private static final String HTML_CLOSE_TAG =
            "</HTML>";

    // The selected event converted for the scheduling dialog; openEventEntryDialog sets it, and
    // handleSuccess passes it on once the dialog data arrives.
    protected SchedulingActivity selectedActivity;

    // Whether the current user holds privilege 12; passed to every journal retrieval call.
    protected boolean canEditJournal;

    protected boolean formsRequestEnabled;

    protected boolean onlinePaymentEnabled;

    // Gates double-click editing in handleTablePress and the Edit item of the context menu; it
    // starts false.
    protected boolean editAllowed = false;

    protected Client client;

    // Branch and id pair built once from client in the constructor and reused for every request
    // about this client.
    protected ClientID clientId;

    // The most recently opened entry dialog; snippet results are forwarded to it while it is
    // non-null.
    protected JournalEntryDialog entryDialog = null;

    protected HeidiHealthSessionDialog entryEditorDialog;

    protected JournalTableModel journalTableModel;

    protected ClientNavigatorPanel navigatorPanel;

    // Raw items from the last load, which may hold the same journal entry more than once.
    // refreshRows builds the model rows from it, and updateSummary searches it for linked entries.
    protected Collection journalItems;

    // The event behind the current row, read by the context menu, the video-conference actions,
    // the session editor and updateSummary. While it is non-null, handleSuccess restores the lead
    // selection instead of clearing it.
    protected EventInformation selectedEvent;

    protected FormsRequest formsRequest;

    protected OnlinePaymentRequest onlinePaymentRequest;

    // The active RowFilters keyed by FILTER_PRIMARY and FILTER_SECONDARY; applyRowFilter joins all
    // of them with AND.
    protected HashMap filtersByKey = new HashMap();

    // Tells handleSuccess which request the next result answers. Each request overwrites it, so
    // only the latest request is tracked.
    protected int pendingRequestType = REQUEST_NONE;

    // Lead row restored after a result arrives while an event is selected; -1 means no row.
    protected int savedLeadRow = -1;

    protected JSplitPane mainSplitPane;

    protected JSplitPane listDetailSplitPane;

    // Entries returned for the linking dialog; showCreateEntryDialog passes them as the linked
    // list and asks the model for the linkable entries outside it.
    protected List<ClientJournalEntry> selectedEntries = new ArrayList<ClientJournalEntry>();

    protected MainWindowActions controller;

    // The primary set feeds the entry-type filter and the secondary set feeds the user filter;
    // when a set is null, refreshRows adds no filter for it.
    protected Set<Integer> primaryFilterSet;

    protected Set<Integer> secondaryFilterSet;

    // Entry types to apply once as the primary filter. The constructor fills it from the
    // application-wide type filter, applies it and empties it again.
    protected Set<Integer> hiddenEntryTypes;

    // HTML skeleton that updateSummary fills in; it must be set before updateSummary runs.
    protected String htmlTemplate;

    protected TableRowSorter<JournalTableModel> rowSorter;

    // False until onComponentShown first places the split dividers. Resize events are ignored
    // until then, so early layout passes cannot overwrite the saved ratios.
    boolean dividersInitialized = false;

    // True while copyLabel shows the copied text; the timer that resets the label clears it.
    boolean copyConfirmationShown = false;

    // Divider position as a fraction of the maximum divider location, read from the user
    // configuration; it stays null when the key is missing or cannot be parsed.
    private Double verticalSplitRatio;

    private Double horizontalSplitRatio;

    private JButton heidiHealthButton;

    private JPanel buttonPanel;

    RoundedColorPanel summaryContainer;

    JTextPane summaryTextPane;

    private JLabel summarizeLabel;

    JLabel copyLabel;

    JMenuItem selectedEntriesItem;

    private JMenuItem lastSevenDaysItem;

    private JMenuItem lastThirtyDaysItem;

    private JMenuItem allEntriesItem;

    ClientJournalFilterPanel sidePanel;

    JButton editButton;

    private JButton refreshButton;

    JButton printButton;

    JButton deleteButton;

    JEditorPane detailEditorPane;

    private JPanel toolbarPanel;

    private JPanel journalListPanel;

    private JPanel entryDetailPanel;

    private JPopupMenu contextMenu;

    private JScrollPane journalTableScroll;

    private JScrollPane detailScroll;

    JTable journalTable;

    private PrivilegeButton newEntryButton;

    // The entry most recently sent for saving. When the save returns its ClientJournalEntryID,
    // handleSuccess checks this entry's type to decide whether to open the client-group dialog.
    private ClientJournalEntry pendingSavedEntry;

    /**
     * Creates new form ClientJournalPanel
     *
     * @param guiController  controller that will be used to handle communication with the server
     * @param clientToView   client whose journal entries will be viewed
     * @param navigatorPanel navigator panel to be used by this panel
     */
    public ClientJournalPanel(final MainWindowActions guiController,
                              final Client clientToView,
                              final ClientNavigatorPanel navigatorPanel) {
        super();
        this.controller = guiController;
        this.client = clientToView;
        clientId = new ClientID(client.getBranchId(), client.getId());
        this.navigatorPanel = navigatorPanel;

        // Privilege 12 sets canEditJournal for all later retrievals. The two settings flags
        // likewise decide whether forms requests and online payment requests are loaded with the
        // entries.
        canEditJournal = controller.getCurrentUser().hasPrivilege(12L);
        formsRequestEnabled = settings.isFormsRequestEnabled();
        onlinePaymentEnabled = settings.isOnlinePaymentEnabled();

        // Build the components
        initLayout();

        // Get the locale of the application
        final Locale locale = OMSClient.getClientLocale();
        // The detail pane follows the client locale's orientation, so a right-to-left locale
        // mirrors it; with no locale the default orientation stays.
        if (locale != null) {
            detailScroll.applyComponentOrientation(ComponentOrientation.getOrientation(
                    locale));
        }

        // Several separate ranges of rows can be selected, so print, the context menu and copying
        // selected entries can act on many rows at once.
        journalTable.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        ((OrderGridTable) journalTable)
                .setTimeZone(TimeZone.getTimeZone(settings.getSchedulingLocationByTripId(
                        clientToView.getTripId()).getLocationTimezoneStr()));

        // The real model replaces the placeholder that initLayout set. The sorter must be built on
        // this model, because its comparators and row filter are indexed by model column.
        journalTableModel = new JournalTableModel(labels, this);
        journalTable.setModel(journalTableModel);
        rowSorter = new TableRowSorter<>(journalTableModel);
        // Column 0 sorts by item date and column 1 by description, instead of by their string
        // values.
        rowSorter.setComparator(0, new ItemDateComparator());
        rowSorter.setComparator(1, new DescriptionComparator());
        journalTable.setRowSorter(rowSorter);

        journalTable.getColumnModel().getColumn(0).setPreferredWidth(200);
        journalTable.getColumnModel().getColumn(1).setPreferredWidth(200);
        journalTable.getColumnModel().getColumn(2).setPreferredWidth(200);

        journalTable.getColumnModel().getColumn(3).setPreferredWidth(300);

        // Type-ahead search matches only column 3.
        TableSearchable tableSearchable = SearchableHelper.createTableSearchable(journalTable);
        tableSearchable.setSearchColumnIndices(
                new int[]{3});

        // Listen for changes from the navigator and filter panels
        navigatorPanel.addPropertyChangeListener(this);
        // Property changes from both panels arrive in propertyChange; table selection changes go
        // to JournalSelectionListener.
        sidePanel.addPropertyChangeListener(this);

        journalTable.getSelectionModel().addListSelectionListener(new JournalSelectionListener(this));

        this.hiddenEntryTypes = new HashSet<Integer>();

        String filterByHideEntryTypes = OMSClient.getGuiController().getCurrentUser().getConfiguration(
                "journalEntryFilterByHideEntryTypes", null);
        // Runs only when the application has a journal type filter and the user has no saved
        // hide-types setting. The types are copied into a new primary filter set with an empty
        // user filter, and the one-shot set is then emptied. Because copies are passed, emptying
        // hiddenEntryTypes does not empty the active filter.
        if (!OMSClient.getJournalTypesFilter().isEmpty() && null == filterByHideEntryTypes) {
            this.hiddenEntryTypes.addAll(OMSClient.getJournalTypesFilter());
            this.setFilterSets(new HashSet<>(hiddenEntryTypes), new HashSet<>());
            this.hiddenEntryTypes.clear();
        }

        // initLayout added these three panels to this panel's GridBag. They are taken out here so
        // the split panes built below can hold them, while the toolbar keeps its GridBag slot.
        this.remove(this.journalListPanel);
        this.remove(this.sidePanel);
        this.remove(this.entryDetailPanel);

        // The summary area is built only when the integration setting is on and the user holds
        // privilege 124. Otherwise summaryContainer, summaryTextPane and copyLabel stay null and
        // journalListPanel keeps its GridBag layout.
        if (settings.isBlueprintAIIntegrationEnabled() && OMSClient.getCurrentUser().hasPrivilege(124L)) {
            JPanel wrapper = new JPanel();
            wrapper.setLayout(new MigLayout("insets 0, fill, nogrid"));

            summaryContainer = new RoundedColorPanel(
                    new MigLayout("insets 0", "[grow, fill]", "[grow, fill]"),
                    10,
                    GuiConstants.darkGray58C
            );
            // Hidden until text is loaded; hidemode 1 in the wrapper below gives it no size while
            // it is hidden.
            summaryContainer.setVisible(false);

            summaryTextPane = new JTextPane();
            summaryTextPane.setEditable(false);
            summaryTextPane.setBackground(GuiConstants.darkGray58C);
            summaryTextPane.setForeground(GuiConstants.lightGrayF);
            // Every change to the summary document is reported to JournalDocumentResizer.
            summaryTextPane.getDocument().addDocumentListener(new JournalDocumentResizer(this));

            // Both scrollbars are turned off, so the text is never scrolled inside the summary
            // box.
            JScrollPane scrollPane = new JScrollPane(
                    summaryTextPane,
                    JScrollPane.VERTICAL_SCROLLBAR_NEVER,
                    JScrollPane.HORIZONTAL_SCROLLBAR_NEVER
            );
            scrollPane.setBorder(GuiConstants.noBorder);
            scrollPane.setOpaque(false);
            scrollPane.getViewport().setOpaque(false);

            RoundedColorPanel contentWrapper = new RoundedColorPanel(
                    new MigLayout("insets 0", "[grow, fill]", "[grow, fill]"),
                    10,
                    GuiConstants.darkGray58C
            );

            contentWrapper.add(scrollPane, "grow, pushy");
            contentWrapper.setOpaque(false);
            contentWrapper.setBorder(GuiConstants.paddedBorder);
            summaryContainer.add(contentWrapper, "grow, pushy");

            wrapper.add(summaryContainer, "grow, hidemode 1, gapright 10, pushy");
            wrapper.add(createSummarizeControl(), "top, gapleft push, gapright 0, height 30!, wrap");
            // Starts hidden, and a click runs JournalClickAction; hidemode 3 takes it out of the
            // layout completely while it is hidden.
            this.copyLabel = createIconLabel(
                    labels.getString("COPY_LABEL"),
                    "DUPLICATE_FORM_MENU_ICON",
                    false,
                    new JournalClickAction(this)
            );

            wrapper.add(copyLabel, "top, gapleft push, gapright 0, height 30!, hidemode 3");

            // The list panel is rebuilt with MigLayout: the summary row on top and the table
            // filling the rest of the height.
            journalListPanel.removeAll();
            journalListPanel.setLayout(new MigLayout("insets panel, fill", "[grow, fill]", "[]unrel[grow, fill]"));

            journalListPanel.add(wrapper, "grow, pushy, wrap");
            journalListPanel.add(journalTableScroll, "grow, push");
        }

        // A missing key makes Double.valueOf receive null and throw, and so does text that cannot
        // be parsed. The catch leaves the ratio null, so onComponentShown uses the default divider
        // location.
        try {
            this.verticalSplitRatio =
                    Double.valueOf(OMSClient.getGuiController().getCurrentUser().getConfiguration(
                            "journalEntryPanelVerticalSplitRatio", null));
        } catch (Exception ex) {
            OMSClient.logDebug(
                    "Cannot set JOURNAL_ENTRY_PANEL_VERTICAL_SPLIT_RATIO_USER_CONFIG_KEY...using the default ratio");
        }

        try {
            this.horizontalSplitRatio =
                    Double.valueOf(OMSClient.getGuiController().getCurrentUser().getConfiguration(
                            "journalEntryPanelSplitRatio", null));
        } catch (Exception ex) {
            OMSClient.logDebug(
                    "Cannot set JOURNAL_ENTRY_PANEL_HORIZONTAL_SPLIT_RATIO_USER_CONFIG_KEY...using the default ratio");
        }

        // The list and detail panels share a vertical split, and that split sits beside the filter
        // side panel in a horizontal split. Each split pane gets its own listener for divider
        // changes.
        listDetailSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, journalListPanel, entryDetailPanel);
        listDetailSplitPane.setOneTouchExpandable(true);
        listDetailSplitPane.setBorder(null);
        listDetailSplitPane.addPropertyChangeListener(new JournalVerticalSplitListener(this));

        mainSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, listDetailSplitPane, sidePanel);
        mainSplitPane.setOneTouchExpandable(true);
        mainSplitPane.setBorder(null);
        mainSplitPane.addPropertyChangeListener(new JournalHorizontalSplitListener(this));

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        // Added last with full weight in both directions, so the split panes take the space the
        // GridBag leaves beside the toolbar.
        add(mainSplitPane, gridBagConstraints);
    }


    /**
     * Method that manages copying the contents of the summary text
     */
    final synchronized void copySummary() {
        // Copies whatever the summary pane holds, even empty text, to the system clipboard, then
        // switches the label to the copied message.
        String summaryText = summaryTextPane.getText();
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(summaryText), null);
        copyLabel.setText(labels.getString("COPIED_LABEL"));
        copyConfirmationShown = true;
        // A one-shot Swing timer puts the normal label back after COPY_CONFIRMATION_DELAY_MS (3000
        // ms), on the event thread. Every click starts its own timer.
        Timer labelResetTimer = new Timer(COPY_CONFIRMATION_DELAY_MS, event -> {
            copyLabel.setText(labels.getString("COPY_LABEL"));
            copyConfirmationShown = false;
        });
        labelResetTimer.setRepeats(false);
        labelResetTimer.start();
    }

    /**
     * Method that creates a JLabel with a given icon
     *
     * @param labelText text to be displayed on this label
     * @param fileName  name of the file that provides the icon to be added to this label
     * @param visible   <code>true</code> if the label is initially visible; <code>false</code> otherwise.
     * @return JLabel created from the given text and icon
     */
    private JLabel createIconLabel(String labelText, String fileName, boolean visible, MouseAdapter mouseAdapter) {
        // The given mouseAdapter is not added directly. HoverLinkHandler wraps it with the label
        // and its text, so hover and click handling go through one listener.
        JLabel iconLabel = new RoundedLabel(this, labelText, OMSUtil.loadIcon(fileName), SwingConstants.CENTER);
        iconLabel.setVisible(visible);

        iconLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        iconLabel.setForeground(GuiConstants.lightGrayF);
        iconLabel.setOpaque(false);
        iconLabel.setBorder(GuiConstants.paddedBorder);

        iconLabel.addMouseListener(new HoverLinkHandler(
                this,
                labelText, iconLabel,
                mouseAdapter
        ));

        return iconLabel;
    }

    /**
     * Method that creates the summarize text
     *
     * @return JLabel object of summarize text
     */
    private JLabel createSummarizeControl() {
        // The popup is created here and shared with the mouse adapter, which opens it through
        // showSummarizeMenu.
        JPopupMenu popupMenu = new JPopupMenu();
        final JLabel summarizeJournalTextLabel = createIconLabel(
                labels.getString("SUMMARIZE_LABEL"),
                "REWRITE_GRAYSCALE_SUMMARIZE_ICON",
                true,
                new JournalPopupMouseAdapter(this, popupMenu)
        );
        this.summarizeLabel = summarizeJournalTextLabel;

        // Each item builds plain text from a different set of rows and loads it into
        // summaryTextPane through a JournalRewriteWorker. The selected-entries item starts
        // disabled and nothing here enables it.
        selectedEntriesItem = new JMenuItem(labels.getString("SELECTED_ENTRIES_LABEL"));
        selectedEntriesItem.setEnabled(false);
        selectedEntriesItem.addActionListener(event -> copySelectedEntries());
        popupMenu.add(selectedEntriesItem);

        lastSevenDaysItem = new JMenuItem(labels.getString("LAST_SEVEN_DAYS_LABEL"));
        // 7 and 30 are the day counts that copyRecentEntries uses for its cutoff.
        lastSevenDaysItem.addActionListener(event -> copyRecentEntries(7));
        popupMenu.add(lastSevenDaysItem);

        lastThirtyDaysItem = new JMenuItem(labels.getString("LAST_THIRTY_DAYS_LABEL"));
        lastThirtyDaysItem.addActionListener(event -> copyRecentEntries(30));
        popupMenu.add(lastThirtyDaysItem);

        allEntriesItem = new JMenuItem(labels.getString("ALL_ENTRIES_LABEL"));
        allEntriesItem.addActionListener(event -> copyAllEntries());
        popupMenu.add(allEntriesItem);

        return summarizeJournalTextLabel;
    }

    /**
     * Method that shows the summarize popup menu
     *
     * @param e O.S.'s mouse event
     */
    void showSummarizeMenu(MouseEvent e, JPopupMenu popupMenu) {
        // Only a left click opens the menu; the y offset equal to the label height places it
        // directly under the label.
        if (SwingUtilities.isLeftMouseButton(e)) {
            popupMenu.show(this.summarizeLabel, 0, summarizeLabel.getHeight());
        }
    }

    /**
     * Method that builds the JournalPanel toolbar
     */
    private void buildToolbar() {
        // Two columns: a growing column for the button group and a column on the right for the
        // external-session button.
        toolbarPanel = new JPanel(new MigLayout("insets 0", "[grow][]", "[]"));

        buttonPanel = new JPanel(new MigLayout("center, insets 0"));

        // Build the new entry button
        newEntryButton = new PrivilegeButton(OMSClient.getCurrentUser());
        newEntryButton.setIcon(OMSClient.loadIcon("BUTTON_CREATE_NEW_ITEM_ICON"));
        newEntryButton.setText(labels.getString("NEW_JOURNAL_ENTRY_BUTTON"));
        newEntryButton.addActionListener(new JournalNewEntryListener(this));

        buttonPanel.add(newEntryButton);

        // Edit, delete and print start disabled, and this method never enables them.
        this.editButton = new javax.swing.JButton();
        editButton.setIcon(OMSClient.loadIcon("BUTTON_EDIT_ITEM_ICON"));
        editButton.setText(labels.getString("EDIT_JOURNAL_ENTRY_BUTTON"));
        editButton.setEnabled(false);
        editButton.addActionListener(new JournalEditListener(this));

        buttonPanel.add(editButton);

        this.deleteButton = new JButton();
        deleteButton.setIcon(OMSClient.loadIcon("BUTTON_DELETE_ICON"));
        deleteButton.setText(labels.getString("DELETE_JOURNAL_ENTRY_BUTTON"));
        deleteButton.setEnabled(false);
        deleteButton.addActionListener(new JournalDeleteDispatcher(this));

        buttonPanel.add(deleteButton);

        this.printButton = new JButton();
        printButton.setIcon(OMSClient.loadIcon("BUTTON_PRINT_ICON"));
        printButton.setText(labels.getString("PRINT_ENTRY_BUTTON"));
        printButton.setEnabled(false);
        printButton.addActionListener(new JournalPrintDispatcher(this));

        buttonPanel.add(printButton);

        this.refreshButton = new JButton();
        refreshButton.setIcon(OMSClient.loadIcon("BUTTON_REFRESH_ICON"));
        refreshButton.setText(labels.getString("REFRESH_BUTTON"));
        // Refresh is always enabled and reloads through JournalRefreshDispatcher.
        refreshButton.addActionListener(new JournalRefreshDispatcher(this));

        buttonPanel.add(refreshButton);

        toolbarPanel.add(buttonPanel, "grow");

        // Heidi Health integration
        this.heidiHealthButton = new JButton();
        heidiHealthButton.setIcon(OMSClient.loadIcon("BUTTON_HEIDI_HEALTH_ICON"));
        heidiHealthButton.setText(labels.getString("HEIDI_HEALTH_NEW_JOURNAL_ENTRY_BUTTON"));
        // Visible only when the setting is on and the current user is valid for the integration;
        // hidemode 2 in the toolbar layout means the button takes no space while hidden.
        heidiHealthButton.setVisible(settings.isHeidiHealthEnabled() && controller.getCurrentUser().isValidHeidiHealthUser());
        heidiHealthButton.addActionListener(new JournalHeidiHealthDispatcher(this));

        toolbarPanel.add(heidiHealthButton, "hidemode 2");
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initLayout() {

        // Creates every component before any layout. The table is a DataGridTable, which the
        // constructor later casts to OrderGridTable to set its time zone.
        contextMenu = new javax.swing.JPopupMenu();
        journalListPanel = new javax.swing.JPanel();
        journalTableScroll = new javax.swing.JScrollPane();
        journalTable = new DataGridTable();
        entryDetailPanel = new javax.swing.JPanel();
        detailScroll = new javax.swing.JScrollPane();
        detailEditorPane = new javax.swing.JEditorPane();
        sidePanel = new ClientJournalFilterPanel(this);

        // Showing the panel places the dividers and loads the journal; resizing saves the current
        // split ratios.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                onComponentResized(evt);
            }

            public void componentShown(java.awt.event.ComponentEvent evt) {
                onComponentShown(evt);
            }
        });
        setLayout(new java.awt.GridBagLayout());

        // The toolbar sits in grid row 2, below the list (row 0) and the detail panel (row 1).
        buildToolbar();

        java.awt.GridBagConstraints gridBagConstraints;
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 10, 5);
        add(toolbarPanel, gridBagConstraints);

        journalListPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(labels.getString("JOURNAL_PANEL_TITLE")));
        journalListPanel.setLayout(new java.awt.GridBagLayout());

        // A 4x4 placeholder model only; the constructor replaces it with JournalTableModel before
        // the panel is shown.
        journalTable.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                        {null, null, null, null},
                        {null, null, null, null},
                        {null, null, null, null},
                        {null, null, null, null}
                },
                new String[]{
                        "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        journalTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_NEXT_COLUMN);
        journalTable.setMinimumSize(null);
        journalTable.setPreferredSize(null);
        // Both press and release go to one adapter, so popup triggers work whichever of the two
        // events the platform uses.
        journalTable.addMouseListener(new JournalMousePressReleaseAdapter(this));
        journalTableScroll.setViewportView(journalTable);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        journalListPanel.add(journalTableScroll, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.8;
        gridBagConstraints.weighty = 0.5;
        gridBagConstraints.insets = new java.awt.Insets(10, 5, 10, 5);
        add(journalListPanel, gridBagConstraints);

        entryDetailPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(labels.getString("JOURNAL_ENTRY_DETAIL_TITLE")));
        entryDetailPanel.setLayout(new java.awt.GridBagLayout());

        detailScroll.setMinimumSize(null);
        detailScroll.setPreferredSize(new Dimension(800, 150));

        // Read-only HTML view; updateSummary writes the summary of an event's linked entries into
        // it.
        detailEditorPane.setEditable(false);
        detailEditorPane.setEditorKit(new javax.swing.text.html.HTMLEditorKit());
        detailEditorPane.setMaximumSize(null);
        detailEditorPane.setPreferredSize(null);
        detailScroll.setViewportView(detailEditorPane);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        entryDetailPanel.add(detailScroll, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.4;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 10, 5);
        add(entryDetailPanel, gridBagConstraints);

        sidePanel.setAlignmentX(0.5F);
        sidePanel.setAlignmentY(0.5F);
        // The side panel gets a fixed minimum and preferred size, and the horizontal split keeps
        // it from shrinking below that minimum.
        sidePanel.setMinimumSize(GuiConstants.loginSize300x460);
        sidePanel.setPreferredSize(GuiConstants.loginSize300x460);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new java.awt.Insets(10, 5, 10, 5);
        add(sidePanel, gridBagConstraints);

    }

    /**
     * The purpose of this method is to send select entries to the client action controller to prepare
     * the entries to be printed.
     *
     * @param evt
     */
    void printSelectedEntries(ActionEvent evt) {
        // Print the report w/ the configurations
        int[] selectedEntries = journalTable.getSelectedRows();
        LinkedList<ClientJournalEntry> clientEntries = new LinkedList<>();

        // Format selected entries to be printed
        for (int i = 0; i < selectedEntries.length; i++) {
            // Selected rows are view indexes. Sorting and filtering change the row order, so each
            // index goes through rowSorter to reach the right model item.
            Object entry = journalTableModel
                    .getRow(rowSorter.convertRowIndexToModel(selectedEntries[i]));
            if (entry instanceof ClientJournalEntry) { // Journal Entries
                clientEntries.add((ClientJournalEntry) journalTableModel.getRow(
                        rowSorter.convertRowIndexToModel(selectedEntries[i])));
            } else if (entry instanceof EventInformation) { // Events
                // Events, forms requests and payment requests become temporary ClientJournalEntry
                // objects with id 0 and type -1, so the print set holds only one kind of item.
                EventInformation eventInformation = (EventInformation) entry;
                // The branch comes from the current user and the client id from the event, each
                // converted between int and long through its string form. The author is the owner
                // of the event's calendar.
                ClientID clientId = new ClientID(
                        Integer.valueOf(
                                Long.toString(OMSClient.getCurrentUser().getBranchId())),
                        Long.valueOf(Integer.toString(
                                eventInformation.getClientId())));
                UserID createdByUserId = new UserID(
                        OMSClient.getCurrentUser().getBranchId(),
                        settings
                                .getSchedulingCalendar(eventInformation.getCalendarId())
                                .getUserId());
                // The text is the title alone when notes are null or blank. For title Follow-up
                // with notes Bring forms it becomes Follow-up.  Bring forms, with two spaces after
                // the period.
                String entryText = eventInformation.getEventTitle() +
                        (OMSUtil.nullIfBlank(eventInformation.getNotes()) == null
                                ? ""
                                : ".  " + eventInformation.getNotes());
                Timestamp entryTime = new Timestamp(
                        eventInformation.getStartDate().getTimeInMillis());
                clientEntries.add((new ClientJournalEntry(0L,
                        clientId,
                        createdByUserId,
                        entryTime,
                        -1,
                        settings
                                .getSchedulingEventType(eventInformation.getEventTypeId())
                                .getEventTypeName(),
                        entryText)));
            } else if (entry instanceof FormsRequest) { // Forms Request
                FormsRequest formsRequest = (FormsRequest) entry;
                ClientID clientId = new ClientID(
                        (int) formsRequest.getBranchId(),
                        formsRequest.getClientId());
                UserID createdByUserId = new UserID(
                        formsRequest.getBranchId(), formsRequest.getCreatorId());
                String entryText = formsRequest.
                        getFormsRequestFormsToString(true, true, labels);
                Timestamp entryTime = new Timestamp(
                        formsRequest.getCreatedTime().getTimeInMillis());
                clientEntries.add((new ClientJournalEntry(0L,
                        clientId,
                        createdByUserId,
                        entryTime,
                        -1,
                        labels
                                .getString("FORMS_REQUEST_PANEL_TITLE"),
                        entryText)));
            } else if (entry instanceof OnlinePaymentRequest) { // Online Payment Request
                OnlinePaymentRequest onlinePaymentRequest = (OnlinePaymentRequest) entry;
                ClientID clientId = new ClientID(
                        (int) onlinePaymentRequest.getBranchId(),
                        onlinePaymentRequest.getClientId());
                UserID createdByUserId = new UserID(
                        onlinePaymentRequest.getBranchId(), onlinePaymentRequest.getCreatorId());
                String entryText = onlinePaymentRequest.
                        getJournalEntry(labels, null, null, true);
                Timestamp entryTime = new Timestamp(
                        onlinePaymentRequest.getCreatedTime().getTimeInMillis());
                clientEntries.add((new ClientJournalEntry(0L,
                        clientId,
                        createdByUserId,
                        entryTime,
                        -1,
                        labels
                                .getString("FORMS_REQUEST_PANEL_TITLE"),
                        entryText)));
            }
        }

        // Request new set of print configurations from O.S.
        if (clientEntries.size() > 0) {
            // Rows of any other type are skipped, so nothing is sent for printing when no selected
            // row converts into an entry.
            ClientJournalEntrySet clientJournalEntrySet = new ClientJournalEntrySet(
                    clientEntries);
            controller.showJournalEntrySet(clientJournalEntrySet);
        }
    }

    void onComponentShown(ComponentEvent evt) {
        // Dividers are placed only on the first show. With a saved ratio of 0.5 and a maximum
        // divider location of 1200, the divider goes to 600. With no ratio the defaults apply, and
        // any exception also falls back to them.
        if (!dividersInitialized) {
            try {
                listDetailSplitPane
                        .setDividerLocation(
                                null != verticalSplitRatio ? (int) (verticalSplitRatio
                                        * listDetailSplitPane.getMaximumDividerLocation()) :
                                        DEFAULT_VERTICAL_DIVIDER_LOCATION);
            } catch (Exception ex) {
                listDetailSplitPane
                        .setDividerLocation(DEFAULT_VERTICAL_DIVIDER_LOCATION);
            }
            try {
                mainSplitPane
                        .setDividerLocation(null != horizontalSplitRatio ? (int) (horizontalSplitRatio
                                * mainSplitPane.getMaximumDividerLocation()) :
                                DEFAULT_HORIZONTAL_DIVIDER_LOCATION);
            } catch (Exception ex) {
                mainSplitPane.setDividerLocation(DEFAULT_HORIZONTAL_DIVIDER_LOCATION);
            }

            dividersInitialized = true;
        }

        // Every show, not only the first, reloads the journal from the server.
        pendingRequestType = REQUEST_LOAD_ENTRIES;
        controller.retrieveJournalEntries(clientId,
                canEditJournal,
                formsRequestEnabled, onlinePaymentEnabled, this);
    }

    void onComponentResized(ComponentEvent evt) {
        // Acts only after the first show, so layout passes before the dividers are placed cannot
        // overwrite the saved ratios.
        if (dividersInitialized) {
            saveSplitRatio(listDetailSplitPane, "journalEntryPanelVerticalSplitRatio");
            saveSplitRatio(mainSplitPane, "journalEntryPanelSplitRatio");
        }
    }

    void saveSplitRatio(JSplitPane splitPane, String configKey) {
        Map configMap = new HashMap();
        // Stores divider location divided by maximum location, rounded half-up to two decimals and
        // saved as text: 450 of 900 gives 0.5 and 333 of 1000 gives 0.33. It goes into the current
        // user's configuration map under the given key, where the constructor reads it back.
        configMap.put(configKey, Double.toString(BigDecimal.valueOf(splitPane.getDividerLocation())
                .divide(BigDecimal.valueOf(splitPane.getMaximumDividerLocation()), 2, RoundingMode.HALF_UP)
                .doubleValue()));
        OMSClient.getGuiController().getCurrentUser().getConfiguration().putAll(configMap);
    }

    @SuppressWarnings("UnusedParameters")
    void reloadEntries(ActionEvent evt) {
        // The same retrieval as onComponentShown, without touching the dividers.
        pendingRequestType = REQUEST_LOAD_ENTRIES;
        controller.retrieveJournalEntries(clientId,
                canEditJournal, formsRequestEnabled, onlinePaymentEnabled, this);
    }

    // Deletes the selected journal entry after confirmation
    void deleteSelectedEntry(final ActionEvent evt) {
        // getSelectedRow returns the first selected row, so when several rows are selected only
        // that one is offered for deletion.
        final int selectedViewRow = journalTable.getSelectedRow();

        if (selectedViewRow != -1) {
            final int selectedModelRow = rowSorter.convertRowIndexToModel(selectedViewRow);
            final Object selectedItem = journalTableModel.getRow(selectedModelRow);
            // Just to make sure....
            if (selectedItem instanceof ClientJournalEntry) {
                // Only journal entries can be deleted; events and requests in the list are ignored
                // here.
                final ClientJournalEntry entry = (ClientJournalEntry) selectedItem;

                // The prompt ends with the entry time, formatted with the localized
                // CLIENT_JOURNAL_DATE_FORMAT pattern, and a question mark.
                SimpleDateFormat sdf = new SimpleDateFormat(
                        labels.getString("CLIENT_JOURNAL_DATE_FORMAT"));
                String message =
                        labels.getString("DELETE_JOURNAL_ENTRY_WARNING_PROMPT") +
                                sdf.format(entry.getEntryTime()) + "?";

                int result = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), message,
                        labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"),
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE);

                if (result == JOptionPane.YES_OPTION) {
                    // The delete result arrives in handleSuccess, which reloads the journal under
                    // this code.
                    pendingRequestType = REQUEST_DELETE_ENTRY;
                    controller.deleteJournalEntry(
                            entry.getClientJournalEntryID(),
                            OMSClient.getCurrentUser().getUserId(),
                            this
                    );
                }
            }
        }


    }

    final void editSelectedEntry(final ActionEvent evt) {
        // Uses the first selected row. A journal entry opens the entry dialog. An event starts an
        // asynchronous request for event-dialog data, and selectedEvent is then cleared. Any other
        // row type does nothing.
        final int selectedViewRow = journalTable.getSelectedRow();
        if (selectedViewRow != -1) {
            final int selectedModelRow = rowSorter.convertRowIndexToModel(selectedViewRow);
            final Object selectedItem = journalTableModel.getRow(selectedModelRow);

            // Just to make sure....
            if (selectedItem instanceof ClientJournalEntry) {
                openJournalEntryDialog((ClientJournalEntry) selectedItem, false);
            } else if (selectedItem instanceof EventInformation) {
                openEventEntryDialog((EventInformation) selectedItem);
                selectedEvent = null;
            }
        }
    }

    final void createNewEntry(final ActionEvent evt) {
        // A null entry tells the dialog to create a new entry instead of editing one.
        openJournalEntryDialog((ClientJournalEntry) null, false);
    }

    protected void handleTablePress(final MouseEvent evt) {
        // rowAtPoint returns -1 when the pointer is not over a row. Anchor and lead move to the
        // pressed row so the context menu and double-click act on it.
        int viewRow = journalTable.rowAtPoint(new Point(evt.getX(), evt.getY()));

        journalTable.getSelectionModel().setAnchorSelectionIndex(viewRow);

        journalTable.getSelectionModel().setLeadSelectionIndex(viewRow);

        // Popup triggers are checked on press here and on release in handleTableRelease, because
        // platforms differ in which event carries the trigger.
        if (evt.isPopupTrigger()) {
            buildContextMenu();
            if (contextMenu.getComponents().length > 0) {
                contextMenu.show(evt.getComponent(), evt.getX(), evt.getY());
            }
        } else if (evt.getClickCount() == 2 && editAllowed) {
            // Double-click editing only happens when editAllowed is set.
            editSelectedEntry(null);
        }
    }

    void openEntryEditor(ActionEvent evt, boolean triggeredFromEvent) {
        // With triggeredFromEvent the session is tied to selectedEvent's event and recurrence ids,
        // so selectedEvent must be non-null. Otherwise both ids are null.
        Long eventId = triggeredFromEvent ? selectedEvent.getEventId() : null;
        Long recurrenceId = triggeredFromEvent ? selectedEvent.getRecurrenceId() : null;

        entryEditorDialog = new HeidiHealthSessionDialog(GUIUtil.getOMSParentFrame(), true, OMSClient.getCurrentUser(), this.clientId, eventId, recurrenceId, null, false);
        // The panel listens to the dialog, so requests the dialog fires, such as starting a
        // session or saving an entry, arrive in propertyChange.
        entryEditorDialog.addPropertyChangeListener(this);
        entryEditorDialog.setVisible(true);
    }

    // Opens the modal linking dialog with the entries the server returned as linked, plus the
    // model's other linkable entries. The mode is 1 for REQUEST_CREATE_EVENT_ENTRY and 0
    // otherwise. The lock-hours setting goes through Integer.parseInt, with -1 when it is unset.
    private void showCreateEntryDialog() {
        // Display the JournalEntriesDialog
        JournalEntriesDialog createEntryDialog = new JournalEntriesDialog(GUIUtil.getOMSParentFrame(), true,
                pendingRequestType == REQUEST_CREATE_EVENT_ENTRY ? 1 : 0,
                selectedEntries, journalTableModel.getLinkableEntriesNotIn(selectedEntries), selectedEvent, true, true, OMSClient.getCurrentUser().hasPrivilege(87L), OMSClient.getCurrentUser(),
                Integer.parseInt(OMSClient.getGeneralSetting("HOURS_TO_LOCK_JOURNAL", "-1")));
        // setVisible blocks until the modal dialog closes, so the flags read below hold the user's
        // final choice.
        createEntryDialog.setVisible(true);

        // Discard overrides everything. Otherwise only the first flag that is set, in the order
        // create, session entry, edit, print, save, is acted on.
        if (!createEntryDialog.getDiscardRequested()) {
            // Request new entry to be created in O.S.
            if (createEntryDialog.getCreateRequested()) { // Create new entry
                openJournalEntryDialog((ClientJournalEntry) null, true);
            } else if (createEntryDialog.getHeidiEntryRequested()) { // Create new Heidi Health entry
                openEntryEditor(null, true);
            } else if (createEntryDialog.getEditRequested()) { // Edit an existing entry
                openJournalEntryDialog(createEntryDialog.getSelectedEntry(), true);
            } else if (createEntryDialog.getPrintRequested()) { // Print the event with its linked entries
                // Print builds an entry set from the event and its saved linked entries; save
                // sends the added and removed links with no new entry.
                createEntryFromEvent(createEntryDialog.getEventInformation(), createEntryDialog.getSavedEntries());
            } else if (createEntryDialog.getSaveRequested()) { // Save the added and removed links
                createLinkedEntry(createEntryDialog.getEventInformation(),
                        createEntryDialog.getAddedEntries(), createEntryDialog.getRemovedEntries(), null);
            }
        }
    }

    @SuppressWarnings("rawtypes")
    protected void buildContextMenu() {
        final ClientJournalPanel thisPanel = this;
        // The menu is rebuilt from scratch on every popup, so its items always match the current
        // selection and the state of the event.
        contextMenu.removeAll();

        // Event rows get event-specific items and forms request rows get a history item; every row
        // gets the shared items at the end.
        if (selectedEvent != null) {
            JMenuItem eventHistoryMenuItem = new JMenuItem(
                    labels.getString("EVENT_HISTORY_MENU_ITEM"));
            // Most single-item actions are enabled only when exactly one row is selected.
            eventHistoryMenuItem.setEnabled(journalTable.getSelectedRowCount() == 1);
            eventHistoryMenuItem.addActionListener(new JournalRecallAction(this));
            contextMenu.add(eventHistoryMenuItem);

            // Join and send-instructions appear only for a telehealth event that is not deleted
            // and has a video session.
            if (selectedEvent.isTelehealth() && selectedEvent.getVideoConferenceSession() != null
                    && !selectedEvent.isDeleted()) {
                JMenuItem joinVideoConferenceMenuItem = new JMenuItem();
                joinVideoConferenceMenuItem.setFont(GuiConstants.plainFont);
                joinVideoConferenceMenuItem.setIcon(OMSUtil
                        .loadIcon("JOIN_VIDEOCONFERENCE_MENU_ICON"));
                joinVideoConferenceMenuItem.setText(OMSUtil.getGuiLabels()
                        .getString("JOIN_VIDEOCONFERENCE_MENU_ITEM"));
                joinVideoConferenceMenuItem.addActionListener(new JournalJoinVideoConferenceAction(this));
                contextMenu.add(joinVideoConferenceMenuItem);
                JMenuItem sendVideoConferenceMenuItem = new JMenuItem();
                sendVideoConferenceMenuItem.setFont(GuiConstants.plainFont);
                sendVideoConferenceMenuItem.setIcon(OMSUtil
                        .loadIcon("SEND_VIDEOCONFERENCE_INSTRUCTIONS_MENU_ICON"));
                sendVideoConferenceMenuItem.setText(
                        OMSUtil.getGuiLabels().getString("SEND_VIDEOCONFERENCE_INSTRUCTIONS_MENU_ITEM"));
                sendVideoConferenceMenuItem.addActionListener(new JournalSendVideoInstructionsAction(this));
                contextMenu.add(sendVideoConferenceMenuItem);
            }

            // Starting a video conference is offered only for an event that is not telehealth, not
            // deleted and has no session, and whose start is now or later.
            if (!selectedEvent.isTelehealth() && selectedEvent.getVideoConferenceSession() == null
                    && !selectedEvent.isDeleted() && selectedEvent.getStartDate().getTime().getTime() >=
                    Calendar.getInstance().getTimeInMillis()) {
                JMenuItem initiateVideoConferenceMenuItem = new JMenuItem();
                initiateVideoConferenceMenuItem.setFont(GuiConstants.plainFont);
                initiateVideoConferenceMenuItem.setIcon(OMSUtil
                        .loadIcon("INITIATE_VIDEOCONFERENCE_MENU_ICON"));
                initiateVideoConferenceMenuItem.setText(OMSUtil.getGuiLabels()
                        .getString("INITIATE_VIDEOCONFERENCE_MENU_ITEM"));
                initiateVideoConferenceMenuItem.addActionListener(new JournalInitiateVideoConferenceAction(this));
                contextMenu.add(initiateVideoConferenceMenuItem);
            }

            contextMenu.addSeparator();

            // Restore is shown for deleted events but is enabled only when the event starts after
            // the current time in the clinic time zone and exactly one row is selected.
            if (selectedEvent.isDeleted()) {
                Calendar userTz = Calendar
                        .getInstance(settings.getClinicTimeZone());
                userTz.setTime(new Date());

                JMenuItem restoreEventMenuItem = new JMenuItem(
                        labels.getString("RESTORE_DELETED_EVENT_MENU_ITEM"));
                restoreEventMenuItem.setEnabled(
                        userTz.before(selectedEvent.getStartDate())
                                && journalTable.getSelectedRowCount() == 1);
                restoreEventMenuItem.addActionListener(new JournalSelectionAction(this, thisPanel));
                contextMenu.add(restoreEventMenuItem);
            }

            // The linking items depend on the application-wide link setting and are not offered
            // for deleted events.
            if (OMSClient.isLinkJournalToEvent() && !selectedEvent.isDeleted()) {
                JMenuItem createEntryItem = new JMenuItem(
                        labels.getString("CREATE_NEW_JOURNAL_NOTE_MENU_ITEM"));
                createEntryItem.addActionListener(new JournalCreateEntryAction(this));
                contextMenu.add(createEntryItem);

                // The linked session entry item uses the same conditions as the toolbar's session
                // button.
                if (settings.isHeidiHealthEnabled() && controller.getCurrentUser().isValidHeidiHealthUser()) {
                    JMenuItem createHeidiEntryItem = new JMenuItem(labels.getString("HEIDI_HEALTH_CREATE_LINKED_JOURNAL_ENTRY_MENU_ITEM"));
                    createHeidiEntryItem.addActionListener(new JournalCreateHeidiEntryAction(this));
                    contextMenu.add(createHeidiEntryItem);
                }

                JMenuItem linkJournalMenuItem = new JMenuItem(
                        labels.getString("LINK_JOURNAL_NOTES_MENU_ITEM"));
                linkJournalMenuItem.setEnabled(journalTable.getSelectedRowCount() == 1);
                linkJournalMenuItem.addActionListener(new JournalLinkEntriesAction(this, thisPanel));
                contextMenu.add(linkJournalMenuItem);

                // View linked notes appears only when the event already has linked entry ids.
                if (null != selectedEvent.getJournalEntryIds()
                        && !selectedEvent.getJournalEntryIds().isEmpty()) {
                    JMenuItem viewJournalEntryMenuItem = new JMenuItem(
                            labels.getString("VIEW_JOURNAL_NOTES_MENU_ITEM"));

                    viewJournalEntryMenuItem
                            .setEnabled(journalTable.getSelectedRowCount() == 1);
                    viewJournalEntryMenuItem
                            .addActionListener(new JournalViewEntriesAction(this, thisPanel));
                    contextMenu.add(viewJournalEntryMenuItem);
                }

                contextMenu.addSeparator();
            }
        } else if (formsRequest != null) {
            JMenuItem historyItem = new JMenuItem(
                    labels.getString("VIEW_HISTORY_LABEL"),
                    OMSClient.loadIcon("HISTORY_MENU_ICON"));
            historyItem.setEnabled(journalTable.getSelectedRowCount() == 1);
            historyItem.addActionListener(new JournalOpenFormsRequestAction(this));
            contextMenu.add(historyItem);
            contextMenu.addSeparator();
        }

        if (editAllowed) {
            JMenuItem editMenuItem = new JMenuItem(labels.getString("EDIT_MENU_ITEM"));
            editMenuItem.setEnabled(journalTable.getSelectedRowCount() == 1);
            editMenuItem.addActionListener(new JournalEditMenuAction(this));
            contextMenu.add(editMenuItem);
        }

        // Print needs at least one selected row, unlike the single-row items; Select All is always
        // offered.
        JMenuItem printMenuItem = new JMenuItem(labels.getString("PRINT_MENU_ITEM"));
        printMenuItem.setEnabled(journalTable.getSelectedRowCount() > 0);
        printMenuItem.addActionListener(new JournalPrintMenuAction(this));
        contextMenu.add(printMenuItem);

        JMenuItem selectAllMenuItem = new JMenuItem(
                labels.getString("SELECT_ALL_LABEL"));
        selectAllMenuItem.addActionListener(new JournalSelectAllAction(this));
        contextMenu.add(selectAllMenuItem);
    }

    // Walks the selected rows in view order and converts each to a model index, so the text
    // follows the table's current sort.
    private String buildSelectedEntriesText() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int viewIndex : journalTable.getSelectedRows()) {
            Object row = journalTableModel.getRow(rowSorter.convertRowIndexToModel(viewIndex));
            appendEntryText(stringBuilder, row);
        }
        return stringBuilder.toString();
    }

    private void copySelectedEntries() {
        // The text is built on the event thread before the worker starts; the worker only receives
        // the finished string.
        SwingWorker worker = createTextLoadWorker(buildSelectedEntriesText(), this.summaryTextPane);
        worker.execute();
    }

    private void copyRecentEntries(int days) {
        StringBuilder stringBuilder = new StringBuilder();
        List<Object> filteredItems = new ArrayList<>();

        // Reads the model's entries directly rather than through rowSorter, so the order is the
        // model's and the view's sort is not used.
        for (Object item : journalTableModel.getEntries()) {
            Date itemDate = null;

            // Each known item type supplies its own date; an item of any other type keeps null and
            // is skipped.
            if (item instanceof OnlinePaymentRequest) {
                itemDate = ((OnlinePaymentRequest) item).getCreatedTime().getTime();
            } else if (item instanceof EventInformation) {
                itemDate = ((EventInformation) item).getStartDate().getTime();
            } else if (item instanceof ClientJournalEntry) {
                itemDate = ((ClientJournalEntry) item).getEntryTime();
            } else if (item instanceof FormsRequest) {
                itemDate = ((FormsRequest) item).getCreatedTime().getTime();
            }

            if (null != itemDate) {
                // The cutoff is now minus the given days, and only items strictly after it are
                // kept. With days 7, an item dated 8 days ago is dropped and one dated 6 days ago
                // is kept.
                Calendar cutoffCal = Calendar.getInstance();
                cutoffCal.add(Calendar.DAY_OF_YEAR, -days);

                if (itemDate.after(cutoffCal.getTime())) {
                    filteredItems.add(item);
                }
            }
        }

        // When no item falls inside the window, no worker runs and the summary pane keeps its
        // previous text.
        if (!filteredItems.isEmpty()) {
            for (Object item : filteredItems) {
                appendEntryText(stringBuilder, item);
            }

            createTextLoadWorker(stringBuilder.toString(), summaryTextPane).execute();
        }
    }

    // Every item ends with a blank line, including items of types with no branch here, which add
    // only the separator.
    private void appendEntryText(StringBuilder sb, Object item) {
        if (item instanceof ClientJournalEntry) {
            ClientJournalEntry entry = (ClientJournalEntry) item;

            // A null text becomes empty first, then HTML tags are stripped and surrounding
            // whitespace trimmed.
            String rawEntryText = OMSUtil.stripHTMLTags(OMSUtil.blankIfNull(entry.getEntryText())).trim();
            String cleanedText = (!rawEntryText.isEmpty() ? rawEntryText : "");
            sb.append(cleanedText);
        } else if (item instanceof EventInformation) {
            EventInformation eventInformation = (EventInformation) item;

            sb.append(eventInformation.getTitle())
                    .append(". ")
                    .append(eventInformation.getNotes());
        } else if (item instanceof OnlinePaymentRequest) {
            OnlinePaymentRequest onlineRequest = (OnlinePaymentRequest) item;
            // Payment text uses the same getJournalEntry call as printing, but with false as the
            // last argument.
            sb.append(onlineRequest.getJournalEntry(labels, null, null, false));
        } else if (item instanceof FormsRequest) {
            FormsRequest formsRequest = (FormsRequest) item;
            sb.append(formsRequest.getGeneratedFormsRequestForms(true));
        }
        sb.append("\n\n");
    }

    private void copyAllEntries() {
        StringBuilder stringBuilder = new StringBuilder();
        // Unlike copyRecentEntries, this always starts the worker, loading an empty string when
        // the model has no entries.
        for (Object row : journalTableModel.getEntries()) {
            appendEntryText(stringBuilder, row);
        }
        createTextLoadWorker(stringBuilder.toString(), summaryTextPane).execute();
    }

    private SwingWorker<String, Void> createTextLoadWorker(String content, JTextPane targetPane) {
        // Returns a JournalRewriteWorker bound to this panel, the target pane and the prepared
        // content; callers start it with execute.
        return new JournalRewriteWorker(this, targetPane, content);
    }

    final void joinVideoConference(ActionEvent evt) {
        openVideoConferenceUrl();
    }

    private void openVideoConferenceUrl() {
        // Opens the session URL in the browser when desktop support exists and the URL is
        // non-empty. Otherwise it opens the event's client in a locally installed application, but
        // only when OMSUtil detects one. Expects selectedEvent to carry a video session.
        if (Desktop.isDesktopSupported() && selectedEvent.getVideoConferenceSession()
                .getVideoConferenceUrl() != null
                && !selectedEvent.getVideoConferenceSession().getVideoConferenceUrl().isEmpty()) {
            GUIUtil.openURLInBrowser(
                    selectedEvent.getVideoConferenceSession().getVideoConferenceUrl());
        } else {
            if (OMSUtil.isNoahInstalledOnLocalComputer()) {
                GUIUtil.openClientFileInNoah(selectedEvent.getClientId());
            }
        }
    }

    final void sendVideoConferenceInstructions(ActionEvent evt) {
        // Does nothing without a client. The sender is the user who owns the selected event's
        // calendar, looked up in the branch of the user logged on to scheduling.
        if (client != null) {
            User user = OMSUtil.getGlobalSettings().getUser(new UserID(
                    SchedulingMainPanel.getInstance().getLoggedOnUser()
                            .getBranchId(),
                    OMSUtil.getGlobalSettings()
                            .getSchedulingCalendar(selectedEvent.getCalendarId())
                            .getUserId()));
            // Create the send Videoconference instructions
            SendVideoConferenceDialog sendVideoDialog = new SendVideoConferenceDialog(GUIUtil.getOMSParentFrame(), true,
                    labels.getString("SEND_VIDEOCONFERENCE_INSTRUCTIONS_DIALOG_TITLE"),
                    labels.getString("SEND_BUTTON"),
                    labels.getString("CANCEL_BUTTON"), client, user,
                    selectedEvent.getVideoConferenceSession(), false);
            sendVideoDialog.addWindowListenerToBringDialogToFront();
            // The dialog is modal, so the checks below run after it closes.
            sendVideoDialog.setVisible(true);

            // Check to see if user clicked send button
            if (!sendVideoDialog.getOpen() && sendVideoDialog.getConfirmed()) {
                // Retrieve the objects from the dialog
                VideoConferenceSession session = sendVideoDialog.getSession();

                // Save data into the event object
                selectedEvent.setVideoConferenceSession(session);
                // The session and all recipients are stored on selectedEvent before notifying, so
                // the scheduling controller sends them with the event.
                selectedEvent.setPersonsToSendNotificationsTo(sendVideoDialog.getAllRecipients());

                // Notify scheduling controller to add notifications
                if (!sendVideoDialog.getEmailRecipients().isEmpty() && sendVideoDialog.getTextRecipients().isEmpty()) { // Email only
                    // Email only when there are email recipients and no text recipients, SMS only
                    // for the reverse, and the last branch for every other combination; each call
                    // passes 6 and this panel as callback.
                    SchedulingMainPanel.getInstance().getSchedulingController()
                            .sendEmailNotification(
                                    selectedEvent, 6, this);
                } else if (sendVideoDialog.getEmailRecipients().isEmpty() && !sendVideoDialog.getTextRecipients().isEmpty()) { // SMS only
                    SchedulingMainPanel.getInstance().getSchedulingController()
                            .sendSMSNotification(
                                    selectedEvent, 6, this);
                } else { // Both Email and SMS
                    SchedulingMainPanel.getInstance().getSchedulingController()
                            .sendEmailAndSMSNotification(
                                    selectedEvent, 6, this);
                }
            }
        }
    }

    final void initiateVideoConference(ActionEvent evt) {
        SchedulingActivity activity = null;
        try {
            // A failed conversion is logged and leaves activity null, which skips the rest of the
            // method.
            activity = ActivityFactory.createActivity(selectedEvent,
                    SchedulingMainPanel.getInstance().getTimezone());
        } catch (CalendarServerException e) {
            OMSClient.logErrorWithCause("Unable to convert EventInformation into BlueprintActivity", e);
        }

        if (client != null && activity != null) {
            // The dialog's sender is the owner of the activity's calendar, in the current user's
            // branch; no existing session is passed in.
            User user = settings.getUser(new UserID(
                    controller.getCurrentUser().getBranchId(),
                    settings
                            .getSchedulingCalendar(activity.getCalendarId())
                            .getUserId()));
            // Create the send Videoconference instructions
            SendVideoConferenceDialog sendVideoDialog = new SendVideoConferenceDialog(GUIUtil.getOMSParentFrame(), true,
                    OMSUtil.getGuiLabels().getString("INITIATE_VIDEOCONFERENCE_DIALOG_TITLE"),
                    OMSUtil
                            .getGuiLabels().getString("START_LABEL"),
                    labels
                            .getString("CANCEL_BUTTON"), client, user, null, false);
            sendVideoDialog.addWindowListenerToBringDialogToFront();
            sendVideoDialog.setVisible(true);

            // Check to see if user clicked start button
            if (!sendVideoDialog.getOpen()) {
                // Acts only after the dialog has closed and the user confirmed.
                if (sendVideoDialog.getConfirmed()) {
                    // Retrieve the objects from the dialog
                    VideoConferenceSession session = sendVideoDialog.getSession();

                    // Configure the event as a video conference to start the video conference url
                    activity.setRecurring(true);
                    activity.setVideoSession(session);
                    activity.setExtraData(sendVideoDialog.getAllRecipients());

                    // The start time is copied into a Calendar for the notification, and the first
                    // category, if there is one, is passed as the identifier.
                    Calendar startDate = Calendar.getInstance();
                    startDate.setTime(activity.getStartDate());
                    String identifier = null;
                    if (activity.getCategories().size() > 0) {
                        identifier = (String) activity.getCategories().toArray()[0];
                    }
                    // Create event notification object
                    EventNotification eventNotification = SchedulingMainPanel
                            .getInstance().getEventNotification(
                                    selectedEvent.getEventId(),
                                    selectedEvent.getRecurrenceId(),
                                    selectedEvent.getStatus(),
                                    9,
                                    startDate,
                                    selectedEvent.getCalendarId(),
                                    identifier);

                    // 0 = none, 1 = email only, 2 = SMS only, 3 = email and SMS
                    int videoConferenceNotificationInt = 0;
                    // The recipient lists map to a code: 2 email and 0 text recipients give 1, 0
                    // email and 3 text give 2, both non-empty give 3, and both empty keep 0.
                    if (!sendVideoDialog.getEmailRecipients().isEmpty()
                            && sendVideoDialog.getTextRecipients().isEmpty()) { // Email only
                        videoConferenceNotificationInt = 1;
                    } else if (sendVideoDialog.getEmailRecipients().isEmpty()
                            && !sendVideoDialog.getTextRecipients().isEmpty()) { // SMS only
                        videoConferenceNotificationInt = 2;
                    } else if (!sendVideoDialog.getEmailRecipients().isEmpty()
                            && !sendVideoDialog.getTextRecipients().isEmpty()) { // Both Email and SMS
                        videoConferenceNotificationInt = 3;
                    }

                    // Notify scheduling controller to add notification
                    SchedulingMainPanel.getInstance().modifyEvent(activity, false, eventNotification, null, false, false,
                            false, videoConferenceNotificationInt, 6);

                    // Start the video conference which is a URL
                    openVideoConferenceUrl();

                    // Reload the journal entries
                    reloadEntries((ActionEvent) null);
                }
            }
        }
    }

    protected void handleTableRelease(final MouseEvent evt) {
        if (evt.isPopupTrigger()) {
            // Popup on release: with zero or one selected row, anchor and lead move to the clicked
            // row. With several rows selected the multi-selection is kept, so the actions apply to
            // all of them.
            int viewRow = journalTable.rowAtPoint(new Point(evt.getX(), evt.getY()));
            if (journalTable.getSelectedRowCount() <= 1) {
                journalTable.getSelectionModel().setAnchorSelectionIndex(viewRow);
                journalTable.getSelectionModel().setLeadSelectionIndex(viewRow);
            }
            buildContextMenu();
            contextMenu.show(evt.getComponent(), evt.getX(), evt.getY());
        } else {
            // Double-click edits only when the edit button is enabled, a different check from the
            // editAllowed check used on press.
            if (evt.getClickCount() == 2) {
                if (editButton.isEnabled()) {
                    editSelectedEntry(null);
                }
            }
            // Any release that is not a popup trigger, while an event is selected, redraws the
            // detail pane with that event's linked entries.
            if (selectedEvent != null) {
                updateSummary();
            }
        }
    }

    protected void openJournalEntryDialog(ClientJournalEntry currentEntry,
                                          boolean triggeredFromEvent) {
        // Modal entry dialog for clientId, where a null entry means create. This panel is both its
        // result callback and a property listener. initTextFeatures must run before setVisible,
        // because setVisible blocks until the dialog closes.
        entryDialog = new JournalEntryDialog(GUIUtil.getOMSParentFrame(), true,
                clientId, currentEntry,
                OMSClient.getCurrentUser(), OMSClient
                .getClientLocale(), triggeredFromEvent, false, 0L, this);

        entryDialog.addWindowListenerToBringDialogToFront();
        entryDialog.addPropertyChangeListener(this);
        entryDialog.initTextFeatures();
        entryDialog.setVisible(true);
    }

    @SuppressWarnings("unchecked")
    protected void openEventEntryDialog(EventInformation currentEvent) {
        // Converts the event in the clinic time zone, registers it with ActivityDepository, then
        // requests the event-dialog data; the dialog itself opens in handleSuccess under
        // REQUEST_CREATE_EVENT. Any exception is only printed, leaving pendingRequestType
        // unchanged.
        try {

            // Convert event into a BlueprintActivity so we can pass it to the scheduling
            // EventDialog
            selectedActivity = ActivityFactory.createActivity(currentEvent,
                    settings.getClinicTimeZone());

            ActivityDepository.getInstance()
                    .addBrokedActivity(selectedActivity, null);

            // Request new information from server
            pendingRequestType = REQUEST_CREATE_EVENT;
            controller.retrieveEventDialogData(clientId.getId(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The general purpose of this method is to send the newly either created/edited journal entries
     * to the server to be associated with a Calendar Event.
     *
     * @param currentEvent
     * @param addedEntries
     * @param removedEntries
     * @param newEntry
     */
    @SuppressWarnings("unchecked")
    private void createLinkedEntry(EventInformation currentEvent, List<ClientJournalEntry> addedEntries,
                                   List<ClientJournalEntry> removedEntries, ClientJournalEntry newEntry) {
        // built entry IDs
        List<Long> entryIDs = new ArrayList<>();
        // Only ids are sent: the added and removed lists become two id lists. newEntry, which is
        // null when called from showCreateEntryDialog, is passed along to be created with the
        // link.
        for (ClientJournalEntry entry : addedEntries) {
            entryIDs.add(entry.getClientJournalEntryID());
        }
        // Removed entry IDs
        List<Long> removeEntryIDs = new ArrayList<>();
        for (ClientJournalEntry entry : removedEntries) {
            removeEntryIDs.add(entry.getClientJournalEntryID());
        }

        // Request new Linked entry to be created in O.S.
        pendingRequestType = REQUEST_CREATE_LINKED_ENTRY;
        controller.linkJournalEntriesToEvent(clientId, currentEvent, entryIDs,
                removeEntryIDs, newEntry, this);
    }

    // Builds a print set with the event as the first, temporary entry (id 0, type -1), followed by
    // the given linked entries in their order.
    private void createEntryFromEvent(EventInformation currentEvent, List<ClientJournalEntry> entries) {
        // Gather entries to be printed to build a new entry set
        LinkedList<ClientJournalEntry> clientEntries = new LinkedList<>();

        // Add event as its own entry
        ClientID clientId = new ClientID(
                Integer.valueOf(Long.toString(OMSClient.getCurrentUser().getBranchId())),
                Long.valueOf(Integer.toString(currentEvent.getClientId())));
        // The author is the owner of the event's calendar, and the text follows the same
        // title-plus-notes rule as printSelectedEntries.
        UserID createdByUserId = new UserID(OMSClient.getCurrentUser().getBranchId(),
                settings.getSchedulingCalendar(currentEvent.getCalendarId()).getUserId());
        String entryText = currentEvent.getEventTitle() +
                (OMSUtil.nullIfBlank(currentEvent.getNotes()) == null ? "" : ".  " + currentEvent.getNotes());
        Timestamp entryTime = new Timestamp(currentEvent.getStartDate().getTimeInMillis());
        clientEntries.add((new ClientJournalEntry(0L,
                clientId,
                createdByUserId,
                entryTime,
                -1,
                settings.getSchedulingEventType(
                        currentEvent.getEventTypeId()).getEventTypeName(),
                entryText)));

        // Add previously linked clinical notes
        clientEntries.addAll(entries);

        // Request new set of print configurations from O.S.
        if (clientEntries.size() > 0) {
            ClientJournalEntrySet clientJournalEntrySet = new ClientJournalEntrySet(clientEntries);
            controller.showJournalEntrySet(clientJournalEntrySet);
        }
    }

    protected void updateSummary() {
        String summaryHtml = this.htmlTemplate;
        String bodyHtml = BODY_OPEN_TAG;
        String summaryContent = "";
        List<ClientJournalEntry> tempJournalEntries = new ArrayList<>();
        // Walks the event's linked ids from last to first, so ids [5, 9] show entry 9 above entry
        // 5. Each id is matched against journalItems, and an entry already added is skipped, so
        // duplicates in journalItems appear once.
        for (int i = selectedEvent.getJournalEntryIds().size() - 1; i >= 0; i--) {
            long entryId = selectedEvent.getJournalEntryIds().get(i);
            for (Object entry : this.journalItems) {
                if (entry instanceof ClientJournalEntry
                        && ((ClientJournalEntry) entry).getClientJournalEntryID() == entryId) {
                    if (!tempJournalEntries.stream().anyMatch
                            (e -> e.getClientJournalEntryID() == ((ClientJournalEntry) entry).getClientJournalEntryID())) {
                        tempJournalEntries.add((ClientJournalEntry) entry);
                        ClientJournalEntry currentEntry = (ClientJournalEntry) entry;
                        // Each entry starts with a line break, then its generated text as a styled
                        // heading when present, then a break and its entry text when present; an
                        // entry with neither adds only the break.
                        summaryContent = summaryContent + LINE_BREAK_TAG;
                        if (currentEntry.getGeneratedText() != null && !currentEntry.getGeneratedText().isEmpty()) {
                            summaryContent = summaryContent + HEADING_OPEN_TAG
                                    + currentEntry.getGeneratedText()
                                    + HEADING_CLOSE_TAG;
                        }
                        if (currentEntry.getEntryText() != null && !currentEntry.getEntryText().isEmpty()) {
                            summaryContent = summaryContent
                                    + LINE_BREAK_TAG + currentEntry
                                    .getEntryText();
                        }
                    }
                }
            }
        }

        // The body closes its own font, body and html elements and takes the place of the
        // template's closing tag.
        bodyHtml = bodyHtml + summaryContent + BODY_CLOSE_TAG;
        summaryHtml = summaryHtml.replace(HTML_CLOSE_TAG, bodyHtml);

        detailEditorPane.setText(summaryHtml);
        // Setting the caret to 0 scrolls the pane back to the top.
        detailEditorPane.setCaretPosition(0);
    }

    private void onTableReleased(java.awt.event.MouseEvent evt) {
        handleTableRelease(evt);
    }

    /**
     * The purpose of this method is to set the filter sets
     *
     * @param primaryFilterSet   the primary filter set to set
     * @param secondaryFilterSet the secondary filter set to set
     */
    public void setFilterSets(@SuppressWarnings("rawtypes") Set primaryFilterSet,
                              @SuppressWarnings("rawtypes") Set secondaryFilterSet) {
        // The sets are stored by reference, not copied, and take effect through the refreshRows
        // call that follows.
        this.primaryFilterSet = (Set<Integer>) primaryFilterSet;
        this.secondaryFilterSet = (Set<Integer>) secondaryFilterSet;

        // Rebuilding the rows also rebuilds the row filters from the new sets.
        refreshRows();
    }

    // With HOURS_TO_LOCK_JOURNAL unset or -1, every entry is editable. With 24, an entry from
    // 10:00 yesterday stays editable until 10:00 today; after that the current time is past entry
    // time plus 24 × 3,600,000 ms and the result is false. The long constant keeps the product
    // from overflowing int. Text that is not a number throws NumberFormatException.
    public static boolean isWithinEditWindow(Date entryTime) {
        boolean withinEditWindow = true;

        int hoursToLockJournal = Integer.parseInt(
                OMSClient.getGeneralSetting("HOURS_TO_LOCK_JOURNAL", "-1"));

        if (-1 < hoursToLockJournal) {
            DateTime dt = new DateTime();

            if (dt.isAfter(new DateTime(entryTime.getTime() + hoursToLockJournal * 3600000L))) {
                withinEditWindow = false;
            }
        }

        return withinEditWindow;
    }

    // Leaves the model alone until a load has set journalItems, but still rebuilds the filters.
    private void refreshRows() {
        if (this.journalItems != null) {
            Collection filterListItems = new LinkedList();
            for (Object item : this.journalItems) {
                // Events and requests are always kept. A journal entry is kept only the first time
                // its ClientJournalEntryID appears, so duplicates from the server show once. Each
                // entry is checked by scanning the list kept so far.
                if (item instanceof EventInformation || item instanceof FormsRequest ||
                        item instanceof OnlinePaymentRequest) {
                    filterListItems.add(item);
                } else {
                    ClientJournalEntry entry = (ClientJournalEntry) item;
                    if (!filterListItems.stream().anyMatch(n -> {
                        if (n instanceof ClientJournalEntry) {
                            return ((ClientJournalEntry) n).
                                    getClientJournalEntryID() == entry.getClientJournalEntryID();
                        }
                        return false;
                    })) {
                        filterListItems.add(entry);
                    }
                }
            }
            this.journalTableModel.setEntries(filterListItems);
            if (hiddenEntryTypes != null && !hiddenEntryTypes.isEmpty()) {
                setFilterSets(hiddenEntryTypes, new HashSet<>());
                hiddenEntryTypes.clear();
            }
        }

        // Old filters are removed first, so a null set clears its filter instead of leaving the
        // previous one active.
        if (this.filtersByKey.containsKey(FILTER_PRIMARY)) {
            filtersByKey.remove(FILTER_PRIMARY);
        }
        if (this.filtersByKey.containsKey(FILTER_SECONDARY)) {
            filtersByKey.remove(FILTER_SECONDARY);
        }

        if (null != this.primaryFilterSet) {
            JournalEventTypeFilter clientJournalTypeRowFilter
                    = new JournalEventTypeFilter(this);
            filtersByKey.put(FILTER_PRIMARY, clientJournalTypeRowFilter);
        }

        if (null != this.secondaryFilterSet) {
            JournalUserFilter clientJournalUserRowFilter
                    = new JournalUserFilter(this);
            filtersByKey.put(FILTER_SECONDARY, clientJournalUserRowFilter);
        }

        // Installs the combined filter on the sorter, which filters the table's rows again.
        applyRowFilter();
    }

    // Exposes the sorter's view-to-model mapping for code that holds only view indexes.
    public int convertToModelRow(int i) {
        return rowSorter.convertRowIndexToModel(i);
    }

    public void applyRowFilter() {
        // No filters means a null row filter, which shows every row; otherwise a row must pass
        // every filter in the map.
        if (null == filtersByKey || filtersByKey.size() <= 0) {
            rowSorter.setRowFilter(null);
        } else {
            rowSorter.setRowFilter(
                    RowFilter.andFilter(filtersByKey.values()));
        }
    }

    private void selectClientGroups() {
        List copiedGroupingClients = new ArrayList();

        GlobalSettings settings = OMSClient.getGlobalSettings();

        /////////////////////////////////////////////////////////////////////////
        // First copy the client's grouping clients

        if (client.getClientGroupingClients() != null) {

            // The client's grouping clients are copied into a separate list, so the dialog gets
            // its own list while the grouping client objects are shared. When the client has no
            // list, the dialog starts from an empty one.
            List originalGroupingClients = new ArrayList();

            originalGroupingClients.addAll(
                    client.getClientGroupingClients());

            Iterator groupingClients;
            for (groupingClients = originalGroupingClients.iterator();
                 groupingClients.hasNext();) {

                ClientGroupingClient currentGroupingClient =
                        (ClientGroupingClient) groupingClients.next();

                copiedGroupingClients.add(currentGroupingClient);
            }
        }
        /////////////////////////////////////////////////////////////////////////

        ClientGroupSelectionDialog selectGroupingClientsDialog =
                new ClientGroupSelectionDialog(
                        GUIUtil.getOMSParentFrame(),
                        true,
                        labels.getString("SELECT_CLIENT_GROUPS_DIALOG_TITLE"),
                        copiedGroupingClients,
                        settings.getClientGroups(),
                        controller, client,
                        this, true);

        // The dialog is modal and receives the controller, the client and this panel.
        selectGroupingClientsDialog.addWindowListenerToBringDialogToFront();
        selectGroupingClientsDialog.setVisible(true);
    }

    /**
     * Method invoked to inform this listener that everything
     * went well (i.e. no error was returned from the server).
     *
     * @param results the results of the operation (note: can be NULL)
     */
    @Override
    public void handleSuccess(final Object results) {
        // List results are dispatched by pendingRequestType. Any other result is first checked
        // against the snippet-save code, then dispatched by its own type.
        if (results instanceof List) {
            if (pendingRequestType == REQUEST_LOAD_ENTRIES) {
                // The list replaces journalItems, and refreshRows rebuilds the model before the
                // filter choices are collected.
                journalItems = (List) results;

                refreshRows();

                Set eventTypes = new HashSet<>();
                Set<User> users = new HashSet<>();
                if (null != journalItems) {
                    // Build a list of user IDs in the view
                    for (Object journalItem : journalItems) {
                        // Every item adds its author to the user filter: the calendar owner for
                        // events, the creator for requests and the stored user for journal
                        // entries. Only journal entries add entry types, so events and requests
                        // add no type choices.
                        UserID userId = null;
                        // Set the User, EventType, and if we can, determine the author
                        if (journalItem instanceof EventInformation) {
                            userId = new UserID(OMSClient.getCurrentUser().getBranchId(),
                                    settings
                                            .getSchedulingCalendar(((EventInformation) journalItem)
                                                    .getCalendarId()).getUserId());
                        } else if (journalItem instanceof FormsRequest) {
                            FormsRequest request = (FormsRequest) journalItem;
                            userId = new UserID(request.getBranchId(),
                                    request.getCreatorId());
                        } else if (journalItem instanceof OnlinePaymentRequest) {
                            OnlinePaymentRequest request = (OnlinePaymentRequest) journalItem;
                            userId = new UserID(request.getBranchId(),
                                    request.getCreatorId());
                        } else {
                            ClientJournalEntry entry = (ClientJournalEntry) journalItem;
                            userId = entry.getUserID();
                            eventTypes.add(settings
                                    .getClientJournalEntryType(entry.getEntryType()));
                        }
                        users.add(settings.getUser(userId));
                    }
                }
                // The side panel's filter choices are rebuilt from exactly what was loaded.
                sidePanel.updateFilters(eventTypes, users);
            } else if (pendingRequestType == REQUEST_CREATE_EVENT) {
                SchedulingMainPanel.getInstance().getSchedulingController()
                        .showCreateOrUpdateEventDialog(
                                GUIUtil.getOMSParentFrame(), selectedActivity, false,
                                (List) results, this);
            } else if (pendingRequestType == REQUEST_SHOW_ENTRY_DIALOG ||
                    pendingRequestType == REQUEST_CREATE_EVENT_ENTRY) {
                // The returned list becomes the linked entries that the linking dialog shows.
                selectedEntries = (List) results;
                showCreateEntryDialog();
            } else if (pendingRequestType == REQUEST_CREATE_LINKED_ENTRY) {
                // Reload data after linked entry has been saved
                pendingRequestType = REQUEST_LOAD_ENTRIES;
                // This reload uses retrieveJournalEntriesForClient with the full client, unlike
                // the other reloads, which pass clientId.
                controller.retrieveJournalEntriesForClient(client, canEditJournal,
                        formsRequestEnabled, onlinePaymentEnabled, this);
            } else if (pendingRequestType == REQUEST_TEXT_SNIPPET_CATEGORIES) {
                // Snippet results belong to the entry dialog; when no dialog has been opened they
                // are dropped.
                if (entryDialog != null) {
                    entryDialog.handleSuccess(results);
                }
            }
        } else {
            if (pendingRequestType == REQUEST_SAVE_TEXT_SNIPPET && entryDialog != null) {
                entryDialog.handleSuccess(results);
            } else if (results instanceof Set) {
                // Set results are added to journalItems only when their first element is an event;
                // the rows and side-panel filters are refreshed either way.
                if (new ArrayList<>((Set<Object>) results)
                        .get(0) instanceof EventInformation) {
                    journalItems.addAll((Set) results);
                }

                refreshRows();
                sidePanel.applyFilters();
            } else if (results instanceof ClientJournalEntryID) {
                // A returned entry id means a save finished. When the setting is unset or YES, an
                // entry of type 10 opens the client-group dialog before the reload; any other
                // setting value skips the dialog.
                ClientJournalEntry entry = pendingSavedEntry;
                if (OMSClient.getGeneralSetting(
                        "SHOW_CLIENT_GROUP_SELECTION_WHEN_CREATING_OR_UPDATING_AN_AUDIOLOGICAL_ASSESSMENT_JOURNAL_ENTRY",
                        "YES").equalsIgnoreCase("YES") && entry != null && entry.getEntryType() == 10) {
                    selectClientGroups();
                }
                // Force reload of entries after journal entry has been saved or updated
                pendingRequestType = REQUEST_LOAD_ENTRIES;
                controller.retrieveJournalEntries(clientId,
                        canEditJournal, formsRequestEnabled, onlinePaymentEnabled, this);
            } else if (pendingRequestType == REQUEST_REFRESH_AFTER_SAVE) {
                pendingRequestType = REQUEST_LOAD_ENTRIES;
                controller.retrieveJournalEntries(clientId,
                        canEditJournal,
                        formsRequestEnabled, onlinePaymentEnabled, this);
            } else if (pendingRequestType == REQUEST_DELETE_ENTRY) {
                pendingRequestType = REQUEST_LOAD_ENTRIES;
                controller.retrieveJournalEntries(clientId,
                        canEditJournal, formsRequestEnabled, onlinePaymentEnabled, this);
            }
        }

        // With an event selected, the lead goes back to savedLeadRow; otherwise the selection is
        // cleared. Focus returns to the table either way.
        if (selectedEvent != null) {
            journalTable.getSelectionModel().setLeadSelectionIndex(savedLeadRow);
        } else {
            journalTable.getSelectionModel().clearSelection();
        }
        journalTable.requestFocusInWindow();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void propertyChange(final PropertyChangeEvent pce) {
        // The property name selects the action; names not listed here are ignored.
        if (pce.getPropertyName().equals("editEvent")) {
            // Reload data since there was a change to the event
            pendingRequestType = REQUEST_LOAD_ENTRIES;
            controller.retrieveJournalEntries(clientId, canEditJournal,
                    formsRequestEnabled, onlinePaymentEnabled, this);
        } else if (pce.getPropertyName().equals("createJournalEntry") ||
                pce.getPropertyName().equals("updateJournalEntry")) {
            // When creating or updating a journal entry, send the entry to the server to be saved
            pendingRequestType = REQUEST_REFRESH_AFTER_SAVE;
            // The entry is kept so handleSuccess can check its type when the save's id comes back.
            pendingSavedEntry = (ClientJournalEntry) pce.getNewValue();
            controller.saveJournalEntry((ClientJournalEntry) pce.getNewValue(), this);
        } else if (pce.getPropertyName().equals("createLinkedJournalEntry")) {
            pendingRequestType = REQUEST_CREATE_LINKED_ENTRY;
            // Uses selectedEvent with empty added and removed lists, so only the new entry is
            // linked.
            controller.linkJournalEntriesToEvent(clientId, selectedEvent, new ArrayList<Long>(),
                    new ArrayList<Long>(), (ClientJournalEntry) pce.getNewValue(), this);
        } else if (pce.getPropertyName().equals("addSpellCheckerToComponent")) {
            // Spell checking is attached to the text pane that the dialog sends.
            controller.addSpellChecker((JTextPane) pce.getNewValue());
        } else if (pce.getPropertyName().equals("retrieveTextSnippetCategories")) {
            pendingRequestType = REQUEST_TEXT_SNIPPET_CATEGORIES;
            // The results of this and the next request are forwarded to entryDialog by
            // handleSuccess.
            controller.retrieveTextSnippetCategories(true, this);
        } else if (pce.getPropertyName().equals("createOrUpdateTextSnippet")) {
            pendingRequestType = REQUEST_SAVE_TEXT_SNIPPET;
            controller.showTextSnippet((TextSnippet) pce.getNewValue(), this);
        } else if (pce.getPropertyName().equals("startHeidiHealth")) {
            // Starts the external session with the entry the dialog sends; pendingRequestType is
            // left unchanged.
            controller.startHeidiHealth((HeidiHealthClientJournalEntry) pce.getNewValue());
        }
    }

    // Empty: a failed request triggers no reload or message here, and pendingRequestType keeps its
    // value until the next request sets it.
    @Override
    public void handleError() {

    }
}
