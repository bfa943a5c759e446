/*
 * Checks the help screen for the set-as dialog through its expandable list's adapter: ten topics,
 * group 7's title and its single text, then the back button must finish the activity.
 */
package com.zenralin.soundboard.twilightbdp1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SetAsRingtoneHelpTest {

	@Test
	public void theTenTopicsOpenToTheirTextsAndBackCloses() {
		SetAsRingtone_HELP help = Robolectric.buildActivity(SetAsRingtone_HELP.class).setup().get();
		ExpandableListView list = help.findViewById(R.id.SetAsRingtone_HELP_eLV_expandableListView);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		assertEquals(10, adapter.getGroupCount());
		FrameLayout parent = new FrameLayout(help);
		// The row view comes straight from the adapter; the new FrameLayout serves only as its
		// parent argument.
		TextView topic = (TextView) adapter.getGroupView(7, false, null, parent);
		assertEquals("Delete From SDCard", topic.getText().toString());

		// expandGroup returns true only if the group was collapsed, so this also shows group 7
		// starts closed.
		assertTrue(list.expandGroup(7));
		assertEquals(1, adapter.getChildrenCount(7));
		TextView text = (TextView) adapter.getChildView(7, 0, true, null, parent);
		assertEquals("Deletes the sound from your SDcard. Simply enough, right?", text.getText().toString());

		help.findViewById(R.id.SetAsRington_HELP_b_back).performClick();
		assertTrue(help.isFinishing());
	}
}
