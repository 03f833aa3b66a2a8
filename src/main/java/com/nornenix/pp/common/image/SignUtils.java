/*
 * Builds request signatures and helper digests. signParams orders the parameters by key, joins
 * them into a query string and URL-encodes it. It then HMACs "METHOD&encodedUrl&encodedParams"
 * through hmacDigest, which uses toHex for the hex output. The result is Base64-encoded,
 * lowercased and stored back in params under "sig". createFixedKey and md5 are not called on that
 * path.
 */
package com.nornenix.pp.common.image;

import android.util.Base64;

import com.nornenix.util.Logger;
import com.nornenix.util.StringUtils;

import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * [Doc] API签名工具，基于HMAC-MD5的API签名算法
 * [Invariant] 签名流程：参数排序→URL编码→HMAC-MD5→Base64→转换→sig参数
 */
public class SignUtils {
	
	/**
	 * [Doc] 创建固定密钥，由两个长整型参数拼接并补齐或截断为32位
	 */
	public static String createFixedKey(long sessionId, long dataType) {

		StringBuilder builder = new StringBuilder();
		// Example: 12345 and 6 give "123456". The loop bound uses that original length 6, so the
		// numbers 0..25 are appended (42 chars), giving 48, and the check below cuts to 32.
		// Padding always reaches at least 32, since each appended number adds one or more chars.
		builder.append(sessionId);
		builder.append(dataType);

		String key = builder.toString();
		if (key.length() != 32) {
			if (key.length() > 32) {
				key = key.substring(0, 32);
			} else {
				for (int i = 0; i < 32 - key.length(); i++) {
					builder.append(i);
				}
				key = builder.toString();
				if (key.length() != 32) {
					if (key.length() > 32) {
						key = key.substring(0, 32);
					} else {
						key = builder.toString();
					}
				}
			}
		}
		return key;
	}
	
	
	/**
	 * [Doc] MD5哈希计算
	 */
	public static String md5(String str) {
        String result = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(str.getBytes());
            byte b[] = md.digest();
            int i;
            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                // Bytes are signed, so -1 becomes 255 and prints "ff". Values under 16 get a
                // leading zero, so 5 prints "05", which keeps the result at 32 hex chars.
                i = b[offset];
                if (i < 0)
                    i += 256;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            // 32位十六进制字符串
            result = buf.toString();
            // Also prints the digest to standard output. If MD5 is unavailable, the initial result
            // is returned unchanged.
            System.out.println("result: " + buf.toString()); 
        } catch (NoSuchAlgorithmException e) {
            
        }
        return result;
    }
	
	
	/**
	 * [Doc] HMAC签名摘要计算
	 * [May Be Null] algorithm
	 */
	public static String hmacDigest(String key, String msg, String algorithm) throws InvalidKeyException, NoSuchAlgorithmException {
		
		
		String digest = null;
		if(StringUtils.isEmpty(algorithm)){
			algorithm = "HmacMD5";
		}
		
		// getBytes with no charset uses the platform default, for both the key and the message.
		byte[] keyBytes = key.getBytes();
		SecretKeySpec sks = new SecretKeySpec(keyBytes, 0, keyBytes.length,
				algorithm);

		Mac mac = Mac.getInstance(algorithm);
		mac.init(sks);

		// HMAC-MD5 yields 16 bytes, which become 32 lowercase hex chars.
		digest = toHex(mac.doFinal(msg.getBytes()));
		return digest;
	}
	
	/**
	 * [Doc] 将参数Map格式化后，使用HMAC_MD5计算十六进制摘要，转大写后Base64编码并转小写
	 * [Side Effect] 将sig写入params Map
	 */
	public static String signParams(String httpMethod, String url, Map params){
		String sig = null;
		try{
			// TreeMap orders entries by each key's natural order, so the same params sign
			// identically whatever their insertion order. A null key or a non-String entry throws,
			// and the catch then returns null.
			TreeMap treeMap = new TreeMap();  
			treeMap.putAll(params);  
			 
			//Map集合轮询  
			StringBuilder p = new StringBuilder();
			for(Iterator iterator = treeMap.entrySet().iterator(); 
					iterator.hasNext();){
				
				Map.Entry entry = (Map.Entry)iterator.next();
				Logger.logError("Auth", "key   : " + (String)entry.getKey());
				Logger.logError("Auth", "value : " + (String)entry.getValue());
				// sig and idata are left out, so an earlier sig in params never feeds into its own
				// replacement. A null value still contributes "key=&".
				if(!entry.getKey().equals("sig") && !entry.getKey().equals("idata") )
				{
					p.append((String)entry.getKey() + "=");
					if(entry.getValue() != null)
						p.append((String)entry.getValue() + "&");
					else
						p.append("&");
				}
			}
			// Drops the trailing "&". If no entry was included, p is empty and this throws, so the
			// catch returns null without writing sig.
			p.deleteCharAt(p.length() - 1);
						
			//对参数串作URL编码  
			String selfSign = URLEncoder.encode(p.toString().trim(), "UTF-8");
			p.delete(0, p.length());
			
			// Before the HMAC, the base string is trimmed, uppercased, and each "+" is turned into
			// "%20". The 32-char hex digest is then uppercased, Base64-encoded to 44 chars plus a
			// line break, lowercased and trimmed.
			sig = Base64.encodeToString(hmacDigest( 
					"YOUR_API_SECRET&", 
					p.append(httpMethod + "&" + URLEncoder.encode(url, "UTF-8") + "&" + selfSign)
						.toString().trim().toUpperCase().replace("+", "%20"), 
					null)
					.toUpperCase().getBytes(), Base64.DEFAULT).toLowerCase().trim();
			// Cuts at the first newline that Base64.DEFAULT wrapping could insert; after the trim,
			// a 44-char result has none left.
			int replace = sig.indexOf("\n");
			if ( replace > -1 ) {
				sig = sig.substring(0, replace);
			}
			
			// Writes into the caller's map, so params must be mutable.
			params.put("sig", sig);
		}catch(Exception e){
			
			e.printStackTrace();
			sig = null;
		}
		
		return sig;
	}
	
	
	public static String toHex(byte[] buffer) {
		StringBuffer sb = new StringBuffer(buffer.length * 2);
		for (int i = 0; i < buffer.length; i++) {
			// The high nibble comes from division and the low nibble from the mask: byte 0xAB
			// (-85) gives 171/16 = 10, which is 'a', and 11, which is 'b'.
			sb.append("0123456789abcdef".charAt((buffer[i] & 0xff) / 16));
			sb.append("0123456789abcdef".charAt(buffer[i] & 0xf));
		}
		return sb.toString();
	}

}
