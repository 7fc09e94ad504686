/*
 * Filled by ResUtil.execCommand; exitCode is -1 when the command could not run.
 */
package com.telvovex.sdk.utils;

/**
 * A shell command's exit code and, when asked for, its output.
 */
public class ShellResult {
	public int exitCode;
	public String output;
	public String errorOutput;
}
