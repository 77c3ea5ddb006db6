/*
 * Builds a fixed-size confirmation dialog whose message and buttons depend on a Type given at
 * construction. The constructor only stores the listener, type and text. onCreate inflates the
 * layout, wires both buttons, applies the type and then sizes the window. Submit runs the supplied
 * listener and then dismisses the dialog, while cancel only dismisses it.
 */
package com.gf.platform.authorization;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * Description: 对话框
 */

public class HWYAlertDialog extends Dialog {
    private View view;
    private SubOnClickListener mOnClickListener;
    private TextView mCancel, mSubmit,mContent;
    private View mLine;
    private Type type;
    private String mText;

    /**
     * One handler serves both buttons, told apart by view id. On submit the callback runs before
     * dismiss, so it fires while the dialog is still showing. A null listener just closes the
     * dialog.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.hwy_dialog_cancel) {
                dismiss();
            } else if (id == R.id.hwy_dialog_sub) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick();
                }
                dismiss();
            }
        }
    };
    /**
     * The arguments are only stored here because the views do not exist until onCreate inflates
     * the layout, and setType reads type and mText there.
     */
    public HWYAlertDialog(Context context, int themeResId,SubOnClickListener onClickListener,Type type,String text) {
        super(context, themeResId);
        mOnClickListener=onClickListener;
        this.type=type;
        this.mText=text;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view= LayoutInflater.from(getContext()).inflate(R.layout.hwy_dialog,null);
        setContentView(view);
        //点击外部不可dismiss
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        // initView must run before setType, because setType dereferences the views that initView
        // looks up.
        initView();
        setType(type, mText);
        // Window attributes are set after setContentView. The size is 270 by 150 dp, converted to
        // pixels by GFUtils.dip2px, on a transparent background so only the inflated layout is
        // drawn.
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = GFUtils.dip2px(getContext(),(float)(270));
        params.height = GFUtils.dip2px(getContext(),(float)(150));
        window.setAttributes(params);

    }
    private void initView() {
        mContent=(TextView)view.findViewById(R.id.hwy_dialog_content);
        mCancel = (TextView) view.findViewById(R.id.hwy_dialog_cancel);
        mSubmit = (TextView) view.findViewById(R.id.hwy_dialog_sub);
        mLine = view.findViewById(R.id.hwy_dialog_line);
        mCancel.setOnClickListener(onClickListener);
        mSubmit.setOnClickListener(onClickListener);
    }
    /**
     * FAIL leaves a single button by hiding submit and the divider and relabelling cancel. SUCCESS
     * restores both buttons. Any other value, including null, keeps the layout's visibility and
     * only sets the text.
     */
    private void setType(Type type, String text) {
        if (type == Type.FAIL) {
            mSubmit.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
            mCancel.setText("确定");
        } else if (type == Type.SUCCESS) {
            mSubmit.setVisibility(View.VISIBLE);
            mLine.setVisibility(View.VISIBLE);
            mCancel.setText("取消");
        }
        mContent.setText(text);
    }

    enum Type{
        FAIL,SUCCESS
    }

}
