package com.norvaza.oms.common.client;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class ClientAppointmentMetrics implements Serializable {

	private static final long serialVersionUID = 1L;

	private List arrivedAppointments;
	private BigDecimal averageArrivalDelay;
	private List noShowAppointments;
	private List totalAppointments;

	public List getArrivedAppointments() {
		return arrivedAppointments;
	}

	public BigDecimal getAverageArrivalDelay() {
		return averageArrivalDelay;
	}

	public List getNoShowAppointments() {
		return noShowAppointments;
	}

	public List getTotalAppointments() {
		return totalAppointments;
	}
}
