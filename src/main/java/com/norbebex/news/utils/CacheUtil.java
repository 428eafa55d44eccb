/*
 * Collects the app's storage helpers: path builders under the external files directory, directory
 * creation, file read, write and delete, a soft-reference bitmap cache, and account settings kept
 * in a properties file. Account settings live both in that file and in the static configmap. The
 * five-argument saveAccountConfig and getAccountConfig(Context) update the map, and mark reads the
 * username from it, so the map must be filled first, as mkCacheDir does. configarr fixes the five
 * keys.
 */
package com.norbebex.news.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CacheUtil {
	private static final String TAG = "CacheUtil";

	public static final String CHANNELPIC = "channel_";
	public static final String CHANNELPOSITION = "position";
	public static final String SUBSCRIPTED = "1";
	public static final String UN_SUBSCRIPTED = "0";

	public static final String KEY_ID = "id";
	public static final String KEY_TITLE = "title";
	public static final String KEY_INFO = "info";
	public static final String KEY_LINKED = "linked";
	public static final String KEY_PIC_NAME = "picName";
	public static final String KEY_PIC_PATH = "picPath";
	public static final String KEY_BOOKED = "booked";
	/**
	 * Soft references let bitmaps be reclaimed under memory pressure. The concurrent map is shared
	 * by the loader thread and the UI thread.
	 */
	private static Map<String, SoftReference<Bitmap>> imageCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>();

	/**
	 * A single worker thread, so submitted tasks run one at a time in submission order.
	 */
	public static ExecutorService threads_pool = Executors
			.newSingleThreadExecutor();
	public static String IMEI = null;
	public static String getCacheDir(Context context) {
		return context.getExternalFilesDir(null).getAbsolutePath();
	}

	public static String getLogCathe(Context context) {
		return getCacheDir(context) + "/log/";
	}

	public static String getImgCathe(Context context) {
		return getCacheDir(context) + "/image/";
	}

	public static String getContentCathe(Context context) {
		return getCacheDir(context) + "/content/";
	}

	public static String getVideoCathe(Context context) {
		return getCacheDir(context) + "/video/";
	}

	public static String getRssCathe(Context context) {
		return getCacheDir(context) + "/rss/";
	}

	public static String getRssImgCathe(Context context) {
		return getCacheDir(context) + "/image/rssImages/";
	}

	private static String getUserFile(Context context) {
		return getVideoCathe(context) + "token.property";
	}
	public static String getVideoPlayFile(Context context){
		return getVideoCathe(context)+"video_play_file";
	}

	/**
	 * mkdirs creates missing parents, so each directory is made independently. A missing
	 * properties file gets defaults with the literal "null" as name and password. An existing one
	 * is loaded into configmap, and only its token is reset to "false" before it is written back.
	 */
	public static void mkCacheDir(Context context) {
		File f = new File(getImgCathe(context));
		if (!f.exists()) {
			f.mkdirs();
		}
		f = new File(getContentCathe(context));
		if (!f.exists()) {
			f.mkdirs();
		}
		f = new File(getVideoCathe(context));
		if (!f.exists()) {
			f.mkdirs();
		}
		f = new File(getLogCathe(context));
		if (!f.exists()) {
			f.mkdirs();
		}
		f =  new File(getRssCathe(context));
		if (!f.exists()) {
			f.mkdirs();
		}
		f =  new File(getRssImgCathe(context));
		if (!f.exists()) {
			f.mkdirs();
		}
		f = new File(getUserFile(context));
		if (!f.exists())
			saveAccountConfig(context, "false","null","null","false","false");
		else{
			configmap = getAccountConfig(context);
			configmap.put(configarr[0], "false");
			saveAccountConfig(context,configmap);
		}
	}
	
	
	/**
	 * Overwrites video_play_file with one line of four space-separated fields: the username from
	 * configmap, IMEI, the video id and the current time in milliseconds.
	 */
	public static void mark(Context context,String vid){
		String sp ;
		
		Const.video_play_tag = true;
		long start = System.currentTimeMillis();
		String user = configmap.get(configarr[1]);
		sp  = user+" ";
		sp += IMEI+" ";
		sp += vid+" ";
		sp += start;
		createJsonFile(sp,getVideoPlayFile(context));
	}
	
	
	public static String[] configarr = { "token", "username", "password",
		"auto" ,"savepass"};
	public static Map<String,String> configmap = new HashMap<String,String>();

	/**
	 * Stores HttpUtil.getMD5 of pass, not pass itself, in both the file and configmap. The file is
	 * rewritten, not appended.
	 */
	public static void saveAccountConfig(Context context, String token,
			String name, String pass,String auto,String savepass) {
		Properties prop = new Properties();
		prop.put(configarr[0], token);
		configmap.put(configarr[0], token);
		prop.put(configarr[1], name);
		configmap.put(configarr[1], name);
		String md5pass = HttpUtil.getMD5(pass);
		prop.put(configarr[2], md5pass);
		configmap.put(configarr[2], md5pass);
		prop.put(configarr[3], auto);
		configmap.put(configarr[3], auto);
		prop.put(configarr[4], savepass);
		configmap.put(configarr[4], savepass);
		FileOutputStream s;
		try {
			s = new FileOutputStream(CacheUtil.getUserFile(context), false);
			prop.store(s, "");
			s.close();
		} catch (Exception e) {
			LogUtil.i(TAG, "");
			e.printStackTrace();
		}
	}
	
	/**
	 * Values are written as given, without hashing, so a map read back by getAccountConfig keeps
	 * its already hashed password. Properties rejects null values, so each of the five keys must
	 * have a value in mp.
	 */
	public static void saveAccountConfig(Context context,Map<String,String> mp){
		Properties prop = new Properties();
		prop.put(configarr[0], mp.get(configarr[0]));
		prop.put(configarr[1], mp.get(configarr[1]));
		prop.put(configarr[2], mp.get(configarr[2]));
		prop.put(configarr[3], mp.get(configarr[3]));
		prop.put(configarr[4], mp.get(configarr[4]));
		FileOutputStream s;
		try {
			s = new FileOutputStream(CacheUtil.getUserFile(context), false);
			prop.store(s,"");
			s.close();
		} catch (Exception e) {
			LogUtil.i(TAG, "");
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the stored value, or null if the key is absent or the file cannot be read.
	 */
	public static Object getAccountConfig(Context context, String key) {
		Properties prop = new Properties();

		FileInputStream s;
		try {
			s = new FileInputStream(getUserFile(context));
			prop.load(s);
			String obj = prop.getProperty(key);
			s.close();
			return obj;
		} catch (Exception e) {
			e.printStackTrace();

		}
		return null;
	}
	
	/**
	 * Fills the shared configmap in place and returns that same map. Returns null if the file
	 * cannot be read.
	 */
	public static Map<String,String> getAccountConfig(Context context){
		Properties prop = new Properties();
		
		FileInputStream s;
		try{
			s = new FileInputStream(getUserFile(context));
			prop.load(s);
			for(int i=0;i<configarr.length;i++){
				configmap.put(configarr[i], prop.getProperty(configarr[i]));
				LogUtil.i(TAG, "key:"+configarr[i]);
			}
			s.close();
			return configmap;
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}

	
	/**
	 * Returns the last path segment. split drops trailing empty strings, so "a/b/c.png" gives
	 * "c.png" and "a/b/" gives "b".
	 */
	public static String getName(String url) {
		String[] res = url.split("/");
		return res[res.length - 1];
	}

	public static boolean checkFile(String file) {
		File f = new File(file);
		return checkFile(f);
	}

	public static boolean checkFile(File file) {
		if (file.exists())
			return true;
		else
			return false;
	}

	public static boolean createJsonFile(String content, String file) {
		boolean flag = false;
		try {
			FileWriter fw = new FileWriter(file, false);
			fw.append(content);
			fw.close();
			flag = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * Lines are joined without separators, so a file with lines "a" and "b" reads as "ab". Returns
	 * null on IOException.
	 */
	public static String readFile(String file) {
		try {
			FileReader fr = new FileReader(file);
			BufferedReader br = new BufferedReader(fr);
			StringBuilder sb = new StringBuilder();
			String tmp;
			while ((tmp = br.readLine()) != null) {
				sb.append(tmp);
			}
			br.close();
			fr.close();
			return sb.toString();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns null both when the id was never cached and when its bitmap has been reclaimed.
	 */
	public static Bitmap getImageFromCache(String id) {
		Bitmap bitmap;
		if (imageCache.containsKey(id) == false)
			bitmap = null;
		else {
			SoftReference<Bitmap> ref = imageCache.get(id);
			bitmap = ref.get();
		}
		return bitmap;
	}

	public static void setImageToCache(String id, Bitmap bitmap) {
		imageCache.put(id, new SoftReference<Bitmap>(bitmap));
	}

	public static void delFolder(String folderPath) {
		try {
			delAllFile(folderPath); // 删除完里面所有内容
			String filePath = folderPath;
			filePath = filePath.toString();
			File myFilePath = new File(filePath);
			myFilePath.delete(); // 删除空文件夹

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除指定目录下文件及目录
	 * 
	 * @param path
	 */
	public static boolean delAllFile(String path) {
		// Deletes the contents of path but not path itself. Returns true only if at least one
		// subdirectory was removed; a missing path, or a folder holding only files, gives false.
		boolean flag = false;
		File file = new File(path);
		if (!file.exists()) {
			return flag;
		}
		if (file.isDirectory()) {
			String[] tempList = file.list();
			File temp = null;
			for (int i = 0; i < tempList.length; i++) {
				if (path.endsWith(File.separator)) {
					temp = new File(path + tempList[i]);
				} else {
					temp = new File(path + File.separator + tempList[i]);
				}
				if (temp.isFile()) {
					temp.delete();
				}
				if (temp.isDirectory()) {
					delAllFile(path + "/" + tempList[i]);// 先删除文件夹里面的文件
					delFolder(path + "/" + tempList[i]);// 再删除空文件夹
					flag = true;
				}
			}
		}
		return flag;
	}

	/**
	 * Returns free space in whole megabytes. For example, 262144 available blocks of 4096 bytes is
	 * 1073741824 bytes, and dividing by 1024 twice gives 1024.
	 */
	private static long freeSpaceOnSd() {
		File pathFile = Environment.getExternalStorageDirectory();
		StatFs statfs = new StatFs(pathFile.getPath());

		// 获取SDCard上每个block的size
		long nBlocSize = statfs.getBlockSize();

		// 获取可供程序使用的Block数量
		long nAvailaBlock = statfs.getAvailableBlocks();

		// 计算 SDCard 剩余大小MB
		return nAvailaBlock * nBlocSize / 1024 / 1024;
	}

}
