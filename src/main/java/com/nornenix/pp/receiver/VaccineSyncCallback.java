/*
 * Applies a server vaccine sync result for one baby to the receiver's in-memory vaccine list,
 * saving each matched item through the receiver's vaccine DAO. The vacs string holds records
 * separated by semicolons, each a comma-separated tuple whose first field is matched against an
 * item's count. Failures and server errors only log; an empty vacs string logs and changes
 * nothing, and any exception while parsing is printed and dropped, keeping the items already
 * saved.
 */
package com.nornenix.pp.receiver;

import com.nornenix.pp.data.MediaItem;
import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.BabyInfo;
import com.nornenix.pp.model.ParserResult;
import com.nornenix.pp.model.ParserVaccineInfo;
import com.nornenix.util.DateUtil;
import com.nornenix.util.Logger;
import com.nornenix.util.StringUtils;

/**
 * 同步服务器疫苗信息的回调
 */
class VaccineSyncCallback implements ResultCallback {

    final PaiPaiMainReceiver receiver;
    private final BabyInfo babyInfo;

    VaccineSyncCallback(PaiPaiMainReceiver paiPaiMainReceiver, BabyInfo bi) {
        receiver = paiPaiMainReceiver;
        babyInfo = bi;
    }

    @Override
    public void onFailure() {
        Logger.logVerbose(receiver.tag, "<<<<<<<<<<<<<<<<<<<<<onResultFailed>>>>>>>>>>>>>>>>>>>>>");
    }

    @Override
    public void onServerError(int errorCode, String errorMessage) {
        Logger.logVerbose(receiver.tag, "<<<<<<<<<<<<<<<<<<<<<onResultError>>>>>>>>>>>>>>>>>>>>>");
    }

    @Override
    public void onSuccess(ParserResult result) {
        try {
            ParserVaccineInfo pvi = (ParserVaccineInfo) result;
            String vaccineStr = pvi.getVacs();
            if (StringUtils.isNotEmpty(vaccineStr)) {
                Logger.logVerbose(receiver.tag, "<<<<<<<<<<<<<<<<<<<<<服务器返回的同步状态：" + pvi.getStatus()
                        + ">>>>>>>>>>>>>>>>>>>>>");
                Logger.logVerbose(receiver.tag, "<<<<<<<<<<<<<<<<<<<<<服务器返回的疫苗信息：" + vaccineStr
                        + ">>>>>>>>>>>>>>>>>>>>>");
                Logger.logVerbose(receiver.tag, "<<<<<<<<<<<<<<<<<<<<<服务器返回的最后同步时间："
                        + pvi.getLastTime() + ">>>>>>>>>>>>>>>>>>>>>");
                // Record fields: 0 is the count to match, 1 a date for DateUtil.formatCompactDate,
                // 2 text for parseVaccineInfo, 3 the selected flag. For a record 3,d,t,1 the item
                // whose count is 3 is updated and marked selected.
                String[] sub = vaccineStr.split(";");

                // Every record is re-split for every item; the break stops at the first matching
                // record, so a later record with the same count is ignored for that item.
                for (int i = 0; i < receiver.vaccineList.size(); i++) {
                    for (int j = 0; j < sub.length; j++) {
                        String[] v = sub[j].split(",");
                        // A non-numeric field 0, or a record with fewer than four fields, throws
                        // here or below and ends the whole sync through the outer catch.
                        if (((MediaItem) receiver.vaccineList.get(i)).getCount() == Integer.parseInt(v[0])) {
                            MediaItem mediaItem = (MediaItem) receiver.vaccineList.get(i);
                            // The baby's bid is stored in the width field and the server's last
                            // sync time in remark.
                            mediaItem.setWidth(babyInfo.getBid());
                            mediaItem.setCount(Integer.parseInt(v[0]));
                            mediaItem.setTag(DateUtil.formatCompactDate(v[1]));
                            MediaItem resultMediaItem = receiver
                                    .parseVaccineInfo(v[2]);
                            mediaItem.setMd5(resultMediaItem.getMd5());
                            mediaItem.setExtra(resultMediaItem.getExtra());
                            // Any value other than 1, including 0, leaves the item unselected.
                            mediaItem.setSelected(Integer.parseInt(v[3]) == 1);
                            mediaItem.setRemark(String.valueOf(pvi
                                    .getLastTime()));
                            receiver.vaccineDao.updateVaccinate(mediaItem);
                            break;
                        }
                    }

                }

            } else {
                Logger.logVerbose(receiver.tag, "<<<<<<<<<<<<<<<<<<<<<疫苗同步失败>>>>>>>>>>>>>>>>>>>>>");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
