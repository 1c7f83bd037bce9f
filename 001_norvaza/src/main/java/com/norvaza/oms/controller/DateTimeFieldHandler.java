package com.norvaza.oms.controller;

import hirondelle.date4j.DateTime;

import org.exolab.castor.mapping.GeneralizedFieldHandler;

/**
 * Carries a date4j DateTime property through the Castor mapping (mapping.xml) as its text, e.g.
 * "2028-12-31" or "2028-12-31 14:07:00", which DateTime reads back as it wrote it.
 */
public class DateTimeFieldHandler extends GeneralizedFieldHandler {

	@Override
	public Object convertUponGet(Object value) {
		return value == null ? null : value.toString();
	}

	@Override
	public Object convertUponSet(Object value) {
		return value == null ? null : new DateTime((String) value);
	}

	@Override
	public Class getFieldType() {
		return DateTime.class;
	}
}
