package com.quavador.storage;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.text.TextUtils;

import com.quavador.util2.AppContext;
import com.quavador.bus3.BusLogger;
import com.mimemex.vlog.Vlog;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 一些基础的文件操作
 */
public class FileManager {
    public static final String TAG = "FileManager";
    public static final FileManager INSTANCE = new FileManager();

    public static FileManager getInstance() {
        return INSTANCE;
    }

    /**
     * A NullPointerException from AppContext becomes a null context, which every caller treats as
     * failure.
     */
    private Context getContext() {
        Context context;
        try {
            context = AppContext.getContext();
        } catch (NullPointerException e) {
            context = null;
        }
        return context;
    }

    /**
     * The suffix is concatenated with no separator added, so "/models" gives the files directory
     * followed by "/models". Without a context the result is an empty string.
     */
    public String getFilesDirPath(String filePath) {
        Context context = getContext();
        String dirPathRoot = "";
        if (context != null) {
            if (TextUtils.isEmpty(filePath)) {
                dirPathRoot = context.getFilesDir().getAbsolutePath();
            } else {
                dirPathRoot = context.getFilesDir().getAbsolutePath() + filePath;
            }
        }
        return dirPathRoot;
    }

    /**
     * Returns null for an empty path, a missing context, an exception or a stream that yields no
     * bytes.
     */
    public byte[] readFile2(String filePath) {
        InputStream is = null;
        Context context = getContext();
        if (TextUtils.isEmpty(filePath) || context == null) {
            return null;
        }

        // 2 selects the content resolver, 1 a file stream, and 0 the asset manager.
        int type;
        if (filePath.startsWith("content://")) {
            type = 2;
        } else if (filePath.startsWith("/")) {
            type = 1;
        } else {
            type = 0;
        }

        BusLogger.debug(TAG, "readFile() type:" + type + " filePath: " + filePath);
        byte[] arrayOfByte = null;
        int fileSize = 0;
        List<byte[]> dataList = new ArrayList<>();
        try {
            switch (type) {
                case 1:
                    is = new FileInputStream(filePath);
                    break;
                case 2:
                    Uri contentUri = Uri.parse(filePath);
                    is = context.getContentResolver().openInputStream(contentUri);
                    break;
                default:
                    is = context.getAssets().open(filePath);
            }

            // available() only sizes the first buffer; when it is 0, data is read in 1024-byte
            // chunks.
            fileSize = is.available();
            BusLogger.debug(TAG, "available:" + fileSize);
            arrayOfByte = new byte[fileSize > 0 ? fileSize : 1024];
            int readSize = 0;
            int readLength = 0;
            // arrayOfByte is reused for every read, so each chunk is copied out before the next
            // read. For example, with available 0 and a 2500-byte stream returning full chunks,
            // the reads give 1024, 1024 and 452 bytes, and these are joined into 2500.
            while ((readLength = is.read(arrayOfByte)) != -1) {
                // Fast path: the first read filled exactly the estimated size, so one more byte is
                // probed; -1 means the buffer already holds the whole file and is returned without
                // copying.
                if (fileSize > 0 && fileSize == readLength && dataList.isEmpty()) {
                    int next = is.read();
                    if (next == -1) {
                        // 一次读完整个文件，直接返回缓冲区
                        return arrayOfByte;
                    }
                    // More data follows: keep the full buffer and the extra byte as chunks.
                    dataList.add(arrayOfByte.clone());
                    dataList.add(new byte[]{(byte) next});
                    // readSize counts the full buffer plus the probed byte so the final array is
                    // sized correctly.
                    readSize += readLength + 1;
                    continue;
                }
                byte[] tmp = new byte[readLength];
                System.arraycopy(arrayOfByte, 0, tmp, 0, readLength);
                readSize += readLength;
                dataList.add(tmp);
            }
            BusLogger.debug(TAG,
                    "readSize:" + readSize + " available:" + fileSize + " dataList.size:" + dataList.size());
            // A single chunk is already an exact-length copy and is returned as is.
            if (dataList.size() == 1) {
                return dataList.get(0);
            }

            if (dataList.size() > 1) {
                arrayOfByte = new byte[readSize];
                int index = 0;
                for (byte[] tmp:dataList) {
                    System.arraycopy(tmp, 0, arrayOfByte, index, tmp.length);
                    index += tmp.length;
                }
                return arrayOfByte;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        // Reached after an exception or when no chunk was read.
        return null;
    }

    /**
     * External app storage is used when it is mounted, and internal files storage otherwise.
     */
    public String getStoragePath(String filePath) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return getExternalFilesPath(filePath);
        } else {
            return getFilesDirPath(filePath);
        }
    }

    public String getExternalFilesPath(String filePath) {
        Context context = getContext();
        String dirPathRoot = "";
        if (context != null) {
            if (TextUtils.isEmpty(filePath)) {
                dirPathRoot = context.getExternalFilesDir(null).getAbsolutePath();
            } else {
                dirPathRoot = context.getExternalFilesDir(null).getAbsolutePath() + filePath;
            }
        }
        return dirPathRoot;
    }

    /**
     * Rejects null or empty data, and returns false for paths that are neither content URIs nor
     * absolute.
     */
    private boolean writeFile2(byte[] data, String filePath) {
        Context context = getContext();
        if (data == null || data.length == 0 || TextUtils.isEmpty(filePath) || context == null) {
            return false;
        }
        BusLogger.debug(TAG, "writeFile() filePath: " + filePath);
        OutputStream os = null;
        try {
            if (filePath.startsWith("content://")) {
                Uri uri = Uri.parse(filePath);
                isFileSupportWrite(context, uri);
                // Mode "w" opens the document for writing.
                os = context.getContentResolver().openOutputStream(uri, "w");
            } else if (filePath.startsWith("/")) {
                os = new FileOutputStream(filePath);
            } else {
                return false;
            }

            os.write(data);
            os.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Returns false below KitKat, for URIs that are not documents, or when the document flags lack
     * the write bit. flags stays 0 when the query returns no row, which also gives false.
     */
    public static boolean isFileSupportWrite(Context context, Uri uri) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return false;
        if (!DocumentsContract.isDocumentUri(context, uri)) {
            return false;
        }
        boolean supportWrite = false;
        Cursor cursor = null;
        int flags = 0;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[]{DocumentsContract.Document.COLUMN_FLAGS},
                    null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                flags = cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        supportWrite = (flags & DocumentsContract.Document.FLAG_SUPPORTS_WRITE) != 0;
        Vlog.d(TAG, "isFileSupportWrite flags: " + flags + " supportWrite:" + supportWrite);
        return supportWrite;
    }
}
