/*
 * Full-screen picture browser: show packs the list, a local-or-remote flag and the start index
 * into the intent, and onCreate reads them back and gives the list to a ViewPager adapter. The
 * adapter builds one black ImageView per page and loads it through ImageUtils with fit and
 * centerInside, so the whole picture shows. It removes the view when the pager drops the page.
 */
package com.obrovio.common.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obrovio.common.R;
import com.obrovio.common.util.ImageUtils;

import java.util.ArrayList;

/**
 * Full-screen pager over a list of pictures, given as URLs or local file paths.
 */
public class PicturePagerActivity extends BaseActivity {

    private ArrayList<String> photoList;
    private boolean isUriLocal;

    public static void show(Context context, ArrayList<String> urls, int position) {
        Intent intent = new Intent(context, PicturePagerActivity.class);
        intent.putExtra("isUriLocal", !urls.isEmpty() && !urls.get(0).startsWith("http"));
        intent.putStringArrayListExtra("photoList", urls);
        intent.putExtra("defaultPosition", position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_pager);
        isUriLocal = getIntent().getBooleanExtra("isUriLocal", false);
        photoList = getIntent().getStringArrayListExtra("photoList");
        // A missing extra becomes an empty list, so getCount returns 0 instead of failing.
        if (photoList == null) {
            photoList = new ArrayList<>();
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new PictureAdapter());
        viewPager.setCurrentItem(getIntent().getIntExtra("defaultPosition", 0));
    }

    private class PictureAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photoList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setBackgroundColor(Color.BLACK);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            String url = photoList.get(position);
            (isUriLocal ? ImageUtils.loadLocalImage(url) : ImageUtils.loadNetImage(url))
                    .fit().centerInside().into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
