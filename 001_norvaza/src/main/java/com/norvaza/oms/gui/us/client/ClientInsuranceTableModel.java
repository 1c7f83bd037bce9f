/*
 * Table model listing a client's insurances in insurer, insured ID and policy or group number
 * columns, plus one trailing row that holds a click-to-add label. setInsurances keeps the caller's
 * list itself, and refreshVisibleInsurances derives the shown rows from it. While hideInactive is
 * true it skips inactive entries, and it renumbers every entry's sort order by list position.
 * accept switches that filter and any property change triggers a refresh. moveInsurance reorders
 * the shared list and then notifies reorder listeners. No cell is ever editable.
 */
package com.norvaza.oms.gui.us.client;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.us.client.ClientInsuranceInformation;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.Callback;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.ResourceBundle;
import java.util.Vector;

public class ClientInsuranceTableModel extends TypedTableModel implements Callback, PropertyChangeListener {

    public static final int COLUMN_INSURER = 0;
    public static final int COLUMN_ID_NUMBER = 1;
    public static final int COLUMN_POLICY_NUMBER = 2;
    public static final String REORDER_PROPERTY = "reorder";
    private ResourceBundle labels;
    private Vector columnNames;
    private List<ClientInsuranceInformation> insurances;
    /**
     * Rows actually shown, rebuilt on every refresh; row indexes in this model refer to this
     * array, not to positions in insurances.
     */
    private Object[] visibleInsurances;
    private GlobalSettings settings;
    /**
     * Starts true, so inactive insurances stay hidden until accept receives Boolean false.
     */
    private boolean hideInactive = true;
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    public ClientInsuranceTableModel(ResourceBundle labels) {

        this.labels = labels;
        settings = OMSClient.getGlobalSettings();
        columnNames = new Vector();
        columnNames.add(labels.getString("INSURER_COLUMN_LABEL"));
        columnNames.add(labels.getString("ID_NUMBER_COLUMN_LABEL"));
        columnNames.add(labels.getString("POLICY_NUMBER_COLUMN_LABEL"));
        setDataVector(null, columnNames.toArray());

    }

    public void addReorderListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removeReorderListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    /**
     * With insurances null this gives 0 rows, so even the add row is absent; otherwise three
     * visible insurances give 4 rows, the last being the add row.
     */
    public int getRowCount() {

        int count = 0;
        if (insurances != null) {
            count = visibleInsurances.length + 1;
        }
        return count;
    }

    public Object getValueAt(int row, int column) {

        Object value = null;
        if (visibleInsurances != null && row < visibleInsurances.length) {

            ClientInsuranceInformation insurance = (ClientInsuranceInformation) visibleInsurances[row];

            switch (column) {
                case COLUMN_INSURER:
                    value = insurance;
                    break;
                case COLUMN_ID_NUMBER:
                    value = insurance.getInsuredIdNumber();
                    break;
                case COLUMN_POLICY_NUMBER:
                    value = insurance.getInsuredPolicyGroupNumber();
                    break;
            }
        } else if (visibleInsurances != null && row == visibleInsurances.length) {
            value = labels.getString("CLICK_TO_ADD_INSURER_LABEL");
        }
        return value;
    }

    /**
     * index counts visible rows, so with inactive entries hidden it can differ from the position
     * in getInsurances; the add row and out-of-range indexes return null.
     */
    public ClientInsuranceInformation getInsuranceAt(int index) {

        ClientInsuranceInformation insurance = null;
        if (insurances != null && !insurances.isEmpty()) {
            if (index >= 0 && index < visibleInsurances.length) {
                insurance = (ClientInsuranceInformation) visibleInsurances[index];
            }
        }

        return insurance;
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        return false;
    }

    public void setInsurances(List<ClientInsuranceInformation> insurances) {
        this.insurances = insurances;
        refreshVisibleInsurances();
    }

    public void refreshVisibleInsurances() {

        if (insurances != null) {
            ListIterator iter = null;
            List visibles = new ArrayList();
            iter = insurances.listIterator();
            while (iter.hasNext()) {
                ClientInsuranceInformation insurance = (ClientInsuranceInformation) iter.next();
                // Sort order is the position in the full list, hidden entries included: with [A
                // active, B inactive, C active] and inactive hidden, the rows show A and C, yet C
                // keeps sort order 2.
                insurance.setSortOrder(iter.previousIndex());
                if (!hideInactive || insurance.isActive()) {
                    visibles.add(insurance);
                }
            }
            visibleInsurances = visibles.toArray();
        }
        // Fires even when insurances is null, so listeners still redraw.
        fireTableDataChanged();
    }

    /**
     * A non-Boolean value leaves the filter unchanged but still rebuilds the rows.
     */
    public void accept(Object value) {

        if (value instanceof Boolean) {
            hideInactive = ((Boolean) value).booleanValue();
        }
        refreshVisibleInsurances();

    }

    @Override
    public int getCellDataType(int row, int column) {
        int dataType = (column == COLUMN_INSURER ? 1044 : 0);

        // the last row is the "click to add" row
        if (row == getRowCount() - 1) {
            dataType = (column == COLUMN_INSURER ? 1111 : 1112);
        }

        return dataType;
    }

    /**
     * insertRow indexes the full list after the removal, not the visible rows: moving C to 0 in
     * [A, B, C] gives [C, A, B] with sort orders 0, 1, 2. An insertRow past the list size makes
     * List.add throw IndexOutOfBoundsException.
     */
    public void moveInsurance(ClientInsuranceInformation insurance, int insertRow) {

        insurances.remove(insurance);

        insurances.add(insertRow, insurance);

        refreshVisibleInsurances();
        // PropertyChangeSupport fires when old and new values are both null, so every move reaches
        // the listeners, which must read the list again themselves.
        propertyChangeSupport.firePropertyChange(REORDER_PROPERTY, null, null);
    }

    public void propertyChange(PropertyChangeEvent evt) {
        refreshVisibleInsurances();
    }

    public List<ClientInsuranceInformation> getInsurances() {
        return insurances;
    }
}
