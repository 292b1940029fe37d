/*
 * Lists the photos and videos found directly in a camera folder on external storage as a
 * newest-first list grouped by day, opens a tapped file in an outside viewer, and offers an edit
 * mode for selecting and deleting files. onCreateView finds the views, wires the adapter to the
 * shared albumItems list and calls loadFiles. loadFiles scans the folder, sorts the files, inserts
 * a header item (viewType 1) for each day, and then starts cache, which reads video durations and
 * writes first-frame thumbnails on a background thread. A header and its files carry the same
 * title string, and selection and deletion use that string to link them. onDestroyView disposes
 * the thumbnail job.
 */
package com.mimemex.viomidevice.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mimemex.commonviomi.fragment.BaseFragment;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.activity.AlbumActivity;
import com.mimemex.viomidevice.adapter.AlbumAdapter;
import com.mimemex.viomidevice.model.bean.AlbumItem;
import com.mimemex.viomidevice.util.StrorageUtil;
import com.mimemex.vlog.Vlog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

public class AlbunLocalFragment extends BaseFragment implements View.OnClickListener {

    final String TAG = "AlbunLocalFragment";
    /**
     * Folder that is scanned. It ends with a separator so that a file name can be appended
     * directly.
     */
    String mediaDirectory;

    RecyclerView recyclerView;
    AlbumAdapter adapter;
    /**
     * The adapter holds this same list instance, so it is always changed in place and never
     * replaced. It mixes header rows (viewType 1) and file rows.
     */
    List<AlbumItem> albumItems = new ArrayList<>();
    LinearLayout layoutEdit;
    ImageView ivSelect;
    TextView tvSelect;
    TextView tvCount;
    TextView tvDelete;
    /**
     * When true, a tap toggles selection instead of opening the file or changing the group.
     */
    boolean editable;
    boolean selectAll;
    ProgressBar progressBar;
    TextView tvNodata;
    /**
     * Video thumbnails are stored here as name + ".jpg", where name is the file name without its
     * four-character extension.
     */
    String cacheVideo;
    Disposable cacheDisposable;
    /**
     * Both are formatted as yyyy-MM-dd and compared with the first 10 characters of each file
     * name, so that those days get a word label in place of the date.
     */
    String today, yesterday;
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    TextView tvTips;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mediaDirectory = StrorageUtil.getExternalStorageDirectory(getActivity()) + File.separator + "mimemexCamera" + File.separator;
        cacheVideo = StrorageUtil.getExternalStorageDirectory(getActivity()) + File.separator + "mimemexCamera" + File.separator + "cache" + File.separator + "video" + File.separator;

        View view = inflater.inflate(R.layout.fragment_album, null);

        tvTips = view.findViewById(R.id.tv_tips);
        tvTips.setText(getString(R.string.text_album_tips1));


        recyclerView = view.findViewById(R.id.recyclerview);
        layoutEdit = view.findViewById(R.id.layout_edit);
        ivSelect = view.findViewById(R.id.iv_select);
        tvSelect = view.findViewById(R.id.tv_select);
        tvDelete = view.findViewById(R.id.tv_delete);
        tvCount = view.findViewById(R.id.tv_count);
        progressBar = view.findViewById(R.id.progressBar);
        tvNodata = view.findViewById(R.id.tv_nodata);
        tvNodata.setVisibility(View.GONE);
        ivSelect.setOnClickListener(this);
        tvDelete.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter gets the live list, so each later change only needs a notifyDataSetChanged
        // call.
        adapter = new AlbumAdapter(getActivity(), albumItems);
        recyclerView.setAdapter(adapter);
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(defaultItemAnimator);

        adapter.setOnItemClickListener(position -> {
            final AlbumItem albumItem = albumItems.get(position);
            if (editable) {
                albumItem.selected = !albumItem.selected;
                String title = albumItem.title;
                // A header tap sets every row with the same title, including the header itself, to
                // the header's new state. This selects or clears the whole day.
                if (albumItem.viewType == 1) {
                    for (AlbumItem item1 : albumItems) {
                        if (title.equals(item1.title)) {
                            item1.selected = albumItem.selected;
                        }
                    }
                } else {
                    //选中子项，则修改标题的值
                    boolean allSelected = true;
                    // The header counts as selected only when every file under it is selected. For
                    // example, if 2 of 3 files are selected, the header is cleared.
                    for (AlbumItem item : albumItems) {
                        if (item.viewType != 1 && title.equals(item.title) && !item.selected) {
                            allSelected = false;
                            break;
                        }
                    }

                    for (AlbumItem item : albumItems) {
                        if (item.viewType == 1 && title.equals(item.title)) {
                            item.selected = allSelected;
                            break;
                        }
                    }
                }

                adapter.notifyDataSetChanged();

                //更新选中数量
                int selectedCount = 0;
                // Header rows are left out, so the count shows files only.
                for (AlbumItem item : albumItems) {
                    if (item.viewType != 1 && item.selected) {
                        selectedCount++;
                    }
                }
                tvCount.setText("" + selectedCount);


            } else {
                // Outside edit mode, the group changes only when the header is currently selected.
                // In that case the header and every row with its title become unselected.
                if (albumItem.viewType == 1) {
                    boolean selected = !albumItems.get(position).selected;
                    if (albumItems.get(position).selected) {
                        for (AlbumItem item1 : albumItems) {
                            if (item1.title.equals(albumItem.title)) {
                                item1.selected = selected;
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    File file1 = new File(albumItem.filePath);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Type 1 opens as an image. Any other type, including unknown extensions,
                    // opens as video/mp4.
                    String type = albumItem.type == 1 ? "image/*" : "video/mp4";
                    if (android.os.Build.VERSION.SDK_INT >= 24) {
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Uri uri = FileProvider.getUriForFile(getActivity(), "com.renmelio.water.fileprovider", file1);
                        intent.setDataAndType(uri, type);
                    } else {
                        intent.setDataAndType(Uri.fromFile(file1), type);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    startActivity(intent);

                }
            }
        });

        // Computed once per view creation, so the labels reflect the day the view was built.
        today = simpleDateFormat.format(new Date());
        // 1000*60*60*24 = 86,400,000 ms, which is one day before now.
        yesterday = simpleDateFormat.format(new Date(System.currentTimeMillis()-1000*60*60*24));

        // The scan runs on the main thread. The manage button below depends on the list it fills.
        loadFiles();
        ((AlbumActivity) getActivity()).tvAlbumMana.setVisibility(albumItems.size() == 0 ? View.GONE : View.VISIBLE);

        return view;
    }

    /**
     * Only showing refreshes the manage button. Hiding leaves it as it is.
     */
    public void show(boolean show) {
        if (show) {
            ((AlbumActivity) getActivity()).tvAlbumMana.setVisibility(albumItems.size() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Every switch into or out of edit mode resets select-all, the count and each item's
     * selection. The edit bar appears only when entering edit mode with at least one row.
     */
    public void setEditMode(boolean b) {
        editable = b;
        selectAll = false;
        ivSelect.setImageResource(R.drawable.album_unselcted_all);
        tvSelect.setText(getString(R.string.batch_connect_header_allselect));
        tvCount.setText("0");
        for (AlbumItem item : albumItems) {
            item.editable = b;
            item.selected = false;
        }
        adapter.notifyDataSetChanged();
        if (b && albumItems.size() > 0) {
            layoutEdit.setVisibility(View.VISIBLE);
        } else {
            layoutEdit.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds albumItems from the folder. Subfolders and names shorter than 14 characters are
     * skipped.
     */
    void loadFiles() {
        albumItems.clear();
        File local = new File(mediaDirectory);
        if (local.isDirectory()) {
            File[] files = local.listFiles();
            if (files != null && files.length > 0) {
                // The order here does not matter, because sortList reorders everything by time
                // afterwards.
                for (int i = files.length - 1; i >= 0; i--) {
                    File file = files[i];
                    // Fourteen is 10 characters for the date title plus 4 for the extension, which
                    // keeps both substrings below in range.
                    if (!file.isDirectory() && file.getName().length() >= 14) {
                        AlbumItem albumItem = new AlbumItem();
                        albumItem.filePath = file.getAbsolutePath();
                        albumItem.size = file.length();
                        albumItem.time = file.lastModified();
                        String name = file.getName();
                        if (name != null) {
                            if (name.endsWith(".jpg") || name.endsWith(".png")) {
                                // Type 1 marks images and type 2 marks videos. Any other extension
                                // keeps the default type and is treated as video when opened.
                                albumItem.type = 1;
                            } else if (name.endsWith(".mp4")) {
                                albumItem.type = 2;
                            }
                        }
                        // This cuts off the last four characters whatever the extension. A
                        // 20-character file name leaves a 16-character name, whose first 10
                        // characters become the title.
                        albumItem.name = name.substring(0, name.length() - 4);
                        albumItem.title = albumItem.name.substring(0, 10);
                        albumItems.add(albumItem);
                    }
                }
            }
        }

        // The first sort puts files newest first. addTitile then adds each header after the first
        // file of its day, with a time 1 ms later. The second sort moves each header in front of
        // that file.
        sortList();
        addTitile();
        sortList();
        cache();

        // The progress bar is hidden once the scan finishes, whether or not anything was found.
        progressBar.setVisibility(View.GONE);
        if (albumItems.size() == 0) {
            tvNodata.setVisibility(View.VISIBLE);

        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Compares t1 with o1, which gives descending order by lastModified, so the newest file comes
     * first.
     */
    void sortList() {
        Collections.sort(albumItems, new Comparator<AlbumItem>() {
            @Override
            public int compare(AlbumItem o1, AlbumItem t1) {
                return Long.valueOf(t1.time).compareTo(o1.time);
            }
        });
    }

    /**
     * A header is added each time the 10-character day prefix differs from the previous file's
     * prefix. The label is carried in title to the files that follow.
     */
    void addTitile() {
        String lastTime = "";
        String title = "";
        for (ListIterator<AlbumItem> it = albumItems.listIterator(); it.hasNext(); ) {
            AlbumItem item = it.next();

            String time = null;
            try {
                time = item.name.substring(0, 10);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            if (!lastTime.equals(time)) {
                AlbumItem albumItemTitle = new AlbumItem();
                albumItemTitle.viewType = 1;
                title = time;

                // When a day matches today or yesterday, its header and files get the word label
                // instead of the date string. This keeps title matching consistent between a
                // header and its files.
                if(time.equals(today)){
                    title = getString(R.string.text_album_today);
                }else if(time.equals(yesterday)){
                    title = getString(R.string.text_album_yesterday);
                }

                albumItemTitle.title = title;
                // One millisecond after the day's first file, so the second sort puts the header
                // directly above it.
                albumItemTitle.time = item.time + 1l;
                // ListIterator.add inserts after the item just returned, and next() will not
                // return the new element. This means the loop never visits a header it added.
                it.add(albumItemTitle);
            }

            item.title = title;
            lastTime = time;

        }

    }

    /**
     * Iterates over a copy, so later changes to albumItems on the main thread do not affect the
     * background pass. Each processed item triggers a main-thread refresh, which shows durations
     * and thumbnails as they become ready.
     */
    void cache() {
        if (albumItems == null || albumItems.size() == 0)
            return;
        cacheDisposable = Observable.fromIterable(new ArrayList<>(albumItems)).map(new Function<AlbumItem, Object>() {
            @Override
            public Object apply(AlbumItem item) throws Exception {
                return cacheThumnail(item);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                adapter.notifyDataSetChanged();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * The returned string is always empty and only serves as the stream's per-item signal.
     * Non-video items return at once.
     */
    String cacheThumnail(AlbumItem item) {
        Vlog.d(TAG, "cacheThumnail: " + item.name);
        if (item.type != 2)
            return "";
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(item.filePath);
            Bitmap frameAtTime = media.getFrameAtTime();
            File file = new File(cacheVideo, item.name + ".jpg");
            String sDuration = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            try {
                // Milliseconds are rounded up to whole seconds. For example, 61500 ms becomes 61.5
                // and then 62. A missing or non-numeric value leaves duration unchanged.
                int duration =(int)Math.ceil(Integer.parseInt(sDuration)*1.0/1000);
                item.duration = duration;
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            // An existing thumbnail is reused, but the duration is read again on every load.
            if (!file.exists()) {
                savePic(frameAtTime, file);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                // Runs in finally, so the retriever is released even when reading the source
                // fails.
                media.release();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return "";
    }


    //保存图片
    private synchronized void savePic(final Bitmap bmp, File file) throws IOException {
        file.getParentFile().mkdirs();
        file.createNewFile();
        FileOutputStream out = null;
        boolean saved = false;
        try {
            out = new FileOutputStream(file);
            // Quality 100 gives the highest JPEG quality.
            if (bmp.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                out.flush();
                saved = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (!saved) {
                file.delete();
            }
        }
    }


    @Override
    protected void processMsg(Message msg) {

    }

    @Override
    public void onDestroyView() {
        // Stops pending thumbnail work, so it cannot refresh the adapter after the view is gone.
        if (cacheDisposable != null) {
            cacheDisposable.dispose();
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        // Select-all sets every row, headers included, so later taps and deletion see consistent
        // header state.
        if (view == ivSelect) {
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

            //更新选中数量
            int selectedCount = 0;
            for (AlbumItem item : albumItems) {
                if (item.viewType != 1 && item.selected) {
                    selectedCount++;
                }
            }
            tvCount.setText("" + selectedCount);

        } else if (view == tvDelete) {
            // A single ListIterator pass lets rows be removed while the list is being walked. A
            // header is removed only when it is marked selected, which in edit mode means every
            // file of its day was selected.
            for (ListIterator<AlbumItem> iterator = albumItems.listIterator(); iterator.hasNext(); ) {
                AlbumItem item = iterator.next();
                if (item.viewType == 1) {
                    if (item.selected) {
                        Vlog.d(TAG, "delete: title"+item.title);
                        iterator.remove();
                    }
                } else {
                    if (item.selected) {
                        File file = new File(item.filePath);
                        Vlog.d(TAG, "delete: file  " + item.name + "   " + file.getAbsolutePath());
                        // The result of delete is not checked, and the row is removed from the
                        // list either way.
                        file.delete();
                        if (item.type == 2) {
                            //如果是视频，则将缓存的预览图也删除
                            File cacheFile = new File(cacheVideo, item.name + ".jpg");
                            Vlog.d(TAG, "delete: cache file  " + item.name + "   " + cacheFile.getAbsolutePath());
                            cacheFile.delete();
                        }
                        iterator.remove();
                    }
                }
            }

            //取消全选
            selectAll = false;
            ivSelect.setImageResource(R.drawable.album_unselcted_all);
            tvSelect.setText(getString(R.string.batch_connect_header_allselect));
            tvCount.setText("0");

            adapter.notifyDataSetChanged();
            // Once the list is empty, the manage button and edit bar are hidden and the
            // empty-state text is shown.
            if (albumItems.size() == 0) {
                ((AlbumActivity) getActivity()).tvAlbumMana.setVisibility(albumItems.size() == 0 ? View.GONE : View.VISIBLE);
                layoutEdit.setVisibility(View.GONE);
                tvNodata.setVisibility(View.VISIBLE);
            }

        }
    }
}
