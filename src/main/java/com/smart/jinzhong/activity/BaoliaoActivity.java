/*
 * Lets a logged-in user compose a report of text plus picked images and an optional video, then
 * posts it as one multipart form. Images come back from the Boxing picker into selectedMedia,
 * which the inner grid adapter shows with a trailing add tile, up to six tiles. A video path comes
 * from the recorder or the picker; it is re-encoded with the Qiniu transcoder when its bitrate
 * exceeds 1000 kbps, then previewed as a thumbnail in mShowContent. The upload button checks login
 * and text, builds the body from selectedMedia and viedoUploadFile, and sends it through Retrofit;
 * a successful reply clears all of that state.
 */
package com.smart.jinzhong.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLShortVideoTranscoder;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.qiniu.pili.droid.shortvideo.demo.Config;
import com.qiniu.pili.droid.shortvideo.demo.CustomProgressDialog;
import com.qiniu.pili.droid.shortvideo.demo.PermissionChecker;
import com.qiniu.pili.droid.shortvideo.demo.RecordSettings;
import com.qiniu.pili.droid.shortvideo.demo.ToastUtils;
import com.qiniu.pili.droid.shortvideo.demo.VideoRecordActivity;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.oldversion.RetrofitHelper;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.ShootOffChooseDialog;
import com.smart.jinzhong.R;
import com.smart.jinzhong.app.MyApplication;
import com.smart.jinzhong.newproject.bean.BaseResultBean;
import com.smart.photo.boxing.Boxing;
import com.smart.photo.boxing.model.config.BoxingConfig;
import com.smart.photo.boxing.model.entity.BaseMedia;
import com.smart.photo.boxing.model.entity.impl.ImageMedia;
import com.smart.photo.boxing_impl.ui.BoxingActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class BaoliaoActivity extends RxBaseActivity {
    /**
     * Request codes for the picker screens; onActivityResult acts on PIC_SELECT_RESULT and
     * VIDEO_SELECT_REUSLT, while the video recorder is started with the literal 110 instead.
     */
    public static final int PIC_CAMERA_RESULT = 1;
    public static final int PIC_SELECT_RESULT = 2;
    public static final int VIDEO_CAMERA_RESULT = 3;
    public static final int VIDEO_SELECT_REUSLT = 4;

    @BindView(R.id.back)
    View back;
    /**
     * Read from the "send_int" extra in initViews and logged while the upload body is built.
     */
    private int lmid = 1;


    @BindView(R.id.noScrollgridview)
    GridView noScrollgridview;
    @BindView(R.id.upload_baoliao)
    ImageView upload_baoliao;
    @BindView(R.id.choose_video)
    ImageView choose_video;
    @BindView(R.id.baoliao_content)
    FrameLayout mShowContent;
    @BindView(R.id.input_baoliao)
    EditText input_baoliao;
    private BlGridAdapter adapter;


    /**
     * Images currently chosen; each picker result replaces the whole list, and both the grid
     * adapter (tile count and images) and filesToMultipartBody read it directly.
     */
    ArrayList<BaseMedia> selectedMedia = new ArrayList<>();

    /**
     * Path of the video to upload, where the empty string means no video; set by the recorder
     * result, the picker or a transcode success, and cleared on transcode failure or cancel,
     * long-press delete or reset.
     */
    private String viedoUploadFile = "";

    private CustomProgressDialog mProcessingDialog;
    private PLShortVideoTranscoder mShortVideoTranscoder;
    private PLMediaFile mMediaFile;
    private ShootOffChooseDialog chooseDialog;


    @Override
    public int getLayoutId() {
        return R.layout.activity_baoliao;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void initViews(Bundle state) {

        // Shown only in the transcode branch, just before mShortVideoTranscoder is created, so
        // cancelling the dialog reaches the running transcoder.
        mProcessingDialog = new CustomProgressDialog(this);
        mProcessingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mShortVideoTranscoder.cancelTranscode();
            }
        });

        // The launching intent must carry an extras bundle; getExtras() returning null would throw
        // here.
        lmid = getIntent().getExtras().getInt("send_int");

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        upload_baoliao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uploading needs a current user, because filesToMultipartBody reads its uid;
                // without one the login screen opens and nothing is sent.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登录后才能上传");
                    Intent intent = new Intent(BaoliaoActivity.this, UserLoginActivity.class);
                    startActivity(intent);

                } else {
                    // Only the trimmed text is required; images and video are optional.
                    if (!isHaveContent()) {
                        ToastHelper.showToastShort("请输入爆料内容");
                    } else {
                        startToUpload();
                    }
                }
            }
        });

        // A transparent selector hides the press highlight, and a column width of a third of the
        // screen gives three tiles per row.
        noScrollgridview.setSelector(new ColorDrawable(0));
        noScrollgridview.setColumnWidth(DisplayUtil.getScreenWidth(this) / 3);
        adapter = new BlGridAdapter(this);
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {

                // Position equal to the list size is the trailing add tile; at six images getCount
                // drops that tile, so every tap reopens the picker with the current selection.
                if (position == selectedMedia.size()) {

                    // At five images plus a video the report already holds six files, so the add
                    // tile refuses to open the picker.
                    if (position == 5 && viedoUploadFile != "") {
                        ToastHelper.showToastShort("最多选择6个文件");
                    } else {
                        Boxing.of(new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).needCamera(R.drawable.ic_boxing_camera_white).needGif()).withIntent(BaoliaoActivity.this, BoxingActivity.class, selectedMedia).start(BaoliaoActivity.this, PIC_SELECT_RESULT);
                    }
                } else {
                    // Tapping an existing image reopens the picker with the selection preselected,
                    // so the user edits the set rather than adding to it.
                    Boxing.of(new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).needCamera(R.drawable.ic_boxing_camera_white).needGif()).withIntent(BaoliaoActivity.this, BoxingActivity.class, selectedMedia).start(BaoliaoActivity.this, PIC_SELECT_RESULT);
                }
            }
        });

        choose_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A video only counts toward the limit of six files when fewer than six images are
                // chosen.
                if (selectedMedia.size() < 6) {
                    // The dialog opens only when permissions pass and it is not already showing;
                    // chooseDialog is assigned later in initViews, which returns before any click
                    // can arrive.
                    if (!(CheckPermission() && !chooseDialog.isShowing())) {
                    } else {
                        chooseDialog.show();
                        Window window = chooseDialog.getWindow();
                        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
                        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
                        // Dialog width is 60% of the display width, e.g. a 1080 px screen gives
                        // 648 px.
                        p.width = (int) (d.getWidth() * 0.6); // 宽度设置为屏幕的0.6
                        window.setAttributes(p); // 设置生效
                    }
                } else {
                    ToastHelper.showToastShort("最多选择6个文件");
                }
            }
        });

        // A long press on the video preview offers to remove the video.
        mShowContent.setOnLongClickListener(new MyOnLongClickListener());

        chooseDialog = new ShootOffChooseDialog(BaoliaoActivity.this, R.style.dialog);
        chooseDialog.setOnDialogOnClickListener(new ShootOffChooseDialog.OnDialogOnClickListenr() {
            @Override
            public void onDialogOnClick(int i) {
                // Option 3 records a new video, whose result comes back with request 110; option 4
                // opens the picker in video mode.
                switch (i) {
                    //相机
                    case 3:
                        Intent in1 = new Intent(BaoliaoActivity.this, VideoRecordActivity.class);
                        startActivityForResult(in1, 110);
                        break;
                    //相册
                    case 4:
                        Boxing.of(new BoxingConfig(BoxingConfig.Mode.VIDEO)).withIntent(BaoliaoActivity.this, BoxingActivity.class).start(BaoliaoActivity.this, VIDEO_SELECT_REUSLT);
                        break;
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The recorder answers with result code 120 and a "filePath" extra; an empty path leaves
        // the current video untouched.
        if (requestCode == 110 && resultCode == 120) {
            String path = data.getExtras().getString("filePath", "");
            if (!path.equals("")) {
                viedoUploadFile = path;
                ShowVideo();
            }
        }

        if (resultCode == RESULT_OK) {
            Log.e("back", "ssssss");
            if (requestCode == PIC_SELECT_RESULT) {
                // The picker was launched with the current selection, so its result replaces the
                // list instead of being appended.
                ArrayList<BaseMedia> medias = Boxing.getResult(data);
                Log.e("imgsize", "imgs+" + selectedMedia.size() + "medias" + medias.size());
                selectedMedia.clear();
                selectedMedia.addAll(medias);
                adapter.notifyDataSetChanged();
            } else if (requestCode == VIDEO_CAMERA_RESULT) {

            } else if (requestCode == VIDEO_SELECT_REUSLT) {


                final ArrayList<BaseMedia> medias = Boxing.getResult(data);

                if (medias != null && medias.size() > 0) {
                    // Only the first picked video is used.
                    viedoUploadFile = medias.get(0).getPath();
                    mMediaFile = new PLMediaFile(viedoUploadFile);
                    // Bitrate in bits per second divided by 1000 gives kbps, e.g. 2500000 becomes
                    // 2500 and is transcoded, while 800000 becomes 800 and is previewed directly.
                    long videobitrate = mMediaFile.getVideoBitrate() / 1000;
                    // re-encode videos above 1000 kbps before upload
                    if (videobitrate > 1000) {
                        mProcessingDialog.show();
                        // The transcoded file is written to Config.TRANSCODE_FILE_PATH; the source
                        // file is left in place.
                        mShortVideoTranscoder = new PLShortVideoTranscoder(this, viedoUploadFile, Config.TRANSCODE_FILE_PATH);

                        // Keeps the source width and height and takes the encoding bitrate and
                        // rotation from RecordSettings level tables.
                        mShortVideoTranscoder.transcode(mMediaFile.getVideoWidth(), mMediaFile.getVideoHeight(),
                                RecordSettings.ENCODING_BITRATE_LEVEL_ARRAY[2], RecordSettings.ROTATION_LEVEL_ARRAY[0], false,
                                new PLVideoSaveListener() {
                                    @Override
                                    public void onSaveVideoSuccess(final String path) {
                                        // Transcoder callbacks hop to the UI thread because they
                                        // touch the dialog, the preview and viedoUploadFile.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                mProcessingDialog.dismiss();
                                                // From here on the upload sends the transcoded file
                                                // instead of the picked one.
                                                viedoUploadFile = path;
                                                ShowVideo();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onSaveVideoFailed(final int errorCode) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                mProcessingDialog.dismiss();
                                                ToastHelper.showToastShort("转码失败，请重试");
                                                // Clearing the path stops the high-bitrate original
                                                // from being uploaded after a failed transcode.
                                                viedoUploadFile = "";
                                            }
                                        });
                                    }

                                    @Override
                                    public void onSaveVideoCanceled() {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                mProcessingDialog.dismiss();
                                                viedoUploadFile = "";
                                            }
                                        });
                                    }

                                    @Override
                                    public void onProgressUpdate(final float percentage) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The fraction is scaled to a whole percent, e.g.
                                                // 0.425 becomes 42 after truncation.
                                                int progress = (int) (100.0f * percentage);
                                                mProcessingDialog.setProgress(progress);
                                            }
                                        });
                                    }
                                });
                    } else {
                        ShowVideo();
                    }
                }
            }
        }
    }

    /**
     * Called after a successful upload to clear text, video preview, video path and images, then
     * refresh the grid.
     */
    private void ResetLayout() {
        input_baoliao.setText("");
        mShowContent.removeAllViews();
        viedoUploadFile = "";
        selectedMedia.clear();
        adapter.notifyDataSetChanged();

    }

    /**
     * Starts an activity for the given intent action and reports back under request code id.
     */
    private void OpenCamera(String str, int id) {
        Intent in = new Intent();
        in.setAction(str);
        startActivityForResult(in, id);
    }

    private void ShowVideo() {

        // ThumbnailUtils returns null when the file cannot be decoded, which leaves the preview
        // image blank.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(viedoUploadFile, MediaStore.Images.Thumbnails.MINI_KIND);

        ImageView showImage = new ImageView(getApplicationContext());

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        showImage.setImageBitmap(bitmap);
        showImage.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // Removing old views first keeps only one preview in the frame.
        mShowContent.removeAllViews();
        mShowContent.addView(showImage, layoutParams);
    }


    /**
     * Reads the outer selectedMedia directly, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    public class BlGridAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private boolean shape;

        public BlGridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        @Override
        public int getCount() {
            // One tile per image plus the add tile, capped at six: 3 images give 4 tiles, 6 images
            // give 6 tiles and no add tile.
            return selectedMedia.size() == 6 ? 6 : selectedMedia.size() + 1;
        }

        @Override
        public Object getItem(int i) {
            return selectedMedia.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        public class ViewHolder {
            public ImageView image;

        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Inflated views are recycled, with the ImageView cached in a ViewHolder tag.
            if (view == null) {
                view = inflater.inflate(R.layout.item_baoliao_grid, viewGroup,false);
                holder = new ViewHolder();
                holder.image = (ImageView) view.findViewById(R.id.item_grida_image_baoliao);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            if (i == selectedMedia.size()) {
                // Clearing Glide cancels any pending load on a recycled view, so a late image
                // cannot overwrite the add icon.
                GlideApp.with(getApplicationContext()).clear(holder.image);
                holder.image.setImageResource(R.drawable.icon_addpic_unfocused);
            } else {

                // A media entry without a path shows the default drawable instead of loading.
                if (selectedMedia.get(i).getPath() != null) {
                    GlideApp.with(getApplicationContext()).load(selectedMedia.get(i).getPath())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.defaut500_500)
                            .dontAnimate()
                            .into(holder.image);
                } else {
                    holder.image.setImageResource(R.drawable.defaut500_500);
                }
            }

            return view;
        }
    }


    private boolean isHaveContent() {
        // True when the input holds any non-whitespace text.
        return input_baoliao.getText().toString().trim().length() != 0 ? true : false;
    }

    private void startToUpload() {
        // The progress bar is hidden again in both the success and the error callback.
        showProgressBar();
        startTofinish(filesToMultipartBody(selectedMedia));
    }


    private void startTofinish(MultipartBody multipartBody) {
        // bindToLifecycle ties the request to this activity's lifecycle; the request runs on the
        // io scheduler and results arrive on the main thread.
        RetrofitHelper.getJinZhongApi().upLoad(multipartBody)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {

                        // A rejected report shows the server's message and keeps the form, so the
                        // user can correct it and retry.
                        BaseResultBean resultBean = (BaseResultBean) result;
                        if (resultBean.isOK()) {
                            ToastHelper.showToastShort("上传成功");
                            ResetLayout();
                        } else {
                            ToastHelper.showToastShort(""+resultBean.getErrMessage());
                        }
                        hideProgressBar();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        hideProgressBar();
                        // A network or parsing error keeps the form filled for another attempt.
                        ToastHelper.showToastShort("上传失败");

                    }
                });
    }

    /**
     * Parts come out in order: images as onefile, onefile1, onefile2 and so on, then the video as
     * onefile, then uid, lmid, message and type; e.g. 3 images plus a video give onefile,
     * onefile1, onefile2, onefile, then the four fields with type "vod". Each entry is cast to
     * ImageMedia, and a current user must exist.
     */
    private MultipartBody filesToMultipartBody(List<BaseMedia> selectedMedia) {

        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (int i = 0; i < selectedMedia.size(); i++) {
            ImageMedia media = (ImageMedia) selectedMedia.get(i);
            File file = new File(media.getPath());


            // The part's content type is guessed from the file name's extension.
            RequestBody body = RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file);

            if (i == 0) {
                builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"onefile\"; filename=\"" + file.getName() + "\"")
                        , body);
            } else {

                builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"onefile" + i + "\"; filename=\"" + file.getName() + "\"")
                        , body);
            }
        }

        if (!TextUtils.isEmpty(viedoUploadFile)) {
            File file = new File(viedoUploadFile);
            RequestBody body = RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file);
            builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"onefile\"; filename=\"" + file.getName() + "\"")
                    , body);
        }


        builder.addFormDataPart("uid", MyApplication.getInstance().getCurrentUser().getUid() + "");
        builder.addFormDataPart("lmid", "1");
        builder.addFormDataPart("message", input_baoliao.getText().toString().trim());
        Log.e("lmid", "" + lmid);

        if (!TextUtils.isEmpty(viedoUploadFile)) {
            // A video present makes the report "vod" even when images are attached too.
            builder.addFormDataPart("type", "vod");
        } else {
            builder.addFormDataPart("type", "image");
        }

        // Sends the body as multipart/form-data.
        builder.setType(MultipartBody.FORM);

        return builder.build();
    }

    /**
     * Wraps a file as a form-data part named key, carrying the file's own name and typed
     * multipart/form-data.
     */
    private MultipartBody.Part toRequestBodyOfImage(String key, File file) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        return MultipartBody.Part.createFormData(key, file.getName(), requestBody);
    }

    private MultipartBody.Part toRequestBodyOfText(String key, String value) {
        return MultipartBody.Part.createFormData(key, value);
    }

    /**
     * Wraps a string as a text/plain request body.
     */
    public RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /**
     * Looks the name up in the platform's file-name map; an unknown extension falls back to
     * application/octet-stream.
     */
    private String guessMimeType(String path) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(path);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }

    private boolean CheckPermission() {
        PermissionChecker mPermissionChecker = new PermissionChecker(this);
        boolean isPermissionOK = true;
        // Runtime permissions are checked only on Android M and later; older versions always pass.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !mPermissionChecker.checkPermission()) {
            isPermissionOK = false;

        }
        if (!isPermissionOK) {
            ToastUtils.s(this, "部分权限被禁止");


        }
        return isPermissionOK;
    }

    private class MyOnLongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {

            // Only acts when a video is set; the long press is consumed either way.
            if (viedoUploadFile != "") {
                new AlertDialog.Builder(BaoliaoActivity.this)
                        .setTitle("提示")
                        .setMessage("确定删除？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Confirming removes the preview and clears the path, so the next
                                // upload carries no video.
                                mShowContent.removeAllViews();
                                viedoUploadFile = "";
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();

            }

            return true;
        }
    }




    @Override
    public void loadData() {

    }


}
