/*
 * Feeds a list view with activity-record rows, each showing the poster's avatar, name, child name
 * with age, post date, up to six media thumbnails and a like control. getView inflates a row once
 * and caches its child views in a holder kept as the view's tag. On every call it resizes the
 * header, avatar and image tiles from the width given to the constructor, then fills them from the
 * ActivityRecordInfo at that position. layoutImages sizes the six tiles and bindImages loads them.
 * Click handlers are rebuilt on each bind and are given this adapter and the row's info.
 */
package com.nornenix.pp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.pp.R;
import com.nornenix.pp.common.image.ImageLoader;
import com.nornenix.pp.model.ActivityRecordInfo;
import com.nornenix.pp.model.MediaInfo;
import com.nornenix.util.DateUtil;
import com.nornenix.util.ScreenUtil;

import java.util.List;

public class ActivityRecordAdapter extends BaseAdapter {

    /**
     * Package-visible; null until setListener is called.
     */
    ActivityRecordListener listener;
    private Context context = null;
    private LayoutInflater inflater = null;
    /**
     * Raw list whose elements getView casts to ActivityRecordInfo; it is kept by reference, not
     * copied.
     */
    private List items = null;
    private ImageLoader imageLoader = null;
    /**
     * Available row width in pixels, the basis for every size computed in getView and
     * layoutImages.
     */
    private int itemWidth = 0;

    public ActivityRecordAdapter(Context context,List items,ImageLoader imageLoader,int width){
        this.context = context;
        this.items = items;
        this.imageLoader = imageLoader;
        this.itemWidth = width;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setListener(ActivityRecordListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ActivityViewHolder holder = null;
        // A new row is inflated and its child views looked up once; recycled rows reuse the holder
        // kept in the tag, so the lookups are not repeated while scrolling.
        if(convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.activity_list_adapter_item,null);

            holder = new ActivityViewHolder(this);
            holder.headerLayout = (LinearLayout) convertView.findViewById(R.id.activity_list_adapter_lin);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.activity_list_adapter_head_portrait_image);
            holder.nameView = (TextView) convertView.findViewById(R.id.activity_list_adapter_txt_name);
            holder.timeView = (TextView) convertView.findViewById(R.id.activity_list_adapter_txt_baby_time);
            holder.contentView = (TextView) convertView.findViewById(R.id.activity_list_adapter_txt_baby_date);

            holder.imageA = (ImageView) convertView.findViewById(R.id.activity_list_adapter_image_one);
            holder.imageB = (ImageView) convertView.findViewById(R.id.activity_list_adapter_image_two);
            holder.imageC = (ImageView) convertView.findViewById(R.id.activity_list_adapter_image_there);
            holder.imageD = (ImageView) convertView.findViewById(R.id.activity_list_adapter_image_four);
            holder.imageE = (ImageView) convertView.findViewById(R.id.activity_list_adapter_image_five);
            holder.imageF = (ImageView) convertView.findViewById(R.id.activity_list_adapter_image_six);

            holder.likeIcon = (ImageView) convertView.findViewById(R.id.activity_list_adapter_image_praise);
            holder.likeCountView = (TextView) convertView.findViewById(R.id.activity_list_adapter_like_tv);
            holder.shareIcon = (ImageView) convertView.findViewById(R.id.activity_list_adapter_image_share);

            holder.likeLayout= (LinearLayout) convertView.findViewById(R.id.activity_list_adapter_image_praise_lin);
            holder.commentLayout = (LinearLayout) convertView.findViewById(R.id.activity_list_adapter_image_share_lin);

            convertView.setTag(holder);
        }else {
            holder = (ActivityViewHolder)convertView.getTag();
        }

        if(items != null) {
            ActivityRecordInfo info = (ActivityRecordInfo) items.get(position);
            // Sizes are worked out in pixels from dp values, so the row follows the screen
            // density.
            final int px5 = ScreenUtil.dpToPx(5.0F);
            final int px1 = ScreenUtil.dpToPx(1.0F);
            // The header spans the row width minus a px5 margin on each side, with a top gap of
            // four px5; with itemWidth 1000 and px5 10 it is 980 px wide with margins 10, 40, 10,
            // 0.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth-(px5*2),ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(px5,px5*4,px5,0);
            holder.headerLayout.setPadding(px1,0,px1,0);
            holder.headerLayout.setLayoutParams(layoutParams);

            // The avatar is a fixed 40 dp square, centred vertically in its RelativeLayout parent
            // with px5 on both sides.
            int aSize = ScreenUtil.dpToPx(40.0F);
            RelativeLayout.LayoutParams llA = new RelativeLayout.LayoutParams(aSize,aSize);
            llA.setMargins(px5,0,px5,0);
            llA.addRule(RelativeLayout.CENTER_VERTICAL);
            holder.avatarView.setLayoutParams(llA);
            this.imageLoader.displayHead(holder.avatarView, info.getUhead());
            holder.nameView.setText(info.getUname());
            // The second line joins the child name with an age computed from the post time and the
            // birthday, which is passed as a string.
            holder.timeView.setText(info.getBname()+" "+ DateUtil.getBabyAge(info.getPostTime(), info.getBirthday() + ""));
            // Post date as year, month and day with the Chinese unit markers.
            holder.contentView.setText(DateUtil.formatMillis(info.getPostTime(), "yyyy年MM月dd日"));

            List mediaList = info.getMediaList();
            // Tile sizes are set first, then the images for this row's media list are loaded.
            layoutImages(holder,position);
            bindImages(holder, mediaList);

            // Only an islike value of exactly 1 shows the pressed heart; any other value shows the
            // normal one.
            if(info.getIslike() == 1){
                holder.likeIcon.setImageResource(R.drawable.icon_draw_like_pressed);
                }else {
                holder.likeIcon.setImageResource(R.drawable.icon_draw_like_normal);
            }
            // With no likes the count text is cleared, so a recycled row does not keep an earlier
            // count.
            if(info.getLikecount() > 0) {
                holder.likeCountView.setText(""+info.getLikecount());
            } else {
                holder.likeCountView.setText("");
            }

            // Handlers are recreated on every bind, so a recycled row acts on its current info
            // rather than on the info it was first built for.
            holder.likeLayout.setOnClickListener(new LikeClickListener2(this, info, holder, position));
            holder.commentLayout.setOnClickListener(new DetailClickListener(this, info));
            // All six tiles get the same kind of handler with the same info, so which tile was
            // tapped is not passed on.
            holder.imageA.setOnClickListener(new CommentClickListener2(this, info));
            holder.imageB.setOnClickListener(new CommentClickListener2(this, info));
            holder.imageC.setOnClickListener(new CommentClickListener2(this, info));
            holder.imageD.setOnClickListener(new CommentClickListener2(this, info));
            holder.imageE.setOnClickListener(new CommentClickListener2(this, info));
            holder.imageF.setOnClickListener(new CommentClickListener2(this, info));
        }

        return convertView;
    }

    /**
     * Splits the width left after six px5 gaps into thirds: the large tile takes two thirds and
     * each small tile one third, less px1 allowances. With itemWidth 1000, px5 10 and px1 2: third
     * = 940 / 3 = 313 (integer division), aw = 313*2 - 4 = 622, sw = 313 - 2 = 311.
     */
    private void layoutImages(ActivityViewHolder holder,int position) {
        final int px5 = ScreenUtil.dpToPx(5.0F);
        final int px1 = ScreenUtil.dpToPx(1.0F);
        int aw = ((this.itemWidth - (px5*6))/3)*2-(px1+px1);
        int sw = ((this.itemWidth - (px5*6))/3)-px1;
        // The large tile's side, aw + px5, always equals two small tiles plus one px5 gap (2*sw +
        // px5); for example 632 = 311 + 10 + 311.
        LinearLayout.LayoutParams llA = new LinearLayout.LayoutParams(aw + px5,aw + px5);
        llA.setMargins(px5,0,px5,0);
        holder.imageA.setLayoutParams(llA);

        // imageB alone has a bottom margin, and that margin is the px5 gap in the sum above;
        // imageC has none.
        LinearLayout.LayoutParams llB = new LinearLayout.LayoutParams(sw,sw);
        llB.setMargins(0,0,px5,px5);
        holder.imageB.setLayoutParams(llB);

        LinearLayout.LayoutParams llC = new LinearLayout.LayoutParams(sw,sw);
        llC.setMargins(0,0,px5,0);
        holder.imageC.setLayoutParams(llC);

        // imageD repeats imageA's px5 left margin, while E and F start flush; D, E and F all have
        // px5 above and below.
        LinearLayout.LayoutParams llD = new LinearLayout.LayoutParams(sw,sw);
        llD.setMargins(px5,px5,px5,px5);
        holder.imageD.setLayoutParams(llD);

        LinearLayout.LayoutParams llE = new LinearLayout.LayoutParams(sw,sw);
        llE.setMargins(0,px5,px5,px5);
        holder.imageE.setLayoutParams(llE);

        LinearLayout.LayoutParams llF = new LinearLayout.LayoutParams(sw,sw);
        llF.setMargins(0,px5,px5,px5);
        holder.imageF.setLayoutParams(llF);
    }

    /**
     * Resets all six tiles, then loads one thumbnail per media item in list order.
     */
    private void bindImages(ActivityViewHolder holder, List imageList) {
        // Every tile first gets the small default placeholder, so a recycled row with fewer media
        // than before shows no leftover image.
        this.imageLoader.displayUrlWithPlaceholder(holder.imageA,"",R.drawable.default_image_small);
        this.imageLoader.displayUrlWithPlaceholder(holder.imageB,"",R.drawable.default_image_small);
        this.imageLoader.displayUrlWithPlaceholder(holder.imageC,"",R.drawable.default_image_small);
        this.imageLoader.displayUrlWithPlaceholder(holder.imageD,"",R.drawable.default_image_small);
        this.imageLoader.displayUrlWithPlaceholder(holder.imageE,"",R.drawable.default_image_small);
        this.imageLoader.displayUrlWithPlaceholder(holder.imageF,"",R.drawable.default_image_small);
        // A null or empty list leaves all six placeholders in place.
        if(imageList != null && imageList.size() > 0) {
            int size = imageList.size();

            for(int i=0;i<size;i++) {
                // Only indexes 0 to 5 have a case, so media past the sixth are skipped; the first
                // item is requested with 320 and the rest with 240.
                switch (i) {
                    case 0:
                        this.imageLoader.displayThumbnailSmall(holder.imageA,  ((MediaInfo) imageList.get(i)).getResourceUrl(),320);
                        break;
                    case 1:
                        this.imageLoader.displayThumbnailSmall(holder.imageB, ((MediaInfo) imageList.get(i)).getResourceUrl(),240);
                        break;
                    case 2:
                        this.imageLoader.displayThumbnailSmall(holder.imageC, ((MediaInfo) imageList.get(i)).getResourceUrl(),240);
                        break;
                    case 3:
                        this.imageLoader.displayThumbnailSmall(holder.imageD, ((MediaInfo) imageList.get(i)).getResourceUrl(),240);
                        break;
                    case 4:
                        this.imageLoader.displayThumbnailSmall(holder.imageE, ((MediaInfo) imageList.get(i)).getResourceUrl(),240);
                        break;
                    case 5:
                        this.imageLoader.displayThumbnailSmall(holder.imageF, ((MediaInfo) imageList.get(i)).getResourceUrl(),240);
                        break;
                }
            }
        }
    }

}
