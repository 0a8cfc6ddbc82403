// Stand-in for link.fls.swipestack.SwipeStack (swipeable card stack): shows the adapter's view for the current position.
package link.fls.swipestack;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.FrameLayout;

public class SwipeStack extends FrameLayout {

    public interface SwipeStackListener {
        void onViewSwipedToLeft(int position);

        void onViewSwipedToRight(int position);

        void onStackEmpty();
    }

    public interface SwipeProgressListener {
        void onSwipeStart(int position);

        void onSwipeProgress(int position, float progress);

        void onSwipeEnd(int position);
    }

    private Adapter adapter;
    private int position;
    private View topView;
    private SwipeStackListener listener;
    private SwipeProgressListener progressListener;
    private final int touchSlop;
    private float downX;
    private boolean dragging;

    public SwipeStack(Context context, AttributeSet attrs) {
        // The attributes only reach FrameLayout; the real SwipeStack also reads its own settings,
        // such as stack size and swipe rotation, from them.
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter adapter) {
        // No data-set observer is registered, so notifyDataSetChanged on the adapter has no effect
        // here until setAdapter or resetStack runs, unlike the real SwipeStack, which refreshes
        // itself.
        this.adapter = adapter;
        resetStack();
    }

    public void setListener(SwipeStackListener listener) {
        this.listener = listener;
    }

    public void setSwipeProgressListener(SwipeProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void resetStack() {
        position = 0;
        showTopView();
    }

    public int getCurrentPosition() {
        return position;
    }

    public View getTopView() {
        return topView;
    }

    public void swipeTopViewToLeft() {
        swipe(false);
    }

    public void swipeTopViewToRight() {
        swipe(true);
    }

    private void showTopView() {
        // Only one card is ever shown, whereas the real SwipeStack lays out several cards stacked
        // behind the top one.
        removeAllViews();
        topView = null;
        if (adapter != null && position < adapter.getCount()) {
            topView = adapter.getView(position, null, this);
            addView(topView);
        }
    }

    private void swipe(boolean right) {
        if (topView == null) return;
        int swiped = position++;
        if (listener != null) {
            if (right) listener.onViewSwipedToRight(swiped);
            else listener.onViewSwipedToLeft(swiped);
        }
        // The next card replaces the old one at once, without the exit animation that the real
        // SwipeStack plays.
        showTopView();
        if (topView == null && listener != null) listener.onStackEmpty();
    }

    // a horizontal drag beyond the touch slop is a swipe; shorter touches reach the card's own click listeners
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downX = ev.getRawX();
        return topView != null && ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getRawX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (topView == null) return false;
        float dx = ev.getRawX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && progressListener != null) progressListener.onSwipeStart(position);
                dragging = true;
                topView.setTranslationX(dx);
                topView.setRotation(15 * dx / getWidth());
                if (progressListener != null) {
                    progressListener.onSwipeProgress(position, Math.max(-1f, Math.min(1f, dx / getWidth())));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging && progressListener != null) progressListener.onSwipeEnd(position);
                dragging = false;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dx) > getWidth() / 3f) {
                    swipe(dx > 0);
                } else {
                    topView.animate().translationX(0).rotation(0);
                }
                return true;
        }
        return false;
    }
}
