/*
 * Lists collections stored as JSON files, one folder per tab, newest first. A tab change or a
 * return to the screen points mPath at a folder and calls loadData. loadData reads and parses
 * every file on an io thread through readEntries and hands the result to the main thread. mEntries
 * is the adapter's own list, so each result replaces its contents before finishLoadData refreshes
 * the rows and the empty text. A confirmed long press deletes the entry's file and its row without
 * reading the folder again.
 */
package com.smart.jinzhong.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.model.oldversion.CollectionNews;
import com.smart.core.cmsdata.model.oldversion.NewsInfoList;
import com.smart.core.tools.FileUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.jinzhong.R;
import com.smart.jinzhong.app.SmartContent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 我的收藏: the articles and videos collected on NewsInforActivity. Each collection is a JSON file
 * (a CollectionNews of the NewsInfo) named "type_news&lt;id&gt;" or "type_video&lt;id&gt;" in
 * SmartContent.COLLEC_NEWS_PATH or COLLEC_VIDEO_PATH; the two tabs list those folders, the newest
 * collection first. Tapping an entry opens it again; a long press removes it. The list is read
 * again whenever the screen shows, so an entry un-collected on its article is gone.
 */
public class CollectionActivity extends RxBaseActivity {

    private RadioGroup mTabs;
    private RecyclerView mRecyclerView;
    private TextView mEmptyText;
    private BaseQuickAdapter<Entry, BaseViewHolder> mAdapter;
    /**
     * Shared with mAdapter, which was built over this list; it is cleared and refilled, never
     * replaced.
     */
    private List<Entry> mEntries = new ArrayList<>();
    /** The folder of the selected tab. */
    private String mPath = SmartContent.COLLEC_NEWS_PATH;

    /**
     * One stored collection: the file it lives in and what it holds.
     */
    static class Entry {
        /**
         * Name of the file inside the tab's folder; confirmRemove joins it with mPath to delete
         * it.
         */
        final String fileName;
        /**
         * The file's last-modified time in milliseconds, used only to sort newest first.
         */
        final long modified;
        /**
         * Collection time text stored inside the file, shown on the row as it is.
         */
        final String time;
        final NewsInfoList.NewsInfo news;

        Entry(String fileName, long modified, String time, NewsInfoList.NewsInfo news) {
            this.fileName = fileName;
            this.modified = modified;
            this.time = time;
            this.news = news;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_collection;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.live_share).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.title)).setText(R.string.older_collection_title);
        mTabs = (RadioGroup) findViewById(R.id.collection_tabs);
        mRecyclerView = (RecyclerView) findViewById(R.id.collection_list);
        mEmptyText = (TextView) findViewById(R.id.collection_empty);

        mAdapter = new BaseQuickAdapter<Entry, BaseViewHolder>(R.layout.item_collection, mEntries) {
            @Override
            protected void convert(final BaseViewHolder helper, final Entry item) {
                // A missing title or time shows as empty text.
                helper.setText(R.id.item_collection_title, item.news.getTitle() == null ? "" : item.news.getTitle());
                helper.setText(R.id.item_collection_time, item.time == null ? "" : item.time);
                // Only the first image of the item is shown; with no images Glide is given null
                // and the placeholder stays.
                String img = (item.news.getImg() != null && item.news.getImg().size() > 0) ? item.news.getImg().get(0) : null;
                GlideApp.with(CollectionActivity.this)
                        .load(img)
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.defaut640_360)
                        .dontAnimate()
                        .into((ImageView) helper.getView(R.id.item_collection_img));
                // Set on each bind so the listener holds the entry now at this row, not one left
                // over from a recycled view.
                helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        confirmRemove(item);
                        return true;
                    }
                });
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(CollectionActivity.this, NewsInforActivity.class);
                // The stored NewsInfo itself is passed back to NewsInforActivity as "send_object".
                intent.putExtra("send_object", mEntries.get(position).news);
                startActivity(intent);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        mTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any button other than the video tab selects the news folder.
                mPath = checkedId == R.id.collection_tab_video ? SmartContent.COLLEC_VIDEO_PATH : SmartContent.COLLEC_NEWS_PATH;
                loadData();
            }
        });
        // The listener is set before this, so a change of tab made here also sets mPath and loads.
        mTabs.check(R.id.collection_tab_news);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Rereads the folder after another screen, such as NewsInforActivity, may have written or
        // deleted files.
        loadData();
    }

    /**
     * Reads the selected folder off the main thread. A file that cannot be read or parsed is left
     * out.
     */
    @Override
    public void loadData() {
        // Copied into a final local so the io thread reads this folder and the result can be
        // checked against mPath when it arrives.
        final String path = mPath;
        Observable.fromCallable(new Callable<List<Entry>>() {
            @Override
            public List<Entry> call() throws Exception {
                return readEntries(path);
            }
        })
                .compose(this.<List<Entry>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Entry>>() {
                    @Override
                    public void accept(List<Entry> entries) throws Exception {
                        // An answer for a tab the user has already left is dropped.
                        if (!path.equals(mPath)) {
                            return;
                        }
                        mEntries.clear();
                        mEntries.addAll(entries);
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error the list shows as empty rather than stale.
                        mEntries.clear();
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    private static List<Entry> readEntries(String path) {
        List<Entry> entries = new ArrayList<>();
        File folder = new File(path);
        // folder.list() returns null when the path is not a readable directory; that and a missing
        // folder both give an empty list.
        String[] names = folder.exists() ? folder.list() : null;
        if (names == null) {
            return entries;
        }
        Type type = new TypeToken<CollectionNews<NewsInfoList.NewsInfo>>() {
        }.getType();
        Gson gson = new Gson();
        for (String name : names) {
            try {
                // Each file is parsed into a CollectionNews wrapper whose T is the NewsInfo; the
                // TypeToken keeps that generic type for Gson.
                CollectionNews<NewsInfoList.NewsInfo> collection = gson.fromJson(FileUtil.getFileContent(path, name), type);
                // A file that parses to null, or holds no T, is skipped.
                if (collection != null && collection.getT() != null) {
                    entries.add(new Entry(name, new File(folder, name).lastModified(), collection.getCollection_time(), collection.getT()));
                }
            } catch (Exception e) {
                // One bad file is logged and skipped so the rest of the folder still loads.
                e.printStackTrace();
            }
        }
        // Newest first: a collection's file is written when it is collected.
        Collections.sort(entries, new Comparator<Entry>() {
            @Override
            public int compare(Entry a, Entry b) {
                // Descending by time: for a at 100 and b at 200 it returns 1, so b, the newer,
                // comes first; equal times keep their order.
                return a.modified == b.modified ? 0 : (a.modified < b.modified ? 1 : -1);
            }
        });
        return entries;
    }

    private void confirmRemove(final Entry entry) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.older_collection_remove)
                .setNegativeButton(R.string.older_cancel, null)
                .setPositiveButton(R.string.older_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The file is deleted first; the row is then dropped from the list in
                        // memory instead of reading the folder again.
                        FileUtil.removeFile(mPath + File.separator + entry.fileName);
                        mEntries.remove(entry);
                        finishLoadData();
                        ToastHelper.showToastShort("取消收藏");
                    }
                })
                .show();
    }

    @Override
    public void finishLoadData() {
        mAdapter.notifyDataSetChanged();
        // The empty text shows whenever the list has no rows, whether after a load, an error or
        // the last removal.
        mEmptyText.setVisibility(mEntries.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void finishLoadMoreData() {
    }
}
