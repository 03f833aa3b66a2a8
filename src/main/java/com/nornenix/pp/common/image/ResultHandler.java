/*
 * Turns a failed-request Message into user feedback, and builds such Messages for a Handler. The
 * two handle methods read the "errorCode" int from the message Bundle. Code 715 or 332 opens a
 * ConfirmDialog that asks the user to log in again. For any other code they show LabelText's
 * message for it, or the caller's tip when that message is empty. The two send methods pack a code
 * and a text under the same keys and post them to the given Handler. Each of the four prints and
 * swallows any exception.
 */
package com.nornenix.pp.common.image;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.nornenix.util.Logger;
import com.nornenix.util.StringUtils;
import com.nornenix.util.ToastUtil;
import com.nornenix.pp.common.view.ConfirmDialog;
import com.nornenix.pp.labels.LabelText;

/**
 * [Doc] 统一的错误码处理器，错误码715或332时弹出重新登录对话框
 * [Invariant] 使用errorCode字段判定错误类型，网络异常使用999
 */
public class ResultHandler {
	public static void handleErrorWithResId(final Context context, int tipResId, Message msg) {
		// A null msg shows nothing.
		if (null != msg) {
			try {
				// Message.getData lazily creates an empty Bundle, so a message sent with no data
				// reaches the else branch with errorCode read as 0.
				Bundle bundle = msg.getData();

				if (null == bundle) {
					String tempStr = context.getResources().getString(tipResId);
					if (!StringUtils.isNullOrEmpty(tempStr)) {
						ToastUtil.showToast(context, tempStr);
					}
				} else {
					if ((bundle.getInt("errorCode") == 715) || (bundle.getInt("errorCode") == 332)) {
						// The dialog's listener here is LogoutRedirectListener;
						// handleErrorWithText uses ReloginClickListener instead.
						ConfirmDialog.show(context, "提示", "你的账号正在另外一台设备登陆，请重新登陆", "确定", new LogoutRedirectListener(context));
					} else {
						String errorMessage = LabelText.getErrorMessage(bundle.getInt("errorCode"));
						if (!StringUtils.isNullOrEmpty(errorMessage)) {
							ToastUtil.showToast(context, errorMessage);
						} else {
							// Fallback when LabelText has no text for the code. An empty resource
							// string shows nothing.
							String tempStr = context.getString(tipResId);
							if (!StringUtils.isNullOrEmpty(tempStr)) {
								ToastUtil.showToast(context, tempStr);
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public static void handleErrorWithText(final Context context, String strTip, Message msg) {
		if (null != msg) {
			try {
				Bundle bundle = msg.getData();
				String tempStr = strTip;

				if (null == bundle) {
					if (!StringUtils.isNullOrEmpty(tempStr)) {
						ToastUtil.showToast(context, tempStr);
					}
				} else {
					if ((bundle.getInt("errorCode") == 715) || (bundle.getInt("errorCode") == 332)) {
						ConfirmDialog.show(context, "提示", "你的账号正在另外一台设备登陆，请重新登陆", "确定", new ReloginClickListener(context));
					} else {
						String errorMessage = LabelText.getErrorMessage(bundle.getInt("errorCode"));
						if (!StringUtils.isNullOrEmpty(errorMessage)) {
							ToastUtil.showToast(context, errorMessage);
						} else {
							if (!StringUtils.isNullOrEmpty(tempStr)) {
								ToastUtil.showToast(context, tempStr);
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends code 999 with a fixed text. The handle methods treat 999 like any other non-dialog
	 * code and look its text up in LabelText.
	 */
	public static void sendNetworkError(Handler handler, int handlerType) {
		try {
			Message tempMessage = new Message();
			tempMessage.what = handlerType;
			Bundle bundle = new Bundle();
			bundle.putInt("errorCode", 999);
			bundle.putString("errorText", "网络异常、请检查网络连接");
			tempMessage.setData(bundle);
			handler.sendMessage(tempMessage);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void sendResult(Handler handler, int type, int status, String info) {
		try {
			// Logs every status at error level before sending.
			Logger.logError("HandlaerResultUtils", "errorCode : " + status);
			Message tempMessage = new Message();
			tempMessage.what = type;
			Bundle bundle = new Bundle();
			bundle.putInt("errorCode", status);
			bundle.putString("errorText", info);
			tempMessage.setData(bundle);
			handler.sendMessage(tempMessage);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
