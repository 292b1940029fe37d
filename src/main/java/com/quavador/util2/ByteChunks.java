/*
 * Byte-array helpers for chunked audio: splitting a buffer into fixed-size chunks, rejoining
 * chunks and copying an inclusive range, keeping every other 16-bit sample, collecting the newest
 * chunks up to a size, and feeding a file or asset to a ChunkConsumer on a background thread.
 */
package com.quavador.util2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ByteChunks {
    /**
     * Example: 10 bytes with size 4 give chunks of 4, 4 and 2 bytes, and an empty array gives an
     * empty list. sizeInBytes must be positive, or the loop never advances.
     */
    public static List<byte[]> split(byte[] data, int sizeInBytes) {
        List<byte[]> result = new ArrayList<>();
        for (int i = 0; i < data.length; i += sizeInBytes) {
            int end = (i + sizeInBytes) < data.length ? (i + sizeInBytes) : data.length;
            byte[] range = Arrays.copyOfRange(data, i, end);
            result.add(range);
        }
        return result;
    }

    /**
     * Copies every chunk into one array of cumulativeSize bytes, which must cover the chunks'
     * total, then returns bytes start to end inclusive; start 2 and end 5 give 4 bytes. A start or
     * end out of range throws.
     */
    public static byte[] joinRangeCopy(List<byte[]> chunkedData, int cumulativeSize, int start, int end) {
        byte[] fullData = new byte[cumulativeSize];
        int cumulativeCount = 0;
        for (byte[] element : chunkedData) {
            System.arraycopy(element, 0, fullData, cumulativeCount, element.length);
            cumulativeCount += element.length;
        }
        byte[] range = new byte[end - start + 1];
        System.arraycopy(fullData, start, range, 0, range.length);
        return range;
    }


    /**
     * The range start..end (inclusive) of audio already joined into one array of cumulativeSize
     * bytes; an empty array when the range is empty.
     */
    public static byte[] joinRange(byte[] joinedData, int cumulativeSize, int start, int end) {
        // Clips end to the last index valid for both cumulativeSize and the array. For example,
        // length 10, cumulativeSize 8, start 2 and end 20 give last 7, so bytes 2 to 7 are
        // returned.
        int last = Math.min(end, Math.min(cumulativeSize, joinedData.length) - 1);
        if (start < 0 || last < start) {
            return new byte[0];
        }
        return java.util.Arrays.copyOfRange(joinedData, start, last + 1);
    }

    /**
     * Same steps as joinRangeCopy. Unlike the array overload, it throws on an out-of-range start
     * or end instead of clipping.
     */
    public static byte[] joinRange(List<byte[]> chunkedData, int cumulativeSize, int start, int end) {
        byte[] fullData = new byte[cumulativeSize];
        int cumulativeCount = 0;
        for (byte[] element : chunkedData) {
            System.arraycopy(element, 0, fullData, cumulativeCount, element.length);
            cumulativeCount += element.length;
        }
        byte[] range = new byte[end - start + 1];
        System.arraycopy(fullData, start, range, 0, range.length);
        return range;
    }

    /**
     * Keeps the first 16-bit sample of each 4-byte group; len 8 keeps bytes 0, 1, 4 and 5. When
     * len is not a multiple of 4, the result's trailing bytes stay 0.
     */
    public static byte[] halve(byte[] input, int len) {
        byte[] halfp = new byte[len / 2];
        for (int i = 0; i < (len / 4); i++) {
            halfp[i * 2] = input[i * 2 * 2];
            halfp[i * 2 + 1] = input[i * 2 * 2 + 1];
        }
        return halfp;
    }

    /**
     * Walks back from the newest chunk until at least size bytes are gathered, then copies those
     * whole chunks in their order. The result can exceed size: chunks of 3, 3 and 3 bytes with
     * size 4 return the last 6 bytes. With less audio than size, all of it is returned.
     */
    public static byte[] tailBytes(List<byte[]> audioList, int size) {
        int num = 0;
        int i = audioList.size();
        ListIterator<byte[]> it = audioList.listIterator(audioList.size());
        while (it.hasPrevious()) {
            byte[] a = it.previous();
            num += a.length;
            i--;
            if (num >= size) {
                break;
            }
        }

        byte[] bytes = new byte[num];
        int start = 0;
        for (int j = i; j < audioList.size(); j++) {
            byte[] as = audioList.get(j);
            System.arraycopy(as, 0, bytes, start, as.length);
            start += as.length;
        }
        return bytes;
    }

    /**
     * Runs a PcmFeeder on a new single-thread executor. shutdown lets that one task finish before
     * the thread ends, and this call returns at once.
     */
    public static void startStream(String voicePath, ChunkConsumer duiAudioListener) {
        ExecutorService pcmThread = Executors.newSingleThreadExecutor();
        pcmThread.execute(new PcmFeeder(
                voicePath,
                duiAudioListener));
        pcmThread.shutdown();
    }

    /**
     * Receives each chunk that PcmFeeder reads, then a final empty array.
     */
    public interface ChunkConsumer {
        void onChunk(byte[] b);
    }
}
