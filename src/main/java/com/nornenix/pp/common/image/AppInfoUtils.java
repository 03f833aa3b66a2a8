/*
 * Reads the package version and meta-data through the Context's PackageManager, and compares
 * dotted version strings. The lookups turn exceptions into fallback values, while the parsing in
 * isVersionNewer, getVersionCode and getChannelId can still throw on malformed input.
 */
package com.nornenix.pp.common.image;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.nornenix.util.StringUtils;

public class AppInfoUtils {

    public static String getAppVersion(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String version = pi.versionName;
            if (null != version && version.length() > 0) {
				return version;
			}else{
				return "";
			}
        } catch (Exception e) {
            
        }
        return "0.0.0.0";
    }
    
    private static String getMetaData(Context context,String metaName) {
        try {
            // Any exception, including a missing meta-data bundle, ends in null; any other value
            // comes back through toString.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object v = info.metaData.get(metaName);
            if(null != v) {
                return v.toString();
            }
        } catch (Exception e) {
            
        }
        
        return null;
    }
    
    public static boolean isExternalStorageMounted() {
    	try {
    		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

    }
    
    public static boolean isVersionNewer(String currentVersion,String newVersion){
    	if(StringUtils.isEmpty(newVersion) || StringUtils.isEmpty(currentVersion))
    		return false;
    	String[] array = currentVersion.split("\\.");
    	String[] nvarry = newVersion.split("\\.");
    	// Decides at the first unequal part: "1.2.3" against "1.3.0" ties on 1, then 3 beats 2 and
    	// gives true; equal versions give false.
    	for(int i=0;i<array.length;i++)
    	{
    		int nvn = Integer.parseInt(nvarry[i]);
    		int cvn = Integer.parseInt(array[i]);
    		if(nvn>cvn)
    			return true;
    		else if(nvn != cvn)
    			return false;
    	}
    	return false;
    }
    
    // packs the four version parts into 16 bits each
    public static long getVersionCode(Context context){
    	String version = AppInfoUtils.getAppVersion(context);
    	String[] array = version.split("\\.");
    	long vcode = 0;
    	vcode += Short.parseShort(array[0]);
    	vcode = (vcode << 16) + Short.parseShort(array[1]);
    	vcode = (vcode << 16) + Short.parseShort(array[2]);
    	vcode = (vcode << 16) + Short.parseShort(array[3]);
    	return vcode;
    }
    

    public static int getChannelId(Context ctx){
    	// 1111 is kept when the channel meta-data entry is absent or empty; a non-numeric value
    	// throws NumberFormatException out of this method.
    	int ch_id = 1111;
    	String ch_s = AppInfoUtils.getMetaData(ctx, "UMENG_CHANNEL");
		if (ch_s != null && !"".equals(ch_s)) {
			ch_id = Integer.parseInt(ch_s);
		}
		
    	
    	return ch_id;
    }

}
