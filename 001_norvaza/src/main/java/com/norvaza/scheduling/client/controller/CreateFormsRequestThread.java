/*
 * Fills a forms request with one form per selected template and submits it through the
 * controller's service on a separate thread. run builds two maps from the main panel's logged-on
 * user, its code base and the controller's currency formatter. It then appends the generated forms
 * to the request and calls createFormsRequest. Nothing here catches exceptions or changes the
 * controller state.
 */
package com.norvaza.scheduling.client.controller;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.form.FormsRequest;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class CreateFormsRequestThread extends Thread {

   final List forms;
   final FormsRequest formsRequest;
   final BlueprintSchedulingController controller;

   CreateFormsRequestThread(final BlueprintSchedulingController controller,
         final List forms, final FormsRequest formsRequest) {
      super();
      this.controller = controller;
      this.forms = forms;
      this.formsRequest = formsRequest;
   }

   public void run() {
      final Map contextMap = new HashMap();
      contextMap.put("user", SchedulingMainPanel.getInstance().getLoggedOnUser());
      contextMap.put("codeBase", SchedulingMainPanel.getInstance().getCodeBase());
      contextMap.put("currencyFormatter", this.controller.getCurrencyFormatter());
      contextMap.put("loggedOnUser", SchedulingMainPanel.getInstance().getLoggedOnUser());

      final Map xmlMap = new HashMap();
      xmlMap.put("signer", SchedulingMainPanel.getInstance().getLoggedOnUser());

      // Forms are appended to the request's own list, so the request object passed in is changed
      // and any forms it already holds are kept.
      final Iterator iter = this.forms.iterator();
      while (iter.hasNext()) {
         this.formsRequest.getFormsRequestForms().add(OMSUtil.generateFormsRequestFormFromTemplate(
            iter.next(), this.formsRequest.getCreatorId(), null));
      }
      this.controller.service.createFormsRequest(this.formsRequest, contextMap, xmlMap);
   }
}
