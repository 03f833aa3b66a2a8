/*
 * Renders a vaccination list of MediaItem rows. The first line joins thumbUrl and description; the
 * second joins location, which is parsed as a yyyy-MM-dd date, and title. Each row is coloured
 * from its selected flag and its date compared with the current time. An unselected future row
 * after the first can get a color_ff5b36 divider, tracked through highlightedPosition and
 * highlightPending. A tap on a row's marker goes to VaccineClickListener, which saves the change
 * through VaccineSyncTask and the VaccineDbManager held here, then re-arms the flag.
 */
package com.nornenix.pp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornenix.util.DateUtil;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.data.MediaItem;
import com.nornenix.pp.db.VaccineDbManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class VaccineAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private Calendar calendar;
	private SimpleDateFormat dateFormat;
	
	private List vaccines;
	VaccineDbManager vaccineManager;
	
    /**
     * Position of the row that last received the highlight; it starts at 0.
     */
    private int highlightedPosition ;
	/**
	 * True while the second highlight rule may still fire. It is cleared when a row is
	 * highlighted, and set again when the highlighted row is redrawn or a marker is tapped.
	 */
	boolean highlightPending = true;

	public VaccineAdapter(Context context, List vaccines,
			VaccineDbManager vaccineManager) {
		this.context = context;
		this.vaccines = vaccines;
		this.vaccineManager = vaccineManager;
		// A null manager is replaced with a new one for this context, so the sync task has one to
		// call.
		if (vaccineManager == null) {
			this.vaccineManager = new VaccineDbManager(context);
		}

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// 默认取当前宝宝的出生日期
		calendar = Calendar.getInstance(Locale.CHINA);
		// The calendar is set to the birthday only when a current baby exists; otherwise it keeps
		// the time of creation.
		if (AppContext.currentBaby != null) {
			setBirthdayDate();
		}
		dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
	}

	/**
	 * AppContext.currentBaby must be non-null here. The month from DateUtil is reduced by one
	 * because Calendar months start at 0, so month 3 is stored as 2.
	 */
	public void setBirthdayDate() {
		int birthday = AppContext.currentBaby.getBirthday();
		int year = DateUtil.getYear(birthday);
		int month = DateUtil.getMonth(birthday);
		int day = DateUtil.getDay(birthday);
		calendar.set(year, month - 1, day);
	}
	
	/**
	 * Greys the title and age text and lightens the divider; used for selected rows and for
	 * unselected rows whose date has passed.
	 */
	public void applyDoneStyle(VaccineViewHolder holder){
		holder.titleView.setTextColor(context.getResources().getColor(R.color.color_light_gray));
		holder.ageView.setTextColor(context.getResources().getColor(R.color.color_light_gray));
		holder.dividerView
		.setBackgroundColor(Color
				.parseColor("#DEDEDE"));
	}
	
	/**
	 * Restores the dark text and divider colours; reused rows are reset with this before
	 * rebinding.
	 */
	public void applyDefaultStyle(VaccineViewHolder holder){
		holder.titleView
		.setTextColor(Color.parseColor("#2d2d2d"));
		holder.ageView.setTextColor(Color.parseColor("#999999"));
		holder.dividerView
		.setBackgroundColor(Color.parseColor("#868686"));
	}

	
	@Override
	public int getCount() {
		return vaccines != null ? vaccines.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return vaccines != null ? vaccines.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		VaccineViewHolder holder;
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.vaccine_main_item, null);
			holder = new VaccineViewHolder(this);
			holder.selectView = (ImageView) convertView.findViewById(R.id.vaccine_item_select_iv);
			holder.titleView = (TextView) convertView.findViewById(R.id.vaccine_item_title_tv);
			holder.ageView = (TextView) convertView.findViewById(R.id.vaccine_item_age_tv);
			holder.dividerView = convertView.findViewById(R.id.vaccine_item_verticle_line_view);
			
			convertView.setTag(holder);
		} else {
			holder = (VaccineViewHolder) convertView.getTag();
			// A reused row may still carry the grey or highlighted colours of its previous item,
			// so it starts from the default style.
			applyDefaultStyle(holder);
		}

		final MediaItem item = (MediaItem) vaccines.get(position);
		
		holder.titleView.setText(new StringBuilder().append(item.getThumbUrl()).append("  ").append(item.getDescription()).toString());
		holder.ageView.setText(new StringBuilder().append(item.getLocation()).append("   ").append(item.getTitle()).toString());
		
		// Redrawing the last highlighted row re-arms the second rule, so that row can take the
		// highlight again.
		if (position == highlightedPosition) {
			highlightPending = true;
		}
		try {
			if (item.isSelected()) { // 若已接种疫苗

				applyDoneStyle(holder);
				holder.selectView.setImageResource(R.drawable.icon_vaccine_finish_orange);
			} else {
				// The date parses to local midnight, so an item dated today already counts as past
				// once the day has begun.
				long itemDateTime = dateFormat.parse(item.getLocation()).getTime();
				// Only rows after the first can be highlighted, since both rules compare against
				// the preceding item.
				if (position > 0) {
					final MediaItem previousItem = (MediaItem) vaccines.get(position - 1);
					long previousItemDateTime = dateFormat.parse(previousItem.getLocation()).getTime();

					/*
					 * 假如当前日期已经超过上一项并且当前日期在本项之前，或者当前日期在本项之前并且上一项已接种但本项未接种，则应该高亮显示
					 */
					if (previousItemDateTime < System.currentTimeMillis()
							&& itemDateTime > System.currentTimeMillis()
							|| (itemDateTime > System.currentTimeMillis()
									&& previousItem.isSelected()
									&& !item.isSelected() 
									&& highlightPending 
									)) {
							
							holder.dividerView.setBackgroundColor(context
									.getResources().getColor(R.color.color_ff5b36));
							// Disarming the flag stops the second rule from firing for another row
							// until it is re-armed.
							highlightedPosition = position;
							highlightPending = false;
						
					} else if (itemDateTime < System.currentTimeMillis()) {
						applyDoneStyle(holder);
					} else {
						applyDefaultStyle(holder);
					}
				}else{
					if (itemDateTime < System.currentTimeMillis()) {
						applyDoneStyle(holder);
					} else {
						applyDefaultStyle(holder);
					}
				}
				
				holder.selectView.setImageResource(R.drawable.icon_unselected);
			}
			
			// A new listener is built on each bind, so it always targets the current item and
			// holder.
			holder.selectView.setOnClickListener(new VaccineClickListener(this, item, holder));
			
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return convertView;
	}
}
