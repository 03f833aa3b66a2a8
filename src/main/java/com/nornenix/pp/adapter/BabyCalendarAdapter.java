/*
 * Builds a sectioned list of daily guide entries for the current baby, grouped by month of age.
 * Each row shows a title, a calendar date, a description and a remote picture. The constructor
 * reads the baby's birthday from AppContext and splits it into year, month and day. It then loads
 * a list of day numbers from GuideDao, choosing one of two categories by type. getItemView takes
 * the day number at section * 30 + position, converts it to the calendar date that many days after
 * birth minus one, and asks GuideDao for the matching title and content; getHeaderView labels each
 * section by month of age.
 */
package com.nornenix.pp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.nornenix.util.DateUtil;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.db.GuideDao;
import com.nornenix.pp.other.SectionAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 宝宝日历适配器
 */
public class BabyCalendarAdapter extends SectionAdapter {
    private Context context;
    /**
     * Type 0 selects the category-four days with 12 sections and the first image folder; any other
     * value selects category five with 13 sections and the second image folder.
     */
    private int type = 0;
    private GuideDao dataHelper;
    /**
     * Integer day numbers, one per row, read section by section with 30 rows per section.
     */
    private List days = new ArrayList();
    /**
     * Read from AppContext.currentBaby, so the current baby must be set before this adapter is
     * built; DateUtil splits it into the three fields below.
     */
    private int birthday;
    private BitmapUtils imageLoader;
    private int birthYear;
    private int birthMonth;
    private int birthDay;

    public BabyCalendarAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
        dataHelper = new GuideDao(context);
        birthday = AppContext.currentBaby.getBirthday();
        imageLoader = new BitmapUtils(context);
        birthYear = DateUtil.getYear(birthday);
        birthDay = DateUtil.getDay(birthday);
        birthMonth = DateUtil.getMonth(birthday);
        if(type == 0){
            days =  dataHelper.getCategoryFourDays();
        } else {
            days =  dataHelper.getCategoryFiveDays();
        }
    }

    @Override
    public int getSectionCount() {
        // Type 0 gives sections 0 to 11; other types add a thirteenth section, which getHeaderView
        // shows under the fixed label.
        return type == 0?12:13;
    }

    @Override
    public int getItemCount(int section) {
        // Every section has 30 rows, except the thirteenth section of a non-zero type, which has
        // 36.
        return type == 0?30:(section<=11?30:36);
    }

    @Override
    public Object getItem(int section, int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        return position;
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        BabyCalendarHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.information_family_item, parent, false);
            holder = new BabyCalendarHolder(this);
            holder.headPic = (ImageView) convertView.findViewById(R.id.baby_headpic);
            holder.titleView = (TextView) convertView.findViewById(R.id.family_title);
            holder.dateView = (TextView) convertView.findViewById(R.id.family_date);
            holder.descView = (TextView) convertView.findViewById(R.id.family_des);
            convertView.setTag(holder);
        } else {
            holder = (BabyCalendarHolder) convertView.getTag();
        }
        // The flat index section * 30 + position maps a row to its day number, and day N is offset
        // N - 1 from the birth date, so day 1 is the birthday itself. Example: section 1, position
        // 4 reads index 34; if it holds 35, the date shown is 34 days after birth.
        int day = getDayAfterOffset(birthYear, birthMonth, birthDay, (Integer) days.get(section * 30 + position) - 1);
        // getMonthAfterOffset returns Calendar's zero-based month, so adding 1 gives the 1 to 12
        // month used in the date label.
        int month = getMonthAfterOffset(birthYear, birthMonth, birthDay,  ((Integer) days.get(section * 30 + position))  - 1)+1;
        // Both branches fill the same four views; they differ only in which GuideDao queries
        // supply the title and content and in which image folder is loaded.
        if(type == 0){
            holder.titleView.setText(dataHelper.getContentTitle((Integer) days.get(section * 30 + position)));
            holder.dateView.setText(month + "月" + day + "日");
            holder.descView.setText(dataHelper.getCategoryFourContent((Integer) days.get(section * 30 + position)));
            // The image file name is built from the day number, so each day maps to one picture.
            imageLoader.display(holder.headPic, "http://images.example/appimg/act/act_" + days.get(section * 30 + position) + ".jpg");
        } else {
            holder.titleView.setText(dataHelper.getCategoryFiveTitle((Integer) days.get(section * 30 + position)));
            holder.dateView.setText(month + "月" + day + "日");
            holder.descView.setText(dataHelper.getCategoryFiveContent((Integer) days.get(section * 30 + position)));
            imageLoader.display(holder.headPic, "http://images.example/appimg/nutri/nurse_" + days.get(section * 30 + position) + ".jpg");
        }
        return convertView;
    }

    @Override
    public View getHeaderView(int section, View convertView, ViewGroup parent) {
        LinearLayout layout = null;
        if (null == convertView) {
            // Inflated without a parent; recycled headers are cast straight back to LinearLayout,
            // so the header layout root must be a LinearLayout.
            layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.header_item, null);
        } else {
            layout = (LinearLayout) convertView;
        }
        TextView text = (TextView) layout.findViewById(R.id.textItem);
        // Sections 0 to 11 show the section index as months of age; every higher section shares
        // one fixed label.
        if(section <= 11){
            text.setText(section + "个月宝宝");
        } else {
            text.setText("一岁以上宝宝");
        }
        return layout;
    }

    /**
     * 获取向后偏移 num 天后的日期值
     * @param year 年份
     * @param month 月份
     * @param day 当前日期
     * @param num 日期偏移量
     * @return 当前日期向后偏移 num 天后的日期值
     */
    public int getDayAfterOffset(int year, int month, int day, int num){
        Calendar ca = Calendar.getInstance();
        // The Date constructor takes years since 1900 and a zero-based month, so the 1-based month
        // argument is shifted here. Calendar then carries the added days across month and year
        // ends. Example: 2020, 1, 30 plus 5 days gives February 4, so the result is 4.
        ca.setTime(new Date(year - 1900, month - 1, day));
        ca.add(Calendar.DATE, num);// num为增加的天数
        // Only the day of month is returned; callers pair it with getMonthAfterOffset, and the
        // year is dropped.
        return ca.get(Calendar.DATE);
    }

    /**
     * 获取向后偏移 num 天后的日期值对应的月份（从0开始）
     * @param year 年份
     * @param month 月份
     * @param day 当前日期
     * @param num 日期偏移量
     * @return 当前日期向后偏移 num 天后的月份
     */
    public int getMonthAfterOffset(int year, int month, int day, int num){
        Calendar ca = Calendar.getInstance();
        ca.setTime(new Date(year - 1900, month - 1, day));
        ca.add(Calendar.DATE, num);// num为增加的天数
        // Zero-based, with January as 0, unlike the 1-based month argument; callers add 1 for
        // display.
        return ca.get(Calendar.MONTH);
    }
}
