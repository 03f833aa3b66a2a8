/*
 * Sends HTTP requests to the backend in several styles: a blocking feedback post, blocking xUtils
 * posts parsed by a ResultParser, a blocking GET, an asynchronous xUtils post, and parsed posts
 * run through RequestTask on a shared cached thread pool. postSync, postSyncWithTimeout and
 * postAsync check NetworkUtil first and skip the request when it reports type 0. hostUrl lets a
 * saved preference override the feedback host.
 */
package com.nornenix.pp.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nornenix.util.Logger;
import com.nornenix.util.NetworkUtil;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.parser.ResultParser;
import com.nornenix.pp.model.ParserResult;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 网络操作实现
 */
public class NetworkClient {
	private HttpUtils httpUtils;
	private static NetworkClient instance = null;
	/**
	 * One cached pool shared by every parsed request and every execute2 task; it creates threads
	 * as needed and reuses idle ones.
	 */
	private static ExecutorService executor = null;
	private static Object lock = new Object();
	
	private NetworkClient(){
		httpUtils = new HttpUtils();
		executor = Executors.newCachedThreadPool();
	}
	
	public static NetworkClient getInstance(){
		if(instance == null){
			synchronized(lock){
				instance = new NetworkClient();
			}
		}		
		return instance;
	}
	
	/**
	 * The backend's base URL when the "paipai" setting api_base_url (ServerDataManager.PREF_BASE_URL)
	 * is set, else the given host of the code.
	 */
	public static String hostUrl(String host) {
		SharedPreferences prefs = AppContext.getPreferences();
		// A null preferences object falls back to the passed host.
		return prefs == null ? host : prefs.getString(ServerDataManager.PREF_BASE_URL, host);
	}

	/**
	 * Posts the JSON as one UTF-8 form field named jsondata. Returns the body on HTTP 200, an
	 * empty string for any other status, and "-1" when encoding or I/O fails.
	 */
	public static String postFeedback(JSONObject jsonObjRes) {		
		String strResult= "";
		String strUrl = hostUrl("http://feedback.example") + "/feed/FeedBack.aspx";
		      
		HttpPost httpRequest = new HttpPost(strUrl);
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>(); 
		params.add(new BasicNameValuePair("jsondata", jsonObjRes.toString()));
		
		try {  
            HttpEntity httpentity = new UrlEncodedFormEntity(params, "UTF-8");  
            httpRequest.setEntity(httpentity);     
            HttpClient httpClient = new DefaultHttpClient();  
            HttpResponse httpResponse = httpClient.execute(httpRequest);      
            if(httpResponse.getStatusLine().getStatusCode() == 200) {  
                
                strResult = EntityUtils.toString(httpResponse.getEntity());      
            }						
        } catch (UnsupportedEncodingException  e) {  
            e.printStackTrace();  
            strResult = "-1";
        } catch (ClientProtocolException  e) {  
            e.printStackTrace();  
            strResult = "-1";
        } catch (IOException e) {  
            e.printStackTrace();  
            strResult = "-1";
        }  
		     
		return strResult ;
		
	}
	
	
	/**
	 * Blocks the calling thread until the reply is parsed, so it must not run on Android's main
	 * thread; returns null when there is no network or anything throws.
	 */
	public ParserResult postSyncWithTimeout(String url, RequestParams params, int timeoutMillis, ResultParser parser){
		ParserResult result = null;
		if(NetworkUtil.getNetworkType(AppContext.getInstance()) == 0) return result;
		try{
			HttpUtils ht = new HttpUtils();
			// One value bounds both connecting and waiting for data, e.g. 5000 gives up after 5 s
			// at either stage.
			ht.configSoTimeout(timeoutMillis);
			ht.configTimeout(timeoutMillis);
			// 发送同步post请求
			ResponseStream response = ht.sendSync(HttpMethod.POST, url, params);
			String responseStr = response.readString();
			Logger.logError("result", responseStr);
			result = parser.parse(responseStr);
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * Same as postSyncWithTimeout but keeps HttpUtils' default timeouts.
	 */
	public ParserResult postSync(String url, RequestParams params, ResultParser parser){
		ParserResult result = null;
		if(NetworkUtil.getNetworkType(AppContext.getInstance()) == 0) return result;
		try{
			HttpUtils ht = new HttpUtils();
			// 发送同步post请求
			ResponseStream response = ht.sendSync(HttpMethod.POST, url, params);
			String responseStr = response.readString();
			Logger.logError("result", responseStr);
			result = parser.parse(responseStr);
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * Http get同步请求操作
	 * 
	 * @param ctx
	 *            应用程序上下文
	 * @param url
	 *            请求的Url
	 * @return 服务器端返回的字符串信息
	 */
	public String httpGet(Context ctx, String url) {
		String rtStr = null;
		try {
			HttpParams httpParameters = new BasicHttpParams();
			// Allows 8 s to connect but only 2 s of waiting for data.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 8000); // 设置超时
			HttpConnectionParams.setSoTimeout(httpParameters, 2000); // 读取时限

			HttpClient httpclient = new DefaultHttpClient(httpParameters);
			HttpGet httpget = new HttpGet(url);

			HttpResponse response = httpclient.execute(httpget);
			// Non-200 replies return null while thrown errors return "-1", so callers can tell the
			// two apart.
			if (response.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = response.getEntity();
				byte[] resByte = EntityUtils.toByteArray(entity);
				rtStr = new String(resByte, 0, resByte.length, "UTF-8");
				if (null == rtStr)
					rtStr = null;
			}
		} catch (ClientProtocolException e) {
			rtStr = "-1";
			e.printStackTrace();
		} catch (Exception e) {
			rtStr = "-1";
			e.printStackTrace();
		}
		return rtStr;
	}

	/**
	 * 异步方式提交请求给服务器，如果没有网络直接调用回调函数实现失败操作
	 * 
	 * @param url
	 *            请求的地址
	 * @param params
	 *            请求的参数
	 * @param callback
	 *            请求完成或失败回调函数
	 */
	public void postAsync(String url, RequestParams params, RequestCallBack callback) {
		// 当没有网络连接时，直接提式失败情况
		if (NetworkUtil.getNetworkType(AppContext.getInstance()) == 0) {
			// Reported on the calling thread, so the callback runs before postAsync returns.
			callback.onFailure(null, "net error");
		} else {
			try {
				// 发送异步请求，可跟踪请求状态
				HttpUtils utils = new HttpUtils();
				// xUtils delivers the result to the callback; the returned handler is only logged.
				HttpHandler handler = utils.send(HttpMethod.POST, url, params, callback);			
				Logger.logError("result", handler.toString());		
			} catch (Exception e) {
				e.printStackTrace();
				callback.onFailure(null, "http error");
			}
		}
	}
	
	public void postAsyncParsed(String url, RequestParams params, ResultParser parser, ResultCallback callback){
		// Missing arguments fail fast through the callback instead of reaching the pool.
		if(url == null || params == null || parser == null){
			callback.onFailure();
			return;
		}
		try{
			// RequestTask runs on a pool thread; the onFailure below covers only a submission that
			// throws.
			executor.execute(new RequestTask(this, url, params, parser, callback));
		}
		catch(Exception ex){
			ex.printStackTrace();
			callback.onFailure();
		}
	}
	
	/**
	 * Runs any task on the shared pool; returns false only when submission throws.
	 */
	public boolean execute2(Runnable task){
		boolean res = true;
		try{
			executor.execute(task);
		}
		catch(Exception ex){
			ex.printStackTrace();
			res = false;
		}
		return res;
	}
}
