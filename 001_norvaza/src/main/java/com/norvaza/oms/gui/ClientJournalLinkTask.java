/*
 * Links and unlinks journal entries for one client against a scheduling event, sending omsService
 * a summary text built from the event type's description and the event's formatted start time. The
 * current user's id and the event and recurrence ids go with it. After completion prepare
 * re-enables the interface; a failure is reported and then also passed to handleError, while
 * success sets the ready status and gives the service's return value to the callback.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.ClientJournalEntry;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.scheduling.common.EventInformation;

import java.text.SimpleDateFormat;
import java.util.List;

class ClientJournalLinkTask extends BackgroundTask {
  final EventInformation eventInformation;
  final ClientID clientId;
  final List linkList;
  final List unlinkList;
  final ClientJournalEntry journalEntry;
  final ResultCallback callback;

  final GUIController controller;

  ClientJournalLinkTask(
      GUIController controller,
      EventInformation eventInformation,
      ClientID clientId,
      List linkList,
      List unlinkList,
      ClientJournalEntry journalEntry,
      ResultCallback callback) {
    this.controller = controller;
    this.eventInformation = eventInformation;
    this.clientId = clientId;
    this.linkList = linkList;
    this.unlinkList = unlinkList;
    this.journalEntry = journalEntry;
    this.callback = callback;
  }

  @Override
  public Object compute() {
    try {
      var sdf =
          new SimpleDateFormat(this.controller.labels.getString("CLIENT_JOURNAL_DATE_FORMAT"));

      // Without a clinic time zone the formatter keeps the JVM default zone, so the same start
      // time can print differently on machines in other zones.
      if (this.controller.globalSettings.getClinicTimeZone() != null) {
        sdf.setTimeZone(this.controller.globalSettings.getClinicTimeZone());
      }

      // If no event type is found for the id, getDescription throws a NullPointerException, which
      // is caught below and returned like any other failure.
      var eventTypeDescription =
          this.controller
              .globalSettings
              .getSchedulingEventType(this.eventInformation.getEventTypeId())
              .getDescription();
      // The text is the type description, a spaced hyphen, then the start timestamp in the
      // CLIENT_JOURNAL_DATE_FORMAT pattern.
      var text =
          eventTypeDescription
              + " - "
              + sdf.format(this.eventInformation.getStartTimestamp().getTime());
      var eventId = this.eventInformation.getEventId();
      var recurringEventId = this.eventInformation.getRecurrenceId();
      var userId = this.controller.getCurrentUser().getUserId();

      return this.controller.omsService.linkOrUnlinkJournalNote(
          this.clientId,
          eventId,
          recurringEventId,
          this.linkList,
          this.unlinkList,
          this.journalEntry,
          userId,
          text);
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
      // The controller reports the error first, then handleError lets the caller react to the
      // failed link.
      this.callback.handleError();
    } else {
      this.controller.omsClient.setStatusMessage(
          this.controller.labels.getString("READY_STATUS_MESSAGE"));
      this.callback.handleSuccess(result);
    }
  }
}
