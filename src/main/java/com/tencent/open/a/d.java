package com.tencent.open.a;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.text.SimpleDateFormat;

/**
 * 文件存储相关
 */
public class d {

    /**
     * 文件删除者
     */
    public static final class b {

        /**
         * 递归删除文件或者文件夹
         *
         * @param file
         *            the file
         * @return true, if successful
         */
        public static boolean a(File file) {
            // Deletes a file or a whole tree and returns true only if the given path itself was
            // removed. Child results are ignored, but a child left behind makes the parent delete
            // fail.
            boolean ret = false;
            if (file == null) {
                return false;
            }

            if (file.isFile()) {
                ret = file.delete();
                if (!ret) {
                    // A file that cannot be deleted now is queued for removal at JVM exit, but the
                    // method still returns false.
                    file.deleteOnExit();
                }
            } else if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (File f : files) {
                    a(f);
                }

                boolean childRet = file.delete();
                if (childRet) {
                    ret = true;
                }
            }
            return ret;
        }
    }

    /**
     * 外部存储的相关工具方法.
     */
    public static final class c {

        /**
         * 外部存储是否可用
         *
         * @return true, if is mounted
         */
        public static boolean a() {
            String state = Environment.getExternalStorageState();

            // A read-only mount also counts as available, so a true result does not mean the
            // storage can be written.
            if (Environment.MEDIA_MOUNTED.equals(state)
                    || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
                return true;
            }
            return false;
        }

        /**
         * 获取SD卡的存储信息
         *
         * @return the storage info
         */
        public static d_2 b() {
            // Returns null when external storage is neither mounted nor mounted read-only.
            d_2 storageInfo = null;
            if (a()) {
                storageInfo = d_2.b(Environment
                        .getExternalStorageDirectory());
            }
            return storageInfo;
        }
    }

    /**
     * 日期的格式化工具.
     */
    public static final class e {

        /**
         * Creates the date format.
         *
         * @param pattern
         *            the pattern
         * @return the simple date format
         */
        @SuppressLint("SimpleDateFormat")
        public static SimpleDateFormat a(String pattern) {
            // Builds a new formatter on every call, so callers never share one SimpleDateFormat
            // instance.
            return new SimpleDateFormat(pattern);
        }
    }

    /**
     * Flag helpers.
     */
    public static final class a_2 {

        /**
         * Checks for flag.
         *
         * @param flagSettings
         *            the flag settings
         * @param selectedFlag
         *            the selected flag
         * @return true, if successful
         */
        public static final boolean a(int flagSettings, int selectedFlag) {
            // True only when every bit of selectedFlag is set. For example, settings 0b0110 with
            // flag 0b0010 is true, but with flag 0b0011 it is false. A flag of 0 is always true.
            return selectedFlag == (flagSettings & selectedFlag);
        }
    }

    /**
     * 存储设备相关信息
     */
    public static class d_2 {

        /**
         * 存储目录
         */
        private File a;

        /**
         * 总字节数.
         */
        private long b;

        /**
         * 可用字节数
         */
        private long c;

        /**
         * 构造方法.
         */
        public d_2() {
        }

        /**
         * 根据文件目录来获取存储信息
         *
         * @param file
         *            the file
         * @return the storage info
         */
        public static d_2 b(File file) {
            d_2 storageInfo = new d_2();
            storageInfo.a(file);
            StatFs stat = new StatFs(file.getAbsolutePath());
            // The block size is widened to long before the multiply, so the product does not
            // overflow int. For example, 1,000,000 blocks of 4096 bytes gives 4,096,000,000 bytes.
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            long availableBlocks = stat.getAvailableBlocks();
            storageInfo.a(totalBlocks * blockSize);
            storageInfo.b(availableBlocks * blockSize);
            return storageInfo;
        }

        /**
         * 获取存储目录
         *
         * @return File
         */
        public File a() {
            return a;
        }

        /**
         * 设置存储目录
         *
         * @param file
         *            设置存储目录
         */
        public void a(File file) {
            this.a = file;
        }

        /**
         * 获取总字节数.
         *
         * @return long
         */
        public long b() {
            return b;
        }

        /**
         * 设置总字节数.
         *
         * @param totalBytes
         *            设置总字节数.
         */
        public void a(long totalBytes) {
            this.b = totalBytes;
        }

        /**
         * 获取可用字节数
         *
         * @return long
         */
        public long c() {
            return c;
        }

        /**
         * 设置可用字节数
         *
         * @param freeBytes
         *            设置可用字节数
         */
        public void b(long freeBytes) {
            this.c = freeBytes;
        }

        @Override
        public String toString() {
            // Prints as "[path : free / total]". The directory must be set first.
            return String.format("[%s : %d / %d]", a().getAbsolutePath(),
                    c(), b());
        }
    }
}
