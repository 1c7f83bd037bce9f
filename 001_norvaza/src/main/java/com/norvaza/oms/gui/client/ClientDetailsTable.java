/*
 * Chooses a cell editor for each row of a client details table. For model column 3, it reads the
 * row's ClientField from the MergeClientsTableModel and switches on its numeric type. It then
 * builds a combo, an index combo, a selection editor, a map editor or a constrained text editor,
 * filled from GlobalSettings, the label bundle or OMSConstants. Every other column, and any type
 * not listed, falls back to the TypedTable editor. Text editors take their click-to-start count
 * from the model, and selection and map editors get listeners tied to the edited row and column.
 * The constructor also rebinds Tab and Shift+Tab to cell-navigation actions that wrap the table's
 * own.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.common.GenericListItem;
import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientField;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.Physician;
import com.norvaza.oms.common.client.Relationship;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.TypedTable;
import com.norvaza.oms.gui.common.PropertyMapCellEditor;
import com.norvaza.oms.gui.common.SelectionCellEditor2;
import com.norvaza.oms.gui.common.editors.ComboBoxCellEditor;
import com.norvaza.oms.gui.common.editors.ContactTextEditor;
import com.norvaza.oms.gui.common.editors.GenericItemComboEditor2;
import com.norvaza.oms.gui.common.editors.IndexComboEditor;

import hirondelle.date4j.DateTime;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.Action;
import javax.swing.DefaultCellEditor;
import javax.swing.InputMap;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellEditor;

import org.apache.commons.beanutils.ConstructorUtils;

public class ClientDetailsTable extends TypedTable {
    /**
     * Shared settings used as the source for combo and selection lists such as salutations,
     * provinces, trips, users, physicians, relationships and public insurers.
     */
    protected GlobalSettings settings = OMSClient.getGlobalSettings();
    /**
     * Label bundle that supplies combo labels, valid-character sets, format masks and the class
     * name of the health card panel.
     */
    protected ResourceBundle bundle = OMSClient.loadLabels();

    //------------------------------------------------------------------
    //---- Constructors -------------------------------------------
    public ClientDetailsTable() {
    	super();
    	// Runs after super() so the Tab and Shift+Tab bindings installed by the base table already
    	// exist and can be wrapped.
    	installTabKeyBindings();
    }
    //get cell editor
    public TableCellEditor getCellEditor(int row, int col) {
        // The switch works on model column numbers, so a reordered view column still gets the
        // right editor.
        int modelColumn = convertColumnIndexToModel(col);
	TableCellEditor tce = null;
        // The model must be a MergeClientsTableModel, or this cast throws ClassCastException.
        MergeClientsTableModel mctm = (MergeClientsTableModel) getModel();
        // only the value column gets a field specific editor
        if (modelColumn == 3) {
            // The row's field type picks the editor, so two rows in the same column can get
            // different editors.
            ClientField cell = mctm.getClient(row);
            switch (cell.getType()) {
                //combos
                case 1:
                // ===== ===== Fall Through ====== ====
                case 50:
                    ArrayList list = new ArrayList(); //Entities
                    // Salutation choices come straight from settings in their given order; the
                    // current value is preselected by item.
                    list.addAll(settings.getActiveClientSalutations());
                    tce = new GenericItemComboEditor2(list.toArray());
                    ((ComboBoxCellEditor) tce).selectItem(cell.resolveValue());
                    break;
                case 2:
                // ===== ===== Fall Through ====== ====
                case 101:
                // ===== ===== Fall Through ====== ====
                case 114:
                    // The list is rebuilt for each call, so an editor always reflects the current
                    // bundle labels.
                    list = new ArrayList();
                    String statusKey;
                    //select indexed value
                    for (int index = 0; index < OMSConstants.GENDERS.length;
                         index++) {
                        // Labels are looked up as GENDER_0 up to GENDER_{n-1}, where n is
                        // OMSConstants.GENDERS.length, so the combo index matches the stored
                        // integer value.
                        statusKey = "GENDER_" + index;
                        list.add(bundle.getString(statusKey));
                    }
                    // IndexComboEditor selects by position, so the field's Integer value is used
                    // directly as the list index.
                    tce = new IndexComboEditor(list.toArray());
                    ((ComboBoxCellEditor) tce).selectIndex((Integer) cell.
                            resolveValue());
                    break;
                case 3:
                // ===== ===== Fall Through ====== ====
                case 51:
                    // Text editors get a length argument and a valid-character set from the
                    // bundle; the first name and middle cases differ only in that length (20
                    // versus 1).
                    tce = new ContactTextEditor(20,
                            bundle.getString("CLIENT_GIVEN_NAME_VALID_CHARS"));
                    ((DefaultCellEditor) tce).setClickCountToStart(mctm.
                            getClickCountToEdit());
                    break;
                case 4:
                // ===== ===== Fall Through ====== ====
                case 52:
                    tce = new ContactTextEditor(1,
                            bundle.getString("CLIENT_GIVEN_NAME_VALID_CHARS"));
                    ((DefaultCellEditor) tce).setClickCountToStart(mctm.
                            getClickCountToEdit());
                    break;
                case 5:
                // ===== ===== Fall Through ====== ====
                case 53:
                    tce = new ContactTextEditor(30,
                            bundle.getString("CLIENT_SURNAME_VALID_CHARS"));
                   ((DefaultCellEditor) tce).setClickCountToStart(mctm.getClickCountToEdit());
                   break;
                case 6:
                // ===== ===== Fall Through ====== ====
                case 96:
                // ===== ===== Fall Through ====== ====
                case 109:
                    // The date case accepts a value that is already a DateTime, a value whose
                    // string form can be parsed, or null.
                    DateTime dtd = null;
                    String dateFormatMask = bundle.getString(
                            "DATE_FORMAT_MASK");
                    try {
                        //String to dob
                        if (cell.resolveValue() instanceof DateTime) {
                            dtd = (DateTime) (cell.resolveValue());
                        } else {
                            // A non-DateTime value is turned to text, its format is detected by
                            // OMSUtil.determineDateFormat, then it is parsed to millis and
                            // converted to a DateTime; a null value leaves dtd null.
                            dtd = (cell.resolveValue() != null) ?
                                  OMSUtil.
                                  convertMillisToDateTime(new SimpleDateFormat(OMSUtil
                                    .determineDateFormat(String.valueOf(cell
                                            .resolveValue()), true)).parse(
                                            String.
                                            valueOf(cell.resolveValue())).
                                    getTime()) :
                                  null;
                        }
                        // The initial date is shown in the clinic time zone from settings, with
                        // the bundle's DATE_FORMAT_MASK as the editor mask.
                        tce = new ContactTextEditor(dateFormatMask,
                                OMSUtil.
                                convertDateTimeToDate(dtd,
                                settings.getClinicTimeZone()));
                        ((DefaultCellEditor) tce).setClickCountToStart(mctm
                                .getClickCountToEdit());
                    } catch (Exception ex) {
                        // If detection, parsing or conversion throws, the cell still gets a
                        // digits-only editor as long as the mask and shaped by it, just with no
                        // prefilled date.
                        tce = new ContactTextEditor(dateFormatMask.length(),
                                bundle.getString("DIGITS_ONLY"),dateFormatMask);
                        ((DefaultCellEditor) tce).setClickCountToStart(mctm
                                .getClickCountToEdit());
                    }
                    break;
                case 7:
                // ===== ===== Fall Through ====== ====
                case 56:
                    tce = new ContactTextEditor(41,
                            bundle.getString("CLIENT_UNIT_VALID_CHARS"));
                    ((DefaultCellEditor) tce).setClickCountToStart(mctm.getClickCountToEdit());
                    break;
                case 8:
                // ===== ===== Fall Through ====== ====
                case 57:
                    // This editor takes only digits, with a length argument of 6.
                    tce = new ContactTextEditor(6,
                            bundle.getString("DIGITS_ONLY"));
                    ((DefaultCellEditor) tce).setClickCountToStart(mctm.getClickCountToEdit());
                    break;
                case 9:
                // ===== ===== Fall Through ====== ====
                case 58:
                    tce = new ContactTextEditor(40,
                            bundle.getString("CLIENT_STREET_VALID_CHARS"));
                    ((DefaultCellEditor) tce).setClickCountToStart(mctm.getClickCountToEdit());
                    break;
                case 10:
                // ===== ===== Fall Through ====== ====
                case 59:
                // ===== ===== Fall Through ====== ====
                case 98:
                // ===== ===== Fall Through ====== ====
                case 111:
                    tce = new ContactTextEditor(31,
                            bundle.getString("CLIENT_CITY_VALID_CHARS"));
                    ((DefaultCellEditor) tce).setClickCountToStart(mctm.getClickCountToEdit());
                    break;
                case 11:
                // ===== ===== Fall Through ====== ====
                case 60:
                // ===== ===== Fall Through ====== ====
                case 99:
                // ===== ===== Fall Through ====== ====
                case 112:
                	// Province choices are sorted with Collections.sort, so each item must be
                	// Comparable, and the current value is preselected.
                	list = new ArrayList(); //Entities
                    list.addAll(settings.getAllActiveCountryProvinces());
                    Collections.sort(list);
                    tce = new GenericItemComboEditor2(list.toArray());
                    ((ComboBoxCellEditor) tce).selectItem(cell.resolveValue());
                	break;
                case 13:
                // ===== ===== Fall Through ====== ====
                case 62:
                // ===== ===== Fall Through ====== ====
                case 100:
                // ===== ===== Fall Through ====== ====
                case 113:
                    // The postcode editor's length comes from the bundle mask, and its character
                    // set allows digits plus space.
                    String postcodeFormatMask = bundle.getString("POSTCODE_FORMAT_MASK");
                    tce = new ContactTextEditor(postcodeFormatMask.length(),
                            bundle.getString("DIGITS_ONLY_PLUS_SPACE"));
                    ((DefaultCellEditor) tce).setClickCountToStart(mctm.getClickCountToEdit());
                    break;
                case 15:
                    list = new ArrayList();
                    // Trip choices are limited to the scheduling locations the current user
                    // monitors.
                    Set<Integer> ids = OMSClient.getCurrentUser().getMonitoredSchedulingLocationIds();
                    
                    for(int id : ids) {
                    	// One entry is added per monitored location id, so two locations that
                    	// share a trip add that trip twice.
                    	list.add(settings.getTrip(settings.getSchedulingLocation(id).getTripId()));
                    }
                    Collections.sort(list);
                    tce = new GenericItemComboEditor2(list.toArray());
                    ((ComboBoxCellEditor) tce).selectItem(cell.resolveValue());
                    break;
                case 16:
                	list = new ArrayList();
                   // A null branch-user list yields an empty choice list; otherwise only users
                   // that are both active and practitioners are offered.
                   if (settings.getBranchUsers() != null) {
                        for (User u : settings.getBranchUsers()) {
                            if (u.isActive() && u.isPractitioner()) {
                                list.add(u);
                            }
                        }
                    }
                    Collections.sort(list);
                    // A SelectionCellEditor2 takes the list, a boolean flag and the current value
                    // cast to GenericListItem; RowEditorListener then writes the chosen value back
                    // to this row and column.
                    tce = new SelectionCellEditor2(list, false, (GenericListItem) cell.resolveValue());
                    tce.addCellEditorListener(new RowEditorListener(this,row,col));
                    break;
                case 17:
                    // Interaction choices come from the model itself; this case passes true to the
                    // editor rather than false.
                    tce = new SelectionCellEditor2(mctm.getInteractions(), true, (GenericListItem) cell.resolveValue());
                    tce.addCellEditorListener(new RowColumnCellEditListener(this,row,col));
                    break;
                case 18:
                    // The physician list from settings is sorted and then has an item inserted,
                    // acting directly on the list that settings returns.
                    List physicians = settings.getPhysicians();
                    Collections.sort(physicians);
                    // The "none" physician uses item id -2 and physician type 1, and takes its
                    // given name and surname from NONE_LABEL.
                    Physician noneItem = new Physician();
                    noneItem.setItemId(-2L);
                    noneItem.setPhysicianType(1L);
                    noneItem.setGivenName(bundle.getString("NONE_LABEL"));
                    noneItem.setSurname(bundle.getString("NONE_LABEL"));
                    // It is inserted at index 0 after sorting, so it always shows first.
                    physicians.add(0, noneItem);
                    tce = new SelectionCellEditor2(physicians, false, (GenericListItem) cell.resolveValue());
                    tce.addCellEditorListener(new RowColumnCellEditorListener(this,row,col));
                    break;
                case 19:
                	list = new ArrayList();
                    //select indexed value
                    for (int index = 0; index < OMSConstants.CLIENT_STATES.length;
                         index++) {
                        // Labels come from the keys CLIENT_STATE_0 and up, one per entry of
                        // OMSConstants.CLIENT_STATES.
                        statusKey = "CLIENT_STATE_" + index;
                        list.add(bundle.getString(statusKey));
                    }
                    tce = new IndexComboEditor(list.toArray());
                    ((ComboBoxCellEditor) tce).selectIndex((Integer)
                            cell.resolveValue());
                    break;
                case 20:
                    list = new ArrayList();
                    
                    for (int index = 0;
                         index < OMSConstants.MARITAL_STATUSES.length;
                         index++) {
                        statusKey = "MARITAL_STATUS_" + index;
                        list.add(bundle.getString(statusKey));
                    }
                    // An extra empty label is appended after the marital statuses, at index
                    // MARITAL_STATUSES.length.
                    list.add("");
                    tce = new IndexComboEditor(list.toArray());
                    // A null or negative stored index selects entry 0; for example -1 selects 0,
                    // while 2 selects the third label.
                    Integer statusIndex = (Integer) cell.resolveValue();
                    ((ComboBoxCellEditor) tce).selectIndex(((statusIndex !=
                            null && statusIndex > -1) ? statusIndex : 0));
                    break;
                case 21:
                	list = new ArrayList();
                    for (int index = 0;
                         index < OMSConstants.EMPLOYMENT_STATUSES.length;
                         index++) {
                        statusKey = "EMPLOYMENT_STATUS_" + index;
                        list.add(bundle.getString(statusKey));
                    }
                    // As with marital status, a trailing empty entry is added, and a null or
                    // negative value falls back to index 0.
                    list.add("");
                    tce = new IndexComboEditor(list.toArray());
                    Integer empIndex = (Integer) cell.resolveValue();
                    ((ComboBoxCellEditor) tce).selectIndex(((empIndex != null &&
                            empIndex > -1) ? empIndex : 0));
                    break;
                case 22:
                    DOBHealthCardPanel cdhc;

                    String healthCardMask = "";
                    // The health card panel class is named in the bundle and built by reflection
                    // with the exact constructor (MainWindowActions, Client), given the GUI
                    // controller and a null client.
                    try {
                        Class[] parameterTypes = new Class[] {
                                         MainWindowActions.class,
                                         Client.class
                                 };
                        Object[] args = new Object[] {
                                OMSClient
                                .getGuiController(),
                                null
                        };
                        cdhc = (DOBHealthCardPanel)
                                       ConstructorUtils.
                                       invokeExactConstructor(
                                                        Class.
                                                        forName(bundle.getString(
                                                        "CLIENT_DOBHEALTHCARD_PANEL_COMPONENT_CLASS")),
                                                        args, parameterTypes);
                        //get health care number mask
                        if (cell.getProvince() != null) {
                            // The card format is loaded for the field's own province when it has
                            // one; otherwise the model's selected id is used.
                            cdhc.loadHealthCardFormat(Long.valueOf(
                                    cell.
                                    getProvince()));
                        } else {
                            cdhc.loadHealthCardFormat(
                                    mctm.
                                    getSelectedId());
                        }
                        // The format mask and maximum length of the health card come from the
                        // panel after loading.
                        healthCardMask = cdhc.getHealthCardFormat();

                        Integer maxChars = cdhc.getHealthCardLength();
                        // An empty mask gives a plain digits-only editor of maxChars; otherwise
                        // the mask is applied as well.
                        if (healthCardMask.isEmpty()) {
                            tce = new ContactTextEditor(maxChars,
                                                        bundle.getString("DIGITS_ONLY")
                            );
                        } else {
                            tce = new ContactTextEditor(maxChars,
                                                        bundle.getString("DIGITS_ONLY"),
                                                        healthCardMask);

                        }
                        ((DefaultCellEditor) tce).setClickCountToStart(mctm
                                .getClickCountToEdit());
                    } catch (Exception ex) {
                        // no editor for this cell
                    }
                    // If class loading, construction or format loading throws, tce stays null and
                    // that null is returned.
                    break;
                case 23:
                // ===== ===== Fall Through ====== ====
                case 63:
                    // Both email cases share a length argument of 50 and the EMAIL_VALID_CHARS
                    // set.
                    tce = new ContactTextEditor(50,
                            bundle.getString("EMAIL_VALID_CHARS"));
                    ((DefaultCellEditor) tce).setClickCountToStart(mctm.
                            getClickCountToEdit());
                    break;
                case 25:
                // ===== ===== Fall Through ====== ====
                case 27:
                // ===== ===== Fall Through ====== ====
                case 29:
                // ===== ===== Fall Through ====== ====
                case 64:
                // ===== ===== Fall Through ====== ====
                case 65:
                // ===== ===== Fall Through ====== ====
                case 67:
                // ===== ===== Fall Through ====== ====
                case 102:
                // ===== ===== Fall Through ====== ====
                case 115:
                    // Telephone editors get their mask from OMSUtil, called with null, with no
                    // character set; the mask's length is passed as the length argument.
                    String telephoneNumberFormatMask = OMSUtil.
                            getTelephoneNumberFormatMask(null);
                    tce = new ContactTextEditor(telephoneNumberFormatMask.
                            length(), null,
                            telephoneNumberFormatMask);
                    ((DefaultCellEditor) tce).setClickCountToStart(mctm.
                            getClickCountToEdit());
                    break;
                case 26:
                // ===== ===== Fall Through ====== ====
                case 28:
                // ===== ===== Fall Through ====== ====
                case 66:
                    // The extension mask is used only for its length; input is then limited to
                    // digits.
                    String telephoneExtensionFormatMask = bundle.getString(
                                    "TELEPHONE_EXTENSION_FORMAT_MASK");
                    tce = new ContactTextEditor(telephoneExtensionFormatMask.
                                                length(),
                                                bundle.getString("DIGITS_ONLY"));
                    ((DefaultCellEditor) tce).setClickCountToStart(mctm.
                            getClickCountToEdit());
                    break;
                case 31:
                    tce = new ContactTextEditor(20,
                            bundle.getString("CLIENT_REFERENCE_NUMBER_VALID_CHARS"));
                    ((DefaultCellEditor) tce).setClickCountToStart(mctm.
                            getClickCountToEdit());
                    break;
                case 33:
                    // The field value must be a Map, which the property editor edits;
                    // MapCellEditorListener is tied to this row and column.
                    tce = new PropertyMapCellEditor((Map) cell.resolveValue());
                    tce.addCellEditorListener(new MapCellEditorListener(this,row,col));
                    break;
                case 54:
                    list = new ArrayList();
                    list.addAll(settings.getActiveRelationships());
                    // An "undefined" relationship with item id 0 is placed at index 0, ahead of
                    // the active relationships.
                    Relationship undefinedItem = new Relationship();
                    undefinedItem.setItemId(0L);
                    undefinedItem.setDescription(bundle.getString("UNDEFINED_LABEL"));
                    list.add(0, undefinedItem);
                    tce = new SelectionCellEditor2(list, false, (GenericListItem) cell.resolveValue());
                    tce.addCellEditorListener(new ComboEditorListener(this,row,col));
                    break;
                case 90:
                // ===== ===== Fall Through ====== ====
                case 91:
                    list = new ArrayList();
                    list.addAll(settings.getPublicInsurers().values());
                    Collections.sort(list);
                    // A "none" insurer with item id -2 is added after the sort, so it stays first
                    // ahead of the sorted public insurers.
                    Insurer noInsurer = new Insurer();
                    noInsurer.setItemId(-2L);
                    noInsurer.setName(bundle.getString("NONE_LABEL"));
                    list.add(0, noInsurer);
                    tce = new SelectionCellEditor2(list, false, (GenericListItem) cell.resolveValue());
                    tce.addCellEditorListener(new InsurerCellEditorListener(this,row,col));
                    break;
                case 92:
                // ===== ===== Fall Through ====== ====
                case 105:
                	list = new ArrayList();
                    //select indexed value
                    for (int index = 0;
                         index < OMSConstants.INSURED_RELATIONSHIPS.length;
                         index++) {
                        // Labels come from the keys INSURED_RELATIONSHIP_0 and up, so the combo
                        // position matches the stored index.
                        statusKey = "INSURED_RELATIONSHIP_" + index;
                        list.add(bundle.getString(statusKey));
                    }
                    tce = new IndexComboEditor(list.toArray());
                    ((ComboBoxCellEditor) tce).selectIndex((Integer)
                            cell.resolveValue());
                	break;
                case 93:
                // ===== ===== Fall Through ====== ====
                case 106:
                    // Cases 93 to 117 use a length argument of 100, except 104 and 117, which use
                    // 10 with a non-negative currency character set.
                    tce = new ContactTextEditor(100,
                            bundle.getString("CLIENT_GIVEN_NAME_VALID_CHARS"));
                    ((DefaultCellEditor) tce).setClickCountToStart(mctm.
                            getClickCountToEdit());
                    break;
                case 94:
                // ===== ===== Fall Through ====== ====
                case 107:
                    tce = new ContactTextEditor(100,
                            bundle.getString("CLIENT_SURNAME_VALID_CHARS"));
                    ((DefaultCellEditor) tce).setClickCountToStart(mctm.
                            getClickCountToEdit());
                    break;
                case 95:
                // ===== ===== Fall Through ====== ====
                case 108:
                    tce = new ContactTextEditor(100,
                            bundle.getString("CLIENT_SURNAME_VALID_CHARS"));
                    ((DefaultCellEditor) tce).setClickCountToStart(mctm.
                            getClickCountToEdit());
                    break;
                case 97:
                // ===== ===== Fall Through ====== ====
                case 110:
                    tce = new ContactTextEditor(100,
                            bundle.getString("CLIENT_STREET_VALID_CHARS"));
                    ((DefaultCellEditor) tce).setClickCountToStart(mctm.
                            getClickCountToEdit());
                    break;
                case 103:
                // ===== ===== Fall Through ====== ====
                case 116:
                    tce = new ContactTextEditor(100,
                            bundle.getString("JOURNAL_ENTRY_VALID_CHARS"));
                    ((DefaultCellEditor) tce).setClickCountToStart(mctm.
                            getClickCountToEdit());
                    break;
                case 104:
                // ===== ===== Fall Through ====== ====
                case 117:
                    tce = new ContactTextEditor(10,
                            bundle.getString(
                            "CURRENCY_NO_NEGATIVE_VALID_CHARS"));
                    ((DefaultCellEditor) tce).setClickCountToStart(mctm.
                            getClickCountToEdit());
                    break;
                default:
                    // Any field type not listed falls back to the base table's editor.
                    tce = super.getCellEditor(row, col);
                    break;
            }

        } else {
            // Columns other than model column 3 always use the base editor.
            tce = super.getCellEditor(row, col);
        }
        return tce;
    }
    
    private void installTabKeyBindings() {
    	// Bindings are read from the map that applies when focus is inside the table, where the
    	// base table's Tab keys live.
    	InputMap input = this.getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    	
    	KeyStroke tab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
    	KeyStroke shiftTab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_DOWN_MASK);
    	
    	// The current actions for Tab and Shift+Tab are captured first, so the new actions can
    	// delegate to them.
    	Action defaultTabKeyAction = getActionMap().get(input.get(tab));
    	Action defaultPrevTabKeyAction = getActionMap().get(input.get(shiftTab));
    	
    	SelectNextCellAction next = new SelectNextCellAction(this, defaultTabKeyAction);
    	// Only the action-map entry is replaced, under the same key the input map already uses, so
    	// the keystroke binding itself is left as it is.
    	getActionMap().put(input.get(tab), next);
    	
    	SelectPreviousCellAction prev = new SelectPreviousCellAction(this, defaultPrevTabKeyAction);
    	getActionMap().put(input.get(shiftTab), prev);
    }    

}
