package com.norvaza.scheduling.client.ui.filter;

import com.miginfocom.util.filter.Filter;

/**
 * Wraps an arbitrary Filter together with a numeric filter type.
 * 
 */
public class SchedulingFilterWrapper implements Filter {
	/**
	 * mode is only stored here and is never consulted by accept.
	 */
	protected int mode;
	protected Filter filter;

	/**
	 * @return numeric filter type
	 */
	public int getMode() {
		return mode;
	}

	/**
	 * @param mode numeric filter type
	 */
	public void setMode(final int mode) {
		this.mode = mode;
	}

	/**
	 * @return the wrapped filter
	 */
	public Filter getFilter() {
		return filter;
	}

	/**
	 * @param filter the wrapped filter
	 */
	public void setFilter(final Filter filter) {
		this.filter = filter;
	}

	/**
	 *
	 * {@inheritDoc}
	 */
	@Override
	public boolean accept(final Object o) {
		// Delegates unchanged. This throws NullPointerException if setFilter was never called or
		// was given null.
		return filter.accept(o);
	}

	/**
	 * @return the name of this filter
	 */
	public String getName() {
		return "Scheduling filter";
	}
}
