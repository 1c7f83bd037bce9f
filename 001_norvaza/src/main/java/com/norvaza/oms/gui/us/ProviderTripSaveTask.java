package com.norvaza.oms.gui.us;

import com.mallardsoft.tuple.Pair;
import com.norvaza.oms.common.us.GlobalSettings_US;
import com.norvaza.oms.common.us.user.ProviderTrip;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;
import java.util.List;

/**
 * Saves the user's trip-specific provider information; the callback receives the saved list.
 * Failures are returned as the result, reported, and end in the callback's handleError.
 */
class ProviderTripSaveTask extends BackgroundTask
{
	final User user;
	final List<ProviderTrip> providerTrips;
	final ResultCallback callback;
	final GUIController_US controller;

	ProviderTripSaveTask(GUIController_US controller, User user, List<ProviderTrip> providerTrips, ResultCallback callback) {
		this.controller = controller;
		this.user = user;
		this.providerTrips = providerTrips;
		this.callback = callback;
	}

@Override
public Object compute(){
	try {
		controller.omsService.updateProviderTrips(user.getUserId(), providerTrips);
		return providerTrips;
	} catch (Exception ex) {
		return ex;
	}
}

@Override
public void prepare(){
	controller.setInterfaceEnabled(true);
	Object _result = getResult();
	if (_result instanceof Exception) {
		controller.handleException((Exception)_result);
		callback.handleError();
	} else {
		// the settings' tax ids (the claim's provider and HCFA box 25) follow the saved ones, as the next log-in would read them
		for (ProviderTrip trip : providerTrips) {
			((GlobalSettings_US) controller.globalSettings).getProviderTripInformationMap().remove(Pair.from(user.getUserId(), trip.getTripId()));
			if (trip.getTripId() != null && trip.getFederalTaxId() != null) {
				((GlobalSettings_US) controller.globalSettings).getProviderTripInformationMap().put(Pair.from(user.getUserId(), trip.getTripId()), Pair.from(trip.getFederalTaxId(), (int) trip.getFederalTaxIdType()));
			}
		}
		controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
		callback.handleSuccess(_result);
	}
}
}
