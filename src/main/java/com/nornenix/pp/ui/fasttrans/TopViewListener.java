/*
 * Top-bar listener for PcTransActivity: the back click closes the activity, and the action-text
 * click does nothing.
 */
package com.nornenix.pp.ui.fasttrans;

import com.nornenix.pp.common.view.TopBarListener;

	/**
	 * 自定义顶部控件监听器
	 */
	class TopViewListener implements TopBarListener {
        
        final PcTransActivity activity;
        
        TopViewListener(PcTransActivity pctransactivity) {
            super();
            activity = pctransactivity;
        }

        @Override
		public void onTopClick() {
			activity.finish();
		}

        @Override
		public void onActionTextClick() {
		}
	}
