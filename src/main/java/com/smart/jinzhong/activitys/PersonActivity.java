/*
 * Lets the user edit a business-card profile and change its avatar, then saves both to the server.
 * `initDetail` fills the form from a `CardAdd` passed in the intent and starts fetching the upload
 * base URL into shared preferences. The avatar path runs from `onViewClicked` to `ShowPopuWindow`,
 * then a permission check, then `startActivityForResult`, then `onActivityResult`, then
 * `addHeaderPhoto`, then `getPic`, which replaces `PhotoUrl`. `CardSave` validates the form, sends
 * the name through `updateUInfo`, then posts the card JSON including `PhotoUrl`. The screen closes
 * only when the server returns code 10002. A single shared loading dialog is shown before requests
 * and dismissed in their callbacks.
 */
package com.smart.jinzhong.activitys;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.makeramen.roundedimageview.RoundedImageView;
import com.smart.jinzhong.R;
import com.smart.jinzhong.base.BaseActivity;
import com.smart.jinzhong.common.Contlor;
import com.smart.jinzhong.common.GsonTypeAdapterFactory;
import com.smart.jinzhong.common.HttpCallBack;
import com.smart.jinzhong.entity.CardAdd;
import com.smart.jinzhong.entity.CardRspEntity;
import com.smart.jinzhong.entity.EventMessage;
import com.smart.jinzhong.entity.HeadEntity;
import com.smart.jinzhong.entity.Interface;
import com.smart.jinzhong.entity.WrpRspEntity;
import com.smart.jinzhong.utils.BitmapUtil;
import com.smart.jinzhong.utils.ImageUtils;
import com.smart.jinzhong.views.CameraChoiceDialog;
import com.smart.jinzhong.views.LoadDlialog;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class PersonActivity extends BaseActivity {
    /**
     * Request codes for the two permission requests: camera plus storage for taking a photo, and
     * storage alone for picking from the gallery.
     */
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 0x3;
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 0x4;
    private static final String TAG = PersonActivity.class.getName();
    @BindView(R.id.person_lly)
    LinearLayout personLly;
    @BindView(R.id.view_layout)
    View viewLayout;
    @BindView(R.id.iv_photo)
    RoundedImageView ivPhoto;
    @BindView(R.id.iv_right1)
    ImageView right1;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.iv_right_phone)
    ImageView rightPhone;
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.iv_right_address)
    ImageView rightAddress;
    @BindView(R.id.rl_company)
    RelativeLayout rlCompany;
    @BindView(R.id.iv_right_company)
    ImageView rightCompany;
    @BindView(R.id.iv_right2)
    ImageView right2;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.lay1)
    LinearLayout lay1;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_describe)
    EditText etDescribe;
    @BindView(R.id.rl_name)
    RelativeLayout rlName;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_post)
    EditText etPost;
    @BindView(R.id.rl_post)
    RelativeLayout rlPost;
    @BindView(R.id.et_mail)
    EditText etMail;
    @BindView(R.id.rl_mail)
    RelativeLayout rlMail;
    @BindView(R.id.right4)
    ImageView right4;
    @BindView(R.id.et_company)
    EditText etCompany;
    @BindView(R.id.et_num)
    TextView tvNum;
    /**
     * `name` starts as the stored nick and is overwritten from the name field by `CardSave`.
     * `PhotoUrl` starts from the intent extra and is replaced by `getPic` after an avatar upload.
     * It is sent with the card only when non-empty.
     */
    private String name, sid, colors, phone, mail, post, company, address, pic, describe, imgUrl, PhotoUrl;
    /**
     * Base URL for avatar uploads, read from the "updateUrl" preference. `getOtherInterface`
     * stores it with a trailing slash, so "ApiUps/userface" can be appended directly.
     */
    String updateUrl;
    private String userName, type;
    private boolean islogin = false;
    private CardAdd data;
    /**
     * Created on the first avatar tap and reused afterwards, so its width is configured only once.
     */
    private CameraChoiceDialog jxCameraChoiceDialog;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_person;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initDetail() {
        // The fetch is asynchronous, so the read on the next line may still see the value saved by
        // an earlier run; `onResume` and `addHeaderPhoto` read the preference again later.
        getOtherInterface();
        updateUrl = sharedPreferencesHelper.getString("updateUrl", "");
        // The launching intent must carry a `CardAdd` under "info", because it is used without a
        // null check in the lines below.
        data = (CardAdd) getIntent().getSerializableExtra("info");
        // An empty or null name leaves the field blank.
        if (!TextUtils.isEmpty(data.getName())) {
            etName.setText(data.getName());
        } else {
            etName.setText("");
        }
        PhotoUrl = getIntent().getStringExtra("PhotoUrl");
        Log.e(TAG, "initDetail: PhotoUrl" + PhotoUrl);
        if (!TextUtils.isEmpty(PhotoUrl)) {
            Log.e(TAG, "initDetail: PhotoUrl加载" + PhotoUrl);
            ImageUtils.setImage(this, PhotoUrl, ivPhoto);
        }
        tvPhone.setText(data.getMobile());
        etMail.setText(data.getEmail());
        etPost.setText(data.getPosiName());
        etCompany.setText(data.getOrganName());
        etAddress.setText(data.getAddress());
        etDescribe.setText(data.getDescribe());
        sid = sharedPreferencesHelper.getString("sid", "");
        name = sharedPreferencesHelper.getString("nick", "");
        userName = sharedPreferencesHelper.getString("userName", "");
        colors = sharedPreferencesHelper.getString("colors", "");
        // Applies the saved theme colour name to the header view before the user sees the form.
        setColor1(colors);
        // Initialises the counter from the prefilled text; for example, a 12-character description
        // shows "12/50".
        int length = etDescribe.getText().length();
        tvNum.setText(length + "/50");


        // Keeps the description counter updated and cuts input at 50 characters
        etDescribe.addTextChangedListener(new TextWatcher() {
            CharSequence input;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                input = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Updates the counter on every change, using the text object captured in
                // `beforeTextChanged`.
                tvNum.setText(String.format("%d/50", input.length()));


                // Past 50 characters, the text is cut to its first 50 and the cursor moves to the
                // end. The `setText` call fires this watcher again with exactly 50 characters, so
                // that pass does not trim or toast again.
                if (input.length() > 50) {
                    etDescribe.setText(input.toString().substring(0, 50));
                    etDescribe.setSelection(50);
                    showToastShort("您最多能输入50个字");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initTitleView() {
        // Shows the shared title bar with a back icon that simply closes the screen.
        VisibleTitle();
        getIvLeftImage().setVisibility(View.VISIBLE);
        getIvLeftImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTvTextTitle("编辑个人信息");
    }

    public void getOtherInterface() {
        // Fetches the server's other endpoints and stores the upload base as "updateUrl" with a
        // "/" appended, plus the share URL. If the upload value is U, the stored value is "U/".
        OkGo.<String>get(Contlor.GetOtherInterface)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        WrpRspEntity<Interface> entity = new GsonBuilder()
                                .registerTypeAdapterFactory(new GsonTypeAdapterFactory())
                                .create()
                                .fromJson(response.body(), new TypeToken<WrpRspEntity<Interface>>() {
                                }.getType());
                        Log.e(TAG, "onSuccess: " + entity.getData().getShare());
                        sharedPreferencesHelper.putString("updateUrl", entity.getData().getUpload() + "/");
                        sharedPreferencesHelper.putString("shareUrl", entity.getData().getShare());

                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the session id and upload base, which may have been written by
        // `getOtherInterface` after `initDetail` ran.
        sid = sharedPreferencesHelper.getString("sid", "");
        updateUrl = sharedPreferencesHelper.getString("updateUrl", "");
        Log.e(TAG, "onResume:updateUrl " + updateUrl);
    }

    /**
     * Reads all fields trimmed, validates them, then sends two independent requests: the name
     * update and the full card save.
     */
    private void CardSave() {


        phone = tvPhone.getText().toString().trim();
        name = etName.getText().toString().trim();
        mail = etMail.getText().toString().trim();
        post = etPost.getText().toString().trim();
        company = etCompany.getText().toString().trim();
        address = etAddress.getText().toString().trim();
        describe = etDescribe.getText().toString().trim();

        // Email is optional; it is validated only when something was entered.
        if (!TextUtils.isEmpty(mail) && !isEmail(mail)) {
            showToastLong("邮箱格式不正确");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            showToastLong("姓名不能为空");
            return;
        }
        // The name update goes out before the card request and regardless of that request's
        // result.
        updateUInfo(1, name);

        Map<String, Object> map = new HashMap<>();
        map.put("Name", name);
        map.put("ApplicationId", Contlor.ApplicationCardId);
        map.put("Email", mail);
        map.put("PosiName", post);
        map.put("Describe", describe);
        map.put("OrganName", company);
        map.put("Address", address);
        // The card is saved under the id of the user who created it and under its own `Id`, so the
        // server updates the existing card.
        map.put("WebUserId", data.getCreateUserId());
        map.put("Id", data.getId());
        map.put("Mobile", phone);
        Log.e(TAG, "CardSave: " + PhotoUrl);
        // `PhotoUrl` is included only when an avatar is known, from the intent or from a finished
        // upload.
        if (!TextUtils.isEmpty(PhotoUrl)) {
            map.put("PhotoUrl", PhotoUrl);
        }

        // Shown until the save answers; both the success and error callbacks dismiss it.
        LoadDlialog.getInstance(this, "正在加载", true);
        String CardInfo = new Gson().toJson(map);
        Log.e(TAG, "CardInfo: " + CardInfo);
        // The JSON is percent-encoded so it can travel as the "content" header value instead of a
        // request body.
        String urlCard = URLEncoder.encode(CardInfo);

        OkGo.<String>post(Contlor.CardSave)
                .headers("content", urlCard)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        CardRspEntity<String> result = new GsonBuilder()
                                .registerTypeAdapterFactory(new GsonTypeAdapterFactory())
                                .create()
                                .fromJson(response.body(), new TypeToken<CardRspEntity<String>>() {
                                }.getType());
                        // 10002 is the success code here. The new name is stored as "nick", an
                        // "update" event is posted so listeners can refresh, and the screen
                        // closes.
                        if (result.getReturnCode() == 10002) {
                            sharedPreferencesHelper.putString("nick", name);
                            EventBus.getDefault().post(new EventMessage("update"));
                            PersonActivity.this.finish();

                        } else {
                            showToastShort("提交失败");
                        }
                        LoadDlialog.dismissLoadDialog();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LoadDlialog.dismissLoadDialog();
                    }


                });
    }

    /**
     * The pattern must match the whole string. "a.b@c-d.com" passes: "a" plus ".b", then "@", then
     * "c" plus "-d", then ".com". "a@b" fails because a dot and a further word must follow the
     * domain.
     */
    public static boolean isEmail(String strEmail) {
        String strPattern = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(strEmail);
        if (m.matches())
            return true;
        else
            return false;
    }

    /**
     * Routes taps: the back icon closes the screen, the avatar opens the camera or gallery choice,
     * the phone shows a "not supported" toast, and save runs `CardSave`.
     */
    @OnClick({R.id.iv_left_image, R.id.iv_photo, R.id.tv_phone, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left_image:
                finish();
                break;
            case R.id.iv_photo:
                ShowPopuWindow();
                break;
            case R.id.tv_phone:
                showToastLong("暂不支持手机号修改");
                break;
            case R.id.tv_save:
                CardSave();
                break;
        }
    }

    /**
     * Maps a stored colour name to a colour resource for the header view. Any other value,
     * including an empty preference, falls back to `R.color.red`.
     */
    public void setColor1(String colors) {
        switch (colors) {
            case "红":
                viewLayout.setBackgroundColor(getResources().getColor(R.color.hong));
                break;
            case "紫":
                viewLayout.setBackgroundColor(getResources().getColor(R.color.zi));
                break;
            case "蓝":
                viewLayout.setBackgroundColor(getResources().getColor(R.color.lan));
                break;
            case "绿":
                viewLayout.setBackgroundColor(getResources().getColor(R.color.lv));
                break;
            case "黄":
                viewLayout.setBackgroundColor(getResources().getColor(R.color.huang));
                break;
            case "青":
                viewLayout.setBackgroundColor(getResources().getColor(R.color.qing));
                break;
            default:
                viewLayout.setBackgroundColor(getResources().getColor(R.color.red));
                break;

        }
    }

    /**
     * Posts one user field, identified by `type`, for the current session `sid`. This screen sends
     * type 1 with the name and type 3 with the avatar URL. On success it parses the reply and
     * dismisses the loading dialog.
     */
    public void updateUInfo(int type, String value) {
        OkGo.<String>post(Contlor.UpdateUInfo)
                .params("sid", sid)
                .params("type", type)
                .params("value", value)
                .execute(new HttpCallBack(PersonActivity.this) {

                    @Override
                    protected void success(String body) {
                        WrpRspEntity<String> entity = new GsonBuilder()
                                .registerTypeAdapterFactory(new GsonTypeAdapterFactory())
                                .create()
                                .fromJson(body, new TypeToken<WrpRspEntity>() {
                                }.getType());
                        LoadDlialog.dismissLoadDialog();
                        entity.getStatus();

                    }
                });
    }

    /**
     * Builds a custom name-entry dialog. Its button shows the loading dialog, sends the entered
     * name as a type 1 update, and closes the dialog.
     */
    public void nameDialog(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view1 = LayoutInflater.from(this).inflate(R.layout.item_name_lay, null);
        builder.setView(view1);
        final AlertDialog alertDialog = builder.create();
        EditText editText = (EditText) view1.findViewById(R.id.dialog_et_name);
        Button btn = (Button) view1.findViewById(R.id.name_btn);
        btn.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                String updateName = editText.getText().toString().trim();
                LoadDlialog.getInstance(PersonActivity.this, "正在加载", true);
                Log.e(TAG, "success000000: " + updateName);

                updateUInfo(1, updateName);
                alertDialog.dismiss();
            }
        });
        Window window = alertDialog.getWindow();
        // The inflated view is also set as the window content, and the transparent background lets
        // the layout's own shape show.
        window.setContentView(view1);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.show();
    }


    private void ShowPopuWindow() {

        // On first use, the first listener handles the camera choice and the second the gallery
        // choice. Each listener closes the dialog after starting its permission check.
        if (jxCameraChoiceDialog == null) {
            jxCameraChoiceDialog = new CameraChoiceDialog(PersonActivity.this,
                    R.style.DialogTheme, new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            autoObtainCameraPermission();
                            jxCameraChoiceDialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            autoObtainStoragePermission();
                            jxCameraChoiceDialog.dismiss();
                        }
                    });
            jxCameraChoiceDialog.show();
            // The width is set after `show()` on the first creation so the dialog spans the full
            // display; later calls reuse the same dialog.
            Display display = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams params = jxCameraChoiceDialog.getWindow()
                    .getAttributes();
            params.width = display.getWidth();
            jxCameraChoiceDialog.getWindow().setAttributes(params);
        } else {
            jxCameraChoiceDialog.show();
        }
    }

    private void autoObtainCameraPermission() {

        // Taking a photo needs both camera and storage read access. If either is missing, both are
        // requested and no capture starts in this call, so the user must choose the camera again
        // after granting.
        if (ContextCompat.checkSelfPermission(PersonActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Shows a toast when the camera permission was denied before, then still asks again.
            if (ActivityCompat.shouldShowRequestPermissionRationale(PersonActivity.this, Manifest.permission.CAMERA)) {
                Toast.makeText(getApplicationContext(), "您已拒绝过一次", Toast.LENGTH_SHORT).show();
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_PERMISSIONS_REQUEST_CODE);
        } else {

            // Capture is launched with request code 100, which `onActivityResult` handles; it is
            // skipped when external storage is not mounted.
            if (hasSdcard()) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                startActivityForResult(intent, 100);
            } else {
                Toast.makeText(getApplicationContext(), "设备没有SD卡", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static boolean hasSdcard() {
        // True only when the external storage state is exactly `MEDIA_MOUNTED`.
        return android.os.Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState());
    }

    private void autoObtainStoragePermission() {
        // Without storage read access, the permission is requested and no picker opens in this
        // call.
        if (ContextCompat.checkSelfPermission(PersonActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSIONS_REQUEST_CODE);

        } else {

            // Opens an image picker with request code 99; its result returns a content `Uri`
            // directly.
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, 99);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // A result with no `Intent`, as when the user cancels, is ignored for both request codes.
        if (data == null) {
            return;
        }
        if (requestCode == 100) {
            // The camera result is the bitmap in the "data" extra. Inserting it into the media
            // store yields a content `Uri`, so it can follow the same upload path as a gallery
            // pick.
            Bitmap bitmap = data.getParcelableExtra("data");
            String url = MediaStore.Images.Media.insertImage(getContentResolver(),
                    bitmap, null, null);

            Uri uri = Uri.parse(url);

            addHeaderPhoto(uri);
            Log.e(TAG, "onActivityResult: " + uri);
            LoadDlialog.getInstance(this, "正在加载", true);
        }
        // For a gallery pick, the loading dialog is shown before the upload starts.
        if (requestCode == 99) {
            LoadDlialog.getInstance(this, "正在加载", true);
            Uri uri = data.getData();

            addHeaderPhoto(uri);
            Log.e(TAG, "onActivityResult: " + uri);
        }
    }


    /**
     * Resolves the content `Uri` to a file path through the media store's `DATA` column, uploads
     * that file, then records the new avatar URL.
     */
    private void addHeaderPhoto(Uri file) {
        Log.e("TAG", "==========updateUrl: " + file);
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor actualimagecursor = getContentResolver().query(file, proj, null, null, null);
        actualimagecursor.moveToFirst();
        int pathIndex = actualimagecursor.getColumnIndex(proj[0]);
        // A missing column gives a null path. A null or empty path dismisses the loading dialog
        // and ends the flow without uploading.
        String img_path = pathIndex >= 0 ? actualimagecursor.getString(pathIndex) : null;
        actualimagecursor.close();
        if (TextUtils.isEmpty(img_path)) {
            LoadDlialog.dismissLoadDialog();
            return;
        }
        File files = new File(img_path);
        Log.e("TAG", "==========updateUrl: " + files);
        // The compressed image path is only logged; the file uploaded below is the original at
        // `img_path`.
        Log.e("TAG", "==========updateUrl1: " + BitmapUtil.compressImage(img_path));
        String token = sharedPreferencesHelper.getString("apitoken", "");
        String time = sharedPreferencesHelper.getString("time", "");
        // Re-read here so the latest upload base from `getOtherInterface` is used.
        updateUrl = sharedPreferencesHelper.getString("updateUrl", "");
        Log.e("TAG", "==========updateUrl: " + updateUrl);
        // Sends the stored API token and time with the file as the multipart part "onefile0".
        OkGo.<String>post(updateUrl + "ApiUps/userface")
                .params("token", token)
                .params("time", time)
                .params("onefile0", files)
                .execute(new HttpCallBack(PersonActivity.this) {

                    @Override
                    protected void success(String body) {
                        HeadEntity entity = new GsonBuilder()
                                .registerTypeAdapterFactory(new GsonTypeAdapterFactory())
                                .create()
                                .fromJson(body, new TypeToken<HeadEntity>() {
                                }.getType());
                        // The display URL is the upload base plus the returned relative path; with
                        // base "U/" and path "a.jpg" it becomes "U/a.jpg". It is shown at once,
                        // stored as field type 3, and passed to `getPic`.
                        String showUrl = updateUrl + entity.getData().getImgshow();
                        ImageUtils.setHideImage(PersonActivity.this, showUrl, ivPhoto);
                        updateUInfo(3, showUrl);
                        getPic(showUrl);
                        Log.e("TAG", "==========onSuccess: " + showUrl);
                    }
                });
    }

    /**
     * Posts the uploaded image URL and API token as headers and expects a path back from the
     * server.
     */
    public void getPic(String url) {
        final String token = sharedPreferencesHelper.getString("apitoken", "");
        OkGo.<String>post(Contlor.urlimage)
                .headers("accesstoken", token)
                .headers("imgurl", url)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        CardRspEntity result = new Gson().fromJson(response.body(), new TypeToken<CardRspEntity>() {
                        }.getType());

                        // The loading dialog is dismissed whatever the return code is.
                        LoadDlialog.dismissLoadDialog();
                        if (result.getReturnCode() == 10002) {
                            // On 10002, the returned path is appended to `Contlor.tsUrl` to form
                            // the new `PhotoUrl`, which is saved as "photo" and sent by the next
                            // `CardSave`.
                            PhotoUrl = Contlor.tsUrl + result.getReturnData().toString();
                            Log.e(TAG, "onSuccess: getPic1" + PhotoUrl);
                            sharedPreferencesHelper.putString("photo", PhotoUrl);
                        }
                    }
                });
    }
}
