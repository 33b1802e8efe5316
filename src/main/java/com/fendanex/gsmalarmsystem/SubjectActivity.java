package com.fendanex.gsmalarmsystem;

import android.app.Activity;

/**
 * Base of every plain screen of the app.
 */
public class SubjectActivity extends Activity {
}
