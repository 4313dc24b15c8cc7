/*
 * Runs background tasks one at a time, in the order submitted, on one shared thread.
 */
package com.brimetec.bigagio.tool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务：一个线程按顺序执行。
 */
public class TaskExecutor {
	private static final ExecutorService executor = Executors.newSingleThreadExecutor();

	public static void execute(Runnable task) {
		executor.execute(task);
	}
}
