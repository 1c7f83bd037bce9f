package com.norvaza.oms.gui.returns;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.accounting.Tax;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.order.AidOrder;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.NewAidOrder;
import com.norvaza.oms.common.order.NewAidOrderOption;
import com.norvaza.oms.common.order.SaleableSale;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.HearingAidTechnologyReturnCharge;
import com.norvaza.oms.common.product.Repair;
import com.norvaza.oms.common.returns.NewAidReturn;
import com.norvaza.oms.common.returns.NewAidReturnCharge;
import com.norvaza.oms.common.returns.RepairReturn;
import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.common.returns.ReturnReason;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.RemovableRowTableModel;
import com.norvaza.oms.gui.order.DiscountAndReturnChargeDialog;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Table model for the items of a return order, followed by one row
 * per tax and a totals row.
 */


public class ReturnItemsTableModel extends RemovableRowTableModel
        implements PropertyChangeListener {
    // these constants represent the column indexes
    public static final int DESCRIPTION_COLUMN = 0;
    public static final int QUANTITY_COLUMN = 1;
    public static final int RETURN_REASON_COLUMN = 2;
    public static final int PRICE_COLUMN = 3;
    public static final int DISCOUNT_COLUMN = 4;
    public static final int SUBTOTAL_COLUMN = 5;
    public static final int TAX_CODE_COLUMN = 6;

    protected Collection displayedItems;
    protected Object[] itemArray;
    protected ResourceBundle bundle;
    protected GlobalSettings settings = OMSClient.getGlobalSettings();

    private Vector columnNames;

    private ReturnOrder returnOrder;
    private ClientOrder clientOrder;

    // a flag denoting whether to display items whose stock will be reserved
    private boolean reserveStock;

    private Map<SaleableSale, Long> originalQuantities;

    // indicates whether rows should be removable
    private boolean rowsRemovable;

    public ReturnItemsTableModel(ResourceBundle bundle, ReturnOrder returnOrder, ClientOrder clientOrder, Client client, boolean reserveStock, boolean rowsRemovable) {
        this.bundle = bundle;
        this.returnOrder = returnOrder;
        this.clientOrder = clientOrder;
        this.reserveStock = reserveStock;
        this.rowsRemovable = rowsRemovable;

        columnNames = new Vector();
        columnNames.add(this.bundle.getString("DESCRIPTION_COLUMN_LABEL"));
        columnNames.add(this.bundle.getString("QUANTITY_COLUMN_LABEL"));
        columnNames.add(this.bundle.getString("RETURN_REASON_COLUMN_LABEL"));
        columnNames.add(this.bundle.getString("PRICE_COLUMN_LABEL"));
        columnNames.add(this.bundle.getString("DISCOUNT_COLUMN_LABEL"));
        columnNames.add(this.bundle.getString("SUBTOTAL_COLUMN_LABEL"));
        columnNames.add(this.bundle.getString("TAX_CODE_COLUMN_LABEL"));
        // Starts with no data rows. Rows come from the getRowCount and getValueAt overrides.
        setDataVector(null, columnNames.toArray());

        // Must run before the quantities are captured, because refreshModel can remove
        // reserved-stock aids from the return order.
        refreshModel();

        // store original return quantities - this is used to prevent saleable sales from
        // being returned in larger quantities than were originally sold
        originalQuantities = new HashMap<SaleableSale, Long>();
        // Limits are taken once, keyed by item object. Other items get their limit on their
        // first quantity edit in setValueAt.
        for (SaleableSale saleableSale : (Collection<SaleableSale>) (Collection) returnOrder.getOtherReturnedItems()) {
            originalQuantities.put(saleableSale, new Long(saleableSale.getReturnedQuantity()));
        }

        // Registered last. From then on every property change of the order rebuilds the rows.
        returnOrder.addPropertyChangeListener(this);
    }

    /**
     * Returns the number of rows in the table of returned items. If
     * displayedItems is null, it returns 1.
     */

    public int getRowCount() {
        // One row is reported before refreshModel first sets displayedItems.
        int numberOfRows = 1;
        if (displayedItems != null) {
            // if stock will be reserved and the sale is not completed, the
            // number of rows will be equal to the number of displayed items;
            // otherwise, the number of rows will be equal to the number of
            // displayed items, the number of taxes plus 1
            // (for the totalled returned items amount)
            numberOfRows = reserveStock && !clientOrder.isSaleCompleted() ? displayedItems.size() : displayedItems.size() + returnOrder.getOrderTaxes(settings).size() + 1;
        }
        return numberOfRows;
    }

    /**
     * Returns the value at a specified row and column. Item rows come
     * first, followed by one row per tax and then the totals row.
     */

    public Object getValueAt(int row, int column) {
        Object value = null;

        if (row < displayedItems.size()) {

            // this makes sure that the row relates to an item (or item option
            // or new aid return charge) (as opposed to tax and totalled amount
            // at the bottom of the return items table)
            if (itemArray != null) {

                SaleableSale sale = (SaleableSale) itemArray[row];
                switch (column) {
                    case DESCRIPTION_COLUMN:
                        if (sale.getSaleable() instanceof HearingAidModel) {
                            HearingAidModel model = (HearingAidModel) sale.getSaleable();
                            String manufacturerName = model.getManufacturer().getName();
                            // Any HearingAidModel item is assumed to be a NewAidOrder.
                            NewAidOrder nao = (NewAidOrder) sale;
                            String side = bundle.getString("SIDE_" + nao.getSide());
                            if (nao.getAidDescription() != null) {
                                value = manufacturerName + " " + nao.getAidDescription() + " (" + side + ")";
                            } else {
                                value = manufacturerName + " " + model.getName() + " (" + side + ")";
                            }
                        } else {
                            if (sale.getSaleable() instanceof Repair) {
                                value = bundle.getString("REPAIR_LABEL").toUpperCase() + ": " + sale.getSaleable().getName();
                            } else {
                                // The technology name is added only when settings know the
                                // technology. Otherwise only the label is shown.
                                if (sale.getSaleable() instanceof HearingAidTechnologyReturnCharge && settings.getTechnology(((HearingAidTechnologyReturnCharge) sale.getSaleable()).getTechnologyId()) != null) {

                                    value = bundle.getString("RETURN_CHARGE_LABEL") + " " +
                                            settings.getTechnology(((HearingAidTechnologyReturnCharge) sale.getSaleable()).getTechnologyId()).getName();

                                } else if (sale.getSaleable() instanceof HearingAidTechnologyReturnCharge && settings.getTechnology(((HearingAidTechnologyReturnCharge) sale.getSaleable()).getTechnologyId()) == null) {

                                    value = bundle.getString("RETURN_CHARGE_LABEL");
                                } else {
                                    value = sale.getSaleable().getName();
                                }
                            }
                        }
                        break;
                    case QUANTITY_COLUMN:
                        value = new Long(sale.getReturnedQuantity());
                        break;
                    case RETURN_REASON_COLUMN:
                        if (sale instanceof NewAidReturn) {
                            int returnReasonId = ((NewAidReturn) sale).getReturnReason();
                            // A reason of 0 shows the default label. An ID with no match in
                            // settings leaves the cell empty.
                            if (returnReasonId == 0) {
                                value = bundle.getString("DEFAULT_RETURN_REASON");
                            } else {
                                for (ReturnReason reason : (List<ReturnReason>) settings.getReturnReasons()) {

                                    // return reasons are matched by ID
                                    if (reason.getReasonId() == returnReasonId) {
                                        value = reason.getReturnReason();
                                    }
                                }
                            }
                        }
                        break;
                    case PRICE_COLUMN:
                        BigDecimal price = sale.getPrice();

                        // return charges are shown as negative values
                        if (sale instanceof NewAidReturnCharge) {
                            // Only the displayed value is negated. The stored price is left as it
                            // is.
                            value = price.negate();
                        } else {
                            value = price;
                        }
                        break;
                    case DISCOUNT_COLUMN:
                        // The discount is stored per unit. For example, a discount of 5 with 3
                        // returned shows 15.
                        value = sale.getDiscount() != null ? sale.getDiscount().multiply(new BigDecimal(sale.getReturnedQuantity())) : null;
                        break;
                    case SUBTOTAL_COLUMN:

                        // return charges are shown as negative values
                        if (sale instanceof NewAidReturnCharge) {
                            value = sale.calculateSubtotal().negate();
                        } else {
                            value = sale.calculateSubtotal();
                        }
                        break;
                    case TAX_CODE_COLUMN:
                        value = sale.getClientTaxCode();
                        break;
                }
            }
        } else {

            // calculate the row where the totals should be placed in the
            // table of returned items
            int firstTotalsRow = displayedItems.size() + returnOrder.getOrderTaxes(settings).size();

            // the number of item rows
            int index = displayedItems.size();
            if (row == firstTotalsRow) {
                switch (column) {
                    case DESCRIPTION_COLUMN:
                        value = bundle.getString("RETURN_TOTALS_LABEL");
                        break;
                    case SUBTOTAL_COLUMN:
                        value = returnOrder.calculateTotal(settings);
                        break;
                }
            } else {

                // The remainder of the rows contain taxes. The index of the tax to return
                // is row - index, where index is the number of item rows.
                Tax taxDue = (Tax) returnOrder.getOrderTaxes(settings).toArray()[row - index];
                switch (column) {
                    case DESCRIPTION_COLUMN:
                        value = taxDue.getName();
                        break;
                    case SUBTOTAL_COLUMN:
                        value = returnOrder.calculateTaxTotal(settings, taxDue);
                        break;
                }
            }
        }
        return value;
    }

    /**
     * A method written to remove items from the table and from the return order. Note
     * that this method assumes that an array (in this case, itemArray) is being used to display the
     * returned items.
     *
     * @param indexes The indexes to be removed.
     */
    public void removeItems(int[] indexes) {
        // All indexes refer to the same itemArray snapshot, which is not rebuilt during the loop.
        // Indexes past the item rows are ignored.
        for (int i = 0; i < indexes.length; i++) {
            if (indexes[i] < itemArray.length) {
                Object item = itemArray[indexes[i]];

                // Aid options and return charges cannot be removed
                // from this table model.
                if (!(item instanceof NewAidOrderOption) && !(item instanceof NewAidReturnCharge)) {
                    Collection returned = null;
                    if (item instanceof NewAidReturn) {
                        returned = returnOrder.getReturnedAids();
                    } else if (item instanceof RepairReturn) {
                        returned = returnOrder.getReturnedRepairs();
                    } else {
                        returned = returnOrder.getOtherReturnedItems();
                    }
                    // Options and charges hang off their aid, so they disappear with it on the
                    // next refresh.
                    returned.remove(item);
                }
            }
        }

        // Notify the observable object so that updated information will be presented to the user.
        returnOrder.notifyObservers();
    }

    /**
     * Determines whether a given cell in the return table is editable.
     *
     * @param row the row of the cell to be tested
     * @param col the column (in view sequence) of the cell to be tested
     * @return true for an editable cell otherwise false
     */
    public boolean isCellEditable(int row, int col) {
        boolean editable = false;
        // The description column is editable on every row, including the tax and totals rows.
        if (col == DESCRIPTION_COLUMN) {
            editable = true;
        }
        if (row < displayedItems.size()) {
            Object item = itemArray[row];
            if (col == QUANTITY_COLUMN) {
                // Aids, aid options and return charges keep their quantity fixed. Other items can
                // be changed.
                editable = !(item instanceof AidOrder) && !(item instanceof NewAidOrderOption) && !(item instanceof NewAidReturnCharge);
            } else if (col == RETURN_REASON_COLUMN) {
                editable = item instanceof NewAidReturn;
            }
        }
        return editable;
    }

    /**
     * Opens the discount dialog for the price of a return charge.
     *
     * @param row row of item
     * @param col column of item
     */
    public void editValueAt(int row, int col) {
        SaleableSale sale = (SaleableSale) itemArray[row];
        // Only return charge prices open the dialog. Every other cell is ignored.
        if (col == PRICE_COLUMN && sale instanceof NewAidReturnCharge) {
            DiscountAndReturnChargeDialog drcd = new DiscountAndReturnChargeDialog(GUIUtil.getOMSParentFrame(), true, sale, settings.getDiscountReasons(), false);
            drcd.addWindowListenerToBringDialogToFront();
            drcd.setVisible(true);
        }
    }


    /**
     * A method that is called to update a value when the cell's editor has ended editing.
     */
    public void setValueAt(Object newValue, int row, int col) {
        SaleableSale sale = row < itemArray.length ? (SaleableSale) itemArray[row] : null;
        if (newValue != null && sale != null) {
            switch (col) {
                case RETURN_REASON_COLUMN:
                    ((NewAidReturn) sale).setReturnReason(((Integer) newValue).intValue());
                    break;
                case PRICE_COLUMN:
                    sale.setPrice((BigDecimal) newValue);
                    break;
                case QUANTITY_COLUMN:
                    Long quantityLeft = originalQuantities.get(sale);
                    if (quantityLeft == null) {
                        quantityLeft = new Long(sale.getReturnedQuantity());
                        originalQuantities.put(sale, quantityLeft);
                    }

                    // users should not be able to return more items than they bought!!
                    if (((Integer) newValue).longValue() <= quantityLeft) {
                        sale.setReturnedQuantity(((Integer) newValue).longValue());
                        // the line's subtotal, and so the return's credit, is for the quantity returned
                        sale.setQuantity(((Integer) newValue).longValue());
                    }
                    break;
            }
        }

        // Notify the observable object so that updated information will be presented
        // to the user.
        returnOrder.notifyObservers();
    }


    public void refreshModel() {
        displayedItems = new ArrayList();
        Iterator returnedAidsIterator = returnOrder.getReturnedAids().iterator();
        while (returnedAidsIterator.hasNext()) {
            NewAidReturn aid = (NewAidReturn) returnedAidsIterator.next();

            // reserved stock items are removed from the returned aids while
            // the client order's sale is not completed
            if (!reserveStock && clientOrder != null && !clientOrder.isSaleCompleted() && aid.getStockAidId() > 0) {

                OMSClient.logInfo("Excluding reserved stock with ID: " + aid.getStockAidId());
                returnedAidsIterator.remove();
            } else {
                // Each aid is followed by its options and then its return charge. Repairs and
                // other items come after all aids.
                displayedItems.add(aid);
                if (aid.getOptions() != null) {
                    displayedItems.addAll(aid.getOptions());
                }
                if (aid.getNewAidReturnCharge() != null) {
                    displayedItems.add(aid.getNewAidReturnCharge());
                }
            }
        }
        displayedItems.addAll(returnOrder.getReturnedRepairs());
        displayedItems.addAll(returnOrder.getOtherReturnedItems());

        // Row indexes in every method index this array, so it must mirror displayedItems.
        itemArray = displayedItems.toArray();

        fireTableDataChanged();
    }

    public void propertyChange(PropertyChangeEvent evt) {
        refreshModel();
    }

    public int getCellDataType(int row, int col) {

        // numeric codes selecting how the cells of a column are shown and edited
        int dataType = 1002;
        switch (col) {
            case DESCRIPTION_COLUMN:
                dataType = 1004;
                break;
            case QUANTITY_COLUMN:
                dataType = 1003;
                break;
            case RETURN_REASON_COLUMN:
                if (row < displayedItems.size()) {
                    SaleableSale sale = (SaleableSale) itemArray[row];
                    if (sale instanceof NewAidReturn) {
                        dataType = 1004;
                    }
                }
                break;
            case PRICE_COLUMN:
                dataType = 1005;
                if (row < displayedItems.size()) {
                    SaleableSale sale = (SaleableSale) itemArray[row];
                    if (sale instanceof NewAidReturnCharge) {
                        // Return charge prices get their own code, matching the dialog opened by
                        // editValueAt.
                        dataType = 1045;
                    }
                }
                break;
            case SUBTOTAL_COLUMN:
                dataType = 1005;
                break;
            case TAX_CODE_COLUMN:
                dataType = 1028;
                break;
        }
        return dataType;
    }

    public boolean isEmphasized(int row, int col) {
        boolean emphasized = false;
        // Marks the first row after the items. That is the first tax row, or the totals row when
        // there are no taxes.
        if (row == displayedItems.size()) {
            emphasized = true;
        }

        return emphasized;
    }

    public int getDataLength(int row, int col) {
        int length = 0;
        switch (col) {
            case QUANTITY_COLUMN:
                SaleableSale item = (SaleableSale) itemArray[row];
                // Uses the item's quantity, not its returned quantity.
                length = new Long(item.getQuantity()).intValue();
                break;
            case PRICE_COLUMN:
                length = 10;
                break;
        }
        return length;
    }

    public String getValidChars(int row, int col) {
        return null;
    }

    @Override
    public boolean isRowRemovable(int row) {
        boolean removable = false;

        // Rows can only be removed when the model allows it.
        if (itemArray != null && row < itemArray.length && rowsRemovable) {
            Object item = itemArray[row];

            // The user cannot remove aid options and return charges.
            if (!(item instanceof NewAidOrderOption) && !(item instanceof NewAidReturnCharge)) {
                removable = true;
            }
        }
        return removable;
    }

    @Override
    public void removeClickedRow(int rowToRemove) {
        if (isRowRemovable(rowToRemove)) {
            removeItems(new int[]{rowToRemove});
        }
    }
}
