/*
 * Lists the recordings stored on the camera's SD card as rows grouped by date, fetched one day at
 * a time through the CamObj singleton, and builds JPEG thumbnails by briefly playing each
 * recording without sound. onCreateView registers the fragment as the SDK listener and calls
 * loadFiles. SDK callbacks arrive in updateMsg and are queued as Messages, and processMsg decodes
 * file lists (type 425) and delete results (type 441). Each file list adds header and item rows to
 * albumItems and then requests the previous day. cacheThumnail runs on an io thread and is gated
 * by the volatile resuming flag, which onResume sets and onPause and item taps clear.
 */
package com.mimemex.viomidevice.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.samplesep2p_appsdk.CamObj;
import com.example.samplesep2p_appsdk.IAVListener;
import com.p2p.MSG_DEL_REMOTE_REC_FILE_RESP;
import com.p2p.MSG_GET_REMOTE_REC_FILE_BY_DAY_RESP;
import com.p2p.REC_FILE_INFO;
import com.mimemex.commonviomi.fragment.BaseFragment;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.activity.AlbumActivity;
import com.mimemex.viomidevice.activity.VideoPlayActivity;
import com.mimemex.viomidevice.adapter.AlbumAdapter;
import com.mimemex.viomidevice.model.bean.AlbumItem;
import com.mimemex.viomidevice.util.StrorageUtil;
import com.mimemex.vlog.Vlog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

public class AlbunSDFragment extends BaseFragment implements IAVListener,View.OnClickListener {
    final String TAG = "AlbunSDFragment";

    RecyclerView recyclerView;
    TextView tvTips;
    LinearLayout layoutEdit;
    ImageView ivSelect;
    TextView tvSelect;
    TextView tvCount;
    TextView tvDelete;
    ProgressBar progressBar;
    TextView tvNodata;

    /**
     * Short dates for today and the day before, in yyyy-MM-dd form, computed once in onCreateView;
     * processMsg compares each file's date with them to choose the header text.
     */
    String today;
    String yesterday;
    /**
     * Header text of the most recent date group; processMsg assigns it to every item row so that
     * selection can match items to their header by title.
     */
    String titleString;


    /**
     * When true, tapping a row toggles its selection instead of opening the player; setEditMode
     * copies the flag onto every item.
     */
    boolean editable;
    boolean selectAll;
    boolean isShowing;
    boolean isDestroyed;

    AlbumAdapter adapter;
    List<AlbumItem> albumItems = new ArrayList<AlbumItem>();

    /**
     * Begin and end indexes sent with every day request; they are not reassigned in this class, so
     * each request asks for the range 0 to Integer.MAX_VALUE.
     */
    int nBeignNoOfThisTime = 0;
    int nEndNoOfThisTime = Integer.MAX_VALUE;
    /**
     * Parses file names such as the stem left after removing "arc" and ".mp4", which must be
     * exactly 14 digits of yyyyMMddHHmmss; the two formatters below re-render that date for
     * display and for grouping.
     */
    SimpleDateFormat simpleDateFormatPaser = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
    SimpleDateFormat simpleDateFormatFomater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    SimpleDateFormat simpleDateFormatShortFomater=new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /**
     * Short date of the last item added; it persists across responses, so a day that continues in
     * a later response does not get a second header.
     */
    String lastDate="";
    SimpleDateFormat simpleDateFormat;
    CamObj camObj;

    /**
     * Directory for thumbnail JPEGs, each named after the item's formatted name; it is built from
     * the external storage root in onCreateView.
     */
    String cacheAlerm;
    /**
     * Path of the recording whose muted playback the thumbnail worker started last, so onPause and
     * onDestroyView can stop it.
     */
    String currentPath;
    /**
     * Written on the main thread and read in the io-thread polling loop, so it is volatile;
     * clearing it ends that loop.
     */
    volatile boolean resuming;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_album, null);
        cacheAlerm = StrorageUtil.getExternalStorageDirectory(getActivity()) + File.separator + "mimemexCamera" + File.separator + "cache" + File.separator + "alerm" + File.separator;
        recyclerView = view.findViewById(R.id.recyclerview);
        tvTips = view.findViewById(R.id.tv_tips);
        layoutEdit = view.findViewById(R.id.layout_edit);
        ivSelect = (ImageView) view.findViewById(R.id.iv_select);
        tvSelect = (TextView) view.findViewById(R.id.tv_select);
        tvDelete = (TextView) view.findViewById(R.id.tv_delete);
        tvCount = (TextView) view.findViewById(R.id.tv_count);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        tvNodata = (TextView) view.findViewById(R.id.tv_nodata);
        tvNodata.setVisibility(View.GONE);
        ivSelect.setOnClickListener(this);
        tvDelete.setOnClickListener(this);

        tvTips.setText(getString(R.string.text_album_tips2));

        final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new AlbumAdapter(getActivity(), albumItems);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The SDK object is a process-wide singleton; the listener registered here is removed in
        // onDestroyView.
        camObj = CamObj.getInstance();
        // 注册接收SDK消息的监听接口
        camObj.regAVListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(newState==RecyclerView.SCROLL_STATE_IDLE&&!loading){
                    if(!recyclerView.canScrollVertically(1)){

                    }
                }
            }
        });
        simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Both start at the current time; currentTime stays fixed while yyyymmdd steps back one
        // day per request.
        yyyymmdd = currentTime = System.currentTimeMillis();



        adapter.setOnItemClickListener(new AlbumAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // In edit mode, selection is kept consistent inside each date group: toggling an
                // item sets its header to selected only if every item with the same title is
                // selected, and toggling a header copies its state to every row with that title.
                final AlbumItem albumItem = albumItems.get(position);
                if (editable) {
                    albumItem.selected = !albumItem.selected;
                    int all = 0;
                    String title = albumItem.title;
                    if (albumItem.viewType!=1){
                        boolean select = true;
                        for (AlbumItem item : albumItems) {
                            if (item.viewType!=1&&title.equals(item.title) && !item.selected) {
                                select = false;
                                break;
                            }
                        }
                        for (AlbumItem item : albumItems) {
                            if (item.viewType==1&&title.equals(item.title)) {
                                item.selected=select;
                                break;
                            }
                        }

                    }else {
                        for (AlbumItem item:albumItems){
                            if (title.equals(item.title)){
                                item.selected=albumItem.selected;
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // The count shown excludes header rows (viewType 1).
                    for (AlbumItem item : albumItems) {
                        if (item.viewType!=1&&item.selected) {
                            all++;
                        }
                    }
                    tvCount.setText(all + "");
                } else {
                    // Outside edit mode, thumbnail caching is stopped first: resuming is cleared
                    // so the polling loop exits, and muted playback of the current path is stopped
                    // in the background before the player activity opens with the tapped item.
                    AsyncTask.execute(new Runnable() {
                        @Override
                        public void run() {
                            resuming = false;
                            camObj.stopPlaybackMute(currentPath);
                        }
                    });
                    Intent viewVideo = new Intent(getContext(), VideoPlayActivity.class);
                    viewVideo.putExtra("item", albumItem);
                    startActivity(viewVideo);
                }
            }
        });
        today = simpleDateFormatShortFomater.format(new Date());
        yesterday = simpleDateFormatShortFomater.format(new Date(System.currentTimeMillis() - 24 * 60 * 60 * 1000));
        loadFiles();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        resuming=true;
        cacheThumnail();
    }

    @Override
    public void onPause() {
        super.onPause();
        Vlog.d(TAG,"onPause: ");
        resuming=false;
        final String pausedPath = currentPath;
        // currentPath is captured first because the io thread may reassign it before the
        // background stop runs.
        if (!TextUtils.isEmpty(pausedPath)) AsyncTask.execute(() -> camObj.stopPlaybackMute(pausedPath));
        if(cacheDisposable!=null)cacheDisposable.dispose();
        if(mCompositeDisposable!=null)mCompositeDisposable.clear();
    }

    @Override
    public void onDestroyView() {
        Vlog.d(TAG,"onDestroyView: ");
        isDestroyed=true;
        camObj.unregAVListener(this);
        if (!TextUtils.isEmpty(currentPath))camObj.stopPlayback(currentPath);
        if(cacheDisposable!=null)cacheDisposable.dispose();
        if(mCompositeDisposable!=null)mCompositeDisposable.clear();
        // Clears the SDK's path-to-value map that the thumbnail loop polls, once playback is
        // stopped and listening has ended.
        camObj.pathIdValue.clear();
        super.onDestroyView();
    }

    /**
     * Records visibility for processMsg, and when shown syncs the host activity's manage button:
     * hidden for an empty list, visible otherwise.
     */
    public void show(boolean isShow) {
        isShowing=isShow;
        if(isShow){
            ((AlbumActivity) getActivity()).tvAlbumMana.setVisibility(albumItems.size() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Entering or leaving edit mode resets select-all and the count to zero; leaving it also
     * clears every selection. The edit bar appears only when there is at least one row.
     */
    public void setEditMode(boolean isEdit) {
        editable = isEdit;
        selectAll = false;
        ivSelect.setImageResource(R.drawable.album_unselcted_all);
        tvSelect.setText(getString(R.string.batch_connect_header_allselect));
        tvCount.setText("0");
        for (AlbumItem albumItem : albumItems) {
            albumItem.editable = isEdit;
            if (!isEdit) {
                albumItem.selected = false;
            }

        }
        adapter.notifyDataSetChanged();
        if (isEdit && albumItems.size() > 0) {
            layoutEdit.setVisibility(View.VISIBLE);
        } else {
            layoutEdit.setVisibility(View.GONE);
        }

    }


    int count;
    long yyyymmdd;
    long currentTime;
    boolean loading;
    /**
     * Requests the recording list for the day held in yyyymmdd. The loading flag blocks
     * overlapping requests and processMsg clears it when the reply arrives. Because the guard is
     * count > 30 while the reply handler stops chaining at count >= 30, days 0 through 30 back are
     * requested, 31 at most.
     */
    private void loadFiles() {
        if(loading)return;
        int max=30;
        if(count>max)return;
        loading=true;
        // The formatted date is an eight-digit int such as today's yyyyMMdd; the second argument 3
        // is passed to the SDK as is.
        int startTime = Integer.parseInt(simpleDateFormat.format(new Date(yyyymmdd)));
        Vlog.d(TAG, "loadFiles: " +startTime+" nBeignNoOfThisTime:"+nBeignNoOfThisTime+"   nEndNoOfThisTime:"+nEndNoOfThisTime+"  time:"+yyyymmdd+"  count:"+count);
        camObj.getRemote_rec_file_by_yyyymmdd(startTime, 3, nBeignNoOfThisTime, nEndNoOfThisTime);

    }

    /**
     * Moves one day further back from the fixed start time, for example count 2 gives currentTime
     * minus 2 * 86,400,000 = 172,800,000 ms. The long literal keeps the multiplication from
     * overflowing int once count passes 24.
     */
    void yyyymmddDown(){
        yyyymmdd=currentTime-(++count)*24*3600*1000L;
    }

    @Override
    protected void processMsg(Message msg) {
        Vlog.d(TAG, "processMsg: " + "  what:" + msg.what+"  obj:"+msg.obj);
        if(isDestroyed)return;
        // Both handled message types carry a raw byte payload, which the response classes decode
        // from offsets.
        byte[] data = (byte[]) msg.obj;
        switch (msg.what) {
            // list of remote record files for one day
            case 425: {
                if (msg.obj != null) {
                    MSG_GET_REMOTE_REC_FILE_BY_DAY_RESP result = new MSG_GET_REMOTE_REC_FILE_BY_DAY_RESP(data);
                    long total = result.getnFileTotalNum();
                    int number=result.getnEndNoOfThisTime();
                    int totalNumber =  result.getnFileTotalNum();
                    Vlog.d(TAG, "processMsg: result=" + result.getnResult() + ",TotalNum=" + result.getnFileTotalNum() + ",[" + result.getnBeginNoOfThisTime() + "," + result.getnEndNoOfThisTime() + "]");
                    int lenOfFileInfo = result.MY_LEN;
                    // This local count is the number of entries in the response, inclusive of both
                    // ends; it shadows the day counter this.count used further down.
                    int count = result.getnEndNoOfThisTime() - result.getnBeginNoOfThisTime() + 1;
                    for (int i = 0; i < count; i++) {
                        // The response is a header of result.MY_LEN bytes followed by fixed-size
                        // file records. Entry i starts at MY_LEN + i * REC_FILE_INFO.MY_LEN, so
                        // entry 2 starts two record lengths after the header.
                        REC_FILE_INFO info = new REC_FILE_INFO(data, lenOfFileInfo + REC_FILE_INFO.MY_LEN * i);
                        String temp = String.format("%d, %d %dsec %dKB, %s,%s", i, info.getchnRecType(), info.getnTimeLen_sec(), info.getnFileSize_KB(), info.getchFilePath(), info.getchStartTime());
                        AlbumItem albumItem = new AlbumItem();
                        albumItem.filePath=info.getchFilePath();
                        String[] name = info.getchFilePath().split("/");
                        // The last path segment, with "arc" and ".mp4" removed, must parse as a
                        // timestamp; a name that does not parse is skipped by the continue below,
                        // with no row added.
                        albumItem.name=name[name.length - 1].replace("arc", "").replace(".mp4", "");

                        String shortFormatDate=null;
                        try {
                            Date date= simpleDateFormatPaser.parse(albumItem.name);
                            albumItem.name=simpleDateFormatFomater.format(date);
                            shortFormatDate=simpleDateFormatShortFomater.format(date);
                        } catch (Throwable e) {
                            e.printStackTrace();
                            continue;
                        }
                        albumItem.type=3;
                        albumItem.duration=info.getnTimeLen_sec();
                        // The SDK reports size in kilobytes; rows store bytes, so 512 KB becomes
                        // 524,288.
                        albumItem.size=info.getnFileSize_KB()*1024;
                        albumItem.formatedTime=info.getchStartTime();
                        // A header row is inserted whenever the date changes from the previous
                        // item, so rows stay grouped only if the device returns files in date
                        // order.
                        if(!lastDate.equals(shortFormatDate)){
                            AlbumItem title = new AlbumItem();
                            title.viewType=1;
                            if(shortFormatDate.equals(today)){
                                titleString =getString(R.string.text_album_today);
                            }else if(shortFormatDate.equals(yesterday)){
                                titleString =getString(R.string.text_album_yesterday);
                            }else titleString=shortFormatDate;
                            title.title= titleString;
                            albumItems.add(title);
                        }
                        lastDate=shortFormatDate;
                        albumItem.title=titleString;
                        albumItems.add(albumItem);
                        Vlog.d(TAG, "processMsg: " + temp);
                    }
                    if(albumItems.size()>0){
                        progressBar.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                    loading=false;
                    // Once the day counter reaches 30, the chain ends: an empty list shows the
                    // no-data text, otherwise thumbnail caching starts. Before that, the next day
                    // is requested when this response held no entries or its last index equals
                    // total minus one, meaning the day's list is complete.
                    if(this.count>=30){
                        if (albumItems.size()==0){
                            progressBar.setVisibility(View.GONE);
                            tvNodata.setVisibility(View.VISIBLE);
                        }else {
                            cacheThumnail();
                        }
                    }else {
                        if (count==0||number==totalNumber-1){
                            yyyymmddDown();
                            loadFiles();
                        }
                    }
                    FragmentActivity activity = getActivity();
                    if(isShowing&&activity!=null){
                        ((AlbumActivity)getActivity()).tvAlbumMana.setVisibility(albumItems.size() == 0 ? View.GONE : View.VISIBLE);
                    }
                }
                break;
            }
            // result of deleting a remote record file
            case 441: {
                // On success the matching row, if it is still present, is removed together with
                // its cached thumbnail, then the select-all state and count are recomputed from
                // the remaining rows. That count includes header rows, and an empty list leaves
                // selectAll true.
                MSG_DEL_REMOTE_REC_FILE_RESP result = new MSG_DEL_REMOTE_REC_FILE_RESP(data);
                int ret = result.getnResult();
                String filePath = result.getchFilepath();
                if (ret == 0) {
                    Vlog.d(TAG, "delete result: success" + filePath);
                    ListIterator<AlbumItem> listIterator = albumItems.listIterator();
                    while (listIterator.hasNext()) {
                        AlbumItem item = listIterator.next();
                        if (filePath.equals(item.filePath)) {
                            File cache = new File(cacheAlerm, item.name + ".jpg");
                            Vlog.d(TAG, "delete: cache file  " + item.name + "   " + cache.getAbsolutePath());
                            cache.delete();
                            listIterator.remove();
                            break;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    int select = 0;
                    selectAll = true;
                    for (AlbumItem item : albumItems) {
                        if (item.selected) {
                            select++;
                        } else selectAll = false;
                    }
                    if (selectAll) {
                        ivSelect.setImageResource(R.mipmap.album_selected);
                        tvSelect.setText(getString(R.string.text_album_unselect_all));
                    } else {
                        ivSelect.setImageResource(R.drawable.album_unselcted_all);
                        tvSelect.setText(getString(R.string.batch_connect_header_allselect));
                    }
                    tvCount.setText(select + "");
                } else {
                    Vlog.d(TAG, "delete result: failed  " + filePath);
                }
                break;
            }
        }
    }
    Disposable cacheDisposable;
    CompositeDisposable mCompositeDisposable;
    final Object cacheLock = new Object();
    /**
     * Builds missing thumbnails for a snapshot of albumItems on an io thread. For each item, under
     * cacheLock, it skips headers, items whose JPEG already exists, and everything once resuming
     * is false or the view is destroyed. Otherwise it starts muted playback and busy-polls until
     * the value from a two-step lookup in camObj.pathIdValue parses above zero. It then saves the
     * SDK's last decoded bitmap and stops playback. Exceptions inside the poll, such as a missing
     * entry, are swallowed and the poll retries. Each item emits once, and the adapter is
     * refreshed on the main thread while resuming holds.
     */
    void cacheThumnail(){
         // A previous run is disposed so only one snapshot is processed at a time; onResume and
         // processMsg can both call this.
         if(cacheDisposable!=null)cacheDisposable.dispose();
         cacheDisposable = Observable.fromIterable(new ArrayList<AlbumItem>(albumItems)).map(
                new Function<AlbumItem, Object>() {
                @Override
                public Object apply(final AlbumItem albumItem) throws Exception {
                    synchronized (cacheLock) {
                    if(!resuming)return "";
                    File pic = new File(cacheAlerm, albumItem.name+".jpg");
                    if (albumItem.viewType==1||pic.exists()||isDestroyed)return "";
                    Vlog.d(TAG,"caching : "+albumItem.name+"   "+albumItem.filePath);
                    currentPath = albumItem.filePath;
                    camObj.startPlaybackMute(1,0,currentPath);
                    boolean get=false;

                    while(!get&&resuming) {
                        try {
                            if (Integer.parseInt((String) camObj.pathIdValue.get(camObj.pathIdValue.get(currentPath)))>0){
                                if(camObj.m_threadPlayVideo.bmpLast!=null)savePic(camObj.m_threadPlayVideo.bmpLast, pic);
                                camObj.stopPlaybackMute(currentPath);
                                get=true;
                            }
                        } catch (Throwable e) {

                        }
                    }
                    return "";
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                        if(resuming) adapter.notifyDataSetChanged();
                    },e->e.printStackTrace());
         // A new container replaces the old one on each call, so onPause and onDestroyView clear
         // only the latest run.
         mCompositeDisposable=new CompositeDisposable();
         mCompositeDisposable.add(cacheDisposable);
    }
    /**
     * Writes the bitmap as a quality-100 JPEG, creating the parent directories and the file first.
     * It flushes only when compression succeeds, and always closes the stream; errors after
     * opening are logged, not thrown.
     */
    private synchronized void savePic(Bitmap bmp, File file) throws IOException {
        file.getParentFile().mkdirs();
        file.createNewFile();
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(file);
            if (bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream)) {
                stream.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(stream!=null){
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void updateMsg(Object sender, int msgType, byte[] msgData, int len, int reserve2) {
        Message msg = new Message();
        msg.what = msgType;
        msg.obj = msgData;
        if (mHandler != null) {
            mHandler.sendMessage(msg);
        }
    }
    @Override
    public void updateBmpFrame(Object sender, byte[] videoData, Bitmap bmp) {

    }

    @Override
    public void updateFrameInfo(Object sender, int width, int height) {

    }

    @Override
    public void onClick(View v) {
        // Select-all sets every row, headers included, to the new state, but the displayed count
        // covers item rows only.
        if (v == ivSelect) {
            selectAll = !selectAll;
            if (selectAll) {
                ivSelect.setImageResource(R.mipmap.album_selected);
                tvSelect.setText(getString(R.string.text_album_unselect_all));
            } else {
                ivSelect.setImageResource(R.drawable.album_unselcted_all);
                tvSelect.setText(getString(R.string.batch_connect_header_allselect));
            }

            for (AlbumItem item : albumItems) {
                item.selected = selectAll;
            }
            adapter.notifyDataSetChanged();
            int num = 0;
            for (AlbumItem albumItem : albumItems) {
                if (albumItem.viewType!=1&&albumItem.selected) {
                    num++;
                }
            }
            tvCount.setText(num + "");
        } else if (v == tvDelete) {

            // Selected header rows are only removed from the list. For each selected item, a
            // delete request is sent to the device, the cached thumbnail is deleted and the row is
            // removed right away, without waiting for the type 441 reply.
            ListIterator<AlbumItem> listIterator = albumItems.listIterator();
            while (listIterator.hasNext()) {
                AlbumItem item = listIterator.next();
                if (item.viewType==1&&item.selected) {
                    listIterator.remove();
                    continue;
                }
                if (item.selected ) {
                    File file = new File(item.filePath);
                    camObj.delRemoteRecFileReq(item.filePath);
                    Vlog.d(TAG, "delete: file  " + item.name + "   " + file.getAbsolutePath());
                    File cache = new File(cacheAlerm, item.name+".jpg");
                    Vlog.d(TAG, "delete: cache file  " + item.name + "   " + cache.getAbsolutePath());
                    cache.delete();
                    listIterator.remove();
                }
            }
            // When nothing is left, the manage button and edit bar are hidden and the no-data text
            // is shown.
            if (albumItems.size() == 0) {
                ((AlbumActivity) getActivity()).tvAlbumMana.setVisibility(albumItems.size() == 0 ? View.GONE : View.VISIBLE);
                layoutEdit.setVisibility(View.GONE);
                tvNodata.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();

        }
    }
}
