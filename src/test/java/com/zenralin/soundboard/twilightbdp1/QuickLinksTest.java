/*
 * Clicks each QuickLinks button in turn and checks the URL of the view intent it starts. It then
 * pauses and expects the StatsStandIn totals to rise: the first link's by two, since it is clicked
 * twice, and two other link counters by one each. Close must finish the activity.
 */
package com.zenralin.soundboard.twilightbdp1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class QuickLinksTest {

	@Test
	public void eachButtonOpensItsLinkAndThreeAreCountedOnPause() throws Exception {
		StatsStandIn.start();
		long website = StatsStandIn.total(StatsStandIn.GUEST_WEBSITE), youtube = StatsStandIn.total(StatsStandIn.GUEST_YOUTUBE),
				tDub = StatsStandIn.total(StatsStandIn.TDUB);
		ActivityController<QuickLinks> controller = Robolectric.buildActivity(QuickLinks.class).setup();
		QuickLinks links = controller.get();
		// Button 1 appears twice, so its counter must show two clicks, not one.
		int[] buttons = { R.id.QuickLinks_b_1, R.id.QuickLinks_b_2, R.id.QuickLinks_b_3, R.id.QuickLinks_b_4, R.id.QuickLinks_b_1 };
		String[] urls = { "http://thetwilightsaga.com/", "http://www.facebook.com/twilight", "http://examplesoft.example",
				"http://examplesoft.example/games/as/?app=Twilight%20Breaking%20Dawn%20P1%20Soundboard", "http://thetwilightsaga.com/" };
		for (int i = 0; i < buttons.length; i++) {
			links.findViewById(buttons[i]).performClick();
			assertEquals(urls[i], shadowOf(links).getNextStartedActivity().getDataString());
		}
		controller.pause();
		// Waits on the doubled counter first, then reads the other two once.
		StatsStandIn.awaitTotal(StatsStandIn.GUEST_WEBSITE, website + 2);
		assertEquals(youtube + 1, StatsStandIn.total(StatsStandIn.GUEST_YOUTUBE));
		assertEquals(tDub + 1, StatsStandIn.total(StatsStandIn.TDUB));

		links.findViewById(R.id.QuickLinks_b_close).performClick();
		assertTrue(links.isFinishing());
	}
}
