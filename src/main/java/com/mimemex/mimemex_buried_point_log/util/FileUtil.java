/*
 * Static file helpers for this library: recursive deletion, reading one serialized object from
 * app-private storage, creating directories and files, copying an asset or a folder's top-level
 * files, and reading a bounded number of text lines. deleteChildFile reuses deleteAll's recursion,
 * createTmpDir and makeFilePath build on makeDir, and isCacheFileExist goes through
 * getCacheFilePath, so it also creates the cache directory. Asset copying reads through the
 * context returned by StatisticsManager.getContext(). Most failures are logged and turned into
 * null or false, while createTmpDir and copyFromAssets throw to the caller.
 */
package com.mimemex.mimemex_buried_point_log.util;

import android.content.Context;
import android.os.Environment;

import com.mimemex.mimemex_buried_point_log.StatisticsManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;

public class FileUtil {


    private final static String TAG = FileUtil.class.getSimpleName();

    /**
     * Deletes depth-first: every child is removed before its parent directory, because File.delete
     * does not remove a directory that still has entries. Only successful deletes are logged; a
     * failed delete is silently skipped.
     */
    public static void deleteAll(File file) {
        //如果文件不存在：
        if (!file.exists()) {
            LogUtil.d(TAG, " the file is not exists");
            return;
        } else {
            //如果file是文件，直接删除
            if (file.isFile()) {
                if (file.delete()) {
                    LogUtil.d(TAG, "delete success");
                }
            } else {
                //否则如果是目录，迭代删除目录下的文件
                for (File childFile : file.listFiles()) {
                    deleteAll(childFile);
                }
                //目录下的文件删除完后，再删除该目录
                if (file.delete()) {
                    LogUtil.d(TAG, "delete success");
                }
            }
        }
    }


    /**
     * Keeps a directory but empties it through deleteAll; for a plain file it deletes the file and
     * returns that result. It returns false only for a missing path or a failed file delete; for a
     * directory it returns true without checking whether each child was removed.
     */
    public static boolean deleteChildFile(File file) {
        //如果文件不存在：
        if (!file.exists()) {
            return false;
        } else {
            //如果file是文件，直接删除
            if (file.isFile()) {
                return file.delete();
            } else {
                //否则如果是目录，迭代删除目录下的文件
                for (File childFile : file.listFiles()) {
                    deleteAll(childFile);
                }
            }
        }
        return true;
    }

    /**
     * Opens the app-private file named cacheName and reads exactly one Java-serialized object,
     * which the caller must cast. Any exception (missing file, unknown class, corrupt stream) is
     * logged and yields null, so a missing file looks the same as a stored null.
     */
    public static Object getObject(Context context, String cacheName) {
        FileInputStream fis = null;
        ObjectInputStream ios = null;
        try {
            fis = context.openFileInput(cacheName);
            ios = new ObjectInputStream(fis);
            return ios.readObject();
        } catch (Exception e) {
            LogUtil.e(TAG, "getObject error,msg=" + e.getMessage());
            return null;
        } finally {
            // Each stream is closed in its own try so that a failing close is only printed and
            // cannot replace the value or null being returned.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (ios != null) {
                try {
                    ios.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 如果需要自定义路径
     *
     * @param context used to get android app path
     * @return the custom path for your app
     */
    public static String createTmpDir(Context context) {
        // Tries a folder under the external storage root first and falls back to the app-specific
        // external files folder of the same name. It throws only when neither can be created, so
        // callers always get an existing path or an exception.
        String sampleDir = "baiduTTS";
        String tmpDir = Environment.getExternalStorageDirectory().toString() + "/" + sampleDir;
        if (!makeDir(tmpDir)) {
            tmpDir = context.getExternalFilesDir(sampleDir).getAbsolutePath();
            if (!makeDir(tmpDir)) {
                throw new RuntimeException("create model resources dir failed :" + tmpDir);
            }
        }
        return tmpDir;
    }

    public static boolean makeDir(String dirPath) {
        File file = new File(dirPath);
        // Returns true if anything already exists at the path, even a plain file, since exists()
        // does not check isDirectory(); otherwise mkdirs also creates missing parents.
        return file.exists() || file.mkdirs();
    }

    /**
     * 将assets下的资源文件拷贝到指定路径
     *
     * @param dirPath    保存路径
     * @param sourceFile assets下的路径
     * @throws IOException
     */
    public static void copyFromAssets(String dirPath, String sourceFile) throws IOException {
        // dirPath is the full target file path, not a folder: it is opened as a file and
        // overwritten. The asset is opened before the try, so if that open throws, there is
        // nothing yet to close.
        File file = new File(dirPath);
        InputStream is = StatisticsManager.getContext().getAssets().open(sourceFile);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int size = 0;
            while ((size = is.read(buffer, 0, 1024)) != -1) {
                fos.write(buffer, 0, size);
            }
            fos.flush();
            // flush pushes Java buffers to the OS, and sync then forces the data to disk before
            // close, so the copy survives a sudden power loss.
            fos.getFD().sync();
        } finally {
            // The nested finally closes the output even when closing the input throws.
            try {
                is.close();
            } finally {
                if (fos != null) {
                    fos.close();
                }
            }
        }
    }

    /**
     * 判断file文件是否存在
     *
     * @param eviName 包含文件名的路径
     */
    public static boolean isFileExist(String eviName) {
        File f = new File(eviName);
        return f.exists();
    }

    /**
     * Joins filePath and fileName with no separator, so filePath must end with "/": "/a/b/" plus
     * "x.log" gives "/a/b/x.log", but "/a/b" gives "/a/bx.log". A creation failure is only
     * printed, and the File is returned anyway, even if nothing exists on disk.
     */
    public static File makeFilePath(String filePath, String fileName) {
        File file = null;
        makeDir(filePath);
        try {
            file = new File(filePath + fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    public static File getTempFile(String url, String fileName) {
        File result = null;
        try {
            File root = new File(url);
            if (!root.exists()) {
                boolean mkdir = root.mkdirs();
                LogUtil.d(TAG, mkdir + "");
            }
            // The two-argument File constructor inserts the separator itself, so url needs no
            // trailing "/"; ("/cache", "log") gives "/cache/log.tmp".
            result = new File(url, fileName + ".tmp");
            if (!result.exists()) {
                boolean newFile = result.createNewFile();
                LogUtil.d(TAG, "create temp file：" + newFile);
            }
        } catch (IOException e) {
            // Only an IOException from createNewFile gives null; a failed mkdirs is just logged,
            // and createNewFile then throws.
            return null;
        }
        return result;
    }

    /**
     * Creates cachePath as a side effect and joins with "/": ("/cache", "a.txt") gives
     * "/cache/a.txt". isCacheFileExist therefore also creates the folder.
     */
    public static String getCacheFilePath(String cachePath, String fileName) {
        File root = new File(cachePath);
        if (!root.exists()) {
            boolean mkdir = root.mkdirs();
            LogUtil.d(TAG, mkdir + "");
        }
        return cachePath + "/" + fileName;
    }

    public static boolean isCacheFileExist(String cachePath, String fileName) {
        return new File(getCacheFilePath(cachePath, fileName)).exists();
    }

    /**
     * Copies only the regular files directly inside sourcePath; subfolders are logged and skipped,
     * not recursed into. Existing target files with the same name are overwritten. Any exception
     * stops the copy where it is, keeps the files already copied, and is only logged.
     */
    public static void copyFile(String sourcePath, String targetPath) {
        try {
            //1.先判断targetPath路径是否存在。再做处理。
            File file = new File(targetPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            //2.创建好目标文件夹。直接复制文件夹下的所有文件。
            File fi = new File(sourcePath);
            String[] filesList = fi.list(); //获取目录下所有文件
            for (int i = 0; i < filesList.length; i++) {
                File filesFil;
                // Avoids a doubled separator when sourcePath already ends with one.
                if (sourcePath.endsWith(File.separator)) { //如果原路径是加上了"/"结尾
                    filesFil = new File(sourcePath + filesList[i]); //获取每一个文件
                } else {
                    filesFil = new File(sourcePath + File.separator + filesList[i]); //获取每一个文件
                }

                if (filesFil.isFile()) { //判断是否是文件格式
                    FileInputStream inStream = new FileInputStream(filesFil);
                    FileOutputStream outStream = null;
                    try {
                        outStream = new FileOutputStream(targetPath + "/" +
                                filesFil.getName().toString());
                        int len = -1;
                        byte[] b = new byte[1024 * 5];
                        while ((len = inStream.read(b)) != -1) {
                            outStream.write(b, 0, len);
                        }
                        outStream.flush();
                    } finally {
                        // Closes the output first, and the nested finally still closes the input
                        // if that close throws.
                        try {
                            if (outStream != null) {
                                outStream.close();
                            }
                        } finally {
                            inStream.close();
                        }
                    }
                } else {
                    LogUtil.d(TAG, "对应路径是文件夹");
                }
            }
        } catch (Exception e) {
            LogUtil.d(TAG, "复制整个文件夹内容操作出错");
            e.printStackTrace();
        }
    }

    /**
     * 读取txt文本文件的行，最多读取200行，防止出现异常大文件。
     */
    public static List<String> readFileLine(String filePath) {
        // The counter is checked after the add, so the 200th line is still returned before the
        // loop stops. An empty file gives an empty list, while any IOException, including a
        // missing file, gives null.
        List<String> list = new ArrayList<>();
        File file = new File(filePath);
        BufferedReader bufReader = null;
        try {
            bufReader = new BufferedReader(new FileReader(file));
            String line = "";
            int i = 0;
            while ((line = bufReader.readLine()) != null) {
                i++;
                list.add(line);
                if (i >= 200) {
                    break;
                }
            }
            return list;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }

}
