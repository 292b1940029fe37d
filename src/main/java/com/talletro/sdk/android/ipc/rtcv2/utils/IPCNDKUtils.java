/*
 * Picks an H.264 ("video/avc") decoder name by ranking each non-encoder codec the platform reports
 * and returning the best one, and separately reads a system property through a shell process.
 * getSupportMediaCodecInfo fills the shared sMediaCodecList cache once, handing each codec that
 * lists the AVC type to setupCandidate. setupCandidate ranks it from name prefixes, from the
 * lazily built sKnownCodecList table, or from a capability probe. The top rank wins only if it is
 * at least RANK_LAST_CHANCE, and neither cache is cleared once built.
 */
package com.talletro.sdk.android.ipc.rtcv2.utils;

import android.annotation.TargetApi;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.text.TextUtils;

import com.mimemex.vlog.Vlog;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class IPCNDKUtils {

    private static final String CONST_MIME_TYPE = "video/avc";
    /**
     * Higher ranks win. In decimal the order is TESTED 800 > ACCEPTABLE 700 > LAST_CHANCE 600 >
     * SECURE 300 > SOFTWARE 200 > NON_STANDARD 100 > NO_SENSE 0, so only the first three can ever
     * be returned.
     */
    private static final int RANK_NO_SENSE          = 0;
    private static final int RANK_ACCEPTABLE        = 700;
    private static final int RANK_SOFTWARE          = 200;
    private static final int RANK_NON_STANDARD      = 0x64;
    private static final int RANK_LAST_CHANCE       = 0x258;
    private static final int RANK_SECURE            = 0x12c;
    private static final int RANK_TESTED            = 0x320;

    /**
     * sKnownCodecList holds fixed ranks looked up by name. sMediaCodecList caches the ranks found
     * on this device, keyed by lower-cased name, and is written only by setupCandidate.
     */
    private static Map<String, Integer> sKnownCodecList=null;
    private static Map<String, Integer> sMediaCodecList=null;
    /**
     * Synchronized, so concurrent first calls build the table once; every later call returns the
     * same map.
     */
    private synchronized static Map<String, Integer> getKnownCodecList(){
        //codec 列表
        if(sKnownCodecList!=null) return sKnownCodecList;

        // CASE_INSENSITIVE_ORDER lets setupCandidate find its lower-cased names, e.g.
        // "omx.qcom.video.decoder.avc" matches the entry put with mixed case.
        sKnownCodecList = new TreeMap<String, Integer>(String.CASE_INSENSITIVE_ORDER);

        sKnownCodecList.put("OMX.Nvidia.h264.decode",                       RANK_TESTED);        // Nvidia
        sKnownCodecList.put("OMX.Nvidia.h264.decode.secure",                RANK_SECURE);
        // The +1, -1 and -2 offsets make these entries outrank or trail a plain RANK_TESTED entry
        // when both exist on one device.
        sKnownCodecList.put("OMX.Intel.hw_vd.h264",                         RANK_TESTED + 1);        // Intel
        sKnownCodecList.put("OMX.Intel.VideoDecoder.AVC",                   RANK_TESTED);
        sKnownCodecList.put("OMX.qcom.video.decoder.avc",                   RANK_TESTED);        // qcom
        sKnownCodecList.put("OMX.ittiam.video.decoder.avc",                 RANK_NO_SENSE);        // ittiam
        sKnownCodecList.put("OMX.SEC.avc.dec",                              RANK_TESTED);        // samsung
        sKnownCodecList.put("OMX.SEC.AVC.Decoder",                          RANK_TESTED - 1);        // samsung
        sKnownCodecList.put("OMX.SEC.avcdec",                               RANK_TESTED - 2);        // samsung
        sKnownCodecList.put("OMX.SEC.avc.sw.dec",                           RANK_SOFTWARE);        // samsung
        sKnownCodecList.put("OMX.Exynos.avc.dec",                           RANK_TESTED);        // exynos
        sKnownCodecList.put("OMX.Exynos.AVC.Decoder",                       RANK_TESTED - 1);
        sKnownCodecList.put("OMX.k3.video.decoder.avc",                     RANK_TESTED);        // k3
        sKnownCodecList.put("OMX.IMG.MSVDX.Decoder.AVC",                    RANK_TESTED);        // imagination technologies
        sKnownCodecList.put("OMX.TI.DUCATI1.VIDEO.DECODER",                 RANK_TESTED);        // TI
        sKnownCodecList.put("OMX.rk.video_decoder.avc",                     RANK_TESTED);        // Rockchip
        sKnownCodecList.put("OMX.amlogic.avc.decoder.awesome",              RANK_TESTED);        // Amlogic
        sKnownCodecList.put("OMX.MARVELL.VIDEO.HW.CODA7542DECODER",         RANK_TESTED);        // Marvell
        sKnownCodecList.put("OMX.MARVELL.VIDEO.H264DECODER",                RANK_SOFTWARE);        // Marvell
        sKnownCodecList.remove("OMX.Action.Video.Decoder");
        sKnownCodecList.remove("OMX.allwinner.video.decoder.avc");
        sKnownCodecList.remove("OMX.BRCM.vc4.decoder.avc");
        sKnownCodecList.remove("OMX.brcm.video.h264.hw.decoder");
        sKnownCodecList.remove("OMX.brcm.video.h264.decoder");
        sKnownCodecList.remove("OMX.cosmo.video.decoder.avc");
        sKnownCodecList.remove("OMX.duos.h264.decoder");
        sKnownCodecList.remove("OMX.hantro.81x0.video.decoder");
        sKnownCodecList.remove("OMX.hantro.G1.video.decoder");
        sKnownCodecList.remove("OMX.hisi.video.decoder");
        sKnownCodecList.remove("OMX.LG.decoder.video.avc");
        sKnownCodecList.remove("OMX.MS.AVC.Decoder");
        sKnownCodecList.remove("OMX.RENESAS.VIDEO.DECODER.H264");
        sKnownCodecList.remove("OMX.RTK.video.decoder");
        sKnownCodecList.remove("OMX.sprd.h264.decoder");
        sKnownCodecList.remove("OMX.ST.VFM.H264Dec");
        sKnownCodecList.remove("OMX.vpu.video_decoder.avc");
        sKnownCodecList.remove("OMX.WMT.decoder.avc");

        sKnownCodecList.remove("OMX.bluestacks.hw.decoder");

        //software
        sKnownCodecList.put("OMX.google.h264.decoder",                      RANK_SOFTWARE);        // android
        sKnownCodecList.put("OMX.google.h264.lc.decoder",                   RANK_SOFTWARE);        // android
        sKnownCodecList.put("OMX.k3.ffmpeg.decoder",                        RANK_SOFTWARE);        // android
        sKnownCodecList.put("OMX.ffmpeg.video.decoder",                     RANK_SOFTWARE);
        // Like the other RANK_SOFTWARE entries, this sits below RANK_LAST_CHANCE, so a device
        // whose best decoder lands here gets null from getSupportMediaCodecInfo.
        sKnownCodecList.put("OMX.sprd.soft.h264.decoder",                   RANK_SOFTWARE);

        return sKnownCodecList;
    }

    /**
     * Records exactly one rank per codec in sMediaCodecList and never creates that map itself. The
     * first matching rule wins: non-OMX names, the software prefixes, then two further fixed
     * prefixes, then the known table, and finally a capability probe.
     */
    private static void setupCandidate(MediaCodecInfo info,String mime){
        if(info==null) return;
        // MediaCodecInfo exists only from API 16, so below that nothing is recorded.
        if(Build.VERSION.SDK_INT < 16) return;


        String codecName = info.getName();
        if (TextUtils.isEmpty(codecName))
            return;

        // Lower-casing with Locale.US keeps the prefix checks stable under locales such as
        // Turkish, where "I" would not lower to "i".
        codecName = codecName.toLowerCase(Locale.US);
        // Any name without the "omx." prefix gets RANK_NON_STANDARD (100), below the 600 cut-off,
        // so such a decoder can never be returned.
        if (!codecName.startsWith("omx.")) {
            // Non OpenMax components
            sMediaCodecList.put(codecName, RANK_NON_STANDARD);
        } else {
            if (codecName.startsWith("omx.pv")
                    || codecName.startsWith("omx.google.")
                    || codecName.startsWith("omx.ffmpeg.")
                    || codecName.startsWith("omx.k3.ffmpeg.")
                    || codecName.startsWith("omx.avcodec.")) {
                // PV(Google), ffmpeg, sf software decoders
                sMediaCodecList.put(codecName, RANK_SOFTWARE);
            } else if (codecName.startsWith("omx.ittiam.")) {
                // ITTIAM H.264 software decoder
                sMediaCodecList.put(codecName, RANK_NO_SENSE);
            } else if(codecName.startsWith("omx.mtk.")){
                //MTK 解码器，仅在 Android 4.3 及以上开启硬解
                if (Build.VERSION.SDK_INT < 18) {
                    // Before API 18 these get rank 0, which can never beat the selection loop's
                    // starting maximum of 0, so they are never chosen; from API 18 on they get
                    // RANK_TESTED.
                    sMediaCodecList.put(codecName, 0);
                } else {
                    sMediaCodecList.put(codecName, RANK_TESTED);
                }
            }else  {
                // The lookup is case-insensitive, so the lower-cased name still matches the
                // mixed-case keys in the table.
                Integer knownRank = getKnownCodecList().get(codecName);
                //! 从已知的列表中选择
                if (knownRank != null) {
                    sMediaCodecList.put(codecName, knownRank);
                } else {
                    //！不在已知列表中
                    Integer rank=RANK_LAST_CHANCE;
                    // An unknown OMX decoder starts at RANK_LAST_CHANCE (600) and is still
                    // eligible. If getCapabilitiesForType returns capabilities, it rises to
                    // RANK_ACCEPTABLE (700). Any throwable from the probe is swallowed and the
                    // rank stays 600.
                    try {
                        //如果 mime类型支持，优先选择
                        MediaCodecInfo.CodecCapabilities ci=info.getCapabilitiesForType(mime);
                        if(ci!=null){
                            rank = RANK_ACCEPTABLE;
                        }
                    }catch(Throwable t){}

                    sMediaCodecList.put(codecName, rank);
                }
            }
        }
    }
    /**
     * Applies the same filter as the loop in getSupportMediaCodecInfo: encoders are skipped, and
     * setupCandidate runs once per listed type equal to "video/avc" ignoring case. A repeated type
     * only overwrites the same map entry.
     */
    private static void doTheSupportedMime(MediaCodecInfo codecInfo){
        if(codecInfo.isEncoder()) return;

        String[] types=codecInfo.getSupportedTypes();
        if(types==null) return;
        for(String type:types){
            if(!TextUtils.isEmpty(type) && type.equalsIgnoreCase(CONST_MIME_TYPE)){
                setupCandidate(codecInfo,CONST_MIME_TYPE);
            }
        }

    }

    /**
     * Walks codecs by index with getCodecCount and getCodecInfoAt. Results land in sMediaCodecList
     * through setupCandidate, which writes to that map without creating it.
     */
    @TargetApi(value=18)
    private static void checkTarget20Codec(){
        int size=MediaCodecList.getCodecCount();
        for(int i=0;i<size;++i){
            MediaCodecInfo codecInfo =MediaCodecList.getCodecInfoAt(i);
            doTheSupportedMime(codecInfo);
        }
    }

    /**
     * Uses the MediaCodecList object from API 21, where REGULAR_CODECS limits the list to codecs
     * suited to ordinary buffer-to-buffer decoding and encoding.
     */
    @TargetApi(value=21)
    private static void checkTarget21Codec() {
        MediaCodecList mediaCodecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
        MediaCodecInfo[] codecInfos = mediaCodecList.getCodecInfos();
        for(MediaCodecInfo codecInfo:codecInfos){
            doTheSupportedMime(codecInfo);
        }
    }

    //是否是 小米5s
    private static int getIsSupportMediaCodecInfo(){
        // Returns 1 only when Build.MODEL equals this string exactly, case and spacing included,
        // and logs that; otherwise it returns 0.
        String model=new String("MI 5s");
        String mode= Build.MODEL;
        if(mode.equals(model)){
            Vlog.d("ipcdev","your mobilephone is MI5s");
            return 1;
        }else {
            return 0;
        }
    }
    /**
     * Returns the lower-cased name of the highest-ranked AVC decoder. It returns null below API
     * 16, when no decoder was recorded, or when the best rank is under RANK_LAST_CHANCE.
     */
    private static String getSupportMediaCodecInfo() {

        if (Build.VERSION.SDK_INT < 16)
            return null;
        int codecCount = android.media.MediaCodecList.getCodecCount();

        // The cache is built only on the first call, and later calls reuse it without enumerating
        // codecs again.
        if (sMediaCodecList == null) {
            sMediaCodecList = new TreeMap<String, Integer>(String.CASE_INSENSITIVE_ORDER);

            for (int index = 0; index < codecCount; index++) {
                MediaCodecInfo mediaCodecInfo = android.media.MediaCodecList.getCodecInfoAt(index);
                if (mediaCodecInfo.isEncoder())
                    continue;

                String[] supportTypes = mediaCodecInfo.getSupportedTypes();
                if (supportTypes == null) {
                    continue;
                }

                for (String mediaType : supportTypes) {
                    if (TextUtils.isEmpty(mediaType) == false && mediaType.equalsIgnoreCase(CONST_MIME_TYPE)) {
                        setupCandidate(mediaCodecInfo,CONST_MIME_TYPE);
                    }
                }
            }

        }
        if (sMediaCodecList.size() <= 0) 
            return null;

        String codecName = null;
        int maxCoderLevel = 0;
        // The strict < keeps the first key in the map's case-insensitive alphabetical order on
        // ties, so of two names at 800 the alphabetically earlier one is returned. If every entry
        // is 0, codecName stays null.
        for (Map.Entry<String, Integer> entry : sMediaCodecList.entrySet()) {
            if (maxCoderLevel < entry.getValue().intValue()) {
                maxCoderLevel = entry.getValue().intValue();
                codecName = entry.getKey();
            }
        }

        //！只选择不小于 RANK_LAST_CHANCE 的选项
        if(maxCoderLevel<RANK_LAST_CHANCE){
            return null;
        }

        return codecName;
    }


    private static int getBuildVersionSDKInt(){
         return Build.VERSION.SDK_INT;
    }

    //通过 getprop 读取 net.dns1
    private static String getNetDNS1Server() {
        String line = "";

        try {
            // Runs getprop as a child process. Its stdout lines are joined with no separator, so a
            // one-line value comes back without its trailing newline.
            Process p = Runtime.getRuntime().exec("getprop net.dns1");
            // drain stderr.
            new Thread(new InputStreamRunnable(p.getErrorStream(), "ErrorStream")).start();
            BufferedInputStream in = new BufferedInputStream(p.getInputStream());
            BufferedReader inBr = new BufferedReader(new InputStreamReader(
                    in, "UTF-8"));
            StringBuilder sb = new StringBuilder();
            // Reads until the child closes stdout. Stderr is drained on its own thread so that a
            // full error pipe cannot stall the child while this loop waits.
            while ((line = inBr.readLine()) != null) {
                sb.append(line);
            }
            inBr.close();
            p.destroy();
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure in exec or in reading is printed and yields "", the same result as a
        // property with no output.
        return "";
    }

    /**
     * Consumes a child-process stream to its end and throws the data away, so the writer on the
     * other side never blocks on a full pipe.
     */
    private static class InputStreamRunnable implements Runnable {
        BufferedReader bReader = null;
        String type = null;

        public InputStreamRunnable(InputStream is, String _type) {
            try {
                // UTF-8 is a charset every Java platform must support, so the encoding name does
                // not make this constructor throw.
                bReader = new BufferedReader(new InputStreamReader(new BufferedInputStream(is), "UTF-8"));
                type = _type;
            } catch (Exception ex) {
            }
        }

        @Override
        public void run() {
            try {
                // read and discard everything
                while (bReader.readLine() != null) {
                }
                // Closing after end-of-stream releases the pipe. Any IOException during the read
                // or close simply ends the thread.
                bReader.close();
            } catch (Exception ex) {
            }
        }
    }

}
