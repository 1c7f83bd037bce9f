package com.norvaza.scheduling.client.ui.event;

import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.scheduling.client.activity.SchedulingActivity;
import com.norvaza.scheduling.client.ui.common.SchedulingDialog;
import com.sun.comclient.calendar.RecurrencePattern;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.TimeZone;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Modal dialog to edit the repeat pattern of an event.
 *
 */

public class RepeatingDetailsDialog extends SchedulingDialog {
    
    protected Frame parentFrame;

    protected TimeZone timeZone;
    
    protected SchedulingActivity activity;
    
    /**
     * The RecurrencePattern chosen in the dialog; shared by all
     * RepeatingDetailsDialog instances.
     */
    static RecurrencePattern pattern;
    
    private RecurrenceSettingsPanel repeatPanel;
    private JButton saveButton;
    private JButton cancelButton;
    private JPanel buttonPanel;

    /**
     * Constructor
     * @param parent parent frame
     * @param modal Modal dialog?
     */
    public RepeatingDetailsDialog(Frame parent, boolean modal) {
        super(parent, modal);
        parentFrame = parent;
    }

    /**
     * Constructor
     * @param parent parent frame
     * @param modal Modal dialog?
     * @param activity activity whose repeat pattern is edited
     * @param timeZone time zone of the recurrence panel
     */
    public RepeatingDetailsDialog(Frame parent, boolean modal,
            SchedulingActivity activity, TimeZone timeZone) {
        super(parent, modal);
        parentFrame = parent;
        this.timeZone =  timeZone;
        this.activity = activity;
        
        // Assigns null when the activity has no pattern, so a pattern left by an earlier dialog is
        // not carried over.
        if (activity.getRecurrencePattern() != null) {
            pattern = activity.getRecurrencePattern();
        } else {
            pattern = null;
        }
        
        // Must come after pattern is set, because the recurrence panel is seeded from it.
        buildUi();
        
        // Centering comes after buildUi because pack() has fixed the dialog's size by then.
        this.setLocationRelativeTo(parent);
    }

    
    /**
     * Close the details dialog
     */
  @Override
  public void closeDialog() {
        // re-enable parent frame
        parentFrame.setEnabled(true);
        // The parent is enabled again before the dialog is hidden so that it can take focus back.
        parentFrame.requestFocus();
        
        setVisible(false);
        dispose();
    }


  /**
   * Call only after pattern, activity and timeZone are set; the recurrence panel is built from
   * them.
   */
  private void buildUi() {

      buttonPanel = new JPanel();
      saveButton = new JButton();
      cancelButton = new JButton();
      
      /* Give it something to start with ... */
      repeatPanel = new RecurrenceSettingsPanel(pattern, activity, 
              timeZone);
      
      setTitle(labels.getString("EDIT_EVENT_REPEATING_DETAILS_DIALOG_TITLE"));

      getContentPane().setLayout(new BorderLayout(5, 5));

      // The button strip is held at 189x50 while the recurrence panel takes the rest of the space.
      buttonPanel.setMaximumSize(new Dimension(189, 50));
      buttonPanel.setMinimumSize(new Dimension(189, 50));
      buttonPanel.setPreferredSize(new Dimension(189, 50));

      saveButton.setIcon(new ImageIcon(
              getClass().getResource(
                      "/com/norvaza/scheduling/client/ui/resources/icons/filesave_22.png")));
      saveButton.setText(labels.getString("SAVE_BUTTON_LABEL"));
      saveButton.addActionListener(new SaveButtonListener(this));
      buttonPanel.add(saveButton);

      cancelButton.setIcon(new ImageIcon(getClass().getResource(
              "/com/norvaza/scheduling/client/ui/resources/icons/button_cancel_22.png")));
      cancelButton.setText(labels.getString("CANCEL_BUTTON_LABEL"));
      cancelButton.addActionListener(new CancelButtonListener(this));
      buttonPanel.add(cancelButton);

      getContentPane().add(buttonPanel, BorderLayout.SOUTH);
      getContentPane().add(repeatPanel, BorderLayout.CENTER);

      pack();
  }
  
    /**
   * Invoked when the cancel button is pressed.
   * 
   * @param event   
   */
  final void cancel(ActionEvent event) {
      // A null pattern is how getPattern() reports that the user cancelled.
      pattern = null;
      closeDialog();
  }

  /**
 * Invoked when the save button is pressed.
 * 
 * @param event   
 */
  final void save(ActionEvent event) {
      
      // The RecurrencePanel checks validity for us.
       
      // make sure end date is after start date
      if(!repeatPanel.isEndAfterStart()){
          // The dialog stays open so the user can correct the end date.
          GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                  labels.getString("REPEAT_ENDDATE_INVALID_ERROR_MESSAGE"),
                  labels.getString("INVALID_END_DATE_DIALOG_TITLE"),
                  JOptionPane.ERROR_MESSAGE);
          return;
      }
      
      // A null result means the recurrence is valid. Otherwise it is the error text, which is
      // fetched again for the message.
      if (repeatPanel.validateRecurrence() == null) {
          pattern = repeatPanel.getPattern();
          closeDialog();
      } else {
          String message = repeatPanel.validateRecurrence();
          GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), message, labels
                  .getString("INVALID_REPEAT_PATTERN_MESSAGE_TITLE"),
                  JOptionPane.ERROR_MESSAGE);
      }
  }

  /**
 * Returns the computed pattern instance for this event if
 * user clicked save, or null if user clicked cancel.
 * @return RecurrencePattern instance
 */
public static RecurrencePattern getPattern() {
    // Static, so this returns whatever the most recently closed or constructed dialog left. Read
    // it once the modal dialog returns.
    return pattern;
}

    
}
