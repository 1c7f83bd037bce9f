/*
 * Builds the calendar's one-row toolbar: four view toggles that exclude one another (day, work
 * week, week, month), a status-icon toggle, previous, next and reload buttons, and today, find and
 * print buttons, laid out with GroupLayout. Each button gets a small ActionListener class that
 * calls back into a package-private method here, and most of those methods write to the shared
 * CalendarState singleton. The panel also listens to that state: whenever a daysToDisplay change
 * is reported, the matching view toggle is selected, whichever component caused the change.
 * Searching, printing and status-icon visibility go through the SchedulingMainPanel singleton
 * instead.
 */
package com.norvaza.scheduling.client.ui.main;

import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.banner.HoverBorderButton;
import com.norvaza.scheduling.client.ui.calendarstate.CalendarState;
import com.norvaza.scheduling.client.ui.common.HoverToggleButton;
import com.norvaza.scheduling.client.ui.printing.PrintPreviewDialog;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.GregorianCalendar;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JViewport;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class CalendarToolbarPanel extends JPanel implements PropertyChangeListener {
   /**
    * Holds only the four view toggles, so selecting one deselects the others; statusIconsButton
    * stays outside the group and toggles on its own.
    */
   protected javax.swing.ButtonGroup buttonGroup = new javax.swing.ButtonGroup();
   /**
    * Shared CalendarState singleton. It is still null while initComponents builds the buttons,
    * which is harmless because the listeners read it only when a button is clicked.
    */
   protected CalendarState controller;

   public CalendarToolbarPanel() {
       initComponents();
       controller = CalendarState.getInstance();
       // Registering only after initComponents matters: a daysToDisplay event reaching
       // propertyChange any earlier would hit null button fields in selectDaysView.
       controller.addPropertyChangeListener(this);
   }

   /**
    * Builds the toolbar, then preselects the toggle for the given day count without writing
    * anything to CalendarState.
    */
   public CalendarToolbarPanel(int selectedDaysView) {
      this();
      selectDaysView(selectedDaysView);
   }

   /**
    * Maps a day count to the toggle to highlight: 1 is day, 2 to 6 is work week, 7 is week and 31
    * is month. Any other count, such as 0 or 14, leaves the current toggle as it was. Only 31
    * disables the status-icon toggle, so a count of 5 selects work week and enables it.
    */
   protected void selectDaysView(int daysView){
      if (daysView == 1) {
         dayButton.setSelected(true);
      } else if (daysView > 1 && daysView <= 6) {
         workWeekButton.setSelected(true);
      } else if (daysView == 7) {
         weekButton.setSelected(true);
      } else if (daysView == 31) {
         monthButton.setSelected(true);
      }
      statusIconsButton.setEnabled(daysView != 31);
  }

   /**
    * setSelected fires no ActionEvent, so toggleStatusIcons is called directly to push the new
    * state to SchedulingMainPanel; the null event is fine because that method never reads it.
    */
   public void setStatusIconsSelected(boolean b) {
      statusIconsButton.setSelected(b);
      toggleStatusIcons(null);
   }

   /**
    * Creates every button, gives each a 42 by 42 preferred size and a classpath icon, and wires
    * its listener class. If an icon resource is missing, getResource returns null and the
    * ImageIcon constructor throws, so the panel cannot be built.
    */
   private void initComponents() {
       dayButton = new HoverToggleButton();
       workWeekButton = new HoverToggleButton();
       weekButton = new HoverToggleButton();
       monthButton = new HoverToggleButton();
       previousButton = new HoverBorderButton();
       nextButton = new HoverBorderButton();
       reloadButton = new HoverBorderButton();
       todayButton = new HoverBorderButton();
       findButton = new HoverBorderButton();
       printButton = new HoverBorderButton();
       statusIconsButton = new javax.swing.JToggleButton();

       buttonGroup.add(dayButton);
       dayButton.setIcon(new ImageIcon(getClass().getResource("/com/norvaza/scheduling/client/ui/resources/icons/calendar_1.png")));
       dayButton.setBorderPainted(false);
       dayButton.setFocusPainted(false);
       dayButton.setPreferredSize(new java.awt.Dimension(42, 42));
       dayButton.addActionListener(new ShowDayAction(this));
        
       buttonGroup.add(workWeekButton);
       workWeekButton.setIcon(new ImageIcon(getClass().getResource("/com/norvaza/scheduling/client/ui/resources/icons/calendar_5.png")));
       workWeekButton.setBorderPainted(false);
       workWeekButton.setFocusPainted(false);
       workWeekButton.setPreferredSize(new java.awt.Dimension(42, 42));
       workWeekButton.addActionListener(new WorkWeekAction(this));

       buttonGroup.add(weekButton);
       weekButton.setIcon(new ImageIcon(getClass().getResource("/com/norvaza/scheduling/client/ui/resources/icons/calendar_7.png")));
       weekButton.setBorderPainted(false);
       weekButton.setFocusPainted(false);
       weekButton.setPreferredSize(new java.awt.Dimension(42, 42));
       weekButton.addActionListener(new WeekAction(this));

       buttonGroup.add(monthButton);
       monthButton.setIcon(new ImageIcon(getClass().getResource("/com/norvaza/scheduling/client/ui/resources/icons/calendar_31.png")));
       monthButton.setBorderPainted(false);
       monthButton.setFocusPainted(false);
       monthButton.setPreferredSize(new java.awt.Dimension(42, 42));
       monthButton.addActionListener(new MonthAction(this));

       previousButton.setIcon(new ImageIcon(getClass().getResource("/com/norvaza/scheduling/client/ui/resources/icons/1leftarrow.png")));
       previousButton.setBorderPainted(false);
       previousButton.setFocusPainted(false);
       previousButton.setPreferredSize(new java.awt.Dimension(42, 42));
       previousButton.addActionListener(new PreviousAction(this));

       nextButton.setIcon(new ImageIcon(getClass().getResource("/com/norvaza/scheduling/client/ui/resources/icons/1rightarrow.png")));
       nextButton.setBorderPainted(false);
       nextButton.setFocusPainted(false);
       nextButton.setPreferredSize(new java.awt.Dimension(42, 42));
       nextButton.addActionListener(new NextAction(this));

       reloadButton.setIcon(new ImageIcon(getClass().getResource("/com/norvaza/scheduling/client/ui/resources/icons/reload_page.png")));
       reloadButton.setPreferredSize(new java.awt.Dimension(42, 42));

       todayButton.setIcon(new ImageIcon(getClass().getResource("/com/norvaza/scheduling/client/ui/resources/icons/today_32.png")));
       todayButton.setPreferredSize(new java.awt.Dimension(42, 42));
       todayButton.addActionListener(new TodayAction(this));

       findButton.setIcon(new ImageIcon(getClass().getResource("/com/norvaza/scheduling/client/ui/resources/icons/find_32.png")));
       findButton.setPreferredSize(new java.awt.Dimension(42, 42));
       findButton.addActionListener(new SearchAction(this));

       printButton.setIcon(new ImageIcon(getClass().getResource("/com/norvaza/scheduling/client/ui/resources/icons/printer.png")));
       printButton.setPreferredSize(new java.awt.Dimension(42, 42));
       printButton.addActionListener(new PrintAction(this));

       // Icon and tooltip come from SchedulingMainPanel's loaders rather than a fixed resource
       // path like the other buttons.
       statusIconsButton.setIcon(SchedulingMainPanel.loadIcon("TOGGLE_STATUS_ICONS_TOOLBAR_ICON"));
       // Starts selected, so the toggle shows status icons as on; this initial value is not sent
       // to SchedulingMainPanel here.
       statusIconsButton.setSelected(true);
       statusIconsButton.setToolTipText(SchedulingMainPanel.getLabels().getString("TOGGLE_STATUS_ICONS_TOOLTIP"));
       statusIconsButton.setBorderPainted(false);
       statusIconsButton.setFocusPainted(false);
       statusIconsButton.setPreferredSize(new java.awt.Dimension(42, 42));
       statusIconsButton.addActionListener(new ToggleStatusAction(this));


       // One horizontal row: view toggles 10 pixels apart, the status toggle after a related gap,
       // then 50-pixel gaps around the previous, next and reload trio and the today, find and
       // print trio, plus a 50-pixel trailing gap. Using PREFERRED_SIZE as minimum and maximum
       // keeps every button at 42 by 42 instead of stretching.
       GroupLayout navigationLayout = new GroupLayout(this);
       this.setLayout(navigationLayout);
       navigationLayout.setHorizontalGroup(
              navigationLayout.createParallelGroup(GroupLayout.LEADING)
                 .add(navigationLayout.createSequentialGroup()
                 .add(dayButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                 .add(10, 10, 10)
                 .add(workWeekButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                 .add(10, 10, 10)
                 .add(weekButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                 .add(10, 10, 10)
                 .add(monthButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                 .addPreferredGap(LayoutStyle.RELATED)
                 .add(statusIconsButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                 .add(50, 50, 50)
                 .add(previousButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                 .addPreferredGap(LayoutStyle.RELATED)
                 .add(nextButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                 .addPreferredGap(LayoutStyle.RELATED)
                 .add(reloadButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                 .add(50, 50, 50)
                 .add(todayButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                 .addPreferredGap(LayoutStyle.RELATED)
                 .add(findButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                 .addPreferredGap(LayoutStyle.RELATED)
                 .add(printButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                 .add(50, 50, 50))
       );
       // Vertically most buttons share a baseline group, while the status toggle and the previous
       // and next buttons sit at the leading edge of the outer group; with equal 42-pixel heights
       // they still form one row.
       navigationLayout.setVerticalGroup(
               navigationLayout.createParallelGroup(GroupLayout.LEADING)
        .add(statusIconsButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .add(navigationLayout.createParallelGroup(GroupLayout.BASELINE)
            .add(dayButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(workWeekButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(weekButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(monthButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(reloadButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(todayButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(printButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(findButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .add(nextButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .add(previousButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
       );
    }

/**
 * Scrolls the main date area to its origin so the preview starts at the top-left, shows the
 * preview dialog, then restores the saved position once setVisible returns, which for a blocking
 * dialog is after it closes.
 */
void showPrintPreview(ActionEvent evt) {
   JViewport mainAreaViewPort=SchedulingMainPanel.getInstance().getMainCalendarContainer().getDateAreaScrollPane().getViewport();
   Point currentPosition=mainAreaViewPort.getViewPosition();
   mainAreaViewPort.setViewPosition(new Point());
   PrintPreviewDialog printPreview=new PrintPreviewDialog(GUIUtil.getOMSParentFrame(), true);
   printPreview.addWindowListenerToBringDialogToFront();
   printPreview.setVisible(true);
   mainAreaViewPort.setViewPosition(currentPosition);
}

    /**
     * Search is handled by SchedulingMainPanel's scheduling controller, not by CalendarState.
     */
    final void showSearchDialog2(ActionEvent evt) {
        SchedulingMainPanel.getInstance().getSchedulingController().showSearchDialog();
    }

    /**
     * Sets the selected date to the current moment and then forces a one-day view, so the Today
     * button always ends in day view.
     */
    final void goToToday(ActionEvent evt) {
      controller.setSelectedDate(GregorianCalendar.getInstance());
      controller.setDaysToDisplay(1);
    }

    /**
     * Step size is left to CalendarState; this panel passes no day count for either direction.
     */
    final void goPrevious(ActionEvent evt) {
      controller.moveBackward();
    }

    final void goNext(ActionEvent evt) {
      controller.moveForward();
    }

    /**
     * 31 is the count selectDaysView treats as month view and the only one that disables the
     * status-icon toggle.
     */
    final void showMonthView(ActionEvent evt) {
        controller.setDaysToDisplay(31);
    }

    final void showWeekView(ActionEvent evt) {
      controller.setDaysToDisplay(7);
    }

    /**
     * The count is read from SchedulingMainPanel at click time. When reported back, a value from 2
     * to 6 highlights the work-week toggle, while 1 or 7 would highlight day or week instead.
     */
    final void showWorkWeekView(ActionEvent evt) {
      controller.setDaysToDisplay(SchedulingMainPanel.getInstance().getDaysInWorkWeek());
    }

    final void showDayView(ActionEvent evt) {
      controller.setDaysToDisplay(1);
    }


    /**
     * Reads the toggle's own selection rather than the event, which is why setStatusIconsSelected
     * can pass null.
     */
    final void toggleStatusIcons(ActionEvent evt) {
        SchedulingMainPanel.getInstance().setStatusIconsVisible(statusIconsButton.isSelected());
    }

    /**
     * Only daysToDisplay is handled, and other properties are ignored. The new value is cast to
     * Integer and unboxed, so a null value would throw a NullPointerException.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals("daysToDisplay")) {
            selectDaysView((Integer) evt.getNewValue());
        }
    }

    /**
     * Exposes the reload button, which gets no action listener anywhere in this class.
     */
    public com.norvaza.oms.gui.common.banner.HoverBorderButton getReloadButton() {
        return reloadButton;
    }

    private HoverBorderButton reloadButton;
    private HoverBorderButton todayButton;
    private HoverBorderButton findButton;
    private HoverBorderButton printButton;
    /**
     * Declared as JButton although built as HoverBorderButton; only plain Swing calls are made on
     * these two after construction.
     */
    private javax.swing.JButton previousButton;
    private javax.swing.JButton nextButton;
    /**
     * Declared as JToggleButton although the view toggles are built as HoverToggleButton, so the
     * group and selectDaysView work through the plain Swing API.
     */
    private javax.swing.JToggleButton dayButton;
    private javax.swing.JToggleButton workWeekButton;
    private javax.swing.JToggleButton weekButton;
    private javax.swing.JToggleButton monthButton;
    private javax.swing.JToggleButton statusIconsButton;
}
