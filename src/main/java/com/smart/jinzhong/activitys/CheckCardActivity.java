/*
 * Shows a business card passed in by the caller and lets the user share or save it as an image.
 * initDetail reads the CardAdd from the intent extra "info" and an optional head photo address,
 * fills the text views and builds the QR image address; the title bar's right icon calls openCard,
 * which inflates a full-screen popup with name, company, photo and QR code. Each popup button
 * calls createPoster, which draws the popup's card_info area into the shared bitmap field and
 * saves it; the share buttons then hand that bitmap to JShare. card_info and window are set only
 * in openCard, so createPoster can run only after the popup is open.
 */
package com.smart.jinzhong.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nanchen.compresshelper.CompressHelper;
import com.smart.jinzhong.R;
import com.smart.jinzhong.base.BaseActivity;
import com.smart.jinzhong.common.Contlor;
import com.smart.jinzhong.entity.CardAdd;
import com.smart.jinzhong.utils.ImageUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CheckCardActivity extends BaseActivity {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_post)
    TextView tvPost;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_describe)
    TextView tvDescribe;
    /**
     * Card data from the intent; initDetail dereferences it right away, so the activity must be
     * started with a CardAdd under "info".
     */
    private CardAdd data;
    private String photo;
    private String name;
    private String company;
    private String cardEwmPhotoUrl;
    private PopupWindow window;
    private LinearLayout share_pyq, share_wx, card_save, card_info;
    private TextView pupu_name, pupo_company;
    private RoundedImageView pupo_card_ewm, pupo_photo;
    @BindView(R.id.img_head)
    RoundedImageView imgHead;
    private String photoUrl;
    private Bitmap bitmap;

    @Override
    protected void initDetail() {
        data = (CardAdd) getIntent().getSerializableExtra("info");
        photoUrl = getIntent().getStringExtra("PhotoUrl");
        if (!TextUtils.isEmpty(photoUrl)) {
            ImageUtils.setImage(this, photoUrl, imgHead);
        }
        name = data.getName();
        company = data.getOrganName();
        // The server prefix is joined to the relative path by string concatenation, so the result
        // is never null even when the path is missing.
        cardEwmPhotoUrl = Contlor.tsUrl + data.getWxaqrcodePicUrl();
        tvName.setText(name);
        tvPhone.setText(data.getMobile());
        tvEmail.setText(data.getEmail());
        // Job line: with both position and organisation, e.g. "Manager" and "Acme", it shows
        // "Manager | Acme"; with only one, that one alone; with neither, tvPost keeps whatever
        // text the layout gave it.
        if (!TextUtils.isEmpty(data.getPosiName()) && !TextUtils.isEmpty(data.getOrganName())) {
            tvPost.setText(data.getPosiName() + " | " + data.getOrganName());
        } else if (!TextUtils.isEmpty(data.getPosiName())) {
            tvPost.setText(data.getPosiName());
        } else if (!TextUtils.isEmpty(data.getOrganName())) {
            tvPost.setText(data.getOrganName());
        }
        tvAddress.setText(data.getAddress());
        tvDescribe.setText(data.getDescribe());
    }

    @Override
    protected void initTitleView() {
        VisibleTitle();
        getTvTextTitle().setVisibility(View.VISIBLE);
        getTvTextTitle().setText("查看名片");
        getIvLeftImage().setVisibility(View.VISIBLE);
        getIvLeftImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right title icon is the share entry; it opens the popup only when a name is present
        // and the QR address is non-empty, otherwise it shows a toast asking the user to complete
        // the card.
        setIvRightImage(R.mipmap.card_share);
        getIvRightImage().setVisibility(View.VISIBLE);
        getIvRightImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(cardEwmPhotoUrl)) {
                    openCard();
                } else {
                    showToastLong("请完善信息");
                }

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_check_card;
    }

    public void openCard() {
        // The popup is inflated afresh on each call, so the popup fields below always point at the
        // newest copy and earlier copies are no longer referenced here.
        View popupView = LayoutInflater.from(this).inflate(R.layout.card_pupo, null);
        LinearLayout card_pupo_lay = popupView.findViewById(R.id.card_pupo_lay);
        card_save = popupView.findViewById(R.id.card_save);
        card_info = popupView.findViewById(R.id.card_info);
        share_pyq = popupView.findViewById(R.id.share_pyq);
        share_wx = popupView.findViewById(R.id.share_wx);
        pupo_company = popupView.findViewById(R.id.pupo_company);
        pupu_name = popupView.findViewById(R.id.pupo_name);
        pupo_card_ewm = popupView.findViewById(R.id.card_ewm);
        pupo_photo = popupView.findViewById(R.id.pupo_photo);
        pupu_name.setText(name);
        pupo_company.setText(company);
        // The QR address is loaded as given, which keeps any upper-case characters in
        // the path.
        ImageUtils.setImage(this, cardEwmPhotoUrl, pupo_card_ewm);
        if (!TextUtils.isEmpty(photoUrl)) {
            ImageUtils.setImage(this, photoUrl, pupo_photo);
        } else {
            ImageUtils.setNativeImage(this, R.mipmap.header, pupo_photo);
        }
        share_pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The poster is redrawn before sharing so bitmap holds the card as currently
                // shown; the empty argument keeps saveBmp2Gallery from showing a toast.
                createPoster("");
                ShareParams shareParams = new ShareParams();
                // share type 2: image
                shareParams.setShareType(2);
                shareParams.setImageData(bitmap);
                JShareInterface.share(WechatMoments.Name, shareParams, Contlor.platActionListener);
                window.dismiss();
            }
        });
        share_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createPoster("");
                ShareParams shareParams = new ShareParams();
                // share type 2: image
                shareParams.setShareType(2);
                shareParams.setImageData(bitmap);
                JShareInterface.share(Wechat.Name, shareParams, Contlor.platActionListener);
                window.dismiss();
            }
        });
        card_pupo_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        card_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty argument turns on the success or failure toast in saveBmp2Gallery;
                // the popup stays open after saving.
                createPoster("保存");
            }
        });
        // window is assigned only here, after the button listeners are set; those listeners
        // dismiss it, which works because they can fire only once the popup below is shown.
        window = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.showAtLocation(popupView, Gravity.FILL_HORIZONTAL, 0, 0);
        window.setFocusable(true);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
    }

    private void createPoster(String s) {
        // The bitmap takes card_info's measured size, so card_info must already be laid out; a
        // zero width or height makes createBitmap throw. ARGB_4444 uses two bytes per pixel: a 600
        // by 400 card gives 240000 pixels and a byte count of 480000, the two values logged below.
        bitmap = Bitmap.createBitmap(card_info.getMeasuredWidth(),
                card_info.getMeasuredHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        // Painting white first gives the card a solid background before card_info draws over it,
        // since JPEG keeps no transparency.
        canvas.drawColor(Color.WHITE);
        card_info.draw(canvas);
        //图片保存
        saveBmp2Gallery(this, bitmap, "card", s);
        Log.i("qcl0227", "宽*高=" + bitmap.getWidth() * bitmap.getHeight());
        Log.i("qcl0227", "bitmap大小=" + bitmap.getByteCount() + "");
    }

    /**
     * Writes bmp as a JPEG at quality 90 into DCIM/Camera/ under external storage with fileName as
     * its name, so every poster saved as "card" replaces the last one; setPhotoFile records it
     * only when its stream was opened and closed. It then inserts the bitmap into the media store,
     * compresses the saved file with CompressHelper and asks the media scanner to index that
     * compressed copy; s only decides whether a toast reports the result, and the log line is
     * written either way.
     */
    public void saveBmp2Gallery(Context context, Bitmap bmp, String fileName, String s) {
        // 首先保存图片
        galleryPath = Environment.getExternalStorageDirectory()
                + File.separator + Environment.DIRECTORY_DCIM
                + File.separator + "Camera" + File.separator;
        File file = null;
        String fileNamee = null;
        FileOutputStream fos = null;
        try {
            file = new File(galleryPath, fileName);
            fileNamee = file.toString();
            fos = new FileOutputStream(fileNamee);
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } catch (Exception e) {
            e.getStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                    setPhotoFile(file);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), bmp, fileNamee, null);
            // 最后通知图库更新
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File assets = CompressHelper.getDefault(context).compressToFile(file);
            Log.e("TAG", "saveBmp2Gallery: " + assets.getAbsolutePath() + "-----" + file.length());
            intent.setData(Uri.fromFile(assets));
            context.sendBroadcast(intent);
            if (!TextUtils.isEmpty(s)) {
                showToastLong("图片保存成功");
            }
            Log.e("TAG", "saveBmp2Gallery: 图片保存成功");
        } catch (Exception e) {
            e.printStackTrace();
            if (!TextUtils.isEmpty(s)) {
                showToastLong("图片保存失败");
            }
            Log.e("TAG", "saveBmp2Gallery: 图片保存失败");
        }
    }

    /**
     * Re-encodes bitmap as a JPEG at quality 20 in memory and writes those bytes to f, replacing
     * its content; any failure is printed and not rethrown.
     */
    public static void qualityCompress(Bitmap bitmap, File f) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 20, out);
        try {
            FileOutputStream fo = new FileOutputStream(f);
            fo.write(out.toByteArray());
            fo.flush();
            fo.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so the last saved poster file and the gallery folder path are shared by every
     * instance of this activity.
     */
    private static File mPhotoFile;
    private static String galleryPath;

    public static void setPhotoFile(File file) {
        mPhotoFile = file;
    }
}
