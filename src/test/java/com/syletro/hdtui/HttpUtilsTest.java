/*
 * Checks HttpUtils' callback contract. A successful GET to the fake server hands the raw response
 * body to the callback exactly once, a refused POST hands it null, and both arrive on the main
 * looper. The callback records each result and the thread it ran on in two parallel lists,
 * compared index by index.
 */
package com.syletro.hdtui;

import android.os.Looper;

import com.syletro.hdtui.utils.HttpUtils;
import com.syletro.hdtui.utils.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class HttpUtilsTest extends AppTestCase {

	/** Each answer the callback got, and whether it came on the main thread. */
	private final List<Object> results = new ArrayList<Object>();
	private final List<Boolean> onMain = new ArrayList<Boolean>();
	private final ResultCallback callback = new ResultCallback() {
		@Override
		public void onResult(Object result) {
			results.add(result);
			// Records true when the callback runs on the main looper. The entry at index i belongs
			// to results.get(i).
			onMain.add(Looper.myLooper() == Looper.getMainLooper());
		}
	};

	@Test
	public void theBodyOfA200ReachesTheCallbackOnceOnTheMainThread() throws Exception {
		AjaxParams params = new AjaxParams();
		params.put("id", "5");
		HttpUtils.get(app, app.getString(R.string.url) + "events/get", params, null, callback);
		// Waits for the first answer, then settles so that any second delivery would arrive before
		// the count is checked.
		waitFor(() -> !results.isEmpty());
		settle();
		assertEquals(1, results.size());
		assertEquals(Boolean.TRUE, onMain.get(0));
		JSONObject answer = new JSONObject(results.get(0).toString());
		assertEquals(1, answer.getInt("returnCode"));
		// The answer must carry returnCode 1 and the title of event 5, the id sent as the "id"
		// parameter.
		assertEquals(server.event(5).title, answer.getJSONObject("result").getString("Title"));
	}

	@Test
	public void aRefusedConnectionGivesNull() {
		// Nothing listens on port 1 of the loopback address, so the connection is refused and the
		// callback receives null.
		HttpUtils.post(app, "http://127.0.0.1:1/api2/events/follow", new ArrayList<org.apache.http.NameValuePair>(), callback);
		waitFor(() -> !results.isEmpty());
		assertNull(results.get(0));
		assertEquals(Boolean.TRUE, onMain.get(0));
	}
}
