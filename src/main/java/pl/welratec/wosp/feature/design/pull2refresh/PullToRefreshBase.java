/*
 * Pull-to-refresh base: a vertical LinearLayout holding the refreshable view plus a header slot
 * whose height follows the drag. Subclasses create the view, place the slot, report when the view
 * is at its top and apply heights to the slot. Touch handling moves the state from RESET through
 * PULL_TO_REFRESH and RELEASE_TO_REFRESH to REFRESHING. setState applies each state to the header
 * and fires the refresh listener. Leaving a refresh takes an outside call to
 * setState(State.RESET).
 */
package pl.welratec.wosp.feature.design.pull2refresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import loading.LoadingLayout;

/**
 * Container around a refreshable view. Pulling down from the top reveals the header made by the
 * LoadingLayoutCreator; releasing it past the header's height starts a refresh.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * The constructor passes PULL_FROM_START to the creator; no field here stores a mode.
     */
    public enum Mode { DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY }

    public enum Orientation { VERTICAL, HORIZONTAL }

    /**
     * MANUAL_REFRESHING, entered through setRefreshing, acts like REFRESHING. PULL_TO_REFRESH is
     * assigned directly during a drag, so it causes no header change.
     */
    public enum State { RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Makes the header layout.
     */
    public abstract static class LoadingLayoutCreator {
        public abstract LoadingLayout create(Context context, Mode mode, TypedArray attrs);
    }

    public final T refreshableView;
    public final LoadingLayout headerLayout;
    /** The header's slot, whose height follows the pull. */
    public final FrameLayout headerContainer;
    public State state = State.RESET;
    public OnRefreshListener<T> onRefreshListener;
    /**
     * False by default, and then dispatchTouchEvent swallows every touch while refreshing.
     */
    public boolean scrollingWhileRefreshingEnabled;
    public boolean showIndicator = true;
    /**
     * Minimum downward travel, in pixels, before a move counts as a pull.
     */
    private final int touchSlop;
    /**
     * Y of the last ACTION_DOWN; every pull distance is measured from it.
     */
    private float downY;
    /**
     * Set once a pull is recognised. It makes onInterceptTouchEvent claim the gesture and lets
     * onTouchEvent act.
     */
    private boolean dragging;

    public PullToRefreshBase(Context context, AttributeSet attrs, LoadingLayoutCreator creator) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Called from the constructor, before subclass field initialisers have run, so
        // implementations must not rely on their own fields.
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // No attributes are requested here. The array only goes to the creator and is recycled
        // right after, so the creator must not keep it.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[0]);
        headerLayout = creator.create(context, Mode.PULL_FROM_START, a);
        a.recycle();
        headerContainer = new FrameLayout(context);
        headerContainer.addView(headerLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The slot is placed before setHeaderHeight(0), because implementations act on the placed
        // slot. Height 0 keeps the header collapsed at rest.
        addHeader(headerContainer);
        setHeaderHeight(0);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Puts the header slot at the top of the refreshable view. */
    protected abstract void addHeader(View header);

    /** Whether the refreshable view is scrolled to its top, so a pull may start. */
    protected abstract boolean isReadyForPull();

    protected abstract void setHeaderHeight(int height);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING || state == State.MANUAL_REFRESHING;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.onRefreshListener = listener;
    }

    public final void setScrollingWhileRefreshingEnabled(boolean enabled) {
        this.scrollingWhileRefreshingEnabled = enabled;
    }

    public final void setShowIndicator(boolean show) {
        this.showIndicator = show;
    }

    /** Starts a refresh as if the user had pulled the list. */
    public final void setRefreshing() {
        // Enters the state directly, so the listener fires at once without any drag.
        setState(State.MANUAL_REFRESHING);
    }

    /**
     * The state is stored before its effects run, so isRefreshing() is already true inside
     * onRefresh.
     */
    public void setState(State newState) {
        state = newState;
        switch (newState) {
            case RESET:
                setHeaderHeight(0);
                headerLayout.reset();
                headerLayout.hide();
                break;
            case RELEASE_TO_REFRESH:
                headerLayout.releaseToRefresh();
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                headerLayout.show();
                // Holds the slot open at the header's full content size for as long as the refresh
                // lasts.
                setHeaderHeight(headerLayout.getContentSize());
                headerLayout.startRefreshing();
                if (onRefreshListener != null) {
                    // Called synchronously inside setState, on the thread that changed the state.
                    onRefreshListener.onRefresh(this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Each new down resets the drag and records its origin.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            dragging = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && !isRefreshing()
                && event.getY() - downY > touchSlop && isReadyForPull()) {
            // A pull starts only when not refreshing, the finger has moved down more than
            // touchSlop and the view is at its top. Upward moves never start one.
            dragging = true;
            headerLayout.show();
        }
        // Once this returns true, the parent takes the rest of the gesture, and its events go to
        // onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return false;
        }
        // Half the finger travel, never negative. A 240 px drag opens the slot 120 px; dragging
        // back above the origin gives 0.
        int distance = (int) Math.max(0, (event.getY() - downY) / 2);
        int contentSize = headerLayout.getContentSize();
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                setHeaderHeight(distance);
                // Pull fraction for the header, for example 120 / 160 = 0.75; it passes 1 beyond
                // the threshold.
                headerLayout.onPull(distance / (float) contentSize);
                // The threshold crossing reaches setState once, not on every move. Dropping back
                // below it sets PULL_TO_REFRESH without notifying the header.
                if (distance >= contentSize && state != State.RELEASE_TO_REFRESH) {
                    setState(State.RELEASE_TO_REFRESH);
                } else if (distance < contentSize) {
                    state = State.PULL_TO_REFRESH;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // The release position itself is ignored; the state left by the last move decides.
                // With content size 160, a last move at 170 refreshes and one at 150 resets.
                setState(state == State.RELEASE_TO_REFRESH ? State.REFRESHING : State.RESET);
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While refreshing, the list scrolls only when enabled.
        if (isRefreshing() && !scrollingWhileRefreshingEnabled) {
            // Returning without calling super keeps events from the list and from the pull
            // handling, so no new pull can start during a refresh.
            return true;
        }
        return super.dispatchTouchEvent(event);
    }
}
