/*
 * Builds a date-grouped photo grid for a list view and tracks which photos are picked. Each entry
 * of groups is a PhotoBucket row: offset 0 marks a date header, and any other offset holds up to
 * three photos in photos[0..2] under the nearest header above it. getView draws the rows and hands
 * each photo cell to bindPhotoItem, which attaches PhotoClickListener; header rows get
 * AlbumSelectClickListener. Both listeners change PhotoInfo selected flags and the shared
 * selectedByDate map (label to chosen photos), redraw, then pass that same map object to the
 * MediaSelectListener. When selectMode is 0, a tap opens MediaViewActivity instead of selecting.
 */
package com.nornenix.pp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources.NotFoundException;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.ExifInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.util.DateUtil;
import com.nornenix.util.Logger;
import com.nornenix.util.ScreenUtil;
import com.nornenix.util.ToastUtil;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.common.image.GenderTheme;
import com.nornenix.pp.common.image.ImageLoader;
import com.nornenix.pp.data.PhotoBucket;
import com.nornenix.pp.listener.MediaSelectListener;
import com.nornenix.pp.model.PhotoInfo;
import com.nornenix.pp.ui.user.MediaViewActivity;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

public class AlbumsAdapter extends BaseAdapter
{
	/**
	 * Shown as the toast text when a tap on an unselected photo meets limitReached; set only
	 * through setTitle.
	 */
	private String title;
	List groups = new ArrayList();
	/**
	 * Flat photo list that OpenMediaRunnable searches to find the viewer's start index; the grid
	 * itself is drawn from groups.
	 */
	ArrayList photos;

	/**
	 * 0 means browsing: photo taps open the viewer and the header select text is hidden; any other
	 * value turns taps into selection toggles.
	 */
	int selectMode;

	MediaSelectListener listener;
	ArrayList selectedItems = new ArrayList();

	/**
	 * Changed only through setLimitReached, never by the adapter's own selection code, so the
	 * caller has to keep it in step with selectedByDate.
	 */
	boolean limitReached = false;

	private GenderTheme themeManager;
	/**
	 * Cap on distinct selected photos, checked only by the date select-all path; single taps rely
	 * on limitReached.
	 */
	int maxSelect;
	/**
	 * Width in px shared by the three cells of a photo row; 0 keeps the 110dp default cell size.
	 */
	private int gridWidth;

	Context context;
	/**
	 * Maps a date label to its list of chosen PhotoInfo; a label is removed once its list empties,
	 * and this same map object is what the listener receives on each change.
	 */
	Map selectedByDate;

	/**
	 * Parses header labels as yyyy-MM-dd to compute the age text next to the date.
	 */
	private SimpleDateFormat dateFormat;
	private ImageLoader imageLoader;


	public AlbumsAdapter(Activity context, List groups, ArrayList photos, MediaSelectListener listener, int selectMode,
			int maxSelect, int gridWidth, ImageLoader imageLoader)
	{
		dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		this.context = context;
		this.groups = groups;
		this.photos = photos;
		this.listener = listener;
		this.selectMode = selectMode;
		this.maxSelect = maxSelect;
		this.imageLoader = imageLoader;
		this.gridWidth = gridWidth;
		// Screen metrics are set up here, ahead of the ScreenUtil.dpToPx call in getView.
		ScreenUtil.initScreenMetrics(context);
		themeManager = GenderTheme.getInstance();
		// Descending String order keeps yyyy-MM-dd keys newest first, so iterating the map walks
		// dates from latest to earliest.
		selectedByDate = new TreeMap(new DateDescComparator());
	}

	public String getTitle()
	{
		return title;
	}

	/**
	 * Takes effect on the next getView or click; no redraw is requested here.
	 */
	public void setSelectMode(int selectMode)
	{
		this.selectMode = selectMode;
	}

	@Override
	public int getCount()
	{
		return groups.size();
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		AlbumViewHolder2 holder = null;
		View view = convertView;
		try
		{
			// A reused row carries the AlbumViewHolder2 stored in its tag when it was first
			// inflated below.
			if (convertView != null)
			{
				holder = (AlbumViewHolder2) convertView.getTag();
			}
			else
			{
				view = LayoutInflater.from(context).inflate(R.layout.activity_albums_item, null);
				holder = new AlbumViewHolder2();
				holder.dateLayout = (RelativeLayout) view.findViewById(R.id.item_albums_date_rl);
				holder.dateText = (TextView) view.findViewById(R.id.item_albums_date);
				holder.photosLayout = (LinearLayout) view.findViewById(R.id.albumsimagelayout);
				holder.selectText = (TextView) view.findViewById(R.id.item_albums_select_tv);
				view.setTag(holder);
			}
			PhotoBucket group = (PhotoBucket) groups.get(position);
			// Header tag: photoIndex stays 0, and AlbumSelectClickListener reads only position
			// from it.
			PhotoItemTag tag = new PhotoItemTag();
			tag.position = position;
			tag.photoIndex = 0;
			if (selectMode != 0)
			{
				holder.selectText.setTextColor(context.getResources().getColor(R.color.color_select));
			}
			else
			{
				holder.selectText.setVisibility(View.GONE);
			}
			holder.selectText.setTextColor(context.getResources().getColor(R.color.color_ff3665));
			// With a green theme from AppContext.commonManager, its theme color replaces the
			// default select-text color.
			if (AppContext.commonManager != null && AppContext.commonManager.isGreen())
			{
				holder.selectText.setTextColor(context.getResources()
						.getColor(AppContext.commonManager.getThemeColor()));
			}
			holder.selectText.setTag(tag);
			// A new listener per bind holds the holder, so a click reads the position tag of
			// whatever row the view currently shows.
			holder.selectText.setOnClickListener(new AlbumSelectClickListener(holder));

			if (group.offset == 0)
			{
				holder.photosLayout.setVisibility(View.GONE);
				holder.dateLayout.setVisibility(View.VISIBLE);
				try
				{
					// With a current baby the text becomes the label, two spaces, then
					// DateUtil.getBabyAge of the parsed date's millis and the birthday as a
					// string; a label that fails to parse leaves the previous text in place.
					if (AppContext.currentBaby != null)
					{
						holder.dateText.setText(group.label + "  "
								+ DateUtil.getBabyAge(dateFormat.parse(group.label).getTime(), AppContext.currentBaby.getBirthday() + ""));
					}
					else
					{
						holder.dateText.setText(group.label);
					}
				}
				catch (ParseException e)
				{
					e.printStackTrace();
				}
				// The header shows R.string.str_cancel only when the list under its label has
				// exactly group.limit entries, else R.string.str_select; AlbumSelectClickListener
				// uses the same test to choose deselect-all or select-all.
				String lable = group.label;
				List items = (List) selectedByDate.get(lable);
				if (items != null && items.size() == group.limit)
				{
					selectedByDate.put(lable, items);
					holder.selectText.setText(context.getResources().getString(R.string.str_cancel));
				}
				else
				{
					holder.selectText.setText(context.getResources().getString(R.string.str_select));
				}
			}
			else
			{
				holder.dateLayout.setVisibility(View.GONE);
				holder.photosLayout.setVisibility(View.VISIBLE);
				ImageView maskImageView = null;
				ImageView imageView = null;
				ImageView selectTagImageView = null;
				ImageView uploadImageView = null;
				int margrinPx = 2;
				// Three cells share gridWidth minus two 2px gaps, e.g. gridWidth 1080 gives (1080
				// - 4) / 3 = 358px with integer division; gridWidth 0 keeps the 110dp default.
				int gridItemWidth = ScreenUtil.dpToPx(110);
				if (gridWidth != 0)
				{
					gridItemWidth = (gridWidth - 2 * margrinPx) / 3;
				}
				// Each photo row has three fixed slots whose four views are looked up by id for
				// that slot.
				for (int i = 0; i < 3; i++)
				{
					switch (i)
					{
						case 0:
							imageView = (ImageView) holder.photosLayout.findViewById(R.id.item_albums_main_iv1);
							maskImageView = (ImageView) holder.photosLayout.findViewById(R.id.item_album_mask_iv1);
							selectTagImageView = (ImageView) holder.photosLayout
									.findViewById(R.id.item_album_select_tag_iv1);
							uploadImageView = (ImageView) holder.photosLayout.findViewById(R.id.item_album_uploaded_iv1);
							break;
						case 1:
							imageView = (ImageView) holder.photosLayout.findViewById(R.id.item_albums_main_iv2);
							maskImageView = (ImageView) holder.photosLayout.findViewById(R.id.item_album_mask_iv2);
							selectTagImageView = (ImageView) holder.photosLayout
									.findViewById(R.id.item_album_select_tag_iv2);
							uploadImageView = (ImageView) holder.photosLayout.findViewById(R.id.item_album_uploaded_iv2);
							break;
						case 2:
							imageView = (ImageView) holder.photosLayout.findViewById(R.id.item_albums_main_iv3);
							maskImageView = (ImageView) holder.photosLayout.findViewById(R.id.item_album_mask_iv3);
							selectTagImageView = (ImageView) holder.photosLayout
									.findViewById(R.id.item_album_select_tag_iv3);
							uploadImageView = (ImageView) holder.photosLayout.findViewById(R.id.item_album_uploaded_iv3);
							break;
					}
					// The green theme swaps in its own selected-mark image.
					if (themeManager.isGreen())
					{
						selectTagImageView.setImageResource(themeManager.getPhotoSelected());
					}
					// An empty slot hides all four of its views so a recycled row shows no stale
					// photo.
					if (group.photos[i] != null)
					{
						FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(gridItemWidth, gridItemWidth);
						imageView.setLayoutParams(layoutParams);
						maskImageView.setLayoutParams(layoutParams);
						imageView.setVisibility(View.VISIBLE);
						// The tag records row and slot so bindPhotoItem and the click listeners
						// can find the PhotoInfo again.
						PhotoItemTag photoTag = new PhotoItemTag();
						photoTag.position = position;
						photoTag.photoIndex = i;
						bindPhotoItem(imageView, maskImageView, selectTagImageView, uploadImageView, photoTag);
					}
					else
					{
						imageView.setVisibility(View.GONE);
						selectTagImageView.setVisibility(View.GONE);
						maskImageView.setVisibility(View.GONE);
						uploadImageView.setVisibility(View.GONE);
					}
				}
			}

		}
		catch (NotFoundException e)
		{
			e.printStackTrace();
		}
		return view;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setSelectedByDate(Map selectedByDates)
	{
		this.selectedByDate = selectedByDates;
	}

	public void setLimitReached(boolean limitReached)
	{
		this.limitReached = limitReached;
	}

	/**
	 * Counts entries of items not found in selected by contains (equals), which is how many new
	 * picks a select-all would add.
	 */
	private int countNotIn(List items, List<PhotoInfo> selected)
	{
		int count = 0;
		for (Object item : items)
		{
			if (!selected.contains(item))
			{
				count++;
			}
		}
		return count;
	}

	/**
	 * Loads a cell's image only when the view is new or was last bound to a different row or slot,
	 * then refreshes the selection mark and upload overlay on every call, and attaches a
	 * PhotoClickListener to the image.
	 */
	public void bindPhotoItem(ImageView imageView, ImageView maskView, ImageView selectTagImageView,
			ImageView uploadedImageView, PhotoItemTag tag)
	{
		try
		{
			PhotoItemTag tag0 = (PhotoItemTag) imageView.getTag();
			PhotoInfo info = ((PhotoBucket) groups.get(tag.position)).photos[tag.photoIndex];
			// Comparing row and slot skips reloading when notifyDataSetChanged rebinds the same
			// cell, which happens after every selection change.
			if (tag0 == null || tag0.position != tag.position || tag0.photoIndex != tag.photoIndex)
			{
				// A non-empty thumbnail path is shown in preference to the original file.
				if (info.getThumbnailPath() != null && !"".equals(info.getThumbnailPath()))
				{
					Logger.logVerbose("PhotoDbManager", "<<<<<<<<<<<<<<<<<加载缩略图，缩略图路径为：" + info.getThumbnailPath() + ">>>>>>>>>>>>>>>>>");
					try
					{
						// The thumbnail file's EXIF orientation is overwritten with the original's
						// when the two differ; an IOException only skips this step and the
						// thumbnail still loads.
						ExifInterface oldExif = new ExifInterface(info.getLocalPath());
						ExifInterface newExif = new ExifInterface(info.getThumbnailPath());
						String oldOrientation = oldExif.getAttribute("Orientation");
						String newOrientation = newExif.getAttribute("Orientation");

						// copy the original's orientation onto the thumbnail
						if (oldOrientation != null && !oldOrientation.equalsIgnoreCase(newOrientation))
						{
							newExif.setAttribute("Orientation", oldOrientation);
							newExif.saveAttributes();
						}


					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
					imageLoader.displaySmall(imageView, info.getThumbnailPath());
				}
				else
				{
					Logger.logVerbose("PhotoDbManager", "<<<<<<<<<<<<<<<<<加载原图，原图路径为：" + info.getLocalPath() + ">>>>>>>>>>>>>>>>>");
					// On the original-image path an uploaded photo also gets a gray multiply
					// filter on the drawable the view currently holds.
					if (info.isUploaded())
					{
						imageView.getDrawable().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
						uploadedImageView.setVisibility(View.VISIBLE);
					}
					else
					{
						uploadedImageView.setVisibility(View.GONE);
					}
					imageLoader.displaySmall(imageView, info.getLocalPath());
				}
				// The tag is stored only after a load, so the next bind of the same slot can skip
				// loading.
				imageView.setTag(tag);
			}
			// These overlays follow the current PhotoInfo flags even when the image was not
			// reloaded.
			if (info.isSelected())
			{
				selectTagImageView.setVisibility(View.VISIBLE);
			}
			else
			{
				selectTagImageView.setVisibility(View.GONE);
			}
			if (info.isUploaded())
			{
				maskView.setVisibility(View.VISIBLE);
				uploadedImageView.setVisibility(View.VISIBLE);
			}
			else
			{
				maskView.setVisibility(View.GONE);
				uploadedImageView.setVisibility(View.GONE);
			}
			imageView.setOnClickListener(new PhotoClickListener(imageView));
		}
		catch (Exception e)
		{
			// Any failure here is printed and leaves the cell partly bound.
			e.printStackTrace();
		}
	}

	/**
	 * Handles a tap on a photo cell: opens the viewer in browse mode, otherwise toggles that
	 * photo's selection and mirrors it into selectedByDate.
	 */
	private class PhotoClickListener implements OnClickListener
	{
		private final ImageView imageView;

		PhotoClickListener(ImageView imageView)
		{
			this.imageView = imageView;
		}

		@Override
		public void onClick(View v)
		{
			if (selectMode == 0)
			{
				new Thread(new OpenMediaRunnable(imageView)).start();
			}
			else
			{
				// v is the tapped image view, whose PhotoItemTag was set in bindPhotoItem.
				PhotoItemTag tag = (PhotoItemTag) v.getTag();
				PhotoBucket group = (PhotoBucket) groups.get(tag.position);
				// Selecting is blocked only when limitReached is set; deselecting always goes
				// through.
				if (!group.photos[tag.photoIndex].isSelected() && limitReached)
				{
					ToastUtil.showToast(context, getTitle());
				}
				else
				{
					if (group.photos[tag.photoIndex].isSelected())
					{
						group.photos[tag.photoIndex].setSelected(false);
					}
					else
					{
						group.photos[tag.photoIndex].setSelected(true);
					}
					groups.set(tag.position, group);
					final PhotoInfo info = group.photos[tag.photoIndex];
					if (info.isSelected())
					{
						// A new pick is appended to its label's list, creating the list on the
						// first pick for that date; the key is the photo row's own label, which
						// has to equal its header's label for the header text to agree.
						if (selectedByDate.size() != 0 && selectedByDate.containsKey(group.label))
						{
							List photoSelected = (List) selectedByDate.get(group.label);
							photoSelected.add(info);

						}
						else
						{
							List photoSelected = new ArrayList();
							photoSelected.add(info);
							selectedByDate.put(group.label, photoSelected);
						}
					}
					else
					{
						// Deselecting removes the photo and drops the label once its list is
						// empty, so this path leaves no empty lists in the map.
						if (selectedByDate.containsKey(group.label))
						{
							List photoSelected = (List) selectedByDate.get(group.label);
							photoSelected.remove(info);
							if (photoSelected.size() == 0)
							{
								selectedByDate.remove(group.label);
							}
						}
					}
					// Redraws first so marks and header text update, then reports the live map.
					notifyDataSetChanged();
					listener.onSelectChanged(selectedByDate);
				}
			}
		}
	}

	/**
	 * 全选或取消全选某一日期下的所有照片
	 */
	private class AlbumSelectClickListener implements OnClickListener
	{

		private final AlbumViewHolder2 holder;

		AlbumSelectClickListener(AlbumViewHolder2 holder)
		{
			this.holder = holder;
		}

		/**
		 * Works in two passes over the rows between this header and the next header (offset 0 ends
		 * the walk): the first only builds the would-be list to count it against maxSelect, the
		 * second sets the selected flags, so nothing changes unless the count check passes.
		 */
		@Override
		public void onClick(View v)
		{
			PhotoItemTag tag = (PhotoItemTag) holder.selectText.getTag();
			PhotoBucket group = (PhotoBucket) groups.get(tag.position);
			String lable = group.label;
			boolean status;
			List items = (List) selectedByDate.get(lable);
			// A full list (size equals group.limit) means deselect-all and reuses that list;
			// anything else starts a fresh list and means select-all.
			if (items != null && items.size() == group.limit)
			{
				status = false;
			}
			else
			{
				items = new ArrayList();
				status = true;
			}
			for (int p = tag.position + 1; p < groups.size(); p++)
			{
				PhotoBucket groupp = (PhotoBucket) groups.get(p);
				if (groupp.offset == 0)
				{
					break;
				}
				if (groupp.photos[0] != null)
				{
					if (status)
					{
						items.add(groupp.photos[0]);
					}
					else
					{
						items.remove(groupp.photos[0]);
					}
				}
				if (groupp.photos[1] != null)
				{
					if (status)
					{
						items.add(groupp.photos[1]);
					}
					else
					{
						items.remove(groupp.photos[1]);
					}
				}
				if (groupp.photos[2] != null)
				{
					if (status)
					{
						items.add(groupp.photos[2]);
					}
					else
					{
						items.remove(groupp.photos[2]);
					}
				}
			}

			// Distinct photos still flagged selected across all dates, each counted once.
			List<PhotoInfo> toalSelects = new ArrayList<PhotoInfo>();
			for (Entry<String, List<PhotoInfo>> entry : ((Map<String, List<PhotoInfo>>) selectedByDate).entrySet())
			{
				List<PhotoInfo> infoLists = entry.getValue();
				for (int i = 0; i < infoLists.size(); i++)
				{
					if (!toalSelects.contains(infoLists.get(i)) && infoLists.get(i).isSelected())
					{
						toalSelects.add(infoLists.get(i));
					}
				}
			}
			// When that count already equals maxSelect, only the maxSelect toast is shown and
			// nothing changes.
			if (toalSelects.size() == maxSelect)
			{
				ToastUtil.showToast(context, "最多只能选择" + maxSelect + "张照片");
			}
			else
			{
				// Example: maxSelect 9 with 4 chosen, one of them on this date; a date of 6 photos
				// adds 5 new, 5 + 4 = 9, so it applies, while 7 photos give 6 + 4 = 10 and fall to
				// the toast asking for the remaining 9 - 4 = 5 by hand; a deselect-all has an
				// empty dry-run list and adds 0.
				if (countNotIn(items, toalSelects) + toalSelects.size() <= maxSelect)
				{
					// The dry-run contents are discarded; the second pass rebuilds the list while
					// setting each photo's flag.
					items.clear();
					for (int p = tag.position + 1; p < groups.size(); p++)
					{
						PhotoBucket groupp = (PhotoBucket) groups.get(p);
						if (groupp.offset == 0)
						{
							break;
						}
						if (groupp.photos[0] != null)
						{
							if (status)
							{
								items.add(groupp.photos[0]);
								groupp.photos[0].setSelected(true);
							}
							else
							{
								items.remove(groupp.photos[0]);
								groupp.photos[0].setSelected(false);
							}
						}
						if (groupp.photos[1] != null)
						{
							if (status)
							{
								items.add(groupp.photos[1]);
								groupp.photos[1].setSelected(true);
							}
							else
							{
								items.remove(groupp.photos[1]);
								groupp.photos[1].setSelected(false);
							}
						}
						if (groupp.photos[2] != null)
						{
							if (status)
							{
								items.add(groupp.photos[2]);
								groupp.photos[2].setSelected(true);
							}
							else
							{
								items.remove(groupp.photos[2]);
								groupp.photos[2].setSelected(false);
							}
						}
					}
					// An empty result removes the label, so the header goes back to the select
					// text.
					if (items.size() > 0)
					{
						selectedByDate.put(lable, items);
						holder.selectText.setText(context.getResources().getString(R.string.str_cancel));
					}
					else
					{
						selectedByDate.remove(lable);
						selectedItems.clear();
						holder.selectText.setText(context.getResources().getString(R.string.str_select));
					}
					notifyDataSetChanged();
					Logger.logVerbose("AlbumsAdapter", "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<全选所有照片>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
					listener.onSelectChanged(selectedByDate);
				}
				else
				{
					ToastUtil.showToast(context, "最多只能选择" + maxSelect + "张照片，请手动选择" + (maxSelect - toalSelects.size())
							+ "张照片");
				}
			}
		}
	}

	/**
	 * Runs on a separate thread started by PhotoClickListener and opens MediaViewActivity at the
	 * tapped photo's index in photos.
	 */
	private class OpenMediaRunnable implements Runnable
	{
		private final ImageView imageView;

		OpenMediaRunnable(ImageView imageView)
		{
			this.imageView = imageView;
		}

		@Override
		public void run()
		{
			int curSelectPosition = 0;
			PhotoItemTag tag = (PhotoItemTag) imageView.getTag();
			PhotoInfo info = ((PhotoBucket) groups.get(tag.position)).photos[tag.photoIndex];
			// Matches by thumbnail path when both have one, and by local path; the loop does not
			// stop early, so the last match wins, and index 0 is used when nothing matches.
			for (int i = 0; i < photos.size(); i++)
			{
				if (info.getThumbnailPath() != null && ((PhotoInfo) photos.get(i)).getThumbnailPath() != null)
				{
					if (info.getThumbnailPath().equals(((PhotoInfo) photos.get(i)).getThumbnailPath()))
					{
						curSelectPosition = i;
					}
				}
				if (info.getLocalPath().equals(((PhotoInfo) photos.get(i)).getLocalPath()))
				{
					curSelectPosition = i;
				}
			}
			Intent intent = new Intent(context, MediaViewActivity.class);
			intent.putExtra("position", curSelectPosition);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
