/*
 * Resolves app folders on external storage, creating them when absent, and reads or writes whole
 * files as UTF-8 text. The cache path is derived from the root path, so both fail fast when
 * external storage is not mounted.
 */
package cn.com.zallazo.nguser.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

public class FileOperationUtils {

	public static String getExternalRootDirectory(){
		// Throws an unchecked exception rather than returning null when storage is unavailable,
		// such as when it is removed or shared.
		if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			throw new RuntimeException("External Storage is currently not available");
		}

		File root = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/zallazo/");

		if(!root.exists()){
			// The mkdirs result is not checked, so the path is returned whether or not creation
			// succeeded.
			root.mkdirs();
		}

		return root.getAbsolutePath();
	}

	public static String getExternalCacheDirectory(){
		String root = getExternalRootDirectory();
		File cacheDir = new File(root + "/cache");

		return getDirectoryCreateIfNeeded(cacheDir);
	}

	private static String getDirectoryCreateIfNeeded(File fpath) {

		if (fpath.exists()) {
			return fpath.getAbsolutePath();
		} else {
			fpath.mkdirs();
			return fpath.getAbsolutePath();
		}
	}

	/**
	 * Any open or read failure is swallowed, and the method returns null. An empty file yields an
	 * empty string instead.
	 */
	public static String readFile(File file) {
	      Reader reader = null;
	      String ret = null;
	      try {
	         reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
	         char[] buf = new char[1024];
	         StringBuilder responseStrBuilder = new StringBuilder();
	         int len = 0;
	         // Reads up to 1024 characters per pass until the reader signals end of stream with
	         // -1.
	         while((len = reader.read(buf, 0, 1024)) != -1) {
	             responseStrBuilder.append(buf, 0, len);
	         }
	         ret = responseStrBuilder.toString();
	      } catch (UnsupportedEncodingException e) {
	      } catch (IOException e) {
	      } finally {
	         // Closing the reader also closes the wrapped FileInputStream, and failures on close
	         // are ignored.
	         if(reader != null) try { reader.close(); } catch(Exception e) {}
	      }
	      return ret;
	   }

	/**
	 * Opening without append truncates any existing content. Open and write errors propagate to
	 * the caller, while close errors are ignored.
	 */
	public static void writeFile(File file, String content) throws IOException {
	     OutputStream os = null;
	     try {
	         os = new FileOutputStream(file);
	         os.write(content.getBytes("UTF-8"));
	     } finally {
	         if(os != null) try { os.close(); } catch(Exception e) {}
	     }
     }
}
