/*
 * Lays out up to six square thumbnails for one item's media list inside a square container and
 * fills them with pictures. bindItems is the entry point: it clears old children, derives tile
 * sizes from the container side, picks one of six fixed arrangements by media count, then loads
 * each tile's image. Photos go through the shared ImageLoader. Other media are first looked up in
 * a two-level cache (an LruCache plus soft references) keyed by resource URL, and a
 * ThumbnailLoadTask is started on a miss. Tiles are placed with RelativeLayout rules that point at
 * earlier tiles' ids, so each layout method must add tiles in index order.
 */
package com.nornenix.pp.common.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.util.AttributeSet;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.pp.R;
import com.nornenix.pp.common.image.ImageLoader;
import com.nornenix.pp.model.GrowItemInfo;
import com.nornenix.pp.model.MediaInfo;
import com.nornenix.pp.model.PhotoInfo;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class HomeMediasView extends RelativeLayout {
	private Context context;
	OnPositionChangedListener itemClickListener;
	/**
	 * Tile side lengths in pixels, all derived from the container side in bindItems; they hold
	 * zero until the first bind.
	 */
	private int containerSize = 0;
	private int layoutSize = 0;
	private int thumbSize = 0;
	private int halfSize = 0;
	private int wideSize = 0;
	private int smallSize = 0;
	
	private ImageLoader imageLoader;

	/**
	 * Tiles created by the current layout, in media order; index i here must match index i in
	 * mediaList, which the image binding loop relies on.
	 */
	private List thumbViews;
	private List mediaList;
	private GrowItemInfo growItemInfo;

	/**
	 * First-level bitmap cache keyed by resource URL; softCache holds SoftReference entries that
	 * getCachedBitmap moves back into it on a hit.
	 */
	LruCache memoryCache = null;
	LinkedHashMap softCache = new LinkedHashMap();
	
	public HomeMediasView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		imageLoader = ImageLoader.getInstance(this.context);
		
        // The budget is one-eighth of the maximum heap the runtime reports, in bytes; a 64 MB heap
        // gives 8 MB.
        int memClass = (int) Runtime.getRuntime().maxMemory() / 8;
        memoryCache = new HomeMediasCache(this, memClass);
	}
	
	public HomeMediasView(Context context) {
		super(context);
		this.context = context;
		imageLoader = ImageLoader.getInstance(this.context);
		
        // Same one-eighth-of-heap budget as the attribute constructor.
        int memClass = (int) Runtime.getRuntime().maxMemory() / 8;
        memoryCache = new HomeMediasCache(this, memClass);
	}
	
	
	/**
	 * Returns the pixel size asked of the image loader for a tile. One tile gets 480 and two tiles
	 * get 320 each. With three tiles or six and more, position 0 gets 320; with five tiles,
	 * positions 0 and 1 get 320. Every other position, four tiles, and counts below one get 240.
	 * For example, itemCount 5 gives 320 at position 1 and 240 at position 3.
	 */
	public static int getItemSize(int itemCount, int position){
		int res = 240;
		switch(itemCount){
		case 1:
			res = 480;
			break;
		case 2:
			res = 320;
			break;
		case 3:
			switch(position){
			case 0:
				res = 320;
				break;
			case 1:
				res = 240;
				break;
			case 2:
				res = 240;
				break;
			}
			break;
		case 4:
			res = 240;
			break;
		case 5:
			switch(position){
			case 0:
			case 1:
				res = 320;
				break;
			case 2:
			case 3:
			case 4:
				res = 240;
				break;
			}
			break;
		default:
			if(itemCount >= 6){
				switch(position){
				case 0:
					res = 320;
					break;
				default:
					res = 240;
					break;
				}
			}
		}
		return res;
	}

    /**
     * Decodes one frame of the video at absolutePath with MediaMetadataRetriever and returns it.
     * It returns null when the source cannot be opened or no frame is decoded, and the retriever
     * is released in every case.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	final Bitmap extractVideoFrame(String absolutePath, int width, int height) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // From API 14 the overload that takes a headers map is used, with an empty map.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                retriever.setDataSource(absolutePath, new HashMap());
            } else {
                retriever.setDataSource(absolutePath);
            }

            // With no argument, getFrameAtTime lets the retriever choose the frame position.
            bitmap = retriever.getFrameAtTime();

        } catch (IllegalArgumentException e) {
        } catch (RuntimeException e) {
        } finally {
            // Errors from release are swallowed, so they cannot replace the bitmap being returned.
            try {
                retriever.release();
            } catch (Exception e) {
            }
        }
        return bitmap;
    }
	

	/**
	 * Builds one centred tile of the full container side; the loop runs once because bindItems
	 * calls this only for a single item.
	 */
	private void layoutOne(){
		for(int i=0; i<mediaList.size(); i++){
			ImageView temp = new ImageView(context);
			// Ids start at 100 here (200 to 600 in the other layouts), so later tiles can
			// reference this one in RIGHT_OF and BELOW rules.
			temp.setId(100 + i);
			temp.setOnClickListener(new SingleItemClickListener(this , i));
			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(thumbSize, thumbSize);
			rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
			temp.setLayoutParams(rlp);
			temp.setScaleType(ScaleType.CENTER_CROP);
			this.addView(temp);
			thumbViews.add(temp);
		}
	}
	
	/**
	 * Two halfSize tiles side by side with a 4 px gap; for a 480 container that is 238 + 4 + 238 =
	 * 480.
	 */
	private void layoutTwo(){
		for(int i=0; i<mediaList.size(); i++){
			ImageView temp = new ImageView(context);
			temp.setId(200 + i);
			temp.setOnClickListener(new FirstOfTwoClickListener(this , i));
			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(halfSize, halfSize);
			switch(i){
			case 0:
				rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				break;
			case 1:
				// thumbViews.get(0) must already hold the first tile, which is why each tile is
				// appended before the next iteration.
				rlp.addRule(RelativeLayout.RIGHT_OF, ((ImageView)thumbViews.get(0)).getId());
				rlp.leftMargin = 4;
				break;
			}
			temp.setLayoutParams(rlp);
			temp.setScaleType(ScaleType.CENTER_CROP);
			this.addView(temp);
			thumbViews.add(temp);
		}
	}
	
	/**
	 * Places one wideSize tile on the left and two smallSize tiles stacked on its right. For a 480
	 * container the stack is 155 + 4 + 155 = 314, the wide tile's height.
	 */
	private void layoutThree(){
		for(int i=0; i<mediaList.size(); i++){
			ImageView temp = new ImageView(context);
			temp.setId(300 + i);
			temp.setOnClickListener(new FirstOfThreeClickListener(this , i));
			RelativeLayout.LayoutParams rlp = null;
			switch(i){
			case 0:
				rlp = new RelativeLayout.LayoutParams(wideSize, wideSize);
				rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				break;
			case 1:
				rlp = new RelativeLayout.LayoutParams(smallSize, smallSize);
				rlp.addRule(RelativeLayout.RIGHT_OF, ((ImageView)thumbViews.get(0)).getId());
				rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				
				temp.setPadding(4,0,0,0);
				
				rlp.leftMargin = 4;
				break;
			case 2:
				rlp = new RelativeLayout.LayoutParams(smallSize, smallSize);
				rlp.addRule(RelativeLayout.RIGHT_OF, ((ImageView)thumbViews.get(0)).getId());
				rlp.addRule(RelativeLayout.BELOW, ((ImageView)thumbViews.get(1)).getId());
				rlp.leftMargin = 4;
				rlp.topMargin = 4;
				break;
			// No position rules apply here, so any tile past index 2 would sit at the top-left.
			default:
				rlp = new RelativeLayout.LayoutParams(smallSize, smallSize);
				break;
			}
			temp.setLayoutParams(rlp);
			temp.setScaleType(ScaleType.CENTER_CROP);
			this.addView(temp);
			thumbViews.add(temp);
		}
	}
	
	
	/**
	 * Builds a two-by-two grid of halfSize tiles; tile 3 sits below tile 1 and right of tile 2,
	 * which closes the grid.
	 */
	private void layoutFour(){
		for(int i=0; i<mediaList.size(); i++){
			ImageView temp = new ImageView(context);
			temp.setId(400 + i);
			temp.setOnClickListener(new FirstOfFourClickListener(this , i));
			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(halfSize, halfSize);
			switch(i){
			case 0:
				rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				break;
			case 1:
				rlp.addRule(RelativeLayout.RIGHT_OF, ((ImageView)thumbViews.get(0)).getId());
				rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				rlp.leftMargin = 4;
				break;
			case 2:
				rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				rlp.addRule(RelativeLayout.BELOW, ((ImageView)thumbViews.get(0)).getId());
				rlp.topMargin = 4;
				break;
			case 3:
				rlp.addRule(RelativeLayout.BELOW, ((ImageView)thumbViews.get(1)).getId());
				rlp.addRule(RelativeLayout.RIGHT_OF, ((ImageView)thumbViews.get(2)).getId());
				rlp.leftMargin = 4;
				rlp.topMargin = 4;
				break;
			}
			temp.setLayoutParams(rlp);
			temp.setScaleType(ScaleType.CENTER_CROP);
			this.addView(temp);
			thumbViews.add(temp);
		}
	}
	
	
	/**
	 * Places two halfSize tiles on the top row and three smallSize tiles in the row below, chained
	 * left to right by RIGHT_OF rules on tiles 3 and 4.
	 */
	private void layoutFive(){
		for(int i=0; i<mediaList.size(); i++){
			ImageView temp = new ImageView(context);
			temp.setId(500 + i);
			temp.setOnClickListener(new FirstOfFiveClickListener(this , i));
			RelativeLayout.LayoutParams rlp = null;
			switch(i){
			case 0:
				rlp = new RelativeLayout.LayoutParams(halfSize, halfSize);
				rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				break;
			case 1:
				rlp = new RelativeLayout.LayoutParams(halfSize, halfSize);
				rlp.addRule(RelativeLayout.RIGHT_OF, ((ImageView)thumbViews.get(0)).getId());
				rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				rlp.leftMargin = 4;
				break;
			case 2:
				rlp = new RelativeLayout.LayoutParams(smallSize, smallSize);
				rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				rlp.addRule(RelativeLayout.BELOW, ((ImageView)thumbViews.get(0)).getId());
				rlp.topMargin = 4;
				break;
			case 3:
				rlp = new RelativeLayout.LayoutParams(smallSize, smallSize);
				rlp.addRule(RelativeLayout.BELOW, ((ImageView)thumbViews.get(0)).getId());
				rlp.addRule(RelativeLayout.RIGHT_OF, ((ImageView)thumbViews.get(2)).getId());
				rlp.leftMargin = 4;
				rlp.topMargin = 4;
				break;
			case 4:
				rlp = new RelativeLayout.LayoutParams(smallSize, smallSize);
				rlp.addRule(RelativeLayout.BELOW, ((ImageView)thumbViews.get(1)).getId());
				rlp.addRule(RelativeLayout.RIGHT_OF, ((ImageView)thumbViews.get(3)).getId());
				rlp.leftMargin = 4;
				rlp.topMargin = 4;
				break;
			default:
				rlp = new RelativeLayout.LayoutParams(smallSize, smallSize);
				break;
			}
			temp.setLayoutParams(rlp);
			temp.setScaleType(ScaleType.CENTER_CROP);
			this.addView(temp);
			thumbViews.add(temp);
		}
	}
	
	/**
	 * Uses the same top block as layoutThree, then a row of three small tiles below the wide tile.
	 * Tile 5 goes below tile 2, so it lines up under the right-hand column.
	 */
	private void layoutSixOrMore(){
		for(int i=0; i<mediaList.size(); i++){
			ImageView temp = new ImageView(context);
			temp.setId(600 + i);
			temp.setOnClickListener(new FirstOfSixClickListener(this , i));
			RelativeLayout.LayoutParams rlp = null;
			switch(i){
			case 0:
				rlp = new RelativeLayout.LayoutParams(wideSize, wideSize);
				rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				break;
			case 1:
				rlp = new RelativeLayout.LayoutParams(smallSize, smallSize);
				rlp.addRule(RelativeLayout.RIGHT_OF, ((ImageView)thumbViews.get(0)).getId());
				rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				rlp.leftMargin = 4;
				break;
			case 2:
				rlp = new RelativeLayout.LayoutParams(smallSize, smallSize);
				rlp.addRule(RelativeLayout.RIGHT_OF, ((ImageView)thumbViews.get(0)).getId());
				rlp.addRule(RelativeLayout.BELOW, ((ImageView)thumbViews.get(1)).getId());
				rlp.leftMargin = 4;
				rlp.topMargin = 4;
				break;
			case 3:
				rlp = new RelativeLayout.LayoutParams(smallSize, smallSize);
				rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				rlp.addRule(RelativeLayout.BELOW, ((ImageView)thumbViews.get(0)).getId());
				rlp.topMargin = 4;
				break;
			case 4:
				rlp = new RelativeLayout.LayoutParams(smallSize, smallSize);
				rlp.addRule(RelativeLayout.BELOW, ((ImageView)thumbViews.get(0)).getId());
				rlp.addRule(RelativeLayout.RIGHT_OF, ((ImageView)thumbViews.get(3)).getId());
				rlp.leftMargin = 4;
				rlp.topMargin = 4;
				break;
			case 5:
				rlp = new RelativeLayout.LayoutParams(smallSize, smallSize);
				rlp.addRule(RelativeLayout.BELOW, ((ImageView)thumbViews.get(2)).getId());
				rlp.addRule(RelativeLayout.RIGHT_OF, ((ImageView)thumbViews.get(4)).getId());
				rlp.leftMargin = 4;
				rlp.topMargin = 4;
				break;
			default:
				rlp = new RelativeLayout.LayoutParams(smallSize, smallSize);
				break;
			}
			temp.setLayoutParams(rlp);
			temp.setScaleType(ScaleType.CENTER_CROP);
			this.addView(temp, rlp);
			thumbViews.add(temp);
			// Stops after the sixth tile, so thumbViews never holds more than six views even for
			// longer lists.
			if(i>=5){
				break;
			}
		}
		
		// When there are more than six items, a label with the total count is anchored
		// bottom-right and gets its own click listener.
		if(mediaList.size() > 6){
			TextView rightMore = new TextView(context);
			rightMore.setTextSize(14.0F);
			rightMore.setTextColor(Color.WHITE);
			rightMore.setBackgroundResource(R.drawable.icon_bg_more);
			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rightMore.setText("查看更多(" + mediaList.size() + ")");
			rightMore.setLayoutParams(rlp);
			rightMore.setOnClickListener(new MoreItemsClickListener(this));
			this.addView(rightMore);
		}
	}
	
	/**
	 * Checks the LruCache first, then the soft-reference map. A live soft hit moves back into the
	 * LruCache and leaves the map; a cleared reference is only removed. Returns null on a miss in
	 * both.
	 */
	public Bitmap getCachedBitmap(String mid){
		Bitmap bitmap = (Bitmap) memoryCache.get(mid);
		if(bitmap == null){
			// fall back to the soft-reference cache and move hits back into the memory cache
			SoftReference ref = (SoftReference) softCache.get(mid);
			if(ref != null){
				bitmap = (Bitmap)ref.get();
				if(bitmap != null){
					memoryCache.put(mid, bitmap);
					softCache.remove(mid);
					return bitmap;
				} else {
					softCache.remove(mid);
				}
			}
			bitmap = null;
		}
		return bitmap;
	}
	
	/**
	 * A null item or an empty media list returns before removeAllViews, so the previous tiles stay
	 * on screen; seven or more items share the six-tile layout.
	 */
	public void bindItems(GrowItemInfo growItemInfo, int size){
		if(growItemInfo == null || growItemInfo.getMediaList().size() <= 0){
			return;
		} else {
			this.removeAllViews();
		}
		this.growItemInfo = growItemInfo;
		mediaList = this.growItemInfo.getMediaList();
		thumbViews = new ArrayList();
		this.containerSize = size ;
		this.layoutSize = this.containerSize;
		this.thumbSize = this.containerSize;
		// For size 480: halfSize is (480 - 4) / 2 = 238, smallSize is (480 - 8) / 3 - 2 = 155, and
		// wideSize is (480 - 8) / 3 * 2 = 314. The 4 and 8 account for one and two 4 px gaps.
		this.halfSize = (this.containerSize - 4) /2;
		this.smallSize = (this.containerSize - 8)/3 -2;
		this.wideSize = (this.containerSize -8)/3*2;
		switch(this.growItemInfo.getMediaList().size()){
		case 1:
			layoutOne();
			break;
		case 2:
			layoutTwo();
			break;
		case 3:
			layoutThree();
			break;
		case 4:
			layoutFour();
			break;
		case 5:
			layoutFive();
			break;
		case 6:
			layoutSixOrMore();
			break;
		default:
			layoutSixOrMore();
		}
		
		if(thumbViews != null){
			for(int i=0; i<thumbViews.size(); i++){
				// Photos get both local path and URL, at the size getItemSize gives this position;
				// since thumbViews.size() is capped at six, longer lists use the six-tile sizes.
				if(mediaList.get(i) instanceof PhotoInfo){
					imageLoader.displayLocalOrThumbnail((View)thumbViews.get(i), ((MediaInfo)mediaList.get(i)).getLocalPath(), ((MediaInfo)mediaList.get(i)).getResourceUrl(), getItemSize(thumbViews.size(), i));
				} else {
					// For other media, a bitmap cached under the resource URL is shown at once.
					// Otherwise a task loads from that URL, or from the local path when there is
					// no URL, at the full container side.
					if(((MediaInfo)mediaList.get(i)).getResourceUrl() != null){
						Bitmap bitmap = this.getCachedBitmap(((MediaInfo)mediaList.get(i)).getResourceUrl());
						if(bitmap != null){
							((ImageView)thumbViews.get(i)).setImageBitmap(bitmap);
						} else {
							new ThumbnailLoadTask(this, ((MediaInfo)mediaList.get(i)).getResourceUrl(), thumbSize, thumbSize , (ImageView)thumbViews.get(i)).execute("world");
						}
					} else {
						new ThumbnailLoadTask(this, ((MediaInfo)mediaList.get(i)).getLocalPath(), thumbSize, thumbSize , (ImageView)thumbViews.get(i)).execute("world");
					}
				}
				if(i >= 5){
					break;
				}
			}
		}
	}
	
	
	
	/**
	 * Builds the loader's thumbnail URL for the first item at its tile's size. Returns null before
	 * any bind, or when building throws, after printing the trace.
	 */
	public String getFirstPhotoThumbUrl(){
		String url = null;
		try {
			if(mediaList != null && mediaList.size() > 0){
				url = this.imageLoader.buildThumbnailUrl(((MediaInfo)mediaList.get(0)).getResourceUrl(), getItemSize(thumbViews.size(), 0));
			}
		} catch (Exception e){
			e.printStackTrace();
		}
		return url;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	/**
	 * Stores the listener in the package-visible field; nothing in this class calls it directly.
	 */
	public void setOnItemclickListener(OnPositionChangedListener listener){
		itemClickListener = listener;
	}
	
}
