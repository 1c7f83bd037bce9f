/*
 * Handles mouse interactions on calendar activity views for SchedulingMainPanel. A popup trigger
 * rebuilds and shows the context menu. A double click opens the availability or event dialog.
 * Hover records the interacted activity, and pressing a drag or resize handle records the start
 * time. All menu state lives on the shared panel, whose items are shown, hidden, relabelled or
 * refilled here on every popup. Each branch therefore sets, for the activity at hand, each item it
 * relies on rather than trusting what an earlier popup left. While availability is showing, most
 * items are hidden instead of being judged per activity.
 */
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

class ActivityInteractionListener
  implements InteractionListener
{
  /**
   * Shared panel whose package-private menu items and flags this listener reads and changes
   * directly.
   */
  final SchedulingMainPanel panel;

  ActivityInteractionListener(SchedulingMainPanel panel)
  {
    this.panel = panel;
  }

  public void interactionOccured(InteractionEvent event)
  {
    // The interacted object identifies the calendar element, and the command value is the
    // interaction name that the string comparisons below test.
    Object interacted = event.getInteractor().getInteracted();
    Object value = event.getCommand().getValue();
    // Anything other than an activity view driven by a mouse event is ignored, so the casts below
    // cannot fail on type.
    if (((interacted instanceof ActivityView)) && ((event.getSourceEvent() instanceof MouseEvent)))
    {
      SchedulingActivity activity = (SchedulingActivity)((ActivityView)interacted).getModel();
      MouseEvent mouseEvent = (MouseEvent)event.getSourceEvent();
      // Popup trigger takes priority over the named commands, so a right click never reaches the
      // double-click or hover branches.
      if (mouseEvent.isPopupTrigger())
      {
        // Records the activity on the panel before the menu is built, while the hover handlers
        // below leave it alone while the popup is visible.
        this.panel.setInteractedActivity(activity);
        this.panel.jMenu1.setVisible(!this.panel.availabilityShowing);
        if (!this.panel.availabilityShowing)
        {
          // Counts days from the start date to today, so a start tomorrow gives -1 and counts as
          // future, while today gives 0 and does not.
          boolean isFutureEvent = new Period(new LocalDate(activity.getStartDate().getTime()), new LocalDate(), PeriodType.days()).getDays() < 0;
          // Icon and text only matter when clients exist, because jMenuItem4 is later made visible
          // only in that case.
          if (activity.getClients().size() > 0)
          {
            this.panel.jMenuItem4.setIcon(SchedulingMainPanel.loadIcon(activity.isReadOnly() ? "QUICKADD_ICON" : "CLIENT_ICON"));
            this.panel.jMenuItem4.setText(SchedulingMainPanel.labels.getString(activity.isReadOnly() ? "QUICKADD_DETAILS_MENU_ITEM" : "CLIENT_DETAILS_MENU_ITEM"));
            this.panel.careCreditMenuItem.setIcon(this.panel.getCareCreditIcon(activity.getQuickResult() != null ? activity.getQuickResult().getScreenResult() : null));
            this.panel.careCreditMenuItem.setText(this.panel.loadCareCreditText(activity.getQuickResult() != null ? activity.getQuickResult().getScreenResult() : null));
          }
          // Locked and restricted activities get a reduced menu, and restricted-only ones still
          // keep jMenuItem2, jSeparator6, the pin item and jMenu1, which locked ones lose.
          if ((activity.isLocked()) || (activity.isRestricted()))
          {
            this.panel.jMenuItem3.setVisible(false);
            this.panel.jMenuItem9.setVisible(false);
            this.panel.jSeparator2.setVisible(false);
            this.panel.jMenuItem1.setVisible(false);
            this.panel.jMenuItem2.setVisible(!activity.isLocked());
            this.panel.jSeparator6.setVisible(!activity.isLocked());
            this.panel.pinEventMenuItem.setVisible(!activity.isLocked());
            this.panel.jMenuItem7.setVisible(false);
            this.panel.jMenu1.setVisible(!activity.isLocked());
            this.panel.jSeparator1.setVisible(activity.getClients().size() > 0);
            this.panel.jMenuItem4.setVisible(activity.getClients().size() > 0);
            this.panel.careCreditMenuItem.setVisible((activity.getClients().size() > 0) && (OMSUtil.getGlobalSettings().isFinancingEnabled()) && (OMSUtil.getGlobalSettings().isCareCreditQuickScreenEnabled()));
            this.panel.jMenuItem5.setVisible(false);
            this.panel.jMenuItem12.setVisible(false);
            this.panel.heidiHealthMenuItem.setVisible(false);
            this.panel.linkJournalEntriesMenuItem.setVisible(false);
            this.panel.jMenuItem11.setVisible(false);
            this.panel.jSeparator4.setVisible(false);
            this.panel.jSeparator5.setVisible(false);
            this.panel.joinVideoConferenceMenuItem.setVisible(false);
            this.panel.sendVideoConferenceInstructionsMenuItem.setVisible(false);
            this.panel.initiateVideoConferenceMenuItem.setVisible(false);
            // Online booking and forms items are only touched when their global setting is on, so
            // their state is otherwise left unchanged.
            if (OMSUtil.getGlobalSettings().isOnlineBookingEnabled())
            {
              this.panel.verifyBookingMenuItem.setVisible(false);
              this.panel.rejectBookingMenuItem.setVisible(false);
              this.panel.linkToPatientMenuItem.setVisible(false);
              this.panel.unlinkFromPatientMenu.setVisible(false);
              this.panel.onlineBookingMenuItemsSeparator.setVisible(false);
            }
            if (OMSUtil.getGlobalSettings().isFormsRequestEnabled())
            {
              this.panel.formsRequestMenuItemsSeparator.setVisible(false);
              this.panel.sendFormsRequestMenuItem.setVisible(false);
              this.panel.viewFormsRequestFormsMenu.setVisible(false);
            }
          }
          else
          {
            // The quick mark items appear only for activities starting today whose type is one of
            // the seven listed.
            if ((SchedulingUtil.isTodaysDate(activity.getStartDate())) && ((activity.getType() == 2) || (activity.getType() == 0) || (activity.getType() == 4) || (activity.getType() == 8) || (activity.getType() == 5) || (activity.getType() == 9) || (activity.getType() == 6)))
            {
              String statusName = "";
              // Picks the single status offered by jMenuItem3, e.g. type 2 maps to status 5, type
              // 5 to status 9, type 9 to status 6 and type 6 to status 7. Types 8 and 4 fall in
              // the first group, so any listed type yields a name.
              if ((activity.getType() == 2) || (activity.getType() == 0) || (activity.getType() == 4) || (activity.getType() == 8))
                statusName = this.panel.getEventStatus(5).getEventStatusName();
              else if (activity.getType() == 5)
                statusName = this.panel.getEventStatus(9).getEventStatusName();
              else if (activity.getType() == 9)
                statusName = this.panel.getEventStatus(6).getEventStatusName();
              else if (activity.getType() == 6)
                statusName = this.panel.getEventStatus(7).getEventStatusName();
              if ((activity.getType() == 2) || (activity.getType() == 0) || (activity.getType() == 4) || (activity.getType() == 8))
              {
                // For the first type group jMenuItem9 offers both status 5 and status 9 in one
                // label, but its action command carries only the status 9 name.
                this.panel.jMenuItem9.setText(SchedulingMainPanel.labels.getString("MARK_LABEL") + " " + '"' + this.panel.getEventStatus(5).getEventStatusName() + " " + SchedulingMainPanel.labels.getString("AND_LABEL") + " " + this.panel.getEventStatus(9).getEventStatusName() + '"');
                this.panel.jMenuItem9.setActionCommand(this.panel.getEventStatus(9).getEventStatusName());
                this.panel.jMenuItem9.setVisible(true);
              }
              else
              {
                this.panel.jMenuItem9.setVisible(false);
              }
              this.panel.jMenuItem3.setText(SchedulingMainPanel.labels.getString("MARK_LABEL") + " " + '"' + statusName + '"');
              this.panel.jMenuItem3.setActionCommand(statusName);
              this.panel.jMenuItem3.setVisible(true);
              this.panel.jSeparator2.setVisible(true);
            }
            else
            {
              this.panel.jMenuItem3.setVisible(false);
              this.panel.jMenuItem9.setVisible(false);
              this.panel.jSeparator2.setVisible(false);
            }
            // The unrestricted branch re-enables items that a locked popup on another activity may
            // have hidden.
            this.panel.jMenuItem1.setVisible(true);
            this.panel.jMenuItem2.setVisible(true);
            this.panel.jMenu1.setVisible(true);
            boolean hasClients = activity.getClients().size() > 0;
            // The journal items share one rule, needing linking to be enabled and at least one
            // client.
            this.panel.jMenuItem12.setVisible((this.panel.isEnableLinkingJournalToEvent()) && (hasClients));
            this.panel.linkJournalEntriesMenuItem.setVisible((this.panel.isEnableLinkingJournalToEvent()) && (hasClients));
            this.panel.jMenuItem11.setVisible((this.panel.isEnableLinkingJournalToEvent()) && (hasClients));
            this.panel.jSeparator5.setVisible((this.panel.isEnableLinkingJournalToEvent()) && (hasClients));
            this.panel.heidiHealthMenuItem.setVisible((this.panel.isEnableLinkingJournalToEvent()) && (hasClients) && (OMSUtil.getGlobalSettings().isHeidiHealthEnabled()) && (this.panel.loggedOnUser.isValidHeidiHealthUser()));
            boolean hasVideoConference = activity.getVideoSession() != null;
            // The separator is visible exactly when the send-instructions item or the initiate
            // item below is.
            this.panel.jSeparator4.setVisible(((hasClients) && (hasVideoConference)) || ((hasClients) && (!hasVideoConference) && (!activity.isLocked()) && (activity.getStartDate().getTime() >= Calendar.getInstance().getTimeInMillis())));
            // Join is offered when the session has a non-empty URL, or when it has none but both
            // integration checks in OMSUtil pass.
            this.panel.joinVideoConferenceMenuItem.setVisible((hasClients) && (hasVideoConference) && ((((activity.getVideoSession().getVideoConferenceUrl() != null) && (!activity.getVideoSession().getVideoConferenceUrl().isEmpty())) || (((activity.getVideoSession().getVideoConferenceUrl() == null) || (activity.getVideoSession().getVideoConferenceUrl().isEmpty())) && (OMSUtil.isNoahIntegrationEnabled()) && (OMSUtil.isNoahInstalledOnLocalComputer())))));
            this.panel.sendVideoConferenceInstructionsMenuItem.setVisible((hasClients) && (hasVideoConference));
            // A session can only be initiated for an unlocked activity with clients, no session
            // yet and a start time not already past.
            this.panel.initiateVideoConferenceMenuItem.setVisible((hasClients) && (!hasVideoConference) && (!activity.isLocked()) && (activity.getStartDate().getTime() >= Calendar.getInstance().getTimeInMillis()));
            this.panel.jSeparator1.setVisible(true);
            this.panel.jMenuItem4.setVisible(activity.getClients().size() > 0);
            this.panel.careCreditMenuItem.setVisible((activity.getClients().size() > 0) && (OMSUtil.getGlobalSettings().isFinancingEnabled()) && (OMSUtil.getGlobalSettings().isCareCreditQuickScreenEnabled()));
            this.panel.jMenuItem5.setVisible(activity.getClients().size() == 0);
            this.panel.jMenuItem7.setVisible(!isFutureEvent);
            // Enabled once the start time has passed for types other than 7, 5 and 6, or at any
            // time for types 3 and 1.
            this.panel.jMenuItem7.setEnabled(((activity.getStartDate().getTime() < Calendar.getInstance().getTimeInMillis()) && (activity.getType() != 7) && (activity.getType() != 5) && (activity.getType() != 6)) || (activity.getType() == 3) || (activity.getType() == 1));
            // Hidden when the activity is already the pinned one, is locked, or has type 7.
            this.panel.pinEventMenuItem.setVisible((!activity.equals(this.panel.getPinnedActivity())) && (!activity.isLocked()) && (activity.getType() != 7));
            // Must run after the pin item and jMenuItem7 are set, since it reads their visibility.
            this.panel.jSeparator6.setVisible((this.panel.pinEventMenuItem.isVisible()) || (this.panel.jMenuItem7.isVisible()));
            if (OMSUtil.getGlobalSettings().isOnlineBookingEnabled())
            {
              // A booking counts as pending when the activity is printed and its comment is
              // exactly "unverified". Link or unlink is then chosen by whether clients exist.
              boolean pendingVerification = (activity.isPrinted()) && (activity.getComment().equals("unverified"));
              this.panel.verifyBookingMenuItem.setVisible(pendingVerification);
              this.panel.rejectBookingMenuItem.setVisible(pendingVerification);
              this.panel.linkToPatientMenuItem.setVisible((!hasClients) && (pendingVerification));
              this.panel.unlinkFromPatientMenu.setVisible((hasClients) && (pendingVerification));
              this.panel.onlineBookingMenuItemsSeparator.setVisible(pendingVerification);
            }
            if (OMSUtil.getGlobalSettings().isFormsRequestEnabled())
            {
              this.panel.formsRequestMenuItemsSeparator.setVisible(true);
              this.panel.sendFormsRequestMenuItem.setVisible(true);
              // Clearing first keeps forms from earlier popups from piling up in the submenu.
              this.panel.viewFormsRequestFormsMenu.removeAll();
              boolean formsAdded = false;
              // Attendees are treated as forms requests, and each generated form becomes one item
              // whose listener receives both the form and its request.
              if ((activity.getAttendees() != null) && (!activity.getAttendees().isEmpty()))
                for (FormsRequest request : (List<FormsRequest>)activity.getAttendees())
                {
                  List generatedForms = request.getGeneratedFormsRequestForms(true);
                  if ((generatedForms != null) && (!generatedForms.isEmpty()))
                    for (FormsRequestForm form : (List<FormsRequestForm>)generatedForms)
                    {
                      JMenuItem item = new JMenuItem(form.getTitle(), SchedulingMainPanel.loadIcon(form.getIcon()));
                      item.addActionListener(new FormsRequestActionListener(this, form, request));
                      this.panel.viewFormsRequestFormsMenu.add(item);
                      formsAdded = true;
                    }
                }
              // An empty submenu is hidden rather than shown with no entries.
              this.panel.viewFormsRequestFormsMenu.setVisible(formsAdded);
            }
          }
          // jMenu1 is refilled on every popup, so the set of status check boxes follows the
          // current activity.
          this.panel.jMenu1.removeAll();
          for (int j = 0; j < this.panel.statusCheckBoxes.length; j++)
          {
            // Only the box whose action command equals the activity's current status name is
            // checked, and every other box is cleared.
            this.panel.statusCheckBoxes[j].setSelected(this.panel.getEventStatus(activity.getType()).getEventStatusName().equals(this.panel.statusCheckBoxes[j].getActionCommand()));
            // Statuses with their own "mark" menu items are only listed when they are the current status
            if (((!this.panel.statusCheckBoxesVisibility[j]) || (this.panel.statusCheckBoxes[j].getActionCommand().equals(this.panel.getEventStatus(5).getEventStatusName())) || (this.panel.statusCheckBoxes[j].getActionCommand().equals(this.panel.getEventStatus(9).getEventStatusName())) || (this.panel.statusCheckBoxes[j].getActionCommand().equals(this.panel.getEventStatus(6).getEventStatusName()))) && (!this.panel.getEventStatus(activity.getType()).getEventStatusName().equals(this.panel.statusCheckBoxes[j].getActionCommand())))
              continue;
            this.panel.jMenu1.add(this.panel.statusCheckBoxes[j]);
          }
          // Applied last so this flag overrides the visibility worked out above for the separator,
          // the pin item and jMenuItem7.
          if (!this.panel.showReschedulingMenuItem)
          {
            this.panel.jSeparator6.setVisible(false);
            this.panel.pinEventMenuItem.setVisible(false);
            this.panel.jMenuItem7.setVisible(false);
          }
        }
        else
        {
          // In availability mode the per-activity items are all hidden, and jMenu1 was already
          // hidden above.
          this.panel.jSeparator1.setVisible(false);
          this.panel.jMenuItem4.setVisible(false);
          this.panel.careCreditMenuItem.setVisible(false);
          this.panel.jMenuItem5.setVisible(false);
          this.panel.jMenuItem3.setVisible(false);
          this.panel.jMenuItem9.setVisible(false);
          this.panel.jSeparator2.setVisible(false);
          this.panel.pinEventMenuItem.setVisible(false);
          this.panel.jMenuItem1.setEnabled(true);
          this.panel.jMenuItem7.setVisible(false);
          if (OMSUtil.getGlobalSettings().isOnlineBookingEnabled())
          {
            this.panel.verifyBookingMenuItem.setVisible(false);
            this.panel.rejectBookingMenuItem.setVisible(false);
            this.panel.linkToPatientMenuItem.setVisible(false);
            this.panel.unlinkFromPatientMenu.setVisible(false);
            this.panel.onlineBookingMenuItemsSeparator.setVisible(false);
          }
          if (OMSUtil.getGlobalSettings().isFormsRequestEnabled())
          {
            this.panel.formsRequestMenuItemsSeparator.setVisible(false);
            this.panel.sendFormsRequestMenuItem.setVisible(false);
            this.panel.viewFormsRequestFormsMenu.setVisible(false);
          }
          this.panel.linkJournalEntriesMenuItem.setVisible(false);
          this.panel.jMenuItem11.setVisible(false);
          this.panel.jMenuItem12.setVisible(false);
          this.panel.heidiHealthMenuItem.setVisible(false);
          this.panel.jSeparator4.setVisible(false);
          this.panel.joinVideoConferenceMenuItem.setVisible(false);
          this.panel.sendVideoConferenceInstructionsMenuItem.setVisible(false);
          this.panel.initiateVideoConferenceMenuItem.setVisible(false);
        }
        // The menu opens at the mouse position relative to the component that produced the event.
        this.panel.jPopupMenu1.show((Component)mouseEvent.getSource(), mouseEvent.getX(), mouseEvent.getY());
      }
      else if ("doubleClicked".equals(value))
      {
        // Availability mode edits the panel's interacted activity, while normal mode edits the
        // double-clicked activity directly.
        if (this.panel.availabilityShowing)
          this.panel.schedulingController.showCreateOrUpdateAvailabilityDialog(GUIUtil.getOMSParentFrame(), this.panel.interactedActivity, null);
        else
          this.panel.schedulingController.showCreateOrUpdateEventDialog(GUIUtil.getOMSParentFrame(), activity, false, null, null);
      }
      else if ("mouseEntered".equals(value))
      {
        // Hover is ignored while the popup is open, so moving across other activities cannot
        // change the activity the menu acts on.
        if (!this.panel.jPopupMenu1.isVisible())
          this.panel.setInteractedActivity(activity);
      }
      else if ("mouseExited".equals(value))
      {
        if (!this.panel.jPopupMenu1.isVisible())
          this.panel.setInteractedActivity(null);
      }
      else if (("resizeStartPressed".equals(value)) || ("resizeEndPressed".equals(value)) || ("dragPressed".equals(value)))
        this.panel.interactedActivityOrigStartTime = activity.getStartDate().getTime();
    }
  }
}
