/*
 * Screen that shows the app's version name under a toolbar titled 关于我们.
 */
package cn.ixderex.safesite.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixderex.safesite.R;

import com.obrovio.common.activity.BaseActivity;
import com.obrovio.common.util.BaseUtils;

/**
 * 关于我们: the app version.
 */
public class AbountUsActivity extends BaseActivity {

    @BindView(R.id.txvVersion)
    TextView txvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abount_us);
        // Must follow setContentView, because binding looks up txvVersion among the window's
        // views.
        ButterKnife.bind(this);
        initToolBar("关于我们");
        // A version name of 1.2.0 is shown as "v 1.2.0".
        txvVersion.setText("v " + BaseUtils.getAppVersionName(this));
    }
}
