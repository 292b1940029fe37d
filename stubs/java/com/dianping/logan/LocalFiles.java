// Stand-in for the Dianping Logan SDK: one day's log file as listed by Logan.getAllFilesInfo().
package com.dianping.logan;

public class LocalFiles {
    public String date;
    public String path;
    public long size;

    public LocalFiles(String date, String path, long size) {
        this.date = date;
        this.path = path;
        this.size = size;
    }
}
