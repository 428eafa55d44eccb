/*
 * Two spinners decide which of four image buttons are shown, and each button opens its own
 * activity. One spinner picks the month (全部, 8月, 9月) and the other the category (全部 plus two named
 * ones). Each spinner's listener takes its own new position, reads the other spinner's selected
 * id, and applies the same visibility table. That table reduces to one rule per button. Buttons 1
 * and 2 go with month index 2, and buttons 3 and 4 with month index 1. Buttons 1 and 3 go with
 * category index 1, and buttons 2 and 4 with category index 2. Index 0 in either spinner matches
 * all.
 */
package com.norbebex.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;

/**
 * 统计界面入口
 *
 */

public class TjActivity extends Activity
{
	/**
	 * Buttons 1 to 4 open Activity_01 to Activity_04. Which ones are visible depends on both
	 * spinners at once.
	 */
	private ImageButton filterButton1;
	private ImageButton filterButton2;
	private ImageButton filterButton3;
	private ImageButton filterButton4;
	private ImageView back;
	/**
	 * Each spinner's listener reads the other spinner through these fields to complete the month
	 * and category pair.
	 */
	Spinner monthSpinner;
	Spinner categorySpinner;
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tj_main);
        // 下拉框1
		monthSpinner = (Spinner) findViewById(R.id.sp1);
		// Items are added in this order, so positions 0, 1 and 2 are 全部, 8月 and 9月 in the table
		// below.
		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item);
		// 设置下拉列表框的下拉选项样式
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 为下拉列表框添加选项
		adapter1.add("全部");
		adapter1.add("8月");
		adapter1.add("9月");
		// 为下拉列表框设置适配器
		monthSpinner.setAdapter(adapter1);
		// Both spinners start at index 0, the case where all four buttons are visible.
		monthSpinner.setSelection(0);
		
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, 
					int position, long id) 
			{
				// ArrayAdapter reports an item's position as its id, so this is the category
				// index, 0 to 2. The Long is unboxed for each == comparison.
				Long category = categorySpinner.getSelectedItemId();
				// Month index 0: the category alone decides. Category 1 keeps buttons 1 and 3, and
				// category 2 keeps buttons 2 and 4.
				if( position == 0 )
				{
					if( category == 0 )
					{
						filterButton1.setVisibility(View.VISIBLE);
						filterButton2.setVisibility(View.VISIBLE);
						filterButton3.setVisibility(View.VISIBLE);
						filterButton4.setVisibility(View.VISIBLE);
					}
					else if( category == 1 )
					{
						filterButton1.setVisibility(View.VISIBLE);
						filterButton2.setVisibility(View.GONE);
						filterButton3.setVisibility(View.VISIBLE);
						filterButton4.setVisibility(View.GONE);
					}
					else if( category == 2 )
					{
						filterButton1.setVisibility(View.GONE);
						filterButton2.setVisibility(View.VISIBLE);
						filterButton3.setVisibility(View.GONE);
						filterButton4.setVisibility(View.VISIBLE);
					}
				}
				else if( position == 1 )
				{
					if( category == 0 )
					{
						filterButton1.setVisibility(View.GONE);
						filterButton2.setVisibility(View.GONE);
						filterButton3.setVisibility(View.VISIBLE);
						filterButton4.setVisibility(View.VISIBLE);
					}
					else if( category == 1 )
					{
						filterButton1.setVisibility(View.GONE);
						filterButton2.setVisibility(View.GONE);
						filterButton3.setVisibility(View.VISIBLE);
						filterButton4.setVisibility(View.GONE);
					}
					else if( category == 2 )
					{
						filterButton1.setVisibility(View.GONE);
						filterButton2.setVisibility(View.GONE);
						filterButton3.setVisibility(View.GONE);
						filterButton4.setVisibility(View.VISIBLE);
					}
				}
				else if( position == 2 )
				{
					if( category == 0 )
					{
						filterButton1.setVisibility(View.VISIBLE);
						filterButton2.setVisibility(View.VISIBLE);
						filterButton3.setVisibility(View.GONE);
						filterButton4.setVisibility(View.GONE);
					}
					else if( category == 1 )
					{
						filterButton1.setVisibility(View.VISIBLE);
						filterButton2.setVisibility(View.GONE);
						filterButton3.setVisibility(View.GONE);
						filterButton4.setVisibility(View.GONE);
					}
					else if( category == 2 )
					{
						filterButton1.setVisibility(View.GONE);
						filterButton2.setVisibility(View.VISIBLE);
						filterButton3.setVisibility(View.GONE);
						filterButton4.setVisibility(View.GONE);
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) 
			{
			}
        });
		
		// 下拉框2
		categorySpinner = (Spinner) findViewById(R.id.sp2);
		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item);
		// 设置下拉列表框的下拉选项样式
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 为下拉列表框添加选项
		adapter2.add("全部");
		adapter2.add("远程教育学习使用情况");
		adapter2.add("双学双比双提高活动");
		// 为下拉列表框设置适配器
		categorySpinner.setAdapter(adapter2);
		categorySpinner.setSelection(0);
		categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) 
			{
				// Mirror of the month listener, with the category from position and the month from
				// the other spinner. Any month and category pair gives the same buttons through
				// either path, e.g. month 1 with category 1 shows only button 3.
				Long month = monthSpinner.getSelectedItemId();
				if( month == 0 )
				{
					if( position == 0 )
					{
						filterButton1.setVisibility(View.VISIBLE);
						filterButton2.setVisibility(View.VISIBLE);
						filterButton3.setVisibility(View.VISIBLE);
						filterButton4.setVisibility(View.VISIBLE);
					}
					else if( position == 1 )
					{
						filterButton1.setVisibility(View.VISIBLE);
						filterButton2.setVisibility(View.GONE);
						filterButton3.setVisibility(View.VISIBLE);
						filterButton4.setVisibility(View.GONE);
					}
					else if( position == 2 )
					{
						filterButton1.setVisibility(View.GONE);
						filterButton2.setVisibility(View.VISIBLE);
						filterButton3.setVisibility(View.GONE);
						filterButton4.setVisibility(View.VISIBLE);
					}
				}
				else if( month == 1 )
				{
					if( position == 0 )
					{
						filterButton1.setVisibility(View.GONE);
						filterButton2.setVisibility(View.GONE);
						filterButton3.setVisibility(View.VISIBLE);
						filterButton4.setVisibility(View.VISIBLE);
					}
					else if( position == 1 )
					{
						filterButton1.setVisibility(View.GONE);
						filterButton2.setVisibility(View.GONE);
						filterButton3.setVisibility(View.VISIBLE);
						filterButton4.setVisibility(View.GONE);
					}
					else if( position == 2 )
					{
						filterButton1.setVisibility(View.GONE);
						filterButton2.setVisibility(View.GONE);
						filterButton3.setVisibility(View.GONE);
						filterButton4.setVisibility(View.VISIBLE);
					}
				}
				else if( month == 2 )
				{
					if( position == 0 )
					{
						filterButton1.setVisibility(View.VISIBLE);
						filterButton2.setVisibility(View.VISIBLE);
						filterButton3.setVisibility(View.GONE);
						filterButton4.setVisibility(View.GONE);
					}
					else if( position == 1 )
					{
						filterButton1.setVisibility(View.VISIBLE);
						filterButton2.setVisibility(View.GONE);
						filterButton3.setVisibility(View.GONE);
						filterButton4.setVisibility(View.GONE);
					}
					else if( position == 2 )
					{
						filterButton1.setVisibility(View.GONE);
						filterButton2.setVisibility(View.VISIBLE);
						filterButton3.setVisibility(View.GONE);
						filterButton4.setVisibility(View.GONE);
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) 
			{
				
			}
		});
		
		// The buttons are looked up after both listeners are attached. The listeners reach these
		// fields only when a selection is reported.
		filterButton1 = (ImageButton)findViewById( R.id.button1 );
		filterButton1.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				// Each button starts its activity with no extras, so neither spinner's selection
				// is passed on.
				Intent intent = new Intent(TjActivity.this, Activity_01.class );
				startActivity(intent);
			}
		});
		
		filterButton2 = (ImageButton)findViewById( R.id.button2 );
		filterButton2.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(TjActivity.this, Activity_02.class );
				startActivity(intent);
			}
		});
		
		filterButton3 = (ImageButton)findViewById( R.id.button3 );
		filterButton3.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(TjActivity.this, Activity_03.class );
				startActivity(intent);
			}
		});
		
		filterButton4 = (ImageButton)findViewById( R.id.button4 );
		filterButton4.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(TjActivity.this, Activity_04.class );
				startActivity(intent);
			}
		});
    }
}
