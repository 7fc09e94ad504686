/*
 * Static helpers that look up resource ids by name and type in the context's own package, test
 * whether a package is installed, find a local IPv4 address, and run a shell command while
 * collecting its exit code and output. Every id lookup goes through getId, which returns 0 when no
 * resource matches.
 */
package com.telvovex.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

import com.telvovex.sdk.utils.ShellResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Looks resources up by name in the context's package, and reads the device.
 */
public class ResUtil {
	public static int getStringId(Context context, String name) {
		return getId(context, name, "string");
	}

	public static int getDrawableId(Context context, String name) {
		return getId(context, name, "drawable");
	}

	public static int getViewId(Context context, String name) {
		return getId(context, name, "id");
	}

	public static int getStyleId(Context context, String name) {
		return getId(context, name, "style");
	}

	public static int getIntegerId(Context context, String name) {
		return getId(context, name, "integer");
	}

	/**
	 * Uses the context's package name, so names resolve only against this app's resources;
	 * getStringId(ctx, "nox_sended_seconds") asks for the string resource of that name.
	 */
	private static int getId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			// Flag 0 asks for no extra details: only whether the lookup succeeds matters, and
			// NameNotFoundException means not installed.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * The device's first non-loopback IPv4 address, or null when it has none.
	 */
	public static String getIp() {
		try {
			// Interfaces and addresses are walked in the order the system lists them, so with
			// several IPv4 addresses the one returned depends on that order.
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Runs the command in su when isRoot, else in sh, and waits for it.
	 */
	public static ShellResult execCommand(String command, boolean isRoot, boolean isNeedResultMsg) {
		ShellResult result = new ShellResult();
		// Preset to -1 so a failure to start or to wait leaves -1 in the result; the output fields
		// stay null then, and also whenever isNeedResultMsg is false.
		result.exitCode = -1;
		try {
			Process process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");
			try (OutputStream os = process.getOutputStream()) {
				// The trailing exit ends the shell after the command, and closing the stream sends
				// end of input, so waitFor can return.
				os.write((command + "\nexit\n").getBytes());
			}
			String output = read(process.getInputStream());
			String errorOutput = read(process.getErrorStream());
			result.exitCode = process.waitFor();
			if (isNeedResultMsg) {
				result.output = output;
				result.errorOutput = errorOutput;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Reads until read returns -1 at end of stream; trim then drops surrounding whitespace, so
		// "ok\n" becomes "ok".
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toString().trim();
	}
}
