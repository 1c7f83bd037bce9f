/*
 * Client-target dialog limited to the current user's locations. For a marketing campaign it adds
 * one tab per trip at the user's monitored scheduling locations, or one tab per trip of every kind
 * for a super user. For any other item it adds a single branch tab fed from the context's
 * client-selection source.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.common.GenericListItem;
import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.Branch;
import com.norvaza.oms.common.marketing.MarketingCampaign;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.Frame;
import java.util.Iterator;
import java.util.Set;

public class LocationRestrictedTargetClientSelectionDialog extends TargetClientSelectionDialog {

	protected GlobalSettings settings;

	public LocationRestrictedTargetClientSelectionDialog(Frame parent, MainWindowActions context, GenericListItem item, Set selectedClients, ResultCallback callback) {
		// Uses the bare modal constructor so the parent's own tab-building code does not run; the
		// fields it needs are set here instead.
		super(parent, true);
		Branch branch;
		this.context = context;
		this.settings = OMSClient.getGlobalSettings();
		// The labels must be loaded before buildUi, which reads the title, icon and button texts
		// from them.
		this.guiLabels = OMSClient.loadLabels();
		this.item = item;
		this.callback = callback;
		this.parent = parent;
		buildUi();
		setLocationRelativeTo(parent);

		if (item instanceof MarketingCampaign) {

			// Only trips at the user's monitored scheduling locations get a tab, unless the user is a super user
			final Set resFilter = settings.getUser(OMSClient.getCurrentUser()).getMonitoredSchedulingLocationIds();
			final Set tripFilter = settings.getTripIdsByLocationIds(resFilter);

			final Set<Trip> trips = settings.getTrips();
			Iterator trip_i = trips.iterator();
			Trip t = null;

			// When no trip filter comes back, no tabs are added at all, even for a super user.
			if (tripFilter != null) {
				while (trip_i.hasNext()) {
					t = (Trip) trip_i.next();
					if (OMSClient.getCurrentUser().isSuperUser() || tripFilter.contains(t.getItemId()))
						tabbedPane.addTab(t.toString(), new TargetedClientSelectionPanel(context, null, selectedClients, t, item));
				}
			}
		} else {
			branch = settings.getBranch(OMSClient.getCurrentUser().getBranchId());
			tabbedPane.addTab(branch.toString(), new TargetedClientSelectionPanel(context, context.getClientSelectionSource(), selectedClients, branch, item));
		}
	}
}
