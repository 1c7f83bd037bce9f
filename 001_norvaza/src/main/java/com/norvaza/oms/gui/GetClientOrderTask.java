/*
 * Fetches a client order by id and opens it. compute returns the order, null, or the caught
 * Exception. prepare re-enables the interface; a null order gets an information dialog and the
 * ready status, and stops there. Otherwise the kind of the first aid order picks the new aid or
 * repair display, and the controller's showClientOrderById receives the order, both kind flags,
 * the flag and the result panel.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.common.order.NewAidOrder;
import com.norvaza.oms.common.order.RepairOrder;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultPanel;
import javax.swing.JOptionPane;

class GetClientOrderTask extends BackgroundTask {
	final ClientOrderID orderId;
	final boolean flag;
	final ResultPanel callback;
	final GUIController controller;
	GetClientOrderTask(GUIController controller,
			ClientOrderID orderId, boolean flag, ResultPanel callback) {
		super();
		this.controller = controller;
		this.orderId = orderId;
		this.flag = flag;
		this.callback = callback;
	}
	@Override
	public Object compute() {
		try {
			return this.controller.omsService.getClientOrder(this.orderId);
		} catch (Exception e) {
			return e;
		}
	}
	@Override
	public void prepare() {
		this.controller.setInterfaceEnabled(true);
		Object results = getResult();
		if (results instanceof Exception)
			this.controller.handleException((Exception) results);
		else {
			ClientOrder order = (ClientOrder) getResult();
			if (order != null)
				this.controller.log.info("Client order"
						+ " successfully retrieved");
			else
				GUIUtil.showOMSMessageDialog(GUIUtil
						.getOMSParentFrame(),
						this.controller.labels
								.getString("TRANSACTION_DOES_NOT_EXIST_MESSAGE"),
						this.controller.labels
								.getString("UNABLE_TO_SHOW_TRANSACTION_DETAILS_TITLE"),
						JOptionPane.INFORMATION_MESSAGE);
			this.controller.omsClient.setStatusMessage(this.controller.labels
					.getString("READY_STATUS_MESSAGE"));
			// The status is reset before this early return so a missing order still leaves the
			// ready message.
			if (order == null)
				return;
			// With no aid orders both flags stay false; an order whose first aid order is neither
			// type also leaves both false.
			boolean repairOrder = false;
			boolean newAidOrder = false;
			// The first aid order decides which kind of order is shown
			if (order.getAidOrders() != null
					&& order.getAidOrders().size() > 0) {
				repairOrder = order.getAidOrders().toArray()[0] instanceof RepairOrder;
				newAidOrder = order.getAidOrders()
						.toArray()[0] instanceof NewAidOrder;
			}
			this.controller.showClientOrderById(order.getClientId(), order,
					newAidOrder, repairOrder,
					this.flag, this.callback);
		}
	}
}
