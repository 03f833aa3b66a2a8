/*
 * Local stand-in for the app's backend server (not the real service): the error codes the local
 * server answers with and their texts (the same codes the app's LabelText knows).
 */
package com.nornenix.pp.server;

import java.util.HashMap;
import java.util.Map;

final class ErrorTexts {

	private static final Map<Integer, String> TEXTS = new HashMap<Integer, String>();

	static {
		TEXTS.put(303, "参数列表不合格");
		TEXTS.put(305, "应用编号不存在");
		TEXTS.put(308, "非法区域");
		TEXTS.put(309, "非法手机号");
		TEXTS.put(310, "手机号码已经被使用");
		TEXTS.put(311, "非法密码");
		TEXTS.put(312, "验证码错误");
		TEXTS.put(314, "用户不存在");
		TEXTS.put(316, "密码不正确");
		TEXTS.put(317, "会话不一致");
		TEXTS.put(318, "会话失效");
		TEXTS.put(325, "上传头像需要文件类型、文件hash、文件资源编号");
		TEXTS.put(326, "更新失败，原手机号与新手机号一致,无需修改");
		TEXTS.put(327, "已经是好友");
		TEXTS.put(328, "已经是家庭成员");
		TEXTS.put(329, "已经发出邀请，请不要重复邀请");
		TEXTS.put(334, "不存在此家庭");
		TEXTS.put(336, "登陆过期");
		TEXTS.put(337, "你已关注对方");
		TEXTS.put(401, "鉴权失败");
		TEXTS.put(404, "秒传失败");
		TEXTS.put(405, "没有文件上传");
		TEXTS.put(409, "文件大小请不要超过100M");
		TEXTS.put(702, "非法请求");
		TEXTS.put(705, "不存在，可能已删除");
		TEXTS.put(706, "只有创建宝宝者可以删除");
		TEXTS.put(707, "您不是家庭创建者，没有权限删除");
		TEXTS.put(708, "自己不能删除自己");
		TEXTS.put(709, "家庭中已存在目标角色");
		TEXTS.put(710, "只有爸爸妈妈可以修改角色类型");
		TEXTS.put(711, "角色类型只能修改为爸爸、妈妈");
		TEXTS.put(713, "活动不存在或已失效");
		TEXTS.put(716, "已经点过赞");
	}

	private ErrorTexts() {
	}

	static String text(int code) {
		String t = TEXTS.get(code);
		return t == null ? "操作失败" : t;
	}
}
