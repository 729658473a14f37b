package com.elvelor.shadowmaker.ui;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelor.shadowmaker.R;
import com.elvelor.shadowmaker.widgets.CommonActionbar;

public class WhiteListActivity extends BaseActivity {

    @BindView(R.id.activity_white_list_cb)
    CommonActionbar commonActionbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_white_list);
        ButterKnife.bind(this);
        commonActionbar.initContent(getString(R.string.white_list_title), "", this);
    }
}
