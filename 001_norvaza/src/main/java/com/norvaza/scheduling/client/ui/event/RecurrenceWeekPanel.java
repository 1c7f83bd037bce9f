/*
 * Lets the user choose one of three daily recurrence options (every day, every N days, every
 * weekday) and turns that choice into a recurrence rule fragment, or sets the choice from an
 * existing pattern. A ButtonGroup keeps exactly one of the three radio buttons selected, and
 * focusing the interval field selects the "every N" option.
 */
package com.norvaza.scheduling.client.ui.event;

import com.norvaza.scheduling.client.ui.common.FilteredTextField;
import com.norvaza.scheduling.client.ui.common.LocalizedPanel;
import com.norvaza.scheduling.client.ui.common.RestrictedDocumentFilter;
import com.sun.comclient.calendar.RecurrencePattern;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class RecurrenceWeekPanel extends LocalizedPanel {
    protected ButtonGroup buttonGroup = new ButtonGroup();
    /**
     * An iCalendar BYDAY part listing Monday through Friday, returned as the rule for the weekday
     * option.
     */
    private final String weekdayValue = "BYDAY=MO,TU,WE,TH,FR";
    private JLabel daysLabel;
    private JPanel dailyPanel;
    private JPanel everyPanel;
    private JPanel weekdayPanel;
    private JRadioButton dailyButton;
    private JRadioButton everyButton;
    private JRadioButton weekdayButton;
    private FilteredTextField intervalField;

    public RecurrenceWeekPanel() {

        // The buttons only exist after buildLayout, so they are grouped afterwards. The weekday
        // option starts out selected.
        buildLayout();
        buttonGroup.add(dailyButton);
        buttonGroup.add(everyButton);
        buttonGroup.add(weekdayButton);
        buttonGroup.setSelected(weekdayButton.getModel(), true);
    }

    /**
     * With interval 1, a null by-day value selects daily, and any by-day value selects weekday,
     * whichever days it lists. Any other interval selects "every N", and the field shows it; for
     * example, 3 shows "3". For interval 1 the field keeps its previous text.
     */
    public void setRecurrencePattern(RecurrencePattern pattern) {
        int interval = pattern.getInterval();
        if (interval == 1) {
            if (pattern.getByDay() == null) {
                buttonGroup.setSelected(dailyButton.getModel(), true);
            }
            else {
                buttonGroup.setSelected(weekdayButton.getModel(), true);
            }
        }
        else {
            buttonGroup.setSelected(everyButton.getModel(), true);
            intervalField.setText((new Integer(interval)).toString());
        }
    }

    /**
     * Daily gives "INTERVAL=1", and "every N" gives "INTERVAL=" plus the trimmed field text; for
     * example, " 3" gives "INTERVAL=3", and an empty field gives "INTERVAL=". The weekday option
     * returns only the BYDAY part, with no INTERVAL.
     */
    public String getRecurrenceRule() {
        if (buttonGroup.getSelection() == dailyButton.getModel()) {
            return "INTERVAL=1";
        }
        else if (buttonGroup.getSelection() == everyButton.getModel()) {
            return "INTERVAL=" + intervalField.getText().trim();
        }
        else {
            return weekdayValue;
        }
    }

    //Build the layout
    private void buildLayout() {
        dailyPanel = new JPanel();
        dailyButton = new JRadioButton();
        everyPanel = new JPanel();
        everyButton = new JRadioButton();
        // The document filter is built with a length of 2 and the ten digit characters.
        intervalField = new FilteredTextField(new RestrictedDocumentFilter(2, "0123456789"));
        daysLabel = new JLabel();
        weekdayPanel = new JPanel();
        weekdayButton = new JRadioButton();

        // The panel is 360 wide and each 25-high row is also 360 wide, so FlowLayout puts each row
        // on its own line. The zero vertical gap stacks them tightly.
        setMaximumSize(new Dimension(360, 100));
        setMinimumSize(new Dimension(360, 100));
        setPreferredSize(new Dimension(360, 100));
        setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));

        dailyPanel.setMaximumSize(new Dimension(360, 25));
        dailyPanel.setMinimumSize(new Dimension(360, 25));
        dailyPanel.setPreferredSize(new Dimension(360, 25));
        dailyPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        dailyButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        dailyButton.setText(labels.getString("EVERY_DAY_LABEL"));
        // Removing the radio button's border lines the label up with the rows' FlowLayout inset.
        dailyButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        dailyPanel.add(dailyButton);

        add(dailyPanel);

        everyPanel.setMaximumSize(new Dimension(360, 25));
        everyPanel.setMinimumSize(new Dimension(360, 25));
        everyPanel.setPreferredSize(new Dimension(360, 25));
        everyPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        everyButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        everyButton.setText(labels.getString("EVERY_LABEL"));
        everyButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        everyPanel.add(everyButton);

        intervalField.setMaximumSize(new Dimension(30, 20));
        intervalField.setMinimumSize(new Dimension(30, 20));
        intervalField.setPreferredSize(new Dimension(30, 20));
        intervalField.setAutoAdvance(false);
        // Clicking or tabbing into the interval field selects the "every N" option, so the typed
        // number is what getRecurrenceRule uses.
        intervalField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                RecurrenceWeekPanel.this.selectEveryOption(e);
            }
        });
        everyPanel.add(intervalField);

        daysLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        daysLabel.setText(labels.getString("DAYS_LABEL"));
        everyPanel.add(daysLabel);

        add(everyPanel);

        weekdayPanel.setMaximumSize(new Dimension(360, 25));
        weekdayPanel.setMinimumSize(new Dimension(360, 25));
        weekdayPanel.setPreferredSize(new Dimension(360, 25));
        weekdayPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        weekdayButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        weekdayButton.setText(labels.getString("EVERY_WEEKDAY_LABEL"));
        weekdayButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        weekdayPanel.add(weekdayButton);

        add(weekdayPanel);
    }

    /**
     * The focus event is not used. The method only moves the selection.
     */
    private void selectEveryOption(FocusEvent e) {
        buttonGroup.setSelected(everyButton.getModel(), true);
    }

}
