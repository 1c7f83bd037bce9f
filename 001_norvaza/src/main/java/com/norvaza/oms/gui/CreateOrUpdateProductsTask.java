/*
 * Creates or updates products or services through the OMS service for the current user's branch,
 * with the force-create, active-only and validate-only flags passed straight through. On success
 * each returned saleable is written into the global settings before the callback sees the result
 * map.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.product.Saleable;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

class CreateOrUpdateProductsTask extends BackgroundTask {
	final List products;
	final boolean forceCreate;
	final boolean activeOnly;
	final boolean validateOnly;
	final ResultCallback callback;
	final GUIController controller;
	
	CreateOrUpdateProductsTask(GUIController controller, List products, boolean forceCreate, boolean activeOnly, boolean validateOnly, ResultCallback callback){
		this.controller = controller;
		this.products = products;
		this.forceCreate = forceCreate;
		this.activeOnly = activeOnly;
		this.validateOnly = validateOnly;
		this.callback = callback;
	}
	
	@Override
	public Object compute(){
		try{
			return controller.omsService.createOrUpdateProductsOrServices(products, controller.currentUser.getBranchId(), forceCreate, activeOnly, validateOnly);
		}catch(Exception e){
			return e;
		}
	}
	
	@Override
	public void prepare(){
		controller.setInterfaceEnabled(true);
		Object o = getResult();
		if (o instanceof Exception){
			controller.handleException((Exception)o);
			callback.handleError();
		}
		else{
			controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
			Map map = (Map)o;
			// A null map or a missing createdOrUpdatedSaleables entry leaves list null, so no
			// settings change and the callback still gets the map.
			List list = map != null ? (List)map.get("createdOrUpdatedSaleables") : null;
			if (list != null && !list.isEmpty()){
				Saleable saleable = null;
				// For example, two saleables in the list cause two updateGenericListItem calls,
				// then one handleSuccess with the whole map.
				for (Iterator i = list.iterator(); i.hasNext();){
					saleable = (Saleable)i.next();
					controller.globalSettings.updateGenericListItem(saleable);
				}
			}
			callback.handleSuccess(map);
		}
	}
}
