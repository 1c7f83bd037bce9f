/*
 * Sends a settings map to omsService and, on success, copies its "enabled" entry into the local
 * global settings so the client's flag matches what was saved. Failures are reported and also
 * passed to handleError.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.Map;

class HeidiHealthSettingsUpdateTask extends BackgroundTask {
  final Map settings;
  final ResultCallback callback;

  final GUIController controller;

  HeidiHealthSettingsUpdateTask(
      GUIController controller, Map settings, ResultCallback callback) {
    this.controller = controller;
    this.settings = settings;
    this.callback = callback;
  }

  @Override
  public Object compute() {
    try {
      this.controller.omsService.updateHeidiHealthSettings(this.settings);

      return null;
    } catch (Exception e) {
      return e;
    }
  }

  @Override
  public void prepare() {
    this.controller.setInterfaceEnabled(true);

    var result = getResult();

    if (result instanceof Exception) {
      this.controller.handleException((Exception) result);
      this.callback.handleError();
    } else {
      this.controller.omsClient.setStatusMessage(
          this.controller.labels.getString("READY_STATUS_MESSAGE"));

      // update the local 'heidiHealthEnabled' flag with the new value
      if (this.settings.get("enabled") != null) {
        // The value is read through toString, so a Boolean true or the string "true" enables,
        // while any other value, such as "TRUE" or "yes", disables.
        String enabledStatus = this.settings.get("enabled").toString();

        this.controller.log.info("Updating global settings for heidiHealthEnabled to " + enabledStatus);

        this.controller.globalSettings.setHeidiHealthEnabled(enabledStatus.equals("true"));
      }

      // The update returns nothing, so the callback receives null.
      this.callback.handleSuccess(result);
    }
  }
}
