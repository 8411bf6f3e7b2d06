/*
 * Shows pictures full screen, one page each, starting at the one that was tapped. Extras:
 * imageUrls (String[], all the pictures) and curImageUrl (the tapped one; the first page when it
 * is not among them). The position is shown as "n/total"; a tap on a picture closes the screen.
 */
package com.obnoren.countrysidecommunity.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obnoren.countrysidecommunity.R;

/**
 * Shows the pictures in a ViewPager that starts at the tapped picture. A page listener keeps the
 * "n/total" label in step with the page on screen.
 */
public class ShowImageActivity extends BaseActivity {

    @BindView(R.id.vp_image)
    ViewPager vpImage;
    @BindView(R.id.tv_index)
    TextView tvIndex;

    /**
     * Never null once onCreate has run: it becomes an empty array when the extra is absent. Both
     * the adapter's page count and showIndex read its length.
     */
    private String[] imageUrls;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image_screen);
        ButterKnife.bind(this);
        imageUrls = getIntent().getStringArrayExtra("imageUrls");
        // Without this fallback, getCount and showIndex would throw on a null array when the
        // intent carries no imageUrls.
        if (imageUrls == null) {
            imageUrls = new String[0];
        }
        String curImageUrl = getIntent().getStringExtra("curImageUrl");
        int current = 0;
        // Takes the first entry equal to curImageUrl, so with duplicates the earliest one wins.
        // Null entries are skipped, and a null or unknown curImageUrl leaves current at 0, the
        // first page.
        for (int i = 0; i < imageUrls.length; i++) {
            if (imageUrls[i] != null && imageUrls[i].equals(curImageUrl)) {
                current = i;
                break;
            }
        }
        initPager(current);
    }

    private void initPager(int current) {
        // The adapter must be set before setCurrentItem, or there are no pages to move to.
        vpImage.setAdapter(new ImagePagerAdapter());
        vpImage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Passing false jumps straight to the page without scrolling. When current is 0 the page
        // does not change, so onPageSelected may not fire; the next line sets the label directly
        // for that case.
        vpImage.setCurrentItem(current, false);
        showIndex(current);
    }

    private void showIndex(int position) {
        if (imageUrls.length == 0) {
            tvIndex.setText("");
        } else {
            // Positions are 0-based but the label is 1-based: position 2 of 5 pictures shows
            // "3/5".
            tvIndex.setText((position + 1) + "/" + imageUrls.length);
        }
    }

    class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrls.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as its key object, so the test is plain
            // identity.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The cast needs item_show_image_page to have an ImageView as its root. The view is
            // inflated unattached because it is added to the container by hand below.
            ImageView imageView = (ImageView) LayoutInflater.from(ShowImageActivity.this)
                    .inflate(R.layout.item_show_image_page, container, false);
            // Glide ties the load to this activity's lifecycle. It shows ic_wait while loading and
            // ic_error_bg if the load fails.
            Glide.with(ShowImageActivity.this)
                    .load(imageUrls[position])
                    .apply(new RequestOptions().placeholder(R.mipmap.ic_wait).error(R.mipmap.ic_error_bg))
                    .into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the page that instantiateItem added, as the pager drops pages far from the
            // current one.
            container.removeView((View) object);
        }
    }
}
