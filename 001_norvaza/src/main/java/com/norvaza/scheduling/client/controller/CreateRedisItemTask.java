/*
 * Creates a RedisItem through the controller's service and reports the result to a callback. The
 * controller state is 2 while the call runs and goes back to 0 in finally, even if the call
 * throws. The exception is returned rather than rethrown. finished sends it to the controller's
 * handler and then calls the callback's error method, so the callback must not be null.
 */
package com.norvaza.scheduling.client.controller;

import com.norvaza.oms.common.redis.RedisItem;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.scheduling.client.ui.common.BackgroundTask;

class CreateRedisItemTask extends BackgroundTask {

   final RedisItem item;
   final ResultCallback callback;
   final BlueprintSchedulingController controller;

   CreateRedisItemTask(final BlueprintSchedulingController controller,
         final RedisItem item, final ResultCallback callback) {
      super();
      this.controller = controller;
      this.item = item;
      this.callback = callback;
   }

   public Object construct() {
      try {
         BlueprintSchedulingController.setControllerState(2);
         return this.controller.service.createRedisItem(this.item);
      } catch (Exception e) {
         return e;
      } finally {
         BlueprintSchedulingController.setControllerState(0);
      }
   }

   public void finished() {
      Object obj = this.getValue();
      if (obj instanceof Exception) {
         this.controller.handleException((Exception) obj);
         this.callback.handleError();
      } else {
         this.callback.handleSuccess(obj);
      }
   }
}
