/*
 * Sends a logoff request, then clears the window content and ends the program.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;

class LogoffTask extends BackgroundTask {
	final GUIController controller;
	
	LogoffTask(GUIController controller){
		this.controller = controller;
	}
	
	@Override
	public Object compute(){
		try{
			controller.log.info("Sending logoff request");
			controller.omsController.logoff(null);
			return null;
		}catch (Exception e){
			e.printStackTrace();
			return e;
		}
	}
	
	@Override
	public void prepare(){
		controller.omsClient.getContentPanel().removeAll();
		controller.log.info("Exiting.");
		// Exit happens whether or not the logoff call succeeded; its exception is only printed.
		System.exit(0);
	}
	
	
}
