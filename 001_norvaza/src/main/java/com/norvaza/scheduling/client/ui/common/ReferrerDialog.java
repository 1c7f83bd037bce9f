package com.norvaza.scheduling.client.ui.common;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.Physician;
import com.norvaza.oms.common.marketing.GenericReferralSource;
import com.norvaza.oms.common.marketing.GenericReferralSourceComparator;
import com.norvaza.oms.common.marketing.Interaction;
import com.norvaza.oms.common.marketing.InteractionComparator;
import com.norvaza.oms.common.marketing.ReferralSource;
import com.norvaza.oms.common.marketing.ReferrerType;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.scheduling.client.activity.SchedulingActivity;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;
import com.norvaza.scheduling.common.ExternalSchedulingEntity;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JToggleButton;
import javax.swing.RowFilter;
import javax.swing.table.DefaultTableModel;

import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.joda.time.PeriodType;

/**
 * Dialog for choosing a new value for the referrer field. Recent interactions
 * are listed first, followed by the other referral sources; toggle buttons
 * control whether clients and physicians are shown.
 * 
 */
public class ReferrerDialog extends SingleSelectDialog {

	protected ReferralSourceTableModel referralTableModel;

	protected Long currentReferrerTypeId = null;
	protected Long currentReferralSourceId = null;
	protected List<Interaction> recentInteractions;
	protected List<Interaction> olderInteractions;

	protected JToggleButton clientsToggle;
	protected JToggleButton physiciansToggle;
	
	protected Component spacer;

	/**
	 * Creates a new instance.
	 * 
	 * @param parent
	 *            parent frame
	 * @param modal
	 *            whether the dialog is modal
	 * @param title
	 *            the window title
	 * @param nullChoiceOK
	 *            whether OK should be enabled when no item is selected
	 * @param activity
	 *            the activity being edited. Used to exclude the current referral
	 *            from the list
	 * @param interactionsList
	 *            a list with all interactions between the current client and a
	 *            referral source (if any)   
	 * 
	 */
	public ReferrerDialog(Frame parent, boolean modal, String title,
			boolean nullChoiceOK, SchedulingActivity activity, 
			List<Interaction> interactionsList) {

		super(parent, title, modal, nullChoiceOK);

		// The current referral is excluded only when both the parent ID and the referral source ID
		// are present. Otherwise isCurrentReferralSource is always false.
		if (activity != null) {

			if (activity.getParentId() != null
					&& activity.getReferralSourceId() != null) {

				currentReferrerTypeId = activity.getParentId();
				currentReferralSourceId = activity.getReferralSourceId();
			}
		}
		
		// Both lists are always non-null, even with no interactions, because
		// populateReferralSources and the prepend loop iterate them.
		this.recentInteractions = new java.util.LinkedList<Interaction>();
		this.olderInteractions = new java.util.LinkedList<Interaction>();
		if (interactionsList != null && !interactionsList.isEmpty()) {

			// Number of days to use in calculating time elapsed between now and
			// the interaction date.
			int daysAgo = SchedulingMainPanel.getInstance()
					.getRecentInteractionsInDays();

			// Classify interactions into two types: recentInteractions or
			// olderInteractions.
			for (Interaction interaction : interactionsList) {
			
				// Interactions without a date go into neither list and are not shown.
				if (interaction.getInteractionDate() != null) {
					// Whole days from the interaction's date, converted in the panel timezone, to
					// today. With daysAgo 30, an interaction 30 days ago is recent and one 31 days
					// ago is older. A future date gives a negative count and is recent.
					Period period = new Period(new LocalDate(OMSUtil
							.convertDateTimeToDate(interaction
									.getInteractionDate(),
									SchedulingMainPanel.getInstance()
											.getTimezone())), new LocalDate(),
							PeriodType.days());
					if (period.getDays() <= daysAgo) {
						recentInteractions.add(interaction);
					} else {
						olderInteractions.add(interaction);
					}
				}
			}

			// Sort the recent interactions.
			java.util.Collections.sort(recentInteractions,
					new InteractionComparator());
		}
		
		// Refresh the filter when the button is toggled.
		clientsToggle = new javax.swing.JToggleButton();
		clientsToggle.setFont(GuiConstants.plainFont);
		clientsToggle.setIcon(OMSUtil.loadIcon("BUTTON_FILTER_ICON"));
		clientsToggle.setText(SchedulingMainPanel.getLabels().getString("CLIENTS_BUTTON"));
		clientsToggle.setFocusPainted(false);
		clientsToggle.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jToggleButton1ActionPerformed(evt);
			}
		});
		// Kept in a field so a subclass can hide it together with the clients toggle.
		spacer = javax.swing.Box.createHorizontalStrut(30);
		buttonPanel.add(spacer);
        buttonPanel.add(clientsToggle);
        
        // Refresh the filter when the button is toggled.
		physiciansToggle = new javax.swing.JToggleButton();
		physiciansToggle.setFont(GuiConstants.plainFont);
		physiciansToggle.setIcon(OMSUtil.loadIcon("BUTTON_FILTER_ICON"));
		physiciansToggle.setText(SchedulingMainPanel.getLabels().getString("PHYSICIANS_BUTTON"));
		physiciansToggle.setFocusPainted(false);
		physiciansToggle.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jToggleButton2ActionPerformed(evt);
			}
		});
		buttonPanel.add(physiciansToggle);
        
		this.setMinimumSize(new Dimension(600, 450));
		this.setPreferredSize(new Dimension(600, 450));

		// The interactions must be classified before this call because populateReferralSources
		// reads olderInteractions. It is overridable and runs inside this constructor, so an
		// override cannot rely on its own subclass's field initializers.
		this.referralTableModel = new ReferralSourceTableModel();
		
		// Initialize the list of referral sources.
		List<GenericReferralSource> items = this.populateReferralSources();
		// Sorting happens before recent interactions are prepended, so they stay out of the sorted
		// order.
		Collections.sort(items, new GenericReferralSourceComparator(SchedulingMainPanel.getInstance()
				.getReferrerTypes()));
		if(!recentInteractions.isEmpty())
		{// recent interactions should be on the top list.
		  // Each is inserted at index 0, which reverses the sorted order at the top: sorted A, B,
		  // C appears as C, B, A.
		  for(Interaction interaction : recentInteractions)
		  {
			  if(!isCurrentReferralSource(interaction))
			  {
				  items.add(0, interaction);
			  }
		  }
		}
		this.referralTableModel.setItems(items);
		// Be sure that the referrals table is the active table on the dialog.
		this.setTableModel(referralTableModel, null);
		// Add filter row filter to dynamically change table content per user input
		RowFilter<DefaultTableModel, Object> filter = new RowFilter<DefaultTableModel, Object>()
		{
		   // Column 0 is matched case-insensitively as a substring of the filter text, and empty
		   // text matches every row. Only GenericReferralSource rows with a known referrer type
		   // can pass, since every other row leaves includeClients and includePhysicians false.
		   // For those rows, type ID 7 needs the Clients toggle and type ID 3 needs the
		   // Physicians toggle. The matched text is "type - description", with " (id)" appended
		   // when the type ID is 7.
		   public boolean include(Entry entry) 
		   { boolean include = false;
		     boolean includeClients = false;
		     boolean includePhysicians = false;
		     String valueToEval = "";
		   if((entry != null) && ((entry.getValue(0)) != null))
		   { 
			   if(entry.getValue(0) instanceof GenericReferralSource)
			   {  GenericReferralSource refSource = (GenericReferralSource)entry.getValue(0);
			      ReferrerType refType = SchedulingMainPanel.getInstance().getReferrerType(refSource.getGenericReferrerTypeId());
			      if(refType != null && refType.getTypeId() == 7)
			          valueToEval = refType.getDescription()+ " - "+ refSource.getGenericReferralSourceDesc() + " (" + refSource.getGenericReferralSourceId() + ")";	
			      else 
			          valueToEval = refType != null? refType.getDescription() + " - " +refSource.getGenericReferralSourceDesc(): refSource.getGenericReferralSourceDesc();   
			      // client option.
			      if(refType != null && ((refType.getTypeId() == 7 && clientsToggle.isSelected()) 
			    		         || refType.getTypeId()!= 7))
			    	   includeClients = true;
			     //physicians option.
			      if(refType != null && ((refType.getTypeId() == 3 && physiciansToggle.isSelected()) 
			    		              || refType.getTypeId() != 3))
			    	  includePhysicians = true;
			     
			    } 
			   else
			   {  valueToEval = entry.getValue(0).toString(); 
				  
			   }
				   
			   include = valueToEval.toLowerCase().contains(filterField.getText().toLowerCase()); 			     
		       }
		   return include && includeClients && includePhysicians;
		   }
		};
	     // Applying the filter once at once means the unpressed toggles hide clients and
	     // physicians from the start.
	     filterField.setRowFilter(filter);
	     filterField.fireSearchTextChanged();
	}

	/**
	 * Build the list of referral sources, excluding the current one.
	 */
	protected List<GenericReferralSource> populateReferralSources() {

		List<GenericReferralSource> items = new java.util.ArrayList<GenericReferralSource>();

		for (ReferrerType refType : SchedulingMainPanel.getInstance()
				.getReferrerTypes()) {
			if (refType.isActive()) {
				for (ReferralSource refSource : (List<ReferralSource>) (List) refType.getReferralSources()) {
					if (refSource.isActive()
							&& !isCurrentReferralSource(refSource)) {
						items.add(refSource);
					}
				}
			}
		}

		// Expects a referrer type with ID 3 to exist.
		if (SchedulingMainPanel.getInstance().getReferrerType(
				3L).isActive()) {
			for (Physician physician : SchedulingMainPanel.getInstance()
					.getPhysicians()) {
				if (physician.isActive()
						&& !isCurrentReferralSource(physician)) {
					items.add(physician);
				}
			}
		}
		// Older interactions join the sorted part of the list. Recent ones are placed on top by
		// the constructor.
		if (olderInteractions != null && !olderInteractions.isEmpty()) {
			for (Interaction interactionHistory : olderInteractions) {
				if(!isCurrentReferralSource(interactionHistory))
					items.add(interactionHistory);
			}
		}

     if (SchedulingMainPanel.getInstance().getReferrerType(
				7L).isActive()) {
			for (Iterator<ExternalSchedulingEntity> iter2 = SchedulingMainPanel.getInstance()
					.getSchedulingController().getExternalSchedulingEntities().iterator(); iter2.hasNext();) {
				ExternalSchedulingEntity externScheduling = iter2.next();
				// Every external entity ID must be a GenericReferralSource or the cast fails. Type
				// 7 must exist.
				if (!isCurrentReferralSource(externScheduling.getEntityID())) {
					items.add(externScheduling.getEntityID());
				}
			}
		}

		return items;
	}

	/**
	 * Matches by referrer type ID and referral source ID, not by object identity.
	 */
	protected boolean isCurrentReferralSource(GenericReferralSource refSource) {
		return (this.currentReferrerTypeId != null)
				&& (this.currentReferralSourceId != null)
				&& (refSource.getGenericReferrerTypeId() == this.currentReferrerTypeId
						.longValue())
				&& (refSource.getGenericReferralSourceId() == this.currentReferralSourceId
						.longValue());
	}
	
	/**
	 * Both toggles only re-run the filter, which reads the toggle states itself.
	 */
	final void jToggleButton1ActionPerformed(ActionEvent evt) {
		this.filterField.fireSearchTextChanged();		
	}
	
	final void jToggleButton2ActionPerformed(ActionEvent evt) {
		this.filterField.fireSearchTextChanged();		
	}

}
