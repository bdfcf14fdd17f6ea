/*
 * Shows a countdown to the date in InternalValues.fastival_day as up to three animated digit
 * slots. init inflates the layout and gives each slot a white text factory plus push-down
 * animations. showDday asks a lazily created Dday helper for the remaining days and rewrites the
 * slots only when the count changes, hiding leading slots for small numbers. getRemainingDays
 * returns the same count without touching the views.
 */
package com.calvavia.llf2011.subwidget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.calvavia.llf2011.InternalValues;
import com.calvavia.llf2011.R;
import com.calvavia.llf2011.app.util.Dday;

public class DDayWidget extends LinearLayout {
	private TextSwitcher day_1,day_2,day_3;
	/**
	 * Last count written to the slots; starting at -1 makes the first call with a non-negative
	 * count redraw.
	 */
	private int day_number =-1;
	private Dday dday = null;
	
	public DDayWidget(Context context) {
		super(context);
		init();
	}
	public DDayWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	protected void init() {
		LayoutInflater li = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.dday_widget,this,true);
		day_1 = (TextSwitcher)findViewById(R.id.TextSwitcher_day_1);
		day_2 = (TextSwitcher)findViewById(R.id.TextSwitcher_day_2);
		day_3 = (TextSwitcher)findViewById(R.id.TextSwitcher_day_3);
		
		makeTextSwitcherDay(day_1);
		makeTextSwitcherDay(day_2);
		makeTextSwitcherDay(day_3);
	}
	
	/**
	 * Same setup as makeTextSwitcherDay but with 25-point text.
	 */
	protected void makeTextSwitcherTime(TextSwitcher switcher) {
		switcher.setFactory(new ViewSwitcher.ViewFactory() {
			
			@Override
			public View makeView() {
				TextView t = new TextView(getContext());
				t.setTextColor(Color.WHITE);
				t.setTextSize(25);
				return t;
			}
		});
		Animation in = AnimationUtils.loadAnimation(getContext(), R.anim.push_down_in);
		Animation out = AnimationUtils.loadAnimation(getContext(), R.anim.push_down_out);

		switcher.setInAnimation(in);
		switcher.setOutAnimation(out);
		
	}
	protected void makeTextSwitcherDay(TextSwitcher switcher) {
		switcher.setFactory(new ViewSwitcher.ViewFactory() {
			
			@Override
			public View makeView() {
				TextView t = new TextView(getContext());
				t.setTextColor(Color.WHITE);
				t.setTextSize(30);
				return t;
			}
		});
		Animation in = AnimationUtils.loadAnimation(getContext(), R.anim.push_down_in);
		Animation out = AnimationUtils.loadAnimation(getContext(), R.anim.push_down_out);

		switcher.setInAnimation(in);
		switcher.setOutAnimation(out);
		
	}
	
	public int getRemainingDays(){
		// Creates the helper once and reuses it for later calls of either method.
		if(dday == null)
			dday = new Dday();
		
		return dday.getRemainingDaysFromToday(InternalValues.fastival_day);
	}
	
	public void showDday() {
		if(dday == null)
			dday = new Dday();
		
		int days = dday.getRemainingDaysFromToday(InternalValues.fastival_day);
		// Skipping equal counts avoids replaying the switch animation on every call.
		if(days != day_number) {
			day_number = days;
			// For 125: the hundreds slot shows 1, the tens slot 125 % 100 / 10 = 2, and the ones
			// slot 5. For 7, only the ones slot stays visible. A count of 1000 or more puts
			// several digits in the hundreds slot.
			if(days >= 100) {
				day_1.setVisibility(View.VISIBLE);
				day_1.setText(" " +day_number / 100 + " ");
			} else {
				day_1.setVisibility(View.GONE);
			}
			if(days >= 10) {
				day_2.setVisibility(View.VISIBLE);
				day_2.setText(" " + day_number % 100 / 10 + " ");
			} else {
				day_2.setVisibility(View.GONE);
			}
			// The ones slot is never hidden, so 0 still shows a digit.
			day_3.setText(" " + day_number % 100 % 10 + " ");
		}
	}
	
	 
}
