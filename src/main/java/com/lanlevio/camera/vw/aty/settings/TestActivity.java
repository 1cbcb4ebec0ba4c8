/*
 * An empty Activity subclass with no behavior of its own.
 */
package com.lanlevio.camera.vw.aty.settings;

import android.app.Activity;

public class TestActivity extends Activity {
}
