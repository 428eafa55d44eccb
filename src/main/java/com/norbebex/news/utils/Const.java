/*
 * Gathers the app's server addresses and its per-channel lookup tables in one static class. Most
 * addresses are built by appending a path to NEW_API, which is DOMAIN plus a slash. A second group
 * repeats the same root as typed-out literals. Strings that end in "=" are prefixes, and callers
 * append an id, a search term or a page number. The arrays are read by index, and arrays for the
 * same kind of content keep the same channel order, so index i picks matching entries across them;
 * two static methods build map query URLs and URL-encode the name argument as UTF-8.
 */
package com.norbebex.news.utils;

import com.norbebex.news.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;

public class Const {
	/** 调试模式 */
	private static final boolean DEBUG = false;

	/**
	 * Root for every address built from NEW_API or IP. Changing it does not move the typed-out
	 * addresses below, which repeat the same host and path as literals: the qxdtxq group,
	 * hot_video_arr, pic_url and the two map builders.
	 */
	private static final String DOMAIN = "http://news.example/cmsnew2012qt";

    /** 接口根地址 */
    public static final String NEW_API =DOMAIN + "/";

	/** 服务器地址 */
	private static final String IP = DOMAIN;
    /**
     * Resolves to DOMAIN + "/getApk.do", with no query parameters.
     */
    public static final String check_version = NEW_API + "getApk.do";  // 版本更新

    // 栏目地址
    public static final String rss_url = NEW_API + "getCmsColumn.do";

	/**
	 * Pairs for three columns. Each paged URL ends in "pageNo=", so appending 3 asks for page 3 of
	 * that column, while the hot_ partner with the same columnId takes no page number.
	 */
	public static final String lxdj_url = NEW_API + "getNewArticlesNextPageNo.do?columnId=402880c33a0bb604013a0bc6c4fb000c&pageNo=";
	public static final String hot_lxdj_url = NEW_API +"getArticlesTop.do?columnId=402880c33a0bb604013a0bc6c4fb000c";
	public static final String ncdj_url = NEW_API + "getNewArticlesNextPageNo.do?columnId=402880c33a0bb604013a0bc5da3d0006&pageNo=";
	public static final String hot_ncdj_url = NEW_API+"getArticlesTop.do?columnId=402880c33a0bb604013a0bc5da3d0006";
	public static final String sqdj_url = NEW_API + "getNewArticlesNextPageNo.do?columnId=402880c33a0bb604013a0bc64da80009&pageNo=";
	public static final String hot_sqdj_url = NEW_API+"getArticlesTop.do?columnId=402880c33a0bb604013a0bc64da80009";

	// 各频道文章列表地址
    public static final String[] rss_url_arr = {
            NEW_API + "getNewArticlesNextPageNo.do?columnId=402880632c067284012c06a8502f006f&pageNo=",
            NEW_API + "getNewArticlesNextPageNo.do?columnId=402880632c067284012c06a87a6c0072&pageNo=",
            NEW_API + "getNewArticlesNextPageNo.do?columnId=402880632c067284012c06a8a7b60075&pageNo=",
            NEW_API + "getNewArticlesNextPageNo.do?columnId=402880632c067284012c06a8cfa00078&pageNo=",
            NEW_API + "getNewArticlesNextPageNo.do?columnId=402880632c067284012c06a8ffa9007b&pageNo=",
            NEW_API + "getNewArticlesNextPageNo.do?columnId=402880632c067284012c06a8ffa9007b&pageNo=",
            NEW_API + "getNewArticlesNextPageNo.do?columnId=402880632c067284012c06a92fd1007e&pageNo=",
            NEW_API + "getNewArticlesNextPageNo.do?columnId=402880632c067284012c06a9747c0081&pageNo=",
            NEW_API + "getNewArticlesNextPageNo.do?columnId=402880632c067284012c06aa85ad0090&pageNo=",
            NEW_API + "getNewArticlesNextPageNo.do?columnId=402880632c067284012c06a9a7920084&pageNo=",
            NEW_API + "getNewArticlesNextPageNo.do?columnId=402880632c067284012c06a9e6fc0087&pageNo=",
            NEW_API + "getNewArticlesNextPageNo.do?columnId=402880632c067284012c06aa2adb008a&pageNo=",
    };

	// 视频广场请求地址
	public static final String VIDEO_LIST_URL = NEW_API + "getVideoNextPageNo.do?videoType=";
	/**
	 * Both prefixes end in "videoType=", so the caller supplies the type code. For the paged list
	 * the caller must also add URL_PARAM_PAGE and a page, e.g. VIDEO_LIST_URL + "700000010001" +
	 * URL_PARAM_PAGE + 1 gives the same string as video_ddjs_url + 1.
	 */
	public static final String VIDEO_HOT_LIST_URL = NEW_API + "getVideoTop.do?videoType=";

	public static final String hot_videos_url = NEW_API + "getVideoTop.do?videoType=700000010001";
	public static final String hotvideo_dxjy_url = NEW_API + "getVideoTop.do?videoType=700000010002/";
	public static final String hotvideo_shjs_url = NEW_API + "getVideoTop.do?videoType=700000010003/";
	public static final String hotvideo_whjs_urll = NEW_API + "getVideoTop.do?videoType=700000010004/";
	public static final String hotvideo_kpzs_urll = NEW_API + "getVideoTop.do?videoType=700000010005/";
	public static final String hotvideo_wtws_urll = NEW_API + "getVideoTop.do?videoType=700000010006/";

	/**
	 * Same six paged video lists as video_url_arr, in the same order and with the same type codes.
	 */
	public static final String video_ddjs_url = NEW_API + "getVideoNextPageNo.do?videoType=700000010001&pageNo=";
	public static final String video_dxjy_url = NEW_API + "getVideoNextPageNo.do?videoType=700000010002&pageNo=";
	public static final String video_shjs_url = NEW_API + "getVideoNextPageNo.do?videoType=700000010003&pageNo=";
	public static final String video_whjs_url = NEW_API + "getVideoNextPageNo.do?videoType=700000010004&pageNo=";
	public static final String video_kpzs_url = NEW_API + "getVideoNextPageNo.do?videoType=700000010005&pageNo=";
	public static final String video_wtws_url = NEW_API + "getVideoNextPageNo.do?videoType=700000010006&pageNo=";

	/**
	 * xiangxi_url and articles_url hold identical strings, and both expect an article id appended
	 * after "articleId=".
	 */
	public static final String xiangxi_url = NEW_API + "getArticleDetails.do?articleId=";
	public static final String articles_url = NEW_API + "getArticleDetails.do?articleId=";
	public static final String video_detail_url = NEW_API + "getVideoDetails.do?videoId=";

	// 图片资源地址
	public static final String pic_url = "http://news.example/recourse/";

    /**
     * Typed-out copies of rss_url_arr entries with the column id baked in: gongzxq matches index
     * 0, qxdtxq index 1, webxq index 2, and so on through cxxq at index 11. The rsscache_url_arr
     * file names follow the same order.
     */
    public static final String qxdtxq = "http://news.example/cmsnew2012qt/getNewArticlesNextPageNo.do?columnId=402880632c067284012c06a87a6c0072&pageNo=";

    public static final String gongzxq = "http://news.example/cmsnew2012qt/getNewArticlesNextPageNo.do?columnId=402880632c067284012c06a8502f006f&pageNo=";;
    public static final String webxq = "http://news.example/cmsnew2012qt/getNewArticlesNextPageNo.do?columnId=402880632c067284012c06a8a7b60075&pageNo=";;
    public static final String jiankxq = "http://news.example/cmsnew2012qt/getNewArticlesNextPageNo.do?columnId=402880632c067284012c06a8cfa00078&pageNo=";;
    public static final String kepuxq = "http://news.example/cmsnew2012qt/getNewArticlesNextPageNo.do?columnId=402880632c067284012c06a8ffa9007b&pageNo=";;
    public static final String shenghuoxq = "http://news.example/cmsnew2012qt/getNewArticlesNextPageNo.do?columnId=402880632c067284012c06a8ffa9007b&pageNo=";;
    public static final String kechengxq = "http://news.example/cmsnew2012qt/getNewArticlesNextPageNo.do?columnId=402880632c067284012c06a92fd1007e&pageNo=";;
    public static final String gailanxq = "http://news.example/cmsnew2012qt/getNewArticlesNextPageNo.do?columnId=402880632c067284012c06a9747c0081&pageNo=";;
    public static final String shiyxq = "http://news.example/cmsnew2012qt/getNewArticlesNextPageNo.do?columnId=402880632c067284012c06aa85ad0090&pageNo=";;
    public static final String xuexixq = "http://news.example/cmsnew2012qt/getNewArticlesNextPageNo.do?columnId=402880632c067284012c06a9a7920084&pageNo=";;
    public static final String shehuixq = "http://news.example/cmsnew2012qt/getNewArticlesNextPageNo.do?columnId=402880632c067284012c06a9e6fc0087&pageNo=";
    public static final String cxxq = "http://news.example/cmsnew2012qt/getNewArticlesNextPageNo.do?columnId=402880632c067284012c06aa2adb008a&pageNo=";

    /** 上报设备IMEI */
    public static final String URL_POST_IMEI = IP + "/userRecord.do?imei=";

    /** 视频统计保存参数 */

    public static final String video_statistics_url = NEW_API + "reportRecord.do?userName=";

	/** 统计接口 */
	public static final String URL_STATISTIC_HOT = NEW_API + "rs/jerseyService/topStudy";
	public static final String URL_STATISTIC_STUDY = NEW_API + "rs/jerseyService/hotVideoTop10/";
	public static final String URL_STATISTIC_UPDATE = NEW_API + "rs/jerseyService/topContent";
	public static final String URL_STATISTIC_USER = NEW_API + "rs/jerseyService/topStatistics";

	/** 登陆地址 */
	public static final String login_url = NEW_API + "login.do?userName=";

	/** 搜索地址 */
	public static final String URL_SEARCH_NEWS = NEW_API + "getArticleBy.do?title=";
	public static final String URL_SEARCH_VIDEOS = NEW_API + "getMoreVideos.do?videoName=";
	public static final String URL_ARTICALES_COURT = NEW_API + "getArticleCount.do?articleId=";

	/**
	 * Generic form of the channel list URLs. NEWS_URL + a column id + URL_PARAM_PAGE + a page
	 * number reproduces an rss_url_arr entry, e.g. id 402880632c067284012c06a8502f006f with page 1
	 * equals gongzxq + 1.
	 */
	public static final String NEWS_URL = NEW_API + "getNewArticlesNextPageNo.do?columnId=";
	private static final String HOT_NEWS_URL = NEW_API + "getArticlesTop.do?columnId=";

	/** 分页参数 */
	public static final String URL_PARAM_PAGE = "&pageNo=";

	//获得行业
	public static String getMapIndustryUrl(String name, String destrictId, String type) {
		// Passes a null id, which makes the four-argument version choose the getIndustrysFirst
		// path.
		return getMapIndustryUrl(null, name, destrictId, type);
	}

    /**
     * Only name is URL-encoded, while id, destrictId and type are inserted as given. URLEncoder
     * turns a space into "+", so name "a b", district "7" and type "1" with no id end in
     * getIndustrysFirst/a+b/7/1. With id "5" the result ends in getIndustrysNext/5/a+b/7/1.
     */
    public static String getMapIndustryUrl(String id, String name, String destrictId, String type) {
        String url = null;
        try {
            if (id == null)
                url = "http://news.example/cmsnew2012qt/rs/jerseyService/getIndustrysFirst/" + URLEncoder.encode(name, "utf-8") + "/" + destrictId + "/" + type;
            else
                url = "http://news.example/cmsnew2012qt/rs/jerseyService/getIndustrysNext/" + id + "/" + URLEncoder.encode(name, "utf-8") + "/" + destrictId + "/" + type;
        } catch (UnsupportedEncodingException e) {
            // "utf-8" is a charset every Java platform must support, so this branch is not
            // expected to run. If it did, url would stay null and null is returned.
            e.printStackTrace();
        }
        return url;

    }



	/**
	 * 地图功能接口
	 *
	 * @param longitude
	 *            经度（乘以1E6后的值）
	 * @param latitude
	 *            纬度（乘以1E6后的值）
	 * @param distance
	 *            查询距离
	 * @param centreName
	 *            中心点名称
	 * @return 请求地址，编码失败时返回null
	 */
	public static String getMapUrl(Double longitude, Double latitude, Double distance, String centreName) {
		String url = null;
		// DecimalFormat takes its separators from the default locale, so the decimal mark can
		// differ by device. The pattern rounds to two places and inserts a grouping mark only at
		// 1000 or more.
		DecimalFormat df = new DecimalFormat("#,##0.00");
		try {
			// Coordinates arrive scaled by 1E6, so 116397000 becomes 116.397 and is sent as
			// "116.40". distance is not formatted: Double's toString appends it, so 5 appears as
			// "5.0".
			url = "http://news.example/cmsnew2012qt/getMapInfo.do?distance=" + distance + "&longuitude=" + df.format(longitude / 1E6) + "&latitude=" + df.format(latitude / 1E6) + "&name="
					+ URLEncoder.encode(centreName, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return url;
	}

    /** 视频频道标题 */
	public static final String video_title_array[] = { "党的建设", "政策法规", "典型经验", "实用技术", "科普知识", "文体卫生" };


    /**
     * Literal copies of the getVideoTop URLs, in the order of video_title_array, so index i gives
     * the hot list for title i.
     */
    public static final String[] hot_video_arr = {
            "http://news.example/cmsnew2012qt/getVideoTop.do?videoType=700000010001",  //党的建设
            "http://news.example/cmsnew2012qt/getVideoTop.do?videoType=700000010002/",  //政策法规
            "http://news.example/cmsnew2012qt/getVideoTop.do?videoType=700000010003/",  //典型经验
            "http://news.example/cmsnew2012qt/getVideoTop.do?videoType=700000010004/",  //实用技术
            "http://news.example/cmsnew2012qt/getVideoTop.do?videoType=700000010005/",  //科普知识
            "http://news.example/cmsnew2012qt/getVideoTop.do?videoType=700000010006/",  //文体卫生
            };



    // 各频道缓存数据存储在本地时的文件名
    public static final String[] rsscache_url_arr = {
            "rss_gongzxq.json",
            "rss_qxdtxq.json",
            "rss_webxq.json",
            "rss_jiankxq.json",
            "rss_kepuxq.json",
            "rss_shenghuoxq.json",
            "rss_kechengxq.json",
            "rss_gailanxq.json",
            "rss_shiyxq.json",
            "rss_xuexixq.json",
            "rss_shehuixq.json",
            "rss_cxxq.json",
            "rss_szxw.json",

    };

    // 栏目导航图标资源数组
    public static final Integer[] rssimg_url_arr = {
            R.drawable.channel_0,
            R.drawable.channel_1,
            R.drawable.channel_2,
            R.drawable.channel_3,
            R.drawable.channel_4,
            R.drawable.channel_5,
            R.drawable.channel_6,
            R.drawable.channel_7,
            R.drawable.channel_8,
            R.drawable.channel_9,
            R.drawable.channel_10,
            R.drawable.channel_11,
            R.drawable.channel_12,
    };

    /**
     * Index i here, in videocache_url_arr and in video_title_array all refer to the same video
     * type. For example, index 0 pairs videoType 700000010001 with v_ddjs.json and the first
     * title.
     */
    public static final String video_url_arr[] = {
            NEW_API + "getVideoNextPageNo.do?videoType=700000010001&pageNo=",  // 党的建设
            NEW_API + "getVideoNextPageNo.do?videoType=700000010002&pageNo=",  //政策法规
            NEW_API + "getVideoNextPageNo.do?videoType=700000010003&pageNo=",  //典型经验
            NEW_API + "getVideoNextPageNo.do?videoType=700000010004&pageNo=",  //实用技术
            NEW_API + "getVideoNextPageNo.do?videoType=700000010005&pageNo=",  //科普知识
            NEW_API + "getVideoNextPageNo.do?videoType=700000010006&pageNo=",  //文体卫生
    };

    public static final String videocache_url_arr[] = {
            "v_ddjs.json",  // 党的建设
            "v_dxjy.json",  //政策法规
            "v_shjs.json",  //典型经验
            "v_whjs.json",  //实用技术
            "v_kpzs.json",  //科普知识
            "v_wtws.json",  //文体卫生
    };
    /**
     * Not final, unlike the constants around it, so any class can set it and all users of Const
     * share the one value.
     */
    public static boolean video_play_tag = false;


    public static final String NONE_PARAM = "-1";// 表示无参数



	public static final boolean NEED_LOGIN = false; // 访问网络是否需要登录

    public static final int PAGE_SIZE = 10;
}
