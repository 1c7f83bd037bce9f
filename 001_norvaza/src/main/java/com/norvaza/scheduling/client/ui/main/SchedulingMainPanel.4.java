package com.norvaza.scheduling.client.ui.main;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.scheduling.client.controller.SchedulingController;
import com.norvaza.scheduling.client.ui.calendarstate.CalendarState;
import com.norvaza.scheduling.client.ui.common.DateGridOutlineDecorator;
import com.norvaza.scheduling.client.ui.common.LocalizedPanel;
import com.norvaza.scheduling.client.ui.filter.SchedulingFilterPanel;
import com.norvaza.scheduling.common.CategoryDisplay;
import com.norvaza.scheduling.common.SchedulingCalendar;
import com.norvaza.scheduling.common.SchedulingEventType;
import com.norvaza.scheduling.common.SchedulingLocation;
import com.miginfocom.ashape.interaction.InteractionListener;
import com.miginfocom.ashape.shapes.AShape;
import com.miginfocom.ashape.shapes.RootAShape;
import com.miginfocom.ashape.shapes.TextAShape;
import com.miginfocom.beans.ActivityAShapeBean;
import com.miginfocom.calendar.activity.Activity;
import com.miginfocom.calendar.activity.ActivityInteractor;
import com.miginfocom.calendar.category.Category;
import com.miginfocom.calendar.category.CategoryDepository;
import com.miginfocom.calendar.category.CategoryFilter;
import com.miginfocom.calendar.datearea.ActivityDragResizeListener;
import com.miginfocom.calendar.datearea.DefaultDateArea;
import com.miginfocom.calendar.datearea.ThemeDateAreaContainer;
import com.miginfocom.calendar.decorators.Decorator;
import com.miginfocom.calendar.decorators.GridLineDecorator;
import com.miginfocom.calendar.decorators.SubRowHeaderDecorator;
import com.miginfocom.calendar.grid.DefaultGridLineProvider;
import com.miginfocom.calendar.grid.GridLineSpecification;
import com.miginfocom.calendar.grid.GridRow;
import com.miginfocom.calendar.header.DateGridHeader;
import com.miginfocom.calendar.header.SubRowGridHeader;
import com.miginfocom.calendar.header.SubRowLevel;
import com.miginfocom.util.PropertyKey;
import com.miginfocom.util.dates.DateChangeListener;
import com.miginfocom.util.dates.DateRange;
import com.miginfocom.util.filter.AndFilter;
import com.miginfocom.util.filter.Filter;
import com.miginfocom.util.gfx.ShapeGradientPaint;
import com.miginfocom.util.gfx.geometry.AbsRect;
import com.miginfocom.util.gfx.geometry.numbers.AtFraction;
import com.miginfocom.util.repetition.DefaultRepetition;
import java.awt.Color;
import java.awt.Font;
import java.awt.Paint;
import java.awt.event.MouseAdapter;
import java.beans.PropertyChangeListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JSplitPane;

public class SchedulingMainPanel extends LocalizedPanel implements
		ResultCallback, PropertyChangeListener {

	/**
	 * The fallback palette of 8 colors, indexed modulo its length when colors are assigned to
	 * categories.
	 */
	private static final Color[] categoryColors = new Color[] {
			new Color(0, 0, 255), new Color(255, 0, 0), new Color(0, 255, 0),
			new Color(255, 255, 0), new Color(255, 0, 255),
			new Color(0, 255, 255), new Color(255, 111, 0),
			new Color(84, 52, 28) };

	/**
	 * The same blue as the first palette entry.
	 */
	private static final Color defaultColor = new Color(0, 0, 255);
	/**
	 * Static, so one selected location is shared by every instance of this panel.
	 */
	protected static SchedulingLocation selectedLocation;

	protected static PropertyKey shortCategoryNamePropertyKey;
	protected static PropertyKey fullCategoryNamePropertyKey;

	protected ThemeDateAreaContainer mainCalendarContainer;
	protected DefaultDateArea mainDateArea;
	protected SchedulingFilterPanel filteringPanel;
	protected Filter schedulingLocationFilter;
	protected Filter quickAddFilter;
	protected Filter onlineBookingFilter;

	protected User loggedOnUser;
	private DateChangeListener dateChangeListener;
	private InteractionListener interactionListener;
	private DateChangeListener dateAreaNorthHeaderListener = null;
	private ActivityDragResizeListener activityDragResizeListener;
	private MouseAdapter mouseAdapter;
	protected CalendarState schedulingModel;
	protected SchedulingController schedulingController;
	protected int colorCount = 0;

	protected boolean updatePending = false;

	protected boolean colorByEventType = false;

	protected Collection<SchedulingEventType> eventTypes;

	protected TimeZone timezone;

	protected boolean availabilityShowing;

	private ActivityAShapeBean activityAShapeBean1;
	private JComboBox jComboBox1;
	private JSplitPane westSplitPane;

	protected void monitorMainDateArea() {
		final PropertyKey startT = PropertyKey.getKey("$startTimeShort$");
		final PropertyKey endT = PropertyKey.getKey("$endTimeShort$");
		Object startTimeOverride = new StaticOverride("defaultTitleText",
				startT) {
			@Override
			public Object getValue(Object context, AShape shape) {
				// Overrides are registered statically on ActivityInteractor by shape name and
				// property, so they apply to every activity shape with these names, not only to
				// this panel's date area.
				Object retVal = super.getValue(context, shape);
				if (retVal instanceof Calendar) {
					if (((Activity) context).isFromFilteredCategory()) {
						// A cached string is returned as it is, so the date prefix is worked out
						// only the first time an activity is formatted and is not redone for later
						// range changes.
						Object cached = ((Activity) context)
								.getCachedPropertyValue(startT);
						if (cached != null) {
							return cached;
						}
						DateFormat format = DateUtil.getShortTimeDateFormat(false);
						Calendar fromDate = (Calendar) retVal;

						String dateName = "";
						// Calendar.equals also compares time zone and week settings, not only the
						// instant. The date prefix is left out only when the start is exactly the
						// visible range's start.
						if (!fromDate.equals(mainDateArea.getVisibleDateRange()
								.getStart())) {
							dateName = DateUtil
									.getShortDateTimeDateFormat(false)
									.format(fromDate.getTime());
						}
						String startTime = dateName
								+ ((SimpleDateFormat) format).format(fromDate
										.getTime());
						((Activity) context).setCachedPropertyValue(startT,
								startTime, false);
						return startTime;
					}
				}
				return retVal;
			}
		};

		Object endTimeOverride = new StaticOverride("defaultTitleText", endT) {
			@Override
			public Object getValue(Object context, AShape shape) {
				Object retVal = super.getValue(context, shape);
				if (retVal instanceof Calendar) {
					if (((Activity) context).isFromFilteredCategory()) {
						Object cached = ((Activity) context)
								.getCachedPropertyValue(endT);
						if (cached != null) {
							return cached;
						}

						Calendar fromDate = (Calendar) ((Calendar) retVal).clone();
						DateFormat format;
						if (shape instanceof TextAShape) {
							// For text shapes the end is pulled back one second on a clone, so the
							// value from the override is never mutated. An end of 00:00:00 then
							// becomes 23:59:59 of the previous day, and both the date prefix and
							// the time describe the last instant the activity covers.
							fromDate.add(Calendar.MILLISECOND, -1000);
							format = DateUtil
									.getTinyDateFormat(DateUtil.FMT_TIME);
						} else {
							format = DateUtil.getShortTimeDateFormat(false);
						}

						String dateName = "";
						if (!fromDate.equals(mainDateArea.getVisibleDateRange()
								.getStart())) {
							dateName = DateUtil
									.getShortDateTimeDateFormat(false)
									.format(fromDate.getTime());
						}
						String startTime = dateName
								+ ((SimpleDateFormat) format).format(fromDate
										.getTime());
						((Activity) context).setCachedPropertyValue(endT,
								startTime, false);
						return startTime;
					}
				}
				return retVal;
			}
		};
		ActivityInteractor.setStaticOverride("defaultTitleText", startT,
				startTimeOverride);
		ActivityInteractor.setStaticOverride("defaultTitleText", endT,
				endTimeOverride);
		ActivityInteractor.setStaticOverride("defaultMainText", startT,
				startTimeOverride);
		ActivityInteractor.setStaticOverride("defaultMainText", endT,
				endTimeOverride);

		final PropertyKey eventTitle = PropertyKey.getKey("$eventTitle$");
		Object eventTimeOverride = new StaticOverride("defaultTitleText",
				eventTitle) {
			@Override
			public Object getValue(Object context, AShape shape) {
				Object retVal = super.getValue(context, shape);
				if (retVal instanceof String) {
					// The cache is keyed by the inner shape of the TitleTextShape, so the title
					// and main texts of one activity keep separate strings.
					String titleText = (String) ((Activity) context).getCachedPropertyValue(
							(Object) "$eventTitle$",
							(AShape) ((TitleTextShape) shape).getShape());
					if (titleText == null) {
						String eventTitle = ((SchedulingActivity) context)
								.getTitleText();
						if (!StringUtil.isNullString(eventTitle)) {
							// Each underscore becomes U+0332, the combining low line, which
							// underlines the character before it. Null or empty titles are left as
							// they are.
							eventTitle = eventTitle.replace("_", "\u0332");
							if (eventTitle.endsWith("_")) {
								eventTitle += "\u0332";
							}
						}
						String appTitleText = ((SchedulingActivity) context)
								.getApptTitleDisplayText();
						if (appTitleText != null) {
							String eventTimeText;
							int daysToDisplay = schedulingController
									.getSchedulingModel().getDaysToDisplay();
							double allday = 0;
							SchedulingActivity actC = (SchedulingActivity) context;
							if (daysToDisplay == 1 || daysToDisplay == 0) {
								// day view or availability
								eventTimeText = actC.getEventDuration();
								// The start date is added when the activity runs past the visible
								// end (day view only) or starts before the visible start, so an
								// activity cut off at the range edge still shows its date.
								if ((daysToDisplay != 0 && actC.getEndTime()
										.compareTo(mainDateArea
												.getVisibleDateRangeCorrected()
												.getEnd(true)) > 0)
										|| (actC.getStartTime().compareTo(
												mainDateArea
														.getVisibleDateRangeCorrected()
														.getStart(true)) < 0)) {
									eventTimeText += " "
											+ actC.getActivityDate()
													.getStartDateStr();
								}
							} else {
								eventTimeText = actC.getEventTimeDisplayText();
								// An activity counts as all-day when flagged so or when it lasts
								// more than 86,400,000 ms (24 h). For example, 09:00 to 09:00:01
								// the next day counts, but exactly 24 h does not. All-day
								// activities get no time line.
								allday = (actC.isAllDay() || (actC.calcEndTime()
										.getTimeInMillis() > actC.calcStartTime()
										.getTimeInMillis() + 86400000)) ? 1 : 0;
							}
							if (allday == 1) {
								eventTimeText = "";
							}
							// The time line is added only when it differs from the appointment
							// title text, so the same text never shows twice.
							if (!appTitleText.equals(eventTimeText)
									&& showTitleText()) {
								titleText = appTitleText
										+ (!StringUtil.isNullString(eventTitle) ? "\n"
												+ eventTitle
												: "")
										+ (allday == 1 ? ""
												: "\n"
														+ ((actC
																.isAllDay() ? actC
																.getEventTimeDisplayText()
																: eventTimeText)));
							} else {
								titleText = appTitleText
										+ (!StringUtil.isNullString(eventTitle) ? "\n"
												+ eventTitle
												: "");
							}

							((Activity) context).setCachedPropertyValue(
									(Object) "$eventTitle$",
									((TitleTextShape) shape).getShape(),
									titleText);
						} else {
							if (showTitleText()) {
								titleText = eventTitle
										+ "\n"
										+ ((SchedulingActivity) context)
												.getEventTimeDisplayText();
							} else {
								titleText = eventTitle;
							}
							((Activity) context).setCachedPropertyValue(
									(Object) "$eventTitle$",
									((TitleTextShape) shape).getShape(),
									titleText);
						}

					}
					return titleText;
				}
				return retVal;
			}
		};
		ActivityInteractor.setStaticOverride("defaultTitleText", eventTitle,
				eventTimeOverride);

		// Highlight incomplete previous appointments in red
		if (getShowIncompleteAppointmentsGroup() == 2) {
			Object titleTextPaintOverride = new StaticOverride(
					"defaultTitleText", AShape.A_PAINT) {
				@Override
				public Object getValue(Object context, AShape shape) {
					Object retVal = super.getValue(context, shape);
					if (retVal instanceof Paint
							&& ((SchedulingActivity) context)
									.isIncompletePreviousAppt()) {
						return Color.RED;
					}
					return retVal;
				}
			};
			ActivityInteractor.setStaticOverride("defaultTitleText",
					AShape.A_PAINT, titleTextPaintOverride);
		}
		
		// override for title text
		Object titleTextPaintOverride = new StaticOverride("defaultTitleText",
				AShape.A_PAINT) {
			@Override
			public Object getValue(Object context, AShape shape) {
				Object retVal = super.getValue(context, shape);
				if (retVal instanceof Paint
						&& ((SchedulingActivity) context).isCancelled()) {
					return Color.BLACK;
				}
				return retVal;
			}
		};
		ActivityInteractor.setStaticOverride("defaultTitleText",
				AShape.A_PAINT, titleTextPaintOverride);

		Object mainTextPaintOverride = new StaticOverride("defaultMainText",
				AShape.A_PAINT) {
			@Override
			public Object getValue(Object context, AShape shape) {
				Object retVal = super.getValue(context, shape);
				if (retVal instanceof Paint
						&& ((SchedulingActivity) context).isCancelled()) {
					return Color.BLACK;
				}

				return retVal;
			}
		};
		ActivityInteractor.setStaticOverride("defaultMainText",
				AShape.A_PAINT, mainTextPaintOverride);

		Object outlineTextPaintOverride = new StaticOverride("defaultOutline",
				AShape.A_PAINT) {
			@Override
			public Object getValue(Object context, AShape shape) {
				Object retVal = super.getValue(context, shape);
				if (retVal instanceof Paint
						&& ((SchedulingActivity) context).isCancelled()) {
					return Color.BLACK;
				}
				return retVal;
			}
		};
		ActivityInteractor.setStaticOverride("defaultOutline",
				AShape.A_PAINT, outlineTextPaintOverride);

		Object bgPaintOverride = new StaticOverride("defaultBackground",
				AShape.A_PAINT) {
			@Override
			public Object getValue(Object context, AShape shape) {
				Calendar startTime = ((SchedulingActivity) context)
						.calcStartTime();
				Calendar endTime = ((SchedulingActivity) context).calcEndTime();
				SchedulingActivity actC = (SchedulingActivity) context;

				// Background priority: a past start with the required step incomplete gives
				// fuchsia, then zero-length type-3 events give grey, then cancelled activities get
				// an adjusted background. The comparison uses the current time at paint time, so
				// colors change on repaint as appointments pass.
				if (startTime.getTimeInMillis() < Calendar.getInstance()
						.getTimeInMillis()) {
					// The feature value is compared case-insensitively with "true". It picks
					// whether checkout or sign-in completion is the step that must be done.
					if (LoginPanel
							.getFeatureSet()
							.get(OMSFeatureSet.FS_KEY_SCHEDULING_POSTAPPT_CHECKOUTCOMPLETE_REQUIRED)
							.equalsIgnoreCase("true")) {
						if (!actC.isCheckoutCompleted()) {
							// fuchsia
							int r = 225;
							int g = 0;
							int b = 225;

							return new Color(r, g, b);
						}
					} else {
						if (!actC.isSigninCompleted()) {
							// fuchsia
							int r = 225;
							int g = 0;
							int b = 225;

							return new Color(r, g, b);
						}
					}
				}

				if ((actC.getEventType().getEventTypeId() == 3)
						&& (startTime.compareTo(endTime) == 0)) {

					int r = 170;
					int g = 170;
					int b = 170;

					return new Color(r, g, b);
				}
				Object retVal = super.getValue(context, shape);
				if (retVal instanceof Paint
						&& ((SchedulingActivity) context).isCancelled()) {
					return ((SchedulingActivity) context)
							.adjustActivityBackground(2);
				}
				return retVal;
			}
		};
		ActivityInteractor.setStaticOverride("defaultBackground",
				AShape.A_PAINT, bgPaintOverride);

		Object titleIconOverride = new StaticOverride("titleIcon",
				AShape.A_ICON) {
			@Override
			public Object getValue(Object context, AShape anAShape) {
				ImageIcon retVal = null;
				if (anAShape.getName().equals("onlineBookingIcon")) {
					return SchedulingUIUtil.ICON_APPT_ONLINE;
				} else if (anAShape.getName().equals("contactVerifiedIcon")) {
					return SchedulingUIUtil.ICON_APPT_CONTACT_VERIFIED;
				} else {
					// Icon rules are tried in this order and the first one that finds an icon
					// wins: confirmed, reminder, visit completed, recrawl, event. When none
					// applies, null is returned and no icon is drawn.
					if (SchedulingUIUtil
							.isShowAppointment(SchedulingActivity.LST_SHOW_CONFIRMED_REMINDER)) {
						// The status name is uppercased before the contains check, so the status
						// constant must be uppercase to match.
						if (((SchedulingActivity) context).getStatus().getStatusName().toUpperCase()
								.contains(OMSConstants.ORDR_STATUS_CONFIRMED)) {
							retVal = (ImageIcon) SchedulingUIUtil.SETTINGS
									.getObject(SchedulingActivity.ICON_APPT_CONFIRMED,
											"SchedulingPrintUtil");
							if (retVal != null)
								return retVal.getImage();
						}
					}
					if (SchedulingUIUtil
							.isShowAppointment(SchedulingActivity.LST_SHOW_REMINDER_SENT)
							|| SchedulingUIUtil
									.isShowAppointment(SchedulingActivity.LST_SHOW_REMINDER_NOT_SENT)) {
						retVal = (ImageIcon) SchedulingUIUtil.SETTINGS
								.getObject(SchedulingActivity.ICON_APPT_REMINDER,
										"SchedulingPrintUtil");
						if (retVal != null)
							return retVal.getImage();
					}
					if (SchedulingUIUtil
							.isShowAppointment(SchedulingActivity.LST_SHOW_VISIT_COMPLETED)
							|| SchedulingUIUtil
									.getHasCompletedScreeningSlipPrintType()) {
						// The feature value must parse as an int; Integer.parseInt throws
						// otherwise, and this runs on every icon lookup.
						if (((SchedulingActivity) context).getStatus().getStatusId() == Integer.parseInt(OMSUtil.getFeatureMap()
								.get(OMSFeatureSet.FS_KEY_REPORTING_VISITCOMPLETED_REQUESTSTATUS))) {
							retVal = (ImageIcon) SchedulingUIUtil.SETTINGS
									.getObject(SchedulingActivity.ICON_VISIT_COMPLETED,
											"SchedulingPrintUtil");
							if (retVal != null)
								return retVal.getImage();
						}
					}
					if (SchedulingUIUtil
							.isShowAppointment(SchedulingActivity.LST_SHOW_RECRAWL)) {
						if (((SchedulingActivity) context).isRecrawl()) {
							retVal = (ImageIcon) SchedulingUIUtil.SETTINGS
									.getObject(SchedulingActivity.ICON_APPT_RECRAWL,
											"SchedulingPrintUtil");
							if (retVal != null)
								return retVal.getImage();
						}
					}
					if (SchedulingUIUtil
							.isShowAppointment(SchedulingActivity.LST_SHOW_EVENT)) {
						if (((SchedulingActivity) context).isEvent()) {
							retVal = (ImageIcon) SchedulingUIUtil.SETTINGS.getObject(
									SchedulingActivity.ICON_APPT_EVENT,
									"SchedulingPrintUtil");
							if (retVal != null)
								return retVal.getImage();
						}
					}
					return retVal;
				}

			}
		};
		ActivityInteractor.setStaticOverride("titleIcon", AShape.A_ICON,
				titleIconOverride);

		// These overrides are registered only if online booking is enabled when this method runs;
		// a later change to the setting has no effect here.
		if (OMSUtil.getGlobalSettings().isOnlineBookingEnabled()) {
			Object onlineBookingIconOverride = new StaticOverride(
					"onlineBookingIcon", AShape.A_ICON) {
				@Override
				public Object getValue(Object context, AShape anAShape) {
					if (anAShape.getName().equals("onlineBookingIcon")) {
						return SchedulingUIUtil.ICON_ONLINE_BOOKING;
					}
					return null;
				}
			};

			Object acontactVerifiedIconOverride = new StaticOverride(
					"contactVerifiedIcon", AShape.A_ICON) {
				@Override
				public Object getValue(Object context, AShape anAShape) {
					if (anAShape.getName().equals("contactVerifiedIcon")) {
						return SchedulingUIUtil.ICON_CONTACT_VERIFIED;
					}
					return null;
				}
			};

			Object onlinebookingPlaceRectOverride = new StaticOverride(
					"onlineBookingIcon", AShape.A_PLACE_RECT) {
				@Override
				public Object getValue(Object context, AShape anAShape) {
					if (anAShape.getName().equals("onlineBookingIcon")) {
						return new AbsRect(2, 2, 12, 12);
					}
					return null;
				}
			};

			Object contactVerifiedPlaceRectOverride = new StaticOverride(
					"contactVerifiedIcon", AShape.A_PLACE_RECT) {
				@Override
				public Object getValue(Object context, AShape anAShape) {
					if (anAShape.getName().equals("contactVerifiedIcon")) {
						return new AbsRect(2, 2, 12, 12);
					}
					return null;
				}
			};

			ActivityInteractor.setStaticOverride("onlineBookingIcon",
					AShape.A_PLACE_RECT, onlinebookingPlaceRectOverride);
			ActivityInteractor.setStaticOverride("contactVerifiedIcon",
					AShape.A_PLACE_RECT, contactVerifiedPlaceRectOverride);
			ActivityInteractor.setStaticOverride("onlineBookingIcon",
					AShape.A_ICON, onlineBookingIconOverride);
			ActivityInteractor.setStaticOverride("contactVerifiedIcon",
					AShape.A_ICON, acontactVerifiedIconOverride);
		}

		// Care Credit Icon
		Object careCreditOverride = new StaticOverride("careCreditIcon",
				AShape.A_ICON) {
			@Override
			public Object getValue(Object context, AShape anAShape) {
				if (anAShape.getName().equals("careCreditIcon")) {
					return SchedulingUIUtil.ICON_CARE_CREDIT;
				}
				return null;
			}
		};

		Object careCreditPlaceRectOverride = new StaticOverride(
				"careCreditIcon", AShape.A_PLACE_RECT) {
			@Override
			public Object getValue(Object context, AShape anAShape) {
				if (anAShape.getName().equals("careCreditIcon")) {
					return new AbsRect(2, 2, 12, 12);
				}
				return null;
			}
		};

		ActivityInteractor.setStaticOverride("careCreditIcon", AShape.A_ICON,
				careCreditOverride);
		ActivityInteractor.setStaticOverride("careCreditIcon",
				AShape.A_PLACE_RECT, careCreditPlaceRectOverride);

		// The four listener fields must be assigned before this runs, because they are registered
		// with the date area as they are.
		mainDateArea.addDateChangeListener(dateChangeListener, false);
		mainDateArea.addInteractionListener(interactionListener);
		mainDateArea.addActivityDragResizeListener(activityDragResizeListener);
		mainDateArea.addMouseListener(mouseAdapter);
	}

	protected void monitorDateAreaNorthHeader() {
		// Any earlier listener is removed first, so repeated calls leave exactly one listener on
		// the north header.
		if (dateAreaNorthHeaderListener != null) {
			((DateGridHeader) mainCalendarContainer.getHeader("North"))
					.removeDateChangeListener(dateAreaNorthHeaderListener);
			dateAreaNorthHeaderListener = null;
		}

		// switch to the day view when a date in the north header is double clicked
		dateAreaNorthHeaderListener = anEvent -> {
			if (anEvent.getType() == 2) {
				schedulingModel.setSelectedDate(anEvent.getNewRange()
						.getStart());
				schedulingModel.setDaysToDisplay(1);
			}
		};

		((DateGridHeader) mainCalendarContainer.getHeader("North"))
				.addDateChangeListener(dateAreaNorthHeaderListener, false);
	}

	protected void monitorAnnualCalendar() {
	}

	protected void cycleColors() {
		activityAShapeBean1.setBackground(categoryColors[colorCount]);
		colorCount++;
	}

	protected void populateFilterCategories(SchedulingLocation aLocation,
			List<Long> aPeopleFilterIds, List<Long> aResourceFilterIds,
			List<Long> aEventTypeIds) {
		ArrayList<CategoryDisplay> peopleList = new ArrayList<CategoryDisplay>();
		ArrayList<CategoryDisplay> resourceList = new ArrayList<CategoryDisplay>();
		int appColorCount = 0;

		try {
			Category peopleCategory;
			Category resourceCategory;

			// People and Resources are created together, and only People is checked, so the two
			// root categories must always exist as a pair.
			if (!CategoryDepository.containsCategory("People")) {
				peopleCategory = new Category("People", "People");
				resourceCategory = new Category("Resources", "Resources");
				CategoryDepository.getRoot()
						.addSubCategory((Category) peopleCategory);
				CategoryDepository.getRoot().addSubCategory(resourceCategory);
			} else {
				peopleCategory = CategoryDepository.getCategory("People");
				resourceCategory = CategoryDepository.getCategory("Resources");
			}

			Set<SchedulingCalendar> peopleSet = aLocation.getActiveCalendars();

			for (Iterator i = peopleSet.iterator(); i.hasNext();) {

				SchedulingCalendar calendar = (SchedulingCalendar) i.next();
				Long id = calendar.getCalendarId();
				String name = calendar.getDisplayName();
				// Ids are prefixed with "people" or "resource", so a calendar id used in both sets
				// does not produce clashing category ids.
				Category category = new Category("people" + id, name);
				category.setProperty(fullCategoryNamePropertyKey, name, false);
				category.setProperty(shortCategoryNamePropertyKey,
						GUIUtil.extractInitials(name), false);

				peopleCategory.addSubCategory(category);

				int index = appColorCount % categoryColors.length;
				Color defaultColor = SchedulingMainPanel.defaultColor;
				// Color priority: the calendar's own color code, then the palette for other users'
				// calendars. The logged-on user's uncolored calendar keeps defaultColor and does
				// not advance the palette counter. With 8 palette colors, the ninth other-user
				// calendar gets the first color again.
				if (calendar.getSchedulingColor() != null
						&& calendar.getSchedulingColor().getColorCode() != null) {
					defaultColor = OMSUtil.convertColorCodeToColor(calendar
							.getSchedulingColor().getColorCode());
				} else if (calendar.getUserId() != loggedOnUser.getUserId()) {
					defaultColor = categoryColors[index];
					appColorCount++;
				}

				final Color color = defaultColor;
				Color foreColor = GUIUtil.computeForeground(color);

				peopleList.add(new CategoryDisplay(category, name, color,
						foreColor, aLocation.getLocationId(),
						(((aPeopleFilterIds == null) || (aPeopleFilterIds
								.isEmpty() == true)) ? true : (aPeopleFilterIds
								.contains(calendar.getCalendarId()) == false)),
						new Long(id).intValue(), 0));
				
			}
			// Type codes are fixed: 0 for people, 1 for resources, 2 for event types. They are
			// used both for the filter panel slot and in each CategoryDisplay.
			filteringPanel.setCategoriesForType(0, peopleList);

			if ((aLocation.getResourceCalendars() != null)
					&& (aLocation.getResourceCalendars().size() > 0)) {
				int resourceColorIndex = 0;
				Set<SchedulingCalendar> resourceSet = aLocation
						.getResourceCalendars();

				for (Iterator i = resourceSet.iterator(); i.hasNext();) {
					SchedulingCalendar calendar = (SchedulingCalendar) i.next();

					Long id = calendar.getCalendarId();
					String name = calendar.getDisplayName();
					Category category = new Category("resource" + id, name);
					category.setProperty(fullCategoryNamePropertyKey, name,
							false);
					category.setProperty(shortCategoryNamePropertyKey,
							GUIUtil.extractInitials(name), false);

					resourceCategory.addSubCategory(category);

					Color c = null;
					if (calendar.getSchedulingColor() != null) {
						c = OMSUtil.convertHexColorCodeToColor(calendar
								.getSchedulingColor().getColorCode());
					} else {
						// The resource palette index counts every resource, including those with
						// their own color, unlike the people loop.
						c = categoryColors[resourceColorIndex
								% categoryColors.length];
					}
					final Color color = c;
					Color foreColor = GUIUtil.computeForeground(color);

					resourceList.add(new CategoryDisplay(category, name, color,
							foreColor, aLocation.getLocationId(),
							(((aResourceFilterIds == null) || (aResourceFilterIds
									.isEmpty() == true)) ? true
									: (aResourceFilterIds.contains(calendar
											.getCalendarId()) == false)), id
									.intValue(), 1));
					resourceColorIndex++;
				}
				filteringPanel.setCategoriesForType(1, resourceList);
			} else {
				filteringPanel.setCategoriesForType(1, null);
			}

			// Any exception before this point skips the event type population, because the whole
			// block shares one catch that only prints the trace.
			populateFilterCategoryEventType(aEventTypeIds);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void populateFilterCategoryEventType(List<Long> aEventTypeFilterIds) {
		
		ArrayList<CategoryDisplay> allEventTypeList = new ArrayList<CategoryDisplay>();
		ArrayList<CategoryDisplay> activeEventTypeList = new ArrayList<CategoryDisplay>();
		int appColorCount = 0;
		
		try {
			Category eventtypeCategory;

			if (!CategoryDepository.containsCategory("EventType")) {
				eventtypeCategory = new Category("EventType", "EventType");
				CategoryDepository.getRoot().addSubCategory(
						(Category) eventtypeCategory);

			} else {
				eventtypeCategory = CategoryDepository.getCategory("EventType");

			}

			if (eventTypes != null && eventTypes.size() > 0) {
				for (Iterator i = eventTypes.iterator(); i.hasNext();) {

					SchedulingEventType type = (SchedulingEventType) i.next();
					Long id = type.getEventTypeId();
					String name = type.getEventTypeName();
					// Event type categories use the raw Long id, with no prefix.
					Category category = new Category(id, name);

					eventtypeCategory.addSubCategory(category);

					Color color = null;

					if (type.getSchedulingColor() != null
							&& !type.getSchedulingColor().getColorCode()
									.isEmpty()) {
						color = OMSUtil.convertColorCodeToColor(type
								.getSchedulingColor().getColorCode());

					} else {
						int index = appColorCount % categoryColors.length;
						color = categoryColors[index];

					}

					Color foreColor = GUIUtil.computeForeground(color);

					CategoryDisplay categoryDisplay = new CategoryDisplay(
							category,
							name,
							color,
							foreColor,
							null,
							(((aEventTypeFilterIds == null) || (aEventTypeFilterIds
									.isEmpty() == true)) ? true
									: (aEventTypeFilterIds.contains(id) == false)),
							id.intValue(),
							2);
					
					allEventTypeList.add(categoryDisplay);

					// Inactive types go only into the "all" list. The filter slot and the normal
					// displays show active types only.
					if (type.isActive()) {

						activeEventTypeList.add(categoryDisplay);
					}
					
					// The palette counter advances for every type, even one with its own color, so
					// a type's fallback color depends on its position in eventTypes.
					appColorCount++;
				}
				filteringPanel.setCategoriesForType(2, activeEventTypeList);

				filteringPanel.setNormalDisplays(activeEventTypeList);

				filteringPanel.setAllDisplays(allEventTypeList);

			} else {
				// With no event types, all three filter lists are cleared to null.
				filteringPanel.setCategoriesForType(2, null);

				filteringPanel.setNormalDisplays((List<CategoryDisplay>) null);

				filteringPanel.setAllDisplays(null);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void removeCategoryHeader() {
		// Uses the same header slot (North, index 1) that createCategoryHeader fills, so adding
		// and removing always replace one another.
		mainCalendarContainer.setHeader(null, "North", 1);
	}

	private void createCategoryHeader() {

		DefaultDateArea dArea = mainCalendarContainer.getDateArea();
		ShapeGradientPaint categoryGradPaint = new ShapeGradientPaint(
				new Color(240, 240, 240), new Color(255, 255, 255), 90.0f,
				0.5f, 0.25f, true);

		SubRowGridHeader categoryHeader = new SubRowGridHeader(dArea,
				1, null, 18, 1, 1);
		categoryHeader.setBackgroundPaint(categoryGradPaint);

		Color lineColor = new Color(153, 153, 153);
		categoryHeader.setGridLineSpecification(new GridLineSpecification(
				new DefaultGridLineProvider(1, 1, 1, lineColor),
				new DefaultGridLineProvider(0, 0, 1, lineColor),
				new DefaultGridLineProvider(1, 1, 1, lineColor)));

		SubRowLevel catSubRowLevel = new SubRowLevel(createTextShape(),
				new DefaultRepetition(), 999);

		SubRowHeaderDecorator catDecorator = new SubRowHeaderDecorator(
				categoryHeader, catSubRowLevel, 1000, false);
		categoryHeader.addDecorator(catDecorator);

		GridLineDecorator catGridLineDecorator = new GridLineDecorator(
				categoryHeader, 105);
		categoryHeader.addDecorator(catGridLineDecorator);

		mainCalendarContainer.setHeader(categoryHeader, "North", 1);

	}

	private RootAShape createTextShape() {
		Font font = new Font("SansSerif", Font.PLAIN, 12);
		// The text is a property placeholder resolved per grid row from GridRow.NAME, so each row
		// header shows its category name.
		String text = "$" + GridRow.NAME + "$";
		int xAlign = 1;
		AtFraction frac = AtFraction.CENTER;
		final TextAShape textShape = new TextAShape("catShape", text,
				AbsRect.FILL, xAlign, font, Color.DARK_GRAY, frac, frac, 3);

		return new RootAShape(textShape);
	}

	public void refreshMainCalendar() {
		DateRange dRange = new DateRange(schedulingModel.getViewStartDate(),
				timezone, null);

		mainDateArea.setVisibleDateRange(dRange.setSize(44,
				schedulingModel.getDaysToDisplay(), 1004));

		mainCalendarContainer.revalidate();
		mainCalendarContainer.repaint();

		if (selectedLocation != null) {
			Calendar startDate = mainDateArea
					.getVisibleDateRangeCorrected().getStart();
			Calendar endDate = mainDateArea
					.getVisibleDateRangeCorrected().getEnd(false);

			if (!availabilityShowing) {
				// Availability is never fetched when 31 days are displayed.
				boolean includeAvailability = selectedLocation
						.hasAvailability()
						&& (schedulingModel.getDaysToDisplay() != 31);
				schedulingController.retrieveEvents(startDate, endDate,
						selectedLocation.getActiveCalendars(),
						includeAvailability, true, true,
						((SchedulingLocation) jComboBox1.getSelectedItem())
								.getLocationId());

			} else {
				schedulingController.retrieveAvailabilities(startDate, endDate,
						selectedLocation.getActiveCalendars());
			}
		}

		// Cleared even when no location is selected and nothing was fetched.
		updatePending = false;
	}

	public void updateSubrows(boolean reloadData) {
		// update the subrows

		final int daysToDisplay = schedulingModel.getDaysToDisplay();
		// With 31 days displayed, row filters and the category header are always removed.
		if (daysToDisplay != 31) {
			CategoryFilter catFilter = filteringPanel.getCategoryFilter();

			// With no category filter, rows and header are left as they are.
			if (catFilter != null) {
				Category[] cats = catFilter.getCategories();

				Filter[] filters = new Filter[cats.length];
				for (int i = 0; i < cats.length; i++) {
					Category cat = cats[i];

					// short name if more than one subcategory selected
					if (filteringPanel.isPeopleFilterSelected()
							|| filteringPanel.isResourceFilterSelected()) {
						// A single-day view or at most one category keeps full names; otherwise
						// initials are used. For example, three people in a seven-day view show
						// initials. setName changes the shared Category, so the name stays until
						// the next call.
						if ((daysToDisplay == 1) || (cats.length <= 1)) {
							// Both name properties must already be set on the category, as
							// populateFilterCategories does; toString is called on the value
							// directly.
							cat.setName(cat.getProperty(
									fullCategoryNamePropertyKey).toString());
						} else {
							cat.setName(cat.getProperty(
									shortCategoryNamePropertyKey).toString());
						}
					}
					filters[i] = new CategoryFilter(cat, false, false);
				}

				mainDateArea.setRowFilters(filters);

				// add the category header
				if (((filteringPanel.isPeopleFilterSelected() || filteringPanel
						.isResourceFilterSelected())) && (daysToDisplay != 31)) {

					createCategoryHeader();

				} else {
					removeCategoryHeader();
				}
			}
		} else {
			mainDateArea.setRowFilters(null);
			removeCategoryHeader();
		}

	}

	public void updateSchedulingFilters() {

		Filter filter = filteringPanel.getSchedulingFilter();

		if (schedulingLocationFilter != null) {
			// Each extra filter that is set is ANDed in, so an activity must pass all of them;
			// null filters are skipped.
			filter = new AndFilter(filter, schedulingLocationFilter);

		}

		if (quickAddFilter != null) {
			filter = new AndFilter(filter, quickAddFilter);
		}

		if (onlineBookingFilter != null) {
			filter = new AndFilter(filter, onlineBookingFilter);
		}

		mainDateArea.setActivityViewFilter(filter);

		updateSubrows(false);

		// Outline decorators are kept only while the people filter is selected; otherwise every
		// DateGridOutlineDecorator is removed.
		if (filteringPanel.isPeopleFilterSelected()) {
			filterAvailabilityDecorators();
		} else {
			for (Iterator decs = mainDateArea.getDecorators()
					.iterator(); decs.hasNext();) {
				Object dec = decs.next();
				if (dec instanceof DateGridOutlineDecorator) {

					mainDateArea.removeDecorator((Decorator) dec);
				}
			}
		}

		mainCalendarContainer.revalidate();
		mainCalendarContainer.repaint();

		if (colorByEventType == true && filteringPanel.isEventFilterSelected() == false) {

			westSplitPane.setDividerLocation(460);
		}

		// When the event filter is selected, 290 is set last and wins. Coloring by event type
		// without that filter gives 460; otherwise the divider is not moved.
		if (filteringPanel.isEventFilterSelected() == true) {
			westSplitPane.setDividerLocation(290);

		}

	}

}
