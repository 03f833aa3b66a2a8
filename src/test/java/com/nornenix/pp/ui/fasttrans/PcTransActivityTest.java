/*
 * Checks the PC fast-transfer search: once its list adapter exists, the list holds one device of
 * type "PC". Clicking that row opens PCTransmissionActivity, carrying the same device in the
 * "deviceInfo" extra, compared by id.
 */
package com.nornenix.pp.ui.fasttrans;

import static com.nornenix.pp.ui.user.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.nornenix.pp.R;
import com.nornenix.pp.model.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** PC fast transfer: the search lists the PC on the network; connecting to it opens the transfer screen. */
@RunWith(RobolectricTestRunner.class)
public class PcTransActivityTest {

	@Test
	public void findsThePcAndOpensTheTransferOnConnect() throws Exception {
		final PcTransActivity search = Robolectric.buildActivity(PcTransActivity.class).setup().get();
		final ListView devices = (ListView) search.findViewById(R.id.pc_trans_search_lv);
		// The search fills the list asynchronously, so the test waits until an adapter is
		// attached.
		waitFor(() -> devices.getAdapter() != null);
		assertEquals(1, devices.getAdapter().getCount());
		DeviceInfo pc = (DeviceInfo) devices.getAdapter().getItem(0);
		assertEquals("PC", pc.mDeviceType);

		// The item click is sent with a null view.
		devices.performItemClick(null, 0, 0);
		// A one-element array lets the lambda store the started intent while staying effectively
		// final; the assignment inside the condition keeps the first non-null intent.
		final Intent[] opened = new Intent[1];
		waitFor(() -> (opened[0] = shadowOf(search).getNextStartedActivity()) != null);
		assertEquals(PCTransmissionActivity.class.getName(), opened[0].getComponent().getClassName());
		assertEquals(pc.mDeviceID, ((DeviceInfo) opened[0].getSerializableExtra("deviceInfo")).mDeviceID);
	}
}
