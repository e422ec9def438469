package com.baidu.frontia;

import android.app.Application;

/**
 * Stand-in for the Baidu push SDK's FrontiaApplication: the application class the push service
 * expects. The stand-in needs nothing from it, so it is a plain Application.
 */
public class FrontiaApplication extends Application {
}
