/*
 * Tests the result codes of SilentInstaller.installSilent for a file path. A zip holding an
 * AndroidManifest.xml entry gives 1, and a null, empty, absent or zero-length path gives -3. A
 * file that is not a zip gives -100.
 */
package com.telvovex.sdk.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SilentInstallerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void installsAnApkThroughThePackageManager() throws Exception {
		// The path holds a space and an apostrophe, and the install still gives 1.
		File apk = folder.newFile("game's update.apk");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
			zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
			// The entry holds only four bytes, not a full manifest, yet the call is expected to
			// return 1.
			zip.write(new byte[] { 3, 0, 8, 0 });
		}
		assertEquals(1, SilentInstaller.installSilent(context, apk.getPath()));
	}

	@Test
	public void aMissingOrEmptyFileGivesMinusThree() throws Exception {
		assertEquals(-3, SilentInstaller.installSilent(context, null));
		assertEquals(-3, SilentInstaller.installSilent(context, ""));
		assertEquals(-3, SilentInstaller.installSilent(context, folder.getRoot() + "/none.apk"));
		// newFile creates a zero-length file, which gives -3 like the absent paths instead of -100
		// like a file that is not a zip.
		assertEquals(-3, SilentInstaller.installSilent(context, folder.newFile("empty.apk").getPath()));
	}

	@Test
	public void aFileThatIsNoApkGivesMinusOneHundred() throws Exception {
		File text = folder.newFile("notes.apk");
		// This file exists and is not empty, so it passes the -3 checks and fails as a file that
		// is not a zip, giving -100.
		Files.write(text.toPath(), "not a zip".getBytes());
		assertEquals(-100, SilentInstaller.installSilent(context, text.getPath()));
	}
}
