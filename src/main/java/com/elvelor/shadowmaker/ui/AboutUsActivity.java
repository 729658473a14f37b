/*
 * Shows the about screen: a title bar plus a text view filled with the current version name from
 * the shared SystemConfig instance.
 */
package com.elvelor.shadowmaker.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.elvelor.shadowmaker.Config.SystemConfig;
import com.elvelor.shadowmaker.R;
import com.elvelor.shadowmaker.widgets.CommonActionbar;

public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        CommonActionbar commonActionbar = findViewById(R.id.activity_about_us_ca);
        commonActionbar.initContent(getString(R.string.about_us_title), null, this);

        TextView mTv = findViewById(R.id.about_us_tv);
        // The about_us_version_info string must contain a format specifier that takes the version
        // name, or String.format leaves it out or throws.
        mTv.setText(String.format(getString(R.string.about_us_version_info),
                SystemConfig.getInstance().getCurrentVersionName()));
    }
}
