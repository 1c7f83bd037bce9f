package com.norvaza.scheduling.common.util;

import java.util.Calendar;
import java.util.Date;

public class SchedulingUtil {

	// TODO-HAND getDurationString args=['Calendar,Calendar'] ctx={'?': 1} site=EventTableModel.java:103: value = SchedulingUtil.getDurationString(event.getStartDate(), event
	public static Object getDurationString(Calendar arg0, Calendar arg1) {
		throw new UnsupportedOperationException();
	}

	// TODO-HAND isTodaysDate args=['Date'] ctx={'boolean': 1} site=SchedulingMainPanel$4.java:119: if ((SchedulingUtil.isTodaysDate(activity.getStartDate())) && ((activity.getStatus() == 2) || (activity.getS
	public static boolean isTodaysDate(Date arg0) {
		throw new UnsupportedOperationException();
	}
}
