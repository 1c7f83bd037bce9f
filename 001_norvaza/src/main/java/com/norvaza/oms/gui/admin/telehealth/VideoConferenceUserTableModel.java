/*
 * Table model listing branch users who have a video conference platform, with columns for the
 * user, the platform's name and the user's conference URL. fetchItems reads branch users from
 * global settings and applies the role filter. refresh then removes inactive users (when hidden)
 * and users without a platform, sorts the rest into itemArray and notifies listeners.
 * onItemsLoaded stores clones of the loaded users in settings and then calls refresh.
 */
package com.norvaza.oms.gui.admin.telehealth;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.telehealth.VideoConferencePlatform;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.AbstractItemTableModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

public class VideoConferenceUserTableModel extends AbstractItemTableModel
{
	public static final int COLUMN_NAME = 0;
	public static final int COLUMN_PLATFORM = 1;
	public static final int COLUMN_URL = 2;

	/**
	 * Widths in column order; getColumnWidths hands out this same static array, so a caller that
	 * changes it affects every instance.
	 */
	private static final int[] columnWidths = { 150, 100, 300 };
	
	private Vector columnNames;

	public VideoConferenceUserTableModel(ResourceBundle labels)
	{
		super(labels);
	}

	@Override
	protected void initColumns(ResourceBundle labels)
	{
		columnNames = new Vector();
		columnNames.add(labels.getString("TELEHEALTH_NAME_COLUMN_LABEL"));
		columnNames.add(labels.getString("TELEHEALTH_PLATFORM_COLUMN_LABEL"));
		columnNames.add(labels.getString("TELEHEALTH_VIDEOCONFERENCE_URL_COLUMN_LABEL"));

		setDataVector((Object[][]) null, columnNames.toArray());
	}
	
	@Override
	public Object getValueAt(int row, int column)
	{
		Object o = null;
		// Without loaded items every cell reads as null; the row index is not range checked, so a
		// row past the end of itemArray throws.
		if (itemArray != null)
		{
			User user = (User) itemArray[row];
			switch (column)
			{
				case COLUMN_NAME:
				{
					// The name column holds the User object itself, not a string.
					o = user;
					break;
				}
				case COLUMN_PLATFORM:
				{
					VideoConferencePlatform platform = OMSUtil.getGlobalSettings().getVideoConferencePlatformById(user.getVideoConferencePlatformId());
					// A platform id with no match in global settings leaves the cell null.
					o = platform != null ? platform.getPlatformName() : null;
					break;
				}
				case COLUMN_URL:
				{
					o = user.getVideoConferenceUrl();
					break;
				}
			}
		}

		return o;
	}

	@Override
	public int getCellDataType(int row, int column)
	{
		// Only the name column reports 1046; every other column reports 0.
		int cellDataType = 0;
		switch (column)
		{
			case COLUMN_NAME:
			{
				cellDataType = 1046;
				break;
			}
		}
		return cellDataType;
	}

	@Override
	public int[] getColumnWidths()
	{
		return columnWidths;
	}

	@Override
	public Collection fetchItems()
	{
		Collection<User> users = OMSUtil.getGlobalSettings().getBranchUsers();

		// Collecting into a HashSet drops users that are equal by User.equals and loses their
		// order; refresh restores an order by sorting.
		Set<User> videoConferenceUsers = new HashSet<>();
		Set<Integer> currentRoleIds = OMSClient.getCurrentUser().getRoleIds();

		for (User user : users)
		{
			// users with role 5 are only listed when the current user has role 5 too
			if (!user.getRoleIds().contains(5) || currentRoleIds.contains(5))
			{
				videoConferenceUsers.add(user);
			}
		}

		return new ArrayList<>(videoConferenceUsers);
	}

	@Override
	public void onItemsLoaded(Collection items)
	{
		Iterator i = items.iterator();
		Set<User> userSet = new HashSet<>();
		while (i.hasNext())
		{
			try
			{
				// A user whose clone throws CloneNotSupportedException is left out of the stored
				// set without notice.
				userSet.add(((User) i.next()).cloneUser());
			}
			catch (CloneNotSupportedException e)
			{
			}
		}

		settings.setBranchUsers(userSet);
		refresh();
	}

	@Override
	public void refresh()
	{
		Collection users = fetchItems();
		itemSet.clear();
		if (users != null)
		{
			Iterator i = users.iterator();
			while (i.hasNext())
			{
				User user = (User) i.next();

				// skip hidden inactive users and users without a platform id
				if ((hideInactive && !user.isActive()) || user.getVideoConferencePlatformId() == null)
				{
					continue;
				}
				itemSet.add(user);
			}
		}

		// Arrays.sort uses User's natural ordering. itemArray is replaced before
		// fireTableDataChanged, so listeners read the new rows.
		itemArray = itemSet.toArray();
		Arrays.sort(itemArray);
		fireTableDataChanged();
	}
}
