/*
 * Handles the outcome of a request for an SMS verification code on BindPhoneNumberActivity.
 * Message 0 reads the response fields already stored in the activity's params map. It then either
 * opens ValidCodeCheckActivity with the typed phone number and the returned code, or shows a toast
 * chosen by the error code. Message 1 is handed to ResultHandler with an empty text.
 */
package com.nornenix.pp.ui.user;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.util.Logger;

class BindPhoneNumberHandler extends Handler {

	final BindPhoneNumberActivity activity;

	BindPhoneNumberHandler(BindPhoneNumberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				// Re-enables confirm before any parsing, so the button comes back on every
				// message-0 path, including the failure ones.
				activity.confirmButton.setEnabled(true);

				if (activity.params != null) {
					try {
						String status = "";
						String mobile = "";
						String errorInfo = "";
						int errorcode=0;

						if (activity.params.containsKey("status")) {
							status = (String) activity.params.get("status");
						}

						if (activity.params.containsKey("validcode")) {
							activity.phoneNumber = (String)activity.params.get("validcode");
						}
						if (activity.params.containsKey("errorinfo")) {
							errorInfo = (String)activity.params.get("errorinfo");
						}
						if (activity.params.containsKey("mobile")) {
							mobile = (String)activity.params.get("mobile");
						}
						if (activity.params.containsKey("errorcode")) {
							// A non-numeric errorcode makes Integer.valueOf throw, and the catch
							// below then shows the generic failure toast.
							errorcode = Integer.valueOf((String)activity.params.get("errorcode"));
						}
						Logger.logInfo(activity.tag,"<<<<<<<<<<<<<<status="+status+",errorinfo="+errorInfo+",mobile="+mobile+",errorcode="+errorcode+">>>>>>>>>>>>>>");
						// Only status "1" counts as success. Any other value, including the empty
						// default when the key is absent, goes to the error-code switch.
						if ("1".equals(status)) {
							Intent i = new Intent(activity, ValidCodeCheckActivity.class);
							i.putExtra("phoneNum", activity.phoneInput.getText().toString());
							// phoneNumber holds the validcode value read above when that key was
							// present, so the next screen receives the expected code under
							// rightValidCode.
							i.putExtra("rightValidCode", activity.phoneNumber);
							activity.startActivity(i);
						} else {
							switch (errorcode) {
								case 306:
									activity.showToast("一小时内只允许获取3次验证码，请稍后再试！");
									break;
								case 307:
									//一天内只允许获取20次验证码，请稍后再试！
									activity.showToast("一天内只允许获取20次验证码，请稍后再试！");
									break;
								case 308:
									activity.showToast("您填写的区域无效！");
									break;
								case 309:
									activity.showToast("您填写的手机号无效！");
									break;
								case 310:
									activity.showToast("该手机号已注册!");
									break;
								case 314:
									activity.showToast("用户不存在！");
									break;
								case 319:
									activity.showToast("获取短信验证码失败!");
									break;

								// Unlisted codes land here, as does 0 when no errorcode key was
								// sent, and they get the same message as 319.
								default:
									activity.showToast("获取短信验证码失败!");
									break;
							}
						}

					} catch (Exception e) {
						activity.showToast("获取短信验证码失败!");
						e.printStackTrace();
					}
				} else {
					activity.showToast("获取短信验证码失败!");
				}
				break;

			case 1:
				ResultHandler.handleErrorWithText(activity, "",msg);
				break;

			default:

				break;
		}
	}
}
