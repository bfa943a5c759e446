/*
 * Feeds an ExpandableListView from a list of GroupEntity objects: each entity is a group row
 * showing its Name, and the entries of its GroupItemCollection are child rows showing their own
 * Name. Rows use the platform's simple list item layouts, whose root is a bare TextView, so the
 * views are cast and filled directly. Ids are positions and reported as stable, and children can't
 * be selected, so the list only expands and reads.
 */
package com.zenralin.soundboard.twilightbdp1;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zenralin.soundboard.twilightbdp1.GroupEntity.GroupEntity;

import java.util.List;

/**
 * Shows each help topic's GroupEntity.Name as a group row, and its GroupItemEntity texts as the
 * child rows under it.
 */
public class SetAsRingtone_HELP_ExpandableListAdapter extends BaseExpandableListAdapter {

	private LayoutInflater inflater;
	private List<GroupEntity> groupCollection;

	/**
	 * Keeps a reference to groupCollection itself, so group and child counts follow later changes
	 * to that list.
	 */
	public SetAsRingtone_HELP_ExpandableListAdapter(Context context, ExpandableListView listView, List<GroupEntity> groupCollection) {
		inflater = LayoutInflater.from(context);
		this.groupCollection = groupCollection;
	}

	@Override
	public int getGroupCount() {
		return groupCollection.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groupCollection.get(groupPosition).GroupItemCollection.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupCollection.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groupCollection.get(groupPosition).GroupItemCollection.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// A group's id is its position, so the third group has id 2.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids restart at 0 in every group.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A recycled row is reused with only its text replaced, which works because both layouts
		// are a bare TextView.
		if (convertView == null)
			convertView = inflater.inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
		((TextView) convertView).setText(groupCollection.get(groupPosition).Name);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		((TextView) convertView).setText(groupCollection.get(groupPosition).GroupItemCollection.get(childPosition).Name);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows only show text; tapping them does nothing.
		return false;
	}
}
