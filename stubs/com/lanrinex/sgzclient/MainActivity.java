package com.lanrinex.sgzclient;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrinex.nanobox.NaNoSDK;
import com.lanrinex.nanobox.NaNoSDKListener;
import com.lanrinex.nanobox.YeShenSDK;
import com.lanrinex.nanobox.YeShenUser;
import com.lanrinex.nanobox.param.PayParams;
import com.lanrinex.nanobox.param.UserExtraData;
import com.lanrinex.nanobox.verify.VerifyToken;

/**
 * A plain stand-in for the host game's activity: four buttons that call the SDK the way the game
 * does, and a text that shows each result.
 */
public class MainActivity extends Activity {
	private TextView results;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		results = new TextView(this);
		NaNoSDK.getInstance().init(this);
		NaNoSDK.getInstance().setSDKListener(new NaNoSDKListener() {
			@Override
			public void onResult(int code, String msg) {
				show("result " + code + ": " + msg);
			}

			@Override
			public void onLoginResult(VerifyToken token) {
				show("login: userId=" + token.getUserId());
			}

			@Override
			public void onLogout() {
				show("logout");
			}
		});
		final YeShenUser user = new YeShenUser(this);
		addButton(root, "登录", new View.OnClickListener() {
			public void onClick(View v) {
				user.login();
			}
		});
		addButton(root, "进入游戏", new View.OnClickListener() {
			public void onClick(View v) {
				UserExtraData data = new UserExtraData();
				data.setDataType(3);
				data.setRoleID("10086");
				data.setRoleName("赵云");
				data.setRoleLevel("12");
				data.setServerID(1);
				data.setServerName("一区");
				user.submitExtraData(data);
				show("role data sent: " + data.getRoleName() + " Lv" + data.getRoleLevel() + " @" + data.getServerName());
			}
		});
		addButton(root, "支付", new View.OnClickListener() {
			public void onClick(View v) {
				PayParams params = new PayParams();
				params.setPrice(6);
				params.setProductName("60元宝");
				params.setProductDesc("60元宝");
				params.setOrderNo("order" + System.currentTimeMillis());
				YeShenSDK.getInstance().pay(MainActivity.this, params);
			}
		});
		addButton(root, "登出", new View.OnClickListener() {
			public void onClick(View v) {
				user.logout();
			}
		});
		root.addView(results);
		setContentView(root);
	}

	private void addButton(LinearLayout root, String label, View.OnClickListener listener) {
		Button button = new Button(this);
		button.setText(label);
		button.setOnClickListener(listener);
		root.addView(button);
	}

	private void show(String line) {
		results.append(line + "\n");
	}

	@Override
	protected void onResume() {
		super.onResume();
		NaNoSDK.getInstance().onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		NaNoSDK.getInstance().onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		NaNoSDK.getInstance().onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		NaNoSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		NaNoSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
	}
}
