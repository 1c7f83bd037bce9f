/*
 * Gathers what the send-forms-request dialog needs and then opens it modally. construct looks up
 * the targeted client for the given entity id, first through the controller's lookup and then from
 * the server. It fetches that client's most recent forms request forms and the set of forms
 * request tablets, and returns them in a map keyed by class objects. finished unpacks the map,
 * stores the tablets in the global settings, computes an expiration date and shows the dialog. The
 * controller state is 1 during construct and 0 afterwards.
 */
package com.norvaza.scheduling.client.controller;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.form.FormsRequestTablet;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.scheduling.client.ui.common.BackgroundTask;
import com.norvaza.scheduling.client.ui.forms.SendFormsRequestDialog;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class ShowSendFormsRequestDialogTask extends BackgroundTask {

   final Long entityId;
   final Calendar startDate;
   final List selectedForms;
   final long eventId;
   final long resourceId;
   final Integer slotIndex;
   final BlueprintSchedulingController controller;

   ShowSendFormsRequestDialogTask(final BlueprintSchedulingController controller,
         final Long entityId, final Calendar startDate, final List selectedForms,
         final long eventId, final long resourceId, final Integer slotIndex) {
      super();
      this.controller = controller;
      this.entityId = entityId;
      this.startDate = startDate;
      this.selectedForms = selectedForms;
      this.eventId = eventId;
      this.resourceId = resourceId;
      this.slotIndex = slotIndex;
   }

   public Object construct() {
      try {
         BlueprintSchedulingController.setControllerState(1);
         final Map entities = new HashMap();
         TargetedClientInformation tci = null;
         List previouslySelectedForms = null;
         // With no entity id, or when no client is found, the client and the previous forms stay
         // null. They are still stored in the map, which HashMap permits, so the dialog receives
         // nulls.
         if (this.entityId != null) {
            tci = (TargetedClientInformation) this.controller.getExternalSchedulingEntity(
               this.entityId, true);
            if (tci == null && this.entityId != null) {
               tci = (TargetedClientInformation) this.controller
                     .getExternalSchedulingEntityFromServer(this.entityId);
            }
            if (tci != null) {
               previouslySelectedForms = this.controller.service
                     .retrieveMostRecentFormsRequestForms(tci.getBranchId(), tci.getId());
            }
         }
         // Class objects serve as keys so that finished can fetch each value by type: the client,
         // the previously selected forms under List, and the tablets under FormsRequestTablet.
         entities.put(TargetedClientInformation.class, tci);
         entities.put(List.class, previouslySelectedForms);

         final Set tablets = this.controller.service.retrieveFormsRequestTablets();
         entities.put(FormsRequestTablet.class, tablets);

         return entities;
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
      } else {
         final Map entities = (Map) obj;
         final TargetedClientInformation tci = (TargetedClientInformation) entities
               .get(TargetedClientInformation.class);
         final Set tablets = (Set) entities.get(FormsRequestTablet.class);
         if (tablets != null) {
            OMSUtil.getGlobalSettings().setFormsRequestTablets(tablets);
         }
         // Expiration is the start date plus the default expiration days; if that date has already
         // passed, it becomes now plus the same number of days instead. Example with 7 days: a
         // start 10 days ago gives 3 days ago, which has passed, so expiration becomes 7 days from
         // now; a start tomorrow gives 8 days from now.
         final Calendar expiration = Calendar.getInstance();
         expiration.setTimeInMillis(this.startDate.getTimeInMillis());
         expiration.add(Calendar.DATE, OMSUtil.getGlobalSettings()
               .getFormsRequestDefaultExpirationDays());
         if (expiration.getTime().before(Calendar.getInstance().getTime())) {
            expiration.setTimeInMillis(Calendar.getInstance().getTimeInMillis());
            expiration.add(Calendar.DATE, OMSUtil.getGlobalSettings()
                  .getFormsRequestDefaultExpirationDays());
         }
         final SendFormsRequestDialog srfd = new SendFormsRequestDialog(
               GUIUtil.getOMSParentFrame(), true,
               SchedulingMainPanel.getInstance().getOnlineFormTemplates(), // all
               // forms
               (List) entities.get(List.class), // previously selected forms
               this.selectedForms, // forms selected on the appt form
               tci, this.eventId, this.resourceId, expiration, this.slotIndex);
         srfd.addWindowListenerToBringDialogToFront();
         srfd.setVisible(true);
      }
   }
}
