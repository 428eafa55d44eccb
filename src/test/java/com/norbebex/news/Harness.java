/*
 * Shared helpers for the tests: one CMS server per process, with the default HTTP proxy properties
 * pointed at its port; a poll loop that pumps the main looper; and a recorder of requests made
 * from the main thread.
 */
package com.norbebex.news;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cms.CmsServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 测试公用：进程内启动CMS替身并把代理指向它；等待后台线程的结果
 */
public class Harness {
	private static CmsServer server;

	/** 启动（一次）CMS替身，并把HTTP代理指向它 */
	public static synchronized CmsServer cms() throws Exception {
		if (server == null) {
			// Port 0 lets the server choose a free port. The same server and its request log are
			// then reused by every later caller.
			server = CmsServer.start(0);
		}
		// The proxy properties are set on every call, so a test that changed them gets the
		// server's port back.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port));
		return server;
	}

	/** 处理主线程消息，直到条件成立（最多10秒） */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		// The deadline is 10000 ms. The condition is checked before each idle, so a condition that
		// already holds returns at once.
		long end = System.currentTimeMillis() + 10000;
		while (!done.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** 记下此后在主线程上发出的请求（Android不许主线程联网）；请求照旧经代理发往CMS替身 */
	public static List<String> mainThreadRequests() {
		final Thread main = Looper.getMainLooper().getThread();
		final List<String> urls = new CopyOnWriteArrayList<>();
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				// Only calls made on the main looper's thread are recorded; requests from other
				// threads pass through unrecorded.
				if (Thread.currentThread() == main) {
					urls.add(uri.toString());
				}
				// The proxy port is read again for each request, so it follows later cms() calls.
				// The selector is installed for the whole process and stays in place.
				return List.of(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1",
						Integer.parseInt(System.getProperty("http.proxyPort")))));
			}

			@Override
			public void connectFailed(URI uri, SocketAddress sa, IOException e) {
			}
		});
		return urls;
	}
}
