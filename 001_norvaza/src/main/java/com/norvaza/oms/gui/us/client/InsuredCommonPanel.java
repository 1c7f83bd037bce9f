/*
 * Entry form for the insured party of a client's insurance: relationship, insurer, name, gender,
 * ID number, birthdate, policy number, employer and plan. The relationship and insurer boxes start
 * with a prompt at index 0, so stored relationship codes are the box index minus one. Choosing a
 * real insurer enables the detail fields. Choosing a relationship copies the client's own data
 * into this panel and into a separately set InsuredAddressPanel. After each edit, markEdited
 * checks the required boxes, the name against a localized pattern, and a past eight-digit
 * birthdate in the clinic time zone. It also caches the parsed birthdate for getBirthdate and
 * reports the overall result through setValid. loadClient and setAddressPanel must be called
 * before the user picks relationship code 0 or 1, because that path reads both the client and the
 * address panel.
 */
package com.norvaza.oms.gui.us.client;

import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.us.client.ClientInsuranceInformation;
import com.norvaza.oms.gui.common.MaskedTextField;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.PlaceholderTextField;

import hirondelle.date4j.DateTime;

import java.awt.event.ActionEvent;
import java.beans.Beans;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class InsuredCommonPanel extends OMSEntryPanel implements PropertyChangeListener {

   protected String errorMessages [];
   protected boolean changed;
   protected boolean loaded;
   /**
    * Parsed birthdate from the last markEdited call; null whenever the date text failed any check.
    */
   protected DateTime birthdate;
   /**
    * Per-instance calendar in the formatter's time zone, reused by markEdited to compute today's
    * date.
    */
   protected Calendar calendar;
   protected Client client;
   /**
    * Shared by every instance; strict parsing, with its time zone seeding each panel's calendar.
    */
   protected static SimpleDateFormat dateFormat;
   /**
    * Used as given to parse dates in markEdited, and uppercased to format them in setBirthdate.
    */
   protected static String dateFormatPattern;

   static {
      // At design time both static fields stay null, and the constructor then skips everything
      // that reads them.
      if (!Beans.isDesignTime()) {
         dateFormatPattern = labels.getString("AID_ORDER_DATE_FORMAT");
         dateFormat = new SimpleDateFormat ( dateFormatPattern );
         dateFormat.setLenient ( false );
         // With no clinic zone configured the formatter keeps the JVM default zone, and so does
         // every panel calendar.
         if (settings.getClinicTimeZone() != null) {
            dateFormat.setTimeZone ( settings.getClinicTimeZone() );
         }
      }
   }

   public InsuredCommonPanel ()
   {
      validProperty = "addressPanel";
      // Components must exist before the populate methods and watchers below touch them.
      initComponents();
      if (!Beans.isDesignTime()) {
         calendar = new GregorianCalendar();
         // Copies the formatter's zone so that "today" in markEdited is the clinic's date, not
         // necessarily the machine's.
         calendar.setTimeZone ( dateFormat.getTimeZone() );
         populateGenders();
         populateInsurers();
         populateRelationships();
         watchTextComponent ( nameField );
         watchTextComponent ( dateField );
         watchTextComponent ( idNumberField );
         watchTextComponent ( policyNumberField );
         watchTextComponent ( employerField );
         watchTextComponent ( planField );
         // Cleared last, after the setSelectedIndex calls above, which fire the boxes' action
         // listeners.
         edited = false;
      }
   }

   protected void populateRelationships()
   {
      // Prompt at index 0, so relationship code i sits at index i+1 and getRelationshipIndex
      // subtracts one.
      relationshipBox.addItem ( labels.getString("PLEASE_SELECT_LABEL") );
      for (int i=0; i<OMSConstants.INSURED_RELATIONSHIPS.length; i++) {
         relationshipBox.addItem ( labels.getString("INSURED_RELATIONSHIP_" + i) );
      }
      relationshipBox.setSelectedIndex ( 0 );
   }

   protected void populateGenders()
   {
      // Genders get no prompt: the box index equals the gender code, and index 0 is selected by
      // default.
      for (int i=0; i<OMSConstants.GENDERS.length; i++) {
         genderBox.addItem ( labels.getString("GENDER_" + i) );
      }
      genderBox.setSelectedIndex ( 0 );
   }

   @SuppressWarnings ( "unchecked" )
   protected void populateInsurers ()
   {
      // A HashSet drops insurers that compare equal, so only distinct active insurers reach the
      // box.
      Set<Insurer> theSet = new HashSet<Insurer> ();

      for (Map.Entry<InsurerID,Insurer> entry : settings.getPublicInsurers().entrySet()) {
         Insurer insurer = entry.getValue();
         // add only if active
         if (insurer.isActive()) {
            theSet.add ( insurer );
         }
      }

      // Arrays.sort on Object[] relies on Insurer being Comparable and throws ClassCastException
      // otherwise.
      Object [] insurerArray = theSet.toArray();

      // sort the active insurers
      Arrays.sort (insurerArray);

      // The box shows the insurers in the order produced by Arrays.sort.
      ComboBoxModel model = new DefaultComboBoxModel ( insurerArray );
      insurerBox.setModel ( model );

      // The prompt is a placeholder Insurer with id 0, inserted after sorting so it always stays
      // first.
      Insurer prompt = new Insurer ();
      prompt.setId ( 0L );
      prompt.setName ( labels.getString("PLEASE_SELECT_LABEL") );
      ((DefaultComboBoxModel)model).insertElementAt ( prompt, 0 );

      // Starting on the prompt leaves the detail fields to be enabled by the insurer listener only
      // when a real insurer is picked.
      insurerBox.setSelectedIndex ( 0 );
   }

   /** This method is called from within the constructor to
    * initialize the form.
    */
   private void initComponents()
   {
      nameLabel = new JLabel ();
      genderLabel = new JLabel ();
      genderBox = new JComboBox ();
      insurerLabel = new JLabel ();
      insurerBox = new JComboBox ();
      idNumberLabel = new JLabel ();
      idNumberField = new JFormattedTextField ();
      birthdateLabel = new JLabel ();
      dateField = new MaskedTextField ();
      employerLabel = new JLabel ();
      planLabel = new JLabel ();
      employerField = new JTextField ();
      planField = new JTextField ();
      policyNumberField = new JFormattedTextField ();
      policyNumberLabel = new JLabel ();
      // The name field shows a localized hint text while empty.
      nameField = new PlaceholderTextField ( labels.getString("INSURED_HINT_TEXT_FIELD_TEXT"), true );
      relationshipBox = new JComboBox ();
      relationshipLabel = new JLabel ();

      setPreferredSize ( new java.awt.Dimension ( 661, 179 ) );
      nameLabel.setText ( labels.getString( "INSURED_NAME_LABEL" ) );

      genderLabel.setText ( labels.getString( "GENDER_LABEL" ) );

      genderBox.setFont ( new java.awt.Font ( "Dialog", java.awt.Font.PLAIN, 12 ) );
      genderBox.setMinimumSize ( new java.awt.Dimension ( 31, 23 ) );
      genderBox.setPreferredSize ( new java.awt.Dimension ( 31, 23 ) );
      genderBox.addActionListener ( new InsuredCommonPanelGenderListener(this) );

      insurerLabel.setText ( labels.getString( "INSURER_LABEL" ) );

      insurerBox.setFont ( new java.awt.Font ( "Dialog", java.awt.Font.PLAIN, 12 ) );
      insurerBox.setMinimumSize ( new java.awt.Dimension ( 31, 23 ) );
      insurerBox.setPreferredSize ( new java.awt.Dimension ( 31, 23 ) );
      insurerBox.addActionListener ( new InsuredCommonPanelInsurerListener(this) );

      idNumberLabel.setText ( labels.getString( "INSURED_ID_NUMBER_LABEL" ) );
      birthdateLabel.setText ( labels.getString( "INSURED_DOB_LABEL" ) );
      birthdateLabel.setMinimumSize ( new java.awt.Dimension ( 150, 15 ) );
      birthdateLabel.setPreferredSize ( new java.awt.Dimension ( 150, 15 ) );
      // The date field's input mask comes from the labels; markEdited parses the same text with
      // dateFormatPattern.
      dateField.setMask ( labels.getString( "DATE_FORMAT_MASK" ) );
      dateField.setPreferredSize ( new java.awt.Dimension ( 100, 23 ) );

      employerLabel.setText ( labels.getString( "EMPLOYER_SCHOOL_NAME_LABEL" ) );
      planLabel.setText ( labels.getString( "INSURANCE_PLAN_NAME_LABEL" ) );
      policyNumberLabel.setText ( labels.getString( "POLICY_NUMBER_LABEL" ) );
      relationshipBox.setFont ( new java.awt.Font ( "Dialog", java.awt.Font.PLAIN, 12 ) );
      relationshipBox.setMinimumSize ( new java.awt.Dimension ( 31, 23 ) );
      relationshipBox.setPreferredSize ( new java.awt.Dimension ( 31, 23 ) );
      relationshipBox.addActionListener ( new InsuredCommonPanelRelationshipListener(this) );
      relationshipLabel.setText ( labels.getString( "RELATIONSHIP_TO_INSURED_LABEL" ) );

      GroupLayout layout = new GroupLayout ( this );
      setLayout ( layout );
      // Horizontally, the plan and employer rows span the width; above them a left column
      // (relationship, name, birthdate) sits beside a label column and a column with the insurer
      // box, gender plus ID, and policy number.
      layout.setHorizontalGroup (
         layout.createParallelGroup ( GroupLayout.LEADING )
        .add ( layout.createSequentialGroup ()
           .addContainerGap ()
           .add ( layout.createParallelGroup ( GroupLayout.LEADING )
              .add ( layout.createSequentialGroup ()
                 .add ( planLabel )
                 .addPreferredGap ( LayoutStyle.RELATED )
                 .add ( planField, GroupLayout.DEFAULT_SIZE, 413, Short.MAX_VALUE ) )
              .add ( layout.createSequentialGroup ()
                 .add ( employerLabel )
                 .addPreferredGap ( LayoutStyle.RELATED )
                 .add ( employerField, GroupLayout.DEFAULT_SIZE, 466, Short.MAX_VALUE ) )
              .add ( layout.createSequentialGroup ()
                 .add ( layout.createParallelGroup ( GroupLayout.TRAILING )
                    .add ( layout.createSequentialGroup ()
                       .add ( relationshipLabel )
                       .addPreferredGap ( LayoutStyle.RELATED )
                       .add ( relationshipBox, 0, 79, Short.MAX_VALUE ) )
                    .add ( GroupLayout.LEADING, layout.createSequentialGroup ()
                       .add ( nameLabel )
                       .addPreferredGap ( LayoutStyle.RELATED )
                       .add ( nameField, GroupLayout.DEFAULT_SIZE, 205, Short.MAX_VALUE ) )
                    .add ( GroupLayout.LEADING, layout.createSequentialGroup ()
                       .add ( birthdateLabel, GroupLayout.PREFERRED_SIZE, 117, GroupLayout.PREFERRED_SIZE )
                       .addPreferredGap ( LayoutStyle.RELATED )
                       .add ( dateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE ) ) )
                 .addPreferredGap ( LayoutStyle.UNRELATED )
                 .add ( layout.createParallelGroup ( GroupLayout.LEADING )
                    .add ( insurerLabel )
                    .add ( genderLabel )
                    .add ( policyNumberLabel ) )
                 .addPreferredGap ( LayoutStyle.RELATED )
                 .add ( layout.createParallelGroup ( GroupLayout.LEADING )
                    .add ( GroupLayout.TRAILING, layout.createSequentialGroup ()
                       .add ( genderBox, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE )
                       .add ( 30, 30, 30 )
                       .add ( idNumberLabel )
                       .addPreferredGap ( LayoutStyle.RELATED )
                       .add ( idNumberField, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE ) )
                    .add ( GroupLayout.TRAILING, policyNumberField, GroupLayout.DEFAULT_SIZE, 278, Short.MAX_VALUE )
                    .add ( insurerBox, 0, 278, Short.MAX_VALUE ) ) ) )
           .addContainerGap () )
      );
      // Vertically the rows run: insurer with relationship, name with gender and ID, birthdate
      // with policy, then employer, then plan.
      layout.setVerticalGroup ( layout.createParallelGroup ( GroupLayout.LEADING )
        .add ( layout.createSequentialGroup ()
           .addContainerGap ()
           .add ( layout.createParallelGroup ( GroupLayout.BASELINE )
              .add ( insurerBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE )
              .add ( relationshipBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE )
              .add ( relationshipLabel )
              .add ( insurerLabel ) )
           .addPreferredGap ( LayoutStyle.UNRELATED )
           .add ( layout.createParallelGroup ( GroupLayout.BASELINE )
              .add ( nameLabel, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE )
              .add ( nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE )
              .add ( idNumberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE )
              .add ( idNumberLabel )
              .add ( genderLabel )
              .add ( genderBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE ) )
           .addPreferredGap ( LayoutStyle.UNRELATED )
           .add ( layout.createParallelGroup ( GroupLayout.BASELINE )
              .add ( birthdateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE )
              .add ( dateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE )
              .add ( policyNumberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE )
              .add ( policyNumberLabel ) )
           .addPreferredGap ( LayoutStyle.UNRELATED )
           .add ( layout.createParallelGroup ( GroupLayout.BASELINE )
              .add ( employerLabel )
              .add ( employerField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE ) )
           .addPreferredGap ( LayoutStyle.UNRELATED )
           .add ( layout.createParallelGroup ( GroupLayout.BASELINE )
              .add ( planLabel )
              .add ( planField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE ) )
           .addContainerGap ( GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE ) )
      );
   }

   final void onInsurerChanged ( ActionEvent e )
   {
      // Validation runs first; the enable step below does not change any text that markEdited
      // reads.
      markEdited();
      // The prompt, index 0, disables all seven detail fields; the relationship box always stays
      // enabled.
      boolean selected = insurerBox.getSelectedIndex() > 0;
      idNumberField.setEnabled ( selected );
      nameField.setEnabled ( selected );
      policyNumberField.setEnabled ( selected );
      genderBox.setEnabled ( selected );
      dateField.setEnabled ( selected );
      employerField.setEnabled ( selected );
      planField.setEnabled ( selected );
   }

   final void onGenderChanged ( ActionEvent e )
   {
      markEdited();
   }

   final void onRelationshipSelected ( ActionEvent e )
   {
      if (getRelationshipIndex() == 0) {
         String name = client.getSurname() + ", " + client.getGivenName();
         name += client.getInitial() != null ? ", " + client.getInitial() : "";
         setName ( name );
         setGenderIndex ( client.getGender() );
         setBirthdate ( client.getBirthdate() );
         addressPanel.setTelephoneNumber ( client.getPhoneNumber() != null ? client.getPhoneNumber() :
                                           client.getWorkTelephoneNo() != null ? client.getWorkTelephoneNo() : client.getMobileTelephoneNo() );
      }

      // Codes 0 and 1 both copy the client's address; at the prompt the code is -1, so nothing is
      // copied.
      if (getRelationshipIndex() == 0 || getRelationshipIndex() == 1) {
         // Street number and unit are added only when present, e.g. number "12", street "Main St",
         // no unit gives "12 Main St".
         String street = client.getStreetNo() != null ? client.getStreetNo() + " " : "";
         street += client.getStreet();
         street += client.getUnit() != null ? " " + client.getUnit() : "";
         addressPanel.setStreet ( street );
         addressPanel.setCity ( client.getCity() );
         addressPanel.selectCountryAndProvince ( client.getCountryId(), client.getProvinceId() );
         addressPanel.setPostalCode ( client.getPostalCode() );
      }

      // Revalidates once all copied values are in the fields.
      markEdited();

   }

   @Override
   protected void markEdited() {
      
      // The base class handles its own edited bookkeeping before this panel's validity checks.
      super.markEdited();
      
      boolean validRequiredFields = relationshipBox.getSelectedIndex() > 0 && insurerBox.getSelectedIndex() > 0;
      // The name is checked only when both required boxes hold real choices. String.matches needs
      // the whole text to fit the localized pattern.
      boolean validNameEntry = validRequiredFields && nameField.getText().matches ( labels.getString("INSURED_NAME_VALID_ENTRY") );
      
      boolean validDate = false;
      
      // check for the length first
      String textInput = dateField.getText();
      // The digit-count check runs before parsing, so a partly typed masked date is rejected
      // without a parse attempt.
      String numbers = OMSUtil.digitsOnly ( textInput );

      // For the date to go on to parsing, the digit string must be non-null and exactly eight
      // characters long.
      validDate = (numbers != null && numbers.length() == 8);
      // Reset on every call so getBirthdate never returns a date the current text no longer holds.
      birthdate = null;
      
      if (validDate) {
         try {
            // Strict parsing against the localized pattern; a well-formed but impossible date
            // throws and is caught below.
            birthdate = OMSUtil.parseDateTime ( textInput, dateFormatPattern );
            // Today comes from the clinic-zone calendar, and its zero-based month gets +1. The
            // strict lt rejects a birthdate of today.
            calendar.setTimeInMillis ( System.currentTimeMillis() );
            DateTime today = DateTime.forDateOnly ( calendar.get ( Calendar.YEAR ),
                                                    calendar.get ( Calendar.MONTH ) + 1,
                                                    calendar.get ( Calendar.DATE ) );
            validDate = birthdate.lt ( today );
         }
         catch (Exception e) {
            validDate = false;
            birthdate = null;
         }
      }
      
      // ensure that the id number is entered
      setValid ( validNameEntry && validDate && OMSUtil.nullIfBlank(idNumberField.getText()) != null );
   }

   @Override
   public void propertyChange ( PropertyChangeEvent e )
   {
      throw new UnsupportedOperationException ( "Not supported yet." );
   }

   public void loadClient ( Client client, ClientInsuranceInformation insuranceData )
   {
      // The client is stored even when insuranceData is null; in that case the fields keep
      // whatever they held before.
      this.client = client;
      if (insuranceData != null) {
         // Stored relationship code r selects index r+1, e.g. code 1 selects index 2.
         relationshipBox.setSelectedIndex ( insuranceData.getInsuredRelationId() + 1 );
         // On a non-editable JComboBox, setSelectedItem leaves the selection unchanged when no
         // equal insurer is in the list, for example an inactive one.
         insurerBox.setSelectedItem ( settings.getInsurer ( new InsurerID ( insuranceData.getInsuredInsurerId(), 1, "", true ) ) );
         idNumberField.setText ( insuranceData.getInsuredIdNumber() );
         policyNumberField.setText ( insuranceData.getInsuredPolicyGroupNumber() );
         nameField.setText ( insuranceData.getInsuredName() );
         // The gender code is used directly as the box index, matching populateGenders.
         genderBox.setSelectedIndex ( insuranceData.getInsuredGender() );
         setBirthdate ( insuranceData.getInsuredDOB() );
         employerField.setText ( insuranceData.getInsuredEmployerSchoolName() );
         planField.setText ( insuranceData.getInsuredPlanName() );
      }
      // Cleared after all setters, because the selection calls above fire action listeners.
      setEdited ( false );
   }

   public long getInsurerId()
   {
      // Returns 0L both for the prompt and when nothing is selected.
      return insurerBox.getSelectedIndex() > 0 ? ((Insurer)insurerBox.getSelectedItem()).getId() : 0L;
   }

   public int getRelationshipIndex()
   {
      // Index 2 gives code 1; the prompt gives -1 and no selection gives -2.
      return relationshipBox.getSelectedIndex() - 1;
   }

   public String getIdNumber()
   {
      // Trims before the blank check, so whitespace-only input returns null.
      return OMSUtil.nullIfBlank ( idNumberField.getText().trim() );
   }

   /**
    * Overrides Component.getName, so any caller asking this component for its name receives the
    * insured name field's trimmed value or null.
    */
   @Override
   public String getName()
   {
      return OMSUtil.nullIfBlank ( nameField.getText().trim() );
   }

   // remove all periods.
   @Override
   public void setName (final String name)
   {
      // strip off any periods
      String strippedName = name.replace(".", "");
      // Overrides Component.setName without calling super, so the component's own name property is
      // not set here; the text goes into the name field.
      nameField.setText ( strippedName );
   }

   public String getEmployerName()
   {
      return OMSUtil.nullIfBlank ( employerField.getText().trim() );
   }

   public String getPlanName()
   {
      return OMSUtil.nullIfBlank ( planField.getText().trim() );
   }

   public String getPolicyNumber()
   {
      return OMSUtil.nullIfBlank ( policyNumberField.getText().trim() );
   }

   /**
    * Not re-parsed from the field: the value is only as fresh as the last markEdited call.
    */
   public DateTime getBirthdate()
   {
      return birthdate;
   }

   public void setBirthdate ( DateTime birthdate )
   {
      // date4j formats with uppercase tokens, so the pattern's letters are uppercased; a null
      // birthdate clears the field.
      dateField.setText ( birthdate != null ? birthdate.format ( dateFormatPattern.toUpperCase() ) : null );
   }

   public int getGenderIndex()
   {
      // Raw box index, with no prompt offset, unlike the relationship box.
      return genderBox.getSelectedIndex();
   }

   public void setGenderIndex ( int gender )
   {
      // Raw index as well; an index outside the box's range makes JComboBox throw
      // IllegalArgumentException.
      genderBox.setSelectedIndex ( gender );
   }

   public void setAddressPanel ( InsuredAddressPanel panel ) {
     // Must be set before the user picks relationship code 0 or 1, since onRelationshipSelected
     // calls this panel directly.
     this.addressPanel = panel;
   }
   
   private InsuredAddressPanel   addressPanel;
   
   public void setInsurer ( Insurer insurer )
   {
      // Same rule as in loadClient: an insurer not present in the list leaves the current
      // selection unchanged.
      insurerBox.setSelectedItem ( insurer );
   }

   private JComboBox relationshipBox;
   private JComboBox genderBox;
   private JComboBox insurerBox;
   private JFormattedTextField idNumberField;
   private JFormattedTextField policyNumberField;
   private JLabel nameLabel;
   private JLabel birthdateLabel;
   private JLabel genderLabel;
   private JLabel insurerLabel;
   private JLabel idNumberLabel;
   private JLabel employerLabel;
   private JLabel planLabel;
   private JLabel policyNumberLabel;
   private JLabel relationshipLabel;
   private JTextField employerField;
   private JTextField planField;
   private JTextField nameField;
   private MaskedTextField dateField;
}
