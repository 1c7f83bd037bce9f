/*
 * Supplies the rows of the insurer admin table from the shared settings. fetchItems merges the
 * private and public insurer maps into one list. onItemsLoaded splits a loaded list back into
 * those two maps by insurer type and then refreshes. getValueAt turns each insurer into four
 * cells: telephone and fax are formatted by the insurer's country, and the address is built by a
 * formatter bean. The column constants, the label order in initColumns and the width array must
 * all stay in the same order.
 */
package com.norvaza.oms.gui.admin.insurer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.AddressFormatter;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.AbstractItemTableModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

public class InsurerTableModel extends AbstractItemTableModel {

    public static final int NAME_COLUMN = 0;
    public static final int TELEPHONE_COLUMN = 1;
    public static final int FAX_COLUMN = 2;
    public static final int ADDRESS_COLUMN = 3;

    /**
     * Widths follow the column constants, so name at index 0 gets 300 and address at index 3 gets
     * 500.
     */
    protected static int[] columnWidths = new int[] {300, 150, 150, 500 };
    private Vector columnNames;

    public InsurerTableModel(ResourceBundle bundle) {
        super(bundle);
    }

    @Override
    protected void initColumns(ResourceBundle bundle) {
        columnNames = new Vector();
        columnNames.add(bundle.getString("CLIENT_NAME_COLUMN_LABEL"));
        columnNames.add(bundle.getString("TELEPHONE_NO_COLUMN_LABEL"));
        columnNames.add(bundle.getString("FAX_NO_COLUMN_LABEL"));
     	columnNames.add(bundle.getString("ADDRESS_COLUMN_LABEL"));
        // Registers the labels as column identifiers with no data rows, so the add order above
        // must match the column constants.
        setDataVector((Object[][])null, columnNames.toArray());
    }

    @Override
    public Object getValueAt(int row, int column) {
        Object value = null;
        // With no items loaded, every cell is null.
        if(itemArray != null) {
            Insurer insurer = (Insurer)itemArray[row];
            AddressFormatter formatter;
            switch(column) {
            case NAME_COLUMN:
                // The name cell holds the Insurer object itself, not a string.
                value = insurer;
                break;
            case TELEPHONE_COLUMN:
                // A missing number shows as an empty string rather than going through the
                // formatter.
                value = insurer.getTelephoneNo() != null ? OMSUtil.formatTelephoneNumberByCountryId(insurer.getTelephoneNo(),Long.valueOf(insurer.getCountryId())) : "";
                break;
            case FAX_COLUMN:
                value = insurer.getFaxNo() != null ? OMSUtil.formatTelephoneNumberByCountryId(insurer.getFaxNo(),Long.valueOf(insurer.getCountryId())) : "";
                break;
            case ADDRESS_COLUMN:
                // The formatter is looked up from the Spring context on each address cell request.
                formatter = (AddressFormatter)OMSClient.getSpringContext().getBean("addressFormatter");
                value = formatter.prettyFormatAddress(insurer.getUnit(),insurer.getStreetNo(),insurer.getStreet(),insurer.getCity(),Long.valueOf(insurer.getProvinceId()),Long.valueOf(insurer.getCountryId()),insurer.getPostalCode(),true);
                break;
            default :
            	break;
            }
        }
        return value;
    }

    @Override
    public int[] getColumnWidths() {
        return columnWidths;
    }

    @Override
    public Collection fetchItems() {
        HashMap insurers = new HashMap();
        // Public insurers are added second, so an entry whose key is equal in both maps keeps the
        // public value.
        insurers.putAll(settings.getPrivateInsurers());
        insurers.putAll(settings.getPublicInsurers());
        return new ArrayList(insurers.values());
    }

    @Override
    public void onItemsLoaded(Collection insurers) {
        Insurer insurer;
        HashMap publicInsurers = new HashMap();
        HashMap privateInsurers = new HashMap();
        for(Iterator iter = insurers.iterator(); iter.hasNext(); ) {
            insurer = (Insurer)iter.next();
            // Type 2 goes to the private map, and any other type, including 1, is stored as
            // public.
            if(insurer.getInsurerType()==2){
            	privateInsurers.put(new InsurerID(insurer.getId(),insurer.getInsurerType(),insurer.getDescription(),insurer.isActive()), insurer);
            }else{
            	publicInsurers.put(new InsurerID(insurer.getId(),insurer.getInsurerType(),insurer.getDescription(),insurer.isActive()), insurer);
            }
        }
        settings.setPublicInsurers(publicInsurers);
        settings.setPrivateInsurers(privateInsurers);
        refresh();
    }
}
