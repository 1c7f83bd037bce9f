package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.Salutation;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.CapitalizingDocumentFilter;
import com.norvaza.oms.gui.common.FilteredTextField;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.OMSEntryPanel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;
import javax.swing.text.AbstractDocument;

import org.apache.commons.beanutils.ConstructorUtils;

/**
 * The OMS UI panel used to input a salutation, gender and names.
 * This panel is shared by both the client and physician details dialogs.
 * The middle initial is optional.
 */
public class NamePanel extends OMSEntryPanel {
  //Gender selection
  /** Whether to "guess" the client gender based on the selected title. */
  protected boolean genderAutoSelect = true;

  protected String[] titles;

  //Swing controls
  /** The salutation selection combo box */
  protected JComboBox salutationCombo;

  /** The gender selection combo box */
  protected JComboBox genderCombo;
  /** The given name text field */
  protected JFormattedTextField givenNameField;
  /** The surname text field */
  protected JFormattedTextField surnameField;
  protected JLabel titleLabel;
  private JLabel givenNameLabel;
  protected JLabel initialLabel;
  private JLabel surnameLabel;
  protected JLabel genderLabel;
  /** The middle initial text field */
  protected FilteredTextField initialField;
  
  /**
   * Required status of the gender input field as read from settings input field 5. 0 hides the
   * gender controls. 1 makes confirmGenderIfRequired ask when the first gender entry is selected.
   * 2 is tested in markEdited. It stays 0 when there are no settings.
   */
  protected long requiredStatus;

  /**
   * Create a new name panel
   * @param client Whether the panel is for a {@link com.norvaza.oms.common.client.Client} or {@link com.norvaza.oms.common.client.Physician}
   */
  public NamePanel(boolean client) {
    validProperty = "namePanel";
    //Construct the GUI panel
    initComponents();
    // Without settings the gender combo stays empty and visible. The salutation combo then holds
    // only the NONE_LABEL placeholder.
    if(settings != null) {
      //Input field 5 holds the gender permissions
      requiredStatus = settings.getInputField(5L).getRequiredStatus();
      setRequiredStatus(requiredStatus);
      populateGenders();
      populateSalutations(client);
    }
    //Add document listeners so that we can update our status whenever the data fields change
    initialField.getDocument().addDocumentListener(documentListener);
    givenNameField.getDocument().addDocumentListener(documentListener);
    surnameField.getDocument().addDocumentListener(documentListener);
    //Compute the initial valid state of the panel
    markEdited();
  }

  /**
   * Appends one label per OMSConstants.GENDERS entry, looked up as GENDER_0, GENDER_1 and so on. A
   * combo index therefore equals a position in GENDERS. Items are not cleared first, so a second
   * call adds the labels again.
   */
  public void populateGenders(){
    String[] genders = OMSConstants.GENDERS;
    for(int i=0;i<genders.length;i++){
      // This local shadows the genderLabel field; the field is not touched here.
      String genderLabel = labels.getString("GENDER_"+i);
      genderCombo.addItem(genderLabel);
    }
    genderCombo.setSelectedIndex(0);
  }

  /**
   * Change this panel's required status without reinitializing the components.
   * @param newStatus The required status of the gender input field
   */
  public void setRequiredStatus(long newStatus) {
    //Show or hide the gender label and combo box, depending on the input field permissions
    boolean showGender = (newStatus != 0L);
    // Only visibility and the stored status change here. markEdited is not rerun, so the valid
    // state is recomputed on the next edit.
    genderCombo.setVisible(showGender);
    genderLabel.setVisible(showGender);
    requiredStatus = newStatus;
  }

  /**
   * This method is called from within the constructor to
   * initialize the form.
   */
  private void initComponents() {
    titleLabel = new JLabel();
    givenNameLabel = new JLabel();
    initialLabel = new JLabel();
    surnameLabel = new JLabel();
    salutationCombo = new JComboBox();
    // This placeholder is the only item until populateSalutations replaces the model, which
    // happens only when settings are present.
    salutationCombo.addItem(labels.getString("NONE_LABEL"));
    // Setting a document filter on the given name field limits what typed text and setText can put
    // into it.
    givenNameField = new JFormattedTextField();
    ((AbstractDocument)givenNameField.getDocument()).setDocumentFilter(new CapitalizingDocumentFilter(
        OMSClient.getGivenNameMaxLength(),
        labels.getString("CLIENT_GIVEN_NAME_VALID_CHARS")));
    surnameField = new JFormattedTextField();
    // The surname filter class is named in the resource bundle and built by reflection. It must be
    // an InputValidatingFilter with a constructor taking exactly (int, String, boolean), because
    // invokeExactConstructor matches those parameter types.
    AbstractDocument document = ((AbstractDocument)surnameField.getDocument());
    try {
      Object[] args = {OMSClient.getSurnameMaxLength(), labels.getString("CLIENT_SURNAME_VALID_CHARS"), false};
      Class[] argClasses = {int.class, String.class, boolean.class};
			document.setDocumentFilter((InputValidatingFilter)ConstructorUtils.invokeExactConstructor(Class.forName(labels.getString("SURNAME_FILTER_COMPONENT_CLASS")), args, argClasses));
		} catch (Exception e) {
			// On any failure here the error is logged and construction continues. The surname
			// field then has no document filter.
			OMSClient.logErrorWithCause("Unable to instantiate DocumentFilter", e);
		}
    // Same argument shape as the surname filter, with a length of 1 and no character list.
    initialField = new FilteredTextField(new InputValidatingFilter(1, null, true));
    genderCombo = new JComboBox();
    genderLabel = new JLabel();
    setPreferredSize(new Dimension(400, 40));
    // Grid columns are 0 title, 1 gender, 2 given name, 3 initial and 4 surname. Row 0 holds the
    // labels and row 1 the inputs.
    setLayout(new GridBagLayout());

    titleLabel.setHorizontalAlignment(SwingConstants.LEFT);
    titleLabel.setText(labels.getString("NAME_TITLE_LABEL"));
    titleLabel.setAlignmentX(0.5f);
    titleLabel.setHorizontalTextPosition(SwingConstants.LEFT);
    titleLabel.setMaximumSize(new Dimension(40, 15));
    titleLabel.setMinimumSize(new Dimension(40, 15));
    titleLabel.setPreferredSize(new Dimension(40, 15));
    // With gridx and gridy left at RELATIVE, this first component added lands in column 0, row 0.
    GridBagConstraints gridBagConstraints135 = new GridBagConstraints();
    gridBagConstraints135.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints135.insets = new Insets(0,0,0,10);
    add(titleLabel, gridBagConstraints135);


    givenNameLabel.setText(labels.getString("GIVEN_NAME_LABEL"));
    GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
    gridBagConstraints3.gridx = 2;
    gridBagConstraints3.gridy = 0;
    gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints3.insets = new Insets(0,10,0,10);
    add(givenNameLabel, gridBagConstraints3);
    initialLabel.setText(labels.getString("INITIAL_LABEL"));
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 3;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(0,10,0,10);
    add(initialLabel, gridBagConstraints);
    surnameLabel.setText(labels.getString("SURNAME_LABEL"));
    GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2.gridx = 4;
    gridBagConstraints2.gridy = 0;
    gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints2.insets = new Insets(0,10,0,0);
    add(surnameLabel, gridBagConstraints2);
    salutationCombo.setFont(new Font("Dialog", Font.PLAIN, 12));
    salutationCombo.setMinimumSize(new Dimension(120, 21));
    salutationCombo.setPreferredSize(new Dimension(150, 21));
    salutationCombo.addActionListener(new NamePanelSalutationListener(this));

    GridBagConstraints gridBagConstraints131 = new GridBagConstraints();
    gridBagConstraints131.gridx = 0;
    gridBagConstraints131.gridy = 1;
    gridBagConstraints131.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints131.insets = new Insets(0,0,0,5);
    add(salutationCombo, gridBagConstraints131);

    givenNameField.setPreferredSize(new Dimension(25, 19));
    GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
    gridBagConstraints5.gridx = 2;
    gridBagConstraints5.gridy = 1;
    gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
    // Extra width is shared 1 : 1.25 with the surname field. For example, 90 spare pixels give 40
    // to the given name and 50 to the surname.
    gridBagConstraints5.weightx = 1.0;
    gridBagConstraints5.insets = new Insets(0,10,0,10);
    add(givenNameField, gridBagConstraints5);
    surnameField.setPreferredSize(new Dimension(25, 19));
    GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
    gridBagConstraints7.gridx = 4;
    gridBagConstraints7.gridy = 1;
    gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints7.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints7.weightx = 1.25;
    gridBagConstraints7.insets = new Insets(0,10,0,0);
    add(surnameField, gridBagConstraints7);
    initialField.setPreferredSize(new Dimension(25, 19));
    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 3;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints1.insets = new Insets(0,10,0,10);
    add(initialField, gridBagConstraints1);
    genderCombo.setFont(new Font("Dialog", Font.PLAIN, 12));
    genderCombo.setPreferredSize(new Dimension(100, 21));
    genderCombo.addActionListener(new NamePanelGenderListener(this));

    GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
    gridBagConstraints13.gridx = 1;
    gridBagConstraints13.gridy = 1;
    gridBagConstraints13.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints13.insets = new Insets(0,10,0,5);
    add(genderCombo, gridBagConstraints13);
    genderLabel.setText(labels.getString("GENDER_LABEL"));
    GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
    gridBagConstraints31.gridx = 1;
    gridBagConstraints31.gridy = 0;
    gridBagConstraints31.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints31.insets = new Insets(0,10,0,10);
    add(genderLabel, gridBagConstraints31);
  }

  /**
   * Marks this panel as updated. This is called when the gender
   * combo box selection changes.
   * @param event The event that caused this listener to be called.
   */
  void onGenderChanged(ActionEvent event) {
    //The state of this panel has changed - update it
    markEdited();
  }

  /**
   * Marks this panel as edited and if auto-select is true
   * use the selected title to guess the selected option in the gender combo box.
   * @param event The event that caused this listener to be called.
   */
  void onSalutationChanged(ActionEvent event) {
    // onSalutationChanged guesses the gender only while this flag is set. setSalutationId and a
    // non-zero setGenderIndex clear it, so a stored gender is kept.
    if (genderAutoSelect) {
      //Select the combo box item that matches the selected title
      Object item = salutationCombo.getSelectedItem();
      if (item instanceof Salutation) {
        // The value from getGenderFromTitle is used directly as a combo index. It must lie between
        // 0 and GENDERS.length - 1, or setSelectedIndex throws IllegalArgumentException.
        int gender = OMSUtil.getGenderFromTitle(((Salutation)item).getItemId());
        genderCombo.setSelectedIndex(gender);
      } else {
        // Placeholder strings carry no title, so the gender falls back to the first entry.
        genderCombo.setSelectedIndex(0);
      }
    }
    //The panel state has changed - update it
    markEdited();
  }

	/** {@inheritDoc} */
	@Override
	public void markEdited() {
		//We must have a given name and a surname prior to enabling the save button
		//and all fields in this panel must have legal values
		boolean isValid = (givenNameField.getText().trim().length() > 0)
			&& (surnameField.getText().trim().length() > 0) &&
			((salutationCombo.getSelectedIndex() > 0) || (salutationCombo.getSelectedItem() instanceof Salutation)) &&
			(((genderCombo.getSelectedIndex() > 0) || (requiredStatus != 2L) || !genderCombo.isEnabled()));
			//We must have supplied a valid title prior to enabling the save button
			setValid(isValid);
	}

  /**
   * If the gender combo box is blank and the client gender input field is
   * required, ask the user to confirm that they don't
   * know the client gender or that it has not been supplied.
   * @return Whether the user has opted to proceed or the dialog check is bypassed -
   *         {@code true} if the dialog selection is yes or if the dialog is not displayed
   */
  public boolean confirmGenderIfRequired() {
    // Only status 1 with the first gender entry selected shows a dialog. Every other case returns
    // true.
    boolean proceed = true;
    //If gender is required and it isn't selected, ask the user to confirm
    if ((genderCombo.getSelectedIndex() == 0) &&
        (requiredStatus == 1L)) {
      // Any answer but Yes, including closing the dialog, gives false.
      proceed = (GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(),
                                              labels.getString("INPUT_FIELD_WARNING_5"),
                                              labels.getString("INPUT_FIELD_WARNING_DIALOG_TITLE"),
                                              JOptionPane.YES_NO_OPTION,
                                              JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION);
    }
    return proceed;
  }

	/**
   * Return the selected title from the title selection combo box.
   * @return The selected title
   */
  public int getSalutationId() {
    // Precondition: a Salutation is selected. A placeholder string makes the cast throw
    // ClassCastException, and an empty selection gives a NullPointerException.
    return (int)((Salutation)salutationCombo.getSelectedItem()).getItemId();
  }

  /**
   * Return the surname from the surname text field.
   * @return The surname
   */
  public String getSurname() {
    return OMSUtil.nullIfBlank(surnameField.getText().trim());
  }

  /**
   * Return the given name from the given name text field.
   * @return The given name.
   */
  public String getGivenName() {
    return OMSUtil.nullIfBlank(givenNameField.getText().trim());
  }

  /**
   * Return the initial from the middle initial text field.
   * @return The initial.
   */
  public String getInitial() {
    return OMSUtil.nullIfBlank(initialField.getText().trim());
  }

  /**
   * Return the index of the selected gender from the selection combo box.
   * @return The selected gender.
   */
  public int getGenderIndex() {
    // The combo index matches the position in OMSConstants.GENDERS, with 0 being the first gender
    // label.
    return genderCombo.getSelectedIndex();
  }

  /**
   * Set the value of the given name text field.
   * @param str The given name.
   */
  public void setGivenName(String str) {
    // setText goes through the document filter, so loaded text gets the same treatment as typed
    // text. It also notifies the document listener, which reruns markEdited.
    givenNameField.setText(str);
  }

  /**
   * Set the value of the initial text field.
   * @param str The initial.
   */
  public void setInitial(String str) {
    initialField.setText(str);
  }

  /**
   * Select the salutation with the given id in the title selection combo box, adding it
   * if it is not present, and disable the automatic gender selection.
   * An id of zero or less selects the first item.
   * @param index The selected title.
   */
  public void setSalutationId(int index) {
    // The argument is a salutation item id, not a combo position.
    if (index > 0) {
      // Cleared before setSelectedItem below, since onSalutationChanged reads this flag.
      genderAutoSelect = false;
      Salutation salutation = settings.getSalutation(index);
      // The cast holds because both the default JComboBox model and the models built in
      // populateSalutations are DefaultComboBoxModel. A title missing from the active list is
      // appended so a stored title can still be shown.
      if (((DefaultComboBoxModel)salutationCombo.getModel()).getIndexOf(salutation) == -1) {
        salutationCombo.addItem(salutation);
      }
      salutationCombo.setSelectedItem(salutation);
    } else {
      // An id of zero or less selects the placeholder and leaves genderAutoSelect unchanged.
      salutationCombo.setSelectedIndex(0);
    }
  }

  /**
   * Set the value of the surname text field.
   * @param str The surname.
   */
  public void setSurname(String str) {
    surnameField.setText(str);
  }

  /**
   * Set the selected item of the gender selection combo box. The selection index is equal
   * to the {@code type} parameter. A non-zero gender also disables the automatic gender selection.
   * @param type The gender.
   */
  public void setGenderIndex(int type) {
    // type must be within the combo's item range, or setSelectedIndex throws
    // IllegalArgumentException. A zero leaves auto-select as it was.
    genderCombo.setSelectedIndex(type);
    if (type != 0) genderAutoSelect = false;
  }

  /**
   * Return the title combo box so that is can enabled or disabled.
   * @return The title combo box.
   */
  public JComboBox getSalutationCombo() {
    return salutationCombo;
  }

  /**
   * Return the given name text field so that is can be enabled or disabled.
   * @return The given name field.
   */
  public JFormattedTextField getGivenNameField(){
    return givenNameField;
  }

  /**
   * Enable or disable the name panel's entry fields, including the middle initial {@link #initialField}.
   * @param state The state of the input fields.
   */
  public void setFieldsEnabled(boolean state) {
    // markEdited reads whether the gender combo is enabled, but it is not rerun here. The valid
    // state catches up on the next edit.
    givenNameField.setEnabled(state);
    surnameField.setEnabled(state);
    salutationCombo.setEnabled(state);
    genderCombo.setEnabled(state);
    initialField.setEnabled(state);
  }

  /**
   * Populate the {@link #salutationCombo} with the titles contained in the {@link #settings} property
   * according to the client or physician type of the calling dialog
	 * @param client Whether the panel is to be used for clients or physicians
	 */
	private void populateSalutations(boolean client) {
		// Both branches replace the model below, so this placeholder is discarded. Only clients
		// get a placeholder again, inserted at index 0.
		salutationCombo.removeAllItems();
    salutationCombo.addItem(labels.getString("PLEASE_SELECT_LABEL"));
		if (client) {
			DefaultComboBoxModel model = new DefaultComboBoxModel(settings.getActiveClientSalutations().toArray());
			salutationCombo.setModel(model);
			salutationCombo.insertItemAt(labels.getString("PLEASE_SELECT_LABEL"), 0);
			salutationCombo.setSelectedIndex(0);
		} else {
			// For physicians there is no placeholder. A new DefaultComboBoxModel selects its first
			// element, so the first title starts selected. An empty list leaves nothing selected.
			DefaultComboBoxModel model = new DefaultComboBoxModel (settings.getActivePhysicianSalutations().toArray());
			salutationCombo.setModel(model);
		}
	}

	/**
   * Return the currently selected title.
	 * @return The currently selected title.
	 */
	public Salutation getSalutation() {
		// Returns null when nothing is selected. It throws ClassCastException while a placeholder
		// string is selected.
		return (Salutation)salutationCombo.getSelectedItem();
	}

	/**
   * Whether to use the title selection to guess the selected gender input. Normally disabled
   * when the title is set from an existing client details.
	 * @param newValue Whether to use the title selection to guess the selected gender input
	 */
	public void setGenderAutoSelect(boolean newValue) {
		this.genderAutoSelect = newValue;
	}

	public JComboBox getGenderCombo() {
		return this.genderCombo;
	}
}
