/*
 * A RelativeLayout that wraps its own EditText, a title TextView on the left and a clear icon on
 * the right. All three are built and positioned in code from optional XML attributes that are
 * looked up by name at runtime. The widget listens to its inner field: empty text hides the icon,
 * and text appearing shows the icon and widens the field's right padding so input does not run
 * under it. Tapping the icon empties the field, and getEdit hands the inner EditText to callers.
 */
package com.obbedex.payment.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.friendtime.foundation.utils.ReflectResourcer;
import com.friendtime.foundation.utils.StringUtility;
import com.friendtime.foundation.utils.Utility;

public class ClearEditText extends RelativeLayout implements TextWatcher, View.OnClickListener{
	private final String TAG = ClearEditText.class.getSimpleName();
	private EditText editText;
	private ImageView clearImage;
	private final int PaddingTop = 10;
	private final int PaddingBottom = 16;
	private final int MarginRight = 10;
	private TextView textView;
	
	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The inner field is built from the same attrs, so XML attributes given to this widget
		// also style the EditText; super must run first because initWithAttrs adds child views.
		editText = new EditText(context, attrs);
		initWithAttrs(context, attrs);
	}
	
	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		editText = new EditText(context, attrs, defStyle);
		initWithAttrs(context, attrs);
	}
	
	private void initWithAttrs(Context context, AttributeSet attrs) {
		LayoutParams editParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		addView(editText, editParams);

		String title = "";
		int clearIconId;
		// When the styleable cannot be found, no XML attributes are read: the title stays "" and a
		// default close drawable is used.
		int[] styleable = ReflectResourcer.getStyleableArray(context, "ft_payment_sdk_clearEdit");
		if(styleable != null) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs, styleable);

			clearIconId = typedArray.getResourceId(ReflectResourcer.getStyleable(context,"ft_payment_sdk_clearEdit_clear_src"), 0);
			title = typedArray.getString(ReflectResourcer.getStyleable(context,"ft_payment_sdk_clearEdit_warn_title"));
			// getString returns null when the attribute is absent; normalizing to "" keeps the
			// title.equals check and setText below working.
			if(title == null) title = "";
			typedArray.recycle();
		} else {
			clearIconId = ReflectResourcer.getDrawableId(context, "ft_payment_sdk_button_gray_close");
		}

		clearImage = new ImageView(context);
		clearImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Bottom padding is PaddingTop plus 6, so the icon gets 10 px on top and 16 px below.
		clearImage.setPadding(0, PaddingTop, 0, PaddingTop + 6);

		if (title.equals("")) {
			editText.setPadding((int) context.getResources().getDimension(ReflectResourcer.getDimenId(context, "ft_payment_sdk_margin5")), 0, 0, 0);
		}else {
			// The left padding reserves room for the title, one font_size14 plus one margin15 per
			// character. If those dimens resolve to 14 px and 15 px, a 4-character title gives 4 *
			// (14 + 15) = 116 px.
			editText.setPadding((int)(title.length() * (context.getResources().getDimension(ReflectResourcer.getDimenId(context, "ft_payment_sdk_font_size14")) + context.getResources().getDimension(ReflectResourcer.getDimenId(context, "ft_payment_sdk_margin15")))), 0, 0, 0);
		}

		// 0 is the default passed to getResourceId, meaning the attribute was absent, so the icon
		// is left without an image.
		if (clearIconId > 0) {
			clearImage.setImageResource(clearIconId);
		}

		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// The title sits vertically centered over the left edge of the field, inset by margin15,
		// inside the padding reserved above.
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.setMargins((int) context.getResources()
				.getDimension(ReflectResourcer.getDimenId(context, "ft_payment_sdk_margin15")), 0, 0, 0);

		textView = new TextView(context);
		textView.setText(title);
		textView.setTextColor(context.getResources().getColor(ReflectResourcer.getColorId(context, "ft_payment_sdk_black")));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		addView(textView, params);

		LayoutParams imgParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		imgParams.rightMargin = MarginRight;
		imgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		imgParams.addRule(RelativeLayout.ALIGN_TOP, editText.getId());
		imgParams.addRule(RelativeLayout.ALIGN_BOTTOM,editText.getId());
		imgParams.setMargins(0, 0, (int) context.getResources()
				.getDimension(ReflectResourcer.getDimenId(context, "ft_payment_sdk_margin10")), 0);

		addView(clearImage, imgParams);
		// The listener has to be registered before the setText("") below so that the call reaches
		// onTextChanged.
		editText.addTextChangedListener(this);
		clearImage.setOnClickListener(this);
		// The empty text fires onTextChanged, which sets the icon to GONE, so the widget starts
		// with the icon hidden.
		editText.setText("");
	}

	@Override
	public void onClick(View v) {
		// Emptying the field also goes through onTextChanged, which hides the icon again.
		editText.setText("");
	}

	@Override
	public void afterTextChanged(Editable s) {}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if(StringUtility.isEmpty(editText.getText().toString())) {
			clearImage.setVisibility(View.GONE);
		}else {
			// Padding is changed only on the hidden-to-visible change, so typing more characters
			// does not add to it; the right padding becomes the measured icon width plus 20 px.
			if(clearImage.getVisibility() != View.VISIBLE) {
				clearImage.setVisibility(View.VISIBLE);
				int clearWidth = Utility.getViewSize(clearImage)[0];
				editText.setPadding(editText.getPaddingLeft(), editText.getPaddingTop(),clearWidth + 20, editText.getPaddingBottom());
			}
		}
	}

	/**
	 * Callers read or watch the entered text through this field, since the wrapper itself exposes
	 * no text methods.
	 */
	public EditText getEdit() {
		return editText;
	}
}
