package com.norvaza.oms.gui.toolbar;

import com.norvaza.oms.common.form.FormsRequestDto;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.navigation.BorderedGradientLabel;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;
import com.norvaza.scheduling.common.SchedulingLocation;

import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.List;

/**
 * Toolbar button with a large badge for incomplete forms requests and a small badge for submitted
 * or completed ones.
 */
public class FormsRequestNotificationToolbarButtonPanel extends NotificationToolbarButtonPanel {
	
    protected BorderedGradientLabel countBadge;
      
    public FormsRequestNotificationToolbarButtonPanel() {
    	super();	
    }     
    
    /**
     * Creates the panel for the given toolbar button.
     */
    public FormsRequestNotificationToolbarButtonPanel(PrivilegedToolbarButton button, MainWindowActions actions) {
        super(button, actions);
        
        // countBadge is assigned in initComponents, which must have run by this point.
        countBadge.addMouseListener(new FormsRequestMouseListener(this));
    }
    
    /**
     * Adds the small badge that shows the number of submitted or completed forms requests.
     */
    @Override
    protected void initComponents() {
	
		// Base components are added first, then the small badge takes cell 1 0.
		super.initComponents();	
		
		countBadge = new BorderedGradientLabel(GuiConstants.successColor, "");
		countBadge.setFont(GuiConstants.arialBoldSmallFont);
	    countBadge.setRoundness(10);
	    countBadge.setBorderThickness(0.0f);
	    countBadge.setVisible(true);
		countBadge.setHandCursor(true);	
		
		// hidemode 3 makes the badge take no space while it is hidden.
		add(countBadge, "right, hidemode 3, cell 1 0");    
    }  
        
    /**
     * forms must be non-null. Each form counts in at most one badge. An incomplete form marked for
     * tablet signing counts only if it is also completed or submitted.
     */
    public void updateCounts(List<FormsRequestDto> forms) {
		int incompleteCount = 0;
		int completedCount = 0;
		
		for(FormsRequestDto form : forms) {
			// Incomplete forms requests that have not been signed on a tablet
			if (form.isIncomplete() && !form.isSignOnTablet()) {
				incompleteCount++;
			}
			// Forms requests with a status of SUBMITTED or COMPLETED
			else if (form.isCompleted() || form.isSubmitted()) {
				completedCount++;
			}
		}
		
		// Update the count in the large badge
		setBadgeCount(incompleteCount);
		
		// Update the tooltip with the count and the location the counts are based on
		SchedulingLocation currentLocation = (session.getCurrentUser().hasPrivilege(12L)) ? SchedulingMainPanel.getSelectedLocation() : null;
		// The tooltip names a location only when toolbar badges are per location, the user has
		// privilege 12, and a location with a non-zero id is selected. Otherwise it says all
		// locations.
		boolean locationFiltered = OMSClient.isLocationToolbarBadges() && (currentLocation != null && currentLocation.getLocationId() != 0);
		StringBuilder text = new StringBuilder();
		text.append(Integer.toString(incompleteCount)).append(" ").append(labels.getString("INCOMPLETE_FORMS_REQUESTS_LABEL"))
		   .append(" ").append(locationFiltered ? labels.getString("IN_LABEL") + " " + currentLocation.toString() : labels.getString("IN_ALL_LOCATIONS_LABEL"));			
		badgeLabel.setToolTipText(text.toString());												       
		
		// Now update the small badge for the forms that were submitted or completed
		countBadge.setText(completedCount > 99 ? "99+" : String.valueOf(completedCount));
		// Counts above 99 show as "99+", e.g. 150 reads "99+". A count of zero hides the badge.
		countBadge.setVisible((completedCount > 0));
		
		text = new StringBuilder();
		text.append(Integer.toString(completedCount)).append(" ").append(labels.getString("SUBMITTED_COMPLETED_FORMS_REQUESTS_LABEL"))
		   .append(" ").append(locationFiltered ? labels.getString("IN_LABEL") + " " + currentLocation.toString() : labels.getString("IN_ALL_LOCATIONS_LABEL"));
		countBadge.setToolTipText(text.toString());		
    }  
	
	@Override
	protected void onMouseClick(MouseEvent event) {
		// A click on the main button opens the incomplete requests, using the label text as the
		// filter.
		session.openFormsRequests(labels.getString("FORMS_REQUEST_STATE_INCOMPLETE"));
	}
	
    /**
     * Shows the submitted and completed forms requests.
     */
	protected void handleClick(MouseEvent event) {
		// The two state labels are joined with "/", e.g. "Submitted/Completed".
		session.openFormsRequests(labels.getString("FORMS_REQUEST_STATE_SUBMITTED") + "/" + labels.getString("FORMS_REQUEST_STATE_COMPLETED"));
	}	

    /**
     * Listen for property changes to common objects.
     */
    @Override
    public void propertyChange(PropertyChangeEvent event) {
        // A change of the forms list or of the logged-on location recounts both badges.
        if (event.getPropertyName().equals("formRequestsToolbarNotification")) {            
            updateCounts(session.getFormsRequests());
        } else if (event.getPropertyName().equals("loggedOnLocation")) {
            updateCounts(session.getFormsRequests());
        } else if (event.getPropertyName().equals("loggedOnUser")) {
            // On logout both badges are hidden. The panel's visibility follows the forms request
            // setting.
            if (session.getCurrentUser() == null) {
                badgeLabel.setVisible(false);
                countBadge.setVisible(false);
            }
            setVisible(OMSClient.getGlobalSettings() != null && OMSClient.getGlobalSettings().isFormsRequestEnabled());
        }
    }	
	
}
