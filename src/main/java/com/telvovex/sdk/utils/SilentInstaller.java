package com.telvovex.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.telvovex.sdk.ResUtil;

import java.io.File;

/**
 * 安装控制工具类
 */
public class SilentInstaller {
	private final static String logTag = SilentInstaller.class.getName();
	
	/**
	 * Blocks instantiation, including through reflection, because all members are static.
	 */
	private SilentInstaller() {
		throw new AssertionError();
	}
	
	/**
	 * 获取安装路径：0 自动选择,1 内存,2 外存，获取失败为 0
	 */
	private static int getInstallLocation() {
		// Only the first character of the pm output is read. For example, "1[internal]" gives 1.
		// Anything other than 1 or 2, and any command or parse failure, gives 0.
		ShellResult shellResult = ResUtil.execCommand("LD_LIBRARY_PATH=/vendor/lib:/system/lib pm get-install-location",
				false, true);
		if (shellResult.exitCode == 0 && shellResult.output != null && shellResult.output.length() > 0) {
			try {
				switch (Integer.parseInt(shellResult.output.substring(0, 1))) {
				case 1:
					return 1;
				case 2:
					return 2;
				default:
					break;
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
				Log.e(logTag, "pm get-install-location error");
			}
		}
		return 0;
	}
	
	/**
	 * 静默安装
	 * 
	 * @return 安装成功返回 1，否则为错误码
	 */
	public static int installSilent(Context context, String filePath) {
		// -1000000 means an undefined failure. It stays the result only when pm reports neither
		// success nor any error output.
		int result = -1000000;
		// -r replaces an existing install. -f is added for internal storage and -s for external,
		// following the device's configured install location.
		String appLocation = " -r ";
		switch (getInstallLocation()) {
		case 1:
			appLocation += "-f";
			break;
		case 2:
			appLocation += "-s";
			break;
		default:
			appLocation += "";
			break;
		}
		// An empty path, a missing file or a zero-length file all return -3, the same code as
		// INSTALL_FAILED_INVALID_URI.
		if (filePath == null || filePath.length() == 0) {
			result = -3;
		} else {
			File file = new File(filePath);
			if ((file.length() <= 0) || !file.exists() || !file.isFile()) {
				result = -3;
			} else {
				// The path goes inside single quotes, and each embedded quote becomes '\'' so the
				// shell sees one word. For example, a'b becomes 'a'\''b'.
				String command = "LD_LIBRARY_PATH=/vendor/lib:/system/lib pm install " + (appLocation == null ? "" : appLocation) + " '"
						+ filePath.replace("'", "'\\''") + "'";

				boolean isSystem = false;
				if (context != null) {
					String packageName = context.getPackageName();
					PackageManager packageManager = context == null ? null : context.getPackageManager();
					isSystem = context == null ? false : isSystemApp(packageManager, packageName);
				}
				
				// The second flag passed is the inverse of whether this app has FLAG_SYSTEM. It is
				// true when the context is null.
				ShellResult shellResult = ResUtil.execCommand(command, !isSystem, true);
				// Success is detected only through standard output, matching "Success" or
				// "success". Error codes are read from error output only when that check fails.
				boolean success = shellResult.output == null ? false :
					(shellResult.output.contains("Success") || shellResult.output.contains("success") ? true : false);
				if (success) {
					result = 1;
				} else {
					Log.e(logTag, "installSilent successMsg:" + shellResult.output + ", ErrorMsg:" + shellResult.errorOutput);
					if (shellResult.errorOutput != null) {
						// Downgrade, already-exists and duplicate-package errors count as success
						// (1) because a usable copy is already installed.
						if (shellResult.errorOutput.contains("INSTALL_FAILED_VERSION_DOWNGRADE"))
							return 1;// 已有版本更高的包
						else if (shellResult.errorOutput.contains("INSTALL_FAILED_ALREADY_EXISTS"))

							return 1;// 已经安装同一个包
						else if (shellResult.errorOutput.contains("INSTALL_FAILED_INVALID_APK"))

							return -2;// 无效文件，解析失败
						else if (shellResult.errorOutput.contains("INSTALL_FAILED_INVALID_URI"))

							return -3;// 无效的URI
						else if (shellResult.errorOutput.contains("INSTALL_FAILED_INSUFFICIENT_STORAGE"))

							return -4;// 存储容量不足
						else if (shellResult.errorOutput.contains("INSTALL_FAILED_DUPLICATE_PACKAGE"))

							return 1;// 重复的包
						else if (shellResult.errorOutput.contains("INSTALL_FAILED_NO_SHARED_USER"))

							return -6;// 要求的共享用户不存在
						else if (shellResult.errorOutput.contains("INSTALL_FAILED_UPDATE_INCOMPATIBLE"))

							return -7;// 更新前一个包不兼容，签名对不上
						else if (shellResult.errorOutput.contains("INSTALL_FAILED_SHARED_USER_INCOMPATIBLE"))

							return -8;// 请求的共享用户存在但带有其他签名。
						else if (shellResult.errorOutput.contains("INSTALL_FAILED_MISSING_SHARED_LIBRARY"))

							return -9;// 请求的共享库不存在；
						else if (shellResult.errorOutput.contains("INSTALL_FAILED_REPLACE_COULDNT_DELETE"))

							return -10;// 待替换的包无法删除。
						else if (shellResult.errorOutput.contains("INSTALL_FAILED_DEXOPT"))

							return -11;// 优化失败。
						else if (shellResult.errorOutput.contains("INSTALL_FAILED_OLDER_SDK"))

							return -12;// 更老的 SDK --- 版本号太低
						else if (shellResult.errorOutput.contains("INSTALL_FAILED_CONFLICTING_PROVIDER"))

							return -13;// 冲突提供者，已经有相同授权的其他安装包了
						else if (shellResult.errorOutput.contains("INSTALL_FAILED_NEWER_SDK"))

							return -14;// 更新的 SDK --- 版本号太就大
						else if (shellResult.errorOutput.contains("INSTALL_FAILED_TEST_ONLY"))

							return -15;// 测试包无法安装
						else if (shellResult.errorOutput.contains("INSTALL_FAILED_CPU_ABI_INCOMPATIBLE"))

							return -16;// CPU_ABI_incompatible --- 包含不兼容的本机代码
						else if (shellResult.errorOutput.contains("INSTALL_FAILED_MISSING_FEATURE"))

							return -17;// 缺失特性。
						else if (shellResult.errorOutput.contains("INSTALL_FAILED_CONTAINER_ERROR"))

							return -18;// sdcard问题
						else if (shellResult.errorOutput.contains("INSTALL_FAILED_INVALID_INSTALL_LOCATION"))

							return -19;// 无效的安装位置
						else if (shellResult.errorOutput.contains("INSTALL_FAILED_MEDIA_UNAVAILABLE"))

							return -20;// SD卡无法接触。
						else if (shellResult.errorOutput.contains("INSTALL_FAILED_VERIFICATION_TIMEOUT"))

							return -21;// 验证超时。
						else if (shellResult.errorOutput.contains("INSTALL_FAILED_VERIFICATION_FAILURE"))

							return -22;// 验证失败。
						else if (shellResult.errorOutput.contains("INSTALL_FAILED_PACKAGE_CHANGED"))

							return -23;// 当前安装的包与包解析器发现的不同。
						else if (shellResult.errorOutput.contains("INSTALL_FAILED_UID_CHANGED"))

							return -24;// 之前已经为应用程序分配了uid，但是现在没有了。
						else if (shellResult.errorOutput.contains("INSTALL_PARSE_FAILED_NOT_APK"))

							return -100;// 当解析器给了一个不是文件或相应的包时，请确保该文件采用带后缀的apk名字。
						else if (shellResult.errorOutput.contains("INSTALL_PARSE_FAILED_BAD_MANIFEST"))

							return -101;// 提供的包包含无效的清单。
						else if (shellResult.errorOutput.contains("INSTALL_PARSE_FAILED_UNEXPECTED_EXCEPTION"))

							return -102;// 解析器遇到意外异常。
						else if (shellResult.errorOutput.contains("INSTALL_PARSE_FAILED_NO_CERTIFICATES"))

							return -103;// 解析器没有在包中发现任何签名。
						else if (shellResult.errorOutput.contains("INSTALL_PARSE_FAILED_INCONSISTENT_CERTIFICATES"))

							return -104;// 安装的包的证书与以前安装的包的证书不一致。
						else if (shellResult.errorOutput.contains("INSTALL_PARSE_FAILED_CERTIFICATE_ENCODING"))

							return -105;// 发现证书读取异常。
						else if (shellResult.errorOutput.contains("INSTALL_PARSE_FAILED_BAD_PACKAGE_NAME"))

							return -106;// 包名无效。
						else if (shellResult.errorOutput.contains("INSTALL_PARSE_FAILED_BAD_SHARED_USER_ID"))

							return -107;// 共享用户ID无效。
						else if (shellResult.errorOutput.contains("INSTALL_PARSE_FAILED_MANIFEST_MALFORMED"))

							return -108;// 包中包含一个AndroidManifest.xml，它不能被正确地解析。
						else if (shellResult.errorOutput.contains("INSTALL_PARSE_FAILED_MANIFEST_EMPTY"))

							return -109;// 在分析过程中没有找到包中的所需的数据。
						else if (shellResult.errorOutput.contains("INSTALL_FAILED_INTERNAL_ERROR"))

							return -110;// 发生了内部错误。例如：android.content.res.Resources，异常。
						else
							return -1000000;// 未定义
					} else
						result = -1000000;
				}
			}
		}

		return result;
	}

	/**
	 * Returns false for a null manager, an empty name or a package that is not found.
	 */
	private static boolean isSystemApp(PackageManager pm, String packageName) {
		boolean isSystemApp = false;
		try {
			if (pm != null && packageName != null && packageName.length() != 0) {
				ApplicationInfo appInfo = pm.getApplicationInfo(packageName,
						0);
				if (null != appInfo && (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0)
					isSystemApp = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return isSystemApp;
	}
}
