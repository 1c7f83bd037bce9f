package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.insurer.InsurerRepairCoverage;
import com.norvaza.oms.common.order.AidOrder;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.RepairOrder;
import com.norvaza.oms.common.product.Repair;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.RemovableRowTableModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Table Model for the table that displays a list of the repair orders belonging to a ClientOrder
 */
public class RepairOrderTableModel extends RemovableRowTableModel implements PropertyChangeListener {
    /**
     * Column indices. getValueAt, setValueAt, isCellEditable and getCellDataType switch on these,
     * so they must match the label order added in the constructor.
     */
    public static final int COLUMN_DESCRIPTION = 0;
    public static final int COLUMN_SERIAL_NUMBER = 1;
    public static final int COLUMN_REASON = 2;
    public static final int COLUMN_REPAIR_TYPE = 3;
    public static final int COLUMN_DOCUMENTATION = 4;

    private Vector columnLabels;
    private Object[] orders;
    private ClientOrder order;
    private ResourceBundle bundle;
    private boolean editable;
    private boolean overrideSaleLock;
    private InsurerID insurer;
    private GlobalSettings settings;

    /**
     * Class constructor
     *
     * @param order       ClientOrder chosen by operator in order management panel
     * @param bundle      encapsulates a locale-specific ResourceBundle object
     * @param editable    if false, makes the table cells uneditable
     * @param insurer     client's insurer
     */
    public RepairOrderTableModel(final ClientOrder order,
                                 final ResourceBundle bundle,
                                 boolean editable,
                                 final boolean overrideSaleLock,
                                 final InsurerID insurer) {

        super();
        this.order = order;
        this.bundle = bundle;
        this.editable = editable;
        this.overrideSaleLock = overrideSaleLock;
        this.insurer = insurer;
        settings = OMSClient.getGlobalSettings();
        columnLabels = new Vector();
        columnLabels.add(bundle.getString("MODEL_COLUMN_LABEL"));
        columnLabels.add(bundle.getString("SERIAL_NUMBER_COLUMN_LABEL"));
        columnLabels.add(bundle.getString("REASON_FOR_REPAIR_COLUMN_LABEL"));
        columnLabels.add(bundle.getString("REPAIR_TYPE_COLUMN_LABEL"));
        columnLabels.add(bundle.getString("ADDITIONAL_DOCUMENTATION_COLUMN_LABEL"));
        // Columns are set with no data; the rows come from refreshRows.
        setDataVector((Object[][]) null, columnLabels.toArray());
        refreshRows();
        // Registered after the first refresh. Every property change on the order rebuilds the
        // rows.
        order.addPropertyChangeListener(this); // listen for updates from client order table
    }

    /**
     * Called when an table model needs to be refreshed
     */
    public void refreshRows() {
        // With no aid orders, the previous rows are kept and no change is fired.
        if (order.getAidOrders() != null) {
            final List orderList = new LinkedList();
            for (final AidOrder aidOrder : (Collection<AidOrder>) (Collection) order.getAidOrders()) {
                // Only repair orders become rows, so a row index is not an index into
                // getAidOrders.
                if (aidOrder instanceof RepairOrder) {
                    orderList.add(aidOrder);
                }
            }
            orders = orderList.toArray();
            fireTableDataChanged();
        }
    }

    /**
     * A null value is ignored entirely. Any other value notifies the order's observers, even for
     * columns that store nothing.
     */
    public void setValueAt(final Object value, final int row, final int column) {
        if (value != null) {
            final RepairOrder order = (RepairOrder) orders[row];
            if (orders != null && row < orders.length) {
                switch (column) {
                    case COLUMN_REASON:
                        order.setRepairReason(((Long) value).intValue());
                        // An edit in row 0 of a multi-row table is copied to every other row.
                        // Edits to other rows stay local.
                        if (getRowCount() > 1 && row == 0) applyToOtherRows(value, column);
                        break;
                    case COLUMN_REPAIR_TYPE:
                        order.setRepairTypeId((Long) value);
                        // Changing the type replaces the saleable and may prompt to reprice. When
                        // the change is copied, this runs once per row, so the prompt can appear
                        // once per row.
                        updatePrices(order);

                        /* Check if other rows need to be changed */
                        if (getRowCount() > 1 && row == 0) applyToOtherRows(value, column);
                        break;
                    case COLUMN_DOCUMENTATION:
                        order.setVendorDocumentation((String) value);
                        break;
                }
            }
            this.order.notifyObservers();
        }
    }

    /**
     * Called when repair type is changed. This method updates the repair price in the order, since different
     * repair types have different prices.
     */
    private void updatePrices(final RepairOrder order) {
        // The description is read before the saleable is swapped, so the new repair keeps the
        // order's existing description.
        final String REPAIR_BASE_DESCRIPTION = order.getSaleable().getDescription();
        final Repair repair = settings.getRepair(order.getManufacturerID().getId(), order.getRepairTypeId());
        repair.setDescription(REPAIR_BASE_DESCRIPTION);
        order.setSaleable(repair);
        // update vendor and client prices based on client's insurer coverage
        BigDecimal vendorPrice = BigDecimal.ZERO;
        BigDecimal clientPrice = BigDecimal.ZERO;
        // Without selected coverage, the repair's own prices apply. With coverage, prices come
        // only from an insurer of type 1 with a non-zero id that has coverage for this repair;
        // otherwise both stay zero.
        if (order.getSelectedInsurerCoverage() == null) {
            vendorPrice = repair.getVendorPrice();
            clientPrice = repair.getClientPrice();
        } else {
            final InsurerID insurerID = order.getSelectedInsurerCoverage().getInsurerID();
            if (insurerID != null && insurerID.getId() != 0 && insurerID.getInsurerType() == 1) {
                if (repair.getRepairInsurerCoverage(insurerID) != null) {
                    vendorPrice = repair.getRepairInsurerCoverage(insurerID).getVendorPrice();
                    clientPrice = repair.getRepairInsurerCoverage(insurerID).getClientPrice();
                }
            }
        }
        // if prices are different from order prices, ask user if we should change price
        if (!samePrice(order.getClientPrice(), clientPrice) || !samePrice(order.getVendorPrice(), vendorPrice)) {
            // only if order is unsaved or unshipped
            if (order.getOrderId() == 0 || order.getDeliveryDate() == null) {
                final String titleUpdatePrice = bundle.getString("UPDATE_PRICE_DIALOG_TITLE")
                        + ": " + describeOrder(order);
                final int option = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(),
                        bundle.getString("UPDATE_REPAIR_PRICE_MESSAGE"),
                        titleUpdatePrice,
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE);
                if (option == JOptionPane.YES_OPTION) {
                    // check if insurer coverage has different prices (defaults to prices in products table)
                    if (insurer != null) {
                        final InsurerRepairCoverage coverage =
                                settings.getRepair(order.getManufacturerID().getId(),
                                        order.getRepairTypeId()).getRepairInsurerCoverage(insurer);
                        if (coverage != null) {
                            order.setClientPrice(coverage.getClientPrice());
                            order.setVendorPrice(coverage.getVendorPrice());
                        } else {
                            order.setClientPrice(clientPrice);
                            order.setVendorPrice(vendorPrice);
                        }
                    } else {
                        order.setClientPrice(clientPrice);
                        order.setVendorPrice(vendorPrice);
                    }
                }
            }
        }
    }

    /**
     * Compares two prices by value, ignoring scale; two nulls are equal.
     */
    private static boolean samePrice(final BigDecimal a, final BigDecimal b) {
        return a == null ? b == null : b != null && a.compareTo(b) == 0;
    }

    /**
     * Apply changes made to first row in multi-row table to all other rows.
     */
    private void applyToOtherRows(final Object value, final int column) {
        // Starts at 1 because row 0 is the source of the change.
        for (int i = 1; i < orders.length; i++) {
            final RepairOrder order = (RepairOrder) orders[i];
            switch (column) {
                case COLUMN_REASON:
                    order.setRepairReason(((Long) value).intValue());
                    break;
                case COLUMN_REPAIR_TYPE:
                    order.setRepairTypeId(((Long) value));
                    updatePrices(order);
                    break;
            }
        }
    }

    public int getRowCount() {
        return orders != null ? orders.length : 0;
    }

    public Object getValueAt(final int row, final int column) {
        Object object = null;
        if (orders != null) {
            final RepairOrder order = (RepairOrder) orders[row];
            switch (column) {
                case COLUMN_DESCRIPTION:
                    object = describeOrder(order);
                    break;
                case COLUMN_SERIAL_NUMBER:
                    object = order.getClientAidSerialNumber();
                    break;
                case COLUMN_REASON:
                    object = order.getRepairReason();
                    break;
                case COLUMN_REPAIR_TYPE:
                    object = order.getRepairTypeId();
                    break;
                case COLUMN_DOCUMENTATION:
                    // Tags are stripped from the stored text, and the result is wrapped in a
                    // single html element for display.
                    object = "<html>" + OMSUtil.stripHTMLTags(order.getVendorDocumentation()) + "</html>";
                    break;
            }
        }
        return object;
    }

    /**
     * Describe the repair order to be sent to vendor for processing
     *
     * @param order Repair order
     */
    private String describeOrder(final RepairOrder order) {
        final String side = "";
        final String description = order.getAidDescription() != null
                ? order.getAidDescription()
                : ((Repair) order.getSaleable()).getName();
        // The label key is built from the side value, e.g. side 1 gives SIDE_1. The key must exist
        // in the bundle, or getString throws MissingResourceException.
        return description + " (" + bundle.getString("SIDE_" + order.getSide()) + ")";
    }

    public boolean isCellEditable(final int row, final int column) {
        boolean editable = false;
        if (column == RepairOrderTableModel.COLUMN_REPAIR_TYPE ||
                column == RepairOrderTableModel.COLUMN_REASON) {
            editable = true;
        } else if (column == RepairOrderTableModel.COLUMN_DESCRIPTION) {
            editable = isRowRemovable(row);
        }
        // A read-only model makes nothing editable. Otherwise reason and type are always editable,
        // and the description only for removable rows.
        return this.editable ? editable : false;
    }

    /**
     * Determines whether an repair order row can be removed from the list
     *
     * @param row the index of the row
     * @return true if it is okay to remove the row
     */
    public boolean isRowRemovable(final int row) {
        // A row can be removed only if it is undelivered and the order has more than one aid
        // order, so the last aid order is never removable.
        final Object item = orders[row];
        //return true if it is an undelivered RepairOrder object and not the only order
        return (!(item instanceof RepairOrder) || ((RepairOrder) item).getDeliveryDate() == null)
                && order.getAidOrders().size() > 1;
    }

    /**
     * Removes a row in the table model based on row selected by user
     *
     * @param row index of selected row
     */
    public void removeClickedRow(final int row) {
        if (isRowRemovable(row)) {
            removeRows(new int[]{row});
        }
    }

    /**
     * Removes rows from the table model that are selected previously by the user in the table.
     * The table is then updated to represent these changes.
     *
     * @param indices indices of rows to be removed
     */
    public void removeRows(final int[] indices) {
        // Indices at or beyond the row count are skipped. Removal is by object, so the order of
        // the indices does not matter.
        for (int i = 0; i < indices.length; i++) {
            if (indices[i] < orders.length) {
                final Object row = orders[indices[i]];
                order.getAidOrders().remove(row);
            }
        }
        // The rows array is not changed here; only refreshRows rebuilds it.
        order.notifyObservers();
    }

    public void propertyChange(final PropertyChangeEvent event) {
        refreshRows();
    }

    public int getCellDataType(final int row, final int column) {
        // cell editor/renderer type codes
        int type = 1004;
        switch (column) {
            case RepairOrderTableModel.COLUMN_DESCRIPTION:
            case RepairOrderTableModel.COLUMN_SERIAL_NUMBER:
                type = 0;
                break;
            case RepairOrderTableModel.COLUMN_REASON:
                // After a completed sale, the reason and type cells get locked codes unless
                // overrideSaleLock is set.
                type = order.isSaleCompleted() && !overrideSaleLock ? 1131 : 1190;
                break;
            case RepairOrderTableModel.COLUMN_REPAIR_TYPE:
                type = order.isSaleCompleted() && !overrideSaleLock ? 1132 : 1133;
                break;
            case RepairOrderTableModel.COLUMN_DOCUMENTATION:
                type = 1041;
                break;
        }
        return type;
    }

    /**
     * A single click starts editing.
     */
    public int getClickCountToEdit() {
        return 1;
    }

    public Object getItemAt(final int index) {
        Object object = null;
        // A negative or out-of-range index returns null instead of throwing.
        if (orders != null && index >= 0 && index < orders.length) {
            object = orders[index];
        }
        return object;
    }
}
