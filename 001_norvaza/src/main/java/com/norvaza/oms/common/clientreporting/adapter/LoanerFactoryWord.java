package com.norvaza.oms.common.clientreporting.adapter;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.product.StockAid;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * A loaner factory word, as held by the client and exchanged with the OMS server: makes the lines
 * of the aids a loaner agreement (a Word merge document) lists.
 */
public class LoanerFactoryWord implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The loaner setting holding the number of days an aid is loaned for. */
    static final String LOAN_PERIOD_DAYS = "LOANER_PERIOD_DAYS";

    /**
     * One line per loaned aid: its model, its serial number and the date it is to be returned by
     * (the aid's return date, else the loan period of the loaner settings from today).
     *
     * @param loanerAids the aids loaned (StockAid)
     * @param loanerSettings the clinic's loaner settings, by name
     * @return the lines, in the order of the aids
     */
    public static List<String> createLoanedAidLines(List loanerAids, GlobalSettings settings, ResourceBundle labels,
            Map<String, String> loanerSettings) {
        List<String> lines = new ArrayList<String>();
        if (loanerAids == null) {
            return lines;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(labels.getString("DATE_FORMAT"));
        for (Object o : loanerAids) {
            StockAid aid = (StockAid) o;
            StringBuilder line = new StringBuilder();
            line.append(labels.getString("MODEL_LABEL")).append(": ").append(nonNull(aid.getModelName(settings)));
            line.append(", ").append(labels.getString("SERIAL_NO_LABEL")).append(": ").append(nonNull(aid.getSerialNumber()));
            Date returnDate = aid.getReturnDate() != null ? aid.getReturnDate() : dueDate(loanerSettings);
            if (returnDate != null) {
                line.append(", ").append(labels.getString("RETURN_DATE_LABEL")).append(": ").append(dateFormat.format(returnDate));
            }
            lines.add(line.toString());
        }
        return lines;
    }

    private static Date dueDate(Map<String, String> loanerSettings) {
        String days = loanerSettings != null ? loanerSettings.get(LOAN_PERIOD_DAYS) : null;
        if (days == null || days.trim().isEmpty()) {
            return null;
        }
        Calendar due = Calendar.getInstance();
        due.add(Calendar.DAY_OF_MONTH, Integer.parseInt(days.trim()));
        return due.getTime();
    }

    private static String nonNull(String text) {
        return text != null ? text : "";
    }
}
