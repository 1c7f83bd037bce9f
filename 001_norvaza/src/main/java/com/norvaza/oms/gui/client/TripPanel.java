package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.OMSEntryPanel;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * This is a component to select a trip.
 * 
 * The component shows a list of trips in a combo box.
 */

public class TripPanel extends OMSEntryPanel {

  protected boolean required;
  protected boolean allowNoTrip;

  private JComboBox tripComboBox;
  private JLabel tripLabel;
  private Trip placeholderTrip;

  /**
   * Constructor.
   */
  public TripPanel(Set<Integer> enabledLocations) {
    validProperty = "tripPanel";
    initComponents();
    if (settings != null) {
      // Input field 3 with status 2 makes a trip selection required.
      required = settings.getInputField(3L).getRequiredStatus() == 2L;
      Object tripArray[] = null;
      if(enabledLocations != null) {
    	  // A set, so a trip shared by several locations appears once in the list.
    	  Set<Trip> trips = new HashSet<Trip>();
    	  // iterate over the sending locations, then add the trips of the sending locations
    	  // and then convert to array to be added to the model
    	   for(int enabled : enabledLocations) {
    		   trips.add(settings.getTrip(settings.getSchedulingLocation(enabled).getTripId()));
    	   }
    	   tripArray = trips.toArray();
      } else {
    	  tripArray = settings.getTrips().toArray();
      }
      // Arrays.sort on objects requires the trips to be Comparable, or it throws
      // ClassCastException.
      Arrays.sort(tripArray);
      DefaultComboBoxModel model = new DefaultComboBoxModel(tripArray);
      tripComboBox.setModel(model);
  
  	  // Preselects trip 2, which markEdited and getTripId treat as no trip.
  	  tripComboBox.setSelectedItem(settings.getTrip(2L)); 

    }   
    // Runs even without a context; required is then false, so the panel starts valid.
    markEdited();
  }

  /**
   * Initialize GUI components.
   */
  private void initComponents() {                              
    tripLabel = new JLabel();
    tripComboBox = new JComboBox();

    setLayout(new java.awt.GridBagLayout());

    setPreferredSize(new java.awt.Dimension(400, 120));
    tripLabel.setHorizontalAlignment(SwingConstants.LEFT);
    tripLabel.setText(labels.getString("TRIP_LABEL"));
    tripLabel.setAlignmentX(0.5f);
    tripLabel.setHorizontalTextPosition(SwingConstants.LEFT);
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 10);
    add(tripLabel, gridBagConstraints);

    tripComboBox.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
    tripComboBox.setMinimumSize(null);
    tripComboBox.setPreferredSize(new java.awt.Dimension(250, 21));
    tripComboBox.addActionListener(new TripPanelActionListener(this));
 
    
    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.insets = new java.awt.Insets(0, 0, 0, 10);
    add(tripComboBox, gridBagConstraints1);

  }                       

  /**
   * Trip selected.
   */
  void onTripSelected(ActionEvent event) {
    markEdited();
  }

  /**
   * Validate the tab.
   */
  @Override
  public void markEdited() {
    boolean isValid = true;

    if (required) {
      if (tripComboBox.getSelectedItem() instanceof Trip) {
        // Trip id 2 counts as no selection and is invalid when required.
        isValid = (((Trip)tripComboBox.getSelectedItem()).getItemId() != 2L);
        // In this case the "please select" placeholder inserted by setTripId is always rejected.
        if(isValid && OMSClient.isHearingAidColorRequired() && allowNoTrip == false && tripComboBox.getSelectedItem() == placeholderTrip){
          isValid = false;
        }
      }
    }
    setValid(isValid);
  }

  /**
   * Returns the ID of the selected trip or null if no trip is selected.
   *
   * @return
   */
  public Long getTripId() {
    // Trip 2 and an empty selection both return null.
    return ((Trip)tripComboBox.getSelectedItem() != null && ((Trip)tripComboBox.getSelectedItem()).getItemId() != 2L) ? new Long(((Trip)tripComboBox.getSelectedItem()).getItemId()) : null;
  }

  /**
   * Set the selected trip ID.
   *
   * If a missing trip is not allowed and a trip is required, a "please select"
   * entry is inserted at the top of the combo box and selected instead.
   *
   * @param tripId
   * @param allowNoTrip
   */
  public void setTripId(Long tripId,boolean allowNoTrip) {
	  // Stored before any selection change so later validation uses the caller's choice.
	  this.allowNoTrip = allowNoTrip;
    // A null id leaves the current selection unchanged.
    if(tripId != null) {
      // Here the given id is ignored and a placeholder is selected instead. Each call inserts
      // another placeholder at the top.
      if(!allowNoTrip && OMSClient.isHearingAidColorRequired() && settings.getInputField(3L).getRequiredStatus() == 2L){
        Trip trip = new Trip();
        trip.setDescription(labels.getString("PLEASE_SELECT_LABEL"));
        placeholderTrip = trip;
        tripComboBox.insertItemAt(trip, 0);
        tripComboBox.setSelectedItem(trip);
      }else{
        com.norvaza.oms.common.address.Trip trip = settings.getTrip(tripId);
        tripComboBox.setSelectedItem(trip);
      }
    }
  }

  /**
   * Set the trips to be listed in the trip combo box.
   *
   * @param trips
   */
  public void setTrips(Set<Trip> trips) {
    // A null set keeps the current list. A new model drops any placeholder and selects the first
    // sorted trip, if there is one.
    if(trips != null) {
      Object tripArray[] = trips.toArray();
      Arrays.sort(tripArray);
      DefaultComboBoxModel model = new DefaultComboBoxModel(tripArray);
      tripComboBox.setModel(model);
      markEdited();
    }
  }

  /**
   * Get whether a selection is required.
   *
   * @return
   */
  public boolean isRequired() {
    return required;
  }

  /**
   * Set whether a selection is required.
   *
   * @param requiredFlag
   */
  public void setRequired(boolean requiredFlag) {
    required = requiredFlag;
    // Revalidate at once so the valid state follows the new flag.
    markEdited();
  }

  /**
   * Call this method to enable or disable the trip combo.
   *
   * @param enabled
   */
  public void setTripComboEnabled(boolean enabled) {
    tripComboBox.setEnabled(enabled);
  }
}
