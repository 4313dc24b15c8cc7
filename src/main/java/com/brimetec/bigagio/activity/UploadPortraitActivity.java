/*
 * Lets the user pick a portrait from the camera or the album through a bottom dialog, crop it
 * square with the simplecropimage CropImage activity, preview it, and submit it with a user name
 * through UserApi.updateHeadImage. tempPhotoFile is the shared working file. The camera writes
 * into it (when external storage is mounted), album picks are copied into it, the cropper is given
 * its path, the preview decodes it, and the upload sends it. avatarPath is set only from a crop
 * result and must be non-null before submission. Back opens a ConfirmDialog unless submitting is
 * true.
 */
package com.brimetec.bigagio.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brimetec.bigagio.R;
import com.brimetec.bigagio.api.UserApi;
import com.brimetec.bigagio.base.BaseActivity;
import com.brimetec.bigagio.dialog.ConfirmDialog;
import com.brimetec.bigagio.login.AccountManager;
import com.brimetec.bigagio.tool.InternalStorageContentProvider;
import com.brimetec.bigagio.view.LoginEditText;
import com.brimetec.bigagio.view.RoundImageView;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UploadPortraitActivity extends BaseActivity implements
		View.OnClickListener {

	private RelativeLayout backLayout;
	private TextView titleView;
	private ImageView backIcon;
	private RoundImageView avatarView;
	private Button uploadButton;
	private LoginEditText nameEdit;
	private Button completeButton;

	/**
	 * The three request codes are matched in onActivityResult to route each returned result.
	 */
	public static final int REQUEST_ALBUM = 1;
	public static final int REQUEST_CAMERA = 2;
	public static final int REQUEST_CROP = 3;
	private File tempPhotoFile;
	/**
	 * This is non-null only after a crop result carries "image-path". submitRegistration uses it
	 * only as a gate and uploads tempPhotoFile instead.
	 */
	private String avatarPath;
	private Dialog avatarDialog;

	boolean submitting;
	Handler handler = new Handler();
	Runnable delayedTask = new UploadPortraitFinisher(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_portrait);
		initViews();
		initAvatarDialog();
		// The storage state is checked again in takePhoto. So a file under the external storage
		// root is used when mounted, and otherwise a file in the app's private files directory.
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			tempPhotoFile = new File(Environment.getExternalStorageDirectory(),
					"temp_photo.jpg");
		} else {
			tempPhotoFile = new File(
					this.getFilesDir(), "temp_photo.jpg");
		}
	}

	private void initViews() {
		setViewHeightRatio(findViewById(R.id.register_title));
		backIcon = (ImageView) findViewById(R.id.title_back_ib);
		backLayout = (RelativeLayout) findViewById(R.id.title_back_rl);
		titleView = (TextView) findViewById(R.id.public_title_tv);
		avatarView = (RoundImageView) findViewById(R.id.register_protrait);
		uploadButton = (Button) findViewById(R.id.register_upload);
		nameEdit = (LoginEditText) findViewById(R.id.register_name);
		completeButton = (Button) findViewById(R.id.register_complete);

		titleView.setText("注册");
		backIcon.setImageDrawable(getResources().getDrawable(
				R.drawable.title_nav_back_selector));
		backLayout.setOnClickListener(this);
		backIcon.setOnClickListener(this);
		uploadButton.setOnClickListener(this);
		completeButton.setOnClickListener(this);
	}

	private void initAvatarDialog() {
		View view = getLayoutInflater().inflate(
				R.layout.avatar_pop_window, null);
		view.findViewById(R.id.avatar_pop_from_album).setOnClickListener(this);
		view.findViewById(R.id.avatar_pop_from_camera).setOnClickListener(this);

		avatarDialog = new Dialog(this, R.style.ProgressDialog);
		Window window = avatarDialog.getWindow();
		window.setWindowAnimations(R.style.PopupAnimation);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// With gravity BOTTOM the dialog is anchored to the bottom edge. The huge minimum width on
		// the content makes it stretch as wide as the window allows.
		wl.y = -1000;
		wl.gravity = Gravity.BOTTOM;
		// This pushes the edited LayoutParams (position, gravity) onto the dialog's window.
		avatarDialog.onWindowAttributesChanged(wl);
		avatarDialog.setCanceledOnTouchOutside(true);
		view.setMinimumWidth(10000);
		avatarDialog.setContentView(view);
	}

	private void showAvatarDialog() {
		if (avatarDialog != null) {
			avatarDialog.show();
		}
	}

	private void hideAvatarDialog() {
		if (avatarDialog != null && avatarDialog.isShowing()) {
			avatarDialog.dismiss();
		}
	}

	/**
	 * The camera app writes the full image to the EXTRA_OUTPUT URI, so the later crop can read
	 * tempPhotoFile. If no camera app handles the intent, the tap silently does nothing.
	 */
	private void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 下面这句指定调用相机拍照后的照片存储的路径
		try {
			Uri uri;
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())) {
				uri = Uri.fromFile(tempPhotoFile);
			} else {
				// A separate camera app cannot write into this app's private files directory, so
				// the camera gets a content URI instead of a file URI.
				uri = InternalStorageContentProvider.CONTENT_URI;
			}
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			intent.putExtra("return-data", true);
			startActivityForResult(intent, REQUEST_CAMERA);
		} catch (ActivityNotFoundException e) {
		}
	}

	private void pickFromAlbum() {
		try {
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			startActivityForResult(intent, REQUEST_ALBUM);
		} catch (Exception e) {
		}
	}

	/**
	 * The cropper always works on tempPhotoFile, whatever the source. aspectX = aspectY = 1 forces
	 * a square selection.
	 */
	private void cropImage() {
		Intent intent = new Intent(this, CropImage.class);
		intent.putExtra("image-path", tempPhotoFile.getPath());
		intent.putExtra("scale", true);

		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		startActivityForResult(intent, REQUEST_CROP);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_back_rl:
		case R.id.title_back_ib:
			onBackPressed();
			break;
		case R.id.register_upload:
			showAvatarDialog();
			break;
		case R.id.register_complete:
			submitRegistration();
			break;
		// The dialog is dismissed before the picker launches, so it is not still open when the
		// user returns.
		case R.id.avatar_pop_from_camera:
			hideAvatarDialog();
			takePhoto();
			break;
		case R.id.avatar_pop_from_album:
			hideAvatarDialog();
			pickFromAlbum();
			break;
		}
	}

	/**
	 * Two gates apply: a non-blank name, and a finished crop (avatarPath set). The type id comes
	 * from AccountManager, and the file sent is tempPhotoFile.
	 */
	private void submitRegistration() {
		String name = String.valueOf(nameEdit.getText());
		if (TextUtils.isEmpty(name.trim())) {
			Toast.makeText(this, "用户名不能为空", Toast.LENGTH_LONG).show();
			return;
		}
		if (avatarPath == null) {
			Toast.makeText(this, "获取不到头像文件", Toast.LENGTH_LONG).show();
			return;
		}
		String typeId = AccountManager.getInstance().getTypeId();

		UserApi.updateHeadImage(
				new UploadPortraitCallback(this, this,
						Integer.class), typeId, name, tempPhotoFile);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any non-OK result, such as a cancelled camera, picker or crop, returns here before
		// super.onActivityResult is reached.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case REQUEST_CAMERA:
			// The camera has already written to tempPhotoFile, so its result goes straight to
			// cropping with no data read from the intent.
			cropImage();
			break;
		case REQUEST_ALBUM:
			try {
				// The picked content is copied into tempPhotoFile so the cropper can open it by
				// path. Any failure during the copy is dropped and no crop starts.
				InputStream input = getContentResolver().openInputStream(
						data.getData());
				FileOutputStream output = new FileOutputStream(tempPhotoFile);
				copyStream(input, output);
				output.close();
				input.close();
				cropImage();
			} catch (Exception e) {
			}
			break;
		case REQUEST_CROP:
			avatarPath = data.getStringExtra("image-path");
			if (avatarPath == null) {
				return;
			}
			// The preview decodes tempPhotoFile, not avatarPath, so it relies on the cropper
			// having written its output back to the path it was given.
			Bitmap bitmap = BitmapFactory.decodeFile(tempPhotoFile.getPath());

			avatarView.setImageBitmap(bitmap);
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1 and leaves both streams open for the caller
	 * to close. For example, a 2500-byte stream is written as 1024, 1024 and then 452 bytes.
	 */
	public static void copyStream(InputStream input, OutputStream output)
			throws IOException {

		byte[] buffer = new byte[1024];
		int bytesRead;
		while ((bytesRead = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytesRead);
		}
	}

	/**
	 * super is not called, so back never closes the screen directly. It only shows the confirm
	 * dialog through postEvent, with an UploadPortraitCloseListener holding this activity, and it
	 * does nothing at all while submitting is true.
	 */
	@Override
	public void onBackPressed() {
		if (!submitting) {
			ConfirmDialog dialog = new ConfirmDialog("请完善个人资料", "好的", null,
					"以后再说", new UploadPortraitCloseListener(this));
			postEvent(dialog);
		}
	}

}
