package com.dratavex.wlaa.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.dratavex.wlaa.R;
import com.dratavex.wlaa.adapter.GuidePageAdapter;
import com.dratavex.wlaa.db.UserPreferences;
import com.dratavex.wlaa.ui.main.MainActivity;

/**
 * 启动页: a first launch shows the guide pages, whose last page leaves for LoginActivity; later
 * launches go straight to MainActivity when logged in, else to LoginActivity.
 */
public class GuideActivity extends Activity {

    private int[] imgs = {R.drawable.guide_page_1, R.drawable.guide_page_2,
            R.drawable.guide_page_3, R.drawable.guide_page_4};
    // The fourth page shows the button instead of a text, so three texts are enough.
    private String[] texts = {"扫码开门，方便快捷", "门禁报警，及时处理", "小区管理，尽在掌握"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (UserPreferences.getInstance().getFirshLaunch()) {
            setContentView(R.layout.activity_guide);
            ViewPager vpGuide = (ViewPager) findViewById(R.id.vp_guide);
            vpGuide.setAdapter(new GuidePageAdapter(this, imgs, texts));
        } else {
            startActivity(new Intent(this, UserPreferences.getInstance().getLogin()
                    ? MainActivity.class : LoginActivity.class));
            finish();
        }
    }
}
