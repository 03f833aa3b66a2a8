/*
 * Maps a tap on the Found list to an activity by its position, following the rows
 * FoundFragment.loadItems builds. Every action needs both AppContext.currentBaby and
 * AppContext.recordList, and shows a toast when either is missing. Taps on placeholder rows match
 * no acting case and do nothing.
 */
package com.nornenix.pp.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nornenix.util.ToastUtil;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.ui.found.HappyMomentActivity;
import com.nornenix.pp.ui.found.InformationActivity;
import com.nornenix.pp.ui.found.RecordWeightHeightActivity;
import com.nornenix.pp.ui.vaccine.VaccineMainActivity;

class FoundItemClickListener implements AdapterView.OnItemClickListener {

	final FoundFragment fragment;
	FoundItemClickListener(FoundFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// With age under 6 the rows are 1 height and weight, 2 vaccines, 3 information, 4
		// placeholder and 5 happy moments. With age 6 or more, row 3 is the placeholder and row 4
		// is happy moments.
		switch (position) {
		case 1: {
			if (AppContext.currentBaby != null && AppContext.recordList != null) {
				Intent intent = new Intent(fragment.context,
						RecordWeightHeightActivity.class);
				fragment.startActivity(intent);
			} else {
				ToastUtil.showToast(fragment.context, "宝宝为空");
			}
			break;
		}
		case 2: {
			if (AppContext.currentBaby != null && AppContext.recordList != null) {
				Intent intent = new Intent(fragment.context,
						VaccineMainActivity.class);
				fragment.startActivity(intent);
			} else {
				ToastUtil.showToast(fragment.context, "宝宝为空");
			}
			break;
		}
		case 3: {
			// At age 6 or more this position is the placeholder, so the tap is ignored.
			if (fragment.age < 6) {
				if (AppContext.currentBaby != null
						&& AppContext.recordList != null) {
					Intent intent = new Intent(fragment.context,
							InformationActivity.class);
					fragment.startActivity(intent);
				} else {
					ToastUtil.showToast(fragment.context, "宝宝为空");
				}
			}
			break;
		}
		case 4: {
			// without the information row the happy moments row moves up to here
			if (fragment.age >= 6) {
				if (AppContext.currentBaby != null
						&& AppContext.recordList != null) {
					Intent intent = new Intent(fragment.context,
							HappyMomentActivity.class);
					// The happy moments screen is given the current baby's bid as its "bid" extra.
					intent.putExtra("bid", AppContext.currentBaby.getBid());
					fragment.startActivity(intent);
				} else {
					ToastUtil.showToast(fragment.context, "宝宝为空");
				}
			}
			break;
		}
		case 5: {
			if (AppContext.currentBaby != null
					&& AppContext.recordList != null) {
				Intent intent = new Intent(fragment.context,
						HappyMomentActivity.class);
				intent.putExtra("bid", AppContext.currentBaby.getBid());
				fragment.startActivity(intent);
			} else {
				ToastUtil.showToast(fragment.context, "宝宝为空");
			}
			break;
		}
		}
	}
}
