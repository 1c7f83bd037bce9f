/*
 * Saves a logo together with its assignments through the OMS service and refreshes the logos held
 * by the controller. compute returns the service's result or the caught exception. prepare treats
 * a non-exception result as a Set, stores it, and then calls the required callback.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.address.Logo;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.List;
import java.util.Set;

class SaveLogoTask extends BackgroundTask {

  final Logo logo;
  final List assignments;
  final ResultCallback handler;
  final GUIController controller;

  SaveLogoTask(GUIController controller, Logo logo, List assignments, ResultCallback handler) {

    this.controller = controller;
    this.logo = logo;
    this.assignments = assignments;
    this.handler = handler;

  }

  @Override
  public Object compute() {

    try {

      return controller.omsService.createOrUpdateLogo(logo, assignments);

    } catch (Exception ex) {

      return ex;

    }

  }

  @Override
  public void prepare() {

    controller.setInterfaceEnabled(true);

    Object result = getResult();
    if (result instanceof Exception) {

      controller.handleException((Exception)result);
      handler.handleError();

    } else {

      Set logos = (Set)result;
      // The returned set replaces the logos in the controller's global settings before the
      // callback receives the same set.
      controller.globalSettings.setLogos(logos);
      controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
      handler.handleSuccess(result);

    }

  }

}
