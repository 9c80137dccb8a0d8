package com.melverex.kangliadmin;

import android.app.Application;

public class MyAppLication extends Application {
}
