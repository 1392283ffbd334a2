/*
 * Runs a chain of dialogs after login, using mHandler for the timing. The chain goes
 * requestUserNoticeMessage, then showActivity, then showWelfareCardDailyRewards, then showCoupon,
 * then showPendingCoupon, and each step is started from the onFinish of the previous request. The
 * one exception is the activity notice, which resumes the chain when it is dismissed. Each dialog
 * lives in one field: its show method first dismisses the old one and then queues the new one
 * through b.a().a(new a(n, dialog)). Its dismiss method detaches it and nulls the field. clear and
 * onDestroy both dismiss all five dialogs.
 */
package com.garnorio.ccpay.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.garnorio.ccpay.app.user.MyOrderCCSdkActivity;
import com.garnorio.ccpay.app.user.MyOrderForRechargeCCActivity;
import com.garnorio.ccpay.bean.ab;
import com.garnorio.ccpay.bean.br;
import com.garnorio.ccpay.bean.c;
import com.garnorio.ccpay.bean.Coupon;
import com.garnorio.ccpay.dialog.DlgWelfareCardDailyRewards;
import com.garnorio.ccpay.dialog.bf;
import com.garnorio.ccpay.dialog.iy;
import com.garnorio.ccpay.dialog.j;
import com.garnorio.ccpay.dialog.lh;
import com.garnorio.ccpay.e.OnDismissAction;
import com.garnorio.ccpay.network.k;
import com.garnorio.ccpay.network.protocols.az;
import com.garnorio.ccpay.network.protocols.e.CanReceiveByTodayProtocol;
import com.garnorio.ccpay.network.protocols.m.CouponListProtocol;
import com.garnorio.ccpay.network.protocols.x;
import com.garnorio.ccpay.network.r;
import com.garnorio.ccpay.utils.ai;
import com.garnorio.ccpay.utils.ar;
import com.garnorio.ccpay.utils.c.e;
import com.garnorio.ccpay.utils.do_;
import com.garnorio.ccpay.utils.f.a;
import com.garnorio.ccpay.utils.f.b;
import com.garnorio.ccpay.utils.l.d;
import com.garnorio.ccpay.utils.l.f;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

class LionSdk extends CCPaySdkOL {
	
	/** 推送的活动弹窗*/
	private iy mDlgPushNotice;
	/** 活动通告弹窗*/
	private j mDlgActivityNotice;
	/** 每日领取的*/
	private DlgWelfareCardDailyRewards mDlgWelfareCardDailyRewards;
	/** 将要过期的代金券弹窗*/
	private bf mDlgCouponExpiring;
	/** 其他待领取弹窗*/
	private lh mDlgWelfare;
	
	@Override
	protected void clear() {
		// Dismisses the same five dialogs as onDestroy. Each dismiss checks for null, so repeated
		// calls do nothing.
		super.clear();
		dismissDlgPushNotice();
		dismissDlgActivityNotice();
		dismissDlgWelfareDailyRewards();
		dismissDlgCouponExpiring();
		dismissDlgCouponPending();
	}
	
	@Override
	protected void fetchCustomerServiceInfo() {
		x protocol = new x(mActivity, null);
		protocol.postRequest();
	}
	
	@Override
	protected void fetchDialogInformationAfterLoginSucceed() {
		// Starts the dialog chain; every later step is reached only through callbacks from this
		// one.
		requestUserNoticeMessage();
	}
	
	/**
	 * 通过接口获取用户通告信息
	 */
	private void requestUserNoticeMessage() {
		// The notice request starts 2000 ms after login succeeds.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				//获取用户通告信息
				az protocol = new az(mActivity, 1, 10, new r() {

					@Override
					public void onSuccess(Object object) {
						super.onSuccess(object);
						// A failed cast or a bad field in the reply falls into the catch, so no
						// notice is shown, but onFinish still moves the chain on.
						try {
							k result = (k) object;
							final ab notice = (ab) result.second;
							e accountManager = e.getInstance();
							// Whether to show is decided by the account manager, keyed by the
							// notice id as a string.
							boolean isShow = accountManager.shouldShowNotice(String.valueOf(notice.id));
							if(isShow){
								// When bA is non-empty, the dialog waits until ai.a finishes
								// loading that image. It is then shown only if the activity still
								// exists and is not finishing; with no image it is shown at once.
								if (!TextUtils.isEmpty(notice.bA)) {
									ai.a(mActivity, notice.bA, new SimpleImageLoadingListener() {
										@Override
										public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
											super.onLoadingComplete(imageUri, view, loadedImage);
											if (mActivity==null||mActivity.isFinishing()) {
												return;
											}
											showDlgPushNotice(mActivity, notice);
										}
									});
								} else {
									showDlgPushNotice(mActivity, notice);
								}
							}
						} catch (Exception e) {
							// 数据异常时不显示通告
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// Runs whether the notice request succeeds or fails, so the chain goes on
						// either way.
						showActivity();
					}
				});
				protocol.postRequest();
			}
		}, 2 * 1000);
	}
	
	protected void showActivity() {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				//获取活动信息
				CCPayActivity entity = e.getInstance().getActivity();
				// Only the "advertisement" target shows the activity dialog, and the chain then
				// resumes from that dialog's dismiss action. Any other target, or no activity at
				// all, goes straight to the daily rewards.
				if(entity!=null&&"advertisement".equals(entity.target)){
					c info = new c();
					info.bE = entity.url.title;
					info.bF = entity.url.imgurl;
					info.bG = entity.url.url;
					info.bH = entity.isAnimation;
					showDlgActivityNotice(mActivity, info);
				}else{
					showWelfareCardDailyRewards();
				}
			}
		}, 100L);
	}
	
	/**
	 * 每日福利卡每日领取
	 */
	protected void showWelfareCardDailyRewards() {
		e accountManager = e.getInstance();
		// If ah() is true, no request is made and the chain jumps to the coupons.
		boolean todayReceived = accountManager.ah();
		if(!todayReceived){
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					//查询每日福利卡是否可以领取
					CanReceiveByTodayProtocol protocol = new CanReceiveByTodayProtocol(mActivity, new r() {

						@Override
						public void onSuccess(Object object) {
							super.onSuccess(object);
							k result = (k) object;
							br data = (br) result.second;
							// The dialog is queued here. onFinish then starts the coupon request
							// at once, without waiting for this dialog to close.
							showDlgWelfareDailyRewards(mActivity, data);
						}

						@Override
						public void onFinish() {
							super.onFinish();
							showCoupon();
						}
						
					});
					protocol.postRequest();
				}
			}, 100L);
		}else{
			showCoupon();
		}
	}
	
	/**
	 * 显示代金券
	 */
	protected void showCoupon() {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				//查询可用的代金券列表
				CouponListProtocol protocol = new CouponListProtocol(mActivity, new r() {

					@Override
					public void onSuccess(Object object) {
						// Keeps only coupons whose status is 1. For example, statuses 1, 0 and 1
						// give a list of two coupons.
						k result = (k) object;
						List<Coupon> list = new ArrayList<Coupon>();
						for (Coupon coupon : (List<Coupon>) result.second) {
							if (coupon.status == 1) {
								list.add(coupon);
							}
						}
						// 显示代金卷即将过期的弹窗
						showDlgCouponExpiring(mActivity, list);
					}

					@Override
					public void onFinish() {
						// Called after either outcome of the coupon request.
						super.onFinish();
						//执行下一步 显示其他福利信息
						showPendingCoupon();
					}
				});
				protocol.postRequest();
			}
		}, 200L);
	}
	
	/**
	 * 显示其他待领取的福利
	 */
	protected void showPendingCoupon() {
		// Posted without a delay, unlike the earlier steps.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				//查询其他福利接口
				n protocol = new n(mActivity, new r() {
					
					@Override
					public void onSuccess(Object object) {
						super.onSuccess(object);
						k result = (k) object;
						// The reply carries two parts: result.first is cast to br and has aL reset
						// to 0, and its s list becomes the welfare data. result.second becomes the
						// coupon data.
						br dailyRewards = (br) result.first;
						dailyRewards.aL = 0;
						showDlgCouponPending(mActivity, (List)result.second, dailyRewards.s);
					}
					
					@Override
					public void onFail(int resultCode) {
						super.onFail(resultCode);
					}

					// Left empty, so the chain ends after this request.
					@Override
					public void onFinish() {
					}
				});
				protocol.postRequest();
			}
		});
	}
	
	/** 显示推送的活动*/
	public void showDlgPushNotice(Context context, ab bean) {
		// Dismissing first means the field holds at most one push-notice dialog, and any earlier
		// one is removed from b.a() before the new one is queued.
		dismissDlgPushNotice();
		mDlgPushNotice = new iy(context);
		mDlgPushNotice.a(bean);
		mDlgPushNotice.a(new OnDismissAction() {
			@Override
			public void onDismiss() {
				dismissDlgPushNotice();
			}
		});
		// Each dialog type is queued with its own number: 25, 20, 18, 15 or 10.
		b.a().a(new a(25, mDlgPushNotice));
	}

	/** 销毁推送的活动*/
	final void dismissDlgPushNotice() {
		if (mDlgPushNotice != null) {
			// Clears the dismiss action and the bean before the dialog is removed from b.a().
			// Nulling the field makes a second call do nothing.
			mDlgPushNotice.a((OnDismissAction) null);
			mDlgPushNotice.a((ab) null);
			b.a().b(mDlgPushNotice);
			mDlgPushNotice = null;
		}
	}
	
	public void showDlgActivityNotice(Context context, c bean) {
		dismissDlgActivityNotice();
		mDlgActivityNotice = new j(context);
		mDlgActivityNotice.a(bean);
		mDlgActivityNotice.a(new OnDismissAction() {
			@Override
			public void onDismiss() {
				dismissDlgActivityNotice();
				// The chain continues from here, so the daily rewards, coupons and pending welfare
				// wait until the activity notice is dismissed.
				showWelfareCardDailyRewards();
			}
		});
		b.a().a(new a(20, mDlgActivityNotice));
	}

	final void dismissDlgActivityNotice() {
		if (mDlgActivityNotice != null) {
			mDlgActivityNotice.a((OnDismissAction) null);
			mDlgActivityNotice.a((c) null);
			b.a().b(mDlgActivityNotice);
			mDlgActivityNotice = null;
		}
	}

	public void showDlgWelfareDailyRewards(Context context, br result) {
		dismissDlgWelfareDailyRewards();
		// 创建弹窗
		mDlgWelfareCardDailyRewards = new DlgWelfareCardDailyRewards(context);
		mDlgWelfareCardDailyRewards.setData(result);
		mDlgWelfareCardDailyRewards.setOnDialogDismissAction(new OnDismissAction() {

			@Override
			public void onDismiss() {
				// 移除
				dismissDlgWelfareDailyRewards();
			}
		});
		b.a().a(new a(18, mDlgWelfareCardDailyRewards));
	}

	public void dismissDlgWelfareDailyRewards() {
		if (mDlgWelfareCardDailyRewards != null) {
			mDlgWelfareCardDailyRewards.setOnDialogDismissAction(null);
			mDlgWelfareCardDailyRewards.setData(null);
			b.a().b(mDlgWelfareCardDailyRewards);
			mDlgWelfareCardDailyRewards = null;
		}
	}

	/** 显示将过期的*/
	public void showDlgCouponExpiring(Context context, List data) {
		dismissDlgCouponExpiring();
		// An empty list still clears any old dialog, but queues nothing and leaves the field null.
		if (data.size() < 1) {
			return;
		}
		mDlgCouponExpiring = new bf(context);
		mDlgCouponExpiring.a(new OnDismissAction() {

			@Override
			public void onDismiss() {
				dismissDlgCouponExpiring();
			}
		});
		mDlgCouponExpiring.a(data);
		b.a().a(new a(15, mDlgCouponExpiring));
	}

	final void dismissDlgCouponExpiring() {
		if (mDlgCouponExpiring != null) {
			mDlgCouponExpiring.a((OnDismissAction) null);
			mDlgCouponExpiring.a((List) null);
			b.a().b(mDlgCouponExpiring);
			mDlgCouponExpiring = null;
		}
	}
	
	public void showDlgCouponPending(Activity activity, List couponData, List welfareData) {
		dismissDlgCouponPending();
		mDlgWelfare = new lh(activity);
		// The dismiss action does nothing, so mDlgWelfare stays set until dismissDlgCouponPending
		// runs from clear, onDestroy or the next showDlgCouponPending.
		mDlgWelfare.a(new OnDismissAction() {

			@Override
			public void onDismiss() {
			}
		});
		mDlgWelfare.b(welfareData);
		mDlgWelfare.c(couponData);
		b.a().a(new a(10, mDlgWelfare));
	}

	final void dismissDlgCouponPending() {
		if (mDlgWelfare != null) {
			mDlgWelfare.a(null);
			mDlgWelfare.b((List) null);
			mDlgWelfare.c((List) null);
			b.a().b(mDlgWelfare);
			mDlgWelfare = null;
		}
	}
	
	@Override
	protected String getPayActivityName() {
		// Gives the parent class the name of the activity to open for payment.
		return MyOrderCCSdkActivity.class.getName();
	}
	
	@Override
	public String getWelfareCardPayActivityName() {
		return MyOrderForRechargeCCActivity.class.getName();
	}
	
	@Override
	public void onDestroy(Activity activity) {
		// The parent cleanup runs first, then all five dialogs are dismissed, as in clear.
		super.onDestroy(activity);
		dismissDlgPushNotice();
		dismissDlgActivityNotice();
		dismissDlgWelfareDailyRewards();
		dismissDlgCouponExpiring();
		dismissDlgCouponPending();
	}
	
	@Override
	public void gotoMyWalletRecharge(Context context) {
		com.garnorio.ccpay.utils.l.b.C(context);
	}
	
	@Override
	public void gotoWelfareActivity(Context context) {
		do_.u(context);
	}
	
	@Override
	public void gotoWelfareGift(Context context) {
		do_.t(context);
	}
	
	@Override
	public void gotoSystemMsgActivity(Context context) {
		f.F(context);
	}
	
	@Override
	public void bindPhone(final Activity activity) {
		// 检查
		ar.b(getHandler(), new r() {
			
			@Override
			public void onSuccess(Object object) {
				super.onSuccess(object);

				// 检查用户是否已经登录
				if (ar.b()) {
					// 获取当前账号
					final User account = ar.a();
					// A status equal to ar.gh opens phone verification. Any other status opens
					// BindPhoneActivity with MODE set to false.
					if (ar.gh == account.status) {
						//手机号未验证
						VerificationPhoneNumberActivity.open(activity);
					}else{
						Intent intent = new Intent();
						intent.putExtra(BindPhoneActivity.MODE, false);
						BindPhoneActivity.open(activity, intent);
					}
				}
			}
			
			@Override
			public void onFail(int resultCode) {
				super.onFail(resultCode);
				showCanNotBindPhoneTips(activity);
			}
		});
	}
	
	@Override
	public void startCustomerServiceActivity(Context context, String token) {
		super.startCustomerServiceActivity(context, token);
		// After the parent's handling, d also starts the customer service screen with the same
		// token.
		d.startCustomerServiceActivity(context, token);
	}
	
	@Override
	public void startHelpActivity(Context context, int type) {
		super.startHelpActivity(context, type);
		// After the parent's handling, d starts the help screen with the same type.
		d.startHelpActivity(context, type);
	}
	
	@Override
	public void startActivityAndRebateActivity(Context context) {
		do_.startActivityAndRebateActivity(context);
	}
	
	@Override
	public void startWelfareCardActivity(Context context) {
		com.garnorio.ccpay.utils.l.b.E(context);
	}
	
}
