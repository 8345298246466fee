package app.viewpager.insets;

import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import h.h.j.l_2;
import h.h.j.p;
import h.h.j.z;

/**
 * Dispatches insets to every pager child and gives back only the part each child left unconsumed.
 */
public class ViewPagerInsetsListener implements l_2 {
  public final ViewPager pager;
  public final Rect insetsRect;

  public ViewPagerInsetsListener(ViewPager pager) {
    this.pager = pager;
    this.insetsRect = new Rect();
  }

  @Override
  public z a(View view, z insets) {
    z defaultInsets = p.j(view, insets);
    // Consumed insets are returned unchanged without visiting the children.
    if (defaultInsets.g()) {
      return defaultInsets;
    }

    Rect rect = this.insetsRect;
    rect.left = defaultInsets.c();
    rect.top = defaultInsets.e();
    rect.right = defaultInsets.d();
    rect.bottom = defaultInsets.b();
    int count = this.pager.getChildCount();

    // Each side keeps the smallest value any child returned; with no children the pager's own
    // insets pass through unchanged.
    for (int i = 0; i < count; ++i) {
      z childInsets = p.c(this.pager.getChildAt(i), defaultInsets);
      rect.left = Math.min(childInsets.c(), rect.left);
      rect.top = Math.min(childInsets.e(), rect.top);
      rect.right = Math.min(childInsets.d(), rect.right);
      rect.bottom = Math.min(childInsets.b(), rect.bottom);
    }

    return defaultInsets.h(rect.left, rect.top, rect.right, rect.bottom);
  }
}
