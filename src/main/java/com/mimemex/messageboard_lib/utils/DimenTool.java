/*
 * Reads the base dimens.xml resource, rescales its dimen values for fourteen smallest-width
 * buckets and writes one dimens.xml per bucket into a values-swNNNdp folder. gen reads the source
 * in one pass and appends each line to every bucket's builder. A line is copied unchanged, or its
 * number is scaled by bucket/1080 and rounded to a whole number. Only after the whole file is read
 * does gen hand each buffer to writeFile.
 */
package com.mimemex.messageboard_lib.utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * We may need to create many fit layout for different screen resolutions,
 * this tool helps us to generate the dimens dynamically.
 */
public class DimenTool {
    public static void gen() {
        // This is a relative path, resolved against the working directory. The program must be
        // started from the folder that contains messageboard_lib, or the FileReader throws and
        // nothing is written.
        String path = "./messageboard_lib/src/main/res/values/dimens.xml";
        File file = new File(path);
        // This is the reference width. A value of 100 becomes round(720*100/1080)=round(66.67)=67
        // for sw720 and round(340*100/1080)=31 for sw340, while sw1080 keeps 100.
        float base = 1080;
        StringBuilder sw720StringBuilder = new StringBuilder();
        StringBuilder sw540StringBuilder = new StringBuilder();
        StringBuilder sw340StringBuilder = new StringBuilder();
        StringBuilder sw640StringBuilder = new StringBuilder();
        StringBuilder sw400StringBuilder = new StringBuilder();
        StringBuilder sw450StringBuilder = new StringBuilder();
        StringBuilder sw560StringBuilder = new StringBuilder();
        StringBuilder sw375StringBuilder = new StringBuilder();
        StringBuilder sw480StringBuilder = new StringBuilder();
        StringBuilder sw160StringBuilder = new StringBuilder();
        StringBuilder sw240StringBuilder = new StringBuilder();
        StringBuilder sw800StringBuilder = new StringBuilder();
        StringBuilder sw890StringBuilder = new StringBuilder();
        StringBuilder sw1080StringBuilder = new StringBuilder();
        BufferedReader br = null;
        try {
            System.out.println("生成不同分辨率：");
            br = new BufferedReader(new FileReader(file));
            String line;

            while ((line = br.readLine()) != null) {
                // Only lines holding a closing dimen tag are rewritten, and the check is per line,
                // so a value and both of its tags are expected on one line.
                if (line.contains("</dimen>")) {
                    // head keeps the line through the first char code 62, and tail starts two
                    // characters before the last char code 60. sub is the text between them, minus
                    // the two characters before the closing tag. Those two characters are carried
                    // by tail, so only the number itself is parsed.
                    final String head = line.substring(0, line.indexOf(62) + 1);
                    final String tail = line.substring(line.lastIndexOf(60) - 2);
                    String sub = line.substring(line.indexOf(62) + 1, line.indexOf("</dimen>") - 2);
                    // A value that does not parse throws NumberFormatException, which the
                    // IOException handler does not catch, so gen ends before any bucket file is
                    // written.
                    final double origValue = Double.valueOf(sub);
                    // The long from Math.round is cast to int, so fractions are lost and small
                    // values can drop to 0, e.g. 1 becomes round(160/1080)=0 for sw160.
                    sw720StringBuilder.append(head).append((int) Math.round(720 * origValue / base)).append(tail).append("\n");
                    sw340StringBuilder.append(head).append((int) Math.round(340 * origValue / base)).append(tail).append("\n");
                    sw375StringBuilder.append(head).append((int) Math.round(375 * origValue / base)).append(tail).append("\n");
                    sw640StringBuilder.append(head).append((int) Math.round(640 * origValue / base)).append(tail).append("\n");
                    sw400StringBuilder.append(head).append((int) Math.round(400 * origValue / base)).append(tail).append("\n");
                    sw540StringBuilder.append(head).append((int) Math.round(540 * origValue / base)).append(tail).append("\n");
                    sw450StringBuilder.append(head).append((int) Math.round(450 * origValue / base)).append(tail).append("\n");
                    sw560StringBuilder.append(head).append((int) Math.round(560 * origValue / base)).append(tail).append("\n");
                    sw480StringBuilder.append(head).append((int) Math.round(480 * origValue / base)).append(tail).append("\n");
                    sw160StringBuilder.append(head).append((int) Math.round(160 * origValue / base)).append(tail).append("\n");
                    sw240StringBuilder.append(head).append((int) Math.round(240 * origValue / base)).append(tail).append("\n");
                    sw800StringBuilder.append(head).append((int) Math.round(800 * origValue / base)).append(tail).append("\n");
                    sw890StringBuilder.append(head).append((int) Math.round(890 * origValue / base)).append(tail).append("\n");
                    sw1080StringBuilder.append(head).append((int) Math.round(1080 * origValue / base)).append(tail).append("\n");
                } else {
                    sw720StringBuilder.append(line).append("\n");
                    sw540StringBuilder.append(line).append("\n");
                    sw340StringBuilder.append(line).append("\n");
                    sw640StringBuilder.append(line).append("\n");
                    sw400StringBuilder.append(line).append("\n");
                    sw450StringBuilder.append(line).append("\n");
                    sw375StringBuilder.append(line).append("\n");
                    sw560StringBuilder.append(line).append("\n");
                    sw480StringBuilder.append(line).append("\n");
                    sw160StringBuilder.append(line).append("\n");
                    sw240StringBuilder.append(line).append("\n");
                    sw800StringBuilder.append(line).append("\n");
                    sw890StringBuilder.append(line).append("\n");
                    sw1080StringBuilder.append(line).append("\n");
                }
            }

            // If an exception skips this line, the finally block closes the reader instead. A
            // second close on a closed BufferedReader does nothing.
            br.close();

            // An IOException inside writeFile is printed there and does not stop the remaining
            // buckets from being written.
            writeFile("./messageboard_lib/src/main/res/values-sw720dp", sw720StringBuilder.toString());
            writeFile("./messageboard_lib/src/main/res/values-sw540dp", sw540StringBuilder.toString());
            writeFile("./messageboard_lib/src/main/res/values-sw340dp", sw340StringBuilder.toString());
            writeFile("./messageboard_lib/src/main/res/values-sw640dp", sw640StringBuilder.toString());
            writeFile("./messageboard_lib/src/main/res/values-sw400dp", sw400StringBuilder.toString());
            writeFile("./messageboard_lib/src/main/res/values-sw450dp", sw450StringBuilder.toString());
            writeFile("./messageboard_lib/src/main/res/values-sw560dp", sw560StringBuilder.toString());
            writeFile("./messageboard_lib/src/main/res/values-sw480dp", sw480StringBuilder.toString());
            writeFile("./messageboard_lib/src/main/res/values-sw160dp", sw160StringBuilder.toString());
            writeFile("./messageboard_lib/src/main/res/values-sw375dp", sw375StringBuilder.toString());
            writeFile("./messageboard_lib/src/main/res/values-sw240dp", sw240StringBuilder.toString());
            writeFile("./messageboard_lib/src/main/res/values-sw800dp", sw800StringBuilder.toString());
            writeFile("./messageboard_lib/src/main/res/values-sw890dp", sw890StringBuilder.toString());
            writeFile("./messageboard_lib/src/main/res/values-sw1080dp", sw1080StringBuilder.toString());

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Creates the folder if needed, then replaces dimens.xml in it with content, since FileWriter
     * truncates an existing file. println adds a line separator after content that already ends
     * with a newline. Failures are printed, not thrown.
     */
    public static void writeFile(String path, String content) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File file = new File(dir, "dimens.xml");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        PrintWriter writer = null;
        try {
            writer = new PrintWriter(new BufferedWriter(new FileWriter(file)));
            writer.println(content);
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void main(String[] args) {
        gen();
    }
}
