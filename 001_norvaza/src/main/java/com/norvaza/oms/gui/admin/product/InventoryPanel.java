/*
 * Shows the stock items of one location in a sortable, filterable table above a history table,
 * beside a column of location buttons that set the table model's trip id and accept dragged rows
 * to start a move. Showing, refreshing or reattaching the panel asks the controller for items of
 * currentTripId, and handleSuccess hands the returned list to the table model. A right-click
 * builds a context menu whose entries are enabled from the states, clients, manufacturers and
 * sent-to trips of the selected items. currentTripId is shared by the buttons, the drop handler
 * and the menu, and is re-read when the controller reports a location change.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.document.merge.MergeTemplate;
import com.norvaza.oms.common.manufacturer.Manufacturer;
import com.norvaza.oms.common.product.StockAid;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.NotesComparator;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.StockAidTransferHandler;
import com.norvaza.oms.gui.common.TableSearchFilter;
import com.norvaza.oms.gui.order.StockAidDetailsDialog;
import com.norvaza.oms.service.OMSService;
import com.norvaza.scheduling.common.SchedulingLocation;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ContainerEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.LineBorder;
import javax.swing.table.TableRowSorter;

import net.miginfocom.swing.MigLayout;

/**
 * <b>Type</b> InventoryPanel <br>
 * <b>File</b>InventoryPanel.java<br>
 */
public class InventoryPanel extends ResultPanel implements DropTargetListener, PropertyChangeListener
{
    /**
     * Used as both minimum and maximum size of every location button, so each keeps a fixed 100 by
     * 80 footprint in the vertical MigLayout column.
     */
    private final Dimension buttonSize = new Dimension(100, 80);
    private final Dimension buttonGap = new Dimension(0, 8);
    private final ImageIcon informationIcon = OMSClient.loadIcon("DIALOG_INFORMATION_ICON");
    private final ImageIcon warningIcon = OMSClient.loadIcon("DIALOG_WARNING_ICON");
    public MainWindowActions controller;
    StockAidTableModel inventoryModel;
    StockAidJournalTableModel historyModel;
    TableRowSorter<StockAidTableModel> inventorySorter;
    private TableRowSorter<StockAidJournalTableModel> historySorter;
    protected JPopupMenu popupMenu;
    /**
     * Trip id of the location whose button is drawn lowered; it is compared with each button's
     * action command string, and 0 matches the <All> pseudo location button.
     */
    long currentTripId;
    private JButton[] locationButtons;
    int pendingRowCount;
    StockAid selectedAid;
    /**
     * Items the context menu and the return action work on; buildPopupMenu stores its argument
     * here and refreshSelection then overwrites it with the current table selection.
     */
    List<StockAid> selectedAids;
    /**
     * Manufacturer of the first selected item, set by refreshSelection; the return and delete
     * entries are enabled only when every selected item has this manufacturer.
     */
    Manufacturer selectedManufacturer;
    private SimpleDateFormat expiryDateFormat;
    private SimpleDateFormat receivedDateFormat;
    protected JMenuItem loanerAgreementItem;
    /**
     * Static, so the constructor of each new panel reassigns it for every instance; buildPopupMenu
     * uses it to fetch the client for the document entries.
     */
    protected static OMSService service;
    /**
     * States in combo order: entry i of statusComboBox stands for stockAidStates[i], and entry 0
     * holds null for all states.
     */
    protected Integer[] stockAidStates;

    /**
     * Creates a new instance of InventoryPanel.
     * 
     * @param controller the controller.
     */
    public InventoryPanel(MainWindowActions controller)
    {
        // The order matters: initComponents must create the tables, search field and location
        // panel before the models, sorters, listeners and location buttons below are attached to
        // them.
        this.controller = controller;
        currentTripId = this.controller.getTrip().getItemId();
        service = this.controller.getOMSService();
        initComponents();
        // Lenient parsing is turned off for both formats, so input such as a thirteenth month
        // fails to parse instead of rolling over into the next year.
        expiryDateFormat = new SimpleDateFormat (labels.getString("WARRANTY_EXPIRY_DATE_FORMAT"));
        expiryDateFormat.setLenient(false);
        receivedDateFormat = new SimpleDateFormat (labels.getString("TRACK_INVENTORY_RECEIVED_AFTER_DATE_FORMAT"));
        receivedDateFormat.setLenient(false);
        // Only the expiry format takes the clinic time zone; the received-date format keeps the
        // JVM's default zone.
        if (OMSClient.getGlobalSettings().getClinicTimeZone() != null)
        {
            expiryDateFormat.setTimeZone(OMSClient.getGlobalSettings().getClinicTimeZone());
        }
        inventoryTable.getSelectionModel().setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        historyTable.setRowSelectionAllowed(false);
        // The real models replace the four-row placeholder models installed by initComponents; the
        // inventory model starts with the logged-on trip id.
        inventoryModel = new StockAidTableModel(labels);
        inventoryModel.setTripId(currentTripId);
        inventoryTable.setModel(inventoryModel);
        historyModel = new StockAidJournalTableModel(labels);
        historyTable.setModel(historyModel);
        // The sorters map between view and model row indices, which getSelectedAids relies on;
        // column 4 is compared with NotesComparator instead of the default comparator.
        inventorySorter = new TableRowSorter<StockAidTableModel> (inventoryModel);
        historySorter = new TableRowSorter<StockAidJournalTableModel> (historyModel);
        inventorySorter.setComparator(4, new NotesComparator());
        inventoryTable.setRowSorter(inventorySorter);
        historyTable.setRowSorter(historySorter);
        // Sort by the first and second columns
        List<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey> ();
        sortKeys.add(new RowSorter.SortKey(0, SortOrder.ASCENDING));
        sortKeys.add(new RowSorter.SortKey(1, SortOrder.ASCENDING));
        inventorySorter.setSortKeys(sortKeys);
        inventorySorter.sort();
        initStatusCombo();
        popupMenu = new JPopupMenu();
        inventoryTable.getSelectionModel().addListSelectionListener(new InventorySelectionListener(this));
        searchField.getDocument().addDocumentListener(new SearchFieldListener(this));
        if (!OMSClient.showsOptionalInventoryColumn())
        {
            // Column 3 is hidden by pinning its width to zero rather than removing it, so column
            // indices such as 4 for the notes comparator still match the model.
            inventoryTable.getColumnModel().getColumn(3).setMinWidth(0);
            inventoryTable.getColumnModel().getColumn(3).setMaxWidth(0);
        }
        // The buttons must exist before updateLocationButtons walks the array; passing null
        // highlights only the button of currentTripId.
        buildLocationButtons();
        updateLocationButtons((ActionEvent) null);
        // Rows dragged onto a location button reach drop through the DropTarget that
        // buildLocationButtons puts on each button.
        inventoryTable.setDragEnabled(true);
        inventoryTable.setTransferHandler(new StockAidTransferHandler());
        // Registered so propertyChange hears location changes; onContainerRemoved unregisters it
        // when the panel leaves its container.
        this.controller.addPropertyListener(this);
    }

    private void initStatusCombo()
    {
        // Fills the combo with an all entry followed by one entry per state, each label looked up
        // as STOCK_AID_STATE_ plus the state number, so the entry for state 2 shows the label
        // under STOCK_AID_STATE_2.
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        // The first entry stands for all states.
        // CHECKSTYLE:OFF - Magic Number
        stockAidStates = new Integer[]
        {
            null, 1, 2, 3, 8
        };
        // CHECKSTYLE:ON
        model.addElement(labels.getString("ALL_LABEL"));
        // Starts at 1 because index 0 is the all entry, which has its own label and a null state.
        for (int i = 1, n = stockAidStates.length; i < n; i++)
        {
            model.addElement(labels.getString("STOCK_AID_STATE_" + stockAidStates[i]));
        }
        statusComboBox.setModel(model);
        statusComboBox.setSelectedIndex(0);
    }

    /**
     * Builds the popup menu for the given stock items.
     * 
     * @param items the stock items to build the menu for.
     */
    protected void buildPopupMenu(List<StockAid> items)
    {
        // Rebuilds the whole menu on every popup. The list must be non-empty, because
        // refreshSelection, the acknowledge trip choice and the patient entry all read element 0.
        this.selectedAids = items;
        popupMenu.removeAll();
        // Set only for a single-item selection; entries that act on one item test it against null.
        StockAid singleAid = (StockAid) (items.size() == 1 ? items.toArray()[0] : null);
        JMenuItem item = new JMenuItem(labels.getString("SEND_FOR_REPAIR_MENU_ITEM"));
        item.addActionListener(new MoveStockAidAction(this, this));
        // Enabled for exactly one selected item in state 1.
        item.setEnabled(this.selectedAids.size() == 1 && singleAid != null
                && singleAid.getState() == 1);
        popupMenu.add(item);
        // Shown only when the general setting is on. Both entries share one flag, cleared as soon
        // as an item is not in state 8, belongs to another client than the first item, or has no
        // side; the loop stops at that point.
        if (OMSClient.getGeneralSettingFlag("ALLOW_RESERVING_ORDERED_STOCK_AIDS", false) && !items.isEmpty())
        {
            boolean enable = true;
            StockAid firstAid = items.get(0);
            for (Iterator iterator = items.iterator(); iterator.hasNext() && enable;)
            {
                StockAid stockAid = (StockAid) iterator.next();
                if (stockAid.getState() != 8 || !firstAid.getClientId().equals(stockAid.getClientId())
                        || stockAid.getSide() == null)
                {
                    enable = false;
                }
            }

            item = new JMenuItem(labels.getString("LOAN_RESERVED_ITEM_MENU_ITEM"));
            item.addActionListener(new RecallStockAidAction(this, items, firstAid, this));
            item.setEnabled(enable);
            popupMenu.add(item);
            item = new JMenuItem(labels.getString("RETURN_TO_STOCK_MENU_ITEM"));
            item.addActionListener(new OrderEditAction(this, this, items));
            item.setEnabled(enable);
            popupMenu.add(item);
        }
        item = new JMenuItem(labels.getString("RECEIVE_ITEM_MENU_ITEM"));
        item.addActionListener(new StockAidStateAction(this, this));
        // Enabled for a single item in state 2; the order details entry further down uses the same
        // state test.
        item.setEnabled(this.selectedAids.size() == 1 && singleAid != null
                && singleAid.getState() == 2);
        popupMenu.add(item);
        item = new JMenuItem(labels.getString("RETURN_ITEMS_MENU_ITEM"));
        item.addActionListener(new ReturnStockAction(this));
        // Recomputes selectedAids and selectedManufacturer from the table before the manufacturer
        // checks below.
        refreshSelection();
        // Example: three items in state 1 whose models share the first selected item's
        // manufacturer enable the return entry; a single item of another manufacturer or another
        // state disables it.
        boolean enable = true;
        for (Iterator iterator = items.iterator(); iterator.hasNext() && enable;)
        {
            StockAid stockAid = (StockAid) iterator.next();
            Manufacturer m = settings.getModel(stockAid.getModelID().getModelId()).getManufacturer();
            if (stockAid.getState() != 1 || !selectedManufacturer.equals(m))
            {
                enable = false;
            }
        }
        item.setEnabled(enable);
        popupMenu.add(item);
        item = new JMenuItem(labels.getString("EDIT_DETAILS_MENU_ITEM"));
        item.addActionListener(new OrderDialogAction(this, this));
        item.setEnabled(singleAid != null);
        popupMenu.add(item);
        item = new JMenuItem(labels.getString("ORDER_DETAILS_MENU_ITEM"));
        item.addActionListener(new RepairOrderReportAction(this));
        item.setEnabled(singleAid != null && singleAid.getState() == 2);
        popupMenu.add(item);
        item = new JMenuItem(labels.getString("DELETE_ITEM_MENU_ITEM"));
        item.addActionListener(new DeleteStockAidListener(this, this));
        // Same state and manufacturer test as the return entry, but the flag starts from privilege
        // 45, so without it the loop body never runs and the entry stays disabled.
        enable = controller.getCurrentUser().hasPrivilege(45L);
        for (Iterator iterator = items.iterator(); iterator.hasNext() && enable;)
        {
            StockAid stockAid = (StockAid) iterator.next();
            Manufacturer m = settings.getModel(stockAid.getModelID().getModelId()).getManufacturer();
            if (stockAid.getState() != 1 || !selectedManufacturer.equals(m))
            {
                enable = false;
            }
        }
        item.setEnabled(enable);
        popupMenu.add(item);
        // Chooses the trip to acknowledge against: with currentTripId 0 and the first item sent to
        // trip 12, tripId is 12; otherwise it is currentTripId. The loop below enables the entry
        // only if every item was sent to exactly that trip.
        long tripId = selectedAids.get(0).getSentToTripId() != null && currentTripId == 0
                ? selectedAids.get(0).getSentToTripId() : currentTripId;
        item = new JMenuItem(labels.getString("ACKNOWLEDGE_RECEIPT_MENU_ITEM"));
        item.addActionListener(new StockAidActionListener(this, tripId, this));
        enable = true;
        for (Iterator iterator = items.iterator(); iterator.hasNext() && enable;)
        {
            StockAid stockAid = (StockAid) iterator.next();
            if (stockAid.getSentToTripId() == null
                    || (stockAid.getSentToTripId() != null && stockAid.getSentToTripId().longValue() != tripId))
            {
                enable = false;
            }
        }
        item.setEnabled(enable);
        popupMenu.add(item);
        // The first item decides the patient entry: it must be in state 3 or 8, be the only
        // selected item, and the user needs privilege 31.
        StockAid client = (StockAid) items.toArray()[0];
        item = new JMenuItem(labels.getString("PATIENT_DETAILS_MENU_ITEM"));
        item.addActionListener(new ClientNameLookupAction(this, client));
        item.setEnabled((client.getState() == 3 || client.getState() == 8)
                && items.size() == 1 && controller.getCurrentUser().hasPrivilege(31L));
        popupMenu.add(item);
        // Add items for single Client documents.
        if (!items.isEmpty() && isAllLoanedToSameClient(items))
        {
            loanerAgreementItem = new JMenuItem(labels.getString("LOANER_AGREEMENT_MENU_ITEM"));
            loanerAgreementItem.addActionListener(new StockAidClientAction(this, this));
            popupMenu.add(loanerAgreementItem);
            TargetedClientInformation clientToPrint = service.getClientById(selectedAids.get(0)
                    .getClientId(), false);
            // The loaded templates may hold other types; only merge templates of type id 8 become
            // entries, each printing for the fetched client, and shared templates get a different
            // icon.
            for (Iterator iterator = OMSClient.getLoadedTemplates().iterator(); iterator.hasNext();)
            {
                Object object = iterator.next();
                if (!(object instanceof MergeTemplate))
                {
                    continue;
                }
                MergeTemplate mergeTemplate = (MergeTemplate) object;
                if (mergeTemplate.getTemplateTypeId() == 8L)
                {
                    String icon = mergeTemplate.isSharedTemplate() ? "BLUEPRINT_SMALL_ICON" : "FORMS_MENU_ICON";
                    item = new JMenuItem(mergeTemplate.getTitle(), OMSClient.loadIcon(icon));
                    item.addActionListener(new ClientReportAction(this, clientToPrint, mergeTemplate));
                    popupMenu.add(item);
                }
            }
        }
    }

    void handlePopupTrigger(MouseEvent e)
    {
        // Checked on both press and release because Swing platforms differ in which mouse event
        // reports the popup trigger.
        if (e.isPopupTrigger())
        {
            // rowAtPoint gives -1 when the point lies below the last row; the menu is then still
            // built from the existing selection.
            int row = inventoryTable.rowAtPoint(new java.awt.Point(e.getX(), e.getY()));
            inventoryTable.getSelectionModel().setAnchorSelectionIndex(row);
            inventoryTable.getSelectionModel().setLeadSelectionIndex(row);
            List<StockAid> selected = getSelectedAids();
            // No menu appears for an empty selection, which also keeps buildPopupMenu from reading
            // element 0 of an empty list.
            if (selected != null && !selected.isEmpty())
            {
                buildPopupMenu(getSelectedAids());
                if (popupMenu.getComponents().length > 0)
                {
                    popupMenu.show(e.getComponent(), e.getX(), e.getY());
                }
            }
        }
    }

    final void refreshSelection()
    {
        // Requires a non-empty selection, since the manufacturer comes from the model of the first
        // selected item through settings.
        this.selectedAids = getSelectedAids();
        selectedManufacturer =
                settings.getModel(selectedAids.get(0).getModelID().getModelId()).getManufacturer();
    }

    /**
     * Get the list of StockAid objects represented by the selected rows in the table.
     * The selected view rows are converted to model rows and the items are taken from the model.
     * @return The list of StockAid objects selected in the table.
     */
    private List<StockAid> getSelectedAids()
    {
        // Returns an empty list, not null, when nothing is selected; items come back in the order
        // of their view rows.
        List<StockAid> items = new ArrayList<StockAid> ();
        int[] selected = inventoryTable.getSelectedRows();
        for (int i = 0; i < selected.length; i++)
        {
            int row = inventorySorter.convertRowIndexToModel(selected[i]);
            StockAid aid = inventoryModel.getAid(row);
            items.add(aid);
        }
        return items;
    }

    private boolean isAllLoanedToSameClient(List<StockAid> items)
    {
        // True only when every item has a client id, is in state 3 and shares the first item's
        // client id. Example: client ids 7, 7, 7 all in state 3 give true; a second item with
        // client 9 or in state 8 gives false. The list must be non-empty.
        Iterator<StockAid> iterator = items.iterator();
        Long firstClientId = items.get(0).getClientId();
        boolean isAllLoaned = true;
        while (iterator.hasNext())
        {
            StockAid aid = iterator.next();
            boolean isLoaned = aid.getClientId() != null && aid.getState() == 3 ? true : false;
            if (!isLoaned)
            {
                isAllLoaned = false;
            }
            if (!(aid.getClientId() == null))
            {
                if (isLoaned && !aid.getClientId().equals(firstClientId))
                {
                    isAllLoaned = false;
                }
            }
        }
        return isAllLoaned;
    }

    boolean isAllBilledOrCleared(List<StockAid> items)
    {
        // True when each item has a bill id or is cleared; an empty list gives true, since nothing
        // clears the flag.
        boolean isAllBilledOrCleared = true;
        for (StockAid aid : items)
        {
            if (!(aid.getBillId() != null || aid.isCleared()))
            {
                isAllBilledOrCleared = false;
            }
        }
        return isAllBilledOrCleared;
    }

    boolean isAllReceivedAfterDate(List<StockAid> items)
    {
        // Returns true unless a rule date is configured, parses, and some item was received on an
        // earlier day; a blank or unparsable setting leaves dateString null and skips the item
        // check.
        String dateString = null;
        boolean isAllLoaned = true;
        Date expirationDate;
        int expirationDateString;
        String ruleExpirationDate = OMSClient.getGlobalSettings().getTrackInventoryReceivedAfterDate();
        if (!(ruleExpirationDate.trim().equals("")))
        {
            try
            {
                Date ruleExpDate = receivedDateFormat.parse(ruleExpirationDate);
                // Builds a yyyyMMdd digit string from the deprecated Date getters: the year adds
                // 1900, the month adds 1, and month and day get a leading zero below 10, so
                // getMonth 2 and getDate 7 become 03 and 07. Strings of this form compare as
                // integers in calendar order.
                dateString =
                        String.valueOf(ruleExpDate.getYear() + 1900)
                                + (ruleExpDate.getMonth() < 9 ?
                                        "0" + String.valueOf(ruleExpDate.getMonth() + 1) : String.valueOf(ruleExpDate.getMonth()
                                                + 1))
                                + (ruleExpDate.getDate() < 10 ?
                                        "0" + String.valueOf(ruleExpDate.getDate()) : String.valueOf(ruleExpDate.getDate()));
            }
            catch (ParseException e)
            {
                System.out.println("Unable to parse date");
            }
        }
        if (dateString != null)
        {
            StockAid aid;
            for (Iterator<StockAid> iterator = items.iterator(); iterator.hasNext();)
            {
                aid = iterator.next();
                expirationDate = aid.getReceivedDate();
                // The same digits are built for each item's received date; an item received on the
                // rule day itself passes, since only a strictly smaller number clears the flag.
                expirationDateString =
                        Integer.parseInt(String.valueOf(expirationDate.getYear() + 1900)
                                + (expirationDate.getMonth() < 9 ?
                                        "0" + String.valueOf(expirationDate.getMonth() + 1) :
                                        String.valueOf(expirationDate.getMonth() + 1))
                                + (expirationDate.getDate() < 10 ?
                                        "0" + String.valueOf(expirationDate.getDate()) :
                                        String.valueOf(expirationDate.getDate())));
                if (expirationDateString < Integer.parseInt(dateString))
                {
                    isAllLoaned = false;
                }
            }
        }
        return isAllLoaned;
    }

    void updateLocationButtons(ActionEvent e)
    {
        // Lowers the border of the clicked button and of the button whose action command equals
        // currentTripId, and flattens the rest. Each lowered button sets the model's trip id from
        // its command in array order, so with a null event only the current trip's button does so.
        for (int i = 0; i < locationButtons.length; i++)
        {
            JButton button = locationButtons[i];
            if ((e != null && button.equals(e.getSource()))
                    || button.getActionCommand().equals(String.valueOf(currentTripId)))
            {
                button.setBorderPainted(true);
                button.setBorder(new BevelBorder(BevelBorder.LOWERED));
                inventoryModel.setTripId(Long.valueOf(button.getActionCommand()).longValue());
            }
            else
            {
                button.setBorder(null);
                button.setBorderPainted(false);
            }
        }
    }

    private void buildLocationButtons()
    {
        // Replaces the BoxLayout set in initComponents with a centred vertical MigLayout.
        locationPanel.setLayout(new MigLayout("center, flowy, insets 0 0 0 0"));
        final InventoryPanel parent = this;
        Set<Integer> locationIds = new HashSet<Integer> ();
        // Either every scheduling location or only the user's monitored ones supply the location
        // ids.
        if (OMSClient.isAllLocationsShown())
        {
            for (SchedulingLocation location : settings.getSchedulingLocations())
            {
                locationIds.add(Integer.valueOf(location.getLocationId()));
            }
        }
        else
        {
            locationIds =  controller.getCurrentUser().getMonitoredSchedulingLocationIds();
        }
        locationButtons = new JButton[locationIds.size()];
        int count = 0;
        // Collect the locations; an extra "<All>" entry may be added below
        List<SchedulingLocation> locations = new ArrayList<SchedulingLocation> ();
        for (int id : locationIds)
        {
            locations.add(settings.getSchedulingLocation(id));
        }
        // Privilege 18 adds the <All> pseudo location with trip id 0 in the user's branch; the
        // array is re-created one slot larger, so count stays within its bounds.
        if (controller.getCurrentUser().hasPrivilege(18L))
        {
            // Add the pseudo location "<All>" with trip id 0 and make room for its button.
            locationButtons = new JButton[locationIds.size() + 1];
            SchedulingLocation allLocations = new SchedulingLocation();
            allLocations.setBranchId((int) controller.getCurrentUser().getBranchId());
            allLocations.setTripId(0);
            allLocations.setLocationName("<" + labels.getString("ALL_LABEL") + ">");
            locations.add(allLocations);
        }
        // Sorted by the natural ordering of SchedulingLocation, so the pseudo location takes
        // whatever place that ordering gives it.
        Collections.sort(locations);
        // Now, build the buttons.
        for (SchedulingLocation location : locations)
        {
            JButton button = null;
            // The pseudo location is recognised by its bracketed name and keeps plain text; other
            // names become HTML with each whitespace character turned into a paragraph break, so a
            // two-word name is drawn on two lines.
            if (location.getLocationName().equals("<" + labels.getString("ALL_LABEL") + ">"))
            {
                button = new JButton(location.toString(), OMSClient.loadIcon("HOME_ICON"));
            }
            else
            {
                String html = location.toString().replaceAll("\\s", "<p>");
                button = new JButton("<html>" + html + "</html>", OMSClient.loadIcon("HOME_ICON"));
            }
            final int tripId = location.getTripId();
            button.setBorderPainted(false);
            button.setFocusPainted(false);
            button.setVerticalTextPosition(SwingConstants.BOTTOM);
            button.setHorizontalTextPosition(SwingConstants.CENTER);
            button.setHorizontalAlignment(SwingConstants.CENTER);
            button.setMaximumSize(buttonSize);
            button.setMinimumSize(buttonSize);
            // The action command carries the trip id as text; drop, dragOver, dragExit and
            // updateLocationButtons read it back from here.
            button.setActionCommand(String.valueOf(location.getTripId()));
            button.setTransferHandler(new StockAidTransferHandler());
            // Each button is its own drop target with this panel as listener, so drag feedback and
            // drops arrive in the DropTargetListener methods below.
            button.setDropTarget(new DropTarget(button, this));
            button.addActionListener(new TabSelectionAction(this, tripId, parent));
            locationButtons[count] = button;
            locationPanel.add(button, "gaptop unrel");
            count++;
        }
    }

    final void createApAccounts()
    {
        // Only items of selectedAids without an AP account get one; items that already have an
        // account are still included in the final notification.
        List<StockAid> withoutApAccounts = new ArrayList<StockAid> ();
        for (StockAid aid : selectedAids)
        {
            if (aid.getApAccountId() == null)
            {
                withoutApAccounts.add(aid);
            }
        }
        if (!withoutApAccounts.isEmpty())
        {
            // Groups those items by trip id. Example: trips 5, 5 and 7 give two groups, so two
            // accounts are created, each named after the manufacturer and the trip; a single group
            // gets a null name.
            Map<Long, List<StockAid>> accountsByTrip = new HashMap<Long, List<StockAid>> ();
            // The manufacturer comes from the first item lacking an account and is used for every
            // group.
            Manufacturer selectedManufacturer = settings.getModel(
                    withoutApAccounts.get(0).getModelID().getModelId()).getManufacturer();
            for (StockAid aid : withoutApAccounts)
            {
                Long tripId = Long.valueOf(aid.getTripId());
                if (accountsByTrip.containsKey(tripId))
                {
                    accountsByTrip.get(tripId).add(aid);
                }
                else
                {
                    List<StockAid> items = new ArrayList<StockAid> ();
                    items.add(aid);
                    accountsByTrip.put(tripId, items);
                }
            }
            for (Long tripId : accountsByTrip.keySet())
            {
                String payableName = null;
                if (accountsByTrip.keySet().size() > 1)
                {
                    payableName =
                            selectedManufacturer.getName() + ", " + settings.getTrip(tripId.longValue()).toString();
                }
                long accountId =
                        OMSClient.createApAccount(tripId.longValue(), selectedManufacturer.getId(),
                                null, payableName);
                // The new account id is written onto each item object of the group.
                for (StockAid aid : accountsByTrip.get(tripId))
                {
                    aid.setApAccountId(Long.valueOf(accountId));
                }
            }
        }
        // This local controller is fetched as the guiController bean and shadows the field; the
        // notification carries every selected item, code 6 and this panel.
        MainWindowActions controller = (MainWindowActions) OMSClient.getSpringContext()
                .getBean("guiController");
        controller.notifyStockAidsChanged(selectedAids, 6, null,
                InventoryPanel.this);
    }

    @Override
    public void drop(DropTargetDropEvent e)
    {
        // The target trip id is parsed from the button's action command. Nothing happens when the
        // drop lands on the current trip or on the <All> pseudo location with trip id 0.
        int tripId =
                Integer.parseInt(((JButton) e.getDropTargetContext().getComponent())
                        .getActionCommand());
        if (currentTripId != tripId && tripId != 0)
        {
            int errorCount = 0;
            final List<StockAid> stockAids = new ArrayList<StockAid> (0);
            Set<Long> sourceTripIds = new HashSet<Long> ();
            for (final StockAid stockAid : getSelectedAids())
            {
                // Move only items that are not sent to another trip, are not already at the
                // target location and are not loaned (3), ordered (2) or reserved (8).
                if (stockAid.getSentToTripId() != null || tripId == stockAid.getTripId()
                        || stockAid.getState() == 3
                        || stockAid.getState() == 2
                        || stockAid.getState() == 8)
                {
                    errorCount++;
                }
                else
                {
                    stockAids.add(stockAid);
                    sourceTripIds.add(stockAid.getTripId());
                }
            }
            // Any skipped item produces one information dialog, whether or not other items remain
            // to move.
            if (errorCount > 0)
            {
                String warningMessage = labels.getString("IN_TRANSITION_STOCK_AID_NOT_MOVED_MESSAGE");
                GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), warningMessage,
                        labels.getString("MOVE_STOCK_ITEM_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
            }
            if (stockAids.size() > 0)
            {
                // With all locations shown the buttons include locations the user does not
                // monitor, so the move proceeds only when every source location of the movable
                // items is monitored; otherwise the buttons list only monitored locations and the
                // move is allowed.
                boolean unrestrictedMoveEligible = false;
                if (OMSClient.isAllLocationsShown())
                {
                    Set<Integer> removeFrom = new HashSet<Integer> ();
                    // Collect the locations of the trips the items are moved from.
                    for (Object object : settings.getSchedulingLocations())
                    {
                        SchedulingLocation location = (SchedulingLocation) object;
                        if (sourceTripIds.contains(Long.valueOf(location.getTripId())))
                        {
                            removeFrom.add(location.getLocationId());
                        }
                    }
                    Set<Integer> monitoredLocationIds = controller.getCurrentUser().getMonitoredSchedulingLocationIds();
                    unrestrictedMoveEligible = monitoredLocationIds.containsAll(removeFrom);
                }
                else
                {
                    unrestrictedMoveEligible = true;
                }
                if (unrestrictedMoveEligible)
                {
                    // The dialog is modal, so setVisible returns only after it closes; it receives
                    // the movable items, the target trip id and currentTripId.
                    MoveStockItemDialog dialog =
                            new MoveStockItemDialog(GUIUtil.getOMSParentFrame(), true, this, stockAids, Long.valueOf(tripId), currentTripId);
                    dialog.addWindowListenerToBringDialogToFront();
                    dialog.setVisible(true);
                }
                else
                {
                    String errorMessage = OMSClient.loadLabels().getString("STOCK_AID_LOCATION_ACCESS_ERROR_MESSAGE");
                    GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), errorMessage,
                            OMSClient.loadLabels().getString("MOVE_STOCK_AID_DIALOG_TITLE"), JOptionPane.ERROR_MESSAGE);
                }
            }
            // Restores the borders after the drag, leaving only the current trip's button lowered.
            updateLocationButtons((ActionEvent) null);
        }
    }

    /**
     * @return the trip id of the selected location
     */
    protected long getCurrentTripId()
    {
        return currentTripId;
    }

    @Override
    public void dragEnter(DropTargetDragEvent arg0)
    {
    }

    @Override
    public void dragExit(DropTargetEvent arg0)
    {
        // Removes the grey drag border again, except on the current trip's button, which keeps its
        // lowered border.
        JButton button = (JButton) arg0.getDropTargetContext().getComponent();
        if (!button.getActionCommand().equals(String.valueOf(currentTripId)))
        {
            button.setBorder(null);
            button.setBorderPainted(false);
        }
    }

    @Override
    public void dragOver(DropTargetDragEvent arg0)
    {
        // Draws a grey line border on the hovered button while dragging; the current trip's button
        // is left unchanged.
        JButton button = (JButton) arg0.getDropTargetContext().getComponent();
        if (!button.getActionCommand().equals(String.valueOf(currentTripId)))
        {
            button.setBorder(new LineBorder(Color.GRAY));
            button.setBorderPainted(true);
        }
    }

    @Override
    public void dropActionChanged(DropTargetDragEvent arg0)
    {
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {
        // All components are created first, then configured and placed; the constructor relies on
        // these fields existing before it installs models and listeners.
        buttonPanel = new JPanel ();
        editDetailsButton = new JButton ();
        returnItemsButton = new JButton ();
        refreshButton = new JButton ();
        selectedItemsPanel = new JPanel ();
        selectedItemsScroll = new JScrollPane ();
        inventoryTable = new DataGridTable ();
        historyPanel = new JPanel ();
        historyScroll = new JScrollPane ();
        historyTable = new DataGridTable ();
        searchPanel = new JPanel ();
        quickFindLabel = new JLabel ();
        searchField = new TableSearchFilter(null, OMSClient.loadIcon("FILTER_TEXT_FIELD_ICON"),
                OMSClient.loadIcon("CLEAR_TEXT_FIELD_ICON"));
        quickFindFiller = new Box.Filler(new Dimension(10, 0), new Dimension(10, 0), new Dimension(
                10, 32767));
        statusLabel = new JLabel ();
        statusComboBox = new JComboBox ();
        statusFiller = new Box.Filler(new Dimension(10, 0), new Dimension(10, 0), new Dimension(10,
                32767));
        hideDemosButton = new JToggleButton ();
        searchFiller = new Box.Filler(new Dimension(10, 0), new Dimension(10, 0), new Dimension(10,
                32767));
        demosOnlyButton = new JToggleButton ();
        locationScroll = new JScrollPane ();
        locationPanel = new JPanel ();

        // Showing the panel and removal of a child component are forwarded to onComponentShown and
        // onContainerRemoved, which request data and unregister the property listener.
        addComponentListener(new java.awt.event.ComponentAdapter()
        {
            public void componentShown(java.awt.event.ComponentEvent evt)
            {
                onComponentShown(evt);
            }
        });
        addContainerListener(new java.awt.event.ContainerAdapter()
        {
            public void componentRemoved(java.awt.event.ContainerEvent evt)
            {
                onContainerRemoved(evt);
            }
        });

        setLayout(new java.awt.GridBagLayout());

        buttonPanel.setLayout(new java.awt.GridBagLayout());

        editDetailsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(
                labels.getString("BUTTON_EDIT_DETAILS_ICON"))));
        editDetailsButton.setText(labels.getString("EDIT_DETAILS_BUTTON"));
        editDetailsButton.setEnabled(false);
        editDetailsButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                openDetailsDialog(evt);
            }
        });

        buttonPanel.add(editDetailsButton, new java.awt.GridBagConstraints(GridBagConstraints.RELATIVE,
                GridBagConstraints.RELATIVE,
                1, 1,
                0f, 0f,
                java.awt.GridBagConstraints.CENTER,
                java.awt.GridBagConstraints.NONE,
                new java.awt.Insets(5, 0, 5, 5),
                0,
                0));

        returnItemsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(
                labels.getString("BUTTON_CANCEL_ICON"))));
        returnItemsButton.setText(labels.getString("RETURN_ITEMS_BUTTON"));
        returnItemsButton.setEnabled(false);
        returnItemsButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                confirmReturnItems(evt);
            }
        });

        buttonPanel.add(returnItemsButton, new java.awt.GridBagConstraints(GridBagConstraints.RELATIVE,
                GridBagConstraints.RELATIVE,
                1, 1,
                0f, 0f,
                java.awt.GridBagConstraints.CENTER,
                java.awt.GridBagConstraints.NONE,
                new java.awt.Insets(5, 0, 5, 5),
                0,
                0));

        refreshButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(
                labels.getString("BUTTON_REFRESH_ICON"))));
        refreshButton.setText(labels.getString("REFRESH_BUTTON"));
        refreshButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                onRefreshAction(evt);
            }
        });

        buttonPanel.add(refreshButton, new java.awt.GridBagConstraints(GridBagConstraints.RELATIVE,
                GridBagConstraints.RELATIVE,
                1, 1,
                0f, 0f,
                java.awt.GridBagConstraints.CENTER,
                java.awt.GridBagConstraints.NONE,
                new java.awt.Insets(5, 0, 5, 0),
                0,
                0));

        // Outer grid: the search panel fills row 0 across both columns, the location buttons fill
        // column 0 over rows 1 to 3, and column 1 holds the inventory table, the history table and
        // the buttons in rows 1, 2 and 3.
        add(buttonPanel, new java.awt.GridBagConstraints(1, 3, 1,
                GridBagConstraints.RELATIVE,
                0f, 0f,
                java.awt.GridBagConstraints.SOUTHWEST,
                java.awt.GridBagConstraints.HORIZONTAL,
                new java.awt.Insets(0, 0, 10, 5),
                0,
                0));

        selectedItemsPanel.setPreferredSize(new java.awt.Dimension(478, 300));
        selectedItemsPanel.setLayout(new java.awt.GridBagLayout());

        // Only this title is read from the bundle loaded here; the other texts come from labels.
        java.util.ResourceBundle bundle =
            java.util.ResourceBundle.getBundle("com/norvaza/oms/gui/GUILabels");
        selectedItemsScroll.setBorder(javax.swing.BorderFactory.createTitledBorder(null, bundle
                .getString("SELECTED_ITEMS_INVENTORY_PANEL_TITLE"),
                javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
                javax.swing.border.TitledBorder.DEFAULT_POSITION,
                GuiConstants.plainFont));
        // Placeholder four-by-four model; the constructor replaces it with the real inventory
        // model, as it does for the history table below.
        inventoryTable.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][] {{null, null, null, null}, {null, null, null, null},
                                {null, null, null, null}, {null, null, null, null}},
                new String[] {"Title 1", "Title 2", "Title 3", "Title 4"}));
        inventoryTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_NEXT_COLUMN);
        inventoryTable.setMinimumSize(null);
        inventoryTable.setPreferredSize(null);
        inventoryTable.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mousePressed(java.awt.event.MouseEvent evt)
            {
                onMousePressed(evt);
            }

            public void mouseReleased(java.awt.event.MouseEvent evt)
            {
                onMouseReleased(evt);
            }

            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                onMouseClicked(evt);
            }
        });
        inventoryTable.addMouseMotionListener(new TableMouseDragHandler(this));

        selectedItemsScroll.setViewportView(inventoryTable);

        selectedItemsPanel.add(selectedItemsScroll, new java.awt.GridBagConstraints(GridBagConstraints.RELATIVE,
                GridBagConstraints.RELATIVE, 1, 1,
                1f, 1f,
                java.awt.GridBagConstraints.CENTER,
                java.awt.GridBagConstraints.BOTH,
                new java.awt.Insets(5, 5, 5, 5),
                0,
                0));

        add(selectedItemsPanel, new java.awt.GridBagConstraints(1, 1, 1,
                1,
                0f, 1f,
                java.awt.GridBagConstraints.CENTER,
                java.awt.GridBagConstraints.BOTH,
                new java.awt.Insets(0, 0, 10, 5),
                0,
                0));

        historyPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(labels
                .getString("HEARING_AID_HISTORY_PANEL_TITLE")));
        historyPanel.setPreferredSize(new java.awt.Dimension(826, 250));
        historyPanel.setLayout(new java.awt.GridBagLayout());

        historyScroll.setMinimumSize(null);
        historyScroll.setPreferredSize(new java.awt.Dimension(800, 150));
        historyTable.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][] {{null, null, null, null}, {null, null, null, null},
                                {null, null, null, null}, {null, null, null, null}},
                new String[] {"Title 1", "Title 2", "Title 3", "Title 4"}));
        historyScroll.setViewportView(historyTable);

        historyPanel.add(historyScroll, new java.awt.GridBagConstraints(GridBagConstraints.RELATIVE,
                GridBagConstraints.RELATIVE, 1, 1,
                1f, 1f,
                java.awt.GridBagConstraints.CENTER,
                java.awt.GridBagConstraints.BOTH,
                new java.awt.Insets(5, 5, 5, 5),
                0,
                0));

        add(historyPanel, new java.awt.GridBagConstraints(1, 2, 1,
                1,
                1f, 1f,
                java.awt.GridBagConstraints.CENTER,
                java.awt.GridBagConstraints.BOTH,
                new java.awt.Insets(0, 0, 10, 5),
                0,
                0));

        searchPanel.setPreferredSize(new java.awt.Dimension(750, 35));
        quickFindLabel.setText(labels.getString( "QUICK_FIND_LABEL" ) );
        quickFindLabel.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        quickFindLabel.setVerifyInputWhenFocusTarget(false);
        searchPanel.add(quickFindLabel);

        ((javax.swing.text.AbstractDocument) searchField.getDocument()).setDocumentFilter(
                new InputValidatingFilter( 0, labels.getString("ITEM_SEARCH_VALID_CHARS"), false ));

        searchField.setMinimumSize(new java.awt.Dimension(220, 25));
        searchField.setPreferredSize(new java.awt.Dimension(220, 25));
        searchField.setVerifyInputWhenFocusTarget(false);
        searchPanel.add(searchField);
        searchPanel.add(quickFindFiller);
        statusLabel.setText(labels.getString("STATUS_LABEL"));
        searchPanel.add(statusLabel);
        statusComboBox.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        statusComboBox.setPreferredSize(new java.awt.Dimension(110, 25));
        statusComboBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                applyStatusFilter(evt);
            }
        });

        searchPanel.add(statusComboBox);
        searchPanel.add(statusFiller);
        hideDemosButton.setText(labels.getString("HIDE_DEMOS_BUTTON_LABEL"));
        hideDemosButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                onHideDemosToggled(evt);
            }
        });

        searchPanel.add(hideDemosButton);
        searchPanel.add(searchFiller);
        demosOnlyButton.setText(labels.getString("DEMOS_ONLY_BUTTON_LABEL"));
        demosOnlyButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                onDemosOnlyToggled(evt);
            }
        });

        searchPanel.add(demosOnlyButton);
        add(searchPanel, new java.awt.GridBagConstraints(0, 0, 2,
                1,
                0f, 0f,
                java.awt.GridBagConstraints.CENTER,
                java.awt.GridBagConstraints.BOTH,
                new java.awt.Insets(10, 5, 10, 5),
                0,
                0));

        locationScroll.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        locationScroll.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        locationScroll.setMinimumSize(new java.awt.Dimension(110, 487));
        locationScroll.setPreferredSize(new java.awt.Dimension(110, 487));

        locationPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        // This BoxLayout is replaced by a MigLayout in buildLocationButtons, which the constructor
        // calls after initComponents.
        locationPanel.setLayout(new javax.swing.BoxLayout(locationPanel, javax.swing.BoxLayout.Y_AXIS));

        locationScroll.setViewportView(locationPanel);

        add(locationScroll, new java.awt.GridBagConstraints(0, 1, 1,
                3,
                0f, 0f,
                java.awt.GridBagConstraints.CENTER,
                java.awt.GridBagConstraints.BOTH,
                new java.awt.Insets(0, 0, 0, 0),
                0,
                0));

    }

    JButton editDetailsButton;
    JButton returnItemsButton;
    private JButton refreshButton;
    JTable inventoryTable;
    private JPanel locationPanel;
    private JScrollPane locationScroll;
    private JPanel historyPanel;
    private JTable historyTable;
    private JScrollPane historyScroll;
    private JPanel searchPanel;
    TableSearchFilter searchField;
    private JPanel buttonPanel;
    private JPanel selectedItemsPanel;
    private JScrollPane selectedItemsScroll;
    private JLabel quickFindLabel;
    private Box.Filler quickFindFiller;
    JComboBox statusComboBox;
    private JLabel statusLabel;
    private Box.Filler statusFiller;
    JToggleButton hideDemosButton;
    private Box.Filler searchFiller;
    JToggleButton demosOnlyButton;

    
    void onComponentShown(ComponentEvent e)
    {
        // Asks the controller for items of currentTripId with this panel as the callback target;
        // onRefreshAction, reloadOnAttach and non-list results of handleSuccess all end in this
        // same call.
        controller.showLongTripCallback(currentTripId, this);
    }

    void onRefreshAction(ActionEvent e)
    {
        controller.showLongTripCallback(currentTripId, this);
    }

    void openDetailsDialog(ActionEvent e)
    {
        // Opens a modal dialog for selectedAid, the single item held in that field, not for the
        // current table selection.
        StockAidDetailsDialog dialog =
                new StockAidDetailsDialog(GUIUtil.getOMSParentFrame(), true, this.controller,
                        selectedAid, this);
        dialog.addWindowListenerToBringDialogToFront();
        dialog.setVisible(true);
    }

    void confirmReturnItems(ActionEvent e)
    {
        // Goes on only after privilege 4 is confirmed and the user answers yes; createApAccounts
        // then works on selectedAids as last stored by buildPopupMenu or refreshSelection.
        if (hasReturnPrivilege())
        {
            int answer;
            answer =
                    GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(),
                            labels.getString("CONFIRM_ACTION_PROMPT"),
                            labels.getString("RETURN_STOCK_ITEM_DIALOG_TITLE"),
                            JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (answer == JOptionPane.YES_OPTION)
            {
                createApAccounts();
            }
        }
    }

    /**
     * Checks whether the current user may return items.
     * 
     * @return true if the user has sufficient privileges or false if not.
     */
    final boolean hasReturnPrivilege()
    {
        // Reads the user from OMSClient rather than the controller; on denial the
        // required-privileges dialog is shown here, so callers only need the boolean.
        boolean hasPrivilege = true;
        if (!OMSClient.getCurrentUser().hasPrivilege(4L))
        {
            hasPrivilege = false;
            OMSUtil.showRequiredPrivilegesDialog(Integer.valueOf(4));
        }
        return hasPrivilege;
    }

    final void applyStatusFilter(ActionEvent e)
    {
        // TableRowSorter holds one row filter, so choosing a status replaces any demo filter, and
        // choosing entry 0 removes every filter, the demo filter included.
        if (statusComboBox.getSelectedIndex() != 0)
        {
            StateRowFilter statusFilter =
                    new StateRowFilter(this);
            inventorySorter.setRowFilter(statusFilter);
        }
        else
        {
            inventorySorter.setRowFilter(null);
        }
    }


    void onMousePressed(MouseEvent e)
    {
        handlePopupTrigger(e);
    }

    void onMouseReleased(MouseEvent e)
    {
        handlePopupTrigger(e);
    }

    private void onMouseClicked(MouseEvent e)
    {
        
    }

    void onContainerRemoved(ContainerEvent e)
    {
        // Stops this panel from hearing location changes once it leaves its container; the event
        // is not read, so callers pass null.
        controller.removePropertyListener(this);
    }

    final void onHideDemosToggled(ActionEvent e)
    {
        // The two demo toggles exclude each other: selecting one clears the other, while both may
        // be off.
        if (hideDemosButton.isSelected())
        {
            demosOnlyButton.setSelected(false);
        }
        applyDemoFilter();
    }

    final void onDemosOnlyToggled(ActionEvent e)
    {
        if (demosOnlyButton.isSelected())
        {
            hideDemosButton.setSelected(false);
        }
        applyDemoFilter();
    }

    private void applyDemoFilter()
    {
        // A new filter is installed on every toggle and replaces any status filter on the sorter.
        SaleTypeRowFilter demoFilter = new SaleTypeRowFilter(this);
        inventorySorter.setRowFilter(demoFilter);
    }
    
    
    @Override
    public void handleSuccess(Object result)
    {
        // A list result is the loaded items and goes into the table model; any other result is
        // cast to ComponentEvent and passed to onComponentShown, which asks the controller again
        // for currentTripId.
        if (result instanceof List)
        {
            inventoryModel.setAids((List<StockAid>) result);
        }
        else
        {
            onComponentShown((ComponentEvent) result);
        }
    }

    public void onDetach()
    {
        
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        // Only a loggedOnLocation change is handled: the trip id is re-read from the controller
        // and the buttons re-highlighted, without requesting new table data.
        if (evt.getPropertyName().equals("loggedOnLocation"))
        {
            currentTripId = controller.getTrip().getItemId();
            updateLocationButtons((ActionEvent) null);
            
        }
    }

    
    @Override
    public void handleComponentRemoved()
    {
        // Delegates to onContainerRemoved, which ignores its event argument.
        onContainerRemoved((ContainerEvent) null);
    }

    
    public void reloadOnAttach()
    {
        // Requests data through onComponentShown, which ignores its event argument.
        onComponentShown((ComponentEvent) null);
    }
}
