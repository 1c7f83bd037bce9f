/*
 * Modifies one scheduled event as a background task. The constructor captures every value of the
 * edit. construct builds an EventInformation from them, derives the end date from start plus
 * duration, resolves resource ids to SchedulingResource objects through the main panel's location,
 * promotes an unverified booking to verified and sends the result to the controller's service.
 * construct returns the built EventInformation or the caught exception. finished uses instanceof
 * to choose between error handling and the success path, which notifies schedule listeners and the
 * callback and may show a notification confirmation dialog.
 */
package com.norvaza.scheduling.client.controller;

import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.scheduling.client.ui.common.BackgroundTask;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;
import com.norvaza.scheduling.common.EventInformation;
import com.norvaza.scheduling.common.SchedulingEventType;
import com.norvaza.scheduling.common.SchedulingResource;
import com.norvaza.scheduling.common.VideoConferenceSession;
import com.norvaza.scheduling.common.exception.BookingOutsideAvailabilityException;
import com.norvaza.scheduling.common.notification.EventNotification;
import com.sun.comclient.calendar.RecurrencePattern;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * All state is captured in final fields when the worker is built. Primitive values are fixed at
 * that moment, while object fields such as startDate and the sets are held by reference.
 */
class ModifyEventWorker extends BackgroundTask
         {
                   final long eventId;
                   final long recurrenceId;
                   final Integer locationId;
                   /**
                    * Read for the start and cloned for the end; construct does not change it.
                    */
                   final Calendar startDate;
                   /**
                    * Length of the event in minutes, added to a copy of startDate to produce the
                    * end date.
                    */
                   final int duration;
                   /**
                    * Must be non-null, because construct calls getEventTypeId on it.
                    */
                   final SchedulingEventType eventTypeId;
                   final String eventTitle;
                   final String eventNotes;
                   final Long calendarId;
                   final int status;
                   final int visibilityId;
                   final boolean isAllDay;
                   final RecurrencePattern recurrencePattern;
                   final boolean busy;
                   final boolean thirdPartyPresent;
                   final boolean salesOpportunity;
                   final boolean unaidable;
                   final boolean quickAdd;
                   final Calendar arrivedTime;
                   final Calendar readyTime;
                   final Calendar inProgressTime;
                   final Calendar completedTime;
                   final Integer clientId;
                   final String givenName;
                   final String surname;
                   /**
                    * Must be non-null, because construct calls size on it; at most one element is
                    * used.
                    */
                   final Set<String> externalEntityIds;
                   /**
                    * Can be null or empty; ids that resolve to no resource in the location are
                    * dropped.
                    */
                   final Set<Long> resourceIds;
                   final Long referrerTypeId;
                   final Long referralSourceId;
                   final int reminderStatus;
                   final boolean needsRescheduling;
                   final boolean onlineBooking;
                   final boolean contactVerified;
                   /**
                    * Compared with "unverified" to decide whether construct marks the booking
                    * verified.
                    */
                   final String bookingState;
                   /**
                    * Sent only when the booking is not promoted; otherwise the logged-on user id
                    * takes its place.
                    */
                   final Long verifiedUserId;
                   final List journalEntryIds;
                   final boolean telehealth;
                   final VideoConferenceSession videoConferenceSession;
                   /**
                    * Sent as the persons to notify; when non-empty it also triggers the
                    * confirmation dialog in finished.
                    */
                   final List personsToNotify;
                   final String modifyReason;
                   final boolean sendNotification;
                   final EventNotification notification;
                   final int notificationOption;
                   final boolean emailEnabled;
                   final boolean smsEnabled;
                   final Integer providerId;
                   final ResultCallback resultHandler;
                   /**
                    * Source of the service, of handleException and of the confirmation dialog.
                    */
                   final BlueprintSchedulingController controller;

                   /**
                    * Only stores its arguments, without checks or copies.
                    */
                   ModifyEventWorker(BlueprintSchedulingController controller, long eventId, long recurrenceId, Integer locationId,
                                     Calendar startDate, int duration, SchedulingEventType eventTypeId, String eventTitle, String eventNotes,
                                     Long calendarId, int status, int visibilityId, boolean isAllDay, RecurrencePattern recurrencePattern,
                                     boolean busy, boolean thirdPartyPresent, boolean salesOpportunity, boolean unaidable, boolean quickAdd,
                                     Calendar arrivedTime, Calendar readyTime, Calendar inProgressTime, Calendar completedTime,
                                     Integer clientId, String givenName, String surname, Set<String> externalEntityIds, Set<Long> resourceIds,
                                     Long referrerTypeId, Long referralSourceId, int reminderStatus, boolean needsRescheduling,
                                     boolean onlineBooking, boolean contactVerified, String bookingState, Long verifiedUserId,
                                     List journalEntryIds, boolean telehealth, VideoConferenceSession videoConferenceSession,
                                     List personsToNotify, String modifyReason, boolean sendNotification, EventNotification notification,
                                     int notificationOption, boolean emailEnabled, boolean smsEnabled, Integer providerId,
                                     ResultCallback resultHandler)
                   {
                             this.controller = controller;
                             this.eventId = eventId;
                             this.recurrenceId = recurrenceId;
                             this.locationId = locationId;
                             this.startDate = startDate;
                             this.duration = duration;
                             this.eventTypeId = eventTypeId;
                             this.eventTitle = eventTitle;
                             this.eventNotes = eventNotes;
                             this.calendarId = calendarId;
                             this.status = status;
                             this.visibilityId = visibilityId;
                             this.isAllDay = isAllDay;
                             this.recurrencePattern = recurrencePattern;
                             this.busy = busy;
                             this.thirdPartyPresent = thirdPartyPresent;
                             this.salesOpportunity = salesOpportunity;
                             this.unaidable = unaidable;
                             this.quickAdd = quickAdd;
                             this.arrivedTime = arrivedTime;
                             this.readyTime = readyTime;
                             this.inProgressTime = inProgressTime;
                             this.completedTime = completedTime;
                             this.clientId = clientId;
                             this.givenName = givenName;
                             this.surname = surname;
                             this.externalEntityIds = externalEntityIds;
                             this.resourceIds = resourceIds;
                             this.referrerTypeId = referrerTypeId;
                             this.referralSourceId = referralSourceId;
                             this.reminderStatus = reminderStatus;
                             this.needsRescheduling = needsRescheduling;
                             this.onlineBooking = onlineBooking;
                             this.contactVerified = contactVerified;
                             this.bookingState = bookingState;
                             this.verifiedUserId = verifiedUserId;
                             this.journalEntryIds = journalEntryIds;
                             this.telehealth = telehealth;
                             this.videoConferenceSession = videoConferenceSession;
                             this.personsToNotify = personsToNotify;
                             this.modifyReason = modifyReason;
                             this.sendNotification = sendNotification;
                             this.notification = notification;
                             this.notificationOption = notificationOption;
                             this.emailEnabled = emailEnabled;
                             this.smsEnabled = smsEnabled;
                             this.providerId = providerId;
                             this.resultHandler = resultHandler;
                   }

                   /**
                    * As in DeleteEvent, any exception is caught and returned as the value, and
                    * finally resets the controller state whether or not the service call succeeds.
                    */
                   public Object construct()
                   {
                             try
                             {
                                        //--mark the controller busy
                                        BlueprintSchedulingController.setControllerState(2);
                                        EventInformation eventInfo = new EventInformation();
                                        eventInfo.setEventId(eventId);
                                        eventInfo.setRecurrenceId(recurrenceId);
                                        eventInfo.setLocationID(locationId);
                                        eventInfo.setStartDate(startDate);
                                        //--calculate the end date
                                        Calendar endDateCal = (Calendar) startDate.clone();
                                        endDateCal.add(Calendar.MINUTE, duration);
                                        eventInfo.setEndDate(endDateCal);
                                        eventInfo.setEventTypeId(eventTypeId.getEventTypeId());
                                        eventInfo.setTitle(eventTitle);
                                        eventInfo.setNotes(eventNotes);
                                        eventInfo.setCalendarId(calendarId);
                                        eventInfo.setStatus(status);
                                        eventInfo.setVisibilityId(visibilityId);
                                        eventInfo.setIsAllDay(isAllDay);
                                        eventInfo.setRecurrencePattern(recurrencePattern);
                                        eventInfo.setBusy(busy);
                                        eventInfo.setThirdPartyPresent(thirdPartyPresent);
                                        eventInfo.setSalesOpportunity(salesOpportunity);
                                        eventInfo.setUnaidable(unaidable);
                                        eventInfo.setQuickAdd(quickAdd);
                                        eventInfo.setArrivedTime(arrivedTime);
                                        eventInfo.setReadyTime(readyTime);
                                        eventInfo.setInProgressTime(inProgressTime);
                                        eventInfo.setCompletedTime(completedTime);
                                        eventInfo.setClientId(clientId);
                                        eventInfo.setGivenName(givenName);
                                        eventInfo.setSurname(surname);
                                        // Only one external entity id is kept, the first in the
                                        // set's iteration order, and any others are not sent; an
                                        // empty set leaves the field unset.
                                        if (externalEntityIds.size() > 0)
                                        {
                                        	eventInfo.setExternalEntityId(externalEntityIds.toArray(new String[0])[0]);
                                        }

                                        // Stays null unless at least one resource resolves, so the
                                        // service receives null instead of an empty set when no
                                        // ids were given or none matched.
                                        Set externalResourceIds = null;
                                        if(resourceIds != null && resourceIds.size() > 0)
                                        {
                                        	for(Long resourceId : resourceIds)
                                            {
	                                        	// Each id is looked up in the calendar of the
	                                        	// event's own location, and an id for which the
	                                        	// lookup gives null is skipped.
	                                        	SchedulingResource resource = SchedulingMainPanel.getInstance().getSchedulingLocation(locationId).getResourceCalendar(resourceId);
	                                    		if(resource != null)
	                                    		{
	                                    			if(externalResourceIds == null)
	                                    			{
	                                    				externalResourceIds = new HashSet();
	                                    			}
	                                    			externalResourceIds.add(resource);
	                                    		}
                                            }
                                        }
                                        // The set holds the resolved SchedulingResource objects,
                                        // not the Long ids.
                                        eventInfo.setResourceIds(externalResourceIds);
                                        
                                        eventInfo.setReferrerTypeId(referrerTypeId);
                                        eventInfo.setReferralSourceId(referralSourceId);
                                        eventInfo.setReminderStatus(reminderStatus);
                                        eventInfo.setNeedsRescheduling(needsRescheduling);
                                        eventInfo.setOnlineBooking(onlineBooking);
                                        eventInfo.setContactVerified(contactVerified);
                                        
                                        /**
                                         * Verify on booking
                                         */
                                        String originalBookingState = bookingState;
                                        // Example: a bookingState of "unverified" is sent as
                                        // "verified" with the logged-on user as verifier, while
                                        // "verified", null or any other value is sent as given
                                        // together with the stored verifiedUserId.
                                        if (bookingState != null && bookingState.equals("unverified"))
                                        {
                                        	eventInfo.setBookingState("verified");
                                        	eventInfo.setVerifiedUserId(SchedulingMainPanel.getInstance().getLoggedOnUserId());
                                        }
                                        else
                                        {
                                        	eventInfo.setBookingState(bookingState);
                                        	eventInfo.setVerifiedUserId(verifiedUserId);
                                        }
                                        /**
                                        * end verify on booking
                                        */
                                        
                                        eventInfo.setJournalEntryIds(journalEntryIds);
                                        eventInfo.setTelehealth(telehealth);
                                        eventInfo.setVideoConferenceSession(videoConferenceSession);
                                        eventInfo.setPersonsToSendNotificationsTo(personsToNotify);

                                        // The logged-on user id is read at call time, and
                                        // originalBookingState is passed alongside the possibly
                                        // promoted state inside eventInfo.
                                        controller.service.modifyEvent(eventInfo, modifyReason, sendNotification, notification,
										                    SchedulingMainPanel.getInstance().getLoggedOnUserId(),
										                    notificationOption, emailEnabled, smsEnabled, providerId, null, null, originalBookingState, null, null);
                                        // finished treats any non-exception value as success and
                                        // does not read the returned EventInformation's contents.
                                        return eventInfo;
                             }
                             catch (Exception e)
                             {
                                        return e;
                             }
                             finally
                             {
                                        //--mark the controller idle
                                        BlueprintSchedulingController.setControllerState(0);
                             }
                   }

                   /**
                    * Acts on the value that getValue yields, which construct left as either the
                    * EventInformation or an exception.
                    */
                   public void finished()
                   {
                             Object result = getValue();
                             if (result instanceof Exception)
                             {
                            	 // As in DeleteEvent, a BookingOutsideAvailabilityException goes
                            	 // to handleSuccess as the exception object and handleException is
                            	 // not called, so callbacks must check the type of their success
                            	 // value.
                            	 if(result instanceof BookingOutsideAvailabilityException)
                            	 {
                            		 if(resultHandler != null)
                            		 {
                            			 resultHandler.handleSuccess(result);
                            		 }
                            	 }
                            	 else
                            	 {
	                                        // Any other failure gets controller handling first,
	                                        // then handleError if a callback exists.
	                                        controller.handleException((Exception) result);
	                                        if(resultHandler != null)
	                                        {
	                                        	resultHandler.handleError();
	                                        }
                            	 }
                             }
                             else
                             {
                                        // Listeners are notified before logging and before the
                                        // callback; unlike the delete path, nothing is removed
                                        // from the depository here.
                                        BlueprintSchedulingController.changeSupport.firePropertyChange("scheduleUpdated", null, null);
                                        BlueprintSchedulingController.logger.info("Event successfully modified.");
                                        if(resultHandler != null)
                                        {
                                        	// Success is reported as Boolean.FALSE, the same value
                                        	// DeleteEvent uses.
                                        	resultHandler.handleSuccess(Boolean.valueOf(false));
                                        }

                                        // The dialog is shown only when the notify list is
                                        // non-null and non-empty; its second argument is whether
                                        // status equals 3.
                                        if (personsToNotify != null && !personsToNotify.isEmpty())
                                        {
                                        	controller.showAppointmentNotificationConfirmationDialog(telehealth, status == 3);
										}
                             }
                   }

         }
