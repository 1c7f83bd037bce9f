/*
 * Supplies the editor for each cell of the recall edit table, building a new editor on every call
 * from the recall in the cell's model row and the global settings read at construction. View
 * indices are converted to model indices first, so sorting or moving columns does not change which
 * editor a cell gets. Date columns get masked text editors seeded with the date in the clinic time
 * zone. The type, status, assignee and cancel reason columns get combo editors that list active
 * items, plus the recall's current item where the code allows it. The status, assignee and reason
 * lists start with a none entry whose id is -1.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.CancelRecallReason;
import com.norvaza.oms.common.client.ClientRecallInformation;
import com.norvaza.oms.common.client.RecallStatus;
import com.norvaza.oms.common.client.RecallType;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.RemovableRowTable;
import com.norvaza.oms.gui.common.editors.ComboBoxCellEditor;
import com.norvaza.oms.gui.common.editors.ContactTextEditor;
import com.norvaza.oms.gui.common.editors.GenericItemComboEditor2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.DefaultCellEditor;
import javax.swing.table.TableCellEditor;

public class RecallTable extends RemovableRowTable
{

    /**
     * Read once when the table is built; when true, only practitioners are offered as assignees.
     */
    protected boolean practitionersOnly;
    protected GlobalSettings settings;
    protected ResourceBundle bundle;

    public RecallTable()
    {
        practitionersOnly = OMSClient.isRecallsOnlyPrescriber();
        settings = OMSClient.getGlobalSettings();
        bundle = OMSClient.loadLabels();
    }

    @Override
    public TableCellEditor getCellEditor(int row, int column)
    {
    	// Column 2 keeps the superclass editor and needs no recall lookup.
    	final int modelColumn = convertColumnIndexToModel(column);
    	if(modelColumn == 2)
            return super.getCellEditor(row, column);
        TableCellEditor editor = null;
        RecallTableModel2 model =    (RecallTableModel2)getModel();
        // The row is a sorted view index, so it is mapped to the model before its recall is
        // fetched.
        ClientRecallInformation recall = model.getRecallAt(convertRowIndexToModel(row));
        switch(modelColumn)
        {
        case 1:
            // Seeds the editor with the recall date, converted to a date in the clinic's time
            // zone, using the date mask from the label bundle.
            editor = new ContactTextEditor(bundle.getString("DATE_FORMAT_MASK"), OMSUtil.convertDateTimeToDate(recall.getRecallDate(), settings.getClinicTimeZone()));
            ((DefaultCellEditor)editor).setClickCountToStart(model.getClickCountToEdit());
            break;

        case 3:
            List types = new ArrayList();
            RecallType ty = null;
            // A non-manual recall is offered a one-item list built from its own type description,
            // so its type cannot be changed to another.
            if(recall != null && !recall.isManual())
            {
                RecallType type = new RecallType();
                type.setDescription(recall.getRecallType());
                types.add(type);
                ty = type;
            } else
            {
                // Inactive types are offered only when they are the recall's current type
                for(Iterator typeIterator = settings.getRecallTypes().iterator(); typeIterator.hasNext();)
                {
                    RecallType recallType = (RecallType)typeIterator.next();
                    // The contains check keeps the current type from being added twice.
                    if(recallType.isActive() || recall != null && recall.getRecallTypeId() != null && recall.getRecallTypeId().longValue() == recallType.getItemId() && !types.contains(settings.getRecallType(recall.getRecallTypeId())))
                        types.add(recallType);
                }

            }
            Collections.sort(types);
            RecallType selectedType = null;
            // A manual recall preselects its type from the settings, and any other recall
            // preselects the one-item entry built above.
            if(recall != null && recall.isManual())
                selectedType = settings.getRecallType(recall.getRecallTypeId());
            else
            if(ty != null)
                selectedType = ty;
            editor = new GenericItemComboEditor2(types.toArray());
            ((ComboBoxCellEditor)editor).selectItem(selectedType);
            break;

        case 4:
            List statuses = new ArrayList();
            RecallStatus status;
            for(Iterator iterator = settings.getRecallStatuses().iterator(); iterator.hasNext();)
            {
                status = (RecallStatus)iterator.next();
                // Lists the active statuses, plus the recall's current status even when that
                // status is inactive.
                if(status.isActive() || recall != null && recall.getRecallStatusId() != null && recall.getRecallStatusId().longValue() == status.getItemId() && !statuses.contains(settings.getRecallStatusById(recall.getRecallStatusId())))
                    statuses.add(status);
            }

            Collections.sort(statuses);
            status = new RecallStatus();
            status.setItemId(-1L);
            status.setDescription(bundle.getString("NONE_LABEL"));
            status.setActive(false);
            // The none entry is inserted after sorting so it always stays first;
            // RecallEditDialog2's save turns its -1 id back into null.
            statuses.add(0, status);
            RecallStatus stat = status;
            // When no status is set, the none entry stays preselected.
            if(recall != null && recall.getRecallStatusId() != null)
                stat = settings.getRecallStatusById(recall.getRecallStatusId());
            editor = new GenericItemComboEditor2(statuses.toArray());
            ((ComboBoxCellEditor)editor).selectItem(stat);
            break;

        case 5:
            editor = new ContactTextEditor(bundle.getString("DATE_FORMAT_MASK"), OMSUtil.convertDateTimeToDate(recall.getFollowUpDate(), settings.getClinicTimeZone()));
            ((DefaultCellEditor)editor).setClickCountToStart(model.getClickCountToEdit());
            break;

        case 6:
            List users = new ArrayList();
            User user;
            for(Iterator iterator1 = settings.getBranchUsers().iterator(); iterator1.hasNext();)
            {
                user = (User)iterator1.next();
                // The assigned user is always listed; any other user must be active, must be a
                // practitioner when practitionersOnly is set, and must not hold role id 5.
                if(recall.getAssignedUserId() != null && user.getUserId() == recall.getAssignedUserId().longValue() || user.isActive() && (!practitionersOnly || practitionersOnly && user.isPractitioner()) && !user.getRoleIds().contains(Integer.valueOf(5)))
                    users.add(user);
            }

            Collections.sort(users);
            user = new User();
            user.setItemId(-1L);
            user.setUserId(-1L);
            // The none user takes the current user's branch and -1 for both ids; save maps a -1
            // assignee back to null.
            user.setBranchId(OMSClient.getCurrentUser().getBranchId());
            user.setLastname(bundle.getString("NONE_LABEL"));
            user.setUsername(bundle.getString("NONE_LABEL"));
            user.setActive(false);
            users.add(0, user);
            User assignee = user;
            if(recall.getAssignedUserId() != null)
            {
                // Looks up the assignee by the current user's branch together with the assigned
                // id.
                UserID userId = new UserID(OMSClient.getCurrentUser().getBranchId(), recall.getAssignedUserId());
                assignee = settings.getUser(userId);
            }
            editor = new GenericItemComboEditor2(users.toArray());
            ((ComboBoxCellEditor)editor).selectItem(assignee);
            break;

        case 7:
            List reasons = new ArrayList();
            CancelRecallReason r;
            for(Iterator iterator2 = settings.getCancelRecallReasons().iterator(); iterator2.hasNext();)
            {
                r = (CancelRecallReason)iterator2.next();
                // Only active reasons are listed, but the recall's current reason is still passed
                // to selectItem below.
                if(r.isActive())
                    reasons.add(r);
            }

            Collections.sort(reasons);
            r = new CancelRecallReason();
            r.setItemId(-1L);
            r.setDescription(bundle.getString("NONE_LABEL"));
            r.setActive(false);
            reasons.add(0, r);
            CancelRecallReason res = r;
            if(recall != null && recall.getCancelReasonId() != null)
                res = settings.getCancelRecallReasonById(recall.getCancelReasonId());
            editor = new GenericItemComboEditor2(reasons.toArray());
            ((ComboBoxCellEditor)editor).selectItem(res);
            break;

        default:
            // Column 0, column 8 and any other column not handled above fall back to the
            // superclass editor.
            editor = super.getCellEditor(row, column);
            break;
        }
        return editor;
    }
}
