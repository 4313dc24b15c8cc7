/*
 * Builds the profile screen: user name, points, avatar and the logged-in and logged-out layouts,
 * plus rows that open orders, cart, favourites, history, rebates, cash, settings and other
 * screens, several of which first send a logged-out user to login. Changing the avatar is a chain
 * of activity results. A popup's camera or album listener starts a capture or a pick, both fill
 * tempAvatarFile, that file goes to the crop screen, and a successful crop uploads it through
 * AvatarUploadCallback. Login state arrives as a sticky LoginEvent from EventBus while the
 * fragment is resumed, and showUserInfo or the fallback branch switch the layouts.
 */
package com.brimetec.bigagio.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimetec.bigagio.R;
import com.brimetec.bigagio.activity.ActivityIntents;
import com.brimetec.bigagio.activity.CashOrderListActivity;
import com.brimetec.bigagio.activity.FavouritesActivity;
import com.brimetec.bigagio.activity.GetAwardActivity;
import com.brimetec.bigagio.activity.HistoryActivity;
import com.brimetec.bigagio.activity.IntegralRecordActivity;
import com.brimetec.bigagio.activity.MyOrderListActivity;
import com.brimetec.bigagio.activity.MyRebateActivity;
import com.brimetec.bigagio.activity.MyZoeWebviewActivity;
import com.brimetec.bigagio.activity.RebateInitWebViewActivity;
import com.brimetec.bigagio.activity.TaobaoSettingsActivity;
import com.brimetec.bigagio.api.UserApi;
import de.greenrobot.event.EventBus;
import com.brimetec.bigagio.event.LoginEvent;
import com.brimetec.bigagio.login.AccountManager;
import com.brimetec.bigagio.login.UserSession;
import com.brimetec.bigagio.tool.ActionTracker;
import com.brimetec.bigagio.tool.ImageLoader;
import com.brimetec.bigagio.tool.InternalStorageContentProvider;
import com.brimetec.bigagio.unit.UserLoginUnit;
import com.brimetec.bigagio.view.LoginStateView;
import com.brimetec.bigagio.view.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 我的页面：用户信息、头像修改及各功能入口
 */
public class AvatarFragment extends BaseFragment implements View.OnClickListener, LoginStateView.OnUserLoginStateRefreshListener {

    /**
     * Log tag for the avatar flow, also used by AvatarUploadCallback.
     */
    public static final String LOG_TAG = "zoecrop";
    /**
     * Request codes for startActivityForResult, matched in onActivityResult; the three values must
     * stay distinct from any other request routed to this fragment.
     */
    public static final int REQUEST_PICK = 4;
    public static final int REQUEST_CAPTURE = 5;
    public static final int REQUEST_CROP = 6;

    /**
     * Shows the points total; its text is also passed as the "integral" extra when the
     * points-record row is tapped.
     */
    private TextView integrationView;//积分
    private TextView userNameView;//用户名称
    private TextView notLoggedInNameView; // 没有登录的显示信息
    private TextView notLoggedInSignView;
    private RelativeLayout notLoggedInLayout;  // 没有登录的布局
    private RelativeLayout loggedInLayout;
    /**
     * Entry to the referral-code screen; hidden in every branch that shows the logged-out layout.
     */
    private RelativeLayout loginBottomView;

    private RelativeLayout shakeLayout;
    /**
     * Changed only by showUserInfo, so it keeps the layout's visibility until a LoginEvent carries
     * a user unit.
     */
    private ImageView signDotView;
    /**
     * Built in onCreate and used for both the session avatar drawn on view creation and the avatar
     * from each LoginEvent.
     */
    private DisplayImageOptions avatarOptions;
    /**
     * Pages opened in MyZoeWebviewActivity through the "url" extra by the order, cart and port
     * rows.
     */
    private String orderUrl = "http://h5.m.taobao.com/awp/mtb/mtb.htm?#!/awp/mtb/olist.htm?sta=4";
    private String cartUrl = "http://h5.m.taobao.com/awp/base/cart.htm";
    private String portUrl = "http://h5.m.taobao.com/awp/mtb/mtb.htm?#!/awp/mtb/olist.htm?sta=5";
    /**
     * Anchor for showing the avatar popup at the bottom of the window.
     */
    private LinearLayout bodyLayout;


	/**
	 * The one file name used for the external, the internal and the content-provider locations of
	 * the temporary avatar image.
	 */
	public static final String TEMP_AVATAR_FILE_NAME = "temp_avatar_photo.jpg";
	/**
	 * Package-private because AvatarUploadCallback sets the uploaded bitmap on it.
	 */
	RoundImageView avatarView;
    /**
     * Created once in initAvatarPopup; the three popup listeners read this field directly, so it
     * must exist before any popup tap.
     */
    PopupWindow avatarPopup;
    /**
     * Single scratch file for picked, captured and cropped images, chosen in onCreate; each pick
     * or capture overwrites it, and the upload callback decodes it.
     */
    File tempAvatarFile;

    public static AvatarFragment newInstance() {
        return new AvatarFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // RGB_565 uses two bytes per pixel instead of four and has no alpha; the default avatar
        // stands in for the empty, failed and loading states.
        avatarOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.avatar_default) // resource or drawable
                .showImageOnFail(R.drawable.avatar_default) // resource or drawable
                .showImageOnLoading(R.drawable.avatar_default)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();

        // The mounted check is made once here; captureFromCamera repeats it to build a camera
        // output location that matches this choice.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            tempAvatarFile = new File(Environment.getExternalStorageDirectory(),TEMP_AVATAR_FILE_NAME);
        } else {
            tempAvatarFile = new File(getActivity().getFilesDir(),TEMP_AVATAR_FILE_NAME);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // registerSticky hands over the latest posted LoginEvent at once, so the screen catches up
        // on a login that happened while it was paused; onPause unregisters, so events reach this
        // fragment only while it is resumed.
        EventBus.getDefault().registerSticky(this, LoginEvent.class);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }


    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.fragment_my_zoe, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The bottom view is made visible here only for a logged-in user with an empty
        // getLastOrderNum; otherwise it keeps the layout's visibility. showUserInfo applies the
        // same rule to event data.
        loginBottomView = (RelativeLayout) view.findViewById(R.id.islogin_bottom_view);
        loginBottomView.setOnClickListener(this);
        if (AccountManager.getInstance().isLogin()) {
            if (TextUtils.isEmpty(UserSession.getInstance(getActivity())
                    .getLastOrderNum())) {
                loginBottomView.setVisibility(View.VISIBLE);
            }
        }

        signDotView = (ImageView) view.findViewById(R.id.my_zoe_sign_dot_iv);

        view.findViewById(R.id.my_favour_rl).setOnClickListener(this);
        view.findViewById(R.id.my_order_rl).setOnClickListener(this);
        view.findViewById(R.id.my_cart_rl).setOnClickListener(this);
        view.findViewById(R.id.my_port_rl).setOnClickListener(this);
        view.findViewById(R.id.my_history_rl).setOnClickListener(this);
        view.findViewById(R.id.my_integral_rl).setOnClickListener(this);
        view.findViewById(R.id.my_integration_order_rl).setOnClickListener(this);
        view.findViewById(R.id.settings_link_icon_rl).setOnClickListener(this);
        view.findViewById(R.id.settings_link_icon_rl1).setOnClickListener(this);
        view.findViewById(R.id.my_zoe_hongbao_rl).setOnClickListener(this);
        view.findViewById(R.id.my_zoe_fanli_rl).setOnClickListener(this);
        view.findViewById(R.id.my_setting_rl).setOnClickListener(this);
        view.findViewById(R.id.my_taobao_rl).setOnClickListener(this);
        view.findViewById(R.id.my_cash_rl).setOnClickListener(this);
        view.findViewById(R.id.my_rebate_help_rl).setOnClickListener(this);

        avatarView = (RoundImageView) view.findViewById(R.id.user_avatar_iv);
        // Initial values come from UserSession; a later LoginEvent with a user unit overwrites
        // them through showUserInfo.
        ImageLoader.displayImage(UserSession.getInstance(getActivity()).getHeadImgUrl(), avatarView, avatarOptions);
        userNameView = (TextView) view.findViewById(R.id.islogin_user_name);
        userNameView.setText(UserSession.getInstance(getActivity()).getName());
        notLoggedInLayout = (RelativeLayout) view.findViewById(R.id.not_logined_rl);
        loggedInLayout = (RelativeLayout) view.findViewById(R.id.is_logined_rl);
        notLoggedInNameView = (TextView) view.findViewById(R.id.not_logined_name_tv);
        notLoggedInSignView = (TextView) view.findViewById(R.id.not_logined_sign_tv);

        shakeLayout = (RelativeLayout) view.findViewById(R.id.my_shakeshake_rl);
        integrationView = (TextView) view.findViewById(R.id.my_zoe_integration_tv);
        // Concatenation turns the points value into a String for setText.
        integrationView.setText( UserSession.getInstance(getActivity()).getIntegral() + "");

        avatarView.setOnClickListener(this);
        // A tap on the name while logged in does nothing, since onClick acts on this label only
        // for a logged-out user.
        userNameView.setOnClickListener(this);
        // 跳转到登录界面
        notLoggedInNameView.setOnClickListener(this);
        notLoggedInSignView.setOnClickListener(this);

        shakeLayout.setOnClickListener(this);

        bodyLayout = (LinearLayout) view.findViewById(R.id.myzoe2_body_rl);

        // Must run after bodyLayout is found and before any avatar tap, because showAvatarPopup
        // and the popup listeners use avatarPopup.
        initAvatarPopup();
    }

    @Override
    public void onClick(View v) {
        // Each view registered with this listener in onViewCreated has a case here; any other id
        // falls to default and does nothing.
        switch (v.getId()) {
            case R.id.my_order_rl:
                Intent goodorderintent = new Intent();
                goodorderintent.setClass(getActivity(), MyZoeWebviewActivity.class);
                goodorderintent.putExtra("url",orderUrl);
                startActivity(goodorderintent);
                break;
            case R.id.my_cart_rl:
                Intent cartorderintent = new Intent();
                cartorderintent.setClass(getActivity(), MyZoeWebviewActivity.class);
                cartorderintent.putExtra("url", cartUrl);
                startActivity(cartorderintent);
                break;
            case R.id.my_port_rl:
                Intent portorderintent = new Intent();
                portorderintent.setClass(getActivity(), MyZoeWebviewActivity.class);
                portorderintent.putExtra("url", portUrl);
                startActivity(portorderintent);
                break;
            case R.id.settings_link_icon_rl:
            case R.id.settings_link_icon_rl1:
            case R.id.my_setting_rl:

                // 进入到设置界面
                Intent intent = ActivityIntents.createSettingsIntent(getActivity());
                startActivity(intent);

                break;
            case R.id.not_logined_name_tv:

                // 如果没有登录，就跳转到登录界面
                if (!AccountManager.getInstance().isLogin()) {
                    gotoLogin();
                }
                break;
                // 未登录-----点击登录或者注册
            case R.id.not_logined_sign_tv:
                if (!AccountManager.getInstance().isLogin()) {
                    gotoLogin();
                }
                break;
                // 登陆之后----------点击显示用户名称
            case R.id.islogin_user_name:
                // 如果没有登录，就跳转到登录界面
                if (!AccountManager.getInstance().isLogin()) {
                    gotoLogin();
                }
                break;
            case R.id.user_avatar_iv:
                // 更换头像
                // 如果没有登录，就跳转到登录界面

                if (!AccountManager.getInstance().isLogin()) {
                    gotoLogin();
                } else {
                    showAvatarPopup();
                }

                break;
                // 界定新用户
            case R.id.islogin_bottom_view:
                // No login check here, unlike the rebate, red-packet, cash and points-order rows.
                Intent initintent = new Intent(getActivity(),
                        RebateInitWebViewActivity.class);
                startActivity(initintent);
                break;

            case R.id.my_integral_rl:
                Bundle extras = new Bundle();
                // Passes the text on screen, not a fresh session value, so the record screen
                // starts with the number the user saw.
                extras.putCharSequence("integral", integrationView.getText());
                openActivity(IntegralRecordActivity.class, extras);
                break;
            case R.id.my_shakeshake_rl:
                openActivity(GetAwardActivity.class);
                break;

                //返利
            case R.id.my_zoe_fanli_rl:
                // 如果没有登录，就跳转到登录界面
                if (!AccountManager.getInstance().isLogin()) {
                    // Login-guarded rows open login and return instead of opening their target, so
                    // the target screen opens only for a logged-in user.
                    gotoLogin();
                    return;
                }
                openActivity(MyRebateActivity.class);
                break;
                // 点击进入我的zoe的红包
            case R.id.my_zoe_hongbao_rl:
                // 如果没有登录，就跳转到登录界面
                if (!AccountManager.getInstance().isLogin()) {
                    gotoLogin();
                    return;
                }
                startActivity(ActivityIntents.createHongbaoListIntent(getActivity()));
                break;

                //提现
            case R.id.my_cash_rl:
                // 如果没有登录，就跳转到登录界面
                if (!AccountManager.getInstance().isLogin()) {
                    gotoLogin();
                    return;
                }
                openActivity(CashOrderListActivity.class);
                break;
                // 积分订单
            case R.id.my_integration_order_rl:
                // 如果没有登录，就跳转到登录界面
                if (!AccountManager.getInstance().isLogin()) {
                    gotoLogin();
                    return;
                }
                openActivity(MyOrderListActivity.class);
                break;
            case R.id.my_rebate_help_rl:
                Intent helpIntent = new Intent();
                helpIntent.setClass(getActivity(),
                        MyZoeWebviewActivity.class);
                // Unlike the other web rows, this one passes a title extra along with the url.
                helpIntent.putExtra("url", "http://api.rebatehelp.example/app/publice_page/?title=sys_fanli_guide");
                helpIntent.putExtra("title", "返利帮助");
                startActivity(helpIntent);
                break;
            case R.id.my_favour_rl:
                // The click is tracked before the screen opens; the same holds for the history
                // row.
                ActionTracker.trackFavouritesClick(getActivity());
                openActivity(FavouritesActivity.class);
                break;
            case R.id.my_history_rl:
                ActionTracker.trackHistoryClick(getActivity());
                openActivity(HistoryActivity.class);
                break;
            case R.id.my_taobao_rl:
                this.openActivity(TaobaoSettingsActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        // Results other than RESULT_OK, such as a cancelled pick, are ignored, and super is not
        // called for them either.
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case REQUEST_PICK: // 挑选
                    try {
                        // Copies the picked content into tempAvatarFile so the crop screen, which
                        // takes a file path, can read it; any exception is logged and the crop is
                        // skipped.
                        InputStream inputStream = getActivity().getContentResolver()
                                .openInputStream(imageReturnedIntent.getData());
                        FileOutputStream fileOutputStream = new FileOutputStream(tempAvatarFile);
                        copyStream(inputStream, fileOutputStream);
                        fileOutputStream.close();
                        inputStream.close();
                        cropImage();

                    } catch (Exception e) {

                        Log.e(LOG_TAG, "Error while creating temp file", e);
                    }

                    break;
                case REQUEST_CAPTURE: //拍照
                    // The camera was told to write to tempAvatarFile's location, so nothing is
                    // read from the returned intent.
                    cropImage();
                    break;
                case REQUEST_CROP: //编辑
                    // Without a path in the crop result the flow stops and nothing is uploaded.
                    String path = imageReturnedIntent.getStringExtra(CropImage.IMAGE_PATH);
                    if (path == null) {

                        return;
                    }
                    // Uploads tempAvatarFile, the same path handed to the crop screen in
                    // cropImage.
                    uploadAvatar(tempAvatarFile);
                    break;
            }
            super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        }

    }


    private void uploadAvatar(File file) {

        // Success and failure land in AvatarUploadCallback, which reads the result as an Integer;
        // the account type id comes from AccountManager.
        UserApi.updateHeadImage(new AvatarUploadCallback(this, getActivity(), Integer.class), AccountManager.getInstance().getTypeId(), null, file);
    }

	/**
	 * 从相册中选取
	 */
	final void pickFromAlbum() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, REQUEST_PICK);
	}

	/**
	 * 拍照
	 */
	final void captureFromCamera() {

		// With storage mounted the camera writes to tempAvatarFile, otherwise to
		// InternalStorageContentProvider's URI for tempAvatarFile's name (the provider's default
		// name is another file). If no camera activity exists, the error is only logged.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		try {

			Uri mImageCaptureUri;
			String state = Environment.getExternalStorageState();
			if (Environment.MEDIA_MOUNTED.equals(state)) {
				mImageCaptureUri = Uri.fromFile(tempAvatarFile);
			} else {

				mImageCaptureUri = Uri.withAppendedPath(InternalStorageContentProvider.CONTENT_URI, TEMP_AVATAR_FILE_NAME);
			}
			intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
			intent.putExtra("return-data", true);
			// On success the result comes back under REQUEST_CAPTURE, which goes straight to the
			// crop step.
			startActivityForResult(intent, REQUEST_CAPTURE);

		} catch (ActivityNotFoundException e) {

			Log.d(LOG_TAG, "不能拍照", e);
		}

	}

	/**
	 * 进入图片编辑界面
	 */
	private void cropImage() {

		// Crops tempAvatarFile by path; an aspect of 1 to 1 forces a square crop, which suits the
		// round avatar view.
		Intent intent = new Intent(getActivity(), CropImage.class);
		intent.putExtra(CropImage.IMAGE_PATH, tempAvatarFile.getPath());
		intent.putExtra(CropImage.SCALE, true);

		intent.putExtra(CropImage.ASPECT_X, 1);
		intent.putExtra(CropImage.ASPECT_Y, 1);

		startActivityForResult(intent, REQUEST_CROP);
	}

    /**
     * Copies all data from the source stream to the destination stream.
     */
    public static void copyStream(InputStream inputStream, OutputStream outputStream)
            throws IOException {
        // Reads chunks of up to 1024 bytes until read returns -1, writing only the bytes read; a
        // 2500-byte source gives writes of 1024, 1024 and 452. Neither stream is closed here, so
        // callers must close both.
        byte[] buffer = new byte[1024];
        int bytesRead;
        while (true) {

            bytesRead = inputStream.read(buffer);
            if (bytesRead == -1) {
                break;
            }
            outputStream.write(buffer, 0, bytesRead);
        }
    }

    /**
     * 头像修改
     */
    private void showAvatarPopup() {
        // Shown anchored on bodyLayout at the bottom of the window with no offset.
        PopupHelper.beforeShow();
        avatarPopup.showAtLocation(bodyLayout, Gravity.BOTTOM, 0, 0);
        avatarPopup.update();
    }

    private void initAvatarPopup() {

        // Inflated with a null parent because the PopupWindow becomes the view's container.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.avatar_pop, null);
        View topView = view.findViewById(R.id.avatar_pop_top_ly);
        View camera = view.findViewById(R.id.avatar_pop_from_camera);
        View album = view.findViewById(R.id.avatar_pop_from_album);
        topView.setOnClickListener(new AvatarPopupDismissListener(this));
        camera.setOnClickListener(new AvatarCameraListener(this));
        album.setOnClickListener(new AvatarAlbumListener(this));

        // The width fills the screen and the height wraps the popup's content.
        avatarPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        avatarPopup.setAnimationStyle(R.style.PopupAnimation);
        avatarPopup.setOutsideTouchable(true);
    }

    /**
     * Returns null until onViewCreated has run initAvatarPopup.
     */
    public PopupWindow getAvatarPopup() {

        return avatarPopup;
    }

    /**
     * Called by EventBus on the main thread. A null user unit only refreshes the session and
     * switches layouts, leaving name, avatar and points unchanged; a non-null unit redraws
     * everything through showUserInfo.
     */
    public void onEventMainThread(LoginEvent loginEvent) {//接收事件

        if (loginEvent.getUserLoginUnit() == null) {

            UserSession.getInstance(getActivity()).refreshUserInfo();
            if (AccountManager.getInstance().isLogin()) { // 如果当前已经登录，显示登录成功
                notLoggedInLayout.setVisibility(View.GONE);
                loggedInLayout.setVisibility(View.VISIBLE);
            } else { // 如果当前未登录
                // 还是没有登录，就显示登录界面
                notLoggedInLayout.setVisibility(View.VISIBLE);
                loggedInLayout.setVisibility(View.GONE);
                loginBottomView.setVisibility(View.GONE);
            }
        } else {
            showUserInfo(loginEvent.getUserLoginUnit());
        }
    }

    @Override
    public void onLoginStateRefresh() {
    }

    /**
     * Example: logged in, isSign 0 and an empty last order number show the sign dot, the logged-in
     * layout and the bottom view; logged in with isSign 1 and an order number present hides both
     * the dot and the bottom view. A logged-out state hides the dot and the bottom view whatever
     * the unit holds.
     */
    public void showUserInfo(UserLoginUnit userLoginUnit) {

        ImageLoader.displayImage(userLoginUnit.getHeadImgUrl(),
                avatarView, avatarOptions);
        userNameView.setText(userLoginUnit.getName());
        //签到显示
        signDotView.setVisibility(AccountManager.getInstance().isLogin()
                && userLoginUnit.getIsSign() == 0 ? View.VISIBLE : View.GONE);
        integrationView.setText(userLoginUnit.getIntegral() + "");
        if (AccountManager.getInstance().isLogin()) { // 如果当前已经登录，显示登录成功
            notLoggedInLayout.setVisibility(View.GONE);
            loggedInLayout.setVisibility(View.VISIBLE);
            //如果界定过拉新用户，不显示底部界定码图标
            if (TextUtils.isEmpty(userLoginUnit
                    .getLastOrderNum())) {
                // 第一次登录界定推介码
                loginBottomView.setVisibility(View.VISIBLE);

            } else {
                loginBottomView.setVisibility(View.GONE);
            }

        } else {
            // 还是没有登录，就显示登录界面
            notLoggedInLayout.setVisibility(View.VISIBLE);
            loggedInLayout.setVisibility(View.GONE);
            loginBottomView.setVisibility(View.GONE);

        }
    }

    /**
     * Started with startActivity and no request code, so no result comes back to onActivityResult.
     */
    private void gotoLogin(){
        Intent intent = ActivityIntents.createLoginIntent(getActivity());
        startActivity(intent);
    }
}
