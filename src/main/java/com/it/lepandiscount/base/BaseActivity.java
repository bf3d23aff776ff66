package com.it.lepandiscount.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Every screen of the app extends this.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
