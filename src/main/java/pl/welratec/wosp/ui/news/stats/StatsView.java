/*
 * Builds a vertical scroll of stat pages, one inflated layout per Stats constant in declaration
 * order, and fills the first three pages with numbers (and one description) read from shared
 * preferences. As the user scrolls, the listener finds the page nearest the scroll offset and
 * drives that page's progress through a decelerating curve; reaching the exact bottom notifies the
 * StatsViewListener, if one is set. startIntroAnimation animates the first page, which the scroll
 * logic never touches. The scroll math measures everything in units of the first page's height, so
 * it assumes pages share that height, as setStatsPageViewHeight arranges for all but the last.
 */
package pl.welratec.wosp.ui.news.stats;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.core.widget.NestedScrollView;

import animation.StatsPageUpdateListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import pl.welratec.wosp.xxiii.R;

public class StatsView extends NestedScrollView {

    @BindView(R.id.vp_stats)
    public ViewGroup statsContainer;

    public ArrayList<StatsPageView> statsPages = new ArrayList<>();

    public StatsViewListener listener;

    public StatsView(Context context) {
        super(context, null);
        // The layout must be inflated into this view before binding, or vp_stats is not found and
        // binding fails.
        inflate(context, R.layout.fragment_stats, this);
        ButterKnife.bind(this, this);
        LayoutInflater layoutInflater =
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (Stats stat : Stats.values()) {
            // Inflated without a parent, so the page root's own layout attributes are not applied;
            // addView below gives it the container's default parameters.
            View layout = layoutInflater.inflate(stat.getLayoutId(), null);
            // Each page layout must contain a view with id stat_page, or statsPage is null and the
            // setters below throw.
            StatsPageView statsPage = layout.findViewById(R.id.stat_page);
            if (stat == Stats.WOSP) {
                // Values come from the "pl.welratec.wosp" preferences; a missing key shows 0, or an
                // empty description.
                statsPage.setValue(getContext().getSharedPreferences("pl.welratec.wosp", Context.MODE_PRIVATE)
                .getInt("moneyAmount", 0));
                statsPage.setCopy(getContext().getSharedPreferences("pl.welratec.wosp", Context.MODE_PRIVATE)
                        .getString("moneyAmountDescription", ""));
            } if (stat == Stats.MOBILE) {
                statsPage.setValue(getContext().getSharedPreferences("pl.welratec.wosp", Context.MODE_PRIVATE)
                        .getInt("installationsAmount", 0));
            } if (stat == Stats.PLAY) {
                statsPage.setValue(getContext().getSharedPreferences("pl.welratec.wosp", Context.MODE_PRIVATE)
                        .getInt("playMoneyAmount", 0));
            }
            // Pages are stored and added in enum order, so a page's index in statsPages matches
            // its position in the container, which the scroll listener relies on.
            statsPages.add(statsPage);
            statsContainer.addView(layout);
        }

        Interpolator interpolator = new DecelerateInterpolator();

        this.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            int lastRound = 0;
            @Override
            public final void onScrollChange(NestedScrollView scrollView, int scrollX, int y, int oldScrollX, int oldScrollY) {
                // The first page's height is the unit for all pages. Example: height 1000, y 600
                // gives f 0.6 and round 1; midpoint is 1000 - 500 = 500, so progress is (600 -
                // 500) / 650, about 0.15, and reaches 1 at y 1150.
                int height = statsPages.get(0).getHeight();
                float f = y / (float) height;
                int round = Math.round(f);
                // Offsets under half a page round to 0 and return here, so no progress update or
                // bottom check happens near the top.
                if (round == 0) {
                    return;
                }
                if (round != lastRound) {
                    lastRound = round;
                }
                int midpoint = (height * round) - (height / 2);
                float currentPositionProgress = (y - midpoint) / (float) (height * .65f);
                // Caps progress at 1; it cannot go below 0 because round only reaches n once y is
                // at least n - 0.5 page heights, which is the midpoint.
                currentPositionProgress = Math.min(1, currentPositionProgress);

                // Near the end round can equal the page count, which would be out of range, so
                // that case is skipped.
                if (round > 0 && round < statsPages.size()) {
                    statsPages.get(round)
                            .setProgress(interpolator.getInterpolation(currentPositionProgress));
                }

                checkIfOnBottom(scrollView, y);
            }
        });
    }

    private void checkIfOnBottom(NestedScrollView scrollView, int scrollY) {
        View view = scrollView.getChildAt(0);
        // Content height minus viewport height is the largest scroll offset, so an offset equal to
        // it means the view is at the bottom.
        int diff = (view.getMeasuredHeight() - scrollView.getMeasuredHeight());
        if (listener == null) {
            return;
        }
        // Exact equality is required; an offset one pixel short does not fire.
        if (scrollY == diff) {
            // Reports a scroll to the very bottom through the listener.
            listener.onScrolledToBottom();
        }
    }


    /**
     * Starts the first page's animator over 1500 ms with a decelerating curve, unless it is
     * already running.
     */
    public final void startIntroAnimation() {
        StatsPageView statsPageView = statsPages.get(0);
        if (!statsPageView.animator.isRunning()) {
            statsPageView.animator.setInterpolator(new DecelerateInterpolator());
            statsPageView.animator.addUpdateListener(new StatsPageUpdateListener(4, statsPageView));
            statsPageView.animator.setDuration(1500);
            statsPageView.animator.start();
        }
    }


    /**
     * Every page gets the given height except the last, which is fixed at 96 dp converted to
     * pixels, truncated by the cast; on a density of 2.0 that is 192 px.
     */
    public void setStatsPageViewHeight(int height) {
        for (int i = 0; i < statsPages.size(); i++) {
            StatsPageView statsPageView = statsPages.get(i);
            ViewGroup.LayoutParams layoutParams = statsPageView.getLayoutParams();
            if (i == statsPages.size() - 1) {
                layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96f, getResources().getDisplayMetrics());
            } else {
                layoutParams.height = height;
            }
            statsPageView.setLayoutParams(layoutParams);
        }
    }

    public void setStatsViewListener(StatsViewListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by whoever wants to know when the user has scrolled to the bottom; set through
     * setStatsViewListener.
     */
    public interface StatsViewListener {
        void onScrolledToBottom();
    }

    /**
     * Declaration order sets the page order on screen and the index used by the scroll listener;
     * each constant carries its page layout.
     */
    public enum Stats {
        WOSP(R.layout.page_stat_wosp),
        MOBILE(R.layout.page_stat_mobile),
        PLAY(R.layout.page_stat_play),
        DEVICE(R.layout.page_stat_device),
        POLISH(R.layout.page_stat_polish),
        PEOPLE(R.layout.page_stat_people),
        UNITY(R.layout.page_stat_unity),
        HAPPINESS(R.layout.page_stat_hapinnes),
        RATING(R.layout.page_stat_rating),
        STATS_10(R.layout.page_stat_10),
        STATS_11(R.layout.page_stat_11),
        STATS_12(R.layout.page_stat_12),
        STATS_13(R.layout.page_stat_13),
        STATS_14(R.layout.page_stat_14),
        FOOTER(R.layout.page_stat_footer);

        private final int layoutId;

        Stats(int layoutId) {
            this.layoutId = layoutId;
        }

        public final int getLayoutId() {
            return layoutId;
        }
    }

}
