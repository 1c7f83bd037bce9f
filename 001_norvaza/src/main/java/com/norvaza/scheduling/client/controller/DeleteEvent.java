/*
 * Deletes one scheduled event as a background task. construct copies fields from a
 * SchedulingActivity into a new EventInformation and asks the controller's service to delete it,
 * then finished reacts to the outcome. construct returns null on success or the caught exception
 * on failure, and finished tells the two apart with instanceof. On success the activity is dropped
 * from the ActivityDepository, schedule listeners are notified, a matching pinned activity is
 * cleared and the callback receives Boolean.FALSE. The controller state is set to 2 before the
 * work and back to 0 afterwards in every case.
 */
package com.norvaza.scheduling.client.controller;

import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.scheduling.client.activity.SchedulingActivity;
import com.norvaza.scheduling.client.ui.common.BackgroundTask;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;
import com.norvaza.scheduling.common.EventInformation;
import com.norvaza.scheduling.common.exception.BookingOutsideAvailabilityException;
import com.norvaza.scheduling.common.notification.EventNotification;
import com.miginfocom.calendar.activity.ActivityDepository;

import java.util.Calendar;

/**
 * Everything the delete needs is held in final fields set once by the constructor, so construct
 * and finished read the same values.
 */
class DeleteEvent extends BackgroundTask
         {
                   final SchedulingActivity activity;
                   final String reason;
                   final EventNotification notification;
                   final int notificationOption;
                   final boolean sendNotification;
                   final ResultCallback resultHandler;
                   /**
                    * Supplies the service used for the delete, and the exception handling and
                    * confirmation dialog used afterwards.
                    */
                   final BlueprintSchedulingController controller;

                   DeleteEvent(BlueprintSchedulingController controller, SchedulingActivity activity, String reason,
                               EventNotification notification, int notificationOption, boolean sendNotification,
                               ResultCallback resultHandler)
                   {
                             this.controller = controller;
                             this.activity = activity;
                             this.reason = reason;
                             this.notification = notification;
                             this.notificationOption = notificationOption;
                             this.sendNotification = sendNotification;
                             this.resultHandler = resultHandler;
                   }

                   /**
                    * Any exception from building the request or from the service is caught and
                    * returned as the value instead of being thrown, so finished can handle it; the
                    * finally block resets the controller state even then.
                    */
                   public Object construct()
                   {
                             try
                             {
                                       //--mark the controller busy
                                       BlueprintSchedulingController.setControllerState(2);
                                       // Values are taken straight from the activity's getters;
                                       // the start date is set separately below.
                                       EventInformation eventInfo = new EventInformation();
                                       eventInfo.setEventId(activity.getInstanceId());
                                       eventInfo.setRecurrenceId(activity.getSeriesId());
                                       eventInfo.setTitle(activity.getSummary());
                                       eventInfo.setNotes(activity.getDescription());
                                       eventInfo.setCalendarId(activity.getCalendarId());
                                       eventInfo.setLocationID(activity.getSchedulingLocation());
                                       eventInfo.setReminderStatus(activity.getSortIndex());
                                       eventInfo.setStatus(activity.getType());
                                       eventInfo.setNeedsRescheduling(activity.isExternal());
                                       eventInfo.setOnlineBooking(activity.isPrinted());
                                       eventInfo.setTelehealth(activity.isRecurring());
                                       eventInfo.setPersonsToSendNotificationsTo(activity.getExtraData());

                                       // Builds a Calendar in the default time zone from the
                                       // millisecond value of the activity's start.
                                       Calendar startDate = Calendar.getInstance();
                                       startDate.setTimeInMillis(activity.getStartDate().getTime());
                                       eventInfo.setStartDate(startDate);

                                       // The logged-on user id is read from the main panel
                                       // singleton at call time, and sendNotification is passed as
                                       // the last argument.
                                       controller.service.deleteEvent(eventInfo, reason, notification, SchedulingMainPanel.getInstance().getLoggedOnUserId(), notificationOption, false, false, sendNotification);
                                       // Null is the value finished treats as success.
                                       return null;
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
                    * Acts on the value that getValue yields, which construct left as either null
                    * or an exception.
                    */
                   public void finished()
                   {
                             Object result = getValue();
                             if (result instanceof Exception)
                             {
                            	 // A BookingOutsideAvailabilityException is not treated as an
                            	 // error here: the exception object goes to handleSuccess and
                            	 // handleException is not called, so callbacks must check the type
                            	 // of what they receive.
                            	 if(result instanceof BookingOutsideAvailabilityException)
                            	 {
                            		 if(resultHandler != null)
                            		 {
                            			 resultHandler.handleSuccess(result);
                            		 }
                            	 }
                            	 else
                            	 {
	                                        // Any other exception goes to the controller's handler
	                                        // first, then to the callback's handleError if a
	                                        // callback was given.
	                                        controller.handleException((Exception) result);
	                                        if(resultHandler != null) resultHandler.handleError();
                            	 }
                             }
                             else
                             {
                                        BlueprintSchedulingController.logger.info("Event successfully deleted.");
                                        // The activity is removed from the shared depository by id
                                        // before scheduleUpdated fires, so listeners that react to
                                        // that event no longer find it there.
                                        ActivityDepository.getInstance().removeBrokedActivityById(activity.getID());
                                        BlueprintSchedulingController.changeSupport.firePropertyChange("scheduleUpdated", null, null);

                                        //--unpin the activity if it is the deleted event
                                        SchedulingActivity pinnedActivity = SchedulingMainPanel.getInstance().getPinnedActivity();
                                        // The pin is cleared only when both the instance id and
                                        // the series id match the deleted activity.
                                        if(pinnedActivity != null 
                                        		&& pinnedActivity.getInstanceId() == activity.getInstanceId()
                                        		&& pinnedActivity.getSeriesId() == activity.getSeriesId())
                                        {
                                        	BlueprintSchedulingController.logger.info("Removing pinned event: " + pinnedActivity.getInstanceId() + "-" + pinnedActivity.getSeriesId());
                                        	SchedulingMainPanel.getInstance().setPinnedActivity(null);
                                        }
                                        
                                        // Success is reported as Boolean.FALSE.
                                        if(resultHandler != null) resultHandler.handleSuccess(Boolean.valueOf(false));

                                        // The confirmation dialog appears only when the activity's
                                        // extra data, which construct sent as the notification
                                        // list, is non-null and non-empty.
                                        if(activity.getExtraData() != null && !activity.getExtraData().isEmpty())
                                        {
                                        	controller.showAppointmentNotificationConfirmationDialog(activity.isRecurring(),true);
										}
                             }
                   }

         }
