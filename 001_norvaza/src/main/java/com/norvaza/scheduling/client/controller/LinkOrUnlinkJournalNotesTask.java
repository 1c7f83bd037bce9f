/*
 * Links and unlinks journal notes to a scheduled event for a client through the service, on behalf
 * of the logged-on user. Before the call, construct builds a first-line text from the event type's
 * description and the event start date, formatted with a pattern taken from the GUI labels. The
 * service result, or any exception, then goes to finished. finished passes a result to the
 * callback's success method, or sends an exception to the controller's handler followed by the
 * callback's error method.
 */
package com.norvaza.scheduling.client.controller;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.ClientJournalEntry;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.scheduling.client.ui.common.BackgroundTask;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;
import com.norvaza.scheduling.common.EventInformation;

import java.text.SimpleDateFormat;
import java.util.List;

class LinkOrUnlinkJournalNotesTask extends BackgroundTask {

   final EventInformation eventInformation;
   final ClientID clientId;
   final List linkedNotes;
   final List unlinkedNotes;
   final ClientJournalEntry journalEntry;
   final ResultCallback callback;
   final BlueprintSchedulingController controller;

   LinkOrUnlinkJournalNotesTask(final BlueprintSchedulingController controller,
         final EventInformation eventInformation, final ClientID clientId,
         final List linkedNotes, final List unlinkedNotes,
         final ClientJournalEntry journalEntry, final ResultCallback callback) {
      super();
      this.controller = controller;
      this.eventInformation = eventInformation;
      this.clientId = clientId;
      this.linkedNotes = linkedNotes;
      this.unlinkedNotes = unlinkedNotes;
      this.journalEntry = journalEntry;
      this.callback = callback;
   }

   public Object construct() {
      try {
         BlueprintSchedulingController.setControllerState(2);
         final SimpleDateFormat sdf = new SimpleDateFormat(OMSUtil.getGuiLabels().getString(
            "CLIENT_JOURNAL_DATE_FORMAT"));
         // Without a configured clinic time zone the formatter keeps its default, which is the
         // JVM's default zone.
         if (OMSUtil.getGlobalSettings().getClinicTimeZone() != null) {
            sdf.setTimeZone(OMSUtil.getGlobalSettings().getClinicTimeZone());
         }
         final String description = OMSUtil.getGlobalSettings()
               .getSchedulingEventType(this.eventInformation.getEventTypeId()).getDescription();
         // Example: an event type described as Consultation yields Consultation, then a space, a
         // hyphen and a space, then the start date in the label pattern.
         final String firstLine = description + " - "
               + sdf.format(this.eventInformation.getStartDate().getTime());

         return this.controller.service.linkOrUnlinkJournalNoteToEvent(this.eventInformation,
            this.clientId, this.linkedNotes, this.unlinkedNotes, this.journalEntry,
            SchedulingMainPanel.getInstance().getLoggedOnUser().getUserId(), firstLine);
      } catch (Exception e) {
         // The stack trace is printed here as well as being handled by the controller in finished.
         e.printStackTrace();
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
