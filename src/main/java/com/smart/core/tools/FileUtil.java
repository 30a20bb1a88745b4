package com.smart.core.tools;

import com.smart.jinzhong.app.SmartContent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

/**
 * Files under the app's cache folder (SmartContent.APP_CACHE_PATH): the collections and cached
 * columns saved as JSON text files, and the size and cleaning of the whole cache.
 */
public class FileUtil {

    /**
     * Used for both writing and reading, so saved text reads back unchanged.
     */
    private static final String CHARSET = "UTF-8";

    private FileUtil() {
    }

    /**
     * Writes content as the file dir/fileName, creating dir if needed and replacing an earlier
     * file; false if it could not be written.
     */
    public static boolean saveFile(String dir, String fileName, String content) {
        if (dir == null || fileName == null) {
            return false;
        }
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        OutputStream out = null;
        try {
            // An existing file is truncated and overwritten.
            out = new FileOutputStream(new File(folder, fileName));
            // Null content writes an empty file.
            out.write((content == null ? "" : content).getBytes(CHARSET));
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * The text of the file dir/fileName.
     */
    public static String getFileContent(String dir, String fileName) throws IOException {
        // A missing file throws FileNotFoundException; callers can check fileIsExists first.
        InputStream in = new FileInputStream(new File(dir, fileName));
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            // Decoding once at the end avoids splitting a multi-byte UTF-8 character across two
            // buffer reads.
            return bytes.toString(CHARSET);
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * Whether the file dir/fileName exists; false when dir or fileName is null.
     */
    public static boolean fileIsExists(String dir, String fileName) {
        if (dir == null || fileName == null) {
            return false;
        }
        // isFile, so a folder with that name counts as absent.
        return new File(dir, fileName).isFile();
    }

    /**
     * Deletes the file at path; true if it is gone afterwards.
     */
    public static boolean removeFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // A path that does not exist already counts as removed. A folder that still has entries
        // cannot be deleted this way and gives false.
        return !file.exists() || file.delete();
    }

    /**
     * Deletes the file or the folder at path with everything in it.
     */
    public static void deleteFile(String path) {
        if (path != null) {
            delete(new File(path));
        }
    }

    /**
     * The size of the app's cache folder as text: "0M" when it is empty or missing, else in B, K,
     * M or G with up to two decimals (e.g. "512B", "1.5K", "2.25M").
     */
    public static String getCacheSize() {
        return formatSize(sizeOf(new File(SmartContent.APP_CACHE_PATH)));
    }

    /**
     * Examples: 512 gives "512B", 1536 gives "1.5K", 2359296 gives "2.25M". Zero or less reads
     * "0M", not "0B".
     */
    static String formatSize(long size) {
        if (size <= 0) {
            return "0M";
        }
        // "0.##" drops trailing zeros: 1.50 prints "1.5", 2.00 prints "2".
        DecimalFormat df = new DecimalFormat("0.##");
        if (size < 1024) {
            return size + "B";
        }
        double kb = size / 1024.0;
        if (kb < 1024) {
            return df.format(kb) + "K";
        }
        double mb = kb / 1024.0;
        if (mb < 1024) {
            return df.format(mb) + "M";
        }
        return df.format(mb / 1024.0) + "G";
    }

    private static long sizeOf(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null for an unreadable folder, which then counts as 0 bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void delete(File file) {
        // Children go first, because a folder can only be deleted once it is empty. Failed deletes
        // are ignored.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        file.delete();
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
