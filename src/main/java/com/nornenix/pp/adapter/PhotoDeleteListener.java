/*
 * Deletes the photo whose grid position is stored in the delete icon's tag, then refreshes the
 * grid; tags outside the photo list range are ignored.
 */
package com.nornenix.pp.adapter;

import android.view.View;

class PhotoDeleteListener  implements View.OnClickListener{
    final PhotoGridAdapter pg;
    private final PhotoViewHolder holder;

    PhotoDeleteListener(PhotoGridAdapter r, PhotoViewHolder holder){
    	this.pg = r;
        this.holder = holder;
    }
    @Override
    public void onClick(View v) {
        pg.selectedPosition = (Integer) holder.deleteView.getTag();
        if(pg.selectedPosition >=0&&pg.selectedPosition <pg.photos.size()){
            // This must run before the removal below, because it reads
            // photos.get(selectedPosition).
            pg.removePhotoFromGroups();
            pg.photos.remove(pg.selectedPosition);
            pg.notifyDataSetChanged();
        }
    }
}
