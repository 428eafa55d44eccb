/*
 * Wraps an EditText and a clear button in one LinearLayout: the inflated layout supplies both
 * children, a TextWatcher shows the button while the field holds text and hides it when the field
 * is empty, and tapping the button empties the field. getText hands the field's content to
 * callers.
 */
package com.norbebex.newversion;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.norbebex.news.R;

/**
 * 含有清除功能的EditText
 * 当输入内容长度大于0时，显示清除图标
 * 当内容为空时，取消图标的显示
 */
public class ClearableEditText extends LinearLayout{

	EditText mEditText;
	ImageButton mImageButton;

	public ClearableEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating with attachToRoot true adds the children to this layout, so it must run before
		// init, whose findViewById calls look them up.
		LayoutInflater.from(context).inflate(R.layout.widget_clearable_edit_text, this, true);
		init();
	}

	private void init() {
		mEditText = (EditText)findViewById(R.id.clearable_edittext);
		mImageButton = (ImageButton)findViewById(R.id.clear_imagebutton);
		//当输入内容大于0时，设置图标可见，否则不可见
		mEditText.addTextChangedListener(mTextWatcher);

		mImageButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//清除一切
				hideImageButton();
				mEditText.setText("");
			}
		});
	}

	/**
	 * 实现EditText内容监听
	 */
	TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			//当输入的内容大于0时，显示清除图标
			if(s.length()>0){
				showImageButton();
			}else{
				hideImageButton();
			}
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		@Override
		public void afterTextChanged(Editable s) {
		}
	};


	/**
	 * 隐藏清除的图标
	 */
	private void hideImageButton(){
		mImageButton.setVisibility(View.GONE);
	};

	/**
	 * 显示清除的图标
	 */
	private void showImageButton(){
		// Guards against showing the button if the field is empty at the time of the call.
		if(mEditText.getText().length()==0)
			return;
		mImageButton.setVisibility(View.VISIBLE);
	};

	public CharSequence getText(){
		return mEditText.getText();
	}
	


}
