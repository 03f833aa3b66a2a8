/*
 * Forwards the outcome of a request to BabyInfoActivity's handler: success sends empty message 1,
 * while a network failure, or a server error with its code and message, goes out under code 2
 * through ResultHandler.
 */
package com.nornenix.pp.ui.baby;

import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.ParserResult;

class BabyInfoLoadListener implements ResultCallback {
   BabyInfoLoadListener(BabyInfoActivity activity) {
      this.activity = activity;
   }

   final BabyInfoActivity activity;

@Override
public void onFailure() {
      ResultHandler.sendNetworkError(this.activity.handler, 2);
   }

   @Override
   public void onServerError(int code, String message) {
      ResultHandler.sendResult(this.activity.handler, 2, code, message);
   }

   @Override
   public void onSuccess(ParserResult result) {
      this.activity.handler.sendEmptyMessage(1);
   }
}
