/*
 * Shows the first-run guide as a swipeable pager with one page per image, built in initView, with
 * captions on the last two pages and a skip button on the last. The user leaves the guide by
 * tapping skip or by swiping again once resting on the last page. Both routes go through
 * noGuideNextTime, which stores the "SHOW_GUIDE" preference and hands control back to
 * GuideAct.advance. isGuideShown reads the same preference, and GuideAct checks it at startup to
 * decide whether to show this fragment at all.
 */
package com.sydalia.agent.core.ui.splash;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.util.prefs.PrefStore;
import com.sydalia.agent.R;
import com.sydalia.common.SimpleFrag;

import common.widget.viewpager.IndicatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手引导流程fragment。
 */
public class GuideFrag extends SimpleFrag {
    /**
     * 存储引导页面图片资源，添加资源，注意位置即可。
     */
    private static final int[] guideImages = new int[] {
            R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3,
    };

    /**
     * {@inheritDoc}
     */
	@Override
	protected final int getLayoutId() {
		return R.layout.act_guide_fragment;
	}

    /**
     * Set by onPageSelected; the scroll-state callback compares it with the last index.
     */
    int currentPage;
    /**
     * True once the pager has come to rest on the last page; a second rest there ends the guide.
     */
    boolean reachedEnd;

    /**
     * 引导页页面滑动监听器。
     */
    final ViewPager.OnPageChangeListener mPagerListener = new ViewPager.OnPageChangeListener() {

        /**
         * {@inheritDoc}
         */
        @Override
        public void onPageScrollStateChanged(int state) {
            // With three images the last index is 2: landing on page 2 brings IDLE with reachedEnd
            // false, which only sets the flag. Swiping further then brings another IDLE, now with
            // the flag set, and the guide ends. Going back to page 1 makes a later callback see
            // currentPage 1 and clear the flag.
            if (currentPage == guideImages.length - 1) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (reachedEnd) {
                        noGuideNextTime();
                    }
                    reachedEnd = true;
                }
            } else {
                reachedEnd = false;
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void onPageSelected(int position) {
            currentPage = position;
        }
    };

    private ViewPager mPager;

    /**
     * 快速跳过引导页处理点击事件监听器。
     */
    private final View.OnClickListener mSkipListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            noGuideNextTime();
        }
    };

    /**
     * 更新配置，下次不需要再展示引导页。
     */
    private void noGuideNextTime() {
        // Stores true under "SHOW_GUIDE", so isGuideShown returns true and the next launch skips
        // the guide.
        PrefStore.putBoolean("SHOW_GUIDE", true);
        // The cast requires the host activity to be GuideAct; advance then finishes it.
        GuideAct guideAct = (GuideAct) getActivity();
        guideAct.advance();
    }

    /**
     * {@inheritDoc}
     */
	@Override
	protected final void initView() {
        // Inflates every page up front; the adapter only attaches and detaches these views.
        List<View> views = new ArrayList<View>();
        final int count = guideImages.length;
        for (int i = 0; i < count; i++) {
            View view = View.inflate(context, R.layout.guide_item, null);
            views.add(view);

            View imageContainer = view.findViewById(R.id.guide_item_image_holder);
            ImageView imageView = (ImageView) view.findViewById(R.id.guide_item_image_view);
            imageView.setImageResource(guideImages[i]);

            TextView textView = (TextView) view.findViewById(R.id.guide_item_desc_view);
            // With three images, index 1 gets this caption and index 2 the final one; with a
            // single image only the last-page block runs.
            if (i == count - 2) {
                textView.setVisibility(View.VISIBLE);
                textView.setText("放心买车险   轻松选险种");
            }

            if (i == count - 1) {
                textView.setVisibility(View.VISIBLE);
                textView.setText("一键查报价   马上去投保");
                View btn = view.findViewById(R.id.guide_item_skip_text);
                btn.setVisibility(View.VISIBLE);
                btn.setOnClickListener(mSkipListener);
            }

            // Posting defers the sizing until the container has been measured, so its height is
            // known.
            imageContainer.post(new GuideImageSizer(this, imageContainer, imageView)); // image auto resize to fit container
        }

        mPager = findView(R.id.guide_view_pager);
        // A limit of count keeps every page attached, so the pre-built views are never detached
        // and re-added while swiping.
        mPager.setOffscreenPageLimit(count);
        GuidePagerAdapter pagerAdapter = new GuidePagerAdapter(this, views);
        mPager.setAdapter(pagerAdapter);

        IndicatorView indicator = findView(R.id.guide_indicator_view);
        indicator.setCount(guideImages.length);
        indicator.setViewPager(mPager, mPagerListener);
	}

    /**
     * Determine whether guide is shown.
     *
     * @return true if it has been shown, otherwise false.
     */
	public static boolean isGuideShown() {
		// Defaults to false, so on a fresh install the guide is shown.
		return PrefStore.getBoolean("SHOW_GUIDE", false);
	}
}
