/*
 * Window-insets listener for a ViewPager. It first lets the pager apply the insets itself and
 * returns them unchanged if they were consumed. Otherwise every child page gets the same full
 * insets, not only the first child. The result keeps, per side, the smallest system-window inset
 * among the pager's own and those each child returned.
 */
package app.viewpager.insets;

import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class ViewPagerInsetsListener implements OnApplyWindowInsetsListener {
  public final ViewPager pager;
  /**
   * Reused on every call; it holds the running per-side minimum.
   */
  public final Rect insetsRect;

  public ViewPagerInsetsListener(ViewPager pager) {
    this.pager = pager;
    this.insetsRect = new Rect();
  }

  @Override
  public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
    WindowInsetsCompat defaultInsets = ViewCompat.onApplyWindowInsets(view, insets);
    if (defaultInsets.isConsumed()) {
      return defaultInsets;
    }

    Rect rect = this.insetsRect;
    rect.left = defaultInsets.getSystemWindowInsetLeft();
    rect.top = defaultInsets.getSystemWindowInsetTop();
    rect.right = defaultInsets.getSystemWindowInsetRight();
    rect.bottom = defaultInsets.getSystemWindowInsetBottom();
    int count = this.pager.getChildCount();

    for (int i = 0; i < count; ++i) {
      // Every child gets defaultInsets rather than what the previous child returned, so one page
      // consuming insets does not shrink the next page's.
      WindowInsetsCompat childInsets = ViewCompat.dispatchApplyWindowInsets(this.pager.getChildAt(i), defaultInsets);
      // Minimum per side: if the pager's top inset is 48 and one child returns 0, the resulting
      // top is 0.
      rect.left = Math.min(childInsets.getSystemWindowInsetLeft(), rect.left);
      rect.top = Math.min(childInsets.getSystemWindowInsetTop(), rect.top);
      rect.right = Math.min(childInsets.getSystemWindowInsetRight(), rect.right);
      rect.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), rect.bottom);
    }

    return defaultInsets.replaceSystemWindowInsets(rect.left, rect.top, rect.right, rect.bottom);
  }
}
