/*
 * Launches the splash activity, then advances the main looper by 1500 ms so its delayed switch
 * runs. The ISFIRST preference then decides whether the help pages or the user list open.
 */
package com.fendanex.gsmalarmsystem;

import static org.junit.Assert.assertEquals;

import com.fendanex.gsmalarmsystem.activity.ChooseUserActivity;
import com.fendanex.gsmalarmsystem.activity.HelpPagersActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Starts the launcher activity as Android does and follows it past the splash. */
public class StartTest extends AppTest {

	private String launch() {
		InitActivity init = start(InitActivity.class);
		// Nothing is started at once; the next screen appears only after the delay.
		assertEquals(null, next(init));
		ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
		String screen = next(init);
		System.out.println("InitActivity -> " + screen);
		return screen;
	}

	@Test
	public void firstRunOpensHelp() {
		assertEquals(HelpPagersActivity.class.getName(), launch());
	}

	@Test
	public void laterRunOpensUserList() {
		// Writes ISFIRST=false, the value the help start button stores, so this run is treated as
		// a later one.
		config().edit().putBoolean(GSMConfig.ISFIRST, false).commit();
		assertEquals(ChooseUserActivity.class.getName(), launch());
	}
}
