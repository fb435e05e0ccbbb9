package com.brivirel.appmessages;

import android.app.Activity;

/**
 * Base of the app-message screens.
 */
public class BaseActivity extends Activity
{
}
