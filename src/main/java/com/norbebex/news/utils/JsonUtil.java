/*
 * Converts JSON text from the server into the app's beans: news, video and article lists, CMS
 * column trees, APK update info, map data and statistics lists. Most methods hand the text
 * straight to the one shared Gson instance. The column and APK methods first use org.json to pull
 * out the value under a known key, then pass that text to Gson. Failure handling differs by
 * method: some return null, some return an empty list, and getArticlesBeanByJson and
 * getApkBeanByGson let Gson exceptions reach the caller. The statistics path fetches text, picks a
 * private holder class by index and maps its entries to ListItem objects.
 */
package com.norbebex.news.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.norbebex.map.data.MapDataList;
import com.norbebex.map.statistic.ListItem;
import com.norbebex.news.bean.ApkBean;
import com.norbebex.news.bean.ArticlesBean;
import com.norbebex.news.bean.CmsColumn;
import com.norbebex.news.bean.JsonArticalList;
import com.norbebex.news.bean.JsonNewsList;
import com.norbebex.news.bean.JsonVideoList;
import com.norbebex.news.bean.NewsBean;
import com.norbebex.news.bean.VideoBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
	final private  static String TAG = "JsonUtil";
	// apk update info json的key 
	private static String version_key = "apk";
	// 最新版rss的 key
	private static String rss_key = "CmsColumnList";
	// 最新upjson 的key
	private static String rss_base_key = "cmscolumn";
	/**
	 * The child-column key differs from rss_key only in letter case, and JSON keys are
	 * case-sensitive, so the two must not be swapped.
	 */
	private static String rss_sub_key = "cmscolumnList";
	
	/**
	 * Default-configured Gson shared by every method; Gson instances keep no per-call state, so
	 * reusing one across calls is fine.
	 */
	private static Gson gson = new GsonBuilder().create();

	/**
	 * 将json字符串转化为NewsBean list
	 * 
	 * @param json
	 *            格式： {"Contents":[{"contentlibraryId":"...","infoId":"...",
	 *            "pageName":"...","title":"...","infoImgUrl":"...",
	 *            "sumary":"...","infoURL":"..."}]}
	 * @return List<NewsBean>，解析失败时返回空列表
	 */

	public static List<NewsBean> getListMsgByJson(String json) {
		List<NewsBean> listMsg;
		try {
			JsonNewsList news = gson.fromJson(json, JsonNewsList.class);
			// Gson returns null for empty input, so this branch yields null rather than an empty
			// list; Contents is also null when the key is absent.
			listMsg = (news == null) ? null : news.Contents;
		} catch (Exception e) {
			listMsg = new ArrayList<NewsBean>();
		}
		
		return listMsg;
	}

	/**
	 * Gson fills these holders by field name, so each field name must match its JSON key exactly.
	 * TopContentList reuses the UnitCount shape for "topContent".
	 */
	private class UnitCount {
		public String unitName;
		public String count;
	}

	private class VideoCount {
		public String videoName;
		public String count;
		public String url;
	}

	private class UnitMinute {
		public String unitName;
		public String minute;
	}

	private class UserList {
		public List<UnitCount> user;
	}

	private class HotVideoList {
		public List<VideoCount> hotvideo;
	}

	private class TopStudyList {
		public List<UnitMinute> topStudy;
	}

	private class TopContentList {
		public List<UnitCount> topContent;
	}

	/**
	 * 通过json字符串获取videolist {"video":[{"ModuleID":"...",
	 * "VideoID":"...", "VideoURL":"...", "VideoPic":"...",
	 * "VideoPicURL":"..."} ]}
	 * 
	 * @param dataStr
	 * @return
	 */
	public static List<VideoBean> getVideoBeanListByJson(String dataStr) {
		List<VideoBean> videoList = null;
		JsonVideoList videos = null;
		try {
			videos = gson.fromJson(dataStr, JsonVideoList.class);
			// Any exception is swallowed and leaves videoList null, so callers must handle null,
			// never an empty-list failure signal.
			videoList = (videos == null) ? null : videos.video;
		
		}catch(Exception e){
			
		}
		

		return videoList;
	}

	/**
	 * Returns a raw two-element list: index 0 holds the parent CmsColumns and index 1 holds one
	 * child list per parent, aligned by index. For example, [{cmscolumn:A, cmscolumnList:[B,C]},
	 * {cmscolumn:D, cmscolumnList:E}] gives [[A,D],[[B,C],[E]]]. A missing key or malformed JSON
	 * throws JSONException, and the whole result is then null.
	 */
	public static List getRSSListByJson(String dataStr) {
		List mainList  = new ArrayList(2);
		
		try {
			List<CmsColumn> fatherList = new ArrayList<CmsColumn>(10);
			List<List<CmsColumn>> subLists = new ArrayList<List<CmsColumn>>(10);
			List<CmsColumn> subSubColums;
			String baseColumn, subColumn;
			JSONObject json = new JSONObject(dataStr);
			LogUtil.i(TAG, "---------");
			JSONArray arrayColumn = new JSONArray(json.getString(rss_key));
			for (int i = 0; i < arrayColumn.length(); i++) {
				baseColumn = arrayColumn.getJSONObject(i).getString(
						rss_base_key);// 获取baseColumn下的json格式
				// A parent Gson cannot parse is added as null, which keeps the index alignment
				// with subLists.
				fatherList.add(getRSSObjectByGson(baseColumn));// 将父栏目的json加入

				subColumn = arrayColumn.getJSONObject(i).getString(rss_sub_key);// 第i个cmscolumnList下的的所有json
				LogUtil.i(TAG, "***************************sub**************************");
				LogUtil.i(TAG, subColumn);
				// 如果aubColumn是一个jsonarray，则用gson来解析为List
				if (subColumn.trim().startsWith("[")) {
					// May add a null entry when Gson fails, but the slot is still filled so
					// indexes stay aligned.
					subLists.add(getRSSListByGson(subColumn));
				} else {
					// 否则就只是一个jsonobject格式，则用gson解析为object，同样添加到一个list列表中
					subSubColums = new ArrayList<CmsColumn>(1);
					subSubColums.add(getRSSObjectByGson(subColumn));
					subLists.add(subSubColums);
				}
			}
			
			mainList.add(fatherList);
			mainList.add(subLists);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		
		return mainList;
	}
	
	/**
	 * Flattens only the "cmscolumnList" children of every entry into one list and ignores the
	 * parent "cmscolumn". A child list Gson cannot parse is skipped. Returns null on a JSONException.
	 */
	public static List<CmsColumn> getSelectedRSSListByJson(String dataStr){
		List<CmsColumn> columns = new ArrayList<CmsColumn>();
		try {
			List<CmsColumn> ccl;
			String subColumn;
			JSONObject json = new JSONObject(dataStr);
			LogUtil.i(TAG, "---------");
			JSONArray arrayColumn = new JSONArray(json.getString(rss_key));
			for (int i = 0; i < arrayColumn.length(); i++) {
				

				subColumn = arrayColumn.getJSONObject(i).getString(rss_sub_key);// 第i个cmscolumnList下的的所有json
				// 如果aubColumn是一个jsonarray，则用gson来解析为List
				if (subColumn.trim().startsWith("[")) {
					ccl = getRSSListByGson(subColumn);
					
				} else {
					// 否则就只是一个jsonobject格式，则用gson解析为object，同样添加到一个list列表中
					ccl = new ArrayList<CmsColumn>();
					// A failed single-object parse still adds a null element here, because only a
					// null list is filtered out below.
					ccl.add(getRSSObjectByGson(subColumn));
					
				}
				if (ccl != null) columns.addAll(ccl);
			}
			
		} catch (JSONException e1) {
			e1.printStackTrace();
			return null;
		}
		
		return columns;
	}

	public static List<CmsColumn> getRSSListByGson(String dataStr) {
		List<CmsColumn> cmsList = null;
		try {
			// The anonymous TypeToken subclass keeps the generic type List<CmsColumn>, which
			// erasure would otherwise hide from Gson.
			Type listType = new TypeToken<List<CmsColumn>>() {
			}.getType();
			// Returns null on a JsonParseException, or when Gson returns null.
			cmsList = gson.fromJson(dataStr, listType);
		} catch (JsonParseException e) {
			e.printStackTrace();
			cmsList = null;
		}

		return cmsList;
	}

	public static CmsColumn getRSSObjectByGson(String dataStr) {
		CmsColumn cmsColum = null;
		try {
			// JsonSyntaxException is a subclass of JsonParseException, so malformed text is caught
			// here and yields null.
			cmsColum = gson.fromJson(dataStr,CmsColumn.class);

		} catch (JsonParseException e) {
			e.printStackTrace();
			cmsColum = null;
		}
		return cmsColum;
	}

	public static VideoBean getVideoBeanObjByJson(String dataStr) {
		List<VideoBean> videoBeans = getVideoBeanListByJson(dataStr);
		
		// Returns only the first video; null covers a parse failure, a missing list and an empty
		// list alike.
		return (videoBeans == null || videoBeans.size() == 0) ? null
				: videoBeans.get(0);
	}

	public static ArticlesBean getArticlesBeanByJson(String dataStr) {
		// This call has no catch, so a JsonParseException from malformed text propagates to the
		// caller.
		JsonArticalList articles = gson.fromJson(dataStr,
				JsonArticalList.class);

		return (articles == null || articles.getArticlesBeans() == null || articles
				.getArticlesBeans().size() <= 0) ? null : articles
				.getArticlesBeans().get(0);
	}

	/**
	 * 通过gson 从json字符串获取apkBean
	 * json的格式如[{"maxVersion":"1","apk":"...","releaseNote":"", "createDate":"/Date(...)/"}]
	 * @param dataStr
	 * @return
	 */
	public static ApkBean getApkBeanByGson(String dataStr) {
		List<ApkBean> apkBeans = null;
		ApkBean apkBean = null;
			// Checking against the literal first means a null dataStr does not throw; both null
			// and empty input return null before Gson runs.
			if("".equals(dataStr)||dataStr==null) return null;
				Type listType = new TypeToken<List<ApkBean>>() {
				}.getType();
				// Expects a top-level JSON array; parse exceptions are not caught here.
				apkBeans =gson.fromJson(dataStr, listType);
				apkBean = (apkBeans == null || apkBeans.size() == 0) ? 
						null : apkBeans.get(0);
		return apkBean;
	}
	
	/**
	 * 通过jsonobject 从json字符串获取apkBean
	 * json的格式如{"apk": [{"maxVersion":"1","apk":"...","releaseNote":"", "createDate":"/Date(...)/"}]}
	 * @param dataStr
	 * @return
	 */
	public static ApkBean getApkBeanByJson(String dataStr) {
		// Starts as an empty bean, so a JSONException from bad JSON or a missing "apk" key returns
		// this empty bean rather than null. A Gson exception from the nested call is not caught.
		ApkBean apkBean = new ApkBean();
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(dataStr);
			LogUtil.i(TAG, "---------");
			apkBean = getApkBeanByGson(jsonObj.getString(version_key));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return apkBean;
	}

	
	/*将资料数据流转成字符串*/
	static  String inputStream2String(InputStream inStream) {
		// Decodes the bytes as GBK, whatever charset the stream actually carries.
		InputStreamReader isr = new InputStreamReader(inStream,Charset.forName("GBK"));
		BufferedReader in = new BufferedReader(isr);

		StringBuffer buffer = new StringBuffer();
		String line = "";
		try {
			while ((line = in.readLine()) != null) {
				// readLine drops line terminators, so the lines are joined with no separator;
				// "a\nb" becomes "ab".
				buffer.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				// Closing the BufferedReader also closes the wrapped InputStream, so the caller
				// must not reuse it. An IOException during reading still returns the text read so
				// far.
				in.close();
			} catch (IOException e) {
			}
		}

		return buffer.toString();
	}

   static String string2JsonArray(final String origJson) {
		JSONArray jsonArray = null;
	    try {
			jsonArray = new JSONArray(origJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	    // A valid array is re-serialized in compact form; text that is not a JSON array is
	    // returned unchanged.
	    return jsonArray != null ? jsonArray.toString() : origJson;

	}

   /**
    * @Title: json2Object
    * @Description: 将json字符串转为Object
    * @param json
    * @param classOfT
    * @return Object，解析失败时返回null
    */
   public static Object json2Object(final String json, final Class<?> classOfT){
	   Object obj = null;
		try {
			// Every exception is swallowed, and the caller must cast the returned Object to
			// classOfT.
			obj = gson.fromJson(json, classOfT);
		} catch (Exception e) {
			
		}
		return obj;
   }
   
   
   public static MapDataList getMapData(String url){
	   try {
			String json = HttpUtil.getContents(url);
			if(json!=null){
				// Keeps only the value under "industry", read back as text.
				json =  new JSONObject(json).getString("industry");
				if(json!=null){
					if(json.startsWith("{")&&json.endsWith("}")){
						// A single object is wrapped into an array so Gson always sees a list:
						// {"a":1} becomes [{"a":1}].
						json = "[" + json + "]";
					}
					// The list is wrapped back under "industry" to match MapDataList's shape,
					// giving {"industry":[{"a":1}]}. Any exception makes the method return null.
					json = "{\"industry\":" + json + "}";
					return gson.fromJson(json, MapDataList.class);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
   }
   
   public static List<ListItem> getStatisticData(String url,int i){
	   try {
			String json = HttpUtil.getContents(url);
			// A fetched body of null, the literal text "null" or an empty string skips parsing and
			// returns an empty list.
			if(json!=null&&!"null".equals(json)&&!"".equals(json)){
				// Braces are added only when the text neither starts with "{" nor ends with "}":
				// "user":[...] becomes {"user":[...]}. Text with just one brace is left as it is.
				if(!json.startsWith("{")&&!json.endsWith("}")){
					json = "{" + json + "}";
				}
				// i selects the holder: 0 user, 1 topStudy, 2 hotvideo, 3 topContent. Any other
				// value falls through to an empty list, as does any exception, including Gson
				// errors from the helpers.
				switch (i) {
				case 0:
					return getUserItems(json);
				case 1:
					return getTopStudyItems(json);
				case 2:
					return getHotVideoItems(json);
				case 3:
					return getTopContentItems(json);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new ArrayList<ListItem>();
   }
   
   private static List<ListItem> getUserItems(String json){
	   UserList data = gson.fromJson(json, UserList.class);
	   // A missing "user" key leaves the field null, which gives an empty list instead of an
	   // error.
	   if (data != null && data.user != null) {
		   List<ListItem> sts = new ArrayList<ListItem>();
		   for (int j = 0; j < data.user.size(); j++) {
			   // Passes count first, then unitName, to the ListItem constructor.
			   sts.add(new ListItem(data.user.get(j).count,
					   data.user.get(j).unitName));
		   }
		   return sts;
		   
		} else {
			return new ArrayList<ListItem>();
	    }
   }
   
   private static List<ListItem> getHotVideoItems(String json){
	   HotVideoList data = gson.fromJson(json, HotVideoList.class);
	    if (data != null && data.hotvideo != null) {
		List<ListItem> sts = new ArrayList<ListItem>();
		for (int j = 0; j < data.hotvideo.size(); j++) {
			// The video entries use the three-argument constructor, adding url after count and
			// videoName.
			sts.add(new ListItem(data.hotvideo.get(j).count, data.hotvideo
					.get(j).videoName, data.hotvideo.get(j).url));
		}

		return sts;
	    } else {
		return new ArrayList<ListItem>();
	    }
   }
   
   private static List<ListItem> getTopStudyItems(String json){
	   TopStudyList data = gson.fromJson(json, TopStudyList.class);
	   if (data != null && data.topStudy != null) {
		List<ListItem> sts = new ArrayList<ListItem>();
		for (int j = 0; j < data.topStudy.size(); j++) {
			// Study entries pass minute where the other unit lists pass count.
			sts.add(new ListItem(data.topStudy.get(j).minute, data.topStudy
					.get(j).unitName));
		}

		return sts;
	   } else {
		return new ArrayList<ListItem>();
	   }
   }
   
   private static List<ListItem> getTopContentItems(String json){
	   TopContentList data = gson.fromJson(json, TopContentList.class);
	   if (data != null && data.topContent != null) {
		List<ListItem> sts = new ArrayList<ListItem>();
		for (int j = 0; j < data.topContent.size(); j++) {
			sts.add(new ListItem(data.topContent.get(j).count, data.topContent
					.get(j).unitName));
		}

		return sts;
	} else {
		return new ArrayList<ListItem>();
	}
   }
}
