/*
 * Keeps one process-wide gender value and maps it to pairs of drawable and color resource IDs, so
 * screens can fetch themed assets without testing gender themselves. The value is read once, when
 * getInstance first builds the object, from the "gender" preference, with the current user's
 * gender as the fallback. setGender later writes both the preference and the cached field. Each
 * base getter tests gender == 1 and returns its first resource, otherwise its second. The alias
 * methods further down only forward to those getters or to isGreen.
 */
package com.nornenix.pp.common.image;

import android.content.SharedPreferences;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;

/**
 * [Doc] 性别主题色管理，根据性别提供不同的颜色和图标资源
 * [Invariant] 从SharedPreferences读取gender，缓存到gender字段
 */
public class GenderTheme {
	
	/**
	 * Created lazily by getInstance and kept for the life of the process, so the constructor reads
	 * preferences only once.
	 */
	private static GenderTheme instance;
	private SharedPreferences prefs;
	/**
	 * Cached gender. In every getter 1 selects the first resource, while 0 (the fallback when
	 * AppContext.currentUser is null) and any other value select the second.
	 */
	private int gender;
	
	private GenderTheme() {
		int defaultGender = 0;
		// With no current user the fallback stays 0, but a stored "gender" preference still
		// overrides it.
		if (AppContext.currentUser != null ) {
			defaultGender = AppContext.currentUser.getGender();
		}
		prefs = AppContext.getPreferences();
		gender = prefs.getInt("gender", defaultGender);
	}
	/**
	 * Creates the instance on the first call, reading preferences at that moment, and returns that
	 * same object on every later call.
	 */
	public static GenderTheme getInstance(){
		if (instance == null ) {
			instance = new GenderTheme();
		}
		return instance;
	}
	
	/**
	 * commit() writes synchronously before the cached field changes, so later lookups and the next
	 * process start both see newGender. Example: after setGender(1), getThemeColor returns
	 * color_00b9ee.
	 */
	public void setGender(int newGender) {
		SharedPreferences.Editor ed = prefs.edit();
		ed.putInt("gender", newGender);
		ed.commit();
		this.gender = newGender;
	}
	
	/**
	 * Returns a drawable resource ID, not a loaded Drawable. Gender 1 gets the _blue variant and
	 * every other value gets the plain one.
	 */
	public int getMediaIcon() {
		return gender == 1 ? R.drawable.icon_menu_media_blue : R.drawable.icon_menu_media;
	}
	
	public int getBabygroupPressedIcon() {
		return gender == 1 ? R.drawable.icon_menu_babygroup_pressed_blue : R.drawable.icon_menu_babygroup_pressed;
	}
	
	public int getTimelinePressedIcon() {
		return gender == 1 ? R.drawable.icon_menu_timeline_pressed_blue : R.drawable.icon_menu_timeline_pressed;
	}
	
	public int getFoundPressedIcon() {
		return gender == 1 ? R.drawable.icon_menu_found_pressed_blue : R.drawable.icon_menu_found_pressed;
	}
	
	public int getFamilyPressedIcon() {
		return gender == 1 ? R.drawable.icon_menu_family_pressed_blue : R.drawable.icon_menu_family_pressed;
	}

	public int getNameBackground() {
		return gender == 1 ? R.drawable.icon_name_bg_blue : R.drawable.icon_name_bg;
	}
	
	public int getPhotoSelected() {
		return gender == 1 ? R.drawable.photo_selected_blue : R.drawable.photo_selected;
	}
	
	/**
	 * Returns a color resource ID, so callers must resolve it through Resources before using it as
	 * an ARGB value.
	 */
	public int getThemeColor() {
		return gender == 1 ? R.color.color_00b9ee : R.color.color_ff3665;
	}
	
	/**
	 * Any gender other than 1 gets the red selector here. getBlueButtonSelector likewise returns
	 * the origin selector for those values.
	 */
	public int getGreenButtonSelector() {
		return gender == 1 ? R.drawable.btn_green_selector : R.drawable.btn_red_selector;
	}
	
	public int getBlueButtonSelector() {
		return gender == 1 ? R.drawable.btn_blue_selector : R.drawable.btn_origin_selector;
	}
	
	public int getAddIcon() {
		return gender == 1 ? R.drawable.icon_show_add_green : R.drawable.icon_show_add;
	}
	
	public int getAlbumBabyIcon() {
		return gender == 1 ? R.drawable.icon_loadalbum_baby_green : R.drawable.icon_loadalbum_baby;
	}
	
	public int getSoftColor() {
		return gender == 1 ? R.color.color_97e1f6 : R.color.color_f9aec1;
	}
	
	public int getAlbumPromptIcon() {
		return gender == 1 ? R.drawable.icon_loadalbum_prompt_green : R.drawable.icon_loadalbum_prompt;
	}
	
	public int getMenuCancelSelector() {
		return gender == 1 ? R.drawable.icon_menu_cancle_selector_blue : R.drawable.icon_menu_cancle_selector;
	}
	
	public int getRadioBackground() {
		return gender == 1 ? R.drawable.radiobg_green_pressed : R.drawable.radiobg_pressed;
	}
	
	public int getWeightValueShape() {
		return gender == 1 ? R.drawable.record_weight_value_green_shape : R.drawable.record_weight_value_shape;
	}
	
	public int getChartFocusShape() {
		return gender == 1 ? R.drawable.record_menu_chart_focus_green_shape : R.drawable.record_menu_chart_focus_shape;
	}
	
	public int getVaccineDateIcon() {
		return gender == 1 ? R.drawable.icon_vaccine_date_blue : R.drawable.icon_vaccine_date_orange;
	}
	
	public int getVaccineTimeIcon() {
		return gender == 1 ? R.drawable.icon_vaccine_time_blue : R.drawable.icon_vaccine_time_orange;
	}

	/**
	 * Equivalent to gender == 1.
	 */
	public boolean isGreen() {
		return gender == 1 ? true : false;
	}
	
	public int getPrsBackground(){
		return gender == 1 ? R.drawable.prs_bg_blue : R.drawable.prs_bg_red;
	}

	public int getFinishIconRes() {
		return gender == 1 ? R.drawable.icon_vaccine_finish_blue : R.drawable.icon_vaccine_finish_orange;
	}

	// The names the screens call for the theme test and the getters above.

	public boolean isCustomTheme() {
		// Each boolean alias in this group returns isGreen(), so they all give the same answer.
		return isGreen();
	}

	public boolean isThemeEnabled() {
		return isGreen();
	}

	public boolean isSkinEnabled() {
		return isGreen();
	}

	public boolean isSkinChanged() {
		return isGreen();
	}

	public boolean hasTheme() {
		return isGreen();
	}

	public boolean hasThemeColor() {
		return isGreen();
	}

	public boolean hasCustomBackground() {
		return isGreen();
	}

	public boolean hasBackgroundImage() {
		return isGreen();
	}

	public int getSkinColor() {
		// The four color aliases here all return getThemeColor's resource.
		return getThemeColor();
	}

	public int getThemeColorRes() {
		return getThemeColor();
	}

	public int getTopBarColorRes() {
		return getThemeColor();
	}

	public int getAccentColorRes() {
		return getThemeColor();
	}

	public int getLeadBabyBgColor() {
		// Uses the softer color pair from getSoftColor, not the main theme color.
		return getSoftColor();
	}

	public int getThemeButtonBackground() {
		// Every button alias down to getLoadAlbumButtonBg shares getGreenButtonSelector, so
		// changing that one getter re-themes all of them.
		return getGreenButtonSelector();
	}

	public int getSkinButtonResource() {
		return getGreenButtonSelector();
	}

	public int getSkinButtonBackground() {
		return getGreenButtonSelector();
	}

	public int getButtonBackground() {
		return getGreenButtonSelector();
	}

	public int getButtonBackgroundRes() {
		return getGreenButtonSelector();
	}

	public int getPrimaryButtonBackground() {
		return getGreenButtonSelector();
	}

	public int getAddButtonBackground() {
		return getGreenButtonSelector();
	}

	public int getLoadAlbumButtonBg() {
		return getGreenButtonSelector();
	}

	public int getSecondaryButtonBackground() {
		// These three aliases use the other selector pair, from getBlueButtonSelector.
		return getBlueButtonSelector();
	}

	public int getRelationButtonBackground() {
		return getBlueButtonSelector();
	}

	public int getTakePhotoButtonBg() {
		return getBlueButtonSelector();
	}

	public int getTakeMediaIcon() {
		return getMediaIcon();
	}

	public int getTimelineIcon() {
		return getTimelinePressedIcon();
	}

	public int getFoundIcon() {
		return getFoundPressedIcon();
	}

	public int getBabyGroupIcon() {
		return getBabygroupPressedIcon();
	}

	public int getRelationIcon() {
		return getFamilyPressedIcon();
	}

	public int getLeadBabyImage() {
		return getAlbumBabyIcon();
	}

	public int getLeadPromptImage() {
		return getAlbumPromptIcon();
	}

	public int getHomeDialogIcon() {
		return getAddIcon();
	}

	public int getDialogCancelBg() {
		return getMenuCancelSelector();
	}

	public int getThemeBackgroundRes() {
		return getNameBackground();
	}

	public int getSelectedIconRes() {
		// Both getSelectedIconRes and getCheckedDrawable resolve to the photo_selected pair.
		return getPhotoSelected();
	}

	public int getCheckedDrawable() {
		return getPhotoSelected();
	}

	public int getBackgroundResId() {
		return getPrsBackground();
	}

	public int getTabBackgroundRes() {
		return getRadioBackground();
	}

	public int getChartTabBackgroundRes() {
		return getChartFocusShape();
	}

	public int getValueBackgroundRes() {
		return getWeightValueShape();
	}

	public int getDateIconRes() {
		return getVaccineDateIcon();
	}

	public int getTimeIconRes() {
		// Returns getVaccineTimeIcon's pair: blue for gender 1, orange otherwise.
		return getVaccineTimeIcon();
	}
}
