package com.norvaza.scheduling.client.ui.main;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.form.FormsRequest;
import com.norvaza.oms.common.form.FormsRequestForm;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.scheduling.client.activity.SchedulingActivity;
import com.norvaza.scheduling.common.util.SchedulingUtil;
import com.miginfocom.ashape.interaction.InteractionEvent;
import com.miginfocom.ashape.interaction.InteractionListener;
import com.miginfocom.calendar.activity.view.ActivityView;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.List;

import javax.swing.JMenuItem;

import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.joda.time.PeriodType;

/**
 * Handles interactions on calendar activity views. It builds and shows the popup menu on a popup
 * trigger, and handles double-click, hover, and the start of a drag or resize.
 */
class SchedulingMainPanel$4
  implements InteractionListener
{
  final SchedulingMainPanel this$0;

  SchedulingMainPanel$4(SchedulingMainPanel panel)
  {
    this.this$0 = panel;
  }

  public void interactionOccured(InteractionEvent event)
  {
    Object interacted = event.getInteractor().getInteracted();
    Object value = event.getCommand().getValue();
    // Only ActivityView interactions caused by a MouseEvent are handled; all others are ignored.
    if (((interacted instanceof ActivityView)) && ((event.getSourceEvent() instanceof MouseEvent)))
    {
      // The view model is cast without a check, so any model that is not a SchedulingActivity
      // throws ClassCastException.
      SchedulingActivity activity = (SchedulingActivity)((ActivityView)interacted).getModel();
      MouseEvent mouseEvent = (MouseEvent)event.getSourceEvent();
      // Which mouse action counts as the popup trigger depends on the platform, so press and
      // release events can both reach this check.
      if (mouseEvent.isPopupTrigger())
      {
        // The activity is recorded before the menu is built, so the menu actions act on the
        // right-clicked activity.
        this.this$0.setInteractedActivity(activity);
        // In availability mode the status submenu stays hidden, and only the availability branch
        // below sets the items.
        this.this$0.jMenu1.setVisible(!this.this$0.availabilityShowing);
        if (!this.this$0.availabilityShowing)
        {
          // Negative only when the start falls on a later calendar day than today. A start
          // tomorrow gives -1 (future); a start later today gives 0 (not future).
          boolean isFutureEvent = new Period(new LocalDate(activity.getStartDate().getTime()), new LocalDate(), PeriodType.days()).getDays() < 0;
          // Without clients these items keep their text and icon from the previous popup. They are
          // hidden below in both branches, so this does not show.
          if (activity.getClients().size() > 0)
          {
            this.this$0.jMenuItem4.setIcon(SchedulingMainPanel.loadIcon(activity.isReadOnly() ? "QUICKADD_ICON" : "CLIENT_ICON"));
            this.this$0.jMenuItem4.setText(SchedulingMainPanel.labels.getString(activity.isReadOnly() ? "QUICKADD_DETAILS_MENU_ITEM" : "CLIENT_DETAILS_MENU_ITEM"));
            this.this$0.careCreditMenuItem.setIcon(this.this$0.getCareCreditIcon(activity.getQuickResult() != null ? activity.getQuickResult().getScreenResult() : null));
            this.this$0.careCreditMenuItem.setText(this.this$0.loadCareCreditText(activity.getQuickResult() != null ? activity.getQuickResult().getScreenResult() : null));
          }
          // Locked and restricted activities hide most items. A restricted but unlocked activity
          // still shows jMenuItem2, jSeparator6, the pin item and the status submenu.
          if ((activity.isLocked()) || (activity.isRestricted()))
          {
            this.this$0.jMenuItem3.setVisible(false);
            this.this$0.jMenuItem9.setVisible(false);
            this.this$0.jSeparator2.setVisible(false);
            this.this$0.jMenuItem1.setVisible(false);
            this.this$0.jMenuItem2.setVisible(!activity.isLocked());
            this.this$0.jSeparator6.setVisible(!activity.isLocked());
            this.this$0.pinEventMenuItem.setVisible(!activity.isLocked());
            this.this$0.jMenuItem7.setVisible(false);
            this.this$0.jMenu1.setVisible(!activity.isLocked());
            this.this$0.jSeparator1.setVisible(activity.getClients().size() > 0);
            this.this$0.jMenuItem4.setVisible(activity.getClients().size() > 0);
            this.this$0.careCreditMenuItem.setVisible((activity.getClients().size() > 0) && (OMSUtil.getGlobalSettings().isFinancingEnabled()) && (OMSUtil.getGlobalSettings().isCareCreditQuickScreenEnabled()));
            this.this$0.jMenuItem5.setVisible(false);
            this.this$0.jMenuItem12.setVisible(false);
            this.this$0.heidiHealthMenuItem.setVisible(false);
            this.this$0.linkJournalEntriesMenuItem.setVisible(false);
            this.this$0.jMenuItem11.setVisible(false);
            this.this$0.jSeparator4.setVisible(false);
            this.this$0.jSeparator5.setVisible(false);
            this.this$0.joinVideoConferenceMenuItem.setVisible(false);
            this.this$0.sendVideoConferenceInstructionsMenuItem.setVisible(false);
            this.this$0.initiateVideoConferenceMenuItem.setVisible(false);
            // When the setting is off, these items are left untouched.
            if (OMSUtil.getGlobalSettings().isOnlineBookingEnabled())
            {
              this.this$0.verifyBookingMenuItem.setVisible(false);
              this.this$0.rejectBookingMenuItem.setVisible(false);
              this.this$0.linkToPatientMenuItem.setVisible(false);
              this.this$0.unlinkFromPatientMenu.setVisible(false);
              this.this$0.onlineBookingMenuItemsSeparator.setVisible(false);
            }
            if (OMSUtil.getGlobalSettings().isFormsRequestEnabled())
            {
              this.this$0.formsRequestMenuItemsSeparator.setVisible(false);
              this.this$0.sendFormsRequestMenuItem.setVisible(false);
              this.this$0.viewFormsRequestFormsMenu.setVisible(false);
            }
          }
          else
          {
            // Mark items appear only for activities that start today and have status 2, 0, 4, 8,
            // 5, 9 or 6.
            if ((SchedulingUtil.isTodaysDate(activity.getStartDate())) && ((activity.getType() == 2) || (activity.getType() == 0) || (activity.getType() == 4) || (activity.getType() == 8) || (activity.getType() == 5) || (activity.getType() == 9) || (activity.getType() == 6)))
            {
              // Every status admitted above assigns a name, so the empty string is never shown.
              // The mapping is 2/0/4/8 to 5, 5 to 9, 9 to 6, and 6 to 7.
              String statusName = "";
              if ((activity.getType() == 2) || (activity.getType() == 0) || (activity.getType() == 4) || (activity.getType() == 8))
                statusName = this.this$0.getEventStatus(5).getEventStatusName();
              else if (activity.getType() == 5)
                statusName = this.this$0.getEventStatus(9).getEventStatusName();
              else if (activity.getType() == 9)
                statusName = this.this$0.getEventStatus(6).getEventStatusName();
              else if (activity.getType() == 6)
                statusName = this.this$0.getEventStatus(7).getEventStatusName();
              // Statuses 2, 0, 4 and 8 also get a two-step item that names statuses 5 and 9. Its
              // action command is the status-9 name.
              if ((activity.getType() == 2) || (activity.getType() == 0) || (activity.getType() == 4) || (activity.getType() == 8))
              {
                this.this$0.jMenuItem9.setText(SchedulingMainPanel.labels.getString("MARK_LABEL") + " " + '"' + this.this$0.getEventStatus(5).getEventStatusName() + " " + SchedulingMainPanel.labels.getString("AND_LABEL") + " " + this.this$0.getEventStatus(9).getEventStatusName() + '"');
                this.this$0.jMenuItem9.setActionCommand(this.this$0.getEventStatus(9).getEventStatusName());
                this.this$0.jMenuItem9.setVisible(true);
              }
              else
              {
                this.this$0.jMenuItem9.setVisible(false);
              }
              this.this$0.jMenuItem3.setText(SchedulingMainPanel.labels.getString("MARK_LABEL") + " " + '"' + statusName + '"');
              this.this$0.jMenuItem3.setActionCommand(statusName);
              this.this$0.jMenuItem3.setVisible(true);
              this.this$0.jSeparator2.setVisible(true);
            }
            else
            {
              this.this$0.jMenuItem3.setVisible(false);
              this.this$0.jMenuItem9.setVisible(false);
              this.this$0.jSeparator2.setVisible(false);
            }
            this.this$0.jMenuItem1.setVisible(true);
            this.this$0.jMenuItem2.setVisible(true);
            this.this$0.jMenu1.setVisible(true);
            boolean hasClients = activity.getClients().size() > 0;
            this.this$0.jMenuItem12.setVisible((this.this$0.isEnableLinkingJournalToEvent()) && (hasClients));
            this.this$0.linkJournalEntriesMenuItem.setVisible((this.this$0.isEnableLinkingJournalToEvent()) && (hasClients));
            this.this$0.jMenuItem11.setVisible((this.this$0.isEnableLinkingJournalToEvent()) && (hasClients));
            this.this$0.jSeparator5.setVisible((this.this$0.isEnableLinkingJournalToEvent()) && (hasClients));
            this.this$0.heidiHealthMenuItem.setVisible((this.this$0.isEnableLinkingJournalToEvent()) && (hasClients) && (OMSUtil.getGlobalSettings().isHeidiHealthEnabled()) && (this.this$0.loggedOnUser.isValidHeidiHealthUser()));
            boolean hasVideoConference = activity.getVideoSession() != null;
            // Matches the video items below: join and send when a conference exists, initiate when
            // none exists and the start time has not passed.
            this.this$0.jSeparator4.setVisible(((hasClients) && (hasVideoConference)) || ((hasClients) && (!hasVideoConference) && (!activity.isLocked()) && (activity.getStartDate().getTime() >= Calendar.getInstance().getTimeInMillis())));
            // Join needs a non-empty URL. Without a URL it still shows if both OMSUtil integration
            // checks pass.
            this.this$0.joinVideoConferenceMenuItem.setVisible((hasClients) && (hasVideoConference) && ((((activity.getVideoSession().getVideoConferenceUrl() != null) && (!activity.getVideoSession().getVideoConferenceUrl().isEmpty())) || (((activity.getVideoSession().getVideoConferenceUrl() == null) || (activity.getVideoSession().getVideoConferenceUrl().isEmpty())) && (OMSUtil.isNoahIntegrationEnabled()) && (OMSUtil.isNoahInstalledOnLocalComputer())))));
            this.this$0.sendVideoConferenceInstructionsMenuItem.setVisible((hasClients) && (hasVideoConference));
            // The start is compared to the current time in milliseconds, so an event that began a
            // minute ago no longer offers initiate.
            this.this$0.initiateVideoConferenceMenuItem.setVisible((hasClients) && (!hasVideoConference) && (!activity.isLocked()) && (activity.getStartDate().getTime() >= Calendar.getInstance().getTimeInMillis()));
            this.this$0.jSeparator1.setVisible(true);
            this.this$0.jMenuItem4.setVisible(activity.getClients().size() > 0);
            this.this$0.careCreditMenuItem.setVisible((activity.getClients().size() > 0) && (OMSUtil.getGlobalSettings().isFinancingEnabled()) && (OMSUtil.getGlobalSettings().isCareCreditQuickScreenEnabled()));
            // Always the opposite of jMenuItem4's visibility.
            this.this$0.jMenuItem5.setVisible(activity.getClients().size() == 0);
            this.this$0.jMenuItem7.setVisible(!isFutureEvent);
            // Enabled when the start has passed and the status is not 7, 5 or 6. Status 3 or 1
            // enables it regardless of time.
            this.this$0.jMenuItem7.setEnabled(((activity.getStartDate().getTime() < Calendar.getInstance().getTimeInMillis()) && (activity.getType() != 7) && (activity.getType() != 5) && (activity.getType() != 6)) || (activity.getType() == 3) || (activity.getType() == 1));
            this.this$0.pinEventMenuItem.setVisible((!activity.equals(this.this$0.getPinnedActivity())) && (!activity.isLocked()) && (activity.getType() != 7));
            // Depends on the pin item and jMenuItem7, so it must stay after both are set.
            this.this$0.jSeparator6.setVisible((this.this$0.pinEventMenuItem.isVisible()) || (this.this$0.jMenuItem7.isVisible()));
            if (OMSUtil.getGlobalSettings().isOnlineBookingEnabled())
            {
              // Link is offered when there are no clients and unlink when there are, both only for
              // unverified online bookings.
              boolean pendingVerification = (activity.isPrinted()) && (activity.getComment().equals("unverified"));
              this.this$0.verifyBookingMenuItem.setVisible(pendingVerification);
              this.this$0.rejectBookingMenuItem.setVisible(pendingVerification);
              this.this$0.linkToPatientMenuItem.setVisible((!hasClients) && (pendingVerification));
              this.this$0.unlinkFromPatientMenu.setVisible((hasClients) && (pendingVerification));
              this.this$0.onlineBookingMenuItemsSeparator.setVisible(pendingVerification);
            }
            if (OMSUtil.getGlobalSettings().isFormsRequestEnabled())
            {
              this.this$0.formsRequestMenuItemsSeparator.setVisible(true);
              this.this$0.sendFormsRequestMenuItem.setVisible(true);
              // The submenu is rebuilt on every popup. Without removeAll, items from earlier
              // popups would pile up.
              this.this$0.viewFormsRequestFormsMenu.removeAll();
              boolean formsAdded = false;
              if ((activity.getAttendees() != null) && (!activity.getAttendees().isEmpty()))
                for (FormsRequest request : (List<FormsRequest>)activity.getAttendees())
                {
                  // Requests with a null or empty form list add nothing. If no form is added, the
                  // submenu is hidden.
                  List generatedForms = request.getGeneratedFormsRequestForms(true);
                  if ((generatedForms != null) && (!generatedForms.isEmpty()))
                    for (FormsRequestForm form : (List<FormsRequestForm>)generatedForms)
                    {
                      JMenuItem item = new JMenuItem(form.getTitle(), SchedulingMainPanel.loadIcon(form.getIcon()));
                      // Each listener keeps its own form and request.
                      item.addActionListener(new FormsRequestActionListener(this, form, request));
                      this.this$0.viewFormsRequestFormsMenu.add(item);
                      formsAdded = true;
                    }
                }
              this.this$0.viewFormsRequestFormsMenu.setVisible(formsAdded);
            }
          }
          // Rebuilt for every activity, locked ones included; for a locked activity jMenu1 is
          // already hidden.
          this.this$0.jMenu1.removeAll();
          for (int j = 0; j < this.this$0.statusCheckBoxes.length; j++)
          {
            // Matched by status display name, so any checkbox whose action command equals the
            // current status name is checked.
            this.this$0.statusCheckBoxes[j].setSelected(this.this$0.getEventStatus(activity.getType()).getEventStatusName().equals(this.this$0.statusCheckBoxes[j].getActionCommand()));
            // Statuses with their own "mark" menu items are only listed when they are the current status
            if (((!this.this$0.statusCheckBoxesVisibility[j]) || (this.this$0.statusCheckBoxes[j].getActionCommand().equals(this.this$0.getEventStatus(5).getEventStatusName())) || (this.this$0.statusCheckBoxes[j].getActionCommand().equals(this.this$0.getEventStatus(9).getEventStatusName())) || (this.this$0.statusCheckBoxes[j].getActionCommand().equals(this.this$0.getEventStatus(6).getEventStatusName()))) && (!this.this$0.getEventStatus(activity.getType()).getEventStatusName().equals(this.this$0.statusCheckBoxes[j].getActionCommand())))
              continue;
            // Checkboxes are added in array order, so the submenu follows statusCheckBoxes.
            this.this$0.jMenu1.add(this.this$0.statusCheckBoxes[j]);
          }
          // Overrides the visibility set above, so this must stay after those assignments.
          if (!this.this$0.showReschedulingMenuItem)
          {
            this.this$0.jSeparator6.setVisible(false);
            this.this$0.pinEventMenuItem.setVisible(false);
            this.this$0.jMenuItem7.setVisible(false);
          }
        }
        else
        {
          // Availability mode hides every activity item, but jMenuItem1 is re-enabled.
          this.this$0.jSeparator1.setVisible(false);
          this.this$0.jMenuItem4.setVisible(false);
          this.this$0.careCreditMenuItem.setVisible(false);
          this.this$0.jMenuItem5.setVisible(false);
          this.this$0.jMenuItem3.setVisible(false);
          this.this$0.jMenuItem9.setVisible(false);
          this.this$0.jSeparator2.setVisible(false);
          this.this$0.pinEventMenuItem.setVisible(false);
          this.this$0.jMenuItem1.setEnabled(true);
          this.this$0.jMenuItem7.setVisible(false);
          if (OMSUtil.getGlobalSettings().isOnlineBookingEnabled())
          {
            this.this$0.verifyBookingMenuItem.setVisible(false);
            this.this$0.rejectBookingMenuItem.setVisible(false);
            this.this$0.linkToPatientMenuItem.setVisible(false);
            this.this$0.unlinkFromPatientMenu.setVisible(false);
            this.this$0.onlineBookingMenuItemsSeparator.setVisible(false);
          }
          if (OMSUtil.getGlobalSettings().isFormsRequestEnabled())
          {
            this.this$0.formsRequestMenuItemsSeparator.setVisible(false);
            this.this$0.sendFormsRequestMenuItem.setVisible(false);
            this.this$0.viewFormsRequestFormsMenu.setVisible(false);
          }
          this.this$0.linkJournalEntriesMenuItem.setVisible(false);
          this.this$0.jMenuItem11.setVisible(false);
          this.this$0.jMenuItem12.setVisible(false);
          this.this$0.heidiHealthMenuItem.setVisible(false);
          this.this$0.jSeparator4.setVisible(false);
          this.this$0.joinVideoConferenceMenuItem.setVisible(false);
          this.this$0.sendVideoConferenceInstructionsMenuItem.setVisible(false);
          this.this$0.initiateVideoConferenceMenuItem.setVisible(false);
        }
        // Shown at the mouse position relative to the component that received the event.
        this.this$0.jPopupMenu1.show((Component)mouseEvent.getSource(), mouseEvent.getX(), mouseEvent.getY());
      }
      else if ("doubleClicked".equals(value))
      {
        // Availability edits use the stored interacted activity; event edits use the activity
        // under the pointer.
        if (this.this$0.availabilityShowing)
          this.this$0.schedulingController.showCreateOrUpdateAvailabilityDialog(GUIUtil.getOMSParentFrame(), this.this$0.interactedActivity, null);
        else
          this.this$0.schedulingController.showCreateOrUpdateEventDialog(GUIUtil.getOMSParentFrame(), activity, false, null, null);
      }
      else if ("mouseEntered".equals(value))
      {
        // Hover changes the target only while the popup is closed, so menu actions keep the
        // right-clicked activity when the pointer moves.
        if (!this.this$0.jPopupMenu1.isVisible())
          this.this$0.setInteractedActivity(activity);
      }
      else if ("mouseExited".equals(value))
      {
        if (!this.this$0.jPopupMenu1.isVisible())
          this.this$0.setInteractedActivity(null);
      }
      else if (("resizeStartPressed".equals(value)) || ("resizeEndPressed".equals(value)) || ("dragPressed".equals(value)))
        this.this$0.interactedActivityOrigStartTime = activity.getStartDate().getTime();
    }
  }
}
