/*
 * Checks under Robolectric that every layout in a fixed list inflates inside a plain Activity, and
 * that two resources the app reaches by raw number or by name resolve in the built resource table.
 * Each test builds its own Activity, so neither depends on the other.
 */
package net.telmero.yankare_plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

	// every layout the code inflates or sets as content
	private static final int[] LAYOUTS = {
		R.layout.activity_main, R.layout.cloth_layout, R.layout.cloth_menu_item, R.layout.collection_item,
		R.layout.credit_layout, R.layout.event_collection_item, R.layout.event_collection_layout,
		R.layout.event_detail_layout, R.layout.event_layout, R.layout.init_view, R.layout.menu_layout,
		R.layout.popup_date_layout, R.layout.popup_dl_layout, R.layout.popup_moecall_layout,
		R.layout.popup_view_layout, R.layout.select_chara_layout, R.layout.select_date_layout,
		R.layout.select_layout, R.layout.setting_item, R.layout.setting_layout, R.layout.store_item,
		R.layout.store_layout, R.layout.text_layout, R.layout.top_layout, R.layout.tutlial_page,
		R.layout.voice_collection_layout, R.layout.voice_select_item, R.layout.voice_select_layout,
	};

	@Test
	public void everyLayoutTheCodeUsesInflates() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Passing a parent with attachToRoot false lets the inflater build layout params from the
		// FrameLayout without adding the view, so root attributes such as match_parent are
		// resolved as they would be on screen.
		FrameLayout parent = new FrameLayout(activity);
		for (int id : LAYOUTS) {
			String name = activity.getResources().getResourceEntryName(id);
			// The layout's entry name is the assertion message, so a failure names the broken
			// layout; an inflation error throws instead of returning null and also fails the test.
			assertNotNull(name, LayoutInflater.from(activity).inflate(id, parent, false));
		}
	}

	@Test
	public void resourcesLookedUpByNumberOrNameResolve() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Resources res = activity.getResources();
		// VoiceCollectionFragment plays android.resource://<package>/2131558407 as its fallback voice
		assertEquals(2131558407, R.raw.dummy_voice);
		// Maps the literal number back to its entry name, so the literal played at runtime must
		// point at dummy_voice in the actual resource table, not just equal the R constant.
		assertEquals("dummy_voice", res.getResourceEntryName(2131558407));
		// ClothFragment asks for the back icon without lower-casing the name
		assertTrue(res.getIdentifier("cloth_backBtn", "drawable", activity.getPackageName()) != 0);
	}
}
