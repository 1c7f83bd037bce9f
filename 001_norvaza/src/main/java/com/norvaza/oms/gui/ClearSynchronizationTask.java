/*
 * Clears the synchronization state of one entity through the OMS service and then tells the user
 * it was triggered for resynchronization. compute returns null on success or the caught exception.
 * prepare either passes that exception to the controller's handling or shows an information
 * dialog.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.GUIUtil;

import javax.swing.JOptionPane;

class ClearSynchronizationTask extends BackgroundTask {

    final Integer entityId;
    final String entityKey;
    final boolean force;
    final GUIController controller;

    ClearSynchronizationTask(GUIController controller, Integer entityId, String entityKey, boolean force) {

      this.controller = controller;
      this.entityId = entityId;
      this.entityKey = entityKey;
      this.force = force;

    }

    @Override
    public Object compute() {

      try {
        controller.omsService.clearSynchronization(entityId, entityKey, force);
      } catch (Exception ex) {
        return ex;
      }

      // Null marks success, because prepare only tells an Exception apart from anything else.
      return null;

    }

    @Override
    public void prepare() {

      Object result = getResult();
      if (result instanceof Exception) {
        controller.handleException((Exception)result);
      } else {

        GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
            controller.labels.getString("TRIGGERED_FOR_RESYNCHRONIZATION_SUCCESS"),
            controller.labels.getString("TRIGGERED_FOR_RESYNCHRONIZATION_SUCCESS_TITLE"),
            JOptionPane.INFORMATION_MESSAGE);

      }

    }

}
