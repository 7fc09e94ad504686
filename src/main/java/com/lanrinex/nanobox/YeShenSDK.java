package com.lanrinex.nanobox;

import android.app.Activity;
import android.content.Intent;

import com.telvovex.sdk.NoxSDKPlatform;
import com.telvovex.sdk.export.entity.KSAppEntity;
import com.telvovex.sdk.export.entity.KSConsumeEntity;
import com.telvovex.sdk.export.entity.KSUserEntity;
import com.telvovex.sdk.export.listener.NoxEvent;
import com.telvovex.sdk.export.listener.OnConsumeListener;
import com.telvovex.sdk.export.listener.OnInitListener;
import com.telvovex.sdk.export.listener.OnLoginListener;
import com.telvovex.sdk.export.listener.OnLogoutListener;
import com.lanrinex.nanobox.log.NaNoLog;
import com.lanrinex.nanobox.param.PayParams;
import com.lanrinex.nanobox.param.SDKParams;
import com.lanrinex.nanobox.param.UserExtraData;
import com.lanrinex.nanobox.verify.VerifyToken;

public class YeShenSDK {

	/**
	 * isInited compares ordinals, so these constants must stay in this order with StateInited
	 * last.
	 */
	enum SDKState {
		StateDefault, StateIniting, StateInited
	}

	private static YeShenSDK instance;

	private SDKState state = SDKState.StateDefault;

	// 是否在初始化完成后登陆
	private boolean loginAfterInit = false;

	private String yeshen_AppId;

	private String yeshen_AppKey;


	public static YeShenSDK getInstance() {
		if (instance == null)
			instance = new YeShenSDK();

		return instance;
	}

	private YeShenSDK() {
	}

	// 初始化
	public void initSDK(SDKParams params) {
		parseSDKParams(params);
		initSDK(NaNoSDK.getInstance().getActivity());
	}

	// 解析参数
	private void parseSDKParams(SDKParams params) {
		yeshen_AppId = params.getString("yeshen_AppId");
		yeshen_AppKey = params.getString("yeshen_AppKey");
	}

	private void initSDK(final Activity activity) {
		// Only an init already in progress is skipped. An inited SDK is initialized again, and an
		// init that got an unhandled status stays in StateIniting and blocks later attempts.
		if (state != SDKState.StateIniting) {
			state = SDKState.StateIniting;
			KSAppEntity appInfo = new KSAppEntity();
			appInfo.setAppId(yeshen_AppId);
			appInfo.setAppKey(yeshen_AppKey);

			NoxSDKPlatform.init(appInfo, activity, new OnInitListener() {

				@Override
				public void finish(NoxEvent<KSAppEntity> evt) {
					NaNoLog.d("yeshen sdk init finish，status：" + evt.getStatus());
					// 1005 means success. 1006, 1001 and 1002 mean failure, network error and
					// timeout, and reset the state so init can be retried. Other statuses are
					// ignored.
					switch (evt.getStatus()) {
					case 1005:
						onInitSucceed(activity);
						NaNoSDK.getInstance().onResult(1, "yeshen sdk init success");
						break;
					case 1006:
						onInitFailed();
						NaNoSDK.getInstance().onResult(2, "yeshen sdk init failed");
						break;
					case 1001:
						onInitFailed();
						NaNoSDK.getInstance().onResult(2, "yeshen sdk init error: network error");
						break;
					case 1002:
						onInitFailed();
						NaNoSDK.getInstance().onResult(2, "yeshen sdk init timeout");
						break;
					default:
						break;
					}
				}
			});
			// Lifecycle, activity-result and permission events from the host activity are
			// forwarded to the platform SDK. This is registered on every init attempt.
			NaNoSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
				@Override
				public void onResume() {
					NoxSDKPlatform.getInstance().noxResume();
				}

				@Override
				public void onPause() {
					NoxSDKPlatform.getInstance().noxPause();
				}

				@Override
				public void onDestroy() {
					NoxSDKPlatform.getInstance().noxDestroy();
				}

				@Override
				public void onActivityResult(int requestCode, int resultCode, Intent data) {
					super.onActivityResult(requestCode, resultCode, data);
					NoxSDKPlatform.getInstance().noxActivityResult(requestCode, resultCode, data);
				}

				@Override
				public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
					NaNoLog.d("NaNoSDK", "onRequestPermissionResult:" + permissions);
					NoxSDKPlatform.getInstance().noxOnRequestPermissionResult(requestCode, permissions, grantResults);
				}
			});
		}
	}

	private void onInitSucceed(final Activity activity) {
		this.state = SDKState.StateInited;

		// The logout listener is registered only after init succeeds, so logouts started by the
		// platform are handled the same way as logout().
		NoxSDKPlatform.getInstance().registerLogoutListener(new OnLogoutListener() {

			@Override
			public void finish(NoxEvent<KSUserEntity> evt) {
				onSDKLogoutFinish(evt);

			}
		});
	}

	private void onInitFailed() {
		this.state = SDKState.StateDefault;
	}

	// 登陆
	public void login(Activity activity) {
		// While not inited, this call only starts init and returns. The caller must call login
		// again once init succeeds.
		try {
			if (!isInited()) {
				loginAfterInit = true;
				this.initSDK(activity);
			} else {
				if (!SDKTools.isNetworkAvaiable(activity)) {
					NaNoSDK.getInstance().onResult(0, "The network now is unavailable");
					return;
				}
				NoxSDKPlatform.getInstance().noxLogin(new OnLoginListener() {

					@Override
					public void finish(NoxEvent<KSUserEntity> evt) {
						NaNoLog.d("yeshen sdk login finish，status：" + evt.getStatus());
						KSUserEntity user = evt.getObject();

						if (evt.getStatus() == 0) {
							NaNoSDK.getInstance().onResult(4,
									"登录成功， userid=" + user.getUid());

							VerifyToken verifyToken = new VerifyToken();
							verifyToken.setUserId(user.getUid());
							verifyToken.setAccessToken(user.getAccessToken());

							NaNoSDK.getInstance().onLoginResult(verifyToken);
						} else if (evt.getStatus() == 1116) {
							NaNoSDK.getInstance().onResult(5, "登录取消");
						} else if (evt.getStatus() == 1003) {
							NaNoSDK.getInstance().onResult(2, "sdk未初始化");
						} else if (evt.getStatus() == 1004) {
							NaNoSDK.getInstance().onResult(2, "sdk初始化中");
						} else if (evt.getStatus() == 1006) {
							NaNoSDK.getInstance().onResult(2, "sdk初始化失败");
							onInitFailed();
						} else {
							NaNoSDK.getInstance().onResult(5, "sdk登录失败,msg:" + evt.getMessage());
						}

					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void logout() {
		try {
			NoxSDKPlatform.getInstance().noxLogout(new OnLogoutListener() {
				@Override
				public void finish(NoxEvent<KSUserEntity> evt) {
					onSDKLogoutFinish(evt);

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void onSDKLogoutFinish(NoxEvent<KSUserEntity> evt) {
		NaNoLog.d("yeshen sdk logout finish, status：" + evt.getStatus());

		switch (evt.getStatus()) {
		case 0:
			// A successful logout keeps the SDK inited. Only the user session ends.
			this.state = SDKState.StateInited;

			NaNoSDK.getInstance().onResult(8, "sdk登出成功");

			NaNoSDK.getInstance().onLogout();
			break;
		case 1001:
			NaNoSDK.getInstance().onResult(9, "网络不可用");
			break;
		case 1002:
			NaNoSDK.getInstance().onResult(9, "请求连接超时");
			break;
		case 1202:
			NaNoSDK.getInstance().onResult(9, "sdk登出失败");
			break;
		case 1003:
			NaNoSDK.getInstance().onResult(9, "sdk未初始化");
			break;
		default:
			break;
		}
	}

	public void submitExtraData(UserExtraData data) {
		try {
			// Only data type 3, the enter-game event, is sent to the platform. Other types are
			// dropped.
			if (3 == data.getDataType()) {

				String logMsg = "yeshen sdk submitExtraData----TYPE_ENTER_GAME----roleId=" + data.getRoleID()
						+ "----roleName=" + data.getRoleName() + "----roleLevel=" + data.getRoleLevel() + "----serverId="
						+ data.getServerID() + "----serverName=" + data.getServerName();
				NaNoLog.d("NaNoSDK", logMsg);
				// The server ID is sent as a string, and the gender is always "male".
				NoxSDKPlatform.getInstance().noxSendGameInfo(data.getRoleID(), data.getRoleName(),
						data.getRoleLevel(), String.valueOf(data.getServerID()), data.getServerName(), "male", "");

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/*
	 * 支付
	 */
	public void pay(Activity activity, PayParams payParams) {

		if (payParams == null)
			return;

		try {
			if (!isInited()) {
				NaNoSDK.getInstance().onResult(2, "The sdk is not inited.");
				return;
			}
			if (!SDKTools.isNetworkAvaiable(activity)) {
				NaNoSDK.getInstance().onResult(0, "The network now is unavailable");
				return;
			}
			final KSConsumeEntity ksConsumeEntity = new KSConsumeEntity();
			// The price is passed unchanged as the order coin amount. The order number is passed
			// through so it comes back in the result.
			long consumeValue = payParams.getPrice();

			ksConsumeEntity.setGoodsTitle(payParams.getProductName());
			ksConsumeEntity.setGoodsDesc(payParams.getProductDesc());

			// 透传值
			ksConsumeEntity.setGoodsOrderId(payParams.getOrderNo());

			ksConsumeEntity.setOrderCoin(consumeValue);
			ksConsumeEntity.setNotifyUrl("");

			NoxSDKPlatform.getInstance().noxConsume(ksConsumeEntity, new OnConsumeListener() {

				@Override
				public void finish(NoxEvent<KSConsumeEntity> evt) {
					String logMsg = "";
					logMsg += ",status:" + evt.getStatus() + " ,"
							+ (evt.getObject() == null ? "" : evt.getObject().toString());
					// Status 0 gives 10. Statuses 1510 and 1503 give 11, 1509 (cancelled) gives
					// 33, and every other status gives 34.
					if (evt.getStatus() == 0) {
						NaNoSDK.getInstance().onResult(10, "成功购买" + logMsg);
					} else if (evt.getStatus() == 1510) {
						// status：1510
						NaNoSDK.getInstance().onResult(11, "消费金额不合法" + logMsg);
					} else if (evt.getStatus() == 1509) {
						// status：1509
						NaNoSDK.getInstance().onResult(33, "您取消了购买" + logMsg);
					} else if (evt.getStatus() == 1503) {
						// status: 1503
						NaNoSDK.getInstance().onResult(11, "购买失败" + logMsg);
					} else {
						NaNoSDK.getInstance().onResult(34, "购买失败" + logMsg);
					}

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private boolean isInited() {
		return this.state.ordinal() >= SDKState.StateInited.ordinal();
	}
}
