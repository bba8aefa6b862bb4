/*
 * Lets SingleClickAspect's around advice run the fourth-tab click: run unpacks the stored
 * listener, view and join point and calls MainChild1Fragment$6.onClickAround.
 */
package com.lin.streetdance.fragment.child;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MainChild1Fragment$6$AjcClosure1 extends AroundClosure {
   public MainChild1Fragment$6$AjcClosure1(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      MainChild1Fragment$6.onClickAround((MainChild1Fragment$6)state[0], (View)state[1], (JoinPoint)state[2]);
      return null;
   }
}
