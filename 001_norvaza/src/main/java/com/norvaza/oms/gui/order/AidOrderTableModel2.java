package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.il.order.AidOrderInformation_IL;
import com.norvaza.oms.common.manufacturer.Manufacturer;
import com.norvaza.oms.common.order.AidOrderInformation;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.beans.PropertyChangeListener;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Table model for displaying hearing aid order information.
 * 
 */
public class AidOrderTableModel2 extends TypedTableModel {

    /**
     * Filter constant for all order types.
     */
    public static final int FILTER_ALL = 0;

    /**
     * Filter constant for new orders.
     */
    public static final int FILTER_NEW = 1;

    /**
     * Filter constant for primary fittings.
     */
    public static final int FILTER_PRIMARY = 2;

    /**
     * Filter constant for secondary fittings.
     */
    public static final int FILTER_SECONDARY = 3;

    /**
     * Filter constant for repairs.
     */
    public static final int FILTER_REPAIR = 4;

    /**
     * Filter constant for transfers.
     */
    public static final int FILTER_TRANSFER = 5;

    /**
     * Filter constant for returns.
     */
    public static final int FILTER_RETURN = 6;

    /**
     * Filter constant for other order types.
     */
    public static final int FILTER_OTHER = 7;

    // Column widths in pixels
    private static int[] colWidths = { 100, 80, 80, 100, 200, 80, 300, 200 };

    // The column headers
    private Vector headers;

    // Contains all hearing aid orders
    protected Collection allOrders;

    // Contains hearing aid orders matching the current filter
    // All other orders are removed
    protected List filteredOrders = new LinkedList();

    /**
     * Snapshot of filteredOrders taken by sortRows. getValueAt and getOrderAt read rows from here,
     * so it stays null until sortRows has run once.
     */
    private Object[] displayedOrders; // The orders currently displayed

    // Various constants for loading orders + other data
    private String[] orderTypeLabels; // The order type labels to display
    /**
     * Label keys are SIDE_0, SIDE_1 and so on, indexed by side position. The array is fixed at
     * four slots.
     */
    private String[] sideLabels; // The hearing aid side labels to display
    private Map manufacturerNames; // The manufacturer names
    protected GlobalSettings settings;
    private MainWindowActions context;

    private SimpleDateFormat dateFormat; // The Date format for the visit date column

    // Filters
    private boolean filterByType; // Whether to apply the order type filter
    private boolean filterByState; // Whether to apply the state type filter
    private boolean filterByVendorStatus; // Whether to apply the filter by vendor status value

    /**
     * Created only when vendor tracking is enabled, and null otherwise. Indexes are 0 production,
     * 1 shipped and 2 pending cancel, offset by AID_ORDER_STATES.length in stateFilter.
     */
    private String[] vendorStatusLabels; // The Vendor status labels of the aid orders

    /**
     * Apart from FILTER_REPAIR and FILTER_PRIMARY, this is compared directly with the order type
     * code. Each other FILTER_ constant must therefore equal the matching type code.
     */
    private int typeFilter; // The order type being filtered
    /**
     * Below AID_ORDER_STATES.length this selects a row of the state table. Past it, it selects a
     * vendor status label.
     */
    private int stateFilter; // The order state being filtered
    /**
     * A null trip is sent to getTripFilterIds as item id 0.
     */
    private Trip trip; // The trip being filtered by
    protected PropertyChangeListener listener;

    /**
     * Creates the table model.
     * @param labels ResourceBundle
     * @param context MainWindowActions
     * @param listener PropertyChangeListener
     */
    public AidOrderTableModel2 (ResourceBundle labels, MainWindowActions context, PropertyChangeListener listener) {
        super();
        this.context = context;
        this.listener = listener;

        // Initialize common vars and labels
        settings = OMSClient.getGlobalSettings();

        // ResourceBundle throws MissingResourceException if this key or any label key below is
        // absent.
        dateFormat = new SimpleDateFormat(labels.getString("AID_ORDER_DATE_FORMAT"));

        // Kept in AID_ORDER_TYPES order. getValueAt reads index orderType - 1, so type code 1 uses
        // index 0.
        orderTypeLabels = new String[OMSConstants.AID_ORDER_TYPES.length];
        for (int i = 0; i < OMSConstants.AID_ORDER_TYPES.length; i++) {
            orderTypeLabels[i] = labels.getString("AID_ORDER_TYPE_" + OMSConstants.AID_ORDER_TYPES[i]);
        }

        sideLabels = new String[4];
        for (int i = 0; i < OMSConstants.HEARING_AID_SIDES.length; i++) {
            sideLabels[i] = labels.getString("SIDE_" + i);
        }

        manufacturerNames = new HashMap();

        for (Iterator iter = settings.getManufacturers().iterator(); iter.hasNext();) {
            Manufacturer manufacturer = (Manufacturer) iter.next();
            // Keys are boxed Long ids, so a lookup must also use a Long key.
            manufacturerNames.put(new Long(manufacturer.getId()), manufacturer.getName());
        }

        // If vendor status tracking is enabled, the vendor status value of the aid order matters
        if (this.context.isVendorTrackingEnabled()) {
            // The count of three is also used by setStateFilter to decide where vendor status
            // filters end.
            vendorStatusLabels = new String[3];
            vendorStatusLabels[0] = labels.getString("AID_ORDER_TRACKING_STATE_PRODUCTION");
            vendorStatusLabels[1] = labels.getString("AID_ORDER_TRACKING_STATE_SHIPPED");
            vendorStatusLabels[2] = labels.getString("AID_ORDER_TRACKING_STATE_PENDING_CANCEL");
        }

        // Set the column headers
        headers = new Vector();
        // Header order must match the getValueAt and getCellDataType switches and the eight
        // colWidths entries.
        headers.add(labels.getString("ORDER_DATE_COLUMN_LABEL"));
        headers.add(labels.getString("NAVISION_REFERENCE_NUMBER_COLUMN_LABEL"));
        headers.add(labels.getString("ORDER_ORDER_ID_COLUMN_LABEL"));
        headers.add(labels.getString("HEALTH_CARD_COLUMN_LABEL"));
        headers.add(labels.getString("ORDER_CLIENT_COLUMN_LABEL"));
        headers.add(labels.getString("ORDER_TYPE_COLUMN_LABEL"));
        headers.add(labels.getString("ORDER_MODEL_COLUMN_LABEL"));
        headers.add(labels.getString("ORDER_STATUS_COLUMN_LABEL"));

        // Set the vector on the table model
        setDataVector(null, headers.toArray());
    }

    /**
     * Refreshes the orders.
     */
    public void refresh () {
        // Apply the existing filters
        applyTypeFilter();
        // Only applyTypeFilter rebuilds filteredOrders from allOrders. The state and trip filters
        // only remove entries, so the type filter must run first.
        applyStateFilter();
        applyTripFilter();

        // Rebuilds the displayed snapshot and notifies the table. Without this, rows keep showing
        // the previous result.
        sortRows();
    }

    /**
     * Filters against hearing aid order types.
     */
    public void applyTypeFilter () {
        if (allOrders != null) {
            // Filtering always starts again from the full set. Any earlier state or trip removals
            // are undone here.
            filteredOrders.clear();
            filteredOrders.addAll(allOrders);
            if (filterByType) {
                // Convert filter type for customized order types.
                for (Iterator iter = allOrders.iterator(); iter.hasNext();) {
                    AidOrderInformation aidOrderInfo = (AidOrderInformation) iter.next();
                    ClientAid clientAid = aidOrderInfo.getClientAid();
                    // Keep only type 2 orders whose repair reason is 30.
                    if (typeFilter == FILTER_REPAIR) {
                        // A null repair reason excludes the order. Only type 2 with reason 30 is
                        // kept.
                        if (aidOrderInfo.getOrderType() == 2 && clientAid.getRepairReason() != null
                                && clientAid.getRepairReason().intValue() == 30) {
                            // Do nothing
                        } else {
                            filteredOrders.remove(aidOrderInfo);
                        }
                        // Keep only type 2 orders whose repair reason is set and not 30.
                    } else if (typeFilter == FILTER_PRIMARY) {
                        // Type 2 orders without a repair reason are dropped here as well as under
                        // FILTER_REPAIR.
                        if (aidOrderInfo.getOrderType() == 2 && clientAid.getRepairReason() != null
                                && clientAid.getRepairReason().intValue() != 30) {
                            // Do Nothing
                        } else {
                            filteredOrders.remove(aidOrderInfo);
                        }
                    } else if (aidOrderInfo.getOrderType() != typeFilter) {
                        // For example, FILTER_TRANSFER (5) keeps only orders whose type code is 5.
                        filteredOrders.remove(aidOrderInfo);
                    }
                }
            }
        }
    }

    /**
     * Filters against the hearing aid order state.
     */
    public void applyStateFilter () {
        if (allOrders != null) {
            // Iterates a copy so that removing from filteredOrders inside the loop cannot raise
            // ConcurrentModificationException.
            LinkedList aidOrderList = new LinkedList(filteredOrders);
            if (filterByState) {
                Iterator iterator = aidOrderList.iterator();
                String orderVendorStatus = null;
                if (filterByVendorStatus) {
                    // Worked example: if AID_ORDER_STATES had 5 entries, a stateFilter of 6 would
                    // pick index 1, shipped.
                    orderVendorStatus = vendorStatusLabels[stateFilter - OMSConstants.AID_ORDER_STATES.length];
                }
                int[][] aidOrderStates;
                // The draft setting chooses the state table. Its rows are indexed by stateFilter.
                if (settings.isDraftClientOrdersEnabled()) {
                    aidOrderStates = OMSConstants.AID_ORDER_STATE_AID_STATES;
                } else {
                    aidOrderStates = OMSConstants.AID_ORDER_STATE_AID_STATES_DRAFTS_DISABLED;
                }
                while (iterator.hasNext()) {
                    AidOrderInformation aidOrderInformation = (AidOrderInformation) iterator.next();
                    // Check the orderVendorStatus first if it is not null
                    if (orderVendorStatus != null) {
                        // Only orders with vendor detail and a client aid state of 0 can match a
                        // vendor status. All others are removed.
                        if (aidOrderInformation.getClientAid().getClientAidVendorDetail() != null
                                && aidOrderInformation.getClientAid().getState() == 0) {
                            // Checking the aid order is subject to tracking and
                            // whether its vendor status match
                            if (!orderVendorStatus.equals(OMSUtil.generateAidStateWithVendorStatus(aidOrderInformation.getClientAid().getClientAidVendorDetail().getVendorOrderStatus()))) {
                                filteredOrders.remove(aidOrderInformation);
                            }
                        } else {
                            // If this aid order is not subject to vendor tracking
                            filteredOrders.remove(aidOrderInformation);
                        }
                    } else {
                        // binarySearch needs each state row sorted ascending. A negative result
                        // means the state is absent, so the order is removed.
                        if (Arrays.binarySearch(aidOrderStates[stateFilter], aidOrderInformation.getClientAid().getState()) < 0) {
                            filteredOrders.remove(aidOrderInformation);
                        }
                    }
                }
            }
        }
    }

    /**
     * Filters orders against trip.
     */
    public void applyTripFilter () {
        if (allOrders != null) {
            // Get the trip ids to ask about
            List tripIds = context.getTripFilterIds(trip != null ? trip.getItemId() : 0L);

            // A single id of 0 means no trip restriction. An empty list fails this check, so every
            // order is removed.
            if ( (tripIds.size() != 1) || ((Long) tripIds.get(0)).longValue() != 0) {
                for (Iterator iterator = new LinkedList(filteredOrders).iterator(); iterator.hasNext();) {
                    AidOrderInformation aidOrderInfo = (AidOrderInformation) iterator.next();
                    // Membership test uses equals against the returned Long ids.
                    if ( !tripIds.contains(aidOrderInfo.getTripId())) {
                        filteredOrders.remove(aidOrderInfo);
                    }
                }
            }
        }
    }

    /**
     * Returns the number of rows.
     */
    @Override
    public int getRowCount () {
        // The count follows filteredOrders, but rows are read from displayedOrders. The two agree
        // only after sortRows.
        return (filteredOrders != null ? filteredOrders.size() : 0);
    }

    /**
     * Sorts the rows.
     */
    protected void sortRows () {
        if (filteredOrders != null) {
            // Relies on AidOrderInformation's natural ordering. The list is then reversed so the
            // highest-ordered entry comes first.
            Collections.sort(filteredOrders);
            Collections.reverse(filteredOrders); // Most recently placed order will be on the top of the table
            displayedOrders = filteredOrders.toArray();
        }
        // Fires even when filteredOrders is null, so the table still repaints.
        fireTableDataChanged();
    }

    /**
     * Sets the orders
     * @param orders Collection
     */
    public void setOrders (Collection orders) {
        // The collection is stored as given. Filters only read it and never modify it.
        allOrders = orders;
        refresh();
        sortRows();
    }

    /**
     * Returns the value at the given column.
     */
    @Override
    public Object getValueAt (int row, int column) {
        Object value = null;

        // Makes sure that the orders collection is not null
        if (filteredOrders != null) {
            // The row indexes the sorted snapshot, not filteredOrders.
            AidOrderInformation aidOrderInformation = (AidOrderInformation) displayedOrders[row];
            ClientAid clientAid = aidOrderInformation.getClientAid();
            switch (column) {
                case 0: // Order date (none for drafts)
                    // Drafts have no order date, so the cell is empty.
                    value = (aidOrderInformation.isDraft() ? null : aidOrderInformation.getOrderDate());
                    break;
                case 1: // Navision Reference Number column
                    value = aidOrderInformation.getAccountingId();
                    break;
                case 2:
                    // For the _IL subtype, a non-null order number takes precedence over the
                    // client order id.
                    if (aidOrderInformation instanceof AidOrderInformation_IL
                            && ( (AidOrderInformation_IL) aidOrderInformation).getOrderNumber() != null) {
                        value = Long.valueOf( ( (AidOrderInformation_IL) aidOrderInformation).getOrderNumber().longValue());
                    } else {
                        value = aidOrderInformation.getClientOrderID().getOrderId();
                    }
                    break;
                case 3: //Health Card Number column
                    value = aidOrderInformation.getHealthCardNo();
                    break;
                case 4: // Client
                    // Format is surname, comma, given name, then an initial only when one is
                    // present.
                    StringBuilder buffer = new StringBuilder(aidOrderInformation.getSurname() + ", " + aidOrderInformation.getGivenName()
                            + (aidOrderInformation.getInitial() != null ? " " + aidOrderInformation.getInitial() : ""));
                    // Display the client id along with the client name if the client id field is enabled.
                    if (OMSUtil.getGlobalSettings().getInputField(4L).getRequiredStatus() == 2L) {
                        // The client id is appended in parentheses only when input field 4 reports
                        // required status 2.
                        buffer.append(" (" + aidOrderInformation.getClientID().getId() + ")");
                    }
                    value = buffer.toString();
                    break;
                case 5: // Type
                    // Type 2 orders with repair reason 30 are shown with the fourth order type label
                    if (aidOrderInformation.getOrderType() == 2 && clientAid.getRepairReason() != null
                            && clientAid.getRepairReason().intValue() == 30) {
                        // Index 3 is the label for type code 4 (FILTER_REPAIR). This matches which
                        // orders FILTER_REPAIR keeps.
                        value = orderTypeLabels[3];
                    } else {
                        // Type codes start at 1, so code 1 maps to index 0.
                        value = orderTypeLabels[aidOrderInformation.getOrderType() - 1];
                    }
                    break;
                case 6: // Model
                    // The whole aid object is returned. Presentation is left to the renderer for
                    // this column's data type.
                    value = clientAid;
                    break;
                case 7: // Status
                    value = aidOrderInformation;
                    break;
            }
        }
        return value;
    }

    /**
     * Sets the value at the given column.
     */
    @Override
    public void setValueAt (Object aValue, int row, int column) {

    }

    /**
     * Returns the hearing aid order at the given row.
     */
    public AidOrderInformation getOrderAt (int row) {
        AidOrderInformation value = null;

        // Out-of-range rows, such as -1 when nothing is selected, give null instead of an
        // exception.
        if (filteredOrders != null && row >= 0 && row < displayedOrders.length) {
            value = (AidOrderInformation) displayedOrders[row];
        }

        return value;
    }

    /**
     * Same null-for-invalid-row behaviour as getOrderAt.
     */
    @Override
    public Object getItemAt (int row) {
        return getOrderAt(row);
    }

    /**
     * Returns whether or not the cell with the given coordinates is editable.
     */
    @Override
    public boolean isCellEditable (int row, int column) {
        // Return whether or not the model column is editable
        return column == 6;
    }

    /**
     * Returns the type filter.
     * @return int
     */
    public int getTypeFilter () {
        return typeFilter;
    }

    /**
     * Sets the type filter.
     * @param typeFilter int
     */
    public void setTypeFilter (int typeFilter) {
        this.typeFilter = typeFilter;
        // FILTER_ALL switches type filtering off. Any other value switches it on.
        filterByType = typeFilter != FILTER_ALL;
        refresh();
    }

    /**
     * Sets the trip whose orders are to be displayed.
     * @param trip Trip
     */
    public void setTrip (Trip trip) {
        this.trip = trip;
        // Passing null removes the trip restriction through id 0.
        refresh();
    }

    /**
     * Returns the state filter.
     * @return int
     */
    public int getStateFilter () {
        return stateFilter;
    }

    /**
     * Sets the state filter.
     * @param stateFilter int
     */
    public void setStateFilter (int stateFilter) {
        this.stateFilter = stateFilter;
        int[] tableStates;
        if (settings.isDraftClientOrdersEnabled()) {
            tableStates = OMSConstants.AID_ORDER_STATES;
        } else {
            tableStates = OMSConstants.AID_ORDER_STATES_DRAFTS_DISABLED;
        }
        // With vendor tracking and its filtering enabled, state filters past the aid order states select a vendor status
        if (context.isVendorTrackingEnabled() && OMSClient.getGeneralSettingFlag("ENABLE_FILTERING_ORDERS_BY_VENDOR_STATUS", false)) {
            // The vendor offset always uses AID_ORDER_STATES.length, as applyStateFilter does.
            // Example with 5 states: 0–4 filter by state, 5–7 by vendor status, 8 and up filter
            // nothing.
            filterByState = stateFilter < OMSConstants.AID_ORDER_STATES.length + vendorStatusLabels.length;
            filterByVendorStatus = filterByState && stateFilter >= OMSConstants.AID_ORDER_STATES.length;
        } else {
            // Any stateFilter at or beyond the table length turns state filtering off.
            filterByState = stateFilter < tableStates.length;
        }
        refresh();
    }

    /**
     * Returns the data type for the specified cell.
     */
    @Override
    public int getCellDataType (int row, int column) {
        // Columns not listed report data type 0.
        int dataType = 0;

        switch (column) {
            case 0: // Date
                dataType = 1018;
                break;
            case 6: // Model
                dataType = 1059;
                break;
            case 7: // Status
                dataType = 1011;
                break;
        }

        return dataType;
    }

    /**
     * Returns the widths of the columns.
     */
    @Override
    public int[] getColumnWidths () {
        // Returns the shared static array itself, one width per column.
        return colWidths;
    }

    /**
     * Return the orders.
     * @return Collection
     */
    public Collection getOrders () {
        // This is the same collection passed to setOrders.
        return allOrders;
    }

    /**
     * Sets the PropertyChangeListener.
     * @param listener PropertyChangeListener
     */
    public void setListener (PropertyChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Gets the PropertyChangeListener
     * @return PropertyChangeListener
     */
    public PropertyChangeListener getListener () {
        return listener;
    }
}
