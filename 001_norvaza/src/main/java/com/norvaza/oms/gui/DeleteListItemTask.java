/*
 * Deletes a generic list item through the OMS controller and keeps the editing panel in step with
 * the outcome.
 */
package com.norvaza.oms.gui;

import com.norvaza.common.GenericListItem;
import com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel;
import com.norvaza.oms.gui.common.BackgroundTask;

class DeleteListItemTask extends BackgroundTask {
	final GenericListItem item;
	final GenericListItemEditingPanel panel;
	final GUIController controller;
	
	DeleteListItemTask(GUIController controller, GenericListItem item, GenericListItemEditingPanel panel){
		this.controller = controller;
		this.item = item;
		this.panel = panel;
	}
	
	@Override
	public Object compute(){
		try{
			controller.omsController.deleteListItem(item);
			return null;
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
			panel.handleError();
		}
		else{
			controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
			// Removing the item from the list the panel's model returns keeps it in step with the
			// deletion; List.remove drops the first element equal to item and leaves the list
			// unchanged if none matches.
			panel.getItemModel().fetchItems().remove(item);
			panel.handleSuccess(null);
		}
	}
}
