/*
 * Wraps another SchedulingController and runs checks before the create, modify and delete calls
 * are forwarded to it. Each overridden method starts with a true result, sets it to false when its
 * check fails, and calls the delegate only while the result is still true. Create and both modify
 * overloads refuse a matching event type with status 7 that lacks a full client, and say why in an
 * information dialog. Create also looks for an active policy from insurer id 14 and may show an
 * age notice that does not block the call. Deleting a sales opportunity goes ahead only after the
 * user confirms.
 */
package com.norvaza.scheduling.client.controller;

import com.norvaza.oms.common.client.InsurancePolicy;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.form.FormsRequest;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.scheduling.client.activity.SchedulingActivity;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;
import com.norvaza.scheduling.common.EventInformation;
import com.norvaza.scheduling.common.notification.EventNotification;
import com.mallardsoft.tuple.Pair;

import hirondelle.date4j.DateTime;
import hirondelle.date4j.DateTime.DayOverflow;

import java.util.List;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

public class BlueprintSchedulingControllerListenUpDecorator extends BlueprintSchedulingControllerBaseDecorator {

    /**
     * Both bundles load once per instance while fields initialize, after super(delegate) returns.
     * ResourceBundle.getBundle throws MissingResourceException for a missing bundle, so
     * construction then fails.
     */
    protected ResourceBundle mainLabels = SchedulingMainPanel.getLabels();
    protected ResourceBundle listenUpLabels = getListenUpLabels();

    public static final String LISTEN_UP_LABELS_BUNDLE = "com.norvaza.oms.gui.decorator.ListenUpLabels";

    /**
     * The field is static but assigned in the constructor, so all instances share one logger named
     * after the class of the last instance built. It stays null until the first instance exists.
     */
    protected static Logger logger;

    private static ImageIcon warningIcon = SchedulingMainPanel.loadIcon("DIALOG_WARNING_ICON");

    public BlueprintSchedulingControllerListenUpDecorator(SchedulingController delegate) {
        super(delegate);

        logger = Logger.getLogger(getClass());
    }

    public static ResourceBundle getListenUpLabels() {
        return ResourceBundle.getBundle(LISTEN_UP_LABELS_BUNDLE);
    }

    /**
     * Synchronized on the decorator, so create and modify calls on one instance run one at a time,
     * even while a modal dialog is open or the delegate is working.
     */
    @Override
    public synchronized boolean createEvent(EventInformation event, boolean manualRequest, EventNotification eventNotification, boolean sendNotification, Pair<Long, Long> eventIDs, int eventIdCount, FormsRequest formsRequest, List mergeTemplates, ResultCallback resultCallback) {
        boolean result = true;

        // getEventType is used without a null check. Its description then matches when it contains
        // the label text anywhere, ignoring case.
        String eventTypeDesc = SchedulingMainPanel.getInstance().getEventType(event.getEventTypeId()).getDescription();

        // All three conditions must hold to block the call. A quick add that has a client id is
        // blocked here but still reaches the insurance block below, so both dialogs can appear.
        if (eventTypeDesc.toLowerCase().contains(listenUpLabels.getString("HEARING_ASSESSMENT_EVENT_TYPE").toLowerCase())
                && event.getStatus() == 7
                && (event.getClientId() == null || event.isQuickAdd())) {

            logger.info("Can't mark Hearing Assessment event type complete without being linked to a full patient");
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), listenUpLabels.getString("HEARING_ASSESSMENT_MESSAGE"), mainLabels.getString("NOTIFICATION_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
            result = false;
        }

        // This block runs whether or not result was set to false above. It only shows a notice and
        // never changes result.
        if (event.getClientId() != null) {
            List<InsurancePolicy> policies = null;

            // A failed lookup is only logged and leaves policies null, so the notice is skipped
            // and creation continues.
            try {
                policies = ((BlueprintSchedulingController) delegate).service.getClientInsurancePolicies(event.getClientId().intValue());
            } catch (Exception e) {
                logger.error(e);
            }

            if (policies != null) {
                for (InsurancePolicy policy : policies) {
                    // Only the first active policy from insurer 14 counts, and the break makes the
                    // notice show at most once. getClientById and the time-zone lookup are outside
                    // any try block, so their exceptions leave this method.
                    if (policy.isActive() && policy.getInsurerID().getId() == 14L) {
                        TargetedClientInformation client = ((BlueprintSchedulingController) delegate).service.getClientById(event.getClientId().intValue(), false);

                        long tripId = client.getTripId().longValue();
                        String timeZone = SchedulingMainPanel.getInstance().getSchedulingLocationByTripId(tripId).getLocationTimezoneStr();
                        // TimeZone.getTimeZone returns GMT for an unknown id, so a bad location
                        // string gives GMT's current date rather than an error.
                        DateTime currentDate = DateTime.now(TimeZone.getTimeZone(timeZone));
                        DateTime birthDate = client.getBirthdate();

                        // Patient is older than 64 years 9 months and younger than 65 years 3 months
                        if (currentDate.minus(64, 9, 0, 0, 0, 0, 0, DayOverflow.Spillover).compareTo(birthDate) > 0 &&
                                currentDate.minus(65, 3, 0, 0, 0, 0, 0, DayOverflow.Spillover).compareTo(birthDate) < 0) {
                            // Example: a patient aged exactly 65 was born between the two cut-off
                            // dates, so both compares pass and the notice shows. At 64 years 6
                            // months the birth date is after the 64 years 9 months cut-off, so the
                            // first compare is negative and nothing shows.
                            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), listenUpLabels.getString("AADL_PATIENT_NOTIFICATION"), mainLabels.getString("NOTIFICATION_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
                        }
                        break;
                    }
                }
            }
        }

        // On a false result the delegate is never called, and this method never invokes
        // resultCallback, so callers must act on the false return.
        return result ? delegate.createEvent(event, manualRequest, eventNotification, sendNotification, eventIDs, eventIdCount, formsRequest, mergeTemplates, resultCallback) : false;
    }

    /**
     * Same form of check as the EventInformation overloads, but using this activity's
     * getEventType2(), getType() == 7, and getColorIndex() null or isReadOnly(). No insurance
     * check runs.
     */
    @Override
    public synchronized boolean modifyEvent(SchedulingActivity event, String comment, boolean sendNotification, ResultCallback resultCallback, boolean showDialog, EventNotification n, int i, boolean addToTimeline, boolean newEvent, boolean waitDialog, Integer userId) {
        boolean result = true;

        String eventTypeDesc = event.getEventType2().getDescription();

        if (eventTypeDesc.toLowerCase().contains(listenUpLabels.getString("HEARING_ASSESSMENT_EVENT_TYPE").toLowerCase())
                && event.getType() == 7
                && (event.getColorIndex() == null || event.isReadOnly())) {

            logger.info("Can't mark Hearing Assessment event type complete without being linked to a full patient");
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), listenUpLabels.getString("HEARING_ASSESSMENT_MESSAGE"), mainLabels.getString("NOTIFICATION_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);

            // Only this overload refreshes the main calendar after refusing.
            SchedulingMainPanel.getInstance().refreshMainCalendar();

            result = false;
        }

        // Arguments pass to the delegate in the order they arrived, so local names such as
        // showDialog, n and i need not match the interface's names for those positions.
        return result ? delegate.modifyEvent(event, comment, sendNotification, resultCallback, showDialog, n, i, addToTimeline, newEvent, waitDialog, userId) : false;
    }

    @Override
    public synchronized boolean modifyEvent(EventInformation event, String comment, boolean sendNotification, boolean addToTimeline, EventNotification n, int i, boolean newEvent, FormsRequest formsRequest, List mergeTemplates, ResultCallback resultCallback) {
        boolean result = true;

        String eventTypeDesc = SchedulingMainPanel.getInstance().getEventType(event.getEventTypeId()).getDescription();

        if (eventTypeDesc.toLowerCase().contains(listenUpLabels.getString("HEARING_ASSESSMENT_EVENT_TYPE").toLowerCase())
                && event.getStatus() == 7
                && (event.getClientId() == null || event.isQuickAdd())) {

            logger.info("Can't mark Hearing Assessment event type complete without being linked to a full patient");
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), listenUpLabels.getString("HEARING_ASSESSMENT_MESSAGE"), mainLabels.getString("NOTIFICATION_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
            result = false;
        }

        return result ? delegate.modifyEvent(event, comment, sendNotification, addToTimeline, n, i, newEvent, formsRequest, mergeTemplates, resultCallback) : false;
    }

    @Override
    public boolean deleteEvent(SchedulingActivity event, String comment, EventNotification eventNotification, int eventIdCount, boolean sendNotification, ResultCallback resultCallback) {

        boolean result = true;

        // Not synchronized, unlike create and modify. Only sales opportunities ask for
        // confirmation: only a yes result deletes, and any other result cancels.
        if (event.isSalesOpportunity()) {

            if (GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), listenUpLabels.getString("DELETE_SALES_OPPORTUNITY_WARNING"), mainLabels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION) {
                result = false;
            }
        }

        return result ? delegate.deleteEvent(event, comment, eventNotification, eventIdCount, sendNotification, resultCallback) : false;
    }

}
