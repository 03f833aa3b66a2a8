/*
 * Lists six family relation rows and an invite-other row for the current baby. It greys out
 * relations already held and opens BabyShareActivity for the one chosen. initData checks the user
 * and baby, builds every row, reads the intent extras, then parses the cached family list from
 * preferences. In the family whose fid matches the baby's, it disables each row whose relation a
 * member holds. The current user's own relation comes from that list when they appear in it, and
 * otherwise from the intent. A click maps the row to a relation code and launches the share screen
 * once per visit.
 */
package com.nornenix.pp.ui.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.nornenix.util.ScreenUtil;
import com.nornenix.util.ToastUtil;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.common.image.ImageLoader;
import com.nornenix.pp.common.view.CommonTopView;
import com.nornenix.pp.common.view.ItemUserInfoView;
import com.nornenix.pp.dispatch.Dispatcher;
import com.nornenix.pp.labels.CacheKeys;
import com.nornenix.pp.labels.LabelText;
import com.nornenix.pp.parser.FamilyListParser;
import com.nornenix.pp.model.FamilyInfo;
import com.nornenix.pp.model.FamilyMemberInfo;
import com.nornenix.pp.model.ParserFamilyInfo;
import com.nornenix.pp.ui.baby.BabyShareActivity;

import java.util.List;

public class InviteRelationListActivity extends BaseActivity {
	private CommonTopView topView;
	private ItemUserInfoView paView;
	private ItemUserInfoView maView;
	private ItemUserInfoView grandpaView;
	private ItemUserInfoView grandmaView;
	private ItemUserInfoView grandpa2View;
	private ItemUserInfoView grandma2View;
	private ItemUserInfoView otherView;

	private String fid;
	private int userReltype;// 用户与宝宝的关系
	private ImageLoader imageLoader;
	/**
	 * Raw member list of the baby's family, taken from the cache; it stays null when the cache is
	 * empty or no family's fid matches the baby's.
	 */
	private List familyMemberList;
	/**
	 * Registered in initData with code 1202 only when Dispatcher.getInstance returns non-null.
	 */
	private Dispatcher listenerManager;

	private Context context = this;
	/**
	 * Starts from the intent extra but is overwritten by onClick before each launch.
	 */
	private int toReltype = 0;// 要邀请的家庭成员关系
	/**
	 * Guards onClick so that only the first tap per visit starts an activity.
	 */
	boolean clicked = false;

	/**
	 * Must run before the greying in initData, because the greying changes the same title colour,
	 * next text and icon these setups define. Running setup afterwards would put "邀请" back on rows
	 * already taken.
	 */
	private void setupAllItems() {
		setupTopBar();
		setupFatherItem();
		setupMotherItem();
		setupGrandpaItem();
		setupGrandmaItem();
		setupGrandpa2Item();
		setupGrandma2Item();
		setupOtherItem();
	}

	/**
	 * Title is the baby's nickname followed by "的家庭成员"; currentBaby is known to be non-null
	 * because initData checks it first.
	 */
	private void setupTopBar() {
		topView.setNextTextVisibility(View.INVISIBLE);
		topView.setTitleText(AppContext.currentBaby.getNickName() + "的家庭成员");
		topView.setTitleWeight(1.0f);
		topView.setBackText("");
		topView.setIClickListener(new InviteListBackListener(this));
	}

	/**
	 * Each relation row gets a 40 dp icon, a label from LabelText, no subtitle and the "邀请" next
	 * text. The relation codes are pa 1, ma 2, grandpa 3, grandma 4, grandpa2 5 and grandma2 6,
	 * matching the greying switches and onClick.
	 */
	private void setupFatherItem() {

		paView.setIconWidth(ScreenUtil.dpToPx(40.0F));
		paView.setIcon(R.drawable.icon_head_father);
		paView.setTitle(LabelText.getRelationName(1));
		paView.setTitleTextGravity(Gravity.CENTER_VERTICAL);
		paView.setMiddleLLMagrin(ScreenUtil.dpToPx(5.0F));
		paView.setSubTitleVisibility(View.GONE);
		paView.setNextText("邀请");
		paView.setTitleTextSize(18);
		paView.setNextTextSize(16);

	}

	private void setupMotherItem() {
		maView.setIconWidth(ScreenUtil.dpToPx(40.0F));
		maView.setIcon(R.drawable.icon_head_mother);
		maView.setTitle(LabelText.getRelationName(2));
		maView.setTitleTextGravity(Gravity.CENTER_VERTICAL);
		maView.setMiddleLLMagrin(ScreenUtil.dpToPx(5.0F));
		maView.setSubTitleVisibility(View.GONE);
		maView.setNextText("邀请");
		maView.setTitleTextSize(18);
		maView.setNextTextSize(16);
	}

	private void setupGrandpaItem() {
		grandpaView.setIconWidth(ScreenUtil.dpToPx(40.0F));
		grandpaView.setIcon(R.drawable.icon_head_grandfather);
		grandpaView.setTitle(LabelText.getRelationName(3));
		grandpaView.setTitleTextGravity(Gravity.CENTER_VERTICAL);
		grandpaView.setMiddleLLMagrin(ScreenUtil.dpToPx(5.0F));
		grandpaView.setSubTitleVisibility(View.GONE);
		grandpaView.setNextText("邀请");
		grandpaView.setTitleTextSize(18);
		grandpaView.setNextTextSize(16);
	}

	private void setupGrandmaItem() {
		grandmaView.setIconWidth(ScreenUtil.dpToPx(40.0F));
		grandmaView.setIcon(R.drawable.icon_head_grandmother);
		grandmaView.setTitle(LabelText.getRelationName(4));
		grandmaView.setTitleTextGravity(Gravity.CENTER_VERTICAL);
		grandmaView.setMiddleLLMagrin(ScreenUtil.dpToPx(5.0F));
		grandmaView.setSubTitleVisibility(View.GONE);
		grandmaView.setNextText("邀请");
		grandmaView.setTitleTextSize(18);
		grandmaView.setNextTextSize(16);
	}

	/**
	 * Shares the grandfather icon with the grandpa row; only the relation code 5 used for its
	 * label tells them apart.
	 */
	private void setupGrandpa2Item() {
		grandpa2View.setIconWidth(ScreenUtil.dpToPx(40.0F));
		grandpa2View.setIcon(R.drawable.icon_head_grandfather);
		grandpa2View.setTitle(LabelText.getRelationName(5));
		grandpa2View.setTitleTextGravity(Gravity.CENTER_VERTICAL);
		grandpa2View.setMiddleLLMagrin(ScreenUtil.dpToPx(5.0F));
		grandpa2View.setSubTitleVisibility(View.GONE);
		grandpa2View.setNextText("邀请");
		grandpa2View.setTitleTextSize(18);
		grandpa2View.setNextTextSize(16);
	}

	/**
	 * Shares the grandmother icon with the grandma row; its label comes from relation code 6.
	 */
	private void setupGrandma2Item() {
		grandma2View.setIconWidth(ScreenUtil.dpToPx(40.0F));
		grandma2View.setIcon(R.drawable.icon_head_grandmother);
		grandma2View.setTitle(LabelText.getRelationName(6));
		grandma2View.setTitleTextGravity(Gravity.CENTER_VERTICAL);
		grandma2View.setMiddleLLMagrin(ScreenUtil.dpToPx(5.0F));
		grandma2View.setSubTitleVisibility(View.GONE);
		grandma2View.setNextText("邀请");
		grandma2View.setTitleTextSize(18);
		grandma2View.setNextTextSize(16);
	}

	/**
	 * The invite-other row has no relation code, so onClick sends 0 for it. It is never greyed,
	 * and it is the only row here given the selector background.
	 */
	private void setupOtherItem() {
		otherView.setIconWidth(ScreenUtil.dpToPx(40.0F));
		otherView.setIcon(R.drawable.icon_add_friend);
		otherView.setTitle("邀请其他亲友");
		otherView.setTitleTextGravity(Gravity.CENTER_VERTICAL);
		otherView.setMiddleLLMagrin(ScreenUtil.dpToPx(5.0F));
		otherView.setSubTitleVisibility(View.GONE);
		otherView.setNextText("");
		otherView.setTitleTextSize(18);
		otherView.setNextTextSize(16);
		otherView.setBackgroundResource(R.drawable.item_bg_selector);
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.invite_friend_list);
	}

	@Override
	public void findViews() {
		topView = (CommonTopView) findViewById(R.id.invite_friend_list_top);
		paView = (ItemUserInfoView) findViewById(R.id.invite_friend_list_pa);
		maView = (ItemUserInfoView) findViewById(R.id.invite_friend_list_ma);
		grandpaView = (ItemUserInfoView) findViewById(R.id.invite_friend_list_grandpa);
		grandmaView = (ItemUserInfoView) findViewById(R.id.invite_friend_list_grandma);
		grandpa2View = (ItemUserInfoView) findViewById(R.id.invite_friend_list_grandpa2);
		grandma2View = (ItemUserInfoView) findViewById(R.id.invite_friend_list_grandma2);
		otherView = (ItemUserInfoView) findViewById(R.id.invite_friend_list_other);
	}

	@Override
	public void initData() {
		// A missing user or baby shows a toast and finishes before any row is built or the
		// dispatcher is registered.
		if (AppContext.currentUser == null) {
			ToastUtil.showToast(context, "用户为空");
			this.finish();
		} else if (AppContext.currentBaby == null) {
			ToastUtil.showToast(context, "宝宝为空");
			this.finish();
		} else {
			// imageLoader must be set before the greying below, which loads member heads with it.
			imageLoader = ImageLoader.getInstance(context);
			setupAllItems();

			Intent intent = getIntent();
			// Extras are read after the rows are built; the userReltype read here is only a
			// fallback that the cached member list can replace.
			fid = intent.getStringExtra("fid");
			userReltype = intent.getIntExtra("userReltype", 0);
			toReltype = intent.getIntExtra("toReltype", 0);

			try {
				// The cached family list is read under a user-specific key, with an empty string
				// when nothing is stored. Any exception from reading, parsing or updating rows is
				// caught and printed, which leaves the rows as far as they got.
				String dataString = AppContext.getPreferences().getString(CacheKeys.prefixWithUserId("family"), "");
				ParserFamilyInfo parserFamilyInfo = (ParserFamilyInfo) new FamilyListParser().parse(dataString);

				// 从缓存的家庭列表中找出当前宝宝所在家庭的成员
				if (parserFamilyInfo != null && parserFamilyInfo.getFamilyList() != null && parserFamilyInfo.getFamilyList().size() != 0) {
					List<FamilyInfo> list = parserFamilyInfo.getFamilyList();
					// The loop does not stop at a match, so if several families share the baby's
					// fid, the last one's members are used.
					for (int i = 0; i < list.size(); i++) {
						if (list.get(i).getFid().equals(AppContext.currentBaby.getFid())) {
							familyMemberList = list.get(i).getFamilyMemberList();
						}
					}
				}
				// The member whose uid equals the current user's only sets userReltype. Every
				// other member greys the row of their relation code, and codes outside 1 to 6
				// change nothing.
				if (familyMemberList != null) {
					for (int j = 0; j < familyMemberList.size(); j++) {

						if (((FamilyMemberInfo) familyMemberList.get(j)).getUid().equals(AppContext.currentUser.getUid())) {
							userReltype = ((FamilyMemberInfo) familyMemberList.get(j)).getReltype();
						} else {
							switch (((FamilyMemberInfo) familyMemberList.get(j)).getReltype()) {
							case 1:
								// Greying marks a slot as taken: grey title and next text, "已加入",
								// the row disabled, the next icon hidden, and the icon replaced by
								// that member's head with the default head as fallback.
								paView.setTitleTextColor(R.color.color_gray);
								paView.setNextTextColor(R.color.color_gray);
								paView.setNextText("已加入");
								paView.setEnabled(false);
								paView.setNextIconVisibility(View.INVISIBLE);
								imageLoader.displayThumbnail(paView.getIconView(), ((FamilyMemberInfo) familyMemberList.get(j)).getHead(), R.drawable.icon_head_default);
								break;
							case 2:
								maView.setTitleTextColor(R.color.color_gray);
								maView.setNextTextColor(R.color.color_gray);
								maView.setNextText("已加入");
								maView.setEnabled(false);
								maView.setNextIconVisibility(View.INVISIBLE);
								imageLoader.displayThumbnail(maView.getIconView(), ((FamilyMemberInfo) familyMemberList.get(j)).getHead(), R.drawable.icon_head_default);
								break;
							case 3:
								grandpaView.setTitleTextColor(R.color.color_gray);
								grandpaView.setNextTextColor(R.color.color_gray);
								grandpaView.setNextText("已加入");
								grandpaView.setEnabled(false);
								grandpaView.setNextIconVisibility(View.INVISIBLE);
								imageLoader.displayThumbnail(grandpaView.getIconView(), ((FamilyMemberInfo) familyMemberList.get(j)).getHead(), R.drawable.icon_head_default);
								break;
							case 4:
								grandmaView.setTitleTextColor(R.color.color_gray);
								grandmaView.setNextTextColor(R.color.color_gray);
								grandmaView.setNextText("已加入");
								grandmaView.setEnabled(false);
								grandmaView.setNextIconVisibility(View.INVISIBLE);
								imageLoader.displayThumbnail(grandmaView.getIconView(), ((FamilyMemberInfo) familyMemberList.get(j)).getHead(), R.drawable.icon_head_default);
								break;
							case 5:
								grandpa2View.setTitleTextColor(R.color.color_gray);
								grandpa2View.setNextTextColor(R.color.color_gray);
								grandpa2View.setNextText("已加入");
								grandpa2View.setEnabled(false);
								grandpa2View.setNextIconVisibility(View.INVISIBLE);
								imageLoader.displayThumbnail(grandpa2View.getIconView(), ((FamilyMemberInfo) familyMemberList.get(j)).getHead(), R.drawable.icon_head_default);
								break;
							case 6:
								grandma2View.setTitleTextColor(R.color.color_gray);
								grandma2View.setNextTextColor(R.color.color_gray);
								grandma2View.setNextText("已加入");
								grandma2View.setEnabled(false);
								grandma2View.setNextIconVisibility(View.INVISIBLE);
								imageLoader.displayThumbnail(grandma2View.getIconView(), ((FamilyMemberInfo) familyMemberList.get(j)).getHead(), R.drawable.icon_head_default);
								break;
							default:
								break;
							}
						}
					}
				}

				// Greys the current user's own slot with their own head. userReltype holds the
				// cached value if the user was found, else the intent extra, and 0 or an unknown
				// code greys nothing. For example, if the cache says 2 and the intent said 1, the
				// ma row is greyed, and the pa row stays open unless another member holds 1.
				switch (userReltype) {
				case 1:
					paView.setTitleTextColor(R.color.color_gray);
					paView.setNextTextColor(R.color.color_gray);
					paView.setNextText("已加入");
					paView.setEnabled(false);
					paView.setNextIconVisibility(View.INVISIBLE);
					imageLoader.displayThumbnail(paView.getIconView(), AppContext.currentUser.getHead(), R.drawable.icon_head_default);
					break;
				case 2:
					maView.setTitleTextColor(R.color.color_gray);
					maView.setNextTextColor(R.color.color_gray);
					maView.setNextText("已加入");
					maView.setEnabled(false);
					maView.setNextIconVisibility(View.INVISIBLE);
					imageLoader.displayThumbnail(maView.getIconView(), AppContext.currentUser.getHead(), R.drawable.icon_head_default);
					break;
				case 3:
					grandpaView.setTitleTextColor(R.color.color_gray);
					grandpaView.setNextTextColor(R.color.color_gray);
					grandpaView.setNextText("已加入");
					grandpaView.setEnabled(false);
					grandpaView.setNextIconVisibility(View.INVISIBLE);
					imageLoader.displayThumbnail(grandpaView.getIconView(), AppContext.currentUser.getHead(), R.drawable.icon_head_default);
					break;
				case 4:
					grandmaView.setTitleTextColor(R.color.color_gray);
					grandmaView.setNextTextColor(R.color.color_gray);
					grandmaView.setNextText("已加入");
					grandmaView.setEnabled(false);
					grandmaView.setNextIconVisibility(View.INVISIBLE);
					imageLoader.displayThumbnail(grandmaView.getIconView(), AppContext.currentUser.getHead(), R.drawable.icon_head_default);
					break;
				case 5:
					grandpa2View.setTitleTextColor(R.color.color_gray);
					grandpa2View.setNextTextColor(R.color.color_gray);
					grandpa2View.setNextText("已加入");
					grandpa2View.setEnabled(false);
					grandpa2View.setNextIconVisibility(View.INVISIBLE);
					imageLoader.displayThumbnail(grandpa2View.getIconView(), AppContext.currentUser.getHead(), R.drawable.icon_head_default);
					break;
				case 6:
					grandma2View.setTitleTextColor(R.color.color_gray);
					grandma2View.setNextTextColor(R.color.color_gray);
					grandma2View.setNextText("已加入");
					grandma2View.setEnabled(false);
					grandma2View.setNextIconVisibility(View.INVISIBLE);
					imageLoader.displayThumbnail(grandma2View.getIconView(), AppContext.currentUser.getHead(), R.drawable.icon_head_default);
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Runs outside the try block, so registration still happens when reading the cache
			// fails.
			listenerManager = Dispatcher.getInstance();
			if (listenerManager != null) {
				listenerManager.init(1202, this);
			}

		}

	}

	/**
	 * All seven rows route to onClick.
	 */
	@Override
	public void bindListeners() {
		paView.setOnClickListener(this);
		maView.setOnClickListener(this);
		grandpaView.setOnClickListener(this);
		grandmaView.setOnClickListener(this);
		grandpa2View.setOnClickListener(this);
		grandma2View.setOnClickListener(this);
		otherView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (!clicked) {
			clicked = true;
			// The default branch leaves toReltype as it was; for the seven bound rows the code is
			// always one of 0 to 6.
			switch (v.getId()) {
			case R.id.invite_friend_list_pa:
				toReltype = 1;
				break;
			case R.id.invite_friend_list_ma:
				toReltype = 2;
				break;
			case R.id.invite_friend_list_grandpa:
				toReltype = 3;
				break;
			case R.id.invite_friend_list_grandma:
				toReltype = 4;
				break;
			case R.id.invite_friend_list_grandpa2:
				toReltype = 5;
				break;
			case R.id.invite_friend_list_grandma2:
				toReltype = 6;
				break;
			case R.id.invite_friend_list_other:
				toReltype = 0;
				break;
			default:
				break;
			}
			// The launch carries the fid from the extras, the chosen code and
			// isFromInviteFriendList set to true; userReltype is not passed on.
			Intent intent = new Intent();
			intent.putExtra("fid", fid);
			intent.putExtra("toReltype", toReltype);
			intent.putExtra("isFromInviteFriendList", true);
			intent.setClass(context, BabyShareActivity.class);
			startActivity(intent);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		clicked = false;// 返回到当前界面时条目恢复可点击
	}

}
