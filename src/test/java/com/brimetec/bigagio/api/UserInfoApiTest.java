/*
 * Checks the install report end to end. UserInfoApi.reportFirstCall sends the platform, a device
 * id and a channel, and the Reply callback keeps whatever success or error the app's callback base
 * hands on. In the first test the id is encrypted with CipherUtil, and the server store records it
 * decoded. In the second the id is sent unencrypted, and the test expects error code 1001 and no
 * result.
 */
package com.brimetec.bigagio.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.StandIn;
import com.brimetec.bigagio.standin.Store;
import com.brimetec.bigagio.tool.CipherUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The install report goes through ApiClient and ApiCallback to the API stand-in and back. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoApiTest extends StandIn {

	/** Keeps what the app's callback base hands on; the reply comes through the main looper. */
	static class Reply extends ApiCallback<Integer> {
		/**
		 * Each field stays null until its callback fires, so a null field shows which path was not
		 * taken.
		 */
		Integer result;
		Integer code;
		String msg;

		Reply() {
			// Passes the Robolectric application as the context and Integer.class as the result
			// type, matching the type parameter.
			super(RuntimeEnvironment.getApplication(), Integer.class);
		}

		@Override
		public void success(Integer result) {
			this.result = result;
		}

		@Override
		public void error(int code, String msg) {
			this.code = code;
			this.msg = msg;
		}
	}

	@Test
	public void reportFirstCallRecordsTheDecodedInstall() throws Exception {
		Reply reply = new Reply();
		// The id is encrypted before sending, yet the stored Install holds plain "device-42", so
		// the server decodes it.
		UserInfoApi.reportFirstCall(reply, "android", CipherUtil.encrypt("device-42"), "test-channel");
		// Lets the reply reach the callback before the fields are read.
		settle();

		assertEquals(Integer.valueOf(1), reply.result);
		assertEquals(List.of(new Store.Install("android", "device-42", "test-channel")),
				server.store().installs());
	}

	@Test
	public void serverErrorReachesError() throws Exception {
		Reply reply = new Reply();
		// A plain string where an encrypted id is expected makes the server reject the uid.
		UserInfoApi.reportFirstCall(reply, "android", "not-encoded", "test-channel");
		settle();

		assertEquals(Integer.valueOf(1001), reply.code);
		assertEquals("参数无法解码: uid", reply.msg);
		// Only error fired, so success never set a result.
		assertNull(reply.result);
	}
}
