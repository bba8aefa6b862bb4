/*
 * Handles taps on the third ranking tab. onClick wraps this listener, the view and a fresh join
 * point in MainChild1Fragment$5$AjcClosure1 for SingleClickAspect, and onClickAround is reached
 * only through that closure. onClickAround sets rank_type to 2, restyles all tabs with the third
 * one selected and moves the shared ViewPager to page 2.
 */
package com.lin.streetdance.fragment.child;

import android.view.View;
import android.widget.RelativeLayout;

import com.szhdev.library.aop.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MainChild1Fragment$5 implements View.OnClickListener {
   private static JoinPoint.StaticPart clickJoinPoint;
   final MainChild1Fragment fragment;

   static {
      initJoinPoints();
   }

   private static void initJoinPoints() {
      Factory factory = new Factory("MainChild1Fragment.java", MainChild1Fragment$5.class);
      clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.lin.streetdance.fragment.child.MainChild1Fragment$5", "android.view.View", "view", "", "void"), 176);
   }

   MainChild1Fragment$5(MainChild1Fragment fragment) {
      this.fragment = fragment;
   }

   /**
    * Example: after a tap here the "more" header opens PhbActivity with
    * SupperData.get(2).getRank_type(). Tab three is raised last, so it sits above the order Cj
    * set, at 61 px and 11 sp.
    */
   static final void onClickAround(MainChild1Fragment$5 listener, View view, JoinPoint point) {
      MainChild1Fragment fragment = listener.fragment;
      fragment.rank_type = 2;
      fragment.Cj();
      listener.fragment.Higth();
      listener.fragment.textSize();
      listener.fragment.textview_tab3.setTextSize(11.0F);
      listener.fragment.relativelayout_3.bringToFront();
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)listener.fragment.relativelayout_3.getLayoutParams();
      layoutParams.height = 61;
      listener.fragment.relativelayout_3.setLayoutParams(layoutParams);
      MainChild1Fragment.viewPager.setCurrentItem(2);
   }

   @Override
   public void onClick(View view) {
      // The click body runs through SingleClickAspect
      try {
         JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view);
         SingleClickAspect aspect = SingleClickAspect.aspectOf();
         Object[] state = {this, view, point};
         aspect.aroundJoinPointSingle(new MainChild1Fragment$5$AjcClosure1(state).linkClosureAndJoinPoint(69648));
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * T is inferred as RuntimeException, so checked exceptions from the advice leave onClick
    * undeclared.
    */
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
