/*
 * Draws a black-outlined trapezoid and lets a two-finger gesture grow or shrink it three pixels at
 * a time. Every constructor calls initData, which sets the paint and the four starting corners;
 * onDraw traces those corners into a closed path. onTouchEvent alternates between recording the
 * distance between two pointers and comparing the next move against it, then calls updataCoorida,
 * which shifts the corners and invalidates so onDraw runs again.
 */
package com.lin.streetdance.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public class EnlargeOntouchView extends View {
	private  Path path;
	private  Paint paint;
	private  int x1,y1,x2,y2,x3,y3,x4,y4;

	public EnlargeOntouchView(Context context) {
		super(context);
		initData();
	}
	
	public EnlargeOntouchView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initData();
	}
	
	public EnlargeOntouchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initData();
	}
	
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public EnlargeOntouchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initData();
	}
	
	public void initData(){
			paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(2);
			paint.setColor(Color.BLACK);
			path = new Path();
			x1 = 60 ;
			y1 = 500;
			x2 = 40;
			y2 = 700 ;
			x3 = 240;
			y3 = 500 ;
			x4 = 260;
			y4 = 700 ;
	}
	
	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		// The path is reused, so it is reset before tracing; the order 1, 2, 4, 3 goes round the
		// outline instead of crossing it.
		path.reset();
		path.moveTo(x1, y1);
		path.lineTo(x2, y2);
		path.lineTo(x4, y4);
		path.lineTo(x3, y3);
		path.close();
		canvas.drawPath(path, paint);
	}
	
	/**
	 * baselength is the pointer distance recorded on the previous move, 0 meaning none is
	 * recorded; lengx1/lengy1 hold the signed offset at that move and lengx2/lengy2 the current
	 * one.
	 */
	private int length ;
	private int baselength ;
	private int[] move1,move2 ;
	private int lengx ,lengy = 0;
	private int lengx2,lengx1 ,lengy2,lengy1;
	/**
	 * Tolerance in pixels used when choosing which axis to resize.
	 */
	private int rang = 30;
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		switch (event.getAction()){
			case MotionEvent.ACTION_UP:
				// Releasing the last pointer clears the baseline so the next two-finger move
				// starts a fresh measurement.
				length = 0 ;
				baselength = 0 ;
				break;
			case MotionEvent.ACTION_MOVE :
				// 两指缩放：第一次记录基准距离，第二次根据距离变化调整四边形
				if(event.getPointerCount() == 2){
					if(baselength ==0) {
						move1 = new int[]{(int) event.getX(0), (int) event.getY(0)};
						move2 = new int[]{(int) event.getX(1), (int) event.getY(1)};
					
						lengx = Math.abs(move2[0] - move1[0]);
						lengy = Math.abs(move2[1] - move1[1]);
						lengx1 = move2[0] - move1[0]  ;
						lengy1 = move2[1] - move1[1] ;
						baselength = (int) Math.sqrt(lengx * lengx + lengy * lengy);
					}else {
						move1 = new int[]{(int) event.getX(0), (int) event.getY(0)};
						move2 = new int[]{(int) event.getX(1), (int) event.getY(1)};
						lengx = Math.abs(move2[0] - move1[0]);
						lengy = Math.abs(move2[1] - move1[1]);
						lengx2= move2[0] - move1[0]  ;
						lengy2 = move2[1] - move1[1] ;
						length = (int) Math.sqrt(lengx * lengx + lengy * lengy);
						// Example: a baseline of 100 px and a current distance of 130 px give 30,
						// so the shape grows; 80 px gives -20 and it shrinks.
						length -= baselength ;
						if(length <0){
							// If the drop in signed vertical offset lies within rang of the
							// current vertical gap, only width changes; otherwise a matching
							// horizontal test changes only height, and failing both, both change.
							if((lengy1 - lengy2 <lengy + rang) &&(lengy1-lengy2 > lengy-rang)){
								updataCoorida(-3 ,0);
							}else if((lengx-rang < lengx1 - lengx2) && (lengx1 - lengx2<lengx+rang)){
								updataCoorida(0 , -3);
							}
							else{
								updataCoorida( -3 ,-3 ) ;
							}
						}else{
							if((lengy1 - lengy2 <lengy + rang) &&(lengy1-lengy2 > lengy-rang)){
								updataCoorida(3 ,0);
							}else if((lengx1 - lengx2<lengx+rang) && (lengx1 - lengx2 > lengx-rang )){
								updataCoorida(0 , 3);
							}
							else{
								updataCoorida(3 ,  3);
							}
						}
						// Clearing the baseline makes the next move record a new one, so resizing
						// happens on every other two-finger move.
						baselength = 0  ;
					}
				}
				break;
			}
			return true;
	}
	
	/**
	 * Positive changeX widens and positive changeY heightens; from the start, changeX 3 gives x1
	 * 57, x2 37, x3 243, x4 263.
	 */
	public void  updataCoorida(int changeX ,int changeY){
		x1 -= changeX ;
		x2 -= changeX ;
		x3 += changeX ;
		x4 += changeX ;
		y1 -= changeY ;
		y3 -= changeY ;
		y2 += changeY ;
		y4 += changeY ;
		invalidate();
	}
}
