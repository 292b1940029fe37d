/*
 * Zip and file-chunking helpers for files on disk. Compression opens a ZipOutputStream over the
 * target and feeds sources either straight to compressFile or through compress and
 * compressDirectory, which walk a directory tree and build entry names from the path below the
 * starting folder. Decompression writes each entry under a target directory and skips entries
 * whose path resolves outside it. Splitting cuts a file into numbered byte-range parts, and merge
 * concatenates parts in list order, so merging split's list into a new file rebuilds the original
 * bytes.
 */
package com.mimemex.vlog.util;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.SequenceInputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ZipUtil {

    /**
     * Size of the read buffer used when copying each file into an archive.
     */
    static final int BUFFER = 8192;

    /**
     * 文件压缩成zip
     *
     * @param sourceFiles 压缩文件列表
     * @param targetFile  目标zip文件路径
     */
    public static void compress(List<File> sourceFiles, String targetFile) throws IOException {
        Log.i("Vlog", "压缩开始");
        long startTime = System.currentTimeMillis();
        // Returns before any target is created when there is nothing to compress; the start
        // message has already been logged.
        if (sourceFiles == null || sourceFiles.size() <= 0) {
            return;
        }
        FileOutputStream fos = null;
        ZipOutputStream zos = null;
        CheckedOutputStream crc32 = null;
        try {
            File targetFile1 = new File(targetFile);
            fos = new FileOutputStream(targetFile1);
            crc32 = new CheckedOutputStream(fos, new CRC32());
            zos = new ZipOutputStream(crc32);
            for (File file : sourceFiles) {
                // Each listed file goes straight to compressFile with an empty root, so it is
                // stored at the archive's top level under its own name, and the "android" name
                // filter of the recursive path does not apply here.
                compressFile(file, zos, "");
            }
        } finally {
            // Closing the ZipOutputStream writes the archive's central directory and closes the
            // streams it wraps, so the two closes that follow act on streams already closed.
            if (null != zos) {
                zos.close();
            }
            if (null != crc32) {
                crc32.close();
            }
            if (null != fos) {
                fos.close();
            }
        }
        long finishTime = System.currentTimeMillis();
        Log.i("Vlog", "压缩完成，耗时：" + (finishTime - startTime) + " ms");
    }

    /**
     * 文件压缩成zip
     *
     * @param srcPath 源文件
     * @param zipPath 压缩后的文件
     */
    public static void compress(String srcPath, String zipPath) throws IOException {
        Log.i("Vlog", "压缩开始");
        long startTime = System.currentTimeMillis();
        File srcFile = new File(srcPath);
        File zipFile = new File(zipPath);
        // A missing source returns silently and no zip file is created.
        if (!srcFile.exists()) {
            return;
        }
        FileOutputStream out = null;
        CheckedOutputStream crc32 = null;
        ZipOutputStream zout = null;
        try {
            out = new FileOutputStream(zipFile);
            crc32 = new CheckedOutputStream(out, new CRC32());
            zout = new ZipOutputStream(crc32);
            // Starting with an empty root makes a source directory's own name the top folder of
            // every entry.
            compress(srcFile, zout, "");
        } finally {
            if (zout != null) {
                zout.close();
            }
            if (crc32 != null) {
                crc32.close();
            }
            if (null != out) {
                out.close();
            }
        }
        long finishTime = System.currentTimeMillis();
        Log.i("Vlog", "压缩完成，耗时：" + (finishTime - startTime) + " ms");
    }

    /**
     * 递归压缩文件夹/文件
     *
     * @param file    目录或文件
     * @param zout    压缩的目的文件
     * @param rootpath 相对于压缩文件的路径
     */
    private static void compress(File file, ZipOutputStream zout, String rootpath)
            throws IOException {
        // Any file or directory whose name contains "android" is left out together with everything
        // beneath it, including the source itself.
        if (file.getName().contains("android")) {
            return;
        }
        if (file.isDirectory()) {// 压缩目录
            compressDirectory(file, zout, rootpath);
        } else {// 压缩单个文件
            compressFile(file, zout, rootpath);
        }
    }

    /**
     * 压缩一个目录
     */
    private static void compressDirectory(File dir, ZipOutputStream zout, String rootpath) throws IOException {
        // Only files become entries, so an empty directory produces nothing in the archive.
        File[] files = dir.listFiles();
        for (int i = 0; i < files.length; i++) {
            // Each level appends its own name, so logs/sub/a.txt under a source folder logs
            // becomes the entry "logs/sub/a.txt".
            compress(files[i], zout, rootpath + dir.getName() + "/");
        }
    }

    /**
     * 压缩一个文件
     */
    private static void compressFile(File file, ZipOutputStream zout, String rootpath) throws IOException {
        // A file that no longer exists is skipped without an entry.
        if (!file.exists()) {
            return;
        }
        BufferedInputStream bis = null;
        try {
            bis = new BufferedInputStream(new FileInputStream(file));
            // rootpath is either empty or ends with '/', so joining it with the file name gives a
            // relative entry path.
            ZipEntry entry = new ZipEntry(rootpath + file.getName());
            // putNextEntry ends any previous entry, so files are written one after another on the
            // shared stream.
            zout.putNextEntry(entry);
            int count;
            byte data[] = new byte[BUFFER];
            while ((count = bis.read(data, 0, BUFFER)) != -1) {
                zout.write(data, 0, count);
            }
        } finally {
            if (null != bis) {
                bis.close();
            }
        }
    }

    /**
     * 解压zip到指定的路径
     *
     * @param zipPath    要解压的目标文件
     * @param targetPath 指定的解压的路径,如要解压到当前文件夹，为 ./
     */
    public static void decompress(String zipPath, String targetPath) throws IOException {
        OutputStream os = null;
        InputStream is = null;
        ZipFile zf = null;
        try {
            File stnPath = new File(targetPath);
            if (!stnPath.exists()) {
                stnPath.mkdirs();
            }
            // The canonical form resolves ".." and symbolic links; the trailing separator makes
            // the prefix test below accept only paths inside the directory, so "/data/out2/x" does
            // not pass for "/data/out/".
            String canonicalTarget = stnPath.getCanonicalPath();
            if (!canonicalTarget.endsWith(File.separator)) {
                canonicalTarget = canonicalTarget + File.separator;
            }
            zf = new ZipFile(zipPath);
            Enumeration<?> entries = zf.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String zipEntryName = entry.getName();
                // 对zip中的空目录结构文件做处理(zip文件中如果有空目录结构，需要处理这样的情况，否则找不到路径解处理会抛异常)
                is = zf.getInputStream(entry);

                // Every '*' in the joined path becomes '/'; target "/sdcard/out" with entry
                // "logs/a.txt" gives "/sdcard/out/logs/a.txt".
                String outPath = (targetPath + "/" + zipEntryName)
                        .replaceAll("\\*", "/");
                // 跳过会解压到目标路径之外的条目
                if (!new File(outPath).getCanonicalPath().startsWith(canonicalTarget)) {
                    if (null != is) {
                        is.close();
                    }
                    continue;
                }
                // The text before the last '/' is the entry's parent folder, which is created
                // before anything is written.
                String name = outPath.substring(0, outPath.lastIndexOf('/'));
                File isMakeDirs = new File(name);
                if (!isMakeDirs.exists()) {
                    isMakeDirs.mkdirs(); // 先创建文件路径
                }
                // A directory entry such as "logs/" yields "/sdcard/out/logs/", whose parent
                // "/sdcard/out/logs" was just created, so the path is a directory and only its
                // stream is closed.
                if (new File(outPath).isDirectory()) {
                    if (null != is) {
                        is.close();
                    }
                    continue;
                }
                // Opening the output truncates a file already at this path.
                os = new FileOutputStream(outPath);

                byte[] buf1 = new byte[1024 * 1024];
                int len;
                while ((len = is.read(buf1)) > 0) {
                    os.write(buf1, 0, len);
                }
                if (null != is) {
                    is.close();
                }
                os.close();
            }
            zf.close();
        } finally {
            // Releases whatever is still open when an entry fails part way through the loop.
            if (null != is) {
                is.close();
            }
            if (null != os) {
                os.close();
            }
            if (null != zf) {
                zf.close();
            }
        }


    }

    /**
     * 文件切割
     */
    public static List<String> splitFile(String filePath, int byteSize) throws IOException {
        File file = new File(filePath);
        return split(file, byteSize);
    }

    /**
     * 文件切割
     *
     * @param splitFile            需要切割的文件
     * @param splitSmallFileSize 切割成的每个小文件大小
     */
    private static List<String> split(File splitFile, long splitSmallFileSize) throws IOException {
        long totalSize = splitFile.length();
        // Rounds up so the tail gets its own part: 2,500,000 bytes in 1,000,000-byte parts gives
        // 3; an empty file gives 0 and an empty list.
        int splitNum = (int) Math.ceil(totalSize * 1.0 / splitSmallFileSize); // 切割时小块的个数

        Log.i("Vlog", "总大小=" + totalSize + "切割成" + splitNum + "份");

        List<String> splitSmallFileList = new ArrayList<>();
        for (int i = 0; i < splitNum; i++) {
            // Part names replace everything after the last '.' in the absolute path: /data/log.zip
            // becomes /data/log_0.zip, /data/log_1.zip and so on; a path with no '.' makes
            // substring(0, -1) throw StringIndexOutOfBoundsException.
            String fileName = splitFile.getAbsolutePath().substring(0, splitFile.getAbsolutePath().lastIndexOf(".")) + "_" + i + ".zip";
            splitSmallFileList.add(fileName);
        }
        long startPos = 0; // 每个部分的起始位置
        long sizePer = splitSmallFileSize; // 每个部分的大小
        RandomAccessFile rafi = null;
        RandomAccessFile rafo = null;
        for (int i = 0; i < splitNum; i++) {
            // splitSmallFileSize is a long, so the offset is computed in long arithmetic.
            startPos = i * splitSmallFileSize;
            sizePer = splitSmallFileSize;
            if (i == splitNum - 1) { // 最后一部分
                // totalSize has been reduced by each earlier part, so the last part takes exactly
                // the remaining bytes, 500,000 in the example above.
                sizePer = totalSize;
            }
            // 剩余未切割的大小
            totalSize = totalSize - sizePer;
            // 打印每次切分文件的起始位置、大小
            Log.i("Vlog", "第" + i + "个,起始位置=" + startPos + ",大小=" + sizePer);
            rafi = null;
            rafo = null;
            try {
                // The source is reopened for each part and positioned at that part's offset.
                rafi = new RandomAccessFile(splitFile, "r");
                rafo = new RandomAccessFile(splitSmallFileList.get(i), "rw");
                rafi.seek(startPos);
                byte[] buffer = new byte[1024 * 1024];
                int len = 0;
                while ((len = rafi.read(buffer)) != -1) {
                    // While more than a full read remains, the whole read is written; otherwise
                    // only the remaining sizePer bytes are written and copying stops. A
                    // 1,000,000-byte part read with a 1,048,576-byte buffer writes 1,000,000 on
                    // the first pass.
                    if (sizePer > len) {
                        sizePer = sizePer - len;
                        rafo.write(buffer, 0, len);
                    } else {
                        rafo.write(buffer, 0, (int) sizePer);
                        break;
                    }
                }
            } finally {
                // 关闭
                if (null != rafi) {
                    rafi.close();
                }
                if (null != rafo) {
                    rafo.close();
                }
            }
        }
        return splitSmallFileList;
    }

    /**
     * 文件合并
     *
     * @param splitSmallFileList 要合并的小文件
     * @param destFileName       合并后的文件名
     */
    public static String merge(List<String> splitSmallFileList, String destFileName) throws IOException {
        // The destination is opened in append mode, so bytes already in it stay in front of the
        // merged parts.
        OutputStream os = new BufferedOutputStream(new FileOutputStream(destFileName, true));
        // Every part stream is gathered here so the finally block can close each of them,
        // including when opening a later part fails.
        Vector<InputStream> vi = new Vector<>();
        InputStream is = null;
        try {
            for (int i = 0; i < splitSmallFileList.size(); i++) {
                is = new BufferedInputStream(new FileInputStream(splitSmallFileList.get(i)));
                vi.add(is);
            }
            // Reads the parts one after another in list order, giving their plain concatenation.
            SequenceInputStream sis = new SequenceInputStream(vi.elements());
            byte[] buffer = new byte[1024 * 1024];
            int len = 0;
            while ((len = sis.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            os.flush();
            // 关闭
            os.close();
            sis.close();
        } finally {
            for (InputStream part : vi) {
                part.close();
            }
            os.close();
        }
        return destFileName;
    }

}
