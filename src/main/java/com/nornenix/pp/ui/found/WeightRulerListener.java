/*
 * Keeps the weight screen in step with its ruler: each offset, in tenths, becomes the weight and
 * is shown again, so 325 gives 32.5.
 */
package com.nornenix.pp.ui.found;

import com.nornenix.pp.common.view.OnOffsetChangedListener;

class WeightRulerListener implements OnOffsetChangedListener {

	final RecordWeightActivity activity;

	WeightRulerListener(RecordWeightActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOffsetChanged(float offset) {
		activity.weight = offset / 10;
		activity.valueText.setText(activity.formatWeight(activity.weight));
	}
}
