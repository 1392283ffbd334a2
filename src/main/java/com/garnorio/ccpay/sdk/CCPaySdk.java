/*
 * Entry point of the pay SDK. A single instance holds the server address, the current activity,
 * the listeners and a main-thread handler. The application hooks read SDK_SERVER and set up
 * ImageLoader, and the activity hooks keep mActivity current. Login shows an account dialog, posts
 * user.login through m, stores the user on e, and may schedule an underage timer that calls the
 * underage listener when it fires. logout, killApp and onDestroy cancel that timer through
 * clear(), and subclasses supply payment, activity results and the fetches made after login.
 */
package com.garnorio.ccpay.sdk;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.*;
import android.text.InputType;
import android.view.*;
import android.widget.*;

import com.garnorio.ccpay.bean.PlayUserInfo;
import com.garnorio.ccpay.network.*;
import com.garnorio.ccpay.utils.ar;
import com.garnorio.ccpay.utils.c.e;
import com.garnorio.ccsdk.*;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.*;

import java.util.TreeMap;

import org.json.JSONObject;

public abstract class CCPaySdk {
	private static CCPaySdk sInstance;

	protected Application mApplication;
	protected Activity mActivity;
	protected Handler mHandler = new Handler(Looper.getMainLooper());
	private String mServer;
	private SdkLoginListener mLoginListener;
	private SdkLogoutListener mLogoutListener;
	private SdkChoiceSubsidiaryListener mChoiceListener;
	private SdkUnderageLogoutOrKillAppListener mUnderageListener;
	private OnPermissionsListener mPermissionsListener;
	private int mPermissionWhat;
	private View mFloatingView;
	/**
	 * Posted with a delay after login and removed by clear() and by the next login.
	 * mUnderageListener must be set by the time it runs.
	 */
	private final Runnable mUnderageTask = () -> mUnderageListener.onLogoutOrKillApp();

	/**
	 * Created lazily on the first call and always a LionSdk.
	 */
	public static CCPaySdk getInstance() {
		if (sInstance == null) {
			sInstance = new LionSdk();
		}
		return sInstance;
	}

	public void attachBaseContext(Application application, Context base) {
		mApplication = application;
	}

	/**
	 * Must run before any m request, because m reads getServer() for every post. It must also run
	 * before iy or j load images.
	 */
	public void onCreate(Application application) {
		try {
			mServer = application.getPackageManager().getApplicationInfo(application.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString("SDK_SERVER");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(application));
	}

	public void onConfigurationChanged(Application application, Configuration newConfig) {
	}

	public void onTerminate() {
		ImageLoader.getInstance().destroy();
	}

	public Application getApplication() {
		return mApplication;
	}

	public String getServer() {
		return mServer;
	}

	public Handler getHandler() {
		return mHandler;
	}

	/**
	 * init, onCreate, onResume and onRestart all point mActivity at the given activity, which
	 * later dialogs and submitExtraData use.
	 */
	public void init(Activity activity) {
		mActivity = activity;
	}

	public void onCreate(Activity activity) {
		mActivity = activity;
	}

	public void onResume(Activity activity) {
		mActivity = activity;
	}

	public void onRestart(Activity activity) {
		mActivity = activity;
	}

	public void onPause(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	/**
	 * Cancels a pending underage timer and removes the floating view.
	 */
	public void onDestroy(Activity activity) {
		clear();
		hideFloatingContentView();
	}

	public void setOnChoiceSubsidiaryListener(SdkChoiceSubsidiaryListener l) {
		mChoiceListener = l;
	}

	public void setOnLoginOutListener(SdkLogoutListener l) {
		mLogoutListener = l;
	}

	public void setUnderageLogoutOrKillAppListener(SdkUnderageLogoutOrKillAppListener l) {
		mUnderageListener = l;
	}

	public void showDlgPrivacyAgreement(Activity activity, OnPrivacyAgreementListener l) {
		new AlertDialog.Builder(activity).setMessage("请阅读并同意用户协议与隐私政策").setCancelable(false)
				.setPositiveButton("同意", (dialog, which) -> l.onAgree())
				.setNegativeButton("不同意", (dialog, which) -> l.onDisagree()).show();
	}

	/**
	 * Only READ_PHONE_STATE is checked. When it is already granted, onSuccess runs at once and no
	 * system request is made. what doubles as the request code that onRequestPermissionsResult
	 * matches.
	 */
	public void requestPermission(int what, OnPermissionsListener l) {
		mPermissionWhat = what;
		mPermissionsListener = l;
		if (mActivity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
			l.onSuccess(what);
		} else {
			mActivity.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, what);
		}
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		OnPermissionsListener l = mPermissionsListener;
		// Ignores results for other request codes and results that arrive with no listener
		// registered.
		if (l == null || requestCode != mPermissionWhat) {
			return;
		}
		// An empty grantResults, as when the request is interrupted, counts as denial.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			l.onSuccess(requestCode);
			return;
		}
		l.onFail(requestCode);
		// The tip dialog appears only if the listener asks for it. The fallback text is used when
		// getPermissionTip returns null, and confirming calls onCancel.
		if (l.onShowTipDialog()) {
			String tip = l.getPermissionTip();
			new AlertDialog.Builder(mActivity).setMessage(tip != null ? tip : "请在设置中开启读取手机状态的权限")
					.setCancelable(false).setPositiveButton("知道了", (dialog, which) -> l.onCancel()).show();
		}
	}

	public void login(Activity activity, boolean b, SdkLoginListener l) {
		// Kept so the floating view can reopen this dialog with the same listener.
		mLoginListener = l;
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		EditText account = new EditText(activity);
		account.setHint("账号");
		layout.addView(account);
		EditText password = new EditText(activity);
		password.setHint("密码");
		password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		layout.addView(password);
		new AlertDialog.Builder(activity).setTitle("登录").setView(layout).setCancelable(false)
				.setPositiveButton("登录", (dialog, which) ->
						signIn(activity, account.getText().toString(), password.getText().toString(), l))
				.setNegativeButton("取消", (dialog, which) -> l.onLoginCancel()).show();
	}

	private void signIn(Activity activity, String account, String password, SdkLoginListener l) {
		// Null is passed here and the callback is set in the initializer, which runs after m's
		// constructor. mMsg inside the callback is the server's message from this request.
		new m(activity, null) {
			{
				mActionName = "user.login";
				mCallback = new r() {
					@Override
					public void onSuccess(Object object) {
						onSignedIn(activity, (JSONObject) object, l);
					}

					@Override
					public void onFail(int resultCode) {
						l.onLoginFail(mMsg);
					}
				};
			}

			@Override
			public void setupKeyValues(TreeMap mViewParams) {
				mViewParams.put("account", account);
				mViewParams.put("password", password);
			}

			@Override
			public Object parseResult(JSONObject t) {
				return t.optJSONObject(mActionName).optJSONObject("results");
			}
		}.postRequest();
	}

	private void onSignedIn(Activity activity, JSONObject results, SdkLoginListener l) {
		Gson gson = new Gson();
		User user = gson.fromJson(results.toString(), User.class);
		e account = e.getInstance();
		// A user already stored on e means this login switches accounts, so mChoiceListener must
		// have been set.
		boolean switchAccount = account.user != null;
		account.user = user;
		account.activity = gson.fromJson(results.optString("activity"), CCPayActivity.class);
		mActivity = activity;
		if (switchAccount) {
			mChoiceListener.onChoice(user);
		}
		// Clears any timer left from an earlier login before a new one is scheduled.
		mHandler.removeCallbacks(mUnderageTask);
		int remain = results.optInt("remain");
		// remain is in seconds, so remain 90 gives 90,000 ms. The 1000L keeps the product a long:
		// remain 3,000,000 would overflow int at 3,000,000,000.
		if (remain > 0) {
			mHandler.postDelayed(mUnderageTask, remain * 1000L);
		}
		// The game hears of the success before the customer service and dialog fetches start.
		l.onLoginSuccess(user);
		fetchCustomerServiceInfo();
		fetchDialogInformationAfterLoginSucceed();
	}

	public void showFloating(Activity activity) {
		// Removes any existing view first, so at most one floating view is attached.
		hideFloatingContentView();
		TextView view = new TextView(activity);
		view.setText("账号");
		view.setTextColor(Color.WHITE);
		view.setBackgroundColor(0xFF1E88E5);
		// Uses mActivity at click time, not the activity passed here.
		view.setOnClickListener(v -> login(mActivity, true, mLoginListener));
		activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		mFloatingView = view;
	}

	public void hideFloatingContentView() {
		if (mFloatingView != null) {
			((ViewGroup) mFloatingView.getParent()).removeView(mFloatingView);
			mFloatingView = null;
		}
	}

	public void logout(Activity activity) {
		clear();
		e.getInstance().user = null;
		// mLogoutListener must be set through setOnLoginOutListener before logout is called.
		mLogoutListener.onLoginOut();
	}

	public void submitExtraData(PlayUserInfo info) {
		// Passes a null callback, so m drops the reply; the role is sent and no result is
		// reported.
		new m(mActivity, null) {
			{
				mActionName = "user.role.submit";
			}

			@Override
			public void setupKeyValues(TreeMap mViewParams) {
				mViewParams.put("info", new Gson().toJson(info));
				mViewParams.put("uid", ar.a().uid);
			}

			@Override
			public Object parseResult(JSONObject t) {
				return t;
			}
		}.postRequest();
	}

	public void exitApp(Activity activity, boolean confirm, SdkExitAppListener l) {
		new AlertDialog.Builder(activity).setMessage("确定退出游戏吗？")
				.setPositiveButton("确定", (dialog, which) -> l.onExitApp())
				.setNegativeButton("取消", null).show();
	}

	public void killApp(Activity activity) {
		clear();
	}

	/**
	 * Only cancels the underage timer; login state and listeners are kept.
	 */
	protected void clear() {
		mHandler.removeCallbacks(mUnderageTask);
	}

	public void showCanNotBindPhoneTips(Activity activity) {
		Toast.makeText(activity, "请先登录再绑定手机", Toast.LENGTH_SHORT).show();
	}

	protected abstract void fetchCustomerServiceInfo();

	protected abstract void fetchDialogInformationAfterLoginSucceed();

	public abstract void pay4OLGame(Activity activity, String cpOrderSn, String productId, String productName,
			String price, String extra, PlayUserInfo playUserInfo, SdkPayListener l);

	public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
