/*
 * Shows hearing aid models, or in accessory mode the other models, from the global settings cache,
 * filtered by an optional manufacturer and the inherited activeOnly flag and sorted by their
 * natural order. filterByManufacturer does all the filtering: it refills modelSet, rebuilds the
 * models array from it and fires a change event, and accept and refresh both route through it
 * while keeping the last manufacturer choice. Price cells are edited in place: setValueAt copies
 * the row's model, sets the price on the copy and hands it to the source's saveModels. A click on
 * any other column opens HearingAidModelDialog instead.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.manufacturer.ManufacturerID;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.AbstractSaleableTableModel;
import com.norvaza.oms.gui.common.GUIUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.swing.event.TableModelEvent;

/**
 * TableModel for HearingAidModel instances.
 */
public class HearingAidModelTableModel extends AbstractSaleableTableModel {

    public static final int COLUMN_MANUFACTURER = 0;
    public static final int COLUMN_MODEL = 1;
    public static final int COLUMN_CATALOG_NO = 2;
    public static final int COLUMN_STYLE = 3;
    public static final int COLUMN_MANUFACTURER_PRICE = 4;
    public static final int COLUMN_CLIENT_PRICE = 5;

    /**
     * One width per column, in the same order as the COLUMN_ constants.
     */
    protected static int[] columnWidths = new int[]{200, 300, 150, 100, 100, 100};

    private Vector columnHeaders;
    /**
     * Sorted snapshot of modelSet that rows index into; it is rebuilt every time the filter runs.
     */
    private Object[] models;
    /**
     * HashSet, so a model found twice in the cache is shown only once.
     */
    private Set modelSet;
    private ResourceBundle messages;
    private GlobalSettings settings;
    /**
     * Remembered so that refresh and a change to activeOnly reapply the same manufacturer filter.
     */
    protected boolean manufacturerSelected = false;
    protected ManufacturerID selectedManufacturer = null;
    /**
     * Chooses both which models are listed and which privilege code the edit checks use.
     */
    protected boolean accessoryMode = false;

    public HearingAidModelTableModel(ResourceBundle messages, MainWindowActions source, boolean accessoryMode) {
        super(source, OMSClient.getGlobalSettings().getHearingAidModels());

        settings = OMSClient.getGlobalSettings();
        this.messages = messages;
        this.accessoryMode = accessoryMode;

        loadHeaders(messages);

        // Must exist before refresh, because filterByManufacturer starts by clearing it.
        modelSet = new HashSet();

        refresh();
    }

    protected void loadHeaders(ResourceBundle messages) {
        columnHeaders = new Vector();
        columnHeaders.add(messages.getString("MANUFACTURER_COLUMN_LABEL"));
        columnHeaders.add(messages.getString("MODEL_COLUMN_LABEL"));
        columnHeaders.add(messages.getString("CATALOG_NO_COLUMN_LABEL"));
        columnHeaders.add(messages.getString("STYLE_COLUMN_LABEL"));
        columnHeaders.add(messages.getString("MANUFACTURER_PRICE_COLUMN_LABEL"));
        columnHeaders.add(messages.getString("CLIENT_PRICE_COLUMN_LABEL"));

        setDataVector((Object[][]) null, columnHeaders.toArray());
    }

    @Override
    public int getRowCount() {
        // Matches models.length, since models is rebuilt from modelSet straight after each refill.
        return modelSet != null ? modelSet.size() : 0;
    }

    @Override
    public Object getValueAt(int row, int column) {

        Object value = null;

        if (modelSet != null) {

            // Rows follow the sorted array, so row 0 is the first model in HearingAidModel's
            // natural order.
            HearingAidModel haModel = (HearingAidModel) models[row];

            switch (column) {
                case COLUMN_MANUFACTURER:
                    value = haModel.getManufacturer().getName();
                    break;
                case COLUMN_MODEL:
                    // The whole HearingAidModel is returned here, not its name.
                    value = haModel;
                    break;
                case COLUMN_CATALOG_NO:
                    value = haModel.getCatalogNo();
                    break;
                case COLUMN_STYLE:
                    value = haModel.getStyle().getName();
                    break;
                case COLUMN_MANUFACTURER_PRICE:
                    value = haModel.getVendorPrice();
                    break;
                case COLUMN_CLIENT_PRICE:
                    value = haModel.getClientPrice();
                    break;
            }
        }

        return value;
    }

    @Override
    public boolean isCellEditable(int row, int column) {

        // The first privilege code depends on accessoryMode, and the second code is accepted in
        // either mode. The user must also be a primary server user. Even then only columns 4 and 5
        // (the two prices) are editable; for example, STYLE (3) stays read-only for every user.
        boolean editable = ((source.getCurrentUser().hasPrivilege(!accessoryMode
                ? 11L : 60L)
                || source.getCurrentUser().hasPrivilege(5L)));
        editable &= source.getCurrentUser().isPrimaryServerUser();

        if (editable == true && column >= COLUMN_MANUFACTURER_PRICE) {
            return true;
        }

        return false;
    }

    /**
     * Handles a selection on the non-price columns. Only the mode-specific privilege is checked
     * here, not the second code or primary-server status that isCellEditable uses.
     */
    @Override
    public void rowsChanged(int row, int column) {

        // allow editing of product details if user has privilege and selection is
        // over field that is not one of [MANUFACTURER_PRICE, CLIENT_PRICE]
        boolean allowEdit = (column < COLUMN_MANUFACTURER_PRICE)
                && (source.getCurrentUser().hasPrivilege(!accessoryMode
                ? 11L : 60L));

        if (allowEdit) {

            // getItemAt returns null for a row outside the array, and in that case no dialog is
            // opened.
            Object value = getItemAt(row);
            if (value != null) {

                HearingAidModelDialog dialog = new HearingAidModelDialog(GUIUtil.getOMSParentFrame(), true,
                        source, this, (HearingAidModel) value, accessoryMode);
                dialog.addWindowListenerToBringDialogToFront();
                dialog.setVisible(true);
            }
        }
    }

    /**
     * This method is called to set values for editable cells.
     *
     * @param value  A new value for the specified cell.
     * @param row    Cell row
     * @param column Cell column
     */
    @Override
    public void setValueAt(Object value, int row, int column) {

        // save the model with the new data
        if (value != null) {

            try {
                // The new price is set on a copy, so this method does not change the shared model
                // held in the settings cache.
                HearingAidModel model = (HearingAidModel) getModel2(row).cloneSaleable();

                // update the model
                switch (column) {
                    case COLUMN_MANUFACTURER_PRICE:
                        // The cast relies on getColumnClass reporting BigDecimal for both price
                        // columns.
                        model.setVendorPrice((java.math.BigDecimal) value);
                        break;
                    case COLUMN_CLIENT_PRICE:
                        model.setClientPrice((java.math.BigDecimal) value);
                        break;
                }

                // attempt to save the model
                java.util.List saleables = new ArrayList();
                saleables.add(model);
                source.saveModels(saleables, true, false, false, this);
            } catch (java.lang.CloneNotSupportedException cnse) {
                // If cloning fails, the stack trace is printed and nothing is saved.
                cnse.printStackTrace();
            }
        }
    }

    @Override
    public int getCellDataType(int row, int column) {

        int type = 0;

        switch (column) {
            // The model column has its own type code. Both price columns share code 1001, the same
            // code AidOrderTableModel uses for its cost column.
            case HearingAidModelTableModel.COLUMN_MODEL:
                type = 1159;
                break;
            case HearingAidModelTableModel.COLUMN_MANUFACTURER_PRICE:
            case HearingAidModelTableModel.COLUMN_CLIENT_PRICE:
                type = 1001;
                break;
        }

        return type;
    }

    @Override
    public int[] getColumnWidths() {
        return columnWidths;
    }

    protected void filterByManufacturer(ManufacturerID mfr) {

        modelSet.clear();

        // Either null or an id of -1 means all manufacturers, and this clears the remembered
        // selection.
        if (mfr == null || mfr.getId() == -1) {
            manufacturerSelected = false;
            selectedManufacturer = null;
        } else {
            manufacturerSelected = true;
            selectedManufacturer = mfr;
        }

        // iterate through all the hearing aid models and filter out those
        // that do not match the selected ManufacturerID
        HearingAidModel model = null;
        Iterator iterator = OMSClient.getGlobalSettings().getHearingAidModels().iterator();

        while (iterator.hasNext()) {

            model = (HearingAidModel) iterator.next();

            // Hearing aid models are kept in normal mode and all other models in accessory mode.
            if (!accessoryMode && model.getIsHearingAid() || accessoryMode && !model.getIsHearingAid()) {
                if (manufacturerSelected) {

                    // With a manufacturer selected, only the model's own active state counts, not
                    // the manufacturer's.
                    if (model.getManufacturerId() == mfr.getId()) {
                        if (model.isActive() || !activeOnly) {
                            modelSet.add(model);
                        }
                    }
                } else {
                    // With no manufacturer selected, the manufacturer must also be active or have
                    // id 0. For example, with activeOnly set, an active model of an inactive
                    // manufacturer with id 7 is dropped, but the same model under manufacturer 0
                    // is kept.
                    if ((model.isActive() || !activeOnly)
                            && (OMSClient.getGlobalSettings().getManufacturer(model.getManufacturerId()).isActive()
                            || OMSClient.getGlobalSettings().getManufacturer(model.getManufacturerId()).getId() == 0)) {

                        modelSet.add(model);
                    }
                }
            }
        }

        models = modelSet.toArray();
        // Relies on HearingAidModel being Comparable; this sort sets the row order.
        Arrays.sort(models);
        // An event with only a source tells listeners that all rows may have changed, so the row
        // count is read again.
        fireTableChanged(new TableModelEvent(this));
    }

    /**
     * Callback method for receiving notices of new objects from
     * the source.
     *
     * @param criteria Filter criteria to apply to the display objects
     */
    @Override
    public void accept(Object criteria) {

        // A Boolean sets activeOnly, and a ManufacturerID switches the filter. Any other value,
        // null included, just filters again with the current selection.
        if (criteria instanceof Boolean) {
            activeOnly = ((Boolean) criteria).booleanValue();
            filterByManufacturer(selectedManufacturer);
        } else if (criteria instanceof ManufacturerID) {
            filterByManufacturer((ManufacturerID) criteria);
        } else {
            filterByManufacturer(selectedManufacturer);
        }
    }

    @Override
    public void refresh() {
        filterByManufacturer(selectedManufacturer);
    }

    @Override
    public Object getItemAt(int row) {

        Object value = null;
        // Returns null for a negative or too-large row instead of throwing.
        if (modelSet != null && row >= 0 && row < models.length) {
            value = models[row];
        }

        return value;
    }

    /**
     * Typed form of getItemAt, so it also returns null for a row out of range.
     */
    public HearingAidModel getModel2(int row) {
        return (HearingAidModel) getItemAt(row);
    }

    @Override
    public int getDataLength(int row, int column) {

        int length;

        // add support for variable length model names
        if (column == HearingAidModelTableModel.COLUMN_MODEL) {
            // Model names take their maximum length from the client setting, not from the
            // superclass.
            length = OMSClient.getMaxAccountingLength();
        } else {
            length = super.getDataLength(row, column);
        }

        return length;
    }

    @Override
    public String getValidChars(int row, int column) {

        String validChars;

        // add support for variable model names
        if (column == HearingAidModelTableModel.COLUMN_MODEL) {
            // The allowed characters for model names come from the resource bundle.
            validChars = messages.getString("HEARING_AID_MODEL_NAME_VALID_CHARS");
        } else {
            validChars = super.getValidChars(row, column);
        }

        return validChars;
    }

    /**
     * Return the column class for the specified index.
     *
     * @see javax.swing.table.TableModel#getColumnClass(int)
     */
    @Override
    public Class getColumnClass(int columnIndex) {

        Class cls = null;

        switch (columnIndex) {

            // BigDecimal here matches the casts that setValueAt makes for these columns.
            case COLUMN_MANUFACTURER_PRICE:
            case COLUMN_CLIENT_PRICE:
                cls = java.math.BigDecimal.class;
                break;
            default:
                cls = super.getColumnClass(columnIndex);
        }

        return cls;
    }

}
