/*
 * An abstract base for account settings panels that, before the subclass builds its components,
 * fills trips from the global settings with each active trip except the one whose item id is 2.
 * The collected trips are sorted, so subclasses see them in the trips' natural order. Every
 * property change it hears, and the end of construction, calls markEdited.
 */
package com.norvaza.oms.gui.admin.payment;

import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.gui.common.OMSEntryPanel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.miginfocom.swing.MigLayout;

public abstract class AccountSettingsPanel extends OMSEntryPanel implements PropertyChangeListener {
    /**
     * Raw list of Trip objects produced by cloneTrip, in sorted order.
     */
    protected List trips;

    public AccountSettingsPanel() {
        super(new MigLayout("insets 0, fillx", "", "[]10[]"));

        try {
            trips = new ArrayList();
            // The double cast views the settings' raw set as a Set of Trip.
            for (final Trip trip : (Set<Trip>) (Set) settings.getTrips()) {
                if (trip.isActive() && trip.getItemId() != 2) {
                    trips.add(trip.cloneTrip());
                }
            }
            // Collections.sort needs Trip to be Comparable.
            java.util.Collections.sort(trips);
        } catch (CloneNotSupportedException cnse) {
        }

        // Runs after trips is filled, so a subclass can build its components from the list.
        initComponents();
        markEdited();
    }

    public void propertyChange(final PropertyChangeEvent evt) {
        markEdited();
    }

    protected abstract void initComponents();

    public abstract void setEditable(boolean editable);

    public abstract void setValues(Map<Object, Object> map);

    public abstract List<Trip> getActiveTrips();
}
