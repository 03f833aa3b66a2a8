/*
 * Checks that SoundSelectAdapter shows the name at each position in sound_item_tv, and that it
 * reuses a view it is handed back instead of inflating a new one.
 */
package com.nornenix.pp.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nornenix.pp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SoundSelectAdapterTest {

	@Test
	public void bindsEachRowAndRebindsARecycledRow() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SoundSelectAdapter adapter = new SoundSelectAdapter(activity, new String[] {"无", "欢快", "温馨"});
		ListView parent = new ListView(activity);
		View row = adapter.getView(1, null, parent);
		TextView text = (TextView) row.findViewById(R.id.sound_item_tv);
		assertEquals("欢快", text.getText().toString());
		// Handing row back as convertView for position 2 must return that same view, so the
		// TextView found earlier now shows the third name.
		assertSame(row, adapter.getView(2, row, parent));
		assertEquals("温馨", text.getText().toString());
	}
}
