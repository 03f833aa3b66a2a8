/*
 * Stores and groups photo records for a uid and bid pair through the inherited dbUtils, which each
 * method checks for null before use; any DbException is printed and dropped. Records are saved in
 * bulk, then updated in place as uploads succeed or fail, with the row matched by bid, uid and
 * local path. findPhotoGroups rebuilds grouped items from the stored rows by post time. The two
 * delete methods remove either one post time's uploaded rows or everything for the pair.
 */
package com.nornenix.pp.db;

import android.content.Context;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.model.GrowItemInfo;
import com.nornenix.pp.model.LeadPhotoInfo;

import java.util.ArrayList;
import java.util.List;

public class LeadPhotoDao extends BaseDao {

	protected LeadPhotoDao(Context context) {
		super(context);
	}

	public void updatePhoto(LeadPhotoInfo photoInfo) {
		if (dbUtils != null) {
			try {
				// 只修改上传成功后的资源信息
				dbUtils.update(photoInfo,
						WhereBuilder.b("bid", "=", photoInfo.getBid())
								.and("uid", "=", photoInfo.getUid())
								.and("localPath", "=",
										photoInfo.getLocalPath()),
						"resourceId", "resourceName", "resourceUrl");
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void save(Object o) {
		super.save(o);
	}

	public void deletePhotos(String uid, String bid, long timeStamp) {
		if (dbUtils != null) {
			try {
				// Limits the delete to one post time and to rows whose resourceId differs from the
				// empty string, so rows of that batch still holding an empty resourceId are kept.
				dbUtils.delete(
						LeadPhotoInfo.class,
						WhereBuilder.b("bid", "=", bid).and("uid", "=", uid)
								.and("postTime", "=", timeStamp)
								.and("resourceId", "!=", ""));
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}

	public int countPhotos(String uid, String bid) {
		if (dbUtils != null) {
			try {
				// The long count is narrowed to int; 0 is also returned when dbUtils is null or
				// the query fails.
				return (int) dbUtils.count(Selector.from(LeadPhotoInfo.class)
						.where("bid", "=", bid).and("uid", "=", uid));
			} catch (DbException e) {
				e.printStackTrace();
			}
		}

		return 0;

	}

	public void saveAll(List list) {
		if (dbUtils != null) {
			// Enables transactions on the shared dbUtils before the bulk save and leaves the
			// setting on afterwards; saveOrUpdateAll inserts new records and updates stored ones.
			dbUtils.configAllowTransaction(true);
			try {
				dbUtils.saveOrUpdateAll(list);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}

	public List findPhotoGroups(String uid, String bid) {
		if (dbUtils != null) {
			List<LeadPhotoInfo> leadPhotoInfos = null;
			try {
				leadPhotoInfos = dbUtils.findAll(Selector
						.from(LeadPhotoInfo.class).where("bid", "=", bid)
						.and("uid", "=", uid));
				// An empty or missing result falls through to return null, the same as an error or
				// a null dbUtils.
				if (leadPhotoInfos != null && leadPhotoInfos.size() > 0) {
					List<GrowItemInfo> photoGroup = new ArrayList<>();

					for (int i = 0; i < leadPhotoInfos.size(); i++) {

						boolean isHasItem = false;
						// Linear search of the groups built so far for one with an equal postTime;
						// photos A, A, B in query order give two groups, A with two media and B
						// with one.
						for (int j = 0; j < photoGroup.size(); j++) {
							if (photoGroup.get(j).getPostTime() == leadPhotoInfos
									.get(i).getPostTime()) {
								photoGroup
										.get(j)
										.addMedia(
												leadPhotoInfos.get(i)
														.toMideaInfo());
								isHasItem = true;
								break;
							}

						}
						if (isHasItem == false) {
							GrowItemInfo info = new GrowItemInfo();
							info.setUid(leadPhotoInfos.get(i).getUid());
							info.setBid(leadPhotoInfos.get(i).getBid());
							// Head and nickname come from AppContext.currentUser, not from the
							// photo, so that user must be set before this runs.
							info.setUhead(AppContext.currentUser
									.getHead());
							info.setUname(AppContext.currentUser
									.getNickName());
							info.setPostTime(leadPhotoInfos.get(i).getPostTime());
							info.addMedia(leadPhotoInfos.get(i)
									.toMideaInfo());
							photoGroup.add(info);

						}
					}
					return photoGroup;
				}

			} catch (DbException e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	/**
	 * Matches rows on the same bid, uid and localPath as updatePhoto.
	 */
	public void updateUploadFailed(LeadPhotoInfo photoInfo) {
		if (dbUtils != null) {
			try {
				// 只修改上传失败标记
				dbUtils.update(photoInfo,
						WhereBuilder.b("bid", "=", photoInfo.getBid())
								.and("uid", "=", photoInfo.getUid())
								.and("localPath", "=",
										photoInfo.getLocalPath()),
						"isUploadFailed");
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}

	public void deletePhotoGroup(String uid, String bid) {
		if (dbUtils != null) {
			try {
				// Unlike deletePhotos, this removes every row for the pair regardless of post time
				// or upload state.
				dbUtils.delete(
						LeadPhotoInfo.class,
						WhereBuilder.b("bid", "=", bid)
								.and("uid", "=", uid));
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}

}
