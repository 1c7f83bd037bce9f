/*
 * Gives an activity editor a duration slider, an all-day checkbox, and repeat controls that open a
 * recurrence dialog. setActivity copies the activity's duration and all-day state into the
 * controls and then registers the panel for property changes, so later "activityDuration" events
 * come back through propertyChange. The plus and minus buttons step through durationLimits, which
 * changes the slider's maximum and its hour labels. Slider moves write the duration back to the
 * activity only after a drag ends. The listener classes in this package each call one
 * package-private handler here.
 */
package com.norvaza.scheduling.client.ui.event;

import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.scheduling.client.activity.SchedulingActivity;
import com.norvaza.scheduling.client.ui.common.LocalizedPanel;
import com.sun.comclient.calendar.RecurrencePattern;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Hashtable;
import java.util.TimeZone;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;

import net.miginfocom.swing.MigLayout;

public class ActivityTimePanel extends LocalizedPanel implements PropertyChangeListener
{
	/**
	 * Slider maximum in minutes for each zoom step, kept in ascending order because setDuration
	 * relies on that order when choosing a step.
	 */
	private static final int[] durationLimits = { 240, 720, 1439 };
	private int durationIndex;
	protected SchedulingActivity activity;
	/**
	 * Set once any recurrence has been applied from the dialog and never cleared in this class;
	 * subclasses or the package can read it.
	 */
	protected boolean recurrenceChanged = false;
	/**
	 * Passed to every recurrence dialog this panel opens.
	 */
	protected TimeZone timeZone = TimeZone.getDefault();
	private JButton minusButton;
	private JButton plusButton;
	private JCheckBox allDayCheckBox;
	private JCheckBox repeatCheckBox;
	private JLabel durationLabel;
	private JLabel editRecurrenceLabel;
	private JSlider durationSlider;
	private JToggleButton snapToggle;
	private RepeatingDetailsDialog recurrenceDialog;

	public ActivityTimePanel()
	{
		// The slider must exist before setDurationIndex sets its maximum. onSliderChanged(null)
		// only fills in the duration label, because activity is still null and nothing is written.
		buildUi();
		setDurationIndex(0);
		durationSlider.setSnapToTicks(true);
		onSliderChanged(null);
	}

	protected int getDurationIndex()
	{
		return durationIndex;
	}

	/**
	 * An index at or beyond the table length is ignored, which bounds onPlusClicked. Below 12
	 * hours there is a label for every hour; otherwise only even hours get one. For example, 240
	 * gives labels 0 to 4, 720 gives 0, 2, … 12, and 1439 gives 0, 2, … 22. Keys are minute
	 * positions (h * 60) on the slider.
	 */
	protected void setDurationIndex(int index)
	{
		if (index < durationLimits.length)
		{
			this.durationIndex = index;
			int max = durationLimits[index];
			durationSlider.setMaximum(max);
			int maxHours = max / 60;
			Hashtable labels = new Hashtable();
			if (maxHours < 12)
			{
				for (int h = 0; h <= maxHours; ++h)
				{
					JLabel js = new JLabel(Integer.toString(h));
					labels.put(new Integer(h * 60), js);
				}
			}
			else
			{
				for (int h = 0; h <= maxHours; ++h)
				{
					if ((h % 2) == 0)
					{
						JLabel js = new JLabel(Integer.toString(h));
						labels.put(new Integer(h * 60), js);
					}
				}
			}
			durationSlider.setLabelTable(labels);
		}
	}

	private void buildUi()
	{
		durationSlider = new JSlider();
		durationLabel = new JLabel();
		allDayCheckBox = new JCheckBox();
		repeatCheckBox = new JCheckBox();
		editRecurrenceLabel = new JLabel();
		minusButton = new JButton();
		snapToggle = new JToggleButton();
		plusButton = new JButton();

		durationSlider.setFont(new Font("Dialog", Font.PLAIN, 8));
		durationSlider.setMajorTickSpacing(60);
		durationSlider.setMaximum(240);
		durationSlider.setMinorTickSpacing(15);
		durationSlider.setPaintLabels(true);
		durationSlider.setPaintTicks(true);
		durationSlider.setSnapToTicks(true);
		durationSlider.setToolTipText("");
		durationSlider.setValue(60);
		// Registered before the labels and layout exist. Any change event fired by later setup
		// would reach onSliderChanged while activity is still null.
		durationSlider.addChangeListener(new SliderChangeListener(this));

		durationLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
		durationLabel.setHorizontalAlignment(SwingConstants.CENTER);

		allDayCheckBox.setFont(new Font("Dialog", Font.PLAIN, 12));
		allDayCheckBox.setText(labels.getString("ALL_DAY_LABEL"));
		allDayCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		allDayCheckBox.setMargin(new Insets(0, 0, 0, 0));
		allDayCheckBox.addActionListener(new AllDayActionListener(this));

		repeatCheckBox.setFont(new Font("Dialog", Font.PLAIN, 12));
		repeatCheckBox.setSelected(true);
		repeatCheckBox.setText(labels.getString("REPEAT_LABEL"));
		repeatCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		repeatCheckBox.addActionListener(new RepeatActionListener(this));

		editRecurrenceLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
		editRecurrenceLabel.setForeground(Color.blue);
		editRecurrenceLabel.setText("<html><u>(" + labels.getString("EDIT_BUTTON") + ")</u></html>");
		editRecurrenceLabel.setEnabled(false);
		editRecurrenceLabel.addMouseListener(new EditRecurrenceClickAdapter(this));

		minusButton.setFont(new Font("Dialog", Font.PLAIN, 12));
		minusButton.setText("-");
		minusButton.setFocusPainted(false);
		minusButton.addActionListener(new MinusButtonListener(this));

		snapToggle.setFont(new Font("Dialog", Font.PLAIN, 12));
		snapToggle.setSelected(true);
		snapToggle.setText(labels.getString("SNAP_LABEL"));
		snapToggle.setFocusPainted(false);
		snapToggle.setPreferredSize(null);
		snapToggle.addActionListener(new SnapToggleListener(this));

		plusButton.setFont(new Font("Dialog", Font.PLAIN, 12));
		plusButton.setText("+");
		plusButton.setFocusPainted(false);
		plusButton.addActionListener(new PlusButtonListener(this));

		// -------------------------------------------Set Layout:--------------------------------------------------
		this.setLayout(new MigLayout("insets 0 10 10 10, fillx", "[][][][]", "[][][top]"));

		// -------------------------------------------Add Components:--------------------------------------------------
		this.add(durationLabel, "span 4, alignx center, wrap");
		this.add(durationSlider, "growx, span 4, wrap");
		this.add(allDayCheckBox);
		this.add(repeatCheckBox, "split 2, alignx right");
		this.add(editRecurrenceLabel, "alignx left");
		this.add(minusButton, "split 2, alignx right");
		this.add(plusButton, "alignx left");
		this.add(snapToggle, "alignx right");

	}

	void onAllDayToggled(ActionEvent e)
	{
		activity.setAllDay(allDayCheckBox.isSelected());
	}

	/**
	 * Unticking clears the activity's pattern. Ticking opens the dialog and reads its result from
	 * the static RepeatingDetailsDialog.getPattern() after setVisible returns.
	 */
	void onRepeatToggled(ActionEvent e)
	{
		// if Repetition is not enabled - disable it,
		// else pop Repetition dialog
		if (!repeatCheckBox.isSelected())
		{
			activity.setRecurrencePattern((RecurrencePattern) null);
			updateRepeatControls(Boolean.FALSE);
		}
		else
		{
			// Create a new Recurrence dialog
			recurrenceDialog = new RepeatingDetailsDialog(GUIUtil.getOMSParentFrame(), true, activity, timeZone);
			recurrenceDialog.addWindowListenerToBringDialogToFront();
			recurrenceDialog.setVisible(true);

			// if cancel - revert the state of the checkbox
			if (RepeatingDetailsDialog.getPattern() == null)
			{
				repeatCheckBox.setSelected(false);
			}
			else
			// else - set recurrence and show edit label
			{
				applyRecurrence();
			}
		}
	}

	/**
	 * A recurring activity shows the edit link and gets a ticked but disabled checkbox, so the
	 * pattern can only be changed through the link. A non-recurring one gets an unticked, enabled
	 * checkbox and a hidden link.
	 */
	protected void updateRepeatControls(Boolean isRecurring)
	{
		editRecurrenceLabel.setVisible(isRecurring.booleanValue());
		editRecurrenceLabel.setEnabled(isRecurring.booleanValue());
		repeatCheckBox.setSelected(isRecurring.booleanValue());
		repeatCheckBox.setEnabled(!isRecurring.booleanValue());
	}

	/**
	 * Opens a new dialog on the same activity each time. A null pattern leaves the activity's
	 * existing recurrence untouched.
	 */
	void onEditRecurrence(MouseEvent e)
	{
		// Create a new Recurrence dialog
		recurrenceDialog = new RepeatingDetailsDialog(GUIUtil.getOMSParentFrame(), true, activity, timeZone);
		recurrenceDialog.addWindowListenerToBringDialogToFront();
		recurrenceDialog.setVisible(true);

		// if cancel - do nothing,
		// else - set recurrence
		if (RepeatingDetailsDialog.getPattern() != null)
		{
			applyRecurrence();
		}
	}

	/**
	 * Shared by the repeat checkbox and the edit link. It stores the pattern from the most recent
	 * dialog on the activity and shows the edit link only when that pattern is non-null.
	 */
	private void applyRecurrence()
	{
		RecurrencePattern p = RepeatingDetailsDialog.getPattern();
		activity.setRecurrencePattern(p);
		recurrenceChanged = true;
		editRecurrenceLabel.setVisible(p != null);
		editRecurrenceLabel.setEnabled(p != null);
	}

	/**
	 * Zooms the slider out to the next larger maximum. It does nothing past the last step, because
	 * setDurationIndex ignores that index.
	 */
	final void onPlusClicked(ActionEvent e)
	{
		if (durationIndex < durationLimits.length)
		{
			setDurationIndex(durationIndex + 1);
		}
	}

	/**
	 * Zooms back in. The guard keeps the index at zero or above, since setDurationIndex does not
	 * check for negative values.
	 */
	final void onMinusClicked(ActionEvent e)
	{
		if (durationIndex > 0)
		{
			setDurationIndex(durationIndex - 1);
		}
	}

	final void onSnapToggled(ActionEvent e)
	{
		durationSlider.setSnapToTicks(snapToggle.isSelected());
	}

	/**
	 * Runs for every slider change, including mid-drag. For example, 90 gives h=1 and m=30 for the
	 * label. The activity is updated only when the drag has finished, and a zero value is stored
	 * as 2 minutes.
	 */
	void onSliderChanged(ChangeEvent e)
	{
		int value = durationSlider.getValue();
		int h = value / 60;
		int m = value % 60;
		durationLabel.setText(h + labels.getString("HOUR_ABBREVIATED_LABEL") + " " + m + labels.getString("MINUTE_ABBREVIATED_LABEL"));
		if (activity != null && !durationSlider.getValueIsAdjusting())
		{
			if (value == 0)
			{
				value = 2;
			}
			activity.setDurationMinutes(value);
		}
	}

	/**
	 * Turning on all-day disables the slider. Only the slider's enabled state and the checkbox are
	 * synced; the repeat controls are left alone.
	 */
	private void refreshFromActivity()
	{
		durationSlider.setEnabled(!activity.isAllDay());
		allDayCheckBox.setSelected(activity.isAllDay());
	}

	@Override
	public void propertyChange(PropertyChangeEvent e)
	{
		// Only duration changes are handled. The new value must be an Integer, or the cast fails.
		if (e.getPropertyName().equals("activityDuration"))
		{
			setDuration(((Integer) e.getNewValue()).intValue());
			refreshFromActivity();
		}
	}

	/**
	 * Returns the slider position, which can differ from the activity's stored duration when the
	 * slider reads zero.
	 */
	public int getDuration()
	{
		return durationSlider.getValue();
	}

	/**
	 * Picks the smallest step whose limit covers the duration: 300 exceeds 240, giving index 1
	 * (max 720), and 800 exceeds 720, giving index 2. A result of 0 keeps the current step rather
	 * than zooming in. Durations that are not a multiple of the minor spacing (15) turn snapping
	 * off, so that a value such as 50 is not snapped away.
	 */
	public void setDuration(int duration)
	{
		int index = 0;
		for (int i = 0; i < (durationLimits.length - 1); i++)
		{
			if (duration > durationLimits[i])
			{
				index = i + 1;
			}
		}
		if (index > 0)
		{
			setDurationIndex(index);
		}
		if (duration % durationSlider.getMinorTickSpacing() != 0)
		{
			snapToggle.setSelected(false);
			durationSlider.setSnapToTicks(false);
		}
		durationSlider.setValue(duration);
	}

	// Initialize UI:
	public void setActivity(SchedulingActivity activity)
	{
		// Sync the controls before registering, so the initial setDuration does not depend on a
		// property event.
		this.activity = activity;
		setDuration(activity.getDurationMinutes());
		refreshFromActivity();
		activity.addPropertyChangeListener2(this);

		// disable all buttons if we are in 'Tentative' mode
		if (activity.isTentative())
		{
			// The repeat checkbox and edit link are not disabled here; setRepeatEnabled controls
			// the checkbox separately.
			durationSlider.setEnabled(false);
			allDayCheckBox.setEnabled(false);
			minusButton.setEnabled(false);
			plusButton.setEnabled(false);
			snapToggle.setEnabled(false);
		}
	}

	public void setRepeatEnabled(boolean b)
	{
		repeatCheckBox.setEnabled(b);
	}
}
