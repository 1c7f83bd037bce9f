/*
 * Edits whether an activity can be booked online and which appointment types that booking allows.
 * The constructor adds the checkbox and the types caption. loadSettings must run next, because it
 * creates the type sets, the types panel and the edit button that the checkbox listener and
 * openTypeSelector use. The types panel shows one colored acronym label per selected type, or the
 * All label when the selection covers every allowed type. Callers read the result through
 * isOnlineBookingSelected and getSelectedTypes, where null stands for all types.
 */
package com.norvaza.scheduling.client.ui.event;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.banner.ColoredLabel;
import com.norvaza.scheduling.client.activity.SchedulingActivity;
import com.norvaza.scheduling.client.ui.common.LocalizedPanel;
import com.norvaza.scheduling.client.ui.common.MultiSelectDialog2;
import com.norvaza.scheduling.common.SchedulingEventType;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class OnlineBookingPanel extends LocalizedPanel
{
    JCheckBox onlineCheckBox;
    private JLabel typesLabel;
    JButton editButton;
    private JPanel typesPanel;
    /**
     * allTypes holds the active, online-enabled event types from global settings; selectedTypes
     * holds the activity's allowed types and is what the dialog edits.
     */
    protected Set<SchedulingEventType> allTypes;
	protected Set<SchedulingEventType> selectedTypes;
    private static final Color TYPE_COLOR = new Color(0, 0, 178, 255);
    /**
     * Running width in pixels at which showTypeLabels starts a new row of type labels.
     */
    private static final double MAX_ROW_WIDTH = 190;
    

    public OnlineBookingPanel() 
    {
        setLayout(new MigLayout());
        initComponents();
	}
    
    private void initComponents()
	{	
        onlineCheckBox = new JCheckBox(labels.getString("AVAILABLE_FOR_BOOKING_ONLINE_LABEL"));
        onlineCheckBox.setFont(GuiConstants.plainFont);
        onlineCheckBox.addActionListener(new ActionListener()
		{
            public void actionPerformed(ActionEvent e)
			{
                // Checking the box enables editing, and an empty selection is filled with every
                // allowed type so the user starts from all of them; unchecking leaves the
                // selection as it is.
                editButton.setEnabled(onlineCheckBox.isSelected());
                if(selectedTypes.isEmpty()) selectedTypes.addAll(allTypes);
			}
		});
        add(onlineCheckBox, "span3, wrap");
        
        typesLabel = new JLabel(labels.getString("APPOINTMENT_TYPES_LABEL")+":");
        // The y constraint pins the caption's vertical position at 43 instead of letting the
        // layout place it.
        add(typesLabel, "gapright 5, y 43");
	}
    
    final void openTypeSelector()
	{
        // The dialog receives the current selection and the full allowed list; the type labels are
        // rebuilt from selectedTypes once setVisible returns.
        MultiSelectDialog2 selectorDialog = new MultiSelectDialog2(GUIUtil.getOMSParentFrame(), true,
				labels.getString("SELECT_APPOINTMENT_TYPES_LABEL"), selectedTypes, allTypes, true, true);
		selectorDialog.addWindowListenerToBringDialogToFront();
		selectorDialog.setVisible(true);

        typesPanel.removeAll();
		// Unlike loadSettings, this check has no empty test: an empty selection with allowed types
		// present leaves the panel without labels, and a selection covering every allowed type
		// shows the All label.
		if (!selectedTypes.containsAll(allTypes))
		{
            showTypeLabels(selectedTypes);
		}
		else
		{
			JLabel label = new JLabel(labels.getString("ALL_LABEL"));
            label.setFont(GuiConstants.plainFont);
			typesPanel.add(label);
		}
		revalidate();
	}
    
    protected void loadSettings(SchedulingActivity activity, boolean update)
	{           
        // For an existing activity (update true) the checkbox follows activity.isArchived(); for a
        // new one it takes the global online-availability default.
        onlineCheckBox.setSelected(update ? activity.isArchived() : OMSUtil.getGlobalSettings().isOnlineAvailabilityAvailableByDefault());
	       
		// A missing allowed-type set becomes an empty one, which the check below displays as All.
		selectedTypes = activity.getAllowedEventTypes()!=null ? activity.getAllowedEventTypes() : new HashSet<SchedulingEventType>();
        allTypes = new HashSet<SchedulingEventType>();
        // The raw Set cast lets the settings' event types be iterated as SchedulingEventType; only
        // active types with online booking enabled are offered.
        for(SchedulingEventType type:(Set<SchedulingEventType>) (Set) OMSUtil.getGlobalSettings().getSchedulingEventTypes())
            if(type.isActive() && type.isOnlineBookingEnabled()) allTypes.add(type);
        
        typesPanel = new JPanel(new MigLayout("insets 5 0 0 0, nogrid"));
        if (!selectedTypes.isEmpty() && !selectedTypes.containsAll(allTypes))
		{
            showTypeLabels(selectedTypes);
		}
		else
		{
			JLabel label = new JLabel(labels.getString("ALL_LABEL"));
            label.setFont(GuiConstants.plainFont);
			typesPanel.add(label);
		}
        add(typesPanel, "gapright 5, grow");
        
        editButton = new JButton(labels.getString("EDIT_BUTTON"));
        // The button starts enabled only when the checkbox is already checked, matching what the
        // checkbox listener does on each click.
        editButton.setEnabled(onlineCheckBox.isSelected());
		editButton.addActionListener(new ActionListener()
		{
             public void actionPerformed(ActionEvent e)
            {
                openTypeSelector();
            }
		});
        add(editButton, "y 38");
	}
    
    protected boolean isOnlineBookingSelected()
    {
        return onlineCheckBox.isSelected();
    }
    
    protected Set<SchedulingEventType> getSelectedTypes()
    {
        // Returns null when the selection contains every allowed type, which includes the case of
        // no allowed types at all; an empty selection with allowed types present returns the empty
        // set.
        return !selectedTypes.containsAll(allTypes)? selectedTypes : null;
    }
    
    /**
     * Show all Appointment Type labels 
     * 
     * @param selectedEventTypes set of selected event types
     */
    private void showTypeLabels(Set<SchedulingEventType> selectedEventTypes)
	{
		// Widths accumulate per row. The label whose running width reaches 190 is added with
		// "newline", and the count restarts from its own width. Example: widths 60, 70, 80 give 60,
		// 130, then 210, so the third label starts a new row and the running width becomes 80.
		double rowWidth = 0;
        for (SchedulingEventType type : selectedEventTypes)
		{
			// Each acronym is upper-cased, and the label's preferred size plus 15 horizontal and 8
			// vertical pixels is passed as explicit w and h constraints, so the row-width count
			// uses the same padded width.
			ColoredLabel label = new ColoredLabel(TYPE_COLOR, type.getEventTypeAcronym().toUpperCase(), GuiConstants.plainFont, 8, 15);
            double width = label.getPreferredSize().getWidth() + 15;
            double height = label.getPreferredSize().getHeight() + 8;
            String widthStr = Double.toString(width);
            String heightStr = Double.toString(height);
			rowWidth += width;
			if( rowWidth < MAX_ROW_WIDTH)
			{
				typesPanel.add(label, "w "+ widthStr + ", h " + heightStr);
			}
			else
			{
				rowWidth = width;
				typesPanel.add(label, "w "+ widthStr + ", h " + heightStr + ", newline");
			}
		}
	}
}
