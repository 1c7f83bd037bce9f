/*
 * Lets the user edit a loaded US client's marital and employment status and save them. Each combo
 * box holds a prompt at index 0 and then one localized entry per status code, so a box index is
 * always the stored code plus one. loadClient copies the client's codes into the boxes and clears
 * the edited flag. Changing either box marks the panel edited and enables the update button only
 * when both boxes hold a real choice. The update button writes both choices back into the same
 * client object and passes it to the editor's saveClientUS, with the result panel as callback, so
 * loadClient must run before any save.
 */
package com.norvaza.oms.gui.us.client;

import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.us.client.Client_US;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.PrivilegeButton;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.us.UsClientActions;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.Beans;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class InsuredClientStatusPanel extends OMSEntryPanel implements PropertyChangeListener {

   /**
    * Static array handed, together with the current user, to the PrivilegeButton built for each
    * instance of this panel.
    */
   private static final long [] dimensions = { 31L, 1L };

   /**
    * Receives the save request in saveClient.
    */
   private UsClientActions         editor;
   /**
    * Result panel that gets forwarded success results; saveClient also casts it to ResultCallback.
    */
   private ResultPanel             listener;
   /**
    * Set by loadClient and null until then; saveClient updates this same object in place.
    */
   private Client_US               client;

   public InsuredClientStatusPanel (UsClientActions editor, ResultPanel listener)
   {
      this.editor = editor;
      this.listener = listener;
      initComponents();
      // At design time the boxes stay empty; at run time each gets its prompt followed by the
      // status labels.
      if (!Beans.isDesignTime()) {
         populateMaritalStatuses();
         populateEmploymentStatuses();
      }
   }

   protected void populateMaritalStatuses()
   {
      // The prompt takes index 0, so code i lands at index i+1, e.g. code 2 at index 3.
      maritalStatusBox.addItem ( labels.getString("PLEASE_SELECT_LABEL") );
      for (int i=0; i<OMSConstants.MARITAL_STATUSES.length; i++) {
         maritalStatusBox.addItem ( labels.getString("MARITAL_STATUS_" + i) );
      }
      // Starts on the prompt, which getMaritalStatus reports as null.
      maritalStatusBox.setSelectedIndex ( 0 );
   }

   protected void populateEmploymentStatuses()
   {
      // Same layout as the marital box: prompt at 0, employment code i at index i+1.
      employmentStatusBox.addItem ( labels.getString("PLEASE_SELECT_LABEL") );
      for (int i=0; i<OMSConstants.EMPLOYMENT_STATUSES.length; i++) {
         employmentStatusBox.addItem ( labels.getString("EMPLOYMENT_STATUS_" + i) );
      }
      employmentStatusBox.setSelectedIndex ( 0 );
   }

   /** This method is called from within the constructor to
    * initialize the form.
    */
   @SuppressWarnings ( "unchecked" )
   private void initComponents() {

      maritalStatusLabel = new JLabel ();
      employmentStatusLabel = new JLabel ();
      maritalStatusBox = new JComboBox ();
      employmentStatusBox = new JComboBox ();
      // The button is bound to whichever user is current when the panel is built.
      updateButton = new PrivilegeButton ( OMSClient.getCurrentUser(), dimensions  );

      setPreferredSize ( new java.awt.Dimension ( 644, 72 ) );
      maritalStatusLabel.setText ( labels.getString( "MARITAL_STATUS_LABEL" ) );

      employmentStatusLabel.setText ( labels.getString( "EMPLOYMENT_STATUS_LABEL" ) );

      maritalStatusBox.setFont ( new java.awt.Font ( "Dialog", java.awt.Font.PLAIN, 12 ) );
      maritalStatusBox.setPreferredSize ( new java.awt.Dimension ( 31, 23 ) );
      maritalStatusBox.addActionListener ( new InsuredMaritalStatusListener(this) );

      employmentStatusBox.setFont ( new java.awt.Font ( "Dialog", java.awt.Font.PLAIN, 12 ) );
      employmentStatusBox.setPreferredSize ( new java.awt.Dimension ( 31, 23 ) );
      employmentStatusBox.addActionListener ( new InsuredEmploymentStatusListener (this) );

      updateButton.setIcon ( new ImageIcon ( getClass().getResource( labels.getString( "EDIT_MENU_ICON" ) ) ) );
      updateButton.setText ( labels.getString( "UPDATE_BUTTON" ) );
      updateButton.addActionListener ( new InsuredStatusUpdateListener (this) );

      GroupLayout layout = new GroupLayout (this);
      this.setLayout ( layout );
      layout.setHorizontalGroup ( layout.createParallelGroup (GroupLayout.Alignment.LEADING)
         .addGroup ( layout.createSequentialGroup ()
            .addContainerGap ()
            .addGroup ( layout.createParallelGroup (GroupLayout.Alignment.LEADING)
               .addComponent ( maritalStatusLabel )
               .addComponent ( maritalStatusBox, GroupLayout.PREFERRED_SIZE, 147, GroupLayout.PREFERRED_SIZE ) )
            .addGap ( 18, 18, 18 )
            .addGroup ( layout.createParallelGroup (GroupLayout.Alignment.LEADING)
               .addComponent ( employmentStatusLabel )
               .addGroup ( layout.createSequentialGroup ()
                  .addComponent ( employmentStatusBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE )
                  .addGap ( 18, 18, 18 )
                  .addComponent ( updateButton )
               ) )
            .addContainerGap ( 237, Short.MAX_VALUE )
         )
      );
      // Forces the two status boxes to the same width, so the employment box follows the marital
      // box's fixed 147 width.
      layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {employmentStatusBox,maritalStatusBox});
      layout.setVerticalGroup ( layout.createParallelGroup (GroupLayout.Alignment.LEADING)
         .addGroup ( layout.createSequentialGroup ()
            .addContainerGap ()
            .addGroup ( layout.createParallelGroup (GroupLayout.Alignment.BASELINE)
               .addComponent ( maritalStatusLabel )
               .addComponent ( employmentStatusLabel ) )
            .addPreferredGap (LayoutStyle.ComponentPlacement.RELATED)
            .addGroup ( layout.createParallelGroup (GroupLayout.Alignment.BASELINE)
               .addComponent ( maritalStatusBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE )
               .addComponent ( employmentStatusBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE )
               .addComponent ( updateButton ) )
            .addContainerGap ( 17, Short.MAX_VALUE )
         )
      );
   }

   void onMaritalStatusChanged ( ActionEvent e )
   {
      // Raises the edited flag, then markEdited decides whether the update button may be pressed.
      setEdited ( true );
      markEdited();
   }

   final void onEmploymentStatusChanged ( ActionEvent e )
   {
      // Same handling as a marital change: flag raised, button state recomputed.
      setEdited ( true );
      markEdited();
   }

   final void saveClient ( ActionEvent e )
   {
      // Box indexes are turned back into codes here, so a box still on the prompt stores null.
      client.setPatientMaritalStatus ( getMaritalStatus() );
      client.setPatientEmploymentStatus ( getEmploymentStatus() );
      // The cast throws ClassCastException if the ResultPanel given to the constructor does not
      // implement ResultCallback.
      editor.saveClientUS ( client, (ResultCallback)listener );
   }

   public void loadClient ( Client_US client )
   {
      this.client = client;
      // A null or -1 code selects the prompt; any other code selects code+1, e.g. stored 0 selects
      // index 1.
      maritalStatusBox.setSelectedIndex ( client.getPatientMaritalStatus() != null &&
                                          client.getPatientMaritalStatus().intValue() != -1 ?
                                          client.getPatientMaritalStatus().intValue() + 1 : 0 );
      employmentStatusBox.setSelectedIndex ( client.getPatientEmploymentStatus() != null &&
                                             client.getPatientEmploymentStatus().intValue() != -1 ?
                                             client.getPatientEmploymentStatus().intValue() + 1 : 0 );
      // setSelectedIndex fires the boxes' action listeners when the selection changes, so the flag
      // is cleared only after both boxes are set.
      setEdited ( false );
   }

   @Override
   protected void markEdited() {
      // Enabled only when neither box is on the prompt; with one box on index 0 the button is
      // disabled.
      updateButton.setEnabled (
         maritalStatusBox.getSelectedIndex() > 0 &&
         employmentStatusBox.getSelectedIndex() > 0
      );
   }

   public Integer getMaritalStatus()
   {
      // Index 3 gives code 2; the prompt (0) and no selection (-1) both give null.
      return maritalStatusBox.getSelectedIndex() > 0 ? maritalStatusBox.getSelectedIndex() - 1 : null;
   }

   public Integer getEmploymentStatus()
   {
      // Same mapping as getMaritalStatus: index minus one, or null at or below the prompt.
      return employmentStatusBox.getSelectedIndex() > 0 ? employmentStatusBox.getSelectedIndex() - 1 : null;
   }

   /**
    * Adds nothing of its own; the result panel does all the handling.
    */
   @Override
   public void handleSuccess ( Object result ) {
      // send this message on to the result panel.
      listener.handleSuccess ( result );
   }

   /**
    * Any property change only recomputes whether the update button is enabled.
    */
   @Override
   public void propertyChange ( PropertyChangeEvent pce )
   {
      markEdited();
   }

   private JLabel   maritalStatusLabel;
   private JLabel   employmentStatusLabel;
   private JButton  updateButton;
   private JComboBox maritalStatusBox;
   private JComboBox employmentStatusBox;

}
