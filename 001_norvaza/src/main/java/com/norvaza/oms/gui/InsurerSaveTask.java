/*
 * Saves a generic list item through the service and updates the matching client-side collection.
 * For item type 9, compute first looks up an insurer with the same description and throws
 * DuplicateItemException when one exists with a different item id. prepare sends failures to the
 * controller's handler and to callback.handleError. On success, an Insurer result is re-keyed in
 * the public or private insurer map and any other result replaces itself in items. The callback
 * then receives the saved object.
 */
package com.norvaza.oms.gui;

import com.norvaza.common.GenericListItem;
import com.norvaza.oms.common.exception.persistence.DuplicateItemException;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.Collection;
import java.util.Map;

class InsurerSaveTask extends BackgroundTask {

	final ResultCallback   callback;

	final Collection        items;

	final GenericListItem     item;

	final GUIController controller;

	InsurerSaveTask(GUIController controller1, GenericListItem item, ResultCallback callback,
			Collection items) {

		this.controller = controller1;

		this.item = item;
		this.callback = callback;
		this.items = items;
	}

	@Override
    public Object compute() {

		Object obj = null;

		try {

			// Only type 9 gets the duplicate-description check; other types go straight to the
			// save.
			if (item.getItemType() == 9) {

				Insurer insurer = controller.globalSettings.getInsurerByDescription(item.getDescription());

				// An insurer found with the same item id is the item being edited, so it does not
				// count as a duplicate.
				if ((insurer != null) && (insurer.getItemId() != item.getItemId())) {

					throw new DuplicateItemException();
				}
			}

			obj = controller.omsService.createOrUpdateListItem(item, controller.currentUser.getBranchId(),
					controller.currentUser.getUserId());

		}
		catch (Exception exception) {

			obj = exception;
		}

		return obj;
	}

	@Override
    public void prepare() {

		controller.setInterfaceEnabled(true);

		Object obj = getResult();

		if ((obj instanceof Exception)) {

			controller.handleException((Exception) obj);
			callback.handleError();
		}
		else {

			controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));

			if ((obj instanceof Insurer)) {

				Insurer insurer = (Insurer) obj;
				Object insurers = null;

				// Insurer type 1 uses the public map; every other type uses the private map.
				if (insurer.getInsurerType() == 1) {

					insurers = controller.globalSettings.getPublicInsurers();
				}
				else {

					insurers = controller.globalSettings.getPrivateInsurers();
				}

				((Map) insurers).remove((InsurerID) obj);
				((Map) insurers).put(new InsurerID(insurer.getId(), insurer.getInsurerType(), insurer
						.getDescription(), insurer.isActive()), insurer);

			}
			else {

				// Removing before adding replaces an element equal to obj with the returned
				// instance instead of keeping the old one, so matching depends on the item type's
				// equals.
				items.remove(obj);
				items.add(obj);
			}

			callback.handleSuccess(obj);
		}
	}
}
