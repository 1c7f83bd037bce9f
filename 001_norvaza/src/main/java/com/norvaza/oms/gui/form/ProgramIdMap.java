/*
 * Fixed lookup from program code strings to numeric ids, filled once in the constructor. The ids
 * are not contiguous: 10 and 17 are absent, and the sequence then jumps to 50 and 100. get on an
 * unknown code returns null, so a caller that unboxes the result must check it first.
 */
package com.norvaza.oms.gui.form;

import java.util.HashMap;

final class ProgramIdMap extends HashMap<String, Long> {

    ProgramIdMap() {
        put("ADP", 1L);
        put("VAC", 2L);
        put("WSIB", 3L);
        put("NIHB", 4L);
        put("RCMP", 5L);
        put("WCB_AB", 6L);
        put("WCB_BC", 7L);
        put("WCB_MB", 8L);
        put("WCB_SK", 9L);
        put("WCB_NWT", 11L);
        put("WCB_NB", 12L);
        put("WCB_NS", 13L);
        put("AADL", 14L);
        put("WCB_NL", 15L);
        put("CNESST", 16L);
        put("WCB_PEI", 18L);
        put("WCB_YT", 19L);
        put("IFHP", 20L);
        put("FNHA", 21L);
        put("ODSP", 50L);
        put("DND", 100L);
    }
}
