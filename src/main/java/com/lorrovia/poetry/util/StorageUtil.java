/*
 * Builds the app's storage paths under external storage, measures and formats storage and cache
 * sizes, tints image views, and reports device and app version. It also sends email with an
 * attachment and splits a div-marked text body into typed text items. All paths hang off
 * getRootDir, which is computed once and cached, with the app directory "poetry" beneath it and
 * hidden subdirectories for records, images and audio.
 */
package com.lorrovia.poetry.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lorrovia.poetry.PoetryApplication;
import com.lorrovia.poetry.R;
import com.lorrovia.poetry.crash.AppConfig;
import com.lorrovia.poetry.bean.TextItemBean;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Util class, for path, string manipulation.
 *
 */
public class StorageUtil {
    
    /**
     * Returns true when the parent directory already exists or was created, and false only when
     * mkdirs fails.
     */
    public static boolean ensureParentDir(final String file_name){
        File parent = new File(file_name).getParentFile();
        if (!parent.exists()) {
            if (!parent.mkdirs()) {
                Logger.log("mkdir:"+parent.getPath() + " error!");
                return false;
            }
            return true;
        }
        return true;
    }
    
    /**
     * Sums file lengths recursively. Exceptions are swallowed, so a failure returns what was
     * summed so far; a path that is not a directory lists as null and yields 0.
     */
    public static long getDirSize(File dir){
        long size=0;
        try{
              File[] flist=dir.listFiles();
              for(int i=0;i<flist.length;i++){
                    if(flist[i].isDirectory()){
                        size=size+getDirSize(flist[i]);
                    }else{
                        size=size+flist[i].length();
                    }
              }
         }
         catch (Exception e) {
         }
        return size;
    }

    private static String rootDirCache = null;
    public static String getRootDir() {
        // Computed once; later changes to the external storage location are not picked up.
        if (rootDirCache == null) {
        	rootDirCache = Environment.getExternalStorageDirectory().getAbsolutePath();
            if (rootDirCache == null) {
            	rootDirCache = "/sdcard";
            }
        }
        return rootDirCache;
    }
    
    public static String getAppDir() {
        return getRootDir()+"/poetry";
    }

    /**
     * getRecordDir ends with a slash, so the file name is appended directly.
     */
    public static String getRecordPath(String filename){
    	return getRecordDir()+filename;
    }
    
    public static String getRecordDir() {
        return getAppDir()+"/.precord/";
    }

    public static String getImagePath(String url){
    	// Only the text after the last slash is kept, so "a/b.png" maps to .pimg/b.png; a value
    	// with no slash is used whole because lastIndexOf returns -1. Sources sharing a file name
    	// share one path.
    	return getAppDir()+"/.pimg/" + url.substring(url.lastIndexOf("/") + 1,
                url.length());
    }
    
    public static String getAudioPath(String url, int typeId){
    	// Empty or null URLs give null; audio files are grouped in a subdirectory per type id.
    	if(TextUtils.isEmpty(url))
    		return null;
    	return getAppDir()+"/.paudio/"+typeId+"/" + url.substring(url.lastIndexOf("/") + 1,
                url.length());
    }
    
    public static void clearGrayscale(ImageView imageView){
    	imageView.clearColorFilter();
    }
   
    public static void setGrayscale(ImageView imageView){
    	ColorMatrix matrix = new ColorMatrix();
    	// Saturation 0 maps every colour to grey; clearGrayscale undoes it by removing any colour
    	// filter.
    	matrix.setSaturation(0);
    	ColorMatrixColorFilter filter =
    	new ColorMatrixColorFilter(matrix);
    	imageView.setColorFilter(filter);
    }

    public static String getDeviceInfo() {
        return Build.MODEL+","+Build.VERSION.SDK+","+Build.VERSION.RELEASE;
    }
    
    public static String getAppVersion() {
    	PackageManager manager = PoetryApplication.getAppContext().getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(PoetryApplication.getAppContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        	Logger.log("", e.toString());
        }
        return info.versionName;
    }
    
    /**
     * Uses decimal units: 1,234,567 bytes gives 1.2 in the megabyte string, and 2,500,000,000
     * bytes gives 2.5 in the gigabyte string.
     */
    public static String formatSizeOneDecimal(Context context, final long size) {
        DecimalFormat formater = new DecimalFormat("0.0");
        if (size < 1000L*1000L*1000L) {
            return context.getString(R.string.storage_m_size,
                    formater.format(((double) size) / (1000.0 * 1000)));
        } else {
            return context.getString(R.string.storage_g_size,
                    formater.format(((double) size) / (1000.0 * 1000 * 1000)));
        }
    }
    
    /**
     * Same thresholds as formatSizeOneDecimal but with two decimals, so 1,234,567 bytes gives
     * 1.23.
     */
    public static String formatSizeTwoDecimals(Context context, final long size) {
        DecimalFormat formater = new DecimalFormat("0.00");
        if (size < 1000L*1000L*1000L) {
            return context.getString(R.string.storage_m_size,
                    formater.format(((double) size) / (1000.0 * 1000)));
        } else {
            return context.getString(R.string.storage_g_size,
                    formater.format(((double) size) / (1000.0 * 1000 * 1000)));
        }
    }
    
    public static String getForceDumpPath() {
        return AppConfig.dumpDir + "/poetry_force_dump.stack";
    }
    
    /**
     * Try to launch an email client with the given info filled.
     */
    public static void sendEmail(final Context context, final String subject, final String msg,
            final Uri attachment, final String emailAddr) {
        // Subject, text and attachment are added only when present, and the attachment gets a
        // read-permission grant; the chooser lets the user pick the mail app.
        final Intent it = new Intent(Intent.ACTION_SEND);
        it.setType("text/plain");
        if (!TextUtils.isEmpty(subject)) {
            it.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        if (null != attachment) {
            it.putExtra(Intent.EXTRA_STREAM, attachment);
            it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        if (!TextUtils.isEmpty(msg)) {
            it.putExtra(Intent.EXTRA_TEXT, msg);
        }
        it.putExtra(Intent.EXTRA_EMAIL, new String[] {
            emailAddr
        });
        context.startActivity(Intent.createChooser(it, "Email:"));
    }

    /**
     * Collects the text of each div found on a single line, since the dot does not match line
     * breaks. Items before the "//" div alternate types 0 and 1 by index, a type 3 blank separator
     * follows, and items after it are type 2.
     */
    public static ArrayList parseSections(String body){
    	ArrayList result = null;
    	Pattern pattern = Pattern.compile("<div>(.*?)</div>");
	     Matcher matcher = pattern.matcher(body);
	     ArrayList temp = new ArrayList();
	     while(matcher.find()){
	    	 temp.add(matcher.group(1));
	     }
	     int size = temp.size();
	     result = new ArrayList(size);
	     // For divs a, b, //, c this yields (0,a), (1,b), (3,separator), (2,c); without "//"
	     // indexOf gives -1, so every div becomes type 2 after the separator.
	     int position = temp.indexOf("//");
	     for(int i=0; i<position; i++){
	    	 result.add(new TextItemBean(i % 2, (String)temp.get(i)));
	     }
	     result.add(new TextItemBean(3, "\n\n"));
	     for(int i=position+1; i<size; i++){
	    	 result.add(new TextItemBean(2, (String)temp.get(i)));
	     }
    	return result;
    }
    
    /**
     * Get the amount of storage info. Return a long array. The first item of the long array is total
     * space, the second is available space. The unit is byte;
     */
    public static long[] getStorageStats() {
        long[] stats = new long[2];
        final StatFs stat = new StatFs(getRootDir());
        // Block values are held as long before multiplying, so large volumes do not overflow int
        // arithmetic.
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        long availableBlocks = stat.getAvailableBlocks();

        stats[0] = totalBlocks * blockSize; // total
        stats[1] = availableBlocks * blockSize; // available
        return stats;
    }
    
    public static long getCacheSize(){
    	// Covers everything under the app directory, including records, images and audio.
    	return getDirSize(new File(getAppDir()));
    }
}
