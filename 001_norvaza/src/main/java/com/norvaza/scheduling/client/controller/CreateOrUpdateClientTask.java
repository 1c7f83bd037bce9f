/*
 * Creates or updates a client through the service for the logged-on user, passing the overwrite
 * flag through, and handles three outcomes in finished. A duplicate-client conflict opens a modal
 * dialog that lists the potential duplicates. Any other exception goes to the controller's
 * handler. A success is broadcast as an addedExternalEntity property change before it reaches the
 * callback, which is optional.
 */
package com.norvaza.scheduling.client.controller;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.exception.persistence.DuplicateClientException;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.scheduling.client.ui.common.BackgroundTask;
import com.norvaza.scheduling.client.ui.common.DuplicateClientDialog;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;

class CreateOrUpdateClientTask extends BackgroundTask {

   final Client client;
   final boolean overwrite;
   final ResultCallback callback;
   final BlueprintSchedulingController controller;

   CreateOrUpdateClientTask(final BlueprintSchedulingController controller,
         final Client client, final boolean overwrite, final ResultCallback callback) {
      super();
      this.controller = controller;
      this.client = client;
      this.overwrite = overwrite;
      this.callback = callback;
   }

   public Object construct() {
      try {
         BlueprintSchedulingController.setControllerState(2);
         return this.controller.service.createOrUpdateClient(this.client, this.overwrite,
            SchedulingMainPanel.getInstance().getLoggedOnUserId(), null, false);
      } catch (Exception e) {
         return e;
      } finally {
         BlueprintSchedulingController.setControllerState(0);
      }
   }

   public void finished() {
      final Object obj = this.getValue();
      // This check comes before the generic Exception branch so that a duplicate conflict reaches
      // the dialog rather than the plain error handler; the callback is handed to the dialog
      // instead of being called here.
      if (obj instanceof DuplicateClientException) {
         final DuplicateClientException dce = (DuplicateClientException) obj;

         final DuplicateClientDialog dupClientDialog = new DuplicateClientDialog(
               GUIUtil.getOMSParentFrame(), true, SchedulingMainPanel.getInstance()
                     .getSchedulingController(), this.callback, dce.getNewClient(), dce
                     .getPotentialDuplicates(), SchedulingMainPanel.getLabels(),
               SchedulingMainPanel.getInstance());
         dupClientDialog.addWindowListenerToBringDialogToFront();
         dupClientDialog.setVisible(true);

      } else if (obj instanceof Exception) {
         this.controller.handleException((Exception) obj);
      } else {
         // The old value is null, so the property change always fires, and it fires before the
         // callback, which may be null.
         BlueprintSchedulingController.changeSupport.firePropertyChange(
            "addedExternalEntity", null, obj);

         if (this.callback != null) {
            this.callback.handleSuccess(obj);
         }
      }
   }
}
