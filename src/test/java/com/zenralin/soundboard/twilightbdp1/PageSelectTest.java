/*
 * Checks the ten page pickers, each opened with a bundlePage extra. The button for the given page
 * must have a transparent ColorDrawable background and the others must not. A click on page button
 * n must finish with result code n, and close must finish with RESULT_CANCELED. PICKERS and PAGES
 * run in parallel: PAGES[p] is how many page buttons picker p has, and a picker with fewer than
 * three must lack the next button entirely.
 */
package com.zenralin.soundboard.twilightbdp1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PageSelectTest {
	private static final Class<?>[] PICKERS = { Category1SoundsPageSelect.class, Category2SoundsPageSelect.class,
			Category3SoundsPageSelect.class, Category4SoundsPageSelect.class, Category5SoundsPageSelect.class,
			Category6SoundsPageSelect.class, Category7SoundsPageSelect.class, Category8SoundsPageSelect.class,
			Category9SoundsPageSelect.class, Category10SoundsPageSelect.class };
	/**
	 * Page counts in PICKERS order: Category2SoundsPageSelect has 3 page buttons,
	 * Category1SoundsPageSelect just 1.
	 */
	private static final int[] PAGES = { 1, 3, 2, 2, 3, 2, 2, 2, 2, 2 };
	/**
	 * Index b holds the button for page b + 1.
	 */
	private static final int[] PAGE_BUTTONS = { R.id.CategorySoundsPage_page_select_b_1,
			R.id.CategorySoundsPage_page_select_b_2, R.id.CategorySoundsPage_page_select_b_3 };

	@SuppressWarnings("unchecked")
	private static Activity open(Class<?> picker, int page) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), picker).putExtra("bundlePage", page);
		return Robolectric.buildActivity((Class<Activity>) picker, intent).setup().get();
	}

	/**
	 * A button counts as marked only if its background is a ColorDrawable of exactly
	 * Color.TRANSPARENT; an image or any other drawable counts as unmarked.
	 */
	private static boolean marked(View button) {
		return button.getBackground() instanceof ColorDrawable
				&& ((ColorDrawable) button.getBackground()).getColor() == Color.TRANSPARENT;
	}

	@Test
	public void eachPickerMarksTheGivenPageAndReturnsThePickedOne() {
		for (int p = 0; p < PICKERS.length; p++) {
			for (int page = 1; page <= PAGES[p]; page++) {
				Activity marking = open(PICKERS[p], page);
				// For page 2 of a 3-page picker this expects false, true, false for buttons 1 to
				// 3.
				for (int b = 0; b < PAGES[p]; b++)
					assertEquals(PICKERS[p].getSimpleName() + " page " + page, b + 1 == page, marked(marking.findViewById(PAGE_BUTTONS[b])));

				// A fresh picker opened at page 1 takes the click, so the result comes from the
				// click alone.
				Activity picking = open(PICKERS[p], 1);
				picking.findViewById(PAGE_BUTTONS[page - 1]).performClick();
				// The result code is the page number itself, 2 for the second button.
				assertEquals(page, shadowOf(picking).getResultCode());
				assertTrue(picking.isFinishing());
			}
			// For a 2-page picker this looks up PAGE_BUTTONS[2], the third button, which must be
			// absent from its layout.
			if (PAGES[p] < 3)
				assertNull(open(PICKERS[p], 1).findViewById(PAGE_BUTTONS[PAGES[p]]));
		}
	}

	@Test
	public void closeReturnsNoPage() {
		for (Class<?> picker : PICKERS) {
			Activity closing = open(picker, 1);
			closing.findViewById(R.id.CategorySoundsPage_page_select_b_close).performClick();
			assertEquals(Activity.RESULT_CANCELED, shadowOf(closing).getResultCode());
			assertTrue(closing.isFinishing());
			// The close button must never look like a marked page.
			assertFalse(marked(closing.findViewById(R.id.CategorySoundsPage_page_select_b_close)));
		}
	}
}
