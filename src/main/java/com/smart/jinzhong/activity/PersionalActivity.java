/*
 * Shows the signed-in user's profile as a list and lets the user edit the nickname, sex, password
 * and email, or replace the head image. initViews fills the list from fixed labels and calls
 * loadData to fetch the user. isOk turns true only after a successful fetch, and it gates every
 * edit dialog and the head-image click. Each edit stages the new value in mUserTemp and sends it
 * through executeUpdate; on a status of 1, updateOk copies it into the application's current user
 * and rewrites the tapped row held in curitem. A new head image goes from camera or gallery to a
 * crop into mRoundFile and then to a multipart upload, with each step chained through
 * onActivityResult request codes.
 */
package com.smart.jinzhong.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.oldversion.RetrofitHelper;
import com.smart.core.cmsdata.model.oldversion.UploadImg;
import com.smart.core.cmsdata.model.oldversion.User;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.SmartViewHolder;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.ChooseDialog;
import com.smart.core.widget.InputDialog;
import com.smart.core.widget.UpdatePassword_dialog;
import com.smart.jinzhong.R;
import com.smart.jinzhong.adapter.PersionalListAdapter;
import com.smart.jinzhong.app.MyApplication;
import com.smart.jinzhong.app.SmartContent;
import com.smart.jinzhong.glide.GlideCircleTransform;
import com.smart.jinzhong.newproject.bean.BaseResultBean;
import com.smart.jinzhong.newproject.bean.UserResultBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 更新和信息查看 界面
 * 
 */
public class PersionalActivity extends RxBaseActivity implements View.OnClickListener {

	@BindView(R.id.persional_back)
	ImageView back;
	@BindView(R.id.persion_user_head_image)
	ImageView mHeadImageView;
	private PersionalListAdapter mAdapter;
	private List<String> mListData = new ArrayList<>();
	/**
	 * Reply from the last profile fetch. The edit methods stage new values in its user before
	 * sending them, and updateOk reads them back from here, so it must be set by loadData before
	 * any edit runs; isOk enforces that.
	 */
	private UserResultBean mUserTemp;
	/**
	 * These codes travel as the final argument through executeUpdate to updateOk, where they pick
	 * which field's success handling runs.
	 */
	private static final int MSG_WHAT_USERNAME = 1;
	private static final int MSG_WHAT_SEX = 2;
	private static final int MSG_WHAT_PASSWORD = 3;
	private static final int MSG_WHAT_EMAIL = 4;
	private static final int MSG_WAHT_HEADIAMGE = 6;
	@BindView(R.id.persional_listview)
	ListView mListView;
	/**
	 * Row view tapped last. updateView reads its SmartViewHolder tag to rewrite the shown value
	 * without rebuilding the list.
	 */
	private View curitem;
	/**
	 * Row labels. Their index is the position tested in the item click handler, so the first row
	 * (用户名) has no edit case.
	 */
	private static final List<String> mListStr = Arrays.asList("用户名", "昵称", "性别", "密码", "邮箱");
	@BindView(R.id.persional_exit_login)
	Button persional_exit_login;

	//相册请求码
	public static final int REQUEST_CODE_GALLERY = 1;
	//拍照请求码
	public static final int REQUEST_CODE_TAKE_PICTURE = 2;
	//裁剪请求吗
	public static final int REQUEST_CODE_CROP_IMAGE = 3;
	//临时图片名称
	public static final String TEMP_PHOTO_FILE_NAME = "temp_headimage.jpg";
	//处理过的头像图片名称
	public static final String TEMP_ROUND_FILE_NAME = "round_headimage.jpg";
	//临时图片存放位置
	private File mFileTemp;
	//处理过的图片存放位置
	private File mRoundFile;
	/**
	 * Holds the uploaded image address between a successful upload and setting it on the current
	 * user; it is reset to "" afterwards.
	 */
	private String icon = "";
	/**
	 * Stays false until getDataOk runs, so taps made before the profile arrives are ignored.
	 */
	private boolean isOk = false;
	/**
	 * 检查SDCard存在并可用
	 */
	private String checkStorage(){
		// 检查SDCard是否存在
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			File file = new File(SmartContent.SRC_PATH);
			if(!file.exists())
				file.mkdirs();
			mFileTemp = new File(SmartContent.SRC_PATH, TEMP_PHOTO_FILE_NAME);
			mRoundFile = new File(SmartContent.SRC_PATH, TEMP_ROUND_FILE_NAME);
		} else {	// 执行到这代表SDCard被损坏或者没有把权限授予应用
			mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
			mRoundFile = new File(getFilesDir(), TEMP_ROUND_FILE_NAME);
		}
		return state;
	}
	@Override
	public int getLayoutId() {
		return R.layout.activity_persional;
	}

	@Override
	public void initToolBar() {

	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		// Copies the fixed labels into the mutable list that the adapter is built on.
		for(int i=0;i<mListStr.size();i++){
			mListData.add(mListStr.get(i));
		}
		mAdapter = new PersionalListAdapter(getApplicationContext(), mListData, R.layout.persional_list_item);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(isOk) {
					// Position 0 has no case, so tapping the username row does nothing.
					switch (position) {
						case 1:
							curitem = view;
							showInputUserNameDialog();
							break;
						case 2:
							curitem = view;
							showChooseSexDialog();
							break;
						case 3:
							curitem = view;
							showUpdatePasswordDialog();
							break;
						case 4:
							curitem = view;
							showInputEmailDialog();
							break;
					}
				}
			}
		});
		persional_exit_login.setOnClickListener(this);
		back.setOnClickListener(this);
		mHeadImageView.setOnClickListener(this);
		loadData();
	}

	/**
	 * Copies the locally held password onto the fetched user before that user replaces the current
	 * one, so the stored password survives the refresh. notifyDataSetChanged then makes the
	 * adapter redraw the rows.
	 */
	private void getDataOk(UserResultBean user) {
		isOk = true;
		user.getUser().setPassword(MyApplication.getInstance().getCurrentUser().getPassword());
		MyApplication.getInstance().setCurrentUser(user.getUser());
		loadHeadImage();
		mAdapter.notifyDataSetChanged();
	}

	private void loadHeadImage() {
		// An empty icon shows the default drawable. Otherwise Glide loads the address with a
		// circle transform and shows the same drawable as a placeholder.
		if (!StringUtil.isEmpty(MyApplication.getInstance().getCurrentUser().getIcon())) {
			GlideApp.with(this)
					.load(MyApplication.getInstance().getCurrentUser().getIcon())
					.fitCenter()
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.placeholder(R.drawable.default_myicon)
					.transform(new GlideCircleTransform(this))
					.dontAnimate()
					.into(mHeadImageView);
		} else {
			mHeadImageView.setImageResource(R.drawable.default_myicon);
		}
	}
	private void showInputUserNameDialog() {
		String[] data = new String[]{"修改昵称", MyApplication.getInstance().getCurrentUser().getTruename(), "请输入昵称", "昵称不能为空"};
		InputDialog dialog = new InputDialog(this, data, new InputDialog.OnInputDialogCallBackListener() {
			@Override
			public void onCancel() {

			}

			@Override
			public void onOk(String inputtext) {
				updateUserName(inputtext);
			}

		});
		dialog.show();
	}

	private void showChooseSexDialog() {
		// onFirst sends 1 (男), onTwo sends 2 (女) and onThree sends 0 (保密), the same mapping that
		// updateOk uses to turn the stored number back into text.
		String[] data = {"修改性别", "男", "女", "保密"};
		ChooseDialog dialog = new ChooseDialog(this, data, new ChooseDialog.OnCallBackListener() {

			@Override
			public void onFirst() {
				updateSex(1);
			}

			@Override
			public void onTwo() {
				updateSex(2);
			}

			@Override
			public void onThree() {
				updateSex(0);
			}
		});
		dialog.show();
	}

	private void showInputEmailDialog() {
		String[] data = new String[]{"修改邮箱", MyApplication.getInstance().getCurrentUser().getEmail(), "请输入邮箱", "邮箱不能为空"};
		InputDialog dialog = new InputDialog(this, data, new InputDialog.OnInputDialogCallBackListener() {
			@Override
			public void onCancel() {

			}

			@Override
			public void onOk(String inputtext) {
				updateEmail(inputtext);
			}

		}, InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		dialog.show();
	}

	private void showUpdatePasswordDialog() {
		UpdatePassword_dialog d = new UpdatePassword_dialog(this, new UpdatePassword_dialog.OnUpdatePasswordCallBackListener() {
			@Override
			public void onCancel() {
			}

			@Override
			public void onOk(String oldpw, String newpw) {
				updatePassword(oldpw, newpw);
			}
		});
		d.show();
	}

	/**
	 * Stages the new password and sends it under key 8. On success, updateOk signs the user out.
	 */
	private void updatePassword(String oldpw, String newpw) {
		mUserTemp.getUser().setPassword(newpw);
		// The first argument is an md5 of the timestamp, the API token and "updateuinfo".
		executeUpdate(StringUtil.md5(DateUtil.getTempDate() + MyApplication.getInstance().getApitoken() + "updateuinfo"), DateUtil.getTempDate(), MyApplication.getInstance().getCurrentUser().getUid(), 8, newpw, MSG_WHAT_PASSWORD);
	}

	private void updateEmail(String inputtext) {
		// An address that fails isEmailOk sends no request and shows nothing.
		if(StringUtil.isEmailOk(inputtext)) {
			mUserTemp.getUser().setEmail(inputtext);
			executeUpdate(StringUtil.md5(DateUtil.getTempDate() + MyApplication.getInstance().getApitoken() + "updateuinfo"), DateUtil.getTempDate(), MyApplication.getInstance().getCurrentUser().getUid(), 2, inputtext, MSG_WHAT_EMAIL);
		}
	}

	private void updateSex(int sex) {
		// Picking the value already held skips the request; for example, a current sex of 2
		// followed by choosing 女 makes no call.
		if (MyApplication.getInstance().getCurrentUser().getSex() != sex) {
			mUserTemp.getUser().setSex(sex);
			executeUpdate(StringUtil.md5(DateUtil.getTempDate() + MyApplication.getInstance().getApitoken() + "updateuinfo"), DateUtil.getTempDate(), MyApplication.getInstance().getCurrentUser().getUid(), 4, sex + "", MSG_WHAT_SEX);
		}
	}

	private void updateUserName(String inputtext) {
		if(StringUtil.isNicknameOk(inputtext)) {
			mUserTemp.getUser().setTruename(inputtext);
			executeUpdate(StringUtil.md5(DateUtil.getTempDate() + MyApplication.getInstance().getApitoken() + "updateuinfo"), DateUtil.getTempDate(), MyApplication.getInstance().getCurrentUser().getUid(), 1, inputtext, MSG_WHAT_USERNAME);
		}
	}

	/**
	 * Runs only after the server returns status 1. It copies the staged value from mUserTemp into
	 * the application's current user, so a failed request never changes local state.
	 */
	private void updateOk(int what) {
		if (what == MSG_WHAT_SEX) {
			// 0 gives 保密, 1 gives 男, and any other value, such as 2, gives 女.
			String text = mUserTemp.getUser().getSex() == 0 ? "保密" : mUserTemp.getUser().getSex() == 1 ? "男" : "女";
			updateView(curitem, text);
			MyApplication.getInstance().getCurrentUser().setSex(mUserTemp.getUser().getSex());
		} else if (what == MSG_WHAT_EMAIL) {
			updateView(curitem, mUserTemp.getUser().getEmail());
			MyApplication.getInstance().getCurrentUser().setEmail(mUserTemp.getUser().getEmail());
		} else if (what == MSG_WHAT_USERNAME) {
			updateView(curitem, mUserTemp.getUser().getTruename());
			MyApplication.getInstance().getCurrentUser().setTruename(mUserTemp.getUser().getTruename());
		} else if (what == MSG_WAHT_HEADIAMGE) {
			loadHeadImage();
		} else if (what == MSG_WHAT_PASSWORD) {
			// A password change clears the current user and sends the user to the login screen,
			// closing this one so Back cannot return to a stale session.
			MyApplication.getInstance().setCurrentUser(null);
			startActivity(new Intent(PersionalActivity.this, UserLoginActivity.class));
			finish();
		}
	}

	private void updateView(View view, String text) {
		// Relies on the adapter having stored a SmartViewHolder as the row's tag.
		SmartViewHolder holder = (SmartViewHolder) view.getTag();
		holder.setText(R.id.persional_list_value, text);
	}

	@Override
	public void loadData() {
		showProgressBar();
		RetrofitHelper.getJinZhongApi()
				.getInfo(MyApplication.getInstance().getCurrentUser().getUid())
				.compose(this.bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Object>() {
					@Override
					public void accept(Object userResultBean) throws Exception {
						mUserTemp = (UserResultBean) userResultBean;
						if (mUserTemp.getStatus() == 1) {
							getDataOk(mUserTemp);
						} else {
							ToastHelper.showToastShort(mUserTemp.getMsg() + "");
						}
						hideProgressBar();
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						hideProgressBar();
					}
				}, new Action() {
					@Override
					public void run() throws Exception {

					}
				});
	}

	@Override
	public void finishLoadData() {

	}

	@Override
	public void finishLoadMoreData() {

	}

	/**
	 * 此处将几个修改信息合并到函数中
	 * @param sign
	 * @param tamp
	 * @param uid
     * @param key
     * @param value
     */
	private void executeUpdate(String sign, String tamp, String uid, int key, String value, final int what) {
		// The key chooses the single form field sent: 1 truename, 2 email, 4 sex, 8 password. Any
		// other key adds no field. uid is always added.
		Map<String, String> map = new HashMap<>();
		switch (key) {
			case 1:
				map.put("truename", value);
				break;
			case 2:
				map.put("email", value);
				break;
			case 4:
				map.put("sex", value);
				break;
			case 8:
				map.put("password", value);
				break;
			default:
				break;
		}
		map.put("uid", MyApplication.getInstance().getCurrentUser().getUid());
		RetrofitHelper.getJinZhongApi()
				.UpdateInfo(map)
				.compose(this.bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Object>() {
					@Override
					public void accept(Object userResultBean) throws Exception {
						if(((UserResultBean)userResultBean).getStatus()==1){
							// The what code picks the toast text. For the head image it also sets
							// icon on the current user, reloads the picture and clears icon, all
							// before updateOk runs.
							if(what==MSG_WHAT_PASSWORD){
								ToastHelper.showToastShort("密码修改成功,请重新登录");
							} else if (what == MSG_WAHT_HEADIAMGE) {
								ToastHelper.showToastShort("上传成功");
								MyApplication.getInstance().getCurrentUser().setIcon(icon);
								PersionalActivity.this.loadHeadImage();
								icon = "";
							} else {
								ToastHelper.showToastShort("修改成功");
							}
							updateOk(what);
						}else{
							ToastHelper.showToastShort(((UserResultBean)userResultBean).getMsg()+"");
						}
					}
				}, new Consumer<Throwable>() {
					// A failed request shows no message and leaves the screen as it was.
					@Override
					public void accept(Throwable throwable) throws Exception {

					}
				}, new Action() {
					@Override
					public void run() throws Exception {

					}
				});
	}

	/**
	 * Applies the same success handling as the other overload, but posts a map built by the caller
	 * through UpdatepwdAPI and reads the reply as a User.
	 */
	private void executeUpdate(Map<String, String> map, final int what) {
		RetrofitHelper.UpdatepwdAPI().Update(map)
				.compose(this.bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Consumer<Object>() {
			@Override
			public void accept(Object userResultBean) throws Exception {
				if (((User) userResultBean).getStatus() == 1) {
					if (what == MSG_WHAT_PASSWORD) {
						ToastHelper.showToastShort("密码修改成功,请重新登录");
					} else {
						ToastHelper.showToastShort("修改成功");
					}
					updateOk(what);
				} else {
					ToastHelper.showToastShort(mUserTemp.getMsg() + "");
				}
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) throws Exception {

			}
		}, new Action() {
			@Override
			public void run() throws Exception {

			}
		});
	}

	@Override
	public void onClick(View v) {
		// Logging out clears the current user before finishing. The head image opens its chooser
		// only after the profile has loaded.
		switch (v.getId()) {
			case R.id.persional_back:
				finish();
				break;
			case R.id.persional_exit_login:
				MyApplication.getInstance().setCurrentUser(null);
				finish();
				break;
			case R.id.persion_user_head_image:
				if (isOk) {
					showChooseHeadImageDialog();
				}
				break;
			default:
				break;
		}
	}

	private void showChooseHeadImageDialog() {
		// 拍照 leads to takePicture, 从相册中选择 leads to openGallery, and 取消 does nothing.
		String[] data = {"更换头像", "拍照", "从相册中选择", "取消"};
		ChooseDialog dialog = new ChooseDialog(this, data, new ChooseDialog.OnCallBackListener() {

			@Override
			public void onFirst() {
				takePicture();
			}

			@Override
			public void onTwo() {
				openGallery();
			}

			@Override
			public void onThree() { }
		});
		dialog.show();
	}

	/**
	 * 拍照
	 */
	private void takePicture(){
		// On API 23 and above, camera permission comes first. If it is missing, the request uses
		// code 234, and onRequestPermissionsResult repeats this same launch once it is granted.
		String state = checkStorage();
		if (Build.VERSION.SDK_INT >= 23) {
			if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				requestPermissions(new String[]{Manifest.permission.CAMERA}, 234);
			} else {
				if (Environment.MEDIA_MOUNTED.equals(state)) {
					// On API 23 and above, the camera writes through a FileProvider content URI
					// whose authority is the package name plus ".file.provider", with read
					// permission granted. Below 23 a plain file URI is used.
					Uri fileUri = FileProvider.getUriForFile(this, this.getApplicationContext().getPackageName() + ".file.provider", mFileTemp);
					Intent intent = new Intent();
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
					startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
				}else{
					ToastHelper.showToastShort("SD卡不存在");
				}
			}
		} else {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			try{
				if (Environment.MEDIA_MOUNTED.equals(state)) {
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFileTemp));
					intent.putExtra("return-data", true);
					startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
				}else{
					ToastHelper.showToastShort("SD卡不存在");
				}
			}catch(ActivityNotFoundException e){
				e.printStackTrace();
			}
		}

	}

	/**
	 * 调用相册程序
	 */
	private void openGallery(){
		// Opens an image picker. On API 23 and above it first checks CAMERA permission under
		// request code 456, and a grant resumes the same pick.
		checkStorage();
		if (Build.VERSION.SDK_INT >= 23) {
			if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				requestPermissions(new String[]{Manifest.permission.CAMERA}, 456);
			} else {
				Intent intentFromGallery = new Intent(Intent.ACTION_PICK);
				intentFromGallery.setType("image/*"); // 设置文件类型
				startActivityForResult(intentFromGallery, REQUEST_CODE_GALLERY);
			}
		} else {
			Intent intentFromGallery = new Intent(Intent.ACTION_PICK);
			intentFromGallery.setType("image/*"); // 设置文件类型
			startActivityForResult(intentFromGallery, REQUEST_CODE_GALLERY);
		}
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Only the first permission entry is checked: it must be CAMERA and granted. Otherwise
		// 需要相机权限 is shown and nothing launches.
		if (requestCode == 234) {
			if (permissions.length > 0 && grantResults.length > 0
					&& permissions[0].equals(Manifest.permission.CAMERA) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// checkStorage runs again because the storage state can change while the
				// permission prompt is open.
				String state = checkStorage();
				if (Environment.MEDIA_MOUNTED.equals(state)) {
					Uri fileUri = FileProvider.getUriForFile(this, this.getApplicationContext().getPackageName() + ".file.provider", mFileTemp);
					Intent intent = new Intent();
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
					startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
				}else{
					ToastHelper.showToastShort("SD卡不存在");
				}
			} else {
				ToastHelper.showToastShort("需要相机权限");

			}
		} else if (requestCode == 456) {
			if (permissions.length > 0 && grantResults.length > 0
					&& permissions[0].equals(Manifest.permission.CAMERA) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Intent intentFromGallery = new Intent(Intent.ACTION_PICK);
				intentFromGallery.setType("image/*"); // 设置文件类型
				startActivityForResult(intentFromGallery, REQUEST_CODE_GALLERY);
			} else {
				ToastHelper.showToastShort("需要相机权限");
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Canceled or failed results do nothing, and super is called only for RESULT_OK.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case REQUEST_CODE_GALLERY:
					boolean copySuccess = false;
					try {
						// The picked image is copied into mFileTemp, so cropping always reads the
						// same file as the camera path uses.
						InputStream inputStream = getContentResolver().openInputStream(data.getData());
						FileOutputStream fileOutputStream = new FileOutputStream(mFileTemp);
						copyStream(inputStream, fileOutputStream);
						fileOutputStream.close();
						inputStream.close();
						copySuccess = true;
					} catch (Exception e) {
						e.printStackTrace();
					}
					// If the copy throws, copySuccess stays false and no crop starts.
					if (copySuccess) {
						startCropImage();
					}
					break;
				case REQUEST_CODE_TAKE_PICTURE:
					// The camera wrote straight into mFileTemp through EXTRA_OUTPUT, so cropping
					// can start at once.
					startCropImage();
					break;
				case REQUEST_CODE_CROP_IMAGE:
					// The crop wrote mRoundFile, which is the file that gets uploaded.
					startToUpload();
					break;
				default:
					break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Posts mRoundFile. When isOK is true, the returned icon is set on the current user and the
	 * picture reloads. Otherwise the server's error message, or 上传失败 on a network error, is shown.
	 */
	private void startToUpload(){
		showProgressBar();
		MultipartBody body = filesToMultipartBody(mRoundFile);
		RetrofitHelper.getJinZhongApi().uploaduserface(body)
				.compose(this.bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Object>() {
					@Override
					public void accept(Object o) throws Exception {
						BaseResultBean resultBean = (BaseResultBean) o;
						if (resultBean.isOK()) {
							icon = resultBean.getIcon();
							ToastHelper.showToastShort("上传成功");
							MyApplication.getInstance().getCurrentUser().setIcon(icon);
							PersionalActivity.this.loadHeadImage();
							PersionalActivity.this.icon = "";
							hideProgressBar();
						} else {
							hideProgressBar();
							ToastHelper.showToastShort(resultBean.getErrMessage());
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						hideProgressBar();
						ToastHelper.showToastShort("上传失败");
					}
				});
	}

	/**
	 * @param file
	 * @return 将文件封装到MultipartBody中
     */
	private MultipartBody filesToMultipartBody(File file) {
		// The body has two parts: uid, and the file under the key "onefile" with its own name. Its
		// media type comes from getMimeType.
		MultipartBody.Builder builder = new MultipartBody.Builder();
		builder.addFormDataPart("uid", MyApplication.getInstance().getCurrentUser().getUid() + "");
		//MediaType.parse() 里面是上传的文件类型。
		RequestBody body = RequestBody.create(MediaType.parse(getMimeType(file.getPath())), file);
		//"onefile" 是后台需要的key，后面是文件名字
		builder.addFormDataPart("onefile", file.getName(), body);
		builder.setType(MultipartBody.FORM);
		return builder.build();
	}

	/**
	 * 运行裁剪程序
	 */
	private void startCropImage(){
		// Reads mFileTemp and writes mRoundFile at a 1:1 aspect ratio as JPEG. The input URI
		// follows the same API 23 split as takePicture.
		Uri outPutUri = Uri.fromFile(mRoundFile);
		Uri inputUri = null;
		if (Build.VERSION.SDK_INT >= 23) {
			inputUri = FileProvider.getUriForFile(this, this.getApplicationContext().getPackageName() + ".file.provider", mFileTemp);
		} else {
			inputUri = Uri.fromFile(mFileTemp);
		}
		// If no app handles the crop action, the exception is only printed, and the head-image
		// flow stops silently.
		Intent innerIntent = new Intent("com.android.camera.action.CROP");
		innerIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		innerIntent.setDataAndType(inputUri, "image/*");
		innerIntent.putExtra("crop", "true");
		innerIntent.putExtra("aspectX", 1);
		innerIntent.putExtra("aspectY", 1);
		innerIntent.putExtra("scale", true);
		innerIntent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
		innerIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		innerIntent.putExtra("noFaceDetection", true); // no face detection
		try {
			startActivityForResult(innerIntent, REQUEST_CODE_CROP_IMAGE);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Decodes only the image bounds, so no pixel memory is allocated. For example, a JPEG yields
	 * "image/jpeg", and a file that cannot be decoded yields null.
	 */
	public String getMimeType(String filePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		return options.outMimeType;
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1. Neither stream is closed here; the caller
	 * closes them.
	 */
	public static void copyStream(InputStream input, OutputStream output)
	throws IOException {
		byte[] buffer = new byte[1024];
		int bytesRead;
		while ((bytesRead = input.read(buffer))!= -1) {
			output.write(buffer, 0, bytesRead);
		}
	}

	/**
	 * Handles an UploadImg reply. A non-null payload stores its image in icon and sends the
	 * display address under key 5, tagged MSG_WAHT_HEADIAMGE. A null reply or payload shows 上传失败.
	 * The progress bar is hidden on every path.
	 */
	private void startTofinish(UploadImg img) {
		if (img != null) {
			if (img.getData() != null) {
				icon = img.getData().getImg();
				executeUpdate(StringUtil.md5(DateUtil.getTempDate() + MyApplication.getInstance().getApitoken() + "updateuinfo"), DateUtil.getTempDate(), MyApplication.getInstance().getCurrentUser().getUid(),
						5, img.getData().getImgshow(), MSG_WAHT_HEADIAMGE);
			} else {
				ToastHelper.showToastShort("上传失败");
			}
		} else {
			ToastHelper.showToastShort("上传失败");
		}
		hideProgressBar();
	}

}
