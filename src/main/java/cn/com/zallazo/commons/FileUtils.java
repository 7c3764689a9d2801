/*
 * Static file helpers on external storage. getCacheDir resolves a cache folder inside an app
 * folder and creates both on demand. The public copyFile checks the source and destination,
 * creates the destination's parent folders, streams the bytes through writeStream, and can delete
 * the source afterwards. Most helpers report failure as false or null instead of throwing, but
 * getAppDir throws when external storage is not mounted and writeFile passes I/O errors on to its
 * caller.
 */
package cn.com.zallazo.commons;

import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

public final class FileUtils {

  /**
   * Any storage state other than mounted throws a RuntimeException, so getCacheDir only works
   * while external storage is mounted.
   */
  @NonNull private static String getAppDir() {
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      final File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
          + "/zallazo/");
      if (!file.exists()) {
        file.mkdirs();
      }
      return file.getAbsolutePath();
    } else {
      throw new RuntimeException("External Storage is currently not available");
    }
  }

  @NonNull public static String getCacheDir() {
    return ensureDirPath(new File(getAppDir() + "/cache"));
  }

  @NonNull private static String getPicturesDir() {
    return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        .getAbsolutePath();
  }

  /**
   * Creates the folder and any missing parents when it is absent, then returns the absolute path
   * in both branches; the result does not show whether creation succeeded.
   */
  @NonNull private static String ensureDirPath(File dir) {
    String absolutePath;
    if (dir.exists()) {
      absolutePath = dir.getAbsolutePath();
    } else {
      dir.mkdirs();
      absolutePath = dir.getAbsolutePath();
    }
    return absolutePath;
  }

  /**
   * Returns the whole file decoded as UTF-8, or null if opening or reading throws; the reader is
   * closed on every path.
   */
  private static String readFile(File file) {
    String fileContents = null;
    Reader reader = null;
    try {
      reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
      final char[] buffer = new char[1024];
      final StringBuilder out = new StringBuilder();
      int read;
      // Only -1 ends the loop, so a read of zero chars appends nothing and the loop reads again.
      do {
        read = reader.read(buffer, 0, buffer.length);
        if (read > 0) {
          out.append(buffer, 0, read);
        }
      } while (read >= 0);
      fileContents = out.toString();
    } catch (UnsupportedEncodingException ignore) {
    } catch (IOException ignore) {
    } finally {
      if (null != reader) {
        try {
          reader.close();
        } catch (Exception ignored) {
        }
      }
    }
    return fileContents;
  }

  private static void writeFile(File file, String contents) throws IOException {
    FileOutputStream stream = null;
    try {
      stream = new FileOutputStream(file);
      stream.write(contents.getBytes("UTF-8"));
    } finally {
      if (null != stream) {
        try {
          stream.close();
        } catch (Exception ignored) {
        }
      }
    }
  }

  /**
   * Null and empty paths both become null, which every File overload then treats as failure.
   */
  private static File toFile(String path) {
    return TextUtils.isEmpty(path) ? null : new File(path);
  }

  private static boolean copyFile(String l, String r) {
    return copyFile(toFile(l), toFile(r), false);
  }

  public static boolean copyFile(File l, File r) {
    return copyFile(l, r, false);
  }

  private static boolean copyFile(String l, String r, boolean isDeleteOld) {
    return copyFile(toFile(l), toFile(r), isDeleteOld);
  }

  /**
   * Copies only when the source is an existing regular file and the destination is not an existing
   * regular file, so an existing target file is never overwritten and the call returns false. With
   * isDeleteOld set, the result is whether the source was deleted, so a copy that succeeded still
   * reports false when that deletion fails.
   */
  private static boolean copyFile(File l, File r, boolean isDeleteOld) {
    boolean done = false;
    if (l != null && (r != null) && l.exists() && l.isFile()) {
      if (!r.exists() || !r.isFile()) {
        // getParentFile is null for a bare relative name, and makeDirs treats null as failure, so
        // such a destination is never written.
        if (makeDirs(r.getParentFile())) {
          try {
            if (writeStream(r, new FileInputStream(l), false)) {
              if (isDeleteOld) {
                done = deleteFile(l);
              } else {
                done = true;
              }
            }
          } catch (FileNotFoundException e) {
            e.printStackTrace();
          }
        }
      }
    }
    return done;
  }

  private static boolean deleteFile(String path) {
    return deleteFile(toFile(path));
  }

  /**
   * A missing file counts as deleted and returns true; an existing directory returns false and is
   * left in place.
   */
  private static boolean deleteFile(File file) {
    return file != null && (!file.exists() || file.isFile() && file.delete());
  }

  private static boolean makeDirs(String path) {
    return makeDirs(toFile(path));
  }

  /**
   * An existing path succeeds only if it is a directory; otherwise the result is whether mkdirs
   * created it.
   */
  public static boolean makeDirs(File dir) {
    return dir != null && (dir.exists() ? dir.isDirectory() : dir.mkdirs());
  }

  private static boolean createFile(String path) {
    return createFile(toFile(path));
  }

  /**
   * An existing regular file counts as success and is left unchanged, while an existing directory
   * counts as failure; otherwise the parents are created first, and an IOException from
   * createNewFile gives false.
   */
  private static boolean createFile(File file) {
    boolean ok = false;
    if (file != null) {
      if (file.exists()) {
        ok = file.isFile();
      } else if (makeDirs(file.getParentFile())) {
        try {
          ok = file.createNewFile();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return ok;
  }

  private static boolean writeStream(String path, InputStream stream, boolean append) {
    return writeStream(toFile(path), stream, append);
  }

  /**
   * Copies the stream into the file in 1024-byte chunks, appending or truncating according to
   * append, and returns true only after the whole stream has been read. When both arguments are
   * non-null, the input stream is closed here even if the file cannot be created; when either is
   * null, nothing is closed.
   */
  private static boolean writeStream(File file, InputStream stream, boolean append) {
    boolean ok = false;
    if (file != null && stream != null) {
      if (createFile(file)) {
        OutputStream out = null;
        try {
          out = new BufferedOutputStream(new FileOutputStream(file, append));
          byte[] data = new byte[1024];
          int read;
          while ((read = stream.read(data, 0, data.length)) != -1) {
            out.write(data, 0, read);
          }
          ok = true;
        } catch (IOException e) {
          e.printStackTrace();
        } finally {
          closeQuietly(stream, out);
        }
      } else {
        closeQuietly(stream);
      }
    }
    return ok;
  }

  /**
   * Skips null entries, and an IOException from one close is printed without stopping the
   * remaining closes.
   */
  private static void closeQuietly(Closeable... closeables) {
    for (final Closeable closeable : closeables) {
      if (closeable != null) {
        try {
          closeable.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }
}
