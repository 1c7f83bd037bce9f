/*
 * Shows client recalls in a table that can be filtered, sorted and paged, and lets the user add,
 * edit, cancel, reassign and print them. Filter combos and the delayed search field set fields
 * that requestRecalls sends through gui.showRecallFilter. Each reply comes back into
 * handleSuccess, which decides what it means from requestType, so that field must be set before
 * each request. A Map reply fills the table and rebuilds the type, status and assignee combos with
 * their action listeners detached, so the rebuild does not start another load. Edits from dialogs
 * return through handleSuccess or through propertyChange events, which update recallModel in place
 * and rebuild its rows.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.common.GenericListItem;
import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.CancelRecallReason;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.ClientInformation;
import com.norvaza.oms.common.client.ClientRecallInformation;
import com.norvaza.oms.common.client.ClientRecallInformationDto;
import com.norvaza.oms.common.client.RecallStatus;
import com.norvaza.oms.common.client.RecallType;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.notification.RecallNotification;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.ComboPopupListener;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.MixedItemTableModel;
import com.norvaza.oms.gui.common.NextAppointmentComparator;
import com.norvaza.oms.gui.common.RecallDateComparator;
import com.norvaza.oms.gui.common.RecallInformationComparator;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.SelectionDialog2;
import com.norvaza.oms.gui.common.TableSearchFilter;
import com.norvaza.oms.gui.common.TripComboBox;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ContainerEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;
import javax.swing.text.AbstractDocument;

public class ClientRecallPanel extends ResultPanel implements PropertyChangeListener {

  /**
   * The MODE_ constants are the values requestType takes, and handleSuccess branches on them. The
   * code also uses them as plain numbers: MODE_ZERO for index 0 or an id of 0, -MODE_ONE for the
   * -1 that DefaultComboBoxModel.getIndexOf returns when an item is absent, and MODE_FOUR as a
   * grid column.
   */
  private static final int MODE_ZERO = 0;
  private static final int MODE_ONE = 1;
  private static final int MODE_TWO = 2;
  private static final int MODE_THREE = 3;
  private static final int MODE_FOUR = 4;
  private static final int MODE_FIVE = 5;
  private static final int MODE_SIX = 6;
  private static final int MODE_SEVEN = 7;
  private static final int MODE_EIGHT = 8;
  /**
   * Loaded once when the class is initialised and shared by every instance; it appears on the
   * book-appointment and appointment-details menu items.
   */
  protected static ImageIcon schedulingIcon = OMSClient.loadIcon("SCHEDULING_ICON");
  protected MainWindowActions gui;
  private GlobalSettings settings15;
  protected ClientRecallTableModel recallModel;
  /**
   * The recall that the double-click, client-details and single-recall dialog paths act on.
   * propertyChange also replaces it with the edited copy from a recallChanged event.
   */
  protected ClientRecallInformation selectedRecall;
  protected TableRowSorter<ClientRecallTableModel> rowSorter;
  protected HashMap rowCache;
  protected JPopupMenu popupMenu;
  /**
   * Active cancel reasons, sorted once in the constructor. They are offered in the cancel dialog
   * each time handleSuccess receives a list while requestType is MODE_TWO.
   */
  protected List cancelReasons;
  /**
   * Tells handleSuccess how to read the next reply. Callers set it before sending a request, and
   * the MODE_ONE and MODE_EIGHT Map path resets it to MODE_ZERO once the table is filled.
   */
  int requestType = MODE_ZERO;
  /**
   * When true, the assignee combo is locked to the current user, requestRecalls always filters by
   * that user, and shouldHide drops recalls assigned to anyone else.
   */
  private boolean restrictToUser;
  /**
   * Id of the selected location. 0 stands for all locations, and it also decides whether a
   * MODE_SEVEN reply raises a recall notification.
   */
  private long locationId;
  /**
   * Null means no recall-type filter; onRecallTypeChanged maps the include-all entry to null.
   */
  private String recallTypeDescription;
  /**
   * Selected index in periodCombo: 0 is the all entry, and index i+1 matches
   * OMSConstants.RECALL_PERIODS[i].
   */
  long periodIndex;
  private long statusId;
  /**
   * 0 means any assignee; it is the id of the all entry built in setUsers.
   */
  private long assignedUserId;
  /**
   * Trimmed, upper-cased search text, or null when the field is blank.
   */
  private String clientSearchText;
  private boolean hideBooked;
  /**
   * Set only after a MODE_ONE or MODE_EIGHT reply is applied. Until then reloadFromStart sends
   * nothing, so filter changes made while the panel is being built do not each start a request.
   */
  private boolean hasLoaded;
  /**
   * Copy of the recalls in the latest Map reply; onRefreshClicked uses its size to request at
   * least that many rows again.
   */
  private List<ClientRecallInformation> loadedRecalls;
  /**
   * Offset for the next show-more request. Full reloads reset it to 0, and each MODE_ONE or
   * MODE_EIGHT reply adds its size.
   */
  protected int loadedCount;
  /**
   * True when the last page came back full, which enables the show-more button.
   */
  protected boolean hasMorePages;
  protected boolean pagingEnabled;
  private boolean autoRefresh;
  private JButton showMoreButton;
  /**
   * One-shot timer that delays the reload after typing in the search field, so a burst of
   * keystrokes produces a single request.
   */
  private final Timer searchTimer;
  private JButton addRecallButton;
  private JButton refreshButton;
  JButton clientDetailsButton;
  JButton printButton;
  private JButton closeButton;
  private JCheckBox hideBookedCheckBox;
  JComboBox periodCombo;
  private JComboBox recallTypeCombo;
  private JComboBox assigneeCombo;
  private JComboBox statusCombo;
  private JLabel periodLabel;
  private JLabel recallTypeLabel;
  private JLabel clientLabel;
  private JLabel locationLabel;
  private JLabel assigneeLabel;
  private JLabel statusLabel;
  private JPanel buttonPanel;
  private JPanel tablePanel;
  private JPanel filterPanel;
  private JScrollPane tableScroll;
  JTable recallTable;
  private TripComboBox locationCombo;
  private TableSearchFilter searchField;

  /**
   * Construction order matters. Components must exist before layoutPanels moves them, and
   * buttonPanel must hold the refresh button before initShowMoreButton looks for it. The real
   * table model replaces the placeholder before the row sorter is built on it. Listeners that can
   * start requests are attached near the end, once searchTimer and the combos are ready.
   */
  public ClientRecallPanel(MainWindowActions gui, boolean restrictToUser, Integer initialTab) {
    rowCache = new HashMap();
    cancelReasons = new LinkedList();
    hideBooked = false;
    hasLoaded = false;
    loadedRecalls = new ArrayList();
    autoRefresh = false;

    this.gui = gui;
    settings15 = OMSClient.getGlobalSettings();
    popupMenu = new JPopupMenu();
    // Filled once here and reused by every cancel dialog this panel opens.
    loadCancelReasons(settings15.getCancelRecallReasons());
    this.restrictToUser = restrictToUser;

    initComponents();
    layoutPanels();
    installPopupListeners();
    initShowMoreButton();

    // The delay comes from the client photo delay setting. setRepeats(false) makes each start fire
    // at most once, and onSearchTextChanged restarts the timer on every edit.
    searchTimer = new Timer(OMSClient.getClientPhotoDelay(), e -> reloadFromStart());
    searchTimer.setRepeats(false);
    addComponentListener(new RecallPanelShownListener(this, initialTab));

    // without privilege 18 the location filter offers an "all locations" entry
    if (!gui.getCurrentUser().hasPrivilege(18L)) {
      // Id 0 is the value that onLocationChanged, applyFilters and the MODE_SEVEN branch treat as
      // all locations.
      Trip trip = new Trip();
      trip.setItemId(MODE_ZERO);
      trip.setDescription(OMSClient.loadLabels().getString("ALL_LOCATION_LABEL"));
      locationCombo.insertItemAt(trip, MODE_ZERO);
    }

    // Multiple interval selection lets the context menu, print and batch actions work on several
    // recalls at once.
    recallTable.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    // Replaces the placeholder DefaultTableModel set in initComponents; the column settings and
    // sorter below rely on this model's columns.
    recallModel = new ClientRecallTableModel(labels);
    recallTable.setModel(recallModel);
    // Hide column for follow up date if not enabled
    if (!OMSClient.isRecallFollowUpDate()) {
      // Zero minimum and maximum width hide the column while keeping it in the model, so column
      // indices used elsewhere stay the same.
      recallTable.getColumnModel().getColumn(7).setMinWidth(0);
      recallTable.getColumnModel().getColumn(7).setMaxWidth(0);
    }
    ((DataGridTable) recallTable).setCurrentUser(this.gui.getCurrentUser());
    ((DataGridTable) recallTable).setNextAppointments(this.gui.getNextAppointments());

    // Each of the first three columns gets its own comparator instead of the sorter's default
    // ordering.
    rowSorter = new TableRowSorter<>(recallModel);
    rowSorter.setComparator(0, new RecallDateComparator());
    rowSorter.setComparator(1, new NextAppointmentComparator());
    rowSorter.setComparator(2, new RecallInformationComparator());

    // Three ascending keys give a compound order. Rows sort by column 0, ties by column 1, and
    // remaining ties by column 2; for example, two rows with equal column 0 values are ordered by
    // their column 1 values.
    List sortKeys = new ArrayList();
    sortKeys.add(new RowSorter.SortKey(0, SortOrder.ASCENDING));
    sortKeys.add(new RowSorter.SortKey(1, SortOrder.ASCENDING));
    sortKeys.add(new RowSorter.SortKey(2, SortOrder.ASCENDING));
    rowSorter.setSortKeys(sortKeys);

    recallTable.setRowSorter(rowSorter);

    // set combo boxes
    setRecallPeriods();

    // True only when the panel was opened with initialTab 0.
    boolean noDueRecallsSelected = initialTab != null && initialTab.intValue() == MODE_ZERO;
    // Users with privilege 12 take the location from the scheduling panel and others from
    // gui.getSelectedTrip(); in both cases id 0 counts as all locations.
    boolean didSelectLocationHasAll =
        (gui.getCurrentUser().hasPrivilege(12L)
                && SchedulingMainPanel.getSelectedLocation() != null
                && SchedulingMainPanel.getSelectedLocation().getLocationId() == 0)
            || (!gui.getCurrentUser().hasPrivilege(12L)
                && gui.getSelectedTrip().getItemId() == 0L);

    // Because the first test must be true, the middle test reduces to !didSelectLocationHasAll. So
    // the logged-on trip is chosen only when toolbar badges are on, a specific location is
    // selected and initialTab is not 0. For example, badges on, selected id 5 and initialTab 1
    // choose the logged-on trip, while initialTab 0 or a selected id of 0 fall to index 0.
    if (OMSClient.isLocationToolbarBadges()
        && (!OMSClient.isLocationToolbarBadges() || !didSelectLocationHasAll || noDueRecallsSelected)
        && !noDueRecallsSelected) {
      locationCombo.setSelectedItem(gui.getLoggedOnTrip());
    } else {
      // Index 0 is the all-locations entry when one was inserted above; for users with privilege
      // 18 it is whatever item TripComboBox lists first.
      locationCombo.setSelectedIndex(MODE_ZERO);
    }

    // Registers this panel for recall change events; onComponentRemoved unregisters it.
    gui.addRecallChangeListener(this);
    recallTable.getSelectionModel().addListSelectionListener(new RecallSelectionChangedListener(this));
    // Attached last, so edits can only restart searchTimer once the timer has been assigned.
    searchField.getDocument().addDocumentListener(new RecallDocumentListener(this));

    recallTable.requestFocus();
  }

  /**
   * Creates the disabled show-more button and inserts it directly after the refresh button, found
   * by comparing button text with the REFRESH_BUTTON label. With the order built in initComponents
   * (add, details, print, refresh, close, checkbox), refresh sits at index 3, so show-more lands
   * at 4, before close. If no match is found, it goes in at index 1.
   */
  private void initShowMoreButton() {
    showMoreButton = new JButton();
    showMoreButton.setIcon(OMSUtil.loadIcon("BUTTON_SHOW_MORE_ICON"));
    showMoreButton.setText(labels.getString("SHOW_MORE_BUTTON"));
    showMoreButton.setEnabled(false);
    showMoreButton.addActionListener(this::onShowMoreClicked);

    int indexToPutButtonAt = 0;
    for (Component component : buttonPanel.getComponents()) {
      if (component instanceof JButton
          && ((JButton) component).getText().equals(labels.getString("REFRESH_BUTTON"))) {
        indexToPutButtonAt = buttonPanel.getComponentZOrder(component);
        break;
      }
    }

    buttonPanel.add(showMoreButton, indexToPutButtonAt + 1);
  }

  /**
   * Adds the instruction banner at row 0 and moves the filter, table and button panels placed by
   * initComponents to rows 1, 2 and 3. Each is removed first so it can be added again with new
   * constraints. Only the table row has weights, so it takes the spare space when the panel grows.
   */
  private void layoutPanels() {
    // The banner text contains the token USER_GUIDE_URL_CLIENT_RECALLS, which is replaced with the
    // label of the same key before display.
    HtmlBannerPanel instructionsPanel =
        new HtmlBannerPanel(
            null,
            labels
                .getString("CLIENT_RECALLS_BANNER_LABEL")
                .replace(
                    "USER_GUIDE_URL_CLIENT_RECALLS",
                    labels.getString("USER_GUIDE_URL_CLIENT_RECALLS")),
            OMSUtil.loadIcon("BANNER_INFORMATION_ICON"),
            7,
            GuiConstants.titledPaddedBorder,
            GuiConstants.whiteH);
    GridBagConstraints instructionsPanelGbc = new GridBagConstraints();
    instructionsPanelGbc.gridx = 0;
    instructionsPanelGbc.gridy = 0;
    instructionsPanelGbc.fill = GridBagConstraints.HORIZONTAL;
    instructionsPanelGbc.anchor = GridBagConstraints.NORTHWEST;
    instructionsPanelGbc.insets = new Insets(10, 5, 10, 5);
    add(instructionsPanel, instructionsPanelGbc);

    remove(filterPanel);
    GridBagConstraints filterPanelGbc = new GridBagConstraints();
    filterPanelGbc.gridx = 0;
    filterPanelGbc.gridy = 1;
    filterPanelGbc.anchor = GridBagConstraints.WEST;
    filterPanelGbc.insets = new Insets(5, 5, 5, 5);
    add(filterPanel, filterPanelGbc);

    remove(tablePanel);
    GridBagConstraints tablePanelGbc = new GridBagConstraints();
    tablePanelGbc.gridx = 0;
    tablePanelGbc.gridy = 2;
    tablePanelGbc.fill = GridBagConstraints.BOTH;
    tablePanelGbc.weightx = 1.0d;
    tablePanelGbc.weighty = 1.0d;
    tablePanelGbc.insets = new Insets(0, 5, 10, 5);
    add(tablePanel, tablePanelGbc);

    remove(buttonPanel);
    GridBagConstraints buttonPanelGbc = new GridBagConstraints();
    buttonPanelGbc.gridx = 0;
    buttonPanelGbc.gridy = 3;
    buttonPanelGbc.fill = GridBagConstraints.BOTH;
    buttonPanelGbc.anchor = GridBagConstraints.SOUTHWEST;
    buttonPanelGbc.insets = new Insets(0, 5, 10, 5);
    add(buttonPanel, buttonPanelGbc);
  }

  /**
   * One listener instance is shared by all five filter combos.
   */
  private void installPopupListeners() {
    ComboPopupListener popupListener = new ComboPopupListener(false, false);
    popupListener.setPopupWidth(MODE_ZERO);
    locationCombo.addPopupMenuListener(popupListener);
    periodCombo.addPopupMenuListener(popupListener);
    recallTypeCombo.addPopupMenuListener(popupListener);
    assigneeCombo.addPopupMenuListener(popupListener);
    statusCombo.addPopupMenuListener(popupListener);
  }

  /**
   * Stores the normalised search text right away but leaves the request to searchTimer. Stopping
   * and restarting the timer on each edit means the reload runs once, a full delay after the last
   * keystroke.
   */
  void onSearchTextChanged(DocumentEvent evt) {
    if (searchField.getText() != null) {
      // Upper-casing here means the search text sent with the request is always upper case, and
      // nullIfBlank turns an all-space entry into no filter.
      clientSearchText = OMSUtil.nullIfBlank(searchField.getText().trim().toUpperCase());
    } else {
      clientSearchText = null;
    }

    if (searchTimer.isRunning()) {
      searchTimer.stop();
    }
    searchTimer.start();
  }

  /**
   * Rebuilds the recall type combo from the type descriptions in a reply and keeps the previous
   * choice when it is still present. The action listener at index 0 is taken off first, and a
   * listener bound to onRecallTypeChanged is added at the end, so swapping the model and
   * reselecting does not start a reload. The combo must have at least one action listener when
   * this is called.
   */
  public void setRecallTypes(List<String> list) {
    DefaultComboBoxModel model = new DefaultComboBoxModel();
    recallTypeCombo.removeActionListener(recallTypeCombo.getActionListeners()[0]);
    RecallType selected = null;
    if (recallTypeCombo.getSelectedItem() != null) {
      selected = (RecallType) recallTypeCombo.getSelectedItem();
    }

    List<RecallType> recallTypes = new LinkedList<>();
    if (list != null && !list.isEmpty()) {
      // A description with no matching type, or whose type is already in the list, gets a
      // placeholder type with a negative id counting down from -1. For example, two unmatched
      // descriptions become ids -1 and -2.
      int nextTempId = -1;
      for (String description : list) {
        RecallType type = settings15.getRecallTypeByDescription(description);
        if (type == null || recallTypes.contains(type)) {
          recallTypes.add(new RecallType(nextTempId, description, false, false, false));
          nextTempId--;
        } else {
          recallTypes.add(type);
        }
      }

      // Sorting happens before the include-all entry is inserted, so that entry is always first.
      recallTypes.sort(Comparator.comparing(GenericListItem::toString));
      for (RecallType t : recallTypes) {
        model.addElement(t);
      }
    }

    RecallType includeAll = new RecallType(labels.getString("INCLUDE_ALL_LABEL"));
    model.insertElementAt(includeAll, MODE_ZERO);

    recallTypeCombo.setModel(model);
    // getIndexOf compares with equals, so a previous selection that is absent from the new reply
    // falls back to include-all.
    if (selected == null || model.getIndexOf(selected) == -MODE_ONE) {
      recallTypeCombo.setSelectedItem(includeAll);
    } else {
      recallTypeCombo.setSelectedItem(selected);
    }

    recallTypeCombo.addActionListener(this::onRecallTypeChanged);
  }

  /**
   * Rebuilds the assignee combo from the user ids in a reply or, when z is true, locks it to the
   * current user alone. Listener handling follows setRecallTypes: one listener is removed first
   * and a listener bound to onAssigneeChanged is added at the end, so no reload starts while the
   * model changes.
   */
  private void setUsers(List<Long> list, boolean z) {
    User selected = null;
    if (assigneeCombo.getSelectedItem() != null) {
      selected = (User) assigneeCombo.getSelectedItem();
    }
    DefaultComboBoxModel model = new DefaultComboBoxModel();
    assigneeCombo.removeActionListener(assigneeCombo.getActionListeners()[0]);
    List<User> users = new LinkedList<>();

    if (!z) {
      if (list != null && !list.isEmpty()) {
        for (Long userId : list) {
          // User ids are resolved against the first branch in the global settings, and duplicates
          // are dropped before sorting by display text.
          User user =
              settings15.getUser(new UserID(settings15.getBranches().get(MODE_ZERO).getItemId(), userId));
          if (!users.contains(user)) {
            users.add(user);
          }
        }
        users.sort(Comparator.comparing(User::toString));
        for (User u : users) {
          model.addElement(u);
        }
      }

      // The all entry has user id 0, which onAssigneeChanged stores as assignedUserId to request
      // every assignee.
      User all = new User();
      all.setUserId(MODE_ZERO);
      all.setLastname("<" + labels.getString("ALL_LABEL") + ">");
      all.setUsername("<" + labels.getString("ALL_LABEL") + ">");
      model.insertElementAt(all, MODE_ZERO);
      assigneeCombo.setModel(model);

      if (selected == null || model.getIndexOf(selected) == -MODE_ONE) {
        assigneeCombo.setSelectedIndex(MODE_ZERO);
      } else {
        assigneeCombo.setSelectedItem(selected);
      }

    } else {
      // With z true, the combo shows only the current user and is disabled. This matches
      // requestRecalls, which forces assignedUserId to that user when restrictToUser is set.
      DefaultComboBoxModel m = new DefaultComboBoxModel();
      m.addElement(gui.getCurrentUser());
      assigneeCombo.setModel(m);
      assigneeCombo.setSelectedIndex(MODE_ZERO);
      assigneeCombo.setEnabled(false);
    }
    assigneeCombo.addActionListener(this::onAssigneeChanged);
  }

  /**
   * Fills the period combo with an all entry at index 0 followed by one label per RECALL_PERIODS
   * entry, so periodIndex is the combo index and index 4 is RECALL_PERIODS[3]. The action listener
   * stays attached here. If it reaches onPeriodChanged before the first load, reloadFromStart
   * sends nothing because hasLoaded is still false.
   */
  public void setRecallPeriods() {
    DefaultComboBoxModel model = new DefaultComboBoxModel();
    for (int i = MODE_ZERO; i < OMSConstants.RECALL_PERIODS.length; i++) {
      model.addElement(labels.getString("RECALL_PERIOD_" + OMSConstants.RECALL_PERIODS[i]));
    }

    model.insertElementAt("<" + labels.getString("ALL_LABEL") + ">", MODE_ZERO);
    periodCombo.setModel(model);
    periodCombo.setSelectedIndex(MODE_ZERO);
  }

  /**
   * Rebuilds the status combo from the status ids in a reply, skipping duplicates and ids the
   * settings do not know. The same listener swap as in setRecallTypes keeps onStatusChanged from
   * running during the rebuild.
   */
  private void setRecallStatuses(List<Long> list) {
    DefaultComboBoxModel model = new DefaultComboBoxModel();
    statusCombo.removeActionListener(statusCombo.getActionListeners()[0]);

    RecallStatus selected = null;
    // A selection at index 0 is the old all entry, which is never carried over; a new all entry is
    // built below.
    if (statusCombo.getSelectedItem() != null && statusCombo.getSelectedIndex() != MODE_ZERO) {
      selected = (RecallStatus) statusCombo.getSelectedItem();
    }

    List<RecallStatus> statuses = new LinkedList<>();

    if (list != null && !list.isEmpty()) {
      for (Long status : list) {
        RecallStatus s = settings15.getRecallStatusById(status);
        if (s != null && !statuses.contains(s)) {
          statuses.add(s);
        }
      }

      statuses.sort(Comparator.comparing(GenericListItem::toString));
      for (RecallStatus s : statuses) {
        model.addElement(s);
      }
    }

    // The all status has id 0, which onStatusChanged stores as statusId to mean no status filter.
    RecallStatus all =
        new RecallStatus(0L, labels.getString("ALL_LOCATION_LABEL"), true, false);
    model.insertElementAt(all, MODE_ZERO);
    statusCombo.setModel(model);

    if (selected == null || model.getIndexOf(selected) == -MODE_ONE) {
      statusCombo.setSelectedItem(all);
    } else {
      statusCombo.setSelectedItem(selected);
    }
    statusCombo.addActionListener(this::onStatusChanged);
  }

  /**
   * Receives each reply sent to this panel and acts on the reply's type and on requestType. A Map
   * fills the table, and a List of recalls opens the cancel, reassign or batch edit step. A single
   * recall updates the table or opens the edit dialog, and a TargetedClientInformation opens the
   * edit dialog for selectedRecall. Anything else, including null, removes the selected rows from
   * the model.
   */
  @Override
  public void handleSuccess(Object obj) {
    if (obj instanceof Map) {
      // Entries are keyed by class objects: ClientRecallInformation.class holds the recalls,
      // User.class the assignee ids, RecallType.class the type descriptions and RecallStatus.class
      // the status ids.
      Map map = (Map) obj;
      List<ClientRecallInformation> recalls = (List<ClientRecallInformation>) map.get(ClientRecallInformation.class);
      List<Long> userIds = (List<Long>) map.get(User.class);
      List<String> types = (List<String>) map.get(RecallType.class);
      List<Long> statuses = (List<Long>) map.get(RecallStatus.class);

      // Results have arrived; a pending debounced search reload still runs after its delay.
      if (searchTimer != null && searchTimer.isRunning()) {
        searchTimer.restart();
      }
      // Keeps only this reply's recalls, so after a show-more page its size is that page's size,
      // which onRefreshClicked then uses.
      loadedRecalls = new ArrayList<>(recalls);

      if (requestType == MODE_ONE || requestType == MODE_EIGHT) {
        // loadedCount is reset to 0 before a full reload, so it then equals this reply's size, and
        // it grows with each show-more page. For example, pages of 50 and 50 give 100, the next
        // show-more offset.
        loadedCount += recalls.size();

        int limit = OMSClient.getClientRecallsPagingLimit();
        // A page counts as full when its size is a non-zero multiple of the paging limit. With a
        // limit of 50, replies of 50 or 100 enable show-more, while 30 or 120 disable it.
        hasMorePages = recalls.size() >= limit && recalls.size() % limit == MODE_ZERO;
        showMoreButton.setEnabled(hasMorePages);

        // Users with privilege 12 get fresh next-appointment data passed to the model, and others
        // pass null. The third argument is true only for a show-more reply.
        if (gui.getCurrentUser().hasPrivilege(12L)) {
          gui.refreshNextAppointments();
          recallModel.setData(recalls, (Map) gui.getNextAppointments(), requestType == MODE_EIGHT);
        } else {
          recallModel.setData(recalls, null, requestType == MODE_EIGHT);
        }

        // The combos are rebuilt from this reply with their listeners detached, so rebuilding does
        // not start another request.
        setRecallTypes(types);
        setRecallStatuses(statuses);
        setUsers(userIds, restrictToUser);
        recallTable.clearSelection();
        // From here on, filter changes trigger reloads, and requestType returns to MODE_ZERO until
        // the next request sets it.
        hasLoaded = true;
        requestType = MODE_ZERO;

      } else if (requestType == MODE_SEVEN) {
        // In this branch the next-appointment map is passed to the model for every user, but it is
        // only refreshed for users with privilege 12.
        if (gui.getCurrentUser().hasPrivilege(12L)) {
          gui.refreshNextAppointments();
        }

        List<ClientRecallInformation> preFilteredRecalls = recalls;
        recallModel.setData(preFilteredRecalls, (Map) gui.getNextAppointments(), false);
        setRecallTypes(types);
        setRecallStatuses(statuses);
        setUsers(userIds, restrictToUser);
        // The period combo shows index 4 with its listener detached, so no reload starts.
        // periodIndex itself is not changed here, and requestType stays MODE_SEVEN.
        periodCombo.removeActionListener(periodCombo.getActionListeners()[0]);
        periodCombo.setSelectedIndex(MODE_FOUR);
        periodCombo.addActionListener(this::onPeriodChanged);

        // A recall notification is shown only when the all-locations filter is active; it is built
        // from the same recalls converted to ClientRecallInformationDto objects.
        if (locationId == MODE_ZERO) {
          List<ClientRecallInformationDto> dtoRecalls =
                  preFilteredRecalls.stream()
                      .map(ClientRecallInformationDto::new)
                      .collect(Collectors.toList());
          gui.showRecallNotification(new RecallNotification(dtoRecalls, null));
        }
      }
    }

    // This is a separate if from the Map test, so a Map reply also reaches the final else and
    // passes the current selection to removeRecalls. The MODE_ONE and MODE_EIGHT path clears the
    // selection before that.
    if (obj instanceof List) {
      // In MODE_TWO the user picks one active cancel reason. Every recall in the list is stamped
      // with the current time and that reason's id, then gui.cancelRecalls is called with this
      // panel as receiver.
      if (requestType == MODE_TWO) {
        SelectionDialog2 dialog =
            new SelectionDialog2(
                GUIUtil.getOMSParentFrame(),
                gui,
                labels.getString("SELECT_OUTCOME_DIALOG_TITLE"),
                true,
                true,
                false);
        dialog.addWindowListenerToBringDialogToFront();
        MixedItemTableModel model = new MixedItemTableModel();
        model.setItems(cancelReasons);
        dialog.setTableModel(model, null);
        dialog.setVisible(true);

        // The choice is read from SelectionDialog2's static accessors after setVisible returns. A
        // cancelled dialog or an empty choice leaves the recalls unchanged and sends nothing.
        if (!SelectionDialog2.isActionCancelled() && SelectionDialog2.getSelectedItem() != null) {
          List<ClientRecallInformation> recalls = (List) obj;
          for (ClientRecallInformation recall : recalls) {
            recall.setCancelledTime(OMSUtil.convertMillisToDateTime(new Date().getTime()));
            recall.setCancelReasonId(((CancelRecallReason) SelectionDialog2.getSelectedItem()).getItemId());
          }
          gui.cancelRecalls(recalls, this);
        }

      } else if (requestType == MODE_SIX) {
        // In MODE_SIX the user picks a new assignee from the active branch users, limited to
        // practitioners when recalls are set to prescribers only.
        SelectionDialog2 dialog =
            new SelectionDialog2(
                GUIUtil.getOMSParentFrame(),
                gui,
                labels.getString("REASSIGN_RECALL_DIALOG_TITLE"),
                true,
                true,
                false);
        dialog.addWindowListenerToBringDialogToFront();
        MixedItemTableModel model = new MixedItemTableModel();

        List<User> users = new ArrayList<>();
        for (User user : (Set<User>) (Set) settings15.getBranchUsers()) {
          // don't add inactive users
          if (user.isActive()) {
            // if configured add only prescriber
            if (!OMSClient.isRecallsOnlyPrescriber()
                || OMSClient.isRecallsOnlyPrescriber() && user.isPractitioner()) {
              users.add(user);
            }
          }
        }
        Collections.sort(users);

        // A None entry with user id -1 is put first; choosing it stores null as the assigned user,
        // which clears the assignment.
        User none = new User();
        none.setUserId(-MODE_ONE);
        none.setLastname(labels.getString("NONE_LABEL"));
        users.add(MODE_ZERO, none);

        model.setItems(users);
        dialog.setTableModel(model, null);
        dialog.setVisible(true);

        if (!SelectionDialog2.isActionCancelled() && SelectionDialog2.getSelectedItem() != null) {
          List<ClientRecallInformation> recalls = (List) obj;
          for (ClientRecallInformation recall : recalls) {
            recall.setAssignedUserId(
                ((User) SelectionDialog2.getSelectedItem()).getUserId() == -MODE_ONE
                    ? null
                    : ((User) SelectionDialog2.getSelectedItem()).getUserId());
            // Each recall's userId is set to the current user's id before the list goes to
            // gui.reassignRecalls with this panel as receiver.
            recall.setUserId(gui.getCurrentUser().getUserId());
          }
          gui.reassignRecalls(recalls, this);
        }

      } else if (requestType == MODE_THREE) {
        // MODE_THREE opens the batch edit dialog on the whole list, with this panel registered for
        // its property changes.
        RecallEditDialog2 dialog =
            new RecallEditDialog2(
                GUIUtil.getOMSParentFrame(), true, (List<ClientRecallInformation>) obj, true, (Map) gui.getNextAppointments(), this);
        dialog.addWindowListenerToBringDialogToFront();
        dialog.addPropertyChangeListener(this);
        dialog.setVisible(true);
      }

    } else if (obj instanceof ClientRecallInformation) {
      ClientRecallInformation recallInformation = (ClientRecallInformation) obj;
      // In MODE_THREE and MODE_TWO, the edit dialog needs the client. If gui.findClient returns
      // null, loadClient is called with this panel as receiver and no dialog opens in this call;
      // otherwise the dialog opens now.
      if (requestType == MODE_THREE || requestType == MODE_TWO) {
        ClientID clientID = (ClientID) selectedRecall.getClientID();
        if (gui.findClient(clientID) == null) {
          gui.loadClient(selectedRecall.getClientID().getId(), false, this);
        } else {
          RecallEditDialog dialog =
              new RecallEditDialog(
                  GUIUtil.getOMSParentFrame(),
                  true,
                  gui.findClient((ClientID) recallInformation.getClientID()),
                  recallInformation,
                  recallInformation.getRecallDate(),
                  this,
                  requestType == MODE_TWO,
                  restrictToUser);
          dialog.addWindowListenerToBringDialogToFront();
          dialog.addPropertyChangeListener(this);
          dialog.setVisible(true);
        }
      } else {
        // After a reassign reply, each selected recall takes the assignee from the reply and is
        // removed and re-added, unless shouldHide now drops it; that happens, for example, when
        // restrictToUser is set and the recall went to another user.
        if (requestType == MODE_SIX) {
          for (ClientRecallInformation r : getSelectedRecalls()) {
            r.setAssignedUserId(((ClientRecallInformation) obj).getAssignedUserId());
            recallModel.getRecalls().remove(r);
            if (!shouldHide(r)) {
              recallModel.getRecalls().add(r);
            }
          }
        } else {
          // Any other mode, such as the MODE_FIVE set by onAddRecallClicked, adds the returned
          // recall to the table.
          recallModel.getRecalls().add(recallInformation);
        }

        // After the rows are rebuilt, the assignee and recall type combos gain the reply's user or
        // type if it is missing; it is appended at the end without re-sorting.
        recallModel.rebuildRows();
        refreshAssignee((ClientRecallInformation) obj);
        if (recallInformation.getRecallTypeId() != null) {
          RecallType rt = settings15.getRecallType(recallInformation.getRecallTypeId());
          if (((DefaultComboBoxModel) recallTypeCombo.getModel()).getIndexOf(rt) == -MODE_ONE) {
            ((DefaultComboBoxModel) recallTypeCombo.getModel()).addElement(rt);
          }
        }
      }

    } else if (obj instanceof TargetedClientInformation) {
      // The dialog edits selectedRecall, not an object from the reply, so selectedRecall must
      // still be set when this reply arrives.
      RecallEditDialog dialog =
          new RecallEditDialog(
              GUIUtil.getOMSParentFrame(),
              true,
              (TargetedClientInformation) obj,
              selectedRecall,
              selectedRecall.getRecallDate(),
              this,
              requestType == MODE_TWO,
              restrictToUser);
      dialog.addWindowListenerToBringDialogToFront();
      dialog.addPropertyChangeListener(this);
      dialog.setVisible(true);

    } else {
      recallModel.removeRecalls(getSelectedRecalls());
    }
  }

  /**
   * Adds the recall's assigned user to the assignee combo when the combo lacks it, resolving the
   * id against the first branch as setUsers does. A recall with no assignee leaves the combo
   * untouched.
   */
  private void refreshAssignee(ClientRecallInformation recallInformation) {
    if (recallInformation.getAssignedUserId() != null) {
      User user =
          settings15.getUser(new UserID(settings15.getBranches().get(MODE_ZERO).getItemId(), recallInformation.getAssignedUserId()));
      if (((DefaultComboBoxModel) assigneeCombo.getModel()).getIndexOf(user) == -MODE_ONE) {
        ((DefaultComboBoxModel) assigneeCombo.getModel()).addElement(user);
      }
    }
  }

  /**
   * Creates every component and places buttonPanel, tablePanel and filterPanel with first-pass
   * constraints that layoutPanels later replaces. Each control's listener is a separate class
   * built with this panel. For the combos, setRecallTypes, setUsers, setRecallStatuses and
   * applyFilters later remove the listener at index 0 and add method references.
   */
  private void initComponents() {
    buttonPanel = new JPanel();
    addRecallButton = new JButton();
    clientDetailsButton = new JButton();
    printButton = new JButton();
    refreshButton = new JButton();
    closeButton = new JButton();
    hideBookedCheckBox = new JCheckBox();
    tablePanel = new JPanel();
    tableScroll = new JScrollPane();
    recallTable = new DataGridTable();
    filterPanel = new JPanel();
    clientLabel = new JLabel();
    periodLabel = new JLabel();
    periodCombo = new JComboBox();
    recallTypeLabel = new JLabel();
    recallTypeCombo = new JComboBox();
    locationLabel = new JLabel();
    locationCombo = new TripComboBox(gui.getCurrentUser(), OMSClient.getGlobalSettings(), true);
    assigneeLabel = new JLabel();
    assigneeCombo = new JComboBox();
    searchField =
        new TableSearchFilter(null, OMSClient.loadIcon("FILTER_TEXT_FIELD_ICON"), OMSClient.loadIcon("CLEAR_TEXT_FIELD_ICON"));
    statusLabel = new JLabel();
    statusCombo = new JComboBox();
    addContainerListener(new RecallContainerListener(this));
    setLayout(new GridBagLayout());

    addRecallButton.setText(labels.getString("ADD_RECALL_BUTTON_TITLE"));
    addRecallButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_CREATE_CLIENT_ICON"))));
    addRecallButton.setMaximumSize(null);
    addRecallButton.setMinimumSize(null);
    addRecallButton.setPreferredSize(null);
    addRecallButton.addActionListener(new RecallAddAction(this));
    buttonPanel.add(addRecallButton);

    clientDetailsButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_CLIENT_ICON"))));
    clientDetailsButton.setText(labels.getString("CLIENT_DETAILS_BUTTON"));
    clientDetailsButton.setEnabled(false);
    clientDetailsButton.addActionListener(new RecallActionAccess9300(this));
    buttonPanel.add(clientDetailsButton);

    printButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_PRINT_ICON"))));
    printButton.setText(labels.getString("PRINT_ENTRY_BUTTON"));
    printButton.setEnabled(false);
    printButton.addActionListener(new RecallPrintAction(this));
    buttonPanel.add(printButton);

    refreshButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_REFRESH_ICON"))));
    refreshButton.setText(labels.getString("REFRESH_BUTTON"));
    refreshButton.setFocusable(false);
    refreshButton.addActionListener(new RecallActionAccess9500(this));
    buttonPanel.add(refreshButton);

    closeButton.setText(labels.getString("CLOSE_BUTTON"));
    closeButton.setPreferredSize(new Dimension(88, 34));
    closeButton.addActionListener(new RecallCloseAction(this));
    buttonPanel.add(closeButton);

    hideBookedCheckBox.setFont(new Font("Dialog", Font.PLAIN, 12));
    hideBookedCheckBox.setText(labels.getString("HIDE_BOOKED_CLIENTS_LABEL"));
    hideBookedCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    hideBookedCheckBox.setHorizontalAlignment(SwingConstants.RIGHT);
    hideBookedCheckBox.setPreferredSize(new Dimension(190, 17));
    hideBookedCheckBox.addActionListener(new RecallPanelButtonListener(this));
    buttonPanel.add(hideBookedCheckBox);

    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = MODE_ZERO;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.anchor = GridBagConstraints.SOUTHWEST;
    gridBagConstraints.insets = new Insets(MODE_ZERO, 5, 10, 5);
    add(buttonPanel, gridBagConstraints);

    tablePanel.setBorder(BorderFactory.createTitledBorder(labels.getString("RECALLS_PANEL_TITLE")));
    tablePanel.setLayout(new GridBagLayout());

    // Placeholder model with four empty rows; the constructor replaces it with recallModel.
    recallTable.setModel(
        new DefaultTableModel(
            new Object[][] {
              {null, null, null, null},
              {null, null, null, null},
              {null, null, null, null},
              {null, null, null, null}
            },
            new String[] {"Title 1", "Title 2", "Title 3", "Title 4"}));
    recallTable.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
    recallTable.setMinimumSize(null);
    recallTable.setPreferredSize(null);
    recallTable.addMouseListener(new RecallPanelMouseListener(this));
    tableScroll.setViewportView(recallTable);

    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.fill = GridBagConstraints.BOTH;
    gridBagConstraints1.weightx = 1.0d;
    gridBagConstraints1.weighty = 1.0d;
    gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
    tablePanel.add(tableScroll, gridBagConstraints1);

    GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2.gridx = MODE_ZERO;
    gridBagConstraints2.gridy = 1;
    gridBagConstraints2.fill = GridBagConstraints.BOTH;
    gridBagConstraints2.weightx = 1.0d;
    gridBagConstraints2.weighty = 1.0d;
    gridBagConstraints2.insets = new Insets(MODE_ZERO, 5, 10, 5);
    add(tablePanel, gridBagConstraints2);

    // Integer.MAX_VALUE in both directions leaves the maximum size unbounded.
    filterPanel.setMaximumSize(new Dimension(2147483647, 2147483647));
    filterPanel.setLayout(new GridBagLayout());

    clientLabel.setText(OMSClient.loadLabels().getString("CLIENT_FIND_LABEL"));
    clientLabel.setMaximumSize(new Dimension(2147483647, 2147483647));
    clientLabel.setVerifyInputWhenFocusTarget(false);

    // The filter grid has two rows. Row 0 holds the client search in columns 0 and 1 and the
    // location in 2 and 3. Row 1 holds period in 0 and 1, recall type in 2 and 3, status in 4 and
    // 5, and assignee in 6 and 7.
    GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
    gridBagConstraints4.gridx = MODE_ZERO;
    gridBagConstraints4.gridy = MODE_ZERO;
    gridBagConstraints4.anchor = GridBagConstraints.WEST;
    gridBagConstraints4.insets = new Insets(MODE_ZERO, 5, MODE_ZERO, 5);
    filterPanel.add(clientLabel, gridBagConstraints4);
    clientLabel.getAccessibleContext().setAccessibleName("Client:");

    periodLabel.setText(labels.getString("RECALL_PERIOD_LABEL"));
    GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
    gridBagConstraints5.gridx = MODE_ZERO;
    gridBagConstraints5.gridy = MODE_ONE;
    gridBagConstraints5.anchor = GridBagConstraints.WEST;
    gridBagConstraints5.insets = new Insets(10, 5, 10, 5);
    filterPanel.add(periodLabel, gridBagConstraints5);

    periodCombo.setFont(new Font("Dialog", Font.PLAIN, 12));
    periodCombo.setFocusable(false);
    periodCombo.setMinimumSize(new Dimension(175, 24));
    periodCombo.setOpaque(false);
    periodCombo.setPreferredSize(new Dimension(175, 24));
    periodCombo.addActionListener(new RecallPanelPeriodListener(this));
    GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
    gridBagConstraints6.gridx = MODE_ONE;
    gridBagConstraints6.gridy = MODE_ONE;
    gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints6.anchor = GridBagConstraints.WEST;
    gridBagConstraints6.insets = new Insets(10, MODE_ZERO, 10, 15);
    filterPanel.add(periodCombo, gridBagConstraints6);

    recallTypeLabel.setText(labels.getString("RECALL_TYPE_LABEL"));
    GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
    gridBagConstraints7.gridx = 2;
    gridBagConstraints7.gridy = MODE_ONE;
    gridBagConstraints7.anchor = GridBagConstraints.WEST;
    gridBagConstraints7.insets = new Insets(10, MODE_ZERO, 10, 5);
    filterPanel.add(recallTypeLabel, gridBagConstraints7);

    recallTypeCombo.setFont(new Font("Dialog", Font.PLAIN, 12));
    recallTypeCombo.setFocusable(false);
    recallTypeCombo.setMinimumSize(new Dimension(175, 24));
    recallTypeCombo.setPreferredSize(new Dimension(175, 24));
    recallTypeCombo.addActionListener(new RecallPanelRecallTypeListener(this));
    GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
    gridBagConstraints8.gridx = 3;
    gridBagConstraints8.gridy = MODE_ONE;
    gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints8.anchor = GridBagConstraints.WEST;
    gridBagConstraints8.insets = new Insets(10, MODE_ZERO, 10, 15);
    filterPanel.add(recallTypeCombo, gridBagConstraints8);

    locationLabel.setText(labels.getString("RECALL_LOCATION_LABEL"));
    GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
    gridBagConstraints9.gridx = 2;
    gridBagConstraints9.gridy = MODE_ZERO;
    gridBagConstraints9.anchor = GridBagConstraints.WEST;
    gridBagConstraints9.insets = new Insets(MODE_ZERO, MODE_ZERO, MODE_ZERO, 5);
    filterPanel.add(locationLabel, gridBagConstraints9);

    locationCombo.setFocusable(false);
    locationCombo.setFont(new Font("Dialog", Font.PLAIN, 12));
    locationCombo.setMinimumSize(new Dimension(175, 24));
    locationCombo.setPreferredSize(new Dimension(175, 24));
    locationCombo.addActionListener(new RecallPanelLocationListener(this));
    GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
    gridBagConstraints10.gridx = 3;
    gridBagConstraints10.gridy = MODE_ZERO;
    gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints10.anchor = GridBagConstraints.WEST;
    gridBagConstraints10.insets = new Insets(MODE_ZERO, MODE_ZERO, MODE_ZERO, 15);
    filterPanel.add(locationCombo, gridBagConstraints10);

    assigneeLabel.setText(labels.getString("RECALL_ASSIGNEE_LABEL"));
    GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
    gridBagConstraints11.gridx = 6;
    gridBagConstraints11.gridy = MODE_ONE;
    gridBagConstraints11.anchor = GridBagConstraints.WEST;
    gridBagConstraints11.insets = new Insets(10, MODE_ZERO, 10, 5);
    filterPanel.add(assigneeLabel, gridBagConstraints11);

    assigneeCombo.setFont(new Font("Dialog", Font.PLAIN, 12));
    assigneeCombo.setFocusable(false);
    assigneeCombo.setMinimumSize(new Dimension(175, 24));
    assigneeCombo.setOpaque(false);
    assigneeCombo.setPreferredSize(new Dimension(175, 24));
    assigneeCombo.addActionListener(new RecallAssigneeChangedAction(this));
    GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
    gridBagConstraints12.gridx = 7;
    gridBagConstraints12.gridy = MODE_ONE;
    gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints12.anchor = GridBagConstraints.WEST;
    gridBagConstraints12.insets = new Insets(10, MODE_ZERO, 10, 15);
    filterPanel.add(assigneeCombo, gridBagConstraints12);

    ((AbstractDocument) searchField.getDocument())
        .setDocumentFilter(
            new InputValidatingFilter(MODE_ZERO, labels.getString("ITEM_SEARCH_VALID_CHARS"), false));
    searchField.setMinimumSize(new Dimension(175, 24));
    searchField.setPreferredSize(new Dimension(175, 24));

    GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
    gridBagConstraints14.gridx = MODE_ONE;
    gridBagConstraints14.gridy = MODE_ZERO;
    gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints14.anchor = GridBagConstraints.WEST;
    gridBagConstraints14.insets = new Insets(MODE_ZERO, MODE_ZERO, MODE_ZERO, 15);
    filterPanel.add(searchField, gridBagConstraints14);

    statusLabel.setText(labels.getString("RECALL_STATUS_LABEL"));
    GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
    gridBagConstraints15.gridx = MODE_FOUR;
    gridBagConstraints15.gridy = MODE_ONE;
    gridBagConstraints15.anchor = GridBagConstraints.WEST;
    gridBagConstraints15.insets = new Insets(10, MODE_ZERO, 10, 5);
    filterPanel.add(statusLabel, gridBagConstraints15);

    statusCombo.setFont(new Font("Dialog", Font.PLAIN, 12));
    statusCombo.setFocusable(false);
    statusCombo.setMinimumSize(new Dimension(175, 24));
    statusCombo.setPreferredSize(new Dimension(175, 24));
    statusCombo.addActionListener(new RecallStatusChangedAction(this));
    GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
    gridBagConstraints16.gridx = 5;
    gridBagConstraints16.gridy = MODE_ONE;
    gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints16.anchor = GridBagConstraints.WEST;
    gridBagConstraints16.insets = new Insets(10, MODE_ZERO, 10, 15);
    filterPanel.add(statusCombo, gridBagConstraints16);

    GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
    gridBagConstraints17.gridx = MODE_ZERO;
    gridBagConstraints17.gridy = MODE_ZERO;
    gridBagConstraints17.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints17.anchor = GridBagConstraints.WEST;
    gridBagConstraints17.insets = new Insets(10, 5, 20, 5);
    add(filterPanel, gridBagConstraints17);
  }

  /**
   * Both press and release call showPopupMenu because platforms differ in which of the two events
   * reports isPopupTrigger.
   */
  void onTableMouseReleased(MouseEvent mouseEvent) {
    showPopupMenu(mouseEvent);
  }

  void onTableMousePressed(MouseEvent mouseEvent) {
    showPopupMenu(mouseEvent);
  }

  /**
   * Rebuilds the context menu for the given selection each time it opens. Assign and cancel always
   * appear, with cancel enabled only when every recall allows cancelling. One recall gets a single
   * edit item and, for privilege 12 users, a book-appointment or appointment-details item; several
   * recalls get a batch edit item.
   */
  protected void buildContextMenu(List<ClientRecallInformation> list) {
    this.popupMenu.removeAll();
    final ClientRecallPanel instance = this;

    JMenuItem menuItem = new JMenuItem(labels.getString("ASSIGN_MENU_ITEM"));
    menuItem.addActionListener(new RecallBatchUpdateAction(this, list, instance));
    this.popupMenu.add(menuItem);

    JMenuItem menuItem2 = new JMenuItem(labels.getString("CANCEL_MENU_ITEM"));
    menuItem2.addActionListener(new RecallSelectionAction(this, list, instance));
    menuItem2.setEnabled(canCancelAll(list));
    this.popupMenu.add(menuItem2);

    JMenuItem selectTop = new JMenuItem(labels.getString("SELECT_ALL_LABEL"));
    selectTop.addActionListener(new RecallSelectAllAction(this));
    if (list.size() == MODE_ONE) {
      final ClientRecallInformation recall = list.get(MODE_ZERO);
      JMenuItem menuItem3 = new JMenuItem(labels.getString("EDIT_MENU_ITEM"));
      menuItem3.addActionListener(new RecallConfirmAction(this, recall, instance));
      this.popupMenu.add(menuItem3);

      this.popupMenu.addSeparator();
      this.popupMenu.add(selectTop);
      if (this.gui.getCurrentUser().hasPrivilege(12L)) {
        Object clientInformation = null;
        this.popupMenu.addSeparator();
        JMenuItem jMenuItem;
        // A null next appointment for the client gives the booking item; otherwise the
        // appointment-details item is shown.
        if (this.gui.findNextAppointment((ClientID) recall.getClientID()) == null) {
          jMenuItem = new JMenuItem(labels.getString("BOOK_APPOINTMENT_MENU_ITEM"), schedulingIcon);

          jMenuItem.addActionListener(new RecallClientAction(this, recall));
        } else {
          jMenuItem = new JMenuItem(labels.getString("APPOINTMENT_DETAILS_MENU_ITEM"), schedulingIcon);

          jMenuItem.addActionListener(new RecallClientIdAction(this, recall));
        }
        this.popupMenu.add(jMenuItem);
      }
    } else {
      JMenuItem menuItem3 = new JMenuItem(labels.getString("EDIT_MENU_ITEM"));
      menuItem3.addActionListener(new RecallBatchAction(this, list, instance));
      this.popupMenu.add(menuItem3);

      this.popupMenu.addSeparator();
      this.popupMenu.add(selectTop);
    }
  }

  /**
   * Keeps only active reasons, then sorts them by their natural order. Every element must be a
   * CancelRecallReason, or the cast fails.
   */
  private void loadCancelReasons(List list) {
    for (Object aList : list) {
      CancelRecallReason reason = (CancelRecallReason) aList;
      if (reason.isActive()) {
        this.cancelReasons.add(reason);
      }
    }
    Collections.sort(this.cancelReasons);
  }

  /**
   * Opens the context menu on a popup trigger. With at most one row selected, the clicked row
   * becomes the selection, so a right-click moves it. With several rows selected, the selection is
   * kept so the menu acts on all of them. No menu appears when the selection is empty.
   */
  protected void showPopupMenu(MouseEvent mouseEvent) {
    if (mouseEvent.isPopupTrigger()) {
      int clickedRow = this.recallTable.rowAtPoint(new Point(mouseEvent.getX(), mouseEvent.getY()));
      if (this.recallTable.getSelectedRowCount() <= MODE_ONE) {
        this.recallTable.setRowSelectionInterval(clickedRow, clickedRow);
      }

      List<ClientRecallInformation> selectedRecalls = getSelectedRecalls();
      if (selectedRecalls != null && !selectedRecalls.isEmpty()) {
        buildContextMenu(selectedRecalls);
        this.popupMenu.show(mouseEvent.getComponent(), mouseEvent.getX(), mouseEvent.getY());
      }
    }
  }

  /**
   * Maps each selected view row to its model row through rowSorter before reading the recall,
   * since sorting makes the two orders differ. Recalls come back in view order.
   */
  private List<ClientRecallInformation> getSelectedRecalls() {
    List<ClientRecallInformation> recalls = new ArrayList<>();

    int[] selectedIndices = recallTable.getSelectedRows();
    for (int i = MODE_ZERO; i < selectedIndices.length; i++) {
      int modelIndex = this.rowSorter.convertRowIndexToModel(selectedIndices[i]);
      recalls.add(this.recallModel.getRecallAt(modelIndex));
    }

    return recalls;
  }

  /**
   * Returns false at the first recall whose isCancelAllowed is false, and true for an empty list.
   * For example, recalls that allow, allow and forbid cancelling give false.
   */
  private boolean canCancelAll(List<ClientRecallInformation> recalls) {
    boolean canCancelAll = true;
    for (ClientRecallInformation recall : recalls) {
      if (!canCancelAll || recall.isCancelAllowed()) continue;
      return false;
    }

    return canCancelAll;
  }

  /**
   * Stores the checkbox state and reloads from the first page; every later request sends the value
   * as its hideBooked argument.
   */
  void onHideBookedChanged(ActionEvent evt) {
    hideBooked = hideBookedCheckBox.isSelected();
    reloadFromStart();
  }

  /**
   * Acts only on a plain double click with a recall selected. Like handleSuccess, it opens the
   * edit dialog when gui has the client cached and otherwise asks loadClient to send the client to
   * this panel.
   */
  void onRecallDoubleClick(MouseEvent evt) {
    if (evt.getClickCount() != 2 || evt.isPopupTrigger() || selectedRecall == null) {
      return;
    }

    ClientInformation client = gui.findClient((ClientID) selectedRecall.getClientID());
    if (client == null) {
      gui.loadClient(selectedRecall.getClientID().getId(), false, this);
    } else {
      RecallEditDialog dialog =
          new RecallEditDialog(
              GUIUtil.getOMSParentFrame(),
              true,
              client,
              selectedRecall,
              selectedRecall.getRecallDate(),
              this,
              requestType == MODE_TWO,
              restrictToUser);
      dialog.addWindowListenerToBringDialogToFront();
      dialog.addPropertyChangeListener(this);
      dialog.setVisible(true);
    }
  }

  /**
   * The include-all entry is recognised by its description matching the INCLUDE_ALL_LABEL label,
   * and it becomes a null filter.
   */
  void onRecallTypeChanged(ActionEvent evt) {
    this.recallTypeDescription = ((RecallType) this.recallTypeCombo.getSelectedItem()).getDescription();
    if (this.recallTypeDescription.equals(this.labels.getString("INCLUDE_ALL_LABEL"))) {
      this.recallTypeDescription = null;
    }
    reloadFromStart();
  }

  /**
   * The combo index is stored directly, so 0 is the all entry.
   */
  void onPeriodChanged(ActionEvent evt) {
    this.periodIndex = this.periodCombo.getSelectedIndex();
    reloadFromStart();
  }

  /**
   * Unlike the double-click path, this passes no receiver to loadClient.
   */
  final void onClientDetailsClicked(ActionEvent evt) {
    if (this.selectedRecall != null) {
      this.gui.loadClient(this.selectedRecall.getClientID().getId(), false, null);
    }
  }

  /**
   * Public refresh entry point that runs the refresh handler without an event.
   */
  public void reload() {
    onRefreshClicked((ActionEvent) null);
  }

  /**
   * Reloads from offset 0 in MODE_ONE. After a load it asks for the larger of the last reply's
   * size and the paging limit, and before the first load just the paging limit. For example, with
   * a limit of 50 and a last reply of 80 rows, it requests 80.
   */
  final void onRefreshClicked(ActionEvent evt) {
    this.requestType = MODE_ONE;
    this.loadedCount = MODE_ZERO;

    int limit = hasLoaded ? Math.max(loadedRecalls.size(), OMSClient.getClientRecallsPagingLimit())
                          : OMSClient.getClientRecallsPagingLimit();
    requestRecalls(MODE_ZERO, limit);
  }

  final void onCloseClicked(ActionEvent evt) {
    gui.closePanel(this);
  }

  /**
   * Id 0, for all locations, only changes the filter; any other location is also passed to
   * gui.changeLocation before reloading.
   */
  final void onLocationChanged(ActionEvent actionEvent) {
    locationId = ((Trip) locationCombo.getSelectedItem()).getItemId();
    if (((Trip) locationCombo.getSelectedItem()).getItemId() != 0L) {
      gui.changeLocation((Trip) locationCombo.getSelectedItem());
    }
    reloadFromStart();
  }

  /**
   * Sends the current filter fields with the given offset and page size. When restrictToUser is
   * set, assignedUserId is first overwritten with the current user's id, so the assignee combo
   * cannot widen the request.
   */
  void requestRecalls(int offset, int limit) {
    if (restrictToUser) {
      assignedUserId = gui.getCurrentUser().getUserId();
    }

    gui.showRecallFilter(this, offset, limit, locationId, assignedUserId, periodIndex, statusId, recallTypeDescription, clientSearchText, hideBooked);
  }

  /**
   * Called when the panel is removed; pairs with the addRecallChangeListener call in the
   * constructor.
   */
  @Override
  public void handleComponentRemoved() {
    onComponentRemoved((ContainerEvent) null);
  }

  private void onComponentRemoved(ContainerEvent event) {
    gui.removeRecallChangeListener(this);
  }

  /**
   * Lets the user pick a targeted client whose status is 1, then opens a new-recall dialog dated
   * now. It sets requestType to MODE_FIVE, so a saved recall reaching handleSuccess is added to
   * the table.
   */
  final void onAddRecallClicked(ActionEvent evt) {
    List<TargetedClientInformation> activeClients = new ArrayList<>();
    for (TargetedClientInformation client : this.gui.getTargetedClients()) {
      if (client.getStatus().intValue() == MODE_ONE) {
        activeClients.add(client);
      }
    }

    SelectionDialog2 selDiag =
        new SelectionDialog2(
            GUIUtil.getOMSParentFrame(),
            this.gui,
            this.labels.getString("SELECT_CLIENT_DIALOG_TITLE"),
            true,
            true,
            false);
    selDiag.addWindowListenerToBringDialogToFront();
    MixedItemTableModel tableModel = new MixedItemTableModel();
    tableModel.setItems(activeClients);
    selDiag.setTableModel(tableModel, null);

    selDiag.setVisible(true);
    // A cancelled dialog or an empty choice opens nothing and leaves requestType as it was.
    if (!SelectionDialog2.isActionCancelled() && SelectionDialog2.getSelectedItem() != null) {
      this.requestType = MODE_FIVE;
      RecallEditDialog dialog =
          new RecallEditDialog(
              GUIUtil.getOMSParentFrame(),
              true,
              (TargetedClientInformation) SelectionDialog2.getSelectedItem(),
              null,
              OMSUtil.convertMillisToDateTime(new Date().getTime()),
              this,
              false,
              this.restrictToUser);
      dialog.addWindowListenerToBringDialogToFront();
      dialog.setVisible(true);
    }
  }

  /**
   * User id 0, from the all entry, means no assignee filter; requestRecalls overrides it when
   * restrictToUser is set.
   */
  final void onAssigneeChanged(ActionEvent actionEvent) {
    assignedUserId = ((User) assigneeCombo.getSelectedItem()).getUserId();
    reloadFromStart();
  }

  /**
   * Converts each selected view row to its model row, then prints the recalls in view order.
   */
  final void onPrintClicked(ActionEvent actionEvent) {
    int[] rows = recallTable.getSelectedRows();
    LinkedList list = new LinkedList();
    for (int i = MODE_ZERO; i < rows.length; i++) {
      list.add(recallModel.getRecallAt(rowSorter.convertRowIndexToModel(rows[i]))
      );
    }
    gui.printRecalls(list);
  }

  /**
   * Status id 0, from the all entry, means no status filter.
   */
  final void onStatusChanged(ActionEvent actionEvent) {
    statusId = ((RecallStatus) statusCombo.getSelectedItem()).getItemId();
    reloadFromStart();
  }

  /**
   * Handles events from gui's recall change registration and from edit dialogs. Table updates
   * replace the recall in recallModel and rebuild the rows. The two toolbar notification events
   * only set requestType, so the next Map reply is read in that mode.
   */
  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    if (evt.getPropertyName().equals("nextAppointmentMap")) {
      recallTable.repaint();
    } else if (evt.getPropertyName().equals("loggedOnLocation")) {
      // Comparing with locationId skips reselecting when the combo already shows that location.
      if (evt.getNewValue() != null
          && evt.getNewValue() instanceof Trip
          && locationId != ((Trip) evt.getNewValue()).getItemId()) {
        locationCombo.setSelectedItem(gui.getLoggedOnTrip());
      }
    } else if (evt.getPropertyName().equals("recallChanged")) {
      selectedRecall = (ClientRecallInformation) evt.getNewValue();
      // List.remove(Object) drops an element equal to the new value, and the value is added back
      // unless shouldHide drops it; rebuildRows then refreshes the table.
      recallModel.getRecalls().remove(selectedRecall);
      if (!shouldHide(selectedRecall)) {
        recallModel.getRecalls().add(selectedRecall);
      }
      recallModel.rebuildRows();
      GUIUtil.showOMSMessageDialog(
          GUIUtil.getOMSParentFrame(),
          labels.getString("RECALLS_UPDATED_MESSAGE"),
          labels.getString("EDIT_RECALLS_DIALOG_TITLE"),
          MODE_ONE);
    } else if (evt.getPropertyName().equals("multipleRecallsChanged")) {
      List<ClientRecallInformation> recalls = (List) evt.getNewValue();
      // The selection is cleared first because rows move or vanish when the recalls are removed
      // and re-added.
      recallTable.clearSelection();
      for (ClientRecallInformation recall : recalls) {
        recallModel.getRecalls().remove(recall);
        if (!shouldHide(recall)) {
          recallModel.getRecalls().add(recall);
        }
      }
      recallModel.rebuildRows();
      GUIUtil.showOMSMessageDialog(
          GUIUtil.getOMSParentFrame(),
          labels.getString("RECALLS_UPDATED_MESSAGE"),
          labels.getString("EDIT_RECALLS_DIALOG_TITLE"),
          MODE_ONE);
    } else if (evt.getPropertyName().equals("actionRequiredRecallToolbarNotification")) {
      // The next Map reply is handled by the MODE_SEVEN branch of handleSuccess.
      requestType = MODE_SEVEN;
    } else if (evt.getPropertyName().equals("recallToolbarNotification")) {
      // MODE_ONE makes the next Map reply refill the table, while MODE_ZERO makes handleSuccess
      // skip both Map branches.
      requestType = this.autoRefresh ? MODE_ZERO : MODE_ONE;
    }
  }

  /**
   * Cancelled recalls are always hidden. With restrictToUser set, recalls with no assignee or
   * another assignee are hidden too. For example, with current user 7, a recall assigned to 9 or
   * to nobody is hidden, and one assigned to 7 is kept.
   */
  private boolean shouldHide(ClientRecallInformation recall) {
    return recall.getCancelledTime() != null
        || this.restrictToUser
            && (recall.getAssignedUserId() == null
                || recall.getAssignedUserId() != null
                    && recall.getAssignedUserId().longValue() != this.gui.getCurrentUser().getUserId());
  }

  /**
   * Resets to the first page in MODE_ONE but sends the request only after the first load; before
   * that, only requestType and loadedCount change.
   */
  private void reloadFromStart() {
    requestType = MODE_ONE;
    loadedCount = MODE_ZERO;

    if (hasLoaded) {
      requestRecalls(MODE_ZERO, OMSClient.getClientRecallsPagingLimit());
    }
  }

  /**
   * Requests the next page starting at loadedCount; handleSuccess passes the MODE_EIGHT reply to
   * the model with the show-more flag set.
   */
  private void onShowMoreClicked(ActionEvent actionEvent) {
    requestType = MODE_EIGHT;
    requestRecalls(loadedCount, OMSClient.getClientRecallsPagingLimit());
  }

  /**
   * Sets the location and, for filterMode 1, period index 4, then mirrors both into the combos
   * with their index-0 action listeners detached, so the selection starts no reload. Method
   * references are attached afterwards, and one request is sent at once, even before the first
   * load. requestType is not set here, so the reply is read in whatever mode is current, such as
   * MODE_SEVEN after an action-required notification.
   */
  public void applyFilters(long newLocationId, int filterMode) {
    locationId = newLocationId;
    if (filterMode == MODE_ONE) {
      periodIndex = 4L;
    }

    locationCombo.removeActionListener(locationCombo.getActionListeners()[0]);
    periodCombo.removeActionListener(periodCombo.getActionListeners()[0]);

    // Location id 0 selects index 0, which is the all entry when present; any other id is looked
    // up as a Trip in the global settings.
    if (locationId == MODE_ZERO) {
      locationCombo.setSelectedIndex(MODE_ZERO);
    } else {
      locationCombo.setSelectedItem(settings15.getTrip(newLocationId));
    }
    periodCombo.setSelectedIndex((int) periodIndex);

    locationCombo.addActionListener(this::onLocationChanged);
    periodCombo.addActionListener(this::onPeriodChanged);

    requestRecalls(MODE_ZERO, OMSClient.getClientRecallsPagingLimit());
  }
}
