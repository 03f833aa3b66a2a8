/*
 * Maps integer codes to Chinese display labels for relation roles, baby gender, zodiac animal,
 * constellation, agreement status and error messages. Each method is a self-contained switch with
 * a fallback label for unlisted codes, so none of them returns null. The class also holds a static
 * GrowItemInfo reference that none of these methods reads.
 */
package com.nornenix.pp.labels;

import com.nornenix.pp.model.GrowItemInfo;

public class LabelText {

	/**
	 * 0 is a general relative or friend. 1 and 2 are father and mother, 3 and 4 paternal
	 * grandparents, 5 and 6 maternal grandparents. Any other value, including negatives, gets a
	 * joke "alien" label instead of an empty string.
	 */
	public static String getRelationName(int relationType){
		String relationName="";
		switch(relationType){
				case 0:relationName = "亲友";
						break;
				case 1:relationName = "爸爸";
						break;
				case 2:relationName = "妈妈";
						break;
				case 3:relationName = "爷爷";
						break;
				case 4:relationName = "奶奶";
						break;
				case 5:relationName = "外公";
						break;
				case 6:relationName = "外婆";
						break;		
				default:
					 relationName = "外星人";
		}			
		return relationName;
	}
	
	
	/**
	 * 0 is a girl and 1 a boy. Every other value gets the playful "little monster" label.
	 */
	public static String getBabyTypeName(int babyType){
		String babyTypeName="";
		switch(babyType){
				case 0:babyTypeName = "女宝";
						break;
				case 1:babyTypeName = "男宝";
						break;	
				default:
					babyTypeName = "小怪兽";
		}			
		return babyTypeName;
	}	
	
	/**
	 * Despite the parameter name, this expects a zodiac index from 1 (rat) to 12 (pig), not a
	 * calendar year. Passing 2024 falls to default and returns the same "unknown" label as 0.
	 */
	public static String getZodiacAnimal(int year){
		String zodiacAnimal="";
		switch(year){
			case 0:zodiacAnimal = "未知";
					break;
			case 1:zodiacAnimal = "鼠";
					break;
			case 2:zodiacAnimal = "牛";
					break;
			case 3:zodiacAnimal = "虎";
					break;
			case 4:zodiacAnimal = "兔";
					break;
			case 5:zodiacAnimal = "龙";
					break;
			case 6:zodiacAnimal = "蛇";
					break;																							
			case 7:zodiacAnimal = "马";
					break;	
			case 8:zodiacAnimal = "羊";
					break;
			case 9:zodiacAnimal = "猴";
					break;
			case 10:zodiacAnimal = "鸡";
					break;
			case 11:zodiacAnimal = "狗";
					break;
			case 12:zodiacAnimal = "猪";
					break;	
			default:
				zodiacAnimal = "未知";		
		}
		return zodiacAnimal;
	}
	
	public static String getConstellation(int constellationIndex){
		//1-12分别代表水瓶 双鱼 白羊 金牛  双子 巨蟹 狮子 处女 天秤 天蝎 射手 摩羯
		String constellation="";
		// 0 and any value outside 1–12 both produce "unknown", so the returned text cannot tell a
		// missing value from an invalid one.
		switch(constellationIndex){
			case 0:constellation = "未知";
					break;
			case 1:constellation = "水瓶座";
					break;
			case 2:constellation = "双鱼座";
					break;
			case 3:constellation = "白羊座";
					break;
			case 4:constellation = "金牛座";
					break;
			case 5:constellation = "双子座";
					break;
			case 6:constellation = "巨蟹座";
					break;																							
			case 7:constellation = "狮子座";
					break;	
			case 8:constellation = "处女座";
					break;
			case 9:constellation = "天秤座";
					break;
			case 10:constellation = "天蝎座";
					break;
			case 11:constellation = "射手座";
					break;
			case 12:constellation = "摩羯座";
					break;	
			default:
				constellation = "未知";		
		}
		return constellation;
	}	
	
	
	//AgreeStatus 0同意 1已同意 2拒绝
	
	public static String getAgreeStatusText(int agreeStatus){
		String agreeStatusText="";
		// Any status outside 0–2, such as 3 or -1, is shown as "unprocessed".
		switch(agreeStatus){
			case 0:agreeStatusText = "同意";
					break;
			case 1:agreeStatusText = "已同意";
					break;
			case 2:agreeStatusText = "拒绝";
					break;	
			default:agreeStatusText = "未处理";
		}
		return agreeStatusText;
	}
	
	/**
	 * Static and mutable, so a value assigned here is visible app-wide until it is overwritten. It
	 * starts as null.
	 */
	public static GrowItemInfo currentGrowItem;
	
	/**
	 * Codes fall into ranges: 3xx account, invitation and session errors, 4xx file upload, 5xx
	 * push, 7xx family, baby and content operations, and 999–1001 client-side network and upload
	 * failures. Unlisted codes such as 302, 330, 714 or 717 return an empty string, so an empty
	 * result means there is no text for that code.
	 */
	public static String getErrorMessage(int eCode){
		String errorMessage="";
		switch(eCode){
			case 301:errorMessage = "应用鉴权不通过";
					break;
			case 303:errorMessage = "参数列表不合格";
					break;
			case 304:errorMessage = "合作编号不存在";
					break;
			case 305:errorMessage = "应用编号不存在";
					break;
			case 306:errorMessage = "验证码每小时3个限制";
					break;
			case 307:errorMessage = "验证码每天20个限制";
					break;
			case 308:errorMessage = "非法区域";
					break;
			case 309:errorMessage = "非法手机号";
					break;
			case 310:errorMessage = "手机号码已经被使用";
					break;
			case 311:errorMessage = "非法密码";
					break;
			case 312:errorMessage = "验证码错误";
					break;
			case 313:errorMessage = "非法会话编号";
					break;
			case 314:errorMessage = "用户不存在";
					break;
			case 315:errorMessage = "用户被删除或冻结";
					break;
			case 316:errorMessage = "密码不正确";
					break;
			case 317:errorMessage = "会话不一致";
					break;
			case 318:errorMessage = "会话失效";
					break;
			case 319:errorMessage = "短信发送失败";
					break;
			case 320:errorMessage = "获取用户信息失败";
					break;
			case 321:errorMessage = "发送邀请失败";
					break;
			case 322:errorMessage = "消息处理失败";
					break;
			case 323:errorMessage = "更新备注失败";
					break;
			case 324:errorMessage = "用户信息修改失败";
					break;
			case 325:errorMessage = "上传头像需要文件类型、文件hash、文件资源编号";
					break;
			case 326:errorMessage = "更新失败，原手机号与新手机号一致,无需修改";
					break;
			case 327:errorMessage = "已经是好友";
					break;
			case 328:errorMessage = "已经是家庭成员";
					break;
			case 329:errorMessage = "已经发出邀请，请不要重复邀请";
					break;
			case 331:errorMessage = "操作失败";
					break;
			// Codes 332 and 715 share this forced-logout text, and 338 and 718 share the slow-down
			// text, so callers can treat either code of a pair the same way.
			case 332:errorMessage = "您的帐号已在另外一台设备登录，请重新登录";	
					break;
			case 333:errorMessage = "家庭已存在此角色";
					break;
			case 334:errorMessage = "不存在此家庭";
					break;
			case 335:errorMessage = "对方已有家庭";
					break;
			case 336:errorMessage = "登陆过期";
					break;
			case 337:errorMessage = "你已关注对方";
					break;
			case 338:errorMessage = "亲，慢点儿操作~";
					break;						
			case 401:errorMessage = "鉴权失败";
					break;
			case 402:errorMessage = "错误异常，包含异常信息";
					break;
			case 403:errorMessage = "非法文件，禁止上传";
					break;
			case 404:errorMessage = "秒传失败";
					break;
			case 405:errorMessage = "没有文件上传";
					break;
			case 406:errorMessage = "文件异常，如文件不合法";
					break;
			case 407:errorMessage = "Storage服务器存储失败";
					break;
			case 408:errorMessage = "文件引用信息更新失败";
					break;
			// The 100M limit exists only in this message text; nothing here checks a file size.
			case 409:errorMessage = "文件大小请不要超过100M";
					break;	
				//push部分
			case 501:errorMessage = "鉴权失败";
					break;
			case 502:errorMessage = "程序异常";
					break;
			case 503:errorMessage = "参数列表不合法";
					break;		
			case 504:errorMessage = "消息发送失败";
					break;
			// Some texts repeat across ranges, such as the authentication failure for 401 and 501,
			// or the operation failure for 331 and 704. The code value, not the message, is what
			// distinguishes the source.
			case 505:errorMessage = "获取类型参数错误";
					break;
			case 506:errorMessage = "不存在的appid";
					break;
			case 507:errorMessage = "消息不存在";
					break;
			case 508:errorMessage = "调用消息推送接口失败";
					break;
			case 701:errorMessage = "参数错误";
					break;
			case 702:errorMessage = "非法请求";
					break;
			case 703:errorMessage = "登录过期";
					break;
			case 704:errorMessage = "操作失败";
					break;
			case 705:errorMessage = "不存在，可能已删除";
					break;	
			case 706:errorMessage = "只有创建宝宝者可以删除";
					break;	
			case 707:errorMessage = "您不是家庭创建者，没有权限删除";
					break;								
			case 708:errorMessage = "自己不能删除自己";
					break;
			case 709:errorMessage = "家庭中已存在目标角色";
					break;
			case 710:errorMessage = "只有爸爸妈妈可以修改角色类型";
					break;
			case 711:errorMessage = "角色类型只能修改为爸爸、妈妈";
					break;
			case 712:errorMessage = "内容包含敏感词";
					break;
			case 713:errorMessage = "活动不存在或已失效";
					break;
			case 715:errorMessage = "您的帐号已在另外一台设备登录，请重新登录";
					break;
			case 716:errorMessage = "已经点过赞";
					break;
			case 718:errorMessage = "亲，慢点儿操作~";
					break;	
							
					//公有错误部分
			case 999:errorMessage = "网络异常、请检查网络连接";
					break;					
			case 1000:errorMessage = "当前网络环境不稳定，请稍后重试";
					break;
					//上传本地照片出错
			case 1001:errorMessage = "所有照片均上传失败，请重新上传";
					break;
			default:
				errorMessage = "";		
		}
		return errorMessage;		
	}
}
