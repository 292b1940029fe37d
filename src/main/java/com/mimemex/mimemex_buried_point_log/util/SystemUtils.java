/*
 * Static helpers that read Linux system files and JVM counters and return them as strings, lists
 * or numbers: cpufreq values from the cpu0 directory, per-core current frequency, a thermal zone
 * reading, /proc/meminfo fields and /proc/stat CPU times. There is no shared state; each call
 * opens and reads its file afresh. getCpuCurFreq builds on getCpuListPath, getUsedMem on
 * getFieldFromMeminfo and getNum, and getCpuUsage takes two getCpuRateInfo samples two seconds
 * apart. Most methods catch their own exceptions and fall back to an empty string, null, 0 or an
 * empty or partial list, while getFieldFromMeminfo passes failures to its caller.
 */
package com.mimemex.mimemex_buried_point_log.util;

import com.mimemex.vlog.Vlog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SystemUtils {
    /**
     * Log tag used in the Vlog calls of the core-counting methods.
     */
    private final static String TAG = SystemUtils.class.getSimpleName();

    /**
     * Counts processors visible to the JVM, which may differ from the number of cpuN directories
     * that getNumCpuCores counts.
     */
    public static int getCPUCoreNum() { //cpu核数
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * Keys are "cpu" plus the position in getCpuListPath's list, not the directory name;
     * File.listFiles does not promise sorted order, so "cpu0" holds whichever path came first.
     */
    public static Map<String, String> getCpuCurFreq() {
        Map<String, String> map = new HashMap<>();
        List<String> paths = getCpuListPath();
        for (int i = 0; i < paths.size(); i++) {
            map.put("cpu" + i, getPro(paths.get(i)));
        }

        return map;
    }

    /**
     * Returns the first line of the file at mPath: "" if opening or reading fails, and null if the
     * file is empty because readLine's null is copied into result.
     */
    public static String getPro(String mPath) { //cpu频率
        String str = "";
        String result = "";
        BufferedReader localBufferedReader = null;
        try {
            FileReader localFileReader = new FileReader(mPath);
            localBufferedReader = new BufferedReader(localFileReader);
            str = localBufferedReader.readLine();
            localBufferedReader.close();
            result = str;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 获取cpu可用频率列表列表
     **/
    public static String[] getCpuAFreqList() {
        // Stays null when the file can't be read or is empty, so callers must check before using
        // the array.
        String[] result = null;
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0" +
                    "/cpufreq/scaling_available_frequencies"));
            String line = reader.readLine();
            if (line != null) {
                // Splits on runs of whitespace, so a line such as "300000 600000 1200000" gives
                // three entries.
                result = line.split("\\s+");
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 获取cpu可用频率列表
     */
    public static List<Long> getCpuAvailableFrequencies() {
        // If one token fails Long.parseLong, the catch ends the loop and the list keeps only the
        // values parsed before it.
        List<Long> freq = new ArrayList();
        try {
            FileReader fr = new FileReader("/sys/devices/system/cpu/cpu0" +
                    "/cpufreq/scaling_available_frequencies");
            BufferedReader br = new BufferedReader(fr);
            String text = br.readLine();
            if (text != null) {
                String[] array = text.split("\\s+");
                for (String s : array) {
                    freq.add(Long.parseLong(s));
                }
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return freq;
    }

    /**
     * 获取cpu可用频率列表，简单字符串
     **/
    public static String getCpuAvailableFrequenciesSimple() {
        // Same file as getCpuAvailableFrequencies, but the line is returned unsplit; null on
        // failure or an empty file.
        String line = "";
        String result = null;
        try {
            FileReader fr = new FileReader("/sys/devices/system/cpu/cpu0" +
                    "/cpufreq/scaling_available_frequencies");
            BufferedReader br = new BufferedReader(fr);
            String text = br.readLine();
            if (text != null) {
                line = text;
                result = line;
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * 获取cpu可用调频策略列表
     **/
    public static List<String> getCpuAvailableGovernors() {
        // Empty list when the file is missing or empty.
        List<String> governors = new ArrayList();
        try {
            FileReader fr = new FileReader("/sys/devices/system/cpu/cpu0" +
                    "/cpufreq/scaling_available_governors");
            BufferedReader br = new BufferedReader(fr);
            String text = br.readLine();
            if (text != null) {
                String[] array = text.split("\\s+");
                int i = array.length;
                // subList(0, i) with i equal to the array length covers the whole array, so every
                // token is added.
                governors.addAll(Arrays.asList(array).subList(0, i));
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return governors;
    }

    /**
     * 获取cpu可用调频策略列表
     **/
    public static String[] getCpuAvailableGovernorsList() {
        // Null on failure or an empty file, like getCpuAFreqList.
        String[] result = null;
        try {
            FileReader fr = new FileReader("/sys/devices/system/cpu/cpu0" +
                    "/cpufreq/scaling_available_governors");
            BufferedReader br = new BufferedReader(fr);
            String text = br.readLine();
            if (text != null) {
                result = text.split("\\s+");
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 获取cpu可用调频策略列表，简单字符串
     **/
    public static String getCpuAvailableGovernorsSimple() {
        // Returns the raw first line; null when the file is empty or cannot be read.
        String line = null;
        String result = null;
        try {
            FileReader fr = new FileReader("/sys/devices/system/cpu/cpu0" +
                    "/cpufreq/scaling_available_governors");
            BufferedReader br = new BufferedReader(fr);
            line = br.readLine();
            result = line;
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Parses with Integer.parseInt, so a value beyond int range throws, is caught, and leaves only
     * the entries read before it.
     */
    public static List<Integer> getCpuFreqList() {
        List<Integer> list = new ArrayList();
        try {
            FileReader fr = new FileReader("/sys/devices/system/cpu/cpu0" +
                    "/cpufreq/scaling_available_frequencies");
            BufferedReader br = new BufferedReader(fr);
            String text = br.readLine();
            if (text != null) {
                String[] array = text.split("\\s+");
                for (String s : array) {
                    list.add(Integer.parseInt(s));
                }
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 获取cpu 当前调频策略
     **/
    public static String getCpuGovernor() {
        // Reads the governor currently set for cpu0; null on failure.
        String line = null;
        String result = null;
        try {
            FileReader fr = new FileReader("/sys/devices/system/cpu/cpu0" +
                    "/cpufreq/scaling_governor");
            BufferedReader br = new BufferedReader(fr);
            line = br.readLine();
            result = line;
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 0 doubles as the result when the file is missing, empty or not a number.
     */
    public static long getCpuMaxFreq() {
        String line = null;
        long freq = 0;
        try {
            FileReader fr = new FileReader("/sys/devices/system/cpu/cpu0" +
                    "/cpufreq/cpuinfo_max_freq");
            BufferedReader br = new BufferedReader(fr);
            line = br.readLine();
            if (line != null) {
                freq = Long.parseLong(line);
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return freq;
    }

    /**
     * Same fallback to 0 as getCpuMaxFreq.
     */
    public static long getCpuMinFreq() {
        String line = null;
        long freq = 0;
        try {
            FileReader fr = new FileReader("/sys/devices/system/cpu/cpu0" +
                    "/cpufreq/cpuinfo_min_freq");
            BufferedReader br = new BufferedReader(fr);
            line = br.readLine();
            if (line != null) {
                freq = Long.parseLong(line);
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return freq;
    }

    /**
     * Counts the cpuN entries under /sys/devices/system/cpu, returning 1 when the listing is null
     * or throws; if nothing matches it returns 0.
     */
    public static int getNumCpuCores() {

        class CpuFilter implements FileFilter {

            @Override
            public boolean accept(File pathname) {

                // Pattern.matches needs the whole name to match, so entries such as "cpufreq" or
                // "cpuidle" are skipped and "cpu12" is kept.
                if (Pattern.matches("cpu[0-9]+", pathname.getName())) {
                    return true;
                }
                return false;
            }

        }

        try {

            File dir = new File("/sys/devices/system/cpu/");
            File[] files = dir.listFiles(new CpuFilter());
            return files == null ? 1 : files.length;
        } catch (Exception e) {
            Vlog.e(TAG, "Failed to count number of cores, defaulting to 1", e);
            return 1;
        }

    }

    /**
     * Builds one scaling_cur_freq path per cpuN directory, logging each directory path as it goes;
     * on an exception it returns whatever paths were added so far.
     */
    public static List<String> getCpuListPath() {
        List<String> pathList = new ArrayList<>();
        String path = "";
        class CpuFilter implements FileFilter {

            @Override
            public boolean accept(File pathname) {

                if (Pattern.matches("cpu[0-9]+", pathname.getName())) {
                    return true;
                }
                return false;
            }

        }

        try {

            File dir = new File("/sys/devices/system/cpu/");
            File[] files = dir.listFiles(new CpuFilter());
            if (files != null) {
                for (File file : files) {
                    Vlog.e(TAG, file.getPath());
                    path = file.getPath() + "/cpufreq/scaling_cur_freq";
                    pathList.add(path);
                }
            }
            return pathList;
        } catch (Exception e) {
            Vlog.e(TAG, "Failed to count number of cores, defaulting to 1", e);
            return pathList;
        }

    }

    /**
     * Returns the text after the colon for the first /proc/meminfo line named field, or null if
     * none matches; open or read errors reach the caller, and finally closes the reader on every
     * exit.
     */
    public static String getFieldFromMeminfo(String field) throws Exception {
        BufferedReader br = new BufferedReader(new FileReader("/proc/meminfo"));
        // field is placed into the regex unescaped, and matches() needs the whole line; "MemTotal:
        // 3809848 kB" gives group 1 = "3809848 kB".
        Pattern regex = Pattern.compile(field + "\\s*:\\s*(.*)");
        try {
            for (String line; (line = br.readLine()) != null; ) {
                Matcher m = regex.matcher(line);
                if (m.matches()) {
                    return m.group(1);
                }
            }
        } finally {
            br.close();
        }
        return null;
    }

    /**
     * Value keeps its unit text, e.g. "1904924 kB"; null when the field is absent or reading
     * fails.
     */
    public static String getMemAvailable() {
        String num = null;
        try {
            num = getFieldFromMeminfo("MemAvailable");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return num;
    }

    /**
     * Returns every /proc/meminfo line unchanged; on a read error the list holds the lines read
     * before it.
     */
    public static List<String> getMemInfo() {
        //读取 /proc/meminfo
        List<String> memInfoList = new ArrayList<>();
        String line = null;
        try {
            FileReader fr = new FileReader("/proc/meminfo");
            BufferedReader br = new BufferedReader(fr);
            while ((line = br.readLine()) != null) {
                memInfoList.add(line);
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return memInfoList;
    }

    /**
     * Same pattern as getMemAvailable, for MemTotal.
     */
    public static String getMemTotal() {
        String num = null;
        try {
            num = getFieldFromMeminfo("MemTotal");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return num;
    }

    /**
     * Used memory is MemTotal minus MemAvailable. With "3809848 kB" and "1904924 kB", getNum gives
     * 3809848 and 1904924, and the result is "1904924kB".
     */
    public static String getUsedMem() {
        String num = null;
        try {
            String memTotal = getFieldFromMeminfo("MemTotal");
            //无法计算已用内存时，返回 MemTotal 的值
            num = memTotal;
            // If MemAvailable is missing, num still holds the raw MemTotal string with its unit.
            String memAvailable = getFieldFromMeminfo("MemAvailable");
            if (memTotal != null && memAvailable != null) {
                memTotal = getNum(memTotal);
                // If a later parse throws, the catch leaves num as the digits-only MemTotal
                // without a unit.
                num = memTotal;
                memAvailable = getNum(memAvailable);
                long memTotalNum = Long.parseLong(memTotal);
                long memAvailableNum = Long.parseLong(memAvailable);
                long memUsedNum = memTotalNum - memAvailableNum;
                num = memUsedNum + "kB";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return num;
    }

    /**
     * Keeps only the characters '0' to '9' (codes 48 to 57), so "3809848 kB" becomes "3809848";
     * input with no digits gives "", which makes Long.parseLong throw in getUsedMem.
     */
    private static String getNum(String str) {
        String newStr = str.trim();
        StringBuilder sb = new StringBuilder();
        if (!"".equals(newStr)) {
            for (int i = 0; i < newStr.length(); i++) {
                if (newStr.charAt(i) >= 48 && newStr.charAt(i) <= 57) {
                    sb.append(newStr.charAt(i));
                }
            }
        }
        return sb.toString();
    }

    /**
     * The four getApp methods turn a Runtime byte count into kilobytes as a double, so 1536 bytes
     * becomes "1.5KB"; the unit is "KB", unlike getUsedMem's "kB".
     */
    public static String getAppFreeSize() {
        long free = Runtime.getRuntime().freeMemory();
        double free_kb = free * 1.0 / 1024;
        return free_kb + "KB";
    }

    public static String getAppAllocatedSize() {
        long allocated = Runtime.getRuntime().totalMemory();
        double allocated_kb = allocated * 1.0 / 1024;
        return allocated_kb + "KB";
    }

    public static String getAppUsedSize3() {
        // Used heap is the space allocated to the heap so far minus the free part of it, not the
        // maximum from getAppMaxSize.
        long use = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
        double use_kb = use * 1.0 / 1024;
        return use_kb + "KB";
    }

    public static String getAppMaxSize() {
        long max = Runtime.getRuntime().maxMemory();
        double max_kb = max * 1.0 / 1024;
        return max_kb + "KB";
    }

    /**
     * 获取cpu 当前温度
     **/
    public static String getCpuTemparature() {
        // Reads thermal_zone1 only. A negative reading gives "Unknow"; otherwise it is divided by
        // 1000, so 45000 becomes "45.0°C". Returns "" when the file is missing, empty or not a
        // number.
        String result = "";
        long l = 0;
        try {
            FileReader fr = new FileReader("/sys/class/thermal/thermal_zone1/temp");
            BufferedReader br = new BufferedReader(fr);
            String text = br.readLine();
            br.close();
            if (text != null) {
                l = Long.parseLong(text);
                if (l < 0) {
                    result = "Unknow";
                } else {
                    float temparature = (float) (l / 1000.0);
                    result = temparature + "°C";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 获取cpu 使用率
     *
     */

    public static CpuRateInfo getCpuRateInfo() {
        FileReader fr = null;
        BufferedReader bufferedReader = null;
        List<String> list = new ArrayList<String>();
        List<String> result = new ArrayList<>();
        CpuRateInfo cpuRateInfo = new CpuRateInfo();
        try {
            fr = new FileReader("/proc/stat");
            bufferedReader = new BufferedReader(fr);
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                list.add(line);
            }
            bufferedReader.close();
        } catch (FileNotFoundException e) {
            // The exception text goes into result, which this method does not return; list stays
            // empty and all fields stay 0.
            result.add(e.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (list.size() > 0) {
            String cpuinfo = list.get(0);
            // replace swaps each double space for one, turning the two spaces after "cpu" into one
            // so that index 1 is the first number.
            String[] array1 = cpuinfo.replace("  ", " ").split(" ");
            //user，nice,system,idle,iowait,irq, softirg
            if (array1.length > 10) {
                cpuRateInfo.idleTime = (Long.parseLong(array1[4]));
                cpuRateInfo.totalCpuTime = (Long.parseLong(array1[1]) + Long.parseLong(array1[2]) +
                        Long.parseLong(array1[3])
                        + Long.parseLong(array1[4]) + Long.parseLong(array1[5]) + Long.parseLong
                        (array1[6]) + Long.parseLong(array1[7]));
                cpuRateInfo.nonIdleTime = (cpuRateInfo.totalCpuTime - cpuRateInfo.idleTime);
            }
        }
        return cpuRateInfo;
    }

    /**
     * Parses the same first line of /proc/stat as getCpuRateInfo, but returns labelled strings,
     * plus a total over the first seven numbers. If /proc/stat is missing, the list holds only the
     * exception text.
     */
    public static List<String> getCpuTime() {
        FileReader fr = null;
        BufferedReader bufferedReader = null;
        List<String> list = new ArrayList<String>();
        List<String> result = new ArrayList<>();
        try {
            fr = new FileReader("/proc/stat");
            bufferedReader = new BufferedReader(fr);
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                list.add(line);
            }
            bufferedReader.close();
        } catch (FileNotFoundException e) {
            result.add(e.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (list.size() > 0) {
            String cpuinfo = list.get(0);
            String[] array1 = cpuinfo.replace("  ", " ").split(" ");
            //user，nice,system,idle,iowait,irq, softirg
            if (array1.length > 10) {
                result.add("User time : " + array1[1]);
                result.add("Nice time : " + array1[2]);
                result.add("Sys time : " + array1[3]);
                result.add("Idle time : " + array1[4]);
                result.add("Iowait time : " + array1[5]);
                result.add("Irq time : " + array1[6]);
                result.add("Softirq time : " + array1[7]);
                result.add("Total CPU time : " + (Long.parseLong(array1[1]) + Long.parseLong(array1[2]) +
                        Long.parseLong(array1[3])
                        + Long.parseLong(array1[4]) + Long.parseLong(array1[5]) + Long.parseLong
                        (array1[6]) + Long.parseLong(array1[7])));

            }
        }
        return result;
    }

    /**
     * Blocks the caller for about two seconds. Usage is the change in non-idle time over the
     * change in total time, e.g. 158/558 then 208/658 gives 50/100*100 = "50%".
     */
    public static String getCpuUsage() {
        CpuRateInfo cpuInfo1 = getCpuRateInfo();
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            // Restores the interrupt flag and goes straight on, so the second sample may come
            // sooner than two seconds.
            Thread.currentThread().interrupt();
        }
        CpuRateInfo cpuInfo2 = getCpuRateInfo();
        double rate = cpuInfo2.nonIdleTime - cpuInfo1.nonIdleTime;
        double rate1 = cpuInfo2.totalCpuTime - cpuInfo1.totalCpuTime;
        double radio = rate / rate1 * 100;
        // The cast drops the fraction, so 49.9 becomes 49. When both samples match, 0/0 gives NaN
        // and the cast yields 0.
        int radioInt = (int) radio;
        return radioInt + "%";

    }

    /**
     * Holder for one /proc/stat sample; the fields default to 0 and are set only by
     * getCpuRateInfo.
     */
    public static class CpuRateInfo {

        /**
         * Sum of the first seven counters from the cpu line.
         */
        double totalCpuTime;
        double idleTime;

        /**
         * totalCpuTime minus idleTime; getCpuUsage compares it across two samples.
         */
        double nonIdleTime;

    }

}
