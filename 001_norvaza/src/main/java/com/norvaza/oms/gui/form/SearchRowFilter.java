/*
 * Free-text row filter: for each row it joins the request's sent or created time, submitted time,
 * recipient name and email, creator name and forms list into one string, and keeps the row when
 * that string contains the panel's search text, ignoring case; rows without a request are dropped.
 */
package com.norvaza.oms.gui.form;

import com.norvaza.oms.common.form.FormsRequest;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;

import javax.swing.RowFilter;

class SearchRowFilter extends RowFilter<FormsRequestTableModel, Integer> {

    final FormsRequestPanel panel;
    
    SearchRowFilter(FormsRequestPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean include(Entry<? extends FormsRequestTableModel, ? extends Integer> entry) {
        FormsRequest request = (FormsRequest) panel.tableModel.getItemAt(entry.getIdentifier());
        boolean shouldInclude = false;

        if (request != null) {
            // looks up the user who created the request
            User user = FormsRequestPanel.settings.getUser(new UserID(request.getBranchId(), request.getCreatorId()));

            // builds the searchable text from the dates, recipient, creator and forms
            StringBuffer searchFields = new StringBuffer();
            // The sent time is used when present, otherwise the created time, so only one of the
            // two is ever searchable.
            searchFields.append(request.getSentTime() != null ? request.getSentTime().getTime().toString() : 
                request.getCreatedTime().getTime().toString());
            searchFields.append(" "); 
            // The submitted time carries its own trailing space, so when it is absent no extra
            // space appears before the surname.
            searchFields.append(request.getSubmittedTime() != null ? request.getSubmittedTime().getTime().toString() + " " : "");
            searchFields.append(request.getRecipientSurname());
            searchFields.append(", ");
            searchFields.append(request.getRecipientGivenName());
            searchFields.append(" ");
            searchFields.append(request.getRecipientEmailAddress());
            searchFields.append(" ");
            searchFields.append(user.getLastname());
            searchFields.append(", ");
            searchFields.append(user.getFirstname());
            searchFields.append(" ");
            String forms = request.getFormsRequestFormsToString(true, false, FormsRequestPanel.labels);
            // A null forms string adds nothing, leaving the text ending in the space after the
            // creator's given name.
            searchFields.append((forms != null ? forms : ""));
            String search = searchFields.toString();

            // Both sides are upper-cased, so 'smith' matches 'Smith'; an empty search field
            // matches every row that has a request.
            shouldInclude = search.toUpperCase().contains(panel.searchField.getText().toUpperCase());
        }
        
        return shouldInclude;
    }
}
